/*
 * Keeps the page state in plain fields: each setter stores its argument as given and each getter
 * returns it, with nothing checked, copied or derived between them.
 */
package oracle.sysman.db.discovery.beans.guideddiscovery;

import java.util.List;

import oracle.sysman.db.discovery.target.TargetEntityList;
import oracle.sysman.emo.rac.discovery.NameValueTriplet;

/**
 * The guided discovery page's state: the host or cluster the user selected, the discovery hints,
 * and what the discovery found (targets, and errors and warnings as kind, subject and text).
 */
public class DbGuidedDiscoveryBean
{
  private String m_selectedHostTargetName;
  private String m_selectedClusterTargetName;
  private String m_discoveryHintParams;
  /**
   * Starts as an empty list, so callers reading results before any discovery runs get no targets
   * rather than null.
   */
  private TargetEntityList m_guidedDiscoveryResults = new TargetEntityList();
  /**
   * Has no starting value, so getDiscoveryErrorWarnings returns null until a list is set.
   */
  private List<NameValueTriplet<String, String, String>> m_discoveryErrorWarnings;

  public String getSelectedHostTargetName()
  {
    return m_selectedHostTargetName;
  }

  public void setSelectedHostTargetName(String hostTargetName)
  {
    m_selectedHostTargetName = hostTargetName;
  }

  public String getSelectedClusterTargetName()
  {
    return m_selectedClusterTargetName;
  }

  public void setSelectedClusterTargetName(String clusterTargetName)
  {
    m_selectedClusterTargetName = clusterTargetName;
  }

  public String getDiscoveryHintParams()
  {
    return m_discoveryHintParams;
  }

  public void setDiscoveryHintParams(String discoveryHintParams)
  {
    m_discoveryHintParams = discoveryHintParams;
  }

  public TargetEntityList getGuidedDiscoveryResults()
  {
    return m_guidedDiscoveryResults;
  }

  /**
   * Replaces the list object as a whole rather than adding to it; null is accepted and then read
   * back.
   */
  public void setGuidedDiscoveryResults(TargetEntityList results)
  {
    m_guidedDiscoveryResults = results;
  }

  public List<NameValueTriplet<String, String, String>> getDiscoveryErrorWarnings()
  {
    return m_discoveryErrorWarnings;
  }

  /**
   * Keeps the caller's own list, so later changes the caller makes to it show through the getter.
   */
  public void setDiscoveryErrorWarnings(List<NameValueTriplet<String, String, String>> errorWarnings)
  {
    m_discoveryErrorWarnings = errorWarnings;
  }
}
