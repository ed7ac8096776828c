/*
 * Supplies the Simplified Chinese texts for chargeback service messages and table headers as a
 * ListResourceBundle. ResourceBundle.getBundle selects this class for the zh_CN locale by its name
 * suffix. It calls getContents once to load the pairs into its lookup map and answers getString
 * from that map. Keys not listed here fall back to the parent bundles in the chain.
 */
package oracle.sysman.cat.cba.services.rsc;

import java.util.ListResourceBundle;

/**
 * CBA ResourceBundle for localization.
 */
public class CbaServicesMsg_zh_CN extends ListResourceBundle {
	/**
	 * Each row is a {key, localized text} pair, and the keys must match those in the other locale
	 * bundles for a lookup to hit here. A {0} in a text marks one argument slot that this table
	 * never fills itself; for example, NO_COST_CENTER_ERROR expects the entity name there. A null
	 * key or value makes the bundle's first load throw NullPointerException.
	 */
	static final Object[][] contents = { 

		{"USAGE_MODE_HEADER", "用法模式"},
		{"ENTITY_TYPE_ERROR", "不支持实体类型 \"{0}\"。"},
		{"CHARGE_PLAN_ERROR", "\"{0}\" 不是有效的计费计划。"},
		{"USAGE_MODE_ERROR", "不支持用法模式 \"{0}\"。"},
		{"OPTIONS_ERROR", "选项无效。请使用正确的标记。"},
		{"EM_ENTITY_ERROR", "实体无效。请检查输入参数。"},
		{"CBA_ENTITY_ERROR", "实体无效。实体未添加到计费中。请检查输入参数。"},
		{"DUPLICATE_ENTITY_ERROR", "计费中已存在实体。请检查输入参数。"},
		{"ACTION_CANNOT_BE_PROCESSED", "无法处理此操作。"},
		{"USAGE_MODE_ISSUE", "无法使用此用法模式添加实体。"},
		{"CHARGEBACK_NOT_EXISTS", "未配置计费插件。"},
		{"USER_PRIVILEGE_ERROR", "当前用户权限不足, 无法执行以上操作。"},
		{"NO_CHARGE_PLAN_ERROR", "没有与实体 \"{0}\" 关联的计费计划。"},
		{"NO_COST_CENTER_ERROR", "没有与实体 \"{0}\" 关联的成本中心。"},

		{"CHARGE_PLAN_HEADER", "计费计划名称"},
		{"DESCRIPTION_HEADER", "说明"},
		{"COST_CENTER_HEADER", "成本中心名称"},
		{"PARENT_HEADER", "父级"},
		{"CHILDREN_HEADER", "子级"},
		{"TOP_HEADER", "层次"},
		{"LEAF_HEADER", "叶节点"},
		{"COST_CENTER_ERROR", "成本中心 \"{0}\" 不存在。"},

		{"INVALID_TARGET_TYPE_NAME_ERROR", "Enterprise Manager 中不存在目标类型 \"{0}\"。"},
		{"CB_SUPPORT_ALREADY_AVLBL_ERROR", "目标类型 \"{0}\" 的计费支持已可用。"},

		{"ADD_CHARGEBACK_ENTITY_SUCCESS_MSG", "实体 \"{0}\" 已成功添加到计费中。"},
		{"ADD_CHARGEBACK_ENTITIES_SUCCESS_MSG", "实体 \"{0}\" 已成功添加到计费中。"},
		{"ADD_CHARGEBACK_ENTITY_FAILURE_MSG", "实体 \"{0}\" 未添加到计费中。"},
		{"REMOVE_CHARGEBACK_ENTITY_SUCCESS_MSG", "实体 \"{0}\" 及其子实体 (如果存在) 已成功从计费中删除。"},
		{"REMOVE_CHARGEBACK_ENTITY_FAILURE_MSG", "实体 \"{0}\" 未从计费中删除。"},
		{"ASSIGN_CHARGE_PLAN_SUCCESS_MSG", "计费计划 \"{0}\" 已成功分配。"},
		{"ASSIGN_CHARGE_PLAN_FAILURE_MSG", "计费计划 \"{0}\" 未分配。"},
		{"UNASSIGN_CHARGE_PLAN_SUCCESS_MSG", "计费计划 \"{0}\" 已成功取消分配。"},
		{"UNASSIGN_CHARGE_PLAN_FAILURE_MSG", "实体 \"{0}\" 的计费计划未取消分配。"},
		{"ASSIGN_COST_CENTER_SUCCESS_MSG", "成本中心 \"{0}\" 已成功分配。"},
		{"ASSIGN_COST_CENTER_FAILURE_MSG", "成本中心 \"{0}\" 未分配。"},
		{"UNASSIGN_COST_CENTER_SUCCESS_MSG", "成本中心 \"{0}\" 已成功取消分配。"},
		{"UNASSIGN_COST_CENTER_FAILURE_MSG", "实体 \"{0}\" 的成本中心未取消分配。"},

		{"MULTIPLE_ENTITIES_ERROR", "有多个实体具有指定实体名称和实体类型。请从以下列表中选择正确的实体, 然后使用 entityGuid 作为输入参数重新运行操作。"},
		{"NO_PARENT_MSG", "成本中心 \"{0}\" 没有父级。"},
		{"NO_CHILDREN_MSG", "成本中心 \"{0}\" 没有子级。"},
		{"NO_COST_CENTERS_MSG", "不存在成本中心。"},
		{"NO_PARENT", "无父级"},
		{"NOT_APPLICABLE", "不适用"},
		{"NO_COST_CENTER", "成本中心尚未关联"},
		{"NO_CHARGE_PLAN", "计费计划尚未关联"},
		{"CBA_ASSIGN_UNASSIGN_ERROR", "输入无效。请检查输入参数。"},
	};

	/**
	 * ListResourceBundle calls this on the first lookup and copies the pairs into its own map, so
	 * changes to the array after that load are not seen.
	 */
	@Override
	public Object[][] getContents() {
		return contents;
	}

}
