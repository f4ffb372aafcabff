package com.garnerel.parent.index.ringmessage;

import com.dorlevel.refreshlistview.RefreshListView$RefreshListViewListener;

/**
 * Passes pull-to-refresh and load-more on the notice list to the builder.
 */
class RingMessageBuilder$NoticeRefreshLvListener implements RefreshListView$RefreshListViewListener {

	final RingMessageBuilder builder;
	
	RingMessageBuilder$NoticeRefreshLvListener(RingMessageBuilder builder) {
		this.builder = builder;
	}
	
	/**
	 * 下拉刷新：保存已读消息并重新获取最新消息
	 */
	@Override
	public void onRefresh() {
			builder.saveNewNotice(); //保存最新读取了的消息,也是更新
			builder.dispNotice();
			// Brings back the footer that an empty load-more page hid.
			builder.noticeListView.showFootView();
	}

	@Override
	public void onLoadMore() {
		//加载数据
		builder.getMoreLocaleNotice(); 
	}
}
