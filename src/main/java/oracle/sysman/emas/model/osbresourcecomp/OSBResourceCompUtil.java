/*
 * Static helpers for the OSB resource component, grouped in a few chains. getFormattedBytes
 * formats through getFormattedString, which gets its text from getLocalizedString.
 * getRemoteFileSize runs a perl one-liner through the host's agent, reads the result with
 * getSyncOutput and cuts out the number with getEmbeddedValue. getApplicationArchiveVersion reads
 * a version through getManifestMainAttributes and getManifest. Other helpers set the repository
 * context, write streams into a local directory and fetch remote files, and the only shared state
 * is the logger and one MIME type map.
 */
package oracle.sysman.emas.model.osbresourcecomp;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import javax.activation.MimetypesFileTypeMap;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMFileOutput;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentTypeMetadata;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Utility methods for OSB Resource Component
 */
public class OSBResourceCompUtil {
    /**
     * Base name of the bundle whose BYTES_LBL, KB_LBL, MB_LBL and GB_LBL patterns
     * getFormattedBytes uses.
     */
    public static String MSGS_UI_BUNDLE = "oracle.sysman.emas.rsc.osbresourcecomp.OsbResourceCompMsg";
    /**
     * Single shared map used by getMimeType; it is public and not final, so code outside this
     * class can replace it.
     */
    public static MimetypesFileTypeMap mimeTypesMap = new MimetypesFileTypeMap();
    private final static Logger m_log = LoggerFactory.getLogger(OSBResourceCompUtil.class);
    
    /**
     * Installs on ProvisioningRequest a context that wraps the current execution context's
     * repository connection and EM user name.
     */
    public static void setSwlibContext() throws SQLException, ComponentException {
        EMExecutionContext emCtx = EMExecutionContext.getExecutionContext();
        ProvisioningRequest.setContext(new OSBResourceContextImpl(emCtx.getConnection(), emCtx.getEMUser()));
    }
    
    /**
     * Looks up the pattern for key and fills its placeholders from args in the same locale, so
     * numbers in the result are formatted for that locale.
     */
    public static String getFormattedString(String bundle, String key, Object[] args, Locale locale) {
        String text = OSBResourceCompUtil.getLocalizedString(bundle, key, locale);
        MessageFormat mf = new MessageFormat(text, locale);
        return mf.format(args);
    }

    /**
     * Returns the bundle's text for key, or the key itself if the lookup yields null.
     */
    public static String getLocalizedString(String bundle, String key, Locale locale) {
        ResourceBundle rb = ResourceBundle.getBundle(bundle, locale);
        if (rb != null) {
            String localizedStr = rb.getString(key);
            if (localizedStr == null)
                return key;
            else
                return localizedStr;
        }
        return key;
    }
    
    /**
     * A null subtype counts as editable; otherwise the subtype's metadata decides.
     */
    public static boolean isEditAllowedFromUI(ComponentSubtype subtype) throws ComponentException{
        if(subtype == null){
            return true; 
        }
        ComponentTypeMetadata ctm =  subtype.getMetadata();             
        return ctm.isEditOpAllowedFromUI();
    }
    
    /**
     * Picks bytes, KB, MB or GB in powers of 1024 and passes the scaled value as a double in the
     * client locale. For example, 1536 goes to KB_LBL as 1.5 and 3221225472 goes to GB_LBL as 3.0.
     * Negative values take the BYTES_LBL branch.
     */
    public static String getFormattedBytes(long bytes){
        Object[] args = new Object[1];
        Locale locale = NLSUtil.getClientLocale();
        if (bytes < 1024) {
            args[0] = bytes;
            return OSBResourceCompUtil.getFormattedString(OSBResourceCompUtil.MSGS_UI_BUNDLE,"BYTES_LBL", args, locale);

        }
        else if (1024*1024 > bytes && bytes >= 1024) {
            args[0] = ((double)bytes)/1024;                
            return OSBResourceCompUtil.getFormattedString(OSBResourceCompUtil.MSGS_UI_BUNDLE,"KB_LBL", args, locale);
        }
        else if (1024*1024*1024 > bytes && bytes >= 1024*1024) {
            args[0] = ((double)bytes)/(1024*1024);                
            return OSBResourceCompUtil.getFormattedString(OSBResourceCompUtil.MSGS_UI_BUNDLE,"MB_LBL", args, locale);
        }
        else {
            args[0] = ((double)bytes)/(1024*1024*1024);
            return OSBResourceCompUtil.getFormattedString(OSBResourceCompUtil.MSGS_UI_BUNDLE,"GB_LBL", args, locale);
        }    
    }
    
