/*
 * Holds the capture settings as a bean and checks them in validate: the type details are mandatory
 * and are validated in turn, the name prefix is optional, and each listed filter must be non-null
 * and pass its own validation.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import java.util.List;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.model.pojo.CaptureFilter;

/**
 * How an automatic task captures the workload into its SQL tuning sets: the capture type, the filters on the captured SQL and the tuning sets' name prefix.
 */
public class WorkloadCapture
{
  WorkloadCaptureTypeDetails workloadCaptureTypeDetails;
  List<CaptureFilter> filters;
  String sqlTuningSetPrefix;

  public void setWorkloadCaptureTypeDetails(WorkloadCaptureTypeDetails workloadCaptureTypeDetails)
  {
    this.workloadCaptureTypeDetails = workloadCaptureTypeDetails;
  }

  public WorkloadCaptureTypeDetails getWorkloadCaptureTypeDetails()
  {
    return workloadCaptureTypeDetails;
  }

  public void setFilters(List<CaptureFilter> filters)
  {
    this.filters = filters;
  }

  public List<CaptureFilter> getFilters()
  {
    return filters;
  }

  public void setSqlTuningSetPrefix(String sqlTuningSetPrefix)
  {
    this.sqlTuningSetPrefix = sqlTuningSetPrefix;
  }

  public String getSqlTuningSetPrefix()
  {
    return sqlTuningSetPrefix;
  }

  /**
   * The required check on workloadCaptureTypeDetails comes before its validate call, which
   * dereferences the field; the IllegalArgumentException thrown here is the common.exception type,
   * not java.lang's.
   */
  public void validate() throws IllegalArgumentException
  {
    PerfUtils.validateRequiredParameter("workloadCaptureTypeDetails", workloadCaptureTypeDetails);
    PerfUtils.validateOptionalParameter("sqlTuningSetPrefix", sqlTuningSetPrefix);
    workloadCaptureTypeDetails.validate();
    // A null filter list skips the loop and an empty one passes; a null entry inside the list goes
    // to the required check under the name filters.
    if (filters != null)
    {
      for (CaptureFilter filter : filters)
      {
        PerfUtils.validateRequiredParameter("filters", filter);
        filter.validate();
      }
    }
  }
}
