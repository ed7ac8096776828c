/*
 * Wraps one analytics answer: a response time in milliseconds, and an item holding count, rows and
 * metadata. concatResult folds several answers into one. The result item is created along with the
 * object, so callers can fill it without a null check.
 */
package oracle.sysman.db.restfulapi.analytics.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class AnalyticsResult
{

  /**
   * @param responseTimeInMS
   *          The responseTimeMs to set.
   */
  public void setResponseTimeMs(long responseTimeInMS)
  {
    m_responseTimeMs = responseTimeInMS;
  }

  /**
   * @return Returns the responseTimeMs.
   */
  public long getResponseTimeMs()
  {
    return m_responseTimeMs;
  }

  /**
   * @param result
   *          The result to set.
   */
  public void setResult(AnalyticsResultItem result)
  {
    m_result = result;
  }

  /**
   * @return Returns the result.
   */
  public AnalyticsResultItem getResult()
  {
    return m_result;
  }

  /**
   * Merges another answer into this one in place. A null argument leaves this one unchanged.
   */
  public void concatResult(AnalyticsResult result)
  {
    if (result == null)
      return;
    
    // Times and counts add up. For example, 120 ms with count 5, merged with 80 ms and count 3,
    // gives 200 ms and 8.
    m_responseTimeMs = result.getResponseTimeMs() + m_responseTimeMs;
    m_result.setCount(m_result.getCount() + result.getResult().getCount());
    // Rows are appended after this answer's own rows, in call order.
    if (m_result.getItems() != null )
      m_result.getItems().addAll(result.getResult().getItems());

    // Metadata from the merged answer is adopted only while this one has none, so existing
    // metadata is kept.
    if (m_result.getMetadata() == null)
      m_result.setMetadata(result.getResult().getMetadata());

  }

  @XmlElement(name = "responseTimeMs")
  private long m_responseTimeMs;

  @XmlElement(name = "result")
  private AnalyticsResultItem m_result = new AnalyticsResultItem();

}
