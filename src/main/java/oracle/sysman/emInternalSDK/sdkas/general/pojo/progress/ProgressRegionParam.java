package oracle.sysman.emInternalSDK.sdkas.general.pojo.progress;

import java.io.Serializable;

/**
 * How a progress region shows a task: its name, the message store it polls and how often, the
 * size of its window and text area, and what follows the task's end.
 */
public class ProgressRegionParam implements Serializable
{
  private static final long serialVersionUID = 1L;

  private String m_taskName;
  private boolean m_cancelButtonVisible = true;
  private int m_pollInterval;
  private String m_messageStoreId;
  private int m_windowHeight;
  private int m_windowWidth;
  private int m_rows;
  private int m_columns;
  private boolean m_displayAllProgressTexts;
  private String m_successAction;
  private ProgressCompleteListener m_progressCompleteListener;
  private boolean m_refreshBasePage = true;
  private int m_messageBoxHeight;
  private int m_messageBoxWidth;
  private boolean m_showCloseOption;
  private boolean m_showViewLogMessages;
  private transient WorkWrapper m_workWrapper;

  public void setTaskName(String taskName)
  {
    m_taskName = taskName;
  }

  public void setCancelButtonVisible(boolean cancelButtonVisible)
  {
    m_cancelButtonVisible = cancelButtonVisible;
  }

  /** The interval, in milliseconds, at which the region reads the message store. */
  public void setPollInterval(int pollInterval)
  {
    m_pollInterval = pollInterval;
  }

  public void setMessageStoreId(String messageStoreId)
  {
    m_messageStoreId = messageStoreId;
  }

  public void setWindowHeight(int windowHeight)
  {
    m_windowHeight = windowHeight;
  }

  public void setWindowWidth(int windowWidth)
  {
    m_windowWidth = windowWidth;
  }

  public void setRows(int rows)
  {
    m_rows = rows;
  }

  public void setColumns(int columns)
  {
    m_columns = columns;
  }

  /** Whether every progress text is shown, one after another, or only the last. */
  public void setDisplayAllProgressTexts(boolean displayAllProgressTexts)
  {
    m_displayAllProgressTexts = displayAllProgressTexts;
  }

  /** The action that the region takes when the task ends well. */
  public void setSuccessAction(String successAction)
  {
    m_successAction = successAction;
  }

  public void setProgressCompleteListener(ProgressCompleteListener progressCompleteListener)
  {
    m_progressCompleteListener = progressCompleteListener;
  }

  /** Whether the page under the region is refreshed when the task ends. */
  public void setRefreshBasePage(boolean refreshBasePage)
  {
    m_refreshBasePage = refreshBasePage;
  }

  /** The size of the region's message box, in pixels. */
  public void setMessageBoxHeight(int messageBoxHeight)
  {
    m_messageBoxHeight = messageBoxHeight;
  }

  public void setMessageBoxWidth(int messageBoxWidth)
  {
    m_messageBoxWidth = messageBoxWidth;
  }

  /** Whether the region offers to close itself when the task ends. */
  public void setShowCloseOption(boolean showCloseOption)
  {
    m_showCloseOption = showCloseOption;
  }

  /** Whether the region offers the task's log messages. */
  public void setShowViewLogMessages(boolean showViewLogMessages)
  {
    m_showViewLogMessages = showViewLogMessages;
  }

  /** The work that the region's task runs. */
  public void setWorkWrapper(WorkWrapper workWrapper)
  {
    m_workWrapper = workWrapper;
  }
}
