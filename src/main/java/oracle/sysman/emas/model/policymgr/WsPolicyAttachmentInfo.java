/*
 * Holds one policy attachment to a web service endpoint as plain mutable fields: the subject name
 * and type, the host, instance, application and module, the web service and port, and two
 * violation counts. The string fields start as placeholder text equal to their own property names,
 * so an unset field reads back as a non-null literal such as "hostName". The counts start at zero.
 */
package oracle.sysman.emas.model.policymgr;

/**
 * records the association of a policy attached to a webservice endpoint
 */

public class WsPolicyAttachmentInfo
{
   String m_subjectName = "subjectName";
   String m_subjectType = "subjectType";

   String m_hostName = "hostName";
   String m_instName = "instName";
   String m_appName = "appName";
   String m_moduleName = "moduleName";
   
   String m_webServiceName = "webServiceName";
   String m_portName = "portName";
   
   /**
    * The setters store any long, negative ones included, and nothing here keeps the tip count at
    * or below the total.
    */
   long m_tipViolationCount = 0;
   long m_totalViolationCount = 0;
   
   public WsPolicyAttachmentInfo()
   {
   }

   public void setSubjectName(String strValue)
   {
      m_subjectName = strValue;
   }

   public String getSubjectName()
   {
      return m_subjectName;
   }

   public void setSubjectType(String strValue)
   {
      m_subjectType = strValue;
   }

   public String getSubjectType()
   {
      return m_subjectType;
   }

   public void setHostName(String strValue)
   {
      m_hostName = strValue;
   }

   public String getHostName()
   {
      return m_hostName;
   }

   /**
    * The instance name lives in m_instName, so the accessor names differ from the field name.
    */
   public void setInstanceName(String strValue)
   {
      m_instName = strValue;
   }

   public String getInstanceName()
   {
      return m_instName;
   }

   /**
    * The application name is kept in m_appName, behind accessors spelled out as "ApplicationName".
    */
   public void setApplicationName(String strValue)
   {
      m_appName = strValue;
   }

   public String getApplicationName()
   {
      return m_appName;
   }

   public void setModuleName(String strValue)
   {
      m_moduleName = strValue;
   }

   public String getModuleName()
   {
      return m_moduleName;
   }

   public void setWebServiceName(String strValue)
   {
      m_webServiceName = strValue;
   }

   public String getWebServiceName()
   {
      return m_webServiceName;
   }

   public void setPortName(String strValue)
   {
      m_portName = strValue;
   }

   public String getPortName()
   {
      return m_portName;
   }

	public void setTipViolationCount(long longVal)
	{
		m_tipViolationCount = longVal;
	}

	public long getTipViolationCount()
	{
		return m_tipViolationCount;
	}

	public void setTotalViolationCount(long longVal)
	{
		m_totalViolationCount = longVal;
	}

	public long getTotalViolationCount()
	{
		return m_totalViolationCount;
	}


}
