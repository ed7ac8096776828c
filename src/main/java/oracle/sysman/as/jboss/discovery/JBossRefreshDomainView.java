/*
 * Backs a JSF view that shows the pending changes of a JBoss domain refresh as a tree and then
 * applies them. Setup fetches the refresh model from view scope and builds the tree once. The tree
 * is cached in data, and the fetched list is kept in refreshDomain for updateAction to submit.
 * Load problems become faces messages rather than thrown exceptions, and the none flag records a
 * load that came back empty.
 */
package oracle.sysman.as.jboss.discovery;

import java.sql.SQLException;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;
import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.sysman.as.jboss.uimodel.JBossDomainHomeModel;
import oracle.sysman.as.jboss.uimodel.JBossTargetTableInfo;
import oracle.sysman.as.jboss.uimodel.discovery.JBossDiscoveryException;
import oracle.sysman.as.jboss.uimodel.discovery.JBossRefreshDomainModel;
import oracle.sysman.emSDK.model.tgtctls.state.TargetData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;
import org.xml.sax.SAXException;

public class JBossRefreshDomainView
{

    private JBossRefreshDomainModel viewModel          = null;

    private JBossDomainHomeModel    m_domain           = null;

    private TreeModel               data               = null;
    private JBossTargetTableInfo    refreshDomain;
    private boolean                 none               = false;

    private static final LoggerWrapper s_log           = LoggerWrapper.getInstance(JBossRefreshDomainView.class);
    /**
     * Messages are looked up in the client's locale, which is fixed when the view object is
     * created.
     */
    ResourceBundle bundle			= ResourceBundle.getBundle("oracle.sysman.as.jboss.uimodel.rsc.JBossMsg",NLSUtil.getClientLocale());

    @PostConstruct
    public void initializeData()
    {
        if (viewModel == null) {
            // The cast assumes that the view scope holds a JBossRefreshDomainModel under this key.
            viewModel = (JBossRefreshDomainModel) EMObjectUtil
                    .getEMObject("viewScope.as_jboss_uimodel_discovery_JBossRefreshDomainModel");
        }
        data = getJBossRefreshDomainTree();

    }

    public TreeModel getJBossRefreshDomainTree()
    {
        String exptMsg = null;
        // Builds the tree only once. After a successful build, later calls return the cached tree
        // without asking the model again. After a failure, data stays null, so the next call tries
        // again.
        if (data == null) {
            try {
                // Stored before the empty check so that updateAction still sees an empty list and
                // can skip the submit.
                refreshDomain = viewModel.getRefreshList();
                //if size is zero nothing is there to refresh and exception is thrown
                if (refreshDomain.getMembers().size() == 0) {
                    String message = bundle.getString("NO_CHANGES_FOUND");
                    // Thrown on purpose so the empty case uses the warning path below. The error
                    // code is the same bundle key as the message.
                    JBossDiscoveryException ex = new JBossDiscoveryException(message,"NO_CHANGES_FOUND");
                    throw ex;
                }

                // Trinidad tree whose children are read from each node's members property; for
                // example, a domain with two members shows two child rows.
                data = new ChildPropertyTreeModel(refreshDomain, "members");
            }
            catch (JBossDiscoveryException dExcep) {
                FacesContext context = FacesContext.getCurrentInstance();
                String errCode = dExcep.getErrorCode();
                String errorMessage = dExcep.getMessage();
                // Tells updateAction that the load found nothing to refresh.
                none = true;
                FacesMessage fMessage = new FacesMessage(FacesMessage.SEVERITY_WARN, errorMessage, errorMessage);
                
                context.addMessage(null, fMessage);
                s_log.debug("JBossDiscoveryException: Not able to update the target",dExcep);
                return null;
            }
            catch (Exception ex) {
            	// An unexpected failure becomes an error message made of the REFRESH_ERROR text
            	// followed by the exception's toString. The method then returns null, so no tree
            	// is shown.
            	s_log.error("Exception raised while refreshing. Error is: " + ex.getMessage());
            	String errorMessage = bundle.getString("REFRESH_ERROR") + ex.toString();

                FacesContext context = FacesContext.getCurrentInstance();
                FacesMessage fMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, errorMessage, errorMessage);
                context.addMessage(null, fMessage);

                return null;
            }
        }
        return data;
    }

    public void setData(TreeModel data)
    {
        this.data = data;
    }

    public TreeModel getData()
    {
        return data;
    }

    public String updateAction()
    {
        // When there is nothing to submit, the user goes straight back to the domain home page.
        if (refreshDomain == null || (refreshDomain.getMembers().size() == 0 && none)) {
            return "goto_as-jboss-jbossDomainHome";
        }

        try {
            // Selections are filtered before submission, so only what is left in refreshDomain is
            // sent. Marking target data stale afterwards makes later pages reload target state.
            viewModel.filterSelections(refreshDomain);
            viewModel.submitRefreshDomain(refreshDomain);
            TargetData.setTargetDataStale();

            FacesContext context = FacesContext.getCurrentInstance();
            String message = bundle.getString("REF_DOMAIN_SUCC");
            FacesMessage fMessage = new FacesMessage(message);
            
            context.addMessage(null, fMessage);
        }
        catch (JBossDiscoveryException dExcep) {
            FacesContext context = FacesContext.getCurrentInstance();
            String errCode = dExcep.getErrorCode();
            String errorMessage = dExcep.getMessage();
            if (null != errCode) {

                FacesMessage fMessage = new FacesMessage(FacesMessage.SEVERITY_WARN, errorMessage, errorMessage);

                context.addMessage(null, fMessage);
            }
            s_log.debug("JBossDiscoveryException: Not able to update JBoss Domain", dExcep);
            return null;
        }
        catch (SAXException e) {
            s_log.debug("SAX Exception during refresh",e);
        }
        catch (SQLException e) {
            s_log.debug("SQL Exception during refresh",e);
        }
        catch (Exception e) {
            s_log.debug("Exception during refresh",e);
        }

        // Reached after success and also after SAX, SQL or other failures, which are only logged
        // at debug level.
        return "goto_as-jboss-jbossDomainHome";
    }
}
