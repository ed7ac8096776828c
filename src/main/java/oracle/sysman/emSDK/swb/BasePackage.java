/*
 * Abstract base for a diagnostic package record. It stores the package ID, flags, status, creation
 * time, problem ID, name and description behind plain accessors. It also defines the field-name
 * keys, filter bit masks, status codes and mode values that callers share. compare orders two
 * packages by one named field, and reads the update time through getUpdateTime, which this class
 * does not define.
 */
package oracle.sysman.emSDK.swb;

import java.util.Date;

public abstract class BasePackage implements IDiagPackage
{
  public static final String RELATION_NAME = "ips_package";

  /**
   * Field-name keys. compare handles only F_PACKAGE_ID, F_NAME, F_STATUS and F_UPDATE_TIME, and
   * returns 0 for every other key.
   */
  public static final String F_PACKAGE_ID = "package_id";
  public static final String F_FLAGS = "flags";
  public static final String F_STATUS = "status";
  public static final String F_CREATION_TIME = "creation_time";
  public static final String F_LAST_SEQUENCE = "last_sequence";
  public static final String F_LAST_COMPLETE_SEQUENCE = "last_complete_sequence";
  public static final String F_PROBLEM_ID = "problem_id";
  public static final String F_NAME = "name";
  public static final String F_DESCRIPTION = "description";
  public static final String F_CORRELATION_LEVEL = "correlation_level";
  public static final String F_DRIVING_INCIDENT = "driving_incident";
  public static final String F_BEGIN_TIME = "begin_time";
  public static final String F_END_TIME = "end_time";
  public static final String F_UPDATE_TIME = "update_time";

  // include/exclude filters
  public static final int FILTER_INCLUDED = 0x0001;
  /**
   * Each filter value is a distinct bit, so values combine with OR and are tested with AND; for
   * example FILTER_EXCLUDED_BY_USER | FILTER_EXCLUDED_BY_SYSTEM is 0x000C.
   */
  public static final int FILTER_EXCLUDED = 0x0002;
  public static final int FILTER_EXCLUDED_BY_USER = 0x0004;
  public static final int FILTER_EXCLUDED_BY_SYSTEM = 0x0008;
  public static final int FILTER_MAIN = 0x0010;

  /**
   * 0xFFFF sets all sixteen low bits, so it covers every filter bit defined above.
   */
  public static final int FILTER_ALL = 0xFFFF;

  /**
   * File filters reuse the bit values 0x0001 to 0x0010, but 0x0010 here means incremental-only
   * rather than main, so a mask from one set reads differently in the other.
   */
  public static final int FILE_FILTER_INCLUDED = 0x0001;
  public static final int FILE_FILTER_EXCLUDED = 0x0002;
  public static final int FILE_FILTER_EXCLUDED_BY_USER = 0x0004;
  public static final int FILE_FILTER_EXCLUDED_BY_SYSTEM = 0x0008;
  public static final int FILE_FILTER_INCREMENTAL_ONLY = 0x0010;
  public static final int FILE_FILTER_ALL = 0xFFFF;

  // package status
  public static final int STATUS_NOTCREATED = -1;

  /**
   * Status codes run from 0 to 6. getStatusStr maps 0, 1 and 2 to the three entries of s_statusStr
   * and every other value, including -1, to an empty string.
   */
  public static final int STATUS_READY = 0;
  public static final int STATUS_FINALIZING = 1;
  public static final int STATUS_FINALIZED = 2;
  public static final int STATUS_GENERATING = 3;
  public static final int STATUS_GENERATED = 4;
  public static final int STATUS_UPLOADING = 5;
  public static final int STATUS_UPLOADED = 6;

  public static final int MODE_FULL = 0;
  public static final int MODE_INCREMENTAL = 1;

  // Display strings indexed by the status value
  private static String[] s_statusStr =
          {
                  "Active",
                  "Packaged",
                  "Uploaded"
          };

  /**
   * Assigned only in the constructor, since there is no setter.
   */
  private BaseDriver m_driver;
  private long m_packageId;               // The ID of the package
  private int m_flags;                    // Package flags
  private int m_status;                   // Status of the package
  private Date m_creationTime;            // Creation time of the package
  private long m_problemId;               //The ID of the problem
  private String m_name;                  //Package name
  private String m_description;           //Package description

  /**
   * Only subclasses can construct. Every field other than the driver keeps its Java default until
   * its setter runs, so status starts at 0, STATUS_READY, not STATUS_NOTCREATED.
   */
  protected BasePackage(final BaseDriver driver)
  {
    m_driver = driver;
  }

  public long getPackageId()
  {
    return m_packageId;
  }

  public void setPackageId(final long packageId)
  {
    m_packageId = packageId;
  }

  public int getFlags()
  {
    return m_flags;
  }

  public void setFlags(final int flags)
  {
    m_flags = flags;
  }

  public int getStatus()
  {
    return m_status;
  }

  public String getStatusStr()
  {
    // The bounds check keeps values such as STATUS_NOTCREATED or STATUS_GENERATING (3) from
    // indexing outside the three-entry array.
    if (m_status < 0 || m_status >= s_statusStr.length)
    {
      return "";
    }
    return s_statusStr[m_status];
  }

  public void setStatus(final int status)
  {
    m_status = status;
  }

  public Date getCreationTime()
  {
    return m_creationTime;
  }

  public void setCreationTime(final Date creationTime)
  {
    m_creationTime = creationTime;
  }

  public long getProblemId()
  {
    return m_problemId;
  }

  public void setProblemId(final long problemId)
  {
    m_problemId = problemId;
  }

  public String getName()
  {
    return m_name;
  }

  public void setName(final String name)
  {
    m_name = name;
  }

  public String getDescription()
  {
    return m_description;
  }

  public void setDescription(final String description)
  {
    m_description = description;
  }

  /**
   * Returns a negative, zero or positive value as this package sorts before, with or after the
   * other on fieldName. Unrecognized names give 0, so a stable sort leaves such items in their
   * existing order.
   */
  public int compare(final IDiagPackage otherPackage, final String fieldName)
  {
    if (F_PACKAGE_ID.equals(fieldName))
    {
      // Boxing lets Long.compareTo give -1, 0 or 1; for example, IDs 5 and 9 give -1.
      return new Long(getPackageId()).compareTo(otherPackage.getPackageId());
    }
    if (F_NAME.equals(fieldName))
    {
      return getName().compareTo(otherPackage.getName());
    }
    if (F_STATUS.equals(fieldName))
    {
      // Plain difference of status codes: 2 minus 6 gives -4. The small code range keeps the
      // subtraction from overflowing.
      return getStatus() - otherPackage.getStatus();
    }
    if (F_UPDATE_TIME.equals(fieldName))
    {
      return getUpdateTime().compareTo(otherPackage.getUpdateTime());
    }
    return 0;
  }

}
