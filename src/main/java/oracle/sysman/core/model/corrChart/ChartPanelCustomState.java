package oracle.sysman.core.model.corrChart;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emSDK.model.corrChart.SeriesIdTransform;
import oracle.sysman.emSDK.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The user customization state for the chart panel.
 *
 * This consists of customization states for chart sets,
 * keyed by chart set id.
 */
public class ChartPanelCustomState implements Serializable {
	private static final long serialVersionUID = 0L;

	private static final Logger s_log = Logger.getLogger(ChartPanelCustomState.class);

	/**
	 * Keyed by chart set id; parse fills it from each set's id attribute, so a later set with the
	 * same id replaces the earlier one.
	 */
	public Map<String, ChartSetCustomState> chartSetStates = new HashMap<String, ChartSetCustomState>();

	/**
	 * Clear all variable parts of the state.
	 */
	public void clear() {
		// Keeps the chart set entries and only resets their contents.
		for (ChartSetCustomState state : chartSetStates.values()) {
			state.clear();
		}
	}

	/**
	 * Return the set of all series that have user customizations.
	 * @return
	 */
	public Set<String> getCustomSeries() {
		Set<String> set = new HashSet<String>();
		for (ChartSetCustomState state : chartSetStates.values()) {
			state.getCustomSeries(set);
		}
		return set;
	}

	/**
	 * Format this state as an XML fragment and append it to the give buffer.
	 * @param buf
	 */
	void toXML(StringBuilder buf, SeriesIdTransform transform) {
		// The version written here must stay at least 1, or parse rejects the fragment as
		// obsolete.
		buf.append("<chartPanelState version='1'>");
		// state for each chart set can be easily flattened into XML format.
		for (ChartSetCustomState state : chartSetStates.values()) {
			state.toXML(buf, transform);
		}
		buf.append("</chartPanelState>");
	}

	/**
	 * Parse the XML DOM tree and create an instance of ChartPanelCustomState from it.
	 * @param elem
	 * @return
	 */
	static ChartPanelCustomState parse(Element elem, SeriesIdTransform transform) {
		if (!"chartPanelState".equals(elem.getTagName())) {
			if (s_log.isFinerEnabled()) {
				s_log.finer("Wrong tag name: " + elem.getTagName());
			}
			return null;
		}
		String versionStr = elem.getAttribute("version");
		// A missing or unparsable version becomes 0 and is rejected below.
		int version = CustomStateUtils.parseIntAttr(versionStr, 0);
		if (version < 1) {
			if (s_log.isFinerEnabled()) {
				s_log.finer("Obsolete format");
			}
			return null;
		}
		ChartPanelCustomState state = new ChartPanelCustomState();

		// Text and whitespace nodes are skipped; children that fail to parse are dropped rather
		// than failing the whole state.
		for (Node child = elem.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}

			ChartSetCustomState chartSetState = ChartSetCustomState.parse((Element)child, version, transform);
			if (chartSetState != null) {
				state.chartSetStates.put(chartSetState.id, chartSetState);
			}
		}

		return state;
	}
}
