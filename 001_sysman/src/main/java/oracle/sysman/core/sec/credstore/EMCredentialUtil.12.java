package oracle.sysman.core.sec.credstore;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetaData;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetadataService;
import oracle.sysman.core.sec.credstore.ui.EMCredFilterCriteriaImpl;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialImpl;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.PdpSetting;
import oracle.sysman.emSDK.creds.CredRowRecord;
import oracle.sysman.emSDK.creds.EnterpriseCredRecord;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class EMCredentialUtil 
{
  private static final Category s_log = LoggerUtil.getCategory(LoggerUtil.SubComponent.CREDSTORE, EMCredentialUtil.class);

  public static EMCredential convertCredRecordToCredential(Connection con, 
                                                           EnterpriseCredRecord credRecord) 
    throws EMCredentialException
  {
    EMCredTypeMetadataService ctmds = EMCredTypeMetadataService.getInstance();
    Vector<EMCredentialAttribute> atts = new Vector<EMCredentialAttribute>();
    String targetType = credRecord.m_targetType;
    String setname = credRecord.getSetName();
    String credType = ctmds.getCredTypeForSetName(targetType, setname);
    CredRowRecord[] rows = credRecord.getValues();
    for (int i = 0; i < rows.length; i++)
    {
      String colname = rows[i].getCredentialSetColumn();
      String colval = rows[i].getCredentialValue();
      // The two delegation columns map to fixed attribute names, and only the other columns go
      // through the type metadata lookup.
      String typecol = "";
      if ("PDP_COLUMN_NAME_RUNAS".equals(colname))
      {
        typecol = "RUNAS";
      }
      else if ("PDP_COLUMN_NAME_PROFILE".equals(colname))
      {
        typecol = "PROFILE";
      }
      else
      {
        typecol = 
            EMCredTypeMetadataService.getInstance().getCredTypeColumnForSetColumn(targetType, 
                                                                                  setname, 
                                                                                  colname);
      }
      // A null value in any row throws NullPointerException here, since toCharArray is called
      // without a check.
      EMCredentialAttribute att = 
        EMCredentialObjectFactory.createCredentialAttribute(typecol, 
                                                            colval.toCharArray());
      atts.addElement(att);
    }
    rows = credRecord.getPdpValues();
    if (rows != null)
    {
      // Optional privilege-delegation values are added after the regular columns; when
      // getPdpValues() is null the credential carries only the set columns.
      for (int i = 0; i < rows.length; i++)
      {
        String colname = rows[i].getCredentialSetColumn();
        String colval = rows[i].getCredentialValue();
        // The stored column name "PDP" is exposed as the attribute "PDPTYPE"; every other
        // delegation column name is passed through unchanged.
        if ("PDP".equals(colname))
        {
          colname = "PDPTYPE";
        }
        EMCredentialAttribute att = 
          EMCredentialObjectFactory.createCredentialAttribute(colname, 
                                                              colval.toCharArray());
        atts.addElement(att);
      }
    }
    // A type that refers to exactly one other credential type is reported as that type
    EMCredTypeMetaData typemeta = ctmds.getCredTypeMetadata(targetType, credType);
    Vector<EMCredTypeMetaData> reflist = typemeta.getRefcredtypes();
    // With zero or several referenced types the original type is kept, and only then is the
    // inherited target type considered; a single reference wins over inheritance.
    if (reflist.size() == 1)
    {
      EMCredTypeMetaData reftype = reflist.elementAt(0);
      targetType = reftype.getTargetType();
      credType = reftype.getCredType();
    }
    else if(ctmds.isTargetUsingInheritedCreds(targetType)){
        targetType = ctmds.getInheritedTargetType(targetType);
    }
    EMCredential ec = 
      EMCredentialObjectFactory.createCredential(targetType, credType, atts);
    return ec;
  }

  /**
   * The whole message must match, not just a part of it, and DOTALL lets "." span line breaks in
   * multi-line messages; a null message never matches.
   */
  public static boolean matchMsg(String msg, String regex){
  	if(msg == null){
  		return false;
  	}
      Pattern pattern = Pattern.compile(regex, Pattern.DOTALL);
  	final Matcher matcher = pattern.matcher(msg);
      return matcher.matches();
  }
  
  /**
   * Returns true only when the procedure reports exactly 1; on any SQL error the error is logged,
   * false is returned and the map is left untouched.
   */
  public static boolean checkObjectExists(Connection conn, String referenceguid, HashMap map)
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entry: referenceguid:"  + referenceguid);
    OracleCallableStatement cstmt = null;
    long exists = 0L;
    try
    {
      String sql = 
        "BEGIN EM_CREDENTIAL.CHECK_REFGUID_VALID(?,?,?,?,?); END;";
      cstmt = (OracleCallableStatement)conn.prepareCall(sql);
      cstmt.setString(1, referenceguid);
      cstmt.registerOutParameter(2, Types.NUMERIC);
      cstmt.registerOutParameter(3, Types.VARCHAR);
      cstmt.registerOutParameter(4, Types.VARCHAR);
      cstmt.registerOutParameter(5, Types.VARCHAR);
      cstmt.execute();
      exists = cstmt.getLong(2);
      // The map gets its three keys only on a match, so callers must not read them after a false
      // result.
      if (exists == 1L)
      {
        String privname = cstmt.getString(3);
        String owner = cstmt.getString(4);
        String name = cstmt.getString(5);
        map.put("privname",privname);
        map.put("credname",name);
        map.put("credowner",owner);
      }
    }
    catch (SQLException e)
    {
      s_log.error("Error",e);
    }
    finally
    {
      JDBCUtil.close(cstmt);
      if (s_log.isDebugEnabled())
        s_log.debug("Exit: return:"+exists);
    }
    if(exists==1)
      return true;
    return false;
  } 


 /**
  * Reads the configured limit on credentials per region, falling back to 50 when the property is
  * not set.
  */
 public static int getMaxCredCount() {
 	ConfigManager cm = ConfigManager.getInstance();
 	int x = cm.getIntProperty("oracle.sysman.emdrep.creds.region.maxcreds", 50);
 	return x;
}
  
  /**
   * Throws MatchingCredPresent when the database already holds a credential of the same type,
   * scope and target whose non-sensitive attributes match; it returns normally when there is no
   * match.
   */
  public static void lookForMatchingCreds(EMCredentialReference m_credentialReference)
    throws EMCredentialException
  {
    OracleCallableStatement cstmt = null;
    Connection conn = null;
    try
    {
      EMSecurityContext.getSecurityContext();
      conn = EMSecurityContext.getConnection();
      // The reference must be an EMCredentialReferenceImpl, otherwise a ClassCastException is
      // thrown.
      EMCredentialReferenceImpl refImpl =  (EMCredentialReferenceImpl)m_credentialReference;
      EMCredentialInfo credinfo = refImpl.getCredentialInfo();
      // Global credentials act like wildcard references usable by many,
      // so they are not checked for matching credentials.
      if(credinfo.getCredScope() == EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL)
          return;
      EMCredential ec = m_credentialReference.getCredential();
      List<EMCredentialAttribute> list = ec.getAttributes();
      EMCredTypeMetadataService ms = EMCredTypeMetadataService.getInstance();
      EMCredTypeMetaData typemeta = ms.getCredTypeMetadata(ec.getTargetType(), ec.getCredTypeName());
      // The first pass only counts, so the array can be sized exactly; sensitive attributes are
      // never sent to the database for matching.
      int nonSensitiveCount = 0;
      for(EMCredentialAttribute credatt:list)
      {
          String name = credatt.getAttributeName();
          if(typemeta.isSensitive(name))
              continue;
          nonSensitiveCount++;
      }
      
      // Each row is a name/value pair that fills one element of the GC_CRED_COLUMN_ARRAY
      // collection, for example 2 non-sensitive attributes give a 2x2 array.
      Object[][] attOArray = new Object[nonSensitiveCount][2];
      int i = 0;
      for(EMCredentialAttribute credatt:list)
      {
          String name = credatt.getAttributeName();
          if(typemeta.isSensitive(name))
              continue;
          char[] cval = credatt.getAttributeValue();
          String val = String.copyValueOf(cval);
          attOArray[i][0] = name;
          attOArray[i][1] = val;
          if (s_log.isDebugEnabled())
            s_log.debug("attname:"  + name);
          i++;
      }
      ArrayDescriptor attArrayDesc =
         ArrayDescriptor.createDescriptor("GC_CRED_COLUMN_ARRAY", conn);
      ARRAY attArray = new ARRAY(attArrayDesc, conn, attOArray);
      String sql = 
        "BEGIN EM_CREDENTIAL.find_matching_credential(?, ?, ?, ?, ?, ?, ?, ?); END;";
      cstmt = (OracleCallableStatement)conn.prepareCall(sql);
      cstmt.setString(1, ec.getTargetType());
      cstmt.setString(2, ec.getCredTypeName());
      cstmt.setInt(3, credinfo.getCredScope().getValue());
      cstmt.setString(4, credinfo.getTargetName());
      cstmt.setString(5, credinfo.getTargetType());
      cstmt.setARRAY(6, attArray);
      cstmt.registerOutParameter(7, Types.VARCHAR);
      cstmt.registerOutParameter(8, Types.VARCHAR);
      cstmt.execute();
      String credowner = cstmt.getString(7);
      if (credowner == null) credowner = "";
      String credname = cstmt.getString(8);
      if (credname == null) credname = "";
      // Both out values must be non-empty to count as a match; a null or empty owner or name means
      // no matching credential.
      if (credowner.length() != 0 && credname.length() != 0)
      {
        throw new EMCredentialException(EMCredentialException.ErrorCode.MatchingCredPresent,	
                                        "Matching credential present",	
                                        "MATCHING_CRED_PRESENT",	
                                        new String[] 	
          {credname, credowner});
        
      }
    }
    catch (SQLException e)
    {
		if (s_log.isDebugEnabled())
			s_log.debug("Error",e);
      throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError,	
                                      "Error",	
                                      e);
    }
    finally 
    {
      // This method opens its own connection, so it closes the connection together with the
      // statement.
      JDBCUtil.close(conn, cstmt);
    }
  }

  /**
   * A host counts as PDP-capable only if its delegation type exists and is not "NONE"; an unknown
   * URL, or a host with the RemoteCacheRoot property, gives false.
   */
  public static boolean isAgentSupportsPDP(String emdurl) throws EMCredentialException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entry: emd_url:" + emdurl);
    boolean retVal= false;
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    String hostname = "";
    EMSecurityContext.getSecurityContext();
    try 
    {
        // Only host targets without the RemoteCacheRoot property are considered, and only the
        // first row is used.
        String sql = "select host_name from mgmt_targets t " +
            " where emd_url=?  " +
            "  and target_type=?"+
            " and not exists (select 'x'" + 
            " from mgmt_target_properties" + 
            " where target_guid = t.target_guid" + 
            " and property_name='RemoteCacheRoot')";
        conn = EMSecurityContext.getConnection();
        ps = conn.prepareStatement(sql);
        ps.setString(1, emdurl);
        ps.setString(2,"host");
        rs = ps.executeQuery();
        if (rs.next()) 
            hostname = rs.getString(1);
    } 
    catch (SQLException e) 
    {
		if (s_log.isDebugEnabled())
			s_log.debug("Error",e);
      throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError,	
                                      "Error",	
                                      e);
    } 
    finally 
    {
      JDBCUtil.close(conn, ps, rs);
    }
    // The first connection was closed in the finally block above, so a fresh one is taken for the
    // PDP lookup.
    try 
    {
        conn = EMSecurityContext.getConnection();
        // getString may return null for a NULL host_name, so both null and empty skip the PDP
        // lookup.
        if (hostname != null &&
            hostname.length() != 0) 
        {
            PdpSetting pdpsetting = getPdpSetting(conn, hostname, "host");
            if (pdpsetting != null) 
            {
                String l_pdptype = pdpsetting.getPdpType();
                if (!(l_pdptype.equals("NONE")))
                    retVal = true;
            }
        }
    } 
    catch (SQLException e) 
    {
		if (s_log.isDebugEnabled())
			s_log.debug("Error",e);
      throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError,	
                                      "Error",	
                                      e);
    } 
    finally 
    {
      JDBCUtil.close(conn);
      if (s_log.isDebugEnabled())
        s_log.debug("Exit: return:" + retVal);
    }
    return retVal;
  }

  /**
   * Works like isAgentSupportsPDP but looks the host up by target name and type; the host name
   * found is appended to returnHostName even if PDP turns out to be unsupported.
   */
  public static boolean isHostSupportsPDP(String targetName, 
                                          String targetType, 
                                          StringBuffer returnHostName) throws EMCredentialException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entry: targetName:" + targetName+" targetType:" + targetType);
    boolean retVal= false;
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    String hostname = "";
    EMSecurityContext.getSecurityContext();
    try 
    {
        String sql = "select host_name from mgmt_targets " +
            " where target_name=?  " +
            "  and target_type=?";
        conn = EMSecurityContext.getConnection();
        ps = conn.prepareStatement(sql);
        ps.setString(1, targetName);
        ps.setString(2,targetType);
        rs = ps.executeQuery();
        if (rs.next()) 
        {
          hostname = rs.getString(1);
          returnHostName.append(hostname);
        }
    } 
    catch (SQLException e) 
    {
		if (s_log.isDebugEnabled())
			s_log.debug("Error",e);
      throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError,	
                                      "Error",	
                                      e);
    } 
    finally 
    {
      JDBCUtil.close(conn, ps, rs);
    }
    try 
    {
        conn = EMSecurityContext.getConnection();
        if (hostname != null &&
            hostname.length() != 0) 
        {
            PdpSetting pdpsetting = getPdpSetting(conn, hostname, "host");
            if (pdpsetting != null) 
            {
                String l_pdptype = pdpsetting.getPdpType();
                if (!(l_pdptype.equals("NONE")))
                    retVal = true;
            }
        }
    } 
    catch (SQLException e) 
    {
		if (s_log.isDebugEnabled())
			s_log.debug("Error",e);
      throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError,	
                                      "Error",	
                                      e);
    } 
    finally 
    {
      JDBCUtil.close(conn);
      if (s_log.isDebugEnabled())
        s_log.debug("Exit: return:" + retVal);
    }
    return retVal;
  }

  /**
   * Runs on the caller's connection and leaves commit and close to the caller.
   */
  public static void updateCredOwner(Connection conn,
                                     String credguid,
                                     String newOwner,
                                     String newCredname)
                   throws EMCredentialException
  {
      if (s_log.isDebugEnabled()) 
      {
        s_log.debug("Entry: credguid:"  + credguid + 
                    " newOwner:" + newOwner + " newCredname:" + newCredname);
      }
      PreparedStatement ps = null;
    try 
    {
        // The guid is passed as hex text and converted with hextoraw to match the RAW column.
        String sql = "update em_nc_creds set cred_owner=?, " + 
            "    cred_name=? where cred_guid=hextoraw(?)";
        ps = conn.prepareStatement(sql);
        ps.setString(1, newOwner);
        ps.setString(2, newCredname);
        ps.setString(3, credguid);
        ps.executeUpdate();
    }
    catch (SQLException e)
    {
        Object[] args1;
        // Oracle error 1 is a unique-constraint violation, reported here as the new credential
        // name already existing.
        if (e.getErrorCode() == 1) 
        {
          args1 = new Object[]{newCredname};
          throw new EMCredentialException(EMCredentialException.ErrorCode.CredNameExists, 
                                          "Credential name exists",
                                          "CRED_NAME_EXISTS", 
                                          args1);
        }
        throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError,	
                                        "Error",	
                                        e);

    }
    finally
    {
      JDBCUtil.close(ps);
      if (s_log.isDebugEnabled()) 
        s_log.debug("Exit");
    }
  }

  /**
   * Returns a copy in which sensitive attributes have empty values and the other attributes are
   * shared with the original.
   */
  private static EMCredential clearOffSensitiveFields(EMCredential cred) throws EMCredentialException
  {
      EMCredTypeMetadataService ms = EMCredTypeMetadataService.getInstance();
      EMCredTypeMetaData ctm = ms.getCredTypeMetadata(cred.getTargetType(), cred.getCredTypeName());
      List<EMCredentialAttribute> newlist = new Vector<EMCredentialAttribute>();
      for(EMCredentialAttribute credatt:cred.getAttributes())
      {
          if(ctm.isSensitive(credatt.getAttributeName()))
          {
              credatt = new EMCredentialAttributeImpl(credatt.getAttributeName(), new char[0]);
          }
          newlist.add(credatt);
      }
      EMCredential newcred = new EMCredentialImpl(cred.getTargetType(), cred.getCredTypeName(), newlist);
      return newcred;
  }

  public static TargetNameType getParentTargetName(String targetName, String targetType)
  throws EMCredentialException
  {
    EMSecurityContext.getSecurityContext();
    Connection conn = null;
    try
    {
       conn = EMSecurityContext.getConnection();
      return getParentTargetName(conn, targetName, targetType);
    }
    catch(SQLException e)
    {
      throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError, "SQL Error", e);
    }
    finally
    {
      JDBCUtil.close(conn);
    }
  }

  /**
   * Returns null when the target has no parent; the parent type is taken as returned and may be
   * null.
   */
  public static TargetNameType getParentTargetName(Connection conn, String targetName, String targetType)
     throws EMCredentialException
  {
    if (s_log.isDebugEnabled()) 
    {
      s_log.debug("Entry: targetName :"  + targetName +
                 " targetType :" + targetType);
    }
    EMSecurityContext.getSecurityContext();
    String tn = "";
    String tt = "";
    OracleCallableStatement cstmt = null;
    TargetNameType parent = null;
    try
    {
    String sql = 
    "begin em_credential.get_parent_target_name(?,?,?,?); end;";
    if (s_log.isDebugEnabled())
        s_log.debug(sql);
    cstmt = 
        (OracleCallableStatement)conn.prepareCall(sql);
        cstmt.setString(1, targetName);
        cstmt.setString(2, targetType);
        cstmt.registerOutParameter(3, Types.VARCHAR);
        cstmt.registerOutParameter(4, Types.VARCHAR);
        cstmt.execute();
        tn = cstmt.getString(3);
        tt = cstmt.getString(4);
        if (tn == null)
            tn = "";
        if (tn.length() != 0) 
        {
            parent = new TargetNameType(tn, tt);
        }
    }
    catch(SQLException e)
    {
      throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError, e.getMessage(), e);
    }
    finally
    {
        JDBCUtil.close(cstmt);
        if (s_log.isDebugEnabled()) 
        {
          s_log.debug("Exit");
        }
    }

    return parent;
  }

  /**
   * A null timestamp gives an empty string; the display zone is used without a null check here,
   * unlike the java.sql overload.
   */
  public static String getFormattedDate(oracle.jbo.domain.Timestamp ts) 
  {
    String actionTime = "";
    if (ts != null)
    {
        EMExecutionContext ec = EMExecutionContext.getExecutionContext();
        Locale locale = ec.getLocale();
        String tz = ec.getDisplayTZ().getID();

        Date s = new Date(ts.getTime());
        actionTime = NLSUtil.getFormattedDateWithTZ(locale, s, tz);
    }
    return actionTime;
  }

  public static String getFormattedDate(Timestamp ts) 
  {
    String actionTime = "";
    if (ts != null)
    {
        EMExecutionContext ec = EMExecutionContext.getExecutionContext();
        Locale locale = ec.getLocale();
	TimeZone tz = ec.getDisplayTZ();
	// Falls back to the JVM default zone when the context has no display zone.
	if(tz == null)
	  tz = TimeZone.getDefault();
        String tzs = tz.getID();

        Date s = new Date(ts.getTime());
        actionTime = NLSUtil.getFormattedDateWithTZ(locale, s, tzs);
    }
    return actionTime;
  }

  /**
   * Any exception other than PrefCredNoSet is rethrown, so false means only that no credential is
   * set for the set.
   */
  public static boolean isCredsSetForCredentialSet(Connection conn, String targetName, String targetType, String setName) throws EMCredentialException
  {
      String credguid = null;
      boolean ret = true;
      try
      {
          // The lookup is for the "<SYSTEM>" owner; the returned guid is not used, only whether
          // the lookup throws.
          credguid = EMCredentialUtil.getCredGuidForCredSet(conn, "<SYSTEM>",targetName, targetType, setName);
      }
    catch (EMCredentialException e)
    {
        ret = false;
      if (e.getErrorCode() != EMCredentialException.ErrorCode.PrefCredNoSet)
        throw e;
    }
    return ret;
  }

  /**
   * A null or empty filter matches everything; any credential service failure is treated as no
   * match.
   */
  private static boolean isCredMatchingFilter(EMCredentialInfo credinfo, EMCredFilterCriteriaImpl filterCriteria)
  {
      if(filterCriteria == null || filterCriteria.size() == 0)
          return true;
      boolean retval = false;
      String guid = credinfo.getCredentialGuid();
      try
      {
          EMSecurityContext.getSecurityContext();
          EMCredentialService cs = EMSecurityContext.getCredentialService();
          // Assumes the service returns a name-based reference for this guid; any other kind
          // throws ClassCastException, which the catch below does not handle.
          EMCredentialReferenceForCredName ref = (EMCredentialReferenceForCredName)cs.getCredentialReference(guid);
          EMCredential cred = ref.getCredential();
          if(filterCriteria.credMatchesCriteria(cred))
              retval = true;
      }
      catch (EMCredentialException e)
      {
      }
      return retval;
  }

   
  /**
   * Opens and closes its own connection; any failure is logged and an empty map is returned
   * instead of an exception.
   */
  public static HashMap <String, Integer> getTargetPropertiesMetadata(String targetType) {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    HashMap<String, Integer> retMap = new HashMap<String, Integer>();
    try 
    {
       EMSecurityContext.getSecurityContext();
       conn = EMSecurityContext.getConnection();
       return getTargetPropertiesMetadata(conn, targetType);
    }
    catch (Exception e) {
        s_log.error("Error",e);
        return retMap;
    }
    finally 
    {
           // ps and rs are never assigned in this method, so only the connection is actually
           // closed.
           JDBCUtil.close(conn, ps, rs);
    }
  }
  
  public static HashMap <String, Integer> getTargetPropertiesMetadata(Connection conn, String targetType) {
    PreparedStatement ps = null;
    ResultSet rs = null;
    HashMap<String, Integer> retMap = new HashMap<String, Integer>();
    try 
    {
        // Only property definitions of the latest metadata version of the type are read; the value
        // is the required flag, and 0 is returned for a NULL flag.
        String sql = "select property_name, required_flag  " +
                " from MGMT_TARGET_PROP_DEFS a, em_target_types b " +
                " where        a.type_meta_ver = b.MAX_TYPE_META_VER and " +
                "       a.target_type = b.target_type and " +
                "      a.target_type = ?";
        ps = conn.prepareStatement(sql);
        ps.setString(1, targetType);
        rs = ps.executeQuery();
        while (rs.next()) {
            String pn = rs.getString(1);
            int req = rs.getInt(2);
            retMap.put(pn, req);
        }
    }
    catch (Exception e) {
        s_log.error("Error",e);
        return retMap;
    }
    finally 
    {
           JDBCUtil.close(ps, rs);
    }
    return retMap;
  }
}
