/*
 * Describes a user's e-card state under data. myECardStatus is a code, myECard lists opened cards
 * with their promotions and each promotion's gifts, and noECard holds a description, a banner and
 * cards still available to open. All nested types are non-static inner classes, and the cards,
 * promotions and gifts implement Serializable. The types hold no logic, so the consistency between
 * myECardStatus and which list is filled rests with whoever fills them.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class MyECardInfoEntity extends BaseEntity {

    public MyECardInfoData data;

    public class MyECardInfoData {
        public String eCardMessage;// 电子卡提示信息
        public int myECardStatus;//0-未开通,1-已开通
        public ArrayList<ECardHave> myECard;
        public NoECard noECard;// 未开通

        /**
         * Constructing these by hand goes down the chain of enclosing instances: data.new
         * ECardHave(), then card.new Promotion(), then promotion.new Gift().
         */
        public class ECardHave implements Serializable {
            public String eCardId;
            public String eCardNum;
            public String eCardImage;
            public int eCardType;// 电子卡类型 0 平台卡 1 第三方vip卡
            public String bankIcon;
            public String cardBankName;
            public String cardNum;
            public String balance;
            public String realName;
            public ArrayList<Promotion> promotions;
            public String eCardTitle;

            public class Promotion implements Serializable {
                public int promotionId;
                public int type;// 0 冲值赠送 1 消费赠送
                /**
                 * In fen, a conditionAmount of 10000 stands for 100.00 yuan.
                 */
                public int conditionAmount;// 单位：分

                /**
                 * It starts false on each new Promotion, and nothing in this class changes it;
                 * callers set it.
                 */
                public boolean selected;

                public String promotionDesc;// 活动文案
                public String realDiscountDesc;// 真实优惠文案

                public ArrayList<Gift> gifts;

                public class Gift implements Serializable {
                    public String icon;
                    public String name;
                    public String content; // 赠送类型
                    public String allCrowd; // 适用人群
                    public String suitableCrowd; // 适合人群
                    public String originPirce;// 原始价格描述
                    public String desc;
                    public String nowPriceDesc;// 现在的价格描述
                }
            }
        }

        public class NoECard {
            public String desc;
            public String banner;
            public ArrayList<EcardToHave> eCards;

            //未开通的电子卡
            public class EcardToHave {
                public String content;
                public String eCardImage;
                public String eCardTitle;
                public int eCardType;   // 电子卡类型
            }
        }
    }
}
