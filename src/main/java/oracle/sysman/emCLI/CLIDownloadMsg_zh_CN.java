/*
 * Supplies the Simplified Chinese text for the EM CLI download and setup page as a Java resource
 * bundle. Each entry pairs a fixed key with its localized string. Callers look strings up by key
 * through the ResourceBundle API, which finds this class by its zh_CN name suffix when that locale
 * is requested. Two entries carry a {0} placeholder that the caller fills with a Java version
 * number before display. Command lines, paths and option names stay in their literal form so they
 * can be copied as written.
 */
package oracle.sysman.emCLI;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle matches the base name plus the "_zh_CN" suffix to this class, so
 * renaming it breaks the locale lookup. Any key absent here is looked up in a parent bundle if one
 * is found.
 */
public class CLIDownloadMsg_zh_CN extends ListResourceBundle
{
  /**
   * Each row is a two-element {key, value} pair. ListResourceBundle turns the rows into its lookup
   * map on first access and throws NullPointerException if any key or value is null. Long texts
   * are split across lines with +, which the compiler joins into one constant string. Backslashes
   * are doubled and inner quotes escaped so the Windows commands and quoted phrases come out
   * literally. For example, "%JAVA_HOME%\\bin\\java" is shown as %JAVA_HOME%\bin\java. Keys must
   * match the ones the page code requests exactly, including case.
   */
  static final Object[][] contents = {
  // Messages for download pages
  { "DOWNLOAD_TITLE",
      "下载 Enterprise Manager 命令行界面" },
  { "DOWNLOAD_SUMMARY",
      "Enterprise Manager 命令行界面 (EM CLI) 使用户可以通过命令行界面或脚本访问 "
          + "Enterprise Manager 功能。可通过经典编程语言结构访问此命令行界面, 通过此命"
          + "令行界面可以从命令行或以编程方式创建和运行任务。使用 EM CLI, 您可以从基于"
          + "文本的控制台 (shell 和命令行窗口) 访问 Enterprise Manager Cloud Control "
          + "功能。EM CLI 提供两个可安装工具包 - EM CLI Standard 和 EM CLI with "
          + "Scripting 模式。二者都可以安装在受管网络中的任何系统上。" },
  { "DOWNLOAD_REQS",
      "要求" },
  { "DOWNLOAD_PRE_INSTALL",
      "安装 EM CLI 的环境需要具备:" },
  { "DOWNLOAD_PREREQ_JAVA",
      "Oracle (Sun) Java JRE 版本 {0} 或更高版本" },
  { "DOWNLOAD_PREREQ_JAVA_LINK",
      "单击此处下载" },
  { "DOWNLOAD_PREREQ_JAVA_IBM",
      "注: 必须单独下载 Java for IBM Systems。" },
  { "DOWNLOAD_PREREQ_JAVA_VERSION",
      "要验证 java 版本, 请从 JAVA_HOME/bin 目录执行 \"java -version\"。" },
  { "DOWNLOAD_PREREQ_OS",
      "运行 Solaris, Linux, HPUX, Tru64, AIX 或 Windows (使用 NTFS) 的工作站 (客户"
          + "机安装)" },
  { "DOWNLOAD_STEPS",
      "EM CLI Standard" },
  { "DOWNLOAD_STEPS_EMSH",
      "EM CLI with Scripting 模式" },
  { "DOWNLOAD_STEPS_DOWNLOAD",
      "下载 EM CLI Standard" },
{ "DOWNLOAD_STEPS_KIT",
      "工具包" },
  { "DOWNLOAD_STEPS_MACHINE",
      " 到工作站" },
  { "DOWNLOAD_STEPS_JAVA_ENV",
      "设置 JAVA_HOME 环境变量。必须运行 Oracle (Sun) Java JRE {0} 或更高版本。例如:" },
  { "DOWNLOAD_STEPS_JAVA_SETENVDESC",
      "使用 setenv (Linux 平台):" },
  { "DOWNLOAD_STEPS_JAVA_SETENV",
      "setenv JAVA_HOME /usr/local/packages/jre<version>" },
  { "DOWNLOAD_STEPS_JAVA_WINSETENVDESC",
      "使用 set (Windows 平台):" },
  { "DOWNLOAD_STEPS_JAVA_WINSETENV",
      "C:\\Users>set JAVA_HOME=\"C:\\Program Files\\Java\\jre<version>\" " },
  { "DOWNLOAD_STEPS_INSTALL",
      "使用 emclikit.jar 将 EM CLI Standard 工具包安装到任意目录。安装 EM CLI 的目录"
          + "称为 \"EM CLI 主目录\" (或 \"EM CLI 客户机目录\")。" },
  { "DOWNLOAD_STEPS_INSTALL_EMSH",
      "使用 emcliadvancedkit.jar 将 EM CLI with Scripting 模式安装到任意目录。"
          + "安装 EM CLI 的目录称为 \"EM CLI 主目录\" (或 \"EM CLI 客户机目录\")。" },
  { "DOWNLOAD_STEPS_INSTALL_CMD_DESC",
      "在 Linux 平台上:" },
  { "DOWNLOAD_STEPS_INSTALL_WINCMD_DESC",
      "在 Windows 平台上:" },
  { "DOWNLOAD_STEPS_INSTALL_CMD",
      "$JAVA_HOME/bin/java -jar emclikit.jar -install_dir=<em_cli_home_dir>" },
  { "DOWNLOAD_STEPS_INSTALL_WINCMD",
      "%JAVA_HOME%\\bin\\java -jar emclikit.jar -install_dir=<em_cli_home_dir>" },
  { "DOWNLOAD_STEPS_INSTALL_CMD_EMSH",
      "$JAVA_HOME/bin/java -jar emcliadvancedkit.jar "
          + "-install_dir=<em_cli_home_dir>" },
  { "DOWNLOAD_STEPS_INSTALL_CMD_WINEMSH",
      "%JAVA_HOME%\\bin\\java -jar emcliadvancedkit.jar "
          + "-install_dir=<em_cli_home_dir>" },
  { "DOWNLOAD_STEPS_SETUP",
      "更改到安装 emcli 的 <em_cli_home_dir> 目录, 然后执行 \"emcli help setup\" "
          + "以了解有关如何使用 \"setup\" 命令动词配置特定 OMS 的客户机的说明。" },
  { "DOWNLOAD_STEPS_SETUP_EMSH",
      "更改到安装 emcli 的 <em_cli_home_dir> 目录, 然后执行 \"emcli help sync\" 以"
          + "了解有关如何使用 \"sync\" 命令动词配置特定 OMS 的客户机的说明。" },
  { "MULT_CLIENT_SETUP",
      "然后, 通过执行多个设置可将 Enterprise Manager CLI 客户机配置为与多个 OMS "
          + "一起使用。例如:" },
  { "MULT_CLIENT_SETUP_EMSH", "" },
  { "MULT_CLIENT_SETUP_STEP1",
      "在位置 dir1 为 OMS1 设置 Enterprise Manager CLI 客户机" },
  { "MULT_CLIENT_SETUP_STEP2",
      "emcli setup -dir=<dir1> -url=<OMS1 的 url> -user=<OMS1 的 EM 用户名>" },
  { "MULT_CLIENT_SETUP_STEP3",
      "在位置 dir2 为 OMS2 设置 Enterprise Manager CLI 客户机" },
  { "MULT_CLIENT_SETUP_STEP4",
      "emcli setup -dir=<dir2> -url=<OMS2 的 url> -user=<OMS2 的 EM 用户名>" },
  { "MULT_CLIENT_SETUP_STEP5",
      "设置环境变量 EMCLI_STATE_DIR 以指向 OMS1 的设置目录" },
  { "MULT_CLIENT_SETUP_STEP6",
      "setenv EMCLI_STATE_DIR <dir1>" },
  { "MULT_CLIENT_SETUP_STEP7",
      "以上命令将 Enterprise Manager CLI 客户机设置为与 OMS1 一起使用" },
  { "MULT_CLIENT_SETUP_STEP8",
      "设置环境变量 EMCLI_STATE_DIR 以指向 OMS2 的设置目录" },
  { "MULT_CLIENT_SETUP_STEP9",
      "setenv EMCLI_STATE_DIR <dir2>" },
  { "MULT_CLIENT_SETUP_STEP10",
      "以上命令将 Enterprise Manager CLI 客户机设置为与 OMS2 一起使用" },
  { "DOWNLOAD_STEPS_TEXT",
      "单击此处可将 EM CLI Standard 工具包下载到工作站。" },
  { "DOWNLOAD_STEPS_TEXT_EMSH",
      "单击此处可将 EM CLI with Scripting 模式工具包下载到工作站。" },
  { "DOWNLOAD_EMCLI_KIT",
      "下载 EM CLI 客户机" },
  { "EMCLI_ADVANCED_AS_STANDARD_TEXT",
      "EM CLI with Scripting 或交互模式的默认行为是, 创建自己的非持久会话, "
          + "此会话不会在磁盘上存储任何用户会话信息。如果用户已设置 EM CLI with "
          + "Scripting 或交互模式, 则传递到其选项 (例如 autologin 或 trustall) "
          + "的值将由新会话使用。如果尚未设置 EM CLI 或者未在 \"setup\" 命令动"
          + "词中传递这些选项, 则在执行脚本或启动 EM CLI 交互模式之前必须设置客户"
          + "机属性。" },
  { "EMCLI_DESCRIPTION_TEXT",
      "说明" },
  { "EMCLI_REFERENCE_HEADER",
      "引用" },
  { "EMCLI_REFERENCE_TEXT",
      "TO-DO" },
  { "EMCLI_SCRIPTING_DEFINITION",
      "EM CLI with Scripting 模式是一个全面的工具包, 也包括 EM CLI Standard 功能。"
          + "它具有嵌入式 Jython 脚本编写引擎, 用于构建 Jython 脚本以便在 "
          + "Enterprise Manager 上自动执行任务。" },
  { "EMCLI_DEPLOY_HEADER",
      "下载和部署步骤" },
  { "ADVKIT_README_MSG",
      "有关交互式 Shell 和脚本编写支持的详细信息, 请参阅 EM CLI 主目录中的 "
          + "readme.txt 文件。" },
{ "GETTING_STARTED",
      "入门" },
  { "GS_NOTE_DOCUMENTATION",
      "请参阅 \"Oracle Enterprise Manager Command Line Interface Guide\" 以了解这两个工具包的功能以及这些工具包支持的启动模式。" },
  { "GS_NOTE_QUESTIONS",
      "是否还有任何问题?" },
  { "GS_NOTE_EM_FORUM",
      "使用 Oracle Enterprise Manager 论坛或" },
  { "GS_NOTE_EM_BLOG",
      "参考 Enterprise Manager 博客中的 EM CLI 相关帖子" },

  };

  /**
   * ListResourceBundle calls this method only when it first needs the table, and it caches the
   * result. It returns the shared static array itself rather than a copy, so every instance sees
   * the same rows.
   */
  @Override
  public Object[][] getContents()
  {
    return contents;
  }

}
