/*
 * Looks up a grade's display name by its id in the grade list of the base_data source.
 */
package com.dorlevel.tools.helper;

import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;

/**
 * 根据年级id获取年级名称
 */
public final class GradeHelper {
	
	public static String getGradeName(String gradeId) {
		
		for (SourceData sourceData : SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList(
				"grade")) {
			if (sourceData.id.equals(gradeId)) {
				return sourceData.name;
			}
		}
		// Returns an empty string when no entry's id matches, and also when gradeId is null.
		return "";
	}
}
