package oracle.sysman.swlib.impl.component.search;

import java.util.Calendar;

import oracle.sysman.emSDK.swlib.component.search.SearchableTypesEnum;

public class SqlParameter {
	private SearchableTypesEnum m_type;
	private String m_strValue;
	private double m_numValue = 0.0;

	protected SqlParameter(String value) {
		m_type = SearchableTypesEnum.STRING;
		m_strValue = value;
	}

	protected SqlParameter(double value) {
		m_type = SearchableTypesEnum.NUMBER;
		m_strValue = Double.toString(value);
		m_numValue = value;
	}

	protected SqlParameter(Calendar value) {
		m_type = SearchableTypesEnum.DATE;
		// Dates are kept in the SearchUtil.calToStr text form, which strToCal can read back.
		m_strValue = SearchUtil.calToStr(value);
	}

	protected SqlParameter(boolean value) {
		m_type = SearchableTypesEnum.BOOLEAN;
		// Booleans are kept as "T" or "F".
		m_strValue = value ? "T" : "F";
	}

	protected SqlParameter(SearchableTypesEnum type, String value) {
		m_type = type;
		m_strValue = value;
	}

	@Override
	public String toString() {
		return m_strValue;
	}

	public double toDouble() {
		return m_numValue;
	}

	public SearchableTypesEnum getType() {
		return m_type;
	}
}
