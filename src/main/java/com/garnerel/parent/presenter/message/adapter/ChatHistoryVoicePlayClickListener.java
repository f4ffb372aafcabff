/*
 * Click handler for a voice message row in the chat-history list; it plays the message's audio
 * file with MediaPlayer and animates the row's voice icon. The static isPlaying and
 * currentPlayListener are shared by every instance, so a click on any row first stops whatever
 * another row is playing. The host ChatHistoryActivity's playMsgId records which message is
 * playing and lets a second click on the same row act as stop. onClick decides whether to play.
 * playVoice picks speaker or earpiece, starts playback and the animation, and sends a read ack for
 * received messages. stopPlayVoice resets this shared state. The activity must be a
 * ChatHistoryActivity, because each method casts it.
 */
package com.garnerel.parent.presenter.message.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.emob.pojo.ChatHistoryMessge;
import com.garnerel.parent.R;
import com.garnerel.parent.presenter.message.ChatHistoryActivity;

import java.io.File;

/**
 * 语音消息播放事件
 */
public class ChatHistoryVoicePlayClickListener implements View.OnClickListener {

	ChatHistoryMessge message;
	VoiceMessageBody voiceBody;
	ImageView voiceIconView;

	private AnimationDrawable voiceAnimation = null;
	MediaPlayer mediaPlayer = null;
	ImageView iv_read_status;
	BaseAdapter adapter;
	Activity activity;

	/**
	 * Shared across all instances: set true just before start, and reset by stopPlayVoice or when
	 * playVoice fails.
	 */
	public static boolean isPlaying = false;
	/**
	 * Listener of the row now playing; onClick stops playback through it while isPlaying is true.
	 */
	public static ChatHistoryVoicePlayClickListener currentPlayListener = null;
	private EMMessage.ChatType chatType;

	public ChatHistoryVoicePlayClickListener(ChatHistoryMessge message,
			ImageView imageView, ImageView iv_read_status,
			BaseAdapter adapter, Activity activity, String username) {
		this.message = message;
		voiceBody = (VoiceMessageBody) this.message.getBody();
		this.iv_read_status = iv_read_status;
		this.adapter = adapter;
		voiceIconView = imageView;
		this.activity = activity;
		this.chatType = message.getChatType();
	}

