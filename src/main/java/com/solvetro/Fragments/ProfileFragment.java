/*
 * Shows the user's name, mobile number, email and profile picture, all read from preferences.
 * Tapping the picture opens a two-choice dialog: pick a photo from the gallery or take one with
 * the camera. Each choice checks permissions first, then starts an activity for a result with its
 * own request code. onActivityResult loads the chosen file into the round image view, stores its
 * path in preferences and reports it through ImageSelectListener. The fragment also restyles the
 * activity's toolbar title and empties the options menu.
 */
package com.solvetro.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solvetro.Modals.UserModal;
import com.solvetro.R;
import com.solvetro.Utility.AppUtils;
import com.solvetro.Utility.CircleTransform;
import com.solvetro.Utility.PermissionHelper2;
import com.solvetro.Utility.PreferenceHelper;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.File;

public class ProfileFragment extends Fragment {

    @BindView(R.id.imageviewEditIcon)
    ImageView imageviewEditIcon;
    @BindView(R.id.profile_image)
    ImageView profileImage;
    @BindView(R.id.textview_username)
    TextView textviewUsername;
    @BindView(R.id.textview_user_mobile_number)
    TextView textviewUserMobileNumber;
    @BindView(R.id.textview_user_email)
    TextView textviewUserEmail;

    /**
     * Set in onAttach only when the host context implements ImageSelectListener; otherwise it
     * stays null.
     */
    ImageSelectListener listener;
    Unbinder binder;

    Context context;
    AppUtils loader;

    /**
     * The two values must differ so onActivityResult can tell the results apart.
     */
    private int captureRequestCode = 1, galleryRequestCode = 2;
    /**
     * Set before the camera launches so onActivityResult knows where the photo was written, and
     * saved in onSaveInstanceState for a result that reaches a recreated fragment. It is reset to
     * null when a result is not OK.
     */
    private String imagePath;

    /**
     * Receives the file path of each newly chosen picture after it has been stored in preferences.
     */
    public interface ImageSelectListener {
        public void onImagePicked(String imagePath);
    }

