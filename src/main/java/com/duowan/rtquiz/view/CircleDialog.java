/*
 * Themed dialog whose content tree, with title, message, custom panel and one confirm button, is
 * inflated in the constructor so setters work before show. Subclasses can swap the layout through
 * getLayoutId and bindViews; views the layout lacks stay null, and the title, message and button
 * setters then do nothing. onCreate attaches the tree and sizes the window to 80% of screen width
 * with the chosen gravity.
 */
package com.duowan.rtquiz.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.lolking.R;

public class CircleDialog extends Dialog{

    private LinearLayout rootView ;
    /**
     * Read in onCreate, so setGravity must be called before the dialog is first shown to have any
     * effect.
     */
    private int gravity = Gravity.CENTER;
	
	protected TextView titleView;
    protected TextView messageView;
    private Button confirmButton;
    
    public CircleDialog(Context context) {
        this(context,R.style.BaseDialog);
    }

    public CircleDialog(Context context, int theme) {
        super(context, theme);
        initContent(context);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Called from the constructor through initContent, so an override runs before the subclass's
     * own field initializers.
     */
    protected int getLayoutId(){
    	return R.layout.dialog_view;
    }
    
    public void setGravity(int gravity){
    	this.gravity = gravity;
    }

    protected void initContent(Context context) {
        // Inflated without a parent, so the root's XML layout params are dropped; onCreate later
        // makes this tree the window content.
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(getLayoutId(),null);
        bindViews(rootView);
    }

    public void setRootBackground(Drawable background){
    	rootView.setBackgroundDrawable(background);
    }
    
	protected void bindViews(View contentView) {
		titleView = (TextView) contentView.findViewById(R.id.circle_dialog_title);
		messageView = (TextView) contentView.findViewById(R.id.circle_dialog_msg);
		confirmButton = (Button) contentView.findViewById(R.id.circle_dialog_btn);
	}
	
	public void setCustomView(View customView, boolean useFullContentView){
		// true replaces the whole dialog, including title, message and button; false swaps only
		// the contents of the circle_dialog_view panel and keeps the rest.
		if (useFullContentView){
			rootView.removeAllViews();
			rootView.addView(customView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		} else {
			RelativeLayout customPanel = (RelativeLayout) rootView.findViewById(R.id.circle_dialog_view);
			customPanel.removeAllViews();
			customPanel.addView(customView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		}
	}
	
	public void bindButton(Button button, int textId, DialogInterface.OnClickListener listener, boolean dismissOnClick){
		// A null button, from a layout without it, is skipped silently.
		if (button != null){
			button.setText(textId);
			button.setOnClickListener(new ButtonClickHandler(this, listener, dismissOnClick));
		}
	}
	
	public void setMessage(String msg){
		if (messageView != null){
			messageView.setText(msg);
			messageView.setVisibility(View.VISIBLE);
		}
	}
	
	public void setMessage(int msgId){
		if (messageView != null){
			messageView.setText(msgId);
			messageView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Unlike setConfirmButton, lets the caller keep the dialog open after the click.
	 */
	public void setButton(int btnId, DialogInterface.OnClickListener listener, boolean dismissOnClick){
		bindButton(confirmButton, btnId, listener, dismissOnClick);
	}
	
	public void setCustomView(View customView){
		setCustomView(customView, false);
	}
	
	public void setConfirmButton(int btnId, DialogInterface.OnClickListener listener){
		bindButton(confirmButton, btnId, listener, true);
	}

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(rootView);
        Window dialogWindow = getWindow();
        WindowManager windowManager = dialogWindow.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // E.g. a 1080-pixel-wide screen gives an 864-pixel-wide dialog; the height keeps the
        // window's default.
        lp.width = (int) (metrics.widthPixels * 0.80);
        lp.gravity = gravity;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void setTitle(int resId) {
        // Text goes into the layout's own title view, which stays hidden until a title is set; the
        // window title is not touched.
        if (titleView != null) {
            titleView.setText(resId);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void show() {
        super.show();
    }

}
