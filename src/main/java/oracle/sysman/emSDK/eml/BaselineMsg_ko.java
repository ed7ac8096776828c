/*
 * Supplies the Korean text for baseline messages as a ListResourceBundle. ListResourceBundle calls
 * getContents to read the key/value pairs in s_contents and answers lookups by key from them; a
 * key absent here falls back to the parent bundles that ResourceBundle chains from the base name.
 * Some values are patterns, not plain text: ATTRVAL_INTERVALSTATIC, for example, takes two date
 * arguments, while PATTERN_HOUROFDAY and PATTERN_DAYOFWEEK hold date-format letters (H, EEEE).
 */
package oracle.sysman.emSDK.eml;

import java.util.ListResourceBundle;

/**
 * BaselineMsg_ko represents messages that are translated for Baseline
 *
 */
public class BaselineMsg_ko extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this when it first builds its lookup table, so the array is read once
   * per bundle instance rather than on every lookup.
   */
  public Object[][] getContents()
  {
    // Each call returns the same static array itself, not a copy, so any change a caller makes to
    // its entries is shared.
    return s_contents;
  }

  /**
   * Keys must match the other BaselineMsg bundles; {n} placeholders use MessageFormat syntax, so
   * their indexes and types must be kept when editing text.
   */
  public static final Object[][] s_contents = 
  {
    { "CHART_METRICVALUEDISTRIBUTION", "기준 요소 시간 그룹별 {0} 백분위수 값" }, 
    { "CATEGORY_ALL", "적합한 모든 측정항목" }, 
    { "CATEGORY_REGISTERED", "모든 등록된 측정항목" }, 
    { "CATEGORY_PERFORMANCE", "성능 측정항목" }, 
    { "CATEGORY_WORKLOAD", "작업 로드 유형 측정항목" }, 
    { "CATEGORY_DEMAND", "작업 로드 볼륨 측정항목" }, 
    { "CATEGORY_USAGE", "사용량 측정항목" }, 
    { "CATEGORY_OTHER", "기타 측정항목" }, 
    
    { "TIP_EXAMPLE_DATE", "(예: {0,date,medium})" }, 

    { "ATTRVAL_STATIC", "정적 측정항목 기준 요소" }, 
    { "ATTRVAL_ROLLING", "변동 기간 기준 요소" }, 
    { "ATTRVALFMT_NAMEMOVING", "지난 {0,number,integer}일" }, 
    { "ATTRVAL_NONE", "없음" }, 
    { "ATTRVAL_NOTAPPLICABLE", "해당 사항 없음" }, 
    { "ATTRVAL_BYHOUR", "시" }, 
    { "ATTRVAL_BYDAY", "요일" }, 
    { "ATTRVAL_BYHOURxDAY", "요일 시간" }, 
    { "ATTRVAL_BYWEEKDAYvEND", "평일/주말" }, 
    { "ATTRVAL_BYHOURxWEEKDAYvEND", "평일/주말 시간" }, 
    
    { "ATTRVAL_ALLHOURS", "없음" }, 
    { "ATTRVAL_BYEACHHOUR", "시간별" }, 
    { "ATTRVAL_BYEACHHOURxDAY", "시간별, 요일당" }, 
    { "ATTRVAL_BYEACHHOURxWEEKDAY", "시간별, 주중 및 주말" }, 
    { "ATTRVAL_BYDAYNIGHT", "주간 및 야간별" }, 
    { "ATTRVAL_BYDAYNIGHTxDAY", "주간 및 야간별, 요일당" }, 
    { "ATTRVAL_BYDAYNIGHTxWEEKDAY", "주간 및 야간별, 주중 및 주말" }, 
    { "ATTRVAL_ALLDAYS", "없음" }, 
    { "ATTRVAL_BYEACHDAY", "요일별" }, 
    { "ATTRVAL_BYWEEKDAYWEEKEND", "평일 및 주말별" }, 
    { "ATTRVAL_ACTIVE", "활성" }, 
    { "ATTRVAL_INACTIVE", "비활성" }, 
    { "ATTRVAL_INTERVALSTATIC", "{0,date,medium}부터 {1,date,medium}까지" }, 
    { "ATTRVAL_INTERVALROLLING", "{0,number,integer}일" }, 
    { "ATTRVAL_ACCUMULATION", "{0,number,integer}일" }, 
    { "ATTRVAL_RETENTION", "({0,number,integer}일 AWR 보존)" }, 
    { "ATTRVAL_HIGH", "높음" }, 
    { "ATTRVAL_VERYHIGH", "매우 높음" }, 
    { "ATTRVAL_SEVERE", "심각" }, 
    { "ATTRVAL_EXTREME", "최대" }, 
    { "ATTRVAL_ALLOW", "보존" }, 
    { "ATTRVAL_SUPPRESS", "생략" }, 
    { "ATTRVAL_SIGLVL", "중요도 레벨" }, 
    { "ATTRVAL_PCTMAX", "최대값 백분율" }, 
    { "ATTRVAL_REGISTERED", "등록됨" }, 
    { "ATTRVAL_UNREGISTERED", "등록되지 않음" }, 
    
    { "PATTERN_HOUROFDAY", "H시" }, 
    { "PATTERN_DAYOFWEEK", "EEEE" }, 
    { "LABEL_TIME_ALL", "전체 페이로드" }, 
    
    { "LABEL_TIME_HOUR", "시" }, 
    { "LABEL_TIME_DAY", "요일" }, 
    { "LABEL_TIME_DAYxHOUR", "요일 시간" } };
}
