package oracle.sysman.core.model.corrChart;

import java.util.Date;

/**
 * Receives the data points of a DataSet.
 */
public interface DataVisitor<T> {
	/** One point of the series that the key names: its time and its value. */
	public void visitDataPoint(T seriesKey, Date time, Object value);
}
