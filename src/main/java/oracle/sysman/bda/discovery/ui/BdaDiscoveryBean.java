package oracle.sysman.bda.discovery.ui;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.filter.HTTPBasicAuthFilter;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.naming.NamingException;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCDataControl;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPoll;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.uicli.binding.JUCtrlHierBinding;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.bda.discovery.model.applicationModule.BDADataNode;
import oracle.sysman.bda.discovery.model.applicationModule.BDADiscoveryAMImpl;
import oracle.sysman.bda.discovery.model.applicationModule.BDAFailoverController;
import oracle.sysman.bda.discovery.model.applicationModule.BDAHdfs;
import oracle.sysman.bda.discovery.model.applicationModule.BDAHost;
import oracle.sysman.bda.discovery.model.applicationModule.BDAJobTracker;
import oracle.sysman.bda.discovery.model.applicationModule.BDAJournalNode;
import oracle.sysman.bda.discovery.model.applicationModule.BDAMapReduce;
import oracle.sysman.bda.discovery.model.applicationModule.BDAMapReduce2;
import oracle.sysman.bda.discovery.model.applicationModule.BDANameNode;
import oracle.sysman.bda.discovery.model.applicationModule.BDANodeManager;
import oracle.sysman.bda.discovery.model.applicationModule.BDAResourceManager;
import oracle.sysman.bda.discovery.model.applicationModule.BDASIEthernetSwitchAP;
import oracle.sysman.bda.discovery.model.applicationModule.BDASIIBSwitchAP;
import oracle.sysman.bda.discovery.model.applicationModule.BDASIILOMServerAP;
import oracle.sysman.bda.discovery.model.applicationModule.BDASIPDU;
import oracle.sysman.bda.discovery.model.applicationModule.BDATaskTracker;
import oracle.sysman.bda.discovery.model.applicationModule.BDAZooKeeper;
import oracle.sysman.bda.discovery.model.applicationModule.BDAZooKeeperServer;
import oracle.sysman.bda.discovery.model.applicationModule.BigDataAppliance;
import oracle.sysman.bda.discovery.model.applicationModule.ClouderaManager;
import oracle.sysman.bda.discovery.model.applicationModule.HadoopCluster;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredTypeMetadataService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredsContext;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMMonitoringCredsRegionBean;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.DefaultBoundedRangeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

/**
 * JSF/ADF backing bean for the BDA discovery pages. It holds the state of the credential popups,
 * tree selection and progress bars, and it delegates the model work to BDADiscoveryAMImpl. Every
 * long-running step runs on a BdaDiscoveryThread that receives this bean, and the calling request
 * thread waits for that thread to finish.
 */
public class BdaDiscoveryBean
{
  public static final String UI_MSG_BUNDLE = "oracle.sysman.bda.discovery.ui.BdaDiscoveryUiMsg";

  private static Logger m_log = Logger.getLogger(BdaDiscoveryBean.class);
  
  private static final String TAG = "BdaDiscoveryBean";
  private String credentialRegionMessage = null;
  private String oldClouderaUrl = null;
  private String clouderaUrl = "";
  private String hostAgentName = null;
  private String hostName = null;
  private EMCredentialReference m_hostCredRef = null;
  private EMCredentialReference m_clouderaCredRef = null;
  private EMCredentialReference tempCredRef = null;
  private RichInputText hostInput;
  private RichInputText rootPasswdInput;
  private RichInputText ilomUserInput;
  private RichInputText ilomPasswdInput;
  private RichInputText snmpCommunityStringInput;
  private RichPopup credentialPopup = null;
  private RichPopup hostCredentialPopup = null;
  private RichPopup ibswitchCredentialPopup = null;
  private RichPopup ilomCredentialPopup = null;
  private RichPopup pduCredentialPopup = null;
  private RichPopup ciscoswitchCredentialPopup = null;
  private RichPopup editClouderaManagerPropertiesPopup = null;
  private RichCommandButton gotoNext = null;
  private RichCommandButton gotoConfirmationPage = null;
  private RichPoll poll = null;
  private RichTable m_dsdTable = null;
  private RichTable agentCredTable = null;
  private RichTable siIbSwitchCredTable = null;
  private RichTable siIlomCredTable = null;
  private RichTable siPduCredTable = null;
  private RichTable siEthernetSwitchCredTable = null;
  private RichTreeTable hwComponentTree;
  private RichTreeTable softwareTree;
  private RichTable clouderaManagerTable;
  private DefaultBoundedRangeModel hwDiscProgressBarModel = null;
  private DefaultBoundedRangeModel clouderaManagerProgressBarModel = null;
  private DefaultBoundedRangeModel swDiscProgressBarModel = null;
  private DefaultBoundedRangeModel createTargetsProgressModel = null;
  private EMCredsSegmentBean credsBean = null;
  private EMCredsSegmentBean hostAgentCredsBean = null;
  private EMCredsSegmentBean hardwareHostCredsBean = null;
  private EMCredsSegmentBean cmCredsBean = null;
  /**
   * This field is static, so every instance of the bean shares the same Cloudera credential
   * segment bean. showClouderaPopup and setClouderaManagerProperties null it so that the next
   * getClouderaCredsBean call builds a fresh bean seeded from tempCredRef.
   */
  private static EMCredsSegmentBean clouderaCredsBean = null;
  private EMCredsSegmentBean agentTargetsCredsSegmentBean = null;
  private EMCredsSegmentBean ibswitchIlomAPMonCredsSegmentBean = null;
  private EMMonitoringCredsRegionBean ibswitchSnmpAPMonCredsBean = null;
  private EMCredsSegmentBean serverIlomAPMonCredsSegmentBean = null;
  private EMCredsSegmentBean pduHttpMonCredsSegmentBean = null;
  private EMMonitoringCredsRegionBean pduSnmpMonCredsBean = null;
  private EMMonitoringCredsRegionBean ciscoSnmpAPMonCredsBean = null;
  private EMCredsSegmentBean ciscoIosAPMonCredsSegmentBean = null;
  private TargetSelectorUIBean tgtSelUIBean;
  private String[] credentialRegionInfo = null;
  private Map selectedPDUs = null;
  private Map selectedCiscoSwitches = null;
  private Map selectedHosts = null;
  private Map selectedIBSwitches = null;
  private Map selectedIlomServers = null;
  private Locale locale;
  private ResourceBundle msgBundle;
  private RowKeySetImpl newDisclosedHardwareTreeTableKeys = null;
  private RowKeySetImpl newDiscloseSoftwareTreeTableKeys = null;
  private int expandTreeToLevelLevel = 0;
  protected String goTo = null;
  protected BDADiscoveryAMImpl amImpl = null;
  protected Thread initializeBDAsThread = null;
  /**
   * A value of -1 is the starting poll interval. updatePollInterval changes it and repaints the
   * poll component.
   */
  protected int pollInterval = -1;
  /**
   * A null value means the last long-running step succeeded. The
   * get*Discovery/getCreateTargets/getListClouderaManagers wrappers read it to choose between
   * COMPLETED and FAILED.
   */
  protected String exceptionMessage;
  private String newHadoopClusters =  null;
  private String existingHadoopClusters = null;
  private String modifiedHadoopClusters = null;
  private String deletedHadoopClusters = null;
  private boolean newHadoopClusterVisibility = false;
  private boolean existingHadoopClusterVisibility = false;
  private boolean modifiedHadoopClusterVisibility = false;
  private boolean deletedHadoopClusterVisibility = false;
  private boolean agentCredTableRowsSelected = false;
  private boolean siIbSwitchCredTableRowsSelected = false;
  private boolean siIlomCredTableRowsSelected = false;
  private boolean siPduCredTableRowsSelected = false;
  private boolean siEthernetSwitchCredTableRowsSelected = false;
  private boolean setSelectedHostCreds = false;
  private boolean setSelectedIBSwitchCreds = false;
  private boolean setSelectedIlomCreds = false;
  private boolean setSelectedPduCreds = false;
  private boolean setSelectedCiscoSwitchCreds = false;

  // Create an enum for identifying the type of selected targets so
  // the correct credentials window can determine if it should be
  // displayed, and if so, how it should be displayed.
  private enum SelectedItemsType 
  {
    None, BigDataApplianceCluster, BigDataAppliance,
    Host, CiscoSwitch, KVMSwitch, IBSwitch, IlomServer, PDU, Multiple;
  }

  /**
   * The tree selection resets this to None on every selection event. setSelectionTypeTo then
   * narrows it to a single type, or widens it to Multiple.
   */
  private SelectedItemsType selectedItemsType = SelectedItemsType.None;

  private String clickedButton;

  /**
   * populateValues runs only when the application module reports a non-empty BDA network name.
   * Before discovery there are no Hadoop clusters to sort.
   */
  public BdaDiscoveryBean()
  {
    locale = EMExecutionContext.getExecutionContext().getLocale();
    msgBundle = ResourceBundle.getBundle(UI_MSG_BUNDLE, locale);
    // getBdaNetworkName dereferences the application module directly, so a FacesContext with the
    // data bindings must be available when the bean is constructed.
    if (!getBdaNetworkName().isEmpty()) {
      populateValues();
    }

    EMCredTypeMetadataService credTypeMetaSvc = EMCredTypeMetadataService.getInstance();
    try {
      // This registers AliasCredential as the default credential type for oracle_hadoop_cluster,
      // the same type that the Cloudera credential beans offer. A failure is logged and
      // construction continues.
      credTypeMetaSvc.registerDefaultCredType("oracle_hadoop_cluster", "AliasCredential");
    } catch (EMCredentialException e) {
      m_log.log(Level.SEVERE, "BdaDiscoveryBean", new Object[] { e.getMessage() });
    }
  }

  public void setDsdTable(RichTable m_dsdTable)
  {
    this.m_dsdTable = m_dsdTable;
  }

  public RichTable getDsdTable()
  {
    return m_dsdTable;
  }
 
  public void setClouderaUrl(String clouderaUrl)
  {
    this.clouderaUrl = clouderaUrl;
  }

  public String getClouderaUrl()
  {
    return clouderaUrl;
  }

  public void setClouderaManagerTable(RichTable clouderaManagerTable)
  {
    this.clouderaManagerTable = clouderaManagerTable;
  }

  public RichTable getClouderaManagerTable()
  {
    return clouderaManagerTable;
  }

  public void setEditClouderaManagerPropertiesPopup(RichPopup editClouderaManagerPropertiesPopup)
  {
    this.editClouderaManagerPropertiesPopup = editClouderaManagerPropertiesPopup;
  }

  public RichPopup getEditClouderaManagerPropertiesPopup()
  {
    return editClouderaManagerPropertiesPopup;
  }

  public String getBdaNetworkName()
  {
    BDADiscoveryAMImpl amImpl = getAmImpl();
    return amImpl.getBDANetworkName();
  }

  public void setHostAgentName(String hostName) 
  {
    this.hostAgentName = hostName;
  }

  public String getHostAgentName() 
  {
    return hostAgentName;
  }

  public void setHostCredRef(EMCredentialReference m_hostCredRef)
  {
    this.m_hostCredRef = m_hostCredRef;
  }

  public EMCredentialReference getHostCredRef()
  {
    return m_hostCredRef;
  }

  public void setClouderaCredRef(EMCredentialReference m_clouderaCredRef)
  {
    this.m_clouderaCredRef = m_clouderaCredRef;
  }

  public EMCredentialReference getClouderaCredRef()
  {
    return m_clouderaCredRef;
  }

  public static void setClouderaCredsBean(EMCredsSegmentBean clouderaCredsBean)
  {
    BdaDiscoveryBean.clouderaCredsBean = clouderaCredsBean;
  }

  public void setNewDisclosedHardwareTreeTableKeys(RowKeySetImpl newDisclosedHardwareTreeTableKeys)
  {
    this.newDisclosedHardwareTreeTableKeys = newDisclosedHardwareTreeTableKeys;
  }

  /**
   * The disclosed-keys set is built once, on first read, and is cached until the setter replaces
   * it. If the tree is not yet bound at that moment, the cached set stays empty.
   */
  public RowKeySetImpl getNewDisclosedHardwareTreeTableKeys()
  {
    if (this.newDisclosedHardwareTreeTableKeys == null) {
      this.newDisclosedHardwareTreeTableKeys = new RowKeySetImpl();
      if (hwComponentTree != null) {
        CollectionModel model = (CollectionModel)hwComponentTree.getValue();
        JUCtrlHierBinding treeBinding =  (JUCtrlHierBinding)model.getWrappedData();
        JUCtrlHierNodeBinding nodeBinding = (JUCtrlHierNodeBinding)treeBinding.getRootNodeBinding();
        // expandTreeToLevelLevel is 0. With that value only the children of the root, plus one
        // more level through the recursive call, are added.
        expandAllNodes(nodeBinding, newDisclosedHardwareTreeTableKeys, 0, expandTreeToLevelLevel);
      }
    }
    return newDisclosedHardwareTreeTableKeys;
  }

  /**
   * This method adds the key paths of children, recursing while currentExpandLevel <=
   * maxExpandLevel. With maxExpandLevel 0, level 0 adds the root's children and level 1 adds their
   * children, so two levels are disclosed.
   */
  private void expandAllNodes(JUCtrlHierNodeBinding nodeBinding,
                              RowKeySetImpl disclosedKeys,
                              int currentExpandLevel, 
                              int maxExpandLevel)
  {
    if (currentExpandLevel <= maxExpandLevel) {
      List<JUCtrlHierNodeBinding> childNodes = nodeBinding.getChildren();
      ArrayList newKeys = new ArrayList();
      if (childNodes != null) {
        for (JUCtrlHierNodeBinding _node : childNodes) {
          newKeys.add(_node.getKeyPath());
          expandAllNodes(_node, disclosedKeys, currentExpandLevel+1, maxExpandLevel);
        }
      }
      // Keys from deeper levels are added during recursion before this level's keys are added. Set
      // semantics make that order irrelevant.
      disclosedKeys.addAll(newKeys);
    }
  }

  public void setNewDiscloseSoftwareTreeTableKeys(RowKeySetImpl newDiscloseSoftwareTreeTableKeys)
  {
    this.newDiscloseSoftwareTreeTableKeys = newDiscloseSoftwareTreeTableKeys;
  }

  public RowKeySetImpl getNewDiscloseSoftwareTreeTableKeys()
  {
    if (this.newDiscloseSoftwareTreeTableKeys == null) {
      this.newDiscloseSoftwareTreeTableKeys = new RowKeySetImpl();
      if (softwareTree != null) {
        CollectionModel model = (CollectionModel)softwareTree.getValue();
        JUCtrlHierBinding treeBinding =  (JUCtrlHierBinding)model.getWrappedData();
        JUCtrlHierNodeBinding nodeBinding = (JUCtrlHierNodeBinding)treeBinding.getRootNodeBinding();
        expandAllNodes(nodeBinding, newDiscloseSoftwareTreeTableKeys, 0, expandTreeToLevelLevel);
      }
    }
    return newDiscloseSoftwareTreeTableKeys;
  }

  public void setSoftwareTree(RichTreeTable softwareTree)
  {
    this.softwareTree = softwareTree;
  }

  public RichTreeTable getSoftwareTree()
  {
    return softwareTree;
  }

  public void setNewHadoopClusters(String newHadoopClusters)
  {
    this.newHadoopClusters = newHadoopClusters;
  }

  /**
   * The value passed in is a raw comma-separated list of cluster names. It is placed into the
   * localized HADOOP_CLUSTER_DISCOVERED pattern each time it is read.
   */
  public String getNewHadoopClusters()
  {
    // When no cluster fell into this group, newHadoopClusters is null. MessageFormat then renders
    // the text "null", and only the visibility flag hides it.
    return MessageFormat.format(msgBundle.getString("HADOOP_CLUSTER_DISCOVERED"), newHadoopClusters);
  }

