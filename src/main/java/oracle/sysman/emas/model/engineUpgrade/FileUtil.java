/*
 * Finds the versions of two engine archives kept under the FMWPlugin plugin root by copying files
 * out of them into a new temporary folder and reading a version line from the last file copied.
 * For the JVMD archive, getJVMDEngineAvailableVersion uses extractZip to pull jammanager.ear out
 * of jvmdengine.zip, then jamservlet.war out of that, and then copies and scans WEB-INF/web.xml.
 * The ADP path copies version.txt straight out of ADPManager.zip. copyInputStream does every copy
 * and closes both streams, and the cleanup helpers delete the copied files by fixed name once the
 * zips are closed. Both version methods store their result in a static field, but only the ADP
 * method returns that stored value on later calls, and only when it is non-empty; failures are
 * logged and give an empty string.
 */
package oracle.sysman.emas.model.engineUpgrade;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.plugin.FMWPlugin;
import oracle.sysman.emSDK.util.logging.Logger;

public class FileUtil {
    private static final Logger s_log =
        Logger.getLogger(FileUtil.class);
    /**
     * Set to the last JVMD version found, or empty if none was found;
     * getJVMDEngineAvailableVersion writes it but never reads it back, so each call scans the
     * archive again.
     */
    private static String jvmdMgrAvailableVersion =
        "";
    /**
     * Cache for getADPEngineAvailableVersion: once it holds a non-empty value, that method returns
     * it without opening the archive, while an empty result leads to a fresh lookup on the next
     * call.
     */
    private static String adpMgrAvailableVersion =
        "";

    public FileUtil() {
        super();
    }

    /**
     * Copies all data from the input stream to the output stream and closes both streams.
     * @param in  Input stream
     * @param out outputstream
     * @throws IOException
     */
    public static final void copyInputStream(InputStream in,
                                             OutputStream out) throws IOException {
        // Copies in 1024-byte chunks until read returns -1; closing out also flushes a
        // BufferedOutputStream wrapper, which callers rely on before they reopen the written file.
        byte[] buffer = new byte[1024];
        int len;
        try {
            while ( (len = in.read(buffer)) >= 0) {
                out.write(buffer, 0, len);
            }
        } finally {
            // Both streams are closed whether the copy finishes or read or write throws.
            try {
                in.close();
            } finally {
                out.close();
            }
        }
    }

    /**
     * Null-safe close used in finally blocks; an IOException is only logged at info level, so it
     * cannot replace the caller's result or stop the other zips from closing.
     */
    private static void closeZip(ZipFile zip) {
        if ( zip != null ) {
            try {
                zip.close();
            } catch ( IOException e ) {
                s_log.info("Error: " + e.getMessage(), new Object[] { });
            }
        }
    }


    /* delete the given file, or the directory together with its contents */
    public static boolean deleteDirectory(File path) {

        // Recurses into subdirectories and deletes plain files first, since File.delete removes a
        // directory only when it is empty. Results for children are ignored; the return value
        // comes from deleting path itself, or is true when any exception is thrown, for example
        // from a null path.
        try {

            if ( path.exists() ) {
                File[] files = path.listFiles();
                if ( files != null ) {
                    for ( int i = 0; i < files.length; i++ ) {
                        if ( files[i].isDirectory() ) {
                            deleteDirectory(files[i]);
                        } else {
                            files[i].delete();
                        }
                    }
                }
            }
            if ( path == null ) {
                return true;
            }
            return path.delete();
        } catch ( Exception e ) {
            return true;
        }
    }


    /**
     * Deletes the three fixed names the JVMD lookup may have written in tempDir; a missing file
     * just makes deleteDirectory return false, which is ignored.
     */
    @SuppressWarnings("oracle.jdeveloper.java.insufficient-catch-block")

    static void doJVMDEngineFileCleanpFromTmp(String tempDir) {

        String fileName = tempDir + "/jammanager.ear";
        deleteDirectory(new File(fileName));
        fileName = tempDir + "/jamservlet.war";
        deleteDirectory(new File(fileName));
        fileName = tempDir + "/web.xml";
        deleteDirectory(new File(fileName));
    }

    /**
     * Deletes version.txt, the one file the ADP lookup copies into tempDir.
     */
    static void doADPEngineFileCleanpFromTmp(String tempDir) {

        String fileName = tempDir + "/version.txt";
        deleteDirectory(new File(fileName));
    }


