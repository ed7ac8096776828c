/*
 * Exports selected Software Library components, or all of them, into a PAR archive in a directory
 * on a chosen host. The flow first checks free space on that host against the size of the files to
 * export. It then writes the component metadata and a generated par.xml into a local temporary
 * tree and zips that tree. The zip is copied to a staging directory on the host and unpacked, and
 * each binary is sent into it. The host then rezips the staging tree into the target directory. A
 * finally block commits the repository connection and removes both the local temporary tree and
 * the remote staging directory.
 */
package oracle.sysman.swlib.jobs.commands;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.swlib.storage.StoragePlugin;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.swlib.storage.plugin.AGENTFileEntry;
import oracle.sysman.emSDK.swlib.storage.plugin.OMSFileEntry;
import oracle.sysman.emSDK.swlib.util.LocalizedException;
import oracle.sysman.emgc.provision.xml.jaxb.par.ObjectFactory;
import oracle.sysman.emgc.provision.xml.jaxb.par.Par;
import oracle.sysman.emgc.provision.xml.jaxb.par.ParType;
import oracle.sysman.swlib.impl.component.ComponentURN;
import oracle.sysman.swlib.impl.component.metadata.MetadataManagerInternal;
import oracle.sysman.swlib.impl.component.metadata.SwlibMetadataException;
import oracle.sysman.swlib.impl.storage.plugin.AGENTStorageDAO;
import oracle.sysman.swlib.impl.storage.plugin.OMSStorageDAO;
import oracle.sysman.swlib.impl.storage.util.RemoteUtil;

//This is a Long Running Command

public class SwlibExportEntities extends AbstractSwlibCommand implements LongRunningCommand {

	private final static String LINE_SEP = System.getProperty("line.separator");
	/**
	 * Keys into commandParameters: urnList maps to a String array, and the other keys map to
	 * Strings.
	 */
	private static final String DIR_PATH = "dirPath";
	private static final String ENTITYREV_URN_LIST = "urnList";
	private static final String METADATA_ONLY = "metadataOnly";
	private static final String PASSWORD = "password";
	private static final String PAR_FILE_NAME = "parFileName";
	private static final String EXPORT_ALL_COMPS = "exportAllComps";

	/**
	 * Layout of the archive: entity data goes under swlib, and the par.xml descriptor goes under
	 * META-INF.
	 */
	private static final String META_INF_DIR = "META-INF";
	private static final String SWLIB_DIR = "swlib";
	private static final String PAR_XML = "par.xml";
	/**
	 * JAXB context path holding the generated Par classes that createPARXML marshals.
	 */
	private static final String CONTEXT_PATH = "oracle.sysman.emgc.provision.xml.jaxb.par";
	private static final String DEST_HOST_NAME = "desthostname";
	/**
	 * Credential name looked up against the destination host target. All remote operations reuse
	 * the resulting reference.
	 */
	private static final String EXPORT_HOST_CREDS = "exportHostCreds";

	private static final String TENANT_NAME = "tenantName";

	/**
	 * Configuration property naming the temporary directory on the OMS side. When it is unset or
	 * empty, the JVM default temp directory is used.
	 */
	private static final String SWLIB_EXP_IMP_TMP_PATH = "oracle.sysman.core.swlib.swlibExpImpTmpPath";

