/*
 * Connects to a replication context built from host, port, DN and password, and keeps one
 * ReplSetupModel wrapper for each agreement that context reports. createContext has to succeed
 * before the other methods are used, since they call the stored context without checking it for
 * null. Add and remove operations act on the context first and then rebuild the wrapper list from
 * it, so the list follows the context's agreements. The context field itself signals whether setup
 * details can be shown.
 */
package oracle.sysman.emas.model.iam.oid;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emas.model.iam.oid.jremtool.OidChgNum;
import oracle.sysman.emas.model.iam.oid.jremtool.OidReplAgreement;
import oracle.sysman.emas.model.iam.oid.jremtool.OidReplContext;
import oracle.sysman.emas.model.iam.oid.jremtool.OidReplException;
import oracle.sysman.emas.rsc.iam.OIDMsg;

public class ReplicationModel extends EMASObject {
    public final static String BEAN_NAME = "emas_model_iam_oid_replModel";

    /**
     * Null until createContext succeeds or setReplContext is called, and reset to null whenever
     * createContext fails.
     */
    private OidReplContext m_replContext;

    /**
     * Null before the first build, and replaced by a new list on each rebuild, so a list fetched
     * earlier keeps its old contents.
     */
    private List<ReplSetupModel> m_replSetupModelList;
    private String m_host;
    private int m_port;
    private String m_replDN;
    private String m_password;
    private ResourceBundle m_res = null;

    public ReplicationModel() {
        super();
    }

    /**
     * This method create the OidReplContext, which is used for all further replication agreement operations.
     * Exception need to be handled by the caller.
     * 
     * @param host
     * @param port
     * @param replDN
     * @param password
     * @throws OidReplException
     */
    public void createContext(String host, int port, String replDN, String password) throws OidReplException {
        // Stored before the connection attempt, so the getters return these values even when
        // createContext throws.
        m_host = host;
        m_port = port;
        m_replDN = replDN;
        m_password = password;
        try {
            m_replContext = new OidReplContext(host, port, replDN, password, true);
            // Problems in building the context come back as a message list; any non-empty list is
            // turned into one exception whose messages are joined by newlines.
            List<String> errorMsgs = m_replContext.getErrorMessages();
            if (errorMsgs != null && errorMsgs.size() > 0) {
                throw new OidReplException(formatErrorMsgs(errorMsgs));
            } else {
                // Statistics refresh and list building run only on a context that reported no
                // errors.
                m_replContext.refreshQueueStatistics();
                createReplAgreementList();
            }
        } catch (OidReplException ore) {
            // Dropping the failed context makes getIsReplSetupDetailsShown return false; the same
            // exception then reaches the caller unchanged.
            m_replContext = null;
            throw ore;
        }
    }

    public String getHost() {
        return m_host;
    }

    public int getPort() {
        return m_port;
    }

    public String getReplDN() {
        return m_replDN;
    }

    public String getPassword() {
        return m_password;
    }

    /**
     * @return flag indicating whether repl setup details should be shown
     */
    public boolean getIsReplSetupDetailsShown() {
        if (m_replContext != null)
            return true;
        else
            return false;
    }

    /**
     * Return ResourceBundle
     */
    public ResourceBundle getResBundle() {
        // The cached bundle is reused while its locale matches ReplUtils.getLocale(), and reloaded
        // when the locale differs, for example after the user switches language.
        Locale currentLocale = ReplUtils.getLocale();
        if (m_res == null || !(m_res.getLocale()).equals(currentLocale)) {
            m_res = ResourceBundle.getBundle(OIDMsg.class.getName(), currentLocale);
        }
        return m_res;
    }

