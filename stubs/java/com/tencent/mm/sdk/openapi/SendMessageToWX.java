// Stands in for the WeChat open SDK's SendMessageToWX: the request that shares a message to WeChat.
package com.tencent.mm.sdk.openapi;

public final class SendMessageToWX {

	private SendMessageToWX() {
	}

	public static class Req {
		/** Share to a chat with a friend. */
		public static final int WXSceneSession = 0;
		/** Share to the user's timeline (朋友圈). */
		public static final int WXSceneTimeline = 1;

		public String transaction;
		public WXMediaMessage message;
		public int scene;
	}
}
