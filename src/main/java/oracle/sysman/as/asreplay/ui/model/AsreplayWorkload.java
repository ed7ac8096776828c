package oracle.sysman.as.asreplay.ui.model;

import java.util.ArrayList;
import java.util.Date;

import oracle.sysman.as.asreplay.pojo.ruei.RUEIApplication;

/**
 * The properties of the workload that the create-workload pages edit: its name and description,
 * the capture's configuration parameters and the RUEI system that the captured traffic comes from.
 */
public class AsreplayWorkload
{
    private long m_id;
    private String m_name;
    private String m_description;
    private ArrayList<AsreplayParameter> m_captureConfigParams = new ArrayList<AsreplayParameter>();
    private String m_rueiUrl;
    private String m_rueiUsername;
    private String m_rueiPassword;
    private String m_rueiVersion;
    private String m_rueiCharset;
    private ArrayList<RUEIApplication> m_rueiApplications;
    private int m_captureScheduleStartType;
    private Date m_captureScheduleStartTime;
    private String m_captureScheduleTimeZone;
    private int m_captureScheduleStopType;
    private long m_captureScheduleStopDurationInMsec;
    private Date m_captureScheduleStopTime;
    private int m_awrExportScheduleStartType;
    private Date m_awrExportScheduleStartTime;
    private String m_awrExportScheduleTimeZone;

    public long getId()
    {
        return m_id;
    }

    public void setId(long id)
    {
        m_id = id;
    }

    public String getName()
    {
        return m_name;
    }

    public void setName(String name)
    {
        m_name = name;
    }

    public String getDescription()
    {
        return m_description;
    }

    public void setDescription(String description)
    {
        m_description = description;
    }

    /** The workload's own list: the parameter table edits it in place. */
    public ArrayList<AsreplayParameter> getCaptureConfigParams()
    {
        return m_captureConfigParams;
    }

    public String getRueiUrl()
    {
        return m_rueiUrl;
    }

    public void setRueiUrl(String rueiUrl)
    {
        m_rueiUrl = rueiUrl;
    }

    public String getRueiUsername()
    {
        return m_rueiUsername;
    }

    public void setRueiUsername(String rueiUsername)
    {
        m_rueiUsername = rueiUsername;
    }

    public String getRueiPassword()
    {
        return m_rueiPassword;
    }

    public void setRueiPassword(String rueiPassword)
    {
        m_rueiPassword = rueiPassword;
    }

    public String getRueiVersion()
    {
        return m_rueiVersion;
    }

    public void setRueiVersion(String rueiVersion)
    {
        m_rueiVersion = rueiVersion;
    }

    public String getRueiCharset()
    {
        return m_rueiCharset;
    }

    public void setRueiCharset(String rueiCharset)
    {
        m_rueiCharset = rueiCharset;
    }

    public ArrayList<RUEIApplication> getRueiApplications()
    {
        return m_rueiApplications;
    }

    public void setRueiApplications(ArrayList<RUEIApplication> rueiApplications)
    {
        m_rueiApplications = rueiApplications;
    }

    public int getCaptureScheduleStartType()
    {
        return m_captureScheduleStartType;
    }

    public void setCaptureScheduleStartType(int value)
    {
        m_captureScheduleStartType = value;
    }

    public Date getCaptureScheduleStartTime()
    {
        return m_captureScheduleStartTime;
    }

    public void setCaptureScheduleStartTime(Date value)
    {
        m_captureScheduleStartTime = value;
    }

    public String getCaptureScheduleTimeZone()
    {
        return m_captureScheduleTimeZone;
    }

    public void setCaptureScheduleTimeZone(String value)
    {
        m_captureScheduleTimeZone = value;
    }

    public int getCaptureScheduleStopType()
    {
        return m_captureScheduleStopType;
    }

    public void setCaptureScheduleStopType(int value)
    {
        m_captureScheduleStopType = value;
    }

    public long getCaptureScheduleStopDurationInMsec()
    {
        return m_captureScheduleStopDurationInMsec;
    }

    public void setCaptureScheduleStopDurationInMsec(long value)
    {
        m_captureScheduleStopDurationInMsec = value;
    }

    public Date getCaptureScheduleStopTime()
    {
        return m_captureScheduleStopTime;
    }

    public void setCaptureScheduleStopTime(Date value)
    {
        m_captureScheduleStopTime = value;
    }

    public int getAwrExportScheduleStartType()
    {
        return m_awrExportScheduleStartType;
    }

    public void setAwrExportScheduleStartType(int value)
    {
        m_awrExportScheduleStartType = value;
    }

    public Date getAwrExportScheduleStartTime()
    {
        return m_awrExportScheduleStartTime;
    }

    public void setAwrExportScheduleStartTime(Date value)
    {
        m_awrExportScheduleStartTime = value;
    }

    public String getAwrExportScheduleTimeZone()
    {
        return m_awrExportScheduleTimeZone;
    }

    public void setAwrExportScheduleTimeZone(String value)
    {
        m_awrExportScheduleTimeZone = value;
    }
}
