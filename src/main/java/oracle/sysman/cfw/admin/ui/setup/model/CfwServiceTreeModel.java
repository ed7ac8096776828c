/*
 * Builds a tree of service families and their service types for a settings UI, and tracks which
 * service is selected. loadServices reads the service families from the service type manager for
 * the current CFW context. It asks the subclass hooks addRootNode, addFamilyService and addService
 * which entries to keep, and records each kept entity in allSupportedServiceTypesMap under its
 * internal name. init must run before loadServices, because it creates the map and tree list that
 * loadServices fills. The selected internal name, set directly or taken from a tree node, then
 * drives getServiceRegion, which gets a task flow id from the subclass handler and builds the
 * region and header for the settings panel.
 */
package oracle.sysman.cfw.admin.ui.setup.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.adf.controller.TaskFlowId;
import oracle.sysman.cfw.admin.ui.setup.CfwServiceTreeNode;
import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntity;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.handler.Handler;
import oracle.sysman.emInternalSDK.cfw.core.servicefamily.ServiceFamily;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceType;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceTypeManager;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceTypeManagerFactory;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 *
 * Base Model for Service Selection TreeModel
 *
 */
public abstract class CfwServiceTreeModel {
  private static Logger logger = Logger.getLogger(CfwServiceTreeModel.class);

  /**
   * Last region built by getServiceRegion; it is returned again unchanged when the current
   * selection has no handler.
   */
  private CfwServiceRegion serviceRegion = null;
  /**
   * Internal name of the selected family or service type; it is the key into
   * allSupportedServiceTypesMap and the argument to getHandler.
   */
  private String serviceSelectedValue = null;
  /**
   * Keys are internal family and type names, and each value is the ServiceFamily or ServiceType
   * that loadServices kept.
   */
  private Map<String, CfwEntity> allSupportedServiceTypesMap; //Saves Service Type communication between Tree Selection and Settings Panel
  /**
   * loadServices adds family nodes here only when addRootNode returns null; otherwise they go
   * under the root node.
   */
  private List<CfwServiceTreeNode> treeData;
  private CfwServiceTreeNode serviceNodeSelected;

  /**
   * Value of the node that stands for all services; getCurrentService turns it into null.
   */
  public static final String ALL_SERVICES_ID = "_CFW_AllServices_";

  /**
   * Replaces the map and tree list with new empty ones, so an earlier load is dropped, but
   * serviceSelectedValue is left as it was.
   */
  protected void init() {
    allSupportedServiceTypesMap = new HashMap<String, CfwEntity>();
    treeData = new ArrayList<CfwServiceTreeNode>();
  }

  /******** Abstract Methods ***********/

  /**
   * Initializes the data used by the model.
   * Extending class must initialize its instance variables required by model to operate
   */
  public abstract void initializeData();
  public abstract CfwEntityType getHandlerEntityType();
  /**
   * Returns the handler for an internal service name, or null, which getServiceRegion treats as
   * "keep the previous region".
   */
  public abstract Handler getHandler(String serviceType);

  public boolean isHasSettings() {
    return true;
  }

  public String getServiceTip() {
    return CfwAdminUiUtil.getResourceString("CFW_SERVICE_TYPE_TIP_SETTINGS");
  }

  /**
   * Builds a new region on each call when the selection has a handler. The header is the entity's
   * default display name plus the localized header text, or the header text alone when that name
   * is null. The header stays null when the selection is not in the map or has no summary. Without
   * a handler it returns the last region, which is null before the first build.
   */
  public CfwServiceRegion getServiceRegion() {

    Handler handler = getHandler(serviceSelectedValue);
    if (null != handler) {
      String taskFlowId = handler.getTaskFlowId();
      CfwEntity serviceType = allSupportedServiceTypesMap.get(serviceSelectedValue);
      String headerText = CfwAdminUiUtil.getResourceString("CFW_SETUP_SETTINGS_HDR");
      String displayHeader = null;
      if(serviceType != null){
              CfwEntityInfo entityInfo = serviceType.getSummary();
              if(entityInfo != null){
                String displayName = entityInfo.getDisplayName().getDefault();
                if(displayName != null)  {
                  displayHeader = displayName + " " + headerText;
                }else{
                  displayHeader = headerText;
                }
              }
      }

      // A null or blank task flow id gives a region that does not render and has no header, even
      // when displayHeader was set.
      serviceRegion = new CfwServiceRegion(taskFlowId, displayHeader);
    }
    return serviceRegion;
  }


