/*
 * Builds and drives an expandable call tree of aggregated stack samples for a table region, with
 * an optional baseline for comparison. toRegionModelRowList turns raw query rows into AggStackRow
 * objects, sets their relative depth and orders them by it, fills per-stack JVM time maps, and
 * derives two lists: one with every source line, and one where rows with the same file and method
 * are merged. The expand, collapse, search and toggle actions then insert rows into, or cut rows
 * from, displayRowList, which is the list the table shows. Expansion takes its candidate rows from
 * getAggStackRawList, which picks a list from showLineNumbers and the compare-load flag, so a load
 * must run first. When baseline data arrives, mergeRows attaches a baseline row to every current
 * row. Most table actions finish with resetSelectedRowData, which clears the selection and
 * re-renders the table.
 */
package oracle.sysman.e2e.pagemodel.ad4j.aggstack;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.e2e.ad4j.model.filter.Criteria;
import oracle.sysman.e2e.ad4j.model.filter.FieldMetadata;
import oracle.sysman.e2e.ad4j.model.filter.Operator;
import oracle.sysman.e2e.ad4j.view.workbench.WorkbenchTableToWorksheet;
import oracle.sysman.e2e.model.ad4j.aggstack.AggStackData;
import oracle.sysman.e2e.model.ad4j.base.Base;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.base.MergedRow;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Page model behind the aggregated-stack table. It inherits data loading, compare support and
 * sample-to-time conversion from BaseRegionPageModel, and it keeps every list, map and index of
 * the tree in instance fields that the actions below change in place.
 */
public class AggStackRegionPageModel extends BaseRegionPageModel
{

  public static final String BEAN_NAME   = "emas_jvmd_topAggStacksBean";
  /**
   * Values for searchType: searchCallTree matches against the method name for METHOD_NAME and
   * against the file name for FILE_NAME, and any other value matches no row.
   */
  public static final String METHOD_NAME = "Method Name";
  public static final String FILE_NAME   = "File Name";

  private final static Ad4jLogger logger = Ad4jLogger.getInstance(AggStackRegionPageModel.class);

  /**
   * Bit flag in regionSettings. When it is set, the rows for the selected parent keys are the tree
   * roots, relative depth equals the raw depth, and upstream expansion is allowed.
   */
  public static final short   SETTING_USE_CURRENT_CALLS_AS_ROOTS        = 0x1;

  /**
   * BLANK_SPACE and the two signs are used only by getIndention, to build the indented method
   * column of the CSV export.
   */
  private final String        BLANK_SPACE        = "     ";
  private final String        COLLAPSED_SIGN       = "(+)";
  private final String        EXPANDED_SIGN      = "(-)";

  /**
   * Bit mask of region options, tested with hasSetting. The one-argument constructor may add
   * SETTING_USE_CURRENT_CALLS_AS_ROOTS; the two-argument constructor replaces the whole mask.
   */
  private short               regionSettings          = 0x0;

  /**
   * Per-stack JVM time for the current and baseline data, keyed by a single stack hash entry. The
   * maps are filled only from depth-0 rows and are summed lazily into the two totals, which stay
   * cached until reset nulls them.
   */
  private Map<String, Number> stackHashLineHashStrToJvmTimeMap        = null;
  private Map<String, Number> stackHashLineHashStrToBaselineJvmTimeMap = null;
  private Number              totalJvmTime                            = null;
  private Number              totalBaselineJvmTime                    = null;
  
  /**
   * Scroll and highlight hints for the view; -1 means no row is highlighted. The expand and
   * collapse methods move both as rows are inserted or removed above a row.
   */
  private int                 rowIndexToDisplayAsTop                  = 0;
  private int                 rowIndexToDisplayAsHighlighted          = -1;

  /**
   * Every row built from the query, sorted by RelativeDepthComparator. Expansion reads from this
   * list when source lines are shown.
   */
  private List<AggStackRow>   aggStackRowList                         = null;
  /**
   * Rows the table shows right now, in display order. Expansion and collapse change it in place,
   * so an index into it that was stored earlier goes stale after any of those calls.
   */
  private List<AggStackRow>   displayRowList                          = null;
  /**
   * Filter on the parent region's field with the IN operator. setSelectedParentRegionKeys replaces
   * its value list, and both data sources receive it.
   */
  private Criteria            parentRegionCriteria                    = null;
  /**
   * Row and display index saved from the context menu. The expand-all actions that do not use the
   * table selection read them.
   */
  private AggStackRow         contextMenuSelectedRow                  = null;
  private Integer             contextMenuSelectedRowIndex             = null;
  private UIComponent         tableUIComponent;
  private boolean             showLineNumbers             = false;
  /**
   * Maps a fork row to its child rows and is used only while the merged list is built.
   * createParentChildMap rebuilds it and the merge helpers update it.
   */
  private Map<AggStackRow, List<AggStackRow>> parentChildMap      = new LinkedHashMap<AggStackRow, List<AggStackRow>>();
  /**
   * Rows with the same file and method merged together. Expansion reads from this list when source
   * lines are hidden.
   */
  private List<AggStackRow> aggStackDistinctRowList             = new ArrayList<AggStackRow>();
  private AggStackRow     selectedRowData                       = null;
  /**
   * Set once a baseline load has been merged. While it is true, a row disjoint from the expanded
   * row is skipped even if the baselines overlap, and addMissingRowList does not fall back to
   * non-fork anchors.
   */
  private boolean isCompareMode = false;

  /**
   * Holds at most the one key COMPARE_MODE_LOAD_STACK. The value is true right after a baseline
   * load, so expansion reads the full list, and becomes false once the merged list is rebuilt.
   * reset removes the key and the line toggle clears the map.
   */
  private Map<String,Boolean> flagCompareMode = new HashMap<String,Boolean>();
  private static final String COMPARE_MODE_LOAD_STACK = "compareModeLoadAggStackRowListKey";

  public void setTableUIComponent(UIComponent tableUIComponent)
  {
    this.tableUIComponent = tableUIComponent;
  }

  public UIComponent getTableUIComponent()
  {
    return tableUIComponent;
  }

  public AggStackRegionPageModel()
  {
  }

  /**
   * Filters on the given parent field. A METHOD_NAME parent makes the selected methods the tree
   * roots.
   */
  public AggStackRegionPageModel(FieldMetadata parentRegionFieldMetadata)
  {
    parentRegionCriteria = new Criteria(parentRegionFieldMetadata.name(), Operator.IN);

    if(FieldMetadata.METHOD_NAME.equals(parentRegionFieldMetadata))
    {
      regionSettings |= SETTING_USE_CURRENT_CALLS_AS_ROOTS;
    }
  }

  /**
   * Uses the given settings as the whole mask and skips the METHOD_NAME check.
   */
  public AggStackRegionPageModel(FieldMetadata parentRegionFieldMetadata , short aggStackRegionSettings)
  {
    parentRegionCriteria = new Criteria(parentRegionFieldMetadata.name() , Operator.IN);

    regionSettings = aggStackRegionSettings;
  }
  
  private String searchType = METHOD_NAME;
  private String searchValue = "";
  
  /**
   * The unfiltered display list captured at load time. applySearchThreadFilter searches it every
   * time, so a new search term starts from all rows rather than from the previous result, because
   * the result is shown in a separate list.
   */
  private List<AggStackRow> searchDisplayRowList;
  /**
   * True while displayRowList holds a search result. The expand actions then rerun the search on
   * their output, so newly shown rows are filtered too.
   */
  private boolean isSearchResultDisplay;
  /**
   * The last raw query rows and data access passed to toRegionModelRowList. They are kept so
   * setAutoExpand can rebuild the tree without a new query.
   */
  private List<Object[]> temp_rawResultList;
  private Base temp_dataAccess;
  
  @Override
  public void setSearchType(String searchType)
  {
    this.searchType = searchType;
  }

  @Override
  public String getSearchType()
  {
    return searchType;
  }
  
  /**
   * The value is trimmed, so surrounding spaces never affect matching. Callers must pass a
   * non-null string.
   */
  public void setSearchValue(String searchValue)
  {
    this.searchValue = searchValue.trim();
  }
  
  public String getSearchValue()
  {
    return searchValue;
  }
  
  /**
   * Action listener wrapper; the event itself is not used.
   */
  public void applyThreadFilter(ActionEvent even)
  {
    applySearchThreadFilter();
  }
  
  private void applySearchThreadFilter() {
    // The match list is copied into a new displayRowList. The table component with id tAggStk is
    // then refreshed and the selection is cleared.
    List<AggStackRow> result = searchCallTree(searchDisplayRowList);
    displayRowList = (List<AggStackRow>) new ArrayList<AggStackRow>(result);
    UIUtil.refreshComponent("tAggStk");
    
    resetSelectedRowData();
  }

  
  /**
   * Returns the rows of searchList whose method or file name contains searchValue, ignoring case,
   * plus the fork rows on their paths, in their original order. It first fully expands
   * displayRowList. That matters when searchList is that same list: the search then sees every row
   * of the tree. With an empty search value it clears the search flag and rebuilds the initial
   * view from aggStackRowList instead.
   */
  private List<AggStackRow> searchCallTree(List<AggStackRow> searchList) {
    expandDisplayList();
    List<AggStackRow> temp_aggStackDistinctRowList = new ArrayList<AggStackRow>();
    if(searchValue != null && searchValue.length() > 0)
    {
      // Keyed by position in searchList, so values() returns the matches and the added fork rows
      // in list order, with no duplicates.
      TreeMap<Integer, AggStackRow> resultids = new TreeMap<Integer, AggStackRow>();
      int i=0;
      for(AggStackRow row : searchList) {
        if(searchType.equals(METHOD_NAME))
        {
          if(row.getMethodName().toLowerCase().contains(searchValue.toLowerCase())) {
            temp_aggStackDistinctRowList.add(row);
            resultids.put(i, row);
          }
        }
        else if(searchType.equals(FILE_NAME))
        { 
          if(row.getFileName().toLowerCase().contains(searchValue.toLowerCase())) {
            temp_aggStackDistinctRowList.add(row);
            resultids.put(i, row);
          }
        }
        
        i++;
      }
       
       // Path rows are gathered only when some, but not all, rows matched; if everything matched,
       // no path row is missing.
       if(temp_aggStackDistinctRowList.size() > 0 && searchList.size() > temp_aggStackDistinctRowList.size()) {
         for(AggStackRow asr : temp_aggStackDistinctRowList) {
           // A fork row is kept when its stack hash string contains every ';'-separated piece of
           // the match's string. Example: a match with "h1;h2" keeps any fork row whose string
           // contains both "h1" and "h2", whatever else that string holds.
           String[] stackHash = asr.getStackHashLineHashListStr().split(";");
           for(i=0 ; i < searchList.size(); i++) {
             AggStackRow tasr = searchList.get(i);
             
             if(tasr.isForkPoint()) {
               int count = 0;
               for(int j=0;j<stackHash.length; j++) {
                 
                 if(tasr.getStackHashLineHashListStr().contains(stackHash[j]))
                   count++;
               }
               
               // containsKey skips rows that are already present, either as matches or as path
               // rows added for an earlier match.
               if(count == stackHash.length  && !resultids.containsKey(i))
                 resultids.put(i, tasr);
             }
           }
         }
       }  
       
      temp_aggStackDistinctRowList = new ArrayList<AggStackRow>(resultids.values());
      isSearchResultDisplay = true;
      return temp_aggStackDistinctRowList;
    }
    else
    {
      // Empty search: restores the unfiltered initial view.
      isSearchResultDisplay = false;
      extractAggStackRowListForInitialDisplay(aggStackRowList);
      return displayRowList;
    }
  }
  /**
   * True only when every bit of setting is present. Example: with regionSettings 0x1 and setting
   * 0x1, (0x1 & 0x1) == 0x1 is true; with regionSettings 0x0 the AND gives 0, which is false.
   */
  public boolean hasSetting(short setting)
  {
    return (setting & regionSettings) == setting;
  }

  @Override
  protected Base createRegionDataSource()
  {
    return new AggStackData(getDataSource(), parentRegionCriteria);
  }

  @Override
  protected Base createCompareRegionDataSource()
  {
    // The compare source passes true, which toRegionModelRowList reads back through isForCompare
    // to send the times to the baseline map.
    boolean isCompareData = true;
    return new AggStackData(getCompareWithDataSource(), parentRegionCriteria, isCompareData);
  }

  /**
   * Resets before the popup renders, so the next getDisplayRowList reloads the tree for the
   * current keys.
   */
  public void onPopupFetch(PopupFetchEvent evt)
  {
    disableAutoRefreshOnPopup(evt);
    reset();
  }

  /**
   * Only the selection is cleared; the tree stays as it was built.
   */
  public void onPopupCancelled(PopupCanceledEvent evt)
  {
    enableAutoRefreshOnPopupCancelled(evt);
    resetSelectedRowData();
  }

  /**
   * Nulls the lists, maps and cached totals. A null displayRowList makes the next
   * getDisplayRowList call populateData. Removing the compare key returns getAggStackRawList to
   * the rule based on showLineNumbers alone.
   */
  public void reset()
  {
    aggStackRowList                         = null;
    displayRowList                          = null;

    stackHashLineHashStrToJvmTimeMap        = null;
    totalJvmTime                            = null;
    stackHashLineHashStrToBaselineJvmTimeMap = null;
    totalBaselineJvmTime                    = null;

    rowIndexToDisplayAsTop                  = 0;
    rowIndexToDisplayAsHighlighted          = -1;
    aggStackDistinctRowList                   = null;
    showLineNumbers                         = false;
    selectedRowData                         = null;
    flagCompareMode.remove(COMPARE_MODE_LOAD_STACK);
  }

  /**
   * Resets first, then replaces the criteria values in place, so the next read queries with the
   * new keys. An empty list leaves the IN filter with no values.
   */
  public void setSelectedParentRegionKeys(List<String> parentRegionKeys)
  {
    reset();

    parentRegionCriteria.getValueList().clear();
    parentRegionCriteria.getValueList().addAll(parentRegionKeys);
  }
  
  /**
   * True only when exactly one key is selected and that key equals key.
   */
  public boolean hasSingleSelectedParentRegionKey(String key)
  {
    return parentRegionCriteria != null && key != null && 
           parentRegionCriteria.getValueList().size() == 1 &&
           parentRegionCriteria.getValueList().get(0).equals(key);
  }

  /**
   * Lists the selected keys without brackets, cut to 80 characters plus "..." when longer.
   * Example: keys a and b give the list text "[a, b]", which is returned as "a, b".
   */
  public String getSelectedParentRegionKeysCsv() {

    if(parentRegionCriteria != null && !parentRegionCriteria.getValueList().isEmpty())
    {
      String str = parentRegionCriteria.getValueList().toString();
      if(str.startsWith("[")){str = str.substring(1);}
      if(str.endsWith("]")){str = str.substring(0, str.length()-1);}
      
      if(str.length() > 80)
      {
        str = str.substring(0, 80) + "...";
      }    
      
      return str;
    }
    else return "";
  }

