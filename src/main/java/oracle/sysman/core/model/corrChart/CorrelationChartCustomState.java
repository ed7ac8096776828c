package oracle.sysman.core.model.corrChart;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emSDK.model.corrChart.SeriesIdTransform;
import oracle.sysman.emSDK.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This state maintains user customization data for a single chart of a chart set:
 * whether it is removed, its place in the set, the states of its own series and the
 * series that the user added to it.
 */
public class CorrelationChartCustomState implements Serializable {
	private static final long serialVersionUID = 0L;

	private static final Logger s_log = Logger.getLogger(CorrelationChartCustomState.class);

	// Chart id.
	public String id;
	// Customization data.
	public boolean removed;
	// Position of the chart in its set; negative when the user has not moved it.
	public int reorderIndex = -1;
	// State of the chart's own series, keyed by series id.
	public Map<String, ChartSeriesCustomState> childSeriesStates = new HashMap<String, ChartSeriesCustomState>();
	// Ids of the series that the user added to the chart.
	public List<String> customSeries = new ArrayList<String>();

	public CorrelationChartCustomState(String id) {
		this.id = id;
	}

	/**
	 * Clear all variable parts of the state.
	 */
	public void clear() {
		removed = false;
		reorderIndex = -1;
		for (ChartSeriesCustomState state : childSeriesStates.values()) {
			state.clear();
		}
		customSeries.clear();
	}

	/**
	 * Add the series that the user added to this chart to the given set.
	 * @param set
	 */
	void getCustomSeries(Set<String> set) {
		set.addAll(customSeries);
	}

	/**
	 * Format this state as an XML fragment and append it to the give buffer.
	 * The states of the chart's own series are written for a child chart of the set only.
	 * @param buf
	 */
	void toXML(StringBuilder buf, SeriesIdTransform transform, boolean childChart) {
		buf.append("<chartState id='" + CustomStateUtils.encodeStringAttr(id) + "'"
				+ " removed='" + removed + "'"
				+ " reorderIndex='" + reorderIndex + "'>");

		if (childChart) {
			buf.append("<childSeriesStates>");
			for (ChartSeriesCustomState state : childSeriesStates.values()) {
				state.toXML(buf, transform);
			}
			buf.append("</childSeriesStates>");
		}

		buf.append("<customSeries>");
		for (String seriesId : customSeries) {
			String saveId = (transform != null) ? transform.transformSeriesId(seriesId) : seriesId;
			if (saveId != null) {
				buf.append("<series id='" + CustomStateUtils.encodeStringAttr(saveId) + "'/>");
			}
		}
		buf.append("</customSeries>");

		buf.append("</chartState>");
	}

	/**
	 * Parse the XML DOM tree and create an instance of CorrelationChartCustomState from it.
	 * @param elem
	 * @return
	 */
	static CorrelationChartCustomState parse(Element elem, int version, SeriesIdTransform transform) {
		if (!"chartState".equals(elem.getTagName())) {
			if (s_log.isFinerEnabled()) {
				s_log.finer("Wrong tag name: " + elem.getTagName());
			}
			return null;
		}

		String idStr = CustomStateUtils.parseStringAttr(elem.getAttribute("id"), null);
		if (idStr == null) {
			return null;
		}

		CorrelationChartCustomState state = new CorrelationChartCustomState(idStr);
		state.removed = CustomStateUtils.parseBooleanAttr(elem.getAttribute("removed"), false);
		state.reorderIndex = CustomStateUtils.parseIntAttr(elem.getAttribute("reorderIndex"), -1);

		for (Node child = elem.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}

			Element childElem = (Element)child;
			for (Node grandChild = childElem.getFirstChild(); grandChild != null; grandChild = grandChild.getNextSibling()) {
				if (grandChild.getNodeType() != Node.ELEMENT_NODE) {
					continue;
				}

				Element grandElem = (Element)grandChild;
				if ("childSeriesStates".equals(childElem.getTagName())) {
					ChartSeriesCustomState seriesState = ChartSeriesCustomState.parse(grandElem, version, transform);
					if (seriesState != null) {
						state.childSeriesStates.put(seriesState.id, seriesState);
					}
				} else if ("customSeries".equals(childElem.getTagName()) && "series".equals(grandElem.getTagName())) {
					String seriesId = CustomStateUtils.parseStringAttr(grandElem.getAttribute("id"), null);
					if (transform != null && seriesId != null) {
						seriesId = transform.transformSeriesId(seriesId);
					}
					if (seriesId != null) {
						state.customSeries.add(seriesId);
					}
				}
			}
		}

		return state;
	}
}
