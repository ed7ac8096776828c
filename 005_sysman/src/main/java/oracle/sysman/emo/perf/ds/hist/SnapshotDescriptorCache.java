package oracle.sysman.emo.perf.ds.hist;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.instance.swrf.AwrReportConst;
import oracle.sysman.emo.adm.instance.swrf.GlobalAwrReportBean;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.perf.hist.ExceptionLogger;
import oracle.sysman.emo.perf.hist.Interval;

/**
 * A data structure that stores lightweight information
 * about snapshots on the database.
 *
 */
public class SnapshotDescriptorCache
{
  private SnapshotSQLDataSource m_src;
  private ArrayList m_snapshots;
  private Set       m_restarts;
  private ArrayList m_endingSnapshots;
  private int       m_recentHit;
  private int       m_snapCount;
  private SnapshotDescriptor m_lastSnap;
  private long      m_lastQueryTime;
  private boolean   m_valid;

  /**
   * Timeout limit on the cache.  The cache will consider
   * itself invalid after this many milliseconds after the
   * last database query.
   */
  private static final long CACHE_TIMEOUT_LIMIT = 5L * 60L * 1000L; //5 minutes

  /**
   * Constructor.
   * @param src Source of the snapshots
   */
  SnapshotDescriptorCache(SnapshotSQLDataSource src)
  {
    m_src    = src;
    m_snapshots = new ArrayList(100);
    m_restarts  = new TreeSet();
    m_endingSnapshots = new ArrayList();
    m_valid  = false;
    m_recentHit = 0;
    m_snapCount = 0;
    m_lastSnap  = null;
  }
  
  /**
   * Constructor.
   * @param src Source of the snapshots
   */
  SnapshotDescriptorCache(SnapshotSQLDataSource src,
                          long[] allSnapIds,
                          java.sql.Timestamp[] allTimes,
                          java.sql.Timestamp[] allRestarts)
  {
    this(src);
    if ((allSnapIds != null) && (allTimes != null))
    {
      // Only pairs present in both arrays are used. Null times are skipped, so indices may shift
      // relative to the inputs. This constructor leaves m_snapCount and m_lastSnap unset.
      int SNAP_COUNT = Math.min(allSnapIds.length, allTimes.length);
      for (int snapI=0; snapI<SNAP_COUNT; snapI++)
      {
        java.sql.Timestamp time = allTimes[snapI];
        if (time != null)
          m_snapshots.add(new SnapshotDescriptor(time, allSnapIds[snapI]));
      }
    }
    if (allRestarts != null)      
    {
      int _RESTART_COUNT = allRestarts.length;
      for (int restartI=0; restartI<_RESTART_COUNT; restartI++)
      {
        java.sql.Timestamp restart = allRestarts[restartI];
        if (restart != null)
          m_restarts.add(restart);
      }
    }
    // Marks the cache valid without a query. Because m_lastQueryTime stays 0, isValid() will
    // report it stale at the first check.
    m_valid = true;
  }

  /**
   * Constructor.
   * @param src Source of the snapshots
   */
  SnapshotDescriptorCache(SnapshotSQLDataSource src,
                          long[] allSnapIds,
                          java.sql.Timestamp[] allTimes,
                          java.sql.Timestamp[] allRestarts,
                          int[] allSnapLevels)
  {
    this(src);
    if ((allSnapIds != null) && (allTimes != null))
    {
      int SNAP_COUNT = Math.min(allSnapIds.length, allTimes.length);
      for (int snapI=0; snapI<SNAP_COUNT; snapI++)
      {
        java.sql.Timestamp time = allTimes[snapI];
        if (time != null)
          m_snapshots.add(new SnapshotDescriptor(time, allSnapIds[snapI], allSnapLevels[snapI]));
      }
    }
    if (allRestarts != null)
    {
      int _RESTART_COUNT = allRestarts.length;
      for (int restartI=0; restartI<_RESTART_COUNT; restartI++)
      {
        java.sql.Timestamp restart = allRestarts[restartI];
        if (restart != null)
          m_restarts.add(restart);
      }
    }
    m_valid = true;
  }

