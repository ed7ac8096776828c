/*
 * Mutable holder for the text of a confirmation popup: message, detailed message, button label,
 * title, description and popup id. Each field is read and written through plain getters and
 * setters, and nothing here checks or transforms values. The three string constants are not used
 * by the code shown here.
 */
package oracle.sysman.emai.view.mds;

public class ConfirmationDialogData 
{
    public static final String CONFIRMATION_DIALOG_BEAN_NAME	= "mds_cnfdlg_data";
    
    public static final String SHOW_CONFIRM_JS_FUNC_NAME		= "showPopupDialog";
    public static final String HIDE_CONFIRM_JS_FUNC_NAME		= "hidePopupDialog";
    
    private String message;
    private String detailedMessage;
    /**
     * The label and title start as "OK" and "Information" and keep those values until a setter
     * replaces them; passing null replaces a default with null.
     */
    private String okButtonLabel="OK";
    private String dialogTitle="Information";
    private String description;
    
    private String popupId;

    public String getPopupId()
    {
        return popupId;
    }

    public void setPopupId(String popupId)
    {
        this.popupId = popupId;
    }


    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public String getDetailedMessage()
    {
        return detailedMessage;
    }

    public void setDetailedMessage(String detailedMessage)
    {
        this.detailedMessage = detailedMessage;
    }

    public String getOkButtonLabel()
    {
        return okButtonLabel;
    }

    public void setOkButtonLabel(String okButtonLabel)
    {
        this.okButtonLabel = okButtonLabel;
    }

    public String getDialogTitle()
    {
        return dialogTitle;
    }

    public void setDialogTitle(String dialogTitle)
    {
        this.dialogTitle = dialogTitle;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }
}
