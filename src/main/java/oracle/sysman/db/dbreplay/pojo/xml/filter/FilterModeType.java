/*
 * Gives each filter mode a message key and swaps mode names between the XML form and the database
 * form, where include and exclude are stored the other way round. value and fromValue use the
 * constant name, so the XML text is EXCLUDE or INCLUDE.
 */
package oracle.sysman.db.dbreplay.pojo.xml.filter;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;

@XmlType(name = "FilterModeType")
@XmlEnum
public enum FilterModeType
{
	EXCLUDE("CW_FILTER_TYPE_EXCLUDED"), INCLUDE("CW_FILTER_TYPE_INCLUDED");

	private String cfNlsID;

	FilterModeType(String nlsID)
	{
		cfNlsID = nlsID;
	}

	public String getCfNls()
	{
		return DbreplayPojoUtil.getString(cfNlsID);
	}

	public String value()
	{
		return name();
	}

	/**
	 * valueOf throws IllegalArgumentException for an unknown name and NullPointerException for
	 * null.
	 */
	public static FilterModeType fromValue(String v)
	{
		return valueOf(v);
	}

	public static String toDbValue(String v)
	{
		// the database keeps the mode with include and exclude swapped
		return reverseValue(v);
	}

	public static String fromDbValue(String v)
	{
		// the database keeps the mode with include and exclude swapped
		return reverseValue(v);
	}

	/**
	 * toDbValue and fromDbValue both use this swap. EXCLUDE gives INCLUDE and INCLUDE gives
	 * EXCLUDE, so applying it twice returns the input. Any other string, null included, gives
	 * null.
	 */
	private static String reverseValue(String v)
	{
		if (EXCLUDE.value().equals(v))
		{
			return INCLUDE.value();
		}
		else if (INCLUDE.value().equals(v))
		{
			return EXCLUDE.value();
		}
		else
		{
			return null;
		}

	}
}
