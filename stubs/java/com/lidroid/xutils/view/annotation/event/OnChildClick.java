// Stands in for xUtils' OnChildClick annotation in this project.
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Binds the annotated method as the ExpandableListView.OnChildClickListener of the views with these ids;
 * signature boolean method(ExpandableListView, View, int, int, long).
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnChildClick {
	int[] value();
}
