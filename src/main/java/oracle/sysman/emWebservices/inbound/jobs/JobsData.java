/*
 * Root of an XML jobs document, element Jobsdata, carrying who created it, when, the application
 * version strings and a list of per-job action statuses. JAXB reads and writes the fields directly
 * in the listed propOrder, so element order follows that list rather than field declaration order.
 * The createdBy constructor stamps the current time and version values; the no-argument one leaves
 * them null for unmarshalling. The error count is kept out of the XML.
 */
package oracle.sysman.emWebservices.inbound.jobs;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import oracle.sysman.core.common.util.AboutApplicationUtil;

/**
 * propOrder names Java fields, not element names, and must list every mapped field, so renaming a
 * field means updating it here.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Jobsdata")
@XmlType( name = "jobsData",
          propOrder = {"m_createdBy", "m_creationDate", "m_coreReleaseVersion", "m_productReleaseVersion",
                        "m_productVersion", "m_releaseNumber", "m_jobList"})

public class JobsData
{

  @XmlElement(name="createdBy")
  private String m_createdBy;
  @XmlElement(name = "coreReleaseVersion")
  private String m_coreReleaseVersion;
  @XmlElement(name = "productReleaseVersion")
  private String m_productReleaseVersion;
  @XmlElement(name = "productVersion")
  private String m_productVersion;
  @XmlElement(name = "releaseNumber")
  private String m_releaseNumber;
  @XmlElement(name="creationDate")
  private Date m_creationDate;
  // Held in memory only; a document read back always starts with 0.
  @XmlTransient
  private int m_errorCount;

  public enum ActionStatus
  {
    SUCCESS,
    ERROR,
    FOUND,
    NOT_FOUND,
    ROLLBACK,
    ROLLBACK_ERROR,
    IMPORT_NOT_ATTEMPTED;

    /**
     * Names drop their underscores, so NOT_FOUND prints as NOTFOUND and IMPORT_NOT_ATTEMPTED as
     * IMPORTNOTATTEMPTED; code that parses these strings cannot use valueOf.
     */
    public String toString() {
      switch (this) {
        case SUCCESS :
          return "SUCCESS";

        case ERROR :
          return "ERROR";

        case FOUND :
          return "FOUND";

        case NOT_FOUND :
          return "NOTFOUND";

        case ROLLBACK :
          return "ROLLBACK";

        case ROLLBACK_ERROR :
          return "ROLLBACKERROR";

        case IMPORT_NOT_ATTEMPTED :
          return "IMPORTNOTATTEMPTED";
      }
      // Reached only by a constant that has no case above; each current constant has one.
      return "INTERNAL_ERROR";
    }
  }

  public enum JobActions
  {
    EXPORT_JOBS,
    IMPORT_FETCH,
    IMPORT_JOBS
  }

  // Starts empty so jobs can be added to a new instance; setJobList may replace it, including with
  // null.
  @XmlElementWrapper(name = "jobList")
  @XmlElement(name = "jobData")
  private List<JobActionStatus> m_jobList = new ArrayList<JobActionStatus>();

  public JobsData()
  {

  }
  // Use this constructor when producing a document; the version strings are read from
  // AboutApplicationUtil at construction time.
  public JobsData(String createdBy)
  {
    m_createdBy = createdBy;
    m_creationDate = new Date();
    m_coreReleaseVersion = AboutApplicationUtil.getCoreReleaseVersion();
    m_productReleaseVersion = AboutApplicationUtil.getProductReleaseVersion();
    m_productVersion = AboutApplicationUtil.getProductVer();
    m_releaseNumber = AboutApplicationUtil.getReleaseNumber();
  }
  public void setCreatedBy(String createdBy)
  {
    m_createdBy = createdBy;
  }
  public String getCreatedBy()
  {
    return m_createdBy;
  }

  public void setCreationDate(Date creationDate)
  {
    m_creationDate = creationDate;
  }

  public Date getCreationDate()
  {
    return m_creationDate;
  }

  public void setJobList(List<JobActionStatus> jobList)
  {
    m_jobList = jobList;
  }

  public List<JobActionStatus> getJobList()
  {
    return m_jobList;
  }

  public void setCoreReleaseVersion(String coreReleaseVersion)
  {
    m_coreReleaseVersion = coreReleaseVersion;
  }

  public String getCoreReleaseVersion()
  {
    return m_coreReleaseVersion;
  }

  public void setProductReleaseVersion(String productReleaseVersion)
  {
    m_productReleaseVersion = productReleaseVersion;
  }

  public String getProductReleaseVersion()
  {
    return m_productReleaseVersion;
  }

  public void setProductVersion(String productVersion)
  {
    m_productVersion = productVersion;
  }

  public String getProductVersion()
  {
    return m_productVersion;
  }

  public void setReleaseNumber(String releaseNumber)
  {
    m_releaseNumber = releaseNumber;
  }

  public String getReleaseNumber()
  {
    return m_releaseNumber;
  }

  public int getErrorCount()
  {
    return m_errorCount;
  }

  public void setErrorCount(int errorCount)
  {
    m_errorCount = errorCount;
  }
}
