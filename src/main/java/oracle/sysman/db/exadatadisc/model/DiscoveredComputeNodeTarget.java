/*
 * Compute node found during Exadata discovery, adding only a logger and a name/type/locale
 * constructor to the base target.
 */
package oracle.sysman.db.exadatadisc.model;

import java.util.Locale;

import oracle.sysman.emSDK.util.logging.Logger;

public class DiscoveredComputeNodeTarget extends DiscoveredTarget
{

  private   static final Logger m_log = Logger.getLogger(DiscoveredComputeNodeTarget.class);

  public DiscoveredComputeNodeTarget()
  {
  }
 
  public DiscoveredComputeNodeTarget(String targetName, String targetType, Locale locale)
  {
    super(targetName, targetType, locale);
  }

}
