package oracle.sysman.db.appdatamodels.ui;

import java.sql.Connection;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.db.appdatamodels.model.applicationModule.ADMSQLBean;
import oracle.sysman.db.appdatamodels.pojo.beans.TSDPPushResultBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * ADMTSDPExportBean class represents the taskflow jsff.
 * Currently used for capturing credentials and issuing the export to TSDP request.
 **/

public class ADMTSDPExportBean
{
	/**
	 * For accessing the logger.
	 */
	private static Logger m_log = Logger.getLogger(ADMTSDPExportBean.class);

	/**
	 * For resolve bean requests.
	 */
	private String ddrmId = null;
	private String targetName = null;
	private String targetType = "oracle_database";
	private String targetGuid = null;
	private EMCredsSegmentBean dbCredsBean = null;
	
	public ADMTSDPExportBean() 
	{
		super();
	}
	
	/**
	 * Set the DDRM id.
	 * @param ddrmId The DDRM id. 
	 */
	public void setDdrmId(String ddrmId) 
	{
		this.ddrmId = ddrmId;
	}
	
	
	/**
	 * Get the DDRM id.
	 * @return The DDRM id.
	 */
	public String getDdrmId() 
	{
		return ddrmId;
	}
	
	/**
	 * Set the target name.
	 * @param targetName The target name. 
	 */
	public void setTargetName(String targetName) 
	{
		this.targetName = targetName;
	}

	/**
	 * Get the target name.
	 * @return The target name.
	 */
	public String getTargetName() 
	{
		return targetName;
	}
	
	
	/**
	 * Set the target type.
	 * @param targetType The target type. 
	 */
	public void setTargetType(String targetType) 
	{
		this.targetType = targetType;
	}
	
	
	/**
	 * Get the target type.
	 * @return The target type.
	 */
	public String getTargetType()
	{
		return targetType;
	}
	
	/**
	 * Set the target guid.
	 * @param targetGuid The target guid. 
	 */
	public void setTargetGuid(String targetGuid) 
	{
		this.targetGuid = targetGuid;
	}
	
	/**
	 * Get the target guid.
	 * @return The target guid.
	 */
	public String getTargetGuid()
	{
		return targetGuid;
	}
	
	/**
	 * Getter to return the EMCredsSegmentBean.
	 * @return The EMCredsSegmentBean.
	 */
	public EMCredsSegmentBean getDbCredsBean() 
	{
		// Built lazily on first access from the current target name and type, then cached, so
		// target fields set after the first call do not change the credential segment.
		if (dbCredsBean == null)
		{
			String msg = ADMUiUtils.getMessage("PROVIDE_DB_CREDENTIALS",targetName);
			dbCredsBean = ADMUiUtils.initDbCredsBean(targetName, targetType, msg, false);
		}
		return dbCredsBean;
	}


	/**
	 * Method to handle button Click events.
	 * If the OK button is pressed, check the credentials, persist as needed, and issue the request to 
	 * actually export the data to TSDP.
	 * @param actionEvent The event with the button id that was pressed. 
	 */
	public void actionListener(ActionEvent actionEvent)
	{
		String id = actionEvent.getComponent().getId();
		if ("cbok".equals(id)) 
		{
			try 
			{
				// Relies on getDbCredsBean having been called first (normally by the page
				// rendering the credential region); dbCredsBean is never created here.
				EMCredential emc = dbCredsBean.getCredentialReference().getCredential();
				// The connection is opened before credentials are persisted, so credentials are
				// only stored once they have produced a connection.
				Connection dbConn = ADMSQLBean.getTargetDBConnection(targetName, targetType, emc);
				
				//Persist the credentials; a failure here is only logged.
				try
				{
					ADMSQLBean.persistCredentials(dbCredsBean); 
				}
				catch (Exception e1)
				{
					m_log.warning(e1.getMessage(),e1);
				}
				
				//Will return null if problems arise; the dialog then stays open.
				TSDPPushResultBean retval = ADMTSDPHomeBean.exportToTSDP(dbConn,Integer.parseInt(ddrmId),targetGuid);
				if (null != retval)
				{
					AdfFacesContext.getCurrentInstance().returnFromDialog(retval, null);
				}
			}
			catch (Exception e1)
			{
				String msg = null;
				// A message-less exception is logged as severe with a generic text; one with a
				// message is logged as a warning and its message is shown to the user.
				if (null == e1.getMessage())
				{
	    			msg = ADMUiUtils.getMessage("DATABASE_LOGIN_EXCEPTION");
	    			m_log.severe(msg, e1);
				}
				else
				{
					msg = ADMUiUtils.getMessage("DB_LOGIN_EXC_FOR_DB",e1.getMessage());
					m_log.warning(msg,e1);
				}
    			AdfUtil.showMessageDialog(
    				AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
			}
		}
	}
}
