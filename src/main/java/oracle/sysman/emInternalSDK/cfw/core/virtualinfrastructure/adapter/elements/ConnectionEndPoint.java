package oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements;

import java.io.Serializable;
import java.util.Map;

import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;

/**
 * Where a virtualization adapter connects: the end point's URL, the adapter's own parameters of
 * the connection, and the account it connects with.
 */
public interface ConnectionEndPoint extends Serializable
{
  ValueHolder getEndPointURL();

  Map<String, ValueHolder> getCustomParameters();

  Account getAccount();
}
