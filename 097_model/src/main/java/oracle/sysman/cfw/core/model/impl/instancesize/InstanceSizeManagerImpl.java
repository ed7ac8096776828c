/*
 * Routes each instance-size operation to the handler that HandlerManager registers for the
 * INSTANCE_SIZE entity type and the operation's service type. Save paths first check the operation
 * type and then run the inherited admin-save validation. The fetch path runs the inherited fetch
 * validation, and the view paths check only the operation type. The two getAll methods instead
 * merge the XaaS handler's results with the results of every INSTANCE_SIZE type that each
 * registered factory supports. Per-type lookups go through requireHandler, which turns the null
 * that getHandler returns on a failed lookup into an IllegalStateException.
 */
package oracle.sysman.cfw.core.model.impl.instancesize;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.cfw.core.model.impl.handler.xaas.XaaSHandlerFactory;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.CfwValidationException;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerFactory;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.instancesize.InstanceSizeManager;
import oracle.sysman.emInternalSDK.cfw.core.instancesize.InstanceSizeOperation;
import oracle.sysman.emInternalSDK.cfw.core.instancesize.InstanceSizeParamGroup;
import oracle.sysman.emInternalSDK.cfw.core.instancesize.handler.AbstractInstanceSizeHandler;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplate;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;

/**
 * The validation helpers called below (validateFetch, validateSave) are inherited from
 * InstanceSizeValidator, so changes to those checks change every entry point that uses them.
 */
