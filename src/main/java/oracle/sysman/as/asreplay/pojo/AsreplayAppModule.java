/*
 * Obtains and releases a root application module through the oracle.jbo Configuration API, and
 * finds storage child entities, creating them on demand. Release skips null, so it can follow a
 * failed create.
 */
package oracle.sysman.as.asreplay.pojo;

import oracle.jbo.client.Configuration;
import oracle.sysman.as.asreplay.model.am.common.AsReplayApp;
import oracle.sysman.emInternalSDK.core.testconsole.model.common.StorageEntity;

public class AsreplayAppModule
{
  private AsreplayAppModule()
  {
    // Empty
  }

  public static AsReplayApp create()
  {
    return (AsReplayApp) Configuration.createRootApplicationModule(
      "oracle.sysman.as.asreplay.model.am.AsReplayApp", "AsReplayAppLocal");
  }

  public static void release(AsReplayApp am)
  {
    if (am != null) {
      Configuration.releaseRootApplicationModule(am, false);
    }
  }

  public static StorageEntity getSubEntity(AsReplayApp am,
      StorageEntity parent, String childName)
  {
    StorageEntity child = parent.getSubEntity(childName);
    // A missing child is added and committed at once, so the next lookup finds it.
    if (child == null) {
      child = parent.addSubEntity(childName);
      am.getTransaction().commit();
    }
    return child;
  }
}
