/*
 * Holds one metric's value for a target, plus an optional link to its details page. A missing name
 * or value becomes the DATA_NOT_AVAILABLE marker, which getDisplayValue turns into localized text
 * and isValueValid reports as invalid. The link is built only when both the name and the value are
 * present.
 */
package oracle.sysman.core.jobs.ui.metrics;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.health.HealthUtil;
import oracle.sysman.resources.eml.jobs.JobsResourceMsg;

public class JobMetricObj  
{
  private String m_name = null;
  
  private String m_value = "DATA_NOT_AVAILABLE";
  
  private String m_dest = null;
  
  private String m_targetName = null;
  
  public JobMetricObj(HttpServletRequest request,ServletContext context, String targetName, String targetType, String groupMetricName, String metricName, String metricValue) 
  {
    m_name = metricName;
    m_targetName = targetName;
    // With a null name, the value stays the marker and no link is built, even if a value was
    // passed.
    if(m_name != null)
    {
      m_value = metricValue;
      if(m_value != null)
      {
        m_dest = HealthUtil.getMetricDetailsURL(groupMetricName,metricName,targetName,targetType,null,null, context, request);
      }
      else 
      {
        m_value = "DATA_NOT_AVAILABLE";
      }
    }
  }

  public String getTargetName() 
  {
    return m_targetName;
  }

  public String getMetricName()
  {
    return m_name;
  }
  
  public void setValue(String value) 
  {
    m_value = value;
  }

  public String getValue() 
  {
    return m_value;
  }
  public String getDisplayValue() 
  {
    // Blank or whitespace-only values are replaced by the marker in the field itself, so later
    // isValueValid calls report them as unavailable.
    if(m_value == null || m_value.trim().length() == 0) 
    {
      m_value = "DATA_NOT_AVAILABLE";
    }
    if(m_value == "DATA_NOT_AVAILABLE")
    {
      Locale locale = NLSUtil.getClientLocale();
      ResourceBundle rscBundle = ResourceBundle.getBundle(JobsResourceMsg.class.getName(), locale);
      return rscBundle.getString("DATA_NOT_AVAILABLE");
    }
    else
    {
        String dValue = m_value;
        //prepend 0 in front of a leading '.', so .x becomes 0.x
        if(dValue.startsWith("."))
            dValue = "0" + dValue;
        return dValue;
    }
  }
  
  public String getDest() 
  {
    return m_dest;
  }
  
  /**
   * True when no details URL was built, as happens when the name or value was missing.
   */
  public boolean isLinkDisabled() 
  {
    return LangUtil.isEmpty(m_dest);
  }

  public boolean isValueValid() {
    return !"DATA_NOT_AVAILABLE".equals(m_value);
  }
}
