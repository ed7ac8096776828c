package oracle.sysman.core.sec.credstore.ui;

import java.util.Iterator;

import javax.faces.component.UIComponent;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.component.UIXEditableValue;

/**
 * Utility class to show dialogs and manipulate components in rich table
 */
public class RichTableUtil
{
    /**
     * Shows an error from the exception alone, with no component anchor and not as an inline
     * message.
     */
    public static void showMessageDialog(Exception e)
    {
        showMessageDialog(null, e, false);
    }
    
    //Shows an error dialog built from the given exception's messages.
    public static void showMessageDialog(String componentId, Exception e, boolean inlineMsg)
    {
        String details = null;
        String concise = null;
        AdfUtil.MESSAGE_TYPE type = AdfUtil.MESSAGE_TYPE.ERROR;
        if (e != null)
        {
            if (e instanceof EMSystemException)
            {
                EMSystemException ex = (EMSystemException) e;
                if (ex.getConciseMessage() != null)
                    concise = ex.getConciseMessage().getLocalizedMessage();
                if (ex.getDetailMessage() != null)
                    details = ex.getDetailMessage().getLocalizedMessage();
                type =
                        AdfUtil.MESSAGE_TYPE.valueOf(ex.getMsgType()
                                                       .name());
            }
            // When there is no concise text, the cause's message is used for both fields; with no
            // cause, an ordinary exception's own message is used, and a null exception leaves both null.
            if (concise == null)
            {
                if (e.getCause() != null)
                {
                    details = e.getCause().getLocalizedMessage();
                    concise = details;
                }
                else if (!(e instanceof EMSystemException))
                {
                    details = e.getLocalizedMessage();
                    concise = details;
                }
            }
        }
        AdfUtil.showMessageDialog(componentId, type, concise, details,
                                  inlineMsg, null);
    }
    
    /**
    * reset values for nested ui components on the form
    * @param rootComponent
    */
    public static void resetStaleValues(UIComponent rootComponent)
    {
       Iterator iter = rootComponent.getFacetsAndChildren();
       while (iter.hasNext())
       {
           UIComponent component = (UIComponent) iter.next();
           if (component instanceof UIXEditableValue)
           {
               UIXEditableValue uiField = (UIXEditableValue) component;
               uiField.resetValue();
           }
           resetStaleValues(component);
       }

    }
}
