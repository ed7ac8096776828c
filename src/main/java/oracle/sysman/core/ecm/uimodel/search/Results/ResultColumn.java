/*
 * Wraps one cell of a search result, turning a raw JDBC value into display text and comparing two
 * cells for sorting. The constructor maps the java.sql.Types code to a ColumnType first, because
 * the value conversion switches on that type. Dates are formatted for the current request's locale
 * and parsed back when compared, so building or comparing DATE cells needs an active JSF request.
 */
package oracle.sysman.core.ecm.uimodel.search.Results;

import java.io.Serializable;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

import javax.faces.context.FacesContext;

import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

/**
 * holds the value of cell for a particular column.
 */

public class ResultColumn implements Serializable {
    private boolean targetType;
    private String targetTypeName;
	/**
	 * Display text of the cell: null for a null input, and left null for CLOB columns.
	 */
	private String value;
	private String name;
	private String displayName;
	private ColumnType type;
	private int dataType;
	
	/**
	 * displayName starts equal to name; setType must run before setValue, since setValue switches
	 * on the type it assigns.
	 */
	public ResultColumn(String name, Object objValue, int dataType) {
		this.name = name;
		this.displayName = name;
		this.dataType = dataType;
		setType(dataType);
		setValue(objValue, dataType);
	}
	
	/**
	 * Text that fails to parse, including empty text, becomes the epoch, so such cells sort as the
	 * earliest date.
	 */
	private Date getDate(String dateOrEmpty, DateFormat df) {
		Date date = null;
		try {
			date = df.parse(dateOrEmpty);
		} catch (ParseException pe) {
			date = new Date(0L);
		}
		return date;
	}

	/**
	 * Sets the corresponding type(NUMERIC, DATE, CLOB, DEFAULT) of the column based on returned DB data type.
	 * @param dataType
	 */
	
	public void setType(int dataType) {
		// DECIMAL and NUMERIC are listed, so those columns compare as numbers.
		if (Types.BIGINT == dataType || Types.INTEGER == dataType
				|| Types.NUMERIC == dataType || Types.DECIMAL == dataType
				|| Types.SMALLINT == dataType || Types.TINYINT == dataType
				|| Types.REAL == dataType || Types.FLOAT == dataType
				|| Types.DOUBLE == dataType) {
			type = ColumnType.NUMERIC;
		} else if (Types.TIME == dataType || Types.DATE == dataType || Types.TIMESTAMP == dataType) {
			type = ColumnType.DATE;
		} else if (Types.CLOB == dataType) {
			type = ColumnType.CLOB;
		} else {
			type = ColumnType.DEFAULT;
		}
	}

	private void setValue(Object ovalue, int dataType) {
		if (null != ovalue) {
			switch (type) {
			case DATE:
				java.sql.Date date = null;
				// TIME and TIMESTAMP values are copied into a java.sql.Date by milliseconds; any
				// other DATE column must hold a java.sql.Date or the cast throws
				// ClassCastException.
				if (dataType == Types.TIME) {
					date = new java.sql.Date(((Time)ovalue).getTime());
				} else if (dataType == Types.TIMESTAMP) {
					date = new java.sql.Date(((Timestamp)ovalue).getTime());
				} else {
					date = (java.sql.Date)ovalue;
				}
				this.value = NLSUtil.getFormattedDate(FacesContext
						.getCurrentInstance().getExternalContext()
						.getRequestLocale(), date);
				break;
			// CLOB content is not read, so the value stays null from the constructor and compares
			// as empty text.
			case CLOB:
				break;
			default:
				this.value = String.valueOf(ovalue);
			}
		} else {
			this.value = null;
		}
	}

	/**
	 * Compares by this column's type only, treating null as empty text; for example, a DEFAULT
	 * column compares "abc" with "ABD" ignoring case and returns a negative number.
	 */
	public int compareTo(ResultColumn o) {
		int compare = 0;
		String value1 = StringUtils.defaultString(this.getValue());
		String value2 = StringUtils.defaultString(o.getValue());
		switch (type) {
			case DATE:
				DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, FacesContext
	    				.getCurrentInstance().getExternalContext().getRequestLocale());
				// Non-lenient parsing rejects out-of-range fields, so such text also falls back to
				// the epoch.
				df.setLenient(false);
				compare = this.getDate(value1, df).compareTo(this.getDate(value2, df));
				break;
			case CLOB:
			case DEFAULT:
				compare = value1.compareToIgnoreCase(value2);
				break;
			case NUMERIC:
				// An empty or unparseable numeric value sorts before all numbers, as empty text does.
				compare = NumberUtils.compare(NumberUtils.toDouble(value1, Double.NEGATIVE_INFINITY),
						NumberUtils.toDouble(value2, Double.NEGATIVE_INFINITY));
				break;
		}
		
		return compare;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public void setType(ColumnType type) {
		this.type = type;
	}

	public ColumnType getType() {
		return type;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setTargetType(boolean targetType) {
		this.targetType = targetType;
	}

	public boolean isTargetType() {
		return targetType;
	}

	public void setTargetTypeName(String targetTypeName) {
		this.targetTypeName = targetTypeName;
	}

	public String getTargetTypeName() {
		return targetTypeName;
	}
}
