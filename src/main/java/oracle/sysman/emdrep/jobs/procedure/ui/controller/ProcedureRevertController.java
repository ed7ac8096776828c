/*
 * Drives a page that lists the stored versions of a procedure and lets the user view one, open it
 * in the editor, or save it as a new procedure. prepareData loads the versions for the "guid"
 * property and picks the version to show: the "versionValue" request attribute if set, otherwise
 * the last list entry. It then builds a ProcedureBean for that version and publishes it, its tree
 * data and fixed button and column flags as request attributes. handleEvent stores the
 * "versionChoice" property in "versionValue" and dispatches on the event name; on save it copies
 * the chosen version into a new procedure. The request attributes versionValue, procedureNameInput
 * and procedureNameReadOnly are the state that handleEvent sets and prepareData reads.
 */
package oracle.sysman.emdrep.jobs.procedure.ui.controller;

import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emdrep.jobs.framework.validation.ValidationException;
import oracle.sysman.emdrep.jobs.procedure.dal.PAFDataSource;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.ui.ProcedureBean;
import oracle.sysman.emdrep.jobs.procedure.ui.util.LocalizableString;
import oracle.sysman.emdrep.jobs.procedure.ui.util.PAUtil;

import org.apache.log4j.Category;

public class ProcedureRevertController extends ProvisioningAdvisorBasePageHandler

{
    private static final Category LOGGER =
    Category.getInstance(ProcedureRevertController.class);

    /**
     * Returns the parent's forward after filling the request, or a redirect to the library page
     * when the procedure has no versions. This includes the case where loading them failed, since
     * the list is then empty.
     */
    protected PageForward prepareData(PageInfo pageInfo) throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest () ;
        request.getSession();
        // The flags are reset on every call, so this page always shows the same fixed button and
        // column set.
        initializeRenderedAttributes(request);
        String guid = PAUtil.getProperty(pageInfo, "guid");

	// Never null: an empty Vector comes back when the lookup fails, which sends control to the
	// redirect branch.
	Vector versions = initializeVersionChoices (request, guid);

