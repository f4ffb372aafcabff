/*
 * Converts between subject ids and names using the "subject" list in "base_data". Each lookup
 * returns the first match, or an empty string when none matches.
 */
package com.garnerel.parent.common;

import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;

import java.util.List;

public class SubjectUtil {

	public static String getSubjectName(String id) {
		List<SourceData> list = SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList("subject");
		for (SourceData sd : list) {
			if (sd.id.equals(id)) {
				return sd.name;
			}
		}
		return "";
	}
	
	public static String getSubjectId(String name) {
		List<SourceData> list = SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList("subject");
		for (SourceData sd : list) {
			if (sd.name.equals(name)) {
				return sd.id;
			}
		}
		return "";
	}
}
