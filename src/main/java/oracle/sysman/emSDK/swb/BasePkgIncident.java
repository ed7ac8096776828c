/*
 * Abstract base for a package-incident record that holds package, problem and incident IDs.
 * compare orders two records by a named field. It draws type, full size, creation time and details
 * from accessors that the interface declares and this class does not define.
 */
package oracle.sysman.emSDK.swb;

public abstract class BasePkgIncident implements IDiagPkgIncident
{
  public static final String RELATION_NAME = "vips_package_incident_detail";

  /**
   * F_EXCLUDE, F_INCREMENTAL_SIZE, F_ERROR_FACILITY and F_ERROR_NUMBER have no branch in compare,
   * so they give 0.
   */
  public static final String F_PACKAGE_ID = "package_id";
  public static final String F_PROBLEM_ID = "problem_id";
  public static final String F_INCIDENT_ID = "incident_id";
  public static final String F_TYPE = "type";
  public static final String F_EXCLUDE = "exclude";
  public static final String F_FULL_SIZE = "full_size";
  public static final String F_INCREMENTAL_SIZE = "incremental_size";
  public static final String F_INCIDENT_CREATE_TIME = "create_time";
  public static final String F_ERROR_FACILITY = "error_facility";
  public static final String F_ERROR_NUMBER = "error_number";

  private long m_packageId;
  private long m_problemId;
  private long m_incidentId;

  public long getPackageId()
  {
    return m_packageId;
  }

  public void setPackageId(final long packageId)
  {
    m_packageId = packageId;
  }

  public long getProblemId()
  {
    return m_problemId;
  }

  public void setProblemId(final long problemId)
  {
    m_problemId = problemId;
  }

  public long getIncidentId()
  {
    return m_incidentId;
  }

  public void setIncidentId(final long incidentId)
  {
    m_incidentId = incidentId;
  }

  /**
   * The key tests run in order and the first match returns; an unmatched key yields 0.
   */
  public int compare(final IDiagPkgIncident otherIncident, final String fieldName)
  {
    if (F_PACKAGE_ID.equals(fieldName))
    {
      return new Long(getPackageId()).compareTo(otherIncident.getPackageId());
    }
    if (F_PROBLEM_ID.equals(fieldName))
    {
      return new Long(getProblemId()).compareTo(otherIncident.getProblemId());
    }
    if (F_INCIDENT_ID.equals(fieldName))
    {
      return new Long(getIncidentId()).compareTo(otherIncident.getIncidentId());
    }
    if (F_TYPE.equals(fieldName))
    {
      // Integer.compareTo avoids subtraction and returns -1, 0 or 1; for example, types 2 and 1
      // give 1.
      return new Integer(getIncidentType()).compareTo(otherIncident.getIncidentType());
    }
    if (F_FULL_SIZE.equals(fieldName))
    {
      return new Long(getFullSize()).compareTo(otherIncident.getFullSize());
    }
    if (F_INCIDENT_CREATE_TIME.equals(fieldName))
    {
      return getCreationTime().compareTo(otherIncident.getCreationTime());
    }
    // getDetails can throw DiagException. It is logged and the method falls through to 0, so a
    // failing pair counts as equal and the sort is not aborted.
    try
    {
      // "sort_details" is a literal key with no matching F_ constant.
      if ("sort_details".equals(fieldName))
      {
        return getDetails().compareTo(otherIncident.getDetails());
      }
    }
    catch (final DiagException e)
    {
      e.log();
    }
    return 0;
  }
}
