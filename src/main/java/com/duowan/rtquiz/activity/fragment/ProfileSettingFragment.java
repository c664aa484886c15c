/*
 * Lets the user change avatar, nick and gender, mirroring each accepted change into the cached
 * account with UserAccount.updateUser. The avatar flow is chained through onActivityResult: the
 * camera writes to a file whose path goes into capturedImagePath, or the album's chosen URI is
 * resolved into that same field; either result then opens CropImageActivity with that path, and
 * the cropped path it returns is uploaded. user is read from UserAccount in bindUser during
 * onViewCreated and cleared in onDestroy. A nick returned by EditNickActivity is stored locally
 * only, while a gender change is sent through UserAccount.updateProfile first.
 */
package com.duowan.rtquiz.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.lolking.R;
import com.duowan.rtquiz.AppUtils;
import com.duowan.rtquiz.FileUtils;
import com.duowan.rtquiz.RTQuizApplication;
import com.duowan.rtquiz.activity.CropImageActivity;
import com.duowan.rtquiz.activity.EditNickActivity;
import com.duowan.rtquiz.activity.fragment.base.BaseFragment;
import com.duowan.rtquiz.data.UserInfo;
import com.duowan.rtquiz.manager.UserAccount;
import com.duowan.rtquiz.task.HttpTask;
import com.duowan.rtquiz.view.AlbumListener;
import com.duowan.rtquiz.view.CameraListener;
import com.duowan.rtquiz.view.ChooseSexDialog;
import com.duowan.rtquiz.view.FemaleSelectListener;
import com.duowan.rtquiz.view.MaleSelectListener;
import com.duowan.rtquiz.view.PhotoSelectDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Profile editing screen for avatar (camera or album, then crop, then upload), nick and gender.
 * Each result handler returns early when getActivity() is null.
 */
public class ProfileSettingFragment extends BaseFragment {

	ImageView avatarView;
	private LinearLayout nickLayout;
	TextView nickTextView;
	private TextView designationView;
	private LinearLayout sexLayout;
	TextView sexTextView;
	private LinearLayout cityLayout;
	private TextView cityTextView;
	/**
	 * Cached account copy loaded by bindUser; result handlers change its fields in place and write
	 * it back with UserAccount.updateUser.
	 */
	UserInfo user;

	/**
	 * Request codes given to startActivityForResult and matched in onActivityResult.
	 */
	private static final int REQUEST_CAPTURE_IMAGE = 1;
	private static final int REQUEST_PICK_IMAGE = 2;
	private static final int REQUEST_CROP_IMAGE = 3;
	private static final int REQUEST_EDIT_NICK = 4;
	private static final int REQUEST_SPARE = 5;
	private static final int REQUEST_EDIT_CITY = 6;

	/**
	 * Image handed to the cropper: set by captureImage before the camera starts, or by the album
	 * result.
	 */
	private String capturedImagePath;
	private String croppedImagePath;

	/**
	 * Builds a name such as "JPEG_yyyyMMdd_HHmmss_" and lets createTempFile add a unique part and
	 * ".jpg" in the public Pictures directory. Returns null when creation throws.
	 */
	private File createImageFile(final String prefix) {
		final String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		final String imageFileName = prefix + timeStamp + "_";
		final File storageDir = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		// The mkdir result is ignored; if the directory still does not exist, createTempFile
		// throws and null is returned.
		storageDir.mkdir();
		File image = null;
		try {
			image = File.createTempFile(imageFileName, ".jpg", storageDir);
		} catch (final Exception e) {
		}
		return image;
	}

	/**
	 * Gender 0 is shown as male and anything else as female, matching bindUser.
	 */
	private void updateGender(final int gender) {
		if (getActivity() == null || user == null)
			return;
		// The cached user is changed only on success, where it is persisted with updateUser and
		// shown.
		UserAccount.updateProfile(getActivity(), user.nick, gender, new HttpTask.OnResultListener() {

			@Override
			public void onFailure(final Throwable e) {
			}

			@Override
			public void onResponse(final boolean result, final String message) {
				if (getActivity() == null || !result)
					return;
				AppUtils.showSuccessToast(getActivity(), "修改成功");
				user.gender = gender;
				UserAccount.updateUser(getActivity(), user);
				sexTextView.setText(user.gender == 0 ? R.string.male : R.string.female);
			}
		});
	}

	/**
	 * A null path, for example a crop that returned no path, shows the failure toast without
	 * sending anything.
	 */
	private void uploadAvatar(final String path) {
		if (getActivity() == null)
			return;
		if (path == null) {
			AppUtils.showToast(getActivity(), "上传失败");
			return;
		}
		final File file = new File(path);
		UserAccount.uploadAvatar(getActivity(), file, new HttpTask.OnTypeResultListener<UserInfo>() {
			@Override
			public void onFailure(final Throwable e) {

			}

			@Override
			public void onResponse(final boolean isSuccess, final UserInfo userInfo) {
				if (getActivity() == null)
					return;
				if (isSuccess) {
					// Only the head URL from the server reply is copied into the cached user; the
					// other fields are kept.
					user.head = userInfo.head;
					UserAccount.updateUser(getActivity(), user);
					ImageLoader.getInstance().displayImage(userInfo.head, avatarView,
							RTQuizApplication.displayOptions);
					AppUtils.showSuccessToast(getActivity(), "修改成功");
				} else {
					AppUtils.showToast(getActivity(), "上传失败");
				}
			}
		});
	}

