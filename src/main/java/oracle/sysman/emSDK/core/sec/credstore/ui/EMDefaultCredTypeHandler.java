package oracle.sysman.emSDK.core.sec.credstore.ui;

import java.util.HashMap;
import java.util.List;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;

/**
 * Base handler with no-op UI hooks; subclasses must override getAttributes, which otherwise always
 * throws.
 */
public class EMDefaultCredTypeHandler implements EMUICredTypeHandler
{
	private String m_instanceName = null;
	private String m_credtypetargetType = null;
	private String m_credType = null;
	private HashMap m_configOptions = null;
	private String m_targetName = null;
	private String m_targetType = null;
	/**
	 * Password verification is required unless it is switched off.
	 */
	private boolean m_passwordVerificationRequired=true;
	
	public void init(String instanceName, String targetType, String credType,HashMap configOptions)
	{
		m_instanceName = instanceName;
		m_credType = credType;
		m_credtypetargetType=targetType;
		m_configOptions=configOptions;
	}
	/**
	 * Returns the target type given to init, which may differ from the one set through
	 * setTargetName.
	 */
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
		throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "Subclass should implement this");
	}

	@Override
	public String getCredType()
	{
		return m_credType;
	}
	/**
	 * Stays null until setTargetName is called.
	 */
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

	@Override
	public void clear()
	{
	}
}
