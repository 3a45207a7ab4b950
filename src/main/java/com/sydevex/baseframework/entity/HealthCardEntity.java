/*
 * Public-field tree rooted at data. A Data holds one Card, and the Card holds display and state
 * fields plus a list of Services. Each service holds its own status and type ints and a list of
 * Item, and each Item holds a list of Lists links. Every level is a non-static inner class, so
 * building one by hand runs from the outside in: entity.new Data(), then data.new Card(), and so
 * on.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

public class HealthCardEntity extends BaseEntity {

        public Data data;

    public class Data {
        public Card card;

        /**
         * state is an int, while price, cardServiceCount and limitDate are Strings, so the amounts
         * and counts on a card are stored as text.
         */
        public class Card {

            public String cardId;
            public String cardName;
            public int state;
            public String buyUrl;
            public String orgLogo;
            public String orgName;
            public String banner;
            public String bgColor;
            public String cardTime;
            public String price;
            public String cardServiceCount;
            public String cardNo;
            public String cardNumber;
            public String limitDate;
            /**
             * No field in this tree has an initializer, so each one stays null until it is filled.
             * Code that walks services, items or lists must null-check every level.
             */
            public ArrayList<Services> services;

            public class Services {

                public String serviceId;
                public String serviceName;
                public String serviceItemId;
                public int serviceStatus;
                public String params1;
                public String groupName;
                public String serviceCount;
                public String params2;
                public String detailUrl;
                public String unReadNum;
                public int serviceSubType;
                public int serviceType;
                public ArrayList<Item> items;
                public String explain;

                public class Item {

                    public String itemName;
                    public String itemUrl;
                    public String itemAddress;
                    public String itemTime;
                    public String itemMobile;
                    public String itemLogo;
                    /**
                     * itemPric is an int, unlike the String price on Card.
                     */
                    public int itemPric;
                    public int itemType;
                    public String describe;
                    public ArrayList<Lists> lists;

                    public class Lists {

                        public String listName;
                        public String listLogo;
                        public String listUrl;
                    }
                }
            }
        }
    }
}
