/*
 * Launches database provisioning procedures from a menu and decides whether each menu item is
 * shown or enabled. On execute it reads the provisioning action from the command parameters and
 * finds the procedures for the page's target, using the associated cluster database instead of an
 * instance when there is one. It picks a named out-of-box procedure for known actions, then either
 * redirects to a clone page or launches the procedure interview with a map of target data.
 * getMenuItem runs each registered checker against its configured criteria map, disables items for
 * targets that run SQL through the agent (cached per target in the HTTP session), and hides items
 * by DBA/PDBA flags. Failures are logged and shown as faces messages, not thrown.
 */
package oracle.sysman.db.provcommon.ui.menu;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.common.pojo.menu.Checker;
import oracle.sysman.db.common.pojo.menu.ScopeChecker;
import oracle.sysman.db.common.pojo.menu.VersionChecker;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.api.ProvAppProcedureInfo;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emInternalSDK.db.DBSQLUtil;
import oracle.sysman.emInternalSDK.db.provapp.DbProvisioningAdapter;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Both overrides call the base command first and then adjust its result: the params map for
 * execute, the menu item for getMenuItem.
 */
public class DbProvCommonMenuNavigation extends EMNavigationMenuCommand
{
    private static final Logger  logger       = Logger.getLogger(DbProvCommonMenuNavigation.class);

    /**
     * Maps a criteria property name to the Checker that evaluates that property's value.
     * getMenuItem walks every key, so entries added by an overriding registerVisibleChecker take
     * part. The map is raw, so values are cast to Checker when read.
     */
    protected HashMap            m_visibleCheckers;
    /**
     * Property name read through getValue in getMenuItem. Only the string "false" under ISPDBA or
     * ISDBA in that map changes visibility.
     */
    public static final String   DISABLE_MAP  = "disableCriteriaMap";
    public static final String   ISPDBA       = "isPDBA";
    public static final String   ISDBA        = "isDBA";
    
    /**
     * The map must exist before registerVisibleChecker runs. Because this call happens inside the
     * constructor, an override must not rely on its own subclass's field initializers, since those
     * have not run yet.
     */
    public DbProvCommonMenuNavigation() {
        m_visibleCheckers = new HashMap();
        registerVisibleChecker();
    }

    /**
     * Each key names a property whose value getMenuItem hands to the matching checker. HashMap
     * iteration order is unspecified, so the checkers may run in any order.
     */
    protected void registerVisibleChecker() {
        m_visibleCheckers.put("versionRenderCriteriaMap", new VersionChecker());
        m_visibleCheckers.put("scopeRenderCriteriaMap", new ScopeChecker());
        m_visibleCheckers.put("visibleRenderCriteriaMap", new DbProvCommonCloneMenuChecker());
    }

