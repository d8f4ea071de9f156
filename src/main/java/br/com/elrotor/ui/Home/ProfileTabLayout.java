/*
 * Shows and edits the signed-in user's profile in a fragment: name, email, gender, age from
 * birthday, weight, height and avatar photo. init loads the user from PreferenceController,
 * bindViews wires the option rows and avatar, and onViewReady fills the texts. Each edit dialog
 * writes into the shared user field and calls updateData, which saves the user locally, sends it
 * through AccountController and, on success, reloads the avatar. Photo changes run through the
 * HomeActivity host, which opens the camera or gallery and reports back through
 * amazonUploadCallback. Sign-out replaces the stored user with an empty one and opens
 * LoginActivity.
 */
package br.com.elrotor.ui.Home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.elrotor.R;
import br.com.elrotor.callbacks.AccountCallback;
import br.com.elrotor.callbacks.IAmazonUploadCallback;
import br.com.elrotor.dialogs.DateDialogPlusUtil;
import br.com.elrotor.dialogs.DateUtilCallback;
import br.com.elrotor.dialogs.HeightDialogPlusUtil;
import br.com.elrotor.dialogs.HeightUtilCallback;
import br.com.elrotor.dialogs.PhotoDialogPlusUtil;
import br.com.elrotor.dialogs.PhotoUtilCallback;
import br.com.elrotor.dialogs.TextOptionDialogPlusUtil;
import br.com.elrotor.dialogs.TextOptionUtilCallback;
import br.com.elrotor.dialogs.WeightDialogPlusUtil;
import br.com.elrotor.dialogs.WeightUtilCallback;
import br.com.elrotor.models.User;
import br.com.elrotor.models.sma.responses.UserSuccessResponse;
import br.com.elrotor.presenters.AccountController;
import br.com.elrotor.presenters.PreferenceController;
import br.com.elrotor.ui.Account.LoginActivity;
import br.com.elrotor.ui.Base.BaseFragment;
import br.com.elrotor.utils.DateUtil;
import br.com.elrotor.utils.PhotoUtil;
import br.com.elrotor.utils.ProgressDialogUtil;
import br.com.elrotor.utils.RequestPermissionUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bestmafen.smablelib.component.SmaManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

import retrofit2.Call;
import retrofit2.Response;

public class ProfileTabLayout extends BaseFragment implements Observer {

    @BindView(R.id.option_gender)
    LinearLayout mBtnGender;
    @BindView(R.id.option_birthday)
    LinearLayout mBtnBirthday;
    @BindView(R.id.option_weight)
    LinearLayout mBtnWeight;
    @BindView(R.id.option_height)
    LinearLayout mBtnHeight;
    @BindView(R.id.civ_avatar)
    CircleImageView mUserAvatar;
    @BindView(R.id.tv_name)
    TextView mUserName;
    @BindView(R.id.tv_email)
    TextView mUserEmail;
    @BindView(R.id.birthday_value)
    TextView mBirthday;
    @BindView(R.id.gender_value)
    TextView mGender;
    @BindView(R.id.weight_value)
    TextView mWeight;
    @BindView(R.id.height_value)
    TextView mHeight;

