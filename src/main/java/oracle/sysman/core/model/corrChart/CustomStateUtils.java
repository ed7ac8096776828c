package oracle.sysman.core.model.corrChart;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.sysman.emSDK.model.corrChart.SeriesIdTransform;

import org.xml.sax.InputSource;

/**
 * Writing and reading the attributes of the custom state XML of the correlation charts.
 */
public class CustomStateUtils {

	/**
	 * Encode a string for an attribute value in single or double quotes.
	 */
	public static String encodeStringAttr(String value) {
		if (value == null) {
			return "";
		}
		StringBuilder buf = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '&': buf.append("&amp;"); break;
			case '<': buf.append("&lt;"); break;
			case '>': buf.append("&gt;"); break;
			case '\'': buf.append("&apos;"); break;
			case '"': buf.append("&quot;"); break;
			default: buf.append(c);
			}
		}
		return buf.toString();
	}

	/**
	 * An attribute as the DOM gives it; an absent (empty) attribute gives the default.
	 */
	public static String parseStringAttr(String value, String defaultValue) {
		return (value == null || value.length() == 0) ? defaultValue : value;
	}

	/**
	 * "true" or "false"; anything else gives the default.
	 */
	public static boolean parseBooleanAttr(String value, boolean defaultValue) {
		if ("true".equals(value)) {
			return true;
		}
		if ("false".equals(value)) {
			return false;
		}
		return defaultValue;
	}

	/**
	 * A decimal integer; an absent or invalid value gives the default.
	 */
	public static int parseIntAttr(String value, int defaultValue) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/**
	 * The custom state of a chart panel (a ChartPanelCustomState) read from its XML, each series id
	 * through the transform; null when the XML holds no state of the current format or can't be read.
	 */
	public static Object parseCustomStateXML(String xml, SeriesIdTransform transform) {
		try {
			return ChartPanelCustomState.parse(DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml))).getDocumentElement(), transform);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The XML of the custom state of a chart panel, each series id through the transform; no state is
	 * written as an empty one.
	 */
	public static String customStateToXML(Object customState, SeriesIdTransform transform) {
		StringBuilder buf = new StringBuilder();
		(customState == null ? new ChartPanelCustomState() : (ChartPanelCustomState) customState).toXML(buf, transform);
		return buf.toString();
	}
}
