/*
 * Loads one teacher's home page details from the rest_teacherlist/teacher endpoint. setReqestUrl
 * fills reqUrl, and handleReturnResult converts the reply: a non-blank err is sent as obj with
 * what 500. Otherwise obj carries the TeacherHomePage wrapper, whose result field holds the
 * TeacherInfo.
 */
package com.garnerel.teacherhomepage.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.api.RestApiUrls;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.teacherhomepage.pojo.TeacherHomePage;

import java.lang.reflect.Type;

public class TeacherHomePagerTask extends HlsRequestTask {
	private final String TAG = "HomePagerTask";
	
    public TeacherHomePagerTask(){
    }


    @Override
    protected void setReqestUrl(String bizType) {
        this.reqUrl = RestApiUrls.WEBSERVICE_URL + "/rest_teacherlist/teacher";
    }

    @Override
    protected void handleReturnResult(Message msg, String param, JsonElement res, String err) {
        if(!HttpHelper.isBlank(err)) {
            msg.what = 500;
            msg.obj = err;
            msg.sendToTarget();
        } else {    
            // The TypeToken captures BaseResponse<TeacherHomePage>, so Gson fills the nested
            // TeacherInfo and its GradeSubjectPrice array with typed objects.
            Type stype = new TypeToken<BaseResponse<TeacherHomePage>>(){}.getType();
            BaseResponse<TeacherHomePage> baseResponse = HttpHelper.gson.fromJson(param, stype);
            msg.obj = baseResponse.res;   
            msg.sendToTarget();
        }
    }
	
	
	
	
}