    /**
     * Set in init; the pattern yyyy-MM-dd'T'HH:mm:ss.SSSZ is used with it for both reading and
     * writing birthdays.
     */
    DateUtil dateUtil;
    /**
     * The one User that every dialog edits and that updateData saves and sends; loaded in init
     * from PreferenceController.
     */
    User user;
    HomeActivity activity;
    SmaManager smaManager;
    Context context;
    /**
     * Formats weight with at most one decimal, e.g. 72.46 becomes "72.5" and 70.0 becomes "70".
     */
    DecimalFormat decimalFormat = new DecimalFormat("###.#");
    ProgressDialogUtil progressDialogUtil = new ProgressDialogUtil();
    static ProfileTabLayout instance;
    /**
     * Lazily creates one instance and returns that same object on every later call.
     */
    public static ProfileTabLayout getInstance() {
        if (instance == null) {
            instance = new ProfileTabLayout();
        }
        return instance;
    }
    /**
     * Both methods return false, so Glide goes on with its normal handling and places the loaded
     * drawable, or the error drawable, into the avatar view.
     */
    private RequestListener<Drawable> listener = new RequestListener<Drawable>() {
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResourse) {
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResourse) {
            return false;
        }
    };

    /**
     * Registered with the host in onViewReady. Either onFinish stores the new photo location in
     * image_url and runs updateData, so the photo path is saved and sent like any other profile
     * edit. Exceptions are swallowed here, and onError and onCancel leave the profile unchanged.
     */
    IAmazonUploadCallback amazonUploadCallback = new IAmazonUploadCallback() {

        @Override
        public void onFinish(String filePath) {
            try {
                if (user != null) {
                    user.setImage_url(filePath);
                    updateData();
                }
            } catch (Exception err) {

            }
        }

        @Override
        public void onFinish(File downloadedPhoto) {
            try {
                user.setImage_url(downloadedPhoto.getAbsolutePath());
                updateData();
            } catch (Exception err) {

            }
        }

        @Override
        public void onError() {

        }
        @Override
        public void onCancel() {

        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        activity = (HomeActivity) context;
    }

    @Override
    protected void init() {
        user = PreferenceController.getInstance(context).getUser();
        dateUtil = DateUtil.getInstance();
        smaManager = SmaManager.getInstance();
    }

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this, view);
        mBtnGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGender(mGender);
            }
        });
        mBtnBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBirthday(mBirthday);
            }
        });
        mBtnWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWeight(mWeight);
            }
        });
        mBtnHeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHeight(mHeight);
            }
        });
        // Looks up the same civ_avatar id that ButterKnife has already bound, then attaches the
        // photo click handler.
        this.mUserAvatar = view.findViewById(R.id.civ_avatar);
        this.mUserAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the permissions already granted the photo dialog opens at once. Otherwise
                // the host's cameFromPerfilavatar flag is set before permissions are requested, so
                // the activity can tell that the request came from this avatar.
                if (RequestPermissionUtil.getInstance().checkPermissions(activity, false, true, false, true, false)) {
                    openPictureModal();
                } else {
                    activity.cameFromPerfilavatar = true;
                    RequestPermissionUtil.getInstance().allPermissions(activity, false, true, false, true, false);
                }
            }
        });
    }

    @Override
    protected void onViewReady() {
        if (this.user.getBirthday() != null && !this.user.getBirthday().isEmpty()) {
            // The stored birthday is parsed with the same pattern openBirthday writes, then shown
            // as an age rather than a date.
            Date userBirthday = this.dateUtil.parseDate(this.user.getBirthday(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            this.mBirthday.setText(this.dateUtil.calculateAge(userBirthday));
        } else {
            this.mBirthday.setText(context.getString(R.string.select));
        }
        this.mUserName.setText(this.user.getName());
        this.mUserEmail.setText(this.user.getEmail());
        this.mGender.setText(!this.user.getGender().isEmpty() ? this.user.getGenderLabel(this.user.getGender()) : context.getString(R.string.select));
        this.mHeight.setText(this.user.getHeight() != null && this.user.getHeight() > 0 ? String.format(context.getResources().getString(R.string.profile_height), this.user.getHeight()) : context.getResources().getString(R.string.select));
        this.mWeight.setText(this.user.getWeight() != null && this.user.getWeight() > 0 ? String.format(context.getResources().getString(R.string.profile_weight), this.decimalFormat.format(this.user.getWeight())) : context.getString(R.string.select));
        getPhotoPerfil();
        // Registers the upload callback with the host so photos taken or picked there reach this
        // fragment's user.
        this.activity.setAmazonUploadCallback(amazonUploadCallback);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void openBirthday(final TextView textView) {
        // Parses the current birthday so the date dialog opens preset to it.
        Date date = dateUtil.parseDate(user.getBirthday(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");

        DateDialogPlusUtil.Builder builder = new DateDialogPlusUtil.Builder(context, context.getResources().getString(R.string.birthday));
        builder.setValue(date);
        builder.setDateUtilCallback(new DateUtilCallback() {
            @Override
            public void onClickListner(Date date) {
                // Shows the new age, writes the date back in the stored pattern and saves, so the
                // next parse in onViewReady or here reads the same format.
                textView.setText(DateUtil.getInstance().calculateAge(date));
                user.setBirthday(String.valueOf(DateUtil.getInstance().formatDate(date, "yyyy-MM-dd'T'HH:mm:ss.SSSZ")));
                updateData();
            }
        });
        builder.show();
    }

    private void openGender(final TextView textView) {
        // The preset label is read from the user saved in PreferenceController, not from the user
        // field; both match once updateData has stored the latest edit.
        String value = PreferenceController.getInstance(context).getUser().getGenderLabel(PreferenceController.getInstance(context).getUser().getGender());

        TextOptionDialogPlusUtil.Builder builder = new TextOptionDialogPlusUtil.Builder(context, context.getResources().getString(R.string.gender), context.getResources().getStringArray(R.array.list_gender));
        builder.setValue(value);
        builder.setTextOptionUtilCallback(new TextOptionUtilCallback() {
            @Override
            public void onClickListner(CharSequence value) {
                textView.setText(value);
                // Only the first character of the chosen label is kept, lowercased; a label
                // beginning with "F" is stored as "f".
                user.setGender(String.valueOf(value.charAt(0)).toLowerCase());
                updateData();
            }
        });
        builder.show();
    }

    private void openWeight(final TextView textView) {
        WeightDialogPlusUtil weightDialogPlusUtil = new WeightDialogPlusUtil(context);
        // Presets the dialog only when a positive weight is stored, rounded to a whole number,
        // e.g. 72.6 becomes "73".
        if (PreferenceController.getInstance(context).getUser().getWeight() != null && PreferenceController.getInstance(context).getUser().getWeight() > 0) {
            weightDialogPlusUtil.setValue(String.valueOf(Math.round(PreferenceController.getInstance(context).getUser().getWeight())));
        }
        weightDialogPlusUtil.setWeightUtilCallback(new WeightUtilCallback() {
            @Override
            public void onClickListner(CharSequence value) {
                // The picked text is parsed as a float twice, once for display through
                // decimalFormat and once for storage.
                textView.setText(String.format(context.getResources().getString(R.string.profile_weight), decimalFormat.format(Float.parseFloat(value.toString()))));
                user.setWeight(Float.parseFloat(value.toString()));
                updateData();
            }
        });
        weightDialogPlusUtil.show();
    }

    private void openHeight(final TextView textView) {
        HeightDialogPlusUtil heightDialogPlusUtil = new HeightDialogPlusUtil(context);
        // Same preset rule as weight: only a stored height above zero, rounded and passed as text.
        if (PreferenceController.getInstance(context).getUser().getHeight() != null && PreferenceController.getInstance(context).getUser().getHeight() > 0) {
            heightDialogPlusUtil.setValue(String.valueOf(Math.round(PreferenceController.getInstance(context).getUser().getHeight())));
        }
        heightDialogPlusUtil.setHeightUtilCallback(new HeightUtilCallback() {
            @Override
            public void onClickListner(CharSequence value) {
                // The picked value is parsed with Integer.parseInt, so the height dialog must
                // return whole-number text.
                textView.setText(String.format(context.getResources().getString(R.string.profile_height), Integer.parseInt(value.toString())));
                user.setHeight(Integer.parseInt(value.toString()));
                updateData();
            }
        });
        heightDialogPlusUtil.show();
    }

    public void openPictureModal() {
        // The dialog is closed after either choice hands off to the host activity, which does the
        // capture or picking.
        final PhotoDialogPlusUtil photoDialog = new PhotoDialogPlusUtil(context);
        photoDialog.setPhotoUtilCallback(new PhotoUtilCallback() {
            @Override
            public void onClickCamera() {
                // choosePhotoOption only tests for the camera code; any other opens the gallery.
                choosePhotoOption(PhotoUtil.REQUEST_CAMERA);
                photoDialog.close();
            }

            @Override
            public void onClickGalery() {
                choosePhotoOption(PhotoUtil.REQUEST_GALERY);
                photoDialog.close();
            }

        });
        photoDialog.show();
    }

    // REQUEST_CAMERA opens the camera, any other option the gallery
    public void choosePhotoOption(int option) {
        if (option == PhotoUtil.REQUEST_CAMERA) {
            this.activity.openCamera();
        } else {
            this.activity.openGalery();
        }
    }

    /**
     * The user is saved to preferences before the network call, so the local copy holds the edit
     * even if the request fails. The callback is set on the shared AccountController before
     * updateData so the reply reaches this fragment. The progress dialog shown here is dismissed
     * only in accountCallback.
     */
    public void updateData() {
        try {
            this.progressDialogUtil.startProgress(context, null, context.getResources().getString(R.string.updating_data));
            PreferenceController.getInstance(context).updateUserInfo(user);
            AccountController accountController = AccountController.getInstance(context);
            accountController.setOnAccountCallback(accountCallback);
            accountController.updateData(this.user);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Both outcomes dismiss the progress dialog; only success reloads the avatar, since the saved
     * image URL may have changed.
     */
    AccountCallback accountCallback = new AccountCallback() {
        @Override
        public void onUpdateSuccess(Call<UserSuccessResponse> call, Response<UserSuccessResponse> response) {
            super.onUpdateSuccess(call, response);
            progressDialogUtil.dismissProgress();
            getPhotoPerfil();
        }
        @Override
        public void onUpdateFailure(Call<UserSuccessResponse> call, Throwable t) {
            super.onUpdateFailure(call, t);
            progressDialogUtil.dismissProgress();
        }
    };

    @OnClick(R.id.sign_out)
    public void signOut() {
        new AlertDialog.Builder(context)
                .setMessage(context.getResources().getString(R.string.logout_message))
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        if (SmaManager.getInstance().isLoggedIn()) {
                            SmaManager.getInstance().bind(false);
                        }
                        PreferenceController.getInstance(context).setUser(new User());
                        startActivity(new Intent(context, LoginActivity.class));
                        getActivity().finish();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create().show();
    }

    /**
     * Loads the avatar only when the host reports being online, the user is present and image_url
     * is not empty. Otherwise the view keeps what it already shows. ic_avatar serves as both the
     * placeholder and the error image.
     */
    public void getPhotoPerfil() {
        if(activity.isOnline())
        {
            if (user != null) {
                if (!user.getImage_url().isEmpty()) {
                    Glide
                            .with(context)
                            .load(user.getImage_url())
                            .listener(listener)
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.ic_avatar)
                                    .error(R.drawable.ic_avatar))
                            .into(this.mUserAvatar);
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tablayout_pager_profile;
    }

    @Override
    public void update(Observable o, Object arg) {

    }
}
