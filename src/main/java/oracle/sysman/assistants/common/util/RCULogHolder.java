package oracle.sysman.assistants.common.util;

import java.lang.management.ManagementFactory;
import java.lang.management.ThreadMXBean;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.LogRecord;

/*
 * This class holds the log messages in a buffer so that they can be
 * displayed in case of error or warning
 */
public class RCULogHolder {

    /**
     * Maps thread ID to group key, which is a group's hashCode or -1. Entries are never removed,
     * so a thread keeps its first key. Each Hashtable call is synchronized, but the check-then-put
     * steps in this class are separate calls.
     */
    private static Hashtable <Long,Integer> threadToThreadGroupMap = new Hashtable <Long,Integer>();
    /**
     * All threads that resolve to the same key share one buffer. Key -1 collects every thread that
     * could not be placed in a group.
     */
    private static Hashtable<Integer,List<LogRecord>> threadGroupToLogMap = new Hashtable<Integer,List<LogRecord>>();
    private static ThreadGroup rootThreadGroup = null;

    /*
     * Adds a given log record to the buffer for a thread.
     */
    public static void addLogRecord(long threadID, LogRecord logRecord)
    {
      int threadGroupId = getThreadGroupId(threadID);
      List <LogRecord> list = getLogRecords(threadGroupId);
      synchronized(list)
      {
        list.add(logRecord);
      }
    }
    
    /*
     * Clear the logs for a particular thread group.
     */
    public static void clearLogRecords(long threadID)
    {
      int threadGrpId = getThreadGroupId(threadID);
      // Drops the buffer for the whole group, affecting every thread in it. The thread-to-group
      // cache is kept.
      threadGroupToLogMap.remove(threadGrpId);
    }
    
    /*
     * Clear all log records for all thread groups
     */
    public static void clearAll()
    {
      // Empties the buffers only; cached thread-to-group keys remain.
      threadGroupToLogMap.clear();
    }
    
    /*
     * Returns all the warning and error log records for a particular thread.
     */
    public static List <LogRecord> getAllWarnAndErrors(long threadID)
    {
      int threadGroupId = getThreadGroupId(threadID);
      List <LogRecord> logRecords = getLogRecords(threadGroupId);
      List <LogRecord> rtnList = new ArrayList <LogRecord>();
      synchronized(logRecords)
      {
        for(LogRecord record : logRecords)
        {
          if(record.getLevel().equals(Level.WARNING) || record.getLevel().equals(Level.SEVERE))
            rtnList.add(record);
        }
      }
      return rtnList;
    }
    
    /*
     * Returns all the warning log records for a particular thread group ID.
     */
    public static List <LogRecord> getAllWarnings(long threadID)
    {
      int threadGroupId = getThreadGroupId(threadID);
      List <LogRecord> logRecords = getLogRecords(threadGroupId);
      List <LogRecord> rtnList = new ArrayList <LogRecord>();
      synchronized(logRecords)
      {
        for(LogRecord record : logRecords)
        {
          if(record.getLevel().equals(Level.WARNING))
            rtnList.add(record);
        }
      }
      return rtnList;
    }

    /*
     * Returns all the error log records for a particular thread group Id.
     */
    public static List <LogRecord> getAllErrors(long threadID)
    {
      int threadGroupId = getThreadGroupId(threadID);
      List <LogRecord> logRecords = getLogRecords(threadGroupId);
      List <LogRecord> rtnList = new ArrayList <LogRecord>();
      synchronized(logRecords)
      {
        for(LogRecord record : logRecords)
        {
          if(record.getLevel().equals(Level.SEVERE))
            rtnList.add(record);
        }
      }
      return rtnList;
    }
    