    @Override
    public EMMenuCommandResult execute(EMContext emContext)
    {
        // The base result supplies the params map read below and is the value returned on every
        // path, including failures.
        EMMenuCommandResult commandResult = super.execute(emContext);
        String targetType = emContext.getPageContext().getType(); // No I18N
        logger.fine("The target type : " + targetType); // No I18N
        String targetName = emContext.getPageContext().getName(); // No I18N
        logger.fine("The target name : " + targetName); // No I18N
        String id = this.getId();
        logger.fine("The Id : " + id); // No I18N        
        List<ProvAppProcedureInfo> procList = null;
        ErrorPopupData errData = null;
        String errMsgRscId = "oracle.sysman.db.provcommon.ui.menu.rb.DbProvCommonMenuMsg";
        String errMsgHeaderId = "DBPROV_PROC_LAUNCH_ERR_INCONTEXT";
        Map paramsMap = commandResult.getParamsMap();
        // With no params or a blank sdk_prov_action, the command shows an error and returns
        // without touching the repository.
        if (paramsMap == null || paramsMap.size() == 0 || DbProvCommonUtil.isNullOrEmpty((String) paramsMap.get("sdk_prov_action")))
        {
            FacesContext.getCurrentInstance().addMessage("", new FacesMessage(FacesMessage.SEVERITY_ERROR, "No Action value Found", "No Action value Found")); //No I18N
            return commandResult;
        }
        String action = (String) paramsMap.get("sdk_prov_action"); // No I18N
        try
        {
            // The returned context is not kept; the call is made before getConnection.
            EMSecurityContext.getSecurityContext();
            Connection conn = EMSecurityContext.getConnection();
            
            // This is to handle the provisioning for dbinstance associated to rac database
            if ("oracle_database".equals(targetType))
            {
                // Example: instance target "orcl1" of type oracle_database whose associated
                // cluster is "orcl" becomes "orcl" of type rac_database. The procedure lookup, the
                // custom data and the interview then all use the cluster target.
                String racName = DbProvCommonTargetUtil.getDBInstanceAssoRACName(conn, targetName, targetType);
                if(!DbProvCommonUtil.isNullOrEmpty(racName)) 
                {
                    targetName = racName;
                    targetType = "rac_database";
                }
            }
            DbProvisioningAdapter dbprovAdapter = DbProvisioningAdapter.instance(conn);
            // A ProvAppMetadataNotFoundException from this lookup, or from fetchOutOfBoxDP,
            // reaches the outer catch and is reported as a procedure fetch error.
            procList = dbprovAdapter.getProcedureList(targetName, targetType, action);
            ProvAppProcedureInfo oobDP = null;
            String dpName = null;
            
            // Known actions map to a fixed procedure name, compared case-insensitively. Any other
            // action leaves dpName null, so the overload without a name makes the choice.
            if ("CREATE_DB_PROFILE".equalsIgnoreCase(action))
            {
                dpName = "DB_PROFILE_BUILDER";                
            }
            else if("CREATE_STORAGE_TM".equalsIgnoreCase(action))
            {
                dpName = "CONT_SYNC_PROFILE";                
            }
            else if("NEW_CLONE_DATABASE".equalsIgnoreCase(action))
            {
                dpName = "db_config_procedure";                
            }
            else if("UPGRADE_DATABASE".equalsIgnoreCase(action))
            {
                dpName = "DbProvUpgradeDP";                
            }
            // PDB Clone
            else if(action.equalsIgnoreCase("CLONE_PDB"))
            {
                dpName = "pdb_clone_procedure";               
            }
            // PDB relocate
            else if(action.equalsIgnoreCase("RELOCATE_PDB"))
            {
                dpName = "pdb_relocate_procedure";                
            }
           
            
            if (dpName != null)
                oobDP = dbprovAdapter.fetchOutOfBoxDP(procList, dpName);
            else
                oobDP = dbprovAdapter.fetchOutOfBoxDP(procList);

            try
            {
                // Only the NEW_CLONE_DATABASE branch can set this. Every other action launches the
                // interview.
                boolean menuRedirect = false;
                Map<String, String> customDataMap = new HashMap<String, String>();
                customDataMap.put("TARGET_NAME", targetName);
                customDataMap.put("TARGET_TYPE", targetType);
                // Defaults to "true"; populateCloneParams sets it to "false" on its interview
                // path.
                customDataMap.put("IS_LAUNCH_IN_CONTEXT", "true");
                if("NEW_CLONE_DATABASE".equalsIgnoreCase(action))
                {
                    menuRedirect = populateCloneParams(customDataMap, paramsMap);
                }
                
                else if("CLONE_PDB".equalsIgnoreCase(action))
                {
                    // Passed through as read, so a missing category is stored as null.
                    String pdbCloneCategory = (String) paramsMap.get("cloneCategoryKey");
                    logger.info("PDB Clone category: " + pdbCloneCategory); // No I18N
                    customDataMap.put("cloneCategoryKey", pdbCloneCategory);
                    
                    HttpServletRequest request = DbProvCommonUIUtil.getRequest();    
                    // The interview receives the current page address, including its query string,
                    // as RETURN_URL.
                    customDataMap.put("RETURN_URL", getFullURL(request));
                }
                else if("RELOCATE_PDB".equalsIgnoreCase(action)){
                    HttpServletRequest request = DbProvCommonUIUtil.getRequest();                        
                    customDataMap.put("RETURN_URL", getFullURL(request));
                }
                
                if(menuRedirect)
                {
                    // The redirect uses the ACTION_URL written by populateCloneParams; oobDP is
                    // not used on this path.
                    redirectPage(customDataMap);
                }
                else
                {
                    dbprovAdapter.launchInterview(oobDP, action, targetName, targetType, customDataMap, DbProvCommonUIUtil.getRequest());
                }
                                
            }
            catch (ProvAppMetadataNotFoundException e)
            {
                // Metadata errors raised while launching are only warnings with the exception
                // text, unlike the same exception type during lookup, which the outer catch
                // reports as an error.
                logger.warning("Either no customer handler found for the dp or incorrect data specified.", e);
                FacesContext.getCurrentInstance().addMessage("", new FacesMessage(FacesMessage.SEVERITY_WARN, e.getMessage(), e.getMessage()));
            }
        }
        catch (SQLException e)
        {
            // Each outer catch logs, adds a localized message pair from the menu resource bundle,
            // and builds popup data with the same bundle and header ids.
            logger.severe("Exception while fetching data for repository. " + e.getMessage(), e); // No I18N
            DbProvCommonUIUtil.addErrorMessage(null, DbProvCommonUIUtil.getMenuResourceString("DBPROV_PROC_LAUNCH_ERR_REPOS_FETCH_TITLE"), DbProvCommonUIUtil.getMenuResourceString("DBPROV_PROC_LAUNCH_ERR_REPOS_FETCH")); // No I18N
            errData = new ErrorPopupData(errMsgRscId, errMsgHeaderId, "DBPROV_PROC_LAUNCH_ERR_REPOS_FETCH_TITLE", "DBPROV_PROC_LAUNCH_ERR_REPOS_FETCH", e, NLSUtil.getClientLocale()); // No I18N
        }
        catch (ProvAppMetadataNotFoundException e)
        {
            logger.severe("Exception while fetching procedure list " + e.getMessage(), e); // No I18N
            DbProvCommonUIUtil.addErrorMessage(null, DbProvCommonUIUtil.getMenuResourceString("DBPROV_PROC_LAUNCH_ERR_PROC_FETCH_TITLE"), DbProvCommonUIUtil.getMenuResourceString("DBPROV_PROC_LAUNCH_ERR_PROC_FETCH")); // No I18N
            errData = new ErrorPopupData(errMsgRscId, errMsgHeaderId, "DBPROV_PROC_LAUNCH_ERR_PROC_FETCH_TITLE", "DBPROV_PROC_LAUNCH_ERR_PROC_FETCH", e, NLSUtil.getClientLocale()); // No I18N
        }
        catch (ProvAppMissingDataException e)
        {
            logger.severe("Exception while fetching data. " + e.getMessage(), e); // No I18N
            DbProvCommonUIUtil.addErrorMessage(null, DbProvCommonUIUtil.getMenuResourceString("DBPROV_PROC_LAUNCH_ERR_DATA_FETCH_TITLE"), DbProvCommonUIUtil.getMenuResourceString("DBPROV_PROC_LAUNCH_ERR_DATA_FETCH")); // No I18N
            errData = new ErrorPopupData(errMsgRscId, errMsgHeaderId, "DBPROV_PROC_LAUNCH_ERR_DATA_FETCH_TITLE", "DBPROV_PROC_LAUNCH_ERR_DATA_FETCH", e, NLSUtil.getClientLocale()); // No I18N
        }
        catch (PAFException e)
        {
            logger.severe("Exception while fetching procedure data. " + e.getMessage(), e); // No I18N
            // This branch pairs the PROC_DATA_FETCH title with the DATA_FETCH message text.
            DbProvCommonUIUtil.addErrorMessage(null, DbProvCommonUIUtil.getMenuResourceString("DBPROV_PROC_LAUNCH_ERR_PROC_DATA_FETCH_TITLE"), DbProvCommonUIUtil.getMenuResourceString("DBPROV_PROC_LAUNCH_ERR_DATA_FETCH")); // No I18N
            errData = new ErrorPopupData(errMsgRscId, errMsgHeaderId, "DBPROV_PROC_LAUNCH_ERR_PROC_DATA_FETCH_TITLE", "DBPROV_PROC_LAUNCH_ERR_DATA_FETCH", e, NLSUtil.getClientLocale()); // No I18N
        }
        return commandResult;
    }

