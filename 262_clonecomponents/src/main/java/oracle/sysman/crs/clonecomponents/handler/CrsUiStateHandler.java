/*
 * Handles clone-component UI events from the software library for a clusterware home whose source
 * is either a reference home on a host or an archive in external storage. handle reads the
 * component state, mode, operation context, page context and source type from the map into
 * instance fields, so it must run before any other method that reads them. In edit mode a save
 * only copies bean values into the component's properties. Every other event goes through the
 * finish path, which validates input, creates a file set and, for a reference home, builds a job
 * that handle returns through the map. Application exceptions pass through unchanged; other
 * failures are logged and rethrown as system exceptions.
 */
package oracle.sysman.crs.clonecomponents.handler;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.crs.clonecomponents.jobs.CloneCrsOhCompJob;
import oracle.sysman.crs.clonecomponents.pojo.CloneExternalStorageCrsOhCompBean;
import oracle.sysman.crs.clonecomponents.pojo.CloneReferenceCrsOhCompBean;
import oracle.sysman.emInternalSDK.core.clonecomponents.service.api.CloneOhCompFactory;
import oracle.sysman.emInternalSDK.core.clonecomponents.service.api.CloneOhCompManager;
import oracle.sysman.emInternalSDK.core.clonecomponents.service.api.CloneOhSwlibManager;
import oracle.sysman.emInternalSDK.core.clonecomponents.service.util.CloneOhCompHelper;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMApplicationExceptionMessage;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.swlib.pojo.Constants;
import oracle.sysman.emSDK.core.swlib.pojo.UIStateHandler;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.StateType;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * @description This class Implements UIStateHandler interface to handle various
 *              type of operation requested on the CLoneOh UI
 */
public class CrsUiStateHandler implements UIStateHandler
{
	/**
	 * Component state taken from the map by handle; every private helper reads or updates it and
	 * assumes handle has already checked that it is non-null.
	 */
	private ComponentState _compState;
	private String _compMode;
	/**
	 * Source type: only "ReferenceHome" and "ExternalStorage" select a branch, so any other
	 * non-null value skips both branches in the save and finish paths.
	 */
	private String _entityUploadType;
	/**
	 * Operation context from the map; handle rejects null before any branch reads it.
	 */
	private Constants.OperationContext _operCtx;
	private StateType _compStatus;
	private String _pageCtx;
	/**
	 * Reference-home bean; handle assigns it only when the source type is ReferenceHome.
	 */
	private CloneReferenceCrsOhCompBean _compRefBean;
	/**
	 * External-storage bean; handle assigns it only when the source type is ExternalStorage.
	 */
	private CloneExternalStorageCrsOhCompBean _compExtBean;
	/**
	 * Credential segment bean, set only for a reference home; when it is null,
	 * fetchCredReferenceGuid returns an empty string.
	 */
	private EMCredsSegmentBean _credSegmentBean;

	private static final String CLASS_NAME = CrsUiStateHandler.class.getName();
	/**
	 * Logger bound to a resource bundle name; warnings below pass the caught exception so its
	 * stack trace reaches the log.
	 */
	private static Logger m_log = Logger.getLogger(CLASS_NAME, "oracle.sysman.emInternalSDK.core.clonecomponents.logging.rb.cloneCompsLogRBMsg");

	public boolean isCreateMode()
	{
		return Constants.CREATE_MODE.equals(this._compMode);
	}

	public boolean isEditMode()
	{
		return Constants.EDIT_MODE.equals(this._compMode);
	}

	public boolean isComponentReadyOrActive()
	{
		// True only for READY or ACTIVE, so a null or any other state gives false.
		return StateType.READY.equals(this._compStatus) || StateType.ACTIVE.equals(this._compStatus);
	}

	public boolean isReferenceType()
	{
		// Exact, case-sensitive match; a null source type gives false.
		return "ReferenceHome".equals(this._entityUploadType);
	}

