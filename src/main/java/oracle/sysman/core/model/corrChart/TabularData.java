package oracle.sysman.core.model.corrChart;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The data of a time graph in the graph component's tabular form, built series by series: each
 * row holds a time, the label of its series and the value (null for a gap).
 */
public class TabularData {

	private final List<Object[]> m_data = new ArrayList<Object[]>();

	private final List<String> m_seriesList = new ArrayList<String>();

	private final List<List<Date>> m_seriesTimes = new ArrayList<List<Date>>();

	/** Starts a series; the points added next belong to it. */
	public void startSeries(String label) {
		m_seriesList.add(label);
		m_seriesTimes.add(new ArrayList<Date>());
	}

	/** Adds a point to the series last started. */
	public void add(Date time, Number value) {
		String series = m_seriesList.get(m_seriesList.size() - 1);
		m_data.add(new Object[] { time, series, value });
		m_seriesTimes.get(m_seriesTimes.size() - 1).add(time);
	}

	/** The rows for the graph: time, series label, value. */
	public List<Object[]> getData() {
		return m_data;
	}

	/** The labels of the series in the order they were started. */
	public List<String> getSeriesList() {
		return m_seriesList;
	}

	/** The time of the point at the index among the points of the (first) series of the label. */
	public Date getTime(String series, int column) {
		return m_seriesTimes.get(m_seriesList.indexOf(series)).get(column);
	}
}
