/*
 * Public-field tree: data holds one Card with display fields, an int cardIdStstus and a list of
 * Services. Each service has status, type, sub-type and group-type ints plus a list of Items that
 * carry only itemName.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

public class HistoryHealthCardDetailEntity extends BaseEntity {

        public Data data;

    /**
     * Every level is an inner class, so instances are built from the outside in, for example
     * entity.new Data() and then data.new Card().
     */
    public class Data {
        public Card card;

        public class Card {
            public String cardId;
            public String cardName;
            public String cardLogo;
            public String cardNumber;
            public String serviceCycle;
            public String serviceTime;
            public int cardIdStstus;
            public String bgColor;
            public String goodsUrl;
            public String explain;
            public ArrayList<Services> services;

            public class Services {

                public String serviceName;
                public int serviceStatus;
                public String serviceCount;
                public String explain;
                public int serviceType;
                public int serviceSubType;
                public int groupType;
                public ArrayList<Items> items;

                public class Items {

                    public String itemName;
                }
            }
        }
    }
}
