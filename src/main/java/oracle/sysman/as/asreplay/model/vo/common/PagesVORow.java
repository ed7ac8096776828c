package oracle.sysman.as.asreplay.model.vo.common;

import oracle.jbo.Row;
import oracle.jbo.domain.DBSequence;

/**
 * The PagesVORow interface allows a developer to interact with the attributes of a page row.
 */
public interface PagesVORow extends Row {

  public void setPage(String v);

  /**
   * The id is a DBSequence, so its final value is assigned by the database.
   */
  public void setId(DBSequence v);

  /**
   * A page is named within its application.
   */
  public void setApplication(String v);

  public String getPage();

  public DBSequence getId();

  public String getApplication();
}
