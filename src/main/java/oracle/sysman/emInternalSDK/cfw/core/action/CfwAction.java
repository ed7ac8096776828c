package oracle.sysman.emInternalSDK.cfw.core.action;

import java.io.Serializable;
import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.common.Localizable;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntity;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;

/**
 * An action of the cloud framework on an entity (a resource provider, an adapter, a service
 * instance, a target): its id and name, its label, the entity it belongs to, and the executables
 * that carry it out.
 */
public interface CfwAction extends Serializable
{
  long getId();

  String getName();

  Localizable getDisplayName();

  Localizable getEntityName();

  CfwEntityType getEntityType();

  CfwEntity getEntity();

  long getEntityId();

  List<Executable> getExecutables() throws CfwException;
}
