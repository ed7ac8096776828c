/*
 * Abstract base for view beans that create or edit flex disk group objects; subclasses supply the
 * model, the page model and an optional validate override. handleOK validates, commits the model
 * and turns the operation result into faces messages. When there are no errors it switches to
 * VIEW, reloads the data and refreshes the tree for the current disk group; afterwards it rethrows
 * the first error, if any. handleShowSQL validates, generates the SQL and opens the bound SQL
 * popup. The flex configuration page model is looked up from view scope, so these beans share
 * current disk group and object type state with the tree page.
 */
package oracle.sysman.db.asm.ui.view.flexdiskgroup;

import java.text.MessageFormat;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.binding.BindingContainer;
import oracle.jbo.ViewObject;
import oracle.sysman.db.asm.model.flexdiskgroup.FlexDiskgroupConfigBaseModel;
import oracle.sysman.db.asm.model.flexdiskgroup.FlexDiskgroupOperationResult;
import oracle.sysman.db.asm.ui.pagemodel.flexdiskgroup.FlexConfigurationPageModel;
import oracle.sysman.db.asm.ui.pagemodel.flexdiskgroup.FlexDiskgroupConfigBasePageModel;
import oracle.sysman.emSDK.view.util.AdfUtil;

public abstract class FlexDiskgroupConfigBaseViewBean
{
    /**
     * Must be bound before handleShowSQL runs, because showSQLPopup calls show on it directly.
     */
    protected RichPopup showSQLPopup;

    public FlexDiskgroupConfigBaseViewBean()
    {
    }

    /**
     * Called several times during one handleOK, so subclasses must return the same model instance
     * each time for commit and mode changes to apply to one object.
     */
    public abstract FlexDiskgroupConfigBaseModel getModel();

    public abstract FlexDiskgroupConfigBasePageModel getPageModel();

    /**
     * @param errMsgSummary
     * @param errMsgDesc
     * @param severity
     */
    protected final void addMessage(String componentId, String errMsgSummary, String errMsgDesc, FacesMessage.Severity severity)
    {
        FacesMessage fm = new FacesMessage();

        if (severity == null)
            severity = FacesMessage.SEVERITY_ERROR;
        
        fm.setSeverity(severity);
        fm.setSummary(errMsgSummary);
        fm.setDetail(errMsgDesc);
        if (componentId != null && !componentId.isEmpty())
            FacesContext.getCurrentInstance().addMessage(componentId, fm);
        else
            FacesContext.getCurrentInstance().addMessage(null, fm);
    }

    /**
     * Show a message dialog
     * 
     * @param componentId
     *            Component Id.
     * @param type
     *            Message Type.
     * @param errMsgSummary
     *            The message summary
     * @param errMsgDesc
     *            The message detail
     */
    protected final void showMessageDialog(String componentId, AdfUtil.MESSAGE_TYPE type, String errMsgSummary,
            String errMsgDesc)
    {
        AdfUtil.showMessageDialog(componentId, type, errMsgSummary, errMsgDesc);
    }

    protected final void addWarningMessage(String componentId, String errMsgSummary, String errMsgDesc)
    {
        addMessage(componentId, errMsgSummary, errMsgDesc, FacesMessage.SEVERITY_WARN);
    }

    protected final void addErrorMessage(String componentId, String errMsgSummary, String errMsgDesc)
    {
        addMessage(componentId, errMsgSummary, errMsgDesc, FacesMessage.SEVERITY_ERROR);
    }

    protected final void addInfoMessage(String componentId, String errMsgSummary, String errMsgDesc)
    {
        addMessage(componentId, errMsgSummary, errMsgDesc, FacesMessage.SEVERITY_INFO);
    }