  /**
   * Package-visible function to retrieve all available snapshots into
   * a single list.
   * @return All available snapshots
   */
  synchronized SnapshotDescriptor[] _getAllSnapshots() throws SQLException
  {
    if (!m_valid)
      _freshen();
    // A new array is returned on every call, so callers cannot alter the cached list through it.
    return (SnapshotDescriptor[])m_snapshots.toArray(new SnapshotDescriptor[0]);
  }

  /**
   * Package-visible function to retrieve all available snapshots into
   * a single list.
   * @param dbID Database ID to query, or null to use the source's own
   * @return All available snapshots
   */
  synchronized SnapshotDescriptor[] _getAllSnapshots(Long dbID) throws SQLException
  {
    // The dbID is used only when a refresh is needed. A valid cache built for another ID is
    // returned as is.
    if (!m_valid)
      _freshen(dbID);
    return (SnapshotDescriptor[])m_snapshots.toArray(new SnapshotDescriptor[0]);
  }

  /**
   * Package-visible function to retrieve all available snapshots that
   * end an instance recovery period.
   * @return All available snapshots
   */
  synchronized SnapshotDescriptor[] _getAllEndingSnapshots() throws SQLException
  {
    if (!m_valid)
      _freshen();
    return (SnapshotDescriptor[])m_endingSnapshots.toArray(new SnapshotDescriptor[0]);
  }

  /**
   * Package-visible function to retrieve all known restarts.
   * @return All known restarts.
   */
  synchronized java.sql.Timestamp[] _getAllRestarts() throws SQLException
  {
    if (!m_valid)
      _freshen();
    // The restart set is already kept in chronological order.
    return (java.sql.Timestamp[])(new ArrayList(m_restarts))
      .toArray(new java.sql.Timestamp[m_restarts.size()]);
  }
  
  /**
   * Public function to retrieve all available snapshot timestamps.
   * @return All available snapshots
   */
  public synchronized java.sql.Timestamp[] getTimestamps()
    throws SQLException
  {
    if (!isValid())
      _freshen();
    int SNAP_COUNT = m_snapshots.size();
    java.sql.Timestamp[] times = new java.sql.Timestamp[SNAP_COUNT];
    for (int snapI=0; snapI<SNAP_COUNT; snapI++)
    {
      SnapshotDescriptor snap = (SnapshotDescriptor)m_snapshots.get(snapI);
      times[snapI] = snap.getTime();
    }
    return times;
  }

  /**
   * Public function to retrieve the snapshot IDs of all cached snapshots.
   * @return ID of all cached snapshots.
   */
  public synchronized int[] getSnapIds()
    throws SQLException
  {
    if (!isValid())
      _freshen();
    int SNAP_COUNT = m_snapshots.size();
    int[] snapIds = new int[SNAP_COUNT];
    for (int snapI=0; snapI<SNAP_COUNT; snapI++)
    {
      SnapshotDescriptor snap = (SnapshotDescriptor)m_snapshots.get(snapI);
      snapIds[snapI] = snap.getSnapId();
    }
    return snapIds;
  }

