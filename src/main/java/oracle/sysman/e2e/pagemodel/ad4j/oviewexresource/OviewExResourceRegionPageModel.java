/*
 * Converts raw query rows about external calls into OviewExResourceRow objects, building the
 * current and compare data sources with the same data class. Each row gets a name with any " cur"
 * suffix cut, a JVM time derived from its sample count, and a resource type chosen from its thread
 * state. Rows whose state matches no listed case are discarded. A second pass then sets two
 * percentages: one against the JVM time of all rows, and one against the time of the kept rows
 * only.
 */
package oracle.sysman.e2e.pagemodel.ad4j.oviewexresource;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.e2e.model.ad4j.base.Base;
import oracle.sysman.e2e.model.ad4j.oviewexresource.OviewExResourceData;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRegionPageModel;

/**
 * Page model for the overview of external resources: RMI, network and JDBC calls.
 */
public class OviewExResourceRegionPageModel extends BaseRegionPageModel  {

	public static final String BEAN_NAME        = "emas_jvmd_topOverviewExternalResourcesBean";

	private static final Ad4jLogger  logger = Ad4jLogger.getInstance(OviewExResourceRegionPageModel.class);	

	@Override
    protected Base createRegionDataSource(){
              // The current data source feeds the main region rows.
              return  new OviewExResourceData(getDataSource());	      
     }

	@Override
    protected Base createCompareRegionDataSource(){
		      // The baseline side is built the same way from the compare-with source.
		      return  new OviewExResourceData(getCompareWithDataSource());
    }

	@Override
    protected List<OviewExResourceRow>  toRegionModelRowList(final List<Object[]> rawResultList ,
	                                                       final Base    data){
		
	     final List<OviewExResourceRow> oviewexresourceList = new ArrayList<OviewExResourceRow>();
	     // Sum of JVM time over every raw row, including rows dropped later.
	     long                   totalJvmTime  = 0; 	    
	     // Sum of JVM time over kept rows only, used for the external share.
	     long                   totalInternaJvmTime  = 0; 	    

	   for( Object[] row : rawResultList){
	             // Each raw row is read in order: name, sample count, thread state.
	             int col = 0;

	             final OviewExResourceRow newRow = new OviewExResourceRow();
	             // A trailing " cur" suffix is cut at its last occurrence, so "orcl cur" becomes
	             // "orcl".
	             String dbName = String.valueOf(row[col++]);
	             if (dbName!=null) {
	             	if (dbName.contains(" cur")) {
	                  dbName = dbName.substring( 0 ,dbName.lastIndexOf(" cur"));		 
                    }
                 }
	             newRow.setOviewExResourceName(dbName);

	            // The total counts every row, kept or not, so percentJvmTime is a share of all JVM
	            // time.
	            long jvmTime = (long) toJvmTimeFromSampleCount(Long.parseLong(String.valueOf(row[col++])));
	            newRow.setJvmTime(jvmTime);
	            totalJvmTime+=jvmTime;           

	            // The state string must match a case label exactly, including case and spacing.
	            String state =  String.valueOf(row[col++]);
                    newRow.setThreadState(state);
                    // Only the three listed states add to totalInternaJvmTime; other states are
                    // dropped below.
                    switch(state){
                                case "RMI Wait":
                                            newRow.setResourceType("Java Virtual Machine RMI Call");
                                            totalInternaJvmTime+=jvmTime;
                                            break;
                                case "Network Wait":
                                            newRow.setResourceType("Java Virtual Machine Network Call");
                                              totalInternaJvmTime+=jvmTime;                        
                                            break;                     
                                case "DB Wait":
                                            newRow.setResourceType("Database JDBC Call");
                                              totalInternaJvmTime+=jvmTime;                        
                                            break;                                           
                                default:
                    }

		          // Only the default branch leaves the resource type unset, so this keeps exactly
		          // the RMI, network and DB rows.
		          if (newRow.getResourceType()!=null){
			                 oviewexresourceList.add(newRow);
			      }
	   }

	   // Needs both totals, so it runs after the first pass.
	   for (final OviewExResourceRow newRow : oviewexresourceList ){
             
                     // Rounded up to one decimal of a percent: 1 of 3 gives ceil(333.33) = 334,
                     // then 33.4.
                     newRow.setPercentJvmTime(totalJvmTime == 0 ? 0F : (float)Math.ceil(1000D * newRow.getJvmTime().longValue() / (totalJvmTime))/10F);
	                 // Share among kept rows only, truncated to a whole percent: 30 of 90 gives
	                 // 33.
	                 int percentJvm = totalInternaJvmTime == 0 ? 0 : (int)(100L * newRow.getJvmTime().longValue()  / totalInternaJvmTime );            
                     // Kept-row shares can sum below 100 because each value is truncated.
                     newRow.setPercentExternalJvmTime(percentJvm);
         }

      // Logs the kept-row count, not the raw row count.
      logger.log(Ad4jLogger.LOG_LEVEL_AD4J.TRACE, oviewexresourceList.size() + " rows created in oviewexresource toRegionModelRowList." );

      return oviewexresourceList;
	}

	 @Override
    protected String getSearchFilterName() {
        // Label for this region's search filter.
        return "OviewExResource";
    } 
}
