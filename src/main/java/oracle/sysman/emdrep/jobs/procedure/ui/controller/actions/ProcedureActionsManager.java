/*
 * Builds and dispatches the action menu for one procedure or procedure configuration shown in the
 * procedure library UI. The constructor fills an insertion-ordered map from action name to
 * UIAction. Object-specific actions are created reflectively from their inner-class names, and any
 * action that reports itself disabled for the current user is dropped. Callers read the map
 * through getActionOptions to render a dropdown. They then pass a page event to handleAction,
 * which resolves the event to an action name, looks it up in the same map and returns that
 * action's PageForward. An action that was filtered out can therefore never be run through this
 * manager.
 */
package oracle.sysman.emdrep.jobs.procedure.ui.controller.actions;

import java.lang.reflect.Constructor;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFErrorCode;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.NLSedStringImpl;
import oracle.sysman.emdrep.jobs.procedure.dal.PAFDataSource;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureObject;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.metadata.ProcedureMetadataManagerImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ui.ProcedureUIManagerImpl;
import oracle.sysman.emdrep.jobs.procedure.ui.controller.ProcedureLibraryUtil;
import oracle.sysman.emdrep.jobs.procedure.ui.resource.PAResourceBundle;
import oracle.sysman.emdrep.jobs.procedure.ui.util.ConfirmationPageUtil;
import oracle.sysman.emdrep.jobs.procedure.ui.util.LocalizableString;
import oracle.sysman.emdrep.jobs.procedure.ui.util.MessageUtil;
import oracle.sysman.emdrep.jobs.procedure.ui.util.PAUtil;
import oracle.sysman.emdrep.jobs.procedure.util.PAFPrivilegeUtil;

public class ProcedureActionsManager 
{
  private static final Logger s_log = Logger.getLogger(ProcedureActionsManager.class);
  /**
   * Client locale taken from the constructing request; every action built here captures it for its
   * localized text.
   */
  private java.util.Locale m_locale;

	private ProcedureObject  m_obj;
	private String m_selectedAction;
	/**
	 * Keyed by action name; only enabled actions are present, in the order initActions adds them.
	 */
	private Map<String, UIAction> m_actions;
	/**
	 * Event names this manager handles; procObjEvent means the real action name is carried in the
	 * objectAction request parameter.
	 */
	private List<String> m_managedEvents;
  private static final String ACTION_NAME = "actionName";
  private static final String ACTION_TEXT = "actionText";
  private static final String ACTION_DESC = "actionDesc";
	/**
	 * Name of the request parameter that holds the chosen action when the event is procObjEvent.
	 */
	public static final String OBJECT_ACTION = "objectAction";
  private static final String PROC_OBJ_EVENT = "procObjEvent";
	/**
	 * Must equal this class's fully qualified name, because the constants below are binary names
	 * of inner classes passed to Class.forName. A rename of the package, the class or an inner
	 * class makes initObjectAction throw at construction time.
	 */
	private final static String CLASS_NAME_PREFIX = "oracle.sysman.emdrep.jobs.procedure.ui.controller.actions.ProcedureActionsManager";
	private final static String CREATE_LIKE_ACTION = CLASS_NAME_PREFIX + "$CreateLikeAction";
	private final static String LAUNCH_ACTION = CLASS_NAME_PREFIX + "$LaunchAction";
	private final static String DELETE_OBJECT_ACTION = CLASS_NAME_PREFIX + "$DeleteObjectAction";
	private final static String EDIT_PERM_ACTION = CLASS_NAME_PREFIX + "$EditPermissionsAction";
	private final static String VIEW_PERM_ACTION = CLASS_NAME_PREFIX + "$ViewPermissionsAction";
	private final static String EDIT_PROC_ACTION = CLASS_NAME_PREFIX + "$EditProcedureAction";
	private final static String REVERT_PROC_ACTION = CLASS_NAME_PREFIX + "$RevertProcedureAction";
  private final static String VIEW_PROC_ACTION = CLASS_NAME_PREFIX + "$ViewProcedureAction";

