package oracle.sysman.emSDK.core.sec.credstore.ui;

import java.util.List;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMTestCredentials;

/**
 * This interface class contains various methods which define and modify a page segment.
 */
public interface EMCredsSegmentBean
{
	/**
	 * Prefix for event names raised by the segment.
	 */
	String EVENT_PREFIX = "credseg_";
	/**
	 * Config option keys accepted by addConfigOption; the role keys restrict the database or ASM
	 * role offered.
	 */
	String HOSTCREDS_DISABLE_PDP = "host.HostCreds.disable_pdp";
	String DBCREDS_FORCE_SYSDBA_ROLE = "dbcreds.force_sysdba_role";
	String DBCREDS_FORCE_SYSDG_ROLE = "dbcreds.force_sysdg_role";
	String DBCREDS_FORCE_NORMAL_ROLE = "dbcreds.force_normal_role";
	String ASMCREDS_FORCE_SYSDBA_ROLE = "asmcreds.force_sysdba_role";
	String ASMCREDS_FORCE_SYSASM_ROLE = "asmcreds.force_sysasm_role";

	public enum CredSegmentMode
	{
		CREDS_SEGMENT_MODE_EDIT_MODE,	/* Allows viewing and modification of current credential UI */

		CREDS_SEGMENT_MODE_VIEW_MODE, /* View only mode */

		CREDS_SEGMENT_MODE_CREATE_LIKE /* Create like another credential*/
	}

	/**
	 * Sets the stripe name associated with the credential segment.
	 * @param stripeName : Name of the stripe
	 */
	public void setStripeName(String stripeName);

	/**
	 * Sets the authenticating target type, for use when it differs from the target type.
	 *
	 * @param targetType
	 * @throws EMCredentialException
	 */
	public void setAuthenticatingTargetType(String targetType) throws EMCredentialException;

	/**
	 * Sets the target type.
	 *
	 * @param targetType
	 * @throws EMCredentialException
	 */
	@Deprecated
	@DeprecatedSince("12.1.0.1.0")
	public void setTargetType(String targetType) throws EMCredentialException;

	/**
	 * Sets the target to be associated with a credential.
	 *
	 * @param targetName
	 * @param targetType
	 */
	public void setTarget(String targetName, String targetType);

	/**
	 * Sets the target name together with the authenticating target.
	 *
	 * @param targetName
	 * @param authenticatingTarget
	 */
	@Deprecated
	@DeprecatedSince("12.1.0.1.0")
	public void setTargetName(String targetName, String authenticatingTarget);

	/**
	 * Sets the supported credential types.
	 * @param credTypes
	 */
	public void setSupportedCredTypes(String[] credTypes);

	/**
	 * Sets the usage type of the credential sets offered for selection.
	 *
	 * @param type
	 */
	public void setCredSetUsageType(EMCredentialService.CredSetType type);


	/**
	 * Sets the credential sets offered for selection.
	 *
	 * @param credSets
	 */
	public void setSupportedCredSets(String[] credSets);

	/**
	 * Activity the credential is chosen for.
	 */
	public void setActivity(EMActivity activity);

	/**
	 * Sets the credential reference and the mode in which it is shown.
	 *
	 * @param ref
	 * @param mode
	 */
	public void setCredentialReference(EMCredentialReference ref, CredSegmentMode mode );

	/**
	 * Applies the current reference and state settings.
	 */
	public void applyInputSettings() throws EMCredentialException;

	/**
	 * Returns credential reference object based on the current selection in the UI.
	 * @return
	 * @throws EMCredentialException
	 */
	public EMCredentialReference getCredentialReference() throws EMCredentialException;

	/**
	 * Returns credential reference.
	 * @throws EMCredentialException
	 */
	public EMCredentialReference getCredentialReference(boolean includeSaved) throws EMCredentialException;
	/**
	 * Returns credential reference.
	 * @param includeSaved
	 * @param validate
	 * @return
	 * @throws EMCredentialException
	 */
	public EMCredentialReference getCredentialReference(boolean includeSaved, boolean validate) throws EMCredentialException;

	/**
	 * Call to change mode after the bean has been initialized.
	 * @param mode
	 */
	public void setMode(CredSegmentMode mode);

	/**
	 * Overrides the default label of the credential segment.
	 * @param title
	 */
	public void setTitle(String title);

	/**
	 * Instruction to help user to provide the credential.
	 * @param instruction
	 */
	public void setInstruction(String instruction);

	/**
	 * Sets whether credentials can be searched by credential name.
	 */
	public void setSearchByCredName(boolean searchByCredName);

	/**
	 * Sets whether credentials can be searched by credential set.
	 */
	public void setSearchByCredSet(boolean m_searchByCredSet);

	/**
	 * Should a named credential entry be allowed while creating a new cred
	 * @param newCredAllowed
	 */
	public void setNewCredAllowed(boolean newCredAllowed);

	/**
	 * sets whether password verification should be done when a new credential is created.
	 * @param passwordVerificationAllowed
	 */
	public void setPasswordVerificationAllowed(boolean passwordVerificationAllowed);

	/**
	 * Returns the state of the save option.
	 * @return
	 */
	public boolean isSaveCredSelected();

	/**
	 * Clears any prior credential selection.
	 */
	public void clearCurrentSelection();

	/**
	 * Sets the criteria used to include or exclude credentials by property values.
	 *
	 * @param filterCriteria  Filter criteria
	 */
	public void setFilterCriteria(EMCredFilterCriteria filterCriteria);

	/**
	 * To pass any additional info to the component.
	 * 
	 * @param option name and option value (strings only)
	 */
	public void addConfigOption(String option, String value);

	/*
	 * method to indicate if the default accounts needs to be saved.
	 */
	public void setAlwaysSaveNewCred(boolean fForceSaveCred);

	/*
	 * Specify the new named credential name prefix.
	 */
	public void setNewCredNamePrefix(String sNamePrefix);

	/*
	 * Show verify button
	 */
	public void setShowTestButton(boolean b);

	/*
	 * Show cred segment is surrounded with border
	 */
	public void setShowBorder(boolean b);

	/**
	 * Gives new named credential name
	 * @return
	 */
	public String getNewcredname();

	/**
	 * Handler run when the test button is used.
	 */
	public void setTestHandler(EMTestCredentials testHandler);

	/*
	 * Show the save details.
	 */
	public void setShowSaveDetails(boolean flag);

	/*
	 * force the preferred credentials to be set
	 */
	public void setEnforcePrefCredsAreSet(boolean flag);

	/**
	 * Sets the credential type name used for a new credential.
	 * 
	 * @param name
	 */
	public void setNewCredTypeName(String name);

	/**
	 * Types offered when a new credential is created; this list form sits beside the single-name
	 * setter.
	 */
	void setNewCredTypeNameList(List<String> newCredTypeNameList);

}
