/*
 * Shows the logged-in user's name and avatar and lets the user replace the avatar with a camera or
 * gallery image. On save it uploads that image and stores the returned URL as the user's head
 * image. initData fills the views from AppContext's login info and registers the clicks. The photo
 * dialog starts request 0 (camera) or 1 (gallery), and onActivityResult turns the result into a
 * compressed image file held in the field file. Saving without such a file just closes the screen;
 * otherwise the file is posted, and a returned URL is sent with UpdateUserInfoRequest, whose
 * handler saves the returned user and closes the screen.
 */
package net.brareto.app.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.brareto.app.R;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.brareto.app.AppContext;
import net.brareto.app.api.NBWebApi;
import net.brareto.app.base.BaseFragment;
import net.brareto.app.bean.Result;
import net.brareto.app.bean.SimpleBackPage;
import net.brareto.app.bean.User;
import net.brareto.app.util.JSONSerializer;
import net.brareto.app.util.JsonObjectutils;
import net.brareto.app.util.ToastUtil;
import net.brareto.app.util.UIHelper;

import org.kymjs.kjframe.widget.RoundImageView;

/**
 * 个人信息：头像 姓名
 */
public class PersonageFragment extends BaseFragment implements View.OnClickListener {
	@InjectView(R.id.fragment_personage_back)
	ImageView imageView_Back;// 返回键
	@InjectView(R.id.fragment_personage_headImage)
	RoundImageView imageView_HeadImage;
	@InjectView(R.id.fragment_personage_save)
	TextView imageView_Save;// 保存

	@InjectView(R.id.fragment_personage_openopencamear)
	LinearLayout linearLayout_Open;
	@InjectView(R.id.fragment_personage_showusername)
	LinearLayout linearLayout_Showusername;// 显示姓名
	@InjectView(R.id.fragment_personage_alterpassword)
	LinearLayout linearLayout_AlterPassword;

	@InjectView(R.id.fragment_personage_username)
	TextView textView_UserName;

	/**
	 * When true, the back button sets result code 600 on the activity before finishing.
	 */
	boolean flag;
	/**
	 * Holds the camera result so takePhpto can read its extras, and is set just before that call.
	 */
	private Intent intent;
	/**
	 * Gallery image, written by the compression thread and read on the main thread after join.
	 */
	Bitmap bitMap = null;
	/**
	 * The compressed avatar waiting to be uploaded. It stays null until a photo is taken or
	 * picked, and the save click tests it.
	 */
	File file;
	/**
	 * DCIM folder on external storage, where camera thumbnails are written.
	 */
	public static final File PATh = new File(Environment
			.getExternalStorageDirectory()
			+ "/DCIM/");

	@Override
	public void onResume() {
		super.onResume();
		// Checked on every resume, so the screen closes whenever the stored login info has no
		// token.
		if (new AppContext().getLoginInfo().getToken()==null) {
			getActivity().finish();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		return inflater
				.inflate(R.layout.fragment_personage, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Injection must precede initData, which reads and registers listeners on the injected
		// views.
		ButterKnife.inject(this, view);
		initData();
	}

	@Override
	public void initData() {
		super.initData();

		User info = AppContext.getInstance().getLoginInfo();
		textView_UserName.setText(info.getName());

		// An empty stored URL, or one equal to the fixed address compared here, shows the bundled
		// default head. Any other URL is loaded asynchronously by Picasso.
		if ("http://app.mall.example".equals(info.getHeadImgUrl())
				|| TextUtils.isEmpty(info.getHeadImgUrl())) {
			imageView_HeadImage.setImageResource(R.drawable.s_head);
		} else {
			Picasso.with(getActivity()).load(info.getHeadImgUrl())
					.into(imageView_HeadImage);
		}

		imageView_Back.setOnClickListener(this);
		imageView_Save.setOnClickListener(this);
		linearLayout_Open.setOnClickListener(this);
		linearLayout_AlterPassword.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fragment_personage_back:
			if (flag) {
				getActivity().setResult(600, new Intent());
			}
			getActivity().finish();
			break;
		case R.id.fragment_personage_openopencamear:

			phptoDialog();// 拍照
			break;
		case R.id.fragment_personage_save:// 保存
			// file.length() is 0 for a file that was never written, so a failed write also takes
			// the else branch and finishes without uploading.
			if (file != null && file.length() > 0) {
				// 文件有效

				AsyncHttpClient client = new AsyncHttpClient();
				RequestParams params = new RequestParams();
				try {
					// A missing file only prints the exception, and the post below still goes out
					// without the part.
					params.put("uploadfile", file);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}

				// Sends a multipart POST with the image under the part name "uploadfile", using a
				// new client on each save.
				client.post(NBWebApi.IMAGE_LOAD_URL, params,
						new AsyncHttpResponseHandler() {
							@Override
							public void onSuccess(int i, Header[] headers,
									byte[] bytes) {
								String json = new String(bytes);
								Result result = JSONSerializer.deserialize(json,
										Result.class);
								// Only ret "0" with a non-empty url starts the second request. In
								// that case the wait dialog stays up until
								// pdateUserInfoRequestHandler hides it.
								if (result != null) {
									if (result.getRet().equals("0")) {
										if (!TextUtils.isEmpty(result.getUrl())) {
											System.out
													.println("======result.getUrl()---"
															+ result.getUrl());
											// 头像地址
											NBWebApi.UpdateUserInfoRequest(
													getActivity(),
													result.getUrl(), "22",
													pdateUserInfoRequestHandler);

										} else {
											hideWaitDialog();
											Toast.makeText(getActivity(),
													"上传失败", Toast.LENGTH_LONG)
													.show();
										}

									} else {
										hideWaitDialog();
										ToastUtil.show(getActivity(),
												result.getError());
									}
								}

							}

							@Override
							public void onFailure(int i, Header[] headers,
									byte[] bytes, Throwable throwable) {
								hideWaitDialog();
								Toast.makeText(getActivity(), "网络错误",
										Toast.LENGTH_LONG).show();
							}
						});
				// The dialog is shown after the post is queued, and the callbacks above hide it
				// later.
				showWaitDialog();

			} else {
				// With no new image there is nothing to upload, so the screen confirms and closes.
				Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_LONG).show();
				getActivity().finish();
			}
			break;

		case R.id.fragment_personage_alterpassword:// 修改密码
			// onActivityResult below handles only request codes 0 and 1, so the result for 30
			// falls to default.
			UIHelper.showSimpleBackForResult(this, 30,
					SimpleBackPage.ALTERPASSWORD, null);
			break;

		default:
			break;
		}

	}

