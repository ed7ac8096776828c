package oracle.sysman.core.ecm.uimodel.history.applicationModule;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import oracle.jbo.RowIterator;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Raw;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.core.ecm.uimodel.history.CISpecificKeyFilter;
import oracle.sysman.core.ecm.uimodel.history.CISpecificNonKeyFilter;
import oracle.sysman.core.ecm.uimodel.history.ConfigHistoryMetaSearch;
import oracle.sysman.core.ecm.uimodel.history.ConfigHistorySearchObject;
import oracle.sysman.core.ecm.uimodel.history.SelectedConfigurationItem;
import oracle.sysman.core.ecm.uimodel.history.applicationModule.common.ConfigHistoryAM;
import oracle.sysman.core.ecm.uimodel.history.view.EcmHistoryMetaSearchVOImpl;
import oracle.sysman.core.ecm.uimodel.history.view.EcmHistoryMetaSearchVORowImpl;
import oracle.sysman.core.ecm.uimodel.history.view.EcmHistorySearchItemVOImpl;
import oracle.sysman.core.ecm.uimodel.history.view.EcmHistorySearchItemVORowImpl;
import oracle.sysman.core.ecm.uimodel.history.view.EcmHistorySearchVOImpl;
import oracle.sysman.core.ecm.uimodel.history.view.EcmHistorySearchVORowImpl;
import oracle.sysman.core.ecm.uimodel.history.view.EcmHistorySearchValVORowImpl;
import oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

public class ConfigHistoryAMImpl extends EMApplicationModuleImpl implements ConfigHistoryAM {
   private static final Logger s_log = Logger.getLogger(ConfigHistoryAMImpl.class.getName());

   /**
	* Looks up the saved search with the given name and transforms its search
	* criteria (DB rows) to a search object.
    *
	* @param searchName
	* @param clientLocale
	* @return configSearchObject
	*/

	public ConfigHistorySearchObject getSearchObject(String searchName, Locale clientLocale) {
		s_log.fine("--> Entering the getSearchObject method ");
		ConfigHistorySearchObject configSearchObject = null;
		int historySearchId = -1;
		if(searchName == null || searchName.isEmpty()) {
			s_log.warning(" Search Name is null", new Object[] {});
			return configSearchObject;
		}
		
		s_log.fine(" Search Name is : " + searchName);
		StringBuilder query = new StringBuilder(
		"select HISTORY_SEARCH_ID from EM_ECM_HISTORY_META_SEARCH where NAME=?");
		ResultSet rs = null;
		OraclePreparedStatement statement = null;
		try {
			statement = (OraclePreparedStatement) getDBTransaction().createPreparedStatement(query.toString(), -1);
			if(searchName != null)
				statement.setString(1, searchName);
			//execute
			rs = statement.executeQuery();
			// Only the first row is used if several saved searches share the name. When none
			// matches, null is returned.
			if (rs.next()) {
				historySearchId = rs.getInt(1);
				s_log.fine(" Got the history search id for the Search Name. historySearchId : " + historySearchId);
				configSearchObject = getSearchObject(historySearchId);
			}
		} catch (Exception ex) {
			s_log.severe("Error occurred while fetching the history search id from the name." + ex.getMessage(), new Object[] {});
			
			String errorMsg = EcmModelNLSUtil.getString("oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg", "RUN_HISTORY_SEARCH_EXCEPTION_MSG_KEY", null, clientLocale);
			LocalizedMessage localizedMsg = new LocalizedMessage(errorMsg);
			throw new EMSystemException(MessageType.ERROR, localizedMsg, localizedMsg, ex);
		} finally {
			JDBCUtil.close(statement, rs);
		}
		s_log.fine("<-- Exiting the method ");
		return configSearchObject;

	}

	/**
	 * Transforms Search criteria (DB rows) to Search object (I/P from Run and
	 * OptionsUI). This is the generic method used by all callers. It converts
	 * saved metasearch and saved job search to transient search
	 * object
	 * 
	 * @param searchId
	 * @return configSearchObject
	 */
	public ConfigHistorySearchObject getSearchObject(int searchId) {
		s_log.fine("--> Entering the getSearchObject method ");
		ConfigHistorySearchObject configSearchObject = null;
		// -1 marks "no search found", the value getSearchObject(String, Locale) keeps when the
		// name has no match.
		if(searchId == -1) {
			s_log.warning(" Invalid search id : " + searchId, new Object[] {});
		} else {
			s_log.fine(" Search id is : " + searchId);
			configSearchObject = createHistorySearchObject(searchId);
		}
		
		s_log.fine("<-- Exiting the method ");
		return configSearchObject;
	}