    /**
     * If validate returns false, nothing is committed and no message is added here. Errors
     * reported in the result are posted as messages first and the first one is then rethrown. An
     * exception thrown by commit itself is posted and rethrown.
     */
    public void handleOK(ActionEvent event) throws Exception
    {
        if (!validate())
        {
            return;
        }
        List<String> succMessages = null;
        List<Exception> errors = null;
        FlexDiskgroupOperationResult result = null;
        try
        {
            FlexDiskgroupConfigBaseModel model = getModel();

            result = model.commit();
            this.getPageModel().setPartialSuccess(result.isIsPartialSuccess());
            succMessages = result.getSuccessMessages();
            errors = result.getErrors();

            // On partial success, each success entry is formatted into its own info message.
            // Otherwise only the first entry is used, as a bundle key. For example, two entries
            // without partial success show just one message, the text for the first key.
            if (succMessages != null)
            {
                if (result.isIsPartialSuccess())
                {
                    for (String sM : succMessages)
                    {
                        addInfoMessage(null, null, MessageFormat.format(this.getPageModel().getUiBundle()
                                .getString("FG_PART_SUC_ONE_MSG"), sM));
                    }
                }
                else
                    addInfoMessage(null, null, this.getPageModel().getUiBundle().getString(succMessages.get(0)));
            }

            // Full success: the form switches to VIEW, reloads its data and the tree is refreshed
            // for the disk group in the flex configuration page model.
            if (errors == null || errors.isEmpty())
            {
                getModel().setMode("VIEW");
                getModel().initializeData();
                // refresh the tree directly
                FlexConfigurationPageModel.refreshTree(this.getFlexConfigPageModel().getCurrentDgName());
            }
            else
            {
                for (Exception e : errors)
                {
                    addErrorMessage(null, this.getPageModel().getUiBundle().getString("ERROR"), e.getMessage());
                }

                // With errors while editing a filegroup, the page returns to VIEW and reloads so
                // the partly applied changes are shown. In any other case the mode is left
                // unchanged, so the form stays open with the user's input.
                if (getFlexConfigPageModel().getObjectType() != null
                        && "Filegroup".equals(getFlexConfigPageModel().getObjectType())
                        && "EDIT".equals(this.getModel().getMode()))
                // if partial success, stay on FG page, VIEW the
                // page again
                {
                    getModel().setMode("VIEW");
                    getModel().initializeData();
                }
            }
        }
        catch (Exception e)
        {
            // Posts the message before rethrowing so that the user sees the failure even though
            // the exception propagates.
            addErrorMessage(null, this.getPageModel().getUiBundle().getString("ERROR"), e.getMessage());
            throw e;
        }
        // Reached only after all messages are posted. When the result reports errors, the first
        // exception in the list is thrown to the caller.
        if (!result.hasNoErrors())
        {
            // rethrow the first error
            throw errors.get(0);
        }
    }

    /**
     * Get the ViewObject of the specified iterator binding.
     * 
     * @param iteratorID
     *            The iterator binding id in the current binding
     *            container.
     * @return ViewObject corresponding to iteratorID.
     */
    protected ViewObject getViewObject(String iteratorID)
    {
        BindingContext bctx = BindingContext.getCurrent();
        BindingContainer bindings = bctx.getCurrentBindingsEntry();
        // The iterator binding id must exist in the current bindings entry and be a
        // DCIteratorBinding; otherwise the cast fails or get returns null.
        DCIteratorBinding iter = (DCIteratorBinding) bindings.get(iteratorID);
        return iter.getViewObject();
    }

    public FlexConfigurationPageModel getFlexConfigPageModel()
    {
        // This is the same view-scoped page model the tree page's bean uses. It gives subclasses
        // the current disk group and object type.
        return (FlexConfigurationPageModel) AdfUtil.evaluateExpression("#{viewScope.db_asm_flexconf_pagemodel}",
                FlexConfigurationPageModel.class);
    }

    public void handleShowSQL(ActionEvent event)
    {
        // A failed validation returns without generating SQL or opening the popup.
        if (!validate())
        {
            return;
        }
        try
        {
            getModel().generateSQL();
        }
        catch (Exception e)
        {
            // A generation failure is posted as an error, but the popup is still shown below.
            addErrorMessage(null, this.getPageModel().getUiBundle().getString("ERROR"), e.getMessage());
        }
        showSQLPopup();
    }

    protected final void showSQLPopup()
    {
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        this.showSQLPopup.show(hints);
    }

    public void setShowSQLPopup(RichPopup showSQLPopup)
    {
        this.showSQLPopup = showSQLPopup;
    }

    public RichPopup getShowSQLPopup()
    {
        return showSQLPopup;
    }

    public abstract String getCreateSuccessMessage();

    public abstract String getEditSuccessMessage();

    public abstract String getSuccessAction();

    /**
     * Default accepts everything; subclasses override it to block both OK and Show SQL.
     */
    protected boolean validate()
    {
        return true;
    }

    public AdfFacesContext getFacesContext()
    {
        // Returns the ADF Faces context, not the JSF FacesContext used by addMessage.
        AdfFacesContext adfContext = AdfFacesContext.getCurrentInstance();
        return adfContext;
    }
}
