/*
 * Holds the most recent error and warning log records together with a stale flag that callers read
 * and set. Nothing here fetches or refreshes the lists, so filling them and clearing the flag is
 * left to whoever uses the cache.
 */
package oracle.sysman.emai.model.bi.impl;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emai.model.bi.LogCache;
import oracle.sysman.emai.model.bi.valueobject.LogMessageRecord;

public class LogCacheImpl extends EMObject implements LogCache {
  private List<LogMessageRecord> recentErrors = new ArrayList<LogMessageRecord>();
  private List<LogMessageRecord> recentWarnings = new ArrayList<LogMessageRecord>();
  /**
   * Starts true, so a new cache reports itself stale until a caller sets it false, even though
   * both lists begin empty.
   */
  private boolean stale = true;

  /* (non-Javadoc)
   * @see oracle.sysman.emai.model.bi.LogCache#getRecentErrors()
   */
  @Override
  public List<LogMessageRecord> getRecentErrors() {
    return recentErrors;
  }

  /* (non-Javadoc)
   * @see oracle.sysman.emai.model.bi.LogCache#setRecentErrors(java.util.List)
   */
  @Override
  public void setRecentErrors(List<LogMessageRecord> errors) {
    // Keeps the caller's list object itself, so later changes to that list show through
    // getRecentErrors, and a null argument is stored as null.
    recentErrors = errors;
  }

  /* (non-Javadoc)
   * @see oracle.sysman.emai.model.bi.LogCache#getRecentWarnings()
   */
  @Override
  public List<LogMessageRecord> getRecentWarnings() {
    return recentWarnings;
  }

  /* (non-Javadoc)
   * @see oracle.sysman.emai.model.bi.LogCache#setRecentWarnings(java.util.List)
   */
  @Override
  public void setRecentWarnings(List<LogMessageRecord> warnings) {
    recentWarnings = warnings;
  }

  /* (non-Javadoc)
   * @see oracle.sysman.emai.model.bi.LogCache#isStale()
   */
  @Override
  public boolean isStale() {
    return stale;
  }

  /* (non-Javadoc)
   * @see oracle.sysman.emai.model.bi.LogCache#setStale(boolean)
   */
  @Override
  public void setStale(boolean stale) {
    this.stale = stale;
  }

  /* (non-Javadoc)
   * @see oracle.sysman.emai.model.bi.LogCache#invalidateCache()
   */
  @Override
  public void invalidateCache() {
    // Only raises the stale flag; the stored error and warning lists stay as they were until they
    // are replaced.
    setStale(true);
  }
}
