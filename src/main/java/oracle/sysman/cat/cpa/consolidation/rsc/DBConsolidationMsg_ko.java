/*
 * Supplies Korean display text for a database migration and consolidation procedure, mapping each
 * lookup key to the localized name or description of a credential, phase or step. Java's
 * ResourceBundle lookup selects this class for Korean locales by its _ko suffix. It then calls
 * getContents to build its key table, so callers ask the bundle for a key and never read the array
 * directly. Keys not listed here are looked up further along the bundle's parent chain.
 */
package oracle.sysman.cat.cpa.consolidation.rsc;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means only getContents has to be written; the base class does key
 * lookup, key enumeration and lazy loading of the table.
 */
public class DBConsolidationMsg_ko extends ListResourceBundle {

	/**
	 * Each inner array is a {key, value} pair, with the String key at index 0 and the text that
	 * getString returns at index 1. The base class copies the pairs into a map in array order, so
	 * when a key appears more than once, as several keys here do, lookups return only its last
	 * value; to change shown text, edit that last entry. Most _DESC keys hold the full-sentence
	 * form of the matching name key. A null key or value makes loading fail with a
	 * NullPointerException.
	 */
	static final Object[][] contents = {
			{ "CONSOLIDATE_DP_ONLINE",
					"RMAN을 사용하여 데이터베이스 이전" },
			{ "CONSOLIDATE_DP_ONLINE",
					"RMAN 복제 또는 Data Guard 물리적 대기를 사용하여 데이터베이스를 이전합니다." },
			{ "SRC_DB_CRED", "소스 데이터베이스 인증서" },
			{ "SRC_DB_CRED_DESC",
					"소스 데이터베이스에 접속하는 데 사용되는 데이터베이스 인증서입니다." },
			{ "SRC_HOST_CRED",
					"소스 데이터베이스 호스트 인증서" },
			{ "SRC_HOST_CRED_DESC",
					"소스 데이터베이스 호스트에 접속하는 데 사용되는 운영체제 인증서입니다." },
			{ "DEST_HOST_CRED",
					"대상 데이터베이스 호스트 인증서" },
			{ "DEST_HOST_CRED_DESC",
					"대상 호스트에 접속하는 데 사용되는 운영체제 인증서입니다." },
			{ "CREATE_STANDBY_AND_CONVERT_TO_RAC_PHASE",
					"데이터베이스 이전 및 선택적으로 RAC로 변환" },
			{ "CREATE_STANDBY_AND_CONVERT_TO_RAC_PHASE_DESC",
					"데이터베이스를 이전하고 선택적으로 RAC로 변환합니다." },
			{ "CREATE_STANDBY",
					"지정된 대상에 물리적 대기 생성" },
			{ "CREATE_STANDBY_DESC",
					"지정된 대상에 물리적 대기를 생성합니다." },
			{ "CONVERT_TO_RAC", "RAC로 변환" },
			{ "CONVERT_TO_RAC_DESC",
					"새 데이터베이스를 RAC로 변환합니다." },
			{ "SOURCE_DB_TARGET_LIST",
					"소스 데이터베이스 대상 목록입니다." },
			{ "CREATE_CLONE",
					"RMAN을 사용하여 복제 생성" },
			{ "CREATE_CLONE_DESC",
					"RMAN을 사용하여 복제를 생성합니다." },
			{ "CONSOLIDATE_DP_ONLINE_POST",
					"DB 온라인 통합을 위한 사후 실행" },
			{ "CONSOLIDATE_DP_ONLINE_POST_DESC",
					"DB 온라인 통합을 위한 사후 실행입니다." },
			{ "CONSOLIDATE_DP_ONLINE_POST",
					"대기 데이터베이스를 기본으로 전환" },
			{ "CONSOLIDATE_DP_ONLINE_POST",
					"대기 데이터베이스를 기본 데이터베이스로 전환합니다." },
			{ "CLEAN_UP_COMPUTE_STEP_NAME",
					"데이터베이스 복원" },
			{ "CLEAN_UP_COMPUTE_STEP_DESC",
					"마지막 단계에 데이터베이스를 원래 상태로 복원합니다." },
			{ "ONLINE_DBCONSOLIDATION_USING_TTS_DP_NAME",
					"최소 작동 중지 시간 전체 전송 가능한 익스포트 임포트" },
			{ "ONLINE_DBCONSOLIDATION_USING_TTS_DP_DESC",
					"이 프로시저는 전체 데이터베이스를 익스포트 및 임포트합니다. 최소 작동 중지 시간은 증분 백업을 통해 달성됩니다." },
			{ "DB_REF_HOST",
					"모든 테이블스페이스를 익스포트할 호스트 데이터베이스 대상 참조" },
			{ "DB_REF_HOS_DESC",
					"테이블스페이스를 익스포트할 호스트 데이터베이스 대상을 참조합니다." },
			{ "DB_REFHOST_OS_CREDS",
					"소스 호스트 로그인용 이름이 지정된 인증서" },
			{ "DB_REFHOST_OS_CREDS_DESC",
					"소스 호스트 로그인용 이름이 지정된 인증서입니다." },
			{ "DB_REFHOST_OS_CREDS",
					"대상 호스트 로그인용 이름이 지정된 인증서" },
			{ "DB_REFHOST_OS_CREDS_DESC",
					"대상 호스트 로그인용 이름이 지정된 인증서입니다." },
			{ "INNER_SOURCE_TARGET_LIST",
					"지시어 관련 내부 대상 목록" },
			{ "INNER_SOURCE_TARGET_LIST_DESC",
					"지시어 관련 내부 대상 목록입니다." },
			{ "INNER_SOURCE_TARGET_LIST_HOST_CRED",
					"호스트 로그인용 이름이 지정된 인증서" },
			{ "INNER_SOURCE_TARGET_LIST_HOST_CRED_DESC",
					"호스트 로그인용 이름이 지정된 인증서입니다." },
			{ "INNER_DEST_TARGET_LIST",
					"지시어 관련 내부 대상 목록" },
			{ "INNER_DEST_TARGET_LIST_DESC",
					"지시어 관련 내부 대상 목록입니다." },
			{ "INNER_DEST_TARGET_LIST_CREDS",
					"호스트 로그인용 이름이 지정된 인증서" },
			{ "INNER_DEST_TARGET_LIST_CREDS_DESC",
					"호스트 로그인용 이름이 지정된 인증서입니다." },
			{ "EXPORT_IMPORT_PHASE_NAME",
					"크로스 플랫폼 증분 백업 및 전체 전송 가능한 익스포트 임포트를 사용하여 데이터베이스 통합" },
			{ "EXPORT_IMPORT_PHASE_DESC",
					"크로스 플랫폼 증분 백업 및 전체 전송 가능한 익스포트 임포트를 사용하여 데이터베이스를 통합합니다." },
			{ "COMPUTE_STEP_NAME",
					"증분 백업을 위한 소스 DB 준비" },
			{ "COMPUTE_STEP_DESC", "DP를 초기화합니다." },
			{ "INNER_DIRECTIVE_PHASE_SOURCE_NAME",
					"소스 DB에서 증분 백업 스크립트 호출" },
			{ "INNER_DIRECTIVE_PHASE_SOURCE_DESC",
					"소스 DB에서 증분 백업 스크립트를 호출합니다." },
			{ "RUN_TTS_ON_SOURCE_DISPLAY_NAME",
					"증분 백업 생성" },
			{ "RUN_TTS_ON_SOURCE_DESCRIPTION",
					"증분 백업을 생성합니다." },
			{ "DESTINATION_COMPUTE_STEP_NAME",
					"대상 데이터베이스 준비" },
			{ "DESTINATION_COMPUTE_STEP_DESC",
					"이 DP를 초기화합니다." },
			{ "TRANSFER_FILES",
					"대상 호스트의 지정된 임시 디렉토리로 파일 전송" },
			{ "TRANSFER_FILES_DESC",
					"대상 호스트의 지정된 임시 디렉토리로 파일을 전송합니다." },
			{ "TRANSFER_FILES_ON_STAGING",
					"대상 호스트의 지정된 스테이지 디렉토리로 파일 전송" },
			{ "TRANSFER_FILES_ON_STAGING_DESC",
					"대상 호스트의 지정된 스테이지 디렉토리로 파일을 전송합니다." },
			{ "INNER_DIRECTIVE_PHASE_DEST_NAME",
					"대상 DB에서 증분 백업 스크립트 호출" },
			{ "INNER_DIRECTIVE_PHASE_DEST_DESC",
					"대상 DB에서 증분 백업 스크립트를 호출합니다." },
			{ "RUN_TTS_ON_DEST_DISPLAY_NAME",
					"대상 호스트에서 데이터 파일 변환" },
			{ "RUN_TTS_ON_DEST_DESCRIPTION",
					"대상 데이터베이스 엔디언 형식과 일치하도록 대상 호스트에서 데이터 파일을 변환합니다." },
			{ "INNER_DIRECTIVE_SOURCE_SCN_NAME",
					"소스 DB에서 SCN 계산" },
			{ "INNER_DIRECTIVE_SOURCE_SCN_DESC",
					"소스 DB에서 SCN을 계산합니다. 이 작업은 다음 증분을 준비하는 작업입니다." },
			{ "RUN_FROM_SCN_SOURCE_NAME",
					"백업을 생성하기 위해 다음 SCN 계산" },
			{ "RUN_FROM_SCN_SOURCE_DESCRIPTION",
					"백업을 생성하기 위해 다음 SCN을 계산합니다." },
			{ "PDB_MIGRATE_INIT_COMPUTE_STEP_NAME",
					"PDBMigrate DP를 호출하기 위해 소스 및 대상 DB 준비" },
			{ "PDB_MIGRATE_INIT_COMPUTE_STEP_DESC",
					"PDBMigrate DP를 호출하기 위해 소스 및 대상 DB를 준비합니다." },
			{ "PDB_MIGRATION_STEP_NAME",
					"PDB로 이전 프로시저 실행" },
			{ "PDB_MIGRATION_STEP_DESC",
					"여기서는 PDBMigration DP를 호출하여 시스템 메타데이터를 익스포트 및 임포트하고, PDB를 생성 및 구성하고, 데이터 파일을 임포트합니다." },
			{ "CLEAN_UP_COMPUTE_STEP_NAME",
					"마지막 단계에 데이터베이스 상태 복원" },
			{ "CLEAN_UP_COMPUTE_STEP_DESC",
					"마지막 단계에 데이터베이스 상태를 복원합니다." }

	};

	/**
	 * The base class calls this when it first needs its lookup table, not on every getString call.
	 */
	@Override
	protected Object[][] getContents() {
		// Returns the shared static array itself, not a copy. Once the base class has read it into
		// its own map, later changes to the array do not reach lookups from that bundle.
		return contents;
	}
}
