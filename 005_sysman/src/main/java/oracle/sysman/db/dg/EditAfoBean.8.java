package oracle.sysman.db.dg;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.dg.util.ConnectionUtil;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.DGHostCredentialsMgr;
import oracle.sysman.db.dg.util.StandbyTargetInfo;
import oracle.sysman.db.dg.util.StandbyTargetService;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.emInternalSDK.core.job.ui.JobUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.svlt.PageInfo;

public class EditAfoBean extends EditProtBean
{
	private static String METRIC_COLLNAME_11G = "observer_11g";
	private static String METRIC_COLLNAME = "observer";

    protected OraErrCondsTable tempOraErrorCondsTable;
    protected FailoverCondsProperties failoverCondsProperties;
    private boolean is10205OrHigherAgent = true;

    private String altObsJobName;
    private String obsAltHost;
    private String obsAltHome;
    private String dgPerlPath;
    private String caCredsKey;
    private String prmyDGAddress;
    private String stbyDGAddressUI;
    private List<String> observerHosts;
    private List<String> observerHomes;
    private List<String> stbyDGAddresses;
    private List<String> curObserverHosts;
    private StandbyTargetInfo prmyInfo;

	/**
	 * returns the metric name
	 */
	protected String getMetricName()
	{
    	// The 11g collection is used only when the agent flag is set and the primary is 11.0 or
    	// later. Both metric methods must agree, because the lookup of the corrective action keys
    	// on this name.
    	boolean is11gMetric = is10205OrHigherAgent && configBean.getConfig().getPrimary().is110();
		
    	if(is11gMetric)
    	{
    		return METRIC_COLLNAME_11G;
    	}
    	return METRIC_COLLNAME;		
	}

	/**
	 * returns the collection name
	 */
	protected String getMetricCollName()
	{
    	boolean is11gMetric = is10205OrHigherAgent && configBean.getConfig().getPrimary().is110();
				
    	if(is11gMetric)
    	{
    		return METRIC_COLLNAME_11G;
    	}
    	return METRIC_COLLNAME;		
	}

	private void installObserverCAOnTarget(StandbyTargetInfo targetInfo, StandbyTargetInfo standbyTargetInfo) throws Exception
	{
		   int obsHostCount = 1;
		   boolean hasAltHost = false;
		        	
		   // Both the alternate host and the alternate home must be non-blank to add a second
		   // entry. Otherwise the arrays hold only the primary observer.
		   if(obsAltHost != null && !obsAltHost.trim().equals("") &&
		            		 obsAltHome != null && !obsAltHome.trim().equals(""))
		   {
		       obsHostCount = 2;
		       hasAltHost = true;
		   }
		            	
		   String obsHome[] = new String[obsHostCount];
		   String obsHost[] = new String[obsHostCount];
		        	
		   StandbyTargetInfo obsHostInfo = StandbyTargetService.getHostTargetInfo(getPrivRepConn(),
		                                                                              StandbyUtil.get(observerHosts, 0));
		        	
		   if (obsHostInfo == null || obsHostInfo.targetName == null)
		   {
			   throw new VxxStandbyException(StandbyUtil.getMessage("ERROR_VERIFY_TARGET_HOST", m_DGBundle));
		   }		        	
		      
		   // The job gets the host's target name from the repository, not the name as typed.
		   obsHost[0] = obsHostInfo.targetName;
		   obsHome[0] = StandbyUtil.get(observerHomes, 0);		        	
		        	
		   if (hasAltHost)
		   {
			   StandbyTargetInfo altHostInfo = StandbyTargetService.getHostTargetInfo(getPrivRepConn(), obsAltHost);
		            		
			   if (altHostInfo == null || altHostInfo == null)
				   throw new VxxStandbyException(StandbyUtil.getMessage("ERROR_VERIFY_TARGET_HOST", m_DGBundle));
		            		
			   obsHost[1] = altHostInfo.targetName;
			   obsHome[1] = obsAltHome;
		    }		        	
		       
            RestartObserverObject obj = new RestartObserverObject(getPrivRepConn(), targetInfo,
                      obsHost, obsHome, dgPerlPath, configBean.getLoginUserName(),
                      m_DGBundle.getString("OBS_RESTART_JOB_DESC"), getMetricName(),
                      prmyInfo.DBUniqueName);
		        	
            // In test job mode the job is submitted directly. Otherwise it is registered as a
            // corrective action.
            if (StandbyUtil.getTestJobMode()) //just run the job
            {
               obj.submitJob(getCAJobCredentials(), targetInfo.targetName, targetInfo.targetType);
            }
            else
            {
               obj.createCA(getCAJobCredentials(), targetInfo.targetName, targetInfo.targetType);
            }
	}
			 

