/*
 * Holds one capture filter (name, mode, session attribute and value) and binds it to XML by field.
 * The constructor sets defaults through initializeFilter. toSQLParamString renders name, attribute
 * and value as a comma-separated SQL argument list; the mode is left out of that string.
 */
package oracle.sysman.db.dbreplay.pojo.xml.filter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "filterType", propOrder = { "name", "mode", "sessionAttribute", "value" })
public class FilterType
{

	@XmlElement(required = true)
	protected String name;
	@XmlElement(required = true)
	protected FilterModeType mode;
	@XmlElement(required = true)
	protected SessionAttributeType sessionAttribute;
	@XmlElement(required = true)
	protected String value;

	public FilterType()
	{
		initializeFilter();
	}

	public String getName()
	{
		return name;
	}

	public void setName(String value)
	{
		this.name = value;
	}

	public FilterModeType getMode()
	{
		return mode;
	}

	public void setMode(FilterModeType value)
	{
		this.mode = value;
	}

	public SessionAttributeType getSessionAttribute()
	{
		return sessionAttribute;
	}

	public void setSessionAttribute(SessionAttributeType value)
	{
		this.sessionAttribute = value;
	}

	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	// Sets the mode to EXCLUDE and the attribute to PROGRAM. Calling it on a used object also
	// clears name and value.
	public void initializeFilter()
	{
		name = null;
		mode = FilterModeType.EXCLUDE;
		sessionAttribute = SessionAttributeType.PROGRAM;
		value = null;

	}

	// Example: name f1, PROGRAM, value O'Brien gives 'f1', 'PROGRAM', 'O''Brien'. INSTANCE_NUMBER
	// with value " 2 " gives 'f1', 'INSTANCE_NUMBER', 2. A null sessionAttribute throws
	// NullPointerException here.
	public String toSQLParamString()
	{
		StringBuilder stmtParam = new StringBuilder();
		stmtParam.append("'" + escapeLiteral(this.name) + "', '" + this.sessionAttribute.value()
				+ "', ");
		if (this.sessionAttribute == SessionAttributeType.INSTANCE_NUMBER)
		{
			stmtParam.append(numericLiteral(this.value));
		}
		else
		{
			stmtParam.append("'" + escapeLiteral(this.value) + "'");
		}
		return stmtParam.toString();
	}

	// renders the instance number as a plain integer literal
	private static String numericLiteral(String text)
	{
		// Trims the text and parses it as a long, so only a plain signed integer passes. "07"
		// becomes 7, and non-numeric text throws NumberFormatException.
		return text == null ? null : String.valueOf(Long.parseLong(text.trim()));
	}

	// doubles single quotes so the text stays inside its SQL string literal
	private static String escapeLiteral(String text)
	{
		return text == null ? null : text.replace("'", "''");
	}

}
