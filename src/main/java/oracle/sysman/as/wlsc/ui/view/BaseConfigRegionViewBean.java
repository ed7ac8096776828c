/*
 * Supplies save and revert actions for configuration region pages. On application configuration
 * pages, setPageRootUIComponent stores the root client id in the model's scope, and doPreSave
 * reads it back to launch the plan saver with a "<BEAN_NAME>._doSave" callback. A successful
 * launch sets the "FileSavlerDialogLaunched" scope flag, so doSave does nothing until _doSave
 * clears it. On other pages doPreSave returns true at once and doSave saves directly through
 * _doSave, then shows model messages and a confirmation. Each of doRevert, doPreSave and doSave
 * logs and rethrows EMSystemException and EMApplicationException and wraps any other exception in
 * an EMSystemException.
 */
package oracle.sysman.as.wlsc.ui.view;

import javax.faces.component.UIComponent;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.app.utils.DeploymentModelUtil;
import oracle.sysman.as.wlsc.model.exceptions.UIMessageException;
import oracle.sysman.as.wlsc.ui.view.deployment.plansaver.PlanSaverViewUtils;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.changemgmt.view.ChangeCenterViewUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;
import oracle.sysman.emas.view.browser.PageUtil;

@SuppressWarnings("serial")
public abstract class BaseConfigRegionViewBean extends BaseTxViewBean
{

  private static final Logger LOG = Logger.getLogger(BaseConfigRegionViewBean.class);


  // =============================================================================================
  // Method Section, alphabetized by access + name
  // =============================================================================================

  public void initPage()
  {
    // doRevert calls this after reverting the model, so inputs under the page root are reset
    // before the root is re-rendered.
    PageUtil.resetAllInputComponents(super.getPageRootUIComponent());
  }

  /**
   * Always true in this class; subclasses may override it.
   */
  public boolean isUserIsAuthorizedToModify()
  {
    return true;
  }

  /**
   * Only application configuration pages record the client id under "RootComponentClientId",
   * because doPreSave needs it for the plan saver; a null component or null model leaves any
   * earlier stored value in place.
   */
  @Override
  public void setPageRootUIComponent(final UIComponent data)
  {
    super.setPageRootUIComponent(data);

    if (isAppConfigPage() != true)
    {
      // We don't need to preserve the state.
      return;
    }

    if (data == null)
    {
      return;
    }

    BaseModelBean model = super.getModel();

    if (model != null)
    {
      model.setScopeParameter("RootComponentClientId", data.getClientId());
    }
  }

  /**
   * Returns null when there is no model or no id was stored, and that null is passed on to
   * launchPlanSaver.
   */
  private String _getRootUIComponentClientId()
  {
    String clientId = null;
    BaseTxModelBean model = (BaseTxModelBean) super.getModel();

    if (model != null)
    {
      clientId = (String) model.getScopeParameter("RootComponentClientId");
    }

    return clientId;
  }

  /**
   * Reverts the model, resets inputs, then re-renders the root, returning null; a missing model
   * raises IllegalArgumentException, which the generic catch wraps with the "revertaction.error"
   * summary.
   */
  public String doRevert()
  {
    BaseTxModelBean model = null;

    try
    {
      model = (BaseTxModelBean) super.getModel();

      if (model == null)
      {
        throw new IllegalArgumentException(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "init.error.no.model.bean"));
      }

      model.revert();

      initPage();

      _renderPageRootUIComponent();

      return null;
    }
    catch (EMSystemException de)
    {
      LOG.warning("Exception ocurred when reverting the changes on the page.", de);
      throw de;
    }
    catch (EMApplicationException pe)
    {
      LOG.warning("Exception ocurred when reverting the changes on the page.", pe);
      throw pe;
    }
    catch (Exception e)
    {
      LOG.warning("Exception ocurred when reverting the changes on the page.", e);

      String concise = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "revertaction.error");

