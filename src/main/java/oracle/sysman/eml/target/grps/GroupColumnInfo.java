/*
 * Describes one column of the group table and gives it a string identity. A column is a metric
 * column, a target property column, a general property column or a generic column, chosen by the
 * type codes declared here. getColumnKey joins the column's identifying fields into one
 * "||"-separated string, and decodeColumnKey splits such a string back into its parts. equals
 * compares two columns only through those keys. Display labels are handled apart from identity:
 * one is set directly, and the other is looked up through TargetMetricUtil.
 */
package oracle.sysman.eml.target.grps;

import java.util.ArrayList;

import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

import org.apache.log4j.Category;

/**
 * A column for the Group table.
 */
public class GroupColumnInfo
{
    private static final Category m_log = Category.getInstance( GroupColumnInfo.class);

    /**
     * Values for m_columnType. getColumnKey adds the metric label fields to the key only for
     * METRIC_COLUMN.
     */
    public static final int METRIC_COLUMN = 0;
    public static final int TARGET_PROP_COLUMN = 1;
    public static final int GEN_PROP_COLUMN = 2;
    public static final int GENERIC_COLUMN = 3;

    private String m_memberTgtType;
    private String m_metricName;
    private String m_metricColumn;
    private String m_metricColumnLabel;
    private String m_metricColumnNlsId;
    private String m_metricGuid;
    private String m_propertyName;
    private String m_metricLabel;
    private String m_metricLabelNlsId;

    private String m_propertyDisplayName;

    private String m_propertyDisplayNlsId;

    private int m_columnType;

    /**
     * Set and read only through its own accessors. It never takes part in the key, equals or
     * getMetricDisplayLabel.
     */
    private String displayLabel;


    private String m_abbreviation;
    private int m_displayOrder;


    /**
     * Creates a new GroupColumnInfo
     */
    public GroupColumnInfo()
    {

    }

    /**
     * Creates a new GroupColumnInfo
     */
    public GroupColumnInfo( String memberType, String metricName, String metricColumn, String metricColumnLabel,
            String metricColumnNlsId, String metricGuid, String propertyName, String propertyDisplayName, String propertyDisplayNlsId,
            int columnType, String abbreviation, int displayOrder)
    {
        // Leaves the metric label and its NLS id null, so a metric column built here gets empty
        // label parts in its key.
        m_memberTgtType = memberType;
        m_metricName = metricName;
        m_metricColumn = metricColumn;
        m_metricColumnLabel = metricColumnLabel;
        m_metricColumnNlsId = metricColumnNlsId;
        m_metricGuid = metricGuid;
        m_propertyName = propertyName;
        m_propertyDisplayName = propertyDisplayName;
        m_propertyDisplayNlsId = propertyDisplayNlsId;
        m_columnType = columnType;
        m_abbreviation = abbreviation;
        m_displayOrder = displayOrder;
    }

    /**
     * Creates a new GroupColumnInfo with a metric label
     */
    public GroupColumnInfo( String memberType, String metricName, String metricColumn, String metricColumnLabel,
            String metricColumnNlsId, String metricGuid, String propertyName, String propertyDisplayName, String propertyDisplayNlsId,
            int columnType, String abbreviation, int displayOrder, String metricLabel, String metricLabelNlsId)
    {
        m_memberTgtType = memberType;
        m_metricName = metricName;
        m_metricColumn = metricColumn;
        m_metricColumnLabel = metricColumnLabel;
        m_metricColumnNlsId = metricColumnNlsId;
        m_metricGuid = metricGuid;
        m_propertyName = propertyName;
        m_propertyDisplayName = propertyDisplayName;
        m_propertyDisplayNlsId = propertyDisplayNlsId;
        m_columnType = columnType;
        m_abbreviation = abbreviation;
        m_displayOrder = displayOrder;

        // These two values become the last two parts of a metric column's key. Two otherwise
        // identical metric columns with different labels are therefore not equal.
        m_metricLabel = metricLabel;
        m_metricLabelNlsId = metricLabelNlsId;
    }

    /**
     * @param memberTgtType The memberTgtType to set.
     */
    public void setMemberTgtType( String memberTgtType)
    {
        m_memberTgtType = memberTgtType;
    }

    /**
     * @return Returns the memberTgtType.
     */
    public String getMemberTgtType()
    {
        return m_memberTgtType;
    }

    /**
     * @param metricName The metricName to set.
     */
    public void setMetricName( String metricName)
    {
        m_metricName = metricName;
    }

    /**
     * @return Returns the metricName.
     */
    public String getMetricName()
    {
        return m_metricName;
    }

    /**
     * @param metricColumn The metricColumn to set.
     */
    public void setMetricColumn( String metricColumn)
    {
        m_metricColumn = metricColumn;
    }

    /**
     * @return Returns the metricColumn.
     */
    public String getMetricColumn()
    {
        return m_metricColumn;
    }

    public void setMetricColumnLabel( String metricColumnLabel)
    {
        m_metricColumnLabel = metricColumnLabel;
    }

    public String getMetricColumnLabel()
    {
        return m_metricColumnLabel;
    }

    public void setMetricGuid( String metricGuid)
    {
        m_metricGuid = metricGuid;
    }

    public String getMetricGuid()
    {
        return m_metricGuid;
    }

    public void setMetricColumnNlsId( String metricColumnNlsId)
    {
        m_metricColumnNlsId = metricColumnNlsId;
    }

    public String getMetricColumnNlsId()
    {
        return m_metricColumnNlsId;
    }

    /**
     * @param propertyName The propertyName to set.
     */
    public void setPropertyName( String propertyName)
    {
        m_propertyName = propertyName;
    }

