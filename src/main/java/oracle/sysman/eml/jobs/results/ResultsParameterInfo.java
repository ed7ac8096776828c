/*
 * Holds the data for one job parameter: its name, numeric type, encrypted flag, value, large
 * value, NLS id and default name. Setters fill the fields and getters return them unchanged.
 * getDisplayName builds a label from the NLS id, the default name and the parameter name.
 */
package oracle.sysman.eml.jobs.results;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.eml.jobs.JobUtil;

/**
 * Holds the name, type, value and display information of a job parameter.
 */

public class ResultsParameterInfo 
{
    private String m_parameterName;
    private int    m_parameterType;
    /**
     * Defaults to false until setEncrypted is called.
     */
    private boolean m_encrypted;
    private String m_parameterValue;
    private String m_nlsId;
    private String m_defaultParameterName;   
    private String m_largeValue;

   public void setParameterName(String name)
   {
     m_parameterName = name;
   }
   
   public String getParameterName()
   {
     return m_parameterName;
   }
   
   public void setParameterType(int type)
   {
     m_parameterType = type;
   }

   public int getParameterType()
   {
     return m_parameterType;
   }

   public void setParameterValue(String value)
   {
     m_parameterValue = value;
   }
   
   public String getParameterValue()
   {
     return m_parameterValue;
   }
   
   public void setEncrypted (boolean value)
   {
      m_encrypted = value;
   }
 
   public boolean getEncrypted ()
   {
      return m_encrypted;
   }
      
   public void setNlsId (String value)
   {
     m_nlsId = value;
   }
   
   public String getNlsId()
   {
     return m_nlsId;
   }

   public void setDefaultParameterName (String defaultParameterName)
   {
     m_defaultParameterName = defaultParameterName;
   }
   
   public String getDefaultParameterName()
   {
     return m_defaultParameterName;
   }

   public void setLargeValue (String value)
   {
     m_largeValue = value;
   }
   
   public String getLargeValue()
   {
     return m_largeValue;
   }
   
   /**
    * Nothing is cached. Each call passes the request, the job type and the current NLS id, default
    * name and parameter name to JobUtil.getNLSDisplayName, so setter changes show up on the next
    * call.
    */
   public String getDisplayName(HttpServletRequest request, String jobType)
   {
     String displayName = JobUtil.getNLSDisplayName(request, jobType, m_nlsId, m_defaultParameterName, m_parameterName);
     return displayName;
   }
}
