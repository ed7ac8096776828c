package oracle.sysman.emai.model.gc.osb.common;

import java.util.LinkedHashMap;

/**
 *Interface to represent an OSB Metric
 */
public interface OSBMetric
{
	  /**
	    * @return Name of the OSB Metric.
	    */
	  public String getMetricName();
	  /**
	    * @return column name of the OSB Metrics to be retreived from repository.
	    */
	  public String[] getMetricColumns();
	  /**
	    * @return LinkedHashMap containg keys
	    */
	  public LinkedHashMap getMetricKeyValues();
}
