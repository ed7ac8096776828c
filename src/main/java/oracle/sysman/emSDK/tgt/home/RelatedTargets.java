package oracle.sysman.emSDK.tgt.home;

import java.util.List;

/**
 * The targets related to a home page's target, each a map of its "name" and "type".
 */
public interface RelatedTargets
{
  List getRelatedTargets();

  /**
   * Whether the only related target is the target's host.
   */
  boolean isHostOnly();
}
