package oracle.sysman.db.provcommon.ui.regions.dbcred.beans;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.provcommon.pojo.beans.pdp.DbProvCommonPDPChecker;
import oracle.sysman.db.provcommon.pojo.beans.pdp.DbProvCommonPDPNotFoundException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.regions.dbcred.rb.DbProvCommonCredRegionMsg;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class acts an the input/output bean for the DB Cred
 * region. 
 *
 */
public class DbCredRegionInputParam 
{
	// Constants
	private static final String PREF_CRED_DD_ID   = "soc1";
	/**
	 * Component ids below are appended to the table and row index to address a message at one cell
	 * of the credential table.
	 */
	private static final String CRED_TABLE_ID     = "tb1";
	private static final String GL_NAMED_CRED_ID  = "glcredsoc";
	private static final String TGT_NAMED_CRED_ID = "tgtcredsoc";
	
	public enum CredentialOption {
		PREFERRED, NAMED_CREDENTIALS};
	 
	public enum NamedCredOption {
		SAME_FOR_ALL, DIFF_FOR_EACH};
		
	/// Private members	
	// default row data list
	private List<DbCredRegionRowData>  rowDataList        = null;
	private String					   targetType         = null;
	private String					   instanceName       = null;
	private CredentialOption 	       defaultCredOpt       = CredentialOption.PREFERRED;
	private String                     prefCredSetName      = null;
	private boolean 				   rootCred             = false;
	private boolean                    locked               = false;
	private boolean                    isOperator           = false;
	private boolean 				   useHostTargetTypeForNamedCred = false;
	
	// only used if Named Creds option selected by user
	private NamedCredOption		     namedCredOptSelected      = NamedCredOption.SAME_FOR_ALL;	
	private DbProvCommonCredData   sameForAllNamedCredData   = null;
	
	// JSF related data
	private DbCredRegionUIDisplayValueBean displayData = null;  // to support I18N
	private String                         templateId  = null;
	private String                         regionId    = null;
	
	// constants
	private static final String DEFAULT_CMD = "%perlbin%/perl -e exit 0";
	private static final Logger logger = Logger.getLogger (DbCredRegionInputParam.class);

	public DbCredRegionInputParam()
	{
		// Default target type to host. Caller may set it to differ
		this.targetType = "host";
		this.displayData = new DbCredRegionUIDisplayValueBean();
	}
	
	/////////////// Public Interface starts ///////////	
	public void setRowDataList(List<DbCredRegionRowData> rowDataList)
	{
		this.rowDataList = rowDataList;
	}

	public List<DbCredRegionRowData> getRowDataList()
	{
		return rowDataList;
	}

	public void setTargetType( String targetType )
	{
		this.targetType = targetType;
	}

	public String getTargetType()
	{
		return targetType;
	}

	/**
	 * Returns "host" when the flag is set, so named credentials can be checked against the host
	 * instead of the row's own target type.
	 */
	public String getTargetTypeForNamedCred()
	{
		String tgtType = isUseHostTargetTypeForNamedCred()?"host":targetType; 
		return tgtType;
	}
	public void setInstanceName( String instanceName )
	{
		this.instanceName = instanceName;
	}

	public String getInstanceName()
	{
		return instanceName;
	}

	public void setDefaultCredOpt( CredentialOption defaultCredOpt )
	{
		this.defaultCredOpt = defaultCredOpt;
	}

	public CredentialOption getDefaultCredOpt()
	{
		return defaultCredOpt;
	}

	public void setPrefCredSetName( String prefCredSelected )
	{
		this.prefCredSetName = prefCredSelected;
	}

