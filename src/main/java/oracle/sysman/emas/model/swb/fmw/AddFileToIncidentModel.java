/*
 * Backs a JSF view that attaches a file on a target's host to an incident by running a Perl script
 * there through the agent client. initializeData loads the target's service URL, SSL flag and
 * agent URL, plus host and WebLogic credentials from the session, into fields. addFileToIncident
 * later reads those fields, so it depends on that load having run and succeeded. getHostList
 * supplies an RfbHostBean for the target's host, starting at fileLocation, so a file can be
 * picked. The file name and lastId go to the script as arguments, the WebLogic password goes on
 * its input stream, and the script's trimmed output decides the boolean result.
 */
package oracle.sysman.emas.model.swb.fmw;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.annotation.PostConstruct;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.fwk.swb.FmwSwbLoginUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.plugin.FMWPlugin;
import oracle.sysman.emSDK.core.rfb.RfbHostBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class AddFileToIncidentModel extends EMObject {
	public static final String BEAN_NAME = "viewScope.emas_model_swb_fmw_AddFileToIncidentModel";
    /**
     * The %scriptsdir% and %perlbin% tokens are kept as written and passed on to the agent without
     * being expanded by this class.
     */
    public static final String SCRIPTS_DIR = "%scriptsdir%";
    public static final String SWB_JMX_SCRIPT = "/swb_weblogic_jmx.pl";
    /**
     * Action keyword sent as the script's second argument, right after the script path.
     */
    public static final String ADD_FILE_TO_INCIDENT = "ADD_FILE_TO_INCIDENT";
    public static final String PERL_BIN = "%perlbin%/perl";

    //logger
    private static final LoggerWrapper s_log = LoggerWrapper.getLogger(AddFileToIncidentModel.class);

    /**
     * The four credential fields are filled by initializeCredentials and stay null when the
     * session lookup fails before reaching them.
     */
    private String m_hostUserName = null;
    private String m_hostPassword = null;
    private String m_wlsUserName = null;
    private String m_wlsPassword = null;
    /**
     * Target properties, set by initializeCredentials only when a database connection was
     * available.
     */
    private String m_emdUrl = null;
    private String m_serviceUrl = null;
    private String m_sslListenPortEnabled = null;
    /**
     * Starting directory for the host bean; initializeData sets it to /.
     */
    private String fileLocation = null;
    private String id = null;
    /**
     * Sent to the script as the argument just before the file name. It must be set before
     * addFileToIncident, or null is passed in its place.
     */
    private String lastId = null;

    public AddFileToIncidentModel() {
    	
    }
    
    @Override
    @PostConstruct
    public void initializeData() {
        initializeCredentials();
        setFileLocation("/");
    }
    
    /**
     * Fills the target fields first, then the credential fields. Each half has its own catch, so a
     * failed target lookup still lets the credentials load, and the reverse also holds.
     */
    private void initializeCredentials() {
        String targetName = getTargetName();
        String targetType = getTargetType();
        // get the target specific data
        try {
            // With a null connection the target fields keep their earlier values, which are null
            // on a fresh bean.
            Connection connection = getConnection();
            if (connection != null) {
                TargetManager manager = TargetManager.getInstance();
                TargetInstance instance = manager.getTargetInstance(targetName, targetType, connection);
                m_serviceUrl = instance.getProperty("serviceURL");
                // Copied only when the property is present, so a missing property leaves
                // m_sslListenPortEnabled as it was.
                if (instance.getProperty("SSLListenPortEnabled") != null) {
                    m_sslListenPortEnabled = instance.getProperty("SSLListenPortEnabled");
                }
                m_emdUrl = instance.getEmdUrl();
            }
        }
        catch (TargetException te) {
            s_log.warn("Unable to find the server target for targetName=" +
                    targetName + " and targetType=" + targetType, te);
        }

        // Cleared before the lookup, so a failure part way through leaves the fields not yet read
        // as null rather than holding earlier values.
        m_hostUserName = null;
        m_hostPassword = null;
        m_wlsUserName = null;
        m_wlsPassword = null;

        try {
            HttpServletRequest servletRequest = (HttpServletRequest)FacesContext.
                    getCurrentInstance()
                    .getExternalContext()
                    .getRequest();
            // get host credential, set targetname in newer format of credential object
            EMCredentialReference hostCredRef =
                FmwSwbLoginUtil.getHostCredsFromSession(servletRequest, targetType, targetName);
            // Only EMCredentialReferenceForCredSet receives the target name; any other reference
            // type is used exactly as returned.
            if (hostCredRef instanceof EMCredentialReferenceForCredSet) {
              ((EMCredentialReferenceForCredSet)hostCredRef).setTargetName(targetName);
            }
            EMCredential hostCred = hostCredRef.getCredential();
            // The host pair is read from the HostUserName and HostPassword attributes, and the
            // WebLogic pair below from UserName and password.
            m_hostUserName = new String(hostCred.getAttributeValue("HostUserName"));
            m_hostPassword = new String(hostCred.getAttributeValue("HostPassword"));
            // get web logic credential, set targetname in newer format of credential object
            EMCredentialReference wlsCredRef =
                FmwSwbLoginUtil.getWlsCredsFromSession(servletRequest, targetType, targetName);
            if (wlsCredRef instanceof EMCredentialReferenceForCredSet) {
              ((EMCredentialReferenceForCredSet)wlsCredRef).setTargetName(targetName);
            }
            EMCredential wlsCred = wlsCredRef.getCredential();
            m_wlsUserName = new String(wlsCred.getAttributeValue("UserName"));
            m_wlsPassword = new String(wlsCred.getAttributeValue("password"));
        }
        catch (EMCredentialException ce) {
            s_log.warn("Credential exception for targetName=" + targetName + " and targetType=" +
                    targetType, ce);
        }
    }
    /**
     * Returns a raw list holding one RfbHostBean for the host the target runs on. The loop runs
     * once because only that one host name is added.
     */
    public ArrayList getHostList() throws TargetException {
    	ArrayList listTargets = new ArrayList();
        ArrayList<String> arrTargetNames = new ArrayList<String>();

        TargetManager manager = TargetManager.getInstance();
        TargetInstance instance = manager.getHostForTarget(getTargetName(), getTargetType());
        arrTargetNames.add(instance.getHost());

        for (int i = 0; i < arrTargetNames.size(); i++) {
            RfbHostBean objBean = new RfbHostBean(arrTargetNames.get(i));

            // A null fileLocation leaves the bean's starting path at its own default.
            if (getFileLocation() != null) {
                objBean.setStartingPath(getFileLocation());
            }
            // Browsing is not confined to the starting path.
            objBean.setRestrictToStartingPath(false);
            HttpServletRequest servletRequest =
                (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();

            EMCredentialReference ref = null;
            // A credential failure is logged, and the bean then gets a null reference instead of
            // the whole list failing.
            try {
                ref =
FmwSwbLoginUtil.getHostCredsFromSession(servletRequest, getTargetType(), getTargetName());
            } catch (EMCredentialException e) {

                s_log.log(Level.SEVERE, "Error in getHostList", e);
            }
            objBean.setCredentialReference(ref);

            listTargets.add(objBean);
        }
    	
        return listTargets;
    }

    
    /**
     * Returns true only when the script's output, with its lines trimmed and joined, reads true in
     * any letter case. Every exception is logged and rethrown as DiagException, including the
     * NullPointerException raised when m_wlsPassword was never loaded.
     */
    public boolean addFileToIncident(String fileName) throws DiagException {
    	boolean result=false;
        try {
        	
        	String charset=System.getProperty("file.encoding");
        	// The WebLogic password is encoded with the JVM's file.encoding and fed to the remote
        	// process as its input stream, not as an argument. Its available() count, which is the
        	// full byte length, is passed below as the input size.
        	InputStream inputStream =	new ByteArrayInputStream(m_wlsPassword.getBytes(charset));
           
            // get locale detailed information
        	Locale locale = NLSUtil.getClientLocale();
        	String language = locale.getLanguage(),
        	country = locale.getCountry(),
        	variant = locale.getVariant();

        	// Perl is expecting a string that means empty so if any is unspecified or empty use a string
        	if (language == null || "".equals(language)) {
        		language="null";
        	}
        	
        	if (country == null || "".equals(country)) {
        		country="null";
        	}
        	
        	if (variant == null || "".equals(variant)) {
        		variant="null";
        	}
        	
        	// No ADR home is supplied; like the empty locale parts, it is sent as the literal text
        	// null.
        	String adrHomeLocation = "null";
        	
            EMDClient emdClient = EMDClient.createRemoteEMDClient(m_emdUrl);
            // The script reads its arguments by position in this order: script path, action,
            // target name, target type, service URL, language, country, variant, SSL flag,
            // WebLogic user, ADR home, lastId, file name.
            List<String> commandArgsList = new ArrayList<String>();
            commandArgsList.add(SCRIPTS_DIR + SWB_JMX_SCRIPT);
            commandArgsList.add(ADD_FILE_TO_INCIDENT);
            commandArgsList.add(getTargetName());
            commandArgsList.add(getTargetType());
            commandArgsList.add(m_serviceUrl);
            commandArgsList.add(language);
            commandArgsList.add(country);
            commandArgsList.add(variant);
            commandArgsList.add(m_sslListenPortEnabled);
            commandArgsList.add(m_wlsUserName);
            commandArgsList.add(adrHomeLocation);
            commandArgsList.add(getLastId());
            commandArgsList.add(fileName);

            String[] commandArgs = commandArgsList.toArray(new String[commandArgsList.size()]);

            // Runs PERL_BIN remotely as m_hostUserName with the argument array above and the
            // password stream as input. The returned stream is then read as the script's output.
            RemoteOperationInputStream remoteOpInputStream = emdClient.remoteOperation(m_hostUserName, m_hostPassword, FMWPlugin
                .getPluginId(),
                    PERL_BIN, commandArgs, inputStream, true, 0, false, -1L, true, true, inputStream.available(), null);
            // Boolean.valueOf gives false for anything other than true, so an error text printed
            // by the script yields false rather than an exception.
            result = Boolean.valueOf(convertStreamToString(remoteOpInputStream));
            return result;
        }
        catch (Exception e) {

            s_log.log(Level.SEVERE, "Error executing addFileToIncident: ", e);
            throw new DiagException(e.getMessage(), e);
        }

    }
    
    /**
     * Each line is trimmed and appended with no separator, so the output " true " followed by a
     * newline becomes true, and the two lines a and b become ab. The input stream is closed even
     * when reading fails.
     */
    public static String convertStreamToString(InputStream inputStream) throws IOException {
    	String charset=System.getProperty("file.encoding");
    	// Decodes with the JVM's file.encoding, the same charset used to encode the password sent
    	// in.
    	BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, charset));
       	String result = "";
    	String line = null;
    	try
    	{
    		while ((line = reader.readLine()) != null)
    		{
    			result += line.trim();
    		}
    	}
    	finally
    	{
    		inputStream.close();
    	}
     	return result; 
    }

    /**
     * Fixed answers: single selection here, and no tree below.
     */
    public String getSelectionType() {
        return "single";
    }

    public boolean isShowTree() {
        return false;
    }
    
    public void setFileLocation(String fileLocation) {
		this.fileLocation = fileLocation;
	}

	public String getFileLocation() {
		return fileLocation;
	}

	public String getLastId() {
		return lastId;
	}

	public void setLastId(String lastId) {
		this.lastId = lastId;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
             
}
