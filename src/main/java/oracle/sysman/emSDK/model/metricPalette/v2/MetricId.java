/*
 * Value object naming one metric column on a target, with an optional target component and
 * optional key values. It converts to and from the text form
 * "[type,target,metric,column,keys...]", which gains a leading '+' and two component fields when a
 * component is set. Backslash escaping lets commas appear inside values. Equality covers every
 * field and compares keys by content, and toString caches the text form.
 */
package oracle.sysman.emSDK.model.metricPalette.v2;

import java.io.Serializable;
import java.util.Arrays;

public class MetricId implements Serializable
{
    private static final long serialVersionUID = 0L;
    /**
     * parseMetricId passes this when no keys follow the column; the constructor turns it into
     * null, so parsed ids compare equal to ones built with null keys.
     */
    private static final String[] NO_KEYS = new String[0];

    private static final char DELIM = ',';
    /**
     * escape prefixes each backslash and each comma with a backslash.
     */
    private static final String ESCAPE_CHARS = "\\,"; //$NON-NLS-1$

    /**
     * Cache for toString. Being transient, it is null after deserialization and is rebuilt on the
     * next call.
     */
    private transient String m_metricIdStr;
    private String m_targetType;
    private String m_target;
    private String m_targetComponentType;
    private String m_targetComponent;
    private String m_metric;
    private String m_metricColumn;
    private String[] m_keyValues;

    public MetricId(String targetType, String target, String metric, String metricColumn, String[] keyValues)
    {
        m_targetType = targetType;
        m_target = target;
        m_metric = metric;
        m_metricColumn = metricColumn;
        // Null and empty key arrays both become null. Without this, Arrays.equals would treat null
        // and an empty array as different.
        m_keyValues = ((keyValues != null) && (keyValues.length > 0)) ? keyValues : null;
    }

    public MetricId(String targetType, String target, String targetComponentType, String targetComponent, String metric,
            String metricColumn, String[] keyValues)
    {
        m_targetType = targetType;
        m_target = target;
        m_targetComponentType = targetComponentType;
        m_targetComponent = targetComponent;
        m_metric = metric;
        m_metricColumn = metricColumn;
        m_keyValues = ((keyValues != null) && (keyValues.length > 0)) ? keyValues : null;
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
        // Returns the held array, not a copy, or null when there are no keys.
        return m_keyValues;
    }

    public boolean equals(Object obj)
    {
        // Compares field by field, where null matches only null; key values are compared by
        // content.
        return ((obj instanceof MetricId) && equals(m_targetType, ((MetricId) obj).m_targetType)
                && equals(m_target, ((MetricId) obj).m_target)
                && equals(m_targetComponentType, ((MetricId) obj).m_targetComponentType)
                && equals(m_targetComponent, ((MetricId) obj).m_targetComponent)
                && equals(m_metric, ((MetricId) obj).m_metric)
                && equals(m_metricColumn, ((MetricId) obj).m_metricColumn) && Arrays.equals(m_keyValues,
                ((MetricId) obj).m_keyValues));
    }

    private static boolean equals(Object a, Object b)
    {
        return (a == null) ? (b == null) : a.equals(b);
    }

    public int hashCode()
    {
        // XOR of the field hashes, with 0 for null. Arrays.hashCode hashes by content, so the
        // result agrees with equals.
        return hashCode(m_targetType) ^ hashCode(m_target) ^ hashCode(m_targetComponentType) ^ hashCode(m_targetComponent)
                ^ hashCode(m_metric) ^ hashCode(m_metricColumn) ^ Arrays.hashCode(m_keyValues);
    }

    private static int hashCode(Object obj)
    {
        return (obj == null) ? 0 : obj.hashCode();
    }

    public String toString()
    {
        if (m_metricIdStr == null)
        {
            // Uses the seven-argument form, so the '+' prefix appears only when a component field
            // is set.
            m_metricIdStr = createMetricIdString(m_targetType, m_target, m_targetComponentType, m_targetComponent, m_metric,
                    m_metricColumn, m_keyValues);
        }
        return m_metricIdStr;
    }