    /**
     * Builds a new file path in a folder on external storage and asks a camera app to write the
     * photo there.
     */
    private void launchCamera() {

        String mediaStorageDir = Environment.getExternalStorageDirectory().getPath() + "/ativo";
        //Create the storage directory if it does not exist
        File root = new File(mediaStorageDir);
        if (!root.exists()) {
            root.mkdirs();
        }
        String fileName = AppUtils.generateImageFileName();
        // Stored in the field before the camera starts, because the result intent is not used to
        // find the file.
        imagePath = mediaStorageDir + "/" + fileName;

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri fileUri = Uri.fromFile(new File(imagePath));
        // From API 24 on, file URIs may not be passed in intents, so the same file is offered
        // through a FileProvider content URI under the package name plus ".provider".
        if (Build.VERSION.SDK_INT < 24) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        } else {
            File newFile = new File(fileUri.getPath());
            Uri contentUri = FileProvider.getUriForFile(getActivity().getApplicationContext(), getActivity().getApplicationContext().getPackageName() + ".provider", newFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        }
        // Lets the camera app use the content URI it was given.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // If no app handles image capture, nothing starts, though imagePath has already been set.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivityForResult(intent, captureRequestCode);
        }
    }

    private void pickFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        // GET_CONTENT with an image type returns the chosen image's URI in the result intent's
        // data.
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, galleryRequestCode);
    }

    private void showImageSourceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Select Action");

        String[] items = {"Select photo from gallery", "Capture photo from camera"};

        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int position) {
                // Positions follow the items array: 0 is the gallery and 1 is the camera.
                switch (position) {
                    case 0:
                        // Without the permissions, this asks for them and does not open the
                        // gallery in this tap.
                        if (PermissionHelper2.hasPermissions(context)) {
                            //Open the gallery to select one photo
                            pickFromGallery();
                        } else {
                            PermissionHelper2.requestPermissions(context);
                        }

                        break;
                    case 1:
                        if (PermissionHelper2.hasPermissions(context)) {
                            launchCamera();
                        } else {
                            PermissionHelper2.requestPermissions(context);
                        }
                        break;
                }
            }
        });

        builder.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);

        binder = ButterKnife.bind(this, view);
        if (savedInstanceState != null) {
            // Restores the camera path so a result that arrives after recreation can still find
            // the photo.
            imagePath = savedInstanceState.getString("imagePath");
        }
        context = getActivity();
        loader = new AppUtils(context);

        setupToolbar();

        // Needed for onPrepareOptionsMenu to be called, which then empties the menu.
        setHasOptionsMenu(true);

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK clears imagePath.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == captureRequestCode) {
                Log.e("selectedImagePath", imagePath);
                // The camera result is read from the path set in launchCamera, cropped to a circle
                // and loaded at high priority.
                Picasso.with(context)
                        .load(new File(imagePath))
                        .transform(new CircleTransform())
                        .centerCrop()
                        .fit()
                        .priority(Picasso.Priority.HIGH)
                        .into(profileImage);

                PreferenceHelper.setUserImagePath(context, imagePath);
                listener.onImagePicked(imagePath);

            } else if (requestCode == galleryRequestCode) {
                if (data != null) {
                    Uri selectedImage = data.getData();
                    // Converts the content URI into a file path; that path is what gets stored and
                    // reported.
                    imagePath = AppUtils.getFilePathFromUri(context, selectedImage);
                    Log.e("selectedImagePath", imagePath);
                    File imageFile = new File(imagePath);
                    // The image is shown only if the file exists, but the path is stored and
                    // reported either way.
                    if (imageFile.exists()) {
                        Picasso.with(context)
                                .load(new File(imagePath))
                                .transform(new CircleTransform())
                                .fit()
                                .centerInside()
                                .into(profileImage);
                    }

                    PreferenceHelper.setUserImagePath(context, imagePath);
                    listener.onImagePicked(imagePath);
                }
            }

        } else {
            imagePath = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imagePath", imagePath);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof ImageSelectListener){
            listener = (ImageSelectListener) context;
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menu.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The user data is stored as JSON text; Gson maps it onto UserModal, and the step is
        // skipped when the text is null or empty.
        String userData = PreferenceHelper.getUserData(context);
        if (userData != null && userData.length() > 0) {
            UserModal userModal = new Gson().fromJson(userData, UserModal.class);
            textviewUsername.setText(userModal.getName());
            // A null mobile number and an empty email each show as "N/A".
            textviewUserMobileNumber.setText(userModal.getMobilenumber() != null ? userModal.getMobilenumber() : "N/A");
            textviewUserEmail.setText(userModal.getEmail().isEmpty() ? "N/A" : userModal.getEmail());
        }

        // A stored local path takes precedence over the image URL. If the path is set but the file
        // is gone, neither source is loaded.
        if (PreferenceHelper.getUserImagePath(context) != null) {
            File imageFile = new File(PreferenceHelper.getUserImagePath(context));
            if (imageFile.exists()) {
                Picasso.with(context)
                        .load(new File(PreferenceHelper.getUserImagePath(context)))
                        .transform(new CircleTransform())
                        .fit()
                        .error(R.drawable.default_user_icon)
                        .into(profileImage);
            }
        } else {
            if (PreferenceHelper.getUserImageUrl(context) != null) {
                Picasso.with(context)
                        .load(PreferenceHelper.getUserImageUrl(context))
                        .transform(new CircleTransform())
                        .fit()
                        .error(R.drawable.default_user_icon)
                        .into(profileImage);
            } else {
                // With no path and no URL, the default icon is set as the background.
                profileImage.setBackgroundResource(R.drawable.default_user_icon);
            }
        }
        imageviewEditIcon.setVisibility(View.GONE);
    }

    /**
     * Reads the toolbar from the activity's layout, so the activity must contain a view with that
     * id.
     */
    public void setupToolbar() {
        //Initializing ToolBar
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);

        toolbar.setTitle(R.string.profile);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));

        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "ProximaNova_Bold.ttf");
        // Each TextView child of the toolbar, such as the title, gets 18sp text, centred
        // wrap-content layout, a 10px right margin and the bold font asset.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View view = toolbar.getChildAt(i);
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                layoutParams.rightMargin = 10;
                tv.setLayoutParams(layoutParams);
                tv.setTypeface(tf);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binder.unbind();
    }

    /**
     * A tap on the profile image opens the gallery-or-camera dialog.
     */
    @OnClick(R.id.profile_image)
    public void onClick() {
        showImageSourceDialog();
    }
}
