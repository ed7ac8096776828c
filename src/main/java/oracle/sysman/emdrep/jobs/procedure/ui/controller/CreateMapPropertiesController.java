/*
 * Drives the page of the procedure-creation train where the current step's properties and
 * execution privileges are shown and captured. Each handler reads the CreateTrainBean from the
 * session and works on its current StepBean. The prepare method sets request attributes that
 * choose which property sections, privilege tips and privilege choices render, and the event
 * handler writes submitted values back into the step. Target picking spans two requests: an
 * initializeTargetSelection event builds a restricted target selection page, stores the property
 * index in the session attribute ParamIndex and forwards; a later processSelectedTargets event
 * reads that index and stores the chosen names in that job type property. Required-field checks
 * and dependency warnings cover file transfer and volume cloning bindings.
 */
package oracle.sysman.emdrep.jobs.procedure.ui.controller;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.core.paf.ExecutionPrivilege;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.sel.SearchParamBean;
import oracle.sysman.emSDK.tgt.sel.SelectedTarget;
import oracle.sysman.emSDK.tgt.sel.TargetSelectionUIBean;
import oracle.sysman.emSDK.tgt.sel.TargetSelectionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.ui.CreateTrainBean;
import oracle.sysman.emdrep.jobs.procedure.ui.StepBean;
import oracle.sysman.emdrep.jobs.procedure.ui.types.FileTransferPropertyBindingUI;
import oracle.sysman.emdrep.jobs.procedure.ui.types.PropertyBindingUI;
import oracle.sysman.emdrep.jobs.procedure.ui.types.StepTypeUI;
import oracle.sysman.emdrep.jobs.procedure.ui.types.VolCloningPropertyBindingUI;
import oracle.sysman.emdrep.jobs.procedure.ui.util.PAUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 *  This page is used to set the properties for directives/components/job types.
 *  It displays the properties of Job Type, Directive and Component steps.
 */

public class CreateMapPropertiesController extends PACreateBasePageHandler
{
	/**
	 * Used only to trace, at finest level, a failed target query in getTargetsByType.
	 */
	private static final Logger
     LOGGER = Logger.getLogger(CreateMapPropertiesController.class);

