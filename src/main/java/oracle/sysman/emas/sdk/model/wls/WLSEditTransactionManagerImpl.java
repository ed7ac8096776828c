package oracle.sysman.emas.sdk.model.wls;

import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import weblogic.management.mbeanservers.edit.EditTimedOutException;
import weblogic.management.mbeanservers.edit.NotEditorException;

/**
 * This class implements the {@link EditTransactionManager} interface for WebLogic Server.
 *
 * To get an instance of this class, call the {@link WLSEditTransactionManagerImpl#getInstance(MBeanServerConnection conn)}.
 */
public class WLSEditTransactionManagerImpl implements EditTransactionManager
{

	private static LoggerWrapper s_log = LoggerWrapper.getLogger(WLSEditTransactionManagerImpl.class);
	/**
	 * The starting edit timeout when running start edit
	 */
	public static final int START_EDIT_TIMEOUT = 10000;

	/**
	 * The edit session expiration timeout - This parameter is used to specify the amount of time (milliseconds) to wait before
	 * discarding changes made during the current edit session.
	 */
	public static final int EDIT_SESSION_EXPIRATION_TIMEOUT = 300000;

	/**
	 * The activation timeout
	 */
	public static final int ACTIVATION_TIMEOUT = 300000;

	/**
	 * Error type for "other" errors.
	 */
	public static final int ERROR_OTHER = 1;

	/**
	 * Error type for the case there is an error starting an edit.
	 */
	public static final int ERROR_CANNOT_START_EDIT = 1;

	/**
	 * Error type for the case there is an error activating the changes.
	 */
	public static final int ERROR_ACTIVATION_ERROR = 2;

	/**
	 * Error type for the case there is an error saving the changes.
	 */
	public static final int ERROR_SAVE_ERROR = 3;

	/**
	 * Error type for the case there was a timeout error starting the edit.
	 */
	public static final int ERROR_CANNOT_START_EDIT_TIMEOUT = 4;

	/**
	 * Error type for the case there is no open WLS editor session.
	 */
	public static final int ERROR_ACTIVATION_ERROR_NO_EDITOR = 5;

	/**
	 * The MBeanServer connection
	 */
	private MBeanServerConnection _conn;

	/**
	 * The current Activation Task
	 */
	private ObjectName _activationTask;

	/**
	 * Simply static method to instantiate a EditTransactionManager
	 * @return EditTransactionManager
	 */
	public static EditTransactionManager getInstance(MBeanServerConnection conn)
	{
		// Each call makes a new manager, so the activation task is not shared between instances.
		return new WLSEditTransactionManagerImpl(conn);
	}

	/**
	 * Creates a manager for the given connection
	 * @param conn
	 */
	public WLSEditTransactionManagerImpl(MBeanServerConnection conn)
	{
		_conn = conn;
	}

	/**
	 * Saves the changes
	 * @see EditTransactionManager#saveChanges()
	 */
	@Override
	public void saveChanges() throws Exception
	{
		try
		{
			WLSUtils.save(_conn);
		}
		catch (MBeanException e)
		{
			// When the server wraps its own error, that error is rethrown with a save error type
			// so callers can tell which step failed.
			Exception targetException = e.getTargetException();
			if (targetException != null)
			{
				throw new MBeanTargetException(targetException, ERROR_SAVE_ERROR);
			}
			throw e;
		}
		catch(Exception e)
		{
			// Any other exception passes through unchanged.
			throw e;
		}

	}

	/**
	 * Return the current activation task
	 * @return _activationTask The activation task of the last {@link #commitTransaction()} call,
	 * or null if {@link #commitTransaction()} has not been called yet.
	 */
	public ObjectName getActivationTask()
	{
		return _activationTask;
	}