	public ProcedureActionsManager(ProcedureObject obj,
									   				PageInfo pageInfo) 
	{
    m_locale = NLSUtil.getClientLocale(pageInfo.getServletRequest());

		// m_obj and m_locale must both be assigned before initActions runs. The action
		// constructors read them, and addObjectAction calls m_obj.isProcedureConfiguration().
		m_obj = obj;
		// Default selection until handleAction records the event actually received.
		m_selectedAction = "launch";
		// Try to initialize the actions
		initActions();
		m_managedEvents = new ArrayList<String>();
    m_managedEvents.add(PROC_OBJ_EVENT);
		m_managedEvents.add("createLikeProcedure");
		m_managedEvents.add("launch");
		m_managedEvents.add("editProcedure");
	}

	/*
	 * Called to construct the list of actions associated with procedure object
	 * which can be displayed in an action dropdown.
	 */

	public List<Map> getActionOptions()
	{
		List<Map> options = new ArrayList<Map>();
		for (UIAction action : m_actions.values()) 
		{
        Map<String, String> actionKeys = new HashMap<String,String>();
        actionKeys.put(ACTION_NAME, action.getName());
        actionKeys.put(ACTION_TEXT, action.getText());
        actionKeys.put(ACTION_DESC,action.getShortDesc());
        options.add(actionKeys);
		}
		return options;
	}

	/*
   * This method returns a boolean indicating whether the actions
   * should be rendered or not, depending on number of actions.
   * The actions are rendered, only if number of actions is greater than 0.
   *
   * @return true if actions should be rendered, false otherwise
   */
	public boolean isActionsRendered()
	{
		// Disabled actions never enter the map, so this is false when the user is allowed none of
		// the ten candidate actions.
		return getActions().size() > 0;
	}

  public String getSelectedAction()
  {
    return m_selectedAction;
  }

  public void setSelectedAction(String action)
  {
    m_selectedAction = action;
  }

	public PageForward handleAction(PageInfo pageInfo, String eventName) throws PAFException
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		String actionName = eventName;
    // Example: event procObjEvent with objectAction=revert resolves to revert; a direct event such
    // as launch is used unchanged as the action name.
    if (PROC_OBJ_EVENT.equals(eventName))
    {
      actionName = request.getParameter(OBJECT_ACTION);
    }
    // Recorded before validation, so an unknown or missing name is still stored as the selection.
    setSelectedAction(actionName);