    /**
     * Stores an empty list on first lookup, so even the read-only queries register a buffer for
     * the group.
     */
    private static List<LogRecord> getLogRecords(int threadGroupId)
    {
      synchronized(threadGroupToLogMap)
      {
        if(threadGroupToLogMap.containsKey(threadGroupId) == false)
          threadGroupToLogMap.put(threadGroupId,new ArrayList<LogRecord>());
        return threadGroupToLogMap.get(threadGroupId);
      }
    }
    
    /**
     * Resolves a thread ID to a group key in two passes: first the caller's own group, then every
     * live thread under the root group. The result is cached, including -1, so a thread not found
     * on its first lookup keeps key -1 afterwards.
     */
    private static int getThreadGroupId(long threadID)
    {
      // Check if the data is already present in the map.
      if(threadToThreadGroupMap.containsKey(threadID))
      {
        return threadToThreadGroupMap.get(threadID);
      }
      // Any exception during the search is swallowed, and the thread then gets key -1.
      try
      {
        // Check if thread is present in the current thread group
        boolean match = false;
        Thread threads[] = getCurrentGroupThreads();
        long currThreadId;

        if(threads != null && threads.length > 0)
        {
          for(Thread thread : threads)
          {
            currThreadId = thread.getId();
            if(currThreadId == threadID)
            {
              match = true;
            }
          }
          if(match)
          {
            // Get the current thread group and return its raw hash code id
            ThreadGroup group = Thread.currentThread().getThreadGroup();
            if(group != null)
            {
              // The key is the group's hashCode, not the group object.
              threadToThreadGroupMap.put(threadID,group.hashCode());
              return group.hashCode();
            }
          }
        }
        // Fallback when the ID is not in the caller's group: scan all threads and use the matching
        // thread's own group.
        threads = getAllThreads();
        if(threads != null && threads.length > 0)
        {
          for(Thread thread : threads)
          {
            if(thread.getId() == threadID)
            {
              ThreadGroup group = thread.getThreadGroup();
              if(group != null)
              {
                threadToThreadGroupMap.put(threadID,group.hashCode());
                return group.hashCode();
              }
            }
          }
        }
      }
      catch(Exception e)
      {}
      // If thread not found return default group with id -1.
      threadToThreadGroupMap.put(threadID,-1);
      return -1;
    }
    
    /**
     * enumerate() fills at most the array length, so a completely filled array may have cut
     * threads off. The array is regrown until one slot stays empty; for example, activeCount 3
     * gives 6 slots, and if all 6 are filled the next try uses 12.
     */
    private static Thread[] getCurrentGroupThreads()
    {
      ThreadGroup group = Thread.currentThread().getThreadGroup();
      if(group != null)
      {
        int nAlloc = group.activeCount();
        int n = 0;
        Thread[] threads;
        do
        {
          nAlloc *= 2;
          threads = new Thread[nAlloc];
          n = group.enumerate(threads);
        }
        while(n == nAlloc);
        return Arrays.copyOf(threads,n);
      }
      return null;
    }

    /**
     * Uses the same doubling as getCurrentGroupThreads, sized from the JVM-wide thread count and
     * enumerating the root group recursively.
     */
    private static Thread[] getAllThreads()
    {
      ThreadGroup root = getRootThreadGroup();
      ThreadMXBean thbean = ManagementFactory.getThreadMXBean();
      int nAlloc = thbean.getThreadCount();
      int n = 0;
      Thread[] threads;
      do
      {
        nAlloc *= 2;
        threads = new Thread[nAlloc];
        n = root.enumerate(threads,true);
      }
      while(n == nAlloc);
      return Arrays.copyOf(threads,n);
    }
    
    /**
     * Climbs getParent() until it returns null; the last group reached is the root of the current
     * thread's tree.
     */
    private static ThreadGroup getRootThreadGroup( )
    {
        if ( rootThreadGroup != null )
            return rootThreadGroup;
        ThreadGroup tg = Thread.currentThread( ).getThreadGroup( );
        ThreadGroup ptg;
        while ( (ptg = tg.getParent( )) != null )
            tg = ptg;
        return tg;
    }
    

}