    /**
     * Copies the non-directory entry whose full name equals searchFile to tempDir/searchFile and
     * opens that copy as a new ZipFile, which the caller must close. Returns null for a null
     * zipFile or a missing copy; after a logged exception it returns whatever was opened so far,
     * possibly null. The match is on the whole entry name, so an entry inside a subfolder is not
     * found by its bare name.
     */
    @SuppressWarnings("oracle.jdeveloper.java.insufficient-catch-block")
    public static ZipFile extractZip(ZipFile zipFile, String searchFile,
                                     String tempDir) {


        if ( zipFile == null ) {
            s_log.info("Invalid Zip File", new Object[] { });
            return null;
        }
        ZipFile searchZip = null;
        try {

            Enumeration enteries = zipFile.entries();
            while ( enteries.hasMoreElements() ) {
                ZipEntry entry = (ZipEntry) enteries.nextElement();
                if ( !entry.isDirectory() && entry.getName().equals(searchFile) ) {

                    String extractSearchFile = tempDir + "/" + searchFile;
                    FileOutputStream fos = new FileOutputStream(extractSearchFile);
                     BufferedOutputStream dest =
                                    new BufferedOutputStream(fos);

                    // copyInputStream closes dest, so the copied bytes are flushed to disk before
                    // the file is checked and opened.
                    copyInputStream(zipFile.getInputStream(entry), dest);
                    File sFile = new File(extractSearchFile);
                    if ( !sFile.exists() ) {
                        s_log.info("Not able to Extract file : " +
                                                  searchFile + " from " +
                                                  zipFile, new Object[] { });
                        return null;
                    }
                    searchZip = new ZipFile(extractSearchFile);
                }
            }

        } catch ( Exception exp ) {
            s_log.info("Exception : " + exp.getMessage(), new Object[] { });
        }
        return searchZip;
    }

    /**
     * Returns the version read from the copied web.xml, or an empty string when the plugin root or
     * archive is missing or any step fails.
     */
    public static String getJVMDEngineAvailableVersion() {


        String jvmdZipPath = null;
        String plugin_root_path = null;
        String buildVersion = "";

        // Extracted files go under fixed names into a new folder of this call's own, made in the
        // JVM temp directory and removed at the end.
        String tempdir = System.getProperty("java.io.tmpdir");
        plugin_root_path = FMWPlugin.getEMPluginRoot();
        if ( plugin_root_path == null ) {
            s_log.info("plugin root not found", new Object[] { });
            return buildVersion;
        }

        jvmdZipPath =
                plugin_root_path + "/archives/jvmd/jvmdengine.zip";
        File file = new File(jvmdZipPath);
        if ( !file.exists() ) {
            s_log.info("jvmdengine.zip file does not exist at location : " +
                                      jvmdZipPath, new Object[] { });
            return buildVersion;

        }
        ZipFile jvmdZip = null;
        ZipFile jammanagerZip = null;
        ZipFile jamservletZip = null;
        try {

            // If this throws, tempdir still names the JVM temp directory itself, so the cleanup
            // after the finally block runs there.
            tempdir = Files.createTempDirectory(Paths.get(tempdir), "jvmdengine").toString();
            jvmdZip = new ZipFile(jvmdZipPath);
            jammanagerZip =
                extractZip(jvmdZip, "jammanager.ear", tempdir);
            // If either extraction returned null, the next line throws; the catch logs it and the
            // version stays empty.
            jamservletZip =
                extractZip(jammanagerZip, "jamservlet.war", tempdir);

            Enumeration jamservletEntries = jamservletZip.entries();
            while ( jamservletEntries.hasMoreElements() ) {
                ZipEntry jamserverentry =
                    (ZipEntry) jamservletEntries.nextElement();
                if ( !jamserverentry.isDirectory() &&
                     jamserverentry.getName().equals("WEB-INF/web.xml") ) {

                    String webxml = tempdir + "/web.xml";
                    FileOutputStream fos2 = new FileOutputStream(webxml);
                     BufferedOutputStream dest2 =
                                    new BufferedOutputStream(fos2);

                    copyInputStream(jamservletZip.getInputStream(jamserverentry),
                                    dest2);

                    File webXmlFile = new File(webxml);
                    if ( !webXmlFile.exists() ) {
                        s_log.info("Web.xml file not exist at location : " +
                                                  webxml, new Object[] { });
                        doJVMDEngineFileCleanpFromTmp(tempdir);
                        // Skips reading this copy and moves on to any further matching entry.
                        continue;
                    }

                    // read file
                     BufferedReader in =
                                    new BufferedReader(new InputStreamReader(new FileInputStream (webXmlFile) , Charset.defaultCharset()));
                    try {
                    String str;
                    while ( (str = in.readLine()) != null ) {
                        if ( str.trim().contains("jammanagerSvnVersion") ) {
                            // Example: a next line that trims to "abcdefghijklm 1234567890 x" is
                            // 26 characters, and indices 13 to 24 give " 1234567890 ", which trims
                            // to "1234567890". A shorter next line has already been consumed, so
                            // the scan resumes after it.
                            String versoinLine = null;
                            // The version is taken from the line after the one naming
                            // jammanagerSvnVersion, and only if that line, trimmed, is at least 25
                            // characters.
                            if ( ((versoinLine = in.readLine()) != null) &&
                                 (versoinLine.trim().length() >= 25) ) {

                                // The reader is closed before the copied files are deleted, so
                                // web.xml is not held open; the close in the finally block then
                                // repeats on a reader that is already closed.
                                in.close();
                                doJVMDEngineFileCleanpFromTmp(tempdir);
                                // After trimming, characters 13 to 24 are kept and trimmed again;
                                // the check above ensures the trimmed line is long enough.
                                buildVersion =
                                        versoinLine.trim().substring(13, 25).trim();
                                break;
                            }
                        }
                    }
                    } finally {
                    in.close();
                    }
                }
            }
        } catch ( Exception exp ) {
            s_log.info("Error: " + exp.getMessage(), new Object[] { });
        } finally {
            // The zips are closed innermost first and before the copied jammanager.ear and
            // jamservlet.war are deleted below, because the copies are open as ZipFiles until
            // then.
            closeZip(jamservletZip);
            closeZip(jammanagerZip);
            closeZip(jvmdZip);
        }
        // Runs on every way out of the try, including after the cleanup inside the loop;
        // File.delete on the folder succeeds only if it is empty by then.
        doJVMDEngineFileCleanpFromTmp(tempdir);
        new File(tempdir).delete();
        jvmdMgrAvailableVersion = buildVersion;
        return jvmdMgrAvailableVersion;

    }

