/*
 * Runs a wizard train for creating an aggregate service, with three active stops: general, member
 * services and system. The constructor fixes the region task-flow URLs and step descriptions, both
 * indexed by step minus one. createTrainStopDisabledMap fills two keyed maps, "step1" up to
 * "step(N-1)" plus "stepLast", using MAX_TRAIN_STOPS, and leaves only stops 1, 2 and the last
 * enabled. Submit hands the pageFlowScope train model bean to AggregateServiceModel.doSave. Any
 * exception becomes a Faces error message and the stop outcome. On success it queues a
 * confirmation and returns the submit outcome.
 */
package oracle.sysman.core.serviceswizard.ui.view;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.sysman.core.serviceswizard.model.AggregateServiceModel;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.aslm.gensvc.admin.util.GenSvcUtil;
import oracle.sysman.emSDK.core.aslm.AslmException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.resources.eml.gensvc.GensvcResourceBundle;
import oracle.sysman.sdkImpl.core.aslm.ui.model.regions.GeneralStepModelBean;
import oracle.sysman.sdkImpl.core.aslm.ui.model.regions.ServiceWizardTrainModelBean;
import oracle.sysman.sdkImpl.core.aslm.ui.util.ServiceUtil;
import oracle.sysman.sdkImpl.core.aslm.ui.view.regions.AbstractRegionTrainView;

public class AggregateServiceTrainView extends AbstractRegionTrainView
{

    private static Logger s_log = Logger.getLogger(AggregateServiceTrainView.class);

    private static final String CORE_SVCWIZ_MSG_BUNDLE = "oracle.sysman.core.serviceswizard.rsc.CoreServiceswizardUiMsg";

    /**
     * Holds the step last passed to doPrev or doNext.
     */
    private int step = 1;

    /**
     * Copied from MAX_TRAIN_STOPS; it decides which id counts as the last (system) stop and where
     * the "stepLast" key is taken from.
     */
    private int maxStops;

    /**
     * Region URLs in step order; getCurrentRegionUrl reads index currentStep - 1, so step 3 gives
     * the system-step task flow.
     */
    private ArrayList m_trainStepRegions;

    private ArrayList m_trainStepDesc;

    protected Map<String, Boolean> m_trainStopSeqMap;

    protected Map<String, String>  m_trainStepNameMap;

    public AggregateServiceTrainView()
    {
        super();
        this.m_trainStopSeqMap = new TreeMap<String, Boolean>();
        this.m_trainStepNameMap = new TreeMap<String, String>();
        this.maxStops = ServiceWizardTrainView.MAX_TRAIN_STOPS;
        m_trainStepRegions = new ArrayList();
        m_trainStepDesc = new ArrayList();
        m_trainStepRegions
                        .add("/WEB-INF/sdk/core/aslm/regions/wizard/general-step-task-flow.xml#general-step-task-flow");
        m_trainStepRegions
                        .add("/WEB-INF/sdk/core/aslm/regions/wizard/member-svc-step-task-flow.xml#member-svc-step-task-flow");
        m_trainStepRegions
                        .add("/WEB-INF/sdk/core/aslm/regions/wizard/system-step-task-flow.xml#system-step-task-flow");
        m_trainStepDesc.add(ServiceUtil.getServiceResourceMsgBundle().getString("GENERAL_STEP_LABEL"));
        m_trainStepDesc.add(ServiceUtil.getServiceResourceMsgBundle().getString("AGGRSVC_SERVICES_STEP_LABEL"));
        m_trainStepDesc.add(ServiceUtil.getServiceResourceMsgBundle().getString("SYSTEM_STEP_LABEL"));

    }

    @Override
    public Map<String, Boolean> createTrainStopDisabledMap()
    {
        // Stops before the last get keys "stepN"; the last stop always gets "stepLast". For
        // example, with maxStops of 3 the loop writes step1 and step2, and stop 3 becomes
        // stepLast. Map values are disabled flags: true means the stop is disabled.
        for (int i = 1; i <= (maxStops - 1); i++)
        {
            Boolean isEnabled = checkTrainStepDisabled(i);
            this.m_trainStopSeqMap.put("step" + i, isEnabled);
            this.m_trainStepNameMap.put("step" + i, getTrainStepName(i));
        }
        Boolean isEnabled = checkTrainStepDisabled(maxStops);
        this.m_trainStopSeqMap.put("stepLast", isEnabled);
        this.m_trainStepNameMap.put("stepLast", getTrainStepName(maxStops));
        return this.m_trainStopSeqMap;
    }

    /**
     * Names exist only for ids 1, 2 and maxStops; any id in between gets an empty string.
     */
    private String getTrainStepName(int Id)
    {
        if (Id == 1)
            return ServiceUtil.getServiceResourceMsgBundle().getString("GENERAL_STEP_LABEL");
        else if (Id == 2)
            return ServiceUtil.getServiceResourceMsgBundle().getString("AGGRSVC_SERVICES_STEP_LABEL");
        else if (Id == maxStops)
            return ServiceUtil.getServiceResourceMsgBundle().getString("SYSTEM_STEP_LABEL");
        else
            return "";
    }

    private Boolean checkTrainStepDisabled(int Id)
    {
        // Only the general, member services and system steps are enabled
        if (Id == 1 || Id == 2 || Id == maxStops)
        {
            return Boolean.FALSE;
        }
        else
            return Boolean.TRUE;

    }

    /**
     * Both arguments are ignored; the outcome depends only on whether the save succeeds.
     */
    @Override
    public String doSubmit(int currentStep, String currentStepName)
    {
        return handleAggregateServiceAdd();
    }