	// This method gets a commandName, commandParameters and returns commandResult in an Array.
	// Result codes: {4, 21} job failed, {4, 22} insufficient disk space, {5, 0} success.
	@Override
	protected int[] executeSwlibCommand(String commandName, HashMap commandParameters, CommandManager manager, ProvisionContext context) throws LocalizedException {
		info(m_outputBuffer, "Starting export process");
		// Every return path writes both slots, so the {-1, -1} starting value never reaches the
		// caller.
		int[] commandResult = { -1, -1 };

		String dirPath = (String) commandParameters.get(DIR_PATH);
		String parFileName = (String) commandParameters.get(PAR_FILE_NAME);
		String exportDestHostName = (String) commandParameters.get(DEST_HOST_NAME);
		String tenantName = (String) commandParameters.get (TENANT_NAME);

		Target hostTarget = new Target(exportDestHostName, "host");
		EMCredentialReference exportHostCredRef = null;
		try {
			// Either lookup failure ends the command with {4, 21} before any space check or export
			// work starts.
			exportHostCredRef = manager.getCredentialReference(EXPORT_HOST_CREDS, hostTarget);
		} catch (SQLException sqle) {
			error(m_outputBuffer, "Error getting credential for given host. Cause : " + sqle.getMessage(), sqle);
			commandResult[0] = 4;
			commandResult[1] = 21;
			return commandResult;
		} catch (CredentialException crede) {
			error(m_outputBuffer, "Error getting credential for given host. Cause : " + crede.getMessage(), crede);
			commandResult[0] = 4;
			commandResult[1] = 21;
			return commandResult;
		}

		String password = (String) commandParameters.get(PASSWORD);
		// Boolean.valueOf on a missing or non-"true" string yields false, so binaries are included
		// unless the parameter says otherwise.
		boolean metadataOnly = Boolean.valueOf((String) commandParameters.get(METADATA_ONLY));
		String exportAllComps = (String) commandParameters.get(EXPORT_ALL_COMPS);

		long availableSpaceAtExportDest = 0;

		// Check to see space available at destination before export being done
		try {
			// Only the second slot of the returned array is used, as the available byte count at
			// dirPath. A failure here is logged and the command goes on.
			long[] spaceArray = RemoteUtil.getSpaceDetailsOnAgent(exportDestHostName, dirPath, exportHostCredRef);
			availableSpaceAtExportDest = spaceArray[1];
		} catch (Exception roe) {
			// The message reports only whether the credential reference is null and never shows
			// its contents.
			String credRefNull = "no-init";
			if (exportHostCredRef == null) {
				credRefNull = "null";
			} else {
				credRefNull = "not null";
			}
			error(m_outputBuffer, "Unable to get available space on host " + exportDestHostName + ", directory path " + dirPath + ", credential reference is " + credRefNull
					+ ". Continuing. Cause : " + roe.getMessage(), roe);
		}

		List<ComponentURN> urnList = new ArrayList<ComponentURN>();

		ComponentManagerFactory COMP_FACTORY = ComponentManagerFactory.getInstance();
		StorageManagerFactory smf = StorageManagerFactory.getInstance();

		ComponentManager compManager = null;
		MetadataManagerInternal mmi = null;
		StorageManager sm = null;

		try {
			compManager = COMP_FACTORY.getComponentManager();
			mmi = new MetadataManagerInternal();
		} catch (ComponentException e) {
			error(m_outputBuffer, "Error while getting ComponentManager to execute export process.", e);
			commandResult[0] = 4;
			commandResult[1] = 21;
			return commandResult;
		} catch (SwlibMetadataException e) {
			error(m_outputBuffer, "Metadata Error while getting ComponentManager to execute export process.", e);
			commandResult[0] = 4;
			commandResult[1] = 21;
			return commandResult;
		}

		try {
			sm = smf.getStorageManager();
		} catch (StorageException se) {
			error(m_outputBuffer, "Storage Error while getting StorageManager to execute export process.", se);
			commandResult[0] = 4;
			commandResult[1] = 21;
			return commandResult;
		}

		// preprocessing: calculate required space 
		long totalSize = 0;
		// When exportAllComps is missing or not "true", only the URNs passed in the urnList
		// parameter are exported.
		if (!Boolean.valueOf(exportAllComps)) {
			String[] urnListObj = (String[]) commandParameters.get(ENTITYREV_URN_LIST);
			// One bad entry aborts the whole export with {4, 21}. This covers both a string that
			// fails to parse and a URN that is not a ComponentURN. Later entries are not examined.
			for (int i = 0; i < urnListObj.length; i++) {
				String urnString = urnListObj[i];
				URN urnValue = null;
				try {
					urnValue = URN.fromString(urnString);
					if (urnValue instanceof ComponentURN) {
						urnList.add((ComponentURN) urnValue);
					} else {
						error(m_outputBuffer, "URN " + urnString + " is not a valid URN representing a Software Library component. Aborting");
						commandResult[0] = 4;
						commandResult[1] = 21;
						return commandResult;
					}
				} catch (Exception e) {
					error(m_outputBuffer, "Could not retrieve URN for string:" + urnString, e);
					commandResult[0] = 4;
					commandResult[1] = 21;
					return commandResult;
				}
			}

			// Only files in writeable storage plugins count toward the size. A missing component,
			// a null file set, a null iterable and a null entry each add zero. For example, two
			// components with 3 and 5 byte files in writeable storage give totalSize 8.
			for (ComponentURN urn : urnList) {
				Component cmp = compManager.getComponent(urn);
				if (cmp != null) {
					FileSet fileset = cmp.getFileSet();
					if (fileset != null) {
						StoragePluginType spt = fileset.getStoragePluginType();
						StoragePlugin sp = sm.getStoragePlugin(spt);
						boolean isWriteable = sp.isWriteable();
						if (isWriteable) {
							Iterable<? extends FileEntry> feIterable = fileset.getFileEntries();
							if (feIterable != null) {
								Iterator<? extends FileEntry> feIterator = feIterable.iterator();
								if (feIterator != null) {
									while (feIterator.hasNext()) {
										FileEntry fe = feIterator.next();
										if (fe != null) {
											long feSize = fe.getSize();
											totalSize += feSize;
										}
									}
								}
							}
						}
					}
				}
			}
		} else {
			// For a full export, the total is the sum of every stored file's size from the OMS
			// storage table and the agent storage table. A failure in either query aborts the
			// export.
			long agtTotalFileSize = 0;
			long omsTotalFileSize = 0;
			try {
				OMSStorageDAO omsdao = new OMSStorageDAO();
				omsTotalFileSize = omsdao.totalSizeAllFiles();
			}
			catch (SQLException e) {
				error(m_outputBuffer, "Could not find total size of files stored in OMS storage plugin, aborting. Cause : " + e.getMessage(), e);
				commandResult[0] = 4;
				commandResult[1] = 21;
				return commandResult;
			}
			try {
				AGENTStorageDAO agentdao = new AGENTStorageDAO();
				agtTotalFileSize = agentdao.totalSizeAllFiles();
				totalSize = agtTotalFileSize + omsTotalFileSize;
			}
			catch (SQLException e) {
				error(m_outputBuffer, "Could not find total size of files stored in agent storage plugin, aborting. Cause : " + e.getMessage(), e);
				commandResult[0] = 4;
				commandResult[1] = 21;
				return commandResult;
			}
		}

		String totalSizeStr = getFormattedBytes(totalSize);
		String availableSpaceAtExportDestStr = getFormattedBytes(availableSpaceAtExportDest);
		if (availableSpaceAtExportDest == -1) {
			error(m_outputBuffer, "Could not determine space available at the destination host. Continuing.");
		}
		// For example, with totalSize 10 GB and 25 GB free, 20 is below 25 so no abort, but 30
		// reaches 25 so a warning is logged. With 35 GB free, only the info line is logged.
		// Comparisons use >=, so equality takes the stricter branch.
		if ((2 * totalSize) >= availableSpaceAtExportDest) {
			error(m_outputBuffer, "Total space available at export destination host " + exportDestHostName + ", directory location " + dirPath + " is " + availableSpaceAtExportDestStr
					+ ". This is less than twice the space required for files of selected entities to be exported, " + totalSizeStr
					+ ". Make more space available on the destination host and try again.");
			commandResult[0] = 4;
			commandResult[1] = 22;
			return commandResult;
		} else if ((3 * totalSize) >= availableSpaceAtExportDest) {
			warn(m_outputBuffer, "Total space available at export destination host " + exportDestHostName + ", directory location " + dirPath + " is " + availableSpaceAtExportDestStr
					+ ". This is less than thrice the space required for files of selected entities to be exported, " + totalSizeStr + ". Export may not succeed. Proceeding.");
		} else {
			info(m_outputBuffer, "Total space available at export destination host " + exportDestHostName + ", directory location " + dirPath + " is " + availableSpaceAtExportDestStr + ". Space required for files of selected entities to be exported is " + totalSizeStr);
		}

		info(m_outputBuffer, "Done validating input params.");
		info(m_outputBuffer, "\t Parameters Values:");
		info(m_outputBuffer, "\t\t Directory Location: " + dirPath);
		info(m_outputBuffer, "\t\t Export Host Target: " + exportDestHostName);
		info(m_outputBuffer, "\t\t PAR Filename: " + parFileName);
		info(m_outputBuffer, "\t\t Exclude binaries: " + metadataOnly);
		info(m_outputBuffer, "\t\t Export All Library Entities: " + exportAllComps);
		// The password is never written to the output; only whether one was supplied is shown.
		if ((password != null) && (!password.equals(""))) {
			info(m_outputBuffer, "\t\t Password: *****");
		} else {
			info(m_outputBuffer, "\t\t Password: null");
		}

		File testTempFile = null;
		File tempBaseDir = null;
		String stagingDirPath = null;
		try {
			try {
				String tempLoc = ConfigManager.getInstance().getProperty(SWLIB_EXP_IMP_TMP_PATH);
				if(tempLoc != null && tempLoc.length() > 0){
					// createTempFile gets a unique name from the JVM and creates an empty file.
					// Here it only serves as the base for the directory name, and the finally
					// block deletes it.
					testTempFile = File.createTempFile("swlib_export", "",new File(tempLoc));
					info (m_outputBuffer,"\t\t TMP location value from OMS swlib parameter "+ SWLIB_EXP_IMP_TMP_PATH);
				}
				else{
					testTempFile = File.createTempFile("swlib_export", "");
					info (m_outputBuffer,"\t\t Default TMP location used. Set OMS parameter "+ SWLIB_EXP_IMP_TMP_PATH +" to change the value if its not writable.");
				}
			} catch (IOException e) {
				error(m_outputBuffer, "Could not create temporary file on OMS host, exiting. Caue : " + e.getMessage(), e);
				commandResult[0] = 4;
				commandResult[1] = 21;
				return commandResult;
			}
			File tempSwlibDir = null;
			File tempMetaInfDir = null;

			String testTempFileStr = testTempFile.getPath();
			// The working directory is the temp file path plus "d". On a clash, counters are
			// appended one after another, so "...d" becomes "...d1", then "...d12", until a name
			// is free.
			String testTempDirStr = testTempFileStr + "d";
			File testTempDirFile = new File(testTempDirStr);
			if (testTempDirFile != null && testTempDirFile.exists()) {
				warn(m_outputBuffer, "File " + testTempDirStr + " already exists. Regenerating new name...");
				boolean loop = true;
				int j = 1;
				while (loop) {
					testTempDirStr = testTempDirStr + j;
					j++;
					testTempDirFile = new File(testTempDirStr);
					if (!testTempDirFile.exists()) {
						loop = false;
					}
				}
			}
			info(m_outputBuffer, "Using temporary directory  " + testTempDirStr);
			tempBaseDir = testTempDirFile;
			tempBaseDir.mkdir();
			// The local tree mirrors the archive layout, so zipPAR can take entries relative to
			// tempBaseDir.
			tempSwlibDir = new File(tempBaseDir, SWLIB_DIR);
			tempSwlibDir.mkdir();
			tempMetaInfDir = new File(tempBaseDir, META_INF_DIR);
			tempMetaInfDir.mkdir();

			Map<String, FileEntry> lazyFileTransferMap = null;
			try {
				// Metadata is written under the local swlib directory. The returned map is keyed
				// by a path relative to swlib and gives the FileEntry for each binary. Those
				// binaries are sent straight to the destination host later instead of being copied
				// locally.
				lazyFileTransferMap = mmi.exportEntities(tempSwlibDir.getPath(), urnList, password, s_log, true, tenantName, metadataOnly);
			} catch (ComponentException e) {
				error(m_outputBuffer, "Error occurred during export process. See $OMS_ORACLE_HOME/sysman/log/emoms.log file for more details. Cause : " + e.getMessage(), e);
				commandResult[0] = 4;
				commandResult[1] = 21;
				return commandResult;
			}
			try {

				String mdDirPath = tempMetaInfDir.getPath();
				String nameDesc = "Exported Par File";
				// The same text is used for both the display name and the description of the
				// archive.
				createPARXML(mdDirPath,nameDesc, nameDesc);
			} catch (Exception e) {
				error(m_outputBuffer, "Error occurred while creating " + PAR_XML + " under " + tempMetaInfDir.getPath() + " directory", e);
				commandResult[0] = 4;
				commandResult[1] = 21;
				return commandResult;
			}

			// zip the files into single par archive file

			String tempParFilePath = (new File(tempBaseDir, parFileName)).getPath();
			try {
				// The archive is written into tempBaseDir itself. zipPAR only collects files under
				// META-INF and swlib, so the archive is never added to itself.
				zipPAR(tempParFilePath, tempBaseDir.getPath());
			} catch (IOException e) {
				error(m_outputBuffer, "Error occurred while zipping files under " + tempBaseDir + " dir. Could not create " + tempParFilePath + " par file.", e);
				commandResult[0] = 4;
				commandResult[1] = 21;
				return commandResult;
			}

			// create temp dir location on agent

			String origDirPath = dirPath;

			try {
				// The staging name adds System.nanoTime divided by one billion as a double, for
				// example dirPath/test1234.5678. That value must match between mkdir, transfer,
				// unzip, zip and deletion, so it is kept in stagingDirPath.
				double currentMilliseconds = System.nanoTime() / 1000000000.0;
				// dirPath is reassigned to the staging directory here; the finally block deletes
				// only the staging directory, so origDirPath must keep the user's directory, where the
				// final archive is written.
				dirPath = dirPath + "/test" + currentMilliseconds;
				stagingDirPath = dirPath;

				RemoteUtil.remoteMkdir(exportDestHostName, exportHostCredRef, dirPath, m_outputBuffer);
			} catch (Exception e) {
				error(m_outputBuffer, "Error creating temp directory in the destination host " + exportDestHostName + " at location " + dirPath + "/md_" + parFileName + ". Cause : "
						+ e.getMessage(), e);
				commandResult[0] = 4;
				commandResult[1] = 21;
				return commandResult;
			}

			// Copy the file from the oms works to target host location

			try {
				// The local archive lands in the staging directory as md_ followed by the PAR
				// name. A size of -1 is passed along with the retrying transfer.
				RemoteUtil.doSyncTxfrFromOMSToAgentWithRetry(exportDestHostName, exportHostCredRef, dirPath + "/md_" + parFileName, tempParFilePath, -1, s_log);
			} catch (Exception e) {
				error(m_outputBuffer, "Error transferring par file " + tempParFilePath + " to destination host " + exportDestHostName + " at location " + dirPath + "/md_" + parFileName + ". Cause : "
						+ e.getMessage(), e);
				commandResult[0] = 4;
				commandResult[1] = 21;
				return commandResult;
			}

			// unzip the file on the target host location

			try {
				// Unpacking recreates swlib and META-INF inside the staging directory, so binaries
				// can be placed beside the metadata before the final zip.
				RemoteUtil.remoteUnzip(exportDestHostName, exportHostCredRef, dirPath + "/md_" + parFileName, dirPath, m_outputBuffer, false, s_log);
			} catch (Exception e) {
				error(m_outputBuffer, "Error unzipping PAR file " + dirPath + "/md_" + parFileName + " at host " + exportDestHostName + ". Cause : " + e.getMessage(), e);
				commandResult[0] = 4;
				commandResult[1] = 21;
				return commandResult;
			}

			// transfer the binaries of the exported entities to the destination host
			try {
				// Tracks the parent directories already created on the host, so files sharing a
				// folder cause only one remote mkdir.
				List<String> remoteMkdirList = new ArrayList<String>();
				if ((lazyFileTransferMap != null) && (lazyFileTransferMap.size() > 0)) {
					// Each binary goes to staging/swlib/<key>, and its parent directory is created
					// first. OMS entries are copied from their source path on the OMS host. Agent
					// entries are streamed from their input stream, which is closed even if the
					// transfer fails. Other FileEntry types are skipped.
					for (String destpath : lazyFileTransferMap.keySet()) {
						FileEntry fe = lazyFileTransferMap.get(destpath);
						if (fe instanceof OMSFileEntry) {
							String srcPath = fe.getSrcPath();
							remoteMkdir(dirPath + "/" + SWLIB_DIR + "/" + destpath, remoteMkdirList, exportDestHostName, exportHostCredRef, m_outputBuffer);
							RemoteUtil.doSyncTxfrFromOMSToAgentWithRetry(exportDestHostName, exportHostCredRef, dirPath + "/" + SWLIB_DIR + "/" + destpath, srcPath, -1, s_log);
						} else if (fe instanceof AGENTFileEntry) {
							remoteMkdir(dirPath + "/" + SWLIB_DIR + "/" + destpath, remoteMkdirList, exportDestHostName, exportHostCredRef, m_outputBuffer);
							InputStream is = fe.getInputStream();
							try {
								RemoteUtil.doSyncStreamTransferFromOMSToAgent(exportDestHostName, exportHostCredRef, dirPath + "/" + SWLIB_DIR + "/" + destpath, is, -1, s_log);
							} finally {
								if (is != null) {
									is.close();
								}
							}
						}
					}
				}
			} catch (Exception e) {
				// A binary transfer failure aborts the export, since the archive would otherwise
				// lack some binaries.
				error(m_outputBuffer, "Exception during transferring files to export destination : " + e.getMessage(), e);
				commandResult[0] = 4;
				commandResult[1] = 21;
				return commandResult;
			}

			try {

				String[] dirsToZip = { SWLIB_DIR, META_INF_DIR };
				// The host zips the swlib and META-INF directories of the staging directory into
				// parFileName inside origDirPath, the directory the user asked for.
				RemoteUtil.remoteZip(exportDestHostName, exportHostCredRef, parFileName, dirsToZip, m_outputBuffer, false, dirPath, s_log, origDirPath);
			} catch (Exception roe) {
				error(m_outputBuffer, "Unable to create archive " + origDirPath + "/" + parFileName + " from source directories " + dirPath + "/" + SWLIB_DIR + " and " + dirPath + "/"
						+ META_INF_DIR + " on host " + exportDestHostName + ". Cause " + roe.getMessage(), roe);
				commandResult[0] = 4;
				commandResult[1] = 21;
				return commandResult;
			}

			info(m_outputBuffer, "Successfully exported Software Library entities. PAR file location is " + origDirPath + File.separator + parFileName);
		} finally {
			try {
				// The repository connection from the provisioning request context is committed
				// whether the export succeeded or failed.
				ProvisioningRequest.getContext().getRepositoryConnection().commit();
			} catch (Exception sqle) {
				warn(m_outputBuffer, "Could not commit at the end of step. Cause : " + sqle.getMessage(), sqle);
			}
			try {
				// delete temp dirs and files under them under omswork location
				cleanup(tempBaseDir);
				// The placeholder temp file sits beside tempBaseDir rather than inside it, so it
				// needs its own delete.
				if (testTempFile != null && testTempFile.exists()) {
					testTempFile.delete();
				}
			} catch (IOException e) {
				error(m_outputBuffer, "Error occurred while removing unnecessary files under " + tempBaseDir + " directory during Software Library Export process.", e);
			}

			try {
				List<String> filesToDelete = new ArrayList<String>();
				filesToDelete.add(dirPath);
				// The remote directory is removed only if a staging path was assigned. origDirPath
				// and the final archive in it are never touched here.
				if (stagingDirPath != null) {
					RemoteUtil.deleteRemoteDirectory(exportDestHostName, exportHostCredRef, stagingDirPath, m_outputBuffer);
				}
			} catch (Exception roe) {
				error(m_outputBuffer, "Error occurred while removing unnecessary file " + dirPath + "/md_" + parFileName + " on remote host " + exportDestHostName + ". Cause : "
						+ roe.getMessage(), roe);
			}
		}
		// Reached only when no step returned early, because the finally block has no return of its
		// own.
		commandResult[0] = 5;
		commandResult[1] = 0;
		return commandResult;

	}

