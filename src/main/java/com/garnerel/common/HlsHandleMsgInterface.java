package com.garnerel.common;

/**
 * Handler message codes shared by the apps; ParentHandleMsgInterface adds the parent's own.
 */
public interface HlsHandleMsgInterface {
}
