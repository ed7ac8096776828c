/*
 * Supplies the top request states table. It builds a RequestStateData source for the current and
 * the compare-with data sources, then turns each raw result row into a RequestStateRow. Each row's
 * seven time columns are sample counts scaled to JVM time by getJvmTimeMultiplier, so every time
 * cell holds a scaled count as text.
 */
package oracle.sysman.e2e.pagemodel.ad4j.requeststate;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.e2e.model.ad4j.base.Base;
import oracle.sysman.e2e.model.ad4j.requeststate.RequestStateData;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRegionPageModel;

/**
 * Java class representing the View model for Top Request state table
 */
public class RequestStateRegionPageModel extends BaseRegionPageModel {

  public static final String BEAN_NAME = "emas_jvmd_topRequestStatesBean";

  private static final Ad4jLogger logger = Ad4jLogger.getInstance(RequestStateRegionPageModel.class);

  /**
   * Create the region data source
   * 
   * @return region data source
   */
  @Override
  protected Base createRegionDataSource() {
    return new RequestStateData(this.getDataSource());
  }

  /**
   * Create the compare-with region data source
   * 
   * @return compare-with region data source
   */
  @Override
  protected Base createCompareRegionDataSource() {
    return new RequestStateData(this.getCompareWithDataSource());
  }

  @Override
  protected List<RequestStateRow> toRegionModelRowList(final List<Object[]> rawResultList, final Base data) {
    List<RequestStateRow> requeststateList = new ArrayList<RequestStateRow>();
    
    // Columns are read by position in the order name, cpu, db, lock, network, io, rmi, total; the
    // setter order here must follow the query's column order, not the field order of
    // RequestStateRow.
    for(Object[] row : rawResultList) {
        int col = 0;
        
        RequestStateRow newRow = new RequestStateRow();
        newRow.setRequestStateName(String.valueOf(row[col++]));
        newRow.setCpu(getJvmTime(String.valueOf(row[col++])));
        newRow.setDb(getJvmTime(String.valueOf(row[col++])));
        newRow.setLock(getJvmTime(String.valueOf(row[col++])));
        newRow.setNetwork(getJvmTime(String.valueOf(row[col++])));
        newRow.setIo(getJvmTime(String.valueOf(row[col++])));
        newRow.setRmi(getJvmTime(String.valueOf(row[col++])));
        newRow.setTotal(getJvmTime(String.valueOf(row[col++])));

        requeststateList.add(newRow);
    }

    
    logger.log(Ad4jLogger.LOG_LEVEL_AD4J.TRACE, requeststateList.size() + " rows created in requeststate toRegionModelRowList.");
    return requeststateList;
  }


  // Converts a sample count into JVM time using the configured multiplier
  private String getJvmTime(String sampleCount) {
    // Blank or whitespace-only text is returned unchanged; otherwise the trimmed text is parsed as
    // an int, multiplied and turned back into text, so with an integer multiplier of 5 the input "
    // 12 " becomes "60".
    if(sampleCount != null && !sampleCount.trim().isEmpty()) {
      sampleCount = Integer.parseInt(sampleCount.trim()) * getJvmTimeMultiplier() + "";
    }

    return sampleCount;
  }    
  
  


  @Override
  protected String getSearchFilterName() {
    return "RequestState";
  }
}
