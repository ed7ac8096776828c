/*
 * Shows modal option dialogs and an inline validation message pane for a Swing wizard, on top of
 * MessageHandler. showMessage maps a message type to a JOptionPane icon and title suffix, and a
 * choice code to a set of localized buttons paired with numeric result codes. It then shows the
 * dialog over the stored top frame and returns the code of the button pressed. Mnemonics are set
 * on each button found by walking the dialog's component tree. Inline messages go to one static
 * ValidationMessagePane shared by all instances, each message wrapped in its own validation
 * component.
 */
package oracle.sysman.assistants.common.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Image;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import oracle.bali.ewt.graphics.ImageUtils;
import oracle.bali.ewt.validate.DefaultValidationMessageModel;
import oracle.bali.ewt.validate.JTextValidationComponent;
import oracle.bali.ewt.validate.ValidationComponent;
import oracle.bali.ewt.validate.ValidationMessage;
import oracle.bali.ewt.validate.ValidationMessageModel;
import oracle.bali.ewt.validate.ValidationMessagePane;
import oracle.sysman.assistants.common.rsc.CommonMsg;
import oracle.sysman.assistants.rcu.util.PropertyManager;

public class UIMessageHandler
  extends MessageHandler
{

  /**
   * The title goes to the superclass and is read back as m_title by showMessage; each new instance
   * hides the shared pane's message label again.
   */
  public UIMessageHandler (Frame frame, String title)
  {
    super (title);
    m_topFrame = frame;
    m_validationMessagePane.setMessageLabelVisible(false);
  }

  /**
   * Returns the option value of the pressed button; messageType 0 to 3 picks icon and subtitle,
   * msgChoice 0 to 10 picks the button set, and defChoice is an option value to focus, not a
   * button position.
   */
  public int showMessage (String error, String subtitle, int messageType, int msgChoice, int defChoice)
  {

    String title = m_title;
    int alertType;
    switch (messageType)
    {
    case 0: // info
      alertType = JOptionPane.INFORMATION_MESSAGE;
      title += " - " + rbundle.getString ("INFO_SUBTITLE");
      break;
    case 1: // warning
      alertType = JOptionPane.WARNING_MESSAGE;
      title += " - " + rbundle.getString ("WARNING_SUBTITLE");
      break;
    case 2: // error
      alertType = JOptionPane.ERROR_MESSAGE;
      title += " - " + rbundle.getString ("FATAL_SUBTITLE");
      break;
    case 3: // question
      alertType = JOptionPane.QUESTION_MESSAGE;
      title += " - " + rbundle.getString ("CONFIRMATION_SUBTITLE");
      break;
    default:
      // DEFAULT_OPTION has the same value, -1, as PLAIN_MESSAGE, so any other type shows no icon
      // and keeps the bare title.
      alertType = JOptionPane.DEFAULT_OPTION;
      break;
    }
    
    // msgChoice must be 0 to 10; any other value leaves options null, and reading its default
    // entry below then throws a NullPointerException.
    String[] options = null;
    int optionValues[] = null;
    int defaultOptionIndex = 0;    
    
    // option values: 0 ok, 1 cancel, 2 ignore, 3 abort, 4 yes, 5 no,
    // 6 retry, 7 skip, 8 continue
    switch (msgChoice)
    {
    case 0: // ok / cancel
       options = new String[2];
      options[0] = rbundle.getString ("OK_LABEL");      
      options[1] = rbundle.getString ("CANCEL_LABEL");
      optionValues = new int[2];
      optionValues[0] = 0;
      optionValues[1] = 1;
      // defChoice 1 (cancel) focuses the second button; any other value leaves OK focused.
      if(defChoice == 1) {
    	  defaultOptionIndex = 1;
      }
      break;
     
    case 1: // ok
        options = new String[1];
        options[0] = rbundle.getString ("OK_LABEL");          
        optionValues = new int[1];
        optionValues[0] = 0;   
        break;
      
    case 2: // ignore / abort
       options = new String[2];
       options[0] = rbundle.getString ("IGNORE_LABEL");
       options[1] = rbundle.getString ("ABORT_LABEL");
       optionValues = new int[2];
       optionValues[0] = 2;
       optionValues[1] = 3;
       if(defChoice == 3) {
     	  defaultOptionIndex = 1;
       }
       break;

    case 3: // yes / no
        options = new String[2];
        options[0] = rbundle.getString ("YES_LABEL");
        options[1] = rbundle.getString ("NO_LABEL");
        optionValues = new int[2];
        optionValues[0] = 4;
        optionValues[1] = 5;
        if(defChoice == 5) {
      	  defaultOptionIndex = 1;
        }
        break;
   
    case 4: // retry / abort
       options = new String[2];     
       options[0] = rbundle.getString ("RETRY_LABEL");
       options[1] = rbundle.getString ("ABORT_LABEL");
       optionValues = new int[2];
       optionValues[0] = 6;
       optionValues[1] = 3;
       if(defChoice == 3) {
     	  defaultOptionIndex = 1;
       }
       break;

     case 5: // retry / ignore
       options = new String[2];     
       options[0] = rbundle.getString ("RETRY_LABEL");
       options[1] = rbundle.getString ("IGNORE_LABEL");
       optionValues = new int[2];
       optionValues[0] = 6;
       optionValues[1] = 2;
       if(defChoice == 2) {
     	  defaultOptionIndex = 1;
       }
       break;
     // With three buttons, defChoice 3 focuses Abort and 7 focuses Skip; anything else keeps
     // Ignore focused.
     case 6: // ignore / abort / skip
       options  = new String [ 3 ]; 
       options[0] = rbundle.getString ("IGNORE_LABEL");
       options[1] = rbundle.getString ("ABORT_LABEL");
       options[2] = rbundle.getString ("SKIP_LABEL");
       optionValues = new int[3];
       optionValues[0] = 2 ; 
       optionValues[1] = 3 ;
       optionValues[2] = 7 ;
       if(defChoice == 3) {
     	  defaultOptionIndex = 1;
       }
       if(defChoice == 7) {
      	  defaultOptionIndex = 2;
       }
       break;
     
     case 7: // retry / continue
       options = new String[2];     
       options[0] = rbundle.getString ("RETRY_LABEL");
       options[1] = rbundle.getString ("CONTINUE_LABEL");
       optionValues = new int[2];
       optionValues[0] = 6;
       optionValues[1] = 8;
       if(defChoice == 8) {
     	  defaultOptionIndex = 1;
       }
       break;

     case 8: // continue / abort
       options = new String[2];     
       options[0] = rbundle.getString ("CONTINUE_LABEL");
       options[1] = rbundle.getString ("ABORT_LABEL");
       optionValues = new int[2];
       optionValues[0] = 8;
       optionValues[1] = 3;
       if(defChoice == 3) {
     	  defaultOptionIndex = 1;
       }
       break;

     case 9: // skip / abort
       options = new String[2];     
       options[0] = rbundle.getString ("SKIP_LABEL");
       options[1] = rbundle.getString ("ABORT_LABEL");
       optionValues = new int[2];
       optionValues[0] = 7;
       optionValues[1] = 3;
       if(defChoice == 3) {
     	  defaultOptionIndex = 1;
       }
       break;

     // defChoice 6 focuses Retry and 2 focuses Ignore; otherwise Abort, the first button, is
     // focused.
     case 10: // abort / retry / ignore
        options = new String[3];     
        options[0] = rbundle.getString ("ABORT_LABEL");
        options[1] = rbundle.getString ("RETRY_LABEL");
        options[2] = rbundle.getString ("IGNORE_LABEL");
        optionValues = new int[3];
        optionValues[0] = 3;
        optionValues[1] = 6;
        optionValues[2] = 2;
        if(defChoice == 6) {
          defaultOptionIndex = 1;
        }
        if(defChoice == 2) {
        	  defaultOptionIndex = 2;
        }
        break;

    }
    

    JOptionPane alert = new JOptionPane (error, alertType);
    alert.setOptions(options);
    // The initial value must be one of the option strings themselves for the pane to focus that
    // button.
    alert.setInitialValue(options[defaultOptionIndex]);
    // A blank subtitle, or one equal to the base title, keeps the type-based title; any other
    // replaces it, so base Setup with subtitle Connect gives "Setup : Connect" and drops the type
    // suffix.
    if (subtitle == null || subtitle.trim().length() == 0 || subtitle.trim().equals(m_title))
    {
      // no op
    }
    else
    {
      title = m_title + " : " + subtitle;
    }
    JDialog dialog = alert.createDialog (m_topFrame, title);
    Image wizardIcon = ImageUtils.getImageResource (UIMessageHandler.class,
						    PropertyManager.getProperty ("WIZARD_ICON"));
    // The window's close control does nothing, so the dialog is left through its buttons.
    dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    dialog.setIconImage (wizardIcon);

    UIUtils.adjustWidthForTitle(dialog, DIALOG_WIDTH, DIALOG_HEIGHT);
    String [] text = {Resource.getMessage("YES_LABEL"), Resource.getMessage("NO_LABEL"),Resource.getMessage("OK_LABEL"), Resource.getMessage("CANCEL_LABEL"),Resource.getMessage("IGNORE_LABEL"), Resource.getMessage("STOP_LABEL") } ;
    addMnemonicsToButtons(dialog, text);
    // Stays 0 if the pane's value matches no option, so the first button's code is returned then.
    int selectedOptionIndex = 0;
    
    // display the dialog window
    dialog.setVisible (true);
    // createDialog builds a modal dialog, so setVisible above blocks until the user answers; the
    // pane's value is read only afterwards.
    dialog.dispose ();

    for(int counter=0; counter< options.length; counter++)
    	{
        // The pane's value is the chosen option string; its index picks the matching entry in
        // optionValues, so Abort in case 4 (index 1) returns 3.
        if (options[counter].equals(alert.getValue()))
        {
        	selectedOptionIndex = counter;
        	break;
        }
    	}              
    
    return optionValues[selectedOptionIndex];
  }
  
  /**
   * Walks every nested component under the given one and passes each button's own label to
   * UIUtils.setMnemonic.
   */
  public static void addMnemonicsToButtons(Component parentComponent, String [] text)
  {
	  Component[] component = getAllSubComponents(parentComponent);
	  int count = component.length;
	  for(int i=0; i<count; i++)
	  {
		  if ( component[i] instanceof AbstractButton ){
			  AbstractButton b = (AbstractButton)component[i];
			  String btnText = b.getText();
			  UIUtils.setMnemonic(b, btnText);
		  }
	  }

  }
  
  /**
   * Flattens the component tree depth-first, each child before its own children, leaving out the
   * root; a null or non-container root gives an empty array.
   */
  public static Component[] getAllSubComponents(Component c)
  {
	  Vector v = new Vector();
	  addSubComponentsToVector(c,v);
	  int count = v.size();
	  Component [] children = new Component[count];
	  for(int i=0; i< count; i++)
	  {
		  children[i] = (Component)v.elementAt(i);
	  }
	  v.removeAllElements();
	  return children;
    }
  
  /**
   * Recurses only into Containers; since Swing components are Containers, nested panels inside the
   * dialog are reached too.
   */
  private static void addSubComponentsToVector(Component c, Vector v)
  {
	  if(c == null)
	   {
		  return;
	  }
    if(c instanceof Container)
    {
    	Component[] children = ((Container)c).getComponents();
    	for(int i = 0; i< children.length; i++)
    	{
    		v.addElement(children[i]);
    		
    		if(children[i] instanceof Container)
    		{
    			addSubComponentsToVector(children[i],v);
    		}
    	}
    }
  }
  
  /**
   * Get the inline msg pane
   * @return
   */
  public static ValidationMessagePane getInlineMessagePane()
  {
	  // The pane is static, so every handler instance and every caller share the same inline
	  // messages.
	  return m_validationMessagePane;
  }
  
  /**
   * We will convert our message to ValidationMessage object
   * 
   * @param severity
   * @param message
   * @return
   */
  private static final ValidationComponent getRCUValidationComponent(int severity, String message)
  {
	  // The pane accepts validation components rather than bare messages, so each message gets a
	  // fresh model and a throwaway text field component to carry it.
	  ValidationMessageModel validationMessageModel = new DefaultValidationMessageModel();
	  ValidationMessage validationMessage = new ValidationMessage(severity,message);
	  validationMessageModel.addValidationMessage(validationMessage);
	  ValidationComponent validationComponent = new JTextValidationComponent(new JTextField());
	  validationComponent.setValidationMessageModel(validationMessageModel);
	  return validationComponent;
  }
  
  /* (non-Javadoc)
   * @see oracle.sysman.assistants.common.util.MessageHandler#inlineMessage(int, java.lang.String, boolean)
   */
  public int inlineMessage(int msgType,String message,boolean appendMessage)
  {
	  // With appendMessage false earlier inline messages are cleared first, so only this one
	  // shows; with true it is added alongside them. The result is always 0.
	  if (!appendMessage)
		  getInlineMessagePane().removeAllValidationComponents();
	  getInlineMessagePane().addValidationComponent(getRCUValidationComponent(msgType,message));
	  return 0;
  }
  
  /**
   * Remove All validation components from pane
   */
  public static final void clearValidationMessage()
  {
	  getInlineMessagePane().removeAllValidationComponents();
  }

  public void setTopLevelFrame (Frame frame)
  {
    m_topFrame = frame;
  }

  public Frame getTopLevelFrame ()
  {
    return m_topFrame;
  }

  private Frame m_topFrame;
  /**
   * Labels and subtitles for the dialog buttons and titles, loaded per instance for the default
   * locale.
   */
  private ResourceBundle rbundle = ResourceBundle.getBundle (CommonMsg.class.getName(), Locale.getDefault() );

  /**
   * Width and height passed to UIUtils.adjustWidthForTitle for every dialog shown.
   */
  private static final int DIALOG_WIDTH = 466;
  private static final int DIALOG_HEIGHT = 187;
  
  // This is the message Pane object used to display the inline messages
  private static final ValidationMessagePane m_validationMessagePane = new ValidationMessagePane();

}
