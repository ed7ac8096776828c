/*
 * Backs a page that lets the user pick deployment targets for an application during post-install
 * configuration. initializeData reads the component type from the shared flow bean and builds the
 * matching framework object through reflection. It then builds a tree of domain, cluster and
 * server rows from target manager data and from live server states read over the MBean server
 * connection, and the page shows it through getCompTreeModel. nextAction checks the table
 * selection and passes the application name and the selected object names to that framework
 * object. createOracleApplication runs nextAction first and then asks the framework object to
 * create the component, so initializeData must run before either action.
 */
package oracle.sysman.emas.view.postInstallConfig.fwk;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.Vector;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.emd.dtd.CompositeTarget;
import oracle.sysman.emSDK.emd.dtd.Member;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionFactory;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emas.model.postInstallConfig.ASComponentInfo;
import oracle.sysman.emas.model.postInstallConfig.core.CreateWeblogicClusterModel;
import oracle.sysman.emas.model.postInstallConfig.fwk.DeployTargetsInfo;
import oracle.sysman.emas.model.postInstallConfig.fwk.PicFwkFlowBean;
import oracle.sysman.emas.rsc.postInstallConfig.PicMsg;
import oracle.sysman.emas.sdk.picFramework.PicFrameworkBase;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;
import org.apache.myfaces.trinidad.model.TreeModel;

/*
 * Model for the PIC FWK OracleApplication config page.
 */
public class PicFwkOracleAppModel extends EMASObject
{
/**
 * Shared by every instance. The logger reads its message texts from the named log resource bundle.
 */
private static final Logger s_log =
    Logger.getLogger("oracle.sysman.emas.postInstallConfig",
                     "oracle.sysman.emas.rsc.postInstallConfig.PicMsg4Log");

  /**
   * Set from the flow bean in initializeData. It is passed as the only constructor argument to the
   * framework class that the type resolves to.
   */
  private String m_cmptType;
  /**
   * Emptied at the start of each initializeData call and otherwise reached only through its getter
   * and setter.
   */
  private List<DeployTargetsInfo> m_availableDeploymentTargets =
    new ArrayList();
  /**
   * Static, so all instances of this model share one selection, and the instance setter overwrites
   * it for all of them.
   */
  public static List<DeployTargetsInfo> m_selectedDeploymentTargets = null;
  /**
   * Together with isNextButtonVisible, this is set by initializeData: OK shows when the framework
   * object has no component-specific config URL, and Next shows otherwise.
   */
  private boolean isOkButtonVisible = false;
  private boolean isNextButtonVisible = true;

  /**
   * Bound to the page; nextAction copies it into the framework object as the component name.
   */
  private String     m_applicationName;


  // Initialize ResourceBundle
  private ResourceBundle m_bundle =
    ResourceBundle.getBundle(PicMsg.class.getName(), this.getLocale());

  // currently selected deploy targets
  private List<String> m_preSelectedDeployTargetList;
  
    /**
     * Returns the top-level rows that initializeData builds, one per domain target, or null before
     * the first initializeData call.
     */
    public List <ASComponentInfo>  getAsComponentList() 
    {
        return m_installedASComponents;
    }
    
    /**
     * Filled by initializeData from getAsComponentList4Weblogic. Each element is a domain whose
     * children are standalone servers and clusters, and each cluster's children are its member
     * servers.
     */
    private List<ASComponentInfo>  m_installedASComponents;
    
    /**
     * Holds which tree nodes are expanded. It is kept across requests and re-bound to each new
     * tree model.
     */
    private RowKeySet m_treeDisclosureState = new RowKeySetTreeImpl();
    
    public RowKeySet getDisclosureTreeState()
    {
        return m_treeDisclosureState;
    }
    
    /**
     * Builds a new tree model on every call, walking each row's childComponents property. It then
     * binds the disclosure set to it and expands every node, so the page always shows the whole
     * tree open.
     */
    public TreeModel getCompTreeModel()
    {
        TreeModel treeModel = new ChildPropertyTreeModel(this.getAsComponentList(), 
            "childComponents");
        m_treeDisclosureState.setCollectionModel(treeModel);
        m_treeDisclosureState.addAll();
        return treeModel; 
    }

