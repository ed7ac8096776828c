/*
 * Rejects the arguments when consolidate mode is on and the parser reports a non-Oracle database,
 * storing the message on the parser and returning false; otherwise it returns true.
 */
package oracle.sysman.assistants.rcu.backend.consolidate;

import oracle.sysman.assistants.rcu.Rcu;
import oracle.sysman.assistants.rcu.backend.RCUCommandLineParser;

public class ValidateConsolidateModel {
	public static boolean isValidArguments(RCUCommandLineParser cmdLineParser) {

		if (Rcu.IS_CONSOLIDATE_MODE && !cmdLineParser.isOracleDB()) {
			cmdLineParser
					.setErrorMsg("Consolidate schema mode is supported only for Oracle database type. Set the environment variable CONSOLIDATE_SCHEMA_MODE to false");
			return false;
		}

		return true;
	}
}
