/*
 * Forwards rule operations through the inherited riInvokeExportedMethod: running the rule engine
 * over selected tree nodes, and adding, editing, fetching, removing and reordering rules. Each int
 * argument is boxed as Integer under the type name "int", and Boolean replies are unboxed. The
 * class holds no fields.
 */
package oracle.sysman.cat.cba.model.applicationModule.client;

import java.util.List;

import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.sysman.cat.cba.model.applicationModule.common.RuleEngineAM;
import oracle.sysman.cat.cba.model.rule.Rule;
import oracle.sysman.cat.cba.model.tree.HierarchyTargetUsageNode;

public class RuleEngineAMClient extends ApplicationModuleImpl implements
		RuleEngineAM {
	public RuleEngineAMClient() {
	}

	public boolean executeRuleEngine(
			List<HierarchyTargetUsageNode> selectedNodes, int ruleId,
			String type) {
		// The arguments go in declared order: the node list, the boxed rule id, then the type
		// string. For example, executeRuleEngine(nodes, 3, t) sends {nodes, Integer 3, t}.
		Object _ret = riInvokeExportedMethod(
				this,
				"executeRuleEngine",
				new String[] {
						"java.util.List<oracle.sysman.cat.cba.model.tree.HierarchyTargetUsageNode>",
						"int", "java.lang.String" }, new Object[] {
						selectedNodes, new Integer(ruleId), type });
		// A null reply throws NullPointerException on unboxing instead of returning false, and the
		// same holds for every boolean method in this class.
		return ((Boolean) _ret).booleanValue();
	}

	public boolean removeRule(int ruleId) {
		Object _ret = riInvokeExportedMethod(this, "removeRule",
				new String[] { "int" }, new Object[] { new Integer(ruleId) });
		return ((Boolean) _ret).booleanValue();
	}

	public boolean moveUpRule(int ruleId) {
		Object _ret = riInvokeExportedMethod(this, "moveUpRule",
				new String[] { "int" }, new Object[] { new Integer(ruleId) });
		return ((Boolean) _ret).booleanValue();
	}

	public boolean moveDownRule(int ruleId) {
		Object _ret = riInvokeExportedMethod(this, "moveDownRule",
				new String[] { "int" }, new Object[] { new Integer(ruleId) });
		return ((Boolean) _ret).booleanValue();
	}

	public boolean addRule(String ruleCriteria, int plan,
			String description, String criteriaColumns,
			String displayCriteria, String xmlString) {
		Object _ret = riInvokeExportedMethod(this, "addRule",
				new String[] { "java.lang.String", "int", "java.lang.String",
						"java.lang.String", "java.lang.String",
						"java.lang.String" }, new Object[] { ruleCriteria,
						new Integer(plan), description, criteriaColumns,
						displayCriteria, xmlString });
		return ((Boolean) _ret).booleanValue();
	}

	public Rule getRule(int ruleId) {
		Object _ret = riInvokeExportedMethod(this, "getRule",
				new String[] { "int" }, new Object[] { new Integer(ruleId) });
		// The Rule reply is cast directly, so a null reply is passed back as null.
		return (Rule) _ret;
	}

	public boolean editRule(String ruleCriteria, int plan,
			String description, String criteriaColumns,
			String displayCriteria, String xmlString, int ruleId) {
		// The first six arguments match addRule's in type and order, and the rule id follows as a
		// seventh, boxed as an int.
		Object _ret = riInvokeExportedMethod(this, "editRule",
				new String[] { "java.lang.String", "int", "java.lang.String",
						"java.lang.String", "java.lang.String",
						"java.lang.String", "int" }, new Object[] { ruleCriteria,
						new Integer(plan), description, criteriaColumns,
						displayCriteria, xmlString, new Integer(ruleId) });
		return ((Boolean) _ret).booleanValue();
	}

}
