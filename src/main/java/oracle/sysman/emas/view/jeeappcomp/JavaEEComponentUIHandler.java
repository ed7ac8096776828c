/*
 * Turns the state of the Java EE component upload page into a provisioning job. It checks the file
 * entries and copies their contents into a staging directory. It then fills a new writeable file
 * set, writes a manifest into that set, and builds a job with host targets, credentials and
 * file-path variables. The finished job goes back to the caller through the same map. Before
 * anything is written to the staging directory, writeToOMSPath and prepareManifest use
 * isWithinDirectory to confirm that each relative path stays inside it.
 */
package oracle.sysman.emas.view.jeeappcomp;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.emdrep.jobs.procedure.util.SWLibContext;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.swlib.pojo.Constants;
import oracle.sysman.emSDK.core.swlib.pojo.UIStateHandler;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.swlib.storage.StoragePlugin;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.swlib.storage.WriteableFileSet;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.jeeappcomp.JEECompUtil;
import oracle.sysman.emas.pagemodel.jeeappcomp.JavaEECompUploadPageModel;
import oracle.sysman.emas.pagemodel.jeeappcomp.UIFileEntry;

import org.apache.log4j.Category;

public class JavaEEComponentUIHandler extends EMObject implements UIStateHandler {

	private String m_pageModel = "pageFlowScope.jee_app_comp_upload_pageModel";
	private final String CRED_SEP = ":";
	private final static Category m_log = Category
			.getInstance(JavaEEComponentUIHandler.class);

	private JavaEECompUploadPageModel getPageModel() {
		return (JavaEECompUploadPageModel) AdfUtil.resolveVariable(m_pageModel);
	}

