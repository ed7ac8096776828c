/*
 * Collects nested timing entries for each thread and dumps them once the outermost caller
 * finishes. Each thread gets its own PerfLog from a ThreadLocal. init raises a call depth and
 * creates the lists, begin pushes an entry, end pops the most recent one and stores its elapsed
 * milliseconds, and annotate adds a plain message. print lowers the depth and, on reaching zero,
 * writes all entries in begin order and discards the thread's state. Nothing is recorded unless
 * the thread's flag or the system property enables it. init must run before begin while recording
 * is enabled, because the lists stay null until then.
 */
package oracle.sysman.emSDK.util.perf;

import java.util.LinkedList;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

@Deprecated
@DeprecatedSince("12.1.0.2")
public class PerfLog
{

  /**
   * initialValue builds a fresh PerfLog the first time a thread calls get, and again after clear
   * has removed that thread's value.
   */
  private static ThreadLocal threadLocal = new ThreadLocal()
    {
            protected synchronized Object initialValue(){
                return new PerfLog();
            }
    };

  /**
   * Set from a system property by the constructor; when true it enables recording on every thread,
   * whatever each thread's own flag says.
   */
  private static boolean systemLogging = false;
  private boolean        enabled;
  private LinkedList     runList;
  private LinkedList     printList;
  /**
   * Counts init calls not yet matched by print, so nested code sharing one thread's log prints
   * only at the outermost print.
   */
  private int            CallDepth                = 0;
  private static Category s_log;

  static
  {
    s_log = null;
  }

  protected PerfLog()
  {
    String value;
    boolean inApplet;
    value = null;
    inApplet = false;
    try
    {
      // Reading the class path only probes whether property access is allowed; if it throws, this
      // constructor leaves s_log and systemLogging as they were.
      value = System.getProperty("java.class.path");
    }
    catch(SecurityException e)
    {
      inApplet = true;
    }
    if(!inApplet)
    {
        s_log = Category.getInstance(PerfLog.class);
      // Boolean.getBoolean is true only when the property's value is "true", ignoring case; this
      // runs for each new instance, so the static flag follows the property's current value.
      systemLogging = Boolean.getBoolean("oracle.sysman.emSDK.util.perf.emsdkEnablePerformanceLogging");
    }
    enabled = false;
  }

  public static void init()
  {
    PerfLog log = (PerfLog)threadLocal.get();
    if(isEnabled())
    {
      log.CallDepth++;
      // A second init on the same thread keeps the existing lists, so nested callers add to the
      // same dump.
      if(isEnabled() && log.runList == null)
      {
        log.runList = new LinkedList();
        log.printList = new LinkedList();
      }
    }
  }

  public static void init(boolean enabled)
  {
    setEnabled(enabled);
    init();
  }

  public static boolean isEnabled()
  {
      PerfLog log = (PerfLog)threadLocal.get();
    return log.enabled || systemLogging;
  }

  private static void setEnabled(boolean enabl)
  {
    PerfLog log = (PerfLog)threadLocal.get();
    log.enabled = enabl;
  }

  public static void begin(String operation)
  {
    PerfLog log = (PerfLog)threadLocal.get();
    if(isEnabled())
    {
      LogEntry entry = new LogEntry("PerfLog: " + operation, System.currentTimeMillis());
      // runList works as a stack of open entries for end. printList keeps every entry in begin
      // order for the dump, so an entry stays printable after end removes it from runList.
      log.runList.addLast(entry);
      log.printList.addLast(entry);
    }
  }

  public static void begin(String operation, long beginTime)
  {
    PerfLog log = (PerfLog)threadLocal.get();
    if(isEnabled())
    {
      LogEntry entry = new LogEntry("PerfLog: " + operation, beginTime);
      log.runList.addLast(entry);
      log.printList.addLast(entry);
    }
  }

  public static void end()
  {
    PerfLog log = (PerfLog)threadLocal.get();
    if(isEnabled())
    {
      LinkedList entryList = log.runList;
      if(entryList.size() != 0)
      {
        // Closes the most recent open begin, so begins and ends must nest like brackets.
        LogEntry entry = (LogEntry)entryList.removeLast();
        // Elapsed time is in milliseconds; an entry begun at 1000 and ended at 2500 gets 1500,
        // which the dump prints as 1.5 seconds.
        entry.timetaken = System.currentTimeMillis() - entry.begin;
      }
      else
      if(s_log != null && s_log.isEnabledFor(Priority.DEBUG))
        s_log.debug("End called before a begin");
      else
        System.out.println("End called before begin");
    }
  }