    private EMCredentialReference[] getCAJobCredentials()
                         throws Exception
    {
        EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
        if (secContext == null)
        {
           Object args[] = { prmyInfo.targetName };
           throw new VxxStandbyException(StandbyUtil.getMessage("NO_DB_CREDENTIALS_ERROR",
                                         args, m_DGBundle));
        }

        // The slots are primary database credentials, observer host credentials, and, when an
        // alternate host is set, alternate host credentials. The array order must match the host
        // order used by the job.
        int credList = 2;

        if(!StandbyUtil.checkEmpty(obsAltHost))
        {
            credList = 3;
        }

        EMCredentialReference[] caJobCreds = new EMCredentialReference[credList];
        EMTargetConnection prmyConn = null;
        prmyConn = secContext.getTargetConnection(prmyInfo.targetName, prmyInfo.targetType);
        caJobCreds[0] = ((DBMetaConnection)prmyConn).getCredentialReference();       
        Vector<StandbyTargetInfo> targetInfos = new Vector<StandbyTargetInfo>();
        StandbyTargetInfo obsHostInfo = StandbyTargetService.getHostTargetInfo(getPrivRepConn(),
                                                                        StandbyUtil.get(observerHosts, 0));
        StandbyTargetInfo altHostInfo = null;
        Object[] oscreds = null;
        if (obsHostInfo != null && obsHostInfo.targetName != null)
        {
            // Host credentials are looked up under the host target name plus a fixed suffix. The
            // alternate host uses its own suffix, so the two entries never clash.
            oscreds = configBean.getHostCredMgr().getCredentialsException(obsHostInfo.targetName + "_OBSERVER_CACHE_KEY");
        }

        // Missing credentials for the main observer host fail before the alternate host is
        // checked.
        if(oscreds != null && oscreds[0] != null)
        {
            caJobCreds[1] = DGHostCredentialsMgr.getCredRef(oscreds, true);
            ConnectionUtil.saveCredentials(caJobCreds[1]);
            if(!StandbyUtil.checkEmpty(obsAltHost))
            {
                StandbyTargetInfo altObsHostInfo = StandbyTargetService.getHostTargetInfo(getPrivRepConn(), obsAltHost);
                if (altObsHostInfo != null && altObsHostInfo.targetName != null)
                {
                    oscreds = configBean.getHostCredMgr().getCredentialsException(altObsHostInfo.targetName + "_ALT_OBSERVER_CACHE_KEY");
                }
                // If the alternate host cannot be resolved, oscreds still holds the main host's
                // credentials, so this check passes with those.
                if(oscreds == null || oscreds[0] == null)
                {
                    Object args[] = { obsAltHost };
                    throw new VxxStandbyException(StandbyUtil.getMessage("NO_HOST_CREDENTIALS_ERROR",
                                              args, m_DGBundle));
                }
                caJobCreds[2] = DGHostCredentialsMgr.getCredRef(oscreds, true);
                ConnectionUtil.saveCredentials(caJobCreds[2]);
            }
        }
        else
        {
            Object args[] = { StandbyUtil.get(observerHosts, 0) };
            throw new VxxStandbyException(StandbyUtil.getMessage("NO_HOST_CREDENTIALS_ERROR",
                                                              args, m_DGBundle));
        }

        return caJobCreds;
    }

    private boolean observerModified()
    {            
        return(isNewObserver() || isNewAltObserver());
    }

