/*
 * Provides the Simplified Chinese texts for the emcli client: verb summaries and usage help,
 * prompts, warnings, status table headers, and syntax and processing errors keyed by codes such as
 * CLI-10014. Java's ResourceBundle machinery gets the one static key/value table through
 * getContents and answers getString and getObject lookups from it. Each multi-line help text is
 * joined at compile time into one constant string with embedded newlines. Longer help is split
 * across numbered keys such as SETUP_USAGE_1 to SETUP_USAGE_4, and the caller joins them. Markers
 * like {0} and {1} stay literal here until a caller fills them in.
 */
package oracle.sysman.emSDK.emCLI;

import java.util.ListResourceBundle;

/**
 * The _zh_CN suffix on the class name is what lets ResourceBundle.getBundle pick this class for
 * the zh_CN locale under the base name without the suffix. A key missing from the table is looked
 * up in the bundle's parent chain. If no bundle in that chain has it, MissingResourceException is
 * thrown. Keys are matched exactly and are case-sensitive, so "CLI-10055" and "CLI-10055_DB11" are
 * separate entries. This file must stay UTF-8 encoded. Otherwise the Chinese literals are misread
 * when compiled.
 */
public class CLIMsg_zh_CN extends ListResourceBundle
{
	/*
	 * Warning: It is important to use UTF-8 encoding when dealing with this file.
	 */

