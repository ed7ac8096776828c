/*
 * Builds the data for the fleet operations selector: a list of service types from one family, and
 * a map from each such service type name to the fleet operation types its handlers offer.
 * initializeData sets a thread context from the execution context, reads every service type, keeps
 * the matching family, and asks each fleet-op handler factory for handler types keyed by that
 * service name, collecting each handler's actions into the map. The context is removed in a
 * finally block whatever happens. The selection fields are plain holders that the selector view
 * sets and reads.
 */
package oracle.sysman.cfw.fleetops.ui.mw;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionManager;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerFactory;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceType;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceTypeManager;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceTypeManagerFactory;
import oracle.sysman.emInternalSDK.fleetops.mw.handler.AbstractFleetopsHandler;
import oracle.sysman.emInternalSDK.fleetops.mw.types.FleetOperationType;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;

/**
 * Model class containing the data to be shown in the fleet operations selector
 */

public class CfwFleetOperationsSelectorModel {

    /**
     * List of all service types. This is for the service table.
     */
    private List<ServiceType> serviceTypeList = new ArrayList<ServiceType>();
    /**
     * this is for the single selected service type that was selected in the services table.
     */
    private ServiceType selectedServiceType = null;
    /**
     * this is for the single selected fleetop type that was selected in the fleetop type table.
     */
    private FleetOperationType selectedFleetopType = null;
    /**
     * this list holds the fleetop types of the selected service type.
     */
    private List<FleetOperationType> selectedServiceTypeFleetopTypeList = null;

    /*
     * Map holding the service type and its correspondent fleetop type
     */
    private Map<String, List<FleetOperationType>> serviceToTypeMap = new HashMap<String, List<FleetOperationType>>();

    private final static Logger logger = Logger.getLogger(CfwFleetOperationsSelectorModel.class);


    /**
     * Results are appended to the current serviceTypeList and serviceToTypeMap, and neither is
     * cleared first, so each call adds to what earlier calls left.
     */
    public void initializeData() {

        try {

            // CfwContext.getContext() below reads this context, so the set must come first; it
            // sits inside the try so the finally still removes it if a later step fails.
            CfwContext.setContext(EMSecurityContext.getConnection(), EMExecutionContext.getExecutionContext().getLocale(),
                                  EMExecutionContext.getExecutionContext().getEMUser());

            CfwActionManager cfwActionManager =
                CfwActionManagerFactory.getFactoryInstance().getCfwActionManager(CfwEntityType.SERVICE_INSTANCE);
            // The action manager serves only as this check: if it is null, nothing is loaded and
            // the list and map keep their current contents.
            if (null != cfwActionManager) {

                ServiceTypeManager stm =
                    ServiceTypeManagerFactory.getFactoryInstance().getServiceTypeManager(CfwContext.getContext());

                List<ServiceType> allServiceTypes = stm.getAllServiceTypes();

                // The factory list is fetched once and reused for every service type in the loop
                // below.
                List<HandlerFactory> handlerFactoryList = HandlerManager.getHandlerFactories(CfwEntityType.FLEET_OP);

                for (ServiceType serviceType : allServiceTypes) {
                    // Recreated for each service type, so it only skips a factory that appears
                    // more than once in handlerFactoryList; contains depends on HandlerFactory
                    // equality.
                    List<HandlerFactory> iteratedHandlerFactories = new ArrayList<HandlerFactory>();
                    // Service types of any other family are skipped entirely: they appear neither
                    // in the table list nor in the map.
                    if ("OPC_SERVICE_FAMILY".equalsIgnoreCase(serviceType.getFamily())) {
                        String serviceTypeName = serviceType.getSummary().getName();
                        serviceTypeList.add(serviceType);
                        for (HandlerFactory handlerFactory : handlerFactoryList) {
                            if (!iteratedHandlerFactories.contains(handlerFactory)) {
                                iteratedHandlerFactories.add(handlerFactory);
                                List<HandlerType> typeList = handlerFactory.getSupportedHandlerTypes();
                                for (HandlerType type : typeList) {
                                    // A handler type matches when its key equals the service type
                                    // name exactly, case included, and its handler type compares
                                    // equal to FLEET_OP; for a service named "X", only types keyed
                                    // "X" contribute actions to the "X" entry.
                                    if (type.getKey().equals(serviceTypeName) &&
                                        0 == CfwEntityType.FLEET_OP.compareTo(type.getHandlerType())) {

                                        // If a matched handler is not an AbstractFleetopsHandler,
                                        // the ClassCastException reaches the generic Exception
                                        // catch and loading stops there.
                                        AbstractFleetopsHandler entityHandler =
                                            ((AbstractFleetopsHandler)handlerFactory.getHandler(type));
                                        for (String operation : entityHandler.getActions().keySet()) {
                                            // The list is created on the first action, so a
                                            // service type with no matching actions has no map
                                            // entry and a lookup by its name returns null.
                                            if (null == serviceToTypeMap.get(serviceTypeName)) {
                                                serviceToTypeMap.put(serviceTypeName,
                                                                     new ArrayList<FleetOperationType>());
                                            }
                                            // Each action value is appended, so several matching
                                            // handler types for one service name add to the same
                                            // list.
                                            serviceToTypeMap.get(serviceTypeName).add(entityHandler.getActions().get(operation));
                                        }
                                    }

                                }
                            }
                        }
                    }
                }

            }

        } catch (SQLException e) {

            // Each catch logs the same message and returns normally; whatever was added before the
            // failure stays in the list and map.
            CfwFleetOperationsSelectorModel.logger.severe("Error while trying to construct the list of fleet operations types",
                                                          e);

        } catch (CfwException e) {

            CfwFleetOperationsSelectorModel.logger.severe("Error while trying to construct the list of fleet operations types",
                                                          e);

        } catch (Exception e) {

            CfwFleetOperationsSelectorModel.logger.severe("Error while trying to construct the list of fleet operations types",
                                                          e);

        } finally {
            // Runs on success and on every caught exception, so the context set at the start never
            // outlives this call.
            CfwContext.removeContext();
        }
    }


    public void setServiceTypeList(List<ServiceType> serviceTypeList) {
        this.serviceTypeList = serviceTypeList;
    }

    public List<ServiceType> getServiceTypeList() {
        return serviceTypeList;
    }

    public void setSelectedServiceType(ServiceType selectedServiceType) {
        this.selectedServiceType = selectedServiceType;
    }

    public ServiceType getSelectedServiceType() {
        return selectedServiceType;
    }

    public void setSelectedFleetopType(FleetOperationType selectedFleetopType) {
        this.selectedFleetopType = selectedFleetopType;
    }

    public FleetOperationType getSelectedFleetopType() {
        return selectedFleetopType;
    }

    /**
     * Replaces the whole map; the view looks entries up by service type name when a service row is
     * selected.
     */
    public void setServiceToTypeMap(Map<String, List<FleetOperationType>> serviceToTypeMap) {
        this.serviceToTypeMap = serviceToTypeMap;
    }

    public Map<String, List<FleetOperationType>> getServiceToTypeMap() {
        return serviceToTypeMap;
    }

    /**
     * The view fills this from serviceToTypeMap on service selection, so it can be null for a
     * service type with no entry.
     */
    public void setSelectedServiceTypeFleetopTypeList(List<FleetOperationType> selectedServiceTypeFleetopTypeList) {
        this.selectedServiceTypeFleetopTypeList = selectedServiceTypeFleetopTypeList;
    }

    public List<FleetOperationType> getSelectedServiceTypeFleetopTypeList() {
        return selectedServiceTypeFleetopTypeList;
    }
}
