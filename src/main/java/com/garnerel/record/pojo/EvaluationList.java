/*
 * Page of EvaluationInfo reviews for one teacher_id, with a count from the response.
 */
package com.garnerel.record.pojo;

import com.google.gson.annotations.Expose;

import java.util.List;

public class EvaluationList {
	@Expose public List<EvaluationInfo> eval_list;
	@Expose public String teacher_id;
	@Expose public int count;
}
