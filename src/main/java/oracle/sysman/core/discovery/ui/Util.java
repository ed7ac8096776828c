package oracle.sysman.core.discovery.ui;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.application.Application;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.MethodExpressionActionListener;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.layout.RichPanelTabbed;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.binding.OperationBinding;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractJavaTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.ListSQLExcludeTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.AbstractTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.SelectManyJavaTargetFilterGroup;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

/**
 * Util class for core.discovery.ui classes.
 */
public class Util extends oracle.sysman.core.discovery.uimodel.Util
{
	/**
	 * Identifies if the supplied value matches the filter.
	 * 
	 * @param value the value
	 * @param filter the filter
	 * @return true if the value matches the filter
	 */
	public static boolean isMatch(final String value, final String filter)
	{
		// Matching is a case-insensitive substring test; for example, "MyHost01" matches the
		// filter "host0".
		boolean result = false;
		// A null value is rejected rather than treated as no match.
		if (value == null)
		{
			throw new IllegalArgumentException();
		}
		// A null, empty or whitespace-only filter matches everything.
		if (isNullOrEmpty(filter))
		{
			result = true;
		}
		else
		{
			result = value.toUpperCase(Locale.ROOT).contains(filter.toUpperCase(Locale.ROOT));
		}
		return result;
	}

	/**
	 * Creates a MethodExpressionActionListener from the specified method expression string.
	 * 
	 * @param actionName the method expresssion string.
	 * @return the MethodExpressionActionListener
	 */
	public static MethodExpressionActionListener createMethodExpressionActionListener(final String actionName)
	{
		// The listener method must take exactly one ActionEvent.
		final Class[] argtypes = new Class[1];
		argtypes[0] = ActionEvent.class;
		final FacesContext facesCtx = FacesContext.getCurrentInstance();
		final Application app = facesCtx.getApplication();
		final ExpressionFactory elFactory = app.getExpressionFactory();
		final ELContext elContext = facesCtx.getELContext();
		final MethodExpression methodExp = elFactory.createMethodExpression(elContext,
				actionName,
				null,
				argtypes);
		final MethodExpressionActionListener actionListener = new MethodExpressionActionListener(methodExp);
		return actionListener;
	}

	/**
	 * Creates a MethodExpression from the return listener method string.
	 * 
	 * @param returnListenerEl the return listener method string.
	 * @return the MethodExpression
	 */
	public static MethodExpression createMethodExpression(final String returnListenerEl)
	{
		final Class[] argtypes = new Class[1];
		// The return listener method must take exactly one ReturnEvent.
		argtypes[0] = ReturnEvent.class;
		final FacesContext facesCtx = FacesContext.getCurrentInstance();
		final Application app = facesCtx.getApplication();
		final ExpressionFactory elFactory = app.getExpressionFactory();
		final ELContext elContext = facesCtx.getELContext();
		final MethodExpression methodExp = elFactory.createMethodExpression(elContext,
				returnListenerEl,
				null,
				argtypes);
		return methodExp;
	}

	/**
	 * Returns the dialog yes/no outcome.
	 * 
	 * @return a yes/no dialog outcome if that constant is defined in DialogEvent.Outcome.
	 */
	public static String getDialogTwoOutcomeType()
	{
		// Must match the name of a DialogEvent.Type constant for the dialog to accept it.
		return "yesNo";
	}

	/**
	 * Returns the clicked dialog ok outcome.
	 * 
	 * @return a match if that constant is defined in DialogEvent.Outcome.
	 */
	public static String getDialogOneOutcomeType()
	{
		return "ok";
	}

	/**
	 * Returns true if the dialog outcome is yes, false otherwise.
	 * 
	 * @param dialogEvent the dialog event.
	 * @return true if the dialog outcome is yes, false otherwise.
	 */
	public static boolean isDialogOutcomeEnabled(final DialogEvent dialogEvent)
	{
		final DialogEvent.Outcome outcome = dialogEvent.getOutcome();
		// Only the yes outcome counts; no, cancel, ok or a null outcome all return false.
		final boolean result = DialogEvent.Outcome.yes.equals(outcome);
		return result;
	}

	/**
	 * Returns the session locale.
	 * 
	 * @return the session locale.
	 */
	public static Locale getLocale()
	{
		Locale locale = null;
		try
		{
			// Prefers the execution-context locale, then the request's client locale; any failure
			// on the way, such as no current FacesContext, is ignored.
			locale = EMExecutionContext.getExecutionContext().getLocale();
			if (locale == null)
			{
				final HttpServletRequest request = (HttpServletRequest) FacesContext.getCurrentInstance()
						.getExternalContext().getRequest();
				locale = NLSUtil.getClientLocale(request);
			}
		}
		catch (final Exception e)
		{
		}
		// Never returns null; the JVM default is the last resort.
		if (locale == null)
		{
			locale = Locale.getDefault();
		}
		return locale;
	}

