/*
 * Lazily created singleton that shows dialogs and toasts for callers on any thread by posting each
 * request to a Handler, so the widgets are built on the thread that first called Instance(). A
 * context must be registered first, and button clicks go to the one registered callback, if any.
 * The alert, warning, two-button and single-choice dialogs share one slot: each new one dismisses
 * the one before. The progress dialog and toast have their own fields, and the edit dialog is
 * shown without being stored.
 */
package com.EvdeNia;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.Toast;

public class CGameAlertDialog 
{
	private static CGameAlertDialog mInstance = null;
	/**
	 * Message.what codes accepted by CallDialog. Each code expects a matching parameter class in
	 * obj: AlertDialogParam for codes 0, 2 and 4, ToastParam for 1, SingleChoiceParam for 3 and
	 * EditDialogParam for 6.
	 */
	public static final int SHOW_ALERT_DIALOG = 0;
	public static final int SHOW_TOAST = 1;
	public static final int SHOW_WARNING_DIALOG = 2;
	public static final int SHOW_SINGLECHOICE_DIALOG = 3;
	public static final int SHOW_ALERT = 4;
	public static final int SHOW_PROCESS_DIALOG = 5;
	public static final int SHOW_EDIT = 6;//show edit
	
	private Context mContext = null;
	private ICGameAlertDialogCallBack mInterface = null;
	/**
	 * Shared slot for alert-style dialogs, replaced on every alert, warning, single-choice or
	 * two-button request.
	 */
	private AlertDialog mDialog = null;
	/**
	 * Non-null while the progress dialog is shown, which makes repeated show requests do nothing.
	 */
	private ProgressDialog mProcessDialog = null;
	/**
	 * One reused toast, so a new message replaces the text on screen instead of stacking another
	 * toast.
	 */
	private Toast mToast = null;
	private EditText mEditText = null;
	/**
	 * 创建/获取实例引用 
	 * @return
	 */
	public static CGameAlertDialog Instance(){
		// The first call also creates mHandler, which binds it to the calling thread's looper.
		if(mInstance==null)mInstance = new CGameAlertDialog();
		return mInstance;
	}

	/**
	 * 注册回调接口
	 * @param iadc
	 */
	public void RegisterCallBack(ICGameAlertDialogCallBack iadc)
	{
		mInterface = iadc;
	}
	
	/**
	 * 注销回调接口
	 */
	public void UnRegisterCallBack()
	{
		mInterface = null;
	}
	
	/**
	 * 注册上下文
	 */
	public void RegisterContext(Context context)
	{
		mContext = context;
		SysCaller.Init(context);
	}
	
	/**
	 * 注销上下文
	 */
	public void UnRegisterContext()
	{
		// CallDialog drops all new requests until a context is registered again.
		mContext = null;
	}

	//取消等待处理对话框
	public void CancelProcessDialog()
	{
		// A show request still queued in the handler is dropped too, so it cannot appear later.
		mHandler.removeMessages(SHOW_PROCESS_DIALOG);
		if(mProcessDialog!=null){
			mProcessDialog.dismiss();
			mProcessDialog = null;
		}
	}
	/**
	 * 调用对话框处理函数
	 * @param type:见各种类型定义  obj : 见各种类型需要的参数类定义：ToastParam,AlertDialogParam,SingleChoiceParam
	 */
	public void CallDialog(int type,Object obj)
	{
		// Requests are dropped silently. SHOW_PROCESS_DIALOG ignores obj, but it still needs a
		// non-null obj to get past this check.
		if(mContext==null||obj==null)return;
		
		// Queuing the request instead of building the dialog here keeps all widget work on the
		// handler's thread.
		Message msg = mHandler.obtainMessage(type);
		msg.obj = obj;
		mHandler.sendMessage(msg);
	}
	
