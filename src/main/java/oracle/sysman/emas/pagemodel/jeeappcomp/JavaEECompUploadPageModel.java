/*
 * Backs a file-upload region for a JEE application component. It holds the choice lists, file
 * entries and selected storage locations that the page binds to, and turns local uploads,
 * agent-host files or a zip with a manifest into UIFileEntry rows, each tagged with a file type.
 * initializeData reads the component state, mode and review mode from the map passed to
 * setRegionInputParam. It then either builds and initialises a new UploadFilesRegionState or
 * reuses the one cached in that map under "JEE_APP_COMP". Inside the region state, m_fileTypeMap
 * ties each special type (ARCHIVE, PLAN, the scripts) to the one path holding it, and
 * m_newFilesForUpload counts entries still pending upload. In edit or view mode, init first loads
 * the component's existing file set, its manifest and its writable location.
 */
package oracle.sysman.emas.pagemodel.jeeappcomp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.annotation.PostConstruct;
import javax.faces.model.SelectItem;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.rfb.RfbHostBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.swlib.pojo.Constants;
import oracle.sysman.emSDK.core.swlib.pojo.UploadFilesView;
import oracle.sysman.emSDK.core.swlib.pojo.UploadedFilesInfo;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileEntryStatusType;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageLocation;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emas.model.jeeappcomp.JEECompUtil;

import org.apache.log4j.Category;
import org.apache.myfaces.trinidad.model.UploadedFile;

public class JavaEECompUploadPageModel
{
	/**
	 * One log4j logger for the page model; the inner region state logs through it as well.
	 */
	private static final Category m_log = Category
			.getInstance(JavaEECompUploadPageModel.class);

	/**
	 * Region input parameters passed in by setRegionInputParam. initializeData dereferences this
	 * map and caches the region state in it, so it must be set before initializeData runs.
	 */
	Map m_inputMap  = null;
	/**
	 * Component state taken from the input map; getInputStreamOfFileToBeDownload reads its file
	 * set to fetch a stored file.
	 */
	ComponentState m_compState = null;
	/**
	 * Starts as create mode and is overwritten from the input map in initializeData; isReadOnly
	 * compares it with VIEW_MODE.
	 */
	String m_mode = Constants.CREATE_MODE;
	/**
	 * Raw value stored under the CREATE_REVIEW_MODE key; both isReadOnly and the region's
	 * isReviewMode treat the page as review only when it equals that same constant.
	 */
	String m_reviewMode = null;
	/**
	 * Set only in read-only mode, when the region's current file list is empty; exposed through
	 * getNoFiles.
	 */
	boolean m_noFileFlag = false;
	UploadFilesRegionState m_uploadFilesRegionState = null;

	/**
	 * String keys used both as SelectItem values in the mechanism list and as the stored
	 * m_uploadMechanism, so comparisons such as isHostSelectorRendered match on these exact
	 * strings.
	 */
	public static class UploadMechanism
	{
		public static String LOCAL_MACHINE = "localMachine";
		public static String AGENT_MACHINE = "agentMachine";
	}

	/**
	 * Values of m_uploadView; verifyFileEntries only checks the individually added files while the
	 * view is UPLOAD_VIEW.
	 */
	public static class UploadView
	{
		public static String UPLOAD_VIEW = "uploadFiles";
		public static String REFER_TO_VIEW = "refertoFiles";
	}

	/**
	 * Per-region upload state behind UploadedFilesInfo. It is an inner class, so the m_compState
	 * and m_reviewMode it reads belong to the page model that constructed it, even when a later
	 * page model picks it up again from the input map.
	 */
	public class UploadFilesRegionState implements UploadedFilesInfo
	{
		/* List options for choosing Upload mechanism */
		List<SelectItem> m_uploadMechanisms;
		/* List options for writable/read only storage types */
		List<SelectItem> m_wStorageTypes;
		List<SelectItem> m_rStorageTypes;
		/* List containing Zip file entries(when Upload From is ZIP) */
		List<UIFileEntry> m_zipFileEntry = new ArrayList<UIFileEntry>();
		/* List containing file entries(when Upload From is INDIVIDUAL) */
		List<UIFileEntry> m_fileEntry = new ArrayList<UIFileEntry>();
		/* List of Hosts selected */
		List<RfbHostBean> m_hosts = new ArrayList<RfbHostBean>();
		List<RfbHostBean> m_extAgents = new ArrayList<RfbHostBean>();

		/**
		 * Client locale captured once when the state is built; init and the file-type messages use
		 * it, while several other methods fetch the client locale afresh on each call.
		 */
		Locale m_locale = NLSUtil.getClientLocale();

		/* key - file type, value- file path */
		Map<String,String> m_fileTypeMap = new HashMap<String,String>();
       
		/**
		 * Input map for the writable-location selector. STORAGE_TYPE holds the StoragePluginType
		 * to list, and the selector's choice is read back from its SELECTED_LOCS key.
		 */
		Map	   m_wStorageSelMap;
		/**
		 * Same layout as m_wStorageSelMap, but for the external (HTTP, NFS or external agent)
		 * location selector.
		 */
		Map    m_storageSelMap;

		/**
		 * Short keys used as SelectItem values for storage types; the selector input-map builders
		 * translate them into StoragePluginType values.
		 */
		String OMS = "oms";
		String AGENT = "agent";
		String HTTP = "http";
		String NFS = "nfs";
		String EXT_AGENT = "eagent";
		
		String m_referredFile;
		String m_externalFilePath;
		/**
		 * Free-form size text for a referred external file, only stored and returned here.
		 */
		String m_fileSize = null; 
		/**
		 * Default mechanism; init replaces it with the first mechanism of a supplied
		 * UploadFilesView, or with null if that view lists none it knows.
		 */
		String m_uploadMechanism = UploadMechanism.LOCAL_MACHINE;
		/**
		 * Either "INDIVIDUAL" or "ZIP"; every check compares against "ZIP", so any other value
		 * behaves as individual upload.
		 */
		String m_uploadType = "INDIVIDUAL";
		String m_selHost = null;// selected host for file upload
		String m_selectedHTTPStorageLocation = null;
		String m_selectedNFSStorageLocation =  null;
		/**
		 * Set through setSelectedExternalStorageLocation from the external selector; for
		 * external-agent locations it also carries the credential reference.
		 */
		UIStorageLocation m_selectedExternalLocation = null;// external storage location from where we select a file
		/**
		 * Destination location for new files; init fills it from an existing file set, and
		 * setSelectedWritableStorageLocation replaces it with the selector's choice.
		 */
		UIStorageLocation m_selectedWritableLoc = null; // writable storage location - OMS/AGENT
		/**
		 * Absolute path, ending in a separator, of the directory the latest zip was unpacked into;
		 * each new zip replaces it.
		 */
		String m_uncompressPath;// Location to where we uncompress the zip
		/**
		 * Source path for the next individual upload; addIndividualFileEntry reads it and clears
		 * it only after the entry is added.
		 */
		String m_uploadFilePath = null;
		String m_cExternalLocation = HTTP; //default one
		/**
		 * Default writable type; when a view is supplied, init resets it to the first storage type
		 * that view lists.
		 */
		String m_cWritableStorageType = OMS;// default one
		/**
		 * Fixed display value returned by getPluginType; nothing shown here changes it.
		 */
		String m_pluginType = "OMS Shared File System";// default one

		// File selected for download
		UIFileEntry m_currentFileToBeDwonLoad = null;
        // Selected file entries by the user
		List<UIFileEntry> m_selectedFileEntries = null;
		/**
		 * Main entry of the component: the first file added, the ARCHIVE file, or the first
		 * survivor after a removal.
		 */
		UIFileEntry m_mainFile;// what is the main file to be used

		boolean m_directive = false;
		/**
		 * True in create mode; init sets it false in edit and view mode, and isUploadFilesRendered
		 * reports it.
		 */
		boolean m_editFileSet = true;

		String m_uploadView = UploadView.UPLOAD_VIEW;
		/**
		 * Count of entries added in this session and not yet in the repository. addRemoteFiles,
		 * addIndividualFileEntry and validZip raise it; removeFileEntries lowers it for
		 * non-existing entries; a failed validZip sets it back to 0.
		 */
		int m_newFilesForUpload = 0;

