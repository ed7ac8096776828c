/*
 * Holds a member reference of a composite target whose three fields are set once in the
 * constructor and never change. printXml writes it as an indented empty Member element with TYPE,
 * NAME and ASSOCIATION attributes.
 */
package oracle.sysman.emSDK.emd.dtd;

import oracle.sysman.emSDK.xml.XmlPrintWriter;

/**
 * A member target of a composite target, with the association that joins them.
 */
public class Member
{
  private final String m_type;
  private final String m_name;
  private final String m_association;

  public Member(String type, String name, String association)
  {
    m_type = type;
    m_name = name;
    m_association = association;
  }

  public String getType()
  {
    return m_type;
  }

  public String getName()
  {
    return m_name;
  }

  public String getAssociation()
  {
    return m_association;
  }

  public void printXml(XmlPrintWriter xml)
  {
    // The four leading spaces are fixed indentation written before the tag.
    xml.print("    <Member");
    xml.printAttr("TYPE", m_type);
    xml.printAttr("NAME", m_name);
    xml.printAttr("ASSOCIATION", m_association);
    xml.println("/>");
  }
}
