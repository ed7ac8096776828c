/*
 * Lists, adds and removes problem key filter patterns on a WebLogic domain through the
 * DiagnosticsConfig MBean over JMX. initializeData reads the host and WLS credentials from the
 * session, finds the domain service URL, and then loads the ProblemKeyFilters attribute into a map
 * keyed by filter id. Each add or remove opens its own connector, invokes one MBean operation,
 * closes the connector and then reloads the whole map. The credential and URL fields set once at
 * init are shared by every later JMX call.
 */
package oracle.sysman.emas.model.swb.fmw;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.annotation.PostConstruct;
import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.TabularData;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.fwk.swb.FmwSwbLoginUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class SwbProblemSuppressionModel extends EMASObject {
    public static final String BEAN_NAME = "viewScope.emas_model_swb_fmw_SwbProblemSuppressionModel";

    private static final oracle.sysman.emSDK.util.logging.Logger s_log = Logger.getLogger( SwbProblemSuppressionModel.class );

    /**
     * TreeMap keyed by filter id, so patterns come out sorted by id string; it is null until
     * initializePatterns first runs and is replaced on each reload.
     */
    private Map<String, FilterPattern> patterns = null;

    private FilterPattern selectedPattern = null;

    private boolean removePatternButtonEnabled = false;

    /**
     * Stays null when no weblogic_domain composite is found or the lookup throws.
     */
    private String domainRuntimeUrl = null;
    /**
     * These stay null, or only the host pair gets set, when an EMCredentialException interrupts
     * initializeCredentials.
     */
    private String hostUserName = null;
    private String hostPassword = null;
    private String wlsUserName = null;
    private String wlsPassword = null;

    public SwbProblemSuppressionModel() {
    }

    @Override
    @PostConstruct
    public void initializeData() {
        selectedPattern = null;
        removePatternButtonEnabled = false;
        // Order matters: initializePatterns reads the credentials and URL that the two preceding
        // calls fill in.
        initializeCredentials();
        initializeDomainRuntimeUrl();
        initializePatterns();
    }

    private void initializeCredentials() {
        String targetName = getTargetName();
        String targetType = getTargetType();

        try {
            HttpServletRequest request =
                    (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();
            EMCredentialReference hostCredRef = FmwSwbLoginUtil.getHostCredsFromSession(request,
                                                                                        targetType,
                                                                                        targetName);
            // For credential set references the target name is set on the reference before
            // getCredential is called.
            if (hostCredRef instanceof EMCredentialReferenceForCredSet) {
                ((EMCredentialReferenceForCredSet) hostCredRef).setTargetName(targetName);
            }
            EMCredential hostCred = hostCredRef.getCredential();
            // Host and WLS credentials use different attribute names: HostUserName and
            // HostPassword here, UserName and password below.
            hostUserName = new String(hostCred.getAttributeValue("HostUserName"));
            hostPassword = new String(hostCred.getAttributeValue("HostPassword"));

            EMCredentialReference wlsCredRef = FmwSwbLoginUtil.getWlsCredsFromSession(request,
                                                                                      targetType,
                                                                                      targetName);
            if (wlsCredRef instanceof EMCredentialReferenceForCredSet) {
                ((EMCredentialReferenceForCredSet) wlsCredRef).setTargetName(targetName);
            }
            EMCredential wlsCred = wlsCredRef.getCredential();
            wlsUserName = new String(wlsCred.getAttributeValue("UserName"));
            wlsPassword = new String(wlsCred.getAttributeValue("password"));
        } catch (EMCredentialException ce) {
            s_log.warning("Credential exception for targetName=" + targetName + " and targetType=" + targetType,
                          ce);
        }
    }

    private void initializeDomainRuntimeUrl() {
        try {
            TargetManager manager = TargetManager.getInstance();
            Collection<TargetInstance> composites =
                    manager.getComposites(getTargetName(), getTargetType());

            // Only the first composite of type weblogic_domain is used. If none exists, the URL
            // stays null and the JMX connection in initializePatterns fails, is logged and is
            // reported on the page.
            for (TargetInstance composite : composites) {
                // Calling equals on the literal keeps a composite with a null type from throwing.
                if ("weblogic_domain".equals(composite.getType())) {
                    domainRuntimeUrl = composite.getProperty("serviceURL");
                    return;
                }
            }
        } catch (Exception e) {
            s_log.fine("Error retrieving domain runtime URL", e);
        }
    }

    private void initializePatterns() {
        JMXConnector jmxConnector = null;
        try {
            // The map is replaced before connecting, so after any failure getPatterns returns an
            // empty list rather than stale entries.
            patterns = new TreeMap<String, FilterPattern>();

            jmxConnector = openConnector(wlsUserName, wlsPassword, domainRuntimeUrl, null);
            MBeanServerConnection connection = jmxConnector.getMBeanServerConnection();
            ObjectName diagnosticsConfigON = getDiagnocticsConfig(connection, false);
            TabularData filters =
                    (TabularData) connection.getAttribute(diagnosticsConfigON, "ProblemKeyFilters");

            // Each row is a composite whose key item is the filter id and whose value item is the
            // pattern text; a repeated id overwrites the earlier entry in the map.
            Collection<CompositeData> filterValues = (Collection<CompositeData>) filters.values();
            for (CompositeData filter : filterValues) {
                String filterId = (String) filter.get("key");
                String filterPattern = (String) filter.get("value");
                FilterPattern pattern = new FilterPattern(filterId, filterPattern);

                patterns.put(filterId, pattern);
            }
        } catch (Exception e) {
            s_log.severe("Error retrieving patterns", e);
            // A null client id makes this a page-level message; the exception is not rethrown, so
            // initializeData completes.
            FacesContext.getCurrentInstance().addMessage(null,
                    new FacesMessage(FacesMessage.SEVERITY_ERROR, "Error retrieving patterns", e.getMessage()));
        } finally {
            closeConnector(jmxConnector);
        }
    }

    /**
     * Returns a fresh copy on each call, so callers can change it without touching the map.
     */
    public List<FilterPattern> getPatterns() {
        return new ArrayList<FilterPattern>(patterns.values());
    }

    /**
     * Adds a new problem key filter pattern.
     *
     * @param pattern to be added
     * @return the id of the new filter pattern.
     */
    public String addPattern(final String pattern) throws Exception {
        String patternId = null;

        // The connector is opened outside the try, so a failed connect throws straight to the
        // caller with nothing to close and no reload.
        JMXConnector jmxConnector = openConnector(wlsUserName, wlsPassword, domainRuntimeUrl, null);
        try {
            MBeanServerConnection connection = jmxConnector.getMBeanServerConnection();
            ObjectName diagnosticsConfigON = getDiagnocticsConfig(connection, false);
            // The MBean operation returns the id assigned to the new filter, and that id is
            // returned to the caller.
            patternId =
                    (String) connection.invoke(diagnosticsConfigON, "addProblemKeyFilter", new Object[] { pattern },
                                               new String[] { String.class.getName() });
        } finally {
            closeConnector(jmxConnector);
        }
        // The reload runs after the connector is closed and opens a second connection of its own.
        initializePatterns();

        return patternId;
    }

    /**
     * Removes an existing filter information pattern
     *
     * @param pattern to be removed
     * @return the id of the removed filter pattern.
     */
    public String removePattern(final FilterPattern pattern) throws Exception {

        JMXConnector jmxConnector = openConnector(wlsUserName, wlsPassword, domainRuntimeUrl, null);
        try {
            MBeanServerConnection connection = jmxConnector.getMBeanServerConnection();
            ObjectName diagnosticsConfigON = getDiagnocticsConfig(connection, false);
            ((Boolean) connection.invoke(diagnosticsConfigON, "removeProblemKeyFilter",
                                         new Object [] { pattern.getFilterId() },
                                         new String[] { String.class.getName() })).booleanValue();
        } finally {
            closeConnector(jmxConnector);
        }

        initializePatterns();
        // The id comes from the argument, not from the MBean reply.
        return pattern.getFilterId();
    }

    /**
     * Sets the state of the remove pattern button.
     *
     * @param removePatternButtonEnabled new remove button state
     */
    public void setRemovePatternButtonEnabled(boolean removePatternButtonEnabled) {
        this.removePatternButtonEnabled = removePatternButtonEnabled;
    }

    /**
     * Returns the state of the remove pattern button.
     *
     * @return remove button state
     */
    public boolean isRemovePatternButtonEnabled() {
        return removePatternButtonEnabled;
    }

    /**
     * Sets the JNDI principal and credentials plus the WebLogic initial context factory and remote
     * protocol package for the JMX connection; the locale property is added only when one is
     * given, and every caller in this class passes null.
     */
    private static JMXConnector openConnector( String userName, String password, String serviceUrl,
                                               Locale locale ) throws IOException {
        Hashtable loginProperties = new Hashtable();
        loginProperties.put( "java.naming.security.principal", userName );
        loginProperties.put( "java.naming.security.credentials", password );
        loginProperties.put( "java.naming.factory.initial", "weblogic.jndi.WLInitialContextFactory" );
        loginProperties.put( "jmx.remote.protocol.provider.pkgs", "weblogic.management.remote" );

        if ( locale != null )
            loginProperties.put( "weblogic.management.remote.locale", locale );

        // A malformed URL makes this constructor throw MalformedURLException, which is an
        // IOException.
        JMXServiceURL jmxServiceUrl = new JMXServiceURL( serviceUrl );
        // A new connector is opened on every call; the caller closes it.
        return JMXConnectorFactory.connect( jmxServiceUrl, loginProperties );
    }

    /**
     * Accepts null and only logs close failures at fine level, so a finally block calling it never
     * replaces the exception already in flight.
     */
    private static void closeConnector( JMXConnector jmxConnector ) {
        if ( jmxConnector == null )
            return;
        try {
            jmxConnector.close();
        } catch ( IOException e ) {
            s_log.fine( "Error closing JMX connector", e );
        }
    }

    /**
     * Looks up the Domain MBean, reads its AdminServerName, and then queries the DiagnosticsConfig
     * MBean registered under that server name. For example, an admin server named AdminServer
     * yields a query whose ServerName key is AdminServer. Returns null when no Domain MBean
     * exists, when the query does not match exactly one name, or when any step throws.
     */
    private static final ObjectName getDiagnocticsConfig( MBeanServerConnection connection, boolean debug ) {
        ObjectName diagnosticsConfigON = null;

        try {
            String adminServer = null;

            Set<ObjectName> adminTargets =
                connection.queryNames( new ObjectName( "com.bea:Type=Domain,*" ), null );

            if ( adminTargets == null || adminTargets.size() == 0 )
                return null;

            // Takes the first element of the set; if several domains matched, which one is used is
            // not defined.
            ObjectName domainON = (ObjectName) adminTargets.toArray()[0];
            adminServer = (String) connection.getAttribute( domainON, "AdminServerName" );

            Set<ObjectName> diagnosticsConfigs = null;
            diagnosticsConfigs =
                connection.queryNames( new ObjectName( "oracle.dfw:name=DiagnosticsConfig," +
                                                       "type=oracle.dfw.jmx.DiagnosticsConfigMBean," +
                                                       "ServerName=" + adminServer ), null );

            // Zero or several matches leave the result null.
            if ( diagnosticsConfigs != null && diagnosticsConfigs.size() == 1 )
                diagnosticsConfigON = (ObjectName) diagnosticsConfigs.toArray()[0];

        } catch ( Exception e ) {
            // Errors go to standard error rather than the class logger, and the stack trace is
            // printed only when debug is true, which no caller here passes.
            System.err.println( "Error retrieving DiagnosticsConfig: " + e.getMessage() );
            if ( debug )
                e.printStackTrace();
        }

        return diagnosticsConfigON;
    }
}
