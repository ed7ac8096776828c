package oracle.sysman.emSDK.model.metricPalette;

import java.util.Arrays;

/**
 * Identifier for a metric that corresponds to the UI component's toString representation (that was produced from this class). It identifies the
 * metric, its metric column and any key values.
 * 
 * The format of this string is: +[targetType,target,componentType,component,metric,metricColumn,keys...] or if no component, then:
 * [targetType,target,metric,metricColumn,keys...]
 * 
 * Backslashes and commas inside a field are escaped with a backslash.
 * 
 */
@Deprecated
public class MetricId
{
	private static final String[] NO_KEYS = new String[0];

	private static final char DELIM = ',';
	private static final String ESCAPE_CHARS = "\\" + DELIM;

	private String m_metricIdStr;

	private String m_targetType;
	private String m_target;
	private String m_targetComponentType;
	private String m_targetComponent;
	private String m_metric;
	private String m_metricColumn;
	private String[] m_keyValues;

	public MetricId(String targetType, String target, String metric, String metricColumn, String[] keyValues)
	{
		this.m_targetType = targetType;
		this.m_target = target;
		this.m_metric = metric;
		this.m_metricColumn = metricColumn;
		// An empty key array is stored as null, so Arrays.equals and Arrays.hashCode treat "no
		// keys" the same way whichever form was passed in. The array itself is stored, not copied.
		this.m_keyValues = (keyValues != null && keyValues.length > 0) ? keyValues : null;
	}

	public MetricId(String targetType, String target, String targetComponentType, String targetComponent, String metric, String metricColumn, String[] keyValues)
	{
		this.m_targetType = targetType;
		this.m_target = target;
		this.m_targetComponentType = targetComponentType;
		this.m_targetComponent = targetComponent;
		this.m_metric = metric;
		this.m_metricColumn = metricColumn;
		this.m_keyValues = (keyValues != null && keyValues.length > 0) ? keyValues : null;
	}

	public String getTargetType()
	{
		return m_targetType;
	}

	public String getTarget()
	{
		return m_target;
	}

	public String getTargetComponentType()
	{
		return m_targetComponentType;
	}

	public String getTargetComponent()
	{
		return m_targetComponent;
	}

	public String getMetric()
	{
		return m_metric;
	}

	public String getMetricColumn()
	{
		return m_metricColumn;
	}

	public String[] getKeyValues()
	{
		return m_keyValues;
	}

	@Override
	public boolean equals(Object obj)
	{
		return (obj instanceof MetricId) && equals(m_targetType, ((MetricId) obj).m_targetType) && equals(m_target, ((MetricId) obj).m_target)
				&& equals(m_targetComponentType, ((MetricId) obj).m_targetComponentType)
				&& equals(m_targetComponent, ((MetricId) obj).m_targetComponent) && equals(m_metric, ((MetricId) obj).m_metric)
				&& equals(m_metricColumn, ((MetricId) obj).m_metricColumn) && Arrays.equals(m_keyValues, ((MetricId) obj).m_keyValues);
	}

	// Null-safe equals
	private static boolean equals(Object first, Object second)
	{
		return (first == null) ? (second == null) : first.equals(second);
	}

	@Override
	public int hashCode()
	{
		// XOR of the field hashes, with null fields counting as 0. This matches the null-safe
		// equals() above, so equal ids always hash the same.
		return hashCode(m_targetType) ^ hashCode(m_target) ^ hashCode(m_targetComponentType) ^ hashCode(m_targetComponent)
				^ hashCode(m_metric) ^ hashCode(m_metricColumn) ^ Arrays.hashCode(m_keyValues);
	}

	// Null-safe hashCode
	private static int hashCode(Object obj)
	{
		return (obj == null) ? 0 : obj.hashCode();
	}

	/**
	 * Return the string representation of this metric
	 * 
	 */
	@Override
	public String toString()
	{
		// The string is built once and cached. The fields are never changed after construction, so
		// the cached value stays valid.
		if (m_metricIdStr == null)
		{
			// Lazily create the string
			m_metricIdStr = createMetricIdString(m_targetType, m_target, m_targetComponentType, m_targetComponent, m_metric, m_metricColumn,
					m_keyValues);
		}
		return m_metricIdStr;
	}

