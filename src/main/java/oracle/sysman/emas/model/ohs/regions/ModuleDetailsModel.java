package oracle.sysman.emas.model.ohs.regions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.metricabs.MetricBatchProvider;
import oracle.sysman.emInternalSDK.core.metricabs.MetricQueryInput;
import oracle.sysman.emInternalSDK.core.metricabs.MetricUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.ohs.OHSUtil;

/**
 * Page model for the modules table, built from one batch metric query on ohs_module for the
 * current target.
 */
public class ModuleDetailsModel extends EMASObject {
  Logger s_log = Logger.getLogger("oracle.sysman.emas.ohs", "oracle.sysman.emas.rsc.ohs.OHSLogMsg");
  public static final String BEAN_NAME = "pageFlowScope.emas_model_ohs_regions_ModuleDetailsModel";

  //The table that gets displayed is sorted on Request Throughput.
  private List<ModuleMetric> moduleMetrics;
  private List<Map<String, Object>> moduleMetricRows;

  public ModuleDetailsModel() {
    super();
  }

  //Populate the module metric info that gets fed to a result table, sorted on Request Throughput.
  @Override
  public void initializeData() {
    // The base data must be initialized first, because the query below uses the target name and
    // type.
    super.initializeData();
    try {
      makeBatchQuery();
      populateModuleMetrics();
    }
    catch (EMSystemException ex) {
      Throwable thrw = ex.getCause();
      // A missing target surfaces as an EMSystemException caused by a TargetException; it is
      // rethrown with a short localized message and the original kept as the cause, while any
      // other failure passes through unchanged.
      if (thrw instanceof TargetException) {
        //case where target not found
        LocalizedMessage conciseMesage =
          new LocalizedMessage("oracle.sysman.emas.rsc.ohs.OHSMsg", "TARGET_NOT_FOUND");
        throw new EMSystemException(MessageType.ERROR, conciseMesage, null, ex);
      }
      throw ex;
    }
  }

  private void makeBatchQuery() {
    //Make query for getting info, that is displayed in modules table. Do a batch query to speed up things.
    MetricBatchProvider mbp = MetricUtil.getMetricBatchProvider(MetricUtil.Duration.HOME_PAGE_DEFAULT);

    // These column names are also the keys read back from each row in populateModuleMetrics, so
    // both places must change together.
    Collection<String> modMetricColNames = new ArrayList<String>();
    modMetricColNames.add("handle.active");
    modMetricColNames.add("handle.completed");
    modMetricColNames.add("handle.currentThroughput");
    modMetricColNames.add("handle.currentProcessingTime");

    LinkedHashMap<String, String> modMetricKeys = new LinkedHashMap<String, String>();
    // Rows are keyed by module name, which becomes the display name of each row.
    modMetricKeys.put("name", null);

    String ohs_module_table = null;
    ohs_module_table = "ohs_module";
    MetricQueryInput mqi4 = new MetricQueryInput(ohs_module_table, modMetricColNames, modMetricKeys);
    mqi4.addTarget(getTargetName(), getTargetType());
    mbp.addMetricParams(mqi4);
    mbp.queryMetrics();
    // The query must run before the rows are read; the result may be null, and that case is
    // handled when populating.
    moduleMetricRows = mbp.getMetricRows(ohs_module_table);
  }

  private void populateModuleMetrics() {
    //Populate the metric info and then sort it
    moduleMetrics = new ArrayList<ModuleMetric>();
    if (moduleMetricRows == null) {
      return;
    }

    //Sort the module metrics based on throughput. This is then used in the display.
    Collections.sort(moduleMetricRows, new ModuleMetricComparator());

    if (moduleMetricRows != null) {
      for (Map<String, Object> metricRow : moduleMetricRows) {
        ModuleMetric metric = new ModuleMetric();

        String name = (String)metricRow.get("name");
        // Rows with a null or all-whitespace name are dropped; every other column is optional and
        // keeps its default (0 or null) when absent.
        if (name == null || name.trim().equals("")) //blank lines dont count
        {
          continue;
        }
        metric.setName(name);
        if (metricRow.get("handle.active") != null) {
          // Counts arrive as Float and are rounded to the nearest int, so 2.5 becomes 3; any other
          // boxed type would throw ClassCastException.
          metric.setActiveReq(Math.round((Float)metricRow.get("handle.active")));
        }

        if (metricRow.get("handle.completed") != null) {
          metric.setTotalReq(Math.round((Float)metricRow.get("handle.completed")));
        }
        if (metricRow.get("handle.currentThroughput") != null) {
          // Throughput and processing time are stored as locale-formatted strings ready for
          // display, not as numbers.
          metric.setReqThroughput(OHSUtil.formatNumberForLocale(metricRow.get("handle.currentThroughput")));
        }
        if (metricRow.get("handle.currentProcessingTime") != null) {
          metric.setReqtime(OHSUtil.formatNumberForLocale(metricRow.get("handle.currentProcessingTime")));
        }
        moduleMetrics.add(metric);
      }
    }
  }

  /**
   * The raw List type is returned; the elements are ModuleMetric.
   */
  public List getModuleMetrics() {
    return moduleMetrics;
  }

  public void setModuleMetrics(List<ModuleMetric> newmoduleMetrics) {
    moduleMetrics = newmoduleMetrics;
  }

  /**
   * Sorts metric rows by handle.currentThroughput, highest first, by negating the natural Float
   * order, so 5.0 comes before 2.0.
   */
  class ModuleMetricComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) throws ClassCastException {
      Map<String, Object> map1 = (Map<String, Object>)o1;
      Map<String, Object> map2 = (Map<String, Object>)o2;
      if (map1 == null || map2 == null) {
        return 0;
      }

      //Decreasing order of Request throughput
      Object modThr1 = map1.get("handle.currentThroughput");
      Object modThr2 = map2.get("handle.currentThroughput");
      // A missing throughput sorts after every row that has one; rows that both lack it compare
      // as equal.
      if (modThr1 == null || modThr2 == null) {
        return (modThr1 == null ? 1 : 0) - (modThr2 == null ? 1 : 0);
      }
      return -((Float)modThr1).compareTo((Float)modThr2);
    }
  }

}
