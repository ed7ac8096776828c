package oracle.sysman.core.common.events.metadata;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Locale;

import oracle.jdbc.OracleTypes;
import oracle.sysman.core.common.events.model.util.LocalizedLabel;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * A kind of object that events are raised on: a target (TARGET), a component of a target
 * (TARGET_COMPONENT), or another kind that event classes name as their source. A kind that the
 * repository registers also gives the type of its home page, the region of the rules pages that
 * chooses its objects, the repository procedure that lists its subtypes with their labels (its
 * arguments: the locale, and the cursor it opens of subtype and label), the label of its subtypes,
 * and the class that exports and imports the rule sets on it.
 */
public class SourceObjectType
{
  public static final String TARGET = "TARGET";
  public static final String TARGET_COMPONENT = "TARGET_COMPONENT";

  private final String m_srcObjType;
  private final LocalizedLabel m_label;
  private String m_homepageType;
  private String m_ruleUIRegion;
  private String m_subtypesListProvider;
  private LocalizedLabel m_subtypeLabel;
  private String m_expImpHelperClass;

  public SourceObjectType(String srcObjType, String label, String resBundle, String nlsId)
  {
    m_srcObjType = srcObjType;
    m_label = new LocalizedLabel(label == null ? srcObjType : label, nlsId, resBundle);
  }

  /** A kind as the repository registers it, with what its pages and rule sets need. */
  public SourceObjectType(String srcObjType, String label, String resBundle, String nlsId, String homepageType,
                          String ruleUIRegion, String subtypesListProvider, LocalizedLabel subtypeLabel,
                          String expImpHelperClass)
  {
    this(srcObjType, label, resBundle, nlsId);
    m_homepageType = homepageType;
    m_ruleUIRegion = ruleUIRegion;
    m_subtypesListProvider = subtypesListProvider;
    m_subtypeLabel = subtypeLabel;
    m_expImpHelperClass = expImpHelperClass;
  }

  public String getSrcObjType()
  {
    return m_srcObjType;
  }

  public String getLocalizedLabel(Locale locale)
  {
    return m_label.getLocalizedLabel(locale);
  }

  public String getSrcTypeLabel(Locale locale)
  {
    return m_label.getLocalizedLabel(locale);
  }

  public String getHomepageType()
  {
    return m_homepageType;
  }

  public String getRuleUIRegion()
  {
    return m_ruleUIRegion;
  }

  /** The repository procedure that lists the subtypes; null when the kind has none. */
  public String getSubtypesListProvider()
  {
    return m_subtypesListProvider;
  }

  /** The label of the kind's subtypes; null when it has none. */
  public String getSubtypeLabel(Locale locale)
  {
    return m_subtypeLabel == null ? null : m_subtypeLabel.getLocalizedLabel(locale);
  }

  /** The class that exports and imports the rule sets on this kind; null for the default one. */
  public String getExpImpHelperClass()
  {
    return m_expImpHelperClass;
  }

  /** The subtypes with their labels in the locale, in the procedure's order; empty without a procedure. */
  public LinkedHashMap<String, String> getSubtypes(Connection conn, Locale locale) throws SQLException
  {
    LinkedHashMap<String, String> subtypes = new LinkedHashMap<String, String>();
    if (m_subtypesListProvider == null)
      return subtypes;
    CallableStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareCall("{call " + m_subtypesListProvider + "(?, ?)}");
      stmt.setString(1, (locale == null ? Locale.getDefault() : locale).toString());
      stmt.registerOutParameter(2, OracleTypes.CURSOR);
      stmt.execute();
      rs = (ResultSet)stmt.getObject(2);
      while (rs != null && rs.next())
        subtypes.put(rs.getString(1), rs.getString(2));
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return subtypes;
  }
}
