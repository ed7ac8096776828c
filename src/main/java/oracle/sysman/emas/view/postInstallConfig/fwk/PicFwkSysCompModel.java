/*
 * Backs the page for creating a system component. It loads groups and application server instances
 * from the connection that getMasConn returns, and puts them into tables and select lists. It then
 * checks the user's choices and either moves to a component-specific page or queues the creation
 * as background work. initializeData fills the page data and stores a new PicFrameworkBase for the
 * flow's component type on the shared PicFwkFlowBean. setPicFrameworkBaseAttributes copies the
 * table selections and the name onto that object, and checkName then reads them back, so the three
 * must run in that order. The m_clearName flag carries across calls whether the typed name
 * survives the next initializeData.
 */
package oracle.sysman.emas.view.postInstallConfig.fwk;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.MessageStore;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressRegionParam;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.WorkManager;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.WorkWrapper;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.view.ProgressRegionView;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.postInstallConfig.ASComponentInfo;
import oracle.sysman.emas.model.postInstallConfig.InstalledASComponentsModel;
import oracle.sysman.emas.model.postInstallConfig.core.GroupInfo;
import oracle.sysman.emas.model.postInstallConfig.fwk.PicFwkFlowBean;
import oracle.sysman.emas.model.postInstallConfig.fwk.PicFwkSysCompMModel;
import oracle.sysman.emas.rsc.postInstallConfig.PicMsg;
import oracle.sysman.emas.sdk.model.mas.MasUtils;
import oracle.sysman.emas.sdk.picFramework.PicFrameworkBase;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
  * The bean class represents the framework page for creating a system component.
  *
  * All messages of this page start with prefix 'createPicFwkSysComp_'.
  * It extends EMASObject.
*/

public class PicFwkSysCompModel extends EMASObject
{
  private static final Logger s_log =
      Logger.getLogger("oracle.sysman.emas.postInstallConfig",
          "oracle.sysman.emas.rsc.postInstallConfig.PicMsg4Log");

  private String name = null;
  private String type;
  private String cmptType;
  private String m_cmptTypeDisplay;    // display name of the component type
  private String asInstance = null;
  private Set<String> asInstancesSet;
  private SelectItem[] asInstanceArray;
  /**
   * Both button flags are set together by initializeData from whether the component has a specific
   * configuration URL, so exactly one of OK and Next ends up visible after each call.
   */
  private boolean isOkButtonVisible = false;
  private boolean isNextButtonVisible = true;

  /**
   * Cleared and refilled from the server on every initializeData call.
   */
  private List<GroupInfo> m_availableGroups = new ArrayList<GroupInfo>();  // to maintain avaiable groups
  private String m_instanceHost;
  private String m_instanceDir;
  private SelectItem[] m_asHostArray;
  private SelectItem[] m_asDirArray;
  private String m_selectedHost;
  private String m_selectedDir;
  /**
   * When false, the next initializeData keeps the typed name instead of blanking it and then sets
   * the flag back to true; each validation failure sets it false so the user can correct the name.
   */
  private boolean m_clearName = true;
  /**
   * Holds the result of the last getIsSelectLocationByAppServer call, which recomputes it from
   * m_selectLocationBy each time.
   */
  private boolean m_isSelectLocationByAppServer = true;
  private String m_selectLocationBy;        // to distinguish if Location is to be selected by Application Servers/Hosts.

  /**
   * Being static, this one list is shared by all instances of the class;
   * setPicFrameworkBaseAttributes overwrites it with the rows selected in groupSelectTable.
   */
  public static List<GroupInfo> m_selectedGroups = null;
  /**
   * Also static and shared; setPicFrameworkBaseAttributes writes it from the rows selected in
   * instanceTable.
   */
  private static List<ASComponentInfo> m_selectedASInstnace = null;

  //// Attributes for Radio Choice list
  public static final String m_selectByAppServer = "selectByAppServer";

  /**
   * Loaded once per bean with the inherited getLocale; createSysComponentSDK loads a second bundle
   * with the client locale for the background task.
   */
  private ResourceBundle m_bundle = ResourceBundle.getBundle(PicMsg.class.getName(),
          getLocale());

