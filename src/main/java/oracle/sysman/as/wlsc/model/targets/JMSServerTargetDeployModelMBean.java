package oracle.sysman.as.wlsc.model.targets;

import java.util.ArrayList;

import javax.annotation.PostConstruct;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.TargetDeployBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.jms.modules.utils.JMXJMSUtils;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.LabelValueBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.StringUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Model Bean extending {@link BaseTxModelBean} for configuring the target of a JMS server.
 */
public class JMSServerTargetDeployModelMBean extends BaseTxModelBean
{

	/** Logger for logging messages */
	private static final Logger s_log = Logger.getLogger(JMSServerTargetDeployModelMBean.class);
	
    /** Name of this model bean for use with the Backing Bean */
	public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_targets_JMSServerTargetDeployModelMBean";
	
	/**
	 * Any failure while loading is only logged. The bean then leaves _targetDeployBean null,
	 * and getTargetDeployBean retries the load.
	 */
	@PostConstruct
	@Override
	public void initializeData()
	{
		try
		{
			super.initializeData();

			_fetchJMSserverTargetDeployBean();
		}		
		catch (Exception e)
        {
            s_log.severe(e.getMessage(), e);
        }	
	}
	
	private TargetDeployBean _targetDeployBean = null;
	
	/**
     * @return the targetDeployBean
	 * @throws Exception 
     */
    public TargetDeployBean getTargetDeployBean() throws Exception
    {
    	if(_targetDeployBean == null)
    	{
    		_fetchJMSserverTargetDeployBean();
    	}
    	return _targetDeployBean;
    }
    
   
	public void _fetchJMSserverTargetDeployBean() throws Exception 
	{
		TargetDeployBean targetDeployBean = new TargetDeployBean();

		WLSModelContext context = getWLSModelContext();
		JMXHandle handle = (JMXHandle)getJMXHandle();
        // A handle is required to find the JMS server MBean, so loading stops here without one.
        if ( handle == null)
        {
            throw new IllegalArgumentException("handle must be specified");
        }     
		WLSMBeanWrapper jMSServerMBean = JMXMBeanUtils.getMBean(context, handle);
		ArrayList allTargets = JMXJMSUtils.getJMSServerTargetOptions(context);
		String noneMsg = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms", "jms.server.jmsserverconfiggeneral.none.label") ;
		// The none entry is always put first. Its value "(none)" is the marker that update treats
		// as "remove all targets".
		allTargets.add(0, new LabelValueBean(noneMsg, "(none)"));
		
      //Get the current target
        WLSMBeanWrapper[] targetMBeans = jMSServerMBean.getAttributeMBeanArray("Targets");
        // Only the first target is shown. When no target exists, the selection stays unset rather
        // than "(none)".
        if ( targetMBeans != null && targetMBeans.length > 0 )
        {       	
            targetDeployBean.setTarget(targetMBeans[0].getAttributeString("name"));         
        }
        
        targetDeployBean.setValidTargets(allTargets);
        _targetDeployBean = targetDeployBean;
	}

	/**
	 * 
	 * Method is called when you click on Next or Finish button of in Wizard mode
	 * or when Apply button is clicked in edit mode.
	 * 
	 */
	@Override
	public void update(Object context) throws Exception
	{
		try
		{
				updateJMSserverTargetDeployBean();
		}     
		catch (Exception e)
		{
			// Any failure is wrapped with the original message kept as detail and the cause
			// attached.
			throw new EMSystemException(MessageType.ERROR,new LocalizedMessage("Error updating Multi Data Source configuration."),
					new LocalizedMessage(e.getMessage()),e);

		}
	}

	public void updateJMSserverTargetDeployBean() throws Exception
	{
		Handle handle = getJMXHandle();
		WLSModelContext context = getWLSModelContext();
		WLSMBeanWrapper jMSServerMBean = JMXMBeanUtils.getMBean(context, (JMXHandle)handle);
		WLSMBeanWrapper domainMBean = JMXMBeanUtils.getDomainMBean(context);

		// A null, empty or "(none)" selection clears the targets. Any other value replaces them
		// with a single target.
		String targetSelected = _targetDeployBean.getTarget();

		// There is always only one target, old targets should be replaced with new one.
		if ( !StringUtils.isEmptyString(targetSelected) && !"(none)".equals(targetSelected))
		{
			// The target has not changed, don't push 
			WLSMBeanWrapper[] targetMBeans = jMSServerMBean.getAttributeMBeanArray("Targets");

			// A write happens only when no target exists or the first target's name differs. This
			// avoids an edit when nothing changed.
			if ( targetMBeans == null || targetMBeans.length == 0 || 
					!targetMBeans[0].getAttributeString("name").equals(targetSelected) )
			{
				// The chosen name is turned into a target MBean through the domain. The result
				// then becomes the sole element of the array.
				WLSMBeanWrapper targetMBean = domainMBean.invokeOperationMBean("lookupTarget", targetSelected);
				jMSServerMBean.setAttribute("targets", new WLSMBeanWrapper[] {targetMBean});
			}
		}
		else 
		{
			//remove targets incase if there were any in the first place.
			WLSMBeanWrapper[] targetMBeans = jMSServerMBean.getAttributeMBeanArray("Targets");
			// Clearing is skipped when there are already no targets, so no empty write is made.
			if(targetMBeans != null && targetMBeans.length > 0)
			{
				jMSServerMBean.setAttribute("Targets", new WLSMBeanWrapper[0]);
			}
		}
	}
}
