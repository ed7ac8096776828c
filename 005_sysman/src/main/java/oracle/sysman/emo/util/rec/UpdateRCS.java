/*
 * Records a database target's recovery catalog settings in the repository, either as shared
 * settings or for the job owner, and then either registers the target with the recovery catalog or
 * updates the target's RMAN record-keep time. execute reads job variables and target properties,
 * writes settings rows through the repository connection, and opens a target connection. When a
 * catalog is used, it builds a CatalogBean from getCatalogBeanObject and
 * getCatalogInfoFromDPVariable and hands it to CatalogController. Any exception rolls back the
 * repository connection and is rethrown as ProcedureException, and the target connection is closed
 * in finally.
 */
package oracle.sysman.emo.util.rec;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.rec.CatalogMsg;
import oracle.sysman.db.util.rec.CatalogBean;
import oracle.sysman.db.util.rec.CatalogController;
import oracle.sysman.db.util.rec.JobOutputWriter;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.hamanager.HAUtil;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.rec.vpc.VpcCatalogInfo;

public class UpdateRCS extends BrBaseDP implements Function
{
	private static EMLogger m_logger = new EMLogger("UpdateRCS.class");
	/**
	 * Built fresh on each execute call from the stored execution context and the repository
	 * connection; used for debug lines and for reporting a failed registration.
	 */
	JobOutputWriter writer;

