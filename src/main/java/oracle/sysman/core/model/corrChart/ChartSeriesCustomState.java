package oracle.sysman.core.model.corrChart;

import java.io.Serializable;

import oracle.sysman.emSDK.model.corrChart.SeriesIdTransform;
import oracle.sysman.emSDK.util.logging.Logger;

import org.w3c.dom.Element;

/**
 * This state maintains user customization data for a single series.
 */
public class ChartSeriesCustomState implements Serializable {
	private static final long serialVersionUID = 0L;

	private static final Logger s_log = Logger.getLogger(ChartSeriesCustomState.class);

	// Series id.
	public String id;
	// Customization data.
	public boolean removed;

	public ChartSeriesCustomState(String id) {
		this.id = id;
	}

	/**
	 * Clear all variable parts of the state.
	 */
	public void clear() {
		removed = false;
	}

	/**
	 * Format this state as an XML fragment and append it to the give buffer.
	 * @param buf
	 */
	void toXML(StringBuilder buf, SeriesIdTransform transform) {
		// The transform may map the id to null, in which case the series is left out of the XML
		// entirely.
		String saveId = id;
		if (transform != null) {
			saveId = transform.transformSeriesId(id);
		}
		if (saveId != null) {
			buf.append("<seriesState id='" + CustomStateUtils.encodeStringAttr(saveId) + "'"
						+ " removed='" + removed + "'/>");
		}
	}

	/**
	 * Parse the XML DOM tree and create an instance of ChartSeriesCustomState from it.
	 * @param elem
	 * @return
	 */
	static ChartSeriesCustomState parse(Element elem, int version, SeriesIdTransform transform) {
		if (!"seriesState".equals(elem.getTagName())) {
			if (s_log.isFinerEnabled()) {
				s_log.finer("Wrong tag name: " + elem.getTagName());
			}
			return null;
		}

		String idStr = elem.getAttribute("id");
		idStr = CustomStateUtils.parseStringAttr(idStr, null);
		if (transform != null) {
			// The transform runs after the id is decoded, and a null result from either step drops
			// this series.
			idStr = transform.transformSeriesId(idStr);
		}
		if (idStr == null) {
			return null;
		}

		ChartSeriesCustomState state = new ChartSeriesCustomState(idStr);

		String attrStr = elem.getAttribute("removed");
		// An absent or invalid value defaults to false.
		state.removed = CustomStateUtils.parseBooleanAttr(attrStr, false);

		return state;
	}
}
