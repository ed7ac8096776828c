package oracle.sysman.emInternalSDK.fleetops.mw.factory;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwAction;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionManager;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceType;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceTypeManager;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceTypeManagerFactory;
import oracle.sysman.emInternalSDK.fleetops.common.util.GICommonUtils;
import oracle.sysman.emInternalSDK.fleetops.mw.types.FleetOperationType;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Factory that provides lookups of {@link FleetOperationType} instances
 */
public class FleetOperationFactory {

  /******* Class variables ********************/
  private static FleetOperationFactory instance = null;
  /**
   * Keys are "SERVICETYPE__ACTION", both parts upper-cased, e.g. a service type "dbaas" with
   * action "patch" is stored under "DBAAS__PATCH".
   */
  private static Map<String, FleetOperationType> operationTypeMap = null;

  private static boolean opTypesLoaded = false;

  private static Logger logger = Logger.getLogger(FleetOperationFactory.class);

  private FleetOperationFactory() {
  }

  /**
   * Returns the singleton instance of the {@link FleetOperationFactory} class
   *
   * @return the shared instance of FleetOperationFactory
   */
  public static synchronized FleetOperationFactory getFactoryInstance() {
    // The map is built while the class lock is held; once a load completes, later calls return
    // the same instance without rebuilding it.
    if (instance == null || !opTypesLoaded) {
      FleetOperationFactory factory = new FleetOperationFactory();
      factory.initializeOpTypes();
      instance = factory;
    }

    return instance;
  }

  /**
   * Builds the operation type map from the actions of the OPC service family.
   * Only called from the synchronized getFactoryInstance, so a single thread
   * populates the map and it is then read by multiple threads
   */
  private void initializeOpTypes() {

    // The map is filled locally and published at the end, so a failure partway leaves whatever
    // entries were added before the error.
    Map<String, FleetOperationType> opTypeMap = new HashMap<String, FleetOperationType>();

    try {
      // The CFW context is thread-bound and must be set before the managers below are used; the
      // finally block clears it on every path.
      CfwContext.setContext(EMSecurityContext.getConnection(), EMExecutionContext.getExecutionContext().getLocale(),
          EMExecutionContext.getExecutionContext().getEMUser());
      CfwActionManager cfwActionManager =
        CfwActionManagerFactory.getFactoryInstance().getCfwActionManager(CfwEntityType.SERVICE_INSTANCE);
      if (null != cfwActionManager) {
        ServiceTypeManager stm = ServiceTypeManagerFactory.getFactoryInstance().getServiceTypeManager(CfwContext.getContext());
        List <ServiceType> allServiceTypes = stm.getAllServiceTypes();

        for (ServiceType serviceType : allServiceTypes) {

          String serviceTypeName = serviceType.getSummary().getName();
          // Only service types of the OPC service family contribute operations; the family match
          // ignores case.
          if ("OPC_SERVICE_FAMILY".equalsIgnoreCase(serviceType.getFamily())) {

            List <CfwAction> actionList = cfwActionManager.getAction(serviceTypeName, CfwEntityType.SERVICE_TYPE);

            if (null != actionList) {
              List<String> tgtTypes = serviceType.getTargetTypes();

              for (CfwAction action : actionList) {
                String actionName = action.getName();
                // The display name chain has no null checks, so an action without a display name
                // ends the loop with an unchecked exception.
                String actionDisplayName = action.getDisplayName().getDisplayName().toString();
                List <Executable> executables = action.getExecutables();
                // Stays null when the action has no executables, and the operation type is then
                // created with a null executable name.
                String dpExecName = null;
                if (null != executables) {

                  // the last executable of the action wins
                  for (Executable exec : executables) {
                    dpExecName = exec.getExecutableName();
                  }

                }
                FleetOperationType fop = new FleetOperationType(actionName, dpExecName, tgtTypes);
                fop.setOperationDisplayName(actionDisplayName);
                // A later action with the same upper-cased service type and action name replaces
                // the earlier entry.
                opTypeMap.put(serviceTypeName.toUpperCase(Locale.ROOT) + "__" +
                  actionName.toUpperCase(Locale.ROOT), fop);
              }

            }
          }
        }

      }
      opTypesLoaded = true;
    } catch (SQLException e) {
      // SQL and CFW failures are only logged; the factory is still returned, with a partial or
      // empty map.
      logger.severe("Error while trying to construct the list of fleet operations", e);

    } catch (CfwException e) {
      logger.severe("Error while trying to construct the list of fleet operations", e);
    } finally {
      CfwContext.removeContext();
    }

    // Always assigned, even after a caught failure, so the map is not null after initialization.
    operationTypeMap = opTypeMap;
  }

  /**
   * Returns instance of {@link FleetOperationType} if exists
   *
   * @param cfwServiceType CFW service type
   * @param operationType operation type
   * @return instance of {@link FleetOperationType} if exists, null if not.
   * @throws IllegalArgumentException if the operation type is null or empty
   */
  public FleetOperationType getOperationType(String cfwServiceType, String operationType) {

    if (GICommonUtils.isNullOrEmpty(operationType)) {
      throw new IllegalArgumentException("Operation Type cannot be null or empty");
    }
    // Lookups and keys both upper-case with the root locale, so they upper-case the same way for
    // a match. A null service type throws NullPointerException.
    return operationTypeMap.get(cfwServiceType.toUpperCase(Locale.ROOT) + "__" +
      operationType.toUpperCase(Locale.ROOT));
  }


  /**
   * Replaces the shared map for every caller of the singleton, including after initialization.
   */
  public static void setOperationTypeMap(Map<String, FleetOperationType> operationTypeMap) {
    FleetOperationFactory.operationTypeMap = operationTypeMap;
  }

  public static Map<String, FleetOperationType> getOperationTypeMap() {
    return operationTypeMap;
  }
}
