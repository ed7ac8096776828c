package oracle.sysman.emSDK.view.cnfdlg;

import java.util.HashMap;

import javax.faces.event.ActionEvent;

/**
 * This interface is defined for use by consumers who need to be able to be notified when an action taken by them requires explicit confirmation from the
 * user before being taken.
 */
public interface AdvConfirmationDlgListener {
    public static final String YES_ID = "sdk_cnf_yes_id";

    public static final String NO_ID = "sdk_cnf_no_id";

    /**
     * Key for the navigation action string in the map returned by handleConfirmation.
     */
    public final static String ACTION = "ACTION";

    /**
     * Key for the value of the check box associated with the confirmation dialog in the context data passed to the listener.
     */
    public final static String CHECK_BOX_DATA = "CHECK_BOX_DATA";

    /**
     * Key for the user data set on the dialog in the context data passed to the listener.
     */
    public final static String USER_DATA = "USER_DATA";

    /**
     * Returns navigation data, or null for none. The ACTION entry names the navigation outcome,
     * and every other entry must be a String, because the controller copies them into the
     * inter-page parameters.
     */
    public HashMap handleConfirmation(ActionEvent actionEvent, HashMap contextData);

}
