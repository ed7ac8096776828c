package oracle.sysman.as.wlsc.ui.view.env.rt;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.validator.ValidatorException;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.as.wlsc.model.cvo.env.rt.ResourceGroupTemplateBean;
import oracle.sysman.as.wlsc.model.env.rt.ResGroupTemplateTableModelBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

/**
 * The Java class, that parts Resource group table page view logic - contains methods that prepares
 * data for DataControls and Events for different actions.
 */
public class ResGroupTemplateTableViewBean extends BaseTableViewBean
{

    private static final Logger LOG = Logger.getLogger(ResGroupTemplateTableViewBean.class);

    /**
     * Constant name for this view bean; its EL scope differs from the pageFlowScope name used for
     * the model.
     */
    public static final String BEAN_NAME = "backingBeanScope.as_wlsc_model_env_rt_ResGroupTemplateTableViewBean";

    /** Default constructor **/
    public ResGroupTemplateTableViewBean()
    {
        super();
    }

    /**
     * This variable was used in creating a new entry (used in the popup).
     */
    private UIComponent _creationPopupUIComponent;

    /**
     * returns _creationPopupUIComponent
     */
    public UIComponent getCreationPopupUIComponent()
    {
        return _creationPopupUIComponent;
    }

    /** sets _creationPopupUIComponent */
    public void setCreationPopupUIComponent(UIComponent creationPopupUIComponent)
    {
        _creationPopupUIComponent = creationPopupUIComponent;
    }

    /**
     * it will be invoked on field value change in creation dialog
     */
    public void validateNameField(FacesContext facesContext, UIComponent uiComponent, Object value)
    {
        ResGroupTemplateTableModelBean model = _getModel();
        // With no model, validation is skipped and every value passes.
        if (model != null)
        {
            // A non-null message means the name is rejected; the message text becomes the
            // validation error detail.
            String validationMessage = model.validateNameField((String) value);

            if (validationMessage != null)
            {
                FacesMessage message = new FacesMessage();
                message.setDetail(validationMessage);
                throw new ValidatorException(message);
            }
        }
    }


    @Override
    public String getModelBeanName()
    {
        return "pageFlowScope.as_wlsc_model_env_rt_ResGroupTemplateTableModelBean";
    }

    @Override
    public String getPageHeader()
    {
        return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.rt.ResourceGroupMsg", "rt.header");
    }


    private ResGroupTemplateTableModelBean _getModel()
    {
        return (ResGroupTemplateTableModelBean) getModel();
    }

    /**
     * Initializes a new ResourceGroupTemplateBean
     * 
     */
    public void doBeginCreate(PopupFetchEvent event)
    {
        // No null check on the model here, unlike doCreate.
        ResGroupTemplateTableModelBean model = _getModel();
        model.beginCreate();
    }

    /**
     * Returns the new ResourceGroupTemplateBean instance which will be added to the underlying
     * collection model
     */
    public ResourceGroupTemplateBean getNewRowEntry()
    {
        ResGroupTemplateTableModelBean model = _getModel();
        return model.getNewRowEntry();
    }

    /**
     * Create new rows trigger save of new items added to the model
     */
    public void doCreate(ActionEvent event)
    {
        try
        {
            ResGroupTemplateTableModelBean model = _getModel();
            if (model == null)
            {
                // Raised inside the try, so it reaches the generic handler and is rethrown wrapped
                // as a creation failure.
                throw new IllegalArgumentException(getLocalizedMessage("init.error.no.model.bean"));
            }
            model.saveChanges("create");

            // reset the whole table data and the collection model
            // so the table reflects the newly created entry
            model.resetTableData();
            // The collection model is cleared after resetTableData so the table is rebuilt from
            // the new data and shows the new entry.
            getTable().clearCollectionModel();

            // show confirmation message
            ResourceGroupTemplateBean entryBean = model.getNewRowEntry();
            String confirmMessage = MessageUtils.getLocalizedMessage(
                    "oracle.sysman.as.wlsc.model.rsc.env.rt.ResourceGroupMsg", "rt.create.suc.msg",
                    new Object[] { entryBean.getName() });
            GeneralViewUtils.showConfirmationMessage(confirmMessage);

        }
        catch (EMApplicationException e)
        {
            // Application and system exceptions pass through unchanged to keep their own messages;
            // only other exceptions are wrapped.
            throw e;
        }
        catch (EMSystemException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            LOG.warning("Exception ocurred when committing change to MBean.", e);
            String concise = MessageUtils.getLocalizedMessage(
                    "oracle.sysman.as.wlsc.model.rsc.env.rt.ResourceGroupMsg", "rt.create.fail.msg");
            String details = GeneralUtil.getMessage(e);
            // Wraps with a localized summary and the cause's message as detail, keeping the
            // original exception as cause.
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(concise), new LocalizedMessage(details), e);
        }

    }

    /** Perform delete of selected rows */
    public void doDelete(DialogEvent event)
    {
        // Points the delete at the same model bean name that getModelBeanName returns; the two
        // must stay in step.
        getTable().setDeleteModel("pageFlowScope.as_wlsc_model_env_rt_ResGroupTemplateTableModelBean"); //$NON-NLS-1$
        getTable().goDeleteConfirmed(event);

    }
}
