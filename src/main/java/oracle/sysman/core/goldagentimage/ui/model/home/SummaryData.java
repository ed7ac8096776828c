package oracle.sysman.core.goldagentimage.ui.model.home;

/**
 * One row of the summary of a gold agent image's content, by content type; the delta table's
 * rows (SummaryDeltaData) add the values to compare.
 */
public class SummaryData {
}
