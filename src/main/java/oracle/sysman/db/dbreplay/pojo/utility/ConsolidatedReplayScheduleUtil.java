/*
 * Builds, converts, normalizes and compares consolidated replay schedule object trees. A default
 * schedule made from a trial row starts immediately and holds one capture for each workload of the
 * trial's replay task. Each capture gets a single schedule instance at offset 0 with multiplier 1
 * that is not query-only. Schedules are converted to and from XML through XMLUtil, and clone is
 * that round trip. The normalized comparator clones both schedules, normalizes the clones and then
 * walks the nested comparators field by field. All object creation goes through one ObjectFactory
 * held in a static field and created on first use.
 */
package oracle.sysman.db.dbreplay.pojo.utility;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import oracle.jbo.RowIterator;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTrialVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadVORow;
import oracle.sysman.db.dbreplay.pojo.xml.replayschedule.Capture;
import oracle.sysman.db.dbreplay.pojo.xml.replayschedule.Captures;
import oracle.sysman.db.dbreplay.pojo.xml.replayschedule.ObjectFactory;
import oracle.sysman.db.dbreplay.pojo.xml.replayschedule.ReplaySchedule;
import oracle.sysman.db.dbreplay.pojo.xml.replayschedule.ReplayStart;
import oracle.sysman.db.dbreplay.pojo.xml.replayschedule.ScheduleIds;
import oracle.sysman.db.dbreplay.pojo.xml.replayschedule.ScheduleInstance;
import oracle.sysman.db.dbreplay.pojo.xml.replayschedule.ScheduleInstances;
import oracle.sysman.db.dbreplay.pojo.xml.replayschedule.StartMode;

import org.w3c.dom.Element;

/**
 * Utility class for manipulating consolidated replay schedule objects
 */
public class ConsolidatedReplayScheduleUtil
{
  /**
   * Shared factory for every schedule object built here; it stays null until the first getFactory
   * call and is reused after that.
   */
  private static ObjectFactory factory;
  
  /**
   * Private so the class is used only through its static members.
   */
  private ConsolidatedReplayScheduleUtil()
  {
    
  }
  
  /**
   * Creates the factory on the first call and returns that same instance on every later call.
   */
  private static ObjectFactory getFactory()
  {
    if(factory == null)
    {
      factory = new ObjectFactory();
    }
    
    return factory;
  }

  /**
   * Convert a replay schedule object to XML.
   * @param schedule the schedule object
   * @return the XML representation
   * @throws ReplayScheduleConversionException
   */
  public static String convertReplayScheduleObjectToXml(ReplaySchedule schedule) throws ReplayScheduleConversionException
  {
    try
    {
      // Marshals the schedule into a DOM element bound to the ReplaySchedule class, then
      // serializes that element to a string.
      Element scheduleElement = XMLUtil.convertObjectToDOM(schedule, ReplaySchedule.class);
      String scheduleXml = XMLUtil.convertDOMToString(scheduleElement);
      return scheduleXml;
    }
    catch(XMLUtil.XMLConversionException e)
    {
      // Either conversion step can fail with an XML error, and callers only ever see
      // ReplayScheduleConversionException with that error as its cause.
      throw generateParseException(e);
    }
  }

  /**
   * Convert a replay schedule XMl to object.
   * @param scheduleXml the schedule XML
   * @return the corresponding schedule object
   * @throws ReplayScheduleConversionException
   */
  public static ReplaySchedule convertReplayScheduleXmlToObject(String scheduleXml) throws ReplayScheduleConversionException
  {
    try
    {
      Element scheduleElement = XMLUtil.convertStringToDOM(scheduleXml);
      // The DOM element is bound back to ReplaySchedule, and the result is cast because
      // convertDOMToObject is given the target class but its result still needs the cast.
      ReplaySchedule schedule =  (ReplaySchedule)XMLUtil.convertDOMToObject(scheduleElement, ReplaySchedule.class);
      return schedule;
    }
    catch(XMLUtil.XMLConversionException e)
    {
      throw generateParseException(e);
    }
  }
  
