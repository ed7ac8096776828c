package oracle.sysman.assistants.common.task;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.painter.FixedAlignmentPainter;
import oracle.bali.ewt.painter.ImagePainter;
import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.bali.ewt.table.SpreadTable;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.sysman.assistants.common.rsc.CommonMsg;
import oracle.sysman.assistants.common.util.Layout;
import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.common.util.Resource;
import oracle.sysman.assistants.common.util.UIUtils;
import oracle.sysman.assistants.common.wizard.WizardPageExt;

/**
 * Progress view for a list of tasks: a task table, a progress bar and optional operation, log
 * location and completion messages. The setters for tasks, messages and container must be called
 * before initializeTasks, because that call builds the widgets from them.
 */
public class ProgressPanel extends JPanel implements Progressor, ActionListener
{

  private Object                 m_container;
  private TaskExecuter           m_context;
  private JComponent             m_progressBar;
  private JButton                m_cancelOKButton;
  private JPanel                 m_completionMsgPanel;
  private MultiLineLabel         m_compMsg;
  private MultiLineLabel         m_compFailureMsg;
  private SpreadTable            m_tasksTable;
  private TasksModel             m_ds;
  private Task[]                 m_tasks;
  /**
   * Index of the running task, or -1 before the first task starts and after the last one ends.
   */
  private int                    m_nCurrentTask          = -1;
  private int                    m_currentTaskProgress   = 0;
  /**
   * Ceiling the one-second timer may push the bar up to on its own. It only grows through
   * incrementTimerProgressLimit.
   */
  private int                    m_timerProgressLimit    = 0;  
  private boolean                m_bProgressDone;
  private boolean                m_bShow;
  private ResourceBundle         m_rbundle;
  private String                 m_completionMsg;
  private String                 m_failureMsg;
  private String                 m_operMsg;
  private String                 m_logLocation;
  private boolean                m_atleastOneSkipped     = false;
  private boolean                m_bBusyBar              = false;
  private EWTScrollPane          m_tasksTableScrollBox;
  private javax.swing.Timer      m_progressTimer         = null;

  public static int              ACTION_RESUME           = 1;
  public static int              ACTION_CANCEL           = 2;
  public static int              ACTION_COMPLETE         = 3;

  /**
   * Must run before initializeTasks, since onCreate reads the bundle and the busy-bar flag.
   */
  public void initialize(TaskExecuter context, boolean isBusyBar, boolean showBtn)
  {
    m_context = context;
    m_bShow = showBtn;
    m_rbundle = ResourceBundle.getBundle(CommonMsg.class.getName(), Locale.getDefault());
    m_bBusyBar = isBusyBar;
  }

  public ResourceBundle getResourceBundle()
  {
    return m_rbundle;
  }

  public JButton getStopButton()
  {
    return m_cancelOKButton;
  }

  public void setStopButton(JButton stopButton)
  {
    m_cancelOKButton = stopButton;
  }

