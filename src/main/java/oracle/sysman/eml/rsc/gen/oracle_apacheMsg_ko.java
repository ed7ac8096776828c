/*
 * Supplies Korean display text for the HTTP server's monitoring metadata: property names, metric
 * table and column labels, short names, descriptions, and alert message patterns. It does this as
 * a ListResourceBundle whose only data is one static two-column table of key and text pairs.
 * ResourceBundle.getBundle selects this class for language "ko" because of the "_ko" suffix on the
 * base name in the same package. On the first lookup, the ListResourceBundle machinery calls
 * getContents once and builds a key map from the rows. Lookups on that map then return these
 * strings. Any key this table lacks is looked up in the parent bundle of the getBundle chain.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * Holds no state of its own beyond the shared static table, and only overrides getContents, so
 * every instance serves identical text. Lookup, key enumeration and fallback to a parent bundle
 * all come from ListResourceBundle. A maintainer adding a key here should add the same key to the
 * other locale variants of this base name if it must resolve for them too; otherwise a Korean
 * lookup for it falls through to the parent, and if no bundle in the chain has it, getString
 * throws MissingResourceException.
 */
public class oracle_apacheMsg_ko extends
  ListResourceBundle
{
  /**
   * Each row must hold exactly two elements, a String key first and its text second. When the map
   * is built, a non-String key raises ClassCastException, and a null key or value raises
   * NullPointerException, on the first lookup. If a key is repeated, the later row overwrites the
   * earlier one in the map, so the last occurrence wins. Values containing {0}, {1} or {2} are
   * MessageFormat patterns, where a single quote starts quoted text and would change the output.
   * The "_clear" keys repeat their base message with the prefix "처리 - ". Several keys whose names
   * end in "_sname" map to strings identical to, or close to, their key names, such as
   * "handle_active_col_sname" to "handle.active". These are not translated and should stay as they
   * are.
   */
  static final Object[][] contents = { { "EMAGENT_DEFAULT_MESSAGE", "{0}의 값은 {1}입니다." },

                                       { "EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "{1}에 대한 {0}의 값은 {2}입니다." },

                                       { "oracle_apache_name", "Oracle HTTP Server" },

                                       { "HTTPMachine_iprop", "시스템 이름" },

                                       { "OHSProtocol_prop", "OHS 프로토콜" },

                                       { "HTTPPort_iprop", "포트 번호" },

                                       { "oracle_apache_useProxy_iprop", "기본 프록시를 사용하겠습니까?" },

                                       { "oracle_apache_proxyHost_iprop", "프록시 호스트 우선 적용" },

                                       { "oracle_apache_proxyPort_iprop", "프록시 포트 우선 적용" },

                                       { "oracle_apache_version_iprop", "Oracle HTTP Server의 버전" },

                                       { "dms_OracleHome_iprop", "Oracle 홈 경로" },

                                       { "OracleBinaryHome_iprop", "Oracle 바이너리 홈" },

                                       { "dms_OPMNPort", "OPMN 포트 번호" },

                                       { "dms_authRealm_iprop", "기본 인증 영역" },

                                       { "dms_authUser_iprop", "기본 인증을 위한 사용자 이름" },

                                       { "dms_authPasswd_iprop", "기본 인증을 위한 비밀번호" },

                                       { "oracle_apache_logFileDir_iprop", "로그 파일 디렉토리(EUM용)" },

                                       { "oracle_apache_logFileName_iprop", "로그 파일 이름(EUM용)" },

                                       { "oracle_apache_pageidparams_iprop", "페이지 식별 매개변수(EUM용)" },

                                       { "oracle_apache_optionalProps_iprop", "추가 선택적 속성(EUM용)" },

                                       { "oracle_apache_iasComponentId_iprop", "OPMN에서 Apache Server 인스턴스의 IAS 구성요소 이름" },

                                       { "resource_memoryPercentage_free", "사용 가능한 메모리(%)" },

                                       { "resource_memory_free", "사용 가능한 메모리(MB)" },

                                       { "ResourceUsage", "리소스 사용량" },

                                       { "resource_cpu_other", "기타 CPU 사용량(%)" },

                                       { "resource_memoryPercentage_component", "메모리 사용량(%)" },

                                       { "resource_memory_component", "메모리 사용량(MB)" },

                                       { "resource_cpu_component", "CPU 사용량(%)" },

                                       { "resource_startTime", "시작 시간(밀리초)" },

                                       { "resource_memory_total", "총 메모리(MB)" },

                                       { "resource_memory_other", "기타 메모리 사용량(MB)" },

                                       { "resource_memoryPercentage_other", "기타 메모리 사용량(%)" },

                                       { "resource_cpu_idle", "CPU 유휴 시간(%)" },

                                       { "Response", "응답" },

                                       { "Response_Status", "응답 - 상태" },

                                       { "Apache_response", "응답" },

                                       { "apache_resp_stat", "작동 중/작동 중지 상태" },

                                       { "ohs_overview_table", "OHS 개요 측정항목" },

                                       { "startTime_value_col_label", "시작 시간(밀리초)" },

                                       { "heapMB_value_col_label", "힙 사용량(MB)" },

                                       { "lastConfigChange_value_col_label", "마지막 구성 파일 변경 시간(시대 이후 밀리초)" },

                                       { "error_currentPercentage_col_label", "오류 비율(%)" },

                                       { "connection_active_col_label", "활성 HTTP 접속" },

                                       { "connection_currentTime_col_label", "접속 기간(초)" },

                                       { "request_active_col_label", "활성 HTTP 요청" },

                                       { "request_currentProcessingTime_col_label", "요청 처리 시간(초)" },

                                       { "request_currentThroughput_col_label", "요청 처리량(초당 요청)" },

                                       { "responseData_currentSize_col_label", "처리된 응답 데이터(응답당 KB)" },

                                       { "responseData_currentThroughput_col_label", "응답 데이터 처리량(초당 KB)" },

                                       { "ohs_resource_cpu_component", "CPU 사용량(%)" },

                                       { "ohs_resource_memory_component", "메모리 사용량(MB)" },

                                       { "ohs_ResourceUsage", "리소스 사용량" },

                                       { "ohs_resource_cpu_other", "기타 CPU 사용량(%)" },

                                       { "ohs_resource_cpu_idle", "CPU 유휴 시간(%)" },

                                       { "ohs_resource_memoryPercentage_component", "메모리 사용량(%)" },

                                       { "ohs_resource_memory_other", "기타 메모리 사용량(MB)" },

                                       { "ohs_resource_memory_free", "사용 가능한 메모리(MB)" },

                                       { "ohs_resource_memory_total", "총 메모리(MB)" },

                                       { "ohs_resource_memoryPercentage_other", "기타 메모리 사용량(%)" },

                                       { "ohs_resource_memoryPercentage_free", "사용 가능한 메모리(%)" },

                                       { "apache_ohs_general", "OHS 일반 측정항목" },

                                       { "ohs_general_startTime_value", "시작 시간(밀리초)" },

                                       { "ohs_module_table", "OHS 모듈 측정항목" },

                                       { "module_name_col_label", "모듈 이름" },

                                       { "name_col_sname", "이름" },

                                       { "name_col_desc", "인스턴스 이름" },

                                       { "handle_active_col_label", "모듈에 대한 활성 요청" },

                                       { "handle_active_col_sname", "handle.active" },

                                       { "handle_active_col_desc", "이 모듈의 처리기가 호출됨" },

                                       { "threads", "스레드" },

                                       { "handle_currentThroughput_col_label", "모듈에 대한 요청 처리량(초당 요청)" },

                                       { "handle_currentThroughput_col_sname", "handle.currentThroughput" },

                                       { "handle_currentThroughput_col_desc", "마지막 간격 중 처리된 요청 수(초당)" },

                                       { "handle_currentProcessingTime_col_label", "모듈에 대한 요청 처리 시간(초)" },

                                       { "handle_currentProcessingTime_col_sname", "handle.currentProcessingTime, 초" },

                                       { "handle_currentProcessingTime_col_desc", "마지막 간격 중 평균 요청 처리 시간" },

                                       { "ohs_responses_table", "OHS 응답 코드 측정항목" },

                                       { "Info_Continue_100_count_col_label", "계속 응답 수신" },

                                       { "Info_Continue_100_count_col_sname", "Info_Continue_100.count" },

                                       { "Info_Continue_100_count_col_desc", "100 계속" },

                                       { "ops", "ops" },

                                       { "Info_ProtoSwitch_101_count_col_label", "프로토콜 전환 중 응답 수신" },

                                       { "Info_ProtoSwitch_101_count_col_sname", "Info_ProtoSwitch_101.count" },

                                       { "Info_ProtoSwitch_101_count_col_desc", "101 프로토콜 전환 중" },

                                       { "Info_Processing_102_count_col_label", "처리 중 응답 수신" },

                                       { "Info_Processing_102_count_col_sname", "Info_Processing_102.count" },

                                       { "Info_Processing_102_count_col_desc", "102 처리 중" },

                                       { "Success_OK_200_count_col_label", "확인 응답 수신" },

                                       { "Success_OK_200_count_col_sname", "Success_OK_200.count" },

                                       { "Success_OK_200_count_col_desc", "200 OK" },

                                       { "Success_Created_201_count_col_label", "리소스 생성 응답 수신" },

                                       { "Success_Created_201_count_col_sname", "Success_Created_201.count" },

                                       { "Success_Created_201_count_col_desc", "201 생성됨" },

                                       { "Success_Accepted_202_count_col_label", "승인됨 응답 수신" },

                                       { "Success_Accepted_202_count_col_sname", "Success_Accepted_202.count" },

                                       { "Success_Accepted_202_count_col_desc", "202 승인됨" },

                                       { "Success_NonAuthInfo_203_count_col_label", "인증 불가 정보 응답 수신" },

                                       { "Success_NonAuthInfo_203_count_col_sname", "Success_NonAuthInfo_203.count" },

                                       { "Success_NonAuthInfo_203_count_col_desc", "203 인증 불가 정보" },

                                       { "Success_NoContent_204_count_col_label", "콘텐츠 없음 응답 수신" },

                                       { "Success_NoContent_204_count_col_sname", "Success_NoContent_204.count" },

                                       { "Success_NoContent_204_count_col_desc", "204 콘텐츠가 없습니다." },

                                       { "Success_ResetContent_205_count_col_label", "콘텐츠 재설정 응답 수신" },

                                       { "Success_ResetContent_205_count_col_sname", "Success_ResetContent_205.count" },

                                       { "Success_ResetContent_205_count_col_desc", "205 콘텐츠 재설정" },

                                       { "Success_PartialContent_206_count_col_label", "일부 콘텐츠 응답 수신" },

                                       { "Success_PartialContent_206_count_col_sname", "Success_PartialContent_206.count" },

                                       { "Success_PartialContent_206_count_col_desc", "206 일부 콘텐츠" },

                                       { "Success_Multi_Status_207_count_col_label", "다중 상태 응답 수신" },

                                       { "Success_Multi_Status_207_count_col_sname", "Success_Multi-Status_207.count" },

                                       { "Success_Multi_Status_207_count_col_desc", "207 다중 상태" },

                                       { "Redirect_MultiChoice_300_count_col_label", "다중 선택 응답 수신" },

                                       { "Redirect_MultiChoice_300_count_col_sname", "Redirect_MultiChoice_300.count" },

                                       { "Redirect_MultiChoice_300_count_col_desc", "300 다중 선택" },

                                       { "Redirect_Moved_301_count_col_label", "영구적으로 이동됨 응답 수신" },

                                       { "Redirect_Moved_301_count_col_sname", "Redirect_Moved_301.count" },

                                       { "Redirect_Moved_301_count_col_desc", "301 영구적으로 이동됨" },

                                       { "Redirect_Found_302_count_col_label", "발견 응답 수신" },

                                       { "Redirect_Found_302_count_col_sname", "Redirect_Found_302.count" },

                                       { "Redirect_Found_302_count_col_desc", "302 발견" },

                                       { "Redirect_SeeOther_303_count_col_label", "기타 항목 참조 응답 수신" },

                                       { "Redirect_SeeOther_303_count_col_sname", "Redirect_SeeOther_303.count" },

                                       { "Redirect_SeeOther_303_count_col_desc", "303 기타 항목 참조" },

                                       { "Redirect_NotModified_304_count_col_label", "수정되지 않음 응답 수신" },

                                       { "Redirect_NotModified_304_count_col_sname", "Redirect_NotModified_304.count" },

                                       { "Redirect_NotModified_304_count_col_desc", "304 수정되지 않음" },

                                       { "Redirect_UseProxy_305_count_col_label", "프록시 사용 응답 수신" },

                                       { "Redirect_UseProxy_305_count_col_sname", "Redirect_UseProxy_305.count" },

                                       { "Redirect_UseProxy_305_count_col_desc", "305 프록시 사용" },

                                       { "Redirect_Temporary_307_count_col_label", "임시 재지정 응답 수신" },

                                       { "Redirect_Temporary_307_count_col_sname", "Redirect_Temporary_307.count" },

                                       { "Redirect_Temporary_307_count_col_desc", "307 임시 재지정" },

                                       { "CltErr_Bad_Request_400_count_col_label", "잘못된 요청 응답 수신" },

                                       { "CltErr_Bad_Request_400_count_col_sname", "CltErr_Bad_Request_400.count" },

                                       { "CltErr_Bad_Request_400_count_col_desc", "400 잘못된 요청" },

                                       { "CltErr_Authorization_Required_401_count_col_label", "인증 필요 응답 수신" },

                                       { "CltErr_Authorization_Required_401_count_col_sname", "CltErr_Authorization_Required_401.count" },

                                       { "CltErr_Authorization_Required_401_count_col_desc", "401 인증 필요" },

                                       { "CltErr_Payment_Required_402_count_col_label", "지불 필요 응답 수신" },

                                       { "CltErr_Payment_Required_402_count_col_sname", "CltErr_Payment_Required_402.count" },

                                       { "CltErr_Payment_Required_402_count_col_desc", "402 지불 필요" },

                                       { "CltErr_Forbidden_403_count_col_label", "금지됨 응답 수신" },

                                       { "CltErr_Forbidden_403_count_col_sname", "CltErr_Forbidden_403.count" },

                                       { "CltErr_Forbidden_403_count_col_desc", "403 금지됨" },

                                       { "CltErr_Not_Found_404_count_col_label", "찾을 수 없음 응답 수신" },

                                       { "CltErr_Not_Found_404_count_col_sname", "CltErr_Not_Found_404.count" },

                                       { "CltErr_Not_Found_404_count_col_desc", "404 찾을 수 없음" },

                                       { "CltErr_Method_Not_Allowed_405_count_col_label", "허용되지 않는 방법 응답 수신" },

                                       { "CltErr_Method_Not_Allowed_405_count_col_sname", "CltErr_Method_Not_Allowed_405.count" },

                                       { "CltErr_Method_Not_Allowed_405_count_col_desc", "405 허용되지 않는 방법" },

                                       { "CltErr_Not_Acceptable_406_count_col_label", "적용할 수 없음 응답 수신" },

                                       { "CltErr_Not_Acceptable_406_count_col_sname", "CltErr_Not_Acceptable_406.count" },

                                       { "CltErr_Not_Acceptable_406_count_col_desc", "406 적용할 수 없음" },

                                       { "CltErr_ProxyAuthReq_407_count_col_label", "프록시 인증 필요 응답 수신" },

                                       { "CltErr_ProxyAuthReq_407_count_col_sname", "CltErr_ProxyAuthReq_407.count" },

                                       { "CltErr_ProxyAuthReq_407_count_col_desc", "407 프록시 인증 필요" },

                                       { "CltErr_Timeout_408_count_col_label", "요청 시간 초과 응답 수신" },

                                       { "CltErr_Timeout_408_count_col_sname", "CltErr_Timeout_408.count" },

                                       { "CltErr_Timeout_408_count_col_desc", "408 요청 시간 초과" },

                                       { "CltErr_Conflict_409_count_col_label", "충돌 응답 수신" },

                                       { "CltErr_Conflict_409_count_col_sname", "CltErr_Conflict_409.count" },

                                       { "CltErr_Conflict_409_count_col_desc", "409 충돌" },

                                       { "CltErr_Gone_410_count_col_label", "실행됨 응답 수신" },

                                       { "CltErr_Gone_410_count_col_sname", "CltErr_Gone_410.count" },

                                       { "CltErr_Gone_410_count_col_desc", "410 실행됨" },

                                       { "CltErr_LengthRequired_411_count_col_label", "길이 필요 응답 수신" },

                                       { "CltErr_LengthRequired_411_count_col_sname", "CltErr_LengthRequired_411.count" },

                                       { "CltErr_LengthRequired_411_count_col_desc", "411 길이 필요" },

                                       { "CltErr_PreCondFail_412_count_col_label", "필수 조건을 실패함 응답 수신" },

                                       { "CltErr_PreCondFail_412_count_col_sname", "CltErr_PreCondFail_412.count" },

                                       { "CltErr_PreCondFail_412_count_col_desc", "412 필수 조건을 실패함" },

                                       { "CltErr_ReqEntityTooLarge_413_count_col_label", "요청 엔티티가 너무 큼 응답 수신" },

                                       { "CltErr_ReqEntityTooLarge_413_count_col_sname", "CltErr_ReqEntityTooLarge_413.count" },

                                       { "CltErr_ReqEntityTooLarge_413_count_col_desc", "413 요청 엔티티가 너무 큼" },

                                       { "CltErr_URITooLarge_414_count_col_label", "요청 URI가 너무 김 응답 수신" },

                                       { "CltErr_URITooLarge_414_count_col_sname", "CltErr_URITooLarge_414.count" },

                                       { "CltErr_URITooLarge_414_count_col_desc", "414 요청 URI가 너무 김" },

                                       { "CltErr_UnsuppMediaType_415_count_col_label", "지원되지 않는 매체 유형 응답 수신" },

                                       { "CltErr_UnsuppMediaType_415_count_col_sname", "CltErr_UnsuppMediaType_415.count" },

                                       { "CltErr_UnsuppMediaType_415_count_col_desc", "415 지원되지 않는 매체 유형" },

                                       { "CltErr_BadRange_416_count_col_label", "요청된 범위를 만족할 수 없음 응답 수신" },

                                       { "CltErr_BadRange_416_count_col_sname", "CltErr_BadRange_416.count" },

                                       { "CltErr_BadRange_416_count_col_desc", "416 요청된 범위를 만족할 수 없음" },

                                       { "CltErr_ExpectFailed_417_count_col_label", "예상을 실패함 응답 수신" },

                                       { "CltErr_ExpectFailed_417_count_col_sname", "CltErr_ExpectFailed_417.count" },

                                       { "CltErr_ExpectFailed_417_count_col_desc", "417 예상을 실패함" },

                                       { "CltErr_Unprocessable_Entity_422_count_col_label", "처리할 수 없는 엔티티 응답 수신" },

                                       { "CltErr_Unprocessable_Entity_422_count_col_sname", "CltErr_Unprocessable_Entity_422.count" },

                                       { "CltErr_Unprocessable_Entity_422_count_col_desc", "422 처리할 수 없는 엔티티" },

                                       { "CltErr_Locked_423_count_col_label", "잠김 응답 수신" },

                                       { "CltErr_Locked_423_count_col_sname", "CltErr_Locked_423.count" },

                                       { "CltErr_Locked_423_count_col_desc", "423 잠김" },

                                       { "CltErr_Failed_Dependency_424_count_col_label", "실패된 종속성 응답 수신" },

                                       { "CltErr_Failed_Dependency_424_count_col_sname", "CltErr_Failed_Dependency_424.count" },

                                       { "CltErr_Failed_Dependency_424_count_col_desc", "424 실패된 종속성" },

                                       { "SvrErr_InternalError_500_count_col_label", "내부 서버 오류 응답 수신" },

                                       { "SvrErr_InternalError_500_count_col_sname", "SvrErr_InternalError_500.count" },

                                       { "SvrErr_InternalError_500_count_col_desc", "500 내부 서버 오류" },

                                       { "SvrErr_NotImplemented_501_count_col_label", "메소드가 구현되지 않음 응답 수신" },

                                       { "SvrErr_NotImplemented_501_count_col_sname", "SvrErr_NotImplemented_501.count" },

                                       { "SvrErr_NotImplemented_501_count_col_desc", "501 메소드가 구현되지 않았습니다." },

                                       { "SvrErr_BadGateway_502_count_col_label", "잘못된 게이트웨이 응답 수신" },

                                       { "SvrErr_BadGateway_502_count_col_sname", "SvrErr_BadGateway_502.count" },

                                       { "SvrErr_BadGateway_502_count_col_desc", "502 잘못된 게이트웨이" },

                                       { "SvrErr_SvcUnavail_503_count_col_label", "서비스 일시 사용 불가 응답 수신" },

                                       { "SvrErr_SvcUnavail_503_count_col_sname", "SvrErr_SvcUnavail_503.count" },

                                       { "SvrErr_SvcUnavail_503_count_col_desc", "503 서비스 일시 사용 불가" },

                                       { "SvrErr_GtwyTimeout_504_count_col_label", "게이트웨이 시간 초과 응답 수신" },

                                       { "SvrErr_GtwyTimeout_504_count_col_sname", "SvrErr_GtwyTimeout_504.count" },

                                       { "SvrErr_GtwyTimeout_504_count_col_desc", "504 게이트웨이 시간 초과" },

                                       { "SvrErr_VersionNotSupp_505_count_col_label", "지원되지 않는 HTTP 버전 응답 수신" },

                                       { "SvrErr_VersionNotSupp_505_count_col_sname", "SvrErr_VersionNotSupp_505.count" },

                                       { "SvrErr_VersionNotSupp_505_count_col_desc", "505 지원되지 않는 HTTP 버전" },

                                       { "SvrErr_Variant_Also_Negotiates_506_count_col_label", "Variant 협상 응답 수신" },

                                       { "SvrErr_Variant_Also_Negotiates_506_count_col_sname", "SvrErr_Variant_Also_Negotiates_506.count" },

                                       { "SvrErr_Variant_Also_Negotiates_506_count_col_desc", "506 Variant 협상" },

                                       { "SvrErr_Insufficient_Storage_507_count_col_label", "저장 영역 부족 응답 수신" },

                                       { "SvrErr_Insufficient_Storage_507_count_col_sname", "SvrErr_Insufficient_Storage_507.count" },

                                       { "SvrErr_Insufficient_Storage_507_count_col_desc", "507 저장 영역 부족" },

                                       { "SvrErr_Not_Extended_510_count_col_label", "확장되지 않음 응답 수신" },

                                       { "SvrErr_Not_Extended_510_count_col_sname", "SvrErr_Not_Extended_510.count" },

                                       { "SvrErr_Not_Extended_510_count_col_desc", "510 확장되지 않음" },

                                       { "HTTP4xx_count_col_label", "HTTP 4xx 오류" },

                                       { "HTTP4xx_count_col_sname", "HTTP4xx.count" },

                                       { "HTTP4xx_count_col_desc", "마지막 간격 중 OHS에서 반환한 HTTP 4xx 오류 수입니다." },

                                       { "HTTP5xx_count_col_label", "HTTP 5xx 오류" },

                                       { "HTTP5xx_count_col_sname", "HTTP5xx.count" },

                                       { "HTTP5xx_count_col_desc", "마지막 간격 중 OHS에서 반환한 HTTP 5xx 오류 수입니다." },

                                       { "ohs_server_col_label", "ohs_server" },

                                       { "ohs_server_col_sname", "ohs_server" },

                                       { "ohs_server_col_desc", "상위 이름입니다." },

                                       { "ohs_virtualHost_table", "OHS 가상 호스트 측정항목" },

                                       { "name_col_label", "이름" },

                                       { "vhost_request_active_col_label", "가상 호스트에 대한 활성 요청" },

                                       { "request_active_col_sname", "활성 요청" },

                                       { "request_active_col_desc", "이 호스트에서 현재 처리 중인 요청 수" },

                                       { "vhost_request_currentThroughput_col_label", "가상 호스트에 대한 요청 처리량(초당 요청)" },

                                       { "request_currentThroughput_col_sname", "초당 요청" },

                                       { "request_currentThroughput_col_desc", "마지막 간격 중 처리된 초당 요청 수" },

                                       { "vhost_request_currentProcessingTime_col_label", "가상 호스트에 대한 요청 처리 시간(초)" },

                                       { "request_currentProcessingTime_col_sname", "요청 시간(초)" },

                                       { "request_currentProcessingTime_col_desc", "마지막 간격 중 평균 요청 처리 시간" },

                                       { "vhost_responseData_currentSize_col_label", "가상 호스트에 대해 처리된 응답 데이터(응답당 KB)" },

                                       { "responseData_currentSize_col_sname", "responseData.currentSize" },

                                       { "responseData_currentSize_col_desc", "마지막 간격 중 평균 응답 크기(KB)" },

                                       { "vhost_responseData_currentThroughput_col_label", "가상 호스트에 대한 응답 데이터 처리량(초당 KB)" },

                                       { "responseData_currentThroughput_col_sname", "responseData.currentThroughput" },

                                       { "responseData_currentThroughput_col_desc", "마지막 간격 중 Apache에서 처리된 응답 데이터 양(KB/초당)" },

                                       { "vhostType_value_col_label", "가상 호스트 유형" },

                                       { "vhostType_value_col_sname", "vhostType.value" },

                                       { "vhostType_value_col_desc", "가상 호스트 유형" },

                                       { "ohs_server_table", "OHS 서버 측정항목" },

                                       { "busyThreads_curPer_col_label", "사용 중 스레드(%)" },

                                       { "readyChildren_value_col_label", "유휴 프로세스" },

                                       { "readyChildren_value_col_sname", "readyChildren.value" },

                                       { "readyChildren_value_col_desc", "준비된 하위 서버 수" },

                                       { "processes", "프로세스" },

                                       { "busyChildren_value_col_label", "사용 중 프로세스" },

                                       { "busyChildren_value_col_sname", "busyChildren.value" },

                                       { "busyChildren_value_col_desc", "사용 중인 하위 서버 수" },

                                       { "connection_active_col_sname", "활성 접속" },

                                       { "connection_active_col_desc", "HTTP 접속이 설정됨" },

                                       { "error_currentPercentage_col_sname", "error.currentPercentage" },

                                       { "error_currentPercentage_col_desc", "마지막 간격 중 오류가 발생한 요청 백분율" },

                                       { "connection_currentTime_col_sname", "connection.currentTime, 초" },

                                       { "connection_currentTime_col_desc", "마지막 간격 중 평균 접속 설정 시간" },

                                       { "busyProcesses_currentPercentage_col_label", "사용 중 프로세스 백분율" },

                                       { "busyProcesses_currentPercentage_col_sname", "busyProcesses.currentPercentage" },

                                       { "busyProcesses_currentPercentage_col_desc", "현재 요청을 처리 중인 Apache 하위 프로세스 백분율" },

                                       { "ohs_server_delta_table", "OHS 서버 델타 측정항목" },

                                       { "request_currentProcessingTime_delta_col_label", "요청 처리 시간(초)" },

                                       { "responseData_currentSize_delta_col_label", "처리된 응답 데이터(응답당 바이트)" },

                                       { "request_count_col_label", "OHS에서 처리한 HTTP 요청 수" },

                                       { "dms_cProcessInfo_table", "OHS 프로세스 측정항목" },

                                       { "dms_cProcessInfo_from_dms_table", "OHS DMS의 프로세스 측정항목" },

                                       { "fullname_col_label", "전체 이름" },

                                       { "fullname_col_sname", "전체 이름" },

                                       { "fullname_col_desc", "전체 인스턴스 이름" },

                                       { "ohs_child_table", "OHS 하위 프로세스 측정항목" },

                                       { "child_pid_value_col_label", "프로세스 ID" },

                                       { "pid_value_col_sname", "pid.value" },

                                       { "child_pid_value_col_desc", "하위 프로세스 식별자" },

                                       { "slot_value_col_label", "슬롯 ID" },

                                       { "slot_value_col_sname", "slot.value" },

                                       { "slot_value_col_desc", "하위 슬롯 식별자" },

                                       { "status_value_col_label", "상태" },

                                       { "status_value_col_sname", "status.value" },

                                       { "status_value_col_desc", "현재 하위 상태" },

                                       { "time_value_col_label", "처리 시간(초)" },

                                       { "time_value_col_sname", "time.value" },

                                       { "time_value_col_desc", "최근 요청을 처리하는 데 이 하위에서 소요된 시간" },

                                       { "usecs", "usecs" },

                                       { "url_value_col_label", "url.value" },

                                       { "url_value_col_sname", "URL" },

                                       { "url_value_col_desc", "최근 요청 URL" },

                                       { "timeMS_value_col_label", "처리 시간(밀리초)" },

                                       { "timeMS_value_col_desc", "최근 요청을 처리하는 데 이 하위에서 소요된 시간(밀리초)" },

                                       { "msecs", "밀리초" },

                                       { "modplsql_HTTPResponseCodes_table", "modplsql_HTTPResponseCodes 측정항목" },

                                       { "modplsql_HTTPResponseCodes_total_col_label", "총 HTTP 응답" },

                                       { "modplsql_HTTPResponseCodes_total_col_sname", "총 HTTP 응답" },

                                       { "modplsql_HTTPResponseCodes_total_col_desc", "mod_plsql에서 반환된 총 HTTP 응답 수" },

                                       { "HTTP200s_col_label", "HTTP 200s" },

                                       { "HTTP200s_col_sname", "총 HTTP 200 수" },

                                       { "HTTP200s_col_desc", "mod_plsql에서 반환된 총 HTTP 200 응답 코드 수" },

                                       { "HTTP300sResolved_col_label", "HTTP 300 해결 수" },

                                       { "HTTP300sResolved_col_sname", "HTTP 300 재지정 성공 수" },

                                       { "HTTP300sResolved_col_desc", "mod_plsql에서 처리된 총 HTTP 재지정 성공 수" },

                                       { "HTTP400s_col_label", "HTTP 400s" },

                                       { "HTTP400s_col_sname", "총 HTTP 400 수" },

                                       { "HTTP400s_col_desc", "mod_plsql에서 반환된 총 HTTP 400 응답 코드 수" },

                                       { "HTTP500s_col_label", "HTTP 500s" },

                                       { "HTTP500s_col_sname", "총 HTTP 500 수" },

                                       { "HTTP500s_col_desc", "mod_plsql에서 반환된 총 HTTP 500 응답 코드 수" },

                                       { "_200sPercentage_col_label", "HTTP 200 백분율" },

                                       { "_200sPercentage_col_sname", "HTTP 200 백분율" },

                                       { "_200sPercentage_col_desc", "mod_plsql에서 반환된 HTTP 200 응답 코드 백분율" },

                                       { "_300sPercentageResolved_col_label", "HTTP 300 해결 백분율" },

                                       { "_300sPercentageResolved_col_sname", "HTTP 300 해결 백분율" },

                                       { "_300sPercentageResolved_col_desc", "mod_plsql에서 처리된 HTTP 재지정 성공 백분율" },

                                       { "_400sPercentage_col_label", "HTTP 400 백분율" },

                                       { "_400sPercentage_col_sname", "HTTP 400 백분율" },

                                       { "_400sPercentage_col_desc", "mod_plsql에서 반환된 HTTP 400 응답 코드 백분율" },

                                       { "_500sPercentage_col_label", "HTTP 500 백분율" },

                                       { "_500sPercentage_col_sname", "HTTP 500 백분율" },

                                       { "_500sPercentage_col_desc", "mod_plsql에서 반환된 HTTP 500 응답 코드 백분율" },

                                       { "modplsql_RequestGroupingSQLErrorList_table", "modplsql_RequestGroupingSQLErrorList 측정항목" },

                                       { "lastErrorText_value_col_label", "lastErrorText.value" },

                                       { "lastErrorText_value_col_sname", "lastErrorText.value" },

                                       { "lastErrorText_value_col_desc", "상위 이름입니다." },

                                       { "errorCount_count_col_label", "errorCount.count" },

                                       { "errorCount_count_col_sname", "errorCount.count" },

                                       { "errorCount_count_col_desc", "상위 이름입니다." },

                                       { "lastErrorDate_value_col_label", "lastErrorDate.value" },

                                       { "lastErrorDate_value_col_sname", "lastErrorDate.value" },

                                       { "lastErrorDate_value_col_desc", "상위 이름입니다." },

                                       { "lastErrorRequest_value_col_label", "lastErrorRequest.value" },

                                       { "lastErrorRequest_value_col_sname", "lastErrorRequest.value" },

                                       { "lastErrorRequest_value_col_desc", "상위 이름입니다." },

                                       { "modplsql_RequestLast10SQLErrorList_table", "modplsql_RequestLast10SQLErrorList 측정항목" },

                                       { "errorRequest_value_col_label", "errorRequest.value" },

                                       { "errorRequest_value_col_sname", "errorRequest.value" },

                                       { "errorRequest_value_col_desc", "상위 이름입니다." },

                                       { "errorText_value_col_label", "errorText.value" },

                                       { "errorText_value_col_sname", "errorText.value" },

                                       { "errorText_value_col_desc", "상위 이름입니다." },

                                       { "errorDate_value_col_label", "errorDate.value" },

                                       { "errorDate_value_col_sname", "errorDate.value" },

                                       { "errorDate_value_col_desc", "상위 이름입니다." },

                                       { "modplsql_Cache_table", "modplsql_Cache 측정항목" },

                                       { "staleMisses_count_col_label", "staleMisses.count, ops" },

                                       { "staleMisses_count_col_sname", "staleMisses.count" },

                                       { "staleMisses_count_col_desc", "(사용하지 않는) 세션 캐시 실패 수" },

                                       { "requests_count_col_label", "requests.count" },

                                       { "requests_count_col_sname", "requests.count" },

                                       { "requests_count_col_desc", "캐시에 저장할 수 있는 세션 요청 수" },

                                       { "newMisses_count_col_label", "newMisses.count, ops" },

                                       { "newMisses_count_col_sname", "newMisses.count" },

                                       { "newMisses_count_col_desc", "(새) 세션 캐시 실패 수" },

                                       { "modplsql_col_label", "modplsql" },

                                       { "modplsql_col_sname", "modplsql" },

                                       { "modplsql_col_desc", "상위 이름입니다." },

                                       { "hits_count_col_label", "hits.count, ops" },

                                       { "hits_count_col_sname", "hits.count" },

                                       { "hits_count_col_desc", "세션 캐시 적중 수" },

                                       { "cacheStatus_value_col_label", "cacheStatus.value" },

                                       { "cacheStatus_value_col_sname", "cacheStatus.value" },

                                       { "cacheStatus_value_col_desc", "캐시 상태" },

                                       { "hits_percentage_value_col_label", "hits.percentage" },

                                       { "hits_percentage_value_col_sname", "hits.percentage" },

                                       { "hits_percentage_value_col_desc", "적중률" },

                                       { "newMisses_percentage_value_col_label", "newMisses.percentage" },

                                       { "newMisses_percentage_value_col_sname", "newMisses.percentage" },

                                       { "newMisses_percentage_value_col_desc", "새 실패율" },

                                       { "staleMisses_percentage_value_col_label", "staleMisses.percentage" },

                                       { "staleMisses_percentage_value_col_sname", "staleMisses.percentage" },

                                       { "staleMisses_percentage_value_col_desc", "사용하지 않는 실패율" },

                                       { "decline_count_col_label", "모듈에 대해 거절된 총 요청 수" },

                                       { "decline_count_col_sname", "decline.count" },

                                       { "decline_count_col_desc", "이 모듈의 처리기는 요청 처리에 대해 거절됨" },

                                       { "handle_completed_col_label", "모듈에 대해 처리된 총 요청 수" },

                                       { "handle_completed_col_sname", "handle.completed" },

                                       { "handle_completed_col_desc", "이 모듈의 처리기가 호출됨" },

                                       { "handle_time_col_label", "모듈에 대한 총 요청 처리 시간(초)" },

                                       { "handle_time_col_sname", "handle.time" },

                                       { "handle_time_col_desc", "이 모듈의 처리기가 호출됨" },

                                       { "Host_table", "호스트 측정항목" },

                                       { "Process_table", "프로세스 측정항목" },

                                       { "Host_col_label", "호스트" },

                                       { "Host_col_sname", "호스트" },

                                       { "Host_col_desc", "상위 이름입니다." },

                                       { "pid_value_col_label", "pid.value" },

                                       { "pid_value_col_desc", "프로세스 식별자" },

                                       { "upTime_value_col_label", "upTime.value, 밀리초" },

                                       { "upTime_value_col_sname", "upTime.value" },

                                       { "upTime_value_col_desc", "프로세스 시작 이후 경과된 시간" },

                                       { "cpuTime_value_col_label", "cpuTime.value, 밀리초" },

                                       { "cpuTime_value_col_sname", "cpuTime.value" },

                                       { "cpuTime_value_col_desc", "프로세스에서 활용된 CPU 시간" },

                                       { "heapSize_value_col_label", "heapSize.value, 킬로바이트" },

                                       { "heapSize_value_col_sname", "heapSize.value" },

                                       { "heapSize_value_col_desc", "프로세스 힙 크기" },

                                       { "kilobytes", "킬로바이트" },

                                       { "host_value_col_label", "host.value" },

                                       { "host_value_col_sname", "host.value" },

                                       { "host_value_col_desc", "설명이 제공되지 않음" },

                                       { "totMem_value_col_label", "totMem.value" },

                                       { "totMem_value_col_sname", "totMem.value" },

                                       { "totMem_value_col_desc", "설명이 제공되지 않음" },

                                       { "apache_ESM", "Oracle HTTP Server에 대한 보안 정보" },

                                       { "mod_oc4j_destination_metrics_table", "mod_oc4j 대상 측정항목" },

                                       { "Failover_count_col_label", "Failover.count, ops" },

                                       { "Failover_count_col_sname", "Failover.count" },

                                       { "Failover_count_col_desc", "이 대상에 대한 총 복구 수" },

                                       { "Name_value_col_label", "OC4J 인스턴스 이름" },

                                       { "Name_value_col_sname", "Name.value" },

                                       { "Name_value_col_desc", "OC4J 인스턴스 이름" },

                                       { "Req_count_col_label", "대상으로 경로 지정된 초당 요청 수" },

                                       { "Req_count_col_sname", "request.currentThroughput" },

                                       { "Req_count_col_desc", "마지막 간격 중 대상으로 경로 지정된 초당 요청 수" },

                                       { "ErrReq_percentage_col_label", "실패한 요청 비율" },

                                       { "ErrReq_percentage_col_sname", "error.currentPercentage" },

                                       { "ErrReq_percentage_col_desc", "마지막 간격 중 실패한 요청 비율" },

                                       { "ReqSess_percentage_col_label", "세션 요청에 속한 요청 비율" },

                                       { "ReqSess_percentage_col_sname", "session.currentPercentage" },

                                       { "ReqSess_percentage_col_desc", "마지막 간격 중 세션 요청에 속한 요청 비율" },

                                       { "dest_SucReq_count_col_label", "대상에 대해 성공한 총 요청" },

                                       { "dest_SucReq_count_col_sname", "sucReq.currentThroughput" },

                                       { "dest_SucReq_count_col_desc", "마지막 간격 중 성공한 총 요청 수" },

                                       { "dest_ErrReq_count_col_label", "대상에 대해 실패한 총 요청" },

                                       { "dest_ErrReq_count_col_sname", "errReq.currentThroughput" },

                                       { "dest_ErrReq_count_col_desc", "마지막 간격 중 실패한 총 요청 수" },

                                       { "mod_oc4j_mount_pt_metrics_table", "mod_oc4j MountPt 측정항목" },

                                       { "Destination_value_col_label", "OC4J 인스턴스 이름" },

                                       { "Destination_value_col_sname", "Destination.value" },

                                       { "Destination_value_col_desc", "OC4J 인스턴스 이름" },

                                       { "Failover_count_col_mp_desc", "이 마운트 위치에 대한 총 복구 수" },

                                       { "mt_pt_SucReq_count_col_label", "마운트 위치에 대해 성공한 총 요청" },

                                       { "mt_pt_SucReq_count_col_sname", "sucReq.currentThroughput" },

                                       { "mt_pt_SucReq_count_col_desc", "마지막 간격 중 성공한 총 요청 수" },

                                       { "mt_pt_ErrReq_count_col_label", "마운트 위치에 대해 실패한 총 요청" },

                                       { "mt_pt_ErrReq_count_col_sname", "errReq.currentThroughput" },

                                       { "mt_pt_ErrReq_count_col_desc", "마지막 간격 중 실패한 총 요청 수" },

                                       { "mod_oc4j_request_failure_causes_table", "mod_oc4j 요청 실패 원인 측정항목" },

                                       { "host_col_label", "호스트" },

                                       { "host_col_sname", "호스트" },

                                       { "host_col_desc", "호스트 이름" },

                                       { "process_col_label", "프로세스" },

                                       { "process_col_sname", "프로세스" },

                                       { "process_col_desc", "프로세스 이름" },

                                       { "IncorrectReqInit_count_col_label", "IncorrectReqInit.count, ops" },

                                       { "IncorrectReqInit_count_col_sname", "IncorrectReqInit.count" },

                                       { "IncorrectReqInit_count_col_desc", "mod_oc4j에서 내부 데이터 구조를 초기화할 수 없어 내부 서버 오류가 반환된 총 요청 수" },

                                       { "Oc4jUnavailable_count_col_label", "Oc4jUnavailable.count, ops" },

                                       { "Oc4jUnavailable_count_col_sname", "Oc4jUnavailable.count" },

                                       { "Oc4jUnavailable_count_col_desc", "JVM을 사용할 수 없어 내부 서버 오류가 반환된 총 요청 수" },

                                       { "UnableToHandleReq_count_col_label", "UnableToHandleReq.count, ops" },

                                       { "UnableToHandleReq_count_col_sname", "UnableToHandleReq.count" },

                                       { "UnableToHandleReq_count_col_desc", "네트워크 오류 등으로 인해 내부 서버 오류가 반환된 총 요청 수" },

                                       { "timeStamp_ts_col_label", "timeStamp.ts, 밀리초" },

                                       { "timeStamp_ts_col_sname", "timeStamp.ts" },

                                       { "timeStamp_ts_col_desc", "시간 기록" },

                                       { "milliseconds", "밀리초" },

                                       { "iasInstance_col_label", "IAS 인스턴스" },

                                       { "iasInstance_col_sname", "IAS 인스턴스" },

                                       { "modoc4j_col_label", "modoc4j" },

                                       { "modoc4j_col_sname", "modoc4j" },

                                       { "uid_col_label", "uid" },

                                       { "uid_col_sname", "uid" },

                                       { "IntErr_count_col_label", "초당 내부 오류 수" },

                                       { "IntErr_count_col_sname", "internalError.currentThroughput" },

                                       { "IntErr_count_col_desc", "마지막 간격 중 반환된 초당 내부 오류 수" },

                                       { "mnt_pt_Name_value_col_label", "마운트 위치" },

                                       { "mnt_pt_Name_value_col_sname", "Name.value" },

                                       { "mnt_pt_Name_value_col_desc", "마운트 위치" },

                                       { "mnt_pt_Req_count_col_label", "이 마운트 위치로 경로 지정된 초당 요청 수" },

                                       { "mnt_pt_Req_count_col_desc", "마지막 간격 중 이 마운트 위치로 경로 지정된 초당 요청 수" },

                                       { "mod_oc4j_general", "mod_oc4j 일반 측정항목" },

                                       { "general_Req_count_col_label", "OC4J 인스턴스로 경로 지정된 초당 요청 수" },

                                       { "IntErr_percentage_col_label", "내부 오류를 발생시킨 요청 비율" },

                                       { "chronos_collection", "크로노스 모음" },

                                       { "chronos_run", "APM 마이닝 성능 세부정보" },

                                       { "oracle_webcache_NO_LOG_LINES", "처리된 로그 행 수" },

                                       { "oracle_webcache_NO_INVALID_LOG_LINES", "부적합한 로그 행 수" },

                                       { "oracle_webcache_NO_BEACON_LINES", "신호 요청 행 수" },

                                       { "oracle_webcache_NO_COMPLETED_PAGES", "출력 - 완료된 페이지" },

                                       { "oracle_webcache_NO_INCOMPLETED_PAGES", "출력 - 완료되지 않은 페이지" },

                                       { "oracle_webcache_NO_REQUESTS_OUTPUT", "출력 - 총 페이지 요청" },

                                       { "oracle_webcache_TOTAL_GIF_REQUESTS", "EUM Gif 요청 - 합계" },

                                       { "oracle_webcache_TOTAL_GIFS_IGNORE", "EUM Gif 요청 - 예상된 출력 없음" },

                                       { "oracle_webcache_TOTAL_GIFS_NOPAGE", "EUM Gif 요청 - 브라우저 캐시 페이지" },

                                       { "oracle_webcache_TOTAL_GIFS_UNACCOUNTED", "EUM Gif 요청 - 기타/설명 없음" },

                                       { "oracle_webcache_START_RUN_TIME", "실행 시작 시간" },

                                       { "oracle_webcache_START_LOG_TIME", "로그 시작 시간" },

                                       { "oracle_webcache_END_LOG_TIME", "로그 종료 시간" },

                                       { "oracle_webcache_CPU_USAGE_TIME", "CPU 사용 시간" },

                                       { "oracle_webcache_TOTAL_RUN_TIME", "총 실행 시간(초)" },

                                       { "oracle_webcache_AVG_CPU_UTILIZATION", "평균 CPU 활용률(%)" },

                                       { "oracle_webcache_NO_OUTPUT_LINES", "사용되지 않음" },

                                       { "oracle_webcache_NO_OUTPUT_PAGES", "사용되지 않음" },

                                       { "oracle_webcache_TOTAL_NO_PAGES", "사용되지 않음" },

                                       { "oracle_webcache_END_RUN_TIME", "사용되지 않음" },

                                       { "Response_Status_down", "Oracle HTTP Server 인스턴스의 작동이 중지되었습니다." },

                                       { "Response_Status_down_clear", "처리 - Oracle HTTP Server 인스턴스가 작동 상태입니다." },

                                       { "ResourceUsage_cpu_component", "CPU 활용률은 {0}%임" },

                                       { "ResourceUsage_cpu_component_clear", "처리 - CPU 활용률은 {0}%임" },

                                       { "ResourceUsage_memory_component", "메모리 활용률이 {0}MB입니다." },

                                       { "ResourceUsage_memoryPercentage_component", "메모리 활용률은 {0}%임" },

                                       { "ResourceUsage_memoryPercentage_component_clear", "처리 - 메모리 활용률은 {0}%임" },

                                       { "ohs_server_busyProcesses_currentPercentage", "요청 처리를 사용 중인 프로세스의 백분율은 {0}%임" },

                                       { "ohs_server_busyProcesses_currentPercentage_clear", "처리 - 요청 처리를 사용 중인 프로세스의 백분율은 {0}%임" },

                                       { "ohs_server_connection_active", "활성 접속 수는 {0}임" },

                                       { "ohs_server_connection_active_clear", "처리 - 활성 접속 수는 {0}임" },

                                       { "ohs_server_error_currentPercentage", "오류를 발생시킨 요청의 백분율은 {0}%임" },

                                       { "ohs_server_error_currentPercentage_clear", "처리 - 오류를 발생시킨 요청의 백분율은 {0}%임" },

                                       { "ohs_server_request_active", "활성 요청 수는 {0}임" },

                                       { "ohs_server_request_active_clear", "처리 - 활성 요청 수는 {0}임" },

                                       { "ohs_server_request_currentProcessingTime", "평균 요청 처리 시간은 {0}초임" },

                                       { "ohs_server_request_currentProcessingTime_clear", "처리 - 평균 요청 처리 시간은 {0}초임" },

                                       { "ohs_server_responseData_currentSize", "평균 요청 크기는 {0}KB임" },

                                       { "ohs_server_responseData_currentSize_clear", "처리 - 평균 요청 크기는 {0}KB임" },

                                       { "ohs_server_dms_cProcessInfo", "힙 사용량은 {0}MB임" },

                                       { "ohs_server_dms_cProcessInfo_clear", "처리 - 힙 사용량은 {0}MB임" },

                                       { "busyThreads_currentPercentage_col_label", "사용 중 스레드 백분율" },

                                       { "busyThreads_currentPercentage_col_sname", "busyThreads.currentPercentage" },

                                       { "busyThreads_currentPercentage_col_desc", "현재 요청을 처리 중인 Apache 스레드의 백분율입니다." },

                                       { "busyThreads_currentPercentage_alert_msg", "현재 요청을 처리 중인 Apache 스레드의 백분율은 {0}%입니다." },

                                       { "busyThreads_value_col_label", "사용 중 스레드" },

                                       { "busyThreads_value_col_sname", "busyThreads.value" },

                                       { "readyThreads_value_col_label", "유휴 스레드" },

                                       { "readyThreads_value_col_sname", "readyThreads.value" },

                                       { "readyThreads_value_col_desc", "준비 중인 스레드 수입니다." },

                                       { "numThreads_value_col_label", "스레드 수" },

                                       { "numThreads_value_col_sname", "numThreads.value" },

                                       { "numThreads_value_col_desc", "스레드 수" },

                                       { "CREDS_OHS", "OHS 인증서" },

                                       { "CREDS_OHS_AUTHUSER", "관리 사용자 이름" },

                                       { "CREDS_OHS_AUTHPWD", "관리 비밀번호" },

                                       { "CREDS_OHS_REALM", "관리 영역" },

                                       { "CREDS_OHS_MON", "모니터링 OHS 인증서" },

                                       { "ohs_virtualHost_request_active", "가상 호스트 {0}에 대한 활성 요청 수는 {1}임" },

                                       { "ohs_virtualHost_request_active_clear", "처리 - 가상 호스트 {0}에 대한 활성 요청 수는 {1}임" },

                                       { "ohs_virtualHost_request_currentProcessingTime", "가상 호스트 {0}에 대한 평균 요청 처리 시간은 {1}초임" },

                                       { "ohs_virtualHost_request_currentProcessingTime_clear", "처리 - 가상 호스트 {0}에 대한 평균 요청 처리 시간은 {1}초임" },

                                       { "ohs_virtualHost_responseData_currentSize", "가상 호스트 {0}에 대한 평균 요청 크기는 {1}KB임" },

                                       { "ohs_virtualHost_responseData_currentSize_clear", "처리 - 가상 호스트 {0}에 대한 평균 요청 크기는 {1}KB임" },

                                       { "ohs_virtualHost_400sPercentage", "HTTP 400 응답 코드의 백분율은 {0}%임" },

                                       { "ohs_virtualHost_400sPercentage_clear", "처리 - HTTP 400 응답 코드의 백분율은 {0}%임" },

                                       { "ohs_virtualHOST_500sPercentage", "HTTP 500 응답 코드의 백분율은 {0}%임" },

                                       { "ohs_virtualHOST_500sPercentage_clear", "처리 - HTTP 500 응답 코드의 백분율은 {0}%임" },

                                       { "mod_oc4j_errreq_percentage", "실패를 발생시킨 요청 비율은 {0}%입니다." },

                                       { "mod_oc4j_errreq_percentage_clear", "처리 - 실패를 발생시킨 요청 비율은 {0}%입니다." },

                                       { "mod_oc4j_interr_percentage", "내부 오류를 발생시킨 요청 비율은 {0}%입니다." },

                                       { "mod_oc4j_interr_percentage_clear", "처리 - 내부 오류를 발생시킨 요청 비율은 {0}%입니다." },

                                       { "request_currentProcessingTimeInMilliSec_col_label", "요청 처리 시간(밀리초)" },

                                       { "request_currentProcessingTimeInMilliSec_col_sname", "요청 시간(밀리초)" },

                                       { "request_currentProcessingTimeInMilliSec_col_desc", "마지막 간격 중 평균 요청 처리 시간" },

                                       { "ohs_vhostPort_value_col_label", "가상 호스트 포트" },

                                       { "ohs_vhostPort_value_col_sname", "vhostPort.value" },

                                       { "proxymbean_objectname_prop", "프록시 MBean 객체 이름" },

                                       { "server_name_prop", "서버 이름" },

                                       { "canonical_path_prop", "표준 경로" },

                                       { "object_name_prop", "객체 이름" },

                                       { "version_cat_iprop", "버전 범주" },

                                       { "internalversion_cat_iprop", "내부 범주" },

                                       { "EMTargetType_prop", "EM 대상 유형" },

                                       { "OracleInstance_prop", "Oracle 인스턴스" },

                                       { "compVersion_prop", "구성요소 버전" },

                                       { "OPMNMBeanName_prop", "OPMN MBean 이름" },

                                       { "LifeCycleMBeanName_prop", "수명 주기 MBean 이름" },

                                       { "monMode_prop", "모니터링 모드" },

                                       { "Host_table_desc", "측정항목 테이블" },

                                       { "dms_cProcessInfo_stable", "dms_cProcessInfo" },

                                       { "ohs_server_stable", "ohs_server" },

                                       { "busyThreads_curPer_col_sname", "busyThreads.currentPercentage" },

                                       { "modplsql_RequestLast10SQLErrorList_table_desc", "modplsql_RequestLast10SQLErrorList 측정항목 테이블" },

                                       { "Process_table_desc", "측정항목 테이블" },

                                       { "busyThreads_value_col_desc", "사용 중인 스레드 수입니다." },

                                       { "mod_oc4j_request_failure_causes_stable", "mod_oc4j_request_failure_causes" },

                                       { "modplsql_RequestLast10SQLErrorList_stable", "modplsql_RequestLast10SQLErrorList" },

                                       { "modplsql_Cache_table_desc", "측정항목 테이블" },

                                       { "Host_stable", "호스트" },

                                       { "modplsql_HTTPResponseCodes_stable", "modplsql_HTTPResponseCodes" },

                                       { "ohs_responses_stable", "OHS 응답 코드" },

                                       { "Process_stable", "프로세스" },

                                       { "ohs_responses_table_desc", "측정항목 테이블" },

                                       { "mod_oc4j_mount_pt_metrics_stable", "mod_oc4j_mount_pt_metrics" },

                                       { "ohs_virtualHost_stable", "ohs_virtualHost" },

                                       { "mod_oc4j_destination_metrics_stable", "mod_oc4j_destination_metrics" },

                                       { "modplsql_Cache_stable", "modplsql_Cache" },

                                       { "ohs_module_table_desc", "측정항목 테이블" },

                                       { "dms_cProcessInfo_table_desc", "측정항목 테이블" },

                                       { "modplsql_RequestGroupingSQLErrorList_table_desc", "측정항목 테이블" },

                                       { "ohs_server_table_desc", "측정항목 테이블" },

                                       { "modplsql_HTTPResponseCodes_table_desc", "측정항목 테이블" },

                                       { "ohs_module_stable", "ohs_module" },

                                       { "busyThreads_curPer_col_desc", "사용 중 스레드 백분율" },

                                       { "oracle_apache_desc", "Oracle HTTP Server 설명" },

                                       { "CONFIG_FILES_LOCATION", "구성 파일 위치" },

                                       { "DOMAIN_HOME", "도메인 홈" },

                                       { "COMP_TEMPLATE_DEFAULT_ORACLE_APACHE_NAME_ID", "기본 OHS 템플리트" },

                                       { "COMP_TEMPLATE_DEFAULT_ORACLE_APACHE_DESC_ID", "Oracle HTTP Server 대상에 대한 기본 구성 비교 템플리트" },

                                       { "CONFIG_PATH", "구성 경로" },

                                       { "NM_CREDS", "노드 관리자 인증서" },

                                       { "NM_USER", "노드 관리자 사용자 이름" },

                                       { "NM_PWD", "노드 관리자 비밀번호" },

                                       { "areFilesDumped", "사용 가능한 구성 파일" },

                                       { "MIDDLEWARE_HOME", "Middleware 홈" },

                                       { "COMPONENT_NAME", "구성요소 이름" },

                                       { "http4xx_error_currentThroughput", "마지막 간격에서 초당 HTTP 4xx 오류는 {0}입니다." },

                                       { "http5xx_error_currentThroughput", "마지막 간격에서 초당 HTTP 5xx 오류는 {0}입니다." },

                                       { "request_handling_time_for_module", "{0} 모듈에 대한 요청 처리 시간은 {1}초입니다." },

                                       { "HTTP4xx_currentThroughput_col_label", "HTTP 4xx 오류 처리량(초당 오류)" },

                                       { "HTTP5xx_currentThroughput_col_label", "HTTP 5xx 오류 처리량(초당 오류)" },

                                       { "OHS_HOST_CREDS", "OHS 프로세스 소유자 인증서" },

                                       { "CREDS_OHS_HOSTCREDS_TYPE", "Oracle HTTP 서버 호스트 인증서" },

                                       { "CREDS_OHS_SSH_HOSTCREDS_TYPE", "Oracle HTTP Server 호스트 SSH 인증서" },

                                       { "virtual_host_summary", "가상 호스트 요약" },

                                       { "num_of_virtual_hosts", "가상 호스트 수" },

                                       { "VIRTUAL_HOST_ALERT_MSG", "가상 호스트 수는 {0}입니다." },

                                       { "oracle_ohs_SharedMemoryUtilization", "DMS 공유 메모리 활용률" },

                                       { "oracle_ohs_SharedMemoryKBTotal", "총 DMS 공유 메모리(KB)" },

                                       { "oracle_ohs_SharedMemoryKBFree", "사용 가능한 DMS 공유 메모리(KB)" },

                                       { "oracle_ohs_SharedMemoryKBUsed", "사용된 DMS 공유 메모리(KB)" },

                                       { "oracle_ohs_SharedMemoryUsedPercentage", "DMS 공유 메모리 활용률(%)" },

                                       { "oracle_ohs_SharedMemoryUsedThroughput", "DMS 공유 메모리 활용률(KB/초)" },

                                       { "oracle_ohs_SharedMemoryUsedPercentage_MSG", "DMS 공유 메모리 활용률(%)이 {0}이고 경고({1}) 또는 위기({2}) 임계값을 초과했습니다." },

                                       { "oracle_ohs_SharedMemoryUsedThroughput_MSG", "DMS 공유 메모리 활용률(KB/초)이 {0}이고 경고({1}) 또는 위기({2}) 임계값을 초과했습니다." },

                                       { "certificate_monitoring", "인증서 모니터링" },

                                       { "certificate_monitoring_desc", "디지털 인증서에 대한 모니터링 측정항목" },

                                       { "KeyStorePath", "키 저장소 파일 경로" },

                                       { "KeyStorePath_desc", "키 저장소 파일의 위치. 예: /u01/certs/abc.jks, /u01/certs/*.sso 등" },

                                       { "CertAliasOrSubject", "인증서 별칭 또는 주체" },

                                       { "CertBinary", "인증서 구문 분석 툴 경로" },

                                       { "CertBinary_desc", "인증서 구문 분석 툴에 대한 절대 경로" },

                                       { "Issuer", "발행자" },

                                       { "Issuer_desc", "인증서 발행자" },

                                       { "MD5_FP", "MD5 지문" },

                                       { "CertExpiry", "인증서 만료까지 남은 일 수" },

                                       { "ohs_wlsplugin_table", "OHS WLS 플러그인 측정항목" },

                                       { "ohs_wlsplugin_Requests", "WLS 요청(초당)" },

                                       { "ohs_wlsplugin_DeclinedRequests", "WLS 거절된 요청(초당)" },

                                       { "ohs_wlsplugin_HandledRequests", "WLS 처리된 요청(초당)" },

                                       { "ohs_wlsplugin_SuccessRequests", "WLS 성공 요청(초당)" },

                                       { "ohs_wlsplugin_ErrorsRequests", "WLS 오류 요청(초당)" },

                                       { "ohs_wlsplugin_table_desc", "mod_wl_ohs에서 수신 및 처리된 요청에 대한 통계" },

                                       { "ohs_wlsplugin_Requests_desc", "초당 mod_wl_ohs에서 수신된 요청 수" },

                                       { "ohs_wlsplugin_DeclinedRequests_desc", "초당 mod_wl_ohs에서 거절된 요청 수" },

                                       { "ohs_wlsplugin_HandledRequests_desc", "초당 mod_wl_ohs에서 처리된 요청 수" },

                                       { "ohs_wlsplugin_SuccessRequests_desc", "초당 mod_wl_ohs에서 성공적으로 처리된 요청 수" },

                                       { "ohs_wlsplugin_ErrorsRequests_desc", "초당 오류가 발생한 요청 수" },

                                       { "oracle_ohs_wlsrequest_throughput_MSG", "WLS 요청(초당)은 {0}이고 경고({1}) 또는 위기({2}) 임계값을 초과했습니다." },

                                       { "oracle_ohs_wls_declined_request_throughput_MSG", "WLS 거절된 요청(초당)은 {0}이고 경고({1}) 또는 위기({2}) 임계값을 초과했습니다." },

                                       { "oracle_ohs_wls_error_request_throughput_MSG", "WLS 오류 요청(초당)은 {0}이고 경고({1}) 또는 위기({2}) 임계값을 초과했습니다." },

                                       { "ohs_wlsplugin_websocket_table", "OHS WLS 플러그인 WebSocket 측정항목" },

                                       { "ohs_wlsplugin_websocket_Requests", "WebSocket 요청(초당)" },

                                       { "ohs_wlsplugin_websocket_SuccessRequests", "WebSocket 요청 성공(초당)" },

                                       { "ohs_wlsplugin_websocket_ActiveRequests", "WebSocket 요청 활성(초당)" },

                                       { "ohs_wlsplugin_websocket_DeclinedRequests", "WebSocket 요청 거절(초당)" },

                                       { "ohs_wlsplugin_websocket_ClosedRequests", "WebSocket 요청 마감(초당)" },

                                       { "ohs_wlsplugin_websocket_ServerClosedRequests", "WebSocket 요청 서버 마감(초당)" },

                                       { "ohs_wlsplugin_websocket_ClientClosedRequests", "WebSocket 요청 클라이언트 마감(초당)" },

                                       { "ohs_wlsplugin_websocket_ErrorClosedRequests", "WebSocket 요청 다른 오류 마감(초당)" },

                                       { "ohs_wlsplugin_websocket_table_desc", "WebSocket 업그레이드 요청에 대한 통계" },

                                       { "ohs_wlsplugin_websocket_Requests_desc", "초당 제출된 WebSocket 업그레이드 요청 수" },

                                       { "ohs_wlsplugin_websocket_SuccessRequests_desc", "초당 성공적으로 업그레이드된 WebSocket 업그레이드 요청 수" },

                                       { "ohs_wlsplugin_websocket_ActiveRequests_desc", "초당 활성 WebSocket 업그레이드 요청 수" },

                                       { "ohs_wlsplugin_websocket_DeclinedRequests_desc", "초당 거절된 WebSocket 업그레이드 요청 수" },

                                       { "ohs_wlsplugin_websocket_ClosedRequests_desc", "초당 마감된 WebSocket 업그레이드 요청 수" },

                                       { "ohs_wlsplugin_websocket_ServerClosedRequests_desc", "초당 서버에 의해 마감된 WebSocket 업그레이드 요청 수" },

                                       { "ohs_wlsplugin_websocket_ClientClosedRequests_desc", "초당 클라이언트에 의해 마감된 WebSocket 업그레이드 요청 수" },

                                       { "ohs_wlsplugin_websocket_ErrorClosedRequests_desc", "초당 다른 오류에 의해 마감된 WebSocket 업그레이드 요청 수" },

                                       { "oracle_ohs_wsRequest_throughput_MSG", "WebSocket 요청(초당)은 {0}이고 경고({1}) 또는 위기({2}) 임계값을 초과했습니다." },

                                       { "oracle_ohs_wsNoUpgrade_throughput_MSG", "WebSocket 요청 거절(초당)은 {0}이고 경고({1}) 또는 위기({2}) 임계값을 초과했습니다." },

                                       { "oracle_ohs_wsClose_throughput_MSG", "WebSocket 요청 마감(초당)은 {0}이고 경고({1}) 또는 위기({2}) 임계값을 초과했습니다." },

                                       { "oracle_ohs_wsServerClose_throughput_MSG", "WebSocket 요청 서버 마감(초당)은 {0}이고 경고({1}) 또는 위기({2}) 임계값을 초과했습니다." },

                                       { "oracle_ohs_wsErrorClose_throughput_MSG", "WebSocket 요청 다른 오류 마감(초당)은 {0}이고 경고({1}) 또는 위기({2}) 임계값을 초과했습니다." } };

  /**
   * ListResourceBundle calls this once, lazily, to fill its lookup map, not on every getString.
   * Editing the table therefore changes what a bundle instance returns only if the edit is made
   * before that first lookup, and in practice that means editing the literal. The placeholder
   * order inside a pattern follows Korean word order, not argument order. For example, "{1}에 대한
   * {0}의 값은 {2}입니다." formatted with arguments "CPU", "host1" and "5" yields "host1에 대한 CPU의 값은
   * 5입니다.". Callers must therefore pass arguments by index, never by their position in the text.
   */
  @Override
  public Object[][] getContents()
  {
    // Returns the static array itself rather than a fresh copy, so every instance and every call
    // see the same rows. The array is created once, during class initialization, from the literal
    // above.
    return contents;
  }
}