  /**
   * Clone a replay schedule.
   * @param schedule the replay schedule to be cloned
   * @return the clone. The cloning of a replay schedule is a deep cloning.
   * @throws ReplayScheduleConversionException 
   */
  public static ReplaySchedule clone(ReplaySchedule replaySchedule) throws ReplayScheduleConversionException 
  {
    // Object to XML and back builds a fresh object tree, so later edits to the clone, such as
    // normalization, do not reach the input; a failure in either direction propagates as
    // ReplayScheduleConversionException.
    ReplaySchedule clone = convertReplayScheduleXmlToObject(convertReplayScheduleObjectToXml(replaySchedule));
    return clone;
  }

  /**
   * ReplayScheduleConversionException has no constructor that takes a cause, so the cause is
   * attached afterwards with initCause.
   */
  private static ReplayScheduleConversionException generateParseException(Throwable cause)
  {
    ReplayScheduleConversionException ex = new ReplayScheduleConversionException();
    ex.initCause(cause);
    return ex;
  }
  
  /**
   * Creates a default ReplaySchedule object from a given DbReplayTrialVORow
   * and returns it.
   * 
   * @param trial [IN]
   * @return a default replay schedule object
   */
  public static ReplaySchedule createDefaultReplaySchedule(DbReplayTrialVORow trial)
  {
    ObjectFactory factory = getFactory();
    ReplaySchedule schedule = factory.createReplaySchedule();
    
    schedule.setReplayStart(createDefaultReplayStart());
    // Captures are built from the workloads of the trial's replay task.
    schedule.setCaptures(createDefaultCaptures(trial));
    
    return schedule;
  }

  /**
   * Creates a default replay start for a replay schedule. 
   * The default replay start mode is "immediate".
   * @return a default replay start object
   */
  public static ReplayStart createDefaultReplayStart()
  {
    ObjectFactory factory = getFactory();
    ReplayStart replayStart = factory.createReplayStart();
    replayStart.setMode(StartMode.IMMEDIATE);
    return replayStart;
  }

  /**
   * Create a <code>Captures</code> object to be used in the default
   * replay schedule.
   * 
   * @param trial
   * @return
   */
  public static Captures createDefaultCaptures(DbReplayTrialVORow trial)
  {
    ObjectFactory factory = getFactory();
    Captures captures = factory.createCaptures();
    
    // Workloads are visited in iterator order, and each becomes one capture; a task without
    // workloads yields an empty Captures.
    RowIterator wkldItr =  trial.getDbReplayTask().getDbReplayWorkloads();
    while(wkldItr.hasNext())
    {
      DbReplayWorkloadVORow wkld = (DbReplayWorkloadVORow)wkldItr.next();
      captures.getCapture().add(createDefaultCapture(wkld));
    }
    return captures;
  }

  /**
   * Create a <code>Capture</code> to be used in a default replay schedule
   * @param workload
   * @return
   */
  public static Capture createDefaultCapture(DbReplayWorkloadVORow workload)
  {
    ObjectFactory factory = getFactory();
    Capture capture = factory.createCapture();
    // The capture id is the workload id as a primitive long, and getCapture and the capture
    // comparators match captures on this value.
    capture.setId(workload.getId().longValue());
    // The container is created first so that the next line has a schedule instance list to add to.
    capture.setScheduleInstances(factory.createScheduleInstances());
    capture.getScheduleInstances().getScheduleInstance().add(createDefaultScheduleInstance());
    
    return capture;
  }

  /**
   * Creates a <code>ScheduledInstance</code> for use in a default replay schedule
   * @return
   */
  public static ScheduleInstance createDefaultScheduleInstance()
  {
    ObjectFactory factory = getFactory();
    ScheduleInstance si = factory.createScheduleInstance();
    // Default instance: replay starts at offset zero, at normal scale (multiplier 1), and is not
    // query-only.
    si.setOffsetInSecs(0L);
    si.setScaleUpMultiplier(1);
    si.setQueryOnly(false);
    return si;
  }
  
