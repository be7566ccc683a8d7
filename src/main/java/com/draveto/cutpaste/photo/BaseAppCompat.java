/*
 * Serves as a base activity that gives subclasses shared helpers for interstitial and banner ads,
 * a loading dialog, background work, sharing images, opening store or social pages, and basic
 * bitmap and file operations. UI work is routed through handlerDoWork, which posts an IHandler to
 * mIHandlerHandler so its doWork runs later on that handler's thread rather than inside the
 * caller. The interstitial lives in one field that loadAdmobFullScreend creates and reloads after
 * each close, and that both show methods read, so loading must come first. Sharing methods build a
 * content URI through a FileProvider on Android N and later, or a file URI on older versions.
 */
package com.draveto.cutpaste.photo;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.draveto.mylibs.ConfigLibs;
import com.draveto.mylibs.asyntask.AsyncCallBack;
import com.draveto.mylibs.asyntask.AsyncTaskLoader;
import com.draveto.mylibs.asyntask.IDoBackGround;
import com.draveto.mylibs.asyntask.IHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class BaseAppCompat extends AppCompatActivity {
	/**
	 * Set only by loadAdmobFullScreend and null until then, so both show methods need that call
	 * first; each close replaces it with a freshly loading ad.
	 */
	private InterstitialAd mInterstitialAdmob;


	// admob

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Initializes the ads SDK before any banner or interstitial in this activity is built.
		MobileAds.initialize(this, Config.APP_ID);


		asyncTaskLoader = new AsyncTaskLoader();

	}

	/**
	 * Null whenever no dialog is on screen; showLoading and dismissLoading both test and reset it
	 * inside handler callbacks, so the check and the change happen together on one thread.
	 */
	private ProgressDialog mProgressDialog;

	public void showLoading() {
		// Works as a toggle: if a dialog already exists it is dismissed and cleared instead of a
		// second one being shown.
		handlerDoWork(new IHandler() {

			@Override
			public void doWork() {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				} else {
					mProgressDialog = new ProgressDialog(BaseAppCompat.this);
					// Not cancelable, so only dismissLoading or a second showLoading call removes
					// it.
					mProgressDialog.setCancelable(false);
					mProgressDialog.setMessage("Processing...");
					mProgressDialog.show();
				}
			}
		});

	}

	public void dismissLoading() {
		handlerDoWork(new IHandler() {

			@Override
			public void doWork() {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}

			}
		});
	}

	public AsyncTaskLoader asyncTaskLoader;

	/**
	 * Returns at once; the task is created and started later, when the posted IHandler runs.
	 */
	public void doBackGround(final IDoBackGround mIDoBackGround) {

		handlerDoWork(new IHandler() {

			@Override
			public void doWork() {
				// A new loader is built for each call and replaces the field, so cancelling
				// through asyncTaskLoader reaches only the most recent task.
				asyncTaskLoader = new AsyncTaskLoader();

				asyncTaskLoader.execute(new AsyncCallBack(null) {

					@Override
					public void workToDo() {
						super.workToDo();
						// Passes the loader's cancelled flag so the callback can stop early; it
						// reads the field when it runs, not when the task was created.
						mIDoBackGround.onDoBackGround(asyncTaskLoader
								.isCancelled());
					}

					@Override
					public void onComplete() {
						super.onComplete();
						mIDoBackGround.onComplelted();
					}

					@Override
					public void onCancelled() {
						super.onCancelled();
					}

					@Override
					public void onCancelled(boolean cancel) {
						super.onCancelled(cancel);
					}

				});
			}
		});

	}

	/**
	 * Single callback for two outcomes: the interstitial was not ready, or it was shown and then
	 * closed.
	 */
	public interface AdLoadListener {
		void onAdFailOrClose();
	}

	public void handlerDoWork(IHandler mIHandler) {
		// Message code 0 carries the IHandler as obj; handleMessage ignores the code and only
		// casts obj.
		Message msg = mIHandlerHandler.obtainMessage(0, mIHandler);
		mIHandlerHandler.sendMessage(msg);
	}

	/**
	 * Created without a Looper, so it binds to the looper of the thread that constructs the
	 * activity, and every doWork runs there.
	 */
	final Handler mIHandlerHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			IHandler mIHandler = (IHandler) msg.obj;
			mIHandler.doWork();
		}

		;
	};

	public void loadAdmobFullScreend() {
		mInterstitialAdmob = new InterstitialAd(BaseAppCompat.this);
		mInterstitialAdmob.setAdUnitId(Config.ADMOB_FULL);
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAdmob.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				// Starts loading a replacement right after a close, so a later show finds a loaded
				// ad rather than a spent one.
				loadAdmobFullScreend();
			}

			@Override
			public void onAdFailedToLoad(int i) {
				super.onAdFailedToLoad(i);
			}

			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
			}
		});
		mInterstitialAdmob.loadAd(adRequest);
	}

	public void showAdmobFullScreen() {
		handlerDoWork(new IHandler() {
			public void doWork() {
				// If the ad has not finished loading, nothing is shown and nothing is reported
				// back.
				if (mInterstitialAdmob.isLoaded())
					mInterstitialAdmob.show();
			}
		});
	}

	public void showAdmobFullWithListener(final AdLoadListener listener) {
		// Replaces the listener installed by loadAdmobFullScreend; the reload on close restores a
		// plain instance with the default listener.
		mInterstitialAdmob.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				loadAdmobFullScreend();
				listener.onAdFailOrClose();
				super.onAdClosed();
			}
		});
		// Runs directly, not through the handler, so the listener may fire synchronously before
		// this method returns when no ad is loaded.
		if (mInterstitialAdmob.isLoaded())
			mInterstitialAdmob.show();
		else
			listener.onAdFailOrClose();
	}

	public void addAdmobBaner(int layoutId, AdSize adSize) {
		// The id must name a LinearLayout in the current content view; a missing id leaves null
		// and addView then throws.
		LinearLayout layout = findViewById(layoutId);
		AdView mAdView = new AdView(this);
		mAdView.setAdSize(adSize);
		mAdView.setAdUnitId(Config.ADMOB_ID);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		// Each event is only logged with an empty tag; nothing reaches the caller.
		mAdView.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				Log.e("", "onAdClosed");
			}

			@Override
			public void onAdFailedToLoad(int i) {
				super.onAdFailedToLoad(i);
				Log.e("", "onAdFailedToLoad");
			}

			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
				Log.e("", "onAdLeftApplication");
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				Log.e("", "onAdLoaded");
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
				Log.e("", "onAdOpened");
			}
		});

		layout.addView(mAdView);
	}

	/**
	 * Same as the overload above, except the caller's listener receives the ad events instead of
	 * the logging one.
	 */
	public void addAdmobBaner(int layoutId, AdSize adSize, AdListener adListener) {
		LinearLayout layout = findViewById(layoutId);
		AdView mAdView = new AdView(this);
		mAdView.setAdSize(adSize);
		mAdView.setAdUnitId(Config.ADMOB_ID);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		mAdView.setAdListener(adListener);

		layout.addView(mAdView);
	}


	//Follow instagram
	public void followInstagram() {
		Uri uri = Uri
				.parse("http://instagram.com/_u/" + ConfigLibs.DEV_INSTA);
		Intent insta = new Intent(Intent.ACTION_VIEW, uri);

		// Pins the intent to the Instagram app; if it is not installed, startActivity throws and
		// the catch opens the web profile instead.
		insta.setPackage("com.instagram.android");

		try {
			startActivity(insta);
		} catch (ActivityNotFoundException anfe) {
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://instagram.com/" + ConfigLibs.DEV_INSTA)));
		}

	}

	public void showDetailApp(String appName) {
		// Any failure, for example no app handling market links, is swallowed, so the call can
		// silently do nothing.
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + appName));
			startActivity(intent);
		} catch (Exception ex) {
		}
	}

	public void shareImageAndText(String filePath, String subject, String shareText) {
		File imageFileToShare = new File(filePath);
		// Takes the text after the last dot: "photo.png" gives "png" and then "image/png". With no
		// dot, lastIndexOf returns -1, so the whole name is used, and an unknown extension leaves
		// the type null.
		String extension = imageFileToShare.getName().substring(imageFileToShare.getName().lastIndexOf(".") + 1);
		MimeTypeMap mime = MimeTypeMap.getSingleton();
		String type = mime.getMimeTypeFromExtension(extension);
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType(type);
		Uri photoURI;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// The authority string must match the provider declared for the app, or getUriForFile
			// throws.
			photoURI = FileProvider.getUriForFile(BaseAppCompat.this,
					"com.draveto.cutpaste.photo.provider",
					imageFileToShare);
		} else {
			photoURI = Uri.fromFile(imageFileToShare);
		}
		shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
		startActivity(Intent.createChooser(shareIntent, "Share using"));
	}

	public void sentPhotosShare(String filePath, String subject, String shareText, String packNameApp) {
		File imageFileToShare = new File(filePath);
		String extension = imageFileToShare.getName().substring(imageFileToShare.getName().lastIndexOf(".") + 1);
		MimeTypeMap mime = MimeTypeMap.getSingleton();
		String type = mime.getMimeTypeFromExtension(extension);
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType(type);

		Uri photoURI;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			photoURI = FileProvider.getUriForFile(BaseAppCompat.this,
					"com.draveto.cutpaste.photo.provider",
					imageFileToShare);
		} else {
			photoURI = Uri.fromFile(imageFileToShare);
		}

		Log.e("Kiemtra", "photoURI = " + photoURI);

		shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);

		shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);

		PackageManager pm = getPackageManager();
		boolean sharedSuccess = false;
		// Lists every activity able to receive this share; the first whose package name starts
		// with packNameApp is chosen, since it is a prefix match.
		List<ResolveInfo> resolveInfo = pm.queryIntentActivities(shareIntent, 0);
		for (ResolveInfo info : resolveInfo) {
			if (!info.activityInfo.packageName.startsWith(packNameApp))
				continue;
			ActivityInfo activity = info.activityInfo;
			ComponentName componentName = new ComponentName(
					activity.applicationInfo.packageName, activity.name);
			// Category and flags go on the shared intent only once a match is found, so the store
			// fallback gets a separate intent.
			shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			shareIntent.setComponent(componentName);
			sharedSuccess = true;
			break;
		}

		if (sharedSuccess)
			startActivity(shareIntent);
		else {
			// When no installed app matches, the store page for packNameApp opens instead.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData(Uri.parse("market://details?id=" + packNameApp));

			startActivity(intent);
		}
	}

	public String saveBitmapToLocal(String path, Bitmap thePhoto) {
		File file = new File(path);
		// Try-with-resources closes the stream on both paths; the path is returned on success and
		// null on any open or write failure.
		try (FileOutputStream fos = new FileOutputStream(file)) {
			thePhoto.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			return path;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public void updateMedia(String path) {
		// Null MIME types and a null callback let the scanner infer the type, and the caller is
		// never told when the scan ends.
		MediaScannerConnection.scanFile(
				getApplicationContext(),
				new String[]{path},
				null,
				null);
	}

	public Bitmap scaleBitmap(Bitmap source, int size) {
		Bitmap newBitmap = null;
		// Used only in the landscape branch: 1200x600 with size 300 gives 600 * (300/1200f) = 150,
		// so the result is 300x150.
		int newValue = (int) (source.getHeight() * ((float) size / source
				.getWidth()));
		// The longer side becomes size and the other keeps the ratio: portrait 600x1200 with size
		// 300 gives height 300 and width 600*300/1200 = 150.
		if (source.getWidth() < source.getHeight()) {
			int newHeight = size;
			int newWidth = source.getWidth() * newHeight / source
					.getHeight();
			newBitmap = Bitmap.createScaledBitmap(source, newWidth, newHeight,
					true);
		} else if (source.getWidth() > source.getHeight()) {

			int newWidth = size;

			newBitmap = Bitmap.createScaledBitmap(source, newWidth, newValue,
					true);

		} else {
			// Square input is scaled to size by size.
			newBitmap = Bitmap.createScaledBitmap(source, size, size, true);
		}
		return newBitmap;
	}

	public Bitmap getSquareBitmap(Bitmap source) {
		Bitmap result = source;
		// Crops the top-left square whose side is the shorter edge: 800x600 gives the 600x600
		// region starting at (0,0), with no centering.
		if (source.getHeight() < source.getWidth()) {
			result = Bitmap
					.createBitmap(result, 0, 0, source.getHeight(),
							source.getHeight());
		} else {
			result = Bitmap
					.createBitmap(result, 0, 0, source.getWidth(),
							source.getWidth());
		}
		return result;
	}

	public int dp(float value) {
		// Rounds up, so density 1.5 and value 3 give 4.5, then 5 pixels.
		return (int) Math.ceil(getResources().getDisplayMetrics().density
				* value);
	}

	public void openStore() {
		// As in showDetailApp, a missing handler for the link is swallowed.
		try {
			Intent intentStore = new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/developer?id=" + ConfigLibs.DEV_STORE));
			startActivity(intentStore);
		} catch (Exception ex) {
		}
	}

	public void showToast(String text){
		// Uses the short duration and this activity as context.
		Toast.makeText(this,text,Toast.LENGTH_SHORT).show();
	}
}
