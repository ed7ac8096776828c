/*
 * Carries the state of one job step for the web service. mapToExternal fills it by copying from
 * the SDK's job model StepStatus. Each public setter is tied by XmlElement to an element of the
 * same name with no namespace, so JAXB can populate an instance, while mapToExternal writes the
 * fields directly. Every getter returns its field unchanged.
 */
package oracle.sysman.emWebservices.inbound.jobs;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.xml.bind.annotation.XmlElement;

public class StepStatus
{
    private String   m_name                    = null ;
    private String   m_displayName             = null ;
    private ExecutionStatusType   m_status     = null ;
    private String   m_targetName              = null ;
    private Date     m_startTime               = null ;
    private Date     m_endTime                 = null ;
    private String   m_output                  = null ;
    /**
     * A primitive, so it reads 0 rather than null when never set.
     */
    private long     m_runTime                 = (long)0 ;
    private String   m_timeZoneRegion          = null ;
    private String   m_omsName                 = null ;

    public StepStatus()
    {
    }

    public String getName()
    {
        return m_name ;
    }

    public String getDisplayName()
    {
        return m_displayName ;
    }

    public ExecutionStatusType getStatus()
    {
        return m_status ;
    }

    public String getTargetName()
    {
        return m_targetName ;
    }

    public Date getStartTime()
    {
        return m_startTime ;
    }

    public Date getEndTime()
    {
        return m_endTime ;
    }

    public String getOutput()
    {
        return m_output ;
    }

    public long getRunTime()
    {
        return m_runTime ;
    }

    public String getTimeZoneRegion()
    {
        return m_timeZoneRegion ;
    }

    public String getOmsName()
    {
        return m_omsName ;
    }

    /**
     * These element names define the XML that clients send and receive, so renaming one changes
     * that format.
     */
    @XmlElement (name = "name", namespace = "", required = false)
	public void setName(String np_name)
    {
    	m_name = np_name ;
    }

    @XmlElement (name = "displayName", namespace = "", required = false)
	public void setDisplayName(String np_displayName)
    {
    	m_displayName = np_displayName ;
    }

    @XmlElement (name = "status", namespace = "", required = false)
	public void setStatus(ExecutionStatusType np_status)
    {
        m_status = np_status ;
    }

    @XmlElement (name = "targetName", namespace = "", required = false)
	public void setTargetName(String np_targetName)
    {
        m_targetName = np_targetName ;
    }

    @XmlElement (name = "startTime", namespace = "", required = false)
	public void setStartTime(Date np_startTime)
    {
        m_startTime = np_startTime ;
    }

    @XmlElement (name = "endTime", namespace = "", required = false)
	public void setEndTime(Date np_endTime)
    {
        m_endTime = np_endTime ;
    }

    @XmlElement (name = "output", namespace = "", required = false)
	public void setOutput(String np_output)
    {
        m_output = np_output ;
    }

    @XmlElement (name = "runTime", namespace = "", required = false)
	public void setRunTime(long np_runTime)
    {
        m_runTime = np_runTime ;
    }

    @XmlElement (name = "timeZoneRegion", namespace = "", required = false)
	public void setTimeZoneRegion(String np_timeZoneRegion)
    {
        m_timeZoneRegion = np_timeZoneRegion ;
    }

    @XmlElement (name = "omsName", namespace = "", required = false)
	public void setOmsName(String np_omsName)
    {
        m_omsName = np_omsName ;
    }
    
    /**
     * Builds one external entry per internal step, keeping list order. An empty list gives an
     * empty result, and the input list must not be null because the loop reads it directly.
     */
    public static List<StepStatus> mapToExternal(List<oracle.sysman.emSDK.job.model.StepStatus> intStepStatus, Locale locale) throws JobServiceFault
    {
        List<StepStatus> extStepStatuses = new ArrayList<StepStatus>() ;
        for (oracle.sysman.emSDK.job.model.StepStatus is : intStepStatus)
        {
            StepStatus extStepStatus = new StepStatus() ;
            extStepStatus.m_name         = is.getName() ;
            // The display name is the locale-specific form of the step name, while m_name keeps
            // the plain form.
            extStepStatus.m_displayName  = is.getName(locale) ;
            // Converts the SDK status into the external ExecutionStatusType.
            extStepStatus.m_status       = ExecutionStatusType.mapToExternal(is.getStatus()) ;
            extStepStatus.m_targetName   = is.getTargetName() ;
            extStepStatus.m_startTime    = is.getStartTime() ;
            extStepStatus.m_endTime      = is.getEndTime() ;
            extStepStatus.m_output       = is.getOutput() ;
            extStepStatus.m_runTime      = is.getRunTime() ;
            extStepStatus.m_timeZoneRegion = is.getTimeZoneRegion() ;
            extStepStatus.m_omsName        = is.getOmsName() ;

            extStepStatuses.add(extStepStatus) ;
        }
        return extStepStatuses ;
    }
}
