package oracle.sysman.emdrep.jobs.results;

import java.io.IOException;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.results.jaxb.ExecutionT;
import oracle.sysman.emdrep.jobs.results.jaxb.IncidentListT;
import oracle.sysman.emdrep.jobs.results.jaxb.IncidentT;
import oracle.sysman.emdrep.jobs.results.jaxb.JobExecution;
import oracle.sysman.emdrep.jobs.results.jaxb.LogFileT;
import oracle.sysman.emdrep.jobs.results.jaxb.ObjectFactory;
import oracle.sysman.emdrep.jobs.results.jaxb.ObjectLogMessagesT;
import oracle.sysman.emdrep.jobs.results.jaxb.ObjectLogT;
import oracle.sysman.emdrep.jobs.results.jaxb.RemoteLogFilesT;
import oracle.sysman.emdrep.jobs.results.jaxb.StepOutputT;
import oracle.sysman.emdrep.jobs.results.jaxb.StepT;
import oracle.sysman.emdrep.jobs.results.jaxb.TargetT;
import oracle.sysman.emdrep.olog.Visibility;
import oracle.sysman.eml.jobs.JobUtil;
import oracle.sysman.resources.emdrep.jobs.convertor.JobOMSSideMsg;

/**
 * <p>
 * This class is a facade that provides methods that help in retrieving Job
 * Execution related information.
 * The execution details are maintained in objects and an XML following the
 * xsd, "JobExecStatus.xsd" can be generated.
 */
public class JobExecutionDetail 
{ 
	private static final ClassLoader CLS_LOADER = JobExecutionDetail.class.getClassLoader();
	private static final String JAXB_CTX_PATH;
	private static final String XSD_JOBEXEC;
	
	/**
	 * The JAXB context path is the package of the generated classes, and the schema is found as a
	 * resource beside them; moving JobExecution to another package moves both.
	 */
	static
	{
		JAXB_CTX_PATH = JobExecution.class.getPackage().getName();
		XSD_JOBEXEC = JAXB_CTX_PATH.replace('.', '/') + "/JobExecStatus.xsd";
	}
	
	/**
	 * Debugging and tracing
	 */
	private static final String LOGGER_NAME = JobExecutionDetail.class.getPackage().getName();
	/**
	 * Logging uses this class's package name, so its level is set together with the rest of the
	 * results package.
	 */
	private static final Logger s_log = Logger.getLogger(LOGGER_NAME);
	
	/**
	 * Built lazily by getJAXBContext and then shared by every instance; creating a JAXB context is
	 * costly and a context is thread-safe once built.
	 */
	private static JAXBContext s_jaxbContext = null;

	
	/**
	 * Database connection
	 */
	private Connection m_connection = null;

	/**
	 * Job Execution Id used to get the corresponding execution detail
	 */
	private String m_executionId = null;

	/**
	 * Literal job execution detail
	 */
	private ExecutionDetail m_execDetail = null;

	/**
	 * JAXB Object factory for creating corresponding JAXB Objects
	 */
	private ObjectFactory m_factory = null;

	/**
	 * Step execution log details for the execution id
	 */
	private StepLog[] m_stepLog = null;

	/**
	 * Maintains the step execution log object map for corresponding step name
	 */
	private Map<String, StepLog> m_stepNameStepLogMap = new HashMap<String, StepLog>();

	/**
	 * Stores execution related incident details
	 */
	private ArrayList<IncidentInfo> m_incidentList = new ArrayList<IncidentInfo>();

	/**
	 * Stores execution related remote log file locations
	 */
	private ArrayList<RemoteFileInfo> m_remoteFileList = new ArrayList<RemoteFileInfo>();

	/**
	 * Stores result from the job execution object log
	 */
	private ArrayList<ObjectLog> m_objectLogList = new ArrayList<ObjectLog>();
	
	/*
	 * The locale of the client. So that the log messages are given in the client locale.
	 */
	private Locale	  m_clientLocale = Locale.getDefault();
        
