package oracle.sysman.as.wlsc.ui.view;

import java.util.HashMap;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.validator.ValidatorException;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

import org.apache.myfaces.trinidad.model.MenuModel;

/**
 * 
 *  Contents:  
 *      - All Train View beans should extend this base class to take advantages of
 *      - parent class (AbstractTrainViewBean) functions and define BEAN_NAME.
 *      - See AbstractTrainViewBean for detail.  
 */
public abstract class BaseTrainViewBean extends AbstractTrainViewBean
{
    private static final Logger LOG = Logger.getLogger(BaseTrainViewBean.class);
    
	public static final String BEAN_NAME = "pageFlowScope.trainBean";

	private String _targetType;
	private String _targetName;

	Map <String, String> _stepDisplayNameMap;
	private Map <Integer, Integer> _indexToStepMap;
	private Map <String, Boolean> _ingoreStepMap;
	
	private TargetUIBean targetUIBean;
	
	//CONSTANTS - Mode
	public static final String CREATE_MODE_STR = "create";
	public static final String CREATELIKE_MODE_STR = "createlike";
	
	//---- Target tree model related constants ------
	public static final String KEY_TARGET_TREE_MODEL = "FMWC_TARGET_TREE_MODEL";
	
	/**
	 *  Method Name  : getTarget
	 *                 get the target name 
	 *  @return name 
	 */
	public String getTarget()
	{
		return _targetName;
	}
	
    /**
     *  Method Name  : setTarget
     *  @param targetName  The value to set.
     */
	public void setTarget(String targetName)
	{
		_targetName = targetName;
		Map params = InterPageMessageBean.getCurrentInstance().getParams();
		if (params != null)
		{			
			params.put("target", targetName);
		}
		// The model is updated only when both name and type are set, so the second of setTarget
		// and setType pushes them both.
		if (_targetName != null && _targetType != null)
		{
			BaseModelBean model = getModel();
			if (model != null)
			{
				model.setTargetName(_targetName);
				model.setTargetType(_targetType);
			}
		}
	}

	/**
	 *  Method Name  : getType
	 *                 get target type     
	 *  @return target type
	 */
	public String getType()
	{
		return _targetType;
	}

    /**
     *  Method Name  : setType
     *  @param targetType      The value to set.
     */
	public void setType(String targetType)
	{
		_targetType = targetType;
		Map params = InterPageMessageBean.getCurrentInstance().getParams();
		if (params != null)
		{
			params.put("type", targetType);
		}
		if (_targetName != null && _targetType != null)
		{
			BaseModelBean model = getModel();
			if (model != null)
			{
				model.setTargetName(_targetName);
				model.setTargetType(_targetType);
			}
		}
	}
	
	/**
	 * 
	 * getTargetContextTargetName
	 * Returns the "target" value when there is no launching page.
	 */
	 public String getTargetContextTargetName()
	  {		 
		  if (getLaunchingPageName() == null)  
			  return getTarget();
		  else
			  return null;
	  }
	  
	  /**
	 * 
	 * getTargetContextTargetType
	 * Returns the "type" value when there is no launching page.
	 */
	 public String getTargetContextTargetType()
	  {
		  if (getLaunchingPageName() == null)
			  return getType();
		  else
			  return null;
	  }
	  
    
    /**
     * Republishes name and type into the inter-page parameters before each navigation action, so
     * the next page can read them.
     */
    private void _setTargetInfoToIPMBean()
    {
        InterPageMessageBean ipm;
		ipm = InterPageMessageBean.getCurrentInstance();
		Map params = ipm.getParams();
		if (params != null)
        {
		    params.put("target", getTarget());
		    params.put("type",getType());
        }
    }
    
    //Get current step removing the ignored ones
    protected int _getCurrentStep()
    {
        int step = super.getCurrentStep();
        // Auto-unboxing throws NullPointerException when the super step has no entry, for example
        // a position past the last visible step.
        return (_indexToStepMap == null) ? step : _indexToStepMap.get(step);
    }
	
	/**
	 * Train has reached Summary (Confirmation) page, inform SDK how we want JSF navigation
	 * to happen.
	 */
	public Object getResult()
	{
		BaseModelBean model = getModel();
		// Only transactional models supply a result; any other model, or none, gives Boolean.TRUE.
		if (model != null && BaseTxModelBean.class.isAssignableFrom(model.getClass()))
			return ((BaseTxModelBean)model).getResult();
		else
			return Boolean.TRUE;
	}

	public Map <String, String> getStepDisplayName()
	{
		// Cached after the first build; the keys are the prefix followed by "STEP1" through
		// "STEPn".
		if(_stepDisplayNameMap != null)
			return _stepDisplayNameMap;
		
		_stepDisplayNameMap = new HashMap <> ();          
    
	    for(int i = 0; i < getTrainStepCount(); ++i)
	    {
	        _stepDisplayNameMap.put(getStepDisplayNameKeyPrefix() + "STEP" + (i + 1), getStepDisplayName(i + 1));
	    }
		 
		return _stepDisplayNameMap;		
	}
	
