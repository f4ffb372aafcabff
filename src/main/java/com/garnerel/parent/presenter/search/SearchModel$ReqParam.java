package com.garnerel.parent.presenter.search;

/**
 * Mutable request fields read by loadParam; the strings default to "" so an unset city takes the
 * preference fallback.
 */
public class SearchModel$ReqParam {
	final SearchModel owner;

	public String paramGrade = "";
	public String paramSubject = "";
	public String paramGender = "";
	public String paramOrder = "";
	public String paramCity = "";
	public int paramStartRecord;
	public int paramEndRecord;
	public boolean asc = true;
	public String searchStr = "";

	public SearchModel$ReqParam(SearchModel owner) {
		this.owner = owner;
	}

}