	/** Prepare Data for the Map Parameters page.
	 *
	 */
	@Override
	protected PageForward individualPagePrepareData(PageInfo pageInfo) throws ServletException, IOException
	{
	    pageInfo.getServletContext();
		HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession session = request.getSession();

		CreateTrainBean createTrainBean = PAUtil.getCreateTrainBean(session);

		StepBean stepBean = createTrainBean.getCurrentStep();

		// Job type steps get the "parameters" header and info text; every other step type gets the
		// "properties" wording.
		if (StepTypeUI.hasJobTypeProperties(stepBean.getStepType()))		// job type
		{
			PAUtil.setHeaderTextDirectly(request, getHeaderTextForStep(request, createTrainBean.getAction(), stepBean, "PA_CREATE_MAP_PARAMETERS_HDR"));
			PAUtil.setInfoMsgTextResourceKey(request, "PA_CREATE_MAP_PARAMETERS_INFO_MSG");
		}
		else
		{
			PAUtil.setHeaderTextDirectly(request, getHeaderTextForStep(request, createTrainBean.getAction(), stepBean, "PA_CREATE_MAP_PROPERTIES_HDR"));
			PAUtil.setInfoMsgTextResourceKey(request, "PA_CREATE_MAP_PROPERTIES_INFO_MSG");
		}

		// Fills the "privileges" request attribute before the tips below are chosen.
		initializePrivilegesChoice(request, stepBean);

		// Sudo is tested before PAM, so when the privilege is neither, no tip attribute is set at
		// all; the next two blocks apply the same rule to the source and destination privileges
		// that file transfer steps carry.
		if ( stepBean.getIsPrivilegeSudo() )
		{
			request.setAttribute("privilegeCommandTip", "PA_EXECUTION_PRIVILEGE_SUDO_DETAIL_TIP");
		}
		else if ( stepBean.getIsPrivilegePAM() )
		{
			request.setAttribute("privilegeCommandTip", "PA_EXECUTION_PRIVILEGE_PAM_DETAIL_TIP");
		}

		if ( stepBean.getIsSourcePrivilegeSudo() )
		{
			request.setAttribute("sourcePrivilegeCommandTip", "PA_EXECUTION_PRIVILEGE_SUDO_DETAIL_TIP");
		}
		else if ( stepBean.getIsSourcePrivilegePAM() )
		{
			request.setAttribute("sourcePrivilegeCommandTip", "PA_EXECUTION_PRIVILEGE_PAM_DETAIL_TIP");
		}

		if ( stepBean.getIsDestPrivilegeSudo() )
		{
			request.setAttribute("destPrivilegeCommandTip", "PA_EXECUTION_PRIVILEGE_SUDO_DETAIL_TIP");
		}
		else if ( stepBean.getIsDestPrivilegePAM() )
		{
			request.setAttribute("destPrivilegeCommandTip", "PA_EXECUTION_PRIVILEGE_PAM_DETAIL_TIP");
		}

		// A volume cloning job renders only its own section, with every other section and the
		// timeout fields switched off.
		if ( stepBean.isJobTypeVolCloning() )
		{
			request.setAttribute("renderVolCloningProperties", Boolean.TRUE);
			request.setAttribute("renderJobTypeProperties", Boolean.FALSE);
			request.setAttribute("renderComponentProperties", Boolean.FALSE);
			request.setAttribute("renderDirectiveProperties", Boolean.FALSE);
			request.setAttribute("renderFileTransferProperties", Boolean.FALSE);
			request.setAttribute("renderTimeoutProps", Boolean.FALSE);
		}
		else
		{
			// The file transfer and volume cloning sections stay off here; each remaining section
			// follows the step type, and timeout fields show only for directive or component
			// steps.
			request.setAttribute("renderFileTransferProperties", Boolean.FALSE);
			request.setAttribute("renderJobTypeProperties", Boolean.valueOf(StepTypeUI.hasJobTypeProperties(stepBean.getStepType())));
			request.setAttribute("renderComponentProperties", Boolean.valueOf(StepTypeUI.hasComponentProperties(stepBean.getStepType())));
			request.setAttribute("renderDirectiveProperties", Boolean.valueOf(StepTypeUI.hasDirectiveProperties(stepBean.getStepType())));
			request.setAttribute("renderVolCloningProperties", Boolean.FALSE);

			request.setAttribute("renderTimeoutProps", Boolean.valueOf(stepBean.getIsDirectiveOrComponent()));
		}
        return null;
	} // individualPagePrepareData

