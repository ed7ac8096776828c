/*
 * Console progressor used for command-line runs: setTitle, setOperationDescription and
 * setOperationMessage print straight to standard output, and progress() prints a running
 * percentage. initializeTasks must be called first, because it sums the tasks' progress units into
 * the divisor progress() uses. progressToNextTask advances the task index and resets the per-task
 * figure. Most other Progressor callbacks do nothing.
 */
package oracle.sysman.assistants.rcu.backend;

import oracle.sysman.assistants.common.task.ProgressListener;
import oracle.sysman.assistants.common.task.Progressor;
import oracle.sysman.assistants.common.task.Task;
import oracle.sysman.assistants.rcu.util.PropertyManager;
import oracle.sysman.assistants.rcu.util.RCUResource;

/**
 *      
 * This initialized progressor is for progress information on the Console/Log.
 * Used during Command line processing.
 *  */
public class SilentProgressor implements Progressor {
  
  private Task[] m_tasks = null; 
  private int m_totalProgressUnits;
  /**
   * Starts at -1 so the first progressToNextTask call returns index 0.
   */
  private int m_currentIndex = -1;
  private int m_currentPercentage = 0;
  private int m_currentTaskProgress =0;
  private boolean m_bShowProgress = true;
  
  public void progress(int unit)
  {
    if(m_bShowProgress == true && m_currentPercentage < 100)
    {
      // Each call adds unit*100/total with integer division; with 40 total units, progress(10)
      // adds 25. A zero total, before initializeTasks, divides by zero.
      m_currentPercentage = m_currentPercentage + ((unit*100)/m_totalProgressUnits);
      m_currentTaskProgress = m_currentTaskProgress + ((unit*100)/m_totalProgressUnits); 
      if(m_currentPercentage > 100) m_currentPercentage = 100;
      if(m_currentTaskProgress > 100) m_currentTaskProgress = 100;
      
      String output=null;
      output=PropertyManager.getProperty("RCU_CONSOLE_OUTPUT");
      // Prints unless RCU_CONSOLE_OUTPUT is set to something other than TRUE, so a missing
      // property still prints.
      if(output == null  || output.equalsIgnoreCase("TRUE"))
      System.out.println("        " + RCUResource.getMessage("PERCENT_COMPLETE") + m_currentPercentage);
    }
  }
  
  public int getCurrentPercentage()
  {
    return m_currentPercentage;
  }

  public void setShowProgress(boolean bProgress)
  {
    m_bShowProgress = bProgress;
  }

  public void startProgressor()
  {
    //do nothing
  }

  public void endProgressor()
  {
    //do nothing
  }

  public void setTitle(String msg)
  {
    System.out.println(msg);
  }

  public void setOperationDescription(String msg)
  {
    System.out.println(msg);
  }

  public void setOperationMessage(String msg)
  {
    System.out.println(msg);
  }

  public void initializeTasks(Task[] tasks)
  {
    m_tasks = tasks;
    // Adds to the existing total rather than resetting it, so calling this twice counts both task
    // arrays.
    for(int i=0; i < tasks.length; i++)
    {
      m_totalProgressUnits += tasks[i].getProgressUnits();
    }
  }

  public int progressToNextTask(boolean bSkipped, boolean bCompSkipped)
  {
    // The returned index lets the caller track which task is current; the skip flags are not used
    // here.
    m_currentIndex++;
    m_currentTaskProgress = 0;
    return m_currentIndex;
  }

  public void setProgressDone(boolean progressDone)
  {
    //do nothing
  }

  public void setProgressListener(ProgressListener progressListener)
  {
    //do nothing
  }

  public void setCompletionMessage(String msg)
  {
    //do nothing
  }

  public void setFailureMessage(String msg)
  {
    //do nothing
  }

  
  public int getCurrentTaskProgress() {
    return m_currentTaskProgress;
  }

  
  public void incrementElapsedTime(int progUnits) {
    //do nothing
  }

  
  public void incrementTimerProgressLimit(int progUnits) {
    //do nothing
  }
}
