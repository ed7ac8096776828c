package oracle.sysman.as.wlsc.model.env.cluster.config;

import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.annotation.PostConstruct;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.env.cluster.config.ClusterConfigServersBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.LabelValueBean;
import oracle.sysman.as.wlsc.model.utils.StringUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This <code>ClusterConfigServersModelBean</code> is a backing bean to ClusterConfigServers page.
 * It manages model data for this page.
 */
public class ClusterConfigServersModelBean extends BaseTxModelBean {

   // define a standard Logger
   private static final Logger LOG =
       Logger.getLogger(ClusterConfigServersModelBean.class,
                        "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg");

   /**
    * The backing bean name refer to in jsf page.
    */
   public static final String BEAN_NAME = "viewScope." +
                                "oracle_sysman_as_wlsc_model_env_cluster_config_ClusterConfigServersModelBean";

   /**
    * Constructor do nothing.
    */
   public ClusterConfigServersModelBean() {
       super();
   }


   /**
    * The method performs any data initialization needed by this bean.
    */
    @PostConstruct
    @Override
    public void initializeData() {
      // Unlike the other cluster beans, nothing is fetched here; getClusterConfigServersBean loads
      // the data lazily on first access.
      try {
          super.initializeData(); 
      } catch (Exception e) {
         LOG.severe(e.getMessage(), e);
       }
    }

    // private ClusterConfigServersBean cvo
    private ClusterConfigServersBean _clusterConfigServersBean;

    /**
     * Gets the value--ClusterConfigServersBean
     *
     * The method checks attribute _clusterConfigServersBean is empty first, if it is
     * then it will fetch a new ClusterConfigServersBean object and return the bean.
     *
     */
    public ClusterConfigServersBean getClusterConfigServersBean () throws Exception
    {
      // The bean is fetched once and then cached; a fetch that throws leaves it null, so the next
      // call tries again.
      if (_clusterConfigServersBean == null) {
         fetchClusterConfigServersBean (); 
      } 
      return _clusterConfigServersBean;
    }
     
    /**
     * Method fetch detail information about a WebLogic Cluster information,
     * based on the handle passed in from jsf page
     */

    public void fetchClusterConfigServersBean () throws Exception
    {
            WLSModelContext modelContext = this.getWLSModelContext ();
            // extract the handle from the target

            JMXHandle handle = (JMXHandle) this.getJMXHandleFromTarget();
            if (handle == null)
            {
                throw new IllegalArgumentException("handle must be specified");
            }

            if (LOG.isFineEnabled())
            {
                LOG.fine( "ClusterConfigServersAction called for handle " + handle );
            }
        // The cluster name is the last "/"-separated token of _targetName, for example "dom/cl1"
        // gives "cl1". If _targetName has no tokens the name stays null.
        String clusterName = null;
          // for this case we need the clusterName parsed from the _targetName
            StringTokenizer st = new StringTokenizer(_targetName, "/");
            while (st.hasMoreTokens ()) {
                clusterName = st.nextToken();
            }

            // The domain is read here from the admin server, while update uses getDomainMBean.
            WLSMBeanWrapper domainMBean = JMXMBeanUtils.getDomainMBeanOnAdminServer(modelContext);
            WLSMBeanWrapper clusterMBean = domainMBean.invokeOperationMBean("lookupCluster", clusterName);

         // The bean is replaced before the cluster is checked, so a non-dynamic cluster still
         // yields a bean whose dynamic flag is false and whose dynamic fields are unset.
         _clusterConfigServersBean = new ClusterConfigServersBean();  
         _clusterConfigServersBean.setDynamicCluster(false);
            WLSMBeanWrapper dynamicServersMBean = clusterMBean.getAttributeMBean("DynamicServers");
            if (dynamicServersMBean != null) 
                _clusterConfigServersBean.setDynamicCluster(true); 

            if (_clusterConfigServersBean.isDynamicCluster() && dynamicServersMBean != null )
            {

                
                JMXMBeanUtils.fetchProperties(modelContext, _clusterConfigServersBean, dynamicServersMBean);

                 // Need to get the value of ServerTemplate
                 WLSMBeanWrapper currentTemplateMBean = dynamicServersMBean.getAttributeMBean("ServerTemplate");
                 if( currentTemplateMBean != null ){
               
                      // An empty template name stands for "no template", which matches the value
                      // of the trailing entry in the choices list.
                      _clusterConfigServersBean.setServerTemplateName( currentTemplateMBean.getName() );
                 }else{

                      _clusterConfigServersBean.setServerTemplateName( "" );
                 }

            
                 // Need to get the choices of server template. The list will include an empty-value entry at the end
       
                 WLSMBeanWrapper allTemplateMBeans[] = domainMBean.getAttributeMBeanArray("ServerTemplates");
                 ArrayList<LabelValueBean> allTemplateNames = new ArrayList<>();

                 //Include all server templates, which are associated with the current target
                 for (WLSMBeanWrapper templateMBean : allTemplateMBeans)
                 {
                     // Only templates bound to this cluster are offered; a template with no
                     // cluster is skipped.
                     WLSMBeanWrapper templateCluster = templateMBean.getAttributeMBean("Cluster");                      

                     if (templateCluster == null) continue;
                     if (templateCluster.getName().equals(clusterName)) {        
                         String templateName = templateMBean.getName();
                         allTemplateNames.add( new LabelValueBean( templateName, templateName ) );
                     }
                 }

                 // An entry with the value "" is always appended last. Its label says either that
                 // no templates exist or that none is chosen, so the empty selection is always
                 // present in the list.
                 if (allTemplateNames.isEmpty()) 
                     allTemplateNames.add(new LabelValueBean(this.getLocalizedMessage(
                                        "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg",
                                        "core.cluster.clusterconfigservers.servertemplatename.notemplates"),""));
                 else 
                     allTemplateNames.add( new LabelValueBean(this.getLocalizedMessage(
                                         "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg",
                                         "core.cluster.clusterconfigservers.servertemplatename.notemplate"),""));

                 _clusterConfigServersBean.setAvailableServerTemplates(allTemplateNames);

                       

          }
    }
 
