package oracle.sysman.core.selfupdate;

import HTTPClient.HTTPConnection;
import HTTPClient.HTTPResponse;
import HTTPClient.ModuleException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.core.selfupdate.model.AruData;
import oracle.sysman.core.selfupdate.model.Catalog;
import oracle.sysman.core.selfupdate.model.CertificateArchive;
import oracle.sysman.core.selfupdate.util.EntityDBHandler;
import oracle.sysman.core.selfupdate.util.MOSXmlParser;
import oracle.sysman.core.selfupdate.util.SelfUpdateConfigManager;
import oracle.sysman.core.selfupdate.util.SelfUpdateConfiguration;
import oracle.sysman.core.selfupdate.util.SelfUpdateUtility;
import oracle.sysman.emInternalSDK.core.mos.model.MOSException;
import oracle.sysman.emInternalSDK.core.mos.model.data.MOSSession;
import oracle.sysman.emInternalSDK.core.mos.model.facade.IMOSFacade;
import oracle.sysman.emInternalSDK.core.mos.model.facade.IMOSSelfUpdateFacade;
import oracle.sysman.emInternalSDK.core.mos.model.facade.MOSFacadeFactory;
import oracle.sysman.emInternalSDK.core.mos.model.httpconn.ISupportConnection;
import oracle.sysman.emInternalSDK.core.mos.model.httpconn.SupportConnectionFactory;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.mos.MOSARUOAuthLoginHelper;
import oracle.sysman.emSDK.core.mos.model.oauth.MOSARUOAuthSession;
import oracle.sysman.emSDK.util.http.HTTPHelper;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.ecm.patch.ARUOrionService;

/**
 * This class contains download APIs.
 **/
public class DownloadUpdate
{
    private static final String ERRMSG_ARU_RETRIEVE_CATALOG = "Error retrieving update catalog: ";
    private static final String ERRMSG_ARU_CONNECTION_ERROR = "Server connection failed: ";
    private static final String ERRMSG_ARU_AUTHENTICATION_FAILED = "Server authentication failed: ";
    private static final String ERRMSG_ARU_DOWNLOAD_ERROR = "Error downloading file: ";

    // 4KB download buffer for detecting failures
    private static final int BUFFER_SIZE =                                            4096;

    // Catalog archive name on disk
    private static final String CATALOG_FILE_NAME = "master.zip";

    // Log messages
    private static final String LOG_AUTHENTICATE_MOS = "Time taken to authenticate with MOS";
    private static final String LOG_GET_CATALOG_DETAILS_FROM_MOS = "Time taken to get catalog details from MOS";
    private static final String LOG_FETCH_CATALOG_FROM_DB = "Time taken to fetch catalog from database";
    private static final String LOG_FETCH_CATALOG_FROM_MOS = "Time taken to fetch catalog from MOS";

    private static final String EM_UPDATE_DOWNLOAD_SSL_ENABLED = "oracle.sysman.core.selfupdate.ssl_enabled";

    private static final Logger m_log = Logger.getLogger(DownloadUpdate.class);
    private static String[][] CATALOG_BUGS ={{"9348486","p9348486_112000_Generic.zip"}};

    private static final String CERTIFY_URL = "/oauth/main/certify?cmd=pluginCert";
    private static final String CERTIFICATION_FILE = "certification.zip";
    private static final String HTTP_HEADER_CONTENT_TYPE = "Content-Type";
    private static final String APPLICATION_ZIP = "application/zip";
    private static final String HTTP_RESPONSE_STATUS_CODE = "HTTP_RESPONSE_STATUS_CODE";