	/**
	 * Take a string serialization of a metric ID and reform the object it represents.
	 * 
	 * @param metricId
	 * @return a new metric ID
	 */
	public static MetricId parseMetricId(String metricId)
	{
		int start = metricId.indexOf('[');
		int end = metricId.lastIndexOf(']');
		// Only the text between the first '[' and the last ']' is parsed; anything outside the
		// brackets is dropped.
		if (start < 0 || end <= start)
		{
			throw new IllegalArgumentException("Metric ID syntax: No brackets");
		}

		// The component fields are read only when '+' sits directly before '['. Text before '+' or
		// a space between them makes the id parse as having no component.
		boolean hasTargetComponent = (start == 1 && metricId.charAt(0) == '+');
		metricId = metricId.substring(start + 1, end);

		int pos = 0;
		int delim = nextDelim(metricId, pos);

		String targetType = unescape(metricId.substring(pos, delim));
		pos = delim + 1;
		delim = nextDelim(metricId, pos);

		String target = unescape(metricId.substring(pos, delim));
		pos = delim + 1;

		String targetComponentType = null;
		String targetComponent = null;
		if (hasTargetComponent)
		{
			delim = nextDelim(metricId, pos);
			targetComponentType = unescape(metricId.substring(pos, delim));
			pos = delim + 1;
			delim = nextDelim(metricId, pos);

			targetComponent = unescape(metricId.substring(pos, delim));
			pos = delim + 1;
		}

		delim = nextDelim(metricId, pos);

		String metric = unescape(metricId.substring(pos, delim));
		pos = delim + 1;
		delim = nextDelim(metricId, pos);

		String metricColumn = unescape(metricId.substring(pos, delim));
		pos = delim + 1;

		// With no keys this passes an empty array, which the constructor turns into null. That
		// keeps equals() consistent with ids built with null keys.
		String[] keyValues = NO_KEYS;
		if (pos < metricId.length())
		{
			keyValues = split(metricId.substring(pos));
		}

		return new MetricId(targetType, target, targetComponentType, targetComponent, metric, metricColumn, keyValues);
	}

	/**
	 * Create a metric ID string without key values (does NOT support the target component)
	 * 
	 * @param targetType
	 * @param target
	 * @param metric
	 * @param metricColumn
	 * @return The metric ID string
	 */
	public static String createMetricIdString(String targetType, String target, String metric, String metricColumn)
	{
		StringBuilder buf = new StringBuilder();
		buf.append('[');

		escape(targetType, buf);
		buf.append(DELIM);

		escape(target, buf);
		buf.append(DELIM);

		escape(metric, buf);
		buf.append(DELIM);

		escape(metricColumn, buf);
		buf.append(']');
		return buf.toString();
	}

	/**
	 * Create a metric ID string for any number of key values (does NOT support the target component)
	 * 
	 * @param targetType
	 * @param target
	 * @param metric
	 * @param metricColumn
	 * @param keys
	 * @return The metric ID string
	 */
	public static String createMetricIdString(String targetType, String target, String metric, String metricColumn, String[] keys)
	{
		StringBuilder buf = new StringBuilder();
		buf.append('[');
		escape(targetType, buf);
		buf.append(DELIM);
		escape(target, buf);
		buf.append(DELIM);
		escape(metric, buf);
		buf.append(DELIM);
		escape(metricColumn, buf);
		// Keys are written only up to the first null. Any keys after a null are dropped, and a
		// null first key means no keys at all.
		if (keys != null && keys.length > 0 && keys[0] != null)
		{
			for (int i = 0; i < keys.length && keys[i] != null; ++i)
			{
				buf.append(DELIM);
				escape(keys[i], buf);
			}
		}
		buf.append(']');
		return buf.toString();
	}

