/*
 * Serves as the dialog's view bean, delegating all data work to CreatePolicyGroupModel, which it
 * resolves from page flow scope on every call. It prepares the policy selector with already
 * associated policies excluded, adds the ids the selector returns, commits through the model and
 * shows a confirmation or an error dialog. After a successful commit or a cancel, it copies the
 * model's return parameters into the inter-page message bean.
 */
package oracle.sysman.core.ppc.ui.view;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.faces.event.ActionEvent;
import javax.faces.validator.Validator;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.jbo.JboException;
import oracle.sysman.core.ppc.ui.view.selector.param.PolicyGroupPolicySelectorParam;
import oracle.sysman.core.ppc.ui.view.validator.UniquePolicyGroupNameValidator;
import oracle.sysman.core.ppc.util.PpcUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;

public class CreatePolicyGroupView
{

    //--------------------
    //private members
    //--------------------
    private RichTable m_oPoliciesTable;
    /**
     * Built once per bean instance with the EM user current at construction time, and used to
     * check that the group name is unique for that user.
     */
    private Validator m_oUniqueNameValidator = new UniquePolicyGroupNameValidator(EMExecutionContext.getExecutionContext().getEMUser());

    //----------------------------
    //Getter/Setter methods
    //-----------------------------

    public void setPoliciesTable(RichTable table)
    {
        this.m_oPoliciesTable = table;
    }

    public RichTable getPoliciesTable()
    {
        return m_oPoliciesTable;
    }

    public PolicyGroupPolicySelectorParam getPolicySelectorParam()
    {
        PolicyGroupPolicySelectorParam param = new PolicyGroupPolicySelectorParam();
        // Policies already associated with the current group row, committed or not, are excluded
        // so they cannot be picked again.
        param.setPoliciesToExclude(getModelBean().getCurrentlySelectedPolicyIds());
        param.setPolicyTypes(getModelBean().getPolicyTypes());
        param.setTargetTypes(getModelBean().getTargetTypes());
        param.setHideTargetTypeInfo(getModelBean().isHideTargetTypeInfo());
        
        return param;
    }

    public void onReturnFromSelectPolicyDialog(ReturnEvent event)
    {
        // The dialog's "selectedPolicyIds" return value is null when it closes without a
        // selection, and then nothing is added.
        List<oracle.jbo.domain.Number> selectedPolicyIds = (List) event.getReturnParameters().get("selectedPolicyIds");
        
        if(selectedPolicyIds != null)
        {
            getModelBean().addPoliciesToPolicyGroup(selectedPolicyIds);
        }

    }

    //-------------
    //Action Event
    //-------------
    public void onCommit(ActionEvent event)
    {
        // TODO A policy must be added either w/ target association/s or w/o any target association

        // TODO If there is a policy group or more associated to any one of the policies to be added, target association propagation becomes ambiguous

    }

    /**
     * Shows the target type column whenever more than one target type is set; otherwise it follows
     * the model's hide flag, and it stays visible when no model is available.
     */
    public boolean isHideTargetTypeColumn()
    {
        CreatePolicyGroupModel modelBean = getModelBean();
        
        if (modelBean != null)
        {
            List<String> targetTypes = modelBean.getTargetTypes();
            if (targetTypes != null && targetTypes.size() > 1)    // TODO Needs to check the special case
            {
                return false;
            }
            
            return modelBean.isHideTargetTypeInfo();
        }
        
        return false;
    }
    
    public void validateBeforeCommit(ActionEvent event)
    {
    }
    
    public String doCancel()
    {
        // Cancel still passes the model's return parameters back before navigating with the
        // "cancel" outcome.
        setParamsToReturnToIpmBeans();
        
        return "cancel";
    }

    public void commit()
    {
        CreatePolicyGroupModel modelBean = getModelBean();

        if (modelBean != null)
        {
            try
            {
                // The confirmation message depends on the mode and names the group captured by the
                // model's commit.
                modelBean.commit();

                String rscId = null;

                if (modelBean.isEditMode())
                {
                    rscId = "PPC_POLICY_GROUP_EDIT_CONF_MSG";
                }
                else
                {
                    rscId = "PPC_POLICY_GROUP_CREATE_CONF_MSG";
                }

                String msg = PpcUtil.localizeString(EMExecutionContext.getExecutionContext().getLocale(), rscId,
                        "oracle.sysman.core.ppc.ui.CorePpcUiMsg", new String[]
                            { modelBean.getNewPolicyGroupName() });

                AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true);
            }
            catch (JboException jboe)
            {

                // Most likely there are multiple open instances of the Create/Edit Policy Group dialog
                // If one instance commits a change of the same object affected by this instance, any commit operation of the current
                // instance will fail
                Locale locale = EMExecutionContext.getExecutionContext().getLocale();
                // The exception's message and detail are shown in an error dialog and rethrown, so
                // the return parameters are not passed on a failed commit.
                LocalizedMessage msg = new LocalizedMessage(jboe.getLocalizedMessage(locale));
                LocalizedMessage detailedMsg = new LocalizedMessage(jboe.getDetailMessage());

                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg.getValue(locale), detailedMsg.getValue(locale), false);
                throw new EMApplicationException(MessageType.ERROR, msg, detailedMsg, jboe);
            }

            // Reached only after a successful commit.
            setParamsToReturnToIpmBeans();
        }

    }

    private void setParamsToReturnToIpmBeans()
    {
        CreatePolicyGroupModel modelBean = getModelBean();
        if(modelBean != null)
        {
            Map<String, Object> paramsToReturn = modelBean.getParamsToReturn();
            // A null or empty map copies nothing, and existing keys in the message bean are
            // overwritten by putAll.
            if (paramsToReturn != null && paramsToReturn.size() > 0)
            {
                InterPageMessageBean ipmbean = InterPageMessageBean.getCurrentInstance();
                Map params = ipmbean.getParams();
                params.putAll(paramsToReturn);
            }
        }
        
    }
    
    public Validator getUniqueNameValidator()
    {
        return m_oUniqueNameValidator;
    }

    // ----------------------------
    //	private functions
    // ----------------------------
    /**
     * Function to return the CreatePolicyGroupModel class instance
     */
    private CreatePolicyGroupModel getModelBean()
    {
        // Resolved from page flow scope each time, so callers check for null when the model is not
        // present.
        return (CreatePolicyGroupModel) AdfUtil.resolveVariable("pageFlowScope.CreatePolicyGroupModel");
    }

}
