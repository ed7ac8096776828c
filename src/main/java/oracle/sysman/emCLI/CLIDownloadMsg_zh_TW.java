/*
 * Supplies the Traditional Chinese (Taiwan) text for the EM CLI download and getting-started page
 * as a locale-specific resource bundle. ResourceBundle.getBundle finds this class by its _zh_TW
 * suffix on the CLIDownloadMsg base name, then calls getContents to load the key/value table.
 * Pages look strings up by key, so every key here must match the key used in the other locale
 * bundles. A key not found here falls back to a parent bundle for a broader locale. The Java, OS,
 * install, setup and multi-OMS entries read as ordered steps, and the page decides how they are
 * arranged.
 */
package oracle.sysman.emCLI;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means only getContents has to be written. The superclass turns the
 * returned rows into its lookup table and answers getString and getObject calls from that table.
 */
public class CLIDownloadMsg_zh_TW extends ListResourceBundle
{

  /**
   * Each row is a two-element {key, value} pair, with the String key first and the localized text
   * second. The key column is what callers reference, so only the value column should be
   * translated or changed. Two entries carry a {0} placeholder, DOWNLOAD_PREREQ_JAVA and
   * DOWNLOAD_STEPS_JAVA_ENV, so the code that displays them has to substitute the required Java
   * version first. Backslashes and quotes are escaped for Java string literals. For example,
   * "%JAVA_HOME%\\bin\\java" is shown to the user as %JAVA_HOME%\bin\java. In the same way,
   * \"emcli help setup\" is displayed with plain double quotes. Lines such as the setenv, set,
   * java -jar and emcli setup commands are literal commands for the user to type, so they stay
   * untranslated. Their angle-bracket parts, like <em_cli_home_dir>, are meant for the reader to
   * replace by hand.
   */
  static final Object[][] contents =
  { { "DOWNLOAD_TITLE"   , "下載 Enterprise Manager 命令行介面"},
    
    //Download
    { "DOWNLOAD_SUMMARY", "使用者可以利用 Enterprise Manager 命令行介面 (EM CLI), 透過命令行介面或命令檔存取 Enterprise Manager 功能.  此介面利用傳統的程式設計語言概念存取, 可透過命令行或以程式設計方式來建立及執行作業.  您可以利用 EM CLI 從以文字為基礎的主控台 (Shell 和命令行視窗) 存取 Enterprise Manager Cloud Control 功能. EM CLI 提供兩種可安裝套件 - EM CLI Standard 和 EM CLI with Scripting mode. 這兩個套件都可以安裝在您所管理之網路內的任何系統上. " },
    { "DOWNLOAD_REQS"             , "需求" }, 
    { "DOWNLOAD_PRE_INSTALL"                     , "您必須符合下列需求, 才能安裝 EM CLI:" }, 
    { "DOWNLOAD_PREREQ_JAVA"                     , "Oracle (Sun) Java JRE 版本 {0} 或更新版本" }, 
    { "DOWNLOAD_PREREQ_JAVA_LINK"                , "按一下這裡即可下載" },
    { "DOWNLOAD_PREREQ_JAVA_IBM"                 , "請注意: IBM 系統適用的 Java 必須另外下載." },
    { "DOWNLOAD_PREREQ_JAVA_VERSION"           , "若要確認 Java 的版本, 請從 JAVA_HOME/bin 目錄執行 \"java -version\"." },
    { "DOWNLOAD_PREREQ_OS"                       , "使用 NTFS (從屬端安裝) 執行 Solaris, Linux, HPUX, Tru64, AIX 或 Windows 的工作站" },
                                                                                                                        
    { "DOWNLOAD_STEPS"                         , "EM CLI Standard" },  
    { "DOWNLOAD_STEPS_EMSH"                 , "EM CLI with Scripting mode" },
    { "DOWNLOAD_STEPS_DOWNLOAD"                , "下載 EM CLI Standard" },  
    { "DOWNLOAD_STEPS_KIT"                     , "套件" },  
    { "DOWNLOAD_STEPS_MACHINE"                 , "至您的工作站" },  
    { "DOWNLOAD_STEPS_JAVA_ENV"                , "設定您的 JAVA_HOME 環境變數. 您必須執行 Oracle (Sun) Java JRE {0} 或更新版本. 例如:" },  
    { "DOWNLOAD_STEPS_JAVA_SETENVDESC"         , "使用 setenv (Linux 平台):" },
    { "DOWNLOAD_STEPS_JAVA_SETENV"             , "setenv JAVA_HOME /usr/local/packages/jre<version>" }, 
    { "DOWNLOAD_STEPS_JAVA_WINSETENVDESC"         , "使用 set (Windows 平台):" },
    { "DOWNLOAD_STEPS_JAVA_WINSETENV"            , "C:\\Users>set JAVA_HOME=\"C:\\Program Files\\Java\\jre<version>\" " }, 
    { "DOWNLOAD_STEPS_INSTALL"                 , "使用 emclikit.jar 將 EM CLI Standard 套件安裝到任何目錄. 安裝 EM CLI 的目錄稱為「EM CLI 本位目錄」(或 EM CLI 從屬端目錄)." },
    { "DOWNLOAD_STEPS_INSTALL_EMSH"               , "使用 emcliadvancedkit.jar 將 EM CLI with Scripting mode 安裝到任何目錄. 安裝 EM CLI 的目錄稱為「EM CLI 本位目錄」(或 EM CLI 從屬端目錄)." },
    { "DOWNLOAD_STEPS_INSTALL_CMD_DESC"        , "在 Linux 平台上:" },
    { "DOWNLOAD_STEPS_INSTALL_WINCMD_DESC"        , "在 Windows 平台上:" },
    { "DOWNLOAD_STEPS_INSTALL_CMD"                , "$JAVA_HOME/bin/java -jar emclikit.jar -install_dir=<em_cli_home_dir>" },
    { "DOWNLOAD_STEPS_INSTALL_WINCMD"            , "%JAVA_HOME%\\bin\\java -jar emclikit.jar -install_dir=<em_cli_home_dir>" },    
    { "DOWNLOAD_STEPS_INSTALL_CMD_EMSH"            , "$JAVA_HOME/bin/java -jar emcliadvancedkit.jar -install_dir=<em_cli_home_dir>" },
    { "DOWNLOAD_STEPS_INSTALL_CMD_WINEMSH"        , "%JAVA_HOME%\\bin\\java -jar emcliadvancedkit.jar -install_dir=<em_cli_home_dir>" },
    
    { "DOWNLOAD_STEPS_SETUP"                   , "切換至安裝 emcli 的 <em_cli_home_dir> 目錄, 然後執行 \"emcli help setup\" 以取得如何使用 \"setup\" 動詞設定特定 OMS 之從屬端的指示." },
    { "DOWNLOAD_STEPS_SETUP_EMSH"                  , "切換至安裝 emcli 的 <em_cli_home_dir> 目錄, 然後執行 \"emcli help sync\" 以取得如何使用 \"sync\" 動詞設定特定 OMS 之從屬端的指示." },

    { "MULT_CLIENT_SETUP"                          , "之後, 您可以透過多次設定, 設定「Enterprise Manager CLI 從屬端」與多個 OMS 搭配運作. 例如:" },
    { "MULT_CLIENT_SETUP_EMSH"                      , "" },
    { "MULT_CLIENT_SETUP_STEP1"                    , "在位置 dir1 設定 OMS1 的 Enterprise Manager CLI 從屬端" },
    { "MULT_CLIENT_SETUP_STEP2"                      , "emcli setup -dir=<dir1> -url=<OMS1 的 URL> -user=<OMS1 的 EM 使用者名稱>" },
    { "MULT_CLIENT_SETUP_STEP3"                    , "在位置 dir2 設定 OMS2 的 Enterprise Manager CLI 從屬端" },
    { "MULT_CLIENT_SETUP_STEP4"                      , "emcli setup -dir=<dir2> -url=<OMS2 的 URL> -user=<OMS2 的 EM 使用者名稱>" },
    { "MULT_CLIENT_SETUP_STEP5"                      , "設定環境變數 EMCLI_STATE_DIR 指向 OMS1 的設定目錄" },
    { "MULT_CLIENT_SETUP_STEP6"                      , "setenv EMCLI_STATE_DIR <dir1>" },
    { "MULT_CLIENT_SETUP_STEP7"                      , "上述命令會設定「Enterprise Manager CLI 從屬端」與 OMS1 搭配運作" },
    { "MULT_CLIENT_SETUP_STEP8"                      , "設定環境變數 EMCLI_STATE_DIR 來指向 OMS2 的設定目錄" },
    { "MULT_CLIENT_SETUP_STEP9"                      , "setenv EMCLI_STATE_DIR <dir2>" },
    { "MULT_CLIENT_SETUP_STEP10"                      , "上述命令會設定「Enterprise Manager CLI 從屬端」與 OMS2 搭配運作" },



    { "DOWNLOAD_STEPS_TEXT" , "按一下此處即可將 EM CLI Standard 套件下載至您的工作站." },  
    { "DOWNLOAD_STEPS_TEXT_EMSH", "按一下此處即可將 EM CLI with Scripting mode 套件下載至您的工作站." }, 
    
    
    { "DOWNLOAD_EMCLI_KIT"                    , "下載 EM CLI 從屬端" },
    { "EMCLI_ADVANCED_AS_STANDARD_TEXT"                , "EM CLI with Scripting mode 或 EM CLI with Interactive mode 的預設行為是會建立自己的非固定階段作業, 而且不會將任何使用者階段作業資訊儲存在磁碟中. 若使用者已設定 EM CLI with Scripting mode 或 EM CLI with Interactive mode, 則傳送至其選項的值 (例如 autologin 或 trustall) 將由新階段作業使用. 如果尚未設定 EM CLI 或未在 \"setup\" 動詞中傳送這些選項, 則必須先設定從屬端特性, 再執行命令檔或啟動 EM CLI interactive mode." },
    { "EMCLI_DESCRIPTION_TEXT"                , "描述" },
    { "EMCLI_REFERENCE_HEADER"                 , "參照"},
    { "EMCLI_REFERENCE_TEXT"                    , "TO-DO" },
    { "EMCLI_SCRIPTING_DEFINITION"               , "EM CLI with Scripting mode 是一個完備的套件, 其中也包括 EM CLI Standard 功能. 它具備內嵌的 Jython 命令檔引擎, 可用於建立能夠自動執行 Enterprise Manager 作業的 Jython 命令檔." },
    { "EMCLI_DEPLOY_HEADER"                   , "下載及部署步驟" },  
    { "ADVKIT_README_MSG"                    , "請參考「EM CLI 本位目錄」中的 readme.txt 檔案, 瞭解互動式 Shell 和命令檔支援的資訊." }, 

    //Getting started
    { "GETTING_STARTED","入門" },
    { "GS_NOTE_DOCUMENTATION","請參考 \"Oracle Enterprise Manager Command Line Interface Guide\", 瞭解這兩種套件的功能和支援的啟動模式."},
    { "GS_NOTE_QUESTIONS", "您還有其他問題嗎?"},
    { "GS_NOTE_EM_FORUM", "請利用 Oracle Enterprise Manager 論壇或"},
    { "GS_NOTE_EM_BLOG", "參考 Enterprise Manager 部落格中的 EM CLI 相關張貼項目"}
    
    
    
  };

  /**
   * ListResourceBundle calls this when the bundle first needs to resolve a key and builds its
   * lookup table from the result.
   */
  public Object[][] getContents()
  {
    // Hands back the static array itself rather than a copy. Anything that writes into contents
    // changes the rows that all users of this class see.
    return contents;
  }
}
