/*
 * Describes one group chart and compares or copies it. A chart is defined by its member target
 * type, its metric identity and a chart type code from GroupConstants. Two values apply only to
 * some chart types: the five summary-type flags and the list of selected targets, stored as {name,
 * type} pairs. equals decides whether two charts match on those defining values, using the
 * chart-type-specific data only for its own type. clone builds an independent copy so that edits
 * to the copy's list or flag array leave the original unchanged.
 */
package oracle.sysman.eml.target.grps;

import java.util.ArrayList;

import org.apache.log4j.Category;

/**
 * Model object for a Group Chart.
 */
public class GroupChartInfo implements Cloneable
{
    private static final Category m_log = Category.getInstance( GroupAlertsBean.class);

    private String m_memberTgtType;
    private String m_metricName;
    private String m_metricNameNlsId;
    private String m_metricColumn;
    private String m_metricColumnNlsId;
    private String m_metricGuid;
    private String m_metricColumnLabel;
    private int m_chartType;
    private int m_numTargets;
    /**
     * Indexed flags. equals reads indexes 0 to 4 for summary metric charts, so such a chart needs
     * an array of at least five entries.
     */
    private boolean[] m_summaryTypes;
    private String m_chartGuid;
    // each entry is a String[] of { target name, target type }
    private ArrayList m_selectedTargetsList;
    /**
     * Starts at -1 and is kept apart from the chart's defining values. equals ignores it, and
     * clone carries it over.
     */
    private int m_editIndex = -1;

    private int m_displayOrder;

    private boolean m_defaultChart;

    /**
     * Creates a new GroupChartInfo
     */
    public GroupChartInfo()
    {
    }

    /**
     * Creates a new GroupChartInfo from basic, non-locale specific parameters.
     */
    public GroupChartInfo( String memberType, String metricName, String metricNameNlsId, String metricColumn,
            String metricColumnNlsId, int chartType, int displayOrder)
    {
            // Sets only the basic defining values. The metric GUID, summary types and
            // selected-target list stay null, and the target count stays 0, until their setters
            // are called.
            m_memberTgtType = memberType;
            m_metricName = metricName;
            m_metricNameNlsId = metricNameNlsId;
            m_metricColumn = metricColumn;
            m_metricColumnNlsId = metricColumnNlsId;
            m_chartType = chartType;
            m_displayOrder = displayOrder;

    }

    public void setMetricColumnLabel( String metricColumnLabel)
    {
        m_metricColumnLabel = metricColumnLabel;
    }

    public String getMetricColumnLabel()
    {
        return m_metricColumnLabel;
    }

    public void setMemberTgtType( String m_memberTgtType)
    {
        this.m_memberTgtType = m_memberTgtType;
    }

    public String getMemberTgtType()
    {
        return m_memberTgtType;
    }

    public void setMetricName( String m_metricName)
    {
        this.m_metricName = m_metricName;
    }

    public String getMetricName()
    {
        return m_metricName;
    }

    public void setMetricColumn( String m_metricColumn)
    {
        this.m_metricColumn = m_metricColumn;
    }

    public String getMetricColumn()
    {
        return m_metricColumn;
    }

    public void setMetricGuid( String metricGuid)
    {
        m_metricGuid = metricGuid;
    }

    public String getMetricGuid()
    {
        return m_metricGuid;
    }

    public void setChartType( int chartType)
    {
        m_chartType = chartType;
    }

    public int getChartType()
    {
        return m_chartType;
    }

    public void setSummaryTypes( boolean[] m_summaryTypes)
    {
        this.m_summaryTypes = m_summaryTypes;
    }

    public boolean[] getSummaryTypes()
    {
        return m_summaryTypes;
    }

    public void setChartGuid( String m_chartGuid)
    {
        this.m_chartGuid = m_chartGuid;
    }

    public String getChartGuid()
    {
        return m_chartGuid;
    }

    public void setMetricNameNlsId( String m_metricNameNlsId)
    {
        this.m_metricNameNlsId = m_metricNameNlsId;
    }

    public String getMetricNameNlsId()
    {
        return m_metricNameNlsId;
    }

    public void setMetricColumnNlsId( String m_metricColumnNlsId)
    {
        this.m_metricColumnNlsId = m_metricColumnNlsId;
    }

    public String getMetricColumnNlsId()
    {
        return m_metricColumnNlsId;
    }

    public void setSelectedTargetsList( ArrayList m_selectedTargetsList)
    {
        this.m_selectedTargetsList = m_selectedTargetsList;
    }

    public ArrayList getSelectedTargetsList()
    {
        return m_selectedTargetsList;
    }

    public void addSelectedTarget( String[] target)
    {
        // The list is null after either constructor. setSelectedTargetsList must run first, or
        // this add throws NullPointerException.
        m_selectedTargetsList.add( target);

    }

    public void setNumTargets( int m_numTargets)
    {
        this.m_numTargets = m_numTargets;
    }

    public int getNumTargets()
    {
        return m_numTargets;
    }

    public void setEditIndex( int editIndex)
    {
        m_editIndex = editIndex;
    }

    public int getEditIndex()
    {
        return m_editIndex;
    }

