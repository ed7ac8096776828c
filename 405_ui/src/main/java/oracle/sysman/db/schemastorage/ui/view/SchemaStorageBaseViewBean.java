package oracle.sysman.db.schemastorage.ui.view;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.event.ReturnPopupEvent;
import oracle.jbo.Key;
import oracle.sysman.db.schemastorage.model.CancelBean;
import oracle.sysman.db.schemastorage.model.CompilableObject;
import oracle.sysman.db.schemastorage.model.LwSchemaObject;
import oracle.sysman.db.schemastorage.model.PlSqlObjectWrapper;
import oracle.sysman.db.schemastorage.ui.pagemodel.SchemaStorageBasePageModel;
import oracle.sysman.db.schemastorage.util.SchemaStorageUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.eml.target.MultiTargetUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Shared controller for the create and edit pages of compilable schema objects. Subclasses supply
 * the model, the page model and the create and edit navigation outcomes. The mode strings "0" and
 * "4" are treated as create modes throughout, and "1" as update.
 */
public abstract class SchemaStorageBaseViewBean extends BaseViewBean
{

	// Components bindings
	protected RichPopup	m_showSQLPopup;

	// Controls simple data member bindings and variables
	protected String	m_sql;
	protected String	m_message;
	protected AdfUtil.MESSAGE_TYPE messageType;

	public static final String SEARCH_PAGE_ACTION_OUTCOME = "goto_db-schemastorage-searchProgramObjectsPage";

	private static Log4jLogger	s_log					= Log4jLogger.getInstance(SchemaStorageBaseViewBean.class);

	protected abstract CompilableObject getModel();

	protected abstract SchemaStorageBasePageModel getPageModel();

	protected abstract String getCreateAction();

	protected abstract String getEditAction();

	/**
	 * Event handler invoked when LOV popup indicates the corresponding dialog has submitted back data. Handles the LOV selection
	 * value submissions by setting corresponding bean properties.
	 */
	public void handleReturnLov(ReturnPopupEvent event)
	{
		RowKeySet rowKeySet = (RowKeySet) event.getReturnValue();
		if (rowKeySet != null)
		{
			List tableRowKey = (List) rowKeySet.iterator().next();
			if (tableRowKey != null)
			{
				Key key = (Key) tableRowKey.get(0);
				if (key != null)
				{
					getModel().setSchemaName((String) key.getAttributeValues()[0]);
				}
			}
		}
	}

	/**
	 * Event handler invoked by 'Show SQL' button. Responsible for generating and popping up SQL string.
	 */
	@SuppressWarnings("unchecked")
	public void showSQL(ActionEvent event)
	{
		if (validatePage() && validateCommit())
		{
			getModel().generateSQL();
			showSQLPopup();
		}
		else
		{
			showMessage();
		}
	}

	/**
	 * Helper method responsible for popping up the SQL string.
	 */
	protected final void showSQLPopup()
	{
		RichPopup.PopupHints hints = new RichPopup.PopupHints();
		m_showSQLPopup.show(hints);
	}

	/**
	 * Event handler invoked by the create button on the create page. It is responsible for creating the object or throwing an
	 * error message to the user if the validation or execution fails.
	 *
	 * @return navigation outcome if any, null otherwise
	 */
	public String handleCreateOk()
	{
		boolean suc = executeSQL();
		showMessage();
		// In create modes a successful run leaves for the search page. In other modes the user
		// stays on the page and the object is reloaded, and a failure stays on the page with the
		// message already shown.
		if (getModel().getMode().equals("0") || getModel().getMode().equals("4"))
		{
			if (suc)
			{
				return SEARCH_PAGE_ACTION_OUTCOME;
			}
		}
		else
		{
			try
			{
				if (suc)
				{
					String currentSchemaName = getModel().getSchemaName();
					String currentObjectName = getModel().getObjectName();
					String mode = getModel().getMode();
					// initializeObject resets the model, so mode, object name and schema name are
					// saved first and restored before initializeData reloads from the database.
					// Changing this order would reload with cleared identifiers.
					getModel().initializeObject();
					getModel().setMode(mode);
					getModel().setObjectName(currentObjectName);
					getModel().setSchemaName(currentSchemaName);
					getModel().initializeData();
				}
			}
			catch (Exception e)
			{
				// A reload failure is only logged. The execution result message has already been
				// shown above.
				s_log.warn("Erro in SchemaStorageBaseViewBean.intializedata",e);
			}
		}
		return null;
	}