    /**
     * Only these two exact State strings change a server's status. Any other value, or no matching
     * runtime, leaves it at 6.
     */
    private final String m_WeblogicStatus_ShutDown = "SHUTDOWN";
    private final String m_WeblogicStatus_Running = "RUNNING";

  /**
   * Builds one row per domain target, sorted by domain name. Each row's children are the
   * standalone servers and clusters that the target manager links to that domain through a
   * "managedBy" association. Server states come from the domain runtime MBeans on the given
   * connection. A null connection gives an empty list.
   */
  public List<ASComponentInfo> getAsComponentList4Weblogic(MBeanServerConnection connection)
                                                    throws Exception { 
    try {
        
        TargetManager manager = TargetManager.getInstance();
        Collection<TargetInstance> collection = manager.getAllTargetInstances();
        // Logs the name and type of every known target at fine level. This happens even when the
        // connection turns out to be null below.
        EMASConnectionFactory.logFine("size of allTargets is : " + collection.size());
        for (TargetInstance target: collection){
            EMASConnectionFactory.logFine(target.getName() + ", " + target.getType());
        }    
        
      TreeMap<String, ASComponentInfo> installedASComponentsMap =
        new TreeMap<String, ASComponentInfo>();

      // Returns before any MBean access, but after the target manager lookups and logging above.
      if (connection == null) {
        s_log.fine("getAsComponentList4Init: connection is null");
        return new ArrayList();
      }

      // Every domain target is processed in turn. Two domains with the same name share one map
      // key, so the later one replaces the earlier one in the result.
      Collection<TargetInstance> weblogicDomainSet = manager.getTargetsByType("weblogic_domain");

        
        for (TargetInstance targetInstanceWeblogicDomain: weblogicDomainSet)
        {
          // The target's "ObjectName" property must parse as a JMX object name. A malformed value
          // throws and ends the whole method.
          ObjectName asInstanceObjectName =
            new ObjectName(targetInstanceWeblogicDomain.getProperty("ObjectName"));
          String asInstanceName = targetInstanceWeblogicDomain.getName();
   
         ASComponentInfo asComponentInfo4WeblogicDomain = new ASComponentInfo();
          if(targetInstanceWeblogicDomain != null) {
              asComponentInfo4WeblogicDomain.setTargetName(targetInstanceWeblogicDomain.getName());
              asComponentInfo4WeblogicDomain.setTargetType(targetInstanceWeblogicDomain.getType());
          }
          asComponentInfo4WeblogicDomain.setComponentName(asInstanceName);
          asComponentInfo4WeblogicDomain.setComponentType(targetInstanceWeblogicDomain.getType());
          asComponentInfo4WeblogicDomain.setCompTypeDisplay(targetInstanceWeblogicDomain.getType());
          String groupMembership = "";   
          asComponentInfo4WeblogicDomain.setGroupMembership(groupMembership);
          asComponentInfo4WeblogicDomain.setOracleHome("");
          asComponentInfo4WeblogicDomain.setInstanceDir("");
          asComponentInfo4WeblogicDomain.setObjectName(asInstanceObjectName.toString());
          asComponentInfo4WeblogicDomain.setHost(targetInstanceWeblogicDomain.getHost());
          
          // These counters gather the states of this domain's standalone servers and of every
          // cluster member, and are stored on the domain row at the end.
          int upCountWeblogicDomain = 0;
          int downCountWeblogicDomain = 0;
          int unknownCountWeblogicDomain = 0;
          // The domain row's own status stays unknown; only its up, down and unknown counts
          // reflect server states.
          asComponentInfo4WeblogicDomain.setIntStatus(6);
          asComponentInfo4WeblogicDomain.setStatus("Unknown");;   
          
          installedASComponentsMap.put(asComponentInfo4WeblogicDomain.getComponentName(),
                                       asComponentInfo4WeblogicDomain);
            
          // Holds this domain's standalone servers and clusters, keyed by name, so they appear in
          // ascending name order. Clusters are added after servers, so a cluster with the same
          // name as a server replaces it in the children.
          TreeMap<String, ASComponentInfo> componentsMap = new TreeMap<String, ASComponentInfo>();
          
          // All server targets are fetched again for each domain. The association test below keeps
          // only those managed by the current domain.
          Collection<TargetInstance> wlsServerCollection = manager.getTargetsByType("weblogic_j2eeserver");
          for(TargetInstance targetInstanceWeblogicServerStandAlone: wlsServerCollection){
              
              Collection<TargetInstance> assoCollection = manager.getAssociatedTargets(
                      targetInstanceWeblogicServerStandAlone.getName(),
                          targetInstanceWeblogicServerStandAlone.getType(), 
                                  "managedBy");
              
              boolean found = false;
              boolean standAlone = true;
              // A server belongs to this domain only if one of its "managedBy" targets matches the
              // domain on both name and type.
              for (TargetInstance inst: assoCollection){
                  if (inst.getName().equals(targetInstanceWeblogicDomain.getName()) && 
                         inst.getType().equals(targetInstanceWeblogicDomain.getType())){
                            found = true;
                            // Cluster membership is checked only for servers of this domain. A
                            // server in any "weblogic_cluster" composite is skipped here and
                            // listed under its cluster instead.
                            Vector<CompositeTarget> memberships = targetInstanceWeblogicServerStandAlone.getMemberships();
                            if (memberships != null){
                                for (CompositeTarget ct: memberships){
                                   if ("weblogic_cluster".equals(ct.getType())){
                                        standAlone = false;
                                        break;
                                    }
                               }
                            }
                            break;
                  }
              }
             if (!found || !standAlone){
                 //not in same domain
                 //is part of a cluster
                 continue;
             }
            ObjectName objectName4SysComponent = new ObjectName(targetInstanceWeblogicServerStandAlone.getProperty("ObjectName"));
            
            String compType = targetInstanceWeblogicServerStandAlone.getType();
            
            boolean isCompTypeGood = true;
            if (!isCompTypeGood)
                     continue;
           
            ASComponentInfo asComponentInfo4WeblogicServerStandAlone = new ASComponentInfo();
            
            if(targetInstanceWeblogicServerStandAlone != null) {
                asComponentInfo4WeblogicServerStandAlone.setTargetName(targetInstanceWeblogicServerStandAlone.getName());
                asComponentInfo4WeblogicServerStandAlone.setTargetType(targetInstanceWeblogicServerStandAlone.getType());
            }
            String compTypeDisplay = targetInstanceWeblogicServerStandAlone.getType();
            asComponentInfo4WeblogicServerStandAlone.setComponentName(targetInstanceWeblogicServerStandAlone.getName());
            asComponentInfo4WeblogicServerStandAlone.setComponentType(targetInstanceWeblogicServerStandAlone.getType());
            asComponentInfo4WeblogicServerStandAlone.setCompTypeDisplay(compTypeDisplay);   
            groupMembership = "";   
            asComponentInfo4WeblogicServerStandAlone.setGroupMembership(groupMembership);
            asComponentInfo4WeblogicServerStandAlone.setOracleHome("");
            asComponentInfo4WeblogicServerStandAlone.setObjectName(objectName4SysComponent.toString());
            asComponentInfo4WeblogicServerStandAlone.setHost(targetInstanceWeblogicServerStandAlone.getHost());
        
            // Reads the DomainRuntime object name from the domain runtime service MBean, then
            // reads its array of server life cycle runtimes. This lookup is repeated for each
            // server.
            ObjectName domainRuntimeServiceMBeanON = new
              ObjectName("com.bea:Name=DomainRuntimeService,Type=weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean");
            ObjectName domainRuntimeON =
                (ObjectName)connection.getAttribute(domainRuntimeServiceMBeanON,
                                                    "DomainRuntime");
            ObjectName[] serverLifeCycleRuntimes =
                (ObjectName[])connection.getAttribute(domainRuntimeON,
                                                    "ServerLifeCycleRuntimes");
            ObjectName serverLifeCycleRuntime = null;
            // Matches a runtime by its Name attribute against the target name, and the first match
            // wins. If no runtime matches, the status stays at 6.
            for (ObjectName runtime : serverLifeCycleRuntimes) {
                String name = (String)connection.getAttribute(runtime, "Name");
                if (name != null &&
                    name.equals(asComponentInfo4WeblogicServerStandAlone.getComponentName())) {
                    serverLifeCycleRuntime = runtime;
                    break;
                }
            }

            // 6 = unknown, 0 = down, 1 = up
            asComponentInfo4WeblogicServerStandAlone.setIntStatus(6);
        
            if (serverLifeCycleRuntime != null) {
                String statusStr =
                    (String)connection.getAttribute(serverLifeCycleRuntime,
                                                    "State");
                // Example: State "RUNNING" sets 1 and "SHUTDOWN" sets 0. Any other string, or a
                // null one, keeps the 6 set just above.
                if (m_WeblogicStatus_ShutDown.equals(statusStr)) {
                    asComponentInfo4WeblogicServerStandAlone.setIntStatus(0);
                }
                if (m_WeblogicStatus_Running.equals(statusStr)) {
                    asComponentInfo4WeblogicServerStandAlone.setIntStatus(1);
                }
            }
        
            
            // Standalone servers add only to the domain counters, since they belong to no cluster.
            if (asComponentInfo4WeblogicServerStandAlone.getIntStatus() == 6) {
                              unknownCountWeblogicDomain++;
            }
            if (asComponentInfo4WeblogicServerStandAlone.getIntStatus() == 1) {
                              upCountWeblogicDomain++;
            }
                      
            if (asComponentInfo4WeblogicServerStandAlone.getIntStatus() == 0) {
                              downCountWeblogicDomain++;
            }
                           

          // The server's applications text is looked up by server name through the cluster model
          // helper, using the same connection.
          String appsStr = CreateWeblogicClusterModel.getApplicationsString4ServerAndCluster(connection, asComponentInfo4WeblogicServerStandAlone.getComponentName());
          
          asComponentInfo4WeblogicServerStandAlone.setApplications(appsStr);
          
          
          // Only servers that passed both the domain and standalone tests reach the map.
          componentsMap.put(asComponentInfo4WeblogicServerStandAlone.getComponentName(),
                            asComponentInfo4WeblogicServerStandAlone);
        }
        
          // Clusters are kept if they are managed by this domain. No membership test applies to
          // them.
          Collection<TargetInstance> wlsClusterCollection = manager.getTargetsByType("weblogic_cluster");
       
          for(TargetInstance targetInstanceWeblogicCluster: wlsClusterCollection){
              
              Collection<TargetInstance> assoCollection = manager.getAssociatedTargets(
                      targetInstanceWeblogicCluster.getName(),
                          targetInstanceWeblogicCluster.getType(), 
                                  "managedBy");
              
              boolean found = false;
              for (TargetInstance inst: assoCollection){
                  if (inst.getName().equals(targetInstanceWeblogicDomain.getName()) && 
                         inst.getType().equals(targetInstanceWeblogicDomain.getType())){
                            found = true;
                            break;
                  }
              }
             if (!found){
                 //not in same domain
                 continue;
             }
              
            ObjectName objectName4SysComponent = new ObjectName(targetInstanceWeblogicCluster.getProperty("ObjectName"));
            
            String compType = targetInstanceWeblogicCluster.getType();
            
            boolean isCompTypeGood = true;
            if (!isCompTypeGood)
                     continue;
        
          // Reset for each cluster, so each cluster's counts cover only its own members.
          int upCountWeblogicCluster = 0;
          int downCountWeblogicCluster = 0;
          int unknownCountWeblogicCluster = 0;
          
          ASComponentInfo asComponentInfo4WeblogicCluster = new ASComponentInfo();
          if(targetInstanceWeblogicCluster != null) {
              asComponentInfo4WeblogicCluster.setTargetName(targetInstanceWeblogicCluster.getName());
              asComponentInfo4WeblogicCluster.setTargetType(targetInstanceWeblogicCluster.getType());
          }
          String compTypeDisplay = targetInstanceWeblogicCluster.getType();
          asComponentInfo4WeblogicCluster.setComponentName(targetInstanceWeblogicCluster.getName());
          asComponentInfo4WeblogicCluster.setComponentType(targetInstanceWeblogicCluster.getType());
          asComponentInfo4WeblogicCluster.setCompTypeDisplay(compTypeDisplay);
          groupMembership = "";   
          asComponentInfo4WeblogicCluster.setGroupMembership(groupMembership);
          asComponentInfo4WeblogicCluster.setOracleHome("");
          asComponentInfo4WeblogicCluster.setObjectName(objectName4SysComponent.toString());
          asComponentInfo4WeblogicCluster.setHost(targetInstanceWeblogicCluster.getHost());
          // The cluster row's own status stays unknown, like the domain's; its counts carry its
          // members' states.
          asComponentInfo4WeblogicCluster.setIntStatus(6);
          asComponentInfo4WeblogicCluster.setStatus("Unknown");
          // The row is stored before its children and counts are filled in. Later changes still
          // show because the map holds the same object.
          componentsMap.put(asComponentInfo4WeblogicCluster.getComponentName(),
                                           asComponentInfo4WeblogicCluster);
          
          // Starts an empty child list, and member rows are appended to it through
          // getChildComponents below.
          asComponentInfo4WeblogicCluster.setChildComponents(new ArrayList());
          
          Vector<Member> memberServers = targetInstanceWeblogicCluster.getMembers();
          if (memberServers != null){
              for (Member member: memberServers){
                  
                  // Only members of type "weblogic_j2eeserver" become children; members of any
                  // other type are skipped.
                  if (!"weblogic_j2eeserver".equals(member.getType()))
                      continue;
                  
                  ASComponentInfo memberServerInfo = new ASComponentInfo();
                  
                  // Member rows are marked false here, while cluster and domain rows are marked
                  // true.
                  memberServerInfo.setAsInstance(false);
                  memberServerInfo.setCompTypeDisplay(member.getType());
                  memberServerInfo.setComponentName(member.getName());
                  memberServerInfo.setComponentType(member.getType());
                  memberServerInfo.setGroupMembership("");
                  memberServerInfo.setHost("");
                  memberServerInfo.setInstanceDir("");
                  // The member's object name comes from its own target instance, looked up by name
                  // and type through the target manager.
                  TargetInstance memberTargetInstance = manager.getTargetInstance(member.getName(), member.getType());
                  memberServerInfo.setObjectName(memberTargetInstance.getProperty("ObjectName")); 
                  memberServerInfo.setOracleHome("");
                  memberServerInfo.setTargetType(member.getType());
                  memberServerInfo.setTargetName(member.getName());
                  
                  asComponentInfo4WeblogicCluster.getChildComponents().add(memberServerInfo);
                  
                   // Same runtime lookup as for standalone servers, repeated for each member.
                   ObjectName domainRuntimeServiceMBeanON = new
                     ObjectName("com.bea:Name=DomainRuntimeService,Type=weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean");
                   ObjectName domainRuntimeON =
                       (ObjectName)connection.getAttribute(domainRuntimeServiceMBeanON,
                                                           "DomainRuntime");
                   ObjectName[] serverLifeCycleRuntimes =
                       (ObjectName[])connection.getAttribute(domainRuntimeON,
                                                           "ServerLifeCycleRuntimes");
                   ObjectName serverLifeCycleRuntime = null;
                   for (ObjectName runtime : serverLifeCycleRuntimes) {
                       String name = (String)connection.getAttribute(runtime, "Name");
                       if (name != null &&
                           name.equals(memberServerInfo.getComponentName())) {
                           serverLifeCycleRuntime = runtime;
                           break;
                       }
                   }

                   // Example: a cluster with member B in state "SHUTDOWN" and member D with no
                   // matching runtime ends with up 0, down 1 and unknown 1. The same amounts are
                   // added to the domain.
                   memberServerInfo.setIntStatus(6);
               
                   if (serverLifeCycleRuntime != null) {
                       String statusStr =
                           (String)connection.getAttribute(serverLifeCycleRuntime,
                                                           "State");
                       if (m_WeblogicStatus_ShutDown.equals(statusStr)) {
                           memberServerInfo.setIntStatus(0);
                       }
                       if (m_WeblogicStatus_Running.equals(statusStr)) {
                           memberServerInfo.setIntStatus(1);
                       }
                   }
               
                   
                   // member servers count towards both the cluster and the domain
                   if (memberServerInfo.getIntStatus() == 6) {
                                     unknownCountWeblogicDomain++;
                                     unknownCountWeblogicCluster++;
                   }
                   if (memberServerInfo.getIntStatus() == 1) {
                                     upCountWeblogicDomain++;
                                     upCountWeblogicCluster++;
                   }
                             
                   if (memberServerInfo.getIntStatus() == 0) {
                                     downCountWeblogicDomain++;
                                     downCountWeblogicCluster++;
                   }
      
   
                 // Each member's applications text is fetched by the member's own name.
                 String appsStr = CreateWeblogicClusterModel.getApplicationsString4ServerAndCluster(connection, memberServerInfo.getComponentName());
                 
                 memberServerInfo.setApplications(appsStr);
                  
                  
                  
              }
              
          }
          
        
          // The cluster row gets its own applications text, looked up by the cluster name.
          String appsStr = CreateWeblogicClusterModel.getApplicationsString4ServerAndCluster(connection,  asComponentInfo4WeblogicCluster.getComponentName());
          asComponentInfo4WeblogicCluster.setApplications(appsStr);
          
          asComponentInfo4WeblogicCluster.setUpCount(upCountWeblogicCluster);
          asComponentInfo4WeblogicCluster.setDownCount(downCountWeblogicCluster);
          
          asComponentInfo4WeblogicCluster.setUnknownCount(unknownCountWeblogicCluster);
          
           
          
          asComponentInfo4WeblogicCluster.setAsInstance(true);
        }
          
      
          
        // The domain's children are taken from componentsMap in key order. Example: standalone
        // server "A" and cluster "C" give children [A, C], and C keeps its members in member-list
        // order.
        asComponentInfo4WeblogicDomain.setChildComponents(new ArrayList());
        for (String key : componentsMap.keySet()) {
                ASComponentInfo compInfo = componentsMap.get(key);
                asComponentInfo4WeblogicDomain.getChildComponents().add(compInfo);
        }
        
        // Example: A RUNNING plus C's members B (SHUTDOWN) and D (unknown) give the domain up 1,
        // down 1 and unknown 1.
        asComponentInfo4WeblogicDomain.setUpCount(upCountWeblogicDomain);
        asComponentInfo4WeblogicDomain.setDownCount(downCountWeblogicDomain);
        
        asComponentInfo4WeblogicDomain.setUnknownCount(unknownCountWeblogicDomain);
          
        asComponentInfo4WeblogicDomain.setAsInstance(true);
          }
          
          // Copies the domains in ascending name order, the order the page shows them.
          List <ASComponentInfo> installedASComponents = new ArrayList();
                  
          for (String key : installedASComponentsMap.keySet()) {
                  ASComponentInfo compInfo = installedASComponentsMap.get(key);
                  installedASComponents.add(compInfo);
          }
          
      return installedASComponents;
    } catch (Exception ex) {
        // Any failure from the target manager or an MBean call passes to the caller unchanged;
        // initializeData wraps it for the page.
        throw ex;
    }
  }

