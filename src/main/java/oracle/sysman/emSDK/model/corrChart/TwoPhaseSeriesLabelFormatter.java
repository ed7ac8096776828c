package oracle.sysman.emSDK.model.corrChart;

import java.util.Map;

/**
 * format runs filterLabels first, then passes its result to formatFilteredLabels. Subclasses
 * supply both phases.
 */
public abstract class TwoPhaseSeriesLabelFormatter implements SeriesLabelFormatter, SeriesLabelFormatter.TwoPhase
{
  /**
   * {@inheritDoc}
   */
  public FormatResult format(Map<String /* seriesId */, Map<String /* labelName */, String /* labelValue */>> labels)
  {
    labels = filterLabels(labels);
    return (formatFilteredLabels(labels));
  }
}