    /**
     * Method validates to force user enter server template name if
     * maximum dynamic servers is greater than zero
     */
    public boolean validateMaxServers () 
    {
        //Get the current selected template
        String newTemplateName = _clusterConfigServersBean.getServerTemplateName();       
        if ( StringUtils.isEmptyString(newTemplateName) && _clusterConfigServersBean.getMaximumDynamicServerCount() > 0 ) { 
            //reset Maximum dynamic servers to 0
            _clusterConfigServersBean.setMaximumDynamicServerCount(0);
            return false;
        }
        return true;  
    }

    /**
     * Try to update the underlying target with the updated MBean.
     */
    @Override
    public void update(Object context)
    {

        WLSModelContext modelContext = this.getWLSModelContext ();

        try
        {
           
            // The cluster name is derived the same way as in fetchClusterConfigServersBean, from
            // the last "/" token of _targetName.
            String clusterName = null;
          // for this case we need the clusterName parsed from the _targetName
            StringTokenizer st = new StringTokenizer(_targetName, "/");
            while (st.hasMoreTokens ()) {
                clusterName = st.nextToken();
            }
            WLSMBeanWrapper domainMBean = JMXMBeanUtils.getDomainMBean (modelContext);
            WLSMBeanWrapper clusterMBean = domainMBean.invokeOperationMBean("lookupCluster", clusterName);

            clusterName = clusterMBean.getName();

          WLSMBeanWrapper dynamicServersMBean = clusterMBean.getAttributeMBean("DynamicServers");

          // Static clusters have no DynamicServers MBean, so nothing is written for them.
          if (dynamicServersMBean != null)
          {
            // Need to update "Server Template Name" first, if "Server Template Name" changed
         
            String newTemplateName = _clusterConfigServersBean.getServerTemplateName();

            // Need to get the value of ServerTemplate
            WLSMBeanWrapper currentTemplateMBean = dynamicServersMBean.getAttributeMBean("ServerTemplate");
            // An empty name with a positive server count resets the count to 0 and reports an
            // error before anything is written. Otherwise an empty name clears the template only
            // if one is currently set.
            if ( StringUtils.isEmptyString(newTemplateName) ) {
                  // if maximum dynamic servers is greater then zero, we need ask user to select a server template
               if (_clusterConfigServersBean.getMaximumDynamicServerCount() > 0 ) { 
                  //reset Maximum dynamic servers to 0
                  _clusterConfigServersBean.setMaximumDynamicServerCount(0);
                  throw new IllegalStateException("A server template must be selected when the maximum dynamic server count is greater than zero.");
               }
               if (currentTemplateMBean != null)
                  dynamicServersMBean.setAttribute("ServerTemplate", null);
            }else {                
                // The returned MBean is not used.
                dynamicServersMBean.getAttributeMBean("ServerTemplate");           
                // The template is switched only when none is set or its name differs from the
                // selection.
                if (currentTemplateMBean == null || (!currentTemplateMBean.getName().equals(newTemplateName)))
                {
                  Object newTemplateMBean = domainMBean.invokeOperation("lookupServerTemplate", newTemplateName);
                  dynamicServersMBean.setAttribute("ServerTemplate",newTemplateMBean);
                }
            }

            // The remaining attributes are written after the template, so servers are never
            // configured while the template is missing.
            JMXMBeanUtils.updateProperties(modelContext, dynamicServersMBean, _clusterConfigServersBean);
         }

         }catch( Exception e ){
                // We'll just throw a system error if there is any errors
                throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("Error updating WHATEVER YOU ARE UPDATING"), new LocalizedMessage(e.getMessage()), e);
        }



    }
    /**
     * Builds the text of the link to the WebLogic console page for this cluster's server
     * configuration.
     */
    public String getWLSCHoppingLinkText() throws Exception {
    	return this.getHoppingLinkText("oracle.sysman.as.wlsc.model.rsc.core", "core.cluster.clusterconfigservers.table.caption",
    	        "CoreClusterClusterConfigServersPage", "link.to.wls.console.these",
    	        "as-wlsc-env-cluster-config-clusterConfigMain","CL_CO,CL_S");

    }
}