  /**
   * Converts raw query rows into tree rows and returns the list the table shows, for both current
   * loads and baseline loads. Each raw row holds, in column order: depth, method, file, optional
   * line, sample count, unique stack count and stack hash string. Depth-0 rows seed the per-stack
   * time map. populateHelperMaps sets relative depth and folds together rows that share a table
   * row key. A current load sorts the rows and builds both display lists; a baseline load first
   * merges into the existing current rows.
   */
  @Override
  protected List<AggStackRow> toRegionModelRowList(List<Object[]> rawResultList , Base dataAccess)
  {
    
    // Search term and type go back to their defaults, so a reload shows the unfiltered tree;
    // setAutoExpand restores them itself after it rebuilds.
    searchValue = "";
    searchType = METHOD_NAME;
    searchDisplayRowList = new ArrayList<AggStackRow>();
    
    // Kept as a copy for the rebuild in setAutoExpand.
    temp_rawResultList = new ArrayList<Object[]>();
    if (rawResultList != null)
    {
      temp_rawResultList.addAll(rawResultList);
    }
    temp_dataAccess = dataAccess;
      
    boolean isForCompare = ((AggStackData)dataAccess).isForCompare();
    // A baseline load gets a fresh baseline map but keeps the current map from the earlier current
    // load, creating an empty one only if none exists. A current load always starts a new current
    // map.
    if(isForCompare)
    {
      stackHashLineHashStrToBaselineJvmTimeMap = new HashMap<String, Number>();
      if(stackHashLineHashStrToJvmTimeMap == null)
      {
        stackHashLineHashStrToJvmTimeMap = new HashMap<String, Number>();
      }
    }
    else
    {
      stackHashLineHashStrToJvmTimeMap = new HashMap<String, Number>();
    }

    List<AggStackRow> stackRowResultList = new ArrayList<AggStackRow>(63);
      
    
    // With no raw rows, both lists become the same empty list and nothing else is processed.
    if (rawResultList==null)
    {
      aggStackRowList = stackRowResultList;
      displayRowList=stackRowResultList;
      return stackRowResultList;
    }

    Map<String, AggStackRow> tableRowKeyToRowMap = new HashMap<String,AggStackRow>(63);
    Map<String, Integer> stackHashToMaxDepthMap        = new HashMap<String,Integer>( 7);

    for (Object[] row : rawResultList)
    {
      int colIndex=0;
      AggStackRow newRow = new AggStackRow();

      // Columns are parsed from String.valueOf, so a non-numeric or null value in a numeric column
      // throws NumberFormatException.
      int uDepth = Integer.parseInt(String.valueOf(row[colIndex++]));
      newRow.setUDepth(uDepth);
      newRow.setMethodName(String.valueOf(row[colIndex++]));
      newRow.setFileName(String.valueOf(row[colIndex++]));

      // A missing or blank line value leaves the line number unset instead of failing to parse.
      Object lineNumberObj = row[colIndex++];
      if (lineNumberObj != null && !lineNumberObj.toString().trim().isEmpty())
      {
        newRow.setLineNumber(Integer.parseInt(String.valueOf(lineNumberObj)));
      }

      // The sample count is converted with toJvmTimeFromSampleCount from the base class; only
      // depth-0 rows keep the result as their own time.
      Number jvmTime = toJvmTimeFromSampleCount(Long.parseLong(String.valueOf(row[colIndex++])));
      newRow.setNumUniqStacks(Integer.parseInt(String.valueOf(row[colIndex++])));
      newRow.setStackHashLineHashListStr(String.valueOf(row[colIndex++]));

      // Only depth-0 rows feed the time map, so each stack's time is entered once rather than once
      // for every depth.
      if(uDepth == 0)
      {
        newRow.setJvmTime(jvmTime);
        populateAggStackToJvmTimeMap(isForCompare? stackHashLineHashStrToBaselineJvmTimeMap : stackHashLineHashStrToJvmTimeMap, newRow);
      }
      // Every row, at any depth, goes through populateHelperMaps. That call may split the row per
      // stack and decides whether it becomes a new list entry or is folded into an earlier one.
      populateHelperMaps(stackRowResultList, newRow,
                         stackHashToMaxDepthMap,
                         tableRowKeyToRowMap);
    }


    // Current load: sort by depth, compute times and percentages, build the initial view, then
    // build the merged list (which rebuilds displayRowList again), and return that view.
    if (!isForCompare)
    {
      aggStackRowList = stackRowResultList;
      
      Collections.sort(aggStackRowList, new RelativeDepthComparator());
      
      populateJvmTimeForRowList(aggStackRowList);
      extractAggStackRowListForInitialDisplay(stackRowResultList);
      extractAggStackLineWithoutLineNumber();
      stackRowResultList = displayRowList;
    }
    else
    {
      // Baseline with no current rows: the current list starts empty. mergeRows therefore adds
      // every baseline row as a zero-time current row whose base is that baseline row, and the
      // result is sorted afterwards.
      if (aggStackRowList==null || aggStackRowList.isEmpty())
      {
        aggStackRowList = new ArrayList<AggStackRow>();        
		mergeRows(stackRowResultList);
		 Collections.sort(aggStackRowList, new RelativeDepthComparator());
      }
      else
      {
    	  // Otherwise the baseline rows are sorted and attached to the matching current rows by
    	  // table row key.
    	  Collections.sort(stackRowResultList, new RelativeDepthComparator());
        mergeRows(stackRowResultList);
      }

      populateJvmTimeForRowList(aggStackRowList);
      // The flag set here makes getAggStackRawList use aggStackRowList during the two rebuilds
      // below, until extractAggStackLineWithoutLineNumber switches it to false.
      isCompareMode = true;
      flagCompareMode.put(COMPARE_MODE_LOAD_STACK , true);
      
      extractAggStackRowListForInitialDisplay(aggStackRowList);
      extractAggStackLineWithoutLineNumber();
      
      stackRowResultList = displayRowList;
    }
    
    // Recomputes times for the rows actually shown, which may be rows produced by intersect during
    // expansion rather than rows of aggStackRowList.
    populateJvmTimeForRowList(stackRowResultList);
    
    logger.log(Ad4jLogger.LOG_LEVEL_AD4J.TRACE, stackRowResultList.size() + " rows created in aggstack toRegionModelRowList.");

    // With autoExpand on, branches holding at least half of the total time are opened and the
    // others are closed.
    if(autoExpand)
      stackExpandAllMostFrequentRootsAction();
    
    // Saved as the unfiltered list for applySearchThreadFilter. It is the same list object as
    // displayRowList until a search replaces displayRowList.
    searchDisplayRowList = displayRowList;

    stackRowResultList = displayRowList;
    return stackRowResultList;
  }
  
  /**
   * Starts enabled, so every load opens the dominant branches unless the user has turned this off.
   */
  private boolean autoExpand = true;  
  
  public boolean getAutoExpand()
  {
    return autoExpand;
  }

  /**
   * Flips autoExpand. Turning it on opens the dominant branches of the current view. Turning it
   * off rebuilds the tree from the saved raw input, which gives the plain initial view, and then
   * reapplies the search.
   */
  public void setAutoExpand(ActionEvent evt)
  {      
    autoExpand = !autoExpand;
    if(autoExpand)
    {
      stackExpandAllMostFrequentRootsAction();
    }
    else
    {
      // Rebuilding the tree resets searchValue and searchType, so they are saved and restored here
      // before the filter is applied again.
      String temp_searchValue = searchValue;
      String temp_searchType = searchType;
      toRegionModelRowList(temp_rawResultList, temp_dataAccess);      
      searchValue = temp_searchValue;
      searchType = temp_searchType;
      
      applySearchThreadFilter();
    }
  }
  
  /**
   * populateJvmTimeForRowList iterates over stacks and adds JVMTime values for each stack
   * @param stackRowResultList
   */
  private void populateJvmTimeForRowList(List<AggStackRow> stackRowResultList)
  {
    // Must run after the time maps are filled, because each row's time is looked up from them.
    for(AggStackRow row : stackRowResultList)
    {
      populateJvmTimeForRow(row);
    }
  }
  
  /**
   * Adds each stack of a depth-0 row to the map, keeping the first value seen for that stack. The
   * per-stack values come from the row's stack hash string and are converted with
   * toJvmTimeFromSampleCount. Example: if two depth-0 rows both list stack S, only the first row's
   * value for S is stored.
   */
  private void populateAggStackToJvmTimeMap(Map<String, Number> aggStackHashToTimeMap, AggStackRow newRow)
  {
    Map<String, Number> rowStackHashToTimeMap = AggStackRow.buildStackHashToTimeMap(newRow.getStackHashLineHashListStr());
    for(String stackHash : rowStackHashToTimeMap.keySet())
    {
      Number stackJvmTime = aggStackHashToTimeMap.get(stackHash);
      if(stackJvmTime == null)
      {
        Number rowStackJvmTime = toJvmTimeFromSampleCount(rowStackHashToTimeMap.get(stackHash).floatValue());
        aggStackHashToTimeMap.put(stackHash, rowStackJvmTime);
      }
    }
  }
  
  /**
   * Computes relative depth and merges rows with the same table row key. The first loop records,
   * for each stack, the largest raw depth seen so far, so each row is measured against the rows
   * before it in raw order.
   */
  private void populateHelperMaps(List<AggStackRow> stackRowResultList,
                                  AggStackRow newRow,
                                  Map<String, Integer> stackHashToMaxUDepthMap,
                                  Map<String, AggStackRow> tableRowKeyToRowMap)
  {
    int uDepth = newRow.getUDepth();
    int rowRelDepth = uDepth;

    String stackHashLineHashListStr = newRow.getStackHashLineHashListStr();

    Map<String, Number> rowStackHashToTimeMap = AggStackRow.buildStackHashToTimeMap(stackHashLineHashListStr);
    Integer maxUDepthAcrossStacks = 0;
    for (String stackHashLineHashStr: rowStackHashToTimeMap.keySet())
    {
      Integer maxUDepthInStack= stackHashToMaxUDepthMap.get(stackHashLineHashStr);
      if (maxUDepthInStack == null || uDepth > maxUDepthInStack)
      {
        maxUDepthInStack = uDepth;
        stackHashToMaxUDepthMap.put(stackHashLineHashStr, maxUDepthInStack);
      }

      if(maxUDepthInStack > maxUDepthAcrossStacks)
        maxUDepthAcrossStacks = maxUDepthInStack;
    }


    // Roots mode: relative depth is the raw depth, and multi-stack rows stay whole.
    if(areCurrentCallsTreeRoots())
    {
      newRow.setRelativeDepth(uDepth);
      AggStackRow addedRow = tableRowKeyToRowMap.get(newRow.getTableRowKey());
      if(null != addedRow)
      {
        addedRow.add(newRow);
      }
      else
      {
        tableRowKeyToRowMap.put(newRow.getTableRowKey(), newRow);
        stackRowResultList.add(newRow);

      }

    }
    else
    {
      // Otherwise each stack of the row gets its own relative depth: raw depth minus that stack's
      // recorded maximum. Example: if the first row seen for stack S has depth 5, it gets 0, and a
      // later S row with depth 3 gets 3 - 5 = -2.
      int numUniqStacksInRow = rowStackHashToTimeMap.keySet().size();

      for (String stackHashLineHashStr: rowStackHashToTimeMap.keySet())
      {
        Integer maxUDepthInStack= stackHashToMaxUDepthMap.get(stackHashLineHashStr);
        rowRelDepth = uDepth - maxUDepthInStack;

        //Set the stackHashLineHashListStr with single entry.
        AggStackRow subRow = null;

        // A single-stack row is used as it is. A multi-stack row is split into deep copies that
        // each hold one stack entry and a unique count of 1, so the same frame can sit at
        // different relative depths in different stacks.
        if (numUniqStacksInRow == 1)
        {
          //Use same row without making a deep copy.
          subRow = newRow;
        }
        else
        {
          //Create deep copy and set the single entry in the stackHashLineHashListStr.
          subRow = (AggStackRow)newRow.createDeepCopy();

          Map<String, Number> subRowStackHashToTimeMap = new HashMap<String, Number>(2);
          subRowStackHashToTimeMap.put(stackHashLineHashStr, rowStackHashToTimeMap.get(stackHashLineHashStr));

          subRow.setStackHashLineHashListStr(AggStackRow.buildStackHashLineHashStr(subRowStackHashToTimeMap));
          subRow.setNumUniqStacks(subRowStackHashToTimeMap.size());

        }

        subRow.setRelativeDepth(rowRelDepth);

        // A sub-row whose table row key was already seen is folded into that earlier row through
        // add; otherwise it becomes a new entry. The key map is shared across the whole load.
        AggStackRow addedRow = tableRowKeyToRowMap.get(subRow.getTableRowKey());
        if(null != addedRow)
        {
          addedRow.add(subRow);
        }
        else
        {
          tableRowKeyToRowMap.put(subRow.getTableRowKey(), subRow);
          stackRowResultList.add(subRow);

        }
      }

    }
  }

  /**
   * Rebuilds displayRowList from the given rows. Every row at relative depth 0 is a root and is
   * marked as a fork point; outside roots mode a root is also marked as expanded up, because
   * nothing is shown above it. Several roots are shown alone and collapsed. A single root spanning
   * more than one stack, current or baseline, is shown and expanded. Otherwise every row is shown
   * flat, with any roots marked fully expanded.
   */
  private void extractAggStackRowListForInitialDisplay(List<AggStackRow> stackRowResultList){
    displayRowList = new ArrayList<AggStackRow>();

    boolean areCurrentCallsTreeRoots = areCurrentCallsTreeRoots();
    List<AggStackRow> roots = new ArrayList<AggStackRow>(2);
    for (AggStackRow row : stackRowResultList)
    {
      if(row.getRelativeDepth() == 0)
      {
        roots.add(row);
        row.setForkPoint(true);

        if(!areCurrentCallsTreeRoots)
        {
          row.setExpandedUp(true);
        }
      }
    }

    if(roots.size() > 1)
    {
      for (AggStackRow row : roots)
      {
        row.setExpandedUp(false);
        row.setExpandedDown(false);
      }

      displayRowList.addAll(roots);
    }
    else if (roots.size() == 1 &&
             (stackHashLineHashStrToJvmTimeMap.size() > 1 ||
             (stackHashLineHashStrToBaselineJvmTimeMap != null && stackHashLineHashStrToBaselineJvmTimeMap.size() >1)))
    {
      // A single root over several stacks is shown and expanded below it, and in roots mode above
      // it too. This branch reads the size of the current time map, which must already be built.
      AggStackRow rootRow = roots.get(0);
      displayRowList.add(rootRow);

      //There are more samples than the root. expand downstream and upstream.

      expandDownstreamStack(rootRow, 0);

      if(areCurrentCallsTreeRoots())
        expandUpstreamStack(rootRow, 0);

    }
    else if (stackRowResultList != null)
    {
     // Also reached when there are no roots at all; every row is then shown and none is marked
     // expanded.
     for(AggStackRow row : stackRowResultList)
      {
        displayRowList.add(row);
        if(row.getRelativeDepth() == 0)
        {
          row.setExpandedDown(true);
          row.setExpandedUp(true);
        }
      }
    }
  }

