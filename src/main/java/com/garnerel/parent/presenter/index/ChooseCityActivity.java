/*
 * Lets the user pick one city from a locally stored list and returns it to the caller. The list
 * comes from SourceDataHelper, and the entry passed in as sel_sourcedata is highlighted through
 * the adapter's selectedId. A tap sends the chosen entry back as citySource with result code 300,
 * then closes the screen.
 */
package com.garnerel.parent.presenter.index;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.city.CityListAdapter;
import com.garnerel.parent.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

public class ChooseCityActivity extends MobclickAgentActivity {

    @ViewInject(R.id.btn_title_left)
    private Button btnTitleBack;

    @ViewInject(R.id.btn_title_right)
    private Button btnTitleOk;

    @ViewInject(R.id.titleTText)
    private TextView title;

    @ViewInject(R.id.s_city)
    ListView cityList;
    private List<SourceData> cityData;

    CityListAdapter adpter;

    SourceData sData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_choose_city);

        // Injection fills the @ViewInject fields from the layout, so it must follow setContentView
        // and come before any use of title or cityList.
        ViewUtils.inject(this);

        title.setText("地区");

        cityData = SourceDataHelper.getInstance().setRootSourceName("base_data")
                .getSourceDataList("city");

        this.sData = (SourceData) getIntent()
                .getSerializableExtra("sel_sourcedata");

        adpter = new CityListAdapter(this, cityData);

        // With no incoming selection the adapter's selectedId is left untouched, so no row is
        // marked in advance.
        if (sData != null) {
            adpter.selectedId = sData.id;
        }
        cityList.setAdapter(adpter);

        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                    final int position, long id) {
                // Overwrites sData, so the returned entry is the tapped row, not the one passed
                // in.
                sData = (SourceData) cityList
                        .getItemAtPosition(position);
                if (sData != null) {
                    adpter.selectedId = sData.id;
                    // Redraws the rows so the highlight moves to the new selectedId before the
                    // activity finishes.
                    adpter.notifyDataSetInvalidated();
                }
                Intent intent = new Intent();
                intent.putExtra("citySource", sData);
                // Callers must test for result code 300, not RESULT_OK, to read the citySource
                // extra.
                ChooseCityActivity.this.setResult(300, intent);

                ChooseCityActivity.this.finish();
            }
        });
    }

    @OnClick({ R.id.btn_title_right, R.id.btn_title_left })
    public void okOrReturnBtn(View view) {
        // The two title buttons are told apart by reference. Backing out finishes without
        // setResult, so the caller gets RESULT_CANCELED and no citySource.
        if (view == btnTitleBack) {
            finish();
        }
    }
}
