/*
 * Holds one selectable metric for the metric selector: its group, metric and entity identifiers,
 * labels with their NLS ids, key part values and a numeric condition operator, all set through
 * plain setters. The display methods derive text from these fields on each call: metric and group
 * names are localized through TargetMetricUtil using the entity type, the key parts are joined
 * into one comma-separated string, and the operator code is turned into a symbol. Nothing is
 * checked on set, so any field may be null or unset when read.
 */
package oracle.sysman.emSDK.model.metrics.metricsel;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

public class MetricSelectorMetric
{
    private String  m_metricGroupGuid;
    private String  m_metricGroupId;
    private String  m_metricGroupLabel;
    private String  m_metricGroupLabelNlsid;
    private int     m_metricType;
    private String  m_metricName;
    private String  m_metricLabel;
    private String  m_metricLabelNlsId;
    private String  m_metricId;
    private String  m_metricGuid;
    private boolean m_extension;
    private String  m_metricGroupName;
    private String  m_entityName;
    private String  m_entityType;
    private String  m_componentType;
    private String  m_entityGuid;
    private long    m_metricKeyId;
    /**
     * Starts as an empty list, but setKeyParts can replace it with null, which getKeyDisplayName
     * allows for.
     */
    private List<String> m_keyParts=new ArrayList<String>();
    /**
     * Operator code read by getConditionOperatorDisplay; it defaults to 0, which displays as ">".
     */
    private int m_conditionOperator;

    public void setMetricGroupGuid(String m_metricGroupGuid)
    {
        this.m_metricGroupGuid = m_metricGroupGuid;
    }

    public String getMetricGroupGuid()
    {
        return m_metricGroupGuid;
    }

    public void setMetricGroupId(String m_metricGroupId)
    {
        this.m_metricGroupId = m_metricGroupId;
    }

    public String getMetricGroupId()
    {
        return m_metricGroupId;
    }

    public void setMetricGroupLabel(String m_metricGroupLabel)
    {
        this.m_metricGroupLabel = m_metricGroupLabel;
    }

    public String getMetricGroupLabel()
    {
        return m_metricGroupLabel;
    }

    public void setMetricGroupLabelNlsid(String m_metricGroupLabelNlsid)
    {
        this.m_metricGroupLabelNlsid = m_metricGroupLabelNlsid;
    }

    public String getMetricGroupLabelNlsid()
    {
        return m_metricGroupLabelNlsid;
    }

    public void setMetricType(int m_metricType)
    {
        this.m_metricType = m_metricType;
    }

    public int getMetricType()
    {
        return m_metricType;
    }

    public void setMetricName(String m_metricName)
    {
        this.m_metricName = m_metricName;
    }

    public String getMetricName()
    {
        return m_metricName;
    }

    public void setMetricLabel(String m_metricLabel)
    {
        this.m_metricLabel = m_metricLabel;
    }

    public String getMetricLabel()
    {
        return m_metricLabel;
    }

    public void setMetricLabelNlsId(String m_metricLabelNlsId)
    {
        this.m_metricLabelNlsId = m_metricLabelNlsId;
    }

    public String getMetricLabelNlsId()
    {
        return m_metricLabelNlsId;
    }

    public void setMetricId(String m_metricId)
    {
        this.m_metricId = m_metricId;
    }

    public String getMetricId()
    {
        return m_metricId;
    }

    public void setMetricGuid(String m_metricGuid)
    {
        this.m_metricGuid = m_metricGuid;
    }

    public String getMetricGuid()
    {
        return m_metricGuid;
    }

    public void setExtension(boolean m_extension)
    {
        this.m_extension = m_extension;
    }

    public boolean isExtension()
    {
        return m_extension;
    }

    public void setMetricGroupName(String m_metricGroupName)
    {
        this.m_metricGroupName = m_metricGroupName;
    }

    public String getMetricGroupName()
    {
        return m_metricGroupName;
    }

    public String getMetricDisplayName()
    {
      // The entity type is passed in along with the label and NLS id, so it is set before either
      // display name is read.
      return TargetMetricUtil.getLocalizedDisplayLabel(getEntityType(), getMetricLabel(), getMetricLabelNlsId());  
    }

    public String getGroupDisplayName()
    {
        return TargetMetricUtil.getLocalizedDisplayLabel(getEntityType(), getMetricGroupLabel(), getMetricGroupLabelNlsid());
    }

    public void setEntityName(String m_entityName)
    {
        this.m_entityName = m_entityName;
    }

    public String getEntityName()
    {
        return m_entityName;
    }

    public void setEntityType(String m_entityType)
    {
        this.m_entityType = m_entityType;
    }

    public String getEntityType()
    {
        return m_entityType;
    }

    public void setComponentType(String m_componentType)
    {
        this.m_componentType = m_componentType;
    }

    public String getComponentType()
    {
        return m_componentType;
    }

    public void setEntityGuid(String m_entityGuid)
    {
        this.m_entityGuid = m_entityGuid;
    }

    public String getEntityGuid()
    {
        return m_entityGuid;
    }
    
    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show in
     * getKeyParts and getKeyDisplayName.
     */
    public void setKeyParts(List<String> m_keyParts)
    {
        this.m_keyParts = m_keyParts;
    }

    public List<String> getKeyParts()
    {
        return m_keyParts;
    }
    public void setMetricKeyId(long m_metricKeyId)
    {
        this.m_metricKeyId = m_metricKeyId;
    }

    public long getMetricKeyId()
    {
        return m_metricKeyId;
    }
    /**
     * Null or empty key parts give a single space rather than an empty string. Otherwise each part
     * is followed by a comma and the last comma is removed: ["db1","tbs"] builds "db1,tbs," and
     * returns "db1,tbs"; a null part is appended as the text "null".
     */
    public String getKeyDisplayName(){
       if((m_keyParts==null) ||(m_keyParts.size()==0))
           return " ";
        else
        {
            StringBuffer sb= new StringBuffer("");
            for(String s:m_keyParts)
            {
                sb.append(s).append(",");
            }
            sb.deleteCharAt(sb.length()-1);
            return sb.toString();
        }
            
        }

    public void setConditionOperator(int m_conditionOperator)
    {
        this.m_conditionOperator = m_conditionOperator;
    }

    public int getConditionOperator()
    {
        return m_conditionOperator;
    }
    /**
     * Codes 0 to 6 map to the symbols below; any other code falls to default and shows as its
     * decimal text, so 9 displays as "9" and -1 as "-1".
     */
    public String getConditionOperatorDisplay()
    {
        String val= null;
        switch (m_conditionOperator)
        {
            case 0: val =">";break;
            case 1: val ="=";break;
            case 2: val ="<";break;
            case 3: val ="<=";break;
            case 4: val =">=";break;
            case 5: val ="contains";break;
            case 6: val="!=";break;
            
            default: val =Integer.toString(m_conditionOperator);
            
        }
        return val;
    }
}
