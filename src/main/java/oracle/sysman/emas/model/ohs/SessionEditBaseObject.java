/*
 * Base for OHS configuration edit sessions, holding lazily cached JMX connections and the OHS
 * global configuration MBean name. initializeModelData resolves the target's ProxyMBeanObjectName
 * into ohsGlobalConfigMbean and opens the edit connection. getMasConn and getEditMBeanConnection
 * cache what the parent returns, and getInstanceStatus and getAttribute read through those caches.
 * startEditSession, endEditSession and undoEditSession drive a ChangeCenterManager and refresh it
 * after ending or undoing. The restart-banner methods choose their text and visibility from the
 * manager's edit-session info.
 */
package oracle.sysman.emas.model.ohs;

import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.ChangeCenterManager;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.EMASConfigSessionObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.EditSessionInfoBean;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.repoless.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.rsc.ohs.OHSMsg;

/**
 * Common methods that are required by various edit session.
 */
public class SessionEditBaseObject extends EMASConfigSessionObject
{
	/** Bean name */
	public static final String BEAN_NAME = "emas_model_ohs_SessionEditBaseObject";

	/** Edit MBean Server Connection */
	protected MBeanServerConnection editMBeanConn;

	/** DomainRuntime MBean Server Connection */
	protected MBeanServerConnection domainRuntimeMBeanConn;

	/** OHS global configuration MBean */
	protected ObjectName ohsGlobalConfigMbean;

	/** True, if overview page should be refreshed. */
	protected boolean render = true;

    	/** Down flag. */
  protected boolean down = false;
  
  /** Logger */
  private static final Logger s_log = Logger.getLogger(SessionEditBaseObject.class);

  /**
   * Initializes model data.
   */
	public void initializeModelData()
	{
		s_log.entering(this.getClass().getName(), "initializeData()");

		// look up the target to get the configuration MBean name
		String target = getTargetName();
		
    try
    {
      TargetInstance ti = null;
      // The target is looked up as type "oracle_apache". If it is not found, ti is null and
      // ohsGlobalConfigMbean keeps its previous value.
      ti = TargetManager.getInstance().getTargetInfo(target, "oracle_apache");
      if (ti != null)
      {
        String configMbeanName = ti.getProperty("ProxyMBeanObjectName");
        // OHSUtil.getObjectName throws EMSystemException for a malformed or absent property value,
        // and the catch below then reports it as TARGET_NOT_FOUND.
        ohsGlobalConfigMbean = OHSUtil.getObjectName(configMbeanName);
      }
    }
    catch (Exception te)
    {
      // Any failure in the lookup, including a malformed MBean name, is rethrown with the single
      // summary key TARGET_NOT_FOUND and the original as cause.
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("TARGET_NOT_FOUND"),
                        null, te);
    }
    
