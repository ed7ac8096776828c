package oracle.sysman.core.ecm.uimodel.history.applicationModule;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import oracle.jbo.server.DBTransaction;
import oracle.jbo.server.ViewObjectImpl;
import oracle.sysman.core.ecm.uimodel.history.CalendarEnum;
import oracle.sysman.core.ecm.uimodel.history.SelectedConfigurationItem;
import oracle.sysman.core.ecm.uimodel.history.applicationModule.common.ConfigHistoryAM;
import oracle.sysman.core.ecm.uimodel.history.view.AssocHistoryAnnotationVOImpl;
import oracle.sysman.core.ecm.uimodel.history.view.AssocHistoryVOImpl;
import oracle.sysman.core.ecm.uimodel.history.view.ConfigHistoryVOImpl;
import oracle.sysman.core.ecm.uimodel.history.view.HistoryAnnotationVOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * Application module that assembles the configuration history SQL at run time and manages the
 * named bind variables on the view objects that run it.
 */
public class ConfigHistoryAMImpl extends EMApplicationModuleImpl implements ConfigHistoryAM
{

  /**
   * Names of the bind variables the customise filter has defined, kept per kind so
   * removeCIBindVars can remove them later. These names are not numbered from zero, so the
   * index-based removal loops cannot reach them.
   */
  private List<String> bindVarKeyName = new ArrayList<String>();              
  private List<String> bindVarTableName = new ArrayList<String>();
  private List<String> bindVarKeyValue = new ArrayList<String>();
  private List<String> bindVarTPKeyValue = new ArrayList<String>();
  private List<String> bindVarNonKeyName = new ArrayList<String>();
  private List<String> bindVarNonkeyOldValue = new ArrayList<String>();
  private List<String> bindVarNonkeyNewValue = new ArrayList<String>(); 
  private List<String> bindVarConfigItemName = new ArrayList<String>();