  private void onCreate()
  {

    // Both branches make a JProgressBar. The busy bar is indeterminate, and later code skips value
    // updates for it.
    if (! m_bBusyBar)
    {
      m_progressBar = new JProgressBar();
    }
    else
    {
      m_progressBar = new JProgressBar();
      ((JProgressBar) m_progressBar).setIndeterminate(true);
    }

    // create an instance of GridBagLayout
    GridBagLayout gbl = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    this.setLayout(gbl);

    // The operation message is added only if setOperationMessage was called before
    // initializeTasks.
    if (m_operMsg != null)
    {
      final MultiLineLabel operationMsgLabel = new MultiLineLabel(WordWrapper.getTextWrapper(),
          m_operMsg);
      Layout.addComponent(operationMsgLabel, this, gbl, gbc, 2,
          18, -1, -1, 0,
          1, 1.0, 0.0, new Insets(0, 0, 0, 10));
    }
    // Create a task table and add it into the scroll pane.
    m_tasksTable = createTasksTable();
    m_tasksTableScrollBox = new EWTScrollPane(m_tasksTable);
    Layout.addComponent(m_tasksTableScrollBox, this, gbl, gbc, 1,
        18, -1, -1, 0,
        1, 1.0, 1.0, new Insets(5, 0, 10, 10));

    Layout.addComponent(this.m_progressBar, this, gbl, gbc, 1,
        18, -1, -1, 0,
        1, 1.0, 0.0, new Insets(5, 0, 0, 10));
    // Add the logs location label
    if (m_logLocation != null)
    {
      String values[] = { m_logLocation };
      final MultiLineLabel logfileMsgLabel = new MultiLineLabel(WordWrapper.getTextWrapper(),
          MessageFormat.format(m_rbundle.getString("LOGS_LOCATION"), (Object[]) values));
      Layout.addComponent(logfileMsgLabel, this, gbl, gbc, 2,
          18, -1, -1, 0,
          1, 0.0, 0.0, new Insets(10, 0, 0, 0));
    }
    // The completion panel, and with it m_compMsg and m_compFailureMsg, exists only when a
    // completion message was set. endProgressor touches them only under that same condition.
    if (m_completionMsg != null)
    {
      m_completionMsgPanel = new JPanel();
      GridBagLayout gblCompMsg = new GridBagLayout();
      GridBagConstraints gbcCompMsg = new GridBagConstraints();
      m_completionMsgPanel.setLayout(gblCompMsg);

      m_compMsg = new MultiLineLabel(WordWrapper.getTextWrapper(), m_completionMsg);
      m_compFailureMsg = new MultiLineLabel(WordWrapper.getTextWrapper(), m_failureMsg);

      Layout.addComponent(this.m_compMsg, m_completionMsgPanel, gblCompMsg, gbcCompMsg, 2,
          15, -1, -1, 0,
          1, 1.0, 0.0, new Insets(0, 0, 0, 10));

      Layout.addComponent(this.m_compFailureMsg, m_completionMsgPanel, gblCompMsg, gbcCompMsg, 2,
          15, -1, -1, 0,
          1, 1.0, 0.0, new Insets(0, 0, 0, 10));

      // Hidden until endProgressor shows it after every task has run.
      m_completionMsgPanel.setVisible(false);

      Layout.addComponent(m_completionMsgPanel, this, gbl, gbc, 2,
          18, -1, -1, 0,
          1, 1.0, 0.0, new Insets(0, 0, 0, 0));
    }
    // create the Timer and the necessary ActionListener
    initializeProgressBar();
  }

  private void initializeProgressBar()
  {
    // set the maximum value to the total units of all tasks
    // and minimum value to be zero
    int minimum = 0;
    // The bar maximum is the sum of every task's progress units. For example, tasks of 10, 30 and
    // 60 units give a maximum of 100.
    if (! m_bBusyBar)
    {
      ((JProgressBar) m_progressBar).setMaximum(m_ds.getTotalUnits());
      ((JProgressBar) m_progressBar).setMinimum(minimum);
      ((JProgressBar) m_progressBar).setValue(minimum);
      ((JProgressBar) m_progressBar).setStringPainted(true);
    }

    int delay = 1000; // milliseconds
    ActionListener taskPerformer = new ActionListener()
    {

      /**
       * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
       */
      public void actionPerformed(ActionEvent evt)
      {
        // The timer adds one unit per second, but never past m_timerProgressLimit. This keeps the
        // bar moving during a long step without passing the point the tasks have allowed.
        if (m_bBusyBar)
          return;
        if (((JProgressBar) m_progressBar).getValue() < m_timerProgressLimit)
          progress(1);
      }
    };
    this.m_progressTimer = new javax.swing.Timer(delay, taskPerformer);
  }

  /**
   * Returns spreadtable containing the status of each task.
   */

  private SpreadTable createTasksTable()
  {

    // create an instance of the TasksModel
    m_ds = new TasksModel(m_tasks, m_rbundle, m_container);
    SpreadTable table = new SpreadTable(m_ds, null, null);
    table.setRowHeaderVisible(false);
    table.setColumnHeaderVisible(false);
    table.setScrollByRow(true);
    short COL_WIDTH1 = 15;
    short COL_WIDTH2 = 354;
    short COL_WIDTH3 = 115;

    // German labels need wider columns
    if ((m_rbundle.getLocale()).getLanguage().equals("de"))
    {
      COL_WIDTH1 = 17;
      COL_WIDTH2 = 550;
      COL_WIDTH3 = 130;
    }
    table.setColumnWidth(0, COL_WIDTH1);
    table.setColumnWidth(1, COL_WIDTH2);
    table.setColumnWidth(2, COL_WIDTH3);
    Grid grid = table.getGrid();

    // A null selection manager stops the user from selecting rows in the status table.
    grid.setGridSelectionManager(GeneralGridSelectionManager.getNullGridSelectionManager());
    // Set the preferred # of cols on screen to max so that no dynamic
    // recalculation takes place
    grid.setPreferredColumnsOnScreen(3);
    //  setting column0 painter
    table.getGrid().setColumnPainter(0, new FixedAlignmentPainter(new ImagePainter(0)));
    grid.setDrawFocusCellHighlite(false);
    return table;
  }