	/**
	 * Return the localized name or the nls id value if the localized name can not be obtained.
	 * 
	 * @param nlsid the nls id
	 * @param resourceBundleName the resource bundle name
	 * @param defaultValue the default value if the nls id could not be resolved.
	 * @return the localized name or the nls id value if the localized name can not be obtained.
	 */
	public static String getLocalizedName(final String nlsid,
			final String resourceBundleName,
			final String defaultValue)
	{
		// The default value wins over the nlsid as the fallback; when both are null the result is
		// null.
		String result = (defaultValue != null) ? defaultValue : nlsid;
		// When either argument is null, no lookup is attempted and the fallback is returned.
		if ((nlsid != null) && (resourceBundleName != null))
		{
			try
			{
				// Only the execution-context locale is used here, unlike getLocale, which falls
				// back to the client and JVM locales.
				final Locale locale = EMExecutionContext.getExecutionContext().getLocale();
				final ResourceBundle resourceBundle = NLSUtil.getBundle(locale, resourceBundleName);
				result = resourceBundle.getString(nlsid);
			}
			catch (final MissingResourceException e)
			{
				// The missing-key case logs no stack trace, while other failures log the
				// exception.
				logger.warning("oracle.sysman.core.discovery.ui: MissingResourceException: nlsid=" + nlsid + ", rb="
						+ resourceBundleName, new Object[0]);
			}
			catch (final Exception e)
			{
				logger.warning("oracle.sysman.core.discovery.ui: Exception: nlsid=" + nlsid + ", rb="
						+ resourceBundleName, e);
			}
		}
		return result;
	}

	/**
	 * Return the localized name or the nls id value if the localized name can not be obtained.
	 * 
	 * @param nlsid the nls id
	 * @param resourceBundle the resource bundle
	 * @return the localized name or the nls id value if the localized name can not be obtained.
	 */
	public static String getLocalizedName(final String nlsid, final ResourceBundle resourceBundle)
	{
		return getLocalizedName(nlsid, resourceBundle, null);
	}

	/**
	 * Return the localized name or the nls id value if the localized name can not be obtained.
	 * 
	 * @param nlsid the nls id
	 * @param resourceBundle the resource bundle
	 * @param defaultValue the default value if the nls id could not be resolved.
	 * @return the localized name or the nls id value if the localized name can not be obtained.
	 */
	public static String getLocalizedName(final String nlsid, final ResourceBundle resourceBundle,
			final String defaultValue)
	{
		// Unlike the overload taking a bundle name, this one does not check for nulls; a null
		// bundle or nlsid lands in the generic catch and returns the fallback.
		String result = (defaultValue != null) ? defaultValue : nlsid;
		try
		{
			result = resourceBundle.getString(nlsid);
		}
		catch (final MissingResourceException e)
		{
			logger.warning("oracle.sysman.core.discovery.ui: MissingResourceException: nlsid=" + nlsid, new Object[0]);
		}
		catch (final Exception e)
		{
			logger.warning("oracle.sysman.core.discovery.ui: Exception: nlsid=" + nlsid, e);
		}
		return result;
	}

	/**
	 * Returns the ResourceBundle.
	 * 
	 * @return the ResourceBundle.
	 */
	public static ResourceBundle getResourceBundle()
	{
		final FacesContext context = FacesContext.getCurrentInstance();
		final HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
		return NLSUtil.getBundle("oracle.sysman.core.discovery.ui.CoreDiscoveryUiMsg", request);
	}

	/**
	 * Returns the return url for the supplied context and viewId .
	 * 
	 * @param context the servlet context
	 * @param viewId the viewId
	 * @return the return url for the supplied context and viewId
	 */
	public static String getReturnUrl(final ServletContext context, final String viewId)
	{
		final StringBuilder buffer = new StringBuilder();
		buffer.append(EMServletUtil.getFacesServletPath(context));
		// The view URL is joined to the faces servlet path with a single slash.
		buffer.append("/");
		buffer.append(URLUtil.getURL(viewId,
				null));
		return buffer.toString();
	}

	/**
	 * Returns an EMSystemException.
	 * 
	 * @param e the exception.
	 * @return the EMSystemException.
	 */
	public static EMSystemException getEMSystemException(final Exception e)
	{
		// The same message is used both as the concise text and as the detail text.
		final String message = e.getLocalizedMessage();
		final LocalizedMessage conciseMessage = new LocalizedMessage(
				message);
		final LocalizedMessage detailMessage = conciseMessage;
		return new EMSystemException(MessageType.ERROR,
				conciseMessage,
				detailMessage,
				e);
	}

