package oracle.sysman.emInternalSDK.cfw.core.entity;

import java.io.Serializable;

/**
 * An entity of the cloud framework: its kind and the summary that names it.
 */
public interface CfwEntity extends Serializable
{
  CfwEntityType getEntityType();

  CfwEntityInfo getSummary();
}
