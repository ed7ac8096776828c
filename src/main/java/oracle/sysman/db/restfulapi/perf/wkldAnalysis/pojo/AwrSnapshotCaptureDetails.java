package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.text.MessageFormat;
import java.time.Duration;
import java.time.format.DateTimeParseException;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;
import java.util.stream.Collectors;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.model.pojo.CaptureSortField;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.lang.StringUtils;

/**
 * Represents a AWR snapshot workload capture
 */
@JsonTypeName("AWR_SNAPSHOT_CAPTURE")
public class AwrSnapshotCaptureDetails extends WorkloadCaptureTypeDetails
{
  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(AwrSnapshotCaptureDetails.class);
  /**
   * Upper bound for the most-recent duration: 7 days, or 168 hours.
   */
  private static final int MAX_SNAPSHOT_INTERVAL_IN_HOURS = 7*24;
  /**
   * Highest allowed hour and minute in an "HH:MM" snapshot time; 23:59 is the latest accepted
   * value.
   */
  private static final int MAX_HOURS = 23;
  private static final int MAX_MINUTES = 59;

  String timeSnapshotBeginGreaterThanOrEqualTo;
  String timeSnapshotEndLessThanOrEqualTo;
  String snapshotIntervalDuration;
  Integer topN;
  String sortFieldName;
  
  /**
   * Derived fields filled only by validate; they stay null until it runs and only one group is
   * set, depending on which range form was given.
   */
  Long snapshotIntervalDurationInHours;
  Integer timeSnapshotBeginGreaterThanOrEqualToInMinutes;
  Integer timeSnapshotEndLessThanOrEqualToInMinutes;

  /*
   * Setters / Getters / JsonProperty Readers
   */
  public void setTimeSnapshotBeginGreaterThanOrEqualTo(String timeSnapshotBeginGreaterThanOrEqualTo)
  {
    this.timeSnapshotBeginGreaterThanOrEqualTo = timeSnapshotBeginGreaterThanOrEqualTo;
  }

  public String getTimeSnapshotBeginGreaterThanOrEqualTo()
  {
    return timeSnapshotBeginGreaterThanOrEqualTo;
  }

  public void setTimeSnapshotEndLessThanOrEqualTo(String timeSnapshotEndLessThanOrEqualTo)
  {
    this.timeSnapshotEndLessThanOrEqualTo = timeSnapshotEndLessThanOrEqualTo;
  }

  public String getTimeSnapshotEndLessThanOrEqualTo()
  {
    return timeSnapshotEndLessThanOrEqualTo;
  }

  public void setSnapshotIntervalDuration(String snapshotIntervalDuration)
  {
    this.snapshotIntervalDuration = snapshotIntervalDuration;
  }

  public String getSnapshotIntervalDuration()
  {
    return snapshotIntervalDuration;
  }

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

  /*
   * Internal fields used to exchange data between the service and repository
   */
  @JsonIgnore
  public Long getSnapshotIntervalDurationInHours()
  {
    return snapshotIntervalDurationInHours;
  }

  @JsonIgnore
  public Integer getTimeSnapshotBeginGreaterThanOrEqualToInMinutes()
  {
    return timeSnapshotBeginGreaterThanOrEqualToInMinutes;
  }

  @JsonIgnore
  public Integer getTimeSnapshotEndLessThanOrEqualToInMinutes()
  {
    return timeSnapshotEndLessThanOrEqualToInMinutes;
  }

