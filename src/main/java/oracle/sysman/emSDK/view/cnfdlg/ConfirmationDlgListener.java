package oracle.sysman.emSDK.view.cnfdlg;

import javax.faces.event.ActionEvent;

/**
 * This interface is defined for use by consumers who need to be able to be notified when an action taken by them requires explicit confirmation from the
 * user before being taken.
 */
public interface ConfirmationDlgListener {
    public static final String YES_ID = "sdk_cnf_yes_id";

    public static final String NO_ID = "sdk_cnf_no_id";

    /**
     * Called only for the YES action, and only when the registered listener does not implement
     * AdvConfirmationDlgListener.
     */
    public void handleConfirmation(ActionEvent actionEvent);

}
