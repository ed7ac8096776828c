/*
 * Supplies the default English text for the metric palette as a list resource bundle, pairing each
 * string key with its display text; the entries whose keys end in FORMAT hold numbered
 * placeholders such as {0} that a caller fills in.
 */
package oracle.sysman.core.model.metricPalette.rsc;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle treats this class as the base bundle for its name, so any key a
 * locale-specific bundle lacks falls back to the text here.
 */
public class MetricPaletteMsg extends ListResourceBundle {

	@Override
	public Object[][] getContents() {
		// ListResourceBundle reads this array on the first lookup and builds its key map from it,
		// and getString throws MissingResourceException for a key that is not in the array.
		return s_contents;
	}
	
	// default english messages
	private static final Object[][] s_contents = {
			{"METRIC_PALETTE_HEADER", "Metric Palette"},
			{"CATEGORY_SELECT_LABEL", "Category"},
			{"SEARCH_LABEL", "Search"},
			{"SEARCH_DESC", "Search for metrics"},
			{"SEARCH_TARGETS_DESC", "Search for targets"},
			{"NO_METRICS_AVAILABLE", "No metrics available"},
			{"ALL_CATEGORIES", "All"},
			{"UNCLASSIFIED_CATEGORY", "Unclassified"},
			{"HELP", "Help"},
			{"RELATED_TARGETS", "Related Targets"},
			{"MEMBERS", "Members"},
			{"METRICS", "Metrics"},
			{"MORE_TARGETS", "More Targets..."},
			{"REMOVE_TARGET", "Remove Target"},
			{"TARGET_HOME", "Target Home"},
			{"NO_TARGETS", "There are no targets to display."}, 
			{"NO_TARGETS_MATCH", "No targets match the search."}, 
			{"SELECT_TARGET", "Select a target from the Targets pane above to see its metrics."}, 
			{"NO_METRICS", "There are no metrics to display."}, 
			{"NO_METRICS_FOR_TARGET", "The selected target has no metrics to display. Select a different target from the Targets pane above."}, 
			{"NO_METRICS_MATCH", "No metrics match the search."},
			{"SELECT_METRIC_ROWS", "Select Metric Rows"},
			{"NO_ROWS", "This metric has no rows."}, 
			{"NO_ROWS_MATCH", "No metric rows match the search."}, 
			{"METRIC", "Metric"},
			{"SELECT", "Select"},
			{"LIST_ROWS", "List metric rows"},
			{"TARGETS", "Targets"},
			{"TARGET", "Target"},
			{"DRAG_ONTO_CHART", "Drag onto a chart"},
			{"BUCKET_FORMAT", "[{0}-{1}] {2} - {3}"},
			{"QUALIFY_LABEL_FORMAT", "{0} ({1})"},
			{"RELATED_TARGET_FORMAT", "{0}: {1}"},	// <related-target-type>: <related-target-name>
			{"LABEL_WITH_COUNT_FORMAT", "{0} ({1})"},
			{"COMBINE_LABELS_FORMAT", "{0}: {1}"},
			{"FOLDER_OF_FORMAT", "Folder of {0}"},
	};
}
