package oracle.sysman.emSDK.emd.rt;

import java.util.Date;

/**
 * A metric's context that keeps the metric's own timeout (seconds) and last access, in place of
 * those that the metrics of a thread share.
 */
public interface PrivateTimeoutCtx
{
  public int getTimeout();

  public Date getLastAccessTime();

  public void setLastAccessTime(Date accessTime);
}