    /**
     * Constructor which instantiates a connection and an execution id.
     * <p>
     * @param conn - a valid database connection to enterprise manager repository
     * @param executionId - execution id/guid which is used to extract the Job execution
     *        details from the repository.
     * @exception IllegalArgumentException - if conn or executionId is null, or the
     *        execution details cannot be loaded.
     */
	public JobExecutionDetail(Connection conn, String executionId)
	
		throws
			IllegalArgumentException
	{
		this(conn, executionId, Locale.getDefault(), false);
	}
	
    /**
     * Constructor which instantiates a connection and an execution id.
     * The passed in locale is used for retrieving NLS'ed strings
     * <p>
     * @param conn - a valid database connection to enterprise manager repository
     * @param executionId - execution id/guid which is used to extract the Job execution
     *        details from the repository.
     *        
     * <p>
     * @param clientLocale - client locale which is used to NLS the object log messages
     *        of this Job execution
     *        
     * @exception IllegalArgumentException - if conn or executionId is null, or the
     *        execution details cannot be loaded.
     */
	public JobExecutionDetail(Connection conn, String executionId, Locale clientLocale)
	
		throws
			IllegalArgumentException
	{
		this(conn, executionId, clientLocale, false);
	}
	
    /**
     * Constructor which instantiates a connection and an execution id.
     * <p>
     * @param conn - a valid database connection to enterprise manager repository
     * @param executionId - execution id/guid which is used to extract the Job execution
     *        details from the repository.
     * 
     * @param stepsWithNoOutputError - flag passed on when loading the step logs of the
     *        execution.
     *      
     * @exception IllegalArgumentException - if conn or executionId is null, or the
     *        execution details cannot be loaded.
     */
	public JobExecutionDetail(Connection conn, String executionId,
	                          boolean stepsWithNoOutputError)
	
		throws
			IllegalArgumentException
	{
		this(conn, executionId, Locale.getDefault(), stepsWithNoOutputError);
	}
    /**
     * Constructor which instantiates a connection and an execution id.
     * The passed in locale is used for retrieving NLS'ed strings
     * <p>
     * @param conn - a valid database connection to enterprise manager repository
     * @param executionId - execution id/guid which is used to extract the Job execution
     *        details from the repository.
     *        
     * <p>
     * @param clientLocale - client locale which is used to NLS the object log messages
     *        of this Job execution; the default locale is used if null
     *        
     * @param stepsWithNoOutputError - flag passed on when loading the step logs of the
     *        execution.
     *      
     * @exception IllegalArgumentException - if conn or executionId is null, or the
     *        execution details cannot be loaded.
     */
    
    public JobExecutionDetail(Connection conn, String executionId, 
                              Locale clientLocale, boolean stepsWithNoOutputError)
    	
		throws
			IllegalArgumentException
	{
		// Both values are needed by every later query, so they are checked before any field is
		// assigned.
		if(conn == null || executionId == null)
		{
			if(s_log.isFinestEnabled()) {
				s_log.finest("JobExecutionDetail object cannot be constructed as either of connection or execution Id is null.");
			}
			
			throw new IllegalArgumentException("Either connection or execution Id is null.");
		}
		
		// A null locale falls back to the default, so later code can always resolve a message
		// bundle.
		if (clientLocale == null)
		{
		    clientLocale = Locale.getDefault();
		}

		m_connection = conn;
		m_executionId = executionId;

		m_clientLocale = clientLocale;
		// Everything is loaded eagerly here, so the getters never hit the repository for
		// execution, diagnostic or step-log rows; only step output is read later.
		try
		{
			m_factory =  getJAXBObjectFactory();

			m_execDetail = new ExecutionDetail(m_connection, m_executionId);

			m_execDetail.loadExecutionDetail();

			JobExecOutput jobExecOutput = new JobExecOutput(m_connection, m_executionId);
			// Fills the three member lists in place with user-visible diagnostics for the whole
			// execution; they are later split by step id when the XML is built.
			jobExecOutput.getDiagInfo(m_executionId, null, Visibility.USER.intValue(),
			                          m_remoteFileList, m_incidentList, m_objectLogList);
			m_stepLog = jobExecOutput.getStepLog(stepsWithNoOutputError);

			// If two steps share a name, the later one replaces the earlier one, and lookups by
			// name see only the later step.
			for (StepLog stepLog : m_stepLog)
			{
				m_stepNameStepLogMap.put(stepLog.getStepName(), stepLog);
			}

		}
		catch(Throwable t)
		{
			if(s_log.isFinestEnabled())
			{
				s_log.finest("Exception occured while getting Job Execution Details for " +
					executionId, t);
			}
			throw new IllegalArgumentException("Exception occured while collecting Job Execution related details.", t);
		}
	}

