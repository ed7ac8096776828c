/*
 * Builds the title, help reference and headers for a table page of application deployments. It
 * picks the text from the page's scope (domain, cluster, server, or their application-level
 * variants) and from the menu context ("monitoring" or "control") read from the model bean.
 * getPageTitle first records a help page reference through setPageReference, then resolves a
 * localized label and formats it with page context. The model bean is fetched lazily and cached in
 * _model, and both isMonitorScope and isControlScope depend on it. The region headers are filled
 * on demand by _setPageHeaders the first time getPageHeader1 finds _pageHeader1 null.
 */
package oracle.sysman.as.wlsc.ui.view.app.deployment;

import java.text.MessageFormat;

import oracle.sysman.as.wlsc.model.app.deployment.AppDeploymentsTableModelBean;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.pagemodel.PageUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The scope checks such as isDomainScope and isServerAppScope are inherited; this class adds only
 * the menu-context checks and the text chosen from them.
 */
public class AppDeploymentsTableViewBean extends BaseTableViewBean
{

    private static final Logger LOG = Logger.getLogger(
                                           AppDeploymentsTableViewBean.class,
                                           "oracle.sysman.as.wlsc.model.rsc.app.deployment.AppDeploymentMsg");

    public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_app_deployment_AppDeploymentsTableViewBean";

    

    /**
     * Recomputed on every getPageHeader call, so a value stored through setPageHeader lasts only
     * until the next getPageHeader.
     */
    private String _pageHeader;
    /**
     * Filled by _setPageHeaders and then kept; if no scope matched it stays null, so
     * getPageHeader1 retries the lookup on each call.
     */
    private String _pageHeader1;
    /**
     * Set only for server, cluster and domain scope; the application scopes leave it untouched.
     */
    private String _pageHeader2;
    
    
    /**
     * Stays null until getMenuContext obtains a model, after which it is reused and not fetched
     * again.
     */
    private AppDeploymentsTableModelBean _model;

    

    /**
     * Tiers are checked domain first, then cluster, then server, with the app-level check beside
     * the plain one in each tier, so a page where both domain and cluster checks are true gets the
     * domain label. If nothing matches, the domain label is used as well.
     */
    @Override
    public String getPageTitle() {
      // Called for its side effect: the help page reference is set every time the title is built.
      this.setPageReference();
      String id = "domain.app.deploy.label"; //default   
      
      
      if (this.isDomainAppScope() == true || this.isDomainScope() == true)
      {
          id = "domain.app.deploy.label";
      }
      else if (this.isClusterAppScope() == true || this.isClusterScope() == true)
      {
          id = "cluster.app.deploy.label";
      }
      else if (this.isServerAppScope() == true || this.isServerScope() == true)
      {
          id = "app.deploy.label";
      }
      
      
      // The label comes from the general deployment bundle, not from this bean's own
      // AppDeploymentMsg bundle.
      String pageTitle = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg", id);
      return PageUtil.getFormattedPageTitleWithContext(pageTitle);
    }
    
    /**
     * Two independent chains: the app-scope chain sets a reference first, then the plain-scope
     * chain overwrites it whenever domain, cluster or server scope is true. Within a branch,
     * monitoring is tested before control, and the app-scope branches never test monitoring, so a
     * monitoring app page gets the non-control reference.
     */
    private void setPageReference() {
        String pageReference = "";
        if (this.isDomainAppScope() == true)
        {
            if (this.isControlScope() == true)
            {
                pageReference = "J2EEappdeploymentdomaincontrolsummarytitle";
            }
            else
            {
                pageReference = "J2EEappdeploymentdomainsummarytitle";
            }
        }
        else if (this.isClusterAppScope() == true)
        {
            if (this.isControlScope() == true)
            {
                pageReference = "J2EEappdeploymentclusterappcontrolsummarytitle";
            }
            else
            {
                pageReference = "J2EEappdeploymentclusterappsummarytitle";
            }
        }
        else if (this.isServerAppScope() == true)
        {
            if (this.isControlScope() == true)
            {
                pageReference = "J2EEappappdeploymentscontroltabletitle";
            }
            else
            {
                pageReference = "J2EEappappdeploymentsdomaintabletitle";
            }
        }
        // A plain "if", not "else if", so when an app scope and a plain scope are both true the
        // plain-scope reference wins.
        if (this.isDomainScope() == true)
        {
            if (this.isMonitorScope() == true)
            {
                pageReference = "J2EEappdeploymentsdomainmonitortabletitle";
            }
            else if (this.isControlScope() == true)
            {
                pageReference = "J2EEappdeploymentsdomaincontroltabletitle";
            }
            else
            {
                pageReference = "J2EEappdeploymentsdomaintabletitle";
            }
        }
        else if (this.isClusterScope() == true)
        {
            if (this.isMonitorScope() == true)
            {
                pageReference = "J2EEappclusterdeploymentsummarytabletitle";
            }
            else
            {
                if (this.isControlScope() == true)
                {
                    pageReference = "J2EEappclusterdeploymentcontrolsummarytitle";
                }
                else
                {
                    pageReference = "J2EEappdeploymentclustersummarytitle";
                }
            }
        }
        else if (this.isServerScope() == true)
        {
            if (this.isMonitorScope() == true)
            {
                pageReference = "J2EEappdeploymentsmonitortabletitle";
            }
            else if (this.isControlScope() == true)
            {
                pageReference = "J2EEappdeploymentscontroltabletitle";
            }
            else
            {
                pageReference = "J2EEappserverdeploymentstabletitle";
            }
        }

        // Receives an empty string when no scope check matched.
        ConsoleUtils.setPageReferenceHelpId(pageReference);
        
    }