    /**
     * Sets the EM user context on the connection
     * @param conn
     * @param user
     * @param repOwned
     * @throws SQLException
     */
    public static void setUserContext(Connection conn, String user, boolean repOwned) throws SQLException {
        //Set context
        OracleCallableStatement stmt = null;
        try {
            // This branch ignores user, because the PL/SQL block sets the repository owner's
            // identity itself.
            if (repOwned) {
                stmt = (OracleCallableStatement) conn.prepareCall("BEGIN SETEMUSERCONTEXT(MGMT_USER.GET_REPOSITORY_OWNER, " + "MGMT_USER.OP_SET_IDENTIFIER); " + "END;");
            }
            else {
                // The user name is bound as a parameter rather than joined into the SQL text.
                stmt = (OracleCallableStatement) conn.prepareCall("BEGIN SETEMUSERCONTEXT(?,1); " + "END;");
                stmt.setString(1, user);
            }
            stmt.execute();
            // Commit ends the current transaction on conn, so any other pending work on that
            // connection is committed along with the context change.
            conn.commit();
        } finally {
            // The statement is closed whether execute or commit succeeds or throws.
            if (stmt != null) {
                stmt.close();
            }
        }
    }
    
    /**
     * Get mime type of the file 
     * @param fileName
     * @return mimeType of the file
     */
    public static String getMimeType(String fileName) {
        if (fileName == null) {
            throw new IllegalArgumentException("File Name can not be null");
        }
        // Only the file name is used; the shared map matches it by extension.
        return mimeTypesMap.getContentType(fileName);
    }
   
