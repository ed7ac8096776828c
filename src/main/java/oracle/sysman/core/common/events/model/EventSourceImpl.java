package oracle.sysman.core.common.events.model;

import java.io.Serializable;
import java.sql.Connection;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.core.common.events.metadata.EventMetadataManager;
import oracle.sysman.core.common.events.metadata.SourceObjectType;
import oracle.sysman.emInternalSDK.core.common.events.EventSource;
import oracle.sysman.emInternalSDK.core.common.events.TargetInfo;

/**
 * The object an event is raised on: its type, id, name, owner and sub-type, and the target it
 * relates to, known here by its GUID.
 */
public class EventSourceImpl implements EventSource, Serializable
{
  private static final long serialVersionUID = 1L;

  private final String m_type;
  private final String m_id;
  private final String m_name;
  private final String m_owner;
  private final String m_subType;
  private final String m_relatedTargetGuid;
  private final TargetInfo m_relatedTarget;

  public EventSourceImpl(String type, String id, String name, String owner, String subType, String relatedTargetGuid)
  {
    m_type = type;
    m_id = id;
    m_name = name;
    m_owner = owner;
    m_subType = subType;
    m_relatedTargetGuid = relatedTargetGuid;
    m_relatedTarget = null;
  }

  /** A source whose related target is known with its details. */
  public EventSourceImpl(String type, String id, String name, String owner, String subType, TargetInfo relatedTarget)
  {
    m_type = type;
    m_id = id;
    m_name = name;
    m_owner = owner;
    m_subType = subType;
    m_relatedTargetGuid = relatedTarget == null ? null : relatedTarget.getTargetGUID();
    m_relatedTarget = relatedTarget;
  }

  /** The target the source belongs to (the target itself for a target source). */
  String getRelatedTargetGuid()
  {
    return m_relatedTargetGuid;
  }

  public String getObjID()
  {
    return m_id;
  }

  public String getObjName()
  {
    return m_name;
  }

  public String getObjOwner()
  {
    return m_owner;
  }

  public String getSourceObjType()
  {
    return m_type;
  }

  public String getSourceObjTypeLabel(Locale loc)
  {
    SourceObjectType type = EventMetadataManager.getInstance().getSourceObjectType(m_type);
    return type == null ? m_type : type.getLocalizedLabel(loc);
  }

  public String getSourceObjSubType()
  {
    return m_subType;
  }

  public String getSourceObjSubTypeLabel(Connection con, Locale loc)
  {
    return m_subType;
  }

  /** The console page of the source object: the console registers none (a target's page is its target info's). */
  public String getPageType()
  {
    return null;
  }

  /** The parameters of the source object's page: its id and type. */
  public Map<String, String> getURLParams()
  {
    Map<String, String> params = new LinkedHashMap<String, String>();
    params.put("objID", m_id);
    params.put("objType", m_type);
    return params;
  }

  /** The related target, with its details when they were given, else by its GUID only; null when the source names none. */
  public TargetInfo getRelatedTargetInfo()
  {
    if (m_relatedTarget != null)
      return m_relatedTarget;
    if (m_relatedTargetGuid == null)
      return null;
    return new TargetInfoImpl(m_relatedTargetGuid, null, null, null, null, null, null, null);
  }
}
