package oracle.sysman.emSDK.swb;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.dfw.common.DiagnosticsCategory;
import oracle.dfw.dump.DiagnosticDump;
import oracle.dfw.dump.DumpContext;
import oracle.dfw.dump.DumpExecutionException;
import oracle.dfw.dump.DumpResult;
import oracle.dfw.dump.DumpWriter;
import oracle.dfw.dump.DumpWriterException;
import oracle.sysman.emSDK.diag.EMDiag;
import oracle.sysman.emSDK.diag.EMDiagFactory;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.swb.console.SwbUtil;
import oracle.sysman.eml.swb.framework.SwbLogMsg;

/**
 * Checked exception for Support Workbench operations. Carries an error code, log message settings,
 * an incident flag and internal ADR details (facility, code, error and trace stacks).
 */
public class DiagException extends Exception
{
	private static Logger s_logger = Logger.getLogger(DiagException.class, SwbLogMsg.class.getName());

	private static final String MODULE_NAME = "oracle.sysman.swb";

	/**
	 * Stays UNKNOWN for exceptions built with the message-and-cause constructor.
	 */
	private DiagErrCode m_errorCode = DiagErrCode.UNKNOWN;

	// Fields for logging
	private String m_logMsgId; // default log message id
	private Object[] m_logMsgArgs;
	/**
	 * OFF by default, so log() on a non-incident exception writes nothing until setLogMsg or
	 * setLogLevel sets a level.
	 */
	private Level m_logLevel = Level.OFF;

	// Flag indicating whether this exception represents incident or not
	private boolean m_isIncident = false;

	// Fields representing internal error (from ADR code)
	// These are collected at lower levels of code
	private String m_errorFacility;
	private String m_message;
	private String m_errorStack;
	private String m_traceStack;
	private int m_code = 0;

	/**
	 * Constructor
	 * 
	 * @param message
	 * @param cause
	 */
	public DiagException(String message, Throwable cause)
	{
		super(message, cause);
	}

	/**
	 * Constructor.
	 * 
	 * @param errcode
	 *            error code
	 */
	@Deprecated
	public DiagException(DiagErrCode errcode)
	{
		super(errcode.toString());
		m_errorCode = errcode;
	}

	/**
	 * Constructor.
	 * 
	 * @param errcode
	 *            error code
	 * @param exception
	 *            exception
	 */
	@Deprecated
	public DiagException(DiagErrCode errcode, Exception exception)
	{
		super(errcode.toString(), exception);
		m_errorCode = errcode;
	}

	/**
	 * Constructor.
	 * 
	 * @param errcode
	 *            error code
	 * @param details
	 *            message details
	 */

	@Deprecated
	public DiagException(DiagErrCode errcode, String details)
	{
		// Message becomes "<code text> : <details>", while m_message keeps only the details for
		// getInternalMsg.
		super(errcode.toString() + " : " + details);
		m_errorCode = errcode;
		m_message = details;
	}

	/**
	 * Constructor.
	 * 
	 * @param errcode
	 *            error code
	 * @param details
	 *            message details
	 * @param exception
	 *            exception
	 */
	@Deprecated
	public DiagException(DiagErrCode errcode, String details,
			Exception exception)
	{
		super(errcode.toString() + " : " + details, exception);
		m_errorCode = errcode;
		m_message = details;
	}

	/**
	 * Constructor.
	 * 
	 * @param errcode
	 *            error code
	 */
	@Deprecated
	public DiagException(DiagErrCode errcode, String facility, int code,
			String message, String stack)
	{
		// Message example: facility "ORA", code 600, message "x" gives "<code text> : ORA-600 x".
		super(errcode.toString() + " : " + facility + "-" + code + " "
				+ message);
		m_errorCode = errcode;
		m_code = code;
		m_message = message;
		m_errorFacility = facility;
		m_errorStack = stack;
	}

	/**
	 * Get the error code
	 * 
	 * @return Returns the code
	 */
	@Deprecated
	public DiagErrCode getErrorCode()
	{
		return m_errorCode;
	}

	/**
	 * Get detail message for the error.
	 * <p>
	 * So far there are two kinds of exceptions used as internal, an exception from ADR or Automated support ,e.g.
	 * ErrorCodeException, or generic java exception. Accordingly internal message is constructed to contain details as
	 * follows.
	 * 
	 * <blockquote>
	 * 
	 * <pre>
	 * if (internal exception is from ADR code via error code exception) {
	 * 	FACILITY-#####:
	 * 	  error message
	 * } else {
	 * 	error message
	 * }
	 * </pre>
	 * 
	 * </blockquote>
	 * <p>
	 * 
	 * @return Returns the message
	 */
	@Deprecated
	public String getInternalDetailMsg()
	{
		return this.getMessage();
	}

