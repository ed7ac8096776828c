package oracle.sysman.emSDK.sec.targetauth.emas;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.management.InstanceNotFoundException;
import javax.management.JMException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.TargetSecurityManager;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnectionDetails;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emSDK.sec.targetauth.NVPair;
import oracle.sysman.emSDK.sec.targetauth.TargetPermissionDescription;
import oracle.sysman.emSDK.sec.targetauth.TargetRoleDescription;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * EMASConnection.java
 * 
 * The EMASConnection represents the connection to the MAS mbeanserver.  
 * Each of the connection implements method is invoked against the connection.  
 * 
 */
public class EMASConnection implements EMTargetConnection, TargetSecurityManager
{	
  private static final Logger s_log =
    Logger.getLogger(EMASConnection.class.getName(),
      PicSDKMsg.class.getName());
  
	/**
	 * Connection state is fixed at construction; the single-argument constructor leaves name and
	 * user null and the type at its default.
	 */
	long loginTime = 0;
	String m_username = null;
	private String secureTargetName = null;
  private String secureTargetType = "oracle_mas_farm";
	private static final String PERM_CLZ_NAME = "permissionClassName";
	private static final String TARGET = "target";
	private static final String ACTIONS = "actions";
	
	/** Names of the items of the CompositeType representing the permissions. */
	private static final String[] ITM_NAMES =
		new String[] { PERM_CLZ_NAME, TARGET, ACTIONS };
	
	/**
	 * Older JPS MBean pattern, queried only when the newer pattern matches nothing.
	 */
	private static final String JPS_ADMINPOLICY_CONFIGMBEAN =
		"OracleAS_Configuration_MBeans:type=JpsProvisioningMBean,sub-type=JpsAdminPolicyStoreMBean,*";
	
	private static final String JPS_ADMINPOLICY_CONFIGMBEAN_NEW =
		"oracle.jps.config:type=JpsAdminPolicyStore,*";

	/**
	 * Fixed name for the OPSS role check, used without a query; a missing MBean shows up as
	 * InstanceNotFoundException on invoke.
	 */
	private static final String WLS_JPS_ADMINPOLICY_CONFIGMBEAN =
    	"com.oracle.jps:type=JpsAdminPolicyStore";
	
	private static final String WLS_ROLECHECK_MBEAN =
		"oracle.as.jmx:type=SecurityServices";
		
	private MBeanServerConnection m_mBeanConn;
	
	private ObjectName adminPolicy;

	public EMASConnection()
	{
		adminPolicy = null;
	}
	
	public EMASConnection(MBeanServerConnection connection)
	{
		m_mBeanConn = connection;
	}
	
	public EMASConnection(MBeanServerConnection connection, String stn, 
                        String stt, String user)
	{
		m_mBeanConn = connection;
		secureTargetName = stn;
    secureTargetType = stt;
        m_username = user;
	}
	
	/**
	 * Does nothing; authentication is done in the connection factory.
	 * @see oracle.sysman.emSDK.sec.targetauth.EMTargetConnection#authenticate(java.lang.String, java.lang.String)
	 */
	public void authenticate(String user, String password)
	throws Exception {
		//Do nothing since we are authenticating in  connection factory.
	}

	public String getUsername()
	{
		return m_username;
	}
	
	/**
	 * Does nothing.
	 */
	public void close()
	{		
	}

	/**
	 * Check if the connection is still alive.
	 * @return boolean isAlive
	 */
	public boolean isAlive() {
		return true;
	}
	
	public Object getConnection()
	{
		return m_mBeanConn;
	}
	

	public String getSecureTargetName() {
		return secureTargetName;
	}
	
	public String getSecureTargetType() {
		return secureTargetType;
	}
	