	static final Object[][]  contents = {
	                                                        { "CONFIGURED",            "已配置" },
	                                                        { "NOT_CONFIGURED",        "未配置" },
	                                                        { "USAGE",                 "命令概要:" },
	                                                        { "HELP_SINGLE_VERB_STD",  "  要获取有关单个命令动词的帮助, 请执行 - emcli help <verb> " },
	                                                        { "HELP_SINGLE_VERB_INT",  "  要获取有关单个命令动词的帮助, 请执行 - help('<verb>') " },
	                                                        { "BASIC_ADMIN_GROUP",     " 基本管理命令动词" },
	                                                        { "NO_USAGE",              "\"{0}\" 没有可用的帮助" },
	                                                        { "NO_SYSTEM_USAGE",       "无可用的帮助" },

	                                                        //Help verb
	                                                        { "HELP_SUMMARY",          "      -- 获取有关 emcli 命令动词的帮助 (用法: emcli help [verb_name])" },
	                                                        { "HELP_USAGE",            "  emcli help [<verb_name>]\n\n"
	                                                               + "  说明:\n"
	                                                               + "    显示帮助概要或单个 emcli 命令动词的帮助。\n" },

	                                                        //Setup verb
	                                                        { "SETUP_SUMMARY",         "     -- 设置 emcli 以便与 EM Management Server 一起使用" },
	                                                        { "SETUP_USAGE_1",         "  emcli setup\n"
	                                                               + "        -url=\"http[s]://host:port/em\"\n"
	                                                               + "        -username=<EM 控制台用户名]\n"
	                                                               + "        [-password=<用户的口令>]\n"
	                                                               + "        -dir=<本地 emcli 配置目录>\n"
	                                                               + "        [-localdirans=yes|no]\n"
	                                                               + "        [-licans=yes|no]\n"
	                                                               + "        [-trustall]\n"
	                                                               + "        [-certans=yes|no]\n"
	                                                               + "        [-nocertvalidate]\n"
	                                                               + "        [-novalidate]\n"
	                                                               + "        [-autologin]\n"
	                                                               + "        [-noautologin]\n"
	                                                               + "        [-noregister]\n"
	                                                               + "        [-custom_attrib_file=<定制属性文件路径>]\n\n" },
	                                                        { "SETUP_USAGE_2",         "  说明:\n"
	                                                               + "    设置 emcli 以便与 -url 参数指定的 EM 一起使用。\n\n"
	                                                               + "    发出不带参数的 \"emcli setup\" 命令时,\n"
	                                                               + "    将显示当前 OMS 连接详细信息。\n\n" + "  选项:\n"
	                                                               + "    -url\n"
	                                                               + "        EM (OMS) 的 URL。\n"
	                                                               + "        支持 HTTP 和 HTTPS 协议\n"
	                                                               + "        (出于安全考虑, 建议使用 HTTPS)。\n"
	                                                               + "    -username\n"
	                                                               + "        所有后续 emcli 命令与 OMS 通信时\n"
	                                                               + "        使用的 EM 用户名。\n"
	                                                               + "    -password\n"
	                                                               + "        EM 用户口令。\n"
	                                                               + "        如果未指定此选项, 则将以交互方式\n"
	                                                               + "        提示用户输入口令。\n"
	                                                               + "        在命令行上提供口令不安全,\n"
	                                                               + "        应予以避免。\n" },
	                                                        { "SETUP_USAGE_3",         "    -dir\n"
	                                                               + "        要在其中创建 EM CLI 配置目录的\n"
	                                                               + "        目录。此目录必须位于本地\n"
	                                                               + "        装载的文件系统上。如果未将目录\n"
	                                                               + "        启发式地标识为 HTTPS URL,\n"
	                                                               + "        则将对此发出一个警告和确认 (除非指定了 -trustall)。\n"
	                                                               + "        目录可以是调用安装程序\n"
	                                                               + "        的工作目录的相对目录, 也可以是绝对目录。\n"
	                                                               + "        此选项将默认为用户的主目录。\n"
	                                                               + "    -localdirans\n"
	                                                               + "        指示使用 -dir 选项提供的设置目录\n"
	                                                               + "        是否为本地目录。\n"
	                                                               + "        指定 YES 表示设置目录为本地目录。\n"
	                                                               + "        指定 NO 表示设置目录不是本地目录。\n"
	                                                               + "    -licans\n"
	                                                               + "        用来指示用户是否接受许可证的参数。\n"
	                                                               + "        指定 YES 表示接受许可证。\n"
	                                                               + "        指定 NO 表示不接受许可证。\n"
	                                                               + "    -trustall\n"
	                                                               + "        从 OMS 自动接受任何服务器证书,\n"
	                                                               + "        这样将导致安全性降低。\n"
	                                                               + "        这还指示设置目录为本地信任目录。\n"
	                                                               + "        给出此标记相当于 -licans=YES 和 -localdirans=YES\n" },
	                                                        { "SETUP_USAGE_4",         "    -certans\n"
	                                                               + "        指示是否需要在不提示用户的情况下\n"
	                                                               + "        信任证书。\n"
	                                                               + "        指定 YES 可信任证书。\n"
	                                                               + "        指定 NO 则不信任证书。\n"
	                                                               + "     -nocertvalidate\n"
	                                                               + "         不验证 OMS 提供的 SSL 证书中的\n"
	                                                               + "         主机名。\n"
	                                                               + "    -novalidate\n"
	                                                               + "        不针对 OMS 验证 EM 用户名。\n"
	                                                               + "         假定给定的用户名有效。\n"
	                                                               + "    -autologin\n"
	                                                               + "        在此模式下, 身份证明存储在 emcli 客户机上。\n"
	                                                               + "        如果在执行某个命令动词时会话已失效, 则将自动执行登录\n"
	                                                               + "        并执行该命令动词。\n"
	                                                               + "    -noautologin\n"
	                                                               + "        在此模式下, 身份证明不存储在 emcli 客户机上。\n"
	                                                               + "        如果在执行某个命令动词时会话已失效, 则用户必须显式\n"
	                                                               + "        运行登录命令动词, 然后运行所需的命令动词。(这是默认模式)\n"
	                                                               + "    -noregister\n"
	                                                               + "        不注册此 emcli 实例。\n"
	                                                               + "    -custom_attrib_file\n"
	                                                               + "        包含审计定制属性值的文件的路径名。\n"
	                                                               + "        为审计定制属性配置 OMS 时, \n"
	                                                               + "        此选项是必需的。\n"
	                                                               + "        文件最多应包含三行, 每行\n"
	                                                               + "        均包含一个定制属性的说明。\n"
	                                                               + "        每行的格式应为:\n"
	                                                               + "          <attr-name>#<attr-displayname>#<isMandatory>#<attr-value>\n"
	                                                               + "            -- # 是字段分隔符\n"
	                                                               + "            -- attr-name 表示属性名称\n"
	                                                               + "            -- attr-displayname 表示属性的显示名称\n"
	                                                               + "            -- isMandatory 在属性是必需属性时为 1; 否则为 0\n"
	                                                               + "            -- attr-value 是定制属性的值\n"
	                                                               + "         未提供 -custom_attrib_file 时, 将提示用户输入\n"
	                                                               + "         定制属性的值。\n" },

	                                                        //Argfile verb
	                                                        { "ARGFILE_SUMMARY",       "   -- 从文件执行 emcli 命令动词" },
	                                                        { "ARGFILE_USAGE",         "  emcli argfile <file_name>\n"
	                                                               + "    [-delim=<在两个命令动词之间使用的分隔符字符串>]\n\n"
	                                                               + "  说明:\n"
	                                                               + "    执行 emcli 命令动词, 其中命令动词和参数\n"
	                                                               + "    都包含在文件 <file_name> 中。\n"
	                                                               + "    此文件中允许多次调用 emcli 命令动词。\n\n"
	                                                               + "  选项:\n"
	                                                               + "    -delim\n"
	                                                               + "       用作参数文件中两个命令动词之间分隔符的字符串。\n"
	                                                               + "       默认分隔符为换行字符。\n" },
	                                                        { "ARGFILE_DELIM_INCORRECT_ERR",                "错误: 命令分隔符值无效。该值必须为正整数。" },

	                                                        //STATUS verb
	                                                        { "STATUS_SUMMARY",        "    -- 列出 emcli 配置详细信息" },
	                                                        { "STATUS_USAGE",          "  emcli status\n\n"
	                                                               + "  说明:\n"
	                                                               + "    列出 emcli 配置详细信息。\n"
	                                                               + "\n" + "    将显示是否配置了 emcli\n"
	                                                               + "    将显示 emcli 实例主目录\n"
	                                                               + "    如果配置了 emcli, 还将显示 java 主目录, 版本, emcli 主目录以及 emcli 配置的所有详细信息。\n" },

	                                                        //INVOKE_WS verb
	                                                        { "INVOKE_WS_SUMMARY",        "    -- 调用 EM Web 服务。" },
	                                                        { "INVOKE_WS_USAGE",          "  emcli invoke_ws\n"
	                                                               + "        -wsname=<WebService Name>\n"
	                                                               + "        -method=<method name>\n"
	                                                               + "        [-payload=<Payload>]\n"
	                                                               + "        [-accept=<accept type>\n"
	                                                               + "        [-type=response type]\n"
	                                                               + "        [-param=Query Parameters]\n"
	                                                               + "        [-input_file=<Input File for payload data>]\n\n"
	                                                               + "  说明:\n"
	                                                               + "    调用 EM Web 服务。\n\n"
	                                                               + "  选项:\n"
	                                                               + "    -wsname\n"
	                                                               + "        EM Web 服务名。\n"
	                                                               + "        例如 -wsname=/em/websvcs/restful/emws/core/v0/list/dataservice\n\n"
	                                                               + "    -method\n"
	                                                               + "        Rest 方法类型。\n"
	                                                               + "        例如 get/post\n"
	                                                               + "    -payload\n"
	                                                               + "        这可以是 json/xml 输入有效负载。\n"
	                                                               + "        用户也可以使用 input_file 标记从文件中选取此数据。\n"
	                                                               + "    -accept\n"
	                                                               + "        有效负载类型。这些是标准 jersey 值。\n"
	                                                               + "    -type\n"
	                                                               + "        这些是标准 jersey 响应类型。\n"
	                                                               + "    -param\n"
	                                                               + "        使用此选项传入表单/查询参数值。\n"
	                                                               + "        例如 -param=\"name:value\" \n"
	                                                               + "        这也可以从文件中读取。要从文件中读取, 请指定如下内容。\n"
	                                                               + "        例如 -param=\"name:tag\" -input_file=\"tag:file.txt\"\n"
	                                                               + "             在以上示例中, 将从文件 file.txt 读取名称参数。\n"
	                                                               + "        可以按如下方式指定多个参数: \n"
	                                                               + "        例如 -param=\"name:value\" -param=\"zip:12345\"\n\n"
	                                                               + "    -input_file\n"
	                                                               + "        使用此选项从文件传入有效负载或参数值\n\n"
	                                                               + "  示例:\n"
	                                                               + "     例如 emcli invoke_ws -wsname=/em/websvcs/restful/emws/core/v0/list/dataservice -method=get -param=\"name:Administrators\"\n"
	                                                               + "          调用列表资源并获取所有管理员\n"
	                                                               + "     例如 emcli invoke_ws -wsname=/em/websvcs/restful/emws/core/v0/list/dataservice -method=get -param=\"name:tag\" -input_file=\"tag:file.txt\" \n"
	                                                               + "          调用列表资源并获取所有管理员。从 file.txt 文件读取 \"name\" 参数。\n\n" },

	                                                        //sync verb
	                                                        { "SYNC_SUMMARY",          "      -- 与 EM Management Server 同步" },
	                                                        { "SYNC_USAGE",            "  emcli sync\n\n"
	                                                               + "  说明:\n"
	                                                               + "    将 emcli 客户机与 OMS 同步。\n"
	                                                               + "\n"
	                                                               + "    同步后, 该 OMS 可以使用的所有命令动词\n"
	                                                               + "    及相关联机帮助均可由 emcli 客户机使用。\n"
	                                                               + "    调用设置程序的过程中将自动进行同步。\n" },
	                                                        { "SYNC_USAGE_ADVANCED",   "  emcli sync\n"
	                                                               + "\t [-url=\"http[s]://host:port/em\"]\n"
	                                                               + "\t [-username=<EM 用户名>]\n"
	                                                               + "\t [-password=<EM 用户口令>]\n"
	                                                               + "\t [-trustall]\n"
	                                                               + "\t [-novalidate]\n\n" + "  说明:\n"
	                                                               + "    将 emcli 客户机与 OMS 同步。\n\n"
	                                                               + "    将命令动词同步更新为 OMS 上的最新可用版本\n"
	                                                               + "    调用设置期间会自动执行同步。\n\n"
	                                                               + "    有两种方式执行同步:\n"
	                                                               + "     1. 不使用任何参数\n"
	                                                               + "       仅当已使用 \"emcli setup\" 命令动词设置 emcli 时,\n"
	                                                               + "       同步才会成功。\n"
	                                                               + "       同步操作将连接到已设置同步并下载最新 jar\n"
	                                                               + "       的同一 OMS。\n"
	                                                               + "     2. 使用参数\n\n" + "  参数:\n"
	                                                               + "    -url\n"
	                                                               + "        EM (OMS) 的 URL。\n"
	                                                               + "        支持 http 和 https 协议\n"
	                                                               + "        (出于安全考虑, 建议使用 https)。\n"
	                                                               + "    -username\n"
	                                                               + "        所有后续 emcli 命令与 OMS 通信时使用的\n"
	                                                               + "        EM 用户名。\n"
	                                                               + "    -password\n"
	                                                               + "        EM 用户的口令。\n"
	                                                               + "        如果未指定此选项, 则将以交互方式\n"
	                                                               + "        提示用户输入口令。\n"
	                                                               + "        在命令行上提供口令不安全,\n"
	                                                               + "        应当避免这样做。\n"
	                                                               + "    -trustall\n"
	                                                               + "        从 OMS 自动接受任何服务器证书,\n"
	                                                               + "        这样将导致安全性降低。\n"
	                                                               + "        还指示设置目录为本地信任目录。\n"
	                                                               + "        传递 -trustall 选项或设置包含证书密钥库文件的\n"
	                                                               + "        环境变量 EMCLI_CERT_LOC。如果文件\n"
	                                                               + "        不存在, 系统会将证书存储在此位置。\n"
	                                                               + "     -novalidate\n"
	                                                               + "        不针对 OMS 验证 EM 用户名。\n"
	                                                               + "        假定指定用户名有效。\n\n"
	                                                               + "  示例:\n" + "    emcli sync\n"
	                                                               + "   将 emcli 客户机与 OMS 同步\n"
	                                                               + "    emcli sync\n"
	                                                               + " \t   -url=\"https://host.example.com:5416/em\"\n"
	                                                               + "\t   -username=john_doe\n" + "\t   -trustall\n"
	                                                               + "\t   -novalidate\n"
	                                                               + "   通过以 EM 用户 john_doe 身份连接, 将 emcli 客户机与 OMS 同步。\n"
	                                                               + "   将以交互方式提示用户输入口令\n" },

	                                                        { "VERSION_SUMMARY",                            "   -- 列出 emcli 命令动词版本或 emcli 客户机版本" },
	                                                        { "VERSION_USAGE_1",                            "  emcli version\n"
	                                                               + "    [-verb_name=<verb_name_filter> | -since_version=<since_version_filter>]\n"
	                                                               + "    [-exact_match]\n"
	                                                               + "    [-noheader]\n"
	                                                               + "    [-script | -format=\n"
	                                                               + "                       [name:<pretty|script|csv>];\n"
	                                                               + "                       [column_separator:\"column_sep_string\"];\n"
	                                                               + "                       [row_separator:\"row_sep_string\"];\n"
	                                                               + "    ]\n\n" + "  说明:\n"
	                                                               + "    列出 emcli 命令动词版本或 emcli 客户机版本。\n\n"
	                                                               + "    未指定 -verb_name 或 since_version 选项时,\n"
	                                                               + "    将显示 emcli 客户机版本。\n\n"
	                                                               + "    指定 -verb_name 选项时,\n"
	                                                               + "    输出表将显示其名称与 <verb_name_filter> 匹配的\n"
	                                                               + "    每个命令动词的版本。\n\n"
	                                                               + "    指定 -since_version 选项时,\n"
	                                                               + "    输出表将显示其版本与 <since_option_filter> 匹配的\n"
	                                                               + "    每个版本的所有命令动词。\n\n"
	                                                               + "    选项 -verb_name 和 -since_version 不能一起使用。\n\n"
	                                                               + "    除非指定了 -exact_match, 否则命令动词过滤器\n"
	                                                               + "    将使用正则表达式模式匹配。零长度过滤器与所有内容匹配。\n"
	                                                               + "    Unix csh 注: 在包含 '$' 的过滤器值两侧使用单引号。\n\n" },
	                                                        { "VERSION_USAGE_2",                            "  选项:\n"
	                                                               + "    -verb_name\n"
	                                                               + "        命令动词名称过滤器。选择匹配的 emcli 命令动词名称。\n"
	                                                               + "        此选项不能与 \"since_version\" 选项一起使用\n"
	                                                               + "    -since_version\n"
	                                                               + "        起始版本过滤器。选择等于版本的 emcli 命令动词名称。\n"
	                                                               + "        此选项不能与 \"verb_name\" 选项一起使用\n"
	                                                               + "    -exact_match\n"
	                                                               + "        对过滤器使用完全匹配。\n" },
	                                                        { "VERSION_USAGE_3",                            "    -noheader\n"
	                                                               + "        显示不带列标头的表格式信息。\n"
	                                                               + "    -script\n"
	                                                               + "        此选项相当于 -format=\"name:script\"。\n"
	                                                               + "    -format\n"
	                                                               + "        格式说明 (默认值为 -format=\"name:pretty\")。\n"
	                                                               + "        -format=\"name:pretty\" 按易于阅读的格式显示输出表,\n"
	                                                               + "            脚本无法对此格式进行语法分析。\n"
	                                                               + "        -format=\"name:script\" 将默认列分隔符设置为制表符,\n"
	                                                               + "            将默认行分隔符设置为换行符。\n"
	                                                               + "            可以指定列和行的分隔符字符串\n"
	                                                               + "            以更改这些默认设置。\n"
	                                                               + "        -format=\"name:csv\" 将列分隔符设置为逗号,\n"
	                                                               + "            将行分隔符设置为换行符。\n\n"
	                                                               + "  输出列 (指定 -verb_name 时):\n"
	                                                               + "      命令动词, 版本\n\n" },
	                                                        { "VERSION_USAGE_4",        "  示例:\n\n"
	                                                               + "    # 显示 emcli 客户机版本\n"
	                                                               + "    #\n" + "    emcli version\n\n"
	                                                               + "    # 显示所有命令动词的版本\n"
	                                                               + "    #\n"
	                                                               + "    emcli version -verb_name=\n\n"
	                                                               + "    # 显示所有命令动词的版本\n"
	                                                               + "    # -- 与前一示例相同,\n"
	                                                               + "    #    但使用选项名称缩写\n"
	                                                               + "    #\n" + "    emcli version -v=\n\n"
	                                                               + "    # 显示其名称与字符串 \"sync\" 完全匹配的\n"
	                                                               + "    # 所有命令动词的版本\n"
	                                                               + "    #\n"
	                                                               + "    emcli version -verb_name=sync -exact_match\n\n"
	                                                               + "    # 显示其名称包含子字符串 \"og\" 的\n"
	                                                               + "    # 所有命令动词的版本\n"
	                                                               + "    # -- 此命令相当于: emcli version -v=\"^.*og.*$\"\n"
	                                                               + "    #\n"
	                                                               + "    emcli version -v=og\n\n"
	                                                               + "    # 显示其名称以 \"log\" 开头的\n"
	                                                               + "    # 所有命令动词的版本\n"
	                                                               + "    #\n"
	                                                               + "    emcli version -verb_name=\"^log\"\n\n"
	                                                               + "    # 显示其名称以 \"in\" 结尾的\n"
	                                                               + "    # 所有命令动词的版本\n"
	                                                               + "    #\n"
	                                                               + "    emcli version -verb_name=\"in$\"\n\n"
	                                                               + "    # 显示其名称包含与 \"elp\" 匹配的\n"
	                                                               + "    # 子字符串\n"
	                                                               + "    # 或者\n"
	                                                               + "    # 其名称以 \"ver\" 或 \"lo\" 开头, 包含 \"i\", 并以 \"n\" 结尾的所有命令动词的版本\n"
	                                                               + "    #\n"
	                                                               + "    emcli version -verb_name=\"elp|^(ver|lo).*i.*n$\"\n\n"
	                                                               + "    # 显示其名称与字符串 \"setup\" 完全匹配的\n"
	                                                               + "    # 所有命令动词的版本\n"
	                                                               + "    # -- 或者, 可以使用 -exact_match 选项\n"
	                                                               + "    #\n"
	                                                               + "    emcli version -verb_name=\"^setup$\"\n\n"
	                                                               + "    # 显示 \"11.2\" 版本的所有命令动词\n"
	                                                               + "    #\n"
	                                                               + "    emcli version -since_version=\"11.2\"\n\n" },

	                                                        { "CUSTOM_ATTR_FILE_ERR", "错误: 定制属性文件无效" },
	                                                        { "CUSTOM_ATTR_ARG_ERR",  "错误: 未指定定制属性文件, 或者超过了定制属性的最大数量" },

	                                                        //Prompt messages
	                                                        { "CUSTOM_AUDIT_MAND_ATTRIB_PROMPT",             "输入定制审计属性 \"{0}\" 的值 (必需)" },
	                                                        { "CUSTOM_AUDIT_OPT_ATTRIB_PROMPT",              "输入定制审计属性 \"{0}\" 的值 (可选)" },

	                                                        //Warning messages
	                                                        { "AUTOLOGIN_WARNING",                  "警告: 正在以 autologin 模式运行设置程序。将在配置文件中存储身份证明。" },
	                                                        { "FWK_MISMATCH_ERR",                   "错误: 无法继续。请升级 emcli 客户机。" },
	                                                        { "FWK_MISMATCH_WARNING",               "警告: 客户机版本比 OMS 更新" },
	                                                        { "VERB_MISMATCH_WARNING",              "警告: OMS 上的命令动词版本与客户机上的不同。请运行 \"emcli sync \" 以同步版本。" },
	                                                        { "VERB_MISMATCH_WARNING_10204",        "警告: OMS 上的命令动词版本与客户机上的不同。必须升级客户机。" },
	                                                        { "WARNING_DEPRECATED_OPTIONS_IN_SETUPVERB", "警告: 您正在使用已废弃的选项, 这些选项将在以后的发行版中删除。如需详细信息, 请使用 emcli help。" },

	                                                        { "BROWSER_LOGOUT_ERR",                 "错误: 已注销" },
	                                                        { "BROWSER_LOGIN_ERR",                  "错误: 会话已失效。请运行 emcli login 以建立会话。" },
	                                                        { "BROWSER_UNKNOWN_ERR",                "错误: 出现未知错误。有关详细信息, 请查看 emcli 日志。" },
	                                                        { "SETUP_SUCCESS",                      "Emcli 设置成功" },
	                                                        { "BROWSER_FORBIDDEN_ERR",              "错误: 禁止访问。请检查 OMS 配置并重试。" },
	                                                        { "NO_VALIDATE_WARN_MSG",               "\n警告: 使用 \"-novalidate\" 假定已提供正确的 Enterprise Manager URL 和用户名。这不会针对 Oracle Management Server 进行验证, 错误的用户名, 口令或 URL 可能会导致后续 emcli 命令失败。\n" },

	                                                        //  Parser error messages
	                                                        { "CLI-10014",                          "语法错误: 无法识别参数 -{0}" },
	                                                        { "CLI-10015",                          "语法错误: 不明确的参数 -{0} 与以下所有参数名的开头匹配: {1}" },
	                                                        { "CLI-10016",                          "语法错误: 多次指定了参数 -{0}" },
	                                                        { "CLI-10017",                          "语法错误: 不允许为参数 -{0} 指定值" },
	                                                        { "CLI-10018",                          "语法错误: 必须为参数 -{0} 指定值" },
	                                                        { "CLI-10019",                          "语法错误: 参数 -{0} 被设置为非整数值" },
	                                                        { "CLI-10020",                          "语法错误: 缺少必需的参数 -{0}" },
	                                                        { "CLI-10021",                          "语法错误: 位置参数过多" },
	                                                        { "CLI-10022",                          "语法错误: 位置参数过少" },
	                                                        { "CLI-10023",                          "语法错误: 参数 \"{0}\" 的值无效: \"{1}\"" },
	                                                        { "CLI-10091",                          "语法错误: 参数 \"{0}\" 的值无效: \"{1}\"。原因: {2}。" },
	                                                        { "CLI-10092",                          "语法错误: 参数 \"{0}\" 的值无效。原因: {1}。" },
	                                                        { "CLI-20044",                          "语法错误: 值过长: \"{0}\"" },
	                                                        { "CLI-10215",                          "语法错误: 口令过长" },
	                                                        { "INVALID_VALUE_FOR_SECURED_ARGUMENT", "{0}" },
	                                                        { "SYNTAX_CHECK_USER_PWD_ERR",          "语法错误: 口令无效。其中不能包含 \" ' $ > < * ? \\ | ~ 字符, 并且长度不能超过 30 个字符。" },
	                                                        { "CLI-10208",                          "语法错误: 用户名过长: \"{0}\"" },
	                                                        { "SYNTAX_CHECK_USERNAME_ERR",          "语法错误: 用户名 \"{0}\" 无效。用户名必须以字母字符开头, 只能包含字母数字字符, 下划线 (\"_\") 或句点 (\".\"), 并且长度不得超过 {1} 个字符。" },
	                                                        { "CLI-10217",                          "语法错误: 角色名 \"{0}\" 无效。角色名必须以字母字符开头, 只能包含字母数字字符, 下划线 (\"_\") 或句点 (\".\"), 并且长度不得超过 {1} 个字符。" },
	                                                        { "CLI-10209",                          "语法错误: 权限名过长: \"{0}\"" },
	                                                        { "CLI-10210",                          "语法错误: 角色名过长: \"{0}\"" },
	                                                        { "CLI-10216",                          "语法错误: 说明过长: \"{0}\"" },
	                                                        { "CLI-10211",                          "语法错误: 电子邮件过长: \"{0}\"" },
	                                                        { "CLI-10212",                          "语法错误: 作业参数值过长: \"{0}\"" },
	                                                        { "CLI-10213",                          "语法错误: 作业参数名过长: \"{0}\"" },
	                                                        { "CLI-10214",                          "语法错误: 作业名过长: \"{0}\"" },
	                                                        { "CLI-20045",                          "错误: 参数值过长" },
	                                                        { "CLI-20046",                          "错误: 其中一个值过长" },
	                                                        { "CLI-10200",                          "语法错误: 目标名过长: \"{0}\"" },
	                                                        { "CLI-10201",                          "语法错误: 目标类型过长: \"{0}\"" },
	                                                        { "CLI-10202",                          "语法错误: 目标属性名过长: \"{0}\"" },
	                                                        { "CLI-10203",                          "语法错误: 目标属性值过长: \"{0}\"" },
	                                                        { "CLI-10204",                          "语法错误: 身份证明属性名过长: \"{0}\"" },
	                                                        { "CLI-10205",                          "语法错误: 身份证明属性值相对于名称 \"{0}\" 过长" },
	                                                        { "CLI-10206",                          "语法错误: 组名过长: \"{0}\"" },
	                                                        { "CLI-10207",                          "语法错误: 目标显示名称过长: \"{0}\"" },
	                                                        { "CLI-10024",                          "语法错误: 作业名参数过多" },
	                                                        { "CLI-10025",                          "语法错误: 作业名参数过少" },
	                                                        { "CLI-10026",                          "语法错误: 指定的状态 ID 无效" },
	                                                        { "CLI-10027",                          "语法错误: 状态 ID 必须是整数" },
	                                                        { "CLI-10028",                          "语法错误: 指定的监视模式无效" },
	                                                        { "CLI-10223",                          "语法错误: 指定的操作无效" },
	                                                        { "CLI-10224",                          "语法错误: 未指定源或伙伴代理" },
	                                                        { "CLI-10225",                          "语法错误: 未指定伙伴代理" },
	                                                        { "CLI-10226",                          "语法错误: 应指定选项 'to_be_monitored' 或 'to_monitor'" },
	                                                        { "CLI-10227",                          "语法错误: 应指定选项 'from_monitoring' 或 'from_being_monitored'" },
	                                                        { "CLI-10084",                          "语法错误: 无法从 EM CLI 添加主机目标。要添加主机目标, 请在要管理的主机上安装 Oracle Management Agent。在 Oracle Management Agent 开始与 Oracle Management Service 通信后, 主机将显示在目标列表中。" },
	                                                        { "CLI-10029",                          "语法错误: 身份证明中未指定角色" },
	                                                        { "CLI-10030",                          "语法错误: 角色必须是“普通”或“SYSDBA”" },
	                                                        { "CLI-10031",                          "语法错误: 身份证明中必须指定用户名" },
	                                                        { "CLI-10032",                          "语法错误：用户名对于角色无效。如果角色为“普通”，则用户名不能为 sys。否则角色必须为 SYSDBA，用户名可以是任何 SYSDBA。" },
	                                                        { "DUPLICATE_VALUE_ERR",                "语法错误: 参数 \"{1}\" 指定的值列表 \"{0}\" 中包含一个重复元素" },
	                                                        { "CLI-20048",                          "错误: 指定的参数 \"{0}\" 不正确" },
	                                                        { "INVALID_JOB_PARAM_ERR",              "错误: 作业参数 \"{0}\" 无效" },
	                                                        { "CLI-20117",                          "错误: 一个或多个参数无效" },
	                                                        { "CLI-20049",                          "错误: 安全信息中的参数无效" },
	                                                        { "PARAM_NOT_NVPAIR_ERR",               "\"{0}\" 不是名称/值对" },
	                                                        { "PARAM_EMPTY_LIST_ERR",               "参数列表为空" },
	                                                        { "PARAM_EMPTY_ERR",                    "包含一个空参数: {0}" },
	                                                        { "PARAM_INVALID_START_ERR",            "参数不能以分隔符 {0} 开头" },
	                                                        { "CLI-10034",                          "语法错误: -schedule 参数中包含一个无法识别的关键字名称 \"{0}\"" },
	                                                        { "CLI-10035",                          "语法错误: -schedule 参数中包含一个不明确的关键字名称 \"{0}\"" },
	                                                        { "CLI-10036",                          "语法错误: 关键字名称 \"{0}\" 的 -schedule 参数的格式必须为 \"{1}\"" },
	                                                        { "CLI-10037",                          "语法错误: -schedule 参数 \"start_time\" 值的格式必须为 \"yy-MM-dd HH:mm\", 例如: 2003-09-25 18:34" },
	                                                        { "CLI-10038",                          "语法错误: -schedule 参数 \"end_time\" 值的格式必须为 \"yy-MM-dd HH:mm\", 例如: 2003-09-25 18:34" },
	                                                        { "CLI-10039",                          "语法错误: -schedule 参数 \"months\" 值中有个元素不是数字" },
	                                                        { "CLI-10040",                          "语法错误: -schedule 参数 \"days\" 值中有个元素不是数字" },
	                                                        { "CLI-10041",                          "语法错误: 如果频率为每周, 则 -schedule 参数 \"days\" 值中包含的整数必须在 1 (星期日) 到 7 (星期六) 之间" },
	                                                        { "CLI-10042",                          "语法错误: 如果频率为每月, 则 -schedule 参数 \"days\" 值中包含的整数必须在 1 到 31 (或 -1) 之间" },
	                                                        { "CLI-10043",                          "语法错误: 如果频率为每年, 则 -schedule 参数 \"days\" 值必须等于 \"months\" 值中的元素数" },
	                                                        { "CLI-10044",                          "语法错误: 如果频率为每年, 则 -schedule 参数 \"days\" 值中包含的整数必须在 1 到 31 之间 (或 -1)" },
	                                                        { "CLI-10045",                          "语法错误: 如果频率为每年, 则 -schedule 参数 \"months\" 值中包含的整数必须在 1 到 12 之间" },
	                                                        { "CLI-10046",                          "语法错误: -schedule 参数 \"frequency\" 值必须与以下某个字符串匹配: \"{0}\"" },
	                                                        { "CLI-10047",                          "语法错误: -schedule 参数 \"repeat\" 值不是后跟一个单位字符的正整数" },
	                                                        { "CLI-10048",                          "语法错误: -schedule 参数 \"repeat\" 值不能以字符 'm', 'h'... 结尾 (有关其他类似字符, 请参阅命令的帮助)" },
	                                                        { "CLI-10049",                          "语法错误: -schedule 参数 \"repeat\" 值不是后跟一个单位字符的正整数" },
	                                                        { "CLI-10050",                          "语法错误: -schedule 参数的开始时间晚于结束时间" },
	                                                        { "CLI-20129",                          "错误: 调度开始时间晚于结束时间" },
	                                                        { "CLI-10051",                          "语法错误: 如果频率不是 \"once\", 则 -schedule 参数 \"duration\" 值必须是正整数" },
	                                                        { "CLI-10052",                          "语法错误: 如果频率是 \"once\", 则 -schedule 参数 \"duration\" 值必须是正整数或 -1" },
	                                                        { "CLI-10053",                          "语法错误: 如果频率是 \"once\", 则必须指定 -schedule 参数 \"duration\" 或 \"end_time\"" },
	                                                        { "CLI-10054",                          "语法错误: -schedule 参数 \"tzinfo\" 值必须与以下某个字符串匹配: \"{0}\"" },
	                                                        { "CLI-10055",                          "语法错误: 如果将 \"tzinfo\" 设置为 \"specified\", 则 -schedule 参数 \"tzoffset\" 值必须在 -12:59 到 +13:00 之间" },
	                                                        { "CLI-10055_DB11",                     "语法错误: 如果将 \"tzinfo\" 设置为 \"specified\", 则 -schedule 参数 \"tzoffset\" 值必须在 -12:59 到 +14:00 之间" },
	                                                        { "CLI-10056",                          "语法错误: 如果将 \"tzinfo\" 指定为资料档案库时区, 则不能指定 -schedule 参数 \"tzoffset\"" },
	                                                        { "CLI-10057",                          "语法错误: 如果 \"tzinfo\" 不是资料档案库时区, 则必须指定 -schedule 参数 \"tzoffset\"" },
	                                                        { "CLI-10058",                          "语法错误: 如果已设置 \"tzoffset\", 则必须将 -schedule 参数 \"tzinfo\" 指定为 \"target\" 或 \"specified\"" },
	                                                        { "CLI-10059",                          "语法错误: 如果由于第一个目标位于索引 1 处而将 \"tzinfo\" 设置为 \"target\", 则 -schedule 参数 \"tzoffset\" 必须为正整数" },
	                                                        { "CLI-10060",                          "语法错误: 如果将 \"tzinfo\" 设置为 \"target\" 并且与目标列表中的有效索引相对应, 则 -schedule 参数 \"tzoffset\" 必须为正整数" },
	                                                        { "CLI-10085",                          "语法错误: 如果将 \"tzinfo\" 设置为 \"target\", 则 -schedule 参数 \"tzoffset\" 必须为正整数" },
	                                                        { "CLI-10061",                          "语法错误: 索引 \"{1}\" 处的目标 \"{0}\" 不存在" },
	                                                        { "CLI-10062",                          "语法错误: 以下一个或多个调度参数无效 (未定义): {0}" },
	                                                        { "CLI-20116",                          "错误: 指定的调度无效" },
	                                                        { "CLI-10063",                          "语法错误: 以下一个或多个调度参数不相关: {0}" },
	                                                        { "CLI-10006",                          "语法错误: 不允许使用 \"end_time\", 因为已指定 \"duration\"" },
	                                                        { "CLI-10007",                          "语法错误: 如果频率为 \"once\", 则不允许使用 -schedule 参数 \"repeat\", \"days\" 和 \"months\"" },
	                                                        { "CLI-10008",                          "语法错误: 如果频率为 \"interval\", 则不允许使用 -schedule 参数 \"days\" 和 \"months\"" },
	                                                        { "CLI-10009",                          "语法错误: 如果频率为 \"interval\", 则必须使用 -schedule 参数 \"repeat\"" },
	                                                        { "CLI-10010",                          "语法错误: 如果频率为 \"weekly\" 或 \"monthly\", 则不允许使用 -schedule 参数 \"repeat\" 和 \"months\"" },
	                                                        { "CLI-10011",                          "语法错误: 如果频率为 \"weekly\" 或 \"monthly\", 则必须使用 -schedule 参数 \"days\"" },
	                                                        { "CLI-10012",                          "语法错误: 如果频率为 \"yearly\", 则不允许使用 -schedule 参数 \"repeat\"" },
	                                                        { "CLI-10013",                          "语法错误: 如果频率为 \"yearly\", 则必须使用 -schedule 参数 \"days\" 和 \"months\"" },
	                                                        { "CLI-10064",                          "语法错误: -format 参数包含一个无法识别的关键字名称 \"{0}\"" },
	                                                        { "CLI-10065",                          "语法错误: -format 参数包含一个不明确的关键字名称 \"{0}\"" },
	                                                        { "CLI-10066",                          "语法错误: -format 参数缺少必需的关键字 \"{0}\"" },
	                                                        { "CLI-10067",                          "语法错误: 如果指定了 -script, 就不能指定 -format 参数" },
	                                                        { "CLI-10068",                          "语法错误: -format 参数 \"{0}\" 值必须与以下某个字符串匹配: \"{1}\"" },
	                                                        { "CLI-10069",                          "语法错误: 如果 \"{2}\" 值为 \"{3}\", 则只能指定 -format 参数 \"{0}\" 和 \"{1}\"" },

	                                                        //  Command Processor error messages
	                                                        { "CLI-21087",                          "错误: 与 OMS 的连接已断开或已被 OMS 主动中断 (通常由于通信超时)。有关详细信息, 请查看日志文件" },
	                                                        { "CLI-20058",                          "错误: 无法与当前 OMS 建立连接。有关详细信息, 请查看日志文件。" },
	                                                        { "CLI-20070",                          "错误: 无法建立与当前 OMS 的连接。请使用正确的主机名或端口重试。如果故障重复出现, 请将 EMCLI_LOG_LEVEL 提高到 FINE 以进行调试。" },
	                                                        { "CLI-20059",                          "错误: 超过了输入文件总最大大小 ({0})" },
	                                                        { "CLI-20060",                          "错误: 文件 {0} 不存在" },
	                                                        { "CLI-10071",                          "语法错误: 无法读取文件: {0}" },
	                                                        { "CLI-20122",                          "错误: 读取文件时出现问题。\"{0}\" \n操作: 验证文件权限或者文件是否可读。" },
	                                                        { "CLI-20109",                          "错误: 登录失败。请使用正确的主机名, 端口或用户名/口令重试, 否则请查看日志文件以获取更多详细信息。" },
	                                                        { "CLI-20114",                          "错误: 登录失败。请使用正确的主机名, 端口或用户名/口令重试。如果故障重复出现, 请将 EMCLI_LOG_LEVEL 提高到 FINE 以进行调试。" },
	                                                        { "LOGIN_ERR_INSUFFICIENT_PRIV",        "错误: 登录失败。用户 \"{0}\" 无权通过 emcli 登录。" },
	                                                        { "CLI-20110",                          "错误: 数据库操作失败。Enterprise Manager 资料档案库可能已关闭。" },
	                                                        { "CLI-20112",                          "错误: 仅支持 NTFS 类型的文件系统。" },
	                                                        { "CLI-20113",                          "错误: 指定的配置目录 \"{0}\" 不存在或不是一个目录或无法访问。\n请解决此问题, 然后运行设置程序。" },
	                                                        { "CLI-20138",                          "错误: 命令动词 jar 目录 \"{0}\" 不存在或不是一个目录或无法访问。\n请解决此问题, 然后运行设置程序。" },
	                                                        { "CLI-20120",                          "错误: 某些必需的配置缺失, 损坏, 无法访问或不安全 (访问权限过于宽松)。\n请解决此问题, 然后运行设置程序。" },
	                                                        { "CLI-20001",                          "内部错误: EM CLI 系统出现内部错误。详细信息已添加到 EM CLI 日志文件中。" },
	                                                        { "INTERNAL_OMS_ERR",                   "内部错误: EM CLI 系统出现内部错误。详细信息已添加到 OMS 日志文件中。" },
	                                                        { "CLI_MISSING_RESOURCE_ERR",           "错误: 生成 \"{0}\" 命令动词的帮助时报告此错误。OMS 日志文件中已添加详细信息。" },
	                                                        { "CLI-20002",                          "错误: 命令名 \"{0}\" 是无法识别的命令。\n有关可识别命令的列表, 请运行 \"help\" 命令。\n您可能还需要运行 \"sync\" 命令与当前 OMS 同步。" },
	                                                        { "CLI-20003",                          "错误: 命令 \"{0}\" 被标识为在当前 OMS 上执行的命令。但是, 该 OMS 上未安装该命令。\n请验证该命令是否已正确安装在 OMS 上, 然后运行 \"sync\" 命令与当前 OMS 同步。" },
	                                                        { "SYNCHRONIZE_SUCCESS",                "已成功同步" },
	                                                        { "LOGOUT_SUCCESS",                     "注销成功" },
	                                                        { "LOGOUT_SUMMARY",                     "    -- 从 EM Management Server 注销" },
	                                                        { "LOGOUT_USAGE",                       "  emcli logout\n\n"
	                                                                                                         + "  说明:\n"
	                                                                                                         + "    从 EM Management Server (OMS) 注销 emcli 客户机。\n"
	                                                                                                         + "\n"
	                                                                                                         + "    注销后, 将销毁 emcli 客户机与 OMS 之间的\n"
	                                                                                                         + "    现有会话。\n"
	                                                                                                         + "    运行 emcli \"login\" 可与 OMS 建立新会话。\n" },
	                                                        { "LOGIN_SUMMARY",                      "     -- 登录到 EM Management Server (OMS)" },
	                                                        { "LOGIN_USAGE",                        "  emcli login\n    -username=<EM 控制台用户名>\n    [-password=<EM 控制台口令>]\n"
	                                                                                                         + "    [-force]\n\n" + "  说明:\n"
	                                                                                                         + "    使用指定的身份证明登录到 EM 并设置与 OMS 的会话。\n"
	                                                                                                         + "\n" + "  选项:\n"
	                                                                                                         + "    -username\n"
	                                                                                                         + "        所有后续 emcli 命令与 OMS 通信时\n"
	                                                                                                         + "        使用的 EM 用户名。\n"
	                                                                                                         + "    -password\n"
	                                                                                                         + "        EM 用户口令。\n"
	                                                                                                         + "        如果未指定此选项, 则将以交互方式\n"
	                                                                                                         + "        提示用户输入口令。\n"
	                                                                                                         + "    -force\n"
	                                                                                                         + "        即使存在现有会话, 也执行登录操作。\n " },
	                                                        { "LOGIN_SUCCESS",                      "登录成功" },
	                                                        { "LOGIN_USER_SUCCESS",                 "以用户 \"{0}\" 身份登录成功" },
	                                                        { "LOGGED_IN_USER_MSG",                 "错误: 已经以用户 \"{0}\" 身份登录。请使用 \"emcli logout\" 来注销当前用户。" },
	                                                        { "LOGGED_IN_MSG",                      "错误: 已登录。请使用 \"emcli logout\" 来注销当前用户。" },
	                                                        { "CLI-20121",                          "错误: 无当前 OMS。请运行设置程序以建立一个 OMS 连接。" },
	                                                        { "NO_CONFIGURATION",                   "无当前 OMS" },
	                                                        { "CLI-20123",                          "错误: 命令行文件 \"{0}\" 中存在语法错误" },
	                                                        { "CLI-20124",                          "错误: 指定的 OMS URL \"{0}\" 的语法格式错误或未指定 http 或 https 作为协议" },
	                                                        { "CLI-20125",                          "错误: 已确定目录 \"{0}\" 不是本地目录" },
	                                                        { "NONLOCAL_DIR_PROMPT",                "配置目录 \"{0}\" 可能不是本地目录。请参阅帮助中 setup 命令的 \"dir\" 选项。\n是否继续使用此目录?" },
	                                                        { "CLI-20126",                          "错误: 无法获取口令。必须以已登录用户的身份运行 \"setup\"。不允许使用 \"su\" 或 \"msu\"。" },
	                                                        { "OMS_URL_HEADER",                     "EM URL" },
	                                                        { "STATUS_HEADER",                      "状态" },
	                                                        { "USER_HEADER",                        "EM 用户" },
	                                                        { "SSOUSER_HEADER",                     "SSO USER" },
	                                                        { "CONF_DIR_HEADER",                    "实例主目录" },
	                                                        { "VERB_JARS_DIR_HEADER",               "命令动词 Jar 主目录" },
	                                                        { "TRUST_ALL_HEADER",                   "信任所有证书" },
	                                                        { "AUTOLOGIN_HEADER",                   "自动登录" },
	                                                        { "EMCLI_HOME_HEADER",                  "EM CLI 主目录" },
	                                                        { "JAVA_VERSION_HEADER",                "Java 版本" },
	                                                        { "EMCLI_VERSION_HEADER",               "EM CLI 版本" },
	                                                        { "JAVA_HOME_HEADER",                   "Java 主目录" },
	                                                        { "LOG_FILE_HEADER",                    "日志文件" },
	                                                        { "LOG_LEVEL_HEADER",                   "日志级别" },
	                                                        { "LAST_SYNC_HEADER",                   "上次同步于" },
	                                                        { "TRUE",                               "真" },
	                                                        { "FALSE",                              "假" },
	                                                        { "YES",                                "是" },
	                                                        { "NO",                                 "否" },
	                                                        { "CLI-20127",                          "警告: 此证书可能已受侵害" },
	                                                        { "CLI-20128",                          "警告: 此证书尚未标识为本地信任存储中的可信证书" },
	                                                        { "CERT_CHAIN_TRUST_PROMPT",            "是否信任证书链?" },
	                                                        { "LICENSE_PROMPT",                     "请使用基于 Web 的 EM 控制台以您正在设置的用户身份登录。您应参阅 EM 许可材料。是否接受此许可证?" },
	                                                        { "CLI-20131",                          "错误: 当前 EM 用户未接受 EM 许可协议 (列在设置概要中...设置时不带参数)。用户需要阅读并接受 EM 许可证。为此用户运行设置程序可以提供详细说明。" },
	                                                        { "CLI-20132",                          "错误: 用户未接受 EM 许可协议" },
	                                                        { "CMDLINE_VALUE_PROMPT",               "请输入以下项的值" },
	                                                        { "PASSWORD_PROMPT",                    "输入口令" },
	                                                        { "USERNAME_PROMPT",                    "输入用户名" },
	                                                        { "SSO_USERNAME_PROMPT",                "输入 sso 用户名" },
	                                                        { "CLI-20777",                          "语法错误: 缺少必需的参数 -username" },
	                                                        { "SSO_PASSWORD_PROMPT",                "输入 sso 口令: " },
	                                                        { "EM_SSO_ENABLED",
	                                                                "{0} 是一个启用 SSO 的实例。请提供 SSO 身份证明以便登录。" },
	                                                        { "EM_NOT_SSO_ENABLED",
	                                                                "{0} 不是一个启用 SSO 的实例。请提供普通身份证明以便登录。" },
	                                                        { "PROTOCOL_VER_MISMATCH_ERR",
	                                                                "错误: 安装 emcli 客户机的较新版本并重新运行设置" },
	                                                        { "REQUESTED_URL_NOT_FOUND",            "无法访问 {0}。" },
	                                                        { "PRODUCT_BANNER",
	                                                                "Oracle Enterprise Manager {0} 发行版 {1}。\n版权所有 (c) 1996, {2} Oracle Corporation 和/或其子公司。保留所有权利。" },
	                                                        { "CLI-20008",                          "错误: 当前用户没有足够的权限执行此操作" },
	                                                        { "CLI-20013",                          "错误: 目标 \"{0}:{1}\" 不存在" },
	                                                        { "INCOMPLETE_PARAM_ERR",               "语法错误: 参数 \"{1}\" 指定的值 \"{0}\" 不完整" },
	                                                        { "CLI-20092",                          "语法错误: 参数 \"{1}\" 指定的值 \"{0}\" 中包含不相关的字段" },
	                                                        { "CLI-20090",                          "语法错误: 指定的权限名 \"{0}\" 不正确" },
	                                                        { "CLI-20069",                          "错误: 权限 {0} 无效 (或不存在)" },
	                                                        { "SYNTAX_USER_NOT_ROLE_ERR",           "语法错误: 用户 \"{0}\" 不是角色" },
	                                                        { "CLI-20091",                          "语法错误: 指定的权限字段不正确" },
	                                                        { "GROUP_HAS_NO_VALID_TARGETS_ERR",     "错误: 指定的组 \"{0}\":\"{1}\" 不具有此作业类型所需的类型为 \"{2}\" 的成员" },
	                                                        { "CLI-20053",                          "错误: 指定的一个或多个目标无效" },
	                                                        { "CLI-20050",                          "错误: 作业类型无效 (或不存在)" },
	                                                        { "IRRELEVANT_CRED_SET_NAME_ERR",       "错误: 只能为首选身份证明指定身份证明集名称" },
	                                                        { "JOB_PARAM_INCOMPLETE_CRED_ERR",      "错误: 指定的覆盖身份证明不完整" },
	                                                        { "CLI-20137",                          "错误: 作业目标列表中必须包含类型相同的目标" },
	                                                        { "CLI-20136",                          "错误: 如果目标是组, 则作业目标列表中只能包含一个目标" },
	                                                        { "CLI-20100",                          "错误: 资料档案库中不存在指定的主机 {0}" },
	                                                        { "CLI-10220",                          "语法错误: 选项 \"{0}\" 的值缺少用于分隔选项名与选项分隔符值的 \"=\"" },
	                                                        { "CLI-10221",                          "语法错误: 选项 \"{0}\" 的值在选项名和 \"=\" 的后面有空选项分隔符值" },
	                                                        { "CLI-10222",                          "语法错误: 一个分隔符选项指定了 \"{0}\", 后者不是已注册为允许指定分隔符的选项名" },
	                                                        { "INVALID_PASSWORD_ERR",               "口令无效。原因: {0}" },
	                                                        { "INVALID_PASSWORD_20001_ERR",         "用户名和口令不能相同" },
	                                                        { "INVALID_PASSWORD_20002_ERR",         "口令必须至少包含 8 个字符" },
	                                                        { "INVALID_PASSWORD_20003_ERR",         "密码必须至少包含一个字母字符、一个字母数字字符和一个标点字符" },
	                                                        { "PASSWORD_EXPIRE_OR_GRACE",           "登录失败。口令已失效或处于宽限期。" },
	                                                        { "PASSWORD_EXPIRE_OR_GRACE",           "登录失败: 口令已失效或处于宽限期。" },
	                                                        { "PARAMETER_DOES_NOT_EXIST_FMT",       "名为 {0} 的参数不存在。请提供正确的参数名, 然后重试。" },
	                                                        { "PASSWORD_EXPIRE_OR_GRACE",           "登录失败: 口令已失效或处于宽限期。" },
	                                                        { "PARAMETER_DOES_NOT_EXIST_FMT",       "名为 {0} 的参数不存在。请提供正确的参数名, 然后重试。" },
	                                                        { "NO_SUCH_SCRIPT_ERROR",               "错误: 在脚本参数中提供的文件无效。请提供带 .py 扩展名的有效 Jython/Python 文件" },
	                                                        { "ERROR_IN_WS_INVOCATION",             "调用 Rest 服务时出错。" },
	                                                        { "VERSION_VERB_BANNER",                "Oracle Enterprise Manager {0} EM CLI 版本 {1}" },
	                                                        { "SYNTAX_BAD_PATTERN_ERR",             "语法错误: 参数 \"{0}\" 的值 \"{1}\" 使用的 Java 正则表达式语法非法。原因: {2}" },
	                                                        { "TABLEPRINTER_BAD_OUTPUT_ERR",        "错误: 命令输出有问题。原因: {1}" },
	                                                        { "VERB_INVENTORY_ERR",                 "错误: 找不到 emcli 命令动词清单" },
	                                                        { "COL_VERB",                           "命令动词" },
	                                                        { "COL_VERSION",                        "版本" },
	                                                        { "NO_VERB_FOUND",                      "未找到记录。" },
	                                                        { "VERSION_VERB_ERR01",                 "错误: 选项{0}和{1}不能一起使用。请使用一个选项重新执行。" },
	                                                        { "WILL_BE_IGNORED",                    "警告: {0}已废弃, 将忽略。" },
	                                                        { "CONNECT_STR_HEADING",                "连接到" },
	                                                        { "SYNC_ADVANCED_NO_USER_NAME_ERROR",   "语法错误: 用户名是与 URL 同步所必需的属性" },
	                                                        { "CONNECT_STR_HEADING",                "连接到" },
	                                                        { "STANDARD_OPTION_OUTPUT_FORMAT",      "指定输出的格式设置。默认值为 \"name:pretty\"。\n"
	                                                                                                         + "-format=\"name:pretty\" \n"
	                                                                                                         + "    以便于阅读的格式显示输出表,\n"
	                                                                                                         + "    这种格式不适合通过脚本进行语法分析。\n"
	                                                                                                         + "-format=\"name:script\" 在输出中, 将默认列分隔符设置为制表符,\n"
	                                                                                                         + "    并将默认行分隔符设置为换行符。\n"
	                                                                                                         + "    您可以使用自己的值覆盖列和行的 \n"
	                                                                                                         + "    分隔符字符串。\n"
	                                                                                                         + "    format=\"name:script;column_separator:<column_sep_string>\"\n"
	                                                                                                         + "        导致命令动词输出的列由 <column_sep_string> 分隔。\n"
	                                                                                                         + "        行由换行符分隔。\n"
	                                                                                                         + "    format=\"name:script;row_separator:<row_sep_string>\"\n"
	                                                                                                         + "        导致命令动词输出的行由 <row_sep_string> 分隔。\n"
	                                                                                                         + "        列由制表符分隔。\n"
	                                                                                                         + "    format=\"name:script;column_separator:<column_sep_string>;row_separator:<row_sep_string>\" \n"
	                                                                                                         + "        导致命令动词输出的列由 <column_sep_string> 分隔, \n"
	                                                                                                         + "        并且行由 <row_sep_string> 分隔。\n"
	                                                                                                         + "-format=\"name:csv\"    在输出中, 将默认列分隔符设置为逗号,\n"
	                                                                                                         + "                      并将默认行分隔符设置为换行符。" },
	                                                        { "INCOMPATIBLE_VERSION",               "版本不兼容: EM CLI 安装与尝试连接的 OMS 不兼容。" },
	                                                        { "STANDARD_OPTION_OUTPUT_NO_HEADER",   "显示不带列标题的表格式输出" },
	                                                        { "STANDARD_OPTION_OUTPUT_SCRIPT",      "以可用于脚本编写的格式显示输出。\n" },
	                                                        { "STANDARD_OPTION_OUTPUT_CSV",         "将默认列分隔符设置为制表符, 并将默认行分隔符设置为换行符。\n"
	                                                                                                         + "可以指定列和行的分隔符字符串\n"
	                                                                                                         + "以更改这些默认设置。" },
	                                                        { "INTERACTIVE_SHELL_HELP_BANNER",      "键入 help() 可获取帮助, 键入 exit() 可退出。" },
	                                                        { "LOG_FILE_LOCATION",                  "\n日志文件位置是: {0}" },
	                                                        { "STANDARD_OPTION_INPUT_CSV",          "读取文件的内容并作为属性值传递。此值的格式将为 name_of_argument:file_path_with_file_name。可以指定此选项多次。\n\n"
	                                                                                                         + "有关 -input_file 参数的完整信息 (包括代码示例), 请参阅 Oracle Enterprise Manager Command Line Interface 手册中的 \"input_file Syntax Guidelines\"。" },
	                                                        { "STANDARD_OPTION_INPUT_SEPARATOR",    "默认情况下, 多值输入属性使用分号 (;) 字符作为分隔符。指定此选项可以覆盖默认分隔符值。 \n"
	                                                                                                         + "示例: separator=\"<attribute_name=sep_char>\"  \n"
	                                                                                                         + "    其中 attribute_name 是要覆盖其分隔符字符的属性的名称, sep_char 是新分隔符字符\n"
	                                                                                                         + "示例: separator=\"att=#\"" },
	                                                        { "STANDARD_OPTION_INPUT_SUBSEPARATOR", "默认情况下, 多值输入属性使用冒号 (:) 字符作为子分隔符。指定此选项可以覆盖默认子分隔符值。 \n"
	                                                                                                         + "示例: subseparator=\"<attribute_name=sep_char\" \n"
	                                                                                                         + "其中 attribute_name 是要覆盖其分隔符字符的属性的名称, sep_char 是新子分隔符字符。\n"
	                                                                                                         + "示例: subseparator=\"att=#\" \n" },
	                                                        { "EXIT_0",                             "成功时" },
	                                                        { "INVALID_CERTIFICATE_ERROR",          "错误: 提供的证书无效。请使用环境变量 EMCLI_CERT_LOC 设置有效的信任存储文件位置, 或者为此命令设置 -trustall" },
	                                                        { "ADV_CERT_OPTIONS_MISSING",           "错误: 传递 -trustall 选项或设置包含证书密钥库文件的环境变量 EMCLI_CERT_LOC。如果文件不存在, 则系统会将证书存储在此位置。" },
	                                                        { "ADV_CERT_OPTIONS_MISSING2",          "错误: 使用 set_client_property 设置 EMCLI_CERT_LOC 或 EMCLI_TRUSTALL\n"
	                                                                                                         + "示例: set_client_property('EMCLI_CERT_LOC','<PathToCertFile'>) 文件应是现有文件。\n"
	                                                                                                         + " 或 set_client_property('EMCLI_TRUSTALL', 'true') " },
	                                                        { "ADV_EM_URL_NOT_SET",                 "错误: EM URL 未设置。执行 set_client_property('EMCLI_OMS_URL', '<value>')\n"
	                                                                                                         + "或将其设置为环境变量。" },
	                                                        { "ADV_NO_AVAILABLE_BINDINGS",          "错误: 安装或设置不正确。此安装没有任何有效的绑定, 无法与 OMS 通信。请执行 emcli sync 以获取正确的绑定。" },
	                                                        { "ADV_MISSING_OMS_CONN_PROP",          "错误: 无法从{0}读取 OMS 连接文件" },
	                                                        { "CONFIG_PROP_EMCLI_OMS_URL",          "要连接到的 OMS URL。" },
	                                                        { "CONFIG_PROP_EMCLI_USERNAME",         "OMS 用户名。" },
	                                                        { "CONFIG_PROP_EMCLI_TRUSTALL",         "可能的值为“真”和“假”。默认值为“假”。" },
	                                                        { "CONFIG_PROP_EMCLI_AUTOLOGIN",        "可能的值为“真”和“假”。默认值为“假”。" },
	                                                        { "CONFIG_PROP_EMCLI_VERBJAR_DIR",      "绑定目录的位置。" },
	                                                        { "CONFIG_PROP_EMCLI_CERT_LOC",         "有效证书文件的位置。" },
	                                                        { "CONFIG_PROP_EMCLI_LOG_LOC",          "将存储日志文件的目录。" },
	                                                        { "CONFIG_PROP_EMCLI_LOG_LEVEL",        "可能的值为 ALL, INFO, FINE, FINER, WARN, SEVERE。默认值为 SEVERE。" },
	                                                        { "STATUS_CLIENT_PROPERTIES",           "键入 help('client_properties') 可查看可用客户机属性的列表。" },
	                                                        { "CONFIG_PROP_EMCLI_OUTPUT_TYPE",      "可能的值为 json, JSON, text, TEXT。在脚本模式中默认为 json, 在交互模式中默认为 text。" },
	                                                        { "CLIENT_PROP_HELP_SUMMARY",           "status() 将列出所有客户机属性的值。set_client_property(propertyname,value) 和 get_client_property(propertyname) 可用于设置和获取客户机属性。" },
	                                                        { "REQUEST_TIMEOUT_ERR",                "错误: 与 OMS 的连接已断开或已被 OMS 主动中断 (通常由于通信超时)。有关详细信息, 请查看日志文件" },
	                                                        { "SERVICE_UNAVAILABLE_ERR",            "错误: 由于临时超负荷或进行维护, OMS 当前无法处理请求。" },
	                                                        { "BAD_REQUEST_ERR",                    "错误: 服务已拒绝请求。有关详细信息, 请查看日志文件 " },
	                                                        { "EMCLI_BCK_COMP_FLAG_NOT_SET",        "错误: 未设置“启用向后兼容”标记, 不支持 12c 客户机" },
	                                                        { "EMCLI_BCK_COMP_LOCATION_NOT_SET",    "错误: 未定义属性的旧 jar 位置" },
	                                                        { "EMCLI_BCK_COMP_LOCATION_NOTREADABLE", "错误: 给定位置不是目录, 或者无法读取旧 jar 位置所定义的位置中的文件" },
	                                                        { "EMCLI_BCK_COMP_LOCATION_NULLEMPTY",  "错误: 给定位置为空值或为空, 请设置旧 emcli jar 位置" }
	                                                        };

	/**
	 * ListResourceBundle calls this when a lookup first needs the table and copies the pairs into
	 * an internal map. It then answers later lookups from that map, so changes made to the array
	 * afterwards are not seen. Each row must be a two-element pair with a String key and a
	 * non-null value. A null key or value throws NullPointerException during that load. When a key
	 * appears more than once, the map keeps the value of its last row, because later rows
	 * overwrite earlier ones.
	 */
	@Override
	public Object[][] getContents()
	{
		// Returns the shared static array itself, not a copy, so any caller holding the result
		// sees the same rows that the bundle loaded.
		return contents;
	}

}
