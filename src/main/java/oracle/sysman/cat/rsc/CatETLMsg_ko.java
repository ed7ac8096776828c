/*
 * Supplies the Korean text for the data loader's messages as a ListResourceBundle that getBundle
 * selects by the _ko suffix on the class name. On the first lookup, getContents is called and the
 * {key, value} rows are loaded into a map. Each later getString call is answered from that map,
 * with parent bundles consulted only for keys missing here.
 */
package oracle.sysman.cat.rsc;

import java.util.ListResourceBundle;

public class CatETLMsg_ko extends ListResourceBundle {

   /**
    * Key order does not matter, since rows are read into a map. Each key must be a non-null String
    * with a non-null value, or loading fails with NullPointerException. Lookups are exact and
    * case-sensitive, so "doETL" matches only that spelling.
    */
   static final Object[][] contents = {
      {"cbaETL", "과금 데이터 로더"},
      {"cpaETL", "Consolidation Planner 데이터 로더"},
      {"init", "데이터 로더 초기화"},
      {"populateLOVs", "LOV 항목 로드"},
      {"syncTargetAttrLib", "라이브러리 속성 동기화"},
      {"loadTimeDim", "시간 차원 로드"},
      {"loadEMUsers", "EM 사용자 및 사용자 비용 센터 로드"},
      {"loadTargetDim", "대상 차원 로드"},
      {"loadChargeItems", "청구 항목 로드"},
      {"updChargeAssocs", "청구 연관 업데이트"},
      {"updConsumerAssocs", "소비자 연관 업데이트"},
      {"syncDeactivatedTgts", "비활성화된 대상 동기화"},
      {"initDataRollup", "대상 데이터 수집 초기화"},
      {"hourlyDataRollup", "시간별 팩트 로드"},
      {"dailyDataRollup", "일별 팩트 로드"},
      {"initUsageDataRollup", "대상 사용량 데이터 수집 초기화"},
      {"hourlyUsageDataRollup", "사용량 데이터를 시간별 사실 값으로 로드"},
      {"dailyUsageDataRollup", "사용량 데이터를 일별 사실 값으로 로드"},
      {"updChargePeriodStatus", "청구 기간 상태 업데이트"},
      {"process", "데이터 로드"},
      {"hadWork", "사용 가능한 새 데이터"},
      {"doETL", "사실 값 항목 로드"},
      {"doAwrETL", "AWR 사실 값 항목 로드"},
      {"doDataRollup", "측정항목 사실 값 항목 로드"},
      {"doDataPurge", "팩트 데이터 비우기"},
      {"evalDatabaseRules", "데이터베이스 규칙 평가"},
      {"evalOneDatabaseRules", "데이터베이스 규칙 평가"},
      {"updPrjCollStatus", "프로젝트 수집 상태 업데이트"},
      {"doDataAnalysis", "시나리오 분석 작업 제출"},
      {"diagSummary", "진단 요약"},
      {"cbaETLDeleteWarning", "이 작업은 과금 애플리케이션 데이터를 수집하기 위해 매일 실행되는 것으로 예상되었습니다. Oracle은 과금 애플리케이션에서 추가 문제가 발생하지 않도록 작업을 삭제하지 않도록 권장합니다."},
      {"cpaETLDeleteWarning", "이 작업은 Consolidation Planner 애플리케이션 데이터를 수집하기 위해 제출되었습니다. Oracle은 Consolidation Planner 애플리케이션에서 추가 문제가 발생하지 않도록 작업을 삭제하지 않도록 권장합니다."},
      {"processCompleted", "데이터 로더 완료"},
      {"processFailed", "데이터 로더 처리 실패"},
   };

   @Override
   public Object[][] getContents() {
      // Called by ListResourceBundle, not normally by application code.
      return contents;
   }
}