public class InstanceSizeManagerImpl extends InstanceSizeValidator implements
         InstanceSizeManager
{
  private static final Logger LOGGER = Logger.getLogger(InstanceSizeManagerImpl.class);

  /**
   * There is no operation-type check and no inherited validation here; the handler alone decides.
   * An unknown service type surfaces as IllegalStateException, not CfwValidationException.
   */
  public boolean validate(InstanceSizeOperation instanceSizeOperation)
         throws CfwValidationException
  {
    AbstractInstanceSizeHandler instanceSizeHandler =
           requireHandler(instanceSizeOperation.getServiceType());
    return instanceSizeHandler.validate(instanceSizeOperation);
  }

  /**
   * This follows the same path as validate: no operation-type check and no inherited validation
   * before the handler decides.
   */
  public boolean isModified(InstanceSizeOperation instanceSizeOperation)
         throws CfwValidationException
  {
    AbstractInstanceSizeHandler instanceSizeHandler =
           requireHandler(instanceSizeOperation.getServiceType());
    return instanceSizeHandler.isModified(instanceSizeOperation);
  }

  public Map<InstanceSizeParamGroup, List<ValueHolder>> fetchInstanceSizeParameterGroups(
         InstanceSizeOperation instanceSizeOperation) throws CfwException
  {
    // The service family is passed as null, so only the service type is checked. This runs before
    // the handler lookup, so a validation failure is reported as CfwValidationException even for a
    // service type that has no handler.
    validateFetch(instanceSizeOperation.getServiceType(),null);
    AbstractInstanceSizeHandler instanceSizeHandler =
           requireHandler(instanceSizeOperation.getServiceType());
    return instanceSizeHandler.fetchInstanceSizeParameterGroups(instanceSizeOperation);
  }

  public boolean createInstanceSizeParameterGroups(InstanceSizeOperation instanceSizeOperation)
         throws CfwException
  {
    // The order is operation type, then admin-save validation, then handler lookup. An operation
    // built for a different type is rejected before any validation or lookup work.
    instanceSizeOperation.checkOpType(OperationContext.OPERATION_TYPE.CREATE);
    validateSave(instanceSizeOperation.getServiceType(), null);
    AbstractInstanceSizeHandler instanceSizeHandler =
           requireHandler(instanceSizeOperation.getServiceType());

    return instanceSizeHandler.createInstanceSizeParameterGroups(instanceSizeOperation);
  }

  public boolean updateInstanceSizeParameterGroups(InstanceSizeOperation instanceSizeOperation)
         throws CfwException
  {
    // Update keeps the same three-step order as create, but requires an UPDATE context.
    instanceSizeOperation.checkOpType(OperationContext.OPERATION_TYPE.UPDATE);
    validateSave(instanceSizeOperation.getServiceType(), null);
    AbstractInstanceSizeHandler instanceSizeHandler =
           requireHandler(instanceSizeOperation.getServiceType());

    return instanceSizeHandler.updateInstanceSizeParameterGroups(instanceSizeOperation);
  }

  public boolean deleteInstanceSizeParameterGroups(
         InstanceSizeOperation instanceSizeOperation) throws CfwException
  {
    instanceSizeOperation.checkOpType(OperationContext.OPERATION_TYPE.DELETE);
    // Delete is guarded by the same admin-save validation as create and update, not by a separate
    // delete check.
    validateSave(instanceSizeOperation.getServiceType(), null);
    AbstractInstanceSizeHandler instanceSizeHandler =
           requireHandler(instanceSizeOperation.getServiceType());

    return instanceSizeHandler.deleteInstanceSizeParameterGroups(instanceSizeOperation);
  }

  /**
   * Returns null when the lookup throws, after logging a warning; callers here go through
   * requireHandler, which reports a missing handler as an IllegalStateException.
   */
  public AbstractInstanceSizeHandler getHandler(String serviceType)
  {
    AbstractInstanceSizeHandler handler = null;
    try
    {
      // The lookup key pairs the INSTANCE_SIZE entity type with the service type string, so each
      // service type resolves to its own handler.
      handler =
             (AbstractInstanceSizeHandler) HandlerManager.getHandler(new HandlerType(
                   getHandlerEntityType(), serviceType));
    }
    catch (Exception e)
    {
      // Any lookup exception is logged and swallowed, leaving the handler null for the caller to
      // handle.
      LOGGER.warning("No instance size handler found for service type "
             + serviceType, e);
    }
    return handler;
  }

  private AbstractInstanceSizeHandler requireHandler(String serviceType)
  {
    AbstractInstanceSizeHandler handler = getHandler(serviceType);
    // A null here means that getHandler already logged the cause, so only the service type goes
    // into the message.
    if (handler == null)
    {
      throw new IllegalStateException("No instance size handler found for service type "
             + serviceType);
    }
    return handler;
  }

  public CfwEntityType getHandlerEntityType()
  {
    return CfwEntityType.INSTANCE_SIZE;
  }

  public List<InstanceSizeParamGroup> getInstanceSizeParameterGroups(
         InstanceSizeOperation instanceSizeOperation) throws CfwException
  {
    // View requests skip validateFetch; only the VIEW operation type is enforced before
    // delegating.
    instanceSizeOperation.checkOpType(OperationContext.OPERATION_TYPE.VIEW);
    AbstractInstanceSizeHandler instanceSizeHandler = requireHandler(instanceSizeOperation.getServiceType());
    return instanceSizeHandler.getInstanceSizeParameterGroups(instanceSizeOperation);
  }

  public Map<String, List<InstanceSizeParamGroup>> getAllInstanceSizeParameterGroups() throws CfwException
  {
        // A new map is built on each call, so callers get no shared state between calls.
        Map<String, List<InstanceSizeParamGroup>> result = new HashMap<String, List<InstanceSizeParamGroup>>();
        try
        {
          XaaSHandlerFactory xaasHandlerFactory = new XaaSHandlerFactory();
          AbstractInstanceSizeHandler instanceSizeHandler =
                  (AbstractInstanceSizeHandler) xaasHandlerFactory.getHandler(new HandlerType(getHandlerEntityType(),null));
          // The XaaS handler's entries go in first, so a per-type entry put later under the same
          // key replaces them.
          result.putAll(instanceSizeHandler.getAllInstanceSizeParameterGroups());
          List<HandlerFactory> handlerFactoryList =
                           HandlerManager.getHandlerFactories(getHandlerEntityType());
          for (HandlerFactory handlerFactory : handlerFactoryList)
          {
            List<HandlerType> typeList = handlerFactory.getSupportedHandlerTypes();
            for (HandlerType type : typeList)
            {
              // Factories can list types for other entity types; only INSTANCE_SIZE types are
              // queried.
              if (type.getHandlerType().equals(getHandlerEntityType()))
              {
                // Each type gets a new VIEW operation with its own service type, matching the VIEW
                // check that getInstanceSizeParameterGroups applies for a single type.
                InstanceSizeOperation instanceSizeOperation =
                           new InstanceSizeOperation(new OperationContext(
                                 OperationContext.OPERATION_TYPE.VIEW));
                instanceSizeOperation.setServiceType(type.getKey());
                try
                {
                  instanceSizeHandler =
                         (AbstractInstanceSizeHandler) handlerFactory.getHandler(type);

                  List<InstanceSizeParamGroup> list =
                         instanceSizeHandler.getInstanceSizeParameterGroups(instanceSizeOperation);
                  result.put(type.getKey(), list);
                }
                catch (Exception e)
                {
                  LOGGER.warning(
                         "Problem in fetching instance settings for Service type: "
                                + type.getKey(), e);
                }
              }
            }
          }
        }
        catch (Exception e)
        {
          LOGGER.warning("No instance size handler factory found.", e);
        }
        return result;
  }

  public List<ValueHolder> getInstanceSizeParameterDefintions(
         InstanceSizeOperation instanceSizeOperation) throws CfwException
  {
    instanceSizeOperation.checkOpType(OperationContext.OPERATION_TYPE.VIEW);
    AbstractInstanceSizeHandler instanceSizeHandler =
           requireHandler(instanceSizeOperation.getServiceType());
    return instanceSizeHandler.getInstanceSizeParameterDefintions(instanceSizeOperation);
  }

  public Map<String, List<ValueHolder>> getAllInstanceSizeParameterDefintions()
         throws CfwException
  {
        Map<String, List<ValueHolder>> result = new HashMap<String, List<ValueHolder>>();
        try
        {
          XaaSHandlerFactory xaasHandlerFactory = new XaaSHandlerFactory();
          AbstractInstanceSizeHandler instanceSizeHandler = (AbstractInstanceSizeHandler) xaasHandlerFactory.getHandler(new HandlerType(getHandlerEntityType(), null));
          // The XaaS entries keep their own keys, while the per-type entries below are
          // upper-cased. An XaaS key is therefore replaced only if it already matches the
          // upper-cased form.
          result.putAll(instanceSizeHandler.getAllInstanceSizeParameterDefintions());
          List<HandlerFactory> handlerFactoryList =
                           HandlerManager.getHandlerFactories(getHandlerEntityType());
          for (HandlerFactory handlerFactory : handlerFactoryList)
          {
            List<HandlerType> typeList = handlerFactory.getSupportedHandlerTypes();
            for (HandlerType type : typeList)
            {
              if (type.getHandlerType().equals(getHandlerEntityType()))
              {
                InstanceSizeOperation instanceSizeOperation =
                           new InstanceSizeOperation(new OperationContext(
                                 OperationContext.OPERATION_TYPE.VIEW));
                instanceSizeOperation.setServiceType(type.getKey());

                // As with the parameter groups, a failure for one type is logged and skipped
                // without stopping the other types.
                try
                {
                  instanceSizeHandler =
                         (AbstractInstanceSizeHandler) handlerFactory.getHandler(type);

                  List<ValueHolder> list =
                         instanceSizeHandler.getInstanceSizeParameterDefintions(instanceSizeOperation);
                  // Keys are upper-cased with the root locale, so a type "dbaas" is stored as
                  // "DBAAS"; keys from the XaaS handler are put as that handler returns them.
                  result.put(type.getKey().toUpperCase(Locale.ROOT), list);
                }
                catch (Exception e)
                {
                  LOGGER.warning(
                         "Problem in fetching instance settings for Service type: "
                                + type.getKey(), e);
                }
              }
            }
          }
        }
        catch (Exception e)
        {
          LOGGER.warning("No instance size handler factory found.", e);
        }
        return result;
  }

  /**
   * The caller's entity type is passed through unchanged, and no operation-type check or
   * validation runs before the handler call.
   */
  @Override
       public List<InstanceSizeParamGroup> getInstanceSizes(String serviceType, ServiceTemplate serviceTemplate, CfwEntityType entityType) throws CfwException
       {
              // A missing handler is reported here as an IllegalStateException.
              AbstractInstanceSizeHandler handler = requireHandler(serviceType);
              return handler.getInstanceSizes(serviceType, serviceTemplate, entityType);
        }
}