    /**
     * Does nothing unless the corrective action option is shown and the observer or alternate
     * observer has changed.
     */
    private void installObserverCA()
    {
        //corrective action is only installed when its option is shown
      	if(!getShowCAOption())
        {
            return;
        }

      	if(!observerModified() ) //If observer hasn't been modified, no op
        {
            return;
        }

        try
        {
        	if (StandbyUtil.get(observerHosts, 0) == null)
        	{
               throw new VxxStandbyException(StandbyUtil.getMessage("ERROR_VERIFY_TARGET_HOST", m_DGBundle));
        	}

			// Only the first standby entry is passed. It must exist, or get(0) throws here and the
			// catch below handles it.
			installObserverCAOnTarget(prmyInfo, stbyParams.get(0).afoEMTargetInfo);

            //verify that the restart observer corrective action is registered - this returns null if it is not
            if(verifyCA(getPrivRepConn()) == null)
            {
                //problems installing corrective action
               Object args[] = { prmyInfo.targetName };
               throw new VxxStandbyException(StandbyUtil.getMessage("ERROR_VERIFY_CORRECTIVE_ACTION", args, m_DGBundle));
            }
        } catch (Exception e) {
        	deleteObserverCA(getPrivRepConn());
        	
        	if(StandbyUtil.logger.isDebugEnabled())
            {
               StandbyUtil.logger.debug("EditAfoBean.installObserverCA():" + e.getMessage(), e);
            }
        }
    }

    /**
     * Has a side effect: it sets caCredsKey to match the host it returns. The alternate host takes
     * priority whenever it is non-empty.
     */
    private String getCATargetHost()
    {
       if(!StandbyUtil.checkEmpty(getAltObserverHost()))
       {
            caCredsKey = "_ALT_OBSERVER_CACHE_KEY";
            return getAltObserverHost();
       }

       caCredsKey = "_OBSERVER_CACHE_KEY";
       return getObserverHost();
    }

    private String getCATargetHome()
    {
       if(!StandbyUtil.checkEmpty(getAltObserverHome()))
            return getAltObserverHome();
       return StandbyUtil.get(getObserverHomes(), 0);
    }

	/*
	 * query the mgmt_views to find corrective action jobs condition
	 *
	 *@param repsess connection.
	 */
	protected static String[] getCAJobFromRep (OracleConnection repsess, String targetName, String targetType, String metricName) throws SQLException
 	{
    	OraclePreparedStatement pstmt = null;
    	OracleResultSet rset = null;
    	String id = null;
    	String name = null;
    	String owner = null;
    	String jobResult[] = null;

    	try {
    	// The LIKE on the collection name lets the caller pass a pattern. Only corrective-action
    	// jobs whose names start with DGCHECKOBSERVER match.
    	pstmt =  (OraclePreparedStatement) repsess.prepareStatement("select critical_action_job_name, crit_action_job_id, CRITICAL_ACTION_JOB_OWNER from mgmt$target_metric_settings where collection_name like ? and critical_action_job_name like 'DGCHECKOBSERVER%' and critical_action_type ='Corrective-Action' and target_name = ?  and target_type = ? ");

    	pstmt.setString(1, metricName);
    	pstmt.setString(2, targetName);
    	pstmt.setString(3, targetType);

    	rset = (OracleResultSet)pstmt.executeQuery();

    	    	if(rset.next())
    	    	{
    	       	name = rset.getString(1);
    	       	id = rset.getString(2);
    	    	owner = rset.getString(3);
    	    	}
    	}
		finally
		{
       		JDBCUtil.close(pstmt, rset);
    	}

    	// Both name and id must be non-null for a result. The owner may be null. The array always
    	// has the order name, id, owner.
    	if (name != null && id != null)
    	{
    	jobResult = new String[3];
    	jobResult[0] = name;
    	jobResult[1] = id;
    	jobResult[2] = owner;
    	}
    	return  jobResult;
    }

    /*
    * Check if CA is setup properly for observer. If it is not null, we would need
     * to set globals for the job parameters, since it is used to initialize the hosts
     */
    private String verifyCA(OracleConnection repsess) throws SQLException
    {
        return verifyCA(repsess, false);
    }
        
