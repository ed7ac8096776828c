package oracle.sysman.db.dg;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.util.ConnectionUtil;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.DGConnectionMgr;
import oracle.sysman.db.dg.util.DGHostCredentialsMgr;
import oracle.sysman.db.dg.util.StandbyTargetInfo;
import oracle.sysman.db.dg.util.StandbyTargetService;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;

public class EditAfoBean extends EditProtBean
{
	// Fast Start Failover Bean
	// Keeps track of the state of the Fast Start Failover (fsfo) config screen
	
	
    protected FailoverCondsProperties failoverCondsProperties;
    private boolean resetObserver;
    private boolean enableFlashback;
    private String afoTimeout;
    private String timeUnits;
    private String perlPath;
    private String racSrvcPerlPath;
    private String obsRestartInfo;
    private StandbyTargetInfo prmyInfo;
    private StandbyTargetInfo caHostInfo;
    private FlashStruct prmyFlash;
    private DGConnectionMgr connectMgr;
    private Hashtable confInfo = new Hashtable();
    private boolean verifyStandbyStaticServiceOnly;

    protected String editConfirmUpgrade(PageInfo pageInfo) throws VxxStandbyException, SQLException, Exception
    {
        HttpServletRequest request = null;
        String curpage = null;
        if (pageInfo != null)
        {
            request = pageInfo.getServletRequest();
            curpage = request.getParameter("pageName");
        }
        OracleConnection repConn = getNormalRepConn();
        confInfo.put("titleText", m_DGBundle.getString("INFORMATION"));
        if (curpage != null && curpage.equals("database/dataguard/afoFlashback"))
        {
            // When flashback is not being enabled on a 12.2 configuration, no database is marked
            // as needing it, so validation below does not demand recovery details for it.
            if (configInfo.is122() && !enableFlashback)
            {
                if (prmyFlash != null)
                    prmyFlash.needFlash = false;
                for (StbyParamStruct sp : stbyParams)
                {
                    if (sp.stbyFlash != null)
                        sp.stbyFlash.needFlash = false;
                }
            }
            ArrayList<StandbyTargetInfo> infoarray = new ArrayList<StandbyTargetInfo>();
            ArrayList<DBInfo> dbinfoarray = new ArrayList<DBInfo>();
            ArrayList<FlashStruct> flasharray = new ArrayList<FlashStruct>();
            ArrayList<EMConnection> connarray = new ArrayList<EMConnection>();
            ArrayList<String> prefixes = new ArrayList<String>();
            infoarray.add(prmyInfo);
            dbinfoarray.add(configInfo.getPrimary());
            flasharray.add(prmyFlash);
            connarray.add(connectMgr.getConnection(prmyInfo.getTargetName(), prmyInfo.getTargetType()));
            prefixes.add("prmy");
            for (StbyParamStruct sp : stbyParams)
            {
                infoarray.add(sp.afoEMTargetInfo);
                dbinfoarray.add(sp.afoTargetInfo);
                flasharray.add(sp.stbyFlash);
                connarray.add(connectMgr.getConnection(sp.afoEMTargetInfo.getTargetName(), sp.afoEMTargetInfo.getTargetType()));
                prefixes.add("stby");
            }
            String retString;
            // The five lists are built in step, primary first and then each standby in stbyParams
            // order, so index i in every array refers to the same database; the validator relies
            // on this pairing.
            if ((retString = validateFlashRecDetails(flasharray.toArray(new FlashStruct[0]), infoarray.toArray(new StandbyTargetInfo[0]), dbinfoarray.toArray(new DBInfo[0]), connarray.toArray(new EMConnection[0]), repConn, pageInfo, confInfo, prefixes.toArray(new String[0]))) != null)
            {
                configBean.setStateBean(this);
                setEditAfoBeanType(true);
                // Returning to the flashback page itself means the primary's recovery details must
                // be filled in before the user can continue.
                if (retString.equalsIgnoreCase("database/dataguard/afoFlashback"))
                    setIsPrimaryRecDetailsRequired(true);
                return retString;
            }
        }
        else
        {
        	if(StandbyUtil.checkEmpty(afoTimeout))
        	{
        		processError(pageInfo, m_DGBundle.getString("AFO_CONFIG_NO_TIMEOUT_ERR"));
                return editConfig(pageInfo);	
        	}
            Object arg[] = {1};
            // The minimum timeout in seconds depends on the release: 6 when is110() holds,
            // otherwise 1. The same array feeds the error message, so a value of 3 SEC is rejected
            // with the text naming 6 on such a release.
            arg[0] = configInfo.is110() ? 6 : 1;
            try
            {
                // The minimum applies only to seconds; any parsed value passes for other units,
                // and a non-numeric value fails in every unit through the catch below.
                if(Integer.parseInt(afoTimeout) < ((Integer)arg[0]).intValue() && timeUnits.equals("SEC"))
                {
                    processError(pageInfo, StandbyUtil.getMessage("AFO_CONFIG_INVALID_TIMEOUT_ERR", arg, m_DGBundle));
                    return editConfig(pageInfo);
                }
            }
            catch(NumberFormatException e)
            {
                processError(pageInfo, StandbyUtil.getMessage("AFO_CONFIG_INVALID_TIMEOUT_ERR", arg, m_DGBundle));
                return editConfig(pageInfo);
            }     
            if(getShowFSFOLagLimit())
            {
	          	if(StandbyUtil.checkEmpty(failoverCondsProperties.getFsfoLagLimit()))
	          	{
	            	processError(pageInfo, m_DGBundle.getString("AFO_CONFIG_NO_LAG_LIMIT_ERR"));
	              	return editConfig(pageInfo);	
	          	}
	          	try
	          	{
	                int lagLimit = Integer.parseInt(failoverCondsProperties.getFsfoLagLimit());
	                // Lag limits under 10 seconds are rejected with the same message used for a
	                // missing value; other units accept any integer.
	                if(lagLimit < 10 && failoverCondsProperties.getFsfoLagLimitUnits().equals("SEC"))
	                {
	                	processError(pageInfo, m_DGBundle.getString("AFO_CONFIG_NO_LAG_LIMIT_ERR"));
	                    return editConfig(pageInfo);	
	                }
	          	}
	          	catch(NumberFormatException e)
	          	{
	            	processError(pageInfo, m_DGBundle.getString("AFO_CONFIG_NO_LAG_LIMIT_ERR"));
	            	return editConfig(pageInfo);
	          	}
            }
            if(resetObserver)
            {
            	String opage = setObserver(pageInfo);
            	// Only a return to the observer page counts as a failure; any other page from
            	// setObserver lets the flow continue.
            	if (opage.equals("database/dataguard/afoObserver"))
            		return editConfig(pageInfo);
            }
        }
        
        String retpage = super.editConfirmUpgrade(pageInfo);

        // An empty page from the superclass means it has already forwarded elsewhere or stopped
        // the flow, so nothing more is done here.
        if (retpage.equals(""))
            return retpage;
        if (request != null && request.getAttribute("errors") != null)
            return retpage;
        // Each credential check returns false after arranging a login forward; returning "" stops
        // the flow until credentials are given.
        if (!getPrimaryNodeCreds(pageInfo, "editConfirmUpgrade"))
            return "";
        for (StbyParamStruct sp : stbyParams)
        {
            if (!getNodeCreds(pageInfo, "editConfirmUpgrade", sp.afoTargetInfo))
                return "";
        }
        DBInfo prmy = configInfo.getPrimary();
        // The static service check is skipped when the observer is being reset or when returning
        // from the flashback page, so it runs at most once per pass through the confirmation flow.
        if (!resetObserver && (curpage == null || (curpage != null && !curpage.equals("database/dataguard/afoFlashback"))))
        {
            ArrayList<StandbyTargetInfo> infoarray = new ArrayList<StandbyTargetInfo>();
            ArrayList<DBInfo> dbinfoarray = new ArrayList<DBInfo>();
            infoarray.add(prmyInfo);
            dbinfoarray.add(configInfo.getPrimary());
            for (StbyParamStruct sp : stbyParams)
            {
                if (sp.afoEMTargetInfo != null && sp.afoTargetInfo != null)
                {
                    infoarray.add(sp.afoEMTargetInfo);
                    dbinfoarray.add(sp.afoTargetInfo);
                }
            }

            warnInfo = verifyStaticService(repConn, configBean, dbinfoarray.toArray(new DBInfo[0]), infoarray.toArray(new StandbyTargetInfo[0]), null, confInfo, perlPath, racSrvcPerlPath, verifyStandbyStaticServiceOnly);
            // The flag set by clearStandbyEditStruct is consumed here, so a later confirmation
            // does a full check unless another standby switch sets it again.
            verifyStandbyStaticServiceOnly = false;
            if (staticEdits != null && staticEdits.size() > 0)
            {
                String clusterName = prmy.getClusterName();
                // On single-instance databases the host name stands in as the key for cluster
                // credentials.
                if (!prmy.isRAC())
                    clusterName = prmyInfo.hostName;
                if (requireStaticService(clusterName) && !getClusterCreds(clusterName, "editConfirmUpgrade", configInfo.getPrimary(), warnInfo))
                    return "";
                for (StbyParamStruct sp : stbyParams)
                {
                    clusterName = sp.afoTargetInfo.getClusterName();
                    if (!sp.afoTargetInfo.isRAC())
                        clusterName = sp.afoEMTargetInfo.hostName;
                    if (requireStaticService(clusterName) && !getClusterCreds(clusterName, "editConfirmUpgrade", sp.afoTargetInfo, warnInfo))
                        return "";
                }

            }
        }
        if (observerModified())
            if (!getObserverNodeCreds(pageInfo))
                return "";
        if (getShowCAOption() && !StandbyUtil.checkEmpty(getAltObserverHost()))
            if (!getAltObserverNodeCreds(pageInfo))
                return "";
        // Flashback is rechecked only on passes that did not come from the flashback or warning
        // pages, to avoid looping back to the page just left.
        if (curpage == null || curpage != null && (!curpage.equals("database/dataguard/afoFlashback") && !curpage.equals("database/dataguard/afoWarning")))
        {
            String flashpage = null;
            if (pageInfo != null)
                flashpage = checkFlashback();
            // With no page context there is no user to prompt, so the flashback rules are applied
            // directly: an error is raised, the need flags are cleared, or recovery details are
            // validated without forwarding.
            if (pageInfo == null)
            {
                if (!enableFlashback)
                {
                    if (!configInfo.is122())
                    {
                        boolean stbyNeedFlash = true;
                        for (StbyParamStruct sp : stbyParams)
                        {
                            // The standbys count as needing flashback only if every one of them
                            // does; a single standby that does not clears the flag.
                            if (!sp.stbyFlash.needFlash)
                            {
                                stbyNeedFlash = false;
                                break;
                            }
                        }
                        if (prmyFlash.needFlash || stbyNeedFlash)
                            processError(pageInfo, m_DGBundle.getString("AFO_FLASHBACK_REQUIRED"));
                    }
                    else
                    {
                        prmyFlash.needFlash = false;
                        for (StbyParamStruct sp : stbyParams)
                        {
                            if (sp.stbyFlash != null)
                                sp.stbyFlash.needFlash = false;
                        }
                    }
                }
                else
                {
                    ArrayList<StandbyTargetInfo> infoarray = new ArrayList<StandbyTargetInfo>();
                    ArrayList<DBInfo> dbinfoarray = new ArrayList<DBInfo>();
                    ArrayList<FlashStruct> flasharray = new ArrayList<FlashStruct>();
                    ArrayList<EMConnection> connarray = new ArrayList<EMConnection>();
                    ArrayList<String> prefixes = new ArrayList<String>();
                    infoarray.add(prmyInfo);
                    dbinfoarray.add(configInfo.getPrimary());
                    flasharray.add(prmyFlash);
                    connarray.add(connectMgr.getConnection(prmyInfo.getTargetName(), prmyInfo.getTargetType()));
                    prefixes.add("prmy");
                    for (StbyParamStruct sp : stbyParams)
                    {
                        infoarray.add(sp.afoEMTargetInfo);
                        dbinfoarray.add(sp.afoTargetInfo);
                        flasharray.add(sp.stbyFlash);
                        connarray.add(connectMgr.getConnection(sp.afoEMTargetInfo.getTargetName(), sp.afoEMTargetInfo.getTargetType()));
                        prefixes.add("stby");
                    }

                    validateFlashRecDetails(flasharray.toArray(new FlashStruct[0]), infoarray.toArray(new StandbyTargetInfo[0]), dbinfoarray.toArray(new DBInfo[0]), connarray.toArray(new EMConnection[0]), repConn, null, confInfo, prefixes.toArray(new String[0]));
                }
            }
            if (flashpage != null)
                return flashpage;
        }
        // A recovery location outside the recovery area on RAC must be visible from every
        // instance; an unshared location sends the user back to the flashback page with a
        // role-specific error.
        if (prmyFlash != null && !prmyFlash.usingRecArea && prmy.isRAC())
        {
            Object creds[] = configBean.getHostCredMgr().getCredentialsException(prmyInfo.hostName);
            EMCredentialReference ecr = DGHostCredentialsMgr.getCredRef(creds);
            Map result = StandbyUtil.isSharedLocationAcrossInstances(getPrmyRecArea(), prmyInfo.hostName, ecr, repConn, configBean.getLocale(), prmyInfo.targetName, "host");
            if (result != null && result.get("Warn") != null)
            {
                // A fresh table replaces any earlier warnings, so only the latest shared-location
                // warning is shown on the page.
                warnInfo = new Hashtable();
                warnInfo.put("mainText", (String)result.get("Warn"));
                dpWarnInfo.put("primFlashWarn", (String)result.get("Warn"));
                if (pageInfo != null)
                    request.setAttribute("warnings", warnInfo);
            }
            if (result != null && result.get("Result") != null && !((Boolean)result.get("Result")).booleanValue())
            {
                Object arg[] = {
                    "PRIMARY_ROLE"
                };
                processError(pageInfo, StandbyUtil.getMessage("RECOVER_AREA_NON_SHARED_LOC_ERROR", arg, m_DGBundle));
                return "database/dataguard/afoFlashback";
            }
        }
        for (StbyParamStruct sp : stbyParams)
        {
            if (sp.stbyFlash != null && !sp.stbyFlash.usingRecArea && sp.afoTargetInfo.isRAC())
            {
                Object creds[] = configBean.getHostCredMgr().getCredentialsException(sp.afoEMTargetInfo.hostName);
                EMCredentialReference ecr = DGHostCredentialsMgr.getCredRef(creds);
                Map result = (HashMap)StandbyUtil.isSharedLocationAcrossInstances(sp.stbyFlash.recArea, sp.afoEMTargetInfo.hostName, ecr, repConn, configBean.getLocale(), sp.afoEMTargetInfo.targetName, "host");
                if (result != null && result.get("Warn") != null)
                {
                    warnInfo = new Hashtable();
                    warnInfo.put("mainText", (String)result.get("Warn"));
                    dpWarnInfo.put("stbyFlashWarn", (String)result.get("Warn"));
                    if (request != null)
                        request.setAttribute("warnings", warnInfo);
                }
                if (result != null && result.get("Result") != null && !((Boolean)result.get("Result")).booleanValue())
                {
                    Object arg[] = {
                        "STANDBY_ROLE"
                    };
                    processError(pageInfo, StandbyUtil.getMessage("RECOVER_AREA_NON_SHARED_LOC_ERROR", arg, m_DGBundle));
                    return "database/dataguard/afoFlashback";
                }
            }
        }

        String cahost = getCATargetHost();
        String cahome = getCATargetHome();
        if (!StandbyUtil.checkEmpty(cahost) && !StandbyUtil.checkEmpty(cahome))
        {
            String id = null;
            String host = null;
            // The restart tip names the host on which the observer runs after the change: the
            // alternate host when it matches the target host, otherwise the main observer host.
            if (!getShowCAOption())
            {
                id = "AFO_CONFIG_OBSERVER_NO_RESTART_TIP";
                host = getObserverHost();
            }
            else
                if (cahost.equalsIgnoreCase(getAltObserverHost()))
                {
                    id = "AFO_CONFIG_OBSERVER_RESTART_ALT_TIP";
                    host = getAltObserverHost();
                }
                else
                {
                    id = "AFO_CONFIG_OBSERVER_RESTART_NO_ALT_TIP";
                    host = getObserverHost();
                }
            caHostInfo = StandbyTargetService.getHostTargetInfo(repConn, host);
            // The tip is shown only when the chosen host resolves to a known host target.
            if (caHostInfo != null && caHostInfo.targetName != null)
            {
                Object args[] = {
                    host
                };
                obsRestartInfo = StandbyUtil.getMessage(id, args, m_DGBundle);
            }
        }
        
        if (request != null)
        {
            // confInfo always holds the title entry, so it is published only when some other entry
            // was added.
            if (confInfo.size() > 1)
                request.setAttribute("info", confInfo);
            request.setAttribute("retpage", request.getContextPath() + retpage);
        }
        return retpage;
    }

