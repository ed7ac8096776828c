/*
 * Contract for the UI handler of one credential type, set up by init with instance name,
 * authenticating target type, credential type and options. prepareData and validate take the page
 * segment context, and getAttributes and setAttributes move the credential's attribute values in
 * and out.
 */
package oracle.sysman.emSDK.core.sec.credstore.ui;

import java.util.HashMap;
import java.util.List;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;

public interface EMUICredTypeHandler
{
	public void prepareData(PageSegmentContext pageSegmentContext);
	public void validate(PageSegmentContext psc);
	public List<EMCredentialAttribute> getAttributes() throws EMCredentialException;
	public void setAttributes(List<EMCredentialAttribute> attributes);
	public void init(String instanceName, String targetType, String credType, HashMap configOptions);
	public String getCredType();
	public String getAuthenticatingTargetType();
	public String getUser();
	public String getInstanceName();
	public String getError();
	public void setPasswordVerificationRequired(boolean param);
	public boolean isPasswordVerificationRequired();
	/**
	 * Target type given here is separate from the authenticating target type passed to init;
	 * EMDefaultCredTypeHandler returns them from different getters.
	 */
	public void setTargetName(String targetName,String  targetType);
	public String getTargetName();
	public String getTargetType();
	public void setConfigOptions(HashMap options);
	public void clear();
}