		/**
		 * Builds the option lists, then narrows them to a supplied UploadFilesView, then loads any
		 * existing file set. Both the component state and the mode from the map are dereferenced
		 * without checks, so the map must hold both.
		 */
		public void init(Map inputMap) throws SQLException, StorageException
		{
			m_log.info("Upload state object is getting initialized ....");

			ComponentState cs = (ComponentState)inputMap.get(Constants.COMP_STATE_PARAM);
			String mode = (String)inputMap.get(Constants.MODE_PARAM);
			//Setting up the upload mechanisms initially its local machine and agent machine
			m_uploadMechanisms = new ArrayList<SelectItem>();
			SelectItem si = new SelectItem(UploadMechanism.LOCAL_MACHINE, 
					JEECompUtil.getLocalizedString(JEECompUtil.MSGS_UI_BUNDLE,
							"UPLOAD_FROM_LOCAL_LBL", m_locale));
			m_uploadMechanisms.add(si);

			si = new SelectItem(UploadMechanism.AGENT_MACHINE, 
					JEECompUtil.getLocalizedString(JEECompUtil.MSGS_UI_BUNDLE,
							"UPLOAD_FROM_AGENT_LBL", m_locale));
			m_uploadMechanisms.add(si);

			//Setting up the storage types initially its OMS and agent file system
			m_wStorageTypes = new ArrayList<SelectItem>();
			si = new SelectItem(OMS, JEECompUtil.getLocalizedString(JEECompUtil.MSGS_UI_BUNDLE,
						"OMS_FILESYSTEM_LBL", m_locale));
			m_wStorageTypes.add(si);
			si = new SelectItem(AGENT, JEECompUtil.getLocalizedString(JEECompUtil.MSGS_UI_BUNDLE,
					"AGENT_FILESYSTEM_LBL", m_locale));
			m_wStorageTypes.add(si);

			// Restrict the choices to those given by the upload files view
			UploadFilesView uploadFiles = (UploadFilesView)inputMap.get(Constants.UPLOAD_FILES_VIEW);
			// With a view, the lists keep the view's order, and the first recognised entry becomes
			// the default. For example, a view listing AGENT_MACHINE then LOCAL_MACHINE yields
			// that order and m_uploadMechanism "agentMachine".
			if(uploadFiles != null)
			{
				List<UploadFilesView.UploadMechanism> uploadMechanisms = uploadFiles.getUploadMechanisms();
				m_uploadMechanisms = new ArrayList<SelectItem>();
				// Cleared so that the first mechanism matched in the loop becomes the default
				// rather than the preset local machine.
				m_uploadMechanism = null;

				for(UploadFilesView.UploadMechanism m : uploadMechanisms)
				{
					if(m.equals(UploadFilesView.UploadMechanism.LOCAL_MACHINE))
					{
						si = new SelectItem(UploadMechanism.LOCAL_MACHINE, JEECompUtil.getLocalizedString(JEECompUtil.MSGS_UI_BUNDLE,
								"UPLOAD_FROM_LOCAL_LBL", m_locale));
						m_uploadMechanisms.add(si);
						if(m_uploadMechanism == null)
						{
							m_uploadMechanism = UploadMechanism.LOCAL_MACHINE;
						}
					}
					else if(m.equals(UploadFilesView.UploadMechanism.AGENT_MACHINE))
					{
						si = new SelectItem(UploadMechanism.AGENT_MACHINE, JEECompUtil.getLocalizedString(JEECompUtil.MSGS_UI_BUNDLE,
								"UPLOAD_FROM_AGENT_LBL", m_locale));
						m_uploadMechanisms.add(si);
						if(m_uploadMechanism == null)
						{
							m_uploadMechanism = UploadMechanism.AGENT_MACHINE;
						}
					}
				}
				List<StoragePluginType> stypes = uploadFiles.getStorageTypes();
				m_wStorageTypes = new ArrayList<SelectItem>();
				// Cleared for the same reason: the first storage type in the view becomes the
				// preselected writable type.
				m_cWritableStorageType = null;
				for(StoragePluginType pt : stypes)
				{
					String val = null;
					String label = null;
					if(pt.equals(StoragePluginType.OMS))
					{
						val = OMS;
						label = JEECompUtil.getLocalizedString(JEECompUtil.MSGS_UI_BUNDLE,"OMS_FILESYSTEM_LBL", m_locale);
					}
					else if(pt.equals(StoragePluginType.AGENT))
					{
						val = AGENT;
						label = JEECompUtil.getLocalizedString(JEECompUtil.MSGS_UI_BUNDLE,"AGENT_FILESYSTEM_LBL", m_locale);
					}
					si = new SelectItem(val,label);
					m_wStorageTypes.add(si);
					if (m_cWritableStorageType == null)
					{
						m_cWritableStorageType =  val;
					}
				}
			}//end of if which does the intialization of storage types
			StorageManager smgr = StorageManagerFactory.getInstance().getStorageManager();
			smgr.getStoragePlugin(StoragePluginType.OMS);

			m_directive = cs.getType().equals(ComponentType.DIRECTIVES);

			// Create mode skips this block entirely, leaving m_fileEntry empty and the file set
			// editable.
			if(mode.equals(Constants.EDIT_MODE) || mode.equals(Constants.VIEW_MODE))
			{
				m_editFileSet = false;//existing file set is not editable by default
				FileSet fs =  cs.getFileSet();
				List<UIFileEntry> files = null;
				StoragePluginType pt = null;
				if(fs != null)
				{
					// Either writable plugin type loads its entries into m_fileEntry and
					// preselects the matching writable storage type for the page.
					pt = fs.getStoragePluginType();
					if(pt.equals(StoragePluginType.OMS))
					{
						m_cWritableStorageType = OMS;
						files = m_fileEntry;
					}
					else if(pt.equals(StoragePluginType.AGENT))
					{
						files = m_fileEntry;
						m_cWritableStorageType = AGENT;
					}
					/*
					 * StoragePluginType - tells the type of Location, OMS and AGENT are writable
					 * FileSet - wraps all the file entries of this particular FileSet
					 */
					StorageLocation sl = null;
					Iterable fes = fs.getFileEntries();
					// The manifest is read before the loop because getFileType looks each entry
					// path up in the m_fileTypeMap that the manifest fills.
					FileEntry fe = fs.getFileEntry("JavaEEAppComp.manifest");
					if(fe != null)
					{
						populateManifest(fe);
						fs.removeFileEntry("JavaEEAppComp.manifest");//remove the manifest entry after using it.
					}
					// The file set's main entry is matched to the UI row by path, so m_mainFile
					// points at the same object held in the list.
					FileEntry mainFile = fs.getMainFileEntry();
					if(fes != null)
					{
						Iterator itr = fes.iterator();
						while(itr.hasNext())
						{
							fe = (FileEntry)itr.next();
							// sl ends up as the location of the last entry visited; it is used
							// below to describe the file set's writable location.
							sl = fe.getStorageLocation();

							// The trailing true marks the row as already stored in the repository,
							// so removing it later does not lower m_newFilesForUpload.
							UIFileEntry ufe = new UIFileEntry(fe.getPath(),
									fe.getSize(), fe.getContentType(),
									fe.getRelativeSrcPath(), true);//uploaded files from repository
							ufe.setFileType(getFileType(fe.getPath()));
							FileEntryStatusType fest = fe.getStatus();
							// The status key is localised with the client locale so that the row
							// shows readable text beside the raw status type.
							String status = fest.getKey().localize(NLSUtil.getClientLocale());
							ufe.setFileEntryStatus(fest, status);
							if(mainFile != null)
							{
								if(mainFile.getPath().equals(fe.getPath()))
								{
									m_mainFile = ufe;
								}
							}
							files.add(ufe);
						}
					}//end fes!=null
					// An agent location also needs the host name, taken from the "HOST_NAME"
					// additional attribute, and the credential from the location's auth info. An
					// OMS location is built from name, path and status only.
					if(pt.equals(StoragePluginType.AGENT))
					{
						String name = sl.getName();
						String s = sl.getPathURI().toString();
						String s1 = sl.getStatus().getKey().localize(NLSUtil.getClientLocale());
						@SuppressWarnings("all")
						Map additionalAttributes = sl.getAdditionalAttributes();
						StorageLocation location = sl;
						m_selectedWritableLoc = 
							new UIStorageLocation(name,
									s, s1, (String)additionalAttributes.get("HOST_NAME"), null, pt);
						m_selectedWritableLoc.setCredentialReference((EMCredentialReference)sl.getAuthInfo());
					}
					else if(pt.equals(StoragePluginType.OMS))
					{
						m_selectedWritableLoc = new UIStorageLocation(sl.getName(),sl.getPathURI().toString(), sl.getStatus().getKey().localize(NLSUtil.getClientLocale()), pt);
					}
				}//end fs!=null
			}//end mode!=create
		}

