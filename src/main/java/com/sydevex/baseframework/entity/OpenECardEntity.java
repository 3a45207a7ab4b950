/*
 * Result of opening an e-card: a status code, a card number and a detail message, nested in an
 * inner class.
 */
package com.sydevex.baseframework.entity;

public class OpenECardEntity extends BaseEntity {

    public ECardOpenData data;

    public class ECardOpenData {
        public int status;// 状态
        public String eCardNum;// ecardnum
        public String detailMessage;// 详细描述
    }
}
