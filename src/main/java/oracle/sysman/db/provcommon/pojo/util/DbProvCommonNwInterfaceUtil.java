/*
 * Finds network interfaces that are common to every host in a RAC host list and labels them as
 * public or private for cluster setup. Both public methods make one NIC lookup for all hosts and
 * encode each NIC as a "name#subnet#mask#type" key. They count how many times each distinct key
 * occurs, keeping the keys in first-seen order. A key qualifies only when its count equals the
 * number of host names given. getRACHostInterfaceInfo keeps the first qualifying public key and
 * the first qualifying private key; getAllRACHostInterfaceInfo keeps every qualifying key of each
 * type.
 */
package oracle.sysman.db.provcommon.pojo.util;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.db.provapp.util.DbProvHWUtil;
import oracle.sysman.emInternalSDK.db.provapp.util.bean.HostNIC;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbProvCommonNwInterfaceUtil {

  private static Logger m_log = Logger.getLogger(DbProvCommonNwInterfaceUtil.class);

  /**
   * These three strings form the last '#' field of each key, and selection matches them with
   * endsWith; "ASM & Private" also ends with "Private".
   */
  private static final String PUB_INTF_TYPE    = "Public";
  private static final String PRI_INTF_TYPE    = "Private";
  private static final String ASMPRI_INTF_TYPE = "ASM & Private";

  public static List<String> getRACHostInterfaceInfo(List<String> hostNameList, boolean isASMInstalled)
  {
    List<String>        retIntfList = new ArrayList<String>();
    // A null or empty host list returns an empty list without querying NIC data.
    if (hostNameList == null || hostNameList.isEmpty())
    {
      return retIntfList;
    }

    List<String>        intfList       = new ArrayList<String>();

    Map<String, List<HostNIC>> hostNICMap         = null;
    // Maps each distinct key to the number of NIC entries, across all hosts, that produced it.
    Map<String, Integer>       counter            = new HashMap<String, Integer>();
    List<HostNIC>              hostNICs           = null;
    String                     publicIntfData     = null;
    String                     privateIntfData    = null;
    String                     data               = null;
    int                        hostSize           = hostNameList.size();

    m_log.info("Selected host targets count :"+hostSize);

    try
    {
      // One lookup for all hosts returns a map from host to that host's NICs.
      hostNICMap = DbProvHWUtil.getNicForHosts(hostNameList.toArray(new String[hostSize]));

      for (Iterator<String> it = hostNICMap.keySet().iterator(); it.hasNext();)
      {
        hostNICs = hostNICMap.get(it.next());
        for (HostNIC hostNIC : hostNICs)
        {
          data = hostNIC.getNicName() + "#" + hostNIC.getSubNet() + "#" + hostNIC.getMask() + "#"
                 + (hostNIC.isDefaultNIC() ? PUB_INTF_TYPE : (isASMInstalled ? ASMPRI_INTF_TYPE: PRI_INTF_TYPE));

          // intfList keeps the first-seen order of keys, and that order decides which key
          // getIntfData returns when several qualify.
          if (!intfList.contains(data))
          {
            intfList.add(data);
            counter.put(data, 1);
          }
          else
          {
            counter.put(data, counter.get(data) + 1);
          }
        }
      }
    }
    catch(SQLException sqle)
    {
      // On a SQLException only the keys counted before the failure are evaluated; with none, both
      // lookups return null and the method returns an empty list.
      m_log.severe("SQLException:",sqle);
    }

    // Example: hosts h1 and h2 both report the same eth0 public key, so its count is 2 = hostSize;
    // h1 and h2 report eth1 on different subnets, so each private key counts 1 and no private
    // entry is returned.
    publicIntfData  = getIntfData(intfList, counter, hostSize, PUB_INTF_TYPE);
    privateIntfData = getIntfData(intfList, counter, hostSize, (isASMInstalled ? ASMPRI_INTF_TYPE : PRI_INTF_TYPE));

    if (publicIntfData != null)
    {
      retIntfList.add(publicIntfData);
    }
    if (privateIntfData != null)
    {
      retIntfList.add(privateIntfData);
    }

    return retIntfList;
  }

  /**
   * Returns the first key in intfList whose count equals expectedCount and that ends with
   * intfType, or null if none does.
   */
  private static String getIntfData(List<String> intfList, Map<String, Integer> counter, int expectedCount, String intfType)
  {
    String retIntf = null;
    for (String intf : intfList)
    {
      // The Integer from the map is unboxed, so this is a numeric comparison; the null check
      // covers keys absent from counter.
      if (counter.get(intf) != null && counter.get(intf) == expectedCount)
        if (intf.endsWith(intfType))
        {
          retIntf = intf;
          break;
        }
    }

    return retIntf;
  }
  
  /**
   * Same key building and counting as getRACHostInterfaceInfo, but it returns every qualifying
   * public key followed by every qualifying private key.
   */
  public static List<String> getAllRACHostInterfaceInfo(List<String> hostNameList, boolean isASMInstalled)
  {
    List<String>        retIntfList = new ArrayList<String>();
    if (hostNameList == null || hostNameList.isEmpty())
    {
      return retIntfList;
    }

    ArrayList<String>  intfList       = new ArrayList<String>();

    Map<String, List<HostNIC>> hostNICMap         = null;
    Map<String, Integer>       counter            = new HashMap<String, Integer>();
    List<HostNIC>              hostNICs           = null;
    ArrayList<String>                     publicIntfData     = null;
    ArrayList<String>                     privateIntfData    = null;
    String                     data               = null;
    int                        hostSize           = hostNameList.size();

    m_log.info("Selected host targets count :"+hostSize);

    try
    {
      hostNICMap = DbProvHWUtil.getNicForHosts(hostNameList.toArray(new String[hostSize]));

      for (Iterator<String> it = hostNICMap.keySet().iterator(); it.hasNext();)
      {
        hostNICs = hostNICMap.get(it.next());
        for (HostNIC hostNIC : hostNICs)
        {
          data = hostNIC.getNicName() + "#" + hostNIC.getSubNet() + "#" + hostNIC.getMask() + "#"
                 + (hostNIC.isDefaultNIC() ? PUB_INTF_TYPE : (isASMInstalled ? ASMPRI_INTF_TYPE: PRI_INTF_TYPE));

          if (!intfList.contains(data))
          {
            intfList.add(data);
            counter.put(data, 1);
          }
          else
          {
            counter.put(data, counter.get(data) + 1);
          }
        }
      }
    }
    catch(SQLException sqle)
    {
      m_log.severe("SQLException:",sqle);
    }

    publicIntfData  = getAllIntfData(intfList, counter, hostSize, PUB_INTF_TYPE);
    privateIntfData = getAllIntfData(intfList, counter, hostSize, (isASMInstalled ? ASMPRI_INTF_TYPE : PRI_INTF_TYPE));

    if (publicIntfData != null)
    {
      retIntfList.addAll(publicIntfData);
    }
    if (privateIntfData != null)
    {
      retIntfList.addAll(privateIntfData);
    }

    return retIntfList;
  }

  /**
   * Returns an empty list rather than null when nothing qualifies, so the caller's null checks
   * always pass.
   */
  private static ArrayList<String> getAllIntfData(List<String> intfList, Map<String, Integer> counter, int expectedCount, String intfType )
  {
    ArrayList<String> retIntf = new ArrayList<String>();
    for (String intf : intfList)
    {
      if (counter.get(intf) != null && counter.get(intf) == expectedCount)
        if (intf.endsWith(intfType))
        {
          retIntf.add(intf);
        }
    }

    return retIntf;
  }
}
