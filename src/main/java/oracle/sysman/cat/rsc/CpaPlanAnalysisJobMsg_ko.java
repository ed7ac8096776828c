/*
 * Supplies the Korean text for the scenario analysis job's step names, log messages and parameter
 * labels as a java.util.ListResourceBundle whose keys are identifiers. ResourceBundle lookup
 * selects this class for a Korean locale by its _ko suffix and reads the table through
 * getContents. A key missing here is looked up in the parent bundle instead.
 */
package oracle.sysman.cat.rsc;

import java.util.ListResourceBundle;

public class CpaPlanAnalysisJobMsg_ko extends ListResourceBundle {
	
	/**
	 * Each row pairs a key with its String value, and the keys must match those of the other
	 * locale bundles exactly, including spellings such as upcateCapacity. The {n} markers are
	 * argument indexes, not positions. sourceServerProcessed places {1} and {2} before {0}, and
	 * insertRecord puts {1} first, so Korean word order can differ while callers still pass their
	 * arguments in the same order.
	 */
	static final Object[][] contents = {
		{"CpaScenarioAnalysis","Consolidation Planner 시나리오 분석"},
		{"doAnalysis","시나리오 분석"},
		{"prepareForAnalysis","분석 준비"},
		{"evalDatabaseRules","데이터베이스 규칙 평가"},
		{"evalOneDatabaseRules","데이터베이스 규칙 평가"},
		{"evalOneDatabasePlanRules","시나리오 컨텍스트에서 데이터베이스 규칙 평가"},
		{"evalPlanRules","시나리오 규칙 평가"},
		{"calcSrcResReq","소스 서버에 대한 리소스 요구 사항 계산"},
		{"calcDestResReq","대상 서버에 대한 리소스 사용량 계산"},
		{"doScenarioAnalysis","시나리오 분석 수행"},
		{"AnalysisCompleted","분석 완료"},
		{"AnalysisFailed","분석 실패 처리"},
		{"planID","시나리오 식별 번호"},
		{"returnValue","반환 값: {0}"},
		{"consideredResource","고려된 리소스 {0}: {1}"},
		{"mappedResource","매핑된 고려된 리소스 {0}: {1}"},
		{"updateRscReq","{0}을(를) 총 리소스 요구량 {1}(으)로 업데이트"},
		{"totalRscReq","{0} 리소스에 대한 총 요구량은 {1}입니다."},
		{"totalRscUsage","{0} 리소스에 대한 총 사용량은 {1}입니다."},
		{"consideredRscReqCap","고려된 리소스 {0}: {1}, 필요한 용량: {2}"},
		{"consideredRscReqMax","고려된 리소스 {0}: {1}, 필요한 최대 시간별 서버 레벨 용량: {2}"},
		{"forResource","{0} 리소스의 경우"},
		{"upcateCapacity","{0}을(를) 발견된 용량 {1}(으)로 업데이트"},
		{"sourceServerProcessed","대상 서버 인덱스 {1} 이름 {2}에 대한 소스 서버 {0}이(가) 처리되었습니다."},
		{"skipServer","이미 처리되었습니다. 소스 서버 {0}을(를) 건너 뜁니다."},
		{"consolidateServer","소스 서버 {0} 통합"},
		{"indexFittingTarget","발견된 적절한 대상의 인덱스: {0}"},
		{"fitUpdateTarget","맞춤 후 대상 서버 예상 사용량 업데이트"},
		{"addSourceInTarget","대상 서버 매핑 목록에서 소스 서버 추가"},
		{"noFittingFound","적절한 대상을 찾을 수 없습니다."},
		{"addNewServer","새 서버 추가"},
		{"addNewSharedServer","새 공유 서버 추가"},
		{"fitSourceInNewTarget","새 서버에서 소스 서버 맞춤"},
		{"rscReqExceedLimit","리소스 요구량이 {0} 시간 제한을 초과합니다."},
		{"rscReqWithinLimit","리소스 요구량이 {0} 항목 제한 범위에 속합니다."},
		{"cannotConsolidateSource","소스 서버 {0}을(를) 통합할 수 없습니다."},
		{"insertRecord","{1}에 대해 {0}에서 레코드를 삽입했습니다."},
		{"fitInNewServer","새 서버에서 맞췄습니다."},
		{"finishConsolidation","소스 서버 통합을 완료했습니다."},
		{"updateAnalysisStatus","다음으로 분석 상태 업데이트: {0}"},
		{"p_item_id","리소스 ID 매개변수: {0}"},
		{"p_mapping_item_id","매핑된 리소스 ID 매개변수: {0}"},
		{"p_plan_id","시나리오 ID 매개변수: {0}"},
		{"project_id","프로젝트 ID 매개변수: {0}"},
		{"p_job_id","작업 ID: {0}"},
		{"p_job_name","작업 이름: {0}"},
		{"p_job_execution_id","작업 실행 ID 매개변수: {0}"},
		{"p_job_step_id","작업 단계 ID 매개변수: {0}"},
		{"usage_measurement","사용량 측정 매개변수: {0}"},
		{"applicable_dates","적용 가능한 날짜 매개변수: {0}"},
		{"aggregation_method","합계 방법 매개변수: {0}"},
		{"start_date","시작 날짜 매개변수: {0}"},
		{"end_date","종료 날짜 매개변수: {0}"},
		{"l_plan_type","시나리오 유형 매개변수: {0}"},
		{"l_use_template_flag","템플리트 플래그 매개변수 사용: {0}"},
		{"l_template_type","템플리트 유형 매개변수: {0}"},
		{"l_use_new_server_flag","새 서버 플래그 매개변수 사용: {0}"},
		{"l_targets","대상 서버 수: {0}"},
		{"l_sources","소스 서버 수: {0}"},
		{"l_ratio","통합 비율: {0}"},
		{"l_total_points","확인된 총 포인트: {0}"},
		{"l_not_ok_points","위반 포인트: {0}"},
		{"l_confidence","통합 신뢰도: {0}"},
		{"l_violation","위반: {0}"},
		{"l_exception","예외사항: {0}"},
		{"l_manual_mappings","수동 매핑: {0}"},
		{"l_cat_target_guid","대상 GUID: {0}"},
		{"l_target_server_name","대상 서버 이름: {0}"},
		{"l_use_all_targets_flag","모든 대상 플래그 매개변수 사용: {0}"},
		{"l_targets_shared","대상 공유 매개변수: {0}"},
		{"l_reason","통합 예외사항 원인: {0}"}
	};

	public Object[][] getContents() {
		// ListResourceBundle calls this once, on the first lookup, and copies the rows into its
		// own key map. A null key or value there throws NullPointerException, and for a repeated
		// key the later row wins.
		return contents;
	}

}
