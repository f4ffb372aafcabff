package com.garnerel.parent.account.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.parent.common.URLConst;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class GetProvinceDistrictTask extends HlsRequestTask{
	
	private final String TAG = "GetProvinceDistrictTask";
	
	@Override
	protected void setReqestUrl(String ip) {
		reqUrl = URLConst.WEBSERVICE_URL + "/rest_bizparameter/getprovincedistrict";
	}
	
	@Override
	protected void handleReturnResult(Message msg, String res,
			JsonElement jsonElement, String bodyDataListStr) {
		try {
			// A non-blank error body is sent as text with what = 500.
			if(!HttpHelper.isBlank(bodyDataListStr)){
				msg.what = 500;
				msg.obj = bodyDataListStr;
				msg.sendToTarget();
			}else {
				// The reply is keyed by this id, so the request must carry province_id.
				String ProvinceId = (String) mParams.req.get("province_id");
				JsonElement jey = HttpHelper.gson.fromJson(res, JsonElement.class);
				jey = jey.getAsJsonObject().get("res");
				jey = jey.getAsJsonObject().get("result");
				// Districts are grouped per province id. Any other shape is reported as 500 with a
				// retry message.
				if (jey.isJsonObject()) {
					// An absent province key yields null and throws, ending in the 405 path.
					jey = jey.getAsJsonObject().get(ProvinceId);
					jey = jey.getAsJsonObject();
					Type type = new TypeToken<HashMap<String, String>>() {}.getType();
					HashMap<String,String> map = HttpHelper.gson.fromJson(jey, type);
					// Entry order follows HashMap iteration, not the order in the reply.
					Set<String> keys = map.keySet();
					List<SourceData> info = new ArrayList<SourceData>();
					// Each key becomes the id and its value becomes the name.
					for (Object key:keys) {
						SourceData grade = new SourceData();
						grade.id = (String) key;
						grade.name = map.get(key);
						info.add(grade);
					}
					msg.obj = info;
					msg.sendToTarget();
				}else {
					msg.what=500;
					msg.obj="加载错误请重试";
					msg.sendToTarget();
				}
			}
		} catch (Exception e) {
			ErrorReporter.reportError("",e);
			msg.what=405;
			msg.sendToTarget();
		}
	}
	
}