  /**
   * Shorthand for checking the roots-mode bit.
   */
  private boolean areCurrentCallsTreeRoots()
  {
    return hasSetting(SETTING_USE_CURRENT_CALLS_AS_ROOTS);
  }

  /**
   * This method should be invoked on click of (+) icon before current row.
   * @param evt - ActionEvent
   */
  public void stackExpandUpAction(ActionEvent evt)
  {
    //Get the AggStackRow from actionEvent.
    AggStackRow evtSourceRow = (AggStackRow) ((UIComponent) evt.getSource()).getAttributes().get("row");
    // The row and its display index come from attributes named row and displayRowIndex on the
    // clicked component.
    Integer displayRowIndex =  (Integer) ((UIComponent) evt.getSource()).getAttributes().get("displayRowIndex");

    // The size is taken before expanding, so the highlight can move by the number of rows inserted
    // above the clicked row. Example: a row at index 4 with 3 rows inserted above it is
    // highlighted at 4 + 3 = 7.
    int preExpandSize = getDisplayRowList().size();
    //Call expandUpstackStack method passing this row as evtSourceRow.
    expandUpstreamStack(evtSourceRow, displayRowIndex);
    
    // While a search is shown, the new rows are filtered again, so only matches and their paths
    // remain.
    if(isSearchResultDisplay) {
      displayRowList = searchCallTree(displayRowList);
    }
    
    if(displayRowIndex != null)
      rowIndexToDisplayAsHighlighted = displayRowIndex + (getDisplayRowList().size() - preExpandSize);
    
    resetSelectedRowData();
    
  }

  /**
   * This method should be invoked on click of (+) icon before leaf row.
   * @param evt - ActionEvent
   */
  public void stackExpandDownAction(ActionEvent evt)
  {
    // Get the AggStackRow from actionEvent.
    AggStackRow evtSourceRow = (AggStackRow) ((UIComponent) evt.getSource()).getAttributes().get("row");
    // Downstream rows are inserted below the clicked row, so its index, and therefore the
    // highlight, stay the same.
    Integer displayRowIndex = (Integer) ((UIComponent) evt.getSource()).getAttributes().get("displayRowIndex");

    // Call expandDownStack method passing this row as evtSourceRow.
    expandDownstreamStack(evtSourceRow, displayRowIndex);  
    if(isSearchResultDisplay) {
      displayRowList = searchCallTree(displayRowList);
    }
    
    if(displayRowIndex != null)
      rowIndexToDisplayAsHighlighted = displayRowIndex;
    
    resetSelectedRowData();
  }
  
  /**
   * Expands the first selected table row in each direction its depth allows and that is not open
   * yet: down for depth 0 or less, up for depth 0 or more, so a root can open both ways. The
   * table's current row key is saved and restored around the lookup, so the table's own row
   * currency is left unchanged.
   */
  public void stackExpandAction(ActionEvent evt)
  {
    if (getTableUIComponent()==null || !RichTable.class.isAssignableFrom(getTableUIComponent().getClass()))
    {
      return;
    }
    int displayRowIndex = 0;

    RichTable table = (RichTable)getTableUIComponent();

    RowKeySet selectedRowKey = table.getSelectedRowKeys();
    Object oldRowKey = table.getRowKey();


    Iterator iter= selectedRowKey.iterator();
    AggStackRow evtSourceRow = null;

    //only process the first row in selection
    if(iter.hasNext())
    {
      table.setRowKey(iter.next());

      displayRowIndex = table.getRowIndex();
      evtSourceRow = (AggStackRow)table.getRowData();
    }

    table.setRowKey(oldRowKey);

    if(evtSourceRow != null)
    {
      // Downstream expansion runs first: it inserts rows only after the row, so displayRowIndex
      // still points at the row for the upstream step.
      if(evtSourceRow.isForkPoint() && !evtSourceRow.isExpandedDown()
        && evtSourceRow.getRelativeDepth() <= 0)
      {
        expandDownstreamStack(evtSourceRow, displayRowIndex);
      }

      if(evtSourceRow.isForkPoint() && !evtSourceRow.isExpandedUp()
        && evtSourceRow.getRelativeDepth() >= 0)
      {
        int preExpandSize = getDisplayRowList().size();
        expandUpstreamStack(evtSourceRow, displayRowIndex);
        // Upstream rows go in before the row, so the highlight moves down by however much the list
        // grew.
        rowIndexToDisplayAsHighlighted = displayRowIndex + (getDisplayRowList().size() - preExpandSize);
      }
    }

    resetSelectedRowData();
  }


  /**
   * Collapses only the downstream side of the first selected row, and only when it is an open fork
   * at depth 0 or less.
   */
  public void stackCollapseAction(ActionEvent evt)
  {
    if (getTableUIComponent()==null || !RichTable.class.isAssignableFrom(getTableUIComponent().getClass()))
    {
      return;
    }
    int displayRowIndex = 0;

    RichTable table = (RichTable)getTableUIComponent();

    RowKeySet selectedRowKey = table.getSelectedRowKeys();
    Object oldRowKey = table.getRowKey();

    Iterator iter= selectedRowKey.iterator();
    AggStackRow evtSourceRow = null;

    //only process the first row in selection
    if(iter.hasNext())
    {
      table.setRowKey(iter.next());
      displayRowIndex = table.getRowIndex();

      evtSourceRow = (AggStackRow)table.getRowData();
    }

    table.setRowKey(oldRowKey);


    if(evtSourceRow != null && evtSourceRow.isForkPoint() && evtSourceRow.isExpandedDown()
      && evtSourceRow.getRelativeDepth() <=0)
    {
      doCollapseAllDownstream(evtSourceRow, displayRowIndex);
    }

    resetSelectedRowData();
  }

  /**
   * The highlight moves up by the number of rows removed above the clicked row. Example: a row at
   * index 9 with 4 rows removed above it ends up highlighted at 5.
   */
  public void stackCollapseUpAction(ActionEvent evt)
  {
    AggStackRow evtSourceRow = (AggStackRow) ((UIComponent) evt.getSource()).getAttributes().get("row");
    Integer displayRowIndex = (Integer) ((UIComponent) evt.getSource()).getAttributes().get("displayRowIndex");

    int preCollapseSize = getDisplayRowList().size();
    //Call collapseUpstreamStack method passing this row as evtSourceRow.
    collapseUpstreamStack(evtSourceRow, displayRowIndex);
    
    if(displayRowIndex != null)
      rowIndexToDisplayAsHighlighted = displayRowIndex - (preCollapseSize - getDisplayRowList().size());
    
    resetSelectedRowData();
  }

  /**
   * Collapses the downstream stack of the row from the action event.
   * @param evt - ActionEvent
   */
  public void stackCollapseDownAction(ActionEvent evt)
  {
    // Get the AggStackRow from actionEvent.
    AggStackRow evtSourceRow = (AggStackRow) ((UIComponent) evt.getSource()).getAttributes().get("row");
    Integer displayRowIndex = (Integer) ((UIComponent) evt.getSource()).getAttributes().get("displayRowIndex");

    // Call collapseDownStack method passing this row as evtSourceRow.
    collapseDownstreamStack(evtSourceRow, displayRowIndex);  
    
    if(displayRowIndex != null)
      rowIndexToDisplayAsHighlighted = displayRowIndex;
    
    resetSelectedRowData();
  }

  /**
   * Each row has forkpoint and expandedUp, expandedDown
   * Returns true if there is a row which is forkPoint && (!isExpandedUp || !isExpandedDown)
   */
  public boolean getExpandableRowsExist()
  {
    // Reading through getDisplayRowList loads the data first when displayRowList is null.
    List<AggStackRow> displayedRowList = getDisplayRowList();
    if(displayedRowList == null || displayedRowList.isEmpty())
    {
      return false;
    }

    for (AggStackRow row : displayedRowList)
    {
      if(row.isForkPoint() && (!row.isExpandedDown() ||
                              !row.isExpandedUp()))
      {
        return true;
      }
    }

    return false;
  }
  /**
   * Each row has forkpoint and expandedUp, expandedDown
   * CollapseAll button should be disabled if there is no row which is forkPoint && (isExpandedUp || isExpandedDown)
   */
  public boolean getCollapseAllDisabled()
  {
    List<AggStackRow> displayedRowList = getDisplayRowList();
    if(displayedRowList == null || displayedRowList.isEmpty())
    {
      return true;
    }

    for (AggStackRow row : displayedRowList)
    {
      if(row.isForkPoint() && (row.isExpandedDown() ||
                              row.isExpandedUp()))
      {
        return false;
      }
    }

    return true;
  }
  /**
   * Each row has forkpoint and expandedUp, expandedDown
   * ExpandAll button should be disabled if there is no row which is forkPoint && (!isExpandedUp || !isExpandedDown)
   */
  public boolean getExpandAllDisabled()
  {
    List<AggStackRow> displayedRowList = getDisplayRowList();
    if(displayedRowList == null || displayedRowList.isEmpty())
    {
      return true;
    }

    for (AggStackRow row : displayedRowList)
    {
      if(row.isForkPoint() && (!row.isExpandedDown() ||
                              !row.isExpandedUp()))
      {
        return false;
      }
    }

    return true;
  }
  
  
  /**
   * Expands every fork, then clears the highlight and scrolls back to the top.
   */
  public void callTreeExpandAll()
  {
    stackExpandAllRootsAction(null);
    rowIndexToDisplayAsHighlighted = -1;
    rowIndexToDisplayAsTop = 0;
  }


  /**
   * Opens every fork in the view completely. Rows are collected first, because expanding while
   * iterating displayRowList would change the list under the loop. Each root's index is looked up
   * again with indexOf, because earlier expansions shift positions. Upstream expansion runs only
   * in roots mode.
   */
  public void stackExpandAllRootsAction(ActionEvent evt)
  {
    List<AggStackRow> upRoots = new ArrayList<AggStackRow>(2);
    List<AggStackRow> downRoots = new ArrayList<AggStackRow>(2);

    for (AggStackRow row : displayRowList)
    {
      if(row.isForkPoint() && !row.isExpandedUp() && row.getRelativeDepth() >= 0)
      {
        upRoots.add(row);
      }

      if(row.isForkPoint() && !row.isExpandedDown() &&
        row.getRelativeDepth() <= 0)
      {
        downRoots.add(row);
      }
    }

    boolean hasSettingCurrentCallsAsRoots = areCurrentCallsTreeRoots();

    for (AggStackRow rootRow : downRoots)
    {
      doExpandAllDownstream(rootRow, displayRowList.indexOf(rootRow));
    }

    for (AggStackRow rootRow : upRoots)
    {
      if (hasSettingCurrentCallsAsRoots)
      {
        doExpandAllUpstream(rootRow, displayRowList.indexOf(rootRow));
      }
    }
    
    if(isSearchResultDisplay) {
      displayRowList = searchCallTree(displayRowList);
    }
    
    resetSelectedRowData();
  }

  /**
   * Opens fork points whose time is at least 50% of the total, following only children that also
   * reach 50%, and closes open fork points below 50%. Example: with a 200 s total, a fork at 100 s
   * is 50.0% and opens. One at 99.9 s is 49.95%, which rounds up to 50.0%, so it opens as well.
   */
  private void stackExpandAllMostFrequentRootsAction()
  {
    List<AggStackRow> expandUpRoots = new ArrayList<AggStackRow>(2);
    List<AggStackRow> expandDownRoots = new ArrayList<AggStackRow>(2);
    List<AggStackRow> collapseUpRoots = new ArrayList<AggStackRow>(2);
    List<AggStackRow> collapseDownRoots = new ArrayList<AggStackRow>(2);


    for (AggStackRow row : displayRowList)
    {
      // Every shown row must have a non-null time here, since floatValue is called on it.
      float percentJvmTime = getPercentJvmTime(row.getJvmTime().floatValue());
      if(row.isForkPoint() && percentJvmTime >= 50.0f)
      {
        if(!row.isExpandedDown() && row.getRelativeDepth() <= 0)
        {
          expandDownRoots.add(row);
        }
        if(!row.isExpandedUp() && row.getRelativeDepth() >= 0)
        {
          expandUpRoots.add(row);
        }
      }
      else if(row.isForkPoint() && percentJvmTime < 50.0f)
      {
        if(row.isExpandedDown() && row.getRelativeDepth() <= 0)
        {
          collapseDownRoots.add(row);
        }
        if(row.isExpandedUp() && row.getRelativeDepth() >= 0)
        {
          collapseUpRoots.add(row);
        }
      }
    }

    boolean hasSettingCurrentCallsAsRoots = areCurrentCallsTreeRoots();
    
    // All four lists are fixed before anything changes, expansions run before collapses, and each
    // index is read again with indexOf right before its step.
    for (AggStackRow rootRow : expandDownRoots)
    {
      doExpandAllDownstreamMostFrequent(rootRow, displayRowList.indexOf(rootRow));
    }

    for (AggStackRow rootRow : expandUpRoots)
    {
      if (hasSettingCurrentCallsAsRoots)
      {
        doExpandAllUpstreamMostFrequent(rootRow, displayRowList.indexOf(rootRow));
      }
    }
    
    for (AggStackRow rootRow : collapseDownRoots)
    {
      doCollapseAllDownstream(rootRow, displayRowList.indexOf(rootRow));
    }

    for (AggStackRow rootRow : collapseUpRoots)
    {
      if (hasSettingCurrentCallsAsRoots)
      {
        doCollapseAllUpstream(rootRow, displayRowList.indexOf(rootRow));
      }
    }
    resetSelectedRowData();
  }
  
  public void stackExpandAllMostFrequentRootsAction(ActionEvent evt)
  {
    stackExpandAllMostFrequentRootsAction();
  }

