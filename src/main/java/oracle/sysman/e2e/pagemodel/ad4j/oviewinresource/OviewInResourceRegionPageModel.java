/*
 * Turns raw per-thread-state sample rows into resource rows for an overview region, keeping only
 * the runnable, lock and IO-wait states. Each raw row gives a state name and a sample count, which
 * is converted to JVM time. A first pass builds the rows and sums two totals, and a second pass
 * turns each kept row's time into percentages of those totals. The region and compare data sources
 * are both wrapped in the same data class over different sources.
 */
package oracle.sysman.e2e.pagemodel.ad4j.oviewinresource;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.e2e.ad4j.model.filter.FieldMetadata;
import oracle.sysman.e2e.model.ad4j.base.Base;
import oracle.sysman.e2e.model.ad4j.oviewinresource.OviewInResourceData;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRegionPageModel;

public class OviewInResourceRegionPageModel extends BaseRegionPageModel {

  /**
   * Resource type recorded for the "Runnable" state, so CPU time shows under this label rather
   * than under the raw state name.
   */
  private static final String STATE_CPU = "RUNNABLE";

  public static final String BEAN_NAME = "emas_jvmd_topOverviewInternalResourcesBean";

  private static final Ad4jLogger logger = Ad4jLogger.getInstance(OviewInResourceRegionPageModel.class);

  @Override
  protected Base createRegionDataSource() {
    // create the DataSource
    return new OviewInResourceData(this.getDataSource());
  }

  @Override
  protected Base createCompareRegionDataSource() {
    // create the compareDataSource
    return new OviewInResourceData(this.getCompareWithDataSource());
  }

  @Override
  protected List<OviewInResourceRow> toRegionModelRowList(List<Object[]> rawResultList, Base data) {
    // Sum of time over every raw row, including states that produce no output row.
    long totalJvmTime = 0;
    // Sum of time over only the three kept states; this is the base for the internal percentage.
    long totalInternaJvmTime = 0;
    List<OviewInResourceRow> oviewinresourceList = new ArrayList<OviewInResourceRow>();

    for (Object[] row : rawResultList) {
      int col = 0;
      OviewInResourceRow newRow = new OviewInResourceRow();

      /* Field 0 To get thread state name. */
      String state = String.valueOf(row[col++]);
      newRow.setThreadState(state);

      /* Field 1 To get sampleCount */
      long jvmTime = (long) toJvmTimeFromSampleCount(Long.parseLong(String.valueOf(row[col++])));
      newRow.setJvmTime(jvmTime);
      totalJvmTime += jvmTime;
      // Any other state name still counts toward totalJvmTime but yields no row, so the kept rows'
      // percentJvmTime can sum below 100, while their internal percentages cover only these three
      // states.
      switch (state) {
      case "Runnable":
        newRow.setResourceType(STATE_CPU);
        oviewinresourceList.add(newRow);
        totalInternaJvmTime += jvmTime;
        break;
      case "Lock":
        newRow.setResourceType(FieldMetadata.LOCK.name());
        oviewinresourceList.add(newRow);
        totalInternaJvmTime += jvmTime;

        break;
      case "IO Wait":
        newRow.setResourceType(FieldMetadata.IO_FILE_NAME.name());
        oviewinresourceList.add(newRow);
        totalInternaJvmTime += jvmTime;

        break;
      }
    }

    // calculate percent
    for (OviewInResourceRow newRow : oviewinresourceList) {
      // Floating-point division runs before ceil, so this rounds up to one decimal place. For
      // example, 1 of 3 gives ceil(333.3) = 334, so 33.4. A zero total gives zero percent.
      newRow.setPercentJvmTime(totalJvmTime == 0 ? 0 : (float) Math.ceil((1000D * newRow.getJvmTime().longValue()) / (totalJvmTime)) / 10);
      // Integer arithmetic truncates here: 1 of 3 internal units gives 100 / 3 = 33, so the kept
      // rows can sum to slightly under 100.
      newRow.setPercentInternalJvmTime(totalInternaJvmTime == 0 ? 0 : (int) (100 * (newRow.getJvmTime().longValue()) / (totalInternaJvmTime)));
    }
    logger.log(Ad4jLogger.LOG_LEVEL_AD4J.TRACE,
        oviewinresourceList.size() + " rows created in oviewinresource toRegionModelRowList.");
    return oviewinresourceList;
  }

  @Override
  protected String getSearchFilterName() {
    return "OviewInResource";
  }


}
