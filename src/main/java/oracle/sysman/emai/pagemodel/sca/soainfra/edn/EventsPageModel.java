/*
 * Keeps the state of an events page: the selected event (namespace and name), a payload to
 * publish, a filter string and a tree-expand flag. Actions are forwarded to the shared event
 * model, which is taken from the event model bean. publishEvent and getEDL both act on the
 * currently selected namespace and name, so the selection has to be set first. The shared model is
 * resolved again on every call and not cached.
 */
package oracle.sysman.emai.pagemodel.sca.soainfra.edn;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emai.model.sca.share.edn.EDNEventModel;
import oracle.sysman.emai.model.sca.soainfra.edn.EMEDNEventModel;

public class EventsPageModel {

    public static final String BEAN_NAME = "viewScope.edn_event_page_model";

    /**
     * All text fields start as empty strings rather than null, so callers see "" before anything
     * is chosen.
     */
    public String              selectedEventName    = "";
    public String              selectedEventNS      = "";
    public String              publishEventPayload  = "";
    boolean                    expandAllTreeState   = false;
    public String              filter               = "";

    public void setSelectedEventName(String newselectedEventName) {
        this.selectedEventName = newselectedEventName;
    }

    public String getSelectedEventName() {
        return selectedEventName;
    }

    public void setSelectedEventNS(String newselectedEventNS) {
        this.selectedEventNS = newselectedEventNS;
    }

    public String getSelectedEventNS() {
        return selectedEventNS;
    }

    public void setPublishEventPayload(String newpublishEventPayload) {
        this.publishEventPayload = newpublishEventPayload;
    }

    public String getPublishEventPayload() {
        return publishEventPayload;
    }

    public void setExpandAllTreeState(boolean newexpandAllTreeState) {
        this.expandAllTreeState = newexpandAllTreeState;
    }

    public boolean isExpandAllTreeState() {
        return expandAllTreeState;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String newfilter) {
        this.filter = newfilter;
    }

    public void publishEvent() throws Exception {
        try {
            _getModel().publishEvent(selectedEventNS,
                                     selectedEventName,
                                     publishEventPayload);
        } catch (Exception _e) {
            throw _e;
        } finally {
            // Cleared whether publishing succeeds or throws, so a retry needs the payload entered
            // again.
            publishEventPayload = "";
        }
    }

    public String getEDL() throws Exception {
        // Returns whatever the event model gives for the selected namespace and name; with nothing
        // selected, both arguments are empty strings.
        String edl = _getModel().getEDL(selectedEventNS, selectedEventName);
        return edl;
    }

    private EDNEventModel _getModel() {
        EMEDNEventModel myEMEDNEventModel =
            (EMEDNEventModel)EMObjectUtil.getEMObject("viewScope.edn_event_model");
        return (EDNEventModel)myEMEDNEventModel.getSharedModel();
    }

    public void filterEvents() throws Exception {
        // Passes the filter text on unchanged; the shared event model does the filtering.
        _getModel().filterEvents(filter);
    }

    private void _debug(String aString) {
        System.out.println("DEBUG: EventPageModel: " + aString);
    }

}