	public boolean isExternalStorageType()
	{
		return "ExternalStorage".equals(this._entityUploadType);

	}

	public boolean isSaveOperation()
	{
		return (Constants.OperationContext.SAVE.equals(this._operCtx));
	}

	public boolean isFinishOperation()
	{
		return (Constants.OperationContext.FINISH.equals(this._operCtx));
	}

	public boolean isNextOperation()
	{
		return (Constants.OperationContext.NEXT.equals(this._operCtx));
	}

	public boolean isTabbedOperation()
	{
		return (Constants.OperationContext.ON_SUBMIT.equals(this._operCtx));
	}

	public boolean isConfigurePage()
	{
		return Constants.CONFIGURE_CONTEXT.equals(this._pageCtx);
	}

	public boolean isUploadFileLocConfigured()
	{
		// Asks the software library manager which read-only storage types and locations are
		// configured.
		CloneOhSwlibManager cloneSwlibMgr = CloneOhCompFactory.getCloneOhSwlibManager();
		Map<StoragePluginType, List<String>> swlibStorageTypesAndLocs = cloneSwlibMgr.fetchConfiguredReadOnlyStorageTypeAndNames();
		// Only a null or empty map counts as not configured; a map whose entries hold empty lists
		// still returns true.
		if (swlibStorageTypesAndLocs == null || swlibStorageTypesAndLocs.isEmpty())
		{
			return false;
		}
		return true;
	}

	/**
	 * @description A map object is passed to this interface method by the EM Swlib, so
	 *              that the customised handlers will get their objects from this map
	 *              in order to accomplish the business logic
	 * @param swlibCompMap
	 *            map holding the component state, mode, contexts and UI beans
	 */
	@SuppressWarnings("rawtypes")
	public void handle(Map swlibCompMap)
	{
		Job job = null;
		try
		{
			// A missing or null state entry raises the system exception below before any other map
			// value is read.
			this._compState = (ComponentState) swlibCompMap.get(Constants.COMP_STATE_PARAM);
			if (this._compState == null)
			{
				throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("An error was occured while processing the requested event. Check the log for details."), new LocalizedMessage("ComponentState is not initialized."));
			}

			// Get MODE as a result
			this._compMode = (String) swlibCompMap.get(Constants.MODE_PARAM);

			// Get Component STATUS as a result
			this._compStatus = this._compState.getStateType();

			// Get OPERATION CONTEXT as a result
			this._operCtx = (Constants.OperationContext) swlibCompMap.get(Constants.OPERATION_CONTEXT_PARAM);

			// Without an operation context no branch can be chosen, so processing stops here.
			if (this._operCtx == null)
			{
				throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("An error was occured while processing the requested operation. Check the log for details."), new LocalizedMessage("The Operation context is invalidated"));
			}

			// Get Page CONTEXT as a result
			this._pageCtx = (String) swlibCompMap.get(Constants.CONTENT_CONTEXT_PARAM);

			// In edit mode the source type comes from the "sourceType" entity property already
			// stored on the component.
			this._entityUploadType = CloneOhCompHelper.getEntityPropStrValue(this._compState.getEntityPropertyDictionary(), "sourceType");

			// For EDIT mode EntityPropDict will be already set
			if (isCreateMode())
			{
				// In create mode the map value replaces the stored one; if the key is absent the
				// null check below throws.
				this._entityUploadType = (String) swlibCompMap.get("CLONE_ENITITY_SRC_TYPE");
			}