  /*
   * Builds a WITH clause over the filtered targets and their member targets,
   * followed by the select list of the system configuration query.
   */
  private String setSystemConfigMySelectClause(
          List<String> targetName, 
          String targetNameOption,
          String memberOf, 
          String memberOfOption,
          String onHost,
          String onHostOption, Boolean isGrouped, CalendarEnum calEnum) throws IOException {
    
    // The CTE is named act, and setSystemConfigMyFromClause uses it as alias g. Renaming it here
    // means changing that FROM list as well.
    StringBuilder clause = new StringBuilder("         WITH act as \n         (\n");
    
    // select + from clause 1
    clause.append(
 "           SELECT \n                    t.target_guid \n" +
 "                  , t.target_name\n" +
 "                  , t.target_type\n" +
 "                  , t.host_name\n" +
 "                  , t.timezone_region\n" +
 "             FROM \n                  MGMT_TARGETS t\n" +
 ((memberOf != null) ? 
   "                  , MGMT_FLAT_TARGET_MEMBERSHIPS mo\n" +
   "                  , MGMT_TARGET_TYPES mott\n" 
   :"") +
 "            WHERE 1 = 1\n");
    
    //where clause 1
    appendTargetFilterToWithClause(clause, targetName, targetNameOption, memberOf, memberOfOption, onHost, onHostOption);
    
    // union 
    clause.append("   UNION ALL \n");

    // select + from clause 2
    clause .append(
 "           SELECT \n                    mt.target_guid \n" +
 "                  , mt.target_name\n" +
 "                  , mt.target_type\n" +
 "                  , mt.host_name\n" +
 "                  , mt.timezone_region\n" +
 "             FROM \n                    MGMT_TARGETS t\n" +
 "                  , MGMT_FLAT_TARGET_MEMBERSHIPS ftm\n" +
 "                  , MGMT_TARGETS mt\n" +
 ((memberOf != null) ? 
   "                  , MGMT_FLAT_TARGET_MEMBERSHIPS mo\n" +
   "                  , MGMT_TARGET_TYPES mott\n" 
   :"") +
 "            WHERE ftm.composite_target_guid = t.target_guid\n" +
 "              AND ftm.member_target_guid = mt.target_guid\n");

    //where clause 2
    appendTargetFilterToWithClause(clause, targetName, targetNameOption, memberOf, memberOfOption, onHost, onHostOption);
    
    // This closes the WITH block. The caller supplies the FROM and WHERE for the outer SELECT,
    // which reads act through alias g.
    clause.append( "         )\n");
    
    // A calendar selection takes precedence over grouping. isGrouped is only unboxed when calEnum
    // is null, so a null isGrouped fails only on that path.
    if (calEnum != null) {
        clause.append("SELECT " + calEnum.getSelectClause("e.delta_time"));
    } else if (isGrouped) {
        // The non-aggregated columns here must match setMyGroupByClause. The aliases DELTATIME,
        // TARGET_NAME and TARGET_TYPE are what setMyOrderByClause sorts on.
        clause.append("SELECT e.delta_time AS DELTATIME,g.target_name AS TARGET_NAME,g.host_name AS Hostname,p.target_type AS TARGET_TYPE,p.snapshot_type,p.snapshot_type AS full_table_path,p.target_type" + "  AS CATEGORY,md.is_ccs AS IS_CCS, Count(e.delta_entry_guid) AS CHANGECOUNT");
    } else {
        // Column aliases such as TARGET_TYPE1 and DELTA_GUID1 keep repeated column names unique in
        // the result. DESCRIPTOR is needed by setShowAllOrderByClause.
        clause.append(
 "SELECT /*+ FIRST_ROWS(2000) */  e.DELTA_TIME, \n" +
 "       e.DELTA_ENTRY_GUID, \n" +
 "       e.DELTA_GUID, \n" +
 "       e.OPERATION, \n" +
 "       g.TIMEZONE_REGION, \n" +
 "       g.TARGET_NAME, \n" +
 "       g.HOST_NAME, \n" +
 "       g.TARGET_TYPE, \n" +
 "       p.SNAPSHOT_TYPE, \n" +
 "       p.TARGET_TYPE AS TARGET_TYPE1, \n" +
 "       p.NEW_LEFT_TARGET_NAME, \n" +
 "       p.DELTA_GUID AS DELTA_GUID1, \n" +
 "       mdt.FULL_TABLE_PATH, \n" +
 "       mdt.METADATA_ID, \n" +
 "       mdt.NAME, \n" +
 "       mdt.HISTORY_UI_ON, \n" +
 "       md.TARGET_TYPE AS TARGET_TYPE2, \n" +
 "       md.SNAPSHOT_TYPE AS SNAPSHOT_TYPE1, \n" +
 "       md.KIND, \n" +
 "       md.HISTORY_UI_ON AS HISTORY_UI_ON1, \n" +
 "       md.METADATA_ID AS METADATA_ID1, \n" +
 "       md.is_ccs AS IS_CCS, \n" +
 "       EM_ECM_CONFIG_HISTORY.GET_DELTA_KEY_STRING_CONCAT(e.DELTA_ENTRY_GUID, e.DELTA_TIME, g.TARGET_TYPE, p.SNAPSHOT_TYPE, e.COLLECTION_TYPE) AS DESCRIPTOR,\n" + 
 "       a.DELTA_ENTRY_GUID AS DELTA_ENTRY_GUID2, \n" +
 "       a.CREATION_TIME, \n" +
 "       a.USER_NAME, \n" +
 "       a.IS_CURRENT, \n" +
 "       a.ANNOTATION, \n" +
 "       g.TARGET_GUID, \n" +
 "       g.target_type || '|' ||md.snapshot_type || '|' || mdt.FULL_TABLE_PATH as CATEGORY " +
 "\n");
    }
    // The returned text already begins with WITH and contains its own SELECT keyword, so callers
    // must not prefix another SELECT.
    return clause.toString();
  }
  
  private String setMyFromClause()
  {
    // The aliases e, p, g, md, mdt and a are those used by setMyWhereClause and the select lists.
    // Changing one here means changing it everywhere.
    String result = "mgmt_delta_entry e," +
                    "mgmt_delta_snap p," +
                    "mgmt_targets g," +
                    "mgmt_ecm_snapshot_metadata md," +
                    "mgmt_ecm_snapshot_md_tables mdt," +
                    "em_ecm_delta_annot a";
    return result;
  }

