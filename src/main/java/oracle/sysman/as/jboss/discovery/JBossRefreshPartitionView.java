/*
 * Backs a JSF view that lists the servers found by refreshing a JBoss partition and then completes
 * that refresh. Setup fetches the refresh model from view scope and builds a cached tree from its
 * refresh list. If that works, it also snapshots the partition's current servers. updateAction
 * completes the refresh, reloads the server list and compares it with the snapshot to report which
 * servers were added. Load and refresh failures become faces messages, and the none flag marks a
 * failed load.
 */
package oracle.sysman.as.jboss.discovery;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;
import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.as.jboss.uimodel.JBossPartitionHomeModel;
import oracle.sysman.as.jboss.uimodel.JBossServerInfo;
import oracle.sysman.as.jboss.uimodel.JBossTargetTableInfo;
import oracle.sysman.as.jboss.uimodel.discovery.JBossDiscoveryException;
import oracle.sysman.as.jboss.uimodel.discovery.JBossRefreshPartitionModel;
import oracle.sysman.emSDK.model.tgtctls.state.TargetData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;
import org.xml.sax.SAXException;

public class JBossRefreshPartitionView
{

    private JBossRefreshPartitionModel viewModel = null;

    private JBossPartitionHomeModel    m_partition = null;

    private TreeModel                  data = null;
    private boolean                    none = false;
    /**
     * The refresh list shown in the tree and later passed to completeRefresh. It stays null if
     * loading failed.
     */
    private List<JBossTargetTableInfo> servers;
    private List<JBossServerInfo>      serversList = null;
    /**
     * The partition's servers before the refresh, used as the baseline for the added-servers
     * message.
     */
    private List<JBossServerInfo>      oldServersList = null;

    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(JBossRefreshPartitionView.class);
    ResourceBundle bundle			= ResourceBundle.getBundle("oracle.sysman.as.jboss.uimodel.rsc.JBossMsg",NLSUtil.getClientLocale());

    @PostConstruct
    public void initializeData()
    {
        if (viewModel == null) {
            viewModel = (JBossRefreshPartitionModel) EMObjectUtil
                    .getEMObject("viewScope.as_jboss_uimodel_discovery_JBossRefreshPartitionModel");
        }

        data = constructModelTree();
        if(null != data) {
        	// The snapshot is taken only after the refresh list has loaded. If loading failed, it
        	// stays null, and updateAction shows no added-servers message.
        	oldServersList = getServersList();
        }
    }

    /**
     * Returns the list of servers in the given partition.
     */
    public List<JBossServerInfo> getServersList()
    {
        // Both branches reload the partition model before reading its servers, so each call
        // reflects the current state. Only the first call looks the model up in view scope.
        if (m_partition == null) {
            m_partition = (JBossPartitionHomeModel) EMObjectUtil
                    .getEMObject("viewScope.as_jboss_uimodel_JBossPartitionHomeModel");

            // Load servers list.
            m_partition.initializeData();
            serversList = m_partition.getServers();
        }
        else {
            m_partition.initializeData();
            serversList = m_partition.getServers();
        }
        return serversList;
    }

