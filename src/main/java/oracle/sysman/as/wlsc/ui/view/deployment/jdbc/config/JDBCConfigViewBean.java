/*
 * Drives the tabbed JDBC deployment configuration page. The selected tab is read from
 * JDBCConfigModelBean. Each call to getPageHeader sets the default help id for that tab, so the
 * help target follows tab changes whenever the header is rendered. getHelpIdMap keeps a separate
 * tab-to-help-id table, and the hopping link text comes from the model. Lookups of model data
 * catch exceptions and fall back to null or an empty string, so a missing or mismatched model
 * never stops the page from rendering.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.jdbc.config;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.as.wlsc.model.deployment.jdbc.config.JDBCConfigModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This is the viewbean for the JDBC Deployment Configuration page.
 *
 */
public class JDBCConfigViewBean extends BaseTabsViewBean
{
    private static final Logger LOG = Logger.getLogger(JDBCConfigViewBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

    /**
     * viewbean name
     */
    public static final String BEAN_NAME = "as_wlsc_jdbcConfigViewBean";

    /**
     * the page header
     */
    private String _pageHeader = "";           //$NON-NLS-1$


    public JDBCConfigViewBean()
    {
    }

    /**
     * gets the page header
     * 
     * @return the page header
     */
    @Override
    public String getPageHeader()
    {
        // The header is recomputed on every call instead of being cached in _pageHeader. The help
        // id refresh must run here so it stays in step with the tab shown.
        _pageHeader = this.getLocalizedMessage("app.deployment.administration");

        setDefaultHelpId();
        
        return _pageHeader;
    }


    /**
     * Sets the default help id for the selected tab.
     *
     */

    protected void setDefaultHelpId() 
    {
        // selectedTab is null when there is no model or the lookup fails. Each comparison calls
        // equals on the literal, so null never throws and falls through to the final else. For
        // example, "JDB_sdi3" selects the oracle-params help id, while null selects the
        // general-tab id.
        String selectedTab = this.getSelectedTab();
        if("JDB_sdi1".equals(selectedTab))
        {
          // The same help id is passed for all four parameters, so every help reference on a tab
          // points to one topic.
          this.setDefaultPageReferenceHelpId("JDBCjdbcdatasourcesappmoduleconfiggeneraltitle","JDBCjdbcdatasourcesappmoduleconfiggeneraltitle","JDBCjdbcdatasourcesappmoduleconfiggeneraltitle","JDBCjdbcdatasourcesappmoduleconfiggeneraltitle"); 
        }
        else if("JDB_sdi2".equals(selectedTab))
        { 
          this.setDefaultPageReferenceHelpId("JDBCjdbcdatasourcesappmoduleconfigconnectionpooltitle","JDBCjdbcdatasourcesappmoduleconfigconnectionpooltitle","JDBCjdbcdatasourcesappmoduleconfigconnectionpooltitle","JDBCjdbcdatasourcesappmoduleconfigconnectionpooltitle"); 
        }  
        else if("JDB_sdi3".equals(selectedTab))
        { 
          this.setDefaultPageReferenceHelpId("JDBCjdbcdatasourcesappmoduleconfigoracleparamstitle","JDBCjdbcdatasourcesappmoduleconfigoracleparamstitle","JDBCjdbcdatasourcesappmoduleconfigoracleparamstitle","JDBCjdbcdatasourcesappmoduleconfigoracleparamstitle"); 
        } 
        else if("JDB_sdi4".equals(selectedTab))
        { 
          this.setDefaultPageReferenceHelpId("JDBCjdbcdatasourcesappmoduleonsconfiggeneraltitle","JDBCjdbcdatasourcesappmoduleonsconfiggeneraltitle","JDBCjdbcdatasourcesappmoduleonsconfiggeneraltitle","JDBCjdbcdatasourcesappmoduleonsconfiggeneraltitle"); 
        }        
        else if("JDB_sdi7".equals(selectedTab))
        { 
          this.setDefaultPageReferenceHelpId("JDBCjdbcdatasourcesappmoduletransactiontitle","JDBCjdbcdatasourcesappmoduletransactiontitle","JDBCjdbcdatasourcesappmoduletransactiontitle","JDBCjdbcdatasourcesappmoduletransactiontitle"); 
        }
        else if("JDB_sdi9".equals(selectedTab))
        { 
          this.setDefaultPageReferenceHelpId("JDBCjdbcdatasourcesappmodulesecuritytitle","JDBCjdbcdatasourcesappmodulesecuritytitle","JDBCjdbcdatasourcesappmodulesecuritytitle","JDBCjdbcdatasourcesappmodulesecuritytitle"); 
        }
        else if("JDB_sdi5".equals(selectedTab))
        { 
          this.setDefaultPageReferenceHelpId("Jdbcdatasourcesappmoduletargetstitle","Jdbcdatasourcesappmoduletargetstitle","Jdbcdatasourcesappmoduletargetstitle","Jdbcdatasourcesappmoduletargetstitle"); 
        }
        else if("JDB_sdi10".equals(selectedTab))
        { 
          this.setDefaultPageReferenceHelpId("JDBCjdbcdatasourcesappmoduletagstitle","JDBCjdbcdatasourcesappmoduletagstitle","JDBCjdbcdatasourcesappmoduletagstitle","JDBCjdbcdatasourcesappmoduletagstitle"); 
        }
        else if("JDB_sdi6".equals(selectedTab))
        { 
          this.setDefaultPageReferenceHelpId("JDBCjdbcdatasourcesjdbcdatasourcenotestitle","JDBCjdbcdatasourcesjdbcdatasourcenotestitle","JDBCjdbcdatasourcesjdbcdatasourcenotestitle","JDBCjdbcdatasourcesjdbcdatasourcenotestitle"); 
        }    
        else
        { 
          // Any unlisted tab id, null included, gets the same general-tab id as "JDB_sdi1".
          this.setDefaultPageReferenceHelpId("JDBCjdbcdatasourcesappmoduleconfiggeneraltitle","JDBCjdbcdatasourcesappmoduleconfiggeneraltitle","JDBCjdbcdatasourcesappmoduleconfiggeneraltitle","JDBCjdbcdatasourcesappmoduleconfiggeneraltitle"); 
        }            
    }        
 

    /**
     * gets the name of the model bean associated with this view bean
     * 
     * @return the name of the model bean associated with this view bean
     */
    @Override
    public String getModelBeanName()
    {
        return "as_wlsc_jdbcConfigModelBean"; 
    }


    @Override
    public String getMsgResourceClassName()
    {
        return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg"; 
    }

    private Map<String, String> helpIdMap;

    /**
     * gets the help id mapping
     * @return the online help id map
     */
    @Override
    public Map<String, String> getHelpIdMap()
    {
        // Built lazily, once per bean instance. Its keys and values mirror the branches of
        // setDefaultHelpId, so a new tab must be added to both. A tab missing here returns null
        // from a map lookup, whereas setDefaultHelpId would fall back to the general id.
        if (helpIdMap == null)
        {
            helpIdMap = new HashMap<String, String>();
            helpIdMap.put("JDB_sdi1", "JDBCjdbcdatasourcesappmoduleconfiggeneraltitle");  
            helpIdMap.put("JDB_sdi2", "JDBCjdbcdatasourcesappmoduleconfigconnectionpooltitle");  
            helpIdMap.put("JDB_sdi3", "JDBCjdbcdatasourcesappmoduleconfigoracleparamstitle");
            helpIdMap.put("JDB_sdi4", "JDBCjdbcdatasourcesappmoduleonsconfiggeneraltitle");     
            helpIdMap.put("JDB_sdi7", "JDBCjdbcdatasourcesappmoduletransactiontitle");
            helpIdMap.put("JDB_sdi9", "JDBCjdbcdatasourcesappmodulesecuritytitle");
            helpIdMap.put("JDB_sdi5", "Jdbcdatasourcesappmoduletargetstitle");
            helpIdMap.put("JDB_sdi10", "JDBCjdbcdatasourcesappmoduletagstitle");
            helpIdMap.put("JDB_sdi6", "JDBCjdbcdatasourcesjdbcdatasourcenotestitle");   
        }
        
        return helpIdMap;
    }

    public String getSelectedTab() 
    {       
        try
        {
            // A model of another type throws ClassCastException. It is caught below, logged only
            // at fine level, and the method returns null.
            final JDBCConfigModelBean model = (JDBCConfigModelBean)this.getModel();

            if(model == null)
            {
                return null;
            }

            return model.getSelectedTab();
        }
        catch(Exception exception)
        {
            LOG.fine("Error in getSelectedTab : " + exception.getMessage());
        }
        
        return null;
    }



    /**
     * Returns the WebLogic Console Hopping Link.
     *
     * @return String The current WLSC Hopping Link, or an empty String if it cannot be obtained.
     */

    public String getWLSCHoppingLinkText()
    {
        // The empty string is returned whenever the model call throws, including a
        // NullPointerException when getModel returns null.
        String wlscHoppingLinkText = ""; //$NON-NLS-1$

        try
        {
            // Arguments are the message resource bundle, the module type key, and the console book
            // name used to build the link.
            wlscHoppingLinkText = this.getModel().getWLSCHoppingLinkTextConfigGnrl("oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg", "JDBC_MODULE", "JdbcApplicationDatasourceConfigBook");
        }
        catch (Exception ex)
        {
            LOG.warning("Error in getWLSCHoppingLinkText : " + ex.getMessage(), new Object[0]);
        }

        return wlscHoppingLinkText;
    }
}
