package oracle.sysman.am.emcli.amverbs;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

/**
 * This class is used to hold all the options used for different modes/ types of resources. 
 * Its necessary members / resource types are used in the different CLI modes and rest are mostly not used. 
 *
 */
public class AMCLICommandOptions
{

	// RA
	private String m_raTargetName;
	/**
	 * Holds either a named credential or "credName:emUser"; when null or empty the preferred
	 * credentials of the target are used instead.
	 */
	private String m_raAdminCred;
	/**
	 * May hold several comma-separated credential names, each optionally "credName:emUser"; on a
	 * lookup failure with more than one entry it is overwritten with the failing entry.
	 */
	private String m_raUserCred;
	/**
	 * Comma-joined database user names resolved from the user credentials, in input order with
	 * duplicates dropped.
	 */
	private String m_vpcUserName;
	/**
	 * Comma-joined reference GUIDs, kept in the same order as the user names so the two lists line
	 * up by position.
	 */
	private String m_vpcUserRefGuid;
	private String m_inputFileName;

	// internal
	private EMCredentialReference m_raAdminCredRef;
	
	/**
	 * Identifies the target within an input file and is passed into error messages; kept as a
	 * string.
	 */
	private String m_targetIndex;

	/**
	 * @param raTargetName
	 */
	public void setRaTargetName(String raTargetName){m_raTargetName = raTargetName;}
	/**
	 * @return m_raTargetName
	 */
	public String getRaTargetName(){return m_raTargetName;}

	/**
	 * @param raAdminCred
	 */
	public void setRaAdminCred(String raAdminCred){m_raAdminCred = raAdminCred;}
	/**
	 * @return m_raAdminCred
	 */
	public String getRaAdminCred(){return m_raAdminCred;}
	
	/**
	 * @param raUserCred
	 */
	public void setRaUserCred(String raUserCred){m_raUserCred = raUserCred;}
	/**
	 * @return m_raUserCred
	 */
	public String getRaUserCred(){return m_raUserCred;}

	/**
	 * @param vpcUserName
	 */
	public void setVpcUserName(String vpcUserName){m_vpcUserName = vpcUserName;}
	/**
	 * @return m_vpcUserName
	 */
	public String getVpcUserName(){return m_vpcUserName;}
	
	/**
	 * @param vpcUserRefGuid
	 */
	public void setVpcUserRefGuid(String vpcUserRefGuid){m_vpcUserRefGuid = vpcUserRefGuid;}
	/**
	 * @return m_vpcUserRefGuid
	 */
	public String getVpcUserRefGuid(){return m_vpcUserRefGuid;}

	/**
	 * @param inputFileName
	 */
	public void setInputFileName(String inputFileName){m_inputFileName = inputFileName;}
	/**
	 * @return m_inputFileName
	 */
	public String getInputFileName(){return m_inputFileName;}
	
	/**
	 * @param raAdminCredRef
	 */
	public void setRaAdminCredRef(EMCredentialReference raAdminCredRef){m_raAdminCredRef = raAdminCredRef;}
	/**
	 * @return m_raAdminCredRef
	 */
	public EMCredentialReference getRaAdminCredRef(){return m_raAdminCredRef;}

	/**
	 * @param targetIndex
	 */
	public void setTargetIndex(String targetIndex) {
		m_targetIndex = targetIndex;
	}
	/**
	 * @return m_targetIndex
	 */
	public String getTargetIndex() {
		return m_targetIndex;
	}

}
