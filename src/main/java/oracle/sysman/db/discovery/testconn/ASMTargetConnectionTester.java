package oracle.sysman.db.discovery.testconn;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import oracle.sysman.db.discovery.target.ITargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityList;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.osm.clusterasm.ClusterAsmUtil;

/**
 * Tests connections to selected cluster ASM ("osm_cluster") and ASM instance ("osm_instance")
 * targets in parallel and returns one message per outcome in the list it was given.
 */
public class ASMTargetConnectionTester implements TargetConnectionTester<List<String>, List<String>>
{
	private static final Log4jLogger m_log = Log4jLogger.getLogger(ASMTargetConnectionTester.class);
	/**
	 * Shared by every tester in the process. It is shut down when the last running tester
	 * finishes, so testConnection recreates it when it finds it shut down.
	 */
	private static ExecutorService executor = Executors.newCachedThreadPool();
	/**
	 * Number of testConnection calls currently using executor. Guarded by the class lock.
	 */
	private static int activeRuns = 0;
	private final TargetEntityList targets;
	/**
	 * When false, only failures are added to the returned list.
	 */
	private	boolean addSuccessResults = true;

	ASMTargetConnectionTester(TargetEntityList targets) 
	{
		this.targets = targets;
	}
	
	ASMTargetConnectionTester(TargetEntityList targets, boolean addSuccessResults) 
	{
		this.targets = targets;
		this.addSuccessResults = addSuccessResults;
	}

	public static TargetConnectionTester<List<String>, List<String>> newInstance(TargetEntityList targets) 
	{
		return new ASMTargetConnectionTester(targets);
	}

	public static TargetConnectionTester<List<String>, List<String>> newInstance(TargetEntityList targets, boolean addSuccessResults) 
	{
		return new ASMTargetConnectionTester(targets, addSuccessResults);
	}

	/**
	 * Returns the caller's list with messages appended, or a new list when errors was null and
	 * something had to be reported. With no selected target, the list holds only the "no target
	 * selected" message. That message is added only when errors was null.
	 */
	public List<String> testConnection(List<String> errors) 
	{
		List<ITargetEntity> casmTargets = targets.getTargetEntities("osm_cluster");
		List<Callable<Map<ITargetEntity, String>>> taskList = new ArrayList<Callable<Map<ITargetEntity, String>>>();

		CompletionService<Map<ITargetEntity, String>> cs;
		synchronized (ASMTargetConnectionTester.class)
		{
			if (executor.isShutdown())	// recreate executor if the object was previously shutdown
			    executor = Executors.newCachedThreadPool();
			activeRuns++;
			cs = new ExecutorCompletionService<Map<ITargetEntity, String>>(executor);
		}
		
		boolean isSelected = false;

		if (casmTargets != null && !casmTargets.isEmpty()) 
		{
		    for (ITargetEntity tgt : casmTargets) 
		    {
		    	if (tgt != null && tgt.getIsSelected()) 
		    	{
		    		if (errors == null) 
		    		{
				    errors = new ArrayList<String>();
		    		}

				isSelected = true;

		    		// A target missing a monitor user name or password is reported at once and
		    		// never gets a connection task.
		    		if (tgt.getMonitorUserName() == null || tgt.getMonitorPassword() == null || tgt.getMonitorUserName().equals("") || tgt.getMonitorPassword().equals("")) 
		    		{
					String m = getMessage("DB_TEST_CONN_FAIL_MSG");

					errors.add(MessageFormat.format(m, tgt.getTargetName()) + " " + MessageFormat.format(getMessage("ASM_CREDS_NOT_SPECIFIED"), getMessage("CLUSTER_ASM")));

					continue;
		    		}

		    		// Create callable connection task
		    		CallableConnectionTask callable = new CallableConnectionTask(tgt);

		    		// Add callable to taskList
		    		taskList.add(callable);

		    		// submit the callable
		    		cs.submit(callable);
		    	}
		    }
		}

		List<ITargetEntity> asmTargets = targets
		.getTargetEntities("osm_instance");

		if (asmTargets != null && !asmTargets.isEmpty()) 
		{
		    for (ITargetEntity asmTgt : asmTargets) 
		    {
		    	if (asmTgt != null && asmTgt.getIsSelected()) 
		    	{
		    		if (errors == null) 
		    		{
				    errors = new ArrayList<String>();
		    		}

			    	isSelected = true;

		    		if (asmTgt.getMonitorUserName() == null || asmTgt.getMonitorPassword() == null || asmTgt.getMonitorUserName().equals("") || asmTgt.getMonitorPassword().equals("")) 
		    		{
					String m = getMessage("DB_TEST_CONN_FAIL_MSG");

					errors.add(MessageFormat.format(m, asmTgt.getTargetName()) + " " + MessageFormat.format(getMessage("ASM_CREDS_NOT_SPECIFIED"), getMessage("ASM")));

					continue;
		    		}

		    		// Create callable connection task
		    		CallableConnectionTask callable = new CallableConnectionTask(asmTgt);

		    		// Add callable to taskList
		    		taskList.add(callable);

		    		// submit the callable
		    		cs.submit(callable);
		    	}
		    }
		}

		if (taskList.isEmpty())
			releaseExecutor();

		// isSelected can be true while taskList is empty, when every selected target lacked
		// credentials. processCallableResults then does nothing.
		if (isSelected) 
		{
			processCallableResults(taskList, errors, cs);
		} 
		else if (errors == null) 
		{
			errors = new ArrayList<String>();
			errors.add(getMessage("NO_TARGET_SELECTED_ERR_MSG"));
		}
		return errors;
	}

