/*
 * Backs a configuration browser: it looks up a target's guid, its latest or saved snapshots,
 * relationships and memberships through named view objects, and turns one snapshot table into a
 * ConfigPropertiesTable kept in m_propTable for the UI. The config-item path runs
 * getTableColumnMeta, then generateCISQL, then populatePropertiesTable. generateCISQL reads
 * m_tgtTimezone and sets targetPropertyQueried, and populatePropertiesTable's bind positions
 * depend on that flag. executeSearch later reruns the stored base SQL with extra filters. A second
 * path builds an Excel report of a target's configuration tables, plus its members' tables for
 * systems and groups, collecting SQL failures in exportErrors. It also masks password tokens
 * inside stored CCS expression values.
 */
package oracle.sysman.core.ecm.uimodel.browser.applicationModule;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.TimeZone;

import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.VariableValueManager;
import oracle.jbo.ViewCriteria;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.ApplicationModuleImpl;
import oracle.jbo.server.ViewAttributeDefImpl;
import oracle.jbo.server.ViewDefImpl;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.core.config.ecm.util.EcmValidIfUtils;
import oracle.sysman.core.ecm.uimodel.browser.BrowserSearchFilterBean;
import oracle.sysman.core.ecm.uimodel.browser.ConfigPropertiesTable;
import oracle.sysman.core.ecm.uimodel.browser.ConfigPropertiesTableCell;
import oracle.sysman.core.ecm.uimodel.browser.SnapshotTblMDColumns;
import oracle.sysman.core.ecm.uimodel.browser.applicationModule.common.BrowserAM;
import oracle.sysman.core.ecm.uimodel.browser.view.CcsDataSourceInfoVOImpl;
import oracle.sysman.core.ecm.uimodel.browser.view.CcsMetadataInfoVOImpl;
import oracle.sysman.core.ecm.uimodel.browser.view.CcsPreviewSnapshotMetadataVOImpl;
import oracle.sysman.core.ecm.uimodel.browser.view.CurrConfigItemTypesForTargetVOImpl;
import oracle.sysman.core.ecm.uimodel.browser.view.ImmediateRelationShipVOImpl;
import oracle.sysman.core.ecm.uimodel.browser.view.MemberOfSysGroupVOImpl;
import oracle.sysman.core.ecm.uimodel.browser.view.MembersWithSnapshotsVOImpl;
import oracle.sysman.core.ecm.uimodel.browser.view.SavedConfigItemTypesForTargetVOImpl;
import oracle.sysman.core.ecm.uimodel.browser.view.SavedImmediateRelationshipVOImpl;
import oracle.sysman.core.ecm.uimodel.browser.view.SavedMembersWithSnapshotsVOImpl;
import oracle.sysman.core.ecm.uimodel.browser.view.SnapMetaVersionForCcsCIVOImpl;
import oracle.sysman.core.ecm.uimodel.browser.view.SnapMetaVersionForCcsVOImpl;
import oracle.sysman.core.ecm.uimodel.browser.view.SnapshotAllTableColumnVOImpl;
import oracle.sysman.core.ecm.uimodel.browser.view.SnapshotTableColumnVOImpl;
import oracle.sysman.core.ecm.uimodel.browser.view.TargetVOImpl;
import oracle.sysman.core.ecm.uimodel.ccs.view.CcsDataSourceVOImpl;
import oracle.sysman.core.ecm.uimodel.ccs.view.CcsParsedDataVOImpl;
import oracle.sysman.core.ecm.uimodel.ccs.view.CcsPreviewTestSnapshotInfoVOImpl;
import oracle.sysman.core.ecm.uimodel.snapshots.view.FetchSnapshotDetailsSavedVOImpl;
import oracle.sysman.core.ecm.uimodel.snapshots.view.FetchSnapshotDetailsVOImpl;
import oracle.sysman.core.ecm.uimodel.snapshots.view.SavedTargetGuidVOImpl;
import oracle.sysman.core.ecm.uimodel.snapshots.view.SnapshotTableNameVOImpl;
import oracle.sysman.core.ecm.uimodel.topo.view.AllSystemMembersVOImpl;
import oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil;
import oracle.sysman.core.ecm.uimodel.util.EcmModelUtil;
import oracle.sysman.core.ecm.uimodel.util.MetaColumn;
import oracle.sysman.core.ecm.uimodel.util.MetaSnapshot;
import oracle.sysman.core.ecm.uimodel.util.MetaTable;
import oracle.sysman.core.ecm.uimodel.util.report.Report;
import oracle.sysman.core.ecm.uimodel.util.report.ReportFactory;
import oracle.sysman.core.ecm.uimodel.util.report.ReportPage;
import oracle.sysman.core.ecm.uimodel.util.report.ReportTableMetadata;
import oracle.sysman.core.ecm.uimodel.util.report.ReportType;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.tgt.TargetUtil;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;

import org.apache.commons.lang.StringUtils;

/**
 * Instance fields carry state between calls: a value one method sets is read by a later one. A
 * maintainer reordering calls on one instance must keep the time zone lookup before generateCISQL,
 * and generateCISQL before populatePropertiesTable.
 */
public class BrowserAMImpl extends EMApplicationModuleImpl implements BrowserAM
{

  /**
   * Within this class it is touched only by setTargetType and getTargetType; the query methods
   * take the type as a parameter instead.
   */
  private String               m_targetType;
  private String               m_targetName;
  /**
   * Reset to false at the start of every getTargetGuid call and set true when that lookup finds no
   * row, so it reflects only the most recent lookup.
   */
  private boolean              targetGuidNull                               = false;
  /**
   * Holds the table last produced by createConfigItemViewObject, fetchTargetProperties or
   * executeSearch. Those methods store null when ids, the table name or columns are missing, so
   * null means there is nothing to show.
   */
  private ConfigPropertiesTable m_propTable;

  /**
   * Tells populatePropertiesTable whether generateCISQL added a target_guid placeholder. It is
   * true only after a live query on EM_TPROPS_ECM_VIEW, and each generateCISQL call resets it.
   */
  private boolean 		targetPropertyQueried = false;
  
  private static Logger     logger= Logger.getLogger(BrowserAMImpl.class.getName());
  /**
   * Base name of the resource bundle used for the error message key and for the NAME/VALUE headers
   * in single-row tables.
   */
  public static final String   S_ECM_MODEL_MSG_CLASS                        = "oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg";
  
  /**
   * Target time zone id read by getSelectColumns. createConfigItemViewObject or
   * fetchTargetProperties must set it before generateCISQL runs; otherwise it keeps the value from
   * the previous call on this instance. Null leaves date columns unadjusted.
   */
  private String m_tgtTimezone=null;

  /**
   * Reports the outcome of the latest getTargetGuid call on this instance, for example after
   * createImmediateRelVO returned without querying.
   */
  public boolean isTargetGuidNull() {
	  return targetGuidNull;
  }
  
  

  /**
   * Creates a viewobject for Member of and populates it as per NamedWhereClauseParamsDefined.
   *
   *
   * @param targetName
   * @param targetType
   */
  public void createMemberOfVOObject(String targetName, String targetType)
  {
    if(logger.isLoggable(Level.INFO)){
      logger.info("Method call:createMemberOfVOObject", new Object[ 0 ]);
    }
    // The two bind values select the rows; nothing is returned, and the executed rows stay in the
    // view object for callers to read.
    MemberOfSysGroupVOImpl memVO=getMemberOfSysGroup1();
    memVO.setNamedWhereClauseParam("target_name", targetName);
    memVO.setNamedWhereClauseParam("target_type", targetType);
    memVO.executeQuery();

  }

  /**
   * Creates a viewobject for immediate relationship and populates it as per NamedWhereClauseParamsDefined.
   *
   *
   * @param containerSnapId
   */
  public void createImmediateRelVO(String targetName, String targetType, String containerSnapId)
  {
	  // Only a null container snapshot id means the live configuration; any non-null value, even
	  // an empty string, selects the saved one.
	  boolean isLatest = (containerSnapId == null) ? true : false;
    if(logger.isLoggable(Level.INFO)){
      logger.info("Method call:createImmediateRelVO", new Object[ 0 ]);
    }
    EMViewObjectImpl vo=null;
    // savedMode is the inverse of isLatest, so the guid comes from the saved configuration
    // whenever a container id is given.
    Raw targetGuid= getTargetGuid(targetName, targetType, !isLatest, containerSnapId);

    // Without a guid the method returns before executing, so both relationship view objects keep
    // whatever rows their previous execution left; targetGuidNull is now true for the caller to
    // check.
    if(targetGuid==null) {
    	return;
    }

    if(isLatest) {
	    vo =getImmediateRelationShip1();
	    vo.setNamedWhereClauseParam("target_guid", targetGuid);
    } else {
    	// The saved variant also needs the container guid, converted from its string form to Raw
    	// before binding.
    	vo =getSavedImmediateRelationship();
    	
	    vo.setNamedWhereClauseParam("target_guid", targetGuid);
	    vo.setNamedWhereClauseParam("container_snapshot_guid", EcmModelUtil.stringToRaw(containerSnapId));
    }

    vo.executeQuery();

  }

