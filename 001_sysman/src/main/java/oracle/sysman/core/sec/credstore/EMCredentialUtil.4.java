package oracle.sysman.core.sec.credstore;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetadataService;
import oracle.sysman.core.sec.credstore.ui.EMCredFilterCriteriaImpl;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.core.sec.utils.LoggerUtil.SubComponent;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException.ErrorCode;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo.CredScope;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference.CredReferenceType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredFilterCriteria;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredentialSelectionInfo;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class EMCredentialUtil
{
  
 
   /**
    * One logger is shared by all static methods. Debug text is built only when debug logging is
    * enabled.
    */
   private static final Category s_log  = LoggerUtil.getCategory(SubComponent.CREDSTORE, EMCredentialUtil.class);
   public static String getTargetGuid(String targetName, String targetType) throws EMCredentialException
   {
      if (s_log.isDebugEnabled())
         s_log.debug("Entry: targetName:" + targetName  + " targetType" + targetType);

      Connection conn = null;
      PreparedStatement ps = null;
      ResultSet rs = null;
      // On failure the exit log still prints this empty default.
      String tguid = "";
      try {

         EMSecurityContext  sc = EMSecurityContext.getSecurityContext( );
         conn = EMSecurityContext.getConnection( );

         String sql=
         "SELECT target_guid "+
         "FROM mgmt_targets "+
         " WHERE target_name = ? "+
         "   AND target_type = ?";

         if ( s_log.isDebugEnabled() ) s_log.debug(sql);

         ps = conn.prepareStatement(sql);
         ps.setString(1, targetName );
         ps.setString(2, targetType );

         rs = ps.executeQuery( );

         String guid = null;
         // Only the first matching row is used. No row raises TargetNotFound with the name and
         // type as arguments.
         if ( rs.next() )
         {
             tguid=rs.getString( 1 );
         }
         else
            {
            Object args[] =  new Object[2];
            args[0] = targetName;
            args[1] = targetType;

            throw  new EMCredentialException( ErrorCode.TargetNotFound,"Target not found. target_name="+targetName, "TARGET_NOT_FOUND", args);
            }
      }
      catch (SQLException e) {
         throw  new EMCredentialException(ErrorCode.SQLError , e.getMessage() , e);
      }
      finally {
         // Connection, statement and result set are released on every path, including the
         // not-found throw.
         JDBCUtil.close( conn , ps , rs );
         if ( s_log.isDebugEnabled() ) s_log.debug("Exit: tguid:" + tguid);
      }

      return tguid;
   }

   public static String findBaseTarget(String targetName, String targetType) throws EMCredentialException
   {
      if (s_log.isDebugEnabled())
         s_log.debug("Entry: targetName:" + targetName  + " targetType" + targetType );

      EMSecurityContext  sc = EMSecurityContext.getSecurityContext( );
      // The default result is the given target name, used when the lookup finds nothing.
      String tt = targetName;
      Connection conn = null;
      PreparedStatement ps = null;
      ResultSet rs = null;
      try {

         conn = EMSecurityContext.getConnection( );

         String sql=
         "SELECT host_name "+
         "FROM mgmt_targets "+
         " WHERE target_name = ? "+
         "   AND target_type = ?";

         if ( s_log.isDebugEnabled() ) s_log.debug(sql);

         ps = conn.prepareStatement(sql);
         ps.setString(1, targetName );
         ps.setString(2, targetType );

         rs = ps.executeQuery( );
         // When no row exists, the target name itself is returned. A row with a null host name
         // yields an empty string.
         if ( rs.next( ) )
         {
            tt=rs.getString( 1 );
            if (tt==null) tt="";
         }
      }
      catch (SQLException e) {
         throw  new EMCredentialException(ErrorCode.SQLError , e.getMessage() , e);
      }
      finally {
         JDBCUtil.close( conn , ps , rs );
         if ( s_log.isDebugEnabled() ) s_log.debug("Exit: targetName:" + tt);
      }

      return tt;
   }
   
   public static EMCredentialSelectionInfo getCredential(String guid) throws EMCredentialException
   {
      if (s_log.isDebugEnabled())
         s_log.debug("Entry: guid:" + guid);

      EMSecurityContext  sc = EMSecurityContext.getSecurityContext( );
      Connection conn = null;
      PreparedStatement ps = null;
      ResultSet rs = null;

      EMCredentialSelectionInfoImpl csi = new EMCredentialSelectionInfoImpl();

      try {

         conn = EMSecurityContext.getConnection( );

         String sql=
         "SELECT cred_name, cred_owner, user_name, cred_scope  "+
         "FROM em_nc_creds "+
         " WHERE cred_guid = hextoraw(?) ";

         if ( s_log.isDebugEnabled() ) s_log.debug(sql);

         ps = conn.prepareStatement(sql);
         ps.setString(1, guid );

         rs = ps.executeQuery( );
         // The GUID is compared as hex through hextoraw, so it must be a hex string. No match
         // raises CredentialNotFound.
         if ( rs.next( ) )
         {
            String name = rs.getString( 1 );
            String owner = rs.getString( 2 );
            String user = rs.getString( 3 );
            int scope = rs.getInt( 4 );

            csi.setCredentialGuid(guid);
            csi.setCredentialName(name);
            csi.setCredentialOwner(owner);
            csi.setCredentialUser(user);

            // A scope value outside global, instance and one-task leaves the scope unset.
            if (scope==CredScope.CRED_SCOPE_GLOBAL.getValue())
            csi.setScope(CredScope.CRED_SCOPE_GLOBAL);
            else if (scope==CredScope.CRED_SCOPE_INSTANCE.getValue())
            csi.setScope(CredScope.CRED_SCOPE_INSTANCE);
            else if (scope==CredScope.CRED_SCOPE_ONETASK.getValue())
            csi.setScope(CredScope.CRED_SCOPE_ONETASK);


         }
         else
         {
            Object args[] =  new Object[1];
            args[0] = guid;

            throw  new EMCredentialException( ErrorCode.CredentialNotFound,"Credential not found guid="+guid, "CRED_NOT_FOUND", args);
         }
      }
      catch (SQLException e) {
         throw  new EMCredentialException(ErrorCode.SQLError , e.getMessage() , e);
      }
      finally {
         JDBCUtil.close( conn , ps , rs );
         // The GUID is empty in the log when the lookup failed before any setter ran.
         if ( s_log.isDebugEnabled() && csi!=null) s_log.debug("Exit: guid" + csi.getCredentialGuid());
      }

   return csi;
   }


   public static Vector<EMCredentialSelectionInfo> findInstanceCreds(String stripeGuid, String targetName, String targetType, String authenticatingTargetType, List credTypeList) throws EMCredentialException
   {
      // The instance search runs with no name pattern, no filter and the configured maximum count.
      List<EMCredentialInfo> list = searchInstanceCreds(stripeGuid,  targetName,  targetType,  authenticatingTargetType,  credTypeList, "", getMaxCredCount(), null);
      return convertCredentialInfoToSelectionInfo(list);
   }
 
   public static Vector<EMCredentialInfo> searchInstanceCreds(String stripeGuid, String targetName, String targetType, String authenticatingTargetType, List credTypeList, String searchCredName, int maxRows, EMCredFilterCriteria filterCriteria) throws EMCredentialException
   {
      if (s_log.isDebugEnabled())
         s_log.debug("Entry: stripeGuid:" + stripeGuid  + " targetName:" + targetName
         +            " targetType:" + targetType
         +            " authenticatingTargetType:" + authenticatingTargetType
         +            " credTypeList:" + credTypeList
         );

      Vector<EMCredentialInfo> list = new Vector<EMCredentialInfo>();
       // A zero row limit returns an empty list before any connection is taken.
       if(maxRows == 0)
           return list; 
      EMSecurityContext  sc = EMSecurityContext.getSecurityContext( );
      // An empty target type returns an empty list without querying. A null target type throws
      // here.
      if (targetType.length()==0) return list;

      Connection conn = null;
      PreparedStatement ps = null;
      ResultSet rs = null;

      try {

         conn = EMSecurityContext.getConnection( );

         String sql =

         "SELECT a.cred_guid, a.cred_name, a.cred_owner, a.user_name, a.cred_type_name, "+
         "       b.target_name, b.target_type, a.cred_scope, a.cred_desc "+
         "  FROM em_nc_creds a, mgmt_targets b "+
         " WHERE a.target_guid = b.target_guid "+
         "   AND b.target_name = ? "+
         "   AND b.target_type = ? "+
         "   AND a.cred_stripe_id = ? "+
         "   AND a.target_type = ? "+
         "   AND a.cred_owner != '<SYSTEM>' "+
         "   AND a.cred_scope = 2 ";

         String searchCredNamePattern = "";
         if(searchCredName != null && searchCredName.length() != 0)
        {
        // The base query ends with a space, so this clause joins cleanly. It also adds the fifth
        // bind parameter, which is set only under the same condition below.
        sql = sql + "AND cred_name like ?"; 
        // Only the pattern is upper-cased, so the LIKE compares it against cred_name exactly as
        // stored. For example, "prod" becomes "%PROD%".
        searchCredNamePattern = "%" + searchCredName.toUpperCase() + "%" ;
        }

         if ( s_log.isDebugEnabled() ) s_log.debug(sql);

         ps = conn.prepareStatement(sql);
         ps.setString(1, targetName );
         ps.setString(2, targetType );
         ps.setString(3, stripeGuid );
         ps.setString(4, authenticatingTargetType );
         // This condition must match the one that appended the LIKE clause, or the bind count and
         // the placeholder count would differ.
         if(searchCredName != null && searchCredName.length() != 0)
        {
         ps.setString(5, searchCredNamePattern );
        }
         rs = ps.executeQuery( );
         while (rs.next( ))
         {
            String guid = rs.getString( 1 );
            String name = rs.getString( 2 );
            String owner = rs.getString( 3 );
            String user = rs.getString( 4 );
            String credtypename = rs.getString( 5 );
            String tn = rs.getString(6);
            String tt = rs.getString(7);
            int   scope = rs.getInt(8);

            EMCredentialInfoImpl csi = new EMCredentialInfoImpl();
            csi.setCredentialGuid(guid);
            csi.setCredName(name);
            csi.setCredOwner(owner);
            csi.setTargetUser(user);
            csi.setTargetName(tn);
            csi.setTargetType(tt);

            // The query only asks for cred_scope = 2, and any scope value other than global is
            // recorded as instance scope.
            if (scope==CredScope.CRED_SCOPE_GLOBAL.getValue())
            csi.setCredScope(CredScope.CRED_SCOPE_GLOBAL);
            else
            csi.setCredScope(CredScope.CRED_SCOPE_INSTANCE);


            // The filter runs before the type check, and the row cap counts only entries actually
            // added. More rows than maxRows may be read when many fail the filter or the type
            // list.
            if(isCredMatchingFilter(csi, (EMCredFilterCriteriaImpl)filterCriteria) == true)
            {
                 // An empty type list accepts every credential type. Otherwise the cred_type_name
                 // must be contained in the list exactly.
                 if (credTypeList.size()==0){
                    list.addElement(csi);
                 }
                 else{
                     if (credTypeList.contains(credtypename))
                        list.addElement(csi);
                 }
                 // A negative maxRows stops the scan at the first row that passes the filter, so
                 // at most one entry comes back. A positive value caps the result at exactly that
                 // many.
                 if(list.size() >= maxRows)
                     break;
            }
         }
      }
      catch (SQLException e) {
         throw  new EMCredentialException(ErrorCode.SQLError , e.getMessage() , e);
      }
      finally {
         JDBCUtil.close( conn , ps , rs );
         if ( s_log.isDebugEnabled() ) s_log.debug("Exit: return list:" + list);
      }

      return list;

   }


   public static Vector<String> getBaseCredTypes(String targetType, String baseTargetType) throws EMCredentialException
   {
      if (s_log.isDebugEnabled())
         s_log.debug("Entry: targetType:" + targetType  + " baseTargetType:" + baseTargetType );

      Vector<String> list = new Vector<String>();
      EMSecurityContext  sc = EMSecurityContext.getSecurityContext( );
      String tt="";

      Connection conn = null;
      PreparedStatement ps = null;
      ResultSet rs = null;

      try {

         conn = EMSecurityContext.getConnection( );

         String sql=
         "SELECT distinct type_name "+
         "  FROM mgmt_credential_type_ref "+
         " WHERE target_type = ? "+
         "   AND ref_target_type = ?";

         if ( s_log.isDebugEnabled() ) s_log.debug(sql);

         ps = conn.prepareStatement(sql);
         ps.setString(1, targetType );
         ps.setString(2, baseTargetType );
         rs = ps.executeQuery( );

         // Every referenced type name is collected once per row of this distinct query.
         while (rs.next( ))
         {
             tt=rs.getString( 1 );
             list.addElement(tt);
         }
      }
      catch (SQLException e) {
         throw  new EMCredentialException(ErrorCode.SQLError , e.getMessage() , e);
      }
      finally {
         JDBCUtil.close( conn , ps , rs );
         if ( s_log.isDebugEnabled() ) s_log.debug("Exit: return list:" + list);
      }

   return list;
   }


   public static Vector<String> getMappedCredTypes(List credTypeList, String targetType, String baseTargetType) throws EMCredentialException
   {
      if (s_log.isDebugEnabled())
         s_log.debug("Entry: credTypeList:" + credTypeList
         + " targetType:" + targetType
         + " baseTargetType:" + baseTargetType );

      Vector<String> list = new Vector<String>();
      EMSecurityContext  sc = EMSecurityContext.getSecurityContext( );
      String tt="";

      Connection conn = null;
      PreparedStatement ps = null;
      ResultSet rs = null;

      try {

         conn = EMSecurityContext.getConnection( );

         // The first branch maps the type through the reference table. The second keeps the type
         // itself when it exists for the base target type at that type's highest metadata version.
         String sql=
         "SELECT DISTINCT ref_type_name " +
         "  FROM mgmt_credential_type_ref " +
         " WHERE target_type=? "+
         "   AND type_name=? "+
         "   AND ref_target_type=? " +
         "UNION "+
         "SELECT type_name "+
         "  FROM mgmt_credential_types a "+
         " WHERE type_name=? "+
         "   AND target_type=? "+
         "   AND target_type_meta_ver IN (SELECT max_type_meta_ver "+
         "                                  FROM em_target_types "+
         "                                 WHERE target_type = a.target_type)";

         if ( s_log.isDebugEnabled() ) s_log.debug(sql);

         ps = conn.prepareStatement(sql);
         // Results from each type are appended in order. Since DISTINCT and UNION apply within one
         // execution only, the same type name can appear more than once across iterations.
         Iterator it = credTypeList.iterator();
         while(it.hasNext())
         {
           String credtype = (String) it.next();
           // All five parameters are rebound on every pass. Positions 4 and 5 feed the second half
           // of the UNION, which matches on the base target type.
           ps.setString(1, targetType );
           ps.setString(2, credtype );
           ps.setString(3, baseTargetType );
           ps.setString(4, credtype );
           ps.setString(5, baseTargetType );

           rs = ps.executeQuery( );

           while (rs.next( ))
           {
               tt=rs.getString( 1 );
               list.addElement(tt);
           }
           // Each credential type runs the same statement again. Closing the result set per pass
           // leaves at most the last one for the finally block.
           rs.close();
           rs = null;
         }
      }
      catch (SQLException e) {
         throw  new EMCredentialException(ErrorCode.SQLError , e.getMessage() , e);
      }
      finally {
         JDBCUtil.close( conn , ps , rs );
         if ( s_log.isDebugEnabled() ) s_log.debug("Exit: return list:" + list);
      }

   return list;
   }
   /**
    * This defers entirely to the metadata service for the type list.
    */
   public static Vector<String> getCredTypes(String targetType) throws EMCredentialException
   {
       return EMCredTypeMetadataService.getInstance().getCredTypes(targetType);
   }

   /**
    * Each entry is copied field by field in list order. Target name and type are not carried over.
    */
   public static Vector<EMCredentialSelectionInfo> convertCredentialInfoToSelectionInfo(List<EMCredentialInfo> list) throws EMCredentialException
   {
       Vector<EMCredentialSelectionInfo> retlist = new Vector<EMCredentialSelectionInfo>();
       Iterator it = list.iterator();
       while (it.hasNext()) {
           EMCredentialInfo info = (EMCredentialInfo) it.next();
           EMCredentialSelectionInfoImpl obj = new EMCredentialSelectionInfoImpl();
           obj.setCredentialGuid(info.getCredentialGuid());
           obj.setCredentialName(info.getCredName());
           obj.setCredentialOwner(info.getCredOwner());
           obj.setCredentialUser(info.getTargetUser());
           obj.setScope(info.getCredScope());
           retlist.add(obj);
       }
       return retlist;
   }

   public static List<EMCredentialSelectionInfo> findGlobalCreds(String stripeGuid, String targetType, List credTypeList) throws EMCredentialException
   {
       // The global search runs with no name pattern, no filter and the configured maximum count.
       List<EMCredentialInfo> list = searchGlobalCreds(stripeGuid, targetType, credTypeList, "", getMaxCredCount(), null);
       return convertCredentialInfoToSelectionInfo(list);
   }
   public static List<EMCredentialInfo> searchGlobalCreds(String stripeGuid, String targetType, List credTypeList, String searchCredName, int maxRows, EMCredFilterCriteria filterCriteria) throws EMCredentialException
   {
      if (s_log.isDebugEnabled())
         s_log.debug("Entry: stripeGuid:" + stripeGuid  + " targetType:" + targetType
         +            " credTypeList:" + credTypeList);

      Vector<EMCredentialInfo> list = new Vector<EMCredentialInfo>();
 
       if(maxRows == 0)
           return list; 
      EMSecurityContext  sc = EMSecurityContext.getSecurityContext( );

      Connection conn = null;
      PreparedStatement ps = null;
      ResultSet rs = null;

      try {

         conn = EMSecurityContext.getConnection( );

         String sql =

         "SELECT cred_guid, cred_name, cred_owner, user_name, cred_type_name "+
         "  FROM em_nc_creds "+
         " WHERE cred_scope = ? "+
         "   AND target_type  = ? "+
         "   AND cred_stripe_id  = ? "+
         "   AND target_type  = ? "+
         "   AND cred_owner != '<SYSTEM>' ";

         String searchCredNamePattern = "";
         if(searchCredName != null && searchCredName.length() != 0)
        {
        // The leading space keeps the clause separate from the previous condition.
        sql = sql + " and cred_name like ?"; 
        searchCredNamePattern = "%" + searchCredName.toUpperCase() + "%" ;
        }

         if ( s_log.isDebugEnabled() ) s_log.debug(sql);

         ps = conn.prepareStatement(sql);
         // The global scope value is bound as its decimal text, for example "1" for a value of 1.
         ps.setString(1, "" + CredScope.CRED_SCOPE_GLOBAL.getValue() );
         ps.setString(2, targetType );
         ps.setString(3, stripeGuid );
         ps.setString(4, targetType );
         if(searchCredName != null && searchCredName.length() != 0)
        {
         ps.setString(5, searchCredNamePattern );
        }
         rs = ps.executeQuery( );

         while (rs.next( ))
         {
            String guid = rs.getString( 1 );
            String name = rs.getString( 2 );
            String owner = rs.getString( 3 );
            String user = rs.getString( 4 );
            String credtype = rs.getString( 5 );
            String tt       = rs.getString( 5 );

            EMCredentialInfoImpl csi = new EMCredentialInfoImpl();
            csi.setCredentialGuid(guid);
            csi.setCredName(name);
            csi.setCredOwner(owner);
            csi.setTargetUser(user);
            csi.setCredScope(CredScope.CRED_SCOPE_GLOBAL);

            if(isCredMatchingFilter(csi, (EMCredFilterCriteriaImpl)filterCriteria) == true)
            {
                // An empty type list accepts every row. Otherwise only credentials whose type is
                // in the list are kept.
                if (credTypeList.size()==0)
                   list.addElement(csi);
                 else {
                     if (credTypeList.contains(credtype))
                          list.addElement(csi);
                 }

                // This is the same cap as in the instance search. It counts added entries only,
                // and a negative maxRows ends the scan after the first row that passes the filter.
                if(list.size() >= maxRows)
                    break;
            }


         }
      }
      catch (SQLException e) {
         throw  new EMCredentialException(ErrorCode.SQLError , e.getMessage() , e);
      }
      finally {
         JDBCUtil.close( conn , ps , rs);
         if ( s_log.isDebugEnabled() ) s_log.debug("Exit: return list:" + list);
      }

   return list;

   }
   
   public static void createCredUsage(Connection conn, EMCredentialReferenceImpl ecr) throws EMCredentialException 
   {
      // Only a new credential reference is handled. Any other reference type returns here without
      // setting a reference GUID, and a new credential without save selected is rejected.
      if (ecr.getCredReferenceType()==CredReferenceType.CRED_REF_TYPE_NEW_CRED)
      {
         if (!ecr.isSaveSelected())
         {
             throw  new EMCredentialException(ErrorCode.InvalidInput ,
             "Save credentials was not selected, credential cannot be saved." , "SAVE_NOT_SELECTED");
         }
      }
      else return;

      EMCredsExtraInfo info = ecr.getExtraInfo();
      EMActivityImpl  activity = (EMActivityImpl) ecr.getActivity();

      int reftype = CredReferenceType.CRED_REF_TYPE_NAME.getValue();
      String credowner = "";
      String credguid  = "";
      String setname   = "";
      String targettype  = "";
      String custatt1 = info.getAttribute("custatt1");
      String custatt2 = info.getAttribute("custatt2");
      String custatt3 = info.getAttribute("custatt3");
      String activityguid = activity.getActivityGuid();


      if (ecr.getCredReferenceType() == CredReferenceType.CRED_REF_TYPE_NEW_CRED)
      {
         EMCredential ec = (EMCredential) ecr.getCredential();
         EMCredentialInfoImpl eci = (EMCredentialInfoImpl) ecr.getCredentialInfo();

         EMSecurityContext  sc = EMSecurityContext.getSecurityContext( );

         // The owner is set to the effective user before saving, so the stored credential and the
         // set association both use that owner.
         String owner = sc.getEffectiveUser();
         eci.setCredOwner(owner);
         credguid = saveEMCredential(conn, eci,ec);
         reftype = CredReferenceType.CRED_REF_TYPE_NAME.getValue();
         credowner = eci.getCredOwner();

         //associate with credential set
         if(ecr.isAssociateCredSet())
         {
            String assocsetname = ecr.getAssociateSetName();
            String tn = eci.getTargetName();
            String tt = eci.getTargetType();
            // An enterprise-level set association uses an empty target name and the credential's
            // own target type. Otherwise both target name and type must be non-empty.
            if(ecr.isAssociateEnterpriseCredSet())
            {
                tn = "";
                tt = ec.getTargetType();
            }
            else
            {
                if(tn == null || tn.length() == 0)
                {
                    throw new EMCredentialException(ErrorCode.InvalidInput, "Target name cannot be null", "TARGET_NAME_NOT_SET");
                }
                if(tt == null || tt.length() == 0)
                {
                    throw new EMCredentialException(ErrorCode.InvalidInput, "Target type cannot be null", "TARGET_TYPE_NOT_SET");
                }
            }

            String credname = (String) eci.getCredName();

           // This uses the same connection the credential was saved on, so both writes share that
           // connection's transaction state.
           associateCrednametoCredset(conn, owner, tn, tt, assocsetname, credname, credowner);
         }
      }
      else if (ecr.getCredReferenceType() ==CredReferenceType.CRED_REF_TYPE_NAME)
      {
         reftype = CredReferenceType.CRED_REF_TYPE_NAME.getValue();

         // For a name reference, both the GUID and the owner come from the stored key, not from
         // the reference.
         EMCredentialKeyImpl key = getEMCredentialKey(ecr.getCredOwner(), ecr.getCredName());
         credguid  = key.getCredguid();
         credowner = key.getOwner();
      }
      else if (ecr.getCredReferenceType()==CredReferenceType.CRED_REF_TYPE_SET)
      {
         reftype = CredReferenceType.CRED_REF_TYPE_SET.getValue();
         setname = ecr.getCredSetName();
         targettype = ecr.getTargetType();

         // For a set reference, the GUID comes from the set name and target type rather than from
         // a saved credential.
         credguid  = get_cs_ref_guid(targettype, setname);
      }
      else
      {
         Object args[] =  new Object[1];
         args[0] = ecr.getCredReferenceType();

         throw  new EMCredentialException(ErrorCode.InvalidReferenceType ,
         "Invalid reference type="+ecr.getCredReferenceType(), "INVALID_REFRENCE_TYPE", args);
      }

      // This stores the GUID chosen by the branch above on the reference.
      ecr.setReferenceGuid(credguid);
    }
}
