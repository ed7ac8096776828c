/*
 * Adjusts the label map for each cell-metric chart series. It drops the key and metric labels,
 * cuts the target name at its first dot, and replaces the column label with a message chosen by
 * matching substrings of the series id. The column rewrite runs both in formatSeries and in
 * removeContextImpliedLabels. Since the choice depends only on the series id, repeating it yields
 * the same label.
 */
package oracle.sysman.db.exadata.model.view;

import java.util.Map;

import oracle.sysman.db.exadata.model.util.XaModelUtil;
import oracle.sysman.emSDK.model.corrChart.DefaultMetricSeriesLabelFormatter;
import oracle.sysman.xa.common.TextUtil;

/**
 * A subclass of {@link DefaultMetricSeriesLabelFormatter} that removes the
 * 'key' and 'metric' dimensions, strips the domain from the 'target' label and
 * replaces the 'column' label with a readable message.
 */
public class CellPerfSeriesLabelFormatter extends
		DefaultMetricSeriesLabelFormatter {

	@Override
	protected String formatSeries(String seriesId, Map<String, String> labels) {

		return super.formatSeries(seriesId, formatMetricColumn(seriesId, labels));
	}

	/**
	 * Tests run top to bottom and the first match wins, so specific names must stay ahead of
	 * general ones: an id with flashlog_io_w_skip_busy also contains flashlog_io_w and would
	 * otherwise become WRITE. Any "max" in the id switches load, read and write to their MAX_
	 * forms; for example, an id with cd_io_load and max gives MAX_IOLOAD. Ids with one of the four
	 * excluded names map to READ, and no match leaves the column label as it was. The map is
	 * changed in place and returned.
	 */
	private Map<String, String> formatMetricColumn(String seriesId, Map<String, String> labels){
		if (labels.get("column") != null) {
			boolean isNotMax = seriesId.contains("max") ? false : true;
			String key = "";
			if (seriesId.contains("fc_io_rq_w_first_sec"))
				key = "FIRST_WRITE";
			else if (seriesId.contains("fc_io_rq_w_overwrite_sec"))
				key = "OVER_WRITE";
			else if (seriesId.contains("fc_io_rq_disk_write_sec"))
				key = "DISK_WRITE";
			else if (seriesId.contains("fc_bykeep_overwr_sec"))
				key = "KEEP_OVERWRITE";
			else if (!seriesId.contains("fc_by_keep_overwr_sec")
					&& !seriesId.contains("fc_io_rq_r_dw_per_sec")
					&& !seriesId.contains("fc_io_by_r_miss_dw_per_sec")
					&& !seriesId.contains("fc_io_by_r_dw_per_sec")) {
				if (seriesId.contains("fc_io_rq_w_populate_sec"))
					key = "POPULATION_WRITE";
				else if (seriesId.contains("flashlog_io_w_skip_busy"))
					key = "FL_BUSY";
				else if (seriesId.contains("flashlog_io_w_skip_no_buffer"))
					key = "FL_NO_BUFFER";
				else if (seriesId.contains("flashlog_io_w_skip_large"))
					key = "FL_LARGE";
				else if (seriesId.contains("flashlog_io_w")
						|| seriesId.contains("flashlog_io_fl_by_w_sec"))
					key = "WRITE";
				else if (seriesId.contains("flashlog_actual_outliers")
						|| seriesId.contains("flashlog_prevented_outliers"))
					key = "FL_OUTLIERS";
				else if (seriesId.contains("flashlog_efficiency_percentage_hour"))
					key = "FL_EFFICIENCY_ID";
				else if (seriesId.contains("_lg_w_")
						|| seriesId.contains("_large_write_"))
					key = "LARGE_WRITE";
				else if (seriesId.contains("_lg_r_")
						|| seriesId.contains("_large_read_"))
					key = "LARGE_READ";
				else if (seriesId.contains("_sm_r_")
						|| seriesId.contains("_small_read_"))
					key = "SMALL_READ";
				else if (seriesId.contains("_sm_w_")
						|| seriesId.contains("_small_write_"))
					key = "SMALL_WRITE";
				// cell disk metric
				else if (seriesId.contains("cd_io_load"))
					key = (isNotMax) ? "IO_LOAD" : "MAX_IOLOAD";
				else if (seriesId.contains("cd_io_util"))
					key = "IO_UTILIZATION";
				else if (seriesId.contains("_read_")
						|| seriesId.contains("maxfdiops")
						|| seriesId.contains("maxpdiops")
						|| seriesId.contains("maxfdmbps")
						|| seriesId.contains("maxpdmbps")
						|| seriesId.contains("maxcfiops")
						|| seriesId.contains("maxcfmbps"))
					key = (isNotMax) ? "READ" : "MAX_READ";
				else if (seriesId.contains("_write_"))
					key = (isNotMax) ? "WRITE" : "MAX_WRITE";
			} else
				key = "READ";

			if (!key.equals(""))
				labels.put("column", XaModelUtil.getModelMsg(key));
		}
		return labels;

	}

	@Override
	protected void removeContextImpliedLabels(String seriesId,
			Map<String, String> labels) {
		super.removeContextImpliedLabels(seriesId, labels);
		// The key label is removed unconditionally, while metric and target are touched only when
		// present and non-empty.
		labels.remove("key");
		if (!TextUtil.isNullOrEmpty(labels.get("metric"))) {

			labels.remove("metric");
		}
		if (!TextUtil.isNullOrEmpty(labels.get("target"))) {

			labels.put("target", stripDomainName(labels.get("target")));
		}
		// The effect is the in-place change to the caller's map; assigning the returned map to the
		// parameter changes nothing beyond this method.
		labels = formatMetricColumn(seriesId, labels);

	}

	// defensive method just in case the target name is in the fully qualified
	// domain name format.
	private String stripDomainName(String tgtName) {
		int dotIndex = tgtName.indexOf('.');
		String tName = null;
		// A dot at index 0, or no dot at all, leaves the name whole; for abc.def.ghi the result is
		// abc.
		if (dotIndex > 0) {
			tName = tgtName.substring(0, dotIndex);
		} else {
			tName = tgtName;
		}

		return tName;
	}

}