  /*
   * Called by the associated task on completion.
   */
  public int progressToNextTask(boolean bSkipped, boolean bCompSkipped)
  {
    int retVal = -1;
    if (bSkipped)
    {
      m_atleastOneSkipped = true;
    }
    // For a dialog, blocks until runDialog has made it visible, checking every 10 ms, so that
    // updates do not reach an unshown dialog. Interrupts are ignored and the wait goes on.
    if (m_container instanceof JEWTDialog)
    {
      synchronized (this)
      {
        while (((JEWTDialog) m_container).isVisible() == false)
        {
          // log the message that the control is checking before the
          // dialog is made visible.
          LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
              Resource.getMessage("WAITING_FOR_DELEGATE"));
          try
          {
            this.wait(10);
          }
          catch (InterruptedException e)
          {
            // Do nothing if interrupted while waiting.
          }
        }
      }
    }

    // If a task is currently running, update it and progress to the next task
    if (m_nCurrentTask != -1)
    {
      // The table is populated with tasks. The current task has pointer to
      // it.
      // So mark it as completed.
      m_ds.updatePreviousTask(m_nCurrentTask, bSkipped);

      // Check of the auto scrolling is needed. If yes, then make
      // the cursor point to the cell that users can see.
      synchronized (this)
      {
        // Once the running row falls past the visible rows, scroll down one row so it stays on
        // screen.
        if (m_nCurrentTask > (m_tasksTable.getOnScreenRowCount() - 1))
        {
          try
          {
            m_tasksTable.setFirstRowOnScreen(m_tasksTable.getFirstRowOnScreen() + 1);
          }
          catch (Exception e)
          {
            // This Exception should not be thrown. But, if thrown, it can be ignored
            LoggingManager.getLogger().log(
                LoggingManager.LEVEL_TRACE,
                "Exception while auto scroll of current task view. Can be ignored... Message : "
                    + e.getMessage());
          }
        }

        retVal = m_nCurrentTask;
      }

    }

    // Progress to the next task
    m_nCurrentTask++;

    m_currentTaskProgress = 0;

    // If no more tasks left then mark the progress as done.
    if (m_nCurrentTask == m_tasks.length)
    {

      m_nCurrentTask = -1;
      // bar is done with all its task setting the m_bProgressDone == true
      m_bProgressDone = true;
    }

    else if ((! bSkipped) || (bSkipped && bCompSkipped))
    {
      // Indicate that a particular task is being executed.
      // Show pointer image on the cell that corresponds to the task being
      // executed.
      this.m_ds.initializeImage(m_nCurrentTask);
    }

    if (m_container instanceof JEWTDialog)
    {
      ((JEWTDialog) m_container).validate();
      ((JEWTDialog) m_container).repaint();
    }
    else if (m_container instanceof WizardPageExt)
    {
      this.validate();
      this.repaint();
    }

