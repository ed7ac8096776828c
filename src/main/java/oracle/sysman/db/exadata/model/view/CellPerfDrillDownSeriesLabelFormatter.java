package oracle.sysman.db.exadata.model.view;

import java.util.Map;

import oracle.sysman.xa.common.TextUtil;

/**
 * A subclass of {@link CellPerfSeriesLabelFormatter} that also removes the
 * 'column' dimension, as the plots in the cell metric drilldown charts contain
 * data for only one column.
 */
public class CellPerfDrillDownSeriesLabelFormatter extends
		CellPerfSeriesLabelFormatter {

	/**
	 * Runs the parent cleanup first, then drops the column label; an empty column value is left in
	 * place.
	 */
	@Override
	protected void removeContextImpliedLabels(String seriesId,
			Map<String, String> labels) {
		super.removeContextImpliedLabels(seriesId, labels);
		if (!TextUtil.isNullOrEmpty(labels.get("column"))) {

			labels.remove("column");
		}

	}

}
