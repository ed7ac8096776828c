/*
 * Supplies the Korean text for the EM CLI download and setup page as a ListResourceBundle, where
 * each row of the contents table pairs a lookup key with its translated string.
 * ResourceBundle.getBundle selects the class by the _ko suffix of its name, and the inherited
 * lookup methods call getContents to build their key map. A few entries, such as
 * DOWNLOAD_PREREQ_JAVA, hold a {0} placeholder in java.text.MessageFormat syntax, so they carry no
 * version number until a caller formats them.
 */
package oracle.sysman.emCLI;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle creates this class reflectively for a Korean locale, so it must stay
 * public and keep its implicit public no-argument constructor. A key missing here falls through to
 * any parent bundle that getBundle attached; getString throws MissingResourceException only when
 * no bundle in that chain has the key.
 */
public class CLIDownloadMsg_ko extends ListResourceBundle {
	
    /**
     * Each inner array must hold exactly two elements: a String key first, then the value. Keys
     * are case-sensitive and must match the keys the page asks for, so rename a key only together
     * with its callers. Some values are fragments that sit next to other text: GS_NOTE_EM_FORUM
     * ends mid-sentence with a trailing space, and DOWNLOAD_STEPS_MACHINE starts with a space.
     * Keep that spacing when editing. DOWNLOAD_SUMMARY is joined with + at compile time into one
     * constant string, so its pieces need their own trailing spaces. In the Windows command
     * values, each doubled backslash in the source is one backslash at run time, so "C:\\Users>"
     * displays as C:\Users>.
     */
    static final Object[][] contents = {
	    // Download bundle messages
	    {
		    "DOWNLOAD_TITLE",
		    "Enterprise Manager 명령행 인터페이스 다운로드"
		    },
	    {
		    "DOWNLOAD_SUMMARY",
		    "EM CLI(Enterprise Manager 명령행 인터페이스)를 사용으로 설정하면 사용자가 명령행 인터페이스나 스크립트를 통해 Enterprise Manager 기능에 액세스할 수 있습니다. "+
		    "기존의 프로그래밍 언어 구문을 통해 액세스하여 명령행에서 또는 프로그래밍 방식으로 작업을 생성 및 실행할 수 있습니다. "+
		    "EM CLI를 사용으로 설정하면 텍스트 기반 콘솔(셸 및 명령행 창)에서 Enterprise Manager Cloud Control 기능에 액세스할 수 있습니다. " +
		    "EM CLI는 설치 가능한 두 가지 키트, 즉 EM CLI Standard 및 스크립팅 모드가 포함된 " +
		    "EM CLI를 제공합니다. " +
		    "모두 관리 네트워크 내의 시스템에 설치할 수 있습니다. "
	    },
	    {
		    "DOWNLOAD_REQS",
		    "요구사항"
	    },
	    {
		    "DOWNLOAD_PRE_INSTALL",
		    "EM CLI를 설치하려면 먼저 다음 요구 사항이 충족되어야 합니다."
	    },
	    {
		    "DOWNLOAD_PREREQ_JAVA",
		    "Oracle(Sun) Java JRE 버전 {0} 이상"
	    },
	    {
		    "DOWNLOAD_PREREQ_JAVA_LINK",
		    "다운로드하려면 여기를 누르십시오."
	    },
	    {
		    "DOWNLOAD_PREREQ_JAVA_IBM",
		    "참고: IBM 시스템용 Java는 별도로 다운로드해야 합니다."
	    },
	    {
		    "DOWNLOAD_PREREQ_JAVA_VERSION",
		    "java의 버전을 확인하려면 JAVA_HOME/bin 디렉토리에서 \"java -version\"을 실행합니다."
	    },
	    {
		    "DOWNLOAD_PREREQ_OS",
		    "NTFS를 통해 Solaris, Linux, HPUX, Tru64, AIX, Windows를 실행하는 워크스테이션(클라이언트 설치)"
	    },

	    {
		    "DOWNLOAD_STEPS",
		    "EM CLI Standard"
	    },

	    {
		    "DOWNLOAD_STEPS_EMSH",
		    "스크립팅 모드가 포함된 EM CLI"
	    },

	    {
		    "DOWNLOAD_STEPS_DOWNLOAD",
		    "EM CLI Standard 다운로드"
	    },

	    {
		    "DOWNLOAD_STEPS_KIT",
		    "키트"
	    },
	    {
		    "DOWNLOAD_STEPS_MACHINE",
		    " 워크스테이션에"
	    },
	    {
		    "DOWNLOAD_STEPS_JAVA_ENV",
		    "JAVA_HOME 환경 변수를 설정합니다. Oracle (Sun) Java JRE {0} 이상이 실행 중이어야 합니다. 예를 들면 다음과 같습니다."
	    },
	    {
		    "DOWNLOAD_STEPS_JAVA_SETENVDESC",
		    "setenv 사용(Linux 플랫폼):"
	    },
	    {
		    "DOWNLOAD_STEPS_JAVA_SETENV",
		    "setenv JAVA_HOME /usr/local/packages/jre<version>"
	    },
	    {
		    "DOWNLOAD_STEPS_JAVA_WINSETENVDESC",
		    "set 사용(Windows 플랫폼):"
	    },
	    {
		    "DOWNLOAD_STEPS_JAVA_WINSETENV",
		    "C:\\Users>set JAVA_HOME=\"C:\\Program Files\\Java\\jre<version>\" "
	    },
	    {
		    "DOWNLOAD_STEPS_INSTALL",
		    "emclikit.jar를 사용하여 아무 디렉토리에나 EM CLI Standard 키트를 설치합니다. EM CLI가 설치되는 디렉토리를 \"EM CLI 홈\"(또는 \"EM CLI 클라이언트 디렉토리\")이라고 합니다."
	    },
	    {
		    "DOWNLOAD_STEPS_INSTALL_EMSH",
		    "emcliadvancedkit.jar를 사용하여 아무 디렉토리에나 스크립팅 모드가 포함된 EM CLI를 설치합니다. EM CLI가 설치되는 디렉토리를 \"EM CLI 홈\"(또는 \"EM CLI 클라이언트 디렉토리\")이라고 합니다."
	    },
	    {
		    "DOWNLOAD_STEPS_INSTALL_CMD_DESC",
		    "Linux 플랫폼의 경우:"
	    },
	    {
		    "DOWNLOAD_STEPS_INSTALL_WINCMD_DESC",
		    "Windows 플랫폼의 경우:"
	    },
	    {
		    "DOWNLOAD_STEPS_INSTALL_CMD",
		    "$JAVA_HOME/bin/java -jar emclikit.jar -install_dir=<em_cli_home_dir>"
	    },
	    {
		    "DOWNLOAD_STEPS_INSTALL_WINCMD",
		    "%JAVA_HOME%\\bin\\java -jar emclikit.jar -install_dir=<em_cli_home_dir>"
	    },
	    {
		    "DOWNLOAD_STEPS_INSTALL_CMD_EMSH",
		    "$JAVA_HOME/bin/java -jar emcliadvancedkit.jar -install_dir=<em_cli_home_dir>"
	    },
	    {
		    "DOWNLOAD_STEPS_INSTALL_CMD_WINEMSH",
		    "%JAVA_HOME%\\bin\\java -jar emcliadvancedkit.jar -install_dir=<em_cli_home_dir>"
	    },
	    {
		    "DOWNLOAD_STEPS_SETUP",
		    "emcli가 설치된 <em_cli_home_dir> 디렉토리로 변경하고 특정 OMS의 클라이언트를 구성하기 위해 \"setup\" 동사를 사용하는 방법에 대한 지침을 보려면 \"emcli help setup\"을 실행합니다."
	    },
	    {
		    "DOWNLOAD_STEPS_SETUP_EMSH",
		    "emcli가 설치된 <em_cli_home_dir> 디렉토리로 변경하고 특정 OMS의 클라이언트를 구성하기 위해 \"sync\" 동사를 사용하는 방법에 대한 지침을 보려면 \"emcli help sync\"를 실행합니다."
	    },
	    {
		    "MULT_CLIENT_SETUP",
		    "그러면 설정을 여러 번 수행하여 Enterprise Manager CLI 클라이언트가 다중 OMSes와 함께 작동하도록 구성할 수 있습니다. 예를 들면 다음과 같습니다."
	    },
	    {
		    "MULT_CLIENT_SETUP_EMSH",
		    ""
	    },
	    {
		    "MULT_CLIENT_SETUP_STEP1",
		    "dir1 위치에 OMS1에 대한 Enterprise Manager CLI 클라이언트 설정"
	    },
	    {
		    "MULT_CLIENT_SETUP_STEP2",
		    "emcli setup -dir=<dir1> -url=<url of OMS1> -user=<EM username for OMS1>"
	    },
	    {
		    "MULT_CLIENT_SETUP_STEP3",
		    "dir2 위치에 OMS2에 대한 Enterprise Manager CLI 클라이언트 설정"
	    },
	    {
		    "MULT_CLIENT_SETUP_STEP4",
		    "emcli setup -dir=<dir2> -url=<url of OMS2> -user=<EM username for OMS2>"
	    },
	    {
		    "MULT_CLIENT_SETUP_STEP5",
		    "OMS1의 설정 디렉토리를 가리키도록 환경 변수 EMCLI_STATE_DIR 설정"
	    },
	    {
		    "MULT_CLIENT_SETUP_STEP6",
		    "setenv EMCLI_STATE_DIR <dir1>"
	    },
	    {
		    "MULT_CLIENT_SETUP_STEP7",
		    "위 명령으로 Enterprise Manager CLI 클라이언트가 OMS1과 함께 작동하도록 설정됩니다."
	    },
	    {
		    "MULT_CLIENT_SETUP_STEP8",
		    "OMS2의 설정 디렉토리를 가리키도록 환경 변수 EMCLI_STATE_DIR 설정"
	    },
	    {
		    "MULT_CLIENT_SETUP_STEP9",
		    "setenv EMCLI_STATE_DIR <dir2>"
	    },
	    {
		    "MULT_CLIENT_SETUP_STEP10",
		    "위 명령으로 Enterprise Manager CLI 클라이언트가 OMS2와 함께 작동하도록 설정됩니다."
	    },
	    {
		    "DOWNLOAD_STEPS_TEXT",
		    "EM CLI Standard 키트를 워크스테이션에 다운로드하려면 여기를 누릅니다."
	    },
	    {
		    "DOWNLOAD_STEPS_TEXT_EMSH",
		    "스크립팅 모드가 포함된 EM CLI 키트를 워크스테이션에 다운로드하려면 여기를 누릅니다."
	    },
	    {
		    "DOWNLOAD_EMCLI_KIT",
		    "EM CLI 클라이언트 다운로드"
	    },
	    {
		    "EMCLI_ADVANCED_AS_STANDARD_TEXT",
		    "스크립팅 또는 대화식 모드가 포함된 EM CLI에 대한 기본 동작은 지속되지 않으며 디스크에 사용자 세션 정보를 저장하지 않는 자체 세션을 생성하는 것입니다. 사용자가 스크립팅 또는 대화식 모드로 EM CLI를 설정한 경우 autologin 또는 trustall 같은 옵션에 전달되는 값이 새로운 세션에서 사용됩니다. EM CLI가 설정되지 않았거나 이러한 옵션이 \"setup\" 동사에 전달되지 않은 경우 스크립트를 실행하거나 EM CLI 대화식 모드를 시작하기 전에 클라이언트 속성을 설정해야 합니다."
	    },
	    {
		    "EMCLI_DESCRIPTION_TEXT",
		    "설명"
	    },
	    {
		    "EMCLI_REFERENCE_HEADER",
		    "참조"
	    },
	    {
		    "EMCLI_REFERENCE_TEXT",
		    "TO-DO"
	    },
	    {
		    "EMCLI_SCRIPTING_DEFINITION",
		    "스크립팅 모드가 포함된 EM CLI는 포괄적인 키트로 EM CLI Standard 기능을 모두 포함합니다. 내장된 Jython 스크립팅 엔진을 통해 Enterprise Manager에서 작업을 자동화하는 Jython 스크립트를 작성할 수 있습니다."
	    },
	    {
		    "EMCLI_DEPLOY_HEADER",
		    "단계 다운로드 및 배치"
	    },
	    {
		    "ADVKIT_README_MSG",
		    "대화식 셸 및 스크립팅 지원에 대한 자세한 내용은 EM CLI 홈에 있는 readme.txt 파일을 참조하십시오."
	    },
	    {
		    "GETTING_STARTED",
		    "시작하기"
	    },
	    {
		    "GS_NOTE_DOCUMENTATION",
		    "두 키트의 기능 및 이러한 키트에 대해 지원되는 실행 모드를 이해하려면 \"Oracle Enterprise Manager Command Line Interface Guide\"를 참조하십시오."
	    },
	    {
		    "GS_NOTE_QUESTIONS",
		    "추가 문의 사항이 있으십니까?"
	    },
	    {
		    "GS_NOTE_EM_FORUM",
		    "Oracle Enterprise Manager Forum을 사용하거나 "
	    },
	    {
		    "GS_NOTE_EM_BLOG",
		    "Enterprise Manager 블로그에서 EM CLI 관련 게시물을 참조하십시오."
	    }

    };

    /**
     * ListResourceBundle calls this while building its lookup map, which it does once and then
     * caches for later lookups. The map is filled row by row in array order, so if a key were
     * listed twice, the later row would replace the earlier one.
     */
    @Override
    public Object[][] getContents()
    {
	    // The same static array is returned on every call rather than a fresh copy, so every
	    // caller sees one shared table.
	    return contents;
    }
}