	/**
	 * Reads the upload state, component state, mode and operation context from the map and writes
	 * the built Job under CUSTOM_JOB_PARAM_INFO; any failure surfaces as an EMApplicationException
	 * instead of a job.
	 */
	public void handle(Map map) {

		m_log.info("In the JavaEEApp Component handler to create the job");
		JavaEECompUploadPageModel.UploadFilesRegionState uploadState = (JavaEECompUploadPageModel.UploadFilesRegionState) map
				.get("JEE_APP_COMP");
		// Zero means the entries are valid; 1, 2 and 3 select the error messages in the else
		// branch below.
		int status = uploadState.verifyFileEntries();
		ComponentState compState = (ComponentState) map
				.get(Constants.COMP_STATE_PARAM);
		String mode = (String) map.get(Constants.MODE_PARAM);
		Constants.OperationContext operation = (Constants.OperationContext) map
				.get(Constants.OPERATION_CONTEXT_PARAM);
		// Builds nothing while editing, unless the operation is FINISH; in create mode, or in edit
		// mode with a null operation or FINISH, the job is built.
		if (!(JEECompUtil.isValidString(mode)
				&& mode.equals(Constants.EDIT_MODE) && (operation != null) && (!operation
				.equals(Constants.OperationContext.FINISH)))) {
			if (status == 0) {

				try {
					EMSecurityContext.getSecurityContext();
					EMCredentialService credSvc = EMSecurityContext
							.getCredentialService();

					// create provisioning request context.
					EMExecutionContext emCtx = EMExecutionContext
							.getExecutionContext();

					Connection conn = emCtx.getConnection();
					SWLibContext context = new SWLibContext(
							conn, emCtx.getEMUser());
					// Installs the repository connection and EM user as the provisioning context
					// before any storage manager call below.
					ProvisioningRequest.setContext(context);

					String jobType = compState.getSubtype().getMetadata()
							.getJobName();
					// A millisecond suffix keeps names distinct, for example job type "Deploy" at
					// 1234 ms gives "Deploy_1234".
					String jobName = jobType + "_" + System.currentTimeMillis();
					m_log.debug("Job Type : " + jobType + "Job Name : "
							+ jobName);

					String srcTargetName = uploadState.getSelectedHost();
					String destTargetName = null;
					String destTagetGuid = null;

					String targetTypeHost = "host";
					// Local-machine uploads and ZIP uploads have their contents written into the
					// staging directory, and the job is told so through the localMachine variable.
					boolean filesStoredOnOMS = false;
					if (uploadState
							.getUploadMechanism()
							.equals(JavaEECompUploadPageModel.UploadMechanism.LOCAL_MACHINE)
							|| uploadState.getUploadType().equals("ZIP")) {
						filesStoredOnOMS = true;
					}

					String omsPath = ConfigManager.getInstance().getStageDir();
					StringBuilder tempDir = new StringBuilder();
					tempDir.append(omsPath).append(File.separator)
							.append("jeeapp_")
							.append(System.currentTimeMillis())
							.append(File.separator);
					File omsDir = new File(tempDir.toString());
					// mkdirs returns false if the directory cannot be created or already exists;
					// omsPath then stays the plain stage directory and files are written there
					// directly.
					boolean dirCreated = omsDir.mkdirs();
					if (dirCreated) {
						omsPath = omsDir.getAbsolutePath();
					}
					m_log.debug("OMS Path : " + omsPath);

					boolean referedFiles = false;
					List<UIFileEntry> files = uploadState.getFileEntries();
					UIFileEntry mainFile = uploadState.getMainFile();

					StorageManager smgr = StorageManagerFactory.getInstance()
							.getStorageManager();
					List<String> fileEntryPathList = new ArrayList<String>();
					List<String> fileSrcPathList = new ArrayList<String>();
					String manifestStr = "";
					if (!referedFiles) {

						// Any storage type other than "agent" uses OMS storage.
						StoragePluginType pt = StoragePluginType.OMS;
						if (uploadState.getWritableStorageType().equals(
								"agent")) {
							pt = StoragePluginType.AGENT;
						}

						// get write file set if already existing.
						WriteableFileSet existingWFS = (WriteableFileSet) compState
								.getFileSet();
						if (existingWFS == null) {
							existingWFS = smgr.newWriteableFileSet(pt,
									uploadState.getSelectedStorageLocation());
						}

						// create new writeable file set to hold new uploads.
						WriteableFileSet wfs = smgr.newWriteableFileSet(pt,
								uploadState.getSelectedStorageLocation());

						UIFileEntry manifestFile = null;

						// The two path lists grow together, so the i-th entry path always pairs
						// with the i-th source path in the job variables.
						for (UIFileEntry fe : files) {

							String fePath;
							if (!fe.isExistingFileEntry()) {
								String srcFilePath = fe.getSrcPath();
								fePath = fe.getStageFilePath();
								// files kept on the OMS are written to the staging directory first
								if (filesStoredOnOMS) {
									// The staged absolute location replaces the browser-side
									// source path, because the job reads the file from the staging
									// directory.
									srcFilePath = writeToOMSPath(omsPath,
											fePath, fe.getInputStream());
								}
								if (fe == mainFile) {
									wfs.addFileEntry(fe.getStageFilePath(),
											fe.getMimetype(), true);
								} else {
									wfs.addFileEntry(fe.getStageFilePath(),
											fe.getMimetype(), false);
								}
								fileSrcPathList.add(srcFilePath);
								fileEntryPathList.add(fePath);
							} else {
								// Already-stored entries are copied out of the previous file set
								// into the staging directory whatever the upload mechanism,
								// keeping their original content type.
								if (existingWFS != null) {
									FileEntry wfe = existingWFS
											.getFileEntry(fe.getStageFilePath());
									fePath = fe.getStageFilePath();
									String srcFilePath = writeToOMSPath(
											omsPath, fePath,
											wfe.getInputStream());
									if (fe == mainFile) {
										wfs.addFileEntry(fe.getStageFilePath(),
												wfe.getContentType(), true);
									} else {
										wfs.addFileEntry(fe.getStageFilePath(),
												wfe.getContentType(), false);
									}
									fileSrcPathList.add(srcFilePath);
									fileEntryPathList.add(fePath);
								}
							}
						}

						// The manifest is built after staging, because prepareManifest reads
						// staged archives to find their application version.
						manifestStr = prepareManifest(files, omsPath,
								filesStoredOnOMS);
						if (manifestFile == null) {
							manifestFile = new UIFileEntry(
									"JavaEEAppComp.manifest", manifestStr
											.getBytes().length, "text/plain",
									"JavaEEAppComp.manifest");
							wfs.addFileEntry(manifestFile.getStageFilePath(),
									false);

							// The manifest is staged from its UTF8 bytes and added last to both
							// path lists under the fixed name JavaEEAppComp.manifest.
							String srcFilePath = writeToOMSPath(
									omsPath,
									"JavaEEAppComp.manifest",
									new BufferedInputStream(
											new ByteArrayInputStream(
													manifestStr.getBytes("UTF8"))));
							fileSrcPathList.add(srcFilePath);
							fileEntryPathList.add("JavaEEAppComp.manifest");
						}

						m_log.debug("fileEntryPathList : " + fileEntryPathList);
						m_log.debug("fileSrcPathList : " + fileSrcPathList);

						compState.setFileSet(wfs);
					}

					Job job = Job.createForNew(jobName, jobType,
							"Job for Java EE Application Component" + jobName);
					List<Target> targets = new ArrayList<Target>();

					Target srcTarget = null;
					// A source host target exists only when the page selected a host.
					if (srcTargetName != null) {
						srcTarget = new JobTarget(srcTargetName, targetTypeHost);
						targets.add(srcTarget);
					}

					// A destination host target is added only for agent storage, taking its host
					// name and credential GUID from the destination location.
					if (uploadState
							.getDestWritableLoc()
							.getStorageType()
							.equals(StoragePluginType.AGENT)) {
						destTargetName = uploadState.getDestWritableLoc()
								.getHostName();
						destTagetGuid = uploadState.getDestWritableLoc()
								.getCredentialReference().getReferenceGuid();
					}

					Target destTarget = null;
					if (destTargetName != null) {
						destTarget = new JobTarget(destTargetName, targetTypeHost);
						targets.add(destTarget);
					}

					if (srcTargetName != null) {
						String srcTargetGuid = null;
						if (uploadState.getHostCredReference() != null) {
							srcTargetGuid = uploadState.getHostCredReference()
									.getReferenceGuid();
						}

						// If the host credential reference has no GUID yet, saving it yields one;
						// the reference is then fetched again by GUID for the job.
						if (!JEECompUtil.isValidString(srcTargetGuid)) {
							srcTargetGuid = credSvc
									.saveCredentialReference(conn,
											uploadState.getHostCredReference());
						}
						EMCredentialReference jobSrcCredRef = credSvc
								.getCredentialReference(srcTargetGuid);
						job.addJobCredential(srcTarget, "srcHostCreds",
								jobSrcCredRef);
					}

					if (destTarget != null) {
						EMCredentialReference jobDestCredRef = credSvc
								.getCredentialReference(destTagetGuid);
						job.addJobCredential(destTarget, "destHostCreds",
								jobDestCredRef);
					}

					// Add variable for the file
					List<Variable> variables = new ArrayList<Variable>();
					String omsHostName = JEECompUtil.getLocalHostName();

					// The OMS host's "HostCredsNormal" preferred credentials give the job access
					// to the staged files; if no reference comes back, the user is asked to set
					// preferred credentials.
					EMCredentialReference omsHostCredRef = getEMCredRef(null,
							omsHostName, targetTypeHost,
							"HostCredsNormal", conn);

					if (omsHostCredRef == null) {

						String message = JEECompUtil.getLocalizedString(
								JEECompUtil.MSGS_UI_BUNDLE,
								"SET_PREFFERED_CREDENTIALS",
								NLSUtil.getClientLocale());
						throw new EMApplicationException(MessageType.ERROR,
								new LocalizedMessage(message),
								new LocalizedMessage(message));
					} else {
						Target omsTarget = new JobTarget(omsHostName,
								targetTypeHost);
						targets.add(omsTarget);
						job.addJobCredential(omsTarget, "filesOMSHostCreds",
								omsHostCredRef);
					}

					// The paths are passed as arrays in list order, and filesPath points the job
					// at the staging directory.
					variables.add(new JobVariable(
							"uploadFileEntryPaths", fileEntryPathList
									.toArray(new String[0])));
					variables.add(new JobVariable(
							"uploadSrcFilePaths", fileSrcPathList
									.toArray(new String[0])));
					variables.add(new JobVariable("manifest", manifestStr));
					variables.add(new JobVariable("filesOmsHost", omsHostName));
					variables.add(new JobVariable("filesPath", omsPath));
					if (referedFiles) {
						variables.add(new JobVariable("uploadUrls", "yes"));
					}
					if (filesStoredOnOMS) {
						variables.add(new JobVariable("localMachine", "yes"));
					}

					job.addTargets(targets);
					job.addVariables(variables);

					map.put(Constants.CUSTOM_JOB_PARAM_INFO, job);
				} catch (ComponentException ce) {
					m_log.error(ce.getMessage(), ce);
					throw new EMApplicationException(
							MessageType.ERROR,
							new LocalizedMessage(
									"1. issue with uploaded files, please correct them"),
							null);
				} catch (EMCredentialException ece) {
					m_log.error(ece.getMessage(), ece);
					throw new EMApplicationException(
							MessageType.ERROR,
							new LocalizedMessage(
									"2. issue with uploaded files, please correct them"),
							null);
				} catch (SQLException se) {
					m_log.error(se.getMessage(), se);
					throw new EMApplicationException(
							MessageType.ERROR,
							new LocalizedMessage(
									"3. issue with uploaded files, please correct them"),
							null);
				} catch (StorageException ste) {
					m_log.error(ste.getMessage(), ste);
					throw new EMApplicationException(
							MessageType.ERROR,
							new LocalizedMessage(
									"4. issue with uploaded files, please correct them"),
							null);
				} catch (IOException ioe) {
					m_log.error(ioe.getMessage(), ioe);
					throw new EMApplicationException(
							MessageType.ERROR,
							new LocalizedMessage(
									"5. issue with uploaded files, please correct them"),
							null);
				}
			} else {
				m_log.info("File entries verification failed " + status);
				String message = null;
				// Any other non-zero status leaves the message null.
				if (status == 1) {
					message = JEECompUtil.getLocalizedString(
							JEECompUtil.MSGS_UI_BUNDLE, "NEED_ARCHIVE",
							NLSUtil.getClientLocale());
				} else if (status == 2) {
					message = JEECompUtil.getLocalizedString(
							JEECompUtil.MSGS_UI_BUNDLE, "SELECT_FILE_TYPE",
							NLSUtil.getClientLocale());
				} else if (status == 3) {
					message = JEECompUtil.getLocalizedString(
							JEECompUtil.MSGS_UI_BUNDLE, "WRONG_FILE_STATUS",
							NLSUtil.getClientLocale());
				}

				throw new EMApplicationException(MessageType.ERROR,
						new LocalizedMessage(message),
						new LocalizedMessage(message));
			}
		}
	}

