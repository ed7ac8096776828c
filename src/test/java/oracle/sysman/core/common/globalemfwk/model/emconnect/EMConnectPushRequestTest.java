package oracle.sysman.core.common.globalemfwk.model.emconnect;

import java.io.Serializable;
import java.util.Collections;

import oracle.sysman.core.common.globalemfwk.model.collections.FederatedEntityImpl;
import oracle.sysman.emInternalSDK.core.globalem.model.collections.FederatedEntity;
import oracle.sysman.emInternalSDK.core.globalem.model.collections.FederationGroup;
import oracle.sysman.emInternalSDK.core.globalem.model.entitytypes.EntityTypeInfo;

import org.testng.annotations.Test;

/**
 * A push request whose changed entities the object mapper cannot write fails, instead of handing
 * the client a null payload to post to the remote site.
 */
public class EMConnectPushRequestTest
{
  /** A payload with no property that the mapper could write. */
  public static class Opaque implements Serializable
  {
  }

  @Test(expectedExceptions = IllegalStateException.class)
  public void unwritableEntitiesGiveNoPayload()
  {
    FederatedEntityImpl<Opaque> entity = new FederatedEntityImpl<Opaque>();
    entity.setPayload(new Opaque());
    FederationGroup group = new FederationGroup();
    group.setChangedEntities(Collections.singletonMap("sites",
      Collections.<FederatedEntity<? extends Serializable>>singletonList(entity)));

    new EMConnectPushRequest("sites", EntityTypeInfo.CollectionType.ADMINISTRATIVE_COLLECTION, null, group).getJsonPayload();
  }
}
