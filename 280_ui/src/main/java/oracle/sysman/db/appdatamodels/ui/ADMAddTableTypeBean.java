/*
 * Handles the OK button of a dialog that adds a user-defined table type to an application data
 * model. It inserts the type, runs the page's Execute binding to reload the list, and marks the
 * model as modified. okButtonAction then returns the navigation outcome: "goto-return" after a
 * successful insert and null after a failed one.
 */
package oracle.sysman.db.appdatamodels.ui;

import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.binding.AttributeBinding;
import oracle.binding.BindingContainer;
import oracle.sysman.db.appdatamodels.model.applicationModule.ADMSQLBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class ADMAddTableTypeBean
{
  private static Logger m_log = Logger.getLogger(ADMAddTableTypeBean.class);

  private String typeName;
  private String okButtonAction;
  
  public ADMAddTableTypeBean()
  {
  }

  /**
   * Only the button with id "cbOk" does anything; events from other components are ignored.
   */
  public void actionListener(ActionEvent actionEvent)
  {
    String id = actionEvent.getComponent().getId();
    if (id == null)
    {
      return;
    }
    if (id.equals("cbOk"))
    {
      // Cleared first, so an earlier success cannot close the dialog after this attempt fails.
      okButtonAction = null;
      String msg = null;
      final String ddrmId = this.getDdrmId().toString();
      // Name and comment are read from the input components directly rather than from the typeName
      // property.
      final String typeName = (String)((RichInputText)AdfUtil.findComponent("emT:idName")).getValue();
      final String userComment = (String)((RichInputText)AdfUtil.findComponent("emT:idDesc")).getValue();

      if (m_log.isFineEnabled())
      {
        m_log.fine("Add table type (ddrmId/typ/cmt): " + ddrmId + "/" + typeName + "/" + userComment);
      }
      
      // call insert procedure
      try
      {
        ADMSQLBean.addTableType(ddrmId, typeName, userComment, "USER_DEFINED");
        // Requeries the bound iterator so that the new type shows up, then updates the model's
        // modification time.
        AdfUtil.invokeEL("#{bindings.Execute.execute}");
        ADMSQLBean.setAppDataModelMTime(ddrmId);
      }
      catch (Exception e)
      {
        final String eMsg = e.getMessage();
        // A violation of DB_DDRM_TABLE_TYPES_PK is reported as a duplicate name; other errors are
        // logged and their message is shown, so the dialog stays open.
        if (eMsg != null && eMsg.contains("DB_DDRM_TABLE_TYPES_PK"))
        {
          msg = ADMUiUtils.getMessage("TABLE_TYPE_NAME_NOT_UNIQUE");
        }
        else
        {
          m_log.warning("Exception inserting table type.", e);
          msg = (eMsg != null) ? eMsg : e.toString();
        }
      }
      // Only when no message was set, meaning all three calls succeeded, does OK navigate back.
      if (msg == null)
      {
        okButtonAction = "goto-return";
      }
      else
      {
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
      }
    }
  }

  public void setTypeName(String typeName)
  {
    this.typeName = typeName;
  }

  public String getTypeName()
  {
    return typeName;
  }

  /**
   * Navigation outcome for OK: "goto-return" only after a successful attempt,
   * otherwise null, so the dialog stays open.
   */
  public String okButtonAction()
  {
    return okButtonAction;
  }

  private Integer getDdrmId()
  {
    BindingContainer bindings = BindingContext.getCurrent().getCurrentBindingsEntry();
    AttributeBinding attr = (AttributeBinding)bindings.getControlBinding("DdrmId");
    return (Integer)attr.getInputValue();
  }
}