	/**
	 * Builds a bottom-anchored dialog with three choices. Each choice dismisses the dialog first,
	 * and camera and gallery then start requests 0 and 1 that onActivityResult tells apart.
	 */
	private void phptoDialog() {
		final View views = getActivity().getLayoutInflater().inflate(
				R.layout.dialog_photo, null);
		final Dialog aDialog = new Dialog(getActivity(), R.style.dialog);
		aDialog.setContentView(views);

		Window window = aDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.mystyle);

		WindowManager wm = getActivity().getWindowManager();

		Display d = wm.getDefaultDisplay();
		WindowManager.LayoutParams p = window.getAttributes();
		// Sets the dialog window to the full display width.
		p.width = d.getWidth();
		window.setAttributes(p);

		aDialog.show();

		views.findViewById(R.id.txt_paizhao).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						aDialog.dismiss();
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						// Without EXTRA_OUTPUT the camera returns only a small thumbnail bitmap in
						// the "data" extra, which takePhpto reads.
						startActivityForResult(intent, 0);
					}
				});
		views.findViewById(R.id.txt_xaingce).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						aDialog.dismiss();

						Intent i = new Intent(
								Intent.ACTION_PICK,
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						// ACTION_PICK on external images returns a content Uri in data.getData(),
						// which the gallery branch resolves to a file path.
						startActivityForResult(i, 1);
					}
				});

		views.findViewById(R.id.cancle).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						aDialog.dismiss();
					}
				});

	}

	@SuppressLint("SimpleDateFormat")
	public static String getCharacterAndNumber() {
		String res = "";
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		res = formatter.format(curDate);
		return res;
	}

	/**
	 * Returns early, leaving file unchanged, when external storage is not mounted. Otherwise it
	 * points file at a new timestamped name in PATh, writes the thumbnail there and shows it.
	 */
	public void takePhpto(ImageView img) {
		if (!Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			Log.v("TestFile", "SD card is not avaiable/writeable right now.");
			return;
		}
		// Relies on intent having been set from the camera result just before this call.
		Bundle bundle = intent.getExtras();
		Bitmap myBitmap = (Bitmap) bundle.get("data");

		Bitmap bitImage = myBitmap;
		String fileName = getCharacterAndNumber();
		file = new File(PATh, fileName + ".png");
		saveMyBitmap(bitImage, file);
		if (myBitmap != null) {
			img.setImageBitmap(bitImage);
		}
	}

	/**
	 * Compresses at quality 100 and then retries 5 points lower, resetting the buffer each time,
	 * until the JPEG fits. For example, 150 KB at 100 and 98 KB at 95 stops at 95. If quality 0 is
	 * still too large, the next value is -5, compress throws, and the catch leaves the file
	 * unwritten.
	 */
	public void saveMyBitmap(Bitmap mBitmap, File file) {
		try {
			int options = 100;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			mBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
			// Integer division means the loop continues while the output is at least 101 KB
			// (103424 bytes).
			while (baos.toByteArray().length / 1024 > 100) {
				baos.reset();
				options -= 5;
				mBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);

			}
			byte[] bitmapData = baos.toByteArray();
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(bitmapData);
			fos.flush();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * On ret "0" it reads the "user" object from the same JSON, saves it as the login info so
	 * later screens see the new head URL, then toasts and finishes if the fragment is still
	 * attached.
	 */
	AsyncHttpResponseHandler pdateUserInfoRequestHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			hideWaitDialog();
			String json = new String(responseBody);

			Result result = JSONSerializer.deserialize(json, Result.class);

			if (result != null && result.getRet().equals("0")) {
				User info = JsonObjectutils.toObject(json, "user",
						User.class);
				AppContext.getInstance().saveLoginInfo(info);
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_LONG)
							.show();
					getActivity().finish();
				}
			} else {
				// The try swallows any exception from the toast, such as one from a null context
				// after the fragment has detached.
				try {
					Toast.makeText(getActivity(), "保存失败",
							Toast.LENGTH_LONG).show();
				} catch (Exception e) {
				}

			}
		};

		// Hides the wait dialog on a network failure as well, so it does not stay up.
		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			AppContext.showToast("网络错误");
			hideWaitDialog();
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled or failed picks leave file and the avatar unchanged.
		if (resultCode == getActivity().RESULT_OK) {
			switch (requestCode) {
			case 0:
				// 拍照
				intent = data;
				takePhpto(imageView_HeadImage);
				break;
			case 1:
				// 相册
				try {
					// Queries the DATA column of the picked Uri for a file path, then decodes that
					// file at a quarter of its width and height (inSampleSize 4, so 4000×3000
					// becomes 1000×750).
					Uri selectedImage = data.getData();
					String[] filePathColumn = { MediaStore.Images.Media.DATA };

					Cursor cursor = getActivity().getContentResolver().query(
							selectedImage, filePathColumn, null, null, null);
					cursor.moveToFirst();

					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					final String picturePath = cursor.getString(columnIndex);
					cursor.close();

					if (cursor != null) {
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inJustDecodeBounds = false;
						options.inSampleSize = 4; // width，hight设为原来的四分之一
						bitMap = BitmapFactory.decodeFile(picturePath, options);

						// Local copy of the same DCIM path as the static PATh.
						File PATh = new File(Environment
								.getExternalStorageDirectory()
								+ "/DCIM/");// 图片存放在DCIM

						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyyMMddHHmmss");
						String timeStamp = sdf.format(new Date());
						String fileName = timeStamp + ".jpg";

						// file is assigned before compression, so the save click sees it once join
						// returns.
						file = new File(PATh, fileName);

						// Compresses at 100 and, if that is over 3 MB by integer division (4 MB or
						// more), decodes the file again with inSampleSize equal to that MB count.
						// BitmapFactory rounds the sample down to a power of two, so 5 becomes 4.
						// The loop then tries quality 100, 90, down to 10, and if the image is
						// still too large it makes a final attempt at 5 and stops.
						Thread compressThread = new Thread(
								new Runnable() {

									@Override
									public void run() {

										int options = 100;
										ByteArrayOutputStream baos = new ByteArrayOutputStream();
										bitMap.compress(
												Bitmap.CompressFormat.JPEG,
												100, baos);
										if ((baos.toByteArray().length / 1024 / 1024) > 3) // 判断如果图片大于3M,进行压缩避免在生成图片（BitmapFactory.decodeStream）时溢出
										{

											BitmapFactory.Options options1 = new BitmapFactory.Options();

											options1.inJustDecodeBounds = false;
											options1.inSampleSize = (baos
													.toByteArray().length / 1024 / 1024); // 1表示不缩放

											bitMap = BitmapFactory.decodeFile(
													picturePath, options1);
										}
										bitMap.compress(
												Bitmap.CompressFormat.JPEG,
												100, baos);
										while (baos.toByteArray().length / 1024 > 100) {
											baos.reset();
											if (options <= 0) {
												options += 5;
												bitMap.compress(
														Bitmap.CompressFormat.JPEG,
														options, baos);
												break;
											}
											bitMap.compress(
													Bitmap.CompressFormat.JPEG,
													options, baos);
											options -= 10;
										}
										try {

											FileOutputStream fos = new FileOutputStream(
													file);
											fos.write(baos.toByteArray());
											fos.flush();
											fos.close();
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								});
						compressThread.start();
						// join blocks the main thread for the whole compression, and it also makes
						// the thread's writes to bitMap visible here.
						compressThread.join(); // 保存前文件须已写完

						imageView_HeadImage.setImageBitmap(bitMap);
					}

				} catch (Exception e) {
					// Any failure in this branch, such as a null cursor or an interrupted join, is
					// only printed.
					e.printStackTrace();
				}
			// The gallery case has no break and falls through to here, which only breaks.
			default:
				break;
			}
		}
	}
}
