package oracle.sysman.core.ecm.uimodel.history.applicationModule;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import oracle.jbo.ViewCriteria;
import oracle.jbo.ViewCriteriaRow;
import oracle.sysman.core.ecm.uimodel.history.CISpecificKeyFilter;
import oracle.sysman.core.ecm.uimodel.history.CISpecificNonKeyFilter;
import oracle.sysman.core.ecm.uimodel.history.ConfigHistorySearchObject;
import oracle.sysman.core.ecm.uimodel.history.SelectedConfigurationItem;
import oracle.sysman.core.ecm.uimodel.history.applicationModule.common.ConfigHistoryAM;
import oracle.sysman.core.ecm.uimodel.history.view.ConfigHistoryVOImpl;
import oracle.sysman.core.ecm.uimodel.history.view.SystemConfigHistoryVOImpl;
import oracle.sysman.core.ecm.uimodel.util.SqlFilterHandler;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class ConfigHistoryAMImpl extends EMApplicationModuleImpl 
	implements ConfigHistoryAM 
{
	private List<String> bindVarKeyName = new ArrayList<String>();
	private List<String> bindVarTableName = new ArrayList<String>();
	private List<String> bindVarKeyValue = new ArrayList<String>();
	private List<String> bindVarTPKeyValue = new ArrayList<String>();
	private List<String> bindVarNonKeyName = new ArrayList<String>();
	private List<String> bindVarNonkeyOldValue = new ArrayList<String>();
	private List<String> bindVarNonkeyNewValue = new ArrayList<String>();
	private List<String> bindVarConfigItemName = new ArrayList<String>();

	/**
	 * Writes the target-name condition into filterClauseSB and binds each name under
	 * bindVariableName, with operator choosing the comparison.
	 */
	private void setTargetNameQuery(EMViewObjectImpl histAll, List<String> targetNames,Appendable filterClauseSB,String columnName,int operator, String bindVariableName,String ParameterType)  throws IOException
	{
		String prefix = "         ";
		SqlFilterHandler.appendFilterAndDefineAndSetWhereClauseParameter(filterClauseSB,prefix, "", columnName, operator, bindVariableName, true, histAll, targetNames,ParameterType);
	}
	// Applies the search filters to the history view object, runs the query and returns the row count
	private int searchConfigurationHistoryShowAllModeAndReturnCount(ConfigHistorySearchObject searchObject) throws IOException
	{
		String targetType = searchObject.getTargetType();
		List<String> targetNames = searchObject.getTargetNames();
		
		oracle.jbo.domain.Date dbdateBefore = searchObject.getDbdateBefore();
		oracle.jbo.domain.Date dbdateAfter = searchObject.getDbdateAfter();
		String onHost = searchObject.getOnHost();
		String typeOfChange = searchObject.getTypeOfChange();
		String configItemType = searchObject.getConfigItemType();
		String assocSelectionFlag = searchObject.getAssocSelectionFlag();
		searchObject.getTableName();
		String tNameOption = searchObject.getTNameOption();
		String onHostOption = searchObject.getOnHostOption();
		String memberOf= searchObject.getMemberOf();
		String memberOfOption = searchObject.getMemberOfOption();
		String annotationOption = searchObject.getAnnotationOption();
		String annotation = searchObject.getAnnotationValue();
		Boolean isSystem = searchObject.getIsSystem();
		
		searchObject.getShowMembershipChanges();
		searchObject.getSnapshotType();
		
		Map<SelectedConfigurationItem,List<List>> ciFilterMap = searchObject.getCiFilterMap();
		List selectedConfigurationItems = new ArrayList<SelectedConfigurationItem>(ciFilterMap.keySet());
		
		int count = 0;
		List<String> bindVarList = getBindVariables();
		// isSystem is unboxed here, so the search object must supply a non-null value.
		if (!isSystem) {
			ConfigHistoryVOImpl hist = getConfigHistoryVO();

			// Bind variables, the where clause and the applied criteria from the previous search
			// are removed first. This view object is reused, so each search rebuilds its state
			// from scratch.
			removeBindVars(bindVarList,hist);

			removeCIBindVars(hist);

			hist.clearWhereState();
			
			hist.removeApplyViewCriteriaName("ConfigHistoryVOCriteria");
			hist.removeApplyViewCriteriaName("ConfigHistoryDateBeforeVOCriteria");
			hist.removeApplyViewCriteriaName("ConfigHistorySnapshotTypeCriteria");
			
			hist.setWhereClauseParams(null);
			hist.settargetType(targetType);
			StringBuilder targetNameQuery = new StringBuilder();
			// tNameOption is parsed only when target names are given. onHostOption and
			// annotationOption below are always parsed, so they must be numeric strings or a
			// NumberFormatException follows.
			if (targetNames!= null && targetNames.size()>0)
			{
				setTargetNameQuery(hist,searchObject.getTargetNames(),targetNameQuery,"TargetEO.target_name", Integer.parseInt(tNameOption), "targetName","where");
			}
			hist.setdateBefore
			(dbdateBefore);
			hist.setdateAfter(dbdateAfter);
			hist.setonHost(onHost);
			
			hist.settypeOfChange(typeOfChange);
			hist.setannotation(annotation);
			
			
			String selectedCIs = null;	
			selectedCIs= getSelectedConfigurationItems(selectedConfigurationItems,hist,"SnapshotTableEO",searchObject.isCcsSelected(),"SnapshotTypeEO");

			ViewCriteria histCriteria = hist.getViewCriteria("ConfigHistoryVOCriteria");
			ViewCriteriaRow histVCRow = ((ViewCriteriaRow) histCriteria.
														   getRowAtRangeIndex(0));
			
				// Codes 1 to 6 pick the HostName operator. Any other number falls back to
				// CONTAINS.
				switch (Integer.parseInt(onHostOption))
				{ 
					case 1:
					{
						histVCRow.setOperator("HostName", "CONTAINS");
						break;
					}
					case 2:
					{
						histVCRow.setOperator("HostName", "=");
						break;
					}
					case 3:
					{
						histVCRow.setOperator("HostName", "<>");
						break;
					}
					case 4:
					{
						histVCRow.setOperator("HostName", "DOESNOTCONTAIN");
						break;
					}
					case 5:
					{
						histVCRow.setOperator("HostName", "STARTSWITH");
						break;
					}
					case 6:
					{
						histVCRow.setOperator("HostName", "ENDSWITH");
						break;
					}
					default:
					{
						histVCRow.setOperator("HostName", "CONTAINS");
						break;
					}
				}  
				// This uses the same code table as the host option above. Unknown codes also fall
				// back to CONTAINS.
				switch (Integer.parseInt(annotationOption))
				{ 
					case 1:
					{
						histVCRow.setOperator("Annotation", "CONTAINS");
						break;
					}
					case 2:
					{
						histVCRow.setOperator("Annotation", "=");
						break;
					}
					case 3:
					{
						histVCRow.setOperator("Annotation", "<>");
						break;
					}
					case 4:
					{
						histVCRow.setOperator("Annotation", "DOESNOTCONTAIN");
							break;
					}
					case 5:
					{
						histVCRow.setOperator("Annotation", "STARTSWITH");
						break;
					}
					case 6:
					{
						histVCRow.setOperator("Annotation", "ENDSWITH");
						break;
					}
					default:
					{
						histVCRow.setOperator("Annotation", "CONTAINS");
						break;
					}
				}
				hist.setApplyViewCriteriaName("ConfigHistoryVOCriteria", false);
				hist.setApplyViewCriteriaName("ConfigHistoryDateBeforeVOCriteria", true);
				hist.setApplyViewCriteriaName("ConfigHistoryCITypeVOCriteria", true);
				
				String memberOfFilter = null ;

			// A null or empty memberOf adds no membership filter and defines no memberOf bind.
			if (memberOf!= null && !memberOf.equals("")){
				memberOfFilter = getMemberOfFilter(memberOfOption,"TargetEO.TARGET_NAME");
				
				hist.defineNamedWhereClauseParam("memberOf", null, null);
				hist.setNamedWhereClauseParam("memberOf", memberOf);
			}

			String CISpecificFilters = getCIFilterClause(ciFilterMap,hist,"DeltaSnapEO");
			// drop the leading " AND " of the CI filter clause
			CISpecificFilters = CISpecificFilters.isEmpty() ? "" : CISpecificFilters.substring(5);
			// Parameters are cleared again after the CI clause is built. The CI conditions rely
			// only on the named binds defined while building it.
			hist.setWhereClauseParams(null);
			if (selectedCIs!= null){
				if (CISpecificFilters!= null && !"".equals(CISpecificFilters)){
					CISpecificFilters=CISpecificFilters+" AND "+selectedCIs;
				}
				else{
					CISpecificFilters=selectedCIs;
				}
				
			}
			targetNameQuery.trimToSize();
			String targetNameFilter = targetNameQuery.toString().trim();
			// With both present, the target-name condition is bracketed and ANDed onto the
			// membership filter. With only target names, they become the whole filter.
			if (memberOfFilter != null && !targetNameFilter.isEmpty()){
				memberOfFilter = memberOfFilter+ "              AND          (         " +targetNameFilter+"         "+")"+"         ";
			}
			else if (!targetNameFilter.isEmpty()){
				memberOfFilter = targetNameFilter;
			}
			
			// CISpecificFilters is never null at this point. If it is empty and there is no
			// membership or target filter, the where clause is set to the empty string.
			if (memberOfFilter != null && !"".equalsIgnoreCase(CISpecificFilters)){
				hist.setWhereClause(memberOfFilter+" AND "+CISpecificFilters);
			}
			else{
				if (memberOfFilter != null){
					hist.setWhereClause(memberOfFilter);
				} else{
					hist.setWhereClause(CISpecificFilters);
				}
				
			}
				hist.getQuery();

				hist.executeQuery();

				// The estimated row count is cut down to an int.
				count = (int) hist.getEstimatedRowCount();
				
			}else {
				int[] systemCounts = new int[]{0,0};
				SystemConfigHistoryVOImpl hist = getSystemConfigHistory1();
				hist.clearWhereState();
				count = createAndExecuteSystemQuery(hist,
													targetType
													, targetNames
													, dbdateBefore,dbdateAfter,onHost,typeOfChange
													,configItemType,assocSelectionFlag ,tNameOption,onHostOption,memberOf,memberOfOption,annotationOption,annotation
													,false,null);
				
			}
			return count;
		}
		/**
		 * These are the fixed bind names this search may define. They are removed before each run
		 * so they can be defined again.
		 */
		private List<String> getBindVariables(){
			
			List <String>bindVarList = new ArrayList<String>();
			bindVarList.add("memberOf"); 
			bindVarList.add("annotation");
			bindVarList.add("targetName");
			bindVarList.add("typeOfChange");
			bindVarList.add("onHost");
			bindVarList.add("dateAfter");
			bindVarList.add("dateBefore");
			bindVarList.add("targetType");
			bindVarList.add("snapshotType");
			bindVarList.add("configItemType");
			bindVarList.add("parentConfigItemType");
			return bindVarList;
			
		}
		
		
		/**
		 * Builds the configuration item specific part of the where clause.
		 */
		private String getCIFilterClause(Map<SelectedConfigurationItem,List<List>> ciFilterMap, EMViewObjectImpl hist, String deltaSnapAlias) {
			
			// The lists are reset on every build, so they hold only the bind names defined by this
			// search. A null or empty map gives "" and leaves them untouched.
			if (ciFilterMap!= null && !ciFilterMap.isEmpty()){
				
				bindVarTableName.clear();

				bindVarNonKeyName.clear();

				bindVarTPKeyValue.clear();
				bindVarNonkeyOldValue.clear();
				bindVarNonkeyNewValue.clear();
				bindVarKeyName.clear();
				bindVarKeyValue.clear();
				
				StringBuilder ciFilterString = new StringBuilder();
				
				Iterator<Map.Entry<SelectedConfigurationItem, List<List>>> filterMapIter = ciFilterMap.entrySet().iterator();
				int tableIndex =0;
				List<CISpecificKeyFilter> keyFilters;
				List<CISpecificNonKeyFilter> nonKeyFilters;
				
				while (filterMapIter.hasNext()){
					
					Map.Entry<SelectedConfigurationItem, List<List>> mapEntry = filterMapIter.next();
					SelectedConfigurationItem configItem = mapEntry.getKey();
					keyFilters = mapEntry.getValue().get(0);
					nonKeyFilters = mapEntry.getValue().get(1);
					
					String ciSpecificKeyFilter = getCISpecificKeyFilter(keyFilters,hist,tableIndex,deltaSnapAlias);
					String ciSpecificNonKeyFilter = getCISpecificNonKeyFilters(configItem.getSelectedConfigItem(),nonKeyFilters,hist,tableIndex);
					
					// tableIndex moves on only when this item produced a key or a non-key
					// condition.
					if (ciSpecificKeyFilter !=null || ciSpecificNonKeyFilter !=null){
						
						ciFilterString.append(getCISpecificFilter(configItem.getSelectedTableName(),hist,ciSpecificKeyFilter,ciSpecificNonKeyFilter,tableIndex));
						tableIndex++;
					}
				}
				
				ciFilterString.trimToSize();
				
				if (ciFilterString.length() > 0){
					
					ciFilterString.insert(0," AND ( ");
					ciFilterString.append(" ) ");
					
				}

				return ciFilterString.toString();
				
			}else{
			return "";
			}
			
			
		}
		/**
		 * Builds one OR-able branch for a single configuration item: the collection type, then its
		 * key EXISTS terms, then its bracketed non-key terms.
		 */
		private String getCISpecificFilter(String tableName, EMViewObjectImpl hist,String CISpecificKeyFilter,String CISpecificNonKeyFilter, int tableIndex) {
			String collectionType = "";
			// Only the first emitted table has no OR in front. tableIndex grows only when a table
			// yields a filter, so the names tableName0, tableName1, … have no gaps. For example,
			// index 0 gives " e.COLLECTION_TYPE = :tableName0" and index 1 gives " OR
			// e.COLLECTION_TYPE = :tableName1".
			collectionType = collectionType + ((tableIndex>0) ? " OR " : "");
			collectionType = collectionType + " e.COLLECTION_TYPE = :tableName"+tableIndex;
			bindVarTableName.add("tableName"+tableIndex);
			
			hist.defineNamedWhereClauseParam("tableName"+tableIndex, null, null);
			hist.setNamedWhereClauseParam("tableName"+tableIndex, tableName);
			
			if (CISpecificKeyFilter!= null){
				collectionType=collectionType+CISpecificKeyFilter;
			}
			if (CISpecificNonKeyFilter!=null){
				collectionType+=" AND ("+CISpecificNonKeyFilter+")";
			}
			return collectionType;

		}
		
		private String getSelectedConfigurationItems(List selectedConfigurationItems,
				EMViewObjectImpl hist,String tableNameAlias, boolean isCCS, String snapshotTypeTableName) {
			String selectedCIs = null;
			bindVarConfigItemName.clear();
			if (selectedConfigurationItems!=null && selectedConfigurationItems.size() >0){
				int sciCount=0;
				String sCIs = " ( UPPER(" + tableNameAlias +".FULL_TABLE_PATH) IN ( ";
				String snapshotTypes =  " ( UPPER(" +snapshotTypeTableName+".SNAPSHOT_TYPE) IN ( ";
				String pSCIs = " OR ( ";
				for(Object selectedConfigurationItem: selectedConfigurationItems){
					sCIs=sCIs+" UPPER(:selectedConfigItem"+sciCount+")";
					// A comma is written only between items, never after the last one. For
					// example, three items give :selectedConfigItem0, :selectedConfigItem1,
					// :selectedConfigItem2.
					sCIs =sCIs+(sciCount<selectedConfigurationItems.size()-1 ? "," :"" );
					bindVarConfigItemName.add("selectedConfigItem"+sciCount);
					hist.defineNamedWhereClauseParam("selectedConfigItem"+sciCount, null, null);
					hist.setNamedWhereClauseParam("selectedConfigItem"+sciCount, ((SelectedConfigurationItem) selectedConfigurationItem).getSelectedConfigItem());
					
					// Snapshot-type binds are defined only for CCS searches, so the snapshot
					// condition is added to the result only in that case.
					if (isCCS){
						snapshotTypes = snapshotTypes+" UPPER(:snapshotType"+sciCount+")";
						snapshotTypes = snapshotTypes + (sciCount<selectedConfigurationItems.size()-1 ? "," :"" );
						hist.defineNamedWhereClauseParam("snapshotType"+sciCount, null, null);
						hist.setNamedWhereClauseParam("snapshotType"+sciCount, ((SelectedConfigurationItem) selectedConfigurationItem).getSnapshotType());
					}
					
					sciCount++;
				}
				
				sCIs=sCIs+" ) )";
				pSCIs=pSCIs+" ) ";
				snapshotTypes=snapshotTypes+" ) )";
				selectedCIs = " ( "+sCIs+" ) " ;
				// Returns null when no items are selected. The caller then leaves the CI part of
				// the where clause alone.
				selectedCIs = selectedCIs+(isCCS?" AND ( "+snapshotTypes+" ) ":"");
				
			}
			return selectedCIs;
			
		}
		
		/**
		 * Returns null when there are no filters or every filter was skipped. The caller then adds
		 * no non-key bracket.
		 */
		private String getCISpecificNonKeyFilters(String configItemType, List<CISpecificNonKeyFilter> nonKeyFilters,
				EMViewObjectImpl hist,
				int tableIndex) {
			String CISpecificNonKeyFilter = null;
			if (nonKeyFilters!=null && nonKeyFilters.size()>0){
				
				int i=0;String nonKeyIndex="";
				boolean isTargetPropertiesCI = configItemType.equals("EM_TPROPS_ECM_VIEW") ? true : false;
				for (CISpecificNonKeyFilter filter : nonKeyFilters){
					// The suffix is the table index and the filter position joined as text. Table
					// 1 with filter 2 gives "12", so the binds become names such as nonKeyName12.
					nonKeyIndex = String.valueOf(tableIndex)+i;
					// A skipped "All" row jumps past the increment at the end of the loop, so it
					// takes up no index number.
					if (isTargetPropertiesCI && "All".equalsIgnoreCase(filter.getNonKeyName())){
						continue;
					}
					String filterPart = "";
					if (isTargetPropertiesCI){
						// target properties are matched by property name first
						filterPart = filterPart+ " (";
						String keyValue = "tpKeyValue"+nonKeyIndex;

						hist.defineNamedWhereClauseParam(keyValue, null, null);
						hist.setNamedWhereClauseParam(keyValue, filter.getNonKeyName());
						bindVarTPKeyValue.add(keyValue);
						keyValue = ":"+keyValue;
						
							filterPart = filterPart+" EXISTS (  " +
									"SELECT 1 FROM MGMT_DELTA_ID_VALUES idv WHERE idv.DELTA_TIME = e.DELTA_TIME  " +
									"AND idv.DELTA_ENTRY_GUID = e.DELTA_ENTRY_GUID  " +
									"AND idv.name = 'PROPERTY_NAME' " +
									" AND UPPER(idv.value) = UPPER( " +
									keyValue+") " +
									") ";
						
						// The connector is added only when an old or new value condition will
						// follow the EXISTS on the property name.
						if ((filter.getOldValue()!=null && !filter.getOldValue().equals("")) || (filter.getNewValue()!=null && !filter.getNewValue().equals(""))){
							filterPart = filterPart + " AND ";	
						}
						
					}
					
					if ((filter.getOldValue()!=null && !filter.getOldValue().equals("")) || (filter.getNewValue()!=null && !filter.getNewValue().equals(""))){
						
						hist.defineNamedWhereClauseParam("nonKeyName"+nonKeyIndex, null, null);
						hist.setNamedWhereClauseParam("nonKeyName"+nonKeyIndex, filter.getTargetPropertyName());
						bindVarNonKeyName.add("nonKeyName"+nonKeyIndex);
						filterPart = filterPart + " ( EXISTS (SELECT 1 FROM MGMT_DELTA_ENTRY_VALUES attr WHERE attr.delta_entry_guid = e.delta_entry_guid AND "+
								"attr.delta_time =   e.delta_time AND attr.name = :nonKeyName"+nonKeyIndex+" ";
						int oldValueOption = filter.getOldValueOption();
						int newValueOption = filter.getNewValueOption();
						if (filter.getOldValue()!=null && !filter.getOldValue().equals("")){
							StringBuffer filterClauseSB = new StringBuffer();
							bindVarNonkeyOldValue.add("nonkeyOldValue"+nonKeyIndex);
							
							try {
								SqlFilterHandler.appendFilterAndDefineAndSetWhereClauseParameter(filterClauseSB,"         ","     AND "," attr"+".old_value ", oldValueOption, "nonkeyOldValue"+nonKeyIndex, true, 
										hist,filter.getOldValue(),"where");
							} catch (IOException e) {
							}
	
						filterPart = filterPart + filterClauseSB.toString();	
						}
						if (filter.getNewValue()!=null && !filter.getNewValue().equals("")){
							StringBuffer filterClauseSB = new StringBuffer();
							bindVarNonkeyNewValue.add("nonkeyNewValue"+nonKeyIndex);
							
							try {
								SqlFilterHandler.appendFilterAndDefineAndSetWhereClauseParameter(filterClauseSB,"         ","     AND "," attr"+".value ", newValueOption, "nonkeyNewValue"+nonKeyIndex, true, 
										hist,filter.getNewValue(),"where");
							} catch (IOException e) {
							}
	
						filterPart = filterPart + filterClauseSB.toString();	
						}
						filterPart = filterPart + " ))";

					}
					// This closes the bracket opened before the property-name EXISTS, so each
					// target property filter stays one grouped term.
					if (isTargetPropertiesCI){
						filterPart=filterPart+" )";
					}
					if (!"".equals(filterPart)){
						if (CISpecificNonKeyFilter ==null){
							CISpecificNonKeyFilter = filterPart;
						}else{
							
							// Target property filters are alternatives and are joined with OR.
							// Attribute filters on other items must all hold and are joined with
							// AND.
							CISpecificNonKeyFilter = CISpecificNonKeyFilter+ (isTargetPropertiesCI ? " OR " : " AND ")+ filterPart;
						}
					}
					i=i+1;
					
				}
				
			}
			return CISpecificNonKeyFilter;
		}

		/**
		 * Returns null when no key filter has a value. Otherwise it returns a string starting with
		 * " AND " that holds one EXISTS term for each valued key.
		 */
		private String getCISpecificKeyFilter(
				List<CISpecificKeyFilter> keyFilters,EMViewObjectImpl hist,
				int tableIndex, String deltaSnapAlias) {
			String CISpecificKeyFilter = null;
			if (keyFilters!=null){
				int i=0 ; String keyIndex="";
				for (CISpecificKeyFilter filt : keyFilters){
					// A key filter with an empty value adds no condition and does not advance i.
					// The next bind name reuses that index.
					if (filt.getKeyValue() ==null || filt.getKeyValue().equals("")){
						continue;
					
					}
					
					keyIndex = String.valueOf(tableIndex)+i;
					String keyName = null;String keyValue=null;
					keyName=":keyName"+keyIndex ;
					keyValue= ":keyValue"+keyIndex;
					
					bindVarKeyName.add("keyName"+keyIndex);
					bindVarKeyValue.add("keyValue"+keyIndex);
					hist.defineNamedWhereClauseParam("keyName"+keyIndex, null,null);
					hist.setNamedWhereClauseParam("keyName"+keyIndex, filt.getKeyName());
					
					// The clause always starts with " AND " so it can be appended straight after
					// the COLLECTION_TYPE test in getCISpecificFilter.
					if (CISpecificKeyFilter ==null){
						CISpecificKeyFilter = " AND ";
					}else{
						CISpecificKeyFilter = CISpecificKeyFilter + " AND ";
					}
					int option = 0;
					option = filt.getOperation();
					
					// The key values are matched against the delta snapshot's timestamp through
					// the alias the caller passes in, not against e.DELTA_TIME.
					CISpecificKeyFilter = CISpecificKeyFilter +	
							"EXISTS (  " +
							"SELECT 1 FROM MGMT_DELTA_ID_VALUES idv WHERE idv.DELTA_TIME = " +
							deltaSnapAlias+".DELTA_TIMESTAMP  " +
							"AND idv.DELTA_ENTRY_GUID = e.DELTA_ENTRY_GUID  " +
							"AND idv.name = " +
							keyName+" ";
					StringBuffer filterClauseSB = new StringBuffer();
					
					try {
						SqlFilterHandler.appendFilterAndDefineAndSetWhereClauseParameter(filterClauseSB,"         ","     AND "," idv"+".value ", option, "keyValue"+keyIndex, true, 
								hist,filt.getKeyValue(),"where");
					} catch (IOException e) {
					}
					CISpecificKeyFilter = CISpecificKeyFilter+ filterClauseSB.toString() +" )";
					
					i=i+1;

				}
					
				}
			return CISpecificKeyFilter;
			}
		
}
