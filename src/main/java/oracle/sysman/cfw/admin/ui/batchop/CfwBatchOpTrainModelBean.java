/*
 * Prepares the state for a batch-operation wizard from a ServiceInstanceActionContext, which must
 * be set through setBatchOpContext before initialize runs. initialize reads the service type from
 * the first selected service instance and the names from the current action. Then, under a
 * CfwContext built from the EM execution context, it looks up the entity-action handler for that
 * service type, asks it for a default execution name and a config region id, and picks the config
 * region type. The getters expose these results to the view bean. A CfwException during the region
 * lookup hides the configuration region instead of failing.
 */
package oracle.sysman.cfw.admin.ui.batchop;

import java.sql.Connection;

import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableType;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.serviceinstance.handler.AbstractServiceInstanceActionHandler;
import oracle.sysman.emInternalSDK.cfw.core.serviceinstance.serviceaction.ServiceInstanceActionContext;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceType;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceTypeManager;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceTypeManagerFactory;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;

public class CfwBatchOpTrainModelBean {
  /**
   * initialize and getServiceCount both dereference this field, so it has to be set before either
   * is called.
   */
  private ServiceInstanceActionContext batchOpContext;
  private String serviceTypeInternalName;
  private AbstractServiceInstanceActionHandler _handler;
  /**
   * Stays an empty string unless the handler returns a non-null region id.
   */
  private String dynamicConfigRegionId = "";
  private String actionDisplayName = null;
  private String actionInternalName = null;

  private static Logger LOGGER = Logger.getLogger(CfwBatchOpTrainModelBean.class);
  public static final String DP = "dp";
  public static final String CUSTOM = "custom";
  public static final String GENERIC = "generic";

  /**
   * Stays GENERIC unless initialize selects CUSTOM or DP.
   */
  private String configRegionType = GENERIC;
  /**
   * Cleared only when the region lookup throws a CfwException.
   */
  private boolean showConfigRegion = true;
  private String serviceTypeDisplayName;
  private String serviceTypeIcon  = null;


  public CfwBatchOpTrainModelBean() {
  }

  /**
   * Always returns "continue", so the outcome never signals a failure; failures appear only in the
   * log and in fields left at their defaults. The reads before the try run unguarded, so an empty
   * instance list makes get(0) throw to the caller.
   */
  public String initialize() {
    // The type of the first instance stands for the whole batch.
    this.serviceTypeInternalName =
      ((CfwServiceInstance)this.batchOpContext.getSvcInstances().get(0)).getServiceType();
    this.serviceTypeDisplayName =
        this.batchOpContext.getCurrentAction().getServiceType().getDisplayName().getLocalizedString();
    this.actionInternalName = this.batchOpContext.getCurrentAction().getName();
    this.actionDisplayName =
        this.batchOpContext.getCurrentAction().getActionDisplayData().getDisplayName().getLocalizedString();
    Connection conn = null;
    try {
      final EMExecutionContext ctx = EMExecutionContext.getExecutionContext();
      conn = ctx.getConnection();
      // The context must be set before the handler and service type manager lookups that read it;
      // the finally block removes it again.
      CfwContext.setContext(conn, ctx.getLocale(), ctx.getEMUser());
      this._handler =
          (AbstractServiceInstanceActionHandler)HandlerManager.getHandler(new HandlerType(CfwEntityType.ENTITY_ACTION,
                                                                                          this.serviceTypeInternalName));
      // Writing the handler's default name into the operation details makes it the starting value
      // that the view bean's setBatchOpName can overwrite.
      String defaultName = this._handler.getBatchOpName(this.batchOpContext.getCurrentAction());
      this.batchOpContext.getOperationDetails().setExecutionName(defaultName);

      ExecutableType execType =
        this.batchOpContext.getSvcTemplateConfiguration().getDefinition().getExecutable().getExecutableType();

      // This inner try only hides the configuration region on failure; the execution name set
      // above is kept.
      try {
        String dynConfigRegionId = this._handler.getConfigRegionId(this.batchOpContext);
        final ServiceTypeManager stm =
          ServiceTypeManagerFactory.getFactoryInstance().getServiceTypeManager(CfwContext.getContext());
        final ServiceType stype =
          stm.getServiceType(this.batchOpContext.getCurrentAction().getServiceType().getInternalName());

        this.serviceTypeIcon = stype.getIcon();
        // A handler-supplied region id takes precedence over the executable type; for example, a
        // non-null id with a DP executable still yields CUSTOM.
        if (dynConfigRegionId != null) {
          this.configRegionType = CUSTOM;
          this.dynamicConfigRegionId = dynConfigRegionId;
        } else {
          if (ExecutableType.DP.equals(execType)) {
            this.configRegionType = DP;
          } else {
            this.configRegionType = GENERIC;
          }
        }
      } catch (CfwException e) {
        this.showConfigRegion = false;
        LOGGER.warning("Configuration not supposed to be rendered as per handler", e);
      }
    } catch (Exception e) {
      LOGGER.warning("Exception while initializing the bean", e);
      return "continue";
    } finally {
      // Runs on every path, so the thread holds no CfwContext after initialize returns.
      CfwContext.removeContext();
    }

    return "continue";
  }

  /**
   * Returns number of services
   * @return the number of service instances, or 0 if there are none
   */
  public int getServiceCount() {
    // A null instance list counts as zero services.
    if (batchOpContext.getSvcInstances() != null) {
      return batchOpContext.getSvcInstances().size();
    }
    return 0;
  }

  public void setBatchOpContext(ServiceInstanceActionContext batchOpContext) {
    this.batchOpContext = batchOpContext;
  }

  public ServiceInstanceActionContext getBatchOpContext() {
    return batchOpContext;
  }

  public String getServiceTypeInternalName() {
    return serviceTypeInternalName;
  }

  public AbstractServiceInstanceActionHandler getBatchOpHandler() {
    return _handler;
  }

  public boolean isShowConfigRegion() {
    return showConfigRegion;
  }

  public String getDynamicConfigRegionId() {
    return dynamicConfigRegionId;
  }

  public String getConfigRegionType() {
    return configRegionType;
  }

  public String getActionDisplayName() {
    return actionDisplayName;
  }

  public String getActionInternalName() {
    return actionInternalName;
  }

  public String getServiceTypeDisplayName() {
    return serviceTypeDisplayName;
  }

  public String getServiceTypeIcon() {
    return serviceTypeIcon;
  }
}