	public Object execute(ExecutionContext execContext, Object[] arglist) throws ProcedureException
	{
		m_logger.debug("Starting UpdateRCS.execute()");
		EMConnection targetConn = null;
		Connection repConn = null;

		try
		{
			writeOutput(RecUtils.getHeader());
			// Stored before anything else because the writer below is built from
			// getExecutionContext().
			setExecutionContext(execContext);

			repConn = execContext.getConnection();
			writer = new JobOutputWriter(getExecutionContext(), repConn);
			ResourceBundle catalogBundle = ResourceBundle.getBundle(CatalogMsg.class.getName(), NLSUtil.getClientLocale());

			String emUser = execContext.getJobOwner();

			List<String> prmyDetails = new ArrayList<String>();
			boolean isPhysicalStandbyInMount = false;			
			VpcCatalogInfo vpcCatalogInfo = null;
			String rcCatalogGuid = null;
			String rcDbGuid = null;
			String rcCredGuid = null;
			String rcVersion = null;

			// A null argument list ends the job quietly with no settings written, although the
			// header has already gone to the output.
			if(arglist == null)
				return null;

			// An empty array fails here with an index exception, which the catch block turns into
			// a ProcedureException like any other error.
			if(! (arglist[0] instanceof Target)) 
			{
				m_logger.error("UpdateRCS.execute() Insufficient number of arguments or invalid arguments passed.");
				throw new IllegalArgumentException(m_resourceBundle.getString("INVALID_ARGUMENTS_ERROR"));
			}

			String isShared = getVariableValueAsString("IS_SHARED_SETTING");
			String isUsingRc =  getVariableValueAsString("IS_USING_RC");

			String keepRmanDays =  getVariableValueAsString("KEEP_RMAN_DAYS");			
			String catalogDbName = getVariableValueAsString("CATALOG_DB_NAME");
			String catalogDbType = getVariableValueAsString("CATALOG_DB_TYPE");
			List<String> emUsers = getVariableValueAsListOfString("EM_USER_LIST");
			Target dbTarget = (Target)arglist[0];
			String targetName = dbTarget.getName();
			String targetType = dbTarget.getType();

			String targetGuid = getTargetScalarValue(dbTarget, "TARGET_GUID");
			writer.writeDebugMsgToJobLog(MessageFormat.format(catalogBundle.getString("TARGET_DETAILS_MSG"),
					new String[]{targetName, targetType, targetGuid}));

			EMCredentialReference dbCredRef = getCredRef(dbTarget, "dbCred");
			EMCredentialReference hostCredRef = getCredRef(dbTarget, "dbHostCred");

			// Only a case-insensitive "TRUE" enables catalog use; null or any other value counts
			// as not using it.
			boolean rcUsed = "TRUE".equalsIgnoreCase(isUsingRc);

			String databaseRole = getTargetScalarValue(dbTarget, "TARGET_ROLE");
			m_logger.debug("Database role: " + databaseRole);
			// The primary details are collected only for a standby whose PRIMARY_MODE is MOUNTED
			// and only when a catalog is used. List order is fixed and read by index: 0 name, 1
			// type, 2 Data Guard status, 3 primary DB GUID, 4 RC_GUID, 5 connect string, 6 unique
			// name.
			if("Standby".equalsIgnoreCase(databaseRole) && rcUsed)
			{
				String openMode = getTargetScalarValue(dbTarget, "PRIMARY_MODE");
				if(openMode.equalsIgnoreCase("MOUNTED"))
				{
					isPhysicalStandbyInMount = true;
					String prmyDbUniqueName = getTargetScalarValue(dbTarget, "PRIMARY_UNQNAME");											
					prmyDetails = new ArrayList<String>();
					prmyDetails.add(getTargetScalarValue(dbTarget, "PRIMARY_TARGET_NAME"));
					prmyDetails.add(getTargetScalarValue(dbTarget, "PRIMARY_TARGET_TYPE"));
					String tmp = getTargetScalarValue(dbTarget, "PRIMARY_DG_STATUS");
					// Null or "NONE" in any case becomes an empty string, so "none" is stored as
					// "".
					if (tmp == null || tmp.equalsIgnoreCase("NONE"))
						tmp = "";
					prmyDetails.add(tmp);

					prmyDetails.add(getTargetScalarValue(dbTarget, "PRIMARY_DB_GUID")); 
					tmp = getVariableValueAsString("RC_GUID");
					if (tmp == null || tmp.equalsIgnoreCase("NONE"))
						tmp = "";
					prmyDetails.add(tmp);

					// Availability is checked on entries 0 and 1 before the connect string is
					// added, so a down primary stops the job before any settings row is written.
					if (!RecUtils.isTargetAvailable(repConn, prmyDetails.get(0), prmyDetails.get(1), false)) {
						throw new ProcedureException("Primary DB is not up for Target Name: " + targetName +
								" and Target Type: " + targetType);
					}

					String prmyConnString = getTargetScalarValue(dbTarget, "PRIMARY_CONN_STR");
					prmyDetails.add(prmyConnString);
					prmyDetails.add(prmyDbUniqueName);					
				}
			}

			// Without catalog use these stay null, so the settings rows below are written with a
			// null catalog GUID.
			if(rcUsed)
			{
				rcDbGuid = getVariableValueAsString("CATALOG_DB_GUID");
				rcCatalogGuid = getVariableValueAsString("RC_GUID");
				rcCredGuid = getVariableValueAsString("RC_CRED_GUID");
				rcVersion = getVariableValueAsString("RC_VERSION");
			}

			String hasSharedSettings = getTargetScalarValue(dbTarget, "HAS_SHARED_RCS");
			String hasUserSettings = getTargetScalarValue(dbTarget, "HAS_USER_RCS");
			boolean sharedSettingsAvailable = "YES".equalsIgnoreCase(hasSharedSettings);
			writer.writeDebugMsgToJobLog("HAS_SHARED_RCS" + " " + sharedSettingsAvailable);
			boolean userSettingsAvailable = "YES".equalsIgnoreCase(hasUserSettings);
			writer.writeDebugMsgToJobLog("HAS_USER_RCS" + " " + userSettingsAvailable);

			// Shared mode drops any per-user row, then updates or inserts the shared row with a
			// null user. Per-user mode only updates or inserts the row keyed by emUser. For
			// example, shared TRUE with HAS_USER_RCS YES and HAS_SHARED_RCS NO deletes the user
			// row and then inserts a shared row.
			if(isShared.equalsIgnoreCase("TRUE"))
			{
				if(userSettingsAvailable)
				{
					RecUtils.deleteRaConfigInfo(repConn, targetGuid);
					int count = RecUtils.deleteUserRecoveryCatalogSettings(repConn, targetGuid, emUser);
					m_logger.debug("Delete query count: " + count);
				}

				if(sharedSettingsAvailable)
				{
					// When both user and shared rows exist, deleteRaConfigInfo runs twice for the
					// same target.
					RecUtils.deleteRaConfigInfo(repConn, targetGuid);
					int count = RecUtils.updateRecoveryCatalogSettings(repConn, targetGuid, null, rcCatalogGuid, rcUsed, emUser);
					m_logger.debug("Shared Settings Update query count: " + count);
				}
				else
				{
					int count = RecUtils.insertRecoveryCatalogSettings(repConn, targetGuid, null, rcCatalogGuid, rcUsed, emUser);
					m_logger.debug("Shared Settings Insert query count: " + count);
				}
			}
			else
			{
				if(userSettingsAvailable)
				{
					RecUtils.deleteRaConfigInfo(repConn, targetGuid);
					int count = RecUtils.updateRecoveryCatalogSettings(repConn, targetGuid, emUser, rcCatalogGuid, rcUsed, emUser);
					m_logger.debug("User Settings Update query count: " + count);
				}
				else
				{
					int count = RecUtils.insertRecoveryCatalogSettings(repConn, targetGuid, emUser, rcCatalogGuid, rcUsed, emUser);
					m_logger.debug("User Settings Insert query count: " + count);
				}
			}

			// Opened only after the repository rows are written; if the connection fails, the
			// catch block calls repConn.rollback().
			targetConn = createTargetConnection(targetName, targetType, dbCredRef);

			if(rcUsed)
			{
				vpcCatalogInfo = getCatalogInfoFromDPVariable();

				String omsPerlPath = DBVerifyRemoteOp.getOMSPerlPath(getExecutionContext().getServletContext(), null);
				// The catalog credential is looked up from the RC_CRED_GUID variable together with
				// the catalog database name and type.
				EMCredentialReference vpcCredRef = HAUtil.getCredsReference(rcCredGuid, catalogDbName, catalogDbType, null);
				// Passes useRC true and useCF false. prmyDetails is still the empty list unless
				// the target is a mounted standby.
				CatalogBean catalogBean = getCatalogBeanObject(targetConn, (EMConnection)repConn, targetName, targetType,
						emUser, true, false, omsPerlPath, dbCredRef, hostCredRef, isPhysicalStandbyInMount, 
						vpcCredRef, vpcCatalogInfo, prmyDetails, catalogDbName, catalogDbType);

				CatalogController catalogController = new CatalogController();
				catalogController.onSaveSettingsJet(catalogBean, (EMConnection)repConn, targetConn);
				// The registration outcome is read from the bean after onSaveSettingsJet has run
				// on it.
				boolean isTargetRegistered = catalogBean.getTargetRegistered();

				if(isTargetRegistered)
				{
					writer.writeDebugMsgToJobLog(catalogBundle.getString("REGISTER_SUCCESS"));
				}
				else
				{
					String errMsg = catalogBean.getErrMsg();
					// The message is filled with target name, catalog name and the bean's error
					// text; any exception raised here goes to the catch block.
					writer.writeToErrLogAndThrowException(       
							MessageFormat.format(catalogBundle.getString("REGISTER_FAILED"), 		           
									new String[] {targetName, catalogDbName, errMsg}));
				}

				// Each listed user gets VIEW_TARGET on the catalog database GUID and
				// GET_CREDENTIAL on the catalog credential GUID.
				if((emUsers != null) && (!emUsers.isEmpty()))
				{					
					for(String user : emUsers)
					{
						RecUtils.grantAccess(repConn, user, "VIEW_TARGET", rcDbGuid);
						RecUtils.grantAccess(repConn, user, "GET_CREDENTIAL", rcCredGuid);
					}
				}
				else
					m_logger.info("EM USER to grant access list is empty or null.");
			}				
			else if (keepRmanDays != null && !keepRmanDays.isEmpty())
			{
				// Reached only without catalog use. A non-numeric value such as "abc" throws
				// NumberFormatException, which leads to rollback and a ProcedureException.
				int time = Integer.parseInt(keepRmanDays);
				m_logger.debug("Updating KEEP RMAN RECORD DAYS to: " + time);
				int count = RecUtils.updateRecordKeepTime(targetConn, time);
				m_logger.debug("Update RMANTime query count : " + count);
			}
			else
				m_logger.debug("Not updating KEEP RMAN time value as no value is provided.");
		}
		catch(Exception e)
		{
			m_logger.error("Error in UpdateRCS.execute(): ", e);

			// A rollback failure is only logged, so the original error is still the one rethrown.
			try
			{
				if(repConn != null)
					repConn.rollback();
			}
			catch(SQLException sq)
			{
				m_logger.error("Error when rolling back queries: ", sq);
			}

			writeOutput(e.toString());
			// Only the message is carried over, not the original exception as cause.
			throw new ProcedureException(e.getMessage());
		}
		finally
		{
			try
			{
				// Only the target connection is closed here; repConn comes from the execution
				// context and is left open.
				if(targetConn != null)
					targetConn.close();
			}
			catch (SQLException e)
			{
				m_logger.error("Error closing connection in UpdateRCS, ", e);
			}
		}

		return null;
	}

