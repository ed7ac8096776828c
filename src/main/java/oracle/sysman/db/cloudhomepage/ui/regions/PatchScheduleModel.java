/*
 * Backs a patch-scheduling region. On initialization it resolves the target's GUID, fetches the
 * fleet-wide DBCS_PATCH schedule slots over REST, finds the slot the target is currently enrolled
 * in, and builds the list of slots offered to the user without the current one. A table selection
 * stores the chosen slot in newSchedule. schedulePatch then removes the target from its current
 * schedule and adds it to the chosen one. REST and parse failures are caught and shown as error
 * messages rather than thrown, so the page still renders with whatever lists were filled.
 */
package oracle.sysman.db.cloudhomepage.ui.regions;

import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.faces.component.UIComponent;

import oracle.sysman.db.cloudhomepage.model.FleetOpSchedule;
import oracle.sysman.db.cloudhomepage.model.FleetOpTarget;
import oracle.sysman.db.cloudhomepage.model.FleetOpTargetWrapper;
import oracle.sysman.db.cloudhomepage.ui.DbcsHomePageUtil;
import oracle.sysman.db.cloudhomepage.ui.rest.DbRestAPI;
import oracle.sysman.db.cloudhomepage.ui.rest.WebServiceProvider;
import oracle.sysman.db.cloudhomepage.ui.rest.WebServiceProviderFactory;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;

public class PatchScheduleModel extends EMObject {
    /**
     * The slot the user picked; it starts as the very same object as currentSchedule and is
     * replaced by slotSelection.
     */
    private FleetOpSchedule newSchedule;
    /**
     * The slot the target is enrolled in; it starts as an empty FleetOpSchedule, which the page
     * treats as no enrollment.
     */
    private FleetOpSchedule currentSchedule;
    /**
     * Every slot from the schedules endpoint whose time range could be formatted.
     */
    private List<FleetOpSchedule> avblSlots = new ArrayList<FleetOpSchedule>();
    /**
     * Slots offered for selection: avblSlots itself when there is no current schedule, otherwise
     * the available slots minus the current one.
     */
    private List<FleetOpSchedule> displaySlots = new ArrayList<>();
    private String targetGuid;
    /**
     * Response key under which the target's next patch operation is listed.
     */
    private static final String OPC_PATCH_NEXT = "NEXT_OPC_DBCS_SERVICE_TYPE_DBCS_PATCH";
    private Schedule m_schedule = new Schedule();

    public PatchScheduleModel() {
        super();
        this.currentSchedule = new FleetOpSchedule();
        this.newSchedule = this.currentSchedule;
    }

    @Override
    public void initializeData() {
        try {
            Connection repConn = EMExecutionContext.getExecutionContext().getConnection();
            targetGuid = DbcsHomePageUtil.getTargetGuid(getTargetType(), getTargetName(), repConn);
        } catch (Exception ex) {
            DbcsHomePageUtil.showErrorMessage("Error while getting target guid for target: " + getTargetName());
        }
        populateAvblSlots();
        populateCurrentSlot();
        poupulateDisplaySlots();
    }

    private void populateAvblSlots() {
        try {
            WebServiceProvider wsp = prepServiceProvider("/em/websvcs/restful/dbcs/fleetops/schedules?action=DBCS_PATCH");
            DbRestAPI restApi = new DbRestAPI();
            List<Map<String, String>> ops = new ArrayList<Map<String, String>>();
            // The response is read as a list of string maps, one per schedule, using the raw
            // ArrayList class as the target type.
            ops = (List<Map<String, String>>)restApi.parseServiceResponse(wsp, ops.getClass());
            if (ops == null)
                throw new Exception("No response from service provider: " + wsp.getServiceProvider().getHost() + ":" +
                                    wsp.getServiceProvider().getPort());

            Iterator<Map<String, String>> it = ops.iterator();
            while (it.hasNext()) {
                Map<String, String> k = it.next();
                // Entries whose times fail to parse come back as an empty string and are skipped,
                // so avblSlots holds only displayable slots.
                String bckupSched = getBackupFormat(k.get("mstartSchedule"), k.get("mendSchedule"));
                if (bckupSched != null && !bckupSched.trim().equals("")) {
                    FleetOpSchedule s = new FleetOpSchedule();
                    s.setSchedule(bckupSched);
                    s.setId(k.get("mid"));
                    s.setGroupId(k.get("mgroupId"));
                    avblSlots.add(s);
                }
            }
        } catch (Exception ex) {
            DbcsHomePageUtil.showErrorMessage(ex.getLocalizedMessage());
        }
    }

