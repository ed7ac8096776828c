package oracle.sysman.core.ecm.uimodel.compare.applicationModule;
import java.util.ArrayList;
import java.util.List;

import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.ViewObjectImpl;
import oracle.sysman.core.ecm.uimodel.compare.applicationModule.common.ComparisonResultAM;
import oracle.sysman.core.ecm.uimodel.compare.view.ComparisonResultNameValueCITypeVOImpl;
import oracle.sysman.core.ecm.uimodel.compare.view.ComparisonResultNameValueMDColsVOImpl;
import oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Application module behind the comparison result name-value views; it prepares their bind
 * variables and view criteria before each query.
 */
public class ComparisonResultAMImpl extends EMApplicationModuleImpl implements ComparisonResultAM {
    private static final Logger s_log = Logger.getLogger(ComparisonResultAMImpl.class.getName());

    /**
     * Appends one where clause per key value pair to the given query, with the bind names
     * :bcol, :blval and :brval of the clause template replaced by ? placeholders
     * @param query - the base query into which the where clause needs to be added
     * @param kvPairs - the list of key value pair strings different columns and their values that make up the filter expression
     * @param clauseTemplate - the clause template
     * @param bFilterAdded - is a filter already part of the query
     */
    private void addDynamicBindVars(
                                    StringBuilder query,
                                    List<String[]> kvPairs,
                                    String clauseTemplate,
                                    boolean bFilterAdded) {
        if(query != null && kvPairs != null) {
            StringBuilder whereClsBldr = new StringBuilder();
            int l = kvPairs.size();
            for(int i = 0; i < l; i++) {
                if(bFilterAdded || i > 0) {
                    whereClsBldr.append(" AND ");
                } else {
                    /**
                     * first clause and no filter in the query yet, so it starts the where clause
                     */
                    whereClsBldr.append(" WHERE ");
                }

                // Every clause is the same template, so only the number of pairs matters; the pair
                // contents are not read here. With no pairs nothing is appended, and a null
                // template with at least one pair throws.
                String repl1 = clauseTemplate.replaceAll(":bcol", "?");
                String repl2 = repl1.replaceAll(":blval", "?");
                whereClsBldr.append(repl2.replaceAll(":brval", "?"));
            }
            //we need to append the new filter clauses
            if(whereClsBldr.toString().trim().length() > 0) {
                query.append(whereClsBldr);
            }
        }
    }

    /**
     * This method removes all the dynamically added bind variables with names bcol, blval, and brval and their indexes
     * from the given view object instance, so as to clean up from the previous execution and prepare for the next execution
     * @param vo
     */
    private void removeDynamicBindVars(ViewObjectImpl vo) {
        /**
         * we do not know the upper limit of how long a where cause that the user may specify. to be safe, let us cleanup upto 20 where clauses
         */
        for(int i = 0; i < 20; i++){
            // The names bcol0 to bcol19 are removed whether or not they were added, and a failed
            // removal of an absent name is ignored. That makes this safe to call before every
            // execution.
            try{
                vo.removeNamedWhereClauseParam("bcol" + i);
            }catch(Exception e){
                /**
                 * we do not mind - just move on
                 */
            }
            try{
                vo.removeNamedWhereClauseParam("blval" + i);
            }catch(Exception e){
                /**
                 * we do not mind - just move on
                 */
            }
            try{
                vo.removeNamedWhereClauseParam("brval" + i);
            }catch(Exception e){
                /**
                 * we do not mind - just move on
                 */
            }
        }
    }

    public boolean hasDataNameValueCIType(){
        /**
            * checking whether the name-value view object has any rows
            */
           boolean hasData = false;
           // The view object is not executed here, so the answer reflects its last execution.
           ComparisonResultNameValueCITypeVOImpl nvpVO = getComparisonResultNameValueCITypeVO();
           /**
            * see if at least one row exists in a rowset iterator
            */
           RowSetIterator vorsetItrMy = nvpVO.createRowSetIterator(null);
           if (vorsetItrMy.hasNext()) {
               hasData = true;
           }
           vorsetItrMy.closeRowSetIterator();
        return hasData;
    }

