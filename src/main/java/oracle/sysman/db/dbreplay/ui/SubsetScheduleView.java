/*
 * Copies the two schedule beans on trainBean into the subset properties before the wizard moves
 * on: the capture schedule according to its frequency code, and the AWR export schedule with a
 * fixed start type. doNextButton saves first and advances only when no faces message is queued.
 */
package oracle.sysman.db.dbreplay.ui;

import javax.faces.context.FacesContext;

import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.emSDK.sch.Schedule;

public class SubsetScheduleView
{
    private SubsetTrainView trainBean;
    
    public String doNextButton()
    {
        saveSchedules(trainBean);
        if (FacesContext.getCurrentInstance().getMessages().hasNext())
            return null;
        return trainBean.doNext();
    }

    public void saveSchedules(SubsetTrainView trainBean)
    {
        saveSubsetSchedules(trainBean);
        saveAwrExportSchedule(trainBean);
    }
    
    private void saveSubsetSchedules(SubsetTrainView trainBean)
    {
        Schedule schedule = trainBean.getSubsetScheduleBean();
        DbreplayWorkloadSubset subsetProps = trainBean.getSubsetProperties();

        // Code 0 stores start type 0 with no start time, and code 1 stores start type 1 with the
        // schedule's start time; any other code leaves the start fields and the time zone as they
        // were.
        switch (schedule.getFrequencyCode())
        {
            case 0:
                subsetProps.setCaptureScheduleStartType(0);
                subsetProps.setCaptureScheduleStartTime(null);
                subsetProps.setCaptureScheduleTimeZone(DbreplayUiUtil.getTimeZone(schedule));
                break;
            case 1:
                subsetProps.setCaptureScheduleStartType(1);
                subsetProps.setCaptureScheduleStartTime(DbreplayUiUtil.getStartTime(schedule));
                subsetProps.setCaptureScheduleTimeZone(DbreplayUiUtil.getTimeZone(schedule));
                break;
            default:
                break;
        }

        // Whatever the frequency, the stop settings are reset to type 0, zero duration and no stop
        // time.
        subsetProps.setCaptureScheduleStopType(0);
        subsetProps.setCaptureScheduleStopDurationInMsec(0L);
        subsetProps.setCaptureScheduleStopTime(null);
    }

    private void saveAwrExportSchedule(SubsetTrainView trainBean)
    {
        Schedule schedule = trainBean.getAwrExportScheduleBean();

        DbreplayWorkloadSubset subsetProps = trainBean.getSubsetProperties();

        // Only the time zone comes from the export schedule; the start type is always 0, with no
        // start time.
        subsetProps.setAwrExportScheduleStartType(0);
        subsetProps.setAwrExportScheduleStartTime(null);
        subsetProps.setAwrExportScheduleTimeZone(DbreplayUiUtil.getTimeZone(schedule));
    }
    
    public void setTrainBean(SubsetTrainView trainBean)
    {
        this.trainBean = trainBean;
    }

    public SubsetTrainView getTrainBean()
    {
        return trainBean;
    }
}
