/*
 * Dialog offering album, camera and cancel buttons from an inflated layout. Every button closes
 * the dialog, and the first two call their listener before closing. The listeners are set through
 * chained setters that return the dialog, and they must be in place before the user can click,
 * because the click handlers read them without checking.
 */
package com.duowan.rtquiz.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.duowan.lolking.R;

public class PhotoSelectDialog extends BaseDialog {

	private Button albumButton;
	private Button cameraButton;
	private ImageButton cancelButton;
	private LinearLayout contentView;
	public AlbumListener albumListener;
	public CameraListener cameraListener;

	public PhotoSelectDialog(Context context) {
		super(context);
		// The layout is inflated and set in the constructor, so the buttons exist when onCreate
		// looks them up.
		contentView = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.view_select_photo, null);

		setContentView(contentView);
	}
	
	public PhotoSelectDialog setAlbumListener(AlbumListener listener) {
		albumListener = listener;
		return this;
	}

	public PhotoSelectDialog setCameraListener(CameraListener listener) {
		cameraListener = listener;
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		albumButton = (Button) contentView.findViewById(R.id.album);
		cameraButton = (Button) contentView.findViewById(R.id.camera);
		cancelButton = (ImageButton) contentView.findViewById(R.id.cancel);

		albumButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// There is no null check: a click with no album listener set throws before dismiss
				// runs.
				albumListener.onAlbumClick(v);
				dismiss();
			}
		});

		cameraButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same rule as the album button: the camera listener must be set, or this throws.
				cameraListener.onCameraClick(v);
				dismiss();
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(contentView);
	}

}
