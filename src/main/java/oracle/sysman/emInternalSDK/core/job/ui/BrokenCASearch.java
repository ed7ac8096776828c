package oracle.sysman.emInternalSDK.core.job.ui;

import java.util.HashMap;
import java.util.Map;

/**
 * BrokenCASearch filters
 */
public class BrokenCASearch
{
    /**
     * Search filters
     */
    Map<String,String>    m_filters = null;

    /**
     * Constructor
     */
    public BrokenCASearch()
    {
      // The map is handed out by getFilters without a copy, so callers can change the filters
      // directly.
      m_filters = new HashMap<String,String>();

      // Set filter defaults.

      this.setPolicyType("");

    }
    /**
     * Filter on Target Type.  Set the policy jobs target type you wish to view broken CAs for.
     *
     * @param targetType  Target Type
     *
     */
    public void setTargetType(String targetType)
    {
      // A null value is stored as is; a later put with the same key replaces the earlier filter.
      m_filters.put("filterTgtType", targetType);
    }

    /**
     * Filter on Policy Type.  Defaults to an empty string.
     *
     * @param policyType Policy Type
     *
     */
    public void setPolicyType(String policyType)
    {
      m_filters.put("filterPolicyType", policyType);
    }

    /**
     * Filter on Target Name.  Set the target name you wish to view broken CAs on.
     *
     * @param targetName  Target Name
     *
     */
    public void setTargetName(String targetName)
    {
      m_filters.put("filterTgtName", targetName);
    }

    /**
     * Get filters
     *
     * @return  Map containing filter properties
     */
    public Map<String,String> getFilters()
    {
        return m_filters;
    }

}
