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
 * This is the state for a chart set.
 * It consists of child chart states plus data for custom charts in the set.
 */
public class ChartSetCustomState implements Serializable {
	private static final long serialVersionUID = 0L;

	private static final Logger s_log = Logger.getLogger(ChartSetCustomState.class);

	public String id;
	// Custom state for child charts.
	public Map<String, CorrelationChartCustomState> childChartStates = new HashMap<String, CorrelationChartCustomState>();
	// Number of custom charts in the set.
	public int customChartCount;
	// Custom state for the custom charts.
	public List<CorrelationChartCustomState> customChartStates = new ArrayList<CorrelationChartCustomState>();

	/**
	 * Create an instance for the chart set with the given id.
	 * @param id
	 */
	public ChartSetCustomState(String id) {
		this.id = id;
	}

	/**
	 * Clear all variable parts of the state.
	 */
	public void clear() {
		for (CorrelationChartCustomState state : childChartStates.values()) {
			state.clear();
		}
		customChartCount = 0;
		// Unlike child charts, custom chart states are removed outright rather than reset.
		customChartStates.clear();
	}

	/**
	 * Add all series that have user customizations to the given set.
	 * @param set
	 */
	void getCustomSeries(Set<String> set) {
		for (CorrelationChartCustomState state : childChartStates.values()) {
			state.getCustomSeries(set);
		}
		for (CorrelationChartCustomState state : customChartStates) {
			state.getCustomSeries(set);
		}
	}

	/**
	 * Format this state as an XML fragment and append it to the give buffer.
	 * @param buf
	 */
	void toXML(StringBuilder buf, SeriesIdTransform transform) {
		// The flag passed to each chart's toXML is true for child charts and false for custom
		// charts, marking which group it belongs to.
		buf.append("<chartSetState id='" + CustomStateUtils.encodeStringAttr(id) + "'"
				+ " customChartCount='" + customChartCount + "'>");

		buf.append("<childChartStates>");
		for (CorrelationChartCustomState state : childChartStates.values()) {
			state.toXML(buf, transform, true);
		}
		buf.append("</childChartStates>");

		buf.append("<customChartStates>");
		for (CorrelationChartCustomState state : customChartStates) {
			state.toXML(buf, transform, false);
		}
		buf.append("</customChartStates>");

		buf.append("</chartSetState>");
	}

	/**
	 * Parse the XML DOM tree and create an instance of ChartSetCustomState from it.
	 * @param elem
	 * @return
	 */
	static ChartSetCustomState parse(Element elem, int version, SeriesIdTransform transform) {
		if (!"chartSetState".equals(elem.getTagName())) {
			if (s_log.isFinerEnabled()) {
				s_log.finer("Wrong tag name: " + elem.getTagName());
			}
			return null;
		}

		String idStr = elem.getAttribute("id");
		// The id may end up null here; the state is still created and is stored in the panel map
		// under a null key.
		idStr = CustomStateUtils.parseStringAttr(idStr, null);

		ChartSetCustomState state = new ChartSetCustomState(idStr);

		String attrStr = elem.getAttribute("customChartCount");
		state.customChartCount = CustomStateUtils.parseIntAttr(attrStr, 0);

		for (Node child = elem.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}

			Element childElem = (Element)child;

			if ("childChartStates".equals(childElem.getTagName())) {
				for (Node grandChild = childElem.getFirstChild(); grandChild != null; grandChild = grandChild.getNextSibling()) {
					if (grandChild.getNodeType() != Node.ELEMENT_NODE) {
						continue;
					}

					CorrelationChartCustomState chartState = CorrelationChartCustomState.parse((Element)grandChild, version, transform);
					if (chartState != null) {
						// Keyed by chart id, so duplicates overwrite; custom charts below are kept
						// as a list in document order instead.
						state.childChartStates.put(chartState.id, chartState);
					}
				}
			} else if ("customChartStates".equals(childElem.getTagName())) {
				for (Node grandChild = childElem.getFirstChild(); grandChild != null; grandChild = grandChild.getNextSibling()) {
					if (grandChild.getNodeType() != Node.ELEMENT_NODE) {
						continue;
					}

					Element customElem = (Element)grandChild;

					CorrelationChartCustomState customChartState = CorrelationChartCustomState.parse(customElem, version, transform);
					if (customChartState != null) {
						state.customChartStates.add(customChartState);
					}
				}
			}
		}

		return state;
	}

}
