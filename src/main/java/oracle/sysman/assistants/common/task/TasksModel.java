/*
 * Holds the rows of the progress table: for each task an optional arrow image, its display name
 * and a status string, in three columns indexed by the TASK_ constants. The constructor fixes the
 * row count from the task array and sums every task's progress units into the total that
 * getTotalUnits reports. initializeImage marks a row as running, stamps its start time and starts
 * a background updater thread that refreshes the running time through incrementElapsedTime.
 * updatePreviousTask then stops that updater, sets the finished image and writes the final elapsed
 * time. Only the most recently started updater is kept in the field.
 */
package oracle.sysman.assistants.common.task;

import java.util.ResourceBundle;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.ewt.model.AbstractTwoDModel;
import oracle.sysman.assistants.common.util.UIUtils;

class TasksModel extends AbstractTwoDModel
{

  public static final int TASK_IMAGE       = 0;
  public static final int TASK_DESCRIPTION = 1;
  public static final int TASK_STATUS      = 2;

  private String[]        m_taskNames;
  private Arrow[]         m_taskPointers;
  private String[]        m_taskStatus;
  private long[]          m_startTime;
  private ResourceBundle  m_rbundle;
  private int             m_totalUnits;
  private ElapsedTimeUpdater  m_elapsedTimeUpdater;
  private Object          m_tmContainer;

  public TasksModel(Task[] tasks, ResourceBundle rBundle, Object container)
  {
    m_rbundle = rBundle;
    m_tmContainer = container;
    m_taskNames = new String[tasks.length];
    m_taskPointers = new Arrow[tasks.length];
    m_taskStatus = new String[tasks.length]; 
    m_startTime = new long[tasks.length];

    m_totalUnits = 0;

    for (int i = 0; i < tasks.length; i++)
    {
      m_taskNames[i] = tasks[i].getDisplayName();
      // Each status starts as the text "0" until its task is started or finished.
      m_taskStatus[i] = "0";
      m_totalUnits += tasks[i].getProgressUnits();
    }
  }

  public void setStartTime(long time, int index)
  {
    // initializeImage overwrites this value when the row starts, so a time set here applies only
    // until then.
    m_startTime[index] = time;  
  }
  public int getColumnCount() 
  {
    return 3;
  }

  public int getRowCount() 
  {
    return m_taskNames.length;
  }

  public Object getData(int columnIndex, int rowIndex) 
  {
    Object data = null;

    if (columnIndex == TASK_IMAGE) // image
    {
      Arrow imageData = m_taskPointers[rowIndex];
      // A row that has not started has no Arrow yet, so its image cell returns null.
      if(imageData != null)
      {
        data = imageData.getImage();
      }
    } 

    else if (columnIndex == TASK_DESCRIPTION) // description
    {
      data = m_taskNames[rowIndex];
    }

    else if (columnIndex == TASK_STATUS) // status
    {
      data = m_taskStatus[rowIndex];
    }

    return data;
  }

  public void setData(int columnIndex, int rowIndex, Object data) 
  {
    // Set images
    if (columnIndex == TASK_IMAGE)
    {
      m_taskPointers[rowIndex] = (Arrow)data;
    }

    else if (columnIndex == TASK_DESCRIPTION) // description
    {
      m_taskNames[rowIndex] = (String)data;
    }

    else if (columnIndex == TASK_STATUS) // status
    {
      m_taskStatus[rowIndex] = (String)data;
    }
  }

  public void updatePreviousTask(int index, boolean bSkipped)
  {
    // Expects initializeImage to have run for this index; otherwise there is no Arrow here to
    // update.
    m_taskPointers[index].setImage(bSkipped);
    Arrow imageData = m_taskPointers[index];
    setData(TASK_IMAGE, index, imageData);

    if(bSkipped)
      setData(TASK_STATUS, index, m_rbundle.getString("PROGRESS_FAILED"));
    else
      setData(TASK_STATUS, index, m_rbundle.getString("PROGRESS_SUCCEEDED"));
    if(m_elapsedTimeUpdater != null)
      m_elapsedTimeUpdater.done();
    // The elapsed time is measured from the start time stamped by initializeImage, and its
    // formatted text becomes the row's final status.
    long time = (System.currentTimeMillis() - m_startTime[index]);
    m_taskStatus[index] = UIUtils.getFormattedTime(time);
  }
  
  public void incrementElapsedTime(int index)
  {
    m_taskStatus[index] = UIUtils.getFormattedTime(System.currentTimeMillis() - m_startTime[index]);
    // Only a JEWTDialog container is revalidated and repainted after the status text changes.
    if(m_tmContainer instanceof JEWTDialog)
    {
      ((JEWTDialog) m_tmContainer).validate();
      ((JEWTDialog) m_tmContainer).repaint();
    }
  }

  public void initializeImage(int index)
  {
    m_taskPointers[index] = new Arrow();
    m_taskPointers[index].showImage();
    Arrow imageData = m_taskPointers[index];
    setData(TASK_IMAGE, index, imageData);
    m_startTime[index] = System.currentTimeMillis();
    // update the elapsed time of this task in the background
    m_elapsedTimeUpdater = new ElapsedTimeUpdater(this, index);
    Thread timeUpdaterThread = new Thread(m_elapsedTimeUpdater);
    timeUpdaterThread.start();
  }

  public int getTotalUnits()
  {
    return m_totalUnits;
  }

}