  /**
   * Creates a default <code>ScheduleIds</code>. This is usually created outside of a 
   * <code>ScheduleInstance</code> so that the List<Long> located in the <code>ScheduleIds</code>
   * object may be accessible.
   * @return
   */
  public static ScheduleIds createDefaultScheduleIds()
  {
    ObjectFactory factory = getFactory();
    ScheduleIds scheduleIds = factory.createScheduleIds();
    return scheduleIds;
  }

  /**
   * Normalize the replay schedule object. Mostly used for comparing replay schedule object.
   * Normalizing a replay schedule involves the following actions:
   * <ul>
   * <li>Sorting capture objects according to their id</li>
   * <li>Consolidating all the scheduled instances
   * that have the same offset and merge its scale up multiplier, and 
   * it's list of schedule id's</li>
   * </ul> 
   * If the <code>schedule</code> is <code>null</code>, it will not do anything.
   *  
   * @param schedule  REPLAY_SCHEDULE object that is the subject of the normalization.
   */
  public static void normalizeReplaySchedule(ReplaySchedule schedule)
  {
    if(schedule != null)
    {
      normalizeReplayStart(schedule);
      normalizeCaptures(schedule);
    }
  }
  
  private static void normalizeReplayStart(ReplaySchedule schedule)
  {
    if(schedule != null)
    {
      ReplayStart replayStart = schedule.getReplayStart();
      if(replayStart != null)
      {
        // Epoch time only counts in LATER mode, as in ReplayStartComparator, so it is cleared for
        // any other mode, including a null mode, and stale times cannot affect comparisons.
        if(!StartMode.LATER.equals(replayStart.getMode()))
        {
          replayStart.setEpochTime(null);
        }
      }
    }
  }
  
  private static void normalizeCaptures(ReplaySchedule schedule)
  {
    if(schedule != null && schedule.getCaptures() != null)
    {
      List<Capture> captures = schedule.getCaptures().getCapture();
      // Each capture's instances are normalized before the captures are sorted; an empty capture
      // list is replaced by null so that empty and missing captures end up in the same form.
      if(!captures.isEmpty())
      {
        for(Capture capture : captures)
        {
          normalizeScheduleInstances(capture);
        }
        // Sorts by capture id only, which gives CapturesComparator a fixed order to compare
        // position by position.
        Collections.sort(captures, createCaptureShallowComparator());
      }
      else
      {
        schedule.setCaptures(null);
      }
    }
  }

  private static void normalizeScheduleInstances(Capture capture)
  {
    if(capture != null && capture.getScheduleInstances() != null)
    {
      List<ScheduleInstance> scheduleInstances = capture.getScheduleInstances().getScheduleInstance();
      if(!scheduleInstances.isEmpty())
      {
        normalizeScheduleInstances(scheduleInstances);
      }
      else
      {
        // An empty instance list becomes null, matching the treatment of empty capture lists.
        capture.setScheduleInstances(null);
      }
    }
  }
  
