package oracle.sysman.core.common.events.metadata;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * The event classes and source object types that the repository registers, read once, on first
 * use, through a private repository connection. A class row names no severities: its events may
 * carry any severity. A class without a target awareness is taken as OPTIONAL.
 */
public final class EventMetadataManager
{
  private static final String EVENT_CLASSES_SQL =
    "SELECT class_name, label, resource_bundle, class_nlsid, target_aware, source_obj_type " +
    "FROM em_event_class WHERE is_deleted=0 AND status = 1 order by label";

  private static final String RESOLUTION_STATES_SQL =
    "SELECT state_name, label, resource_bundle, label_nlsid FROM em_issue_resolution_states";

  private static final EventMetadataManager s_instance = new EventMetadataManager();

  private Map<String, EventClass> m_classes;
  private Map<String, SourceObjectType> m_sourceObjectTypes;
  private Map<String, ResolutionState> m_resolutionStates;

  private EventMetadataManager()
  {
  }

  public static EventMetadataManager getInstance()
  {
    return s_instance;
  }

  private synchronized void load()
  {
    if (m_classes != null)
      return;
    Map<String, EventClass> classes = new LinkedHashMap<String, EventClass>();
    Map<String, SourceObjectType> types = new LinkedHashMap<String, SourceObjectType>();
    types.put(SourceObjectType.TARGET, new SourceObjectType(SourceObjectType.TARGET, null, null, null));
    types.put(SourceObjectType.TARGET_COMPONENT,
              new SourceObjectType(SourceObjectType.TARGET_COMPONENT, null, null, null));
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      conn = ConnectionService.getInstance().getPrivateConnection();
      stmt = conn.prepareStatement(EVENT_CLASSES_SQL);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        String aware = rs.getString(5);
        String srcType = rs.getString(6);
        classes.put(rs.getString(1),
                    new EventClass(rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4),
                                   aware == null ? EventClass.TargetAware.OPTIONAL
                                                 : EventClass.TargetAware.valueOf(aware.toUpperCase()),
                                   srcType, null));
        if (srcType != null && !types.containsKey(srcType))
          types.put(srcType, new SourceObjectType(srcType, null, null, null));
      }
    }
    catch (SQLException e)
    {
      throw new IllegalStateException("The event classes cannot be read from the repository", e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
      JDBCUtil.close(conn);
    }
    m_classes = classes;
    m_sourceObjectTypes = types;
  }

  /** Reads the event classes, source object types and resolution states now, as the upload server starts. */
  public void pbsInit()
  {
    load();
    loadResolutionStates();
  }

  /** The class of this name; null when the repository registers none. */
  public EventClass getEventClass(String name)
  {
    load();
    return m_classes.get(name);
  }

  public List<String> getEventClassNames()
  {
    load();
    return new ArrayList<String>(m_classes.keySet());
  }

  /** The source object type of this name; null when no event class names it. */
  public SourceObjectType getSourceObjectType(String name)
  {
    load();
    return m_sourceObjectTypes.get(name);
  }

  public LinkedHashMap<String, SourceObjectType> getSourceObjectTypes()
  {
    load();
    return new LinkedHashMap<String, SourceObjectType>(m_sourceObjectTypes);
  }

  /** The resolution state of this name, read once from the repository; null when none is registered. */
  public ResolutionState getResolutionState(String name)
  {
    Map<String, ResolutionState> states = loadResolutionStates();
    return name == null ? null : states.get(name);
  }

  /** The resolution states that the repository registers, in its order. */
  public List<ResolutionState> getIncidentResolutionStates()
  {
    return new ArrayList<ResolutionState>(loadResolutionStates().values());
  }

  /** The resolution states of problems: the repository registers one list for incidents and problems. */
  public List<ResolutionState> getProblemResolutionStates()
  {
    return getIncidentResolutionStates();
  }

  private synchronized Map<String, ResolutionState> loadResolutionStates()
  {
    if (m_resolutionStates == null)
    {
      Map<String, ResolutionState> states = new LinkedHashMap<String, ResolutionState>();
      Connection conn = null;
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try
      {
        conn = ConnectionService.getInstance().getPrivateConnection();
        stmt = conn.prepareStatement(RESOLUTION_STATES_SQL);
        rs = stmt.executeQuery();
        while (rs.next())
          states.put(rs.getString(1), new ResolutionState(rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4)));
      }
      catch (SQLException e)
      {
        throw new IllegalStateException("The resolution states cannot be read from the repository", e);
      }
      finally
      {
        JDBCUtil.close(stmt, rs);
        JDBCUtil.close(conn);
      }
      m_resolutionStates = states;
    }
    return m_resolutionStates;
  }
}