    /**
     * Returns the cached value when it is non-empty; otherwise copies version.txt from the root of
     * ADPManager.zip and returns the text after "Build ID:" on the first line that starts with it,
     * or an empty string.
     */
    public static String getADPEngineAvailableVersion() {

        if ( ((adpMgrAvailableVersion != null) &&
              !adpMgrAvailableVersion.equals("")) ) {
            return adpMgrAvailableVersion;
        }

        String adpZipPath = null;
        String plugin_root_path = null;
        String buildVersion = "";

        String tempdir = System.getProperty("java.io.tmpdir");
        plugin_root_path = FMWPlugin.getEMPluginRoot();
        if ( plugin_root_path == null ) {
            s_log.info("plugin root not found", new Object[] { });
            return buildVersion;
        }
        adpZipPath =
                plugin_root_path + "/archives/ocamm/ADPManager.zip";
        File file = new File(adpZipPath);
        if ( !file.exists() ) {
            s_log.info("ADPManager.zip file does not exist at location : " +
                                      adpZipPath, new Object[] { });
            return buildVersion;

        }

        // Opened on ADPManager.zip and closed in the finally block below.
        ZipFile jvmdZip = null;
        try {
            tempdir = Files.createTempDirectory(Paths.get(tempdir), "adpmanager").toString();
            jvmdZip = new ZipFile(adpZipPath);
            Enumeration adpEngineZipEntries = jvmdZip.entries();
            while ( adpEngineZipEntries.hasMoreElements() ) {

                ZipEntry zipErentry =
                    (ZipEntry) adpEngineZipEntries.nextElement();
                if ( !zipErentry.isDirectory() &&
                     zipErentry.getName().equals("version.txt") ) {

                    String versionFilePath = tempdir + "/version.txt";
                    FileOutputStream fos2 = new FileOutputStream(versionFilePath);
                     BufferedOutputStream dest2 =
                                    new BufferedOutputStream(fos2);
                    // copyInputStream closes dest2, which flushes the copy before version.txt is
                    // checked and read.
                    copyInputStream(jvmdZip.getInputStream(zipErentry), dest2);
                    File versionFile = new File(versionFilePath);
                    if ( !versionFile.exists() ) {
                        s_log.info("Adp Version.txt file not exist at location : " +
                                                  versionFilePath,
                                                  new Object[] { });
                        // Returns before cleanup; the zip is still closed below.
                        return buildVersion;
                    }

                    // read file
                    BufferedReader in =
                        new BufferedReader(new InputStreamReader(new FileInputStream (versionFile) , Charset.defaultCharset()));
                    try {
                    String str;
                    while ( (str = in.readLine()) != null ) {

                        // Example: the line "  Build ID:  X42 " trims to "Build ID:  X42", and
                        // dropping 9 characters and trimming gives "X42".
                        if ( str.trim().startsWith("Build ID:") ) {
                            doADPEngineFileCleanpFromTmp(tempdir);
                            in.close();
                            // Drops the 9 characters of "Build ID:" from the trimmed line.
                            buildVersion = str.trim().substring(9).trim();
                            break;
                        }

                    }
                    } finally {
                    in.close();
                    }
                }

            }

        } catch ( Exception exp ) {
            s_log.info("Error: " + exp.getMessage(), new Object[] { });
        } finally {
            closeZip(jvmdZip);
        }
        // File.delete on the folder succeeds only if it is empty by then.
        doADPEngineFileCleanpFromTmp(tempdir);
        new File(tempdir).delete();
        // Only a non-empty result makes later calls skip the archive.
        adpMgrAvailableVersion = buildVersion.trim();
        return adpMgrAvailableVersion;
    }
}
