/*
 * Checks a property set for migration according to migrationType. For "DBCLONE", SRC_WORK_DIR and
 * DEST_PDB_NAME must be present. A missing value is printed to the output stream and then thrown
 * as an Exception.
 */
package oracle.sysman.db.restfulapi.fleetmaint.types;

import java.io.PrintStream;

public class  DbProvUpgradeToPDB { 	
	PrintStream mOutPrintStream = null;
	/**
	 * With the default "dblink", neither branch in validateInputsForMigration matches, so no
	 * validation runs.
	 */
	String migrationType= "dblink";
	
	public DbProvUpgradeToPDB() {	}
	
	public DbProvUpgradeToPDB(PrintStream oStream, String mType) {	
		mOutPrintStream         = oStream;
		migrationType           = mType;
	}
	
	
	
	public void validateInputsForMigration(PropertyIgnoreCase props) throws Exception {
		
		// Case-insensitive match, so "dbclone" and "DBClone" both pick the clone checks.
		if (migrationType.equalsIgnoreCase("DBCLONE")) {
			validateInputsForDBClone(props);
		} else if (migrationType.equalsIgnoreCase("onlinetts")) {
			validateInputsForTTS(props);
		}
	}
	
	public boolean validateInputsForDBClone(PropertyIgnoreCase props) throws Exception {

		// Checked in this order and stopped at the first failure, so if both values are missing
		// only SRC_WORK_DIR is reported.
		validateMandatoryInputFileParameter("SRC_WORK_DIR", props);
		validateMandatoryInputFileParameter("DEST_PDB_NAME", props);
		
		return true;
	}
	
	public boolean validateInputsForTTS(PropertyIgnoreCase props) {
		
		return false;
	}

	private String validateMandatoryInputFileParameter(String propertyName,
					PropertyIgnoreCase propertyList) throws Exception {

		String propertyValue = propertyList.getProperty(propertyName);
		// An empty value counts as missing, the same as an absent one.
		if (propertyValue == null || propertyValue.isEmpty()) {
			// The message is printed before the throw, so it reaches both the stream and the
			// caller.
			mOutPrintStream.println("Mandatory property: " + propertyName
					+ " is missing from the input file.");
			throw new Exception("Mandatory property: " + propertyName
					+ " is missing from the input file.");
		}
		return propertyValue;
	}
	

}