    /**
       * sets up the name-value view object that supplies the data of the master table
       * and returns the translated names of its columns
       * @param collType
       * @param selectedTargetType
       * @param selectedSnapshotType
       * @param compDeltaSnapId
       * @param refCompDeltaSnapId
       * @param metadataId
       * @param showDiffs
       * @param showIgnores
       * @param filterKVPairs
       * @param filterOperator
       * @return the translated key column names followed by the translated attribute column name
       */
      public List<String> populateMasterNameValuesTable( String collType, String selectedTargetType,
              String selectedSnapshotType, oracle.jbo.domain.Number compDeltaSnapId,
              oracle.jbo.domain.Number refCompDeltaSnapId, Raw metadataId, boolean showDiffs, boolean showIgnores, List<String[]> filterKVPairs,
              String filterOperator) {


          // When both are set, showDiffs wins over showIgnores, matching the view criteria choice
          // below.
          String resultsFilterType = "RESULTS_FILTER_TYPE_ALL";

          if(showDiffs) {
              resultsFilterType = "RESULTS_FILTER_TYPE_DIFFS_ONLY";
          } else if (showIgnores){
              resultsFilterType = "RESULTS_FILTER_TYPE_ALL_W_IGNORES";
          }

          @SuppressWarnings("unused")
        oracle.jbo.domain.Number firstCompDeltaEntryId = null;
          List<String> uiNameValueColNames = new ArrayList<String>();
          if(filterOperator == null) {
              filterOperator = "FILTER_OP_CONTAINS_MATCH";
          }
          String keyCol1 = null, attrCol = null;
          List<String> keyColN = new ArrayList<String>();
          //we need to pull these from md columns view object with collType
          //and deltaSnapId - initially, retrieve both the key and non-keys - including multiple keys
          ComparisonResultNameValueMDColsVOImpl mdcVO = getComparisonResultNameValueMDColsVO();
          // The column metadata comes from the reference snapshot when one is given, otherwise
          // from the compared snapshot.
          mdcVO.setdeltaSnapId(refCompDeltaSnapId != null ? refCompDeltaSnapId : compDeltaSnapId);
          mdcVO.setcollectionType(collType);
          mdcVO.executeQuery();
          int kcnt = 0;
          int acnt = 0;
          RowSetIterator vorsetItrMy = mdcVO.createRowSetIterator(null);
          while(vorsetItrMy.hasNext()) {
              Row vorow = vorsetItrMy.next();
              String isKey = (String)vorow.getAttribute("IsKey");
              String colName = (String)vorow.getAttribute("ColumnName");
              // Keys keep the row order of the metadata query: the first becomes keyCol1 and the
              // rest go to keyColN. Only the first non-key column is used as the value column.
              if("Y".equals(isKey)) {
                  if(kcnt == 0) {
                      keyCol1 = colName;
                  } else {
                      keyColN.add(colName);
                  }
                  ++kcnt;
              } else {
                  if(acnt == 0) {
                      attrCol = colName;
                  }
                  ++acnt;
              }
          }
          vorsetItrMy.closeRowSetIterator();

          ComparisonResultNameValueCITypeVOImpl nvpVO = getComparisonResultNameValueCITypeVO();
          // Without a key column no name-value query is built. The list comes back empty and the
          // view shows an empty row set.
          if(keyCol1 != null && !keyCol1.isEmpty()) {
              //set the bind variables of the name-value view object
              nvpVO.setdeltaSnapId(compDeltaSnapId);
              nvpVO.setrefCompDeltaSnapId(refCompDeltaSnapId);
              nvpVO.setcollectionType(collType);
              nvpVO.settargetType(selectedTargetType);
              nvpVO.setsnapshotType(selectedSnapshotType);
              nvpVO.setkeyColumnName1(keyCol1);
              nvpVO.setattrColumnName(attrCol);
              //language support :
              uiNameValueColNames.add(EcmModelNLSUtil.getTranslatedColumnName(this, selectedTargetType, selectedSnapshotType, collType, keyCol1, keyCol1));
              // The view has six key bind variables, keyCol1 plus five more. With 8 key columns,
              // keyCol1 and the next 5 are bound and the last 2 are dropped, both from the query
              // and from the returned names.
              int keyBindsLen = keyColN.size() > 5 ? 5 : keyColN.size();
              // Cleared first so key columns from an earlier call with more keys do not stay
              // bound.
              nvpVO.setkeyColumnName2(null);
              nvpVO.setkeyColumnName3(null);
              nvpVO.setkeyColumnName4(null);
              nvpVO.setkeyColumnName5(null);
              nvpVO.setkeyColumnName6(null);
              for(int i = 0; i < keyBindsLen; ++i) {
                  String colName = keyColN.get(i);
                  //language support :
                  uiNameValueColNames.add(EcmModelNLSUtil.getTranslatedColumnName(this, selectedTargetType, selectedSnapshotType, collType, colName, colName));
                  if(i == 0) {
                      nvpVO.setkeyColumnName2(colName);
                  }
                  if(i == 1) {
                      nvpVO.setkeyColumnName3(colName);
                  }
                  if(i == 2) {
                      nvpVO.setkeyColumnName4(colName);
                  }
                  if(i == 3) {
                      nvpVO.setkeyColumnName5(colName);
                  }
                  if(i == 4) {
                      nvpVO.setkeyColumnName6(colName);
                  }
              }
              //language support :
              uiNameValueColNames.add(EcmModelNLSUtil.getTranslatedColumnName(this, selectedTargetType, selectedSnapshotType, collType, attrCol, attrCol));
              // All five criteria are removed so that none from an earlier call stays applied.
              nvpVO.removeApplyViewCriteriaName("ComparisonResultNameValueHelperVC");
              nvpVO.removeApplyViewCriteriaName("ComparisonResultNameFiltersVOCriteria");
              nvpVO.removeApplyViewCriteriaName("ComparisonResultNameValueFiltersVOCriteria");
              nvpVO.removeApplyViewCriteriaName("ComparisonResultNameValueDiffsOnlyVOCriteria");
              nvpVO.removeApplyViewCriteriaName("ComparisonResultNameValueDefaultVOCriteria");
              /**
               * apply the diffs only view criteria when diffs are shown,
               * otherwise the default one unless ignores are shown
               */
              if(showDiffs) {
                  // False replaces any applied criteria. The filter criteria below are applied
                  // with true, so they are added on top of the diffs-only or default criteria.
                  nvpVO.setApplyViewCriteriaName("ComparisonResultNameValueDiffsOnlyVOCriteria", false);
              } else if(!showIgnores){
                  nvpVO.setApplyViewCriteriaName("ComparisonResultNameValueDefaultVOCriteria", false);
              }

              // Filter values are reset so that a call without filters does not reuse the values
              // of an earlier one.
              nvpVO.setkeyValue1(null);
              nvpVO.setkeyValue2(null);
              nvpVO.setkeyValue3(null);
              nvpVO.setkeyValue4(null);
              nvpVO.setkeyValue5(null);
              nvpVO.setkeyValue6(null);
              nvpVO.setattrValue(null);
              if(filterKVPairs != null && filterKVPairs.size() > 0) {
                  boolean hasAttrColVal = false;
                  boolean hasKeyCols = false;

                  int l = filterKVPairs.size();
                  for(int i = 0; i < l; ++i) {
                      String[] kvPair = filterKVPairs.get(i);
                      // The first element must be an integer column position, or parsing throws.
                      // Position 0 is keyCol1 and keyBindsLen + 1 is the value column; for
                      // example, with 2 extra key columns, position 3 filters the value column.
                      int filterIndex = Integer.parseInt(kvPair[0]);
                      String value = kvPair[1];
                      if(filterIndex == 0) {
                          nvpVO.setkeyValue1(value);
                          hasKeyCols = true;
                      }
                      if(keyBindsLen == 1 && filterIndex == 1) {
                          nvpVO.setkeyValue2(value);
                          hasKeyCols = true;
                      }
                      if(keyBindsLen == 2 && filterIndex == 2) {
                          nvpVO.setkeyValue3(value);
                          hasKeyCols = true;
                      }
                      if(keyBindsLen == 3 && filterIndex == 3) {
                          nvpVO.setkeyValue4(value);
                          hasKeyCols = true;
                      }
                      if(keyBindsLen == 4 && filterIndex == 4) {
                          nvpVO.setkeyValue5(value);
                          hasKeyCols = true;
                      }
                      if(keyBindsLen == 5 && filterIndex == 5) {
                          nvpVO.setkeyValue6(value);
                          hasKeyCols = true;
                      }
                      if(filterIndex == keyBindsLen + 1) {
                          nvpVO.setattrValue(value);
                          hasAttrColVal = true;
                      }
                  }


                  // Key filters select the name criteria, or the name-value criteria when the
                  // value column is also filtered. Filters on the value column alone use the
                  // helper criteria.
                  if(hasKeyCols) {
                      if(hasAttrColVal) {
                          //apply the name value vo given criteria.
                          nvpVO.setApplyViewCriteriaName("ComparisonResultNameValueFiltersVOCriteria", true);
                      } else {
                          //apply the name vo given criteria.
                          nvpVO.setApplyViewCriteriaName("ComparisonResultNameFiltersVOCriteria", true);
                      }
                  } else {
                      //No key column values hence applying helper
                      nvpVO.setApplyViewCriteriaName("ComparisonResultNameValueHelperVC", true);
                  }
              }

              // Catch the exception for NO_DATA_FOUND case
              try {
                  // A failed query is only logged, so the caller still gets the column names and
                  // the table shows no data.
                  nvpVO.executeQuery();
              } catch (Exception ew) {
                  s_log.finer("Will result in NO_DATA_FOUND on the UI. The given CI Type " + collType
                          + ", for the delta snap " + compDeltaSnapId + " got error : ", ew);
              }
              try {
                  // This also fails when no row exists; the failure is only logged at the finest
                  // level.
                  Row frow = nvpVO.first();
                  firstCompDeltaEntryId = (oracle.jbo.domain.Number)frow.getAttribute("CompDeltaEntryId");
              } catch (Exception ew) {
                  s_log.finest("The given CI Type " + collType
                          + ", for the delta snap " + compDeltaSnapId + " got error : ", ew);
              }

  }
  else {
              //no key column, hence an empty row set
              nvpVO.executeEmptyRowSet();
              s_log.finer( "The given CI Type " + collType + ", for the delta snap " + compDeltaSnapId
                      + "had key col as " + keyCol1 + " , and val attr col as " + attrCol + " . hence empty row set");
      }

          return uiNameValueColNames;
      }

}
