/*
 * Holds one target's name, display name and type plus three parallel metric slots for a dashboard
 * display. Each slot has a metric name, a column, a title, a current value as text and a series of
 * Float values. All three slots are set and read independently through their own accessors.
 * Strings start empty except the three titles, which start null, and each series starts as an
 * empty list.
 */
package oracle.sysman.emas.model.iam.dashboard;

import java.util.ArrayList;

public class InstanceInfo
{
    /**
     * Backs getTargetName and setTargetName; the accessor names differ from the field name.
     */
    private String m_name = "";
    private String m_displayName = "";
    /**
     * Backs getTargetType and setTargetType.
     */
    private String m_type = "";
    private String m_metric1Name = "";
    private String m_metric1Col = "";
    /**
     * Unlike the other text fields the title has no initial value, so it reads as null until set.
     */
    private String m_metric1Title;
    private String m_metric1Current = "";
    /**
     * A fresh empty list per instance, so getMetric1Data returns an empty list rather than null
     * before any set.
     */
    private ArrayList<Float> m_metric1Data = new ArrayList<Float>();
    private String m_metric2Name = "";
    private String m_metric2Col = "";
    private String m_metric2Title;
    private String m_metric2Current = "";
    private ArrayList<Float> m_metric2Data = new ArrayList<Float>();
    private String m_metric3Name = "";
    private String m_metric3Col = "";
    private String m_metric3Title;
    private String m_metric3Current = "";
    private ArrayList<Float> m_metric3Data = new ArrayList<Float>();

    public InstanceInfo()
    {
    }

    public void setTargetName(String m_name)
    {
        this.m_name = m_name;
    }

    public String getTargetName()
    {
        return m_name;
    }

    public void setDisplayName(String m_displayName)
    {
        this.m_displayName = m_displayName;
    }

    public String getDisplayName()
    {
        return m_displayName;
    }

    public void setTargetType(String m_type)
    {
        this.m_type = m_type;
    }

    public String getTargetType()
    {
        return m_type;
    }

    public void setMetric1Name(String m_metric1Name)
    {
        this.m_metric1Name = m_metric1Name;
    }

    public String getMetric1Name()
    {
        return m_metric1Name;
    }

    public void setMetric1Col(String m_metric1Col)
    {
        this.m_metric1Col = m_metric1Col;
    }

    public String getMetric1Col()
    {
        return m_metric1Col;
    }

    public void setMetric1Title(String m_metric1Title)
    {
        this.m_metric1Title = m_metric1Title;
    }

    public String getMetric1Title()
    {
        return m_metric1Title;
    }
    
    /**
     * The current value is held as text, not as a number.
     */
    public void setMetric1Current(String m_metric1Current)
    {
        this.m_metric1Current = m_metric1Current;
    }

    public String getMetric1Current()
    {
        return m_metric1Current;
    }
    
    /**
     * Replaces the series with the caller's own list object; later changes to that list appear
     * through the getter.
     */
    public void setMetric1Data(ArrayList<Float> m_metric1Data)
    {
        this.m_metric1Data = m_metric1Data;
    }

    /**
     * Declared with a raw ArrayList return type, while the metric 3 getter returns
     * ArrayList<Float>; the setter only accepts ArrayList<Float>, so callers get Float values
     * through an unchecked list.
     */
    public ArrayList getMetric1Data()
    {
        return m_metric1Data;
    }
    
    public void setMetric2Name(String m_metric2Name)
    {
        this.m_metric2Name = m_metric2Name;
    }

    public String getMetric2Name()
    {
        return m_metric2Name;
    }
    
    public void setMetric2Col(String m_metric2Col)
    {
        this.m_metric2Col = m_metric2Col;
    }

    public String getMetric2Col()
    {
        return m_metric2Col;
    }

    public void setMetric2Title(String m_metric2Title)
    {
        this.m_metric2Title = m_metric2Title;
    }

    public String getMetric2Title()
    {
        return m_metric2Title;
    }
    
    public void setMetric2Current(String m_metric2Current)
    {
        this.m_metric2Current = m_metric2Current;
    }

    public String getMetric2Current()
    {
        return m_metric2Current;
    }
    
    public void setMetric2Data(ArrayList<Float> m_metric2Data)
    {
        this.m_metric2Data = m_metric2Data;
    }

    /**
     * Raw return type, as for the metric 1 series.
     */
    public ArrayList getMetric2Data()
    {
        return m_metric2Data;
    }
    
    public void setMetric3Name(String m_metric3Name)
    {
        this.m_metric3Name = m_metric3Name;
    }

    public String getMetric3Name()
    {
        return m_metric3Name;
    }
    
    public void setMetric3Col(String m_metric3Col)
    {
        this.m_metric3Col = m_metric3Col;
    }

    public String getMetric3Col()
    {
        return m_metric3Col;
    }

    public void setMetric3Title(String m_metric3Title)
    {
        this.m_metric3Title = m_metric3Title;
    }

    public String getMetric3Title()
    {
        return m_metric3Title;
    }
    
    public void setMetric3Current(String m_metric3Current)
    {
        this.m_metric3Current = m_metric3Current;
    }

    public String getMetric3Current()
    {
        return m_metric3Current;
    }
    
    public void setMetric3Data(ArrayList<Float> m_metric3Data)
    {
        this.m_metric3Data = m_metric3Data;
    }

    /**
     * Only this series getter keeps the Float element type.
     */
    public ArrayList<Float> getMetric3Data()
    {
        return m_metric3Data;
    }
}
