// Stands in for the WeChat open SDK's WXWebpageObject: a web page as the content of a shared message.
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
	public String webpageUrl;
}
