/*
 * Turns the state of an upload page into a job that stages the chosen files into a software
 * library file set. handle checks the upload state's file entries and, on success, writes files
 * into a folder named by the current time and records each one in a new writeable file set. It
 * then builds a manifest of archive, customization and script entries and adds source, destination
 * and OMS host targets with their credentials and job variables. The finished job is put back into
 * the same map, and each check or build failure is raised as an application exception.
 */
package oracle.sysman.emas.view.osbresourcecomp;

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
import oracle.sysman.emas.model.osbresourcecomp.OSBResourceCompUtil;
import oracle.sysman.emas.pagemodel.osbresourcecomp.OsbResourceCompUploadPageModel;
import oracle.sysman.emas.pagemodel.osbresourcecomp.UIFileEntry;

import org.apache.log4j.Category;

public class OsbResourceComponentUIHandler  extends EMObject implements UIStateHandler
{
	/**
	 * Expression resolved by getPageModel to the upload page model held in page-flow scope.
	 */
	private String m_pageModel = "pageFlowScope.osb_resource_comp_upload_pageModel";
	private final String CRED_SEP = ":";

	private static final Category m_log = Category.getInstance(OsbResourceComponentUIHandler.class);

	private OsbResourceCompUploadPageModel getPageModel()
	{
		return (OsbResourceCompUploadPageModel) AdfUtil.resolveVariable(m_pageModel);
	}

