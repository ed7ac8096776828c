/*
 * Drives the three-step wizard that creates a startup or shutdown class, or copies one in
 * create-like mode. The page reads the step map, the class option map and the target tree. On
 * submit, processSubmit copies the selected option into the CreateClassDeploymentBean as its type,
 * saves the model and records any failure in _submitFailed. doSubmit then reads that flag to
 * choose between staying on the page and returning the submit outcome with a success message. Each
 * model access resolves the pageFlowScope CreateClassModelBean again through getModel.
 */
package oracle.sysman.as.wlsc.ui.view.startupshutdown;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.cvo.TargetBean;
import oracle.sysman.as.wlsc.model.cvo.startupshutdown.CreateClassDeploymentBean;
import oracle.sysman.as.wlsc.model.startupshutdown.CreateClassModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseTrainViewBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.view.browser.GeneralTreeModel;

public class CreateClassViewBean extends BaseTrainViewBean {
    private static final Logger LOG = Logger.getLogger(CreateClassViewBean.class,
            "oracle.sysman.as.wlsc.model.rsc.startupshutdown.StartupShutdownMsg");

    public static final String BEAN_NAME = "pageFlowScope.trainBean";
    private static final String STARTUP_CLASS_OPTION = "StartupClass";
    private static final String SHUTDOWN_CLASS_OPTION = "ShutdownClass";
    /**
     * Set by processSubmit and read by doSubmit, so the two must run in that order within one
     * submit for the flag to be current.
     */
    private boolean _submitFailed;

    public enum Step {
        STEP1, STEP2, STEP3
    }

    public String[][] getStepMap() {
        // Built anew on each call. Every row holds the step name, the message key of its display
        // name and the string False.
        String[][] STEP_MAP =
                { { Step.STEP1.toString(), "create.class.step1.display.name", "False" },
                        { Step.STEP2.toString(), "create.class.step2.display.name", "False" },
                        { Step.STEP3.toString(), "create.class.step3.display.name", "False" } };
        return STEP_MAP;
    }
    
    /**
     * Maps option name to enabled flag. getClassOptionMap creates it lazily and
     * getClassOptionSelected reads it.
     */
    public Map<String, Boolean> _classOptionMap;
    
    public Map getClassOptionMap() {
        if (_classOptionMap == null) {
        	//enable the Startup class option by default
            _classOptionMap = new HashMap<String, Boolean>();
            _classOptionMap.put(STARTUP_CLASS_OPTION, true);
        }
        // In create-like mode both entries are rewritten on every call from the copied bean's
        // type. StartupClass gives StartupClass true and ShutdownClass false, and any other type
        // gives the reverse.
        if (this.isCreateLikeMode()) {
        	//init enable/disable Startup/shutdown option
        	if (this.getCreateClassDeploymentBean().getType().equals(STARTUP_CLASS_OPTION)) {
        		_classOptionMap.put(STARTUP_CLASS_OPTION, true);
        		_classOptionMap.put(SHUTDOWN_CLASS_OPTION, false);
        	}
        	else {
        		_classOptionMap.put(STARTUP_CLASS_OPTION, false);
        		_classOptionMap.put(SHUTDOWN_CLASS_OPTION, true);
        	}
        }
        return _classOptionMap;
    }