	/**
	 * Stores the submitted properties and execution settings into the current step,
	 * or handles the target selection events.
	 */
	@Override
	protected PageForward individualPageHandleEvent(PageInfo pageInfo) throws IOException, ServletException
	{
	    HttpServletRequest request = pageInfo.getServletRequest();
		pageInfo.getPath();
		HttpSession session = request.getSession();
		CreateTrainBean bean = PAUtil.getCreateTrainBean(session);
		StepBean stepBean = bean.getCurrentStep();

		// The event name picks the branch below; a null event saves no properties and falls into
		// the last branch, which still reads the privilege, checkbox and credential fields.
		String eventName = request.getParameter("event");

		PageForward pageForward = null;

		// store nameValuePairsList
		if ((eventName != null) && (!eventName.startsWith("processSelectedTargets")))
		{
			// Each property group is read with its own field prefix, e.g. component fields start
			// with "Component." while job type fields have none. Saving happens before branching,
			// so values typed on the page are kept in the step even when the user leaves for
			// target selection.
			this.saveProperties(pageInfo, stepBean.getJobTypeProperties(), "");
			this.saveProperties(pageInfo, stepBean.getComponentProperties(), "Component.");
			this.saveProperties(pageInfo, stepBean.getDirectiveProperties(), "Directive.");

			this.saveProperties(pageInfo, stepBean.getTimeoutProperties(), "Timeout");
		}

		if ( (eventName != null) && (eventName.startsWith("initializeTargetSelection")) )
		{
			// The returned forward sends the browser to the target selection page built from the
			// event string.
			pageForward = handleInitializeTargetSelection(pageInfo, request, eventName, stepBean);
		}
		else if ( (eventName != null) && (eventName.startsWith("processSelectedTargets")) )
		{
			// Returns straight away, so the privilege, checkbox and credential fields are not read
			// for this event.
			pageForward = handleSelectedTargetEvent(pageInfo, request, eventName, stepBean);
			return null;
		}
		else
		{
			// PAFFileTransfer steps carry separate source and destination privilege settings
			// instead of the single one handled in the else branch.
			if ( (stepBean.getJobTypeName() != null) && (stepBean.getJobTypeName().equals("PAFFileTransfer")) )
		    {
                stepBean.setSourceRunAs(ExecutionPrivilege.valueOf(PAUtil.getProperty(pageInfo, "sourcePrivilegeChoice")));

                String sourceRunAsUser = PAUtil.getProperty(pageInfo, "sourceRunasUserInput");

                String sourceProfile = PAUtil.getProperty(pageInfo, "sourceProfileInput");

                // An empty input is stored as null, so an empty field and a missing field both
                // clear the run-as user; the profile follows the same rule.
                if ( (sourceRunAsUser != null) && (sourceRunAsUser.length() > 0) )
                {
                	stepBean.setSourceRunAsUser(sourceRunAsUser);
                }
                else
                {
                	stepBean.setSourceRunAsUser(null);
                }

                if ( (sourceProfile != null) && (sourceProfile.length() > 0) )
                {
                	stepBean.setSourceProfile(sourceProfile);
                }
                else
                {
                	stepBean.setSourceProfile(null);
                }

                // PAF step dest properties
                //
				stepBean.setDestRunAs(ExecutionPrivilege.valueOf(PAUtil.getProperty(pageInfo, "destPrivilegeChoice")));

				// The destination side follows the same rule as the source: empty or missing
				// values become null.
				String destRunAsUser = PAUtil.getProperty(pageInfo, "destRunasUserInput");

				String destProfile = PAUtil.getProperty(pageInfo, "destProfileInput");

				if ( (destRunAsUser != null) && (destRunAsUser.length() > 0) )
				{
					stepBean.setDestRunAsUser(destRunAsUser);
				}
				else
				{
					stepBean.setDestRunAsUser(null);
				}

				if ( (destProfile != null) && (destProfile.length() > 0) )
				{
					stepBean.setDestProfile(destProfile);
				}
				else
				{
					stepBean.setDestProfile(null);
				}
		    }
			else
			{
				// Privilege fields are read only when the step renders the sudo choice. Sudo and
				// PAM take a command, PDP takes a run-as user and a profile, and NORMAL stores
				// just the privilege.
				if ( stepBean.getRenderSudo() )
				{
					stepBean.setRunAs(ExecutionPrivilege.valueOf(PAUtil.getProperty(pageInfo, "privilegeChoice")));

					if ( stepBean.getIsPrivilegeSudoOrPAM() )
					{
						stepBean.setPrivilegeCommand(PAUtil.getProperty(pageInfo, "privilegeDetailInput"));
					}
					else if ( stepBean.getIsPrivilegePDP() )
					{
                		// Empty strings are normalised to null here too, so the step never holds
                		// an empty run-as user or profile.
                		String runAsUser = PAUtil.getProperty(pageInfo, "runasUserInput");

                		String profile = PAUtil.getProperty(pageInfo, "profileInput");

                		if ( (runAsUser != null) && (runAsUser.length() > 0) )
                		{
                			stepBean.setRunAsUser(runAsUser);
                		}
                		else
                		{
                			stepBean.setRunAsUser(null);
                		}

                		if ( (profile != null) && (profile.length() > 0) )
                		{
                			stepBean.setProfile(profile);
                		}
                		else
                		{
                			stepBean.setProfile(null);
                		}
                	}
                }
			}
			if ( stepBean.getIsDirectiveOrComponent() )
			{
				// A checked box is submitted as "on" and an unchecked one is not submitted, so a
				// missing or empty value means false.
				String executeDirectiveStr = PAUtil.getProperty(pageInfo, "executeDirectiveCheck");

				if ( (executeDirectiveStr != null) && (executeDirectiveStr.length() != 0) )
				{
					stepBean.setExecuteDirective(executeDirectiveStr.equals("on"));
				}
				else
				{
					stepBean.setExecuteDirective(false);
				}

				String doCleanUpStr = PAUtil.getProperty(pageInfo, "doCleanupCheck");

				if ( (doCleanUpStr != null) && (doCleanUpStr.length() != 0) )
				{
					stepBean.setDoCleanUp(doCleanUpStr.equals("on"));
				}
				else
				{
					stepBean.setDoCleanUp(false);
				}
			}

			// The credential usage is read only when the choice is shown and editable; a read-only
			// choice keeps the value already stored in the step.
			if ( stepBean.isRenderMapCreds() && !stepBean.isCredChoiceReadOnly() )
			{
				// allow to display the cred usage choice, then retrieve the choice
				String selectedCredUsage = PAUtil.getProperty(pageInfo, "tlCredUsage");
				stepBean.setSelectedCredUsage(selectedCredUsage);
			}
		}

		return pageForward;
	} // end individualPageHandleEvent

