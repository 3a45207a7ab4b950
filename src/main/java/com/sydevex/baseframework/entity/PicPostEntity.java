/*
 * Pairs a result type with a request type. PicPostItem, returned in data, holds a url, an smlurl
 * and an id behind accessors. The static PicPostRequestData carries an id, a type code, an order
 * number and file details as public fields.
 */
package com.sydevex.baseframework.entity;

public class PicPostEntity extends BaseEntity {

    private PicPostItem data;

    public PicPostItem getData() {
        return data;
    }

    public void setData(PicPostItem data) {
        this.data = data;
    }

    /**
     * PicPostItem is an inner class, so creating one needs a PicPostEntity, as in entity.new
     * PicPostItem().
     */
    public class PicPostItem {
        private String url;
        private String smlurl;
        private String id;

        public String getSmlurl() {
            return smlurl;
        }

        public void setSmlurl(String smlurl) {
            this.smlurl = smlurl;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Being static, PicPostRequestData can be created with new alone, with no PicPostEntity.
     */
    public static class PicPostRequestData {
        //图片id
        public int id;
        //1、症状管理	2、服药管理 3、个人纪念 4、健康档案
        public int type;
        //排序号
        public int ordernum;
        //文件名
        public String fileName;
        //文件类型
        public int fileType;
        //文件大小
        public int fileSize;
        //文件路径
        public String filePath;
    }
}