    /**
     * nextAction returns this marker when a domain row is selected, and createOracleApplication
     * checks for it with equals.
     */
    private final String m_noDomainAsDeploymentTargets = "m_noDomainAsDeploymentTargets!@#r8&";

  /**
   * Turns the tree selection into deploy targets and returns the navigation outcome. That outcome
   * is null when nothing is selected, the marker above when a domain row is selected, and
   * otherwise the framework object's component-specific config URL.
   */
  public String nextAction() {
      s_log.info(": nextAction()", new Object[] { });
      FacesContext context = FacesContext.getCurrentInstance();
      String component = "folderTree";
      // Finds the selection table by its id "folderTree" in the current view root.
      UIComponent table = context.getViewRoot().findComponent(component);

      List<ASComponentInfo> selectedComps =
          (List<ASComponentInfo>)TableUtilBean.getSelectedRowData(table);
      
      // An empty or missing selection queues an error message and returns null, so the page stays
      // where it is.
      if (selectedComps == null || selectedComps.size() < 1){
          // The bundle text is passed through MessageFormat, so its quote and brace rules apply to
          // the message.
          String msg =
              MessageFormat.format(m_bundle.getString("createPicFwkOracleApp_SelectDeployTarget"),null);
          FacesMessage message =
              new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
          FacesContext.getCurrentInstance().addMessage(null, message);
          return null;
      }
      
      // Needs the framework object that initializeData put into the flow bean.
      PicFwkFlowBean picFwkFlowBean = (PicFwkFlowBean)PicFrameworkBase.getPicFwkFlowBean();
      // The component name is set before the selection is checked for domain rows, so it stays set
      // even when a domain selection is rejected.
      picFwkFlowBean.getPicFrameworkBase().setComponentName(this.getApplicationName());
      List<String> deployTargets = new ArrayList<String>();
      for (ASComponentInfo selectedComp: selectedComps){
          // A single domain row rejects the whole selection, and no deploy target list is stored
          // for that attempt.
          if ("weblogic_domain".equals(selectedComp.getComponentType())){
              String msg =
                  MessageFormat.format(m_bundle.getString("createPicFwkOracleApp_Not_Domain"),null);
              
              FacesMessage message =
                  new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
              FacesContext.getCurrentInstance().addMessage(null, message);
              return m_noDomainAsDeploymentTargets;
          }
          // Targets are passed on as JMX object name strings, in selection order.
          deployTargets.add(selectedComp.getObjectName());
      }
      
      picFwkFlowBean.getPicFrameworkBase().setDeployTargetList(deployTargets);
      // This may be null when the component has no further config page, the case in which
      // initializeData shows the OK button.
      String outcome =
        picFwkFlowBean.getPicFrameworkBase().getComponentSpecificConfigUrl();
      return outcome;  
  }
    
