/*
 * Runs registered BackgroundInitializer tasks on a small pool of worker threads through one shared
 * instance. Callers register initializers first, then call startBackgroundInitialization once with
 * the servlet context, and each worker keeps taking an initializer off the shared list until it is
 * empty. A success or failure code is stored per initializer name in a synchronized map.
 * getInitializerResult reads that map without waiting, while getInitializerResultBlk polls it with
 * growing sleeps, and isFinished turns true once every worker has found the list empty.
 */
package oracle.sysman.eml.app;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.conf.BackgroundInitializer;
import oracle.sysman.emSDK.util.logging.Logger;

public class BackgroundInitializationHelper
{
  public static final int INITIALIZATION_SUCCEEDED = 0;

  public static final int INITIALIZATION_FAILED = 1;

  /**
   * Kept negative so callers can treat any result of zero or more as final.
   */
  public static final int INITIALIZATION_NOT_FINISHED = -1;

  public static final int DEFAULT_NUM_OF_WORKERS = 2;

  public static final int MINIMUM_WAIT_TIME = 100;

  /**
   * Polling sleeps start at MINIMUM_WAIT_TIME milliseconds and double up to this cap: 100, 200,
   * 400, 800, 1600, then 1600 each time after.
   */
  public static final int MAXIMUM_WAIT_TIME = 1600;

  public static final int WAIT_TIME_MULTIPLIER = 2;

  private static BackgroundInitializationHelper s_instance = null;

  /**
   * Workers lock on this list while removing entries from it, so it is empty once all work has
   * been picked up.
   */
  private List m_initializers = new ArrayList();

  /**
   * Keyed by initializer name, so two initializers sharing a name leave only the result of
   * whichever finished last.
   */
  private Map m_initializerResults = Collections.synchronizedMap(new HashMap());

  private List m_workers = new ArrayList();

  private int m_numOfWorkers = DEFAULT_NUM_OF_WORKERS;

  private ServletContext m_servletContext = null;

  private boolean m_started = false;

  private boolean m_finished = false;

  private Logger m_log = null;

  private BackgroundInitializationHelper()
  {
    m_log = Logger
        .getLogger("oracle.sysman.eml.app.BackgroundInitializationHelper");
  }

  public static synchronized BackgroundInitializationHelper getInstance()
  {
    if (s_instance == null)
    {
      s_instance = new BackgroundInitializationHelper();
    }

    return s_instance;
  }

  public void registerBackgroundInitializer(BackgroundInitializer initializer)
  {
    // Once started, the initializer is not added and only a warning is logged, so it never runs.
    if (!(m_started))
    {
      m_log.fine("Registering initializer with name: " + initializer.getName());
      m_initializers.add(initializer);
    }
    else
    {
      // Ideally, we should throw a BackgroundInitializationHelperException
      // here.
      m_log
          .warning(
              "Cannot register a background initializer after background initialization has started.",
              new Object[0]);
    }
  }

  public void startBackgroundInitialization(ServletContext sc)
  {
    m_log.fine("Starting background initialization activities.");

    // Set before any worker starts, so registrations arriving from here on are turned away.
    m_started = true;
    m_servletContext = sc;

    m_log.fine("Creating " + m_numOfWorkers + " workers.");

    // Create the worker threads and start them.
    for (int i = 0; i < m_numOfWorkers; i++)
    {
      WorkerThread worker = new WorkerThread();
      worker.start();

      m_workers.add(worker);
    }
  }

  public int getInitializerResult(String initializerName)
  {
    Integer result = (Integer) m_initializerResults.get(initializerName);

    if (result == null)
    {
      // Covers both initializers still pending and names that were never registered.
      return INITIALIZATION_NOT_FINISHED;
    }

    return result.intValue();
  }

  /**
   * Loops until a result exists, so a name that never gets one keeps the caller waiting
   * indefinitely; interrupts are swallowed and the loop goes on.
   */
  public int getInitializerResultBlk(String initializerName)
  {
    int retVal = INITIALIZATION_SUCCEEDED;
    int waitTime = MINIMUM_WAIT_TIME;

    while (true)
    {
      retVal = getInitializerResult(initializerName);

      if (retVal >= 0)
      {
        return retVal;
      }

      try
      {
        Thread.sleep(waitTime);
      }
      catch (InterruptedException ignore)
      {
        // Ignore.
      }

      waitTime = (waitTime >= MAXIMUM_WAIT_TIME) ? MAXIMUM_WAIT_TIME
          : (waitTime * WAIT_TIME_MULTIPLIER);
    }
  }

  /**
   * With no workers started, the loop has nothing to check and true is returned; a true result is
   * cached in m_finished and never rechecked.
   */
  public boolean isFinished()
  {
    if (m_finished)
    {
      return true;
    }

    boolean retVal = true;

    Iterator workersIter = m_workers.iterator();

    while (workersIter.hasNext())
    {
      WorkerThread currWorker = (WorkerThread) workersIter.next();

      if (!(currWorker.isFinished()))
      {
        retVal = false;
        break;
      }
    }

    m_finished = retVal;

    return retVal;
  }

  class WorkerThread extends Thread
  {

    /**
     * Volatile because this worker writes it while other threads read it through isFinished.
     */
    volatile boolean m_finished = false;

    public void run()
    {
      BackgroundInitializationHelper.this.m_log.fine("Worker thread started.");

      BackgroundInitializer currInitializer = null;

      while (true)
      {
        synchronized (m_initializers)
        {
          int size = m_initializers.size();

          if (size <= 0)
          {
            m_log.fine("Worker thread ending as there are no more "
                + "initializers to run.");
            m_finished = true;
            return;
          }

          m_log.fine("There are " + size + " more initializers to run.  "
              + "Grabbing one of them.");
          // Taking from the end means the last registered initializer is the first one picked up.
          currInitializer = (BackgroundInitializer) m_initializers
              .remove(size - 1);
        }

        // Invoke the doBackgroundInitialization method of the currInitializer.
        m_log
            .fine("Calling doBackgroundInitialization method of initializer "
                + currInitializer.getName());

        // Stays false when the initializer throws a RuntimeException, so that case is recorded as
        // INITIALIZATION_FAILED.
        boolean result = false;
        try
        {
          result = currInitializer
              .doBackgroundInitialization(m_servletContext);
        }
        catch (RuntimeException e)
        {
          m_log.warning("Initializer " + currInitializer.getName()
              + " threw an exception during background initialization.",
              new Object[0]);
        }

        m_log.fine("Got " + result + " from the "
            + "doBackgroundInitialization method of initializer "
            + currInitializer.getName());

        m_initializerResults.put(currInitializer.getName(), new Integer(
            result ? BackgroundInitializationHelper.INITIALIZATION_SUCCEEDED
                : BackgroundInitializationHelper.INITIALIZATION_FAILED));
      }
    }

    public boolean isFinished()
    {
      return m_finished;
    }
  }
}