	/**
	 * Checks a single permission; returns false without a call when there is no MBean connection.
	 */
	public boolean checkTargetPermission(TargetPermissionDescription permDesc)
	throws Exception
	{
		try
		{
			if (m_mBeanConn == null)
			{
				return false;
			}
			
			// A null result here, when neither JPS pattern matches anything, is passed straight to
			// invoke.
			ObjectName appObject = getAdminPolicy();

			CompositeData[] permArray = new CompositeData[1];
			
			permArray[0] = createPortablePermission(permDesc);
			
      Boolean[] res =
        (Boolean[]) m_mBeanConn.invoke(appObject, "hasPermission", new Object[]{permArray},
        new String[]{"[Ljavax.management.openmbean.CompositeData;"});
			
			// The MBean returns one Boolean per permission sent, so index 0 matches the single
			// entry.
			return res[0].booleanValue();
		}
		catch (Exception e)
		{
			throw e;
		}		
	}
	
	/**
	 * Check if the user is a member of target role based on roleDesc for Non-JRF target
	 * 
	 * @param roleDesc comma separated role names to be checked.
	 * @return boolean true if the user is a member of the role. False otherwise.
	 */
	public boolean _checkTargetRoleNonJRF(String roleDesc)
	{
		// Roles are OR-ed: Admin returns at once if the type service answers, Monitor passes,
		// Deployer and Operator never pass, and unknown names are ignored.
		boolean ret = false;
		
		if (m_mBeanConn == null)
		{
			return ret;
		}
		
		try
		{
			// Check if the current user belong to "Admin" role
			String[] parsedRoles = roleDesc.split(",");
			
			for (String roleName: parsedRoles)
			{
				if (roleName.trim().length() > 0)
				{
					/*J2EE native target do not have a concept of role and if user has
					 * access to connect to J2EE, it is assumed to have Admin role.*/
					if ("Admin".equals(roleName.trim()))
					{
						try
						{
							ObjectName mbeanType = new ObjectName("com.bea:Name=MBeanTypeService,Type=weblogic.management.mbeanservers.MBeanTypeService");
							// Only whether the call succeeds matters; the returned subtypes are
							// not used.
							String[] baseInterface =
                (String[]) m_mBeanConn.invoke(mbeanType, "getSubtypes",
                                        new Object[] { "weblogic.management.mbeanservers.MBeanTypeService" },
                                        new String[] { java.lang.String.class.getName()});
							return true;
						}
						catch(Throwable e)
						{
							//The MBean type service could not be used; the user is not treated as Admin.
						}
					}
					else if ("Deployer".equals(roleName.trim()) || "Operator".equals(roleName.trim()))
					{
						// m_mBeanConn is unsecure connection and hence user cannot belong to this role
					}
					else if ("Monitor".equals(roleName.trim()))
					{
						ret = true;
					}
				}
			}
			
			return ret;
		}
		catch (Exception e)
		{
		  if(s_log.isFineEnabled())
		    s_log.fine("CheckTargetRole ## ", e);

			throw e;
		}
	}
	
	/**
	 * Check if the user is a member of target role based on roleDesc for JRF target.
	 * 
	 * @param roleDesc comma separated role names to be checked.
	 * @param authenticationMBean MBean providing the checkRole operation
	 * @return boolean true if the user is a member of the role. False otherwise.
	 * @throws Exception
	 */
	private boolean _checkTargetRoleJRF(String roleDesc, ObjectName authenticationMBean)
		throws Exception
	{
		Boolean ret = false;
		
		if (m_mBeanConn == null)
		{
			return ret;
		}
		
		try
		{
			/*
				The mbean operation "checkRole" returns true if user belong to atleast one of the roles specified.
				In EMAS, if either "Admin, Operator" role is specified the user is required to be a member of at least one of the
				roles in order to perform the operation. So by using the "checkRole" operation it will match the EMAS security model.
			 */
			String[] parsedRoles = roleDesc.split(",");

			for (String roleName: parsedRoles)
			{
				if (roleName.trim().length() > 0)
				{
					// The boxed Boolean is unboxed after the loop, so a null result from checkRole
					// would throw there.
					ret = (Boolean)m_mBeanConn.invoke(authenticationMBean, "checkRole", new Object[] { roleName }, new String[] { String.class.getName()});

					//The operation is an OR. Hence return true if any role is matched.
					if (ret.booleanValue())
					{
						break;
					}
				}
			}
			
			// With no non-blank role, for example "" or " , ", the result stays false and no MBean
			// call is made.
			return ret.booleanValue();
		}
		catch (Exception e)
		{
      if(s_log.isFineEnabled())
        s_log.fine("CheckTargetRole ## ", e);

			throw e;
		}
	}