	String versionGUID = null;
        if (versions != null && versions.size() > 0)
        {
   		// With no version chosen yet, the last entry of the list is shown and saving is disabled.
   		// For versions [v1, v2, v3], v3's procGUID is used.
   		if (request.getAttribute("versionValue") == null)
		{
        		HashMap version = (HashMap) versions.get(versions.size() - 1);
			versionGUID = (String) version.get("procGUID");
			request.setAttribute ("versionValue", versionGUID);
			request.setAttribute ("saveBtnDisabled", Boolean.TRUE);
		}
		else
		{
			// For a chosen version, saving is disabled only when it equals the latest version
			// GUID. If the lookup fails, the error is logged and saveBtnDisabled is left unset.
			versionGUID = (String) request.getAttribute ("versionValue");
        		try
        		{
                		String latestVersionGUID = PAFDataSource.instance().getLatestVersionGUIDForProcedure (versionGUID);
                		if (latestVersionGUID != null && latestVersionGUID.equals (versionGUID))
                        		request.setAttribute ("saveBtnDisabled", Boolean.TRUE);
        		}
        		catch (SQLException sqle)
        		{
                		LOGGER.error ("Error while getting latest version GUID", sqle);
        		}
		}

        	ProcedureBean bean = new ProcedureBean(versionGUID,request.getLocale());
		// Brings back the name typed before a failed save, so the user does not lose it.
		String nameInput = (String) request.getAttribute ("procedureNameInput");
		if (nameInput != null)
			bean.setProcedureName (nameInput);

        	request.setAttribute("procedureBean", bean);
        	request.setAttribute("procedureTreeData",bean.getTreeDataFromProcedure (pageInfo, false, false));
        	// The name field is read-only unless a failed save has already set this attribute to
        	// FALSE.
        	if (request.getAttribute("procedureNameReadOnly") == null)
                	request.setAttribute("procedureNameReadOnly", Boolean.TRUE);
		ProcedureEditController.initializeNotificationStatusList (request);
        	return super.prepareData(pageInfo);
	}
	else
		return PAUtil.redirectPage (request, "paf/provisioningAdvisor");
    }

    /**
     * Returns null when no event matches, for versionChange, or when a save throws. Otherwise it
     * returns the edit page or library page forward.
     */
    protected PageForward handleEvent(PageInfo pageInfo) throws IOException,ServletException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
	pageInfo.getPath();
        request.getSession();
	PageForward pForward = null;

	String eventName = PAUtil.getEventToHandle(pageInfo,getClass());
	if (eventName != null)
	{
		// Every event works on the version picked in the dropdown, so it is stored before
		// dispatching.
		String versionGUID = PAUtil.getProperty(pageInfo, "versionChoice");
              	request.setAttribute ("versionValue", versionGUID);

		String procName = PAUtil.getProperty(pageInfo, "revertNameInput");
		if (eventName.equals ("versionChange"))
		{
			// Only records the new GUID and keeps the forward null.
			request.setAttribute ("guid", versionGUID);
		}
		else if (eventName.equals ("createLikeProcedure"))
		{
			// The true flag here and the false flag in the revert branch are the only difference
			// between these two forwards to the edit page.
			pForward = ProcedureLibraryUtil.getPageForwardToEditPage (request,versionGUID, true);
		}
		else if (eventName.equals ("revert"))
		{
			pForward = ProcedureLibraryUtil.getPageForwardToEditPage (request, versionGUID, false);
		}
		else if (eventName.equals ("save"))
		{
			try
			{
				// Loads the selected version, then wraps a new ProcedureImpl built from it in a
				// second bean. The second bean, not the original, is what gets saved.
				ProcedureBean bean = new ProcedureBean(versionGUID,request.getLocale());
				ProcedureImpl procClone = new ProcedureImpl (bean.getProcedure(), false);
				ProcedureBean procCloneBean = new ProcedureBean (procClone, request.getLocale());
         	        	// A null or whitespace-only name keeps the name carried over from the
         	        	// copied procedure.
         	        	if (procName != null && procName.trim().length() > 0)
                        	{
                                	procCloneBean.setProcedureName (procName);
					// Kept on the request so prepareData can refill the field if the save below
					// throws.
					request.setAttribute ("procedureNameInput", procName);
                        	}
				procCloneBean.saveProcedure ();
				pForward = PAUtil.forwardPage (request, "paf/provisioningAdvisor");
				// Passes the GUID of the newly saved copy, so the library page receives that
				// procedure.
				pForward.setForwardQueryParam("procedureGUID",procCloneBean.getGUID());

                		String header = PAUtil.PATranslate (request, "PA_SAVE_MSG_HDR");
                		String[] arguments = new String[2];
				// The message arguments are the source procedure's translated name and the copy's
				// version. For a source named "Deploy" whose copy gets version "2", those are
				// "Deploy" and "2".
				arguments[0] = bean.getTranslatedName(request.getLocale());
                		arguments[1] = procCloneBean.getVersion();
                		String message = PAUtil.PATranslate (request, "PA_REVERT_PROCEDURE_SAVED_MSG", arguments);
                		showConfirmationMessageDirect (request, header, message);
			}
			catch (SQLException sqle)
			{
				LOGGER.error ("Error while trying to save reverted version of the procedure", sqle);
				showErrorMessage(request,new LocalizableString.Resource("PA_FAILED_TO_SAVE_PROCEDURE",new LocalizableString.Resource(sqle.getMessage())));
        			// Makes the name editable after a failure, so the user can change it before
        			// retrying; pForward stays null.
        			request.setAttribute ("procedureNameReadOnly", Boolean.FALSE);
            		}
			catch (ValidationException vale)
			{
				LOGGER.error ("Error while trying to save reverted version of the procedure", vale);
				showErrorMessage(request,new LocalizableString.Resource("PA_FAILED_TO_SAVE_PROCEDURE",new LocalizableString.Resource(vale.getMessage())));
        			// Same handling as the SQL failure: the error is shown, the name field is
        			// unlocked and no forward is returned.
        			request.setAttribute ("procedureNameReadOnly", Boolean.FALSE);
            		}
		}
		else if (eventName.equals ("cancel"))
			pForward = PAUtil.redirectPage (request, "paf/provisioningAdvisor");
	}

        return pForward;
    }

    /**
     * Sets fixed render flags. Only the button bar, cancel, save and the step, type and
     * description columns are TRUE; the other buttons, columns, toolbar and grid selection are
     * FALSE.
     */
    private void initializeRenderedAttributes(HttpServletRequest request)
    {
	request.setAttribute("pageButtonBarRendered", Boolean.TRUE);
                request.setAttribute("viewBtnRendered", Boolean.FALSE);
                request.setAttribute("editBtnRendered", Boolean.FALSE);
                request.setAttribute("createLikeBtnRendered", Boolean.FALSE);
                request.setAttribute("runBtnRendered", Boolean.FALSE);
                request.setAttribute("cancelBtnRendered", Boolean.TRUE);
                request.setAttribute("saveBtnRendered", Boolean.TRUE);
                request.setAttribute("saveAndCloseBtnRendered", Boolean.FALSE);
                request.setAttribute("revertBtnRendered", Boolean.FALSE);
                request.setAttribute("stopBtnRendered", Boolean.FALSE);
                request.setAttribute("abortBtnRendered", Boolean.FALSE);
                request.setAttribute("pauseBtnRendered", Boolean.FALSE);
                request.setAttribute("resumeBtnRendered", Boolean.FALSE);
                request.setAttribute("retryBtnRendered", Boolean.FALSE);
                request.setAttribute("deployBtnRendered", Boolean.FALSE);
                request.setAttribute("doneBtnRendered", Boolean.FALSE);
                request.setAttribute("debugBtnRendered", Boolean.FALSE);

		//default the display page to view
		request.setAttribute("displayPage", "view");

		//show only the step, type and description columns
		request.setAttribute("stepColumn", Boolean.TRUE);
		request.setAttribute("stepColumnWithoutLink", Boolean.FALSE);
		request.setAttribute("breakpointColumn", Boolean.FALSE);
		request.setAttribute("typeColumn", Boolean.TRUE);
		request.setAttribute("descriptionColumn", Boolean.TRUE);
		request.setAttribute("errorHandlingColumn", Boolean.FALSE);
		request.setAttribute("executionPrivilegeColumn", Boolean.FALSE);
		request.setAttribute("deleteColumn", Boolean.FALSE);
		request.setAttribute("enabledColumn", Boolean.FALSE);
		request.setAttribute("statusColumn", Boolean.FALSE);
		request.setAttribute("startDateColumn", Boolean.FALSE);
		request.setAttribute("elapsedTimeColumn", Boolean.FALSE);
		request.setAttribute("completedDateColumn", Boolean.FALSE);
                request.setAttribute ("credUsages", Boolean.FALSE);

		//default to hiding the table toolbar
		request.setAttribute("tableActionRendered", Boolean.FALSE);

		//default to hiding the grid selection
		request.setAttribute("hGridSelectionRendered", Boolean.FALSE);

		//hide the step editing buttons
		request.setAttribute("enabledBtnRendered", Boolean.FALSE);
		request.setAttribute("disabledBtnRendered", Boolean.FALSE);
		request.setAttribute("deleteBtnRendered", Boolean.FALSE);
		request.setAttribute("insertBtnRendered", Boolean.FALSE);
		request.setAttribute("ignoreBtnRendered", Boolean.FALSE);
		request.setAttribute("editStepBtnRendered", Boolean.FALSE);

    }

    /**
     * This method uses PAFDataSource to retrieve list of versions of the procedure
     * and present those as choices to be displayed on the revert page.
     * @param request servlet request
     * @param guid guid of the procedure
     */
    private Vector initializeVersionChoices (HttpServletRequest request, String guid)
    {
        // Remains null if the query throws, so the loop is skipped and an empty list is published.
        List versions = null;
	Vector options = new Vector();
        try
        {
            versions = PAFDataSource.instance().getAllVersionsForProcedure (guid);
        }
        catch (SQLException sqle)
        {
            String errMsg = PAUtil.getPAResourceString(request,"PA_ERROR_LOAD_REPOS_DATA");
            LOGGER.error(errMsg, sqle);
        }

	if (versions != null)
	{
		// Each entry becomes a map with "version" and "procGUID"; prepareData reads "procGUID"
		// from these maps. The list order is kept as returned by the data source.
		for (int i=0; i<versions.size(); i++)
		{
			ProcedureImpl proc = (ProcedureImpl) versions.get (i);
			HashMap option = new HashMap();
			option.put ("version", proc.getVersion());
			option.put ("procGUID", proc.getGUID());
			options.addElement (option);
		}
	}
        // Published even when empty, under "versions", for the page's version dropdown.
        request.setAttribute ("versions", options);
	return options;
    }

    protected void initializeHelpTopicLink(HttpServletRequest request)
    {
        // Ties this page to its own help topic key.
        setHelpTopic(request, "paf_cs_revert_procedure");
    }
}