    /**
     * Double-checked lazy creation. The field is not volatile, so two threads may each build a
     * context before one is kept; either one works the same.
     */
    private static JAXBContext getJAXBContext()
    	throws
    		JAXBException
	{
		// Fast path with no lock once the context exists.
		if(s_jaxbContext != null)
		{
			return s_jaxbContext;
		}
		synchronized(JobExecutionDetail.class)
		{
			if(s_jaxbContext == null)
			{
				s_jaxbContext = JAXBContext.newInstance(JAXB_CTX_PATH, CLS_LOADER);
			}
		}
		return s_jaxbContext;
	}
    /**
     * Each instance gets its own factory whose schema location points at the schema on this
     * class's classpath.
     */
    private ObjectFactory getJAXBObjectFactory()
    {
		return new ObjectFactory()
		{
			@Override
			public Object getSchemaLocation()
				throws Exception
			{
				return CLS_LOADER.getResource(XSD_JOBEXEC);
			}
		};
	}	
    /**
     * Returns Job execution details in XML format following JobExecStatus.xsd,
     * with an option to include the output/error of every step.
     * 
     * @param showOutput whether the output/error of the steps is included
     * 
     * @param lastNChars the number of characters to read from the end of the step
     * output/error. If both output and error exist for a step, each gets half.
     * <p>
     * <b>If the value is set to 0, the default value 1048576 is used.</b>
     *  
     * @return String containing XML for Job Execution Detail
     * 
     * @exception IOException Gets thrown when there gets problems while accessing the output
     * 
     * @exception SQLException Get thrown when errors occur while doing an SQL operation
     *
     * @exception JAXBException if the XML cannot be created
     * 
     */
    public String getExecutionDetailXMLString(boolean showOutput , int lastNChars) 
	
