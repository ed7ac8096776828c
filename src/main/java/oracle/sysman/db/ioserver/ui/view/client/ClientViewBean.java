/*
 * Backing bean for a client list page that resolves its list model and page model from view scope
 * through expression language on each call. Selection, show-command and relocate actions are
 * passed on to the page model. The show and relocate paths first check that the page model has a
 * selected client name. If none is selected, they queue an info message from the UI bundle and
 * stop. The bean itself holds no state beyond the two expression constants.
 */
package oracle.sysman.db.ioserver.ui.view.client;

import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.db.ioserver.model.client.ClientListModel;
import oracle.sysman.db.ioserver.ui.pagemodel.client.ClientPageModel;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;

public class ClientViewBean {

  /**
   * View-scope expressions. The models are looked up again on every getter call and never cached,
   * so the bean always sees the instance the current view scope holds.
   */
  private static String CLIENT_MODEL      = "#{viewScope.db_ioserver_clientlist_model}";
  private static String CLIENT_PAGE_MODEL = "#{viewScope.db_ioserver_client_page_model}";

  public ClientViewBean() {}

  public ResourceBundle getUIBundle() {
    // The bundle is looked up on every call with the client locale, so message text follows the
    // user's locale.
    return ResourceBundle.getBundle("oracle.sysman.db.ioserver.ui.DbIoserverUiMsg", NLSUtil.getClientLocale());
  }

  public ClientListModel getModel() {
    ClientListModel clientListModel =
      (ClientListModel) AdfUtil.evaluateExpression(CLIENT_MODEL, ClientListModel.class);

    return clientListModel;
  }

  public ClientPageModel getPageModel() {
    ClientPageModel clientPageModel =
      (ClientPageModel) AdfUtil.evaluateExpression(CLIENT_PAGE_MODEL, ClientPageModel.class);

    return clientPageModel;
  }

  public void relocateClient() {}


  /**
   * The event is passed on unchanged; the page model records the selected client, and both
   * validators later read that name.
   */
  public void selectClient(SelectionEvent se) {
    getPageModel().processSelectedClient(se);

  }

    public void showCommand(ActionEvent ae) {

        // Check if client is selected
        if (!validateShowCommand()) {
            return;
        }

        getPageModel().processShowCommand();

    }

  /**
   * Calls processRelocate directly; the selected-client check runs only in relocateClientListener.
   */
  public void relocateClient(ActionEvent ae) {

    getPageModel().processRelocate();
  }

  public void relocateClientListener(DialogEvent dialogEvent) {

    // Validation runs before the outcome test, so with no client selected the info message is
    // queued even when the dialog is cancelled. Relocation runs only on OK with a selection.
    if (validateRelocateClient() && dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
    getPageModel().processRelocate();
  }

  public boolean validateRelocateClient() {
    // A null name and an empty name both count as no selection.
    if (getPageModel().getSelectedClientName() == null || getPageModel().getSelectedClientName().isEmpty())
    {
        FacesMessage message =
            new FacesMessage(FacesMessage.SEVERITY_INFO, null, getUIBundle().getString("NO_CLIENT_SELECTED"));
        // The message is added under the client id "Info" rather than as a global message.
        FacesContext.getCurrentInstance().addMessage("Info", message);
        return false;
    } else
    {
       return true;
    }
  }

    /**
     * Same check and message as validateRelocateClient.
     */
    public boolean validateShowCommand() {
        if (getPageModel().getSelectedClientName() == null || getPageModel().getSelectedClientName().isEmpty())
        {
            FacesMessage message =
                new FacesMessage(FacesMessage.SEVERITY_INFO, null, getUIBundle().getString("NO_CLIENT_SELECTED"));
            FacesContext.getCurrentInstance().addMessage("Info", message);
            return false;
        } else
        {
           return true;
        }
    }

}