	private boolean isNullOrEmpty(String value)
	{
		return ((value == null) || (value.isEmpty()));
	}

	/**
	 * Returns the catalog bean given the specified arguments
	 * to be used to register or unregister database target with recovery catalog database
	 * @param targetConn connection to the target for which
	 * the recovery catalog is being set or unset up
	 * @param emRepoConn connection to the repository
	 * @param targetName name of the target
	 * @param targetType name of the target type
	 * @param emUser name of em user
	 * @param useRC user wishes to use recovery catalog
	 * @param useCF user wishes to use control file
	 * @param omsPerlPath path of the OMS perl
	 * @param dbCredRef database credential ref
	 * @param prmyDetails primary of physical standby details if target is physical standby database
	 * @param hostCredRef host credential ref
	 * @param vpcCatalogInfo for storing vpc details
	 * @return CatalogBean object for registering or unregistering database target with recovery catalog database
	 * @throws Exception exception thrown while building the catalog bean
	 */
	private CatalogBean getCatalogBeanObject(
			EMConnection targetConn,
			EMConnection emRepoConn,
			String targetName, 
			String targetType, 
			String emUser, 
			boolean useRC, 
			boolean useCF, 
			String omsPerlPath, 
			EMCredentialReference dbCredRef,
			EMCredentialReference hostCredRef,
			boolean isPhysicalStandbyInMount,
			EMCredentialReference vpcCredRef,
			VpcCatalogInfo vpcCatalogInfo, List<String> prmyDetails,
			String catalogDbName, String catalogDbType) throws Exception {

		CatalogBean catalogBean = new CatalogBean();
		// The name, type and user are set before initialize is called with both connections.
		catalogBean.setJetPageRequest(true);
		catalogBean.setTargetName(targetName);
		catalogBean.setTargetType(targetType);
		catalogBean.setEMUserName(emUser);
		catalogBean.setTNSDescriptor("");
		catalogBean.initialize(targetConn, emRepoConn,targetName,targetType);
		catalogBean.setUseRC(useRC);
		
		CatalogInfo catalogInfo=catalogBean.getCatalogInfo();
		// When the job supplies no catalog connect string, a descriptor is looked up in the
		// repository from the catalog database name and type.
		String rcConnectStr = vpcCatalogInfo.getRcvcatConnectStr(); 
		if (rcConnectStr == null || rcConnectStr.isEmpty())
			rcConnectStr =DBJobObject.getConnectDescriptor(catalogDbName, catalogDbType, emRepoConn); 
		if(vpcCatalogInfo != null) {
			// The password argument carries the RC_CRED_GUID value placed there by
			// getCatalogInfoFromDPVariable.
			catalogInfo.initRCInfo(useRC, vpcCatalogInfo.getRcvcatUsername(),
					vpcCatalogInfo.getRcvcatPassword(), 
					rcConnectStr ,
					vpcCatalogInfo.getRcvcatGuid(), 
					vpcCatalogInfo.getTargetGuid(), 
					vpcCatalogInfo.getDatabaseName(),
					vpcCatalogInfo.getTargetType(), 
					vpcCatalogInfo.getTargetTypeDisplayName(), 
					vpcCatalogInfo.getRcCredsGUID(), 
					catalogBean.getCommonMsgBundle());
		}
		  	
		catalogBean.setRCCredRef(vpcCredRef);

		catalogBean.setOMSPerlPath(omsPerlPath);

		//set database and host cred ref
		catalogBean.setDBCredRef(dbCredRef);
		catalogBean.setHostCredRef(hostCredRef);
		catalogBean.setEMUserName(emUser);
		catalogBean.setIsStandbyInMount(isPhysicalStandbyInMount);
		catalogBean.setPrmyDetails(prmyDetails);
		return catalogBean;
				
	}

