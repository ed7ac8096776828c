/*
 * Turns raw top-method query rows into table rows for one region and writes that table out as CSV.
 * The current and compare data sources are each wrapped in MethodData. Each raw row becomes a
 * MethodRow holding its total JVM time, its per-state times and its share of the JVM time summed
 * over all rows. The method names go to the search filter. topMethodExportToCsv reads
 * getRegionModelRowList and writes plain MethodRow entries, or MergedRow current/baseline pairs
 * when compare mode is on.
 */
package oracle.sysman.e2e.pagemodel.ad4j.method;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.faces.context.FacesContext;

import oracle.sysman.e2e.ad4j.view.workbench.WorkbenchTableToWorksheet;
import oracle.sysman.e2e.model.ad4j.base.Base;
import oracle.sysman.e2e.model.ad4j.method.MethodData;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.base.MergedRow;

public class MethodRegionPageModel extends BaseRegionPageModel {

	public static final String              BEAN_NAME                 = "emas_jvmd_topMethodsBean";
	private static final Ad4jLogger    logger = Ad4jLogger.getInstance(MethodRegionPageModel.class);

    @Override
    protected Base createRegionDataSource(){
              return  new MethodData(getDataSource());	      
    } 

    @Override
    protected Base createCompareRegionDataSource(){
	      return new MethodData(getCompareWithDataSource());
    }

    @Override
    protected List<MethodRow> toRegionModelRowList(final List<Object[]> rawResultList, final Base data){
        
        List<String>  search_field_MethodName = new ArrayList<String>();     
        final List<MethodRow> methodList = new ArrayList<MethodRow>();
        long totalJvmTime  = 0; 
        for(Object[] row : rawResultList) {
            int col = 0;
            final MethodRow newRow = new  MethodRow();
            // String.valueOf turns a null cell into the text "null" rather than leaving the name
            // null.
            newRow.setMethodName(String.valueOf(row[col++]));
            // The sample count is parsed from its text form, so a null or non-numeric cell throws
            // NumberFormatException and no rows are returned.
            newRow.setJvmTime(toJvmTimeFromSampleCount(Long.parseLong(String.valueOf(row[col++]))));
            newRow.setDbWaitTime(getJVMTime(row[col++]));
            newRow.setIoWaitTime(getJVMTime(row[col++]));
            newRow.setLockTime(getJVMTime(row[col++]));
            newRow.setNetworkWaitTime(getJVMTime(row[col++]));
            newRow.setRmiWaitTime(getJVMTime(row[col++]));
            newRow.setRunnableTime(getJVMTime(row[col++]));
            newRow.setOtherTime(getJVMTime(row[col++]));
            
            // The total is taken after conversion, so the percentages below are shares of
            // converted JVM time, not of raw sample counts.
            totalJvmTime+=newRow.getJvmTime().longValue();           
            methodList.add(newRow);

            // Names are collected in row order and duplicates are kept.
            search_field_MethodName.add(newRow.getMethodName());        
        }
        
        // Second pass; by now totalJvmTime covers every row in rawResultList.
        for (final MethodRow newRow : methodList ){
           
           // Floating-point division keeps the fraction so ceil rounds up; for 37 of 120 the
           // result is ceil(308.33) = 309, then 30.9. A zero total gives zero percent.
           newRow.setPercentJvmTime(totalJvmTime == 0 ? 0F : (float)Math.ceil(1000D * newRow.getJvmTime().longValue() / (totalJvmTime)) / 10F);        
        }
        setSearchFieldValues(search_field_MethodName);

	      logger.log(Ad4jLogger.LOG_LEVEL_AD4J.TRACE, methodList.size() + " rows created in method toRegionModelRowList." );
	      return methodList;
    }    
    
	@Override
    protected String getSearchFilterName() {
        return "Method";
    }

      //Strings used in topMethodExportToCsv()  
  
	  private final String[] HEADER_TEXT = {
                                    "Method Name",
                                    "Thread State",
                                    "JVM Time(Sec)",
                                    "% of Total"
                                      };

      /**
       * The order of these headers must match the order in which the compare branch below fills
       * strRow.
       */
      private final String[] HEADER_TEXT_COMPARE_MODE = {
                                    "Method Name",
                                    "Thread State Current",
                                    "Thread State Baseline",
                                    "JVM Time(Sec) Current",
                                    "JVM Time(Sec) Baseline",
                                    "% of Total Current",
                                    "% of Total Baseline"
                                    };
   
    /**
     * Each list element is cast to MethodRow, or to MergedRow when compare mode is on. An element
     * of the other kind raises ClassCastException before anything is written.
     */
    public void topMethodExportToCsv(final FacesContext context,
                                  final OutputStream fileStream){

        List lstOfMethods = this.getRegionModelRowList();

        List<String[]> lstRowWorksheet = new ArrayList<String[]>();
        // The same flag picks both the row layout and the header array, so column counts always
        // match.
        boolean isCompareMode = this.isCompareModeEnabled();

        Iterator iter =  lstOfMethods.iterator();
        while(iter.hasNext())
        {
            String strRow[]=null;
            Object objReq = iter.next();
            int col = 0;
            if(!isCompareMode)
            {
                MethodRow req = (MethodRow)objReq;
                strRow = new String[HEADER_TEXT.length];
            
                strRow[col++] = req.getMethodName();   
                strRow[col++] = this.getThreadState(req);  
                strRow[col++] = this.valueOf(req.getJvmTime());
                strRow[col++] = this.valueOf(req.getPercentJvmTime());
            }
            else
            {
                MergedRow req = (MergedRow)objReq;
                strRow = new String[HEADER_TEXT_COMPARE_MODE.length];
                // The method name comes from the current side only, and the baseline side supplies
                // just its own state, time and percentage.
                strRow[col++] = ((MethodRow)req.getCurrent()).getMethodName();
                strRow[col++] = this.getThreadState((MethodRow)req.getCurrent());
                strRow[col++] = this.getThreadState((MethodRow)req.getBase());
                strRow[col++] = this.valueOf(((MethodRow)req.getCurrent()).getJvmTime());
                strRow[col++] = this.valueOf(((MethodRow)req.getBase()).getJvmTime());
                strRow[col++] = this.valueOf(((MethodRow)req.getCurrent()).getPercentJvmTime());
                strRow[col++] = this.valueOf(((MethodRow)req.getBase()).getPercentJvmTime());
            }
            lstRowWorksheet.add(strRow);
        }
        WorkbenchTableToWorksheet worksheet = new WorkbenchTableToWorksheet();
        worksheet.processExportToCsv(context, fileStream,lstRowWorksheet,
                                   (isCompareMode)? HEADER_TEXT_COMPARE_MODE : HEADER_TEXT);
    }   


}
