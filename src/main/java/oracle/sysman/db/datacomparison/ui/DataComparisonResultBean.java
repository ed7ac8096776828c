/*
 * Decides whether viewing a comparison's results needs a login to the reference or candidate
 * database. No login is needed when the current EM user owns the comparison, compared ignoring
 * case. Otherwise a side needs a login when CMUIUtils.getConnection finds no connection for its
 * name, type and user. The candidate side is skipped when its name equals the reference name, even
 * if the types differ.
 */
package oracle.sysman.db.datacomparison.ui;

import org.apache.log4j.Category;

public class DataComparisonResultBean 
{
  /** Returns true if database login is required, otherwise returns false.
   * @return boolean 
   */
  public boolean getDbLoginRequired()
  {
    return getReferenceLoginRequired() || getCandidateLoginRequired(); 
  }
  /** Returns true if a login to the reference database is required
   * @return boolean 
   */
  public boolean getReferenceLoginRequired()
  {
    // Example: owner ADMIN and EM user admin gives false without any connection lookup.
    if (!getEmComparisonOwner().equalsIgnoreCase(CMUIUtils.getEMUser()))
    	return CMUIUtils.getConnection(getReferenceDBName(), getReferenceDBType(), getReferenceDBUser()) == null;
    else
    	return false;
  }
  
  public boolean getCandidateLoginRequired()
  {
    // Owner and reference name must be set before this is called, since equals and
    // equalsIgnoreCase are called on them.
    if (!getReferenceDBName().equals(getCandidateDBName())
    	&& !getEmComparisonOwner().equalsIgnoreCase(CMUIUtils.getEMUser())) 
    {
      return CMUIUtils.getConnection(getCandidateDBName(), getCandidateDBType(), getCandidateDBUser()) == null;
    }
    return false;
  }
  
  public void setEmComparisonOwner(String emComparisonOwner)
  {
    m_emComparisonOwner = emComparisonOwner;
  }
  
  public String getEmComparisonOwner()
  {
    return m_emComparisonOwner;
  }
  
  public void setReferenceDBUser(String user)
  {
    m_referenceDBUser = user;
  }
  
  public String getReferenceDBUser()
  {
    return m_referenceDBUser;
  }
  
  public void setReferenceDBName(String referenceDBName)
  {
    m_referenceDBName = referenceDBName;
  }
  
  public String getReferenceDBName()
  {
    return m_referenceDBName;
  }
  
  public void setCandidateDBName(String candidateDBName)
  {
    m_candidateDBName = candidateDBName;
  }
  
  public String getCandidateDBName()
  {
    return m_candidateDBName;
  }
  
  public void setReferenceDBType(String referenceDBType)
  {
    m_referenceDBType = referenceDBType;
  }
  
  public String getReferenceDBType()
  {
    return m_referenceDBType;
  }
  
  public void setCandidateDBType(String candidateDBType)
  {
    m_candidateDBType = candidateDBType;
  }
  
  public String getCandidateDBType()
  {
    return m_candidateDBType;
  }
  
  public String getCandidateDBUser()
  {
    return m_candidateDBUser;
  }
  
  public void setCandidateDBUser(String user)
  {
    m_candidateDBUser = user;
  }

  private String m_referenceDBName;
  private String m_candidateDBName;
  private String m_referenceDBType;
  private String m_candidateDBType;
  private String m_emComparisonOwner;
  private String m_referenceDBUser;
  private String m_candidateDBUser;
  
  public static final Category s_log = Category.getInstance(DataComparisonResultBean.class);
  
}