    /*
    * Check if CA is setup properly for observer. If it is not null, we would need
     * to set globals for the job parameters, since it is used to initialize the hosts
     */
    private String verifyCA(OracleConnection repsess, boolean verifyCAJob) throws SQLException
    {
    	return verifyCA(repsess, prmyInfo.targetName, prmyInfo.targetType, verifyCAJob);
    }
    
    /*
     * Check if CA is setup properly for observer. If it is not null, we would need
      * to set globals for the job parameters, since it is used to initialize the hosts
      */
    private String verifyCA(OracleConnection repsess, String targetName, String targetType, boolean verifyCAJob) throws SQLException
     {
    	OraclePreparedStatement pstmt = null;
    	OracleResultSet rset = null;
		String id = null;
		String name = null;
		// Only the first matching row of the repository query is used. The result is null when the
		// name or id is missing, and this method then returns null without touching the observer
		// fields.
		String jobResult[] = getCAJobFromRep (repsess, targetName, targetType, getMetricName());

		if(jobResult == null)
       		return name;

		name = jobResult[0];
		// Records the job name even when the job is deleted later in this method.
		altObsJobName = name;
		id = jobResult[1];
		String owner = jobResult[2];

		String absoluteAltObserverHost = null;
		String absoluteObserverHost = null;
		/* check the job configuration */
		if (id != null)
		{
			Map caParamVals = JobUtil.getCAVariableValues(repsess, id,
					new String[]{"obsHost", "altObsHost", "obsOH", "altObsOH", "absoluteObserverHost", "absoluteAltObserverHost"});

	        if (caParamVals != null)
	        {
				observerHosts = new ArrayList<String>();
				observerHomes = new ArrayList<String>();

				observerHosts.add((String) caParamVals.get("obsHost"));
				observerHomes.add((String) caParamVals.get("obsOH"));
				obsAltHost = (String) caParamVals.get("altObsHost");
				absoluteAltObserverHost = (String) caParamVals.get("absoluteAltObserverHost");
				absoluteObserverHost = (String) caParamVals.get("absoluteObserverHost");

				// An alternate host equal to the main host counts as no alternate. Both alternate
				// fields are set to "" instead of null, and later equals("") tests rely on that.
				if (obsAltHost != null && !StandbyUtil.isSameHost(StandbyUtil.get(observerHosts, 0), obsAltHost))
				{
					obsAltHome = (String) caParamVals.get("altObsOH");
				}
				else
				{
					obsAltHost = "";
					obsAltHome = "";
				}
	        }
		}

        if(StandbyUtil.logger.isDebugEnabled())
        {
            StandbyUtil.logger.debug(
                  "Absolute Observer HostName: " +
                  absoluteObserverHost);
            StandbyUtil.logger.debug(
                  "Absolute Alternate Observer HostName: " +
                  absoluteAltObserverHost);
        }

        curObserverHosts = configInfo.getAfoObservers();
		String observerHost = StandbyUtil.get(observerHosts, 0);
		String curObserver = StandbyUtil.get(curObserverHosts, 0);

		// This block runs only when verifyCAJob is set and either no observer is configured now,
		// or the current observer matches neither the job's obsHost nor its alternate host. The
		// obsAltHost.equals call needs obsAltHost to be non-null. That holds only when caParamVals
		// was read above; if the job had no parameters, obsAltHost keeps whatever value it had
		// before.
		if(verifyCAJob &&
		   ((!StandbyUtil.checkEmpty(curObserver) && !StandbyUtil.checkEmpty(observerHost) &&
		   !StandbyUtil.isSameHost(curObserver, observerHost) &&
		   (obsAltHost.equals("") || !StandbyUtil.isSameHost(curObserver, obsAltHost)))  ||
		   (StandbyUtil.checkEmpty(curObserver))))
		{
            if(StandbyUtil.logger.isDebugEnabled())
            {
                StandbyUtil.logger.debug("EditAfoBean: isSameHost returns false");
            }

            // The job is deleted only if the current observer also differs from the absolute host
            // names stored in the job. A name that matches under its absolute form keeps the
            // corrective action.
            if(StandbyUtil.checkEmpty(absoluteObserverHost) ||
            (!StandbyUtil.isSameHost(curObserver, absoluteObserverHost) &&
             (StandbyUtil.checkEmpty(absoluteAltObserverHost) ||
             !StandbyUtil.isSameHost(curObserver, absoluteAltObserverHost))))
            {
                if(StandbyUtil.logger.isDebugEnabled())
                {
                    StandbyUtil.logger.debug("verifyCA(): ObserverCA will be deleted.");
                }

                deleteObserverCA(repsess);
				// After the delete, fields fall back to the configured observers and the alternate
				// fields become null. Callers then get null, the same result as "no job
				// registered".
				observerHosts = curObserverHosts;
				name = null;

				observerHomes = null;
				obsAltHome = null;
				obsAltHost = null;
			}
			else
				if(StandbyUtil.logger.isDebugEnabled())
				{
					StandbyUtil.logger.debug("EditAfoBean: ObserverCA will not be deleted.");
				}

		}

		return name;
	}