		try
		{		
			// This goes through the caching getter, so a connection already held is reused.
			editMBeanConn = getEditMBeanConnection();
			if (editMBeanConn == null)
			{
				// A null connection is only logged. The method returns normally with editMBeanConn
				// null, and the next getEditMBeanConnection call asks the parent again.
				s_log.severe("Failed to connect to administration server.");
				return;
			}
		}
		catch (EMSystemException e)
		{
			throw e;
		}
	}

	/**
   * @return domainRuntimeMBeanConn - DomainRuntime MBean Server Connection
	 */
	@Override
	public MBeanServerConnection getMasConn()
	{
		// Only a non-null result is cached, so a null from the parent is retried on the next call.
		if (domainRuntimeMBeanConn == null)
    {
      domainRuntimeMBeanConn = super.getMasConn();
    }
    return domainRuntimeMBeanConn;
	}

  /**
   * @return editMBeanConn - Edit MBean Server Connection
   */
  @Override
  public MBeanServerConnection getEditMBeanConnection()
  {
    if (editMBeanConn == null)
    {
      editMBeanConn = super.getEditMBeanConnection();
    }
    return editMBeanConn;
  }

	/**
	 * @return 1 if the system component is running, otherwise 0.
	 */
	protected int getInstanceStatus(final String dispName)
	{
		try
		{
      // This also stores the connection in the field read below.
      domainRuntimeMBeanConn = getMasConn();
		}
		catch (EMSystemException e)
		{
			throw e;
		}

		String statusStr = null;
		ObjectName runtimeBeanObjName = null;
		// life cycle runtime bean of the system component
		final String runtimeBeanName = "com.bea:Type=SystemComponentLifeCycleRuntime,Name="
										+ dispName;
		try
		{		
      // The display name is appended unquoted. For example, "ohs1" gives
      // com.bea:Type=SystemComponentLifeCycleRuntime,Name=ohs1, while a name containing characters
      // such as a comma or equals sign makes the name malformed.
      runtimeBeanObjName = new ObjectName(runtimeBeanName);		
		}		
		catch (MalformedObjectNameException me)
		{
			LocalizedMessage sumMsg;
			sumMsg = new LocalizedMessage(
					OHSMsg.class.getName(), "INVALID_OBJECTNAME");
			throw new EMSystemException(
					MessageType.ERROR, sumMsg, null, me);
		}
		
		try
		{		
			// Any failure is reported as STATE_NOT_FOUND with the original as cause. This includes
			// a missing MBean, a non-String State or a null connection.
			statusStr = (String) domainRuntimeMBeanConn.getAttribute(runtimeBeanObjName, "State");			
		}
		catch (Exception ee)
		{
			final LocalizedMessage sumMsg = new LocalizedMessage(
					OHSMsg.class.getName(), "STATE_NOT_FOUND");
			throw new EMSystemException(
					MessageType.ERROR, sumMsg, null, ee);								
		}		

		// Only the exact state "RUNNING" gives 1. A null or any other state gives 0, and calling
		// equals on the literal avoids a NullPointerException.
		if ("RUNNING".equals(statusStr))
		{
			return 1;
		}
		else
		{
			return 0;
		}
	}

	/**
	 * Set the render flag to refresh the overview page.
	 * 
	 * @param render -
	 *            flag.
	 */
	public void setRender(final boolean render)
	{
		this.render = render;
	}
	
	public boolean isRender()
	{
		return true;
	}
	
	/**
	 * Starts an edit session.
	 */
	public void startEditSession(final ChangeCenterManager manager)
		throws Exception
	{
		// A null manager is rejected before any edit call is made.
		if (manager == null)
		{
			throw new IllegalArgumentException(
					"Unable to get ChangeCenterManager.");
		}

		try
		{
			// Failures from startEdit reach the caller unchanged.
			manager.startEdit();
		}
		catch (Exception e)
		{
			throw e;
		}
	}

	/**
	 * Ends an edit session.
	 */
	public void endEditSession(final ChangeCenterManager manager)
		throws Exception
	{
		if (manager == null)
		{
			throw new IllegalArgumentException(
					"Unable to get ChangeCenterManager.");
		}

		try
		{
			manager.endEdit();
		}
		catch (Exception e)
		{
			throw e;
		}
		finally
		{
			// refresh runs whether endEdit succeeds or throws. If refresh itself throws, that
			// exception replaces any one from endEdit.
			manager.refresh();
		}
	}

	/**
	 * Undoes the changes done in the edit session.
	 * 
	 * @param manager -
	 *            Change Center Manager.
	 */
	public void undoEditSession(
			final ChangeCenterManager manager)
	{
		// A null manager makes this a silent no-op.
		if (manager != null)
		{
			try
			{
				try
				{
					// Undo failures are only logged as warnings, so the caller carries on.
					manager.undoEdit();
				}
				catch (Exception ex)
				{
					s_log.warning(
							"Exception occurs when undo the changes", ex);
				}
			}
			catch (Exception e)
			{
				throw emSystemException(e, null);
			}
			finally
			{
				try
				{
					// refresh is always attempted, and its failure is also only logged.
					manager.refresh();
				}
				catch (Exception ee)
				{
					s_log.warning(
							"failed in refresh change center manager", ee);
				}
			}
		}
	}

	/**
	 * Wraps root exception into an EM exception class.
	 * 
	 * @param e -
	 *            throwable.
	 * @param rbMsgId -
	 *            resource bundle message id which would be used later to get
	 *            the error message based on the resource bundle id.
	 * @return EMSystemException -
	 *         system exception.
	 */
	protected EMSystemException emSystemException(final Throwable e, final String rbMsgId)
	{
		LocalizedMessage errMsg = null;
		LocalizedMessage detailedMsg = null;

		// Without a bundle id, the summary is the throwable's own message text. Otherwise the id
		// is looked up in the OHSMsg bundle.
		if (rbMsgId == null)
		{
			errMsg = new LocalizedMessage(e.getMessage());
		}
		else
		{			
			errMsg = new LocalizedMessage(
					OHSMsg.class.getName(), rbMsgId);
		}

		if (e != null)
		{
			// The detail always carries the raw message, and the throwable is kept as the cause.
			detailedMsg = new LocalizedMessage(e.getMessage());
			return new EMSystemException(MessageType.ERROR, errMsg,
					detailedMsg, e);
		}

		return new EMSystemException(MessageType.ERROR, errMsg, detailedMsg);
	}
	
	 public void setDown(boolean down)
	  {
	    this.down = down;
	  }
	  
	  public boolean isDown()
	  {
	    return false;
	  }
	
	public Object getAttribute(
			final ObjectName objName, final String attribute)
	{
		try
		{
			// The read goes through the lazily obtained edit connection.
			return getEditMBeanConnection().getAttribute(
					objName, attribute);
		}
		catch (Exception e)
		{
			// Every failure is logged and turned into null, including a null connection, so null
			// can mean a failed read as well as a null attribute value.
			s_log.severe(
					"Error while retrieving " + attribute, e);
			return null;
		}
	}

  /*
   * (non-Javadoc)
   * @see oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.EMASConfigSessionObject#getRestartBannerMessage()
   */
  @Override
	public String getRestartBannerMessage()
	{
		// Only the edit-session owner gets ACTIVATE_RESTART_OHS_MSG. A null manager, null info or
		// a non-owner all get RESTART_OHS_MSG.
		ChangeCenterManager manager = getChangeCenterManager();
		if(manager != null)
		{
			EditSessionInfoBean info = manager.getEditSessionInfo();
			if(info != null)
			{
				boolean isEditSessionOwner = info.isEditSessionOwner();
				if(isEditSessionOwner)
				{
				  return OHSUtil.getMessage("ACTIVATE_RESTART_OHS_MSG");
				}
			}
		}
		
		return OHSUtil.getMessage("RESTART_OHS_MSG");
	}
	
  /*
   * (non-Javadoc)
   * @see oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.EMASConfigSessionObject#isRestartBannerRequired()
   */
  @Override
	public boolean isRestartBannerRequired()
	{
		// A null manager gives true. A manager with null info gives false. Otherwise the result is
		// true when autocommit is on or the user owns the session. For example, a non-owner with
		// autocommit off gets false.
		ChangeCenterManager manager = getChangeCenterManager();
		if(manager != null)
		{
			EditSessionInfoBean info = manager.getEditSessionInfo();
			if(info != null)
			{
				boolean isEditSessionOwner = info.isEditSessionOwner();
				boolean autocommitMode = info.isAutoCommitMode();
				
				if(autocommitMode || isEditSessionOwner)
				{
					return true;
				}
			}
			
			return false;
		}
		
		return true;
	}
}
