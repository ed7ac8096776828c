package oracle.sysman.emSDK.model.metricPalette;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**  A service layer for providing target related information to the metric palette gui, e.g. metrics and sub-targets.
* Additional service interface methods are defined in sub-interfaces for supporting other gui functionality
* (target types, related targets, and initially selected metrics).
*
*/
@Deprecated
public interface MetricPaletteTargetService {
  /** Get the sub metric tree nodes for each of a set of targets.
  * @param theTargets The set of target targetId's for the targets of interest, i.e. the nodes selected in the gui
  * @return  A hash of lists of metric nodes keyed by target, or null entries, representing the sub-trees of the selected targets.
  */
  public Map<TargetId,List<MetricNode>> getTargetSubTrees(Set<TargetId> theTargets);

  /** An interface for a metric palette "TargetType service", for providing metrics etc. associated with a given target type
  *
  */
  public interface TargetType {
    /** Get the metric nodes for a specified set of target types, via a map of lists of metric nodes, keyed by target type.
    * @param theTargetTypes The target types of interest, i.e. the nodes selected in the gui
    * @param theMetricNames The metric names of interest
    * @return A hash of lists of metric nodes, keyed by target type, or null entries, containing the metric definitions for the given target types.
    */
    public Map<String,List<MetricNode>> getTargetTypeMetricNodes(Set<String> theTargetTypes, Set<String> theMetricNames);
  }

  /** An interface for a metric palette "Related Targets service", for providing related targets associated with a given target.
  */
  public interface RelatedTargets {
    /** Get the related targets for a given target.
    * @param theTarget A target being examined
    * @return A list of related "sub" target nodes
    */
    public List<MetricNode> getRelatedTargets(TargetId theTarget);
  }

  /** An optional interface for initial selection processing. If a target service implements it, its getTargetSubTrees method
  * is called instead of the getTargetSubTrees method of the parent interface, and is also given the set of currently selected metric id strings.
  */
  public interface InitialSelection {
    /** Get the sub metric tree nodes for each of a set of targets, with knowledge of set of selected metric id strings passed in
    * @param theTargets The set of target targetId's for the targets of interest, i.e. the nodes selected in the gui
    * @param theSelectedMetrics The set of selected metric strings
    * @return  A hash of lists of metric nodes keyed by target, or null entries
    */
    public Map<TargetId,List<MetricNode>> getTargetSubTrees(Set<TargetId> theTargets, Set<String> theSelectedMetrics);
  }

  /** Identifies a target. */
  public static class TargetId {
    /**
     * Either field may be null; equals and hashCode treat two nulls as equal.
     */
    private final String m_targetType;
    private final String m_targetName;

    public TargetId(String theTargetType, String theTargetName) {
      m_targetType = theTargetType;
      m_targetName = theTargetName;
    }

    public String getTargetType() {
      return m_targetType;
    }

    public String getTargetName() {
      return m_targetName;
    }

    /**
     * Equal when both type and name match, nulls included, so TargetId works as a HashMap key and
     * set member.
     */
    public boolean equals(Object obj) {
      return obj instanceof TargetId &&
        equals(((TargetId) obj).m_targetType, m_targetType) &&
        equals(((TargetId) obj).m_targetName, m_targetName);
    }

    /**
     * XOR of the two field hashes, with null counting as 0; consistent with equals, though swapped
     * equal values collide.
     */
    public int hashCode() {
      return hashCode(m_targetType) ^ hashCode(m_targetName);
    }

    private static boolean equals(Object a, Object b) {
      if (a == null && b == null) return true;
      if (a == null || b == null) return false;
      return a.equals(b);
    }

    private static int hashCode(Object obj) {
      return obj == null ? 0 : obj.hashCode();
    }

    /**
     * The form used in log messages.
     */
    public String toString() {
      return "TargetId[" + m_targetType + " " + m_targetName + "]";
    }
  }
}