			if (this._entityUploadType == null)
			{
				throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("An error was occured while reading the EntityProperties of DB Component. Check the log for details."), new LocalizedMessage("Entity Source Type is null/Invalidd"));
			}

			// Loads the beans for the chosen source type; populateSelectedEntitySrcTypeProp later
			// writes this type back in create mode.
			if (isReferenceType()) // src select-home option
			{
				this._compRefBean = (CloneReferenceCrsOhCompBean) swlibCompMap.get("cloneSubTypeRefHomeMapKey");
				this._credSegmentBean = (EMCredsSegmentBean) swlibCompMap.get("cloneRefOhCredSegBeanKey");
			}
			else if (isExternalStorageType()) // prev collected option - external storage type
			{
				this._compExtBean = (CloneExternalStorageCrsOhCompBean) swlibCompMap.get("cloneSubTypeExtStorageMapKey");
			}

			if (isEditMode())
			{
				if (isTabbedOperation() && isConfigurePage())
				{
				}

				// Only an edit-mode save takes this path; a save in create mode falls through to
				// the finish path.
				if (isSaveOperation())
				{
					handleSaveOperation();
					return; // because compJob is not required for save operation(tabbed/inner tab choice)
				}
			}

			// Reached for create mode with any operation and for edit mode with any operation
			// other than save.
			job = handleFinishOperation();
			if (job != null)
			{
				// The finish path returns null for an external-storage source and for the
				// edit-mode fast path, so the job key is set only when a reference-home job was
				// built.
				swlibCompMap.put(Constants.CUSTOM_JOB_PARAM_INFO, job);
			}
		}
		catch (EMApplicationException emaExp)
		{
			// Only EMApplicationExceptions show up on the Home UI.
			// For EMSystemException this interface will convert it to user defined application exception.
			// This interface will use caller specified PreferredMessage for ApplicationExceptionMessage's display message
			throw emaExp;
		}
		catch (EMSystemException emExp)
		{
			// Rethrown unchanged so the generic handler below does not wrap it a second time.
			throw emExp;
		}
		catch (Exception exp)
		{
			m_log.warning("An Exception has occurred while saving configuration properties of Clusterware Component.", exp);

			// The detail message is null, so the cause is visible only in the log warning above.
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("Unexpected error while saving Config properties. Check the log for details."), null);
		}
	}

	// Validates the user input whose properties are stored in UI beans specific to
	// ContentHandlers.
	private void handleNextOperation()
	{
		// Collects every validation problem in msg, each reference-home message followed by
		// "<br>", and throws one application exception wrapped in "<html>" at the end so the user
		// sees all errors at once.
		String wrkDir = null;
		String host = null;
		String homeLoc = null;
		String msg = "";
		String ohSize = null;
		String fullFilePath = null;
		String[] fileNPath = null;

		EMCredentialReference credentialReference = null;

		// Messages are localized with the client locale, not the execution-context locale used in
		// the save and finish paths.
		Locale locale = NLSUtil.getClientLocale();

		try
		{
			if (isReferenceType())
			{
				host = this._compRefBean.getHostedBy();
				homeLoc = this._compRefBean.getOracleHomeLocation();
				wrkDir = this._compRefBean.getWorkingDirectory();

				// verify for a valid host and clone home
				if (isEmptyString(host) || isEmptyString(homeLoc))
				{
					// A missing host or home adds two messages, because credentials cannot be
					// checked without a host.
					msg += CloneOhCompHelper.getLocalizedString("oracle.sysman.crs.clonecomponents.rsc.CrsClonecomponentsUiModelMsg", "NO_HOME_SPECIFIED_ERR_MSG", locale) + "<br>";
					msg += CloneOhCompHelper.getLocalizedString("oracle.sysman.crs.clonecomponents.rsc.CrsClonecomponentsUiModelMsg", "NO_CREDS_SET_ERR_MSG", locale) + "<br>" + CloneOhCompHelper.getLocalizedString("oracle.sysman.crs.clonecomponents.rsc.CrsClonecomponentsUiModelMsg", "NO_CREDS_WITH_OUT_HOST", locale) + "<br>";
				}

				else
				{
					// verify host credentials
					try
					{
						// The credentials are checked only when both host and home are given; a
						// credential exception adds its localized text instead of failing the
						// call.
						credentialReference = this._credSegmentBean.getCredentialReference();
						boolean areCredsSelected = CloneOhCompHelper.areCredsSelected(credentialReference);

						if (!areCredsSelected)
						{
							msg += CloneOhCompHelper.getFormattedString("oracle.sysman.crs.clonecomponents.rsc.CrsClonecomponentsUiModelMsg", "NO_PREFERRED_CREDS_SET_ERR_MSG", new Object[] { host }, locale) + "<br>";
						}
					}
					catch (EMCredentialException emce)
					{
						msg += emce.getMessage(locale) + "<br>";
					}
				}

				// The working directory is checked whether or not the host and home checks passed.
				if (isEmptyString(wrkDir))
				{
					msg += CloneOhCompHelper.getLocalizedString("oracle.sysman.crs.clonecomponents.ui.rsc.CrsClonecomponentsUiMsg", "NO_WORK_DIR_SPECIFIED_ERR_MSG", locale) + "<br>";
				}
			}
			else if (isExternalStorageType())
			{
				// A missing read-only location is reported at once as a WARNING, without the other
				// archive checks.
				if (!isUploadFileLocConfigured())
				{
					msg += CloneOhCompHelper.getLocalizedString("oracle.sysman.crs.clonecomponents.ui.rsc.CrsClonecomponentsUiMsg", "NO_RO_SWLIB_LOC_CONFIGURED_ERR_MSG", locale);
					msg += CloneOhCompHelper.getLocalizedString("oracle.sysman.crs.clonecomponents.rsc.CrsClonecomponentsUiModelMsg", "NO_RO_SWLIB_LOC_CONFIGURED_STOP_POCEED", locale);
					LocalizedMessage lmsg = new LocalizedMessage("<html>" + msg + "</html>");
					// Both message strings are joined without "<br>" before being wrapped in
					// "<html>".
					throw new EMApplicationException(new EMApplicationExceptionMessage(MessageType.WARNING, lmsg, lmsg));
				}

				fullFilePath = this._compExtBean.getFilePathOfArchive();

				if (isEmptyString(fullFilePath))
				{
					msg += CloneOhCompHelper.getLocalizedString("oracle.sysman.crs.clonecomponents.ui.rsc.CrsClonecomponentsUiMsg", "NO_ARCHIVE_PATH_SPECIFIED_ERR_MSG", locale);
				}
				else
				{
					// Splits the full path into a path (index 0) and a file name (index 1); a null
					// result adds no message.
					fileNPath = CloneOhCompHelper.getPathAndFileNameFromFullySpecifiedFile(fullFilePath, "");

					if (fileNPath != null)
					{
						String filePath = fileNPath[0];
						String fileName = fileNPath[1];

						if (isEmptyString(fileName))
						{
							msg += CloneOhCompHelper.getLocalizedString("oracle.sysman.crs.clonecomponents.ui.rsc.CrsClonecomponentsUiMsg", "INVALID_ARCHIVE_FILE_ERR_MSG", locale);
						}
						else
						{
							// The suffix check is case-sensitive, so "grid.ZIP" is reported as a
							// bad extension while "grid.zip" passes.
							if (!fileName.endsWith(".zip"))
							{
								msg += CloneOhCompHelper.getLocalizedString("oracle.sysman.crs.clonecomponents.ui.rsc.CrsClonecomponentsUiMsg", "INVALID_ARCHIVE_FILE_EXT_ERR_MSG", locale);
							}
						}
					}
				}
			}

			// Blank or whitespace-only msg means every check passed and the method returns
			// normally.
			if (!isEmptyString(msg))
			{
				LocalizedMessage lmsg = new LocalizedMessage("<html>" + msg + "</html>");
				EMApplicationExceptionMessage emAppExMsg = new EMApplicationExceptionMessage(MessageType.ERROR, lmsg, lmsg);

				throw new EMApplicationException(emAppExMsg);
			}

		}
		catch (EMApplicationException aExp)
		{
			throw aExp;
		}
		catch (EMSystemException emExp)
		{
			throw emExp;
		}
		catch (Exception exp)
		{
			m_log.warning("An Exception has occurred while handling the next operation for Clusterware Component.", exp);

			// Unexpected failures are logged and replaced with a generic system exception with no
			// detail message.
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("Unexpected error while performing the requested operation. Check the log for details."), null);
		}
	}

	// Save operation is invoked when the user selects SAVE link on the tabbed or
	// single page UI. It
	// only save the credentials details and the details of Clone Component Type
	private void handleSaveOperation()
	{
		// Copies the bean values into the component without creating a file set or a job; the
		// reference branch also saves the credential reference and loads clone variables.
		String credRefGuid = null;
		Map<String, String> cloneVars = null;
		CloneOhCompManager cloneOhCompManager = null;
		List<String> attachments = new ArrayList<>();

		try
		{
			// get the components extra param stored on the same map
			if (isCreateMode())
			{
				populateSelectedEntitySrcTypeProp();
			}

			if (isReferenceType())
			{
				// Saving the credential reference commits it at once; an empty GUID leaves the
				// bean's stored GUID as it was.
				credRefGuid = fetchCredReferenceGuid();

				if (!isEmptyString(credRefGuid))
				{
					this._compRefBean.setCredRefenceGuid(credRefGuid);
				}

				// initialise CloneOhCompContext
				if (!CloneOhCompFactory.isCloneOhContextSet())
				{
					EMExecutionContext emCtx = EMExecutionContext.getExecutionContext();
					Connection conn = emCtx.getConnection();
					Locale locale = emCtx.getLocale();
					String loginUser = emCtx.getEMUser();
					CloneOhCompFactory.setCloneOhCompContext(conn, locale, loginUser);
				}

				cloneOhCompManager = CloneOhCompFactory.getCloneOhCompManager();
				// Clone variables are looked up by the bean's home target GUID and stored on the
				// bean before the properties are copied.
				cloneVars = cloneOhCompManager.fetchCloneVariables(this._compRefBean.getOhTargetGuid());
				this._compRefBean.setCloneVariablesMap(cloneVars);

				String products = this._compRefBean.getProducts();
				// Attachments are derived from the bean's product list together with
				// "oracle.sysman.db" and stored on the bean so the populate calls below can read
				// them.
				attachments = CloneOhCompHelper.getCloneAttachments(products, "oracle.sysman.db");
				this._compRefBean.setAttachments(attachments);

				// Configuration properties are filled first, then revision parameters, both from
				// the same bean.
				CloneOhCompHelper.populateConfigPropsFromRefBean(this._compState, this._compRefBean);
				CloneOhCompHelper.populateRevisionParamsFromRefBean(this._compState, this._compRefBean);

			}

			else if (isExternalStorageType())
			{
				CloneOhCompHelper.populateConfigPropsFromExternalBean(this._compState, this._compExtBean);
				CloneOhCompHelper.populateRevisionParamsFromExternalBean(this._compState, this._compExtBean);

			}

		}
		catch (EMApplicationException aExp)
		{
			throw aExp;
		}
		catch (EMSystemException emExp)
		{
			throw emExp;
		}
		catch (EMCredentialException credExp)
		{
			m_log.warning("An Exception has occurred while saving Credential Properties for Clusterware Component.", credExp);

			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("Unexpected error while Saving Credentail Properties. Check the log for details."), null);
		}
		catch (Exception exp)
		{
			m_log.warning("An Exception has occurred while saving configuration properties for Clusterware Component.", exp);

			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("Unexpected error while Saving configuration Properties. Check the log for details."), null);
		}
	}

	/*
	 * EMSystemExceptions returned by this interface method is actually displayed to user as
	 * "User Specifed Exception". BA program is not at all interested in capturing the
	 * sys exp messages so that they can be shown as bubbles on the UI flow. these excp
	 * thrown by customised handler will be converted to EMAppExcp by the interface.
	 */
	private Job handleFinishOperation()
	{
		// Returns the clone job for a reference home that needs new files, and null otherwise; the
		// beans' input is validated through handleNextOperation before any file set is made.
		EMExecutionContext emCtx = null;
		Locale locale = null;
		String loginUser = null;
		Connection conn = null;
		String products = null;
		String credRefGuid = null;
		FileSet fs = null;
		Job job = null;
		boolean createFs = true;
		CloneCrsOhCompJob compJobObj = null;

		try
		{
			// Sets up the clone context once per thread state before either branch uses the
			// factory managers.
			if (!CloneOhCompFactory.isCloneOhContextSet())
			{
				emCtx = EMExecutionContext.getExecutionContext();
				conn = emCtx.getConnection();
				locale = emCtx.getLocale();
				loginUser = emCtx.getEMUser();
				// initialise the context
				CloneOhCompFactory.setCloneOhCompContext(conn, locale, loginUser);
			}

			// In create mode the chosen source type is written into the entity dictionary before
			// properties are filled.
			if (isCreateMode())
			{
				populateSelectedEntitySrcTypeProp();
			}

			if (isReferenceType()) // src select-home option
			{
				// Throws an application exception with all input errors, so nothing below runs on
				// bad input.
				handleNextOperation();
				// in EDIT mode, there is no use of creating new Fileset or copy cloned files in
				// a backgorund job if the same home is selected. So just modfiy the config
				// properties and advance.
				if (isEditMode() && isComponentReadyOrActive() && !isDifferentHomeSelected())
				{
					credRefGuid = fetchCredReferenceGuid();
					if (!isEmptyString(credRefGuid))
					{
						this._compRefBean.setCredRefenceGuid(credRefGuid);
					}
					CloneOhCompHelper.populateConfigPropsFromRefBean(this._compState, this._compRefBean);

					return job;
				}

				// Create FileSet to store Configuration Properties

				fs = CloneOhCompHelper.createFileSetForRefHomeStorage(this._compRefBean);
				// The new file set is attached to the component before the credential check below,
				// so it is already on the state if that check throws.
				this._compState.setFileSet(fs);

				credRefGuid = fetchCredReferenceGuid();

				// Unlike the save path, a reference-home finish requires a credential GUID.
				if (isEmptyString(credRefGuid))
				{
					throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("No Creds specified. Please provide valid credentials from Creds segment"), null);
				}
				this._compRefBean.setCredRefenceGuid(credRefGuid);
				products = this._compRefBean.getProducts();
				this._compRefBean.setAttachments(CloneOhCompHelper.getCloneAttachments(products, "oracle.sysman.db"));

				CloneOhCompManager cloneOhCompManager = CloneOhCompFactory.getCloneOhCompManager();
				Map<String, String> cloneVars = null;
				cloneVars = cloneOhCompManager.fetchCloneVariables(this._compRefBean.getOhTargetGuid());
				this._compRefBean.setCloneVariablesMap(cloneVars);

				CloneOhCompHelper.populateConfigPropsFromRefBean(this._compState, this._compRefBean);
				CloneOhCompHelper.populateRevisionParamsFromRefBean(this._compState, this._compRefBean);

				// The job is built from the fully populated bean, so the credential GUID,
				// attachments and clone variables must be set first.
				compJobObj = new CloneCrsOhCompJob(this._compRefBean);
				job = compJobObj.getJobObject();
			}
			else if (isExternalStorageType()) // external storage type
			{
				// Incase of uploaded archive job creation, only when the file set is selected or changed
				// File set will not be changed incase of file edit except the file comment
				if (isEditMode() && !isDifferentArchiveSelected())
				{
					createFs = false;
				}

				if (createFs)
				{
					handleNextOperation();

					if (!CloneOhCompFactory.isCloneOhContextSet())
					{
						emCtx = EMExecutionContext.getExecutionContext();
						conn = emCtx.getConnection();
						locale = emCtx.getLocale();
						loginUser = emCtx.getEMUser();
						// initialise the context
						CloneOhCompFactory.setCloneOhCompContext(conn, locale, loginUser);
						// The software library context is set only in this branch, alongside the
						// clone context.
						CloneOhCompFactory.setCloneOhSwlibContext(conn, locale, loginUser);
					}

					// Create FileSet to store Configuration Properties
					fs = CloneOhCompHelper.createFileSetForExternalStorage(this._compExtBean);

					this._compState.setFileSet(fs);

				}

				// Properties are filled whether or not a new file set was made, so edits such as
				// comments are always saved.
				CloneOhCompHelper.populateConfigPropsFromExternalBean(this._compState, this._compExtBean);
				CloneOhCompHelper.populateRevisionParamsFromExternalBean(this._compState, this._compExtBean);
			}

		}
		catch (EMApplicationException emExp)
		{
			throw emExp;
		}
		catch (EMSystemException emExp)
		{
			throw emExp;
		}
		catch (StorageException sExp)
		{
			// Storage failures while building the file set become a generic system exception; the
			// cause goes to the log only.
			m_log.warning("An Exception has occurred while saving files associated with Clusterware Clone Component.", sExp);

			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("Error saving the files associated with clone component. Please check the log for details."), null);
		}
		catch (IllegalArgumentException iExp)
		{
			// Argument and credential errors are shown to the user as application exceptions that
			// carry the original exception message.
			m_log.warning("An Exception has occurred validating user input.", iExp);

			LocalizedMessage lmsg = new LocalizedMessage(iExp.getMessage());
			throw new EMApplicationException(new EMApplicationExceptionMessage(MessageType.ERROR, lmsg, lmsg));
		}
		catch (EMCredentialException cExp)
		{
			m_log.warning("An Exception has occurred validating user input.", cExp);

			LocalizedMessage lmsg = new LocalizedMessage(cExp.getMessage());
			throw new EMApplicationException(new EMApplicationExceptionMessage(MessageType.ERROR, lmsg, lmsg));
		}

		catch (Exception exp)
		{
			m_log.warning("An Exception has occurred while creating Clusterware Clone Component.", exp);

			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("Unexpected error while creating clone component. Please check the log for details."), null);
		}

		return job;
	}

	/**
	 * Compares the stored home location and hostname with the reference bean; for example, stored
	 * "/u01/grid" on "node1" against the same pair in the bean gives false, which enables the fast
	 * path in handleFinishOperation.
	 */
	private boolean isDifferentHomeSelected() throws ComponentException, PropertyException
	{
		String ohLoc = "";
		String host = "";
		PropertySetter propSetter = this._compState.getConfigurationProperties();
		// Missing properties or a blank stored value count as a different home, forcing the full
		// path with a new file set.
		if (propSetter != null)
		{
			ohLoc = propSetter.getAsString("NAME_HomeLocation");
			host = propSetter.getAsString("NAME_Hostname");

			if (isEmptyString(ohLoc) || isEmptyString(host))
			{

				// prop values are null just return
				return true;
			}
			else
			{
				// Both values must match exactly and case-sensitively for the home to count as the
				// same.
				return !(ohLoc.equals(this._compRefBean.getOracleHomeLocation()) && host.equals(this._compRefBean.getHostedBy()));
			}
		}

		return true;
	}

	/**
	 * Returns true when the storage plugin type, location name or archive path differs between the
	 * stored properties and the external bean; null properties give false.
	 */
	private boolean isDifferentArchiveSelected() throws ComponentException, PropertyException
	{
		String propPluginType = "";
		String beanPluginType = "";
		String propPluginLoc = "";
		String beanPluginLoc = "";
		String propPluginFile = "";
		String beanPluginFile = "";
		boolean changed = false;

		PropertySetter props = this._compState.getConfigurationProperties();

		if (props != null)
		{
			// The plugin type is converted to the string form in which it is stored, so the two
			// sides can be compared.
			beanPluginType = CloneOhCompHelper.getStoragePluginTypeString(this._compExtBean.getExternalStrorageType(), null);
			propPluginType = props.getAsString("storagePluginValue");

			// A blank value on both sides counts as equal; a non-blank value on one side only, or
			// two different values, counts as a change.
			if (!isEmptyString(beanPluginType))
			{
				if (!(beanPluginType.equals(propPluginType)))
				{
					changed = true;
				}
			}
			else
			{
				if (!isEmptyString(propPluginType))
				{
					changed = true;
				}
			}

			propPluginLoc = props.getAsString("storagePluginLocName");
			beanPluginLoc = this._compExtBean.getExternalStorageName();

			if (!isEmptyString(beanPluginLoc))
			{
				if (!(beanPluginLoc.equals(propPluginLoc)))
				{
					changed = true;
				}
			}
			else
			{
				if (!isEmptyString(propPluginLoc))
				{
					changed = true;
				}
			}

			// For example, a stored "/stage/a.zip" against a bean path "/stage/b.zip" marks the
			// archive as changed.
			propPluginFile = props.getAsString("archiveFilePathOnLocation");
			beanPluginFile = this._compExtBean.getFilePathOfArchive();

			if (!isEmptyString(propPluginFile))
			{
				if (!(propPluginFile.equals(beanPluginFile)))
				{
					changed = true;
				}
			}
			else
			{
				if (!isEmptyString(beanPluginFile))
				{
					changed = true;
				}
			}

		}

		return changed;
	}

	/**
	 * Saves the segment's credential reference through the credential service and returns its
	 * GUID; it returns an empty string when there is no segment bean or no reference selected.
	 */
	private String fetchCredReferenceGuid() throws EMCredentialException, SQLException
	{
		String credRefGuid = "";
		EMSecurityContext sc = null;
		EMCredentialService cs = null;
		EMCredentialReference credentialReference = null;
		Connection conn = null;

		if (this._credSegmentBean != null)
		{
			sc = EMSecurityContext.getSecurityContext();
			credentialReference = this._credSegmentBean.getCredentialReference();

			if (credentialReference != null)
			{
				conn = EMSecurityContext.getConnection();
				cs = sc.getCredentialService();
				// Uses the connection from the security context, so the commit below applies to
				// that connection.
				credRefGuid = cs.saveCredentialReference(conn, credentialReference);

				// An empty GUID from the service is treated as a failed save.
				if (isEmptyString(credRefGuid))
				{
					throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("Unexpected error while saving Credential details. Please checkthe log for details."), null);

				}

				// Commits at once so the saved reference is stored before the bean records its
				// GUID.
				conn.commit();
			}

		}
		return credRefGuid;

	}

	/**
	 * Writes the current source type as the initial value of the "sourceType" entity property and
	 * stores the dictionary back on the component; it needs handle to have set the component state
	 * and source type first.
	 */
	public void populateSelectedEntitySrcTypeProp() throws PropertyException, ComponentException
	{
		EntityPropertyType newPropType = null;
		EntityPropertyDictionary prodDict = this._compState.getEntityPropertyDictionary();

		EntityPropertyType ePropType = prodDict.getType("sourceType");
		// setInitialValue returns a new type, so it has to be put back under the same key.
		newPropType = prodDict.setInitialValue(ePropType, this._entityUploadType);
		prodDict.putType("sourceType", newPropType);
		this._compState.setEntityPropertyDictionary(prodDict);
	}

	/**
	 * Null and whitespace-only strings such as "  " both count as empty; every blank check in this
	 * class relies on this.
	 */
	private boolean isEmptyString(String str)
	{
		if (str == null || str.trim().length() == 0)
		{
			return true;
		}
		return false;

	}

}
