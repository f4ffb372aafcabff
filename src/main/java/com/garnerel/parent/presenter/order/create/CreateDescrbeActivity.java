/*
 * Shows the subject-and-grade price choices passed in by the launching screen as a single-choice
 * list, and on the next button forwards the chosen price, with the application-held teacher info,
 * to the reservation screen. onInitData builds the list from the intent extra "pricels" or from
 * the application's priceArray. When the user taps next in CreateDescrbeView, createOrder reads
 * the adapter's checked position back as an index into that same list. A missing extra or any
 * failure during setup closes the page.
 */
package com.garnerel.parent.presenter.order.create;

import android.app.Activity;
import android.content.Intent;

import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.application.HlsApplication;
import com.garnerel.parent.presenter.order.CreateRevervationActivity;
import com.garnerel.parent.presenter.order.create.adapter.CouseChooseAdapter;
import com.garnerel.parent.presenter.order.create.adapter.CouseChooseAdapter.CheckedItemClickListener;
import com.garnerel.presenter.base.BasePresenterActivity;
import com.garnerel.teacherhomepage.pojo.GradeSubjectPrice;
import com.garnerel.teacherhomepage.pojo.TeacherInfo;

import java.util.Arrays;
import java.util.List;

public class CreateDescrbeActivity extends BasePresenterActivity<CreateDescrbeView> implements
        ICreateDescrbeEvent,
        CheckedItemClickListener {
    // 上下文
    private Activity mAct = this;
    private CouseChooseAdapter adapter_course_grade = null;// 课程列表
    /**
     * Price options in display order; the positions the adapter reports index into this list, so
     * it must stay the same list that was handed to the adapter.
     */
    private List<GradeSubjectPrice> pricels;

    @Override
    public void onInitData() {
        try {
            if (this.getIntent().getSerializableExtra("pricels") != null) {
                // A GradeSubjectPrice[] is also an Object[], so this test has to come first. If
                // the extra is neither kind of array, pricels stays null and the adapter is built
                // with null.
                if (this.getIntent().getSerializableExtra("pricels") instanceof GradeSubjectPrice[]) {
                    pricels = Arrays.asList((GradeSubjectPrice[]) this.getIntent()
                            .getSerializableExtra("pricels"));
                } else if (this.getIntent().getSerializableExtra("pricels") instanceof Object[]) {
                    pricels = Arrays.asList(HlsApplication.getInstance().priceArray);
                    // The wrapped list still references the array, so clearing the application
                    // field here does not affect this screen's list.
                    HlsApplication.getInstance().priceArray = null;
                }
                adapter_course_grade = new CouseChooseAdapter(mAct, pricels, this, 1);
                mView.choose_course.setAdapter(adapter_course_grade);
                // Pre-selects the first entry so that createOrder has a checked position even if
                // the user taps next without choosing.
                adapter_course_grade.doCheck(0);
            } else {
                // 参数异常,关闭页面
                HttpHelper.showToast(mAct, "参数异常,关闭当前页面");
                this.finish();
            }
        } catch (Exception e) {
            // Failures are reported, not rethrown, and the page is closed.
            ErrorReporter.reportError("", e);
            this.finish();
        }
    }

    @Override
    public void onBindView() {
        mView.setEvent(this);
    }

    @Override
    protected Class<CreateDescrbeView> getViewClass() {
        return CreateDescrbeView.class;
    }

    /**
     * 预约
     */
    @Override
    public void createOrder() {
        try {
            // 课程
            int courseForPosition = adapter_course_grade.getCheckPosition();
            // A negative checked position means nothing is selected; that case, and a null or
            // empty list, asks the user to choose a course instead.
            if (pricels != null && pricels.size() > 0 && courseForPosition >= 0) {
                // 获取所选课程科目年级
                GradeSubjectPrice price = pricels.get(courseForPosition);
                Intent in = new Intent(mAct, CreateRevervationActivity.class);
                TeacherInfo teacher_info = HlsApplication.getInstance().teacher_info;
                // 传价格对象
                in.putExtra("teacher_price", price);
                in.putExtra("teacher_info", teacher_info);
                HlsApplication.getInstance().teacher_info = teacher_info;
                mAct.startActivity(in);
                // Finishing here removes this chooser from the back stack, so going back from the
                // reservation screen does not return to it.
                mAct.finish();
            } else {
                HttpHelper.showToast(mAct, "请选择课程");
            }
        } catch (Exception e) {
            ErrorReporter.reportError("", e);
        }
    }

    @Override
    public void onClicked(int type, int position, int inputNum) {
    }
}
