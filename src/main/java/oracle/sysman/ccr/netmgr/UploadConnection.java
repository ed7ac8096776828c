package oracle.sysman.ccr.netmgr;

import HTTPClient.NVPair;
import HTTPClient.URI;

import java.io.IOException;
import java.util.ArrayList;

import oracle.sysman.ccr.collector.install.NetworkConfiguration;
import oracle.sysman.ccr.common.MessageBundle;
import oracle.sysman.ccr.common.exception.CCRException;
import oracle.sysman.ccr.common.exception.KeyMismatchException;
import oracle.sysman.ccr.common.exception.network.InvalidResponseException;
import oracle.sysman.ccr.common.logging.Logger;
import oracle.sysman.ccr.diagnostic.common.DiagnosticUtil;

/**
 * <code>UploadConnection</code> defines HTTP connection specific details.
 * The class provides the API to send diagnostic requests to the diagnostic
 * server.
 */
public class UploadConnection
{

    // the Web-service URI
    private URI                     m_uri = null;

    private OCMEndPoint          m_endPoint = null;

    private String                  m_uploadClient = "OCM";

    private static String OCM_CONSTANT = "OCM";

    private static String SDK_CONSTANT = "SDK";

    // SR number
    private String                  m_SRNumber = null;

    // package name
    private String                  m_packageName = null;

    // package size
    private long                    m_packageSize = -1;

    // package digest
    private String                  m_packageDigest = null;

    private static String           CCR_DIAG_PROT_VER = "2.0.0.0.0";

    // Method to convert incoming exceptions to diagnostic exceptions
    private NetworkException convertToDiagnosticException (NetworkException e)
    {
        // Logs the message of every exception in the cause chain, then maps the first cause that
        // is not a CCRException to a network or server-access error.
        NetworkException    retException = null;

        String      msg = e.getMessage();
        s_logger.error(OCMNetworkMsgID.EXIT_ERROR_WRAPPER, new String[] {msg});

        Throwable t = null;
        t = e.getCause();
        while (t != null)
        {
            msg = t.getMessage();
            s_logger.error(OCMNetworkMsgID.EXIT_ERROR_WRAPPER, new String[] {msg});

            // Steps past CCRException wrappers to reach the underlying cause.
            if (t instanceof CCRException)
            {
                // Use the throwable from the command exception class
                t = ((CCRException)t).getCause();
            }
            else
            {
                // An IOException means the network could not be reached; any other cause is
                // reported as a failure to reach the server at m_uri.
                if (t instanceof IOException)
                {
                    // Create a more appropriate network exception
                    msg = s_msgBundle.getMessage(OCMNetworkMsgID.NETWORK_ACCESS_ERR, false);
                    retException = new NetworkException(DiagnosticUtil.prefixMsg(msg, m_SRNumber, m_packageName));
                }
                else
                {
                    // Create a more appropriate server-access exception
                    msg = s_msgBundle.getMessage(OCMNetworkMsgID.SERVER_ACCESS_ERR, false, new Object[] {m_uri.toExternalForm()});
                    retException = new ServerAccessException(DiagnosticUtil.prefixMsg(msg, m_SRNumber, m_packageName));
                }
                // Done with search
                break;
            }
        }

        // Covers the case where the chain is empty or holds only CCRExceptions.
        if (retException == null)
        {
            // When in doubt, the return is that of not being able to reach the server
            msg = s_msgBundle.getMessage(OCMNetworkMsgID.SERVER_ACCESS_ERR, false, new Object[] {m_uri.toExternalForm()});
            retException = new ServerAccessException(DiagnosticUtil.prefixMsg(msg, m_SRNumber, m_packageName));
        }

        return (retException);
    }

    // Hostname of the machine
    private String                   m_hostName = null;

    private String                   m_oracleHome = null;

    private String                   m_configHome = null;

    private String                   m_orgID = null;

    private String                   m_regKey = null;

    // true if the network object should use the repeater
    private boolean                   m_isRepeater = false;

