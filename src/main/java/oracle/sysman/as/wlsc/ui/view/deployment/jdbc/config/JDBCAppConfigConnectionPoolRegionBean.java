/*
 * Backs the connection-pool region of a JDBC application configuration page. It casts the region
 * model from getModel to JdbcAppConfigConnPoolRegionModelBean, reads the pool settings through it,
 * and offers the statement cache type choices. Add and remove actions for system and JDBC
 * properties go straight to that model. Remove actions find their row from an "index" attribute on
 * the component that fired the event.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.jdbc.config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import oracle.sysman.as.wlsc.model.cvo.deployment.jdbc.config.JDBCDataSourceConfigConnectionPoolBean;
import oracle.sysman.as.wlsc.model.deployment.jdbc.config.JdbcAppConfigConnPoolRegionModelBean;
import oracle.sysman.as.wlsc.ui.view.deployment.AppConfigRegionViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class JDBCAppConfigConnectionPoolRegionBean extends AppConfigRegionViewBean
{
    /**
     * logger
     */

    private static final Logger LOG = Logger.getLogger(JDBCAppConfigConnectionPoolRegionBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

    /**
     * bean name
     */
    public static final String BEAN_NAME = "as_wlsc_jdbcAppConfigConnectionPoolRegionBean";   
    
    private List<Map.Entry<String, String>> entries;
    
    /**
     * Constructor
     */
    public JDBCAppConfigConnectionPoolRegionBean() 
    {

    }
    

    /**
     * Returns null in two cases: when no model is set, or when any exception occurs (a model of
     * another type raises ClassCastException). In both cases the page gets null rather than an
     * error, and the exception is logged as severe with a localized message.
     */
    public JDBCDataSourceConfigConnectionPoolBean getJdbcDataSourceConfigConnectionPoolBean()
    {              
        try
        {
            JdbcAppConfigConnPoolRegionModelBean model = (JdbcAppConfigConnPoolRegionModelBean) this.getModel();

            if (model == null)
                return null;

            return model.getJdbcDataSourceConfigConnectionPoolBean();
        }
        catch (Exception ex)
        {
            LOG.severe(this.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "data.retrieve.error"), ex);

            return null;
        }
    }


    public List<SelectItem> getStatementCacheTypes()
    {
        // Builds a new list on each call. The first entry has an empty value and label, so the
        // field can show no choice. The stored values are the literals "LRU" and "FIXED", and only
        // their labels are localized.
        List<SelectItem> options = new ArrayList<SelectItem>();
        // empty
        options.add(new SelectItem("", ""));                                                                                                            //$NON-NLS-1$
        // LRU
        options.add(new SelectItem("LRU", this.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jdbc", "jdbc.datasources.jdbcdatasourceconfigconnectionpool.statementcachetype.lru.label")));          //$NON-NLS-1$
        // FIXED
        options.add(new SelectItem("FIXED", this.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jdbc", "jdbc.datasources.jdbcdatasourceconfigconnectionpool.statementcachetype.fixed.label")));    //$NON-NLS-1$

        return options;
    }    
    

    /**
     * The event is ignored. Unlike the getter, this method has no null check or catch, so it
     * requires a model of the region model type.
     */
    public void addSystemProperty(ActionEvent actionEvent)
    {     
        JdbcAppConfigConnPoolRegionModelBean model = (JdbcAppConfigConnPoolRegionModelBean) this.getModel();

        model.addSystemProperty();
    }


    public void addJdbcProperty(ActionEvent actionEvent)
    {
        JdbcAppConfigConnPoolRegionModelBean model = (JdbcAppConfigConnPoolRegionModelBean) this.getModel();

        model.addJdbcProperty();
    }


    public void removeJdbcProperty(ActionEvent actionEvent)
    {
        // The component must carry an Integer "index" attribute. A value of another type fails the
        // cast. A missing attribute passes null on to the model.
        Integer index = (Integer) (actionEvent.getComponent().getAttributes().get("index")); //$NON-NLS-1$

        JdbcAppConfigConnPoolRegionModelBean model = (JdbcAppConfigConnPoolRegionModelBean) this.getModel();

        model.removeJdbcProperty(index);
    }


    public void removeSystemProperty(ActionEvent actionEvent)
    {
        // Reads the row index the same way as removeJdbcProperty, under the same Integer "index"
        // attribute rule.
        Integer index = (Integer) (actionEvent.getComponent().getAttributes().get("index")); //$NON-NLS-1$

        JdbcAppConfigConnPoolRegionModelBean model = (JdbcAppConfigConnPoolRegionModelBean) this.getModel();

        model.removeSystemProperty(index);
    }            
}
