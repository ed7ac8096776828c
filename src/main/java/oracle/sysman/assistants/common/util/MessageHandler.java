package oracle.sysman.assistants.common.util;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.assistants.common.rsc.CommonMsg;

public abstract class MessageHandler
{
  /**
   * The bundle is loaded for the default locale at the time each handler is created.
   */
  ResourceBundle rbundle = ResourceBundle.getBundle( CommonMsg.class.getName(), Locale.getDefault() );
  protected boolean m_continueOnNonFatalErrors = false;
  public static final int INFO=0;
  public static final int WARNING=1;
  public static final int FATAL=2;
  public static final int CONFIRMATION=3;

  public static final int OK_CANCEL=0;
  public static final int OK=1;
  public static final int IGNORE_ABORT=2;
  public static final int YES_NO=3;
  public static final int RETRY_ABORT=4;
  public static final int RETRY_IGNORE=5;
  public static final int IGNORE_ABORT_SKIP = 6;
  public static final int RETRY_CONTINUE=7;
  public static final int CONTINUE_ABORT=8;
  public static final int SKIP_ABORT=9;
  public static final int ABORT_RETRY_IGNORE = 10;

  public static final int OK_PRESSED = 0;
  public static final int CANCEL_PRESSED = 1;
  public static final int IGNORE_PRESSED = 2;
  public static final int ABORT_PRESSED = 3;
  public static final int YES_PRESSED = 4;
  public static final int NO_PRESSED = 5;
  public static final int RETRY_PRESSED = 6;
  public static final int SKIP_PRESSED = 7;
  public static final int CONTINUE_PRESSED = 8;
  protected String m_title="";
  protected String m_subTitle="";

  protected MessageHandler(String title)
  {
    m_title=title;
  }

  /**
   * Sets the option to continue when subsequent steps encounter errors.
   * @param the setting.
   *        True, to enable,
   *        False, to disbale.
   */
  public void setContinueOnNonFatalErrors(boolean flag)
  {
    m_continueOnNonFatalErrors = flag;
  }

  /**
   * Method to get the setting of Continue on Non Fatal errors. This need be
   * comunicated to the component errors so that they can be sticky about it.
   *
   * @return true, when the user is willing to continue on subsequent errors.
   *         false, when the user wishes to abort on subsequent errors.
   */
  public boolean getContinueOnNonFatalErrors()
  {
    return m_continueOnNonFatalErrors;
  }

  public int showMessage(String error)
  {
    return this.showMessage(error, INFO);
  }
  
  public int showMessage(String error, int messageType)
  {
    return this.showMessage(error, messageType, false);
  }

  public int showMessage(String error, int messageType, boolean canAppend)
  {
    // Maps message types to the severity codes passed to inlineMessage. INFO maps to 6 and FATAL
    // to 1, while WARNING, CONFIRMATION and any unknown type all map to 2.
    int severity;
    switch(messageType)
    {
    case INFO:
      severity=6;
      break;
    case WARNING:
      severity=2;
      break;
    case FATAL:
      severity=1;
      break;
    case CONFIRMATION:
      severity=2;
      break;
    default:
      severity=2;
      break;
    }
    return this.inlineMessage(severity, error, canAppend);
  }

  public int showMessage(String error, String subTitle, int messageType)
  {
    // Without explicit choices a single OK button is shown, with OK preselected.
    return this.showMessage(error, subTitle, messageType, OK, OK_PRESSED);
  }

  public int showMessage(String error, int messageType, int msgChoice, int defChoice)
  {
    // A null subtitle is passed on to the subclass, which must handle it.
    return this.showMessage(error, null, messageType, msgChoice, defChoice);
  }
  
  /**
   * Subclasses return one of the *_PRESSED constants. The msgChoice and defChoice arguments take
   * the button-set constants and the *_PRESSED constants respectively.
   */
  public abstract int showMessage(String error, String subTitle, int messageType, int msgChoice, int defChoice);
  
  /**
   * The severity is a numeric code from the mapping in showMessage, not one of the message-type
   * constants.
   */
  public abstract int inlineMessage(int severity,
                               String message,
                               boolean canAppend);

}