	/**
	 * Create a metric ID string for any number of key values (can either have the target component fields, or not)
	 * 
	 * @param targetType
	 * @param target
	 * @param targetComponentType
	 * @param targetComponent
	 * @param metric
	 * @param metricColumn
	 * @param keys
	 * @return The metric ID string
	 */
	public static String createMetricIdString(String targetType, String target, String targetComponentType, String targetComponent, String metric, String metricColumn,
			String[] keys)
	{
		StringBuilder buf = new StringBuilder();
		// Either component field being non-null is enough to write '+' and both component slots. A
		// null slot is written as an empty field, which parses back as null.
		if (targetComponent != null || targetComponentType != null)
		{
			/* The presence of a plus-sign at the beginning of the metric ID indicates that this metric has a target component associated */
			buf.append('+');
		}
		buf.append('[');
		escape(targetType, buf);
		buf.append(DELIM);
		escape(target, buf);
		buf.append(DELIM);
		if (targetComponent != null || targetComponentType != null)
		{
			escape(targetComponentType, buf);
			buf.append(DELIM);
			escape(targetComponent, buf);
			buf.append(DELIM);
		}
		escape(metric, buf);
		buf.append(DELIM);
		escape(metricColumn, buf);
		if (keys != null && keys.length > 0 && keys[0] != null)
		{
			for (int i = 0; i < keys.length && keys[i] != null; ++i)
			{
				buf.append(DELIM);
				escape(keys[i], buf);
			}
		}
		buf.append(']');
		return buf.toString();
	}

	private static void escape(String s, StringBuilder buf)
	{
		if (s == null)
		{
			return;
		}

		for (int i = 0; i < s.length(); ++i)
		{
			char c = s.charAt(i);
			// Backslash and comma are the only characters escaped, which is exactly what nextDelim
			// and unescape expect.
			if (ESCAPE_CHARS.indexOf(c) >= 0)
			{
				buf.append('\\');
			}
			buf.append(c);
		}
	}

	private static String unescape(String s)
	{
		int len = s.length();
		// Empty fields are read as null, mirroring escape(), which writes nothing for null. A
		// field that was an empty string therefore comes back as null.
		if (len == 0)
		{
			return null;
		}

		final char escape = '\\';

		int idx = s.indexOf(escape);
		if (idx < 0)
		{
			return s;
		}
		StringBuilder buf = new StringBuilder(len);
		int start = 0;
		// Each backslash takes the next character literally, so "\\," becomes "," and "\\\\"
		// becomes "\". A lone backslash as the last character is kept as is.
		while (idx >= 0 && idx != len - 1) // \\ as last char is unrecognized case
		{
			buf.append(s.substring(start, idx)).append(s.charAt(idx + 1));
			start = idx + 2;
			if (start < len)
			{
				idx = s.indexOf(escape, start);
			}
			else
			{
				break;
			}
		}
		buf.append(s.substring(start));
		// A field made only of escapes that produced nothing is treated like an empty field and
		// becomes null.
		if (buf.length() == 0)
		{
			return null;
		}
		return buf.toString();
	}

	/*
	 * Returns the location of the first non-escaped comma delimiter starting from character at "from".
	 */
	private static int nextDelim(String s, int from)
	{
		// e.g. abc\\\\\,d,efg would return index 10 char = ','

		int idx = from;
		// Stops at the first unescaped comma at or after "from". If there is none, it returns the
		// string length so the caller's substring runs to the end.
		while (true)
		{
			idx = s.indexOf(DELIM, idx);
			if (idx < 0)
			{
				return s.length();
			}
			// We need to see if we're escaped: e.g. abc\,d,efg would return
			// the ',' at index 6, but not the first one at index 4

			int escapeCount = 0;
			// Count the unbroken backslashes directly before the comma. The count must be taken
			// from the original string, since no unescaping has happened yet.
			for (int k = idx - 1; k >= 0 && s.charAt(k) == '\\'; --k)
			{
				++escapeCount;
			}

			// An even run of backslashes before the comma only escapes the backslashes themselves,
			// so the comma is a real delimiter. With an odd run, the comma is escaped and the scan
			// goes on past it.
			if (escapeCount % 2 == 0)
			{
				return idx;
			}
			++idx;
		}
	}

	private static String[] split(String s)
	{
		// First pass counts the fields so the array can be sized; the second pass cuts and
		// unescapes them. For "a,b\\,c" the count is 2, giving "a" and "b,c".
		int elemCount = 1;
		int delim = nextDelim(s, 0);
		int len = s.length();

		while (delim < len)
		{
			++elemCount;
			delim = nextDelim(s, delim + 1);
		}

		String[] elems = new String[elemCount];
		int start = 0;
		for (int i = 0; i < elemCount - 1; ++i)
		{
			delim = nextDelim(s, start);
			elems[i] = unescape(s.substring(start, delim));
			start = delim + 1;
		}
		// The last element runs to the end of the string. A trailing comma gives an empty last
		// key, which becomes null.
		elems[elemCount - 1] = unescape(s.substring(start)); // last element

		return elems;
	}

}
