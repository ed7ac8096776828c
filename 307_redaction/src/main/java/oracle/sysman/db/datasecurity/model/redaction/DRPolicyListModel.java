package oracle.sysman.db.datasecurity.model.redaction;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.faces.context.FacesContext;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.util.check.CheckFailedException;

/**
 * Page model for the data redaction policy list. It holds the search criteria, the cached policy
 * list and the flags that decide whether the sensitive-type procedure can be created or executed
 * on the target.
 */
public class DRPolicyListModel extends EMObject
{
	private static final Log4jLogger s_log = Log4jLogger.getInstance(DRPolicyListModel.class);
	/**
	 * store data redaction search criteria object schema in search criteria.
	 */
	private String searchParamObjSchema = "%";
	/**
	 * store data redaction search criteria object name in search criteria.
	 */
	private String searchParamObjName = "%";
	/**
	 * store data redaction search criteria policy name in search criteria.
	 */
	private String searchParamPolicyName = "%";

	/**
	 * data redaction policy list contains data redaction policies.
	 */
	public List<DRPolicyModel> policiesList =null;

	/**
	 * whether the cached policy list holds the result of a narrowed search.
	 */
	private boolean policiesListFiltered = false;

	/**
	 * whether the monitoring procedure exists.
	 */
	private boolean procedureExists = false;
	
	/**
	 * instruction text shown to the user about credentials.
	 */
	private String credentialInstruction = "";

	/**
	 * Credential Segment Bean expression instance.
	 */
	private EMCredsSegmentBean credsSegmentBean = null;

	/**
	 * contains the user needs to create monitoring procedure message.
	 */
	private String monitoringCreateProcMsg = "";

	/**
	 * does user has privilege to create procedure.
	 */
	private boolean userPrivToCreateProcedure = false;

	/**
	 * does user has privilege to execute procedure.
	 */
	private boolean userPrivToExecuteProcedure = false;

	private boolean DBVersion122 = false;
	private boolean DBVersion121 = false;
	private boolean dvEnabled = false;

	public DRPolicyListModel()
	{

	}

	/**
	 * get Current EMConnection.
	 * @param sTargetName
	 *          The name of the target.
	 * @param sTargetType
	 *          The type of the target.
	 */
	public EMConnection getEMTargetConnection(String sTargetName, String sTargetType)
	{
		FacesContext.getCurrentInstance();
		EMSecurityContext currentEMSecurityContext = EMSecurityContext.getSecurityContext();
		EMTargetConnection targetConn = null;
		EMConnection conn = null;
		targetConn = currentEMSecurityContext.getTargetConnection(sTargetName, sTargetType);
		// The target connection is cast to EMConnection because the version checks and
		// DataRedactionMgr calls below need that type.
		conn= (EMConnection)targetConn.getConnection();
		return conn;
	}

	/**
	 * get current EMTargetConnection.
	 * Now it is using the current target name and type stored in the context of the model.
	 */
	public EMConnection getEMTargetConnection()
	{
		return getEMTargetConnection(getTargetName(), getTargetType());
	}

	/**
	 * Initialize the data model.
	 */
	public void initializeData()
	{
		/* Initialize list to be used during facelets rendering */
		policiesList = getPoliciesListFromDB(new DRPolicyListSrchCriteria());

		// The policy list is loaded before this connection is taken. getPoliciesListFromDB asks
		// for the target connection itself, so a failure there aborts before any flag below is
		// set.
		EMConnection conn = getEMTargetConnection();
		
		/* set database version flags for 12.1 and 12.2 */
		DBVersion121 = conn.isVersionEqualOrHigher("12.1");
		// These flags are independent. A 12.2 target sets both, for example 12.1 -> true and 12.2
		// -> true.
		DBVersion122 = conn.isVersionEqualOrHigher("12.2");
		

		/* check if Database Vault is enabled */
		dvEnabled= DataRedactionMgr.isDVEnabled(conn, DBVersion121);


		// Target name and type identify where DataRedactionMgr looks for, creates and grants the
		// procedure.
		String targetName = getTargetName();
		String targetType = getTargetType();

		/* check if monitoring procedure exists */
		procedureExists=DataRedactionMgr.isGetColDataSensitiveTypesProcExists(conn,targetName,targetType);

		/* does user has privilege to create procedure */
		userPrivToCreateProcedure = DataRedactionMgr.isUserPrivToCreateProcedure(conn);

		// The procedure is created only when it is missing, the user may create procedures and
		// Database Vault is off. Otherwise userPrivToExecuteProcedure keeps its previous value,
		// false on first use.
		if(!procedureExists)
		{
			if (userPrivToCreateProcedure && !dvEnabled)
			{
				try 
				{
					boolean createProcSuccess = DataRedactionMgr.createDBProcedure(conn,targetName,targetType);
					if (createProcSuccess)
					{
						// Creation succeeded, so the flag is set here without querying again. The
						// execute privilege is checked only after creation.
						procedureExists = true;
						userPrivToExecuteProcedure = DataRedactionMgr.isUserPrivToExecuteProcedure(conn,targetName, targetType);
					}
					else
					{
						// A failed creation clears the create flag, so the page treats the user as
						// unable to create the procedure.
						userPrivToCreateProcedure = false;
					}
				}
				catch(SQLException e)
				{
					if (s_log.isDebugEnabled())
						s_log.debug("Exception in initializeData for DRPoliciesList - " + e);

					LocalizedMessage msg = new LocalizedMessage(e.getMessage());
					// SQL failures surface as an ERROR-level application exception. The
					// credentials bean below is then not created.
					throw new EMApplicationException(MessageType.ERROR, msg, msg, e);
				}
			}
		}
		else
		{
			// The procedure already exists, so only the execute privilege needs checking.
			userPrivToExecuteProcedure = DataRedactionMgr.isUserPrivToExecuteProcedure(conn,targetName, targetType);
		}

		// The credentials bean is created last, after every check above has passed.
		credsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean("dbcreds_instance");
	}

