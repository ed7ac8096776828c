/*
 * Backing bean for a deployments table: it reads the deployments list from a page-flow-scope
 * model, wraps it in a sortable model ordered by name descending, and loads the localized text
 * shown when the table has no rows. Both values are rebuilt on construction and on each reset, and
 * the getters only return the cached results.
 */
package oracle.sysman.as.jboss.view;

import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;

import oracle.sysman.as.jboss.uimodel.JBossDeploymentsInfo;
import oracle.sysman.as.jboss.uimodel.JBossDeploymentsModel;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.SortCriterion;
import org.apache.myfaces.trinidad.model.SortableModel;

public class JBossDeploymentsView implements RefreshListener {
    private static final String JBOSS_BUNDLE = "oracle.sysman.as.jboss.uimodel.rsc.JBossMsg";
    
    private SortableModel m_deploymentsSortableModel;
    private String m_deploymentsEmptyText;
    
    @PostConstruct
    private void initializeData(){
        // Uses pageFlowScope model
        JBossDeploymentsModel model = AdfUtil.evaluateExpression("#{pageFlowScope.as_jboss_uimodel_JBossDeploymentsModel}",
                                                                 JBossDeploymentsModel.class);
        List<JBossDeploymentsInfo> deployments = model.getDeployments();
        m_deploymentsSortableModel  = new SortableModel(deployments);
        // The false flag makes the initial order descending, so names a, b, c start the table at
        // c.
        m_deploymentsSortableModel.setSortCriteria(Collections.singletonList(new SortCriterion("name", false)));
        
        ResourceBundle jbBundle = ProxyUtil.getBundle(JBOSS_BUNDLE, AdfUtil.getClientLocale());
        m_deploymentsEmptyText = jbBundle.getString("NO_DEPLOYMENTS");
    }
    
    /**
     * Re-runs the whole load, picking up a new list and the empty text for the current client
     * locale.
     */
    @Override
    public void reset() {
     initializeData();    
    }

    public CollectionModel getDeployments() {
        return m_deploymentsSortableModel;
    }

    public String getDeploymentsEmptyText(){
     return m_deploymentsEmptyText;   
    }
}