	/**
	 * Starts a new edit session
	 * @see EditTransactionManager#beginTransaction()
	 */
	@Override
	public void beginTransaction() throws Exception
	{
		try
		{
			// The final argument and the two timeouts are passed straight to WLSUtils.startEdit.
			// That means 10 seconds to obtain the edit lock, and 300 seconds before the session's
			// unsaved changes are discarded.
			WLSUtils.startEdit(_conn, START_EDIT_TIMEOUT, EDIT_SESSION_EXPIRATION_TIMEOUT, true);
		}
		catch (MBeanException e)
		{
			Exception targetException = e.getTargetException();
			// With no wrapped cause there is nothing to classify, so the original MBeanException
			// is thrown.
			if (targetException == null)
			{
				throw e;
			}
			// A timeout keeps its own error type so callers can retry; every other wrapped cause
			// is reported as a failed start.
			if (targetException instanceof EditTimedOutException)
			{
				throw new MBeanTargetException(targetException, ERROR_CANNOT_START_EDIT_TIMEOUT);
			}
			else if (targetException instanceof NotEditorException)
			{
				throw new MBeanTargetException(targetException, ERROR_CANNOT_START_EDIT);
			}
			else
			{
				throw new MBeanTargetException(targetException, ERROR_CANNOT_START_EDIT);
			}
		}
		catch(Exception e)
		{
			throw e;
		}
	}

	/**
	 * Activates the current changes and checks the state of the activation task
	 * @see EditTransactionManager#commitTransaction()
	 */
	@Override
	public void commitTransaction() throws Exception
	{
		try
		{
			// The task is stored before its state is read, so getActivationTask returns it even
			// when activation then fails.
			_activationTask = WLSUtils.activate(_conn, ACTIVATION_TIMEOUT);

			// read the state of the activation task
			Integer status = (Integer) _conn.getAttribute(_activationTask, "State");

			if (s_log.isDebugEnabled())
			{
				s_log.debug("================= _activationTask = " + _activationTask);
				s_log.debug("================= _activationTask timeout = " + ACTIVATION_TIMEOUT);
				s_log.debug("================= _activationTask status = " + status);
			}
			// 4 is the completed state of the activation task
			if (status == null || status.intValue() != 4)
			{
				// The task's Error attribute may be a Throwable, CompositeData, another object or
				// null; each case is logged differently below.
				Object error = _conn.getAttribute(_activationTask, "Error");
				s_log.warn("Activation is not complete successfully with status : " + status);
				if (error != null && Throwable.class.isAssignableFrom(error.getClass()))
				{
					s_log.warn("Exception recevied while activating the changes", (Throwable)error);
				}
				else if (error != null)
				{
					s_log.warn("Error occured while activating the changes: " + error);
				}
				// The exception is built first with the default message, so it can still be thrown
				// if parsing the CompositeData fails.
				MBeanTargetException mte = new MBeanTargetException(error, ERROR_ACTIVATION_ERROR);
				// Errors that cross the connection as open data have no usable getMessage, so a
				// message is built from the ClassName, Message and StackTrace items, in that order
				// of preference.
				if (error != null && javax.management.openmbean.CompositeData.class.isAssignableFrom(error.getClass()))
				{
					try
					{
						Object classNameValue = ((javax.management.openmbean.CompositeData)error).get("ClassName");
						Object messageValue = ((javax.management.openmbean.CompositeData)error).get("Message");
						Object stackTraceValue = ((javax.management.openmbean.CompositeData)error).get("StackTrace");
						String className = (classNameValue == null ? "" : classNameValue.toString());
						String message = (messageValue == null ? "" : messageValue.toString());
						String stackTrace = (stackTraceValue == null ? "" : stackTraceValue.toString());
						if (message != null && message.trim().length() > 0)
						{
							mte.setMessage (message);
						}
						else if (stackTrace != null && stackTrace.trim().length() > 0)
						{
							// Takes the innermost cause. Adding 10 skips the 10 characters of
							// "Caused by:". For "...Caused by: X: bad at weblogic.Y", the text
							// kept is " X: bad ".
							int ind = stackTrace.lastIndexOf("Caused by:");
							if (ind != -1)
							{
								String s1 = stackTrace.substring(ind + 10);
								// Cuts off the WebLogic stack frames so that only the cause text
								// remains.
								int ind1 = s1.indexOf("at weblogic.");
								if (ind1 != -1)
								{s1 = s1.substring(0, ind1);}
								message = s1;
								mte.setMessage (message);
							}
							else
							{
								mte.setMessage (stackTrace);
							}
						}
						else
						{
							mte.setMessage (className);
						}

					}
					catch (Throwable t)
					{
						s_log.warn("Exception recevied while parsing the error objects. Ignored anyway.", t);
					}
				}
				throw mte;
			}
		}
		catch (MBeanException e)
		{
			s_log.error("Exception recevied while activating the changes.", e);
			Exception targetException = e.getTargetException();
			if (targetException == null)
			{
				throw e;
			}
			// Activating without an open edit session gets its own type, so callers can tell it
			// apart from a failed activation.
			if (targetException instanceof NotEditorException)
			{
				throw new MBeanTargetException(targetException, ERROR_ACTIVATION_ERROR_NO_EDITOR);
			}
			throw new MBeanTargetException(targetException, ERROR_ACTIVATION_ERROR);
		}
		catch (Exception e)
		{
			s_log.error("Exception recevied in commitTransaction", e);
			throw e;
		}
	}

