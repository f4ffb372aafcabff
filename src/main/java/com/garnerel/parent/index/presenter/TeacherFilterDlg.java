/*
 * Builds a popup panel where the user picks a teacher gender and a teaching area, then reports the
 * choice to a TeacherFilterListener. openView inflates the layout and wires the gender radio group
 * to point sexData at one of three SourceData objects that the constructor fills. On the first
 * call it also creates the popup wrapper and fills the area buttons from the city's area list. The
 * search button closes the popup and passes sexData and cityAreaData to the listener, while
 * back-key and outside-touch dismissals call doCloseDialog.
 */
package com.garnerel.parent.index.presenter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.common.TeacherFilterPopWindowUtil;
import com.garnerel.parent.R;

import java.lang.reflect.Array;
import java.util.LinkedList;

/**
 * 老师搜索筛选浮动框
 */
public class TeacherFilterDlg implements TeacherFilterPopWindowUtil.PopWindowListener {
    Activity mAct;
    TeacherFilterListener parentListener;
    
    TeacherFilterPopWindowUtil popWindow_filter;
    
    /**
     * The constructor must run before openView, because it fills the gender SourceData objects
     * (ids "2", "1" and "" with localized names) and stores the city id used to load areas.
     */
    public TeacherFilterDlg(TeacherFilterListener parentListener, Activity act, String defaultCityId) {
        this.mAct = act;
        this.cityId = defaultCityId;
        this.parentListener = parentListener;
        
        //过滤老师性别选项数据
        femaleData.id = "2";
        femaleData.name = mAct.getString(R.string.female);
        maleData.id = "1";
        maleData.name = mAct.getString(R.string.male);
        defaultData.id = "";
        defaultData.name = mAct.getString(R.string.select_all);
    }
    
