/*
 * Maps each of three bucket statuses to the set of concrete statuses it groups, and answers
 * lookups in both directions over that one static map. The map is filled once in the static block
 * and only read afterwards; BUCKET_SUSPENDED is both a child of the active bucket and a bucket
 * itself, so buckets nest one level deep.
 */
package oracle.sysman.core.jobs.uimodel.results;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.job.model.Status;

public class StatusToBucketMapping
  {
  static Map<Status, EnumSet<Status>> statusToBucketMapping = new HashMap<Status, EnumSet<Status>>();

  static
    {
    statusToBucketMapping.put(Status.BUCKET_FILTER_ACTIVE, EnumSet.of(Status.EXECUTING, Status.SCHEDULED, Status.ACTION_REQUIRED,
                                                                      Status.BUCKET_SUSPENDED));
    statusToBucketMapping.put(Status.BUCKET_PROBLEM, EnumSet.of(Status.ABORTED, Status.FAILED, Status.STOPPED, Status.SKIPPED,
                                                                Status.REASSIGNED, Status.MISSING_CREDS));
    statusToBucketMapping.put(Status.BUCKET_SUSPENDED, EnumSet.of(Status.SUSPENDED_AGENT_DOWN, Status.SUSPENDED_BLACKOUT,
                                                                  Status.SUSPENDED_EVENT, Status.SUSPENDED_LOCK, Status.SUSPENDED_USER));
    }

  /* Find parent bucket for the statusCode provided*/
  public static Status getBucketForStatus(Status status)
    {
    for (Status bs : statusToBucketMapping.keySet())
      {
      EnumSet<Status> childStatus = statusToBucketMapping.get(bs);
      // Returns the first bucket whose set holds the status, or null when none does. For example,
      // BUCKET_SUSPENDED gives BUCKET_FILTER_ACTIVE, while BUCKET_FILTER_ACTIVE itself gives null.
      if (childStatus.contains(status))
        {
        return bs;
      }
    }
    return null;
    }

  /* Find child statuses for the bucket provided */
  public static EnumSet<Status> getChildStatuses(Status status)
    {
    // Gives null for any status that is not one of the three keys.
    return statusToBucketMapping.get(status);
  }
}
