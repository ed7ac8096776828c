package oracle.sysman.emInternalSDK.cfw.core.common;

import java.io.Serializable;

/**
 * Something of the cloud framework that belongs to a service family and, within it, to a service
 * type.
 */
public interface ServiceArtifact extends Serializable
{
  Localizable getServiceFamily();

  Localizable getServiceType();
}