	@Override
	protected boolean checkRequiredFields(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession session = request.getSession();
		CreateTrainBean bean = PAUtil.getCreateTrainBean(session);
	    StepBean stepBean = bean.getCurrentStep();
	    String errMsgID = null;
	    java.util.Vector parameters = stepBean.getJobTypeProperties();
	    if (parameters != null && parameters.size() > 0)
	    {
	      // Only file transfer and volume cloning bindings are validated; the first one whose
	      // validate returns a message ID shows that error and fails the check, and any other
	      // binding type passes.
	      for (int i = 0; i < parameters.size(); i++)
		  {
	    	if ((parameters.get(i)) instanceof FileTransferPropertyBindingUI)
	    	{
		      FileTransferPropertyBindingUI property = (FileTransferPropertyBindingUI)parameters.get(i);

              errMsgID = property.validate();

              if (errMsgID != null)
              {
                showErrorMessage(request, "PA_REQUIRED_FIELD_VALUE_MSG_HDR", errMsgID);
                return false;
              }
	    	}
	    	if ((parameters.get(i)) instanceof VolCloningPropertyBindingUI)
	    	{
		      VolCloningPropertyBindingUI property = (VolCloningPropertyBindingUI)parameters.get(i);

              errMsgID = property.validate();

              if (errMsgID != null)
              {
                showErrorMessage(request, "PA_REQUIRED_FIELD_VALUE_MSG_HDR", errMsgID);
                return false;
              }
	    	}
		  }
	    }
	    return true;
	}
	
	/**
	 * Builds the labelled privilege choices for the page. NORMAL is always offered first, and
	 * every step type other than "job" also gets Sudo, PAM and PDP.
	 */
	static void initializePrivilegesChoice(HttpServletRequest request, StepBean stepBean)
	{
		Vector privilegeList = new Vector();

		String stepType = stepBean.getStepType();

		ProvisioningAdvisorController.addToFilterList(privilegeList,
					PAUtil.getPAResourceString(request, ExecutionPrivilege.NORMAL.getResourceID()),
					ExecutionPrivilege.NORMAL.toString());

		// job type steps offer Sudo and PAM only when the job type renders sudo
		if (!(stepType.equals("job")) || stepType.equals("job") && stepBean.isRenderSudoForJobType())
		{
			ProvisioningAdvisorController.addToFilterList(privilegeList, PAUtil.getPAResourceString(request, ExecutionPrivilege.SUDO.getResourceID()), ExecutionPrivilege.SUDO.toString());
			ProvisioningAdvisorController.addToFilterList(privilegeList, PAUtil.getPAResourceString(request, ExecutionPrivilege.PAM.getResourceID()), ExecutionPrivilege.PAM.toString());
		}

		// PDP has its own gate, so a job step whose type renders sudo but lacks PDP support is
		// offered Normal, Sudo and PAM only.
		if (!(stepType.equals("job")) || stepType.equals("job") && stepBean.isJobTypeSupportPDP())
		{
			ProvisioningAdvisorController.addToFilterList(privilegeList, PAUtil.getPAResourceString(request, ExecutionPrivilege.PDP.getResourceID()), ExecutionPrivilege.PDP.toString());
		}

		request.setAttribute("privileges", privilegeList);
	}