  /**
   * Validate input parameters for WorkloadCaptureTypeDetails
   * 
   * @throws IllegalArgumentException
   */
  @Override
  public void validate() throws IllegalArgumentException
  {
    //Should declare either timeSnapshotBeginGreaterThanOrEqualTo/timeSnapshotEndLessThanOrEqualTo (the begin/end times)
    //or snapshotIntervalDuration (use the most recent duration). Not both. Not neither.
    validateSnapshotTimeRange(timeSnapshotBeginGreaterThanOrEqualTo, timeSnapshotEndLessThanOrEqualTo, snapshotIntervalDuration);
    
    //If we have either a start or end time this should be a custom time range based on just the hours/minutes
    //retrieved initially 
    if (snapshotIntervalDuration == null || StringUtils.isBlank(snapshotIntervalDuration)) {
      // Result holds minutes since midnight: "02:30" becomes 150 and "23:59" becomes 1439. Begin
      // is not required to be before end.
      Integer[] timesInMinutes = validateCustomTimeRange(timeSnapshotBeginGreaterThanOrEqualTo, timeSnapshotEndLessThanOrEqualTo);
      timeSnapshotBeginGreaterThanOrEqualToInMinutes = timesInMinutes[0];
      timeSnapshotEndLessThanOrEqualToInMinutes = timesInMinutes[1];
    }
    //Otherwise we must have the timeSnapshotDuration, just able to sanity check this is max 7 days
    else {
      // Hours are truncated by Duration.toHours, so "PT90M" gives 1 and "PT59M" gives 0, which the
      // check below rejects; "P7D" gives 168 and is accepted, "PT169H" is not.
      snapshotIntervalDurationInHours = getDurationInHours("snapshotIntervalDuration", snapshotIntervalDuration);
      if (snapshotIntervalDurationInHours <= 0 || snapshotIntervalDurationInHours > 7*24) {
        throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("INVALID_SNAPSHOT_DURATION", "snapshotIntervalDuration", String.valueOf(MAX_SNAPSHOT_INTERVAL_IN_HOURS)));
      }
    }