	/**
	 * Every job variable this class reads passes through here, so each name and value is echoed to
	 * the job output.
	 */
	@Override
	public String getVariableValueAsString(String variableName)
	{
		String variableValue = super.getVariableValueAsString(variableName);
		writeOutput(variableName + " : " + variableValue);
		return variableValue;
	}

	//builds the recovery catalog details from the job variables
	private VpcCatalogInfo getCatalogInfoFromDPVariable()
	{
		VpcCatalogInfo vpcCatalogInfo = null;

		String rcCatalogGuid = getVariableValueAsString("RC_GUID");

		String rcvcatUserName =  getVariableValueAsString("VPC_USER");
		// An empty or missing VPC_USER falls back to BASE_CATALOG_USER.
		if(rcvcatUserName==null || rcvcatUserName.isEmpty())
			rcvcatUserName = getVariableValueAsString("BASE_CATALOG_USER");

		String rcvcatPassword = getVariableValueAsString("RC_CRED_GUID");	 //the credential guid is passed in place of the password
		String rcvcatConnectStr = getVariableValueAsString("RC_CONNECT_STR"); 
		String rcvcatVersion = getVariableValueAsString("RC_VERSION");
		String targetGuid = getVariableValueAsString("CATALOG_DB_GUID"); 
		String vpcbaseGuid = getVariableValueAsString("VPC_BASE_GUID");
		String databaseName = getVariableValueAsString("CATALOG_DB_NAME");

		String targetTypeDisplayName = getVariableValueAsString("RC_DB_TYPE_DISPLAY_NAME"); 
		String targetType = getVariableValueAsString("CATALOG_DB_TYPE"); 
		String hostName = getVariableValueAsString("RC_HOST_NAME"); 
		String availibility = getVariableValueAsString("RC_DB_STATUS"); 
		String rcCredsGUID = getVariableValueAsString("RC_CRED_GUID"); 

		// The argument order differs from the read order: vpcbaseGuid goes after databaseName, and
		// RC_CRED_GUID fills both the password and the last slot.
		vpcCatalogInfo = new VpcCatalogInfo(rcCatalogGuid, rcvcatUserName, rcvcatPassword, rcvcatConnectStr,
				rcvcatVersion,  targetGuid, databaseName, vpcbaseGuid,targetTypeDisplayName,
				targetType,hostName, availibility, rcCredsGUID);

		return vpcCatalogInfo;

	}

}