    /**
     * Returns the cancel outcome without calling the model, so nothing is saved.
     */
    public String doCancel(int currentStep, String currentStepName)
    {
        return ServiceWizardTrainView.CANCEL_TRAIN_FLOW;
    }

    /**
     * Returns an empty outcome; its only effect is to record the step.
     */
    @Override
    public String doPrev(int currentStep, String currentStepName)
    {
        this.step = currentStep;
        return "";
    }

    @Override
    public String doNext(int currentStep, String currentStepName)
    {
        this.step = currentStep;
        return "";
    }

    @Override
    public String getCurrentRegionUrl(int currentStep, String currentStepName)
    {
        return (String)m_trainStepRegions.get(currentStep - 1);
    }

    private String handleAggregateServiceAdd()
    {
        String forwardNav = "";
        // This is the shared bean the step regions fill through pageFlowScope, so it holds every
        // step's input at submit time.
        ServiceWizardTrainModelBean serviceWizardTrainModelBean = ((ServiceWizardTrainModelBean)ServiceUtil
                        .getBean("pageFlowScope." + "sdkImpl_core_aslm_trainModelBean"));
        GeneralStepModelBean genStepModBean = (GeneralStepModelBean)serviceWizardTrainModelBean
                        .getModelBean("GeneralStepModelBean");
        
        String msg = null;
        AggregateServiceModel agm = new AggregateServiceModel();
        try
        {
            agm.doSave(serviceWizardTrainModelBean);
        }
        catch (AslmException e)
        {
            // INTERNAL_ERR is the default message. The code checks below replace it for -3 (no
            // dependencies), 20500 (target exists) and 20926 (system without availability). The
            // codes are distinct, so at most one replacement applies.
            msg = GenSvcUtil.getLocalizedString(ServiceUtil.getCurrentRequest(), "INTERNAL_ERR",
                                   GensvcResourceBundle.class.getName(),
                                   "Internal error. Check log for more details.");
            if (e.getCode() == -3)
            {
            msg = GenSvcUtil.getLocalizedString(ServiceUtil.getCurrentRequest(), "AGGSVCDEPENDENCIES_NOTPRESENT_ERR",
                                            GensvcResourceBundle.class.getName(),
                                            "Internal error. Check log for more details.");
            }
            if (e.getCode() == 20500)
            {
                msg = GenSvcUtil.getLocalizedString(ServiceUtil.getCurrentRequest(), "TARGET_ALREADY_EXISTS_ERR",
                                                GensvcResourceBundle.class.getName(),
                                                "Target already exists.");
                
            }
            if (e.getCode() == 20926)
            {
                // This message comes from the service-wizard bundle for the current request rather
                // than the gensvc bundle used for the other codes.
                ResourceBundle   m_messageBundle = NLSUtil.getBundle(CORE_SVCWIZ_MSG_BUNDLE,
                                                                                         ServiceUtil
                                                                                                         .getCurrentRequest());
                msg = m_messageBundle.getString("SYSTEM_TARGET_HAS_NO_AVAIL");
            }
            // A null client id makes this a page-level message; summary and detail carry the same
            // text.
            FacesContext.getCurrentInstance().addMessage(
                            null,
                            new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg));

            // The stop outcome, not the submit outcome, tells the caller that the save failed.
            forwardNav = ServiceWizardTrainView.STOP_TRAIN_FLOW;
            return forwardNav;
        }
        catch (Exception e)
        {
            // Any other exception is not logged here because doSave has already logged it at
            // severe level before rethrowing.
            msg = GenSvcUtil.getLocalizedString(ServiceUtil.getCurrentRequest(), "INTERNAL_ERR",
                                                 GensvcResourceBundle.class.getName(),
                                                 "Internal error. Check log for more details.");
            FacesContext.getCurrentInstance().addMessage(
                            null,
                            new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg));
            forwardNav = ServiceWizardTrainView.STOP_TRAIN_FLOW;
            return forwardNav;
        }
        
         // Reached only when doSave returned normally.
         ResourceBundle rb = ResourceBundle.getBundle(GensvcResourceBundle.class.getName(), EMExecutionContext
                        .getExecutionContext().getLocale());
         
         // Fills the message pattern: {0} is the service name and {1} is the localized label of
         // the service type. A service named Payroll therefore appears by name alongside its type
         // label.
         String args[] = new String[2];
         args[0]= genStepModBean.getServiceName();
         args[1] = TargetMetricUtil.getLocalizedTargetTypeLabel(ServiceUtil.getCurrentRequest(),genStepModBean.getServiceType());
         
         AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION,null,MessageFormat.format(rb.getString("SVC_WIZARD_CREATION_SUCCESS_MESSAGE"), args),true);

     
        
        if (s_log.isFineEnabled())
        {
            s_log.fine("Exit:Created service target :" + genStepModBean.getServiceName() + ":"
                            + genStepModBean.getServiceType());
        }
        return ServiceWizardTrainView.SUBMIT_TRAIN_FLOW;
    }

    @Override
    public String getCurrentStepNameDesc(int currentStep, String currentStepName)
    {
        // Uses the same currentStep - 1 indexing as the region list, so step 1 gives the
        // general-step label.
        return (String)m_trainStepDesc.get(currentStep - 1);
    }

    @Override
    public Map<String, String> createTrainStepTitleMaps()
    {
        // Returns the map filled by createTrainStopDisabledMap, so it stays empty until that
        // method has run.
        return this.m_trainStepNameMap;
    }

    @Override
    public String getPageHeader()
    {
        // The header text comes from the CREATE_AGGR_SERVICE key of the service resource bundle.
        return ServiceUtil.getServiceResourceMsgBundle().getString("CREATE_AGGR_SERVICE");
     }
}
