package oracle.sysman.emdrep.schemamanager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.sysman.emdrep.schemamanager.EMSchemaManager.Action;
import oracle.sysman.emdrep.schemamanager.EMSchemaManager.Status;

/**
 * EMRCURunner class is a wrapper of the rcu which helps EMRepository Create and Drop schemas
 * by running the action passed to it.
 **/
public class EMRCURunner extends Thread implements IActionContext{
    /**
     * Thread is Serializable, so this class carries its own serial id.
     */
    private static final long serialVersionUID = 282006L;
  
  /**
   * Listener for updating status in real time
   */
  private List<IEMSchemaStatusListener> listeners	= null;
  /**
   * parameters for action
   */
  private Map<Object, Object> params = null;
  /**
   * Action code
   */
  private Action action_code;

  /**
   * schema action to perform
   */
  private SchemaAction schemaAction = null;
   
  /**
   * current_status
   */
  private volatile Status current_status = Status.NOT_STARTED;
  
  /**
   * status messages
   */
  private List<String> statusMessages = null;
  
  /*
   * Current EMSchema Logger
   */
  private EMSchemaLogger logger = null;
  
  /**
   * Runtime error
   */
  private Throwable runtimeThrowable	= null;
  
  /**
   * Constructor method for EM RCU Runner
   * @param id  the id assigned to this when it is created.
   * @param action specifies what action is running
   * @param parameters the parameters for the action
   */
  public EMRCURunner(String id, Action action, Map<Object, Object> parameters) throws ConnectionException
  {
	  // The thread name serves as the process id returned by getProcessId.
	  super(id);
	  listeners = new ArrayList<IEMSchemaStatusListener>();
	  this.params = parameters;
	  action_code = action;
	  // May yield null; run then reports a failure instead of performing anything.
	  schemaAction = SchemaAction.getSchemaAction(action, params);
	  statusMessages = new CopyOnWriteArrayList<String>();
	  // Listeners cannot exist yet, so this status is only recorded in the message list.
	  reportStatus(Status.INITIALIZATION, "Initializing the EM RCU Runner", false);
  }
  
  /**
   * Assign logger.
   * 
   * @param mlogger The logger.
   */
  public void setLogger(EMSchemaLogger mlogger) {
    this.logger = mlogger;
  }

  public EMSchemaLogger getLogger() {
    return this.logger;
  }
  
  /**
   * Main function of the class
   * runs the RCU with the parameters specified in the constructor
   */  
  @Override
  public void run()
  {
	// Status order is RUNNING, then COMPLETED or FAILURE; a failed validation skips the action
	// entirely.
	if (schemaAction != null)
	{
		
		if ( logger != null) {
	      schemaAction.setLogger(logger);
	    }
		
		if(this.passValidation() == null)
		{
			reportStatus(Status.RUNNING, "Running the Schema Action", false);
			try {
			    schemaAction.perform();
			} catch (Throwable thr) {
				this.runtimeThrowable	= thr;
				reportStatus(Status.FAILURE, "Runtime Exception thrown:" + thr.getMessage(), true);
			}
			// Checking for success action
			if (schemaAction.isSuccessful())
			{
			  // Only CREATE needs the password step; modifyUserPassword here always returns true.
			  if(action_code == Action.CREATE) {
				// Modify User password is required only in case of Create-Repository
				if (modifyUserPassword())
				{
					reportStatus(Status.COMPLETED, "Schema Action Completed Successfully", false);
				} else {
					reportStatus(Status.FAILURE, "Modify User Password Error", true);
				}
			  }else{
				  reportStatus(Status.COMPLETED, "Schema Action Completed Successfully", false);
			  }
			} else{
			  reportStatus(Status.FAILURE, "Schema Action Failed", true);
			}
		} else{
		  reportStatus(Status.FAILURE, "Failed Parameter Validation", true);
		}
	}else{
	  reportStatus(Status.FAILURE,"Null Schema Action: [action_code=" +  action_code + "]", true);
	}
  }

  
  /**
   * Gets the process id of this thread, which is the thread name.
   * 
   * @return Process Id
   */
  public String getProcessId()
  {
    return(this.getName());
  }

  /**
   * Gets the exception that occured during running the action.
   * 
   * @return The exception if there was one, otherwise, null.
   */
  public Throwable getException() {
    // The action's own exception takes precedence over one caught in run.
    Throwable thr = null;

    if (schemaAction != null) {
      thr = schemaAction.getException();
    }
    if (thr == null && runtimeThrowable != null) {
      thr = runtimeThrowable;
    }
    return(thr);
  }
  
  /**
   * gets a list of all the errors that occured
   * @return the error list of the schema action, or null if there is none
   */
  public List<String> getErrorList() {
    if (schemaAction != null) {
      return(schemaAction.getErrorList());
    }
    return(null);
    
  }
  
  /**
   * Register a listener.
   * 
   * @param listener The listener.
   */
  public void registerListener(IEMSchemaStatusListener listener)
  {
    // Listeners registered after reporting has started miss earlier statuses; they are also
    // forwarded to the schema action.
    synchronized(listeners)
    {
      this.listeners.add(listener);
      if (schemaAction != null)
      {
	    schemaAction.registerListener(listener);
      }
    }
  }
 
  /**
   * Pass all the validation tests
   * @return the validation error, or null if validation passed
   */
  public Throwable passValidation()
  {
    // A null action passes validation here; run checks for null separately first.
    if(schemaAction == null)
	{
    	return(null);
	}
	else
	{
		return(schemaAction.validate());
	}
  }
  
  /**
   * Modify User Password
   */
  protected boolean modifyUserPassword()
  {
    return (true);
  }
  
  /**
   * Status and message are recorded and logged even with no listeners, and each message is
   * logged once regardless of how many listeners are registered.
   */
  protected void reportStatus(Status status, String message, boolean isError)
  {
    current_status = status;
    statusMessages.add(message);
    synchronized(listeners)
    {
	  for(IEMSchemaStatusListener listener: listeners)
	  {
		if (isError)
		{
		    listener.errorReported(status, message);
		}else{
		    listener.statusReported(status, message);
		}
	  }
    }
	if (isError)
	{
	    if (logger != null) {
		    logger.error(message);
		    if (getException() != null) {
		      // Wraps the exception only to reuse the RCU_CLASS_EXCEPTION message format.
		      ConnectionException ce = new ConnectionException(ConnectionException.RCU_CLASS_EXCEPTION, new Properties(), getException());
		      logger.error(ce.getMessage()); 
		    }
	    }
	}else{
	    if (logger != null) {
	      logger.info(message);
	    }
	}
  }
  
  public Status getStatus()
  {
    return(current_status);
  }

  public List<String> getStatusMessages() {
    return(statusMessages);
  }

  @Override
  public Action getActionType() {
    return(action_code);
  }
}
