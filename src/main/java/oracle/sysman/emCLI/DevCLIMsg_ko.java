/*
 * Supplies Korean text for the same EM CLI development verbs, keyed identically to the Japanese
 * bundle. ResourceBundle.getBundle picks this class by its _ko suffix for a Korean locale and
 * builds its lookup from getContents. Callers then resolve verb summaries, usage pages and the
 * CLI-150xx syntax errors for the get_metric_values -columns, -last and -granularity options by
 * key.
 */
package oracle.sysman.emCLI;

import java.util.ListResourceBundle;

public class DevCLIMsg_ko extends ListResourceBundle
{
	/**
	 * Rows pair a key with its Korean text and must hold non-null values, since ListResourceBundle
	 * rejects null keys or values when it builds its map. A key absent here is searched in the
	 * bundle's parent chain. If no bundle has it, getString throws MissingResourceException. In
	 * OPERATOR_PRIV_ERR the type {1} is written before the target {0}, which works because each
	 * marker names an argument index.
	 */
	static final Object[][] contents = {
		{
		"DEV_HELP_GROUP","EM CLI Development 동사"
		},
		{
		"LOCALPING_SUMMARY",
"\t\t  -- EM CLI 클라이언트가 작동 중인지 확인"
		},
		{
		"LOCALPING_USAGE",
"  emcli local_ping\n" +
"\n" +
"  설명:\n" +
"    EM CLI 클라이언트가 작동 중인지 확인합니다.\n"
		},
		{
		"REMOTEPING_SUMMARY",
"\t  -- EM CLI 클라이언트가 Enterprise Manager Management Server에 접속할 수 있는지 확인"
		},
		{
		"REMOTEPING_USAGE",
"  emcli remote_ping\n" +
"\n" +
"  설명:\n" +
"    EM CLI 클라이언트가 Enterprise Manager Management Server에 접속할 수 있는지 확인합니다.\n"
		},
		{
		"GET_METRIC_VALUES_SUMMARY",
"\t  -- 측정항목 데이터에 대한 저장소 질의"
		},
		{
		"GET_METRIC_VALUES_USAGE",
"  emcli get_metric_values\n" +
"        -columns=\"tt;tn;mn;c1;c2;...\"\n" +
"        [-granularity=\"raw,hour,day\"(기본값: raw)]\n" +
"        [-last=\"#<m|h|d>\" (기본값: 1h)]\n" +
"\n" +
"  설명:\n" +
"    측정항목 데이터에 대한 저장소를 질의합니다.\n" +
"\n" +
"  옵션:\n" +
"    -columns\n" +
"        tt는 대상 유형이고, tn은 대상 이름이며, mn은 측정항목 이름입니다.\n" +
"        c1,c2 등은 제공된 측정항목 이름에 대한 열 이름입니다.\n" +
"    -granularity\n" +
"        가져올 데이터가 들어 있는 롤업 테이블을 지정합니다.\n" +
"    -last\n" +
"        데이터가 질의되는 기간을 지정합니다.\n" +
"        last 플래그가 granularity 플래그와 함께\n" +
"        사용되므로 -granularity=\"day\" -last=\"5d\"는\n" +
"        최근 5일 동안의 집계 샘플을 만듭니다.\n"
		},
		{
		"GET_CURRENT_USER_SUMMARY",
"\t  -- 현재 EM 사용자 이름 가져오기"
		},
		{
		"GET_CURRENT_USER_USAGE",
"  emcli get_current_user\n" +
"\n" +
"  설명:\n" +
"    현재 EM 사용자 이름을 가져옵니다.\n" +
"\n" +
"  옵션:\n" +
"\n" +
"  출력:\n" +
"      사용자 이름\n"
		},
		{
		"GET_CREDENTIAL_SUMMARY",
"\t  -- 지정된 사용자에 대한 인증서 가져오기"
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
"  설명:\n" +
"    지정된 사용자에 대한 선호 인증서를 가져옵니다.\n" +
"\n" +
"  옵션:\n" +
"    -target_type\n" +
"        대상의 유형입니다.\n" +
"    -target_name\n" +
"        대상의 이름입니다. 엔터프라이즈 선호 인증서를 설정하려면 이 인수를 생략합니다.\n" +
"    -credential_set\n" +
"        영향을 받는 인증서 집합입니다.\n" +
"    -user\n" +
"        영향을 받는 인증서를 가진 Enterprise Manager 사용자입니다.\n" +
"        생략하면 현재 사용자의 인증서가 영향을 받습니다.\n" +
"    -udm\n" +
"        사용자정의 측정항목의 이름입니다. 대상 이름을 지정해야 합니다.\n" +
"\n" +
"  예제 1:\n" +
"\n" +
"    emcli get_credential\n" +
"          -target_type=oracle_database\n" +
"          -target_name=myDB\n" +
"          -credential_set=DBCredsNormal\n" +
"          -user=admin1\n"
		},
		{
		"DUMMY_USAGE",
"더미 동사 사용법"
		},
		{
		"DUMMY_USAGE_2",
"더미 동사 사용법 2 "
		},
		{
		"DUMMY_SUMMARY",
" 더미 동사 요약. 아무 작업도 수행하지 않습니다. "
		},
		{
		"DUMMY_SUMMARY_2",
"단순히 테스트용입니다."
		},
		{
		"TARGET_DOES_NOT_EXIST_ERR",
"오류: 이름이 \"{0}\"이고 유형이 \"{1}\"인 대상이 존재하지 않습니다."
		},
		{
		"OPERATOR_PRIV_ERR",
"오류: 사용자는 \"{1}\" 유형의 \"{0}\" 대상에 대해 OPERATOR 권한을 가지고 있어야 합니다."
		},		
       	{
		"CLI-15001",
"구문 오류: 대상 이름, 대상 유형, 측정항목 이름 조합이 두 번 이상 지정됨: {0}"
        },                
        {
		"CLI-15002",
"구문 오류: 열의 구문을 분석할 수 없음: {0}"
        },                
        {
		"CLI-15003",
"구문 오류: last는 <정수><m|h|d> 형식이어야 합니다."
        },                
        {
		"CLI-15004",
"구문 오류: last는 정수여야 합니다."
        },                
        {
		"CLI-15005",
"구문 오류: last는 0보다 큰 정수여야 합니다."
        },  
        {
		"CLI-15006",
"구문 오류: 부적합한 granularity가 지정되었습니다."
        }              
	};

	/**
	 * Hands back the shared static array without copying it. ListResourceBundle loads it once into
	 * a cached map, so a change to the array after the first lookup has no effect on that bundle.
	 */
	public Object[][] getContents() 
	{	
		// The ko and ja tables carry the same keys in the same order, so a key added to only one
		// of them resolves differently depending on the locale.
		return contents;
	}
}
