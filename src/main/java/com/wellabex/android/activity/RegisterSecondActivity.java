/*
 * Second registration step: it shows the stored profile (nickname, sex, city, explanation and
 * avatar), lets the user edit each field, and submits the result. onCreate binds the views,
 * records the avatar file's modification time, and calls refreshUserInfo to fill the views from
 * the UserInfo read out of SharedPreferences. Edits live only in the views and a few fields until
 * the save click copies them back into userInfo. That click then starts an upload thread, chosen
 * by whether the avatar file's timestamp has changed. A cropped avatar is first written to a
 * backup file and only replaces the main avatar file at save time.
 */
package com.wellabex.android.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellabex.android.R;
import com.wellabex.android.callback.ResponseParser;
import com.wellabex.android.domain.UserInfo;
import com.wellabex.android.util.BitmapLoader;
import com.wellabex.android.util.CommentFilter;
import com.wellabex.android.util.StringUtils;
import com.wellabex.android.util.UploadHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户首次注册 2
 */
public class RegisterSecondActivity extends BaseActivity implements
		View.OnClickListener, ResponseParser {

	SharedPreferences preferences;

	private RelativeLayout nicknameLayout;

	private RelativeLayout sexLayout;

	private RelativeLayout cityLayout;

	private RelativeLayout avatarLayout;

	private LinearLayout explainLayout;

	private LinearLayout exitLayout;

	TextView nicknameView;

	TextView sexView;

	TextView explainView;

	private TextView cityView;

	private ImageView avatarView;

	private LayoutInflater inflater;

	private int screenWidth;

	private int screenHeight;

	private Button positiveButton;

	private Button negativeButton;

	EditText dialogEdit;

	String cityName;

	/**
	 * Text preloaded into the nickname dialog's editor; refreshUserInfo copies it from userInfo.
	 */
	String nickname = "";

	/**
	 * Text preloaded into the explanation dialog's editor, filled the same way as nickname.
	 */
	String explanation = "";

	CommentFilter photoHelper;

	/**
	 * City name returned by the province list (request code 1), shown in cityView.
	 */
	private String selectedCity;

	UserInfo userInfo;

	TextView saveView;

	Context context;

	private final String TAG11 = "RegisterSecondActivity";

	private DisplayImageOptions imageLoader;

	/**
	 * Passed to ImageLoader with the field above in refreshUserInfo for remote avatars.
	 */
	private ImageLoadingListener displayOptions = new HeadIconLoadListener();

	/**
	 * Set true only when a crop result arrives (request 4) and reset by request 3; at save it
	 * decides whether the backup image replaces the avatar file.
	 */
	private boolean cropped = false;
	
	/**
	 * Avatar timestamp captured in onCreate, before any edit, as the baseline for the save click.
	 */
	private String originalIconTime = null;
	
	private String newIconTime = null;

	UploadHelper uploadHelper;

	/**
	 * Receives message 1 when no avatar file exists at save time.
	 */
	Handler handler = new SecondHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register2);
		setImmerseLayout(findViewById(R.id.activity_register2));
		preferences = getSharedPreferences("kpie", 0);
		context = getApplicationContext();
		photoHelper = new CommentFilter(this);
		
		WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(metrics);
		inflater = getLayoutInflater();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		nicknameView = (TextView) findViewById(R.id.tv_nicheng);
		nicknameLayout = (RelativeLayout) findViewById(R.id.RLayout_nicheng);
		sexLayout = (RelativeLayout) findViewById(R.id.RLayout_xingbie);
		explainLayout = (LinearLayout) findViewById(R.id.RLayout_shuoming);
		cityLayout = (RelativeLayout) findViewById(R.id.RLayout_chengshi);
		avatarLayout = (RelativeLayout) findViewById(R.id.RLayout_touxiang);
		sexView = (TextView) findViewById(R.id.tv_xingbie);
		explainView = (TextView) findViewById(R.id.tv_shuoming0);
		cityView = (TextView) findViewById(R.id.tv_city0);
		avatarView = (ImageView) findViewById(R.id.imageview_touxiang);
		saveView = (TextView) findViewById(R.id.tv_registersecond_save);
		exitLayout = (LinearLayout)findViewById(R.id.exit_reg2);
		saveView.setOnClickListener(this);
		nicknameLayout.setOnClickListener(this);
		sexLayout.setOnClickListener(this);
		explainLayout.setOnClickListener(this);
		cityLayout.setOnClickListener(this);
		avatarLayout.setOnClickListener(this);
		exitLayout.setOnClickListener(this);
		
		// Taken before the user can crop anything, so a later save sees a different string only if
		// the file was rewritten.
		originalIconTime = getHeadIconTime();
		refreshUserInfo();
	}

	
	/**
	 * Returns the avatar file's last-modified time at one-second precision, or null when the file
	 * is absent. Two writes within the same second give equal strings.
	 */
	private String getHeadIconTime() {
		File head = new File(Environment.getExternalStorageDirectory() 
				+ "/kPie/cache/image/headicon/myHeaderIcon.jpg");
		if(head.exists()){
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			return sdf.format(new Date(head.lastModified()));
		}
		return null;
	}

	@Override
    public void onStart() {
        super.onStart();
    }
	
	/**
	 * Reloads userInfo and pushes it into the views. If the stored info is null, the views keep
	 * their layout defaults and the save click stops early.
	 */
	public void refreshUserInfo() {
		userInfo = StringUtils.getUserInfo(preferences);
		if (userInfo != null) {
			nickname = userInfo.getNickname();
			explanation = userInfo.getExplanation();
			nicknameView.setText(userInfo.getNickname());
			// Sex 0 displays as "男" and any other value as "女". Saving maps "女" back to 1 and
			// everything else to 0, so a stored 2 would come back as 1.
			String sex = userInfo.getSex() == 0 ? "男" : "女";
			sexView.setText(sex);
			cityView.setText(userInfo.getCity());
			explainView.setText(userInfo.getExplanation());
			String iconPath = userInfo.getIconPath();
			if(!StringUtils.isEmpty(iconPath)){
				if(iconPath.indexOf("http://")>-1){
					ImageLoader.getInstance().displayImage(userInfo.getIconPath(), avatarView, imageLoader, displayOptions);					
				}else{
					File file = new File(userInfo.getIconPath());
					Bitmap icon = BitmapLoader.loadBitmap(file);
					avatarView.setImageBitmap(icon);
				}
			}
		}
	}

	/**
	 * Fades a loaded bitmap in over 500 ms only the first time its URI completes. The static
	 * synchronized list is shared by every instance and entries are never removed, so each URI
	 * animates at most once while the class is loaded.
	 */
	private static class HeadIconLoadListener extends SimpleImageLoadingListener {

	    static final List<String> animatedUris = Collections.synchronizedList(new LinkedList<String>());

	    @Override
	    public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
	        if (loadedBitmap != null) {
	            ImageView imageView = (ImageView) view;
	            boolean firstDisplay = !animatedUris.contains(imageUri);
	            if (firstDisplay) {
	                FadeInBitmapDisplayer.animate(imageView, 500);
	                animatedUris.add(imageUri);
	            }
	        }
	    }
	}

	/**
	 * 返回response消息解析
	 * @param response
	 * @return
	 */
	@Override
	public List<String> parseResponse(String response) {
		// Yields a two-element list [result, message]; for example {"result":"0","message":"ok"}
		// gives ["0","ok"]. Malformed JSON or a missing key makes getString throw, and the method
		// returns null instead of a partial list.
		List<String> returns = new ArrayList<String>();
		JSONObject root;
		try {
			root = new JSONObject(response);
			String resultCode = root.getString("result");
			String resultMessage = root.getString("message");
			returns.add(resultCode);
			returns.add(resultMessage);
		} catch (JSONException e) {
			returns = null;
		}
		return returns;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_registersecond_save:
			// Turning the button green and unclickable blocks a second submit. Every early return
			// below restores the white colour and clickability.
			saveView.setTextColor(getResources().getColor(R.color.green));
			saveView.setClickable(false);
			String target = getResources().getString(R.string.registersecond);
			Intent intent = getIntent();
			// A true "isloading" extra appends "?runType=1" to the target from resources.
			boolean isloading = intent.getBooleanExtra("isloading", false);
			if (isloading)
				target += "?runType=1";
			if (userInfo == null) {
				showToast("用户信息获取失败");
				saveView.setTextColor(getResources().getColor(R.color.text_white));
				saveView.setClickable(true);
				return;
			}
			// The nickname is stored trimmed, but the emptiness check reads the untrimmed view
			// text.
			userInfo.setNickname(nicknameView.getText().toString().trim());
			if("".equals(nicknameView.getText().toString())){
				showToast("昵称不能为空");
				saveView.setTextColor(getResources().getColor(R.color.text_white));
				saveView.setClickable(true);
				return;
			}
			File head = new File(Environment.getExternalStorageDirectory() 
					+ "/kPie/cache/image/headicon/myHeaderIcon.jpg");
			File headBak =new File(Environment.getExternalStorageDirectory(),"/kPie/cache/image/headicon/myHeaderIconBak.jpg");
			// With no avatar file yet, the launcher icon from assets is copied in with a 1 KB
			// buffer, giving the upload a default image. If the copy throws, the error is only
			// printed, the file may still be missing, and the flow falls through to handler
			// message 1.
			if(!head.exists()){
				try {
		            InputStream is = getAssets().open("ic_launcher.png");
		            FileOutputStream fos = new FileOutputStream(head);
		            byte[] buffer = new byte[1024];
		            int len = 0;
		            while ((len = is.read(buffer)) != -1) {
		                fos.write(buffer, 0, len);
		            }
		            is.close();
		            fos.close();
		        } catch (IOException e) {
		            e.printStackTrace();
		        }				
			}
			String targetPath =head.getAbsolutePath();
			// The backup replaces the avatar file only when both files exist and the last crop
			// succeeded. The rename's result is ignored, and targetPath is the same path either
			// way.
			if(headBak.exists()&& head.exists()){
				if(cropped){
					head.delete();
					headBak.renameTo(new File(Environment.getExternalStorageDirectory(),"/kPie/cache/image/headicon/myHeaderIcon.jpg"));
				}
			}
			userInfo.setIconPath(targetPath);
			// The user id and token are read from preferences, not from the stored userInfo.
			userInfo.setUserId(preferences.getString("userid", null));
			userInfo.setToken(preferences.getString("token", null));
			userInfo.setCity(cityView.getText().toString());
			userInfo.setExplanation(explainView.getText().toString().trim());
			if (sexView.getText().toString().equals("女")) {
				userInfo.setSex(1);
			} else {
				userInfo.setSex(0);
			}
			//更新用户信息，若头像更改了，则更新头像
			newIconTime = getHeadIconTime();
			if(!StringUtils.isEmpty(newIconTime)){
				if(newIconTime.equals(originalIconTime)){//头像没有更改
					new Thread(new UploadWithRunTypeTask(this,target)).start();
				}else{//更改了
					new Thread(new UploadTask(this, target)).start();
				}
			}else{
				//当前用户没有设置头像
				handler.obtainMessage(1).sendToTarget();
			}
			break;
		case R.id.RLayout_touxiang:
			final Dialog iconDlg = new Dialog(this, R.style.dialog);
			iconDlg.setCanceledOnTouchOutside(false);
			View iconView = inflater.inflate(R.layout.dlg_headicon, null);
			iconDlg.setContentView(iconView);
			iconDlg.show();

			// Dialog size is a fraction of the screen: on a 1080x1920 display, 0.7 and 0.2 give
			// 756x384 pixels.
			iconDlg.getWindow().setLayout(((int) (screenWidth * 0.7)),
					((int) (screenHeight * 0.2)));
			TextView cameraView = (TextView) iconView.findViewById(R.id.tv_headicon0);
			TextView galleryView = (TextView) iconView.findViewById(R.id.tv_headicon1);
			cameraView.setOnClickListener(new CameraClickListener(this,iconDlg));
			galleryView.setOnClickListener(new GalleryClickListener(this,iconDlg));
			break;
		case R.id.RLayout_nicheng:
			final Dialog nicknameDlg = new Dialog(this, R.style.dialog);
			nicknameDlg.setCanceledOnTouchOutside(false);
			View nicknameView = inflater.inflate(R.layout.dlg_nickname, null);
			nicknameDlg.setContentView(nicknameView);
			nicknameDlg.show();

			// The taller 0.25 height leaves room for the edit box: 480 pixels on a 1920-pixel-high
			// screen.
			nicknameDlg.getWindow().setLayout(((int) (screenWidth * 0.7)),
					((int) (screenHeight * 0.25)));
			// These three fields are reassigned whenever the nickname or explanation dialog opens,
			// so they always refer to the most recently opened dialog.
			positiveButton = (Button) nicknameView.findViewById(R.id.Positive_bt);
			negativeButton = (Button) nicknameView.findViewById(R.id.Negative_bt);
			dialogEdit = (EditText) nicknameView.findViewById(R.id.et_dialog_nicheng);
			dialogEdit.setText(nickname);
			positiveButton.setOnClickListener(new NicknamePositiveListener(this, nicknameDlg));
			negativeButton.setOnClickListener(new NicknameNegativeListener(this,nicknameDlg));
			break;
		case R.id.RLayout_xingbie:
			final Dialog sexDlg = new Dialog(this, R.style.dialog);
			sexDlg.setCanceledOnTouchOutside(false);
			View sexView = inflater.inflate(R.layout.dlg_sex, null);
			sexDlg.setContentView(sexView);
			sexDlg.show();

			sexDlg.getWindow().setLayout(((int) (screenWidth * 0.7)),
					((int) (screenHeight * 0.2)));
			TextView maleView = (TextView) sexView.findViewById(R.id.tv_xingbie0);
			TextView femaleView = (TextView) sexView.findViewById(R.id.tv_xingbie1);
			maleView.setOnClickListener(new MaleClickListener(this, sexDlg));
			femaleView.setOnClickListener(new FemaleClickListener(this, sexDlg));
			break;
		case R.id.RLayout_chengshi:
			Intent intent2 = new Intent(this, ProvinceListActivity.class);
			// Request code 1 is matched in onActivityResult, which puts the returned "cityname"
			// into cityView.
			startActivityForResult(intent2, 1);
			int apiLevel=Integer.valueOf(Build.VERSION.SDK);
			break;
		case R.id.RLayout_shuoming:
			final Dialog explainDlg = new Dialog(this, R.style.dialog);
			explainDlg.setCanceledOnTouchOutside(false);
			View explainView = inflater.inflate(R.layout.dlg_explain, null);
			explainDlg.setContentView(explainView);
			explainDlg.show();

			explainDlg.getWindow().setLayout(((int) (screenWidth * 0.7)),
					((int) (screenHeight * 0.25)));
			positiveButton = (Button) explainView
					.findViewById(R.id.Positive_bt_s);
			negativeButton = (Button) explainView
					.findViewById(R.id.Negative_bt_s);
			dialogEdit = (EditText) explainView
					.findViewById(R.id.et_dialog_shuoming);
			dialogEdit.setText(explanation);
			positiveButton.setOnClickListener(new ExplainPositiveListener(this,
					explainDlg));
			negativeButton.setOnClickListener(new ExplainNegativeListener(this,
					explainDlg));
			break;
		case R.id.exit_reg2:
			finish();
			break;
		}
	}

	/**
	 * 验证昵称
	 * @param nickname
	 * @return
	 */
	final boolean isValidNickname(String nickname) {
		String regex = "^(?!_)(?!.*?_$)[a-zA-Z0-9_\u4e00-\u9fa5]+$";
		return nickname.matches(regex);
	}
	
	/**
	 * 活动启动返回并传递参数调用
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes: 1 is the city, 2 carries an image Uri to crop, 3 crops the backup file,
		// and 4 is the crop result. Case 2 reads data without a null check.
		if((data != null) || (resultCode == RESULT_OK)){
			switch (requestCode) {
			case 1:
				if (data != null) {
					selectedCity = data
							.getStringExtra("cityname");
					cityView.setText(selectedCity);
				}
				break;
			case 2:
				Uri sourceUri = data.getData();
				cropImage(sourceUri);
				break;
			case 3:
				// Request 3 clears cropped before reopening the crop on the backup file. Only a
				// later request 4 that returns data sets it true again.
				cropped = false;//取消裁剪的情况
				File file = new File(Environment.getExternalStorageDirectory(),"/kPie/cache/image/headicon/myHeaderIconBak.jpg");
				Uri uri = Uri.fromFile(file);
				cropImage(uri);
				break;
			case 4:
				if(data != null) {
					handleCropResult(data);
					cropped = true;
				}
				break;
			default:
				break;
			}
		}
	}
	public void cropImage(Uri source) {
		// Asks the crop activity for a 1:1 crop scaled to 300x300 with the bitmap returned inline
		// under "data". Its result comes back as request 4.
		Intent cropIntent = new Intent("com.android.camera.action.CROP");
		cropIntent.setDataAndType(source, "image/*");
		cropIntent.putExtra("crop", "true");
		cropIntent.putExtra("aspectX", 1);
		cropIntent.putExtra("aspectY", 1);
		cropIntent.putExtra("outputX", 300);
		cropIntent.putExtra("outputY", 300);
		cropIntent.putExtra("return-data", true);
		startActivityForResult(cropIntent, 4);
	}
	
	/**
	 * Shows the returned bitmap at once and writes it to the backup file. The main avatar file is
	 * untouched until save.
	 */
	private void handleCropResult(Intent data) {
		 //处理结果
		 Bundle extras=data.getExtras();
		 if(extras!=null)
		 {
		     Bitmap bmp=extras.getParcelable("data");
		     new BitmapDrawable(bmp);
		     avatarView.setImageBitmap(bmp);
			 saveBitmap(bmp);
		 } 
	}
	
	/**
	 * Writes the bitmap to the backup path as JPEG at quality 100, overwriting any earlier crop.
	 * Failures are only printed, so the backup may be stale or missing.
	 */
	public void saveBitmap(Bitmap bitmap){
		File file = new File(Environment.getExternalStorageDirectory(),"/kPie/cache/image/headicon/myHeaderIconBak.jpg");
		try {
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	@Override
	protected void onDestroy() {
		// The backup file is removed on destroy, so an unsaved crop never carries into a later
		// visit, where the save click would otherwise swap it in.
		File file = new File(Environment.getExternalStorageDirectory(),"/kPie/cache/image/headicon/myHeaderIconBak.jpg");
		if(file.exists()&& file.isFile() &&file.canWrite()){
			file.delete();
		}
		// Only a background bitmap is recycled here; the bitmap shown through setImageBitmap is
		// not touched.
		BitmapDrawable bd=(BitmapDrawable) avatarView.getBackground();  
        if(bd!=null)  {  
            avatarView.setBackgroundResource(0);  
            bd.setCallback(null);  
            bd.getBitmap().recycle();  
        }  
		super.onDestroy();
	}
	
	
}
