/*
 * Holds the localized labels of the credential region: table column headers, the two
 * named-credential choices and a dialog title. The constructor resolves each from the region
 * message bundle in the client's locale; setters can replace any label afterwards, and the static
 * lookup can be reused on its own.
 */
package oracle.sysman.db.provcommon.ui.regions.dbcred.beans;

import java.util.ResourceBundle;

import oracle.sysman.db.provcommon.ui.regions.dbcred.rb.DbProvCommonCredRegionMsg;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;

/**
 * UI Bean for DB Credential region
 *
 */
public class DbCredRegionUIDisplayValueBean 
{
	// lables displayed on database side of UI
	private String hostColumnDisplayValue        = null;
	private String targetNameColumnDisplayValue  = null;	
	private String credNameColumnDisplayValue    = null;
	private String sameForAllDisplayValue        = null;
	private String diffForEachDisplayValue       = null;
	private String addNewCredentialsTitle        = null;
	
	/**
	 * Each label is read once here, so a later change of client locale is not reflected unless a
	 * setter replaces it. A key absent from the bundle makes construction fail.
	 */
	public DbCredRegionUIDisplayValueBean()
	{
		// retrieve all display values from resource bundle
		this.hostColumnDisplayValue   = this.getResourceString("HOST_NAME_COL");
	    this.targetNameColumnDisplayValue = this.getResourceString("TARGET_NAME_COL");
	    this.credNameColumnDisplayValue   = this.getResourceString("CREDENTIAL_COL");
	    this.sameForAllDisplayValue       = this.getResourceString("SAME_FOR_ALL");
	    this.diffForEachDisplayValue      = this.getResourceString("DIFF_FOR_EACH");
	    this.addNewCredentialsTitle       = this.getResourceString("ADD_NEW_CRED_TITLE");
	   
	}
	
	public void setHostColumnDisplayValue(String hostColumnDisplayValue)
	{
		this.hostColumnDisplayValue = hostColumnDisplayValue;
	}

	public String getHostColumnDisplayValue()
	{
		return hostColumnDisplayValue;
	}

	public void setTargetNameColumnDisplayValue(String targetNameColumnDisplayValue)
	{
		this.targetNameColumnDisplayValue = targetNameColumnDisplayValue;
	}

	public String getTargetNameColumnDisplayValue()
	{
		return targetNameColumnDisplayValue;
	}

	public void setCredNameColumnDisplayValue(String credNameColumnDisplayValue)
	{
		this.credNameColumnDisplayValue = credNameColumnDisplayValue;
	}

	public String getCredNameColumnDisplayValue()
	{
		return credNameColumnDisplayValue;
	}

	public void setSameForAllDisplayValue(String sameForAllDisplayValue)
	{
		this.sameForAllDisplayValue = sameForAllDisplayValue;
	}

	public String getSameForAllDisplayValue()
	{
		return sameForAllDisplayValue;
	}

	public void setDiffForEachDisplayValue(String diffForEachDisplayValue)
	{
		this.diffForEachDisplayValue = diffForEachDisplayValue;
	}

	public String getDiffForEachDisplayValue()
	{
		return diffForEachDisplayValue;
	}
	
	/**
	 * Loads the bundle named after the message class for the locale the UI utility reports.
	 * getString throws MissingResourceException for an absent key rather than returning null.
	 */
	public static String getResourceString(String rscId)
	{
		ResourceBundle rb = ResourceBundle.getBundle(DbProvCommonCredRegionMsg.class.getName(), 
			DbProvCommonUIUtil.getClientLocale());	
		return rb.getString(rscId);	
	}

	/**
	 * Overrides the title resolved at construction; a null set here stays null, as nothing reloads
	 * it from the bundle.
	 */
	public void setAddNewCredentialsTitle(String addNewCredentialsTitle)
	{
		this.addNewCredentialsTitle = addNewCredentialsTitle;
	}

	public String getAddNewCredentialsTitle()
	{
		return addNewCredentialsTitle;
	}
}
