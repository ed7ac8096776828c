/*
 * Subclasses SqlDisplayBean without changing behavior: the constructor and getHtml only call the
 * parent versions.
 */
package oracle.sysman.db.asm.model.util;

import oracle.sysman.db.tag.SqlDisplayBean;

public class AsmSqlDisplayBean extends SqlDisplayBean
{
  public AsmSqlDisplayBean()
  {
    super();
  }

  @Override
  public String getHtml()
  {
    return super.getHtml();
  }
}