	/**
	 * A java filter for network targets.
	 */
	static class NetworkJavaTargetFilter extends AbstractJavaTargetFilter
	{

		private oracle.sysman.core.discovery.uimodel.Util.NetworkTarget networkTarget;

		/**
		 * @see oracle.sysman.emSDK.model.tgtsel.filter.AbstractJavaTargetFilter#accept(oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget)
		 */
		@Override
		public boolean accept(final TargetSelectorTarget target)
		{
			// toRaw returns null when the guid cannot be parsed, and this equals call then throws
			// NullPointerException, so every network target needs a parsable default EMD guid.
			final Raw defaultEmdGuid = Util.toRaw(networkTarget.getDefaultEmdGuid());
			// Accepts only the target whose GUID equals the network target's default EMD GUID, so
			// at most one target per network target passes.
			final boolean result = defaultEmdGuid.equals(target.getTargetGUID());
			return result;
		}

		/**
		 * Returns the network target
		 * 
		 * @return the network target
		 */
		public oracle.sysman.core.discovery.uimodel.Util.NetworkTarget getNetworkTarget()
		{
			return networkTarget;
		}

		/**
		 * Constructor.
		 * 
		 * @param networkTarget the network target
		 */
		public NetworkJavaTargetFilter(final oracle.sysman.core.discovery.uimodel.Util.NetworkTarget networkTarget)
		{
			this.networkTarget = networkTarget;
		}
	}

	/**
	 * Returns the list of selected network targets from the supplied TargetSelectorUIBean.
	 * 
	 * @param bean the TargetSelectorUIBean.
	 * @return the list of selected network targets from the supplied TargetSelectorUIBean.
	 */
	public static List<oracle.sysman.core.discovery.uimodel.Util.NetworkTarget> getSelectedNetworkTargets(
			final TargetSelectorUIBean bean)
	{
		// get the selected filters for TargetSelectorUIBean bean and return a list of selected NetworkTargets
		final List<oracle.sysman.core.discovery.uimodel.Util.NetworkTarget> result = new ArrayList<oracle.sysman.core.discovery.uimodel.Util.NetworkTarget>();
		final List<AbstractTargetFilterGroup> filterGroups = bean.getSearchBean().getFilterGroups();
		for (final AbstractTargetFilterGroup filterGroup : filterGroups)
		{
			// Groups of other types are skipped, so network targets count as selected only through
			// select-many Java filter groups.
			if (filterGroup instanceof SelectManyJavaTargetFilterGroup)
			{
				final List<AbstractTargetFilter> selectedFilters = ((SelectManyJavaTargetFilterGroup) filterGroup)
						.getSelectedFilters();
				for (final AbstractTargetFilter filter : selectedFilters)
				{
					// Only filters created as NetworkJavaTargetFilter contribute a network target;
					// other selected filters in the same group are ignored.
					if (filter instanceof NetworkJavaTargetFilter)
					{
						final oracle.sysman.core.discovery.uimodel.Util.NetworkTarget networkTarget = ((NetworkJavaTargetFilter) filter)
								.getNetworkTarget();
						result.add(networkTarget);
					}
				}
			}
		}
		return result;
	}

	/**
	 * Sets the TargetSelector request parameters.
	 * 
	 * @param targetTypes the target types
	 * @param hiddenSqlFilterString the hidden sql filter string
	 * @param isSingle true when single select, false when when multi-select
	 * @param excludeTargetGuids the list of target guids to exclude
	 */
	public static void setTargetSelectorRequest(final List<String> targetTypes,
			final String hiddenSqlFilterString, final Boolean isSingle, final List<String> excludeTargetGuids)
	{
		setTargetSelectorRequest(targetTypes,
				hiddenSqlFilterString,
				isSingle,
				excludeTargetGuids,
				null);
	}

	/**
	 * Sets the TargetSelector request parameters.
	 * 
	 * @param targetTypes the target types
	 * @param hiddenSqlFilterString the hidden sql filter string
	 * @param title the title
	 */
	public static void setTargetSelectorRequest(final List<String> targetTypes,
			final String hiddenSqlFilterString, final String title)
	{
		setTargetSelectorRequest(targetTypes,
				hiddenSqlFilterString,
				true,
				null,
				title);
	}

