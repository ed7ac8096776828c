/*
 * Answers problem queries for one driver by reading ADR relations through the driver's ADR viewer
 * and turning each result row into a problem object via createProblem. Lookups by ecid and by time
 * first read matching incident rows, collect their distinct problem ids, and then load those
 * problems in a batch through getProblems(Collection). The SR and bug number setters write through
 * an ADR call, clear the cached vproblem data in the driver's cache manager, and add an activity
 * log entry when a user name is present. They then pass the new value to the events manager when
 * both a target GUID and a repository connection are available.
 */
package oracle.sysman.emSDK.swb.drivers.core;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.core.app.events.EventADRManager;
import oracle.sysman.core.app.events.EventADRManagerException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swb.BaseProblemManager;
import oracle.sysman.emSDK.swb.DiagDriverContext;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.IDiagIncident;
import oracle.sysman.emSDK.swb.IDiagPrbBktCount;
import oracle.sysman.emSDK.swb.IDiagPredicate;
import oracle.sysman.emSDK.swb.IDiagProblem;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.swb.console.SwbUtil;
import oracle.sysman.eml.swb.framework.cache.AdrCacheManager;
import oracle.sysman.eml.swb.framework.util.DateUtil;

public class CoreProblemManager extends BaseProblemManager
{
  private static Logger s_logger = Logger.getLogger(
    CoreProblemManager.class);

  private CoreDriver m_driver;
  /**
   * Cache manager taken from the driver at construction; the setters clear its vproblem entry
   * after each update so later reads do not see stale problem rows.
   */
  private AdrCacheManager m_cacheManager;

  public CoreProblemManager(CoreDriver driver)
  {
    m_driver = driver;
    m_cacheManager = driver.getCacheManager();
  }

  protected CoreDriver getDriver()
  {
    return m_driver;
  }

  /**
   * Factory for problem objects built from the current row of a result; every problem lookup here
   * goes through it, so a subclass can override it to return its own problem type.
   */
  protected IDiagProblem createProblem(IADRResult adrResult)
    throws DiagException
  {
    return new CoreProblem(m_driver, adrResult);
  }

  @Override
  public List<Long> getProblemIds()
    throws DiagException
  {
    // Reads one column of every vproblem row with an empty predicate, so all problem ids the
    // viewer returns are listed.
    return m_driver.getAdrViewer().queryColumn(
        "vproblem", "",
        0);
  }

  @Override
  public List<IDiagProblem> getProblems(Collection<Long> problemIds)
    throws DiagException
  {
    // An empty id collection returns early so no batch query is sent; the caller still gets a new
    // mutable list.
    if (problemIds.size() == 0)
    {
      return new ArrayList<IDiagProblem>();
    }

    // The batch query returns a list of results, so each one is drained in turn and the rows from
    // all of them end up in one list, in result order.
    List<IADRResult> adrResults = m_driver.batchQuery(
      "vproblem", "problem_id",
      problemIds);

    List<IDiagProblem> problems = new ArrayList<IDiagProblem>();
    for (IADRResult adrResult : adrResults)
    {
      while (adrResult.next())
      {
        IDiagProblem problem = createProblem(adrResult);
        problems.add(problem);
      }
    }

    return problems;
  }

  @Override
  public List<IDiagProblem> getProblems(String ecid)
    throws DiagException
  {
    IDiagPredicate predicate = CorePredicate.getValPredicate(
      "ecid", ecid);
    // Several incidents with the same ecid can belong to one problem, so the returned id list may
    // hold duplicates.
    List<Long> problemIds = m_driver.getAdrViewer().queryColumn(
        "vincident", predicate.toString(),
        1);

    if (problemIds.size() == 0)
    {
      return new ArrayList<IDiagProblem>();
    }

    // The set collapses duplicates so each problem is loaded once; for example ids [7, 7, 9]
    // become {7, 9} and yield two problems, in no guaranteed order.
    Set<Long> uniqueProblemIds = new HashSet<Long>(problemIds);
    return getProblems(uniqueProblemIds);
  }
  