	public Map <String, Boolean> getSkip()
	{
	    // Rebuilt on every call, unlike the display-name and ignore maps, so skip state follows
	    // isStepSkipped each time.
	    Map <String, Boolean> stepSkipMap = new HashMap <String, Boolean> ();
	    
	    for(int i = 0; i < getTrainStepCount(); ++i)
	    {
	    	stepSkipMap.put("STEP" + (i + 1), isStepSkipped(i + 1));	    	
	    }
		
	    return stepSkipMap;
	}
	
	//Map for ignored steps
    public Map <String, Boolean> getIgnore()
    {
        // Cached after the first call, so later changes to isStepIgnored have no effect on this
        // bean.
        if(_ingoreStepMap != null)
            return _ingoreStepMap;
        
        // Built at the same time as the ignore map and only here, so _getCurrentStep does no
        // remapping until getIgnore has been called once.
        _indexToStepMap = new HashMap <Integer, Integer> ();  //prefill map
        
        //Fill map
        Map <String, Boolean> result = new HashMap <String, Boolean> ();
        int actualStepIndex = 1;    //Index starts with Step 1 actually
        for(int i = 0; i < getTrainStepCount(); ++i)
        {
            if(isStepIgnored(i+1))
            {
                result.put("STEP" + (i + 1), true);
            }
            else
            {
                result.put("STEP" + (i + 1), false);
                // Maps visible positions to real step numbers. With steps 1 to 4 and step 2
                // ignored, this gives 1->1, 2->3, 3->4.
                _indexToStepMap.put(actualStepIndex++, i + 1);
            }                
        }
        
        _ingoreStepMap = result;        
        return _ingoreStepMap;
    }
    
    /**
     *  Method Name  : getPageHelpID
     */
    public String getPageHelpID()
    {
    	return getPageHelpID(_getCurrentStep());
    }
    
    protected boolean isStepSkipped(int step)
    {
        return false;    	
    }
    
    protected boolean isStepIgnored(int step)
    {
        return false;
    }
    
    protected int getTrainStepCount()
    {   
    	MenuModel model = getTrainModel();
    	return model.getRowCount();
    }
    
    protected String getStepDisplayName(int step)
    {
    	return "STEP" + step;
    }
    
	protected String getStepDisplayNameKeyPrefix()
	{
		return "";
	}
	
    protected String getPageHelpID(int step)
    {
    	return null;
    }
    
    // Check for immediate action.
    @Override
    public String trainAction()
    {
    	_setTargetInfoToIPMBean();
    	int currentStep = _getCurrentStep();
    	// Immediate train steps navigate without running processStep; otherwise a false result
    	// returns null, which keeps the current page.
    	boolean processed = super.isTrainStepImmediate() ? true : processStep(currentStep);
    	return (processed) ? super.trainAction() : null;
    }
      
    // Handle navigation processing, applying any processing and skipping.
    @Override
    public String doNext()
    {
    	_setTargetInfoToIPMBean();
    	boolean processed = processStep(_getCurrentStep());
    	return (processed) ? super.doNext() : null;
    }
    
    // Handle any pre-processing before navigation to previous page. Always handle
    // prevImmediate and skipping automatically.
    @Override
    public String doPrev()
    {
    	_setTargetInfoToIPMBean();
    	// Immediate back navigation skips processStep; otherwise failing validation blocks the
    	// move back.
    	boolean processed = (super.isPrevImmediate()) ? true : processStep(_getCurrentStep());
    	return (processed) ? super.doPrev() : null;
    }
    
	/**
	 *  Method Name  : processStep
	 *  @param currentStep
	 *  @return  : boolean
	 *                 Perform any necessary processing during navigation.
     *                 By default, do nothing.
	 */
    protected boolean processStep(int currentStep)
    {
    	return true;
    }
    
    // Handle any clean up necessary when the user clicks in Cancel button.
    public void processCancel(ActionEvent event)
    {
    	_setTargetInfoToIPMBean();
    	// do any necessary cleanup
    	InterPageMessageBean ipm = null;
    	ipm = InterPageMessageBean.getCurrentInstance();
    	Map params = ipm.getParams();
    	if (params != null)
    		params.put("SDK_REFRESH_PAGE", "true");
    }
    
    // Handle any last minute page actions when user clicks Submit (Finish) button.
    public void processSubmit(ActionEvent avent)
    {
    	_setTargetInfoToIPMBean();
    	InterPageMessageBean ipm;
    	ipm = InterPageMessageBean.getCurrentInstance();
    	Map params = ipm.getParams();
    	if (params != null)
    		params.put("SDK_REFRESH_PAGE", "true");
    }
    
    
    // Handle cancel of the wizard, releasing the model first.
    @Override
    public String doCancel()
    {
    	// do any necessary cleanup
    	releaseModel();
    	return super.doCancel();
    }
       
