/*
 * Tallies a filtered list of issues into per-facet counts, producing the value-and-count lists a
 * client can show as filter choices. getViewFilterCounts fetches the issues once through the
 * inherited getViewForFilter, then makes a single pass that feeds each issue into every facet.
 * Facets with open-ended values (severity, category, escalation, resolution, owner, priority,
 * target name, type and life cycle) are built in hash maps through incrementFilter or
 * incrementIntegerFilter, while acknowledgement, clearing mode and age use fixed buckets made by
 * the get…FilterResultItem factories. After the pass, createFilterResult turns each map or bucket
 * list into a FilterResult stored on the returned ViewFilterCounts.
 */
package oracle.sysman.core.event.mobile.dao;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.event.common.uimodel.util.MetadataUtil;
import oracle.sysman.core.event.mobile.model.Issue;
import oracle.sysman.core.event.mobile.model.SearchFilterCritera;
import oracle.sysman.core.event.mobile.model.ViewFilterCounts;
import oracle.sysman.core.event.mobile.model.filters.FilterResult;
import oracle.sysman.core.event.mobile.model.filters.FilterResultItem;
import oracle.sysman.core.event.mobile.model.util.EventUtil;
import oracle.sysman.core.event.mobile.util.EventConstants;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.validation.constraints.ListConstraint;
import oracle.sysman.emSDK.core.error.EMException;
import oracle.sysman.emSDK.util.logging.Logger;

public class ViewFilterDao extends ViewDao {
  /**
   * Logs under the ViewDao class rather than this subclass.
   */
  private final Logger logger = Logger.getLogger(ViewDao.class);

  public ViewFilterDao(ServletContext ctx, HttpServletRequest req) {
    super(ctx, req);

  }