	final void pickImage() {
		final Intent i = new Intent();
		i.setType("image/*");
		i.setAction(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		startActivityForResult(Intent.createChooser(i, ""), REQUEST_PICK_IMAGE);
	}

	final void captureImage() {
		final Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera is started only if some app handles the capture intent; otherwise the tap
		// does nothing.
		if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
			// Create the File where the photo should go
			File photoFile = null;
			try {
				photoFile = createImageFile("JPEG_");
			} catch (final Exception ex) {
			}
			// Continue only if the File was successfully created
			if (photoFile != null) {
				capturedImagePath = photoFile.getAbsolutePath();
				// With EXTRA_OUTPUT the camera writes to this file, so the result handler opens
				// the cropper from the stored path instead of reading the returned data.
				takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(photoFile));
				startActivityForResult(takePictureIntent, REQUEST_CAPTURE_IMAGE);
			}
		}
	}

	private void openCropper() {
		final Intent i = new Intent(getActivity(), CropImageActivity.class);
		// The cropper reads this extra and reports its output under "cropped_image_path".
		i.putExtra("image_path", capturedImagePath);
		startActivityForResult(i, REQUEST_CROP_IMAGE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		user = null;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_profile_setting, null);
	}

	/**
	 * Each branch tests a distinct request code, so at most one runs; image results other than
	 * RESULT_OK are ignored.
	 */
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CAPTURE_IMAGE && resultCode == Activity.RESULT_OK) {
			openCropper();
		}
		if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
			if (getActivity() == null)
				return;
			// The chosen URI becomes a file path in capturedImagePath, so album images reach the
			// cropper the same way camera shots do.
			capturedImagePath = FileUtils.getPath(getActivity(),
					data.getData());
			openCropper();
		}
		if (requestCode == REQUEST_CROP_IMAGE && resultCode == Activity.RESULT_OK) {
			croppedImagePath = data.getStringExtra("cropped_image_path");
			uploadAvatar(croppedImagePath);
		}
		if (requestCode == REQUEST_EDIT_NICK) {
			if (getActivity() == null)
				return;
			// EditNickActivity reports success with result code 200, not RESULT_OK, and the new
			// nick is only saved locally.
			if (resultCode == 200 && data.getStringExtra("nick") != null) {
				nickTextView.setText(data.getStringExtra("nick"));
				user.nick = data.getStringExtra("nick");
				UserAccount.updateUser(getActivity(), user);
			}
		}

		// The city is only displayed; it is not stored on user.
		if (requestCode == REQUEST_EDIT_CITY) {
			if (resultCode == 200) {
				cityTextView.setText(data.getStringExtra("city"));
				if (getActivity() == null)
					return;
			}
		}
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		avatarView = (ImageView) view.findViewById(R.id.avatarImageView);
		nickLayout = (LinearLayout) view.findViewById(R.id.nickView);
		nickTextView = (TextView) view.findViewById(R.id.nickTextView);
		designationView = (TextView) view.findViewById(R.id.user_designation);
		sexLayout = (LinearLayout) view.findViewById(R.id.sexView);
		sexTextView = (TextView) view.findViewById(R.id.sexTextView);
		cityLayout = (LinearLayout) view.findViewById(R.id.cityView);
		cityTextView = (TextView) view.findViewById(R.id.cityTextView);
		// bindUser uses the views found above, so it must come after the lookups.
		bindUser();
		bindClickListeners();
	}

	public void bindUser() {
		if (getActivity() == null)
			return;
		user = UserAccount.getUser(getActivity());
		if (user != null) {
			nickTextView.setText(user.nick);
			designationView.setText(user.title);
			sexTextView.setText(user.gender == 0 ? "男" : "女");
			ImageLoader.getInstance().displayImage(user.head, avatarView,
					RTQuizApplication.displayOptions);
		}
	}

	public void bindClickListeners() {
		// Album and camera options both lead to the crop-then-upload chain in onActivityResult.
		avatarView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				new PhotoSelectDialog(getActivity()).setAlbumListener(new AlbumListener() {
					@Override
					public void onAlbumClick(final View dialog) {
						pickImage();
					}
				}).setCameraListener(new CameraListener() {
					@Override
					public void onCameraClick(final View dialog) {
						captureImage();
					}
				}).show();
			}
		});

		nickLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				if (getActivity() == null)
					return;
				final Intent i = new Intent(getActivity(), EditNickActivity.class);
				// The currently shown nick is passed as the starting value for editing.
				i.putExtra("nick", nickTextView.getText().toString());
				startActivityForResult(i, REQUEST_EDIT_NICK);
			}
		});

		sexLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				if (getActivity() == null)
					return;
				// Male maps to gender 0 and female to 1 in updateGender.
				new ChooseSexDialog(getActivity()).setMaleListener(new MaleSelectListener() {
					@Override
					public void onSelected(final View dialog) {
						updateGender(0);
					}
				}).setFemaleListener(new FemaleSelectListener() {
					@Override
					public void onSelected(final View dialog) {
						updateGender(1);
					}
				}).show();
			}
		});
	}
}
