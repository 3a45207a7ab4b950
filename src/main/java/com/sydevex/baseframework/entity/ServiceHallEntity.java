/*
 * Extends BaseEntity with one ServiceHallData holding ids, URLs and counts, one HmoData, and lists
 * of adverts, main tools, corporations, goods, health cards, health tools, specialties and news.
 * ServiceHallData and MainTool are static nested classes that can be built on their own. Adv,
 * HmoData, HealthCardEntity and ServiceSpecialtyEntity are inner classes that need an enclosing
 * ServiceHallData instance.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

public class ServiceHallEntity extends BaseEntity {

    /**
     * Java serialization reads this value whatever its access modifier, so being public does not
     * affect compatibility.
     */
    public static final long serialVersionUID = 1L;

    public ServiceHallData data;

    public static class ServiceHallData {

        public int serviceId;
        public String phyUrl;
        public String tjyyUrl;
        public int medNumber;
        public int hmoHealthToolsCount;
        public int unconsucount;
        public int unphycount;

        public HmoData hmo;
        public ArrayList<Adv> advers;

        public ArrayList<MainTool> mainTools;
        public ArrayList<HmoCorporationEntity> hmoList;
        public ArrayList<GoodsEntity> goodsList;
        public ArrayList<HealthCardEntity> healthcardGoods;
        /**
         * Uses the AppItem type nested in HealthToolsListEntity.HealthTools, so changing that
         * class changes the shape of this list.
         */
        public ArrayList<HealthToolsListEntity.HealthTools.AppItem> healthTools;
        public ArrayList<ServiceSpecialtyEntity> serviceSpecialty;
        public ArrayList<CiNewsData> news;


        public class ServiceSpecialtyEntity {
            public String id;
            public String name;
            public String icon;
            public String labelColor;
            public String viewColor;
            public String textColor;
            public String headerImg;
        }

        public class Adv {
            public String businessId;
            public String title;
            public String linkUrl;           //  广告跳转URL
            public String pic;               //  服务要闻图标URL
            public int orderNum;
            public int businessFlag;        //0-外链  1-服务详情 2-新闻详情
        }

        public static class MainTool {
            public int id;
            public String name;
            public String bigLogo;
            public String url;
            public int orderNum;
            public String descLine1;
            public String descLine2;
        }

        public class HmoData {
            public String id;
            public String hmoIcon;
            public String name;
            public String address;
            public String distance;
            /**
             * Defaults to false when absent.
             */
            public boolean defaultFlag; //是否默认
            public String phone;
            public String addressUrl;
            public int attentionState; //关注状态，1-已关注 0-未关注
            public String banner;
            public String hmoShopUrl; //健康商城url
            public String eCardBannerImg;
            public String detailUrl;//详情
            /**
             * hmoFlag and signState are separate ints, and both default to 0 when unset, so a
             * missing value reads as not signed or not bound.
             */
            public int hmoFlag;/**是否签约,1:已签约，0:为签约*/
            public int signState; //绑定状态，0-未绑定 1-已绑定
        }

        public class HealthCardEntity {
            public String orgLogo;//机构logo
            public String orgName;//机构名称
            public String cardId;//卡id
            public String cardName;//卡名称
            /**
             * Count, card time and price are strings; parse them before doing arithmetic.
             */
            public String serviceCount;//服务的总次数
            public String cardTime;//卡使用有效期（月）
            public String price;//卡价格
            public String banner;
            public String buyUrl;//购买的 url
            public int stock; //库存
            /**
             * Here 0 means bought, and an unset field also defaults to 0, so a missing value reads
             * as bought.
             */
            public int state; //是否购买过 0购买过 1 没有购买过
            public String healthcardOrderUrl; //订单url
        }
    }
}