  public static void end(long endTime)
  {
    PerfLog log = (PerfLog)threadLocal.get();
    if(isEnabled())
    {
      LinkedList entryList = log.runList;
      if(entryList.size() != 0)
      {
        LogEntry entry = (LogEntry)entryList.removeLast();
        entry.timetaken = endTime - entry.begin;
      }
      else
      if(s_log != null && s_log.isEnabledFor(Priority.DEBUG))
        s_log.debug("End called before a begin");
      else
        System.out.println("End called before begin");
    }
  }

  public static void annotate(String message)
  {
    PerfLog log = (PerfLog)threadLocal.get();
    if(isEnabled())
    {
      // The begin value -1 marks an annotation. The dump writes it without a duration, and end
      // never pops it because it is not on runList.
      LogEntry entry = new LogEntry(message, -1L);
      log.printList.addLast(entry);
    }
  }

  public static void clear()
  {
      PerfLog log = (PerfLog)threadLocal.get();
    if(log.runList != null)
      log.runList.clear();
    if(log.printList != null)
      log.printList.clear();
    setEnabled(false);
    // With the thread's value removed, the next call on this thread starts from a new PerfLog with
    // depth 0 and no lists.
    threadLocal.remove();
  }

  public static void print()
  {
      PerfLog log = (PerfLog)threadLocal.get();
    if(isEnabled())
    {
      log.CallDepth--;
      // A print without a matching init drives the depth from 0 to -1; it is reset to 0 and
      // nothing is printed.
      if(log.CallDepth < 0)
      {
        log.CallDepth = 0;
      }
      else
      if(log.CallDepth == 0)
      {
        if(s_log == null)
        {
          // With no log4j category, the depth is set back to 1 so that printStandardOut's own
          // decrement reaches 0 and performs the dump and clear.
          log.CallDepth = 1;
          printStandardOut();
          return;
        }
        if(s_log.isEnabledFor(Priority.DEBUG))
        {
          s_log.debug("Beginning PerfLog dump");
          LinkedList entryList = log.printList;
          int Lsize = entryList.size();
          for(int i = 0; i < Lsize; i++)
          {
            LogEntry entry = (LogEntry)entryList.removeFirst();
            // An entry begun but never ended prints 0 seconds, because its timetaken keeps its
            // default value.
            if(entry.begin != -1L)
              s_log.debug("" + entry.operation + ", " + (double)entry.timetaken / 1000D + " seconds");
            else
              s_log.debug("" + entry.operation);
          }

          s_log.debug("End of PerfLog dump");
        }
        // The entries are discarded even when DEBUG is off for the category and nothing was
        // written.
        clear();
      }
    }
  }

  public static void printStandardOut()
  {
    PerfLog log = (PerfLog)threadLocal.get();
    if(isEnabled())
    {
      log.CallDepth--;
      if(log.CallDepth < 0)
      {
        log.CallDepth = 0;
      }
      else
      if(log.CallDepth == 0)
      {
        if(isEnabled())
        {
          LinkedList entryList = log.printList;
          int Lsize = entryList.size();
          for(int i = 0; i < Lsize; i++)
          {
            LogEntry entry = (LogEntry)entryList.removeFirst();
            if(entry.begin != -1L)
              System.out.println("" + entry.operation + ", " + (double)entry.timetaken / 1000D + " seconds");
            else
              System.out.println("" + entry.operation);
          }

          System.out.println("End of PerfLog dump");
        }
        clear();
      }
    }
  }

  public static void endWithThreshold(long thresholdtime)
  {
    endWithThreshold(thresholdtime, null);
  }

  public static void endWithThreshold(long thresholdtime, String stringToAppend)
  {
    PerfLog log = (PerfLog)threadLocal.get();
    if(isEnabled())
    {
      LinkedList entryList = log.runList;
      // Unlike end, an empty stack is passed over silently here.
      if(entryList.size() != 0)
      {
        LogEntry entry = (LogEntry)entryList.removeLast();
        entry.timetaken = System.currentTimeMillis()- entry.begin;
        entry.printThreshold = thresholdtime;
        // The text is appended to the entry's label, so it appears in the dump right after the
        // original operation name.
        if(stringToAppend != null)
          entry.operation += stringToAppend;
      }
    }
  }

  /**
   * Closes the latest entry as end() does and appends the text to its label.
   */
  public static void end(String stringToAppend)
  {
    endWithThreshold(0L, stringToAppend);
  }

  private static class LogEntry
  {

    private String operation;
    /**
     * Start time in milliseconds, or -1 for an annotation.
     */
    private long begin;
    private long timetaken;
    private long printThreshold;

    public LogEntry(String op, long b)
    {
      operation = op;
      begin = b;
    }
  }
}