    /**
     * Find the latest information on each replication agreement.
     */
    public List<OidChgNum> getQueueStatistics() throws OidReplException {
        // Joins each agreement's statistics in list order, and returns an empty list when no
        // wrapper list has been built.
        List<OidChgNum> queueStats = new ArrayList<OidChgNum>();
        if (getReplSetupModelList() != null) {
            List replSetupModelList = getReplSetupModelList();
            for (int i = 0; i < replSetupModelList.size(); i++) {
                queueStats.addAll(((ReplSetupModel) replSetupModelList.get(i)).getReplAgreement().getQueueStatistics());
            }
        }
        return queueStats;
    }
    
    /**
    * Set the OidReplContext.
    * @param replContext
    */
    public void setReplContext(OidReplContext replContext) {
        m_replContext = replContext;
    }

    /**
    * Return the OidReplContext
    */
    public OidReplContext getReplContext() {
        return m_replContext;
    }

    /**
     * @param replAgreement
     * @throws OidReplException
     */
    public void addReplAgreement(OidReplAgreement replAgreement) throws OidReplException {
        // Only the context changes here; the wrapper list is left as it was.
        m_replContext.addAgreement(replAgreement);
        m_replContext.refreshQueueStatistics();
    }

    /**
     * @param replSetupModel
     */
    public void addReplSetupModel(ReplSetupModel replSetupModel) {
        // After appending, the whole list is rebuilt from the context's agreements, so the object
        // passed in does not stay in the list.
        m_replSetupModelList.add(replSetupModel);
        createReplAgreementList();
    }

    /**
     * @param replSetupModel
     * @throws OidReplException
     */
    public void removeReplSetupModel(ReplSetupModel replSetupModel) throws OidReplException {
        // Steps run in order: stop the server, delete the agreement by name, refresh statistics,
        // then rebuild the list. If any step throws, the later steps are skipped.
        replSetupModel.stopReplicationServer();
        String agreementName = replSetupModel.getReplAgreement().getAgreementName();
        m_replContext.deleteAgreement(agreementName);
        m_replContext.refreshQueueStatistics();
        m_replSetupModelList.remove(replSetupModel);
        createReplAgreementList();
    }

    /**
     * To get ReplSetupModelList
     * @return ReplSetupModelList
     */
    public List<ReplSetupModel> getReplSetupModelList() {
        return m_replSetupModelList;
    }

    public void refreshQueueStatistics() throws OidReplException {
        m_replContext.refreshQueueStatistics();
    }

    public void createReplAgreementList() {
        // Wraps the agreements the context currently holds without asking it to reload them.
        m_replSetupModelList = new ArrayList<ReplSetupModel>();
        List<? extends OidReplAgreement> agreements = m_replContext.getAgreements();
        for (int i = 0; i < agreements.size(); i++) {
            ReplSetupModel replSetupModel = new ReplSetupModel(agreements.get(i));
            m_replSetupModelList.add(replSetupModel);
        }
    }

    /**
     * Refresh the repl agreements information.
     */
    public void refreshReplAgreementList() throws OidReplException {
        // The list is replaced before refreshDRGInformation runs, so if that call throws, the
        // model is left with an empty list.
        m_replSetupModelList = new ArrayList<ReplSetupModel>();
        m_replContext.refreshDRGInformation();
        List<? extends OidReplAgreement> agreements = m_replContext.getAgreements();
        for (int i = 0; i < agreements.size(); i++) {
            ReplSetupModel replSetupModel = new ReplSetupModel(agreements.get(i));
            m_replSetupModelList.add(replSetupModel);
        }
    }

    /**
     * Format the Exception messages as String
     * @param errorMsgs
     */
    private String formatErrorMsgs(List<String> errorMsgs) {
        // Puts newlines only between messages, so ["a","b"] becomes "a\nb" and an empty list gives
        // "".
        StringBuilder errorMsg = new StringBuilder("");
        for (String msg : errorMsgs) {
            if (errorMsg.length() > 0) {
                errorMsg.append("\n");
            }
            errorMsg.append(msg);
        }
        return errorMsg.toString();
    }
}