    /**
     * Writes the stream to a file in the given directory.
     * @param dir - Directory where file will be written
     * @param filePath - the file path
     * @param is InputStream of the file
     * @return length of the file.
     * 
     */
    public static long writeToLocation(String dir, String filePath, InputStream is){
        long fileLength = 0;
        try {
            // The joined path is made canonical so that '..' segments and links are resolved
            // before the containment check. For example, dir /tmp/up with filePath ../x resolves
            // to /tmp/x, fails the check, and the method returns 0.
            String fullPath = dir + File.separator + filePath;
            File target = new File(fullPath).getCanonicalFile();
            if (!isWithinDirectory(new File(dir + File.separator).getCanonicalFile(), target)) {
                throw new IOException("File path " + filePath + " is outside of " + dir);
            }
            // An existing file is overwritten, and missing parent directories are not created, so
            // in that case the open fails and is only logged.
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buf = new byte[8192];
                int length;
                // Copies until end of stream and leaves the input stream open for the caller.
                while ((length = is.read(buf)) > 0) {
                    out.write(buf, 0 , length);
                    fileLength += length;
                }
            } finally {
                out.close();
            }
        }
        catch (IOException ioe) {
            // Any I/O failure, including a failed containment check, is only logged; the caller
            // then gets the number of bytes written before the failure, which is 0 if nothing was
            // copied.
            m_log.error("Writing to " + dir + filePath + " failed ",ioe);
        }
        return fileLength;
    }
    
    private static boolean isWithinDirectory(File base, File target) {
        String basePath = base.getPath();
        // The separator is appended so that a sibling such as /tmp/up2 does not pass as inside
        // /tmp/up; the base directory itself also fails the check.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return target.getPath().startsWith(prefix);
    }
    
    public static String getLocalHostName() {
        try {
            return InetAddress.getLocalHost().getCanonicalHostName();
        } catch (UnknownHostException e) {
            m_log.error("Unable to determine the localhost name : ", e);
        }
        // Null means the local host name could not be resolved.
        return null;
    }
    
    public static InputStream getRemoteFile(String srcHostName,
                                    EMCredentialReference srcHostCredRef,
                                    String srcFilePath)throws Exception {
        
        //Get the Agent url via public api
        TargetManager tgtMgr = TargetManager.getInstance();
        // The agent URL comes from the host's target of type host, and the file is pulled through
        // that agent using the credential's auth scheme.
        String srcAgentUrl = tgtMgr.getAgentEmdUrl(srcHostName,"host");
        TMClient srcClient = TMClientFactory.getTMClient(srcAgentUrl); 
        if (m_log.isDebugEnabled()) {
            m_log.debug("TMClient created ... "+" destHostName="+srcHostName+" destAgentUrl="+ srcAgentUrl);
        }    
        TMAuthScheme srcAuthScheme = srcHostCredRef.getTMAuthScheme();
        TMFileOutput output = new TMFileOutput();              
        srcClient.getFile(srcFilePath, srcAuthScheme,output);
             
        // The returned stream is the one held by output after getFile; the caller must close it.
        return output.getStream();
    }
    
    public static long getRemoteFileSize(String srcHostName,
                                         String srcFilePath,
                                         EMCredentialReference credRef )
    throws RemoteOperationException, UnsupportedEncodingException, IOException, CommException, EMCredentialException {
    
        String command = "%perlbin%/perl";
        String[] args = new String[] { "-I", "%emd_root%/perl/lib", "-I", "%emd_root%/perl/lib/site_perl" };
    
        // input is a perl script; the path is passed as a single-quoted perl literal
        String quotedPath = String.valueOf(srcFilePath).replace("\\", "\\\\").replace("'", "\\'");
        // The path was escaped so it stays one single-quoted perl string: /a/O'Neil becomes
        // '/a/O\'Neil'. The script prints the size framed as size:@N@.
        String inputScript = "$filesize = -s " + "'" + quotedPath + "'; print(\"size:@\".\"$filesize\".\"@\\n\");";
        InputStream scriptStream = new ByteArrayInputStream(inputScript.getBytes());
    
        boolean reportStartup = false;
        long maxOutputLen = -1;
        boolean isAuditEnabled = false;
        boolean tieInputToOutput = false;
        long streamLen = scriptStream.available();
        boolean singleLineOutput = false;
    
    
        RemoteCtrl proxyEmd = new RemoteCtrl(srcHostName,"host");
    
        RemoteOperationInputStream is = proxyEmd.remoteOperation(credRef, null, command, args, scriptStream, reportStartup,
                                                                 0L, isAuditEnabled, maxOutputLen, tieInputToOutput,
                                                                 false, streamLen, singleLineOutput);
    
    
        // The agent's stream is closed in finally even when parsing fails. For a missing file perl
        // prints size:@@, so parseLong gets an empty string and throws NumberFormatException,
        // which is unchecked.
        try {
            //get the script output
    
            String output = getSyncOutput(new InputStreamReader(is, "UTF8"));
    
            //remove the formatting to get size information.
    
            String sizeString = getEmbeddedValue("size:" + "@", "@", output);
    
            //get long value of the size
    
            long fileSize = Long.parseLong(sizeString);
    
            return fileSize;
        } finally {
            is.close();
        }
    }
    
    /*
     * Reads the whole output of a remote operation, failing if it exceeds the size limit.
     */

    public static String getSyncOutput(Reader reader) throws RemoteOperationException, IOException {
        BufferedReader br = new BufferedReader(reader);
        // The limit counts characters of the rebuilt text and is checked after each line is
        // appended, so one long line can push it past 51200 before the exception.
        final int MAX_SYNC_OUTPUT = 50 * 1024; // 50KB
        StringBuffer s = new StringBuffer();
        String line = null;
        while ((line = br.readLine()) != null) {
            // Each line ends with a plain \n whatever its original terminator was, and the reader
            // is not closed here.
            s.append(line);
            s.append("\n");
            if (s.length() > MAX_SYNC_OUTPUT) {
                throw new RemoteOperationException("Output too large");
            }
        }
    
        return s.toString();
    }
    
    public static String getEmbeddedValue(String startsWith, String endsWith, String text) {
    
        String value = null;
        if (text != null) {
    
            // The value runs from just after the first startsWith to the last endsWith. For
            // size:@123@ with tags size:@ and @, the indexes are 6 to 9, giving 123.
            int beginIdx = text.indexOf(startsWith);
            int endIdx = text.lastIndexOf(endsWith);
    
            // If either tag is missing the result is null. If the last endsWith lies before the
            // end of startsWith, substring throws StringIndexOutOfBoundsException.
            if (beginIdx >= 0 && endIdx >= 0) {
                //If a tag was found then update beginIdx to start at the end of the tag.
                beginIdx = beginIdx + startsWith.length();
                value = text.substring(beginIdx, endIdx);
            }
        }
        return value;
    }
    
    /**
     * Get the manifest of an archive.
     * @param archive the archive path
     * @return Manifest from the archive
     * @throws IOException
     */
    public static Manifest getManifest(String archive) throws IOException {
        // The jar file is closed before returning.
        JarFile jarFile = new JarFile(archive);
        try {
            // Null when the archive has no manifest.
            return jarFile.getManifest();
        } finally {
            jarFile.close();
        }
    }
    
    /**
     * Get the manifest main attributes
     * @param archive the archive path
     * @return Attributes from the Manifest.
     * @throws IOException
     */
    public static Attributes getManifestMainAttributes(String archive) throws IOException {
        Manifest manifest = getManifest(archive);
        // A missing manifest gives null attributes rather than an exception.
        if (manifest != null) {
            return manifest.getMainAttributes();
        }
        return null;
    }
    
    /**
     * Get Application Version from an application Archive
     * @param archive
     * @return
     * @throws IOException
     */
    public static String getApplicationArchiveVersion(String archive) throws IOException {
        String result= null;
        Attributes attributes =
            getManifestMainAttributes(archive);
        if (attributes != null) {
            result = attributes.getValue(OSBResourceCompConstants.MANIFEST_ATTR_APP_VERSION);
        }
        // Surrounding whitespace is trimmed; a missing version attribute gives null.
        return result == null ? null : result.trim();
    }
    
    public static boolean isValidString(String value){
        // Null, empty and whitespace-only strings all count as invalid.
        return value!= null && !value.trim().equals("");
    }
    
    public static String getFileSeperator(String path){
        
        String UNIX_SLASH = "/";
        String WINDOWS_SLASH = "\\";
        // A forward slash wins whenever one is present, so C:\a/b gives / while C:\app\x.ear gives
        // a backslash. Null, blank or slash-free paths default to /.
        if(isValidString(path) && path.lastIndexOf(UNIX_SLASH) != -1){
            return UNIX_SLASH;
        }else if(isValidString(path) && path.lastIndexOf(WINDOWS_SLASH) != -1){
            return WINDOWS_SLASH;
        }
        return UNIX_SLASH;
    }

}
