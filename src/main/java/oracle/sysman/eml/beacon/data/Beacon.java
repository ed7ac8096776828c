package oracle.sysman.eml.beacon.data;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.testMetadata.TestBeacon;

/**
 * A beacon target: its id (target guid), name and type, and whether it counts for the
 * availability of what it tests; the agent that runs it (its URL), its version, and the
 * collections to push to it with the outcome of the last push (in sync, else the error).
 */
public class Beacon implements TestBeacon
{
  private String m_id = null;
  private String m_name = null;
  private String m_type = null;
  private boolean m_availability = false;
  private boolean m_isLocal = false;
  private String m_emdUrl = null;
  private String m_version = null;
  private final List<BeaconCollectionItem> m_collList = new ArrayList<BeaconCollectionItem>();
  private boolean m_inSync = false;
  private String m_errMsg = null;

  public Beacon()
  {
  }

  public void setId(String id)
  {
    m_id = id;
  }

  public String getId()
  {
    return m_id;
  }

  public void setName(String name)
  {
    m_name = name;
  }

  public String getName()
  {
    return m_name;
  }

  public void setType(String type)
  {
    m_type = type;
  }

  public String getType()
  {
    return m_type;
  }

  /** The URL of the agent that runs the beacon. */
  public String getEmdUrl()
  {
    return m_emdUrl;
  }

  public void setEmdUrl(String emdUrl)
  {
    m_emdUrl = emdUrl;
  }

  public String getVersion()
  {
    return m_version;
  }

  public void setVersion(String version)
  {
    m_version = version;
  }

  /** Adds a collection to push to the beacon. */
  public void collListAdd(BeaconCollectionItem item)
  {
    m_collList.add(item);
  }

  public List<BeaconCollectionItem> getCollList()
  {
    return m_collList;
  }

  /** The last push reached the beacon: it runs the collections pushed. */
  public boolean inSync()
  {
    return m_inSync;
  }

  /** Records the outcome of a push: in sync, else the error. */
  public void setPushStatus(boolean inSync, String errMsg)
  {
    m_inSync = inSync;
    m_errMsg = errMsg;
  }

  /** The error of the last push; null when it reached the beacon. */
  public String getErrMsg()
  {
    return m_errMsg;
  }

  public void setAvailability(boolean availability)
  {
    m_availability = availability;
  }

  /** Whether the beacon is a local one (the repository's local_beacon flag). */
  public void setIsLocal(boolean isLocal)
  {
    m_isLocal = isLocal;
  }
}
