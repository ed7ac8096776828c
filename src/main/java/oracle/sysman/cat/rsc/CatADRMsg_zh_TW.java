/*
 * Holds the Traditional Chinese texts for the CAT error codes, which getBundle chooses for the
 * zh_TW locale. Its keys match those of the Korean, Portuguese and Simplified Chinese bundles one
 * for one. A code added to those but not here falls through to the parent bundle and shows that
 * bundle's text.
 */
package oracle.sysman.cat.rsc;

import java.util.ListResourceBundle;

public class CatADRMsg_zh_TW extends ListResourceBundle {

    /**
     * There are twenty rows, one per error code. CAT-20500 again puts {1} first, and the spaces
     * around both placeholders are kept in the formatted output.
     */
    static final Object[][] contents = new Object[][]
{
  {
  "CAT-20001"     , "\u5167\u90E8\u7CFB\u7D71\u932F\u8AA4"
  }
,
  {
  "CAT-20500"     , "{1} \u7684\u63CF\u8FF0\u8CC7\u6599 {0} \u4F5C\u696D\u5931\u6557"
  }
,
  {
  "CAT-22002"     , "\u904E\u671F\u7684\u76F8\u95DC\u6536\u8CBB\u8A08\u756B"
  }
,
  {
  "CAT-22003"     , "\u672A\u5B9A\u7FA9\u901A\u7528\u8A08\u756B"
  }
,
  {
  "CAT-22004"     , "\u8A08\u756B\u4E2D\u6C92\u6709\u9069\u7528\u7684\u9805\u76EE\u96C6"
  }
,
  {
  "CAT-22005"     , "\u7121\u6548\u7684\u6536\u8CBB\u8A08\u756B"
  }
,
  {
  "CAT-22006"     , "\u91CD\u8986\u7684\u6536\u8CBB\u8A08\u756B\u7248\u672C"
  }
,
  {
  "CAT-22007"     , "\u6536\u8CBB\u8A08\u756B\u8CC7\u6599\u932F\u8AA4"
  }
,
  {
  "CAT-22008"     , "\u4E0D\u652F\u63F4\u7684\u6536\u8CBB\u516C\u5F0F"
  }
,
  {
  "CAT-22009"     , "\u7121\u6548\u7684\u6536\u8CBB\u516C\u5F0F"
  }
,
  {
  "CAT-22010"     , "\u7121\u6548\u7684\u6536\u8CBB\u9805\u76EE\u689D\u4EF6"
  }
,
  {
  "CAT-22011"     , "\u672A\u5B9A\u7FA9\u901A\u7528\u8CBB\u7387"
  }
,
  {
  "CAT-22012"     , "\u6536\u8CBB\u7684\u76EE\u6A19\u5C6C\u6027\u7121\u6CD5\u4F7F\u7528"
  }
,
  {
  "CAT-22013"     , "\u76EE\u6A19\u7684\u4E3B\u6A5F\u7121\u6CD5\u4F7F\u7528"
  }
,
  {
  "CAT-22014"     , "\u6536\u8CBB\u8A08\u756B\u548C\u76EE\u6A19\u95DC\u806F\u932F\u8AA4"
  }
,
  {
  "CAT-22015"     , "\u66F4\u65B0\u6536\u8CBB\u8CC7\u6599\u932F\u8AA4"
  }
,
  {
  "CAT-22016"     , "\u76F8\u540C\u76EE\u6A19\u4E0A\u6709\u4E0D\u540C\u7684\u4F7F\u7528\u72C0\u6CC1"
  }
,
  {
  "CAT-23003"     , "\u7528\u6236\u4F7F\u7528\u8005\u6C92\u6709\u6210\u672C\u4E2D\u5FC3"
  }
,
  {
  "CAT-23004"     , "\u7121\u6548\u7684\u7528\u6236\u4F7F\u7528\u8005\u6216\u6210\u672C\u4E2D\u5FC3"
  }
,
  {
  "CAT-23005"     , "\u627E\u4E0D\u5230\u7236\u9805\u6210\u672C\u4E2D\u5FC3"
  }
 };

    /**
     * Hands back the static table. ListResourceBundle reads it once per bundle instance, so edits
     * made to the array after that first load are not seen.
     */
    public Object[][] getContents() {
        return contents;
    }

}
