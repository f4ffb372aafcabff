package com.garnerel.parent.index.ringmessage;

import android.app.Activity;

import com.dorlevel.tools.b.b_2;

/**
 * Opens the notice popup only when the launching intent carries notice_flag "msg", then removes
 * the extra so it opens once.
 */
public class RingMessageBuilder$WinPopuRunnable implements Runnable {
		
		final RingMessageBuilder builder;
		
		public RingMessageBuilder$WinPopuRunnable(RingMessageBuilder builder) {
			this.builder = builder;
		}


		@Override
		public void run() {
			try {
				// mContext must be an Activity. Any exception is swallowed.
				final Activity mAct = (Activity)builder.mContext;
				String notice_flag = mAct.getIntent().getStringExtra("notice_flag");
				if (b_2.b(notice_flag)) {
					return;
				}
				if (notice_flag.equals("msg")) {
					builder.showNoticeWindow();
					//（每次）点击消息推送，则获取到最新的消息 到达弹出窗口内
					builder.dispNotice();
					mAct.getIntent().removeExtra("notice_flag");
				}
			} catch (Exception e) {
			}
		}
	}