  public void setExistingHadoopClusters(String existingHadoopClusters)
  {
    this.existingHadoopClusters = existingHadoopClusters;
  }

  public String getExistingHadoopClusters()
  {
    return MessageFormat.format(msgBundle.getString("HADOOP_CLUSTER_REDISCOVERED"), existingHadoopClusters);
  }

  public void setModifiedHadoopClusters(String modifiedHadoopClusters)
  {
    this.modifiedHadoopClusters = modifiedHadoopClusters;
  }

  public String getModifiedHadoopClusters()
  {
    return MessageFormat.format(msgBundle.getString("HADOOP_CLUSTER_RECONFIGURED"), modifiedHadoopClusters);
  }

  public void setDeletedHadoopClusters(String deletedHadoopClusters)
  {
    this.deletedHadoopClusters = deletedHadoopClusters;
  }

  public String getDeletedHadoopClusters()
  {
    return MessageFormat.format(msgBundle.getString("HADOOP_CLUSTER_DELETED"), deletedHadoopClusters);
  }

  public void setNewHadoopClusterVisibility(boolean newHadoopClusterVisibility)
  {
    this.newHadoopClusterVisibility = newHadoopClusterVisibility;
  }

  public boolean isNewHadoopClusterVisibility()
  {
    return newHadoopClusterVisibility;
  }

  public void setExistingHadoopClusterVisibility(boolean existingHadoopClusterVisibility)
  {
    this.existingHadoopClusterVisibility = existingHadoopClusterVisibility;
  }

  public boolean isExistingHadoopClusterVisibility()
  {
    return existingHadoopClusterVisibility;
  }

  public void setModifiedHadoopClusterVisibility(boolean modifiedHadoopClusterVisibility)
  {
    this.modifiedHadoopClusterVisibility = modifiedHadoopClusterVisibility;
  }

  public boolean isModifiedHadoopClusterVisibility()
  {
    return modifiedHadoopClusterVisibility;
  }

  public void setDeletedHadoopClusterVisibility(boolean deletedHadoopClusterVisibility)
  {
    this.deletedHadoopClusterVisibility = deletedHadoopClusterVisibility;
  }

  public boolean isDeletedHadoopClusterVisibility()
  {
    return deletedHadoopClusterVisibility;
  }

  public void setAgentCredTable(RichTable agentCredTable) 
  {
    this.agentCredTable = agentCredTable;
  }

  public RichTable getAgentCredTable()
  {
    return this.agentCredTable;
  }

  /**
   * Set Infiniband Switch Credential Table
   * @param siIbSwitchCredTable
   */
  public void setSiIbSwitchCredTable(RichTable siIbSwitchCredTable) {
    this.siIbSwitchCredTable = siIbSwitchCredTable;
  }

  /**
   * Get Infiniband Switch Credential Table
   * @return
   */
  public RichTable getSiIbSwitchCredTable() {
    return siIbSwitchCredTable;
  }

  /**
   * Set ILOM Credential Table
   * @param siIlomCredTable
   */
  public void setSiIlomCredTable(RichTable siIlomCredTable) {
    this.siIlomCredTable = siIlomCredTable;
  }

  /**
   * Get ILOM Credential Table
   * @return
   */
  public RichTable getSiIlomCredTable() {
    return siIlomCredTable;
  }

  /**
   * Set Pdu Credential Table
   * @param siPduCredTable
   */
  public void setSiPduCredTable(RichTable siPduCredTable) {
    this.siPduCredTable = siPduCredTable;
  }

  /**
   * Get Pdu Credential Table
   * @return
   */
  public RichTable getSiPduCredTable() {
    return siPduCredTable;
  }

  /**
   * Set Ethernet Switch Credential Table
   * @param siEthernetSwitchCredTable
   */
  public void setSiEthernetSwitchCredTable(RichTable siEthernetSwitchCredTable) {
    this.siEthernetSwitchCredTable = siEthernetSwitchCredTable;
  }

  /**
   * Get Ethernet Switch Credential Table
   * @return
   */
  public RichTable getSiEthernetSwitchCredTable() {
    return siEthernetSwitchCredTable;
  }

  /**
   * Sets the Infiniband Switch ILOM monitoring credentials segment bean.
   *
   * @param ibswitchIlomAPMonCredsSegmentBean
   */
  public void setIbswitchIlomAPMonCredsSegmentBean(EMCredsSegmentBean ibswitchIlomAPMonCredsSegmentBean) 
  {
    this.ibswitchIlomAPMonCredsSegmentBean = ibswitchIlomAPMonCredsSegmentBean;
  }

  /**
   * Returns the credential types supported by a specified target type.
   *
   * @param targetType Target type
   * @return The supported credential types
   */
  private ArrayList<String> getSupportedCreds(String targetType)
  {
    ArrayList<String> supportedCreds = new ArrayList<String>();
    if ("oracle_emd".equals(targetType) ||  "host".equals(targetType)) {
      supportedCreds.add("HostCreds");
    } else if ("oracle_ibswitch".equals(targetType)) {
      supportedCreds.add("IBSwitchCreds");
    } else if ("oracle_exa_ilom".equals(targetType)) {
      supportedCreds.add("IlomCreds");
    } else if ("oracle_si_switch_oracle_ib".equals(targetType)) {
        supportedCreds.add("ilom_creds");
    } else if ("oracle_si_server_ilom".equals(targetType)) {
        supportedCreds.add("ilom_creds");
    } else if ("oracle_si_pdu".equals(targetType)) {
        supportedCreds.add("http");
    } else if ("oracle_si_switch_cisco_ios".equals(targetType)) {
        supportedCreds.add("cisco_creds");
    }
    return supportedCreds;
  }

  /**
   * Returns an EMCredsSegmentBean object that is scoped to a specified
   * target name and target type.
   *
   * @param instanceName Instance name used for JSPX fields
   * @param targetName Target name
   * @param targetType Target type
   * @return The newly created segment bean
   */
  public EMCredsSegmentBean createInitializeCredsBean(String instanceName, String targetName, String targetType) {
    EMCredsSegmentBean emCredsSegmentBean = null;

    try {
      emCredsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean(instanceName);
      ArrayList<String> supportedCreds = getSupportedCreds(targetType);
      emCredsSegmentBean.setTitle("");
      if ("".equals(targetName)) {
        emCredsSegmentBean.setTarget("", targetType);
      } else {
        emCredsSegmentBean.setTarget(targetName, targetType);
      }
      emCredsSegmentBean.setSearchByCredSet(false);
      // Plain host targets always get HostCreds. Every other type uses the mapping in
      // getSupportedCreds.
      if ("host".equals(targetType)) {
        emCredsSegmentBean.setAuthenticatingTargetType("host");
        emCredsSegmentBean.setSupportedCredTypes(new String[] {"HostCreds"});
      } else {
        emCredsSegmentBean.setAuthenticatingTargetType(targetType);
        emCredsSegmentBean.setSupportedCredTypes(supportedCreds.toArray(new String[supportedCreds.size()]));
      }

      emCredsSegmentBean.setShowTestButton(true);
      emCredsSegmentBean.setInstruction("");
      emCredsSegmentBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
      emCredsSegmentBean.setStripeName("TARGETS");
      emCredsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      emCredsSegmentBean.setNewCredAllowed(true);
    } catch (EMCredentialException e) {
      m_log.severe(e.getMessage());
    }
    return emCredsSegmentBean;
  }

  /**
   * Returns an EMCredsSegmentBean object that is scoped to a specified target type.
   *
   * @param instanceName Instance name used for JSPX fields
   * @param targetType Target type
   */
  public EMCredsSegmentBean createInitializeCredsBean(String instanceName, String targetType) {
    return createInitializeCredsBean(instanceName, "", targetType);
  }

  /**
   *
   * @return agent targets creds segment bean
   */
  public EMCredsSegmentBean getAgentTargetsCredsSegmentBean()
  {
    agentTargetsCredsSegmentBean = createInitializeCredsBean("agentHostCreds", "host");
    
    try {
      agentTargetsCredsSegmentBean.applyInputSettings();
    } catch (EMCredentialException e) {
        m_log.severe(e.getMessage());
    }
    return agentTargetsCredsSegmentBean;
  }

  /**
   *
   * @param agentTargetsCredsSegmentBean 
   */
  public void setAgentTargetsCredsSegmentBean(EMCredsSegmentBean agentTargetsCredsSegmentBean) 
  {
    this.agentTargetsCredsSegmentBean = agentTargetsCredsSegmentBean;
  }

  /**
   * Returns an EMCredsSegmentBean object that is scoped to an
   * Infiniband Switch ILOM appliance page
   *
   * @return EMCredsSegmentBean
   */
  public EMCredsSegmentBean getIbswitchIlomAPMonCredsSegmentBean()
  {
    ibswitchIlomAPMonCredsSegmentBean = createInitializeCredsBean("ibSwitchIlomMonCreds", "oracle_si_switch_oracle_ib");
  	ibswitchIlomAPMonCredsSegmentBean.setCredSetUsageType(EMCredentialService.CredSetType.Monitoring);
  	ibswitchIlomAPMonCredsSegmentBean.setAlwaysSaveNewCred(true);
    try {
      ibswitchIlomAPMonCredsSegmentBean.applyInputSettings();
    } catch (EMCredentialException e) {
      m_log.severe(e.getMessage());
    }

    return ibswitchIlomAPMonCredsSegmentBean;
  }

  /**
   * @param ibswitchSnmpAPMonCredsBean
   */
  public void setIbswitchSnmpAPMonCredsBean(EMMonitoringCredsRegionBean ibswitchSnmpAPMonCredsBean) 
  {
    this.ibswitchSnmpAPMonCredsBean = ibswitchSnmpAPMonCredsBean;
  }

  /**
   * Returns an EMMonitoringCredsRegionBean object that is scopped to an
   * Infiniband Switch SNMP appliance page
   *
   * @return EMMonitoringCredsRegionBean object
   */
  public EMMonitoringCredsRegionBean getIbswitchSnmpAPMonCredsBean() {
    ibswitchSnmpAPMonCredsBean = EMCredentialObjectFactory.createMonitoringCredsRegionBean();
    ibswitchSnmpAPMonCredsBean.setCredentialDetails("", "oracle_si_switch_oracle_ib_snmp", "snmp_v1v2_v3", null);
    return ibswitchSnmpAPMonCredsBean;
  }

  /**
   *
   * @param serverIlomAPMonCredsSegmentBean
   */
  public void setServerIlomAPMonCredsSegmentBean(EMCredsSegmentBean serverIlomAPMonCredsSegmentBean) {
    this.serverIlomAPMonCredsSegmentBean = serverIlomAPMonCredsSegmentBean;
  }

  /**
   * Returns an EMCredsSegmentBean object that is scoped to an ILOM server appliance page
   *
   * @return Credential segment bean for ILOM Server
   */
  public EMCredsSegmentBean getServerIlomAPMonCredsSegmentBean() {
    serverIlomAPMonCredsSegmentBean = createInitializeCredsBean("serverIlomMonCreds", "oracle_si_server_ilom");
    serverIlomAPMonCredsSegmentBean.setCredSetUsageType(EMCredentialService.CredSetType.Monitoring);
    serverIlomAPMonCredsSegmentBean.setAlwaysSaveNewCred(true);
    try {
      serverIlomAPMonCredsSegmentBean.applyInputSettings();
    } catch (EMCredentialException e) {
      m_log.severe(e.getMessage());
    }
    
    return serverIlomAPMonCredsSegmentBean;
  }

  /**
   * Set Pdu Credentials Segement Bean
   * @param pduHttpMonCredsSegmentBean
   */
  public void setPduHttpMonCredsSegmentBean(EMCredsSegmentBean pduHttpMonCredsSegmentBean) {
    this.pduHttpMonCredsSegmentBean = pduHttpMonCredsSegmentBean;
  }

  /**
   * Get Pdu Credentials Segement Bean
   * @return Enterprise Manager credential page segment bean
   */
  public EMCredsSegmentBean getPduHttpMonCredsSegmentBean() {
    pduHttpMonCredsSegmentBean = createInitializeCredsBean("pduHttpMonCreds", "oracle_si_pdu");
    pduHttpMonCredsSegmentBean.setCredSetUsageType(EMCredentialService.CredSetType.Monitoring);
    pduHttpMonCredsSegmentBean.setAlwaysSaveNewCred(true);
    try {
      pduHttpMonCredsSegmentBean.applyInputSettings();
    } catch (EMCredentialException e) {
      m_log.severe(e.getMessage());
    }
    
    return pduHttpMonCredsSegmentBean;
  }

  /**
   * Set Pdu SNMP Monitoring Credentials Bean
   * @param pduSnmpMonCredsBean
   */
  public void setPduSnmpMonCredsBean(EMMonitoringCredsRegionBean pduSnmpMonCredsBean) {
    this.pduSnmpMonCredsBean = pduSnmpMonCredsBean;
  }

  /**
   * Get Pdu SNMP Monitoring Credentials Bean
   */
  public EMMonitoringCredsRegionBean getPduSnmpMonCredsBean() {
    pduSnmpMonCredsBean = EMCredentialObjectFactory.createMonitoringCredsRegionBean();
    pduSnmpMonCredsBean.setCredentialDetails("", "oracle_si_pdu", "snmp_v1v2_v3", null);
    return pduSnmpMonCredsBean;
  }

  /**
   * Set Cisco Switch SNMP Monitoring Credentials Bean
   * @param ciscoSnmpAPMonCredsBean
   */
  public void setCiscoSnmpAPMonCredsBean(EMMonitoringCredsRegionBean ciscoSnmpAPMonCredsBean) {
    this.ciscoSnmpAPMonCredsBean = ciscoSnmpAPMonCredsBean;
  }

  /**
   * Get Cisco Switch SNMP Monitoring Credentials Bean
   * @return Enterprise Manager monitoring credential region bean
   */
  public EMMonitoringCredsRegionBean getCiscoSnmpAPMonCredsBean() {
    ciscoSnmpAPMonCredsBean = EMCredentialObjectFactory.createMonitoringCredsRegionBean();
    ciscoSnmpAPMonCredsBean.setCredentialDetails("", "oracle_si_switch_cisco_ios_snmp", "snmp_v1v2_v3", null);
    return ciscoSnmpAPMonCredsBean;
  }

  /**
   * Set IOS Credential Segment Bean
   * @param ciscoIosAPMonCredsSegmentBean
   */
  public void setCiscoIosAPMonCredsSegmentBean(EMCredsSegmentBean ciscoIosAPMonCredsSegmentBean) {
    this.ciscoIosAPMonCredsSegmentBean = ciscoIosAPMonCredsSegmentBean;
  }

  /**
   * Get IOS Credential Segment Bean
   * @return EMCredsSegmentBean to enter IOS credentials.
   */
  public EMCredsSegmentBean getCiscoIosAPMonCredsSegmentBean() {
    ciscoIosAPMonCredsSegmentBean = createInitializeCredsBean("ciscoIosMonCreds", "oracle_si_switch_cisco_ios");
    ciscoIosAPMonCredsSegmentBean.setCredSetUsageType(EMCredentialService.CredSetType.Monitoring);
    ciscoIosAPMonCredsSegmentBean.setAlwaysSaveNewCred(true);
    try {
      ciscoIosAPMonCredsSegmentBean.applyInputSettings();
    } catch (EMCredentialException e) {
      m_log.severe(e.getMessage());
    }
    
    return ciscoIosAPMonCredsSegmentBean;
  }

