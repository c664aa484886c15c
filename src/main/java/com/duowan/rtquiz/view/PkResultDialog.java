/*
 * Result dialog showing a title, a PK line with its number coloured, an optional prize line, an
 * icon, a result text and one button. Views are found in the constructor so setters work before
 * show; onCreate sets the layout as content and sizes the window to 70% of screen width, centred.
 * Both the result text and the button run the caller's listener and then close the dialog.
 */
package com.duowan.rtquiz.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.lolking.R;

public class PkResultDialog extends Dialog {

	private View contentView;
	private TextView pkView;
	private TextView resultView;
	private TextView titleView;
	private Button confirmButton;
	private ImageView iconView;
	private TextView prizeView;

	public PkResultDialog(Context context) {
		super(context, R.style.BaseDialog);
		contentView = getLayoutInflater().inflate(R.layout.dialog_national_view,
				null);
		titleView = (TextView) contentView.findViewById(R.id.title);
		pkView = (TextView) contentView.findViewById(R.id.pk);
		resultView = (TextView) contentView.findViewById(R.id.result);
		prizeView = (TextView) contentView.findViewById(R.id.prize);
		confirmButton = (Button) contentView.findViewById(R.id.btn);
		iconView = (ImageView) contentView.findViewById(R.id.icon);
	}

	public void setPkRank(int rank){
		// ARGB colour applied to the number alone.
		int color = 0xff57a8ed;
		String pkStr = String.valueOf(rank);
		SpannableStringBuilder pkSpan = new SpannableStringBuilder(String.format("成功PK%s名对手", pkStr));
		// The format text before %s is four characters, so the number starts at index 4; e.g. rank
		// 12 colours indices 4 and 5.
		pkSpan.setSpan(new ForegroundColorSpan(color), 4, 4 + pkStr.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		pkView.setText(pkSpan);
	}
	
	public void setResultClickListener(View.OnClickListener listener){
		resultView.setOnClickListener(new ResultClickHandler(this, listener));
	}
	
	public void setTitleText(String title){
		titleView.setText(title);
	}
	
	public void setConfirmButton(String btnText, View.OnClickListener listener){
		confirmButton.setText(btnText);
		confirmButton.setOnClickListener(new ConfirmClickHandler(this, listener));
	}
	
	public void setIcon(int icon){
		iconView.setImageResource(icon);
	}
	
	public void setPrize(String prize){
		// The prize line becomes visible only once a prize is set.
		prizeView.setVisibility(View.VISIBLE);
		prizeView.setText(prize);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(contentView);
		Window dialogWindow = getWindow();
        WindowManager windowManager = dialogWindow.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // E.g. a 1080-pixel-wide screen gives a 756-pixel-wide dialog.
        lp.width = (int) (metrics.widthPixels * 0.70);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
	}
}
