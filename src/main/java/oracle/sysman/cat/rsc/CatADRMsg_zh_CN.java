/*
 * Holds the Simplified Chinese texts for the CAT error codes, which getBundle selects for the
 * zh_CN locale by the class-name suffix. A request for plain zh does not reach this class, because
 * candidate locales are formed only by dropping parts. Lookups load the table through getContents
 * once, then answer from a map.
 */
package oracle.sysman.cat.rsc;

import java.util.ListResourceBundle;

public class CatADRMsg_zh_CN extends ListResourceBundle {

    /**
     * As in the Korean bundle, CAT-20500 puts {1} ahead of {0}, so the argument indexes decide
     * which value lands where. Keep each brace pair intact when editing: MessageFormat rejects a
     * pattern with an unbalanced brace.
     */
    static final Object[][] contents = new Object[][]
{
  {
  "CAT-20001"     , "\u5185\u90E8\u7CFB\u7EDF\u9519\u8BEF"
  }
,
  {
  "CAT-20500"     , "{1}\u7684\u5143\u6570\u636E{0}\u64CD\u4F5C\u5931\u8D25"
  }
,
  {
  "CAT-22002"     , "\u5173\u8054\u7684\u8BA1\u8D39\u8BA1\u5212\u5DF2\u8FC7\u671F"
  }
,
  {
  "CAT-22003"     , "\u672A\u5B9A\u4E49\u901A\u7528\u8BA1\u5212"
  }
,
  {
  "CAT-22004"     , "\u8BA1\u5212\u4E2D\u6CA1\u6709\u9002\u7528\u7684\u9879\u96C6"
  }
,
  {
  "CAT-22005"     , "\u8BA1\u8D39\u8BA1\u5212\u65E0\u6548"
  }
,
  {
  "CAT-22006"     , "\u91CD\u590D\u7684\u8BA1\u8D39\u8BA1\u5212\u7248\u672C"
  }
,
  {
  "CAT-22007"     , "\u8BA1\u8D39\u8BA1\u5212\u6570\u636E\u9519\u8BEF"
  }
,
  {
  "CAT-22008"     , "\u4E0D\u652F\u6301\u7684\u8BA1\u8D39\u516C\u5F0F"
  }
,
  {
  "CAT-22009"     , "\u8BA1\u8D39\u516C\u5F0F\u65E0\u6548"
  }
,
  {
  "CAT-22010"     , "\u8BA1\u8D39\u9879\u6761\u4EF6\u65E0\u6548"
  }
,
  {
  "CAT-22011"     , "\u672A\u5B9A\u4E49\u901A\u7528\u8D39\u7387"
  }
,
  {
  "CAT-22012"     , "\u8BA1\u8D39\u7684\u76EE\u6807\u5C5E\u6027\u4E0D\u53EF\u7528"
  }
,
  {
  "CAT-22013"     , "\u76EE\u6807\u7684\u4E3B\u673A\u4E0D\u53EF\u7528"
  }
,
  {
  "CAT-22014"     , "\u8BA1\u8D39\u8BA1\u5212\u548C\u76EE\u6807\u5173\u8054\u9519\u8BEF"
  }
,
  {
  "CAT-22015"     , "\u66F4\u65B0\u8BA1\u8D39\u6570\u636E\u9519\u8BEF"
  }
,
  {
  "CAT-22016"     , "\u540C\u4E00\u76EE\u6807\u7684\u4E0D\u540C\u7528\u6CD5"
  }
,
  {
  "CAT-23003"     , "\u4F7F\u7528\u8005\u7528\u6237\u6CA1\u6709\u6210\u672C\u4E2D\u5FC3"
  }
,
  {
  "CAT-23004"     , "\u4F7F\u7528\u8005\u7528\u6237\u6216\u6210\u672C\u4E2D\u5FC3\u65E0\u6548"
  }
,
  {
  "CAT-23005"     , "\u627E\u4E0D\u5230\u7236\u6210\u672C\u4E2D\u5FC3"
  }
 };

    public Object[][] getContents() {
        return contents;
    }

}
