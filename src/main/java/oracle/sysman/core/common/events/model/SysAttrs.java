package oracle.sysman.core.common.events.model;

/**
 * The system attributes that every event carries, by the names that rules and the repository use
 * for them.
 */
public enum SysAttrs
{
  EVENT_CLASS("sys_event_class"),
  EVENT_NAME("sys_event_name"),
  SEVERITY("sys_severity"),
  TARGET_GUID("sys_target_guid"),
  TARGET_NAME("sys_target_name"),
  TARGET_TYPE("sys_target_type"),
  TARGET_LIFECYCLE_STATUS("sys_target_lifecycle_status"),
  SOURCE_OBJ_TYPE("sys_source_obj_type"),
  CATEGORY("sys_category"),
  SOURCE_OBJ_NAME("sys_source_obj_name");

  private final String m_internalValue;

  private SysAttrs(String internalValue)
  {
    m_internalValue = internalValue;
  }

  /** The attribute's name. */
  public String getInternalValue()
  {
    return m_internalValue;
  }
}
