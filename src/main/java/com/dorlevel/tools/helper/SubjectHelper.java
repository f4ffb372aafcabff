/*
 * Maps subject names to ids and back by scanning the subject list of the base_data source. Each
 * lookup returns the first match.
 */
package com.dorlevel.tools.helper;

import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;

/**
 * 科目名称与科目id互相查询
 */
public final class SubjectHelper {
	public static String getSubjectId(String subjectName) {
		
		for (SourceData sourceData : SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList(
				"subject")) {
			if (sourceData.name.equals(subjectName)) {
				return sourceData.id;
			}
		}
		// Returns an empty string when no name matches. getSubjectName does the same for an
		// unknown id.
		return "";
	}
	
	
	public static String getSubjectName(String subjectId) {
		for (SourceData sourceData : SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList(
				"subject")) {
			if (sourceData.id.equals(subjectId)) {
				return sourceData.name;
			}
		}
		return "";
	}
}