    /**
     * Requires a '[' followed later by a ']', otherwise IllegalArgumentException. Expects target
     * type, target, metric and column fields, plus two component fields when the '+' form is used.
     */
    public static MetricId parseMetricId(String metricId)
    {
        int start = metricId.indexOf('[');
        int end = metricId.lastIndexOf(']');
        if ((start >= 0) && (end > start))
        {
            String targetType;
            String target;
            String targetComponentType = null;
            String targetComponent = null;
            String metric;
            String metricColumn;
            String[] keyValues;

            //support the optional components - TargetComponentType and TargetComponent
            boolean hasTargetComponent = (start == 1) && (metricId.charAt(0) == '+');

            // Only the bracket content is kept. Using lastIndexOf means a ']' inside a value does
            // not end the content early.
            metricId = metricId.substring(start + 1, end);
            int m = 0;
            int n = nextDelim(metricId, m);
            // Each field ends at the next unescaped comma. unescape turns an empty field into
            // null, mirroring escape writing nothing for null.
            targetType = unescape(metricId.substring(m, n));

            m = n + 1;
            n = nextDelim(metricId, m);
            target = unescape(metricId.substring(m, n));

            m = n + 1;

            if (hasTargetComponent)
            {
                n = nextDelim(metricId, m);
                targetComponentType = unescape(metricId.substring(m, n));

                m = n + 1;
                n = nextDelim(metricId, m);
                targetComponent = unescape(metricId.substring(m, n));

                m = n + 1;
            }
            n = nextDelim(metricId, m);
            metric = unescape(metricId.substring(m, n));

            m = n + 1;
            n = nextDelim(metricId, m);
            metricColumn = unescape(metricId.substring(m, n));

            m = n + 1;
            // Keys are read only if text remains after the column. For "[a,b,c,d]" the content
            // "a,b,c,d" has length 7, the column ends at 7, m becomes 8, and no keys are set.
            if (m < metricId.length())
            {
                keyValues = split(metricId.substring(m));
            }
            else
            {
                keyValues = NO_KEYS;
            }
            return new MetricId(targetType, target, targetComponentType, targetComponent, metric, metricColumn, keyValues);
        }
        throw new IllegalArgumentException("Metric ID syntax: No brackets"); //$NON-NLS-1$
    }

    /**
     * Short form with no component and no keys; a null argument leaves its field empty between the
     * commas.
     */
    public static String createMetricIdString(String targetType, String target, String metric, String metricColumn)
    {
        StringBuilder buf = new StringBuilder();
        buf.append('[');
        escape(targetType, buf);
        buf.append(',');
        escape(target, buf);
        buf.append(',');
        escape(metric, buf);
        buf.append(',');
        escape(metricColumn, buf);
        buf.append(']');
        return buf.toString();
    }

    public static String createMetricIdString(String targetType, String target, String metric, String metricColumn,
            String[] keys)
    {
        StringBuilder buf = new StringBuilder();
        buf.append('[');
        escape(targetType, buf);
        buf.append(',');
        escape(target, buf);
        buf.append(',');
        escape(metric, buf);
        buf.append(',');
        escape(metricColumn, buf);
        // Keys are written up to the first null entry, so {"k1", null, "k3"} adds only ",k1".
        if ((keys != null) && (keys.length > 0) && (keys[0] != null))
        {
            for (int i = 0; (i < keys.length) && (keys[i] != null); i++)
            {
                buf.append(',');
                escape(keys[i], buf);
            }
        }
        buf.append(']');
        return buf.toString();
    }

