/*
 * Reads the repository connection details stored as a single generic credential in the platform
 * credential store and passes them to PropFileWizard as database parameters. getRepositoryCredInfo
 * gets the store through getCredentialStore, looks up the credential inside a privileged action,
 * copies its map entries into the static fields and then hands those values on. Failures are
 * logged as warnings rather than thrown, so callers get no return value or exception to check.
 */
package oracle.sysman.e2e.model.ad4j.common;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.HashMap;

import oracle.security.jps.JpsContext;
import oracle.security.jps.JpsContextFactory;
import oracle.security.jps.JpsException;
import oracle.security.jps.service.credstore.CredentialStore;
import oracle.security.jps.service.credstore.GenericCredential;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;

/**
 * Get Configuration from credential store
**/
public class getReposInfo {

    private static Ad4jLogger s_logger = Ad4jLogger.getInstance(getReposInfo.class);
    /**
     * Name of the JPS context that getCredentialStore asks the factory for.
     */
    public static final String DEFAULT_JPS_CONTEXT_NAME         = "default";

    /**
     * Map name and key pair passed to getCredential to locate the repository entry.
     */
    public static final String EM_CREDSTORE_MAP_NAME            = "EM";
    public static final String EM_CS_REPOS_DETAILS_KEY_NAME     = "REPOS_DETAILS";
    public static final String EM_CS_REPOS_DETAILS_KEY_DESC     = "Enterprise Manager Repository Details";
    public static final String EM_CS_REPOS_DETAILS_KEY_TYPE     = "password";

    /**
     * Keys into the credential's map; the casts in getRepositoryCredInfo expect the port as an
     * Integer and the password as a char array.
     */
    public static final String REPOS_HOST                       = "reposHost";
    public static final String REPOS_PORT                       = "reposPort";
    public static final String REPOS_SID                        = "reposSID";
    public static final String REPOS_CONNDESC                   = "reposConnDesc";
    public static final String REPOS_USER                       = "reposUser";
    public static final String REPOS_PWD                        = "reposPwd";


    /**
     * Static copy of the last details read, shared by every caller and overwritten field by field
     * on each fetch.
     */
    private static String m_reposHost    ;
    private static int    m_reposPort    ;
    private static String m_reposSID     ;
    private static String m_reposConnDesc;
    private static String m_reposUser    ;
    private static char[] m_reposPwd     ;


    /**
     * Returns null after logging a warning when there is no default context; a JpsException from
     * the factory or the context lookup reaches the caller.
     */
    private static CredentialStore getCredentialStore() throws JpsException {
        CredentialStore cs = null;

        // Get the JPS context factory
        JpsContextFactory ctxFactory = JpsContextFactory.getContextFactory();

        // Get the default JPS Context
        JpsContext ctx = ctxFactory.getContext(DEFAULT_JPS_CONTEXT_NAME);

        if (ctx!=null) {

            // Get the Credential Storage
            cs = (CredentialStore) ctx.getServiceInstance(CredentialStore.class);
        }
        else{
            s_logger.warn("JpsContext is NULL");
        }

        return cs;
    }


    /**
    * Get repository connection details from credential store
    */
    public static void getRepositoryCredInfo(){
        try {
            final CredentialStore cs = getCredentialStore();

            if (cs!=null){
                // The lookup runs under doPrivileged, so permission checks stop at this class's
                // own protection domain instead of also checking the callers on the stack.
                final GenericCredential cred = (GenericCredential) AccessController.doPrivileged(
                    new PrivilegedAction() {

                        @Override
                        public Object run() {
                            GenericCredential gCred;
                            try {
                                // Any lookup error is caught here and becomes a null credential,
                                // which the outer code then reports as a failed fetch.
                                gCred = (GenericCredential)cs.getCredential(EM_CREDSTORE_MAP_NAME, EM_CS_REPOS_DETAILS_KEY_NAME);
                            }
                            catch (Exception e) {
                                gCred = null;
                                s_logger.warn("Exception caught while getting credentials " + e.getMessage(), e);
                            }
                            return gCred;
                        }
                    }
                );

                if (cred!=null){
                    s_logger.debug("Fetching Repos details from credstore");
                    // The payload must be a HashMap; a wrong type, a missing port or a missing
                    // password throws, and the outer handler catches it after some fields may
                    // already be set.
                    HashMap hm = (HashMap)cred.getCredential();
                    m_reposHost     =(String)hm.get(REPOS_HOST);
                    m_reposPort     =((Integer)hm.get(REPOS_PORT)).intValue();
                    m_reposSID      =(String)hm.get(REPOS_SID);
                    m_reposConnDesc =(String)hm.get(REPOS_CONNDESC);
                    m_reposUser     =(String)hm.get(REPOS_USER);
                    m_reposPwd      =(char[])hm.get(REPOS_PWD);

                    // The port goes back to text through an empty-string concatenation, and the
                    // password char array is copied into a String for this call.
                    PropFileWizard.setDBParametersAndDriver(m_reposHost, m_reposSID, m_reposPort + "", m_reposUser, new String(m_reposPwd),m_reposConnDesc);
                }
                else{
                    s_logger.warn("Failed to get repository details from credstore");
                }
            }
            else{
                s_logger.warn("CredentialStore is NULL");
            }
        }
        catch(Exception oe){
            // Catches anything from the store lookup, the casts or the hand-off, so no exception
            // leaves this method.
            s_logger.warn("Exception caught " + oe.getMessage(), oe);
        }
    }

}
