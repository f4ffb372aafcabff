/*
 * Shows a banner's target page in a WebView and lets that page drive the app. The AddInfo passed
 * as the "addInfo" intent extra supplies the URL, which onResume loads after resetting cookies and
 * syncing them for it. A loading dialog stays up until a page finishes. Links on the same host
 * stay in the WebView, and others go to external apps. Page script reaches the app through the
 * "hls" bridge to open screens or hand over share data. After each page load the activity asks the
 * page for that data while shareInfo is null, and the share popup's options pass shareInfo to
 * HlsShareUtils.
 */
package com.garnerel.common.ad.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.hebg3lib.R;
import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.dorlevel.tools.helper.PrefsHelper;
import com.dorlevel.tools.view.LoadingDialog;
import com.garnerel.common.HlsShareUtils;
import com.garnerel.common.PopWindowUtil;
import com.garnerel.common.ad.pojo.AddInfo;
import com.garnerel.common.ad.pojo.ShareInfo;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLDecoder;

/** 广告网页
*/
@SuppressLint("SetJavaScriptEnabled")
public class AdWebActivity extends Activity {

	private final String TAG = "AdWebActivity";
	/**
	 * The prefix and suffix wrap the URL to form the analytics page name, e.g. url x gives
	 * "ad_xpage".
	 */
	private final String ADD = "ad_";
	private final String PAGE = "page";
	WebView webView;
	
	private TextView tilte;// 标题
	private Button back;// 返回按钮
	private Button share;// 分享
	
	private AddInfo addInfo;
	
	private String url;
	
