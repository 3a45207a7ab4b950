/*
 * Central table of routing paths for the app's modules, plus the serializable parameter classes
 * passed to them. Each path constant is registered in a private static map with the path itself as
 * key, a display name, an empty icon name and an enabled flag of true. The lookup methods read
 * that map and fall back to null or false for keys it lacks; RTCModuleTool uses this to decide
 * whether a route may launch. With only static members and a private constructor, the class is
 * never instantiated.
 */
package com.sydevex.baseframework.runtimeconfig.moduleconfig;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * RTC模块配置
 */
public class RTCModuleConfig{
    /*******************************************
     * module report
     ******************************************/
    /** 报告首页 */
    public static final String HEALTH_REPORT_HOME = "/report/home";

    /** 健康任务首页 */
    public static final String HEALTH_TASK_HOME = "/healthtask/home";

    /** 报告 parameter */
    public static final class HealthReportParameter implements Serializable{
        /**
         * Serializable, so an instance can be handed to a route as its parameter object. Each
         * field stays null until the caller fills it in.
         */
        public String hmoId;
        public String hmoNme;
        public String openFrom;
        public String phyUrl;
    }

    /**
     * Defaults are explicit: type and childType 0, both flags false, rptId null. A caller that
     * sets only rptId sends the rest unchanged.
     */
    public static final class HealthTaskParameter implements Serializable {
        public int type = 0;
        public int childType = 0;
        public boolean isCustom = false;
        public boolean isPerform = false;
        public String rptId;
    }
    /*******************************************
     * module health consultation
     ******************************************/
    /** 咨询界面 */
    public final static String HEALTH_CONSULTATION_CHAT = "/instantmessage/healthconsult";
    /** 我的咨询列表 */
    public final static String HEALTH_CONSULTATION_CHAT_LIST = "/instantmessage/MyConsultation";
    /*******************************************--end--*******************************************/

    //////////////////////////////////////////
    // Parameter object classes and key names
    //////////////////////////////////////////

    /*******************************************
     * application main
     ******************************************/
    /** main*/
    public final static String MODULE_APPLICATION_MAIN = "/application/main";
    /** 弹窗广告 */
    public final static String MODULE_APPLICATION_FOREGROUND_AD = "/application/foregroundad";
    /** web报告 */
    public final static String MODULE_WEB_VIEW_REPORT_WEB = "/application/report_web";
    /** 导入报告 */
    public final static String MODULE_WEB_VIEW_REPORT_IMPORT = "/application/report_import";
    /** 右上角是关闭按钮的webview */
    public final static String MODULE_WEB_VIEW_FOLK = "/application/web_view_folk";
    /** 慈云商城 */
    public final static String MODULE_WEB_VIEW_VELLATOR_MALL = "/application/vellator_mall";

    /*******************************************
     * pufa
     ******************************************/
    /** 浦发开户信息 */
    public final static String MODULE_PUFA_OPEN_ECARD_ACCOUNT_INFO = "/pufa/open_ecard_account_info";

    /*******************************************
     * health dict
     ******************************************/
    /** 健康词典详细信息 */
    public final static String MODULE_HEALTH_DICT_DETAIL = "/healthdict/detail";

    /**
     * Defaults are id 0, an empty title rather than null, and type 1, unlike the 0 type defaults
     * of the other parameter classes.
     */
    public static final class DictDetailParameter implements Serializable {
        public int id = 0;
        public String title = "";
        public int type = 1;
    }
    /*******************************************--end--*******************************************/

    public static final class ForeGroundAdParameter implements Serializable{
        /**
         * No initializers: url, title and the image strings start null, and imageType starts at 0.
         */
        public String url;
        public String title;
        public int imageType;
        public String imageUrl;
        public String imageId;
    }
    /**
     * Every boolean flag here starts false and type and childType start at 0, so only the options
     * a caller turns on differ from the defaults.
     */
    public static final class ReportWebParameter implements Serializable{
        public String url;
        public String reportId;
        public int type;
        public int childType;
        public String rptUrl;
        public String name;
        public boolean isDownload;
        public boolean isShare;
        public boolean isShowPersonalCustom;
        public String exec_date;
        public boolean showBottomByH5;
    }

    /**
     * url starts null and enableBottomBtnByH5 starts false until set.
     */
    public static final class ReportImportWebParameter implements Serializable{
        public String url;
        public boolean enableBottomBtnByH5;

    }

