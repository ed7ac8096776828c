/*
 * Backs an ODI health summary page by loading lists of master repositories, work repositories,
 * agents and data servers from an OdiHealthHelper, caching each list in a field and storing its
 * size in a counter the page can read. A list getter fetches only when its cached list is null or
 * empty, and several of them also fetch a matching up list in the same pass. The message getters
 * call their list getter first when the counter is zero, so reading a message also loads the
 * counts it sits next to. The navigation actions build Enterprise Manager URLs through
 * getEMContextUrl and redirect to them. Pairs of expand and disclose flags record which page
 * sections are open. The helper and homeModel must be set through their setters before the lists
 * load or the tab actions run.
 */
package oracle.sysman.emai.pagemodel.odi;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.ServletContext;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.odi.AgentInfo;
import oracle.sysman.emai.model.odi.AgentRuntimeInfo;
import oracle.sysman.emai.model.odi.DataServerInfo;
import oracle.sysman.emai.model.odi.OdiHealthHelper;
import oracle.sysman.emai.model.odi.OdiUtil;
import oracle.sysman.emai.model.odi.RepositoryInfo;
import oracle.sysman.emai.model.odi.search.AgentRepoSearchParameters;

/**
 * Declared Serializable, so every non-transient field, including helper, homeModel and the cached
 * lists, is part of its serialized state.
 */
public class ODIHealthBackingBean implements Serializable {
    /**
     * Name of the current target. gotoAgentLink URL-encodes it into a query string, and
     * gotoAlertLink puts it unencoded into a parameter map.
     */
    private String targetName;

    /**
     * Type of the current target, used next to targetName in the same two links.
     */
    private String targetType;

    /**
     * Read and written only by its accessors; no other method here uses it.
     */
    private String tab;

    /**
     * Cached by both getMrepList and getUpMrepList, and its size becomes mrepsDownCnt. isShowMreps
     * also reads it directly.
     */
    private List<RepositoryInfo> mrepList;

    private List<RepositoryInfo> wrepList;

    /**
     * Loaded in the same fetch as mrepList, and its size becomes mrepsUpCnt.
     */
    private List<RepositoryInfo> upMrepList;

    /**
     * Filled only as a side effect of getWrepList or by its setter. Its own getter returns the
     * field as is, so it is null until one of those has run.
     */
    private List<RepositoryInfo> upWrepList;

    private List<AgentInfo> agentList;

    /**
     * Loaded by getDataServersList, and its size becomes dataServersCnt.
     */
    private List<DataServerInfo> dataServersList;

    private List<AgentInfo> undisAgentList;

    private List<AgentInfo> alertAgentList;

    /**
     * Filled only when getAgentList fetches, or by its setter.
     */
    private List<AgentInfo> upAgentList;

    /**
     * Filled by getDiscoveredMrepList, which writes its size into mrepsUpCnt, the counter the up
     * list also uses.
     */
    private List<RepositoryInfo> disMrepList;

    private List<RepositoryInfo> alertMrepList;

    private List<RepositoryInfo> undisWrepList;

    private List<RepositoryInfo> alertWrepList;

    private List<DataServerInfo> undisDataServersList;

    private List<DataServerInfo> alertDataServersList;

    /**
     * Filled only when getDataServersList fetches, or by its setter.
     */
    private List<DataServerInfo> upDataServersList;

    /**
     * Each counter starts at zero and is overwritten with a list size whenever that list is
     * fetched. Zero is also the signal for the message getters to call their list getter, so a
     * list that comes back empty is fetched again on every read.
     */
    private int agentsDownCnt = 0;

    private int agentsUndisCnt = 0;

    private int agentsAlertsCnt = 0;

    private int agentsUpCnt = 0;

    private int wrepsDownCnt = 0;

    private int wrepsUndisCnt = 0;

    private int wrepsAlertsCnt = 0;

    private int wrepsUpCnt = 0;

    /**
     * Holds the size of the full data server list, and both the down and up data server messages
     * test it.
     */
    private int dataServersCnt = 0;

    private int dataServersUndisCnt = 0;

    private int dataServersAlertsCnt = 0;

    private int dataServersUpCnt = 0;

    private int mrepsAlertsCnt = 0;

    private int mrepsDownCnt = 0;

    private int mrepsUpCnt = 0;

    /**
     * Used only by its accessors.
     */
    private boolean expand = false;

    /**
     * Written by setShowMreps. isShowMreps does not read it and answers from mrepList instead.
     */
    private boolean showMreps = false;

    /**
     * Each page section has an expand flag and a disclose flag. Every action method below sets the
     * two to opposite values, expand true with disclose false or the reverse, while the plain
     * setters change one at a time. Every section starts collapsed, with disclose true.
     */
    private boolean expandAgents           = false;
    private boolean discloseAgents         = true;
    private boolean expandUpAgents         = false;
    private boolean discloseUpAgents       = true;
    private boolean expandUndisAgents      = false;
    private boolean discloseUndisAgents    = true;
    private boolean expandAlertsAgents     = false;
    private boolean discloseAlertsAgents   = true;
    /**
     * The master repository group has no undiscovered section, so it has three flag pairs where
     * the other groups have four.
     */
    private boolean expandMreps            = false;
    private boolean discloseMreps          = true;
    private boolean expandUpMreps          = false;
    private boolean discloseUpMreps        = true;
    private boolean expandAlertsMreps      = false;
    private boolean discloseAlertsMreps    = true;
    private boolean expandWreps            = false;
    private boolean discloseWreps          = true;
    private boolean expandUpWreps          = false;
    private boolean discloseUpWreps        = true;
    private boolean expandUndisWreps       = false;
    private boolean discloseUndisWreps     = true;
    private boolean expandAlertsWreps      = false;
    private boolean discloseAlertsWreps    = true;
    private boolean expandDataServers      = false;
    private boolean discloseDataServers    = true;
    private boolean expandUpDataServers    = false;
    private boolean discloseUpDataServers  = true;
    private boolean expandUndisDataServers = false;
    private boolean discloseUndisDataServers = true;
    private boolean expandAlertsDataServers  = false;
    private boolean discloseAlertsDataServers = true;