	/**
	 * Check if the user is a member of target role based on roleDesc for both JRF and Non-JRF targets
	 * 
	 * @param roleDesc TargetRoleDescription.
	 * @return boolean true if the user is a member of the role. False otherwise.
	 * @throws Exception
	 */
  public boolean checkTargetRole(TargetRoleDescription roleDesc) throws Exception
  {
	    // return if the roleDesc is empty
	    if( (roleDesc == null) || (roleDesc.getRole() == null) )
	    {
    		return false;
	    }

    	Boolean ret = false;
    	String roleNames = roleDesc.getRole().trim();

    	try
    	{
    		// Check the roles with the "checkRole" operation of the OPSS admin policy MBean.
			ObjectName adminObject = getOPSSAdminPolicy();
    		ret = _checkTargetRoleJRF(roleNames, adminObject);
    	}
    	catch (InstanceNotFoundException e)
		{
        try
        {
          // This is a Non-JRF target. Try Weblogic JRF.
        	ObjectName adminObject = getWLSAdminPolicy();
        	ret = _checkTargetRoleJRF(roleNames, adminObject);
        } catch (InstanceNotFoundException ex)
		{
    		// Neither role check MBean is registered; treat as a Non-JRF target.
        		ret = _checkTargetRoleNonJRF(roleNames);
        } catch (Exception ex)
		{
             throw ex;
		}

		} catch (Exception e)
		{
    		throw e;
		}
    
    	return ret;
  }
  
  private ObjectName getWLSAdminPolicy() throws Exception {
    ObjectName ret = new ObjectName(WLS_ROLECHECK_MBEAN);
    return ret;
  }
  
  private ObjectName getOPSSAdminPolicy() throws Exception {
    ObjectName ret = new ObjectName(WLS_JPS_ADMINPOLICY_CONFIGMBEAN);
    return ret;
  }

  /**
	 * Check if the user is a member of target roles based on roleDesc for both
	 * JRF and Non-JRF targets
	 * 
	 * @param list
	 *          TargetRoleDescription [].
	 * @return Map This maps the roleDesc to the boolean.
	 * @throws Exception
	 */
  public Map<TargetRoleDescription, Boolean> checkTargetRole(TargetRoleDescription[] list)
		throws Exception
	{
		// Without an MBean connection the map comes back empty rather than mapping each role to
		// false.
		HashMap<TargetRoleDescription, Boolean> map = new HashMap<TargetRoleDescription, Boolean>();

		try
		{
			if (m_mBeanConn != null)
			{
			  // A null array throws NullPointerException; duplicate descriptions keep the last
			  // result.
			  for (TargetRoleDescription roleDesc: list) 
			  {
			    boolean ret = checkTargetRole(roleDesc);
			    map.put(roleDesc, ret);
			  }
			}
			
			return map;
		} catch (Exception e)
		{
			throw e;
		}		
	}
	
	/**
	 * Check if the user has the given permissions for a target.
	 * 
	 * @param list TargetPermissionDescription [].
	 * @return Map This maps each permission description to the boolean.
	 * @throws Exception
	 */
	public Map<TargetPermissionDescription, Boolean> checkTargetPermission(TargetPermissionDescription[] list)
	throws Exception
	{
		HashMap<TargetPermissionDescription, Boolean> map = new HashMap<TargetPermissionDescription, Boolean>();
		
		try
		{
			if (m_mBeanConn != null)
			{
				// All permissions go to the MBean in one hasPermission call, in array order.
				ObjectName appObject = getAdminPolicy();

				CompositeData[] permArray = new CompositeData[list.length];
				
				for (int i = 0; i < list.length; i++)
				{
					permArray[i] = createPortablePermission(list[i]);
				}
				
        Boolean[] res =
          (Boolean[]) m_mBeanConn.invoke(appObject, "hasPermission",
          new Object[]{permArray},
          new String[]{"[Ljavax.management.openmbean.CompositeData;"});
        
				for(int i = 0; i < list.length; i++) {
					// Results are matched to inputs by position; this assumes the MBean returns at
					// least list.length entries.
					map.put(list[i], res[i]);
				}
			}
			
			return map;
		}
		catch (Exception e)
		{
			throw e;
		}		
	}
	
