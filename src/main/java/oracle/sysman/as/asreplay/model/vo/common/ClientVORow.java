package oracle.sysman.as.asreplay.model.vo.common;

import oracle.jbo.Row;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;

/**
 * The ClientVORow interface allows a developer to interact with the attributes of a replay client row.
 */
public interface ClientVORow extends Row {

  /**
   * Replay client row, keyed by trial and client id.
   */
  public void setTrialId(Number v);

  public void setStatus(Number v);

  public void setPort(Number v);

  public void setReplayStartTs(Date v);

  public void setClientId(Number v);

  public Number getTrialId();

  public Number getStatus();

  public Number getPort();

  public Date getReplayStartTs();

  public Number getClientId();

  /**
   * Host GUID is raw bytes.
   */
  public void setHostGuid(Raw v);
  
  public Raw getHostGuid();
}
