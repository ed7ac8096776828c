package oracle.sysman.emSDK.model.corrChart;

import java.io.Serializable;
import java.util.Map;

/**
 * Label maps are keyed by series id, and each one maps a label name to its value.
 */
public interface SeriesLabelFormatter extends Serializable
{
  /**
   * Format the series labels. Implementations can "squash" labels which
   * are duplicated across all series, as an optimization to form a more
   * compact legends.
   * 
   * @param labels maps of all labels
   * @return chart title and series labels
   */
  public FormatResult format(Map<String /* seriesId */, Map<String /* labelName */, String /* labelValue */>> labels);
  
  /**
   * Splits formatting into a filter step and a render step, so subclasses can filter further
   * between them.
   */
  public interface TwoPhase
  {
    /**
     * Filter the series labels. Remove labels which are duplicated across
     * all series, as an optimization to form a more compact legends.
     * <p>This method is invoked by {@link SeriesLabelFormatter#format}, and must not be invoked
     * externally. You must implement this in case you choose to implement
     * {@link TwoPhase}.</p>
     *
     * @param labels maps of all labels
     * @return maps of labels, after filtering
     */
    public Map<String /* seriesId */, Map<String /* labelName */, String /* labelValue */>> filterLabels(Map<String /* seriesId */, Map<String /* labelName */, String /* labelValue */>> labels);
    
    /**
     * Format the results of {@link #filterLabels filterLabels}. Implementations
     * format the actual labels string after removing some labels.
     * <p>This method is invoked by {@link SeriesLabelFormatter#format}, and must not be invoked
     * externally. You must implement this in case you choose to implement
     * {@link TwoPhase}.</p>
     *
     * @param labels maps of all labels
     * @return chart title and series labels
     */
    public FormatResult formatFilteredLabels(Map<String /* seriesId */, Map<String /* labelName */, String /* labelValue */>> labels);
  }
  
  /**
   * Attributes of the formatter result.
   */
  public interface FormatResult
  {
    /**
     * Get the top-level title, built from the labels
     * shared among multiple series.
     * @return a title as a String
     */
    public String getTitle();
    
    /**
     * Get the labels on series level.
     *
     * @return map of seriesId to label
     */
    public Map<String /* seriesId */, String /* label */> getLabels();
  }
}
