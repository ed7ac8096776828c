package oracle.sysman.emSDK.svc.houseKeeping;

import java.util.Date;
import java.util.HashMap;
import java.util.Timer;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.svc.Service;

import org.apache.log4j.Category;

/**
 * SCHEDULE HOUSE KEEPING TASKS.
 */

public class HouseKeepingService implements Service
{
    /**
     * Category for emSDK logging
     */
    static private final Category m_log                              = Category.getInstance(HouseKeepingService.class);

    private Timer                 m_timer                           = null;
    private HashMap<String, HouseKeepingTask>      m_tasks               = null;


    public HouseKeepingService()
    {
    }

    /**
     * init. Creates Timer object
     *
     * @param cls Servlet Context
     * @throws Exception if things break
     */
    public void init(ServletContext cls) throws Exception
    {
        // The timer runs as a daemon thread, so it never keeps the JVM alive on shutdown.
        m_timer = new Timer(true);
        m_tasks = new HashMap<String, HouseKeepingTask>();
    }

    /**
     * Add Task
     * @param  taskId - User defined task name
     * @param  firstExec - Time for the first execution
     * @param  interval - Interval duration in seconds
     * @param  task - Task to be scheduled
     */
    public synchronized void addTask(String taskId, Date firstExec, long interval, Runnable task) throws TaskExistsException
    {
        // Ids must be unique, so an existing id throws before anything is stored or scheduled.
        // Timer cannot reuse a task instance, which is another reason to refuse duplicates.
        if( m_tasks.get(taskId) != null)
            throw new TaskExistsException("This task id ("+taskId+") already exists!");

        HouseKeepingTask hkTask = new HouseKeepingTask(taskId, task);
        m_tasks.put(taskId, hkTask);
        // Interval is given in seconds and scaled to milliseconds for Timer; for example, an
        // interval of 300 becomes 300000 ms. Timer.schedule is fixed-delay, so late runs push
        // later ones back.
        m_timer.schedule(hkTask, firstExec, interval*1000);
    }

    /**
     * Add Task
     * @param  taskId - User defined task name
     * @param  delay - Time in seconds - delay before task is to be executed
     * @param  interval - Interval duration in seconds
     * @param  task - Task to be scheduled
     */
    public synchronized void addTask(String taskId, long delay, long interval, Runnable task) throws TaskExistsException
    {
        if( m_tasks.get(taskId) != null)
            throw new TaskExistsException("This task id ("+taskId+") already exists!");

        HouseKeepingTask hkTask = new HouseKeepingTask(taskId, task);
        m_tasks.put(taskId, hkTask);
        // Both delay and interval are in seconds, so a delay of 5 with an interval of 60 schedules
        // at 5000 ms, then every 60000 ms.
        m_timer.schedule(hkTask, delay*1000, interval*1000);
    }


    /**
     * Cancel Task
     * @param  taskId - task id
     * @return true if cancelation is successfull, otherwise false.
     */
    public synchronized boolean cancelTask(String taskId)
    {
        HouseKeepingTask hkTask = m_tasks.get(taskId);
        if( hkTask== null) return false;

        // The entry is removed whether or not cancel reports success. That lets the same id be
        // added again later even if the task had already run out.
        boolean bRetVal = hkTask.cancel();
        m_tasks.remove(taskId);
        return bRetVal;
    }

    public synchronized void destroy()
    {
        // Cancelling the Timer stops every task at once, but m_tasks is not cleared. After this,
        // addTask fails on schedule because a cancelled Timer accepts no new tasks.
        m_timer.cancel();
    }
}
