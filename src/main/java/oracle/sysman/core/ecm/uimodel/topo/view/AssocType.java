/*
 * Holds one association type as a serializable value: its type code, display name, whether it is
 * the inverse direction, and the code of its inverse type. The public constructor fills all four
 * fields at once, and each setter can replace one later.
 */
package oracle.sysman.core.ecm.uimodel.topo.view;

import java.io.Serializable;

/**
 * This is a POJO providing information about
 *  Associations
 */
public class AssocType implements Serializable
{
  private String m_assocType;
  private String m_displayName;
  private boolean m_isInverse;
  private String m_inverseAssocType;
  
  /**
   * Private, so callers must go through the four-argument constructor and cannot create an
   * instance with null strings and a false flag.
   */
  private AssocType()
  {
    // not for use
  }
  
  public AssocType(String assocType, String displayName, boolean isInverse, String inverseAssocType)
  {
    m_assocType = assocType;
    m_displayName = displayName;
    m_isInverse = isInverse;
    m_inverseAssocType = inverseAssocType;
  }

  public void setAssocType(String m_assocType) {
    this.m_assocType = m_assocType;
  }

  public String getAssocType() {
    return m_assocType;
  }

  public void setDisplayName(String m_displayName) {
    this.m_displayName = m_displayName;
  }

  public String getDisplayName() {
    return m_displayName;
  }

  public void setIsInverse(boolean m_isInverse) {
    this.m_isInverse = m_isInverse;
  }

  public boolean isIsInverse() {
    return m_isInverse;
  }

  public void setInverseAssocType(String m_inverseAssocType) {
    this.m_inverseAssocType = m_inverseAssocType;
  }

  public String getInverseAssocType() {
    return m_inverseAssocType;
  }
}
