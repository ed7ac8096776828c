package oracle.sysman.as.wlsc.ui.view.security.users;

import java.util.HashMap;
import java.util.Map;

import javax.faces.event.ActionEvent;

import oracle.sysman.as.wlsc.model.security.users.RealmUserMgmtUserDetailsModelBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

/**
 * ViewBean for UserMgmtUserDetails Page
 *
 */
public class RealmUserMgmtUserDetailsViewBean extends RealmUserTabbedPageViewBeanBase {
    /** Logger */
    private static final Logger LOG = Logger.getLogger(RealmUserMgmtUserDetailsViewBean.class);

    /** Name of this ViewBean */
    public static final String BEAN_NAME =
        "oracle_sysman_as_wlsc_ui_view_security_users_RealmUserMgmtUserDetailsViewBean";

    /** Map of tab Name and HelpId*/
    private Map<String, String> _helpIdMap;

    /**
     * Construct RealmUserMgmtUserDetailsViewBean object
     */
    public RealmUserMgmtUserDetailsViewBean() { }

    /**
     * Get the name of Corresponding ModelBean
     * @return      - Name of corresponding ModelBean
     */
    @Override
    public String getModelBeanName() {
        // The viewScope prefix must stay: the base class resolves the model by this expression, so
        // a different scope would give each request a new model and lose the selected tab and help
        // id.
        return "viewScope.oracle_sysman_as_wlsc_model_security_users_RealmUserMgmtUserDetailsModelBean";
    }

    /**
     * Get current model
     * @return
     */
    private RealmUserMgmtUserDetailsModelBean _getModel() {
        return (RealmUserMgmtUserDetailsModelBean)getModel();
    }

    /**
     * Get default tab name
     * @return
     */
    @Override
    public String getDefaultTab() {
        // Must match a key in getHelpIdMap and the id of the general tab component, otherwise the
        // default page gets no contextual help id.
        return "tabgen"; //$NON-NLS-1$
    }

    /**
     * Get map of tab name and related help id
     * @return
     */
    @Override
    public Map<String, String> getHelpIdMap() {
        // Built lazily once per bean instance; keys are tab component ids compared against
        // DisclosureEvent component ids, so renaming a tab id needs the key renamed too.
        if (_helpIdMap == null) {
            _helpIdMap = new HashMap<String, String>();
            _helpIdMap.put("tabgen", "Securitysecurityusersconfiggeneraltitle"); //$NON-NLS-1$ //$NON-NLS-2$
            _helpIdMap.put("tabpass", "Securitysecurityusersconfigchangepasswordtitle"); //$NON-NLS-1$ //$NON-NLS-2$
            _helpIdMap.put("tabattrs", "Securitysecurityusersuserattributestabletitle"); //$NON-NLS-1$  //$NON-NLS-2$
            _helpIdMap.put("tabgroups", "Securitysecurityusersusergroupstitle"); //$NON-NLS-1$  //$NON-NLS-2$
        }
        return _helpIdMap;
    }

    /**
     * Get page title
     */
    @Override
    public String getPageHeader() {
        RealmUserMgmtUserDetailsModelBean model = _getModel();
        if (model != null) {
            // Runs on every header render so the help id is set before the page is shown, even if
            // no tab was ever clicked.
            initializePageReferenceId(model);
            return model.getPageHeader();
        }
        // Empty header when no model is bound, instead of failing the render.
        return ""; //$NON-NLS-1$
    }

    /**
     * Do save
     * @param tab
     */
    public void _doSave(String tab) {
        // Application exceptions pass through unchanged; any other failure is logged and rewrapped
        // as a system error with the update-failure message, keeping the cause.
        try {
            RealmUserMgmtUserDetailsModelBean model = _getModel();

            if (model == null) {
                throw new IllegalArgumentException(getLocalizedMessage("init.error.no.model.bean"));
            }

            //call model to do save
            model.commitSave(tab);

            //Info message
            String confirmMessage = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.security.securityMsg",
                                                                     "user.update.suc.msg");
            //popup update success message
            GeneralViewUtils.showConfirmationMessage(confirmMessage);

        } catch (EMApplicationException appException) {
            throw appException;

        } catch (Exception e) {
            LOG.warning("Exception ocurred when committing change to MBean.", e);

            String localizedMsg =
                MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.security.securityMsg", "user.update.fail.msg");
            String nestMessage = GeneralUtil.getMessage(e);
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(localizedMsg),
                                        new LocalizedMessage(nestMessage), e);
        }
    }

    /**
     * Do save general page
     * @param event
     */
    public void doSaveGeneral(ActionEvent event) {
        // These tab keys are what commitSave receives; they differ from the tab component ids used
        // for help lookup.
        _doSave("general");
    }

    /**
     * Do save password page
     * @param event
     */
    public void doSavePasswords(ActionEvent event) {
        _doSave("passwords");
    }

    /**
     * Do save attributes page
     * @param event
     */
    public void doSaveAttributes(ActionEvent event) {
        _doSave("attributes");
    }

    /**
     * Do save group page
     * @param event
     */
    public void doSaveGroups(ActionEvent event) {
        _doSave("groups");
    }
}