	/**
	 * The bridge class starts activities through this reference.
	 */
	Activity mContext = this;
	//分享弹框
	PopWindowUtil popWindow;
	//分享弹出框的view
    View popupWindow_share;
    //分享助手
    HlsShareUtils shareUtil = null;
	/**
	 * Null until the page calls setShareInfo. While it is null, getJsShareInfo keeps asking the
	 * page for it.
	 */
	ShareInfo shareInfo = null;
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster);
        
        try {
	        // Dismissed in onPageFinished once a page has loaded.
	        dialog =  new LoadingDialog(this);
	        dialog.show();
	        
			webView = (WebView) findViewById(R.id.poster_webview);
			webView.setBackgroundResource(R.drawable.transparent);
			// Supplied by the caller. onResume and onPause read its url and position.
			addInfo = (AddInfo) this.getIntent()
					.getSerializableExtra("addInfo");
			// 做解析工作的关键方法
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
	
			tilte = (TextView) findViewById(R.id.tv_title);
			webView = (WebView) findViewById(R.id.poster_webview);
			back = (Button) findViewById(R.id.btn_title_menu_back);
			share = (Button) findViewById(R.id.btn_title_menu_share);
			
			// The popup view is built by initPopupWindow later in this method, before any click
			// can happen. popWindow is created anew on each click, and the popup's close button
			// uses the instance created here.
			share.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					popWindow = new PopWindowUtil(AdWebActivity.this, popupWindow_share);
	                popWindow.openView(v, Gravity.BOTTOM);
				}
			});
			back.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});
			
			//popupwindow初始化
			initPopupWindow();
			// init share --------------
			shareUtil = new HlsShareUtils(this, this.getPackageName());
			this.getPackageName();
        } catch(Exception e) {
        	ErrorReporter.reportError("", e);
        }
    }

	LoadingDialog dialog;

	/**
	 * Js Share 调用后，设置ShareInfo的值
	 */
	final void getJsShareInfo() {
		if(shareInfo == null) {
			// Posted rather than run inline, so the script call happens after the current callback
			// returns. A share click therefore passes the shareInfo value held at the moment of
			// the click.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					webView.loadUrl("javascript:hls_doshare();");
				}
			});
		}
	}

	/**
	 * Created during construction, so it posts to the thread that created the activity.
	 */
	private Handler mHandler = new Handler();
	
	/**
	 * 初始化分享的PopupWindow
	 */
	private void initPopupWindow() {
		// Inflated without a parent; PopWindowUtil shows it when the share button is clicked.
		popupWindow_share = View.inflate(this, R.layout.popup_window_share, null);
        // 分享qq
        RelativeLayout share_qq = (RelativeLayout) popupWindow_share.findViewById(R.id.share_qq);
        // Each share option first asks the page for share data if none is stored, then shares with
        // the current shareInfo.
        share_qq.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getJsShareInfo();
				shareUtil.shareToQQ(shareInfo, AdWebActivity.this);
			}
		});
        // 分享qq空间
        RelativeLayout share_qq_zone = (RelativeLayout) popupWindow_share.findViewById(R.id.share_qq_zone);
        share_qq_zone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getJsShareInfo();
				shareUtil.shareToQzone(shareInfo, AdWebActivity.this);
			}
		});
        // 分享wx
        RelativeLayout share_wx = (RelativeLayout) popupWindow_share.findViewById(R.id.share_wx);
        share_wx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getJsShareInfo();
				shareUtil.shareToWx(shareInfo, AdWebActivity.this);
			}
		});
        // 分享wx朋友圈
        RelativeLayout share_wx_zone = (RelativeLayout) popupWindow_share.findViewById(R.id.share_wx_zone);
        share_wx_zone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getJsShareInfo();
				shareUtil.shareToWxZone(shareInfo, AdWebActivity.this);
			}
		});
      //点击X，关闭popwindow
        ImageView btn_register_concle = (ImageView) popupWindow_share.findViewById(R.id.btn_register_concle);
        btn_register_concle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popWindow.closePopupWindow();
			}
		});
	}
	
	@Override
    public void onResume() {
        super.onResume();
        try {
	        // Runs on every resume, so returning to the activity reloads the page from the ad URL.
	        this.url = addInfo.url;
	        
	        //同步Cookie
	        CookieSyncManager.createInstance(this);
	        CookieManager cookieManager = CookieManager.getInstance();
	        // All WebView cookies are cleared before HttpHelper syncs cookies for this URL, so
	        // cookies left from earlier pages do not carry over beyond what the sync writes.
	        cookieManager.removeAllCookie();
	        HttpHelper.syncCookiesToWebView(this.url);
	        
	        webView.setWebViewClient(new PosterWebViewClient());
			// 做解析工作的关键方法
			webView.getSettings().setJavaScriptEnabled(true);
			// 把自己提供的接口加入进去，这样h5的js才可以调用到这个接口，从而实现js和Java交互。
			webView.addJavascriptInterface(new AdNativeJsAdapter(), "hls");
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			webView.loadUrl(this.url);
			
			String cookieStr = CookieManager.getInstance().getCookie(this.url);
	        // Position 3 is left out of page tracking. onPause checks the same condition, so start
	        // and end calls stay paired.
	        if(addInfo.position != 3) {
	        	tilte.setText("");
				// 友盟浏览页面统计
				MobclickAgent.onPageStart(ADD + url + PAGE);
				MobclickAgent.onResume(this);
	        }
        } catch(Exception e) {
        	ErrorReporter.reportError("", e);
        }
    }
	
	@Override
	public void onPause() {
		super.onPause();
		// Uses the same page name as onResume, so the analytics start and end calls match.
		if(addInfo.position != 3) {
			// 友盟浏览页面统计
			MobclickAgent.onPageEnd(ADD + url + PAGE);
			MobclickAgent.onPause(this);
		}
		// Closes the share popup so it is not left showing over the paused activity.
		if (popWindow != null && popWindow.isShowPopWindow()) {
			popWindow.closePopupWindow();
		}
    }

	// -----------------------------------------------------------------------------
	// 网页内部类
	// -----------------------------------------------------------------------------

	class PosterWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every path returns true, so the WebView never loads a URL by itself. A same-host
			// link is loaded explicitly: with ad host a.com, a link to A.COM/x stays inline. A
			// link to b.com/x, or one with no host, goes to an external app.
			if (url.startsWith("http:") || url.startsWith("https:")) {
				String adHost = Uri.parse(AdWebActivity.this.url).getHost();
				if (adHost != null && adHost.equalsIgnoreCase(Uri.parse(url).getHost())) {
					view.loadUrl(url);
				} else {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}
			} else if(url.startsWith("tel:")) {
				Intent intent = new Intent("android.intent.action.VIEW",  
                 Uri.parse(url));  
                startActivity(intent);				
			}
			// URLs with any other scheme are dropped without action.
			return true;
		}
		
		// 证书校验失败时不再继续加载
		@Override
		public void onReceivedSslError(WebView view,SslErrorHandler handler, SslError error) { 
			// Cancelling stops the load of the page whose certificate check failed.
			handler.cancel() ;
			} 

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if(dialog.isShowing()) {
				dialog.dismiss();
			}
		    // Runs after every finished page, so navigation inside the WebView triggers another
		    // share-data request while shareInfo is null.
		    getJsShareInfo();
		}
	}

	/**
	 * 供网页JS调用的接口
	 */
	public class AdNativeJsAdapter {

		public static final String TAG = "AdNativeJsAdapter";

		/**
		 * 打开注册页面
		 */
		@JavascriptInterface
		public void openRegisterPage() {
			// Registration opens only when no user id is saved. Otherwise a toast says the user is
			// already logged in.
			if (HttpHelper.isBlank(getSavedUserId())) {
				Intent intent = new Intent();
				intent.setClassName(mContext,
						"com.garnerel.parent.presenter.register.RegisterS1Activity");
				mContext.startActivity(intent);
			} else {
				HttpHelper.showToast(mContext, "您已经登录,无需注册");
			}
		}

		/**
		 * 跳到老师列表
		 */
		@JavascriptInterface
		public void openTeacherListPage() {
			Intent intent = new Intent();
			intent.setClassName(mContext,
					"com.garnerel.parent.presenter.teacherfilter.TeacherFilterWraperActivity");
			mContext.startActivity(intent);
			// Each navigation method finishes this activity after starting the target screen.
			closeActivity();
		}

		/**
		 * 打开老师主页
		 * 
		 * @param teacher_id 老师id
		 */
		@JavascriptInterface
		public void openTeacherHomePage(String teacher_id) {
			// A blank id is ignored, and the activity stays open.
			if (HttpHelper.isBlank(teacher_id)) {
				return;
			}
			Intent intent = new Intent();
			intent.setClassName(mContext,
					"com.garnerel.parent.presenter.teacherhomepage.TeacherHomePageActivity");
			intent.putExtra("teacher_id", teacher_id);
			mContext.startActivity(intent);
			closeActivity();
		}

		/**
		 * 跳转到发单页
		 */
		@JavascriptInterface
		public void openNeedOrderPage() {
			checkIsLogin();
			Intent intent = new Intent();
			intent.setClassName(mContext,
					"com.garnerel.parent.presenter.needorder.CreateNeedOrderActivity");
			mContext.startActivity(intent);
			closeActivity();
		}

		/**
		 * 跳转到老师列表
		 */
		@JavascriptInterface
		public void openTeacherListPage(String vardata) {
			checkIsLogin();
			// Blank data returns early and leaves this activity open.
			if (HttpHelper.isBlank(vardata)) {
				return;
			}
			try {
				JSONObject obj = new JSONObject(vardata);
				JSONObject reqmetaObj = obj.getJSONObject("reqmeta");

				// All four values are read before anything is stored. A missing key therefore
				// throws before preferences change and before a screen starts, and the activity is
				// closed either way.
				String gradeName = reqmetaObj.getString("gradeName");
				String gradeValue = reqmetaObj.getString("gradeValue");
				String subjectName = reqmetaObj.getString("subjectName");
				String subjectValue = reqmetaObj.getString("subjectValue");

				// The filter values reach the next screen through PrefsHelper rather than intent
				// extras, under the same key names.
				Intent intent = new Intent();
				intent.setClassName(mContext,
						"com.garnerel.parent.presenter.teacherfilter.TeacherFilterWraperActivity");
				PrefsHelper.putString("gradeName", gradeName);
				PrefsHelper.putString("gradeValue", gradeValue);
				PrefsHelper.putString("subjectName", subjectName);
				PrefsHelper.putString("subjectValue", subjectValue);
				mContext.startActivity(intent);
			} catch (JSONException e) {
				ErrorReporter.reportError("", e);
			}
			closeActivity();
		}

		/**
		 * 跳转到优惠券页
		 */
		@JavascriptInterface
		public void openCouponListPage() {
			checkIsLogin();
			Intent intent = new Intent();
			intent.setClassName(mContext,
					"com.garnerel.parent.presenter.coupon.CouponListActivity");
			mContext.startActivity(intent);
			closeActivity();
		}

		/**
		 * 设置分享信息
		 */
		@JavascriptInterface
		public void setShareInfo(String vardata) {
			try {
				// The expected shape is an object whose sharedata object holds title, summary, url
				// and pic. Any missing key leaves shareInfo unchanged.
				JSONObject obj = new JSONObject(vardata);
				JSONObject shareinfoObj = obj.getJSONObject("sharedata");

				String title = shareinfoObj.getString("title");
				String summary = shareinfoObj.getString("summary");
				String shareUrl = shareinfoObj.getString("url");
				String imgUrl = shareinfoObj.getString("pic");
				// Each field is URL-decoded, and empty fields come out as empty strings.
				title = toURLDecoded(title);
				summary = toURLDecoded(summary);
				shareUrl = toURLDecoded(shareUrl);
				imgUrl = toURLDecoded(imgUrl);

				// Set on the bridge thread. Once it is non-null, getJsShareInfo stops asking the
				// page.
				shareInfo = new ShareInfo();
				shareInfo.pic = imgUrl;
				shareInfo.summary = summary;
				shareInfo.url = shareUrl;
				shareInfo.title = title;
			} catch (JSONException e) {
				ErrorReporter.reportError("", e);
			}

		}
	}
	
	// -----------------------------------------------------------------------------
	// 数据存储、读取方法
	// -----------------------------------------------------------------------------
	final String getSavedUserId() {
		// Returns the empty string when no user id has been stored.
		return PrefsHelper.getStringOrDefault("user_id", "") ;
	}
	
	final void checkIsLogin() {
		if(HttpHelper.isBlank(getSavedUserId())) {
		}
	}
	
	final void closeActivity() {
		finish();
	}
	
	/**
	 * 对字符串做URL解码，为空或出错时返回空串
	 * @param strUTF8
	 * @return String
	 */
	final String toURLDecoded(String strUTF8) {
		// Null, empty or undecodable input yields the empty string. For example, "a%20b+c" decodes
		// to "a b c".
		String str = "";
		if(strUTF8 != null && !strUTF8.equals("")) {
			try {
				str = URLDecoder.decode(new String(strUTF8.getBytes(),"utf-8"),"utf-8");
			} catch (Exception e) {
				ErrorReporter.reportError("toURLDecoded error:" + strUTF8, e);
			}
		}
		return str;
	}

}