  private String setSystemConfigMyFromClause()
  {
    // This matches setMyFromClause, except that g is the act CTE and not mgmt_targets. Target
    // filtering is therefore already applied inside the WITH clause.
    String result = "mgmt_delta_entry e," +
                    "mgmt_delta_snap p," +
                    "act g," +
                    "mgmt_ecm_snapshot_metadata md," +
                    "mgmt_ecm_snapshot_md_tables mdt," +
                    "em_ecm_delta_annot a";
    return result;
  }

  /**
   * Returns the WHERE text without the WHERE keyword. Each filter appends its own leading AND, and
   * defines any bind variables it needs on hist as a side effect.
   */
  private String setMyWhereClause(EMViewObjectImpl hist, String targetType,
                                  List<String> targetName, oracle.jbo.domain.Date dbdateBefore,
                                  oracle.jbo.domain.Date dbdateAfter, String onHost, String typeOfChange,
                                  String configItemType, String assocSelectionFlag, String tableName,
                                  String tNameOption, String onHostOption, String memberOf,
                                  String memberOfOption, String annotationOption, String annotation,
                                  Boolean isSystem, Boolean showMembershipChanges, String snapshotType, Boolean isCCS, List selectedConfigurationItems ,Map<SelectedConfigurationItem,List<List>> ciFilterMap) throws IOException
  {
    /*
     Only history-enabled metadata is included. Target property changes
     (EM_TPROPS_ECM_VIEW) are kept only for non-credential, non-hidden
     properties, and updates only where a history-enabled value really changed.
    */
    String clause = "p.delta_guid = e.delta_guid " + 
                    "AND p.delta_timestamp = e.delta_time " + 
                    "AND p.new_left_target_name = g.target_name " +
                    "AND p.target_type = g.target_type " +
                    "AND p.target_type = md.target_type " +
                    "AND p.snapshot_type = md.snapshot_type " +
                    "AND md.kind = 'P' " +
                    "AND md.history_ui_on = 'Y' " +
                    "AND md.metadata_id = mdt.metadata_id " +
                    "AND mdt.name = e.COLLECTION_TYPE " + 
                    "AND mdt.history_ui_on = 'Y' " +
                    "AND a.delta_entry_guid(+) = e.delta_entry_guid " + 
                    "AND a.is_current(+) = 'Y' " +                    
                    // restrict target properties to visible, non-credential ones
                    "AND \n"+
                    "  ( e.collection_type != 'EM_TPROPS_ECM_VIEW'\n"+
                    "    OR\n" +
                    "    EXISTS (SELECT 1 FROM MGMT_DELTA_ID_VALUES iv, MGMT_TARGET_PROP_DEFS tpd \n"+
                    "             WHERE iv.delta_entry_guid = e.delta_entry_guid\n"+
                    "                    AND iv.delta_time = e.delta_time\n"+
                    "                    AND p.target_type = tpd.target_type\n"+
                    "                    AND iv.VALUE = tpd.property_name \n"+
                    "                    AND tpd.credential_flag = 0\n"+
                    "                    AND tpd.hidden_flag = 0)) "+                     
                    // skip updates with no real change
                    "AND (e.operation != 'UPDATE' "+
                      "OR      "+
                      "(e.operation = 'UPDATE' "+
                       "AND       " +
                       "EXISTS "+
                       "(SELECT 1               "+
                       "FROM mgmt_ecm_snapshot_md_columns mdc,                    "+
                       "mgmt_delta_entry_values ev               "+
                       "WHERE mdc.metadata_id = md.metadata_id                 "+
                       "AND mdc.table_name = mdt.name                 "+
                       "AND mdc.name = ev.name                 "+
                       "AND ev.delta_entry_guid =  e.delta_entry_guid                 "+
                       "AND ev.delta_time =  e.delta_time                 "+
                       "AND NOT(NVL(ev.value,' ') = NVL(ev.old_value,' '))                "+
                       "AND mdc.history_ui_on = 'Y' AND rownum = 1)))";
    
    
    if (targetType != null)
    {
      // For system queries the target filters live in the WITH clause. Here targetType is still
      // defined and set as a bind variable, because the system query text refers to it.
      if(isSystem)
      {
          // the system query only binds the target type, it adds no clause here
          hist.defineNamedWhereClauseParam("targetType", null, null);
          hist.setNamedWhereClauseParam("targetType", targetType);
      }
      else
      {
          String tempClause = createTargetTypeClause(hist, targetType);
          clause = clause + tempClause;
      }
    }
    // Each optional filter is appended only when its input is present, so a null input means no
    // restriction on that field.
    if (dbdateAfter != null)
    {
      String tempClause = createDbdateAfterClause(hist, dbdateAfter);
      clause = clause + tempClause;
    }
    if (dbdateBefore != null)
    {
      String tempClause = createDbdateBeforeClause(hist, dbdateBefore);
      clause = clause + tempClause;
    }
    if (typeOfChange != null)
    {
      String tempClause = createTypeOfChangeClause(hist, typeOfChange);
      clause = clause + tempClause;
    }
    // Config item filter
    if (configItemType != null && !configItemType.equals(""))
    {
      // A null result means no configuration item restriction applies, so no AND is added.
      String selectedCIs = getSelectedConfigurationItems(selectedConfigurationItems, hist,"mdt",isCCS,"p");
      if(selectedCIs!=null){
        clause = clause + " AND " + selectedCIs;
      }
    }
    
    StringBuilder targetNameQuery = new StringBuilder();
    
    // Target name filter
    if (targetName != null && targetName.size() > 0 && !isSystem)
    {  
        // Skipped for system queries, which filter target names inside the WITH clause instead.
        // tNameOption must be a numeric string here, or Integer.parseInt throws
        // NumberFormatException.
        targetNameQuery.append("              AND          (         ");
        setTargetNameQuery(hist, targetName, targetNameQuery, "g.target_name", Integer.parseInt(tNameOption),"targetName","where");         
        targetNameQuery.append("         )         ");
    }
    // targetNameQuery is empty unless the branch above ran, so this adds nothing for system
    // queries or an empty name list.
    if (targetNameQuery != null && targetNameQuery.length() > 0) {
        clause = clause + targetNameQuery;
    }
    // Annotation filter
    if (annotation != null && !annotation.equals(""))
    {
      String tempClause = createAnnotationClause(hist, annotation, annotationOption);
      clause = clause + tempClause;
    }
    // On Host filter
    if (onHost != null && !onHost.equals(""))
    {
      String tempClause = createOnHostClause(hist, onHost, onHostOption);
      clause = clause + tempClause;
    }
    // Member of filter
    if (memberOf != null)
    {
    
      String tempClause = createMemberOfClause(hist, memberOf, memberOfOption);
      clause = clause + tempClause;
    }
    
    // Customise Filter
    clause = clause + getCIFilterClause(ciFilterMap,hist,"p");
    
    return clause;
  }

  
  /**
   * System variant of setMyWhereClause. Target type, name, host and member-of filters are applied
   * in the WITH clause, so only the date, change type and annotation filters are added here.
   */
  private String setSystemConfigMyWhereClause(EMViewObjectImpl hist, String targetType,
                                  List<String> targetName, oracle.jbo.domain.Date dbdateBefore,
                                  oracle.jbo.domain.Date dbdateAfter, String onHost, String typeOfChange,
                                  String configItemType, String assocSelectionFlag, 
                                  String tNameOption, String onHostOption, String memberOf,
                                  String memberOfOption, String annotationOption, String annotation,
                                  Boolean showMembershipChanges) 
  {
    /*
     Only history-enabled metadata is included. Target property changes
     (EM_TPROPS_ECM_VIEW) are kept only for non-credential, non-hidden
     properties, and updates only where a history-enabled value really changed.
    */
    String clause = "p.delta_guid = e.delta_guid " + 
                    "AND p.delta_timestamp = e.delta_time " + 
                    "AND p.new_left_target_name = g.target_name " +
                    "AND p.target_type = g.target_type " +
                    "AND p.target_type = md.target_type " +
                    "AND p.snapshot_type = md.snapshot_type " +
                    "AND md.kind = 'P' " +
                    "AND md.history_ui_on = 'Y' " +
                    "AND md.metadata_id = mdt.metadata_id " +
                    "AND mdt.name = e.COLLECTION_TYPE " + 
                    "AND mdt.history_ui_on = 'Y' " +
                    "AND a.delta_entry_guid(+) = e.delta_entry_guid " + 
                    "AND a.is_current(+) = 'Y' " +                    
                    // restrict target properties to visible, non-credential ones
                    "AND \n"+
                    "  ( e.collection_type != 'EM_TPROPS_ECM_VIEW'\n"+
                    "    OR\n" +
                    "    EXISTS (SELECT 1 FROM MGMT_DELTA_ID_VALUES iv, MGMT_TARGET_PROP_DEFS tpd \n"+
                    "             WHERE iv.delta_entry_guid = e.delta_entry_guid\n"+
                    "                    AND iv.delta_time = e.delta_time\n"+
                    "                    AND p.target_type = tpd.target_type\n"+
                    "                    AND iv.VALUE = tpd.property_name \n"+
                    "                    AND tpd.credential_flag = 0\n"+
                    "                    AND tpd.hidden_flag = 0)) "+                     
                    // skip updates with no real change
                    "AND (e.operation != 'UPDATE' "+
                      "OR      "+
                      "(e.operation = 'UPDATE' "+
                       "AND       " +
                       "EXISTS "+
                       "(SELECT 1               "+
                       "FROM mgmt_ecm_snapshot_md_columns mdc,                    "+
                       "mgmt_delta_entry_values ev               "+
                       "WHERE mdc.metadata_id = md.metadata_id                 "+
                       "AND mdc.table_name = mdt.name                 "+
                       "AND mdc.name = ev.name                 "+
                       "AND ev.delta_entry_guid =  e.delta_entry_guid                 "+
                       "AND ev.delta_time =  e.delta_time                 "+
                       "AND NOT(NVL(ev.value,' ') = NVL(ev.old_value,' '))                "+
                       "AND mdc.history_ui_on = 'Y' AND rownum = 1)))";
    
    
    if (dbdateAfter != null)
    {
      String tempClause = createDbdateAfterClause(hist, dbdateAfter);
      clause = clause + tempClause;
    }
    if (dbdateBefore != null)
    {
      String tempClause = createDbdateBeforeClause(hist, dbdateBefore);
      clause = clause + tempClause;
    }
    if (typeOfChange != null)
    {
      String tempClause = createTypeOfChangeClause(hist, typeOfChange);
      clause = clause + tempClause;
    }
        
    // Annotation filter
    if (annotation != null && !annotation.equals(""))
    {
      String tempClause = createAnnotationClause(hist, annotation, annotationOption);
      clause = clause + tempClause;
    }
   
    return clause;
  }
  
