/*
 * Holds the widgets of a teacher profile layout, bound by xUtils @ViewInject, and fills them from
 * a TeacherHomePage through setBaseInfoViewValue. Most values are copied straight from
 * teacherHomePage.teacher into a TextView. The three verification flags switch badges between
 * VISIBLE and GONE, and the subject id is looked up in the shared "base_data" subject list to show
 * its name.
 */
package com.garnerel.parent.index.view;

import android.view.View;
import android.widget.TextView;

import com.a.a.b.f_2;
import com.dorlevel.tools.view.CircleImageView;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.parent.R;
import com.garnerel.teacherhomepage.pojo.TeacherHomePage;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class TeacherInfoView {
	@ViewInject(R.id.headerImg)
	public CircleImageView headerImg;
	
	@ViewInject(R.id.teacher_name)
	public TextView teacher_name;
	@ViewInject(R.id.teacher_id)
	public TextView teacher_id;
	
	@ViewInject(R.id.teacher_auth1)
	public TextView teacher_auth1;
	@ViewInject(R.id.teacher_auth2)
	public TextView teacher_auth2;
	@ViewInject(R.id.teacher_auth3)
	public TextView teacher_auth3;
	
	@ViewInject(R.id.xue_sheng_shu)
	public TextView xue_sheng_shu;
	
	@ViewInject(R.id.ke_shi_shu)
	public TextView ke_shi_shu;
    
	@ViewInject(R.id.shi_ting_lv)
	public TextView shi_ting_lv;
	
	@ViewInject(R.id.xu_ke_lv)
	public TextView xu_ke_lv;
	
	@ViewInject(R.id.price_keshi)
	public TextView price_keshi;
	
	@ViewInject(R.id.price_jigou)
	public TextView price_jigou;
	
	@ViewInject(R.id.kemu)
	public TextView kemu;
	
	@ViewInject(R.id.chengshi)
	public TextView chengshi;
	
	@ViewInject(R.id.juli)
	public TextView juli;
	
	@ViewInject(R.id.xingbie)
	public TextView xingbie;
	
	@ViewInject(R.id.nianling)
	public TextView nianling;
	
	@ViewInject(R.id.jiaoling)
	public TextView jiaoling;
	
	@ViewInject(R.id.shoukenianji)
	public TextView shoukenianji;
	
	@ViewInject(R.id.intro)
	public TextView intro;
	
	@ViewInject(R.id.jingli)
	public TextView jingli;
	
	@ViewInject(R.id.linian)
	public TextView linian;
	
	@ViewInject(R.id.techang)
	public TextView techang;
	
	@ViewInject(R.id.chengguo)
	public TextView chengguo;
	
	@ViewInject(R.id.xingqu)
	public TextView xingqu;
	
	/**
	 * Requires the fields to be injected and teacherHomePage.teacher to be non-null, because every
	 * line dereferences it.
	 */
	public void setBaseInfoViewValue(TeacherHomePage teacherHomePage) {
        f_2.a().a(teacherHomePage.teacher.pic, headerImg);// 头像
        teacher_name.setText(teacherHomePage.teacher.name);
        
        // A teacher_id of 1024 is shown as "ID: 1024".
        teacher_id.setText("ID: "+teacherHomePage.teacher.teacher_id);
        
        //========认证===============
        if(teacherHomePage.teacher.jiaoshizhichengzheng){
        	teacher_auth1.setVisibility(View.VISIBLE);
        }else{
        	teacher_auth1.setVisibility(View.GONE);
        }
        if(teacherHomePage.teacher.shenfenzheng_yanzheng){
        	teacher_auth2.setVisibility(View.VISIBLE);
        }else{
        	teacher_auth2.setVisibility(View.GONE);
        }
        if(teacherHomePage.teacher.jiaoshizigezheng_yanzheng){
        	teacher_auth3.setVisibility(View.VISIBLE);
        }else{
        	teacher_auth3.setVisibility(View.GONE);
        }
        
        //=========学生数============
        xue_sheng_shu.setText(teacherHomePage.teacher.xueshengshu);
        ke_shi_shu.setText(teacherHomePage.teacher.zongkeshishu);
        
        //=========试听率============
        shi_ting_lv.setText(teacherHomePage.teacher.yueke_chenggonglv);
        xu_ke_lv.setText(teacherHomePage.teacher.xukelv);
        
        //=========价格============
        price_keshi.setText(teacherHomePage.teacher.keshidanjia);
        // The price line gets a fixed label prefix; price_keshi above shows its value with none.
        price_jigou.setText("机构价:"+teacherHomePage.teacher.jigoujia);
        
        //=========老师基本情况============
        List<SourceData> subjectList = SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList("subject");
		// Linear scan where the first entry whose id equals the teacher's subject wins; with no
		// match kemu is not set and keeps its earlier text.
		for (SourceData data : subjectList) {
			// equals is called on data.id, so a null teacher.subject simply matches nothing.
			if(data.id.equals(teacherHomePage.teacher.subject)){
				kemu.setText(data.name);
				break;
			}
		}
        // The remaining fields are shown exactly as stored, with no formatting or lookup.
        chengshi.setText(teacherHomePage.teacher.city);
        juli.setText(teacherHomePage.teacher.distance);
        xingbie.setText(teacherHomePage.teacher.sex);
        nianling.setText(teacherHomePage.teacher.nian_ling);
        jiaoling.setText(teacherHomePage.teacher.jiao_ling);
        shoukenianji.setText(teacherHomePage.teacher.grade);
        intro.setText(teacherHomePage.teacher.yijuhuamiaoshu);
        jingli.setText(teacherHomePage.teacher.jiaoxuejingli);
        linian.setText(teacherHomePage.teacher.jiaoxuelinian);
        techang.setText(teacherHomePage.teacher.jiaoxuetechang);
        chengguo.setText(teacherHomePage.teacher.jiaoxuechengguo);
        xingqu.setText(teacherHomePage.teacher.xingquaihao);
	}
}
