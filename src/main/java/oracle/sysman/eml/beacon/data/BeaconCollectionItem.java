package oracle.sysman.eml.beacon.data;

import oracle.sysman.emSDK.emd.dtd.CollectionItem;
import oracle.sysman.emSDK.xml.XmlPrintWriter;

/**
 * The collection item that a beacon runs for a test: the beacon collects on behalf of the
 * test's target (PROXY_TARGET_NAME, PROXY_TARGET_TYPE, in that target's PROXY_TARGET_TZ), and
 * the agent may not merge the item into another collection (COMBINE="FALSE").
 */
public class BeaconCollectionItem extends CollectionItem
{
  private String m_proxyTargetName;
  private String m_proxyTargetType;
  private String m_proxyTargetTZ;
  private boolean m_combineWithOtherCollection = true;
  private boolean m_addCollection = true;

  public BeaconCollectionItem(String targetType, String collName)
  {
    super(targetType, collName);
  }

  /** Collects on behalf of the target, whose time zone region the values are taken in. */
  public void setProxyCollProps(String targetName, String targetType, String timeZoneRegion)
  {
    m_proxyTargetName = targetName;
    m_proxyTargetType = targetType;
    m_proxyTargetTZ = timeZoneRegion;
  }

  public void setCombineWithOtherCollection(boolean combine)
  {
    m_combineWithOtherCollection = combine;
  }

  /** True: the beacon is to run the item; false: it is to stop and remove it. */
  public void isAddCollection(boolean addCollection)
  {
    m_addCollection = addCollection;
  }

  public boolean getIsAddCollection()
  {
    return m_addCollection;
  }

  @Override
  protected void printAttrs(XmlPrintWriter xml)
  {
    super.printAttrs(xml);
    xml.printAttr("PROXY_TARGET_NAME", m_proxyTargetName);
    xml.printAttr("PROXY_TARGET_TYPE", m_proxyTargetType);
    xml.printAttr("PROXY_TARGET_TZ", m_proxyTargetTZ);
    if (!m_combineWithOtherCollection)
      xml.printAttr("COMBINE", "FALSE");
  }
}
