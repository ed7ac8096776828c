/*
 * Keeps one shared cache of BkpMgmtReport objects, keyed by a request key joined with a tab name,
 * and coordinates the threads that build reports with those that wait for them. putProcessing
 * queues tabs for a key. next hands a worker the front tab and registers a Condition marking that
 * tab as in progress. put stores the finished report, drops the Condition and signals it. get and
 * check first move the requested tab to the front of its queue, and get then waits until the
 * Condition disappears.
 */
package oracle.sysman.db.backupreport;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.rec.bkpmgt.BackupReportUiUtil;
import oracle.sysman.emo.util.rec.bkpmgt.BackupReportUiUtil.DetailsTabType;
import oracle.sysman.emo.util.rec.bkpmgt.BkpMgmtReport;

public final class BackupReportCache
{
  private static final BackupReportCache INSTANCE = new BackupReportCache();
    
  private BackupReportCache()
  {   
  }
  /**
   * Guards reading the cache and the conditions map together; methods that also need pLock take
   * this lock first.
   */
  private final Lock lock = new ReentrantLock();
  private ConcurrentHashMap<String,BkpMgmtReport> cache = new TimerMap<String,BkpMgmtReport>();
  /**
   * A present entry means the tab is claimed but its report is not yet stored; each Condition
   * comes from cLock, so await and signal need cLock held.
   */
  private ConcurrentHashMap<String,Condition> conditions=new TimerMap<String,Condition>();
  private ConcurrentHashMap<String,List<BackupReportUiUtil.DetailsTabType>> processing=new TimerMap<String,List<BackupReportUiUtil.DetailsTabType>>();
  
  public void reset()
  {
    cache.clear();
    conditions.clear();
    processing.clear();
  }

  /**
   * 5 x 30 x 60 x 1000 = 9,000,000 ms, that is 150 minutes after a key is first added.
   */
  private static final long TIMEOUT=5*30*60*1000L;
  private static final Timer timer=new Timer();

  // Map whose newly added keys are removed again after TIMEOUT
  private static class TimerMap<K, V> extends ConcurrentHashMap<K, V>
  {
    // Token of the timer task that currently owns each key's expiry.
    private final ConcurrentHashMap<K, Object> tokens = new ConcurrentHashMap<K, Object>();

    @Override
    public V put(final K key, V value)
    {
      // Only a new key gets an expiry; replacing an existing value keeps the first deadline.
      V v = super.put(key, value);
      if (v == null)
      {
        scheduleRemoval(key);
      }
      return v;
    }

    @Override
    public V putIfAbsent(K key, V value)
    {
      V v = super.putIfAbsent(key, value);
      if (v == null)
      {
        scheduleRemoval(key);
      }
      return v;
    }

    private void scheduleRemoval(final K key)
    {
      // Each scheduling gets a fresh token. When the same key is added again, its token is
      // replaced, so the older task's conditional remove fails and does not evict the newer entry.
      final Object token = new Object();
      tokens.put(key, token);
      final Map<K, V> map = this;
      timer.schedule(new TimerTask()
      {
        public void run()
        {
          if (tokens.remove(key, token))
          {
            LOGGER.fine("[TimerMap] Removing key : "+key);
            map.remove(key);
          }
        }
      }, TIMEOUT);
    }
  }
  
  public static BackupReportCache getInstance()
  {
    return INSTANCE;
  }

  private String getCompositeKey(String key,DetailsTabType tab)
  {
    return key+tab.name();
  }

  private String getCompositeKey(String key,String tab)
  {
    return key+tab;
  }

  public void put(String key, DetailsTabType tab,BkpMgmtReport report)
  {
    Condition c=null;
    String ckey=getCompositeKey(key,tab);
    lock.lock();
    try
    {
      cache.put(ckey, report);
      c=conditions.remove(ckey);
    }
    finally
    {
      lock.unlock();
    }
    // Condition.signal requires holding the lock that created the Condition, so signalling happens
    // under cLock after lock is released. It wakes one waiter; any other waiters find the
    // Condition gone on their next timed wake-up.
    cLock.lock();
    try
    {
      if (c != null)
      {
        c.signal();
        LOGGER.fine("put signal for "+ckey);
      }
    }
    finally
    {
      cLock.unlock();
    }
  }
  
  private final Lock cLock = new ReentrantLock();
  public void remove(String key, String tab)
  {
    String ckey=getCompositeKey(key,tab);
    lock.lock();
    try
    {
      cache.remove(ckey);
      LOGGER.severe("Removed from cahce :"+ckey);
    }
    finally
    {
      lock.unlock();
    }
  }

  /**
   * Non-blocking form of get: returns 0 when the report is cached, 1 when the tab is queued or in
   * progress, and -1 when it is neither.
   */
  public int check(String key, DetailsTabType tab)
  {
    Condition c=null;
    String ckey=getCompositeKey(key,tab);
    lock.lock();
    try
    {
      BkpMgmtReport report=cache.get(ckey);
      if (report != null)
        {
          LOGGER.fine("get report found in cache :"+ckey);
          return 0;
        }
      processNext(key, tab);
      c=conditions.get(ckey);
      if(c != null)
        {
          return 1;
        }
      LOGGER.fine("check no entry in conditions map. Seems it has been processed. :"+ckey);
      return -1;
    }
    finally
    {
      lock.unlock();
    }
  }
  
