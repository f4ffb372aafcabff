/*
 * Prepares a temporary photo file, asks the system crop activity for a square 144x144 image, and
 * uploads the temp file as a raw POST body. createTempUri sets tempFile, which uploadImage reads.
 * The upload sends the shared HttpHelper cookies and deletes the file on success. On failure it
 * reports through ErrorReporter and returns false.
 */
package com.dorlevel.tools.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.cookie.Cookie;

/**
 * 图片裁剪及上传工具类
 */
public final class PhotoHelper {
    
    private final String tag = "ImageCropUtil";
    public File tempFile;
    
    public final Uri createTempUri() {
        // Uses a fixed name at the root of external storage, so every call reuses and overwrites
        // the same file.
        tempFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
        return Uri.fromFile(tempFile);
    }
    
    /**
     * The result comes back to the activity's onActivityResult with request code 3. return-data
     * asks for the cropped bitmap in the result extras.
     */
    public static void cropImage(Activity activity, Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 参数设置开始
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 144);
        intent.putExtra("outputY", 144);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", true); // 是否直接返回bitmap
        // 参数设置结束
        activity.startActivityForResult(intent, 3);
        
    }
    
    /**
     * True only when external storage is mounted read-write.
     */
    public static boolean isSdCardMounted() {
        return android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
        
    }
    
    public Bitmap croppedBitmap;
    
    /**
     * Ignores close failures so the finally block can go on to close each remaining stream.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
            }
        }
    }
    
    @SuppressWarnings("deprecation")
	public final boolean uploadImage(String strUrl) {
    	// Without an existing temp file nothing is sent and the method returns false.
    	if(tempFile != null && tempFile.exists()) {
    		HttpURLConnection urlConnection = null;
    		OutputStream os = null;
    		DataOutputStream dos = null;
    		FileInputStream fis = null;
    		InputStream is = null;
    		try {
    			URL url = null;
    			if(strUrl.startsWith("https")) {
    				SSLContext sslContext = SSLContext.getInstance("TLS");
    				sslContext.init(null, new TrustManager[] { 
    						new UploadTrustManager(this, (byte) 0)
    					}, new SecureRandom());
    				
    				// These setters change the defaults for every later HttpsURLConnection in the
    				// process, not just this upload.
    				HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
    				HttpsURLConnection.setDefaultHostnameVerifier(new UploadHostnameVerifier(this, (byte) 0));
    				
    				url = new URL(strUrl);
    				urlConnection = (HttpsURLConnection) url.openConnection();
    			} else {
    				url = new URL(strUrl);
    				urlConnection = (HttpURLConnection) url.openConnection();
    			}
    			urlConnection.setDoInput(true);
    			urlConnection.setDoOutput(true);
    			urlConnection.setUseCaches(false);
    			urlConnection.setRequestMethod("POST");
    			
    			urlConnection.setRequestProperty("Connection", "Keep-Alive");
    			urlConnection.setRequestProperty("Charset", "UTF-8");
    			// The body is the file's raw bytes, not a multipart form.
    			urlConnection.setRequestProperty("Content-Type", "image/png");
    			
    			String cookies = null;
    			if(HttpHelper.getCookies() != null) {
    				for (Cookie cookie : HttpHelper.getCookies()){
    					// Joins cookies as name=value; pairs, such as "a=1;b=2;".
    					cookies = (cookies == null ? "" : cookies) + cookie.getName() + "=" + cookie.getValue() + ";";
    				}
    				if(cookies != null)
    					urlConnection.setRequestProperty("Cookie", cookies);
    			}
    			
    			os = urlConnection.getOutputStream();
    			dos = new DataOutputStream(os);
    			
    			if(tempFile == null) {//当前选取的照片不存在就调用默认创建的填充提交
    				 createTempUri();
    			}
    			
    			new StringBuilder("tempFile.getAbsolutePath():")
    				.append(tempFile.getAbsolutePath());
    			
    			final String absolutePath = tempFile.getAbsolutePath();
    			fis = new FileInputStream(absolutePath);
    			
    			byte[] buffer = new byte[1024];
    			int length = -1;
    			while ((length = fis.read(buffer)) != -1) {
    				dos.write(buffer, 0, length);
    			}
    			
    			fis.close();
    			dos.flush();
    			
    			is = urlConnection.getInputStream();
    			
    			// The reply is read fully and discarded. getInputStream throws for HTTP error
    			// statuses, so reaching the return means the server sent a non-error reply.
    			int ch;
    			StringBuffer b = new StringBuffer();
    			while ((ch = is.read()) != -1) {
    				b.append((char) ch);
    			}
    			
    			// The temp file is deleted only after a successful exchange, so a failed upload
    			// leaves it in place for another try.
    			if(tempFile != null)
    				tempFile.delete();
    			
    			dos.close();
    			return true;
    		} catch (Exception e) {
    			// Any failure, including an error status, is reported here, and control then falls
    			// through to return false.
    			ErrorReporter.reportMessage("上传失败"+e);//友盟记录问题
    		} finally {
    			// Streams may be closed a second time here; closeQuietly makes that harmless.
    			closeQuietly(fis);
    			closeQuietly(dos);
    			closeQuietly(os);
    			closeQuietly(is);
    			if(urlConnection != null)
    				urlConnection.disconnect();
    		}
    	}
		return false;
        
    }
    
} // public final class PhotoHelper
