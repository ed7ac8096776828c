/*
 * Gives table pages transactional save and revert actions like those of the configuration region
 * base, using a table model whose saveChanges takes an operation name. A save runs doPreSave and
 * then doSave, which delegates to _doSave; on application configuration pages doPreSave may hand
 * the save to the plan saver and set the "FileSavlerDialogLaunched" scope flag, making doSave skip
 * until the _doSave callback clears it. isAppConfigPage is false here, so subclasses must override
 * it to enable the plan saver and the storing of the root client id.
 */
package oracle.sysman.as.wlsc.ui.view;

import javax.faces.component.UIComponent;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.BaseTableTxModelBean;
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
public abstract class BaseTableTxViewBean extends BaseTableViewBean
{

  private static final Logger LOG = Logger.getLogger(BaseTableViewBean.class, "oracle.sysman.as.wlsc.model.rsc.WLSCommon");

  // =============================================================================================
  // Constant Section
  // =============================================================================================

  public static final String PROPERTY_FILE_NAME_GLOBAL = "oracle.sysman.as.wlsc.model.rsc.global";
  /**
   * Bundle for error and missing-model texts; the GLOBAL bundle above supplies only the update
   * success text.
   */
  public static final String PROPERTY_FILE_NAME_WLSCOMMON = "oracle.sysman.as.wlsc.model.rsc.WLSCommon";

  /**
   * Returns null on every path that does not throw, showing results through messages rather than
   * navigation.
   */
  public String doSave()
  {
    BaseTableTxModelBean model = null;

    try
    {
      model = (BaseTableTxModelBean) super.getModel();

      if (model == null)
      {
        throw new IllegalArgumentException(getLocalizedMessage(PROPERTY_FILE_NAME_WLSCOMMON, "init.error.no.model.bean"));
      }

      // With the plan saver open, saving is left to its callback, so this call does nothing.
      if (isAppConfigPage() == true &&
          model.getScopeParameter("FileSavlerDialogLaunched") != null)
      {
        return null;
      }

      String confirmMessage = _doSave();

      // Messages gathered by the model are shown, then cleared so they are not shown again.
      showMessages(model);

      model.clearMessages();

      String activationMsg =
          ChangeCenterViewUtil.getActivationConfirmationMessage(model.getChangeCenterManager());

      // The confirmation is the success text, a space, then the change-center activation message.
      confirmMessage += (" " + activationMsg);

      GeneralViewUtils.showConfirmationMessage(confirmMessage, ChangeCenterViewUtil.getPageTempleteID());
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
      // Any other failure, including a missing model, is wrapped with the
      // "updateaction.error.msg.long" summary and details from GeneralUtil.getMessage.
      LOG.warning("Exception ocurred when committing change to MBean.", e);

      String concise = getLocalizedMessage(PROPERTY_FILE_NAME_WLSCOMMON, "updateaction.error.msg.long");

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
   * Reverts the table model, resets inputs and re-renders the root in that order; failures other
   * than EMSystemException and EMApplicationException, including a missing model, become an
   * EMSystemException with the "revertaction.error" summary.
   */
  public String doRevert()
  {
    BaseTableTxModelBean model = null;

    try
    {
      model = (BaseTableTxModelBean) super.getModel();

      if (model == null)
      {
        throw new IllegalArgumentException(getLocalizedMessage(PROPERTY_FILE_NAME_WLSCOMMON, "init.error.no.model.bean"));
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

      String concise = getLocalizedMessage(PROPERTY_FILE_NAME_WLSCOMMON, "revertaction.error");

      String details = GeneralUtil.getMessage(e);

      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(concise), new LocalizedMessage(details), e);
    }
  }

  /**
   * The save itself, reached from doSave or as the plan saver callback "<BEAN_NAME>._doSave"; it
   * passes "update" to saveChanges and throws unwrapped exceptions for the caller to handle.
   */
  public String _doSave()
      throws Exception
  {
    BaseTableTxModelBean model = (BaseTableTxModelBean) super.getModel();

    if (model == null)
    {
      throw new IllegalArgumentException(getLocalizedMessage(PROPERTY_FILE_NAME_WLSCOMMON, "init.error.no.model.bean"));
    }

    if (isAppConfigPage() == true)
    {
      // The plan saver dialog has finished; clear its flag so doSave() is no longer skipped.
      model.removeScopeParameter("FileSavlerDialogLaunched");
    }

    model.saveChanges("update");

    // The outcome of _doSave() method could give information about the general success of the operation
    // or can be used directly as navigation outcome (when doSave is used, the return action is
    // submitting the full form, so we need to return null and use GeneralViewUtils.showConfirmationMessage instead)
    String confirmMessage = getLocalizedMessage(PROPERTY_FILE_NAME_GLOBAL, "updateaction.success");

    // Render the page root UI component so the system message component (if any) can render faces messages, if any
    _renderPageRootUIComponent();

    return confirmMessage;
  }

  /**
   * Makes doPreSave return true at once and setPageRootUIComponent store nothing unless a subclass
   * overrides it.
   */
  public boolean isAppConfigPage()
  {
    return false;
  }

  /**
   * True means go on with the regular save; false means the plan saver was launched and will call
   * _doSave itself.
   */
  public boolean doPreSave()
  {
    BaseTableTxModelBean model = null;

    try
    {
      if (isAppConfigPage() != true)
      {
        // Regular page only
        return true;
      }

      model = (BaseTableTxModelBean) super.getModel();

      if (model == null)
      {
        throw new IllegalArgumentException(getLocalizedMessage(PROPERTY_FILE_NAME_WLSCOMMON, "init.error.no.model.bean"));
      }

      // Client id stored earlier by setPageRootUIComponent, or null if none was stored.
      String clientId = _getRootUIComponentClientId();

      String callbackMethodEL = getViewBeanName() + "._doSave";// Note the view method name is still _doSave here...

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

      String concise = getLocalizedMessage(PROPERTY_FILE_NAME_WLSCOMMON, "updateaction.error.msg.long");

      String details = GeneralUtil.getMessage(e);

      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(concise), new LocalizedMessage(details), e);
    }
  }

  /**
   * Always passes the component to the parent first, then stores its client id under
   * "RootComponentClientId" only for application configuration pages with a non-null component and
   * model.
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

  public void initPage()
  {
    // doRevert calls this after the model reverts so the inputs under the page root are reset.
    PageUtil.resetAllInputComponents(super.getPageRootUIComponent());
  }

  // =============================================================================================
  // Private Method Section
  // =============================================================================================

  private String _getRootUIComponentClientId()
  {
    String clientId = null;
    BaseTableTxModelBean model = (BaseTableTxModelBean) super.getModel();

    if (model != null)
    {
      clientId = (String) model.getScopeParameter("RootComponentClientId");
    }

    return clientId;
  }

  /**
   * Looks up a public BEAN_NAME field on the runtime class and returns null if it is missing or
   * cannot be read; e.g. "tableBean" makes the callback "tableBean._doSave".
   */
  public String getViewBeanName()
  {
    try
    {
      return (String) getClass().getField("BEAN_NAME").get(this);
    }
    catch (Exception e)
    {
      return null;
    }
  }

  // ------------------------------------------------------------------------------------
  // Protected Method Section
  // ------------------------------------------------------------------------------------

  protected void _renderPageRootUIComponent()
  {
    // Used by _doSave and doRevert once the model has changed.
    renderUIComponent(super.getPageRootUIComponent());
  }
}