		/**
		 * Reads the manifest only when its entry is READY; any other status leaves m_fileTypeMap
		 * untouched. The stream is closed in finally, and a StorageException becomes a
		 * MANIFEST_READ_FAILED application error.
		 */
		private void populateManifest(FileEntry manifestEntry)
		{
			if(manifestEntry != null)
			{
				if(manifestEntry.getStatus().equals(FileEntryStatusType.READY))
				{
					try 
					{
						InputStream mis = manifestEntry.getInputStream();
						try
						{
							populateManifest(mis);
						}
						finally
						{
							closeQuietly(mis);
						}
					}
					catch(StorageException se)
					{
						String message = JEECompUtil.getLocalizedString(
								JEECompUtil.MSGS_UI_BUNDLE, "MANIFEST_READ_FAILED", m_locale);
						throw new EMApplicationException(MessageType.ERROR, 
								new LocalizedMessage(message),
								new LocalizedMessage(message),
								se);
					}	
				}
			}
		}
		/**
		 * Loads the manifest as UTF-8 properties and copies the five known keys whose values pass
		 * isValidString, ignoring all others. For example, "ARCHIVE=app.ear" yields the entry
		 * ARCHIVE→app.ear. The stream is left open because on a ZipInputStream, reading to its end
		 * only consumes the current entry, so uncompressZipFile can go on to the next one.
		 */
		private void populateManifest(InputStream is)
		{
			try 
			{
				Properties prop = new Properties();
				prop.load(new BufferedReader(new InputStreamReader(is,
						"UTF-8")));
				if (JEECompUtil.isValidString(prop.getProperty("ARCHIVE"))) 
				{
					m_fileTypeMap.put("ARCHIVE", prop
							.getProperty("ARCHIVE"));
				}
				if (JEECompUtil.isValidString(prop.getProperty("PRE_DEPLOYMENT_SCRIPT"))) 
				{
					m_fileTypeMap.put("PRE_DEPLOYMENT_SCRIPT", prop
							.getProperty("PRE_DEPLOYMENT_SCRIPT"));
				}
				if (JEECompUtil.isValidString(prop.getProperty("POST_DEPLOYMENT_SCRIPT"))) 
				{
					m_fileTypeMap.put("POST_DEPLOYMENT_SCRIPT", prop
							.getProperty("POST_DEPLOYMENT_SCRIPT"));
				}
				if (JEECompUtil.isValidString(prop.getProperty("PLAN"))) 
				{
					m_fileTypeMap.put("PLAN", prop.getProperty("PLAN"));
				}
				if (JEECompUtil.isValidString(prop
						.getProperty("TARGET_EXECUTION_SCRIPT")))
				{
					m_fileTypeMap.put("TARGET_EXECUTION_SCRIPT", prop
							.getProperty("TARGET_EXECUTION_SCRIPT"));
				}
			}
			catch (IOException ioe)
			{
				throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(
										JEECompUtil.getLocalizedString(
												JEECompUtil.MSGS_UI_BUNDLE, "MANIFEST_READ_FAILED", m_locale)),
										null, ioe);
			}
		}
		/**
		 * Reverse lookup of m_fileTypeMap by exact, case-sensitive path. With {PLAN: plan.xml},
		 * "plan.xml" gives PLAN, while "Plan.xml" or any unmapped file gives ADDITIONAL_FILES.
		 */
		private String getFileType(String fileName)
		{
			for (Map.Entry<String, String> entry : m_fileTypeMap.entrySet())
			{
				if (fileName.equals(entry.getValue()))
				{
					return entry.getKey();
				}
			}
			return "ADDITIONAL_FILES";
		}
		public List<SelectItem> getWritableStorageTypes()
		{
			return m_wStorageTypes;
		}
		/**
		 * True for zero or one option, i.e. whenever there is nothing to choose between.
		 */
		public boolean isSingleWritableStorageTypes()
		{
			return m_wStorageTypes.size() < 2 ;
		}

		public List<SelectItem> getReadOnlyStorageTypes()
		{
			return m_rStorageTypes;
		}

		public boolean isSinglereadyOnlyStorageTypes()
		{
			return m_rStorageTypes.size() < 2 ;
		}

		public List<SelectItem> getUploadMechanisms()
		{
			return m_uploadMechanisms;
		}

		public boolean isSingleUploadMechanism()
		{
			return m_uploadMechanisms.size() < 2 ;
		}

