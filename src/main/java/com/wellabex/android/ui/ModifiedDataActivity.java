/*
 * Lets the signed-in user edit and save their profile: avatar, nickname, gender, city,
 * description, phone and email. Each row's click handler opens a dialog or picker, and its
 * callback validates the input and writes it into a TextView. The title bar's save action runs
 * saveRememberedPhone to copy the views into the shared user object. It then calls uploadAvatar,
 * which uploads a freshly cropped avatar first when there is one, and updateUserInfo, which posts
 * the profile. Avatar picking goes camera or gallery, then the system cropper, then
 * onActivityResult, which saves the crop and sets avatarSaved.
 */
package com.wellabex.android.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.wellabex.android.R;
import com.wellabex.android.helper.ImageOptions;
import com.wellabex.android.event.DialogCancelCallback;
import com.wellabex.android.util.CensorFilter;
import com.wellabex.android.util.DialogHelper;
import com.wellabex.android.util.ImageUtil;
import com.wellabex.android.util.OssFileManager;
import com.wellabex.android.util.StorageChecker;
import com.wellabex.android.util.StringUtils;
import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.util.UserStore;
import com.wellabex.android.base.BaseLoginShareActivity;
import com.wellabex.android.entity.UserInfo;
import com.wellabex.android.entity.Users;
import com.wellabex.android.fragment.CityDialogFragment;
import com.wellabex.android.http.HttpRequest;
import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.model.request.UserUpdateRequest;
import com.wellabex.android.http.model.result.ResultObject;
import com.wellabex.android.widget.TitleLinearLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * 完善个人资料
 */

public class ModifiedDataActivity extends BaseLoginShareActivity {
	@InjectView(R.id.iv_avatar)
	ImageView ivAvatar;
	@InjectView(R.id.tv_nickname)
	TextView tvNickname;
	@InjectView(R.id.tv_gender)
	TextView tvGender;
	@InjectView(R.id.tv_city)
	TextView tvCity;
	@InjectView(R.id.tv_description)
	TextView tvDescription;
	@InjectView(R.id.rl_avatar)
	RelativeLayout rlAvatar;
	@InjectView(R.id.rl_nickname)
	RelativeLayout rlNickname;
	@InjectView(R.id.rl_gender)
	RelativeLayout rlGender;
	@InjectView(R.id.rl_nationality)
	RelativeLayout rlNationality;
	@InjectView(R.id.rl_city)
	RelativeLayout rlCity;
	@InjectView(R.id.rl_description)
	LinearLayout rlDescription;
	@InjectView(R.id.tv_contact)
	TextView tv_contact;
	@InjectView(R.id.tv_email)
	TextView tv_email;

	/**
	 * Profile being edited: replaced by the current user in initData, filled from the views on
	 * save, then sent to the server and stored on success.
	 */
	protected Users user;
	/**
	 * Used only by clickNickName to screen nicknames for sensitive words.
	 */
	private CensorFilter ossClient;
	private OssFileManager ossUploader;
	/**
	 * These request codes let onActivityResult tell the three returning activities apart.
	 */
	private final int REQUEST_CAMERA = 1; // 拍照
	private final int REQUEST_GALLERY = 2; //相册
	private final int REQUEST_CROP = 3; //裁剪
	/**
	 * True only after a cropped bitmap was written to disk; tells uploadAvatar to upload before
	 * posting, and is cleared when the post finishes.
	 */
	private boolean avatarSaved = false;
	/**
	 * The camera writes its full-size photo here. onActivityResult saves the crop under the same
	 * relative path and records this file's absolute path as the avatar. onDestroy deletes it.
	 */
	private File avatarFile = new File(Environment.getExternalStorageDirectory(),
		"/kPie/cache/image/headicon/myHeaderIconBak.jpg");
	/**
	 * Computed before the upload starts so the success callback can store it as the avatar.
	 */
	private String ossObjectUrl;
	/**
	 * Set from the launching intent; while true, finish refuses to close the screen.
	 */
	private boolean firstSetup = false;

	public ModifiedDataActivity() {
		user = new Users();
	}

	@Override
	public void onLoginSuccess() {
		// Calls the superclass finish directly, skipping this class's firstSetup guard.
		super.finish();
	}

	@Override
	public void onThemeChanged() {
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_modified_data;
	}

