/*
 * Static helpers that each create a new filter and apply it to one protected database row,
 * returning that filter's verdict unchanged, so callers need not keep filter instances.
 */
package oracle.sysman.am.br.pojo.rules;

import java.util.Map;

import oracle.sysman.am.br.pojo.dao.entity.ProtectedDatabaseRepoDbEntityRow;

/**
 * Applies the corresponding filter to a protected database row.
 * 
 */
public class FilterFactory {

	public static boolean filterPDbRecWindow(Map<String, String> rules, ProtectedDatabaseRepoDbEntityRow pdbRow) {
		return new PDbRecoveryWindowFilter().filter(rules, pdbRow);
	}

	public static boolean filterPDbSpace(Map<String, String> rules, ProtectedDatabaseRepoDbEntityRow pdbRow) {
		return new PDbSpaceFilter().filter(rules, pdbRow);
	}
}