    /**
     * @param targetComponentType my be null; if not null, then targetComponent cannot be null
     * @param targetComponent may be null; if not null, then targetComponentType cannot be null
     * @param keys may be null
     */
    public static String createMetricIdString(String targetType, String target, String targetComponentType,
            String targetComponent, String metric, String metricColumn, String[] keys)
    {
        StringBuilder buf = new StringBuilder();
        // Both component slots are written when either one is non-null, and a null one leaves an
        // empty field that parses back as null. For example, type "ct" with a null component gives
        // "+[tt,t,ct,,m,c]".
        if ((targetComponent != null) || (targetComponentType != null))
        {
            buf.append('+');
        }
        buf.append('[');
        escape(targetType, buf);
        buf.append(',');
        escape(target, buf);
        buf.append(',');
        if ((targetComponent != null) || (targetComponentType != null))
        {
            escape(targetComponentType, buf);
            buf.append(',');
            escape(targetComponent, buf);
            buf.append(',');
        }
        escape(metric, buf);
        buf.append(',');
        escape(metricColumn, buf);
        if ((keys != null) && (keys.length > 0) && (keys[0] != null))
        {
            for (int i = 0; (i < keys.length) && (keys[i] != null); i++)
            {
                buf.append(',');
                escape(keys[i], buf);
            }
        }
        buf.append(']');
        return buf.toString();
    }

    private static void escape(String s, StringBuilder buf)
    {
        // Null writes nothing. "a,b" becomes "a\,b" and "a\b" becomes "a\\b".
        if (s == null)
        {
            return;
        }
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            if (ESCAPE_CHARS.indexOf(c) >= 0)
            {
                buf.append('\\');
            }
            buf.append(c);
        }
    }

    /**
     * Drops each escaping backslash and keeps the character after it literally, so "a\,b" becomes
     * "a,b". A lone backslash at the very end is kept as is.
     */
    private static String unescape(String s)
    {
        int len = s.length();
        if (len == 0)
        {
            //special case where there is no value
            return null;
        }
        int n = s.indexOf('\\');
        if (n < 0)
        {
            return s;
        }
        StringBuilder buf = new StringBuilder(len);
        int m = 0;
        while ((n >= 0) && (n != (len - 1)))
        {
            buf.append(s.substring(m, n)).append(s.charAt(n + 1));
            m = n + 2;
            if (m >= len)
                break;
            n = s.indexOf('\\', m);
        }
        buf.append(s.substring(m));
        if (buf.length() == 0)
        {
            return null;
        }
        return buf.toString();
    }

    /**
     * Returns the index of the next comma not preceded by an odd run of backslashes, or the length
     * when there is none. From 0 in "a\,b,c" it skips the comma at 2 and returns 4. In "a\\,b" the
     * comma at 3 is a delimiter, because the two backslashes escape each other.
     */
    private static int nextDelim(String s, int from)
    {
        int n = from;
        do
        {
            n = s.indexOf(',', n);
            if (n < 0)
            {
                return s.length();
            }

            //an odd number of preceding backslashes means the delimiter is escaped
            int escapeCount = 0;
            for (int m = n - 1; (m >= 0) && (s.charAt(m) == '\\'); m--)
            {
                escapeCount++;
            }

            if (escapeCount % 2 == 0)
            {
                return n;
            }

            //continue looking for next delimiter
            n++;
        } while (true);
    }

    /**
     * First counts unescaped delimiters to size the array, then slices and unescapes each element.
     * "k1,k\,2" gives ["k1", "k,2"], and an empty element becomes null, so "k1,,k3" gives ["k1",
     * null, "k3"].
     */
    private static String[] split(String s)
    {
        int elemCount = 1;
        int n = nextDelim(s, 0);
        for (int len = s.length(); n < len; n = nextDelim(s, n + 1))
        {
            elemCount++;
        }
        String[] elems = new String[elemCount];
        int m = 0;
        for (int i = 0; i < (elemCount - 1); i++)
        {
            n = nextDelim(s, m);
            elems[i] = unescape(s.substring(m, n));
            m = n + 1;
        }
        //last one
        elems[(elemCount - 1)] = unescape(s.substring(m));
        return elems;
    }
}
