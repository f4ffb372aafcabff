/*
 * Prepares the splash screen and then moves on from it. initData picks a background from the
 * splashimgurl key and the bitmap f_2 returns for it, and shows the badge matching the
 * UMENG_CHANNEL value. It then calls doLogin, after 1600 ms the first time in the process and at
 * once on later calls. doLogin opens MainActivity or GuideActivity depending on the firstLogin
 * flag and finishes the splash activity.
 */
package com.garnerel.parent.main.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.a.a.b.f_2;
import com.dorlevel.tools.b.b_2;
import com.dorlevel.tools.b.f;
import com.garnerel.parent.R;
import com.garnerel.parent.main.view.GuideActivity;
import com.garnerel.parent.main.view.MainActivity;

public class SplashPresenter {
	
	private final String TAG = SplashPresenter.class.getSimpleName();
	
	/**
	 * Static, so it lasts across splash activity instances for the life of the process; it becomes
	 * true as soon as the delayed task is posted, so only the first initData waits.
	 */
	private static boolean hasStartedFlag = false;
	
	private Handler handler = new Handler();
	
	private Activity mAct;

	public SplashPresenter(Activity mAct)
	{
		this.mAct = mAct;
	}
	
	public void initData() 
	{
			String url = f.b("splashimgurl","");
			// An empty url and a null bitmap both fall back to making the splash_bg layout
			// visible.
			if(!"".equals(url))
			{
				Bitmap b=f_2.a().a(url);
				if(b!=null)
				{
					 BitmapDrawable img=new BitmapDrawable(b);  
					((RelativeLayout)mAct.findViewById(R.id.rl_splash)).setBackgroundDrawable(img);
				}
				else
				{
					((LinearLayout)mAct.findViewById(R.id.splash_bg)).setVisibility(View.VISIBLE);
				}
			}
			else
			{
				
				((LinearLayout)mAct.findViewById(R.id.splash_bg)).setVisibility(View.VISIBLE);
			}
			
			try
			{
				// Each badge is VISIBLE only for its own channel name and INVISIBLE otherwise, so
				// it keeps its space in the layout; an exception here is only printed and leaves
				// the badges as the layout set them.
				String channelName = b_2.c(mAct,"UMENG_CHANNEL");
				ImageView qihu=((ImageView)mAct.findViewById(R.id.qihu360));
				ImageView qq=((ImageView)mAct.findViewById(R.id.splash_qq));
				if(channelName.equals("qihu360"))
				{
					qihu.setVisibility(View.VISIBLE);
				}
				else
				{
					qihu.setVisibility(View.INVISIBLE);
				}
				
				if(channelName.equals("qq"))
				{
					qq.setVisibility(View.VISIBLE);
				}
				else
				{
					qq.setVisibility(View.INVISIBLE);
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			
			
		    new StringBuilder("splash 是否启动过loading页面: ").append(hasStartedFlag);
		    if (!hasStartedFlag) 
		    {
		      handler.postDelayed(new Runnable() 
		      {
		        @Override
		        public void run() 
		        {
		          // Skips starting the next screen if the splash activity was closed during the
		          // 1600 ms wait.
		          if (!mAct.isFinishing())
		          {
		            doLogin();
		          }
		        }
		      }, 1600);
		      hasStartedFlag = true;
		    } 
		    else 
		    {
		      doLogin();
		    }
	}

	final void doLogin() 
	{
		// With firstLogin set, MainActivity opens for either result of the user_id test; without
		// it GuideActivity opens. Each path finishes the splash activity so that back does not
		// return to it.
		if (f.b("firstLogin")) 
		{
			String userId = f.b("user_id", "");
			if (b_2.b(userId)) 
			{
				Intent intent = new Intent(mAct, MainActivity.class);
				mAct.startActivity(intent);
				mAct.finish();
			}
			else
			{
				Intent intent =new Intent(mAct,MainActivity.class);
				mAct.startActivity(intent);
				mAct.finish();
			}
		} 
		else 
		{
			Intent intent = new Intent(mAct, GuideActivity.class);
			mAct.startActivity(intent);
			mAct.finish();
		}
	}		
}