  /**
   * The row's share of the current total, rounded up to one decimal. Example: 1 s of 3 s is
   * 33.33..., ceil(333.3) gives 334, so the result is 33.4. A null or zero total gives 0.
   */
  private float getPercentJvmTime(float jvmTime)
  {
    float percentJvmTime = 0.0f;

    if(totalJvmTime != null && totalJvmTime.floatValue() != 0)
    {
      percentJvmTime = (float)Math.ceil(10 * (100 * jvmTime / getTotalJvmTime().floatValue()))/10;
    }

    return percentJvmTime;
  }


  /**
   * Fully expands downstream from the first selected table row, using the same save-and-restore of
   * the table row key as the other selection actions.
   */
  public void stackExpandAllDownstreamAction(ActionEvent evt)
  {
    if(getTableUIComponent()==null || !RichTable.class.isAssignableFrom(getTableUIComponent().getClass())){
      return;
    }

    int displayRowIndex = 0;

    RichTable table = (RichTable)getTableUIComponent();

    RowKeySet selectedRowKey = table.getSelectedRowKeys();
    Object oldRowKey = table.getRowKey();


    Iterator iter= selectedRowKey.iterator();
    AggStackRow evtSourceRow = null;

    //only process the first row in selection
    if(iter.hasNext())
    {
      table.setRowKey(iter.next());

      displayRowIndex = table.getRowIndex();
      evtSourceRow = (AggStackRow) table.getRowData();
    }

    table.setRowKey(oldRowKey);


    // Acts only on a fork at depth 0 or less. If the row is already open below, the closed forks
    // inside its visible subtree are expanded instead of the row itself; that subtree runs until
    // the first row whose depth is not below the row's.
    if(evtSourceRow != null && evtSourceRow.isForkPoint() &&
                           evtSourceRow.getRelativeDepth() <= 0)
    {
      if(evtSourceRow.isExpandedDown())
      {

        Integer evtSourceRowRelativeDepth = evtSourceRow.getRelativeDepth();

        List<AggStackRow> forkNodes = new ArrayList<AggStackRow>();
        for (int newRowIndex = (1 + displayRowIndex);
             newRowIndex < displayRowList.size() ; newRowIndex++)
        {
          AggStackRow newRow = displayRowList.get(newRowIndex);
          if(newRow.getRelativeDepth() >= evtSourceRowRelativeDepth)
          {
            break;
          }

          if(newRow.isForkPoint() && !newRow.isExpandedDown()
            && newRow.getRelativeDepth() <= 0)
          {
            forkNodes.add(newRow);
          }
        }

        for (AggStackRow forkNode : forkNodes)
        {
          // The index is looked up for each fork, because each earlier full expansion inserts
          // rows.
          int currentRowIndex = displayRowList.indexOf(forkNode);
          doExpandAllDownstream(forkNode, currentRowIndex);
        }
      }
      else
      {
        doExpandAllDownstream(evtSourceRow, displayRowIndex);
      }
    }
    
    resetSelectedRowData();
  }

  /**
   * Closes every root at depth 0 that is open on either side: downstream first, then upstream in
   * roots mode, reading the root's index again in between.
   */
  public void stackCollapseAllRootsAction(ActionEvent evt)
  {
    //collect an array of roots
    List<AggStackRow> roots = new ArrayList<AggStackRow>(2);

    for (AggStackRow row : displayRowList)
    {
      if(row.getRelativeDepth() == 0 && row.isForkPoint() && (row.isExpandedDown() || row.isExpandedUp()))
      {
        roots.add(row);
      }
    }

    boolean hasSettingCurrentCallsAsRoots = areCurrentCallsTreeRoots();

    for (AggStackRow rootRow : roots)
    {
      doCollapseAllDownstream(rootRow, displayRowList.indexOf(rootRow));

      if(hasSettingCurrentCallsAsRoots)
      {
        doCollapseAllUpstream(rootRow, displayRowList.indexOf(rootRow));
      }
    }
    
    resetSelectedRowData();
  }

  /**
   * This method should be invoked on click of (+ +) icon before any row.
   * @param evt
   */
  public void stackExpandAllAction(ActionEvent evt)
  {
    //expand all downstreams from selected row
    doExpandAllDownstream(contextMenuSelectedRow, contextMenuSelectedRowIndex);

    // Downstream rows land after the row, so contextMenuSelectedRowIndex still locates it for the
    // upstream step.
    if(areCurrentCallsTreeRoots())
      doExpandAllUpstream(contextMenuSelectedRow, contextMenuSelectedRowIndex);
  }

  /**
   * This method should be invoked on click of (+ +) icon before leaf row.
   * @param evt - ActionEvent
   */
  public void stackExpandAllDownAction(ActionEvent evt)
  {
    //expand all downstreams from selected row
    doExpandAllDownstream(contextMenuSelectedRow, contextMenuSelectedRowIndex);
    // Top and highlight use the stored index, which stays valid because rows were added only below
    // the row.
    rowIndexToDisplayAsTop = contextMenuSelectedRowIndex;
    rowIndexToDisplayAsHighlighted = contextMenuSelectedRowIndex;
  }

  /**
   * Expands the row, then recurses into every closed fork inside the new subtree. The scan starts
   * just after the row and stops at the first row whose depth is equal to or above the row's,
   * which marks the end of its subtree. The loop bound reads the list size each pass, so rows
   * inserted by the recursion are walked as well.
   */
  private void doExpandAllDownstream(AggStackRow displayRow, Integer displayRowIndex)
  {
    if(displayRow != null && displayRowIndex !=null &&
       displayRow.isForkPoint() && !displayRow.isExpandedDown())
    {
      expandDownstreamStack(displayRow, displayRowIndex);

      Integer evtSourceRowRelativeDepth = displayRow.getRelativeDepth();

      for (int newRowIndex = (1 + displayRowIndex);
           newRowIndex < displayRowList.size() ; newRowIndex++)
      {
        AggStackRow newRow = displayRowList.get(newRowIndex);
        if(newRow.getRelativeDepth() >= evtSourceRowRelativeDepth)
        {
          break;
        }
        if(newRow.isForkPoint() && !newRow.isExpandedDown() && newRow.getRelativeDepth() <= 0)
        {
          doExpandAllDownstream(newRow, newRowIndex);
        }
      }
    }
  }
  
  /**
   * Same walk as doExpandAllDownstream, except that recursion follows only forks whose stored
   * percentage is at least 50, and there is no check on the sign of the child's depth.
   */
  private void doExpandAllDownstreamMostFrequent(AggStackRow displayRow, Integer displayRowIndex)
  {
    if(displayRow != null && displayRowIndex !=null &&
      displayRow.isForkPoint() && !displayRow.isExpandedDown())
    {
      expandDownstreamStack(displayRow, displayRowIndex);

      Integer evtSourceRowRelativeDepth = displayRow.getRelativeDepth();

      for (int newRowIndex = (1 + displayRowIndex);
           newRowIndex < displayRowList.size() ; newRowIndex++)
      {
        AggStackRow newRow = displayRowList.get(newRowIndex);
        if(newRow.getRelativeDepth() >= evtSourceRowRelativeDepth)
        {
          break;
        }
        if(newRow.isForkPoint() && !newRow.isExpandedDown()
          && newRow.getPercentJvmTime() >= 50.0f)
        {
          doExpandAllDownstreamMostFrequent(newRow, newRowIndex);
        }
      }
    }    
  }

  /**
   * Guards for the collapse helpers: only an open fork with a known index is collapsed. A single
   * call is enough, because the collapse removes every row down to the next row at the same depth
   * or above.
   */
  private void doCollapseAllDownstream(AggStackRow displayRow, Integer displayRowIndex)
  {
    if(displayRow != null && displayRowIndex !=null &&
      displayRow.isForkPoint() && displayRow.isExpandedDown())
    {
      collapseDownstreamStack(displayRow, displayRowIndex);
    }
  }

  private void doCollapseAllUpstream(AggStackRow displayRow, Integer displayRowIndex)
  {
    if(displayRow != null && displayRowIndex !=null &&
      displayRow.isForkPoint() && displayRow.isExpandedUp())
    {
      collapseUpstreamStack(displayRow, displayRowIndex);
    }
  }

  /**
   * Upstream rows are inserted before the row, so its new index is looked up for the top and
   * highlight.
   */
  public void stackExpandAllUpAction(ActionEvent evt)
  {
    doExpandAllUpstream(contextMenuSelectedRow, contextMenuSelectedRowIndex);
    rowIndexToDisplayAsTop = displayRowList.indexOf(contextMenuSelectedRow);
    rowIndexToDisplayAsHighlighted = rowIndexToDisplayAsTop;
  }

  /**
   * Expands the row upward, then recurses into closed forks among the rows above it. The scan runs
   * from index 0 up to the row's current position, which is read again each pass because the
   * recursion inserts rows before it. It stops at the first row whose depth is not greater than
   * the row's.
   */
  private void doExpandAllUpstream(AggStackRow displayRow, Integer displayRowIndex)
  {
    if(displayRow != null && displayRowIndex !=null &&
       displayRow.isForkPoint() && !displayRow.isExpandedUp())
    {
      expandUpstreamStack(displayRow, displayRowIndex);

      Integer evtSourceRowRelativeDepth = displayRow.getRelativeDepth();

      for (int newRowIndex = 0;
           newRowIndex < displayRowList.indexOf(displayRow) ; newRowIndex++)
      {
        AggStackRow newRow = displayRowList.get(newRowIndex);
        if(newRow.getRelativeDepth() <= evtSourceRowRelativeDepth)
        {
          break;
        }

        if(newRow.isForkPoint() && !newRow.isExpandedUp() && newRow.getRelativeDepth() >= 0)
        {
          doExpandAllUpstream(newRow, newRowIndex);
        }
      }
    }
  }
  
  /**
   * Upstream counterpart of the most-frequent walk. Here the 50% test is computed from the row's
   * time with getPercentJvmTime, not taken from its stored percentage.
   */
  private void doExpandAllUpstreamMostFrequent(AggStackRow displayRow, Integer displayRowIndex)
  {
   if(displayRow != null && displayRowIndex !=null && 
      displayRow.isForkPoint() && !displayRow.isExpandedUp())
   {
     expandUpstreamStack(displayRow, displayRowIndex);

     Integer evtSourceRowRelativeDepth = displayRow.getRelativeDepth();

     for (int newRowIndex = 0;
          newRowIndex < displayRowList.indexOf(displayRow) ; newRowIndex++)
     {
       AggStackRow newRow = displayRowList.get(newRowIndex);
       if(newRow.getRelativeDepth() <= evtSourceRowRelativeDepth)
       {
         break;
       }

       if(newRow.isForkPoint() && !newRow.isExpandedUp()
         && getPercentJvmTime(newRow.getJvmTime().floatValue()) >= 50.0f)
       {
         doExpandAllUpstreamMostFrequent(newRow, newRowIndex);
       }
     }
   }
  }
  
  private void toggleStackExpandCollapse(AggStackRow evtSourceRow, Integer displayRowIndex)
  {
    // When displayRowIndex is null, the row's position is found with indexOf.
    int rowIndexInDisplayRows = 
        displayRowIndex != null ? displayRowIndex : displayRowList.indexOf(evtSourceRow); 
    // if the fork point is not expanded then
    // expand the stack down
    if(!evtSourceRow.isExpandedDown() && evtSourceRow.getRelativeDepth() <= 0)
    {
      expandDownstreamStack(evtSourceRow, rowIndexInDisplayRows);
    }

    //if the fork point is not expanded then expand the stack up
    if(!evtSourceRow.isExpandedUp() && evtSourceRow.getRelativeDepth() >= 0)
    {
      expandUpstreamStack(evtSourceRow, rowIndexInDisplayRows);
    }

    //if the fork point is expanded then collapse the stack down
    if(evtSourceRow.isExpandedDown() && evtSourceRow.getRelativeDepth() <= 0)
    {
      collapseDownstreamStack(evtSourceRow, rowIndexInDisplayRows);
    }

    //if the fork point is expanded then collapse the stack up
    if(evtSourceRow.isExpandedUp() && evtSourceRow.getRelativeDepth() >= 0)
    {
      collapseUpstreamStack(evtSourceRow, rowIndexInDisplayRows);
    }    
  }

  /**
   * Iterates over list of AggStackRow instances. If a fork point can be expanded up, new AggStackRow instances
   * are added to displayRowList.
   * @param evtSourceRow
   */
  private void expandUpstreamStack(AggStackRow evtSourceRow, int rowIndexInDisplayRows)
  {
    List<AggStackRow> newRowList = new ArrayList<AggStackRow>();
    // For non-forkPoint rows, we are looking for called by branching out only if there is
    // atleast 2 non disjoint called by nodes.
    // At indexing, if there is only 1 stack, all rows will be marked forkpoint.
    int relativeDepthWithNextFork = 1000;
    // 1000 stands for "no fork found yet"; until a fork is found, the depth test below fires only
    // for depths above 1000.
    int rowsAtRelativeDepthWithNextFork = 0;
    List<AggStackRow> hiddenUpstreamRowList = new LinkedList<AggStackRow>();
    // The expansion source is read in reverse, so candidates are visited from the lowest relative
    // depth upward, starting with those nearest the expanded row.
    List<AggStackRow> tmpStackRowList = getAggStackRawList();
    hiddenUpstreamRowList.addAll(tmpStackRowList);
    Collections.reverse(hiddenUpstreamRowList);

    for(AggStackRow row : hiddenUpstreamRowList)
    {
      // Once the walk passes the depth of the last fork found, there are two cases. If more than
      // one fork has been counted since the last reset, the branch point is reached and the walk
      // stops. Otherwise the most recently added row, which is element 0 because rows are
      // prepended, becomes a plain row at the source's fork level, and the search continues.
      if(row.getRelativeDepth() > relativeDepthWithNextFork)
      {
        if(rowsAtRelativeDepthWithNextFork > 1)
        {
          break;
        }
        else
        { // reset
          relativeDepthWithNextFork = 1000;
          rowsAtRelativeDepthWithNextFork = 0;

          AggStackRow lastNewRow = newRowList.get(0);
          lastNewRow.setForkPoint(false);
          lastNewRow.setForkLevel(evtSourceRow.getForkLevel());
        }
      }

      // Rows at or below the expanded row's depth are not upstream of it.
      if (row.getRelativeDepth() <= evtSourceRow.getRelativeDepth())
      {
        continue;
      }
      AggStackRow baselineEvtSourceRow =  (AggStackRow)evtSourceRow.getBase();
      AggStackRow baselineRow = (AggStackRow)row.getBase();

      // A skipped row shares no stack with the expanded row, checked on the baselines as well when
      // both rows have one. In compare mode a disjoint current row is skipped outright.
      if(row.isDisjointWith(evtSourceRow) &&
         (baselineRow == null || baselineRow.isDisjointWith(baselineEvtSourceRow))
         || (row.isDisjointWith(evtSourceRow) && isCompareMode))
      {
        //row is disjoint with evtSourceRow, do not include it.
        continue;
      }

      //row is not disjoint with evtSourceRow
      if (evtSourceRow.isStackHashListSame(row) &&
          (baselineEvtSourceRow == null || baselineEvtSourceRow.isStackHashListSame(baselineRow)))
      {
        //un-fork the row as the stackHashes lists are same and its not disjoint with actual row.
          row.setForkPoint(false);
          // The row has exactly the source's stacks, so it continues the same chain and takes the
          // source's fork level instead of starting a new branch.
          row.setForkLevel(evtSourceRow.getForkLevel());

      }
      else
      {
        //row is not disjoint with evtSourceRow but stackHash is different,
        //we need to find common stackHashes and numStack with respect to evtSourceRow.
        row = row.intersect(evtSourceRow);

        // If the intersection equals the source's stacks, the row is a plain continuation.
        // Otherwise it starts a new branch one fork level deeper, closed upward, and its depth is
        // recorded for the stop test above.
        if (evtSourceRow.isStackHashListSame(row) &&
            (baselineEvtSourceRow == null || baselineEvtSourceRow.isStackHashListSame(baselineRow)))
        {
            row.setForkPoint(false);
            row.setForkLevel(evtSourceRow.getForkLevel());
        }
        else if (row.getRelativeDepth() != null)
        {
          row.setForkPoint(true);
          row.setForkLevel(1+evtSourceRow.getForkLevel());
          row.setExpandedUp(false);

          relativeDepthWithNextFork = row.getRelativeDepth();
          rowsAtRelativeDepthWithNextFork++;
        }
      }
      // Time is recomputed for the possibly narrowed row before it is prepended.
      populateJvmTimeForRow(row);
      newRowList.add(0, row);
    }

    //sort the copied old rowList based on the index and add at index().
    Collections.sort(newRowList, new RelativeDepthComparator());
   
    // The rows are inserted right before the expanded row, which moves down by their count. The
    // top index keeps the source in view. Example: a source at 5 with 3 new rows gives a top of 5
    // + 1 - 3 = 3.
    displayRowList.addAll(rowIndexInDisplayRows, newRowList);
    setRowIndexToDisplayAsTop(rowIndexInDisplayRows + 1 - newRowList.size());

    // Without this flag, the guards in the expand actions would run the expansion again and insert
    // the same rows twice; the collapse guards also depend on it.
    evtSourceRow.setExpandedUp(true);  //very important line of code.
  }