	/**
	 * voiceAnimation is only assigned by showAnimation, so this must run after playback has
	 * started. Restores the static icon for the message direction, releases the player if it is
	 * still held, clears the shared playing state and redraws the list.
	 */
	public void stopPlayVoice() {
		// 停止动画
		voiceAnimation.stop();
		if (this.message.direct == EMMessage.Direct.RECEIVE) {
			voiceIconView.setImageResource(R.drawable.voice_from_icon);
		} else {
			voiceIconView.setImageResource(R.drawable.voice_to_icon);
		}
		// 停止播放
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}
		isPlaying = false;
		((ChatHistoryActivity) activity).playMsgId = null;
		adapter.notifyDataSetChanged();
	}

	/**
	 * Marks this message as playing in the activity before any setup, so the catch below must
	 * clear playMsgId again on failure.
	 */
	public void playVoice(String filePath) {
		((ChatHistoryActivity) activity).playMsgId = message.getMsgId();
		AudioManager audioManager = (AudioManager) activity
				.getSystemService(Context.AUDIO_SERVICE);
		mediaPlayer = new MediaPlayer();
		// The chat options' speaker setting picks the route: speaker with the ring stream, or
		// earpiece in call mode with the voice-call stream.
		if (EMChatManager.getInstance().getChatOptions().getUseSpeaker()) {
			audioManager.setMode(AudioManager.MODE_NORMAL);
			audioManager.setSpeakerphoneOn(true);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
		} else {
			audioManager.setSpeakerphoneOn(false);// 关闭扬声器
			audioManager.setMode(AudioManager.MODE_IN_CALL);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
		}
		try {
			mediaPlayer.setDataSource(filePath);
			mediaPlayer.prepare();
			// The completion listener is attached before start, so a finished clip releases the
			// player and resets the icon and shared state.
			mediaPlayer
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						public void onCompletion(MediaPlayer mp) {
							// Releases and nulls the player before stopPlayVoice, so that method
							// skips its own stop and release on a finished player.
							mediaPlayer.release();
							mediaPlayer = null;
							stopPlayVoice(); // stop animation
						}

					});
			// Shared state is set before start so that a click on another row can stop this one.
			isPlaying = true;
			currentPlayListener = this;
			mediaPlayer.start();
			showAnimation();

			// 如果是接收的消息
			if (message.direct == EMMessage.Direct.RECEIVE) {
				try {
					// 更改已读状态
					if (true != message.isAcked) {
						message.isAcked = true;
						// 群聊时，不发已读回执
						if (chatType != EMMessage.ChatType.GroupChat) {

							EMChatManager.getInstance().ackMessageRead(
									message.getFrom(), message.getMsgId());

						}

					}
				} catch (Exception e) {
					message.isAcked = false;
				}

				// Hides the row's unplayed marker only when it is visible and the message is not
				// yet listened; the listened flag itself is not changed here.
				if (!message.isListened() && iv_read_status != null
						&& iv_read_status.getVisibility() == View.VISIBLE) {
					// 隐藏自己未播放这条语音消息的标志
					iv_read_status.setVisibility(View.INVISIBLE);
				}
			}
		} catch (Exception e) {
			// Any failure in setup or start undoes the shared playing state and shows a
			// playback-failed toast.
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
			isPlaying = false;
			((ChatHistoryActivity) activity).playMsgId = null;
			HttpHelper.showToast(activity, "语音播放失败");
		}
	}

	// show the voice playing animation
	private void showAnimation() {
		// The animation resources replace the static icon; getDrawable must then return an
		// AnimationDrawable for the cast below.
		if (message.direct == EMMessage.Direct.RECEIVE) {
			voiceIconView.setImageResource(R.anim.voice_from_icon);
		} else {
			voiceIconView.setImageResource(R.anim.voice_to_icon);
		}
		voiceAnimation = (AnimationDrawable) voiceIconView.getDrawable();
		voiceAnimation.start();
	}

	@Override
	public void onClick(View v) {

		// A second click on the row that is already playing only stops it; a click on another row
		// stops the current playback and then goes on to play this one.
		if (isPlaying) {
			if (((ChatHistoryActivity) activity).playMsgId != null
					&& ((ChatHistoryActivity) activity).playMsgId
							.equals(message.getMsgId())) {
				currentPlayListener.stopPlayVoice();
				return;
			}
			currentPlayListener.stopPlayVoice();
		}

		// Sent messages play from their local file with no existence check; received ones play
		// only when the status is SUCCESS and the file is present.
		if (message.direct == EMMessage.Direct.SEND) {
			// for sent msg, we will try to play the voice file directly
			playVoice(voiceBody.getLocalUrl());
		} else {
			if (message.status == EMMessage.Status.SUCCESS) {
				File file = new File(voiceBody.getLocalUrl());
				if (file.exists() && file.isFile())
					playVoice(voiceBody.getLocalUrl());
				else
					System.err.println("file not exist");

			} else if (message.status == EMMessage.Status.INPROGRESS) {
				HttpHelper.showToast(activity, "正在下载语音，稍后点击");
			} else if (message.status == EMMessage.Status.FAIL) {
				// A failed download shows the same "downloading, tap later" toast, and an empty
				// background task triggers a list redraw on the main thread once it finishes.
				HttpHelper.showToast(activity, "正在下载语音，稍后点击");
				new AsyncTask<Void, Void, Void>() {

					@Override
					protected Void doInBackground(Void... params) {
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						super.onPostExecute(result);
						adapter.notifyDataSetChanged();
					}
				}.execute();

			}

		}
	}

}