	/**
	 * Collect the results of the submitted connection tasks.
	 * 
	 * @param taskList
	 * @param errors
	 * @param cs
	 */
	private void processCallableResults(
	    List<Callable<Map<ITargetEntity, String>>> taskList,
	    List<String> errors,
	    CompletionService<Map<ITargetEntity, String>> cs) 
	{

		if (taskList.size() > 0) 
		{
			Map<ITargetEntity, String> callableResult = null;
			List<ITargetEntity> pending = new ArrayList<ITargetEntity>();
			for (Callable<Map<ITargetEntity, String>> task : taskList)
				pending.add(((CallableConnectionTask) task).te);
			int count = taskList.size();
			// Takes exactly one completed future per submitted task, in completion order rather
			// than submission order.
			while (count-- > 0) 
			{
		           try 
		           {
		        	  // Take a callable as soon as it completes
				  callableResult = cs.take().get();
				  pending.remove(callableResult.keySet().iterator().next());
				  processResult(callableResult, errors);
			       } 
		            catch (InterruptedException ie) 
		            {
				     m_log.debug("Interrupted while waiting for results " + ie.getMessage());
			       } 
		            catch (ExecutionException ee) 
		            {
				     m_log.debug("Exception while executing connection  " + ee.getMessage());
			      }
			}
			// Targets whose result was not taken are reported as failed.
			String m = getMessage("DB_TEST_CONN_FAIL_MSG");
			for (ITargetEntity te : pending)
				errors.add(MessageFormat.format(m, te.getTargetName()));
			// Stops the shared executor once no other tester is using it.
			// The next testConnection call recreates it.
			releaseExecutor();
		}
	}

	private static synchronized void releaseExecutor()
	{
		if (--activeRuns == 0)
			executor.shutdownNow();
	}

	/**
	 * Process the result of a single connection task.
	 * 
	 * @param callableResult
	 * @param errors
	 */
	private void processResult( Map<ITargetEntity, String> callableResult, List<String> errors)
	{
		// Each task returns a map holding exactly one entry, its own target.
		ITargetEntity entity = callableResult.keySet().iterator().next();

		String result = callableResult.get(entity);

		// A null result means the connection task threw nothing. Any other value is an exception
		// message.
		if (result != null) 
		{
		    // Report error ONLY if exception occurred or there are validation
		    // errors
		    if ("INSUFFICIENT_MNTR_CREDS".equals(result)) 
		    {
			String user = (entity.getMonitorUserName() != null) ? entity.getMonitorUserName() : "";
				
			String m = getMessage("INSUFFICIENT_MNTR_CREDS");
			errors.add(MessageFormat.format(m, user));
			return;
		    }
		    else if ("FAIL_CONNECT_SLOW_FIREWALL".equals(result))
		    {
		    	// Swaps the marker raised by the handler's timeout for its localized text before
		    	// it is appended.
		    	result = getMessage("FAIL_CONNECT_SLOW_FIREWALL");
		    }
		    String m = getMessage("DB_TEST_CONN_FAIL_MSG");
		    errors.add(MessageFormat.format(m,
			entity.getTargetName())
			+ " " + result);
		} 
		else 
		{
			if (addSuccessResults) {
			    // Report success for the successfully contacted target
			    // entity
			    String m = getMessage("DB_TEST_CONN_SUCCESS_MSG");
			
			    errors.add(MessageFormat.format(m, entity.getTargetName()));
			}
		}
	}