	/**
	 * Return default value
	 * 
	 * @return boolean default value
	 */
	public boolean getDefaultValue() {
		return false;
	}
	
	/**
	 * Converts a <code>PortablePermission</code> instance to
	 * the corresponding <code>CompositeData</code> instance.
	 * @param desc description of the permission to convert
	 * @return the corresponding CompositeData instance
	 * @throws OpenDataException if the conversion fails
	 */
	private CompositeData createPortablePermission(final TargetPermissionDescription desc)
		throws Exception, OpenDataException {
		// An explicit target wins. Otherwise the topology node id is used, prefixed by
		// "service=<name>," when a service name is set, e.g. service "x" with node "n" gives
		// "service=x,n".
		final String l_target;
		String target = desc.getTarget();
		if(target == null) {
	  	String tn = desc.getTargetName();
	  	String tt = desc.getTargetType();
	  	String s = MasPermUtils.getPolicyTopologyNodeId(tn, tt);

	  	String t_serviceName = desc.getServiceName();
	  	if(t_serviceName == null || t_serviceName.length() == 0) {
				  l_target = s;
	  	}
	  	else {
				  l_target = "service=" + t_serviceName + "," + s;
	  	}
		}
		else {
		  l_target = target;
		}

		final Object[] itemValues =
			new Object[] { desc.getPermissionClassName(), l_target,
			               desc.getActions() };
		
		final OpenType[] itemTypes =
			new OpenType[] { SimpleType.STRING, SimpleType.STRING, SimpleType.STRING };
		
		CompositeType compType = null;
		// Item names double as descriptions; the three string items must line up with ITM_NAMES in
		// order.
		compType = new CompositeType("oracle.security.jps.fmw.mgmt.jmx.policy.PortablePermission",
				"oracle.security.jps.fmw.mgmt.jmx.policy.PortablePermission", ITM_NAMES, ITM_NAMES, itemTypes);
	 		
	 	final CompositeData compData =
			new CompositeDataSupport(compType, ITM_NAMES, itemValues);

	 	return compData;
	}
	
