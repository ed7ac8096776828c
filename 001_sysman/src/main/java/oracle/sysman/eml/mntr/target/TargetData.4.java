package oracle.sysman.eml.mntr.target;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.resources.MntrResourceBundle;

public class TargetData
{

	/**
	 * <br>
	 * Private Method setupColumns()
	 * <br>
	 * This method constructs the 'ColumnInfo[]' array, that will effectivly define the columns
	 * in the Table which will be displayed on target.
	 *
	 * @param bajaContext the 'BajaContext' object
	 * @param page The 'Page' object
	 * @param ctr The TargetListData object to which the columns needs to be set to.
	 */
	private static void setupColumns(BajaContext bajaContext, Page page, TargetListData ctr)
	{
		// Get the HttpServletRequest object
		HttpServletRequest request = bajaContext.getServletRequest();

		// Getting the Servlet Context
		ServletContext servletContext =
			(ServletContext) bajaContext.getService(ServletContext.class, null);

		// The array of the target types of the folder
		String[] targetTypes = null;

		// Context type
		String ctxType = getContextType(page);

		// Folder Targets
		targetTypes = IntegrationManager.getFolderTargetTypes(servletContext, ctxType);

		// Bundle
		NLSUtil.getBundle(MntrResourceBundle.class.getName(), request);

		// Type of the list
		int caseNumber = ctr.getType();

		// A missing column-name vector is replaced by an empty one, so it is never null from here
		// on.
		Vector newColNames = ctr.getActualColumnNames();

		if (newColNames == null)
		{
			newColNames = new Vector();
		}

		// Column Names
		HashMap colNamesMapping = ctr.getActualColumnNamesMapping();

		// Temporary colNames variable
		ColumnInfo[] columnInfoArray = null;

		// The target type used to localize the labels
		String tType = null;

		// Target Type
		if (caseNumber == 2)
		{
			// The localizing target type is set only for list type 2 and is the first folder
			// target type; this needs at least one type. Otherwise it stays null.
			tType = targetTypes[0];
		}

		// Getting the Header List
		List colHeadersList = ctr.getColHeadersList();

		// The loop sets the localized label of each column
		for (int i = 0; i < colHeadersList.size(); i++)
		{
			// Getting the Column Info
			ColumnInfo colInfo = (ColumnInfo) colHeadersList.get(i);

			// The GEN_, MET_ and PROP_ prefixes are removed before the name is used for lookups.
			// For example, GEN_alerts becomes alerts.
			if (colInfo.name.startsWith("GEN_"))
			{
				String colName = colInfo.name.substring("GEN_".length());

				// Availability columns are labelled with the status display name.
				if (colName.equalsIgnoreCase("availability"))
				{
					colName = "status";
				}

				// For hosts and databases, the alerts column is shown as incidents
				if (ctxType.equals("Hosts") || ctxType.equals("Databases"))
				{
					// Only Hosts and Databases contexts relabel alerts as incidents.
					if (colName.equalsIgnoreCase("alerts"))
					{
						colName = "incidents";
					}
				}

				// The label is replaced in place on the shared ColumnInfo held in the header list.
				colInfo.label = ReorderSummaryMetricsData.getGenericColDisp(colName, request);

			}

			if (colInfo.name.startsWith("MET_"))
			{
				// The short name
				String metShortName = colInfo.name.substring("MET_".length());

				// The short name nsl string id
				String metShortNLSId = (String) colNamesMapping.get(metShortName);

				// The short name's NLS id comes from the column-name mapping and can be null when
				// the name is not in it.
				colInfo.label = TargetMetricUtil.getLocalizedLabel(request, tType, metShortName, metShortNLSId);
			}

			if (colInfo.name.startsWith("PROP_"))
			{
				// The property name
				String propName = colInfo.name.substring("PROP_".length());

				// Getting the display names and ids for prop
				String[] propDisp = (String[]) (String[]) ctr.getPropMap().get(propName);

				// If the display name is null
				if (propDisp[1] == null)
				{
					// A property with no display name falls back to its bare name, and this is
					// written back into the shared prop map array.
					propDisp[1] = propName;
				}

				// Both branches make the same call, so tType may be null here.
				if (tType != null)
				{
					colInfo.label = TargetMetricUtil.getLocalizedLabel(request, tType, propDisp[1], propDisp[0]);
				}
				else
				{
					colInfo.label = TargetMetricUtil.getLocalizedLabel(request, tType, propDisp[1], propDisp[0]);
				}
			}

		}

		// At the end constructing the final ColumnInfo Array
		columnInfoArray = (ColumnInfo[]) (ColumnInfo[]) colHeadersList.toArray(new ColumnInfo[colHeadersList.size()]);

		// Setting the column info
		setColumnInfo(ctr, columnInfoArray);

	}