  /**
   * These must equal the non-aggregated columns of the grouped select, apart from the duplicated
   * snapshot_type and target_type aliases, or the database rejects the GROUP BY.
   */
  private String setMyGroupByClause()
  {
    String result = "g.host_name," + 
                    "e.delta_time," + 
                    "g.target_name," + 
                    "p.target_type," + 
                    "p.snapshot_type," + 
                    "md.is_ccs";
    return result;
  }

  private String setMyOrderByClause()
  {
    // This sorts on the select aliases, newest change first, then by target name and type.
    String result = "DELTATIME DESC,TARGET_NAME,TARGET_TYPE";
    return result;
  }
  
  /**
   * DESCRIPTOR is added as a final sort key so that rows within one time, target and type keep a
   * stable order in the show-all view.
   */
  private String setShowAllOrderByClause()
  {
    String result = "DELTATIME DESC,TARGET_NAME,TARGET_TYPE,DESCRIPTOR";
    return result;
  }

  // Builds the grouped query; the system select clause already holds its SELECT keyword
  private String setMyGroupedModeQuery(String selectClause, String fromClause,
                                       String whereClause, String groupByClause,String orderByClause,Boolean isSystem)
  {
    String query = null;
    // The system select clause already starts with WITH ... SELECT, so only the non-system path
    // adds the keyword.
    if(isSystem){
        query = selectClause;
    }else{
        query = "SELECT " + selectClause;
    }
    query = query + "\nFROM " + fromClause;
    if (whereClause != null)
    {
      query = query + "\nWHERE " + whereClause;
    }
    query = query + "\nGROUP BY " + groupByClause;
    query = query + "\nORDER BY " + orderByClause;
    return query;
  }
  
