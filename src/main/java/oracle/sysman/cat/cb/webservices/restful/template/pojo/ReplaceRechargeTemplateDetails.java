/*
 * Request details for replacing a recharge template, adding to the create details a flag for
 * making a new version and a user version label.
 */
package oracle.sysman.cat.cb.webservices.restful.template.pojo;

import oracle.sysman.cat.webservices.restful.common.exception.BadRequestException;

public class ReplaceRechargeTemplateDetails extends CreateRechargeTemplateDetails{
	
	/**
	 * Defaults to false when the flag is never set.
	 */
	boolean isForCreateNewVersion = false;	
	String userTemplateVersion;
	
	public boolean getIsForCreateNewVersion() {
		return isForCreateNewVersion;
	}
	public void setIsForCreateNewVersion(boolean p_isForCreateNewVersion) {
		isForCreateNewVersion = p_isForCreateNewVersion;
	}
	public String getUserTemplateVersion() {
		return userTemplateVersion;
	}
	public void setUserTemplateVersion( String p_userTemplateVersion) {
		userTemplateVersion = p_userTemplateVersion;
	}
	/**
	 * Overridden with an empty body, so this method throws no BadRequestException.
	 */
	@Override
	public void validate() throws BadRequestException {
		
	}

}
