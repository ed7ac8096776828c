/*
 * Supplies Simplified Chinese text for the EM CLI developer verbs, under the same keys as the
 * other locale tables. It holds the help-group title, summaries, usage screens, test-only dummy
 * entries and error messages. ListResourceBundle reads the static array through getContents and
 * answers key lookups from it.
 */
package oracle.sysman.emCLI;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle loads this class for the zh_CN locale through its class-name suffix.
 * With no explicit constructor, getBundle invokes the language's implicit public no-argument
 * constructor, so adding only a constructor that takes parameters would stop it from loading.
 */
public class DevCLIMsg_zh_CN extends ListResourceBundle {
	/**
	 * Keys must stay identical to those callers ask for, including the CLI-150xx codes; only the
	 * values are translated. The {0} and {1} placeholders are positional slots and must be kept as
	 * written. In the two target errors, the sentence puts the type before the name, yet {0} still
	 * stands for the name and {1} for the type. A row dropped from this table is looked up in the
	 * parent bundle instead, and MissingResourceException is thrown only if no bundle in the chain
	 * has it.
	 */
	static final Object[][] contents = new Object[][] {
			// LOCALIZE THIS
			{ "DEV_HELP_GROUP", "EM CLI 开发命令动词" },
			{ "LOCALPING_SUMMARY",
					"		  -- 验证 EM CLI 客户机是否正在运行" },
			{ "LOCALPING_USAGE", "  emcli local_ping\n\n" + "  说明:\n    "
					+ "验证 EM CLI 客户机是否正在运行。\n" },
			{ "REMOTEPING_SUMMARY",
					"	  -- 验证 EM CLI 客户机是否能够连接 Enterprise Manager 管理服务器" },
			{ "REMOTEPING_USAGE", "  emcli remote_ping\n\n" + "  说明:\n    "
					+ "验证 EM CLI 客户机是否能够连接 Enterprise Manager 管理服务器。\n" },
			{ "GET_METRIC_VALUES_SUMMARY", "	  -- 查询度量数据的资料档案库" },
			{ "GET_METRIC_VALUES_USAGE",
					"  emcli get_metric_values\n"
							+ "        -columns=\"tt;tn;mn;c1;c2;...\"\n"
							+ "        [-granularity=\"raw,hour,day\" (默认值为 raw)]\n"
							+ "        [-last=\"#<m|h|d>\" (默认值为 1h)]\n\n"
							+ "  说明:\n" + "    查询度量数据的资料档案库。\n\n"
							+ "  选项:\n" + "    -columns\n"
							+ "        tt 为目标类型, tn 为目标名, mn 为度量名\n"
							+ "        c1,c2,... 为给定度量名的列名。\n"
							+ "    -granularity\n"
							+ "        指定数据所在的卷积表。\n" + "    -last\n"
							+ "        指定查询数据的时段。\n"
							+ "        last 标记与 granularity 标记\n"
							+ "        一起使用, 因此 -granularity=\"day\" -last=\"5d\"\n"
							+ "        将生成过去 5 天的聚集样本。\n" },
			{ "GET_CURRENT_USER_SUMMARY", "	  -- 获取当前 EM 用户名" },
			{ "GET_CURRENT_USER_USAGE",
					"  emcli get_current_user\n\n" + "  说明:\n    "
							+ "获取当前 EM 用户名。\n\n" + "  选项:\n\n" + "  输出:\n"
							+ "      用户名\n" },
			{ "GET_CREDENTIAL_SUMMARY", "	  -- 获取指定用户的身份证明" },
			{
					"GET_CREDENTIAL_USAGE",
					"  emcli get_credential\n"
							+ "        -target_type=\"ttype\"\n"
							+ "        [-target_name=\"tname\"]\n"
							+ "        -credential_set=\"cred_set\"\n"
							+ "        [-user=\"user\"]\n"
							+ "        [-udm=\"uname\"]\n\n"
							+ "  说明:\n"
							+ "    获取给定用户的首选身份证明。\n\n"
							+ "  选项:\n"
							+ "    -target_type\n"
							+ "        目标的类型。\n"
							+ "    -target_name\n"
							+ "        目标的名称。省略此参数可设置企业首选身份证明。\n"
							+ "    -credential_set\n"
							+ "        受影响的身份证明集。\n"
							+ "    -user\n"
							+ "        其身份证明受影响的 Enterprise Manager 用户。\n"
							+ "        如果省略此参数, 则将影响当前用户的身份证明。\n"
							+ "    -udm\n"
							+ "        用户定义的度量的名称。必须指定目标名称。\n\n"
							+ "  示例 1:\n\n"
							+ "    emcli get_credential\n"
							+ "          -target_type=oracle_database\n"
							+ "          -target_name=myDB\n"
							+ "          -credential_set=DBCredsNormal\n"
							+ "          -user=admin1\n" },
			//			for testing purpose
			{ "DUMMY_USAGE", "伪命令动词用法" },
			{ "DUMMY_USAGE_2", "伪命令动词用法 2 " },
			{ "DUMMY_SUMMARY", " 伪命令动词概要。不执行任何操作。" },
			{ "DUMMY_SUMMARY_2", "仅限于测试" },
			{ "TARGET_DOES_NOT_EXIST_ERR",
					"错误: 类型为 \"{1}\" 并且名称为 \"{0}\" 的目标不存在" },
			{ "OPERATOR_PRIV_ERR",
					"错误: 用户必须对类型为 \"{1}\" 的目标 \"{0}\" 具有 OPERATOR 权限" },
			{
					"CLI-15001",
					"语法错误: 目标名, 目标类型, 度量名组合指定了多次: {0}" },
			{ "CLI-15002", "语法错误: 无法对列 {0} 进行语法分析" },
			{ "CLI-15003",
					"语法错误: last 的格式必须为 <整数><m|h|d>" },
			{ "CLI-15004", "语法错误: last 必须是整数" },
			{
					"CLI-15005",
					"语法错误: last 必须是大于零的整数" },
			{ "CLI-15006",
					"语法错误: 指定的 granularity 无效" } };

	/**
	 * ListResourceBundle calls this on its first lookup, not at construction, and builds its own
	 * map from the rows, so their order does not matter.
	 */
	@Override
	public Object[][] getContents() {
		// Hands back the static array, which every instance of this class shares.
		return contents;
	}
}