  private static void normalizeScheduleInstances(List<ScheduleInstance> scheduleInstances)
  {
    // Instances merge only when both offset and query-only flag match, so they are split into two
    // maps keyed by offset. Example: (offset 10, not query-only, x2, ids [5]) and (10, not
    // query-only, x3, ids [3]) merge into (10, x5, ids [5,3]), later sorted to [3,5], while (10,
    // query-only, x1) stays separate.
    HashMap<Long, ScheduleInstance> qoSiMap = new HashMap<Long, ScheduleInstance>(); 
    HashMap<Long, ScheduleInstance> nqoSiMap = new HashMap<Long, ScheduleInstance>(); 
    for(ScheduleInstance scheduleInstance : scheduleInstances)
    {
      ScheduleInstance si;
      HashMap<Long, ScheduleInstance> siMap = scheduleInstance.isQueryOnly() ? qoSiMap : nqoSiMap;
      si = siMap.get(scheduleInstance.getOffsetInSecs());
      // A later instance with the same key is folded into the first one: multipliers are summed
      // and its ids are appended. The first instance object is changed in place, and the later one
      // is dropped.
      if(si != null)
      {
        int scaleUpMultiplier = si.getScaleUpMultiplier() + scheduleInstance.getScaleUpMultiplier();
        si.setScaleUpMultiplier(scaleUpMultiplier);
        // Not null here, because the else branch gives every stored instance a ScheduleIds before
        // putting it in the map.
        List<Long> scheduleIds = si.getScheduleIds().getScheduleId();
        if(scheduleInstance.getScheduleIds() != null)
        {
          scheduleIds.addAll(scheduleInstance.getScheduleIds().getScheduleId());
        }
      }
      else
      {
        // The first instance seen for an offset and flag is kept as the one that the others merge
        // into.
        si = scheduleInstance;
        if(si.getScheduleIds() == null)
        {
          si.setScheduleIds(getFactory().createScheduleIds());
        }
        siMap.put(si.getOffsetInSecs(), si);
      }
    }
    
    // The caller's own list is refilled in place so that the capture holds the merged instances.
    // HashMap iteration order is arbitrary, so the list is then sorted by offset, query-only flag
    // and multiplier.
    scheduleInstances.clear();
    scheduleInstances.addAll(qoSiMap.values());
    scheduleInstances.addAll(nqoSiMap.values());
    Collections.sort(scheduleInstances, createScheduleInstanceShallowComparator());
    
    // Sorts each instance's ids and turns empty id lists back into null, which removes the empty
    // ScheduleIds added above to instances that nothing was merged into.
    for(ScheduleInstance scheduleInstance : scheduleInstances)
    {
      ConsolidatedReplayScheduleUtil.normalizeScheduleIds(scheduleInstance);
    }
  }
  
  private static void normalizeScheduleIds(ScheduleInstance scheduleInstance)
  {
    if(scheduleInstance != null && scheduleInstance.getScheduleIds() != null)
    {
      List<Long> scheduleIds = scheduleInstance.getScheduleIds().getScheduleId();
      if(!scheduleIds.isEmpty())
      {
        // Sorted ids let ScheduleIdsComparator compare the lists position by position.
        Collections.sort(scheduleIds);
      }
      else
      {
        scheduleInstance.setScheduleIds(null);
      }
    }
  }
  
  /**
   * Gets a <code>Capture</code> from a <code>ReplaySchedule</code.> 
   * If the capture does not exist, null will be returned.
   * @param schedule the ReplaySchedule to look in
   * @param id the ID of the Capture to return
   * @return the Capture requested
   */
  public static Capture getCapture(ReplaySchedule schedule, long id)
  {
    if(schedule != null && schedule.getCaptures() != null)
    {
      for(Capture capture : schedule.getCaptures().getCapture())
      {
        // Linear scan that returns the first capture with a matching id; it returns null when
        // there is no schedule, no captures or no match.
        if(capture.getId() == id)
        {
          return capture;
        }
      }
    }
    return null;
  }
  
  /**
   * Sets all <code>ScheduledId</code> fields of provided <code>ReplaySchedule</code>
   * to null.
   * @param schedule
   */
  public static void resetScheduleIds(ReplaySchedule schedule)
  {
    // Only schedule ids are cleared; offsets, multipliers and flags stay as they were, and
    // captures without instances are skipped.
    if(schedule != null && schedule.getCaptures() != null)
    {
      for(Capture capture : schedule.getCaptures().getCapture())
      {
        if(capture.getScheduleInstances() != null)
        {
          for(ScheduleInstance si : capture.getScheduleInstances().getScheduleInstance())
          {
            si.setScheduleIds(null);
          }
        }
      }
    }
  }
  
