package oracle.sysman.oii.oiii;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.NodeList;

/**
 * An Oracle home that the central inventory lists: its location, its index in the inventory and
 * its type (1 for a cluster home, marked CRS="true", else 0). The home's own
 * inventory/ContentsXML/oraclehomeproperties.xml tells its platform's ARU id (ARU_ID).
 */
public class OiiiOracleHomeInfo
{
  private final String m_location;

  private final int m_index;

  private final int m_homeType;

  public OiiiOracleHomeInfo(String location, int index)
  {
    this(location, index, 0);
  }

  public OiiiOracleHomeInfo(String location, int index, int homeType)
  {
    m_location = location;
    m_index = index;
    m_homeType = homeType;
  }

  public String getLocation()
  {
    return m_location;
  }

  public int getIndex()
  {
    return m_index;
  }

  public int getHomeType()
  {
    return m_homeType;
  }

  /** The ARU id of the home's platform; 0 when the home's properties don't tell it. */
  public int getARUID()
  {
    File props = new File(new File(new File(m_location, "inventory"), "ContentsXML"), "oraclehomeproperties.xml");
    try
    {
      NodeList ids = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(props).getElementsByTagName("ARU_ID");
      return ids.getLength() == 0 ? 0 : Integer.parseInt(ids.item(0).getTextContent().trim());
    }
    catch (Exception e)
    {
      return 0;
    }
  }
}
