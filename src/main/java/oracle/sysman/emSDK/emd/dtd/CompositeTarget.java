/*
 * Holds the type, name and association of one composite target and prints them as a self-closing
 * MemberOf element; CompositeMembership prints one of these per membership.
 */
package oracle.sysman.emSDK.emd.dtd;

import oracle.sysman.emSDK.xml.XmlPrintWriter;

/**
 * A composite target that another target belongs to, with the association that joins them.
 */
public class CompositeTarget
{
  private final String m_type;
  private final String m_name;
  private final String m_association;

  public CompositeTarget(String type, String name, String association)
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
    // Each value is escaped with XmlPrintWriter.escape. The six-space indent nests the element
    // under CompositeMembership's four-space lines.
    xml.println("      <MemberOf TYPE=\"" + XmlPrintWriter.escape(m_type) + "\" NAME=\""
                + XmlPrintWriter.escape(m_name) + "\" ASSOCIATION=\""
                + XmlPrintWriter.escape(m_association) + "\"/>");
  }
}