  /**
   * Shows the host credentials popup.
   *
   * @param actionEvent Fired from Menu
   */
  public void showPopup(ActionEvent actionEvent)
  {
    clickedButton = actionEvent.getComponent().getId();
    RichPopup.PopupHints hints = new RichPopup.PopupHints();

    // All three bean fields are nulled so that the getters rebuild the credential bean with the
    // hostName and tempCredRef chosen below.
    if ("mitem1".equals(clickedButton)) {
      credsBean = null;

      // set the host credentials
      if (SelectedItemsType.Host.equals(selectedItemsType)) {
        hardwareHostCredsBean = null;
        selectedHosts = getSelectedItems(SelectedItemsType.Host);
        // Only a selection of exactly one host under one BDA pre-fills the existing credential.
        // Any larger selection starts with an empty target.
        if (selectedHosts.size() == 1) {
          List<String> hosts = (List<String>) selectedHosts.values().iterator().next();
          String bda = (String) selectedHosts.keySet().iterator().next();

          if (hosts.size() == 1) {
            hostName = hosts.get(0);
            tempCredRef = getAmImpl().getCredRef(bda, "host", hostName);
          } else {
            hostName = "";
            tempCredRef = null;
          }
        } else {
          hostName = "";
          tempCredRef = null;
        }
      }

      credentialPopup.show(hints);

    } else if ("mitem3".equals(clickedButton)) {
      credsBean = null;
      tempCredRef = null;
      hardwareHostCredsBean = null;
      hostName = "";
      credentialPopup.show(hints);
    }
  }

  /**
   * Sets the host credentials to the selected hosts.
   *
   * @param hostAgentCredRef Host agent credentials reference
   */
  private void setHostCredentials(EMCredentialReference hostAgentCredRef) {
    // Get the hosts from the selected list
    BDADiscoveryAMImpl amImpl = getAmImpl();
    if (amImpl == null || selectedHosts == null
        || selectedHosts.size() == 0) {
      return;
    }

    Set selectedHostKeys = selectedHosts.keySet();
    Iterator selectedHostKeyItr = selectedHostKeys.iterator();
    while (selectedHostKeyItr.hasNext()) {
      String bdaName = (String)selectedHostKeyItr.next();
      if (bdaName != null) {
        List<String> hosts = (List<String>)selectedHosts.get(bdaName);
        if (hosts == null || hosts.size() == 0) {
          continue;
        }

        for (String hostName : hosts) {
          if (hostName != null) {
            //Set credentials for each host
            amImpl.updateAgentCredentials(bdaName, hostName, hostAgentCredRef);
          }
        }
        //Run hardware discovery for the host list
        amImpl.runHWDiscoveryForBDA(bdaName);
      }
    }
  }

  /**
   * Sets the host credentials to all hosts.
   *
   * @param hostAgentCredRef Agent credentials reference
   */
  private void setAllHostCredentials(EMCredentialReference hostAgentCredRef) {
    // Get the hosts from the selected list
    BDADiscoveryAMImpl amImpl = getAmImpl();
    if (amImpl == null || selectedHosts == null
        || selectedHosts.size() == 0) {
      return;
    }

    Set selectedHostKeys = selectedHosts.keySet();
    Iterator selectedHostKeyItr = selectedHostKeys.iterator();
    while (selectedHostKeyItr.hasNext()) {
      String bdaName = (String)selectedHostKeyItr.next();
      if (bdaName != null) {
        //Set credentials for this BDA's hosts
        amImpl.updateAllAgentCredentials(bdaName, hostAgentCredRef);
        //Run hardware discovery for the host list
        amImpl.runHWDiscoveryForBDA(bdaName);
      }
    }
  }

  /**
   * Sets the credentials for the given Host(s) depending on what was
   * clicked on in the context menu.
   *
   * @param dialogEvent The event fired by the Credentials popup
   * @throws EMCredentialException
   */
  public void setCredential(DialogEvent dialogEvent)
    throws EMCredentialException
  {
    // Cache clearing and the tree refresh below run for every outcome, including cancel. Only the
    // credential save is limited to OK.
    DialogEvent.Outcome outcome = dialogEvent.getOutcome();
    if (outcome == DialogEvent.Outcome.ok) {
      EMSecurityContext emSecurityContext = EMSecurityContext.getSecurityContext();
      EMCredentialService cs = EMSecurityContext.getCredentialService();

      try
      {
        if ("mitem1".equals(clickedButton)) {
          if (SelectedItemsType.Host.equals(selectedItemsType)) {
            // Server creds
            String hostAgentCredGuid = persistCredentials(hardwareHostCredsBean);
            EMCredentialReference hostAgentCredRef = cs.getCredentialReference(hostAgentCredGuid);
             // Get fresh map of hosts
            selectedHosts = getSelectedItems(SelectedItemsType.Host);

            //Set creds for the loaded selected host list
            setHostCredentials(hostAgentCredRef);
          }
        } else if ("mitem3".equals(clickedButton)) {
          // Server creds
          String hostAgentCredGuid = persistCredentials(hardwareHostCredsBean);
          EMCredentialReference hostAgentCredRef = cs.getCredentialReference(hostAgentCredGuid);
          // Get fresh map of hosts
          selectedHosts = getSelectedItems(SelectedItemsType.Host);
          setAllHostCredentials(hostAgentCredRef);
        }
      }
      catch (EMCredentialException e)
      {
        e.printStackTrace();
        throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(
          e.getMessage()), new LocalizedMessage(e.getMessage()), (Throwable)e);
      }
      catch (Exception e) {
        e.printStackTrace();
        throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(
          e.getMessage()), new LocalizedMessage(e.getMessage()), (Throwable)e);
      }
    }

    // Clear the cached cluster data
    if (SelectedItemsType.Host.equals(selectedItemsType)) {
      getAmImpl().getBigDataCluster().clearCache();
    }

    //Refresh Hardware Components tree table
    RequestContext adfContext = RequestContext.getCurrentInstance();
    adfContext.addPartialTarget(getHwComponentTree());
  }

  /**
   * Returns a map with key as BDA name and value the list of host
   * names selected in the hardware tree.
   *
   * @return Map of BDA names and host name lists, or null if nothing is selected
   */
  private Map getSelectedItems(SelectedItemsType type) {
    selectedHosts = new HashMap<String, String>();

    RowKeySet rskSelectedRows = getHwComponentTree().getSelectedRowKeys();
    if (rskSelectedRows == null || rskSelectedRows.size()==0) {
      // Nothing selected gives null, and in that case selectedHosts is left as a fresh empty map.
      return null;
    }

    CollectionModel cm = (CollectionModel)getHwComponentTree().getValue();
    Iterator rskSelectedRowsItr = rskSelectedRows.iterator();

    while (rskSelectedRowsItr.hasNext()) {
      Object facesTreeRowKey = rskSelectedRowsItr.next();
      cm.setRowKey(facesTreeRowKey);
      JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)cm.getRowData();
      Key key = rowData.getRowKey();
      Object[] keyvals = key.getKeyValues();

      if (keyvals.length == 1) {
        // Cluster
        String clustername =  (String)keyvals[0];
        if (clustername != null) {
          BDADiscoveryAMImpl am = getAmImpl();
          java.util.ArrayList<BigDataAppliance> bdas = am.getBdas();
          for (BigDataAppliance bda : bdas) {
            if (bda != null && type.equals(SelectedItemsType.Host)) {
              // Host
              HashMap<String, BDAHost> hosts = bda.getHosts();
              if (hosts == null || hosts.size() == 0)
                continue;
              Set hostKeys = hosts.keySet();
              Iterator hostKeyItr = hostKeys.iterator();
              List<String> hostsName = new ArrayList<String>();
              while (hostKeyItr.hasNext()) {
                String hostname = (String)hostKeyItr.next();
                
                if (hostname != null) {
                  hostsName.add(hostname);
                }
              }
              selectedHosts.put(bda.getName(), hostsName);
            }
          }
        }
      } else if (keyvals.length == 2 
        || keyvals.length == 3
        || keyvals.length == 4) {

        // Appliance
        String clustername =  (String)keyvals[0];
        String appliancename =  (String)keyvals[1];

        if (keyvals.length == 3) {
          String componentType = (String)keyvals[2];
          // A 3-value group key is skipped only when its componentType is not one of the four
          // known group names.
          if (componentType != null 
          && (!"PDUs".equals(componentType)
          && !"Switches".equals(componentType)
          && !"Hosts".equals(componentType)
          && !"Ilom Servers".equals(componentType))) {
            continue;
          } 
        }

        if (clustername != null && appliancename !=null) {
          BDADiscoveryAMImpl am = getAmImpl();
          java.util.ArrayList<BigDataAppliance> bdas = am.getBdas();
          for (BigDataAppliance bda : bdas) {
            if (bda != null && appliancename.equals(bda.getName())  && type.equals(SelectedItemsType.Host)) {
              // Host
              Map hosts = bda.getHosts();
              if (hosts == null || hosts.size() == 0)
                continue;
              Set hostKeys = hosts.keySet();
              Iterator hostKeyItr = hostKeys.iterator();
              List hostsName = new ArrayList<String>();
              while (hostKeyItr.hasNext()) {
                String hostname = (String)hostKeyItr.next();
                
                // A 4-value key names one component, so only the host whose name matches it is
                // added. Shorter keys add every host of the appliance.
                if (keyvals.length == 4) {
                  String componentname = (String) keyvals[3];
                
                  if (hostname != null && hostname.equals(componentname)) {
                    hostsName.add(hostname);
                  }
                }
                else {
                  if (hostname != null) {
                    hostsName.add(hostname);
                  }
                }
              }
              //Existing host names with the appliance
              List existingHostsName =  new ArrayList<String>();
              // When the selection spans several rows of the same BDA, their hosts are merged into
              // one list. A host can then appear twice if it is selected both through its
              // appliance and directly.
              existingHostsName = (List)selectedHosts.get(bda.getName());
              if (existingHostsName == null) {
                selectedHosts.put(bda.getName(), hostsName);
              }
              else {
                existingHostsName.addAll(hostsName);
                selectedHosts.put(bda.getName(), existingHostsName);
              }
            }
          }
        } 
      }
    }
    if (type.equals(SelectedItemsType.Host))
      return selectedHosts;
    else
      return null;
  }

  /**
   * Sets the Host Credential popup dialog.
   * @param hostCredentialPopup Host Credential popup dialog
   */
  public void setHostCredentialPopup(RichPopup hostCredentialPopup) {
    this.hostCredentialPopup = hostCredentialPopup;
  }

  /**
   * Returns the Host Credential popup dialog.
   * @return Host Credential popup dialog
   */
  public RichPopup getHostCredentialPopup() {
    return hostCredentialPopup;
  }

  /**
   * Sets the Infiniband Switch Credential popup dialog.
   * @param ibswitchCredentialPopup
   */
  public void setIbswitchCredentialPopup(RichPopup ibswitchCredentialPopup) {
    this.ibswitchCredentialPopup = ibswitchCredentialPopup;
  }

  /**
   * Returns the Infiniband Switch Credentital popup dialog
   * @return Infiniband Switch Credential popup dialog.
   */
  public RichPopup getIbswitchCredentialPopup() {
    return ibswitchCredentialPopup;
  }

  /**
   * Set the ILOM Credential Popup
   * @param ilomCredentialPopup
   */
  public void setIlomCredentialPopup(RichPopup ilomCredentialPopup) {
    this.ilomCredentialPopup = ilomCredentialPopup;
  }

  /**
   * Get the ILOM Credential Popup
   * @return ILOM Credential Popup Dialog
   */
  public RichPopup getIlomCredentialPopup() {
    return ilomCredentialPopup;
  }

  /**
   * Sets the Pdu credentital popup dialog.
   * @param pduCredentialPopup
   */
  public void setPduCredentialPopup(RichPopup pduCredentialPopup) {
    this.pduCredentialPopup = pduCredentialPopup;
  }

  /**
   * Get Pdu Credential Popup dialog.
   * @return Pdu Credential Popup dialog.
   */
  public RichPopup getPduCredentialPopup() {
    return pduCredentialPopup;
  }

  /**
   * Set Pop up for Cisco Switch Credentials
   * @param ciscoswitchCredentialPopup
   */
  public void setCiscoswitchCredentialPopup(RichPopup ciscoswitchCredentialPopup) {
    this.ciscoswitchCredentialPopup = ciscoswitchCredentialPopup;
  }

  /**
   * Get Popup Dialog for Cisco Switch Credentials
   * @return Dialog to enter Cisco Switch Credentials
   */
  public RichPopup getCiscoswitchCredentialPopup() {
    return ciscoswitchCredentialPopup;
  }

  /**
   * Set agent credential table row selection status 
   * @param agentCredTableRowsSelected
   */
  public void setAgentCredTableRowsSelected(boolean agentCredTableRowsSelected) {
    this.agentCredTableRowsSelected = agentCredTableRowsSelected;
  }

  /**
   * Get agent credential table row selection status 
   * @return true if rows from the Host credential table are selected, false otherwise
   */
  public boolean isAgentCredTableRowsSelected() {
    return agentCredTableRowsSelected;
  }

  /**
   * Set Infiniband credential table row selection status 
   * @param siIbSwitchCredTableRowsSelected
   */
  public void setSiIbSwitchCredTableRowsSelected(boolean siIbSwitchCredTableRowsSelected) {
    this.siIbSwitchCredTableRowsSelected = siIbSwitchCredTableRowsSelected;
  }

  /**
   * Get Infiniband credential table row selection status 
   * @return true if rows from the Infiniband Switch credential table are selected, false otherwise.
   */
  public boolean isSiIbSwitchCredTableRowsSelected() {
    return siIbSwitchCredTableRowsSelected;
  }

  /**
   * Set ILOM credential table row selection status 
   * @param siIlomCredTableRowsSelected
   */
  public void setSiIlomCredTableRowsSelected(boolean siIlomCredTableRowsSelected) {
    this.siIlomCredTableRowsSelected = siIlomCredTableRowsSelected;
  }

  /**
   * Get ILOM credential table row selection status 
   * @return true if rows from the ILOM credential table are selected, false otherwise
   */
  public boolean isSiIlomCredTableRowsSelected() {
    return siIlomCredTableRowsSelected;
  }

  /**
   * Set Pdu credential table row selection status 
   * @param siPduCredTableRowsSelected
   */
  public void setSiPduCredTableRowsSelected(boolean siPduCredTableRowsSelected) {
    this.siPduCredTableRowsSelected = siPduCredTableRowsSelected;
  }

  /**
   * Get true if pdu credential table has rows selected
   * @return
   */
  public boolean isSiPduCredTableRowsSelected() {
    return siPduCredTableRowsSelected;
  }

  /**
   * Set Ethernet Switch credential table row selection status 
   * @param siEthernetSwitchCredTableRowsSelected
   */
  public void setSiEthernetSwitchCredTableRowsSelected(boolean siEthernetSwitchCredTableRowsSelected) {
    this.siEthernetSwitchCredTableRowsSelected = siEthernetSwitchCredTableRowsSelected;
  }

  /**
   * True if rows from Ethernet Switch credential table are selected
   * @return
   */
  public boolean isSiEthernetSwitchCredTableRowsSelected() {
    return siEthernetSwitchCredTableRowsSelected;
  }

  /**
   * Whether exactly one row is selected in the DSD table.
   */
  public boolean isOneRowSelected() {
    // Exactly one row must be selected in a non-empty table. An unbound table counts as no
    // selection.
    if (m_dsdTable != null && m_dsdTable.getRowCount() > 0
      && m_dsdTable.getSelectedRowKeys().size() == 1) {
      return true;
    }
    return false;
  }

  /**
   * Whether exactly one row is selected in the Cloudera Manager table.
   */
  public boolean isOneClouderaRowSelected() {
    if (clouderaManagerTable != null && clouderaManagerTable.getRowCount() > 0
      && clouderaManagerTable.getSelectedRowKeys().size() == 1) {
      return true;
    }
    return false;
  }
 
  /**
   * Shows the popup for editing the selected Cloudera Manager.
   *
   * @param actionEvent
   */
  public void showClouderaPopup(ActionEvent actionEvent) {
    RowKeySet selectedRowKeys = clouderaManagerTable.getSelectedRowKeys();
    BDADiscoveryAMImpl amImpl = getAmImpl();
    String url = null;
    clouderaCredsBean = null;
    if ((selectedRowKeys!=null) && (amImpl!=null)) {
      // iter is null only when selectedRowKeys is null, and the enclosing check already excludes
      // that case.
      Iterator iter = (selectedRowKeys != null) ? selectedRowKeys.iterator() : null;
      DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
      DCIteratorBinding empIter = bindings.findIteratorBinding("ClouderaManagerIterator");
      RowSetIterator empRSIter = empIter.getRowSetIterator();
      while (iter.hasNext()) {
        Key key = (Key)((List)iter.next()).get(0);
        Row currentRow = empRSIter.getRow(key);
        url = (String)currentRow.getAttribute(0);
      }
      HashMap<String,ClouderaManager> cms = amImpl.getCms();
      // When no Cloudera Managers are loaded, the method returns without showing the popup.
      // oldClouderaUrl and clouderaUrl are left unchanged.
      if ((cms==null) || (cms.size() == 0))
        return;
      ClouderaManager cm = cms.get(url);
      // The URL is kept in both fields so that setClouderaManagerProperties can tell whether it
      // was edited: old is the lookup key and the new value is what the user typed.
      oldClouderaUrl = url;
      clouderaUrl = url;
      // cms.get(url) is null when the URL is not a key in the map, and this line would then throw.
      tempCredRef = cm.getCredRef();
      empIter.getViewObject().clearCache();
      isOneClouderaRowSelected();
      RichPopup.PopupHints hints = new RichPopup.PopupHints();
      editClouderaManagerPropertiesPopup.show(hints);
    }
  }

