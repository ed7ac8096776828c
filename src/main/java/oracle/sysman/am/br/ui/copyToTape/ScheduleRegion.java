/*
 * Coordinates the copy-to-tape job popup with a schedule region and a shared Schedule object. Edit
 * and create actions delegate to the CopyToTapeJobViewBean, mark the schedule region for partial
 * refresh, show the popup and clear the refresh flag. Closing the dialog raises the flag, lets the
 * view bean handle the close, then clears the Schedule back to defaults; cancelling restores auto
 * refresh and cancels the popup. Every action calls the view bean, so setCopyToTapeViewBean must
 * run first.
 */
package oracle.sysman.am.br.ui.copyToTape;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.sysman.am.br.ui.AdfUiUtils;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.util.logging.Logger;

public class ScheduleRegion {

    private Logger m_logger = Logger.getLogger(ScheduleRegion.class);
    private RichRegion m_scheduleRegion;
    private boolean m_refreshSchedule = false;
    private CopyToTapeJobViewBean m_copyToTapeViewBean;
    private Schedule m_scheduleBean = new Schedule(); 
    /**
 * Enable the editing action for the copytotape Job
 * @param ae
 */
public void enableEditAction(ActionEvent ae){
   m_logger.fine("enableEditAction:m_refreshSchedule: "+m_refreshSchedule); 
   this.m_copyToTapeViewBean.enableEditAction(ae);
   // Queues the schedule region for partial refresh before the popup is shown.
   refreshSchedule();
   this.m_copyToTapeViewBean.showPopup();
   m_refreshSchedule = false;

}
/**
 * Enable the create action for the copytotape Job
 * @param ae
 */
public void enableCreateAction(ActionEvent ae){
    m_logger.fine("enableEditAction:m_refreshSchedule: "+m_refreshSchedule); 
    this.m_copyToTapeViewBean.enableCreateAction(ae);
    refreshSchedule();
    this.m_copyToTapeViewBean.showPopup();
    m_refreshSchedule = false;

}
/**
 * Cancels the Popup
 * @param popupCanceledEvent
 */
public void onCancelPopup(PopupCanceledEvent popupCanceledEvent) {
    m_logger.finest(popupCanceledEvent.getComponent().getId());
    AdfUiUtils.restoreAutoRefresh();
    this.m_copyToTapeViewBean.cancelPopup();
    m_refreshSchedule = false;
}
/**
 * Handles the dailog close event 
 * @param actionEvent
 */
public void handleDialogCloseEvent(ActionEvent actionEvent) {
  // Raised before delegation so isRefreshSchedule reads true while the view bean handles the
  // close; it stays true until the next edit, create or cancel.
  m_refreshSchedule = true;  
  this.m_copyToTapeViewBean.handleDialogCloseEvent(actionEvent);
  // The reset runs after the view bean's handler, so that handler still sees the schedule as
  // entered.
  resetSchedule();
}

private void resetSchedule(){
    // Clears the shared Schedule in place, so whatever object setScheduleBean last supplied is the
    // one emptied: frequency code 0, interval 0, grace period -1, no start or end time, a new
    // TimeZoneInfo and no days or months.
    m_scheduleBean.setFrequencyCode(0);
    m_scheduleBean.setInterval(0, 0);
    m_scheduleBean.setStartGracePeriod(-1);
    m_scheduleBean.clearEndTime();
    m_scheduleBean.clearStartTime();
    m_scheduleBean.setTimeZoneInfo(new TimeZoneInfo());
    m_scheduleBean.setDays(null);
    m_scheduleBean.setMonths(null);
    
}
/**
 * Paritial page Refresh for Schedule Region
 */
public void refreshSchedule(){
    AdfFacesContext.getCurrentInstance().addPartialTarget(this.m_scheduleRegion);
}
/**
 * True only when the dialog close button is pressed 
 * @return
 */
public boolean isRefreshSchedule() {
    return m_refreshSchedule;
}
/**
 * Set the View Bean
 * @param copyToTapeViewBean
 */
public void setCopyToTapeViewBean(CopyToTapeJobViewBean copyToTapeViewBean) {
    this.m_copyToTapeViewBean = copyToTapeViewBean;
}

public CopyToTapeJobViewBean getCopyToTapeViewBean() {
    return m_copyToTapeViewBean;
}

public void setScheduleBean(Schedule m_scheduleBean) {
    this.m_scheduleBean = m_scheduleBean;
}

public Schedule getScheduleBean() {
    return m_scheduleBean;
}

public void setScheduleRegion(RichRegion schedule) {
    this.m_scheduleRegion = schedule;
}

public RichRegion getScheduleRegion() {
    return m_scheduleRegion;
}
}
