/*
 * Hands out ChannelInfoGetterImpl instances bound to the caller's connection. getInstance builds a
 * new manager on every call instead of returning a shared one.
 */
package oracle.sysman.emInternalSDK.core.patch.ulnpatch;

import java.sql.Connection;

import oracle.sysman.core.patch.ulnpatch.ChannelInfoGetterImpl;
import oracle.sysman.emSDK.util.logging.Logger;

public class ULNManager
{
  private static Logger LOGGER = Logger.getLogger(ULNManager.class);

  private ULNManager()
  {
  }

  public static ULNManager getInstance()
  {
    return new ULNManager();
  }

  public static ChannelInfoGetter getChannelInfoGetter(Connection con)
  {
    return new ChannelInfoGetterImpl(con);
  }
}