  private String setMyShowAllSystemConfigQuery(String mySelectClause, String myFromClause,
                                               String myWhereClause, String myOrderByClause)
  {
    // The whereClause is added only when non-null. Its text carries no WHERE keyword of its own.
    String query = null;
    query = mySelectClause;
    query = query + "\nFROM " + myFromClause;
    if (myWhereClause != null)
    {
      query = query + "\nWHERE " + myWhereClause;
    }
    return query;
  }
  
  private String setMyGroupedSystemConfigQuery(String mySelectClause, String myFromClause,
                                       String myWhereClause, String myOrderByClause, String myGroupByClause)
  {
    // Unlike setMyGroupedModeQuery, no ORDER BY is appended here.
    String query = null;
    query = mySelectClause;
    query = query + "\nFROM " + myFromClause;
    if (myWhereClause != null)
    {
      query = query + "\nWHERE " + myWhereClause;      
    }
    query = query + "\nGROUP BY " + myGroupByClause;
    return query;
  }  
  
  /**
   * A failed removal, for example of a name that was never defined, is ignored so the remaining
   * names are still removed.
   */
  private void removeBindVars(List<String> bindVarList, ViewObjectImpl VOImpl) 
  {
    for(String bindVar : bindVarList)
    {
        try
        {
            VOImpl.removeNamedWhereClauseParam(bindVar);
        }
        catch(Exception ex)
        {
            //do Nothing
        }  
    }
  }
  