     private void initObsConnectIdentifier() throws VxxStandbyException
     {
    	 // get primary db address for observer to connect
    	 prmyDGAddress = configImpl.getMemberProperty("ObserverConnectIdentifier",
    	                                                                configInfo.getPrimary(),
    	                                                                configImpl.getConnection());
    	 stbyDGAddresses = new ArrayList<String>();
    	 // get standby db addresses for observer to connect
    	 if (stbyParams.isEmpty() && !StandbyUtil.isNullOrEmpty(configInfo.getAfoTargets()))
    	 {
    	     for (String tgt : configInfo.getAfoTargets())
    	     {
    	    	StateBean.StbyParamStruct sp = new StateBean.StbyParamStruct();
    	    	DBInfo info = configInfo.getDB(tgt);
    	    	sp.afoTargetInfo = info;
    	        stbyParams.add(sp);
    	     }
    	 }
         if (!StandbyUtil.isNullOrEmpty(this.stbyParams))
         {
        	 for (StateBean.StbyParamStruct sp : stbyParams)
        	 {
        	     // A failure reading one standby's identifier is logged and skipped. Later
        	     // addresses then shift down an index, and the list may no longer line up with
        	     // stbyParams.
        	     try
        	     {
        	    	 if (sp == null || sp.afoTargetInfo == null)
        	    		 continue;
        	    	 StandbyUtil.logger.info("EditAfoBean.initObsConnectIdentifier(): " +
        	    			                 "Fetching 'ObserverConnectIdentifier' for "
        	    			                  + sp.afoTargetInfo.getDbUniqueName());
        	    	 stbyDGAddresses.add(configImpl.getMemberProperty("ObserverConnectIdentifier",
        	    			                                           sp.afoTargetInfo,
        	    			                                           configImpl.getConnection()));
        	     }
        	    	 catch (Exception e)
        	     {
        	    	 StandbyUtil.logger.error("EditAfoBean.initObsConnectIdentifier(): ", e);
        	     }
        	 }
         }
    
     }

     public void updateObsConnectIdentifier() throws VxxStandbyException
     {

    	 configImpl.setMemberProperty(configInfo.getPrimary(), "ObserverConnectIdentifier",
    			                     getPrmyDGAddress());
    	 if (stbyParams.isEmpty() && !StandbyUtil.isNullOrEmpty(configInfo.getAfoTargets()))
    	 {
    	     for (String tgt : configInfo.getAfoTargets())
    	     {
    	    	StateBean.StbyParamStruct sp = new StateBean.StbyParamStruct();
    	    	DBInfo info = configInfo.getDB(tgt);
    	    	sp.afoTargetInfo = info;
    	        stbyParams.add(sp);
    	     }
    	 }
    	 // Writes the standby identifier by position, so stbyDGAddresses must be in the same order
    	 // as stbyParams.
    	 for (int i = 0; i < stbyParams.size(); i++)
    	 {
    	     configImpl.setMemberProperty(stbyParams.get(i).afoTargetInfo, "ObserverConnectIdentifier",
    			                         this.getStbyDGAddress(i));
    	 }
     }

