/*
 * Lists past cards in data. Each Card holds only String fields: id, name, logo, number, service
 * time and goods link.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

public class HistoryHealthCardEntity extends BaseEntity {

        public Data data;

    public class Data {
        public ArrayList<Card> cards;

        public class Card {
            public String cardId;
            public String cardName;
            public String cardLogo;
            public String cardNumber;
            public String serviceTime;
            public String goodsUrl;
        }
    }
}
