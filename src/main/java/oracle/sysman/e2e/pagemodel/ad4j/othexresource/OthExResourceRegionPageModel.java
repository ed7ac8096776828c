/*
 * Builds the table of other external resources for a region from raw rows of resource name, sample
 * count and thread state. Only rows whose state maps to a resource type are kept, and that type is
 * exported as the protocol. The current and compare sources are each wrapped in OthExResourceData.
 * topOtherExternalExportToCsv decides compare mode from the workbench set's display mode. It then
 * writes either single rows or MergedRow pairs to CSV.
 */
package oracle.sysman.e2e.pagemodel.ad4j.othexresource;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.faces.context.FacesContext;

import oracle.sysman.e2e.ad4j.model.workbench.WorkbenchSet;
import oracle.sysman.e2e.ad4j.view.workbench.WorkbenchTableToWorksheet;
import oracle.sysman.e2e.model.ad4j.base.Base;
import oracle.sysman.e2e.model.ad4j.othexresource.OthExResourceData;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.base.MergedRow;

public class OthExResourceRegionPageModel extends BaseRegionPageModel  {

	public static final String BEAN_NAME        = "emas_jvmd_topOtherExternalResourcesBean";

	private static final Ad4jLogger  logger = Ad4jLogger.getInstance(OthExResourceRegionPageModel.class);	

	@Override
    protected Base createRegionDataSource(){
              return  new OthExResourceData(getDataSource());	      
     }

	@Override
    protected Base createCompareRegionDataSource(){
		      return  new OthExResourceData(getCompareWithDataSource());
    }

	@Override
    protected List<OthExResourceRow>  toRegionModelRowList(final List<Object[]> rawResultList ,
	                                                       final Base    data){
		
		 List<String>  search_field_OthExResourceName = new ArrayList<String>();     
	     final List<OthExResourceRow> othexresourceList = new ArrayList<OthExResourceRow>();
 
	   for( Object[] row : rawResultList){
	             int col = 0;
	             final OthExResourceRow newRow = new OthExResourceRow();
	            newRow.setOthExResourceName(String.valueOf(row[col++]));
	            newRow.setJvmTime(toJvmTimeFromSampleCount(Long.parseLong(String.valueOf(row[col++]))));
	            // String.valueOf never yields null, so a null cell becomes "null" and falls to the
	            // default branch of the switch.
	            String state =  String.valueOf(row[col++]);
                    newRow.setThreadState(state);
                    // Only two thread states set a resource type: "RMI Wait" becomes "RMI" and
                    // "Network Wait" keeps its name. For example, a row in state "Runnable" gets
                    // no type here.
                    switch(state){
                                case "RMI Wait":
                                            newRow.setResourceType("RMI");
                                            break;
                                case "Network Wait":
                                            newRow.setResourceType("Network Wait");
                                            break;                                
                                default:
                    }

		      // A row whose type is still null after the switch is left out of both the table and
		      // the search values. The logged count therefore counts only the kept rows.
		      if (newRow.getResourceType()!=null){
                       othexresourceList.add(newRow);
                       search_field_OthExResourceName.add(newRow.getOthExResourceName());        
		     	}
	   }

      setSearchFieldValues(search_field_OthExResourceName);
      logger.log(Ad4jLogger.LOG_LEVEL_AD4J.TRACE, othexresourceList.size() + " rows created in othexresource toRegionModelRowList." );

      return othexresourceList;
	}

	 @Override
    protected String getSearchFilterName() {
        return "OthExResource";
    } 

    //Strings used in topOtherExternalExportToCsv()  
  
	  private final String[] HEADER_TEXT = {
                                    "Request",
                                    "Protocol",
                                    "JVM Time(Sec)"
                                      };

      /**
       * This order must match the order in which the compare branch below fills strRow.
       */
      private final String[] HEADER_TEXT_COMPARE_MODE = {
                                    "Request",
                                    "Protocol Current",
                                    "Protocol Baseline",
                                    "JVM Time(Sec) Current",
                                    "JVM Time(Sec) Baseline"
                                    };
   
   public void topOtherExternalExportToCsv(final FacesContext context,
                                  final OutputStream fileStream){

         List lstOfOthExternals = this.getRegionModelRowList();
        List<String[]> lstRowWorksheet = new ArrayList<String[]>();
        boolean isCompareMode = false;
        // Compare mode is on for either COMPARE_TO_SET or COMPARE. Any other mode exports the list
        // as plain OthExResourceRow entries.
        if(this.getRegionInputParams().getWorkbenchParams().getWorkbenchSet().getMode().equals(WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET) ||
           this.getRegionInputParams().getWorkbenchParams().getWorkbenchSet().getMode().equals(WorkbenchSet.DisplayModeEnum.COMPARE))
          isCompareMode=true;


        Iterator iter =  lstOfOthExternals.iterator();
        while(iter.hasNext())
        {
            String strRow[]=null;
            Object objReq = iter.next();
            int col = 0;
            if(!isCompareMode)
            {
                OthExResourceRow req = (OthExResourceRow)objReq;
                strRow = new String[HEADER_TEXT.length];
                strRow[col++] = req.getResourceName();
                // The protocol column holds the resource type set during row building, such as
                // "RMI".
                strRow[col++] = req.getProtocol();
                strRow[col++] = this.valueOf(req.getJvmTime());
            }
            else
            {
                MergedRow req = (MergedRow)objReq;
                strRow = new String[HEADER_TEXT_COMPARE_MODE.length];
                // The request name is taken from the current side only.
                strRow[col++] = ((OthExResourceRow)req.getCurrent()).getResourceName();
                strRow[col++] = ((OthExResourceRow)req.getCurrent()).getProtocol();
                strRow[col++] = ((OthExResourceRow)req.getBase()).getProtocol();
                strRow[col++] = this.valueOf(((OthExResourceRow)req.getCurrent()).getJvmTime());
                strRow[col++] = this.valueOf(((OthExResourceRow)req.getBase()).getJvmTime());
            }
            lstRowWorksheet.add(strRow);
        }
        WorkbenchTableToWorksheet worksheet = new WorkbenchTableToWorksheet();
        worksheet.processExportToCsv(context, fileStream,lstRowWorksheet,
                                   (isCompareMode)? HEADER_TEXT_COMPARE_MODE : HEADER_TEXT);
    }   
}