  /**
   * Iterates over list of AggStackRow instances. If a fork point can be expanded down, new AggStackRow instances
   * are added below to displayRowList.
   * @param evtSourceRow
   */
  private void expandDownstreamStack(AggStackRow evtSourceRow, int rowIndexInDisplayRows)
  {
    List<AggStackRow> newRowList = new ArrayList<AggStackRow>();
    // For non-forkPoint rows, we are looking for called by branching out only if there is
    // atleast 2 non disjoint called by nodes.
    // At indexing, if there is only 1 stack, all rows will be marked forkpoint.
    int relativeDepthWithNextFork = -1000; //set to something really low number
    // Like the upstream walk, -1000 stands for "no fork found yet"; until a fork is found, only
    // depths below -1000 trigger the stop test.
    int rowsAtRelativeDepthWithNextFork = 0;
    List<AggStackRow> tmpStackRowList = getAggStackRawList();

    // The source list is in descending depth order, so candidates below the expanded row are
    // walked nearest first. Rows with a null depth skip both depth checks and go straight to the
    // stack tests.
    for (AggStackRow row :  tmpStackRowList)
    {
      Integer relDepth = row.getRelativeDepth();
      // The stop rule mirrors the upstream walk. Past the last fork's depth with more than one
      // fork counted, the walk stops. With only one, the last added row becomes a plain row and
      // counting restarts; here that is the list's final element, because rows are appended.
      if(relDepth != null && relDepth < relativeDepthWithNextFork)
      {
        if(rowsAtRelativeDepthWithNextFork > 1)
        {
          break;
        }
        else
        { // reset
          relativeDepthWithNextFork= -1000;
          rowsAtRelativeDepthWithNextFork = 0;

          AggStackRow lastNewRow = newRowList.get(newRowList.size()-1);
          lastNewRow.setForkPoint(false);
          lastNewRow.setForkLevel(evtSourceRow.getForkLevel());
        }
      }
      if (relDepth != null && relDepth >= evtSourceRow.getRelativeDepth())
      {
        continue;
      }
      AggStackRow baselineEvtSourceRow =  (AggStackRow)evtSourceRow.getBase();
      AggStackRow baselineRow = (AggStackRow)row.getBase();

      if((evtSourceRow.isDisjointWith(row) &&
         (baselineEvtSourceRow == null ||baselineEvtSourceRow.isDisjointWith(baselineRow)))
         ||(row.isDisjointWith(evtSourceRow) && isCompareMode))
      {
        //row is disjoint with evtSourceRow, do not include it.
        continue;
      }

      //row is not disjoint with evtSourceRow

      if (evtSourceRow.isStackHashListSame(row) &&
          (baselineEvtSourceRow == null || baselineEvtSourceRow.isStackHashListSame(baselineRow)))
      {
          row.setForkPoint(false);
          row.setForkLevel(evtSourceRow.getForkLevel());
      }
      else
      {
        //row is not disjoint with evtSourceRow but stackHash is different,
        //we need to find common stackHashes and numStack with respect to evtSourceRow.
        row = row.intersect(evtSourceRow);

        if (evtSourceRow.isStackHashListSame(row) &&
            (baselineEvtSourceRow == null || baselineEvtSourceRow.isStackHashListSame(baselineRow)))
        {
            row.setForkPoint(false);
            row.setForkLevel(evtSourceRow.getForkLevel());
        }
        else if(row.getRelativeDepth() != null)
        {
          relativeDepthWithNextFork = row.getRelativeDepth();
          rowsAtRelativeDepthWithNextFork++;

          row.setForkPoint(true);
          row.setForkLevel(1+evtSourceRow.getForkLevel());

          row.setExpandedDown(false);
        }
      }
      populateJvmTimeForRow(row);
      newRowList.add(row);
    }

    // With source lines hidden, duplicate file-and-method rows at the source's fork level are
    // dropped before insertion.
    if(!isShowLineNumbers())
    {
      newRowList = mergeCommonRowKeyOnExpandingDown(evtSourceRow, newRowList);
    } 
    
    //sort the copied old rowList based on the index and add at index().
    Collections.sort(newRowList, new RelativeDepthComparator());
    
    // The rows are inserted right after the expanded row, which keeps its index and becomes the
    // top.
    displayRowList.addAll(rowIndexInDisplayRows + 1, newRowList);
    setRowIndexToDisplayAsTop(rowIndexInDisplayRows);

    // Marks this side as open, so it is not expanded twice and the collapse actions can act on it.
    evtSourceRow.setExpandedDown(true);//very important line of code.
  }



  /**
   * Removes the rows between the row and the nearest earlier row whose depth is at or below the
   * row's. Example: with the row at 6 and such a row at 2, indexes 3 to 5 are removed, the row
   * moves to 3, and the top is set to 3. When there is no such row, everything from index 0 up to
   * the row is removed.
   */
  private void collapseUpstreamStack(AggStackRow evtSourceRow, int rowIndexInDisplayRows)
  {
    int siblingRowIndexInDisplayRows=-1;
    for (int i = (rowIndexInDisplayRows-1); i>=0 ; i--)
    {
      if(displayRowList.get(i).getRelativeDepth() <= evtSourceRow.getRelativeDepth())
      {
        siblingRowIndexInDisplayRows = i;
        break;
      }
    }

    if(1 + siblingRowIndexInDisplayRows < rowIndexInDisplayRows){
      displayRowList.subList(1 + siblingRowIndexInDisplayRows, rowIndexInDisplayRows).clear();
    }
    setRowIndexToDisplayAsTop(1 + siblingRowIndexInDisplayRows);
    evtSourceRow.setExpandedUp(false);
  }

  /**
   * Removes the rows after the row up to the first one whose depth is at or above the row's, or up
   * to the end of the list when there is none. The row keeps its index, which becomes the top.
   * Open forks inside the removed block keep their expanded flags.
   */
  private void collapseDownstreamStack(AggStackRow evtSourceRow, int rowIndexInDisplayRows)
  {
    int siblingRowIndexInDisplayRows= displayRowList.size();
    for (int i = (rowIndexInDisplayRows+1); i < displayRowList.size() ; i++)
    {
      if(displayRowList.get(i).getRelativeDepth() >= evtSourceRow.getRelativeDepth())
      {
        siblingRowIndexInDisplayRows = i;
        break;
      }
    }

    if(1 + rowIndexInDisplayRows < siblingRowIndexInDisplayRows)
    {
      displayRowList.subList(1 + rowIndexInDisplayRows, siblingRowIndexInDisplayRows).clear();
    }
    setRowIndexToDisplayAsTop(rowIndexInDisplayRows);
    evtSourceRow.setExpandedDown(false);
  }
  
  @Override
  protected String getSearchFilterName() 
  {
    // The search filter name is always the method-name field.
    return FieldMetadata.METHOD_NAME.name();
  }
  
  public void setRowIndexToDisplayAsTop(int methodModelRowIndex)
  {
    rowIndexToDisplayAsTop = methodModelRowIndex;
  }

  public int getRowIndexToDisplayAsTop()
  {
    return rowIndexToDisplayAsTop;
  }

  public void setRowIndexToDisplayAsHighlighted(int methodModelRowIndex){
    rowIndexToDisplayAsHighlighted = methodModelRowIndex;
  }

  public int getRowIndexToDisplayAsHighlighted()
  {
    return rowIndexToDisplayAsHighlighted;
  }

  public void setAggStackRowList(List<AggStackRow> aggStackRowList)
  {
    this.aggStackRowList = aggStackRowList;
  }

  public List<AggStackRow> getAggStackRowList()
  {
    return aggStackRowList;
  }

  public void setDisplayRowList(List<AggStackRow> displayRowList)
  {
    this.displayRowList = displayRowList;
  }

  /**
   * A null list, as after reset, is loaded through populateData before it is returned.
   */
  public List<AggStackRow> getDisplayRowList() {
    if(displayRowList== null)
    {
      populateData();
    }

    return displayRowList;
  }

  public int getUniqueStacksCount()
  {
    // Count of distinct stacks in the current time map; that map must already be built.
    return stackHashLineHashStrToJvmTimeMap.size();
  }

  public int getUniqueStacksCountBaseline()
  {
    return stackHashLineHashStrToBaselineJvmTimeMap != null? stackHashLineHashStrToBaselineJvmTimeMap.size() : 0;
  }

  /**
   * Distinct stacks across both maps. Example: current {a, b} and baseline {b, c} give 3.
   */
  public int getUniqueStacksCountUnionCurrentBaseline()
  {
    Set<String> stacksSet = new HashSet<String>();

    if(stackHashLineHashStrToJvmTimeMap != null)
    {
      stacksSet.addAll(stackHashLineHashStrToJvmTimeMap.keySet());
    }

    if(stackHashLineHashStrToBaselineJvmTimeMap != null)
    {
      stacksSet.addAll(stackHashLineHashStrToBaselineJvmTimeMap.keySet());
    }

    return stacksSet.size();
  }

  /**
   * Concatenates, with no separator added, the stack hash strings of shown roots that have a
   * positive time.
   */
  public String getStackHashLineHashListStrForRoots()
  {
    StringBuilder sb = new StringBuilder();
    for (AggStackRow row : getDisplayRowList())
    {
      if(row.getRelativeDepth()==0 && row.getJvmTime() != null && row.getJvmTime().floatValue() > 0.0f)
      {
        sb.append(row.getStackHashLineHashListStr());
      }
    }

    return sb.toString();
  }

  /**
   * Same as above, for the baseline rows of shown roots that have a positive baseline time.
   */
  public String getStackHashLineHashListStrForBaselineRoots()
  {
    StringBuilder sb = new StringBuilder();
    for (AggStackRow row : getDisplayRowList())
    {
      if(row.getRelativeDepth()==0 && row.getBase() != null && row.getBase().getJvmTime() != null
        && row.getBase().getJvmTime().floatValue() > 0.0f)
      {
        sb.append(((AggStackRow)row.getBase()).getStackHashLineHashListStr());
      }
    }

    return sb.toString();
  }

  /**
   * Merges the baseRowList with current rows(created by updating base to current row).
   * @param baseRowList
   */
  public void mergeRows(List<AggStackRow> baseRowList)
  {
    if (baseRowList==null || baseRowList.size()==0)
    {
      return;
    }
    
    // After this, every current row has a base: either the baseline row with the same table row
    // key, or a zero-time copy of itself at the same depth. If several baseline rows share a key,
    // the last one in the list wins.
    Map<String, AggStackRow> mapBase = new HashMap<String,AggStackRow>(baseRowList.size());

    for (AggStackRow row : baseRowList)
    {
      mapBase.put(row.getTableRowKey(), row);
    }

    //Iterate thru current aggStackRowList.
    //For each of the row find the matching entry in baseRow.
    //Set the base in the current row.

    Map<String, Boolean> mergedBaseKeyMap = new HashMap<String, Boolean>();

    for (AggStackRow row : getAggStackRowList())
    {
      AggStackRow baseRow = mapBase.get(row.getTableRowKey());
     
      // if base row is null still we have to create
      // dummy baseRow and assign the relative depth to it .
      if(baseRow == null)
      {
        baseRow = (AggStackRow)row.createDeepCopy();
        baseRow.setRelativeDepth(row.getRelativeDepth());
        baseRow.setNumUniqStacks(0);
        baseRow.setJvmTime(0);
        baseRow.setPercentJvmTime(0.0f);
      }
      else
      {
        mergedBaseKeyMap.put(row.getTableRowKey(), Boolean.TRUE);
      }
      row.setBase(baseRow);
    }

    //Now iterate over mapBase and find matching row. If there is no row in current (merged)
    //add it as new object
    for (AggStackRow base : baseRowList)
    {
      // Baseline rows that no current row matched are added to the current list as zero-time
      // copies whose base is the baseline row, so they appear in the tree with baseline time only.
      if (mergedBaseKeyMap.get(base.getTableRowKey()) == null)
      {
        AggStackRow aggStackRow = (AggStackRow)base.createDeepCopy();
        aggStackRow.setRelativeDepth(base.getRelativeDepth());
        aggStackRow.setNumUniqStacks(0);
        aggStackRow.setJvmTime(0);
        aggStackRow.setPercentJvmTime(0.0f);
        aggStackRow.setBase(base);
        getAggStackRowList().add(aggStackRow);
      }
    }
  }