    //////////////////////////////////////////
    // RTC ModuleInfo management
    //////////////////////////////////////////
    static class ModuleInfo{
        /**
         * Public and mutable, but every instance lives only inside the private map, and the
         * lookups hand out field values, never the ModuleInfo itself.
         */
        public String mPath;
        public String mModulename;
        public String mIconName;
        public boolean mEnable;

        /**
         * Stores the four values as given, with no checks.
         */
        ModuleInfo(String path, String modulename, String icon, boolean enable){
            mPath = path;
            mModulename = modulename;
            mIconName = icon;
            mEnable = enable;
        }
    }

    /**
     * Double-brace initialization: an anonymous HashMap subclass whose instance initializer runs
     * the puts once, when this class is initialized. Each path is put once, so no entry overwrites
     * another, and nothing here writes to the map afterwards.
     */
    private static Map<String, ModuleInfo> moduleInfoMap = new HashMap<String, ModuleInfo>(){{
        /*******************************************
         * app report
         ******************************************/
        // 报告
        put(HEALTH_REPORT_HOME, new ModuleInfo(HEALTH_REPORT_HOME, "我的报告", "", true));
        // In each entry, the key and the stored path are the same constant, and every entry is
        // enabled.
        put(HEALTH_CONSULTATION_CHAT, new ModuleInfo(HEALTH_CONSULTATION_CHAT, "咨询界面", "", true));
        put(HEALTH_CONSULTATION_CHAT_LIST, new ModuleInfo(HEALTH_CONSULTATION_CHAT_LIST, "我的医生列表", "", true));
        /*******************************************
         * application main
         ******************************************/
        put(MODULE_APPLICATION_MAIN, new ModuleInfo(MODULE_APPLICATION_MAIN, "Main", "", true));
        put(MODULE_APPLICATION_FOREGROUND_AD, new ModuleInfo(MODULE_APPLICATION_FOREGROUND_AD, "弹窗广告", "", true));
        put(MODULE_WEB_VIEW_REPORT_WEB, new ModuleInfo(MODULE_WEB_VIEW_REPORT_WEB, "web报告带底部按钮", "", true));
        put(MODULE_WEB_VIEW_REPORT_IMPORT, new ModuleInfo(MODULE_WEB_VIEW_REPORT_IMPORT, "导入报告", "", true));
        put(MODULE_WEB_VIEW_FOLK, new ModuleInfo(MODULE_WEB_VIEW_FOLK, "webview右上角是关闭按钮", "", true));
        put(MODULE_WEB_VIEW_VELLATOR_MALL, new ModuleInfo(MODULE_WEB_VIEW_VELLATOR_MALL, "慈云浏览器", "", true));
        /*******************************************
         * pufa
         ******************************************/
        put(MODULE_PUFA_OPEN_ECARD_ACCOUNT_INFO, new ModuleInfo(MODULE_PUFA_OPEN_ECARD_ACCOUNT_INFO, "开户信息", "", true));
        /*******************************************
         * health dict
         ******************************************/
        put(MODULE_HEALTH_DICT_DETAIL, new ModuleInfo(MODULE_HEALTH_DICT_DETAIL, "健康词典详细", "", true));
        /*******************************************
         * health task
         ******************************************/
        put(HEALTH_TASK_HOME, new ModuleInfo(HEALTH_TASK_HOME, "健康任务", "", true));
    }};

    /**
     * Returns the stored path, which equals the key for every registered entry: HEALTH_TASK_HOME
     * gives back /healthtask/home, while an unknown key, an empty string or null gives null.
     */
    public static final String pathByKey(String key){
        ModuleInfo info = moduleInfoMap.get(key);
        return info != null ? info.mPath : null;
    }

    /**
     * Same lookup, returning the display name, or null for an unknown key.
     */
    public static final String moduleNameByKey(String key){
        ModuleInfo info = moduleInfoMap.get(key);
        return info != null ? info.mModulename : null;
    }

    /**
     * Same lookup for the icon name. Every registered entry stores an empty string here, so only
     * unknown keys return null.
     */
    public static final String iconNameByKey(String key){
        ModuleInfo info = moduleInfoMap.get(key);
        return info != null ? info.mIconName : null;
    }

    /**
     * False when the key is missing. Since every registered entry has mEnable true, this is true
     * exactly for the twelve registered paths.
     */
    public static final boolean enableByKey(String key){
        ModuleInfo info = moduleInfoMap.get(key);
        return info != null ? info.mEnable : false;
    }

    //////////////////////////////////////////
    // Module Config private constructor
    //////////////////////////////////////////
    private RTCModuleConfig(){
    }

}