    // A sort field is needed only when topN is given; without topN, sortFieldName is not checked
    // at all.
    if (topN != null) {
      if (topN <= 0) {
        s_log.error( MessageFormat.format("Invalid parameter: {0},{1}", "topN", String.valueOf(topN)));
        throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("PARAM_NOT_POSITIVE_INTEGER", "topN"));
      }
      PerfUtils.validateRequiredParameter("sortFieldName", sortFieldName);
      //Sanity check now
      CaptureSortField.fromInternalValue(sortFieldName);
    }
  }

  /**
   * Return a list of tokens built with the collection of a string that is tokenized with ":"
   * 
   * @param str
   * @return List of string tokens list
   */
  private static List<String> getTokensWithCollection(String str) {
    // StringTokenizer skips empty tokens, so "10::30" yields two tokens and ":30" yields one; a
    // null string here would throw, which is why the begin/end pair is checked first.
    return Collections.list(new StringTokenizer(str, ":")).stream()
         .map(token -> (String) token)
         .collect(Collectors.toList());
 }

  /**
   * Return a duration for the string value passed in, in ISO-8601 duration format
   * based on hours
   * 
   * @param name
   * @param value
   * @return Duration in hours
   * @throws IllegalArgumentException
   */
  private static Long getDurationInHours(String name, String value) throws IllegalArgumentException {
    try {
      // Expects ISO-8601 text such as "PT24H" or "P1D"; any parse failure is turned into the API's
      // IllegalArgumentException with the parameter name.
      return Duration.parse(value).toHours();
    }
    catch (DateTimeParseException dfe) {
      s_log.error(MessageFormat.format("Invalid duration parameter or property: {0},{1}", name, value));
      throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("PARAM_NOT_DURATION", name));
    }
  }

  /**
   * Validate whether either timeSnapshotBeginGreaterThanOrEqualTo/timeSnapshotEndLessThanOrEqualTo
   * is specified(for custom snapshot time ranges) or if snapshotIntervalDuration is specified (for
   * most recent time range). Specifying both or neither will throw an IllegalArgumentException
   * 
   * @param timeSnapshotBeginGreaterThanOrEqualTo
   * @param timeSnapshotEndLessThanOrEqualTo
   * @param snapshotIntervalDuration
   * @throws IllegalArgumentException
   */
  private static void validateSnapshotTimeRange(String timeSnapshotBeginGreaterThanOrEqualTo,
      String timeSnapshotEndLessThanOrEqualTo, String snapshotIntervalDuration)
    throws IllegalArgumentException {
    // Both-given is flagged only when begin, end and duration are all non-null; a duration with
    // just one of begin or end passes here and the duration branch is used.
    if ((timeSnapshotBeginGreaterThanOrEqualTo != null && timeSnapshotEndLessThanOrEqualTo != null)
        && snapshotIntervalDuration != null) {
      throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("ONLY_ONE_RANGE"));
    }
    // Empty strings count as absent for this check, so all three empty fails with
    // MISSING_REQUIRED_RANGE.
    if ((timeSnapshotBeginGreaterThanOrEqualTo == null || StringUtils.isEmpty(timeSnapshotBeginGreaterThanOrEqualTo))
        && (timeSnapshotEndLessThanOrEqualTo == null || StringUtils.isEmpty(timeSnapshotEndLessThanOrEqualTo))
        && (snapshotIntervalDuration == null || StringUtils.isBlank(snapshotIntervalDuration))) {
      throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("MISSING_REQUIRED_RANGE"));
    }
  }

  /**
   * Validate and return an array, as [0]=begin minutes and [1]=end minutes, that represent the start and 
   * end times based on hours/minutes.
   * 
   * @param timeSnapshotBeginGreaterThanOrEqualTo
   * @param timeSnapshotEndLessThanOrEqualTo
   * @return Integer []
   * @throws IllegalArgumentException
   */
  private static Integer[] validateCustomTimeRange(String timeSnapshotBeginGreaterThanOrEqualTo,
      String timeSnapshotEndLessThanOrEqualTo)
      throws IllegalArgumentException {
    // Exactly one of begin or end is an error; reaching past this means both are non-null, because
    // the caller's earlier check rules out both null.
    if ((timeSnapshotBeginGreaterThanOrEqualTo == null && timeSnapshotEndLessThanOrEqualTo != null) || 
        (timeSnapshotBeginGreaterThanOrEqualTo != null && timeSnapshotEndLessThanOrEqualTo == null)) {
      throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("INCOMPLETE_TIME_RANGE"));
    }
    //Begin :: End
    List<String> beginTimeTokens = getTokensWithCollection(timeSnapshotBeginGreaterThanOrEqualTo);
    List<String> endTimeTokens = getTokensWithCollection(timeSnapshotEndLessThanOrEqualTo);
    //Should be just hours and minutes
    if (beginTimeTokens.size() != 2) {
      throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("INVALID_SNAPSHOT_TIME", "timeSnapshotBeginGreaterThanOrEqualTo"));
    }
    if (endTimeTokens.size() != 2) {
      throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("INVALID_SNAPSHOT_TIME", "timeSnapshotEndLessThanOrEqualTo"));
    }
    //Tokens should be numbers, within range
    Integer beginTimeHours;
    Integer beginTimeMinutes;
    try {
      // Integer.valueOf accepts a leading sign, so "+5" is read as 5; values outside 0..23 and
      // 0..59 are rejected below.
      beginTimeHours = Integer.valueOf(beginTimeTokens.get(0));
      beginTimeMinutes = Integer.valueOf(beginTimeTokens.get(1));
      if (beginTimeHours < 0 || beginTimeHours > MAX_HOURS || beginTimeMinutes < 0 || beginTimeMinutes > MAX_MINUTES) {
        throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("INVALID_SNAPSHOT_TIME", "timeSnapshotBeginGreaterThanOrEqualTo"));
      }
    }
    catch (NumberFormatException nfe) {
      throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("INVALID_SNAPSHOT_TIME", "timeSnapshotBeginGreaterThanOrEqualTo"));
    }
    Integer endTimeHours;
    Integer endTimeMinutes;
    try {
      endTimeHours = Integer.valueOf(endTimeTokens.get(0));
      endTimeMinutes = Integer.valueOf(endTimeTokens.get(1));
      if (endTimeHours < 0 || endTimeHours > MAX_HOURS || endTimeMinutes < 0 || endTimeMinutes > MAX_MINUTES) {
        throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("INVALID_SNAPSHOT_TIME", "timeSnapshotEndLessThanOrEqualTo"));
      }
    }
    catch (NumberFormatException nfe) {
      throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("INVALID_SNAPSHOT_TIME", "timeSnapshotEndLessThanOrEqualTo"));
    }
    // Minutes since midnight, from 0 to 1439; for example 18:45 gives 18*60 + 45 = 1125.
    Integer beginTimeInMinutes = beginTimeHours*60 + beginTimeMinutes;
    Integer endTimeInMinutes = endTimeHours*60 + endTimeMinutes;
    return new Integer [] {beginTimeInMinutes, endTimeInMinutes};
  }
}
