/*
 * Runs the splash screen's logic. showNetPic reads a saved image URL from preferences, loads it
 * synchronously through Universal Image Loader and passes any resulting drawable to the
 * ISplashModel owner. showLoadAlpha stores the activity, gives HlsApplication a MSG_SPLASH_LOADING
 * message targeted at handler, and then requests source data. When that message reaches
 * handleMessage, doLogin picks the main tabs or the guide screen from the firstLogin preference
 * and asks the owner to finish. doLogin reads mAct, so showLoadAlpha has to run before the message
 * can be delivered.
 */
package com.garnerel.parent.presenter.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.dorlevel.tools.helper.HttpHelper;
import com.dorlevel.tools.helper.PrefsHelper;
import com.garnerel.application.HlsApplication;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.parent.presenter.guide.GuideActivity;
import com.garnerel.parent.presenter.index.MainTabActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class SplashModel implements ParentHandleMsgInterface {
	/**
	 * Package-private and written only by showLoadAlpha; it stays null until then, and the handler
	 * passes it to doLogin.
	 */
	Activity mAct;
	
    private final String TAG = "SplashModel";

	/**
	 * Bound to the Looper of the thread that creates the model. Message MSG_SPLASH_LOADING routes using the
	 * activity stored by showLoadAlpha.
	 */
	public Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// load-complete message handed to HlsApplication in showLoadAlpha
			case MSG_SPLASH_LOADING:
				doLogin(mAct);
				break;

			default:
				break;
			}
		}
    };

	/**
	 * Owner callbacks, fixed at construction; doLogin calls finish on it after starting the next
	 * screen.
	 */
	private ISplashModel iModel;
	
    public SplashModel(ISplashModel iModel){
    	this.iModel =  iModel;
    }
    
    private Bitmap initBitmap(String sPicPath) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// First pass: with this flag set, decodeFile only fills opts.outWidth and outHeight and
		// allocates no pixels.
		opts.inJustDecodeBounds = true;
		Bitmap templateBitmap = BitmapFactory.decodeFile(sPicPath, opts);
		opts.inSampleSize = calculateInSampleSize(opts, opts.outWidth);
		// The flag must be cleared again or the second decode would also return no bitmap.
		opts.inJustDecodeBounds = false;

		Bitmap bqBitmap = BitmapFactory.decodeFile(sPicPath, opts);

		return bqBitmap;
	}
    
    /**
     * Divides the width by reqWidth and rounds to the nearest integer, for example 1080 / 400 =
     * 2.7, which gives 3; a width at or below reqWidth keeps 1.
     */
    private int calculateInSampleSize(BitmapFactory.Options opts, int reqWidth ) {
		int width = opts.outWidth;

		int inSampleSize = 1;
		if (width > reqWidth) {
			int widthRatio = Math.round((float) width / (float) reqWidth);
			inSampleSize = widthRatio;
		}

		return inSampleSize;
	}
    
    public String getSplashUrl(){
    // Falls back to the empty default when no URL has been stored under splashimgurl.
    String url =	PrefsHelper.getStringOrDefault("splashimgurl", "");
	System.out.println("hlstest:=>splashurl "+url);
	return url;
	
    }
	
	public Drawable getDrawable(String key){
		// Later builder calls override earlier ones, so memory caching ends up off
		// (cacheInMemory(false) comes last) and disk caching on (cacheOnDisc() comes after
		// cacheOnDisk(false)).
		DisplayImageOptions options = new DisplayImageOptions.Builder().resetViewBeforeLoading().cacheInMemory().cacheInMemory(false).cacheOnDisk(false).cacheOnDisc().imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.bitmapConfig(Bitmap.Config.ARGB_8888)
		.handler(new Handler()).build();
		// loadImageSync blocks the calling thread until the image is loaded or fails, and gives
		// null on failure.
		Bitmap bitmap = ImageLoader.getInstance().loadImageSync(key, options);
		if(bitmap!=null){
		Drawable drawable = new BitmapDrawable(bitmap);
		return drawable;
		}else{
			return null;
		}
	}
	
	
    public void showNetPic(){
		String url = getSplashUrl();
		Drawable drawable = getDrawable(url);
		System.out.println("hlstest:=>showNetPic "+url);
		// On a failed or missing image the owner is not called, so the layout keeps its own image.
		if (drawable != null) {
			System.out.println("hlstest:=>drawable != null ");
			iModel.setBackgroundDrawable(drawable);
		}else{
                System.out.println("hlstest:=>drawable == null ");
		}
    	
    }
    
    /**
     * mAct must be set before message MSG_SPLASH_LOADING is registered, because doLogin reads it when the message
     * arrives.
     */
    public void showLoadAlpha(Activity act){
    	mAct = act;
    	// obtainMessage makes handler the target, so whoever later sends this message reaches
    	// handleMessage with MSG_SPLASH_LOADING.
    	HlsApplication.getInstance().setLoadCompleteMsg( handler.obtainMessage(MSG_SPLASH_LOADING));
    	HlsApplication.getInstance().reqSourceParamData();
    }

    
    /**
     * Reads the named meta-data value from the app's manifest through HttpHelper.
     */
    public String getChannel(Context context){
    	return HttpHelper.getRequiredMetaData(context, "UMENG_CHANNEL");
    }
    
    
    /**
     * In doLogin, true leads to MainTabActivity and false to GuideActivity.
     */
    public boolean isFirstLogin(){
    	return PrefsHelper.getBoolean("firstLogin");
    }
    
    public String getUserID(){
    	return PrefsHelper.getStringOrDefault("user_id", "");
    }
    public void openMainActivity(Activity mAct){
     mAct.startActivity(new Intent(mAct,MainTabActivity.class));   	
    }
    
    public void openGuideActivity(Activity mAct){
     mAct.startActivity(new Intent(mAct,GuideActivity.class));   	
    }
    
    
    /**
     * Both branches of the user ID check open MainTabActivity, so the ID does not change the
     * result. Every path ends with iModel.finish(), which keeps the splash screen out of the back
     * stack.
     */
    public void doLogin(Activity act) {
     	if(isFirstLogin()){
    		if(!HttpHelper.isBlank(getUserID())){
                openMainActivity(act);
                iModel.finish();
    		}
    		else{
    			openMainActivity(act);
                iModel.finish();
    		}
    		
    	}else{
    		openGuideActivity(act);
            iModel.finish();
    	}

        
    }
    

}