	/**
	 * Builds the search object from the stored history search and its items.
	 * 
	 * @param historySearchId
	 * @return the search object, or null if it could not be created
	 */
	private ConfigHistorySearchObject createHistorySearchObject(int historySearchId) {
		// Reads the saved search row and its items from the view objects and builds the transient
		// search object.
		s_log.fine("--> Entering the createHistorySearchObject method ");
		ConfigHistorySearchObject searchObject = null;
		try {
			// Get search criteria from the history search view
			String targetType = null;
			String targetName = null;
			Integer interval = null;
			String interval_type = null;
			String onHost = null;
			String typeOfChange = null;
			String configItemType = null;
			String assocSelectionFlag = null;
			String tableName = null;
			String tNameOption = null;
			String onHostOption = null;
			String memberOf = null;
			String memberOfOption = null;
			String annotationOption = null;
			String annotation = null;
			boolean isSystem = false;
			boolean isCCS = false;
			boolean showMembershipChanges = false;
			String snapshotType = null;
			String tableMode = null;
			List<SelectedConfigurationItem> selectedRelationshipItems = new ArrayList<SelectedConfigurationItem>();
			Map<SelectedConfigurationItem, List<List>> ciFilterMap = new HashMap<SelectedConfigurationItem, List<List>>();
			String emailIds = null;
			oracle.jbo.domain.Date dbdateBefore;
			oracle.jbo.domain.Date dbdateAfter;
			Date dateBefore;
			Date dateAfter;
			boolean enableIntervalFilter = false;

			EcmHistorySearchVOImpl historySearchVO = this.getEcmHistorySearch1();
			historySearchVO.sethistorySearchId(historySearchId);
			historySearchVO.setApplyViewCriteriaName("EcmHistorySearchVOCriteria");
			this.executeQueryForViewObject("EcmHistorySearch1");

			EcmHistorySearchVORowImpl row = (EcmHistorySearchVORowImpl) (historySearchVO.first());
			targetType = row.getTargetType();
			targetName = row.getTargetName();
			tNameOption = row.getTargetNameOperator();
			// Any value other than exactly "N", including lowercase, gives the grouped table mode.
			if (row.getIsGrouped().equals("N")) {
				tableMode = "ShowAll";
			} else {
				tableMode = "Grouped";
			}
			interval = row.getInterval().intValue();
			interval_type = row.getIntervalType();
			memberOf = row.getMemberOf();
			memberOfOption = row.getMemberOfOperator();
			onHost = row.getOnHost();
			onHostOption = row.getOnHostOperator();
			typeOfChange = row.getChangeType();
			annotation = row.getAnnotation();
			annotationOption = row.getAnnotationOperator();
			showMembershipChanges = row.getMembershipAssocOnly().equals("Y");
			isSystem = row.getShowMemberChanges().equals("Y");
			emailIds = row.getEmailAddresses();
			// The relative interval window is used only when both stored bounds are null; if
			// either bound is set, the saved fixed before/after range is used instead.
			enableIntervalFilter = ((row.getBefore() == null) && (row.getAfter() == null));
			Calendar currentCal = null;
			if (enableIntervalFilter) {
				// The relative window ends at the current instant in UTC and is counted back from
				// it. For interval 2, "D" goes back 2 days, "W" goes back 14 days and "M" goes
				// back 2 calendar months.
				currentCal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.US);
				dateBefore = currentCal.getTime();
				dbdateBefore = new oracle.jbo.domain.Date(new java.sql.Timestamp(currentCal.getTimeInMillis()));
				if (interval_type.equals("D")) {
					currentCal.add(Calendar.DATE, -(interval));
				} else if (interval_type.equals("W")) {
					currentCal.add(Calendar.DATE, -(interval * 7));
				} else if (interval_type.equals("M")) {
					currentCal.add(Calendar.MONTH, -(interval));
				}
				// Any interval type other than D, W or M leaves the calendar unchanged, so
				// dateAfter equals dateBefore.
				dateAfter = currentCal.getTime();
				dbdateAfter = new oracle.jbo.domain.Date(new java.sql.Timestamp(currentCal.getTimeInMillis()));

			} else {
				// A fixed range needs both bounds to be non-null; if only one is set, getTime
				// fails here and the catch below returns null.
				dbdateBefore = new oracle.jbo.domain.Date(new java.sql.Timestamp(row.getBefore().getTime()));
				dbdateAfter = new oracle.jbo.domain.Date(new java.sql.Timestamp(row.getAfter().getTime()));
				dateBefore = dbdateBefore.dateValue();
				dateAfter = dbdateAfter.dateValue();
			}

			// get CI filter details
			populateCiFilterAndRelationshipItems(targetType, historySearchId, ciFilterMap, selectedRelationshipItems);
			// ciFilterMap is a HashMap, so the "first" item is the first key in hash iteration
			// order, not the first row read. With several CI filter items, which one wins is not
			// fixed.
			if ((ciFilterMap.keySet() != null) && !ciFilterMap.keySet().isEmpty()) {
				// Only the first CI is used
				List<SelectedConfigurationItem> ciItemList = new ArrayList<SelectedConfigurationItem>(ciFilterMap.keySet());
				SelectedConfigurationItem ciItem = ciItemList.get(0);
				configItemType = ciItem.getSelectedConfigItem();
				tableName = ciItem.getSelectedTableName();
				assocSelectionFlag = ciItem.getAssocSelectionFlag();
				snapshotType = ciItem.getSnapshotType();
				if (!isCCS) {
					isCCS = Boolean.valueOf("1".equals(ciItem.getIsCCS()));
				}
			}
			
			searchObject = new ConfigHistorySearchObject(targetType, isSystem, showMembershipChanges, tNameOption, targetName, interval.intValue(), interval_type,
					enableIntervalFilter, !enableIntervalFilter, dateBefore, dbdateBefore, dateAfter, dbdateAfter, configItemType, snapshotType, assocSelectionFlag, tableName,
					isCCS, onHostOption, onHost, memberOfOption, memberOf, annotationOption, annotation, typeOfChange, tableMode, emailIds, selectedRelationshipItems,
					ciFilterMap);

		} catch (Exception ex) {
			ex.printStackTrace();
			s_log.severe("Error occurred while creating the history search object from the search id." + ex.getMessage(), new Object[] {});
		}