	/**
	 * Sets the TargetSelector request parameters for the supplied target types and optional hidden sql filter string.
	 * 
	 * @param targetTypes the list of target types
	 * @param hiddenSqlFilterString the optional hidden sql filter string.
	 * @param isSingle true when single select, false when when multi-select
	 * @param excludeTargetGuids the list of target guids to exclude
	 * @param title the title
	 */
	public static void setTargetSelectorRequest(final List<String> targetTypes,
			final String hiddenSqlFilterString, final Boolean isSingle, final List<String> excludeTargetGuids,
			final String title)
	{
		final TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();
		// isSingle is a Boolean and is passed through as it stands; a null value is left for the
		// bean to handle.
		targetSelectorUIBean.setSingleSelect(isSingle);
		// Keeps the selection made before the selector is shown again.
		targetSelectorUIBean.setKeepPreviousSelection(true);
		if (title != null)
		{
			targetSelectorUIBean.setPageHeader(title);
		}
		// Host-specific search filters and columns apply only when the list holds exactly the one
		// type "host"; a list of several types, even one that includes host, keeps the bean
		// defaults.
		if ((targetTypes != null) && (targetTypes.size() == 1)
				&& "host".equals(targetTypes.get(0)))
		{
			// bit mask of the simple search filters offered for hosts
			targetSelectorUIBean.setSimpleSearchFilters(67);
			final List<AbstractTargetSelectorColumn> columns = new ArrayList<AbstractTargetSelectorColumn>();
			columns.add(new TargetSelectorColumn(
					TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME.getDisplayName(),
					TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME));
			columns.add(new TargetSelectorColumn(
					TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE.getDisplayName(),
					TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE));
			columns.add(new TargetSelectorColumn(
					TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS.getDisplayName(),
					TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS));
			targetSelectorUIBean.setColumns(columns);
		}
		final TargetSelectorSearchBean targetSelectorSearchBean = new TargetSelectorSearchBean();
		// Only targets on which the user holds this privilege are offered for selection.
		targetSelectorSearchBean.setTargetPrivilege("MGMT_USER.OPERATOR_TARGET");

		targetSelectorSearchBean.setTargetTypesToChooseFrom(targetTypes);

		targetSelectorSearchBean.setIncludeSimpleSearch(true);

		final List<AbstractTargetFilter> filters = new ArrayList<AbstractTargetFilter>();
		// The hidden SQL filter is added only when given; an empty string still creates a filter.
		if (hiddenSqlFilterString != null)
		{
			final SQLTargetFilter filter = new SQLTargetFilter();
			filter.setSql(hiddenSqlFilterString);
			filters.add(filter);
		}
		// An empty exclude list adds no filter; a failure while building the exclude filter is
		// logged, and the selector opens without it rather than failing.
		if ((excludeTargetGuids != null) && (excludeTargetGuids.isEmpty() == false))
		{
			try
			{
				final ListSQLExcludeTargetFilter excludeFilter = new ListSQLExcludeTargetFilter(
						excludeTargetGuids);
				filters.add(excludeFilter);
			}
			catch (final Exception e)
			{
				logger.warning("Exception setting exclude filter", e);
			}
		}
		// Hidden filters are always set, even when the list is empty, so no previous hidden filter
		// carries over on this bean.
		targetSelectorSearchBean.setHiddenFilters(filters);
		targetSelectorUIBean.setSearchBean(targetSelectorSearchBean);
		// The parameters take effect only through this call; every setting on the beans must come
		// before it.
		TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
	}

	/**
	 * Adds a PPR request for the component that unique identifier matches the supplied argument.
	 * 
	 * @param id the id (Note: does not support scoped... will call ADFUtils.findComponentInRoot(id))
	 */
	public static void addPPR(final String id)
	{
		final UIComponent component = ADFUtils.findComponentInRoot(id);
		if (component != null)
		{
			getRequestContext().addPartialTarget(component);
		}
	}

	/**
	 * Adds a PPR request for the component.
	 * 
	 * @param component the component
	 */
	public static void addPPR(final UIComponent component)
	{
		if (component != null)
		{
			getRequestContext().addPartialTarget(component);
		}
	}

	/**
	 * Returns the rich table that unique identifier matches the supplied argument.
	 * 
	 * @param id the id (Note: does not support scoped... will call ADFUtils.findComponentInRoot(id))
	 * @return the rich table.
	 */
	public static RichTable getRichTable(final String id)
	{
		RichTable result = null;
		final UIComponent component = ADFUtils.findComponentInRoot(id);
		if (component instanceof RichTable)
		{
			result = (RichTable) component;
		}
		return result;
	}

