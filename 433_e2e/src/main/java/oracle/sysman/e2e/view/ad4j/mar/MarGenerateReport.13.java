package oracle.sysman.e2e.view.ad4j.mar;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.e2e.ad4j.model.workbench.WorkbenchSet;
import oracle.sysman.e2e.ad4j.view.HtmlReportGenerator;
import oracle.sysman.e2e.model.ad4j.base.RegionInputParams;
import oracle.sysman.e2e.model.ad4j.base.SortParams;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.dbaction.DBActionRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.dbaction.DBActionRow;
import oracle.sysman.e2e.pagemodel.ad4j.dbmodule.DBModuleRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.dbmodule.DBModuleRow;
import oracle.sysman.e2e.pagemodel.ad4j.othexresource.OthExResourceRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.othexresource.OthExResourceRow;

/**
 * Builds the report sections for database modules, database actions and other external resources,
 * writing headers, link lists and tables into the given HtmlReportGenerator.
 */
public class MarGenerateReport {
    private static final Ad4jLogger logger = Ad4jLogger.getInstance(MarGenerateReport.class);
    /**
     * One compare-mode helper per instance, reused by all three section methods whenever the
     * workbench set is in a compare mode.
     */
    MarCompareModeReports cmpModeRpt = new MarCompareModeReports();
    
