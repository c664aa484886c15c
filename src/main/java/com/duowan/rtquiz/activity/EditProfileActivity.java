/*
 * Completes account registration by collecting a nickname, a password and an optional avatar, with
 * the account and verification code taken from the launching intent in onCreate. Tapping the
 * avatar opens a dialog that offers the camera or the gallery. Either result comes back through
 * onActivityResult, which sends the chosen image to CropImageActivity; the cropped file then
 * becomes avatarFile. On submit, the nickname and then the password are validated, and everything
 * is passed to UserAccount.registerAccount, whose resultListener saves the session and opens
 * MainActivity. imagePath is shared state between the picker results and openCropActivity, so it
 * must be set before the crop request starts.
 */
package com.duowan.rtquiz.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.duowan.lolking.R;
import com.duowan.rtquiz.AppUtils;
import com.duowan.rtquiz.FileUtils;
import com.duowan.rtquiz.InputValidator;
import com.duowan.rtquiz.ValidationResult;
import com.duowan.rtquiz.activity.base.ActionBarBaseActivity;
import com.duowan.rtquiz.data.BaseResponse;
import com.duowan.rtquiz.data.Session;
import com.duowan.rtquiz.manager.UserAccount;
import com.duowan.rtquiz.task.HttpTask;
import com.duowan.rtquiz.view.BaseDialog;
import com.duowan.rtquiz.view.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EditProfileActivity extends ActionBarBaseActivity {
    private static final String TAG = "EditProfile";
    /**
     * Request codes that tell the three results apart in onActivityResult; camera and album
     * results both lead to a REQUEST_CROP launch.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;
    private static final int REQUEST_CROP = 3;

    /**
     * account and vCode are read from intent extras in onCreate, and password is filled in by
     * validatePassword; all three go unchanged into registerAccount.
     */
    private String account;
    private String password;
    private String vCode;

    private ImageView acceptView;
    private RoundedImageView avatarView;
    private EditText nickNameEdit;
    private EditText pwdEdit;


    private String nickName;
    /**
     * Stays null until a crop succeeds, so registering without choosing a photo passes a null
     * avatar file.
     */
    private File avatarFile;
    private LayoutInflater inflater;
    private LinearLayout dialogView;
    private Button cameraButton;
    private Button albumButton;
    private ImageButton cancelButton;
    BaseDialog photoDialog;
    private String croppedPath;
    /**
     * Path of the image to crop: set in openCamera before the camera starts, or from the album Uri
     * in onActivityResult.
     */
    private String imagePath;

    /**
     * Receives the registration result; handleResponse holds the logic so onResponse only
     * delegates to it.
     */
    private HttpTask.OnTypeResultListener<Session> resultListener = new HttpTask.OnTypeResultListener<Session>() {
        public void handleResponse(boolean success, Session session) {
            // All three conditions must hold before the session is stored; finish() removes this
            // screen so Back from MainActivity does not return to the form.
            if (success && session != null && session.isLogined()) {
                UserAccount.saveAccount(getApplicationContext(), session);
                startActivity(new Intent(EditProfileActivity.this, MainActivity.class));
                EditProfileActivity.this.finish();
            } else {
                // An unsuccessful response with a null session shows nothing.
                if (session != null) {
                    AppUtils.showToast(EditProfileActivity.this, session.msg);
                }
            }
        }

        @Override
        public void onResponse(boolean success, Session result) {
            handleResponse(success, result);
        }

        @Override
        public void onFailure(Throwable error) {

        }
    };

    /**
     * On invalid input, shakes the field and toasts the validator's message; nickName is recorded
     * either way, but submit only uses it when valid.
     */
    private boolean validateNickname() {
        ValidationResult result = InputValidator.validateNickname(nickNameEdit.getText());
        if (!result.valid) {
            nickNameEdit.startAnimation(AnimationUtils.loadAnimation(this,R.anim.shake));
            AppUtils.showToast(self(), result.message);
        }
        nickName = nickNameEdit.getText().toString();
        return result.valid;
    }


    final void openAlbum() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // GET_CONTENT with the openable category asks for images that can be opened as a stream;
        // the chooser has an empty title.
        startActivityForResult(Intent.createChooser(intent, ""),REQUEST_ALBUM);
    }

    final void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When no app can handle the capture intent, the tap does nothing.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                // A failure here leaves photoFile null, and the camera is then not launched.
                photoFile = createImageFile("JPEG_");
            } catch (Exception ex) {
                // Error occurred while creating the File
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The path is stored before launch because the camera writes to the EXTRA_OUTPUT
                // file and the REQUEST_CAMERA branch relies on imagePath to find it.
                imagePath = photoFile.getAbsolutePath();
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(photoFile));
                startActivityForResult(takePictureIntent, REQUEST_CAMERA);
            }
        }
    }
    private void openCropActivity() {
        Intent intent = new Intent(this,CropImageActivity.class);
        // The crop screen takes a file path, not a Uri, under "image_path".
        intent.putExtra("image_path", imagePath);
        startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * Builds a prefix of the given name, a yyyyMMdd_HHmmss timestamp and an underscore;
     * createTempFile appends random characters and ".jpg", so two photos taken in the same second
     * still get distinct files. Returns null if creation throws.
     */
    private File createImageFile(String imageFileName) {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        imageFileName += timeStamp + "_";
        File storageDir = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // mkdir creates only the last path level, and its result is not checked; createTempFile
        // then fails into the null return if the folder is missing.
        storageDir.mkdir();
        File image = null;
        try {
            image = File.createTempFile(imageFileName, ".jpg", storageDir);
        } catch (Exception e) {}
        return image;
    }

    private void setAvatar(String imagePath){
        if (imagePath != null) {
            avatarFile = new File(imagePath);
            ImageLoader.getInstance().displayImage(
                    "file://" + imagePath, avatarView);
        }
    }


    private EditProfileActivity self() {
        return EditProfileActivity.this;
    }
    /**
     * Adds the accept icon as the action bar's right view; bindListeners makes it the submit
     * button.
     */
    private void initViews() {
        setActionBarTitle(getResources().getString(R.string.fillprofile));
        acceptView = new ImageView(this);
        acceptView.setImageResource(R.drawable.ic_accpet);

        setActionBarCustomRight(acceptView);

        avatarView = (RoundedImageView) findViewById(R.id.avatarImageView);
        nickNameEdit = (EditText) findViewById(R.id.nickNameEditText);
        pwdEdit = (EditText) findViewById(R.id.pwdEditText);
    }

    private void initData() {


    }

    private void bindListeners() {
        acceptView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // The avatar image is the only entry point to the photo picker dialog.
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhotoDialog();
                photoDialog.show();
            }
        });
    }

    /**
     * The && short-circuit skips password validation while the nickname is invalid, so at most one
     * field shakes and one toast shows per tap.
     */
    final void submit() {
        if (validateNickname() && validatePassword()){
            try {
                new UserAccount().registerAccount(self(), account, password, nickName, vCode, avatarFile, resultListener);
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.showToast(self(), "系统错误");
            }
        }
    }

    private boolean validatePassword() {
        ValidationResult result = InputValidator.validatePassword(pwdEdit.getText());
        if (!result.valid) {
            pwdEdit.startAnimation(AnimationUtils.loadAnimation(this,R.anim.shake));
            AppUtils.showToast(self(), result.message);
        }
        password = pwdEdit.getText().toString();
        return result.valid;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_edit_profile;
    }

    public void logInfo(String msg) {
        Log.i(TAG, msg);
    }

    public void showPhotoDialog() {
        // Hides the keyboard first so it does not cover the dialog; the dialog is built once and
        // reused on later taps.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(nickNameEdit.getWindowToken(), 0);
        if (photoDialog == null){
            initPhotoDialog();
        }
        photoDialog.show();
    }
    public void initPhotoDialog() {
        // Needs inflater, which onCreate sets before any click can reach here.
        dialogView = (LinearLayout)inflater.inflate(R.layout.view_select_photo, null);
        cameraButton = (Button) dialogView.findViewById(R.id.camera);
        albumButton = (Button)dialogView.findViewById(R.id.album);
        cancelButton = (ImageButton)dialogView.findViewById(R.id.cancel);
        // Each option starts its intent and then dismisses the dialog; cancel only dismisses.
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();
                photoDialog.dismiss();
            }
        });
        albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAlbum();
                photoDialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoDialog.dismiss();
            }
        });
        // The listeners read photoDialog when clicked, so assigning it after they are set is
        // enough.
        photoDialog = new BaseDialog(self());
        photoDialog.setContentView(dialogView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch requires RESULT_OK, so a cancelled camera, album or crop keeps the previous
        // avatar.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            openCropActivity();
        }
        if (requestCode == REQUEST_ALBUM && resultCode == RESULT_OK) {
            // The album returns a content Uri; FileUtils turns it into a path because the crop
            // screen takes a path extra.
            imagePath = FileUtils.getPathFromUri(this, data.getData());
            openCropActivity();
        }
        if (requestCode == REQUEST_CROP && resultCode == RESULT_OK) {
            // The crop screen returns its output path under "cropped_image_path".
            croppedPath = data.getStringExtra("cropped_image_path");
            setAvatar(croppedPath);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = getIntent().getStringExtra("account");
        vCode = getIntent().getStringExtra("v_code");
        // The inflater must exist before initPhotoDialog runs, and initViews must run before the
        // default image is set and listeners are bound, because both use its views.
        inflater = LayoutInflater.from(this);
        initViews();
        avatarView.setImageResource(R.drawable.ic_portrait_default);
        initData();
        bindListeners();
    }
}
