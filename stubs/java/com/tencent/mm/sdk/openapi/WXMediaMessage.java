// Stands in for the WeChat open SDK's WXMediaMessage: a message to share, with its media content.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;

	/** The media content of a message, such as a web page. */
	public interface IMediaObject {
	}
}