    /**
     * Typed as Object and passed unchanged to OdiUtil to build the database home link. It must be
     * set before gotoDBLink runs.
     */
    private Object dbTgtName;

    private Object dbTgtType;

    /**
     * Receives the search parameters that setRepoTab and setAgentTab build. Both methods
     * dereference it, so it must be set first.
     */
    private odiHomeModel homeModel;

    /**
     * Source of every list. When it is null, the list getters that test it return whatever is
     * cached, which may be null.
     */
    private OdiHealthHelper helper;

    /**
     * Shared by the navigation actions, each of which logs its failure at WARNING together with
     * the exception.
     */
    private static final Logger LOG =
        Logger.getLogger(ODIHealthBackingBean.class.getName());

    /**
     * Does nothing; helper, homeModel and the target fields arrive later through setters.
     */
    public ODIHealthBackingBean()
    {
    }


    /**
     * An empty cached list is treated as not loaded and fetched again. One fetch fills the master
     * repository list, its up list and both counters, so a later getUpMrepList finds its own list
     * cached. The helper's lists are read with size() at once and must not be null. With no helper
     * and nothing cached, the result is null.
     */
    public List<RepositoryInfo> getMrepList()
    {
        // The empty block keeps the cached list.
        if ((mrepList != null) && !mrepList.isEmpty()) {
        } else if (helper != null) {
            mrepList = helper.getMrepList();
            mrepsDownCnt = mrepList.size();
            upMrepList = helper.getUpMrepList();
            mrepsUpCnt = upMrepList.size();
        }
        return mrepList;
    }

    /**
     * Runs the same combined fetch as getMrepList, but decides on the up list. If the helper
     * returns, say, two down and zero up, mrepsUpCnt stays 0 and every call fetches both lists
     * again.
     */
    public List<RepositoryInfo> getUpMrepList()
    {
        if ((upMrepList != null) && !upMrepList.isEmpty()) {
        } else if (helper != null) {
            mrepList = helper.getMrepList();
            mrepsDownCnt = mrepList.size();
            upMrepList = helper.getUpMrepList();
            mrepsUpCnt = upMrepList.size();
        }
        return upMrepList;
    }

    /**
     * Calls the helper without a null test, so the helper must be set before this runs. The size
     * goes into mrepsUpCnt, which getMrepList and getUpMrepList also write, so whichever of them
     * fetched last decides that counter.
     */
    public List<RepositoryInfo> getDiscoveredMrepList()
    {
        if ((disMrepList != null) && !disMrepList.isEmpty()) {
        } else {
            disMrepList = helper.getDiscoveredMrepList();
            mrepsUpCnt = disMrepList.size();
        }
        return disMrepList;
    }

    /**
     * Fetches the work repository list and its up list together and sets wrepsDownCnt and
     * wrepsUpCnt. The up list has no fetching getter of its own, so this is the only method here
     * that loads it.
     */
    public List<RepositoryInfo> getWrepList() {
        if ((wrepList != null) && !wrepList.isEmpty()) {
        } else if (helper != null) {
            wrepList = helper.getWrepList();
            wrepsDownCnt = wrepList.size();
            upWrepList = helper.getUpWrepList();
            wrepsUpCnt = upWrepList.size();
        }
        return wrepList;
    }

    /**
     * Fills agentList and upAgentList in one pass and sets both agent counters. getUpAgentList
     * only returns the field, so it returns null until this has run with a helper set.
     */
    public List<AgentInfo> getAgentList() {
        if ((agentList != null) && !agentList.isEmpty()) {
        } else if (helper != null) {
            agentList = helper.getAgentList();
            agentsDownCnt = agentList.size();
            //__ predict down/up agent list at same time
            upAgentList = helper.getUpAgentList();
            agentsUpCnt = upAgentList.size();
        }
        return agentList;
    }

    /**
     * Follows the pattern of the single-list getters below. A non-empty cached list is reused;
     * otherwise the list is fetched from the helper when one is set and its size is stored in the
     * matching counter. An empty result is not kept as loaded.
     */
    public List<AgentInfo> getUndisAgentList() {
        if ((undisAgentList != null) && !undisAgentList.isEmpty()) {
        } else if (helper != null) {
            undisAgentList = helper.getUndisAgentList();
            agentsUndisCnt = undisAgentList.size();
        }
        return undisAgentList;
    }

    /**
     * Takes the helper's alerts agent list, and its size becomes agentsAlertsCnt.
     */
    public List<AgentInfo> getAlertAgentList() {
        if ((alertAgentList != null) && !alertAgentList.isEmpty()) {
        } else if (helper != null) {
            alertAgentList = helper.getAlertsAgentList();
            agentsAlertsCnt = alertAgentList.size();
        }
        return alertAgentList;
    }

    /**
     * Same pattern as the other single-list getters; the size becomes wrepsUndisCnt.
     */
    public List<RepositoryInfo> getUndisWrepList() {
        if ((undisWrepList != null) && !undisWrepList.isEmpty()) {
        } else if (helper != null) {
            undisWrepList = helper.getUndisWrepList();
            wrepsUndisCnt = undisWrepList.size();
        }
        return undisWrepList;
    }

    /**
     * The helper's alerts work repository list; its size becomes wrepsAlertsCnt.
     */
    public List<RepositoryInfo> getAlertWrepList() {
        if ((alertWrepList != null) && !alertWrepList.isEmpty()) {
        } else if (helper != null) {
            alertWrepList = helper.getAlertsWrepList();
            wrepsAlertsCnt = alertWrepList.size();
        }
        return alertWrepList;
    }

    /**
     * Reads the helper's undiscovered data server list into undisDataServersList and sets
     * dataServersUndisCnt.
     */
    public List<DataServerInfo> getUndisDataServerList() {
        if ((undisDataServersList != null) && !undisDataServersList.isEmpty()) {
        } else if (helper != null) {
            undisDataServersList = helper.getUndisDataServerList();
            dataServersUndisCnt = undisDataServersList.size();
        }
        return undisDataServersList;
    }

