/*
 * Backing bean for a most-requested servlets table: it reads the servlets from a page-flow-scope
 * model, wraps them in a sortable model ordered by actCount descending, and loads the localized
 * empty-table text. Both are rebuilt on construction and on each reset, and the getters return the
 * cached values.
 */
package oracle.sysman.as.jboss.view;

import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;

import oracle.sysman.as.jboss.uimodel.JBossMostRequestedInfoServlet;
import oracle.sysman.as.jboss.uimodel.JBossMostRequestedModel;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.SortCriterion;
import org.apache.myfaces.trinidad.model.SortableModel;

public class JBossMostRequestedView implements RefreshListener {
    private static final String JBOSS_BUNDLE = "oracle.sysman.as.jboss.uimodel.rsc.JBossMsg";
    
    private SortableModel m_servletsSortableModel;
    private String m_servletsEmptyText;
    
    @PostConstruct
    private void initializeData(){
        // Uses pageFlowScope model
        JBossMostRequestedModel model =
            AdfUtil.evaluateExpression("#{pageFlowScope.as_jboss_uimodel_JBossMostRequestedModel}",
                                       JBossMostRequestedModel.class);
        List<JBossMostRequestedInfoServlet> servlets = model.getServlets();
        m_servletsSortableModel  = new SortableModel(servlets);
        // Descending order puts the highest actCount first: counts 3, 9, 5 show as 9, 5, 3.
        m_servletsSortableModel.setSortCriteria(Collections.singletonList(new SortCriterion("actCount", false)));
        
        ResourceBundle jbBundle = ProxyUtil.getBundle(JBOSS_BUNDLE, AdfUtil.getClientLocale());
        m_servletsEmptyText = jbBundle.getString("NO_SERVLETS");
    }
    
    /**
     * Re-reads the model, so a new servlet list and the text for the current locale replace the
     * old ones.
     */
    @Override
    public void reset() {
     initializeData();    
    }

    public CollectionModel getServlets() {
        return m_servletsSortableModel;
    }
    
    public String getServletsEmptyText(){
        return m_servletsEmptyText;
    }
}