	/**
	 * Removes all pending changes in the current edit session and stops the editor.
	 * @see EditTransactionManager#rollbackTransaction()
	 */
	@Override
	public void rollbackTransaction() throws Exception
	{
		// Holds the undo failure so that stopEdit is still attempted; the undo failure is thrown
		// only after the editor has stopped.
		Exception resultException = null;
		//rollback the changes anyway
		try
		{
			WLSUtils.undoAll(_conn);
		}
		catch (MBeanException e)
		{
			e.getTargetException();
			resultException = e;
			s_log.error("Exception recevied while undoing th changes. Proceed to stopEditor anyway", e);
		}
		catch (Exception ex)
		{
			resultException = ex;
			s_log.error("Exception recevied while undoing th changes. Proceed to stopEditor anyway", ex);
		}
		//stopEdit now
		try
		{
			// When stopEdit fails, its exception is thrown in place of any saved undo failure,
			// which is then only logged.
			WLSUtils.stopEdit(_conn);
		}
		catch(MBeanException e)
		{
			s_log.error("Exception recevied in rollbackTransaction.stopEdit", e);
			throw e;
		}
		catch(Exception e)
		{
			s_log.error("Exception recevied in rollbackTransaction.stopEdit", e);
			throw e;
		}
		if (resultException != null)
		{
			s_log.warn("Editor stopped successfully. Throwing exception received from rollback");
			throw resultException;
		}
	}


	/**
	 * Exception thrown for errors reported by the WebLogic Server editor.
	 *
	 * <br> The error object and the errorType are available separately, making it easier to identify the error.
	 */
	public static class MBeanTargetException extends oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.MBeanTargetException
	{
		/**
		 * Defaults to ERROR_OTHER, but every constructor overwrites it with the given type.
		 */
		private int _errorType = ERROR_OTHER;
		private Object _errorObject = null;
		private String _message;
		
		/**
		 * Create an Exception
		 * @param cause The root exception that caused this. Could contain the root Exception that is causing or could be <code>null</code>.
		 * @param errorType The error type describing the root exception.
		 * @param message The message to report, or <code>null</code> to use the default one.
		 */
		public MBeanTargetException(Object cause, int errorType, String message)
		{
			// Only a Throwable can become the cause; any other error object is kept solely in
			// _errorObject.
			if (cause != null && java.lang.Throwable.class.isAssignableFrom(cause.getClass()))
			{
				initCause((Throwable)cause);
			}
			_errorObject = cause;
			_errorType = errorType;
			_message = message;
		}
		public MBeanTargetException(Object cause, int errorType)
		{
			this(cause, errorType, null);
		}
		public MBeanTargetException(int errorType)
		{
			this(null, errorType);
		}
		public int getErrorType()
		{
			return _errorType;
		}
		public Object getErrorObject()
		{
			return _errorObject;
		}
		@Override
		public String getMessage()
		{
			// A null message falls back to the Throwable message, which is null unless initCause
			// set a cause.
			return (_message == null ? super.getMessage() : _message);
		}
		public void setMessage(String data)
		{
			_message = data;
		}
	}
}
