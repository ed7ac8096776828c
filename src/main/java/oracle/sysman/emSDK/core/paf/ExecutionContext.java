package oracle.sysman.emSDK.core.paf;

import java.util.logging.Level;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.job.CommandManager;

/**
 * <p>Represents the interface that provides Procedure Engine APIs to PAF clients who
 * extend the {@link Function} interface and {@link ProcedureListener} interface.
 */
@Deprecated
@DeprecatedSince("12.1.0.1.0")
public interface ExecutionContext extends PAFContext {

	/**
	 * @return the {@link Procedure} that is currently executing.
	 */
	 public Procedure getCurrentProcedure ();


	
	/**
	 * @return the {@link Step} that is currently executing.
	 */
	 public Step getCurrentStep () ;

	
	/**
	 * @return the {@link Target} that is being executed as part of the current step.
	 */
	 public Target getCurrentTarget () ;

	
	/**
	 * @return the current procedure's {@link RuntimeData}.
	 */
	 public RuntimeData getRuntimeData () ;

	
	/**
	 * @return the instance's GUID.
	 */
	 public String getInstanceGUID () ;

	
	/**
	 * <p>Writes the message to the runtime log, mainly used for debugging purpose. This
	 * method provides a convenient mechanism to log messages to the OMS log file.
	 * Logging can be enabled/disabled at both global and a step levels. The OMS log
	 * file is typically located in /log/target/svc_pf/recent.log file. Based on severity
	 * level, an extension author can use one among various relevant levels from {@link
	 * Level Level}.
	 *
	 * @param severity The severity level of the message to be written
	 * @param message The message to be written to log file
 	 */
	 public void log (Level severity, String message) ;

	
	/**
	 * <p>Writes the message and associated throwable to the log, mainly used for
	 * debugging purpose. This method provides a convenient mechanism to log messages to
	 * the OMS log file. Logging can be enabled/disabled at both global and a step
	 * levels. OMS log file is typically located in log/target/svc_pf/recent.log file.
	 * Based on severity level, an extension author can use one among various relevant
	 * levels from {@link Level Levels}.
	 *
	 * @param severity The severity level of the message to be written to the log
	 * @param message The message associated with the throwable error
	 * @param thrw The throwable error to be logged
	 */
	 public void log (Level severity, String message, Throwable thrw) ;

	
	/**
	 * @return the {@link CommandManager} to be used for job execution by the
	 * procedure. The {@link CommandManager} that has been returned provides a handler
	 * to execute commands on the selected targets. It extends the APIs provided by the
	 * job scheduler API.
	 */
	 public CommandManager getCommandManager () ;

	
	/**
	* <p>Determines whether the job executing is a retry of a previous execution
	* attempt, which happens when the agent starts up. For non-Java Agent platforms
	* such as OS/390 and MVS, this always returns false, since the agent does not
	* start up once a job has been set up on those targets.
	* @return true if the executing job is a retry, false otherwise
	*/
	 public boolean isJobExecRetry () ;

	
	/**
	 * <p>Writes the message to the job output. Now that the logToJobOutput with
	 * extension procedures is available, bear in mind that the target job output is
	 * not in HTML format. The generated job output is mostly shown as preformatted
	 * output. Ensure that the text does not contain any HTML as the framework can
	 * display the job output as is instead of an interpreting it as an HTML document.
	 *
	 * @param message The message that has to be logged.
     *
	 * @throws PAFException when there are issues with writing the message to the job output
	 */
	 public void logToJobOutput(String message) throws PAFException ;



}