	public String getPrefCredSetName()
	{
		return prefCredSetName;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public boolean isLocked() {
		return locked;
	}

	public void setIsOperator(boolean isOperator) {
		this.isOperator = isOperator;
	}

	public boolean isIsOperator() {
		return isOperator;
	}

	public void setSameForAllNamedCredData(DbProvCommonCredData sameForAllNamedCredData)
	{
		this.sameForAllNamedCredData = sameForAllNamedCredData;
	}

	public DbProvCommonCredData getSameForAllNamedCredData()
	{
		return sameForAllNamedCredData;
	}

	public void setNamedCredOptSelected(NamedCredOption namedCredOptSelected)
	{
		this.namedCredOptSelected = namedCredOptSelected;
	}

	public NamedCredOption getNamedCredOptSelected()
	{
		return namedCredOptSelected;
	}

	public void setDisplayData(DbCredRegionUIDisplayValueBean displayData)
	{
		this.displayData = displayData;
	}

	public DbCredRegionUIDisplayValueBean getDisplayData()
	{
		return displayData;
	}
	/////////////// Public Interface ends /////////
	
	// This method validates that user has made the correct selection for the preferred credentials.
	// Depending on the GUI selection, the credentials are validated using the credential reference
	public boolean validateData()
	{	
		boolean retval = true;
		DbProvCommonCredData credData = null;
		
		// Throws NullPointerException if defaultCredOpt was set to null; rowDataList must also be
		// set before validating.
		if(this.defaultCredOpt.equals(CredentialOption.NAMED_CREDENTIALS))
		{
			// select the credential selection drop down based on the named cred option selected
			String credOptSelId = namedCredOptSelected.equals(NamedCredOption.DIFF_FOR_EACH)?TGT_NAMED_CRED_ID:GL_NAMED_CRED_ID;
			
			for(int i=0; i<rowDataList.size(); i++)
			{
				DbCredRegionRowData rowData = rowDataList.get(i);
				
				// credData retrieval depends on whether the named cred option SAME_FOR_ALL or DIFF_FOR_EACH
				credData = this.namedCredOptSelected.equals(NamedCredOption.DIFF_FOR_EACH) ? 
					rowData.getCredData() : this.sameForAllNamedCredData;

				// Named credentials are tested against the target name, while the preferred branch
				// below uses the internal target name.
				String tgtName = targetType.equals("host") ? rowData.getHostName() : rowData.getTargetName();
				
				// If credData is null, that means no named credentials have been selected for this row.
				// Create a red colored message in the display table
				if(credData == null)
				{
					this.addErrorMessageForNamedCred(i, tgtName, credOptSelId, "NAMED_CRED_EMPTY_ERR_MSG_SUMM", "NAMED_CRED_EMPTY_ERR_MSG_DESC", null);
					retval = false;
				}
				else
				{
					EMTestResult result = null;
					try
					{
						// create the credential reference object using the named credential information
						EMCredentialReferenceForCredName credReference = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(
							credData.getCredOwner(), credData.getCredName(), null, EMCredentialObjectFactory.createDefaultActivity());
						
						// Now call the validatecredential api with the credential reference and the row target name.
						// This will verify that the selected credential is correct.
						result = DbProvCommonUtil.validateTargetCredential(tgtName, this.targetType, credReference);
						
						// A null result is treated as success; only a nonzero exit code marks the
						// row invalid.
						if(result != null && (result.getExitCode() != 0))
						{
							// add error message in table if the selected credential is incorrect
							this.addErrorMessageForNamedCred(i, tgtName, credOptSelId, "NAMED_CRED_INCORRECT_ERR_MSG_SUMM", "NAMED_CRED_INCORRECT_ERR_MSG_DESC", result.getOutput());
							retval = false;
						}							
					}
					catch(EMCredentialException e)
					{
						this.addErrorMessageForNamedCred(i, tgtName, credOptSelId, "NAMED_CRED_INCORRECT_ERR_MSG_SUMM", "NAMED_CRED_INCORRECT_ERR_MSG_DESC", e.getMessage());
						retval = false;							
					}	
				}			
			}
		}
		else
		{
			// A failure building the shared reference is only logged, so retval stays true and no
			// row is checked.
			try
			{
				// create the credential reference object using the preferred credential set name and the target type
				EMCredentialReferenceForCredSet credRefForCredSet = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(
					this.targetType, this.prefCredSetName, null, EMCredentialObjectFactory.createDefaultActivity());
				
				// through each row in the page and validate the credentials
				for(int i=0; i<rowDataList.size(); i++)
				{
					EMTestResult result = null;
					DbCredRegionRowData rowData = rowDataList.get(i);
					credData = rowData.getCredData();						
					// The same reference object is reused and retargeted for each row, so this set
					// must come before getCredential and validation.
					String tgtName = targetType.equals("host") ? rowData.getHostName() : rowData.getInternalTargetName();
					credRefForCredSet.setTargetName(tgtName);
					
					// if the credential set name is invalid or the credentials have not been saved, the getCredential api will fail. 
					EMCredential emCredential = null;
					try
					{
						emCredential = credRefForCredSet.getCredential();
					}
					catch(EMCredentialException e)
					{
						// add error message saying credentials have not been saved
						this.addErrorMessageForPrefCred(this.prefCredSetName, "PREFERRED_CRED_EMPTY_ERR_MSG_SUMM", "PREFERRED_CRED_EMPTY_ERR_MSG_DESC", null);
						retval = false;
						// Skips validation for this row but keeps checking the rest, so every
						// failing row gets reported.
						continue;						
					}
						
					// make sure emCredential returned is not null. if credential set has not been saved yet, this can become null
					if(emCredential != null)
					{
						// Now call the validatecredential api with the credential reference and the row target name.
						// This will verify that the selected credential is correct.
						try
						{
							result = DbProvCommonUtil.validateTargetCredential(
								tgtName, this.targetType, credRefForCredSet);
						}
						catch(EMCredentialException e)
						{
							// add error message
							this.addErrorMessageForPrefCred(this.prefCredSetName, "PREFERRED_CRED_INVALID_ERR_MSG_SUMM", "PREFERRED_CRED_INVALID_ERR_MSG_DESC", e.getMessage());
							retval = false;
							continue;						
						}
					
						// add error message in table if the selected credential is incorrect
						if(result != null && (result.getExitCode() != 0))
						{
							// Unlike the two messages above, this one is formatted with the target
							// name rather than the credential set name.
							this.addErrorMessageForPrefCred(tgtName, "PREFERRED_CRED_INVALID_ERR_MSG_SUMM", "PREFERRED_CRED_INVALID_ERR_MSG_DESC", result.getOutput());
							retval = false;
						}
					}
				}
			}
			catch(EMCredentialException e)
			{
				logger.severe("Error occured while fetching preferred credentials", e);
			}
		}
		
		// root cred is selected. Perform PDP validation
		if(this.rootCred)
		{
			try
			{
				if( ! validatePDPSettings())
				{
					retval = false;
				}
			}
			catch(SQLException e)
			{
				logger.severe("Error occured while fetching repos connection." + e.getMessage(), e);
			}
		}
		return retval;
	}

	public void setTemplateId(String templateId)
	{
		this.templateId = templateId;
	}

	public void setRegionId(String regionId)
	{
		this.regionId = regionId;
	}

	public String getRegionId()
	{
		return regionId;
	}

	/** No caller restricts the database credentials to the SYSDBA role. */
	public boolean isSysdbaRoleOnly()
	{
		return false;
	}

	/** Null: the credentials authenticate on the target type itself. */
	public String getAuthenticatingTargetType()
	{
		return null;
	}

	/** The user may switch between one credential for all and one for each target. */
	public boolean isEnableSwitchNamedCredOpt()
	{
		return true;
	}

	/** The option kept when switching is disabled: the one selected. */
	public NamedCredOption getNameCredOptWhenDisableSwitchNamedCredOpt()
	{
		return namedCredOptSelected;
	}
	
	// private methods
	private void addErrorMessageForNamedCred(int index, String tgtName, String credOptSelId, String errMsgId, String errMsg, String extraMsg)
	{
		String ID_SEP   = ":";
		String completeId = "";
		
		// first build the complete id using the template and region ids passed
		// do not use null pointers while building the id. just skip the id that
		// is null
		completeId = DbProvCommonUtil.isNullOrEmpty(this.templateId)?"":this.templateId+ID_SEP;
		completeId += DbProvCommonUtil.isNullOrEmpty(this.regionId)?"":this.regionId+ID_SEP+"0"+ID_SEP;
		completeId = completeId + CRED_TABLE_ID + ID_SEP + index + ID_SEP + credOptSelId;
			
		// The resource text takes the target name as argument {0}; extraMsg, when present, is
		// appended after a space.
		String errMsgs = MessageFormat.format(this.getCredRegionRscString(errMsg), tgtName);
		String errMsgDetail = DbProvCommonUtil.isNullOrEmpty(extraMsg) ? errMsgs : errMsgs+" "+extraMsg;
		DbProvCommonUIUtil.addErrorMessage( completeId, 
			this.getCredRegionRscString(errMsgId),errMsgDetail );
	}
	
	/**
	 * Same id layout as the named credential variant, but ending in the single drop down id
	 * instead of a table cell.
	 */
	private void addErrorMessageForPrefCred(String tgtOrCredSetName, String errMsgId, String errMsg, String extraMsg)
	{
		String ID_SEP   = ":";
		String completeId = "";
		
		// first build the complete id using the template and region ids passed
		// do not use null pointers while building the id. just skip the id that
		// is null
		completeId = DbProvCommonUtil.isNullOrEmpty(this.templateId)?"":this.templateId+ID_SEP;
		completeId += DbProvCommonUtil.isNullOrEmpty(this.regionId)?"":this.regionId+ID_SEP+"0"+ID_SEP;
		completeId = completeId + DbCredRegionInputParam.PREF_CRED_DD_ID;
			
		String errMsgs = MessageFormat.format(this.getCredRegionRscString(errMsg), tgtOrCredSetName);
		String errMsgDetail = DbProvCommonUtil.isNullOrEmpty(extraMsg) ? errMsgs : errMsgs+" "+extraMsg;
		DbProvCommonUIUtil.addErrorMessage( completeId, 
			this.getCredRegionRscString(errMsgId),errMsgDetail );
	}
	
	private boolean validatePDPSettings() throws SQLException
	{
		boolean retval = true;
		
		DbProvCommonPDPChecker pdpChecker = new DbProvCommonPDPChecker();
		List<String> hostList = null;
		List<String> prefCredErrHostList = new ArrayList<String>();
		
		// get the repository connection and check pdp settings for PDP intialization
		EMSecurityContext.getSecurityContext();
		// The repository connection is not closed here.
		Connection conn = EMSecurityContext.getConnection();
		
		// check the pdp settings host by host
		String credOptSelId = namedCredOptSelected.equals(NamedCredOption.DIFF_FOR_EACH)?TGT_NAMED_CRED_ID:GL_NAMED_CRED_ID;
		DbCredRegionRowData rowData = null;
		for(int i=0; i<rowDataList.size(); i++)
		{
			rowData = rowDataList.get(i);
			// Each host is checked on its own so a failure can be tied to row index i.
			hostList = new ArrayList<String>();
			hostList.add( rowData.getHostName() );
			
			// call the standard pdp settings check method
			try
			{
				pdpChecker.validatePDPSettingsForHosts(conn, hostList);
			}
			catch(DbProvCommonPDPNotFoundException e)
			{
				retval = false;
				List<String> errHostList = e.getHostWithoutPDP();
				if((errHostList!=null) && (errHostList.size()>0))
				{
					// Named credential errors go to the row's cell; preferred credential errors
					// are gathered and shown once on the drop down.
					if(this.defaultCredOpt.equals(CredentialOption.NAMED_CREDENTIALS))
					{
						// add error indicator to display table if named credential option selected
						this.addErrorMessageForNamedCred(i, errHostList.get(0), credOptSelId, "PRIV_DELEGATIOM_ERR_MSG_HDR", "PRIV_DELEGATIOM_ERR_MSG", null);
					}
					else
					{
						// Only the first host the checker reports is kept for each row.
						prefCredErrHostList.add(errHostList.get(0));
					}
				}
			}
			
		}
		
		// if preferred credentials have been selected, create the error message and put it on top of the
		// credential selection drop down
		if((this.defaultCredOpt.equals(CredentialOption.PREFERRED)) && (prefCredErrHostList!=null) && (prefCredErrHostList.size()>0))
		{
			this.addErrorMessageForPrefCred(
				DbProvCommonUtil.implodeList(prefCredErrHostList, ","), 
				"PRIV_DELEGATIOM_ERR_MSG_HDR", "PRIV_DELEGATIOM_ERR_MSG", null);
		}
		return retval;
	}
	
	private String getCredRegionRscString(String rscId)
	{
		// Uses the locale of the current request, while the display bean uses the client locale.
		ResourceBundle rb = NLSUtil.getBundle(DbProvCommonCredRegionMsg.class.getName(), 
			DbProvCommonUIUtil.getRequest());	
		return rb.getString(rscId);	
	}

	public void setUseHostTargetTypeForNamedCred(
	                                             boolean useHostTargetTypeForNamedCred)
	{
		this.useHostTargetTypeForNamedCred = useHostTargetTypeForNamedCred;
	}

	public boolean isUseHostTargetTypeForNamedCred()
	{
		return useHostTargetTypeForNamedCred;
	}

	public void setRootCred(boolean rootCred)
	{
		this.rootCred = rootCred;
	}

	public boolean isRootCred()
	{
		return rootCred;
	}
}
