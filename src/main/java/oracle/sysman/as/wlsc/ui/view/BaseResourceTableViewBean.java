/*
 * Deletes the selected rows of a resource table once the user confirms a dialog, then reports what
 * was deleted, excluded, or kept because it is inherited. The delete model's three item lists
 * choose the message and its severity; afterwards the table data and status are reset and the
 * parent page may be refreshed. Any failure is logged and rethrown as an EMSystemException
 * carrying the table's delete-failure text.
 */
package oracle.sysman.as.wlsc.ui.view;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.as.wlsc.model.BaseResourceTableTxModelBean;
import oracle.sysman.as.wlsc.model.BaseTableTxModelBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

@SuppressWarnings("serial")
public abstract class BaseResourceTableViewBean extends BaseTableViewBean
{
  private static final Logger LOG = Logger.getLogger(BaseResourceTableViewBean.class, "oracle.sysman.as.wlsc.model.rsc.WLSCommon");

  public void doDelete(final DialogEvent event)
  {
    try
    {
      // Cancel or any other non-OK outcome returns without deleting anything.
      if (event.getOutcome() != DialogEvent.Outcome.ok)
      {
        return;
      }

      // The delete model, not the page model, performs the deletion.
      BaseResourceTableTxModelBean model = (BaseResourceTableTxModelBean) (Object) getDeleteModel();

      if (model == null)
      {
        throw new IllegalArgumentException(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
                                                                            "init.error.no.model.bean"));
      }

      model.saveChanges("delete");

      String confirmMessage = null;

      boolean showConfirmation = false;

      // Clean delete: nothing excluded and no inherited items selected, so a plain confirmation is
      // shown, listing the deleted items when the model reports them and otherwise using the
      // table's generic success text.
      if ((model.getDeletionExcludedItems() == null) && (model.getInheritedResourceItemsSelected() == null))
      {
        if (model.getDeletionIncludedItems() == null)// no list of deleted items, use the generic success message
        {
          confirmMessage = getTable().getDeleteSuccessMsg();
        }
        else
        // list the items that were deleted
        {
          final String sucList = GeneralUtil.getConcatenateString(model.getDeletionIncludedItems());
          confirmMessage = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "delete.all.success.msg", new Object[]
          { sucList });
        }
        GeneralViewUtils.showConfirmationMessage(confirmMessage);
      }
      else
      { // some items were excluded from deletion or are inherited resources
        // Here the inherited list is null, so the excluded list must be set; with nothing included
        // either, every selected item was excluded and a warning lists them.
        if ((model.getDeletionIncludedItems() == null) && (model.getInheritedResourceItemsSelected() == null)) // nothing was deleted
        {
          final String exList = GeneralViewUtils.getDeletionExcludedItemsDisplayString(model.getDeletionExcludedItems());
          confirmMessage = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "delete.all.excluded.msg", new Object[]
          { exList });

          GeneralViewUtils.showInlineWarningMessage(confirmMessage);
        }
        else
        // part of items has successfully deleted or update success with excluded delete for components or inherited resources
        {
          // part of items delete success
          if (model.getDeletionIncludedItems() != null)
          {
            final String sucList = GeneralUtil.getConcatenateString(model.getDeletionIncludedItems());
            // Partial-result texts come from the WLSCommonMsg bundle, unlike the all-success and
            // all-excluded texts above.
            confirmMessage = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommonMsg", "delete.partial.excluded.success.msg",
                                                              new Object[]
                                                              { sucList });
          }
          // items excluded from deletion
          if (model.getDeletionExcludedItems() != null)
          {
            final String exList = GeneralViewUtils.getDeletionExcludedItemsDisplayString(model.getDeletionExcludedItems());
            // Parts join in a fixed order, deleted then excluded then inherited, separated by
            // "<br><br>"; e.g. with deleted and excluded lists both set, the message is the
            // success text, "<br><br>", then the exclusion text.
            if (confirmMessage == null)
            {
              confirmMessage = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommonMsg", "delete.partial.excluded.delete.msg",
                                                                new Object[]
                                                                { exList });
            }
            else
            {
              confirmMessage += "<br>" + "<br>"
                                + MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommonMsg",
                                                                   "delete.partial.excluded.delete.msg",
                                                                   new Object[]
                                                                   { exList });
            }
          }
          // inherited resources are not deleted
          if (model.getInheritedResourceItemsSelected() != null)
          {
            // When inherited items are the only thing reported, this text becomes the whole
            // message.
            String inhietedResList = GeneralUtil.getConcatenateString(model.getInheritedResourceItemsSelected());
            if (confirmMessage == null)
            {
              confirmMessage = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommonMsg", "inheritedresources.excluded.msg",
                                                                new Object[]
                                                                { inhietedResList });
            }
            else
            {
              confirmMessage += "<br>" + "<br>"
                                + MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommonMsg", "inheritedresources.excluded.msg",
                                                                   new Object[]
                                                                   { inhietedResList });
            }
          }
          // Mixed results are shown as inline information, not as a warning.
          GeneralViewUtils.showInlineInformationMessage(confirmMessage);
        }
      }

      // Runs on every non-failing path, including the all-excluded warning, so the table data and
      // stored table status are reset after any confirmed delete.
      model.resetTableData();

      getTable().clearCollectionModelAndTableStatus();

      // Refreshes only when the delete model's flag string equals "true" ignoring case; null or
      // any other value skips it; navigation uses an empty from-action and the outcome
      // "refreshParentPage".
      if (Boolean.TRUE.toString()
          .equalsIgnoreCase(((BaseTableTxModelBean) getDeleteModel()).getShouldRefreshParentPage()))
      {
        AdfUtil.facesContext()
            .getApplication()
            .getNavigationHandler()
            .handleNavigation(AdfUtil.facesContext(), "", "refreshParentPage");
      }
    }
    catch (final Exception e)
    {
      // Catches every Exception, including EMSystemException, so even those are rewrapped with the
      // table's delete-failure summary.
      LOG.warning("BaseResourceTableViewBean - Exception ocurred when committing change to MBean.", e);

      final String concise = getTable().getDeleteFailMsg();

      final String details = GeneralUtil.getMessage(e);

      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(concise), new LocalizedMessage(details), e);
    }
  }
}
