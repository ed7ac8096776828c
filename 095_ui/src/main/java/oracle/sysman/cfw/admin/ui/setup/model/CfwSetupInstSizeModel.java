package oracle.sysman.cfw.admin.ui.setup.model;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.cfw.core.model.impl.instancesize.InstanceSizeManagerImpl;
import oracle.sysman.cfw.core.model.impl.instancesize.handler.XaasInstanceSizeHandler;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.handler.Handler;
import oracle.sysman.emInternalSDK.cfw.core.instancesize.InstanceSizeManager;
import oracle.sysman.emInternalSDK.cfw.core.instancesize.InstanceSizeManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.instancesize.InstanceSizeOperation;
import oracle.sysman.emInternalSDK.cfw.core.instancesize.InstanceSizeParamGroup;
import oracle.sysman.emInternalSDK.cfw.core.instancesize.handler.AbstractInstanceSizeHandler;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceType;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Model class for processing instance size settings.
 **/
public class CfwSetupInstSizeModel extends CfwInstanceParamBaseModel implements RefreshListener {
  private static Logger logger = Logger.getLogger(CfwSetupInstSizeModel.class);

  Map<String, List<ValueHolder>> groupMap;

  public CfwSetupInstSizeModel() {
    super();
  }


  //=============================================================
  //Provide Handler EntityType for service type
  //=============================================================
  @Override
  public CfwEntityType getHandlerEntityType() {
  return CfwEntityType.INSTANCE_SIZE;
  }


  //=============================================================
  //Provide Handler for service type
  //=============================================================
  @Override
  public AbstractInstanceSizeHandler getHandler(String service) {
    AbstractInstanceSizeHandler handler = null;
    try{
      InstanceSizeManagerImpl instanceSizeMgr =
        (InstanceSizeManagerImpl)InstanceSizeManagerFactory.getFactoryInstance().getInstanceSizeManager(CfwContext.getContext());
        return instanceSizeMgr.getHandler(service);
    } catch(Exception e){
      logger.warning("No instance size handler found for service type " + service,  new Object[]{});
    }
    return handler;
  }



  /**
   * Method is used to reset data in the model.
   */
  public void reset(){
    initializeData();
  }

  /**
   * Initializes the model data after the bean is instantiated.
   */
  @Override
  @PostConstruct
  public void initializeData() {
    init();
  }


  /**
   * Method called when setup model is invoked and initializes model data.
   * First it loads all instance parameter definitions. Further it extracts
   * all instance service types.
   */
  @Override
  public void init() {
    try {
      try {
        super.init();

        //Set current CFW Context
        CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(),
                              EMExecutionContext.getExecutionContext().getLocale(),
                              EMExecutionContext.getExecutionContext().getEMUser());
      } catch (SQLException e) {
        logger.severe(e.getMessage(), e);
        e.printStackTrace();
        String errMsg = CfwAdminUiUtil.getResourceString("CFW_SETUP_ERR");
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errMsg, errMsg, false);
      }

      InstanceSizeManager instanceSizeMgr =
        InstanceSizeManagerFactory.getFactoryInstance().getInstanceSizeManager(CfwContext.getContext());
      //All applicable parameter groups and their value holders defined for this service and its entity groups
      groupMap = instanceSizeMgr.getAllInstanceSizeParameterDefintions();
      loadServices();
      setDefaultServiceType();
    } catch (Exception exp) {
      logger.severe("Unexpected error while processing instance sizes", exp);
    }
  }


  /**
   * Method is used to read instance size parameter groups for given service type name.
   * @param roleName
   * @param internalName
   * @return a Map of parameter group containing all value holders.
   * @throws CfwException
   */
  public Map<? extends Object,List<ValueHolder>> getServiceSettingsData(String roleName, String internalName)throws CfwException{
    InstanceSizeManager instanceSizeMgr =
      InstanceSizeManagerFactory.getFactoryInstance().getInstanceSizeManager(CfwContext.getContext());
    InstanceSizeOperation instanceSizeOperation = new InstanceSizeOperation(new OperationContext(OperationContext.OPERATION_TYPE.VIEW));
    instanceSizeOperation.setServiceType(internalName);
    return instanceSizeMgr.fetchInstanceSizeParameterGroups(instanceSizeOperation);

  }

  @Override
  public String getServiceTip() {
    return  CfwAdminUiUtil.getResourceString("CFW_SERVICE_TYPE_TIP");
  }

  /**
   * Method tells if a setting panel ui need to render all contained components or not.
   * @return
   */
  @Override
  public boolean isHasSettings() {
    //If there are no instance parameter types registered or no service type is selected
    //then don't show anything.
    Map<String, Map<InstanceSizeParamGroup, List<ValueHolder>>> setupParameterMap = getSetupParameterMap();
    if (setupParameterMap != null && setupParameterMap.size() > 0 && this.getServiceNodeSelected() != null && !this.getServiceNodeSelected().getType().equals("CFW_SERVICE_FAMILIES")) {
      return true;
    }
    return false;
  }

  /**
   * Method is used to decide which service/s should be shown.
   * @param internalFamilyName
   * @param service
   * @return
   * @throws CfwException
   */
  @Override
  protected boolean addService(String internalFamilyName, ServiceType service) throws CfwException{
    //get task flow ID from handler for this service
    //If id is empty then the service type is not shown
    //lookup handler for this service by passing service name
    String internalName = service.getSummary().getName();
    Handler handler  = getHandler(internalName);
    if(handler != null){
      List<ValueHolder> paramDefList = groupMap.get(internalName);
      if(handler instanceof XaasInstanceSizeHandler && (paramDefList == null || paramDefList.isEmpty()))return false;
      String taskFlowId = handler.getTaskFlowId();
      if((taskFlowId != null) && (!taskFlowId.trim().isEmpty())){
        Map<? extends Object,? extends Object> serviceSettings = getServiceSettingsData(null, internalName);
        if (serviceSettings != null) {
          addEntryToMap(internalName,serviceSettings);
          return true;
        }
      }else{
        return false;
      }
    }
    return false;
  }

}
