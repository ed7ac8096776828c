/*
 * Drives a two-step wizard that creates a virtual target. Step one collects the name, the host
 * names and the port mode, and step two collects the server or cluster target. The page reads and
 * writes the fields below through their getters and setters. processStep checks each step and
 * copies its values into the model's VirtualTargetBean, and doSubmitAction saves the model and
 * builds the result message. The port and target mode flags are taken from a source bean only when
 * getVtBean first runs with a like-name set.
 */
package oracle.sysman.as.wlsc.ui.view.env.vt;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;
import javax.management.ObjectName;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.as.wlsc.model.cvo.env.vt.VirtualTargetBean;
import oracle.sysman.as.wlsc.model.env.vt.VirtualTargetCreateModel;
import oracle.sysman.as.wlsc.model.env.vt.VirtualTargetUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseTrainViewBean;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.SDKUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.ChangeCenterHelpUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.sdk.model.mas.WLTransientTargetProvider;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

import org.apache.commons.lang.StringUtils;

public class VirtualTargetCreateView extends BaseTrainViewBean
{

  private static final Logger LOG = Logger.getLogger(VirtualTargetCreateView.class);
  /**
   * Step numbers that getStepDisplayName and processStep switch on; any other step gets an empty
   * title and no processing.
   */
  private static final int HOSTS_STEP = 1;
  private static final int TARGETS_STEP = 2;
  /**
   * Client id that getSelectedHostNameFromTable uses to find the host table and read its selected
   * row.
   */
  private static final String HOSTS_TABLE_ID = "emT:pcl1:t1";
  private static final String LP_MSG_BUNDLE = "oracle.sysman.as.wlsc.model.rsc.env.vt.VirtualTargetMsg";
  // step 1
  private UIComponent m_hostNameTableComp;
  /**
   * Stays null until addHostName runs or getHostNames finds hosts in the model; rows may hold
   * blank names, which getHostNamesList drops.
   */
  private List<HostNameInfo> m_hostNames = null;
  private String m_selectedHostName = null;
  private String m_vtName;
  /**
   * Colon-separated names already in use, checked by vtNameExists; if this is still null when the
   * hosts step is processed, split throws and processStep returns false through its catch block.
   */
  private String m_existingVtNames;
  // step 2
  //targets
  private ObjectName m_selectedServerObjName = null;
  private ObjectName m_selectedClusterObjName = null;
  /**
   * Mode flags default to explicit port and cluster target, and getVtBean overwrites them in
   * create-like mode.
   */
  private boolean m_useExplicitPort = true;
  private boolean m_usePortOffset = false;
  /**
   * processStep reads only this flag to choose between server and cluster; isUseServerTgt forces
   * it true when the last getClusters call found no clusters.
   */
  private boolean m_useServerTgt = false;
  private boolean m_useClusterTgt = true;
  /**
   * Set as a side effect of getClusters, so isClustersEnabled, isUseClusterTgt and isUseServerTgt
   * reflect the last getClusters call; false before that call.
   */
  private boolean m_domainHasClusters;
  private UIComponent m_targetsRegionUIComponent = null;
  private List<SelectItem> m_selectedTargets = null;

  /**
   * Filled on the first getVtBean call; later calls return the same bean even if m_likeVtName
   * changes afterwards.
   */
  VirtualTargetBean m_vtBean = null;
  private boolean m_createLike = false;
  private String m_likeVtName;
  
  public VirtualTargetCreateView()
  {
    setEnablePlusOne(false);
  }