     public void setPrmyDGAddress(String prmyDGAddress) throws VxxStandbyException
     {
        this.prmyDGAddress = prmyDGAddress;
     }

     public String getPrmyDGAddress() throws VxxStandbyException
     {
    	 return prmyDGAddress;
     }

     public void setStbyDGAddress(String stbyDGAddress) throws VxxStandbyException
     {
    	// With no list yet, this creates the first entry. Otherwise it replaces entry 0 and leaves
    	// the rest.
    	if (StandbyUtil.isNullOrEmpty(stbyDGAddresses))
    	{
    		stbyDGAddresses = new ArrayList<String>();
    		stbyDGAddresses.add(stbyDGAddress);
    	}
    	else
    	{
    	    stbyDGAddresses.set(0, stbyDGAddress);
    	}
     }

     public void setStbyDGAddress(int i, String stbyDGAddress) throws VxxStandbyException
     {
    	// Appending at an index past the end throws IndexOutOfBoundsException. Indexes must
    	// therefore be filled in order from 0.
    	if (i >= stbyDGAddresses.size())
        	stbyDGAddresses.add(i, stbyDGAddress);
    	else
        	stbyDGAddresses.set(i, stbyDGAddress);
    	 
     }

     public String getStbyDGAddress() throws VxxStandbyException
     {
    	 return StandbyUtil.get(stbyDGAddresses, 0);

     }
     
     public String getStbyDGAddressUI() throws VxxStandbyException
     {
    	 DataProtectionTable dpTableStby = configBean.getDataProtectionTable();
    	 int selIndex = dpTableStby.getSelectedIndex();
    	 DBInfo selectedStbyDBInfo = dpTableStby.getSelectedDBInfo(selIndex);     
    	 // Resets to "" so no selected standby gives an empty string rather than the last value.
    	 stbyDGAddressUI = "";
    	 if (selectedStbyDBInfo != null)
    	 {
    	     stbyDGAddressUI = configImpl.getMemberProperty("ObserverConnectIdentifier",
    	                                                                   selectedStbyDBInfo,
    	                                                                   configImpl.getConnection());
    	 }  
    	 
    	 return stbyDGAddressUI;
     }

     public String getStbyDGAddress(int i) throws VxxStandbyException
     {                  
     	return StandbyUtil.get(stbyDGAddresses, i);
     }

    @Override
    public boolean getIsAfoAnd110()
    {
        return getIsAfo() && configBean.getIs110();
    }

    @Override
    public String getStbyFlashOffInfo()
    {
        // Needs at least one standby entry, and it reads only the first.
        StateBean.StbyParamStruct sp = stbyParams.get(0);

        if(sp.stbyFlash != null && sp.stbyFlash.noRestart)
            return StandbyUtil.getMessage("AFO_FLASHBACK_DB_INFO_NO_RESTART",
                                          getDBArg(0), m_DGBundle);
        return StandbyUtil.getMessage("AFO_FLASHBACK_DB_INFO", getDBArg(0), m_DGBundle);
    }

    @Override
    public String getCancelEventValue()
    {
        return "doLoad";
    }

    @Override
    public String getContinueEventValue()
    {
        return "editConfirmUpgrade";
    }

    @Override
    public String getNoEventValue()
    {
        return "afoWarningNo";
    }

    @Override
    public String getYesEventValue()
    {
        return "editConfirmUpgrade";
    }

	private ThresholdAdvisorStatistics thresholdAdvisorStatistics;
    public void setThresholdAdvisorStatistics(ThresholdAdvisorStatistics thresholdAdvisorStatistics)
    {
    	this.thresholdAdvisorStatistics = thresholdAdvisorStatistics;
    }
    
    public ThresholdAdvisorStatistics getThresholdAdvisorStatistics()
    {
    	return thresholdAdvisorStatistics;
    }

    private boolean checkOraError = false;
    private boolean flagOldConds = false;