  /**
   * Creates a query at runtime to fetch all the properties related to a target from mgmt_target_properties table and populate it.
   *
   *
   * @param targetGuid
   */
  public void createTargetViewObject(Raw targetGuid)
  {
    if(logger.isLoggable(Level.INFO)){
      logger.info("Method call:createTargetViewObject", new Object[ 0 ]);
    }
    // A null guid returns early and leaves any earlier DynamicInstVO and its rows in place.
    if(targetGuid==null) {
    	return;
    }
    // Removing the previous instance first lets the same fixed name be created again for a new
    // target.
    if(findViewObject("DynamicInstVO") != null){
        findViewObject("DynamicInstVO").remove();
      }

    // First create a ViewDef object
    ViewDefImpl dynViewDef= new ViewDefImpl("browser.DynamicInstVO");

    // Define ViewAttributeDefs for attributes in your
    // ViewObject with explicit names.
    // Need to do this here as our query isn't table based
    // so won't dynamically pick up the columns
    ViewAttributeDefImpl pnAttr = (ViewAttributeDefImpl) dynViewDef.addViewAttribute("Property Name",
                                                                           "property_name", String.class);

    pnAttr.setAliasName("property_name");

    ViewAttributeDefImpl pvAttr = (ViewAttributeDefImpl) dynViewDef.addViewAttribute("Property Value",
                                                                                          "property_value", String.class);

    pvAttr.setAliasName("property_value");

    // The guid's text is written into the SQL, so the view object has no bind parameters and each
    // call rebuilds the definition for exactly one target.
    String sql= "SELECT property_name, property_value FROM " +
                 " mgmt_target_properties p, mgmt_targets t " +
                 " WHERE t.target_guid = p.target_guid " + " AND t.target_guid = '" + targetGuid.toString() + "'";


    dynViewDef.setQuery(sql);
    // Full SQL mode makes the framework treat the text above as the complete query, since the two
    // attributes are not mapped to a table.
    dynViewDef.setFullSql(true);

    // We don't set SelectListFlags or WhereClauseFlags as they will
    // be generated automatically from the viewattribute flags by default

    // Set the BindingStyle of your SQL
    dynViewDef.setBindingStyle(2);

    // Resolve this ViewDef object
    dynViewDef.resolveDefObject();

    // Register this ViewDef object so others can find it
    // as it was NOT registered at design time
    dynViewDef.registerDefObject();
    // Created under the fixed name, so at most one dynamic property list exists in this module at
    // a time.
    ViewObjectImpl dynVo=(ViewObjectImpl) createViewObject("DynamicInstVO", dynViewDef);

    // Rows are left in the new view object; callers find it by the name DynamicInstVO.
    dynVo.executeQuery();

 }


  /**
   * Always asks for the multi-row layout by passing isSingleRow as false.
   */
  public void fetchInfoForSelectedTarget(Raw targetGuid, Raw metadataId, Raw snapshotId, String snapshotType, String targetName, String targetType, String tableName, boolean isLatest, String containerSnapshotGuid ){
	createConfigItemViewObject(metadataId, snapshotId, snapshotType, targetGuid, targetName, targetType, tableName, false, isLatest, containerSnapshotGuid);
  }

  /**
   * Fetches information from metadata table, snapshot for latest/saved, prepares and executes sql for getting data for configuration items
   * @param targetName
   * @param targetType
   * @param snapshotType
   * @param tableName
   * @param isLatest
   * @param containerSnapshotGuid
   */

  public void createConfigItemViewObject(Raw metadataId, Raw snapshotId, String snapshotType, Raw targetGuid, String targetName, String targetType, String tableName, boolean isSingleRow, boolean isLatest, String containerSnapshotGuid){

    if(logger.isLoggable(Level.INFO)){
        logger.info("Method call:createConfigItemViewObject ", new Object[ 0 ]);
      }
    // Missing ids or table name clear the current table instead of throwing, before any time zone
    // or snapshot lookup runs.
    if(metadataId==null || tableName==null || snapshotId==null) {
    	setConfigPropertiesTable(null);
    	return;
    }

    // Must come before generateCISQL, because getSelectColumns reads m_tgtTimezone to wrap date
    // columns in a time zone adjustment.
    m_tgtTimezone=EcmModelNLSUtil.getTargetTimezone(targetGuid, this);
    
    // The current-snapshot lookup runs in both modes, and the saved lookup runs as well in saved
    // mode. Their returned ids are not kept here because snapshotId is passed in; the view objects
    // hold the executed rows afterwards.
    executeSnapshotTimestamp(targetName, targetType, snapshotType);
    if(!isLatest) {
    	executeSavedSnapshotTimestamp(targetName, targetType, snapshotType, EcmModelUtil.stringToRaw(containerSnapshotGuid));
    }

    // The same column metadata drives both the SELECT list and the later cell extraction, so one
    // object is passed to both steps.
    SnapshotTblMDColumns columnMeta = getTableColumnMeta(metadataId, targetType, snapshotType, tableName);
    String sql = generateCISQL(tableName, columnMeta, isLatest);

    // generateCISQL returns an empty string when there are no columns, which clears the table
    // rather than running a query.
    if(sql !=null && sql.length() > 0){
      setConfigPropertiesTable(populatePropertiesTable(columnMeta, sql, snapshotType, targetType, targetGuid, snapshotId, null, isSingleRow));
    }else{
      setConfigPropertiesTable(null);
    }

  }
  
  /**
   * fetches properties for target-properties
   * 
   * @param targetName
   * @param targetType
   * @param targetGuid
   * @param snapshotType
   * @param metadataId
   * @param tableName
   * @param containerSnapshotGuid
   */
   public void fetchTargetProperties(String targetName, String targetType, Raw targetGuid, String snapshotType, Raw metadataId, String tableName, String containerSnapshotGuid) { 
    
    // The time zone lookup runs before the null checks below, unlike in
    // createConfigItemViewObject, so it happens even when the table is then cleared.
    m_tgtTimezone=EcmModelNLSUtil.getTargetTimezone(targetGuid, this);
    
    boolean isLatest=false;
    if(containerSnapshotGuid==null) {
    	isLatest=true;
    }
    
    Raw snapshotId=null;
    if(logger.isLoggable(Level.INFO)){
         logger.info("Method call:fetchTargetProperties ", new Object[]{});
    }
    // Here the snapshot id comes from the lookup, not from the caller. Live mode takes the current
    // snapshot and saved mode the one recorded under the container guid; a lookup with no row
    // yields null and clears the table below.
    if(isLatest) {
    	snapshotId= executeSnapshotTimestamp(targetName, targetType, snapshotType);
    } else {
    	snapshotId= executeSavedSnapshotTimestamp(targetName, targetType, snapshotType, EcmModelUtil.stringToRaw(containerSnapshotGuid));
    }
    
    if(metadataId==null || tableName==null || snapshotId==null) {
    	setConfigPropertiesTable(null);
    	return;
    }
    
    SnapshotTblMDColumns columnMeta = getTableColumnMeta(metadataId, targetType, snapshotType, tableName);
    String sql = generateCISQL(tableName, columnMeta, isLatest);

    if(sql !=null && sql.length() > 0){
      setConfigPropertiesTable(populatePropertiesTable(columnMeta, sql, snapshotType, targetType, targetGuid, snapshotId, null, false));
    }else{
      setConfigPropertiesTable(null);
    }

  }

  /**
   * Finds the current (is_current Y) snapshot of the given type for the target named by name and
   * type. It returns the SnapshotGuid of the first row, or null when no row matches.
   */
  public Raw  executeSnapshotTimestamp(String targetName, String targetType, String snapshotType){
	  Raw snapshotId=null;
	  FetchSnapshotDetailsVOImpl snapVO =getFetchSnapshotDetails1();
	  snapVO.setNamedWhereClauseParam("target_name", targetName);
	  snapVO.setNamedWhereClauseParam("target_type", targetType);
	  snapVO.setNamedWhereClauseParam("is_current", "Y");
	  snapVO.setNamedWhereClauseParam("snapshot_type", snapshotType);
	  snapVO.setApplyViewCriteriaName("FetchSnapshotDetailsVOCriteria", true );
	  snapVO.executeQuery();
	  RowSetIterator snapDetails=snapVO.createRowSetIterator(null);
	  if (snapDetails!=null) {
		  if(snapDetails.hasNext()){
			  Row row= snapVO.next();
			  snapshotId=((Raw)row.getAttribute("SnapshotGuid"));
		  }
		  // The secondary iterator is closed whether or not a row was found, so iterators do not
		  // pile up on the view object across calls.
		  snapDetails.closeRowSetIterator();
	  }
	  return snapshotId;
  }

  /**
   * Saved counterpart of executeSnapshotTimestamp: it filters on is_current N and the container
   * snapshot guid and returns the first row's SnapshotGuid, or null.
   */
  public Raw  executeSavedSnapshotTimestamp(String targetName, String targetType, String snapshotType, Raw containerSnapshotGuid){	 
	  Raw snapshotId=null;
	  FetchSnapshotDetailsSavedVOImpl snapVO =getFetchSnapshotDetailsSaved1();
	  snapVO.setNamedWhereClauseParam("target_name", targetName);
	  snapVO.setNamedWhereClauseParam("target_type", targetType);
	  snapVO.setNamedWhereClauseParam("is_current", "N");
	  snapVO.setNamedWhereClauseParam("snapshot_type", snapshotType);
	  snapVO.setNamedWhereClauseParam("containerSnapshotGuid", containerSnapshotGuid);
	  snapVO.setApplyViewCriteriaName("FetchSnapshotDetailsSavedVOCriteria", true );
	  snapVO.executeQuery();
	  RowSetIterator snapDetails=snapVO.createRowSetIterator(null);
	  if (snapDetails!=null) {
		  if(snapDetails.hasNext()){
			  Row row= snapVO.next();
			  snapshotId=((Raw)row.getAttribute("SnapshotGuid"));
		  }
		  snapDetails.closeRowSetIterator();
	  }
	  return snapshotId;  
  }