		if (actionName != null) 
		{
			// The lookup returns null for an action that was filtered out as disabled or never
			// registered; such a request is rejected by returning null.
			UIAction action = m_actions.get(actionName);
			if (action == null)
			{
				return null;
			}
			return action.handleAction(pageInfo);		
		}
		return null;
	}

	public Map<String, UIAction> getActions()
	{
		return m_actions;
	}


	public void initActions()
	{
		// A new LinkedHashMap replaces any earlier one, so calling this again re-evaluates
		// permissions from scratch; the third argument true restricts an action to objects that
		// are not procedure configurations.
		m_actions = new LinkedHashMap<String, UIAction>();
		addObjectAction(LAUNCH_ACTION, m_actions, false);
		addObjectAction(VIEW_PROC_ACTION, m_actions, true);
		addObjectAction(VIEW_PERM_ACTION, m_actions, false);
		addObjectAction(CREATE_LIKE_ACTION, m_actions, true);
		addObjectAction(EDIT_PROC_ACTION, m_actions, true);
		addObjectAction(EDIT_PERM_ACTION, m_actions, false);
		addObjectAction(REVERT_PROC_ACTION, m_actions, true);
		addObjectAction(DELETE_OBJECT_ACTION, m_actions, false);

		// These two actions do not depend on the selected object and are offered for
		// configurations too, subject only to their own privilege checks.
		CreateNewAction createNewAction = new CreateNewAction();
		add(m_actions, createNewAction);
		FileUploadAction fileUploadAction = new FileUploadAction();
		add(m_actions, fileUploadAction);
	}

	public ProcedureObject getSelectedObject()
	{
		return m_obj;
	}

	public List<String> getManagedEvents()
	{
		return m_managedEvents;
	}

  /**
   * These factory methods return new instances that bypass the disabled check and the map, so
   * callers must enforce permissions themselves.
   */
  public CreateLikeAction getCreateLikeAction()
  {
    return new CreateLikeAction();
  }

  public CreateNewAction getCreateNewAction()
  {
    return new CreateNewAction();
  }

  public LaunchAction getLaunchAction()
  {
    return new LaunchAction();
  }

  public EditProcedureAction getEditProcedureAction()
  {
    return new EditProcedureAction();
  }

  /**
   * Opens the procedure editor on the selected procedure's GUID as a copy; it is offered only to
   * users who pass the PAF designer check.
   */
  class CreateLikeAction extends ProcedureObjectAction
  {
    public CreateLikeAction()
    {
      super("createLikeProcedure",
        m_obj,
        "PA_CREATE_LIKE_BTN",
        "PA_CREATE_LIKE_BTN_TIP",
        m_locale,
        true,
        false,
        false,
        false,
        false);
    }

    public boolean isActionDisabled()
    {
      return !PAFPrivilegeUtil.isPAFDesigner();
    }

    public PageForward handleAction(PageInfo pageInfo) throws PAFException
    {
      // Identical to EditProcedureAction.handleAction except that the third argument is true.
      return ProcedureLibraryUtil.getPageForwardToEditPage(pageInfo.getServletRequest(), 
                                                      getProcObj().getGuid(),
                                                      true);
    }
  }

  class EditProcedureAction extends ProcedureObjectAction
  {
    public EditProcedureAction()
    {
      super("editProcedure", 
        m_obj,
        "PA_EDIT_BTN",
        "PA_EDIT_BTN_TIP",
        m_locale,
        true,
        false,
        false,
        false,
        true);
    }

    /**
     * Permission is checked on the family GUID resolved by getProcedureFamilyGuid, not on the
     * version's own GUID; failures to resolve it propagate as PAFException.
     */
    private boolean hasFullPerm(ProcedureObject procObj) throws PAFException
    {
			String procGuid = procObj.getGuid();

			// All permissions for procedure family are grouped at base procedure GUID
			String procFamilyGuid = getProcedureFamilyGuid(procGuid);

			// Only full DP permissions allow edits; import alone does not
			// grant Edit Procedure permissions.
			return PAFPrivilegeUtil.hasFullDPPermission(procFamilyGuid);
    }

		public boolean isActionDisabled()
		{
			// Starts disabled so that any failure in the permission lookup leaves the action off.
			// It is enabled only with full DP permission on a procedure that is not
			// Oracle-provided.
			boolean disabled = true;
			try
			{
				boolean hasEditPerm = hasFullPerm(getProcObj());
				if (hasEditPerm && 
					 !getProcObj().isOracleProvided())
				{
					disabled = false;
				}
			}
			catch (PAFException e) {
				/*
				 * Exceptions can occur while obtaining GUID of the family
				 * procedure from meta data. The action stays disabled and the
				 * exception is only logged.
				 */
				s_log.fine("Some exception while evaluating permissions for procedure with GUID=" +
									getProcObj().getGuid(),
									e);
			}
			return disabled;
		}

    public PageForward handleAction(PageInfo pageInfo) throws PAFException
    {
      return ProcedureLibraryUtil.getPageForwardToEditPage(pageInfo.getServletRequest(), 
                                                      getProcObj().getGuid(),
                                                      false);
    }
  }

  /**
   * Requires the PAF operator privilege and redirects to the procedure view page for the selected
   * GUID.
   */
  class ViewProcedureAction extends ProcedureObjectAction
  {
    public ViewProcedureAction()
    {
      super("viewProcedure",
        m_obj,
        "PA_VIEW_BTN",
        "PA_VIEW_BTN_TIP",
        m_locale,
        true,
        false,
        true,
        true,
        true);
    }

    public boolean isActionDisabled()
    {
      return !PAFPrivilegeUtil.isPAFOperator();
    }

    public PageForward handleAction(PageInfo pageInfo) throws PAFException
    {
      String guid = getProcObj().getGuid();
      String viewURL = "paf/procedureView?guid=" + guid;
      PageForward pForward = PAUtil.redirectPage(pageInfo.getServletRequest(), viewURL);
      // The GUID is carried both in the redirect URL query and as a forward property.
      pForward.setForwardProperty("guid", guid);
      return pForward;
    }
  }

	class ViewPermissionsAction extends ProcedureObjectAction
	{
		public ViewPermissionsAction()
		{
			super("viewPermissions",
						m_obj,
						"PA_VIEW_PERM_BTN",
						"PA_VIEW_PERM_BTN_TIP",
						m_locale,
						true,
                        true,
						true,
						true,
						true);

		}

    public boolean isActionDisabled()
    {
      // Returns the first flag of shouldAllowObjPermEdit unchanged. The view action is disabled
      // exactly when EditPermissionsAction is enabled, provided both calls see the same result, so
      // at most one of them is listed.
      return shouldAllowObjPermEdit()[0];
    }

    public PageForward handleAction(PageInfo pageInfo) throws PAFException
    {
      PageForward pForward = null;
      
      String guid = getProcObj().getGuid();
      String name = getProcObj().getName();
      
      HttpServletRequest request = pageInfo.getServletRequest();

      // Configurations are secured as jobs and procedures as DP objects; the column names tell the
      // shared access page which identifier and name columns to use.
      if (getProcObj().isProcedureConfiguration())
      {
        request.setAttribute("SECURITY_CLASS", "JOB");
        request.setAttribute("OBJECT_GUID_COLUMN", "JOB_ID");
        request.setAttribute("OBJECT_NAME_COLUMN", "JOB_NAME");
      } else
      {
        request.setAttribute("SECURITY_CLASS", "DP");
        request.setAttribute("OBJECT_GUID_COLUMN", "LATEST_PROCEDURE_GUID");
        request.setAttribute("OBJECT_NAME_COLUMN", "PROCEDURE_NAME");
      }
      
      request.setAttribute("OBJECT_GUID", guid);
      request.setAttribute("OBJECT_NAME", name);
      request.setAttribute("PAF_OBJ_DISP_NAME", getProcObj().getDisplayName().getString(NLSUtil.getClientLocale(request)));
  	  request.setAttribute("PAF_RETURN_URL", "paf/provisioningAdvisor");
      // Both permission actions forward to paf/access; this flag makes the page read-only, where
      // EditPermissionsAction sets it to true.
      request.setAttribute("isEditMode",false);
      pForward = PAUtil.forwardPage(request, "paf/access");
      return pForward;
    }
	}

	class EditPermissionsAction extends ProcedureObjectAction
	{
		/**
		 * Written only by isActionDisabled; it stays false unless that method ran on this same
		 * instance with editing allowed.
		 */
		boolean m_shouldEditInRestrictedMode = false;

		public EditPermissionsAction()
		{
			super("editPermissions",
						m_obj,
						"PA_EDIT_PERM_BTN",
						"PA_EDIT_PERM_BTN_TIP",
						m_locale,
						true,
                        true,
						true,
						true,
						true);
		}
		
		public boolean isActionDisabled()
		{
			// Element 0 says whether editing is allowed and element 1 whether it must be
			// restricted. The restricted flag is copied only when editing is allowed.
			boolean[] shouldEdit = shouldAllowObjPermEdit();

			if(shouldEdit[0])
			{
				m_shouldEditInRestrictedMode = shouldEdit[1];
			}		
			return !shouldEdit[0];
		}

    public PageForward handleAction(PageInfo pageInfo) throws PAFException
    {
      PageForward pForward = null;
      
      String guid = getProcObj().getGuid();
      String name = getProcObj().getName();
      HttpServletRequest request = pageInfo.getServletRequest();

      if (getProcObj().isProcedureConfiguration())
      {
        request.setAttribute("SECURITY_CLASS", "JOB");
        request.setAttribute("OBJECT_GUID_COLUMN", "JOB_ID");
        request.setAttribute("OBJECT_NAME_COLUMN", "JOB_NAME");
      } else
      {
        request.setAttribute("SECURITY_CLASS", "DP");
        request.setAttribute("OBJECT_GUID_COLUMN", "LATEST_PROCEDURE_GUID");
        request.setAttribute("OBJECT_NAME_COLUMN", "PROCEDURE_NAME");
      }
      
      request.setAttribute("OBJECT_GUID", guid);
      request.setAttribute("OBJECT_NAME", name);
      request.setAttribute("PAF_OBJ_DISP_NAME", getProcObj().getDisplayName().getString(NLSUtil.getClientLocale(request)));
      request.setAttribute("PAF_RETURN_URL", "paf/provisioningAdvisor");
			request.setAttribute("isEditMode", true);
			// Depends on isActionDisabled having been called earlier on this instance; otherwise
			// the page always gets false.
			request.setAttribute("isRestrictedEditMode", m_shouldEditInRestrictedMode);
      pForward = PAUtil.forwardPage(request, "paf/access");
      return pForward;
    }
	}

	class RevertProcedureAction extends ProcedureObjectAction
	{
		public RevertProcedureAction()
		{
			super("revert",
						m_obj,
						"PA_REVERT_BTN",
						"PA_REVERT_BTN_TIP",
						m_locale,
						false,
                        false,
						false,
						false,
						false);
		}

		public boolean isActionDisabled()
		{
			boolean disable = false;
			List versions = null;
			try
			{
				// Version list for the selected GUID. If the read fails with SQLException, the
				// action is disabled right away.
				versions =
					   PAFDataSource.instance().getAllVersionsForProcedure(getProcObj().getGuid());
			}
			catch (SQLException e)
			{
				/*
				 * A SQL error while reading the versions disables the action;
				 * the exception is only logged.
				 */

				s_log.fine("Some exception while evaluating permissions for procedure list details with GUID=" +
									getProcObj().getGuid(),
									e);
				return true;
			}
			/*
			 * With a single version (or none), the action is enabled only for
			 * designers with FULL DP permission.
			 */
			if (versions == null ||
					versions.size() == 1)
			{
				// Reached when versions is null or has exactly one entry. A non-null list of two
				// or more, or an empty one, skips this block and leaves the action enabled; for
				// example, three versions keep disable false.
				disable = true;
				try
				{
					if (PAFPrivilegeUtil.isPAFDesigner() &&
					    PAFPrivilegeUtil.hasFullDPPermission(getProcedureFamilyGuid(getProcObj().getGuid())))
					{
						disable = false;
					}
				}
				catch (PAFException e)
				{
					/*
					 * Exceptions can occur while obtaining GUID to decide whether
					 * user has DP permissions. The action is disabled and the
					 * exception is only logged.
					 */
					s_log.fine("Some exception while evaluating permissions for procedure with GUID=" +
										getProcObj().getGuid(),
										e);
					disable = true;
				}
			}
			
			return disable;
		}

    public PageForward handleAction(PageInfo pageInfo) throws PAFException
    {
      // Forwards to the revert page with the GUID as a forward property; no permission is checked
      // here beyond the menu filtering.
      PageForward pForward = PAUtil.forwardPage(pageInfo.getServletRequest() , "paf/procedureRevert");
      pForward.setForwardProperty("guid", getProcObj().getGuid());
      return pForward;
    }
	}

	class DeleteObjectAction extends ProcedureObjectAction
	{
		public DeleteObjectAction()
		{
			super("deleteProcedure",
						m_obj,
						"PA_DELETE_BTN",
						"PA_DELETE_BTN_TIP",
						m_locale,
						false,
                        true,
						true,
						true,
						true);
		}

		public boolean isActionDisabled()
		{
			ProcedureObject obj = getProcObj();

			boolean disabled = true;
			// Configurations need full job permission on their own GUID; procedures need full DP
			// permission on their family GUID, and a failed family lookup leaves delete disabled.
			if (obj.isProcedureConfiguration())
			{
				if (PAFPrivilegeUtil.hasFullJobPermission(obj.getGuid()))
				{
					disabled = false;
				}
			}
			else
			{
				try
				{
					/*
					 * Delete is enabled only if user has full permissions on
					 * an object.
					 */
					if (PAFPrivilegeUtil.hasFullDPPermission(getProcedureFamilyGuid(obj.getGuid())))
					{
						disabled = false;
					}
				}
				catch (PAFException e)
				{
					/*
					 * Exceptions can occur while obtaining GUID to decide whether
					 * user has DP permissions. The action is disabled and the
					 * exception is only logged.
					 */
					s_log.fine("Some exception while evaluating permissions for procedure with GUID=" +
										getProcObj().getGuid(),
										e);
					disabled = true;
				}
			}

			return disabled;
		}

    public PageForward handleAction(PageInfo pageInfo) throws PAFException
    {
      // Does not delete anything; it builds a yes/no confirmation page whose events
      // CONFIRM_DELETE_PROCEDURE_YES and _NO are handled elsewhere.
      HttpServletRequest request = pageInfo.getServletRequest();
      try 
      {
        ProcedureObject procObj = getProcObj();
        String procedureTranslatedName = null;
        String questionText;
        // Configurations show their plain name, while procedures are reloaded from the data source
        // to get a translated display name.
        if (procObj.isProcedureConfiguration())
        {
          procedureTranslatedName = procObj.getName();
          questionText = PAUtil.getPAResourceString(request, "PA_CONFIRM_DELETE_CONFIG",procedureTranslatedName);
        } else
        {
          ProcedureImpl procedure = PAFDataSource.instance().getProcedure(procObj.getGuid());
          // Uses the request's own locale rather than the client locale that ViewPermissionsAction
          // uses for its display name.
          procedureTranslatedName = procedure.getDisplayName().getString(request.getLocale());
          questionText = PAUtil.getPAResourceString(request, "PA_CONFIRM_DELETE_PROCEDURE",procedureTranslatedName);
        }
        String pageName = pageInfo.getPath();
        String postQuestionText = null;
        // Example: a page path of paf/provisioningAdvisor gives the return URL
        // /em/console/paf/provisioningAdvisor.
        String returnURL = "/em/console/" + pageName;
        String yesEventName = "CONFIRM_DELETE_PROCEDURE_YES";
        String noEventName = "CONFIRM_DELETE_PROCEDURE_NO";
        String selectedGlobalTabOrButton = "functions";
        String selectedGlobalHeader = "Provisioning Advisor";
        String helpTopic = "paf_cs_confirmation_page";
        String[] selectedGUIDs = new String[]{procObj.getGuid()};
        return ConfirmationPageUtil.getConfirmationPage(questionText,
                                                        postQuestionText,
                                                        returnURL,
                                                        yesEventName,
                                                        noEventName,
                                                        selectedGlobalTabOrButton,
                                                        selectedGlobalHeader,
                                                        helpTopic,
                                                        request,
                                                        selectedGUIDs);
      }
      catch (Throwable t) 
      {
        // Any failure, including a procedure that no longer exists, becomes a generic message that
        // the operation is no longer valid, and null is returned so no forward happens.
        s_log.fine("Unable to delete procedure with GUID = " + getProcObj().getGuid(), t);
        showErrorMessage(request, new LocalizableString.Resource("PA_ERROR_OPERATION_NO_LONGER_VALID"));
        return null;
      }
    }
	}

	/**
	 * Chooses between the interview-based launch and the older launch through the procedure type's
	 * application URL.
	 */
	class LaunchAction extends ProcedureObjectAction
	{
		public LaunchAction()
		{
			// The same resource key serves as both the button text and its tooltip.
			super("launch", 
						m_obj,
						"PA_LAUNCH_PROCEDURE_BTN",
						"PA_LAUNCH_PROCEDURE_BTN",
						m_locale,
						true, 
						true,
						true,
						false,
						false);
		}

		private boolean isNGObject() throws PAFException
		{
			// Configurations always take the NG path without loading the procedure; a procedure
			// that cannot be loaded raises PROCEDURE_NOT_FOUND_ERROR to the caller of
			// handleAction.
			if (getProcObj().isProcedureConfiguration())
			{
				return true;
			}

			ProcedureImpl proc = getProcedure();
			if (proc == null)
			{
				throw new PAFException(new NLSedStringImpl("PROCEDURE_NOT_FOUND_ERROR", PAResourceBundle.class.getName()));
			}
			return proc.isNGProcedure();
		}

    public PageForward handleAction(PageInfo pageInfo) throws PAFException
    {
      PageForward pForward = null;

      HttpServletRequest request = pageInfo.getServletRequest();
      if (isNGObject())
      {
      	pForward = launchNGProcedure(request);
      }
      else
      {
      	pForward = launchPreNGProcedure(request);
      }
      return pForward;
    }

    private PageForward launchNGProcedure(HttpServletRequest request)
    {
      try
      {
        ProcedureUIManagerImpl uiMgr = ProcedureUIManagerImpl.instance(getConnection());
        // Uses the outer m_obj GUID, which is the same object passed to this action's constructor.
        return uiMgr.launchInterview(m_obj.getGuid(), request);
      }
      catch (PAFException e)
      {
        s_log.warning("Failed to launch procedure interview", e);
        String errorMessageKey =  "PA_CANNOT_LAUNCH_INTW_ERR_MSG";
        // INTERVIEW_UI_NOT_CONFIGURED gets a specific message and any other PAFException the
        // generic launch message. Either way the error is shown on the request and null is
        // returned.
        if (PAFErrorCode.INTERVIEW_UI_NOT_CONFIGURED.equals(e.getErrorCode()))
        {
          errorMessageKey = "PA_INTW_NOT_CONFIGURED_ERR_MSG";
        }
        MessageUtil.showErrorMessage(request,
                                     "PA_APP_PAGE_NOT_FOUND_ERR_MSG_HDR",
                                     errorMessageKey);
        return null;
      }
    }


    /**
     * Returns null after posting an error when the procedure is missing, its type has no
     * application URL, or anything throws. Otherwise it returns a redirect to that URL carrying
     * proc_guid.
     */
    private PageForward launchPreNGProcedure(HttpServletRequest request)
    {
      PageForward pForward = null;

      String guid = m_obj.getGuid();
      String pageURL = "paf/instances";

      try
      {
        ProcedureImpl proc = getProcedure();
        if (proc != null)
        {
          String appURL = ((ProcedureTypeImpl) proc.getProcedureType()).getAppURL();
          if (appURL == null || appURL.length() <= 0)
          {
            showErrorMessage(request,
                              "PA_APP_PAGE_NOT_FOUND_ERR_MSG_HDR",
                              "PA_APP_PAGE_NOT_FOUND_ERR_MSG");
          }
          else
          {
            // We have the URL, but it might be configured to start with a '/'.
            // If so, strip it off.
            String parsedPageName = "";
            // StringTokenizer skips empty tokens, so leading, trailing and repeated slashes all
            // collapse. Example: /paf//jobs/ becomes paf/jobs.
            StringTokenizer tokenizer = new StringTokenizer(appURL, "/");
            while (tokenizer.hasMoreTokens())
            {
              String token = tokenizer.nextToken();
              if (!parsedPageName.equals(""))
              {
                parsedPageName += "/";
              }
              parsedPageName += token;
            }
            pageURL = parsedPageName;
            
            Hashtable urlTable = new Hashtable();
            urlTable.put("proc_guid", guid);
            // Example: paf/jobs with GUID G becomes a URL with proc_guid=G appended as a query
            // parameter; the GUID is also set as a forward property.
            pageURL = URLUtil.appendQueryParams(pageURL, urlTable);
            pForward = PAUtil.redirectPage(request, pageURL);
            pForward.setForwardProperty("proc_guid",guid);
          }
        }
        else
        {
          showErrorMessage(request,
            "PA_APP_PAGE_NOT_FOUND_ERR_MSG_HDR",
            "PA_APP_PAGE_NOT_FOUND_ERR_MSG");
        }
      }
      catch (Throwable t)
      {
        s_log.fine("failed to initialize procedure", t);
        showErrorMessage(request,
                         "PA_APP_PAGE_NOT_FOUND_ERR_MSG_HDR",
                         "PA_APP_PAGE_NOT_FOUND_ERR_MSG");
      }
      return pForward;
    }

  }
  
	/**
	 * Overrides isDisabled directly and needs only the DP import permission; it forwards to the
	 * procedure install page.
	 */
	class FileUploadAction extends UIAction
	{
		public FileUploadAction()
		{
			super("fileUpload",
						"PA_ADMIN_UPLOAD_BTN",
						"PA_ADMIN_UPLOAD_BTN_TIP",
            m_locale);
		}

		public boolean isDisabled()
		{
			return !PAFPrivilegeUtil.hasImportDPPermission();
		}

    public PageForward handleAction(PageInfo pageInfo) throws PAFException
    {
      return PAUtil.forwardPage(pageInfo.getServletRequest(),
                              "paf/admin/procedureInstall");
    }
	}

	class CreateNewAction extends UIAction
	{
		public CreateNewAction()
		{
			super("createNewProcedure",
						"PA_CREATE_NEW_BTN",
						"PA_CREATE_NEW_BTN_TIP",
            m_locale);
		}

		/**
		 * Same designer check as CreateLikeAction.
		 */
		public boolean isDisabled()
		{
			return !PAFPrivilegeUtil.isPAFDesigner();
		}

    public PageForward handleAction(PageInfo pageInfo) throws PAFException
    {
      HttpServletRequest request = pageInfo.getServletRequest();

      ProcedureMetadataManagerImpl mgr = ProcedureMetadataManagerImpl.instance(getConnection());
      // New procedures start from the latest version of the procedure named base_proc; its absence
      // is an error raised to the caller rather than a shown message.
      Procedure baseProc = mgr.getLatestProcedureByName("base_proc");
      if (baseProc == null)
      {
        if (s_log.isFineEnabled())
          s_log.fine("Cannot find Base Procedure to create a new Procedure.");

        throw new PAFException("Cannot find Base Procedure to create a new Procedure.");
      }
      String baseDpGuid = baseProc.getGUID();
      // The base GUID is set under two attribute names before forwarding to the editor in
      // createNew mode.
      request.setAttribute("procedureGUID", baseDpGuid);
      request.setAttribute("guid", baseDpGuid);
      return ProcedureLibraryUtil.getPageForwardToEditPage(request, baseDpGuid, "createNew");
    }
	}  

	private void addObjectAction(String actionClass, 
																																Map<String, UIAction> actions, 
																																boolean onlyForProcedure)
	{
		// The action is always instantiated, even when the object type check below then skips it.
		ProcedureObjectAction action = initObjectAction(actionClass);

		if (onlyForProcedure)
		{
			if(! m_obj.isProcedureConfiguration())
			{
		       add(actions, action);
			}
		}
		else
		{
			add(actions, action);
		}


	}

	/**
	 * The single gate for every entry in the map: disabled actions are not stored, so handleAction
	 * cannot reach them.
	 */
	private void add(Map<String, UIAction> actions, UIAction action)
	{
		if (!action.isDisabled())
		{
			actions.put(action.getName(), action);
		}
	}

	private ProcedureObjectAction initObjectAction(String className)
	{
		ProcedureObjectAction action = null;
		
		// Each non-static inner class's constructor takes the enclosing instance as a hidden first
		// parameter, so the lookup uses ProcedureActionsManager.class and passes this.
		Class[] intArgsDef = new Class[]{ProcedureActionsManager.class};
		Object[] intArgs = new Object[]{this};

		try
		{
			Class actionClass = Class.forName(className);
			Constructor constructor = actionClass.getConstructor(intArgsDef);
			action  = (ProcedureObjectAction)constructor.newInstance(intArgs);
		}
		catch (Exception e)
		{
			if (s_log.isFinestEnabled())
			{
				s_log.finest("Cannot instantiate UI Action.", e);
			}
			// Any reflection failure, such as a wrong class name or a missing public constructor,
			// is wrapped in a RuntimeException that aborts construction of the manager.
			throw new RuntimeException("Unexpected condition.", e);
		}
		return action;
	}
}