  /**
   * Appends a blank row, creating the list on first use, then adds the table as a partial target
   * so the new row is re-rendered.
   */
  public void addHostName(ActionEvent event)
  {
    if (m_hostNames == null) {
        m_hostNames = new ArrayList<HostNameInfo>();
      }

      m_hostNames.add(new HostNameInfo(""));

      AdfUtil.addPartialTarget(m_hostNameTableComp);

    }    
  /**
   * Removes the first row whose name equals the selected row's name; when several rows share that
   * name, such as two blank rows, the first match is removed, which may not be the selected one.
   */
  public void deleteHostName(ActionEvent event)
  {

    if (m_hostNames != null) {
      m_selectedHostName = getSelectedHostNameFromTable();
      for (int i = 0; i < m_hostNames.size(); i++) {
        HostNameInfo h = m_hostNames.get(i);
        if (h.getName().equals(m_selectedHostName)) {
          // Breaking straight after the removal keeps the index loop from running over the shifted
          // elements.
          m_hostNames.remove(h);
          break;
        }
      }
    }

    AdfUtil.addPartialTarget(m_hostNameTableComp);
  }

  @Override
  public String getMsgResourceClassName()
  {
    return LP_MSG_BUNDLE;
  }

  @Override
  protected String getErrorMessage()
  {
    return MessageUtils.getLocalizedMessage(LP_MSG_BUNDLE, "VIRTUAL_TARGET_CREATE_FAILURE");
  }

  @Override
  public String getModelBeanName()
  {
    return "pageFlowScope.as_wlsc_model_env_vt_VirtualTargetCreateModel";
  }

  public String getProcessName()
  {
    return MessageUtils.getLocalizedMessage(LP_MSG_BUNDLE, "CREATE_VIRTUAL_TARGET_TITLE");
  }

  /**
   * Also forwards the name to the model when getModel returns one; with no model only the local
   * field changes.
   */
  public void setVtName(String m_vtName)
  {
    this.m_vtName = m_vtName;
    VirtualTargetCreateModel model = (VirtualTargetCreateModel) getModel();
    if (model != null)
      model.setVtName(m_vtName);
  }
  
  public void setExistingVtNames(String existingVtNames)
  {
    m_existingVtNames = existingVtNames;
  }
  
  /**
   * Exact, case-sensitive match against each colon-separated token; with "vt1:vt2", "vt2" matches
   * but "VT2" does not, and a null name never matches.
   */
  private boolean vtNameExists(String vtName)
  {
    // tokenize on :
    String[] existingVtNames = m_existingVtNames.split(":");
    for(String name : existingVtNames)
    {
      if(name.equals(vtName))
        return true;
    }
    return false;
  }

  public String getVtName()
  {
    return m_vtName;
  }


  public void setSelectedHostName(String m_selectedHostName)
  {
    this.m_selectedHostName = m_selectedHostName;
  }

  public String getSelectedHostName()
  {
    return m_selectedHostName;
  }

  public void setHostNameTableComp(UIComponent hostNameTableComp)
  {
    m_hostNameTableComp = hostNameTableComp;
  }

  public UIComponent getHostNameTableComp()
  {
    return m_hostNameTableComp;
  }

  @Override
  protected String getStepDisplayName(int step)
  {
    if (step == HOSTS_STEP)
      return getLocalizedMessage("VIRTUAL_TARGET_CREATE_STEP1_TITLE");
    else if (step == TARGETS_STEP)
      return getLocalizedMessage("VIRTUAL_TARGET_CREATE_STEP2_TITLE");
    else
      return "";
  }