	/**
	 * Invoke DataRedactionMgr to get Data redaction Policies available for a given target database and search
	 * criteria.
	 */
	private List<DRPolicyModel> getPoliciesListFromDB(DRPolicyListSrchCriteria criteria)
	{
		try {

			// The connection is looked up twice, once for the null test and once for the query.
			// With no connection an empty list is returned.
			if(getEMTargetConnection() != null) {
				return DataRedactionMgr.getDRPoliciesList(getEMTargetConnection(), criteria);
			}
		}
		catch (Exception e) {
			if (s_log.isDebugEnabled())
				s_log.debug("Exception in initializeData for DRPoliciesList - " + e);
			LocalizedMessage msg = new LocalizedMessage(e.getMessage());
			// Any failure, including unchecked ones, becomes an INFO-level application exception
			// with the driver message.
			throw new EMApplicationException(MessageType.INFO, msg, msg, e);
		}

		// Never null: callers get an empty list when there is no connection.
		return new ArrayList<DRPolicyModel>();
	}

	/**
	 * Invoke DataRedactionMgr to get logged in user name.
	 */
	public String getLoggedinUserName()
	{
		return DataRedactionMgr.getLoggedInUserName(getEMTargetConnection());
	}

	/**
	 * Invoke DataRedactionMgr to create procedure.
	 * @param conn
	 *          the EMConnection instance.
	 * @throws SQLException.
	 */
	public boolean createGetAllSensitiveTypesForGiveColProcedure(EMConnection conn) throws SQLException
	{
		return DataRedactionMgr.createDBProcedure(conn,getTargetName(),getTargetType());
	}

	/**
	 * grantExcuteOnGET_COL_DATA_SENSITIVE_TYPESProc allows other schema to execute the procedure.
	 * @param conn
	 *          the EMConnection instance.
	 * @throws SQLException.
	 */
	public boolean grantExecuteOnGET_COL_DATA_SENSITIVE_TYPESProc(EMConnection conn) throws SQLException,CheckFailedException
	{
		/*
		 * Grant execute on the procedure to the logged in user and return the grant status.
		 */
		return DataRedactionMgr.grantExecuteOnGET_COL_DATA_SENSITIVE_TYPESProc(conn, getLoggedinUserName(), getTargetName(), getTargetType());
	}
	 /**
	 * Invoke DataRedactionMgr to whether user has privilege to create procedure. 
	 * @param conn
	 *            the EMConnection instance, no need to close this resource.
	 * @return if user has privilege to create procedure;
	 */
	public boolean isUserPrivToCreateProcedure(EMConnection conn)
	{
		// The local copy only exists so the result can be logged before it is returned.
		boolean isUerPrivCreateProc = false;

		isUerPrivCreateProc = DataRedactionMgr.isUserPrivToCreateProcedure(conn);
		
		if (s_log.isDebugEnabled())
			s_log.debug("does user has privilege to create procedure - " + isUerPrivCreateProc);

		return isUerPrivCreateProc;
	}

	public boolean isDBVersion122()
	{
		return DBVersion122;
	} 
	
