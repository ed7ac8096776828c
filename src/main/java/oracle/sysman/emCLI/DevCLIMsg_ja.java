/*
 * Supplies Japanese text for the EM CLI development verbs through the standard ListResourceBundle
 * mechanism. ResourceBundle.getBundle selects this class by its _ja suffix when the locale is
 * Japanese. It calls getContents once to build a key-to-text map, and callers then fetch verb
 * summaries, usage pages and error messages by key. The static table is the only state and is
 * shared by every lookup.
 */
package oracle.sysman.emCLI;

import java.util.ListResourceBundle;

public class DevCLIMsg_ja extends ListResourceBundle
{
	/**
	 * Each row is a key and its text. Keys must be non-null strings and values non-null, or the
	 * first lookup throws NullPointerException. A repeated key keeps only one of its rows. The {0}
	 * and {1} markers are argument indexes, not positions, so the Japanese texts can put the type
	 * {1} before the target name {0}.
	 */
	static final Object[][] contents = {
		{
		"DEV_HELP_GROUP","EM CLI開発動詞"
		},
		{
		"LOCALPING_SUMMARY",
"\t\t  -- EM CLIクライアントが動作していることを確認します"
		},
		{
		"LOCALPING_USAGE",
"  emcli local_ping\n" +
"\n" +
"  説明:\n" +
"    EM CLIクライアントが動作していることを確認します。\n"
		},
		{
		"REMOTEPING_SUMMARY",
"\t  -- EM CLIクライアントの検証により、Enterprise Manager管理サーバーに接続できます"
		},
		{
		"REMOTEPING_USAGE",
"  emcli remote_ping\n" +
"\n" +
"  説明:\n" +
"    EM CLIクライアントの検証により、Enterprise Manager管理サーバーに接続できます。\n"
		},
		{
		"GET_METRIC_VALUES_SUMMARY",
"\t  -- メトリック・データのリポジトリを問合せ"
		},
		{
		"GET_METRIC_VALUES_USAGE",
"  emcli get_metric_values\n" +
"        -columns=\"tt;tn;mn;c1;c2;...\"\n" +
"        [-granularity=\"raw,hour,day\" (デフォルトはraw)]\n" +
"        [-last=\"#<m|h|d>\" (デフォルトは1h)]\n" +
"\n" +
"  説明:\n" +
"    メトリック・データのリポジトリを問い合せます。\n" +
"\n" +
"  オプション:\n" +
"    -columns\n" +
"        ttはターゲット・タイプ、tnはターゲット名、mnはメトリック名です\n" +
"        c1、c2、...は指定のメトリック名の列名です。\n" +
"    -granularity\n" +
"        データの元になるロールアップ表を指定します。\n" +
"    -last\n" +
"        データを問い合せる期間を指定します。\n" +
"        lastフラグはgranularityフラグとともに\n" +
"        使用されるため、-granularity=\"day\" -last=\"5d\"\n" +
"        により、最後の5日間の集約サンプルが作成されます。\n"
		},
		{
		"GET_CURRENT_USER_SUMMARY",
"\t  -- 現行のEMユーザー名の取得"
		},
		{
		"GET_CURRENT_USER_USAGE",
"  emcli get_current_user\n" +
"\n" +
"  説明:\n" +
"    現行のEMユーザー名を取得します。\n" +
"\n" +
"  オプション:\n" +
"\n" +
"  出力:\n" +
"      ユーザー名\n"
		},
		{
		"GET_CREDENTIAL_SUMMARY",
"\t  -- 指定したユーザーの資格証明を取得"
		},
		{
		"GET_CREDENTIAL_USAGE",
"  emcli get_credential\n" +
"        -target_type=\"ttype\"\n" +
"        [-target_name=\"tname\"]\n" +
"        -credential_set=\"cred_set\"\n" +
"        [-user=\"user\"]\n" +
"        [-udm=\"uname\"]\n" +
"\n" +
"  説明:\n" +
"    指定したユーザーの優先資格証明を取得します。\n" +
"\n" +
"  オプション:\n" +
"    -target_type\n" +
"        ターゲットのタイプ。\n" +
"    -target_name\n" +
"        ターゲットの名前。エンタープライズ優先資格証明を設定する場合は省略します。\n" +
"    -credential_set\n" +
"        影響を受ける資格証明セット。\n" +
"    -user\n" +
"        影響を受ける資格証明を持つEnterprise Managerユーザー。\n" +
"        省略した場合、現在のユーザーの資格証明が影響を受けます。\n" +
"    -udm\n" +
"        ユーザー定義メトリックの名前。ターゲット名を指定する必要があります。\n" +
"\n" +
"  例1:\n" +
"\n" +
"    emcli get_credential\n" +
"          -target_type=oracle_database\n" +
"          -target_name=myDB\n" +
"          -credential_set=DBCredsNormal\n" +
"          -user=admin1\n"
		},
		{
		"DUMMY_USAGE",
"ダミー動詞の使用"
		},
		{
		"DUMMY_USAGE_2",
"ダミー動詞の使用2 "
		},
		{
		"DUMMY_SUMMARY",
" ダミー動詞のサマリー。対象がありません。 "
		},
		{
		"DUMMY_SUMMARY_2",
"テスト目的です"
		},
		{
		"TARGET_DOES_NOT_EXIST_ERR",
"エラー: タイプ\"{1}\"の\"{0}\"という名前のターゲットは存在しません"
		},
		{
		"OPERATOR_PRIV_ERR",
"エラー: ユーザーにはタイプ\"{1}\"のターゲット\"{0}\"に対するOPERATOR権限が必要です"
		},		
       	{
		"CLI-15001",
"構文エラー: ターゲット名、ターゲット・タイプ、メトリック名の組合せが2回以上指定されています: {0}"
        },                
        {
		"CLI-15002",
"構文エラー: 列を解析できません: {0}"
        },                
        {
		"CLI-15003",
"構文エラー: lastの書式は<integer><m|h|d>である必要があります"
        },                
        {
		"CLI-15004",
"構文エラー: lastは整数である必要があります"
        },                
        {
		"CLI-15005",
"構文エラー: lastはゼロより大きい整数である必要があります"
        },  
        {
		"CLI-15006",
"構文エラー: 無効なgranularityが指定されました"
        }              
	};

	/**
	 * Returns the shared static array itself rather than a copy. ListResourceBundle reads it on
	 * the first lookup and caches the map it builds, so later edits to the array are not seen by
	 * that bundle.
	 */
	public Object[][] getContents() 
	{	
		// The leading tabs and spaces in the summary values are part of the stored text. Trimming
		// them changes exactly what callers get back for those keys.
		return contents;
	}
}