    // Handle any processing for the submit action, updating necessary model/managed
    // beans, etc.
    @Override
    public String doSubmit()
    {
    	try {
    		// Returning null keeps the user on the last step. The model is released only after
    		// doSubmitAction succeeds.
    		boolean processed = processStep(_getCurrentStep());
    		if (!processed)
    			return null;
    		
    		String msg = doSubmitAction();
    		AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, "", msg, true);
    		releaseModel();
    		return super.doSubmit();
    	} catch (EMSystemException e) {
    		LOG.warning("Exception ocurred when submitting the wizard.", e);
    		throw e;    	
    	} catch (EMApplicationException e) {
    		LOG.warning("Exception ocurred when submitting the wizard.", e);
    		throw e;    	
    	} catch (Exception e) {
    		LOG.warning("Exception ocurred when submitting the wizard.", e);
    		String concise = getErrorMessage();
    		String details = GeneralUtil.getMessage(e);
    		throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(concise),
    									new LocalizedMessage(details), e);
    	}
    }
    
    protected String doSubmitAction() throws Exception
    {
    	return "";
    }
    
    // Default method to be able to release all unused objects. Does nothing by default.
    protected void releaseModel()
    {}
    
    // Get the error message for submitting the wizard. Subclasses should override this method.
    protected String getErrorMessage()
    {
    	return getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "error.wizard.submission.general");
    }
    
    
    public BaseModelBean getModel()
    {
    	BaseModelBean model = null;
    	
    	try {
    		// Lookup failures are logged and turned into null, so callers must check for null.
    		model = GeneralViewUtils.getModel(getModelBeanName());
    	} catch(Exception e) {
    		LOG.severe(e.getMessage(), e);
    	}
    	
    	if (model == null)
    	{
    		LOG.warning(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "error.get.model.bean"),new Object[]{});
        	return null;
    	}
    	
    	return model;	
    }
    
    public abstract String getModelBeanName();
    
	/**
     * Return the message for the msgId which is loaded from the default messasge resource
     * class "oracle.sysman.as.wlsc.model.rsc.WLSCommon"
     */
    public String getLocalizedMessage(String msgId)
    {
    	try {
    		return MessageUtils.getLocalizedMessage(getMsgResourceClassName(), msgId);
    	} catch (Exception e)
    	{
    		if (LOG.isFineEnabled())
    			LOG.fine(e.getMessage(), e);
    	}
    	
    	// Falls back to the message id itself when lookup fails, so the UI shows the key rather
    	// than an error.
    	return msgId;
    }
    
    /**
     * Return the message for the msgId which is loaded from the message resource
     * class msgRsrcClassName
     */
    public String getLocalizedMessage(String msgRsrcClassName, String msgId)
    {
    	try {
    		return MessageUtils.getLocalizedMessage(msgRsrcClassName, msgId);
    	} catch (Exception e)
    	{
    		if (LOG.isFineEnabled())
    			LOG.fine(e.getMessage(), e);
    	}
    	
    	return msgId;
    }
    
    public String getMsgResourceClassName()
    {
    	return "oracle.sysman.as.wlsc.model.rsc.WLSCommon";
    }
    
    // Get the view bean for the target UI component, creating it on first use.
    protected TargetUIBean getTargetUIBean()
    {
    	if (targetUIBean == null)
        {
    		targetUIBean = new TargetUIBean();
        }
        return targetUIBean;
    }
    
    //Handle
    private String handle;
    public String getHandle()
    {
        return handle;
    }
    
    public void setHandle(String handle)
    {
        this.handle = handle;
    }
    
    //Mode related methods
    public String getMode()
    {
        // Casts without a null check, so a missing model gives NullPointerException and a
        // non-transactional model gives ClassCastException.
        BaseTxModelBean model = (BaseTxModelBean)getModel();
        return model.getMode();
    }
    
    public boolean isCreateMode()
    {
        if(getMode() != null && getMode().equals("create"))
            return true;
        
        return false;
    }
    
    public boolean isCreateLikeMode()
    {
        if(getMode() != null && getMode().equals("createlike"))
            return true;
        
        return false;
    }
    
    public void validateNameField(FacesContext facesContext, UIComponent uiComponent, Object value)
    {
        String name = (String)value;
        
        // Null input passes validation; the uniqueness check applies only to a non-null name.
        if(name != null)
        {
            BaseTxModelBean model = (BaseTxModelBean)getModel();
            if(!model.isUniqueNamePublic(name))
            {
                FacesMessage message = new FacesMessage();
  		        message.setDetail(getDuplicateNameMessage());
  		        
                throw new ValidatorException(message);
            }
        }
    }
    
    public String getDuplicateNameMessage()
    {
        return "";
    }
    
    public boolean isPartitionUserLogin()
    {
        BaseModelBean model = getModel();
        return model.isPartitionUserLogin();
    }
}
