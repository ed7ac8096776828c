/*
 * Backs the saved-patches page: it searches the patch store, deletes selected patches after a
 * confirmation dialog, uploads a patch from zip and metadata files, and manages the upload popup's
 * file-input rows. State is kept in a view-scoped SavedPatchesPageModel, which is looked up once
 * and cached in a field. Every handler reads and writes that model and marks the components it
 * changed for partial refresh. PatchStoreException failures are caught in the handlers and shown
 * through showErrorPopup rather than thrown to the framework. Deleting takes two steps:
 * handleDeletePatchesAction opens the dialog, and handleConfirmation deletes when yes is pressed.
 * Uploading flows from handleUploadPatchAction through uploadPatchToSwlib, then searches all
 * patches again and highlights the new one.
 */
package oracle.sysman.core.patch.ui.swlib.viewbean;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputFile;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.sysman.core.patch.ui.swlib.model.FlatPatch;
import oracle.sysman.core.patch.ui.swlib.pagemodel.SavedPatchesPageModel;
import oracle.sysman.core.patch.ui.swlib.utils.PatchStoreUtils;
import oracle.sysman.core.patch.uimodel.swlib.services.PatchStoreService;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.PatchCompositeID;
import oracle.sysman.emInternalSDK.core.patch.common.PatchSearchCriteria;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreException;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.UploadedFile;

public class SavedPatchesViewBean implements ConfirmationDlgListener
{

	/**
	 * Cache of the view-scoped page model, filled on first use by getSavedPatchesPageMode;
	 * hightlightNewPatch reads this field directly, so it depends on the getter having been called
	 * earlier in the same request.
	 */
	private SavedPatchesPageModel savedPatchesPageMode;

	protected static Logger LOGGER = Logger.getLogger(SavedPatchesViewBean.class);

	/**
	 * Runs the basic search on the patch ID typed into the query field, with release and platform
	 * left empty, and stores the criteria so reSearchPatches can repeat it after a delete. If the
	 * search fails, the shown list keeps its old contents because setListSavedPatches is only
	 * reached on success.
	 */
	public void processBasicQuery(QueryEvent event)
	{
		SavedPatchesPageModel savedPatchesPM = getSavedPatchesPageMode();
		String PatchID = savedPatchesPM.getBaseQueryAttrValue();
		// A null query value becomes the empty string, which searches with no patch ID; any other
		// value has its surrounding whitespace trimmed.
		if (PatchID == null)
		{
			PatchID = "";
		}
		else
		{
			PatchID = PatchID.trim();
		}
		// The criteria are saved before the search runs, so a failed search still replaces the
		// criteria that later re-searches use.
		PatchSearchCriteria psc = new PatchSearchCriteria(PatchID, "", "");
		savedPatchesPM.setPatchSearchCriteria(psc);
		List<FlatPatch> searchResult = new ArrayList<FlatPatch>();
		try
		{
			List<Patch> patchlist = PatchStoreService.getInstance().searchPatchesByCriteria(psc);
			searchResult = savedPatchesPM.convertPatchListToFlatPatchList(patchlist);
			savedPatchesPM.setListSavedPatches(searchResult);
		}
		catch (PatchStoreException e)
		{
			showErrorPopup(e);
		}
		// Runs on both success and failure, so no old row selection survives a new search.
		clearSelectedPatches();
	}

	/**
	 * Handles the Upgrade job action
	 * 
	 * @param event
	 */
	public void handleUpgradeJobAction(ActionEvent event)
	{
		try
		{
			PatchStoreService patchService = PatchStoreService.getInstance();
			// Only a non-null, non-empty execution id leads to a job URL being stored; otherwise
			// the page's running-job value is left unchanged.
			String executionId = patchService.sumbitUpgradePatchJob();
			if ((executionId != null) && (!executionId.isEmpty()))
			{
				String upgradeJobUrl = patchService.getAbsoluteJobUrl(executionId);
				SavedPatchesPageModel savedPatchesPM = getSavedPatchesPageMode();
				savedPatchesPM.setRunningUpgradeJob(upgradeJobUrl);
			}
		}
		catch (PatchStoreException e)
		{
			showErrorPopup(e);
		}
	}