	/**
	 * Builds a newline-separated key=value manifest from each entry's file type, skipping any
	 * entry whose source path is the manifest's own name. Entries of other or null types are
	 * collected into one ADDITIONAL_FILES line. For example, ARCHIVE app.ear, PLAN plan.xml and
	 * untyped a.sh and b.txt give "ARCHIVE=app.ear\nPLAN=plan.xml\nADDITIONAL_FILES=a.sh|b.txt".
	 */
	private String prepareManifest(List<UIFileEntry> files, String omsPath,
			boolean isStoredOnOMS) {
		StringBuilder sb = new StringBuilder();
		int manifestLoc = -1;
		StringBuilder addfile = new StringBuilder();
		for (int i = 0; i < files.size(); i++) {
			UIFileEntry fe = files.get(i);
			if (fe.getSrcPath() != null
					&& fe.getSrcPath().equals("JavaEEAppComp.manifest")) {
				manifestLoc = i;
			} else if (fe.getFileType() != null
					&& fe.getFileType().equals("ARCHIVE")) {
				sb.append("ARCHIVE").append("=").append(fe.getStageFilePath())
						.append("\n");
				// A version can only be read from a staged copy; a path outside the staging
				// directory or a read failure is swallowed, and the APPLICATION_VERSION line is
				// left out.
				if (isStoredOnOMS) {
					try {
						String fileLoc = omsPath + File.separator
								+ fe.getStageFilePath();
						if (!isWithinDirectory(omsPath, fe.getStageFilePath())) {
							throw new IOException("Invalid file path: "
									+ fe.getStageFilePath());
						}
						String appVersion = JEECompUtil
								.getApplicationArchiveVersion(fileLoc);
						if (JEECompUtil.isValidString(appVersion)) {
							sb.append("APPLICATION_VERSION").append("=")
									.append(appVersion).append("\n");
						}
					} catch (IOException e) {

					}
				}
			} else if (fe.getFileType() != null
					&& fe.getFileType().equals("PLAN")) {
				sb.append("PLAN").append("=").append(fe.getStageFilePath()).append("\n");
			} else if (fe.getFileType() != null
					&& fe.getFileType().equals("PRE_DEPLOYMENT_SCRIPT")) {
				sb.append("PRE_DEPLOYMENT_SCRIPT").append("=")
						.append(fe.getStageFilePath()).append("\n");
			} else if (fe.getFileType() != null
					&& fe.getFileType().equals("POST_DEPLOYMENT_SCRIPT")) {
				sb.append("POST_DEPLOYMENT_SCRIPT").append("=")
						.append(fe.getStageFilePath()).append("\n");
			} else if (fe.getFileType() != null
					&& fe.getFileType().equals("TARGET_EXECUTION_SCRIPT")) {
				sb.append("TARGET_EXECUTION_SCRIPT").append("=")
						.append(fe.getStageFilePath()).append("\n");
			} else {
				addfile.append(fe.getStageFilePath()).append("|");
			}
		}
		if (!addfile.toString().equals("")) {
			// Cuts the trailing "|" that the loop leaves after the last additional file.
			int lastIndex = addfile.toString().lastIndexOf("|");
			sb.append("ADDITIONAL_FILES").append("=")
					.append(addfile.toString().substring(0, lastIndex));
		}
		return sb.toString();
	}

