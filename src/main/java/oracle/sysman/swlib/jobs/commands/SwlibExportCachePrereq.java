/*
 * Prepares a cache export for later job steps. Each element of urnFileEntryList is either
 * "urn#path", meaning one file entry, or a bare URN, meaning every file entry of that component.
 * For each element, the code resolves the component and adds to three accumulating collections:
 * the full urn#path strings, the destination path of each file under tmpDir, and the set of
 * top-level source directories. After each element it publishes all of these as job parameters and
 * writes the urn#path list to tmpDir/metadata on the destination host, using the exportHostCreds
 * credential. A null element returns {4, 22}, other failures return {4, 21}, and success returns
 * {5, 0}.
 */
package oracle.sysman.swlib.jobs.commands;

import java.io.ByteArrayInputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.util.LocalizedException;
import oracle.sysman.swlib.impl.component.ComponentURN;
import oracle.sysman.swlib.impl.storage.util.RemoteUtil;

public class SwlibExportCachePrereq extends AbstractSwlibCommand {
    private static String URN_FILEENTRY_LIST_PARAM = "urnFileEntryList";

    private static String TMP_DIR_PARAM = "tmpDir";

    private static String OVERRIDDEN_DEST_PATHS_PARAM = "overriddenDestPaths";

    private static String SRC_DIRS_PARAM = "srcDirs";

    private static String DIR_PATH_PARAM = "dirPath";

    private static String DEST_HOSTNAME_PARAM = "destHostName";

    private static String EXPORT_HOST_CREDS = "exportHostCreds";

    private String[] m_urnFileEntryList;

    private String m_tmpDir;

    private String m_dirPath;

    private String m_destHostName;

    private void getInputParameters(HashMap commandParameters,
            CommandManager manager) throws Exception {
        // The map values are cast directly. A missing key leaves the field null, and a value of
        // the wrong type throws ClassCastException, which executeSwlibCommand reports as {4, 21}.
        m_urnFileEntryList = (String[]) commandParameters
                .get(URN_FILEENTRY_LIST_PARAM);
        m_tmpDir = (String) commandParameters.get(TMP_DIR_PARAM);
        m_dirPath = (String) commandParameters.get(DIR_PATH_PARAM);
        m_destHostName = (String) commandParameters.get(DEST_HOSTNAME_PARAM);
    }