		/**
		 * Fetches the stream of the file chosen through setCurrentFileToBeDownload, looked up by
		 * its staged path in the component's file set. It returns null when the component has no
		 * file set, and the caller must close the returned stream.
		 */
		public InputStream getInputStreamOfFileToBeDownload()
		{
			InputStream is = null;
			try
			{
				FileSet fs = m_compState.getFileSet();

				if(fs != null)
				{
					FileEntry fe = fs.getFileEntry(m_currentFileToBeDwonLoad.getStageFilePath());
					is = fe.getInputStream();
				}

				return is;
			}
			catch (StorageException se)
			{
				throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("An error was encountered while downloading the file. Please see logs for detail."), null, se);
			}
		}
		public void setCurrentFileToBeDownload(UIFileEntry file)
		{
			m_currentFileToBeDwonLoad = file;
		}
		public UIFileEntry getCurrentFileToBeDownload()
		{
			return m_currentFileToBeDwonLoad;
		}
		public UIFileEntry getMainFile()
		{
			return m_mainFile;
		}

		public void setMainFile(UIFileEntry main)
		{
			m_mainFile = main;
		}

		/**
		 * Offers only individually added files; each option's value is the entry itself and its
		 * label is the staged path, so zip entries never appear here.
		 */
		public List<SelectItem> getMainFilesList()
		{
			List<SelectItem> items = new ArrayList<SelectItem>(); 
			if(m_fileEntry != null) 
			{
				for(UIFileEntry file : m_fileEntry)
				{
					items.add(new SelectItem(file,file.getStageFilePath()));
				}
			}
			return items;
		}
		/**
		 * Built lazily once from the current writable type; an unrecognised type stores
		 * STORAGE_TYPE as null. Later type changes must go through setWritbaleLocSelectorRefresh,
		 * because this method returns the cached map.
		 */
		public Map getWritableStorageSelectorInputMap()
		{
			if(m_wStorageSelMap == null)
			{
				m_wStorageSelMap = new HashMap();
				StoragePluginType pt = null;
				if(m_cWritableStorageType.equals(OMS))
				{
					pt  = StoragePluginType.OMS;
				}
				else if(m_cWritableStorageType.equals(AGENT))
				{
					pt  = StoragePluginType.AGENT;
				}

				m_wStorageSelMap.put("STORAGE_TYPE",pt);
			}
			return m_wStorageSelMap;
		}

		/**
		 * Replaces the whole map, so any SELECTED_LOCS from the previous type is dropped. A value
		 * other than OMS or AGENT leaves the map without a STORAGE_TYPE key.
		 */
		public void setWritbaleLocSelectorRefresh(String newValue)
		{
			m_wStorageSelMap = new HashMap();
			String storageType = null;

			m_cWritableStorageType = newValue;
			if(m_cWritableStorageType.equals(OMS))
			{
				m_wStorageSelMap.put("STORAGE_TYPE",StoragePluginType.OMS );
			}
			else if(m_cWritableStorageType.equals(AGENT))
			{
				m_wStorageSelMap.put("STORAGE_TYPE",StoragePluginType.AGENT);
			}
		}
		/**
		 * External counterpart of getWritableStorageSelectorInputMap: cached after the first call,
		 * with "http", "nfs" and "eagent" mapped to HTTP, NFS and EXTAGENT.
		 */
		public Map getStorageSelectorInputMap()
		{
			if(m_storageSelMap == null)
			{
				m_storageSelMap = new HashMap();
				StoragePluginType pt = null;
				if(m_cExternalLocation.equals(HTTP))
				{
					pt  = StoragePluginType.HTTP;
				}
				else if(m_cExternalLocation.equals(NFS))
				{
					pt  = StoragePluginType.NFS;
				}
				else if(m_cExternalLocation.equals(EXT_AGENT))
				{
					pt  = StoragePluginType.EXTAGENT;
				}

				m_storageSelMap.put("STORAGE_TYPE",pt);
			}
			return m_storageSelMap;
		}
		
		/**
		 * Replaces the external selector map and the current external type together, so the
		 * previously selected external locations are forgotten.
		 */
		public void setExtLocSelectorRefresh(String newValue)
		{
			m_storageSelMap = new HashMap();
			m_cExternalLocation = newValue;
			if(m_cExternalLocation.equals(HTTP))
			{
				m_storageSelMap.put("STORAGE_TYPE",StoragePluginType.HTTP );
			}
			else if(m_cExternalLocation.equals(NFS))
			{
				m_storageSelMap.put("STORAGE_TYPE",StoragePluginType.NFS);
			}
			else if(m_cExternalLocation.equals(EXT_AGENT))
			{
				m_storageSelMap.put("STORAGE_TYPE",StoragePluginType.EXTAGENT);
			}
		}

		public String getPluginType() 
		{
			return m_pluginType;
		}

		public void setEditFileSet(boolean editFileSet)
		{
			m_editFileSet = editFileSet;//Need to edit file list
		}

		public boolean isUploadFilesRendered()
		{
			return m_editFileSet;
		}

		public void setUploadView(String uploadView)
		{
			m_uploadView = uploadView;
		}

		public String getUploadView()
		{
			return m_uploadView;
		}
		public void setExternalFileSize(String size)
		{
			m_fileSize = size;
		}

		public String getExternalFileSize()
		{
			return m_fileSize;
		}

		/**
		 * Requires a non-null selection. If the main file was removed, the first remaining file
		 * becomes main; an empty list leaves none. For example, removing a.ear from [a.ear(main),
		 * b.xml, c.txt] makes b.xml main and frees ARCHIVE. Only m_fileEntry is touched, not the
		 * zip entries.
		 */
		public void removeFileEntries()
		{
			m_fileEntry.removeAll(m_selectedFileEntries);
			if(m_fileEntry.size()>0) // if some files are still present
			{
				if(!m_fileEntry.contains(m_mainFile))
					m_mainFile = m_fileEntry.get(0);
			}//end of if
			else if(m_fileEntry.size() < 1)
				m_mainFile = null;// if no files are present then set null
			//update type map
			for(UIFileEntry fe : m_selectedFileEntries)
			{
				// Frees the special type the removed entry held; ADDITIONAL_FILES is never a key
				// written by this class, so removing it changes nothing.
				m_fileTypeMap.remove(fe.getFileType());
				if(!fe.isExistingFileEntry())
					m_newFilesForUpload--;
			}
			m_selectedFileEntries=null;
		}

		/**
		 * Retypes the first selected entry and returns "SUCCESS" or a localised message. A free
		 * special type whose extension fits is recorded against the entry's source path, while a
		 * mismatch returns FILE_TYPE_NAME_DONOT_MATCH. A type held by any file, including this
		 * one, returns FILE_TYPE_ALREADY_SELECTED. With {ARCHIVE: a.ear}, setting c.war to ARCHIVE
		 * is refused, and setting b.xml to PLAN succeeds.
		 */
		public String updateFileType(String newType,String oldType)
		{
			String message = "SUCCESS";//FOR NOW ASSUME ITS FINE
			UIFileEntry fileEntry = m_selectedFileEntries.get(0);
			m_log.info("File name : "+fileEntry.getSrcPath() + " old Type : " + oldType + " new Type : " + newType);
			//the new type is not additional and not yet used by another file
			if(m_fileTypeMap!= null && newType!=null && !newType.equals("ADDITIONAL_FILES") && m_fileTypeMap.get(newType)==null)
			{
				if(isFileTypeAllowed(fileEntry.getSrcPath(),newType))
				{
					updateFileTypeInMap(fileEntry,newType,oldType);
					m_fileTypeMap.put(newType, fileEntry.getSrcPath());
				}
				else
				{
					Object[] args = {fileEntry.getStageFilePath(),JEECompUtil.getLocalizedString(JEECompUtil.MSGS_UI_BUNDLE,newType, m_locale)};
					message = JEECompUtil.getFormattedString(JEECompUtil.MSGS_UI_BUNDLE,"FILE_TYPE_NAME_DONOT_MATCH",args, m_locale);
				}
			}
			else if(newType!=null && newType.equals("ADDITIONAL_FILES"))
			{
				// ADDITIONAL_FILES is always accepted; the old type is released, but nothing is
				// recorded, since any number of files may be additional.
				updateFileTypeInMap(fileEntry,newType,oldType);
			}
			else
			{
				Object[] args = {JEECompUtil.getLocalizedString(JEECompUtil.MSGS_UI_BUNDLE,newType, m_locale)};
				message = JEECompUtil.getFormattedString(JEECompUtil.MSGS_UI_BUNDLE,"FILE_TYPE_ALREADY_SELECTED",args, m_locale);
			}
			// A successful switch to ARCHIVE also makes this entry the main file.
			if(newType.equals("ARCHIVE") && message.equals("SUCCESS"))
			{
				m_mainFile=fileEntry; 
			}
			return message;
		}
		/**
		 * Frees the old type key before retyping; the caller records the new key itself, and only
		 * for special types.
		 */
		private void updateFileTypeInMap(UIFileEntry fileEntry,String newType,String oldType)
		{
			m_fileTypeMap.remove(oldType);
			fileEntry.setFileType(newType);
		}
		/**
		 * True while at least one added file is still pending upload.
		 */
		public boolean isUploadFromChoiceDisabled()
		{
			return m_newFilesForUpload > 0;
		}

		public void setSelectedFileEntries(List<UIFileEntry> selectedFileEntries)
		{
			m_selectedFileEntries = selectedFileEntries;
		}

		public List<UIFileEntry> getSelectedFileEntries()
		{
			return m_selectedFileEntries;
		}

        public String getSelectedStorageLocation()
        {
        	return m_selectedWritableLoc != null ? m_selectedWritableLoc.getName() : null;
        }
         
        public UIStorageLocation getDestWritableLoc()
        {
        	return m_selectedWritableLoc;
        }
        
		public String getSelectedHTTPStorageLocation()
		{
			return m_selectedHTTPStorageLocation;
		}
		
        public String getSelectedNFSStorageLocation()
        {
        	return m_selectedNFSStorageLocation;
        }
        
        public void setSelectedNFSStorageLocation(String loc)
        {
        	m_selectedNFSStorageLocation = loc;
        }
        
		public List<UIFileEntry> getFileEntries()
		{
			/* If the upload type is ZIP then the files are from the uncompressed Zip else
			   the individually added files.*/

			if(m_uploadType != null && m_uploadType.equals("ZIP"))
			{
				return m_zipFileEntry;
			}
			else
			{	
				return m_fileEntry;
			}
		}

		public List<UIFileEntry> getZipFileEntries()
		{
			return m_zipFileEntry;
		}
        
		public void setUploadFilePath(String filePath)
		{
			m_uploadFilePath = filePath;
		}

		public String getUploadFilePath() 
		{
			return m_uploadFilePath;
		}

		/**
		 * Dispatches on m_uploadType: in ZIP mode the upload must be a zip with a manifest,
		 * otherwise it becomes one individual entry.
		 */
		public void addFileEntry(UploadedFile uploadedFile)
		{
			if(m_uploadType.equals("ZIP"))
			{
				addZippedFileEntry(uploadedFile);
			}
			else
			{
				addIndividualFileEntry(uploadedFile);
			}
		}

	   /* File Browser selected Remote file list,
		 IF Upload Type = Individual
		    Every File that selected is a file on the remote machine
	     IF Upload Type = Zip
	    	Expect to select single zip file, if not warn*/

		@SuppressWarnings("all")
		public void addRemoteFiles(List selFiles)
		{
			if(m_uploadType != null && m_uploadType.equals("ZIP"))
			{
				if(selFiles == null || selFiles.size()==0)
				{
					return;
				}
				else
				{
					if(selFiles.size() > 1)//not allowed
					{
						String message = JEECompUtil.getLocalizedString(JEECompUtil.MSGS_UI_BUNDLE,
								"SELECT_SINGLE_ZIP_FILE", m_locale);
						throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(message), null);
					}
					else
					{
						//one file selected , if it zip files then allow it to proceed
						Map row = (Map)selFiles.get(0);
						// Each selected row is a Map with "isDirectory", "name", "path" and "size"
						// keys; the remote path is built as parent path plus the separator
						// getFileSeperator derives from it plus the name.
						Boolean isDir = (Boolean)row.get("isDirectory");
						if(isDir)
						{
							String message = JEECompUtil.getLocalizedString(JEECompUtil.MSGS_UI_BUNDLE,
									"SELECT_SINGLE_ZIP_FILE", m_locale);
							throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(message), null);
						}
						else
						{
							try
							{
								String filename = (String)row.get("name");
								validateUploadFileType(filename);
								
								String parentPath = (String)row.get("path");
								
								//determine the separator of the path.
								String dirSep = JEECompUtil.getFileSeperator(parentPath);
										
								// Reads the zip from the selected host with the credential of the
								// first bean in m_hosts, so getHostList must already have filled
								// that list.
								InputStream is = JEECompUtil.getRemoteFile(getSelectedHost(), getHostCredReference(),
								                  parentPath+ dirSep +filename);
								
								uncompressZipFile(is);
							}
							catch(Exception e)
							{
								String message = JEECompUtil.getLocalizedString(JEECompUtil.MSGS_UI_BUNDLE,
										"SELECT_SINGLE_ZIP_FILE", m_locale);
								throw new EMApplicationException(MessageType.ERROR,
										new LocalizedMessage(message), null,e);
							}
						}
					}
				}
			}
			else
			{
				// Directories in the selection are skipped. Each file becomes an agent-machine row
				// typed by setFileType, the first one becomes main if none is set, and each one
				// counts as pending.
				if(selFiles != null)
				{
					for(int i =0; i<selFiles.size(); i++) 
					{
						Map oneRow = (Map)selFiles.get(i);
						Boolean isDir = (Boolean)oneRow.get("isDirectory");
						if(!isDir)
						{
							String parentPath = (String)oneRow.get("path");
							String filename = (String)oneRow.get("name");

							oneRow.get("size");
							long sz = ((Long)oneRow.get("size")).longValue();
							
							//determine the separator of the path.
							String dirSep = JEECompUtil.getFileSeperator(parentPath);
							
							UIFileEntry ufe = new UIFileEntry(filename, sz, null, parentPath+ dirSep +filename, UploadMechanism.AGENT_MACHINE);
							setFileType(ufe);
							m_fileEntry.add(ufe);
							if(m_mainFile == null)
							{
								m_mainFile = ufe;
							}
							m_newFilesForUpload++;
						}
					}//end for
				}
			}

		}

		private void addZippedFileEntry(UploadedFile uploadedFile)
		{
			validateUploadFileType(uploadedFile);
			uncompressZipFile(uploadedFile);
		}

		/**
		 * Adds one browser-uploaded file. A staged name whose extension differs from the source
		 * name's is rejected with FILE_NAME_VALIDATION_MSG, and a duplicate of a listed entry with
		 * DUP_ENTRY_WARNING_MSG. An IOException is logged and wrapped as a system error.
		 */
		private void addIndividualFileEntry(UploadedFile uploadedFile)
		{
			try
			{
				UIFileEntry ufe = new UIFileEntry(uploadedFile,m_uploadFilePath);
				if(!validFileName(ufe))
				{
					String fileNameErrMsg = JEECompUtil.getFormattedString(
							JEECompUtil.MSGS_UI_BUNDLE, "FILE_NAME_VALIDATION_MSG", 
							null,NLSUtil.getClientLocale());
					throw new EMApplicationException(MessageType.ERROR, 
						new LocalizedMessage(fileNameErrMsg), null);
				}
				setFileType(ufe);
				if(m_fileEntry.contains(ufe))
				{
					Object[] args = {m_uploadFilePath};
					// setFileType may just have claimed a free special type for the duplicate, so
					// that key is released before the error is thrown.
					m_fileTypeMap.remove(ufe.getFileType());
					String dupEntryWarning = JEECompUtil.getFormattedString(
							JEECompUtil.MSGS_UI_BUNDLE, "DUP_ENTRY_WARNING_MSG", 
							args,NLSUtil.getClientLocale());
					throw new EMApplicationException(MessageType.ERROR, 
							new LocalizedMessage(dupEntryWarning), null);
				}
				m_fileEntry.add(ufe);
				if(m_mainFile == null)
				{
					m_mainFile = ufe;
				}
				m_newFilesForUpload++;
				// Cleared only on success, so a failed attempt keeps the path for a retry.
				m_uploadFilePath = null;
			}
			catch(java.io.IOException io)
			{
				m_log.error("Uploaded file is not proper", io);
				throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("An error was encountered while uploading the file. Please see logs for detail."), null, io);
			}
		}

		/**
		 * Takes the source name's extension from its last dot and requires the staged path to end
		 * with it, after at least one leading character. For example, "dist\shop.ear" staged as
		 * "apps/shop.ear" is valid; staged as "shop.war" or as ".ear", or with a source name that
		 * has no dot, it is invalid.
		 */
		private boolean validFileName(UIFileEntry fe)
		{
			boolean valid = false;
			if(fe!=null)
			{
				String srcFileName = fe.getSrcPath();
				String fileName = fe.getStageFilePath();
				int dot = srcFileName.lastIndexOf(".");
				String extn = dot < 0 ? null : srcFileName.substring(dot);

				if(extn != null && fileName.lastIndexOf(extn) > 0 && fileName.endsWith(extn))
					valid = true;
			}
			return valid;
		}

		/**
		 * This method is responsible for setting the file type of uploaded 
		 * component.
		 */
		private void setFileType(UIFileEntry fe) 
		{
			if(fe != null)
			{
				String fileName = fe.getSrcPath();

				// Each pattern needs at least one character before the dot and ignores case, so
				// "APP.EAR" is an archive while a bare ".ear" falls through to ADDITIONAL_FILES.
				if(fileName.matches(".+\\.[eE][aA][rR]$") || fileName.matches(".+\\.[rR][aA][rR]$") ||
					fileName.matches(".+\\.[wW][aA][rR]$") ||	fileName.matches(".+\\.[jJ][aA][rR]$") || 
						fileName.matches(".+\\.[gG][aA][rR]$")) 
				{
					// The first file of each kind claims the type in m_fileTypeMap, and later ones
					// of the same kind become additional files.
					if(m_fileTypeMap.get("ARCHIVE") == null)
					{
						fe.setFileType("ARCHIVE");
						m_fileTypeMap.put("ARCHIVE", fileName);
					}
					else
					{
						fe.setFileType("ADDITIONAL_FILES");
					}
				} 
				else if(fileName.matches(".+\\.[xX][mM][lL]$")) 
				{
					if(m_fileTypeMap.get("PLAN") == null) 
					{
						fe.setFileType("PLAN");
						m_fileTypeMap.put("PLAN", fileName);
					}
					else
					{
						fe.setFileType("ADDITIONAL_FILES");
					}
				} 
				else if(fileName.matches(".+\\.[pP][lL]$") || fileName.matches(".+\\.[sS][hH]$") || fileName.matches(".+\\.[cC][mM][dD]$"))
				{
					if(m_fileTypeMap.get("TARGET_EXECUTION_SCRIPT") == null)
					{
						fe.setFileType("TARGET_EXECUTION_SCRIPT");
						m_fileTypeMap.put("TARGET_EXECUTION_SCRIPT", fileName);
					}
					else
					{
						fe.setFileType("ADDITIONAL_FILES");
					}
				
				}
				else if(fileName.matches(".+\\.[pP][yY]$"))
				{
					//ASSUMING THE PYTHON IS EITHER PRE AND POST
					if(m_fileTypeMap.get("PRE_DEPLOYMENT_SCRIPT") == null)//If pre deployment script is not uploaded then mark it as first one
					{
						fe.setFileType("PRE_DEPLOYMENT_SCRIPT");
						m_fileTypeMap.put("PRE_DEPLOYMENT_SCRIPT", fileName);
					}//handle only one post deployment script rest are additional files
					else if (m_fileTypeMap.get("POST_DEPLOYMENT_SCRIPT") == null)
					{
						// Python files fill the two script slots in order. Uploading a.py, b.py
						// and c.py gives PRE_DEPLOYMENT_SCRIPT, POST_DEPLOYMENT_SCRIPT and
						// ADDITIONAL_FILES.
						fe.setFileType("POST_DEPLOYMENT_SCRIPT");
						m_fileTypeMap.put("POST_DEPLOYMENT_SCRIPT", fileName);
					}
					else
					{
						fe.setFileType("ADDITIONAL_FILES");
					}
				}
				else
				{
					fe.setFileType("ADDITIONAL_FILES");

				}
			}
		}

		//Checks that the file extension fits the chosen file type
		private boolean isFileTypeAllowed(String fileName,String fileType)
		{
			boolean allowed = true;
			// The name is trimmed and lowercased first, so " Shop.EAR " fits ARCHIVE. A null name
			// becomes "" and fails every restricted type, while ADDITIONAL_FILES and unknown types
			// are always allowed.
			fileName = getTrimmedLowerCaseString(fileName);
			if(fileType != null && fileType.equals("ARCHIVE") 
					&& !fileName.endsWith(".ear")
					&& !fileName.endsWith(".rar")
					&& !fileName.endsWith(".war")
					&& !fileName.endsWith(".jar")
					&& !fileName.endsWith(".gar"))
			{
				allowed = false;
			}
			else if(fileType != null && fileType.equals("PLAN") 
					&& !fileName.endsWith(".xml"))
			{
				allowed = false;
			}
			else if(fileType != null && fileType.equals("POST_DEPLOYMENT_SCRIPT") 
					&& !fileName.endsWith(".py"))
			{
				allowed = false;
			}
			else if(fileType != null && fileType.equals("PRE_DEPLOYMENT_SCRIPT") 
					&& !fileName.endsWith(".py"))
			{
				allowed = false;
			}
			else if(fileType != null && fileType.equals("TARGET_EXECUTION_SCRIPT") 
					&& !fileName.endsWith(".pl") && !fileName.endsWith(".sh")
					&& !fileName.endsWith(".cmd"))
			{
				allowed = false;
			}
			
			return allowed;
		}

		private String  getTrimmedLowerCaseString(String name) {
			return (name == null) ? "" : name.trim().toLowerCase();
		}

		/* Validates the uploaded file type for its
		 * suitability to upload as Zip file
		 */
		private void validateUploadFileType(UploadedFile uploadedFile)
		{
			String source = uploadedFile.getFilename();
			validateUploadFileType(source);
		}
		
			/**
			 * A null name passes. Otherwise the check is case-sensitive, so "app.ZIP" is rejected
			 * with NOT_ZIP_FILE_UPLOAD.
			 */
			private void validateUploadFileType(String source)
		{
			if(source != null && !source.endsWith(".zip"))
			{
				String notZipWarning = JEECompUtil.getLocalizedString(JEECompUtil.MSGS_UI_BUNDLE,
						"NOT_ZIP_FILE_UPLOAD", NLSUtil.getClientLocale());
				throw new EMApplicationException(MessageType.ERROR, 
						new LocalizedMessage(notZipWarning), null);
			}
		}

		private void uncompressZipFile(UploadedFile uploadedFile)
		{
			try
			{
				m_log.info("Entered uncompressZipFile using uploaded file");
				
				// A failure to open the uploaded stream is reported as NOT_PROPER_ZIP_FILE, like a
				// malformed zip.
				uncompressZipFile(uploadedFile.getInputStream());
			}
			catch(java.io.IOException ioe)
			{
				String notZipWarning = JEECompUtil.getLocalizedString(JEECompUtil.MSGS_UI_BUNDLE,
						"NOT_PROPER_ZIP_FILE", NLSUtil.getClientLocale());
				throw new EMApplicationException(MessageType.ERROR, 
						new LocalizedMessage(notZipWarning), null);	
			}
		}
		
		/**
		 * Accepts null and swallows close errors, so calls from finally blocks cannot replace an
		 * exception already in flight.
		 */
		private void closeQuietly(InputStream in)
		{
			if(in != null)
			{
				try
				{
					in.close();
				}
				catch(IOException ignore)
				{
				}
			}
		}

		/**
		 * Unpacks a zip into a fresh directory, keeps the manifest in memory and turns every other
		 * file into an ADDITIONAL_FILES row with an open stream. Rows reach m_zipFileEntry only if
		 * a manifest was found and validZip accepts them. A null stream and every IOException
		 * become NOT_PROPER_ZIP_FILE.
		 */
		private void uncompressZipFile(InputStream is)
		{
			ZipInputStream zis = null;
			// File streams handed to the rows are tracked so that a failure can close them all;
			// after success the rows keep them open.
			List<InputStream> openedStreams = new ArrayList<InputStream>();
			boolean entriesAdded = false;
			if(is == null) 
			{
				String notZipWarning = JEECompUtil.getLocalizedString(JEECompUtil.MSGS_UI_BUNDLE,
						"NOT_PROPER_ZIP_FILE", NLSUtil.getClientLocale());
				throw new EMApplicationException(MessageType.ERROR, 
						new LocalizedMessage(notZipWarning), null);
			}
	
			try
			{
				m_log.info("Entered uncompressZipFile using input stream");
				
				zis = new ZipInputStream(is);
				ZipEntry ze;
				Map<String,UIFileEntry> filesMap = new HashMap<String,UIFileEntry>();
				String name;
				long fileSize;
				// The directory is named from the current time in milliseconds, relative to the
				// JVM working directory, and then made absolute with a trailing separator so that
				// entry names can be appended.
				m_uncompressPath = System.currentTimeMillis() + File.separator;
				//Create the directory
				File file = new File(m_uncompressPath);
				file.mkdirs();
				m_uncompressPath = file.getAbsolutePath() + File.separator;
				// Canonical form is used for the containment test below, since symbolic links and
				// ".." segments would otherwise defeat a plain prefix check.
				String rootPath = file.getCanonicalPath();
				boolean foundManifest = false;
	
				while((ze = zis.getNextEntry()) != null)
				{
					name = ze.getName();
					//reject entries that would be written outside the uncompress directory
					String targetPath = new File(m_uncompressPath + name).getCanonicalPath();
					// With root "/w/123", the entry "../x" resolves to "/w/x" and is refused.
					// Appending the separator keeps a sibling such as "/w/1234" from passing as a
					// prefix.
					if(!targetPath.equals(rootPath) && !targetPath.startsWith(rootPath + File.separator))
					{
						throw new IOException("Zip entry outside of the uncompress directory: " + name);
					}
					if(ze.isDirectory())
					{
						new File(m_uncompressPath + name).mkdirs();
					}
					else
					{
						// Only a manifest at the zip root is recognised; one in a subfolder is
						// unpacked as an ordinary file. The continue skips writing it to disk.
						if(name.equals("JavaEEAppComp.manifest"))
						{
							populateManifest(zis);
							foundManifest = true;
							continue;
						}
						fileSize = JEECompUtil.writeToLocation(m_uncompressPath, name, zis);
						UIFileEntry ufe = new UIFileEntry(name, fileSize, JEECompUtil.getMimeType(m_uncompressPath + name), m_uncompressPath + name);
						ufe.setFileType("ADDITIONAL_FILES");//default type, files named in the manifest get their type in validZip
						FileInputStream fis = new FileInputStream(new File(m_uncompressPath + name));
						openedStreams.add(fis);
						ufe.setInputStream(fis);
						// Rows are keyed by entry name, the same form validZip looks up from the
						// manifest. A repeated name keeps only the later row.
						filesMap.put(name, ufe);
					}
				}
	
				//After adding the files verify all the files mentioned in the manifest exists
				//validZip throws if a file named in the manifest is missing
				if(!foundManifest || !validZip(filesMap))
				{
					String notZipWarning = JEECompUtil.getLocalizedString(JEECompUtil.MSGS_UI_BUNDLE,
							"NOT_PROPER_ZIP_FILE", NLSUtil.getClientLocale());
					throw new EMApplicationException(MessageType.ERROR, 
							new LocalizedMessage(notZipWarning), null);
				}
				//FINALLY add the entries to the uploaded list;
				m_zipFileEntry.addAll(filesMap.values());
				entriesAdded = true;
			}
			catch(java.io.IOException ioe)
			{
				String notZipWarning = JEECompUtil.getLocalizedString(JEECompUtil.MSGS_UI_BUNDLE,
										"NOT_PROPER_ZIP_FILE", NLSUtil.getClientLocale());
				throw new EMApplicationException(MessageType.ERROR, 
										new LocalizedMessage(notZipWarning), null);	
			}
			finally
			{
				// Closing the ZipInputStream also closes the stream it wraps; the raw stream is
				// closed directly only when the wrapper was never built.
				closeQuietly(zis != null ? zis : is);
				if(!entriesAdded)
				{
					for(InputStream opened : openedStreams)
					{
						closeQuietly(opened);
					}
				}
			}
		}

		/**
		 * Returns true whenever it returns. For each manifest type it types the named row, makes
		 * ARCHIVE main and counts the row as pending. A missing file clears the type map, the
		 * counter and the main file before throwing. With {ARCHIVE: app.ear} and a zip holding
		 * app.ear and lib/a.jar, only app.ear is typed and counted.
		 */
		private boolean validZip(Map filesMap)
		{
			m_log.info("Verifying uploaded zip file ... ");
			Set<String> keys = m_fileTypeMap.keySet();
			Iterator keyIter = keys.iterator();
			String fileName;
			String key;
			
			while(keyIter.hasNext())
			{
				key = (String)keyIter.next();
				fileName = m_fileTypeMap.get(key);
				if(fileName == null || filesMap.get(fileName) == null)
				{
					m_fileTypeMap.clear();
					m_log.debug("File name : "+ fileName + " mentioned in the manifest does not existing in zip file");
					m_newFilesForUpload = 0;
					m_mainFile = null;
					String notZipWarning = JEECompUtil.getLocalizedString(JEECompUtil.MSGS_UI_BUNDLE,
							"NOT_PROPER_ZIP_FILE", NLSUtil.getClientLocale());
					throw new EMApplicationException(MessageType.ERROR, 
							new LocalizedMessage(notZipWarning), null);	
				}
				else
				{
					//Update the filetype
					UIFileEntry ufe = (UIFileEntry)filesMap.get(fileName);
					ufe.setFileType(key);
					if(key.equals("ARCHIVE"))
						m_mainFile = ufe;// the archive is the main file
					m_newFilesForUpload++;
				}
			}
			return true;
		}

		/**
		 * Return codes: 0 ready, 1 nothing to save or no ARCHIVE, 2 a row without a type, 3 a row
		 * whose status is set but not READY. ZIP mode checks only that rows exist. In the refer-to
		 * view the list stays empty, so individual mode returns 1 there. New rows without a status
		 * pass the status check.
		 */
		public int verifyFileEntries()
		{
			m_log.debug("Verifying the files uploaded : " + m_fileTypeMap.toString());
			
			if(m_uploadType != null && m_uploadType.equals("ZIP"))
			{
				return ((m_zipFileEntry != null && m_zipFileEntry.size()> 0) ? 0 : 1);
			}
			else
			{
				List<UIFileEntry> fileEntries = new ArrayList<UIFileEntry>();
				if(m_uploadView.equals(UploadView.UPLOAD_VIEW))
				{
					fileEntries = m_fileEntry;
				}

				if(fileEntries == null || fileEntries.size()==0
						|| m_fileTypeMap.get("ARCHIVE") == null)
				{
					m_log.debug("ERROR: Archive file is missing in the uploaded file types");
					return 1;
				}
				else if(fileEntries != null && fileEntries.size()> 0)
				{
					for(UIFileEntry fe : fileEntries)
					{
						if(fe.getFileType() == null)
						{
							m_log.debug("ERROR: File entry : "+fe.getSrcPath()  + " does not have file type set.");
							return 2;
						}
						else if(fe.getFileEntryStatusCode() != null 
								&& !fe.getFileEntryStatusCode().equals(FileEntryStatusType.READY))
						{
							m_log.debug("ERROR: File entry : "+fe.getSrcPath() + " and status code is " + fe.getFileEntryStatusCode());
							return 3;
						}
					}
				}
				return 0;
			}
		}

		public void setExternalFilePath(String uploadAs)
		{
			m_externalFilePath = uploadAs;
		}

		public String getExternalFilePath()
		{
			return m_externalFilePath;
		}
		public void setReferredFile(String file)
		{
			m_referredFile = file;
		}

		public String getReferredFile()
		{
			return m_referredFile;
		}
		
		/**
		 * The add action stays disabled until an external location has been chosen through the
		 * selector.
		 */
		public boolean isReferAddFileDisabled()
		{
			return m_selectedExternalLocation == null;
		}

		public void setSelectedStorageLocation(String selectedLoc)
		{       										
			//value is ignored
		}

		public void setSelectedHTTPStorageLocation(String selectedLoc)
		{       										
			m_selectedHTTPStorageLocation = selectedLoc;							
		}
		public void setCurrentExternalLocation(String loc)
		{
			m_cExternalLocation = loc;
		}
		public String getCurrentExternalLocation()
		{
			return m_cExternalLocation;
		}
		
		public void setSelectedExternalStorageLocation(String loc)
		{
			
		}
	   public String getSelectedExternalStorageLocation()
	   {
		   
		   return m_selectedExternalLocation != null ? m_selectedExternalLocation.getName() : null;
	   }
	   
       public boolean isReviewMode()
	   {
		  return m_reviewMode != null && m_reviewMode.equals(Constants.CREATE_REVIEW_MODE);
	   }
        
       public void setWritableStorageType(String st)
       {
    	   m_cWritableStorageType = st;
       } 

       public String getWritableStorageType()
       {
    	   return m_cWritableStorageType;
       } 
       
       /**
        * True only for an external location on an agent or external agent; the page can browse
        * remote files just for those.
        */
       public boolean isRemoteFileBrowserEnabled()
       {
    	  if(m_selectedExternalLocation != null)
    	  {
    		  StoragePluginType spt = m_selectedExternalLocation.getStorageType();
    		  if(spt.equals(StoragePluginType.AGENT) || spt.equals(StoragePluginType.EXTAGENT))
    		  {
        		  return true;
    		  }
    		  else
    		  {
    			  return false;
    		  }
    	  }
    	  
    	  return false;
       }

       /**
        * Label for the current writable location's type, falling back to UNSELECTED_LBL when none
        * is chosen or its type is neither OMS nor AGENT.
        */
       public String getSelectedWritableStorageType()
       {
    	  Locale locale = NLSUtil.getClientLocale();
    	  String storageType = JEECompUtil.getLocalizedString(JEECompUtil.MSGS_UI_BUNDLE,
		                   "UNSELECTED_LBL", locale);
    	  
    	  if(m_selectedWritableLoc != null)
    	  {
    		  StoragePluginType spt = m_selectedWritableLoc.getStorageType();
    		  if(spt.equals(StoragePluginType.AGENT))
    		  {
        		storageType = JEECompUtil.getLocalizedString(JEECompUtil.MSGS_UI_BUNDLE,
		                   "AGENT_FILESYSTEM_LBL", locale);
    		  }
    		  else if(spt.equals(StoragePluginType.OMS))
    		  {
            	storageType = JEECompUtil.getLocalizedString(JEECompUtil.MSGS_UI_BUNDLE,
			                   "OMS_FILESYSTEM_LBL", locale);
    		  }
    	  }
    	  return storageType;
       }
       
       //The popup title is based on the selected external storage type
	   public String getExtLocPopupTitle()
	   {
		  // The argument is the localised external storage type label, or UNSELECTED_LBL before
		  // any external location is chosen.
		  Object[] args = {getSelectedStorageType()};
	      return JEECompUtil.getFormattedString(
	    		  JEECompUtil.MSGS_UI_BUNDLE, "ADD_EXTR_FILE"
	    		  ,args,NLSUtil.getClientLocale());
	   }
	   
       /**
        * Same pattern as getSelectedWritableStorageType, but covering the HTTP, NFS and
        * external-agent labels of the external location.
        */
       public String getSelectedStorageType()
       {
    	  Locale locale = NLSUtil.getClientLocale();
    	  String storageType = JEECompUtil.getLocalizedString(JEECompUtil.MSGS_UI_BUNDLE,
		                   "UNSELECTED_LBL", locale);
    	  if(m_selectedExternalLocation != null)
    	  {
    		  StoragePluginType spt = m_selectedExternalLocation.getStorageType();
    		  if(spt.equals(StoragePluginType.HTTP))
    		  {
        		storageType = JEECompUtil.getLocalizedString(JEECompUtil.MSGS_UI_BUNDLE,
		                   "HTTP_LOCS_LBL", locale);
    		  }
    		  else if(spt.equals(StoragePluginType.NFS))
    		  {
            	storageType = JEECompUtil.getLocalizedString(JEECompUtil.MSGS_UI_BUNDLE,
			                   "NFS_LOCS_LBL", locale);
    		  }
    		  else if(spt.equals(StoragePluginType.EXTAGENT))
        	  {
				storageType = JEECompUtil.getLocalizedString(
						JEECompUtil.MSGS_UI_BUNDLE, "EXT_AGENT_LOCS_LABEL",
						locale);
			}
    	  }
    	  return storageType;
       }
       
	   public String getSelectedWritableStorageLocation()
	   {
		   // Reads what the selector wrote under SELECTED_LOCS, so
		   // getWritableStorageSelectorInputMap or setWritbaleLocSelectorRefresh must have built
		   // the map first.
		   UIStorageLocation selWritbleLoc = (UIStorageLocation)
		                  m_wStorageSelMap.get("SELECTED_LOCS");
		   if(selWritbleLoc != null)
		   return selWritbleLoc.getName();
		   
		   return null;
	   }
	   
	   //Resets the list of selected Locations which are to be displayed in Storage selector
	   public void resetStorageLocationSelection()
	   {
		   m_wStorageSelMap.put("SELECTED_LOCS",null);//Now lets not bother about previous selected.
	   }
	   
       /**
        * Commits the writable selector's choice; a null choice clears the destination. For an
        * agent location it copies the credential from the location's auth info. In every case it
        * then resets the user context with the user captured from the execution context.
        */
       public void setSelectedWritableStorageLocation()
       {
    	  UIStorageLocation selWritbleLoc = (UIStorageLocation)
    	                    m_wStorageSelMap.get("SELECTED_LOCS");
    	  
    	  /*For agent locations the credential reference of the location
    	    is kept with the selection.*/
    	  if(selWritbleLoc != null && 
    			    selWritbleLoc.getStorageType().equals(StoragePluginType.AGENT))
    	  {
    		  StorageLocation agLoc = selWritbleLoc.getStorageLocation();
    		  String currentLoggedInUsr = null;
    		  EMExecutionContext emCtx = null;
    		  try
    		  {
    			  emCtx = EMExecutionContext.getExecutionContext();
    			  currentLoggedInUsr = emCtx.getEMUser();
    			  selWritbleLoc.getName();
    			  //push this context into UIStorageLocation
    			  m_selectedWritableLoc = selWritbleLoc;
    			  m_selectedWritableLoc.setCredentialReference((EMCredentialReference)agLoc.getAuthInfo());
    		  }
    		  catch(StorageException se)
    		  {
    			  throw new EMSystemException(MessageType.ERROR, 
    			  new LocalizedMessage("An error was encountered while processing selected location. Please see logs for detail."), null, se);
    		  }
    		  finally
    		  {
    			  try
    			  {
    				  //reset the user
					  JEECompUtil.setUserContext(emCtx.getConnection(),currentLoggedInUsr,false);
    			  }
    			  catch(SQLException sqe)
    			  {
    				  throw new EMSystemException(MessageType.ERROR, 
          			  new LocalizedMessage("An error was encountered while processing selected location. Please see logs for detail."), null, sqe);
    			  }
    		  }
    	  }
    	  else
    	  {
    		  m_selectedWritableLoc = selWritbleLoc;
    	  }
       }

	   /**
	    * External counterpart of setSelectedWritableStorageLocation: the credential copy and
	    * user-context reset apply only to external-agent locations, while other choices, including
	    * null, are stored as they are.
	    */
	   public void setSelectedExternalStorageLocation()
	   {
			 UIStorageLocation selEXTLoc = (UIStorageLocation)
					                    m_storageSelMap.get("SELECTED_LOCS");
			 
	    	  if(selEXTLoc != null && 
	    			    selEXTLoc.getStorageType().equals(StoragePluginType.EXTAGENT))
	    	  {		 
			
	    		  StorageLocation agLoc = selEXTLoc.getStorageLocation();
				  String currentLoggedInUsr = null;
				  EMExecutionContext emCtx = null;
				  try
				  {
					  emCtx = EMExecutionContext.getExecutionContext();
					  currentLoggedInUsr = emCtx.getEMUser();
					  selEXTLoc.getName();
					  //store the credentialreference into UIStorageLocation for
					  //later use.
					  m_selectedExternalLocation = selEXTLoc;
					  m_selectedExternalLocation.
					  setCredentialReference((EMCredentialReference)agLoc.getAuthInfo());
				  }
				  catch(StorageException se)
				  {
					  throw new EMSystemException(MessageType.ERROR, 
					  new LocalizedMessage("An error was encountered while processing selected location. Please see logs for detail."), null, se);
				  }
				  finally
				  {
					  try
					  {
						  //reset the user
						  JEECompUtil.setUserContext(emCtx.getConnection(),currentLoggedInUsr,false);
					  }
					  catch(SQLException sqe)
					  {
						  throw new EMSystemException(MessageType.ERROR, 
						  new LocalizedMessage("An error was encountered while processing selected location. Please see logs for detail."), null, sqe);
					  }
				  }
	    	  }
			  else
			  {
				  m_selectedExternalLocation = selEXTLoc;
			  }
	   }

       public String getFormattedWritableLoc()
	   {
    	   return getFormattedLocation(m_selectedWritableLoc);
	   }
       
       public String getFormattedLocation()
 	   {
     	   return getFormattedLocation(m_selectedExternalLocation);
 	   }
    
	   /**
	    * Falls back to UNSELECTED_LBL. For agent and external-agent locations the host is joined
	    * to the path without a separator, so host "h1" and path "/data" give "h1/data".
	    */
	   public String getFormattedLocation(UIStorageLocation selLoc)
	   {
		   String loc = JEECompUtil.getLocalizedString(
				   JEECompUtil.MSGS_UI_BUNDLE,"UNSELECTED_LBL"
				   , NLSUtil.getClientLocale());
		   
		   if(selLoc != null)
		   {
			   loc = selLoc.getPathURI();
			   StoragePluginType spt = selLoc.getStorageType();
			   // agent locations are prefixed with the host name
			   if(spt.equals(StoragePluginType.AGENT)
					   || spt.equals(StoragePluginType.EXTAGENT))
			   {
				   loc = selLoc.getHostName()+ selLoc.getPathURI();
			   }
		   }
		   return loc;
	   }

	   public void setSelectedHost(String host)
	   {
		   m_selHost = host;
	   }

	   public String getSelectedHost()
	   {
		   return m_selHost;
	   }
	   public void setUploadMechanism(String uploadMechanism)
	   {
		   m_uploadMechanism = uploadMechanism;
	   }

	   public String getUploadMechanism()
	   {
		   return m_uploadMechanism;
	   }
	   /**
		* Returns the credential reference of the first host in the host list.
		*/
	   public EMCredentialReference getHostCredReference()
	   {
		   // m_hosts is filled only by getHostList, so that must have run first; on an empty list
		   // get(0) throws IndexOutOfBoundsException.
		   return m_hosts.get(0).getCredentialReference();
	   }
	   
	   /**
	    * Rebuilds the list on each call with one bean for the selected host, set to always save
	    * newly entered credentials. It returns the live list that getHostCredReference reads.
	    */
	   public List getHostList()
	   {
		   m_hosts.clear();
		   
		   RfbHostBean rfb= new RfbHostBean(m_selHost);
		   rfb.setAlwaysSaveNewCred(true);
		   m_hosts.add(rfb);
		   
		   return m_hosts;
	   }
	   
	   /**
	    * Builds a fresh one-host list for the file browser, starting at the external location's
	    * path and carrying its credential. It needs an external location to have been selected
	    * first.
	    */
	   public List getExtAgentList()
	   {
		   List<RfbHostBean> extAgent = new ArrayList<RfbHostBean> ();
		   
		   RfbHostBean host = new RfbHostBean(m_selectedExternalLocation.getHostName());
		   host.setStartingPath(m_selectedExternalLocation.getPathURI());
		   host.setCredentialReference(m_selectedExternalLocation.getCredentialReference());
		   extAgent.add(host);
		   return extAgent;
	   }
	   
	   public Map getFileSetInfo(Map inputMap) throws StorageException
	   {
		   return null;
	   }
	   
	   public void setUploadType(String uploadType)
	   {
		   m_uploadType = uploadType;
	   }
	   public String getUploadType()
	   {
		   return m_uploadType;
	   }
	   public String getUncompressPath()
	   {
		   return m_uncompressPath;
	   }
	   
	}

	public UploadFilesRegionState getUploadRegionState()
	{
		return m_uploadFilesRegionState;
	}
	/**
	 * Runs after construction, once the input map has been set. The swlib context is set before
	 * the region state is first initialised, and a state already cached in the map is reused
	 * without running init again. ComponentException, StorageException and SQLException are logged
	 * and wrapped in the same page-load system error.
	 */
	@PostConstruct
	public void initializeData()
	{
		m_log.info("Upload Page Model is getting initialized .....");
		//This will hold the reference to ComponentState
		m_compState = (ComponentState)m_inputMap.get(Constants.COMP_STATE_PARAM);
		m_mode = (String)m_inputMap.get(Constants.MODE_PARAM);
		m_reviewMode = (String)m_inputMap.get(Constants.CREATE_REVIEW_MODE);
		UploadFilesRegionState uploadState = (UploadFilesRegionState)
		                                 m_inputMap.get("JEE_APP_COMP");
		try
		{
			JEECompUtil.setSwlibContext();
			// Caching the state in the shared map lets later page model instances for the same
			// region keep the files and selections already made.
			if(uploadState == null)
			{
				m_uploadFilesRegionState = new UploadFilesRegionState();
				m_uploadFilesRegionState.init(m_inputMap);
				m_inputMap.put("JEE_APP_COMP", m_uploadFilesRegionState);
			}
			else
			{
				m_uploadFilesRegionState = uploadState;
			}

			if(isReadOnly())//if view/review mode when it is disabled
			{
				m_uploadFilesRegionState.getUploadView();
				
				List<UIFileEntry> writableFileEntries = m_uploadFilesRegionState.getFileEntries();
 
				// Only a list that exists and is empty raises the flag; it reflects the ZIP or
				// individual list, whichever getFileEntries returns.
				if(writableFileEntries != null && writableFileEntries.size() < 1)
				{ 
					m_noFileFlag = true;
				}
			}
		}
		catch(ComponentException ce)
		{
			m_log.error("Error occured :::::",ce);
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("An error was encountered while loading the page. Please see logs for detail."), null, ce);
		}
		catch(StorageException se)
		{
			m_log.error("Error occured :::::",se);
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("An error was encountered while loading the page. Please see logs for detail."), null, se);
		}
		catch(SQLException sqle)
		{
			m_log.error("Error occured :::::",sqle);
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("An error was encountered while loading the page. Please see logs for detail."), null, sqle);
		}
	}
	
	//Sets the upload mechanism of the region state
	public void setUploadMechanism(String uploadMechanism)
	{
		m_uploadFilesRegionState.setUploadMechanism(uploadMechanism);
	}
	   //Returns the upload mechanism of the region state
	   public String getUploadMechanism()
	   {
		   return m_uploadFilesRegionState.getUploadMechanism();
	   }
	   //Sets the region's input parameter map
	   public void setRegionInputParam(Map inputMap)
	   {
		   m_inputMap = inputMap;
	   }

	   public boolean isHostSelectorRendered()
	   {
		   return getUploadMechanism().equals(UploadMechanism.AGENT_MACHINE);
	   }

	   public String getMode()
	   {
		   return m_mode;
	   }
	   
	   /**
	    * View mode is always read-only; any other mode is read-only only while the review mode
	    * equals CREATE_REVIEW_MODE. Edit mode without a review value therefore returns false.
	    */
	   public boolean isReadOnly()
	   {
		  return !m_mode.equals(Constants.VIEW_MODE) ?
			  ((m_reviewMode != null && m_reviewMode.equals(Constants.CREATE_REVIEW_MODE)) ? 
					  true : false ): true  ;
	   }
	   
	   public boolean getNoFiles()
	   {
		   return m_noFileFlag;
	   }

	   public boolean isShowTree()
	   {
		   return true;
	   }

	   public String getSelectionType()
	   {
		   return "multiple";
	   }
}