    public TreeModel constructModelTree()
    {
        // A successful build is cached in data. A failure leaves data null and returns null.
        if (data == null) {
            try {
                servers = viewModel.getRefreshList();
                // Each element of the list becomes a root node, and its children come from its
                // members property.
                data = new ChildPropertyTreeModel(servers, "members");
            }
            catch (JBossDiscoveryException dExcep) {
                FacesContext context = FacesContext.getCurrentInstance();
                String errCode = dExcep.getErrorCode();
                String errorMessage = dExcep.getMessage();

                // Unlike the generic branch below, a discovery failure sets none and warns only
                // when the exception has an error code.
                none = true;
                if (errCode != null) {
                    FacesMessage fMessage = new FacesMessage(FacesMessage.SEVERITY_WARN, errorMessage, errorMessage);
                    context.addMessage(null, fMessage);
                }
                s_log.debug("JBossDiscoveryException: Not able to update the target",dExcep);
                
                return null;
            }
            catch (Exception ex) {

                s_log.error("Exception raised while refreshing. Error is: " + ex.getMessage());
                String errorMessage = bundle.getString("REFRESH_PART_ERROR") + ex.toString();

                FacesContext context = FacesContext.getCurrentInstance();
                FacesMessage fMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, errorMessage, errorMessage);
                context.addMessage(null, fMessage);

                return null;
            }
        }
        return data;
    }

    /**
     * Returns the cached tree without building it, so it is null when construction failed.
     */
    public TreeModel getJbossRefreshTree()
    {
        return data;
    }

    private void addRefreshError(Exception ex)
    {
        // Uses the same text as the load-failure message: the REFRESH_PART_ERROR string followed
        // by the exception's toString.
        String errorMessage = bundle.getString("REFRESH_PART_ERROR") + ex.toString();
        FacesContext context = FacesContext.getCurrentInstance();
        context.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, errorMessage, errorMessage));
    }

    public String updateAction()
    {
    	List<JBossServerInfo> newServersList = null;
        // Both conditions are needed. A failed load leaves servers null and none true, and then
        // there is nothing to complete.
        if (servers == null && none) {
        	return "goto_as-jboss-jbossPartitionHome";
        }

        try {
            viewModel.completeRefresh(servers);
            // The server list must be reloaded after completeRefresh so that newly added servers
            // are in it.
            newServersList = getServersList();
            
            HttpServletRequest req = (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();
            // Marks cached target data stale for this request so that later pages reload it.
            TargetData.setTargetDataStale(req);
        }
        catch (JBossDiscoveryException dExcep) {
            // A discovery failure keeps the user on this page through the null outcome, with a
            // warning only if the exception carries an error code.
            FacesContext context = FacesContext.getCurrentInstance();
            String errCode = dExcep.getErrorCode();
            String errorMessage = dExcep.getMessage();

            if (errCode != null) {
                FacesMessage fMessage = new FacesMessage(FacesMessage.SEVERITY_WARN, errorMessage, errorMessage);
                context.addMessage(null, fMessage);
            }
            s_log.debug("JBossDiscoveryException: Not able to update the target", dExcep);
            return null;
        }
        catch (SAXException e) {
            s_log.debug("SAX Exception during refresh", e);
            // These failures add an error message and fall through. Because newServersList is
            // still null, the method returns the partition home outcome below.
            addRefreshError(e);
        }
        catch (SQLException e) {
        	s_log.debug("SQL Exception during refresh", e);
        	addRefreshError(e);
        }
        catch (Exception e) {
            s_log.debug("Exception during refresh", e);
            addRefreshError(e);
        }

        // The refresh failed before the new server list was loaded, or the old list was never captured.
        if (newServersList == null || oldServersList == null) {
            return "goto_as-jboss-jbossPartitionHome";
        }
        
        // Message to be displayed.
        newServersList.removeAll(oldServersList);
        // After removeAll, only servers absent from the snapshot remain, with matching done by
        // JBossServerInfo's equals. Names are joined with " , "; for example, old [a, b] and new
        // [a, b, c, d] leave [c, d] and give "c , d".
        Iterator it = newServersList.iterator();
        String msg = null;
        String newHosts = null;
        while(it.hasNext()) {
        	 JBossServerInfo  newIt = (JBossServerInfo)it.next();
        	 if(null == newHosts){
        		 newHosts = newIt.getName();
        	 }
        	 else {
        		 newHosts +=  " , " + newIt.getName();
        	 }
        }
        // If no servers were added, newHosts stays null and no message is shown.
        if (null == newHosts) {
        	return "goto_as-jboss-jbossPartitionHome";
        }
        // The verb follows the count: one new server c gives "c is added ...", while two give "c ,
        // d are added ...".
        if(newServersList.size() == 1) {
        	msg = newHosts + " is added to the Partition successfully.";
        }
        else {
        	msg = newHosts + " are added to the Partition successfully.";
        }
        
        FacesContext context = FacesContext.getCurrentInstance();
        FacesMessage fMessage = new FacesMessage(FacesMessage.SEVERITY_INFO, msg ,msg);
        context.addMessage(null, fMessage);

        return "goto_as-jboss-jbossPartitionHome";
    }
}
