/*
 * Shows a confirmation dialog and then performs the inherited navigation. execute builds a
 * ConfirmationData from the command's stored values: bundle name, question and post-question keys,
 * an optional message type, button labels, title, image, size, inline style and a check box key.
 * It then passes that data to customizeConfirmationData. Next it hands the data and the listener
 * bean name to ConfirmationDlgUtil.showConfirmationDlg. Only afterwards does it call the parent
 * execute, whose result it returns unchanged.
 */
package oracle.sysman.emSDK.pagemodel.menu.cnfdlg;

import java.util.Locale;

import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class EMConfirmDialogMenuCommand 
extends EMNavigationMenuCommand 
{
	private static final String CONFIRM_MSG_RES            = "confirmMsgResBundle";
    
    private static final String QUESTION_TEXT_KEY          = "questionTextKey";
    
    private static final String POST_QUESTION_TEXT_KEY     = "postQuestionTextKey";
    
    private static final String YES_BUTTON_LABEL_KEY       = "yesButtonLabelKey";
    
    private static final String NO_BUTTON_LABEL_KEY        = "noButtonLabelKey";
    
    private static final String IMAGE_SOURCE               = "imageSource";
    
    private static final String CONFIRM_DLG_TITLE_KEY      = "confirmationDlgTitleKey";
    
    private static final String WIDTH                      = "width";
    
    private static final String HEIGHT                     = "height";
    
    private static final String INLINESTYLE                = "inlineStyle";
    
    private static final String CONFIRM_LSNR_MANAGED_BEAN_NAME = "confirmLsnrManagedBeanName";
    
    private static final String INPUT_CHECKBOX_KEY         = "inputCheckBoxKey";
    
    private static final String MESSAGE_TYPE_KEY           = "messageType";
    
    private static final String MESSAGE_TYPE_FATAL            = "FATAL";
    
    private static final String MESSAGE_TYPE_ERROR            = "ERROR";
    
    private static final String MESSAGE_TYPE_WARN            = "WARNING";
    
    private static final String MESSAGE_TYPE_CONF            = "CONFIRMATION";
    
    private static final String MESSAGE_TYPE_INFO            = "INFORMATION";
    
   
   
        
	public EMMenuCommandResult execute (EMContext emContext) 
	{
		
		AdfUtil.MESSAGE_TYPE messageType = AdfUtil.MESSAGE_TYPE.CONFIRMATION;
		
		Locale locale = NLSUtil.getClientLocale ();
		String resourceBundleName = (String) getValue (CONFIRM_MSG_RES);
		// A null or blank bundle name falls back to the name returned by getLabelBaseRB.
		if (resourceBundleName == null || resourceBundleName.trim ().length () ==0)
		{
			resourceBundleName = getLabelBaseRB ();
		}
		
		String questionKey = (String) getValue (QUESTION_TEXT_KEY);
		
		String postQuestionKey = (String) getValue (POST_QUESTION_TEXT_KEY);
		String messageTypeStr = (String) getValue (MESSAGE_TYPE_KEY);
		
		ConfirmationData dataModel = null;
		
		// With a message type given, the five-argument constructor is used; without one, the
		// four-argument constructor takes no type. Matching is exact and case-sensitive. Any text
		// other than FATAL, ERROR, WARNING or INFORMATION keeps the CONFIRMATION default, so
		// "CONFIRMATION" and "warning" both give CONFIRMATION.
		if (messageTypeStr != null && messageTypeStr.trim ().length () > 0)
		{
			if (MESSAGE_TYPE_FATAL.equals(messageTypeStr))
			{
			    messageType = AdfUtil.MESSAGE_TYPE.FATAL;
			}
			else if (MESSAGE_TYPE_ERROR.equals(messageTypeStr))
			{
			    messageType = AdfUtil.MESSAGE_TYPE.ERROR;
			}
			else if (MESSAGE_TYPE_WARN.equals(messageTypeStr))
			{
			    messageType = AdfUtil.MESSAGE_TYPE.WARNING;
			}
			else if (MESSAGE_TYPE_INFO.equals(messageTypeStr))
			{
			    messageType = AdfUtil.MESSAGE_TYPE.INFORMATION;
			}
			
			dataModel = new ConfirmationData(messageType, resourceBundleName, questionKey, postQuestionKey, locale); 
		}
		else
		{
			dataModel = new ConfirmationData(resourceBundleName, questionKey, postQuestionKey, locale);
		}
		 
		 // Each optional setting below is applied only when present and not blank; otherwise
		 // ConfirmationData keeps the value it already holds.
		 String yesButtonLabelKey = (String)getValue(YES_BUTTON_LABEL_KEY);
		 if (yesButtonLabelKey != null && yesButtonLabelKey.trim().length() > 0) 
		 {
			 dataModel.setYesButtonLabelKey(yesButtonLabelKey);
		 }

		String noButtonLabelKey = (String)getValue(NO_BUTTON_LABEL_KEY);
		if (noButtonLabelKey != null && noButtonLabelKey.trim().length() > 0) 
		{
			dataModel.setNoButtonLabelKey(noButtonLabelKey);
		}
		 
		String confirmTitleKey  = (String)getValue(CONFIRM_DLG_TITLE_KEY);
		if (confirmTitleKey != null && confirmTitleKey.trim().length() > 0) 
		{
			 dataModel.setConfirmationDlgTitleKey(confirmTitleKey);
		}
		
		 
		 String imageSource = (String)getValue(IMAGE_SOURCE);
		 if (imageSource != null && imageSource.trim().length() > 0)
		 {
			 dataModel.setImageSource(imageSource);
		 }
		 
		 String width = (String)getValue(WIDTH); 	 
		 if (width != null && width.trim().length() > 0)
		 {
			 // Unparsable text leaves the width unset rather than failing the command. A padded
			 // value such as " 300" passes the blank check, but parseInt rejects the spaces, so it
			 // is ignored too.
			 try
			 {
				 dataModel.setWidth(Integer.parseInt(width));
			 }
			 catch (NumberFormatException ne)
			 {
			     //just pick the default value
			 }
		 }
		 
		 String height = (String)getValue(HEIGHT); 
		 if (height != null && height.trim().length() > 0)
		 {
			 try
			 {
				 dataModel.setHeight(Integer.parseInt(height));
			 }
			 catch (NumberFormatException ne)
			 {
			     //just pick the default value
			 }
		 }
		 
		 String inlineStyle = (String)getValue(INLINESTYLE);
		 if (inlineStyle != null && inlineStyle.trim().length() > 0)
		 {
			 dataModel.setInlineStyle(inlineStyle);
		 }
		 
		 
		 String inputCheckBoxKey = (String)getValue(INPUT_CHECKBOX_KEY);
		 if (inputCheckBoxKey != null && inputCheckBoxKey.trim().length() > 0)
		 {
			 dataModel.addInputCheckBoxKey(inputCheckBoxKey);
		 }
		 
		 // The listener bean name is passed on as read, even when null or blank.
		 String lsnrManagedBean = (String)getValue(CONFIRM_LSNR_MANAGED_BEAN_NAME);
		 
		// If the subclass wants to set dynamic data use the hook
		 customizeConfirmationData(dataModel);
		 
		 ConfirmationDlgUtil.showConfirmationDlg(dataModel, lsnrManagedBean);
	        
		 // The navigation result is built only after the dialog has been requested. It is filled
		 // purely from the parent command's stored values.
		 EMMenuCommandResult cmdResult = super.execute(emContext);
		 
		return cmdResult;
	}
	 /**
	  * Extension point for subclasses; the default leaves the data untouched.
	  */
	 public void customizeConfirmationData(ConfirmationData dataModel) 
	  {
	          //Do Nothing
	  }
}
