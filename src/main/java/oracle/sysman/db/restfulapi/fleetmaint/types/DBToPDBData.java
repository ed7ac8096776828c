/*
 * Holder pairing a target name with a destination PDB name, read and written through accessor
 * pairs.
 */
package oracle.sysman.db.restfulapi.fleetmaint.types;

public class DBToPDBData
{
	private String targetName;

	private String destPDBName;
	
	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}
	
	public String getTargetName() {
		return targetName;
	}

	public void setDestPDBName(String destPDBName)
	{
		this.destPDBName = destPDBName;
	}
	
	public String getDestPDBName()
	{
		return destPDBName;
	}
}