    /**
     * Every check here can only hide or disable the item the base class built; none makes it
     * visible again.
     */
    @Override
    public EMMenuItem getMenuItem(EMContext emContext)
    {
        EMMenuItem mi = super.getMenuItem(emContext);
        // An item the base class already hides is returned unchanged, with no checkers, agent
        // lookup or DBA criteria applied.
        boolean isVisible = mi.isVisible();
        String targetType = emContext.getPageContext().getType();
        String targetName = emContext.getPageContext().getName();        
        if (isVisible)
        {
            Iterator i = m_visibleCheckers.keySet().iterator();
            // Stops at the first checker that returns false and hides the item. The agent and DBA
            // checks below still run on the hidden item.
            do
            {
                if (!i.hasNext())
                    break;
                String renderCriteria = (String) i.next();
                // The configured property value, which may be null, is passed to the checker as
                // its criteria map.
                Map renderCriteriaMap = (Map) getValue(renderCriteria);
                isVisible = ((Checker) m_visibleCheckers.get(renderCriteria)).Check(emContext, renderCriteriaMap);
                if (!isVisible)
                {
                    mi.setVisible(isVisible);
                    break;
                }
            } while (true);
            String agentModeVal = "false";
            boolean menuDisabledInAgentMode = false;
            // Menu ids listed in menuItemSupportedViaAgent skip this check, as do pages without
            // both a target name and a type.
            if (!DBSQLUtil.menuItemSupportedViaAgent.containsKey(mi.getId()) && targetType != null && targetName != null)
            {
                FacesContext context = FacesContext.getCurrentInstance();
                HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
                HttpSession session = ((HttpServletRequest) context.getExternalContext().getRequest()).getSession(true);
                // Example: target "db1" of type oracle_database gives key "db1_oracle_database".
                // The agent flag is computed once per target per session and then reused from the
                // session.
                String key = targetName + "_" + targetType;
                Boolean agentMode = (Boolean) session.getValue(key);
                if (agentMode == null)
                {
                    agentMode = DBSQLUtil.isExecuteSQLViaAgentEnabled(targetType, targetName);
                    session.setAttribute(key, agentMode);
                }
                // When SQL runs via the agent, the item stays visible but is disabled.
                if (agentMode != null && agentMode.booleanValue())
                {
                    menuDisabledInAgentMode = true;
                    mi.setDisabled(true);
                }
            }
            // Without a target type, the DBA criteria cannot be matched to a target kind, so the
            // item is returned as is.
            if (targetType == null)
                return mi;
            Map<String, String> disableCriteriaMap = (Map) getValue(DISABLE_MAP);
            if (disableCriteriaMap == null || disableCriteriaMap.size() <= 0)
                return mi;
            
            // PDB targets are judged by ISPDBA and all other types by ISDBA. Only the exact value
            // "false" hides the item; a missing key or any other value leaves it alone.
            if (targetType.equals("oracle_pdb"))
            {
                if (disableCriteriaMap.containsKey(ISPDBA))
                {
                    String pdbaScopeVal = (String) disableCriteriaMap.get(ISPDBA);
                    if (pdbaScopeVal != null && pdbaScopeVal.equals("false"))
                        mi.setVisible(false);
                }
            } else
            {
                if (disableCriteriaMap.containsKey(ISDBA))
                {
                    String dbaScopeVal = (String) disableCriteriaMap.get(ISDBA);
                    if (dbaScopeVal != null && dbaScopeVal.equals("false"))
                        mi.setVisible(false);
                }
            }
            return mi;
        }
        return mi;
    }
    