	/**
	 * Logs this exception with associated log message/ arguments/ log level
	 */
	public void log()
	{
		// Log ADR/ automated support stacks into Middleware logging
		if (m_errorStack != null)
		{
			s_logger.info("EM-03958", new Object[] { m_errorStack });
		}
		if (m_traceStack != null)
		{
			s_logger.info("EM-03959", new Object[] { m_traceStack });
		}

		if (isIncident())
		{
			// Log exception stack, error/ track stacks through incident creation
			EMDiagFactory diagFactory = EMDiagFactory.getInstance("EMOMS");
			// The component name is "<facility>-<code>", or empty when no facility was set.
			String componentName = m_errorFacility != null ? m_errorFacility
					+ "-" + m_code : "";
			EMDiag diag = diagFactory.getEMDiagObject(MODULE_NAME,
					SwbLogMsg.class.getName(), componentName);
			List<DiagnosticDump> dumpList = null;
			// A stack dump is attached only when at least one stack exists; otherwise the dump
			// list stays null.
			if (m_errorStack != null || m_traceStack != null)
			{
				dumpList = new ArrayList<DiagnosticDump>(1);
				dumpList.add(new AdrStackDump(m_errorStack, m_traceStack));
			}
			diag.captureDiagData(this.getLogMsgId(), this.getLogMsgArgs(),
					this, dumpList, null);
		}
		else
		{
			s_logger.log(this.getLogLevel(), this.getLogMsgId(),
					this.getLogMsgArgs(), this);
		}
	} /* void log() */

	/**
	 * Logs this exception with associated log message/ arguments at FINE level.
	 */
	public void logFine()
	{

		ResourceBundle resourceBundle = ResourceBundle
				.getBundle(SwbLogMsg.class.getName(), Locale.ENGLISH);
		String message = this.getMessage();
		String msgId = this.getLogMsgId();
		if (msgId != null)
		{
			message = resourceBundle.getString(this.getLogMsgId());
			message = MessageFormat.format(message, this.getLogMsgArgs());
		}
		s_logger.fine(message, this);

		// Log ADR/ automated support stacks into Middleware logging
		if (!SwbUtil.isEmpty(m_errorStack))
		{
			message = resourceBundle.getString("EM-03958");
			message = MessageFormat.format(message, m_errorStack);
			s_logger.fine(message);
		}
		if (!SwbUtil.isEmpty(m_traceStack))
		{
			message = resourceBundle.getString("EM-03959");
			message = MessageFormat.format(message, m_traceStack);
			s_logger.fine(message);
		}

	} /* void logFine() */

	/**
	 * 
	 * @param logMsgId
	 * @param logLevel
	 * @param logMsgArgs
	 */
	void setLogMsg(String logMsgId, Level logLevel, Object... logMsgArgs)
	{
		this.setLogMsgId(logMsgId);
		this.setLogLevel(logLevel);
		this.setLogMsgArgs(logMsgArgs);
	} /* void setLogMsg(String logMsgId, Level logLevel, Object... logMsgArgs) */

	/**
	 * 
	 * @return String
	 */
	public String getLogMsgId()
	{
		return m_logMsgId;
	} /* String getLogMsgId() */

	/**
	 * 
	 * @param logMsgId
	 */
	void setLogMsgId(String logMsgId)
	{
		m_logMsgId = logMsgId;
	} /* void setLogMsgId(String logMsgId) */

	/**
	 * 
	 * @return Object[]
	 */
	public Object[] getLogMsgArgs()
	{
		return m_logMsgArgs;
	} /* Object[] getLogMsgArgs() */

	/**
	 * 
	 * @param msgArgs
	 */
	void setLogMsgArgs(Object... msgArgs)
	{
		m_logMsgArgs = msgArgs;
	} /* void setLogMsgArgs(Object... msgArgs) */

	/**
	 * 
	 * @return Level
	 */
	public Level getLogLevel()
	{
		return m_logLevel;
	} /* Level getLogLevel() */

	/**
	 * 
	 * @param logLevel
	 */
	void setLogLevel(Level logLevel)
	{
		m_logLevel = logLevel;
	} /* void setLogLevel(Level logLevel) */