  /**
   * Sums per-stack time over the union of the row's stacks and its baseline's stacks: current time
   * from the current map, baseline time from the baseline map. A stack present on only one side
   * therefore adds only to that side. Percentages are rounded up to one decimal. Example: stacks
   * of 2.0 s and 1.0 s with a 12 s total give 3.0 s and 25.0%.
   */
  private void populateJvmTimeForRow(AggStackRow row)
  {
    Set<String> rowStackHashSet = new HashSet<String>();

    Set<String> rowStackHashSetCurrent = AggStackRow.buildStackHashToTimeMap(row.getStackHashLineHashListStr()).keySet();
    rowStackHashSet.addAll(rowStackHashSetCurrent);

    if(row.getBase()!=null)
    {
      Set<String> rowStackHashSetBaseline = AggStackRow.buildStackHashToTimeMap(((AggStackRow)row.getBase()).getStackHashLineHashListStr()).keySet();
      rowStackHashSet.addAll(rowStackHashSetBaseline);
    }

    float rowJvmTime = 0.0f;
    float rowJvmTimeBaseline = 0.0f;
    
    
    for(String stackHash : rowStackHashSet)
    {
      // The current map is read without a null check, so it must exist.
      Number stackTime = stackHashLineHashStrToJvmTimeMap.get(stackHash);
      if(stackTime != null)
      {
        rowJvmTime += stackTime.floatValue();
      }
      
      if(row.getBase() != null && stackHashLineHashStrToBaselineJvmTimeMap != null)
      {
        Number baselineStackTime = stackHashLineHashStrToBaselineJvmTimeMap.get(stackHash);
        if(baselineStackTime!=null)
        {
          rowJvmTimeBaseline+= baselineStackTime.floatValue();
        }
      }
    }
    
    row.setJvmTime(rowJvmTime);
    row.setPercentJvmTime((getTotalJvmTime() != null && getTotalJvmTime().floatValue() != 0)?
                   (float) (Math.ceil(10*((100.0f * rowJvmTime/getTotalJvmTime().floatValue())))/10) : 0.0f);

    if(row.getBase() != null)
    {
      row.getBase().setJvmTime(rowJvmTimeBaseline);
      ((AggStackRow)row.getBase()).setPercentJvmTime((getTotalBaselineJvmTime() != null && getTotalBaselineJvmTime().floatValue() !=0) ?
                   (float) (Math.ceil(10*((100.0f * rowJvmTimeBaseline/getTotalBaselineJvmTime().floatValue())))/10) : 0.0f);
    }

  }


  /**
   * Builds the note on how much of the total time has recorded stacks, using resource-bundle keys
   * with English defaults. Both times are rounded up to one decimal before they are compared.
   * Example: 12.34 s becomes 12.4 s.
   */
  public String getInstructionText()
  {
    String msg="";
    
    Number totalJvmTimeNumber = getTotalJvmTime();
    
    if (totalJvmTimeNumber==null || totalJvmTimeNumber.floatValue() <= 0.0f)
      return msg;
    
    float totalJvmTimeFloat = (float) (Math.ceil(10*totalJvmTimeNumber.floatValue()))/10;
    float recordedJvmTimeFloat = (float) (Math.ceil(10* getTotalJvmTimeForRecordedStacks().floatValue()))/10;


    if(recordedJvmTimeFloat >= totalJvmTimeFloat)
    {
      //all samples available
       msg = UIUtil.getResourceBundleString("JVM_TIME_ALL_STACKS_RECORDED_INSTRUCTION", "All stacks available for total {0} sec", new Object[]{totalJvmTimeFloat});
    }
    else
    {
      if (recordedJvmTimeFloat <= 0.0f)
      {
       //no samples available
       msg = UIUtil.getResourceBundleString("JVM_TIME_NO_STACKS_RECORDED_INSTRUCTION", "No stacks available for total {0} sec", new Object[]{totalJvmTimeFloat});
      }
      else
      {
        //partial samples available
       msg = UIUtil.getResourceBundleString("JVM_TIME_PARTIAL_STACKS_RECORDED_INSTRUCTION", "Stacks available only for {0} of total {1} sec", new Object[]{recordedJvmTimeFloat, totalJvmTimeFloat});
      }
    }

    return msg;
  }

  /**
   * The root flagged as unknown-not-recorded holds the unrecorded share, so recorded time is the
   * total multiplied by one minus that share. Example: a 20 s total with a 25% unknown root gives
   * 15 s; with no such root the whole total counts as recorded.
   */
  public Number getTotalJvmTimeForRecordedStacks()
  {
    for (AggStackRow row : getDisplayRowList())
    {
      if(row.getRelativeDepth() == 0 && row.isStackUnknownNotRecorded())
      {
        //return recorded time.
        return getTotalJvmTime().floatValue() * (1.0 - row.getPercentJvmTime()/100.0f);
      }
    }
    return getTotalJvmTime().floatValue();

  }

  /**
   * The complement of the recorded time: a 20 s total with a 25% unknown root gives 5 s.
   */
  public Number getTotalJvmTimeForUnknownStacksNotRecorded()
  {
    for (AggStackRow row : getDisplayRowList())
    {
      if(row.getRelativeDepth() == 0 && row.isStackUnknownNotRecorded())
      {
        //return unrecorded time.
        return getTotalJvmTime().floatValue() * (row.getPercentJvmTime()/100.0f);
      }
    }
    // When no unknown root is found, no time is unrecorded.
    return 0.0f;
  }

  /**
   * Summed lazily from the current map and cached. Only reset clears the cache, so later changes
   * to the map are not reflected until then.
   */
  public Number getTotalJvmTime()
  {
    if (totalJvmTime==null && stackHashLineHashStrToJvmTimeMap!=null)
    {
      totalJvmTime = AggStackRow.calculateSumOfValuesInMap(stackHashLineHashStrToJvmTimeMap);
    }
    return totalJvmTime;
  }

  /**
   * Same lazy, cached sum for the baseline map; it stays null while there is no baseline map.
   */
  public Number getTotalBaselineJvmTime()
  {
    if (totalBaselineJvmTime==null && stackHashLineHashStrToBaselineJvmTimeMap!=null)
    {
      totalBaselineJvmTime = AggStackRow.calculateSumOfValuesInMap(stackHashLineHashStrToBaselineJvmTimeMap);
    }
    return totalBaselineJvmTime;
  }

  public void setContextMenuSelectedRow(AggStackRow contextMenuSelectedRow){
    this.contextMenuSelectedRow = contextMenuSelectedRow;
  }

  public AggStackRow getContextMenuSelectedRow(){
    return contextMenuSelectedRow;
  }

  public void setContextMenuSelectedRowIndex(Integer contextMenuSelectedRowIndex)
  {
    this.contextMenuSelectedRowIndex = contextMenuSelectedRowIndex;
  }

  public Integer getContextMenuSelectedRowIndex()
  {
    return contextMenuSelectedRowIndex ;
  }
  
  /**
   * Orders rows by relative depth, largest first, with rows lacking a depth placed last and larger
   * time first among equal depths. Arguments that are not AggStackRow compare as equal. Example:
   * depths 0, -2, -1 sort to 0, -1, -2.
   */
  class RelativeDepthComparator implements Comparator 
  {
    @Override
    public int compare(Object o1, Object o2)
    {
      if(o1 instanceof AggStackRow && o2 instanceof AggStackRow)
      {
        AggStackRow row1 = (AggStackRow)o1;
        AggStackRow row2 = (AggStackRow)o2;
        
        int result = 0;
        if(row2.getRelativeDepth() != null && row1.getRelativeDepth() != null)
        {
          // row2 minus row1 gives the descending order. Example: row1 at 0 and row2 at -2 give -2,
          // so row1 sorts first.
          result = row2.getRelativeDepth() - row1.getRelativeDepth();
        }
        else if(row1.getRelativeDepth() != null)
        {
          // A row with a null depth sorts after a row with a depth. When both are null, the
          // result stays 0 and the JVM-time tie-break is used.
          result = -1;
        }
        else if(row2.getRelativeDepth() != null)
        {
          result = 1;
        }
        
        if(result == 0)
        {
          Number jvmTimeRow1 = row1.getJvmTime() ;
          Number jvmTimeRow2 = row2.getJvmTime();
          
          if(jvmTimeRow1 == null)
          {
            // A row with no time yet is compared by its sample count instead.
            jvmTimeRow1 = row1.getSampleCountForRow();
          }
          if(jvmTimeRow2 == null)
          {
            jvmTimeRow2 = row2.getSampleCountForRow();
          }
          // The larger time sorts first.
          result = Float.compare(jvmTimeRow2.floatValue(), jvmTimeRow1.floatValue());
        }
        
        return result;
      }
      return 0;
    }
  }
  
  /**
   * Stores the first selected row's data for selectRowOnRefresh. The table's row key is left set
   * to that row.
   */
  public void onRowSelection(SelectionEvent event)
  {
    if (getTableUIComponent()==null || !RichTable.class.isAssignableFrom(getTableUIComponent().getClass()))
    {
      return;
    }

   RichTable table = (RichTable)getTableUIComponent();

   RowKeySet selection = table.getSelectedRowKeys();
    if(selection != null)
    {
        Iterator iter = selection.iterator();

      if (iter.hasNext())
      {
        table.setRowKey(iter.next());
        selectedRowData = (AggStackRow)table.getRowData();
      }
    
        logger.debug("Row selected");
    }
  }

  /**
   * Returns true when there is no table. Otherwise returns true when the first selected row is a
   * fork with either side open, and false when nothing is selected.
   */
  public boolean getExpandMenuDisabled()
  {
    if (getTableUIComponent()==null || !RichTable.class.isAssignableFrom(getTableUIComponent().getClass()))
    {
      return true;
    }

    RichTable table = (RichTable)getTableUIComponent();

    RowKeySet selectedRowKey = table.getSelectedRowKeys();
    Object oldRowKey = table.getRowKey();

    if(selectedRowKey != null)
    {

      Iterator iter = selectedRowKey.iterator();
      AggStackRow evtSourceRow = null;

      if (iter.hasNext())
      {
        table.setRowKey(iter.next());
        evtSourceRow = (AggStackRow) table.getRowData();
      }
      table.setRowKey(oldRowKey);

      return ((evtSourceRow != null) && evtSourceRow.isForkPoint() && (
        evtSourceRow.isExpandedDown() || evtSourceRow.isExpandedUp()));
    }

    return false;
  }

  /**
   * Returns true when there is no table; otherwise returns true exactly when the first selected
   * row is a fork point.
   */
  public boolean getExpandBelowMenuDisabled()
  {

    if (getTableUIComponent()==null || !RichTable.class.isAssignableFrom(getTableUIComponent().getClass()))
    {
      return true;
    }

    RichTable table = (RichTable)getTableUIComponent();

    RowKeySet selectedRowKey = table.getSelectedRowKeys();
    Object oldRowKey = table.getRowKey();

    if(selectedRowKey != null)
    {

      Iterator iter = selectedRowKey.iterator();
      AggStackRow evtSourceRow = null;

      if (iter.hasNext())
      {
        table.setRowKey(iter.next());
        evtSourceRow = (AggStackRow) table.getRowData();
      }
      table.setRowKey(oldRowKey);

      return ((evtSourceRow != null) && evtSourceRow.isForkPoint());
    }

    return false;

  }

  /**
   * Returns true when there is no table; otherwise returns true when the first selected row has
   * either side open.
   */
  public boolean getCollapseMenuDisabled()
  {
    if (getTableUIComponent()==null || !RichTable.class.isAssignableFrom(getTableUIComponent().getClass()))
    {
      return true;
    }

    RichTable table = (RichTable)getTableUIComponent();

    RowKeySet selectedRowKey = table.getSelectedRowKeys();
    Object oldRowKey = table.getRowKey();

    if(selectedRowKey != null)
    {

      Iterator iter = selectedRowKey.iterator();
      AggStackRow evtSourceRow = null;

      if (iter.hasNext())
      {
        table.setRowKey(iter.next());
        evtSourceRow = (AggStackRow) table.getRowData();
      }
      table.setRowKey(oldRowKey);

      return ((evtSourceRow != null) && (evtSourceRow.isExpandedDown() || evtSourceRow.isExpandedUp()));
    }

    return false;
  }
  
  /**
   * Clears the table's selection, then refreshes the component with id customMenuItems and adds
   * the table as a partial target, so both re-render with the new rows.
   */
  private void resetSelectedRowData()
  {
    if(getTableUIComponent()!=null && RichTable.class.isAssignableFrom(getTableUIComponent().getClass()))
    {
      RichTable table = (RichTable)getTableUIComponent();
      RowKeySet selection = table.getSelectedRowKeys();
      if(selection != null && selection.size()>0)
      {
        selection.clear();
        table.setSelectedRowKeys(null);
      }
      UIUtil.refreshComponent("customMenuItems");
      AdfUtil.addPartialTarget(table);
    }
  }
  
  public void setShowLineNumbers(boolean showLineNumbers)
  {
    this.showLineNumbers = showLineNumbers;
  }
  
  public boolean isShowLineNumbers()
  {
    return showLineNumbers;
  }
  
  public void setSelectedRowData(AggStackRow selectedRowData)
  {
    this.selectedRowData = selectedRowData;
  }

  public AggStackRow getSelectedRowData()
  {
    return selectedRowData;
  }
  
  /**
   * Picks the list that expansion reads candidates from. With no compare-load flag: the merged
   * list when source lines are hidden and that list exists, otherwise the full list. With the
   * flag: the full list while it is true, the merged list once it is false. Only
   * COMPARE_MODE_LOAD_STACK is ever put in the map, so a non-empty map always has that key and the
   * unboxing never sees null.
   */
  private List<AggStackRow> getAggStackRawList()
  {
    if (flagCompareMode.isEmpty()) 
    {
      return (!isShowLineNumbers() && aggStackDistinctRowList != null) ? aggStackDistinctRowList : aggStackRowList;
   }
    else 
    {
      return (!flagCompareMode.isEmpty() && flagCompareMode.get(COMPARE_MODE_LOAD_STACK)) ? aggStackRowList : aggStackDistinctRowList;
    }
  }
  
  /**
   * Switches between showing each source line and merging rows by file and method. The compare
   * flag is cleared so getAggStackRawList follows showLineNumbers alone, and the initial view is
   * rebuilt from the matching list. An active search is then rerun over it, and the previously
   * selected row is located and highlighted again.
   */
  public void toggleHideUnhideLineNumbers(ValueChangeEvent event)
  {
    
    boolean eventValue = (Boolean)event.getNewValue();
    setShowLineNumbers(eventValue);
    flagCompareMode.clear();
    List <AggStackRow> tmpDisplayRowList = eventValue ? aggStackRowList : aggStackDistinctRowList;
      
    extractAggStackRowListForInitialDisplay(tmpDisplayRowList);
    
    // With a search active, the rebuilt view becomes the new unfiltered base before the search is
    // rerun on it.
    if(searchValue != null && !searchValue.equals("")) {
      searchDisplayRowList = displayRowList;
      displayRowList = searchCallTree(displayRowList);
    }
    UIUtil.refreshComponent("tAggStk");
    selectRowOnRefresh();
    resetSelectedRowData();
  }
  