  @Override
  public List<IDiagProblem> getProblems(Date timestamp, int timeProximityInMinutes)
        throws DiagException
  {
    long timeInMillis = timestamp.getTime();
    // The cast to long keeps the product from overflowing int: 40000 minutes is 2,400,000,000 ms,
    // more than Integer.MAX_VALUE. For 30 minutes the window is 1,800,000 ms on each side, so a
    // 12:00 timestamp searches 11:30 to 12:30.
    long timeProximityInMillis = ((long)timeProximityInMinutes) * 60L * 1000L;
    String lowerBound = DateUtil.toADRString(timeInMillis - timeProximityInMillis);
    String upperBound = DateUtil.toADRString(timeInMillis + timeProximityInMillis);
    
    // Both bounds apply to the incident create_time column and are combined with and.
    IDiagPredicate predicate = new CorePredicate();
    predicate.set("create_time", 4, lowerBound);
    predicate.and("create_time", 5, upperBound);
    
    IADRResult adrResult = m_driver.getAdrViewer().query("vincident", 
        predicate.toString());
    List<IDiagIncident> incidents = new ArrayList<IDiagIncident>();
    while (adrResult.next())
    {
      // Incidents are built without a problem object and are attached to their problem further
      // down.
      CoreIncident incident = new CoreIncident(m_driver, null, adrResult);
      incidents.add( incident );
    }
    
    Set<Long> uniqueProblemIds = new HashSet<Long>();
    for( IDiagIncident incident : incidents)
    {
      uniqueProblemIds.add( incident.getProblemId() );
    }

    // Problems are loaded once per distinct id, then indexed by id so each incident can be added
    // to the problem it names.
    List<IDiagProblem> problems = getProblems(uniqueProblemIds);   
    Map<Long,IDiagProblem> problemMap = new HashMap<Long,IDiagProblem>();
    for( IDiagProblem problem : problems)
    {
      problemMap.put(problem.getProblemId(), problem);
    }
    
    // After this loop each returned problem holds the incidents from the time window that point to
    // it.
    for( IDiagIncident incident : incidents )
    {
      CoreProblem problem = (CoreProblem) problemMap.get(incident.getProblemId());
      problem.addIncident( incident );
    }
    
    return problems;
  }

  @Override
  public IDiagProblem getProblem(String problemKey)
    throws DiagException
  {
    IDiagPredicate predicate = CorePredicate.getValPredicate(
      "problem_key", problemKey);

    IADRResult adrResult = m_driver.getAdrViewer().query(
        "vproblem", predicate.toString());

    // Only the first matching row is used; null is returned when no problem has this key.
    if (adrResult.next())
    {
      return createProblem(adrResult);
    }

    return null;
  }

  @Override
  public IDiagProblem getProblem(long problemId)
    throws DiagException
  {
    IDiagPredicate predicate = CorePredicate.getValPredicate(
      "problem_id", problemId);

    IADRResult adrResult = m_driver.getAdrViewer().query(
        "vproblem", predicate.toString());

    // Null is returned when no row matches the id.
    if (adrResult.next())
    {
      return createProblem(adrResult);
    }

    return null;
  }

  @Override
  public List<IDiagProblem> queryProblems(IDiagPredicate predicate,
    String sortKey, boolean ascSort, int blockSize, List<Long> problemIds)
    throws DiagException
  {
    // The viewer is asked for at most blockSize rows sorted by sortKey, starting at offset 0.
    IADRResult adrResult = m_driver.getAdrViewer().query(
      "vproblem", predicate.toString(),
      sortKey, ascSort, 0, blockSize);

    List<IDiagProblem> problems = new ArrayList<IDiagProblem>();
    while (adrResult.next())
    {
      // The first column tells the row kinds apart: a row named array carries the problem id list,
      // and every other row is a problem.
      String relationName = adrResult.getString(0);
      if ("array".equalsIgnoreCase(relationName))
      {
        // Collect the problem id array here
        if (problemIds != null)
        {
          // The caller's list is emptied and refilled, so it holds only the ids from the last
          // array row; a null list means the caller does not want the ids.
          problemIds.clear();
          problemIds.addAll(adrResult.getArray());
        }
      }
      else
      {
        IDiagProblem problem = createProblem(adrResult);
        problems.add(problem);
      }
    }

    return problems;
  }

  @Override
  public IDiagIncident getLastDumpedIncident(long problemId)
    throws DiagException
  {
    IDiagPredicate predicate = new CorePredicate();
    predicate.set("problem_id", 0, problemId);
    predicate.and("flood_controlled", 1, 
      1);

    // Sorting on create_time with ascending set to false and a block of one row means only the
    // first incident in descending create time order is read, that is the newest one matching both
    // conditions.
    IADRResult adrResult = m_driver.getAdrViewer().query(
      "vincident", predicate.toString(), 
      "create_time", false, -1, 1);

    if (adrResult.next())
    {
      return new CoreIncident(m_driver, null, adrResult);
    }

    return null;
  }
  
