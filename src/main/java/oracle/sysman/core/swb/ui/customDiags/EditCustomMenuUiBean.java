/*
 * Handles the menu editor page's events. Each handler reads the code editor's value as a
 * ClobDomain and passes its text to the view-scoped EditCustomMenuBean to save, validate or add a
 * command. After a command is added, the returned text is written back into the editor and
 * re-rendered. The page must bind the editor and popup components before any handler runs.
 */
package oracle.sysman.core.swb.ui.customDiags;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichCodeEditor;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.jbo.domain.ClobDomain;
import oracle.sysman.core.swb.ui.general.SwbUtils;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class EditCustomMenuUiBean {

  private static Logger s_logger = Logger.getLogger(EditCustomMenuUiBean.class);

  private RichCodeEditor daMenuCodeEditor;

  private RichPopup addCommandPopup;

  public EditCustomMenuUiBean() {

    super();
  }

  public void setDaMenuCodeEditor(RichCodeEditor daMenuCodeEditor) {

    this.daMenuCodeEditor = daMenuCodeEditor;
  }

  public RichCodeEditor getDaMenuCodeEditor() {

    return daMenuCodeEditor;
  }

  public String saveMenu() {

    // The cast requires the editor value to be a ClobDomain; an empty editor with a null value
    // throws at toString.
    ClobDomain clob = (ClobDomain) daMenuCodeEditor.getValue();
    String menuString = clob.toString();

    return EditCustomMenuBean.getInstance().saveMenu(menuString);
  }

  public void initializeCommand(ActionEvent actionEvent) {

    // The draft command is rebuilt before the popup opens, so the popup always starts from a fresh
    // template.
    EditCustomMenuBean.getInstance().initializeCommand();

    RichPopup.PopupHints hints = new RichPopup.PopupHints();
    addCommandPopup.show(hints);
  }

  public void validateMenu(ActionEvent actionEvent) {

    ClobDomain clob = (ClobDomain) daMenuCodeEditor.getValue();
    String menuString = clob.toString();

    // Only success is reported here; a failing menu produces no confirmation.
    if (EditCustomMenuBean.getInstance().validateMenu(menuString)) {

      SwbUtils.addConfirmationMessage("CUSTOM_MENU_VALID");
    }
  }

  public void setAddCommandPopup(RichPopup addCommandPopup) {

    this.addCommandPopup = addCommandPopup;
  }

  public RichPopup getAddCommandPopup() {

    return addCommandPopup;
  }

  public void addCommand(DialogEvent dialogEvent) {

    // Any outcome other than OK, such as cancel, leaves the editor unchanged.
    if (dialogEvent.getOutcome() == DialogEvent.Outcome.ok) {

      ClobDomain clob = (ClobDomain) daMenuCodeEditor.getValue();
      String menuString = clob.toString();
      String updatedMenuString = EditCustomMenuBean.getInstance().addCommand(menuString);

      ClobDomain updMenu = new ClobDomain(updatedMenuString);
      daMenuCodeEditor.setValue(updMenu);
      // Adding the editor as a partial target re-renders it, so the new text appears without a
      // full page refresh.
      AdfUtil.addPartialTarget(daMenuCodeEditor);
    }
  }
}
