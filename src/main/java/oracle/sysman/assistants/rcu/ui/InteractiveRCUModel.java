package oracle.sysman.assistants.rcu.ui;

import java.awt.Frame;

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
 * operation runs the wizard (RCUWizardNavigator and its pages). The wizard's pages are not part
 * of the build yet (see the README), so the operation reports that and ends.
 */
public class InteractiveRCUModel extends RCUModel
{
  private final Frame m_parentFrame;
  private MessageHandler m_messageHandler;

  public InteractiveRCUModel(RCUCommandLineParser cmdLineParser, Frame parentFrame)
  {
    super(cmdLineParser);
    m_parentFrame = parentFrame;
  }

  private String getTitle()
  {
    String title = PropertyManager.getProperty("RCU_PRODUCT_NAME");
    return title != null ? title : RCUResource.getString("RCU_TITLE");
  }

  @Override
  public MessageHandler getMessageHandler()
  {
    if (m_messageHandler == null)
      m_messageHandler = new UIMessageHandler(m_parentFrame, getTitle());
    return m_messageHandler;
  }

  @Override
  public Progressor createProgressor(String title, String operationMessage, String completionMessage, boolean isBusyBar)
  {
    SilentProgressor progressor = new SilentProgressor();
    progressor.setTitle(title);
    progressor.setOperationMessage(operationMessage);
    progressor.setCompletionMessage(completionMessage);
    progressor.setShowProgress(!isBusyBar);
    return progressor;
  }

  @Override
  public void performOperation() throws RCUExecutionException
  {
    String message = "The wizard of the interactive mode is not part of this build; run with -silent.";
    LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, message);
    System.out.println(message);
    throw new RCUExecutionException(message);
  }

  @Override
  protected void showCompletionMessage()
  {
  }
}
