/*
 * Holds metadata for an analytics result: column types and localized strings as lists of maps, and
 * query details as a string map. Each is set and read as a whole. Jackson ignores unknown
 * properties when reading it, and JAXB writes it under the element name metadata.
 */
package oracle.sysman.db.restfulapi.analytics.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "metadata")
@JsonIgnoreProperties(ignoreUnknown = true)
public class AnalyticsResultItemMetadata {

	public void setLocalizedStrings(
			List<HashMap<String, Object>> m_localizedStrings) {
		this.m_localizedStrings = m_localizedStrings;
	}

	public List<HashMap<String, Object>> getLocalizedStrings() {
		return m_localizedStrings;
	}

	/**
	 * @param m_columnTypes
	 *            The columnTypes to set.
	 */
	public void setColumnTypes(List<HashMap<String, Object>> m_columnTypes) {
		this.m_columnTypes = m_columnTypes;
	}

	/**
	 * @return Returns the columnTypes.
	 */
	public List<HashMap<String, Object>> getColumnTypes() {
		return m_columnTypes;
	}

	/**
	 * @param m_queryDetails
	 *            The queryDetails to set.
	 */
	public void setQueryDetails(HashMap<String, String> m_queryDetails) {
		this.m_queryDetails = m_queryDetails;
	}

	/**
	 * @return Returns the queryDetails.
	 */
	public HashMap<String, String> getQueryDetails() {
		return m_queryDetails;
	}

	/**
	 * Only the column types start as an empty list; localized strings and query details stay null
	 * until set. Each setter replaces the whole collection with the reference it is given.
	 */
	private List<HashMap<String, Object>> m_columnTypes = new ArrayList<HashMap<String, Object>>();
	private List<HashMap<String, Object>> m_localizedStrings;

	private HashMap<String, String> m_queryDetails;

}
