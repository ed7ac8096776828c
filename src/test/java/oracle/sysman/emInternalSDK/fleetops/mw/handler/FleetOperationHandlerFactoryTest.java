package oracle.sysman.emInternalSDK.fleetops.mw.handler;

import static org.testng.Assert.assertTrue;

import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;

import org.testng.annotations.Test;

/**
 * The fleet operations' action source handler, found by the cloud framework through the plug-in
 * handler factories that the class path lists.
 */
public class FleetOperationHandlerFactoryTest
{
  @Test
  public void frameworkFindsTheFleetOperationsActionSource() throws Exception
  {
    assertTrue(HandlerManager.getHandler(new HandlerType(CfwEntityType.ENTITY_ACTION_SOURCE, "FLEETOPS"))
               instanceof FleetOperationActionSourceHandler);
  }
}