    /**
     * Monitoring gives an empty header, control gives a localized template filled with the
     * localized control text, and any other context gives the plain header. The assignment before
     * the branches is overwritten in every case.
     */
    @Override
    public String getPageHeader() {
        _pageHeader = getLocalizedMessage("APP_DEPLOYMENTS_PAGE_HEADER");
        if (isMonitorScope()) {
            _pageHeader = "";
        } else if (isControlScope()) {
            String temp = getLocalizedMessage("APP_DEPLOYMENTS_PAGE_HEADER_TEMP");
            String controStr = getLocalizedMessage("APP_DEPLOYMENTS_PAGE_HEADER_CONTROL");  
            // MessageFormat puts controStr in place of the template's {0} argument.
            _pageHeader = MessageFormat.format(temp, controStr);

        } else {
            _pageHeader = getLocalizedMessage("APP_DEPLOYMENTS_PAGE_HEADER");
        }
        return _pageHeader;
    }

    public void setPageHeader(String pageHeader) {
        this._pageHeader = pageHeader;
    }

    /**
     * Order matters: server is tested before cluster, then the three app scopes, and domain last,
     * so a page that is both domain-app and domain scope gets the app text. The app branch sets
     * only _pageHeader1. If no scope matches, both fields are left unchanged.
     */
    public void _setPageHeaders()   
    {    
        
        if (this.isServerScope() == true)
        {   
            _pageHeader1 = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.app.deployment.AppDeploymentMsg","APP_DEPLOYMENTS_REGION_SERVER_PH1");
            _pageHeader2 = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.app.deployment.AppDeploymentMsg","APP_DEPLOYMENTS_REGION_SERVER_PH2");
        }
        else if (this.isClusterScope() == true) 
        {
            _pageHeader1 = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.app.deployment.AppDeploymentMsg","APP_DEPLOYMENTS_REGION_CLUSTER_PH1");
            _pageHeader2 = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.app.deployment.AppDeploymentMsg","APP_DEPLOYMENTS_REGION_CLUSTER_PH2");
        }
        else if (this.isServerAppScope() == true || this.isClusterAppScope() == true || this.isDomainAppScope() == true) 
        {
             
             _pageHeader1 = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.app.deployment.AppDeploymentMsg","APP_DEPLOYMENTS_REGION_APP_PH1");
             
           
        }
        else if (this.isDomainScope() == true) 
        {
             _pageHeader1 = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.app.deployment.AppDeploymentMsg","APP_DEPLOYMENTS_REGION_DOMAIN_PH1");
             _pageHeader2 = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.app.deployment.AppDeploymentMsg","APP_DEPLOYMENTS_REGION_DOMAIN_PH2");
        }
        
             
    }
    
    /**
     * Builds the headers on first use; the headers are not rebuilt when scope or menu context
     * later changes, unless _pageHeader1 is still null.
     */
    public String getPageHeader1()   
    {    
        if (_pageHeader1 == null)
            _setPageHeaders();
        return  _pageHeader1;    
    }
    

    @Override
    public String getModelBeanName() {
        return "viewScope.oracle_sysman_as_wlsc_model_app_deployment_AppDeploymentsTableModelBean";

    }


    @Override
    public String getMsgResourceClassName() {
        return "oracle.sysman.as.wlsc.model.rsc.app.deployment.AppDeploymentMsg";
    }
    
    /**
     * Returns null when no model is available, which makes both isMonitorScope and isControlScope
     * false. The cast throws ClassCastException if the base model is of another type.
     */
    public String getMenuContext(){
        
        if (_model == null) {
            _model = (AppDeploymentsTableModelBean)super.getModel();
            
        }
        
        if (_model == null) {
            return null;
        }
        
        return _model.getMenuContext();
    }
    
    
    private boolean isMonitorScope(){
        
        String menuContext = getMenuContext();
        
        // Calling equals on the constant means a null menu context gives false instead of a
        // NullPointerException.
        if ("monitoring".equals(menuContext)){
            return true;
            
        }
        return false;
    }
    
    private boolean isControlScope(){
        
        String menuContext = getMenuContext();
        
        if ("control".equals(menuContext)){
            return true;
            
        }
        return false;
    }
    
    
}
