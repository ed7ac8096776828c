package oracle.sysman.emInternalSDK.cfw.core.request.executor;

import java.io.Serializable;
import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;

/**
 * A saved configuration of an executable of the cloud framework: its id in the framework, the id
 * of the job or procedure configuration that holds it, its definition and its values.
 */
public interface CfwConfigData extends Serializable
{
  String getConfigId();

  String getConfigExtId();

  CfwConfigDataDefn getConfigDefn();

  List<ValueHolder> getConfiguration();
}