	public void handle(Map map)
	{
		m_log.info("In the JavaEEApp Component handler to create the job");
		OsbResourceCompUploadPageModel.UploadFilesRegionState uploadState =
				(OsbResourceCompUploadPageModel.UploadFilesRegionState) map.get("OSB_RESOURCE_COMP");
		int status = uploadState.verifyFileEntries();
		ComponentState compState = (ComponentState) map.get(Constants.COMP_STATE_PARAM);
		String mode = (String) map.get(Constants.MODE_PARAM);
		Constants.OperationContext operation = (Constants.OperationContext) map.get(Constants.OPERATION_CONTEXT_PARAM);

		// In edit mode, every step except FINISH returns without building a job, so an edit only
		// makes the job at its last step; a null operation in edit mode falls through and builds
		// one.
		if (OSBResourceCompUtil.isValidString(mode) && mode.equals(Constants.EDIT_MODE) &&
				operation != null && !operation.equals(Constants.OperationContext.FINISH))
		{
			return;
		}
		String message = null;
		// Status 0 means the file entries passed verification; the codes 1, 2 and 3 are turned
		// into messages in the else branch below.
		if (status == 0)
		{
			try
			{

				EMSecurityContext.getSecurityContext();
				EMCredentialService credSvc = EMSecurityContext.getCredentialService();

				EMExecutionContext emCtx = EMExecutionContext.getExecutionContext();
				Connection conn = emCtx.getConnection();
				SWLibContext context = new SWLibContext(conn, emCtx.getEMUser());
				// Registers a library context built from the repository connection and the current
				// user before any storage or credential work on this request.
				ProvisioningRequest.setContext(context);

				String jobType = compState.getSubtype().getMetadata().getJobName();
				// The job name is the subtype's job name plus epoch millis, so type DeployX at
				// millis 12345 gives DeployX_12345.
				String jobName = jobType + "_" + System.currentTimeMillis();

				m_log.debug("Job Type : " + jobType + "Job Name : " + jobName);
				String srcTargetName = uploadState.getSelectedHost();
				String destTargetName = null;
				String destTagetGuid = null;

				String targetTypeHost = "host";
				// Files uploaded from the local machine exist here only as streams, so they must
				// be written to disk; other mechanisms keep the source path the entry already
				// carries.
				boolean filesStoredOnOMS =
						uploadState.getUploadMechanism().equals(OsbResourceCompUploadPageModel.UploadMechanism.LOCAL_MACHINE);
				// The folder name is relative, so it is made under the process's working
				// directory; only when mkdirs creates it is the path made absolute, otherwise the
				// relative string with its trailing separator is kept.
				String omsPath = System.currentTimeMillis() + File.separator;
				File omsDir = new File(omsPath);
				boolean dirsCreated = omsDir.mkdirs();
				if(dirsCreated)
				{
					omsPath = omsDir.getAbsolutePath();
				}
				m_log.debug("OMS Path : " + omsPath);

				boolean referedFiles = false;
				List<UIFileEntry> files = uploadState.getFileEntries();
				UIFileEntry mainFile = uploadState.getMainFile();

				StorageManagerFactory smgrf = StorageManagerFactory.getInstance();
				StorageManager smgr = smgrf.getStorageManager();
				List<String> fileEntryPathList = new ArrayList<String>();
				List<String> fileSrcPathList = new ArrayList<String>();
				String manifestStr = "";
				if (!referedFiles)
				{
					StoragePluginType pt = StoragePluginType.OMS;
					// The storage type "agent" selects the agent plug-in, and any other value
					// stays with the OMS plug-in.
					if (uploadState.getWritableStorageType().equals("agent"))
					{
						pt = StoragePluginType.AGENT;
					}
					// The component's previous file set supplies content for entries marked as
					// existing; when there is none, a new empty set stands in so the lookups below
					// have something to query.
					WriteableFileSet existingWFS = (WriteableFileSet) compState.getFileSet();
					if (existingWFS == null)
					{
						existingWFS =
								smgr.newWriteableFileSet(pt,
										uploadState.getSelectedStorageLocation());
					}
					// Every entry, new or reused, is added to this fresh set, which then replaces
					// the component's file set.
					WriteableFileSet wfs =
							smgr.newWriteableFileSet(pt, uploadState.getSelectedStorageLocation());
					UIFileEntry manifestFile = null;

					for (UIFileEntry fe : files)
					{
						if (!fe.isExistingFileEntry())
						{
							String srcFilePath = fe.getSrcPath();

							String fePath = fe.getStageFilePath();

							// A new entry is written under omsPath only for local-machine uploads,
							// and the returned path replaces its source path.
							if (filesStoredOnOMS)
							{
								srcFilePath =
										writeToOMSPath(omsPath, fePath, fe.getInputStream());
							}

							// Only the entry that is the same object as the main file is flagged
							// as primary.
							if (fe == mainFile)
							{
								wfs.addFileEntry(fe.getStageFilePath(), fe.getMimetype(), true);
							}
							else
							{
								wfs.addFileEntry(fe.getStageFilePath(), fe.getMimetype(), false);
							}
							// Both lists grow together, so source path i always pairs with stage
							// path i when the job reads them.
							fileSrcPathList.add(srcFilePath);
							fileEntryPathList.add(fePath);
						}
						else
						{
							if (existingWFS != null)
							{
								// A reused entry is always copied out of the old file set into the
								// OMS folder, whatever the upload mechanism, and keeps its old
								// content type.
								FileEntry wfe = existingWFS.getFileEntry(fe.getStageFilePath());
								String fePath = fe.getStageFilePath();
								String srcFilePath =
										writeToOMSPath(omsPath, fePath, wfe.getInputStream());
								if (fe == mainFile)
								{
									wfs.addFileEntry(fe.getStageFilePath(), wfe.getContentType(),
											true);
								}
								else
								{
									wfs.addFileEntry(fe.getStageFilePath(), wfe.getContentType(),
											false);
								}

								fileSrcPathList.add(srcFilePath);
								fileEntryPathList.add(fePath);
							}
						}

					}

					// The manifest is built after the loop because, for local uploads, each
					// archive must already be written under omsPath before its version can be
					// read.
					manifestStr = prepareManifest(files, omsPath, filesStoredOnOMS);

					if (manifestFile == null)
					{
						// The declared size is the manifest's byte length in the platform default
						// charset, the same bytes that are written below.
						manifestFile =
								new UIFileEntry("OSBResourceComp.manifest", manifestStr.getBytes().length,
										"text/plain", "OSBResourceComp.manifest");

						wfs.addFileEntry(manifestFile.getStageFilePath(), false);

						// The manifest is written like any other file and appended last to both
						// path lists, keeping them aligned.
						String srcFilePath =
								writeToOMSPath(
										omsPath,
										"OSBResourceComp.manifest",
										new BufferedInputStream(new ByteArrayInputStream(manifestStr
												.getBytes())));

						fileSrcPathList.add(srcFilePath);
						fileEntryPathList.add("OSBResourceComp.manifest");
					}
					m_log.debug("fileEntryPathList : " + fileEntryPathList);
					m_log.debug("fileSrcPathList : " + fileSrcPathList);
					compState.setFileSet(wfs);
				}

				Job job = Job.createForNew(jobName, jobType, "Job for Java EE Application Component"
						+ jobName);

				List<Target> targets = new ArrayList<Target>();
				Target srcTarget = null;
				if (srcTargetName != null)
				{
					srcTarget = new JobTarget(srcTargetName, targetTypeHost);
					targets.add(srcTarget);
				}
				// Only destination storage hosted on an agent adds a destination host and
				// credential guid; OMS storage leaves destTarget null, so no destination
				// credential is attached.
				if (uploadState.getDestWritableLoc().getStorageType().equals(StoragePluginType.AGENT))
				{
					destTargetName = uploadState.getDestWritableLoc().getHostName();
					destTagetGuid = uploadState.getDestWritableLoc().getCredentialReference().getReferenceGuid();
				}

				Target destTarget = null;
				if (destTargetName != null)
				{
					destTarget = new JobTarget(destTargetName, targetTypeHost);
					targets.add(destTarget);
				}

				if (srcTargetName != null)
				{
					String srcTargetGuid = null;
					if (uploadState.getHostCredReference() != null)
					{
						srcTargetGuid = uploadState.getHostCredReference().getReferenceGuid();
					}
					// When the page's host credential reference has no guid yet, it is saved to
					// get one; the guid then fetches the reference bound to the job for the source
					// host.
					if (!OSBResourceCompUtil.isValidString(srcTargetGuid))
					{
						srcTargetGuid =
								credSvc.saveCredentialReference(conn, uploadState
										.getHostCredReference());
					}
					EMCredentialReference jobSrcCredRef =
							credSvc.getCredentialReference(srcTargetGuid);
					job.addJobCredential(srcTarget, "srcHostCreds", jobSrcCredRef);
				}
				if (destTarget != null)
				{
					EMCredentialReference jobDestCredRef =
							credSvc.getCredentialReference(destTagetGuid);
					job.addJobCredential(destTarget, "destHostCreds", jobDestCredRef);
				}

				String omsHostName = OSBResourceCompUtil.getLocalHostName();

				// The OMS host is always added as a target using its preferred "HostCredsNormal"
				// set; a null reference stops the job with a localized message asking for
				// preferred credentials.
				EMCredentialReference omsHostCredRef = getEMCredRef(null, omsHostName, targetTypeHost,"HostCredsNormal", conn);
				if(omsHostCredRef == null)
				{
					message = OSBResourceCompUtil.getLocalizedString(OSBResourceCompUtil.MSGS_UI_BUNDLE,
							"SET_PREFFERED_CREDENTIALS",
							NLSUtil.getClientLocale());
							throw new EMApplicationException(MessageType.ERROR,
							new LocalizedMessage(message), new LocalizedMessage(message));
				}
				Target omsTarget = new JobTarget(omsHostName, targetTypeHost);
				targets.add(omsTarget);
				job.addJobCredential(omsTarget, "filesOMSHostCreds", omsHostCredRef);

				List<Variable> variables = new ArrayList<Variable>();
				// Both path lists become arrays of the same length, and together with the manifest
				// text, OMS host and folder they tell the job where each staged file comes from.
				variables.add(new JobVariable("uploadFileEntryPaths", fileEntryPathList
						.toArray(new String[0])));
				variables.add(new JobVariable("uploadSrcFilePaths", fileSrcPathList
						.toArray(new String[0])));
				variables.add(new JobVariable("manifest", manifestStr));
				variables.add(new JobVariable("filesOmsHost", omsHostName));
				variables.add(new JobVariable("filesPath", omsPath));

				if (referedFiles)
				{
					variables.add(new JobVariable("uploadUrls", "yes"));
				}

				if (filesStoredOnOMS)
				{
					variables.add(new JobVariable("localMachine", "yes"));
				}

				job.addTargets(targets);
				job.addVariables(variables);

				map.put(Constants.CUSTOM_JOB_PARAM_INFO, job);
			}
			catch (ComponentException ce)
			{
				// Each exception type maps to its own numbered message, so the user text shows
				// which step failed while the cause goes only to the log.
				m_log.error(ce.getMessage(), ce);
				throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage("1. issue with uploaded files, please correct them"),null);
			}
			catch (EMCredentialException ece)
			{
				m_log.error(ece.getMessage(), ece);
				throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage("2. issue with uploaded files, please correct them"),null);
			}
			catch (SQLException se)
			{
				m_log.error(se.getMessage(), se);
				throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage("3. issue with uploaded files, please correct them"),null);
			}
			catch (StorageException ste)
			{
				m_log.error(ste.getMessage(), ste);
				throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage("4. issue with uploaded files, please correct them"),null);
			}
			catch (IOException ioe)
			{
				m_log.error(ioe.getMessage(), ioe);
				throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage("5. issue with uploaded files, please correct them"),null);
			}

		}
		else
		{
			m_log.info("File entries verification failed " + status);
			// Verification codes: 1 needs an archive, 2 needs a file type chosen, 3 reports a
			// wrong file status.
			if (status == 1)
			{
				message = OSBResourceCompUtil.getLocalizedString(OSBResourceCompUtil.MSGS_UI_BUNDLE, "NEED_ARCHIVE",
						NLSUtil.getClientLocale());
			}
			else if (status == 2)
			{
				message = OSBResourceCompUtil.getLocalizedString(OSBResourceCompUtil.MSGS_UI_BUNDLE,
						"SELECT_FILE_TYPE", NLSUtil.getClientLocale());
			}
			else if (status == 3)
			{
				message = OSBResourceCompUtil.getLocalizedString(OSBResourceCompUtil.MSGS_UI_BUNDLE,
						"WRONG_FILE_STATUS", NLSUtil.getClientLocale());
			}
			throw new EMApplicationException(MessageType.ERROR,
					new LocalizedMessage(message), new LocalizedMessage(message));
		}

	}



	/**
	 * Builds the manifest content from the typed file entries.
	 *
	 * @param files
	 * @param omsPath
	 * @param isStoredOnOMS
	 * @return
	 */
	private String prepareManifest(List<UIFileEntry> files, String omsPath, boolean isStoredOnOMS)
	{
		// Emits one KEY=stagePath line per typed entry in list order, so archive a.ear followed by
		// script s.sh gives "ARCHIVE=a.ear\nPOST_DEPLOYMENT_SCRIPT=s.sh\n"; entries with a null or
		// other type add nothing.
		StringBuilder sb = new StringBuilder();
		int manifestLoc = -1;
		StringBuilder addfile = new StringBuilder();
		for (int i = 0; i < files.size(); i++)
		{
			UIFileEntry fe = files.get(i);
			// An earlier manifest is recognised by its source path equal to the manifest file
			// name.
			if (fe.getSrcPath() != null && fe.getSrcPath().equals("OSBResourceComp.manifest"))
			{
				// An existing manifest is skipped; a new one is generated.
				manifestLoc = i;
			}
			else if (fe.getFileType() != null && fe.getFileType().equals("ARCHIVE"))
			{
				sb.append("ARCHIVE").append("=").append(fe.getStageFilePath()).append("\n");
				// The version is read only for local uploads, whose archive has already been
				// written to omsPath plus the stage path; a blank version adds no line.
				if(isStoredOnOMS)
				{
					try
					{
						String fileLoc = omsPath + File.separator + fe.getStageFilePath();
						String appVersion = OSBResourceCompUtil.getApplicationArchiveVersion(fileLoc);
						if(OSBResourceCompUtil.isValidString(appVersion))
						{
							sb.append("APPLICATION_VERSION").append("=").append(appVersion).append("\n");
						}
					}
					catch(IOException e)
					{
						// The application version is optional; leave it out if unreadable.
					}
				}

			}
			else if (fe.getFileType() != null && fe.getFileType().equals("CUSTOMIZATION_FILE"))
			{
				sb.append("CUSTOMIZATION_FILE").append("=").append(fe.getStageFilePath()).append("\n");
			}
			else if (fe.getFileType() != null && fe.getFileType().equals("POST_DEPLOYMENT_SCRIPT"))
			{
				sb.append("POST_DEPLOYMENT_SCRIPT").append("=").append(fe.getStageFilePath()).append("\n");
			}
		}

		// The ADDITIONAL_FILES value drops the trailing "|" separator and, unlike the other lines,
		// ends without a newline.
		if (!addfile.toString().equals(""))
		{
			int lastIndex = addfile.toString().lastIndexOf("|");
			sb.append("ADDITIONAL_FILES").append("=").append(
					addfile.toString().substring(0, lastIndex));
		}

		return sb.toString();
	}
	
	/**
	 * Removes the file set with the given guid through the plug-in for the given storage type; a
	 * StorageException from either call reaches the caller.
	 */
	public void deleteExistingFileSet(StorageManager ags, StoragePluginType pt, String guid) throws StorageException
	{
	  StoragePlugin sp = ags.getStoragePlugin(pt);
	  sp.deleteFileSet(guid);
	}
	
	private String writeToOMSPath(String omsPath, String fePath, InputStream inputStream)
			throws IOException
	{
		// Canonical paths resolve ".." and links, so with base /w/123 a stage path "../etc"
		// becomes /w/etc and is refused before anything is written.
		File baseDir = new File(omsPath).getCanonicalFile();
		File targetFile = new File(baseDir, fePath).getCanonicalFile();
		// Appending the separator stops a sibling such as /w/123abc from passing the prefix test
		// against /w/123.
		if (!targetFile.getPath().startsWith(baseDir.getPath() + File.separator))
		{
			throw new IOException("File path is outside of the upload folder: " + fePath);
		}
		OSBResourceCompUtil.writeToLocation(omsPath, fePath, inputStream);
		// The returned path joins omsPath and fePath as given, not their canonical forms.
		return omsPath + File.separator + fePath;
	}

	/**
	 * Creates and saves a credential reference for a preferred credential set.
	 * 
	 * @param credName
	 *            Name of the credential
	 * @param targetName
	 *            Target the credential set applies to, if any
	 * @param targetType
	 *            Target type of the credential set
	 * @param prefCredSetName
	 *            Name of the preferred credential set
	 * @param connection
	 *            Connection object to connect to database
	 * @return EMCredentialReference object, or null if none could be built.
	 * @throws EMCredentialException
	 */
	public EMCredentialReference getEMCredRef(String credName, String targetName, String targetType,String prefCredSetName, Connection connection)
			throws EMCredentialException
	{
		EMCredentialReference emCredRef = null;
		// Returns null when both names are blank, or when a set name is given but the target type
		// is blank; a credential name alone also yields null, since only the set-name branch
		// builds a reference.
		if (!OSBResourceCompUtil.isValidString(credName) && !OSBResourceCompUtil.isValidString(prefCredSetName))
			return emCredRef;
		if (OSBResourceCompUtil.isValidString(prefCredSetName))
		{
			if (!OSBResourceCompUtil.isValidString(targetType))
				return emCredRef;
			EMCredentialReferenceForCredSet credRefForCredSet =
					EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType,
							prefCredSetName, null,
							EMCredentialObjectFactory.createDefaultActivity());
			// Without a target name, the reference keeps the null target passed to the factory.
			if (OSBResourceCompUtil.isValidString(targetName))
			{
				credRefForCredSet.setTargetName(targetName);
			}
			emCredRef = credRefForCredSet;
		}

		// Any reference that is built is saved through the connection before it is returned, so
		// the caller gets a persisted reference.
		if (null != emCredRef)
			EMSecurityContext.getCredentialService().saveCredentialReference(connection,
					emCredRef);
		return emCredRef;
	}
}