	/**
	 * Returns the rich tree table that unique identifier matches the supplied argument.
	 * 
	 * @param id the id (Note: does not support scoped... will call ADFUtils.findComponentInRoot(id))
	 * @return the rich tree table.
	 */
	public static RichTreeTable getRichTreeTable(final String id)
	{
		RichTreeTable result = null;
		final UIComponent component = ADFUtils.findComponentInRoot(id);
		if (component instanceof RichTreeTable)
		{
			result = (RichTreeTable) component;
		}
		return result;
	}

	/**
	 * Returns the rich popup that unique identifier matches the supplied argument.
	 * 
	 * @param id the id (Note: does not support scoped... will call ADFUtils.findComponentInRoot(id))
	 * @return the rich popup.
	 */
	public static RichPopup getRichPopup(final String id)
	{
		RichPopup result = null;
		final UIComponent component = ADFUtils.findComponentInRoot(id);
		if (component instanceof RichPopup)
		{
			result = (RichPopup) component;
		}
		return result;
	}

	/**
	 * Returns the id of the disclosed tab or null if not foound.
	 * 
	 * @param parentId the id of the RichPanelTabbed parent.
	 * @return the id of the disclosed tab.
	 */
	public static String getDisclosedTab(final String parentId)
	{
		String result = null;
		try
		{
			final UIComponent parentComponent = ADFUtils.findComponentInRoot(parentId);
			if (parentComponent instanceof RichPanelTabbed)
			{
				final RichPanelTabbed richPanelTabbed = (RichPanelTabbed) parentComponent;
				final List<UIComponent> tabs = richPanelTabbed.getChildren();
				for (final UIComponent component : tabs)
				{
					// The cast assumes every child of the panel is a RichShowDetailItem; any other
					// child throws, which is logged, and null is returned.
					final RichShowDetailItem tab = (RichShowDetailItem) component;
					if (tab.isDisclosed())
					{
						result = tab.getId();
						// Returns the first disclosed tab in child order.
						break;
					}
				}
			}
		}
		catch (final Exception e)
		{
			logger.warning("Exception: ", e);
		}
		return result;
	}

	/**
	 * Returns true if the id is isDisclosed.
	 * 
	 * @param id the rich show detail item.
	 * @return true if the id is isDisclosed.
	 */
	public static boolean isDisclosedTab(final String id)
	{
		boolean result = false;
		try
		{
			final UIComponent component = ADFUtils.findComponentInRoot(id);
			if (component instanceof RichShowDetailItem)
			{
				final RichShowDetailItem tab = (RichShowDetailItem) component;
				if (tab.isDisclosed())
				{
					result = true;
				}
			}
		}
		catch (final Exception e)
		{
			logger.warning("Exception: ", e);
		}
		return result;
	}

	/**
	 * Sets the tab having the tabId as the disclosed tab for the parent rich panel tabbed id.
	 * 
	 * @param parentId the RichPanelTabbed parent id.
	 * @param tabId the tab id to disclose
	 */
	public static void setDisclosedTab(final String parentId, final String tabId)
	{
		try
		{
			final UIComponent parentComponent = ADFUtils.findComponentInRoot(parentId);
			if (parentComponent instanceof RichPanelTabbed)
			{
				final RichPanelTabbed richPanelTabbed = (RichPanelTabbed) parentComponent;
				final List<UIComponent> tabs = richPanelTabbed.getChildren();
				for (final UIComponent component : tabs)
				{
					// A child that is not a RichShowDetailItem aborts the loop after earlier tabs
					// were already changed, leaving the panel partly updated.
					final RichShowDetailItem tab = (RichShowDetailItem) component;
					// Exactly one tab is left disclosed, the one whose id matches; when no id
					// matches, every tab ends up closed.
					if (tab.getId().equals(tabId))
					{
						tab.setDisclosed(true);
					}
					else
					{
						tab.setDisclosed(false);
					}
				}
			}
			else
			{
				logger.warning("Unexpected parentId " + parentId);
			}
		}
		catch (final Exception e)
		{
			logger.warning("Exception: ", e);
		}
	}

	/**
	 * Returns the current request context.
	 * 
	 * @return the request context.
	 */
	public final static RequestContext getRequestContext()
	{
		return RequestContext.getCurrentInstance();
	}

	/**
	 * Return the selected row count from the specified table.
	 * 
	 * @param table the rich table
	 * @return the selected row count from the specified table.
	 */
	public static int getSelectedRowCount(final RichTable table)
	{
		int count = 0;
		if (table != null)
		{
			try
			{
				final RowKeySet selectedRowKeys = table.getSelectedRowKeys();
				// A table with no selection set counts as zero selected rows.
				count = (selectedRowKeys != null ? selectedRowKeys.size() : 0);
			}
			catch (final Exception e)
			{
				logger.warning("Exception",
						e);
			}
		}
		return count;
	}

