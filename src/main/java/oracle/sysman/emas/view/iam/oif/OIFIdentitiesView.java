/*
 * Backs the identities page of an ADF/JSF view. Action, dialog and selection listeners read the
 * selected rows of tables found by fixed client ids, call the view-scoped search model that
 * getIdenModel fetches on each use, and then re-render the affected components through partial
 * targets or a full page refresh. Failures are logged and shown as localized popups, dialogs or
 * faces messages built from the OIFMsg bundle. Federation update and delete run in the background:
 * a message store is registered, a reflective model call is queued with the work manager, and a
 * progress popup is opened. The panelTabbed binding must be set before showUserFeds runs.
 */
package oracle.sysman.emas.view.iam.oif;

import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.layout.RichPanelTabbed;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.MessageStore;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressRegionParam;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.WorkManager;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.WorkWrapper;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.view.ProgressRegionView;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.emas.WLSCheckRoleUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.errPopup.ErrorPopupUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.emas.model.iam.oif.OIFIdentitiesModel;
import oracle.sysman.emas.model.iam.oif.OIFIdentitiesSearchModel;
import oracle.sysman.emas.model.iam.oif.OIFSearchConfig;
import oracle.sysman.emas.model.iam.oif.PeerProviders;
import oracle.sysman.emas.rsc.iam.OIFMsg;

import org.apache.myfaces.trinidad.component.UIXComponent;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * A JSF backing bean that manages CD Identities tab components, and its actions. It also acts as a controller
 * between UI and model.
 */
public class OIFIdentitiesView
{
    private static final LoggerWrapper          logger                               = LoggerWrapper.getLogger(OIFIdentitiesView.class);

    public static final String                  BEAN_NAME                            = "emas_view_iam_oif_OIFIdentitiesView";

    /**
     * Ids that begin with emT: and are separated by colons address components inside naming
     * containers. They are resolved through AdfUtil.findComponent or the view root's
     * findComponent, so renaming a component or its container in the page means changing the
     * matching constant.
     */
    public static final String                  IDEN_GEN_TAB_USR_TABLE_ID            = "emT:panelColUsr:gentabusrsearchtable";
    public static final String                  IDEN_GEN_TAB_USR_TABLE_DEL_ID        = "emT:panelColUsr:toolbar_delattr";

    public static final String                  IDEN_USR_TAB_ADD_ATTR_TABLE_ID       = "emT:usrtabsearchattrstable";

    public static final String                  IDEN_FED_TAB_FED_PRoVIDER_TABLE_ID   = "emT:fedpeerProvidersTable";

    /**
     * Resolved once when the bean is created, using the client locale at that moment. Every
     * summary, detail and dialog text in this class comes from this bundle, so a key missing from
     * OIFMsg surfaces as a MissingResourceException only when that text is needed.
     */
    private ResourceBundle                      m_bundle                             = ResourceBundle.getBundle(OIFMsg.class.getName(),
                                                                                        NLSUtil.getClientLocale());

    /**
     * Component binding for the tabbed panel. showUserFeds walks its children to open the
     * federation tab, so it must be bound through setPanelTabbed before that action runs;
     * otherwise the walk fails and the error popup reports it.
     */
    private RichPanelTabbed                     panelTabbed                          = null;

    /**
     * Discards the pending general-tab edits by resetting the model. No partial target or page
     * refresh is requested here.
     */
    public void handleRevertOnIdenGenTab(ActionEvent event)
    {
        OIFIdentitiesModel model = getIdenModel();
        model.reset();
    }