  @Override
  public List<IDiagPrbBktCount> getProblemBucketCounts(Date startTime, Date endTime)
    throws DiagException
  {
    IDiagPredicate predicate = new CorePredicate();
    // Buckets are selected on their own start and end time columns and come back sorted by
    // start_time ascending.
    predicate.set("start_time", 4, DateUtil.toADRString(startTime));
    predicate.and("end_time", 5, DateUtil.toADRString(endTime));    
    
    IADRResult adrResult = m_driver.getAdrViewer().query(
        "vproblem_bucket_count", predicate.toString(),"start_time",true);
   
    List<IDiagPrbBktCount> buckets = new ArrayList<IDiagPrbBktCount>();    
    while(adrResult.next())
    {
      IDiagPrbBktCount bucket = new CorePrbBktCount(adrResult);
      buckets.add(bucket);
    }
    
    return buckets;
  }

  @Override
  public void setServiceRequest(long problemId, String srNumber)
    throws DiagException
  {
    // A null SR number is treated as an empty string so the comparison below works and a cleared
    // value is written as empty.
    if (srNumber == null)
      srNumber = "";

    IDiagProblem problem = getProblem(problemId);
    String currentSrNumber = problem.getServiceRequest();

    // When the value already matches, nothing is written, logged or sent to events.
    if (!(srNumber.equals(currentSrNumber)))
    {
      m_driver.getAdrViewer().invokeADR(
        "updateSR", problemId, srNumber);
      
      // Invalidate the ADR cache
      m_cacheManager.clearCache("vproblem");

      // The activity log entry is written only when the context has a user name; the message is
      // formatted for the context locale with the new SR number.
      DiagDriverContext driverContext = m_driver.getContext();
      String username = driverContext.getUsername();
      if(username!=null)
      {
        String desc = SwbUtil.getFormattedStr(driverContext.getLocale(),
          "ACTLOG_PROBLEM_SETSR_DESC", new Object[] {srNumber});
        m_driver.addActivityLogEntry(0,
          0, problemId, desc);
      }
      
      // Do events infra related stuff
      try
      {
        String targetGuid = m_driver.getTargetGuid();
        
        Connection connection = EMSecurityContext.getConnection();

        // Events are updated only when both a target GUID and a repository connection are present;
        // the problem is reloaded here to get its key.
        if (targetGuid != null && connection != null)
        {
          String problemKey = getProblem(problemId).getProblemKey();
          EventADRManager eventManager = EventADRManager.getInstance();
          eventManager.updateSRNumber(
            targetGuid, problemKey, srNumber, problemId, connection);
        }
      }
      catch (EventADRManagerException e)
      {
        // Events infra failures are ignored
      }
      catch (SQLException e)
      {
        // A SQL failure is logged but not rethrown, so the ADR update above stands even if the
        // events update fails; events manager exceptions are dropped without logging.
        s_logger.severe(e.getMessage(), e);
      }
    }
  }

  @Override
  public void setBugNumber(long problemId, String bugNumber)
    throws DiagException
  {
    // Unlike setServiceRequest, the bug number is written without comparing it to the current
    // value and without replacing null.
    m_driver.getAdrViewer().invokeADR(
      "updateBugNo", problemId, bugNumber);

    // Invalidate the ADR cache
    m_cacheManager.clearCache("vproblem");
    
    DiagDriverContext driverContext = m_driver.getContext();
    String username = driverContext.getUsername();
    if(username!=null)
    {
      String desc = SwbUtil.getFormattedStr(driverContext.getLocale(),
        "ACTLOG_PROBLEM_SETBUGNO_DESC", new Object[] {bugNumber});
      m_driver.addActivityLogEntry(0,
        0, problemId, desc);
    }

    // Do events infra related stuff
    try
    {
      String targetGuid = m_driver.getTargetGuid();
      
      Connection connection = EMSecurityContext.getConnection();

      // Same events step as for SR numbers: both values must be present, and failures are logged
      // or ignored without undoing the ADR write.
      if (targetGuid != null && connection != null)
      {
        String problemKey = getProblem(problemId).getProblemKey();
        EventADRManager eventManager = EventADRManager.getInstance();
        eventManager.updateBugNumber(
          targetGuid, problemKey, bugNumber, problemId, connection);
      }
    }
    catch (EventADRManagerException e)
    {
      // Events infra failures are ignored
    }
    catch (SQLException e)
    {
      s_logger.severe(e.getMessage(), e);
    }
  }
}