  /**
   * Fully opens every fork in displayRowList: downstream always, upstream only in roots mode. It
   * uses the same collect-then-expand pattern as stackExpandAllRootsAction, without the search and
   * selection steps.
   */
  private void expandDisplayList()
  {
    List<AggStackRow> upRoots = new ArrayList<AggStackRow>(2);
    List<AggStackRow> downRoots = new ArrayList<AggStackRow>(2);

    for (AggStackRow row : displayRowList)
    {
      if(row.isForkPoint() && !row.isExpandedUp() && row.getRelativeDepth() >= 0)
      {
        upRoots.add(row);
      }

      if(row.isForkPoint() && !row.isExpandedDown() &&
        row.getRelativeDepth() <= 0)
      {
        downRoots.add(row);
      }
    }

    boolean hasSettingCurrentCallsAsRoots = areCurrentCallsTreeRoots();

    for (AggStackRow rootRow : downRoots)
    {
      doExpandAllDownstream(rootRow, displayRowList.indexOf(rootRow));
    }

    for (AggStackRow rootRow : upRoots)
    {
      if (hasSettingCurrentCallsAsRoots)
      {
        doExpandAllUpstream(rootRow, displayRowList.indexOf(rootRow));
      }
    }
  }
  
  /**
   * Restores the user's place after a rebuild. It opens everything, then closes every fork that
   * does not match the previously selected row, sparing depth-0 forks when there is a single root.
   * Finally it highlights the first row with the same stacks and file-and-method key, or index 0
   * when there is none.
   */
  private void selectRowOnRefresh()
  {
    // Before refresh get  the user selected row's methodKey and ID
    AggStackRow prevSelectedRow = selectedRowData;
    if(prevSelectedRow == null)
    {
      return; 
    }
    
    String prevMethodKey = prevSelectedRow.getUniqueFileNameMethodKey();
    expandDisplayList();
    List<AggStackRow> lstAggStackToCollapse = new ArrayList<AggStackRow>();
    int numberOfRoots = 0;
    
    for(AggStackRow tRow : displayRowList)
    {
      if(tRow.isForkPoint() && tRow.getRelativeDepth() == 0)
      {
        numberOfRoots++;
      }
    } 
    for(AggStackRow tRow : displayRowList)
    {
      if(numberOfRoots == 1)
      {
        if(tRow.isForkPoint() && tRow.getRelativeDepth() != 0 && !tRow.isMatching(prevSelectedRow))
        {
          lstAggStackToCollapse.add(tRow);  
        }
      }
      else
      {
        if(tRow.isForkPoint() && !tRow.isMatching(prevSelectedRow)) 
        {
          lstAggStackToCollapse.add(tRow);
        }
      }
    }
    for(AggStackRow tRow : lstAggStackToCollapse)
    {
      if(tRow.isExpandedDown())
      {
        // The index is read again before each collapse, because earlier collapses remove rows.
        int i = displayRowList.indexOf(tRow);
        collapseDownstreamStack(tRow, i);
      }
      if(tRow.isExpandedUp())
      {
        int i = displayRowList.indexOf(tRow);
        collapseUpstreamStack(tRow, i);
      }
    }
    // After collapsing the whole call tree search for the previous selected Row
    int idexToBeHighLighted = 0;
    for(AggStackRow tRow: displayRowList)
    {
      String rkey = tRow.getUniqueFileNameMethodKey();
      if(tRow.isStackHashListSame(prevSelectedRow) && rkey.equals(prevMethodKey))
      {
         idexToBeHighLighted = displayRowList.indexOf(tRow);
         break;
      }
    }
    rowIndexToDisplayAsHighlighted = idexToBeHighLighted;
  }
  
  /**
   * Finds a fork's children in the merged list: plain rows with the same stacks at the same fork
   * level, and forks one level deeper that share some but not all of its stacks. These are then
   * filtered by direction: higher-depth rows for a positive-depth parent in roots mode,
   * lower-depth rows for a negative-depth parent, and all of them for a root.
   */
  private List<AggStackRow> getChildRows(AggStackRow parentRow)
  {
    int forkLevel = parentRow.getForkLevel();   
    int rDepth = parentRow.getRelativeDepth();
    List<AggStackRow> childRows = new ArrayList<AggStackRow>();  
    for (AggStackRow tRow: aggStackDistinctRowList)
    {
      if(((tRow.isForkPoint() == false && tRow.isStackHashListSame(parentRow) && tRow.getForkLevel() == forkLevel )  
          ||
         (tRow.isForkPoint() && tRow.isStackHashListSame(parentRow) == false && 
          parentRow.isDisjointWith(tRow) == false &&   tRow.getForkLevel() == forkLevel  + 1)
         ) )
      {
        if (areCurrentCallsTreeRoots() && rDepth > 0 && tRow.getRelativeDepth() > rDepth)
        {
          childRows.add(tRow);       
        } 
        else if (rDepth < 0 && tRow.getRelativeDepth() < rDepth)
        {
          childRows.add(tRow);
        }
        else if (rDepth == 0)
        {
          childRows.add(tRow);
        }
      }
    }
    return childRows;
  }
  
  /**
   * Builds aggStackDistinctRowList, the tree with rows of the same file and method merged.
   * Starting from the fully expanded view, it maps forks to their children and merges same-key
   * children under each root. It then clears every fork flag, rebuilds the initial view from the
   * merged list, and re-attaches rows the view cannot reach. expandDisplayList runs before the
   * compare flag turns false, so after a baseline load it still expands from the full list.
   */
  private void extractAggStackLineWithoutLineNumber(){
    expandDisplayList();
     
    aggStackDistinctRowList = new ArrayList<AggStackRow>();
    List<AggStackRow> roots = new ArrayList<AggStackRow>();
    
    for(AggStackRow row : displayRowList)
    {
      aggStackDistinctRowList.add(row);
      if( row.getRelativeDepth()== 0)
      {
        roots.add(row);
      }
    }
    
    // Switched only when a baseline load set the flag; from here on, getAggStackRawList reads the
    // merged list.
    if(!flagCompareMode.isEmpty())
   {
    flagCompareMode.put(COMPARE_MODE_LOAD_STACK, false);
   }

    createParentChildMap();
    
    // With one root, the merged list is sorted by depth again; with several roots, it is merged
    // root by root and left unsorted.
    if(roots.size() == 1)
    {
      mergeRowsUnderCurrentRow(roots.get(0));
      Collections.sort(aggStackDistinctRowList, new RelativeDepthComparator());
    }
    else
    {
      for(AggStackRow root : roots)
        mergeRowsUnderCurrentRow(root);
    
    }
    
    // Fork state is cleared so later expansions recompute branches on the merged rows;
    // extractAggStackRowListForInitialDisplay then marks the roots as forks again.
    for (AggStackRow row : aggStackDistinctRowList)
    {
       row.setForkLevel(0);
       row.setForkPoint(false);
    }
 
    extractAggStackRowListForInitialDisplay(aggStackDistinctRowList);
    addMissingRowList();
  }

  /**
   * Recurses into fork children first, but only when the row covers more than one stack. It then
   * merges its children by file-and-method key: forks with the same key are combined with
   * unionForkPoints, and repeated plain rows after the first are removed from the merged list. The
   * row's map entry is replaced by the merged children, forks first.
   */
  private void mergeRowsUnderCurrentRow(AggStackRow currentRow)
  {  
    if(currentRow == null)  return;
    List<AggStackRow> childRows = parentChildMap.get(currentRow);
    
    if (childRows != null && currentRow.getNumUniqStacks() > 1)
    {
      for(AggStackRow row : childRows)
      {
        if(row.isForkPoint())
          mergeRowsUnderCurrentRow(row);
      }
    }
    

    Map<String, AggStackRow> forkRows = new HashMap<String, AggStackRow>();
    Map<String, AggStackRow> nonForkRows = new HashMap<String, AggStackRow>();
    List<AggStackRow> newRowList = new ArrayList<AggStackRow>();

    if(childRows != null)
    {
      for(AggStackRow row : childRows)
      {
        String key = row.getUniqueFileNameMethodKey();

        if(row.isForkPoint())
        {
          if(forkRows.containsKey(key))
          {
             AggStackRow  oldRow = forkRows.get(key);      
             AggStackRow  newRow = unionForkPoints(oldRow, row);
             forkRows.put(key, newRow);
          }
          else
          {
            forkRows.put(key, row);
          }
        }
      }
      
      for(AggStackRow tRow : forkRows.values())
         newRowList.add(tRow);
    }
    
    if(childRows != null)
    {
      for(AggStackRow row : childRows)
      {
        String key = row.getUniqueFileNameMethodKey();
        if(row.isForkPoint() == false)
        {
          if(nonForkRows.containsKey(key))
          {
            aggStackDistinctRowList.remove(row);
          }
          else
          {
            nonForkRows.put(key, row);
          }
        }
      }
      for(AggStackRow tRow : nonForkRows.values())
         newRowList.add(tRow);

    }
    
    removeObjectFromMap(currentRow);
    addObjectToMap(currentRow, newRowList);    
  }
  
  /**
   * Combines two fork rows with the same key, together with their children. Children of one are
   * taken first, then those of other: same-key forks are merged recursively, same-key plain rows
   * are combined through manipulateList, and new keys are appended. The two parents become one
   * union row placed at the first parent's old position; the old parents and children are removed,
   * and the merged children are appended at the list's end and recorded in the map. Returns null,
   * changing nothing, when either parent has no child list.
   */
  private AggStackRow unionForkPoints(AggStackRow one, AggStackRow other)
  {
    List<AggStackRow> childRowsOne = parentChildMap.get(one);
    List<AggStackRow> childRowOtherRow = parentChildMap.get(other);
    List<AggStackRow> lstOfNewChild = new LinkedList<AggStackRow>();
    Map<String, AggStackRow> rowMap = new HashMap<String, AggStackRow>();
    Map<String, AggStackRow> rowforkPointMap = new HashMap<String, AggStackRow>();
        
    if(childRowsOne != null && childRowOtherRow != null &&  aggStackDistinctRowList != null)
    {
       // First add all the rows from the One
      for(AggStackRow row : childRowsOne)
      {
        String key = row.getUniqueFileNameMethodKey();
      
        if(row.isForkPoint())
        {
           if(rowforkPointMap.containsKey(key))
           {
             AggStackRow tRow = rowforkPointMap.get(key);               
             tRow = tRow.union(row);
             tRow.setForkLevel(row.getForkLevel());
             tRow.setForkPoint(true);
             lstOfNewChild.add(tRow);
             rowforkPointMap.put(key, tRow);
          }
           else
           {
             lstOfNewChild.add(row);
             rowforkPointMap.put(key, row);
           }
        }
        else
        {
          if(rowMap.containsKey(key))
          {
            // A repeated plain key from the first parent is dropped.
            continue;
          }
          else
          {
            lstOfNewChild.add(row);
            rowMap.put(key, row);
          }
        }
      }
      
      // Start Comparing the childRow from other row,
      // If the rows are disjoint, just add all the row in the other which are not present in One.
      // If fork point is there the expand the other row and merger with the same in One
      // If the row on which both is to be merger is nonFork point
      Map<String, AggStackRow> rowMapOther = new HashMap<String, AggStackRow>();
      for(AggStackRow row : childRowOtherRow)
      {      
        AggStackRow tRow = null;
        String key = row.getUniqueFileNameMethodKey();
        if(row.isForkPoint())
        {
          if(rowforkPointMap.containsKey(key))
          {
            tRow = rowforkPointMap.get(key);
            lstOfNewChild.remove(tRow);
            tRow = unionForkPoints(tRow, row);
            tRow.setForkLevel(row.getForkLevel());
            tRow.setForkPoint(true);
            lstOfNewChild.add(tRow);
            rowforkPointMap.put(key, tRow);
          }
          else
          {
            lstOfNewChild.add(row);
            rowforkPointMap.put(key, row);
          }
        }
        else
        {                    
          if(rowMap.containsKey(key))
          {
             tRow = manipulateList(rowMap, lstOfNewChild, row, key);
             rowMapOther.put(key, tRow);
          }
          else if(rowforkPointMap.containsKey(key))
          {
             tRow = manipulateList(rowforkPointMap, lstOfNewChild, row, key);
             rowMapOther.put(key, tRow);
          }
          else
          {
            if( rowMapOther.containsKey(key))
            {
              continue;
            }
            else
            {
              lstOfNewChild.add(row);
              rowMapOther.put(key, row);
            }
          }
        }        
      }
      // Now merging the two parents into one. Add up the callcount value and stackhash values
      // remove the old entries of one and other from the Map and aggStackDistinctRowList
 
      if(lstOfNewChild.contains(one))
      {
        lstOfNewChild.remove(one);
      }
      
      int indx  = aggStackDistinctRowList.indexOf(one);
      
      removeObjectFromMap(one);
      boolean isForkPoint = one.isForkPoint();
      // The first parent's fork flag is carried over to the union row.
      one = one.union(other);
      one.setForkPoint(isForkPoint);
      aggStackDistinctRowList.remove(indx);
      
      removeObjectFromMap(other);
      aggStackDistinctRowList.remove(other);
      aggStackDistinctRowList.removeAll(childRowsOne);
      aggStackDistinctRowList.removeAll(childRowOtherRow);
              
      int len = aggStackDistinctRowList.size();
      
      // If the removals left the list shorter than the saved position, the union row is added at
      // the end instead.
      if(indx <= len)
      {
        aggStackDistinctRowList.add(indx,one);
      }
      else
      {
        aggStackDistinctRowList.add(len,one);
      }
      aggStackDistinctRowList.addAll(lstOfNewChild);
      addObjectToMap(one, lstOfNewChild);
      return one;    
    }
    return null;
  }
  
  /**
   * Swaps the map's row in the child list for its union with currRow, at currRow's fork level, and
   * returns the union. The map passed in still holds the row from before the union.
   */
  private AggStackRow manipulateList(Map<String, AggStackRow>  map, List<AggStackRow>  lstOfNewChild,
                                     AggStackRow currRow, String key)
  {
    AggStackRow tRow = map.get(key);
    lstOfNewChild.remove(tRow);
    tRow = tRow.union(currRow);
    tRow.setForkLevel(currRow.getForkLevel());
    lstOfNewChild.add(tRow);
    return tRow;
  }
  
