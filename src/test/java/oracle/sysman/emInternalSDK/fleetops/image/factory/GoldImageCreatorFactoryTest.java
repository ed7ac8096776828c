/*
 * Mocks GIManager so that every storage name maps to type ST1 and every storage property names the
 * nested Handler class. The factory then loads that class for the SWLIB storage, once as the gold
 * image creator and once as the payload creator, and both lookups must return an object.
 */
package oracle.sysman.emInternalSDK.fleetops.image.factory;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.emInternalSDK.fleetops.image.GIManager;
import oracle.sysman.emInternalSDK.fleetops.image.handler.GoldImageCreator;
import oracle.sysman.emInternalSDK.fleetops.image.handler.PayloadHandler;
import oracle.sysman.emInternalSDK.fleetops.image.types.GIObject;
import oracle.sysman.emInternalSDK.fleetops.image.types.GIVersionObject;

import org.testng.annotations.Test;

import static org.testng.Assert.assertNotNull;

/**
 * The handlers registered for a storage type in the repository, whose answers are given here.
 */
public class GoldImageCreatorFactoryTest
{
  /** Registered as both the gold image and the payload handler of the storage type. */
  public static class Handler implements GoldImageCreator, PayloadHandler
  {
    /**
     * Only the factory's lookup is checked, so these methods return placeholders and are never
     * called here.
     */
    public Map<GIObject, List<GIVersionObject>> createGoldImageAndVersions(Connection conn, boolean createPayload,
        Map<String, Object> params)
    {
      return null;
    }

    public String createPayload(GIObject giObject, GIVersionObject giversion)
    {
      return null;
    }

    public Object readPayload(String externalIdentifier)
    {
      return null;
    }

    public boolean isSynchronousOperation()
    {
      return true;
    }
  }

  @Test
  public void payloadHandlerIsFoundAfterTheCreatorOfTheSameStorageType() throws Exception
  {
    new MockUp<GIManager>()
    {
      @Mock
      String getStorageTypeID(String storageName)
      {
        return "ST1";
      }

      @Mock
      String getStoragePropertyValue(String storageTypeID, String propertyName)
      {
        // Returns the same class name for any property name, so both handler lookups resolve to
        // Handler.
        return Handler.class.getName();
      }
    };
    // The mock is in place first, so the lookups made through the factory reach the mocked
    // GIManager.
    GoldImageCreatorFactory factory = GoldImageCreatorFactory.getFactoryInstance();

    assertNotNull(factory.getGoldImageCreator("SWLIB", null));
    assertNotNull(factory.getPayloadCreator("SWLIB", null));
  }
}