    /**
     * @return Returns the propertyName.
     */
    public String getPropertyName()
    {
        return m_propertyName;
    }

    /**
     * @param propertyDisplayName The propertyDisplayName to set.
     */
    public void setPropertyDisplayName( String propertyDisplayName)
    {
        m_propertyDisplayName = propertyDisplayName;
    }

    /**
     * @return Returns the propertyDisplayName.
     */
    public String getPropertyDisplayName()
    {
        return m_propertyDisplayName;
    }

    /**
     * @param propertyDisplayNlsId The propertyDisplayNlsId to set.
     */
    public void setPropertyDisplayNlsId( String propertyDisplayNlsId)
    {
        m_propertyDisplayNlsId = propertyDisplayNlsId;
    }

    /**
     * @return Returns the propertyDisplayNlsId.
     */
    public String getPropertyDisplayNlsId()
    {
        return m_propertyDisplayNlsId;
    }

    /**
     * @param columnType The columnType to set.
     */
    public void setColumnType( int columnType)
    {
        m_columnType = columnType;
    }

    /**
     * @return Returns the columnType.
     */
    public int getColumnType()
    {
        return m_columnType;
    }

    /**
     * @param abbreviation The abbreviation to set.
     */
    public void setAbbreviation( String abbreviation)
    {
        m_abbreviation = abbreviation;
    }

    /**
     * @return Returns the abbreviation.
     */
    public String getAbbreviation()
    {
        return m_abbreviation;
    }

    public void setDisplayOrder( int displayOrder)
    {
        m_displayOrder = displayOrder;
    }

    public int getDisplayOrder()
    {
        return m_displayOrder;
    }

    /**
     * Metric columns get a seven-part key, and all other types a five-part key. The abbreviation,
     * display order, display names and column label NLS id never affect it.
     */
    public String getColumnKey()
    {
        if ( m_columnType == METRIC_COLUMN)
            return getColumnKey( m_columnType, m_memberTgtType, m_metricName, m_metricColumn, m_propertyName, m_metricLabel,
                    m_metricLabelNlsId);
        else
            return getColumnKey( m_columnType, m_memberTgtType, m_metricName, m_metricColumn, m_propertyName);
    }


    /**
     * Takes a GroupColumnInfo rather than Object, so this overload is picked only when the
     * argument's static type is GroupColumnInfo. The key turns null into "", so a null field and
     * an empty one compare equal.
     */
    public boolean equals( GroupColumnInfo newColumn)
    {

        if ( newColumn == null)
            return false;

        return newColumn.getColumnKey().equals( getColumnKey());

    }

    public static String getColumnKey( int columnType, String targetType, String metricName, String metricColumn, String propertyName)
    {
        // For example, type 1 with target type "host", null metric name and column, and property
        // "os" gives "1||host||||||os".
        return columnType + "||" + (targetType != null ? targetType : "") + "||" + (metricName != null ? metricName : "") + "||"
                + (metricColumn != null ? metricColumn : "") + "||" + (propertyName != null ? propertyName : "");

    }

    /**
     * The same layout as the five-part key, plus the metric label and its NLS id, giving seven
     * parts joined by six separators.
     */
    public static String getColumnKey( int columnType, String targetType, String metricName, String metricColumn, String propertyName,
            String metricLabel, String metricLabelNlsId)
    {
        return columnType + "||" + (targetType != null ? targetType : "") + "||" + (metricName != null ? metricName : "") + "||"
                + (metricColumn != null ? metricColumn : "") + "||" + (propertyName != null ? propertyName : "") + "||"
                + (metricLabel != null ? metricLabel : "") + "||" + (metricLabelNlsId != null ? metricLabelNlsId : "");

    }

    /**
     * Returns one element per part, with empty strings where a part was empty or null. A null key
     * returns null rather than an empty array.
     */
    public static String[] decodeColumnKey( String columnKey)
    {
        if ( columnKey == null)
            return null;

        ArrayList list = new ArrayList();

        boolean done = false;
        // Each pass cuts off the text before the first "||" and keeps the rest. The loop ends when
        // no separator remains, and that remainder, even if empty, becomes the last part.
        while ( ! done)
        {
            int sepIndex = columnKey.indexOf( "||");
            // Splitting matches the key only if no field holds "||" or ends in "|". Otherwise
            // parts split at the wrong place. For example, "1||host||||||os" decodes to 1, host,
            // "", "", os.
            if ( sepIndex < 0)
            {
                list.add( columnKey);
                done = true;
            }
            else
            {
                list.add( columnKey.substring( 0, sepIndex));
                // Skips both separator characters, so the next search starts right after this
                // separator.
                columnKey = columnKey.substring( sepIndex + "||".length());
            }

        }

        String[] items = new String[list.size()];
        list.toArray( items);
        return items;
    }

    /**
     * @return A single language label for this column suitable for the Group table.
     */
    public String getMetricDisplayLabel()
    {
        // Uses the column label and its NLS id, not the metric label fields and not displayLabel.
        return TargetMetricUtil.getLocalizedLabel( m_memberTgtType, m_metricColumnLabel, m_metricColumnNlsId);
    }

    public void setMetricLabel( String m_metricLabel)
    {
        this.m_metricLabel = m_metricLabel;
    }

    public String getMetricLabel()
    {
        return m_metricLabel;
    }

    public void setMetricLabelNlsId( String m_metricLabelNlsId)
    {
        this.m_metricLabelNlsId = m_metricLabelNlsId;
    }

    public String getMetricLabelNlsId()
    {
        return m_metricLabelNlsId;
    }

    public void setDisplayLabel( String displayLabel)
    {
        this.displayLabel = displayLabel;
    }

    public String getDisplayLabel()
    {
        return displayLabel;
    }
}