	/**
	 * Get the message corresponding to the given message id
	 *
	 * @param msgId
	 *
	 * @return the localized message
	 */
	private String getMessage(String msgId) {
		// Looks the bundle up on every call with the current client locale. A missing key throws
		// MissingResourceException.
		final ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());
		return resourceBundle.getString(msgId);
	}

	private class CallableConnectionTask implements Callable<Map<ITargetEntity, String>> {
		ITargetEntity te = null;
		String result = null;
		
		public CallableConnectionTask(ITargetEntity te) 
		{
			this.te = te;
		}
		
		/**
		 * Never throws. A failure is turned into the exception's message, or the exception's
		 * description when it has no message.
		 */
		public Map<ITargetEntity, String> call() 
		{
			try 
			{
				testConnectionASMCheck();
			} 
			catch (Exception ex) 
			{
				result = (ex.getMessage() != null) ? ex.getMessage() : ex.toString();
			}

			Map<ITargetEntity, String> callableResult  = new HashMap<ITargetEntity, String>();
			callableResult.put(te, result);
			
			return callableResult;
		}

		private boolean testConnectionASMCheck() throws Exception 
		{
			boolean success = false;
			Connection targetConn = null;

			try 
			{
				TestClusterAsmConnectionHandler connectionHandler = new TestClusterAsmConnectionHandler();

				List<Map<String, String>> propsList = new ArrayList<Map<String, String>>();

				// A target with children connects through all its "osm_instance" children. Without
				// children it connects through its own instance.
				if (!te.getChildTargets().isEmpty())
				{
					for (TargetInstance childTgtInst : te.getChildTargets()) 
					{
						if (childTgtInst != null && "osm_instance".equals(childTgtInst.getType()))
							propsList.add(getPropsFromTgtInstance(childTgtInst));
					}
			
					targetConn = connectionHandler.getConnection(propsList);
				} 
				else 
				{
					// Closes the connection straight away. Only its creation counts as success.
					targetConn = connectionHandler.getConnection(getPropsFromTgtInstance(te.getTgtInstance()), false);	
				}
			} 
			finally 
			{
				if (targetConn != null)
				    JDBCUtil.close(targetConn);

				m_log.debug("Leaving TestConnectionTask.testConnectionAsm()");
			}

			// If the connection succeeded, return true
			if (targetConn != null)
			    success = true;

			// Return the success variable
			return success;
		}

		/**
		 * Get the properties to ASM check connection using target instance.
		 * 
		 * @param ti
		 * 
		 * @return the connection properties
		 */
		private Map<String, String> getPropsFromTgtInstance(TargetInstance ti) 
		{
			// Credentials, role and service name always come from the task's target, while host,
			// SID, protocol, URL and port come from ti. So a child instance is reached with the
			// parent's credentials.
			Map<String, String> props = new HashMap<String, String>();

			props.put(ClusterAsmUtil.USER_NAME_PROPERTY_NAME, te.getMonitorUserName());
			props.put(ClusterAsmUtil.PASSWORD_PROPERTY_NAME, te.getMonitorPassword());
			props.put(ClusterAsmUtil.ROLE_PROPERTY_NAME, te.getRole());

			String svcName = te.getTgtInstance().getProperty(ClusterAsmUtil.SERVICE_NAME_PROPERTY_NAME);

			if (svcName != null) 
			{
				props.put(ClusterAsmUtil.SERVICE_NAME_PROPERTY_NAME, svcName);
			}

			props.put(ClusterAsmUtil.MACHINE_NAME_PROPERTY_NAME, ti.getProperty(ClusterAsmUtil.MACHINE_NAME_PROPERTY_NAME));
			props.put(ClusterAsmUtil.SID_PROPERTY_NAME, ti.getProperty(ClusterAsmUtil.SID_PROPERTY_NAME));
			props.put(ClusterAsmUtil.PROTOCOL_PROPERTY_NAME, ti.getProperty(ClusterAsmUtil.PROTOCOL_PROPERTY_NAME));
			props.put(ClusterAsmUtil.EMD_URL_PROPERTY_NAME, ti.getProperty(ClusterAsmUtil.EMD_URL_PROPERTY_NAME));

			props.put(ClusterAsmUtil.PORT_PROPERTY_NAME, ti.getProperty(ClusterAsmUtil.PORT_PROPERTY_NAME));

			return props;
		}
	}
}
