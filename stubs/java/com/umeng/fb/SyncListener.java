// Stands in for the Umeng feedback SDK's SyncListener: told of the replies a feedback sync brought.
package com.umeng.fb;

import com.umeng.fb.model.Reply;

import java.util.List;

public interface SyncListener {

	void onReceiveDevReply(List<Reply> replies);

	void onSendUserReply(List<Reply> replies);
}