	/**
	 * Clears all rows from the table.
	 */
	public final static void clearTableSelection(final RichTable table)
	{
		if (table != null)
		{
			final RowKeySet selectedRowKeys = table.getSelectedRowKeys();
			if (selectedRowKeys != null)
			{
				selectedRowKeys.clear();
			}
			// Clearing the row key resets the table's current row position along with the
			// selection.
			table.setRowKey(null);
		}
	}

	/**
	 * Clears all rows from the treetable.
	 */
	public final static void clearTableSelection(final RichTreeTable table)
	{
		if (table != null)
		{
			final RowKeySet selectedRowKeys = table.getSelectedRowKeys();
			if (selectedRowKeys != null)
			{
				selectedRowKeys.clear();
			}
			table.setRowKey(null);
		}
	}

	/**
	 * Restores all rows from the restoreKeySet to the supplied table.
	 * 
	 * @param table the rich table
	 * @param restoreKeySet the RowKeySet containing the keys to be restored.
	 */
	public final static void restoreTableSelection(final RichTable table,
			final RowKeySet restoreKeySet)
	{
		if (table != null)
		{
			RowKeySet rowKeySet = table.getSelectedRowKeys();
			if (rowKeySet == null)
			{
				// A table without a selection set gets a new empty one, so the restored keys have
				// somewhere to go.
				rowKeySet = new RowKeySetImpl();
				table.setSelectedRowKeys(rowKeySet);
			}
			// Keys are added to the existing selection rather than replacing it; restoreKeySet
			// must not be null.
			for (final Object rowKey : restoreKeySet)
			{
				rowKeySet.add(rowKey);
			}
		}
	}

	/**
	 * Makes the current iterator row for the specified table to be the rows selected in the rich table.
	 * 
	 * @param table the rich table
	 * @param makeCurrentMethodEl the EL string for makeCurrent method like this '#{bindings.makeCurrent2.execute}'
	 */
	public static void makeSelectedRowsCurrent(final RichTable table, final String makeCurrentMethodEl)
	{
		try
		{
			if (table != null)
			{
				final RowKeySet rowKeySet = table.getSelectedRowKeys();
				// The event reports an empty old selection and the table's current keys as the new
				// one, so the bound method treats every selected row as newly selected.
				final SelectionEvent selectionEvent = new SelectionEvent(table, new RowKeySetImpl(),
						rowKeySet);
				// build an ExpressionFactory object for EL evaluation
				final FacesContext fc = FacesContext.getCurrentInstance();
				final ELContext elctx = fc.getELContext();
				final ExpressionFactory elFactory = fc.getApplication().getExpressionFactory();
				// The method bound to the expression must take a single SelectionEvent.
				final MethodExpression methodExpression = elFactory.createMethodExpression(elctx,
						makeCurrentMethodEl,
						Object.class,
						new Class[]
						{
							selectionEvent.getClass()
						});
				if (methodExpression != null)
				{
					methodExpression.invoke(elctx, new Object[]
					{
						selectionEvent
					});
				}
			}
		}
		catch (final Exception e)
		{
			logger.warning("Exception", e);
		}
	}

	/**
	 * Returns view object for the supplied name and dataControl name.
	 * 
	 * @param viewObject the view object name
	 * @param dataControl the data control name
	 * @return the view object
	 */
	public static ViewObject getViewObject(final String viewObject, final String dataControl)
	{
		final DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent()
				.getCurrentBindingsEntry();
		// Unlike getCurrentApplicationModule, this throws when the data control is not found.
		final ApplicationModule am = bc.findDataControl(dataControl).getApplicationModule();
		return am.findViewObject(viewObject);
	}

	/**
	 * Returns view object for the supplied view object name and application module.
	 * 
	 * @param viewObject the view object name
	 * @param am the application module
	 * @return the view object
	 */
	public static ViewObject getViewObject(final String viewObject, final ApplicationModule am)
	{
		ViewObject result = null;
		try
		{
			if (am == null)
			{
				logger.warning("Unexpected null application module for " + viewObject);
			}
			else
			{
				result = am.findViewObject(viewObject);
			}
		}
		catch (final Throwable e)
		{
			logger.warning("Exception: ", e);
		}
		return result;
	}

	/**
	 * Returns the data control iterator's current Row.
	 * 
	 * @param iteratorName
	 * @return the Row.
	 */
	public static Row getCurrentRow(final String iteratorName)
	{
		final DCBindingContainer dcBindings = (DCBindingContainer) ADFUtils.getBindingContainer();
		// An unknown iterator name leads to a NullPointerException on the next line;
		// getIteratorCount catches this and returns 0.
		final DCIteratorBinding iterparamBind = (DCIteratorBinding) dcBindings.get(iteratorName);
		final Row row = iterparamBind.getCurrentRow();
		return row;
	}

