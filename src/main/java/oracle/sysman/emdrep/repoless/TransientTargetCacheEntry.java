/*
 * Pairs a list of transient targets with the millisecond time it was stored, which the cache
 * compares against its time to live.
 */
package oracle.sysman.emdrep.repoless;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;

public final class TransientTargetCacheEntry
{
  private long m_time;
  private TargetInstance[] m_targets;

  TransientTargetCacheEntry(long time, TargetInstance[] targets)
  {
    m_time = time;
    m_targets = targets;
  }

  public long getTime()
  {
    return m_time;
  }

  public TargetInstance[] getTargets()
  {
    return m_targets;
  }

}
