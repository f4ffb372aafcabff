// Stands in for the Easemob chat SDK's ImageMessageBody: the content of a picture message.
package com.easemob.chat;

import java.io.File;

public class ImageMessageBody extends MessageBody {
	private final String fileName;

	public ImageMessageBody(File imageFile) {
		this.fileName = imageFile.getName();
	}

	public String getFileName() {
		return fileName;
	}
}
