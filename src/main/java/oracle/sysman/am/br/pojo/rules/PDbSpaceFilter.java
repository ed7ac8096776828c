/*
 * Compares a row's used space in GB with its reserved space or its recovery-window space, chosen
 * by which flag in the rules map is "true"; a null map or no flag yields false.
 */
package oracle.sysman.am.br.pojo.rules;

import java.util.Map;

import oracle.sysman.am.br.pojo.dao.entity.ProtectedDatabaseRepoDbEntityRow;
import oracle.sysman.am.br.pojo.util.AmConstants;

public class PDbSpaceFilter {

	public boolean filter(Map<String, String> rules, ProtectedDatabaseRepoDbEntityRow pdbRow) {

		if(rules == null)
			return false;
		
		// Checked first, so this flag wins when both are set; equal values pass, e.g. 50 used
		// against 50 reserved gives true.
		if(AmConstants.TRUE.equals(rules.get(AmConstants.PDB_SP_MTR_SP))) {
			if(pdbRow.getCurrentUsedSpaceInGB() > pdbRow.getReservedSpaceInGB())
				return false;
			else
				return true;
		}else if(AmConstants.TRUE.equals(rules.get(AmConstants.PDB_SP_MTRW_SP))) {
			if(pdbRow.getCurrentUsedSpaceInGB() > pdbRow.getRecoveryWindowSpace())
				return false;
			else 
				return true;
		}else {
			return false;
		}

	}
}
