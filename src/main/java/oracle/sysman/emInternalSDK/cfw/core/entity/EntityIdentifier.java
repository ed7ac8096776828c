package oracle.sysman.emInternalSDK.cfw.core.entity;

import java.io.Serializable;

/**
 * Identifies one entity of the cloud framework by its key: its id or GUID.
 */
public interface EntityIdentifier extends Serializable
{
  String getKey();
}