	/**
	 * Returns the iterator name RowSetIterator.
	 * 
	 * @param iteratorName
	 * @return the RowSetIterator.
	 */
	public static RowSetIterator getRowSetIterator(final String iteratorName)
	{
		final DCBindingContainer dcBindings = (DCBindingContainer) ADFUtils.getBindingContainer();
		final DCIteratorBinding iterparamBind = (DCIteratorBinding) dcBindings.get(iteratorName);
		final RowSetIterator iterator = iterparamBind.getRowSetIterator();
		return iterator;
	}

	/**
	 * Returns the RowSetIterator row count.
	 * 
	 * @param iteratorName
	 * @return the RowSetIterator row count.
	 */
	public static int getIteratorCount(final String iteratorName)
	{
		int rowCount = 0;
		try
		{
			final RowSetIterator iterator = getRowSetIterator(iteratorName);
			if (iterator != null)
			{
				// Any failure, including a missing iterator binding, is swallowed and counts as
				// zero rows.
				rowCount = iterator.getRowCount();
			}
		}
		catch (final Exception e)
		{

		}
		return rowCount;
	}

	/**
	 * Returns the current application module for the supplied dataControl name.
	 * 
	 * @param dataControl the data control name
	 * @return the application module
	 */
	public static ApplicationModule getCurrentApplicationModule(final String dataControl)
	{
		ApplicationModule result = null;
		try
		{
			final DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent()
					.getCurrentBindingsEntry();
			// A missing data control is logged, and null is returned.
			result = bc.findDataControl(dataControl).getApplicationModule();
		}
		catch (final Exception e)
		{
			logger.warning("Exception: ", e);
		}
		return result;
	}

	/**
	 * Returns the operation binding.
	 * 
	 * @param operationName the operation name
	 * @return the operation binding
	 */
	public static OperationBinding getOperationBinding(final String operationName)
	{
		return ADFUtils.findOperation(operationName);
	}

	/**
	 * Return the sessionScope value for the supplied name.
	 * 
	 * @param name the session scope name
	 * @return the sessionScope value for the supplied name.
	 */
	public static Object getSessionScopeValue(final String name)
	{
		final Object result = FacesContext.getCurrentInstance().getExternalContext().getSessionMap()
				.get(name);
		return result;
	}

	/**
	 * Sets the sessionScope value for the supplied name.
	 * 
	 * @param name the session scope name.
	 * @param value the session scope value.
	 */
	public static void setSessionScopeValue(final String name, final Object value)
	{
		FacesContext.getCurrentInstance().getExternalContext().getSessionMap().put(name,
				value);
	}

	/**
	 * Return the pageFlowScope value for the supplied name.
	 * 
	 * @param name the pageFlowScope name
	 * @return the pageFlowScope value for the supplied name.
	 */
	@SuppressWarnings("unchecked")
	public static Object getPageFlowScopeValue(final String name)
	{
		final Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
		final Object value = pageFlowScope.get(name);
		return value;
	}

	/**
	 * Sets the pageFlowScope value for the supplied name, or removes it when the value is null.
	 * 
	 * @param name the pageFlowScope name.
	 * @param value the pageFlowScope value.
	 */
	@SuppressWarnings("unchecked")
	public static void setPageFlowScopeValue(final String name, final Object value)
	{
		final Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
		// A null value removes the entry rather than storing null.
		if (value == null)
		{
			pageFlowScope.remove(name);
		}
		else
		{
			pageFlowScope.put(name, value);
		}
	}

	/**
	 * Removes the pageFlowScope value for the supplied name.
	 * 
	 * @param name the pageFlowScope name.
	 */
	@SuppressWarnings("unchecked")
	public static void removePageFlowScopeValue(final String name)
	{
		final Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
		pageFlowScope.remove(name);
	}

	/**
	 * Return the requestScope value for the supplied name.
	 * 
	 * @param name the request scope name
	 * @return the requestScope value for the supplied name.
	 */
	@SuppressWarnings("unchecked")
	public static Object getRequestScopeValue(final String name)
	{
		final Map requestScope = getRequestScope();
		final Object value = requestScope.get(name);
		return value;
	}

	/**
	 * Sets the requestScope value for the supplied name.
	 * 
	 * @param name the request scope name.
	 * @param value the request scope value.
	 */
	@SuppressWarnings("unchecked")
	public static void setRequestScopeValue(final String name, final Object value)
	{
		final Map requestScope = getRequestScope();
		// Unlike the pageFlowScope setter, a null value is stored as it is.
		requestScope.put(name, value);
	}