	/**
	 * Executes the SQL statement that is generated by pressing 'Show SQL' button on create/edit pages. Shows an error message
	 * to the user if validation fails.
	 *
	 * @return true if the SQL statement execution was successful and false otherwise
	 */
	protected boolean executeSQL()
	{
		boolean operationSuccessful = false;

		try
		{
			// if validations fail, the error message has already been set.
			if (!validatePage() || !validateCommit())
			{
				return false;
			}

			getModel().executeSQL();

			// sql execution was successful. construct a success message.
			String objectName = getModel().toString();
			String objectTypeNls = getPageModel().getUIBundle().getString(getModel().getObjectType());
			setMessageType(AdfUtil.MESSAGE_TYPE.CONFIRMATION);
			operationSuccessful = true;
			// Execution counts as successful even when the refreshed status is invalid. Only the
			// message changes to the "with error" variant.
			boolean isValid = true;
			// refresh status
			isValid = getModel().refreshStatus();
			// For modes other than 0, 4 and 1, the type is set to CONFIRMATION but the message
			// text is left as it was.
			if (getModel().getMode().equals("0") || getModel().getMode().equals("4"))
			{
				if (isValid)
				{
					setMessage(MessageFormat.format(getPageModel().getUIBundle().getString("CREATE_SUCCESS"), objectTypeNls, objectName));
				}
				else
				{
					setMessage(MessageFormat.format(getPageModel().getUIBundle().getString("CREATE_WITH_ERROR"), objectTypeNls, objectName));
				}
			}

			else if (getModel().getMode().equals("1"))
			{
				if (isValid)
				{
					setMessage(MessageFormat.format(getPageModel().getUIBundle().getString("UPDATE_SUCCESS"), objectTypeNls, objectName));
				}
				else
				{
					setMessage(MessageFormat.format(getPageModel().getUIBundle().getString("UPDATE_WITH_ERROR"), objectTypeNls, objectName));
				}

			}
		}
		catch (Exception e)
		{
			// Any exception from execution or message building ends up here. The driver's message
			// text is shown to the user.
			String msg = MessageFormat.format(getPageModel().getUIBundle().getString("EXECUTION_FAILED"), e.getMessage());
			setMessage(msg);
			setMessageType(AdfUtil.MESSAGE_TYPE.ERROR);
		}

		return operationSuccessful;
	}

	/**
	 * Validates the contents of the page. If fails, sets the validation error string in the page level error/warning
	 * informational message text box.
	 *
	 * @return true if validation is successful and false otherwise
	 */
	protected boolean validatePage()
	{
		boolean valid = true;
		// Only the first failing check is reported, in this order: source code (PL/SQL wrappers
		// only), schema name, object name.
		String validationMessage = "";

		// validation.
		// if one of the fields is empty, prompt error message.
		if (getModel() instanceof PlSqlObjectWrapper
				&& (((PlSqlObjectWrapper) getModel()).getSourceCode() == null || ((PlSqlObjectWrapper) getModel()).getSourceCode()
						.equals("")))
		{
			valid = false;
			validationMessage = getPageModel().getUIBundle().getString("SOURCE_CODE_REQUIRED");
		}
		else if (getModel().getSchemaName() == null || getModel().getSchemaName().equals(""))
		{
			valid = false;
			validationMessage = getPageModel().getUIBundle().getString("SCHEMA_NAME_REQUIRED");
		}
		else if (getModel().getObjectName() == null || getModel().getObjectName().equals(""))
		{
			valid = false;
			validationMessage = getPageModel().getUIBundle().getString("PROCEDURE_NAME_REQUIRED");
		}

		// either of the required fields is empty.
		// set appropriate message type and message string.
		if (!valid)
		{
			setMessageType(AdfUtil.MESSAGE_TYPE.ERROR);
			setMessage(validationMessage);
		}

		return valid;
	}