    /**
     * Drops static service edit entries that belong to any standby other than name, and asks for
     * the standby static service check to run again when one was dropped or no standby entry
     * exists.
     */
    public void clearStandbyEditStruct (String name) {
    
		if (staticEdits == null || staticEdits.size() == 0)
			return;
		
		boolean newStandbySelected = false;
	    boolean foundStandby = false;
		int numElements = staticEdits.size();
		// The bound is checked against both the starting size and the live size because removals
		// shrink the vector; the index only advances when an entry is kept, so after a removal the
		// next entry slides into slot i and is examined without skipping.
		for(int i=0; i < numElements && i < staticEdits.size(); ) {
			EditStruct curStruct = (EditStruct)staticEdits.elementAt(i);
			if (curStruct.dbinfo == null || curStruct.dbinfo.isPrimary()) {
			
				//  not the standby entry so don't worry about it
				i++;
				continue;
			}

			//  We found a standby entry, now lets see what we need to do
			foundStandby = true;
			
			// Entries with no standby info or no unique name are kept, so only entries positively
			// tied to a different standby are dropped.
			if (curStruct.stbyinfo == null || curStruct.stbyinfo.DBUniqueName == null ||curStruct.stbyinfo.DBUniqueName.equals(name)) {
				
				//  The entry belongs to the currently selected standby so keep it
				i++;
				continue;
				
			}
			
			//  We have found a struct that is the wrong standby then remove it.
			staticEdits.removeElementAt(i);
			newStandbySelected = true;
		}

		//  Finished walking the struct.  Now lets see what we found
		if (newStandbySelected || !foundStandby) {
			
			//  Either no standby entry was found or an entry for another standby
			//  was removed above.  Lets make sure that we make the
			//  dg_static_service check happen again.
			
			//  Lets set a flag for the static service check to happen
			verifyStandbyStaticServiceOnly = true;
			
		}
		
    return;
    }
    /**
     * Returns the HAS home for a target under single-instance HA management, or null when the
     * target is not HAS managed, the home is empty, or any lookup fails; failures are logged
     * rather than thrown.
     */
    public static String getCRSHomeForHAS(OracleConnection conn,String target,String type)
    {
    	String sihaRegistered=null;
    	boolean isSIHA=false;
    	String sihaHasHome=null;
    	try
    	{
    		try
    		{
    			
    			sihaRegistered=ClusterUtil.getIsHasManaged(conn,target,type);
    		}
    		catch(Exception ex)
    		{
    			StandbyUtil.logger.error("EditAfoBean.:getCRSHomeForHAS:Exception for target: " + target + " type: " + type + " invoking ClusterUtil.getIsHasManaged Exception: " + ex.getMessage());
    			return null;
    		}
    		if((sihaRegistered != null) && sihaRegistered.equalsIgnoreCase("YES"))
    		{
    			isSIHA=true;
    		}
    		StandbyUtil.logger.debug("EditAfoBean.:getCRSHomeForHAS: isHasManaged"+isSIHA);
    		if(!isSIHA)
    		{
    			return null;
    		}
    		else
    		{
    			try
    			{
    				sihaHasHome=ClusterUtil.getHasHome(conn,target,type);
    			}
    			catch(Exception ex)
        		{
    				StandbyUtil.logger.error("EditAfoBean.:getCRSHomeForHAS:Exception for target: " + target + " type: " + type + " invoking ClusterUtil.getHasHome Exception: " + ex.getMessage());
    				return null;
        		}
    			if((sihaHasHome==null) || sihaHasHome.equals(""))
    			{
    				StandbyUtil.logger.debug("EditAfoBean.:getCRSHomeForHAS: crsHome: is null ");
    				return null;
    			}
    			StandbyUtil.logger.debug("EditAfoBean.:getCRSHomeForHAS: crsHome: "+sihaHasHome);
    			return sihaHasHome;
    		}
    		
    	}
    	catch(Exception e)
    	{
    		StandbyUtil.logger.error("EditAfoBean: getCRSHomeForHAS Exception: " + e.getMessage());
    		return null;
    	}

    }
    