  /**
   * Deep copy with the stack string, time and unique count set again from the source. The base is
   * shared with the source row, not copied.
   */
  private AggStackRow copyOfRow(AggStackRow actualRow)
  {
    AggStackRow rCopy = (AggStackRow)actualRow.createDeepCopy();
    rCopy.setStackHashLineHashListStr(actualRow.getStackHashLineHashListStr());
    rCopy.setJvmTime(actualRow.getJvmTime());
    rCopy.setNumUniqStacks(actualRow.getNumUniqStacks());
    
    if (actualRow.getBase() != null)
    {
      rCopy.setBase(actualRow.getBase());
    }

    return rCopy;
  }
  /**
   * Rebuilt from scratch, with one entry for each fork row in the merged list.
   */
  private void createParentChildMap()
  {
    parentChildMap.clear();
    for(AggStackRow parentRow : aggStackDistinctRowList)
    {
      if(parentRow.isForkPoint())
      {
        List<AggStackRow> childRows = getChildRows(parentRow);
        parentChildMap.put(parentRow, childRows);
      }
    }
  }
  
  private void removeObjectFromMap(AggStackRow rowTobeRemoved)
  {
    if(parentChildMap.containsKey(rowTobeRemoved))
    {
       parentChildMap.remove(rowTobeRemoved);
    }
  }
  
  private void addObjectToMap(AggStackRow rowTobeAdded, List<AggStackRow> rowList)
  {
    parentChildMap.put(rowTobeAdded, rowList);
  }
  
  /**
   * Filters the rows about to be inserted below currentRow when source lines are hidden. Only
   * plain rows at currentRow's fork level are affected: a repeated file-and-method key keeps only
   * its first row, and any such row whose stacks differ from currentRow's is removed. Forks, and
   * rows at other levels, pass through unchanged.
   */
  private List <AggStackRow> mergeCommonRowKeyOnExpandingDown(AggStackRow currentRow, List <AggStackRow> newList) 
  {
    List <AggStackRow> childRows = new ArrayList<AggStackRow>();
    childRows.addAll(newList);
    
    if(!isShowLineNumbers())
    {
      Map<String, AggStackRow> map = new HashMap <String,AggStackRow>();
      int forkLevel = currentRow.getForkLevel();
      for(AggStackRow tRow : newList)
      {
        String key = tRow.getUniqueFileNameMethodKey();
        boolean isCheck = !tRow.isForkPoint() && tRow.getForkLevel() == forkLevel;
        
        if(isCheck)
        {
          if(map.containsKey(key))
          {
            childRows.remove(tRow);
          }
          else 
          {
            map.put(key , tRow);
          }  
        }
        if(!tRow.isForkPoint() && tRow.getForkLevel() == forkLevel && !tRow.isStackHashListSame(currentRow))
        {
            childRows.remove(tRow);  
        }
      }      
    }    
    return childRows;
  }  
  
  /**
   * Re-attaches rows of the merged list that do not appear in the fully expanded view. Missing
   * rows are grouped by their stack hash string value. Each group is placed below the lowest
   * negative-depth shown row whose stack hash string contains that value: a fork if one exists,
   * otherwise, outside compare mode, any row. Copies of the sorted group get successively lower
   * depths below that anchor, the originals are removed, and the view is rebuilt.
   */
  private void addMissingRowList()
  {
    Map<String,List<AggStackRow>> stackHashAggStackRowsMap = new HashMap<String,List<AggStackRow>>();
    List<AggStackRow> lstMissingRows = new ArrayList<AggStackRow>();
    expandDisplayList();
    lstMissingRows.addAll(aggStackDistinctRowList);
    
    for(AggStackRow row : displayRowList)
    {
      lstMissingRows.remove(row);
    }
    if (lstMissingRows.isEmpty())
    {
      // Nothing is missing, so only the initial view is rebuilt.
      extractAggStackRowListForInitialDisplay(aggStackDistinctRowList);
      return;
    }
    for(AggStackRow row : lstMissingRows)
    {
      String strStackHashValue = row.getStackHashStringValue();
      List<AggStackRow> lst = null;

      if(stackHashAggStackRowsMap.containsKey(strStackHashValue))
      {
        lst = stackHashAggStackRowsMap.get(strStackHashValue);
      }
      else
      {
        lst = new ArrayList<AggStackRow>();
      }
      lst.add(row);
      stackHashAggStackRowsMap.put(strStackHashValue, lst);
    }

    Map<String,AggStackRow> mapRowdepth = new HashMap<String,AggStackRow>();
    Map<String,AggStackRow> mapNonForkRowdepth = new HashMap<String,AggStackRow>();

    for (Map.Entry<String, List<AggStackRow>> entry : stackHashAggStackRowsMap.entrySet())
    {
      String stackHashValue = entry.getKey();
      // minDepth starts at 0 and must be greater than the candidate's depth, so only negative
      // depths qualify, and the most negative match wins. Example: matching forks at -1 and -3
      // make -3 the anchor.
      Integer minDepth = 0;
      for(AggStackRow row : displayRowList)
      {
        if(row.isForkPoint())
        {
          if(row.getStackHashStringValue().contains(stackHashValue) && minDepth > row.getRelativeDepth())
          {
            minDepth = row.getRelativeDepth();
            mapRowdepth.put(stackHashValue, row);
          }
        }
      }
    }

    for (Map.Entry<String, List<AggStackRow>> entry : stackHashAggStackRowsMap.entrySet()) 
    {
      String stackHashValue = entry.getKey();
      Integer minDepth = 0;
      for(AggStackRow row : displayRowList)
      { 
        // Only groups without a fork anchor are considered here, so the two anchor maps never
        // share a key and each group is placed at most once.
        if(row.getStackHashStringValue().contains(stackHashValue) && minDepth > row.getRelativeDepth() 
           && !isCompareMode &&!mapRowdepth.containsKey(stackHashValue))
        {
          minDepth = row.getRelativeDepth();
          mapNonForkRowdepth.put(stackHashValue, row); 
        }
      }
    }

    List<AggStackRow> lstRowTobeAdded = new ArrayList<AggStackRow>();
    for (Map.Entry<String, List<AggStackRow>> entry : stackHashAggStackRowsMap.entrySet()) 
    {
      String stackHashValue = entry.getKey();
      List<AggStackRow> lstTempRows = entry.getValue();
      AggStackRow forkRow = mapRowdepth.get(stackHashValue);
      if(forkRow != null)
      {
        Integer rDepth = forkRow.getRelativeDepth();
        if(rDepth != null)
        {
          Collections.sort(lstTempRows,  new RelativeDepthComparator());
          for(AggStackRow row :  lstTempRows)
          {
            // Depth is decremented before each copy is made. Example: an anchor at -3 with two
            // rows gives copies at -4 and -5.
            rDepth --;
            AggStackRow tRow = copyOfRow(row);
            tRow.setRelativeDepth(rDepth);
            lstRowTobeAdded.add(tRow);
          }
          if(!lstTempRows.isEmpty())
          {
            aggStackDistinctRowList.removeAll(lstTempRows);
          }          
        }
      }

      List<AggStackRow> lstNonForkRows = entry.getValue();
      AggStackRow nonforkRow = mapNonForkRowdepth.get(stackHashValue);
      
      if(nonforkRow != null)
      {
        Integer rDepth = nonforkRow.getRelativeDepth();
        if(rDepth != null)
        {
          Collections.sort(lstNonForkRows, new RelativeDepthComparator());

          for(AggStackRow row :  lstNonForkRows)
          {
            rDepth --;
            AggStackRow tRow = copyOfRow(row);
            tRow.setRelativeDepth(rDepth);
            lstRowTobeAdded.add(tRow);
          }

          if(!lstNonForkRows.isEmpty())
          {
            aggStackDistinctRowList.removeAll(lstNonForkRows);
          }          
        }
      }      
    }
    // The copies are added and the list is sorted by depth again before the view is rebuilt.
    if(lstRowTobeAdded != null && !lstRowTobeAdded.isEmpty())
    {
      aggStackDistinctRowList.addAll(lstRowTobeAdded);
      Collections.sort(aggStackDistinctRowList, new RelativeDepthComparator());
    }

    extractAggStackRowListForInitialDisplay(aggStackDistinctRowList);
  }
  
  /**
   * Writes displayRowList as CSV through WorkbenchTableToWorksheet, one record per row; nothing is
   * written when the list is null or empty. In compare mode each element is read as a MergedRow,
   * with current and baseline columns side by side; otherwise it is read as an AggStackRow. Line
   * and depth columns are added only when source lines are shown, matching getCSVHeader.
   */
  public void callTreeExportToCsv(FacesContext context , OutputStream fileStream)
  {
    List lstOfAggStackRow = displayRowList;
    
    if(lstOfAggStackRow != null && !lstOfAggStackRow.isEmpty())
    {
      String[] strRow = null;
      String[] HEADER_TEXT = null;
      List<String[]> lstRowWorksheet = new ArrayList<String[]>();
      boolean isCompareMode = isCompareModeEnabled();
            
      HEADER_TEXT = getCSVHeader(isCompareMode);
      
      for(Object objReq : lstOfAggStackRow)
      {
        strRow = new String[HEADER_TEXT.length];
        int col = 0; 
        if(!isCompareMode)
        {
          AggStackRow req = (AggStackRow)objReq;
          
          // The method name is prefixed with getIndention's spaces and expand sign.
          strRow[col++] = wrappedStringValue(getIndention(req).append(req.getMethodName()).toString());
          strRow[col++] = (valueOf(req.getPercentJvmTime()));
          strRow[col++] = (valueOf(req.getSampleCountForRow()));
          strRow[col++] = (valueOf(req.getFileName()));
          strRow[col++] = (valueOf(req.getNumberOfContainerStacks()));
          strRow[col++] = wrappedStringValue(req.getStackHashLineHashListStr());
        
          if(isShowLineNumbers())
          {
            strRow[col++] = (valueOf(req.getLineNumber()));
            strRow[col++] = (valueOf(req.getRelativeDepth()));
          }
 
        }
        else
        {
          MergedRow req = (MergedRow)objReq;
          
          strRow[col++] = wrappedStringValue(getIndention((AggStackRow)req.getCurrent()).append(((AggStackRow)req.getCurrent()).getMethodName()).toString());
          strRow[col++] = (valueOf(((AggStackRow)req.getCurrent()).getPercentJvmTime()));
          strRow[col++] = (valueOf(((AggStackRow)req.getBase()).getPercentJvmTime()));
          strRow[col++] = (valueOf(((AggStackRow)req.getCurrent()).getSampleCountForRow()));
          strRow[col++] = (valueOf(((AggStackRow)req.getBase()).getSampleCountForRow()));
          strRow[col++] = (valueOf(((AggStackRow)req.getCurrent()).getFileName()));
          strRow[col++] = (valueOf(((AggStackRow)req.getBase()).getFileName()));
          strRow[col++] = (valueOf(((AggStackRow)req.getCurrent()).getNumberOfContainerStacks()));
          strRow[col++] = (valueOf(((AggStackRow)req.getBase()).getNumberOfContainerStacks()));
          strRow[col++] = wrappedStringValue(((AggStackRow)req.getCurrent()).getStackHashLineHashListStr());
          strRow[col++] = wrappedStringValue(((AggStackRow)req.getBase()).getStackHashLineHashListStr());
          
          if(isShowLineNumbers())
          {
            strRow[col++] = (valueOf(((AggStackRow)req.getCurrent()).getLineNumber()));
            strRow[col++] = (valueOf(((AggStackRow)req.getBase()).getLineNumber()));
            strRow[col++] = (valueOf(((AggStackRow)req.getCurrent()).getRelativeDepth()));
            strRow[col++] = (valueOf(((AggStackRow)req.getBase()).getRelativeDepth()));
          }
        }
        lstRowWorksheet.add(strRow);  
      }
      
      WorkbenchTableToWorksheet worksheet = new WorkbenchTableToWorksheet();
      worksheet.processExportToCsv(context, fileStream, lstRowWorksheet, HEADER_TEXT);
    }
    
  }
  
  /**
   * Header for each mode: 6 columns, 11 with a baseline, 8 with source lines, and 15 with both.
   * The order must match the fields filled in callTreeExportToCsv.
   */
  private String[] getCSVHeader(boolean isCompareMode)
  {
    String[] HEADER_TEXT = null;
    
    
    if(!isShowLineNumbers())
    {
      HEADER_TEXT = isCompareMode? 
        new String[]{"Method Name", "JVM Time (% of Total) Current", "JVM Time (% of Total) Baseline", "Samples (count) Current", "Samples (count) Baseline", 
                                          "FileName Current", "FileName Baseline", "Unique Stacks Current", "Unique Stacks Baseline", "Stack Hashes Current","Stack Hashes Baseline"} :
        new String[]{"Method Name", "JVM Time (% of Total)", "Samples (count)", "FileName", "Unique Stacks", "Stack Hashes"};
    }
    else
    {
      HEADER_TEXT = isCompareMode?
       new String[]{"Method Name", "JVM Time (% of Total) Current", "JVM Time (% of Total) Baseline", "Samples (count) Current", "Samples (count) Baseline", 
       "FileName Current", "FileName Baseline", "Unique Stacks Current", "Unique Stacks Baseline", 
       "Stack Hashes Current","Stack Hashes Baseline", "Line Current", "Line Baseline", "Relative Depth Current", "Relative Depth Baseline"} :
       new String[]{"Method Name", "JVM Time (% of Total)", "Samples (count)", "FileName", "Unique Stacks", "Stack Hashes", "Line", "Relative Depth"};
    }
    
    return HEADER_TEXT;
  }
  
  /**
   * Builds the prefix for the exported method column. A non-root row gets one block of
   * BLANK_SPACE, one more block per fork level, and two more if it is not a fork. A fork then gets
   * EXPANDED_SIGN when either side is open, otherwise COLLAPSED_SIGN. Example: a plain row at fork
   * level 2 gets 1 + 2 + 2 = 5 blocks.
   */
  private StringBuffer getIndention(AggStackRow row)
  {
    StringBuffer indention = new StringBuffer();
    if(row.getRelativeDepth() != 0)
    {
        indention.append(BLANK_SPACE);
        if(row.getForkLevel() != 0)
        {
          for (int flevel = row.getForkLevel(); flevel > 0; flevel--)
          {
            indention.append(BLANK_SPACE);
          }
        }
      if(!row.isForkPoint())
      {
        indention.append(BLANK_SPACE).append(BLANK_SPACE);
      }
    }
    if(row.isForkPoint())
    {
      if(row.isExpandedUp() || row.isExpandedDown())
      {
        indention.append(EXPANDED_SIGN);
      }
      else
      {
        indention.append(COLLAPSED_SIGN);
      }
    }
    return indention;
  }
}
