package oracle.sysman.am.emcli.amverbs.protectedDB;

import oracle.sysman.am.emcli.amverbs.AMCLICommandOptions;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

/**
 * Holds the option values for a protected database command; each field is plain state that stays
 * null until its setter is called.
 */
public class AMCLIProtectedDBOption extends AMCLICommandOptions implements Cloneable
{
	// the target name
	private String targetName;
	// database Unique Name
	private String dbUniqueName;
	// Target Type.
	private String targetType;
	// recovery appliance user credential reference.
	private EMCredentialReference raUserCredRef;
	// protection policy name.
	private String protectionPolicy;
	//space to be reversed for user
	private String reversedSpace;
  // the parent target name for the protected DB EM target
  private String parentTarget;

	public void setProtectionPolicy(String protectionPolicy) {
		this.protectionPolicy = protectionPolicy;
	}

	public String getProtectionPolicy() {
		return protectionPolicy;
	}

	//grantee name
	private String granteeName;

	/**
	 * setter for reversedSpace.
	 */
	public void setReversedSpace(String reversedSpace){
		// Stored as given; the value is kept as text and is not checked or converted here.
		this.reversedSpace = reversedSpace;
	}
	
	/**
	 * getter for reversedSpace.
	 */
	public String getReversedSpace(){
		return this.reversedSpace;
	}
	
	/**
	 * setter for granteeName.
	 */
	public void setGranteeName(String granteeName){
		this.granteeName= granteeName;
	}
	
	/**
	 * getter for granteeName.
	 */
	public String getGranteeName(){
		return this.granteeName;
	}

	/**
	* setter for dbUniqueName
	*
	* @param dbUniqueName
	*/
	public void setDbUniqueName(String dbUniqueName)
	{
		this.dbUniqueName = dbUniqueName;
	}

	/**
	* getter for dbUniqueName
	*
	* @return dbUniqueName
	*/
	public String getDbUniqueName()
	{
		return this.dbUniqueName;
	}
	/**
	 * setter for targetName
	 * @param targetName The targetName to set.
	 */
	public void setTargetName(String targetName)
	{
		this.targetName = targetName;
	}

	/**
	 * getter for targetName
	 */
	public String getTargetName()
	{
		return this.targetName;
	}

	/**
	 * @param targetType The targetType to set.
	 */
	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	/**
	 * @return Returns the targetType.
	 */
	public String getTargetType() {
		return targetType;
	}

  	/**
   	* @param raUserCredRef
   	*/
	public void setRaUserCredRef(EMCredentialReference raUserCredRef) {
		// Only the reference is kept, so a caller that changes the passed object also changes what
		// this option holds.
		this.raUserCredRef = raUserCredRef;
	}

	/**
    	* @return raUserCredRef
    	*/
	public EMCredentialReference getRaUserCredRef(){
		return raUserCredRef;
	}

	/**
	 * @param parentTarget the parent target name
	 */
	public void setParentTarget(String parentTarget) {
		this.parentTarget = parentTarget;
	}

	/**
	 * @return the parent target name
	 */
	public String getParentTarget(){
		return parentTarget;
	}

	/**
	 * Shallow copy from Object.clone: the copy shares the same credential reference and string
	 * objects, and any fields the parent declares are copied field by field as well.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