	/**
	 * Validates the page before committing changes.
	 *
	 * @return true, if ok to commit and false otherwise
	 */
	protected boolean validateCommit()
	{
		// in create modes there are no changes to check;
		// an unquoted object name is converted to uppercase
		if (getModel().getMode().equals("0") || getModel().getMode().equals("4"))
		{
			// A quoted name keeps its case, and an unquoted one is upper-cased independently of
			// the locale, for example emp becoming EMP. This runs before generateSQL in showSQL and
			// executeSQL, so the generated SQL sees the normalized name.
			if (!getModel().getObjectName().startsWith("\""))
			{
				getModel().setObjectName(getModel().getObjectName().toUpperCase(Locale.ROOT));
			}
			return true;
		}

		// Edit modes require pending changes. Without them a warning is set and the caller stops.
		boolean hasChanged = getModel().isChanged();

		if (!hasChanged)
		{
			setMessage(getPageModel().getUIBundle().getString("NO_CHANGES_MADE"));
			setMessageType(AdfUtil.MESSAGE_TYPE.WARNING);
		}
		return hasChanged;
	}

	/**
	 * Event handler invoked by 'Revert' button. Its responsible for resetting the UI components, falls back to data fetched from
	 * the database.
	 */
	@SuppressWarnings("unchecked")
	public void revert(ActionEvent event)
	{
		// nothing to revert when no changes were made
		if (!validateCommit())
		{
			showMessage();
			return;
		}
		getModel().revert();
	}

	/**
	 * Event handler invoked by cancel button. If the cancel URL is set, it returns <code>navigateToLogicalActivity</code>,
	 * otherwise it goes back to the previous page or to the Search page.
	 *
	 * @return navigation outcome
	 */
	@SuppressWarnings("unchecked")
	public String onCancel()
	{
		CancelBean cancelBean = getPageModel().getCancelBean();

		// if a cancel URL is set, return to it
		if (cancelBean.getCancelUrl() != null && !cancelBean.getCancelUrl().isEmpty())
		{
			return "navigateToLogicalActivity";
		}

		// for these modes, or when coming from the search page, go to search page
		if ("0".equals(getModel().getMode())
				|| "2".equals(getModel().getMode())
				|| "1".equals(getModel().getMode())
				|| SEARCH_PAGE_ACTION_OUTCOME.equals(cancelBean.getViewId()))
		{
			return SEARCH_PAGE_ACTION_OUTCOME;
		}

		// go back to the previous page
		// set inter page bean, so that it can be seen on that page
		if ("4".equals(getModel().getMode())
						|| "5".equals(getModel().getMode()))
		{

			InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
			Map params = ipmBean.getParams();
			// The params map is created lazily and attached to the bean, so the target page can
			// read it.
			if (params == null)
			{
				params = new HashMap();
				ipmBean.setParams(params);
			}

			if (("4".equals(getModel().getMode())))
			{

				params.put("ObjectName", cancelBean.getObjectName());
			}
			// give the parameters based on the previous mode
			if (!SEARCH_PAGE_ACTION_OUTCOME.equals(cancelBean.getViewId()))
			{
				// The previous mode and object name were recorded by setCancelBeanParams before
				// this page was opened. An unmatched previous mode falls through to the search
				// page.
				if ("0".equals(cancelBean.getPreviousMode()))
				{
					params.put("mode", "0");
					params.put("compile", "false");
					return getCreateAction();
				}
				else if ("1".equals(cancelBean.getPreviousMode()))
				{
					params.put("mode", "1");
					params.put("compile", "false");
					return getEditAction();
				}
				else if ("2".equals(cancelBean.getPreviousMode()))
				{
					params.put("mode", "2");
					params.put("compile", "false");
					return getEditAction();
				}
			}
		}
		// default is to goto search page
		return SEARCH_PAGE_ACTION_OUTCOME;
	}

	/**
	 * Shows message to the user.
	 */
	protected void showMessage()
	{
		// Every message type other than CONFIRMATION, including a WARNING, gets the "failed"
		// title.
		String sucOrFail = getPageModel().getUIBundle().getString("EXECUTION_FAILED");
		if (getMessageType() == AdfUtil.MESSAGE_TYPE.CONFIRMATION)
		{
			sucOrFail = getPageModel().getUIBundle().getString("EXECUTION_SUCCESS");
		}
		AdfUtil.showMessageDialog(getMessageType(), sucOrFail, getMessage(), true);
	}

