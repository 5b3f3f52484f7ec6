package com.GarreRen.HotBloodFlyCar;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Launches mainActivity as Unity does and collects the lines that the Unity stand-in prints. */
@RunWith(RobolectricTestRunner.class)
public abstract class UnityHostTestBase {
	protected ActivityController<mainActivity> controller;
	protected mainActivity activity;
	/** What reached Unity while mainActivity started. */
	protected String started;
	private final ByteArrayOutputStream unity = new ByteArrayOutputStream();
	private PrintStream stdout;

	@Before
	public void launch() {
		stdout = System.out;
		System.setOut(new PrintStream(unity, true));
		controller = Robolectric.buildActivity(mainActivity.class).setup();
		activity = controller.get();
		started = sent();
	}

	@After
	public void restoreStdout() {
		System.setOut(stdout);
	}

	/** Runs what is waiting on the main looper. */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What reached Unity since the last call. */
	protected String sent() {
		String lines = unity.toString();
		unity.reset();
		return lines;
	}
}