    /**
     * Returns true when execute should redirect to ACTION_URL and false when it should launch the
     * interview. Four launchPage values, compared case-insensitively, pick a page; anything else,
     * including no launchPage, takes the interview path.
     */
    private boolean populateCloneParams(Map<String, String> customDataMap,  Map paramsMap){
        
        //Flag to recognize whether a page navigation is required or not.
        //If not, it will be launched as an Interview.
        String launchPage = "";
        if (null != paramsMap.get("launchPage"))
        {
            // String.valueOf accepts a non-string parameter value.
            launchPage = String.valueOf(paramsMap.get("launchPage"));
        }
        
        if (!DbProvCommonUtil.isNullOrEmpty(launchPage) && "clonePage".equalsIgnoreCase(launchPage))
        {
            // Example: target "db1", type oracle_database gives
            // /em/faces/db-clone-dashboard?target=db1&type=oracle_database&event=reset&storageTestMasterManagement=false.
            // Values are appended as they are, without encoding.
            StringBuffer url = new StringBuffer("/em/faces/db-clone-dashboard");
            url.append("?target=").append(customDataMap.get("TARGET_NAME"));
            url.append("&type=").append(customDataMap.get("TARGET_TYPE"));
            url.append("&event=reset");            
            url.append("&storageTestMasterManagement=false");
            customDataMap.put("ACTION_URL", url.toString());
            
            return true;
        }
        else if (!DbProvCommonUtil.isNullOrEmpty(launchPage) &&  "clonePageForStorageTestMaster".equalsIgnoreCase(launchPage))
        {
            // Same dashboard address as above, with storageTestMasterManagement=true.
            StringBuffer url = new StringBuffer("/em/faces/db-clone-dashboard");
            url.append("?target=").append(customDataMap.get("TARGET_NAME"));
            url.append("&type=").append(customDataMap.get("TARGET_TYPE"));
            url.append("&event=reset");            
            url.append("&storageTestMasterManagement=true");
            customDataMap.put("ACTION_URL", url.toString());
            
            return true;
        }
        else if (!DbProvCommonUtil.isNullOrEmpty(launchPage) && "enableTMPage".equalsIgnoreCase(launchPage))
        {
            
            // The test-master pages take only target, type and event=reset.
            StringBuffer url = new StringBuffer("/em/faces/db-clone-enable-testmaster");
            url.append("?target=").append(customDataMap.get("TARGET_NAME"));
            url.append("&type=").append(customDataMap.get("TARGET_TYPE"));
            url.append("&event=reset"); 
            customDataMap.put("ACTION_URL", url.toString());
            
            return true;
        }
        else if (!DbProvCommonUtil.isNullOrEmpty(launchPage) && "disableTMPage".equalsIgnoreCase(launchPage))
        {            
            StringBuffer url = new StringBuffer("/em/faces/db-clone-disable-testmaster");
            url.append("?target=").append(customDataMap.get("TARGET_NAME"));
            url.append("&type=").append(customDataMap.get("TARGET_TYPE"));
            url.append("&event=reset"); 
            customDataMap.put("ACTION_URL", url.toString());
            return true;
        }
        else
        {
            //Handle instances where cont sync is enabled. This requires an explicit check. This will set the
            //customDataMap appropriately to facilitate directly entering database cloning flow from cloning
            //dashborard page.
            String cloneTypeKey = (String) paramsMap.get("cloneTypeKey");
            // "th_pr" becomes "cs_pr" when contSyncProfileExist reports a profile for the target.
            // A failed lookup is logged and keeps "th_pr". Other keys pass through unchanged.
            if (cloneTypeKey.equals("th_pr"))
            {
                boolean contSyncEnabled = false;
                try
                {
                    contSyncEnabled = DbProvCommonUtil.contSyncProfileExist(customDataMap.get("TARGET_NAME"),
                                                                   customDataMap.get("TARGET_TYPE"),
                                                                   null);
                }
                catch (Exception e)
                {
                    //Defaults to false, for normal cloning.
                    contSyncEnabled = false;
                    logger.warning("Error determining whether the database target is enabled for cont sync provisioning: " + e.getMessage()); // No I18N
                }
                if (contSyncEnabled)
                {
                    cloneTypeKey = "cs_pr";
                }
            }
            
            // operation is copied only when the params map has one.
            if (null != paramsMap.get("operation"))
            {
                customDataMap.put("operation", 
                                  String.valueOf(paramsMap.get("operation"))); //No I18N
            }
            
            // Overrides the "true" set by execute, and marks the flow as non-cloud with the
            // resolved clone type key.
            customDataMap.put("IS_LAUNCH_IN_CONTEXT", "false");            
            customDataMap.put("DBCLONE_IS_CLOUD_FLOW", "N");
            customDataMap.put("DBCLONE_CLONE_TYPE_KEY", cloneTypeKey);            
            HttpServletRequest request = DbProvCommonUIUtil.getRequest();    
            String currentURL = getFullURL(request);
            // The interview can return to the page the menu was used from, with its original query
            // string.
            customDataMap.put("RETURN_URL", currentURL);           
            return false;
        }
    }
    
    /**
     * Rebuilds the address the browser requested. Example: a request URL ending in /em/faces/page
     * with query "target=db1" gives that URL + "?target=db1"; with no query string, the URL alone
     * is returned.
     */
    public static String getFullURL(HttpServletRequest request) {
        StringBuffer requestURL = request.getRequestURL();
        String queryString = request.getQueryString();

        if (queryString == null) {
            return requestURL.toString();
        } else {
            return requestURL.append('?').append(queryString).toString();
        }
    }
    
    /**
     * Sends a client redirect to ACTION_URL. An IOException becomes a warning message showing the
     * exception text, so the menu action does not fail.
     */
    public void redirectPage(Map<String, String> customDataMap){
        
        String redirectURL = customDataMap.get("ACTION_URL");
        try {
            FacesContext.getCurrentInstance().getExternalContext().redirect(redirectURL);
        } catch (IOException e) {
            logger.warning("Error occured while navigating to page.", e);
            FacesContext.getCurrentInstance().addMessage("", new FacesMessage(FacesMessage.SEVERITY_WARN, e.getMessage(), e.getMessage()));
        }
    }
    
}