    /**
     * Static method for downloading patches
     *
     * @param config SelfUpdateConfiguration
     * @param aruId String
     * @param aruFiles String[]
     * @param destinationDir String
     * @return File[]
     * @throws SelfUpdateException
     */
    public static File[] downloadArchives(SelfUpdateConfiguration config, String aruId, String aruFiles[], String destinationDir) throws SelfUpdateException {
        // Connection to ARU
        ARUOrionService aruConn = null;
        // A new object is used for each call, so that each call of downloadArchives gets its own
        // cookie store.
        Object cookieStoreId = new Object();

        // Destination files
        File[] destfiles = new File[aruFiles.length];


        // Destination directory
        File basedir = new File(destinationDir);

        // If mkdirs fails, its result is ignored, and the failure shows up later as a write error
        // during the download.
        if (!basedir.exists()) {
            basedir.mkdirs();
        }

        // Download configuration
        String username = config.getMOSUsername();
        char[] password = config.getMOSPasswd();

        String aruUrl = config.getAruUrl();
        int maxRetries = config.getDownloadRetries();

        MOSARUOAuthSession oaSession = null;

        try {
            oaSession = MOSARUOAuthLoginHelper.createSession(username, password);
        } catch (MOSException e) {
            m_log.severe("OAuth error: " + e.getMessage());
            throw new SelfUpdateException(ERRMSG_ARU_AUTHENTICATION_FAILED + e.getMessage(), e);
        }

        // A session without an ARU OAuth object cannot produce the Authorization header that every
        // download needs, so the method fails before it opens any connection.
        if (oaSession.getARUOAuth() == null)
            throw new SelfUpdateException(ERRMSG_ARU_AUTHENTICATION_FAILED);


        try {
            // Connect to server
            aruConn = new ARUOrionService(aruUrl, username, password, cookieStoreId);

            URL url = null;
            int i = 0;
            // Foreach file to download
            for (String aruFile: aruFiles) {
                // Get URL
                url = new URL(getURL(aruUrl, aruId, aruFile));

                // Destination File
                File destinationFile = new File(basedir, aruFile);

                if (m_log.isFineEnabled())
                    m_log.fine("Applying OAuth token to connection");

                // Each file gets its own connection, carrying the default headers and the OAuth
                // Authorization header. downloadWithRetry reuses this connection for every retry
                // of that file.
                HTTPConnection dConn = aruConn.getNewHTTPConnection(url);

                HTTPHelper.setDefaultHeaders(dConn);
                Map<String, String> headersMap = new HashMap<String, String>();
                headersMap.put("Authorization", oaSession.getARUOAuth().getHeader());
                MOSARUOAuthLoginHelper.addToDefaultHeaders(dConn, headersMap);

                // Log it
                if (m_log.isFineEnabled())
                    m_log.fine("Download archive: " + url.getFile());

                downloadWithRetry(dConn, url, destinationFile, maxRetries);

                // Add to return
                destfiles[i++] = destinationFile;
            }

            // Return file downloaded
            return destfiles;
        }
        catch(Exception e) {
            // Log
            m_log.severe("Encountered: " + e.getMessage());

            // Throw to callers
            throw new SelfUpdateException(ERRMSG_ARU_DOWNLOAD_ERROR + e.getMessage(), e);
        }
    }

