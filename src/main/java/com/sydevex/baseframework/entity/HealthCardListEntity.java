/*
 * data splits the cards into two plain lists, activationCards and preActivationCards, plus one
 * paged ExpiredCard group.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

public class HealthCardListEntity extends BaseEntity {

        public Data data;

    public class Data {
        public ArrayList<Card> activationCards;
        public ArrayList<Card> preActivationCards;
        public ExpiredCard expiredCards;

        /**
         * Carries the expired cards together with pageNo, pageCount and recordCount ints, making
         * this the only group here with paging fields.
         */
        public class ExpiredCard {
            public ArrayList<Card> cards;
            public int pageNo;
            public int pageCount;
            public int recordCount;
        }

        /**
         * This Card is a separate type from the Card in HealthCardEntity, and all three groups
         * here share it.
         */
        public class Card {
            public String cardId;
            public String cardName;
            public String banner;
            public String cardTime;
            public String serviceCount;
            public String price;
            public String orgName;
            public String orgLogo;
            public int state;
        }
    }
}
