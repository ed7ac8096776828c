package oracle.sysman.as.asreplay.model.vo.common;

import java.math.BigDecimal;

import oracle.jbo.Row;
import oracle.jbo.domain.Number;

/**
 * The DivCountsVORow interface allows a developer to interact with the attributes of a divergence count row.
 */
public interface DivCountsVORow extends Row {

  /**
   * Takes a generic Row, while getPage returns a PagesVORow.
   */
  public void setPage(Row v);

  public void setTrialId(Number v);

  public void setPageId(Number v);

  public Number getTrialId();

  public Number getPageId();

  public PagesVORow getPage();

  /**
   * Divergence counts by kind for one page in one trial.
   */
  public void setAccessDiv(BigDecimal v);

  public void setServerDiv(BigDecimal v);

  public void setContentDiv(BigDecimal v);

  public void setNetworkDiv(BigDecimal v);

  public BigDecimal getAccessDiv();

  public BigDecimal getServerDiv();

  public BigDecimal getContentDiv();

  public BigDecimal getNetworkDiv();
}
