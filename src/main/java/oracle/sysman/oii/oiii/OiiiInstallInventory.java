package oracle.sysman.oii.oiii;

import java.io.File;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The central inventory of the host: ContentsXML/inventory.xml in the inventory folder lists the
 * Oracle homes (HOME elements: location LOC, index IDX; one marked REMOVED="T" is gone), and each
 * home lists its components in inventory/ContentsXML/comps.xml (COMP elements: NAME, VER) and its
 * one-off patches there too (ONEOFF elements: the patch number REF_ID, the fixed bugs' BUG elements).
 */
public class OiiiInstallInventory
{
  private final Vector<OiiiOracleHomeInfo> m_homes = new Vector<OiiiOracleHomeInfo>();

  /** Reads the homes that the inventory file lists. */
  OiiiInstallInventory(File inventoryXml) throws Exception
  {
    NodeList homes = parse(inventoryXml).getElementsByTagName("HOME");
    for (int i = 0; i < homes.getLength(); i++)
    {
      Element home = (Element) homes.item(i);
      if ("T".equalsIgnoreCase(home.getAttribute("REMOVED")))
        continue;
      String idx = home.getAttribute("IDX");
      m_homes.add(new OiiiOracleHomeInfo(home.getAttribute("LOC"), idx.length() == 0 ? i + 1 : Integer.parseInt(idx.trim()),
                                         "true".equalsIgnoreCase(home.getAttribute("CRS")) ? 1 : 0));
    }
  }

  private static Document parse(File file) throws Exception
  {
    return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
  }

  public Vector getHomes()
  {
    return m_homes;
  }

  /** The home at this location, or null when the inventory lists none there. */
  public OiiiOracleHomeInfo getHomeWithLocation(String location)
  {
    for (OiiiOracleHomeInfo home : m_homes)
      if (new File(home.getLocation()).getAbsoluteFile().equals(new File(location).getAbsoluteFile()))
        return home;
    return null;
  }

  /** The one-off patches installed in the home; none when it is null or lists none. */
  public Vector getAllOneoffInvEntries(OiiiOracleHomeInfo home)
  {
    Vector<OiiiInstallOneoffInvEntry> oneoffs = new Vector<OiiiInstallOneoffInvEntry>();
    if (home == null)
      return oneoffs;
    File compsXml = new File(new File(new File(home.getLocation(), "inventory"), "ContentsXML"), "comps.xml");
    try
    {
      NodeList list = parse(compsXml).getElementsByTagName("ONEOFF");
      for (int i = 0; i < list.getLength(); i++)
      {
        Element oneoff = (Element) list.item(i);
        Vector<String> bugs = new Vector<String>();
        NodeList bugList = oneoff.getElementsByTagName("BUG");
        for (int j = 0; j < bugList.getLength(); j++)
          bugs.add(bugList.item(j).getTextContent().trim());
        oneoffs.add(new OiiiInstallOneoffInvEntry(new OiiiOneoffInstallID(oneoff.getAttribute("REF_ID")), bugs));
      }
    }
    catch (Exception e)
    {
      // a home without a readable comps.xml has no one-off patches to tell of
    }
    return oneoffs;
  }

  /**
   * The components installed in the home of the index; none when the index names no home or the
   * home has no readable list of components.
   */
  public Vector getAllCompsVect(int homeIndex)
  {
    Vector<OiiiInstallCompInvEntry> comps = new Vector<OiiiInstallCompInvEntry>();
    for (OiiiOracleHomeInfo home : m_homes)
    {
      if (home.getIndex() != homeIndex)
        continue;
      File compsXml = new File(new File(new File(home.getLocation(), "inventory"), "ContentsXML"), "comps.xml");
      try
      {
        NodeList list = parse(compsXml).getElementsByTagName("COMP");
        for (int i = 0; i < list.getLength(); i++)
        {
          Element comp = (Element) list.item(i);
          comps.add(new OiiiInstallCompInvEntry(new OiiiCompInstallID(comp.getAttribute("NAME")),
                                                new OiiiVersion(comp.getAttribute("VER"))));
        }
      }
      catch (Exception e)
      {
        // a home without a readable comps.xml has no components to tell of
      }
    }
    return comps;
  }
}