   /**
    * Returns the "pic_create_fail" navigation outcome without changing any state.
    */
   public String cancel() {
      return "pic_create_fail";
   } 

    /**
     * Sets up the page. It resolves the framework object for the component type, builds the
     * component tree, and chooses between the OK and Next buttons. Any failure is logged and
     * rethrown as an EMSystemException that carries the original message.
     */
    @Override
    public void initializeData(){
        s_log.info(": initializeData()", new Object[] { });
       try {
           // Cleared on every call, so each page load starts from an empty list.
           m_availableDeploymentTargets.clear();
           MBeanServerConnection conn = null;
           // The connection comes from the inherited getMasConn and is used for every server state
           // read in the tree build.
           conn = getMasConn();
           
            PicFwkFlowBean picFwkFlowBean = (PicFwkFlowBean)PicFrameworkBase.getPicFwkFlowBean();
            
           m_cmptType = picFwkFlowBean.getCmptType();
           s_log.info("cmptType is " + m_cmptType, new Object[] { });
           // A missing component type stops initialization before any reflection takes place.
           if(m_cmptType == null)
           {
                String msg = "m_cmptType can't be null";
                s_log.fine(msg);
                LocalizedMessage conciseMesage = new LocalizedMessage(msg);
                LocalizedMessage detailMesage = new LocalizedMessage(msg);
                throw new EMSystemException(MessageType.ERROR,conciseMesage,detailMesage);
           }    
           // Maps the component type to a class name, which must name a PicFrameworkBase subclass
           // with a public constructor that takes one String.
           String componentClassString = PicFrameworkBase.getcompClass(m_cmptType);
           try {
               // Each reflection failure below is rethrown unchanged, and the outer catch turns it
               // into an EMSystemException.
               Class classComponent = Class.forName(componentClassString);
               Class[] classArray = new Class[1];
               classArray[0] = String.class;
               Constructor constructor = classComponent.getConstructor(classArray);
               // Stored in the flow bean, where nextAction, createOracleApplication and the button
               // check below all read it.
               PicFrameworkBase picFrameworkBase = (PicFrameworkBase)constructor.newInstance(m_cmptType);
               picFwkFlowBean.setPicFrameworkBase(picFrameworkBase);
           } catch (InvocationTargetException ite) {
               throw ite;
           } catch (ClassNotFoundException cnf) {
               throw cnf;
           } catch (NoSuchMethodException nsm) {
               throw nsm;
           } catch (IllegalAccessException iae) {
               throw iae;
           } catch (InstantiationException ie) {
               throw ie;
           }

            
            // Must run after the framework object is set, though it reads only the connection and
            // the target manager.
            m_installedASComponents = getAsComponentList4Weblogic(conn);
              // A null config URL means nothing follows this page, so the OK button finishes the
              // flow here instead of Next.
              if(picFwkFlowBean.getPicFrameworkBase().getComponentSpecificConfigUrl() == null)
              {
                  isOkButtonVisible = true;
                  isNextButtonVisible = false;
              }
              else
              {
                  isOkButtonVisible = false;
                  isNextButtonVisible = true;
              }
       } catch (Exception e) {
           // The localized message of the cause is used for both the short and the detailed text
           // of the wrapped exception.
           String msg = e.getLocalizedMessage();
           s_log.severe(msg, e);
           throw new EMSystemException(MessageType.ERROR,new LocalizedMessage(msg),new LocalizedMessage(msg),e);
       }
    }
   
