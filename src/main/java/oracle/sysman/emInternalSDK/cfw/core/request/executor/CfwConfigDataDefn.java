package oracle.sysman.emInternalSDK.cfw.core.request.executor;

import java.io.Serializable;
import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.value.ValueDescriptor;

/**
 * The definition of the configuration of an executable of the cloud framework: the values it
 * takes.
 */
public interface CfwConfigDataDefn extends Serializable
{
  List<ValueDescriptor> getConfiguration();
}