	/**
	 * Builds the target selection restriction SQL query and Launches the Target Selection Sub page
	 * restricting it to needed query
	 *
	 * @param pageInfo
	 * @param request
	 * @param event - with colon (:) as delimiter
	 *              - assumed that the second parameter in the event string is the target type
	 *              - assumed to have the pareameter index in the end
	 * @param stepBean
	 * @return PageForward to the target selection page
	 *
	 */
	private PageForward handleInitializeTargetSelection(PageInfo pageInfo, HttpServletRequest request, String event, StepBean stepBean)
	{
		String pageName = pageInfo.getPath();
		HttpSession session = request.getSession();
		PAUtil.getCreateTrainBean(session);
		String curURL = "/" + pageName;
		String
		  strParseEvent[] = new String[4],
		  strParamIndex, strRestrictionQuery = null,
		  strTargetTypeChoice = null;
	   	int iParamIndexProcessingLength = 0;

		// The event is split on colons, e.g. "initializeTargetSelection:host:SINGLE:2" gives
		// target type "host", selection mode "SINGLE" and property index "2".
		StringTokenizer strTok = new StringTokenizer(event, ":");
		while (strTok.hasMoreTokens())
		{
			strParseEvent[iParamIndexProcessingLength++] = strTok.nextToken();
		}

		strParamIndex = strParseEvent[3];
		strTargetTypeChoice = strParseEvent[2];

		// For VolCloning filers the query keeps only targets whose Filer_Version has a leading
		// number of at least 7, e.g. "7.3.1" gives 7 and passes while "6.5" gives 6 and is
		// dropped; every other case just matches the target type.
		if ( (stepBean.getJobTypeName() != null) && (stepBean.getJobTypeName().equals("VolCloning")) && ("netapp_filer".equalsIgnoreCase(strParseEvent[1])) )
		{
			strRestrictionQuery = "select a.target_guid from mgmt_targets a, mgmt_target_properties b where a.target_type = ? and a.target_guid=b.target_guid and b.property_name='Filer_Version' and to_number(substr(b.property_value, 1, instr(b.property_value, '.')-1)) >= 7";
		}
		else
		{
			strRestrictionQuery = "select target_guid from mgmt_targets where target_type = ?";
		}

		// The index is kept in the session because the processSelectedTargets event, on a later
		// request, needs it to find which property receives the selection. Integer.parseInt throws
		// NumberFormatException if the last token is not numeric.
		session.setAttribute("ParamIndex", new Integer(Integer.parseInt(strParamIndex)));

		TargetSelectionUIBean targetselectionUIbean = new TargetSelectionUIBean();

		String KeepPreviousSelection = request.getParameter("KeepPreviousSelection");
		if ( ((KeepPreviousSelection != null) && (KeepPreviousSelection.equals("true"))) )
		{
			targetselectionUIbean.setKeepPreviousSelection(true);
		}

		String[] targetTypes = {
				"oracle_database", "host", "oracle_database_group", "oc4j_cluster", "oracle_emd",
				"osm_instance", "oracle_beacon", "cluster", "composite", "host_group", "oc4j",
				"oracle_apache_cluster", "oracle_apache", "oracle_ias_cluster",
				"oracle_ias_cluster", "oracle_ias_farm", "oracle_ias",
				"oracle_ldap", "oracle_webcache", "website", "rac_database", "generic_redundancy_group", "oracle_emrep"};
				targetselectionUIbean.SetTargetSelectionTypes(targetTypes, true);

		SearchParamBean searchparambean = new SearchParamBean();
		String SQLforAggreateOnly = request.getParameter("SQLFORAGGREGATE");

		if (SQLforAggreateOnly != null && SQLforAggreateOnly.equals("true"))
		{
			targetselectionUIbean.setSQLforAggregateOnly(true);
		}

		// If we need to show default column names in the Returned Table.
		String[] strTableColumns = new String[8];
		for(int i=0;i< strTableColumns.length;i++)
			strTableColumns[i] = "";

		// A POPUP value of "true" shows the selection inline rather than as a popup.
		String IsNotPopUp = request.getParameter("POPUP");
		if (IsNotPopUp != null && IsNotPopUp.equals("true"))
			targetselectionUIbean.setShowAsPopup(false);

		targetselectionUIbean.setShowAllTargetType(false);
		targetselectionUIbean.setShowAllChildType(false);

		// sets in default search parameters into the search param bean
		searchparambean.setTargetType(request.getParameter("targetType"));
		searchparambean.setTargetOnHost(request.getParameter("Onhost"));

		targetselectionUIbean.setSearchParamBean(searchparambean);

		// Any mode other than SINGLE, compared case-insensitively, leaves multiple selection
		// allowed.
		if (strTargetTypeChoice != null && strTargetTypeChoice.equalsIgnoreCase("SINGLE"))
		{
			targetselectionUIbean.setAllowOnlySingleSelection(true);
		}

		targetselectionUIbean.setShowOnHost(false);

		// sets in default search parameters into the search param bean
		searchparambean.setTargetName(request.getParameter("targetName"));
		searchparambean.setChildName(request.getParameter("childName"));
		searchparambean.setChildType(request.getParameter("childType"));

		targetselectionUIbean.setTargetPrivilege(request.getParameter("privilege"));

		// setup new target type here
		String[] strtargettypes = {strParseEvent[1]};
		// Limits the search to the one target type taken from the event, e.g. "host".
		targetselectionUIbean.setTargetTypes(strtargettypes);

		targetselectionUIbean.setSearchOnLoad(true);

		targetselectionUIbean.setPreSelectOn(false);

		// Setup return URL in this method
		ServletContext context = request.getSession(true).getServletContext();
		// The return URL is this page's path under the console servlet path, so the selection page
		// comes back to this controller.
		String strtargetselectionURL = EMServletUtil.getConsoleServletPath(context) + curURL;
		targetselectionUIbean.setReturnURL(strtargetselectionURL);

		// Simple General query created by default
		targetselectionUIbean.setSearchType("SIMPLE_SEARCH");

		targetselectionUIbean.setSearchParamBean(searchparambean);

		// If the query fails the result holds only the zero GUID, which matches no target, so no
		// targets are offered rather than all of them.
		String[] targetGuids = getTargetsByType(request, strRestrictionQuery, strParseEvent[1]);
		targetselectionUIbean.setIncludedTargetGuids(targetGuids);

		String sqlTooltip = request.getParameter("SQLQUERYTOOLTIP");
		targetselectionUIbean.setTooltipForSQL(sqlTooltip);

		// Target Selection URL here
		strtargetselectionURL = TargetSelectionUtil.getTargetSelectionURL(request, targetselectionUIbean);
		// The same URL is stored in the request and used as the forward target.
		request.setAttribute("targetselectionURL", strtargetselectionURL);

		return new PageForward(strtargetselectionURL, true);
	}