	/**
	 * Handles the action selected in the actions choice list.
	 *
	 * @return outcome string to navigate. null if there is no navigation.
	 */
	@SuppressWarnings("unchecked")
	public String handleActions()
	{
		// The cancel bean is filled in before any navigation, so cancelling on the next page can
		// return here with the same mode and object name.
		setCancelBeanParams();

		String actionChoice = getPageModel().getSelectedActionChoice();
		// Choices "7" and "8" are handled in place by the enable/disable operation and return
		// null, so the page stays. All other choices navigate through inter-page params.
		if (!"8".equals(actionChoice)
				&& !"7".equals(actionChoice))
		{
			InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
			Map params = ipmBean.getParams();
			if (params == null)
			{
				params = new HashMap();
				ipmBean.setParams(params);
			}
			LwSchemaObject currentObject = getModel().getLightWeightVersion();

			// Choice "1" opens the create page in mode "4", and choice "4" opens it in mode "5".
			// Choice "2" opens the edit page in mode "1" with compile set to "true".
			if ("1".equals(actionChoice))
			{
				params.put("mode", "4");
				params.put("compile", "false");
				return getCreateAction();
			}
			else if ("2".equals(actionChoice))
			{
				params.put("mode", "1");
				params.put("compile", "true");
				return getEditAction();
			}
			else if ("3".equals(actionChoice))
			{
				String returnUrl = getReturnUrl();
				params.put("oname", currentObject.getObjectName());
				params.put("event", "createSynonym");
				params.put("sname", currentObject.getSchemaName());
				params.put("otype", "SYNONYM");
				params.put("target", getPageModel().getTargetName());
				params.put("type", getPageModel().getTargetType());
				params.put("cancelURL", returnUrl);
				// This is a legacy JSP page reached through the logical-activity navigation
				// params. The cancelURL built by getReturnUrl brings the user back here.
				String synonymUrl = "/em/console/database/schema/synonym";
				params.put("sdk_navi_param_activity_type", "OLD_PAGE");
				params.put("sdk_navi_param_oldpage_path", synonymUrl);
				params.put("sdk_navi_param_page_encoding", "JSP");

				return "navigateToLogicalActivity";
			}
			else if ("4".equals(actionChoice))
			{

				params.put("mode", "5");
				params.put("compile", "false");
				return getCreateAction();
			}

			else if ("5".equals(actionChoice))
			{

				String returnUrl = getReturnUrl();
				params.put("oname", currentObject.getObjectName());
				params.put("event", "objectPrivilege");
				params.put("sname", currentObject.getSchemaName());
				params.put("otype", currentObject.getObjectType());
				params.put("target", getPageModel().getTargetName());
				params.put("type", getPageModel().getTargetType());
				params.put("cancelURL", returnUrl);
				String objPrivUrl = "/em/console/database/schema/objectPrivs";
				params.put("sdk_navi_param_activity_type", "OLD_PAGE");
				params.put("sdk_navi_param_oldpage_path", objPrivUrl);
				params.put("sdk_navi_param_page_encoding", "JSP");
				return "navigateToLogicalActivity";
			}
			else if ("6".equals(actionChoice))
			{

				String returnUrl = getReturnUrl();
				// Both objectType and otype carry the object type for the dependencies page.
				params.put("pageName", "/database/showdep/showDependencies");
				params.put("objectType", getModel().getObjectType());
				params.put("otype", getModel().getObjectType());
				params.put("oname", currentObject.getObjectName());
				params.put("event", "go");
				params.put("sname", currentObject.getSchemaName());
				params.put("target", getPageModel().getTargetName());
				params.put("type", getPageModel().getTargetType());
				params.put("cancelURL", returnUrl);
				String showDepUrl = "/em/console/database/showdep/showdep";
				params.put("sdk_navi_param_activity_type", "OLD_PAGE");
				params.put("sdk_navi_param_oldpage_path", showDepUrl);
				params.put("sdk_navi_param_page_encoding", "JSP");

				// An unrecognized choice falls through to null, and no navigation happens.
				return "navigateToLogicalActivity";
			}
		}
		else
		{
			List<LwSchemaObject> selectedRows = new ArrayList<LwSchemaObject>();
			selectedRows.add(getModel().getLightWeightVersion());
			handleEnableDisableOperation(actionChoice, selectedRows, getPageModel().getUIBundle());
		}

		return null;
	}