    /**
     * The OK-button action. It runs nextAction for validation and target setup, then gives the
     * framework object a connection and calls createComponent2, returning that call's outcome. The
     * config URL that nextAction returns is discarded.
     */
    public String createOracleApplication() {
       try {
           String str = nextAction();
           // nextAction returns this sentinel only when a domain row was selected. That case stops
           // here, before any connection or createComponent2 call. A null result with an error
           // message queued, for an empty selection, stops here as well.
           if (m_noDomainAsDeploymentTargets.equals(str)) return null;
           // getMaximumSeverity also counts messages queued earlier in the same request, so any
           // earlier error also stops creation when nextAction returns null.
           if (str == null && FacesContext.getCurrentInstance().getMaximumSeverity() != null &&
               FacesContext.getCurrentInstance().getMaximumSeverity().compareTo(FacesMessage.SEVERITY_ERROR) >= 0) return null;
           PicFwkFlowBean picFwkFlowBean = (PicFwkFlowBean)PicFrameworkBase.getPicFwkFlowBean();
           // A fresh connection from getMasConn is handed over just before creation, not the one
           // used in initializeData.
           picFwkFlowBean.getPicFrameworkBase().setMBeanServerConnection(getMasConn());
           // Its result replaces nextAction's outcome and becomes this action's navigation
           // outcome.
           str = picFwkFlowBean.getPicFrameworkBase().createComponent2();
           return str;
       } catch (Exception ex) {
           // Any failure is logged, then shown as an error prefixed with "Deployment failed. ",
           // and null keeps the user on the page.
           EMASConnectionFactory.logThrowable(ex);
             String msg = "Deployment failed. " +  ex.getLocalizedMessage();
          FacesMessage message =
            new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
          FacesContext.getCurrentInstance().addMessage(null, message);
          return null;
       }
       
    }

