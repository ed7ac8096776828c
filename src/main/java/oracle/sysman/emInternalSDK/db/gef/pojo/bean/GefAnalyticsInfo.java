package oracle.sysman.emInternalSDK.db.gef.pojo.bean;

import java.util.ArrayList;

/**
 * An analytic type of the data-transfer framework: its id, its name and its short name, and its
 * properties (the extract frequency and its unit among them; those of the category
 * custom_runtime_parameters are its runtime parameters).
 */
public class GefAnalyticsInfo
{
    private String analyticId;
    private String analyticName;
    private String analyticShortName;
    private ArrayList<GefProperties> analyticProperties = new ArrayList<GefProperties>();

    public GefAnalyticsInfo()
    {
    }

    public GefAnalyticsInfo(String analyticId, String analyticName, String analyticShortName)
    {
        this.analyticId = analyticId;
        this.analyticName = analyticName;
        this.analyticShortName = analyticShortName;
    }

    public String getAnalyticId()
    {
        return analyticId;
    }

    public String getAnalyticName()
    {
        return analyticName;
    }

    public String getAnalyticShortName()
    {
        return analyticShortName;
    }

    public ArrayList<GefProperties> getAnalyticProperties()
    {
        return analyticProperties;
    }

    /** The properties of the category custom_runtime_parameters. */
    public ArrayList<GefProperties> getRuntimeParam()
    {
        ArrayList<GefProperties> params = new ArrayList<GefProperties>();
        for (GefProperties prop : analyticProperties)
        {
            if ("custom_runtime_parameters".equals(prop.getPropertyCategory()))
                params.add(prop);
        }
        return params;
    }

    /** The value of the property extract_frequency, or null. */
    public String getFrequency()
    {
        return propertyValue("extract_frequency");
    }

    /** The value of the property extract_freq_uom, or null. */
    public String getFrequencyUom()
    {
        return propertyValue("extract_freq_uom");
    }

    private String propertyValue(String name)
    {
        for (GefProperties prop : analyticProperties)
        {
            if (name.equals(prop.getPropertyName()))
                return prop.getPropertyValue();
        }
        return null;
    }
}