  /**
   * Default Constructor
   */
  public PicFwkSysCompModel()
  {
    // Default selection is App Server. Also set the Radio Choice Selection
    m_selectLocationBy = m_selectByAppServer;
  }


  /**
   * Set PicFrameworkBase attributes
   *
   * @return true if the attributes were set
   */
  private boolean setPicFrameworkBaseAttributes()
  {
    FacesContext context = FacesContext.getCurrentInstance();
    String component = "groupSelectTable";
    // Both selection tables are found by id in the current view root; if the group table is
    // absent, nothing is stored and no message is shown.
    UIComponent table = context.getViewRoot().findComponent(component);

    if (table == null)
    {
      return false;
    }

    // The group selection is stored before the instance table is checked, so it is kept even when
    // a later check returns false.
    List<GroupInfo> selectedGroups = TableUtilBean.getSelectedRowData(table);
    m_selectedGroups = selectedGroups;

    UIComponent tableInstances = context.getViewRoot().findComponent("instanceTable");

    if (tableInstances == null)
    {
      return false;
    }

    List<ASComponentInfo> selectedASInstance = TableUtilBean.getSelectedRowData(tableInstances);
    m_selectedASInstnace = selectedASInstance;

    // An instance must be chosen: a null or empty selection posts a page-level error (null client
    // id) and sets m_clearName false so the typed name survives the redisplay.
    if ((selectedASInstance == null) || (selectedASInstance.size() == 0))
    {
      String msg = MessageFormat.format(m_bundle.getString("createPicFwkSysComp_No_ASInstance_Selected"), null);
      FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,
              msg,
              msg);

      FacesContext.getCurrentInstance().addMessage(null, message);
      m_clearName = false;
      return false;
    }

    ObjectName instObjectName = null;

    try
    {
      // Only the first selected instance row is used; if its object name string cannot be parsed,
      // the method returns false without a message.
      instObjectName = new ObjectName(selectedASInstance.get(0).getObjectName());
    }
    catch (Exception e)
    {
      return false;
    }

    PicFwkFlowBean picFwkFlowBean = (PicFwkFlowBean)PicFrameworkBase.getPicFwkFlowBean();
    List<String> groups2join = new ArrayList<String>();

    // Each selected group contributes its object name string, in selection order; an empty
    // selection gives an empty join list.
    for (GroupInfo group : selectedGroups)
    {
      groups2join.add(group.getGroupObectName());
    }

    picFwkFlowBean.getPicFrameworkBase().setGroups2join(groups2join);

    // The name typed on the page is copied here; checkName reads it back from the framework
    // object, not from this field.
    picFwkFlowBean.getPicFrameworkBase().setComponentName(name);

    picFwkFlowBean.getPicFrameworkBase().setInstanceObjectName(instObjectName.toString());