/**
 * Shows the credential popup that matches the clicked menu item.
 *
 * @param actionEvent Fired from Menu
 */
  public void showCredsPopup(ActionEvent actionEvent)
  {
    if (actionEvent == null || actionEvent.getComponent() == null)
      return;

    String clickedMenuId = actionEvent.getComponent().getId();
    RichPopup.PopupHints hints = new RichPopup.PopupHints();

    if ("cmi1".equals(clickedMenuId)
      || "cmi2".equals(clickedMenuId)) {
      if (agentCredTableRowsSelected && "cmi1".equals(clickedMenuId))
        setSelectedHostCreds = true;
      else
        setSelectedHostCreds = false;

      getHostCredentialPopup().show(hints);
    } else if ("cmi3".equals(clickedMenuId)
      || "cmi4".equals(clickedMenuId)) {
      if (siIbSwitchCredTableRowsSelected && "cmi3".equals(clickedMenuId))
        setSelectedIBSwitchCreds = true;
      else
        setSelectedIBSwitchCreds = false;

      getIbswitchCredentialPopup().show(hints);
    } else if ("cmi5".equals(clickedMenuId)
          || "cmi6".equals(clickedMenuId)) {
      if (siIlomCredTableRowsSelected && "cmi5".equals(clickedMenuId))
        setSelectedIlomCreds = true;
      else
        setSelectedIlomCreds = false;

      getIlomCredentialPopup().show(hints);
    } else if ("cmi7".equals(clickedMenuId)
          || "cmi8".equals(clickedMenuId)) {
      if (siPduCredTableRowsSelected && "cmi7".equals(clickedMenuId))
        setSelectedPduCreds = true;
      else
        setSelectedPduCreds = false;

      getPduCredentialPopup().show(hints);
    } else if ("cmi9".equals(clickedMenuId)
          || "cmi10".equals(clickedMenuId)) {
      if (siEthernetSwitchCredTableRowsSelected && "cmi9".equals(clickedMenuId))
        setSelectedCiscoSwitchCreds = true;
      else
        setSelectedCiscoSwitchCreds = false;

      getCiscoswitchCredentialPopup().show(hints);
    }
  }

  /**
   * Records whether rows are selected in a credentials table.
   *
   * @param eve Event
   */
  public void tableRowSelListener(SelectionEvent eve) {
    if (eve == null || eve.getComponent() == null) 
      return;

    RichTable t = (RichTable)eve.getComponent();
    String tableId = t.getId();

    if ("t3".equals(tableId)) {
      setAgentCredTableRowsSelected(isTableRowsSelected(t));
    } else if ("ibt".equals(tableId)) {
      setSiIbSwitchCredTableRowsSelected(isTableRowsSelected(t));
    } else if ("ilomT".equals(tableId)) {
      setSiIlomCredTableRowsSelected(isTableRowsSelected(t));
    } else if ("pduT".equals(tableId)) {
      setSiPduCredTableRowsSelected(isTableRowsSelected(t));
    } else if ("ethswT".equals(tableId)) {
      setSiEthernetSwitchCredTableRowsSelected(isTableRowsSelected(t));
    }
  }

  /**
   * Whether rows from the specified table are selected or not.
   *
   * @param t The table
   */
  private boolean isTableRowsSelected(RichTable t) {
    if (t.getSelectedRowKeys() != null
      && t.getSelectedRowKeys().size() > 0) {
      return true;
    }
    return false;
  }

  /**
   * Returns the selected hosts from a table as an ArrayList.
   *
   * @param rt RichTable
   * @return ArrayList of BDAHost
   */
  public ArrayList<BDAHost> getHostTableSelectedRows(RichTable rt)
  {
    ArrayList<BDAHost> selectedTargets = null;
    if (rt != null) {
      selectedTargets = new ArrayList<BDAHost>(0);

      RowKeySet selectedRows = rt.getSelectedRowKeys();
      if (selectedRows != null) {
        for (Object rowKey : selectedRows) {
          rt.setRowKey(rowKey);
          BDAHost host = (BDAHost)rt.getRowData();
          selectedTargets.add(host);
        }
      }
    }
    return selectedTargets;
  }

  /**
   * Returns the selected Infiniband Switch appliance from a table as an Array List.
   * 
   * @param rt Rich Table 
   * @return ArrayList of BDASIIBSwitchAP(s)
   */
  public ArrayList<BDASIIBSwitchAP> getSiIBSwitchTableSelectedRows(RichTable rt) {
    ArrayList<BDASIIBSwitchAP> selectedTargets = null;
    if (rt != null) {
      selectedTargets = new ArrayList<BDASIIBSwitchAP>(0);

      RowKeySet selectedRows = rt.getSelectedRowKeys();
      if (selectedRows != null) {
        for (Object rowKey : selectedRows) {
          rt.setRowKey(rowKey);
          BDASIIBSwitchAP o = (BDASIIBSwitchAP)rt.getRowData();
          selectedTargets.add(o);
        }
      }
    }
    return selectedTargets;
  }

  /**
   * Returns the selected ILOM Server appliance from a table as an Array List.
   * 
   * @param rt RichTable
   * @return ArrayList of BDASIILOMServerAP(s)
   */
  public ArrayList<BDASIILOMServerAP> getSiILOMServerTableSelectedRows(RichTable rt) {
    ArrayList<BDASIILOMServerAP> selectedTargets = null;
    if (rt != null) {
      selectedTargets = new ArrayList<BDASIILOMServerAP>(0);

      RowKeySet selectedRows = rt.getSelectedRowKeys();
      if (selectedRows != null) {
        for (Object rowKey : selectedRows) {
          rt.setRowKey(rowKey);
          BDASIILOMServerAP o = (BDASIILOMServerAP)rt.getRowData();
          selectedTargets.add(o);
        }
      }
    }
    return selectedTargets;
  }

  /**
   * Returns the selected PDU appliance from a table as an Array List.
   *
   * @param rt RichTable
   * @return ArrayList of BDASIPDU(s)
   */
  public ArrayList<BDASIPDU> getSiPDUTableSelectedRows(RichTable rt) {
    ArrayList<BDASIPDU> selectedTargets = null;
    if (rt != null) {
      selectedTargets = new ArrayList<BDASIPDU>(0);
      RowKeySet selectedRows = rt.getSelectedRowKeys();
      if (selectedRows != null) {
        for (Object rowKey : selectedRows) {
          rt.setRowKey(rowKey);
          BDASIPDU o = (BDASIPDU)rt.getRowData();
          selectedTargets.add(o);
        }
      }
    }
    return selectedTargets;
  }

  /**
   * Returns the selected Ethernet Switch appliance from a table as an Array List.
   *
   * @param rt RichTable
   * @return ArrayList of BDASIEthernetSwitchAP(s)
   */
  public ArrayList<BDASIEthernetSwitchAP> getSiEthernetSwTableSelectedRows(RichTable rt) {
    ArrayList<BDASIEthernetSwitchAP> selectedTargets = null;
    if (rt != null) {
      selectedTargets = new ArrayList<BDASIEthernetSwitchAP>(0);
      RowKeySet selectedRows = rt.getSelectedRowKeys();
      if (selectedRows != null) {
        for (Object rowKey : selectedRows) {
          rt.setRowKey(rowKey);
          BDASIEthernetSwitchAP o = (BDASIEthernetSwitchAP)rt.getRowData();
          selectedTargets.add(o);
        }
      }
    }
    return selectedTargets;
  }

  /**
   * Returns the selected rows from a table as an ArrayList.
   *
   * @param rt A table
   * @return Selected table rows
   */
  public ArrayList<Row> getTableSelectedRowsData(RichTable rt)
  {
    ArrayList<Row> selectedTargets = null;
    if (rt != null) {
      selectedTargets = new ArrayList<Row>(0);
      RowKeySet selectedRows = rt.getSelectedRowKeys();
      if (selectedRows != null) {
        for (Object rowKey : selectedRows) {
          rt.setRowKey(rowKey);
          Object rData = rt.getRowData();  
          JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)rData;
          Row row = rowData.getRow();
          selectedTargets.add(row);
        }
      }
    }
    return selectedTargets;
  }

  /**
   * Returns all rows from a table as an ArrayList.
   *
   * @param rt RichTable
   * @param hardwareType The hardware type in the table
   * @return Table rows
   */
  public ArrayList<Row> getTableAllRowsData(RichTable rt, String hardwareType) {
    ArrayList<Row> allRows = null;
    String hwType = "";

    if (rt != null) {
      allRows = new ArrayList<Row>(0);
      CollectionModel model = (CollectionModel)rt.getValue();
      JUCtrlHierBinding treeBinding =  (JUCtrlHierBinding)model.getWrappedData();
      DCIteratorBinding dcIteratorBindings = treeBinding.getDCIteratorBinding();

      // getAllRowsInRange returns only the rows in the current range, not necessarily every row of
      // the iterator.
      Row rows[] = dcIteratorBindings.getAllRowsInRange();

      for (Row row : rows) {
        hwType = (row.getAttribute("Type")).toString();
        
        if (hardwareType.equals(hwType)) {
          allRows.add(row);
        }
      }
    }
    return allRows;
  }

  /**
   * Sets the agent target credentials
   *
   * @param bdaName BDA name
   * @param hostName Host name
   * @param hostAgentCredRef Credential reference
   */
  private void setHostAgentCredentials(String bdaName, String hostName, EMCredentialReference hostAgentCredRef) 
  {
    // Get the bda from the name
    BDADiscoveryAMImpl amImpl = getAmImpl();
    if (amImpl == null)
      return;

    // This uses the non-short-circuit & operator. With booleans the result is the same as with &&,
    // but both operands are always evaluated.
    if (bdaName != null  & hostName != null)  {
      // Set credentials
      amImpl.updateAgentCredentials(bdaName, hostName, hostAgentCredRef);
    }
  }

  /**
   * Sets Infiniband switch ILOM and SNMP credentials.
   *
   * @param bdaName BDA Name
   * @param siSwitchName SI Switch name
   * @param ibswitchIlomAPMonCredRef ILOM credentials reference
   * @param ibswitchSnmpAPMonCredential SNMP credentials
   */
  private void setSIIBSwitchCredentials(String bdaName, String siSwitchName, EMCredentialReference ibswitchIlomAPMonCredRef, EMCredential ibswitchSnmpAPMonCredential) 
  {
    // Get the bda from the name
    BDADiscoveryAMImpl amImpl = getAmImpl();
    if (amImpl == null)
      return;

    if (bdaName!=null && siSwitchName!=null) {
      // Set credentials
      amImpl.updateSIIBSwitchCredentials(bdaName, siSwitchName, ibswitchIlomAPMonCredRef, ibswitchSnmpAPMonCredential);
    }
  }

  /**
   * Updates and tests Infiniband switch ILOM credentials.
   *
   * @param bdaName BDA name
   * @param siSwitchName SI Switch name
   * @param ibswitchIlomAPMonCredRef ILOM credential reference
   * @param ibswitchSnmpAPMonCredential SNMP credentials
   * @return true if update/test was successful, false otherwise
   */
  private boolean updateAndTestSIIBSwitchCredentials(String bdaName, String siSwitchName,
    EMCredentialReference ibswitchIlomAPMonCredRef, EMCredential ibswitchSnmpAPMonCredential)
  {

    BDADiscoveryAMImpl amImpl = getAmImpl();
    if (amImpl == null) return false;
    if (bdaName!=null && siSwitchName!=null)
      return amImpl.updateAndTestSIIBSwCreds(bdaName, siSwitchName, ibswitchIlomAPMonCredRef, ibswitchSnmpAPMonCredential);
    return false;
  }

  /**
   * Sets the credentials for ILOM server(s) 
   *
   * @param bdaName BDA Name
   * @param siIlomName SI ILOM name
   * @param ilomServerCredRef Credentials reference
   */
  private void setSIIlomServerCredentials(String bdaName, String siIlomName, EMCredentialReference ilomServerCredRef)
  {
    BDADiscoveryAMImpl amImpl = getAmImpl();
    if (amImpl == null)
      return;

    if (bdaName != null && siIlomName != null) {
      // Set credentials
      amImpl.updateSIIlomCredentials(bdaName, siIlomName, ilomServerCredRef);
    }
  }

  /**
   * Updates and tests credentials for ILOM server(s)
   *
   * @param bdaName BDA Name
   * @param siIlomName SI ILOM name
   * @param ilomServerCredRef Credentials reference
   */
  private void updateAndTestSIIlomServerCredentials(String bdaName, String siIlomName, EMCredentialReference ilomServerCredRef) 
  {
    BDADiscoveryAMImpl amImpl = getAmImpl();
    if (amImpl == null) return;
    if (bdaName!=null && siIlomName !=null) {
      amImpl.updateAndTestSIIlomCredentials(bdaName, siIlomName, ilomServerCredRef);
    }
  }

  /**
   * Sets the credentials for PDU(s)
   *
   * @param bdaName BDA Name
   * @param siPduName SI PDU name
   * @param pduHttpMonCredRef HTTP credentials reference
   * @param pduSnmpMonCredentials SNMP credentials
   */
  private void setSIPduCredentials(String bdaName, String siPduName, EMCredentialReference pduHttpMonCredRef, EMCredential pduSnmpMonCredentials)
  {
    BDADiscoveryAMImpl amImpl = getAmImpl();
    if (amImpl == null)
      return;

    if (bdaName != null && siPduName != null) {
      amImpl.updateSIPduCredentials(bdaName, siPduName, pduHttpMonCredRef, pduSnmpMonCredentials);
    }
  }

  /**
   * Updates and tests credentials for PDU(s)
   *
   * @param bdaName BDA Name
   * @param siPduName SI PDU Name
   * @param pduHttpMonCredRef HTTP credentials reference
   * @param pduSnmpMonCredentials SNMP credentials
   */
  private void updateAndTestSIPduCredentials(String bdaName,
    String siPduName, EMCredentialReference pduHttpMonCredRef, EMCredential pduSnmpMonCredentials) 
  {
    BDADiscoveryAMImpl amImpl = getAmImpl();
    if (amImpl == null) return;

    if (bdaName != null && siPduName != null) {
      amImpl.updateAndTestSIPduCredentials(bdaName, siPduName, pduHttpMonCredRef, pduSnmpMonCredentials);
    }
  }

  /**
   * Sets the credentials for Ethernet Switch(s)
   *
   * @param bdaName BDA Name
   * @param siEthernetSwitchName SI Ethernet Switch Name
   * @param ciscoIosAPMonCredRef IOS credentials reference
   * @param ciscoSnmpAPMonCredentials SNMP credentials
   */
  private void setSIEthernetSwitchCredentials(String bdaName, String siEthernetSwitchName, EMCredentialReference ciscoIosAPMonCredRef, EMCredential ciscoSnmpAPMonCredentials)
  {
    BDADiscoveryAMImpl amImpl = getAmImpl();
    if (amImpl == null)
      return;

    if (bdaName != null && siEthernetSwitchName != null) {
      amImpl.updateSIEthernetSwitchCredentials(bdaName, siEthernetSwitchName, ciscoIosAPMonCredRef, ciscoSnmpAPMonCredentials);
    }
  }

  /**
   * Updates and tests credentials for Ethernet Switch(s)
   *
   * @param bdaName BDA Name
   * @param siEthernetSwitchName SI Ethernet Switch Name
   * @param ciscoIosAPMonCredRef IOS credentials reference
   * @param ciscoSnmpAPMonCredentials SNMP credentials
   */
  private void updateAndTestSIEthSwCredentials(String bdaName,
    String siEthernetSwitchName, EMCredentialReference ciscoIosAPMonCredRef, EMCredential ciscoSnmpAPMonCredentials)
 {
    BDADiscoveryAMImpl amImpl = getAmImpl();
    if (amImpl == null) return;

    if (bdaName!=null && siEthernetSwitchName !=null) {
      amImpl.updateAndTestSIEthSwCredentials(bdaName, siEthernetSwitchName, ciscoIosAPMonCredRef, ciscoSnmpAPMonCredentials);
    }
  }

  /**
   * Returns list of hosts as an array list
   *
   * @return ArrayList of BDAHost(s)
   */
  public ArrayList<BDAHost> getMonitoredHostsList()
  {
    ArrayList<BDAHost> hostList = new ArrayList<BDAHost>();
    BDADiscoveryAMImpl amImpl = getAmImpl();  
    if (amImpl != null)
      hostList = amImpl.getMonitoredHosts();
    return hostList;
  }

  /**
   * Returns list of Infinband SW appliances as an array list
   *
   * @return ArrayList of BDASIIBSwitchAP objects
   */
  public ArrayList<BDASIIBSwitchAP> getSiIBSwitchList() {
    ArrayList<BDASIIBSwitchAP> ibSwitchList = new ArrayList<BDASIIBSwitchAP>();
    BDADiscoveryAMImpl amImpl = getAmImpl();
    if (amImpl != null) {
      ibSwitchList = amImpl.getSIIBSwitchAPs();
    }
    return ibSwitchList;
  }

  /**
   * Returns list of ILOM Server appliances as an array list
   *
   * @return ArrayList of BDASIILOMServerAP objects
   */
  public ArrayList<BDASIILOMServerAP> getSiILOMServerList() {
    ArrayList<BDASIILOMServerAP> siILOMServerList = new ArrayList<BDASIILOMServerAP>();
    BDADiscoveryAMImpl amImpl = getAmImpl();
    if (amImpl != null) {
      siILOMServerList = amImpl.getSIILOMServerAPs();
    }
    return siILOMServerList;
  }

  /**
   * Returns list of PDU appliances as an array list
   *
   * @return ArrayList of BDASIPDU objects
   */
  public ArrayList<BDASIPDU> getSiPDUList() {
    ArrayList<BDASIPDU> siPDUList = new ArrayList<BDASIPDU>();
    BDADiscoveryAMImpl amImpl = getAmImpl();
    if (amImpl != null) {
      siPDUList = amImpl.getSIPDUs();
    }
    return siPDUList;
  }

  /**
   * Returns list of Ethernet Switches as an array list
   *
   * @return ArrayList of BDASIEthernetSwitchAP objects
   */
  public ArrayList<BDASIEthernetSwitchAP> getSiEthernetSwitchList() 
  {
    ArrayList<BDASIEthernetSwitchAP> siEthernetSwitchList = new ArrayList<BDASIEthernetSwitchAP>();
    BDADiscoveryAMImpl amImpl = getAmImpl();
    if (amImpl != null) {
      siEthernetSwitchList = amImpl.getSIEthernetSwitchAPs();
    }
    return siEthernetSwitchList;
  }

  /**
   * Set host agent credentials in the Credentials popup page.
   *
   * @param dialogEvent Dialog actions
   * @throws EMCredentialException
   */
  public void setHostAgentCredentialsSection(DialogEvent dialogEvent) 
    throws EMCredentialException
  {
    DialogEvent.Outcome outcome = dialogEvent.getOutcome();

    if (outcome == DialogEvent.Outcome.ok) {
      m_log.info("inside setHostAgentCredentialsSection..");
      // security context and credential services
      EMSecurityContext emSecurityContext = EMSecurityContext.getSecurityContext();
      EMCredentialService cs = EMSecurityContext.getCredentialService();

      try {

        boolean flag = false;
        String hostAgentCredGuid = persistCredentials(agentTargetsCredsSegmentBean);
        EMCredentialReference hostAgentCredRef = cs.getCredentialReference(hostAgentCredGuid);
        
        ArrayList<BDAHost> hostsList = null;
        if (setSelectedHostCreds) {
          hostsList = getHostTableSelectedRows(agentCredTable);
        } else {
          hostsList = getMonitoredHostsList();
        }

        if (hostsList != null) {
          for (BDAHost host : hostsList) {
            String bdaName = host.getBdaName();
            String hostName = host.getName();

            if (bdaName != null) {
              m_log.info("Setting host agent credentials for: " + hostName);
              setHostAgentCredentials(bdaName, hostName, hostAgentCredRef);
            }
          }
        }
      } catch(EMCredentialException e) {
        m_log.severe(e.getMessage());
        throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(
          e.getMessage()), new LocalizedMessage(e.getMessage()), (Throwable)e);
      } catch (Exception e) {
        m_log.severe(e.getMessage());
      }

      //Forcing the  table to refresh
      AdfUtil.addPartialTarget("emT:pc1");
    }
  }

  /**
   * Set Infiniband Switch ILOM credentials in the Credentials popup page.
   *
   * @param dialogEvent The event fired by the popup dialog
   * @throws EMCredentialException
   */
  public void setSIIBSwitchCredentialsSection(DialogEvent dialogEvent) 
    throws EMCredentialException 
  {
    DialogEvent.Outcome outcome = dialogEvent.getOutcome();

    if (outcome == DialogEvent.Outcome.ok) {
      EMSecurityContext emSecurityContext = EMSecurityContext.getSecurityContext();
      EMCredentialService cs = EMSecurityContext.getCredentialService();

      try {

        boolean flag = false;
        String ibSwitchIlomCredGuid = persistCredentials(ibswitchIlomAPMonCredsSegmentBean);

        EMCredentialReference ibSwitchIlomCredRef = cs.getCredentialReference(ibSwitchIlomCredGuid);
        // The SNMP credential is read from the region bean and not persisted here. It is passed to
        // the model together with the reference of the saved ILOM credential.
        EMCredential ibswitchSnmpAPMonCredential = ibswitchSnmpAPMonCredsBean.getCredential();

        ArrayList<BDASIIBSwitchAP> rows = null;
        if (setSelectedIBSwitchCreds) {
          rows = getSiIBSwitchTableSelectedRows(siIbSwitchCredTable);
        } else {
          rows = getSiIBSwitchList();
        }

        if (rows != null) {
          for (BDASIIBSwitchAP row : rows) {
            String bdaName = row.getBdaname();
            String siSwitchName = row.getTargetName();

            if (bdaName != null) {
              m_log.info("Call updateAndTestSIIBSwitchCredentials for: " + siSwitchName);
              updateAndTestSIIBSwitchCredentials(bdaName, siSwitchName, ibSwitchIlomCredRef, ibswitchSnmpAPMonCredential);
              m_log.info("Completed updateAndTestSIIBSwitchCredentials for: " + siSwitchName);
            }
          }
        }
      } catch(EMCredentialException e) {
        m_log.severe(e.getMessage());
        throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), new LocalizedMessage(e.getMessage()), (Throwable)e);
      } catch (Exception e) {
        m_log.severe(e.getMessage());
      }
  
      AdfUtil.addPartialTarget("emT:ibPc:ibt");  
    }
  }

  /**
   * Set ILOM Server credentials in the credentials pop up page.
   *
   * @param dialogEvent The event fired by the popup dialog
   * @throws EMCredentialException
   */
  public void setSIServerIlomCredentialsSection(DialogEvent dialogEvent)
    throws EMCredentialException 
  {
    DialogEvent.Outcome outcome = dialogEvent.getOutcome();

    if (outcome == DialogEvent.Outcome.ok) {
      EMSecurityContext emSecurityContext = EMSecurityContext.getSecurityContext();
      EMCredentialService cs = EMSecurityContext.getCredentialService();

      try {
        boolean flag = false;
        String ilomCredGuid = persistCredentials(serverIlomAPMonCredsSegmentBean);
        EMCredentialReference ilomServerCredRef = cs.getCredentialReference(ilomCredGuid);

        ArrayList<BDASIILOMServerAP> rows =  null;
        if (setSelectedIlomCreds) {
          rows = getSiILOMServerTableSelectedRows(siIlomCredTable);
        } else {
          rows = getSiILOMServerList();
        }

        if (rows != null) {
          for (BDASIILOMServerAP row : rows) {
            String bdaName = row.getBdaname();
            String siIlomName = row.getTargetName();
            if (bdaName != null) {
              m_log.info("Call updateAndTestSIIlomServerCredentials for: " + siIlomName);
              updateAndTestSIIlomServerCredentials(bdaName, siIlomName, ilomServerCredRef);
              m_log.info("Completed call updateAndTestSIIlomServerCredentials for: " + siIlomName);
            }
          }
        }
      } catch(EMCredentialException e) {
        m_log.severe(e.getMessage());
        throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), new LocalizedMessage(e.getMessage()), (Throwable)e);
      } catch (Exception e) {
        m_log.severe(e.getMessage());
      }
  
      AdfUtil.addPartialTarget("emT:ilomPc");  
    }
  }

  /**
   * Set the Pdu Credentials
   * @param dialogEvent
   * @throws EMCredentialException
   */
  public void setSIPduCredentialsSection(DialogEvent dialogEvent)
    throws EMCredentialException 
  {
    DialogEvent.Outcome outcome = dialogEvent.getOutcome();
    if (outcome == DialogEvent.Outcome.ok) {
      EMSecurityContext emSecurityContext = EMSecurityContext.getSecurityContext();
      EMCredentialService cs = EMSecurityContext.getCredentialService();

      try {

        boolean flag = false;
        m_log.info("Inside setSIPduCredentialsSection()..");
        String siPduCredGuid = persistCredentials(pduHttpMonCredsSegmentBean);
        EMCredentialReference pduHttpMonCredRef = cs.getCredentialReference(siPduCredGuid);
        EMCredential pduSnmpMonCredential = pduSnmpMonCredsBean.getCredential();
        ArrayList<BDASIPDU> rows =  null;
        if (setSelectedPduCreds) {
          rows = getSiPDUTableSelectedRows(siPduCredTable);
        } else {
          rows = getSiPDUList();
        }

        if (rows != null) {
          for (BDASIPDU row : rows) {
            String bdaName = row.getBdaname();
            String siPduName = row.getTargetName();
            if (bdaName != null) {
              m_log.info("Call updateAndTestSIPduCredentials for: " + siPduName);
              updateAndTestSIPduCredentials(bdaName, siPduName, pduHttpMonCredRef, pduSnmpMonCredential);
              m_log.info("Completed call updateAndTestSIPduCredentials for: " + siPduName);
            }
          }
        }
      } catch(EMCredentialException e) {
        m_log.severe(e.getMessage());
        throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), new LocalizedMessage(e.getMessage()), (Throwable)e);
      } catch (Exception e) {
        m_log.severe(e.getMessage());
      }
  
      AdfUtil.addPartialTarget("emT:pduPc");  
    }
  }

  /**
   * Set Cisco Switch credentials
   * @param dialogEvent
   * @throws EMCredentialException
   */
  public void setSICiscoSwitchCredentialsSection(DialogEvent dialogEvent) 
    throws EMCredentialException 
  {
    DialogEvent.Outcome outcome = dialogEvent.getOutcome();
    if (outcome == DialogEvent.Outcome.ok) {
      EMSecurityContext emSecurityContext = EMSecurityContext.getSecurityContext();
      EMCredentialService cs = EMSecurityContext.getCredentialService();

      try {
        boolean flag = false;
        m_log.info("Setting Cisco Switch credentials .. ");
        String siCiscoSwCredGuid = persistCredentials(ciscoIosAPMonCredsSegmentBean);
        EMCredentialReference ciscoIosAPMonCredRef = cs.getCredentialReference(siCiscoSwCredGuid);
        EMCredential ciscoSnmpAPMonCredential = ciscoSnmpAPMonCredsBean.getCredential();

        ArrayList<BDASIEthernetSwitchAP> rows =  null;
        if (setSelectedCiscoSwitchCreds) {
          rows = getSiEthernetSwTableSelectedRows(siEthernetSwitchCredTable);
        } else {
          rows = getSiEthernetSwitchList();
        }

        if (rows != null) {
          for (BDASIEthernetSwitchAP row : rows) {
            String bdaName = row.getBdaname();
            String siEthernetSwitchName = row.getTargetName();
            if (bdaName != null) {
              m_log.info("Call updateAndTestSIEthSwCredentials for: " + siEthernetSwitchName);
              updateAndTestSIEthSwCredentials(bdaName, siEthernetSwitchName, ciscoIosAPMonCredRef, ciscoSnmpAPMonCredential);
              m_log.info("Completed updateAndTestSIEthSwCredentials for: " + siEthernetSwitchName);
            }
          }
        }
      } catch(EMCredentialException e) {
        m_log.severe(e.getMessage());
        throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), new LocalizedMessage(e.getMessage()), (Throwable)e);
      } catch (Exception e) {
        m_log.severe(e.getMessage());
      }
      //Forcing the  table to refresh
      AdfUtil.addPartialTarget("emT:ethPc");  
    }
  }

  /**
   * Sets the Cloudera Manager Properties.
   *
   * @param dialogEvent 
   * @throws EMApplicationException
   */
  public void setClouderaManagerProperties(DialogEvent dialogEvent)
    throws EMApplicationException
  {
    DialogEvent.Outcome outcome = dialogEvent.getOutcome();
    BDADiscoveryAMImpl amImpl = getAmImpl();
    
    EMCredentialReference cmCredRef = null;

    try {
      String cmCredGuid = persistCredentials(getClouderaCredsBean());
      EMSecurityContext emSecurityContext = EMSecurityContext.getSecurityContext();
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      cmCredRef = cs.getCredentialReference(cmCredGuid);
      if (outcome == DialogEvent.Outcome.ok) {
        // oldClouderaUrl identifies the entry and clouderaUrl is its new value. Both were set by
        // showClouderaPopup.
        amImpl.updateClouderaManagerDetails(oldClouderaUrl, clouderaUrl, cmCredRef);
        clouderaCredsBean = null;
      }
    } catch(EMCredentialException e) {
      e.printStackTrace();
      throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), new LocalizedMessage(e.getMessage()), (Throwable)e);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Tests the credentials for a specified Cloudera manager by querying
   * its cluster list with HTTP basic authentication.
   * 
   * @param url URL of Cloudera manager
   * @param username Username of Cloudera manager
   * @param password Password of Cloudera manager
   * @return true if Cloudera manager login successful
   */
  public boolean isClouderaCredValid(String url, String username, String password) {
    String uri = url + "/api/v1/clusters";

    Client m_client = Client.create();
    m_client.addFilter(new HTTPBasicAuthFilter(username, password));
    WebResource webResource = m_client.resource(uri);

    ClientResponse response = webResource.type("application/json").get(ClientResponse.class);
    return response.getStatus() == 200;
  }

  /**
   * Sets the status of the type of item selected in the tree based
   * on prior status. If this is the first time the method has been
   * called, the selection type will be set to the specified type.
   * Otherwise, if the previous status does not equal the new status
   * it gets set to "Multiple".  If the previous status equals the
   * new status, don't change it.
   *
   * @param type
   */
  private void setSelectionTypeTo(SelectedItemsType type) {
    if (selectedItemsType.equals(SelectedItemsType.None)) {
      selectedItemsType = type;
    } else if (!selectedItemsType.equals(type)) {
      selectedItemsType = SelectedItemsType.Multiple;
    }
  }

  /**
   * This gets called when the selection changes in the tree.
   * It determines what type of item(s) are selected
   * (cluster, BDA, host, switch, etc...).
   *
   * @param event
   */
  public void setSelectionType(SelectionEvent event) {
    // Get the row keys for the selected items
    selectedItemsType = SelectedItemsType.None;
    RowKeySet rskSelectedRows = getHwComponentTree().getSelectedRowKeys();
    if (rskSelectedRows == null || rskSelectedRows.size() == 0) {
      return;
    }

    // Get the collection model for the selected row keys
    CollectionModel cm = (CollectionModel)getHwComponentTree().getValue();

    Iterator rskSelectedRowsItr = rskSelectedRows.iterator();
    
    while (rskSelectedRowsItr.hasNext()) {
      Object facesTreeRowKey = rskSelectedRowsItr.next();
      cm.setRowKey(facesTreeRowKey);
      JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)cm.getRowData();
      Key key = rowData.getRowKey();
      Object[] keyvals = key.getKeyValues();

      if (keyvals != null && keyvals.length > 0) {
        if (keyvals.length == 1) {
          // Cluster
          String clustername = (String)keyvals[0];
          if (clustername != null) {
            setSelectionTypeTo(SelectedItemsType.BigDataApplianceCluster);
          }
        } else if (keyvals.length == 2 ) {
          // Appliance
          String clustername = (String)keyvals[0];
          String appliancename = (String)keyvals[1];
          if (clustername != null && appliancename != null) {
            setSelectionTypeTo(SelectedItemsType.BigDataAppliance);
          }
        } else if (keyvals.length == 3 || keyvals.length == 4) {
          // Hardware component
          String clustername = (String)keyvals[0];
          String appliancename = (String)keyvals[1];
          String componentType = (String)keyvals[2];

          String componentname = null;
          if (keyvals.length == 4) {
            componentname = (String)keyvals[3];
          }

          if (clustername != null && appliancename != null && componentType != null) {
            // Now determine the type of hardware selected
            Row myRow = rowData.getRow();
            String type = (String)myRow.getAttribute("Type");

            // The hardware type is taken from the row's Type attribute, compared with exact
            // display strings. An unknown non-empty type leaves the selection type unchanged.
            if (type != null && !"".equals(type)) {
              if ("Oracle Engineered System KVM".equals(type)) {
                setSelectionTypeTo(SelectedItemsType.KVMSwitch);
              } else if ("Oracle Engineered System PDU".equals(type)) {
                setSelectionTypeTo(SelectedItemsType.PDU);
              } else if ("Oracle InfiniBand Switch".equals(type)) {
                setSelectionTypeTo(SelectedItemsType.IBSwitch);
              } else if ("Oracle Engineered System Cisco Switch".equals(type)) {
                setSelectionTypeTo(SelectedItemsType.CiscoSwitch);
              } else if ("Oracle Engineered System ILOM Server".equals(type)) {
                setSelectionTypeTo(SelectedItemsType.IlomServer);
              } else if ("Host".equals(type)) {
                setSelectionTypeTo(SelectedItemsType.Host);
              }

            } else {
              // An empty Type passes None. It becomes Multiple only if some other type was already
              // recorded.
              setSelectionTypeTo(SelectedItemsType.None);
            }
          }
        }
      }
    }
  }

  /**
   * Creates targets in OMS in a separate thread.
   */
  public void getCreateTargets()
  {    
     ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
     AdfUtil.invokeEL("#{data.oracle_sysman_bda_discovery_ui_bda_discovery_review_pagePageDef.longRunningProcess.execute}");

     // exceptionMessage is not cleared here, so a message from an earlier step can still mark this
     // step as FAILED unless the worker thread resets it.
     createTargets();

     ph.setValue(0);

     if (exceptionMessage == null) {
       ph.setCurrentMessage(msgBundle.getString("OPERATION_COMPLETED"));
       ph.setStatus(ProgressHandler.Status.COMPLETED);
     } else {
       ph.setCurrentMessage(exceptionMessage);
       ph.setStatus(ProgressHandler.Status.FAILED);
     }
  }

  /**
   * Creates targets in OMS using the discovered data.
   * Runs the work in a separate thread and waits for it to finish.
   *
   * @return null
   */
  protected String createTargets() 
  {
    if (amImpl == null)
      amImpl = getAmImpl();

    // The four booleans choose the phase that BdaDiscoveryThread runs. This call passes the fourth
    // (create targets). Software discovery passes the third, list Cloudera Managers the second and
    // hardware discovery the first.
    initializeBDAsThread = new Thread(new BdaDiscoveryThread(
                               EMSecurityContext.getSecurityContext(), 
                               this, false, false, false, true));
    initializeBDAsThread.start();
    try {
      // join makes the call synchronous. Interruption is only printed, and the method returns
      // without waiting any longer.
      initializeBDAsThread.join();
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Perform discovery on software targets in a separate thread.
   */
  public void getSoftwareDiscovery()
  {    
     ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
     AdfUtil.invokeEL("#{data.oracle_sysman_bda_discovery_ui_bda_discovery_cloudera_manager_pagePageDef.longRunningProcess.execute}");

     doSoftwareDiscovery();

     ph.setValue(0);
     
     if (exceptionMessage == null) {
       ph.setCurrentMessage(msgBundle.getString("OPERATION_COMPLETED"));
       ph.setStatus(ProgressHandler.Status.COMPLETED);
     } else {
       ph.setCurrentMessage(exceptionMessage);
       ph.setStatus(ProgressHandler.Status.FAILED);
     }
  }

  /**
   * Performs software discovery.
   * Runs the work in a separate thread and waits for it to finish.
   *
   * @return null
   */
  protected String doSoftwareDiscovery() 
  {
    if (amImpl == null)
      amImpl = getAmImpl();

    initializeBDAsThread = new Thread(new BdaDiscoveryThread(
                               EMSecurityContext.getSecurityContext(), 
                               this, false, false, true, false));
    initializeBDAsThread.start();
    try {
      initializeBDAsThread.join();
    } catch (InterruptedException e) {
      e.printStackTrace();
    }

    return null;
  }

/**
   * Perform discovery on hardware targets in a separate thread.
   */
  public void getHardwareDiscovery()
  {    
     ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
     AdfUtil.invokeEL("#{data.oracle_sysman_bda_discovery_ui_bda_discovery_host_pagePageDef.longRunningProcess.execute}");
     // Hardware discovery runs only when the host credential test passes. The test itself sets
     // exceptionMessage on failure.
     validateHostCreds();

     ph.setValue(0);
         
     if (exceptionMessage == null) {
       ph.setCurrentMessage(msgBundle.getString("OPERATION_COMPLETED"));
       ph.setStatus(ProgressHandler.Status.COMPLETED);
       
       // After success, both credential beans are dropped so that the next page visit rebuilds
       // them with current values.
       cmCredsBean = null;
       hostAgentCredsBean = null;
     } else {
       ph.setCurrentMessage(exceptionMessage);
       ph.setStatus(ProgressHandler.Status.FAILED);
     }
  }

  /**
   * Tests the host agent credentials and, if the test succeeds,
   * performs hardware discovery. On failure an exception message is set.
   */
  void validateHostCreds() 
  {
    try {
      EMCredentialReference hostAgentCredRef = 
        getHostAgentCredsBean().getCredentialReference();
      TestHostCredential thc = new TestHostCredential();
      TestHostCredsContext context = 
        new TestHostCredsContext("basic", "perl -e exit 0");
      EMCredential hostCreds = hostAgentCredRef.getCredential();
      EMTestResult etr = 
        thc.testCredential(hostAgentName, "host", hostCreds, context);
    
      if (etr.getExitCode() != 0) {
        exceptionMessage = msgBundle.getString("HOST_AGENT_CRED") + " - " + etr.getError();
      } else {
        doHardwareDiscovery();
      }
    } catch (EMCredentialException e) {
      e.printStackTrace();
      // getErrorCode is compared without a null check, so an exception that has no code throws
      // NullPointerException here.
      if (e.getErrorCode().equals("TargetNotFound")) {
        exceptionMessage = msgBundle.getString("HOST_NOT_FOUND");
      } else {
        exceptionMessage = e.getMessage(locale);
      }
    }
  } 

  /**
   * Performs hardware discovery.
   * Runs the work in a separate thread and waits for it to finish.
   *
   * @return null
   */
  protected String doHardwareDiscovery() 
  {
    // This is the only place that clears exceptionMessage before a run, so a stale failure from
    // hardware steps is reset only when hardware discovery starts.
    exceptionMessage =  null;
    if (amImpl == null)
      amImpl = getAmImpl();

    initializeBDAsThread = new Thread(new BdaDiscoveryThread(
                               EMSecurityContext.getSecurityContext(), 
                               this, true, false, false, false));
    initializeBDAsThread.start();
    try {
      initializeBDAsThread.join();
    } catch (InterruptedException e) {
      e.printStackTrace();
    }

    return null;
  }

  /**
   * Get list of Cloudera Managers present on the Big Data Cluster.
   */
  public void getListClouderaManagers()
  {    
     ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
     AdfUtil.invokeEL("#{data.oracle_sysman_bda_discovery_ui_bda_discovery_hardware_components_pagePageDef.longRunningProcess.execute}");
     validateHardwareCreds();

     ph.setValue(0);
         
     if (exceptionMessage == null) {
       ph.setCurrentMessage(msgBundle.getString("OPERATION_COMPLETED"));
       ph.setStatus(ProgressHandler.Status.COMPLETED);
     } else {
       ph.setCurrentMessage(exceptionMessage);
       ph.setStatus(ProgressHandler.Status.FAILED);
     }
  }

  /**
   * Checks that a user name has been provided for every ILOM, PDU,
   * Infiniband switch and Ethernet switch. If so, lists the Cloudera
   * Managers; otherwise sets an exception message naming the hardware
   * types that lack credentials.
   */
  void validateHardwareCreds() 
  {
    boolean allCredsProvided = true;
    boolean ilomCredsProvided = true;
    boolean pduCredsProvided = true;
    boolean ibswCredsProvided = true;
    boolean ethswCredsProvided = true;
    ArrayList<BDASIILOMServerAP> ilomRows =  null;

    if (setSelectedIlomCreds) {
      ilomRows = getSiILOMServerTableSelectedRows(siIlomCredTable);
    } else {
      ilomRows = getSiILOMServerList();
    }

    if (ilomRows != null) {
      for (BDASIILOMServerAP row : ilomRows) {
        String userName = row.getUsername();
        if (userName == null || userName.isEmpty()) {
          ilomCredsProvided = false;
          allCredsProvided = false;
          break;
        }
      }
    }

    ArrayList<BDASIPDU> pduRows = null;
    if (setSelectedPduCreds) {
      pduRows = getSiPDUTableSelectedRows(siPduCredTable);
      
    } else {
        pduRows = getSiPDUList();
    }

    if (pduRows != null) {
      for (BDASIPDU row : pduRows) {
        String userName = row.getUsername();
        if (userName == null || userName.isEmpty()) {
          pduCredsProvided = false;
          allCredsProvided = false;
          break;
        }
      }
    }

    ArrayList<BDASIIBSwitchAP> rows = null;
    if (setSelectedIBSwitchCreds) {
      rows = getSiIBSwitchTableSelectedRows(siIbSwitchCredTable);
    } else {
      rows = getSiIBSwitchList();
    }

    if (rows != null) {
      for (BDASIIBSwitchAP row : rows) {
        String userName = row.getUsername();
        if (userName == null || userName.isEmpty()) {
          ibswCredsProvided = false;
          allCredsProvided = false;
          break;
        }
      }
    }

    ArrayList<BDASIEthernetSwitchAP> ethRows = null;
    if (setSelectedCiscoSwitchCreds) {
      ethRows =  getSiEthernetSwTableSelectedRows(siEthernetSwitchCredTable);
    } else {
      ethRows = getSiEthernetSwitchList();
    }

    if (ethRows != null) {
      for(BDASIEthernetSwitchAP row : ethRows) {
        String userName = row.getUsername();
        if (userName == null || userName.isEmpty()) {
          ethswCredsProvided = false;
          allCredsProvided = false;
          break;
        }
      }
    }

    if (allCredsProvided) {
      doListClouderaManagers();
    } else {
      String iloms = "";
      String pdus = "";
      String switches = "";

      if (!ilomCredsProvided) 
       iloms = msgBundle.getString("ILOMS");

      if (!pduCredsProvided) 
        pdus = msgBundle.getString("PDUS");

      // IB switches and Ethernet switches share one message part, so the text does not say which
      // of the two lacks credentials.
      if (!ibswCredsProvided || !ethswCredsProvided) 
        switches = msgBundle.getString("IB_ETH_SWITCHES");
          
      // HW_MON_CRED_MSG receives three parts, and each part is empty when that kind has
      // credentials. For example, missing only PDUs gives ("", PDUS text, "").
      exceptionMessage = MessageFormat.format(msgBundle.getString("HW_MON_CRED_MSG"), iloms, pdus, switches);
    }
  } 

  /**
   * Get a list of Cloudera Managers.
   */
  protected String doListClouderaManagers() 
  {
    if (amImpl == null)
      amImpl = getAmImpl();

    initializeBDAsThread = new Thread(new BdaDiscoveryThread(
                               EMSecurityContext.getSecurityContext(), 
                               this, false, true, false, false));
    initializeBDAsThread.start();
    try {
      initializeBDAsThread.join();
    } catch (InterruptedException e) {
      e.printStackTrace();
    }

    return null;
  }

  /**
   * Sets the poll interval and refreshes the poll component.
   *
   * @param interval Poll interval
   */
  public synchronized void updatePollInterval(int interval)
  {
    pollInterval = interval;
    RequestContext adfContext = RequestContext.getCurrentInstance();
    adfContext.addPartialTarget(poll);
  }

  /**
   * Persists the specified credentials.
   *
   * @param segBean Credential segment bean
   * @return Credential GUID
   * @throws EMCredentialException
   * @throws SQLException
   * @throws NamingException
   */
  public static String persistCredentials(EMCredsSegmentBean segBean)
    throws EMCredentialException, SQLException, NamingException
  {
    EMSecurityContext emSecurityContext = EMSecurityContext.getSecurityContext();
    EMCredentialService cs = EMSecurityContext.getCredentialService();

    EMCredentialReference ref = segBean.getCredentialReference();

    Connection conn = EMSecurityContext.getConnection();
    String credGuid = cs.saveCredentialReference(conn, ref);

    conn.commit();
    return credGuid;
  }

  /**
   * Persists the monitoring credentials for the specified target.
   *
   * @param monitoringCredsRegionBean Monitoring credential region bean
   * @param targetName Target name
   * @param applianceType Target type
   * @throws EMCredentialException
   * @throws SQLException
   * @throws NamingException
   */
  public void persistMonitoringCreds(EMMonitoringCredsRegionBean monitoringCredsRegionBean, String targetName, String applianceType) 
    throws EMCredentialException, SQLException, NamingException {

    EMSecurityContext emSecurityContext = EMSecurityContext.getSecurityContext();
    Connection conn = EMSecurityContext.getConnection();
    EMCredentialService cs = EMSecurityContext.getCredentialService();
    EMCredential cred = monitoringCredsRegionBean.getCredential();
    cs.setMonitoringCredential(conn, targetName, applianceType, cred.getCredTypeName(), cred);
    conn.commit();
  }

  /**
   * Sets the values for message and credential type
   * depending on what credential type has been selected.
   */
  private void setCredentialRegionInfo()
  {
  
    if ("mitem1".equals(clickedButton)) {
      SelectedItemsType selectedItemsType = this.selectedItemsType;
      if (SelectedItemsType.Host.equals(this.selectedItemsType)) {
        // Set the credential region id, the credential type
        // the authenticating target type.
        credentialRegionInfo = new String[] { "bda_discovery_host_creds","HostCreds","host" };
        // Set the message.
        setCredentialRegionMessage(msgBundle.getString("PROVIDE_SELECTED_HOST_CRED"));

      } else {
        credentialRegionInfo = new String[] { "bda_discovery_host_creds","HostCreds","host" };
      }
    } else if ("mitem3".equals(clickedButton))   {
      // Set the credential region id, the credential type
      // the authenticating target type.
      credentialRegionInfo = new String[] { "bda_discovery_host_creds","HostCreds","host" };
      // Set the message.
      setCredentialRegionMessage(msgBundle.getString("PROVIDE_ALL_HOST_CRED"));
    } else {
      credentialRegionInfo = new String[] { "bda_discovery_host_creds","HostCreds","host" };
      setCredentialRegionMessage(msgBundle.getString("PROVIDE_SELECTED_HOST_CRED"));
    }
  }

  /**
   * Returns a credential segment bean.
   *
   * @return EMCredsSegmentBean
   * @throws Exception
   */
  public EMCredsSegmentBean getCredsBean() throws Exception {

    setCredsBean(null);
    setCredentialRegionInfo();
    String credType = credentialRegionInfo[1];

    if ("HostCreds".equals(credType)) {
      credsBean = getHardwareHostCredsBean();
    }
    return credsBean;
  }

  /**
   * Returns agent credential segment bean.
   *
   * @return EMCredsSegmentBean
   */
  public EMCredsSegmentBean getHostAgentCredsBean() {
    try {

      if (hostAgentCredsBean == null) {
  
        hostAgentCredsBean = EMCredentialObjectFactory.createCredsSegmentBean("bda_discovery_host_creds");

        hostAgentCredsBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
        hostAgentCredsBean.setTitle(null);
        hostAgentCredsBean.setInstruction(null);
        hostAgentCredsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        hostAgentCredsBean.setSearchByCredSet(false);
        hostAgentCredsBean.setStripeName("TARGETS");

        if (null != m_hostCredRef) {
          hostAgentCredsBean.setTarget(hostAgentName, "host");
        } else {
          hostAgentCredsBean.setTarget("", "host");
        }

        hostAgentCredsBean.setAuthenticatingTargetType("host");
        hostAgentCredsBean.setSupportedCredTypes(new String[] {"HostCreds"});
        hostAgentCredsBean.setPasswordVerificationAllowed(true);
        hostAgentCredsBean.setAlwaysSaveNewCred(true);
        // Hides the border between the data and buttons.
        hostAgentCredsBean.setShowBorder(false);
        hostAgentCredsBean.applyInputSettings();

        if (null != m_hostCredRef) {
          hostAgentCredsBean.setCredentialReference(m_hostCredRef, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        }

      } 

      if (isRefreshHostAgent()) {
        hostAgentCredsBean.setTarget(hostAgentName, "host");
        hostAgentCredsBean.applyInputSettings();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return hostAgentCredsBean;
  }

  /**
   * Returns a credential segment bean scoped to a host on this page.
   *
   * @return EMCredsSegmentBean
   */
  public EMCredsSegmentBean getHardwareHostCredsBean() {
    try {

      if (hardwareHostCredsBean == null) {
        hardwareHostCredsBean = 
          EMCredentialObjectFactory.createCredsSegmentBean("bda_discovery_host_creds");

        hardwareHostCredsBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
        hardwareHostCredsBean.setTitle(null);
        hardwareHostCredsBean.setInstruction(null);
        hardwareHostCredsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        hardwareHostCredsBean.setSearchByCredSet(false);
        hardwareHostCredsBean.setStripeName("TARGETS");
        hardwareHostCredsBean.setTarget(hostName, "host");
        hardwareHostCredsBean.setAuthenticatingTargetType("host");
        hardwareHostCredsBean.setSupportedCredTypes(new String[] {"HostCreds"});
        hardwareHostCredsBean.setPasswordVerificationAllowed(true);
        hardwareHostCredsBean.setAlwaysSaveNewCred(true);

        // Hides the border between the data and buttons.
        hardwareHostCredsBean.setShowBorder(false);
        hardwareHostCredsBean.applyInputSettings();

        if (null != tempCredRef) {
          hardwareHostCredsBean.setCredentialReference(tempCredRef, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        }
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
    return hardwareHostCredsBean;
  }

  /**
   * Determine if host credentials need to be refreshed.
   *
   * @return true if host credentials should be refreshed.
   */
  public boolean isRefreshHostAgent() {
    if ((null != hostAgentName) && (null != hostInput)
      && ((null == hostInput.getValue())
      || hostInput.getValue().toString().equals(hostAgentName))) {
      return false;
    }
    if (null == hostInput.getValue()) {
      hostAgentName = "";
    } else {
      hostAgentName = hostInput.getValue().toString();
    }
    return true;
  }

  /**
   * Returns a credential segment bean.
   *
   * @return EMCredsSegmentBean
   */
  public EMCredsSegmentBean getCmCredsBean() {
    try {
      if ((cmCredsBean == null)) {
        cmCredsBean = EMCredentialObjectFactory.createCredsSegmentBean("bda_discovery_cm_creds");
        cmCredsBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
        cmCredsBean.setTitle(null);
        cmCredsBean.setInstruction(null);
        cmCredsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        cmCredsBean.setSearchByCredSet(false);
        cmCredsBean.setStripeName("TARGETS");
        cmCredsBean.setTarget("", "oracle_hadoop_cluster");
        cmCredsBean.setAuthenticatingTargetType("oracle_hadoop_cluster");
        cmCredsBean.setSupportedCredTypes(new String[] { "AliasCredential" });
        cmCredsBean.setPasswordVerificationAllowed(true);
        cmCredsBean.setAlwaysSaveNewCred(true);
        cmCredsBean.setShowBorder(false);
        cmCredsBean.applyInputSettings();

        if (null != m_clouderaCredRef) {
          cmCredsBean.setCredentialReference(m_clouderaCredRef, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        }
      } 
    } catch (Exception e) {
        e.printStackTrace();
    }
    return cmCredsBean;
  }

  /**
   * Get credential segment bean for Cloudera Manager.
   *
   * @return EMCredsSegmentBean for Cloudera Manager.
   */
  public EMCredsSegmentBean getClouderaCredsBean() { 
    try {
      if (clouderaCredsBean == null) {
        clouderaCredsBean = EMCredentialObjectFactory.createCredsSegmentBean("bda_discovery_cm_creds");
        clouderaCredsBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
        clouderaCredsBean.setTitle(null);
        clouderaCredsBean.setInstruction(null);
        clouderaCredsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        clouderaCredsBean.setSearchByCredSet(false);
        clouderaCredsBean.setStripeName("TARGETS");
        clouderaCredsBean.setTarget("", "oracle_hadoop_cluster");
        clouderaCredsBean.setAuthenticatingTargetType("oracle_hadoop_cluster");
        clouderaCredsBean.setSupportedCredTypes(new String[] { "AliasCredential" });
        clouderaCredsBean.setPasswordVerificationAllowed(true);
        clouderaCredsBean.setAlwaysSaveNewCred(true);
        clouderaCredsBean.setShowBorder(false);
        clouderaCredsBean.applyInputSettings();

        if (null != tempCredRef) {
          clouderaCredsBean.setCredentialReference(tempCredRef, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        }
      } 
    } catch (Exception e) {
        e.printStackTrace();
    }
    return clouderaCredsBean;
  }

  /**
   * Get the BDADiscoveryAMImpl object associated with this page.
   *
   * @return The application module implementation
   */
  public BDADiscoveryAMImpl getAmImpl() {
    if (amImpl == null) {
      FacesContext fc = FacesContext.getCurrentInstance();
      ValueBinding vb = fc.getApplication().createValueBinding("#{data}");
      BindingContext bc = (BindingContext)vb.getValue(fc);
      DCDataControl dc = bc.findDataControl("BDADiscoveryAMDataControl");
      ApplicationModule am = (ApplicationModule)dc.getDataProvider();
      amImpl = (BDADiscoveryAMImpl)am;
    }
    return amImpl;
  }

  private AbstractTargetSelectorColumn createColumnFromProperty(
    TargetSelectorUIBean.TABLE_COLUMN col)
  {
    return new TargetSelectorColumn(col.getDisplayName(), col);
  }

  /**
   * This configures the single-select host picker with name and status columns, and limits the
   * search to the host target type.
   */
  public void prepareDiscoveryHostSelector(ActionEvent ae)
  {
    tgtSelUIBean = new TargetSelectorUIBean();
    tgtSelUIBean.setSingleSelect(true);
    tgtSelUIBean.setSimpleSearchFilters(1);

    String pageHeader = "Search and Select: Host";
    tgtSelUIBean.setPageHeader(pageHeader);
    List<AbstractTargetSelectorColumn> columns = Arrays.asList(createColumnFromProperty(TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME), 
        createColumnFromProperty(TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS));
    tgtSelUIBean.setColumns(columns);
    TargetSelectorSearchBean searchBean = new TargetSelectorSearchBean();
    ArrayList<String> types = new ArrayList<String>();
    types.add("host");
    
    searchBean.setTargetTypes(types);
    searchBean.setIncludeSimpleSearch(true);
    searchBean.setTargetTypesToChooseFrom(types);
    tgtSelUIBean.setSearchBean(searchBean);

    TargetSelectorUtils.setTargetSelectorParameters(tgtSelUIBean);
  }

  /**
   * The first selected target's host name goes into the host field. Calling getHostAgentCredsBean
   * then retargets the credential bean to that host.
   */
  public void returnFromDiscoveryHostSelector(ReturnEvent re)
  {
    TargetSelectorUIBean bean = (TargetSelectorUIBean)re.getReturnValue();

    if (bean == null) {
      return;
    }

    List<TargetSelectorTarget> targets = bean.getSelectedTargets();

    if ((targets != null) && (targets.size() > 0)) {
      TargetSelectorTarget target = targets.get(0);
      String hostname = target.getHostName();
      hostInput.resetValue();
      hostInput.setValue(hostname);
      AdfUtil.addPartialTarget(hostInput);    
      getHostAgentCredsBean();
    }
  }


  /**
   * Listener that listens to value changes in fields on the page.
   * This method is attached to an af:inputText field.
   * 
   * @param valueChangeEvent
   */
  public void valueChangeListener(ValueChangeEvent valueChangeEvent)
  {
    UIComponent comp = valueChangeEvent.getComponent();
    String id = comp.getId();
    // Set the new host in the ENCredential bean with the supported credential type
    if ("hostAgentNameId".equals(id)) {
      getHostAgentCredsBean();
    }
  }
  
  protected void resetAdfRichComponent() { }

  public void setHostInput(RichInputText hostInput) {
    this.hostInput = hostInput;
  }

  public RichInputText getHostInput() {
    return hostInput;
  }

  public void setRootPasswdInput(RichInputText rootPasswdInput) {
    this.rootPasswdInput = rootPasswdInput;
  }

  public RichInputText getRootPasswdInput() {
    return rootPasswdInput;
  }

  public void setIlomUserInput(RichInputText ilomUserInput) {
    this.ilomUserInput = ilomUserInput;
  }

  public RichInputText getIlomUserInput() {
    return ilomUserInput;
  }

  public void setIlomPasswdInput(RichInputText ilomPasswdInput) {
    this.ilomPasswdInput = ilomPasswdInput;
  }

  public RichInputText getIlomPasswdInput() {
    return ilomPasswdInput;
  }

  public void setSnmpCommunityStringInput(RichInputText snmpCommunityStringInput) {
    this.snmpCommunityStringInput = snmpCommunityStringInput;
  }

  public RichInputText getSnmpCommunityStringInput() {
    return snmpCommunityStringInput;
  }

  public RichTreeTable getHwComponentTree() {
    return hwComponentTree;
  }

  public void setHwComponentTree(RichTreeTable hwComponentTree) {
    this.hwComponentTree = hwComponentTree;
  }

  public void setSelectedItemsType(SelectedItemsType selectedItemsType) {
    this.selectedItemsType = selectedItemsType;
  }

  public SelectedItemsType getSelectedItemsType() {
    return selectedItemsType;
  }

  public void setCredentialRegionInfo(String[] credentialRegionInfo) {
    this.credentialRegionInfo = credentialRegionInfo;
  }

  public String[] getCredentialRegionInfo() {
    return credentialRegionInfo;
  }

  public void setClickedButton(String clickedButton) {
    this.clickedButton = clickedButton;
  }

  public String getClickedButton() {
    return clickedButton;
  }

  public void setCredsBean(EMCredsSegmentBean credsBean) {
    this.credsBean = credsBean;
  }

  public void setCredentialRegionMessage(String credentialRegionMessage) {
    this.credentialRegionMessage = credentialRegionMessage;
  }

  public String getCredentialRegionMessage() {
    return credentialRegionMessage;
  }

  public void setCredentialPopup(RichPopup credentialPopup) {
    this.credentialPopup = credentialPopup;
  }

  public RichPopup getCredentialPopup() {
    return credentialPopup;
  }

  public void setAmImpl(BDADiscoveryAMImpl amImpl) {
    this.amImpl = amImpl;
  }

  /**
   * Sets the map of selected PDUs.  
   *
   * @param selectedPDUs Map of selected PDUs
   */
  public void setSelectedPDUs(Map<String, Map<String, Map<String, String>>> selectedPDUs) {
    this.selectedPDUs = selectedPDUs;
  }

  public void setHostAgentCredsBean(EMCredsSegmentBean hostAgentCredsBean) {
    this.hostAgentCredsBean = hostAgentCredsBean;
  }

  /**
   * Return a map of selected PDUs.
   *
   * @return Map
   */
  public Map getSelectedPDUs() {
    return this.selectedPDUs;
  }

  /**
   * Set the hashmap of selected Cisco Switches.
   * @param selectedCiscoSwitches
   */
  public void setSelectedCiscoSwitches(Map selectedCiscoSwitches) {
    this.selectedCiscoSwitches = selectedCiscoSwitches;
  }

  /**
   * Return the map of selected Cisco Switches
   * @return Map
   */
  public Map getSelectedCiscoSwitches() {
    return selectedCiscoSwitches;
  }

  /**
   * Sets the map of selected hosts.  
   *
   * @param selectedHosts Map of BDA names and host name lists
   */
  public void setSelectedHosts(Map selectedHosts) {
    this.selectedHosts = selectedHosts;
  }

  /**
   * Returns a Map of selected Hosts for this Cluster or BDA
   * @return Map of selected hosts
   */
  public Map getSelectedHosts() {
    return selectedHosts;
  }

  /**
   * Sets the map of selected IB Switches.  
   *
   * @param selectedIBSwitches Map of selected IB switches
   */
  public void setSelectedIBSwitches(Map selectedIBSwitches) {
    this.selectedIBSwitches = selectedIBSwitches;
  }

  /**
   * Return the selected Infiniband switches.
   * 
   * @return Map
   */
  public Map getSelectedIBSwitches() {
    return selectedIBSwitches;
  }

  /**
   * Set the hashmap of ILOM servers. 
   * @param selectedIlomServers
   */
  public void setSelectedIlomServers(Map selectedIlomServers) {
    this.selectedIlomServers = selectedIlomServers;
  }

  /**
   * Get the hashMap of selected ILOM servers
   * @return Map
   */
  public Map getSelectedIlomServers() {
    return selectedIlomServers;
  }

  /**
   * Set hardware discovery progress bar model
   * @param hwDiscProgressBarModel  A DefaultBoundedRangeModel
   */
  public void setHwDiscProgressBarModel(
    DefaultBoundedRangeModel hwDiscProgressBarModel) {
    this.hwDiscProgressBarModel = hwDiscProgressBarModel;
  }

  /**
   * Gets hardware discovery progress bar model
   * @return DefaultBoundedRangeModel
   */
  public DefaultBoundedRangeModel getHwDiscProgressBarModel() {
    if (hwDiscProgressBarModel == null) {
      hwDiscProgressBarModel = new DefaultBoundedRangeModel();
    }

    return hwDiscProgressBarModel;
  }

  /**
   * Set Cloudera Manager progress bar model
   * @param clouderaManagerProgressBarModel  A DefaultBoundedRangeModel
   */
  public void setClouderaManagerProgressBarModel(
    DefaultBoundedRangeModel clouderaManagerProgressBarModel) {
    this.clouderaManagerProgressBarModel = clouderaManagerProgressBarModel;
  }

  /**
   * Gets Cloudera Manager progress bar model
   * @return DefaultBoundedRangeModel
   */
  public DefaultBoundedRangeModel getClouderaManagerProgressBarModel() {
    if (clouderaManagerProgressBarModel == null) {
      clouderaManagerProgressBarModel = new DefaultBoundedRangeModel();
    }

    return clouderaManagerProgressBarModel;
  }

  /**
   * Set poll interval
   * @param pollInterval
   */
  public void setPollInterval(int pollInterval) {
    this.pollInterval = pollInterval;
  }

  /**
   * Get poll interval
   * @return
   */
  public int getPollInterval() {
    return pollInterval;
  }

  /**
   * Set Rich Poll
   * @param poll
   */
  public void setPoll(RichPoll poll) {
    this.poll = poll;
  }

  /**
   * Get Rich Poll
   * @return
   */
  public RichPoll getPoll() {
    return poll;
  }

  /**
   * Set command button to go to the next page
   * @param gotoNext
   */
  public void setGotoNext(RichCommandButton gotoNext) {
    this.gotoNext = gotoNext;
  }

  /**
   * Get command button to go to the next page
   * @return
   */
  public RichCommandButton getGotoNext() {
    return gotoNext;
  }

  /**
   * Set exception message.
   * @param exceptionMessage
   */
  public void setExceptionMessage(String exceptionMessage) {
    this.exceptionMessage = exceptionMessage;
  }

  /**
   * Get exception message.
   * @return String
   */
  public String getExceptionMessage() {
    return exceptionMessage;
  }

  /**
   * Set software discovery progress bar model
   * @param swDiscProgressBarModel  A DefaultBoundedRangeModel
   */
  public void setSwDiscProgressBarModel(
    DefaultBoundedRangeModel swDiscProgressBarModel) {
    this.swDiscProgressBarModel = swDiscProgressBarModel;
  }

  /**
   * Gets software discovery progress bar model
   * @return DefaultBoundedRangeModel
   */
  public DefaultBoundedRangeModel getSwDiscProgressBarModel() {
    if (swDiscProgressBarModel == null) {
      swDiscProgressBarModel = new DefaultBoundedRangeModel();
    }

    return swDiscProgressBarModel;
  }

  /**
   * Set create targets progress model
   * @param createTargetsProgressModel
   */
  public void setCreateTargetsProgressModel(
    DefaultBoundedRangeModel createTargetsProgressModel) {
    this.createTargetsProgressModel = createTargetsProgressModel;
  }

  /**
   * Gets create targets progress model
   * @return DefaultBoundedRangeModel
   */
  public DefaultBoundedRangeModel getCreateTargetsProgressModel() {
    if (createTargetsProgressModel == null) {
      createTargetsProgressModel = new DefaultBoundedRangeModel();
    }

    return createTargetsProgressModel;
  }

  /**
   * Sets command button to go to the confirmation
   * page from the created targets page.
   * @param gotoConfirmationPage
   */
  public void setGotoConfirmationPage(RichCommandButton gotoConfirmationPage) {
    this.gotoConfirmationPage = gotoConfirmationPage;
  }

  /**
   * Gets command button to go to the confirmation
   * page from the created targets page.
   * @return
   */
  public RichCommandButton getGotoConfirmationPage() {
    return gotoConfirmationPage;
  }

  /**
   * Check if every jobtracker has discovery status 2.
   *
   * @param hadoop
   */
  public boolean checkJobTracker(HadoopCluster hadoop) {
    BDAMapReduce mapred = hadoop.getMapReduce();
    List<BDAJobTracker> jobtrackers = mapred.getJobTrackers();
    for (BDAJobTracker jobtracker:jobtrackers) {
      if (jobtracker.getDiscoveryStatus() != 2) {
        return false;     
      }
    }
    return true;
  }

  /**
   * Check if every tasktracker has discovery status 2.
   *
   * @param hadoop
   */
  public boolean checkTaskTracker(HadoopCluster hadoop) {
    BDAMapReduce mapred = hadoop.getMapReduce();
    List<BDATaskTracker> tasktrackers = mapred.getTaskTrackers();
    for (BDATaskTracker tasktracker:tasktrackers) {
      if (tasktracker.getDiscoveryStatus() != 2) {
        return false;     
      }
    }
    return true;
  }

  /**
   * Check if every resource manager has discovery status 2.
   *
   * @param hadoop
   */
   public boolean checkResourceMgr(HadoopCluster hadoop) {
     BDAMapReduce2 yarn = hadoop.getYarn();
     List<BDAResourceManager> resournceManagers = yarn.getResourceManagers();
     for (BDAResourceManager rm:resournceManagers) {
       if (rm.getDiscoveryStatus() != 2) {
         return false;
       }
     }
     return true;
  }

  /**
   * Check if the job history server is absent or has discovery status 2.
   *
   * @param hadoop
   */
  public boolean checkHistoryServer(HadoopCluster hadoop) {
    if (hadoop.getYarn().getJobHistoryServer() == null ) {
      return true;
    } else if (hadoop.getYarn().getJobHistoryServer().getDiscoveryStatus() == 2) {
      return true;
    }
    return false;
  }

  /**
   * Check if every nodemanager has discovery status 2.
   *
   * @param hadoop
   */
  public boolean checkNodeMgr(HadoopCluster hadoop) {
    BDAMapReduce2 mapred = hadoop.getYarn();
    List<BDANodeManager> nodeManagers = mapred.getNodeManagers();
    for (BDANodeManager nodeManager:nodeManagers) {
      if (nodeManager.getDiscoveryStatus() != 2) {
        return false;
      }
    }
    return true;
  }

  /**
   * Check if every namenode has discovery status 2.
   *
   * @param hadoop
   */
  public boolean checkNameNode(HadoopCluster hadoop) {
    // The list is fetched before the null check, but the null check still protects the loop.
    List<BDANameNode> nameNodes = hadoop.getHdfs().getNameNodes();
    if (hadoop.getHdfs().getNameNodes() == null) {
      return true;
    }
    for (BDANameNode nameNode:nameNodes) {
      if (nameNode.getDiscoveryStatus() != 2) {
        return false;
      }
    }

    return true;
  }

  /**
   * Check if the secondary namenode is absent or has discovery status 2.
   *
   * @param hadoop
   */
  public boolean checkSecNameNode(HadoopCluster hadoop) {
    if (hadoop.getHdfs().getSecNameNode() == null) {
      return true;
    } else if (hadoop.getHdfs().getSecNameNode().getDiscoveryStatus() == 2) {
      return true;
    }
    return false;
  }

  /**
   * Check if every datanode has discovery status 2.
   *
   * @param hadoop
   */
  public boolean checkDataNode(HadoopCluster hadoop) {
    BDAHdfs hdfs = hadoop.getHdfs();
    List<BDADataNode> datanodes = hdfs.getDataNodes();
    for (BDADataNode datanode:datanodes) {
      if (datanode.getDiscoveryStatus() != 2) {
        return false;
      }
    }
    return true;
  }

  /**
   * Check if every failover controller has discovery status 2.
   *
   * @param hadoop
   */
  public boolean checkFailover(HadoopCluster hadoop) {
    BDAHdfs hdfs = hadoop.getHdfs();
    List<BDAFailoverController> ctls = hdfs.getFailoverController();
    for (BDAFailoverController ctl:ctls) {
      if (ctl.getDiscoveryStatus() != 2) {
        return false;
      }
    }
    return true;
  }

  /**
   * Check if the hdfs balancer is absent or has discovery status 2.
   *
   * @param hadoop
   */
  public boolean checkBalancer(HadoopCluster hadoop) {
    if (hadoop.getHdfs().getHdfsBalancer() == null) {
      return true;
    } else if (hadoop.getHdfs().getHdfsBalancer().getDiscoveryStatus() == 2) {
      return true;
    }
    return false;
  }

  /**
   * Check if every journalnode has discovery status 2.
   *
   * @param hadoop
   */
  public boolean checkJournalNode(HadoopCluster hadoop) {
    BDAHdfs hdfs = hadoop.getHdfs();
    List<BDAJournalNode> BDAJournalNodes = hdfs.getJournalNodes();
    for (BDAJournalNode journalNode:BDAJournalNodes) {
      if (journalNode.getDiscoveryStatus() != 2) {
        return false;
      }
    }
    return true;
  }

  /**
   * Check if every zookeeper server has discovery status 2.
   *
   * @param hadoop
   */
  public boolean checkZooKeeperServer(HadoopCluster hadoop) {
    BDAZooKeeper zooKeeper =  hadoop.getZooKeeper();
    List<BDAZooKeeperServer> zooKeeperServers = zooKeeper.getZooKeeperServers();
    for (BDAZooKeeperServer zooKeeperServer:zooKeeperServers) {
      if (zooKeeperServer.getDiscoveryStatus() != 2) {
        return false;
      }
    }
    return true;
  }

  /**
   * Check if MapReduce is absent, or it and its jobtrackers and
   * tasktrackers all have discovery status 2.
   *
   * @param hadoop
   */
  public boolean checkMapReduce1(HadoopCluster hadoop) {
    if (hadoop.getMapReduce() == null) {
      return true;
    } else if (hadoop.getMapReduce().getDiscoveryStatus() == 2
                && checkJobTracker(hadoop) && checkTaskTracker(hadoop)) {
      return true;
    }
    return false;
  }

  /**
   * Check if HDFS is absent, or it and all its roles have discovery status 2.
   *
   * @param hadoop
   */
  public boolean checkHDFS(HadoopCluster hadoop) {
    if (hadoop.getHdfs() == null) {
      return true;
    } else if (hadoop.getHdfs().getDiscoveryStatus() == 2
                && checkNameNode(hadoop) && checkSecNameNode(hadoop) &&
                checkDataNode(hadoop) && checkFailover(hadoop) &&
                checkBalancer(hadoop) && checkJournalNode(hadoop)) {
      return true;
    }
    return false; 
  }
 
  /**
   * Check if YARN is absent, or it and all its roles have discovery status 2.
   *
   * @param hadoop
   */
  public boolean checkYarn(HadoopCluster hadoop) {
    if (hadoop.getYarn() == null) {
      return true;
    } else if (hadoop.getYarn().getDiscoveryStatus() == 2
                && checkResourceMgr(hadoop) && checkHistoryServer(hadoop) && checkNodeMgr(hadoop)) {
      return true;
    }
    return false;
  }

  /**
   * Check if ZooKeeper is absent, or it and its servers have discovery status 2.
   *
   * @param hadoop
   */
  public boolean checkZooKeeper(HadoopCluster hadoop) {
    if (hadoop.getZooKeeper() == null) {
      return true;
    } else if (hadoop.getZooKeeper().getDiscoveryStatus() == 2
                && checkZooKeeperServer(hadoop)) {
      return true;
    }
    return false;
  }

  /**
   * Sorts the discovered Hadoop clusters into new, existing, modified
   * and deleted lists according to their discovery status.
   */
  public void populateValues() {

    // The application module is looked up again instead of through getAmImpl, so the amImpl cache
    // is not filled here.
    FacesContext fc = FacesContext.getCurrentInstance();
    ValueBinding vb = fc.getApplication().createValueBinding("#{data}");
    BindingContext bc = (BindingContext)vb.getValue(fc);
    DCDataControl dc = bc.findDataControl("BDADiscoveryAMDataControl");
    ApplicationModule am = (ApplicationModule)dc.getDataProvider();
    BDADiscoveryAMImpl service =  (BDADiscoveryAMImpl)am;

    List<HadoopCluster> hadoops = service.getHadoops();
    if (hadoops != null) {
      for (HadoopCluster hadoop:hadoops) {
        int discoveryStatus = hadoop.getDiscoveryStatus();
        switch (discoveryStatus) {
          case 1:
            //Set the Hadoop cluster name in New Hadoop Clusters
            if (this.newHadoopClusters == null || this.newHadoopClusters.isEmpty()) {
              this.newHadoopClusters = hadoop.getName();
            }
            //Concatenate the other Hadoop cluster names under New Hadoop Clusters
            else this.newHadoopClusters = newHadoopClusters + ", " + hadoop.getName();
            this.newHadoopClusterVisibility = true;
            break;
          case 2:
            if (checkMapReduce1(hadoop) && checkHDFS(hadoop) &&
                checkYarn(hadoop) && checkZooKeeper(hadoop)) {
              if (this.existingHadoopClusters == null || this.existingHadoopClusters.isEmpty()) {
                this.existingHadoopClusters = hadoop.getName();
              }
              else  this.existingHadoopClusters = existingHadoopClusters + "," + hadoop.getName();
              this.existingHadoopClusterVisibility = true;
            } else {
              if (this.modifiedHadoopClusters == null || this.modifiedHadoopClusters.isEmpty()) {
                this.modifiedHadoopClusters = hadoop.getName();
              }
              else this.modifiedHadoopClusters = modifiedHadoopClusters + "," + hadoop.getName(); 
              this.modifiedHadoopClusterVisibility = true;
            }
            break;
          case 3:
            if (this.deletedHadoopClusters == null || this.deletedHadoopClusters.isEmpty()) {
              this.deletedHadoopClusters = hadoop.getName();
            }
            else this.deletedHadoopClusters = deletedHadoopClusters + "," + hadoop.getName(); 
            this.deletedHadoopClusterVisibility = true;
            break;
          case 4:
            if (this.modifiedHadoopClusters == null || this.modifiedHadoopClusters.isEmpty()) {
              this.modifiedHadoopClusters = hadoop.getName();
            }
            else this.modifiedHadoopClusters = modifiedHadoopClusters + "," + hadoop.getName(); 
            this.modifiedHadoopClusterVisibility = true;
            break;
          default:
            break;
        }
      }
    }
  }

}