  // srchFilBeanList is a list of BrowserSearchFilterBean objects used in case of a search operation.
  public ConfigPropertiesTable populatePropertiesTable(SnapshotTblMDColumns columnMeta, String sql, String snapshotType, String targetType, Raw targetGuid,
                                                       Raw snapshotGuid, List<BrowserSearchFilterBean> srchFilBeanList, boolean isSingleRow){

    // Slot 1 is bound to the snapshot guid, slot 2 to the target guid when targetPropertyQueried
    // is set, and then one slot to each non-blank search value. The rows go through
    // createConfigPropertiesTableData, and the result is tagged with the ids, type and base SQL
    // that executeSearch reuses.
    if(logger.isLoggable(Level.INFO)){
      logger.info("Method call:populatePropertiesTable ",   new Object[]{} );
    }

    OraclePreparedStatement stmt = null;
    ResultSet configRowsResultSet = null;
    ConfigPropertiesTable propTable = null;

    try{
    	// Starts after slot 1 for the snapshot guid, and after slot 2 when the target guid is
    	// bound, so the pre-increments below hand out the following slots.
    	int count = isTargetPropertyQueried() ? 2 : 1;

        // Search path: formulateWhereClause appends one condition per non-blank filter. This loop
        // must skip and classify values exactly as that method does, so that placeholders and bind
        // calls line up one to one.
        if(srchFilBeanList != null) {
        	String srchSql = formulateWhereClause(srchFilBeanList, sql);
        	stmt = (OraclePreparedStatement) this.getDBTransaction().createPreparedStatement(srchSql, -1);

	        for(BrowserSearchFilterBean srchFilBean : srchFilBeanList) {
	        	String inputValue = srchFilBean.getInputvalue();

	        	// Blank or whitespace-only values are skipped here and in formulateWhereClause
	        	// alike, so they take no slot.
	        	if (inputValue == null || inputValue.trim().equals( "" ) ) {
	        		continue;
	        	}

	        	// Date.valueOf accepts only the yyyy-[m]m-[d]d form. Such a value is bound as a
	        	// date for the '= ?' condition built for it; anything else throws and goes to the
	        	// LIKE branch.
	        	try {
	        		Date inputDate;
					inputDate = Date.valueOf(inputValue);
					count++;
					stmt.setDate(count, inputDate);
				} catch (IllegalArgumentException pe) {
					// inputValue is not a valid date, so use it as a string
					count++;
					// The % wrapping makes a substring match, and UPPER on both sides ignores
					// case. Example: with the target guid in slot 2, the filters 'abc' and ' '
					// bind '%abc%' to slot 3 and skip the blank one.
					stmt.setString(count, "%" + inputValue + "%");
				}
        	}
        }

        else {
        	// Without filters the base SQL is used as is; only the fixed guid slots below are
        	// bound.
        	stmt = (OraclePreparedStatement) this.getDBTransaction().createPreparedStatement(sql, -1);
        	stmt.clearParameters();
        }

        // Bound after the search values but at the fixed positions 1 and 2. This works because
        // parameters may be set in any order before execution.
        stmt.setRAW(1, snapshotGuid);

        if(isTargetPropertyQueried()) {
        	stmt.setRAW(2, targetGuid);
        }

        // Logs the base SQL; in search mode the executed text is the longer string built by
        // formulateWhereClause.
        if(logger.isLoggable(Level.INFO)){
            logger.info("Method call:populatePropertiesTable : sql =" + sql,   new Object[]{} );
        }
        configRowsResultSet = stmt.executeQuery();
        propTable = createConfigPropertiesTableData(configRowsResultSet, columnMeta,
                                                                    snapshotType, targetType, isSingleRow);
        // The stored SQL is the base text, not the search text. A later executeSearch therefore
        // starts from the unfiltered query, and filters do not build up across searches.
        propTable.setSnapshotGuid(snapshotGuid);
        propTable.setSnapshotType(snapshotType);
        propTable.setTargetGuid(targetGuid);
        propTable.setTargetType(targetType);
        propTable.setSql(sql);

    }catch(SQLException e) {
    	logger.severe("SQLException occured while populating table", e);
    	throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), null, e);
    }
    catch(Exception e){
      if(logger.isFinerEnabled()) {
    	  logger.finer("ECM Browser: Error in populating table for properties " + e.toString());
      }
      LocalizedMessage locMsg = new LocalizedMessage( S_ECM_MODEL_MSG_CLASS, "ERROR_POPULATE_CONFIG_TABLE" );
      LocalizedMessage excMsg = new LocalizedMessage();
      excMsg.setLocalizedMessage( e.toString() );
      EMSystemException exc=new EMSystemException( MessageType.ERROR, locMsg, excMsg, e );
      throw exc;
 	}finally{
 		// Errors while closing are ignored so they cannot replace the result or the exception
 		// already being thrown.
 		try{
 			if( configRowsResultSet != null ){
 				configRowsResultSet. close();
 			}
 			if( stmt != null ){
 				stmt.close();
     		}
 		}catch(Exception e){/*Ignore the exception*/}
 	}
    return propTable;
  }

  /**
   * Builds the row list in one of two layouts. count is the number of entries in that list, which
   * differs from the number of result rows in the single-row layout.
   */
  private ConfigPropertiesTable createConfigPropertiesTableData(ResultSet configRowsResultSet,
                                                                    SnapshotTblMDColumns columnMeta,
                                                                    String snapshotType, String targetType, boolean singleRow)
      throws SQLException{
    List<HashMap<String, ConfigPropertiesTableCell>> tcb = new ArrayList<HashMap<String, ConfigPropertiesTableCell>>();
    ConfigPropertiesTable propTable = null;

    int count=0;
    if (!singleRow) {
        // Multi-row layout: each result row becomes one map keyed by column name, with a cell for
        // every metadata column.
        while (configRowsResultSet.next()) {
        	HashMap<String, ConfigPropertiesTableCell> rowData = new HashMap<String, ConfigPropertiesTableCell>();
        	// The lifecycle status property value is translated as well
        	boolean translatePropValue = false;

        	for(MetaColumn column: columnMeta.getMetaColumnList()){

                String colName = column.getName();
                String colValue = getColumnValueForType(configRowsResultSet, colName, column.getType());

                // Special changes for the target properties snapshot-type
                if ("orcl_tp_config".equals(snapshotType)) {
                	// Only for the target properties snapshot type, the PROPERTY_NAME value is
                	// replaced by its translated name. If it was the lifecycle status property,
                	// later columns in the same row get their values translated. The flag is set
                	// during iteration, so it affects only columns after PROPERTY_NAME in metadata
                	// order, and it resets per row.
                	if (colName.equals("PROPERTY_NAME")) {
                		if(colValue.equals("orcl_gtp_lifecycle_status")) {
                			translatePropValue = true;
                		}
						colValue = EcmModelNLSUtil.getTranslatedTargetPropertyName(this,targetType, colValue);
                	}
					if (translatePropValue && !colName.equals("PROPERTY_NAME")) {
						colValue = TargetUtil.getNlsLifeCycleStatus(
								EcmModelUtil.getAMConnection(this), EMExecutionContext.getExecutionContext()
								.getLocale(), colValue);
					}
                }
                ConfigPropertiesTableCell columnCell = new ConfigPropertiesTableCell(colName, colValue);
                rowData.put(colName, columnCell);
            }

        	tcb.add(rowData);
        	count++;
        }//end of while(configRowsResultSet.next())
    }else {
    	// Each column becomes a NAME/VALUE row
    	while(configRowsResultSet.next()) {
    		for(MetaColumn column: columnMeta.getMetaColumnList()) {

        		HashMap<String, ConfigPropertiesTableCell> rowData = new HashMap<String, ConfigPropertiesTableCell>();
        		String colName = column.getName();

        		String colDisplayName = column.getTranslatedName();

	            String colValue= getColumnValueForType(configRowsResultSet, colName, column.getType());


                ConfigPropertiesTableCell columnCell = new ConfigPropertiesTableCell(colName, colDisplayName);
                rowData.put("NAME", columnCell);
                columnCell = new ConfigPropertiesTableCell(colName, colValue);
                rowData.put("VALUE", columnCell);

                tcb.add(rowData);
                count++;
        	 }
    	}
    }//end of else ((!isSingleRow))

    propTable = new ConfigPropertiesTable();
    // Headers are built from the same layout flag, so the NAME and VALUE keys used above match the
    // column names list.
    createAndSetColumnNamesList(propTable, columnMeta, singleRow);
    propTable.setTableRowList(tcb);
    propTable.setRowCount(count);
    propTable.setMetaColumnData(columnMeta);
    return propTable;
  }


  /**
   * Sets the column names and translated column display names on the properties table.
   *@param propTbl
   *@param columnMeta
   *@param isSingleRow
   *@return
  */
  private ConfigPropertiesTable createAndSetColumnNamesList(ConfigPropertiesTable propTbl,SnapshotTblMDColumns columnMeta, boolean isSingleRow){
    // Multi-row gives the raw and translated names of every metadata column, in order. Single-row
    // gives the fixed keys NAME and VALUE, with display names from the message bundle for the
    // request locale.
    List<String> colNamesList = new ArrayList<String>();
    List<String> colDisplayNamesList = new ArrayList<String>();
    if (!isSingleRow) {
    	for(MetaColumn column: columnMeta.getMetaColumnList()){
      	   colNamesList.add(column.getName());
      	   colDisplayNamesList.add(column.getTranslatedName());
        }
    }else {
    	colNamesList.add("NAME");
    	colNamesList.add("VALUE");
    	try {
    		Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    		ResourceBundle bundle = ResourceBundle.getBundle(BrowserAMImpl.S_ECM_MODEL_MSG_CLASS, locale);
    		colDisplayNamesList.add(bundle.getString("NAME"));
    		colDisplayNamesList.add(bundle.getString("VALUE"));
    	}catch(MissingResourceException e) { // fall back to English names when the bundle has no entries
    		colDisplayNamesList.add("Name");
        	colDisplayNamesList.add("Value");
    	}
    }

    propTbl.setColumnNames(colNamesList);
    propTbl.setColumnDisplayNames(colDisplayNamesList);
    return propTbl;
  }


  /**
   * Reads one column by name according to its metadata type. N is read as BigDecimal text, D as a
   * date read through a calendar, and any other type as a string. valueOf keeps SQL nulls as null
   * for N and D.
   */
  private String getColumnValueForType(ResultSet configRowsResultSet, String colName, String type) throws SQLException {
	String colValue="";



    if ("N".equals(type)) {
    	colValue=valueOf(configRowsResultSet.getBigDecimal(colName));
	} else if ("D".equals(type)){
	    // The calendar uses the JVM default time zone and client locale when the driver builds the
	    // date; the SELECT may already have shifted the value from the target zone with adjust_tz.
	    Calendar calendar = new GregorianCalendar(TimeZone.getDefault(), NLSUtil.getClientLocale());
	    colValue=valueOf(configRowsResultSet.getDate(colName, calendar));
	} else {
		colValue=configRowsResultSet.getString(colName);
	}

    return colValue;

  }

  /**
   * Creates a viewobject for getting property names,parser
   *
   * @param fullpath
   * @param snapshotId
   * @param dataSourceName
   */
  public void createCCSViewObject(String fullpath, Raw snapshotId, String dataSourceName) {
	 if(logger.isLoggable(Level.INFO)){
      logger.info("Method call:createCCSViewObject ", new Object[]{} );
    }
    // Sets the snapshot, path and data source bind values, applies the named criteria and
    // executes; the rows stay in the view object and nothing is returned.
    CcsDataSourceVOImpl ccsDataVO=getCcsDataSource1();
    ccsDataVO.setsnapshotId(snapshotId);
    ccsDataVO.setfullpath(fullpath);
    ccsDataVO.setdatasourcename(dataSourceName);
    ccsDataVO.setApplyViewCriteriaName("CcsDataSourceVOCriteria", true );
    ccsDataVO.executeQuery();

  }

  /**
   * Fetches Parsed Data
   */
  public CcsParsedDataVOImpl fetchParsedData(Raw snapshotId, String dsn) {
    if(logger.isLoggable(Level.INFO)){
      logger.info("Method call:fetchParsedData ", new Object[]{} );
    }
    // Same pattern for parsed data by snapshot and data source name; the executed view object is
    // returned so the caller can iterate it.
    CcsParsedDataVOImpl ccsParsedDataVO= this.getCcsParsedData1();
    ccsParsedDataVO.setsnapshotId(snapshotId);
    ccsParsedDataVO.setdatasourcename(dsn);
    ccsParsedDataVO.setApplyViewCriteriaName("CcsParsedDataVOCriteria", true);
    ccsParsedDataVO.executeQuery();
    return ccsParsedDataVO;
  }

  /**
   * This function will fetch metadata for snapshot from em_ccs_metadata table
   * This creates a view-object and fires a query based on snapshot_type, targetType, targetName, dataSourceName
   * Checks is rowset-iterator has rows, if has then validation is successful for CCS. If not, then its not a CCS snapshot
   * @param snapshotType
   * @param targetName
   * @param targetType
   * @param dataSourceName
   * @return - true means successful, false means failure
   */
  public boolean fetchInfoForCcsSnapshot(String snapshotType, String targetName, String targetType, String dataSourceName){

	  if(logger.isLoggable(Level.INFO)){
	      logger.info("Method call:fetchInfoForCcsSnapshot ", new Object[]{} );
	  }
	  CcsMetadataInfoVOImpl metVO=getCcsMetadataInfo1();
	  metVO.setNamedWhereClauseParam("snapshot_type", snapshotType);
	  metVO.setNamedWhereClauseParam("target_type", targetType);
	  metVO.setNamedWhereClauseParam("target_name", targetName);
	  metVO.setNamedWhereClauseParam("datasource_name", dataSourceName);
	  metVO.setApplyViewCriteriaName( "CcsMetadataInfoVOCriteria", true );
	  metVO.executeQuery();
	  // True when the query returned at least one row for the snapshot type, target and data
	  // source combination.
	  boolean hasNext= metVO.hasNext();

	  return hasNext;
  }
  /**
   * Prepare and execute a statement to get if the snapshot
   * is published or test snapshot
   * @param snapshotGuid
   * @return View Object with data from repo
   */
  public CcsPreviewTestSnapshotInfoVOImpl checkIfPreviewSnapshot(String snapshotGuid) {
	  if(logger.isLoggable(Level.INFO)){
	      logger.info("Method call:checkIfPreviewSnapshot: snapshotGuid =" + snapshotGuid, new Object[]{} );
	    }
	  // The guid arrives as a string and is converted to Raw before binding; the executed view
	  // object is returned for the caller to inspect.
	  CcsPreviewTestSnapshotInfoVOImpl testCcsMeta = this.getCcsPreviewTestSnapshotInfo1();
	  testCcsMeta.setNamedWhereClauseParam("snapshotGuid", EcmModelUtil.stringToRaw(snapshotGuid));
	  testCcsMeta.executeQuery();
	  return testCcsMeta;
  }

  /**
   * Formulates the query to fetch data from config item table
   * @param tableName
   * @param columnMeta
   * @param isLatest
   * @return
   */

  private String generateCISQL(String tableName, SnapshotTblMDColumns columnMeta, boolean isLatest){

    if(logger.isLoggable(Level.INFO)){
      logger.info("Method call:generateCISQL", new Object[]{}  );
    }

    // Starts empty, so null or empty metadata yields an empty string, which callers treat as no
    // table.
    StringBuffer strBuf = new StringBuffer();

    // Reset first so that a true left by an earlier target properties query cannot shift bind
    // positions for another table.
    setTargetPropertyQueried(false);
    if( (columnMeta != null) && (!columnMeta.isColumnListEmpty()) ){

      strBuf=new StringBuffer("SELECT  ");
      strBuf.append( getSelectColumns( columnMeta ) );
      strBuf.append(" FROM ");
      strBuf.append( tableName ).append( " ci ");
      // The join with MGMT$ECM_VISIBLE_SNAPSHOTS keeps only rows whose snapshot id appears there;
      // the placeholder added next is slot 1.
      strBuf.append(" , MGMT$ECM_VISIBLE_SNAPSHOTS s ");
      strBuf.append(" WHERE ci.ecm_snapshot_id = s.ecm_snapshot_id AND ");
      strBuf.append(" ci.ecm_snapshot_id = ? ");
      // For EM_TPROPS_ECM_VIEW, the live query adds a second placeholder for the target guid and
      // sets the flag. The saved query selects only rows whose target_guid is null and adds no
      // placeholder. Example: live ends in 'ci.ecm_snapshot_id = ? AND ci.target_guid = ?', which
      // takes two binds.
      if("EM_TPROPS_ECM_VIEW".equals(tableName)) {
    	  if(isLatest) {
    		  strBuf.append(" AND ci.target_guid = ? ");
    		  setTargetPropertyQueried( true );
    	  } else {
    		  strBuf.append( " AND ci.target_guid IS NULL ");
    	  }

      }

    }
    return strBuf.toString();

  }

  /**
   * Builds the comma-separated select list with the ci alias. Example: NAME (type S) and CREATED
   * (type D) with a target zone set give 'ci.NAME,(mgmt_global.adjust_tz(ci.CREATED, '<target
   * zone>','<JVM zone>'))  as CREATED'. The alias keeps the result column name equal to the
   * metadata name that getColumnValueForType reads by.
   */
  public String getSelectColumns(SnapshotTblMDColumns columnMeta) {
      StringBuilder select = new StringBuilder();

      for ( final MetaColumn col : columnMeta.getMetaColumnList() )
      {
          if ( select.length() > 0 ) select.append( "," );
          // If Column Type is Date , then we will append "mgmt_global.adjust_tz([columnName],'[TargetTimeZone]','[SessionTimeZone]')"
          if ( col.getType().equals( "D" ) ) {
        	  if(m_tgtTimezone!=null){
        		  // Pass the target timezone and the session timezone to mgmt_global.adjust_tz
    			  select.append("(mgmt_global.adjust_tz(ci.").append(col.getName()).append(", '")
    			  .append(m_tgtTimezone).append("','").append(TimeZone.getDefault().getID()).append("'))  as ").append(col.getName());
    		  }
    		  else{
    			  // Without a target zone, date columns are selected as stored.
    			  select.append("ci.").append( col.getName() );
    		  }
          }else{
        	  select.append("ci.").append( col.getName() );
          }
      }

      return select.toString();
  }

  // This function formulates the where clause string for the query string based on the search filter bean list
  private String formulateWhereClause(List<BrowserSearchFilterBean> srchFilBeanList, String srchSql) {
	  // Appends to the base SQL, whose last condition is already in place, so each filter starts
	  // with 'and'. Example: a filter on column STATUS with value 'up' appends ' and
	  // UPPER(ci.STATUS) like UPPER(?) '.
	  StringBuffer strBuf = new StringBuffer(srchSql);
	  for(BrowserSearchFilterBean srchFilBean : srchFilBeanList) {
		  String inputValue = srchFilBean.getInputvalue();

		  if ( inputValue == null || inputValue.trim().equals("") ) {
			  continue;
		  }

		  // The column name from the filter bean is inserted as text; only the value becomes a
		  // placeholder.
		  strBuf.append(" and UPPER(ci.").append(srchFilBean.getPropertyColName()).append(")");
		  try {
			Date.valueOf(inputValue);
			strBuf.append(" = ? ");
		} catch (IllegalArgumentException pe) {
			// inputValue is not a valid date, so use it as a string
			strBuf.append(" like UPPER(?) ");
		}
	  }

	  return strBuf.toString();
  }

  /**
   * This function shall execute the search
   * @param srchFilBeanList
   * @param currTable
   */
  public void executeSearch(List<BrowserSearchFilterBean> srchFilBeanList, ConfigPropertiesTable currTable) {
	  // Rebuilds the table from currTable's stored metadata, base SQL and ids with the filters
	  // added. It reads targetPropertyQueried as left by the latest generateCISQL call, so
	  // currTable must be the table generated most recently.
	  setConfigPropertiesTable(populatePropertiesTable(currTable.getMetaColumnData(), currTable.getSql(), currTable.getSnapshotType(), currTable.getTargetType(), currTable.getTargetGuid(), currTable.getSnapshotGuid(), srchFilBeanList, false));
  }

  private  SnapshotTblMDColumns getTableColumnMeta(Raw metadataId, String targetType, String snapshotType, String tableName){
	  // Only columns flagged for the UI are returned. metadataId must not be null; both callers
	  // check it before getting here.
	  List<MetaColumn> colList=EcmModelNLSUtil.getMetaColumns(this, metadataId.toString(), targetType, snapshotType, tableName, EcmModelNLSUtil.UiOnFilter.UI_ON );
	  return new SnapshotTblMDColumns(colList);
  }

  /**
   * Without a data source name, only the snapshot type is bound and the map gets 'snap' and
   * 'meta'. With one, the guid, type and name are bound, and the map also gets 'dsname' and
   * 'parser'. Absent attributes map to null, and no matching row leaves the map empty.
   */
  public Map getVersionAndParserInfo(Raw snapshotGuid, String snapshotType, String dataSourceName) {
	  Map versionMap=new HashMap();
	  if(dataSourceName==null) {
		  SnapMetaVersionForCcsVOImpl snapMeta=getSnapMetaVersionForCcs1();
		  snapMeta.setsnapshot_type(snapshotType);
		  snapMeta.executeQuery();
		  RowSetIterator snapMetaItr=null;
		  snapMetaItr=snapMeta.createRowSetIterator(null);
		  if (snapMetaItr!=null) {
			  if(snapMetaItr.hasNext()){
				  Row row= snapMetaItr.next();
				  String snapV=null;
				  String metaV=null;
				  if(row.getAttribute("Version")!=null) {
					  snapV=row.getAttribute("Version").toString();
				  }
				  if(row.getAttribute("MetadataVersion")!=null) {
					  metaV=row.getAttribute("MetadataVersion").toString();
				  }

				  versionMap.put("snap", snapV);
				  versionMap.put("meta",metaV);
			  }
			  snapMetaItr.closeRowSetIterator();
		  }
	  } else {
		  SnapMetaVersionForCcsCIVOImpl snapMeta=getSnapMetaVersionForCcsCI1();
		  snapMeta.setsnapshot_guid(snapshotGuid);
		  snapMeta.setsnapshot_type(snapshotType);
		  snapMeta.setdata_source_name(dataSourceName);
		  snapMeta.executeQuery();
		  RowSetIterator snapMetaItr=null;
		  snapMetaItr=snapMeta.createRowSetIterator(null);
		  if (snapMetaItr!=null) {
			  if(snapMetaItr.hasNext()){
				  Row row= snapMetaItr.next();
				  String metaV=null;
				  String snapV=null;
				  String parserName=null;
				  if(row.getAttribute("Version")!=null) {
					  snapV=row.getAttribute("Version").toString();
				  }
				  if(row.getAttribute("MetadataVersion")!=null) {
					  metaV=row.getAttribute("MetadataVersion").toString();
				  }
				  
				  String dsName=row.getAttribute("DataSourceName").toString();
				  
				  if(row.getAttribute("ParserName")!= null) {
					  parserName=row.getAttribute("ParserName").toString();
				  }
				  
				  versionMap.put("snap", snapV);
				  versionMap.put("meta",metaV);
				  versionMap.put("dsname", dsName);
				  versionMap.put("parser",parserName);
			  }
			  snapMetaItr.closeRowSetIterator();
		  }
	  }
	  
	  return versionMap;
  }

  //-------Getter/setters
  private void setConfigPropertiesTable( ConfigPropertiesTable propTable)
  {
    m_propTable= propTable;
  }

  @Override
  public ConfigPropertiesTable getConfigPropertiesTable()
  {
    return m_propTable;
  }


  public EMViewObjectImpl getSavedSnapshot1()
  {
    // Each accessor below looks up a view object instance by its configured name and casts it; the
    // lookup returns null when no instance has that name.
    return (EMViewObjectImpl)findViewObject("SavedSnapshot1");
  }

  public SnapshotTableColumnVOImpl getSnapshotTableColumn1()
  {
    return (SnapshotTableColumnVOImpl)findViewObject("SnapshotTableColumn1");
  }

  public ApplicationModuleImpl getTopoAM1()
  {
    // Looks up a nested application module rather than a view object.
    return (ApplicationModuleImpl)findApplicationModule("TopoAM1");
  }

  public AllSystemMembersVOImpl getAllSystemMembers()
  {
    return (AllSystemMembersVOImpl)findViewObject("AllSystemMembers");
  }

  public EMViewObjectImpl getManagedEntityTypeViewObject()
  {
    return (EMViewObjectImpl)findViewObject("ManagedEntityTypeViewObject");
  }

  public void setTargetType( String targetType )
  {
	  m_targetType=targetType;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  public void setTargetName( String targetName )
  {
	  m_targetName=targetName;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  /**
   * Binds the container guid, converted from string, and the source target guid, then executes and
   * returns the view object.
   */
  public SavedConfigItemTypesForTargetVOImpl initSavedConfigItemTypesForTarget(String containerSnapshotGuid, Raw sourceTargetGuid) {

    if(logger.isLoggable(Level.INFO)){
      logger.info("Method call:initSavedConfigItemTypesForTarget: targetGuid =" + sourceTargetGuid  +
              ": containerSnapshotGuid =" +  containerSnapshotGuid,
              new Object[]{} );
    	      }
    SavedConfigItemTypesForTargetVOImpl savedConfig=getSavedConfigItemTypesForTarget1();
    savedConfig.setcontainerSnapshotGuid(EcmModelUtil.stringToRaw(containerSnapshotGuid));
    savedConfig.setsource_target_guid(sourceTargetGuid);
    savedConfig.executeQuery();
    return savedConfig;
}


  public CcsPreviewSnapshotMetadataVOImpl initCcsPreviewConfigSnapshotTables(String snapshotGuid) {
      if( logger.isLoggable(Level.INFO) ){
          logger.info("Method call:initCcsPreviewConfigSnapshotTables snapshotGuid =" + snapshotGuid,   new Object[]{} );
      }
      // Binds the snapshot guid, applies the named criteria explicitly and executes; the caller
      // iterates the returned view object.
      CcsPreviewSnapshotMetadataVOImpl ccsConfig=getCcsPreviewSnapshotMetadata1();
      ccsConfig.setsnapshotGuid(EcmModelUtil.stringToRaw(snapshotGuid));
      ViewCriteria svc = ccsConfig.getViewCriteria("CcsPreviewSnapshotMetadataVOCriteria");
      ccsConfig.applyViewCriteria(svc);
      ccsConfig.executeQuery();
      return ccsConfig;
  }

  /**
   * Looks up the target guid from the live targets or from a saved configuration.
   */
  public Raw getTargetGuid(String targetName, String targetType, boolean savedMode, String containerSnapshotGuid) {
	  if(logger.isLoggable(Level.INFO)){
		  logger.info("Method call:getTargetGuid: targetName ="+ targetName +" :targetType = " + targetType,  new Object[]{} );
	  }

	  Raw targetGuid= null;
	  // Reset before the lookup so the flag reports only this call.
	  targetGuidNull=false;
	  // Live mode queries TargetVO by name and type through its criteria. Only the first row is
	  // used, and the named iterator is closed afterwards.
	  if(!savedMode) {
		TargetVOImpl targetVO= getTargets();
		if(logger.isLoggable(Level.INFO)){
			logger.info("Method call:getTargetGuid: targetVO = "+ targetVO,  new Object[]{} );
		}
		targetVO.settargetName(targetName);
		targetVO.settargetType(targetType);
		ViewCriteria svc = targetVO.getViewCriteria("TargetVOCriteria");
		targetVO.applyViewCriteria(svc);
		targetVO.executeQuery();
		RowSetIterator targetRSI=targetVO.createRowSetIterator("targetRSI");
		if(targetRSI.hasNext()) {
			Row targetRow=targetRSI.next();
			targetGuid=(Raw)targetRow.getAttribute("TargetGuid");
		}
		targetRSI.closeRowSetIterator();

	  } else {
    	// Saved mode reads the target as recorded under the container snapshot; first() returns
    	// null when there is no row, leaving the guid null.
    	SavedTargetGuidVOImpl savedTargetGuid=getSavedTargetGuidVO();
    	savedTargetGuid.setcontainer_snapshot_guid(EcmModelUtil.stringToRaw(containerSnapshotGuid));
    	savedTargetGuid.settarget_name(targetName);
    	savedTargetGuid.settarget_type(targetType);
    	savedTargetGuid.executeQuery();
    	Row r1=savedTargetGuid.first();
    	if(r1!=null) {
    		targetGuid=(Raw)r1.getAttribute("TargetGuid");
    	}
	  }

	  if(targetGuid==null)  {
		  if(logger.isLoggable(Level.INFO)){
			  logger.info("TargetGuid is null", new Object[]{});
		  }
		  targetGuidNull=true;
	  }

	  return targetGuid;
  }

public CurrConfigItemTypesForTargetVOImpl initCurrConfigItemTypesForTarget(Raw sourceTargetGuid, String targetType) {

    if(logger.isLoggable(Level.INFO)){
      logger.info("Method call:initGcEcmCurrConfigSnapshotTables: targetGuid =" + sourceTargetGuid,   new Object[]{} );
    }
    // Binds the target guid and type, executes, and returns the view object for the caller to
    // iterate.
    CurrConfigItemTypesForTargetVOImpl currConfig=getCurrConfigItemTypesForTarget1();
    currConfig.settarget_guid(sourceTargetGuid);
    currConfig.settarget_type(targetType);
    currConfig.executeQuery();
    return currConfig;

  }

   public MembersWithSnapshotsVOImpl getMembersWithSnapshots(String targetName, String targetType) {
    if(logger.isLoggable(Level.INFO)){
      logger.info("Method call:getMembersWithSnapshots: targetName =" + targetName, new Object[ 0 ]);
    }

    // This overload sets the bind values and executes, while the no-argument accessor of the same
    // name only looks the instance up.
    MembersWithSnapshotsVOImpl vo=getMembersWithSnapshots();
    vo.settarget_name(targetName);
    vo.settarget_type(targetType);
    vo.executeQuery();
    return vo;
   }


  public SavedMembersWithSnapshotsVOImpl getSavedMembersWithSnapshots(Raw sourceTargetGuid, String containerSnapshotGuid) {
    if(logger.isLoggable(Level.INFO)){
      logger.info("Method call:getSavedMembersWithSnapshots: targetGuid =" + sourceTargetGuid +
              " --containerSnapshotGuid = "+ containerSnapshotGuid , new Object[ 0 ]);
    }

    // Converts the container guid from string, binds it with the source target guid and executes.
    SavedMembersWithSnapshotsVOImpl vo=getSavedMembersWithSnaphots1();
    vo.setcontainerSnapshotGuid(EcmModelUtil.stringToRaw(containerSnapshotGuid));
    vo.setsourceTargetGuid(sourceTargetGuid);
    vo.executeQuery();
    return vo;
  }


  public EMViewObjectImpl getAllAssocTypes()
  {
    if(logger.isLoggable(Level.INFO)){
      logger.info("Method call:getAllAssocTypes", new Object[ 0 ]);
    }
    // Runs the association types view object with no bind values and returns it.
    EMViewObjectImpl vo=getAssocTypeExtendVO();
    vo.executeQuery();
    return vo;

  }

  /**
   * Get value as String from db, tried to keep same name as java.sql.ResultSet.getBigDecimal()
   */
  public static String valueOf(Object obj){
      // Keeps null as null rather than producing the text 'null' the way String.valueOf would.
      return ((obj == null) ? null : obj.toString());
  }

  public SnapshotTableNameVOImpl getSnapshotTableName()
  {
    return (SnapshotTableNameVOImpl)findViewObject("SnapshotTableName");
  }

  public TargetVOImpl getTargets()
  {
    // Same instance as getTargetVO; getTargetGuid uses this one.
    return (TargetVOImpl)findViewObject("TargetVO");
  }

  public CcsDataSourceVOImpl getCcsDataSource1()
  {
    return (CcsDataSourceVOImpl)findViewObject("CcsDataSource1");
  }

  public CcsParsedDataVOImpl getCcsParsedData1()
   {
     return (CcsParsedDataVOImpl)findViewObject("CcsParsedData1");
   }

  public MemberOfSysGroupVOImpl getMemberOfSysGroup1()
  {
    return (MemberOfSysGroupVOImpl)findViewObject("MemberOfSysGroup1");
  }

  public ImmediateRelationShipVOImpl getImmediateRelationShip1()
  {
    return (ImmediateRelationShipVOImpl)findViewObject("ImmediateRelationShip1");
  }


  public CcsMetadataInfoVOImpl getCcsMetadataInfo1(){
    return (CcsMetadataInfoVOImpl)findViewObject("CcsMetadataInfo1");
  }

  public CcsDataSourceInfoVOImpl getCcsDataSourceInfo1()
  {
    return (CcsDataSourceInfoVOImpl)findViewObject("CcsDataSourceInfo1");
  }
  public CcsPreviewTestSnapshotInfoVOImpl getCcsPreviewTestSnapshotInfo1() {
    return ((CcsPreviewTestSnapshotInfoVOImpl) findViewObject("CcsPreviewTestSnapshotInfo1"));
  }

  public CcsPreviewSnapshotMetadataVOImpl getCcsPreviewSnapshotMetadata1() {
    return ((CcsPreviewSnapshotMetadataVOImpl) findViewObject("CcsPreviewSnapshotMetadata1"));
  }

  public SnapshotAllTableColumnVOImpl getSnapshotAllTableColumn1()
  {
    return (SnapshotAllTableColumnVOImpl)findViewObject("SnapshotAllTableColumn1");
  }

  public SavedImmediateRelationshipVOImpl getSavedImmediateRelationship() {
    return (SavedImmediateRelationshipVOImpl)findViewObject("SavedImmediateRelationship");
}
  public MembersWithSnapshotsVOImpl getMembersWithSnapshots()
   {
     return (MembersWithSnapshotsVOImpl)findViewObject("MembersWithSnapshots");
   }

  public SavedMembersWithSnapshotsVOImpl getSavedMembersWithSnaphots1() {
    return ((SavedMembersWithSnapshotsVOImpl) findViewObject("SavedMembersWithSnaphots1"));
}
 public FetchSnapshotDetailsVOImpl getFetchSnapshotDetails1()
  {
    return (FetchSnapshotDetailsVOImpl)findViewObject("FetchSnapshotDetails1");
  }
  public FetchSnapshotDetailsSavedVOImpl getFetchSnapshotDetailsSaved1()
  {
    return (FetchSnapshotDetailsSavedVOImpl)findViewObject("FetchSnapshotDetailsSaved1");
  }

  public SavedTargetGuidVOImpl getSavedTargetGuidVO() {
    return (SavedTargetGuidVOImpl)findViewObject("SavedTargetGuidVO");
  }
  public CurrConfigItemTypesForTargetVOImpl getCurrConfigItemTypesForTarget1()
  {
    return (CurrConfigItemTypesForTargetVOImpl)findViewObject("CurrConfigItemTypesForTarget1");
  }

  public SavedConfigItemTypesForTargetVOImpl getSavedConfigItemTypesForTarget1()
  {
    return (SavedConfigItemTypesForTargetVOImpl)findViewObject("SavedConfigItemTypesForTarget1");
  }
  public SnapMetaVersionForCcsVOImpl getSnapMetaVersionForCcs1() {
    return ((SnapMetaVersionForCcsVOImpl) findViewObject("SnapMetaVersionForCcs1"));
  }
  public SnapMetaVersionForCcsCIVOImpl getSnapMetaVersionForCcsCI1() {
    return ((SnapMetaVersionForCcsCIVOImpl) findViewObject("SnapMetaVersionForCcsCI1"));
  }
  public EMViewObjectImpl getAssocTypeExtendVO()
  {
    return (EMViewObjectImpl)findViewObject("AssocTypeExtendVO");
  }

  public void setTargetPropertyQueried(boolean queried) {
	  this.targetPropertyQueried = queried;
  }

  public boolean isTargetPropertyQueried() {
	  return targetPropertyQueried;
  }

  public TargetVOImpl getTargetVO() {
    return (TargetVOImpl)findViewObject("TargetVO");
  }

    /**
     * Resource keys for report subtitles, passed to getUiModelString.
     */
    private final String CONFIGURATION = "CONFIGURATION";
    private final String SYSTEM_MEMBERS = "SYSTEM_MEMBERS";

    // Errors met while generating the report.
    private StringBuilder exportErrors = new StringBuilder();


    /**
     * Builds the report in a fixed order: the page and subtitle, the target's own configuration,
     * then for composites the members table and their configurations, and finally any collected
     * errors.
     */
    public Report exportExcelFile(String target, String type, String containerSnapshotGuid) {

        // Cleared on each export because getMembers and getData append to this shared buffer.
        exportErrors.setLength(0);
        final Report report = ReportFactory.createReport( ReportType.EXCEL );
        // The page is named after the translated target type cut to its first 26 characters. A
        // 30-character name keeps 26; a shorter one is kept whole.
        final ReportPage reportPage = report
                .createPage( MessageFormat.format( "{0}",
                        StringUtils.substring( EcmModelNLSUtil.getTranslatedTargetType( type ), 0, 26 ) ) );

        // A one-entry map, type to a list holding the target, which is the shape exportConfig
        // expects; member targets are later grouped the same way.
        Map<String, List<String>> targets = new HashMap<String, List<String>>();
        targets.put( type, new ArrayList<String>() );
        targets.get( type ).add(target);

        ResultSet rs = null;
        // Decided once and used both for the subtitle and for whether members are exported.
        final boolean isComposite = isComposite(type);

        if(isComposite) {
            // Composite subtitles add the translated SYSTEM word except for the 'composite' type
            // itself; plain targets get 'type : name'.
            if(type.equals("composite")){
                reportPage.addSubTitle(MessageFormat.format("{0} : {1}",
                        EcmModelNLSUtil.getTranslatedTargetType(type), target));
            } else{
                reportPage.addSubTitle( MessageFormat.format( "{0} {1}: {2}",
                        EcmModelNLSUtil.getTranslatedTargetType( type ),
                        EcmModelNLSUtil.getUiModelString( "SYSTEM" ), target ) );
            }
        } else {
            reportPage.addSubTitle(MessageFormat.format("{0} : {1}",
                    EcmModelNLSUtil.getTranslatedTargetType(type), target));
        }


        exportConfig(targets, containerSnapshotGuid, report, reportPage);

        if(isComposite){
            // getMembers returns null on SQL failure. That skips the members section, while its
            // error message stays in exportErrors for the page.
            rs = getMembers( target, type, containerSnapshotGuid );
        }
        if(rs != null){

            final ReportTableMetadata rtMetadata = new ReportTableMetadata();
            // Null columns give only the target name and type headers, matching the first two
            // columns the member queries return.
            rtMetadata.setColumnHeaders( getTableHeadersList(null) );

            reportPage
                    .addTable( MessageFormat.format( "{0}", EcmModelNLSUtil.getUiModelString( SYSTEM_MEMBERS ) ),
                            rs,
                            rtMetadata );

            try {

                //since once we store resultset in ReportTableData, resultset is closed
                //for this we require one more execution, if resultset is not scrollable
                if(rs.getType()==ResultSet.TYPE_FORWARD_ONLY){
                    // Forward-only results are run again; getMembers may return null here, which
                    // the loop condition allows.
                    JDBCUtil.close(rs.getStatement(), rs);
                    rs=getMembers( target, type, containerSnapshotGuid );
                }else{
                    // Scrollable results are rewound instead of run again.
                    rs.beforeFirst();
                }
                targets = new HashMap<String, List<String>>();
                // Groups member names by type from columns 1 and 2. Example: rows (a, t1), (b,
                // t2), (c, t1) give {t1: [a, c], t2: [b]}.
                while (rs != null && rs.next()) {
                    String targetType=rs.getString(2);
                    if(targets.get(targetType)==null) {
                        targets.put(targetType, new ArrayList<String>());
                    }
                    targets.get(targetType).add(rs.getString(1));

                }
                // Member configurations are added to the same page after the members table, one
                // section per member type.
                exportConfig(targets, containerSnapshotGuid, report, reportPage);
            }catch(SQLException e) {
                logger.severe("SQLException occured while exporting config", e);
            }finally {
                // The statement is taken from the result set so both get closed; if getStatement
                // fails, s stays null.
                Statement s = null;
                if(rs != null){
                    try {
                        s = rs.getStatement();
                    }catch(SQLException e) {
                        logger.severe("SQLException occured while closing statement", e);
                    }
                }
                JDBCUtil.close(s, rs);
            }

        }

        /* Any errors encountered while generating the report are added to the page. */
        if(exportErrors.length() != 0){
            reportPage.addError(exportErrors.toString());
        }
        return report;
    }

    // Adds the configuration tables of the given targets to the report page
    private void exportConfig(Map<String, List<String>> targets, String containerSnapshotGuid, Report report,
            ReportPage reportPage) {
        // For each target type that has UI metadata, this adds a subtitle and one table for each
        // snapshot table valid for at least one target of that type. rs holds only the current
        // table's result.
        ResultSet rs = null;
        List<MetaSnapshot> snapshots=null;
        List<MetaColumn> columns=null;
        for(String targetType:targets.keySet()) {
            snapshots = EcmModelNLSUtil.getTargetSnapshotAndTableMetadata(this, targetType, EcmModelNLSUtil.UiOnFilter.UI_ON);
            if(snapshots!=null && snapshots.size()>0) {

                reportPage
                        .addSubTitle( MessageFormat.format( "{0} {1}", EcmModelNLSUtil.getTranslatedTargetType( targetType ),
                                EcmModelNLSUtil.getUiModelString( CONFIGURATION ) ) );

                for(MetaSnapshot snapshot:snapshots) {
                    for(MetaTable table:snapshot.getTables()) {
                        boolean isValidTable=false;
                        // The inner loop stops at the first target for which the table is valid. A
                        // RepositoryOperationException for one target is logged, and the next
                        // target is tried.
                        for(String curTarget:targets.get(targetType)) {
                            // Only tables relevant to at least one of the targets are exported
                            try{
                                // The guid is looked up per target, live or saved depending on the
                                // container id, and passed as text.
                                if(EcmValidIfUtils.isValidTable(EcmModelUtil.getAMConnection(this),
                                        String.valueOf(getTargetGuid(curTarget, targetType, isLatest(containerSnapshotGuid) ? false
                                                : true, containerSnapshotGuid)),
                                        snapshot.getSnapshotType(), table.getName())){
                                    isValidTable=true;
                                    break;
                                }
                            }catch(RepositoryOperationException roe) {
                                logger.severe(MessageFormat.format("{0} {1} {2} {3}",
                                        "RepositoryOperationException occured while while verifying Validity of table",
                                        table.getName(), "for target", curTarget), roe);
                            }
                        }
                        // The parsed data table is not exported
                        if(isValidTable && !table.getName().equals("EM_CCS_PARSED_DATA")){
                            columns = EcmModelNLSUtil.getMetaColumns(this, table.getMetadataID(), targetType, snapshot.getSnapshotType(),
                                    table.getName(), EcmModelNLSUtil.UiOnFilter.UI_ON);
                            // For the data source table, only the five listed columns are
                            // exported, kept in metadata order.
                            if(table.getName().equals("EM_CCS_DATA_SOURCE")){
                                List<MetaColumn> ccsColumns = new ArrayList<MetaColumn>();
                                for(MetaColumn column:columns){
                                    if(column.getName().equals("DATA_SOURCE_NAME") || column.getName().equals("EXPR_VALUE")
                                            || column.getName().equals("FULL_PATH") || column.getName()
                                            .equals("CONTENTS_SIZE") || column.getName().equals("CONTENTS")){
                                        ccsColumns.add(column);
                                    }
                                }
                                columns = ccsColumns;
                            }

                            // One query covers all targets of this type. A null result, already
                            // recorded in exportErrors, skips the table.
                            rs = getData( targets.get( targetType ), targetType, containerSnapshotGuid, table.getName(),
                                    getColumnString( columns ) );

                            if(rs != null){
                                final ReportTableMetadata rtMetadata = new ReportTableMetadata();
                                // Headers are target name, target type and then the translated
                                // column names, matching the SELECT order built in getData.
                                rtMetadata.setColumnHeaders( getTableHeadersList(columns) );

                                // Target property tables carry additional target information
                                if(table.getName().equals("EM_TPROPS_ECM_VIEW")){
                                    rtMetadata.setConnection(EcmModelUtil.getAMConnection(this));
                                    rtMetadata.setTargetType(targetType);
                                    rtMetadata.setTableName(table.getName());
                                }

                                reportPage.addTable(table.getTranslatedName(), rs, rtMetadata);

                                try {
                                    // The result set and its statement are closed as soon as the
                                    // table has been added to the page.
                                    JDBCUtil.close(rs.getStatement(), rs);
                                }catch(SQLException e) {
                                    logger.severe("SQLException occured while closing result set", e);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // Returns the translated table headers: target name, target type and the given columns
    private List<String> getTableHeadersList(List<MetaColumn> columns) {
        // Header keys are translated through getUiModelString; the first two headers always
        // describe the target.
        final String TARGET_NAME = "TARGET_NAME";
        final String TARGET_TYPE = "TARGET_TYPE";

        List<String> headers = new ArrayList<String>();
        headers.add( EcmModelNLSUtil.getUiModelString( TARGET_NAME ) );
        headers.add( EcmModelNLSUtil.getUiModelString( TARGET_TYPE ) );

        if(columns != null){
            for(MetaColumn column:columns) {
                headers.add(column.getTranslatedName());
            }
        }
        return headers;
    }

  // Returns columns seperated by comma
    private String getColumnString(List<MetaColumn> columns) {
        // Example: columns A and B produce ', t.A, t.B', and dropping the first character leaves '
        // t.A, t.B', which getData splices after 's.target_type,'. A null or empty list gives an
        // empty string.
        String columnString="";
        if(columns!=null){
            for(MetaColumn column:columns) {
                columnString=columnString +", "+"t."+column.getName();
            }
            if(!columnString.equals("")) {
                columnString=columnString.substring(1);
            }
        }
        return columnString;
    }

    private boolean isLatest(String containerSnapshotGuid) {
        // An empty string counts as live here, while createImmediateRelVO treats only null as
        // live.
        return (containerSnapshotGuid == null || containerSnapshotGuid.length() == 0) ? true
                : false;
    }

    // A target is composite when its managed entity class is SYSTEM or GROUP
    public boolean isComposite(String type) {
        // Sets the target_type variable on ManagedEntityTypeViewObject and reads MeClass from the
        // first row. With no row the class stays empty and the result is false.
        final String target_type = "target_type";
        final String meClassRSI = "meClassRSI";
        final String ManagedEntityTypeViewObject = "ManagedEntityTypeViewObject";
        String targetMEClass = "";

        ViewObject vo = findViewObject(ManagedEntityTypeViewObject);
        VariableValueManager vm = vo.ensureVariableManager();
        vm.setVariableValue(target_type, type);
        vo.executeQuery();
        RowSetIterator rsi = vo.createRowSetIterator(meClassRSI);
        rsi.reset();

        if(rsi.hasNext()) {
            Row row=rsi.next();
            targetMEClass = row.getAttribute("MeClass").toString();
        }
        rsi.closeRowSetIterator();

        return (targetMEClass.equals( "SYSTEM" ) || targetMEClass.equals( "GROUP" ));
    }

    /**
     * Returns an open result set, and the caller must close its statement through getStatement.
     * After a SQL failure it returns null instead; the statement is closed and a message is
     * appended to exportErrors.
     */
    ResultSet getMembers(String target, String type, String containerSnapshotGuid) {

        // All three queries return member name and type as the first two columns, which
        // exportExcelFile reads by position.
        final String MEMBERS_SQL =
                "SELECT\n        MEMBER_TARGET_NAME as TARGET_NAME,\n        MEMBER_TARGET_TYPE As TARGET_TYPE \n  FROM\n        MGMT$TARGET_FLAT_MEMBERS\n  WHERE\n        AGGREGATE_TARGET_TYPE = :type     AND AGGREGATE_TARGET_NAME = :target   ORDER BY MEMBER_TARGET_TYPE, MEMBER_TARGET_NAME";
        final String MEMBERS_AND_OHOMES_SQL =
                "SELECT target_name, target_type, target_guid  FROM TABLE(CAST(ecm_util.get_system_members_and_ohomes(                        :target, :type)                AS gc_target_array)) topo";
        final String SAVED_MEMBERS_SQL =
                "select d.saved_target_name AS TARGET_NAME, d.saved_target_type as TARGET_TYPE \n" +
                        "  from EM_ECM_SAVED_CONFIG_FLAT_MEM f,\n" +
                        "       EM_ECM_SAVED_CONFIG_TARGET s, \n" + "       EM_ECM_SAVED_CONFIG_TARGET d\n" +
                        " where f.container_snapshot_guid = s.container_snapshot_guid\n" +
                        "   and f.source_target_guid = s.saved_target_guid\n" +
                        "   and f.container_snapshot_guid = d.container_snapshot_guid\n" +
                        "   and f.dest_target_guid = d.saved_target_guid\n" +
                        "   and s.container_snapshot_guid = :container_snapshot_guid\n" +
                        "   and s.saved_target_name = :target \n" + "   and s.saved_target_type = :type \n" +
                        " ORDER BY d.saved_target_type, d.saved_target_name";
        final String SAVED_MEMBERS_CONTAINER_SNAP_BIND = "container_snapshot_guid";
        OraclePreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            if(isLatest(containerSnapshotGuid)) {
                String sql = MEMBERS_SQL;
                // Types for which systemTypeNeedsExtraOhomes is true use the table-function query
                // instead of the flat members view.
                if(EcmModelUtil.systemTypeNeedsExtraOhomes(type)) {
                    sql = MEMBERS_AND_OHOMES_SQL;
                }
                stmt = (OraclePreparedStatement) getDBTransaction().createPreparedStatement(sql, -1);
                // Bound by name, so the order of placeholders in the SQL text does not matter.
                stmt.setStringAtName("target", target);
                stmt.setStringAtName("type", type);
            } else {
                stmt = (OraclePreparedStatement) getDBTransaction().createPreparedStatement(SAVED_MEMBERS_SQL, -1);
                // Saved mode binds the container snapshot guid, converted from string to Raw, and
                // binds target and type by name as well.
                stmt.setRAWAtName(SAVED_MEMBERS_CONTAINER_SNAP_BIND, EcmModelUtil.stringToRaw(containerSnapshotGuid));
                stmt.setStringAtName("target", target);
                stmt.setStringAtName("type", type);
            }
            rs = stmt.executeQuery();
        } catch (SQLException e) {
            JDBCUtil.close(stmt, rs);
            String message = MessageFormat.format("Failed to get Members of {0} system/group {1}",
                    isLatest(containerSnapshotGuid) ? "Live" : "Saved", target);
            // Maintain the list of targets for which data couldn't be exported.
            exportErrors.append(message);
            logger.severe(message, e);
        }
        return rs;
    }

    // This function shall return the target data for the targets within the List
    private ResultSet getData(List<String> targets, String type, String containerSnapshotGuid, String table, String columnString) {
        final String COLUMNS = "<columns>";
        final String TABLE = "<table>";
        final String TARGETS = "<targets>";
        final String LATEST_CONFIG_SQL =
                "SELECT s.target_name,s.target_type,<columns> \n  FROM <table> t,\n       MGMT_ECM_GEN_SNAPSHOT s\n WHERE s.snapshot_guid = t.ecm_snapshot_id\n   AND s.target_name in (<targets>)\n   AND s.target_type = ? \n   AND s.is_current = 'Y'";
        final String SAVED_CONFIG_SQL =
                "SELECT s.target_name,s.target_type,<columns>" + "\n" + "  FROM <table> t,\n"
                        + "       MGMT_ECM_GEN_SNAPSHOT s,\n" + "       EM_ECM_SAVED_CONFIG h\n" + " WHERE h.snapshot_guid = s.snapshot_guid\n "
                        + "  AND s.snapshot_guid = t.ecm_snapshot_id\n " + "  AND s.target_name in (<targets>)\n " + "  AND s.target_type = ? \n"
                        + "   AND h.container_snapshot_guid = ?";
        OraclePreparedStatement stmt = null;
        ResultSet rs = null;
        String sql = null;
        // One placeholder per target name; three targets give '?,?,?'.
        StringBuilder positions = new StringBuilder("?");
        for(int i=1; i<targets.size(); i++) {
            positions.append(",?");
        }
        try {
            if(isLatest(containerSnapshotGuid)) {
                // The column list and table name are substituted as text; only target names, type
                // and container guid are bound.
                sql = LATEST_CONFIG_SQL.replace(COLUMNS, columnString);
                sql = sql.replace(TABLE, table);
                sql = sql.replace(TARGETS, positions.toString());
                stmt = (OraclePreparedStatement) getDBTransaction().createPreparedStatement(sql, -1);
                int i =1;
                // Targets fill slots 1 to n, and the loop leaves i at n+1, where the type goes.
                // Example: two targets bind slots 1 and 2, and the type goes to slot 3.
                for(i=1; i<=targets.size(); i++) {
                    stmt.setString(i, targets.get(i-1));
                }
                stmt.setString(i, type);
            } else {
                sql = SAVED_CONFIG_SQL.replace(COLUMNS, columnString);
                sql = sql.replace(TABLE, table);
                sql = sql.replace(TARGETS, positions.toString());
                stmt = (OraclePreparedStatement) getDBTransaction().createPreparedStatement(sql, -1);
                int i =1;
                for(i=1; i<=targets.size(); i++) {
                    stmt.setString(i, targets.get(i-1));
                }
                // The post-increment binds the type at n+1 and the container guid at n+2; with two
                // targets these are slots 3 and 4.
                stmt.setString(i++, type);
                stmt.setRAW(i, EcmModelUtil.stringToRaw(containerSnapshotGuid));
            }
            rs = stmt.executeQuery();
        } catch (SQLException e) {
            // On failure the statement is closed, a message naming the table, the mode and the
            // targets is appended to exportErrors, and null is returned.
            JDBCUtil.close(stmt, rs);
            String message = MessageFormat.format("Failed to Fetch Data from table {0} for {1} target(s) {2} due to SQL Exception.",
                    table, isLatest(containerSnapshotGuid) ? "Live" : "Saved", StringUtils.join(targets.toArray()));
            exportErrors.append(message);
            logger.severe(message, e);
        }
        return rs;
    }

    /**
     * Returns the expression value with its password tokens masked, based on the
     * original expression stored for the target type, snapshot type and expression name.
     * @param exprValue
     * @param targetType
     * @param snapshotType
     * @param exprName
     * @return
     */
    @Override
    public String getExpressionValue(String exprValue, String targetType, String snapshotType, String exprName) {
        // Looks up the stored expression of type 'O' for the target type, snapshot type and name.
        // If one exists the masked value is returned; otherwise, or on any exception, exprValue
        // comes back unchanged.
        logger.info("target type "+targetType+ " snapshottype "+ snapshotType + " exprName "+ exprName,new Object[]{});
        StringBuilder query = new StringBuilder();
        query.append("select expr_value from em_ccs_expressions_e where target_type=? and snapshot_type=? and expr_name=? and expr_type='O'");
        PreparedStatement stmt = this.getDBTransaction().createPreparedStatement(query.toString(), 1);
        ResultSet result = null;
        String origExpr = null;
        try {
            stmt.setString(1, targetType);
            stmt.setString(2, snapshotType);
            stmt.setString(3, exprName);
            result = stmt.executeQuery();
            if (result.next()) {
                origExpr = result.getString(1);
                logger.info("Original expression "+ origExpr,new Object[]{});
                // Returning inside try still runs the finally block, which closes the result set
                // and the statement.
                return getUpdatedExpressionVal(origExpr, exprValue);
            }
        } catch (Exception ex) {
            logger.warning("Exception occured in replacing expression value for CE ",ex);
            return exprValue;
        }finally{
            JDBCUtil.close(result);
            JDBCUtil.close(stmt);
      }
        return exprValue;
    }

    /**
     * Replaces the tokens of exprVal that are passwords in origExpr with a string
     * of 5 to 14 asterisks
     *
     * @param origExpr
     * @param exprVal
     * @return
     */
    private String getUpdatedExpressionVal(String origExpr, String exprVal) {
        // Builds the result token by token from exprVal, using origExpr only to decide which
        // positions to mask.
        logger.info("start method getUpdatedExpressionVal - origExpr "+ origExpr,new Object[]{});
        List<String> ignoreList = new ArrayList<String>();
        ignoreList.add("{password}");
        ignoreList.add("{sppassword}");
        ignoreList.add("\"{password}\"");
        ignoreList.add("\"{sppassword}\"");
        final String ignoreString = "{password}";
        String replaceString = "";
        try{
        if (origExpr != null) {
            // Both strings are split on single spaces and compared position by position. If the
            // token counts differ, or origExpr is null, nothing is appended and an empty string is
            // returned.
            String[] exprTokens = origExpr.split(" ");
            String[] valueTokens = exprVal.split(" ");
            if (exprTokens.length == valueTokens.length) {
                logger.info("Equal sizes, continuing...",new Object[]{});
                for(int i=0; i<exprTokens.length;i++){
                    // A token is masked when its lowercase form is in the list or contains
                    // '{password}'. The list is needed for '{sppassword}', which does not contain
                    // that substring.
                    if(ignoreList.contains(exprTokens[i].toLowerCase())|| exprTokens[i].toLowerCase().contains(ignoreString)){
                        //This is password, so generate a string of 5 to 14 asterisks
                        int randomNumber = (int)Math.floor(Math.random() * 10.0) + 5;
                        // floor(random * 10) is 0 to 9, so 5 to 14 asterisks are used, independent
                        // of the real value's length.
                        String passString="";
                        for(int j=0; j<randomNumber;j++){
                            passString+="*";
                        }
                        // A masked token is always followed by a space, even at the end of the
                        // string.
                        replaceString += passString +" ";
                    }else{
                        // Unmasked tokens get a trailing space except the last one. Example:
                        // origExpr 'login {user} {password}' with value 'login u1 p1' becomes
                        // 'login u1 ' followed by 5 to 14 asterisks and a space.
                        if(valueTokens.length==(i+1)){
                        replaceString +=valueTokens[i];
                      }
                      else{
                        replaceString +=valueTokens[i] + " ";
                      }
                    }

                }
            }
        }
        }catch (Exception ex){
            // A failure, such as a null exprVal, is logged, and whatever was built so far is
            // returned.
            logger.warning("Exception occured in replacing expression value for CE ", ex);
        }
        return replaceString;
    }


}