	/**
	 * 对话框消息发送Handler
	 */
	@SuppressLint("HandlerLeak") 
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch(msg.what)
			{
			case CGameAlertDialog.SHOW_ALERT_DIALOG:
			{
				AlertDialogParam vo = (AlertDialogParam)msg.obj;
				// The old dialog is dismissed before the slot is overwritten, so only one is ever
				// on screen.
				if(mDialog!=null)mDialog.dismiss();
            	mDialog = CreateDialog(vo);
            	if(mDialog!=null) mDialog.show();
			}
				break;
			case CGameAlertDialog.SHOW_TOAST:
			{
				ToastParam tp = (ToastParam)msg.obj;
				CreateToast(tp);
			}
				break;
			case CGameAlertDialog.SHOW_WARNING_DIALOG:
			{
				AlertDialogParam vo = (AlertDialogParam)msg.obj;
				if(mDialog!=null)mDialog.dismiss();
				mDialog = CreateWarningDialog(vo);
				if(mDialog!=null) mDialog.show();
			}
				break;
			case CGameAlertDialog.SHOW_SINGLECHOICE_DIALOG:
			{
				SingleChoiceParam so = (SingleChoiceParam)msg.obj;
				if(mDialog!=null)mDialog.dismiss();
            	mDialog = CreateSingleChoiceDialog(so);
            	if(mDialog!=null) mDialog.show();
			}
				break;
			case CGameAlertDialog.SHOW_ALERT:
			{
				AlertDialogParam vo = (AlertDialogParam)msg.obj;
				if(mDialog!=null)mDialog.dismiss();
				mDialog = CreateAlert(vo);
				if(mDialog!=null)mDialog.show();
			}
				break;
			case CGameAlertDialog.SHOW_PROCESS_DIALOG:
			{
				// The progress dialog is indeterminate and not cancelable (true, false), so it
				// stays up until CancelProcessDialog.
				if(mProcessDialog==null)
					mProcessDialog=ProgressDialog.show(mContext,"请稍候", "数据交互中，请稍候...", true, false); 
			}
				break;
			case CGameAlertDialog.SHOW_EDIT:
			{
				EditDialogParam edp = (EditDialogParam)msg.obj;
				CreateEditDialog(edp);
			}
				break;
			}
		}
		
	};
	
	private void CreateEditDialog(EditDialogParam edp){
		if(edp!=null){
			mEditText = new EditText(mContext);  
			// Input is capped at 5 characters.
			mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5)});
			mEditText.setText(edp.mDefaultText);
			// The listener captures this final copy because the mEditText field can be cleared or
			// replaced before the click.
			final EditText editText = mEditText;
			
			new AlertDialog.Builder(mContext).setTitle(edp.mTitle)
			  .setView(mEditText)//把输入框加载到对话框中  
			    .setPositiveButton(edp.mOKText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						 if(mInterface!=null){
							 // The OK button hands the entered text to the callback.
							 mInterface.OnEditChange(editText.getText().toString()); 
							 mEditText = null;
						 }
						 dialog.dismiss();
					}
			    })  
			    .setNegativeButton(edp.mCancelText, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(mInterface!=null)mInterface.OnCancelClick(which);
						dialog.dismiss();
					}
				})  
				.setCancelable(false).show();
		}
	}
	
	private void CreateToast(ToastParam to){
		if(to!=null){
			// Center is the default when mShowPos is not 1, 2 or 3. For example, 3 gives bottom
			// and 0 stays at center.
			int showPos = Gravity.CENTER;
			switch(to.mShowPos)
			{
			case 1:
				showPos = Gravity.TOP;
				break;
			case 2:
				showPos = Gravity.CENTER;
				break;
			case 3:
				showPos = Gravity.BOTTOM;
				break;
			}
			
			// A message containing "sim" is never shown.
			if(!to.mMessage.contains("sim"))
			{
				if(null==mToast)
				{
					// Duration is only set here, so later messages keep the duration of the first
					// toast and update only text and gravity.
					mToast = Toast.makeText(mContext, to.mMessage, to.mDuration);
					mToast.setGravity(showPos, 0, 0);
				}else
				{
					mToast.setText(to.mMessage);
					mToast.setGravity(showPos, 0, 0);
				}
				
				mToast.show();
			}	
			
		}
	}
	
	private AlertDialog CreateAlert(AlertDialogParam vo){
		AlertDialog dialog = new AlertDialog.Builder(mContext).setTitle(vo.mTitle)
        .setMessage(vo.mMessage)
        .setNeutralButton(vo.mOKText, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(mInterface!=null)mInterface.OnOKClick(which);
			}
		})
        .setCancelable(false)
        .create();            
		return dialog;
	}
	
	private AlertDialog CreateWarningDialog(AlertDialogParam vo)
	{
		if(vo==null)return null;
		
		AlertDialog dialog = new AlertDialog.Builder(mContext).setTitle(vo.mTitle)
				.setMessage(vo.mMessage)
				.setPositiveButton("确定", null)
				.setCancelable(false)
				.create(); 
		return dialog;
	}
	
	private AlertDialog CreateDialog(AlertDialogParam vo)
	{
		 if(vo==null)return null;
		 
		 AlertDialog dialog = new AlertDialog.Builder(mContext).setTitle(vo.mTitle)
	        .setMessage(vo.mMessage)
	        .setNegativeButton(vo.mCancelText, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if(mInterface!=null)mInterface.OnCancelClick(which);
				}
			})
	        .setNeutralButton(vo.mOKText, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if(mInterface!=null)mInterface.OnOKClick(which);
				}
			})
	        .setCancelable(false)
	        .create();            
		 
		 return dialog;
	}
	
	private AlertDialog CreateSingleChoiceDialog(SingleChoiceParam so)
	{
		if(so==null)
		{
			return null;
		}
		
		AlertDialog dialog = new AlertDialog.Builder(mContext).setTitle(so.mTitle)
        .setItems(so.GetItems(),new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(mInterface!=null)mInterface.OnSingleChoiceChange(which);
				dialog.dismiss();
			}
		})
        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(mInterface!=null)mInterface.OnCancelClick(which);
			}
		})
        .setCancelable(false)
        .create();            
        
		return dialog;
	}
	
}
