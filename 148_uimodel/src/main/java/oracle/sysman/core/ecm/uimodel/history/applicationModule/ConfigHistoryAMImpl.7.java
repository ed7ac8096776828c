package oracle.sysman.core.ecm.uimodel.history.applicationModule;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.domain.Timestamp;
import oracle.sysman.core.ecm.uimodel.history.CISpecificKeyFilter;
import oracle.sysman.core.ecm.uimodel.history.CISpecificNonKeyFilter;
import oracle.sysman.core.ecm.uimodel.history.ConfigHistorySearchObject;
import oracle.sysman.core.ecm.uimodel.history.SelectedConfigurationItem;
import oracle.sysman.core.ecm.uimodel.history.applicationModule.common.ConfigHistoryAM;
import oracle.sysman.core.ecm.uimodel.history.view.ChangedDeltaEntryValueVOImpl;
import oracle.sysman.core.ecm.uimodel.history.view.EcmHistorySearchItemVOImpl;
import oracle.sysman.core.ecm.uimodel.history.view.EcmHistorySearchItemVORowImpl;
import oracle.sysman.core.ecm.uimodel.history.view.EcmHistorySearchJobVOImpl;
import oracle.sysman.core.ecm.uimodel.history.view.EcmHistorySearchJobVORowImpl;
import oracle.sysman.core.ecm.uimodel.history.view.EcmHistorySearchVOImpl;
import oracle.sysman.core.ecm.uimodel.history.view.EcmHistorySearchVORowImpl;
import oracle.sysman.core.ecm.uimodel.history.view.EcmHistorySearchValVOImpl;
import oracle.sysman.core.ecm.uimodel.history.view.EcmHistorySearchValVORowImpl;
import oracle.sysman.core.ecm.uimodel.history.view.SystemConfigHistoryVOImpl;
import oracle.sysman.core.ecm.uimodel.history.view.UnchangedDeltaEntryValueVOImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class ConfigHistoryAMImpl extends EMApplicationModuleImpl implements ConfigHistoryAM
{
    /**
     * This method is used for persisting the Selected Configuration Items Filters
     * @param row, the passed Ecm History Search VO Implementation Row from which child row needs to be created
     * @param historySearchId, the passed history search id
     * @param ciFilterMap, the configuration items filters map
     */
    private void persistCIFilters(EcmHistorySearchVORowImpl row,
                                  Number historySearchId, Map<SelectedConfigurationItem, List<List>> ciFilterMap)
    {
        //if the historySearchId or ciFilterMap is null don't insert any value
        if (historySearchId == null || ciFilterMap == null || ciFilterMap.isEmpty())
        {
            return;
        }
        
        // Both maps are created once per call, not per configuration item, so a key or property
        // name reused under a second configuration item picks up the first item's search item id
        // and row, and its values are attached there.
        HashMap propertySearchItemIdMap = new HashMap();
        HashMap propertyItemRowMap = new HashMap();
        Number historySearchItemId = null;
        EcmHistorySearchItemVORowImpl itemRow = null;
        
        //iterate map
        Iterator<Map.Entry<SelectedConfigurationItem, List<List>>> filterMapIter = ciFilterMap.entrySet().iterator();
        while (filterMapIter.hasNext())
        {
            Map.Entry<SelectedConfigurationItem, List<List>> mapEntry = filterMapIter.next();
            
            //obtain the configuration item and the corresponding filters list
            SelectedConfigurationItem configItem = mapEntry.getKey();
            List<List> filterList = mapEntry.getValue();
            
            //Merge the list of CISpecificKeyFilter and CISpecificNonKeyFilter
            List<Object> filters = new ArrayList<Object>(filterList.get(0));
            filters.addAll(filterList.get(1));
            
            // The null test never fires, since the list was just created; only isEmpty decides
            // whether the item is stored as a bare "change only" row with no value rows.
            if (filters == null || filters.isEmpty())
            {
                //insert one row, item table and not insert anything into val table
                historySearchItemId = getNextSequenceId("EM_ECM_HISTORY_SEARCH_ITM_SEQ");
                String configItemType = configItem.getSelectedConfigItem();
                String snapshotType = configItem.getSnapshotType();
                
                RowIterator itemRowIterator = (RowIterator) row.getAttribute("EcmHistorySearchItem");
                itemRow = (EcmHistorySearchItemVORowImpl) itemRowIterator.createRow();
                itemRow =
                        insertValuesInEmEcmhistorySearchItem(itemRow, historySearchId, historySearchItemId,
                                                             configItemType, snapshotType, "Y", String.valueOf(false),
                                                             null, null);
                getEcmHistorySearchItem1().insertRow(itemRow);
                
                //If everytime we insert a new row then we flush the data so that its available for retrieval
                getDBTransaction().postChanges();
            }
            else
            {
                //there is at least one filter
                Iterator iter = filters.iterator();
                
                //Iterate through all the filters and insert them in the VO tables
                while (iter.hasNext())
                {
                    //We don't know if it will be a CISpecificKeyFilter or CISpecificNonKeyFilter
                    Object filterObj = iter.next();
                    
                    //Get keyName or propertyName based on instance type
                    String columnName;
                    // Anything that is not a CISpecificKeyFilter is cast as a
                    // CISpecificNonKeyFilter, so any other element type in the lists throws
                    // ClassCastException here.
                    if (filterObj instanceof CISpecificKeyFilter)
                        columnName = ((CISpecificKeyFilter) filterObj).getKeyName();
                    else
                        columnName = ((CISpecificNonKeyFilter) filterObj).getNonKeyName();
                    
                    String isKey = (filterObj instanceof CISpecificKeyFilter) ? "Y" : "N";
                    
                    // The id and the row are cached together under the same column name, so when
                    // one is found the other is too; the id alone decides whether a new item row
                    // is needed.
                    historySearchItemId = (Number) propertySearchItemIdMap.get(columnName);
                    itemRow = (EcmHistorySearchItemVORowImpl) propertyItemRowMap.get(columnName);
                    
                    // Each distinct column name gets a single item row; every further filter on
                    // that column only adds a value row. Example: two filters on the same key name
                    // give one item row and two value rows.
                    if (historySearchItemId == null)
                    {
                        //This is the first filter that we are encountering for this propertyName or keyName and configItemName
                        historySearchItemId = getNextSequenceId("EM_ECM_HISTORY_SEARCH_ITM_SEQ");
                        propertySearchItemIdMap.put(columnName, historySearchItemId);
                        String configItemType = configItem.getSelectedConfigItem();
                        String snapshotType = configItem.getSnapshotType();
                        
                        RowIterator itemRowIterator = (RowIterator) row.getAttribute("EcmHistorySearchItem");
                        itemRow = (EcmHistorySearchItemVORowImpl) itemRowIterator.createRow();
                        itemRow =
                                insertValuesInEmEcmhistorySearchItem(itemRow, historySearchId, historySearchItemId,
                                                                     configItemType, snapshotType, "N",
                                                                     String.valueOf(false), columnName, isKey);
                        propertyItemRowMap.put(columnName, itemRow);
                        
                        getEcmHistorySearchItem1().insertRow(itemRow);
                        //If everytime we insert a new row then we flush the data so that its available for retrieval
                        getDBTransaction().postChanges();
                    }
                    
                    // Value ids come from their own sequence, separate from the item sequence, and
                    // are drawn one per filter.
                    Number historySearchValId = getNextSequenceId("EM_ECM_HISTORY_SEARCH_VAL_SEQ");
                    // Value rows are created through the item row's own child iterator, so the
                    // item row must exist, from this pass or the cache, before any value is added.
                    RowIterator valRowIterator = (RowIterator) itemRow.getAttribute("EcmHistorySearchVal");
                    EcmHistorySearchValVORowImpl valRow = (EcmHistorySearchValVORowImpl) valRowIterator.createRow();
                    
                    if (filterObj instanceof CISpecificKeyFilter)
                    {
                        CISpecificKeyFilter filt = (CISpecificKeyFilter) filterObj;
                        valRow =
                                insertValuesInEcmHistorySearchVal(valRow, historySearchItemId, historySearchValId, "N",
                                                                  filt.getOperation(), filt.getKeyValue(), null, null);
                    }
                    else
                    {
                        CISpecificNonKeyFilter filt = (CISpecificNonKeyFilter) filterObj;
                        valRow =
                                insertValuesInEcmHistorySearchVal(valRow, historySearchItemId, historySearchValId, "N",
                                                                  filt.getNewValueOption(), filt.getNewValue(),
                                                                  filt.getOldValueOption(), filt.getOldValue());
                    }
                    
                    getEcmHistorySearchVal1().insertRow(valRow);
                    // Posting after every insert puts each row in the database within the open
                    // transaction; nothing is committed until the caller commits.
                    getDBTransaction().postChanges();
                }
            }
        }
    }
    
    /**
     * This method is used for persisting the Selected Relationship Items
     * @param row, the passed Ecm History Search VO Implementation Row from which child row needs to be created
     * @param historySearchId, the passed history search id
     * @param rsItems, the relationship items list
     */
    private void persistRelationshipItems(EcmHistorySearchVORowImpl row, Number historySearchId,
                                          List<SelectedConfigurationItem> rsItems)
    {
        //if the historySearchId or rsItems is null don't insert any value
        if (historySearchId == null || rsItems == null || rsItems.isEmpty())
        {
            return;
        }
        
        Number historySearchItemId = null;
        EcmHistorySearchItemVORowImpl itemRow = null;
        
        //Now iterate the relationship items list
        for (SelectedConfigurationItem rsItem : rsItems)
        {
            //insert one row, item table and not insert anything into val table
            historySearchItemId = getNextSequenceId("EM_ECM_HISTORY_SEARCH_ITM_SEQ");
            String configItemType = rsItem.getSelectedConfigItem();
            String snapshotType = rsItem.getSnapshotType();
            
            RowIterator itemRowIterator = (RowIterator) row.getAttribute("EcmHistorySearchItem");
            itemRow = (EcmHistorySearchItemVORowImpl) itemRowIterator.createRow();
            itemRow =
                    insertValuesInEmEcmhistorySearchItem(itemRow, historySearchId, historySearchItemId, configItemType,
                                                         snapshotType, "Y", rsItem.getAssocSelectionFlag(), null, null);
            getEcmHistorySearchItem1().insertRow(itemRow);
            //If everytime we insert a new row then we flush the data so that its available for retrieval
            getDBTransaction().postChanges();
        }
    }
    
    /**
     * This methods persists the history filters of the given search object to the database
     * @param searchObject the search whose filters are stored
     * @param historySearchId the id of an existing search to overwrite, or null to create a new one
     * @return the historySearchId for the search persisted
     */
    public Number storeHistoryFiltersForJob(ConfigHistorySearchObject searchObject, Number historySearchId)
    {
        // When a search id is passed but no row matches it, row stays null and the setter calls
        // below throw NullPointerException.
        EcmHistorySearchVORowImpl row = null;
        if (historySearchId != null)
        {
            //Find the row
            EcmHistorySearchVOImpl  historySearchVOImpl  = getEcmHistorySearch1();
            Key                     searchIdKey          = new Key(new Object[] { historySearchId });
            // findByKey is asked for at most one row, since the search id is the key.
            Row[]                   selectedSearchRows   = historySearchVOImpl.findByKey(searchIdKey, 1);
            
            if (selectedSearchRows != null && selectedSearchRows.length > 0)
            {
                //Cast
                row = (EcmHistorySearchVORowImpl) selectedSearchRows[0];
                if (row == null)
                {
                    // -1 is returned as a sentinel in place of a real search id, and nothing is
                    // written.
                    return new Number(-1);
                }
                
                //Delete historySearchItem and historySearchVal rows under this row
                removeHistorySearchFilters(historySearchId, false);
            }
        }
        else
        {
            // A new search draws its id from the search sequence, and the same id is passed on to
            // every child item row.
            historySearchId = getNextSequenceId("EM_ECM_HISTORY_SEARCH_SEQ");
            row = (EcmHistorySearchVORowImpl) getEcmHistorySearch1().createRow();
            row.setHistorySearchId(historySearchId);
        }
        
        
        row.setTargetType(searchObject.getTargetType());
        // Null when there are no target names, so the stored target name is null rather than an
        // empty string.
        String targetName = getCommaSeperatedTargetName(searchObject);
        
        row.setTargetName(targetName);
        row.setTargetNameOperator(searchObject.getTNameOption());
        
        //Load template as set null. Need to see later......
        row.setTemplateId(null);
        
        //Grouped
        if (searchObject.getTableMode().equals("ShowAll"))
        {
            //showall
            row.setIsGrouped("N");
        }
        else
        {
            //grouped
            row.setIsGrouped("Y");
        }
        
        //Member Of
        row.setMemberOf(searchObject.getMemberOf());
        row.setMemberOfOperator(searchObject.getMemberOfOption());
        
        //On Host
        row.setOnHostOperator(searchObject.getOnHostOption());
        row.setOnHost(searchObject.getOnHost());
        
        //Type Of Change
        row.setChangeType(searchObject.getTypeOfChange());
        
        //Annotation
        row.setAnnotationOperator(searchObject.getAnnotationOption());
        row.setAnnotation(searchObject.getAnnotationValue());
        
        //Email
        row.setEmailAddresses(searchObject.getEmailIds());
        
        row.setInterval(searchObject.getInterval());
        row.setIntervalType(searchObject.getInterval_type());
        
        // Fixed dates are stored only when the interval filter is disabled; both dates must then
        // be non-null or getTime throws. Otherwise both are cleared so an older range on an
        // updated row does not remain.
        if (searchObject.isDisableIntervalFilter())
        {
            Date dateAfter = searchObject.getDateAfter();
            Date dateBefore = searchObject.getDateBefore();
            row.setAfter(new Timestamp(new java.sql.Timestamp(dateAfter.getTime())));
            row.setBefore(new Timestamp(new java.sql.Timestamp(dateBefore.getTime())));
        }
        else
        {
            row.setAfter(null);
            row.setBefore(null);
        }
        
        //Search created by
        row.setUserName(EMExecutionContext.getExecutionContext().getEMUser());
        
        //Show Membership Changes
        if (searchObject.getShowMembershipChanges())
            row.setMembershipAssocOnly("Y");
        else
            row.setMembershipAssocOnly("N");
        
        //Include system members
        if (searchObject.getIsSystem())
            row.setShowMemberChanges("Y");
        else
            row.setShowMemberChanges("N");
        
        // Every search stored here is marked "B", no matter which filters were supplied.
        row.setConfigOrAssocSearch("B");
        
        // Filters are saved only after the header row's values are set, and everything is
        // committed together in one commit at the end.
        persistCIFilters(row, historySearchId, searchObject.getCiFilterMap());
        persistRelationshipItems(row, historySearchId, searchObject.getSelectedRelationshipItems());
        getDBTransaction().commit();
        return historySearchId;
    }
    
    /**
     * Joins names with commas and adds no trailing separator. Example: ["a","b","c"] gives
     * "a,b,c". Names are not escaped, so a comma inside a name cannot be told apart from the
     * separator.
     */
    public String getCommaSeperatedTargetName(ConfigHistorySearchObject searchObject)
    {
        String targetName = null;
        
        if (searchObject.getTargetNames() != null && searchObject.getTargetNames().size() > 0)
        {
            int count = 1;
            targetName = "";
            for (String tName : searchObject.getTargetNames())
            {
                targetName = targetName + tName;
                // Calls getTargetNames on each pass; the list is assumed not to change while the
                // loop runs.
                if (count != searchObject.getTargetNames().size())
                {
                    targetName = targetName + ",";
                }
                count++;
            }
        }
        
        return targetName;
    }
    
    private EcmHistorySearchItemVORowImpl insertValuesInEmEcmhistorySearchItem(EcmHistorySearchItemVORowImpl itemRow,
                                                                               Number historySearchId,
                                                                               Number historySearchItemId,
                                                                               String configItemType,
                                                                               String snapshotType,
                                                                               String isChangeOnly,
                                                                               String assocSelectionFlag,
                                                                               String property, String isKey)
    {
        itemRow.setHistorySearchId(historySearchId);
        itemRow.setHistorySearchItemId(historySearchItemId);
        itemRow.setItemType(configItemType);
        itemRow.setSnapshotType(snapshotType);
        itemRow.setIsChangeOnly(isChangeOnly);
        
        // Only the exact text "false" counts as a non-association item; callers pass
        // String.valueOf(false) to get "N".
        if (assocSelectionFlag.equals("false"))
        {
            itemRow.setIsAssocitionType("N");
        }
        else
        {
            itemRow.setIsAssocitionType("Y");
        }
        
        itemRow.setProperty(property);
        itemRow.setIsKey(isKey);
        
        return itemRow;
    }
    
    /**
     * The new value operator must be non-null, because Integer.toString unboxes it. The old
     * operator is optional and is only set when present.
     */
    private EcmHistorySearchValVORowImpl insertValuesInEcmHistorySearchVal(EcmHistorySearchValVORowImpl valRow,
                                                                           Number historySearchItemId,
                                                                           Number historySearchValId,
                                                                           String isChangeOnly, Integer newValueOption,
                                                                           String newValue, Integer oldValueOption,
                                                                           String oldValue)
    {
        valRow.setHistorySearchItemId(historySearchItemId);
        valRow.setHistorySearchValId(historySearchValId);
        valRow.setIsChangeOnly(isChangeOnly);
        // A null newValueOption throws NullPointerException on unboxing here.
        valRow.setValueOperator(Integer.toString(newValueOption));
        valRow.setValue(newValue);
        valRow.setOldValue(oldValue);
        if (oldValueOption != null)
            valRow.setOldValueOperator(Integer.toString(oldValueOption));
        
        return valRow;
    }
    
    /**
     * Links a job to a stored search and commits at once, apart from the filter transaction.
     */
    public void insertValuesInEcmHistorySearchJob(Raw job_id, Number search_id)
    {
        EcmHistorySearchJobVORowImpl row =
            (EcmHistorySearchJobVORowImpl) getEcmHistorySearchJob1().createRow();
        row.setHistorySearchId(search_id);
        row.setJobId(job_id);
        getEcmHistorySearchJob1().insertRow(row);
        getDBTransaction().commit();
    }
    
    /**
     * Container's getter for EcmHistorySearchItem1
     */
    public EcmHistorySearchItemVOImpl getEcmHistorySearchItem1()
    {
        return (EcmHistorySearchItemVOImpl) findViewObject("EcmHistorySearchItem1");
    }
    
    /**
     * Container's getter for EcmHistorySearchVal1
     */
    public EcmHistorySearchValVOImpl getEcmHistorySearchVal1()
    {
        return (EcmHistorySearchValVOImpl) findViewObject("EcmHistorySearchVal1");
    }
    
    /**
     * Container's getter for EcmHistorySearch1
     */
    public EcmHistorySearchVOImpl getEcmHistorySearch1()
    {
        return (EcmHistorySearchVOImpl) findViewObject("EcmHistorySearch1");
    }
    
    /**
     * Container's getter for EcmHistorySearchJob1
     */
    public EcmHistorySearchJobVOImpl getEcmHistorySearchJob1()
    {
        return (EcmHistorySearchJobVOImpl) findViewObject("EcmHistorySearchJob1");
    }
    
    /**
     * Container's getter for SystemConfigHistory1
     */
    public SystemConfigHistoryVOImpl getSystemConfigHistory1()
    {
        return (SystemConfigHistoryVOImpl) findViewObject("SystemConfigHistory1");
    }
    
    /**
     * Binds the parameter on the given view object and returns only the SQL fragment; with a null
     * view object it returns null and binds nothing. The caller has to append the fragment, and
     * the text must use the same bind name.
     */
    private String createTargetTypeClause(EMViewObjectImpl hist, String targetType, Boolean andKeywordRequired)
    {
        String clause = null;
        
        if (hist != null)
        {
            // Unboxes the Boolean, so passing null throws.
            if (andKeywordRequired)
            {
                clause = " AND ";
            }
            else
            {
                clause = " ";
            }
            
            hist.defineNamedWhereClauseParam("targetType", null, null);
            hist.setNamedWhereClauseParam("targetType", targetType);
            
            clause = clause + "p.target_type=:targetType";
        }
        return clause;
    }
    
    /**
     * Defaults to a clause with a leading AND, for use after an existing condition.
     */
    private String createTargetTypeClause(EMViewObjectImpl hist, String targetType)
    {
        return createTargetTypeClause(hist, targetType, true);
    }
    
    private String createDbdateAfterClause(EMViewObjectImpl hist, oracle.jbo.domain.Date dbdateAfter)
    {
        String clause = null;
        if (hist != null)
        {
            hist.defineNamedWhereClauseParam("dateAfter", null, null);
            hist.setNamedWhereClauseParam("dateAfter", dbdateAfter);
            // Both date bounds are inclusive.
            clause = " AND e.delta_time  >= :dateAfter ";
        }
        return clause;
    }
    
    private String createDbdateBeforeClause(EMViewObjectImpl hist, oracle.jbo.domain.Date dbdateBefore)
    {
        String clause = null;
        if (hist != null)
        {
            hist.defineNamedWhereClauseParam("dateBefore", null, null);
            hist.setNamedWhereClauseParam("dateBefore", dbdateBefore);
            clause = " AND e.delta_time <= :dateBefore ";
        }
        return clause;
    }
    
    private String createTypeOfChangeClause(EMViewObjectImpl hist, String typeOfChange)
    {
        String clause = null;
        if (hist != null)
        {
            hist.defineNamedWhereClauseParam("typeOfChange", null, null);
            hist.setNamedWhereClauseParam("typeOfChange", typeOfChange);
            clause = " AND e.operation = :typeOfChange ";
        }
        return clause;
    }
    
    /**
     * annotationOption must be a numeric string from 1 to 6. Any other number leaves the clause
     * null even though the parameter was bound, and non-numeric text throws NumberFormatException.
     */
    private String createAnnotationClause(EMViewObjectImpl hist, String annotation, String annotationOption)
    {
        String clause = null;
        if (hist != null)
        {
            hist.defineNamedWhereClauseParam("annotation", null, null);
            hist.setNamedWhereClauseParam("annotation", annotation);
            
            // All comparisons use UPPER on both sides, so matching ignores case. LIKE wildcards
            // typed into the value are not escaped and still act as wildcards.
            switch (Integer.parseInt(annotationOption))
            {
                case 1:
                    /*CONTAINS*/clause =
                            " AND UPPER(a.annotation) LIKE UPPER( '%' || :annotation|| '%')";
                    break;
                
                case 2:
                    /*IS EQUAL TO*/clause = " AND UPPER(a.annotation) = UPPER(:annotation) ";
                    break;
                
                case 3:
                    /*IS NOT EQUAL TO*/clause =
                            " AND UPPER(a.annotation) <> UPPER(:annotation) ";
                    break;
                
                case 4:
                    /*DOES NOT CONTAIN*/clause =
                            " AND UPPER(a.annotation) NOT LIKE UPPER( '%' || :annotation|| '%')";
                    break;
                
                case 5:
                    /*STARTS WITH*/clause = " AND UPPER(a.annotation) LIKE UPPER( :annotation|| '%')";
                    break;
                
                case 6:
                    /*ENDS WITH*/clause = " AND UPPER(a.annotation) LIKE UPPER( '%' || :annotation)";
                    break;
            }
        }
        return clause;
    }
    
    /**
     * Same operator codes, 1 to 6, as the annotation clause. Here the prefix built from
     * andKeywordRequired is kept and the condition is appended to it.
     */
    private String createOnHostClause(EMViewObjectImpl hist, String onHost, String onHostOption,
                                      Boolean andKeywordRequired)
    {
        String clause = null;
        
        if (hist != null)
        {
            if (andKeywordRequired)
            {
                clause = " AND ";
            }
            else
            {
                clause = " ";
            }
            
            hist.defineNamedWhereClauseParam("onHost", null, null);
            hist.setNamedWhereClauseParam("onHost", onHost);
            
            // With an option outside 1 to 6, the clause holds only the " AND " or " " prefix.
            switch (Integer.parseInt(onHostOption))
            {
                case 1:
                    /*CONTAINS*/clause =
                            clause + "UPPER(g.HOST_NAME) LIKE UPPER( '%' || :onHost|| '%')";
                    break;
                
                case 2:
                    /*IS EQUAL TO*/clause =
                            clause + "UPPER(g.HOST_NAME) = UPPER(:onHost) ";
                    break;
                
                case 3:
                    /*IS NOT EQUAL TO*/clause =
                            clause + "UPPER(g.HOST_NAME) <> UPPER(:onHost) ";
                    break;
                
                case 4:
                    /*DOES NOT CONTAIN*/clause =
                            clause +
                            "UPPER(g.HOST_NAME) NOT LIKE UPPER( '%' || :onHost|| '%')";
                    break;
                
                case 5:
                    /*STARTS WITH*/clause =
                            clause + "UPPER(g.HOST_NAME) LIKE UPPER( :onHost || '%')";
                    break;
                
                case 6:
                    /*ENDS WITH*/clause = clause + "UPPER(g.HOST_NAME) LIKE UPPER( '%' || :onHost)";
                    break;
            }
        }
        return clause;
    }
    
    private String createOnHostClause(EMViewObjectImpl hist, String onHost, String onHostOption)
    {
        return createOnHostClause(hist, onHost, onHostOption, true);
    }
    
    /**
     * Uses the same codes 1 to 6. Code 3 negates the equality test and code 4 negates the contains
     * test, so a target is matched by group membership. TARGET_NAME is left unqualified and
     * resolves within the outer query.
     */
    private String createMemberOfClause(EMViewObjectImpl hist, String memberOf, String memberOfOption)
    {
        String clause = null;
        if (hist != null)
        {
            hist.defineNamedWhereClauseParam("memberOf", null, null);
            hist.setNamedWhereClauseParam("memberOf", memberOf);
            
            clause = " AND ";
            
            // With an option outside 1 to 6, only " AND " is returned, which leaves an incomplete
            // condition.
            switch (Integer.parseInt(memberOfOption))
            {
                case 1:
                    clause =
                            clause +
                            "EXISTS ( SELECT * FROM MGMT$GROUP_FLAT_MEMBERSHIPS WHERE UPPER(composite_target_name) LIKE UPPER( '%' || :memberOf || '%') AND member_target_name = TARGET_NAME)";
                    break;
                case 2:
                    clause =
                            clause +
                            "EXISTS ( SELECT * FROM MGMT$GROUP_FLAT_MEMBERSHIPS WHERE UPPER(composite_target_name) = UPPER(:memberOf) AND member_target_name = TARGET_NAME)";
                    break;
                case 3:
                    clause =
                            clause +
                            "NOT (EXISTS ( SELECT * FROM MGMT$GROUP_FLAT_MEMBERSHIPS WHERE UPPER(composite_target_name) = UPPER(:memberOf) AND member_target_name = TARGET_NAME))";
                    break;
                case 4:
                    clause =
                            clause +
                            "NOT (EXISTS ( SELECT * FROM MGMT$GROUP_FLAT_MEMBERSHIPS WHERE UPPER(composite_target_name) LIKE UPPER( '%' || :memberOf || '%') AND member_target_name = TARGET_NAME))";
                    break;
                case 5:
                    clause =
                            clause +
                            "EXISTS ( SELECT * FROM MGMT$GROUP_FLAT_MEMBERSHIPS WHERE UPPER(composite_target_name) LIKE UPPER( :memberOf || '%') AND member_target_name = TARGET_NAME)";
                    break;
                case 6:
                    clause =
                            clause +
                            "EXISTS ( SELECT * FROM MGMT$GROUP_FLAT_MEMBERSHIPS WHERE UPPER(composite_target_name) LIKE UPPER( '%' || :memberOf ) AND member_target_name = TARGET_NAME)";
                    break;
            }
        }
        return clause;
    }
    
    
    public EMViewObjectImpl getTargetType()
    {
        return (EMViewObjectImpl) findViewObject("TargetType1");
    }
    
    /**
     * Throws NullPointerException if no view object has the given name.
     */
    public void executeQueryForViewObject(String viewObjectName)
    {
        final EMViewObjectImpl viewObject = (EMViewObjectImpl) findViewObject(viewObjectName);
        viewObject.executeQuery();
    }
    
    /**
     * Container's getter for ChangedDeltaEntryValue1
     */
    public ChangedDeltaEntryValueVOImpl getChangedDeltaEntryValue1()
    {
        return (ChangedDeltaEntryValueVOImpl) findViewObject("ChangedDeltaEntryValue1");
    }
    
    /**
     * Container's getter for UnchangedDeltaEntryValue1
     */
    public UnchangedDeltaEntryValueVOImpl getUnchangedDeltaEntryValue1()
    {
        return (UnchangedDeltaEntryValueVOImpl) findViewObject("UnchangedDeltaEntryValue1");
    }

}