    /**
     * Writes the database modules section: a link list, then four tables ranked by JVM time, SQL
     * count, average duration and max duration. In compare mode only the header and link list are
     * written here.
     */
    public void dbModulesReports(RegionInputParams regionParams,HtmlReportGenerator report) {
        try {
            String header = REPORT_HEADERS[16][0];
            String headerText = REPORT_HEADERS[16][1];
            report.addLinkHeader(headerText,header);
            report.addPara();
            report.addPara();
           
            // Each entry is {anchor, title}. The anchor links the list item to its sub-header, and
            // the title is reused as the sub-header and table caption, so both must stay in step.
            final String[][] DBMODULES_REPORT_HEADERS = {
                    {"dbmodule_1", " Database Modules Ordered By JVM Time"},{"dbmodule_2", "Database Modules  Ordered By Sql Count"}
                    ,{"dbmodule_3", "Database Modules Ordered By Avg. Duration"},{"dbmodule_4", " Database Modules Ordered By Max. Duration"}
                };    
            report.addListItems(DBMODULES_REPORT_HEADERS);
            report.addPara();
            report.addPara();
            addBackToTop(report);
            List<DBModuleRow> regionModelRowList = null;
            BaseRegionPageModel regionPageModel = new DBModuleRegionPageModel();
            // The first table and the compare-mode call both use this JVM-time descending sort,
            // because the compare branch never reassigns it.
            SortParams sortParams = new SortParams("jvmTime", SortParams.SORT_DIRECTIONS.DESC);
            // Both COMPARE and COMPARE_TO_SET go to the compare-mode helper; every other mode gets
            // the single-set tables below.
            if (!((regionParams.getWorkbenchParams().getWorkbenchSet().getMode() == WorkbenchSet.DisplayModeEnum.COMPARE) || 
                (regionParams.getWorkbenchParams().getWorkbenchSet().getMode() == WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET))){
                // This array is reused by all four tables. Only index 1 is overwritten before each
                // table, so the first column stays fixed.
                String[] tableHeader= {"Database Modules", "JVM Time (sec)"};
                List<String[][]> tRows = new ArrayList<String[][]>();
                
                report.addLinkSubHeader(DBMODULES_REPORT_HEADERS[0][1],DBMODULES_REPORT_HEADERS[0][0]);
                report.addPara();
                report.addPara();
                // Every table re-fetches the rows with its own sort order instead of re-sorting
                // one list.
                regionModelRowList =  (List<DBModuleRow>) initParams(regionPageModel,regionParams,sortParams);
                for (Object ob : regionModelRowList) {
                  // The rows arrive sorted descending on this value, so the first zero means every
                  // later row is zero too. Stopping here leaves out all zero rows; if every row is
                  // zero, the table has no rows.
                  if (isZero(((DBModuleRow)ob).getJvmTime())) break;
                   // Each cell is {text, alignment}: names are left-aligned and numbers
                   // right-aligned. Cell j must match tableHeader[j].
                   String[][] arr = new String[tableHeader.length][2];
                   for (int j =0; j < tableHeader.length; j++) {
                       if (j == 0 ) { arr[j][0]= ((DBModuleRow)ob).getDbmoduleName(); arr[j][1]="left";}
                       if (j == 1 ) { arr[j][0]= ((DBModuleRow)ob).getJvmTime() + ""; arr[j][1]="right";}
                     }
                    tRows.add(arr);
                  }
                 report.addTable(DBMODULES_REPORT_HEADERS[0][1], tableHeader, tRows);
                 report.addPara(); 
                 report.addPara();
                 addBackSection(report,header,headerText);
                 addBackToTop(report);
                 // The row list is reused, so it is cleared to keep the previous table's rows out
                 // of the next one.
                 tRows.clear();
                 tableHeader[1] = "Sql Count";
                 report.addLinkSubHeader(DBMODULES_REPORT_HEADERS[1][1],DBMODULES_REPORT_HEADERS[1][0]);  
                 report.addPara();
                 report.addPara();
                 // The sort key is a string, so it has to match whatever column name initParams
                 // and the page model accept; it is not checked here.
                 sortParams = new SortParams("sql_count", SortParams.SORT_DIRECTIONS.DESC);
                 regionModelRowList =  (List<DBModuleRow>) initParams(regionPageModel,regionParams,sortParams);
                 for (Object ob : regionModelRowList) {
                   if (isZero(((DBModuleRow)ob).getSqlCount())) break;
                     String[][] arr = new String[tableHeader.length][2];
                     for (int j =0; j < tableHeader.length; j++) {
                              if (j == 0 ) { arr[j][0]= ((DBModuleRow)ob).getDbmoduleName(); arr[j][1]="left";}
                              if (j == 1 ) { arr[j][0]= ((DBModuleRow)ob).getSqlCount() + ""; arr[j][1]="right";}
                           }
                     tRows.add(arr);
                   }
                   report.addTable(DBMODULES_REPORT_HEADERS[1][1], tableHeader, tRows);
                   report.addPara(); 
                   report.addPara();  
                   addBackSection(report,header,headerText);
                   addBackToTop(report);
                   tRows.clear();
                   tableHeader[1] = " Avg. Duration (ms)";
                   report.addLinkSubHeader(DBMODULES_REPORT_HEADERS[2][1],DBMODULES_REPORT_HEADERS[2][0]);  
                   report.addPara();
                   report.addPara();
                   sortParams = new SortParams("avg_duration", SortParams.SORT_DIRECTIONS.DESC);
                   regionModelRowList =  (List<DBModuleRow>) initParams(regionPageModel,regionParams,sortParams);
                   for (Object ob : regionModelRowList) {
                     if (isZero(((DBModuleRow)ob).getDuration()))break;
                        String[][] arr = new String[tableHeader.length][2];
                        for (int j =0; j < tableHeader.length; j++) {
                             if (j == 0 ) { arr[j][0]= ((DBModuleRow)ob).getDbmoduleName(); arr[j][1]="left";}
                             if (j == 1 ) { arr[j][0]= ((DBModuleRow)ob).getDuration() + ""; arr[j][1]="right";}
                         }
                         tRows.add(arr);
                   }
                  report.addTable(DBMODULES_REPORT_HEADERS[2][1], tableHeader, tRows);
                  report.addPara(); 
                  report.addPara();
                  addBackSection(report,header,headerText);
                  addBackToTop(report);
                    tRows.clear();
                    tableHeader[1] =" Max. Duration (ms)";               
                    report.addLinkSubHeader(DBMODULES_REPORT_HEADERS[3][1],DBMODULES_REPORT_HEADERS[3][0]);  
                    report.addPara();
                    report.addPara();
                    // This key is passed exactly as written. Changing its spelling changes what
                    // the page model receives.
                    sortParams = new SortParams("max_duraton", SortParams.SORT_DIRECTIONS.DESC);
                    regionModelRowList =  (List<DBModuleRow>) initParams(regionPageModel,regionParams,sortParams);
                      for (Object ob : regionModelRowList) {
                  // Breaks on the first zero for the same reason as the JVM-time table, which
                  // relies on the descending sort.
                  if (isZero(((DBModuleRow)ob).getMaxDuration())) break;
                     String[][] arr = new String[tableHeader.length][2];
                     for (int j =0; j < tableHeader.length; j++) {
                        if (j == 0 ) { arr[j][0]= ((DBModuleRow)ob).getDbmoduleName(); arr[j][1]="left";}
                        if (j == 1 ) { arr[j][0]= ((DBModuleRow)ob).getMaxDuration() + ""; arr[j][1]="right";}
                      }
                       tRows.add(arr);
                 }
                 report.addTable(DBMODULES_REPORT_HEADERS[3][1], tableHeader, tRows);
                 report.addPara();
                 report.addPara();
                 addBackSection(report,header,headerText);
                 addBackToTop(report);
               }
          else
              { //Compare Mode
                // Passes the JVM-time sort and the sub-header table so the helper can build its
                // own tables under the header and link list already written.
                cmpModeRpt.dbModulesCompareModeReports(regionParams,report,regionPageModel,sortParams,DBMODULES_REPORT_HEADERS);     
                } 
           }
        catch (Exception e) {
              logger.error("Exception in generate databaseModules Reports ", e);
           }  
       }
    
