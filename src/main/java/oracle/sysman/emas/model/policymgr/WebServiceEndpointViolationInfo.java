package oracle.sysman.emas.model.policymgr;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * A wsm resource pattern is a slash delimited string that reflects the place a WS policy is attached to
 * a web service endpoint. Ex: <pre><code>
 * >/targetType=domain/emasdomain/targetType=server/emasserve/targetType=app/emas/targetType=webapp/targetType=wspolicy/webservice=WSDDEmployeeService/endpoint=EmployeeServiceImplementation/instance*</code></pre>
 * Note the  <code>webservice</code> in the pattern above will only be present if the policy was attached at
 * the <b>webservice</b> level. Either way the <b>Endpoint</b> should always be present
 */
public class WebServiceEndpointViolationInfo extends PolicyViolationInfo
{
	/**
	 * The server name for the current policy attachment
	 */
	String m_serverName = "{server}";
	/**
	 * The application name for the current policy attachment
	 */
	String m_appName = "{app}";
	/**
	 * The module being attached to the policy
	 */
	String m_moduleName = "{module}";
	/**
	 * The webservice name that is being attached to the policy
	 */
	String m_serviceName = "{service}";
	/**
	 * The endpoint being attached to the policy
	 */
	String m_portName = "{port}";

	/**
	 * Ctor
	 */
   public WebServiceEndpointViolationInfo()
   {
      // Every instance passes the type code 23 to the superclass, whichever constructor is used.
      super(23);
   }

   /*
    * Builds an instance from a resource pattern
    */
   public WebServiceEndpointViolationInfo(String rscName)
   {
      super(23);
      setResourcePattern(rscName);
      // Must come after setResourcePattern(), because setupFields() reads the stored pattern.
      setupFields();
   }

   /**
    * @param strValue the serverName to set
    * @see oracle.sysman.emas.model.policymgr.PolicyViolationInfo#setServerName(java.lang.String)
    */
   @Override
   public void setServerName(String strValue)
   {
      m_serverName = strValue;
   }

   /**
    * @return the serverName
    * @see oracle.sysman.emas.model.policymgr.PolicyViolationInfo#getServerName()
    */
   @Override
   public String getServerName()
   {
      return m_serverName;
   }

   /**
    * @param strValue the appName to set
    */
   public void setAppName(String strValue)
   {
      m_appName = strValue;
   }

   /**
    * @return the appName
    */
   public String getAppName()
   {
      return m_appName;
   }

   /**
    * @param strValue the moduleName to set
    */
   public void setModuleName(String strValue)
   {
      m_moduleName = strValue;
   }

   /**
    * @return the moduleName
    */
   public String getModuleName()
   {
      return m_moduleName;
   }

   /**
    * @param strValue the serviceName to set
    */
   public void setServiceName(String strValue)
   {
      m_serviceName = strValue;
   }

   /**
    * @return the serviceName
    */
   public String getServiceName()
   {
      return m_serviceName;
   }

   /**
    * @param strValue the portName to set
    */
   public void setPortName(String strValue)
   {
      m_portName = strValue;
   }

   /**
    * @return the portName
    */
   public String getPortName()
   {
      return m_portName;
   }

   /**
    * Digest the 'slash' separated resource pattern
    */
	void setupFields()
	{
		//delim tokens
		if (getResourcePattern() != null)
		{
			try {
				// A leading slash makes tokens[0] the empty string, so the domain name ends up at
				// index 1.
				List tokens = Arrays.asList(getResourcePattern().split("/"));
				int refIndex = 0;
				// refIndex stops on the first "WEBs" or "EJBs" token, ignoring case; with neither
				// present it ends up equal to the token count.
				for (Iterator itr = tokens.iterator(); itr.hasNext();)
				{
					String token = (String)itr.next();
					if (token.equalsIgnoreCase("WEBs"))
					{
						break;
					}
					else if (token.equalsIgnoreCase("EJBs"))
					{
						break;
					}
					refIndex++;
				}
				setDomainName((String)tokens.get(1));
				// The app and server come two and one places before the marker, and the module,
				// service and port come one, three and five places after it. For example, with the
				// marker at index 6, the app is at 5, the server at 4, the module at 7, the
				// service at 9 and the port at 11. Without a marker nothing is set; a pattern too
				// short after it keeps the fields read so far.
				if (refIndex >= 2 && refIndex < tokens.size())
				{
					setAppName((String)tokens.get(refIndex - 1));
					setServerName((String)tokens.get(refIndex - 2));
					setModuleName((String)tokens.get(refIndex + 1));
					setServiceName((String)tokens.get(refIndex + 3));
					setPortName((String)tokens.get(refIndex + 5));
				}
			} catch (Exception e) {}
		}
	}

   /**
    * @return a string representation of an instance of this class
    */
   public String toString()
   {
      StringBuffer buf = new StringBuffer();
      buf.append(" a WebServiceEndpointViolationInfo[");
		buf.append("	ServerName: "+getServerName());
		buf.append(",	AppName: "+getAppName());
		buf.append(",	ModuleName: "+getModuleName());
		buf.append(",	ServiceName: "+getServiceName());
		buf.append(",	PortName: "+getPortName()+"]");
		buf.append(" ("+getResourcePattern()+")");
      return buf.toString();
   }

}
