/*
 * Supplies display text for a fixed set of string keys through the standard ListResourceBundle
 * mechanism. ResourceBundle.getBundle picks this class when the requested locale matches the zh_CN
 * suffix of the class name. It then calls getContents and copies the pairs into a lookup table
 * that getString and getObject read. Callers find each text only by its key, so every key here
 * must match, character for character, the key the caller passes.
 */
package oracle.sysman.cat.rsc;

import java.util.ListResourceBundle;

/**
 * The implicit public no-argument constructor is what getBundle uses when it creates this class
 * reflectively, so adding only constructors that take arguments would stop the bundle from
 * loading.
 */
public class CatETLMsg_zh_CN extends ListResourceBundle {

    final static Object[][] contents = {
        {"cbaETL","\u8BA1\u8D39\u6570\u636E\u52A0\u8F7D\u7A0B\u5E8F"}
        ,{"cpaETL","\u5408\u5E76\u8BA1\u5212\u7A0B\u5E8F\u6570\u636E\u52A0\u8F7D\u7A0B\u5E8F"}
        ,{"init","\u521D\u59CB\u5316\u6570\u636E\u52A0\u8F7D\u7A0B\u5E8F"}
        ,{"populateLOVs","\u52A0\u8F7D LOV \u9879"}
        ,{"syncTargetAttrLib","\u540C\u6B65\u5E93\u5C5E\u6027"}
        ,{"loadTimeDim","\u52A0\u8F7D\u65F6\u95F4\u7EF4"}
        ,{"loadEMUsers","\u52A0\u8F7D EM \u7528\u6237\u548C\u7528\u6237\u6210\u672C\u4E2D\u5FC3"}
        ,{"loadTargetDim","\u52A0\u8F7D\u76EE\u6807\u7EF4"}
        ,{"loadChargeItems","\u52A0\u8F7D\u8BA1\u8D39\u9879"}
        ,{"updChargeAssocs","\u66F4\u65B0\u8BA1\u8D39\u5173\u8054"}
        ,{"updConsumerAssocs","\u66F4\u65B0\u4F7F\u7528\u8005\u5173\u8054"}
        ,{"syncDeactivatedTgts","\u540C\u6B65\u505C\u7528\u7684\u76EE\u6807"}
        ,{"initDataRollup","\u521D\u59CB\u5316\u76EE\u6807\u6570\u636E\u6536\u96C6"}
        ,{"hourlyDataRollup","\u52A0\u8F7D\u6BCF\u5C0F\u65F6\u4E8B\u5B9E"}
        ,{"dailyDataRollup","\u52A0\u8F7D\u6BCF\u65E5\u4E8B\u5B9E"}
        ,{"initUsageDataRollup","\u521D\u59CB\u5316\u76EE\u6807\u4F7F\u7528\u60C5\u51B5\u6570\u636E\u6536\u96C6"}
        ,{"hourlyUsageDataRollup","\u5C06\u4F7F\u7528\u60C5\u51B5\u6570\u636E\u52A0\u8F7D\u81F3\u6BCF\u5C0F\u65F6\u4E8B\u5B9E"}
        ,{"dailyUsageDataRollup","\u5C06\u4F7F\u7528\u60C5\u51B5\u6570\u636E\u52A0\u8F7D\u81F3\u6BCF\u65E5\u4E8B\u5B9E"}
        ,{"updChargePeriodStatus","\u66F4\u65B0\u8BA1\u8D39\u65F6\u6BB5\u72B6\u6001"}
        ,{"process","\u52A0\u8F7D\u6570\u636E"}
        ,{"hadWork","\u6709\u65B0\u6570\u636E\u53EF\u7528"}
        ,{"doETL","\u52A0\u8F7D\u4E8B\u5B9E\u9879"}
        ,{"doAwrETL","\u52A0\u8F7D AWR \u4E8B\u5B9E\u9879"}
        ,{"doDataRollup","\u52A0\u8F7D\u5EA6\u91CF\u4E8B\u5B9E\u9879"}
        ,{"doDataPurge","\u6E05\u9664\u4E8B\u5B9E\u6570\u636E"}
        ,{"evalDatabaseRules","\u8BC4\u4F30\u6570\u636E\u5E93\u89C4\u5219"}
        ,{"evalOneDatabaseRules","\u8BC4\u4F30\u6570\u636E\u5E93\u89C4\u5219"}
        ,{"updPrjCollStatus","\u66F4\u65B0\u9879\u76EE\u6536\u96C6\u72B6\u6001"}
        ,{"doDataAnalysis","\u63D0\u4EA4\u65B9\u6848\u5206\u6790\u4F5C\u4E1A"}
        ,{"diagSummary","\u8BCA\u65AD\u6982\u8981"}
        ,{"cbaETLDeleteWarning","\u6B64\u4F5C\u4E1A\u5E94\u6BCF\u65E5\u8FD0\u884C\u4EE5\u4FBF\u6536\u96C6\u8BA1\u8D39\u5E94\u7528\u7A0B\u5E8F\u6570\u636E\u3002Oracle \u5EFA\u8BAE\u4E0D\u8981\u5220\u9664\u4F5C\u4E1A\u4EE5\u514D\u8BA1\u8D39\u5E94\u7528\u7A0B\u5E8F\u4E2D\u51FA\u73B0\u4EFB\u4F55\u66F4\u591A\u95EE\u9898\u3002"}
        ,{"cpaETLDeleteWarning","\u5DF2\u63D0\u4EA4\u6B64\u4F5C\u4E1A\u4EE5\u4FBF\u6536\u96C6\u5408\u5E76\u8BA1\u5212\u7A0B\u5E8F\u5E94\u7528\u7A0B\u5E8F\u6570\u636E\u3002Oracle \u5EFA\u8BAE\u4E0D\u8981\u5220\u9664\u4F5C\u4E1A\u4EE5\u514D\u5408\u5E76\u8BA1\u5212\u7A0B\u5E8F\u5E94\u7528\u7A0B\u5E8F\u4E2D\u51FA\u73B0\u4EFB\u4F55\u66F4\u591A\u95EE\u9898\u3002"}
        ,{"processCompleted","\u5B8C\u6210\u6570\u636E\u52A0\u8F7D\u7A0B\u5E8F"}
        ,{"processFailed","\u5904\u7406\u6570\u636E\u52A0\u8F7D\u7A0B\u5E8F\u6545\u969C"}
    };

   /**
    * Returns an array of all of the contents in this ResourceBundle.
    *
    * @return  an <code>Object</code> array containing
    *          all of the contents of this <code>CatETLMsg_zh_CN</code>.
    */

    public Object [][] getContents() {
        // Hands back the same static array on every call; ListResourceBundle reads it when it
        // first builds its lookup table for this instance.
        return contents;  
    }

}
