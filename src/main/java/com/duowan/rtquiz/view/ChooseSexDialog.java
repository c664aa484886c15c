/*
 * Dialog offering male and female buttons plus a cancel button; a choice calls the matching
 * listener and then closes the dialog, while cancel only closes it. The content is inflated in the
 * constructor, but the buttons are found and wired in onCreate. The click handlers read the public
 * listener fields at click time, so both listeners should be set through the chained setters
 * before a button can be tapped.
 */
package com.duowan.rtquiz.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.duowan.lolking.R;

public class ChooseSexDialog extends BaseDialog {

	private LinearLayout contentView;
	private Button maleButton;
	private Button femaleButton;
	private ImageButton cancelButton;
	public MaleSelectListener maleListener;
	public FemaleSelectListener femaleListener;

	public ChooseSexDialog(Context context) {
		super(context);
		contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_choose_sex, null);
		setContentView(contentView);
	}
	
	public ChooseSexDialog setFemaleListener(FemaleSelectListener listener){
		femaleListener = listener;
		return this;
	}
	
	public ChooseSexDialog setMaleListener(MaleSelectListener listener){
		maleListener = listener;
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		maleButton = (Button) contentView.findViewById(R.id.male);
		femaleButton = (Button) contentView.findViewById(R.id.female);
		cancelButton = (ImageButton) contentView.findViewById(R.id.cancel);
		maleButton.setOnClickListener(new MaleClickHandler(this));
		femaleButton.setOnClickListener(new FemaleClickHandler(this));
		cancelButton.setOnClickListener(new CancelClickHandler(this));
	}

}