  /**
   * Returns a ViewFilterCounts whose facets stay unset when the view yields null or no issues;
   * otherwise every facet is filled, even when a facet ends up with no items.
   */
  public ViewFilterCounts getViewFilterCounts(ListConstraint constraint, String id,
      SearchFilterCritera filterCriteria) throws EMException {
    ViewFilterCounts filterCounts = new ViewFilterCounts();

    List<Issue> issues = getViewForFilter(constraint, id, filterCriteria);

    if (issues != null && !issues.isEmpty()) {

      // Maps a raw life cycle status to its display label; read once here rather than once per
      // issue.
      HashMap<String, String> targetLifeCycleStatusTypes = EventUtil
          .getTargetLifeCycleStatusList();

      // Each map holds one item per distinct value seen, so a value no issue carries never appears
      // in its facet.
      HashMap<Integer, FilterResultItem> severityMap = new HashMap<Integer, FilterResultItem>();
      HashMap<Integer, FilterResultItem> categoryMap = new HashMap<Integer, FilterResultItem>();
      HashMap<Integer, FilterResultItem> escalationMap = new HashMap<Integer, FilterResultItem>();
      HashMap<String, FilterResultItem> resolutionMap = new HashMap<String, FilterResultItem>();
      HashMap<String, FilterResultItem> ownerMap = new HashMap<String, FilterResultItem>();
      HashMap<Integer, FilterResultItem> priorityMap = new HashMap<Integer, FilterResultItem>();
      HashMap<String, FilterResultItem> targetNameMap = new HashMap<String, FilterResultItem>();
      HashMap<String, FilterResultItem> targetTypeMap = new HashMap<String, FilterResultItem>();
      HashMap<String, FilterResultItem> targetLifeCycleMap = new HashMap<String, FilterResultItem>();

      // The fixed buckets start at zero and are only added to their facet after the loop if they
      // are not empty.
      FilterResultItem acknowledged = getAcknowledgedFilterResultItem();
      FilterResultItem unAcknowledged = getUnacknowledgedFilterResultItem();

      FilterResultItem ageDay = getAgeDayFilterResultItem();
      FilterResultItem ageWeek = getAgeWeekFilterResultItem();
      FilterResultItem ageMonth = getAgeMonthFilterResultItem();
      FilterResultItem ageMonths = getAgeMonthsFilterResultItem();

      FilterResultItem autoClear = getAutoClearFilterResultItem();
      FilterResultItem manualClear = getManualClearFilterResultItem();

      for (Issue issue : issues) {

        // =================================
        // Process severity filter values
        // =================================

        int severity = issue.getSeverity();
        // The display name comes from the first issue carrying a given severity; later issues with
        // the same value only raise the count.
        String severityDisplayName = issue.getSeverityDisplayName();

        incrementIntegerFilter(severityMap, severity, severityDisplayName);

        // =================================
        // Process category filter values
        // =================================

        int category = issue.getCategory();
        String categoryDisplayName = issue.getCategoryDisplayName();

        incrementIntegerFilter(categoryMap, category, categoryDisplayName);

        // =================================
        // Process escalation level filter
        // =================================

        int escalationLevel = issue.getEscalationLevel();
        String escalationLevelDisplayName = issue.getEscalationDisplayName();

        incrementIntegerFilter(escalationMap, escalationLevel, escalationLevelDisplayName);

        // ====================================
        // Process remediation status filter
        // ====================================

        String resolution = issue.getResolution();
        String resolutionDisplayName = issue.getResolutionDisplayName();

        // A null resolution is skipped by incrementFilter, so issues without one are not counted
        // in this facet.
        incrementFilter(resolutionMap, resolution, resolutionDisplayName);

        // =================================
        // Process owner filter values
        // =================================

        String owner = issue.getOwner();
        // A null owner is not counted at all, because incrementFilter drops null keys even though
        // a label is produced here; an empty or <SYSTEM> owner is counted under its own key with
        // the no-owner label.
        String ownerDisplayName = getOwnerDisplayName(owner);

        incrementFilter(ownerMap, owner, ownerDisplayName);

        // ===================================
        // Process priority events filter
        // ====================================

        int priority = issue.getPriority();
        String priorityDisplayName = issue.getPriorityDisplayName();

        incrementIntegerFilter(priorityMap, priority, priorityDisplayName);

        // ===================================
        // Process target events filter
        // ====================================

        // TODO assume that name and key will equal for now
        String targetName = issue.getTarget();
        incrementFilter(targetNameMap, targetName, targetName);

        // ===================================
        // Process target type events filter
        // ====================================

        String targetType = issue.getTargetType();
        String targetTypeDisplayName = issue.getTargetTypeDisplayName();

        incrementFilter(targetTypeMap, targetType, targetTypeDisplayName);

        // ===========================================
        // Process target life cycle status events filter
        // ============================================
        String targetLifeCycleStatusVal = issue.getTargetLifeCycleStatus();
        // A null status is counted under the key "none"; seeding the map first makes
        // incrementFilter bump the seeded item, so the facet keeps the localized none label and
        // its constant key instead of creating an item labelled "none".
        String targetLifeCycleStatus = null;
        if (targetLifeCycleStatusVal == null) {
          targetLifeCycleStatusVal = "none";
          targetLifeCycleStatus = targetLifeCycleStatusVal;

          if (!targetLifeCycleMap.containsKey(targetLifeCycleStatusVal)) {
            targetLifeCycleMap.put(targetLifeCycleStatusVal,
                getNoneLifeCycleStatusFilterResultItem());
          }
        } else {
          // A status missing from the lookup map gets a null display name but is still counted
          // under its raw value.
          targetLifeCycleStatus = targetLifeCycleStatusTypes.get(targetLifeCycleStatusVal);
        }

        incrementFilter(targetLifeCycleMap, targetLifeCycleStatusVal, targetLifeCycleStatus);

        // ====================================================
        // Process acknowledged vs unacknowledged events filter
        // ====================================================

        if (issue.isAcknowledged()) {
          acknowledged.increment();
        } else {
          unAcknowledged.increment();
        }

        // ========================================
        // Process auto clear versus manual clear
        // ========================================

        if (issue.isAutoClear()) {
          autoClear.increment();
        } else {
          manualClear.increment();
        }

        // ======================================
        // Process events by age categories
        // ======================================
        try {
          // Age is whole days since creation; integer division truncates, e.g. an issue created 36
          // hours ago gives 129,600,000 / 86,400,000 = 1 and lands in the week bucket.
          Date dt = EventUtil.parseDateNoTZ(issue.getCreatedDate());
          // "Now" is taken once per issue, so issues created at the same instant near a day
          // boundary can fall into different buckets on a long list.
          Date cdt = new Date();
          long ageLong = (cdt.getTime() - dt.getTime()) / (1000 * 60 * 60 * 24);
          Integer age = (int) ageLong;

          // Buckets: under 1 day, 1 to 7 days, 8 to 30 days, more than 30; a creation date in the
          // future gives a negative age and counts as under a day.
          if (age < 1) {
            ageDay.increment();
          } else if ((age >= 1) && (age <= 7)) {
            ageWeek.increment();
          } else if ((age >= 8) && (age <= 30)) {
            ageMonth.increment();
          } else {
            ageMonths.increment();
          }
        } catch (ParseException ex) {
          // Only the age tally is skipped for an issue whose date fails to parse; its other facets
          // were already counted above.
          this.logger.severe("View filter counts failed to parse dates", ex);
        }

      }

      // ======================================
      // Create the FilterResult value objects
      // ======================================

      // Severity filter count
      FilterResult severityFilterResult = createFilterResult(severityMap.values());
      // Item order in map-based facets follows HashMap iteration and is not defined.
      filterCounts.setSeverity(severityFilterResult);

      // Category filter count
      FilterResult categoryFilterResult = createFilterResult(categoryMap.values());
      filterCounts.setCategory(categoryFilterResult);

      // Escalation filter count
      FilterResult escalationFilterResult = createFilterResult(escalationMap.values());
      filterCounts.setEscalation(escalationFilterResult);

      // Resolution filter count
      FilterResult resolutionFilterResult = createFilterResult(resolutionMap.values());
      filterCounts.setResolution(resolutionFilterResult);

      // Owner filter count
      FilterResult ownerFilterResult = createFilterResult(ownerMap.values());
      filterCounts.setOwner(ownerFilterResult);

      // Priority filter
      FilterResult priorityFilterResult = createFilterResult(priorityMap.values());
      filterCounts.setPriority(priorityFilterResult);

      // ===================================
      // Target Name filter
      // ===================================
      FilterResult targetNameFilterResult = createFilterResult(targetNameMap.values());
      filterCounts.setTargetName(targetNameFilterResult);

      // ===================================
      // Target Type filter
      // ===================================
      FilterResult targetTypeFilterResult = createFilterResult(targetTypeMap.values());
      filterCounts.setTargetType(targetTypeFilterResult);

      // ===========================================
      // Target LifeCycle Status filter
      // ============================================
      FilterResult targetLifeCycleStatusFilterResult = createFilterResult(targetLifeCycleMap
          .values());
      filterCounts.setTargetLifeCycleStatus(targetLifeCycleStatusFilterResult);

      // Acknowledged filter
      List<FilterResultItem> acknowledgedItems = new ArrayList<FilterResultItem>();
      if (!acknowledged.isEmpty()) {
        acknowledgedItems.add(acknowledged);
      }

      if (!unAcknowledged.isEmpty()) {
        acknowledgedItems.add(unAcknowledged);
      }
      FilterResult acknownledgedFilterResult = createFilterResult(acknowledgedItems);
      filterCounts.setAcknowledgement(acknownledgedFilterResult);

      // Age filter
      List<FilterResultItem> ageItems = new ArrayList<FilterResultItem>();
      if (!ageDay.isEmpty()) {
        ageItems.add(ageDay);
      }

      if (!ageWeek.isEmpty()) {
        ageItems.add(ageWeek);
      }

      if (!ageMonth.isEmpty()) {
        ageItems.add(ageMonth);
      }

      if (!ageMonths.isEmpty()) {
        ageItems.add(ageMonths);
      }

      FilterResult ageFilterResult = createFilterResult(ageItems);
      filterCounts.setAge(ageFilterResult);

      // Auto Clear filter
      List<FilterResultItem> autoClearItems = new ArrayList<FilterResultItem>();
      if (!autoClear.isEmpty()) {
        autoClearItems.add(autoClear);
      }

      if (!manualClear.isEmpty()) {
        autoClearItems.add(manualClear);
      }

      FilterResult autoClearFilterResult = createFilterResult(autoClearItems);
      filterCounts.setAutoClear(autoClearFilterResult);
    }

    return filterCounts;
  }

