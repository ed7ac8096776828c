package oracle.sysman.as.wlsc.ui.view.security.users;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.as.wlsc.model.cvo.security.users.UserBean;
import oracle.sysman.as.wlsc.model.security.users.RealmUserMgmtUserTblModelBean;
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
 * ViewBean for UserMgmtUser table in Home page
 *
 */
public class RealmUserMgmtUserTblViewBean extends BaseTableViewBean {

    /** Logger */
    private static final Logger LOG = Logger.getLogger(RealmUserMgmtUserTblViewBean.class);

    /** Name of this ViewBean */
    public static final String BEAN_NAME =
        "oracle_sysman_as_wlsc_ui_view_security_users_RealmUserMgmtUserTblViewBean";

    /** Popup for user creation */
    private UIComponent _creationPopupUIComponent;

    /**
     * Construct RealmUserMgmtUserTblViewBean object
     */
    public RealmUserMgmtUserTblViewBean() {
    }

    /**
     * Get popup for user creation
     * @return
     */
    public UIComponent getCreationPopupUIComponent() {
        return _creationPopupUIComponent;
    }

    /**
     * Set popup for user creation
     * @param creationPopupUIComponent
     */
    public void setCreationPopupUIComponent(UIComponent creationPopupUIComponent) {
        _creationPopupUIComponent = creationPopupUIComponent;
    }

    /**
     * Get the name of Corresponding ModelBean
     *
     * @return      - Name of corresponding ModelBean
     */
    @Override
    public String getModelBeanName() {
        return "viewScope.oracle_sysman_as_wlsc_model_security_users_RealmUserMgmtUserTblModelBean";
    }

    /**
     * Get current Model
     * @return
     */
    private RealmUserMgmtUserTblModelBean _getModel() {
        return (RealmUserMgmtUserTblModelBean)getModel();
    }


    /**
     * Called When Create Button is pressed, create a new UserBean object
     * in Model and tell model to start a new row creating process
     * 
     * @param event
     */
    public void doBeginCreate(PopupFetchEvent event) {
        RealmUserMgmtUserTblModelBean model = _getModel();
        // Model is used without a null check here, unlike the save and delete actions.
        model.beginCreate();

        //reset the input fields
        GeneralViewUtils.resetInputFields(getCreationPopupUIComponent());
    }

    /**
     * Get New UserBean
     * @return
     */
    public UserBean getNewUserBean() {
        RealmUserMgmtUserTblModelBean model = _getModel();
        return model.getNewUserEntry();
    }

    /**
     * Get delete confirm message
     * @return
     */
    public String getDeleteConfirmMsg() {
        List selectedRows = getTable().getSelectedRows();

        if (selectedRows == null || selectedRows.size() == 0) {
            // Literal text, not localized, shown when the dialog opens with nothing selected.
            return "No row selected";
        }

        // Joins selected user names with ", ", e.g. two rows alice and bob give "alice, bob" for
        // the confirm message.
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < selectedRows.size(); i++) {
            if (i > 0) {
                buf.append(", ");
            }

            // Assumes every selected row is a UserBean; any other row type throws
            // ClassCastException.
            UserBean selected = (UserBean)selectedRows.get(i);
            buf.append(selected.getName());
        }

        //Info message
        String confirmMessage =
            MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.security.securityMsg", "user.delete.confirm.msg",
                                             new Object[] { buf.toString() });
        return confirmMessage;
    }

    /**
     * Do create action
     *
     * @param event
     */
    public void doCreate(ActionEvent event) {
        // Commit first, then drop cached data, so a failed create leaves the table as it was.
        try {
            RealmUserMgmtUserTblModelBean model = _getModel();

            if (model == null) {
                throw new IllegalArgumentException(getLocalizedMessage("init.error.no.model.bean"));
            }

            model.commitCreate();

            //reset, next time will fetch again
            model.resetTableData();

            //reset table
            getTable().clearCollectionModel();

            //Info message with user name
            UserBean newUserEntry = model.getNewUserEntry();
            String confirmMessage =
                MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.security.securityMsg", "user.create.suc.msg",
                                                 new Object[] { newUserEntry.getName() });
            //popup create success message
            GeneralViewUtils.showConfirmationMessage(confirmMessage);

        } catch (EMApplicationException appException) {
            throw appException;

        } catch (Exception e) {
            LOG.warning("Exception ocurred when committing change to MBean.", e);

            String localizedMsg =
                MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.security.securityMsg", "user.create.fail.msg");
            String nestMessage = GeneralUtil.getMessage(e);
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(localizedMsg),
                                        new LocalizedMessage(nestMessage), e);
        }
    }

    /**
     * Do delete action
     * @param event
     */
    public void doDelete(DialogEvent event) {
        // Unlike the other actions, application exceptions here are also rewrapped as a
        // delete-failure system error.
        try {
            //If cancel, return directly
            if (event.getOutcome() != DialogEvent.Outcome.ok) {
                return;
            }

            RealmUserMgmtUserTblModelBean model = _getModel();

            if (model == null) {
                throw new IllegalArgumentException(getLocalizedMessage("init.error.no.model.bean"));
            }

            // Selection is captured before the table is cleared, since clearing also resets
            // selection state.
            List selectedRowsBeforeDelete = getTable().getSelectedRows();

            model.commitDelete(selectedRowsBeforeDelete);

            //reset, next time will fetch again
            model.resetTableData();

            //clear table, next time will fetch data again
            getTable().clearCollectionModelAndTableStatus();

            //Info message
            String confirmMessage =
                MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.security.securityMsg", "user.delete.suc.msg");
            //popup delete success message
            GeneralViewUtils.showConfirmationMessage(confirmMessage);

        } catch (Exception e) {
            LOG.warning("Exception ocurred when committing change to MBean.", e);

            String localizedMsg =
                MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.security.securityMsg", "user.delete.fail.msg");
            String nestMessage = GeneralUtil.getMessage(e);
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(localizedMsg),
                                        new LocalizedMessage(nestMessage), e);
        }
    }

}
