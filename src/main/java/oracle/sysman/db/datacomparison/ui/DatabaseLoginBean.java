/*
 * Holds login state for the reference and candidate databases. init records the names, types,
 * whether each side needs a login and an optional required login user, then builds one credential
 * segment bean per side. The required-login getters re-check connections while a flag is still
 * true. onOK logs in and saves credentials for each side that still lacks a connection, reference
 * first.
 */
package oracle.sysman.db.datacomparison.ui;

import javax.faces.event.ActionEvent;

import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emo.adm.LoginUtility;

import org.apache.log4j.Category;

public class DatabaseLoginBean {

    public DatabaseLoginBean() {
        super();
    }

    public EMCredsSegmentBean getReferenceCredsBean() {
        return m_referenceCredsBean;
    }

    public EMCredsSegmentBean getCandidateCredsBean() {
        return m_candidateCredsBean;
    }

    public String getRequiredReferenceLoginUser() {
        return m_requiredReferenceLoginUser;
    }

    public String getRequiredCandidateLoginUser() {
        return m_requiredCandidateLoginUser;
    }

    /**
     * This overload and the next pass null for the required login users they omit.
     */
    public void init(String referenceDBName, String candidateDBName, String referenceDBType, String candidateDBType, Boolean referenceLoginRequired, Boolean candidateLoginRequired) {
        init(referenceDBName, candidateDBName, referenceDBType, candidateDBType, referenceLoginRequired, candidateLoginRequired, null);
    }

    public void init(String referenceDBName, String candidateDBName, String referenceDBType, String candidateDBType, Boolean referenceLoginRequired, Boolean candidateLoginRequired, String requiredReferenceLoginUser) {
        init(referenceDBName, candidateDBName, referenceDBType, candidateDBType, referenceLoginRequired, candidateLoginRequired, requiredReferenceLoginUser, null);
    }

    /**
     * Both Boolean flags are unboxed into primitive fields, so null for either throws
     * NullPointerException. This must run before the creds getters or onOK, because initCreds
     * creates the credential beans here.
     */
    public void init(String referenceDBName, String candidateDBName, String referenceDBType, String candidateDBType, Boolean referenceLoginRequired, Boolean candidateLoginRequired, String requiredReferenceLoginUser, String requiredCandidateLoginUser) {
        m_referenceDBName = referenceDBName;
        m_candidateDBName = candidateDBName;
        m_referenceDBType = referenceDBType;
        m_candidateDBType = candidateDBType;
        m_referenceLoginRequired = referenceLoginRequired;
        m_candidateLoginRequired = candidateLoginRequired;
        // If reference and candidate DB is same then do not ask for two credentials.
        if (m_candidateLoginRequired && m_candidateDBName != null && m_candidateDBName.equals(m_referenceDBName) && m_candidateDBType.equals(m_referenceDBType)) {
            m_candidateLoginRequired = false;
        }
        m_requiredReferenceLoginUser = requiredReferenceLoginUser;
        m_requiredCandidateLoginUser = requiredCandidateLoginUser;
        initCreds();
    }

    private void initCreds() {
        // Each side gets its own segment bean, keyed by its own target and its own region id, with
        // a different prefix for new credential names.
        m_referenceCredsBean = LoginUtility.getSegmentBean(m_referenceDBName, m_referenceDBType, "db_datacomparison_ref_dblogin_creds");
        m_referenceCredsBean.setNewCredNamePrefix("R");
        m_candidateCredsBean = LoginUtility.getSegmentBean(m_candidateDBName, m_candidateDBType, "db_datacomparison_cand_dblogin_creds");
        m_candidateCredsBean.setNewCredNamePrefix("C");
    }

    /**
     * The flag only moves from true to false. While it is true, each call looks for a connection
     * as the required user and clears the flag once one exists; a false flag is never re-checked.
     * Example: after init with true and no connection, this gives true; once a connection exists,
     * the next call gives false and stays false.
     */
    public boolean getReferenceLoginRequired() {
        if (m_referenceLoginRequired) {
            m_referenceLoginRequired = CMUIUtils.getConnection(m_referenceDBName, m_referenceDBType, m_requiredReferenceLoginUser) == null;
        }
        return m_referenceLoginRequired;
    }

    public boolean getCandidateLoginRequired() {
        if (m_candidateLoginRequired) {
            m_candidateLoginRequired = CMUIUtils.getConnection(m_candidateDBName, m_candidateDBType, m_requiredCandidateLoginUser) == null;
        }
        return m_candidateLoginRequired;
    }

    public void onOK(ActionEvent event) {
        // Each getter re-checks the connection first, so a side that already has one is skipped.
        // Each login call gets that side's error message key.
        if (getReferenceLoginRequired()) {
            CMUIUtils.doTargetLoginAndSaveCreds(getReferenceCredsBean(), m_referenceDBName, m_referenceDBType, "ERROR_REF_DB_LOGIN",
                                                getRequiredReferenceLoginUser());
        }
        if (getCandidateLoginRequired()) {
            CMUIUtils.doTargetLoginAndSaveCreds(getCandidateCredsBean(), m_candidateDBName, m_candidateDBType, "ERROR_CAND_DB_LOGIN", getRequiredCandidateLoginUser());
        }
    }

    private String m_referenceDBName;
    private String m_candidateDBName;
    private String m_referenceDBType;
    private String m_candidateDBType;
    /**
     * Set by init and cleared by the getters once a connection is found.
     */
    private boolean m_referenceLoginRequired;
    private boolean m_candidateLoginRequired;
    private EMCredsSegmentBean m_referenceCredsBean;
    private EMCredsSegmentBean m_candidateCredsBean;
    // The reference and candidate login user required to perform the comparison.
    private String m_requiredReferenceLoginUser;
    private String m_requiredCandidateLoginUser;

    private static Category s_log = Category.getInstance(DatabaseLoginBean.class);
}
