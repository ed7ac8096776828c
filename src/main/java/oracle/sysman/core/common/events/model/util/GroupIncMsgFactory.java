package oracle.sysman.core.common.events.model.util;

/**
 * The messages of the incidents that group other incidents, and the criteria by which a rule
 * groups them.
 */
public class GroupIncMsgFactory
{
  /**
   * A criterion by which a rule groups the incidents it makes, by the attribute name that its
   * grouping rows store: the event's name, its target, the host of the target, an ancestor target
   * of a type, the source object, or the event's category.
   */
  public enum GroupingCriteria
  {
    EVENT_NAME("sys_event_name"),
    TARGET_NAME("sys_target_guid"),
    HOST_TARGET("sys_host_target"),
    PARENT_TARGET_TYPE("sys_parent_target_type"),
    SOURCE_OBJECT("sys_source_obj_id"),
    CATEGORY("sys_category");

    private final String m_id;

    private GroupingCriteria(String id)
    {
      m_id = id;
    }

    /** The attribute name that the grouping rows store for the criterion. */
    public String getID()
    {
      return m_id;
    }
  }
}