    /**
     * This is entry point to downloading catalog. It results in MOS calls.
     *
     * @param context SelfUpdateContext
     * @param destdir File - the directory where the master zip needs to be placed
     * @return DownloadUpdateResponse - whether refresh needs to be done or not and file location
     * @throws SelfUpdateException
     */
    public static DownloadUpdateResponse downloadCatalog(SelfUpdateContext context, File destdir) throws SelfUpdateException {
        ArrayList<File> files = new ArrayList<File>();
        File destfile = null;
        InputStream is = null;
        BufferedInputStream bInputStream = null;
        // Configuration from context
        SelfUpdateConfiguration config = context.getConfiguration();

        try {

            IMOSFacade mosFacade = MOSFacadeFactory.createMOSFacade();
            IMOSSelfUpdateFacade selfUpdateFacade = mosFacade.getIMOSSelfUpdateFacade();

            //checks for the MOS connection
            long startTime = System.currentTimeMillis();
            MOSSession mosSession = mosFacade.createMOSSession(config.getMOSUsername(), config.getMOSPasswd());
            SelfUpdateUtility.logTimeTaken(startTime, LOG_AUTHENTICATE_MOS);

            //gets the Main resource(MetaData Bug Number and Checksum)
            startTime = System.currentTimeMillis();
            String selfUpdateMD =  selfUpdateFacade.getSelfUpdateMD(mosSession);
            SelfUpdateUtility.logTimeTaken(startTime, LOG_GET_CATALOG_DETAILS_FROM_MOS);

            if(m_log.isFineEnabled()) {
                m_log.fine("MOS Response for catalog query: " + selfUpdateMD);
            }

            MOSXmlParser reader = new MOSXmlParser(selfUpdateMD);

            AruData arudata = reader.getMetaBugAruDetails();

            String lastAruID = null;
            String dbCatalogChecksum = null;
            // At least twice the reported catalog size must be free in the staging location before
            // anything is fetched or written.
            SelfUpdateConfigManager.validateStagingLoc(destdir.getAbsolutePath(), arudata.getSize() * 2L);
            
            //if dest dir doesn't exists then create one
            if (!destdir.exists()) {
                destdir.mkdirs();
            }

            //gets the catalog stored in the EMREPO
            startTime = System.currentTimeMillis();
            Catalog catalog = EntityDBHandler.getCatalog(context.getConnection(),new File(destdir, CATALOG_FILE_NAME));
            SelfUpdateUtility.logTimeTaken(startTime, LOG_FETCH_CATALOG_FROM_DB);

            if (catalog != null) {
                lastAruID = catalog.getLastRefreshAruID();
                destfile = catalog.getContent();
                dbCatalogChecksum = catalog.getChecksum();
            }

            //metadata matches
            if(lastAruID!=null && destfile!=null && destfile.exists()&& destfile.length()!=0 && dbCatalogChecksum!=null &&
                lastAruID.equalsIgnoreCase(arudata.getAruId()) &&
                dbCatalogChecksum.equalsIgnoreCase(arudata.getChecksum()))
            {
                files.add(destfile);

                if(m_log.isFineEnabled()) {
                    m_log.fine("No changes since last refresh, ARU Id=" + lastAruID);
                }

                // The first argument is false even on this unchanged path, the same as after a
                // fresh download, so isNoChange is false on every path.
                return new DownloadUpdateResponse(false, files);
            }

            // fetch the catalog from ARU
            startTime = System.currentTimeMillis();
            ISupportConnection aruconnect = SupportConnectionFactory.getSupportConnection(SupportConnectionFactory.SupportServerNames.ARU);
            String results =aruconnect.doGet(mosSession, getSearchUrl(arudata.getBugNumber()));

            // The search result replaces the metadata, so the ARU id saved in the new Catalog
            // comes from the search response and not from the first query.
            reader = new MOSXmlParser(results);
            arudata = reader.getMetaBugAruDetails();

            String catalogUrl = arudata.getAruUrl();
            if(isSslEnabled() == true) {
                catalogUrl += "&ssl_enabled=true";
                if(m_log.isFineEnabled()) {
                    m_log.fine("Adding ssl_enabled to online catalog url: " + catalogUrl);
                }
            }

            if(m_log.isFineEnabled()) {
                m_log.fine("ARU url for catalog: " + catalogUrl);
            }

            Map<String, String> responseHeaders = new HashMap<>();
            is =aruconnect.doGetAsInputStream(mosSession, catalogUrl, null, null, responseHeaders);
            if(m_log.isFineEnabled()) {
                m_log.fine("Response headers: " + responseHeaders);
            }
            destfile = new File(destdir, CATALOG_FILE_NAME);

            // The SHA-1 digest is computed while the stream is written, and it becomes the
            // checksum compared on the next refresh.
            String fileChecksum = SelfUpdateUtility.inputstreamToFileWithDigest(is,destfile, "SHA-1");

            SelfUpdateUtility.logTimeTaken(startTime, LOG_FETCH_CATALOG_FROM_MOS);

            // Set catalog in config
            catalog = new Catalog(destfile, arudata.getAruId(), fileChecksum);
            // The new catalog is only recorded in the configuration data here, and nothing in this
            // method writes it to the database.
            config.getConfigData().setCatalog(catalog);

            files.add(destfile);
            return new DownloadUpdateResponse(false, files);
        }
        catch(MOSException e) {
            // Log
            m_log.severe("Encountered MOSException: " + e.getMessage());

            throw new SelfUpdateException(ERRMSG_ARU_CONNECTION_ERROR + e.getMessage(), e);
        }
        catch(Exception e) {
            // Log
            m_log.severe("Encountered: " + e.getMessage());
            // Throw to callers
            throw new SelfUpdateException(ERRMSG_ARU_RETRIEVE_CATALOG + e.getMessage(), e);
        }
        finally {
            // Close stream
            SelfUpdateUtility.closeStream(is);
        }
    }


