/*
 * Inflates the search screen and its list header, binds their views through xUtils injection, and
 * turns list-item and title-button clicks into calls on the ISelectionSearchEvent set by setEvent.
 */
package com.garnerel.parent.presenter.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.refreshlistview.RefreshListView;
import com.garnerel.parent.R;
import com.garnerel.parent.index.pojo.TeacherSearch;
import com.garnerel.presenter.base.MvpView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

public class SelectionSearchView implements MvpView {

    private View mView;
    public View headerView;
    private ISelectionSearchEvent mEvent;

    @ViewInject(R.id.empty_layout)
	public RelativeLayout empty_layout;
	
    @ViewInject(R.id.tvTitle)
    TextView tvTitle;
    
    @ViewInject(R.id.refListview)
    RefreshListView refListView;

    @Override
    public void init(LayoutInflater minflater, ViewGroup mContainer) {

        // The main layout is attached to the container, while the header is inflated without a
        // parent. Both trees are injected into this same object, so annotated fields may be bound
        // from either layout.
        mView = minflater.inflate(R.layout.act_search_fragment, mContainer, true);
        ViewUtils.inject(this, mView);

        headerView = minflater.inflate(R.layout.layout_search_header, null);
        ViewUtils.inject(this, headerView);
    }

    @Override
    public View getView() {
        return mView;
    }

    /**
     * Because the cast is unchecked, any object that is not an ISelectionSearchEvent fails here.
     * The activity passes itself from onBindView, which must happen before any click.
     */
    public <T> void setEvent(T event) {
        mEvent = (ISelectionSearchEvent) event;
    }

    @OnItemClick(R.id.refListview)
    public void onItemClickRefreshListView(AdapterView<?> parent, View view, int position, long id) {
		// The list position goes straight to getItemAtPosition. A null item is ignored, and an
		// item of any other type would fail the cast.
		TeacherSearch t = (TeacherSearch) rlv.getItemAtPosition(position);

		if (t != null) {
			mEvent.openTeacherHomepage(t);
		}
    }
    
    @OnClick({R.id.tvTitle, R.id.btnTitleSearch, R.id.btnTitleBack})
    public void onClickButton(View view) {
    	
    	// Views are matched by reference against the injected fields. The title opens the city
    	// chooser, the search button opens the search screen, and the back button calls finish on
    	// the event target.
    	if (view == tvTitle) {
    		mEvent.openCitySwitchActivity();
    	} else if (view == btnTitleSearch) {
    		mEvent.openSearchActivity();
    	} else if (view == btnTitleBack) {
    		mEvent.finish();
    	}
    }
    
    @ViewInject(R.id.refListview)
	private RefreshListView rlv;
    @ViewInject(R.id.btnTitleBack)
	private Button btnTitleBack;
    
    @ViewInject(R.id.btnTitleSearch)
    private ImageButton btnTitleSearch;
}
