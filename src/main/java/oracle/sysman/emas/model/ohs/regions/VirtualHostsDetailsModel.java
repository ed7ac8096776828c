/*
 * Builds the virtual host table for one target. initializeData runs one batch query on the
 * ohs_virtualHost metric, sorts the returned rows by current request throughput with the highest
 * first, and turns each named row into a VirtualHostMetric. The query must finish before
 * population, because populateVHMetrics reads the rows that makeBatchQuery stores in vhMetricRows.
 * A failure caused by a missing target is reported as a localized not-found error.
 */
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
import oracle.sysman.emas.model.ohs.OHSUtil;

public class VirtualHostsDetailsModel extends EMASObject {

  /**
   * Pairs looked up while building rows: a row takes the protocol of any pair whose name equals
   * its own name, and keeps a null protocol while this array is null.
   */
  private NameValuePair[] endpoints;
  private List<VirtualHostMetric> vhMetrics;
  private List<Map<String, Object>> vhMetricRows;

  class NameValuePair {
    private String name;
    private String protocol;

    public String getName() {
      return name;
    }

    public void setName(String str) {
      name = str;
    }

    public String getProtocol() {
      return protocol;
    }

    public void setProtocol(String str) {
      protocol = str;
    }

  }

  /**
   * Sorts rows by request.currentThroughput in decreasing order; a null map compares as equal and
   * rows with a missing value sort last.
   */
  class MetricComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) throws ClassCastException {
      Map<String, Object> map1 = (Map<String, Object>)o1;
      Map<String, Object> map2 = (Map<String, Object>)o2;

      if (map1 == null || map2 == null) {
        return 0;
      }

      //Decreasing order of req. throughput.
      Object reqThr1 = map1.get("request.currentThroughput");
      Object reqThr2 = map2.get("request.currentThroughput");

      if (reqThr1 == null || reqThr2 == null) {
        return reqThr1 == null ? (reqThr2 == null ? 0 : 1) : -1;
      }
      // Negating Float.compareTo reverses the natural order, so for throughputs 5.0, none and 12.5
      // the sorted rows run 12.5, then 5.0, then the row with none.
      return -(((Float)reqThr1).compareTo((Float)reqThr2));
    }
  }

  public static final String BEAN_NAME = "pageFlowScope.emas_model_ohs_regions_VirtualHostsDetailsModel";

  public VirtualHostsDetailsModel() {
    super();
  }

  @Override
  public void initializeData() {
    super.initializeData();
    try {
      makeBatchQuery();
      populateVHMetrics();
    }
    catch (EMSystemException ex) {
      Throwable thrw = ex.getCause();
      // Only a TargetException cause is replaced by the TARGET_NOT_FOUND message, which keeps the
      // original exception as its cause; any other EMSystemException propagates unchanged.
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
    // All four columns go into a single batch request keyed by the name column. Each returned row
    // is a map from column name to value, which populateVHMetrics then reads.
    MetricBatchProvider mbp = MetricUtil.getMetricBatchProvider(MetricUtil.Duration.HOME_PAGE_DEFAULT);

    Collection<String> vhMetricColNames = new ArrayList<String>();
    vhMetricColNames.add("vhostPort.value");
    vhMetricColNames.add("request.active");
    vhMetricColNames.add("request.currentThroughput");
    vhMetricColNames.add("responseData.currentSize");

    LinkedHashMap<String, String> vhMetricKeys = new LinkedHashMap<String, String>();
    vhMetricKeys.put("name", null);
    String ohs_virtualHost_table = null;
    ohs_virtualHost_table = "ohs_virtualHost";
    MetricQueryInput mqi3 = new MetricQueryInput(ohs_virtualHost_table, vhMetricColNames, vhMetricKeys);
    mqi3.addTarget(getTargetName(), getTargetType());
    mbp.addMetricParams(mqi3);
    mbp.queryMetrics();
    this.vhMetricRows = mbp.getMetricRows(ohs_virtualHost_table);
  }


private void populateVHMetrics() {
    vhMetrics = new ArrayList<VirtualHostMetric>(); //create list of maps to be displayed in the table
    // A null row list leaves vhMetrics as a new empty list, so after initialization the getter
    // returns an empty list rather than null.
    if (this.vhMetricRows == null) {
      return;
    }

    //Sort based on metric value
    Collections.sort(vhMetricRows, new MetricComparator());
    if (this.vhMetricRows != null) {
      for (Map<String, Object> metricRow : vhMetricRows) {
        VirtualHostMetric vhm = new VirtualHostMetric();
        String vhname = (String)metricRow.get("name");
        // Rows with a null or whitespace-only name are dropped entirely and add nothing to the
        // table.
        if (vhname == null || vhname.trim().equals("")) //blank lines dont count
        {
          continue;
        }
        String endPoint = (String)metricRow.get("name");
        vhm.setName(vhname);
        vhm.setOhsEndPoints(endPoint);
        if (metricRow.get("vhostPort.value") != null) {
          vhm.setOhsPortsInUse(((Float)metricRow.get("vhostPort.value")).intValue());
        }
        if (endpoints != null) {
          // The loop does not stop at the first match, so when several pairs share the name, the
          // last pair's protocol wins.
          for (int i = 0; i < endpoints.length; i++) {
            NameValuePair pair = endpoints[i];
            if (pair.getName().equals(endPoint)) {
              vhm.setProtocol(pair.getProtocol());
            }
          }
        }
        if (metricRow.get("request.active") != null) {
          // Math.round on a Float gives an int, so 2.5 active requests shows as 3.
          vhm.setActiveRequests(Math.round((Float)metricRow.get("request.active")));
        }
        if (metricRow.get("request.currentThroughput") != null) {
          // Throughput and response size are stored as formatted strings, while the comparator
          // above still sorts on the raw Float values.
          vhm.setReqThroughput(OHSUtil.formatNumberForLocale(metricRow.get("request.currentThroughput")));
        }
        if (metricRow.get("responseData.currentSize") != null) {
          vhm.setResponseSize(OHSUtil.formatNumberForLocale(metricRow.get("responseData.currentSize")));
        }
        vhMetrics.add(vhm);
      }
    }
  }

  
  public void setVhMetrics(List<VirtualHostMetric> vhMetrics) {
    this.vhMetrics = vhMetrics;
  }

  /**
   * Returns null until initializeData has run. After that it returns the list from the most recent
   * population, or whatever list was last passed to setVhMetrics.
   */
  public List<VirtualHostMetric> getVhMetrics() {
    return vhMetrics;
  }

}