	@Override
	public void initViews() {
		ossClient = new CensorFilter(this);
		ossUploader = new OssFileManager(this);
		setDoubleImageTitle("完善个人资料", 0, "保存", new TitleLinearLayout.DraftListener() {
			@Override
			public void onSave() {
				// The upload and post start only when validation passed.
				if (saveRememberedPhone()) {
					uploadAvatar();
				}
			}
		});
	}

	/**
	 * Returns false after a toast if the nickname is empty or no avatar is set, either a remote
	 * URL or a cropped local path. Otherwise it copies the view values into user and returns true.
	 */
	private boolean saveRememberedPhone() {
		String nickname = tvNickname.getText().toString().trim();
		if (StringUtils.isEmpty(nickname)) {
			ToastUtil.postText(getResources().getString(R.string.nickname_not_null));
		} else {
			user.setNickname(nickname);
			if (StringUtils.isEmpty(user.getHeadportrait())) {
				ToastUtil.postText(getResources().getString(R.string.avatar_not_null));
			}
			else {
				// Gender is stored as a boolean where true means "女".
				if (tvGender.getText().toString().equals("女")) {
					user.setSex(true);
				} else {
					user.setSex(false);
				}
				// An empty description or email is skipped, keeping the earlier value, while the
				// contact is always overwritten, even with an empty string.
				if (!StringUtils.isEmpty(tvDescription.getText().toString().trim())){
				user.getUserInfo().setMydescription(tvDescription.getText().toString().trim());
				}
				user.getUserInfo().setContact(tv_contact.getText().toString().trim());
				if (!StringUtils.isEmpty(tv_email.getText().toString().trim())){
				user.getUserInfo().setEmailaddress(tv_email.getText().toString().trim());
				}
				// Nationality is always fixed; clickNationality only shows a toast.
				user.getUserInfo().setNationality("中国");
				return true;
			}
		}
		return false;
	}

	private void uploadAvatar() {
		// Cleared as soon as saving starts, so the screen can close even if the upload or post
		// then fails.
		firstSetup = false;
		loadingDialog.setMessage("数据上传中...");
		loadingDialog.show();
		if (avatarSaved) {
			ossUploader.setBucket("sz-kpie-jpg");
			String uploadFilePath = user.getHeadportrait();
			// The object key is derived from the local file path; the public URL is built from the
			// configured host, the same bucket and this key.
			String objectKey = ossUploader.buildObjectKey(uploadFilePath, 4);
			ossObjectUrl = StringUtils.buildOssUrl(getResources().getString(R.string.getOSSHost), "sz-kpie-jpg", objectKey);
			ossUploader.uploadFileInBackground(uploadFilePath, objectKey, new SaveCallback() {
				@Override
				public void onProgress(String objectKey, int byteCount, int totalSize) {
				}

				@Override
				public void onSuccess(String objectKey) {
					// Replaces the local path with the remote URL before posting, so the server
					// never receives a device path.
					user.setHeadportrait(ossObjectUrl);
					updateUserInfo();
				}

				@Override
				public void onFailure(String objectKey, OSSException e) {
					// avatarSaved stays true here, so the next save tries the upload again.
					ToastUtil.postText("头像上传失败！");
					loadingDialog.dismiss();
				}
			});
		} else {
			// No new crop, so the existing headportrait value is sent unchanged.
			updateUserInfo();
		}
	}

	private void updateUserInfo() {
		UserUpdateRequest request = new UserUpdateRequest();
		request.setUserid(user.getUserid());
		request.setHeadportrait(user.getHeadportrait());
		request.setNickname(user.getNickname());
		request.setSex(user.getSex());

		// A fresh UserInfo is built so the request carries only these six fields.
		UserInfo userInfo = new UserInfo();
		userInfo.setUserid(user.getUserid());
		userInfo.setCity(user.getUserInfo().getCity());
		userInfo.setMydescription(user.getUserInfo().getMydescription());
		userInfo.setNationality(user.getUserInfo().getNationality());
		userInfo.setContact(user.getUserInfo().getContact());
		userInfo.setEmailaddress(user.getUserInfo().getEmailaddress());
		request.setUserInfo(userInfo);

		HttpRequest.HttpClient.
			post("/users/perfectInfo").
			body(request).
			responseClass(ResultObject.class).
			build().send(new HttpRequest.HttpCallback() {
			@Override
			protected void onSuccess(Object result) {
				// The local copy is stored and the login broadcast sent only after the server
				// accepts the update.
				UserStore.saveUser(user);
				sendLoginBroadcast();
				((ResultObject)result).show();
			}

			@Override
			protected void showError(HttpException exception) {
				exception.show();
			}

			@Override
			protected boolean isCancelled() {
				// The callback treats the request as cancelled once this activity has set its
				// destroyed flag.
				return destroyed;
			}

			@Override
			protected void onFinish() {
				loadingDialog.dismiss();
				// Runs after success or error, so a later save without a new crop won't upload
				// again.
				avatarSaved = false;
			}
		});

	}