  /**
   * The schedules passed to this comparator are not changed, because normalization runs on clones.
   */
  public static Comparator<ReplaySchedule> createReplayScheduleNormalizedComparator()
  {
    return new ReplayScheduleNormalizedComparator();
  }
  
  private static Comparator<Capture> createCaptureShallowComparator()
  {
    return new CaptureShallowComparator();
  }
  
  private static Comparator<ScheduleInstance> createScheduleInstanceShallowComparator()
  {
    return new ScheduleInstanceShallowComparator();
  }
  
  

  /**
   * Normalization rewrites lists in place, so each side is cloned first and the caller's schedule
   * is left as it was. A null side stays null and is handled by ReplayScheduleCompartor.
   */
  private static class ReplayScheduleNormalizedComparator implements Comparator<ReplaySchedule>
  {
    @Override
    public int compare(ReplaySchedule rs1, ReplaySchedule rs2)
    {
      ReplaySchedule nrs1 = rs1;
      try
      {
        if(rs1 != null)
        {
          nrs1 = ConsolidatedReplayScheduleUtil.clone(rs1);
          ConsolidatedReplayScheduleUtil.normalizeReplaySchedule(nrs1);
        }
      }
      catch (ReplayScheduleConversionException e)
      {
        // Ignore exception here and compare the original schedule
        DbreplayPojoUtil.ignoreException(e);
      }
      ReplaySchedule nrs2 = rs2;
      try
      {
        if(rs2 != null)
        {
          nrs2 = ConsolidatedReplayScheduleUtil.clone(rs2);
          ConsolidatedReplayScheduleUtil.normalizeReplaySchedule(nrs2);
        }
      }
      catch (ReplayScheduleConversionException e)
      {
        // Ignore exception here and compare the original schedule
        DbreplayPojoUtil.ignoreException(e);
      }
      // Compares the two normalized copies, or the original schedule for any side whose clone
      // failed.
      return new ReplayScheduleCompartor().compare(nrs1, nrs2);
    }
  }
  
  

  /**
   * Compares captures first and replay start only when the captures are equal; when either side is
   * null, DbreplayPojoUtil.compareNull decides the order.
   */
  private static class ReplayScheduleCompartor implements Comparator<ReplaySchedule>
  {
    @Override
    public int compare(ReplaySchedule rs1, ReplaySchedule rs2)
    {
      if(rs1 != null && rs2 != null)
      {
        int capturesComparison = new CapturesComparator().compare(rs1.getCaptures(), rs2.getCaptures());
        if(capturesComparison == 0)
        {
          return new ReplayStartComparator().compare(rs1.getReplayStart(), rs2.getReplayStart());
        }
        else
        {
          return capturesComparison;
        }
      }
      else
      {
        return DbreplayPojoUtil.compareNull(rs1, rs2);      
      }
    }
  }
  
  /**
   * Different modes are ordered by the enum's compareTo, which follows declaration order. Equal
   * modes compare as equal unless both are LATER, and then the epoch times decide, with null times
   * handled by LongComparator.
   */
  private static class ReplayStartComparator implements Comparator<ReplayStart>
  {
    @Override
    public int compare(ReplayStart rs1, ReplayStart rs2)
    {
      if(rs1 != null && rs2 != null)
      {
        StartMode mode1 = rs1.getMode();
        StartMode mode2 = rs2.getMode();
        if(mode1 != null && mode2 != null)
        {
          if(mode1.equals(mode2))
          {
            if(StartMode.LATER.equals(mode1))
            {
              return new LongComparator().compare(rs1.getEpochTime(), rs2.getEpochTime());
            }
            else
            {
              return 0;
            }
          }
          else
          {
            return mode1.compareTo(mode2);
          }
        }
        else
        {
          return DbreplayPojoUtil.compareNull(mode1, mode2);
        }      
      }
      else
      {
        return DbreplayPojoUtil.compareNull(rs1, rs2);      
      }
    }
  }
  