    @Override
    public int[] executeSwlibCommand(String commandName,
            HashMap commandParameters, CommandManager manager,
            ProvisionContext context) throws LocalizedException {
        String[] fullUrnFileEntryArray = null;
        String[] overriddenPathArray = null;
        String[] dirArray = null;
        List<String> fullUrnFileEntryList = new ArrayList<String>();
        List<String> overriddenPathList = new ArrayList<String>();
        // A HashSet collapses repeated top-level directories. For example, files under "a/x" and
        // "a/y" yield one "a". The set keeps no order.
        Set<String> dirSet = new HashSet<String>();

        EMCredentialReference exportHostCredRef = null;

        // get input parameters
        try {
            getInputParameters(commandParameters, manager);
        } catch (Exception e) {
            error(m_outputBuffer,
                    "Eror getting parameters. Cause : " + e.getMessage());
            return new int[] { 4, 21 };
        }

        // get cred for destHost
        try {
            Target hostTarget = new Target(m_destHostName, "host");
            exportHostCredRef = manager.getCredentialReference(
                    EXPORT_HOST_CREDS, hostTarget);
        } catch (SQLException | CredentialException e) {
            error(m_outputBuffer, "Error getting credential "
                    + EXPORT_HOST_CREDS + " for given host. Cause : "
                    + e.getMessage(), e);
            return new int[] { 4, 21 };
        }

        // iterate over list of urns
        for (int fileEntryIter = 0; fileEntryIter < m_urnFileEntryList.length; fileEntryIter++) {
            String urnFileEntry = m_urnFileEntryList[fileEntryIter];
            if (urnFileEntry != null) {
                // The split happens at the first "#". "U#a/b.zip" gives urnStr "U" and fileEntry
                // "a/b.zip", and the whole string is kept as given in fullUrnFileEntryList.
                int indexOfHash = urnFileEntry.indexOf("#");
                String urnStr = null;
                String fileEntry = null;
                boolean allFileEntries = false;

                if (indexOfHash != -1) {
                    urnStr = urnFileEntry.substring(0, indexOfHash);
                    fileEntry = urnFileEntry.substring(indexOfHash + 1);
                    // add full path of file entry
                    fullUrnFileEntryList.add(urnFileEntry);
                } else {
                    // With no "#", fileEntry stays null and allFileEntries selects every file
                    // entry of the component below.
                    urnStr = urnFileEntry;
                    allFileEntries = true; // all file entries of this urn
                }

                ComponentURN urn = null;
                ComponentManager cmgr = null;
                Component cmp = null;

                // get urn
                try {
                    // Only URNs that parse to a ComponentURN are accepted. Any other URN kind, or
                    // a parse exception, stops the command with {4, 21}.
                    URN tempUrn = URN.fromString(urnStr);
                    if (tempUrn instanceof ComponentURN) {
                        urn = (ComponentURN) tempUrn;
                    } else {
                        error(m_outputBuffer, "URN " + urnStr
                                + " not a valid Software Library entity URN");
                        return new int[] { 4, 21 };
                    }
                } catch (Exception e) {
                    error(m_outputBuffer,
                            "Could not get URN from input " + urnStr
                                    + ". Cause : " + e.getMessage(), e);
                    return new int[] { 4, 21 };
                }

                // get component manager
                try {
                    ComponentManagerFactory cmf = ComponentManagerFactory
                            .getInstance();
                    cmgr = cmf.getComponentManager();
                } catch (Exception e) {
                    error(m_outputBuffer,
                            "Could not get component manager. Cause : "
                                    + e.getMessage(), e);
                    return new int[] { 4, 21 };
                }
                try {
                    cmp = cmgr.getComponent(urn);
                    FileSet fs = cmp.getFileSet();
                    List<FileEntry> fileEntries = new ArrayList<FileEntry>();
                    if (allFileEntries) {
                        // For a whole component, each file adds urnStr#getPath() to the entry
                        // list. Its destination path, however, is built from getRelativeSrcPath().
                        for (Object fileObj : fs.getFileEntries()) {
                            FileEntry thisFe = (FileEntry) fileObj;

                            // add full path of file entry
                            fullUrnFileEntryList.add(urnStr + "#"
                                    + thisFe.getPath());

                            String relSrcPath = thisFe.getRelativeSrcPath();

                            // add full path of file entry in the temp
                            // directory
                            overriddenPathList.add(m_tmpDir + "/"
                                    + relSrcPath);
                            // Paths with no "/" are added to the directory set as they are, so
                            // top-level files are included as well.
                            addTLDToSet(dirSet, relSrcPath);
                        }
                    } else { // process one fileentry
                        // The single file entry is looked up by the text after "#". Its urn#path
                        // string was already added when the input was split, so only the
                        // destination path and directory are added here.
                        FileEntry fe = fs.getFileEntry(fileEntry);
                        fileEntries.add(fe);

                        String relSrcPath = fe.getRelativeSrcPath();

                        addTLDToSet(dirSet, relSrcPath);

                        // add full path of file entry in the temp directory
                        overriddenPathList.add(m_tmpDir + "/" + relSrcPath);
                    }
                } catch (Exception e) {
                    error(m_outputBuffer,
                            "Error processing file entry " + fileEntry
                                    + " for entity URN " + urn + ". Cause : "
                                    + e.getMessage(), e);
                    return new int[] { 4, 21 };
                }

                // instantiate new array of parameters
                Parameter[] params = new Parameter[4];

                // convert urn file entry list, overridden path list and
                // directory set to string arrays
                fullUrnFileEntryArray = fullUrnFileEntryList
                        .toArray(new String[0]);
                // These arrays are rebuilt from the cumulative lists on every pass. After the
                // second element they hold the entries of both elements, not just the latest one.
                overriddenPathArray = overriddenPathList
                        .toArray(new String[0]);
                dirArray = dirSet.toArray(new String[0]);
                String[] tgtDestLocs = new String[1];
                // There is exactly one target destination, dirPath, published under the key
                // defined by SwlibTransferPrereq.
                tgtDestLocs[0] = m_dirPath;

                params[0] = new Parameter(URN_FILEENTRY_LIST_PARAM,
                        fullUrnFileEntryArray);
                params[1] = new Parameter(OVERRIDDEN_DEST_PATHS_PARAM,
                        overriddenPathArray);
                params[2] = new Parameter(SRC_DIRS_PARAM, dirArray);
                params[3] = new Parameter(
                        SwlibTransferPrereq.TGT_DEST_LOC_LIST_PARAM,
                        tgtDestLocs);

                try {
                    // addJobParams runs once per element, each time with the cumulative arrays, so
                    // the last call carries the complete lists.
                    manager.addJobParams(params);
                } catch (Exception e) {
                    error(m_outputBuffer,
                            "Could not add job parameters. Cause : "
                                    + e.getMessage(), e);
                    return new int[] { 4, 21 };
                }

                // transfer metadata over
                try {
                    StringBuffer sb = new StringBuffer();
                    // Each entry is written on its own line, so {"U#a", "U#b"} becomes
                    // "U#a\nU#b\n". getBytes() encodes it with the platform default charset.
                    for (String urnFileEntry1 : fullUrnFileEntryArray) {
                        sb.append(urnFileEntry1 + "\n");
                    }
                    ByteArrayInputStream bais = new ByteArrayInputStream(sb
                            .toString().getBytes());
                    // The metadata file at tmpDir/metadata is rewritten on each pass with the full
                    // list gathered so far.
                    RemoteUtil.doSyncStreamTransferFromOMSToAgent(
                            m_destHostName, exportHostCredRef, m_tmpDir
                                    + "/metadata", bais, -1, s_log);
                } catch (Exception e) {
                    error(m_outputBuffer,
                            "Could not transfer metadata to remote host "
                                    + m_destHostName + " directory " + m_tmpDir
                                    + ". Cause : " + e.getMessage(), e);
                    return new int[] { 4, 21 };
                }
            } else {
                // A null element stops the loop with {4, 22}. Parameters and metadata from
                // elements before it have already been sent.
                error(m_outputBuffer, "URN file entry list not supplied");
                return new int[] { 4, 22 };
            }
        }

        return new int[] { 5, 0 };
    }

    private void addTLDToSet(Set<String> set, String path) {
        // if there is more than top-level directory in the relative source
        // path, then add the top-level directory to the dir set

        // Example: If path "t1/t2/t3" is passed to this method, then "t1"
        // should be added to the directory set
        int indexOfSlash = path.indexOf("/");
        // Paths without a "/" are top-level entries themselves. For example, a bare file name
        // "f.zip" is added to the set as it is.
        if (indexOfSlash != -1) {
            // Only the first "/" counts, so "a/b/c" and "a/d" both contribute the single directory
            // "a".
            String dir = path.substring(0, indexOfSlash);
            set.add(dir);
        } else {
            set.add(path);
        }
    }
}