    /**
     * Same layout as the database modules section, but built from DBActionRow data with the
     * "dbactions_" anchors.
     */
    public void dbActionsReports(RegionInputParams regionParams,HtmlReportGenerator report) {
          try {
                String header = REPORT_HEADERS[17][0];
                String headerText = REPORT_HEADERS[17][1];
                report.addLinkHeader(headerText,header);
                report.addPara();
                report.addPara();
               
                // Each entry is {anchor, title}. The titles are reused as sub-headers and table
                // captions.
                final String[][] DBACTIONS_REPORT_HEADERS = {
                    {"dbactions_1", " Database Actions Ordered By JVM Time"},{"dbactions_2", "Database Actions  Ordered By Sql Count"}
                    ,{"dbactions_3", "Database Actions Ordered By Avg. Duration"},{"dbactions_4", " Database Actions Ordered By Max. Duration"}
                    };    
                report.addListItems(DBACTIONS_REPORT_HEADERS);
                report.addPara();
                report.addPara();
                addBackToTop(report);
                List<DBActionRow> regionModelRowList = null;
                BaseRegionPageModel regionPageModel = new DBActionRegionPageModel();
                // The compare branch also receives this JVM-time sort, since it is only reassigned
                // inside the single-set branch.
                SortParams sortParams = new SortParams("jvmTime", SortParams.SORT_DIRECTIONS.DESC);
                if (!((regionParams.getWorkbenchParams().getWorkbenchSet().getMode() == WorkbenchSet.DisplayModeEnum.COMPARE) || 
                    (regionParams.getWorkbenchParams().getWorkbenchSet().getMode() == WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET))){
                    String[] tableHeader= {"Database Actions", "JVM Time (sec)"};
                    List<String[][]> tRows = new ArrayList<String[][]>();
                     
                    report.addLinkSubHeader(DBACTIONS_REPORT_HEADERS[0][1],DBACTIONS_REPORT_HEADERS[0][0]);
                    report.addPara();
                    report.addPara();
                    regionModelRowList =  (List<DBActionRow>) initParams(regionPageModel,regionParams,sortParams);
                    for (Object ob : regionModelRowList) {
                      // The list is sorted descending by JVM time, so the loop stops at the first
                      // zero and leaves out the zero-time tail.
                      if (isZero(((DBActionRow)ob).getJvmTime())) break;
                       String[][] arr = new String[tableHeader.length][2];
                       for (int j =0; j < tableHeader.length; j++) {
                           if (j == 0 ) { arr[j][0]= ((DBActionRow)ob).getDbactionName(); arr[j][1]="left";}
                           if (j == 1 ) { arr[j][0]= ((DBActionRow)ob).getJvmTime() + ""; arr[j][1]="right";}
                         }
                        tRows.add(arr);
                    }
                    report.addTable(DBACTIONS_REPORT_HEADERS[0][1], tableHeader, tRows);
                    report.addPara(); 
                    report.addPara();
                    addBackSection(report,header,headerText);
                    addBackToTop(report);
                    tRows.clear();
                    // Changing only column 1 keeps "Database Actions" as the first column in every
                    // table.
                    tableHeader[1] = "Sql Count";
                    report.addLinkSubHeader(DBACTIONS_REPORT_HEADERS[1][1],DBACTIONS_REPORT_HEADERS[1][0]);  
                    report.addPara();
                    report.addPara();
                    sortParams = new SortParams("sql_count", SortParams.SORT_DIRECTIONS.DESC);
                    regionModelRowList =  (List<DBActionRow>) initParams(regionPageModel,regionParams,sortParams);
                    for (Object ob : regionModelRowList) {
                        if (isZero(((DBActionRow)ob).getSqlCount())) break;
                        String[][] arr = new String[tableHeader.length][2];
                        for (int j =0; j < tableHeader.length; j++) {
                                 if (j == 0 ) { arr[j][0]= ((DBActionRow)ob).getDbactionName(); arr[j][1]="left";}
                                 if (j == 1 ) { arr[j][0]= ((DBActionRow)ob).getSqlCount() + ""; arr[j][1]="right";}
                              }
                         tRows.add(arr);
                     }
                    report.addTable(DBACTIONS_REPORT_HEADERS[1][1], tableHeader, tRows);
                    report.addPara(); 
                    report.addPara();  
                    addBackSection(report,header,headerText);
                    addBackToTop(report);
                    tRows.clear();
                    tableHeader[1] = " Avg. Duration (ms)";
                    report.addLinkSubHeader(DBACTIONS_REPORT_HEADERS[2][1],DBACTIONS_REPORT_HEADERS[2][0]);  
                    report.addPara();
                    report.addPara();
                    sortParams = new SortParams("avg_duration", SortParams.SORT_DIRECTIONS.DESC);
                    regionModelRowList =  (List<DBActionRow>) initParams(regionPageModel,regionParams,sortParams);
                    for (Object ob : regionModelRowList) {
                         if (isZero(((DBActionRow)ob).getDuration()))break;
                           String[][] arr = new String[tableHeader.length][2];
                             for (int j =0; j < tableHeader.length; j++) {
                                  if (j == 0 ) { arr[j][0]= ((DBActionRow)ob).getDbactionName(); arr[j][1]="left";}
                                  if (j == 1 ) { arr[j][0]= ((DBActionRow)ob).getDuration() + ""; arr[j][1]="right";}
                               }
                           tRows.add(arr);
                      }
                    report.addTable(DBACTIONS_REPORT_HEADERS[2][1], tableHeader, tRows);
                    report.addPara(); 
                    report.addPara();
                    addBackSection(report,header,headerText);
                    addBackToTop(report);
                    tRows.clear();
                    tableHeader[1] =" Max. Duration (ms)";               
                    report.addLinkSubHeader(DBACTIONS_REPORT_HEADERS[3][1],DBACTIONS_REPORT_HEADERS[3][0]);  
                    report.addPara();
                    report.addPara();
                    // The sort key string is passed through unchanged to initParams.
                    sortParams = new SortParams("max_duraton", SortParams.SORT_DIRECTIONS.DESC);
                    regionModelRowList =  (List<DBActionRow>) initParams(regionPageModel,regionParams,sortParams);
                    for (Object ob : regionModelRowList) {
                      if (isZero(((DBActionRow)ob).getMaxDuration())) break;
                       String[][] arr = new String[tableHeader.length][2];
                        for (int j =0; j < tableHeader.length; j++) {
                          if (j == 0 ) { arr[j][0]= ((DBActionRow)ob).getDbactionName(); arr[j][1]="left";}
                          if (j == 1 ) { arr[j][0]= ((DBActionRow)ob).getMaxDuration() + ""; arr[j][1]="right";}
                        }
                     tRows.add(arr);
               }
                report.addTable(DBACTIONS_REPORT_HEADERS[3][1], tableHeader, tRows);
                report.addPara();
                report.addPara();
                addBackSection(report,header,headerText);
                addBackToTop(report);
          }
          else
              { //Compare Mode
                cmpModeRpt.dbActionsCompareModeReports(regionParams,report,regionPageModel,sortParams,DBACTIONS_REPORT_HEADERS);     
                } 
           }
          catch (Exception e) {
                logger.error("Exception in generate databaseActions Reports ", e);
             }  
       }
    