	/*
	 * returns the target GUIDs selected by the given query for the given target type
	 *
	 * @param request
	 * @param sqlQuery
	 * @param targetType
	 * @return
	 */
	private String[] getTargetsByType(HttpServletRequest request, String sqlQuery, String targetType)
	{
		// Set to the zero GUID alone when the query throws, so a failed query keeps the selection
		// restricted; an empty list would not restrict it.
		String[] targetIDs = null;
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet result = null;
		try 
		{
			 // Gathers the first column of every row, the target GUID, in query order.
			 ArrayList<String> targetList = new ArrayList<String>();

			 conn = this.getConnection( request );
			 stmt = conn.prepareStatement(sqlQuery);
		     // Both restriction queries have exactly one placeholder, the target type.
		     stmt.setString(1, targetType);

			result = stmt.executeQuery();
			if (result != null)
			{
				while(result.next())
				{
					targetList.add(result.getString(1));
				}
				targetIDs = new String[targetList.size()];
				targetIDs = targetList.toArray(targetIDs);
			}
		} 
		catch (SQLException sqlE)
		{
			   targetIDs = new String[] {"00000000000000000000000000000000"};
			   if ( LOGGER.isFinestEnabled() )
			   {
		           LOGGER.finest("Failed to get targets from sql query \" " + sqlQuery + "\" for target type '" + targetType + "'", sqlE);
			   }
		}
		finally
		{
			// Closes the connection, statement and result set on every path, including when an
			// early failure left some of them null.
			JDBCUtil.close(conn, stmt, result);
		}

		return targetIDs;
	}