	/**
	 * Deletes a file set by GUID through the storage plugin for the given type; StorageException
	 * goes to the caller.
	 */
	public void deleteExistingFileSet(StorageManager smgr,
			StoragePluginType pluginType, String guid) throws StorageException {

		StoragePlugin sp = smgr.getStoragePlugin(pluginType);
		sp.deleteFileSet(guid);
	}

	/**
	 * Writes the stream under the staging directory once the path is confirmed to stay inside it,
	 * and returns the joined, non-canonical path used as the job's source path.
	 */
	private String writeToOMSPath(String omsPath, String fePath, InputStream is)
			throws IOException {
		if (!isWithinDirectory(omsPath, fePath)) {
			throw new IOException("Invalid file path: " + fePath);
		}
		JEECompUtil.writeToLocation(omsPath, fePath, is);
		return omsPath + File.separator + fePath;
	}

	/**
	 * Canonicalizing both paths resolves ".." and symbolic links before the prefix test, so with
	 * base /s/j1, "../x" becomes /s/x and fails. The added separator stops a sibling such as
	 * /s/j10 from matching /s/j1. A null or empty relPath gives false, since an empty path
	 * resolves to the base itself, which lacks the trailing separator.
	 */
	private static boolean isWithinDirectory(String baseDir, String relPath)
			throws IOException {
		if (relPath == null) {
			return false;
		}
		File base = new File(baseDir).getCanonicalFile();
		File target = new File(base, relPath).getCanonicalFile();
		String basePath = base.getPath();
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		return target.getPath().startsWith(basePath);
	}