    return retVal;

  }

  public void incrementTimerProgressLimit(int limit)
  {
    this.m_timerProgressLimit += limit;
  }
  public void incrementElapsedTime(int index)
  {
    this.m_ds.incrementElapsedTime(index);
  }
  public int getCurrentTaskProgress()
  {
    return this.m_currentTaskProgress;
  }

  public void setParentDialog(Object dialog)
  {
    m_container = dialog;
  }

  /**
   * Resets the task index and starts the timer. For a dialog container, runDialog is called before
   * the start time is recorded.
   */
  public void startProgressor()
  {
    m_bProgressDone = false;
    m_nCurrentTask = -1;
    if (! m_bBusyBar)
      m_progressTimer.start();

    if (m_compMsg != null)
    {
      m_compMsg.getAccessibleContext().getAccessibleComponent().setEnabled(false);
      m_compMsg.setEnabled(false);
    }

    if (m_container != null && m_container instanceof JEWTDialog)
    {
      ((JEWTDialog) m_container).runDialog();
    }
    else
    {
      validate();
      repaint();
    }

    // Row 0's start time is set here. Later rows get theirs in initializeImage.
    m_ds.setStartTime(System.currentTimeMillis(), (0));
  }

  /**
   * Stops the timer. It shows the success or failure message and turns the stop button into OK
   * only if every task has been passed. Without a completion message, a dialog container is simply
   * closed.
   */
  public void endProgressor()
  {
    // no longer to monitor the progress bar
    if (m_progressTimer.isRunning())
      this.m_progressTimer.stop();

    if (m_bProgressDone == true)
    {
      if (m_completionMsg != null)
      {
        if (m_atleastOneSkipped)
        {
          m_progressBar.getAccessibleContext().setAccessibleName(
              m_rbundle.getString("OPERATION_STOPPED"));
          m_compMsg.setVisible(false);
          m_compFailureMsg.setVisible(true);
        }
        else
        {
          m_progressBar.getAccessibleContext().setAccessibleName(m_completionMsg);
          m_compMsg.setVisible(true);
          m_compFailureMsg.setVisible(false);
        }
        m_cancelOKButton.requestFocus(true);
        m_cancelOKButton.setName(m_rbundle.getString("PROGRESS_OK_LABEL"));
        UIUtils.setMnemonic(m_cancelOKButton, m_rbundle.getString("PROGRESS_OK_LABEL"));
        m_cancelOKButton.setEnabled(true);

        ((JProgressBar) m_progressBar).setIndeterminate(false);
        ((JProgressBar) m_progressBar).setMaximum(1);
        ((JProgressBar) m_progressBar).setValue(1);

        // The panel is shown on the event thread after the current updates.
        SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            m_completionMsgPanel.setVisible(true);

            // force revalidate the screen
            m_completionMsgPanel.validate();
            m_completionMsgPanel.repaint();
          }
        });

      }
      else if (m_container != null && m_container instanceof JEWTDialog)
      {
        /* If no completion message is specified then
         * there need not be a task tab page that displays the information about the 
         * completion of the task. In this case the dialog need to be closed automatically
         * by the progress panel object instead of waiting for the user to close the
         * dialog.
         */
        ((JEWTDialog) m_container).dispose();
      }
    }
  }

  public void setProgressDone(boolean progressDone)
  {
    this.m_bProgressDone = progressDone;
  }

  /**
   * On a busy bar the units are ignored, so getCurrentTaskProgress stays 0.
   */
  public void progress(int unit)
  {
    if (! m_bBusyBar)
    {
      ((JProgressBar) m_progressBar).setValue(((JProgressBar) m_progressBar).getValue() + unit);
      m_currentTaskProgress += unit;
    }
  }

  public void setOperationMessage(String msg)
  {
    m_operMsg = msg;
  }

  public void initializeTasks(Task[] taskNames)
  {
    m_tasks = taskNames;
    onCreate();
  }

  public void setCompletionMessage(String msg)
  {
    this.m_completionMsg = msg;
  }

  public void setFailureMessage(String msg)
  {
    this.m_failureMsg = msg;
  }

  public void actionPerformed(ActionEvent event)
  {
    Object source = event.getSource();

    if (source instanceof JButton)
      actionPerformed((JButton) source, true);
  }

  public void setTitle(String title)
  {
  	if (m_container != null && m_container instanceof JEWTDialog)
  		((JEWTDialog)m_container).setTitle(title);
  }
  
  /**
   * The button's action is chosen by its name. STOP asks the user to confirm, then either cancels
   * or resumes. OK in a dialog returns ACTION_COMPLETE and closes the dialog only if
   * handleDialogClose is true. Anything else returns 0.
   */
  public int actionPerformed(JButton button, boolean handleDialogClose)
  {

    if (button == m_cancelOKButton && m_cancelOKButton.getName().equalsIgnoreCase(
        m_rbundle.getString("STOP_LABEL")))
    {
      m_cancelOKButton.setEnabled(false);
      setCursor(new Cursor(Cursor.WAIT_CURSOR));
      // First suspend the progress bar then ask for confirmation
      m_context.suspendExecution();

      // Only the reply 4 counts as a confirmed cancel. Any other reply resumes execution.
      if (m_context.getMessageHandler().showMessage(
          m_rbundle.getString("CANCEL_OPERATION_PROGRESS"), 1,
          3, 5) == 4)
      {
        if (m_compFailureMsg != null)
        {
          m_compFailureMsg.setText(m_rbundle.getString("OPERATION_STOPPED"));
        }

        // Interrupt if the current thread that is executing a task
        m_context.resumeThread();
        m_context.cancelExecution();
        return ACTION_CANCEL;

      }
      else
      {
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        m_cancelOKButton.setEnabled(true);
        m_context.resumeExecution();
        return ACTION_RESUME;
      }
    }
    else if (button == m_cancelOKButton
        && m_cancelOKButton.getName().equalsIgnoreCase(m_rbundle.getString("PROGRESS_OK_LABEL"))
        && m_container != null && (m_container instanceof JEWTDialog))
    {
      if (handleDialogClose)
        // Dispose the dialog rather than just hiding it.
        ((JEWTDialog) m_container).dispose();
      return ACTION_COMPLETE;
    }

    return 0;

  }

  /**
   * Does nothing here, so the listener is dropped.
   */
  public void setProgressListener(ProgressListener progressListener)
  {

  }

  public void disableStop()
  {
    m_cancelOKButton.setEnabled(false);
  }
}
