/*
 * Supplies the Traditional Chinese texts for chargeback service messages and table headers through
 * the standard ListResourceBundle mechanism. ResourceBundle.getBundle picks this class for the
 * zh_TW locale by its name suffix and calls getContents once on first use. It serves getString and
 * getObject from the resulting map and resolves any key not present here through the parent bundle
 * chain.
 */
package oracle.sysman.cat.cba.services.rsc;

import java.util.ListResourceBundle;

/**
 * CBA ResourceBundle for localization.
 */
public class CbaServicesMsg_zh_TW extends ListResourceBundle {
	/**
	 * Pairs of {key, Traditional Chinese text}, with keys matching the other locale bundles one to
	 * one. Values are returned verbatim, including the trailing space after the period in the
	 * success and failure messages. Each {0} stands for one argument, such as a cost center name
	 * in COST_CENTER_ERROR, and is left for the caller to substitute.
	 */
	static final Object[][] contents = { 

		{"USAGE_MODE_HEADER", "使用狀況模式"},
		{"ENTITY_TYPE_ERROR", "不支援個體類型 \"{0}\"."},
		{"CHARGE_PLAN_ERROR", "\"{0}\" 不是有效的收費計畫."},
		{"USAGE_MODE_ERROR", "不支援使用狀況模式 \"{0}\"."},
		{"OPTIONS_ERROR", "無效的選項. 請使用正確的旗標."},
		{"EM_ENTITY_ERROR", "無效的個體. 請檢查輸入參數."},
		{"CBA_ENTITY_ERROR", "無效的個體. 個體未新增至「計費」. 請檢查輸入參數."},
		{"DUPLICATE_ENTITY_ERROR", "「計費」中已有個體存在. 請檢查輸入參數."},
		{"ACTION_CANNOT_BE_PROCESSED", "無法執行此動作."},
		{"USAGE_MODE_ISSUE", "無法新增處於此使用狀況模式的個體."},
		{"CHARGEBACK_NOT_EXISTS", "未設定計費 Plug-in."},
		{"USER_PRIVILEGE_ERROR", "目前的使用者沒有足夠的權限可執行以上作業."},
		{"NO_CHARGE_PLAN_ERROR", "沒有任何與個體 \"{0}\" 關聯的收費計畫."},
		{"NO_COST_CENTER_ERROR", "沒有任何與個體 \"{0}\" 關聯的成本中心."},

		{"CHARGE_PLAN_HEADER", "收費計畫名稱"},
		{"DESCRIPTION_HEADER", "描述"},
		{"COST_CENTER_HEADER", "成本中心名稱"},
		{"PARENT_HEADER", "父項"},
		{"CHILDREN_HEADER", "子項"},
		{"TOP_HEADER", "階層"},
		{"LEAF_HEADER", "分支終端節點"},
		{"COST_CENTER_ERROR", "成本中心 \"{0}\" 不存在."},

		{"INVALID_TARGET_TYPE_NAME_ERROR", "Enterprise Manager 中沒有目標類型 \"{0}\" 存在."},
		{"CB_SUPPORT_ALREADY_AVLBL_ERROR", "已有支援目標類型 \"{0}\" 的「計費」可供使用."},

		{"ADD_CHARGEBACK_ENTITY_SUCCESS_MSG", "已順利將個體 \"{0}\" 新增至「計費」. "},
		{"ADD_CHARGEBACK_ENTITIES_SUCCESS_MSG", "已順利將個體 \"{0}\" 新增至「計費」. "},
		{"ADD_CHARGEBACK_ENTITY_FAILURE_MSG", "個體 \"{0}\" 未新增至「計費」. "},
		{"REMOVE_CHARGEBACK_ENTITY_SUCCESS_MSG", "已順利將個體 \"{0}\" 及其子項個體 (如果有的話) 從「計費」移除. "},
		{"REMOVE_CHARGEBACK_ENTITY_FAILURE_MSG", "個體 \"{0}\" 未從「計費」移除. "},
		{"ASSIGN_CHARGE_PLAN_SUCCESS_MSG", "已順利指派收費計畫 \"{0}\". "},
		{"ASSIGN_CHARGE_PLAN_FAILURE_MSG", "尚未指派收費計畫 \"{0}\". "},
		{"UNASSIGN_CHARGE_PLAN_SUCCESS_MSG", "已順利取消指派收費計畫 \"{0}\". "},
		{"UNASSIGN_CHARGE_PLAN_FAILURE_MSG", "尚未取消指派個體 \"{0}\" 的收費計畫. "},
		{"ASSIGN_COST_CENTER_SUCCESS_MSG", "已順利指派成本中心 \"{0}\". "},
		{"ASSIGN_COST_CENTER_FAILURE_MSG", "尚未指派成本中心 \"{0}\". "},
		{"UNASSIGN_COST_CENTER_SUCCESS_MSG", "已順利取消指派成本中心 \"{0}\". "},
		{"UNASSIGN_COST_CENTER_FAILURE_MSG", "尚未取消指派個體 \"{0}\" 的成本中心. "},

		{"MULTIPLE_ENTITIES_ERROR", "有多個個體具有指定的個體名稱與個體類型. 請從下面的清單選取正確的個體, 並使用 entityGuid 作為輸入參數, 重新執行作業."},
		{"NO_PARENT_MSG", "成本中心 \"{0}\" 沒有父項存在."},
		{"NO_CHILDREN_MSG", "成本中心 \"{0}\" 沒有子項存在."},
		{"NO_COST_CENTERS_MSG", "沒有任何成本中心存在."},
		{"NO_PARENT", "沒有父項"},
		{"NOT_APPLICABLE", "不適用"},
		{"NO_COST_CENTER", "尚無關聯的「成本中心」"},
		{"NO_CHARGE_PLAN", "尚無關聯的「收費計畫」"},
		{"CBA_ASSIGN_UNASSIGN_ERROR", "無效的輸入. 請檢查輸入參數."},
	};

	/**
	 * Returns the shared static array itself; ListResourceBundle reads it only once, when it
	 * builds its lookup map on first access.
	 */
	@Override
	public Object[][] getContents() {
		return contents;
	}

}
