/*
 * A rule computes an int status and writes its results into rule_value.
 */
package oracle.sysman.cat.cpa.model.rulesEngine;

import java.sql.Connection;
import java.util.Vector;

interface RuleBody {

	public int applyRule(Connection repo_conn, int target_guid,
			Vector<Object> vParams, Object[] rule_value) throws Exception;
}