  public BkpMgmtReport get(String key,DetailsTabType tab )
  {
    Condition c=null;
    String ckey=getCompositeKey(key,tab);
    lock.lock();
    try
    {
      BkpMgmtReport report=cache.get(ckey);
      if (report != null)
        {
          LOGGER.fine("get report found in cache :"+ckey);
          return report;
        }
      processNext(key, tab);
      c=conditions.get(ckey);
      // No Condition means the tab is neither queued nor in progress, so the cache is returned as
      // it stands, possibly null.
      if(c==null)
        {
          LOGGER.fine("get no entry in conditions map. Seems it has been processed. :"+ckey);
          return cache.get(ckey);          
        }
    }
    finally
    {
      lock.unlock();
    }
    // lock is released before waiting so that put can store the report, and await releases cLock
    // while blocked.
    cLock.lock();
    try
    {
      while((c=conditions.get(ckey))!=null)
        {
          try
          {
            LOGGER.fine("get waiting for 500ms for "+ckey);
            // Each wait lasts at most 2000 ms and the loop re-reads the map, so a signal sent
            // before this thread began waiting costs at most one timeout.
            c.await(2000,TimeUnit.MILLISECONDS);
          }
          catch(InterruptedException e)
          {
            // Restores the interrupt flag and returns whatever is cached, which may be null.
            Thread.currentThread().interrupt();
            return cache.get(ckey);
          }
          BkpMgmtReport report=cache.get(ckey);
          if(report!=null)
            {
              LOGGER.fine("get rechecking , report found in the cache :"+ckey);
              return report;
            }
        }
      LOGGER.fine("get none found, returing whatever is there in cache");
      return cache.get(ckey);
    }
    finally
    {
      cLock.unlock();
    }
  }

  /**
   * Returns true only when the key had no queue and the given list is non-empty; in that case the
   * caller's list object itself becomes the queue. Otherwise new tabs go ahead of the existing
   * ones, duplicates keep their first position, and tabs already in progress are dropped. For
   * example, existing [A, B] with B in progress plus new [C, A] becomes [C, A] and returns false.
   */
  public boolean putProcessing(String key,List<DetailsTabType> list)
  {
    boolean result=true;
    pLock.lock();
    try
    {      
      LOGGER.fine("putProcessing adding tabs:"+list);
      List<DetailsTabType> tabs=processing.get(key);
      if(tabs!=null)
        {
          list.addAll(tabs);
          LinkedHashSet<DetailsTabType> set = new LinkedHashSet<DetailsTabType>(list);
          LOGGER.fine("putProcessing adding tabs:"+set);
          list=new ArrayList<DetailsTabType>();
          for(DetailsTabType tab:set)
          {
            if (conditions.containsKey(key+tab.name()))
              continue;
            list.add(tab);
          }
          result=false;
        }
      LOGGER.fine("putProcessing adding tabs:"+list);
      // If merging leaves nothing, the existing queue is left as it was.
      if(list.isEmpty())
        result=false;
      else
        processing.put(key, list);
      return result;
    }
    finally
    {
      pLock.unlock();
    }   
  }
  
  private final Lock pLock = new ReentrantLock();
  
  /**
   * Pops the front tab and drops the key once its queue empties. It also registers the tab's
   * Condition, so get callers block until put. Returns null when the key has no queue.
   */
  public DetailsTabType next(String key)
  {
    pLock.lock();
    try
    {
      List<DetailsTabType> list=processing.get(key);
      if(list==null)
        {
          LOGGER.fine("next : List is empty for key "+key);
          return null;
        }
      DetailsTabType tab=list.remove(0);
      if(list.isEmpty())
        processing.remove(key);
      conditions.putIfAbsent(key+tab.name(), cLock.newCondition());
      LOGGER.fine("next : Next tab : "+tab+ ": for key "+key);      
      return tab;
    }
    finally
    {
      pLock.unlock();
    }   
  }
  
  
  /**
   * Moves a queued tab to the front so the next worker takes it, turning [A, B, C] asked for C
   * into [C, A, B]. It registers the tab's Condition even when the tab is already first; a tab not
   * in the queue is left alone.
   */
  private void processNext(String key,DetailsTabType tab)
  {
    pLock.lock();
    try
    {
      List<DetailsTabType> list=processing.get(key);
      if(list==null || list.isEmpty())
        return;
      int i=list.indexOf(tab);
      if(i>0)
      {
        DetailsTabType value=list.remove(i);
        list.add(0, value);
        LOGGER.fine("processNext : set at the first to process "+value);
      }
      if(i>-1)
        {
          LOGGER.fine("processNext : Created condition for "+tab.name());
          conditions.putIfAbsent(key+tab.name(), cLock.newCondition());
        }
    }
    finally
    {
      pLock.unlock();
    }
    
  }
  private static Logger LOGGER  = Logger.getLogger(BackupReportCache.class);
}
