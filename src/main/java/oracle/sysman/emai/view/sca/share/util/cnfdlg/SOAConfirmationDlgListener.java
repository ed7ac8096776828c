package oracle.sysman.emai.view.sca.share.util.cnfdlg;

import javax.faces.event.ActionEvent;

public interface SOAConfirmationDlgListener {
    /**
     * Button ids a handler compares with the action source's id to tell which answer was chosen.
     */
    public static final String YES_ID="sdk_cnf_yes_id";
    public static final String NO_ID="sdk_cnf_no_id";
    
    /**
     * this method will be invoked when the user dismisses the confirmation
     * dialog
     * @param actionEvent the actionEvent passed, the caller can look at 
     *                     the id of the action source to determine which 
     *                     button was pressed by the user
     */
    public void handleConfirmation(ActionEvent actionEvent);
}
