package oracle.sysman.emSDK.model.corrChart;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.core.model.corrChart.rsc.CorrChartMsg;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.model.metricPalette.v2.MetricId;
import oracle.sysman.emSDK.model.metricPalette.v2.MetricPaletteUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Default SeriesLabelFormatter for metric series.
 * This formatter does some post-processing on the series labels to try to
 * produce a more compact legend. It removes redundant information from the
 * series labels.
 * <p>The filtering operates in two phases:</p>
 * <ul>
 * <li>
 * In the first phase, clarifies ambiguous TARGET labels, removes labels
 * which should only be shown in the title (such as METRIC), and removes
 * the TARGET label when it is implied from the target context of the page.
 * </li>
 * <li>
 * In the second phase, removes labels which are identical across all
 * series, and places these labels in the chart top-level title instead.
 * For example, if every series has a TARGET label with the same value "foo",
 * then this label is moved into the chart top-level title instead.
 * </li>
 * </ul>
 * <p>If you want to write custom rules to further filter series labels, you
 * must
 * extend {@link TwoPhaseSeriesLabelFormatter TwoPhaseSeriesLabelFormatter} (or
 * maybe {@link DefaultMetricSeriesLabelFormatter DefaultMetricSeriesLabelFormatter})
 * instead. Using a TwoPhaseSeriesLabelFormatter gives you access to the
 * intermediate result of phase 1 above, which you can then further filter
 * in a customized manner. The bean name of this formatter in the view scope is
 * {@value #BEAN_NAME}.
 * </p>
 */
public class DefaultMetricSeriesLabelFormatter extends TwoPhaseSeriesLabelFormatter
{
  /**
   * The bean name that this bean is stored in the View Scope.
   */
  @Deprecated
  @DeprecatedSince("13.1.0.0.0")
  public static final String BEAN_NAME = "viewScope.sdk_defaultMetricSeriesLabelFormatter";
  /**
   * A user label formatter is marked with serialVersionUID 0L.
   */
  private static final long serialVersionUID = 0L;
  private static final Logger s_log;

  static
  {
    s_log = Logger.getLogger(DefaultMetricSeriesLabelFormatter.class);
  }

  private String m_targetName;
  private String m_targetType;

  /**
   * Default constructor.
   */
  public DefaultMetricSeriesLabelFormatter()
  {
  }

  /**
   * Get the bean instance from the view scope or the page flow scope. If the
   * bean is not found, a new instance will be created. This is useful in a
   * JSF environment, in order to save the state of this bean in the page flow
   * or view scope.
   *
   * @return the bean instance stored in the page flow or view scope
   */
  @Deprecated
  @DeprecatedSince("13.1.0.0.0")
  public static DefaultMetricSeriesLabelFormatter getInstance()
  {
    // Lookup order is the view scope first, then the page flow scope, then a new instance that is
    // not stored in any scope.
    DefaultMetricSeriesLabelFormatter instance = null;
    try
    {
      instance = (DefaultMetricSeriesLabelFormatter) AdfUtil.resolveVariable(BEAN_NAME);
      if (instance == null) {
        instance = (DefaultMetricSeriesLabelFormatter) AdfUtil.resolveVariable("pageFlowScope.sdk_defaultMetricSeriesLabelFormatter");
      }
    }
    catch (Exception e)
    {
      // A failed lookup is only logged at FINER and is not rethrown, so the caller still gets a
      // fresh instance.
      if (s_log.isFinerEnabled()) s_log.finer("Failed to look up " + BEAN_NAME, e);
    }
    if (instance == null)
      instance = new DefaultMetricSeriesLabelFormatter();
    return (instance);
  }

  public String getTargetName() {
    // A null name triggers a lookup from the page context on every call until a non-null name is
    // set or found.
    if (m_targetName == null) setTargetContext();
    return m_targetName;
  }

  public void setTargetName(String targetName) {
    m_targetName = targetName;
  }

  public String getTargetType() {
    // Like getTargetName, a null type is re-resolved from the page context on each call.
    if (m_targetType == null) setTargetContext();
    return m_targetType;
  }

  public void setTargetType(String targetType) {
    m_targetType = targetType;
  }

  /**
   * <p>Set the default target context from the current page context. This
   * should work automatically in a target-specific page. In a broad context,
   * such as a Home page or Incident Manager page, correlation charts are not
   * implied to a target, unless the caller explicitly sets the target name or
   * type through the {@link #setTargetName setTargetName} or
   * {@link #setTargetType setTargetType} method. As the proper target context
   * cannot be inferred from the page context, the default label filtering
   * will be sub-optimal until the caller explicitly calls {@link #setTargetName setTargetName}
   * or {@link #setTargetType setTargetType}.</p>
   *
   * @pre none
   * @post target context initialized
   */
  protected void setTargetContext()
  {
    // Outside a target page there may be no context or page context; both names then stay null,
    // and context-implied labels are not removed.
    EMContext emContext = EMContext.getCurrentEMContext();
    if (emContext != null)
    {
      ContextObject pageContext = emContext.getPageContext();
      if (pageContext != null)
      {
        String targetName = pageContext.getName();
        String targetType = pageContext.getType();
        setTargetName(targetName);
        setTargetType(targetType);
      }
    }
  }

  /**
   * {@inheritDoc}
   */
  public Map<String, Map<String, String>> filterLabels(Map<String, Map<String, String>> labels)
  {
    // The map is copied two levels deep, so the filter steps below change only the copy and never
    // the caller's map.
    Map<String, Map<String, String>> labelsCopy = new HashMap<String, Map<String, String>>(labels.size());
    for (Map.Entry<String, Map<String, String>> entry : labels.entrySet())
    {
      labelsCopy.put(entry.getKey(), new HashMap<String, String>(entry.getValue()));
    }
    labels = labelsCopy;

    // Remove nulls from the labels maps
    for (Map<String, String> seriesLabels : labels.values())
    {
      Iterator<Map.Entry<String /* key */, String /* value */>> iter = seriesLabels.entrySet().iterator();
      while (iter.hasNext())
      {
        Map.Entry<String, String> entry = iter.next();
        // Later steps such as sharedLabels.entrySet().retainAll depend on maps without null
        // values, so null values are dropped first.
        if (entry.getValue() == null) iter.remove();
      }
    }
    // Order matters here. TARGET is qualified first, so the context step compares and removes the
    // qualified form.
    expandAmbiguousLabels(labels);
    removeTitleOnlyLabels(labels);
    removeContextImpliedLabels(labels);
    return (labels);
  }

  /**
   * {@inheritDoc}
   */
  public FormatResult formatFilteredLabels(Map<String, Map<String, String>> labels)
  {
    // This makes the same deep copy and null removal as filterLabels, because this method may
    // receive input that never went through filterLabels.
    Map<String, Map<String, String>> labelsCopy = new HashMap<String, Map<String, String>>(labels.size());
    for (Map.Entry<String, Map<String, String>> entry : labels.entrySet())
    {
      labelsCopy.put(entry.getKey(), new HashMap<String, String>(entry.getValue()));
    }
    labels = labelsCopy;

    // Remove nulls from the labels maps
    for (Map<String, String> seriesLabels : labels.values())
    {
      Iterator<Map.Entry<String /* key */, String /* value */>> iter = seriesLabels.entrySet().iterator();
      while (iter.hasNext())
      {
        Map.Entry<String, String> entry = iter.next();
        if (entry.getValue() == null) iter.remove();
      }
    }
    Map<String, String> sharedLabels = null;
    // A single series has no shared labels, so the title gets null and the series keeps all its
    // labels.
    if (labels.size() > 1)
    {
      // Determine which labels are common among all series
      sharedLabels = new HashMap<String, String>(labels.size());
      Set<String /* labelName */> seriesOnlyLabels = getSeriesOnlyLabels();
      boolean first = true;
      for (Map<String, String> seriesLabels : labels.values())
      {
        if (first)
        {
          sharedLabels.putAll(seriesLabels);
          first = false;
        }
        else
        {
          // A label is shared only when its name and value are both equal in every series. For
          // example, {target=a, metric=m} and {target=b, metric=m} share only {metric=m}.
          sharedLabels.entrySet().retainAll(seriesLabels.entrySet());
        }
        // Series-only labels are removed on every pass, so they never go into the title.
        sharedLabels.keySet().removeAll(seriesOnlyLabels);
        // Once nothing is shared, the later series cannot add anything back, so the loop stops
        // early.
        if (sharedLabels.isEmpty()) break;
      }
      if (!sharedLabels.isEmpty())
      {
        // We found some shared labels. Remove them from each individual series
        for (Map<String, String> seriesLabels : labels.values())
        {
          seriesLabels.keySet().removeAll(sharedLabels.keySet());
        }
      }
    }

    String title = formatTitle(sharedLabels);
    Map<String /* seriesId */, String /* label */> results = new HashMap<String, String>(labels.size());
    for (Map.Entry<String, Map<String, String>> entry : labels.entrySet())
    {
      String seriesId = entry.getKey();
      Map<String, String> seriesLabels = entry.getValue();
      results.put(seriesId, formatSeries(seriesId, seriesLabels));
    }

    // The anonymous result holds title and results, which are both effectively final locals.
    return (new FormatResult()
    {
      public String getTitle()
      {
        return (title);
      }
      public Map<String /* seriesId */, String /* label */> getLabels()
      {
        return (results);
      }
    });
  }

  /**
   * Return the set of label names that should be retained in series labels,
   * even if the value is common among all series. By default, returns an empty
   * set, meaning that no series-only labels are defined.
   * <p>For example, if every series in the chart has a label named "Apples"
   * that all have the value "5" in all the series, you would ordinarily wish
   * to move the "Apples" label into the chart top-level title. Returning
   * "Apples" from this method keeps the label in each series instead.</p>
   *
   * @return set of series-only label names
   */
  protected Set<String /* labelName */> getSeriesOnlyLabels()
  {
    // The default is an empty set, so every label shared by all series can move up to the title.
    return Collections.emptySet();
  }

  /**
   * Remove labels in a TitleOnly group. For example, this is used to move a common
   * METRIC label up to the top-level title. The TitleOnly labels, defined by
   * {@link #getTitleOnlyLabels getTitleOnlyLabels}, are removed from every
   * series that also has other labels, unless removing them would leave two
   * series with identical labels.
   *
   * @param labels series to labels map
   */
  protected void removeTitleOnlyLabels(Map<String /* seriesId */, Map<String /* labelName */, String /* labelValue */>> labels)
  {
    Set<String /* labelName */> titleOnlyLabels = getTitleOnlyLabels();
    if (!titleOnlyLabels.isEmpty())
    {
      // Remove labels which should only be displayed in the top-level title
      Map<Map<String /* labelName */, String /* labelValue */>, String /* seriesId */> seen = new HashMap<Map<String, String>, String>(labels.size());
      Set<String /* seriesId */> duplicates = new HashSet<String>();
      Map<String /* seriesId */, Map<String /* labelName */, String /* labelValue */>> before =
          new HashMap<String, Map<String, String>>(labels.size());
      for (Map.Entry<String, Map<String, String>> labelsEntry : labels.entrySet())
      {
        String seriesId = labelsEntry.getKey();
        Map<String, String> seriesLabels = labelsEntry.getValue();
        // A series whose labels are all title-only is left untouched, so its legend entry keeps
        // some text.
        if (!titleOnlyLabels.containsAll(seriesLabels.keySet()))
        {
          // We have some non-title-only labels
          before.put(seriesId, new HashMap<String, String>(seriesLabels));
          // The removal changes the live map in labels, and the original values are saved in
          // before so they can be restored.
          seriesLabels.keySet().removeAll(titleOnlyLabels);
          String seenAtId = seen.get(seriesLabels);
          if (seenAtId != null)
          {
            duplicates.add(seenAtId);
            duplicates.add(seriesId);
          }
          else
          {
            seen.put(seriesLabels, seriesId);
          }
        }
      }

      if (!duplicates.isEmpty())
      {
        // Duplicate label maps found. Switch these series back to the way they
        // were before in order to keep the series labels maps unique. Uniqueness
        // of the series labels map is required so that we don't end up with
        // two series in the data model that have the same label legend entry,
        // since each series must have a unique color.
        for (String seriesId : duplicates)
        {
          // Only the series that collide are restored; the other series stay reduced.
          labels.put(seriesId, before.get(seriesId));
        }
      }
    }
  }

  /**
   * Return the set of labels which should always be rendered in the top-level
   * title. For example, the METRIC is by default always displayed in the title.
   *
   * @return set of labels that must be removed
   */
  protected Set<String /* labelName */>  getTitleOnlyLabels()
  {
    // By default METRIC is the only title-only label.
    return Collections.singleton(MetricLabelNames.METRIC_LABEL);
  }

  /** 
   * Remove labels which are implied from context. 
   *
   * @param labels all the labels
   */
  protected void removeContextImpliedLabels(Map<String /* seriesId */, Map<String /* labelName */, String /* labelValue */>> labels)
  {
    String contextTargetName = getTargetName();
    String contextTargetType = getTargetType();
    // Unless both the context name and context type are known, no TARGET label is removed, and
    // only the per-series hook below runs.
    if (contextTargetName != null && contextTargetType != null)
    {
      Map<Map<String /* labelName */, String /* labelValue */>, String /* seriesId */> seen =
        new HashMap<Map<String, String>, String>(labels.size());
      Set<String /* seriesId */> duplicates = new HashSet<String>();

      Map<String /* seriesId */, Map<String /* labelName */, String /* labelValue */>> before =
          new HashMap<String, Map<String, String>>(labels.size());
      // Remove labels which are implied from context
      for (Map.Entry<String, Map<String, String>> labelsEntry : labels.entrySet())
      {
        String seriesId = labelsEntry.getKey();
        Map<String, String> seriesLabels = labelsEntry.getValue();
        // Copy of the labels without the target label. The untouched labels
        // are kept in case we need to restore because of a duplicate label
        // situation.
        Map<String, String> seriesLabelsCopy = new HashMap<String, String>(seriesLabels);
        // The copy is used for the uniqueness check whether or not it later replaces the series
        // labels.
        seriesLabelsCopy.remove(MetricLabelNames.TARGET_LABEL);
        // The original map is kept unchanged, so restoring a duplicate brings back its TARGET
        // label.
        before.put(seriesId, seriesLabels);

        // find the target of the series, and see if we can remove the label
        MetricId metricId = MetricId.parseMetricId(seriesId);
        String targetName = metricId.getTarget();
        String targetType = metricId.getTargetType();
        if (targetName != null && targetName.equals(contextTargetName) &&
            targetType != null && targetType.equals(contextTargetType))
        {
          // Remove labels implied from context
          labelsEntry.setValue(seriesLabelsCopy);
        }

        // Make sure Map label->value is unique
        String seenAtId = seen.get(seriesLabelsCopy);
        if (seenAtId != null)
        {
          duplicates.add(seenAtId);
          duplicates.add(seriesId);
        }
        else
        {
          seen.put(seriesLabelsCopy, seriesId);
        }
      }

      if (!duplicates.isEmpty())
      {
        // Duplicate label maps found. Switch these series back to the way they
        // were before in order to keep the series labels maps unique. Uniqueness
        // of the series labels map is required so that we don't end up with
        // two series in the data model that have the same label legend entry,
        // since each series must have a unique color.
        for (String seriesId : duplicates)
        {
          labels.put(seriesId, before.get(seriesId));
        }
      }
    }

    // Optional hook to allow subclasses to further filter the series
    for (Map.Entry<String, Map<String, String>> entry : labels.entrySet())
    {
      String seriesId = entry.getKey();
      Map<String, String> seriesLabels = entry.getValue();
      // The per-series hook runs on every series, including restored ones and when no context is
      // known.
      removeContextImpliedLabels(seriesId, seriesLabels);
    }
  }

  /**
   * Expand labels with their target type. Clarify the TARGET label if
   * it would be otherwise ambiguous.
   *
   * @param labels all the labels
   */
  protected void expandAmbiguousLabels(Map<String /* seriesId */, Map<String /* labelName */, String /* labelValue */>> labels)
  {
    // Clarify series TARGET label. Make it fully qualified,
    // we can strip it later if we are ok to do so.
    for (String seriesId : labels.keySet())
    {
      MetricId metricId = MetricId.parseMetricId(seriesId);
      Map<String, String> seriesLabels = labels.get(seriesId);
      String targetLabel = seriesLabels.get(MetricLabelNames.TARGET_LABEL);
      // Every series gets a qualified TARGET label, even if it had none before, and the next loops
      // undo it where it clashes.
      targetLabel = MetricPaletteUtil.qualifyTargetLabel(targetLabel, metricId.getTargetType(), metricId.getTarget());
      seriesLabels.put(MetricLabelNames.TARGET_LABEL, targetLabel);
    }

    // See if we have any duplicate clarified target labels. If so, switch
    // back to non-clarified for those duplicate labels only
    Map<String /* targetLabel */, String /* actual target name */> seenTargetLabels = new HashMap<String, String>();
    Set<String /* targetLabel */> duplicateTargetLabels = new HashSet<String>();
    for (String seriesId : labels.keySet())
    {
      MetricId metricId = MetricId.parseMetricId(seriesId);
      String targetName = metricId.getTarget();
      String targetLabel = labels.get(seriesId).get(MetricLabelNames.TARGET_LABEL);
      if (targetLabel != null)
      {
        String seenTargetName = seenTargetLabels.get(targetLabel);
        // A clash means two different target names produced the same qualified label. Series of
        // the same target repeat it legitimately.
        if (seenTargetName != null && !seenTargetName.equals(targetName))
        {
          // Detected a label clash situation. Two different targets
          // having the same clarified label. Do not clarify these.
          duplicateTargetLabels.add(targetLabel);
        }
        seenTargetLabels.put(targetLabel, targetName);
      }
    }

    // Replace duplicate clarified target labels with the target name
    if (!duplicateTargetLabels.isEmpty())
    {
      for (String seriesId : labels.keySet())
      {
        String targetLabel = labels.get(seriesId).get(MetricLabelNames.TARGET_LABEL);
        if (duplicateTargetLabels.contains(targetLabel))
        {
          MetricId metricId = MetricId.parseMetricId(seriesId);
          String targetName = metricId.getTarget();
          // Clashing series fall back to the plain target name from the series id.
          labels.get(seriesId).put(MetricLabelNames.TARGET_LABEL, targetName);
        }
      }
    }
  }

  /**
   * Optional hook to filter the redundant information from the individual
   * series labels. By default this does nothing. This hook is called on each
   * series from {@link #filterLabels filterLabels}.
   *
   * @param seriesId the series ID
   * @param labels labels without any null value
   */
  protected void removeContextImpliedLabels(String seriesId, Map<String /* labelName */, String /* labelValue */> labels)
  {
    // No-op
  }

  /**
   * Format the top-level title given the shared labels. The passed in
   * legend labels correspond to the series labels that are common across
   * all series, excluding those defined in {@link #getSeriesOnlyLabels}.
   * This is invoked by
   * {@link #formatFilteredLabels formatFilteredLabels} and should not be
   * invoked by the caller. Typically, you do not need to override this method.
   *
   * @param sharedLabels shared series labels across all series,
   *                     or null, if there are fewer than two series
   * @return the top-level chart title
   */
  protected String formatTitle(Map<String /* labelName */, String /* labelValue */> sharedLabels)
  {
    // A null map, for example with fewer than two series, gives a null title.
    return (formatSeries(sharedLabels));
  }

  /**
   * Format the given series labels. By default, this method simply gathers
   * all the non-null values and joins them together, in a predetermined
   * order. Override this method to customize how the series labels are
   * formatted into a string. This is invoked by {@link #formatFilteredLabels formatFilteredLabels}
   * and should not be invoked by the caller.
   * <p>If there are custom labels added to the series, you might want
   * to display the key/value pair, like "CUSTOM: value". Or you could have
   * a more sophisticated switch on a particular label, to provide a custom
   * string formatting.</p>
   * <p>If all the labels of a series were moved to the top-level chart
   * title, the formatted series label is null, in which case the chart legend
   * will simply display nothing for the series.</p>
   *
   * @param seriesId the series ID
   * @param labels series labels based on the common labels
   * @return the label shown in the legend for that series
   */
  protected String formatSeries(String seriesId, Map<String /* labelName */, String /* labelValue */> labels)
  {
    return (formatSeries(labels));
  }
  
  private static ResourceBundle getBundle() {
    return ResourceBundle.getBundle(CorrChartMsg.class.getName(), NLSUtil.getClientLocale());  
  }

  /**
   * Format the given series labels as a String.
   *
   * @param labels series labels that are not shared in common in the series,
   *               or null, if no such labels exist
   * @return the label shown in the legend for the series
   */
  protected String formatSeries(Map<String /* labelName */, String /* labelValue */> labels)
  {
    // The fixed join order is target, component, metric, key, column, period. Labels with any
    // other name are ignored.
    if (labels == null) return (null);
    String targetLabel = labels.get(MetricLabelNames.TARGET_LABEL);
    String targetComponentLabel = labels.get(MetricLabelNames.TARGET_COMPONENT_LABEL);
    String metricLabel = labels.get(MetricLabelNames.METRIC_LABEL);
    String keyLabel = labels.get(MetricLabelNames.KEY_LABEL);
    String columnLabel = labels.get(MetricLabelNames.COLUMN_LABEL);
    String periodLabel = labels.get(MetricLabelNames.PERIOD_LABEL);
    String label = null;
    // The pattern is read from the bundle with the client locale each time this method is called.
    // Each label is added as the second argument, with the label built so far as the first.
    String combineLabelsFormat = getBundle().getString("COMBINE_SERIES_LABELS");
    
    if (targetLabel != null) label = targetLabel;
    if (targetComponentLabel != null) {
      if (label == null) label = targetComponentLabel;
      else label = MessageFormat.format(combineLabelsFormat, label, targetComponentLabel);
    }
    if (metricLabel != null) {
      if (label == null) label = metricLabel;
      else label = MessageFormat.format(combineLabelsFormat, label, metricLabel);
    }
    if (keyLabel != null) {
      if (label == null) label = keyLabel;
      else label = MessageFormat.format(combineLabelsFormat, label, keyLabel);
    }
    if (columnLabel != null) {
      if (label == null) label = columnLabel;
      else label = MessageFormat.format(combineLabelsFormat, label, columnLabel);
    }
    if (periodLabel != null) {
      if (label == null) label = periodLabel;
      else label = MessageFormat.format(combineLabelsFormat, label, periodLabel);
    }    
    return (label);
  }
}
