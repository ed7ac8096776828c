package oracle.sysman.emai.model.bi;

import java.util.List;

import oracle.sysman.emai.model.bi.valueobject.LogMessageRecord;

/**
 * <p><b>Summary: Interface to cache recent log errors and warnings</b></p>
 */
public interface LogCache {

    /***
   * Return the cached recent errors
   * @return error list
   */
  List<LogMessageRecord> getRecentErrors();

  /***
   * Set the cached recent errors
   */
  void setRecentErrors(List<LogMessageRecord> recentErrors);

    /***
   * Return the cached recent warnings
   * @return warning list
   */ 
  List<LogMessageRecord> getRecentWarnings();

  /***
   * Set the cached recent warnings
   */
  void setRecentWarnings(List<LogMessageRecord> recentWarnings);

  /***
   * Get the stale state of the cache
   * @return boolean
   */
  boolean isStale();

  /***
   * Set the stale state of the cache
   */
  void setStale(boolean isstale);
  
  /**
   *  Invalidates entire cache  
   */
  void invalidateCache();
}
