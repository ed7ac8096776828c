package oracle.sysman.emSDK.core.swlib.pojo;

import java.util.Map;

/**
 * Abstract class to implement UIStateHandler interface, client can provide
 * its own implementation of UIStateHandler interface via this class to be consumed by
 * Software library on EM.
 */
public abstract class AbstractUIStateHandler implements UIStateHandler
{
  /**
   * Abstract implementation of handle method.
   * @param states current UI state.
   */
  @Override
  public abstract void handle(Map states);
}
