package oracle.sysman.as.asreplay.model.vo.common;

import java.math.BigDecimal;

import oracle.jbo.Row;
import oracle.sysman.emSDK.core.uifwk.model.domain.common.EMDate;

/**
 * The ClientIssuesVORow interface allows a developer to interact with the attributes of a client issue row.
 */
public interface ClientIssuesVORow extends Row {

  /**
   * Client issue row; host and client id identify the replay client that reported the message.
   */
  public void setHostName(String v);

  public void setClientId(Integer v);

  public void setTimeStamp(BigDecimal v);

  public void setMessage(String v);

  /**
   * Report time uses EMDate, while TimeStamp is a plain BigDecimal.
   */
  public void setReportTs(EMDate v);

  public String getHostName();

  public Integer getClientId();

  public BigDecimal getTimeStamp();

  public String getMessage();

  public EMDate getReportTs();
}
