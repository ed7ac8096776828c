/*
 * Backs the password-change page for the signed-in user. The constructor reads the security
 * context once and decides whether a change is allowed and which header and panel messages to
 * show. Form fields are bound through the setters. applyChangePassword validates them,
 * re-authenticates with the current password, sets the new password through a database procedure
 * and redirects. The redirect is handled by gotoRequestedPage, which either goes to "/em" or, for
 * an expired account, to a URL saved in the session. Failures are shown as FacesMessages rather
 * than thrown, except in doCancel.
 */
package oracle.sysman.core.security.ui;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.core.sec.credstore.EMCredentialUtil;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.auth.EMBaseLoginAdapterImpl;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.conn.ConnectionService;

import org.apache.log4j.Category;

/**
 * Backing bean for change password page
 *
 */
public class ChangePasswordViewBean {


    /** Logging infrastructure */
    private static final Category s_log = LoggerUtil.getCategory(LoggerUtil.SubComponent.CREDSTORE, ChangePasswordViewBean.class);


    /** Set to true if user is allowed to change password */
    private boolean m_allowPasswordChange = false;

    /** Set to true if it is in grace period */
    private boolean m_gracePeriod = false;

    /** Set to false, for auto login displays no 'back to login page' link */
    private boolean m_showLogout = true;

    /** The user we are changing password for **/
    private String m_user = "";

    /** General header message */
    private String m_pwdChangeMsg0 = "";

    /** Additional panelBox message code */
    private String m_pwdChangeMsg = "";

    /** Additional panelBox message code */
    private String m_pwdChangeMsg2 = "";

    /** Backing bean for current password input */
    private String m_currentPassword = "";

    /** Backing ban for new password */
    private String m_newPassword = "";

    /** Backing bean for new password again */
    private String m_newPassword2 = "";

    /**
     * All flags and messages are computed here and nowhere else, so they reflect the security
     * context as it was when the bean was created.
     */
    public ChangePasswordViewBean() {

        EMSecurityContext sc = EMSecurityContext.getSecurityContext();

        m_user = sc.getEMUser();

        m_gracePeriod = sc.isAccountInGracePeriod();

        // The logout link is offered only when the account is expired or in its grace period; any
        // other account gets no link.
        if (sc.isAccountExpired() || sc.isAccountInGracePeriod()) {
            m_showLogout = true;
        } else {
            m_showLogout = false;
        }

        m_pwdChangeMsg0 = getMsgFromNotifBundle("GENERAL_HDR_MSG");


        // Branch order matters: the schema-owner check wins over the external-user and
        // prevent-change checks, and only the last branch allows a change. When the account is
        // neither expired nor in its grace period, m_pwdChangeMsg stays "".
        if (isSchemaOwner()) {
            m_allowPasswordChange = false;
            m_pwdChangeMsg = getMsgFromNotifBundle("REP_CONNECT_USER_HDR_MSG");
        } else if (isExternalUser()) {
            m_allowPasswordChange = false;
            m_pwdChangeMsg = getMsgFromNotifBundle("PASSWORD_IN_DIRECTORY");
        } else if (sc.isPreventChangePassword()) {

            // Self managed credentials
            m_allowPasswordChange = false;
            m_pwdChangeMsg2 = getMsgFromNotifBundle("SELF_MANAGED_WARN");

            if (sc.isAccountExpired()) {
                m_pwdChangeMsg = getMsgFromNotifBundle("PASSWORD_EXPIRE_SELF_MANAGED_MSG");
            } else if (sc.isAccountInGracePeriod()) {
                // The expiry date is concatenated into a String, so MessageFormat inserts its
                // toString() text into {0} instead of applying date formatting.
                Object[] args = new Object[]{sc.getExpiryDate() + ""};
                String msg = getMsgFromNotifBundle("PASSWORD_EXPIRE_ON_DT_SELF_MANAGED_MSG");
                m_pwdChangeMsg = MessageFormat.format(msg, args);
            }

        } else {

            m_allowPasswordChange = true;
            if (sc.isAccountExpired()) {
                m_pwdChangeMsg = getMsgFromNotifBundle("PASSWORD_EXPIRE_MSG");
            } else if (sc.isAccountInGracePeriod()) {
                Object[] args = new Object[]{sc.getExpiryDate() + ""};
                String msg = getMsgFromNotifBundle("PASSWORD_EXPIRE_ON_DT_MSG");
                m_pwdChangeMsg = MessageFormat.format(msg, args);
            }
        }


    }


    public void setCurrentPassword(String m_currentPassword) {
        this.m_currentPassword = m_currentPassword;
    }