  /**
   * Counts one occurrence of key, creating the item with count 1 on first sight; a null map or
   * null key is ignored, and a later displayName for an existing key is discarded.
   */
  protected void incrementFilter(HashMap<String, FilterResultItem> filter, String key,
      String displayName) {

    if ((filter != null) && (key != null)) {
      FilterResultItem item = filter.get(key);
      if (item == null) {
        item = new FilterResultItem(key, displayName, 1);
        filter.put(key, item);
      } else {
        item.increment();
      }
    }
  }

  /**
   * Same as incrementFilter for int keys; the map is keyed by the boxed int while the item stores
   * the key as text, e.g. severity 16 becomes item key "16".
   */
  protected void incrementIntegerFilter(HashMap<Integer, FilterResultItem> filter, int key,
      String displayName) {

    if (filter != null) {

      FilterResultItem item = filter.get(key);
      if (item == null) {
        item = new FilterResultItem(Integer.toString(key), displayName, 1);
        filter.put(key, item);
      } else {
        item.increment();
      }
    }
  }

  /**
   * Labels the acknowledged bucket with the generic "yes" text; unacknowledged uses "no".
   */
  protected FilterResultItem getAcknowledgedFilterResultItem() {
    String label = EventUtil.getUiLabel(EventConstants.LABEL_UI_YES,
        EventConstants.LABEL_UI_YES_DEFAULT);
    return new FilterResultItem(EventConstants.FILTER_TYPE_ACKNOWLEDGED, label, 0);
  }