	/**
	 * Entry names are paths relative to tempBaseDir, so the archive opens to META-INF and swlib at
	 * its root. META-INF entries come first.
	 */
	private void zipPAR(String par, String tempBaseDir) throws IOException {
		List files = new ArrayList();
		File f = new File(tempBaseDir);
		addFile(files, META_INF_DIR, f);
		addFile(files, SWLIB_DIR, f);
		zipFiles(files, par, new File(tempBaseDir));
	}

	/**
	 * Recurses through directories and records only regular files, each as a relative path joined
	 * with the platform separator. An empty directory therefore adds no entry.
	 */
	private void addFile(List files, String dirOrFile, File baseDir) {
		File f = new File(baseDir, dirOrFile);
		if (f.isDirectory()) {
			File[] fileList = f.listFiles();
			for (int i = 0; i < fileList.length; i++) {
				addFile(files, dirOrFile + File.separator + fileList[i].getName(), baseDir);
			}
		} else {
			files.add(dirOrFile);
		}
	}

	private void zipFiles(List files, String zipFileName, File tempBaseDir) throws IOException {
		// Each file is copied into its zip entry in 1024-byte chunks until read reports end of
		// stream.
		byte[] buf = new byte[1024];
		int len = 0;
		FileInputStream in = null;
		ZipOutputStream out = null;
		try {
			// The output file is created or overwritten at zipFileName before any entry is
			// written.
			out = new ZipOutputStream(new FileOutputStream(zipFileName));
			for (int i = 0; i < files.size(); i++) {
				String f = (String) files.get(i);
				in = new FileInputStream(new File(tempBaseDir, f));

				out.putNextEntry(new ZipEntry(f));
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
				out.closeEntry();
				in.close();
			}
			out.close();
		} catch (IOException ioe) {
			throw ioe;
		} finally {
			// This closes only the last input stream if an error interrupts the loop; the output
			// stream is always closed.
			try {
				if (in != null) {
					in.close();
				}
			} finally {
				if (out != null) {
					out.close();
				}
			}
		}
	}