    /**
     * If no slot with an id was picked, the first displayed slot is used; with an empty display
     * list get(0) throws and the error is shown. The same navigation outcome is returned whether
     * or not the submission succeeded.
     */
    public String schedulePatch() {
        try {
            if (this.newSchedule == null || this.newSchedule.getId() == null ||
                this.newSchedule.getId().trim().equals("")) {
                this.newSchedule = displaySlots.get(0);
            }
            submitFleetOpScheduleAddRequest(this.newSchedule.getId(), this.getTargetName(), this.getTargetType());
        } catch (Exception e) {
            DbcsHomePageUtil.showErrorMessage(e.getLocalizedMessage());
        }
        return "return_from_schedule";
    }

    /**
     * Builds a one-target wrapper. When the target already has a schedule id, that enrollment is
     * deleted before the target is added to the new schedule, so the target moves between slots
     * rather than joining a second one.
     */
    private void submitFleetOpScheduleAddRequest(String scheduleId, String targetName, String targetType) throws Exception {
        List<FleetOpTarget> fleetOpTargets = new ArrayList<FleetOpTarget>();
        FleetOpTarget f = new FleetOpTarget();
        f.setTargetName(targetName);
        f.setTargetType(targetType);
        fleetOpTargets.add(f);
        FleetOpTargetWrapper w = new FleetOpTargetWrapper();
        w.setFleetOperationTarget(fleetOpTargets);
        if (this.currentSchedule != null && this.currentSchedule.getId() != null &&
            !this.currentSchedule.getId().trim().equals("")) {
            DbcsHomePageUtil.deleteSchedule(this.currentSchedule.getId(), targetName, targetType);
        }
        DbcsHomePageUtil.addTargetsToFleetOp(scheduleId, w, true);
    }

    /**
     * Only the first entry under OPC_PATCH_NEXT is read. Its mgroupId is matched against
     * avblSlots, and the first slot with the same group id becomes currentSchedule. If nothing
     * matches, currentSchedule keeps its prior value.
     */
    private void populateCurrentSlot() {
        try {
            WebServiceProvider wsp =
                prepServiceProvider("/em/websvcs/restful/dbcs/--TARGET_GUID--/fleetops?action=DBCS_PATCH");
            DbRestAPI restApi = new DbRestAPI();
            Map<String, List<HashMap<String, String>>> ops = new HashMap<String, List<HashMap<String, String>>>();
            ops = (Map<String, List<HashMap<String, String>>>)restApi.parseServiceResponse(wsp, ops.getClass());
            if (ops == null)
                throw new Exception("No response from service provider: " + wsp.getServiceProvider().getHost() + ":" +
                                    wsp.getServiceProvider().getPort());

            Set<String> keys = ops.keySet();
            Iterator<String> it = keys.iterator();
            while (it.hasNext()) {
                String k = it.next();
                if (OPC_PATCH_NEXT.equals(k)) {
                    Map<String, String> o = ops.get(k).get(0);
                    String id = o.get("mgroupId");
                    for (FleetOpSchedule f : avblSlots) {
                        if (f.getGroupId().equals(id)) {
                            this.currentSchedule = f;
                            break;
                        }
                    }
                    if (this.currentSchedule == null) {
                        this.currentSchedule = new FleetOpSchedule();
                    }
                }
            }
        } catch (Exception ex) {
            DbcsHomePageUtil.showErrorMessage(ex.getLocalizedMessage());
        }
    }

    /**
     * With a current schedule, slots are compared by their formatted time text, so any slot with
     * the same range as the current one is left out. Without one, displaySlots becomes the
     * avblSlots list object itself.
     */
    private void poupulateDisplaySlots() {
        // no current schedule, so show all available slots
        if (!this.isDisplayCurrentSchedule()) {
            this.displaySlots = avblSlots;
            return;
        }
        // exclude current from avbl slot list
        for (FleetOpSchedule s : avblSlots) {
            if (!s.getSchedule().equals(this.currentSchedule.getSchedule())) {
                this.displaySlots.add(s);
            }
        }

    }

