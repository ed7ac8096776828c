/*
 * Provides the zh_TW locale's text for the same 34 message keys, in the same order, as the zh_CN
 * bundle, through ListResourceBundle. getBundle selects this class by its locale suffix when a
 * zh_TW locale is requested and falls back along its candidate list otherwise. The rows are loaded
 * into a lookup table before the first key is resolved. A key added to or removed from one of
 * these bundles needs the same change here, or lookups for that locale fall through to any parent
 * bundle or fail.
 */
package oracle.sysman.cat.rsc;

import java.util.ListResourceBundle;

/**
 * getBundle instantiates this class by reflection through the implicit public no-argument
 * constructor, so that constructor has to stay available.
 */
public class CatETLMsg_zh_TW extends ListResourceBundle {

    final static Object[][] contents = {
        {"cbaETL","\u8A08\u8CBB\u8CC7\u6599\u8F09\u5165\u5668"}
        ,{"cpaETL","\u5408\u4F75\u898F\u5283\u8CC7\u6599\u8F09\u5165\u5668"}
        ,{"init","\u8D77\u59CB\u8CC7\u6599\u8F09\u5165\u5668"}
        ,{"populateLOVs","\u8F09\u5165 LOV \u9805\u76EE"}
        ,{"syncTargetAttrLib","\u540C\u6B65\u7A0B\u5F0F\u5EAB\u5C6C\u6027"}
        ,{"loadTimeDim","\u8F09\u5165\u6642\u9593\u7DAD\u5EA6"}
        ,{"loadEMUsers","\u8F09\u5165 EM \u4F7F\u7528\u8005\u548C\u4F7F\u7528\u8005\u6210\u672C\u4E2D\u5FC3"}
        ,{"loadTargetDim","\u8F09\u5165\u76EE\u6A19\u7DAD\u5EA6"}
        ,{"loadChargeItems","\u8F09\u5165\u6536\u8CBB\u9805\u76EE"}
        ,{"updChargeAssocs","\u66F4\u65B0\u6536\u8CBB\u95DC\u806F"}
        ,{"updConsumerAssocs","\u66F4\u65B0\u7528\u6236\u95DC\u806F"}
        ,{"syncDeactivatedTgts","\u540C\u6B65\u505C\u7528\u7684\u76EE\u6A19"}
        ,{"initDataRollup","\u8D77\u59CB\u76EE\u6A19\u8CC7\u6599\u6536\u96C6"}
        ,{"hourlyDataRollup","\u8F09\u5165\u6BCF\u5C0F\u6642\u4E8B\u5BE6"}
        ,{"dailyDataRollup","\u8F09\u5165\u6BCF\u65E5\u4E8B\u5BE6"}
        ,{"initUsageDataRollup","\u8D77\u59CB\u76EE\u6A19\u4F7F\u7528\u72C0\u6CC1\u8CC7\u6599\u6536\u96C6"}
        ,{"hourlyUsageDataRollup","\u8F09\u5165\u4F7F\u7528\u72C0\u6CC1\u8CC7\u6599\u81F3\u6BCF\u5C0F\u6642\u4E8B\u5BE6"}
        ,{"dailyUsageDataRollup","\u8F09\u5165\u4F7F\u7528\u72C0\u6CC1\u8CC7\u6599\u81F3\u6BCF\u65E5\u4E8B\u5BE6"}
        ,{"updChargePeriodStatus","\u66F4\u65B0\u6536\u8CBB\u671F\u9593\u72C0\u614B"}
        ,{"process","\u8F09\u5165\u8CC7\u6599"}
        ,{"hadWork","\u6709\u53EF\u7528\u7684\u65B0\u8CC7\u6599"}
        ,{"doETL","\u8F09\u5165\u4E8B\u5BE6\u9805\u76EE"}
        ,{"doAwrETL","\u8F09\u5165 AWR \u4E8B\u5BE6\u9805\u76EE"}
        ,{"doDataRollup","\u8F09\u5165\u6E2C\u91CF\u7D50\u679C\u4E8B\u5BE6\u9805\u76EE"}
        ,{"doDataPurge","\u6C38\u4E45\u6E05\u9664\u4E8B\u5BE6\u8CC7\u6599"}
        ,{"evalDatabaseRules","\u8A55\u4F30\u8CC7\u6599\u5EAB\u898F\u5247"}
        ,{"evalOneDatabaseRules","\u8A55\u4F30\u8CC7\u6599\u5EAB\u7684\u898F\u5247"}
        ,{"updPrjCollStatus","\u66F4\u65B0\u5C08\u6848\u6536\u96C6\u72C0\u614B"}
        ,{"doDataAnalysis","\u9001\u51FA\u60C5\u6CC1\u5206\u6790\u5DE5\u4F5C"}
        ,{"diagSummary","\u8A3A\u65B7\u6458\u8981"}
        ,{"cbaETLDeleteWarning","\u6B64\u5DE5\u4F5C\u9810\u671F\u70BA\u6BCF\u65E5\u57F7\u884C, \u6536\u96C6\u300C\u8A08\u8CBB\u300D\u61C9\u7528\u7A0B\u5F0F\u8CC7\u6599. Oracle \u5EFA\u8B70\u60A8\u4E0D\u8981\u522A\u9664\u5DE5\u4F5C, \u4EE5\u907F\u514D\u300C\u8A08\u8CBB\u300D\u61C9\u7528\u7A0B\u5F0F\u767C\u751F\u5176\u4ED6\u554F\u984C."}
        ,{"cpaETLDeleteWarning","\u6703\u9001\u51FA\u6B64\u5DE5\u4F5C\u4EE5\u6536\u96C6\u300C\u5408\u4F75\u898F\u5283\u300D\u61C9\u7528\u7A0B\u5F0F\u8CC7\u6599. Oracle \u5EFA\u8B70\u60A8\u4E0D\u8981\u522A\u9664\u5DE5\u4F5C, \u4EE5\u907F\u514D\u300C\u5408\u4F75\u898F\u5283\u300D\u61C9\u7528\u7A0B\u5F0F\u767C\u751F\u5176\u4ED6\u554F\u984C."}
        ,{"processCompleted","\u5B8C\u6210\u8CC7\u6599\u8F09\u5165\u5668"}
        ,{"processFailed","\u8655\u7406\u8CC7\u6599\u8F09\u5165\u5668\u5931\u6557"}
    };

   /**
    * Returns an array of all of the contents in this ResourceBundle.
    *
    * @return  an <code>Object</code> array containing
    *          all of the contents of this <code>CatETLMsg_zh_TW</code>.
    */

    public Object [][] getContents() {
        // Returns the shared static array itself. ListResourceBundle reads it once per instance to
        // fill its lookup table, so later calls do not change what lookups return.
        return contents;  
    }

}
