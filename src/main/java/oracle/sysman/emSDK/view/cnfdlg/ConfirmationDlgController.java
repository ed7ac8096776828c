/*
 * Coordinates a confirmation dialog's YES handling between a registered listener expression and
 * the page. A caller first registers a listener expression and dialog id, which marks the dialog
 * shown. When YES is pressed, processConfirmation resolves the expression and calls one of two
 * listener kinds. For the advanced kind, the context is read from the dialog's message data, and
 * the returned map supplies a navigation action plus page parameters. getAction then hides the
 * dialog, clears the listener and returns that action.
 */
package oracle.sysman.emSDK.view.cnfdlg;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.sysman.core.model.message.ConfMessageTemplateObj;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Controller for the confirmation dialog.
 */
public class ConfirmationDlgController {
    /**
     * Listener for handling dialog YES button events.
     */
    private String confirmationDlgListener;

    /**
     * indicate if the confirmation dialog is being shown.
     */
    private String confirmationDlgShown = "false";

    /**
     * The dialog id of the last confirmation dialog being shown
     */
    private String id;
    /**
     * Navigation outcome taken from the ACTION entry of the advanced listener's result; getAction
     * reads it.
     */
    private String action = null;

    /**
     * Handle action for YES button.
     * @param actionEvent action event
     */
    public void processConfirmation(ActionEvent actionEvent) {
        FacesContext.getCurrentInstance();
        if (confirmationDlgListener != null) {
            Object object = AdfUtil.resolveVariable(confirmationDlgListener);
            if (object instanceof AdvConfirmationDlgListener) {
                AdvConfirmationDlgListener listener = (AdvConfirmationDlgListener)object;
                // The dialog's message template bean lives in view scope; its message data map
                // carries the ConfirmationData under "sdk_cnfdlg_data". Any null link in that
                // chain leaves data null, so the listener gets an empty context map.
                ConfMessageTemplateObj messageData = (ConfMessageTemplateObj)EMObjectUtil.getEMObject("viewScope.uifwk_cnf_dlg_bean",
                        true);
                ConfirmationData data = null;
                if (messageData != null) {
                    Map map = messageData.getMessageData();
                    if (map != null) {
                        data = (ConfirmationData)map.get("sdk_cnfdlg_data");
                    }
                }
                HashMap contextData = new HashMap();
                if (data != null) {
                    if (data.getCheckBoxPresent()) {
                        // The check box value is added only when the dialog shows a check box, so
                        // listeners must treat a missing CHECK_BOX_DATA key as "no check box".
                        contextData.put(AdvConfirmationDlgListener.CHECK_BOX_DATA, data.getCheckBoxValue());
                    }

                    Object userData = data.getUserData();
                    // USER_DATA is always put once data exists, even when its value is null.
                    contextData.put(AdvConfirmationDlgListener.USER_DATA, userData);
                }
                HashMap navData = listener.handleConfirmation(actionEvent, contextData);
                if (navData != null) {
                    action = (String)navData.get(AdvConfirmationDlgListener.ACTION);
                    // ACTION is removed before copying so that only the remaining entries become
                    // page parameters.
                    navData.remove(AdvConfirmationDlgListener.ACTION);
                    InterPageMessageBean ipmb = (InterPageMessageBean)AdfUtil.resolveVariable("sdk_ipmbean");
                    Map ipmbMap = ipmb.getParams();
                    Set keySet = navData.keySet();
                    if (keySet != null) {
                        Iterator it = keySet.iterator();
                        while (it.hasNext()) {
                            String name = (String)it.next();
                            // Every remaining value is cast to String, so a listener returning a
                            // non-String value causes a ClassCastException here.
                            String value = (String)navData.get(name);
                            ipmbMap.put(name, value);
                        }
                    }
                }
            }
            else {
                // The simple listener kind gets only the event and produces no navigation action
                // or parameters.
                if (object instanceof ConfirmationDlgListener) {
                    ConfirmationDlgListener listener = (ConfirmationDlgListener)object;
                    listener.handleConfirmation(actionEvent);
                }
            }
        }
    }

    public String getAction() {
        // Reading the action has side effects: the dialog is hidden and the listener is cleared.
        hideDialogAndCleanup();
        return action;
    }

    /**
     * Register a confirmation dialog identified by the passed id and a listener for handling YES button.
     * @param listener listener for dialog YES button
     * @param id dialog id
     */
    public void registerConfirmationDlgListener(String listener, String id) {
        //reset data
        this.confirmationDlgListener = listener;
        this.id = id;

        this.confirmationDlgShown = "true";
    }

    /**
     * Unregister dialog YES button listener
     * @param listener listener to unregister
     */
    public void unregisterConfirmationDlgListener(String listener) {
        // Only the currently registered listener can unregister; a null or different expression
        // leaves everything unchanged.
        if (listener != null && listener.equals(this.confirmationDlgListener)) {
            //Unregister the listener
            this.confirmationDlgListener = null;
            this.id = null;
            this.confirmationDlgShown = "false";
        }
    }

    /**
     * Hide the dialog and clean up the listener data
     */
    private void hideDialogAndCleanup() {
        // Unlike unregister, this cleanup keeps the id, so getId still returns the last dialog
        // shown.
        ConfirmationDlgUtil.hideConfirmationDlg(id);
        //Reset data
        this.confirmationDlgListener = null;
        this.confirmationDlgShown = "false";
    }

    public void setConfirmationDlgShown(String confirmationDlgShown) {
        this.confirmationDlgShown = confirmationDlgShown;
    }

    public String getConfirmationDlgShown() {
        return confirmationDlgShown;
    }

    public String getId() {
        return id;
    }

}