    //制作老师授课区域按钮列表，设置事件，并写值id,name --> tags
    String[][] tags = new String[0][];
    
    
    private RadioButton[] radios = new RadioButton[0];
    boolean[] tagsFlag = new boolean[]{false};
    /**
     * Loads the city_area entries for cityId, puts an unrestricted entry in front, copies them
     * into tags and creates one radio per entry in horizontal rows of four.
     */
    private void buildTeacherAreaButton(RadioGroup rg, final TextView txtAreaValue){
        int[] shape = {0, 2};//行：区域数，列：id,name
        LinkedList<SourceData> cityAreas = SourceDataHelper.getInstance().setRootSourceName("city_area").getCityArraySourceData(this.cityId);
        final LinkedList<SourceData> cityArraySourceData = cityAreas;
        {
            SourceData sourceData = new SourceData();//为老师授课区域-》不限的按钮添加数据
            sourceData.id = "";
            sourceData.name = "不限";
            // Putting the unrestricted entry at index 0 lets radios[0].setChecked at the end of
            // this method select it by default.
            cityArraySourceData.addFirst(sourceData);
        }
        shape[0] = cityArraySourceData.size();
        // A shape of {n, 2} gives n rows of two strings; for example, 5 areas plus the
        // unrestricted entry gives a 6x2 array.
        tags = (String[][]) Array.newInstance(String.class, shape);
        radios = new RadioButton[cityArraySourceData.size()];
        int i = 0;
        for (SourceData sourceData : cityArraySourceData) {
            tags[i][0] = sourceData.id;
            tags[i][1] = sourceData.name;
            i++;
            sourceData.toString();
        }
        tagsFlag = new boolean[tags.length];
        
        int buttonWidth = (int) mAct.getResources().getDimension(R.dimen.buttonWidth);
        int buttonHeight = (int) mAct.getResources().getDimension(R.dimen.buttonHeight);
        LinearLayout.LayoutParams layoutParms = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
        int defaultPadding = (int) mAct.getResources().getDimension(R.dimen.defaultPadding);
        layoutParms.setMargins(defaultPadding, defaultPadding, defaultPadding, defaultPadding);
        //每行按钮容器的布局参数
        LinearLayout.LayoutParams layoutParms_fill = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParms_fill.setMargins(0, 0, 0, (int) mAct.getResources().getDimension(R.dimen.defaultPadding));
        
        LinearLayout ll = null;
        for (int cid = 0; cid < tags.length; cid++) {
            // A new row starts every four buttons: with 6 entries, cid 0–3 fill the first row and
            // cid 4–5 fill the second.
            if(cid % 4 == 0){
                ll = new LinearLayout(mAct);
                ll.setOrientation(LinearLayout.HORIZONTAL);
            }
            LayoutInflater inflater = (LayoutInflater) mAct.getSystemService(mAct.LAYOUT_INFLATER_SERVICE);
            android.widget.RadioButton ctv = (android.widget.RadioButton) inflater.inflate(R.layout.filter_popwindow_middle_radiobutton, null);
            setUncheck(ctv);
            ll.addView(ctv, layoutParms);
            ctv.setText(tags[cid][1]);
            new StringBuilder("addView:").append(ctv.getText());
            // The id offset lets the click handler test the range, and the tag carries the index
            // as a string for the lookups into tags and the source list.
            ctv.setId(20000 + cid );//设置按钮id
            ctv.setTag(String.valueOf(cid));
            radios[cid] = ctv;
            ctv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With 6 entries, only ids 20000 to 20005 pass this check.
                    if(v.getId()>=20000 && v.getId() <= 20000 + tags.length - 1){
                        int tagIndex = Integer.valueOf((String) v.getTag());
                        tagsFlag[tagIndex] = !tagsFlag[tagIndex];
                        setCheck((RadioButton) v);
                        // The buttons sit inside nested LinearLayouts, so the RadioGroup's own
                        // exclusion does not reach them and the others are unchecked by hand.
                        setOtherUnCheck(tagIndex);
                        txtAreaValue.setText(tags[tagIndex][1]);
                        // The index matches because tags and cityArraySourceData were filled from
                        // the same list in the same order.
                        cityAreaData = cityArraySourceData.get(tagIndex);
                    }
                }
            });
            // Each row is attached to the group when its first button is added; later buttons join
            // the same row object after it is attached.
            if(cid % 4 == 0){
                rg.addView(ll, layoutParms_fill);
            }
        }
        // The list always has at least the unrestricted entry, so radios[0] exists. setChecked
        // does not fire the click listener, so cityAreaData keeps its blank initial instance until
        // the user taps an area.
        radios[0].setChecked(true);
    }
    
    private String cityId;
    
    /**
     * Starts blank and is then set to reference maleData, femaleData or defaultData by the gender
     * listener.
     */
    SourceData sexData = new SourceData();
    SourceData maleData = new SourceData();
    SourceData femaleData = new SourceData();
    SourceData defaultData = new SourceData();
    SourceData cityAreaData = new SourceData();

    final void setCheck(RadioButton tv){
        tv.setChecked(true);
    }

    /**
     * Unchecks every area radio except the one at tagIndex.
     */
    final void setOtherUnCheck(int tagIndex){
        for (int i = 0; i < radios.length; i++) {
            if(i!=tagIndex)
                radios[i].setChecked(false);
        }
    }
    
    private void setUncheck(RadioButton ctv) {
        ctv.setChecked(false);
    }
    
    private final String TAG = "TeacherFilterDlg";
    
    
    /******************popupwindow listener (begin)*******************/
    @Override
    public void OnPopWindowKeyBackDismiss() {
        parentListener.doCloseDialog();
    }

    @Override
    public void OnPopWindowTouchOutDismiss() {
        parentListener.doCloseDialog();
    }
    
    /**
     * Does nothing if openView was never called; otherwise it closes the popup and notifies the
     * parent through the touch-out path.
     */
    public void closeDialog(){
        if(popWindow_filter != null){
            popWindow_filter.closePopupWindow();
            OnPopWindowTouchOutDismiss();
        }
    }
    
    /**
     * Inflates the panel, wires the search button and the gender choices, builds the popup on
     * first use and shows it offset from parentView.
     */
    public void openView(View parentView) {
        LayoutInflater inflater=mAct.getLayoutInflater();
        View v = inflater.inflate(R.layout.filter_popwindow_middle02, null, true);
        
        Button b_search = (Button) v.findViewById(R.id.fpm_b_search);
        b_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow_filter.closePopupWindow();
                parentListener.doSearchByFilter(sexData, cityAreaData);//性別，城市
            }
        });
        RadioGroup rgArea = (RadioGroup) v.findViewById(R.id.fpm_teacherArea_radiogroup);
        final TextView txtSexValue = (TextView) v.findViewById(R.id.fpm_gender_value);
        final TextView txtAreaValue = (TextView) v.findViewById(R.id.fpm_teacherArea_radiogroup_value);
        RadioGroup rg = (RadioGroup) v.findViewById(R.id.fpm_gender_radiogroup);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each gender radio id maps to one prepared SourceData; the field is pointed at
                // that object, not filled with its values.
                if(checkedId == R.id.fpm_gender_bq_bumian){
                    txtSexValue.setText(mAct.getString(R.string.select_gender_all));
                    sexData = defaultData;
                }else if(checkedId == R.id.fpm_gender_bq_male){
                    txtSexValue.setText(mAct.getString(R.string.select_gender_man));
                    sexData = maleData;
                }else if(checkedId == R.id.fpm_gender_bq_female){
                    txtSexValue.setText(mAct.getString(R.string.select_gender_femanle));
                    sexData = femaleData;
                }
            }
            
        });
        
        // The popup wrapper and the area buttons are created together and only once.
        if(popWindow_filter == null){
            popWindow_filter = new TeacherFilterPopWindowUtil(this, v);
            buildTeacherAreaButton(rgArea, txtAreaValue);
        }
        // The negative dialog_padding shifts the popup relative to parentView.
        int moveBy = (int) mAct.getResources().getDimension(R.dimen.dialog_padding);
        popWindow_filter.openView(parentView, -moveBy);
        
        // Any touch on the activity's decor view closes the popup; returning false lets the event
        // continue to other handlers.
        mAct.getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {  
            @Override
            public boolean onTouch(View v, MotionEvent event) {  
                popWindow_filter.closePopupWindow();
                return false;  
            }  
        }); 
    }
    
}