    /**
     * Reads the helper's alerts data server list and sets dataServersAlertsCnt.
     */
    public List<DataServerInfo> getAlertDataServerList() {
        if ((alertDataServersList != null) && !alertDataServersList.isEmpty()) {
        } else if (helper != null) {
            alertDataServersList = helper.getAlertsDataServerList();
            dataServersAlertsCnt = alertDataServersList.size();
        }
        return alertDataServersList;
    }
    /**
     * Reads the helper's alerts master repository list and sets mrepsAlertsCnt.
     */
    public List<RepositoryInfo> getAlertMrepList() {
        if ((alertMrepList != null) && !alertMrepList.isEmpty()) {
        } else if (helper != null) {
            alertMrepList = helper.getAlertsMrepList();
            mrepsAlertsCnt = alertMrepList.size();
        }
        return alertMrepList;
    }

    /**
     * Loads the full data server list and the up list together; dataServersCnt gets the size of
     * the full list.
     */
    public List<DataServerInfo> getDataServersList() {
        if ((dataServersList != null) && !dataServersList.isEmpty()) {
        } else if (helper != null) {
            dataServersList = helper.getDataServersList();
            dataServersCnt = dataServersList.size();
            //__ predict down/up data server list at same time
            upDataServersList = helper.getUpDataServerList();
            dataServersUpCnt = upDataServersList.size();
        }
        return dataServersList;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetType() {
        return targetType;
    }

    /**
     * Returns a fixed string looked up by key through OdiUtil, and the count is not part of it.
     * The list call runs only while agentsDownCnt is zero, to load the counts before the page
     * reads them; its return value is ignored.
     */
    public String getAgentsDownMsg() {
        if (agentsDownCnt == 0) {
            getAgentList();
        }
        return OdiUtil.getString("AGENTS_DOWN_STATUS");
    }

    /**
     * Tests agentsUpCnt but calls getAgentList, because that method is what fills upAgentList and
     * agentsUpCnt. If agentList is already cached and non-empty, the call fetches nothing and the
     * up count stays as it was.
     */
    public String getAgentsUpMsg() {
        if (agentsUpCnt == 0) {
            getAgentList();
        }
        return OdiUtil.getString("AGENTS_UP_STATUS");
    }

    /**
     * Loads the undiscovered agent list only while its counter is zero; the returned text is a
     * fixed keyed string.
     */
    public String getAgentsUndisMsg() {
        if (agentsUndisCnt == 0) {
            getUndisAgentList();
        }
        return OdiUtil.getString("AGENTS_UNDISCOVERED");
    }

    /**
     * Loads the alerts agent list when agentsAlertsCnt is zero.
     */
    public String getAgentsAlertsMsg() {
        if (agentsAlertsCnt == 0) {
            getAlertAgentList();
        }
        return OdiUtil.getString("AGENTS_WITH_INCIDENTS");
    }

    public String getWrepDownMsg() {
    
        // getWrepList also sets wrepsUpCnt, so the up message needs no separate load.
        if (wrepsDownCnt == 0) {
            getWrepList();
        }

        return OdiUtil.getString("WORK_REPOSITORIES_DOWN_STATUS");
     
    }

    /**
     * Tests wrepsDownCnt, like getWrepDownMsg, and relies on getWrepList to fill the up count in
     * the same fetch.
     */
    public String getWrepUpMsg() {
    
        if (wrepsDownCnt == 0) {
            getWrepList();
        }

        return OdiUtil.getString("WORK_REPOSITORIES_UP_STATUS");
     
    }
    /**
     * Loads the undiscovered work repository list only while wrepsUndisCnt is zero.
     */
    public String getWrepsUndisMsg() {
        if (wrepsUndisCnt == 0) {
            getUndisWrepList();
        }

        return OdiUtil.getString("WORK_REPOSITORIES_UNDISCOVERED");
    }

    /**
     * Loads the alerts work repository list only while wrepsAlertsCnt is zero.
     */
    public String getWrepsAlertsMsg() {
        if (wrepsAlertsCnt == 0) {
            getAlertWrepList();
        }

        return OdiUtil.getString("WORK_REPOSITORIES_WITH_INCIDENTS");
    }

    /**
     * Both data server down and up messages test dataServersCnt, since getDataServersList fills
     * both data server counts at once.
     */
    public String getDataServersDownMsg() {
        if (dataServersCnt == 0) {
            getDataServersList();
        }

        return OdiUtil.getString("DATA_SERVERS_DOWN_STATUS");
    }

    public String getDataServersUpMsg() {
        if (dataServersCnt == 0) {
            getDataServersList();
        }

        return OdiUtil.getString("DATA_SERVERS_UP_STATUS");
    }

    /**
     * Loads the undiscovered data server list while its counter is zero.
     */
    public String getdataServersUndisMsg() {
        if (dataServersUndisCnt == 0) {
            getUndisDataServerList();
        }

        return OdiUtil.getString("DATA_SERVERS_UNDISCOVERED");
    }

    /**
     * Loads the alerts data server list while its counter is zero.
     */
    public String getDataServersAlertsMsg() {
        if (dataServersAlertsCnt == 0) {
            getAlertDataServerList();
        }

        return OdiUtil.getString("DATA_SERVERS_WITH_INCIDENTS");
    }

    /**
     * getMrepList fills both master repository counters in one fetch.
     */
    public String getMrepsDownMsg() {
        if (mrepsDownCnt == 0) {
            getMrepList();
        }

        return OdiUtil.getString("MASTER_REPOSITORIES_DOWN_STATUS");
    }

    /**
     * Calls getUpMrepList, which fetches both master repository lists again whenever the up list
     * is empty.
     */
    public String getMrepsUpMsg() {
        if (mrepsUpCnt == 0) {
            getUpMrepList();
        }
        return OdiUtil.getString("MASTER_REPOSITORIES_UP_STATUS");
    }

    /**
     * Loads the alerts master repository list while mrepsAlertsCnt is zero.
     */
    public String getMrepsAlertsMsg() {
        if (mrepsAlertsCnt == 0) {
            getAlertMrepList();
        }

        return OdiUtil.getString("MASTER_REPOSITORIES_WITH_INCIDENTS");
    }

    /**
     * The target name and type are URL-encoded as UTF-8 before being appended as query values. A
     * null name or type makes the encoder throw. Every exception is logged and not rethrown, so on
     * any failure no redirect happens and the current page stays.
     */
    public void gotoAgentLink(ActionEvent event) {
        try {
            // The page path and the separators are literal text, and only the two query values are
            // encoded.
            StringBuffer link =
                new StringBuffer("/ai/odi/j2eeAgentHome.jspx?target=");
            link.append(URLEncoder.encode(getTargetName(), "UTF-8"));
            link.append("&type=");
            link.append(URLEncoder.encode(getTargetType(), "UTF-8"));
            // URLGenerator needs the servlet context to build the full URL.
            FacesContext fContext = FacesContext.getCurrentInstance();
            ServletContext context =
                (ServletContext)fContext.getExternalContext().getContext();
            // true sends the link through the Faces servlet, and null adds no further request
            // parameters.
            String agentPageUrl =
                getEMContextUrl(context, link.toString(), true, null);
            // redirect can throw IOException, which the catch below handles like any other
            // failure.
            FacesContext.getCurrentInstance().getExternalContext().redirect(agentPageUrl);
        } catch (Exception e) {
            LOG.log(Level.WARNING, "Could not open the agent page", e);
        }
    }

    /**
     * Builds a link whose single parameter holds another console path. That path is encoded as a
     * whole so its $ and = travel inside one value. Any failure is logged and the current page
     * stays.
     */
    public void gotoDBTargets(ActionEvent event) {
        try {
            StringBuffer link =
                new StringBuffer("/sdk/nonFacesWrapper?_em.coBM=");
            link.append(URLEncoder.encode("/console/targets$ctxType=Databases",
                                          "UTF-8"));
            FacesContext fContext = FacesContext.getCurrentInstance();
            ServletContext context =
                (ServletContext)fContext.getExternalContext().getContext();
            String dbPageUrl =
                getEMContextUrl(context, link.toString(), true, null);
            FacesContext.getCurrentInstance().getExternalContext().redirect(dbPageUrl);
        } catch (Exception e) {
            LOG.log(Level.WARNING, "Could not open the databases page", e);
        }
    }

    /**
     * dbTgtName and dbTgtType must be set on the bean before this action runs. The parameters and
     * context path are derived from them. Failures are logged and no redirect happens.
     */
    public void gotoDBLink(ActionEvent event) {
        try {
            // The parameter map and the home page path both come from OdiUtil, and both calls pass
            // type first and then name.
            Map urlMap = OdiUtil.getDBPageParams(dbTgtType, dbTgtName);
            String homeContextPath =
                OdiUtil.getDBHomeContextPath(dbTgtType, dbTgtName);

            FacesContext fContext = FacesContext.getCurrentInstance();
            ServletContext context =
                (ServletContext)fContext.getExternalContext().getContext();
            // The parameters go in through the map here, not as a query string built by hand as in
            // gotoAgentLink.
            String dbHomePageUrl =
                getEMContextUrl(context, homeContextPath, true, urlMap);
            FacesContext.getCurrentInstance().getExternalContext().redirect(dbHomePageUrl);

        } catch (Exception e) {
            LOG.log(Level.WARNING, "Could not open the database home page", e);
        }
    }
    /**
   * Handles link to alerts target in incident console
   * @param event
   */
    public void gotoAlertLink(ActionEvent event) {
        try {

            FacesContext fContext = null;
            ServletContext context = null;
            Map eventConsolePageUrlMap = new HashMap();
            String eventConsoleUrl = null;

            fContext = FacesContext.getCurrentInstance();
            context =
                (ServletContext)fContext.getExternalContext().getContext();
            // Values go into the map unencoded, and turning them into the query string is left to
            // URLGenerator. A null target name or type is put in as it is.
            eventConsolePageUrlMap.put("target", getTargetName());
            eventConsolePageUrlMap.put("type", getTargetType());
            eventConsolePageUrlMap.put("issueType", "PROBLEM");
            eventConsolePageUrlMap.put("incTgtMembers", "1");
            // A bare page name is passed as the path, and it goes through the Faces servlet like
            // the other links.
            eventConsoleUrl =
                    getEMContextUrl(context, "core-event-console", true, eventConsolePageUrlMap);
            FacesContext.getCurrentInstance().getExternalContext().redirect(eventConsoleUrl);
        } catch (Exception e) {
            LOG.log(Level.WARNING, "Could not open the incident console", e);
        }
    }

    /**
     * Opens all four agent sections and clears their disclose flags. Then one partial target is
     * added, so a single partial response redraws every section.
     */
    public void expandAllAgents(ActionEvent event) {
        expandAgents  = true;
        expandUndisAgents  = true;
        expandAlertsAgents  = true;
        expandUpAgents      =true;
        discloseAgents = false;
        discloseUndisAgents = false;
        discloseAlertsAgents = false;
        discloseUpAgents = false;
        
        
        AdfFacesContext facesContext = AdfFacesContext.getCurrentInstance();
        // refresh the container three levels above the triggering component
        facesContext.addPartialTarget(event.getComponent().getParent().getParent().getParent());
    }

    /**
     * Reverses expandAllAgents for the same four agent sections and refreshes the same ancestor.
     */
    public void collapseAllAgents(ActionEvent event) {
        expandAgents  = false;
        expandUndisAgents  = false;
        expandAlertsAgents  = false;
        expandUpAgents      = false;
        discloseAgents = true;
        discloseUndisAgents = true;
        discloseAlertsAgents = true;
        discloseUpAgents = true;
        AdfFacesContext facesContext = AdfFacesContext.getCurrentInstance();
        facesContext.addPartialTarget(event.getComponent().getParent().getParent().getParent());
    }

    /**
     * Covers the three master repository sections: all, up and alerts.
     */
    public void expandAllMreps(ActionEvent event) {
        
        expandMreps  = true;
        expandUpMreps  = true;
        expandAlertsMreps  = true;
        discloseMreps= false;
        discloseUpMreps = false;
        discloseAlertsMreps = false;
   
        AdfFacesContext facesContext = AdfFacesContext.getCurrentInstance();
        facesContext.addPartialTarget(event.getComponent().getParent().getParent().getParent());
    }

    /**
     * Closes the three master repository sections and sets their disclose flags.
     */
    public void collapseAllMreps(ActionEvent event) {

        expandMreps  = false;
        expandUpMreps  = false;
        expandAlertsMreps  = false;
        discloseMreps= true;
        discloseUpMreps = true;
        discloseAlertsMreps = true;
           
        AdfFacesContext facesContext = AdfFacesContext.getCurrentInstance();
        facesContext.addPartialTarget(event.getComponent().getParent().getParent().getParent());
    }

    /**
     * Opens all four work repository sections, including the undiscovered one.
     */
    public void expandAllWreps(ActionEvent event) {
        expandWreps  = true;
        expandUpWreps  = true;
        expandAlertsWreps  = true;
        expandUndisWreps  = true;
        discloseWreps= false;
        discloseUpWreps = false;
        discloseAlertsWreps = false;
        discloseUndisWreps = false;
       
        AdfFacesContext facesContext = AdfFacesContext.getCurrentInstance();
        facesContext.addPartialTarget(event.getComponent().getParent().getParent().getParent());
    }

    /**
     * Closes all four work repository sections.
     */
    public void collapseAllWreps(ActionEvent event) {
        
        expandWreps  = false;
        expandUpWreps  = false;
        expandAlertsWreps  = false;
        expandUndisWreps  = false;
        discloseWreps= true;
        discloseUpWreps = true;
        discloseAlertsWreps = true;
        discloseUndisWreps = true;
       
        AdfFacesContext facesContext = AdfFacesContext.getCurrentInstance();
        facesContext.addPartialTarget(event.getComponent().getParent().getParent().getParent());
    }

    /**
     * Opens all four data server sections.
     */
    public void expandAllDataServers(ActionEvent event) {
       
        expandDataServers  = true;
        expandUpDataServers  = true;
        expandAlertsDataServers  = true;
        expandUndisDataServers  = true;
        discloseDataServers= false;
        discloseUpDataServers = false;
        discloseAlertsDataServers = false;
        discloseUndisDataServers = false;
  
        AdfFacesContext facesContext = AdfFacesContext.getCurrentInstance();
        facesContext.addPartialTarget(event.getComponent().getParent().getParent().getParent());
    }

    /**
     * Closes all four data server sections and refreshes the same ancestor as the other group
     * actions.
     */
    public void collapseAllDataServers(ActionEvent event) {
        expandDataServers  = false;
        expandUpDataServers  = false;
        expandAlertsDataServers  = false;
        expandUndisDataServers  = false;
        discloseDataServers= true;
        discloseUpDataServers = true;
        discloseAlertsDataServers = true;
        discloseUndisDataServers = true;
  
        AdfFacesContext facesContext = AdfFacesContext.getCurrentInstance();
        facesContext.addPartialTarget(event.getComponent().getParent().getParent().getParent());
    }

    /**
     * The single-section toggles set one pair to opposite values and add no partial target, unlike
     * the group expand and collapse actions.
     */
    public void expandAgents(ActionEvent event) {
          expandAgents  = true;
          discloseAgents = false;
    }
      /**
       * Each disclose action is the reverse of its expand action: disclose becomes true and expand
       * becomes false.
       */
      public void discloseAgents(ActionEvent event) {
          discloseAgents = true;
          expandAgents  = false;
      }
    public void expandUpAgents(ActionEvent event) {
        expandUpAgents  = true;
        discloseUpAgents = false;
    }
      public void discloseUpAgents(ActionEvent event) {
          discloseUpAgents = true;
          expandUpAgents  = false;
      }
    public void expandUndisAgents(ActionEvent event) {
        expandUndisAgents  = true;
        discloseUndisAgents = false;
    }
        public void discloseUndisAgents(ActionEvent event) {
            discloseUndisAgents = true;
            expandUndisAgents  = false;
        }
    public void expandAlertsAgents(ActionEvent event) {
       expandAlertsAgents  = true;
       discloseAlertsAgents = false;
    }
    public void discloseAlertsAgents(ActionEvent event) {
        discloseAlertsAgents = true;
        expandAlertsAgents  = false;
    }

    /**
     * Same toggle pattern for the three master repository sections.
     */
    public void expandMreps(ActionEvent event) {
        expandMreps  = true;
        discloseMreps = false;
    }
    public void discloseMreps(ActionEvent event) {
        discloseMreps = true;
        expandMreps  = false;
    }
    public void expandUpMreps(ActionEvent event) {
        expandUpMreps  = true;
        discloseUpMreps = false;
    }
    public void discloseUpMreps(ActionEvent event) {
        discloseUpMreps = true;
        expandUpMreps  = false;
    }
    public void expandAlertsMreps(ActionEvent event) {
        expandAlertsMreps  = true;
        discloseAlertsMreps = false;
    }
    public void discloseAlertsMreps(ActionEvent event) {
        discloseAlertsMreps = true;
        expandAlertsMreps  = false;
    }

    /**
     * Same toggle pattern for the four work repository sections.
     */
    public void expandWreps(ActionEvent event) {
        expandWreps  = true;
        discloseWreps = false;
    }
    public void discloseWreps(ActionEvent event) {
        discloseWreps = true;
        expandWreps  = false;
    }
    public void expandUpWreps(ActionEvent event) {
        expandUpWreps   = true;
        discloseUpWreps = false;
    }
    public void discloseUpWreps(ActionEvent event) {
        discloseUpWreps = true;
        expandUpWreps  = false;
    }
    public void expandUndisWreps(ActionEvent event) {
        expandUndisWreps  = true;
        discloseUndisWreps = false;
    }
    public void discloseUndisWreps(ActionEvent event) {
        discloseUndisWreps = true;
        expandUndisWreps  = false;
    }


    public void expandAlertsWreps(ActionEvent event) {
        expandAlertsWreps  = true;
        discloseAlertsWreps = false;
    }
    public void discloseAlertsWreps(ActionEvent event) {
        discloseAlertsWreps = true;
        expandAlertsWreps  = false;
    }
    
    /**
     * Same toggle pattern for the four data server sections.
     */
    public void expandDataServers(ActionEvent event) {
        expandDataServers  = true;
        discloseDataServers = false;
    }
    public void discloseDataServers(ActionEvent event) {
        discloseDataServers = true;
       expandDataServers  = false;
    }
    public void expandUpDataServers(ActionEvent event) {
        expandUpDataServers  = true;
        discloseUpDataServers = false;
    }
    public void discloseUpDataServers(ActionEvent event) {
        discloseUpDataServers = true;
        expandUpDataServers  = false;
    }
    public void expandUndisDataServers(ActionEvent event) {
        expandUndisDataServers  = true;
        discloseUndisDataServers = false;
    }
    public void discloseUndisDataServers(ActionEvent event) {
        discloseUndisDataServers = true;
        expandUndisDataServers  = false;
    }


    public void expandAlertsDataServers(ActionEvent event) {
        expandAlertsDataServers  = true;
        discloseAlertsDataServers = false;
    }
    public void discloseAlertsDataServers(ActionEvent event) {
        discloseAlertsDataServers = true;
        expandAlertsDataServers  = false;
    }

    /**
     * Returns the Url of the Enterprise Manager Console target page.
     *
     * @param context The current ServletContext.
     * @param path    The container path to the root of the Enterprise Manager
     *                Console Services.
     * @param facesServlet True if generated Url will direct to a Faces page.
     * @param properties Request parameters to add to the Url.
     * @return The fully qualified Url of the Enterprise Manager Console target
     *         page.
     */
    public static String getEMContextUrl(ServletContext context, String path, boolean facesServlet, Map properties) {

        // The path becomes the base of the URL, whether it is a page path with a query string or a
        // bare page name.
        URLGenerator urlGenerator = URLGenerator.create(path);
        if (facesServlet) {
            urlGenerator.setServletName("FACES");
        }
        // The second argument is null. properties may also be null, as gotoAgentLink and
        // gotoDBTargets pass, and the map from gotoDBLink or gotoAlertLink is passed on unchanged.
        String url = urlGenerator.getURL(context, null, properties);

        return url;
    }

    /**
     * Copies repoStatus, repoType and disStatus from the page flow scope into a new search
     * parameter object and hands it to homeModel with link navigation turned on. It returns the
     * outcome goRepo for navigation. A missing key is stored as null, and a value that is not a
     * String fails the cast.
     */
    public String setRepoTab(){
    Map<String, Object> pageFlowScope = AdfUtil.pageFlowScope();
    String status = (String) pageFlowScope.get("repoStatus");
    String type = (String) pageFlowScope.get("repoType");
    String discoveryStatus = (String) pageFlowScope.get("disStatus");

    AgentRepoSearchParameters arsp = new AgentRepoSearchParameters();
    arsp.setRepType(type);
    arsp.setTargetStatus(status);
    arsp.setDiscoveryStatus(discoveryStatus);
    homeModel.setRepoSearchParameters(arsp);
    homeModel.setLinkNavigation(true);
    return "goRepo";
    }

    /**
     * Builds agent search parameters that set ALL for master repository id, repository name and
     * agent name, and attaches an AgentRuntimeInfo named ALL. It reads the same repoStatus and
     * repoType keys as setRepoTab, gives them to homeModel and returns the outcome goAgent.
     */
    public String setAgentTab(){
        Map<String, Object> pageFlowScope = AdfUtil.pageFlowScope();
        String status = (String) pageFlowScope.get("repoStatus");
        String type = (String) pageFlowScope.get("repoType");

        AgentRepoSearchParameters arsp = new AgentRepoSearchParameters();
        AgentRuntimeInfo info  = new AgentRuntimeInfo();
        info.setName("ALL");
        arsp.setMasterRepId("ALL");
        arsp.setRepName("ALL");
        arsp.setRepType(type);
        // For example, repoStatus UNDIS gives discovery status NOT_DISCOVERED with target status
        // ALL. Any other value, null included, gives discovery status ALL with that value as the
        // target status.
        if ("UNDIS".equals(status)){
            arsp.setDiscoveryStatus("NOT_DISCOVERED");
            arsp.setTargetStatus("ALL");
        } else {
            arsp.setDiscoveryStatus("ALL");
            arsp.setTargetStatus(status);
        }
        arsp.setAgentName("ALL");
        arsp.setAgent(info);

        homeModel.setAgentSearchParameters(arsp);
        homeModel.setLinkNavigation(true);
        return "goAgent";
        }

    /**
     * @param agentsDownCnt the agentsDownCnt to set
     */
    public void setAgentsDownCnt(int agentsDownCnt) {
        this.agentsDownCnt = agentsDownCnt;
    }

    /**
     * @return the agentsDownCnt
     */
    public int getAgentsDownCnt() {
        return agentsDownCnt;
    }

    /**
     * @param agentsUndisCnt the agentsUndisCnt to set
     */
    public void setAgentsUndisCnt(int agentsUndisCnt) {
        this.agentsUndisCnt = agentsUndisCnt;
    }

    /**
     * @return the agentsUndisCnt
     */
    public int getAgentsUndisCnt() {
        return agentsUndisCnt;
    }

    /**
     * @param agentsAlertsCnt the agentsAlertsCnt to set
     */
    public void setAgentsAlertsCnt(int agentsAlertsCnt) {
        this.agentsAlertsCnt = agentsAlertsCnt;
    }

    /**
     * @return the agentsAlertsCnt
     */
    public int getAgentsAlertsCnt() {
        return agentsAlertsCnt;
    }

    /**
     * @param wrepsDownCnt the wrepsDownCnt to set
     */
    public void setWrepsDownCnt(int wrepsDownCnt) {
        this.wrepsDownCnt = wrepsDownCnt;
    }

    /**
     * @return the wrepsDownCnt
     */
    public int getWrepsDownCnt() {
        return wrepsDownCnt;
    }

    /**
     * @param wrepsUndisCnt the wrepsUndisCnt to set
     */
    public void setWrepsUndisCnt(int wrepsUndisCnt) {
        this.wrepsUndisCnt = wrepsUndisCnt;
    }

    /**
     * @return the wrepsUndisCnt
     */
    public int getWrepsUndisCnt() {
        return wrepsUndisCnt;
    }

    /**
     * @param wrepsAlertsCnt the wrepsAlertsCnt to set
     */
    public void setWrepsAlertsCnt(int wrepsAlertsCnt) {
        this.wrepsAlertsCnt = wrepsAlertsCnt;
    }

    /**
     * @return the wrepsAlertsCnt
     */
    public int getWrepsAlertsCnt() {
        return wrepsAlertsCnt;
    }

    
    /**
     * @param dataServersCnt the dataServersCnt to set
     */
    public void setDataServersCnt(int dataServersCnt) {
        this.dataServersCnt = dataServersCnt;
    }

    /**
     * @return the dataServersCnt
     */
    public int getDataServersCnt() {
        return dataServersCnt;
    }

    /**
     * @param dataServersUndisCnt the dataServersUndisCnt to set
     */
    public void setDataServersUndisCnt(int dataServersUndisCnt) {
        this.dataServersUndisCnt = dataServersUndisCnt;
    }

    /**
     * @return the dataServersUndisCnt
     */
    public int getDataServersUndisCnt() {
        return dataServersUndisCnt;
    }

    /**
     * @param dataServersAlertsCnt the dataServersAlertsCnt to set
     */
    public void setDataServersAlertsCnt(int dataServersAlertsCnt) {
        this.dataServersAlertsCnt = dataServersAlertsCnt;
    }

    /**
     * @return the dataServersAlertsCnt
     */
    public int getDataServersAlertsCnt() {
        return dataServersAlertsCnt;
    }

    /**
     * @param mrepsAlertsCnt the mrepsAlertsCnt to set
     */
    public void setMrepsAlertsCnt(int mrepsAlertsCnt) {
        this.mrepsAlertsCnt = mrepsAlertsCnt;
    }

    /**
     * @return the mrepsAlertsCnt
     */
    public int getMrepsAlertsCnt() {
        return mrepsAlertsCnt;
    }

    /**
     * @param mrepsDownCnt the mrepsDownCnt to set
     */
    public void setMrepsDownCnt(int mrepsDownCnt) {
        this.mrepsDownCnt = mrepsDownCnt;
    }

    /**
     * @return the mrepsDownCnt
     */
    public int getMrepsDownCnt() {
        return mrepsDownCnt;
    }
    /**
     * @param expand the expand to set
     */
    public void setExpand(boolean expand) {
        // Only stored; no action here reads or changes expand.
        this.expand = expand;
    }


    /**
     * @return the expand
     */
    public boolean isExpand() {
        return expand;
    }

    public void setDbTgtName(Object dbTgtName) {
        this.dbTgtName = dbTgtName;
    }

    public Object getDbTgtName() {
        return dbTgtName;
    }

    public void setDbTgtType(Object dbTgtType) {
        this.dbTgtType = dbTgtType;
    }

    public Object getDbTgtType() {
        return dbTgtType;
    }

    public void setHomeModel(odiHomeModel homeModel) {
        this.homeModel = homeModel;
    }

    public odiHomeModel getHomeModel() {
        return homeModel;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    public String getTab() {
        return tab;
    }

    /**
     * @param agentsUpCnt the agentsUpCnt to set
     */
    public void setAgentsUpCnt(int agentsUpCnt) {
        this.agentsUpCnt = agentsUpCnt;
    }

    /**
     * @return the agentsUpCnt
     */
    public int getAgentsUpCnt() {
        return agentsUpCnt;
    }

    /**
     * @param wrepsUpCnt the wrepsUpCnt to set
     */
    public void setWrepsUpCnt(int wrepsUpCnt) {
        this.wrepsUpCnt = wrepsUpCnt;
    }

    /**
     * @return the wrepsUpCnt
     */
    public int getWrepsUpCnt() {
        return wrepsUpCnt;
    }

    /**
     * @param dataServersUpCnt the dataServersUpCnt to set
     */
    public void setDataServersUpCnt(int dataServersUpCnt) {
        this.dataServersUpCnt = dataServersUpCnt;
    }

    /**
     * @return the dataServersUpCnt
     */
    public int getDataServersUpCnt() {
        return dataServersUpCnt;
    }

    /**
     * @param mrepsUpCnt the mrepsUpCnt to set
     */
    public void setMrepsUpCnt(int mrepsUpCnt) {
        this.mrepsUpCnt = mrepsUpCnt;
    }

    /**
     * @return the mrepsUpCnt
     */
    public int getMrepsUpCnt() {
        return mrepsUpCnt;
    }

    public void setHelper(OdiHealthHelper helper){
        // Replacing the helper does not clear the lists already cached. Those lists keep being
        // returned for as long as they are non-empty.
        this.helper = helper;
    }
    
    public OdiHealthHelper getHelper(){
        return helper;
    }  
    
    public void setShowMreps(boolean showMreps) {
        this.showMreps = showMreps;
    }

    public boolean isShowMreps() {
        // Answers from mrepList and not from showMreps. mrepList must already be loaded, because a
        // null list makes isEmpty throw. Reading this after getMrepList has run with a helper set
        // gives a defined answer.
        if(!mrepList.isEmpty()) return true; 
        return false;
    }
    
    public void setExpandAgents(boolean expandAgents) {
        this.expandAgents = expandAgents;
    }

    public boolean getExpandAgents() {
        return expandAgents;
    }

    public void setDiscloseAgents(boolean discloseAgents) {
        this.discloseAgents = discloseAgents;
    }

    public boolean  getDiscloseAgents() {
        return discloseAgents;
    }

    public void setDiscloseUndisAgents(boolean discloseUndisAgents) {
        this.discloseUndisAgents = discloseUndisAgents;
    }

    public boolean getDiscloseUndisAgents() {
        return discloseUndisAgents;
    }

    public void setExpandUndisAgents(boolean expandUndisAgents) {
        this.expandUndisAgents = expandUndisAgents;
    }

    public boolean getExpandUndisAgents() {
        return expandUndisAgents;
    }

    public void setExpandAlertsAgents(boolean expandAlertsgents) {
        this.expandAlertsAgents = expandAlertsgents;
    }

    public boolean getExpandAlertsAgents() {
        return expandAlertsAgents;
    }

    public void setDiscloseAlertsAgents(boolean discloseAlertsAgents) {
        this.discloseAlertsAgents = discloseAlertsAgents;
    }

    public boolean isDiscloseAlertsAgents() {
        return discloseAlertsAgents;
    }

    public void setExpandMreps(boolean expandMreps) {
        this.expandMreps = expandMreps;
    }

    public boolean getExpandMreps() {
        
        return expandMreps;
    }

    public void setDiscloseMreps(boolean discloseMreps) {
        this.discloseMreps = discloseMreps;
    }

    public boolean getDiscloseMreps() {
        return discloseMreps;
    }

    public void setExpandAlertsMreps(boolean expandAlertsMreps) {
        this.expandAlertsMreps = expandAlertsMreps;
    }

    public boolean  getExpandAlertsMreps() {
        return expandAlertsMreps;
    }

    public void setDiscloseAlertsMreps(boolean discloseAlertsMreps) {
        this.discloseAlertsMreps = discloseAlertsMreps;
    }

    public boolean getDiscloseAlertsMreps() {
        return discloseAlertsMreps;
    }

    public void setExpandWreps(boolean expandWreps) {
        this.expandWreps = expandWreps;
    }

    public boolean getExpandWreps() {
        return expandWreps;
    }

    public void setDiscloseWreps(boolean discloseWreps) {
        this.discloseWreps = discloseWreps;
    }
    public boolean getDiscloseWreps() {
        return discloseWreps;
    }

    public void setExpandUndisWreps(boolean expandUndisWreps) {
        this.expandUndisWreps = expandUndisWreps;
    }

    public boolean getExpandUndisWreps() {
        return expandUndisWreps;
    }

    public void setDiscloseUndisWreps(boolean dislcoseUndisWreps) {
        this.discloseUndisWreps = dislcoseUndisWreps;
    }

    public boolean getDiscloseUndisWreps() {
        return discloseUndisWreps;
    }

    public void setExpandAlertsWreps(boolean expandAlertsWreps) {
        this.expandAlertsWreps = expandAlertsWreps;
    }

    public boolean getExpandAlertsWreps() {
        return expandAlertsWreps;
    }

    public void setDiscloseAlertsWreps(boolean discloseAlertsWreps) {
        this.discloseAlertsWreps = discloseAlertsWreps;
    }

    public boolean getDiscloseAlertsWreps() {
        return discloseAlertsWreps;
    }

    public void setExpandDataServers(boolean expandDataServers) {
        this.expandDataServers = expandDataServers;
    }

    public boolean getExpandDataServers() {
        return expandDataServers;
    }

    public void setDiscloseDataServers(boolean discloseDataServers) {
        this.discloseDataServers = discloseDataServers;
    }

    public boolean getDiscloseDataServers() {
        return discloseDataServers;
    }

    public void setExpandUndisDataServers(boolean expandUndisDataServers) {
        this.expandUndisDataServers = expandUndisDataServers;
    }

    public boolean getExpandUndisDataServers() {
        return expandUndisDataServers;
    }

    public void setDiscloseUndisDataServers(boolean discloseUndisDataServers) {
        this.discloseUndisDataServers = discloseUndisDataServers;
    }

    public boolean getDiscloseUndisDataServers() {
        return discloseUndisDataServers;
    }

    public void setExpandAlertsDataServers(boolean expandAlertsDataServers) {
        this.expandAlertsDataServers = expandAlertsDataServers;
    }

    public boolean getExpandAlertsDataServers() {
        return expandAlertsDataServers;
    }

    public void setDiscloseAlertsDataServers(boolean discloseAlertsDataServers) {
        this.discloseAlertsDataServers = discloseAlertsDataServers;
    }

    public boolean isDiscloseAlertsDataServers() {
        return discloseAlertsDataServers;
    }


    public void setExpandUpMreps(boolean expandUpMreps) {
        this.expandUpMreps = expandUpMreps;
    }

    public boolean getExpandUpMreps() {
        return expandUpMreps;
    }

    public void setDiscloseUpMreps(boolean discloseUpMreps) {
        this.discloseUpMreps = discloseUpMreps;
    }

    public boolean getDiscloseUpMreps() {
        return discloseUpMreps;
    }

    public void setExpandUpWreps(boolean expandUpWreps) {
        this.expandUpWreps = expandUpWreps;
    }

    public boolean getExpandUpWreps() {
        return expandUpWreps;
    }

    public void setDiscloseUpWreps(boolean discloseUpWreps) {
        this.discloseUpWreps = discloseUpWreps;
    }

    public boolean getDiscloseUpWreps() {
        return discloseUpWreps;
    }

    public void setExpandUpDataServers(boolean expandUpDataServers) {
        this.expandUpDataServers = expandUpDataServers;
    }

    public boolean getExpandUpDataServers() {
        return expandUpDataServers;
    }

    public void setDiscloseUpDataServers(boolean discloseUpDataServers) {
        this.discloseUpDataServers = discloseUpDataServers;
    }

    public boolean getDiscloseUpDataServers() {
        return discloseUpDataServers;
    }

    public void setExpandUpAgents(boolean expandUpAgents) {
        this.expandUpAgents = expandUpAgents;
    }

    public boolean  getExpandUpAgents() {
        return expandUpAgents;
    }

    public void setDiscloseUpAgents(boolean discloseUpAgents) {
        this.discloseUpAgents = discloseUpAgents;
    }

    public boolean getDiscloseUpAgents() {
        return discloseUpAgents;
    }
    public void setUpDataServersList(List<DataServerInfo> upDataServersList) {
        this.upDataServersList = upDataServersList;
    }

    public List<DataServerInfo> getUpDataServersList() {
        // Returns the field as it is. Only getDataServersList or the setter above fills it.
        return upDataServersList;
    }

    public void setUpWrepList(List<RepositoryInfo> upWrepList) {
        this.upWrepList = upWrepList;
    }

    public List<RepositoryInfo> getUpWrepList() {
        // Returns the field as it is. Only getWrepList or setUpWrepList fills it.
        return upWrepList;
    }

    public void setUpAgentList(List<AgentInfo> upAgentList) {
        this.upAgentList = upAgentList;
    }

    public List<AgentInfo> getUpAgentList() {
        // Returns the field as it is. Only getAgentList or setUpAgentList fills it, so it is null
        // before either runs.
        return upAgentList;
    }
}
