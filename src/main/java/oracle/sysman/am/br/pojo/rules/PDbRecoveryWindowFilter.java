/*
 * Compares a row's current recovery window with its goal, both in seconds, under whichever flag is
 * the string "true" in the rules map; a null map or no flag set yields false.
 */
package oracle.sysman.am.br.pojo.rules;

import java.util.Map;

import oracle.sysman.am.br.pojo.dao.entity.ProtectedDatabaseRepoDbEntityRow;
import oracle.sysman.am.br.pojo.util.AmConstants;

public class PDbRecoveryWindowFilter {

	public boolean filter(Map<String, String> rules, ProtectedDatabaseRepoDbEntityRow pdbRow) {

		if(rules == null)
			return false;

		// Checked first, so this flag wins when both are set; equal values pass, e.g. current
		// 86400 against goal 86400 gives true.
		if(AmConstants.TRUE.equals(rules.get(AmConstants.PDB_RCVWND_LTG))) {
			if(pdbRow.getRecoveryWindowCurrentInSec() < pdbRow.getRecoveryWindowGoalInSec())
				return false;
			else
				return true;
		}else if(AmConstants.TRUE.equals(rules.get(AmConstants.PDB_RCVWND_GTG))) {
			if(pdbRow.getRecoveryWindowCurrentInSec() >= pdbRow.getRecoveryWindowGoalInSec())
				return false;
			else
				return true;
		}else {
			return false;
		}
	}
}
