package oracle.sysman.emSDK.emd.dtd;

import oracle.sysman.emSDK.xml.XmlPrintWriter;

/**
 * An association of a target with another target: the association's name and the associated
 * target's name and type (an AssocTargetInstance element of the agent's target list).
 */
public class AssocTargetInstance
{
  private String m_associationName;
  private String m_assocTgtName;
  private String m_assocTgtType;

  public AssocTargetInstance(String associationName, String assocTgtName, String assocTgtType)
  {
    m_associationName = associationName;
    m_assocTgtName = assocTgtName;
    m_assocTgtType = assocTgtType;
  }

  public String getAssociationName()
  {
    return m_associationName;
  }

  public String getAssocTgtName()
  {
    return m_assocTgtName;
  }

  public String getAssocTgtType()
  {
    return m_assocTgtType;
  }

  public void printXml(XmlPrintWriter xml)
  {
    xml.println("    <AssocTargetInstance ASSOCIATION_NAME=\""
                + XmlPrintWriter.escape(m_associationName) + "\" ASSOC_TARGET_NAME=\""
                + XmlPrintWriter.escape(m_assocTgtName) + "\" ASSOC_TARGET_TYPE=\""
                + XmlPrintWriter.escape(m_assocTgtType) + "\"/>");
  }
}
