package oracle.sysman.core.common.events.model;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import oracle.sql.Datum;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.emInternalSDK.core.common.events.Category;

/**
 * A problem: the issue that incidents of the same diagnostic problem (of the automatic diagnostic
 * repository) share, with the service request and bug filed for it and whether a package of its
 * diagnostic data was made.
 * <p>
 * Its object type in the repository, EM_PROBLEM_OBJ, adds to the attributes of an issue: 16 the
 * problem key, 17 the diagnostic repository's problem id, 18 the service request number, 19 the bug
 * number, 20 packaged (1 or 0; null when not known).
 */
public class ProblemImpl extends IssueImpl
{
  private static final long serialVersionUID = 1L;

  private static final String EM_PROBLEM_OBJ = "EM_PROBLEM_OBJ";

  private String m_problemKey;
  private long m_adrProblemId;
  private String m_srId;
  private String m_bugId;
  private Boolean m_packaged;
  private List<Category> m_categories;

  private ProblemImpl(Datum[] attrs) throws SQLException
  {
    super(attrs);
    m_problemKey = text(attrs[SUBTYPE_ATTRS]);
    m_adrProblemId = attrs[SUBTYPE_ATTRS + 1] == null ? 0 : attrs[SUBTYPE_ATTRS + 1].longValue();
    m_srId = text(attrs[SUBTYPE_ATTRS + 2]);
    m_bugId = text(attrs[SUBTYPE_ATTRS + 3]);
    m_packaged = attrs[SUBTYPE_ATTRS + 4] == null ? null : Boolean.valueOf(attrs[SUBTYPE_ATTRS + 4].intValue() == 1);
  }

  /** The problem that the repository handed over as an EM_PROBLEM_OBJ. */
  public static ProblemImpl createProblemImpl(STRUCT probObj) throws SQLException
  {
    return new ProblemImpl(probObj.getOracleAttributes());
  }

  /** The problem as an EM_PROBLEM_OBJ, for its update in the repository. */
  public STRUCT toPLSQLObject(Connection conn) throws SQLException
  {
    Object[] a = toAttributes(5);
    a[SUBTYPE_ATTRS] = m_problemKey;
    a[SUBTYPE_ATTRS + 1] = m_adrProblemId;
    a[SUBTYPE_ATTRS + 2] = m_srId;
    a[SUBTYPE_ATTRS + 3] = m_bugId;
    a[SUBTYPE_ATTRS + 4] = m_packaged == null ? null : Integer.valueOf(m_packaged.booleanValue() ? 1 : 0);
    return new STRUCT(StructDescriptor.createDescriptor(EM_PROBLEM_OBJ, conn), conn, a);
  }

  public String getProblemID() { return getIssueId(); }

  public int getIssueType() { return 2; }

  public long getADRProblemID() { return m_adrProblemId; }

  /** The console page of the problem's details. */
  public String getPageType() { return "sdk-core-event-console-detailProblem"; }

  public Map<String, String> getURLParams() { return Collections.singletonMap("issueID", getIssueId()); }

  /** The number of the problem that users see. */
  public long getProblemNum() { return getIssueNum(); }

  /** The key of the diagnostic problem: the error code and the component it occurred in. */
  public String getProblemKey() { return m_problemKey; }

  public List<Category> getCategoryList() { return m_categories; }

  public void setCategoryList(List<Category> categories) { m_categories = categories; }

  public void setADRProblemID(long adrProblemId) { m_adrProblemId = adrProblemId; }

  public String getSrID() { return m_srId; }

  public void setSrID(String srId) { m_srId = srId; }

  public String getBugID() { return m_bugId; }

  public void setBugID(String bugId) { m_bugId = bugId; }

  public Boolean isPackaged() { return m_packaged; }

  public void setIsPackaged(Boolean packaged) { m_packaged = packaged; }

  public String toString()
  {
    return "Problem " + getIssueNum() + " (" + getProblemID() + ")";
  }
}
