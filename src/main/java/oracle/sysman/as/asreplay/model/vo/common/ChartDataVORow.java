/*
 * Declares typed setters and getters for one chart data row tied to a trial, which are read and
 * written as ADF Row attributes.
 */
package oracle.sysman.as.asreplay.model.vo.common;

import java.math.BigDecimal;

import oracle.jbo.Row;
import oracle.jbo.domain.Number;

/**
 * The ChartDataVORow interface allows a developer to interact with the attributes of a chart data row.
 */
public interface ChartDataVORow extends Row {

  /**
   * The first group uses oracle.jbo.domain.Number, not java.lang.Number, so values must be wrapped
   * in that domain type.
   */
  public void setTrialId(Number v);

  public void setTotalThinkTime(Number v);

  public void setTotalRequests(Number v);

  public void setTimeStamp(Number v);

  public void setThinkTime(Number v);

  public void setRequestsPlayed(Number v);

  public void setMinResponse(Number v);

  public void setMaxResponse(Number v);

  public void setFinishedSessions(Number v);

  public void setAverageResponse(Number v);

  public void setApplication(String v);

  public void setActiveSessions(Number v);

  public Number getTrialId();

  public Number getTotalThinkTime();

  public Number getTotalRequests();

  public Number getTimeStamp();

  public Number getThinkTime();

  public Number getRequestsPlayed();

  public Number getMinResponse();

  public Number getMaxResponse();

  public Number getFinishedSessions();

  public Number getAverageResponse();

  /**
   * getApplication is the only String attribute in this row.
   */
  public String getApplication();

  public Number getActiveSessions();

  /**
   * From here on the values are BigDecimal, so a chart row mixes two numeric types, and a caller
   * copying between the two groups must convert.
   */
  public void setAccessDiv(BigDecimal v);

  public void setServerDiv(BigDecimal v);

  public void setContentDiv(BigDecimal v);

  public void setNetworkDiv(BigDecimal v);

  public BigDecimal getAccessDiv();

  public BigDecimal getServerDiv();

  public BigDecimal getContentDiv();

  public BigDecimal getNetworkDiv();

  public void setTotalReqTime(BigDecimal v);

  public BigDecimal getTotalReqTime();

  /**
   * AccessDiv, ServerDiv, ContentDiv, NetworkDiv and Pageviews each have a Total counterpart, and
   * all of these are BigDecimal.
   */
  public void setTotalAccessDiv(BigDecimal v);

  public void setTotalServerDiv(BigDecimal v);

  public void setTotalContentDiv(BigDecimal v);

  public void setTotalNetworkDiv(BigDecimal v);

  public BigDecimal getTotalAccessDiv();

  public BigDecimal getTotalServerDiv();

  public BigDecimal getTotalContentDiv();

  public BigDecimal getTotalNetworkDiv();

  public void setTotalPageviews(BigDecimal v);

  public void setPageviews(BigDecimal v);

  public BigDecimal getTotalPageviews();

  public BigDecimal getPageviews();

}