  /**
   * Public function to retrieve all snapshots within a given time interval.
   * @param interval Interval of interest
   * @return All required snapshots
   */
  public synchronized SnapshotDescriptor[] getSnapshotsIn(Interval interval)
    throws SQLException
  {
    if (!isValid())
      _freshen();
    java.sql.Timestamp boundTime;
    SnapshotDescriptor[] times;
    int startI, endI;
    java.sql.Timestamp startTime, endTime;
    // Find the proper start and end indeces into the cached snapshot list.
    // Remember that all lists of snapshots are chronologically ordered.
    //
    // First we need to find the lowest and highest indeces.
    startI = 0;
    endI   = m_snapshots.size() - 1;
    // Second, we need to narrow down the list to bound it to the given interval.
    startTime = interval.getStartTime();
    endTime   = interval.getEndTime();
    // First check to see if the given interval is completely outside
    // of the range of available snapshots.  If so, don't bother searching.
    if (   (startTime == null) || (endTime   == null)
        || (startI < 0)          || (endI   < 0)
        || (!startTime.before(endTime))
        || (startTime.after(((SnapshotDescriptor)m_snapshots.get(endI)).getTime()))
        || (endTime.before(((SnapshotDescriptor)m_snapshots.get(startI)).getTime())))
    {
      times = new SnapshotDescriptor[0];
    }
    else
    {
      // The range of available snapshots definitely overlaps with the
      // given interval.  Find the exact overlap region.
      boundTime = ((SnapshotDescriptor)m_snapshots.get(endI)).getTime();
      // Walk endI down to the last snapshot at or before endTime. The overlap check guarantees
      // snapshot 0 is not after endTime, so endI-1 never drops below zero. Example: times 10,20,30
      // and endTime 25 stop at index 1.
      while (endTime.before(boundTime))
      {
        java.sql.Timestamp innerBoundTime = ((SnapshotDescriptor)m_snapshots.get(endI-1)).getTime();
        if (endTime.after(innerBoundTime))
          break;
        boundTime = innerBoundTime;
        endI--;
      }
      // Start from endI and walk down to the last snapshot at or before startTime. If none is that
      // early, index 0 is kept. Example: times 10,20,30 with startTime 15 gives startI 0, because
      // the snapshot just before the interval is included.
      startI = endI;
      boundTime = ((SnapshotDescriptor)m_snapshots.get(startI)).getTime();
      // The startI > 0 guard stops the walk at the first cached snapshot when startTime precedes
      // everything.
      while ((startTime.before(boundTime)) && (startI > 0))
      {
        startI--;
        boundTime = ((SnapshotDescriptor)m_snapshots.get(startI)).getTime();
      }
      // Copy the bound array into the return value.
      times = new SnapshotDescriptor[endI - startI + 1];
      for (int timeI=0; timeI<times.length; timeI++)
        times[timeI] = (SnapshotDescriptor)m_snapshots.get(timeI + startI);
    }
    return times;
  }

  /**
   * Public function to retrieve all snapshots that end an instance recovery
   * within a given time interval.
   * @param interval Interval of interest
   * @return All required snapshots
   */
  public synchronized SnapshotDescriptor[] getEndingSnapshotsIn(Interval interval)
    throws SQLException
  {
    if (!isValid())
      _freshen();
    java.sql.Timestamp boundTime;
    SnapshotDescriptor[] times;
    int startI, endI;
    java.sql.Timestamp startTime, endTime;
    // Find the proper start and end indeces into the ending snapshot list.
    // Remember that all lists of snapshots are chronologically ordered.
    //
    // First we need to find the lowest and highest indeces.
    startI = 0;
    endI   = m_endingSnapshots.size() - 1;
    // Second, we need to narrow down the list to bound it to the given interval.
    startTime = interval.getStartTime();
    endTime   = interval.getEndTime();
    // First check to see if the given interval is completely outside
    // of the range of available snapshots.  If so, don't bother searching.
    if (   (startTime == null) || (endTime   == null)
        || (startI < 0)          || (endI   < 0)
        || (!startTime.before(endTime))
        || (startTime.after(((SnapshotDescriptor)m_endingSnapshots.get(endI)).getTime()))
        || (endTime.before(((SnapshotDescriptor)m_endingSnapshots.get(startI)).getTime())))
    {
      times = new SnapshotDescriptor[0];
    }
    else
    {
      // The range of available snapshots definitely overlaps with the
      // given interval.  Find the exact overlap region.
      boundTime = ((SnapshotDescriptor)m_endingSnapshots.get(endI)).getTime();
      // The same bounding as in getSnapshotsIn, applied to the ending-snapshot list. The overlap
      // check keeps endI-1 from going below zero.
      while (endTime.before(boundTime))
      {
        java.sql.Timestamp innerBoundTime = ((SnapshotDescriptor)m_endingSnapshots.get(endI-1)).getTime();
        if (endTime.after(innerBoundTime))
          break;
        boundTime = innerBoundTime;
        endI--;
      }
      startI = endI;
      boundTime = ((SnapshotDescriptor)m_endingSnapshots.get(startI)).getTime();
      while ((startTime.before(boundTime)) && (startI > 0))
      {
        startI--;
        boundTime = ((SnapshotDescriptor)m_endingSnapshots.get(startI)).getTime();
      }
      // Copy the bound array into the return value.
      times = new SnapshotDescriptor[endI - startI + 1];
      for (int timeI=0; timeI<times.length; timeI++)
        times[timeI] = (SnapshotDescriptor)m_endingSnapshots.get(timeI + startI);
    }
    return times;
  }