	/**
	 * Returns the requestScope map.
	 * 
	 * @return the requestScope map.
	 */
	@SuppressWarnings("unchecked")
	public static Map getRequestScope()
	{
		// The cast assumes "#{requestScope}" resolves to a Map; the request-scope getters and
		// setters all rely on this.
		return (Map) resolveExpression("#{requestScope}");
	}

	/**
	 * Resolves a value expression.
	 * 
	 * @param expression the expression to be resolved.
	 * @return the resolved expression.
	 */
	public static Object resolveExpression(final String expression)
	{
		final FacesContext ctx = FacesContext.getCurrentInstance();
		final Application app = ctx.getApplication();
		// createValueBinding is the older JSF value-binding API; it evaluates the expression
		// against the current FacesContext, so this only works during a faces request.
		final Object value = app.createValueBinding(expression).getValue(ctx);
		return value;
	}

	/**
	 * Return the IPM bean value for the supplied name.
	 * 
	 * @param name the IPM bean name
	 * @return the IPM bean value for the supplied name.
	 */
	@SuppressWarnings("unchecked")
	public static String getIpmBeanValue(final String name)
	{
		final Map params = getIpmBeanParams();
		// The cast assumes every value stored under this name is a String; a value of another type
		// put into the map by other code throws ClassCastException here.
		final String value = (String) params.get(name);
		return value;
	}

	/**
	 * Sets the IPM bean value for the supplied name.
	 * 
	 * @param name the IPM bean name.
	 * @param value the IPM bean value.
	 */
	@SuppressWarnings("unchecked")
	public static void setIpmBeanValue(final String name, final String value)
	{
		final Map params = getIpmBeanParams();
		params.put(name, value);
	}

	/**
	 * Returns the params map.
	 * 
	 * @return the params map.
	 */
	@SuppressWarnings("unchecked")
	public static Map getIpmBeanParams()
	{
		InterPageMessageBean ipmBean = null;
		try
		{
			// Any failure from getCurrentInstance is swallowed, and the code falls through to
			// creating a new bean.
			ipmBean = InterPageMessageBean.getCurrentInstance();
		}
		catch (final Exception e)
		{
		}
		if (ipmBean == null)
		{
			// When no current instance is available, a fresh bean is created, so values put into
			// its params are not shared with any other caller.
			ipmBean = new InterPageMessageBean();
		}
		return ipmBean.getParams();
	}

	/**
	 * Returns true if the supplied string is null or is empty after trimming.
	 * 
	 * @param value the string to test.
	 * @return true if the supplied string is null or is empty after trimming.
	 */
	public static boolean isNullOrEmpty(final String value)
	{
		// Whitespace-only strings count as empty.
		return (value == null) || (value.trim().length() == 0);
	}

	/**
	 * Return a truncated string.
	 * 
	 * @param string the string to be truncated.
	 * @param truncationLength the truncation length.
	 * @return a truncated string.
	 */
	public static String getTruncatedString(final String string, final int truncationLength)
	{
		String result = string;
		try
		{
			// A negative length makes substring throw; that failure is swallowed, and the original
			// string is returned unchanged.
			if ((string != null) && (string.length() > truncationLength))
			{
				result = string.substring(0, truncationLength);
			}
		}
		catch (final Exception e)
		{
			e.getMessage();
		}
		return result;
	}

	/**
	 * Returns the toCharArray() value for the supplied String or a character array containing a zero length string if value is null.
	 * This method should be used in order to protect against Null Pointer Exceptions when calling toCharArray()
	 * 
	 * @param value the string.
	 * @return the toCharArray() value
	 */
	public static char[] toCharArray(final String value)
	{
		String result = value;
		// Null becomes an empty array, so callers never get null back.
		result = (result == null ? "" : result);
		final char[] valueCharArray = result.toCharArray();
		return valueCharArray;
	}

	/**
	 * Creates a Raw instance from the supplied string.
	 * 
	 * @param guid the guid.
	 * @return a Raw instance from the supplied string.
	 */
	public static Raw toRaw(final String guid)
	{
		Raw result = null;
		try
		{
			// A SQLException from the Raw constructor is swallowed, so an unparsable guid yields
			// null rather than an exception.
			result = new Raw(guid);
		}
		catch (final SQLException e)
		{
		}
		return result;
	}

	private Util()
	{
	}

	/**
	 * The logger name is the literal string shown, not the class name.
	 */
	private final static Logger logger = Logger.getLogger("Util.class");
}
