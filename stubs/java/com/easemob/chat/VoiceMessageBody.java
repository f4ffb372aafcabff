// Stands in for the Easemob chat SDK's VoiceMessageBody: the content of a voice message, kept as a local file.
package com.easemob.chat;

import java.io.File;

public class VoiceMessageBody extends MessageBody {
	private final String localUrl;

	public VoiceMessageBody(File voiceFile) {
		this.localUrl = voiceFile.getAbsolutePath();
	}

	public String getLocalUrl() {
		return localUrl;
	}
}
