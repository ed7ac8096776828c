/*
 * Holds a script file's recorded last-modified time and its uppercase hex SHA-256 checksum, which
 * ScriptExecutor keeps per file name to decide whether the file must be rewritten.
 */
package oracle.sysman.core.sec.credprovider.providers;

import java.util.Date;

public class ScriptDetails {
	private Date lastModifiedTimeinOMS;
	private String checkSumInOMS;
	
	ScriptDetails(Date lastModifiedTimeinOMS, String checkSumInOMS){
		this.lastModifiedTimeinOMS = lastModifiedTimeinOMS;
		this.checkSumInOMS = checkSumInOMS;
	}

	Date getLastModifiedTimeinOMS() {
		return lastModifiedTimeinOMS;
	}

	String getCheckSumInOMS() {
		return checkSumInOMS;
	}
}
