/*
 * Supplies the Korean text for the chargeback service's headers, errors and result messages as a
 * ListResourceBundle. ResourceBundle.getBundle loads this class when the requested locale is
 * Korean and the base name matches the class name without its _ko suffix. Each lookup by key then
 * reads the pairs returned by getContents, and a key absent here is looked up in the parent bundle
 * for the less specific locale.
 */
package oracle.sysman.cat.cba.services.rsc;

import java.util.ListResourceBundle;

/**
 * The locale comes only from the class name suffix, so renaming the class or moving its package
 * breaks the Korean getBundle lookup without any compile error.
 */
public class CbaServicesMsg_ko extends ListResourceBundle
{
   /**
    * Each row is a key and its value. Keys must match those in the other locale bundles so that
    * one key yields the same message in every language. A {0} in a value marks where a single
    * argument goes when the text is passed through java.text.MessageFormat.
    */
   static final Object[][] contents =
   {
      {"USAGE_MODE_HEADER", "사용 모드"},
      {"ENTITY_TYPE_ERROR", "엔티티 유형 \"{0}\"은(는) 지원되지 않습니다."},
      {"CHARGE_PLAN_ERROR", "\"{0}\"은(는) 적합한 청구 계획이 아닙니다."},
      {"USAGE_MODE_ERROR", "사용 모드 \"{0}\"은(는) 지원되지 않습니다."},
      {"OPTIONS_ERROR", "부적합한 옵션입니다. 올바른 플래그를 사용하십시오."},
      {"EM_ENTITY_ERROR", "부적합한 엔티티입니다. 입력 매개변수를 확인하십시오."},
      {"CBA_ENTITY_ERROR", "부적합한 엔티티입니다. 엔티티가 과금에 추가되지 않았습니다. 입력 매개변수를 확인하십시오."},
      {"DUPLICATE_ENTITY_ERROR", "엔티티가 과금에 존재합니다. 입력 매개변수를 확인하십시오."},
      {"ACTION_CANNOT_BE_PROCESSED", "이 작업을 처리할 수 없습니다."},
      {"USAGE_MODE_ISSUE", "이 사용 모드로 엔티티를 추가할 수 없습니다."},
      {"CHARGEBACK_NOT_EXISTS", "과금 플러그인이 구성되어 있지 않습니다."},
      {"USER_PRIVILEGE_ERROR", "현재 사용자에게 위 작업을 수행할 수 있는 충분한 권한이 없습니다."},
      {"NO_CHARGE_PLAN_ERROR", "\"{0}\" 엔티티와 연관된 청구 계획이 없습니다."},
      {"NO_COST_CENTER_ERROR", "\"{0}\" 엔티티와 연관된 비용 센터가 없습니다."},
      {"CHARGE_PLAN_HEADER", "청구 계획 이름"},
      {"DESCRIPTION_HEADER", "설명"},
      {"COST_CENTER_HEADER", "비용 센터 이름"},
      {"PARENT_HEADER", "상위"},
      {"CHILDREN_HEADER", "하위"},
      {"TOP_HEADER", "계층"},
      {"LEAF_HEADER", "최하위 노드"},
      {"COST_CENTER_ERROR", "비용 센터 \"{0}\"이(가) 존재하지 않습니다."},
      {"INVALID_TARGET_TYPE_NAME_ERROR", "대상 유형 \"{0}\"이(가) Enterprise Manager에 존재하지 않습니다."},
      {"CB_SUPPORT_ALREADY_AVLBL_ERROR", "대상 유형 \"{0}\"에 대한 과금 지원을 이미 사용할 수 있습니다."},
      {"ADD_CHARGEBACK_ENTITY_SUCCESS_MSG", "\"{0}\" 엔티티가 과금에 성공적으로 추가되었습니다. "},
      {"ADD_CHARGEBACK_ENTITIES_SUCCESS_MSG", "\"{0}\" 엔티티가 과금에 성공적으로 추가되었습니다. "},
      {"ADD_CHARGEBACK_ENTITY_FAILURE_MSG", "\"{0}\" 엔티티가 과금에 추가되지 않았습니다. "},
      {"REMOVE_CHARGEBACK_ENTITY_SUCCESS_MSG", "\"{0}\" 엔티티 및 해당 하위 엔티티(있는 경우)가 과금에서 성공적으로 제거되었습니다. "},
      {"REMOVE_CHARGEBACK_ENTITY_FAILURE_MSG", "\"{0}\" 엔티티가 과금에서 제거되지 않았습니다. "},
      {"ASSIGN_CHARGE_PLAN_SUCCESS_MSG", "청구 계획 \"{0}\"이(가) 성공적으로 지정되었습니다. "},
      {"ASSIGN_CHARGE_PLAN_FAILURE_MSG", "청구 계획 \"{0}\"이(가) 지정되지 않았습니다. "},
      {"UNASSIGN_CHARGE_PLAN_SUCCESS_MSG", "청구 계획 \"{0}\"이(가) 성공적으로 지정 해제되었습니다. "},
      {"UNASSIGN_CHARGE_PLAN_FAILURE_MSG", "\"{0}\" 엔티티에 대한 청구 계획이 지정 해제되지 않았습니다. "},
      {"ASSIGN_COST_CENTER_SUCCESS_MSG", "비용 센터 \"{0}\"이(가) 성공적으로 지정되었습니다. "},
      {"ASSIGN_COST_CENTER_FAILURE_MSG", "비용 센터 \"{0}\"이(가) 지정되지 않았습니다. "},
      {"UNASSIGN_COST_CENTER_SUCCESS_MSG", "비용 센터 \"{0}\"이(가) 성공적으로 지정 해제되었습니다. "},
      {"UNASSIGN_COST_CENTER_FAILURE_MSG", "\"{0}\" 엔티티에 대한 비용 센터가 지정 해제되지 않았습니다. "},
      {"MULTIPLE_ENTITIES_ERROR", "제공된 엔티티 이름과 엔티티 유형을 가진 엔티티가 여러 개 있습니다. 아래 목록에서 올바른 엔티티를 선택한 후 entityGuid를 입력 매개변수로 지정하여 작업을 다시 실행하십시오."},
      {"NO_PARENT_MSG", "비용 센터 \"{0}\"에 대한 상위 항목이 존재하지 않습니다."},
      {"NO_CHILDREN_MSG", "비용 센터 \"{0}\"에 대한 하위 항목이 존재하지 않습니다."},
      {"NO_COST_CENTERS_MSG", "비용 센터가 존재하지 않습니다."},
      {"NO_PARENT", "상위 없음"},
      {"NOT_APPLICABLE", "해당 사항 없음"},
      {"NO_COST_CENTER", "비용 센터가 아직 연관되지 않음"},
      {"NO_CHARGE_PLAN", "청구 계획이 아직 연관되지 않음"},
      {"CBA_ASSIGN_UNASSIGN_ERROR", "부적합한 입력입니다. 입력 매개변수를 확인하십시오."}
   };
   
   /**
    * ListResourceBundle reads these pairs into a map on the first lookup; if a key appears twice,
    * the later row's value wins.
    */
   @Override
   public Object[][] getContents() 
   {
      return contents;
   }

}
