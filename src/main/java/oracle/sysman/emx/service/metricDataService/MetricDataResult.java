package oracle.sysman.emx.service.metricDataService;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Result from the Metric Data query
 */
@XmlRootElement(name="metricDataResult", namespace="oracle.sysman.emx.MetricDataService")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="metricDataResult", namespace="oracle.sysman.emx.MetricDataService", propOrder = {
  "requestId",
  "metricData",
  "columnName",
  "errorMessage",
  "errorCode"
})
public class MetricDataResult
{
  // requestId is the only element declared required. The other fields stay null until set.
  @XmlElement(name="requestId", namespace="", required=true)
  private String                          requestId = null;

  // With field access, JAXB writes these fields directly, not through the setters. Null fields are
  // left out of the XML by default.
  @XmlElement(name="metricData", namespace="")
  private List<TimestampMetricData>       metricData = null;


  @XmlElement(name="columnName", namespace="")
  private List<String>                    columnName = null;

  // errorMessage and errorCode are independent plain strings. Nothing here ties them to metricData
  // or requires either to be set.
  @XmlElement(name="errorMessage", namespace="")
  private String                          errorMessage = null;

  @XmlElement(name="errorCode", namespace="")
  private String                          errorCode = null;

  /**
   * Constructor.
   */
  public MetricDataResult()
  {
  }

  /**
   * Set the caller supplied request ID for this call.
   */
  public void setRequestId(String requestId)
  {
    this.requestId = requestId;
  }

  /**
   * Get the request ID of this result
   */
  public String getRequestId()
  {
    return requestId;
  }

  /**
   * Set the metric data retrieved
   * @param metricData - metric data retrieved
   */
  public void setMetricData(List<TimestampMetricData> metricData)
  {
    // The list is stored as given, so later changes by the caller show up in this result.
    this.metricData = metricData;
  }

  /**
   * Get the retrieved metric data
   */
  public List<TimestampMetricData> getMetricData()
  {
    return metricData;
  }

  /**
   * Set the column names for the metric data result
   * @param columnName - column names for this result
   */
  public void setColumnName(List<String> columnName)
  {
    this.columnName = columnName;
  }

  /**
   * Get the column names for this result
   */
  public List<String> getColumnName()
  {
    return columnName;
  }

  /**
   * Set error message of any error encountered
   * @param errorMessage - error message
   */
  public void setErrorMessage(String errorMessage)
  {
    this.errorMessage = errorMessage;
  }

  /**
   * Get error message
   */
  public String getErrorMessage()
  {
    return errorMessage;
  }

  /**
   * Set error code of any error encountered
   * @param errorCode - error code
   */
  public void setErrorCode(String errorCode)
  {
    this.errorCode = errorCode;
  }

  /**
   * Get error code
   */
  public String getErrorCode()
  {
    return errorCode;
  }
}
