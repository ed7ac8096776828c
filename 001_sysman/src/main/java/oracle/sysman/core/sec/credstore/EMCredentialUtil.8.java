package oracle.sysman.core.sec.credstore;

import java.lang.reflect.Constructor;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sysman.core.sec.credprovider.CredProviderManager;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeColumnMetaData;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetaData;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetadataService;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.agent.auth.TMSSHAuthScheme;
import oracle.sysman.emSDK.agent.auth.TMSSHKeysAuthScheme;
import oracle.sysman.emSDK.agent.auth.TMSSHPasswordAuthScheme;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credprovider.CredProviderException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialImpl;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.sec.audit.AuditRecord;
import oracle.sysman.emSDK.sec.audit.AuditService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class EMCredentialUtil {

    private static final Category s_log = LoggerUtil.getCategory(LoggerUtil.SubComponent.CREDSTORE,EMCredentialUtil.class);

   /**
    * This method is called normally to check in the credential into
    * provider using storage key.
    *
    * @param  conn Repository database connection.
    * @param  info Credential Info.
    */
	public static void checkInCredential(Connection conn, EMCredentialInfo info) throws EMCredentialException
	{
		    String credowner = info.getCredOwner();
		    String storageProvider = info.getStorageProvider();
		    String storageKey = info.getStorageKey();
		    boolean audit = false; 

		    // A null storage provider means nothing was checked out, so there is nothing to
		    // return.
		    if (storageProvider == null)
		    {
		        // Nothing to check back
		        return;
		    }
	
			// The storage access credential is fetched before the provider call, with auditing
			// disabled.
			EMCredentialReference accessCred = getStorageAccessCred(conn, storageProvider, credowner, audit);
			    
		    try
		    {
			    CredProviderManager.getInstance().returnCredAtProvider(storageProvider, storageKey, accessCred);
		    } catch (CredProviderException cpe)
		    {
		        // Provider failures are wrapped as CallBackFailed, and the provider exception is
		        // kept as the cause.
		        throw new EMCredentialException(EMCredentialException.ErrorCode.CallBackFailed, cpe.getMessage(), cpe);
		    }
	}


    /**
     * This method returns EMCredential object based upon the registration for the Credential Type 
     *
     *
     */
 public static EMCredential makeCredentialObject(String targetType, String credType,
                                                            List<EMCredentialAttribute> atts, boolean allowRefTypes)
                                             throws EMCredentialException
    {
        EMCredTypeMetadataService ms = EMCredTypeMetadataService.getInstance();
        // AP target types are swapped for their mapped type before any metadata lookup, so the
        // lookups below always use the mapped name.
        if(ms.isAPTargetType(targetType))
        {
          targetType = ms.getMAPType(targetType);
        }
        
        if(allowRefTypes)
        {
            // Check if cred type is a referencing credential type. In this case
            // the name of the credential type as well as the column names are 
            // different. So we need to get the actual name of the credential 
            // type and convert the column names.
            EMCredTypeMetaData md = ms.getCredTypeMetadata(targetType, credType);
            // A referencing credential type maps to the first entry of its ref list only. Both the
            // type names and every attribute name are rewritten to the referenced type's columns,
            // and the values are kept.
            if(md.getRefCredTypeSize() != 0 )
            {
                EMCredTypeMetaData refmd = (EMCredTypeMetaData)md.getRefcredtypes().elementAt(0);
                targetType = refmd.getTargetType();
                credType = refmd.getCredType();
                List<EMCredentialAttribute> mappedAtts = new Vector<EMCredentialAttribute>();
                for(EMCredentialAttribute att: atts)
                {
                    // Every attribute name must have column metadata in the referencing type. An
                    // unknown name leaves colmeta null and fails on the next line.
                    EMCredTypeColumnMetaData colmeta = md.getColumnMetaData(att.getAttributeName());
                    String mappedColumnName = colmeta.getRefColumnName();
                    char []mappedVal = att.getAttributeValue();
                    EMCredentialAttribute mappedAtt = new EMCredentialAttributeImpl(mappedColumnName, mappedVal);
                    mappedAtts.add(mappedAtt);
                }
                atts = mappedAtts;
            }
            
        }

        String classname = ms.getCredTypeClassname(targetType, credType);

        EMCredential cred = null;

        // With no registered class, or an empty class name, the generic EMCredentialImpl is used.
        if(classname == null || classname.length() == 0)
        {
            cred = new EMCredentialImpl(targetType, credType, atts);
        }
        else
        {
            // A registered class must be public, implement EMCredential, and have a public
            // (String, String, List) constructor. Any failure to load or construct it is logged
            // and falls back to EMCredentialImpl, so this method never fails on a bad
            // registration.
            try
            {
                // Try to instantiate the class
                Class clz = Class.forName(classname);
                // Look for the standard constructor
                Class []params = {String.class, String.class, List.class};
                Constructor con = clz.getConstructor(params);
                // Create argument values
                Object[] vals = new Object[] {targetType, credType, atts};
                cred = (EMCredential) con.newInstance(vals);
            }
            catch(ClassNotFoundException e)
            {
                s_log.error("Bad Registration. Class not found " +classname, e );
                // Create the default impl
                cred = new EMCredentialImpl(targetType, credType, atts);
            }
            catch(NoSuchMethodException e)
            {
               s_log.error("Class "+classname+" must have constructor with (targettype, credtype, atts)", e);
                // Create the default impl 
                cred = new EMCredentialImpl(targetType, credType, atts);
            }
            catch(Exception e)
            {
                // Reflection failures other than a missing class or constructor are logged only at
                // debug level, for example an exception thrown by the constructor or a class that
                // does not implement EMCredential.
                if (s_log.isDebugEnabled())
                    s_log.debug("Error instantiating " + classname, e);
                // Create the default impl 
                cred = new EMCredentialImpl(targetType, credType, atts);
            }
        }
        // Return the object
        return cred;
    }
 /**
 * Internal routine to Grant Credential Access Privilege to the user.
 * @param conn repos connection
 * @param grantee EM User to whom Cred Privs are granted
 * @param privname privilege name.
 * @param guid credential_guid 
 * @exception EMCredentialException raised for any error
  */
 public static void grantCredential(Connection conn, String grantee, String privname, String guid) throws EMCredentialException
 {
     if (s_log.isDebugEnabled())
         s_log.debug("Entry: grantee:"+grantee+"prviname:"+privname+"guid:"+guid);

     CallableStatement cstmt = null;

     try
     {
         String sql =  "BEGIN MGMT_USER.GRANT_PRIV(?, ?, ?); END;";
         if (s_log.isDebugEnabled())
             s_log.debug("SQL =" + sql +
             " grantee=" + grantee + "priv = " + privname + "guid =" + guid );

         // The caller owns the connection, so only the statement is closed in finally.
         cstmt = conn.prepareCall(sql);
         cstmt.setString(1, grantee);
         cstmt.setString(2, privname);
         cstmt.setString(3, guid);
         cstmt.execute();
     } catch (SQLException sqle)
     {

         throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError, sqle.getMessage(), sqle);

     } finally
     {
         JDBCUtil.close(cstmt);
         if (s_log.isDebugEnabled())
             s_log.debug("Exit: grantee:"+grantee+"prviname:"+privname+"guid:"+guid);
     }
}


    /**
    * revoke privilege
    * @param conn repos connection
    * @param grantee EM User to whom Cred Privs are granted
    * @param privname privilege name.
    * @param guid credential_guid 
    * @exception EMCredentialException raised for any error
    */
 
    public static void revokePriv(Connection conn, String grantee, String privname, String guid) throws EMCredentialException
    {
        if (s_log.isDebugEnabled())
            s_log.debug("Entry: grantee:"+grantee+"prviname:"+privname+"guid:"+guid);

        CallableStatement cstmt = null;

        try
        {
            String sql =  "BEGIN MGMT_USER.REVOKE_PRIV(?, ?, ?); END;";
            if (s_log.isDebugEnabled())
                s_log.debug("SQL =" + sql +
                " grantee=" + grantee + "priv = " + privname + "guid =" + guid );

            cstmt = conn.prepareCall(sql);
            cstmt.setString(1, grantee);
            cstmt.setString(2, privname);
            cstmt.setString(3, guid);
            cstmt.execute();
        } catch (SQLException sqle)
        {

            throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError, sqle.getMessage(), sqle);

        } finally
        {
            JDBCUtil.close(cstmt);
            if (s_log.isDebugEnabled())
                s_log.debug("Exit: grantee:"+grantee+"prviname:"+privname+"guid:"+guid);
        }
    }
 
    /**
    * getStripes  method gets a list of all the stripes
    *
    *
    *
    */
    public static Vector getStripes()
    {
       if (s_log.isDebugEnabled())
            s_log.debug("Entry");

        // The returned security context is not used. The call happens before getConnection, which
        // takes the repository connection from that context.
        EMSecurityContext.getSecurityContext();

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Vector list = new Vector();

        try
        {
            conn = EMSecurityContext.getConnection(); // This is rep Connection

            String sql = "SELECT cred_stripe_name FROM em_cred_stripes";
            if (s_log.isDebugEnabled())
                s_log.debug(sql);

            ps = conn.prepareStatement(sql);

            rs = ps.executeQuery();
            while (rs.next())
            {
                String tt = rs.getString(1);
                list.addElement(tt);
            }

        } catch (Exception e)
        {
            s_log.error("Error", e);
        } finally
        {
            // This method obtained the connection itself, so it closes the connection as well.
            JDBCUtil.close(conn, ps, rs);
            if (s_log.isDebugEnabled())
                s_log.debug("Exit: return list:" + list);
        }

        return list;

     }

    /**
     * getTargetTypes method gets a list of all the target types
     *
     *
     *
     */
   public static Vector getTargetTypes()
   {
      if (s_log.isDebugEnabled())
           s_log.debug("Entry");

       EMSecurityContext.getSecurityContext();

       Connection conn = null;
       PreparedStatement ps = null;
       ResultSet rs = null;
       Vector list = new Vector();

       try
       {
           conn = EMSecurityContext.getConnection(); // This is rep Connection

           String sql = "SELECT target_type FROM em_target_types";
           if (s_log.isDebugEnabled())
               s_log.debug(sql);

           ps = conn.prepareStatement(sql);

           rs = ps.executeQuery();
           while (rs.next())
           {
               String tt = rs.getString(1);
               list.addElement(tt);
           }

       } catch (Exception e)
       {
           s_log.error("Error", e);
       } finally
       {
           JDBCUtil.close(conn, ps, rs);
           if (s_log.isDebugEnabled() && list != null)
               s_log.debug("Exit: return list size" + list.size());
       }

       return list;

    }
   /**
    * Returns localized labels. 
    * 
    */
   public static String getLocalizedString(String bundleName, String id, String defaultValue)
   {
       return getLocalizedString(bundleName, id, null, defaultValue);
   }
   
   /**
    * Returns localized labels. 
    * 
    */
   public static String getLocalizedString(String bundleName, String id, Object[] args, String defaultValue)
   {
       // If the bundle name is not specified do not attempt to load the resource bundle.
       // Just return the default value.
       if(bundleName == null || bundleName.length() == 0)
       {
           //Return defaults
           return defaultValue;
       }
       
       try 
       {
           // The locale comes from the current execution context, not from the JVM default.
           Locale locale = EMExecutionContext.getExecutionContext().getLocale();
           ResourceBundle rb = ResourceBundle.getBundle(bundleName, locale);
           
           return getLocalizedString(rb, id, args, defaultValue);
           
       }catch(MissingResourceException e)
       {
           //Return defaults
           return defaultValue;
       }
   }
   
   public static String getLocalizedString(ResourceBundle bundle, String id, Object[] args, String defaultValue)
   {
       // ResourceBundle.getString throws MissingResourceException for an unknown id rather than
       // returning null. The two-argument overloads catch that and return the default. Direct
       // callers of this overload must handle it.
       String localizedLabel = bundle.getString(id);
       String res = null;
       
       // An empty localized label falls back to the default value. The default is never passed
       // through MessageFormat.
       if(localizedLabel != null && localizedLabel.length() != 0)
       {
           // Format the message if args are specified
           if(args != null)
           {
              res = MessageFormat.format(localizedLabel, args);
           }
           else
           {
               res = localizedLabel;
           }
       }
       else
           res = defaultValue;
       
       return res;
   }
   
   public static void checkIfStorageCredtype(String targetType, String credType)
                                 throws EMCredentialException
    {
        EMCredTypeMetadataService ms = EMCredTypeMetadataService.getInstance();
        Vector list = ms.getCredTypes(targetType);

        // Only credential types listed for the target type by the metadata service pass. Anything
        // else throws InvalidInput with INVALID_CRED_TYPE.
        if(!list.contains(credType))
        {
             Object[] args = {targetType, credType};
            throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, 
                         "Credentials cannot be created for " + targetType + ":" + credType, "INVALID_CRED_TYPE", args);
        }
    }

   /**
	 * This method returns Monitoring EMCredential object from 
	 * repository database based on the targetname, targetType & setname 
	 *
	 * @param conn Repository database connection.
	 * @param targetName target Name
	 * @param targetType target Type
	 * @param setname set Name of the credential
	 */
    public static EMCredential getMonitoringCredential(Connection conn, String targetName, String targetType, String setname) throws EMCredentialException
    {
        if (s_log.isDebugEnabled())
            s_log.debug("Entry: targetName:"+targetName+" targetType:"+targetType +" setname" + setname);

        OracleCallableStatement cstmt = null;
        EMCredential cred = null;

        try
        {
        	List<EMCredentialAttribute> atts = new ArrayList<EMCredentialAttribute>();
        	
            String sql = "BEGIN ? := EM_CREDENTIAL.get_target_monitoring_cred(?, ?, ?); END;";

            cstmt = (OracleCallableStatement) conn.prepareCall(sql);
            cstmt.registerOutParameter(1, java.sql.Types.STRUCT, "GC_CREDENTIAL_OBJ");
            cstmt.setString(2, targetName);
            cstmt.setString(3, targetType);
            cstmt.setString(4, setname);
            cstmt.execute();
            // Attributes of the returned GC_CREDENTIAL_OBJ are read by position, so index 13 holds
            // the attribute array, 3 the credential type and 5 the target type. Reordering the
            // database object type would silently break these casts.
            Object credObj[] = (cstmt.getSTRUCT(1)).getAttributes();
            // Each element is a STRUCT of (name, value). A null value becomes an empty char array,
            // so every returned attribute has a non-null value.
            Object []attList = (Object [])((ARRAY)(credObj[13])).getArray();
            for (int i = 0; i < attList.length; i++)
            {
            	Object []attb = ((STRUCT) attList[i]).getAttributes();
                String val = (String) attb[1];
                if (val==null)
                	val = "";
                atts.add(EMCredentialObjectFactory.createCredentialAttribute((String)attb[0], val.toCharArray()));
            }
            String targetType2 =  (String) credObj[5];
            String credType =  (String) credObj[3];
            // Reference type mapping is turned off because the repository object already names the
            // actual credential type and its columns.
            cred = EMCredentialUtil.makeCredentialObject(targetType2,credType, atts, false);


 
        }  catch (SQLException e)
        {
        	// ORA-20221: Insufficient Privileges.
            if ( e.getErrorCode() == 20221 )
            {
                throw new EMCredentialException(EMCredentialException.ErrorCode.InsufficientPrivilege, e.getMessage(), e, "NO_PRIV");
            }
            else if (e.getErrorCode() == 20411 && e.getMessage().contains(new String("Monitoring credentials not set for target name")))
            {
            	throw new EMCredentialException(EMCredentialException.ErrorCode.MonitoringCredNotSet, e.getMessage());
            }
            
            else
            {
                throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError, "Failed to get Monitoring Credential for target Name " +targetName+" targetType "+targetType + " setname" + setname, e);
            }
        } finally
        {
            JDBCUtil.close(cstmt);
            if (s_log.isDebugEnabled())
                if (cred != null)
                	s_log.debug("Exit: return username:" + cred.getTargetUsername());
        }
        //Returning the emc object
        return cred;
    }
    public static TMSSHAuthScheme getAgentTMSSHAuthScheme(EMCredential emc,
    														String paasEmdUrl) throws EMCredentialException {
    	// Build the SSH auth scheme matching the credential type
    	String credType = emc.getCredTypeName();
    	// Only HostCreds (password) and HostSSHCreds (key pair) are mapped. Any other type throws
    	// InvalidCredType. A missing attribute value makes new String fail.
    	if(credType.equals("HostCreds")) {
    		TMSSHPasswordAuthScheme authScheme = new TMSSHPasswordAuthScheme(new String(emc.getAttributeValue("HostUserName")), 
    				new String(emc.getAttributeValue("HostPassword")));
    		return authScheme;

    	} else if(credType.equals("HostSSHCreds")) {
    		TMSSHKeysAuthScheme authScheme = new TMSSHKeysAuthScheme(new String(emc.getAttributeValue("USERNAME")), 
    				new String(emc.getAttributeValue("SSH_PVT_KEY")), 
    				new String(emc.getAttributeValue("SSH_PUB_KEY")));
    		return authScheme;
    	}
    	
    	Object[] args = {credType};
    	throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidCredType, "Credential Type Not supported " + credType, "CRED_TYPE_NOT_SUPPORTED", args);
    	
    }
    public static String getMonitoringCredType(Connection conn, String targetName, String targetType, String setname) throws SQLException
    {
        if (s_log.isDebugEnabled())
            s_log.debug("Entry: targetName:"+targetName+" targetType:"+targetType +" setname" + setname);

        PreparedStatement ps = null;
        ResultSet rs = null;
        String credType = null;
        try
        {
            String sql =
            "SELECT nc.cred_type_name "+
            "  FROM em_nc_creds nc, em_target_creds tc, em_targets t "+
            " WHERE t.target_name = ? "+
            "    AND t.target_type = ? "+
            "   AND t.target_guid = tc.target_guid "+
            "   AND tc.set_name = ? "+
            "  AND tc.cred_guid = nc.cred_guid";
            
           
            if (s_log.isDebugEnabled())
                s_log.debug(sql);
            ps = conn.prepareStatement(sql);
            ps.setString(1, targetName);
            ps.setString(2, targetType);
            ps.setString(3, setname);

            rs = ps.executeQuery();

            // If several rows match, the last one read wins. With no match, null is returned.
            while (rs.next())
            {
                credType = rs.getString(1);
            }

        } finally
        {
            // The connection belongs to the caller, so only the statement and result set are
            // closed.
            JDBCUtil.close(ps, rs);
            if (s_log.isDebugEnabled())                
             s_log.debug("Exit: return: credType:" + credType);
        }
        return credType;

    }

    public static void setMonitoringCredentialToRepos(Connection conn, ArrayList<String> targetNames, String targetType, String setname, EMCredential cred) throws EMCredentialException
    {
        if (s_log.isDebugEnabled())
            s_log.debug("Entry");

        OracleCallableStatement cstmt = null;

        try
        {
            String sql =  "BEGIN EM_CREDENTIAL.set_monitoring_creds( ?, ?, ?, ?, ?, ?, ?, ?); END;";
            if (s_log.isDebugEnabled())
                s_log.debug(sql);

			cstmt = (OracleCallableStatement) conn.prepareCall(sql);

		
			if (s_log.isDebugEnabled()) {
				for(String tgtName : targetNames) {
					s_log.debug("tname:"+tgtName);
				}
			}
			// Target names go over as one MGMT_MEDIUM_STRING_ARRAY, so the whole list is set in a
			// single call.
			Object[] attOArray = (Object[])targetNames.toArray();
			ArrayDescriptor attArrayDesc = ArrayDescriptor.createDescriptor("MGMT_MEDIUM_STRING_ARRAY", conn);
			ARRAY tgtsArray = new ARRAY(attArrayDesc, conn, attOArray);
						
			List<String> list = cred.getAttributeNames();
			
			// Each row is a (name, value) pair matching GC_CRED_COLUMN_ARRAY. For example, 3
			// attributes give a 3x2 array. Values are passed as Strings built from the char
			// arrays.
			Object[][] credAttOArray = new Object[list.size()][2];
			
			int i = 0;
			for (Iterator it = list.iterator(); it.hasNext();)
			{
				String key = (String) it.next();
				char[] cval = cred.getAttributeValue(key);
				String val = String.copyValueOf(cval);
				credAttOArray[i][0] = key;
				credAttOArray[i][1] = val;
				i++;
			}
			
			
			attArrayDesc = ArrayDescriptor.createDescriptor("GC_CRED_COLUMN_ARRAY", conn);
			ARRAY credAttArray = new ARRAY(attArrayDesc, conn, credAttOArray);
			
			//set input parameters
			cstmt.setARRAY(1, tgtsArray);
			cstmt.setString(2, targetType);
			cstmt.setString(3, setname);
			cstmt.setString(4, cred.getCredTypeName());
			cstmt.setString(5,  cred.getTargetType());
			cstmt.setARRAY(6, credAttArray);
			// In Order to get the instance's target name and target type 
			cstmt.registerOutParameter(7, java.sql.Types.VARCHAR);
			// The out parameters return a cluster target name and type. A non-null name means the
			// target is a cluster instance, and that is reported as an error after execute.
			cstmt.registerOutParameter(8, java.sql.Types.VARCHAR);
			if (s_log.isDebugEnabled()) 
			{
				if (cred != null)
					s_log.debug("Target type="+cred.getTargetType()+" cred type="+cred.getCredTypeName());
				s_log.debug("Target type="+targetType);
			}
			cstmt.execute();
			String clusterTargetName = cstmt.getString(7);
			String clusterTargetType = cstmt.getString(8);
			
			// A non-null cluster name is turned into SettingClusterInstanceMonitoringCreds with
			// the cluster name and type as message args.
			if(clusterTargetName != null)
			{
				 Object[] args = {clusterTargetName, clusterTargetType};
				 throw new EMCredentialException(EMCredentialException.ErrorCode.SettingClusterInstanceMonitoringCreds, "Cannot set monitoring credentials at instance.", "CANNOT_SET_MONCRED_AT_INST", args);
			}
			
        } catch (SQLException e)
        {
        	// ORA-20221: Insufficient Privileges.
        	if( e.getErrorCode() == 20221 )
            {
                throw new EMCredentialException(EMCredentialException.ErrorCode.InsufficientPrivilege, e.getMessage(), e, "NO_PRIV");
            }	//ORA-20233: Cannot set monitoring credentials at instance.
        	else if(e.getErrorCode() == 20233)
        	{
        		throw new EMCredentialException(EMCredentialException.ErrorCode.SettingClusterInstanceMonitoringCreds, e.getMessage());
        	}
        	else if(e.getErrorCode() == 20206)
        	{
        		// Names are joined with a tab after each one, for example "a\tb\t". The whole list
        		// is reported because the failing target is not known.
        		String targetName = "";
        		for(String s : targetNames)
        			targetName += s+"\t";
        		Object[] args = {targetName, targetType}; 
        		throw new EMCredentialException(EMCredentialException.ErrorCode.TargetNotFound, e.getMessage(), "TARGET_NOT_FOUND_WO_TEST", args);
        	}
        	
            else
            {
                throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError, e.getMessage(), e);
            }
        } finally
        {
            JDBCUtil.close(cstmt);
             if (s_log.isDebugEnabled())
                 s_log.debug("Exit");
        }

    }
    

    /**
     * Set preference at target level, or at default level when no target
     * name is given, and audit the change.
     */
    public static void associateCrednametoCredset(Connection conn, String username, String targetName, String targetType, String setname, String credname, String credowner) throws EMCredentialException
    {
        if (s_log.isDebugEnabled())
            s_log.debug("Entry: username:"+username+" targetname:"+targetName + " targetType:"+targetType+" setname:"+setname +" credname:"+credname+" credowner:"+credowner);

        try
        {
            String level;
            // An empty target name sets the default preference for the target type. Otherwise the
            // preference is set for the named target.
            if( targetName == null || targetName.length() == 0)
            {
                EMCredentialUtil.setDefaultPrefCred(conn, username, targetType, setname, credname, credowner);
                level = "Default";
            }
            else
            {
                EMCredentialUtil.setTargetPrefCred(conn, username, targetName, targetType, setname, credname, credowner);
                level = "Target";
            }

            // Auditing runs only after the preference call succeeds, and only when both a security
            // context and its audit service exist and CHANGE_PREFERRED_CREDENTIAL auditing is on.
            EMSecurityContext sc = EMSecurityContext.getSecurityContext();

            AuditService as = null;
            AuditRecord audRecord = null;

            if( sc != null)
            {
                as = sc.getAuditService();

                if(as != null && as.isAuditOn("CHANGE_PREFERRED_CREDENTIAL"))
                {
                    audRecord = new AuditRecord("CHANGE_PREFERRED_CREDENTIAL", "SUCCESS");

                    audRecord.setPrimaryObject(null, credname, credowner);
                    audRecord.setTargetName(targetName);
                    audRecord.setTargetType(targetType);
                    // Set extra params
                    audRecord.setEvtSuppData1(setname);
                    audRecord.setEvtSuppData2(level);

                    // For the <SYSTEM> user, the effective user is recorded too, because the scope
                    // is not a real user.
                    if(username.equals("<SYSTEM>"))
                    {
                        audRecord.setEvtSuppData3("System Scope");
                        audRecord.setEvtSuppData4(sc.getEffectiveUser());
                    }
                    else
                        audRecord.setEvtSuppData3("User");

                    if(level.equals("Target"))
                    {
                        audRecord.setOperationMessage("Successfully set "+ credname + " as preferred credential for target "+ targetName + ". Set name "+ setname + " .");
                    }
                    else
                    {
                        audRecord.setOperationMessage("Successfully set "+ credname + " as default preferred credential for target type "+ targetType+". Set name "+ setname + " .");
                    }

                    as.auditLog(audRecord, 0);

                }

            }

        }catch(SQLException e)
        {
        	// This error is reported as CallBackFailed. All other SQL errors become SQLError.
        	if (e.getErrorCode() == 20214)
        	{
        		throw new EMCredentialException(EMCredentialException.ErrorCode.CallBackFailed, e.getMessage(), e);
        	}
        	else
        		throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError, "Failed to do associateCrednametoCredset:" + e.getMessage(), e);
        }
    }

}