    private boolean checkOraErrCondsTable(PageInfo pageInfo) throws VxxStandbyException
    {
        // A null or empty table passes the check with true.
        if( (tempOraErrorCondsTable != null) && ( tempOraErrorCondsTable.getRowCount() > 0) )
        {
            for(int i =0; i < tempOraErrorCondsTable.getRowCount(); i++)
            {
                String newCond = (String)tempOraErrorCondsTable.getDataAt(i, 0);

                // Strips an "ORA-" or "ORA" prefix so only the number is checked; "ORA-16" becomes
                // "16". The "ORA-" test must run first, or "ORA-16" would be cut to "-16" and fail
                // as negative.
                int index=-1;
                if(newCond.toUpperCase().startsWith("ORA-"))
                    index = 4;
                else if(newCond.toUpperCase().startsWith("ORA"))
                    index = 3;
                if(index!=-1)
                {
                    if(StandbyUtil.logger.isDebugEnabled())
                        StandbyUtil.logger.debug("EditAfoBean:checkOraErrCondsTable(): Stripping ORA from "+newCond);
                    newCond = newCond.substring(index);

                }

                try
                {
                    // Each condition must parse as an integer from 0 to 65535 inclusive. An empty
                    // remainder, as from a bare "ORA", throws NumberFormatException and gets the
                    // same error. The first bad row stops the check and returns false.
                    if( newCond == null || ( Integer.parseInt(newCond) < 0 ) || (Integer.parseInt(newCond) > 65535))
                    {
                       processError(pageInfo,  m_DGBundle.getString("AFO_CONFIG_ORA_CONDITION_ERR"));
                       return false;
                    }
                }
                catch( NumberFormatException e )
                {
                    processError(pageInfo, m_DGBundle.getString("AFO_CONFIG_ORA_CONDITION_ERR"));
                    return false;
                }
            }

        }

        return true;
    }

    public void setCheckOraError(boolean checkOraError)
    {
        this.checkOraError = checkOraError;
    }

    public boolean isCheckOraError()
    {
        // Runs only once per bean, guarded by flagOldConds. After the first call, the saved
        // conditions no longer set the flag, so a later setCheckOraError(false) keeps its value.
        Vector oldConds = failoverCondsProperties.getErrorName();
        if(oldConds != null && !flagOldConds)
        {
            String oldCond = null;
            for(int i =0; i < oldConds.size(); i++)
            {
                oldCond = (String)oldConds.get(i);
                // A saved error condition of exactly "240" turns the checkbox on. Other codes
                // leave checkOraError as it was.
                if (oldCond != null && oldCond.equals("240"))
                    checkOraError = true;
            }
            flagOldConds = true;
        }

        return checkOraError;
    }

    private boolean observeOnly = false;
    
    public void setObserveOnly(boolean observeOnly)
    {
    	this.observeOnly = observeOnly;
    }
    
    public boolean isObserveOnly()
    {
    	return observeOnly;
    }

    private boolean stopAllObservers = true;
    public void setStopAllObservers(boolean stopAllObservers)
    {
    	this.stopAllObservers = stopAllObservers;
    }
    
    public boolean isStopAllObservers()
    {
    	return stopAllObservers;    	
    }
    
    private boolean fsfoEnableOrEditFlow = false;
	
	public void setFsfoEnableOrEditFlow(boolean fsfoEnableOrEditFlow)
	{
		this.fsfoEnableOrEditFlow = fsfoEnableOrEditFlow;
	}
	
	public boolean isFsfoEnableOrEditFlow()
	{
		return fsfoEnableOrEditFlow;
	}
	
	private boolean needSetMasterObserver = false;
	
	public void setNeedSetMasterObserver(boolean needSetMasterObserver)
	{
		this.needSetMasterObserver = needSetMasterObserver;
	}

    public boolean isNeedSetMasterObserver()
    {
    	return needSetMasterObserver;
    }


    private String masterObserver;
    
    public void setMasterObserver(String masterObserver)
    {
    	this.masterObserver = masterObserver;
    }
    
    public String getMasterObserver()
    {
    	return masterObserver;
    } 
}
