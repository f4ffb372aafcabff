/*
 * Booking screen for lesson times. It has four clickable areas: a time row, a study row, a submit
 * button and a back button. onCreate injects the views, creates a RevervationTimePresenter and
 * calls initData. Activity results are passed straight to the presenter. Each click first has the
 * presenter hide the soft keyboard and then runs the matching presenter action.
 */
package com.garnerel.parent.order.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.tools.view.CircleImageView;
import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.parent.order.presenter.RevervationTimePresenter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 *
 * 预约时间界面
 *
 */
public class RevervationTimeActivity extends MobclickAgentActivity {

    /**
     * Created in onCreate; every click and result path dereferences it.
     */
    private RevervationTimePresenter mPresenter = null;

    @ViewInject(2131296383)
    private Button btnTitleBack;

    @ViewInject(2131296396)
    public CircleImageView civHeader;

    @ViewInject(2131296587)
    public TextView tvTeacherName;

    @ViewInject(2131296588)
    public TextView tvSubject;

    @ViewInject(2131296464)
    public TextView tvPrice;

    /**
     * The memo input, the reason the keyboard is hidden before every action.
     */
    @ViewInject(2131296584)
    public EditText etMemo;

    /**
     * Clickable row handled by doRellayTimeTitle; the date and calendar text views are kept
     * public.
     */
    @ViewInject(2131296578)
    private RelativeLayout rellayTimeTitle;

    @ViewInject(2131296582)
    public TextView tvTimeDate;

    @ViewInject(2131296581)
    public TextView tvTimeCalender;

    /**
     * Clickable row handled by doRellayStudyTitle; the grade and class text views are kept public.
     */
    @ViewInject(2131296576)
    private RelativeLayout rellayStudyTitle;

    @ViewInject(2131296411)
    public TextView tvStudyGrade;

    @ViewInject(2131296410)
    public TextView tvStudyClasses;

    @ViewInject(2131296551)
    private Button btnSubmit;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to the presenter; super is not called.
        mPresenter.doOnActivityResult(requestCode, resultCode, data);
    }

    @OnClick({2131296578, 2131296576, 2131296551, 2131296383})
    public void onChlickView(View v) {
        // Every branch calls hideSoftInput before its action, so the memo keyboard is already
        // closed when a picker opens, the form is submitted or the screen is left.
        if (v == rellayTimeTitle) {
            mPresenter.hideSoftInput();
            mPresenter.doRellayTimeTitle();
        } else if (v == rellayStudyTitle) {
            mPresenter.hideSoftInput();
            mPresenter.doRellayStudyTitle();
        } else if (v == btnSubmit) {
            mPresenter.hideSoftInput();
            mPresenter.doBtnSubmit();
        } else if (v == btnTitleBack) {
            mPresenter.hideSoftInput();
            mPresenter.doBtnTitleBack();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2130903103);
        ViewUtils.inject(this);
        mPresenter = new RevervationTimePresenter(this);
        mPresenter.initData();

    }
}