	/**
	 * Handles the Delete patch(es) action
	 * 
	 * @param event
	 */
	public void handleDeletePatchesAction(ActionEvent event)
	{
		Locale locale = AdfUtil.getClientLocale();
		String rb = "oracle.sysman.core.patch.ui.swlib.resource.CorePatchSwlibUiMsg";
		// The question and post-question keys come from the same resource bundle; the question
		// text is then replaced below with a formatted message naming the selected patches.
		ConfirmationData data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, rb, "DELETE_PATCH_QUES_ID", "DELETE_PATCH_POST_QUES_ID",
				locale);
		data.setCompleteId("confirmPopup");
		String selectedPatchNames = "";
		SavedPatchesPageModel savedPatchesPM = getSavedPatchesPageMode();
		List<FlatPatch> selectedPatchList = savedPatchesPM.getSelectedPatches();
		// Joins the selected patch IDs with commas, for example IDs 101 and 202 give "101,202";
		// with no selection the string stays empty.
		for (int i = 0; i < selectedPatchList.size(); i++)
		{
			if (i == 0)
			{
				selectedPatchNames = selectedPatchList.get(i).getPatchID();
			}
			else
			{
				selectedPatchNames += "," + selectedPatchList.get(i).getPatchID();
			}
		}
		Object[] args = new Object[] { selectedPatchNames };
		String cm = PatchStoreUtils.getFormattedString(rb, "DELETE_PATCH_QUES1", args, locale);
		data.setQuestionText(cm);
		// The second argument names this bean; as a ConfirmationDlgListener, its
		// handleConfirmation receives the dialog's button action.
		ConfirmationDlgUtil.showConfirmationDlg(data, "core_patching_saved_patches_viewBean");
	}

	/**
	 * Implement handleConfirmation of ConfirmationDlgListener
	 * 
	 * @param event
	 */
	@Override
	public void handleConfirmation(ActionEvent event)
	{
		// Only the button with id sdk_cnf_yes_id triggers deletion; any other button closes the
		// flow without changes.
		if ("sdk_cnf_yes_id".equals(event.getComponent().getId()))
		{
			// when the YES button is clicked
			SavedPatchesPageModel savedPatchesPM = getSavedPatchesPageMode();
			List<FlatPatch> selectedPatchesList = savedPatchesPM.getSelectedPatches();
			// A null or empty converted list skips deletion, refresh and the success message
			// entirely.
			List<Patch> patchlist = savedPatchesPM.convertFlatPatchListToPatchList(selectedPatchesList);
			if (patchlist != null && !patchlist.isEmpty())
			{
				// delete the patches
				try
				{
					PatchStoreService.getInstance().deletePatches(patchlist);

					// re-search the patches
					reSearchPatches();

					// refresh the table
					AdfFacesContext.getCurrentInstance().addPartialTarget(getSavedPatchesPageMode().getSearchResultsTable());

					// Runs after the re-search so the table shows the new rows with no stale
					// selection, and the delete button is disabled again.
					clearSelectedPatches();

					// display the success message
					String sucPatchIDListStr = "";
					// Builds the same comma-joined ID list as the question text, from the list
					// fetched before the delete, so the message names the patches that were
					// requested.
					for (FlatPatch flatPatch : selectedPatchesList)
					{
						if ("".equals(sucPatchIDListStr))
						{
							sucPatchIDListStr = flatPatch.getPatchID();
						}
						else
						{
							sucPatchIDListStr += "," + flatPatch.getPatchID();
						}
					}
					Object[] args = new Object[] { sucPatchIDListStr };
					String displayMsg = PatchStoreUtils.getFormattedString("oracle.sysman.core.patch.ui.swlib.resource.CorePatchSwlibUiMsg",
							"DELETE_PATCH_SUC_MSG", args, AdfUtil.getClientLocale());
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, displayMsg, displayMsg, true, "emT:inlineMsgParentLayout");
				}
				catch (PatchStoreException e)
				{
					// Only deletePatches can fail here, because reSearchPatches handles its own
					// errors; on failure nothing is refreshed and the selection stays as it was.
					showErrorPopup(e);
				}
			}
		}
	}

	/**
	 * Navigates to Patch Details page
	 * 
	 * @param e
	 */
	public void handleGotoPatchDetailsAction(ActionEvent e)
	{
		ExternalContext ectx = FacesContext.getCurrentInstance().getExternalContext();
		Map<String, Object> requestScope = ectx.getRequestMap();
		// The four identifiers are read from request-scope attributes set for the clicked row.
		// Each must be present, because toString is called on it directly.
		String patchId = requestScope.get("patchId").toString();
		String releaseId = requestScope.get("releaseId").toString();
		String platformId = requestScope.get("platformId").toString();
		String languageId = requestScope.get("languageId").toString();
		Map<String, String> paramsMap = new HashMap<String, String>();
		// Only non-empty values become redirect parameters, so an empty release, platform or
		// language is simply left out of the PatchDetail request.
		if (patchId != null && !patchId.isEmpty())
		{
			paramsMap.put("patchId", patchId);
		}
		if (releaseId != null && !releaseId.isEmpty())
		{
			paramsMap.put("releaseId", releaseId);
		}
		if (platformId != null && !platformId.isEmpty())
		{
			paramsMap.put("platformId", platformId);
		}
		if (languageId != null && !languageId.isEmpty())
		{
			paramsMap.put("languageId", languageId);
		}
		PatchStoreUtils.redirect("PatchDetail", paramsMap);
	}

	/**
	 * Disables the delete button when any selected patch is a sub-patch
	 * 
	 * @param savedPatchesPM
	 */
	private void onSelectionChangedForShowSubPatch(SavedPatchesPageModel savedPatchesPM)
	{
		// Checks each selected patch in order and stops at the first sub-patch. That disables
		// delete, while a selection with no sub-patch enables it. A lookup failure shows the error
		// popup and moves on to the next patch. The button is refreshed only when its state
		// actually flips.
		List<FlatPatch> selectedPatchList = savedPatchesPM.getSelectedPatches();
		boolean isSubPatch = false;
		for (int i = 0; i < selectedPatchList.size(); i++)
		{
			String patchID = selectedPatchList.get(i).getPatchID();
			String releaseID = selectedPatchList.get(i).getReleaseID();
			String platformID = selectedPatchList.get(i).getPlatformID();
			PatchCompositeID patchCompositeID = new PatchCompositeID(patchID, releaseID, platformID);
			try
			{
				if (PatchStoreService.getInstance().isSubPatch(patchCompositeID))
				{
					if (savedPatchesPM.isDeletePatchEnabled())
					{
						savedPatchesPM.setDeletePatchEnabled(false);
						AdfFacesContext.getCurrentInstance().addPartialTarget(getSavedPatchesPageMode().getDeleteButton());
					}
					isSubPatch = true;
					break;
				}
			}
			catch (PatchStoreException e)
			{
				showErrorPopup(e);
			}
		}

		if (isSubPatch == false)
		{
			if (!savedPatchesPM.isDeletePatchEnabled())
			{
				savedPatchesPM.setDeletePatchEnabled(true);
				AdfFacesContext.getCurrentInstance().addPartialTarget(getSavedPatchesPageMode().getDeleteButton());
			}
		}
	}

	/**
	 * Handles selection changed action in the search results table
	 * 
	 * @param event
	 */
	public void onSelectionChanged(SelectionEvent event)
	{
		SavedPatchesPageModel savedPatchesPM = getSavedPatchesPageMode();

		// Delete is enabled when at least one row is selected and disabled when none is. The
		// button is added as a partial target only when the flag changes.
		int selectedPatchSize = savedPatchesPM.getSearchResultsTable().getSelectedRowKeys().size();
		if (selectedPatchSize > 0)
		{
			if (!savedPatchesPM.isDeletePatchEnabled())
			{
				savedPatchesPM.setDeletePatchEnabled(true);
				AdfFacesContext.getCurrentInstance().addPartialTarget(getSavedPatchesPageMode().getDeleteButton());
			}
		}
		else if (savedPatchesPM.isDeletePatchEnabled())
		{
			savedPatchesPM.setDeletePatchEnabled(false);
			AdfFacesContext.getCurrentInstance().addPartialTarget(getSavedPatchesPageMode().getDeleteButton());
		}
	}

	/**
	 * Handles Upload Patch button action
	 * 
	 * @param event
	 */
	public void handleUploadPatchAction(ActionEvent event)
	{
		// Gathers the uploaded zips and metadata, uploads them, and on success reports, reloads
		// all patches and highlights the new one. The finally block resets the upload inputs on
		// success and failure alike.
		SavedPatchesPageModel savedPatchesPageMode = this.getSavedPatchesPageMode();
		LOGGER.entering(SavedPatchesViewBean.class.getName(), "handleUploadPatchAction", new Object[0]);
		List<UploadedFile> patchZiplist = new ArrayList<UploadedFile>();
		List<RichInputFile> mutiPartPatchRichInputFileList = savedPatchesPageMode.getMutiPartPatchRichInputFileList();
		// With no multi-part rows the single zip field is used; a null zip leaves the list empty,
		// which makes uploadPatchToSwlib fail with the no-zip-file error.
		if (mutiPartPatchRichInputFileList == null)
		{
			UploadedFile zipFile = savedPatchesPageMode.getPatchZipFile();
			if (zipFile != null)
			{
				patchZiplist.add(zipFile);
			}
		}
		else
		{
			// In multi-part mode every row's value is added as is, including rows with no file
			// chosen.
			for (RichInputFile richInputFile : mutiPartPatchRichInputFileList)
			{
				UploadedFile uploadedFile = (UploadedFile) richInputFile.getValue();
				patchZiplist.add(uploadedFile);
			}
		}
		UploadedFile patchMetadataFile = savedPatchesPageMode.getPatchMetadataFile();

		Patch patch = null;
		try
		{
			patch = this.uploadPatchToSwlib(patchZiplist, patchMetadataFile);

			// patch is not null here, because uploadPatchToSwlib throws rather than returning when
			// the metadata cannot be parsed.
			Object[] parms = new Object[] { patch.getPatchID() };
			String displayMsg = PatchStoreUtils.getFormattedString("oracle.sysman.core.patch.ui.swlib.resource.CorePatchSwlibUiMsg",
					"SUCCESS_UPLOAD_PATCH_MSG", parms, AdfUtil.getClientLocale());
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, displayMsg, displayMsg, true, "emT:inlineMsgParentLayout");

			// Resets the criteria to match everything, so the new patch is in the list before it
			// is highlighted.
			searchAllPatches();
			this.hightlightNewPatch(patch);
			AdfFacesContext.getCurrentInstance().addPartialTarget(savedPatchesPageMode.getSearchResultsTable());
			// The upload popup is hidden only on success; after an error it stays open beside the
			// error popup.
			savedPatchesPageMode.getUploadPatchPopup().hide();
		}
		catch (PatchStoreException e)
		{
			this.showErrorPopup(e);
		}
		finally
		{
			// The busy popup is always hidden and every file input cleared, so after a failure the
			// user must choose the files again.
			savedPatchesPageMode.getBusyPopup().hide();
			savedPatchesPageMode.cleanDefaultPatchZipAndPatchMetadataValues();
			savedPatchesPageMode.cleanPatchZipFileRowValuse();
			AdfFacesContext.getCurrentInstance().addPartialTarget(getSavedPatchesPageMode().getUploadPatchPFL());
			LOGGER.exiting(SavedPatchesViewBean.class.getName(), "handleUploadPatchAction");
		}
	}

	/**
	 * Upload patch to software library(patch store)
	 * 
	 * @param patchZipFileList
	 * @param patchMetaDataFile
	 * @return the uploaded patch
	 * @throws PatchStoreException
	 */
	private Patch uploadPatchToSwlib(List<UploadedFile> patchZipFileList, UploadedFile patchMetaDataFile) throws PatchStoreException
	{

		// Returns the parsed Patch after handing it to the service. Every stream it opens or
		// attaches is closed in the finally block, whatever the outcome.
		Patch patch = null;

		InputStream mdins = null;
		try
		{
			PatchStoreService psService = PatchStoreService.getInstance();

			// Validate input patch zip files
			if ((patchZipFileList == null) || (patchZipFileList.isEmpty()))
			{
				throw new PatchStoreException("oracle.sysman.core.patch.ui.swlib.resource.CorePatchSwlibUiMsg", "ERROR_MSG_NO_PATCH_ZIP_FILE", null,
						"No patch zip file specified");
			}

			// Each zip is validated before any metadata is read; the first invalid file's
			// exception ends the upload.
			for (UploadedFile uploadedFile : patchZipFileList)
			{
				psService.validateZipFile(uploadedFile.getInputStream(), uploadedFile.getFilename());
			}

			boolean useMetadataInZips = false;

			// The metadata comes from the separate file when one was uploaded and gives a stream;
			// otherwise it is searched for inside the zips.
			InputStream mdFileIns = (patchMetaDataFile == null) ? null : patchMetaDataFile.getInputStream();
			if (mdFileIns == null)
			{
				// If no patch metadata supplied, try to obtain the metadata
				// from the zip file(s)
				try
				{
					// A failure while reading the zips is rethrown as the invalid-zip error,
					// keeping the original message as its detail text.
					mdins = getPatchMetadataFromZips(patchZipFileList);
				}
				catch (PatchStoreException e)
				{
					throw new PatchStoreException("oracle.sysman.core.patch.ui.swlib.resource.CorePatchSwlibUiMsg", "ERROR_MSG_INVALID_ZIP", null,
							e.getMessage());
				}

				// Zips that hold no metadata give null, which is reported as metadata not
				// provided.
				if (mdins == null)
				{
					throw new PatchStoreException("oracle.sysman.core.patch.ui.swlib.resource.CorePatchSwlibUiMsg",
							"ERROR_MSG_PATCH_META_NOT_PROVIDE", null, "Patch metadata file was not provided");
				}

				useMetadataInZips = true;

				// Copy mdins into memory so that it can be reset and read
				// again later.
				ByteArrayOutputStream os = new ByteArrayOutputStream(4096);
				// Copies the metadata into memory; the loop stops when read returns -1 at end of
				// stream. The resulting ByteArrayInputStream can be reset to its start after
				// parsing has consumed it.
				int readSz;
				byte[] buffer = new byte[1024];
				while ((readSz = mdins.read(buffer, 0, buffer.length)) > 0)
				{
					os.write(buffer, 0, readSz);
				}
				mdins.close();
				mdins = new ByteArrayInputStream(os.toByteArray());
			}
			else
			{
				// An uploaded metadata file is only wrapped and not reset later; a new stream is
				// opened from the file once the zips are matched.
				mdins = new BufferedInputStream(mdFileIns, 8193);
			}

			// Parse the patch metadata to obtain Patch object
			patch = psService.parsePatchMetadata(mdins);

			// A null parse result is turned into the failed-to-parse error, so the code below
			// always has a patch.
			if (patch == null)
			{
				throw new PatchStoreException("oracle.sysman.core.patch.ui.swlib.resource.CorePatchSwlibUiMsg", "ERROR_MSG_FAILED_PARSE_METADATA",
						null, "An error occurred while parsing the given patch metadata.");
			}

			List<Patch.PatchZipFile> zipFileList = patch.getZipFiles();
			// Metadata listing more than one zip is rejected, so the matching loop below handles
			// at most one entry.
			if (zipFileList.size() > 1)
			{
				throw new PatchStoreException("oracle.sysman.core.patch.ui.swlib.resource.CorePatchSwlibUiMsg", "ERROR_MSG_MULTI_PATCH_FOUND",
						new Object[] { patch.getPatchName() }, "It is not supported to upload multi-parts patch.");
			}

			// The patch zip file(s) must be provided.
			for (Patch.PatchZipFile pzf : zipFileList)
			{
				// Check whether the corresponding Patch Zip file is provided
				boolean isRequiredPatchZipProvided = false;
				for (UploadedFile patchZipFile : patchZipFileList)
				{
					// Matching uses the exact, case-sensitive filename: an entry named a.zip pairs
					// only with an upload named a.zip, not A.zip.
					if ((patchZipFile != null) && (patchZipFile.getFilename() != null) && (patchZipFile.getFilename().equals(pzf.getName())))
					{
						// A new input stream is taken from the uploaded file, because validation
						// earlier already read one stream.
						pzf.setInputStream(patchZipFile.getInputStream());
						isRequiredPatchZipProvided = true;
						break;
					}
				}

				if (!isRequiredPatchZipProvided)
				{
					throw new PatchStoreException("oracle.sysman.core.patch.ui.swlib.resource.CorePatchSwlibUiMsg",
							"ERROR_MSG_PATCH_ZIPS_IN_META_NOT_FOUND", new Object[] { pzf.getName() }, "The required Patch Zip file " + pzf.getName()
									+ " is not specified.");
				}
			}

			if (useMetadataInZips)
			{
				// Reset to the initial read pointer
				mdins.reset();
				patch.setPatchMetadata(mdins);
			}
			else
			{
				// Opens a new stream on the metadata file instead of reusing mdins, which parsing
				// has already consumed.
				patch.setPatchMetadata(new BufferedInputStream(patchMetaDataFile.getInputStream(), 8193));
			}

			// Upload the patch to software library
			psService.uploadPatchToSwlib(patch);
		}
		catch (IOException e)
		{
			// Every IOException, from validating, reading, resetting or uploading, becomes one
			// generic read-error message; the original message is not passed on.
			throw new PatchStoreException("oracle.sysman.core.patch.ui.swlib.resource.CorePatchSwlibUiMsg", "ERROR_MSG_FAILED_READ_INPUT_FILE_STREAM",
					null, "An error occurred while reading input file stream.");
		}
		finally
		{
			// Each close has its own try, so one failing close is logged and the other streams are
			// still closed.
			try
			{
				if (mdins != null)
				{
					mdins.close();
				}
			}
			catch (IOException e)
			{
				LOGGER.severe(e.getMessage(), e);
			}
			// patch is null when parsing failed or an earlier step threw, and then only mdins
			// needs closing.
			if (patch != null)
			{
				try
				{
					if (patch.getPatchMetadata() != null)
					{
						patch.getPatchMetadata().close();
					}
				}
				catch (IOException e)
				{
					LOGGER.severe(e.getMessage(), e);
				}
				List<Patch.PatchZipFile> zipFileList = patch.getZipFiles();
				for (Patch.PatchZipFile pzf : zipFileList)
				{
					try
					{
						if (pzf.getInputStream() != null)
						{
							pzf.getInputStream().close();
						}
					}
					catch (IOException e)
					{
						LOGGER.severe(e.getMessage(), e);
					}
				}
			}

		}

		return patch;
	}

	/**
	 * Obtains the patch metadata from the given patch zip files
	 * 
	 * @param patchZipFileList
	 * @return the patch metadata stream
	 * @throws PatchStoreException
	 * @throws IOException
	 */
	private InputStream getPatchMetadataFromZips(List<UploadedFile> patchZipFileList) throws IOException, PatchStoreException
	{
		// Zips whose input stream is null are left out. The service returns the metadata stream
		// found in the rest, or null, which the caller reports as missing metadata.
		List<InputStream> patchZipStreamList = new ArrayList<InputStream>();
		for (UploadedFile patchZipFile : patchZipFileList)
		{
			InputStream zipIns = patchZipFile.getInputStream();
			if (zipIns != null)
			{
				patchZipStreamList.add(zipIns);
			}
		}
		return PatchStoreService.getInstance().getPatchMetadataFromZips(patchZipStreamList);
	}

	/**
	 * Re-search patches with the current search criteria
	 */
	private void reSearchPatches()
	{
		// Repeats the stored criteria. Unlike processBasicQuery, a failure here sets an empty
		// list, because the list is set after the try.
		SavedPatchesPageModel savedPatchesPageMode = getSavedPatchesPageMode();
		List<FlatPatch> listSavedPatches = new ArrayList<FlatPatch>();
		try
		{
			List<Patch> patchList = PatchStoreService.getInstance().searchPatchesByCriteria(getSavedPatchesPageMode().getPatchSearchCriteria());
			listSavedPatches = savedPatchesPageMode.convertPatchListToFlatPatchList(patchList);
		}
		catch (PatchStoreException e)
		{
			showErrorPopup(e);
		}
		savedPatchesPageMode.setListSavedPatches(listSavedPatches);
	}

	/**
	 * Search all patches
	 */
	private void searchAllPatches()
	{
		SavedPatchesPageModel savedPatchesPageMode = getSavedPatchesPageMode();
		List<FlatPatch> listSavedPatches = new ArrayList<FlatPatch>();
		try
		{
			// Empty ID, release and platform match every patch, and storing these criteria
			// replaces the user's query for later re-searches.
			PatchSearchCriteria searchANY = new PatchSearchCriteria("", "", "");
			this.getSavedPatchesPageMode().setPatchSearchCriteria(searchANY);
			List<Patch> patchList = PatchStoreService.getInstance().searchPatchesByCriteria(searchANY);
			listSavedPatches = savedPatchesPageMode.convertPatchListToFlatPatchList(patchList);
		}
		catch (PatchStoreException e)
		{
			showErrorPopup(e);
		}
		savedPatchesPageMode.setListSavedPatches(listSavedPatches);
	}

	/**
	 * Handles patch zip action
	 * 
	 * @param valueChangeEvent
	 */
	public void validateInputZipFile(ValueChangeEvent valueChangeEvent)
	{

		SavedPatchesPageModel savedPatchesPageMode = getSavedPatchesPageMode();
		// Keeps the file chosen in the single zip field; handleUploadPatchAction reads it when
		// there are no multi-part rows.
		savedPatchesPageMode.setPatchZipFile((UploadedFile) valueChangeEvent.getNewValue());
	}

	/**
	 * Handles Add Row action
	 * 
	 * @param actionEvent
	 */
	public void addPatchZipFileRows(ActionEvent actionEvent)
	{
		// The first call on an empty or null list creates two rows, labelled with 1 and 2. Later
		// calls add one row labelled size plus one, so three existing rows give a new row labelled
		// 4. All rows are required and start empty.
		SavedPatchesPageModel savedPatchesPageMode = getSavedPatchesPageMode();
		List<RichInputFile> mutiPartPatchRichInputFileList = savedPatchesPageMode.getMutiPartPatchRichInputFileList();
		if (mutiPartPatchRichInputFileList == null)
		{
			mutiPartPatchRichInputFileList = new ArrayList<RichInputFile>();
		}
		if (mutiPartPatchRichInputFileList.size() == 0)
		{
			RichInputFile inputFileComponent = new RichInputFile();
			inputFileComponent.setValue(null);
			inputFileComponent.setRequired(true);
			Object[] args = new Object[] { mutiPartPatchRichInputFileList.size() + 1 };
			String label = PatchStoreUtils.getFormattedString("oracle.sysman.core.patch.ui.swlib.resource.CorePatchSwlibUiMsg",
					"PATCH_ZIP_INPUT_FILE_MUTI_PART", args, AdfUtil.getClientLocale());
			inputFileComponent.setLabel(label);
			mutiPartPatchRichInputFileList.add(inputFileComponent);
		}
		RichInputFile inputFileComponent = new RichInputFile();
		Object[] args = new Object[] { mutiPartPatchRichInputFileList.size() + 1 };
		String label = PatchStoreUtils.getFormattedString("oracle.sysman.core.patch.ui.swlib.resource.CorePatchSwlibUiMsg",
				"PATCH_ZIP_INPUT_FILE_MUTI_PART", args, AdfUtil.getClientLocale());
		inputFileComponent.setLabel(label);
		inputFileComponent.setValue(null);
		inputFileComponent.setRequired(true);
		mutiPartPatchRichInputFileList.add(inputFileComponent);
		// Each row change clears the chosen zip values and the metadata file, so files picked for
		// an older row layout are not uploaded.
		savedPatchesPageMode.cleanPatchZipFileRowValuse();
		savedPatchesPageMode.setPatchMetadataFile(null);
		savedPatchesPageMode.setMutiPartPatchRichInputFileList(mutiPartPatchRichInputFileList);
		AdfFacesContext.getCurrentInstance().addPartialTarget(getSavedPatchesPageMode().getUploadPatchPFL());
	}

	/**
	 * Handles Delete Row action
	 * 
	 * @param actionEvent
	 */
	public void deletePatchZipFileRows(ActionEvent actionEvent)
	{
		SavedPatchesPageModel savedPatchesPageMode = getSavedPatchesPageMode();
		List<RichInputFile> mutiPartPatchRichInputFileList = savedPatchesPageMode.getMutiPartPatchRichInputFileList();
		// Removes only the last row and never the final one; a null list is stored back as null.
		if (mutiPartPatchRichInputFileList != null && mutiPartPatchRichInputFileList.size() > 1)
		{
			mutiPartPatchRichInputFileList.remove(mutiPartPatchRichInputFileList.size() - 1);
		}
		savedPatchesPageMode.setMutiPartPatchRichInputFileList(mutiPartPatchRichInputFileList);
		savedPatchesPageMode.cleanPatchZipFileRowValuse();
		savedPatchesPageMode.setPatchMetadataFile(null);
		AdfFacesContext.getCurrentInstance().addPartialTarget(getSavedPatchesPageMode().getUploadPatchPFL());
	}

	/**
	 * Handles Upload Patch Popup Fetch listener
	 * 
	 * @param popupFetchEvent
	 */
	public void loadPatchUploadPopupFetchListener(PopupFetchEvent popupFetchEvent)
	{
		SavedPatchesPageModel savedPatchesPageMode = getSavedPatchesPageMode();
		// Each time the upload popup is fetched, the single-file values and the multi-part rows
		// are reset, so it opens in single-file mode with nothing chosen.
		savedPatchesPageMode.cleanDefaultPatchZipAndPatchMetadataValues();
		savedPatchesPageMode.cleanMutiPartPatchZipFileRows();
	}

	/**
	 * Handles cancel events
	 * 
	 * @param event
	 */
	public void cancelEvent(ActionEvent event)
	{
		SavedPatchesPageModel savedPatchesPageMode = getSavedPatchesPageMode();
		savedPatchesPageMode.getUploadPatchPopup().cancel();
	}

	/**
	 * Cleans the selected patches
	 */
	private void clearSelectedPatches()
	{
		SavedPatchesPageModel savedPatchesPageMode = getSavedPatchesPageMode();
		RichTable searchResultsTable = savedPatchesPageMode.getSearchResultsTable();
		if (searchResultsTable != null)
		{
			RowKeySet rs = searchResultsTable.getSelectedRowKeys();
			// Delete is disabled only when rows were actually selected; an empty selection or a
			// missing table changes nothing.
			if ((rs != null) && (rs.size() > 0))
			{
				rs.clear();
				savedPatchesPageMode.setDeletePatchEnabled(false);
				AdfFacesContext.getCurrentInstance().addPartialTarget(getSavedPatchesPageMode().getDeleteButton());
			}
		}
	}

	/**
	 * Gets the saved patches page model
	 * 
	 * @return the saved patches page model
	 */
	private SavedPatchesPageModel getSavedPatchesPageMode()
	{
		// Resolved from view scope on first call and reused for the life of this bean instance.
		if (savedPatchesPageMode == null)
		{
			savedPatchesPageMode = (SavedPatchesPageModel) AdfUtil.resolveVariable("viewScope.core_patching_saved_patches_pageModel");
		}
		return savedPatchesPageMode;
	}

	/**
	 * Logs the error and shows it in the error popup
	 * 
	 * @param e
	 *            the exception to report
	 */
	private void showErrorPopup(Exception e)
	{
		// The same localized message is logged with its stack trace, stored in the page model for
		// display, and shown in the error popup.
		String errorMsg = PatchStoreUtils.localErrorMsg(e);
		LOGGER.severe(errorMsg, e);
		this.getSavedPatchesPageMode().setErrorMsg(errorMsg);
		this.getSavedPatchesPageMode().getErrorPopup().show(new RichPopup.PopupHints());
	}

	/**
	 * Highlights the newly uploaded patch in search result table
	 * 
	 * @param newPatch
	 */
	private void hightlightNewPatch(Patch newPatch)
	{
		// Marks only the first listed patch whose composite ID equals the uploaded one; if none
		// matches, nothing is styled.
		List<FlatPatch> patches = this.savedPatchesPageMode.getListSavedPatches();
		for (FlatPatch patch : patches)
		{
			if (patch.getPatch().getPatchCompositeID().equals(newPatch.getPatchCompositeID()))
			{
				patch.setPatchDisplayStyle("background-color:Yellow;");
				break;
			}
		}
	}
}
