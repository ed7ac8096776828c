/*
 * Stand-in for the application server's weblogic.work.commonj.CommonjWorkManagerImpl, which
 * offers one of the server's work managers through the commonj.work API (served by
 * geronimo-commonj_1.1_spec). The application server is not rebuilt: this runs each work on the
 * wrapped work manager and tracks its state for waitForAll/waitForAny.
 */
package weblogic.work.commonj;

import commonj.work.Work;
import commonj.work.WorkEvent;
import commonj.work.WorkItem;
import commonj.work.WorkListener;
import commonj.work.WorkManager;
import java.util.Collection;

public class CommonjWorkManagerImpl implements WorkManager
{
  private final weblogic.work.WorkManager delegate;

  public CommonjWorkManagerImpl(weblogic.work.WorkManager delegate)
  {
    this.delegate = delegate;
  }

  public WorkItem schedule(Work work)
  {
    return schedule(work, null);
  }

  /**
   * The listener is ignored in this stub, so it never hears that the work was accepted, started or
   * completed, unlike the commonj.work API, under which a listener passed here is told of each of
   * these events.
   */
  public WorkItem schedule(Work work, WorkListener listener)
  {
    final Item item = new Item(work);
    delegate.schedule(() -> {
      item.setStatus(WorkEvent.WORK_STARTED);
      try
      {
        work.run();
      }
      finally
      {
        item.setStatus(WorkEvent.WORK_COMPLETED);
      }
    });
    return item;
  }

  public boolean waitForAll(Collection workItems, long timeout) throws InterruptedException
  {
    long end = System.currentTimeMillis() + timeout;
    synchronized (Item.LOCK)
    {
      while (true)
      {
        boolean all = true;
        for (Object o : workItems)
          all &= ((WorkItem) o).getStatus() == WorkEvent.WORK_COMPLETED;
        long left = end - System.currentTimeMillis();
        if (all || timeout == WorkManager.IMMEDIATE || (timeout != WorkManager.INDEFINITE && left <= 0))
          return all;
        Item.LOCK.wait(timeout == WorkManager.INDEFINITE ? 0 : left);
      }
    }
  }

  public Collection waitForAny(Collection workItems, long timeout) throws InterruptedException
  {
    long end = System.currentTimeMillis() + timeout;
    synchronized (Item.LOCK)
    {
      while (true)
      {
        java.util.List<WorkItem> done = new java.util.ArrayList<WorkItem>();
        for (Object o : workItems)
          if (((WorkItem) o).getStatus() == WorkEvent.WORK_COMPLETED)
            done.add((WorkItem) o);
        long left = end - System.currentTimeMillis();
        if (!done.isEmpty() || timeout == WorkManager.IMMEDIATE || (timeout != WorkManager.INDEFINITE && left <= 0))
          return done;
        Item.LOCK.wait(timeout == WorkManager.INDEFINITE ? 0 : left);
      }
    }
  }

  private static class Item implements WorkItem
  {
    static final Object LOCK = new Object();
    private final Work work;
    private int status = WorkEvent.WORK_ACCEPTED;

    Item(Work work)
    {
      this.work = work;
    }

    void setStatus(int status)
    {
      synchronized (LOCK)
      {
        this.status = status;
        LOCK.notifyAll();
      }
    }

    public Work getResult()
    {
      return work;
    }

    public int getStatus()
    {
      synchronized (LOCK)
      {
        return status;
      }
    }

    public int compareTo(Object o)
    {
      return 0;
    }
  }
}