  /**
   * Lists of different length are ordered by length alone, so 2 captures sort before 3 whatever
   * their content. Lists of equal length are compared pair by pair at the same index, and the
   * first difference wins; this depends on normalization having sorted them.
   */
  private static class CapturesComparator implements Comparator<Captures>
  {
    @Override
    public int compare(Captures captures1, Captures captures2)
    {
      if(captures1 != null && captures2 != null)
      {
        List<Capture> captureList1 = captures1.getCapture();
        List<Capture> captureList2 = captures2.getCapture();
        if(captureList1.size() == captureList2.size())
        {
          int numCaptures = captureList1.size();
          Comparator<Capture> captureComparator = new CaptureComparator();          
          for(int i = 0; i < numCaptures; i++)
          {
            Capture capture1 = captureList1.get(i);
            Capture capture2 = captureList2.get(i);
            int captureComparison = captureComparator.compare(capture1, capture2);
            if(captureComparison != 0)
            {
              return captureComparison;
            }
          }
        }
        else
        {
          return Integer.valueOf(captureList1.size()).compareTo(captureList2.size());
        }
      }
      else
      {
        return DbreplayPojoUtil.compareNull(captures1, captures2);
      }
      // Reached when the lists have the same length and every pair compares equal.
      return 0;
    }
  }

  /**
   * Compares capture ids first and the schedule instances only when the ids are equal.
   */
  private static class CaptureComparator implements Comparator<Capture>
  {
    @Override
    public int compare(Capture c1, Capture c2)
    {
      if(c1 != null && c2 != null)
      {
        int captureShallowComparison = new CaptureShallowComparator().compare(c1, c2);
        if(captureShallowComparison == 0)
        {
          return new ScheduleInstancesComparator().compare(c1.getScheduleInstances(), c2.getScheduleInstances());
        }
        else
        {
          return captureShallowComparison;
        }
      }
      else
      {
        return DbreplayPojoUtil.compareNull(c1, c2);
      }
    }
  }
  
  /**
   * Looks only at the id; it is used both to sort captures during normalization and as the first
   * step of CaptureComparator.
   */
  private static class CaptureShallowComparator implements Comparator<Capture>
  {
    @Override
    public int compare(Capture c1, Capture c2)
    {
      if(c1 != null && c2 != null)
      {
        return Long.valueOf(c1.getId()).compareTo(c2.getId());
      }
      else
      {
        return DbreplayPojoUtil.compareNull(c1, c2);
      }
    }
  }
  
  /**
   * Same rule as CapturesComparator: length first, then pair by pair in list order.
   */
  private static class ScheduleInstancesComparator implements Comparator<ScheduleInstances>
  {
    @Override
    public int compare(ScheduleInstances sis1, ScheduleInstances sis2)
    {
      if(sis1 != null && sis2 != null)
      {
        List<ScheduleInstance> siList1 = sis1.getScheduleInstance();
        List<ScheduleInstance> siList2 = sis2.getScheduleInstance();
        if(siList1.size() == siList2.size())
        {
          int numScheduleInstances= siList1.size();          
          Comparator<ScheduleInstance> siComparator = new ScheduleInstanceComparator();
          for(int i = 0; i < numScheduleInstances; i++)
          {
            ScheduleInstance si1 = siList1.get(i);
            ScheduleInstance si2 = siList2.get(i);
            int siComparison = siComparator.compare(si1, si2);
            if(siComparison != 0)
            {
              return siComparison;
            }
          }
        }
        else
        {
          return Integer.valueOf(siList1.size()).compareTo(siList2.size());
        }
      }
      else
      {
        return DbreplayPojoUtil.compareNull(sis1, sis2);
      }
     return 0;
    }
  }
  