    	throws
    		JAXBException, SQLException, IOException
	{
        // Zero means use the default budget of 1048576 characters. Negative values pass through
        // unchanged.
        if( lastNChars == 0) lastNChars = 1048576;
    	
    	JobExecution jobExecution = getExecutionDetailJAXBObject(showOutput, lastNChars);
	    
    	StringWriter out = new StringWriter();
    	JAXBContext jaxbContext = getJAXBContext();

    	Marshaller marshaller = jaxbContext.createMarshaller();

    	// Formatted output only adds indentation and line breaks; the content is the same.
    	marshaller.setProperty( Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
    	marshaller.marshal(jobExecution , out);

    	return out.toString();
    	
    }

    /**
     * Returns the Job Execution Output along with the Job Execution details as an JAXB 
     *  object
     * 
     * <p>
     * @param showOutput - whether the output/error of the steps is included
     * @param lastNChars - Maximum size to fetch in terms of number of characters
     * <P>
     * @return JAXB element of type
     * {@link oracle.sysman.emdrep.jobs.results.jaxb.JobExecution}
     * 
     * <p>
     * @exception JAXBException 
     * @exception SQLException 
     * @exception IOException 
     * @exception IllegalArgumentException if the job name is empty
     * 
     */

    public JobExecution getExecutionDetailJAXBObject(boolean showOutput , 
                                                     int lastNChars)
    
    	throws  
    		JAXBException, SQLException, IOException, IllegalArgumentException
    {
		// Logged at INFO on every call, so the requested budget shows in the logs beside the
		// default.
		s_log.log(Level.INFO, "EMCLI : JobExecutionDetail:getExecutionDetailJAXBObject " +
		                      "got request for lastNChars = " + lastNChars + ". " +
		                      "The default threshold is " + 1048576L);
  
    	JobExecution execution = m_factory.createJobExecution();	
	                                             		
    	// An empty job name means the execution detail did not resolve to a job, so no document is
    	// built. The message uses the client locale.
    	if(LangUtil.isEmpty(m_execDetail.getJobName()))
    	{
    		ResourceBundle rb = ResourceBundle.getBundle(JobOMSSideMsg.class.getName(),
    		                                             m_clientLocale);
    		throw new IllegalArgumentException(rb.getString("CLI-20051"));
    	}
    	
    	execution.setJobOwner(m_execDetail.getJobOwner());
    	execution.setStatus(m_execDetail.getExecutionStatus());
    	execution.setStartTime(m_execDetail.getTimeStamp());
    	execution.setId(m_execDetail.getExecutionID());
    	execution.setJobName(m_execDetail.getJobName());
    	execution.setStatusBucket(m_execDetail.getStatusBucket());
    	execution.setTargetList(getTargetDetailJAXBObject());
    	execution.setSteps(getExecutionStepsJAXBObject(showOutput , lastNChars));
    	// The execution log messages are set only when there are any
    	ObjectLogMessagesT execLogMessages = createExecutionLogMessages();
    	// Leaving the element unset when empty keeps an empty container out of the XML.
    	if(execLogMessages.getLog().size() > 0)
    	{
        	execution.setExecutionLogs(execLogMessages);
    	}

    	return execution;
    }
    
    // Get list of targets
    private ExecutionT.TargetListType getTargetDetailJAXBObject()
    	throws
    		JAXBException
	{
    	ExecutionT.TargetListType targets = m_factory.createExecutionTTargetListType();
    	
    	List targetList = targets.getTarget();
    	
    	List targetDetails = m_execDetail.getTargetDetails();
    	
    	// A null target list gives an empty target container, not an error.
    	if (targetDetails != null)
    	{
    		for(int i = 0 ; i < targetDetails.size() ; ++i)
    		{
    			TargetT target = m_factory.createTargetT();
    			
    			target.setName(((ExecutionDetail.TargetDetails)targetDetails.get(i)).getTargetName());
    			target.setType(((ExecutionDetail.TargetDetails)targetDetails.get(i)).getTargetType());
    			target.setHostName(((ExecutionDetail.TargetDetails)targetDetails.get(i)).getHostName());
    			
    			targetList.add(target);
    		}
    	}
    	
    	return targets;
    }
    /**
     * Retrieve the step Output/Error for a step.
     * 
     * <p>
     * @param showOutput if false, an empty list is returned
     * <p>
     * @param stepName name of the step whose step Output/Error is to be displayed
     * <p>
     * @param isOutput A boolean property. If the value of isOutput is true, the step Output is fetched, else
     * the step Error is fetched
     * <p>
     * @return
     * List of Strings representing the step Output/Error; empty if showOutput is false
     * or the step has no Output/Error
     * @exception IOException Gets thrown when there gets problems while accessing the output
     * @exception SQLException An Exception during SQL operation
     */
    public List<String> getStepOutputError(boolean showOutput , String stepName,
                                           boolean isOutput)
    	
    	throws
    		SQLException, IOException
	{
    	List<String> stepOutputError = new ArrayList<String>();
    	// Returns null when output is hidden or the step has no such stream.
    	StepOutput outputError = getStepOutputObj(showOutput, stepName, isOutput); 

    	if(outputError != null)
    	{
    		// This calls getStepOutputObj a second time, so the output is loaded from the
    		// repository twice.
    		stepOutputError = getStepOutputObj(showOutput , stepName, isOutput).readOutput();
    		
    	}
    	
    	return stepOutputError;
    }
    
    private StepOutput getStepOutputObj(boolean showOutput , String stepName,
                                              boolean isOutput)
    	
    	throws
    		SQLException, IOException
	{
    	String outputErrorId = getOutputErrorId(stepName , isOutput); 
    	StepOutput outputError = null; 
    	
		if(showOutput && (outputErrorId != null))
		{
			outputError = new StepOutput(m_connection, outputErrorId);
			outputError.loadOutput();
		}
		return outputError;
    }
    
    /**
     * The step name must be one of this execution's steps. An unknown name makes the map return
     * null and throws NullPointerException.
     */
    private String getOutputErrorId(String stepName , boolean isOutput)
	{
		String outputErrorId; 
		if(isOutput) outputErrorId = m_stepNameStepLogMap.get(stepName).getOutputID();   
        else         outputErrorId = m_stepNameStepLogMap.get(stepName).getErrorID();  
        
        return outputErrorId;
	}
    
    /**
     * Returns the step Output/Error length for a step. 
     * @param showOutput if false, 0 is returned
     * <p>
     * @param stepName name of the step whose step Output/Error is to be displayed
     * <p>
     * @param isOutput A boolean property. If the value of isOutput is true, the step Output is fetched, else
     * the step Error is fetched
     * <p>
     * @return
     * The step Output/Error length of a step specified by stepName parameter. 
     * If the step Output/Error is null, then 
     * 0 is returned.
     * @exception IOException Gets thrown when there gets problems while accessing the output
     * @exception SQLException An Exception during SQL operation
     */
    public long getStepOutputErrorLength(boolean showOutput , String stepName, 
                                         boolean isOutput)  
    	
    	throws 
    		SQLException, IOException
	{
    		
    	long stepOutputErrorLength = 0;
    
    	StepOutput outputError = getStepOutputObj(showOutput , stepName , isOutput); 
    	
    	
    	if(outputError != null)
    	{
    		stepOutputErrorLength = outputError.getOutputLength();
    	}
    	
    	return stepOutputErrorLength;
    	
	}
    
    private ExecutionT.StepsType getExecutionStepsJAXBObject(boolean showOutput , 
                                                             int lastNChars )
    	throws
    		JAXBException, SQLException, IOException
	{
    	ExecutionT.StepsType stepContainer = m_factory.createExecutionTStepsType();
    	
    	List steps = stepContainer.getStep(); // We save steps in this list 
    	
    	// The step order follows the order in which the step logs were loaded.
    	for(int i = 0; m_stepLog != null && i < m_stepLog.length; ++i)
		{
    		StepT step = m_factory.createStepT();
    		populateStepLog(step , m_stepLog[i]);
    		populateDiagInfo(step , m_stepLog[i].getStepId());
    		if (showOutput)
    		{
    			populateStepOutputError(step , m_stepLog[i] , lastNChars);
    		}
    		steps.add(step);
		}
    	
    	return stepContainer;
	}	
    
    private ObjectLogMessagesT createExecutionLogMessages()
    {
    	ObjectLogMessagesT executionLogMessages = m_factory.createObjectLogMessagesT();
    	
    	// Execution level messages are those with step id 0
    	populateObjectLogMessages(executionLogMessages,0);
    	
    	return executionLogMessages;
    }
    
    /**
     * Scans the full incident, remote-file and object-log lists for each step. The cost is steps
     * times entries, which is acceptable for the small lists of one execution.
     */
    private void populateDiagInfo(StepT step, long stepId)
	{
		IncidentListT incidentList = m_factory.createIncidentListT();
		
		for(IncidentInfo inciInfo : m_incidentList)
		{
			if(inciInfo.getStepId() == stepId)
			{
				IncidentT incident = m_factory.createIncidentT();
				incident.setId(inciInfo.getIncidentId());
				incident.setInfo(inciInfo.getIncidentInfo());
				incident.setTargetName(inciInfo.getTargetName());
				incident.setTargetType(inciInfo.getTargetType());
				
				incidentList.getIncident().add(incident);
			}
		}
		
		RemoteLogFilesT remoteLogFileList = m_factory.createRemoteLogFilesT();
		
		for(RemoteFileInfo rfi : m_remoteFileList)
		{
			if(rfi.getStepId() == stepId)
			{
				LogFileT logFile = m_factory.createLogFileT();
				logFile.setPath(rfi.getFilePath());
				logFile.setHostName(rfi.getHostName());
				logFile.setNumber(rfi.getFileNumber());
				logFile.setTargetName(rfi.getTargetName());
				
				remoteLogFileList.getLogFile().add(logFile);
			}
		}
		ObjectLogMessagesT objLogMessagesList = m_factory.createObjectLogMessagesT();
		populateObjectLogMessages(objLogMessagesList , stepId);

		// Each container is attached only if it has entries, so steps with no diagnostics have no
		// empty elements.
		if(incidentList.getIncident().size() > 0)
		{
			step.setIncidentList(incidentList);
		}
		if(remoteLogFileList.getLogFile().size() > 0)
		{
			step.setRemoteLogFiles(remoteLogFileList);
		}
		if(objLogMessagesList.getLog().size() > 0)
		{
			step.setObjectLogMessages(objLogMessagesList);
		}
	}

    private void populateObjectLogMessages(ObjectLogMessagesT oLogMsgsContainer,
                                           long stepId)
	{
		
		for(ObjectLog ol : m_objectLogList)
		{
			if(ol.getStepId() == stepId)
			{
				ObjectLogT oLog = m_factory.createObjectLogT();
				
				// Get an NLSed message
				if(m_clientLocale != null)
				{
					String nlsMessage = JobUtil.getNlsObjectLogMessage(ol, m_clientLocale);
					oLog.setMessage(nlsMessage);
				}
				else
				{
					oLog.setMessage(ol.getMessage());
				}
				oLog.setLogTimestamp(formatTimestamp(ol.getTimeStamp()));
				oLog.setExecTimezone(ol.getTimeZone());
				oLog.setLevel(ol.getLevel().getMessageType().intValue());
				
				oLogMsgsContainer.getLog().add(oLog);
			}
		}
	}
	
    /**
     * A null timestamp becomes an empty string, not an error. A new formatter is made on each call
     * because SimpleDateFormat is not thread-safe. It uses the JVM default time zone.
     */
    private String formatTimestamp(Timestamp ts)
	{
		if(ts == null)
			return "";
		// Example: noon on 5 March gives "yyyy.05.03"-style text with the year, such as 2020.03.05
		// 12:00:00.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
		return sdf.format(ts);
	}
	
    private void populateStepLog(StepT step , StepLog stepLog)
	{
		step.setCommand(stepLog.getCommand());
		step.setStatus(stepLog.getNStatus());
		step.setName(stepLog.getStepName());
		step.setStartTime(formatTimestamp(stepLog.getStartDate()));
		step.setEndTime(formatTimestamp(stepLog.getEndDate()));
		step.setTimezoneRegion(stepLog.getRegion());
		step.setStepId(String.valueOf(stepLog.getStepId()));
		step.setStepType(stepLog.getNStepType());
		step.setJobType(stepLog.getJobType());
		
		// NLS Support
		step.setStepNlsId(stepLog.getStepNlsid());
		step.setStepDefaultName(stepLog.getStepDefault());
		
		step.setTarget(stepLog.getTargetsStr());
	}
	
    private void populateStepOutputError(StepT step, StepLog stepLog, int lastNChars)
    	throws
    		JAXBException, SQLException, IOException
	{
		StepOutputT stepOutput = m_factory.createStepOutputT();
		/* We need the output and error separately in the XML. Hence get the
		 * output and error id from the step log and load the output and 
		 * error buffers 
		 */
		
		String outputId = stepLog.getOutputID();
		String errorId = stepLog.getErrorID();
		StepOutput output = null;
		StepOutput error = null;

		// Split the character budget between output and error
		if((outputId != null) && (errorId != null))
		{
			lastNChars = ( lastNChars / 2 ); 
		}

		if(outputId != null)
		{
			output = new StepOutput(m_connection, outputId);
			output.loadOutput();
			String strOutput = output.readFromEnd(lastNChars);
			stepOutput.setOutput(strOutput);
		}

		if(errorId != null)
		{
			error = new StepOutput(m_connection, errorId);
			error.loadOutput();
			String strError = error.readFromEnd(lastNChars);
			stepOutput.setError(strError);
		}
		
		// The output element is attached even when both ids are null, so it may be empty.
		step.setStepOutput(stepOutput);
	}
}
