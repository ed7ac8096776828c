/*
 * Converts URL parameters to and from oracle.jbo.domain.Number for the ADF controller, returning
 * null when the string is not a valid number.
 */
package oracle.sysman.e2e.ad4j.view;

import java.sql.SQLException;

import oracle.adf.controller.UrlParameterConverter;

public class DBNumberConverter implements UrlParameterConverter {
	public DBNumberConverter() {
    }

	public Object getAsObject(String string) {
		try {
			return new oracle.jbo.domain.Number(string);
		} catch (SQLException e) {
			return null; // not a valid number
		}
	}

	public String getAsString(Object object) {
		return object.toString();
	}
}
