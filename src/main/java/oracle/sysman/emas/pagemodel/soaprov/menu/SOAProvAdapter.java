package oracle.sysman.emas.pagemodel.soaprov.menu;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emInternalSDK.sdkas.fmwprov.FMWProcedureInfo;
import oracle.sysman.emInternalSDK.sdkas.fmwprov.exception.FMWProvException;
import oracle.sysman.emInternalSDK.sdkas.fmwprov.util.FMWProvUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureInfo;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.ProcedureType;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.metadata.ProcedureMetadataManager;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewParams;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * Adapter class providing
 * 1.Launches Interview of the appropriate deployment procedure OOB.
 * 2.Looks up the valid FMW Provisioning deployment procedures for a given SOA action.
 */
public class SOAProvAdapter {
	/**
	 * Key to be used to pass the SOA Provisioning action on a menu item to be able
	 *  to launch the appropriate Deployment Procedure.
	 */
	public static final String SOA_PROV_ACTION_KEY = "soaProvAction";
	/**
	 * Key to be used to pass the SOA Target type on a menu item to be able
	 * to launch the appropriate Deployment Procedure.
	 */
	public static final String SOA_TARGET_TYPE_KEY = "soaTargetType";
	/**
	 * Key to be used to pass the SOA Target Name on a menu item to be able to launch 
	 * the appropriate Deployment Procedure.
	 */
	public static final String SOA_TARGET_NAME_KEY = "soaTargetName";
	
	/**
	 * Action names double as the internal names of the deployment procedures, so the matched entry
	 * of VALID_DPS is compared directly against ProcedureInfo.getName().
	 */
	public static final String CLONE_SOA_ARTIFACTS = "CLONE_SOA_ARTIFACTS";
	public static final String DEPLOY_SOA_COMPOSITES = "DEPLOY_SOA_COMPOSITES";
	/**
	 * 
	 * private array of valid deployment procedures that could get launched
	 */
    private static final String[] VALID_DPS = { CLONE_SOA_ARTIFACTS,
    											DEPLOY_SOA_COMPOSITES };
    /**
     * Passed as the search text so that the procedure lookup is not narrowed by name.
     */
    private static final String BLANK_SERACH_STRING = "";
	private static final String CREATED_BY_ORACLE = "Oracle";
	private static final String FMW_PROC_TYPE = "FMW Provisioning";
    /**
     * The single instance is created lazily without synchronization; each call to
     * getCurrentInstance replaces the connection held for the calling thread.
     */
    private static SOAProvAdapter instance = null;
    /**
     * One connection per thread, keyed by the thread that last called getCurrentInstance; the
     * constructor replaces the ThreadLocal whenever a new instance is built.
     */
    private static ThreadLocal<Connection> m_conn = null;
    private SOAProvAdapter()
    {
    	m_conn = new ThreadLocal<Connection> ();
    }
    
    /**
     * Stores conn for the current thread on every call, even when the instance already exists.
     */
    public static SOAProvAdapter getCurrentInstance(Connection conn) 
	{
    	if (instance == null) 
		{
			instance = new SOAProvAdapter();
		}
    	m_conn.set (conn);
    	return instance;
	}
    /**
     * Method launching interview for the given Deployment Procedure using the supplied custom data map
	 * @param procedure
	 * @param customDataMap
	 * @param request
	 */
	public void launchInterview(FMWProcedureInfo procedure, Map<String, String> customDataMap, 
			HttpServletRequest request)throws SQLException, ProvAppMissingDataException, PAFException, ProvAppMetadataNotFoundException {
		// The interview uses the connection from EMSecurityContext, not the one stored by
		// getCurrentInstance.
		Connection conn = EMSecurityContext.getConnection();
		InterviewParams intvwParams = new InterviewParams();
		// Every custom entry is copied into the interview parameters unchanged, including null
		// values.
		Iterator iter = customDataMap.keySet ().iterator ();
		while (iter.hasNext ())
		{
			String key = (String) iter.next ();
			intvwParams.put (key, customDataMap.get (key));
		}
		ProcedureManager mgr = ProcedureManagerFactory.instance(conn).getManager();
		mgr.launchInterviewFromADFPage (procedure.getProcGuid(), request, intvwParams);
    }
	/**
	 * Gets the FMWProcedureInfo entries for fmw self-service Procedures
	 * @param paramsMap
	 * @return List of valid FMWProcedureInfo
	 */
	public static List<FMWProcedureInfo> getFMWProcedureInfoList (Map paramsMap) throws FMWProvException {
		// An empty list is returned, never null, when the call is invalid or nothing matches.
		List<FMWProcedureInfo> procList = new ArrayList<FMWProcedureInfo> ();
		String action = null;
		String targetType = null;
		String procItnalName = null;
		boolean validCall = true;
		if (paramsMap != null && paramsMap.size () != 0)
		{
			action = (String)paramsMap.get (SOA_PROV_ACTION_KEY);
			targetType = (String)paramsMap.get (SOA_TARGET_TYPE_KEY);
		}
		// Only the weblogic_domain target type is accepted, compared ignoring case; a null or
		// empty map leaves both values null and yields an empty list.
		if (action == null || targetType == null || !targetType.equalsIgnoreCase ("weblogic_domain")) {
			validCall = false;
		}
		else {
			// The action matches a valid name ignoring case, and the canonical upper-case name is
			// kept, so "deploy_soa_composites" still finds DEPLOY_SOA_COMPOSITES.
			for (int i=0; i<VALID_DPS.length; i++) {
				if (action.equalsIgnoreCase (VALID_DPS[i])) {
					validCall = true;
					procItnalName = VALID_DPS[i];
					break;
				}
				validCall = false;
			}	
		}
		if (validCall)
		{	
		try 
			{
				Connection conn = EMExecutionContext.getExecutionContext().getConnection ();
				ProcedureManagerFactory pmf = ProcedureManagerFactory.instance (conn);
				ProcedureMetadataManager pmm = pmf.getMetadataManager ();
				ProcedureType pt = pmm.getProcedureType (FMW_PROC_TYPE);
				// Only procedures of the FMW Provisioning type created by "Oracle" are listed.
				List<ProcedureInfo> infoList = pmm.getProcedureInfos (pt, null, SOAProvAdapter.CREATED_BY_ORACLE, SOAProvAdapter.BLANK_SERACH_STRING);
				ListIterator infoIter = infoList.listIterator ();
				while (infoIter.hasNext ()) {
					ProcedureInfo info = (ProcedureInfo)infoIter.next ();
					String guid = info.getGUID ();
					String itnalName = info.getName ();
					// The display name is always resolved in English, whatever the user's locale.
					String dispName = info.getDisplayName ().getString (Locale.ENGLISH);
					// The internal name match is case-sensitive, unlike the action match above.
					if (itnalName.equals (procItnalName)) {
						FMWProcedureInfo procInfo = new FMWProcedureInfo (guid, dispName);
					    procList.add (procInfo);
					}
				}
			}
			catch(SQLException sqle){
				// SQL and PAF failures are both wrapped in FMWProvException with a translated
				// message.
				String message = FMWProvUtil.getTranslatedMessage ("FMW_PROV_ADAPTER_SQL_EXCEPTION_MESSAGE");
                throw new FMWProvException(message, sqle);
			}
			catch(PAFException pafe){
				String message = FMWProvUtil.getTranslatedMessage ("FMW_PROV_ADAPTER_PAF_EXCEPTION_MESSAGE");
                throw new FMWProvException(message, pafe);
			}
		}
		return procList;
	}
}