	/**
	 * Construct a return URL to bring the user back to the current page. This method should be called from a case where user
	 * needs to be brought back to this page.
	 *
	 * @return the url
	 */
	@SuppressWarnings("unchecked")
	protected String getReturnUrl()
	{
		// Hashtable rejects null values, so any null target, mode or name here makes put throw a
		// NullPointerException.
		Hashtable returnParams = new Hashtable();
		returnParams.put("target", getPageModel().getTargetName());
		returnParams.put("type", getPageModel().getTargetType());
		returnParams.put("target_name", getPageModel().getTargetName());
		returnParams.put("target_type", getPageModel().getTargetType());
		returnParams.put("objectType", getModel().getObjectType());
		returnParams.put("mode", getModel().getMode());
		// compile is "false" so that returning to this page does not trigger compilation.
		returnParams.put("compile", "false");
		returnParams.put("ObjectName", getModel().getObjectName());
		returnParams.put("SchemaName", getModel().getSchemaName());
		String returnURL = URLUtil.getURL("/em/faces/" + getViewId(), returnParams);

		return returnURL;
	}

	// Set Cancel bean paramters
	private void setCancelBeanParams()
	{
		CancelBean cancelBean = getPageModel().getCancelBean();
		cancelBean.setPreviousMode(getModel().getMode());
		cancelBean.setObjectName(getModel().getObjectName());
		cancelBean.setViewId(getCreateAction());
	}

	/**
	 * Setter for the SQL popup.
	 *
	 * @param m_showSQLPopup
	 */
	public void setShowSQLPopup(RichPopup m_showSQLPopup)
	{
		this.m_showSQLPopup = m_showSQLPopup;
	}

	/**
	 * Getter for SQL popup.
	 *
	 * @return SQL popup
	 */
	public RichPopup getShowSQLPopup()
	{
		return m_showSQLPopup;
	}

	/**
	 * Setter for the SQL statement string.
	 *
	 * @param m_sql
	 */
	public void setSql(String m_sql)
	{
		this.m_sql = m_sql;
	}

	/**
	 * Getter for the SQL statement string.
	 *
	 * @return m_sql
	 */
	public String getSql()
	{
		return m_sql;
	}

	/**
	 * Setter for the message string.
	 *
	 * @param m_message
	 */
	public void setMessage(String m_message)
	{
		this.m_message = m_message;
	}

	/**
	 * Getter for the message string.
	 *
	 * @return message string
	 */
	public String getMessage()
	{
		return m_message;
	}

	/**
	 * Setter for the message type.
	 *
	 * @param messageType
	 */
	protected void setMessageType(AdfUtil.MESSAGE_TYPE messageType)
	{
		this.messageType = messageType;
	}

	/**
	 * Getter for the message type.
	 *
	 * @return message type
	 */
	protected AdfUtil.MESSAGE_TYPE getMessageType()
	{
		return messageType;
	}

	/**
	 * Getter method used by {@link #getReturnUrl()} to populate the corresponding 'view' portion in its path.
	 *
	 * @return viewId of the current page
	 */
	protected String getViewId()
	{
		FacesContext fc = FacesContext.getCurrentInstance();
		return fc.getViewRoot().getViewId();
	}

	/**
	 * Getter for the multiTarget Execute SQL URL for the generated SQL. If validation fails, the message is shown and an empty
	 * string is returned.
	 *
	 * @return multiTarget URL
	 */
	public String getLaunchExecuteSqlUrl()
	{
		if (validatePage() && validateCommit())
		{
			getModel().generateSQL();
			getReturnUrl();

			// The generated list is copied, so adding the terminator does not alter the model's
			// list.
			Vector<String> vsqlList = new Vector<String>(getModel().getGeneratedSQLList());
			// A line holding only "/" ends a PL/SQL block when the statements are run as a script.
			vsqlList.add("/");
			Vector vsqlListUnencrypted = null;
			String tn = getPageModel().getTargetName();
			String tt = getPageModel().getTargetType();


			PageInfo pageInfo = new PageInfo("/em/console/target/multiTarget", new HashMap<>(), new HashMap<>(), AdfUtil.servletContext(),
				(HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest(),
				(HttpServletResponse) FacesContext.getCurrentInstance().getExternalContext().getResponse());
			
			// The request and response come from the current FacesContext, so this must be called
			// during a JSF request.
			String url = MultiTargetUtil.getExecuteSQLURL(pageInfo, tn, tt, "Databases", vsqlList, vsqlListUnencrypted, SchemaStorageUtil.getTargetConnection(tn,tt));

			return url;
		}
		else
		{
			showMessage();
			// On validation failure an empty URL is returned after the message is shown.
			return "";
		}
	}
}