	/**
	 * Wraps checked JMX and IO failures into EMSystemException after logging them as severe.
	 */
	public static Object invokeOperation(MBeanServerConnection connection, ObjectName objName,
		   String methodName, Object[] params, String[] signatures) {

		try {
			return connection.invoke(objName, methodName, params, signatures);
		}
		catch (JMException e) {
			
			//This exception can be due to the serialzation error/unknown mbean/ connection issue etc..
			String msg = "Failed to invoke operation " + methodName + " on MBean " + objName.toString();
			s_log.severe(msg, e);
			
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), new LocalizedMessage(msg), e);
		}
		catch (IOException e) {
			String msg = "Failed to invoke operation " + methodName + " on MBean " + objName.toString();
			s_log.severe(msg, e);
			
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), new LocalizedMessage(msg), e);
		}
	}

	/**
	 * Copies the raw query result into a typed set; a null query would throw on toString when
	 * logging an IOException.
	 */
	public static Set<ObjectName> queryObjectNames(MBeanServerConnection connection, ObjectName query) {
		
		Set topoNodes = null;
		
		try {
			topoNodes = connection.queryNames(query, null);
		} catch (IOException e) {
			String msg = "Failed to perform MBean query for " + query.toString();
			s_log.severe(msg, e);
			
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), new LocalizedMessage(msg), e);
		}
		
		Set<ObjectName> nameList = new HashSet<ObjectName>();
		
		for(Object obj: topoNodes) {
			ObjectName oname = (ObjectName)obj;
			nameList.add(oname);
		}
		
		return nameList;
	}

	/**
	 * The cached field is never assigned here, so every call runs the MBean queries again.
	 */
	private ObjectName getAdminPolicy() throws Exception {
		
		if (adminPolicy != null) {
			return adminPolicy;
		}
		
		ObjectName newObjName = new ObjectName(JPS_ADMINPOLICY_CONFIGMBEAN_NEW);
		
		ObjectName appObject = null;
		
		Set newTopoNodes = this.m_mBeanConn.queryNames(newObjName, null);
		
    // If we have an entry with new ONS type then we use this else we have an older version of the jps mbeans and we use the old obj name
		if (newTopoNodes.size() > 0) {

			Iterator iter = newTopoNodes.iterator();
			
			// When several MBeans match, the last one returned by the iterator is used, and that
			// order depends on the set.
			while(iter.hasNext()) {
				appObject = (ObjectName)iter.next();
			}
			
			return appObject;
		}
		
		// If newer style mbeans do NOT exist we check if older style mbeans are available
		ObjectName oldObjName = new ObjectName(JPS_ADMINPOLICY_CONFIGMBEAN);
				
		Set topoNodes = this.m_mBeanConn.queryNames(oldObjName, null);
		
		Iterator iter = topoNodes.iterator();
		
		while(iter.hasNext()) {
			appObject = (ObjectName)iter.next();
		}
		
		// Null when neither pattern matches any MBean.
		return appObject;
  }

	/**
	 * Return true in SSL enabled case
	 * 
	 * @return boolean true if connection is secure
	 */
	public boolean isSecure() {
		
		EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();
		EMTargetLoginService tls = securityContext.getTargetLoginService();
		
		EMASConnectionFactory factory = null;
		
		try 
		{
			factory = (EMASConnectionFactory)tls.getTargetConnectionPool(getSecureTargetName(), getSecureTargetType());
		}
		catch (Exception e) 
		{
			factory = null;
		}
		
		if ((factory != null) && "t3s".equalsIgnoreCase(factory.getConnectionProtocol()))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
  /*
   * EMTargetConnectionDetails object containing all connection details
   */
  private EMTargetConnectionDetails tgtConnDetails;
  
	/**
	 * Built once and cached; a null return (no factory, or any error) is not cached, so the next
	 * call tries again.
	 */
	public EMTargetConnectionDetails getConnectionDetails()
	{
		if (tgtConnDetails != null)
		{
			return tgtConnDetails;
		}
		
		try
		{
			String sResourceBundle = PicSDKMsg.class.getName();
	
			List<NVPair> connInfo = null;
			
			EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();
			EMTargetLoginService tls = securityContext.getTargetLoginService();
			EMASConnectionFactory factory = null;
			
			try 
			{
				factory = (EMASConnectionFactory)tls.getTargetConnectionPool(getSecureTargetName(), getSecureTargetType());
			}
			catch (Exception e) 
			{
				factory = null;
			}
			
			if (factory == null)
			{
				return null;
			}
		  
		    connInfo = new ArrayList<NVPair>();
		    
		    ResourceBundle bundleLog =
		      ResourceBundle.getBundle(PicSDKMsg.class.getName(),
		        NLSUtil.getClientLocale());
		    
		    // Add connection protocol        
		    String cpString = bundleLog.getString("PIC_CONN_PROTOCOL");
		    // Exposes only the connection protocol, with its label taken from the client-locale
		    // bundle.
		    NVPair protocolPair = new NVPair(cpString, true, factory.getConnectionProtocol(), true);
		    connInfo.add(protocolPair);
		    
		    tgtConnDetails = new EMTargetConnectionDetails(connInfo, sResourceBundle);
		    tgtConnDetails.setReadOnly(false);		 
	        
	        return tgtConnDetails;
	    }
		catch (Exception e)
		{
			return null;
		}
	}
}
