/*
 * Supplies the Korean texts for the database consolidation and migration messages, keyed by the
 * same identifiers as the Brazilian Portuguese bundle. ResourceBundle calls getContents once,
 * copies the pairs into its own key map, and then answers getString by key. Keys missing here fall
 * back to the parent bundle chain. Values containing {0}, {1}, {2} or {3} are templates whose
 * slots the caller fills with target names, credential names, sizes and file lists.
 */
package oracle.sysman.cat.cpa.model.consolidation.rsc;

import java.util.ListResourceBundle;

/**
 * Chosen by ResourceBundle.getBundle when the requested locale is Korean, because the class name
 * suffix is what ties it to that locale.
 */
public class DBConsolidationMsg_ko extends ListResourceBundle 
{
  /**
   * Kept public and argument-free because ResourceBundle creates class-based bundles reflectively
   * through this constructor.
   */
  public DBConsolidationMsg_ko()
  {
  }

  /**
   * Each row is a two-element key/text pair. A null key or text would make the bundle fail when it
   * loads this table, and a repeated key would keep only the later text.
   */
  static final Object[][] contents =
  {
      {"JOB_SUBMITTED_SUCCESSFULLY", "데이터베이스 이전 배치 프로시저 제출 성공: "},
      {"SWLIB_NOT_CONFIGURED", "오류: 소프트웨어 라이브러리를 구성하십시오. 이전을 수행하려면 소프트웨어 라이브러리가 구성되어야 합니다."},
      {"SWLIB_NOT_CONFIGURED_DETERMINE", "내부 오류 발생: 소프트웨어 라이브러리가 구성되었는지 확인할 수 없습니다."},
      {"EMPTY_MAPPING", "오류: 소스-대상 매핑은 비워 둘 수 없습니다."},
      {"TARGET_DOES_NOT_EXISTS", "오류: 이름이 {0}, 유형이 {1}인 대상이 존재하지 않습니다."},
      {"SOURCE_DB_HOST_CRED_EMPTY", "오류: 소스 DB 호스트 인증서 이름은 비워 둘 수 없습니다."},
      {"DEST_DB_HOST_CRED_EMPTY", "오류: 대상 호스트 인증서 이름은 비워 둘 수 없습니다."},
      {"SOURCE_DB_SYS_CRED_EMPTY", "오류: 소스 DB SYSDBA 인증서 이름은 비워 둘 수 없습니다."},
      {"ASM_CRED_EMPTY", "오류: ASM 인증서 이름은 비워 둘 수 없습니다."},
      {"NOT_ENOUGH_SPACE_ERROR", "오류: {0} 대상에서 필요한 공간을 사용할 수 없습니다. 필요한 공간: {1}, 사용 가능한 공간: {2}."},
      {"INVALID_EXECUTION_MODE", "오류: 통합 유형 {1}에 대한 실행 모드 {0}은(는) 부적합합니다."},
      {"EMPTY_STORAGE_TYPE", "오류: 데이터베이스 저장 영역 유형은 비워 둘 수 없습니다."},
      {"INVALID_STORAGE_TYPE", "오류: 저장 영역 유형 {0}은(는) 부적합합니다."},
      {"NOT_ENOUGH_SPACE_FS", "오류: 저장 공간이 부족합니다. \n 필요한 크기(MB): {0}\n 사용 가능한 크기(MB): {1}\n\n 파일 목록:\n{2}"},
      {"NOT_ENOUGH_SPACE_ASM_DISK", "{1} 대상에 대해 디스크 그룹 {0}에 공간이 부족합니다. 필요한 크기: {2} 사용 가능한 크기: {3}"},
      {"DISK_GROUP_NOT_PRESENT", "디스크 그룹이 존재하지 않거나 {1} 대상에 {0} 이름으로 마운트되지 않았습니다."},
      {"ERROR_WHILE_CREATING_ASM_CONNECTION", "{1} 인증서를 사용하여 {0} 대상에서 ASM 인스턴스를 접속하는 중 오류 발생:{2}"},
      {"ERROR_WHILE_RETRIEVING_DISKGROUP", "디스크 그룹을 검색하는 중 오류가 발생했습니다."},
      {"ERROR_CONNECTION_SOURCE_DB", "이름이 지정된 인증서 {1}을(를) 사용하여 {0} 대상을 접속하는 중 오류가 발생했습니다."},
      {"ERROR_QUERYING_TEMP_FILES", "임시 로그 파일을 질의하는 중 오류가 발생했습니다."},
      {"ERROR_QUERYING_REDO_LOG_FILES", "리두 로그 파일을 질의하는 중 오류가 발생했습니다."},
      {"ERROR_QUERYING_CONTROL_FILES", "제어 파일을 질의하는 중 오류가 발생했습니다."},
      {"ERROR_QUERYING_FRA_SIZE", "플래시 복구 크기 복구를 인출하는 중 오류가 발생했습니다."},
      {"ERROR_QUERYING_FRA_FILE", "복구 파일을 질의하는 중 오류가 발생했습니다."},
      {"ERROR_QUERYING_DATAFILES", "데이터 파일을 질의하는 중 오류가 발생했습니다."},
      {"INTERNAL_ERROR", "내부 오류: 자세한 내용은 로그 파일을 확인하십시오."},
      {"EMPTY_FAST_RECOVERY_AREA", "오류: 저장 영역 유형이 ASM인 경우 빠른 복구 영역을 비워 둘 수 없습니다."},
      {"EMPTY_DATABASE_AREA", "오류: 저장 영역 유형이 ASM인 경우 데이터베이스 영역을 비워 둘 수 없습니다."},
      {"ERR_NOURL", "오류: 저장소에서 URL을 검색할 수 없습니다. 지정된 대상 이름과 해당 대상 유형을 확인하십시오. 가능한 다른 원인: 원격 EMD가 웹 서버를 가리키고 있지 않거나 원격 대상 정보가 로드되지 않았습니다."},
      {"ERR_NOCLIENT", "오류: 원격 EMD 클라이언트를 생성할 수 없습니다."},
      {"ERROR_FILE_CHECKING", "{0} 대상에서 파일 크기를 확인하는 중 오류가 발생했습니다."},
      {"NOT_ENOUGH_MEMORY", "오류: {0} 호스트에 메모리가 부족합니다. \n 필요한 메모리: {1}MB\n 사용 가능한 메모리: {2}MB"},
      {"NO_ARCHIVE", "오류: 소스 데이터베이스가 ARCHIVELOG 모드가 아닙니다. 물리적 대기 방식을 사용하여 이전하려면 데이터베이스가 ARCHIVELOG 모드여야 합니다."},
      {"NO_RUNNING_RAC_INSTANCE", "오류: 이름이 {1}인 RAC DB에 대해 실행 중인 RAC 인스턴스가 없습니다."},
      {"CONNECTION_ACQUIRE_ERROR", "대상 DB 접속을 생성하는 중 예외사항이 발생했습니다."},
      {"TABLESPACE_CHECK_ERROR", "테이블스페이스 존재 여부를 확인하는 중 예외사항 발생 - {0}"}
  };

  @Override
  protected Object[][] getContents()
  {
    // Hands back the shared static array itself, so a caller that edits a row would change it for
    // every later load.
    return contents;
  }
}
