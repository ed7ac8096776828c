package oracle.sysman.core.jobs.uimodel.results;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.core.jobs.uimodel.results.pageModel.StatusFilterEntry;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Builds the status filter tree for the results page: top-level buckets keyed by filter value,
 * each holding indented child entries. Map insertion order is the display order.
 */
public class StatusFilterEntryListFactory
  {
  /**
   * Cached on the first no-count call and shared by later callers with the same locale; rebuilt
   * when a caller's locale differs from the one it was built for.
   */
  private static Map<Integer, StatusFilterEntry> supportedStatusFilters;

  /** Locale the cached list was built for. */
  private static Locale supportedStatusFiltersLocale;

  /**
   * 
   * getStatusFilterList without Execution Status Count details
   */
  public static synchronized Map<Integer, StatusFilterEntry> getStatusFilterList()
    {
    //lets get the current user's local.
    Locale locale = AdfUtil.getClientLocale();

    // The check and the assignment run under the class lock.
    if (supportedStatusFilters != null
        && (locale == null ? supportedStatusFiltersLocale == null : locale.equals(supportedStatusFiltersLocale)))
      {
      return supportedStatusFilters;
    }

    // Built into a new map, so callers holding an earlier list are not affected.
    supportedStatusFilters = new LinkedHashMap<Integer, StatusFilterEntry>();
    supportedStatusFiltersLocale = locale;
    StatusFilterEntry allStatus = new StatusFilterEntry(Status.BUCKET_FILTER_ALL.getCode(), Status.BUCKET_FILTER_ALL.getString(locale));

    StatusFilterEntry succeededStatus = new StatusFilterEntry(Status.COMPLETED.getCode(), Status.COMPLETED.getString(locale));

    StatusFilterEntry activeStatus = new StatusFilterEntry(Status.BUCKET_FILTER_ACTIVE.getCode(), Status.BUCKET_FILTER_ACTIVE.getString(locale));

    for (Status s : StatusToBucketMapping.getChildStatuses(Status.BUCKET_FILTER_ACTIVE))
      {
      // Non-breaking spaces indent the label so the child shows under its bucket; a plain space
      // could be collapsed when rendered.
      StatusFilterEntry childEntry = new StatusFilterEntry(s.getCode(), "\u00a0\u00a0\u00a0" + s.getString(locale));
      // Only the suspended bucket has nested statuses, so only it gets a second indentation level.
      if (s.isStatusBucket())
        {
        for (Status innerS : StatusToBucketMapping.getChildStatuses(s))
          {
          childEntry.addToChildren(new StatusFilterEntry(innerS.getCode(), "\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0" + innerS.getString(locale)));
          }
      }
      activeStatus.addToChildren(childEntry);
    }

    StatusFilterEntry problemStatus = new StatusFilterEntry(Status.BUCKET_PROBLEM.getCode(), Status.BUCKET_PROBLEM.getString(locale));

    for (Status s : StatusToBucketMapping.getChildStatuses(Status.BUCKET_PROBLEM))
      {
      StatusFilterEntry childEntry = new StatusFilterEntry(s.getCode(), "\u00a0\u00a0\u00a0" + s.getString(locale));
      problemStatus.addToChildren(childEntry);
    }

    // Order of insertion is All, Active, Succeeded, Problem, which differs from the order the
    // entries were created in.
    supportedStatusFilters.put(allStatus.getFilterValue(), allStatus);
    supportedStatusFilters.put(activeStatus.getFilterValue(), activeStatus);
    supportedStatusFilters.put(succeededStatus.getFilterValue(), succeededStatus);
    supportedStatusFilters.put(problemStatus.getFilterValue(), problemStatus);
    return supportedStatusFilters;
    }

  /**
   * Same tree as the cached list, but labels carry counts and empty branches are dropped. The
   * result is built fresh on every call and never cached.
   */
  public static Map<Integer, StatusFilterEntry> getStatusFilterList(Map<Status, Integer> statusCountMap)
    {
    Map<Integer, StatusFilterEntry> supportedStatusFilters;
    // A null or empty count map falls back to the cached list without counts.
    if (LangUtil.isEmpty(statusCountMap))
      {
      return getStatusFilterList();
    }
    //lets get the current user's local.
    Locale locale = AdfUtil.getClientLocale();
    supportedStatusFilters = new LinkedHashMap<Integer, StatusFilterEntry>();
    StatusFilterEntry allStatus =
                                  new StatusFilterEntry(Status.BUCKET_FILTER_ALL.getCode(), Status.BUCKET_FILTER_ALL.getString(locale));

    StatusFilterEntry succeededStatus = null;
    if (statusCountMap.containsKey(Status.COMPLETED))
      {
      succeededStatus =
                        new StatusFilterEntry(Status.COMPLETED.getCode(), Status.COMPLETED.getString(locale) + " ("
                                + statusCountMap.get(Status.COMPLETED) + ")");
    }

    StatusFilterEntry activeStatus =
                                     new StatusFilterEntry(Status.BUCKET_FILTER_ACTIVE.getCode(), Status.BUCKET_FILTER_ACTIVE.getString(locale));

    for (Status s : StatusToBucketMapping.getChildStatuses(Status.BUCKET_FILTER_ACTIVE))
      {
      // Suspended is skipped here because its count is the sum of its children, computed below.
      if (statusCountMap.containsKey(s) && Status.BUCKET_SUSPENDED != s)
        {
        // -ve used because, to know if resultant is bucket filter or final status of an execution
        StatusFilterEntry childEntry =
                                       new StatusFilterEntry(-s.getCode(), "\u00a0\u00a0\u00a0" + s.getString(locale) + " ("
                                               + statusCountMap.get(s) + ")");
        activeStatus.addToChildren(childEntry);
      }
      // Example: SUSPENDED_USER 2 and SUSPENDED_BLACKOUT 3 give the label "Suspended (5)". The
      // suspended entry is added only when at least one child status has a count.
      if (Status.BUCKET_SUSPENDED == s)
        {
        // in case of Suspended bucket, prepare combined count for suspended status
        int totalSuspended = 0;
        StatusFilterEntry childEntry = new StatusFilterEntry();
        for (Status innerS : StatusToBucketMapping.getChildStatuses(s))
          {
          if (statusCountMap.containsKey(innerS))
            {
            // Unboxing fails with a NullPointerException if the map holds the key with a null
            // count.
            totalSuspended += statusCountMap.get(innerS);
            childEntry.addToChildren(new StatusFilterEntry(innerS.getCode(), "\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0"
                    + innerS.getString(locale) + " (" + statusCountMap.get(innerS) + ")"));
          }
        }

        // for suspended - filter value would start with + ve value, that would help to take decision for
        // filter value, if the final resulted bucket is non 'ALL' or non 'Active' 
        childEntry.setFilterValue(s.getCode());
        // The total covers only the suspended statuses present in the count map.
        childEntry.setFilterLabel("\u00a0\u00a0\u00a0" + s.getString(locale) + " (" + totalSuspended + ")");
        // added suspended statuses only if there are any suspended children
        if(!childEntry.getChildren().isEmpty())
      	  activeStatus.addToChildren(childEntry);
      }

    }

    StatusFilterEntry problemStatus =
                                      new StatusFilterEntry(Status.BUCKET_PROBLEM.getCode(), Status.BUCKET_PROBLEM.getString(locale));

    for (Status s : StatusToBucketMapping.getChildStatuses(Status.BUCKET_PROBLEM))
      {
      if (statusCountMap.containsKey(s))
        {
        StatusFilterEntry childEntry =
                                       new StatusFilterEntry(s.getCode(), "\u00a0\u00a0\u00a0" + s.getString(locale) + " ("
                                               + statusCountMap.get(s) + ")");
        problemStatus.addToChildren(childEntry);
      }
    }

    supportedStatusFilters.put(allStatus.getFilterValue(), allStatus);
    // Active and Problem are listed only if some child has a count. All is always listed.
    if (!activeStatus.getChildren().isEmpty())
      {
      supportedStatusFilters.put(activeStatus.getFilterValue(), activeStatus);
    }
    if (succeededStatus != null)
      {
      supportedStatusFilters.put(succeededStatus.getFilterValue(), succeededStatus);
    }
    if (!problemStatus.getChildren().isEmpty())
      {
      supportedStatusFilters.put(problemStatus.getFilterValue(), problemStatus);
    }
    return supportedStatusFilters;
    }
  }
