package oracle.sysman.as.asreplay.model.vo.common;

import oracle.jbo.Row;
import oracle.jbo.domain.Number;

/**
 * The DivInstancesVORow interface allows a developer to interact with the attributes of a divergence instance row.
 */
public interface DivInstancesVORow extends Row {

  /**
   * Takes a generic Row, while getPage returns a PagesVORow.
   */
  public void setPage(Row v);

  public void setTrialId(Number v);

  public void setSessionId(String v);

  public void setPageId(Number v);

  /**
   * Divergence kind is a numeric code.
   */
  public void setDivType(Number v);

  /**
   * ECID links this divergence to the request that produced it.
   */
  public void setEcid(String v);

  public Number getTrialId();

  public String getSessionId();

  public Number getPageId();

  public Number getDivType();

  public String getEcid();

  public PagesVORow getPage();
}
