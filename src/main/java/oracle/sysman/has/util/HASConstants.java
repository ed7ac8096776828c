package oracle.sysman.has.util;

/**
 * Constants of the cluster ready services.
 */
public class HASConstants
{
  /**
   * The mode of a cluster, as its target's "ClusterModeTypeKey" configuration gives it: a regular
   * (standard) cluster, or a flex cluster of hub and leaf nodes (from 12.1 on).
   */
  public enum ClusterType
  {
    REGULAR,
    FLEX;

    /**
     * The mode of the text "flex" or "standard" (any case; "regular" too).
     *
     * @throws IllegalArgumentException for any other text, null included
     */
    public static ClusterType asClusterTypeEnum(String mode)
    {
      if (mode != null)
      {
        String m = mode.trim();
        if (m.equalsIgnoreCase("flex"))
          return FLEX;
        if (m.equalsIgnoreCase("standard") || m.equalsIgnoreCase("regular"))
          return REGULAR;
      }
      throw new IllegalArgumentException("Unknown cluster mode: " + mode);
    }

    public boolean isFlexMode()
    {
      return this == FLEX;
    }
  }

  /**
   * The role of a node of a flex cluster: a hub node, or a rim (leaf) node.
   */
  public enum NodeRole
  {
    HUB,
    RIM;

    /**
     * The role of the text "hub", "rim" or "leaf" (any case); null for any other text.
     */
    public static NodeRole getNodeRole(String role)
    {
      if ("hub".equalsIgnoreCase(role))
        return HUB;
      if ("rim".equalsIgnoreCase(role) || "leaf".equalsIgnoreCase(role))
        return RIM;
      return null;
    }
  }
}
