package oracle.sysman.core.sec.credstore;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.core.sec.credprovider.CredProviderManager;
import oracle.sysman.core.sec.utils.LoggerUtil;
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
import oracle.sysman.util.jdk.StringUtil;

import org.apache.log4j.Category;

public class EMCredentialUtil
{



  private static final Category s_log = LoggerUtil.getCategory(LoggerUtil.SubComponent.CREDSTORE, EMCredentialUtil.class);
  public static int GET_CREDREF_BY_CREDUID = 1;
  public static int GET_CREDREF_BY_CRED_OWNER_NAME = 2;
  public static int GET_CREDREF_BY_CREDSET = 3;
  public static int GET_CREDREF_BY_STORAGE_PROVIDER = 4;




  private static EMCredentialReference getCredentialReference(Connection conn, int searchType,
                                                               String guid, String owner, String name,
                                                               boolean shallowFetch,String targetName, String targetType,
							      String storageProviderIn, boolean audit)
    throws EMCredentialException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entry: guid:" + guid + " searchType:" + searchType + " owner:" + owner + " name:" + name +" shallowFetch:"+shallowFetch+" targetName" + targetName + " targetType" + targetType+" audit" + audit);
    EMCredential cred = null;
    OracleCallableStatement cstmt = null;
    PreparedStatement opstmt = null;
    ResultSet rs = null;
    AuditService as = null;
    AuditRecord audRecord=null;
    EMCredentialReferenceImpl ref=null;
    EMCredentialInfoImpl info=null;
    boolean opSuccess = false;
    String credname=null;
    try
    {
      List<EMCredentialAttribute> atts = new ArrayList<EMCredentialAttribute>();
      String fetchCredentialSQL = null;

      if (searchType == GET_CREDREF_BY_CREDUID)
        fetchCredentialSQL = "BEGIN ? := EM_CREDENTIAL.get_nc_cred(HEXTORAW(?)); END;";
      else if (searchType == GET_CREDREF_BY_CRED_OWNER_NAME)
        fetchCredentialSQL = "BEGIN ? := EM_CREDENTIAL.get_nc_cred(?, ?); END;";
      else if (searchType == GET_CREDREF_BY_CREDSET)
        fetchCredentialSQL = "BEGIN ? := MGMT_CREDENTIAL.get_credential(HEXTORAW(?), ?, ?); END;";
      else if (searchType == GET_CREDREF_BY_STORAGE_PROVIDER)
        fetchCredentialSQL = "BEGIN ? := EM_CREDENTIAL.get_nc_credprov_cred(?, ?); END;";

      if (s_log.isDebugEnabled()) s_log.debug("SQL =" + fetchCredentialSQL + " guid=" +guid + " owner="+ owner + " name="+name );

      cstmt = (OracleCallableStatement) conn.prepareCall(fetchCredentialSQL);

      cstmt.registerOutParameter(1, Types.STRUCT, "GC_CREDENTIAL_OBJ");
      
      if (searchType == GET_CREDREF_BY_CREDUID)
        cstmt.setString(2, guid);
      else if (searchType == GET_CREDREF_BY_CRED_OWNER_NAME)
      {
        cstmt.setString(2, name);
        cstmt.setString(3, owner);
      }
      else if (searchType == GET_CREDREF_BY_CREDSET)
      {
	if (s_log.isDebugEnabled()) s_log.debug("guid=" + guid + " tn=" + targetName+ " tt=" + targetType);
        cstmt.setString(2, guid);
        cstmt.setString(3, targetName);
        cstmt.setString(4, targetType);
      }
      else if (searchType == GET_CREDREF_BY_STORAGE_PROVIDER)
      {
	if (s_log.isDebugEnabled()) s_log.debug("provider=" + storageProviderIn + " owner=" + owner);
        cstmt.setString(2, storageProviderIn);
        cstmt.setString(3, owner);
      }

      cstmt.execute();

      // A null result means nothing is stored for the lookup. Only the storage provider lookup
      // treats that as normal and returns null; every other search type throws PREFCRED_NOT_SET.
      if (cstmt.getSTRUCT(1) == null)
      {
	if (searchType == EMCredentialUtil.GET_CREDREF_BY_STORAGE_PROVIDER)
	{
	  if (s_log.isDebugEnabled()) s_log.debug("Storage Access Credentials not set for the provider:" + storageProviderIn + "  owner:" + owner);
	  return null;
	}
	else
	{
	  if (s_log.isDebugEnabled()) s_log.debug("Preferred Credentials not set for the searchType:" + searchType + "  guid:" +guid + "  owner:"+ owner + "  name:"+name + " targetName:" + targetName + "  targetType:" + targetType);
	  throw new EMCredentialException(EMCredentialException.ErrorCode.PrefCredNoSet,"Credential not found. guid=" + guid,
					  "PREFCRED_NOT_SET");
	}
      }//end cstmt.getSTRUCT(1)== null

      //Extract credential object.
      Object[] credObj = cstmt.getSTRUCT(1).getAttributes();
      
      // Attribute order of the returned object fixes these indexes: 0 guid bytes, 1 name, 2 owner,
      // 3 cred type, 5 target type, 6 and 7 instance target, 8 stripe, 9 target user, 10 scope, 11
      // description, 13 attribute array, 14 and 15 last update, 16 set-at level, 19 to 21 storage
      // provider, key and mapper guid. Changing the object type means changing every index here.
      Object[] attList = (Object[]) ((ARRAY) credObj[13]).getArray();
      for (int i = 0; i < attList.length; i++)
      {
        Object[] attb = ((STRUCT) attList[i]).getAttributes();
	// A null attribute value becomes an empty char array, so callers never see a null value.
	String  val = (String)attb[1];
	if (val == null)
	  val ="";
        atts.add(EMCredentialObjectFactory.createCredentialAttribute((String)attb[0], (val.toCharArray()) ));
      }
      String targetType2 = (String) credObj[5];
      String credType = (String) credObj[3];
      cred = makeCredentialObject(targetType2, credType, atts, true);
      info = new EMCredentialInfoImpl();
      info.setCredDescription((String) credObj[11]);
      credname = (String) credObj[1];
      if (s_log.isDebugEnabled()) s_log.debug("credname=" + credname);
      info.setCredName(credname);
      // Scope arrives as a database number, so it is parsed from its string form. A value matching
      // none of the three scopes leaves the scope unset on the info.
      int scope = Integer.parseInt(credObj[10].toString());
      if (scope == EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL.getValue())
      {
        info.setCredScope(EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL);
      }
      else if (scope == EMCredentialInfo.CredScope.CRED_SCOPE_INSTANCE.getValue())
      {
        info.setCredScope(EMCredentialInfo.CredScope.CRED_SCOPE_INSTANCE);
      }
      else if (scope == EMCredentialInfo.CredScope.CRED_SCOPE_ONETASK.getValue())
      {
        info.setCredScope(EMCredentialInfo.CredScope.CRED_SCOPE_ONETASK);
      }
      info.setStripeName((String) credObj[8]);
      info.setTargetUser((String) credObj[9]);
      if (scope == EMCredentialInfo.CredScope.CRED_SCOPE_INSTANCE.getValue())
      {
        String inst_tn = (String) credObj[6];
        String inst_tt = (String) credObj[7];
        // An instance credential with no target name is shown as access denied, and the same text
        // fills the target type so both fields stay consistent.
        if ((inst_tn == null) || (inst_tn.length() == 0) )
        {
          inst_tn = getLocalizedString("oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg", "ACCESS_DENIED_TO_TARGET", "Access denied to target");
          inst_tt = inst_tn;
        }
        info.setTargetName(inst_tn);
        info.setTargetType(inst_tt);
      }

      String credowner = (String) credObj[2];
      if (s_log.isDebugEnabled()) s_log.debug("credowner="+ credowner);

      info.setCredOwner(credowner);
      byte[] guid_array =  (byte[]) credObj[0];
      if (guid_array != null)
      {
        // The guid is kept as an upper-case string because the clob query below binds it through
        // HEXTORAW.
        String s = StringUtil.byteArrayToAsciiString(guid_array);
        s = s.toUpperCase();
        info.setCredentialGuid(s);
      }
      Timestamp updateDate = (Timestamp) credObj[14];
      String updatedBy = (String) credObj[15];

      BigDecimal bd= (BigDecimal )credObj[16];
      int cred_set_at_level=0;
      if (bd != null)
      {
        // The set-at level is 0 when the column is null; a fractional value is truncated, so 2.7
        // gives 2.
        cred_set_at_level = bd.toBigInteger().intValue();
      }
      info.setLastUpdatedBy(updatedBy);
      info.setLastUpdatedDate(updateDate);
      info.setCredsSetAtLevel(cred_set_at_level);

      String storageProvider= (String) credObj[19];
      info.setStorageProvider(storageProvider);
      String storageKey = (String) credObj[20];
      info.setStorageKey(storageKey);
      guid_array = (byte[]) credObj[21];
      if (guid_array != null)
      {
	info.setStorageCredMapperGuid(StringUtil.byteArrayToAsciiString(guid_array).toUpperCase());
      }
      
      // The reference is built before the clob attributes are read. Those attributes go into the
      // same list that was passed to makeCredentialObject, so they only reach the credential if it
      // keeps that list rather than a copy.
      ref = new EMCredentialReferenceForCredNameImpl(info.getCredentialGuid(), credowner, credname,null,null);
      ref.setCredential(cred);
      ref.setCredentialInfo( info);
      
      // insert attribute with clob datatype in array
      String clobSql = "SELECT cred_attr_name, em_crypto.decrypt_clob(CRED_ATTR_BLOB_VALUE, CRED_SALT)"
	+ "   FROM EM_NC_CRED_COLUMNS"
	+ "  WHERE cred_guid = hextoraw(?)"
	+ "    AND cred_attr_blob_value IS NOT NULL ";
      // Only attributes stored as encrypted blobs are read here; they are decrypted in the
      // database, and a null decrypt result is stored as an empty value.
      opstmt = conn.prepareStatement(clobSql);
      opstmt.setString(1, info.getCredentialGuid());
      rs = opstmt.executeQuery();
      while (rs.next())
      {
	String key = rs.getString(1);
	String val = rs.getString(2);
	
	if (val == null)
	  val = "";
	atts.add(EMCredentialObjectFactory.createCredentialAttribute(key, (val.toCharArray())));
	
      }
      if (storageProvider != null)
      {
	Map<String, String> storageCredMapping = info.getStorageCredMapping();
	// The storage mapping is loaded only once per info object and then cached on it.
	if (storageCredMapping == null)
	{
	  storageCredMapping = getCredMapping(conn, info.getStorageCredMapperGuid());
	  info.setStorageCredMapping(storageCredMapping);
	}
	
	// A shallow fetch skips the call to the external provider and only marks the credential, so
	// provider attributes are absent until fetched later.
	if (!shallowFetch)
	{
	  List<EMCredentialAttribute>provAtts = fetchProviderAtts(conn, info, audit);
	  ((EMCredentialImpl)cred).addProviderAttributes(provAtts);
	}
	else
	{
	  ((EMCredentialImpl)cred).setShallowFetch(true);
	}
      }

      // audit get named credential
      EMSecurityContext sc = EMSecurityContext.getSecurityContext();
      if (sc != null)
	as = sc.getAuditService();
      // Success is audited only when the caller asked for auditing and auditing of this event is
      // switched on.
      if (audit && as !=null && as.isAuditOn("GET_NAMED_CREDENTIAL") )
      {
        audRecord =new AuditRecord("GET_NAMED_CREDENTIAL","SUCCESS");
        audRecord.setPrimaryObject(cred.getCredTypeName() ,credname,owner);
        audRecord.setTargetName(info.getTargetName());
        audRecord.setTargetType(info.getTargetType());
        audRecord.setEvtSuppData1(info.getCredDescription()); // description
        audRecord.setEvtSuppData2(info.getCredScope() == EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL ?
				  "Global" :
				  (info.getCredScope() == EMCredentialInfo.CredScope.CRED_SCOPE_INSTANCE ?
				   "Instance" : "One Task"));
        audRecord.setEvtSuppData3(cred.getTargetUsername()); // target user name
        audRecord.setEvtSuppData4(ref.getActivity().getAction()); // Invoking Action
        audRecord.setEvtSuppData5(ref.getActivity().getSubaction());
        audRecord.setEvtSuppData6(ref.getActivity().getFunctionality());
        audRecord.setEvtSuppData7(ref.getActivity().getPlugin());
        audRecord.setEvtSuppData8(ref.getExtraInfo().getAttribute("custatt1"));
        audRecord.setEvtSuppData9(ref.getExtraInfo().getAttribute("custatt2"));
        audRecord.setEvtSuppData10(ref.getExtraInfo().getAttribute("custatt3"));
        audRecord.setOperationMessage("Named credential "+  credname + " Accessed");
        as.auditLog(audRecord,1);
      } //end audit Service active

      opSuccess = true;
      return ref;
    } //main try
    catch (SQLException sqle)
    {
      // Error 20221 maps to insufficient privilege and 20253 to credential not found; every other
      // SQL error is reported as a generic SQL error.
      if (sqle.getErrorCode() == 20221)
        throw new EMCredentialException(EMCredentialException.ErrorCode.InsufficientPrivilege,
                                        sqle.getMessage(), sqle);
      else if (sqle.getErrorCode() == 20253)
      {
        // An owner and name lookup reports not found with the owner and name as message arguments,
        // not the database text.
        if (searchType == GET_CREDREF_BY_CREDUID)
          throw new EMCredentialException(EMCredentialException.ErrorCode.CredentialNotFound, sqle.getMessage(), sqle);
        else if (searchType == GET_CREDREF_BY_CRED_OWNER_NAME)
        {
          Object[] args = new Object[2];
          args[0] = owner;
          args[1] = name;
          throw new EMCredentialException(EMCredentialException.ErrorCode.CredentialNotFound, 
					  "",
					  "CRED_NOT_FOUND_OWNER", args);
        }
        else
          throw new EMCredentialException(EMCredentialException.ErrorCode.CredentialNotFound, sqle.getMessage(), sqle);
      }
      else
	throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError, sqle.getMessage(), sqle);
    } // end catch SQLException
    finally
    {
      // Statements and the result set are closed on every exit path, including the null return and
      // thrown exceptions.
      JDBCUtil.close(cstmt);
      JDBCUtil.close(opstmt);
      JDBCUtil.close(rs);
      if (s_log.isDebugEnabled())
      {
        if (opSuccess)
          s_log.debug("Exit: success: guid:" + guid);
        else
          s_log.debug("Exit: fail: guid:" + guid);
      }
      // A failure is audited only when the reference and info were already built, so errors before
      // that point leave no failure record. This check does not look at the caller's audit flag.
      try
      {
	// audit the failed access
	if (as !=null && info != null && ref !=null && as.isAuditOn("GET_NAMED_CREDENTIAL") && !opSuccess )
	{
          audRecord =new AuditRecord("GET_NAMED_CREDENTIAL","FAILURE");
          audRecord.setPrimaryObject(cred.getCredTypeName() ,credname,owner);
          audRecord.setTargetName(info.getTargetName());
          audRecord.setTargetType(info.getTargetType());
          audRecord.setEvtSuppData1(info.getCredDescription()); // description
          audRecord.setEvtSuppData2(info.getCredScope() == EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL ?
				    "Global" :
				    (info.getCredScope() == EMCredentialInfo.CredScope.CRED_SCOPE_INSTANCE ?
				     "Instance" : "One Task"));
          audRecord.setEvtSuppData3(cred.getTargetUsername()); // target user name
          audRecord.setEvtSuppData4(ref.getActivity().getAction()); // Invoking Action
          audRecord.setEvtSuppData5(ref.getActivity().getSubaction());
          audRecord.setEvtSuppData6(ref.getActivity().getFunctionality());
          audRecord.setEvtSuppData7(ref.getActivity().getPlugin());
          audRecord.setEvtSuppData8(ref.getExtraInfo().getAttribute("custatt1"));
          audRecord.setEvtSuppData9(ref.getExtraInfo().getAttribute("custatt2"));
          audRecord.setEvtSuppData10(ref.getExtraInfo().getAttribute("custatt3"));
          audRecord.setOperationMessage("Named credential "+  credname + " Accessed");
          as.auditLog(audRecord,1);
	}
      }
      catch (SQLException ex)
      {
        throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError, ex.getMessage(), ex);
      }

    }
  }// end getCredentialReference()



  /**
   * Fetches attribute values from the external storage provider and renames each to its credential
   * attribute name through the stored mapping.
   */
  public static List<EMCredentialAttribute> fetchProviderAtts(Connection conn, EMCredentialInfo info,
							       boolean audit)
    throws EMCredentialException 
  {
    List<EMCredentialAttribute> atts = new ArrayList<EMCredentialAttribute>();
    try
    {
      // fetch the provider details
      Map<String, String> storageCredMapping = info.getStorageCredMapping();
      if (storageCredMapping == null)
      {
	storageCredMapping = getCredMapping(conn, info.getStorageCredMapperGuid());
	info.setStorageCredMapping(storageCredMapping);
      }
      
      // The provider is accessed with the owner's storage access credential, which is fetched with
      // the same audit setting.
      EMCredentialReference accessCred = getStorageAccessCred(conn, info.getStorageProvider(),
							      info.getCredOwner(), audit); 
      Map<String, char[]> credsFromProvider = 
	CredProviderManager.getInstance().getCredFromProvider(info.getStorageProvider(), 
							      info.getStorageKey(), accessCred); 
      
      // A provider name missing from the mapping is kept unchanged. When the whole mapping is
      // null, no attribute is added, so the result is empty.
      Set<Map.Entry<String, char[]>> set = credsFromProvider.entrySet(); 
      for(Map.Entry<String, char[]> e: set)      
      { 
	String provAttr = e.getKey(); 
	char[] provValue = e.getValue();
	String credAttr= provAttr;
	if(storageCredMapping != null) 
	{ 
	  String mapAttr=(String) storageCredMapping.get(provAttr); 
	  if(mapAttr != null)
	    credAttr = mapAttr; 
	  // Add the attribute to the list
	  atts.add(EMCredentialObjectFactory.createCredentialAttribute(credAttr,provValue)); 
	}
      } //end for over credsFromProvider
    }//end try CredProviderException
    catch (CredProviderException cpe)
    {
      // Any provider failure is reported to callers as credential not found.
      throw new EMCredentialException(EMCredentialException.ErrorCode.CredentialNotFound,cpe.getMessage(),cpe);
    }//end catch
    return atts;
  }//end fetchProviderAtts
}
