// Stands in for the Easemob chat SDK's EMChatOptions: the chat settings the app reads.
package com.easemob.chat;

public class EMChatOptions {
	/** Voice messages play through the loudspeaker unless told otherwise. */
	private boolean useSpeaker = true;

	public boolean getUseSpeaker() {
		return useSpeaker;
	}
}