  /**
   * Public function to retrieve a particular snapshot.
   * If the snapshot ID is not cached, return null.
   * @param snapId ID of the desired snapshot.
   * @return Requested snapshot.
   */
  public synchronized SnapshotDescriptor getSnapshot(int snapId)
    throws SQLException
  {
    if (!isValid())
      _freshen();
    else
    {
      // If the requested snapshot ID is beyond our cached range, refresh
      // the cache to see if that snapshot has recently been added.
      if ((m_lastSnap == null) || (snapId > m_lastSnap.getSnapId()))
        _freshen();
    }
    SnapshotDescriptor snap = null;
    // When m_snapCount is 0 the result is null without any lookup, and this also avoids a modulus
    // by zero below.
    if (m_snapCount > 0)
    {
      // We're going to assume that snapIds will be monotonically
      // increasing on average.  That is, we will tend to retrieve
      // snapshots in ascending order of ID.
      snap = (SnapshotDescriptor)m_snapshots.get(m_recentHit);
      if (snap.getSnapId() != snapId)
      {
        // If this is not the most recently retrieved snapshot,
        // search for the snapshot.  Search in a round-robin fashion
        // starting with the lowest probability snapshot first, and
        // ending at the most recently retrieved snapshot.
        snap = null;
        int stopTarget = m_recentHit;
        // The scan starts just after the last hit and wraps around, checking every other index
        // once, and stops before returning to m_recentHit. A match moves m_recentHit so the next
        // lookup tries it first. No match returns null.
        int snapI      = (m_recentHit + 1) % m_snapCount;
        while ((snapI != stopTarget) && (snap == null))
        {
          snap = (SnapshotDescriptor)m_snapshots.get(snapI);
          if (snap.getSnapId() == snapId)
            m_recentHit = snapI;
          else
            snap = null;
          snapI = (snapI + 1) % m_snapCount;
        }
      }
    }
    return snap;
  }

  /**
   * Public function to retrieve a particular snapshot.
   * If the snapshot timestamp is not cached, return null.
   * @param time Timestamp of the desired snapshot.
   * @return Requested snapshot.
   */
  public synchronized SnapshotDescriptor getSnapshot(java.sql.Timestamp time)
    throws SQLException
  {
    SnapshotDescriptor snap = null;
    if (time != null)
    {
      if (!isValid())
        _freshen();
      else
      {
        // If the requested snapshot time is beyond our cached range, refresh
        // the cache to see if that snapshot has recently been added.
        if ((m_lastSnap == null) || (time.after(m_lastSnap.getTime())))
          _freshen();
      }
      if (m_snapCount > 0)
      {
        // We're going to assume that snapIds will be monotonically
        // increasing on average.  That is, we will tend to retrieve
        // snapshots in ascending order of time.
        snap = (SnapshotDescriptor)m_snapshots.get(m_recentHit);
        // Matching uses Timestamp.equals, which compares nanoseconds too, so the time must match
        // exactly.
        if (!time.equals(snap.getTime()))
        {
          // If this is not the most recently retrieved snapshot,
          // search for the snapshot.  Search in a round-robin fashion
          // starting with the lowest probability snapshot first, and
          // ending at the most recently retrieved snapshot.
          snap = null;
          int stopTarget = m_recentHit;
          int snapI      = (m_recentHit + 1) % m_snapCount;
          while ((snapI != stopTarget) && (snap == null))
          {
            snap = (SnapshotDescriptor)m_snapshots.get(snapI);
            if (time.equals(snap.getTime()))
              m_recentHit = snapI;
            else
              snap = null;
            snapI = (snapI + 1) % m_snapCount;
          }
        }
      }
    }
    return snap;
  }