    public void setDisplayOrder( int m_displayOrder)
    {
        this.m_displayOrder = m_displayOrder;
    }

    public int getDisplayOrder()
    {
        return m_displayOrder;
    }

    // Returns true if the two charts are semantically equal. The chart display order is not checked.
    public boolean equals( GroupChartInfo newChart)
    {

        // Takes a GroupChartInfo rather than Object, so this overload is picked only when the
        // argument's static type is GroupChartInfo. Besides display order, it also ignores metric
        // name, NLS ids, column label, chart GUID, edit index and the default flag.
        if ( newChart == null)
            return false;

        if ( (newChart.getChartType() == getChartType())
                && GroupUtil.safeStringEquals( newChart.getMemberTgtType(), getMemberTgtType())
                && GroupUtil.safeStringEquals( newChart.getMetricColumn(), getMetricColumn())
                && (newChart.getNumTargets() == getNumTargets())
                && GroupUtil.safeStringEquals( newChart.getMetricGuid(), getMetricGuid()))

        {
            // summary metric charts also compare summary types
            if ( newChart.getChartType() == GroupConstants.GROUP_CHART_SUMMARY_METRIC)
            {
                // Both charts' arrays must be non-null with five or more entries. Only the first
                // five flags are compared, so any later entries are ignored.
                boolean[] newTypes = newChart.getSummaryTypes();
                for ( int i = 0; i < 5; i++)
                {
                    if ( newTypes[i] != m_summaryTypes[i])
                        return false;
                }

            }

            // now selected targets charts check targets list
            if ( newChart.getChartType() == GroupConstants.GROUP_CHART_SELECTED_TARGETS)
            {
                // For this chart type, a null list on either side makes the charts unequal, even
                // when both lists are null.
                ArrayList newSelectedTargets = newChart.getSelectedTargetsList();

                // ensure not null
                if ( (newSelectedTargets == null) || (m_selectedTargetsList == null))
                    return false;

                // ensure same size
                if ( newSelectedTargets.size() != m_selectedTargetsList.size())
                    return false;

                // With equal sizes, every pair in the other chart must be found somewhere in this
                // chart's list, so order is ignored. With duplicates, [a,a] against [a,b] still
                // matches, because each a is present.
                for ( int i = 0; i < newSelectedTargets.size(); i++)
                {
                    String[] targetInfo = (String[]) newSelectedTargets.get( i);
                    String name = targetInfo[0];
                    String type = targetInfo[1];
                    if ( ! isTargetPresent( type, name))
                    {
                        return false;

                    }

                }

            }

            return true;

        }
        else
            return false;

    }

    /**
     * Runs a linear scan of this chart's list, comparing type and then name. The type argument
     * must be non-null, because equals is called on it.
     */
    private boolean isTargetPresent( String type, String name)
    {
        int size = m_selectedTargetsList.size();
        for ( int i = 0; i < size; i++)
        {
            String[] target = (String[]) m_selectedTargetsList.get( i);

            if ( type.equals( target[1]) && name.equals( target[0]))
                return true;

        }
        return false;

    }

    public boolean isDefaultChart()
    {
        return m_defaultChart;
    }

    public void setDefaultChart( boolean val)
    {
        m_defaultChart = val;

    }

    /**
     * Returns a clone of this object. The summary type and target list arrays are reconstructed.
     */
    @Override
    public GroupChartInfo clone()
    {
        // Builds the copy field by field through the no-argument constructor, without calling
        // Object.clone, so any field added later must be copied here too.
        GroupChartInfo gci = new GroupChartInfo();

        gci.setChartGuid( this.getChartGuid());
        gci.setChartType( this.getChartType());
        gci.setDefaultChart( this.m_defaultChart);
        gci.setDisplayOrder( this.getDisplayOrder());
        gci.setEditIndex( this.getEditIndex());
        gci.setMemberTgtType( this.getMemberTgtType());
        gci.setMetricColumn( this.getMetricColumn());
        gci.setMetricColumnLabel( this.getMetricColumnLabel());
        gci.setMetricColumnNlsId( this.getMetricColumnNlsId());
        gci.setMetricGuid( this.getMetricGuid());
        gci.setMetricName( this.getMetricName());
        gci.setMetricNameNlsId( this.getMetricNameNlsId());
        gci.setNumTargets( this.getNumTargets());

        ArrayList l = null;
        if ( this.getSelectedTargetsList() != null)
        {
            l = new ArrayList();
            // The new list holds the same String[] pair objects as the original. Adding or
            // removing pairs is independent, but changing an element inside a pair shows in both
            // charts.
            l.addAll( this.getSelectedTargetsList());
        }
        gci.setSelectedTargetsList( l);

        boolean[] bl = null;
        boolean[] b = this.getSummaryTypes();
        if ( b != null)
        {
            // The flags are copied element by element, so the two arrays are independent. A null
            // array stays null in the copy.
            bl = new boolean[b.length];
            for ( int k = 0; k < b.length; k++)
            {
                bl[k] = b[k];
            }
        }
        gci.setSummaryTypes( bl);

        return gci;
    }
}
