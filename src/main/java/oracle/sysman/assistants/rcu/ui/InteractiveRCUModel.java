/*
 * Adapts the base model to a windowed session. Messages go through one UIMessageHandler that is
 * created on first use and then kept; its title is the product name property or, when that is
 * unset, a resource string. performOperation builds and shows the wizard on the Swing event thread
 * and waits until that is done. doProgress later runs executeTasks on a thread of its own, with a
 * progressor that shows progress rather than a busy bar, and then shows the completion message
 * itself. For that reason the base completion-message hook is overridden to do nothing.
 */
package oracle.sysman.assistants.rcu.ui;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

import oracle.bali.ewt.wizard.WizardFrame;
import oracle.help.Help;

import oracle.sysman.assistants.common.task.Progressor;
import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.common.util.MessageHandler;
import oracle.sysman.assistants.common.util.UIMessageHandler;
import oracle.sysman.assistants.rcu.backend.RCUCommandLineParser;
import oracle.sysman.assistants.rcu.backend.RCUExecutionException;
import oracle.sysman.assistants.rcu.backend.RCUModel;
import oracle.sysman.assistants.rcu.backend.SilentProgressor;
import oracle.sysman.assistants.rcu.util.PropertyManager;
import oracle.sysman.assistants.rcu.util.RCUResource;

/**
 * The model of the interactive mode: its messages go to dialogs over the parent frame, and its
 * operation opens the wizard (RCUWizardNavigator and its pages), whose finish runs the tasks.
 */
public class InteractiveRCUModel extends RCUModel
{
  /**
   * Owner of the message dialogs and the window that the wizard frame is centred on.
   */
  private final Frame m_parentFrame;
  private MessageHandler m_messageHandler;
  private Help m_helpProvider;

  public InteractiveRCUModel(RCUCommandLineParser cmdLineParser, Frame parentFrame)
  {
    super(cmdLineParser);
    m_parentFrame = parentFrame;
  }

  /**
   * Only a null property falls back to RCU_TITLE; an empty property value is used as the title as
   * is.
   */
  private String getTitle()
  {
    String title = PropertyManager.getProperty("RCU_PRODUCT_NAME");
    return title != null ? title : RCUResource.getString("RCU_TITLE");
  }

  @Override
  public MessageHandler getMessageHandler()
  {
    // Created once and reused, so the title is read only at this moment.
    if (m_messageHandler == null)
      m_messageHandler = new UIMessageHandler(m_parentFrame, getTitle());
    return m_messageHandler;
  }

  @Override
  public Progressor createProgressor(String title, String operationMessage, String completionMessage, boolean isBusyBar)
  {
    // A SilentProgressor serves here as well. isBusyBar true turns the progress display off, and
    // false turns it on.
    SilentProgressor progressor = new SilentProgressor();
    progressor.setTitle(title);
    progressor.setOperationMessage(operationMessage);
    progressor.setCompletionMessage(completionMessage);
    progressor.setShowProgress(!isBusyBar);
    return progressor;
  }

  public Help getHelpProvider()
  {
    if (m_helpProvider == null)
      m_helpProvider = new Help();
    return m_helpProvider;
  }

  /** The help set of the assistant's pages; none is installed with it. */
  public Object getHelpSet()
  {
    return null;
  }

  /**
   * Opens the wizard on its first page; the wizard's window keeps the program running until it is
   * closed.
   */
  @Override
  public void performOperation() throws RCUExecutionException
  {
    try
    {
      // invokeAndWait builds the Swing components on the event thread and blocks until run
      // returns. It throws an Error if it is called from the event thread itself.
      SwingUtilities.invokeAndWait(new Runnable()
      {
        public void run()
        {
          final RCUWizardNavigator navigator = new RCUWizardNavigator(InteractiveRCUModel.this);
          WizardFrame frame = new WizardFrame(navigator.getWizard(), navigator.getDisplayName());
          frame.addWindowListener(new WindowAdapter()
          {
            @Override
            public void windowClosing(WindowEvent e)
            {
              // Closing the window goes to the wizard's cancel, instead of only disposing of the
              // frame.
              navigator.getWizard().doCancel();
            }
          });
          frame.setSize(900, 650);
          frame.setLocationRelativeTo(m_parentFrame);
          frame.setVisible(true);
          // The wizard starts only after the frame is sized, placed and made visible.
          navigator.getWizard().start();
        }
      });
    }
    catch (InterruptedException e)
    {
      // An interrupted wait is reported with the exception's message only.
      throw new RCUExecutionException(e.getMessage());
    }
    catch (InvocationTargetException e)
    {
      // Failures thrown inside run arrive wrapped. The cause is logged with its stack trace, and
      // its text becomes the message, which is "null" when there is no cause.
      LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "The wizard failed to open", e.getCause());
      throw new RCUExecutionException(String.valueOf(e.getCause()));
    }
  }

  /**
   * Runs the operation that the wizard's pages chose, away from the window's thread, and reports
   * its end.
   */
  public void doProgress()
  {
    final String title = getTitle();
    // The same completion text serves the progressor and the final dialog. Passing false asks for
    // a progress display.
    final Progressor progressor = createProgressor(title, RCUResource.getMessage("PROGRESSOR_PROGRESS_MESSAGE", title),
        RCUResource.getMessage("PROGRESSOR_COMPLETE_MESSAGE", title), false);
    // The named thread leaves the caller free, so doProgress returns at once while the tasks run.
    new Thread(new Runnable()
    {
      public void run()
      {
        executeTasks(progressor);
        // Shown only when executeTasks returns normally. An exception ends the thread before this
        // line runs.
        getMessageHandler().showMessage(RCUResource.getMessage("PROGRESSOR_COMPLETE_MESSAGE", title), 0);
      }
    }, "RCU operation").start();
  }

  /**
   * Left empty because doProgress shows the completion message itself.
   */
  @Override
  protected void showCompletionMessage()
  {
  }
}