  /**
   * Method used to load all services data
   * @throws CfwException
   */
  protected void loadServices() throws CfwException {
    ServiceTypeManagerFactory stmFactory = ServiceTypeManagerFactory.getFactoryInstance();
    ServiceTypeManager upm = stmFactory.getServiceTypeManager(CfwContext.getContext());
    List<ServiceFamily> allSupportedServiceFamilies = upm.getAllServiceFamilies();

    // A null root means family nodes go straight into treeData.
    CfwServiceTreeNode rootNode = addRootNode();
    for (ServiceFamily service : allSupportedServiceFamilies) {
      boolean familyAdded = false;
      String internalFamilyName = service.getSummary().getName();
      CfwServiceTreeNode familyNode =
        new CfwServiceTreeNode(service.getSummary().getDisplayName().getLocalizedString(),
                               internalFamilyName,
                               service.getSummary().getDescription().getLocalizedString(), "CFW_SERVICE_FAMILIES", null,
                               false, null);

      // The base hook returns false, so a family is kept for its own settings only when a subclass
      // accepts it.
      familyAdded = addFamilyService(internalFamilyName, service);

      if (familyAdded) {
        familyNode.setHasSettings(true);
        // A kept family is added to the tree before its types are checked, and is marked as having
        // settings.
        allSupportedServiceTypesMap.put(internalFamilyName, service);
        if (rootNode != null) {
          rootNode.getChildren().add(familyNode);
        } else {
          treeData.add(familyNode);
        }
      }

      // Types are checked even when their family was not kept; each type node is added under the
      // family only if addService accepts it.
      if (null != service.getAssociatedServiceTypes()) {
        for (ServiceType svcType : service.getAssociatedServiceTypes()) {
          String internalSvcName = svcType.getSummary().getName();

          CfwServiceTreeNode typeNode =
            new CfwServiceTreeNode(svcType.getSummary().getDisplayName().getLocalizedString(),
                                   internalSvcName,
                                   svcType.getSummary().getDisplayName().getLocalizedString(), "CFW_SERVICE_TYPES",
                                   internalFamilyName, true, null);

          if (addService(internalSvcName, svcType)) {
            allSupportedServiceTypesMap.put(internalSvcName, svcType);
            familyNode.getChildren().add(typeNode);
          }
        }
      }
      // A family that was not kept on its own still appears when at least one of its types was
      // accepted; the !familyAdded test stops it from being added twice.
      if (familyNode.getChildren().size() > 0 && !familyAdded) {
        if (rootNode != null) {
          rootNode.getChildren().add(familyNode);
        } else {
          treeData.add(familyNode);
        }
      }
    }
  }

  /**
   * Method called to add a Family Service node to Tree. Any extending class may validate
   * the service and returns true/false according to validation rules
   * @param internalFamilyName
   * @param family
   * @return true to add to tree, false for not adding
   * @throws CfwException
   */
  protected boolean addFamilyService(String internalFamilyName, ServiceFamily family) throws CfwException {
    // Default: families are not shown for their own sake.
    return false;
  }

  /**
   * Method called to add a Service node to Tree. Any extending class may validate
   * the service and returns true/false according to validation rules
   * @param internalServiceName
   * @param service
   * @return true to add to tree, false for not adding
   * @throws CfwException
   */
  protected boolean addService(String internalServiceName, ServiceType service) throws CfwException {
    // Default: every service type is accepted.
    return true;
  }