	/**
	 * <br>
	 * Private Method: sortData()
	 * <br>
	 * This method will take the input param from the 'Page' object and sort the
	 * data set accordingly.
	 *
	 * @param bajaContext The 'BajaContext' object
	 * @param page		  The 'Page' object
	 * @param ctr		  The TargetListData object, whose data needs to be sorted.
	 * @param dataRefresh Whether data refresh needs to be performed or not.
	 */
	private static void sortData(BajaContext bajaContext, Page page, TargetListData ctr, boolean dataRefresh)
	{
		// Getting the servlet request object
		HttpServletRequest request = bajaContext.getServletRequest();

		// Event name
		String event = request.getParameter("event");

		// The main data object list which will hold the data that needs to sorted.
		GenDataObjectList listToSort = ctr.getActualData();

		//Returns true if actual data Exists
		boolean hasActualData = true;

		// Without actual data, the plain data list is sorted instead, and the typeName display
		// names are not set up for it.
		if (ctr.getActualData() == null)
		{
			hasActualData = false;
			listToSort = ctr.getData();
		}

		// On a data refresh that is not a tab click, sort by the default column
		if (dataRefresh && !"SCPES".equals(event))
		{
			List colHeadersList = ctr.getColHeadersList();
			int columnIndex = 0;
			boolean isAscending = true; // default value

			// Get the context type
			String ctxType = getContextType(page);

			// For the groups, always the data should be sorted on the alert count
			if ("Groups".equals(ctxType))
			{
				// Only the first GEN_alerts column is used; without one, groups sort ascending on
				// column 0 like other contexts.
				for (int i = 0; i < colHeadersList.size(); i++)
				{
					// Get Column Info
					ColumnInfo colInfo = (ColumnInfo) colHeadersList.get(i);

					// If this Column Info is the alert count, then
					if (colInfo.name.equals("GEN_alerts"))
					{
						// Column Index
						columnIndex = i;

						// Descending by default
						isAscending = false;

						break;
					}
				}
			}

			// For Sorting
			listToSort.sort(columnIndex, isAscending);

			// A refresh sort ends here without calling setSorted, so the isSorted check below does
			// not apply to it.
			return;
		}

		// Has the data already been sorted
		if (ctr.isSorted())
		{
			return;
		}

		// Getting the 'value' parameter, which represents the column# upon which
		// the sorting has to be perf.
		String sortValue = page.getProperty("value");

		// Getting the 'state' parameter, which represents the sorting function
		// like ascending or descending.
		String sortState = page.getProperty("state");

		// If the sortValue is not null
		if (sortValue != null)
		{
			// Based on the sortValue get the index of the column to be sorted.
			int columnIndex = getSortColumn(sortValue);

			//Check if Type Name is the column Retrieved based on the value
			//If it is then retrieve the Localized Display names for them
			if (hasActualData)
			{
				// Display names are only filled in when the chosen column is typeName, since only
				// that column sorts by the localized label.
				String colName = listToSort.getColumnName(columnIndex);

				if (colName != null && "typeName".equals(colName))
				{
					setupDisplayDataForSort(bajaContext, page, listToSort);
				}
			}

			// The sort state is read inverted: the flag passed to sort is the opposite of what
			// getAscending returns for the requested state.
			boolean ascending = !getAscending(sortState);

			// With no state given, the one-argument sort is used and the inverted flag is ignored.
			if (sortState == null || sortState.trim().equals(""))
			{
				listToSort.sort(columnIndex);
			}
			else
			{
				listToSort.sort(columnIndex, ascending);
			}
		}
		else
		{
			// Without a requested column, rows are sorted ascending on the first column.
			listToSort.sort(0, true);
		}

		// Marks the data as sorted so a later call with no refresh returns early instead of
		// sorting again.
		ctr.setSorted(true);
	}

	/**
	 * Puts the localized target type display name of each row into its
	 * "typeName" entry, so that the rows can be sorted by it.
	 *
	 * @param bajaContext The 'BajaContext' object
	 * @param page The 'Page' object
	 * @param actualDataList The list whose rows get the display names
	 */
	private static void setupDisplayDataForSort(BajaContext bajaContext, Page page, GenDataObjectList actualDataList)
	{
		// Get HTTP Servlet Request
		HttpServletRequest request = bajaContext.getServletRequest();

		// HashMap labels to hold Display type Names
		HashMap labels = new HashMap();
		//Counter
		int counterStart = 0;

		// Counter end
		int counterEnd = actualDataList.getMax();

		// Get the target type
		String targetType = null;

		// Type Display Names
		String typeDisplayName = null;

		// Current row
		DictionaryData dataRow = null;

		// Run the loop and then get the name
		for (int k = counterStart; k < counterEnd; k++)
		{
			dataRow = (DictionaryData) actualDataList.getActualItem(k);
			targetType = (String) dataRow.selectValue(null, "targetTypeData");

			// Labels are cached per target type, so each type is localized once however many rows
			// share it.
			typeDisplayName = (String) labels.get(targetType);
			if (typeDisplayName == null)
			{
				typeDisplayName = (String) dataRow.selectValue(null, "typeDisplayNameData");
				String localizedDisplayName = TargetMetricUtil.getLocalizedTargetTypeLabel(request, targetType);
				// The localized label wins; the row's own display name is used only when
				// localization returns null.
				typeDisplayName = (localizedDisplayName != null) ? localizedDisplayName : typeDisplayName;
				labels.put(targetType, typeDisplayName);
			}

			// Each row gets the resolved name under typeName, the key the typeName sort looks up.
			dataRow.put("typeName", typeDisplayName);
		}
	}

}