  /**
   * Checks to see if the current in-memory cache of snapshots is
   * reasonably up-to-date.
   * @return Truth value of whether or not the in-memory cache is up to date.
   */
  public synchronized boolean isValid()
  {
    if (m_valid)
    {
      long now = System.currentTimeMillis();
      // Staleness is checked lazily, on read. Once m_valid is false it stays false until the next
      // successful _freshen().
      if ((now - m_lastQueryTime) > CACHE_TIMEOUT_LIMIT)
      {
        ExceptionLogger ex = new ExceptionLogger("em.database.snapshots");
        if (ex.isDebugEnabled())
          ex.debug("Snapshot cache has become stale.");
        m_valid = false;
      }
    }
    return m_valid;
  }

  /**
   * Blows away the in-memory cache of snapshots.
   * Call this method if you expect there to have been changes in the
   * snapshot population on the target database since the last freshening.
   */
  public synchronized void invalidate()
  {
    ExceptionLogger ex = new ExceptionLogger("em.database.snapshots");
    if (ex.isDebugEnabled())
      ex.debug("Caller explicitly invalidated the snapshot cache.");
    m_valid  = false;
  }

  /**
   * Rebuilds the in-memory list of snapshots.  Accesses the target
   * database.
   */
  private void _freshen()
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet         result = null;
    try
    {
      String sql;
      EMConnection cxn = (EMConnection)m_src._getConnection();
      AwrReportConst.AWR source = oracle.sysman.emo.adm.instance.swrf.GlobalAwrReportBean.getAWRSource(cxn);
      long dbID = m_src.getDbId();
      // On a standby newer than 23 the standby's AWR ID replaces the source DB ID. A non-DBA_HIST
      // source is then switched to the PDB views.
      if (TargetUtils.isStandbyVersionGTDB23(cxn))
      {
        dbID = TargetUtils.getAWREnabledStandbyID(cxn);
        if (!AwrReportConst.AWR.DBA_HIST.equals(source))
          source = AwrReportConst.AWR.AWR_PDB;
      }
      else if (!AwrReportConst.AWR.DBA_HIST.equals(source))
      {
        // this is the case at a source PDB. We want to use PDB AWR
        // Check/retrieve CON_DBID from PDB to generate the correct sql query
        dbID   = oracle.sysman.emo.adm.instance.swrf.GlobalAwrReportBean.getConDBID(cxn);
        source = AwrReportConst.AWR.AWR_PDB;
      }
      // Sources older than 10.1.0 use the schema-based query, and the AWR source chosen above
      // plays no part in it.
      boolean b10g = cxn.isVersionEqualOrHigher("10.1.0");
      if (b10g)
        sql = SnapshotSQLList.getAllSnapsOf10iTargetQuery(source.toString());
      else
        sql = SnapshotSQLList.getAllSnapsOf9iTargetQuery(m_src.getSchema());
      stmt = cxn.prepareStatement(sql);
      stmt.setFetchSize(100);
      stmt.setLong(1, dbID);
      stmt.setInt(2, m_src.getInstanceNum());
      result = stmt.executeQuery();
      // Clearing happens only after the query succeeds, so a failed prepare or execute leaves the
      // old contents in place. An exception while reading rows, however, leaves a partial list
      // with m_valid unchanged.
      m_snapshots.clear();
      m_restarts.clear();
      m_endingSnapshots.clear();
      // m_snapCount must equal m_snapshots.size(), because getSnapshot() uses it as the modulus of
      // its round-robin search.
      m_snapCount = 0;
      m_recentHit = 0;
      Timestamp lastRestartTimestamp = null;
      SnapshotDescriptor prev = null;
      while (result.next())
      {
        java.sql.Timestamp beginTimestamp = null;
        if (b10g)
          beginTimestamp = Timestamp.valueOf(result.getString(5));
        // For 10g and later sources, column 5 holds the begin time. Older sources leave it null.
        // Timestamp.valueOf throws IllegalArgumentException on a null or badly formatted string.
        m_lastSnap = new SnapshotDescriptor(Timestamp.valueOf(result.getString(2)),
                                            result.getLong(1),
                                            result.getInt(3),
                                            beginTimestamp);
        m_snapshots.add(m_lastSnap);
        m_snapCount++;
        Timestamp restartTimestamp = Timestamp.valueOf(result.getString(4));
        m_restarts.add(restartTimestamp);
        // A restart time later than the previous row's marks a new instance start, so the previous
        // snapshot is the last one before that restart. This relies on rows arriving in
        // chronological order. The first row never qualifies, because it has no predecessor.
        if ((lastRestartTimestamp != null) && (lastRestartTimestamp.before(restartTimestamp)))
          m_endingSnapshots.add(prev);
        lastRestartTimestamp = restartTimestamp;
        prev = m_lastSnap;
      }
      // The timeout in isValid() is measured from this moment. The constructors that take arrays
      // never set it, so that cache reads as stale on the first isValid() call.
      m_lastQueryTime = System.currentTimeMillis();
      m_valid = true;
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }

  /**
   * Rebuilds the in-memory list of snapshots.  Accesses the target
   * database.
   * @param dbID Database ID to query, or null to use the source's own
   */
  private void _freshen(Long dbID)
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet         result = null;
    try
    {
      String sql;
      EMConnection cxn = (EMConnection)m_src._getConnection();
      Long someDBID = dbID;
      AwrReportConst.AWR source = oracle.sysman.emo.adm.instance.swrf.GlobalAwrReportBean.getAWRSource(cxn);
      // A null dbID follows the same rule as _freshen(): the source's own ID, or the container
      // DBID when the AWR source is not DBA_HIST.
      if (someDBID == null)
      {
        someDBID = m_src.getDbId();
        if (!AwrReportConst.AWR.DBA_HIST.equals(source))
        {
          someDBID = oracle.sysman.emo.adm.instance.swrf.GlobalAwrReportBean.getConDBID(cxn);
          source = AwrReportConst.AWR.AWR_PDB;
        }
      }
      // An explicit dbID with a non-DBA_HIST source still forces the PDB views. The caller's ID is
      // then used unchanged.
      if (!AwrReportConst.AWR.DBA_HIST.equals(source))
        source = AwrReportConst.AWR.AWR_PDB;
      boolean b10g = cxn.isVersionEqualOrHigher("10.1.0");
      if (b10g)
        sql = SnapshotSQLList.getAllSnapsOf10iTargetQuery(source.toString());
      else
        sql = SnapshotSQLList.getAllSnapsOf9iTargetQuery(m_src.getSchema());
      stmt = cxn.prepareStatement(sql);
      stmt.setFetchSize(100);
      // A non-null Long is unboxed here, and a null from getConDBID would throw a
      // NullPointerException.
      stmt.setLong(1, someDBID);
      stmt.setInt(2, m_src.getInstanceNum());
      result = stmt.executeQuery();
      m_snapshots.clear();
      m_restarts.clear();
      m_endingSnapshots.clear();
      m_snapCount = 0;
      m_recentHit = 0;
      Timestamp lastRestartTimestamp = null;
      SnapshotDescriptor prev = null;
      while (result.next())
      {
        java.sql.Timestamp beginTimestamp = null;
        if (b10g)
          beginTimestamp = Timestamp.valueOf(result.getString(5));
        m_lastSnap = new SnapshotDescriptor(Timestamp.valueOf(result.getString(2)),
                                            result.getLong(1),
                                            result.getInt(3),
                                            beginTimestamp);
        m_snapshots.add(m_lastSnap);
        m_snapCount++;
        Timestamp restartTimestamp = Timestamp.valueOf(result.getString(4));
        m_restarts.add(restartTimestamp);
        // The previous snapshot ends a run when the restart time increases between consecutive
        // rows. See the matching step in _freshen().
        if ((lastRestartTimestamp != null) && (lastRestartTimestamp.before(restartTimestamp)))
          m_endingSnapshots.add(prev);
        lastRestartTimestamp = restartTimestamp;
        prev = m_lastSnap;
      }
      m_lastQueryTime = System.currentTimeMillis();
      m_valid = true;
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }
}
