package oracle.sysman.emas.model.vs;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.ChangeCenterManager;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.EMASConfigSessionObject;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.repoless.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * <p>
 * <code>SessionEditBaseObjectVS</code> is a session edit object that caches commonly used
 * objects (like MBeanServerConnection) for the session.
 * </p>
 *
 */
public class SessionEditBaseObjectVS extends EMASConfigSessionObject
{
  public static final String BEAN_NAME = "emas_model_ohs_SessionEditBaseObject";

  protected MBeanServerConnection      editMBeanConn            = null;

  protected MBeanServerConnection      domainRuntimeMBeanConn   = null;

  protected ObjectName                 ohsGlobalConfigMbean     = null;

  protected boolean                    render                   = true;

  // Down state for the whole system
  protected boolean                    down                     = false;

  private static final Logger          s_log                    = Logger.getLogger(SessionEditBaseObjectVS.class);

  public void initializeModelData()
  {

    s_log.entering(getClass().getName(), "initializeData()", new Object[] {});

    String target = getTargetName();
    //get the mbean name from the target properties
    TargetInstance ti = null;
    try
    {
      ti = TargetManager.getInstance().getTargetInfo(target, "oracle_apache");
      if (ti != null)
      {
        String configMbeanName = ti.getProperty("ProxyMBeanObjectName");
        ohsGlobalConfigMbean = new ObjectName(configMbeanName);
      }
    }
    catch (Exception te)
    {
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("TARGET_NOT_FOUND"),
          null, te);
    }

    try
    {
      editMBeanConn = getEditMBeanConnection();
      if(editMBeanConn == null)
          s_log.severe("OBSOLETE", new Object[]{});
    }
    catch (EMSystemException e)
    {
      throw e;
    }

  }
  
  public MBeanServerConnection getMasConn()
  {
    if(domainRuntimeMBeanConn == null)
      domainRuntimeMBeanConn = super.getMasConn();
    return domainRuntimeMBeanConn;
  }

 // Caches the connection for later use in the session
  public MBeanServerConnection getEditMBeanConnection(){
    if(editMBeanConn == null)
      editMBeanConn = super.getEditMBeanConnection();
    return editMBeanConn;
  }
  
  public void setRender(boolean render)
  {
    this.render = render;
  }

  public boolean isRender()
  {
    return true;
  }

  public boolean isDown()
  {
    return false;
  }

  public void setDown(boolean down)
  {
    this.down = down;
  }

  /**
   * <p>
   * Ends the edit session and refreshes the manager afterwards
   * </p>
   *
   * @param manager
   * @throws Exception
   */
  public void endEditSession(ChangeCenterManager manager) throws Exception
  {
    if (manager == null)
    {
      throw new IllegalArgumentException("Unable to get ChangeCenterManager.");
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
      manager.refresh();
    }
  }

  /**
   * <p>
   * Undoes the pending changes and refreshes the manager afterwards
   * </p>
   *
   * @param manager
   */
  public void undoEditSession(ChangeCenterManager manager)
  {
    if(manager != null)
    {
      try{
        try{
          manager.undoEdit();
        } catch(Exception ex){
          //it is ok to ignore, but need to proceed to refresh the instance
          s_log.warning("Exception occurs when undo the changes", ex);
        }
  
        
      } catch(Exception e){
        throw emSystemException(e, null);
  
      } finally {
        //as the mbean actually get restored to the original config, we need to refresh the cache
        //to align with it.
        try{
          manager.refresh();
        } catch(Exception e){
          s_log.warning("Exception occurs when refreshing after undo the changes", e);
        }
      }
    }
  }

  /**
   * <p>
   * start editing before making any change
   * </p>
   *
   * @param manager
   * @throws Exception
   */
  public void startEditSession(ChangeCenterManager manager) throws Exception
  {
    if (manager == null)
    {
      throw new IllegalArgumentException("Unable to get ChangeCenterManager.");
    }
    try
    {
      manager.startEdit();
    }
    catch (Exception e)
    {
      throw e;
    }
  }

  protected EMSystemException emSystemException(Throwable e, String rbMsgId)
  {
    LocalizedMessage errMsg = null, detailedMsg = null;
    if (rbMsgId == null)
      errMsg = new LocalizedMessage(e.getMessage());
    else
      errMsg = new LocalizedMessage("oracle.sysman.emas.rsc.ohs.OHSMsg", rbMsgId);
    if (e != null)
      detailedMsg = new LocalizedMessage(e.getMessage());
    return new EMSystemException(MessageType.ERROR, errMsg, detailedMsg);
  }
  
  public Object getAttribute(ObjectName objName, String attribute){
    try{
      return getEditMBeanConnection().getAttribute(objName, attribute);
    } catch(Exception e){
      s_log.severe("Error while retrieving " +  attribute, e);
      return null;
    }
    
  }

}
