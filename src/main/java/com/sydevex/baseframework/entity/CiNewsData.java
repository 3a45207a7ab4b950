/*
 * Plain public-field record for one news item: counters, type, publisher details, text and up to
 * three thumbnail addresses.
 */
package com.sydevex.baseframework.entity;

public class CiNewsData {
    public int id;
    public int imgCount;
    public int readCount;
    public int comments;
    public int newsType;
    public String publisher;
    public String publishTime;
    public String summary;
    public String title;
    public String thumbn, thumbn2, thumbn3;
    public String weburl;
}