  /**
   * Validates and copies the page state for the given step into the model's bean, returning false
   * on any failed check; errors are shown as faces messages.
   */
  @Override
  protected boolean processStep(int currentStep)
  {
    // do one time copying of user entered data to the bean
    boolean success = true;
    VirtualTargetCreateModel model = (VirtualTargetCreateModel) getModel();
    VirtualTargetBean vtBean = model.getVirtualTargetBean();
    try
    {
      switch (currentStep) {
      case HOSTS_STEP:
        // check if duplicate vt name
        if(vtNameExists(m_vtName)){
          // give message and return
          String msg = getLocalizedMessage("WIZARD_VT_NAME_VALIDATION");
          GeneralViewUtils.addFaceMessage(null, msg,null,FacesMessage.SEVERITY_ERROR);
          return false;
        }
        
        vtBean.setName(m_vtName);

        // Blank rows are dropped, and when no non-blank name remains the bean keeps the host list
        // it already had rather than being cleared.
        List<String> hostNamesList = getHostNamesList();
        if (hostNamesList != null && hostNamesList.size() > 0) {
          vtBean.setHosts(hostNamesList);
        }
        
        // An empty prefix passes; a non-empty one must begin with "/", so "app" fails and "/app"
        // passes.
        if(!SDKUtil.isEmpty(vtBean.getUriPrefix()) && !"/".equals(vtBean.getUriPrefix().substring(0, 1))) {
          // add face message for uri
          String msg = getLocalizedMessage("URI_VALIDATION");
          GeneralViewUtils.addFaceMessage(null, msg,null,FacesMessage.SEVERITY_ERROR);          
          return false;
        }

            // The choice rests on m_useExplicitPort alone, since m_usePortOffset is not read here;
            // the unused mode is reset to 0, so at most one of port and offset stays non-zero.
            if (m_useExplicitPort) {
              vtBean.setPortOffset(0);
            } else {
              vtBean.setExplicitPort(0);
            }
            break;
          case TARGETS_STEP:
            // The server selection is used when m_useServerTgt is set, otherwise the cluster
            // selection; a null choice puts an error on the "emT:r1" component.
            ObjectName targetObjName = null;
            if (m_useServerTgt)
              targetObjName = m_selectedServerObjName;
            else
              targetObjName = m_selectedClusterObjName;
            if(targetObjName == null)
            {
                String msg = getLocalizedMessage("TARGETS_VALIDATION");

                // add face message for table
                GeneralViewUtils.addFaceMessage("emT:r1", msg,null,FacesMessage.SEVERITY_ERROR);
                success = false;
                break;
            }
            
            // Set before validateUniqueness, so the bean passed to it already carries the chosen
            // target.
            model.getVirtualTargetBean().setTargetObjName(targetObjName);
            String dupVT = VirtualTargetUtils.validateUniqueness(model.getDomainMBean(),vtBean);
            // A non-null result is passed to MessageFormat as argument 0 of the duplicate message.
            if(dupVT != null)
            {
                String msg = MessageUtils.getLocalizedMessage(LP_MSG_BUNDLE,
                        "DUP_VT_VALIDATION");
                String msgFormatted = MessageFormat.format(msg, dupVT);
                // add face message for table
                GeneralViewUtils.addFaceMessage("emT:r1", msgFormatted,null,FacesMessage.SEVERITY_ERROR);
                success = false;
            }
            
            break;
            default:
              break;
    
      }
    }catch(Exception e)
    {
      LOG.warning(e.getMessage(), e);
      success = false;
    }
    
    return success;
  }

  /**
   * Saves the model with the "create" operation, then joins the localized success text with the
   * change center's activation note. Any failure is rethrown as an EMSystemException that carries
   * the formatted failure message and the details taken from the exception.
   */
  @Override
  protected String doSubmitAction() throws Exception
  {
    String msg = "";
    VirtualTargetCreateModel model = (VirtualTargetCreateModel) getModel();
    try {
      // save to domain
      model.saveChanges("create");

      // Cleared only after saveChanges returns, so a failed save keeps the typed name.
      m_vtName = "";

      msg = MessageUtils.getLocalizedMessage(LP_MSG_BUNDLE,
          "VIRTUAL_TARGET_CREATE_SUCCESS");

      String activationMsg = ChangeCenterHelpUtil.getActivationConfirmationMessage(model.getChangeCenterManager());
      msg = msg +" "+activationMsg;
      // Formatting runs after the two texts are joined, so a placeholder in either part receives
      // the name; MessageFormat also treats single quotes in the joined text as quoting.
      msg = MessageFormat.format(msg,model.getVirtualTargetBean().getName());
    } catch (Exception e) {
      LOG.fine("Error creating virtual target" + e);
      msg = MessageUtils.getLocalizedMessage(LP_MSG_BUNDLE,
          "VIRTUAL_TARGET_CREATE_FAILURE");
      String concise = MessageFormat.format(msg, model.getVirtualTargetBean().getName());
      String details = GeneralUtil.getMessage(e);
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(concise), new LocalizedMessage(details), e);

    }