	/**
	 * setDRPolicies list sets data redaction policy list.
	 * @param policiesList
	 *          the policiesList to set.
	 */
	public void setDRPoliciesList(List<DRPolicyModel> policiesList)
	{
		this.policiesList = policiesList;
	}

	/**
	 * get DRPolicies list. refresh data if required.
	 */
	public List<DRPolicyModel> getDRPoliciesList(DRPolicyListSrchCriteria searchCriteria)
	{
		// A null criterion counts as match-all, the same as '%'.
		String objSchema = searchCriteria.getObjectSchema();
		String objName = searchCriteria.getObjectName();
		String poName = searchCriteria.getPolicyName();
		// query the database only when some criterion differs from the match-all value '%'

		if((objName!=null && !objName.trim().equals("%"))
				|| (objSchema!=null && !objSchema.trim().equals("%"))
				|| (poName!=null && !poName.trim().equals("%")))
		{
			// The database is queried when at least one criterion is narrower than '%'. If all
			// are '%' or null, the cached list is returned unless it holds a narrowed result; it
			// is null until initializeData or setDRPoliciesList has run.
			policiesList = getPoliciesListFromDB(searchCriteria);
			policiesListFiltered = true;
		}
		else if (policiesListFiltered)
		{
			policiesList = getPoliciesListFromDB(searchCriteria);
			policiesListFiltered = false;
		}

		return policiesList;
	}

	/**
	 * get data redaction object schema Search criteria string.
	 */
	public String getObjectSchemaSrchCriteria()
	{
		return searchParamObjSchema;
	}

	/**
	 * set data redaction object schema Search criteria string.
	 */
	public void setObjectSchemaSrchCriteria(String sObjSch)
	{
		searchParamObjSchema = sObjSch;
	}

	/**
	 * get data redaction object name Search criteria string.
	 */
	public String getObjectNameSrchCriteria()
	{
		return searchParamObjName;
	}

	/**
	 * set data redaction object name Search criteria string.
	 */
	public void setObjectNameSrchCriteria(String sObjName)
	{
		searchParamObjName = sObjName;
	}

	/**
	 * getter/setter of dataredaction policy name search criteria.
	 */
	public String getPolicyNameSrchCriteria()
	{
		return searchParamPolicyName;
	}

	/**
	 * getter/setter of dataredaction policy name search criteria.
	 */
	public void setPolicyNameSrchCriteria(String sPoName)
	{
		searchParamPolicyName = sPoName;
	}

	/**
	 * Returns whether the monitoring procedure for Data redaction sensitive types exists.
	 * @return the procedureExists.
	 */
	public boolean isProcedureExists()
	{
		return procedureExists;
	}

	/**
	 * Set CredentialInstruction.
	 * @param credentialInstruction
	 *          the credentialInstruction to set.
	 */
	public void setCredentialInstruction(String credentialInstruction)
	{
		this.credentialInstruction = credentialInstruction;
	}

	/**
	 * getCredentialInstruction().
	 * @return the credentialInstruction.
	 */
	public String getCredentialInstruction()
	{
		return credentialInstruction;
	}

	/**
	 * setCredsSegmentBean sets the UI credsSegmentBean.
	 * @param credsSegmentBean
	 *          the credsSegmentBean to set.
	 */
	public void setCredsSegmentBean(EMCredsSegmentBean credsSegmentBean)
	{
		this.credsSegmentBean = credsSegmentBean;
	}

	/**
	 * get credsSegmentBean.
	 * @return the credsSegmentBean.
	 */
	public EMCredsSegmentBean getCredsSegmentBean()
	{
		return credsSegmentBean;
	}

	/**
	 * setMonitoringCreateProcMsg.
	 * @param monitoringCreateProcMsg
	 *          the monitoringCreateProcMsg to set.
	 */
	public void setMonitoringCreateProcMsg(String monitoringCreateProcMsg)
	{
		this.monitoringCreateProcMsg = monitoringCreateProcMsg;
	}

	/**
	 * getMonitoringCreateProcMsg returns monitoring create procedure message.
	 * @return the monitoringCreateProcMsg.
	 */
	public String getMonitoringCreateProcMsg()
	{
		return monitoringCreateProcMsg;
	}

	/**
	 * does user has the privilege to create monitoring procedure.
	 * @return the userPrivToCreateProcedure.
	 */
	public boolean isUserPrivToCreateProcedure()
	{
		return userPrivToCreateProcedure;
	}

	/**
	 * does user has the privilege to execute monitoring procedure.
	 * @return the userPrivToExecuteProcedure.
	 */
	public boolean isUserPrivToExecuteProcedure()
	{
		return userPrivToExecuteProcedure;
	}

}
