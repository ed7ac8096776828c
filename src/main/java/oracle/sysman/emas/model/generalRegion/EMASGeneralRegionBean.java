/*
 * Extends the general region bean with a lookup of when a target came up. getUpSince parses a
 * "metricName,metricColumn" spec and may check the target's current availability. It then reads
 * that column from the first row of the metric and, when the value is a positive number, passes it
 * with the caller's map to the inherited setUpSince. It returns whether that happened: a malformed
 * spec, a target that is not up, a missing or non-positive value, or any exception all give false.
 */
package oracle.sysman.emas.model.generalRegion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.metricabs.MetricTargetDetail;
import oracle.sysman.emInternalSDK.core.metricabs.MetricUtil;
import oracle.sysman.emSDK.core.generalRegion.GeneralRegionBean;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.logging.Logger;

public class EMASGeneralRegionBean extends GeneralRegionBean
{
    private static Logger s_log = Logger.getLogger(EMASGeneralRegionBean.class);

    /*
     * Reads the 'Up Since' value from the metric given by upSinceMetric ("metricName,metricColumn").
     * If no value is provided, this is a noop
     */
    public boolean getUpSince(TargetInstance instance, String upSinceMetric, EMDClient emdClient, Map<String, String> currentAvailabilitySince)
    {
        boolean gotUpSince = false;

        if (upSinceMetric != null) {
            // Splitting "Response,upSince" gives the metric Response and the column upSince. A
            // spec with one part or with three parts, such as "a,b,c", skips the lookup and
            // returns false.
            String[] vals = upSinceMetric.split(",");
            if (vals.length == 2) {
                String metricName = vals[0];
                String metricCol = vals[1];
                String targetName = instance.getName();
                String targetType = instance.getType();
                String[] metricColNames = {metricCol};

                try {
                    // only read the upSince value while the target is up
                    boolean getUpSinceValue = true;
                    // The availability check runs only when a repository is present. In
                    // repositoryless mode the value is read without checking status.
                    if ( ! EMServletUtil.isEMRepositoryless()) {
                        List<MetricTargetDetail> targetList = new ArrayList<MetricTargetDetail>();
                        MetricTargetDetail mtd = new MetricTargetDetail(targetName, targetType);
                        targetList.add(mtd);
                        Map<MetricTargetDetail, Integer> responses = MetricUtil.getResponseMetrics(targetList);
                        // A null response map leaves getUpSinceValue true. Otherwise any status
                        // code other than the up code suppresses the read.
                        if (responses != null) {
                            Integer stat = responses.get(mtd);
                            if ( stat.intValue() != AvailState.AVAIL_UP.getStatusCode()) {
                                getUpSinceValue = false;
                            }
                        }
                    }

                    if (getUpSinceValue)
                    {
                        // Only the one requested column is fetched, over the home-page default
                        // duration, and only the first returned row is used.
                        List<Map<String, Object>> metricRows = MetricUtil.getMetrics(targetName, targetType, metricName, Arrays.asList(metricColNames), false, null, MetricUtil.Duration.HOME_PAGE_DEFAULT);
                        if (metricRows != null && metricRows.size() > 0) {
                            Map<String, Object> metricRow = metricRows.get(0);
                            // Zero means "no value". It stays when the cell is null, an empty
                            // string, an unparsable string or some other type, and the check below
                            // rejects it along with negative values.
                            long upSinceLong = 0;
                            Object obj = metricRow.get(metricCol);
                            if (obj != null) {
                                if (obj instanceof Number) {
                                    upSinceLong = ((Number)obj).longValue();
                                }
                                else if (obj instanceof String) {
                                    String upSinceStr = (String)obj;
                                    if (upSinceStr.length() > 0) {
                                        try {
                                            // A string cell such as "1700000000000" is parsed to a
                                            // long. A non-numeric string is logged and left at
                                            // zero.
                                            upSinceLong = Long.valueOf(upSinceStr);
                                        }
                                        catch (NumberFormatException e) {
                                            s_log.warning("Invalid upSince value " + upSinceStr + " for target: " + targetName + " type: " + targetType + " metric: " + upSinceMetric);
                                        }
                                    }
                                }
                            }
                            if (upSinceLong > 0) {
                                setUpSince(upSinceLong, currentAvailabilitySince);
                                gotUpSince = true;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception during the lookup, including one from the metric calls, is
                    // logged as a warning, and the method returns false instead of propagating it.
                    s_log.warning("Error getting upSince value for target: " + targetName + " type: " + targetType + " metric: " + upSinceMetric);
                }
            }
        }
        return gotUpSince;
    }   
}
