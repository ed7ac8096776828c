/*
 * Supplies Traditional Chinese text for the EM CLI developer verbs, under the same keys as the
 * other locale tables. It holds the help-group title, summaries, usage screens, test-only dummy
 * entries and error messages. getContents returns the static array unchanged, and
 * ListResourceBundle builds its key lookup from it.
 */
package oracle.sysman.emCLI;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle picks this class for the zh_TW locale by its name suffix and creates it
 * through the implicit public no-argument constructor. Adding a constructor with parameters
 * without keeping a no-argument one would stop it from loading.
 */
public class DevCLIMsg_zh_TW extends ListResourceBundle {
    /**
     * A key absent from this table is searched in the parent bundle before getString gives up with
     * MissingResourceException. A dropped row therefore shows parent-bundle text instead of
     * failing, as long as the parent has that key. Each pair needs a non-null key and value. The
     * get_metric_values usage documents -last as a count followed by m, h or d, with 1h as the
     * default. CLI-15003 through CLI-15005 cover a malformed value, a non-integer count and a
     * count not above zero.
     */
    static final Object[][] contents = new Object[][] {
    // LOCALIZE THIS
    {"DEV_HELP_GROUP", "EM CLI 開發動詞" },
    {"LOCALPING_SUMMARY",
        "		  -- 檢查 EM CLI 從屬端是否正在運作" },
    {"LOCALPING_USAGE",
           "  emcli local_ping\n\n"
         + "  描述:\n    "
         + "檢查 EM CLI 從屬端是否正在運作.\n" },
    {"REMOTEPING_SUMMARY",
        "	  -- 檢查 EM CLI 從屬端是否可以連線 Enterprise Manager 管理伺服器" },
    {"REMOTEPING_USAGE",
           "  emcli remote_ping\n\n"
         + "  描述:\n    "
         +"檢查 EM CLI 從屬端是否可以連線 Enterprise Manager 管理伺服器.\n" },
    {"GET_METRIC_VALUES_SUMMARY",
        "	  -- 查詢度量資料的儲存區域" },
    {"GET_METRIC_VALUES_USAGE",
        "  emcli get_metric_values\n"
      + "        -columns=\"tt;tn;mn;c1;c2;...\"\n"
      + "        [-granularity=\"raw,hour,day\" (預設是 raw)]\n"
      + "        [-last=\"#<m|h|d>\" (預設是 1h)]\n\n"
      + "  描述:\n    查詢度量資料的儲存區域.\n\n"
      + "  選項:\n    -columns\n"
      + "        tt 是目標類型, tn 是目標名稱, mn 是度量名稱\n"
      + "        c1,c2,... 是指定度量名稱的資料欄名稱.\n"
      + "    -granularity\n"
      + "        指定資料來源處的積存表格.\n"
      + "    -last\n"
      + "        指定資料的查詢期間.\n"
      + "        最後一個旗標是用於與\n"
      + "        資料點旗標相結合, 如此 -granularity=\"day\" -last=\"5d\"\n"
      + "        會產生最後 5 天的聚總抽樣.\n" },
    {"GET_CURRENT_USER_SUMMARY",
        "	  -- 取得目前的 EM 使用者名稱" },
    {"GET_CURRENT_USER_USAGE",
        "  emcli get_current_user\n\n"
      + "  描述:\n    取得目前的 EM 使用者名稱.\n\n"
      + "  選項:\n\n"
      + "  輸出:\n      使用者名稱\n" },
    { "GET_CREDENTIAL_SUMMARY",
        "	  -- 取得指定使用者的證明資料" },
    {"GET_CREDENTIAL_USAGE",
        "  emcli get_credential\n"
      + "        -target_type=\"ttype\"\n"
      + "        [-target_name=\"tname\"]\n"
      + "        -credential_set=\"cred_set\"\n"
      + "        [-user=\"user\"]\n"
      + "        [-udm=\"uname\"]\n\n"
      + "  描述:\n    "
      + "取得指定使用者的偏好證明資料.\n\n"
      + "  選項:\n"
      + "    -target_type\n"
      + "        目標類型.\n"
      + "    -target_name\n"
      + "        目標名稱.  若要設定企業偏好的證明資料, 請省略此引數.\n"
      + "    -credential_set\n"
      + "        受影響的證明資料集.\n"
      + "    -user\n"
      + "        證明資料受影響的 Enterprise Manager 使用者.\n"
      + "        如果省略, 就會影響目前使用者的證明資料.\n"
      + "    -udm\n"
      + "        「使用者定義的度量」名稱.  必須指定目標名稱.\n\n"
      + "  範例 1:\n\n"
      + "    emcli get_credential\n"
      + "          -target_type=oracle_database\n"
      + "          -target_name=myDB\n"
      + "          -credential_set=DBCredsNormal\n"
      + "          -user=admin1\n" },
    //for testing purpose
    {"DUMMY_USAGE",
        "虛擬動詞用法"},
    {"DUMMY_USAGE_2",
        "虛擬動詞用法 2 "},
    {"DUMMY_SUMMARY",
        " 虛擬動詞摘要. 不執行任何動作. "},
    {"DUMMY_SUMMARY_2",
        "只用於測試"},
    {"TARGET_DOES_NOT_EXIST_ERR",
        "錯誤: 沒有名稱為 \"{0}\", 類型為 \"{1}\" 的目標"},
    {"OPERATOR_PRIV_ERR",
        "錯誤: 使用者必須具有 \"{1}\" 類型之目標 \"{0}\" 的 OPERATOR 權限"},
    {"CLI-15001",
        "語法錯誤: 目標名稱, 目標類型, 度量名稱組合已指定一次以上: {0}"},
    {"CLI-15002",
        "語法錯誤: 無法剖析資料欄: {0}"},
    {"CLI-15003",
        "語法錯誤: last 的格式必須是 <integer><m|h|d>"},
    {"CLI-15004",
        "語法錯誤: last 必須是整數"},
    {"CLI-15005",
        "語法錯誤: last 必須是大於 0 的整數"},
    {"CLI-15006",
        "語法錯誤: 指定的資料值無效"}
    };

    /**
     * ListResourceBundle calls this lazily, on the first key lookup, and copies the rows into its
     * own map.
     */
    @Override
    public Object[][] getContents() {
        // Returns the static array itself, shared by every instance.
        return contents;
    }
}
