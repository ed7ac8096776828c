/*
 * Supplies Korean display text for the ODI screens as a fixed table of key and text pairs, which
 * the standard ResourceBundle machinery reads through getContents. ResourceBundle.getBundle can
 * select this class for a Korean locale because of the _ko suffix on its name. On the first key
 * lookup, ListResourceBundle copies the table into a map, and later lookups answer from that map.
 * A key that is missing here is looked up in the parent bundle, if getBundle has set one.
 * Otherwise the lookup ends in a MissingResourceException.
 */
package oracle.sysman.emai.rsc.odi;

import java.util.ListResourceBundle;

/**
 * Korean strings used in the display layer of the ODI (Oracle Data Integrator)
 * plugin.
 */
public class OdiMsg_ko extends ListResourceBundle
{
  /**
   * Each row holds the lookup key at index 0, which must be a String, and the display text at
   * index 1. ListResourceBundle throws a NullPointerException while it builds its map if either
   * cell in any row is null. If the same key appears in two rows, the later row's text replaces
   * the earlier one. For example, EXECUTION_NAME_DESCRIPTION resolves to the text listed under the
   * component tooltips, not the one under the descriptions. Row order does not matter otherwise.
   * The {0} inside NON_ORACLE_DB_DESC is a MessageFormat argument slot, so that text shows a
   * literal {0} unless a caller formats it with an argument.
   */
  static final Object[][] contents =
  {    
    {"MENU_REPOSITORY_EXPLORER",                   "ODI 콘솔"}
    , {"MENU_J2EE_AGENT",                           "ODI 에이전트"}
    , {"MENU_MASTER_REPOSITORY",                    "마스터 저장소"}
    , {"MENU_BASIC_CONFIGURATION",                  "기본 구성"}
    , {"MENU_ADMINISTRATION",                       "관리"}
    , {"MENU_SEARCH_SESSIONS",                      "세션 검색"}
    , {"INITIALIZEDATA_ERROR",                      "ODI 콘솔 구성에서 데이터를 초기화하는 중 오류가 발생했습니다."}
    , {"ACTION_FAILED",                             "작업 완료 실패"}
    , {"CONFIRM_CONFIG_SAVE",                       "이러한 변경사항을 저장하겠습니까?"}

    , {"ERROR_INVALID_DATE_RANGE",                  "시작 날짜가 종료 날짜 이후입니다."}    
  
    // ODI Master Repository Home page strings
    , {"MASTER_REP_HOME",                           "ODI 마스터 저장소 홈"}
    , {"STATUS",                                    "상태"}
    , {"REPOSITORY_VERSION",                        "저장소 버전"}
    , {"RESPONSE_TIME",                             "응답 시간(밀리초)"}
    
    // ODI Agents Master Repository Home page and Agent-Pagelet strings
    , {"AGENTS",                                    "ODI 에이전트"}
    , {"NO_AGENTS_FOUND",                           "에이전트를 찾을 수 없습니다."}
    , {"NAME",                                      "이름"}    
    , {"ODI_AGENT_HOME",                            "ODI 에이전트 홈"}
    , {"ERROR",                                     "오류"}
    , {"RUNNING",                                   "실행 중"}
    , {"DONE",                                      "완료"}
    , {"WARNING",                                   "경고"}
    
    // Work Repositories page/pagelet strings
    , {"WORK_REPOSITORIES",                         "작업 저장소"}
    , {"NO_WORK_REPOSITORIES_FOUND",                "작업 저장소를 찾을 수 없습니다."}
    , {"TYPE",                                      "실행 유형"}
    , {"LOG_SIZE",                                  "로그 크기(KB)"}
    , {"QUEUED",                                    "대기열에 있음"}
    , {"STALE",                                     "사용되지 않음"}
    , {"BROWSE",                                    "찾아보기"}
    
    // Master Repository Home page strings
    , {"EVENTS",                                    "이벤트"}
    , {"NO_EVENTS_FOUND",                           "이벤트를 찾을 수 없습니다."}
    , {"SEVERITY",                                  "심각도"}
    , {"MESSAGE",                                   "메시지"}
    , {"LAST_UPDATED",                              "최종 업데이트 날짜"}
    
    , {"APPLICATION",                               "애플리케이션"}
    , {"TIP_AGENT_PAGE_LINK",                       "ODI j2ee 에이전트 웹 애플리케이션을 관리하려면 다음을 사용하십시오."}
    , {"J2EE_APPLICATION_PAGE",                     "J2EE 애플리케이션 페이지"}
             
    // j2ee Agent Home Page strings
    , {"AGENT_VERSION",                             "에이전트 버전"}
    , {"HOST_AND_PORT",                             "호스트 및 포트"}
    , {"MAX_SESSIONS",                              "최대 세션"}
    , {"MAXIMUM_NUMBER_OF_SESSIONS",                "최대 세션 수"}
    , {"AVG_PRE_EXEC_TIME",                         "평균 사전 실행 시간(밀리초)"}
    , {"AVG_PRE_EXEC_TIME_DESC",                    "평균 사전 실행 시간"}
    , {"AVG_EXEC_TIME",                             "평균 실행 시간(밀리초)"}
    , {"AVG_EXEC_TIME_DESC",                        "평균 실행 시간"}
    , {"AVG_POST_EXEC_TIME",                        "평균 사후 실행 시간(밀리초)"}
    , {"AVG_POST_EXEC_TIME_DESC",                   "평균 사후 실행 시간"}
    , {"COMPLETED_REQUESTS",                        "완료된 요청"}
    , {"ACTIVE_REQUESTS",                           "활성 요청"}
    , {"REQUESTS_DESC",                             "에이전트의 완료 및 활성 요청"}
    , {"COMPLETED_EXECUTIONS",                      "완료된 실행"}
    , {"ACTIVE_EXECUTIONS",                         "활성 실행"}
    , {"EXECUTIONS_DESC",                           "완료 및 활성 실행"}
    , {"MORE_INFORMATION",                          "추가 정보"}
    , {"LINK_REP_EXP_PAGE",                         "ODI 콘솔 페이지에 대한 링크"}
    , {"CHILD_AGENTS",                              "하위 에이전트"}

    , {"SESSIONS_NOTIFICATIONS",                    "세션 통지"}
    , {"NO_SESSIONS_FOUND",                         "세션을 찾을 수 없습니다."}
    , {"ORIGIN",                                    "원본"}
    , {"WORK",                                      "작업"}
    , {"CONTEXT",                                   "컨텍스트"}
    , {"UPDATED",                                   "업데이트됨"}
    , {"STARTED",                                   "시작됨"}

    // ODI Console Application Configuration Pagelet strings
    , {"REPEXP_CONFIG",                             "ODI 콘솔 애플리케이션 구성"}
    , {"REPEXP_HOST_SHORTDESC",                     "ODI 콘솔 애플리케이션을 포함하는 호스트"}
    , {"REPEXP_PORT_SHORTDESC",                     "ODI 콘솔 애플리케이션의 포트"}
    , {"HOST",                                      "호스트"}
    , {"PORT",                                      "포트"}
    , {"CONTEXT_ROOT",                              "컨텍스트 루트"}
    , {"REPEXP_CONTEXT_SHORTDESC",                  "ODI 콘솔 애플리케이션의 컨텍스트 루트"}    
    
    // Master Repository/Work Repository page/pagelet strings
    , {"MASTER_REPOSITORIES",                       "마스터 저장소"}
    , {"NO_MASTER_REPOSITORIES_FOUND",              "마스터 저장소를 찾을 수 없습니다."}
    
    // Repository Explorer Pagelet strings
    , {"RESOURCE_CENTER",                           "리소스 센터"}
    , {"REPOSITORY_EXPLORER_HOME",                  "ODI 콘솔 홈"}
    , {"REPEXP_WEBAPP",                             "ODI 콘솔 웹 애플리케이션"}

    // Search Sessions Page/Pagelet strings    
    , {"SEARCH_SESSIONS",                           "세션 검색"}
    , {"EXECUTION_AGENT",                           "실행 에이전트"}
    , {"SESSION_NAME",                              "세션 이름"}
    , {"WORK_REPOSITORY",                           "작업 저장소"}
    , {"USER_NAME",                                 "사용자 이름"}
    , {"KEYWORDS",                                  "키워드"}
    , {"KEYWORDS_SHORTDESC",                        "콤마로 구분된 키워드입니다."}
    , {"BEGIN_DATE",                                "시작 날짜"}
    , {"END_DATE",                                  "종료 날짜"}
    , {"SEARCH",                                    "검색"}
    , {"RESET",                                     "재설정"}
    , {"SESSIONS",                                  "세션"}
    , {"ESS_JOB_ID",                                "ESS 작업 ID"}
    , {"SESSION_NUMBER",                            "세션 번호"}
    , {"DURATION",                                  "기간"}
    , {"CHILD_SESSIONS",                            "하위 세션"}
    , {"TOTAL",                                     "합계"}

    , {"SUCCESSFUL",                                "성공"}
    
    , {"FAILED",                                    "실패"}

    , {"GENERAL_INFO",                              "일반 정보"}

    , {"MASTER_REPOSITORY",                         "마스터 저장소"}
    , {"NOT_APPLICABLE_SHORT",                      "해당 사항 없음"}
    , {"ESS_JOBID",                                 "ESS 작업 ID"}
    

    , {"WAITING",                                   "대기 중"}
    , {"HELP_ODI_OTN_RESOURCES",                    "Oracle Technology Network의 Oracle Data Integrator 리소스"}
    , {"HELP_ODI_OTN_FORUM",                        "Oracle Data Integrator 포럼"}
    , {"HELP_RESOURCES",                            "리소스"}

    // Log Levels
    , {"SEVERE",                                    "심각"}
    , {"INFO",                                      "정보"}
    , {"CONFIG",                                    "구성"}
    , {"FINE",                                      "미세"}
    , {"FINER",                                     "보다 미세"}
    , {"FINEST",                                    "가장 미세"}
    
    , {"UP",                                        "작동"}
    , {"DOWN",                                      "작동 중지"}
    , {"NOT_CONFIGURED",                            "구성되지 않음"}

    , {"ALL",                                       "모두"}
    
    // Protocol
    
    , {"PROTOCOL",                                  "프로토콜"}
    , {"HTTP",                                      "http"}
    , {"HTTPS",                                     "https"}    
    
    // Odi-Ess integration related strings
    , {"ODI_ESS_INTG",                              "ODI-ESS 통합"}
    , {"ODI_ESS_INTG_ENABLE",                       "EM 내에서 ODI-ESS 통합 기능 사용"}
    , {"MENU_SEARCH_LOADPLAN",                      "로드 계획 실행 검색"}
    , {"LOADPLAN_EXEC_NAME",                        "로드 계획 실행 이름"}
    , {"LOADPLAN_EXEC_NUMBER",                      "로드 계획 실행 번호"}
    , {"LOADPLAN_EXECS",                            "로드 계획 실행"}
    , {"NO_LOADPLAN_EXECS_FOUND",                   "로드 계획 실행을 찾을 수 없음"}
    , {"LOADPLAN_NAME",                             "로드 계획 이름"}
    , {"ATTEMPT_NUMBER",                            "실행 번호"}
    , {"LOADPLAN_EXEC_NOTIFICATION",                "로드 계획 실행 통지"}
    

    , {"WARNING_GENERAL_INFO",                      "일반 정보를 가져올 수 없습니다."}
    , {"WARNING_CHILD_AGENT_INFO",                  "하위 에이전트 정보를 가져올 수 없습니다."}
    , {"WARNING_SESSION_NOTIF_INFO",                "세션 통지 정보를 가져올 수 없습니다."}
    , {"WARNING_LPE_NOTIF_INFO",                    "로드 계획 통지 정보를 가져올 수 없습니다."}
    , {"WARNING_QUERY_TARGETS",                     "대상을 질의할 수 없습니다."}
    , {"ERROR_INITIALIZEDATA_ODI_CONFIG",           "ODI 콘솔 구성의 InitializeData에 오류 발생:"}
    , {"ERROR_UNEXPECTED_INITIALIZEDATA_ODI_CONFIG","ODI 콘솔 구성의 InitializeData에 예상치 않은 오류 발생:"}
    , {"ERROR_CREATING_DATA_TYPES",                 "데이터 유형을 생성하는 중 오류가 발생했습니다."}
    , {"WARNING_QUERY_ESS_TARGETS",                 "ESS 대상을 질의할 수 없습니다."}
    , {"WARNING_WORKREP_STATS",                     "작업 저장소 통계를 가져올 수 없습니다."}
    , {"WARNING_EVENTNOTIF_INFO",                   "이벤트 통지 정보를 가져올 수 없습니다."}
    , {"WARNING_AGENT_STATS",                       "에이전트 통계를 가져올 수 없습니다."}
    , {"ERROR_INITIALIZEDATA_REPEX_CONFIG",         "저장소 탐색기 기본 구성에 대한 InitializeData에 오류 발생:"}
    , {"ERROR_UNEXPECTED_INITIALIZEDATA_REPEX_CONFIG","저장소 탐색기 기본 구성에 대한 InitializeData에 예상치 않은 오류 발생:"}
    , {"ERROR_SAVE_CONFIG_FAILED",                  "구성 저장을 실패했습니다!"}
    , {"WARNING_QUERY_MASTER_REP_TARGET",           "ODI 마스터 저장소 대상을 질의할 수 없습니다."}
    , {"INFO_CREATE_ESS_REQUEST_SEA_CRITERIA",      "ESS RequestSearchCriteria 클래스를 생성할 수 없음:"}
    
    // ODI HostPage Steady tooltips
    , {"HP_ODI_SUM_TEXT",
"모든 ODI 대상의 경보 및 위기 측정항목에 대한 엔터프라이즈급 뷰입니다. ODI 마스터 저장소, 작업 저장소, JEE 에이전트, 독립형 에이전트 및 콘솔에 대한 세부정보를 즉시 검토합니다.<br><br><i>최적 대상: ODI 설계자"}
    , {"HP_ODI_IMAGE_TOOLTIP",                      "ODI 홈 페이지 이미지"}
    , {"HP_ODI_PREV_DLG_TITLE",                     "미리보기: ODI"}
    , {"HP_ODI_HEADER",                             "ODI"}
    
    // ODI Host Page strings
    , {"ALL_ODI_SYSTEMS",                           "모든 ODI 시스템"}      
    , {"DISCOVERY_STATUS",                          "검색 상태"}
    , {"AVAILABILITY",                              "가용성"}
    , {"AVERAGE_EXEC_TIME",                         "평균 실행 시간"}
    , {"NO_OF_ACTIVE_SESSIONS",                     "활성 세션 수"}    
 
    // ODIDashboardHelper strings
    , {"ODI_TARGET",                                "ODI 대상"}
    , {"TIME_CONSUMING_SESSIONS",                   "최고 시간 소비 세션"}
    , {"SESSIONS_LPES",                             "시작 LPE/세션"}
    , {"THREADS",                                   "스레드"}
    , {"ACTIVE",                                    "활성"}
    , {"MAX",                                       "최대"}
    , {"SCHEDULED",                                 "일정이 잡힌 작업"}
    , {"AVERAGE_MASTER_REPO_RESP_TIME",             "평균 마스터 저장소 응답 시간(ms)"}

    
    // ODI Descriptions
    , {"BEGIN_DATE_DESCRIPTION",                    "시작 날짜"}
    , {"END_DATE_DESCRIPTION",                      "종료 날짜"}
    , {"MASTER_REPOSITORY_DESCRIPTION",             "마스터 저장소"}
    , {"WORK_REPOSITORY_DESCRIPTION",               "작업 저장소"}
    , {"EXECUTION_NAME_DESCRIPTION",                "실행 이름"}
    , {"EXECUTION_NUMBER_DESCRIPTION",              "실행 번호"}
    , {"ATTEMPT_NUMBER_DESCRIPTION",                "시도 횟수"}
    
    , {"DISCOVERED_NO",                             "검색되지 않음"}
    , {"DISCOVERED_YES",                            "검색됨"}
    , {"STARTED_ON",                                "시작 시간"}
    , {"SHUTDOWN_ON",                               "마지막 종료 시간"}
    
    , {"WARNING_ALERT",                             "경고 경보"}
    , {"CRITICAL_ALERT",                            "위기 경보"}
    
    // ODI host Dashboard strings
    , {"PERFORMANCE",                               "성능 보기"}
    , {"PERFORMANCE_SHORT",                         "성능"}
    , {"PERFORMANCE_DESC",                          "ODI 최상위 성능 작업"}
    , {"PERFORMANCE_DB",                            "데이터베이스 세부정보"}
    , {"PERFORMANCE_TS",                            "테이블스페이스/파일 그룹 세부정보"}
    
    , {"EMPTY_REPO_MSG",                            "이 영역에서 데이터를 표시하기 위해 선택된 인증서 및 저장소와 수집된 데이터베이스 측정항목이 있어야 합니다."}
    , {"CRED_DESC",                                 "스키마 이름을 가져올 ODI DBA 인증서를 선택하십시오."}
    , {"CRED_CREATE",                               "이름이 지정된 인증서를 새로 생성하려면 누르십시오."}
    , {"ACTIVE_SESSIONS",                           "활성 세션"}
    , {"VERSION",                                   "버전"}
    
    //ODI incident strings
    
    , {"USER_DEFINED_ALERT",                        "사용자정의 경보"}
    , {"CRITICAL",                                  "위기"}
    , {"SUMMARY",                                   "요약"}
    , {"DETAIL",                                    "세부정보:"}
    , {"CATEGORY",                                  "범주"}
    
    // ODI JSP pages strings
    , {"TARGET_INCIDENTS",                          "대상 장애"}
    , {"LPE_SESSION_INCIDENTS",                     "LPE/세션 실행 장애"}
    , {"LOAD_BALANCING_AGENTS",                     "로드 밸런싱 에이전트"}
    , {"UPDATED_ON",                                "업데이트 날짜"}
    , {"EXECUTION_TIME",                            "기간(초)"}
    , {"WORK_REPO_NAME",                            "작업 저장소 이름"}
    , {"AGENT_NAME",                                "에이전트 이름"}
    , {"ODI_USER",                                  "ODI 사용자"}
    , {"LPE_SESSION_DETAIL",                        "로드 계획 실행/세션 세부정보"}
    , {"LPE",                                       "로드 계획 실행"}
    , {"STEPS",                                     "단계"}
    , {"AGENT_PERFORMANCE",                         "에이전트 성능"}
    , {"ASH_ANALYTICS",                             "데이터베이스 실행 세부정보"}
    , {"VARIABLES",                                 "변수"}
    , {"SOURCE_CODE",                               "소스 코드"}
    , {"TARGET_CODE",                               "대상 코드"}
    , {"STEP_TASK_TYPE",                            "단계/작업 유형"}
    , {"ENDED_ON",                                  "종료일"}
    , {"UPDATES",                                   "업데이트"}
    , {"DELETES",                                   "삭제"}
    , {"ALERT_EVENT",                               "경보 이벤트"}
    , {"INTERFACE_MAPPING",                         "인터페이스/매핑"}
    , {"EXECUTION_TYPE",                            "실행 유형"}
    , {"ADD_REMOVE_FILTERS",                        "필터 추가/제거"}
    , {"ALL_SESS_LPES_TIME_RANGE",                  "시간 범위 내 모든 세션/LPE"}
    , {"ERROR_RECORDS",                             "오류 레코드"}
    , {"EXECUTION_NUMBER",                          "실행 ID"}
    , {"EXECUTION_NAME",                            "실행 이름"}
    
    //ODI component tooltips
    
    , {"TIME_DESCRIPTION",                          "실행의 시작 날짜 및 종료 날짜"}
    , {"REPOSITORY_DESCRIPTION",                    "마스터 및 작업 저장소"}    
    , {"EXECUTION_TYPE_DESCRIPTION",                "실행 유형"}
    , {"AGENTS_DESCRIPTION",                        "ODI 에이전트"}
    , {"STATUS_DESCRIPTION",                        "상태"}
    , {"CONTEXT_DESCRIPTION",                       "컨텍스트"}
    , {"USER_NAME_DESCRIPTION",                     "사용자 이름"}
    , {"ORIGIN_DESCRIPTION",                        "원본"}
    , {"MESSAGE_DESCRIPTION",                      "메시지"}
    , {"KEYWORDS_DESCRIPTION",                      "키워드"}
    , {"EXECUTION_NAME_DESCRIPTION",                "실행 ID, 실행 이름 및 시도 횟수"}
    , {"ERROR_RECORDS_DESCRIPTION",                 "오류 레코드"}
    
    //Search Executions Sessions/LPEs strings
    
    , {"CUSTOMIZE_FILTER",                          "필터 사용자정의"}
    , {"SEARCH_SESSIONS_LPES",                      "세션/LPE 검색"}
    , {"LOAD_PLAN_EXECUTIONS",                      "로드 계획 실행"}
    , {"WITH_ERROR_RECORDS",                        "오류 레코드 있음"}
    , {"WITHOUT_ERROR_RECORDS",                     "오류 레코드 없음"}
    , {"DISCOVERED",                                "검색됨"}
    , {"NOT_DISCOVERED",                            "검색되지 않음"}
    , {"AGENT_STATUS",                              "에이전트 상태"}
    
    // ODI Agents Search Page
    , {"SEARCH_AGENTS",                             "에이전트 검색"}
    , {"ALL_AGENTS",                                "모든 JEE 및 독립형 에이전트"}
    
    //ODI Repositories Page
    , {"REPOSITORY_TYPE",                           "저장소 유형"}
    , {"REPOSITORY_NAME",                           "저장소 이름"}
    , {"TIME",                                      "시간"}
    , {"REPOSITORY",                                "저장소"}
    
    // ODI Recent Executions
    , {"EXECUTION",                                 "실행"}
    , {"RECENT_SESSIONS_LPES",                      "최근 세션/LPE - 최근 24시간"}
    , {"SESSION_WITH_ERRORS",                       "오류가 있는 세션"}
    , {"SESSION_WITH_ERROR_RECORDS",                "오류 레코드가 있는 세션"}
    , {"LPE_WITH_ERRORS",                           "오류가 있는 LPE"}
    , {"LPE_WITH_ERROR_RECORDS",                    "오류 레코드가 있는 LPE"}
    
    , {"WORK_REPOSITORY_FILTER",                    "작업 저장소 필터"}
    , {"SEARCH_RECENT_JOB_EXECS",                   "최근 작업 실행 검색"}
    , {"NAVIGATE_TO_PREV_PAGE",                     "이전 페이지로 이동"}
    , {"NAVIGATE_TO_NEXT_PAGE",                     "다음 페이지로 이동"}
    , {"FIND_STATUS_SPECIFIC_LPE_SESS",             "특정 세션/LPE 실행의 상태를 찾습니다."}
    
    // ODI Search Repositories
    , {"REPOSITORY_SEARCH_TITLE",                   "모든 마스터 저장소 및 작업 저장소"}
    , {"SEARCH_REPOSITORIES",                       "저장소 검색"}
    , {"EXPAND_ALL",                                "모두 확장"}
    , {"COLLAPSE_ALL",                              "모두 축소"}
    
    // ODI HP Tile Charts and Graph Elements
    , {"MREP_HEALTH",                               "마스터 저장소 건전성"}
    , {"WREP_HEALTH",                               "작업 저장소 건전성"}
    , {"DS_HEALTH",                                 "데이터 서버 건전성"}
    , {"AGENT_HEALTH",                              "ODI 에이전트 건전성"}
    , {"REPOSITORIES",                              "저장소"}
    , {"GROWTH_RATE",                               "성장률"}
    , {"GROWTH_RATE_DESC",                          "ODI 저장소 성장률"}
    , {"WAIT_BTTLNECKS",                            "대기 병목"}
    , {"THROUGHPUT",                                "처리량"}
    
    // ODI Table Space Usage
    , {"USAGE",                                     "사용량"}
    , {"TS_USAGE",                                  "테이블스페이스/파일 그룹 사용량"}
    , {"SCHEMA_NAME",                               "스키마 이름"}
    , {"DB_NAME",                                   "데이터베이스 이름"}
    
    // ODI TDS -> Data Server Details
    , {"JDBC_NAME",                                 "JDBC 이름"}
    , {"CONN_POOL",                                 "접속 풀"}
    , {"CONN_POOL_SIZE",                            "접속 풀 크기"}
    , {"AVG_INST_CPU",                              "평균 인스턴스 CPU(%)"}
    , {"AVG_SESS_WTNG_IO",                          "대기 중인 활성 세션 I/O"}
    , {"AVG_SESS_WTNG_OTHERS",                      "대기 중인 활성 세션 기타"}
    , {"NO_OF_TXNS",                                "트랜잭션 수(초당)"}
    , {"PHYS_WRITES",                               "물리적 쓰기(트랜잭션당)"}
    , {"PHYS_READS",                                "물리적 읽기(트랜잭션당)"}
    , {"USER_COMMITS",                              "사용자 커밋(트랜잭션당)"}

    // ODI Load Balancing Agents
    , {"JNDI_NAME",                                 "JNDI 이름"}
    
    , {"EXT_ID",                                    "외부 ID"}
    
    // ODI Usage metrics
    
    , {"INCIDENTS",                                 "장애"}
    
    // ODI-purging
    
    , {"LPE_SESSIONS",                              "LPE/세션 테이블스페이스/파일 그룹"}
    , {"TOTAL_ROWS",                                "총 행"}
    , {"SEG_SIZE",                                  "세그먼트 크기(GB)"}
    , {"PURGE",                                     "비우기"}
    
    // Related to ODI console strings
    
    , {"PURGE_DESC",                                "ODI 콘솔에서 비우기"}
    , {"PURGE_DESC1",                               "EMCC에서 비우기"}
    , {"ODI_HOME_PAGE",                             ">> ODI 홈 페이지"}
    
    // ODI Home Page Strings
    
    , {"HAPPY_MESSAGE_DS",                          "모든 데이터 서버 작동 및 실행 중"}
    , {"HAPPY_MESSAGE_AGENT",                       "모든 에이전트 작동 및 실행 중"}
    , {"HAPPY_MESSAGE_MREP",                        "모든 마스터 저장소 작동 및 실행 중"}
    , {"HAPPY_MESSAGE_WREP",                        "모든 작업 저장소 작동 및 실행 중"}
    
    // Database page strings
    
    , {"CREDS",                                     "인증서"}
    , {"LOAD",                                      "로드"}
    
    // Generic Strings
    
    , {"SESSION_STEP_HIERARCHY",                    "세션 단계 계층"}
    , {"DB_DETAILS",                                "DB 세부정보"}
    , {"LPE_SESSION",                               "로드 계획 실행/세션"}
    , {"SOURCE",                                    "소스"}
    , {"HOST_PORT_SID",                             "호스트/포트/SID"}
    , {"SID",                                       "SID/데이터베이스 인스턴스"}
    , {"SOURCE_DISCOVERED",                         "검색된 소스"}
    , {"SOURCE_NAME",                               "소스 이름"}
    , {"TARGET_DISCOVERED",                         "검색된 대상"}
    , {"TARGET_NAME",                               "대상 이름"}
    , {"TXN",                                       "트랜잭션"}
    , {"TARGET",                                    "대상"}
   
    , {"TAB1",                                      "대시보드"}            
    , {"TAB2",                                      "ODI 에이전트"}
    , {"TAB3",                                      "저장소"}
    , {"TAB4",                                      "로드 계획 실행/세션"}
    
    //Other ODI static strings
    
    , {"ODI_HEADER",                                "Oracle Data Integrator - 홈"}
    , {"INCIDENT_NO_DATA",                          "장애 데이터를 찾을 수 없습니다."}
    , {"AGENT_TABLE_NO_DATA",                       "검색 사용"}
    , {"LPE_SESSION_NO_DATA",                       "검색 사용"}
    , {"LPE_SESSION_DETAIL_NO_DATA",                "로드 계획 실행/세션 선택"}
    , {"LPE_SESSION_QUICK_LINKS",                   "세션/로드 계획 실행"}
    , {"LPE_SESSION_HIERARCHY",                     "로드 계획 실행/세션 계층"}
    , {"REPOSITORY_STATUS",                         "저장소 상태"}
    , {"TECHNOLOGY",                                "기술"}
    , {"ID",                                        "ID"}    
    , {"ASH_ANALYTICS_SHORT_DESC",                  "이 작업에 대한 데이터베이스 작업 및 SQL 실행에 대한 세부정보를 보려면 누르십시오."}
    , {"REPOSITORY_TABLE_NO_DATA",                  "검색 사용"}
    
    , {"REPOSITORY_TABLE_SUMMARY",                  "ODI 저장소 검색 결과 테이블"}
    , {"AGENT_TABLE_SUMMARY",                       "ODI 에이전트 검색 결과 테이블"}
    , {"LPE_TABLE_SUMMARY1",                        "LPE 세션 검색 결과 테이블"}
    , {"LPE_TABLE_SUMMARY2",                        "LPE 세션 세부정보"}
    
    // Home Page Executive Summary Headers
    
    , {"MASTER_REPOSITORIES_STATUS",                "마스터 저장소 상태"}
    , {"MASTER_REPOSITORIES_UP_STATUS",             "마스터 저장소 작동"}
    , {"MASTER_REPOSITORIES_DOWN_STATUS",           "마스터 저장소 작동 중지"}
    , {"MASTER_REPOSITORIES_WITH_INCIDENTS",        "마스터 저장소(장애 발생)"}
    , {"WORK_REPOSITORIES_STATUS",                  "작업 저장소 상태"}    
    , {"WORK_REPOSITORIES_UP_STATUS",               "작업 저장소 작동"}
    , {"WORK_REPOSITORIES_DOWN_STATUS",             "작업 저장소 작동 중지"}
    , {"WORK_REPOSITORIES_UNDISCOVERED",            "작업 저장소가 검색되지 않음"}
    , {"WORK_REPOSITORIES_WITH_INCIDENTS",          "작업 저장소(장애 발생)"}
    , {"AGENTS_STATUS",                             "에이전트 상태"}
    , {"AGENTS_UP_STATUS",                          "에이전트 작동"}
    , {"AGENTS_DOWN_STATUS",                        "에이전트 작동 중지"}
    , {"AGENTS_UNDISCOVERED",                       "에이전트가 검색되지 않음"}
    , {"AGENTS_WITH_INCIDENTS",                     "에이전트(장애 발생)"}
    , {"DATA_SERVERS_STATUS",                       "데이터 서버 상태"}
    , {"DATA_SERVERS_UP_STATUS",                    "데이터 서버 작동 "}
    , {"DATA_SERVERS_DOWN_STATUS",                  "데이터 서버 작동 중지 "}
    , {"DATA_SERVERS_UNDISCOVERED",                 "데이터 서버가 검색되지 않음"}
    , {"DATA_SERVERS_WITH_INCIDENTS",               "데이터 서버(장애 발생)"}
    , {"WEEK_STATUS",                               "주간 상태"}
    , {"NONE",                                      "없음"}
    , {"CPU_USAGE",                                 "CPU USAGE"}
    , {"IO_USAGE",                                  "IO USAGE"}
    , {"OTHER_USAGE",                               "OTHER USAGE"}
    
    //File group Header    
    
    , {"ALLOCATED",                                 "할당됨"}
    , {"USED",                                      "사용됨"}
    , {"SPACE_USED",                                "사용된 공간"}
    , {"ODI_HOME",                                  "ODI 홈"}
    , {"PURGE_TYPE",                                "비우기 유형"}
    , {"PURGE_LOAD_PLAN",                           "로드 계획"}
    , {"PURGE_SESSION",                             "세션"}
    , {"PURGE_ALL",                                 "모두"}
    , {"PURGE_FROM_DATE",                           "시작 날짜"}
    , {"PURGE_TO_DATE",                             "종료 날짜"}
    , {"PURGE_CONTEXT",                             "컨텍스트"}
    , {"PURGE_AGENT",                               "에이전트"}
    , {"PURGE_STATUS",                              "상태"}
    , {"PURGE_FINISHED_ALL",                        "모두 완료됨"}
    , {"PURGE_FINISHED_SUCCESS",                    "성공적으로 완료됨"}
    , {"PURGE_FINISHED_ERRORS",                     "완료되었으나 오류 있음"}
    , {"PURGE_FINISHED_WARNINGS",                   "완료되었으나 경고 있음"}    
    , {"PURGE_USER",                                "사용자"}
    , {"PURGE_NAME",                                "이름"}
    , {"PURGE_FLAG",                                "시나리오 보고서 비우기"}
    
    , {"NON_ORACLE_DB",                             "Oracle 데이터베이스 아님"}
    , {"NON_ORACLE_DB_DESC",                        "{0}은(는) Oracle 데이터베이스가 아닙니다. 따라서 일부 데이터가 올바르게 표시되지 않을 수 있습니다."}
    
    , {"LOADING",                                   "로드 중"}
    , {"MAPPING",                                   "매핑 중"}
        
    // Source and Target code related strings
    
    , {"INTERFACE",                                 "인터페이스"}
    , {"PROCEDURE",                                 "프로시저"}
    , {"CLICK_SOURCE_CODE",                         "소스 코드 및 데이터베이스 실행 세부정보 보기"}
    , {"CLICK_TARGET_CODE",                         "대상 코드 및 데이터베이스 실행 세부정보 보기"}
    , {"INSERTS",                                   "삽입"}
    
    , {"MREP_WREP_REPOSITORY_NAMES",                "마스터/작업 저장소 이름"}
    , {"PURGE_LPE_SESSIONS",                        "세션/로드 계획 실행 비우기"}
    
    // ODI Agent related strings
    , {"LABEL_ANY",                                 "임의"}
    , {"INTERNAL_AGENT_NAME",                       "내부"}
    , {"CREATE_ALERT",                              "경보 생성"}
    , {"CLUSTER_DBS",                               "클러스터 데이터베이스"}
    , {"SESSION_KEYWORD",                           "세션 키워드"}
    , {"INVOCATION_LOG_LEVEL",                      "호출 로그 레벨"}
    , {"SESSION_VARIABLES",                         "세션 변수"}
    
    // ODI Incident Severity
    , {"FATAL",                                     "치명적"}
    , {"ESCALATED",                                 "에스컬레이트됨"}    
    , {"TARGET_TYPE",                               "대상 유형"}
    
    //GG specific strings
   
    , {"GG_LAG_SEC",                                "지연(초)"}
    , {"GG_PROCESS",                                "Golden Gate 프로세스"}
    , {"GG_PROCESS_EXTRACT",                        "추출"}
    , {"GG_PROCESS_REPLICATE",                      "복제"}
    , {"GG_PROCESS_MANAGER",                        "관리자"}
    , {"GG_INSTANCE",                               "Oracle Golden Gate"}
    , {"GG_JKM",                                    "GG JKM"}


  };
  
  /**
   * Returns the list of ODI resource contents.
   * @return Object[][] - message identifier/string pairs.
   */
  @Override
  public Object[][] getContents() {
    // This returns the shared static table itself, not a copy. ListResourceBundle calls this
    // method once, when it builds its lookup map, and afterwards answers from that map. A change a
    // caller makes to the returned array after that first lookup will therefore not show up in
    // this bundle's results. However, it would change what any later reader of the array sees.
    return contents;
  }


}
