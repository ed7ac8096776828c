package oracle.sysman.core.ecm.uimodel.compare.applicationModule;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.jbo.Row;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.sysman.core.ecm.uimodel.compare.CompareResTableCellBean;
import oracle.sysman.core.ecm.uimodel.compare.CompareResultTblData;
import oracle.sysman.core.ecm.uimodel.compare.applicationModule.common.ComparisonResultAM;
import oracle.sysman.core.ecm.uimodel.compare.view.ComparisonAttrColumnBasicResultVOImpl;
import oracle.sysman.core.ecm.uimodel.compare.view.ToplevelTableResultVOImpl;
import oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Application module behind the comparison result page. The selected* fields are written only when
 * populateKeyColumnResults has to pick the first top-level table itself.
 */
public class ComparisonResultAMImpl extends EMApplicationModuleImpl implements ComparisonResultAM {
  private static final Logger s_log = Logger.getLogger(ComparisonResultAMImpl.class.getName());
  /**
   * This and the four fields below keep the top-level row chosen when the caller passed no
   * collection type.
   */
  private String m_selectedTreeNodeName = null;
  private String selectedTableName = null;
  private Number selectedCompDeltaSnapId;
  private Number selectedRefCompDeltaSnapId;
  private Raw selectedMetadataId;

  /**
   * Builds the key-column comparison result table from the delta entry, key and column data,
   * applying the results filter and the optional key-value filters, and falling back to the
   * attribute view object when no key rows are found.
   */
  public CompareResultTblData populateKeyColumnResults(String collType, String selectedTargetType,
                                                       String selectedSnapshotType,
                                                       Number compDeltaSnapId,
                                                       Number refCompDeltaSnapId,
                                                       Raw metadataId, boolean showDiffsOnly,
                                                       boolean showIgnoresAlso,
                                                       List<String[]> filterKVPairs,
                                                       String filterOperator, String[] detailFilters) {

    String resultsFilterType = this.getResultsFilterType(showDiffsOnly, showIgnoresAlso);
    // A null operator means a case-insensitive substring match on either side's key value.
    if(filterOperator == null)
      filterOperator = "FILTER_OP_CONTAINS_MATCH";
    // With no collection type, the first row of the top-level table result supplies the table, the
    // snapshot ids and the metadata id. If that view object is null or empty, the ids stay as
    // passed.
    if (collType == null) {
                  ToplevelTableResultVOImpl topTbl =
                                (ToplevelTableResultVOImpl)this.getToplevelTableResult1();
                  if (topTbl != null && topTbl.hasNext()) {
                      Row row = topTbl.next();
                      collType = (String)row.getAttribute("Name");
                   selectedSnapshotType =        (String) row.getAttribute("SnapshotType");
                      selectedTargetType = (String) row.getAttribute("TargetType");
                      selectedTableName = collType;
                      compDeltaSnapId = (Number) row.getAttribute("CompDeltaSnapId");
                      refCompDeltaSnapId = (Number) row.getAttribute("RefCompDeltaSnapId");
                      selectedCompDeltaSnapId = compDeltaSnapId;
                      selectedRefCompDeltaSnapId =refCompDeltaSnapId;
                      metadataId = (Raw) row.getAttribute("MetadataId");
                      selectedMetadataId = metadataId;
                      m_selectedTreeNodeName =(String)row.getAttribute("UiName");

                  }
              }

    // Returns null, not an empty table, when no snapshot id is known. Callers must handle both
    // outcomes.
    if (compDeltaSnapId == null)
      return null;

    EMViewObjectImpl vo = null;
    String leftAttrName = "LeftKeyValue";
    String rightAttrName = "RightKeyValue";
    PreparedStatement statement = null;
    ResultSet rs = null;
    ArrayList<String> leftColumnNames = new ArrayList<String>();
    ArrayList<String> rightColumnNames = new ArrayList<String>();
    String columnName = null;
    String kCol = null;
    String leftKeyValue = null;
    String rightKeyValue = null;
    String status = null;
    String self_status = null;
    String compDeltaEntryId = null;
    String leftColumnName = null;
    String rightColumnName = null;
    String firstColumnName = null;
    String tableColName = null;
    List<HashMap<String, CompareResTableCellBean>> tcb =
      new ArrayList<HashMap<String, CompareResTableCellBean>>();
    HashMap<String, CompareResTableCellBean> rowData =
      new HashMap<String, CompareResTableCellBean>();
    int voRC = 0;
    ArrayList<String> usedKeyColumnNames = new ArrayList<String>();
    boolean usingSurrogateKeys = false;
    String keyColStr = "KeyColumnName";
    CompareResultTblData tbl = null;

    try {
        // Bind order is fixed. nvl(?1, ?2) picks the delta entries of the reference snapshot when
        // one is given, otherwise those of the compare snapshot. ?3 outer-joins the override row
        // for the compare snapshot, whose OVERALL_STATUS wins via nvl. ?4 to ?6 are the
        // collection, target and snapshot types. The ORDER BY ends with COL_ORDER so that every
        // entry's key columns arrive together and in the same order.
        String sqlNew =
        "        SELECT  ComparisonDeltaEntryEO.COLLECTION_TYPE as CollectionType,  \n"+
        "               ComparisonDeltaEntryEO.COMP_DELTA_ENTRY_ID ,  \n"+
        "               ComparisonDeltaEntryEO.COMP_DELTA_SNAP_ID,  \n"+
        "               ComparisonDeltaEntryEO.STATUS,  \n"+
        "               nvl(ComparisonDeltaEntryEO1.OVERALL_STATUS, ComparisonDeltaEntryEO.OVERALL_STATUS) as OverallStatus,  \n"+
        "               ComparisonDeltaKeyEO.COLUMN_TYPE,  \n"+
        "               ComparisonDeltaKeyEO.COMP_DELTA_ENTRY_ID AS COMP_DELTA_ENTRY_ID1,  \n"+
        "               ComparisonDeltaKeyEO.KEY_COLUMN_NAME as KeyColumnName ,  \n"+
        "               ComparisonDeltaKeyEO.LEFT_KEY_VALUE as LeftKeyValue,  \n"+
        "               ComparisonDeltaKeyEO.RIGHT_KEY_VALUE as RightKeyValue,  \n"+
        "               SnapshotAllTableColumnEO.COL_ORDER,  \n"+
        "               SnapshotAllTableColumnEO.TARGET_TYPE,  \n"+
        "               SnapshotAllTableColumnEO.SNAPSHOT_TYPE,  \n"+
        "               SnapshotAllTableColumnEO.TABLE_NAME,  \n"+
        "               SnapshotAllTableColumnEO.NAME,  \n"+
        "               SnapshotAllTableColumnEO.COMPARE_UI_ON,  \n"+
        "               SnapshotAllTableColumnEO.METADATA_ID as MetadataId,  \n"+
        "               SnapshotAllTableColumnEO.UI_NAME as UiName,  \n"+
        "               SnapshotAllTableColumnEO.UI_ON            \n"+
        "        FROM EM_ECM_COMP_DELTA_ENTRY ComparisonDeltaEntryEO, EM_ECM_COMP_DELTA_KEY ComparisonDeltaKeyEO, MGMT_ECM_MD_ALL_TBL_COLUMNS SnapshotAllTableColumnEO,  EM_ECM_COMP_DELTA_CI_OVERRIDE ComparisonDeltaEntryEO1  \n"+
        "        WHERE       \n"+
          "      \n"+
          "        nvl(?, ?)  = ComparisonDeltaEntryEO.COMP_DELTA_SNAP_ID and          \n"+
          "        ComparisonDeltaEntryEO1.COMP_DELTA_ENTRY_ID(+) =  \n"+
          "        ComparisonDeltaEntryEO.COMP_DELTA_ENTRY_ID and  \n"+
          "        ComparisonDeltaEntryEO1.COMP_DELTA_SNAP_ID(+) =  \n"+
          "        ?  and  \n"+
          "        ComparisonDeltaEntryEO1.COLLECTION_TYPE(+) =  \n"+
          "        ComparisonDeltaEntryEO.COLLECTION_TYPE and  \n"+
        "        ComparisonDeltaEntryEO.COLLECTION_TYPE = ? and         \n"+
        "        ComparisonDeltaEntryEO.COMP_DELTA_ENTRY_ID = ComparisonDeltaKeyEO.COMP_DELTA_ENTRY_ID and  \n"+
        "        ComparisonDeltaKeyEO.KEY_COLUMN_NAME = SnapshotAllTableColumnEO.NAME and  \n"+
        "        SnapshotAllTableColumnEO.TABLE_NAME = ComparisonDeltaEntryEO.COLLECTION_TYPE AND  \n"+
        "        SnapshotAllTableColumnEO.TARGET_TYPE = ? AND\n"+
        "        SnapshotAllTableColumnEO.SNAPSHOT_TYPE = ? AND\n"+
        "        SnapshotAllTableColumnEO.UI_ON = 'Y' and  \n"+
        "        SnapshotAllTableColumnEO.COMPARE_UI_ON = 'Y' order by ComparisonDeltaEntryEO1.OVERALL_STATUS, ComparisonDeltaEntryEO.OVERALL_STATUS,COMP_DELTA_ENTRY_ID,COL_ORDER";


       // This is only an initial capacity, sized near the length of sqlNew plus the wrapper.
       StringBuilder query = new StringBuilder(2700);
       String whereClause = "";
       boolean bFilterAdded = false;
       // Diffs-only keeps the four differing statuses. All, or a null type, drops only IGNORED.
       // Any other type adds no status condition.
       if("RESULTS_FILTER_TYPE_DIFFS_ONLY".equals(resultsFilterType)){
          whereClause = " OverallStatus IN ('DIFFERENT', 'LEFT_ONLY', 'RIGHT_ONLY','OUT_OF_RANGE') ";
          bFilterAdded =true;
        }
       else if("RESULTS_FILTER_TYPE_ALL".equals(resultsFilterType) || resultsFilterType == null){
          whereClause = " OverallStatus <> 'IGNORED' ";
          bFilterAdded =true;
        }

       // The query is wrapped as QRSLT so the outer WHERE can use the alias OverallStatus, and the
       // EXISTS filters can correlate on QRSLT.COMP_DELTA_ENTRY_ID.
       query.append("SELECT * FROM (")
            .append(sqlNew).append(") QRSLT ");


       if(bFilterAdded)
          query.append(" WHERE ").append(whereClause);

       if(filterKVPairs != null){
          // An entry passes when any of its key rows for column :bcol contains the value,
          // case-insensitively, on the left or the right.
          String filterTemplate  =
             " EXISTS( SELECT 1 " +
             "  FROM EM_ECM_COMP_DELTA_KEY dk " +
             " WHERE dk.COMP_DELTA_ENTRY_ID = QRSLT.COMP_DELTA_ENTRY_ID AND dk.KEY_COLUMN_NAME = :bcol AND ( UPPER(dk.LEFT_KEY_VALUE) LIKE UPPER('%' || :blval|| '%') OR UPPER(dk.RIGHT_KEY_VALUE) LIKE UPPER('%' || :brval|| '%'))" + "" +
             ")" ;
         // For exact match, the template is chosen from the first pair alone and then used for
         // every pair. With only a left value, the left side is compared. With only a right value,
         // the right side is compared. Otherwise either side may match.
         if("FILTER_OP_EXACT_MATCH".equals(filterOperator)){
            String[] filterKV = filterKVPairs.get(0);
            filterTemplate  =
                      " EXISTS( SELECT 1 " +
                      "  FROM EM_ECM_COMP_DELTA_KEY dk " +
                      " WHERE dk.COMP_DELTA_ENTRY_ID = QRSLT.COMP_DELTA_ENTRY_ID AND dk.KEY_COLUMN_NAME = :bcol AND (dk.LEFT_KEY_VALUE  = :blval OR dk.RIGHT_KEY_VALUE = :brval))" + "" ;
             if(filterKV[2] == null && filterKV[1] != null) {
                    filterTemplate  =
                               " EXISTS( SELECT 1 " +
                               "  FROM EM_ECM_COMP_DELTA_KEY dk " +
                               " WHERE dk.COMP_DELTA_ENTRY_ID = QRSLT.COMP_DELTA_ENTRY_ID AND dk.KEY_COLUMN_NAME = :bcol AND dk.LEFT_KEY_VALUE  = :blval)";
             }else if(filterKV[1] == null && filterKV[2] != null){
                 filterTemplate  =
                 " EXISTS( SELECT 1 " +
                 "  FROM EM_ECM_COMP_DELTA_KEY dk " +
                 " WHERE dk.COMP_DELTA_ENTRY_ID = QRSLT.COMP_DELTA_ENTRY_ID AND dk.KEY_COLUMN_NAME = :bcol AND dk.RIGHT_KEY_VALUE = :brval)";
             }
          }

          // bFilterAdded tells addDynamicBindVars whether a WHERE has already been appended.
          this.addDynamicBindVars(query, filterKVPairs,filterTemplate, bFilterAdded);
      }

      statement = this.getDBTransaction().createPreparedStatement(query.toString(),-1);

      // A null here makes nvl fall back to the compare snapshot id bound at position 2.
      if (refCompDeltaSnapId != null)
        statement.setInt(1, refCompDeltaSnapId.intValue());
      else
        statement.setNull(1, java.sql.Types.INTEGER);
      statement.setInt(2, compDeltaSnapId.intValue());
      statement.setInt(3, compDeltaSnapId.intValue());
      statement.setString(4, collType);

      statement.setString(5, selectedTargetType);
      statement.setString(6, selectedSnapshotType);
      int bindPostn =6;

      // filter binds follow the six fixed ones; null values have no placeholder
      if(filterKVPairs != null){
            int l =filterKVPairs.size();
            for(int i=0; i< l ; i++){
                String[] kvPair = filterKVPairs.get(i);

                // The number and order of these binds must equal the placeholders that
                // addDynamicBindVars wrote: always the column name, then the left and right values
                // only when they are non-null.
                statement.setString(++bindPostn, kvPair[0]);
                if(kvPair[1] != null)
                  statement.setString(++bindPostn, kvPair[1]);
                if(kvPair[2] != null)
                  statement.setString(++bindPostn, kvPair[2]);
            }
        }


      rs = statement.executeQuery();
              if (rs != null) {
                 // Each result row is one key column of one delta entry. A new table row starts
                 // each time the first row's UiName appears again. An entry lacking that column
                 // has its cells merged into the previous row.
                 while (rs.next()) {
          ++voRC;
          columnName = rs.getString("UiName");
          tableColName = rs.getString("Name");
          kCol = rs.getString(keyColStr);
          leftKeyValue = rs.getString(leftAttrName);
          rightKeyValue = rs.getString(rightAttrName);

          // Only property names of the target-properties view are translated. Null or blank values
          // are left unchanged.
          if ("EM_TPROPS_ECM_VIEW".equals(collType)
              && "PROPERTY_NAME".equals(kCol)) {
            if (leftKeyValue != null && leftKeyValue.trim().length() > 0)
              leftKeyValue =
                EcmModelNLSUtil.getTranslatedTargetPropertyName(this, selectedTargetType, leftKeyValue);

            if (rightKeyValue != null && rightKeyValue.trim().length() > 0)
              rightKeyValue =
                EcmModelNLSUtil.getTranslatedTargetPropertyName(this, selectedTargetType, rightKeyValue);
          }
          self_status = rs.getString("Status");
          status =rs.getString("OverallStatus");
          // An entry that is SAME itself but DIFFERENT overall differs only below it, and is shown
          // as CHILD_DIFFERENT.
          if (self_status.equals("SAME") && status.equals("DIFFERENT"))
            status = "CHILD_DIFFERENT";

          compDeltaEntryId = String.valueOf(rs.getInt("COMP_DELTA_ENTRY_ID"));
          leftColumnName =
            EcmModelNLSUtil.getTranslatedColumnName(this, selectedTargetType, selectedSnapshotType,
                                                    collType, tableColName, columnName);

          // Both sides share one translated header, so each column's cells are keyed name_LEFT and
          // name_RIGHT.
          rightColumnName = leftColumnName;

          // Header setup happens once. Four leading columns are added: the visible compare result,
          // then three hidden ones. After this, leftColumnNames runs four entries ahead of
          // rightColumnNames. Example: left is [Compare Result, CompDeltaEntryId, CollectionType,
          // MetadataId, A], while right is [A].
          if (firstColumnName == null) {
            firstColumnName = columnName;
            leftColumnNames.add("Compare Result");
            usedKeyColumnNames.add("Compare Result");
            CompareResTableCellBean cell =
              new CompareResTableCellBean("Compare Result", status);
            cell.setCompResColFlag("YES");

            rowData.put("Compare Result" + "_LEFT", cell);

            leftColumnNames.add("CompDeltaEntryId");
            usedKeyColumnNames.add("CompDeltaEntryId");
            cell= new CompareResTableCellBean("CompDeltaEntryId", compDeltaEntryId);
            cell.setHideColumnFlag(true);
            rowData.put("CompDeltaEntryId" + "_LEFT", cell);

            leftColumnNames.add("CollectionType");
            usedKeyColumnNames.add("CollectionType");
            cell= new CompareResTableCellBean("CollectionType", collType);
            cell.setHideColumnFlag(true);
            rowData.put("CollectionType" + "_LEFT", cell);

            leftColumnNames.add("MetadataId");
            usedKeyColumnNames.add("MetadataId");
            cell= new CompareResTableCellBean("MetadataId", metadataId.toString());
            cell.setHideColumnFlag(true);
            rowData.put("MetadataId"+ "_LEFT", cell);
            String tcfgn = null;
            String tfirst = null;
            String tsec = null;
            // Detail filters are used only when exactly three are given. Otherwise all three stay
            // null.
            if(detailFilters != null && detailFilters.length ==3){
               tcfgn = detailFilters[0];
               tfirst = detailFilters[1];
               tsec = detailFilters[2];
            }
            // The detail pane is pointed at the first entry shown.
            applyMasterSelection(collType,new Number(rs.getInt("COMP_DELTA_ENTRY_ID")),metadataId, compDeltaSnapId, refCompDeltaSnapId , showDiffsOnly,showIgnoresAlso, tcfgn, tfirst, tsec);
          } // Process first row

          else if (columnName.equals(firstColumnName)) {
            // The finished previous row is stored. The four leading cells are rebuilt for the new
            // row, but the headers are not added again.
            tcb.add(rowData);
            rowData =
                new HashMap<String, CompareResTableCellBean>();
            CompareResTableCellBean cell =
              new CompareResTableCellBean("Compare Result",
                                          status);
            cell.setCompResColFlag("YES");
            rowData.put("Compare Result" + "_LEFT",
                        cell);

            cell= new CompareResTableCellBean("CompDeltaEntryId", compDeltaEntryId);
            cell.setHideColumnFlag(true);
            rowData.put("CompDeltaEntryId" + "_LEFT", cell);

            cell= new CompareResTableCellBean("CollectionType", collType);
            cell.setHideColumnFlag(true);
            rowData.put("CollectionType" + "_LEFT", cell);

            cell= new CompareResTableCellBean("MetadataId", metadataId.toString());
            cell.setHideColumnFlag(true);
            rowData.put("MetadataId"+ "_LEFT", cell);

          } //Start a new Map

          // A header is added once per distinct translated name. usedKeyColumnNames receives the
          // raw column name at the same position as leftColumnNames.
          if (!leftColumnNames.contains(leftColumnName)) {
            leftColumnNames.add(leftColumnName);
            rightColumnNames.add(rightColumnName);
            usedKeyColumnNames.add(kCol);
          }
          CompareResTableCellBean cell =
            new CompareResTableCellBean(leftColumnName, leftKeyValue);
          rowData.put((leftColumnName + "_LEFT"), cell);
          CompareResTableCellBean cellR =
            new CompareResTableCellBean(rightColumnName, rightKeyValue);
          rowData.put((rightColumnName + "_RIGHT"), cellR);

        } // fetch current row
        // The last row is never pushed inside the loop, so it is added here.
        if (voRC > 0)
          tcb.add(rowData);
                  }

     } catch (SQLException e) {
       // Errors are only logged, at finer level. If no row was read, the attribute query below
       // runs instead.
       if (s_log.isFinerEnabled())
        s_log.finer("Error in meth populateKeyColumnResults : ", e);
    } finally {
      JDBCUtil.close(statement, rs);
    }

    // No key rows were found, so the table is built from the attribute view object.
    if (voRC <= 0) {
      // we need to use attributes
      usingSurrogateKeys = false;

      ComparisonAttrColumnBasicResultVOImpl attrVo =this.getComparisonAttrColumnBasicResult1();
      attrVo.setcollectionType(collType);
      attrVo.setcompDeltaSnapId(new Number(compDeltaSnapId.intValue()));
      attrVo.setrefCompDeltaSnapId(refCompDeltaSnapId);
      attrVo.setmetadataId(metadataId);

       // Both criteria are removed first so that repeated calls apply only the one matching the
       // current filter type.
       attrVo.removeApplyViewCriteriaName(
                         "ComparisonAttrColumnBasicResultDiffOnlyVC");
       attrVo.removeApplyViewCriteriaName(
                         "ComparisonAttrColumnBasicResultNoIgnoresVC");


       if ("RESULTS_FILTER_TYPE_DIFFS_ONLY".equals(resultsFilterType)) {
        attrVo.setApplyViewCriteriaName("ComparisonAttrColumnBasicResultDiffOnlyVC",
                                                   false);
      } else  if ("RESULTS_FILTER_TYPE_ALL".equals(resultsFilterType) || resultsFilterType == null) {
        attrVo.setApplyViewCriteriaName("ComparisonAttrColumnBasicResultNoIgnoresVC",
                                                    false);
      }
      // Binds and the where clause from an earlier call are cleared before new filters are added.
      this.removeDynamicBindVars(attrVo);
      attrVo.setWhereClause("");

      if(filterKVPairs != null){
         // These are the same filter rules as for keys, applied to attribute rows and attribute
         // column names.
         String filterTemplate  =
            " EXISTS( SELECT 1 " +
            "  FROM EM_ECM_COMP_DELTA_ATTR dk " +
            " WHERE dk.COMP_DELTA_ENTRY_ID = QRSLT.COMP_DELTA_ENTRY_ID AND dk.ATTR_COLUMN_NAME = :bcol AND ( UPPER(dk.LEFT_ATTR_VALUE) LIKE UPPER('%' || :blval|| '%') OR UPPER(dk.RIGHT_ATTR_VALUE) LIKE UPPER('%' || :brval|| '%'))" + "" +
            ")" ;
        if("FILTER_OP_EXACT_MATCH".equals(filterOperator)){
           String[] filterKV = filterKVPairs.get(0);
           filterTemplate  =
                     " EXISTS( SELECT 1 " +
                     "  FROM EM_ECM_COMP_DELTA_ATTR dk " +
                     " WHERE dk.COMP_DELTA_ENTRY_ID = QRSLT.COMP_DELTA_ENTRY_ID AND dk.ATTR_COLUMN_NAME = :bcol AND (dk.LEFT_ATTR_VALUE = :blval OR dk.RIGHT_ATTR_VALUE = :brval))" + "" ;
            if(filterKV[2] == null && filterKV[1] != null) {
                   filterTemplate  =
                              " EXISTS( SELECT 1 " +
                              "  FROM EM_ECM_COMP_DELTA_ATTR dk " +
                              " WHERE dk.COMP_DELTA_ENTRY_ID = QRSLT.COMP_DELTA_ENTRY_ID AND dk.ATTR_COLUMN_NAME = :bcol AND dk.LEFT_ATTR_VALUE = :blval)";
            }else if(filterKV[1] == null && filterKV[2] != null){
                filterTemplate  =
                " EXISTS( SELECT 1 " +
                "  FROM EM_ECM_COMP_DELTA_ATTR dk " +
                " WHERE dk.COMP_DELTA_ENTRY_ID = QRSLT.COMP_DELTA_ENTRY_ID AND dk.ATTR_COLUMN_NAME = :bcol AND dk.RIGHT_ATTR_VALUE = :brval)";
            }
         }
       this.addDynamicBindVars(attrVo,filterKVPairs,filterTemplate);
      }

      attrVo.executeQuery();
      vo = attrVo;
      // The loop below reads attribute values and attribute column names through these variables.
      // The table is marked as using surrogate keys.
      leftAttrName = "LeftAttrValue";
      rightAttrName = "RightAttrValue";
      usingSurrogateKeys = true;
      keyColStr = "AttrColumnName";
    } // end voRC <= 0 check above

    // vo is set only on the attribute path, and voRC is still 0 on entry. The grouping rules are
    // the same as in the JDBC loop.
    if (vo != null) {
      while (vo.hasNext()) {
        ++voRC;
        Row row = vo.next();
        columnName = (String)row.getAttribute("UiName");
        tableColName = (String)row.getAttribute("Name");
        kCol  =
          (String)row.getAttribute(keyColStr);
        leftKeyValue = (String)row.getAttribute(leftAttrName);
        rightKeyValue = (String)row.getAttribute(rightAttrName);

        if ("EM_TPROPS_ECM_VIEW".equals(collType) &&
            "PROPERTY_NAME".equals(kCol)) {
          if (leftKeyValue != null && leftKeyValue.trim().length() > 0)
            leftKeyValue =
              EcmModelNLSUtil.getTranslatedTargetPropertyName(this, selectedTargetType, leftKeyValue);

          if (rightKeyValue != null && rightKeyValue.trim().length() > 0)
            rightKeyValue =
              EcmModelNLSUtil.getTranslatedTargetPropertyName(this, selectedTargetType, rightKeyValue);
        }
        self_status =
            (String)row.getAttribute("Status");
        status =
            (String)row.getAttribute("OverallStatus");
        if (self_status.equals("SAME") && status.equals("DIFFERENT"))
          status = "CHILD_DIFFERENT";

        // The entry id comes back as a Number here, not through getInt.
        compDeltaEntryId =
            ((Number)row.getAttribute("CompDeltaEntryId")).toString();
        leftColumnName =
          EcmModelNLSUtil.getTranslatedColumnName(this, selectedTargetType, selectedSnapshotType,
                                                  collType, tableColName, columnName);

        rightColumnName = leftColumnName;

        if (firstColumnName == null) {
          firstColumnName = columnName;
          leftColumnNames.add("Compare Result");
          usedKeyColumnNames.add("Compare Result");

          CompareResTableCellBean cell =
            new CompareResTableCellBean("Compare Result", status);
                cell.setCompResColFlag("YES");
          rowData.put("Compare Result" + "_LEFT", cell);

          leftColumnNames.add("CompDeltaEntryId");
          usedKeyColumnNames.add("CompDeltaEntryId");
          cell= new CompareResTableCellBean("CompDeltaEntryId", compDeltaEntryId);
          cell.setHideColumnFlag(true);
          rowData.put("CompDeltaEntryId" + "_LEFT", cell);

          leftColumnNames.add("CollectionType");
          usedKeyColumnNames.add("CollectionType");
          cell= new CompareResTableCellBean("CollectionType", collType);
          cell.setHideColumnFlag(true);
          rowData.put("CollectionType" + "_LEFT", cell);

          leftColumnNames.add("MetadataId");
          usedKeyColumnNames.add("MetadataId");
          cell= new CompareResTableCellBean("MetadataId", metadataId.toString());
          cell.setHideColumnFlag(true);
          rowData.put("MetadataId"+ "_LEFT", cell);

          String tcfgn = null;
          String tfirst = null;
          String tsec = null;
          if(detailFilters != null && detailFilters.length ==3){
             tcfgn = detailFilters[0];
             tfirst = detailFilters[1];
             tsec = detailFilters[2];
          }
          applyMasterSelection(collType,(Number)row.getAttribute("CompDeltaEntryId"),metadataId, compDeltaSnapId, refCompDeltaSnapId , showDiffsOnly,showIgnoresAlso, tcfgn, tfirst, tsec);

        } // Process first row

        else if (columnName.equals(firstColumnName)) {
          tcb.add(rowData);
          rowData =
              new HashMap<String, CompareResTableCellBean>();
          CompareResTableCellBean cell =
            new CompareResTableCellBean("Compare Result",
                                        status);
              cell.setCompResColFlag("YES");
          rowData.put("Compare Result" + "_LEFT",
                      cell);
          cell= new CompareResTableCellBean("CompDeltaEntryId", compDeltaEntryId);
          cell.setHideColumnFlag(true);
          rowData.put("CompDeltaEntryId" + "_LEFT", cell);

          cell= new CompareResTableCellBean("CollectionType", collType);
          cell.setHideColumnFlag(true);
          rowData.put("CollectionType" + "_LEFT", cell);

          cell= new CompareResTableCellBean("MetadataId", metadataId.toString());
          cell.setHideColumnFlag(true);
          rowData.put("MetadataId"+ "_LEFT", cell);

        } //Start a new Map


        if (!leftColumnNames.contains(leftColumnName)) {
          leftColumnNames.add(leftColumnName);
          rightColumnNames.add(rightColumnName);
          usedKeyColumnNames.add(kCol);
        }

        CompareResTableCellBean cell =
          new CompareResTableCellBean(leftColumnName, leftKeyValue);
        rowData.put((leftColumnName + "_LEFT"), cell);
        CompareResTableCellBean cellR =
          new CompareResTableCellBean(rightColumnName, rightKeyValue);
        rowData.put((rightColumnName + "_RIGHT"), cellR);

      } // fetch current row

      if (voRC > 0)
        tcb.add(rowData);

    }

    tbl = new CompareResultTblData();
    tbl.setLeftColumnNames(leftColumnNames);
    tbl.setRightColumnNames(rightColumnNames);
   // The key list goes to surrogate keys or to real keys depending on which query filled the
   // table.
   if(usingSurrogateKeys)
      tbl.setTblSurrogateKeyColumns(usedKeyColumnNames);
    else
      tbl.setTblKeyColumns(usedKeyColumnNames);

    tbl.setTableRowList(tcb);

    // When neither query returned rows, the detail selection is reset with a placeholder name and
    // nulls. An empty table is still returned.
    if(voRC == 0){
      applyMasterSelection("No Valid Value",null,null, null, null , showDiffsOnly,showIgnoresAlso, null, null, null);
    }
    return tbl;
  } // End of method

}