    /**
     * initializeData overwrites this value on every call.
     */
    public void setIsOkButtonVisible(boolean isOkButtonVisible) {
        this.isOkButtonVisible = isOkButtonVisible;
    }

    public boolean isIsOkButtonVisible() {
        return isOkButtonVisible;
    }

    public void setIsNextButtonVisible(boolean isNextButtonVisible) {
        this.isNextButtonVisible = isNextButtonVisible;
    }

    public boolean isIsNextButtonVisible() {
        return isNextButtonVisible;
    }

    /**
     * initializeData overwrites this with the flow bean's type on every call.
     */
    public void setCmptType(String cmptType) {
        this.m_cmptType = cmptType;
    }

    public String getCmptType() {
        return m_cmptType;
    }

    public void setAvailableDeploymentTargets(List<DeployTargetsInfo> availableDeploymentTargets) {
        this.m_availableDeploymentTargets = availableDeploymentTargets;
    }

    public List<DeployTargetsInfo> getAvailableDeploymentTargets() {
        return m_availableDeploymentTargets;
    }

    /**
     * Writes the static field, so the new list is seen through every instance of this model.
     */
    public void setSelectedDeploymentTargets(List<DeployTargetsInfo> selectedDeploymentTargets) {
        m_selectedDeploymentTargets = selectedDeploymentTargets;
    }

    public List<DeployTargetsInfo> getSelectedDeploymentTargets() {
        return m_selectedDeploymentTargets;
    }

    /**
     * Read by nextAction, which copies the name into the framework object.
     */
    public void setApplicationName(String applicationName) {
        this.m_applicationName = applicationName;
    }

    public String getApplicationName() {
        return m_applicationName;
    }

    /**
     * Only stored and returned here.
     */
    public void setPreSelectedDeployTargetList(List<String> preSelectedDeployTargetList) {
        this.m_preSelectedDeployTargetList = preSelectedDeployTargetList;
    }

    public List<String> getPreSelectedDeployTargetList() {
        return m_preSelectedDeployTargetList;
    }

}