  /**
   * Offset, flag and multiplier decide first, and the sorted schedule id lists break ties.
   */
  private static class ScheduleInstanceComparator implements Comparator<ScheduleInstance>
  {
    @Override
    public int compare(ScheduleInstance si1, ScheduleInstance si2)
    {
      if(si1 != null && si2 != null)
      {
        int siShallowComparison = new ScheduleInstanceShallowComparator().compare(si1, si2);
        if(siShallowComparison == 0)
        {
          return new ScheduleIdsComparator().compare(si1.getScheduleIds(), si2.getScheduleIds());
        }
        
        return siShallowComparison;
      }
      else
      {
        return DbreplayPojoUtil.compareNull(si1, si2);
      }
    }
  }
  
  /**
   * Orders by offset, then by query-only flag, with false before true as Boolean.compareTo does,
   * then by multiplier. Example: (offset 5, query-only, x1) against (5, not query-only, x9) gives
   * a positive result, so the not-query-only instance sorts first.
   */
  private static class ScheduleInstanceShallowComparator implements Comparator<ScheduleInstance>
  {
    @Override
    public int compare(ScheduleInstance si1, ScheduleInstance si2)
    {
      if(si1 != null && si2 != null)
      {
        if(si1.getOffsetInSecs() == si2.getOffsetInSecs())
        {
          if(si1.isQueryOnly() == si2.isQueryOnly())
          {
            return Integer.valueOf(si1.getScaleUpMultiplier()).compareTo(si2.getScaleUpMultiplier());
          }
          else
          {
            return Boolean.valueOf(si1.isQueryOnly()).compareTo(si2.isQueryOnly());
          }
        }
        else
        {
          return Long.valueOf(si1.getOffsetInSecs()).compareTo(si2.getOffsetInSecs());
        }
      }
      else
      {
        return DbreplayPojoUtil.compareNull(si1, si2);
      }
    }
  }

  /**
   * Ids are compared by position, so both lists must be sorted, as normalizeScheduleIds does, for
   * equal sets to compare equal.
   */
  private static class ScheduleIdsComparator implements Comparator<ScheduleIds>
  {
    @Override
    public int compare(ScheduleIds sids1, ScheduleIds sids2)
    {
      if(sids1 != null && sids2 != null)
      {
        List<Long> sidList1 = sids1.getScheduleId();
        List<Long> sidList2 = sids2.getScheduleId();
        if(sidList1.size() == sidList2.size())
        {
          Comparator<Long> sidComparator = new LongComparator();
          int numSids = sidList1.size();
          for(int i = 0; i < numSids; i++)
          {
            int sidComparison = sidComparator.compare(sidList1.get(i), sidList2.get(i));
            if(sidComparison != 0)
            {
              return sidComparison;
            }
          }
        }
        else
        {
          return Integer.valueOf(sidList1.size()).compareTo(sidList2.size());
        }
      }
      else
      {
        return DbreplayPojoUtil.compareNull(sids1, sids2);        
      }
      return 0;
    }
  }
  
  /**
   * Compares non-null values numerically and leaves every null case to
   * DbreplayPojoUtil.compareNull.
   */
  private static class LongComparator implements Comparator<Long>
  {
    @Override
    public int compare(Long long1, Long long2)
    {
      if(long1 != null && long2 != null)
      {
        return long1.compareTo(long2);
      }
      else
      {
        return DbreplayPojoUtil.compareNull(long1, long2);        
      }
    }
  }

  /**
   * Exception indicating serious problem related to replay schedule
   * data structure. 
   */
  public static class ReplayScheduleException extends Exception
  {
    public ReplayScheduleException()
    {
      super();
    }

    public ReplayScheduleException(String message, Throwable cause)
    {
      super(message, cause);
    }

    public ReplayScheduleException(String message)
    {
      super(message);
    }

    public ReplayScheduleException(Throwable cause)
    {
      super(cause);
    }
  }
  
  /**
   * Thrown by the XML conversion and clone methods, with the underlying XML error attached as the
   * cause by generateParseException.
   */
  public static class ReplayScheduleConversionException extends Exception
  {
    public ReplayScheduleConversionException()
    {
      super();
    }

    public ReplayScheduleConversionException(String msg)
    {
      super(msg);
    }
  }
}