	/**
	 * Conveniently mark this exception as incident (for which ADR incident is also logged)
	 */
	void markAsIncident()
	{
		m_isIncident = true;
	} /* void markAsIncident() */

	/**
	 * 
	 * @return boolean
	 */
	public boolean isIncident()
	{
		return m_isIncident;
	} /* boolean isIncident() */

	/**
	 * 
	 * @return String
	 */
	String getErrorFacility()
	{
		return m_errorFacility;
	} /* String getErrorFacility() */

	/**
	 * 
	 * @param facility
	 */
	void setErrorFacility(String facility)
	{
		m_errorFacility = facility;
	} /* void setErrorFacility(String facility) */

	/**
	 * @return The error code
	 */
	int getCode()
	{
		return m_code;
	} /* int getCode() */

	/**
	 * 
	 * @param code
	 */
	public void setErrorCode(int code)
	{
		m_code = code;
	} /* void setErrorCode(int code) */

	/**
	 * 
	 * @return String
	 */
	public String getErrorStack()
	{
		return m_errorStack;
	} /* String getErrorStack() */

	/**
	 * 
	 * @param errorStack
	 */
	void setErrorStack(String errorStack)
	{
		m_errorStack = errorStack;
	} /* void setErrorStack(String errorStack) */

	/**
	 * 
	 * @return String
	 */
	public String getTraceStack()
	{
		return m_traceStack;
	} /* String getTraceStack() */

	/**
	 * 
	 * @param traceStack
	 */
	void setTraceStack(String traceStack)
	{
		m_traceStack = traceStack;
	} /* void setTraceStack(String traceStack) */

	//
	// Keeping un-conventional getter names for old ones
	//

	@Deprecated
	public String getInternalFacility()
	{
		return m_errorFacility;
	} /* String getInternalFacility() {{ */

	@Deprecated
	public int getInternalCode()
	{
		return m_code;
	} /* int getInternalCode() {{ */

	@Deprecated
	public String getInternalStack()
	{
		return m_errorStack;
	} /* String getInternalStack() {{ */

	@Deprecated
	public String getInternalMsg()
	{
		return m_message;
	} /* String getInternalMsg() {{ */

	/**
	 * Dumps ADR error and trace stacks into an incident.
	 */
	private class AdrStackDump implements DiagnosticDump
	{
		private String m_errorStack;
		private String m_traceStack;

		/**
		 * 
		 * @param errorStack
		 * @param traceStack
		 */
		private AdrStackDump(String errorStack, String traceStack)
		{
			m_errorStack = errorStack;
			m_traceStack = traceStack;
		} /* private AdrStackDump(String errorStack, String traceStack) */

		/**
		 * @see oracle.dfw.dump.DiagnosticDump#getOwner()
		 */
		public String getOwner()
		{
			return "SWB";
		} /* String getOwner() */

		/**
		 * @see oracle.dfw.dump.DiagnosticDump#getName()
		 */
		public String getName()
		{
			return "AdrStackDump";
		} /* String getName() */

		/**
		 * @see oracle.dfw.dump.DiagnosticDump#getDumpCategories()
		 */
		public EnumSet<DiagnosticsCategory> getDumpCategories()
		{
			return EnumSet.of(DiagnosticsCategory.LOGGING);
		} /* EnumSet<DiagnosticsCategory> getDumpCategories() */

		/**
		 * @see oracle.dfw.dump.DiagnosticDump#getDumpDescription()
		 */
		public String getDumpDescription()
		{
			return "Dump ADR error & trace stacks";
		} /* String getDumpDescription() */

		/**
		 * Dump ADR/ automated support stacks into incident
		 * 
		 * @see oracle.dfw.dump.DiagnosticDump#executeDump(oracle.dfw.dump.DumpContext)
		 */
		public DumpResult executeDump(DumpContext context)
				throws DumpExecutionException, DumpWriterException
		{
			DumpWriter dumpWriter = new DumpWriter(context);
			if (m_errorStack != null)
			{
				dumpWriter.dumpln("ADR error stack:\n");
				dumpWriter.dumpln(m_errorStack);
			}
			if (m_traceStack != null)
			{
				dumpWriter.dumpln("adrviewer.pl trace stack:\n");
				dumpWriter.dumpln(m_traceStack);
			}
			return dumpWriter.getDumpResult();
		} /* DumpResult executeDump(DumpContext context) */

	} /* class AdrStackDump extends DiagnosticDump */

} /* public class DiagException extends Exception */