  // Removes numbered bind variables of each kind until the first missing one
  private void removeCIBindVars(ViewObjectImpl VOImpl) 
  {
    // Each numbered bind variable kind is removed from index 0 upward, and the loop stops at the
    // first removal that throws. This relies on each kind being defined with contiguous indexes.
    // For example, keyName0 and keyName1 are removed, and then the attempt on keyName2 throws and
    // ends the loop.
    int i = 0;
    while (true)
    {
        try
        {
            VOImpl.removeNamedWhereClauseParam("keyName"+i);
            i++;
        }
        catch (Exception e)
        {
            break;
        }
    }
    i = 0;
    while (true)
    {
        try
        {
            VOImpl.removeNamedWhereClauseParam("keyValue"+i);
            i++;
        }
        catch (Exception e)
        {
            break;
        }
    }
    i = 0;
    while (true)
    {
        try
        {
            // Only nonKeyName decides whether the loop continues. The old and new value variables
            // may be absent for an index without stopping the loop.
            VOImpl.removeNamedWhereClauseParam("nonKeyName"+i);
            try{
              VOImpl.removeNamedWhereClauseParam("nonkeyOldValue"+i);  
            }catch(Exception ex){
              //do nothing  
            }
            try{
              VOImpl.removeNamedWhereClauseParam("nonkeyNewValue"+i);  
            }catch(Exception ex){
              //do nothing  
            }
            i++;
        }
        catch (Exception e)
        {
            break;
        }
    }

    i = 0;
    while (true)
    {
        try
        {
            VOImpl.removeNamedWhereClauseParam("tableName"+i);
            i++;
        }
        catch (Exception e)
        {
            break;
        }
    }
    
    i = 0;
    while (true)
    {
        try
        {
            VOImpl.removeNamedWhereClauseParam("selectedConfigItem"+i);
            i++;
        }
        catch (Exception e)
        {
            break;
        }
    }
    i = 0;
    while (true)
    {
        try
        {
            VOImpl.removeNamedWhereClauseParam("snapshotType"+i);
            i++;
        }
        catch (Exception e)
        {
            break;
        }
    }
    i = 0;
    while (true)
    {
        try
        {
            VOImpl.removeNamedWhereClauseParam("targetName"+i);
            i++;
        }
        catch (Exception e)
        {
            break;
        }
    }
    // The customise filter names are not indexed, so they are removed from the lists recorded when
    // they were defined.
    removeCustomiseBindVar(VOImpl, bindVarTableName);
    removeCustomiseBindVar(VOImpl, bindVarConfigItemName);
    removeCustomiseBindVar(VOImpl, bindVarKeyName);
    removeCustomiseBindVar(VOImpl, bindVarKeyValue);
    removeCustomiseBindVar(VOImpl, bindVarTPKeyValue);
    removeCustomiseBindVar(VOImpl, bindVarNonKeyName);
    removeCustomiseBindVar(VOImpl, bindVarNonkeyOldValue);
    removeCustomiseBindVar(VOImpl, bindVarNonkeyNewValue);    
  }
  
