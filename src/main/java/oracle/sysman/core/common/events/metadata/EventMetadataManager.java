package oracle.sysman.core.common.events.metadata;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.core.common.events.model.util.EventUtility;
import oracle.sysman.core.common.events.model.util.LocalizedLabel;
import oracle.sysman.emInternalSDK.core.common.events.metadata.AttributeDataType;

import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * The event classes and source object types that the repository registers, read once, on first
 * use, through a private repository connection; and the system attributes of events, their
 * categories, priorities and the operators of conditions on each data type. A class row names no severities: its events may
 * carry any severity. A class without a target awareness is taken as SOMETIMES.
 */
public final class EventMetadataManager
{
  private static final String EVENT_CLASSES_SQL =
    "SELECT class_name, label, resource_bundle, class_nlsid, target_aware, source_obj_type, class_version " +
    "FROM em_event_class WHERE is_deleted=0 AND status = 1 order by label";

  private static final String SOURCE_OBJ_TYPES_SQL =
    "SELECT source_obj_type, label, resource_bundle, label_nlsid, homepage_type, rules_ui_region, " +
    "subtypes_list_api, subtype_label, subtype_label_nlsid, expimp_helper_class FROM em_event_source_obj_types";

  private static final String CATEGORIES_SQL =
    "SELECT category_name, label, resource_bundle, label_nlsid, category_bit FROM em_event_categories " +
    "ORDER BY category_bit";

  private static final String RESOLUTION_STATES_SQL =
    "SELECT state_name, label, resource_bundle, label_nlsid FROM em_issue_resolution_states";

  private static final EventMetadataManager s_instance = new EventMetadataManager();

  private Map<String, EventClass> m_classes;
  private Map<String, SourceObjectType> m_sourceObjectTypes;
  private Map<String, ResolutionState> m_resolutionStates;
  private List<EventAttribute> m_systemAttributes;
  private List<EventCategory> m_categories;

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
                                   aware == null ? EventClass.TargetAware.SOMETIMES
                                                 : EventClass.TargetAware.valueOf(aware.toUpperCase()),
                                   srcType, null, rs.getString(7)));
        if (srcType != null && !types.containsKey(srcType))
          types.put(srcType, new SourceObjectType(srcType, null, null, null));
      }
      JDBCUtil.close(stmt, rs);
      stmt = conn.prepareStatement(SOURCE_OBJ_TYPES_SQL);
      rs = stmt.executeQuery();
      while (rs.next())
        types.put(rs.getString(1),
                  new SourceObjectType(rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5),
                                       rs.getString(6), rs.getString(7),
                                       rs.getString(8) == null ? null
                                                               : new LocalizedLabel(rs.getString(8), rs.getString(9), rs.getString(3)),
                                       rs.getString(10)));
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

  /** The attributes that every event has, read once from the repository, in the order of their ids. */
  public synchronized List<EventAttribute> getSystemAttributes()
  {
    if (m_systemAttributes == null)
    {
      try
      {
        m_systemAttributes = Collections.unmodifiableList(EventUtility.getSystemAttributes());
      }
      catch (SQLException e)
      {
        throw new IllegalStateException("The system attributes of events cannot be read from the repository", e);
      }
    }
    return m_systemAttributes;
  }

  /** The system attribute of this name; null when events have none. */
  public EventAttribute getSystemAttribute(String name)
  {
    for (EventAttribute attr : getSystemAttributes())
      if (attr.getName().equals(name))
        return attr;
    return null;
  }

  /** The categories of events that the repository registers, in the order of their bits. */
  public synchronized List<EventCategory> getCategories()
  {
    if (m_categories == null)
    {
      List<EventCategory> cats = new ArrayList<EventCategory>();
      Connection conn = null;
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try
      {
        conn = ConnectionService.getInstance().getPrivateConnection();
        stmt = conn.prepareStatement(CATEGORIES_SQL);
        rs = stmt.executeQuery();
        while (rs.next())
          cats.add(new EventCategory(rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4), rs.getLong(5)));
      }
      catch (SQLException e)
      {
        throw new IllegalStateException("The event categories cannot be read from the repository", e);
      }
      finally
      {
        JDBCUtil.close(stmt, rs);
        JDBCUtil.close(conn);
      }
      m_categories = Collections.unmodifiableList(cats);
    }
    return m_categories;
  }

  /** The priorities that incidents may be given, from none to urgent. */
  public List<Priority> getPriorities()
  {
    List<Priority> priorities = new ArrayList<Priority>();
    for (PriorityCode code : PriorityCode.values())
      priorities.add(new Priority(code.name(), String.valueOf(code.getInternalValue())));
    return priorities;
  }

  /** The severities that events may carry, from fatal to clear, labelled in the server's locale. */
  public List<Severity> getSeverities()
  {
    List<Severity> severities = new ArrayList<Severity>();
    for (oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode code :
         oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode.values())
      severities.add(new Severity(code.name(), code.getLocalizedLabel(Locale.getDefault()), null,
                                  String.valueOf(code.getInternalValue())));
    return severities;
  }

  /**
   * The operators that conditions may use on attributes of the data type: equality, lists and
   * patterns on text; equality, order and lists on numbers and dates; equality and lists on raw
   * values.
   */
  public List<Operator> getDefaultOperators(AttributeDataType dataType)
  {
    List<oracle.sysman.emInternalSDK.core.common.events.metadata.Operator> ops =
      new ArrayList<oracle.sysman.emInternalSDK.core.common.events.metadata.Operator>();
    for (oracle.sysman.emInternalSDK.core.common.events.metadata.Operator op :
         oracle.sysman.emInternalSDK.core.common.events.metadata.Operator.values())
    {
      switch (op)
      {
        case EQUAL: case NOT_EQUAL: case IN: case NOT_IN:
          ops.add(op);
          break;
        case LIKE: case MATCHES: case NOT_MATCHES:
          if (dataType == AttributeDataType.STRING)
            ops.add(op);
          break;
        case GREATER_THAN: case GREATER_THAN_EQUAL: case LESS_THAN: case LESS_THAN_EQUAL:
          if (dataType == AttributeDataType.NUMBER || dataType == AttributeDataType.DATE)
            ops.add(op);
          break;
        default:
          break;
      }
    }
    List<Operator> result = new ArrayList<Operator>();
    for (oracle.sysman.emInternalSDK.core.common.events.metadata.Operator op : ops)
      result.add(new Operator(op));
    return result;
  }

  /** The label of a subtype of the source object type in the locale; the subtype itself when it has none. */
  public String getLabelForSubtypeValue(Connection conn, String srcType, String subtype, Locale locale)
    throws SQLException
  {
    SourceObjectType type = getSourceObjectType(srcType);
    String label = (type == null) ? null : type.getSubtypes(conn, locale).get(subtype);
    return label == null ? subtype : label;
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
