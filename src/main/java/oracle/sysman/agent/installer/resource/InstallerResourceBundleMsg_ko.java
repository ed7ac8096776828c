/*
 * Korean messages for the agent installer, kept as key and message pairs that ListResourceBundle
 * serves by key. The static getResBundle does not return this table directly. It asks
 * ResourceBundle for the family named after InstallerResourceBundleMsg under the default locale,
 * falls back to English, and caches the first bundle it gets in a shared static field. When the
 * default locale is Korean, the standard lookup resolves that family to this class through its _ko
 * suffix.
 */
package oracle.sysman.agent.installer.resource;

import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

public class InstallerResourceBundleMsg_ko extends ListResourceBundle
{
	static ResourceBundle ms_rbBundle = null;
    private static final String BASE_RESOURCE_CLASS = InstallerResourceBundleMsg.class.getName();
	
    /**
     * Each row is a key followed by its text, and {0} or {1} mark arguments in the style of
     * java.text.MessageFormat. Keys must be unique and no key or text may be null, because
     * ListResourceBundle builds its lookup map from these rows.
     */
    static final Object[][] resources = {
			{"INV_LOC", "사용자가 전달한 인벤토리 위치가 \"{0}\"입니다."},
			{"INV_ERR","오류: 인벤토리 위치 {0}이(가) 생성되지 않았습니다. 상위 디렉토리에 대한 쓰기 권한이 존재하는지 여부를 확인하십시오."},
			{"INV_ERR1","오류: 인벤토리 위치 {0}은(는) 쓰기 가능 위치가 아닙니다."},
			{"INV_ERR2", "오류: 인벤토리 포인터 파일 {0}에 읽기 권한이 없습니다."},
			{"INV_ERR3", "사용자가 인벤토리 위치를 전달하지 않았거나 기본적으로 인벤토리 위치가 존재하지 않습니다."},
			{"INV_ERR4", "인벤토리 포인터 위치 {1}이(가) 가리키는 인벤토리 위치 {0}이(가) 존재하지 않습니다."},
			{"INV_ERR5","오류: 인벤토리 위치 {0}이(가) 생성되지 않았습니다. 상위 디렉토리에 대한 쓰기 권한이 존재하는지 여부를 확인하십시오."},
			{"INV_ERR6","오류: 인벤토리 포인터 위치 {1}이(가) 가리키는 인벤토리 위치 {0}은(는) 쓰기 가능 위치가 아닙니다."},
			{"VALID_OMS", "오류: OMS_HOST는 널일 수 없습니다."},
			{"VALID_OMS1", "오류: EM_UPLOAD_PORT는 널일 수 없습니다."},
			{"VALID_OMS2", "오류: EM_UPLOAD_PORT는 숫자 값이어야 합니다."},
            {"VALID_OMS3", "반환 상태: {0}"},
            {"VALID_OMS4", "Error: There may be a communication issue between the OMS host and Agent host, or the specified OMS_HOST and EM_UPLOAD_PORT parameters are invalid. For troubleshooting, refer to MOS note 3083071.1 for more details."},
			{"VALID_OMS5", "경고: OMS를 사용할 수 없을 때 에이전트 구성을 적용하면 에이전트가 HTTP(비보안) 통신을 사용하도록 구성됩니다. 에이전트와 OMS 간에 적절한 보안 HTTPS 통신을 설정하려면 OMS를 사용할 수 있게 된 후 에이전트를 보안해야 합니다."},
			{"VALID_OMS6", "전달된 EM_UPLOAD_PORT가 보안 포트이므로 AGENT_REGISTRATION_PASSWORD 또는 s_encrSecurePwd를 전달해야 합니다."},
			{"VALID_OMS7", "URL을 사용하여 OMS 호스트 및 포트를 검증하는 중: {0}"},
            {"VALID_OMS8", "HTTP 블록의 반환 상태: {0}"},   
			{"GEN_INFO", "에이전트 기본 디렉토리: {0}"},
			{"GEN_INFO1", "에이전트 홈: {0}"},
			{"GEN_INFO2", "Sbin 홈: {0}"},
			{"GEN_INFO3", "로그 위치: {0}"},
			{"ORAHOME_ERR", "오류: Oracle 홈이 적합한 홈이 아닙니다. runInstaller가 존재하지 않습니다."},
			{"GEN_INFO4", "\n에이전트 설치 필요 조건을 실행하는 중..."},
			{"GEN_INFO5", "명령을 실행하는 중: {0}"},
			{"INSTALL_ERR", "오류: 에이전트 설치 필요 조건을 실패했습니다."},
			{"GEN_INFO6", "\n에이전트 설치 필요 조건이 성공적으로 완료되었습니다."},
			{"GEN_INFO7", "시스템 속성 CUSTOM_INVENTORY를 {0}(으)로 설정하는 중"},
			{"GEN_INFO8", "\n에이전트 홈을 복제하는 중..."},
			{"INSTALL_ERR1", "오류: 에이전트 복제를 실패했습니다."},
			{"GEN_INFO9", "에이전트 홈 복제가 성공적으로 완료되었습니다."},
			{"GEN_INFO10", "\nsbin 홈을 연결하는 중..."},
			{"INSTALL_ERR2", "오류: sbin 홈 첨부를 실패했습니다."},
			{"GEN_INFO11", "sbin 홈에 대한 홈 첨부가 성공적으로 완료되었습니다."},
			{"GEN_INFO12", "\n홈 종속성을 갱신하는 중..."},
			{"INSTALL_ERR3", "오류: 홈 종속성 갱신을 실패했습니다."},
			{"GEN_INFO13", "홈 종속성 갱신이 성공적으로 완료되었습니다."},
			{"GEN_INFO14", "\n일회용 패치를 적용하는 중..."},
			{"INSTALL_ERR4", "오류: 일회용 패치 적용을 실패했습니다."},
			{"GEN_INFO15", "일회용 패치 적용이 성공적으로 완료되었습니다."},
			{"GEN_INFO16", "\n에이전트 구성을 수행하는 중..."},
			{"INSTALL_ERR5", "오류: 에이전트 구성을 실패했습니다."},
			{"GEN_INFO17", "에이전트 구성이 성공적으로 완료되었습니다."},
			{"GEN_INFO18", "에이전트 설치를 성공했습니다."},
			{"GEN_INFO19", "\n다음 구성 스크립트는 \"root\" 사용자로 실행해야 합니다.\n#!/bin/sh\n#Root script to run\n {0}\n"},
			{"GEN_INFO20", "구성 스크립트 실행:\n1. 터미널 창을 엽니다.\n2. \"root\"로 로그인합니다.\n3. 스크립트를 실행합니다."},
			{"GEN_INFO21", "에이전트 배치를 성공했습니다."},
			{"INSTALL_ERR6", "오류: 에이전트 배치를 실패했습니다."}
	};
	/**
	 * ListResourceBundle calls this when it first loads the lookup. A key missing here is looked
	 * up in the parent bundle, if one is set.
	 */
	protected Object[][] getContents() 
	{
		return resources;
	}

	public static ResourceBundle getResBundle()
	{
		// Once a bundle is cached, later calls return it without another lookup, even if the
		// default locale has changed since.
		if(ms_rbBundle != null)
			return ms_rbBundle;

		try
		{
			ms_rbBundle = 
				ResourceBundle.getBundle(BASE_RESOURCE_CLASS,Locale.getDefault());
		}
		catch (Exception ex)
		{
			try
			{
				// This runs only when the default-locale lookup throws, for example a
				// MissingResourceException when no bundle of the family is found.
				ms_rbBundle = 
					ResourceBundle.getBundle(BASE_RESOURCE_CLASS,Locale.ENGLISH);
			}
			catch (Exception e)
			{
				// Leaving the field null makes the next call try both lookups again, so callers
				// must handle a null return.
				ms_rbBundle = null;
			}
		}

		return ms_rbBundle;
	}
}
