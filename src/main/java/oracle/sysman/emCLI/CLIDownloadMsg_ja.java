/*
 * Supplies the Japanese text for the EM CLI download and setup page as a ListResourceBundle. A
 * static table maps string keys to messages, and getContents hands that table to
 * ListResourceBundle, which builds its lookup map from it on first access and answers getString
 * calls from it. By the ResourceBundle naming convention, the _ja suffix makes getBundle choose
 * this class for Japanese locales, and keys absent here are looked up in parent bundles.
 */
package oracle.sysman.emCLI;

import java.util.ListResourceBundle;

/**
 * Holds no instance state of its own; all text lives in the shared static table below, so every
 * instance yields the same messages.
 */
public class CLIDownloadMsg_ja extends ListResourceBundle {

   /**
    * Each row is a key-value pair, and both the String key and the value must be non-null or
    * ListResourceBundle throws NullPointerException while building its lookup. Keys must match the
    * ones the page requests, since an unknown key raises MissingResourceException once parent
    * bundles are exhausted. Inside values, \\ yields one backslash in the Windows paths and \" a
    * literal quote. The {0} in the two Java prerequisite entries stays literal unless the caller
    * formats the string, for instance with MessageFormat, which inserts its first argument there.
    */
   static final Object[][] contents =
    {
      { "DOWNLOAD_TITLE", "Enterprise Managerコマンドライン・インタフェースのダウンロード" },  
      { "DOWNLOAD_SUMMARY",  "Enterprise Managerコマンドライン・インタフェース(EM CLI)を使用すると、ユーザーがコマンドライン・インタフェースまたはスクリプトを介してEnterprise Managerの機能を利用できます。従来のプログラミング言語を構築してアクセスでき、コマンドラインから、またはプログラミングを介してタスクの作成や実行を行うことができます。EM CLIでは、Enterprise Manager Cloud Control機能にテキストベースのコンソール(シェルおよびコマンドライン・ウィンドウ)からアクセスできます。EM CLIで提供される2つのインストール・キットは、EM CLI StandardとEM CLI with Scripting modeです。どちらも、管理対象ネットワークの任意のシステムにインストールできます。 " },   
      { "DOWNLOAD_REQS", "要件" },
      { "DOWNLOAD_PRE_INSTALL", "EM CLIをインストールするには、次のものが必要です:" },
      { "DOWNLOAD_PREREQ_JAVA", "Oracle (Sun) Java JREバージョン{0}以上"},    
      { "DOWNLOAD_PREREQ_JAVA_LINK", "ダウンロードするにはここをクリックしてください"},
      { "DOWNLOAD_PREREQ_JAVA_IBM","ノート: IBMシステム用のJavaを個別にダウンロードする必要があります。"},
      { "DOWNLOAD_PREREQ_JAVA_VERSION", "Javaのバージョンを確認するには、JAVA_HOME/binディレクトリから\"java -version\"を実行します。"},
      { "DOWNLOAD_PREREQ_OS", "Solaris、Linux、HPUX、Tru64、AIXまたはNTFSのWindows(クライアント・インストール)が稼働しているワークステーション" },
      { "DOWNLOAD_STEPS",    "EM CLI Standard" },
      { "DOWNLOAD_STEPS_EMSH", "EM CLI with Scripting mode" },
      { "DOWNLOAD_STEPS_DOWNLOAD",  "EM CLI Standardをダウンロードします" },
      { "DOWNLOAD_STEPS_KIT",  "キット"},
      { "DOWNLOAD_STEPS_MACHINE",  "ワークステーション"},
      { "DOWNLOAD_STEPS_JAVA_ENV",  "JAVA_HOME環境変数を設定します。Oracle (Sun) Java JRE {0}以上を実行している必要があります。次に例を示します:"},
      { "DOWNLOAD_STEPS_JAVA_SETENVDESC",  "setenvの使用(Linuxプラットフォーム):" },
      { "DOWNLOAD_STEPS_JAVA_SETENV",  "setenv JAVA_HOME /usr/local/packages/jre<version>"},
      {"DOWNLOAD_STEPS_JAVA_WINSETENVDESC",  "setの使用(Windowsプラットフォーム):" },
      {"DOWNLOAD_STEPS_JAVA_WINSETENV",  "C:\\Users>set JAVA_HOME=\"C:\\Program Files\\Java\\jre<version>\" "},
      { "DOWNLOAD_STEPS_INSTALL",  "EM CLI Standardキットをemclikit.jarを使用して任意のディレクトリにインストールします。EM CLIがインストールされるディレクトリはEM CLIホーム(またはEM CLIクライアント・ディレクトリ)と呼ばれます。"},
      { "DOWNLOAD_STEPS_INSTALL_EMSH",  "EM CLI with Scripting modeをemcliadvancedkit.jarを使用して任意のディレクトリにインストールします。EM CLIがインストールされるディレクトリはEM CLIホーム(またはEM CLIクライアント・ディレクトリ)と呼ばれます。"},
      { "DOWNLOAD_STEPS_INSTALL_CMD_DESC", "Linuxプラットフォーム:" },
      { "DOWNLOAD_STEPS_INSTALL_WINCMD_DESC", "Windowsプラットフォーム:" },
      { "DOWNLOAD_STEPS_INSTALL_CMD",  "$JAVA_HOME/bin/java -jar emclikit.jar -install_dir=<em_cli_home_dir>"},
      { "DOWNLOAD_STEPS_INSTALL_WINCMD",  "%JAVA_HOME%\\bin\\java -jar emclikit.jar -install_dir=<em_cli_home_dir>"},
      { "DOWNLOAD_STEPS_INSTALL_CMD_EMSH",  "$JAVA_HOME/bin/java -jar emcliadvancedkit.jar -install_dir=<em_cli_home_dir>"},
      { "DOWNLOAD_STEPS_INSTALL_CMD_WINEMSH",  "%JAVA_HOME%\\bin\\java -jar emcliadvancedkit.jar -install_dir=<em_cli_home_dir>"},
      { "DOWNLOAD_STEPS_SETUP",  "\"setup\"動詞を使用して特定のOMSに対してクライアントを構成する方法を参照するには、emcliがインストールされている<em_cli_home_dir>ディレクトリに移動して\"emcli help setup\"を実行します。"},
      { "DOWNLOAD_STEPS_SETUP_EMSH",  "\"sync\"動詞を使用して特定のOMSに対してクライアントを構成する方法を参照するには、emcliがインストールされている<em_cli_home_dir>ディレクトリに移動して\"emcli help sync\"を実行します。"},
      { "MULT_CLIENT_SETUP",  "複数のセットアップを実行すると、複数のOMSで動作するようにEnterprise Manager CLIクライアントを構成できます。例:"},
      { "MULT_CLIENT_SETUP_EMSH",  ""},
      { "MULT_CLIENT_SETUP_STEP1",  "場所dir1でOMS1にEnterprise Manager CLIクライアントを設定"},
      { "MULT_CLIENT_SETUP_STEP2",  "emcli setup -dir=<dir1> -url=<url of OMS1> -user=<EM username for OMS1>"},
      { "MULT_CLIENT_SETUP_STEP3",  "場所dir2でOMS2にEnterprise Manager CLIクライアントを設定"},
      { "MULT_CLIENT_SETUP_STEP4",  "emcli setup -dir=<dir2> -url=<url of OMS2> -user=<EM username for OMS2>"},
      { "MULT_CLIENT_SETUP_STEP5",  "OMS1用のセットアップ・ディレクトリを参照するように、環境変数EMCLI_STATE_DIRを設定します"},
      { "MULT_CLIENT_SETUP_STEP6",  "setenv EMCLI_STATE_DIR <dir1>"},
      { "MULT_CLIENT_SETUP_STEP7",  "前述のコマンドでは、Enterprise Manager CLIクライアントがOMS1で動作するように設定されます"},
      { "MULT_CLIENT_SETUP_STEP8",  "OMS2用のセットアップ・ディレクトリを参照するように、環境変数EMCLI_STATE_DIRを設定します"},
      { "MULT_CLIENT_SETUP_STEP9",  "setenv EMCLI_STATE_DIR <dir2>"},
      { "MULT_CLIENT_SETUP_STEP10",  "前述のコマンドでは、Enterprise Manager CLIクライアントがOMS2で動作するように設定されます"},
      { "DOWNLOAD_STEPS_TEXT",  "ここをクリックして、EM CLI Standardキットをワークステーションにダウンロードします。" }, 
      { "DOWNLOAD_STEPS_TEXT_EMSH",  "ここをクリックして、EM CLI with Scripting modeキットをワークステーションにダウンロードします。" }, 
      { "DOWNLOAD_EMCLI_KIT",  "EM CLIクライアントをダウンロードします" }, 
      { "EMCLI_ADVANCED_AS_STANDARD_TEXT",  "EM CLI with Scripting modeまたは対話型モードは、デフォルト動作で独自のセッションを作成します。このセッションは永続せず、ユーザーのセッション情報をディスクに格納することもありません。ユーザーがEM CLI with Scripting modeまたは対話型モードを設定している場合、autologinまたはtrustallなどのそのオプションに渡される値は新しいセッションで使用されます。EM CLIが設定されていない場合、またはこれらのオプションが\"setup\"動詞で渡されなかった場合、スクリプトの実行またはEM CLI対話型モードの起動前にクライアント・プロパティを設定する必要があります。"  },
      { "EMCLI_DESCRIPTION_TEXT",  "説明"  },      
      { "EMCLI_REFERENCE_HEADER",  "参照" },
      { "EMCLI_REFERENCE_TEXT",   "TO-DO" },
      { "EMCLI_SCRIPTING_DEFINITION",  "EM CLI with Scripting modeは、EM CLI Standard機能も含む包括的なキットです。Enterprise Managerでのタスクを自動化するJythonスクリプトを構築するための埋込みJythonスクリプト実行エンジンがあります。"  },
      { "EMCLI_DEPLOY_HEADER",  "ステップのダウンロードおよびデプロイ" },
      { "ADVKIT_README_MSG",  "インタラクティブ・シェルおよびスクリプト・サポートの詳細は、EM CLIホームのreadme.txtファイルを参照してください。" },
      { "GETTING_STARTED",  "はじめに" },       
      { "GS_NOTE_DOCUMENTATION",  "2つのキットの機能およびこれらのキットのサポートされている起動モードを理解するには、Oracle Enterprise Managerコマンドライン・インタフェース・ガイドを参照してください。" },      
      { "GS_NOTE_QUESTIONS",  "追加の質問はありますか。" },
      { "GS_NOTE_EM_FORUM",  "Oracle Enterprise Managerフォーラムを使用するか、" },
      { "GS_NOTE_EM_BLOG",  "Enterprise ManagerブログのEM CLI関連の投稿を参照してください" },
    };

    /**
     * Called by ListResourceBundle rather than by page code; it reads the rows once, when the
     * bundle is first queried, and keeps its own map, so changes made to the array after that are
     * not seen by that bundle instance.
     */
    @Override
    public Object[][] getContents() {
        // Returns the static array itself, so all instances share one table; if a key appeared
        // twice, the later row would win, because the lookup map is filled in row order.
        return contents;
    }
}