  protected FilterResultItem getUnacknowledgedFilterResultItem() {
    String label = EventUtil.getUiLabel(EventConstants.LABEL_UI_NO, EventConstants.LABEL_UI_NO_DEFAULT);
    return new FilterResultItem(EventConstants.FILTER_TYPE_UNACKNOWLEDGED, label, 0);
  }

  /**
   * The clearing facet reuses the yes/no labels: automatic clearing is "yes", manual is "no".
   */
  protected FilterResultItem getAutoClearFilterResultItem() {
    String label = EventUtil.getUiLabel(EventConstants.LABEL_UI_YES,
        EventConstants.LABEL_UI_YES_DEFAULT);
    return new FilterResultItem(EventConstants.FILTER_TYPE_AUTO_CLEAR, label, 0);
  }

  protected FilterResultItem getManualClearFilterResultItem() {
    String label = EventUtil.getUiLabel(EventConstants.LABEL_UI_NO, EventConstants.LABEL_UI_NO_DEFAULT);
    return new FilterResultItem(EventConstants.FILTER_TYPE_MANUAL_CLEAR, label, 0);
  }

  /**
   * Unlike the other age buckets, the under-a-day label is read through the UI model message
   * lookup rather than EventUtil.getUiLabel.
   */
  protected FilterResultItem getAgeDayFilterResultItem() {
    String label = getUiModelFilterLabel(EventConstants.FILTER_TYPE_AGE_DAY_UI,
        EventConstants.FILTER_TYPE_AGE_DAY_UI_DEFAULT);
    return new FilterResultItem(EventConstants.FILTER_TYPE_AGE_DAY, label, 0);
  }

  protected FilterResultItem getAgeWeekFilterResultItem() {
    String label = EventUtil.getUiLabel(EventConstants.FILTER_TYPE_AGE_WEEK_UI,
        EventConstants.FILTER_TYPE_AGE_WEEK_UI_DEFAULT);
    return new FilterResultItem(EventConstants.FILTER_TYPE_AGE_WEEK, label, 0);
  }

  protected FilterResultItem getAgeMonthFilterResultItem() {
    String label = EventUtil.getUiLabel(EventConstants.FILTER_TYPE_AGE_MONTH_UI,
        EventConstants.FILTER_TYPE_AGE_MONTH_UI_DEFAULT);
    return new FilterResultItem(EventConstants.FILTER_TYPE_AGE_MONTH, label, 0);
  }

  protected FilterResultItem getAgeMonthsFilterResultItem() {
    String label = EventUtil.getUiLabel(EventConstants.FILTER_TYPE_AGE_MONTHS_UI,
        EventConstants.FILTER_TYPE_AGE_MONTHS_UI_DEFAULT);
    return new FilterResultItem(EventConstants.FILTER_TYPE_AGE_MONTHS, label, 0);
  }

  /**
   * Returns the owner unchanged unless it is null, empty or <SYSTEM> in any letter case, which all
   * map to the no-owner label.
   */
  protected String getOwnerDisplayName(String owner) {
    if ((owner == null) || ("".equals(owner)) || ("<SYSTEM>".equalsIgnoreCase(owner))) {
      owner = EventUtil.getUiLabel(EventConstants.LABEL_UI_NO_OWNER,
          EventConstants.LABEL_UI_NO_OWNER_DEFAULT);
    }
    return owner;
  }

  /**
   * Carries the constant none key and localized label; getViewFilterCounts stores it in the map
   * under "none" before counting.
   */
  protected FilterResultItem getNoneLifeCycleStatusFilterResultItem() {
    String label = EventUtil.getUiLabel(EventConstants.FILTER_TYPE_TARGET_LIFECYCLE_NONE_UI,
        EventConstants.FILTER_TYPE_TARGET_LIFECYCLE_NONE_UI_DEFAULT);
    return new FilterResultItem(EventConstants.FILTER_TYPE_TARGET_LIFECYCLE_NONE, label, 0);
  }

  /**
   * Passes an empty argument array, so the message is used without substitutions and defaultLabel
   * applies when no message is found.
   */
  private String getUiModelFilterLabel(String key, String defaultLabel) {
    String label = MetadataUtil.getUiModelMessage(key, new String[] {}, defaultLabel);
    return label;
  }

  /**
   * Copies the items into a new list, so later changes to the source map or list do not alter the
   * FilterResult's list.
   */
  private FilterResult createFilterResult(Collection<FilterResultItem> items) {
    List<FilterResultItem> records = new ArrayList<FilterResultItem>(items);
    return new FilterResult(records);
  }
}
