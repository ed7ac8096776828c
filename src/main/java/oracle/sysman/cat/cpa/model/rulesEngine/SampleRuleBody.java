/*
 * An example rule that adds two Float parameters, reports the sum under a message key and always
 * returns 0.
 */
package oracle.sysman.cat.cpa.model.rulesEngine;

import java.sql.Connection;
import java.util.Vector;

class SampleRuleBody implements RuleBody{

	public int applyRule(Connection repo_conn, int target_guid, Vector<Object> vParams, Object[] rule_value) throws Exception
	{
		int retVal = 0;
		// vParams must hold Float objects at indexes 0 and 1, or the lookup or cast throws.
		float ioMbps = ((Float) vParams.elementAt(0)).floatValue();
		float iops = ((Float) vParams.elementAt(1)).floatValue();
		// slot 0 holds the message key, slot 1 its argument
		rule_value[0] = "IOPS_REQUIREMENT_MSG";
		rule_value[1] = new Float(ioMbps + iops);
		return retVal;
	}
	
}
