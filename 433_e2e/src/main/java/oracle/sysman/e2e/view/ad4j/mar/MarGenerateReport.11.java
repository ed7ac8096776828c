package oracle.sysman.e2e.view.ad4j.mar;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.e2e.ad4j.model.workbench.WorkbenchSet;
import oracle.sysman.e2e.ad4j.view.HtmlReportGenerator;
import oracle.sysman.e2e.model.ad4j.base.RegionInputParams;
import oracle.sysman.e2e.model.ad4j.base.SortParams;
import oracle.sysman.e2e.model.ad4j.mar.MarReportingModelBean;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.pagemodel.ad4j.aggstack.AggStackRow;
import oracle.sysman.e2e.pagemodel.ad4j.base.MergedRow;
import oracle.sysman.e2e.pagemodel.ad4j.sql.SQLRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.sql.SQLRow;
import oracle.sysman.e2e.view.ad4j.commonUtil;

public class MarGenerateReport
{
  private static final Ad4jLogger logger = Ad4jLogger.getInstance(MarGenerateReport.class) ;

  /**
   * Builds the supplementary information section of the MAR report: SQL text, call trees,
   * stack lines, and JVM and OS environment configuration tables.
   */
  public void supplementInfoReports(RegionInputParams regionParams, 
                                    HtmlReportGenerator report, 
                                    MarReportingModelBean model, 
                                    Map<String, String> stackLineHashMap, 
                                    Map<String, List<AggStackRow>> requestToCallTreeMap)
  {
    try {
      // Report header
      // set link header for all html anchor tags in the Supplemental Information section
      report.addLinkHeader(REPORT_HEADERS[21][1], REPORT_HEADERS[21][0]);
      report.addPara();
      report.addPara();

      // link to sub-sections of this Supplemental Information section
      String[][] SUPPL_REPORT_HEADERS = 
                    {
                      {"sqlText_1", " Complete List Of SQL Text : SQL queries corresponding to SQL ID"},
                      {"callTree_1", "List of expanded call trees"},
                      {"stackHash_1", " Complete List Of Stacks"},
                      {"config1", "JVM Configuration Parameters"},
                      {"os_env1", "OS Environment Variables Used"}
                    };
      
      report.addListItems(SUPPL_REPORT_HEADERS);
      report.addPara();
      report.addPara();
      // add link to go up to top
      addBackToTop(report);

      // SQL text table
      List<SQLRow> regionModelRowList = null ;
      SQLRegionPageModel regionPageModel = new SQLRegionPageModel();
      String[] tableHeader = {"SQL IDs", "SQL Text", "JVM Time (sec)"};
      List<String[][]> tRows = new ArrayList<String[][]>();

      report.addLinkSubHeader(SUPPL_REPORT_HEADERS[0][1], SUPPL_REPORT_HEADERS[0][0]);
      report.addPara();
      report.addPara();

      SortParams sortParams = new SortParams("counted_samples", SortParams.SORT_DIRECTIONS.DESC);

      if ((regionParams.getWorkbenchParams().getWorkbenchSet().getMode() != WorkbenchSet.DisplayModeEnum.COMPARE) &&
          (regionParams.getWorkbenchParams().getWorkbenchSet().getMode() != WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET)
         )
      {
        // The extra null argument picks the single-set initParams overload, which returns SQLRow
        // lists. The compare branch uses the other overload, which returns MergedRow.
        regionModelRowList = (List<SQLRow>) initParams(regionPageModel, regionParams, sortParams, null);
        for (SQLRow ob : regionModelRowList)
        {
          // Rows come sorted by counted_samples descending, so this stops at the first zero JVM
          // time rather than skipping it. Any nonzero rows that come after it are also left out.
          if (isZero(ob.getJvmTime() ))
            break;
          String arr[][] = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++)
          {
            if (j == 0) //SQL IDs
            {
              arr[j][0] = report.getLinkPlainText(ob.getSqlId(), ob.getSqlId());
              arr[j][1] = "left";
            }
            if (j == 1) //SQL Text
            {
              List<String> li = new ArrayList<String>();
              li.add(ob.getSqlId());
              // The page model is reused for each SQL ID. Setting a one-item selection before
              // reading the full text makes the text match this row only.
              regionPageModel.setFullSQLTextListWithSelectedSQLIDList(li);
              arr[j][0] = MarGenerateReport.join(regionPageModel.getFullSQLTextList(), " ");
              arr[j][1] = "left";
            }
            if (j == 2) //JVM Time (sec)
            {
              arr[j][0] = ob.getJvmTime()+"";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(SUPPL_REPORT_HEADERS[0][1], 
                        tableHeader, 
                        tRows);
        //go to references
        report.addPara();
        report.addPara();
        addBackToTop(report);
      }
      else // set mode is COMPARE or COMPARE_TO_SET
      {
        List<MergedRow> mregedModelRowList = (List<MergedRow>) initParams(regionPageModel, regionParams, sortParams);
        SQLRow current = null;
        SQLRow base = null;
        SQLRow diff = null;
        int rowCount = 0;
        for (MergedRow ob : mregedModelRowList)
        {
          current = (SQLRow)ob.getCurrent();
          base = (SQLRow)ob.getBase();
          diff = (SQLRow)ob.getDiff();
          // The counter is tested and then incremented, so rows 0 to 49 are kept: 50 rows in all.
          if (rowCount++ >= 50) break; // limit to 50 rows
          String arr[][] = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++)
          {
            // The current side is preferred. The base side is used only when current has no JVM
            // time, and if both are null the row is still added with all cells null.
            if (current.getJvmTime() != null)
            {
              if (j == 0) //SQL IDs
              {
                arr[j][0] = report.getLinkPlainText(current.getSqlId(), current.getSqlId());
                arr[j][1] = "left";
              }
              if (j == 1) //SQL Text
              {
                List<String> li = new ArrayList<String>();
                li.add(current.getSqlId());
                regionPageModel.setFullSQLTextListWithSelectedSQLIDList(li);
                arr[j][0] = MarGenerateReport.join(regionPageModel.getFullSQLTextList(), " ");
                arr[j][1] = "left";
              }
              if (j == 2) //JVM Time (sec)
              {
                arr[j][0] = current.getJvmTime()+"";
                arr[j][1] = "right";
              }
            }
            else if (base.getJvmTime() != null)
            {
              if (j == 0) //SQL IDs
              {
                arr[j][0] = report.getLinkPlainText(base.getSqlId(), base.getSqlId());
                arr[j][1] = "left";
              }
              if (j == 1) //SQL Text
              {
                List<String> li = new ArrayList<String>();
                li.add(base.getSqlId());
                regionPageModel.setFullSQLTextListWithSelectedSQLIDList(li);
                arr[j][0] = MarGenerateReport.join(regionPageModel.getFullSQLTextList(), " ");
                arr[j][1] = "left";
              }
              if (j == 2) //JVM Time (sec)
              {
                arr[j][0] = base.getJvmTime()+"";
                arr[j][1] = "right";
              }
            }
          }
          tRows.add(arr);
        }
        report.addTable(SUPPL_REPORT_HEADERS[0][1], 
                        tableHeader, 
                        tRows);
        //go to references
        report.addPara();
        report.addPara();
        addBackToTop(report);               
      }
      // The list is cleared here so the SQL rows do not carry over into the call tree tables.
      tRows.clear();
      
      // expanded call tree tables
      if(!requestToCallTreeMap.isEmpty())
      {
        report.addPara();
        report.addPara();
        report.addLinkSubHeader(SUPPL_REPORT_HEADERS[1][1], SUPPL_REPORT_HEADERS[1][0]);

        report.addPara();
        report.addPara();

        report.addPara();
        
        if ((regionParams.getWorkbenchParams().getWorkbenchSet().getMode() != WorkbenchSet.DisplayModeEnum.COMPARE) &&
            (regionParams.getWorkbenchParams().getWorkbenchSet().getMode() != WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET)
           )
        {
          //Column Names 
          String columnArr[] = {"Depth", "Method Name", "JVM Time (% of Total)", "File Name", "Line", 
                                "Stacks (sec)"};
      
          //Add Alignments
          String[] alignArr = {"right", "left", "right", "left", "right", "left"};
                      
          for(Map.Entry<String, List<AggStackRow>> reqCallTree : requestToCallTreeMap.entrySet())
          {
            String request = reqCallTree.getKey();
            List<AggStackRow> callTreeRows = reqCallTree.getValue();
            // tRows is shared across every table in this method, so it must be emptied before each
            // new table is built and after it is written.
            tRows.clear();
            for(AggStackRow aggStackRow : callTreeRows)
            {
              String[][] arr =  new String[columnArr.length][2];
              // Relative depth is negated for display. For example, a stored depth of -3 is shown
              // as "#3".
              arr[0][0] = "#" + (-1 * aggStackRow.getRelativeDepth().intValue());
              // Each fork level adds one em-space entity before the method name. For example,
              // level 2 gives "&emsp;&emsp;name". The text is HTML, so the report writer must not
              // escape it.
              int forkLevel = aggStackRow.getForkLevel();
              if(forkLevel > 0)
              {
                StringBuilder indentHtml = new StringBuilder();
                for(int i = 1; i <= forkLevel; i++)
                {
                  indentHtml.append("&emsp;");
                }
                
                arr[1][0] = indentHtml.toString() + aggStackRow.getMethodName();
              }
              
              else
              {
                arr[1][0] = aggStackRow.getMethodName();
              }
              
              arr[2][0] = aggStackRow.getPercentJvmTime() + "%";
              arr[3][0] = aggStackRow.getFileName();
              // A line number of 0 or less means it is unknown and is shown as an empty cell.
              arr[4][0] = (aggStackRow.getLineNumber().intValue() > 0) ? String.valueOf(aggStackRow.getLineNumber()) : "";
              arr[5][0] = getStackHyperlinks((AggStackRow)aggStackRow, stackLineHashMap, regionParams, report);
              
              // add alignments
              for(int i=0; i < alignArr.length && i < columnArr.length; i++)
              {
                arr[i][1] = alignArr[i];
              }
              
              tRows.add(arr);
            }
            String callTreeTableTitle = "Call Tree for Request: " + request;
            // This anchor, with the request text added, must be the same as the one given to
            // addTable, so that links to the call tree land on its table.
            String linkSubHeader      = "CallTree~" + request;
        
            report.addLinkSubHeader(callTreeTableTitle,linkSubHeader);
        
            report.addTable(linkSubHeader,
                            columnArr,
                            tRows);
            //go to references
            report.addPara();
            report.addPara();
            addBackSection(report, REPORT_HEADERS[2][0], REPORT_HEADERS[2][1]);
            addBackToTop(report);
            report.addPara();
            report.addPara();
          
            tRows.clear();            
          }
        }
        else   // conditional for COMPARE or COMPARE_TO_SET
        {
          String containerColumnArr[] = {"Depth", "Method Name", "JVM Time (% of Total)", "File Name", "Line", "Stacks (sec)"};
          String columnArr[]          = {"Depth", "Method Name", "Current", "Baseline", "File Name", "Line", "Current", "Baseline"};
          
          //Add Alignments
          String[] alignArr = {"right", "left", "right", "right", "left", "right", "left", "left"};
          
          // preconfigure a map between tree columns and container columns
          List<String[]> listOfColumnHeadersArr = new LinkedList<String[]>();
          listOfColumnHeadersArr.add(containerColumnArr);
          listOfColumnHeadersArr.add(columnArr);
          // Container column index maps to child column indexes in the flat 8-column row. For
          // example, container column 2, "JVM Time", spans child columns 2 and 3 for current and
          // baseline. The keys must cover every container column, and every child index must be
          // below columnArr.length.
          Map<Integer, Integer[]> containerColumnIdxToChildColumnIdxMap = new HashMap<Integer,Integer[]>();
          containerColumnIdxToChildColumnIdxMap.put(0, new Integer[]{0}); // Depth
          containerColumnIdxToChildColumnIdxMap.put(1, new Integer[]{1}); // Method Name
          containerColumnIdxToChildColumnIdxMap.put(2, new Integer[]{2,3}); // percent jvm time (current, baseline)
          containerColumnIdxToChildColumnIdxMap.put(3, new Integer[]{4}); // File name
          containerColumnIdxToChildColumnIdxMap.put(4, new Integer[]{5}); // Line
          containerColumnIdxToChildColumnIdxMap.put(5, new Integer[]{6,7}); // stack info (current, baseline)
        
          for(Map.Entry<String, List<AggStackRow>> reqCallTree : requestToCallTreeMap.entrySet()){
            String request = reqCallTree.getKey();
            List<AggStackRow> callTreeRows = reqCallTree.getValue();
            tRows.clear(); // start fresh
            for(AggStackRow aggStackRow : callTreeRows){
              String[][] arr =  new String[columnArr.length][2];
              AggStackRow aggStackRowBase = (AggStackRow)aggStackRow.getBase();
              arr[0][0] = "#" + (-1 * aggStackRow.getRelativeDepth().intValue());
              
              int forkLevel = aggStackRow.getForkLevel();
              if(forkLevel > 0)
              {
                StringBuilder indentHtml = new StringBuilder();
                for(int i = 1; i <= forkLevel; i++)
                {
                  indentHtml.append("&emsp;");
                }
                
                arr[1][0] = indentHtml.toString() + aggStackRow.getMethodName();
              }
              
              else
              {
                arr[1][0] = aggStackRow.getMethodName();
              }
            
              arr[2][0] = aggStackRow.getPercentJvmTime() + "%";
              // The base row may be absent, and then its percent cell is left empty. Column 7
              // below passes that same possibly-null base row to getStackHyperlinks.
              arr[3][0] = (aggStackRowBase != null) ? aggStackRowBase.getPercentJvmTime() + "%" : "" ;
              arr[4][0] = aggStackRow.getFileName();
              arr[5][0] = (aggStackRow.getLineNumber().intValue() > 0) ? String.valueOf(aggStackRow.getLineNumber()) : "";
              arr[6][0] = getStackHyperlinks((AggStackRow)aggStackRow, stackLineHashMap, regionParams, report);
              arr[7][0] = getStackHyperlinks(aggStackRowBase, stackLineHashMap, regionParams, report);
            
              // add alignments
              for(int i=0; i < alignArr.length && i < columnArr.length; i++)
              {
                arr[i][1] = alignArr[i];
              }
            
              tRows.add(arr);
            }
          
            String callTreeTableTitle = "Call Tree for Request: " + request;
            String linkSubHeader      = "CallTree~" + request;
          
            report.addLinkSubHeader(callTreeTableTitle,linkSubHeader);
            // False leaves the report writer's angle-bracket handling switched off for this table.
            boolean useLessThanGreaterThanBracketsHack = false;
            report.addCmpModeTable(linkSubHeader, useLessThanGreaterThanBracketsHack, listOfColumnHeadersArr, containerColumnIdxToChildColumnIdxMap, tRows);
        
            //go to references
            report.addPara();
            report.addPara();
            addBackSection(report, REPORT_HEADERS[2][0], REPORT_HEADERS[2][1]);
            addBackToTop(report);
            report.addPara();
            report.addPara();
          
            tRows.clear();
          }
          
        } // else: set mode is COMPARE or COMPARE_TO_SET
      }
      if(stackLineHashMap.size()>0)
      {
        String[] stackTableHeader = {"Method Name", "File Name", "Line Number"};

        report.addPara();
        report.addPara();
        report.addLinkSubHeader(SUPPL_REPORT_HEADERS[2][1], SUPPL_REPORT_HEADERS[2][0]);

        report.addPara();
        report.addPara();
        report.addPara();
        
        // The map values become one string from the List.toString form with the square brackets
        // turned into spaces. For example, "[11, 22]" becomes " 11, 22 ", a comma-separated list
        // passed to the line-hash queries.
        String lineHashList = stackLineHashMap.values().toString().replace('[', ' ').replace(']', ' ');
        List<Object[]> lineHashData = model.getLineHashData(lineHashList);
        if(regionParams.getWorkbenchParams().getWorkbenchSet().getBaselineTraceId() != null)
        {
          // Snapshot rows are appended after the current rows, so each trace's stacks stay in
          // their own contiguous block for the look-ahead grouping below.
          lineHashData.addAll(model.getLineHashDataForSnapshot(lineHashList, regionParams.getWorkbenchParams().getWorkbenchSet().getBaselineTraceId()));
        }
        if(regionParams.getWorkbenchParams().getWorkbenchSet().getCompareToBaselineTraceId() != null)
        {
          lineHashData.addAll(model.getLineHashDataForSnapshot(lineHashList, regionParams.getWorkbenchParams().getWorkbenchSet().getCompareToBaselineTraceId()));
        }

        Object[] ob;
        Set<String> printedStackHashTableSet = new HashSet<String>();
        for (int lineCount = 0; lineCount < lineHashData.size(); lineCount++)
        {
          ob = lineHashData.get(lineCount);
          String arr[][] = new String[stackTableHeader.length][2];
          for (int j = 0; j < stackTableHeader.length; j++)
          {
            if (j == 0) //Method Name
            {
              // Columns 2, 3 and 4 of each data row hold method, file and line. Columns 0 and 1
              // are not shown in the table, and column 0 is the line hash.
              arr[j][0] = ob[j+2] + "";
              arr[j][1] = "left";
            }
            if (j == 1) //File Name
            {
              arr[j][0] = ob[j+2] + "";
              arr[j][1] = "left";
            }
            if (j == 2) //Line Number
            {
              int lineNumber = 0;
              // The line number is stored as a string. The value passed in is the fallback, so 0
              // is shown when parsing fails.
              lineNumber = (Integer) commonUtil.parseString2Numeric((String)ob[j+2], lineNumber);
              arr[j][0] = lineNumber + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
          
          // look ahead to see if a stack table should be created
          Object[] obNext = null;
          if(lineCount+1 < lineHashData.size())
          {
            obNext = lineHashData.get(lineCount+1);
          }
          
          // Rows for one stack are assumed to arrive next to each other, grouped by the line hash
          // in column 0. A table is flushed only when the next row's hash differs, or at the last
          // row, so rows with one hash that are not adjacent would be split into separate tables.
          if(obNext == null || !ob[0].equals(obNext[0]))
          {
            // get the stack hash associated with this linehash (NOTE: one-to-one relationship assumed)
            int lineHash = 0;
            lineHash = (Integer) commonUtil.parseString2Numeric((String)ob[0], lineHash);
            // The stack hash is found by reverse lookup on the map's values. The line hash is
            // re-parsed to int and then back to a string, so "0123" would become "123" and fail to
            // match the stored value.
            String stackHash = getKeyByValue(stackLineHashMap, lineHash+"");
            
            // if we've already written the stack table, move on
            if(!printedStackHashTableSet.contains(stackHash))
            {
              // create the next stack table
              printedStackHashTableSet.add(stackHash);
              report.addLinkSubHeader("Stack: " + stackHash, stackHash + "");
              report.addPara();
  
              report.addTable(stackHash + "",
                                stackTableHeader,
                                tRows);
  
              //go to references
              report.addPara();
              report.addPara();
              addBackSection(report, REPORT_HEADERS[2][0], REPORT_HEADERS[2][1]);
              addBackToTop(report);
              report.addPara();
              report.addPara();
  
              tRows.clear();
            }
            else
            {
              tRows.clear();
            }
          }
        }      
      }
      // link to JVM Configuration and OS environment sections of the report
      report.addPara();
      report.addPara();
      report.addLinkSubHeader(SUPPL_REPORT_HEADERS[3][1], SUPPL_REPORT_HEADERS[3][0]);
      report.addPara();
      report.addPara();

      // JVM configuration and OS environment tables, per JVM
      
      int[] jvmIDs = regionParams.getGeneralParams().getJvmIds();
      // Each JVM adds its own configuration table and OS environment table. A null result from the
      // model skips that table for that JVM only.
      for( int i=0; i< jvmIDs.length; i++)
      {
        List<String[]> jvmConfigParams = model.getJVMConfigParams(jvmIDs[i]);
  
        if(jvmConfigParams != null)
        {
          //JVM Target Name
          String jvmTgtName = commonUtil.getJvmTargetNameFromJvmId(jvmIDs[i]);
          report.addPara();
          report.addHeader3("JVM Target Name: " + jvmTgtName);
          report.addPara();
          report.addPara();
  
          tRows.clear();
          String tableHeaderConfig[] = {"Configuration Parameter Name", "Configuration Parameter Value"};      
          for (String[] params : jvmConfigParams)
          {
            String arr[][] = new String[tableHeaderConfig.length][2];
            for (int j = 0; j < tableHeaderConfig.length; j++)
            {
              arr[j][0] = params[j];
              arr[j][1] = "left";
            }
            tRows.add(arr);
          }
          // Configuration values such as class paths can be very long, and this flag tells the
          // table writer to allow for that.
          boolean reallyLongTableCellValuesExpected = true;
          report.addTable(SUPPL_REPORT_HEADERS[3][1],
                          reallyLongTableCellValuesExpected,
                          tableHeaderConfig, 
                          tRows);
          //go to references
          report.addPara();
          report.addPara();
          addBackToTop(report);
        }
  
        List<String[]> osEnvParams = model.getOSEnvConfigParams(jvmIDs[i]);
        if(osEnvParams != null)
        {
          
          tRows.clear();
          String tableHeaderConfig[] = {"OS Env. Variable Name", "OS Env. Variable Value"};
          // The OS environment sub-header, with its anchor, is written once for each JVM that has
          // data, so the same anchor can appear more than once.
          report.addLinkSubHeader(SUPPL_REPORT_HEADERS[4][1], SUPPL_REPORT_HEADERS[4][0]);
          report.addPara();
          report.addPara();
  
          for (String[] params : osEnvParams)
          {
            String arr[][] = new String[tableHeaderConfig.length][2];
            for (int j = 0; j < tableHeaderConfig.length; j++)
            {
              arr[j][0] = params[j];
              arr[j][1] = "left";
            }
            tRows.add(arr);
          }
  
          boolean reallyLongTableCellValuesExpected = true;
          report.addTable(SUPPL_REPORT_HEADERS[4][1],
                          reallyLongTableCellValuesExpected,
                          tableHeaderConfig,
                          tRows);
      
          //go to references
          report.addPara();
          report.addPara();
          addBackToTop(report);
        }
      }
    
    } 
    catch (Exception e) {
      // Any failure stops the rest of the section without rethrowing. Whatever had already been
      // written to the report stays there.
      logger.error("Exception in generate supplementInfoReports ", e);
    }


  }
}