	private void createPARXML(String metaInfDir, String name, String desc) throws IOException, JAXBException {
		ObjectFactory objFactory = new ObjectFactory();
		File xmlFile = new File(metaInfDir, PAR_XML);

		// Builds a Par with the given name and description and one swlib module whose name matches
		// the swlib directory in the archive.
		Par p = objFactory.createPar();
		p.setDisplayName(name);
		p.setDescription(desc);

		// If the generated object has no modules container, one is created, so the module list
		// below is never null.
		ParType.ModulesType mt = p.getModules();
		if (mt == null) {
			mt = objFactory.createParTypeModulesType();
			p.setModules(mt);
		}
		java.util.List modules = mt.getSqlOrSwlibOrDlf();
		ParType.ModulesType.Swlib swlib = objFactory.createParTypeModulesTypeSwlib();
		swlib.setName(SWLIB_DIR);
		swlib.setDisplayName("Software library entities");
		modules.add(swlib);

		// Now create the PAR XML file
		FileOutputStream out = null;
		try {
			File md = new File(metaInfDir);

			// createNewFile returns false when par.xml already exists. In that case the method
			// returns without writing and without an error, and the existing file stays as it is.
			if (!xmlFile.createNewFile()) {
				System.out.println("File " + META_INF_DIR + "/" + PAR_XML + " already exists");
				return;
			}

			out = new FileOutputStream(xmlFile);
			// The context is built from the package path with this class's loader, so the
			// generated Par classes resolve from the same loader as this command.
			JAXBContext jc = JAXBContext.newInstance(CONTEXT_PATH, this.getClass().getClassLoader());
			Marshaller m = jc.createMarshaller();
			m.marshal(p, out);
		} catch (JAXBException jaxbe) {
			System.out.println("Cannot create provisioning archive XML file");
			throw jaxbe;
		} catch (IOException ioe) {
			System.out.println("Cannot create provisioning archive XML file");
			throw ioe;
		} finally {
			if (out != null) {
				out.close();
			}
		}
	}

	// Creates the parent directory of the given path on the remote host, once per directory.
	private void remoteMkdir(String fullPath, List<String> remoteMkdirList, String exportDestHostName, EMCredentialReference exportHostCredRef, StringBuffer m_outputBuffer) throws Exception {
		// The search starts one character before the end, so a trailing slash is skipped. For
		// example, "/d/swlib/a/f.bin" gives parent "/d/swlib/a", and "/d/x/" gives "/d". Callers
		// here always build the path with "/", so a slash is found.
		int index = fullPath.lastIndexOf("/", fullPath.length() - 2);
		String parentDir = fullPath.substring(0, index);
		// remoteMkdirList acts as a cache of created parents that lasts for one transfer loop.
		if (!remoteMkdirList.contains(parentDir)) {
			RemoteUtil.remoteMkdir(exportDestHostName, exportHostCredRef, parentDir, m_outputBuffer);
			remoteMkdirList.add(parentDir);
		}
	}

}
