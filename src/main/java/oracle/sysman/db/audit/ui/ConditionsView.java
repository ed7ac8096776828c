/*
 * Backs the audit policy conditions page by binding page components and re-rendering them through
 * ADF partial targets when their values change. The policy expression popup works on a
 * ConditionsPageModel found in page flow scope. Opening the popup resets the model's expression
 * builder. Accepting it with OK writes the built expression into the model and refreshes the
 * condition text field. Each variable-change listener re-renders its own value field together with
 * the popup's policy text area, so the expression preview follows the selection.
 */
package oracle.sysman.db.audit.ui;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichPanelBox;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.component.rich.output.RichOutputFormatted;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.component.UIXEditableValue;

public class ConditionsView
{

	/**
	 * Expression key under which the page model lives in page flow scope; both lookups in
	 * getPageModel use it.
	 */
	public static final String CONDITION_MODEL = "pageFlowScope.conditionsPageModel";

	/**
	 * The component bindings below are set by the page through the setters and are null until
	 * then.
	 */
	private UIComponent popupPolicyTextArea = null;
	private UIComponent dbEnvVarval = null;
	private UIComponent apexAppVarval = null;
	private UIComponent olsPolicylabelval = null;
	private UIComponent itcndText = null;
	private RichOutputFormatted outputBox;
	private RichPanelBox panelBox;
	private RichCommandButton validatorBtn;
	private RichSelectOneChoice andOrSelectror;

	public ConditionsView()
	{
		super();
	}

	/**
	 * Tries EMObjectUtil first and falls back to resolving the same expression through AdfUtil;
	 * the result is null if neither finds the model, and the two popup listeners below require it
	 * to be non-null.
	 */
	public ConditionsPageModel getPageModel()
	{
		ConditionsPageModel policyModel = (ConditionsPageModel) EMObjectUtil
				.getEMObject(CONDITION_MODEL);
		if (policyModel == null)
		{
			policyModel = (ConditionsPageModel) AdfUtil.resolveVariable(CONDITION_MODEL);
		}
		return policyModel;
	}

	/**
	 * Runs when the expression popup is fetched, so each opening starts from a fresh expression
	 * builder.
	 */
	public void  policyExpPopupFetchListner(PopupFetchEvent  popupFetchEvent)
	{
       	ConditionsPageModel policyPageModel =  getPageModel();
        policyPageModel.resetPolicyExpBuilder();
	}

	public void  policyExpSelectionPopupReturn(DialogEvent ev)
	{
       	ConditionsPageModel policyPageModel =  getPageModel();
		String dlgId = ev.getComponent().getId();
		// Any outcome other than OK leaves both the model and the text field untouched.
		if (ev.getOutcome().equals(DialogEvent.Outcome.ok))
		{
			policyPageModel.setPolicyExpression();
			// Only an editable value holder can be reset, so a null binding or any other kind of
			// component is skipped.
			if ( itcndText instanceof UIXEditableValue)
			{
	               final UIXEditableValue editableitcndText = (UIXEditableValue)itcndText;
	              // A field left invalid by an earlier submit still holds the rejected submitted
	              // value and would keep showing it; clearing it and marking the field valid lets
	              // resetValue drop the local value so the new expression is read from the model.
	              if (!editableitcndText.isValid())
	              {
	            	  editableitcndText.setSubmittedValue(null);
	                  editableitcndText.setValid(true);
	              }
	              editableitcndText.resetValue();
	              AdfUtil.addPartialTarget(itcndText);
			}
		}
	}

	/**
	 * Re-renders only the popup's policy text area; the variable listeners below also re-render
	 * their own value field.
	 */
	public void  refreshpolicyExp(ValueChangeEvent ve)
	{
		AdfUtil.addPartialTarget(popupPolicyTextArea);
	}

	public void  dbEnvVarChangeListner(ValueChangeEvent ve)
	{
		AdfUtil.addPartialTarget(dbEnvVarval);
		AdfUtil.addPartialTarget(popupPolicyTextArea);
	}

	public void  apexAppvarChangeListner(ValueChangeEvent ve)
	{
		AdfUtil.addPartialTarget(apexAppVarval);
		AdfUtil.addPartialTarget(popupPolicyTextArea);
	}

	public void  olsPolicyLabelChangeListner(ValueChangeEvent ve)
	{
		AdfUtil.addPartialTarget(olsPolicylabelval);
		AdfUtil.addPartialTarget(popupPolicyTextArea);
	}

	/**
	 * @param popupPolicyTextArea
	 */
	public void setPopupPolicyTextArea(UIComponent popupPolicyTextArea)
	{
		this.popupPolicyTextArea = popupPolicyTextArea;
	}

	/**
	 * @return the popupPolicyTextArea
	 */
	public UIComponent getPopupPolicyTextArea()
	{
		return popupPolicyTextArea;
	}


	/**
	 * @param dbEnvVarval
	 */
	public void setDbEnvVarval(UIComponent dbEnvVarval)
	{
		this.dbEnvVarval = dbEnvVarval;
	}

	/**
	 * @return the dbEnvVarval
	 */
	public UIComponent getDbEnvVarval()
	{
		return dbEnvVarval;
	}

	/**
	 * @param apexAppVarval
	 */
	public void setApexAppVarval(UIComponent apexAppVarval)
	{
		this.apexAppVarval = apexAppVarval;
	}

	/**
	 * @return the apexAppVarval
	 */
	public UIComponent getApexAppVarval()
	{
		return apexAppVarval;
	}

	/**
	 * @param olsPolicylabelval
	 */
	public void setOlsPolicylabelval(UIComponent olsPolicylabelval)
	{
		this.olsPolicylabelval = olsPolicylabelval;
	}

	/**
	 * @return the olsPolicylabelval
	 */
	public UIComponent getOlsPolicylabelval()
	{
		return olsPolicylabelval;
	}

	public void setItcndText(UIComponent itcndText)
	{
		this.itcndText = itcndText;
	}

	/**
	 * @return the itcndText
	 */
	public UIComponent getItcndText()
	{
		return itcndText;
	}

    /**
     * Runs the component's validators as soon as the value changes, skipping null and empty new
     * values so a cleared field is not validated here.
     */
    public void validate(ValueChangeEvent valueChangeEvent){
        Object newValue = valueChangeEvent.getNewValue();
        Object oldValue = valueChangeEvent.getOldValue();
        if(newValue != null && !"".equals(newValue))
        {
            UIComponent comp = valueChangeEvent.getComponent();
            comp.processValidators(FacesContext.getCurrentInstance());
        }
    }


	public void setOutputBox(RichOutputFormatted outputBox)
	{
		this.outputBox = outputBox;
	}

	public RichOutputFormatted getOutputBox()
	{
		return this.outputBox;
	}

	public void setPanelBox(RichPanelBox panelBox)
	{
		this.panelBox = panelBox;
	}

	public RichPanelBox getPanelBox()
	{
		return this.panelBox;
	}

	public void setValidatorBtn(RichCommandButton validatorBtn)
	{
		this.validatorBtn = validatorBtn;
	}

	public RichCommandButton getValidatorBtn()
	{
		return this.validatorBtn;
	}

	public void setAndOrSelectror(RichSelectOneChoice andOrSelectror)
	{
		this.andOrSelectror = andOrSelectror;
	}

	public RichSelectOneChoice getAndOrSelectror()
	{
		return this.andOrSelectror;
	}
}