	@Override
	public void initData() {
		user = getCurrentUser();

		// The "values" extra marks a first-time setup; it defaults to false.
		firstSetup = getIntent().getBooleanExtra("values", false);

		if(null != user) {
			tvNickname.setText(user.getNickname());
			tvGender.setText(user.getSex() ? "女" : "男");
			tvCity.setText(user.getUserInfo().getCity());
			tvDescription.setText(user.getUserInfo().getMydescription());
			tv_contact.setText(user.getUserInfo().getContact());
			tv_email.setText(user.getUserInfo().getEmailaddress());
			String headportrait = user.getHeadportrait();
			if (headportrait != null && !headportrait.contains("http://")) {
				headportrait = "file://" + headportrait;
			}
			ImageLoader.getInstance().displayImage(headportrait, ivAvatar, ImageOptions.getInstance().placeholderCircleOptions());
		}
	}

	@Override
	public void initListeners() {

	}

	@OnClick(R.id.rl_avatar)
	public void clickAvatar() {
		DialogHelper.showAvatarPicker(new DialogCancelCallback() {
			@Override
			public void onCancel(Dialog dialog, Object... values) {
				// Choice 0 opens the camera and 1 the gallery; any other value only dismisses the
				// picker.
				if(values[0] instanceof Integer && ((int)values[0] == 0)) {
					Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// With EXTRA_OUTPUT the camera writes to avatarFile, which is why
					// onActivityResult crops from that file rather than from the returned intent.
					cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(avatarFile));
					startActivityForResult(cameraIntent, REQUEST_CAMERA);
				} else if(values[0] instanceof Integer && ((int)values[0] == 1)) {
					Intent galleryIntent = new Intent(Intent.ACTION_PICK, null);
					galleryIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
					startActivityForResult(galleryIntent, REQUEST_GALLERY);
				}
				dialog.dismiss();
			}
		});
	}

	@OnClick(R.id.rl_nickname)
	public void clickNickName() {
		DialogHelper.showInputDialog("修改昵称", tvNickname.getText().toString().trim(), new DialogCancelCallback() {
			@Override
			public void onCancel(Dialog dialog, Object... values) {
				// On empty, invalid or sensitive input the dialog stays open after a toast, so the
				// user can correct the name.
				if (values[0] instanceof String) {
					if (StringUtils.isEmpty(values[0].toString())) {
						ToastUtil.postText(getResources().getString(R.string.nickname_is_null));
					} else if (StringUtils.isValidNickname(values[0].toString())) {
						// 昵称敏感词验证
						if(ossClient.filter(values[0].toString()).indexOf("**") < 0) {
							tvNickname.setText(values[0].toString());
							dialog.dismiss();
						} else {
							ToastUtil.postText(getResources().getString(R.string.nickname_is_sensitive));
						}
					} else {
						ToastUtil.postText(getResources().getString(R.string.nickname_is_invalid));
					}
				}
			}
		});
	}

	@OnClick(R.id.rl_gender)
	public void clickGender() {
		DialogHelper.showGenderPicker(new DialogCancelCallback() {
			@Override
			public void onCancel(Dialog dialog, Object... values) {
				// Choice 0 means female and 1 male, matching the boolean mapping used on save.
				if(values[0] instanceof Integer && ((int)values[0] == 0)) {
					tvGender.setText("女");
				} else if(values[0] instanceof Integer && ((int)values[0] == 1)) {
					tvGender.setText("男");
				}
				dialog.dismiss();
			}
		});
	}

	@OnClick(R.id.rl_nationality)
	public void clickNationality() {
		ToastUtil.showText("不能更改国籍");
	}

	@OnClick(R.id.rl_city)
	public void clickCtiy() {
		CityDialogFragment cityDialogFragment = CityDialogFragment.newInstance();
		cityDialogFragment.show(getFragmentManager(), "city");
		cityDialogFragment.setListener(new CityDialogFragment.OnCitySelectedListener() {

			@Override
			public void onCitySelected(String city) {
				// Unlike the other fields, the city goes straight into user here instead of being
				// copied at save time.
				tvCity.setText(city);
				user.getUserInfo().setCity(city);
			}
		});
	}

	@OnClick(R.id.rl_description)
	public void clickDescription() {
		DialogHelper.showDescriptionDialog(tvDescription.getText().toString().trim(), new DialogCancelCallback() {
			@Override
			public void onCancel(Dialog dialog, Object... values) {
				if (values[0] instanceof String) {
					// Any string is accepted, including an empty one; saveRememberedPhone then
					// skips an empty description.
					tvDescription.setText(values[0].toString());
				}
				dialog.dismiss();
			}
		});
	}
	@OnClick(R.id.ll_contact)
	public  void ll_contact(){
		DialogHelper.showInputDialog("修改手机号", tv_contact.getText().toString().trim(), new DialogCancelCallback() {
			@Override
			public void onCancel(Dialog dialog, Object... values) {
				String phone = (String)values[0];
				// The dialog stays open until isValidPhone accepts the input.
				if (StringUtils.isValidPhone(phone)){
					tv_contact.setText(phone);
					dialog.dismiss();
				}else {
					ToastUtil.showText("输入手机有误");
				}

			}
		});
	}
	@OnClick(R.id.ll_email)
	public void ll_email(){
		DialogHelper.showInputDialog("修改邮箱", tv_email.getText().toString().trim(), new DialogCancelCallback() {
			@Override
			public void onCancel(Dialog dialog, Object... values) {
				String email = (String)values[0];
				// The dialog stays open until isValidEmail accepts the input.
				if (StorageChecker.isValidEmail(email)){
					tv_email.setText(email);
					dialog.dismiss();
				}else {
					ToastUtil.showText("输入邮箱有误");
				}

			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is Activity.RESULT_OK. Both the camera and the gallery results go on to the cropper,
		// and only the crop result updates the avatar.
		if (requestCode == REQUEST_CAMERA && resultCode == -1) {
			cropImage(Uri.fromFile(avatarFile));
		}
		if (requestCode == REQUEST_GALLERY && resultCode == -1) {
			cropImage(data.getData());
		}
		if (requestCode == REQUEST_CROP && resultCode == -1) {
			// The cropper returns the bitmap inline because cropImage requests return-data.
			Bitmap bitmap = (Bitmap) data.getExtras().get("data");
			if (bitmap != null) {
				// A failed save sets avatarSaved to false and leaves the avatar path and image
				// unchanged.
				avatarSaved = ImageUtil.saveBitmap(bitmap, "/kPie/cache/image/headicon/myHeaderIconBak.jpg");
				if (avatarSaved) {
					user.setHeadportrait(avatarFile.getAbsolutePath());
					ivAvatar.setImageBitmap(ImageUtil.toRoundedBitmap(bitmap));
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the cached avatar file so it does not outlive the screen.
		File tempFile = new File(Environment.getExternalStorageDirectory(), "/kPie/cache/image/headicon/myHeaderIconBak.jpg");
		if (tempFile.exists() && tempFile.isFile() && tempFile.canWrite()) {
			tempFile.delete();
		}
	}

	@Override
	public void finish() {
		// While firstSetup is true, back and finish only show a toast; starting a save clears the
		// flag.
		if (firstSetup) {
			ToastUtil.showText("请至少起个昵称保存再走哦");
		} else {
			super.finish();
		}
	}

	/**
	 * 裁剪头像
	 */
	private void cropImage(Uri uri) {
		// Asks the system cropper for a square crop scaled to 300 by 300 and returned as an extra,
		// which onActivityResult reads under "data".
		Intent cropIntent = new Intent("com.android.camera.action.CROP");
		cropIntent.setDataAndType(uri, "image/*");
		cropIntent.putExtra("crop", "true");
		cropIntent.putExtra("aspectX", 1);
		cropIntent.putExtra("aspectY", 1);
		cropIntent.putExtra("outputX", 300);
		cropIntent.putExtra("outputY", 300);
		cropIntent.putExtra("return-data", true);
		// 启动系统裁剪器
		startActivityForResult(cropIntent, REQUEST_CROP);
	}
}