    /**
     * Writes the other external resources section: a table ranked by JVM time, then a table of
     * resource types. Only one fetch is done.
     */
    public void otherExtRescReports(RegionInputParams regionParams,HtmlReportGenerator report) {
          try {
                String header = REPORT_HEADERS[18][0];
                String headerText = REPORT_HEADERS[18][1];
                report.addLinkHeader(headerText,header);
                report.addPara();
                report.addPara();
                // This section has only two entries, so only two sub-headers and tables are
                // written in single-set mode.
                final String[][] OTH_EXT_REPORT_HEADERS = {
                    {"othExt_1", "Other External Resources Ordered By JVM Time"},{"othExt_2", "Other External Resources  By Resource Type"}
                    };    
                report.addListItems(OTH_EXT_REPORT_HEADERS);
                report.addPara();
                report.addPara();
                addBackToTop(report);
                List<OthExResourceRow> regionModelRowList = null;
                BaseRegionPageModel regionPageModel = new OthExResourceRegionPageModel();
                SortParams sortParams = new SortParams("jvmTime", SortParams.SORT_DIRECTIONS.DESC);
                if (!((regionParams.getWorkbenchParams().getWorkbenchSet().getMode() == WorkbenchSet.DisplayModeEnum.COMPARE) || 
                    (regionParams.getWorkbenchParams().getWorkbenchSet().getMode() == WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET))){
                    String[] tableHeader= {"External Resources", "JVM Time (sec)"};
                    List<String[][]> tRows = new ArrayList<String[][]>();
                    report.addLinkSubHeader(OTH_EXT_REPORT_HEADERS[0][1],OTH_EXT_REPORT_HEADERS[0][0]);
                    report.addPara();
                    report.addPara();
                    regionModelRowList =  (List<OthExResourceRow>) initParams(regionPageModel,regionParams,sortParams);
                    for (Object ob : regionModelRowList) {
                      // Stops at the first zero JVM time, which relies on the JVM-time descending
                      // sort passed to initParams.
                      if (isZero(((OthExResourceRow)ob).getJvmTime())) break;
                       String[][] arr = new String[tableHeader.length][2];
                        for (int j =0; j < tableHeader.length; j++) {
                             if (j == 0 ) { arr[j][0]= ((OthExResourceRow)ob).getResourceName(); arr[j][1]="left";}
                             if (j == 1 ) { arr[j][0]= ((OthExResourceRow)ob).getJvmTime() + ""; arr[j][1]="right";}
                           }
                           tRows.add(arr);
                          }
                    report.addTable(OTH_EXT_REPORT_HEADERS[0][1], tableHeader, tRows);
                    report.addPara(); 
                    report.addPara();
                    addBackSection(report,header,headerText);
                    addBackToTop(report);
                    tRows.clear();
                    // The second table reuses the list fetched with the JVM-time sort rather than
                    // fetching again, so rows appear in JVM-time order.
                    tableHeader[1] = "Resource Type";
                    report.addLinkSubHeader(OTH_EXT_REPORT_HEADERS[1][1],OTH_EXT_REPORT_HEADERS[1][0]);  
                    report.addPara();
                    report.addPara();
                    for (Object ob : regionModelRowList) {
                      // Stops at the first row whose type is null or empty. Because the list is in
                      // JVM-time order, rows after that point are left out even if they have a
                      // type. A null check comes first so isEmpty is never called on null.
                      if ((((OthExResourceRow)ob).getResourceType() == null) || (((OthExResourceRow)ob).getResourceType().isEmpty())) break;
                        String[][] arr = new String[tableHeader.length][2];
                         for (int j =0; j < tableHeader.length; j++) {
                              if (j == 0 ) { arr[j][0]= ((OthExResourceRow)ob).getResourceName(); arr[j][1]="left";}
                              // Appending "" turns the type into display text, as the numeric
                              // columns do.
                              if (j == 1 ) { arr[j][0]= ((OthExResourceRow)ob).getResourceType() + ""; arr[j][1]="right";}
                            }
                          tRows.add(arr);
                          }
                    report.addTable(OTH_EXT_REPORT_HEADERS[1][1], tableHeader, tRows);
                    report.addPara(); 
                    report.addPara();  
                    addBackSection(report,header,headerText);
                    addBackToTop(report);
                }
           else
               { //Compare Mode
                 // Compare mode gets the two-entry header table and the JVM-time sort.
                 cmpModeRpt.otherExtRescCompareModeReports(regionParams,report,regionPageModel,sortParams,OTH_EXT_REPORT_HEADERS);     
                 } 
                }
           catch (Exception e) {
                 logger.error("Exception in generate  Other External Resources Reports ", e);
              }  
         }
    
}