    return true;
  }


  /**
   * Check naming rule and available instance list
   * @return true if the name can be used
   */
  private boolean checkName()
  {
    try
    {
      PicFwkFlowBean picFwkFlowBean = (PicFwkFlowBean)PicFrameworkBase.getPicFwkFlowBean();

      // The name and instance are read from the framework object, so setPicFrameworkBaseAttributes
      // must run first.
      String compName = picFwkFlowBean.getPicFrameworkBase().getComponentName();

      // The installed-components model is resolved from view scope; if it or its list is null, the
      // resulting exception lands in the catch below.
      InstalledASComponentsModel instalASCompnentsModel =
       (InstalledASComponentsModel)AdfUtil.resolveVariable("viewScope.emas_model_postInstallConfig_InstalledASComponents");
       List<ASComponentInfo> list = instalASCompnentsModel.getAsComponentList();

      // Finds the instance whose object name equals the selected one and rejects the name if any
      // child component of that instance already uses it; ObjectName.equals compares canonical
      // names, so key order in the strings does not matter.
      for (ASComponentInfo instance : list)
      {
        ObjectName selectedInstance = new ObjectName(picFwkFlowBean.getPicFrameworkBase().getInstanceObjectName());
        if ((selectedInstance != null) && (selectedInstance.equals(new ObjectName(instance.getObjectName()))))
        {
          List<ASComponentInfo> compList = instance.getChildComponents();

          if (compList != null)
          {
            for (ASComponentInfo compInfo : compList)
            {
              String name2Compare = compInfo.getComponentName();

              // The comparison is exact and case-sensitive: "ohs1" and "OHS1" count as different
              // names here.
              if ((name2Compare != null) && (name2Compare.equals(compName)))
              {
                Object[] args = { compName }; // pass 1st parameter string via fields
                String msg = MessageFormat.format(m_bundle.getString("createPicFwkSysComp_NameDuplicate"), args);
                FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,
                        msg,
                        msg);

                FacesContext.getCurrentInstance().addMessage(null, message);
                m_clearName = false;

                return false;
              }
            }
          }
        }
      }

      // A name that is unique within the instance is then checked against the topology naming
      // rules over the MAS connection.
      boolean isNameGood = PicFwkSysCompMModel.checkTopologyNamingRules(getMasConn(), compName);

      if (isNameGood == false)
      {
        Object[] args = { compName }; // pass 1st parameter string via fields
        String msg = MessageFormat.format(m_bundle.getString("createPicFwkSysComp_NamingFailed"), args);
        FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,
                msg,
                msg);

        FacesContext.getCurrentInstance().addMessage(null, message);
        m_clearName = false;

        return false;
      }

      // A valid name resets the flag so that the next initializeData clears the field.
      m_clearName = true;

      return true;
    }
    catch (Exception e)    // MalformedObjectNameException or any other failure
    {
        // Any failure, such as an unparsable object name or a missing model, is logged and treated
        // as a rejected name without adding a page message.
        s_log.severe(e.getLocalizedMessage(), e);

        return false;
    }
  }


  /**
   * nextAction
   * @return the component specific configuration outcome, or null on failure
   */
  public String nextAction()
  {
    s_log.info(": nextAction", new Object[] { });

    // A null outcome keeps the user on this page; the attributes are set before checkName because
    // checkName reads them from the framework object.
    if (!setPicFrameworkBaseAttributes())
    {
      return null;
    }

    PicFwkFlowBean picFwkFlowBean = (PicFwkFlowBean)PicFrameworkBase.getPicFwkFlowBean();

    if (!checkName())
    {
      return null;
    }

    // The outcome is the configuration URL of the framework object that the last initializeData
    // created.
    String outcome = picFwkFlowBean.getPicFrameworkBase().getComponentSpecificConfigUrl();

    return outcome;
  }


  /**
   * Cancel the dialog
   * @return the cancel outcome
   */
  public String cancel()
  {
      // A fixed navigation outcome; nothing entered on the page is saved or cleared.
      return "pic_create_fail";
  }


  /**
   * Returns false when any item in asHostList already has hostON's string form as its value, so
   * each host is added once; null items and values are skipped. Matching is by string, not by
   * ObjectName.equals, so the same host written with its keys in a different order would count as
   * new.
   */
  private boolean isNewHostON(ObjectName hostON, ArrayList<SelectItem> asHostList)
  {
    for (SelectItem item : asHostList)
    {
      if ((item != null) && item.getValue() != null)
      {
        String itemONStr = item.getValue().toString();

        if ((itemONStr != null) && itemONStr.equals(hostON.toString()))
        {
          return (false);
        }
      }
    }

    return (true);
  }

  /**
   * Initializing the most part of UI data
   */
  @Override
  public void initializeData()
  {
    s_log.info(": started", new Object[] {  });

    // A false m_clearName means validation just failed: the typed name is kept for this redisplay
    // and the flag is re-armed so the following call clears it.
    if (m_clearName)
    {
      name = "";
    }
    else
    {
      m_clearName = true;
    }

    m_availableGroups.clear();

    ObjectName[] groupsON = MasUtils.getGroups(getMasConn());

    for (ObjectName groupON : groupsON)
    {
      GroupInfo group = new GroupInfo();
      group.setGroupName(MasUtils.getUserVisibleName(getMasConn(), groupON));
      group.setGroupType("");
      // Every group is marked homogeneous with an empty type; neither value is read from the
      // server.
      String isHomogeneous = "true";
      group.setIsHomogeneous(isHomogeneous);
      String membersStr = "";
      ObjectName[] members = MasUtils.getGroupMembers(getMasConn(), groupON);

      for (ObjectName member : members)
      {
        // Members are joined as display names, each followed by a space: members A and B give "A B
        // " with a trailing space.
        membersStr = membersStr + MasUtils.getUserVisibleName(getMasConn(), member) + " ";
      }

      group.setMembers(membersStr);
      group.setGroupObectName(groupON.toString());
      m_availableGroups.add(group);
    }

    // Initializing Application Server Instances table
    MBeanServerConnection conn = null;
    conn = getMasConn();

    Set<ObjectName> asInstancesSetOfON = MasUtils.getASInstances(conn);

    // The array is sized to the set, and the counter i fills one slot per instance in the set's
    // iteration order.
    asInstanceArray = new SelectItem[asInstancesSetOfON.size()];

    ArrayList<SelectItem> asDirList = new ArrayList<SelectItem>();  // temp list for componsing m_asDirArray[]
    ArrayList<SelectItem> asHostList = new ArrayList<SelectItem>();  // temp list for componsing m_asHostArray[]

    int i = 0;

    for (Iterator it2 = asInstancesSetOfON.iterator(); it2.hasNext(); )
    {
      ObjectName asInstanceObjectName = (ObjectName)it2.next();
      String name = MasUtils.getUserVisibleName(conn, asInstanceObjectName);

      asInstanceArray[i] = new SelectItem(asInstanceObjectName.toString(), name, null, false);

      // The host comes from invoking the getHost operation on the instance MBean; only the first
      // instance seen on each host adds a host item, labelled with that instance's host name.
      ObjectName hostON = (ObjectName)JMXUtil.invokeOperation(getMasConn(), asInstanceObjectName, "getHost", new Object[] {}, new String[] {});

      if (isNewHostON(hostON, asHostList))
      {
        String hostName = MasUtils.getHostForASInstance(getMasConn(), asInstanceObjectName);
        SelectItem hostItem = new SelectItem(hostON.toString(), hostName, null, false);
        asHostList.add(hostItem);
      }

      i++;

      // In App Server mode, the first instance iterated becomes the default only while asInstance
      // is still null, so an earlier choice is kept across calls; its host and directory are
      // loaded for display.
      if (getIsSelectLocationByAppServer() && (asInstance == null))   // default: by 'Application Servers'
      {
        asInstance = asInstanceObjectName.toString();

        try
        {
          m_instanceHost = MasUtils.getHostForASInstance(getMasConn(), new ObjectName(asInstance));
          m_instanceDir = MasUtils.getAttribute(getMasConn(), "getDirectory", new ObjectName(asInstance));
        }
        catch (MalformedObjectNameException e)    // never happened
        {
        }
      }

      // In Host mode this runs inside the instance loop, so the host list holds only the hosts
      // seen so far; on the first pass that is the first instance's host, which becomes the
      // default. The directories of all instances on that host are then gathered.
      if (!getIsSelectLocationByAppServer())    // by 'Host'
      {
        // only runs the first time:
        if ((m_selectedHost == null) && (asHostList != null) && (asHostList.size() > 0))
        {
          m_selectedHost = asHostList.get(0).getValue().toString();

          for (ObjectName instanceON : asInstancesSetOfON)
          {
            if (m_selectedHost == null)
            {
              continue;
            }

            ObjectName hostON2;
            hostON2 = (ObjectName)JMXUtil.invokeOperation(getMasConn(), instanceON, "getHost", new Object[] {}, new String[] {});

            if (m_selectedHost.equals(hostON2.toString()))
            {
              String dirString = MasUtils.getAttribute(getMasConn(), "getDirectory", instanceON);

              SelectItem dirItem = new SelectItem(dirString, dirString, null, false);
              asDirList.add(dirItem);
            }
          }

          // m_selectedDir defaults to the first directory of the selected host
          if ((asDirList != null) && (asDirList.size() > 0))
          {
            m_selectedDir = asDirList.get(0).getValue().toString();
            m_asDirArray = new SelectItem[asDirList.size()];

            for (int j = 0; j < asDirList.size(); j++)
            {
              SelectItem item = asDirList.get(j);
              m_asDirArray[j] = item;
            }
          }
        }
      }
    }

    // Init host array
    m_asHostArray = new SelectItem[asHostList.size()];

    // The deduplicated hosts are copied in the order they were found.
    for (int j = 0; j < asHostList.size(); j++)
    {
      SelectItem item = asHostList.get(j);
      m_asHostArray[j] = item;
    }

    // Initializing component type attribute
    PicFwkFlowBean picFwkFlowBean = (PicFwkFlowBean)PicFrameworkBase.getPicFwkFlowBean();
    // The component type comes from the shared flow bean, and a new PicFrameworkBase is created
    // for it on every call, replacing the previous one along with any attributes set on it.
    cmptType = picFwkFlowBean.getCmptType();
    s_log.info(": cmptType is " + cmptType, new Object[] { });

    PicFrameworkBase picFrameworkBase = PicFwkSysCompMModel.createPicClass(cmptType, null);
    picFwkFlowBean.setPicFrameworkBase(picFrameworkBase);

    m_cmptTypeDisplay = picFrameworkBase.getDisplayName();

    // Without a component-specific configuration URL, the page offers OK instead of Next.
    if (picFwkFlowBean.getPicFrameworkBase().getComponentSpecificConfigUrl() == null)
    {
      isOkButtonVisible = true;
      isNextButtonVisible = false;
    }
    else
    {
      isOkButtonVisible = false;
      isNextButtonVisible = true;
    }
  }


  /**
   * Gets the page title
   */
  public String getPageTitle()
  {
    // Each read of the title reloads groups, instances and the framework object from the server,
    // then fills the title pattern with the component type's display name.
    initializeData();

    PicFwkFlowBean picFwkFlowBean = (PicFwkFlowBean)PicFrameworkBase.getPicFwkFlowBean();
    Object[] args = { picFwkFlowBean.getPicFrameworkBase().getDisplayName() }; // pass 1st parameter string via fields
    String msg = MessageFormat.format(m_bundle.getString("createPicFwkSysComp_title"), args);

    return msg;
  }


  /**
   * Creates the selected component defined by framework
   *@return empty outcome
   */
  public String createSysComponentSDK()
  {
    try
    {
        s_log.fine("createSysComp() start");
        // The model bean that performs the creation is fetched and set as the work target; its
        // arguments are supplied only after validation passes.
        PicFwkSysCompMModel beanObject = (PicFwkSysCompMModel)EMObjectUtil.getEMObject("emas_model_postInstallConfig_fwk_PicFwkSysCompMModel");
        EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();
        String userName = securityContext.getEMUser();
        // A message store is registered for the current EM user under "create_component"; its id
        // links the queued work to the progress popup.
        String messageStoreId =
         MessageStore.getInstance().register("create_component", userName);
        WorkWrapper wrapper = new WorkWrapper();
        wrapper.setProcessingObject(beanObject);
        wrapper.setMethod("createSysComp4SDK");  // arguments later

        // Same validation order as nextAction; on failure an empty outcome is returned and no work
        // is queued.
        if (!setPicFrameworkBaseAttributes())
        {
            return "";
        }

        PicFwkFlowBean picFwkFlowBean = (PicFwkFlowBean)PicFrameworkBase.getPicFwkFlowBean();

        if (!checkName())
        {
            return "";
        }

        // The MBean server connection on the framework object is cleared before the object is
        // passed to the background work.
        picFwkFlowBean.getPicFrameworkBase().setMBeanServerConnection(null);

        // The background task gets its own bundle for the client locale, separate from m_bundle.
        ResourceBundle bundle = ResourceBundle.getBundle(PicMsg.class.getName(), NLSUtil.getClientLocale());

        ProgressRegionParam param = new ProgressRegionParam();
        
        // Argument types and values are listed in the same order: message store id, framework
        // object, progress parameters, bundle.
        wrapper.setArgTypes(new Class<?>[] {String.class, PicFrameworkBase.class, ProgressRegionParam.class, ResourceBundle.class });
        wrapper.setArgs(new Object[] { messageStoreId, picFwkFlowBean.getPicFrameworkBase(), param, bundle });

        Object[] args = {picFwkFlowBean.getPicFrameworkBase().getComponentName() };   // pass 1st parameter string via fields
        // The progress title reuses the page title pattern but fills it with the component name
        // instead of the type's display name.
        String msg = MessageFormat.format(m_bundle.getString("createPicFwkSysComp_title"), args);

        param.setTaskName(msg);
        param.setCancelButtonVisible(false);
        param.setPollInterval(10000);
        param.setMessageStoreId(messageStoreId);

        // The sizes are fixed, and the message box (475 x 209) fits inside the window (512 x 309).
        param.setMessageBoxHeight(209);
        param.setWindowHeight(309);
        param.setMessageBoxWidth(475);
        param.setWindowWidth(512);

        ProgressRegionView view =
            (ProgressRegionView) AdfUtil.resolveVariable("emas_view_sdk_progress_ProgressRegionView");
        view.setTaskComplete(false); // Reset Task

        // Place param into pageFlowScope for access in view
        RequestContext.getCurrentInstance().getPageFlowScope().put("progressRegionParam", param);

        // The work is queued before the popup is shown, and the method returns without waiting for
        // it to finish.
        WorkManager.getInstance().addWork(wrapper);
        ProgressRegionView.showProgressRegionPopup();
    }
    catch (Throwable th)
    {
        // Any Throwable, including errors, is logged and rethrown as an EMSystemException, with
        // its localized message used for both message fields.
        String msg = th.getLocalizedMessage();
        s_log.severe(msg, th);

        throw new EMSystemException(MessageType.ERROR,
                                    new LocalizedMessage(msg),
          new LocalizedMessage(msg), th);
    }

    return ("");
  }


  /**
   * @param name the name to set
   */
  public void setName(String name)
  {
      // The next initializeData blanks this unless the last validation failed.
      this.name = name;
  }


  /**
   * @return the name
   */
  public String getName()
  {
      return name;
  }

  /**
   * Returns a dummy string
   * @return
   */
  public String getDummy4Init()
  {
    // Returns a fixed string and has no side effects.
    return ("Dummy4Init");
  }

  /**
   * @param type the type to set
   */
  public void setType(String type)
  {
      this.type = type;
  }

  /**
   * @return the type
   */
  public String getType()
  {
      return type;
  }

  /**
   * @param asInstance the asInstance to set
   */
  public void setAsInstance(String asInstance)
  {
      // A non-null value stops initializeData from choosing the first instance as the default.
      this.asInstance = asInstance;
  }

  /**
   * @return the asInstance
   */
  public String getAsInstance()
  {
      return asInstance;
  }

  /**
   * @param asInstancesSet the asInstancesSet to set
   */
  public void setAsInstancesSet(Set<String> asInstancesSet)
  {
      this.asInstancesSet = asInstancesSet;
  }

  /**
   * @return the asInstancesSet
   */
  public Set<String> getAsInstancesSet()
  {
      return asInstancesSet;
  }

  /**
   * @param cmptType the cmptType to set
   */
  public void setCmptType(String cmptType)
  {
      // initializeData overwrites this with the flow bean's component type.
      this.cmptType = cmptType;
  }

  /**
   * @return the cmptType
   */
  public String getCmptType()
  {
      return cmptType;
  }

  /**
   * @param asInstanceArray the asInstanceArray to set
   */
  public void setAsInstanceArray(SelectItem[] asInstanceArray)
  {
    // initializeData replaces this with a new array on each call.
    this.asInstanceArray = asInstanceArray;
  }

  /**
   * @return the asInstanceArray
   */
  public SelectItem[] getAsInstanceArray()
  {
      return asInstanceArray;
  }

  /**
   * @param isOkButtonVisible the isOkButtonVisible to set
   */
  public void setIsOkButtonVisible(boolean isOkButtonVisible)
  {
    // initializeData overwrites both visibility flags on each call.
    this.isOkButtonVisible = isOkButtonVisible;
  }

  /**
   * @return the isOkButtonVisible
   */
  public boolean isIsOkButtonVisible()
  {
    return isOkButtonVisible;
  }

  /**
   * @param isNextButtonVisible the isNextButtonVisible to set
   */
  public void setIsNextButtonVisible(boolean isNextButtonVisible)
  {
      this.isNextButtonVisible = isNextButtonVisible;
  }

  /**
   * @return the isNextButtonVisible
   */
  public boolean isIsNextButtonVisible()
  {
      return isNextButtonVisible;
  }

  /**
   * @param availableGroups the availableGroups to set
   */
  public void setAvailableGroups(List<GroupInfo> availableGroups)
  {
    // initializeData clears and refills whichever list is set here.
    m_availableGroups = availableGroups;
  }


  /**
   * @return the availableGroups
   */
  public List<GroupInfo> getAvailableGroups()
  {
    return m_availableGroups;
  }

  /**
   * @param selectedGroups the selectedGroups to set
   */
  public void setSelectedGroups(List<GroupInfo> selectedGroups)
  {
    // This writes the static field, so the value is seen by every instance of the class.
    m_selectedGroups = selectedGroups;
  }


  /**
   * @return the selectedGroups
   */
  public List<GroupInfo> getSelectedGroups()
  {
    return m_selectedGroups;
  }

  /**
   * @param instanceHost the instanceHost to set
   */
  public void setInstanceHost(String instanceHost)
  {
    // initializeData sets this only when it picks the default instance in App Server mode.
    m_instanceHost = instanceHost;
  }

  /**
   * @return the instanceHost
   */
  public String getInstanceHost()
  {
    return m_instanceHost;
  }

  /**
   * @param instanceDir the instanceDir to set
   */
  public void setInstanceDir(String instanceDir)
  {
    m_instanceDir = instanceDir;
  }

  /**
   * @return the instanceDir
   */
  public String getInstanceDir()
  {
    return m_instanceDir;
  }

  /**
   * @param asHostArray the asHostArray to set
   */
  public void setAsHostArray(SelectItem[] asHostArray)
  {
    // Replaced by a freshly built host array on every initializeData.
    this.m_asHostArray = asHostArray;
  }

  /**
   * @return the asHostArray
   */
  public SelectItem[] getAsHostArray()
  {
    return m_asHostArray;
  }

  /**
   * @param asDirArray the asDirArray to set
   */
  public void setAsDirArray(SelectItem[] asDirArray)
  {
    // Rebuilt only when Host mode picks a default host and finds at least one matching directory.
    this.m_asDirArray = asDirArray;
  }

  /**
   * @return the asDirArray
   */
  public SelectItem[] getAsDirArray()
  {
    return m_asDirArray;
  }

  /**
   * Recomputed on every call: only the exact string "selectByAppServer" means App Server mode, and
   * any other value, including null, means Host mode.
   */
  public boolean getIsSelectLocationByAppServer()
  {
     if (m_selectByAppServer.equals(m_selectLocationBy))
     {
         m_isSelectLocationByAppServer = true;
     }
     else
     {
         m_isSelectLocationByAppServer = false;
     }

     return m_isSelectLocationByAppServer;
  }

  /**
   * @param selectedHost the selectedHost to set
   */
  public void setSelectedHost(String selectedHost)
  {
    // A non-null host stops Host mode in initializeData from picking a default host and rebuilding
    // the directory list.
    m_selectedHost = selectedHost;
  }

  /**
   * @return the selectedHost
   */
  public String getSelectedHost()
  {
    return m_selectedHost;
  }

  /**
   * @param selectedDir the selectedDir to set
   */
  public void setSelectedDir(String selectedDir)
  {
    m_selectedDir = selectedDir;
  }

  /**
   * @return the selectedDir
   */
  public String getSelectedDir()
  {
    return m_selectedDir;
  }

  /**
   * @param selectLocationBy the selectLocationBy to set
   */
  public void setSelectLocationBy(String selectLocationBy)
  {
    // Any value other than m_selectByAppServer switches initializeData to Host mode.
    m_selectLocationBy = selectLocationBy;
  }

  /**
   * @return the selectLocationBy
   */
  public String getSelectLocationBy()
  {
    return m_selectLocationBy;
  }
  
  /**
   * @param cmptTypeDisplay the cmptTypeDisplay to set
   */
  public void setCmptTypeDisplay(String cmptTypeDisplay)
  {
    m_cmptTypeDisplay = cmptTypeDisplay;
  }
  
  /**
   * @return the cmptTypeDisplay
   */
  public String getCmptTypeDisplay()
  {
    // Holds the display name of the framework object created by the last initializeData, unless it
    // has since been set directly.
    return m_cmptTypeDisplay;
  }
}