    /**
     * This method is used to construct and return ARU patch download URL.
     * 
     * @param aruUrl String
     * @param aruId String
     * @param fileName String
     */
    public static String getURL(String aruUrl, String aruId, String fileName) {
        // An empty aruId or file name is rejected with the same exception as null. aruUrl is not
        // checked, so null produces "null/Orion/...".
        if ((aruId == null) || (aruId.length() == 0))
           throw new IllegalArgumentException("aruId can not be null");

        if ((fileName == null) || (fileName.length() == 0))
           throw new IllegalArgumentException("filename can not be null");


        String url = aruUrl + "/Orion/Services/download/" + fileName + "?aru=" + aruId + "&patch_file=" + fileName;
        if(isSslEnabled() == true) {
            url += "&ssl_enabled=true";
            if(m_log.isFineEnabled()) {
                m_log.fine("Adding ssl_enabled=true on download url: " + aruUrl);
            }
        }
        return url;
    }

    public static boolean isSslEnabled () {

        boolean flag = false;

        ConfigManager configManager = ConfigManager.getInstance();
        // The SSL flag is read from the configuration on every call and defaults to false when the
        // property is missing.
        flag = configManager.getBooleanProperty(EM_UPDATE_DOWNLOAD_SSL_ENABLED, false);

        return flag;
    }

    /**
     * Build the ARU search URL for a bug number.
     *
     * @param bug bug number
     * @return relative search URL
     */
    public static String getSearchUrl(String bug) {
        if ((bug == null) || (bug.length() == 0))
            throw new IllegalArgumentException("bug number can not be null");

        return "/Orion/Services/search?bug=" + bug;
    }

    /**
     * Get the array of bug numbers associated with the catalog
     *
     * return String []
     */
    public static String[] getCatalogBugs() {
        ArrayList<String> bugs = new ArrayList();

        // Only the first column, the bug number, of each CATALOG_BUGS row is returned.
        // getCatalogURLs uses the second column, the file name.
        for(String[] bug: CATALOG_BUGS)
            bugs.add(bug[0]);

        return bugs.toArray(new String[0]);
    }


    /**
     *
     * Method to construct array of urls for the catalog patches.
     *
     * return url list for offline master.zip
     * @param aruUrl Aru Url.
     * @return list of url strings.
     */
    public static String[] getCatalogURLs(String aruUrl) {
        ArrayList<String> urls = new ArrayList();

        String url;
        for(String[] bug: CATALOG_BUGS) {
        	url = aruUrl + "/Orion/Download/download_patch/" + bug[1];

            if(isSslEnabled() == true) {
                // This uses "?" because the offline download URL has no query string of its own,
                // unlike the URLs built with "&".
                url += "?ssl_enabled=true";
                if(m_log.isFineEnabled()) {
                    m_log.fine("Adding ssl_enabled to offline catalog url: " + url);
                }
            }

            urls.add(url);
        }

        return urls.toArray(new String[0]);
    }

