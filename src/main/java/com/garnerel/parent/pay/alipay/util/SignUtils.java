/*
 * Signs text with an RSA private key and returns the signature in Base64. The key string is
 * Base64-decoded into a PKCS#8 spec and turned into a private key, which signs the UTF-8 bytes of
 * the content with SHA1withRSA.
 */
package com.garnerel.parent.pay.alipay.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**  
 * @类名: SignUtils 
 * @包名: com.garnerel.parent.pay.alipay.util 
 */
public class SignUtils {
	private static final String ALGORITHM = "RSA";
	  private static final String SIGN_ALGORITHMS = "SHA1WithRSA";  
	  private static final String DEFAULT_CHARSET = "UTF-8";  
	 /** * RSA签名  *  * @param content 待签名数据  
		* @param privateKey 商户私钥  * @return 签名值  */
	    public static String sign(String content, String privateKey) {   

	    	try {  
		        PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec( Base64.decode(privateKey, Base64.DEFAULT) );  
		        KeyFactory keyf = KeyFactory.getInstance(ALGORITHM);  
		        PrivateKey priKey = keyf.generatePrivate(priPKCS8);
		        
		        
		        java.security.Signature signature = java.security.Signature  
		            .getInstance(SIGN_ALGORITHMS);  
		  
		        signature.initSign(priKey);  
		        signature.update( content.getBytes(DEFAULT_CHARSET) );  
		  
		        byte[] signed = signature.sign();  
		  
		        // NO_WRAP keeps the whole signature on one line.
		        return  Base64.encodeToString(signed, Base64.NO_WRAP);
		    } catch (Exception e) { 
		      e.printStackTrace(); 
		    }  
		    // Reached only when a step above throws, for example on a key string that is not
		    // Base64 PKCS#8 data, so callers get null instead of an exception.
		    return null;
	    } 
}