		s_log.fine("<-- Exiting the method ");
		return searchObject;
	}

	/**
	 * Fills the two passed-in collections from the stored search items. Association items go to
	 * the relationship list; all other items become keys in the filter map. Both collections are
	 * appended to, not cleared.
	 */
	private void populateCiFilterAndRelationshipItems(String targetType, int historySearchId, Map<SelectedConfigurationItem, List<List>> ciFilterMap,
			List<SelectedConfigurationItem> selectedRelationshipItems) {
		EcmHistorySearchItemVOImpl historySearchItemVO = this.getEcmHistorySearchItem1();
		historySearchItemVO.setsearchId(historySearchId);
		historySearchItemVO.setApplyViewCriteriaName("EcmHistorySearchItemVOCriteria");
		this.executeQueryForViewObject("EcmHistorySearchItem1");
		RowSetIterator historySearchItemRows = historySearchItemVO.createRowSetIterator(null);
		while (historySearchItemRows.hasNext()) {
			EcmHistorySearchItemVORowImpl historySearchItemRow = (EcmHistorySearchItemVORowImpl) historySearchItemRows.next();
			// The item type is either "parent|table" or just "table". For "A|B" the parent is A
			// and the table is B; for "B" only the table is set. Segments after the second are
			// ignored.
			String[] tempArr = historySearchItemRow.getItemType().split("\\|");
			String parentTableName = null;
			String tempTableName = null;
			if (tempArr.length > 1) {
				parentTableName = tempArr[0];
				tempTableName = tempArr[1];
			} else if (tempArr.length == 1) {
				tempTableName = tempArr[0];
			}

			if (historySearchItemRow.getIsAssocitionType().equals("Y")) {
				// relationship item
				SelectedConfigurationItem selectedRelationshipItem = new SelectedConfigurationItem();
				selectedRelationshipItem.setAssocSelectionFlag("true");
				selectedRelationshipItem.setIsCCS("0");
				selectedRelationshipItem.setSelectedConfigItem(historySearchItemRow.getItemType());
				selectedRelationshipItem.setSelectedTableName(tempTableName);
				selectedRelationshipItem.setSnapshotType(historySearchItemRow.getSnapshotType());
				selectedRelationshipItem.setTargetType(targetType);
				selectedRelationshipItems.add(selectedRelationshipItem);
			} else {
				// CI Filter item
				SelectedConfigurationItem selectedConfigurationItem = new SelectedConfigurationItem();
				selectedConfigurationItem.setAssocSelectionFlag("false");
				// A CI filter item counts as CCS when its snapshot type contains "ccs_".
				// Relationship items are always marked non-CCS.
				selectedConfigurationItem.setIsCCS((historySearchItemRow.getSnapshotType()).contains("ccs_") ? "1" : "0");
				selectedConfigurationItem.setSelectedConfigItem(historySearchItemRow.getItemType());
				selectedConfigurationItem.setSelectedTableName(tempTableName);
				selectedConfigurationItem.setSnapshotType(historySearchItemRow.getSnapshotType());
				selectedConfigurationItem.setTargetType(targetType);

				RowIterator rowIterator = historySearchItemRow.getEcmHistorySearchVal();
				if (rowIterator != null) {
					List<List> ciFilters = new ArrayList<List>();
					List<CISpecificKeyFilter> ciKeyFilters = new ArrayList<CISpecificKeyFilter>();
					List<CISpecificNonKeyFilter> ciNonKeyFilters = new ArrayList<CISpecificNonKeyFilter>();
					while (rowIterator.hasNext()) {
						EcmHistorySearchValVORowImpl valRow = (EcmHistorySearchValVORowImpl) rowIterator.next();
						// Whether values become key or non-key filters depends on the item row,
						// not the value row. All values of one item therefore go into the same
						// list.
						if (historySearchItemRow.getIsKey().equals("Y")) {
							CISpecificKeyFilter filter = new CISpecificKeyFilter();
							filter.setKeyName(historySearchItemRow.getProperty());
							filter.setKeyValue(valRow.getValue());
							// The operators are stored as text and parsed as integers. A
							// non-numeric value throws, and createHistorySearchObject then returns
							// null.
							filter.setOperation(Integer.valueOf(valRow.getValueOperator()));
							ciKeyFilters.add(filter);
						} else {
							CISpecificNonKeyFilter filter = new CISpecificNonKeyFilter();
							filter.setNonKeyName(historySearchItemRow.getProperty());
							filter.setOldValue(valRow.getOldValue());
							filter.setOldValueOption(Integer.valueOf(valRow.getOldValueOperator()));
							filter.setNewvalue(valRow.getValue());
							filter.setNewValueOption(Integer.valueOf(valRow.getValueOperator()));
							// For EM_TPROPS_ECM_VIEW the filter targets the PROPERTY_VALUE column.
							// For every other table the property name itself is the column.
							String columnName = (tempTableName != null && tempTableName.equals("EM_TPROPS_ECM_VIEW")) ? "PROPERTY_VALUE" :
								historySearchItemRow.getProperty();
							filter.setTargetPropertyName(columnName);
							ciNonKeyFilters.add(filter);
						}
					}

					// Each map value always holds the key filters at index 0 and the non-key
					// filters at index 1, even when one of them is empty.
					ciFilters.add(ciKeyFilters);
					ciFilters.add(ciNonKeyFilters);
					ciFilterMap.put(selectedConfigurationItem, ciFilters);
				} else {
					// An item with no value iterator maps to an empty list, not to a two-element
					// list.
					ciFilterMap.put(selectedConfigurationItem, new ArrayList<List>());
				}
			}
		}
	}
	
	/**
	 * Returns the name of the saved meta search for the history search id.
	 * 
	 * @param historySearchId
	 * @return the search name, or null for an invalid id
	 */
	public String getSearchName(int historySearchId) {
		String name = null;
		// -1 marks an invalid id, and for it null is returned without a query.
		if(historySearchId != -1) {
			oracle.jbo.domain.Number number = new oracle.jbo.domain.Number(historySearchId);
			EcmHistoryMetaSearchVOImpl historyMetaSearchVO = this.getEcmHistoryMetaSearch1();
			historyMetaSearchVO.sethistorySearchIdVar(number);
			historyMetaSearchVO.setApplyViewCriteriaName("EcmHistoryMetaSearchVOCriteria");
			this.executeQueryForViewObject("EcmHistoryMetaSearch1");
			EcmHistoryMetaSearchVORowImpl row = (EcmHistoryMetaSearchVORowImpl) (historyMetaSearchVO.first());
			name = row.getName();
		}
		return name;
	}


	/**
	* Get Meta search criteria
	* 
	* @param targetType
	* @param owner
	* @param clientLocale
	* @return
	* @throws EMSystemException
	*/
	public List<ConfigHistoryMetaSearch> getMetaSearch(String targetType, String owner, Locale clientLocale) throws EMSystemException {
		s_log.fine("--> Entering the getMetaSearch method ");
		StringBuilder query = new StringBuilder("select hms.NAME, hs.TARGET_TYPE, hs.USER_NAME,hms.DATE_CREATED from EM_ECM_HISTORY_META_SEARCH hms, "
				+ "EM_ECM_HISTORY_SEARCH hs where hms.history_search_id=hs.history_search_id ");
		ResultSet rs = null;
		List<ConfigHistoryMetaSearch> searchList = new ArrayList<ConfigHistoryMetaSearch>(1);
		OraclePreparedStatement statement = null;
		try {
			if (targetType != null) {
				query.append(" AND ");
				// A value containing "%" is matched with LIKE and any other value with equality.
				// Both filters are optional.
				query.append((targetType.indexOf("%") != -1) ? " hs.TARGET_TYPE LIKE ? " : " hs.TARGET_TYPE = ? ");
			}
			if (owner != null) {
				query.append(" AND ");
				query.append((owner.indexOf("%") != -1) ? " hs.USER_NAME LIKE ? " : " hs.USER_NAME = ? ");
			}
			statement = (OraclePreparedStatement) getDBTransaction().createPreparedStatement(query.toString(), -1);
			int index = 1;
			// Bind positions follow the order the conditions were appended. The owner takes
			// position 2 only when a target type was also given.
			if(targetType != null)
				statement.setString(index++, targetType);
			if(owner != null)
				statement.setString(index, owner);
			
			//execute
			rs = statement.executeQuery();
			// Creation dates are read as UTC. The formatter uses the JVM default time zone, so the
			// displayed "yyyy/MM/dd HH:mm" text is in that zone.
			Calendar calUTC=new GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.US);
			while(rs.next()){
				String searchName = rs.getString(1);
				String targetTypeStr = rs.getString(2);
				String ownerStr = rs.getString(3);
				java.sql.Timestamp createdTimestamp = rs.getTimestamp(4,calUTC);				
				String createdTimestampAsString = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US).format(createdTimestamp);
				ConfigHistoryMetaSearch configHistoryMetaSearch = new ConfigHistoryMetaSearch(searchName, targetTypeStr, ownerStr, createdTimestampAsString);
				searchList.add(configHistoryMetaSearch);
			}
			
		} catch (SQLException ex) {
			s_log.severe("Error occurred while fetching the history saved searches." + ex.getMessage(), new Object[] {});
			
			String errorMsg = EcmModelNLSUtil.getString("oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg", "LIST_HISTORY_SEARCH_EXCEPTION_MSG_KEY", null,
					clientLocale);
			LocalizedMessage localizedMsg = new LocalizedMessage(errorMsg);
			ex.printStackTrace();
			throw new EMSystemException(MessageType.ERROR, localizedMsg, localizedMsg, ex);
		} finally {
			JDBCUtil.close(statement, rs);
		}
		
		s_log.fine("<-- Exiting the method ");
		return searchList;
	}

	/**
	 * stores a new search, or updates an existing one, in the meta search view
	 * 
	 * @param searchId
	 * @param name
	 * @param searchObject
	 * @return the history search id, or -1 on failure
	 * @throws Exception
	 */
	public oracle.jbo.domain.Number storeHistoryMetaSearch(oracle.jbo.domain.Number searchId, String name, ConfigHistorySearchObject searchObject) throws Exception {
		s_log.log(Level.INFO, "--> Entering the method ", new Object[] {});

		oracle.jbo.domain.Number nextId = new oracle.jbo.domain.Number(-1);
		try {
			if (name == null || searchObject == null) {
				s_log.log(Level.WARNING, " search name or search object is null ", new Object[]{});
				return nextId;
			}
			
			// A search id of -1 means the search has not been saved yet and a new one is inserted.
			// Any other id updates the existing search.
			if (searchId.longValue() == nextId.longValue()) {
				s_log.log(Level.INFO, " search is new and its going to be saved ", new Object[] {});
				
				// The meta search id comes from its own sequence and is stored only as raw bytes
				// in SEARCH_ID. The caller gets the history search id instead.
				oracle.jbo.domain.Number historyMetaSearchId = getNextSequenceId("EM_ECM_HIST_META_SEARCH_ID_SEQ");
				// first store the search filters of the searchObject
				oracle.jbo.domain.Number historySearchId = storeHistoryFiltersForJob(searchObject);

				// later store the metasearch and its attributes not present in search object
				// to EM_ECM_HISTORY_META_SEARCH table
				EcmHistoryMetaSearchVORowImpl row = (EcmHistoryMetaSearchVORowImpl) this.getEcmHistoryMetaSearch1().createRow();
				row.setSearchId(new Raw(historyMetaSearchId.getBytes()));
				row.setHistorySearchId(historySearchId);//set history search id
				row.setName(name);
				row.setDisplayName(name);
				row.setType("U");
				row.setSqlType("G");
				//set date created and date modified
				Date date = Calendar.getInstance(EMExecutionContext.getExecutionContext().getLocale()).getTime();
				row.setDateCreated(new oracle.jbo.domain.Date(new java.sql.Timestamp(date.getTime())));
				row.setDateModified(new oracle.jbo.domain.Date(new java.sql.Timestamp(date.getTime())));
				
				// The returned id is the history search id, matching the one the update branch
				// takes as input.
				nextId = historySearchId;
				this.getEcmHistoryMetaSearch1().insertRow(row);
				// The new meta search row is committed here, after the filters have been stored.
				this.getDBTransaction().commit();
			} else {
				s_log.log(Level.INFO, " search is existing and its going to be updated ", new Object[] {});
				nextId = searchId;
				// first store the new search filters in case they have changed
				storeHistoryFiltersForJob(searchObject, searchId);

				// update the date modified in case anything changed
				// get row for the search id
				EcmHistoryMetaSearchVOImpl historyMetaSearchVO = this.getEcmHistoryMetaSearch1();
				historyMetaSearchVO.sethistorySearchIdVar(searchId);
				historyMetaSearchVO.setApplyViewCriteriaName("EcmHistoryMetaSearchVOCriteria");
				this.executeQueryForViewObject("EcmHistoryMetaSearch1");
				EcmHistoryMetaSearchVORowImpl selectedMetaSearchRow = (EcmHistoryMetaSearchVORowImpl) (historyMetaSearchVO.first());
				// When no meta search row matches the id, the filters are still stored but no
				// commit is made here.
				if (selectedMetaSearchRow != null) {
					//set date modified
					Date date = Calendar.getInstance(EMExecutionContext.getExecutionContext().getLocale()).getTime();
					selectedMetaSearchRow.setDateModified(new oracle.jbo.domain.Date(new java.sql.Timestamp(date.getTime())));
					this.getDBTransaction().commit();
				}
			}

		} catch (Exception ex) {
			nextId = new oracle.jbo.domain.Number(-1);
			s_log.log(Level.SEVERE, "Error while saving the history meta search ", ex);
			ex.printStackTrace();
		}
		return nextId;
	}

	/**
	 * Stores the filters of the search object as a new history search.
	 * 
	 * @param searchObject
	 * @return the history search id
	 */
	public oracle.jbo.domain.Number storeHistoryFiltersForJob(ConfigHistorySearchObject searchObject) {
		// A null id tells the two-argument overload to store the filters as a new history search.
		return storeHistoryFiltersForJob(searchObject, null);
	}

}
