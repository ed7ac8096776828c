/*
 * Holds the state behind the subscription dialogs: a blank info for creating, the entry picked
 * from the shared subscription list, and an editable info derived from that entry. It also keeps
 * the dialog mode, the selected composite and component, and an event-lock flag. Create sends the
 * new info to the shared subscriber model, while update and delete send the to-modify info, so a
 * row has to be selected through setSelectedDBSubscriberInfo before either. The shared model is
 * resolved from its bean on each call.
 */
package oracle.sysman.emai.pagemodel.sca.soainfra.edn;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.edn.ConsistencyLevel;
import oracle.sysman.emai.model.sca.share.edn.DBSubscriberInfo;
import oracle.sysman.emai.model.sca.share.edn.EDNSubscriberModel;
import oracle.sysman.emai.model.sca.soainfra.edn.EMEDNSubscriberModel;

import org.apache.log4j.Logger;

public class SubscriptionPageModel {

    public static final String BEAN_NAME = "viewScope.edn_subscription_page_model";

    public static enum SubscriptionMode {
        CREATE_FOR_SELECTED_EVENT,
        CREATE_FRESH,
        UPDATE_EXISTING,
        NONE;
    }

    /**
     * Stays NONE until a dialog sets a mode.
     */
    private SubscriptionMode    subscriptionDialogMode        =
        SubscriptionMode.NONE;

    public SubscriptionPageModel() {
        initializeNewDBSubscriberInfo();
    }

    public void createDBSubscription() throws Exception {
        _getModel().createDBSubscription(newDBSubscriberInfo);
    }

    public void deleteDBSubscription() throws Exception {
        _getModel().deleteDBSubscription(toModifyDBSubscriberInfo);
        // After a delete, the selection is dropped and the to-modify info becomes a blank one, so
        // the next update or delete works on a blank info rather than on the removed entry.
        clearSelectedDBSubscriberInfo();
    }

    public void updateDBSubscription() throws Exception {
        _getModel().updateDBSubscription(toModifyDBSubscriberInfo);
    }

    public void clearSelectedDBSubscriberInfo() {
        selectedDBSubscriberInfo = null;
        toModifyDBSubscriberInfo = new DBSubscriberInfo();
    }

    public void resetToModifyDBSubscriberInfo() {
        toModifyDBSubscriberInfo = null;
        // Rebuilds the editable info from the stored selection, replacing the object that held any
        // edits made so far.
        toModifyDBSubscriberInfo =
                DBSubscriberInfo.newInstance(selectedDBSubscriberInfo);
    }

    public DBSubscriberInfo getToModifyDBSubscriberInfo() {
        return toModifyDBSubscriberInfo;
    }

    public void setSelectedDBSubscriberInfo(int keyInt) {
        // keyInt is an index into the shared list; an index outside it makes List.get throw
        // IndexOutOfBoundsException.
        selectedDBSubscriberInfo =
                _getModel().getDBSubscriptionList().get(keyInt);
        toModifyDBSubscriberInfo =
                DBSubscriberInfo.newInstance(selectedDBSubscriberInfo);
    }

    DBSubscriberInfo selectedDBSubscriberInfo = null;
    DBSubscriberInfo toModifyDBSubscriberInfo = null;
    DBSubscriberInfo newDBSubscriberInfo      = null;

    public void initializeNewDBSubscriberInfo() {
        newDBSubscriberInfo = new DBSubscriberInfo();
        // New subscriptions default to the Guranteed consistency level until the form changes it.
        newDBSubscriberInfo.setConsistencyLevel(ConsistencyLevel.Guranteed);
    }

    public DBSubscriberInfo getNewDBSubscriberInfo() {
        return newDBSubscriberInfo;
    }

    private EDNSubscriberModel _getModel() {
        EMEDNSubscriberModel myEMEDNSubscriberModel =
            (EMEDNSubscriberModel)EMObjectUtil.getEMObject("viewScope.edn_subscriber_model");
        return (EDNSubscriberModel)myEMEDNSubscriberModel.getSharedModel();
    }

    private void _debug(String aString) {
        _ednLog.info("DEBUG: SubscriptionPageModel: " + aString);
    }

    public void setSelectedComposite(String aSelectedCompositeDN) {
        // The DN string is wrapped in a new CompositeDN on each set, and the getter returns that
        // object.
        this._selectedComposite = new CompositeDN(aSelectedCompositeDN);
    }

    public CompositeDN getSelectedComposite() {
        return _selectedComposite;
    }

    public void setSelectedComponent(String aSelectedComponentDN) {
        this._selectedComponent = new ComponentDN(aSelectedComponentDN);
    }

    public ComponentDN getSelectedComponent() {
        return _selectedComponent;
    }

    private CompositeDN _selectedComposite;
    private ComponentDN _selectedComponent;

    private static final Logger _ednLog =
        Logger.getLogger(SubscriptionPageModel.class);

    boolean _lockEventSelection = false;

    public void setLockEventSelection(boolean _lockEventSelection) {
        this._lockEventSelection = _lockEventSelection;
    }

    public boolean isLockEventSelection() {
        return _lockEventSelection;
    }

    public void setSubscriptionDialogMode(SubscriptionMode subscriptionDialogMode) {
        this.subscriptionDialogMode = subscriptionDialogMode;
    }

    public SubscriptionMode getSubscriptionDialogMode() {
        return subscriptionDialogMode;
    }

}
