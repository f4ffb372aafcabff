/*
 * Holds the database name and version together with each table's name and its CREATE TABLE
 * statement. Each statement uses "if not exists", so running it against a database that already
 * has that table does not fail and leaves the existing table unchanged.
 */
package com.garnerel.parent.presenter.database;

public class DBInfo {

    /**
     * 数据库名称
     */
    public static final String DATABASE_NAME = "365hls_emob";
    /**
     * 数据库版本
     */
    public static final int DATABASE_VERSION = 1;


    /** 好友名单表 **/
    public static final String TABLE_EMOB_USER_FRIENDLIST = "emob_user_friendlist";
    /** 好友名单表建表语句 **/
    public static final String CRATE_TABLE_EMOB_USER_FRIENDLIST = "create table if not exists "+"  "+ TABLE_EMOB_USER_FRIENDLIST
            + "(user_id VARCHAR PRIMARY KEY,user_name VARCHAR,user_pic VARCHAR)";



    /** 消息表 **/
    public static final String TABLE_MESSAGE_READCACHE = "message_readcache";
    /**
     * Stores each message id once, as the primary key, with an int read flag; MessageReadBean has
     * fields for the same two columns.
     */
    public static final String CRATE_TABLE_MESSAGE = "create table if not exists "+" "+ TABLE_MESSAGE_READCACHE
            + "(msgid VARCHAR PRIMARY KEY,isReaded INT)";




    /** 建议老师 **/
    public static final String TABLE_SUGGEST_TEACHER = "suggest_teacher";
    /**
     * Keyed by teacher_id; every other column is plain VARCHAR text.
     */
    public static final String CRATE_TABLE_SUGGEST_TEACHER = "create table if not exists "+"  "+ TABLE_SUGGEST_TEACHER
            + "(teacher_id VARCHAR PRIMARY KEY," +
            "tea_avatar VARCHAR,"+
            "name VARCHAR,"+
            "jiao_ling VARCHAR,"+
            "grade VARCHAR,"+
            "subject VARCHAR,"+
            "tea_recommend VARCHAR,"+
            "jianjie VARCHAR)";

	
}