  /**
   * Each removal is attempted on its own. A missing name does not stop the rest of the list from
   * being removed.
   */
  private void removeCustomiseBindVar(ViewObjectImpl VOImpl,List<String> bindVarList) 
  {
    for(String value : bindVarList)
    {
        try
        {
            VOImpl.removeNamedWhereClauseParam(value);
        }
        catch (Exception ex)
        {
            //Do nothing;
        }        
    }    
  }

  public ConfigHistoryVOImpl getConfigHistoryVO()
  {
    // These accessors return the view object instance registered under the given name in this
    // module, cast to its implementation class.
    return (ConfigHistoryVOImpl)findViewObject("ConfigHistoryVO");
  }

  public HistoryAnnotationVOImpl getHistoryAnnotation1()
  {
    return (HistoryAnnotationVOImpl)findViewObject("HistoryAnnotation1");
  }

  public EMViewObjectImpl getAssocHistory1()
  {
    return (EMViewObjectImpl)findViewObject("AssocHistory1");
  }

  public EMViewObjectImpl getGroupedAssocHistory1()
  {
    return (EMViewObjectImpl)findViewObject("GroupedAssocHistory1");
  }

  public AssocHistoryAnnotationVOImpl getAssocHistoryAnnotation1()
  {
    return (AssocHistoryAnnotationVOImpl)findViewObject("AssocHistoryAnnotation1");
  }

  public ConfigHistoryVOImpl getConfigHistoryRegion()
  {
    return (ConfigHistoryVOImpl)findViewObject("ConfigHistoryRegion");
  }

  public AssocHistoryVOImpl getAssocHistoryRegion()
  {
    return (AssocHistoryVOImpl)findViewObject("AssocHistoryRegion");
  }
  
  // Returns -1 when the sequence cannot be read
  private oracle.jbo.domain.Number getNextSequenceId(String seqName)
  {
    // -1 is returned when the query throws SQLException, so callers must treat -1 as no id.
    oracle.jbo.domain.Number nextId = new oracle.jbo.domain.Number(-1);

    // seqName is concatenated directly into the SQL, so it must be a sequence name and not user
    // input.
    String idSQL = "select " + seqName + ".nextval from dual";

    Statement stmt   = null;
    ResultSet rs     = null;
    
    try
    {
      DBTransaction dbt = (DBTransaction)this.getDBTransaction();
      stmt = dbt.createStatement(-1);
      rs = stmt.executeQuery(idSQL);
      rs.next();
      nextId = new oracle.jbo.domain.Number(rs.getInt(1));
    }
    catch (SQLException e)
    {
    }
    finally
    {
    
      try
      {
        // Both closes swallow every exception, including a NullPointerException when the statement
        // was never created. The returned value is therefore unaffected by cleanup.
        stmt.close();
      }
      catch (Exception e)
      {
      }
      try
      {
        rs.close();
      }
      catch (Exception ignore)
      {
      }
    }
    return nextId;
  }

}
