package oracle.sysman.as.wlsc.model.startupshutdown;

import java.util.List;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.ShutdownClassMBean;
import weblogic.management.configuration.StartupClassMBean;

/**
 * This ModelBean corresponds to the Delete Service feature
 * for the startup/shutdown classes pages. This feature simply deletes
 * the startup/shutdown classes passed to update().
 * 
 * This delete modelbean also provides an example of how to
 * delete managed beans passed to it.
 */
public class ClassDeploymentDeleteModelBean extends BaseTxModelBean
{
  private static final Logger LOG =
    Logger.getLogger(ClassDeploymentDeleteModelBean.class,
                     "oracle.sysman.as.wlsc.model.rsc.startupshutdown.StartupShutdownMsg");

  // Public-facing bean name to be used by the flow, EL, pagedefs, etc...
  public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_startupshutdown_ClassDeploymentDeleteModelBean";

  // If we had any working data to initialize, we could do it here (e.g.,
  // a default selection).
  @Override
  public void initializeData()
  {

  }
  
  /**
   * Deletes every class in the passed list; the argument must be a List whose elements are
   * ConsoleValueObjects holding JMXHandles, or the casts fail.
   */
  @Override
  public void update(Object object)
  {
    try
    {      
      DomainMBean domainMBean = MBeanUtils.getDomainMBean(getWLSModelContext());
      // Cast the "object" of unknown type to the expected type
      List<Handle> cvos = (List<Handle>) object;      
      // Iterate through the list of Value Objects
      for (int i=0; i < cvos.size(); i++) 
      {
        // Any mbean that is not a StartupClassMBean is treated as a shutdown class, so a handle to
        // another bean type fails the cast below.
        ConsoleValueObject cvo = (ConsoleValueObject) cvos.get(i);
        // Handles are retrieved from the CVO
        JMXHandle handleToDelete = (JMXHandle)cvo.getHandle();
        // Handles are used as keys to lookup or find the backing managed bean
        Object mbean = MBeanUtils.getMBean(getWLSModelContext(), handleToDelete);
        // Delete this class
        if(mbean instanceof StartupClassMBean)
          domainMBean.destroyStartupClass((StartupClassMBean)mbean);  
        else
          domainMBean.destroyShutdownClass((ShutdownClassMBean)mbean);  
      }    
    }
    catch (Exception e)
    {      
      // Only the message is kept, so the original exception and its stack trace are lost; classes
      // destroyed before the failure stay destroyed.
      throw new RuntimeException(e.getMessage());
    }
  }
  
}