    /**
     * Creates instance of UploadConnection object and makes actual
     * connection to the diagnostic server.
     * 
     * @param uri
     *            URI representing diagnostic server.
     * @param hostName
     *            the fully qualified host name of the target machine
     * @param oracleHome
     *            the Oracle Home
     * @param configHome
     *            the configuration Home
     * @param orgID
     *            Organization ID.
     * @param regKey
     *            collector registration Key
     * @param SRName
     *            Service Request number
     * @param packageName
     *            Name of the package
     * @param packageSize
     *            The total size of the package, in bytes.
     * @param packageDigest
     *            The security digest for the package
     * @param repeater
     *            True if using a repeater, false otherwise
     */
    public UploadConnection(URI uri, String hostName, String oracleHome, String configHome,
                                String orgID, String regKey, String SRName, String packageName, long packageSize, String packageDigest,
                                boolean repeater)
		    throws NetworkException, ServerAccessException, KeyMismatchException
    {
        String                  msg;

        // The registration key is checked before anything is stored or connected, so an empty key
        // fails without any network traffic.
        if ((regKey == null) || (regKey.length() <= 0))
        {
            msg = s_msgBundle.getMessage(OCMNetworkMsgID.MISSING_REG_KEY, false);
            throw new KeyMismatchException(DiagnosticUtil.prefixMsg(msg, SRName, packageName));
        }

        if (s_logger.isDebugEnabled())
        {
            s_logger.debug(DiagnosticUtil.prefixMsg("Establishing connection to diagnostic server: "
                                                        + uri.toExternalForm(), SRName, packageName));
        }

        m_hostName = hostName;
        m_oracleHome = oracleHome;
        m_configHome = configHome;
        m_orgID = orgID;
        m_regKey = regKey;
        m_SRNumber = SRName;
        m_packageName = packageName;
        m_packageSize = packageSize;
        m_packageDigest = packageDigest;
        m_uri = uri;
        m_isRepeater = repeater;
        // Marks this instance as OCM, so send uses the full header set that includes the home, org
        // and key values.
        m_uploadClient = OCM_CONSTANT;

        try
        {
            m_endPoint = new OCMEndPoint(m_uri, m_isRepeater);
        }
        catch (NetworkException ne)
        {
            // Replace with more meaningful exceptions
            throw (convertToDiagnosticException (ne));
        }
    }

    /**
     * Creates instance of UploadConnection object when a network
     * configuration is passed.
     * 
     * @param uri
     *            Web-service URI
     * @param hostName
     *            machine name
     * @param SRName
     *            Service Request Number
     * @param packageName
     *            name of the installation package
     * @param packageSize
     *            The total size of the package, in bytes.
     * @param packageDigest
     *            The security digest for the package
     * @param networkConfig
     *            network configuration containing information on proxies and
     *            repeater
     * @exception NetworkException
     *                thrown when there's a problem establishing the network
     *                connection
     * @exception ServerAccessException
     *                thrown when there's a problem accessing the diagnostic
     *                server
     */
    public UploadConnection(URI uri, String hostName, String SRName, String packageName,
                                long packageSize, String packageDigest,
                                NetworkConfiguration networkConfig) 
		    throws NetworkException, ServerAccessException
    {
        if (s_logger.isDebugEnabled())
        {
            s_logger.debug(DiagnosticUtil.prefixMsg("Establishing connection to diagnostic server: "
                                                        + uri.toExternalForm(), SRName, packageName));
        }

        m_hostName = hostName;
        m_SRNumber = SRName;
        m_packageName = packageName;
        m_packageSize = packageSize;
        m_packageDigest = packageDigest;
        m_uri = uri;
        // This constructor leaves the org ID, homes and registration key null, so it is marked SDK
        // and send uses the reduced header set.
        m_isRepeater = networkConfig.getIsRepeater();
        m_uploadClient = SDK_CONSTANT;

        try
        {
            m_endPoint = 
                    new OCMEndPoint(m_uri, networkConfig.populateProxyProperties(), m_isRepeater);
        }
        catch (NetworkException ne)
        {
            // Replace with more meaningful exceptions
            throw (convertToDiagnosticException(ne));
        }
    }