    /**
     * This method downloads the file using the HTTPClient API.
     *
     * The open and GET are done in same method because, when we retry, we
     * create new connection. Keeping open outside and GET here will lead
     * to more complexity
     *
     * @param hconn This is pre-constructed HTTP Connection
     * @param url URL to get
     * @param destinationFile Destination file
     * @param retryMax Max number of retries allowed
     * @throws ModuleException
     * @throws SelfUpdateException
     */
    public static void downloadWithRetry(HTTPConnection hconn, URL url, File destinationFile, int retryMax) throws ModuleException, SelfUpdateException {
        //try to download the file with retry after resume
        if(m_log.isFineEnabled()) {
            m_log.fine("Downloading file from url: " + url.getFile());
        }

        InputStream is = null;
        HTTPResponse resp = null;

        long seekPosition = 0;
        ResponseData data = null;

        // Each pass of this loop is one attempt, so retryMax is the total number of attempts, not
        // the number of extra ones. With retryMax of 0 or less the loop never runs and the method
        // returns without downloading anything or throwing.
        for (int i = 1; i <= retryMax; i ++) {
            try {
                // Make Get call
                if(i == 1) {
                    // If first attempt, then do the normal GET
                    resp = hconn.Get(url.getFile());
                } else {
                    // Seek back by buffer size to avoid chances of file corruption due to network
                    seekPosition = destinationFile.length() - BUFFER_SIZE;
                    // A partial file shorter than BUFFER_SIZE, or one that does not exist (length
                    // 0), gives a negative seek position, so the retry starts again from byte 0.
                    if(seekPosition < 0) {
                        seekPosition = 0;
                    }

                    // Attempt retry
                    Map<String, String> header = new HashMap<String, String>();
                    header.put("Range", "bytes=" + seekPosition + "-");

                    // todo: Take care of QueryString param
                    Map<String, String> form = new HashMap<String, String>();

                    resp = hconn.Get(url.getFile(), HTTPHelper.getNVPairs(form), HTTPHelper.getNVPairs(header));
                }

                if(m_log.isFineEnabled()) {
                    m_log.fine("Download attempt = " + i + ", seek position = " + seekPosition);
                }

                // Log response headers
                if(m_log.isFineEnabled()) {
                    m_log.fine("Server response: " + getResponseHeaders(resp));
                }

                // Parse headers
                data = parseResponseHeaders(resp);

                //TODO: Look at the ARU impact on this
                if ((data.abort == true) && ((data.tokenFailure == false) || (data.tokenFailure == true && i == retryMax))) {
                    throw new SelfUpdateException(String.format("Server returned invalid response. Status Code = %s, Response Text = [%s]", data.code, data.resp_text));
                } else if (data.abort == true) {
                    // On this path the loop moves to the next attempt without writing anything and
                    // without checking the accept-ranges flag.
                    continue;
                }

                // Content download
                is = resp.getInputStream();

                // Write file
                long bytesRead = SelfUpdateUtility.writeToFile(is, destinationFile, seekPosition, BUFFER_SIZE);

                // Check stream consistency. For HTML and other contents, content length may be -1, so do not fail it.
                if (data.length != -1 && data.length != bytesRead) {
                    // A short read is only retried when the server advertised byte ranges, because
                    // the next attempt resumes with a Range header. Otherwise a retry would start
                    // again from an offset the server ignores, so the download fails.
                    if (data.accept_range == true) {
                        throw new IOException(String.format("Expected %d bytes but got %d. Will retry.", data.length, bytesRead));
                    } else {
                        throw new SelfUpdateException(String.format("Expected %d bytes but got %d. Failing download as server does not support resume...", data.length, bytesRead));
                    }
                }

                // Everything is OK
                return;

            } catch (IOException e) {
                // Log attempt
                if(m_log.isFineEnabled()) {
                    m_log.fine("Encountered [" + e.getMessage() + "] on " + i + " attempt");
                }

                // If out of retries, let it fail
                if (i == retryMax) {
                    throw new SelfUpdateException(String.format("Error [%s] on %d attempt. Failing download as max retries exceeded...", e.getMessage(), i), e);
                }

                // Can not retry as server does not support range
                if (data != null && data.accept_range == false) {
                    throw new SelfUpdateException(String.format("Error [%s] on %d attempt. Failing download as server does not support resume...", e.getMessage(), i), e);
                }
            } finally {
                // Close stream carefully
                SelfUpdateUtility.closeStream(is);
            }
        }
    }

    /**
     * Get all HTTP response headers in a string buffer
     *
     * @param resp HTTPResponse
     * @throws IOException
     * @throws ModuleException
     */
    private static String getResponseHeaders(HTTPResponse resp) throws IOException, ModuleException {
        StringBuilder sb = new StringBuilder();

        if (resp == null) {
            return null;
        }

        sb.append("Status: ").append(resp.getStatusCode()).append("-").append(resp.getReasonLine()).append("\n");

        Enumeration headers = resp.listHeaders();

        // Safety
        if (headers == null) {
            return sb.toString();
        }

        // Foreach all entries
        while (headers.hasMoreElements()) {
            String header = (String) headers.nextElement();
            // Append
            sb.append(header).append("=").append(resp.getHeader(header)).append("\n");
        }

        return sb.toString();
    }