	/*
	 * This method returns reference to  database connection
	 *
	 * @return Connection conn
	 * @throws SQLException
	 */
	private Connection getConnection( HttpServletRequest request ) throws SQLException
    {
        Connection conn = null;
        ServletContext context = request.getSession(true).getServletContext();
        // The connection comes from the ConnectionService registered in the servlet context; the
        // caller must close it, as getTargetsByType does.
        ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class.getName());
        conn = connSrv.getConnection(request);
        return conn;
    }

	private PageForward handleSelectedTargetEvent(PageInfo pageInfo, HttpServletRequest request, String eventName, StepBean step)
	{
		HttpSession session = request.getSession();
		CreateTrainBean bean = PAUtil.getCreateTrainBean(session);
		StepBean currentStep = bean.getCurrentStep();

		String strIndex = null;
		// ParamIndex must have been stored by an earlier initializeTargetSelection event for this
		// session.
		Integer intIndex = (Integer)session.getAttribute("ParamIndex");
			int index = intIndex;

			PropertyBindingUI propBind = null;

			String selectedTargetName = null;
			String tempName = null;

        	TargetSelectionUIBean targetselectionUIBean = TargetSelectionUtil.getTargetSelectionUIBean(request);
        	SelectedTarget selectedTarget = null;

        	// Selected names are joined in list order, e.g. targets a, b and c give "a,b,c", or
        	// "a:b:c" for a VolCloning step.
        	ArrayList selectedTargetList = targetselectionUIBean.getSelectedTargets();
            if (selectedTargetList != null)
            {
	        	// Get the Selected Target Object
            	for(int j = 0; j < selectedTargetList.size(); j++)
	        	{
	        		if (selectedTargetList.get(j) instanceof oracle.sysman.emSDK.tgt.sel.SelectedTarget)
	        		{
		        		selectedTarget = (SelectedTarget)selectedTargetList.get(j);

		        		tempName = selectedTarget.getTargetName();
		        		if (selectedTargetName == null)
		        		{
		        			selectedTargetName = tempName;
		        		}
		        		else
		        		{
		        			selectedTargetName = selectedTargetName + tempName;
		        		}
		        		// A separator follows each element except the one at the last index, so
		        		// the joined string never ends with a separator.
		        		if ( (step.getJobTypeName() != null) && (step.getJobTypeName().equals("VolCloning")) && (j < (selectedTargetList.size() - 1)) )
		        		{
		        			selectedTargetName = selectedTargetName + ":";
		        		}
		        		else if (j < (selectedTargetList.size() - 1))
		        		{
		        			selectedTargetName = selectedTargetName + ",";
		        		}
	        		}
	        	}
            }

            // The stored index picks the job type property to update; an element that is not a
            // PropertyBindingUI is left untouched.
            Vector properties = currentStep.getJobTypeProperties();

	      	if (properties != null)
	      	{
		 		if (properties.get(index) instanceof PropertyBindingUI)
		 		{
		 			propBind = (PropertyBindingUI)properties.get(index);
		 		}
	      	}

	        // When nothing was selected, the property keeps its previous target name.
	        if (selectedTarget != null)
	        {
	        	if (propBind != null)
	        	{
	        		propBind.setSelectedTargetName(selectedTargetName);
	        	}
	       }
 		return null;
	}

	/**
	 * Sets the help topic of the page to be displayed when the help link in the header is clicked
	 * @param request   Http request
	 */
	@Override
	protected void initializeHelpTopicLink(HttpServletRequest request)
	{
		HttpSession session = request.getSession();
		CreateTrainBean bean = PAUtil.getCreateTrainBean(session);
		StepBean stepBean = bean.getCurrentStep();
		// Job steps choose their help topic by job type name; genericComponent and directive steps
		// share the properties topic, and other step types set no topic.
		if("job".equals(stepBean.getStepType()))
		{
			if( (stepBean.getJobTypeName() != null) && (stepBean.getJobTypeName().equals("PAFFileTransfer")) )
				setHelpTopic(request, "paf_cs_map_file_transfer");
			else if( (stepBean.getJobTypeName() != null) && (stepBean.getJobTypeName().equals("VolCloning")) )
				setHelpTopic(request, "paf_cs_volume_cloning_job_page");
			else
				setHelpTopic(request, "paf_cs_map_parameters");
        }
		else if("genericComponent".equals(stepBean.getStepType()) || "directive".equals(stepBean.getStepType()))
        {
          setHelpTopic(request, "paf_cs_map_properties");
        }
	}
	
	/**
	 * Displays a warning message.
	 * @param pageInfo page info.
	 */
	@Override
	protected void displayWarning(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession session = request.getSession();
		CreateTrainBean bean = PAUtil.getCreateTrainBean(session);
	    StepBean stepBean = bean.getCurrentStep();
	    String warningMsgID = null;
	    java.util.Vector parameters = stepBean.getJobTypeProperties();
	    
	    // Only VolCloning steps with at least one property are checked; a dependency problem is
	    // shown as a warning and does not stop the user from going on.
	    if( "VolCloning".equals(stepBean.getJobTypeName()) && parameters != null && parameters.size() > 0){
	    	warningMsgID = VolCloningPropertyBindingUI.validateDependencies(parameters);
	    	if(warningMsgID!=null){
	    		showWarningMessage(request, "PA_REQUIRED_FIELD_VALUE_MSG_HDR", warningMsgID); 
	    	}
	    }
	    
	}


} // end CreateMapPropertiesController