  /**
   * Method called when no Service is selected in Tree
   */
  protected void setDefaultServiceType() {
    // An existing selection is kept, even if the latest load did not put it in the map.
    if (null != serviceSelectedValue) { // We already have the value to use
      return;
    }
    // With the HashMap from init, iteration order is unspecified, so the default pick is not tied
    // to tree order; an empty map leaves the selection null.
    Set<String> keySet = allSupportedServiceTypesMap.keySet();
    Iterator<String> iterator = keySet.iterator();
    if (iterator.hasNext()) {
      String key = iterator.next();
      serviceSelectedValue = key;
    }
  }

  //Returns Service Type Display Name for Selected Service
  public String getSelectedServiceTypeDisplayName() {
    // Null when nothing is selected or when the selection was not kept by loadServices.
    CfwEntity serviceType = allSupportedServiceTypesMap.get(serviceSelectedValue);
    if (serviceType != null) {
      return serviceType.getSummary().getDisplayName().getDefault();
    }
    return null;
  }

  public String getServiceTypeSelected() {
    return serviceSelectedValue;
  }

  public void setServiceTypeSelected(String serviceSelectedValue) {
    this.serviceSelectedValue = serviceSelectedValue;
  }

  /**
   * Task flow region shown in the settings panel; it is marked to render only when given a
   * non-blank task flow id, and the header is stored only in that case.
   */
  public class CfwServiceRegion {
    private String taskFlowId = "";
    private boolean renderTaskFlow = false;
    private String hdrDisplay;

    public CfwServiceRegion(String taskFlowId, String serviceTypeName) {
      if ((taskFlowId != null) && (!taskFlowId.trim().isEmpty())) {
        this.taskFlowId = taskFlowId;
        renderTaskFlow = true;

        this.hdrDisplay = serviceTypeName;
      }
    }

    public TaskFlowId getSetupTaskFlow() {
      return TaskFlowId.parse(taskFlowId);
    }

    public String getHdrDisplayName() {
      return hdrDisplay;
    }

    public void setRenderTaskFlow(boolean renderTaskFlow) {
      this.renderTaskFlow = renderTaskFlow;
    }

    public boolean isRenderTaskFlow() {
      return renderTaskFlow;
    }
  }

  public void setAllSupportedServiceTypesMap(Map<String, CfwEntity> allSupportedServiceTypesMap) {
    this.allSupportedServiceTypesMap = allSupportedServiceTypesMap;
  }

  public Map<String, CfwEntity> getAllSupportedServiceTypesMap() {
    return allSupportedServiceTypesMap;
  }

  /**
   * Never returns null: a missing node or description gives an empty string.
   */
  public String getServiceNodeSelectedDesc() {

    String desc = null;
    if (null != serviceNodeSelected) {
      desc = serviceNodeSelected.getDesc();
    }

    if (desc != null) {
      return desc;
    } else {
      return "";
    }

  }

  public CfwServiceTreeNode getServiceNodeSelected() {
    return serviceNodeSelected;
  }

  /**
   * Also copies the node's value into the selected internal name, so the node must not be null.
   */
  public void setServiceNodeSelected(CfwServiceTreeNode serviceNodeSelected) {
    this.serviceNodeSelected = serviceNodeSelected;
    setServiceTypeSelected(serviceNodeSelected.getValue());
  }

  public String getServiceNodeSelectedName() {
    if (serviceNodeSelected != null) {
      return serviceNodeSelected.getLabel();
    }
    return null;
  }

  /**
   * Null when no node is selected, when the node has no value, or when the all services node is
   * selected.
   */
  public String getCurrentService() {
    String service = null;
    if (serviceNodeSelected != null) {
      service = serviceNodeSelected.getValue();
      if (service != null) {
        if (service.equals(ALL_SERVICES_ID)) { //check for All services node
          service = null;
        }
      }
    }
    return service;
  }

  public void setServiceNodeSelectedName(String _name) {
  }

  public List<CfwServiceTreeNode> getTreeData() {
    return treeData;
  }

  /**
   * Method called to add a Root node to Tree. Any extending class may add root
   * node according to its service types
   * @return CfwServiceTreeNode
   */
  protected CfwServiceTreeNode addRootNode() {
    // Default: no root node, so families become top-level entries.
    return null;
  }
}