	/**
	 * Only the preferred-credential-set path builds a reference: with just credName set, or with
	 * no target type, it returns null. A reference that is built gets the target name when one is
	 * given, and it is saved before being returned.
	 */
	public EMCredentialReference getEMCredRef(String credName,
			String targetName, String targetType, String prefCredSetName,
			Connection connection) throws EMCredentialException {
		EMCredentialReference emCredRef = null;

		// no credentials specified
		if (!(JEECompUtil.isValidString(credName) || JEECompUtil
				.isValidString(prefCredSetName))) {
			return emCredRef;
		}

		// is a preferred cred set
		if (JEECompUtil.isValidString(prefCredSetName)) {
			if (!JEECompUtil.isValidString(targetType)) {
				return emCredRef; // cannot proceed
			}
			EMCredentialReferenceForCredSet credRefForCredSet = EMCredentialObjectFactory
					.createCredentialReferenceUsingSetName(targetType,
							prefCredSetName, null, EMCredentialObjectFactory
							.createDefaultActivity());
			if (JEECompUtil.isValidString(targetName)) {
				credRefForCredSet.setTargetName(targetName);
			}
			emCredRef = credRefForCredSet;
		}

		if (null != emCredRef) {
			EMSecurityContext.getCredentialService().saveCredentialReference(
					connection, emCredRef);
		}
		return emCredRef;
	}

}