	/**
	 * Returns true only when cluster credentials are cached under "<cluster>_CLUSTER_HOME_CREDS".
	 * Otherwise, given page context, it sets up a login page and forwards there, and returns false
	 * in either case.
	 */
	private boolean getClusterCreds(String clusterName, String eventName, DBInfo dbInfo, Hashtable warnMsg) throws SQLException, VxxStandbyException
    {
        String cachekey = clusterName + "_" + "CLUSTER_HOME_CREDS";
        Object clusterCreds[] = configBean.getHostCredMgr().getCredentials(cachekey);
        if (clusterCreds != null)
            return true;
        if (m_pageInfo == null)
            return false;
        Object arg[] = {
            dbInfo.getName()
        };
        String loginmsg = StandbyUtil.getMessage("CLUSTER_LOGIN_MSG", arg, m_DGBundle);
        String loginheader = StandbyUtil.getMessage("LOGIN_CLUSTERWARE_TITLE", arg, m_DGBundle);
        String url = ConnectionUtil.setupClusterLogin(m_pageInfo, configBean, dbInfo, clusterName, eventName, loginmsg, loginheader, cachekey);
        String targetType = "host";
        // RAC databases log in against the cluster target, others against the host target.
        if (dbInfo.isRAC())
            targetType = "cluster";
        configBean.getConnBean().initHostCredsBean(clusterName, targetType, "prmyDBHostCreds");
        // The bean field warnInfo is passed on rather than warnMsg; the argument only controls
        // whether anything is passed.
        if (warnMsg != null && !warnMsg.isEmpty())
            configBean.getConnBean().setErrors(warnInfo);
        StandbyUtil.setPageForward(m_pageInfo, new PageForward(url, true));
        return false;
    }

    protected boolean mustDisableAfo()
    {
        return false;
    }

    protected boolean mustReenableAfoAfterProcess()
    {
        return false;
    }

    protected boolean getOmfSRLs()
    {
        return true;
    }

}