    public String getClassOptionSelected() {
        // The map exists only after getClassOptionMap has run, so that getter must be called
        // before this one.
        Iterator iter = _classOptionMap.keySet().iterator();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            // Returns the first key whose flag is true, in HashMap iteration order, and also
            // stores that key as the bean's type. With no true entry it returns null and leaves
            // the type as it was.
            if (_classOptionMap.get(key) == true) {
                //set shutdown class or startup class type
                Boolean value = _classOptionMap.get(key);
                CreateClassDeploymentBean bean = getCreateClassDeploymentBean();
                bean.setType(key);
                return key;
            }
        }
        return null;
    }

    @Override
    public String getModelBeanName() {
        return "pageFlowScope." + CreateClassModelBean.class.getName().replace('.', '_');
    }
    
    @Override
    public String getMsgResourceClassName() {
        return "oracle.sysman.as.wlsc.model.rsc.startupshutdown.StartupShutdownMsg";
    }

    /**
     * get the instance of Bean
     * 
     * @return CreateClassDeploymentBean from the model, or null
     */
    public CreateClassDeploymentBean getCreateClassDeploymentBean() {
        try {
            CreateClassModelBean model = (CreateClassModelBean) getModel();
            // A missing model and any exception while reading it both yield null, the exception
            // logged as a warning, so callers must handle null.
            if (model == null) {
                return null;
            } else {
                return model.getCreateClassDeploymentBean();
            }
        } catch (Exception e) {
            LOG.warning("data.retrieve.error", e);
            return null;
        }
    }

    /**
     * get the instance of TargetBean
     * 
     * @return TargetBean from CreateClassDeploymentBean.
     */
    public TargetBean getTargetBean() {
        CreateClassDeploymentBean bean = getCreateClassDeploymentBean();
        if (bean != null) {
            return bean.getTargetBean();
        }
        return null;
    }

    /**
     * @see oracle.sysman.as.wlsc.ui.view.BaseTrainViewBean
     */
    @Override
    public void processCancel(ActionEvent event) {
        super.processCancel(event);
        AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, "Cancelled",
                "Startup/Shutdown create action cancelled.", true);
    }

    /**
     * @see oracle.sysman.as.wlsc.ui.view.BaseTrainViewBean
     */
    @Override
    public void processSubmit(ActionEvent event) {
        _submitFailed = false;
        try {
            // The base submit runs before the type is set and the model is saved. An exception
            // from it therefore also skips the save and marks the submit as failed.
            super.processSubmit(event);
            CreateClassDeploymentBean bean = getCreateClassDeploymentBean();
            //set the class type, shutdown or startup class type
            bean.setType(getClassOptionSelected());

            CreateClassModelBean model = (CreateClassModelBean) getModel();
            // Any exception is logged and shown as an error message instead of being rethrown, and
            // doSubmit then skips its success message.
            model.save(true);
        } catch (Exception e) {
            _submitFailed = true;
            LOG.severe(e.getMessage(), e);
            AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.ERROR, "Error: Startup/Shutdown class create failed:",
                    e.getMessage(), true);
        }
    }

    /**
     * @see oracle.sysman.as.wlsc.ui.view.BaseTrainViewBean
     */
    @Override
    public String doSubmit() {
        if (_submitFailed) {
            // A null outcome keeps the user on the wizard page, where the error message queued by
            // processSubmit is shown.
            return null;
        }
        AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Success", "Startup/Shutdown class has been created",
                true);
        return "submit";
    }

    public String getProcessName() {
        // Create-like mode switches the wizard title to the create-like message key; otherwise the
        // plain create title is used.
        if (this.isCreateLikeMode()) {
            //create like mode
            return this.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.startupshutdown.StartupShutdownMsg",
                    "wizard.title.createlike.class");
            
        } else {
            return this.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.startupshutdown.StartupShutdownMsg",
                    "wizard.title.create.class");
        }
    }

    /**
     * select target from tree and handle action for search box button returns
     * navigation result
     * 
     * @param event
     */
    public void goTargetSelected(ValueChangeEvent event) {
        // The tree model and the target bean are fetched at call time, so each selection works on
        // the current model.
        getTargetUIBean().goTargetSelected(event, getTargetsTreeModel(), getTargetBean());
    }

    /**
     * get the instance of target tree model(one level)
     * 
     * @return GeneralTreeModel
     */
    public GeneralTreeModel getTargetsTreeModel() {
        return getTargetUIBean().getTargetsTreeModel(getModel(), getTargetBean());
    }

    /**
     * get the model bean instance
     * 
     * @return BaseModelBean
     */
    @Override
    public BaseModelBean getModel() {
        // Resolves the same bean that getModelBeanName names,
        // pageFlowScope.oracle_sysman_as_wlsc_model_startupshutdown_CreateClassModelBean, by
        // evaluating an EL value expression against the current FacesContext on each call.
        final String expression = "#{pageFlowScope.oracle_sysman_as_wlsc_model_startupshutdown_CreateClassModelBean}";
        final FacesContext facesContext = FacesContext.getCurrentInstance();
        final ELContext elContext = facesContext.getELContext();
        final ExpressionFactory expressionFactory = facesContext.getApplication().getExpressionFactory();
        final ValueExpression ve = expressionFactory.createValueExpression(elContext, expression,
                CreateClassModelBean.class);
        final CreateClassModelBean model = (CreateClassModelBean) ve.getValue(elContext);
        return model;
    }
}
