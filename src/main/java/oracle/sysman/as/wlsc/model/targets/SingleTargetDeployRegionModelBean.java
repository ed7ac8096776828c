package oracle.sysman.as.wlsc.model.targets;

import java.util.ArrayList;

import oracle.sysman.as.wlsc.model.BaseRegionTxModelBean;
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

public class SingleTargetDeployRegionModelBean extends BaseRegionTxModelBean
{

	/** Logger for logging messages */
	private static final Logger s_log = Logger.getLogger(SingleTargetDeployRegionModelBean.class);
	
    /** Name of this model bean for use with the Backing Bean */
	public static final String BEAN_NAME = "pageFlowScope.oracle_sysman_as_wlsc_model_targets_SingleTargetDeployRegionModelBean";

    /** show None option for the radio button in the table */
    private boolean _showNoneOption;
    
    /** Introduction for the region */
    private String _introductionText;
    
    /** Help Id and Help Text. */
    private String _helpId;
    private String _helpText;
    
	/**
	 * Load errors are logged and swallowed. getTargetDeployBean loads again on demand while the
	 * field is still null.
	 */
	@Override
	public void initializeData()
	{
		try
		{
			super.initializeData();

			_fetchTargetDeployBean();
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
    		_fetchTargetDeployBean();
    	}
    	return _targetDeployBean;
    }
    
   
	public void _fetchTargetDeployBean() throws Exception 
	{
		TargetDeployBean targetDeployBean = new TargetDeployBean();

		WLSModelContext context = getWLSModelContext();
		JMXHandle handle = (JMXHandle)getJMXHandle();
        // The handle names the MBean whose targets are edited. Without it nothing can be read.
        if ( handle == null)
        {
            throw new IllegalArgumentException("handle must be specified");
        }     
		WLSMBeanWrapper mBean = JMXMBeanUtils.getMBean(context, handle);
		ArrayList allTargets = JMXJMSUtils.getJMSServerTargetOptions(context);
		
		//Look if we have to add None as one of the possible options
		if ( _showNoneOption )
		{
    		String noneMsg = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms", "jms.server.jmsserverconfiggeneral.none.label") ;
    		allTargets.add(0, new LabelValueBean(noneMsg, "(none)"));
		}
		
      //Get the current target
        WLSMBeanWrapper[] targetMBeans = mBean.getAttributeMBeanArray("Targets");
        if ( targetMBeans != null && targetMBeans.length > 0 )
        {       	
            targetDeployBean.setTarget(targetMBeans[0].getAttributeString("name"));         
        }
        else
        {
            // "(none)" is chosen when there is no target. update takes it as "clear targets" and
            // makes no write when none exist.
            targetDeployBean.setTarget("(none)");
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
				updateTargetDeployBean();
		}     
		catch (Exception e)
		{
			throw new EMSystemException(MessageType.ERROR,new LocalizedMessage("Error updating Multi Data Source configuration."),
					new LocalizedMessage(e.getMessage()),e);

		}
	}

	public void updateTargetDeployBean() throws Exception
	{
		Handle handle = getJMXHandle();
		WLSModelContext context = getWLSModelContext();
		WLSMBeanWrapper mBean = JMXMBeanUtils.getMBean(context, (JMXHandle)handle);
		WLSMBeanWrapper domainMBean = JMXMBeanUtils.getDomainMBean(context);

		// An empty or "(none)" value clears every target. Otherwise exactly one target is kept,
		// matching the single-choice control.
		String targetSelected = _targetDeployBean.getTarget();

		// There is always only one target, old targets should be replaced with new one.
		if ( !StringUtils.isEmptyString(targetSelected) && !"(none)".equals(targetSelected))
		{
			// The target has not changed, don't push 
			WLSMBeanWrapper[] targetMBeans = mBean.getAttributeMBeanArray("Targets");

			// The name is compared with the first current target only. A matching name causes no
			// write, even if more targets exist.
			if ( targetMBeans == null || targetMBeans.length == 0 || 
					!targetMBeans[0].getAttributeString("name").equals(targetSelected) )
			{
				WLSMBeanWrapper targetMBean = domainMBean.invokeOperationMBean("lookupTarget", targetSelected);
				// This lookup resolves the selected name through the domain. The result replaces
				// all existing targets with one entry.
				mBean.setAttribute("targets", new WLSMBeanWrapper[] {targetMBean});
			}
		}
		else 
		{
			//remove targets incase if there were any in the first place.
			WLSMBeanWrapper[] targetMBeans = mBean.getAttributeMBeanArray("Targets");
			// A write happens only when targets exist, so an untargeted bean is left untouched.
			if(targetMBeans != null && targetMBeans.length > 0)
			{
				mBean.setAttribute("Targets", new WLSMBeanWrapper[0]);
			}
		}
	}

    /**
     * @param _showNoneOption The _showNoneOption to set.
     */
    public void setShowNoneOption(boolean _showNoneOption)
    {
        this._showNoneOption = _showNoneOption;
    }

    /**
     * @return Returns the _showNoneOption.
     */
    public boolean isShowNoneOption()
    {
        return _showNoneOption;
    }

    /**
     * @param _itroductionText The itroductionText to set.
     */
    public void setIntroductionText(String _itroductionText)
    {
        this._introductionText = _itroductionText;
    }

    /**
     * @return Returns the itroductionText.
     */
    public String getIntroductionText()
    {
        return _introductionText;
    }

    /**
     * Allows the helpId to be reset
     * 
     * @param helpId
     */
    public void setHelpId(String helpId)
    {
        _helpId = helpId;
    }

    /**
     * Gets the helpId
     * 
     * @return      the helpId for the associated page.
     */
    public String getHelpId()
    {
            // No default is applied here, so this returns null until setHelpId is called.
            return _helpId;
    }

    /**
     * Allows the helpText to be reset
     * 
     * @param helpText
     */
    public void setHelpText(String helpText)
    {
        _helpText = helpText;
    }

    /**
     * Gets the helpText
     * 
     * @return      the helpText for the associated page.
     */
    public String getHelpText()
    {
        return _helpText;
    }


}