    public void handleApplyOnIdenGenTab(ActionEvent event)
    {
        OIFIdentitiesModel model = getIdenModel();
        try
        {
            // The refresh and the confirmation dialog happen only after saveData returns. If it
            // throws, control jumps to the catch, the page is not refreshed, and the error popup
            // is shown instead.
            model.saveData();

            String sum = m_bundle.getString("IDEN_GENTAB_APPLY_SUC_SUM");
            String det = m_bundle.getString("IDEN_GENTAB_APPLY_SUC_DET");
            RefreshBean.refreshPage();
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, sum, det, true);
        }
        catch (Exception ex)
        {
            logger.error(ex);

            Locale loc = NLSUtil.getClientLocale();
            ErrorPopupData error = new ErrorPopupData(OIFMsg.class.getName(), "IDEN_GENTAB_APPLY_ERR_TITLE",
                    "IDEN_GENTAB_APPLY_ERR_SUM", null, ex, loc);
            String tmp = m_bundle.getString("IDEN_GENTAB_APPLY_ERR_DET");
            // The String[] is passed as MessageFormat's varargs array, so the exception message
            // becomes argument {0}. For example, the pattern 'Save failed: {0}' with the message
            // 'timeout' gives 'Save failed: timeout'.
            String detail = MessageFormat.format(tmp, new String[]
                {
                    ex.getMessage()
                });
            error.setEmErrorDetailMsg(detail);

            ErrorPopupUtil.showErrorPopup(error);
        }
    }

    /**
     * Dialog listener that adds the pending new user search property. Validation runs first. If it
     * returns an error key, that key is looked up in OIFMsg with the new attribute's display name
     * as argument, added as an error faces message, and the method returns before anything is
     * added. On success the property is added and only the user table is re-rendered.
     */
    public void addUsrOnIdenGenTab(DialogEvent event)
    {
        Locale loc = NLSUtil.getClientLocale();

        try
        {
            // validate
            String err = getIdenModel().validateNewUserSearchProp();
            // A non-null result is a message key, not display text; it becomes the detail of the
            // faces message built below.
            if (err != null)
            {
                FacesContext ctx = FacesContext.getCurrentInstance();
                // summary
                LocalizedMessage tmp = new LocalizedMessage(OIFMsg.class.getName(), "IDEN_GENTAB_USR_TBL_ADD_VALIDATIONFAIL",
                        null);
                String sum = tmp.getValue(loc);

                // Details
                tmp = new LocalizedMessage(OIFMsg.class.getName(), err, new Object[]
                    {
                        getIdenModel().getNewUserAttr().getDispName()
                    });
                FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, sum, tmp.getValue(loc));
                // A null client id attaches the message to the page as a whole rather than to one
                // component.
                ctx.addMessage(null, message);
                // Returning here keeps the property that failed validation out of the model.
                return;
            }

            // no error, now add
            getIdenModel().addNewUserSearchProp();

            // now refresh the table
            AdfUtil.addPartialTarget(IDEN_GEN_TAB_USR_TABLE_ID);
        }
        catch (Exception ex)
        {
            logger.error(ex);

            ErrorPopupData error = new ErrorPopupData(OIFMsg.class.getName(), "IDEN_GENTAB_USR_TBL_ADD_ERR_TITLE",
                    "IDEN_GENTAB_USR_TBL_ADD_ERR_SUM", null, ex, loc);
            String tmp = m_bundle.getString("IDEN_GENTAB_USR_TBL_ADD_ERR_DET");
            String detail = MessageFormat.format(tmp, new String[]
                {
                    ex.getMessage()
                });
            error.setEmErrorDetailMsg(detail);

            ErrorPopupUtil.showErrorPopup(error);
        }
    }

    /**
     * Removes only the first selected row from the general-tab user table, even when several rows
     * are selected. It then clears the selection and puts the delete button back into its disabled
     * look, so the button matches the empty selection. processLocalUsersSelection is what enables
     * the button again.
     */
    public void deleteUsrOnIdenGenTab(DialogEvent event)
    {
        String tableid = IDEN_GEN_TAB_USR_TABLE_ID;
        RichTable table = (RichTable) AdfUtil.findComponent(tableid);
        List<OIFSearchConfig> confs = TableUtilBean.getSelectedRowData(table);
        // A null or empty selection shows an error dialog and leaves the model untouched.
        if ((confs == null) || (confs.size() < 1))
        {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, m_bundle.getString("IDEN_GENTAB_USR_TBL_SEL_MSG"), null);
        }
        else
        {
            // there is at least one user selected
            getIdenModel().removeMapEntry(confs.get(0), OIFIdentitiesModel.FEDUSRTYPE.USR);

            // free the selection state to 'unselect' rows (so there will be no confusion)
            if (table != null)
            {
                // Clearing the row keys means the next delete needs a fresh selection, and that
                // selection re-enables the button through processLocalUsersSelection.
                RowKeySet keySet = table.getSelectedRowKeys();
                keySet.clear();
            }

            // now make the delete button disabled
            RichCommandToolbarButton button = (RichCommandToolbarButton) AdfUtil.findComponent(IDEN_GEN_TAB_USR_TABLE_DEL_ID);
            // The disabled icon set is applied whatever the previous state was. The button and the
            // table are both added as partial targets, so the removed row and the disabled button
            // are re-rendered in the same response.
            if (!button.isDisabled())
                button.setDisabled(true);
            button.setIcon("/images/delete_dis.png");
            button.setHoverIcon("/images/delete_ovr.png");
            button.setDepressedIcon("/images/delete_dwn_2.png");
            AdfFacesContext.getCurrentInstance().addPartialTarget(button);

            AdfUtil.addPartialTarget(table);
        }
    }

    /**
     * Copies the provider id of the first selected peer provider into the model. It then
     * re-renders the provider id field of the active federation search form: the simple form when
     * isFedSimpleMode is true, otherwise the advanced one.
     */
    public void fedProviderSelected(DialogEvent event)
    {
        String tableid = IDEN_FED_TAB_FED_PRoVIDER_TABLE_ID;
        RichTable table = (RichTable) AdfUtil.findComponent(tableid);
        List<PeerProviders> provs = TableUtilBean.getSelectedRowData(table);
        if ((provs == null) || (provs.size() < 1))
        {
            // An empty selection reuses the general-tab selection message key.
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, m_bundle.getString("IDEN_GENTAB_USR_TBL_SEL_MSG"), null);
        }
        else
        {
            getIdenModel().setFedProviderID(provs.get(0).getProviderID());
            if (getIdenModel().isFedSimpleMode())
            {
                OIFViewUtils.refreshUIComponent("emT:fedproviderid");
            }
            else
            {
                OIFViewUtils.refreshUIComponent("emT:fedproviderid_adv");
            }
        }
    }

    /**
     * The following functions would return true if there are selected users in the search result table, To operate on
     * this Advanced or Simple search result view may be switched before evaluating this method, if required
     */
    public boolean isUserFedEnabled()
    {
        // The advanced result table is the default, and the simple one is used when the user
        // search is in simple mode. The result is true only if the first selected row is non-null.
        // Any exception, including a failed lookup or cast, is printed and yields false, so
        // callers see it as no selection.
        boolean ret = false;

        try
        {
            OIFIdentitiesSearchModel model = getIdenModel();

            String tableID = "emT:panelColUserAdvSearchRes:tableUserAdvSearchRes";
            if (model.isUsrSimpleMode())
            {
                tableID = "emT:panelColUserSimpSearchRes:tableUserSimpSearchRes";
            }

            RichTable table = (RichTable) AdfUtil.findComponent(tableID);
            List<OIFSearchConfig> res = TableUtilBean.getSelectedRowData(table);
            if ((res != null) && (res.size() > 0) && (res.get(0) != null))
            {
                ret = true;
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return ret;
    }

    /**
     * Returns true if a record is selected in the federation search result table of the current search mode.
     */
    public boolean isFedRecordSelected()
    {
        // Follows the same pattern as isUserFedEnabled but is driven by the federation search mode
        // and tables. The private updateFedRecord makes the same table choice and checks, so a
        // true result here means a record is available to update or delete.
        boolean ret = false;

        try
        {
            OIFIdentitiesSearchModel model = getIdenModel();

            String tableID = "emT:panelColFedAdvSearchRes:tableFedAdvSearchRes";
            if (model.isFedSimpleMode())
            {
                tableID = "emT:panelColFedSimpSearchRes:tableFedSimpSearchRes";
            }

            RichTable table = (RichTable) AdfUtil.findComponent(tableID);
            List<OIFSearchConfig> res = TableUtilBean.getSelectedRowData(table);
            if ((res != null) && (res.size() > 0) && (res.get(0) != null))
            {
                ret = true;
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return ret;
    }

    /**
     * Enables/ Disables 'update' and 'delete' buttons on federation search results
     *
     * @param event
     */
    public void fedSimpleSearchResSelected(SelectionEvent event)
    {
        // Both buttons of the simple federation result panel are re-rendered, so any state they
        // compute from the selection is recomputed for the newly selected row.
        AdfUtil.addPartialTarget("emT:panelColFedSimpSearchRes:simplesrchupdatefed");
        AdfUtil.addPartialTarget("emT:panelColFedSimpSearchRes:simplesrchdeletefed");
    }

    /**
     * Refreshes the 'update' and 'delete' buttons on the advanced federation search results
     *
     * @param event
     */
    public void fedAdvSearchResSelected(SelectionEvent event)
    {
        // Mirrors fedSimpleSearchResSelected, using the button ids of the advanced panel.
        AdfUtil.addPartialTarget("emT:panelColFedAdvSearchRes:advsrchupdatefed");
        AdfUtil.addPartialTarget("emT:panelColFedAdvSearchRes:advsrchdeletefed");
    }

    /**
     * Called when a user is selected in simple search
     *
     * @param event
     */
    public void usrSimpleSearchResSelected(SelectionEvent event)
    {
        // Re-renders the show-federations button so it reflects the new selection in the simple
        // user results.
        AdfUtil.addPartialTarget("emT:panelColUserSimpSearchRes:usrsimplesrchshowfeds");
    }

    /**
     * Called when a user is selected in advanced search
     *
     * @param event
     */
    public void usrAdvSearchResSelected(SelectionEvent event)
    {
        // Same as usrSimpleSearchResSelected, for the advanced user results.
        AdfUtil.addPartialTarget("emT:panelColUserAdvSearchRes:usradvesrchshowfeds");
    }

    /**
     * Method invoked by the action associated with 'Show Feds' button on the search result panel
     *
     * @return
     */
    public String showUserFeds()
    {
        try
        {
            // Picks the result table for the current user search mode and requires a non-null
            // first selected row. It then loads all federations of that user into the model and
            // discloses the federation tab. Every failure, including the two exceptions thrown
            // here, lands in the catch and becomes an error popup whose detail carries the
            // exception message. The method always returns null, so JSF stays on the current view.
            OIFIdentitiesSearchModel model = getIdenModel();

            String tableID = "emT:panelColUserAdvSearchRes:tableUserAdvSearchRes";
            if (model.isUsrSimpleMode())
            {
                tableID = "emT:panelColUserSimpSearchRes:tableUserSimpSearchRes";
            }

            RichTable table = (RichTable) AdfUtil.findComponent(tableID);
            if (table == null)
            {
                throw new Exception("Search Results are Unavailable");
            }

            List<OIFSearchConfig> selects = TableUtilBean.getSelectedRowData(table);
            if ((selects == null) || (selects.size() < 1) || (selects.get(0) == null))
            {
                throw new Exception("A user record must be selected to perform this operation");
            }
            OIFSearchConfig select = selects.get(0);

            // perform the operation
            getIdenModel().loadAllUserFederations(select);

            // need to switch the panel tab
            RichPanelTabbed pt = getPanelTabbed();
            List<UIComponent> tabs = pt.getChildren();
            // Opens every tab whose id contains 'fede' and closes all others. For example, ids
            // 'fedetab' and 'usrtab' end up open and closed. Each child must be a
            // RichShowDetailItem; otherwise the cast throws and the popup reports it.
            for (UIComponent tabcomp : tabs)
            {
                RichShowDetailItem tab = (RichShowDetailItem) tabcomp;
                String id = tab.getId();
                if (id.indexOf("fede") > -1)
                {
                    tab.setDisclosed(true);
                }
                else
                {
                    tab.setDisclosed(false);
                }
            }

            // Re-rendering the whole tabbed panel sends the new disclosure states to the client.
            AdfUtil.addPartialTarget(pt);
        }
        catch (Exception ex)
        {
            logger.error(ex);
            Locale loc = NLSUtil.getClientLocale();
            ErrorPopupData error = new ErrorPopupData(OIFMsg.class.getName(), "IDEN_OPERFAILED_TITLE",
                    "IDEN_OPERFAILED_SUM2", null, ex, loc);
            String tmp = m_bundle.getString("IDEN_OPERFAILED_DET");
            String detail = MessageFormat.format(tmp, new String[]
                {
                    ex.getMessage()
                });
            error.setEmErrorDetailMsg(detail);

            ErrorPopupUtil.showErrorPopup(error);
        }

        return null;
    }

    /**
     * Submits an update or delete of the selected federation record as background work and shows the progress popup.
     *
     * @param delete
     * @throws Exception
     */
    private void updateFedRecord(boolean delete) throws Exception
    {
        // These precondition checks mirror isFedRecordSelected: the table for the current
        // federation mode must exist and have a non-null first selected row. Otherwise an
        // exception is thrown to the public wrapper, which turns it into a popup. The no-selection
        // text is localized; the missing-table text is not.
        OIFIdentitiesSearchModel model = getIdenModel();

        String tableID = "emT:panelColFedAdvSearchRes:tableFedAdvSearchRes";
        if (model.isFedSimpleMode())
        {
            tableID = "emT:panelColFedSimpSearchRes:tableFedSimpSearchRes";
        }

        RichTable table = (RichTable) AdfUtil.findComponent(tableID);
        if (table == null)
        {
            throw new Exception("Search Results are Unavailable");
        }

        List<OIFSearchConfig> selects = TableUtilBean.getSelectedRowData(table);
        if ((selects == null) || (selects.size() < 1) || (selects.get(0) == null))
        {
            throw new Exception(m_bundle.getString("IDEN_FEBTAB_NOREC_SELECTED"));
        }

        OIFSearchConfig select = selects.get(0);

        // The message store is registered under the current EM user. Its id is handed both to the
        // background call and to the progress parameters, which links the queued work to the
        // popup.
        EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();
        String userName = securityContext.getEMUser();

        String messageStoreId = MessageStore.getInstance().register("updateFedSearch", userName);


        // Update and delete both use the update task name and the same success view.
        String taskName = m_bundle.getString("IDEN_FEBTAB_UPDATE");
        String viewId = "as/iam/oif/oifIdentities";
        ProgressRegionParam param = getProgressRegionParam(taskName, messageStoreId, viewId);

        // submit to work manager
        WorkWrapper wrapper = new WorkWrapper();
        // The work manager is given the method name, the argument types and the arguments
        // separately. The types and args arrays must stay in the same order. The boolean is boxed
        // inside the args array, while its declared type stays the primitive boolean.class.
        wrapper.setProcessingObject(getIdenModel());
        wrapper.setMethod("updateFedRecord");
        wrapper.setArgTypes(new Class[]
            {
                String.class, OIFSearchConfig.class, boolean.class
            });
        wrapper.setArgs(new Object[]
            {
                messageStoreId, select, delete
            });

        // Once the work is queued, this method goes on to open the progress popup. The outcome of
        // the operation is presented through that popup rather than through a return value.
        WorkManager.getInstance().addWork(wrapper);

        ProgressRegionView view = (ProgressRegionView) AdfUtil
                .resolveVariable("emas_view_sdk_progress_ProgressRegionView"); // fetch bean
        // The shared progress view is marked as not complete before the popup opens, so it does
        // not start in a finished state. The region parameters are placed in page-flow scope
        // before showProgressRegionPopup is called, so they are in place when the popup opens.
        view.setTaskComplete(false);

        // Get the request context
        RequestContext requestContext = RequestContext.getCurrentInstance();

        // Set the progressRegionParam object in pageflow scope
        requestContext.getPageFlowScope().put("progressRegionParam", param);

        // Show the progress region popup
        ProgressRegionView.showProgressRegionPopup();

    }

    /**
     * Method invoked by the action associated with 'Show Feds' button on the search result panel
     *
     * @param event
     */
    public void showUserFeds(ActionEvent event)
    {
        // Action-listener form of showUserFeds; the null outcome it returns is discarded.
        showUserFeds();
    }


    /**
     * Method to switch the search mode, mode may be set to true or advance mode associated with 'Simple/Advance' button
     * on the search result panel
     *
     * @param event
     */
    public void switchUsrSearchMode(ActionEvent event)
    {
        // The mode comes from the id of the clicked component: an id containing 'basic' selects
        // simple mode, and any other id selects advanced. For example, 'basicSearchBtn' gives true
        // and 'advSearchBtn' gives false. Unlike switchFedSearchMode, no page refresh is requested
        // here.
        String id = ((UIXComponent) event.getSource()).getId();
        boolean basic = id.indexOf("basic") > -1; // switch to basic mode
        getIdenModel().setUsrSimpleMode(basic);
    }

    /**
     * Method to switch the search mode, mode may be set to true or advance mode
     *
     * @param event
     */
    public void switchFedSearchMode(ActionEvent event)
    {
        // Uses the same id rule as switchUsrSearchMode, followed by a full page refresh so the
        // page is rendered again for the new mode.
        String id = ((UIXComponent) event.getSource()).getId();
        boolean basic = id.indexOf("basic") > -1; // switch to basic mode
        getIdenModel().setFedSimpleMode(basic);
        RefreshBean.refreshPage();
    }

    /**
     * Method to perform a user search
     *
     * @param event
     */
    public void performUserSearch(ActionEvent event)
    {
        try
        {
            // Failures are sorted by substrings of the exception message. The LDAP connection
            // phrase is tested first, then the database phrase. Anything else, including a null
            // message, goes to the generic popup whose detail embeds the message. A message that
            // contains both phrases is reported as the LDAP case.
            getIdenModel().performUserSearch();
        }
        catch (Exception e)
        {
            String errorMsg = e.getMessage();

            if (errorMsg != null && errorMsg.indexOf("Could not connect to LDAP server") >= 0)
            {
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, m_bundle.getString("IDEN_USRTAB_SEARCH_ERR_LDAP"), null);
            }
            else if (errorMsg != null && errorMsg.indexOf("Could not connect to database") >= 0)
            {
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, m_bundle.getString("IDEN_USRTAB_SEARCH_ERR_DB"), null);
            }
            else
            {
                // The summary gets '. ' appended before it is passed to
                // OIFViewUtils.printExceptionMsg, together with the generic detail formatted
                // around the exception message.
                OIFViewUtils.printExceptionMsg("oracle.sysman.emas.rsc.iam.OIFMsg",
                        m_bundle.getString("IDEN_USRTAB_SEARCH_ERR_TITLE"), m_bundle.getString("IDEN_USRTAB_SEARCH_ERR_SUM")
                                + ". ", MessageFormat.format(m_bundle.getString("GENERIC_ERROR_DETAILS"), new String[]
                            {
                                e.getMessage()
                            }), e);
            }
        }
    }

    /**
     * Method to perform user federation search
     *
     * @param event
     */
    public void performFedSearch(ActionEvent event)
    {
        try
        {
            // Handles failures the same way as performUserSearch and reuses the user-tab message
            // keys. The page is refreshed only when the search succeeds.
            getIdenModel().performFedSearch();
            RefreshBean.refreshPage();
        }
        catch (Exception e)
        {
            String errorMsg = e.getMessage();

            if (errorMsg != null && errorMsg.indexOf("Could not connect to LDAP server") >= 0)
            {
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, m_bundle.getString("IDEN_USRTAB_SEARCH_ERR_LDAP"), null);
            }
            else if (errorMsg != null && errorMsg.indexOf("Could not connect to database") >= 0)
            {
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, m_bundle.getString("IDEN_USRTAB_SEARCH_ERR_DB"), null);
            }
            else
            {
                OIFViewUtils.printExceptionMsg("oracle.sysman.emas.rsc.iam.OIFMsg",
                        m_bundle.getString("IDEN_USRTAB_SEARCH_ERR_TITLE"), m_bundle.getString("IDEN_USRTAB_SEARCH_ERR_SUM")
                                + ". ", MessageFormat.format(m_bundle.getString("GENERIC_ERROR_DETAILS"), new String[]
                            {
                                e.getMessage()
                            }), e);
            }
        }
    }

    /**
     * Deletes a federation record from the user account, the result is shown through an emT progress dialog
     *
     * @param event
     */
    public void deleteFedRecord(ActionEvent event)
    {
        try
        {
            // Delegates with delete set to true. A failure before the work is queued, such as no
            // selected record, becomes a popup. Its concise message formats IDEN_OPERFAILED_SUM
            // with the delete button label as {0}, and its detail carries the exception message.
            updateFedRecord(true);
        }
        catch (Exception e)
        {
            logger.error(e);
            e.printStackTrace();
            Locale loc = NLSUtil.getClientLocale();
            ErrorPopupData error = new ErrorPopupData(OIFMsg.class.getName(), "IDEN_OPERFAILED_TITLE", null, null, e, loc);
            String tmp = m_bundle.getString("IDEN_OPERFAILED_SUM");
            String detail = MessageFormat.format(tmp, m_bundle.getString("IDEN_BUTTON_DELETEFED_SD"));
            error.setEmErrorConciseMsg(detail);
            tmp = m_bundle.getString("IDEN_OPERFAILED_DET");
            detail = MessageFormat.format(tmp, new String[]
                {
                    e.getMessage()
                });
            error.setEmErrorDetailMsg(detail);

            ErrorPopupUtil.showErrorPopup(error);
        }
    }

    /**
     * Updates a user with values as changed from the federation tab, the result is shown through an emT progress dialog
     *
     * @param event
     */
    public void updateFedRecord(ActionEvent event)
    {
        try
        {
            // Same as deleteFedRecord, with delete set to false and the update button label used
            // in the concise message.
            updateFedRecord(false);
        }
        catch (Exception e)
        {
            logger.error(e);
            e.printStackTrace();
            Locale loc = NLSUtil.getClientLocale();
            ErrorPopupData error = new ErrorPopupData(OIFMsg.class.getName(), "IDEN_OPERFAILED_TITLE", null, null, e, loc);
            String tmp = m_bundle.getString("IDEN_OPERFAILED_SUM");
            String detail = MessageFormat.format(tmp, m_bundle.getString("IDEN_BUTTON_UPDATEFED_SD"));
            error.setEmErrorConciseMsg(detail);
            tmp = m_bundle.getString("IDEN_OPERFAILED_DET");
            detail = MessageFormat.format(tmp, new String[]
                {
                    e.getMessage()
                });
            error.setEmErrorDetailMsg(detail);

            ErrorPopupUtil.showErrorPopup(error);
        }
    }

    /**
     * Builds the settings for the progress popup opened by updateFedRecord: the cancel button is
     * hidden, the poll interval is 1000, all progress texts are shown, and viewId is the success
     * action. The fixed sizes make the message box 37 narrower (512 − 475) and 100 shorter (309 −
     * 209) than the window, so changing one pair means checking the other.
     */
    public static ProgressRegionParam getProgressRegionParam(String taskName, String messageStoreId, String viewId)
    {
        // Initialize progressRegionParam with creation parameters
        ProgressRegionParam param = new ProgressRegionParam();
        param.setTaskName(taskName);
        param.setCancelButtonVisible(false);
        param.setPollInterval(1000);
        param.setMessageStoreId(messageStoreId);
        param.setMessageBoxHeight(209);
        param.setWindowHeight(309);
        param.setMessageBoxWidth(475);
        param.setWindowWidth(512);
        param.setDisplayAllProgressTexts(true);
        param.setSuccessAction(viewId);

        return param;
    }

    /**
     * Rows of the attribute table are attribute-name strings. The first selected one is added as a
     * new condition of the advanced user search, and the criteria panel is refreshed. A missing or
     * null first selection shows the selection error dialog instead.
     */
    public void addUsrAdvSearchAttribute(DialogEvent event)
    {
        RichTable table = (RichTable) AdfUtil.findComponent(IDEN_USR_TAB_ADD_ATTR_TABLE_ID);
        List<String> attrs = TableUtilBean.getSelectedRowData(table);
        if ((attrs == null) || (attrs.size() < 1) || (attrs.get(0) == null))
        {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, m_bundle.getString("IDEN_GENTAB_USR_TBL_SEL_MSG"), null);
        }
        else
        {
            // there is at least one attribute selected, add it to the search model
            getIdenModel().addUsrSearchAttributeCondition(attrs.get(0));

            OIFViewUtils.refreshUIComponent("emT:advUserSearchCriteria");
        }
    }

    /**
     * The attribute comes from the model value bound to the federation attribute dropdown, not
     * from a table selection; null means nothing was chosen.
     */
    public void addFedAdvSearchAttribute(DialogEvent event)
    {
        String attrName = getIdenModel().getFedAdvSearchAddAttr();
        if (attrName == null)
        {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, m_bundle.getString("IDEN_GENTAB_USR_TBL_SEL_MSG"), null);
            return;
        }

        // After the condition is added, the dropdown value is cleared. The next dialog then starts
        // with no attribute chosen, and confirming again without a new choice hits the null check
        // above.
        getIdenModel().addFedSearchAttributeCondition(attrName);

        // reset value associated to 'fed search add attr dropdown'
        getIdenModel().setFedAdvSearchAddAttr(null);

        OIFViewUtils.refreshUIComponent("emT:advfedsearchpanel");
    }

    /**
     * The condition index is the third underscore-separated part of the clicked component's id.
     * For example, 'cond_rm_2' splits into three parts and removes condition 2, while an id with
     * no underscore removes condition 0. The user criteria panel is then re-rendered, after a
     * lookup from the view root.
     */
    public void removeConditionOnUsrAdvSearch(ActionEvent event)
    {
        String id = ((UIXComponent) event.getSource()).getId();
        String[] idArray = id.split("_");
        int index = 0;
        if (idArray.length > 1)
        {
            index = Integer.parseInt(idArray[2]);
        }
        getIdenModel().removeUsrAdvSearchCondition(index);

        FacesContext facesContext = FacesContext.getCurrentInstance();
        RichPanelGroupLayout panelGroup = (RichPanelGroupLayout) facesContext.getViewRoot().findComponent(
                "emT:advUserSearchCriteria");
        RequestContext.getCurrentInstance().addPartialTarget(panelGroup);
    }

    /**
     * Uses the same id parsing as removeConditionOnUsrAdvSearch, applied to the federation search
     * conditions and their criteria panel.
     */
    public void removeConditionOnFedAdvSearch(ActionEvent event)
    {
        String id = ((UIXComponent) event.getSource()).getId();
        String[] idArray = id.split("_");
        int index = 0;
        if (idArray.length > 1)
        {
            index = Integer.parseInt(idArray[2]);
        }
        getIdenModel().removeFedAdvSearchCondition(index);

        AdfUtil.addPartialTarget("emT:advFedSearchCriteria");
    }

    /**
     * Looks the model up in view scope on every call, so nothing is cached in this bean. The
     * result is cast to the search model type, which the handlers also assign to
     * OIFIdentitiesModel variables.
     */
    private OIFIdentitiesSearchModel getIdenModel()
    {
        OIFIdentitiesSearchModel ret = (OIFIdentitiesSearchModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_OIFIdentitiesModel");
        return ret;
    }

    public void setPanelTabbed(RichPanelTabbed param)
    {
        panelTabbed = param;
    }

    public RichPanelTabbed getPanelTabbed()
    {
        return panelTabbed;
    }

    /**
     * This method indicates whether a row in the local users table in the CD>Identities tab is selected
     *
     * @return
     */
    public String getLocalUsersRowSelected()
    {
        // Returns the strings 'true' or 'false' rather than a boolean. Any non-empty selection
        // counts as selected, without checking whether its first row is null.
        FacesContext context = FacesContext.getCurrentInstance();
        UIComponent table = context.getViewRoot().findComponent(IDEN_GEN_TAB_USR_TABLE_ID);

        // Get row data for actively selected rows
        List<OIFSearchConfig> localUsersRow = TableUtilBean.getSelectedRowData(table);

        if ((localUsersRow != null) && (localUsersRow.size() > 0))
        {
            return "true";
        }
        else
        {
            return "false";
        }
    }

    /**
     * Get the user object from the selected user row.
     *
     * @param tableId
     *            table ID
     * @return OIFSearchConfig object of the selected local user
     */
    private OIFSearchConfig getSelectedLocalUser(String tableId)
    {

        // First get the row index of selected user.
        FacesContext context = FacesContext.getCurrentInstance();

        // Returns the first selected row of the given table, or null when nothing is selected.
        UIComponent table = context.getViewRoot().findComponent(tableId);

        // Get row data for actively selected rows
        List<OIFSearchConfig> localUsers = TableUtilBean.getSelectedRowData(table);

        OIFSearchConfig selectedLocalUser = null;
        if ((localUsers != null) && (localUsers.size() > 0))
        {
            selectedLocalUser = localUsers.get(0);
        }

        return selectedLocalUser;

    }

    /**
     * Will be called when the iam local users table selection event fired.
     *
     * @param event
     *            is selection event
     * @throws AbortProcessingException
     */
    public void processLocalUsersSelection(SelectionEvent event) throws AbortProcessingException
    {
        // check if we have selected user
        OIFSearchConfig selectedLocaluser = getSelectedLocalUser(IDEN_GEN_TAB_USR_TABLE_ID);

        // Nothing happens when the selection is empty; disabling the button is left to
        // deleteUsrOnIdenGenTab.
        if (selectedLocaluser != null)
        {
            FacesContext context = FacesContext.getCurrentInstance();
            UIComponent deleteButton = context.getViewRoot().findComponent(IDEN_GEN_TAB_USR_TABLE_DEL_ID);

            if (deleteButton != null)
            {
                // Only gets enabled if atleast one row is selected
                RichCommandToolbarButton rb = (RichCommandToolbarButton) deleteButton;
                // The role check runs only while the button is disabled. The button is enabled
                // only if the current user holds the Admin role on the model's target, and it
                // stays disabled when the check returns false or throws. A button that is already
                // enabled keeps its state.
                if (rb.isDisabled())
                {
                    // the delete button is initially disabled
                    try
                    {
                        if (WLSCheckRoleUtil.checkTargetRole(getIdenModel().getTargetName(), getIdenModel().getTargetType(),
                                "Admin"))
                        {
                            rb.setDisabled(false);
                        }
                        else
                        {
                            rb.setDisabled(true);
                        }
                    }
                    catch (Exception e)
                    {
                        rb.setDisabled(true);
                    }
                }
                // These icons are applied whenever a user is selected and the button exists,
                // whatever the role check above decided. The button is then re-rendered as a
                // partial target.
                rb.setIcon("/images/delete_ena.png");
                rb.setHoverIcon("/images/delete_ovr.png");
                rb.setDepressedIcon("/images/delete_dwn_2.png");
                AdfFacesContext.getCurrentInstance().addPartialTarget(deleteButton);
            }

        }
    }
}
