package oracle.sysman.emai.model.sca.share.bpel;

import java.util.List;
import java.util.Map;

import oracle.sysman.emai.model.sca.soainfra.bpel.ActivityMetrics;

/**
 *     Interface for populating BPEL specific unique data sets.
 *       <p>  
 */
public interface IBPELComponent {

    /**
     * Returns the array of data points to be displayed on graph
     */
    List<Object[]> getProcessingTrend();

    /**
     * Returns the array of data points to be displayed on graph
     */
    List<Object[]> getStatesTrend();

    /**
     * Returns the array of data points to be displayed on the graph.
     */
    List<ActivityMetrics> getActivityTimeDistribution();

    /**
     * Returns the timing metrics.
     */
    Map<String, Object> getBPELComponentProcessingTime();

	/**
	 * Takes a list of metric maps and returns a list of the same shape; what is added to each map
	 * is up to the implementing class.
	 */
	List<Map<String, Object>> getReferenceMetrics(
			List<Map<String, Object>> list);
}
