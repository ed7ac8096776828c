package oracle.sysman.emSDK.job.model;

import java.util.Date;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * A step is a unit of work in a job definition associated to an engine method.
 * The step status provides information at runtime of the state.
 * 
 */
public class StepStatus 
{
	/**
	 * Instance logger, used only to trace missing resource strings at finest level.
	 */
	private Logger m_log = Logger.getLogger(StepStatus.class);
	private   String    m_name         = null;
	private   Status    m_status       = null;
	private   String    m_targetName   = null;
	private      Date    m_startTime    = null;
	private   Date    m_endTime      = null;
	private   String    m_output       = null;
	private   long      m_runTime      = 0L;
	private   String    m_timeZoneRegion = null;
	private   String    m_omsName      = null;
	private   String  m_nlsID = null;
	private   String  m_resourceBundle = null;
	private   String  m_defaultName = null;

	/**
	 * Returns the name of the step.
	 * 
	 * @return the name of the step.
	 * 
	 */
	public String  getName() 
	{
		return m_name;
	}
	/**
	 * Resolves the display name in three tiers: the localized string from the resource bundle,
	 * then the default name, then the raw step name. The bundle is consulted only when both the
	 * NLS id and the bundle name are non-empty.
	 */
	public String  getName(Locale locale) 
	{
		String stepDispName=null;
		try{
			// A missing bundle or key is not an error here; the exception is swallowed and the
			// lookup falls through to the defaults below.
			if (!(LangUtil.isEmpty(m_nlsID)||LangUtil.isEmpty(m_resourceBundle))){
				ResourceBundle rscBndl = ResourceBundle.getBundle(m_resourceBundle,locale);
				stepDispName= rscBndl.getString(m_nlsID);
			}
		} catch(MissingResourceException mre){
			if (m_log.isFinestEnabled())
				m_log.finest("Resource String "+ m_nlsID +":"+ m_resourceBundle +" not found"); 
		}

		// An empty localized string counts as missing, so a bundle entry of "" never hides the
		// default name. If every source is empty, this returns the step name, which may be null.
		if (LangUtil.isEmpty(stepDispName)){
			if (!LangUtil.isEmpty(m_defaultName)){
				stepDispName=m_defaultName;
			}else {
				stepDispName= m_name;
			}

		}
		return stepDispName;

	}
	public void setResourceBundle(String bundle)  
	{
		m_resourceBundle=bundle;
	}
	public void setDefaultName(String defaultName)  
	{
		m_defaultName=defaultName;
	}

	public void setNLSID(String nlsID)  
	{
		m_nlsID=nlsID;
	}

	/**
	 * Returns the status of the step.
	 * 
	 * @return the status of the step.
	 * 
	 */
	public Status getStatus() 
	{
		return m_status;
	}

	/**
	 * Returns the name of the target on which the step is applied. Or null if
	 * the step is applied to the Management Repository.
	 * 
	 * @return the name of the target of the step or null if it is applied to the
	 *         Management Repository.
	 * 
	 */
	public String getTargetName() 
	{
		return m_targetName;
	}

	/**
	 * Returns the start time of the step.
	 * 
	 * @return the start time of the step.
	 * 
	 */
	public Date getStartTime() 
	{
		return m_startTime;
	}

	/**
	 * Returns the end time of the step.
	 * 
	 * @return the end time of the step.
	 * 
	 */
	public Date getEndTime() 
	{
		return m_endTime;
	}

	/**
	 * Returns the output of the step.
	 * 
	 * @return the output of the step.
	 * 
	 */
	public String getOutput() 
	{
		return m_output;
	}

	/**
	 * Returns the run time of the step.
	 * 
	 * @return the run time of the step.
	 * 
	 */
	public  long getRunTime() 
	{
		return m_runTime;
	}

	public String getTimeZoneRegion() {
		return m_timeZoneRegion;
	}

	public String getOmsName() {
		return m_omsName;
	}	

	/**
	 * Sets the name of the step.
	 * 
	 * @param name
	 *            the name of the step.
	 * 
	 */
	public void setName(String name) 
	{
		m_name = name;
	}

	/**
	 * Sets the status of the step.
	 * 
	 * @param status
	 *            the status of the step.
	 * 
	 */
	public void setStatus(Status status) 
	{
		m_status = status;
	}

	/**
	 * Sets the target name of the step.
	 * 
	 * @param targetName
	 *            the target name of the step.
	 * 
	 */
	public void setTargetName(String targetName) 
	{
		m_targetName = targetName;
	}

	/**
	 * Sets the start time of the step.
	 * 
	 * @param startTime
	 *            the start time of the step.
	 * 
	 */
	public void setStartTime(Date startTime) 
	{
		m_startTime = startTime;
	}

	/**
	 * Sets the end time of the step.
	 * 
	 * @param endTime
	 *            the end time of the step.
	 * 
	 */
	public void setEndTime(Date endTime) 
	{
		m_endTime = endTime;
	}

	/**
	 * Sets the output of the step.
	 * 
	 * @param output
	 *            the output of the step.
	 * 
	 */
	public void setOutput(String output) 
	{
		m_output = output;
	}

	/**
	 * Sets the run time of the step.
	 * 
	 * @param runTime
	 *            the run time of the step
	 * 
	 */
	public void setRunTime(long runTime) 
	{
		m_runTime = runTime;
	}

	public void setTimeZoneRegion(String timeZoneRegion) 
	{
		m_timeZoneRegion = timeZoneRegion;
	}

	public void setOmsName(String omsName) 
	{
		m_omsName = omsName;
	}

}