    /**
     * A convenience method to read all values and create the ResponseData object.
     *
     * @param resp HttpResponse
     *
     * @throws IOException
     * @throws ModuleException
     */
    private static ResponseData parseResponseHeaders(HTTPResponse resp) throws IOException, ModuleException {
        ResponseData data = new ResponseData();

        // Headers from response
        String len = resp.getHeader("Content-Length");
        if(len != null) {
            // A malformed Content-Length throws NumberFormatException. That is not an IOException,
            // so it escapes the retry loop in downloadWithRetry.
            data.length = Long.parseLong(len);
        }

        // Default
        data.abort = false;
        data.tokenFailure = false;

        try {

            data.code = resp.getStatusCode();
        } catch(ProtocolException pe) {
            data.tokenFailure = true;
        }

        if (data.code == 500 || data.code == 401) {
            data.tokenFailure = true;
        }

        data.resp_text = resp.getReasonLine();
        data.content_type = resp.getHeader("Content-Type");
        String accept = resp.getHeader("Accept-Ranges");

        // Server response
        if ("bytes".equals(accept)) {
            data.accept_range = true;
        } else {
            data.accept_range = false;
        }

        // If type is HTML, then fail
        if ((data.content_type != null) && ((data.content_type.indexOf("html") != -1) || (data.content_type.indexOf("text") != -1) ||
            (data.content_type.indexOf("xml") != -1))) {
            // Its HTML or text or XML. Fail
            data.abort = true;
            // Append contents to response text
            data.resp_text += " | " + SelfUpdateUtility.inputstreamToString(resp.getInputStream(), 20480);
        }

        // Make sure return code is appropriate
        if (data.code < 200 || data.code > 299) {
            data.abort = true;
        }

        return data;
    }


    /**
     * download the certificate from server.
     * @param context Context.
     * @param destDir Directory where it needs to be kept.
     * @throws SelfUpdateException
     */
    public static void downloadCertificates(SelfUpdateContext context, File destDir)
            throws SelfUpdateException {
        try {
            SelfUpdateConfiguration config = context.getConfiguration();
            File certifyZip = new File(destDir, CERTIFICATION_FILE);

            long startTime = System.currentTimeMillis();
            IMOSFacade mosFacade = MOSFacadeFactory.createMOSFacade();
            MOSSession mosSession = mosFacade.createMOSSession(config.getMOSUsername(), config.getMOSPasswd());
            SelfUpdateUtility.logTimeTaken(startTime, LOG_AUTHENTICATE_MOS);

            ISupportConnection mosconnect = SupportConnectionFactory.getSupportConnection(SupportConnectionFactory.SupportServerNames.MOS);

            //for OAuth2.0 based system certificate service is on MOS.
            Map<String, String> responseHeaders = new HashMap<>();
            InputStream is = mosconnect.doGetAsInputStream(mosSession, CERTIFY_URL, null, null, responseHeaders);
            String contentType = responseHeaders.get(HTTP_HEADER_CONTENT_TYPE);
            String responseCode =  responseHeaders.get(HTTP_RESPONSE_STATUS_CODE);
            // The archive is saved and registered only for a 200 response with content type
            // exactly "application/zip". Any other response is silently skipped, and the stream is
            // not closed on any path.
            if("200".equals(responseCode) && APPLICATION_ZIP.equals(contentType)) {
                String checksum = SelfUpdateUtility.inputstreamToFileWithDigest(is,certifyZip, "SHA-1");
                SelfUpdateCertificateService selfUpdateCertificateService = new SelfUpdateCertificateService(certifyZip);
                context.setCertificateService(selfUpdateCertificateService);
                CertificateArchive certificateArchive = new CertificateArchive(certifyZip, checksum);
                config.getConfigData().setCertificateArchive(certificateArchive);
            }
        }catch(Exception ex) {
            m_log.severe("Encountered [" + ex.getMessage() + "]");

            // Any failure, including a MOS login error, is wrapped in the same generic message,
            // and the original exception is kept as the cause.
            throw new SelfUpdateException("Unable to download certification archive", ex);
        }
    }
}