    /**
     * Looks the GUID up afresh on each call and passes it to the factory together with the
     * endpoint, which may carry a --TARGET_GUID-- token.
     */
    private WebServiceProvider prepServiceProvider(String endPoint) throws Exception {
        Connection repConn = EMExecutionContext.getExecutionContext().getConnection();
        String targetGuid = DbcsHomePageUtil.getTargetGuid(getTargetType(), getTargetName(), repConn);
        return WebServiceProviderFactory.getEMWebServiceProvider(targetGuid, endPoint, null, null, getTargetName());
    }


    public void setNewSchedule(FleetOpSchedule newSchedule) {
        this.newSchedule = newSchedule;
    }

    public FleetOpSchedule getNewSchedule() {
        return newSchedule;
    }

    public void setSchedule(Schedule m_schedule) {
        this.m_schedule = m_schedule;
    }

    public Schedule getSchedule() {
        return m_schedule;
    }

    public void setCurrentSchedule(FleetOpSchedule currentSlot) {
        this.currentSchedule = currentSlot;
    }

    public FleetOpSchedule getCurrentSchedule() {
        return currentSchedule;
    }

    public void setAvblSlots(List<FleetOpSchedule> avblSlots) {
        this.avblSlots = avblSlots;
    }

    public List<FleetOpSchedule> getAvblSlots() {
        return avblSlots;
    }

    /**
     * Copies only the schedule text and id of the first selected row into a new object.
     * newSchedule therefore no longer shares the current slot and carries no group id. The
     * component with id news is then repainted.
     */
    public void slotSelection(SelectionEvent cse) {
        if (cse == null) {
            return;
        }
        List slist = TableUtilBean.getSelectedRowData(cse);
        if (slist != null && slist.size() > 0) {
            this.newSchedule = new FleetOpSchedule();
            this.newSchedule.setSchedule(((FleetOpSchedule) slist.get(0)).getSchedule());
            this.newSchedule.setId(((FleetOpSchedule) slist.get(0)).getId());
        }
        UIComponent c = AdfUtil.findComponent("news");
        if (c != null) {
            AdfUtil.addPartialTarget(c);
        }
    }

    /**
     * Names the schedule component hidden on the page, here the duration.
     */
    public String getHiddenScheduleComponents() {
        String scheduleComponents = "DURATION";
        return scheduleComponents;
    }

    /**
     * Formats a slot as start and end clock times, where endSchedule is a length in minutes added
     * to the parsed start. For example, a start of 10:00 PM UTC with endSchedule "90" adds
     * 5,400,000 ms and gives "10:00 PM UTC - 11:30 PM UTC". On any parse failure the message is
     * shown and an empty string is returned.
     */
    private String getBackupFormat(String scheduleString, String endSchedule) {
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a z", Locale.US);
        String currentBackupSchedule = "";
        try {
            Schedule fleetOpSchedule = DbcsHomePageUtil.parseSchedule(scheduleString);
            Date endTime = new Date(fleetOpSchedule.getStartTime().getTime() + Integer.parseInt(endSchedule) * 60000);
            currentBackupSchedule =
                    sdf.format(fleetOpSchedule.getStartTime()) + " - " + sdf.format(endTime);
        } catch (Exception ex) {
            DbcsHomePageUtil.showErrorMessage(ex.getLocalizedMessage());
        }
        return currentBackupSchedule;
    }

    public boolean isDisplayCurrentSchedule() {
        return !isScheduleEmpty(currentSchedule);
    }

    public boolean isDisplayNewSchedule() {
        return !isScheduleEmpty(newSchedule);
    }

    /**
     * Empty means null, no schedule text, or text that is blank after trimming.
     */
    private boolean isScheduleEmpty(FleetOpSchedule s) {
        if (s == null || s.getSchedule() == null || s.getSchedule().trim().equals("")) {
            return true;
        }
        return false;
    }


    public void setDisplaySlots(List<FleetOpSchedule> displaySlots) {
        this.displaySlots = displaySlots;
    }

    public List<FleetOpSchedule> getDisplaySlots() {
        return displaySlots;
    }
}