      String details = GeneralUtil.getMessage(e);

      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(concise), new LocalizedMessage(details), e);
    }
  }

  /**
   * True only when the target type equals DeploymentModelUtil.J2EE_APPLICATION_DOMAIN_TGTTYPE
   * ignoring case; a null target type gives false.
   */
  public boolean isAppConfigPage()
  {
    String t = getTargetType();

    if (t != null && t.equalsIgnoreCase(DeploymentModelUtil.J2EE_APPLICATION_DOMAIN_TGTTYPE))
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  public String getViewBeanName()
  {
    try
    {
      // Reads a public BEAN_NAME field of the runtime class by reflection, so each concrete
      // subclass supplies its own name; any failure, such as no such public field, yields null.
      return (String) getClass().getField("BEAN_NAME").get(this);
    }
    catch (Exception e)
    {
      return null;
    }
  }

  /**
   * Returns true when the caller should go on with the regular save and false when the plan saver
   * has taken over.
   */
  public boolean doPreSave()
  {
    BaseTxModelBean model = null;

    try
    {
      if (isAppConfigPage() != true)
      {
        // Regular page only
        return true;
      }

      model = (BaseTxModelBean) super.getModel();

      if (model == null)
      {
        throw new IllegalArgumentException(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "init.error.no.model.bean"));
      }

      String clientId = _getRootUIComponentClientId();

      // Example: a BEAN_NAME of "myBean" gives "myBean._doSave", the method the plan saver calls
      // back when it finishes.
      String callbackMethodEL = getViewBeanName() + "._doSave"; // Note the view method name is still _doSave here...

      boolean planSaverLaunched = PlanSaverViewUtils.launchPlanSaver(callbackMethodEL, clientId);

      if (!planSaverLaunched)
      {
        // Clears a leftover flag so the following doSave is not skipped.
        model.removeScopeParameter("FileSavlerDialogLaunched");

        // The plan saver returns without being launched.
        // Proceed with the regular save.
        return true;
      }

      model.setScopeParameter("FileSavlerDialogLaunched", Boolean.TRUE);

      // The plan saver is launched correctly.
      return false;
    }
    catch (EMSystemException de)
    {
      LOG.warning("Exception ocurred when committing change to MBean.", de);

      throw de;
    }
    catch (EMApplicationException pe)
    {
      LOG.warning("Exception ocurred when committing change to MBean.", pe);

      throw pe;
    }
    catch (Exception e)
    {
      LOG.warning("Exception ocurred when committing change to MBean.", e);

      String concise = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "updateaction.error.msg.long");

      String details = GeneralUtil.getMessage(e);

      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(concise), new LocalizedMessage(details), e);
    }
  }

  public String doSave()
  {
    BaseTxModelBean model = null;

    try
    {
      model = (BaseTxModelBean) super.getModel();

      if (model == null)
      {
        throw new IllegalArgumentException(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "init.error.no.model.bean"));
      }

      // While the plan saver is open, saving is left to its _doSave callback, so nothing is saved
      // here.
      if (isAppConfigPage() == true &&
          model.getScopeParameter("FileSavlerDialogLaunched") != null)
      {
        return null;
      }

      // The outcome of _doSave() method could give information about the general success of the operation
      // or can be used directly as navigation outcome (when doSave is used, the return action is
      // submitting the full form, so we need to return null and use GeneralViewUtils.showConfirmationMessage instead)

      String confirmMessage = _doSave();

      // Shown first, then cleared from the model so a later call does not show them again.
      showMessages(model);

      model.clearMessages();

      String activationMsg = ChangeCenterViewUtil.getActivationConfirmationMessage(model.getChangeCenterManager());

      // Example: "Saved." and "Activate changes." combine to "Saved. Activate changes.".
      confirmMessage += (" " + activationMsg);

      GeneralViewUtils.showConfirmationMessage(confirmMessage, ChangeCenterViewUtil.getPageTempleteID());

    }
    catch (UIMessageException me)
    {
      // A UIMessageException is not treated as a failure: its text goes to the same confirmation
      // area and null is returned.
      String msg = me.getMessage();

      GeneralViewUtils.showConfirmationMessage(msg, ChangeCenterViewUtil.getPageTempleteID());
    }
    catch (EMSystemException de)
    {
      LOG.warning("Exception ocurred when committing change to MBean.", de);

      throw de;
    }
    catch (EMApplicationException pe)
    {
      LOG.warning("Exception ocurred when committing change to MBean.", pe);

      throw pe;
    }
    catch (Exception e)
    {
      LOG.warning("Exception ocurred when committing change to MBean.", e);

      String concise = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "updateaction.error.msg.long");

      String details = GeneralUtil.getMessage(e);

      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(concise), new LocalizedMessage(details), e);
    }

    return null;
  }

  /**
   * Empty hook; nothing in this class calls it.
   */
  public void doPostSave()
  {

  }

  /**
   * Reached from doSave or as the plan saver callback; throws IllegalArgumentException without a
   * model and lets saveChanges failures reach the caller unwrapped.
   */
  public String _doSave()
      throws Exception
  {
    BaseTxModelBean model = (BaseTxModelBean) super.getModel();

    if (model == null)
    {
      throw new IllegalArgumentException(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "init.error.no.model.bean"));
    }

    if (isAppConfigPage() == true)
    {
      // The plan saver dialog has finished; clear its flag so doSave() is no longer skipped.
      model.removeScopeParameter("FileSavlerDialogLaunched");
    }

    model.saveChanges();

    String confirmMessage = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global", "updateaction.success");

    _renderPageRootUIComponent();

    return confirmMessage;
  }

}