    return msg;
  }

  @Override
  protected void releaseModel()
  {
    WLTransientTargetProvider.clearCache();
  }

  public void setHostNames(List<HostNameInfo> m_hostNames)
  {
    this.m_hostNames = m_hostNames;
  }

  /**
   * On the first call with no rows, builds the rows from the model bean's host list; if the model
   * has no hosts the result stays null until addHostName creates the list.
   */
  public List<HostNameInfo> getHostNames()
  {
    if (m_hostNames == null) {
      VirtualTargetCreateModel model = (VirtualTargetCreateModel) getModel();
      if (model != null) {
        List<String> hosts = model.getVirtualTargetBean().getHosts();
        if (hosts != null && !hosts.isEmpty()) {
          m_hostNames = new ArrayList<HostNameInfo>();
          for (String h : hosts) {
            HostNameInfo hn = new HostNameInfo(h);
            m_hostNames.add(hn);
          }
        }
      }
    }

    return m_hostNames;
  }

  /**
   * Stores the selected row's name in m_selectedHostName; when the table or the selection is
   * missing, the earlier stored name is returned unchanged.
   */
  private String getSelectedHostNameFromTable()
  {
    RichTable hostTable = (RichTable) AdfUtil.findComponent(HOSTS_TABLE_ID);
    Object selRow;
    HostNameInfo hni;
    if (hostTable != null) {
      selRow = hostTable.getSelectedRowData();
      if (selRow != null) {
        hni = (HostNameInfo) selRow;
        m_selectedHostName = hni.getName();

      }

    }
    return m_selectedHostName;
  }

  /**
   * Returns null when no rows exist, otherwise a new list of the non-blank names in row order and
   * untrimmed; rows "a", "  ", "b" give ["a", "b"].
   */
  private List<String> getHostNamesList()
  {
    List<String> names = null;
    HostNameInfo h;
    if (m_hostNames != null) {
      names = new ArrayList<String>();
      for (int i = 0; i < m_hostNames.size(); i++) {
        h = m_hostNames.get(i);
        if (!StringUtils.isBlank(h.getName()))
          names.add(h.getName());

      }
    }

    return names;
  }


  /**
   * Converts the model's standalone server map into select items; without a model the result is an
   * empty list.
   */
  public List<SelectItem> getServers()
  {
    List<SelectItem> servers = new ArrayList<SelectItem>();

    VirtualTargetCreateModel model = (VirtualTargetCreateModel) getModel();
    if (model != null) {
      Map<String, ObjectName> serversMap = model.getStandaloneServers();
      servers = VirtualTargetUtils.getSelectItemListFromMap(serversMap);
    }

    return servers;
  }

  /**
   * Converts the model's cluster map into select items and, as a side effect, records whether any
   * cluster exists; a null or empty result sets m_domainHasClusters false.
   */
  public List<SelectItem> getClusters()
  {
    List<SelectItem> clusters = new ArrayList<SelectItem>();

    VirtualTargetCreateModel model = (VirtualTargetCreateModel) getModel();
    if (model != null) {
      Map<String, ObjectName> clustersMap = model.getClusters();
      clusters = VirtualTargetUtils.getSelectItemListFromMap(clustersMap);
    }

    if (clusters != null && clusters.size() >= 1) {
      m_domainHasClusters = true;
    } else {
      m_domainHasClusters = false;
    }
    return clusters;
  }



  public UIComponent getTargetsRegionUIComponent()
  {
    return m_targetsRegionUIComponent;
  }

  public void setTargetsRegionUIComponent(UIComponent data)
  {
    this.m_targetsRegionUIComponent = data;
  }

  public void setSelectedTargets(List<SelectItem> m_selectedTargets)
  {
    this.m_selectedTargets = m_selectedTargets;
  }

  public List<SelectItem> getSelectedTargets()
  {
    return m_selectedTargets;
  }

  public void setUseClusterTgt(boolean m_useClusterTgt)
  {
    this.m_useClusterTgt = m_useClusterTgt;
  }

  public boolean isClustersEnabled()
  {
    return m_domainHasClusters;
  }

  /**
   * With no clusters, the stored flag itself is set false on read, not just the returned value.
   */
  public boolean isUseClusterTgt()
  {
    if (!m_domainHasClusters) {
      m_useClusterTgt = false;
    }
    return m_useClusterTgt;
  }


  public void setSelectedServerObjName(ObjectName m_selectedServerObjName)
  {
    this.m_selectedServerObjName = m_selectedServerObjName;
  }

  public ObjectName getSelectedServerObjName()
  {
    return m_selectedServerObjName;
  }

  public void setSelectedClusterObjName(ObjectName m_selectedClusterObjName)
  {
    this.m_selectedClusterObjName = m_selectedClusterObjName;
  }

  public ObjectName getSelectedClusterObjName()
  {
    return m_selectedClusterObjName;
  }

  public void setUseServerTgt(boolean m_useServerTgt)
  {
    this.m_useServerTgt = m_useServerTgt;
  }

  /**
   * Mirrors isUseClusterTgt: with no clusters, the server option is forced on and stays on.
   */
  public boolean isUseServerTgt()
  {
    if (!m_domainHasClusters) {
      m_useServerTgt = true;
    }

    return m_useServerTgt;
  }

  public void setUseExplicitPort(boolean m_useExplicitPort)
  {
    this.m_useExplicitPort = m_useExplicitPort;
  }

  public boolean isUseExplicitPort()
  {
    return m_useExplicitPort;
  }

  public void setUsePortOffset(boolean m_usePortOffset)
  {
    this.m_usePortOffset = m_usePortOffset;
  }

  public boolean isUsePortOffset()
  {
    return m_usePortOffset;
  }

  public void setLikeVtName(String likeVtName)
  {
    m_likeVtName = likeVtName;
  }

  public String getLikeVtName()
  {
    return m_likeVtName;
  }
  
  /**
   * On the first call, passes m_likeVtName to the model when it is set, then takes the model's
   * bean; in that case the port and target flags are reset from the bean's values.
   */
  public VirtualTargetBean getVtBean()
  {
    if(m_vtBean == null)
    {
      VirtualTargetCreateModel model = (VirtualTargetCreateModel) getModel();
      if(m_likeVtName != null)
      {
        model.setLikeVtName(m_likeVtName);
        m_createLike = true;
      }

      m_vtBean = model.getVirtualTargetBean();

      if(m_createLike)
      {
        // A positive offset selects offset mode; otherwise any non-null explicit port, even 0,
        // selects explicit mode; when neither holds, the current flags stay.
        if(m_vtBean.getPortOffset() != null  && m_vtBean.getPortOffset()>0)
        {
          m_usePortOffset = true;
          m_useExplicitPort = false;
        }else if(m_vtBean.getExplicitPort() != null)
        {
          m_useExplicitPort = true;
          m_usePortOffset = false;
        }
        
        String vtTargetType = m_vtBean.getTargetType();
        // Only the exact string "Server" selects a server target; any other type, or null, is
        // treated as a cluster target.
        if(vtTargetType != null && "Server".equals(vtTargetType))
        {
          m_useServerTgt = true;
          m_useClusterTgt = false;
          m_selectedServerObjName = m_vtBean.getTargetObjName();
        }else
        {
          m_useClusterTgt = true;
          m_useServerTgt = false;
          m_selectedClusterObjName = m_vtBean.getTargetObjName();
        }
      }
    }
    return m_vtBean;
  }
}
