/*
 * Mutable bean that pairs a target name with a flag read through isDBLRA.
 */
package oracle.sysman.am.br.pojo.dao.entity;

public class AssociationEntityBean
{
  private String m_targetName;
  /**
   * Defaults to false, so isDBLRA returns false until it is set. After setIsDBLRA(null), isDBLRA
   * returns null.
   */
  private Boolean m_isDBLRA = false;
  public AssociationEntityBean()
  {
    super();
  }

  public void setTargetName(String m_targetName)
  {
    this.m_targetName = m_targetName;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public void setIsDBLRA(Boolean m_isDBLRA)
  {
    this.m_isDBLRA = m_isDBLRA;
  }

  public Boolean isDBLRA()
  {
    return m_isDBLRA;
  }

}
