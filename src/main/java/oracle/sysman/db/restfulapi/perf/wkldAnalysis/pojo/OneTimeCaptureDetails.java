package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import com.fasterxml.jackson.annotation.JsonTypeName;

import java.text.MessageFormat;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.model.pojo.CaptureSortField;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Represents a one-time workload capture from the cursor cache, of the top N statements by a
 * sort field, or of all of them when no topN is given.
 */
@JsonTypeName("ONE_TIME_CAPTURE")
public class OneTimeCaptureDetails extends WorkloadCaptureTypeDetails
{
  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(OneTimeCaptureDetails.class);

  Integer topN;
  String sortFieldName;

  public void setTopN(Integer topN)
  {
    this.topN = topN;
  }

  public Integer getTopN()
  {
    return topN;
  }

  public void setSortFieldName(String sortFieldName)
  {
    this.sortFieldName = sortFieldName;
  }

  public String getSortFieldName()
  {
    return sortFieldName;
  }

  /**
   * A topN must be positive and comes with a valid sortFieldName.
   */
  @Override
  public void validate() throws IllegalArgumentException
  {
    if (topN != null) {
      if (topN <= 0) {
        s_log.error(MessageFormat.format("Invalid parameter: {0},{1}", "topN", String.valueOf(topN)));
        throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("PARAM_NOT_POSITIVE_INTEGER", "topN"));
      }
      PerfUtils.validateRequiredParameter("sortFieldName", sortFieldName);
      CaptureSortField.fromInternalValue(sortFieldName);
    }
  }
}
