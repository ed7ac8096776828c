/*
 * Looks up channels by RPM server and channel name, by server alone, or across all servers. Any
 * lookup may throw SQLException.
 */
package oracle.sysman.emInternalSDK.core.patch.ulnpatch;

import java.sql.SQLException;
import java.util.List;

public abstract interface ChannelInfoGetter
{
  public abstract Channel getChannel(String rpmServerName, String channelName)
    throws SQLException;

  public abstract List<Channel> getChannels(String rpmServerName)
    throws SQLException;

  public abstract List<Channel> getAllChannels()
    throws SQLException;
}