    // Generate the set of headers for the request
    private NVPair[] setupHeaders()
    {
        final String            SEP = System.getProperty("file.separator");

        ArrayList               alistOfHeaders = new ArrayList();
        NVPair[]                headers = null;
        // get headers
        alistOfHeaders.add(new NVPair("X-ORCL-HOST", m_hostName));
        alistOfHeaders.add(new NVPair("X-ORCL-ORGI", m_orgID));
        alistOfHeaders.add(new NVPair("X-ORCL-HOME", m_oracleHome));
        alistOfHeaders.add(new NVPair("X-ORCL-CFGHOME", m_configHome));
        alistOfHeaders.add(new NVPair("X-ORCL-REGKEY", m_regKey));
        alistOfHeaders.add(new NVPair("X-ORCL-CCRDIAGPROT", CCR_DIAG_PROT_VER));
        alistOfHeaders.add(new NVPair("X-ORCL-SR", m_SRNumber));
        // Turns platform separators in the package name into '/'. For example, on Windows
        // "a\b.zip" becomes "a/b.zip".
        alistOfHeaders.add(new NVPair("X-ORCL-PKGNAME", m_packageName.replace(SEP.charAt(0), '/')));
        // A size of -1 is sent as "-1".
        alistOfHeaders.add(new NVPair("X-ORCL-PKGSIZE", Long.toString(m_packageSize)));
        alistOfHeaders.add(new NVPair("X-ORCL-PKGDIGEST", m_packageDigest));
        alistOfHeaders.add(new NVPair("X-ORCL-DRCLIENT", m_uploadClient));

        headers = new NVPair[alistOfHeaders.size()];
        alistOfHeaders.toArray(headers);
        return (headers);
    }

    // Override header setup when in non-Oracle-Home context
    private NVPair[] setupNonOHHeaders()
    {
        final String            SEP = System.getProperty("file.separator");

        ArrayList               alistOfHeaders = new ArrayList();
        NVPair[]                headers = null;
        // get headers
        alistOfHeaders.add(new NVPair("X-ORCL-HOST", m_hostName));
        alistOfHeaders.add(new NVPair("X-ORCL-CCRDIAGPROT", CCR_DIAG_PROT_VER));
        alistOfHeaders.add(new NVPair("X-ORCL-SR", m_SRNumber));
        alistOfHeaders.add(new NVPair("X-ORCL-PKGNAME", m_packageName.replace(SEP.charAt(0), '/')));
        alistOfHeaders.add(new NVPair("X-ORCL-PKGSIZE", Long.toString(m_packageSize)));
        alistOfHeaders.add(new NVPair("X-ORCL-PKGDIGEST", m_packageDigest));
        alistOfHeaders.add(new NVPair("X-ORCL-DRCLIENT", m_uploadClient));

        headers = new NVPair[alistOfHeaders.size()];
        alistOfHeaders.toArray(headers);
        return (headers);
    }

    /**
     * Sends diagnostic request.
     * 
     * @param requestURL
     *            restful service url
     * @param request
     *            diagnostic request
     * @param diagSessionID
     *            unique id for active session(not required for start package
     *            request)
     * 
     * @return DiagnosticResponse
     * @exception NetworkException
     *                thrown when there's a problem establishing the network
     *                connection
     * @exception ServerAccessException
     *                thrown when there's a problem accessing the diagnostic
     *                server
     * @exception InvalidResponseException
     *                indicates that the response XML is either invalid or there
     *                is no response
     */
    public DiagnosticResponse send(String requestURL,
                                        DiagnosticRequest request,
                                        String diagSessionID) 
		throws NetworkException, ServerAccessException,
	    	InvalidResponseException
    {
        DiagnosticResponse  diagResponse = null;
        NVPair[]            headers = null;
        byte[]              rawResponse;

        if (diagSessionID == null)
        {
	    // Compared by reference, which works only because m_uploadClient is only ever set to these
	    // two constants.
	    if (m_uploadClient == OCM_CONSTANT)
	    {
                // start package request
                headers = setupHeaders();
	    }
            else if (m_uploadClient == SDK_CONSTANT)
	    {
                // start package request in non-oracle home context
                headers = setupNonOHHeaders();
	    }
        }
        else
        {
            // active session
            headers = new NVPair[2];
            headers[0] = new NVPair("X-ORCL-DIAGSID", diagSessionID);
            // protocol version header
            headers[1] = new NVPair("X-ORCL-CCRDIAGPROT", CCR_DIAG_PROT_VER);
        }

        try
        {
            rawResponse = 
                    m_endPoint.sendDiagnosticRequest(requestURL,
                                                    request.toString().getBytes(), headers);
            diagResponse = new DiagnosticResponse(rawResponse);
        }
        catch (NetworkException ne)
        {
            // Replace with more meaningful exceptions
            throw (convertToDiagnosticException(ne));
        }
        return (diagResponse);
    }

    private static Logger           s_logger = Logger.getInstance(UploadConnection.class);

    private static MessageBundle    s_msgBundle = MessageBundle
                                                            .getInstance("oracle.sysman.ccr.netmgr.OCMNetwork");
}
