/*
 * Holds the state for managing access grants on one named credential. Setting the guid looks up
 * the credential's name for the page title. The grant editor is built on first use, limited to
 * private roles and users. doSave logs the access changes and applies them on one connection, then
 * commits and shows a confirmation. It returns "goto_mycreds" on success or "" on a handled
 * failure. getInstance fetches the bean from view scope so the view bean can delegate to it.
 */
package oracle.sysman.core.security.ui;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.sysman.core.sec.credstore.EMCredentialUtil;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.access.AccessPageBean;
import oracle.sysman.emSDK.core.sec.access.AccessPageObjectFactory;
import oracle.sysman.emSDK.core.sec.access.EMAccessPageException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.userrole.EMPrincipalTypeInfo;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.log4j.Category;

/**
 * Change access for a single credential page backing bean class.
 */
public class CredChangeAccessModelBean {

    /**
     * Defaults to "", not null, so getAccessPageBean's null check only trips if null is set
     * explicitly.
     */
    private String m_credguid = "";
    private String m_credentialName = "";
    /**
     * Built from the guid current at first use, then cached for the life of this bean.
     */
    private AccessPageBean m_accessPageBean = null;


    /** Logging infrastructure */
    private static final Category s_log = LoggerUtil.getCategory(LoggerUtil.SubComponent.CREDSTORE, CredChangeAccessViewBean.class);

    /**
     * Sets the guid of the views credential.
     *
     * @param credguid Insatnce attribute
     */
    public void setCredguid(String credguid) {
        // The guid is stored before the lookup, so it stays set even when the lookup fails; the
        // name then keeps its previous value.
        this.m_credguid = credguid;

        //
        // Now  fill in the remaining properties
        //
        if (m_credguid != null) {
            try {
                EMSecurityContext.getSecurityContext();
                EMCredentialService cs = EMSecurityContext.getCredentialService();
                EMCredentialReferenceForCredName ref =
                    (EMCredentialReferenceForCredName)cs.getCredentialReference(m_credguid);
                EMCredentialInfo info = ref.getCredentialInfo();

                this.m_credentialName = info.getCredName();

            } catch (EMCredentialException e) {
                // Only EMCredentialException is caught, and it is reported with INFO severity
                // rather than as an error.
                FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_INFO, null, e.getMessage());
                FacesContext.getCurrentInstance().addMessage(null, message);
            }
        }
    }


    /**
     * Name of the credential.
     *
     * @return AccessViewBean attribute
     */
    public String getCredentialName() {
        return m_credentialName;
    }

    /**
     * Guid of the credential.
     *
     * @return AccessViewBean attribute
     */
    public String getCredguid() {
        return m_credguid;
    }

    /**
     * Sets the credential name.
     *
     * @param m_credentialName AccessViewBean attribute
     */
    public void setCredentialName(String m_credentialName) {
        this.m_credentialName = m_credentialName;
    }

    /**
     * Return the page title.
     *
     * @return The localized page title.
     */
    public String getTitle() {

        // The credential name is passed as the message argument, filling the title's placeholder.
        Object[] args = new Object[]{m_credentialName};
        String msg =
            EMCredentialUtil.getLocalizedString("oracle.sysman.core.security.ui.CoreSecurityUiMsg", "MANAGE_ACCESS_TITLE",
                                                args,

                                                "MANAGE_ACCESS_TITLE");
        return msg;
    }


    public String doSave() {

        //
        //  Change the grants
        //
        // Rolled back in finally unless the commit succeeds
        boolean commitDone = false;
        Connection conn = null;
        try {
            EMSecurityContext.getSecurityContext();

            conn = EMSecurityContext.getConnection();
            // Activity logging and the grant changes share one connection and transaction, so a
            // failure in either, or in the commit, rolls back both.
            CredentialUIUtils.logCredentialAccessActivities(conn, m_credguid, getAccessPageBean(), getLocale());
            getAccessPageBean().saveAllChanges(m_credguid, conn);

            conn.commit();
            // Set immediately after the commit so finally does not roll back work already
            // committed, even if the confirmation dialog fails.
            commitDone = true;
            String saveMsg = CredentialUIUtils.getNLS("SAVE_DONE");
            // Just to show a confirmation message
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Info",

                                      saveMsg, true,

                                      "emT:inlineMsgParentLayout");


            return "goto_mycreds";


        } catch (SQLException e) {
            // The three checked exceptions are handled the same way: debug log, then a page error.
            // Unchecked exceptions propagate after finally rolls back and closes.
            if (s_log.isDebugEnabled())
                s_log.debug("Error", e);

            CredentialUIUtils.showErrorMsg(e.getMessage());
        } catch (EMCredentialException e) {
            if (s_log.isDebugEnabled())
                s_log.debug("Error", e);

            CredentialUIUtils.showErrorMsg(e.getMessage());
        } catch (EMAccessPageException e) {
            if (s_log.isDebugEnabled())
                s_log.debug("Error", e);

            CredentialUIUtils.showErrorMsg(e.getMessage());
        } finally {
            if (!commitDone) {
                JDBCUtil.forceTransactionRollback(conn);
            }
            JDBCUtil.close(conn);
        }


        // Returning "" keeps the user on the page with the error shown.
        return "";
    }

    public AccessPageBean getAccessPageBean() {

        if (m_accessPageBean == null) {

            // Only null is rejected; an empty guid is passed on to the factory.
            if (m_credguid == null)
                throw new IllegalArgumentException(" AccessPageBean can not be instatiated because guid is null");


            // Capacity 2 matches the two principal types allowed as grantees: private roles and
            // users.
            List<EMPrincipalTypeInfo> filters = new ArrayList<EMPrincipalTypeInfo>(2);
            filters.add(EMPrincipalTypeInfo.PRIVATE_ROLE);
            filters.add(EMPrincipalTypeInfo.USER);

            m_accessPageBean =
                AccessPageObjectFactory.getAccessPageBeanInstanceForEdit("NAMED_CREDENTIALS",
                                                                         "GET_CREDENTIAL",
                                                                         m_credguid, filters);
        }
        return m_accessPageBean;
    }

    public static CredChangeAccessModelBean getInstance() {
        return (CredChangeAccessModelBean)AdfUtil.resolveVariable("viewScope.core_security_credstore_CredChangeAccessModelBean");
    }

    /**
     * This locale is what doSave passes to the activity logging.
     */
    public Locale getLocale() {
        return (EMExecutionContext.getExecutionContext()).getLocale();
    }

}