    public String getCurrentPassword() {
        return m_currentPassword;
    }

    public void setNewPassword(String m_newPassword) {
        this.m_newPassword = m_newPassword;
    }

    public String getNewPassword() {
        return m_newPassword;
    }

    public void setNewPassword2(String m_newPassword2) {
        this.m_newPassword2 = m_newPassword2;
    }

    public String getNewPassword2() {
        return m_newPassword2;
    }


    /**
     * Apply  changes to the password.
     *
     *
     * @param actionEvent The Adf action Event
     */
    public void applyChangePassword(ActionEvent actionEvent) {

        // Every check runs before returning, so the user sees all problems at once rather than
        // only the first.
        boolean errors = false;

        if (m_currentPassword == null || m_currentPassword.length() == 0) {
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, "Enter current password");
            FacesContext.getCurrentInstance().addMessage(null, message);
            errors = true;
        }

        if (m_newPassword == null || m_newPassword.length() == 0) {
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, "Enter new password");
            FacesContext.getCurrentInstance().addMessage(null, message);
            errors = true;
        }

        if (m_newPassword2 == null || m_newPassword2.length() == 0) {
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, "Enter confirm new password");
            FacesContext.getCurrentInstance().addMessage(null, message);
            errors = true;
        }

        // The null guard only protects the equals call; a null confirmation is caught above. An
        // empty new password with confirmation "abc" is reported twice, once as empty and once as
        // a mismatch.
        if (m_newPassword != null && !m_newPassword.equals(m_newPassword2)) {
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, "New passwords do not match");
            FacesContext.getCurrentInstance().addMessage(null, message);
            errors = true;
        }


        // Length is counted in Java chars: 32 is accepted and 33 is rejected.
        if (m_newPassword != null && m_newPassword.length() > 32) {
            FacesMessage message =
                new FacesMessage(FacesMessage.SEVERITY_ERROR, null, "Passwords cannot be more than 32 characters");
            FacesContext.getCurrentInstance().addMessage(null, message);
            errors = true;
        }

        if (errors)
            return;

        //
        // We check if we can authenticate the user with the old password
        //
        try {

            // validCredentials returns false only on SQLException. Any other exception from
            // validation reaches the catch below, and its message is shown instead of "Invalid old
            // password".
            if (validCredentials()) { // password change

                // The new password is committed before the redirect. If the redirect then throws,
                // the change has still taken effect and only an error message is shown.
                modify_expire_password(m_user, m_newPassword);

                // we go to the requested page
                gotoRequestedPage();
            } else { // Login failed.
                FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, "Invalid old password");
                FacesContext.getCurrentInstance().addMessage(null, message);
            }
        } catch (Exception e) {

            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, e.getMessage());
            FacesContext.getCurrentInstance().addMessage(null, message);
        }


    }


    /**
     * Change password.
     *
     * @param userName user name
     * @param userPwd password
     * @throws Exception  if any error occurs
     */
    private static void modify_expire_password(String userName, String userPwd) throws Exception {

        // Uses its own connection from the security context and commits its own transaction,
        // independent of any other work in the request.
        if (s_log.isDebugEnabled()) {
            s_log.debug("ChangePasswordViewBean .modify_password(): IN");
        }
        Connection conn = null;

        OracleCallableStatement stmt = null;
        EMSecurityContext.getSecurityContext();

        // Starts true so that any failure before the commit, including in getConnection, leads to
        // a rollback in finally. It is cleared only after commit succeeds.
        boolean error = true;
        try {
            conn = EMSecurityContext.getConnection();
            String query = "begin mgmt_user.modify_user(?,?); end;";
            stmt = (OracleCallableStatement)conn.prepareCall(query);

            stmt.clearParameters();

            // Pre-incrementing gives JDBC's 1-based indexes: user name at 1, password at 2.
            int loc = 0;
            stmt.setString(++loc, userName);
            stmt.setString(++loc, userPwd);

            stmt.execute();
            conn.commit();
            error = false;
        } catch (Exception e) {
            // The exception is rethrown unchanged; finally still rolls back and closes before it
            // reaches applyChangePassword.
            throw e;
        } finally {
            if (error)
                JDBCUtil.forceTransactionRollback(conn);
            JDBCUtil.close(conn, stmt);
        }
    }

    /**
     * This return true if we allow password changes
     *
     *
     * @return true if wue allow password changes for this user
     */
    public boolean isAllowPasswordChange() {
        return m_allowPasswordChange;
    }


    /**
     * Success means only that validateEMCredential returned without a SQLException. The empty
     * string and true are passed through as they stand.
     */
    private boolean validCredentials() {

        try {
            ConnectionService cs = ConnectionService.getInstance();
            cs.validateEMCredential(m_user, m_currentPassword, "",
                                    true);

        } catch (SQLException e) {
            return false;
        }
        return true;
    }

    private boolean isSchemaOwner() {

        // Compared case-insensitively, so "sysman" or "SysMan" also count as the schema owner.
        if ("SYSMAN".equalsIgnoreCase(m_user)) {
            return true;
        }
        return false;
    }

    private boolean isExternalUser() {

        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        // Any auth type other than exactly "Repository", including null, is treated as external,
        // and the password cannot be changed here.
        if (!"Repository".equals(sc.getEMAuthType())) {
            return true;
        }
        return false;

    }

    /**
     * Reloads the user's attributes into the shared security context. A SQLException is only
     * logged, so the caller's redirect goes ahead with the old data.
     */
    private static void refreshExpiryData() {


        EMSecurityContext sc = EMSecurityContext.getSecurityContext();

        try {
            sc.fetchUserAttribs();
        } catch (SQLException e) {
            s_log.error("Error", e);
        }

    }

    private String getMsgFromNotifBundle(String id) {


        return EMCredentialUtil.getLocalizedString("oracle.sysman.resources.NotifMsg", id, id);
    }

    public String getPwdChangeMsg0() {
        return m_pwdChangeMsg0;
    }

    public String getPwdChangeMsg() {
        return m_pwdChangeMsg;
    }

    public String getPwdChangeMsg2() {
        return m_pwdChangeMsg2;
    }

    /**
     * Skips the change and leaves through the same redirect logic as a successful change.
     */
    public void changePasswordLater(ActionEvent actionEvent) {

        try {
            gotoRequestedPage();
        } catch (Exception e) {
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, e.getMessage());
            FacesContext.getCurrentInstance().addMessage(null, message);
        }
    }

    /**
     * Errors from logoff and redirect are shown on the page instead of propagating.
     */
    public void doLogout(ActionEvent actionEvent) {

        try {

            EMBaseLoginAdapterImpl ladapter = (EMBaseLoginAdapterImpl)EMBaseLoginAdapterImpl.instance();
            ladapter.gcLogoffAndRedirect();

        } catch (Exception e) {
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, e.getMessage());
            FacesContext.getCurrentInstance().addMessage(null, message);
        }


    }


    /**
     * Always redirects to "/em" and ignores any saved URL. Unlike the other actions, it lets
     * exceptions reach the caller.
     */
    public void doCancel(ActionEvent actionEvent) throws Exception {

        FacesContext context = FacesContext.getCurrentInstance();
        String url = "/em";

        HttpServletResponse response = (HttpServletResponse)context.getExternalContext().getResponse();
        response.sendRedirect(url);
        // Skip rendering the current view after the redirect
        FacesContext.getCurrentInstance().responseComplete();
    }

    public boolean isGracePeriod() {
        return m_gracePeriod;
    }

    public boolean isLogoutNeeded() {
        return m_showLogout;
    }

    /**
     * The saved URL is used only when the account is expired, and it is removed from the session
     * so it is followed once.
     */
    private void gotoRequestedPage() throws Exception {

        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
        // getSession(true) creates a session if none exists, so the attribute lookup below never
        // runs against a missing session.
        HttpSession session = request.getSession(true);

        // default is the home page
        String url = "/em";

        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        // The expired flag is read before refreshExpiryData, so the status at call time picks the
        // branch even if the refresh changes it.
        if (sc.isAccountExpired()) {

            refreshExpiryData();
            // we check if there is a page requested by the user
            // before the password change
            String redirectURL = (String)session.getAttribute("EM_redirectURL");
            if (redirectURL != null) {
                session.removeAttribute("EM_redirectURL");
                url = redirectURL;
            }
        }
        FacesContext facesContext = FacesContext.getCurrentInstance();
        HttpServletResponse response = (HttpServletResponse)facesContext.getExternalContext().getResponse();
        response.sendRedirect(url);
        // Skip rendering the current view after the redirect
        FacesContext.getCurrentInstance().responseComplete();
    }

    public String getUser() {
        return m_user;
    }


    /**
     * Same redirect as changePasswordLater, exposed under a separate action name.
     */
    public void gotoHomePage(ActionEvent actionEvent) {

        try {
            gotoRequestedPage();
        } catch (Exception e) {

            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, e.getMessage());
            FacesContext.getCurrentInstance().addMessage(null, message);
        }
    }


}
