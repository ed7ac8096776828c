/*
 * Supplies the Japanese texts for baseline labels, metric categories, time groupings and threshold
 * levels as a ListResourceBundle looked up by key. Several values are MessageFormat patterns, such
 * as {0,number,integer} and {0,date,medium}, so callers must pass a number or a Date in the
 * matching position. Some keys deliberately share a value: ATTRVAL_NONE, ATTRVAL_ALLHOURS and
 * ATTRVAL_ALLDAYS all give the same "none" text.
 */
package oracle.sysman.emSDK.eml;

import java.util.ListResourceBundle;

/**
 * BaselineMsg_ja represents messages that are translated for Baseline
 *
 */
public class BaselineMsg_ja extends ListResourceBundle
{
  /**
   * ResourceBundle calls this to build its key lookup; it returns the shared static array and does
   * not copy it.
   */
  public Object[][] getContents()
  {
    return s_contents;
  }

  /**
   * Each row is a key and its value. The two PATTERN_ entries are left untranslated, unlike the
   * surrounding texts.
   */
  public static final Object[][] s_contents = 
  {
    { "CHART_METRICVALUEDISTRIBUTION", "\u30d9ースライン時間グループの{0}パーセンタイル値" }, 
    { "CATEGORY_ALL", "すべての適用可能なメトリック" }, 
    { "CATEGORY_REGISTERED", "登録されたすべてのメトリック" }, 
    { "CATEGORY_PERFORMANCE", "パフォーマンス・メトリック" }, 
    { "CATEGORY_WORKLOAD", "ワークロード・タイプ・メトリック" }, 
    { "CATEGORY_DEMAND", "ワークロード・ボリューム・メトリック" }, 
    { "CATEGORY_USAGE", "使用状況メトリック" }, 
    { "CATEGORY_OTHER", "その他のメトリック" }, 
    
    { "TIP_EXAMPLE_DATE", "(例: {0,date,medium})" }, 

    { "ATTRVAL_STATIC", "静的メトリック・\u30d9ースライン" },
    { "ATTRVAL_ROLLING", "変動ウィンドウ・\u30d9ースライン" }, 
    { "ATTRVALFMT_NAMEMOVING", "追跡{0,number,integer}日間" }, 
    { "ATTRVAL_NONE", "なし" }, 
    { "ATTRVAL_NOTAPPLICABLE", "N/A" }, 
    
    { "ATTRVAL_BYHOUR", "時間" }, 
    { "ATTRVAL_BYDAY", "曜日" }, 
    { "ATTRVAL_BYHOURxDAY", "曜日の時間" }, 
    { "ATTRVAL_BYWEEKDAYvEND", "平日/週末" }, 
    { "ATTRVAL_BYHOURxWEEKDAYvEND", "平日/週末の時間" }, 

    { "ATTRVAL_ALLHOURS", "なし" }, 
    { "ATTRVAL_BYEACHHOUR", "時間単位" }, 
    { "ATTRVAL_BYEACHHOURxDAY", "曜日当たりの時間単位" }, 
    { "ATTRVAL_BYEACHHOURxWEEKDAY", "平日および週末当たりの時間単位" }, 
    { "ATTRVAL_BYDAYNIGHT", "日中/夜間単位" }, 
    { "ATTRVAL_BYDAYNIGHTxDAY", "曜日当たりの日中/夜間単位" }, 
    { "ATTRVAL_BYDAYNIGHTxWEEKDAY", "平日および週末当たりの日中/夜間単位" }, 
    { "ATTRVAL_ALLDAYS", "なし" }, 
    { "ATTRVAL_BYEACHDAY", "曜日単位" }, 
    { "ATTRVAL_BYWEEKDAYWEEKEND", "平日/週末単位" }, 
    { "ATTRVAL_ACTIVE", "アクティブ" }, 
    { "ATTRVAL_INACTIVE", "非アクティブ" }, 
    { "ATTRVAL_INTERVALSTATIC", "{0,date,medium}から{1,date,medium}まで" }, 
    { "ATTRVAL_INTERVALROLLING", "{0,number,integer}日間" }, 
    { "ATTRVAL_ACCUMULATION", "{0,number,integer}日間" }, 
    { "ATTRVAL_RETENTION", "({0,number,integer}日AWR保存)" }, 
    { "ATTRVAL_HIGH", "高" }, 
    { "ATTRVAL_VERYHIGH", "非常に高" }, 
    { "ATTRVAL_SEVERE", "重度" }, 
    { "ATTRVAL_EXTREME", "極度" }, 
    { "ATTRVAL_ALLOW", "保持" }, 
    { "ATTRVAL_SUPPRESS", "抑止" }, 
    { "ATTRVAL_SIGLVL", "重大レベル" }, 
    { "ATTRVAL_PCTMAX", "最大パーセンテージ" }, 
    { "ATTRVAL_REGISTERED", "登録済" }, 
    { "ATTRVAL_UNREGISTERED", "未登録" }, 
    
    { "PATTERN_HOUROFDAY", "ha" }, 
    { "PATTERN_DAYOFWEEK", "EEE" }, 
    { "LABEL_TIME_ALL", "期間全体" }, 
    { "LABEL_TIME_HOUR", "時間" }, 
    { "LABEL_TIME_DAY", "曜日" }, 
    { "LABEL_TIME_DAYxHOUR", "曜日の時間" } };
}
