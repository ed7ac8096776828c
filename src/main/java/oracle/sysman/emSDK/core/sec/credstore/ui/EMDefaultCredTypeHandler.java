/*
 * Base credential-type handler for the UI that only keeps state: init stores the instance name,
 * authenticating target type, credential type and options, setTargetName stores the target, and
 * the PAM fields record where the credential is kept. prepareData, validate, setAttributes and
 * clear do nothing, getUser and getError return empty strings, and getAttributes always throws, so
 * a handler that supplies attributes must override it.
 */
package oracle.sysman.emSDK.core.sec.credstore.ui;

import java.util.HashMap;
import java.util.List;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;

public class EMDefaultCredTypeHandler implements EMUICredTypeHandler
{
	private String m_instanceName = null;
	/**
	 * Set by init and returned by getAuthenticatingTargetType, separate from m_targetType, which
	 * only setTargetName sets.
	 */
	private String m_credtypetargetType = null;
	private String m_credType = null;
	/**
	 * Raw map read by getOption, which casts each value to String.
	 */
	private HashMap m_configOptions = null;
	private String m_targetName = null;
	private String m_targetType = null;
	private boolean m_passwordVerificationRequired=true;
	/**
	 * Where the credential is stored: the repository ("Repository"), unless the user chose a
	 * privileged access manager ("PAM") with its provider, storage key and credential mapper.
	 */
	private String m_repositoryType = REPO_EM;
	private String m_pamProvider = null;
	private String m_pamStorageCredKey = null;
	private String m_pamCredMapperGuid = null;
	/**
	 * Stays null until setPamAttributes is called, which makes getPamAttributes throw.
	 */
	private List<EMCredentialAttribute> m_pamAttributes = null;

	private static final String REPO_EM = "Repository";
	private static final String REPO_PAM = "PAM";
	
	/**
	 * Leaves the target name, target type and PAM fields as they were.
	 */
	public void init(String instanceName, String targetType, String credType,HashMap configOptions)
	{
		m_instanceName = instanceName;
		m_credType = credType;
		m_credtypetargetType=targetType;
		m_configOptions=configOptions;
	}
	public String getAuthenticatingTargetType(){
	  return m_credtypetargetType;
	}
	public String getInstanceName(){
		return m_instanceName;
	}
	public void prepareData(PageSegmentContext pageSegmentContext)
	{
		return;
	}
	public void validate(PageSegmentContext psc)
	{
		return;
	}
	public List<EMCredentialAttribute> getAttributes() throws EMCredentialException
	{
		// Always throws InvalidInput here.
		throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "Subclass should implement this");
	}

	@Override
	public String getCredType()
	{
		return m_credType;
	}
	@Override
      public String getTargetType() {
		return m_targetType;
	}

	@Override
      public String getUser() {
		return "";
	}
	@Override
      public String getError() {
		return "";
	}
	
	public void setPasswordVerificationRequired(boolean param) {
		m_passwordVerificationRequired=param;		
	}
	public boolean isPasswordVerificationRequired() {
		return m_passwordVerificationRequired;		
	}
	
	@Override
	public void setAttributes(List<EMCredentialAttribute> attributes)
	{
		//no op
		return;
	}
	
	@Override
    public void setTargetName(String targetName,String  targetType) {
		m_targetName = targetName;
		m_targetType = targetType;
	}
	
	@Override
    public String getTargetName() {
		return m_targetName;
	}
	
	@Override
    public void setConfigOptions(HashMap options)
	{
	    m_configOptions = options;
	}

	/* Method used to query a configuration option
	 * If user does not specify anything, then an empty string is returned
	 */
	public String getOption(String name)
	{
	    if (m_configOptions == null)
	    	return "";
	    String s = (String)m_configOptions.get(name);
	    return (s == null) ? "" : s;
	}

	public String getRepositoryType()
	{
		return m_repositoryType;
	}

	public void setRepositoryType(String repositoryType)
	{
		m_repositoryType = repositoryType;
	}

	/**
	 * Returns the "PAM" constant so callers can set or compare the repository type with it.
	 */
	public String getRepoPAM()
	{
		return REPO_PAM;
	}

	public boolean isPAMRepositoryType()
	{
		// True only for the exact string "PAM"; setRepositoryType accepts any value.
		return REPO_PAM.equals(m_repositoryType);
	}

	/** The provider chosen, as "PROVIDER:..." (the provider's name before the colon). */
	public String getPamProvider()
	{
		return m_pamProvider;
	}

	public void setPamProvider(String pamProvider)
	{
		m_pamProvider = pamProvider;
	}

	public String getPamStorageCredKey()
	{
		return m_pamStorageCredKey;
	}

	public void setPamStorageCredKey(String pamStorageCredKey)
	{
		m_pamStorageCredKey = pamStorageCredKey;
	}

	public String getPamCredMapperGuid()
	{
		return m_pamCredMapperGuid;
	}

	public void setPamCredMapperGuid(String pamCredMapperGuid)
	{
		m_pamCredMapperGuid = pamCredMapperGuid;
	}

	/** The attributes that the chosen provider adds to the credential; an error when none were given. */
	public List<EMCredentialAttribute> getPamAttributes() throws EMCredentialException
	{
		// Only null is an error; an empty list is returned as is.
		if (m_pamAttributes == null)
			throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "No attributes of the privileged access manager given");
		return m_pamAttributes;
	}

	public void setPamAttributes(List<EMCredentialAttribute> pamAttributes)
	{
		m_pamAttributes = pamAttributes;
	}

	@Override
	public void clear()
	{
	}
}
