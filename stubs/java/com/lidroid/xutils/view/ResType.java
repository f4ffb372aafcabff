// Stands in for xUtils' ResType enum in this project.
package com.lidroid.xutils.view;

/**
 * Kinds of resource that ResInject can inject.
 */
public enum ResType {
	String
}
