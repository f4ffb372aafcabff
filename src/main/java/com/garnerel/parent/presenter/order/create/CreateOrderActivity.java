/*
 * Lets the parent pick a subject-and-grade price and a lesson count of 10, 20 or a custom number,
 * keeps the total shown on screen, and hands the choice to CreateOrderModel, which opens the
 * pre-pay screen. Prices arrive the same way as in CreateDescrbeActivity. Two CouseChooseAdapter
 * lists are built, and each selection callback goes through onClicked into caluCourseMoney, which
 * reads both adapters' checked positions. createOrder maps the lesson row to a count. The custom
 * count is kept in inputNum, which both the money calculation and createOrder read.
 */
package com.garnerel.parent.presenter.order.create;

import android.app.Activity;

import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.dorlevel.tools.helper.ListViewHelper;
import com.garnerel.application.HlsApplication;
import com.garnerel.parent.presenter.order.create.adapter.CouseChooseAdapter;
import com.garnerel.parent.presenter.order.create.adapter.CouseChooseAdapter.CheckedItemClickListener;
import com.garnerel.presenter.base.BasePresenterActivity;
import com.garnerel.teacherhomepage.pojo.GradeSubjectPrice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CreateOrderActivity extends BasePresenterActivity<CreateOrderView> implements
        ICreateOrderEvent,
        CheckedItemClickListener {
    // 上下文
    private Activity mAct = this;
    //数据
    private CreateOrderModel mModel = new CreateOrderModel();
    private CouseChooseAdapter adapter_course_grade = null;// 课程列表
    private CouseChooseAdapter adapter_course_num = null;// 课时列表
    /**
     * Price options in display order; the course adapter's checked position indexes into this
     * list.
     */
    private List<GradeSubjectPrice> pricels;
    private final int ID_COURSE_SUBJECT = 1;
    private final int ID_COURSE_NUM = 2;
    /**
     * Last positive custom lesson count reported through onClicked. It stays -1 until one is
     * entered, which blocks ordering on the custom row and prices that row at zero.
     */
    private int inputNum = -1;

    @Override
    public void onInitData() {
        try {
            if (this.getIntent().getSerializableExtra("pricels") != null) {
                // A typed array is also an Object[], so this check must precede the Object[]
                // branch below.
                if (this.getIntent().getSerializableExtra("pricels") instanceof GradeSubjectPrice[]) {
                    pricels = Arrays.asList((GradeSubjectPrice[]) this.getIntent().getSerializableExtra("pricels"));
                } else if (this.getIntent().getSerializableExtra("pricels") instanceof Object[]) {
                    pricels = Arrays.asList(HlsApplication.getInstance().priceArray);
                    HlsApplication.getInstance().priceArray = null;
                }
                adapter_course_grade = new CouseChooseAdapter(mAct, pricels, this, 1);
                mView.choose_course.setAdapter(adapter_course_grade);
                // Fixed lesson-count rows. Their positions 0, 1 and 2 are what createOrder and
                // caluCourseMoney map to 10, 20 and the custom count, so reordering these rows
                // changes both the total and the order.
                List<GradeSubjectPrice> priceSty = new ArrayList<GradeSubjectPrice>();
                GradeSubjectPrice item = new GradeSubjectPrice();
                item.grade = "10课时";
                item.subject = "";
                priceSty.add(item);
                item = new GradeSubjectPrice();
                item.grade = "20课时";
                item.subject = "";
                priceSty.add(item);
                item = new GradeSubjectPrice();
                item.grade = "自定义课时";
                item.subject = "";
                priceSty.add(item);
                adapter_course_num = new CouseChooseAdapter(mAct, priceSty, this, 2);
                mView.choose_classnum.setAdapter(adapter_course_num);
                adapter_course_grade.doCheck(0);
                // 更新金额
                onClicked(1, 0, 0);
                // Once the lesson list is checked on row 0, onClicked(2, 0, 0) prices ten lessons;
                // with a first price of "50" the page opens showing ￥500.
                adapter_course_num.doCheck(0);
                // 更新金额
                onClicked(2, 0, 0);
            } else {
                // 参数异常,关闭页面
                HttpHelper.showToast(mAct, "参数异常,关闭当前页面");
                this.finish();
            }
            ListViewHelper.setListViewHeight(mView.choose_classnum);
            ListViewHelper.setListViewHeight(mView.choose_course);
        } catch (Exception e) {
            // Failures are reported and the page is closed.
            ErrorReporter.reportError("", e);
            this.finish();
        }
    }

    @Override
    public void onBindView() {
        mView.setEvent(this);
    }

    @Override
    protected Class<CreateOrderView> getViewClass() {
        return CreateOrderView.class;
    }

    /**
     * 预约
     */
    @Override
    public void createOrder() {
        try {
            // 课程
            int courseForPosition = adapter_course_grade.getCheckPosition();
            int courseNum = adapter_course_num.getCheckPosition();
            // Both lists need a checked row. If they have one but the price list is null or empty,
            // nothing happens and no message is shown.
            if (courseForPosition >= 0 && courseNum >= 0) {
                if (pricels != null && pricels.size() > 0) {
                    // 获取所选课程科目年级
                    GradeSubjectPrice price = pricels.get(courseForPosition);
                    if (courseNum == 0) {
                        // Passes an empty course id and a null order detail, so CreateOrderModel
                        // copies the teacher fields from this activity's own intent.
                        mModel.createOrder(mAct, price, 10, "", null);
                    } else if (courseNum == 1) {
                        mModel.createOrder(mAct, price, 20, "", null);
                    } else {
                        // The custom row orders only once a positive count has been entered; for
                        // example, 15 gives a 15-lesson order.
                        if (inputNum > 0) {
                            mModel.createOrder(mAct, price, inputNum, "", null);
                        } else {
                            HttpHelper.showToast(mAct, "请输入自定义课时");
                        }
                    }
                }
            } else {
                HttpHelper.showToast(mAct, "请选择课程和课时");
            }
        } catch (Exception e) {
            ErrorReporter.reportError("", e);
        }
    }

    /**
     * 按照选择的条目更新金额
     */
    @Override
    public void onClicked(int type, int position, int inputNum) {
        caluCourseMoney(type, position, inputNum);
    }


    /*
      计算当前课程价格
     */
    private void caluCourseMoney(int type, int coursenumPosition, int customNum) {
        try {
            // Only positive counts are stored, so a callback carrying 0 keeps any custom count
            // entered earlier.
            if (customNum > 0) inputNum = customNum;
            int money = 0;
            int numPosition;
            // The price row always comes from the adapter's current selection, never from the
            // callback arguments.
            int grade = adapter_course_grade.getCheckPosition();
            numPosition = adapter_course_num.getCheckPosition();
            if (type != 2) {//不是课时的点击,使用当前选中的课时
                coursenumPosition = numPosition;
            }
            List<GradeSubjectPrice> list = pricels;
            if (list != null && list.size() > 0 && grade >= 0) {
                GradeSubjectPrice itm = list.get(grade);
                if (grade >= 0) {
                    if (coursenumPosition == 0) {
                        // The price is a decimal string: "50" on row 1 gives 50 × 20 = 1000, shown
                        // as ￥1000. A non-integer price throws NumberFormatException, which is
                        // reported below and leaves the previous total on screen.
                        money = Integer.parseInt(itm.price) * 10;
                    } else if (coursenumPosition == 1) {
                        money = Integer.parseInt(itm.price) * 20;
                    } else {
                        // The custom amount uses the stored custom count, or shows ￥0 when none has been entered.
                        money = Integer.parseInt(itm.price) * (inputNum > 0 ? inputNum : 0);
                    }
                }
            }
            // With no selection or no prices the total shows ￥0.
            mView.pay_money_value.setText("￥" + money);
        } catch (Exception e) {
            ErrorReporter.reportError("", e);
        }
    }
}
