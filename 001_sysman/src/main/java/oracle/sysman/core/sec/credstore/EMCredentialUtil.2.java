package oracle.sysman.core.sec.credstore;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetaData;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetadataService;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException.ErrorCode;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialImpl;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo.CredScope;
import oracle.sysman.emSDK.sec.audit.AuditRecord;
import oracle.sysman.emSDK.sec.audit.AuditService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class EMCredentialUtil
{
  private static final Category s_log = LoggerUtil.getCategory(
    LoggerUtil.SubComponent.CREDSTORE,
    EMCredentialUtil.class);

  public static String saveEMCredential(Connection conn, 
                                 boolean doAudit,
                                 EMCredentialInfo eci, EMCredential ec, boolean validateCredObj)
    throws EMCredentialException
  {
    if (s_log.isDebugEnabled())
    {
      if (eci != null)
        s_log.debug("Entry: credname:" + eci.getCredName() +
                    " stripeUsage:" + eci.getStripeUsageName() +
                    " targetType=" + eci.getTargetType());
      if (ec != null)
        s_log.debug(" credtype:" + ec.getCredTypeName() +
                    " targetType:" + ec.getTargetType() +
                    " auditRequired:" + doAudit + " validateCredObj:" + validateCredObj);
    }
   
    String guid;
    
    EMCredentialImpl credimpl = (EMCredentialImpl) ec;
    if (validateCredObj)
    {
      //Set the provider atts
      if (eci.getStorageProvider() != null)
      {
	  // Provider attributes are merged in only for the duration of validation; a credential
	  // without a storage provider is validated on its own attributes.
	  List<EMCredentialAttribute> orig = null;
	  try
	  {
	    List<EMCredentialAttribute> providerAtts = fetchProviderAtts(conn, eci, false);

	    orig = credimpl.addProviderAttributes(providerAtts);

	    ec.validateCredential(eci);
	  }
	  finally
	  {
	    // orig is non-null only once addProviderAttributes has returned, so the original attribute
	    // list is put back whether validation passes or throws, and provider attributes fetched
	    // here never reach the stored attribute array.
	    if (orig != null)
	    {
	      credimpl.resetAttributes(orig);
	    }
	  }
      }
      else
      {
	ec.validateCredential(eci);
      }

    }

    EMCredentialInfoImpl eci2 = (EMCredentialInfoImpl) eci;
    AuditService as = null;
    AuditRecord audRecord = null;
    String credname = null;
    String tn = null;
    String owner = null;
    OracleCallableStatement cstmt = null;
    OracleCallableStatement cstmt1 = null;
    boolean opSuccess = false;
    EMSecurityContext sc = null;
    HashMap<String, String> clobColMap = new HashMap<String, String>();
    // AP validation
    EMCredTypeMetadataService ms = EMCredTypeMetadataService.getInstance();
    // Access-point target types are rejected before any statement is prepared, so no audit record
    // is written for this case.
    if (ms.isAPTargetType(ec.getTargetType()))  // is the target type an AccesPoint target type?
    {
      throw new EMCredentialException(ErrorCode.InvalidInput, "Named Credentials cannot be created for AccessPoints");
    }

    // get the metadata for this cred type
    EMCredTypeMetaData meta = getCredTypeMetaData(ec.getTargetType(), ec.getCredTypeName());

    try
    {
      sc = EMSecurityContext.getSecurityContext();
      if (doAudit)
        as = sc.getAuditService();
      
      owner = eci2.getCredOwner();
      credname = eci.getCredName();
      CredScope credscope = eci.getCredScope();
      // Scope is checked inside the try so that, when auditing is on, a missing scope still
      // produces a FAILURE audit record in the finally block.
      if (credscope == null)
      {
	throw new EMCredentialException(ErrorCode.InvalidInput, 
				"Scope not set", "CRED_SCOPE_NOT_SET");
      }
      // Only the TARGETS stripe enforces the name rule by scope: global and instance scope need a
      // caller-supplied name, and every other scope must arrive without one and gets a generated
      // "_CN_" name.
      if ("TARGETS".equals(eci2.getStripeName()))
      {
        if (credscope == CredScope.CRED_SCOPE_GLOBAL ||
            credscope == CredScope.CRED_SCOPE_INSTANCE)
        {
          if (credname == null ||
              credname.length() == 0 )
          {
            throw new EMCredentialException(ErrorCode.InvalidInput,
                      "Credential name not set", "CRED_NAME_NOT_SET");
          }
        }
        else
        {
          if (credname != null &&
              credname.length() != 0 )
          {
            throw new EMCredentialException(ErrorCode.InvalidInput,
                      "Credential name is set", "CRED_NAME_NOT_SET");
          }
          String guid1 = get_cred_guid(conn);
          credname = "_CN_" + guid1;
        }
      }
      else
      {        //non target creds

        // Outside the TARGETS stripe a missing or empty name is never an error; a "_CN_" name
        // built from a fresh GUID takes its place.
        if (credname == null ||
              credname.length() == 0 )
        {
          String guid1 = get_cred_guid(conn);
          credname = "_CN_" + guid1;
        }
        
      }
      // Validation runs on the name as given or generated, and the name is only upper-cased
      // afterwards, so the database and the audit record both see the upper-case form.
      validateCredname(credname);
      credname = credname.toUpperCase();
      
      //call the create_nc_cred procedure
      int scope = 0;
      scope = eci.getCredScope().getValue();
      tn = eci.getTargetName();
      
      List<String> list = ec.getAttributeNames();    
      int clobColCount = 0;
      for (String col : list)
      {
        if (meta.isClob(col))
        {
          clobColCount++;
        }
      }      

      // CLOB attributes are left out of the array because they are written later, one call each,
      // after the row exists. For example, five attributes with one CLOB give a 4x2 array.
      Object[][] attOArray = new Object[list.size() - clobColCount][2];
      int i = 0;
      Iterator it = list.iterator();
      while(it.hasNext())
      {
        String key = (String) it.next();
        char[] cval = ec.getAttributeValue(key);
        // copyValueOf throws if getAttributeValue returns null for a listed name, so every listed
        // attribute must carry a value.
        String val = String.copyValueOf(cval);
      
        if (meta.isClob(key))
        {
          clobColMap.put(key, val);
        }
        else
        {
          attOArray[i][0] = key;
          attOArray[i][1] = val;        
          i++;
        }
      }
	
      // This only logs debug detail when a DBCreds credential reaches the array with fewer than
      // three non-CLOB attributes; the save still goes ahead.
      if ("oracle_database".equals(ec.getTargetType()) &&
          "DBCreds".equals(ec.getCredTypeName()))
      {
        int l = attOArray.length;
        if (l < 3)
        {
          Exception e = new Exception();
          s_log.debug("DEBUG DATA for missing DBCREDS", e);
          for (int lc=0; lc < l; lc++)
            s_log.debug("Att name:" + attOArray[lc][0]);
        }
      }
      ArrayDescriptor attArrayDesc = ArrayDescriptor.createDescriptor("GC_CRED_COLUMN_ARRAY",
                                                            conn);
      ARRAY attArray = new ARRAY(attArrayDesc, conn, attOArray);
      String sql = "BEGIN ? := EM_CREDENTIAL.create_nc_cred(" +
        "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, HEXTORAW(?)); END;";
    
      if (s_log.isDebugEnabled()) 
        s_log.debug(sql);

      cstmt = (OracleCallableStatement) conn.prepareCall(sql);
    
      cstmt.registerOutParameter(1, OracleTypes.RAW);
      cstmt.setString(2, credname);
      cstmt.setString(3, owner);
      cstmt.setString(4, ec.getCredTypeName());
      cstmt.setString(5, ec.getTargetType());
      cstmt.setString(6, tn);
      cstmt.setString(7, eci.getTargetType());
      cstmt.setInt(8, eci.getCredScope().getValue());
      cstmt.setString(9, eci.getStripeName());
      cstmt.setString(10, eci.getStripeUsageName());
      cstmt.setString(11, eci.getCredDescription());
      cstmt.setInt(12, 0);
      cstmt.setARRAY(13, attArray);
      cstmt.setInt(14, 0);
      cstmt.setInt(15, 0);
      
      //add storage provider attributes to the call
      cstmt.setString(16, eci.getStorageProvider());
      cstmt.setString(17, eci.getStorageKey());
      cstmt.setString(18, eci.getStorageCredMapperGuid());
        

      if (s_log.isDebugEnabled()) 
        s_log.debug("creating nc creds with ");
      cstmt.execute();

      // The returned RAW is read as a string, and that GUID is the key each CLOB insert below is
      // tied to.
      guid = cstmt.getString(1);
      
      
      // For CLOB columns call insert_nc_clob_col.
      if (clobColMap != null &&
          clobColMap.size() != 0)
      {
        String clobCall = "BEGIN EM_CREDENTIAL.insert_nc_clob_col(?, ?, ?); END;";
        cstmt1 = (OracleCallableStatement) conn.prepareCall(clobCall);        
        Set<String> clobCols = clobColMap.keySet();
        // A single prepared statement is reused for every CLOB column, with its parameters cleared
        // between executions.
        for (String clobCol : clobCols)
        {
          cstmt1.setString(1, guid);
          cstmt1.setString(2, clobCol);
          cstmt1.setStringForClob(3, clobColMap.get(clobCol));
          cstmt1.execute();
          cstmt1.clearParameters();
        }
      } 

      if (s_log.isDebugEnabled()) 
        s_log.debug("Cred guid =" + guid);

      // The owner value was read from eci2 at the start and is written back unchanged.
      eci2.setCredOwner(owner);


      if (as != null &&
          as.isAuditOn("CREATE_NAMED_CREDENTIAL"))
      {
        audRecord = new AuditRecord("CREATE_NAMED_CREDENTIAL",
                                    "SUCCESS");
        audRecord.setPrimaryObject(ec.getCredTypeName(), credname, owner);
        audRecord.setTargetName(tn);
        audRecord.setTargetType(eci.getTargetType());
        audRecord.setEvtSuppData1(eci.getCredDescription());        
        audRecord.setEvtSuppData2((eci.getCredScope() ==  CredScope.CRED_SCOPE_GLOBAL ? 
                                  "Global":
                                   (eci.getCredScope() ==  CredScope.CRED_SCOPE_INSTANCE ? 
                                    "Instance" : "One Task")));
        audRecord.setEvtSuppData3(ec.getTargetUsername());
        audRecord.setOperationMessage("Named credential " + credname +" Created");
        as.auditLog(audRecord, 0);
      }
      // opSuccess is set only after the success audit record, so a failure in any earlier step
      // leaves it false and the finally block writes the FAILURE record instead.
      opSuccess = true;
    }
    catch (SQLException e)
    {
      if (s_log.isDebugEnabled()) 
      {
        s_log.debug("Error", e);
        s_log.debug("Error code is " + e.getErrorCode());
      }
      // Error code 1 is the unique-constraint violation, which is reported as a duplicate name;
      // the codes from 20000 up are application errors raised by EM_CREDENTIAL.
      if (e.getErrorCode() == 1)
      {
        Object[] args = { credname };
        throw new EMCredentialException(ErrorCode.CredNameExists, 
                                        "Credential name exists",
                                        "CRED_NAME_EXISTS", args);
      }
      else if (e.getErrorCode() == 20221)
      {
        throw new EMCredentialException(ErrorCode.InsufficientPrivilege, 
                                        e.getMessage(), e, "NO_PRIV");
      }
      else if (e.getErrorCode() == 20206)
      {
        Object[] args = {eci.getTargetName(), eci.getTargetType() };
        throw new EMCredentialException(ErrorCode.TargetNotFound, 
                                        "Target not found", 
                                        "TARGET_NOT_FOUND", args);
      }
      else if (e.getErrorCode() == 20233)
      {
        // All three length failures share code 20233, so the message text tells them apart; any
        // other text becomes a plain InvalidInput.
        String s = e.getMessage();
        if (matchMsg(s, ".*Credential Name too long.*"))
        {
          throw new EMCredentialException(ErrorCode.InvalidInput, 
                                          e.getMessage(), "CRED_NAME_LOMG");
        }
        else if (matchMsg(s, ".*Credential Description too long.*"))
        {
          throw new EMCredentialException(ErrorCode.InvalidInput, 
                                          e.getMessage(), "CRED_DESC_LOMG");
        }
        else if (matchMsg(s, ".*CredUserName too long.*"))
        {
          throw new EMCredentialException(ErrorCode.InvalidInput, 
                                          e.getMessage(), "CREDUSERNAME_LONG");
        }
        else
        { 
          throw new EMCredentialException(ErrorCode.InvalidInput, 
                                    e.getMessage());
        }
      }
      // Any SQL error not handled above is wrapped as SQLError with its cause kept.
      throw new EMCredentialException(ErrorCode.SQLError, e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(cstmt);
      JDBCUtil.close(cstmt1);
      
      // A SQLException thrown while writing the failure audit record is logged and not rethrown,
      // so the exception that is already propagating is not replaced.
      try
      {
        if (as != null &&
            as.isAuditOn("CREATE_NAMED_CREDENTIAL") &&
            opSuccess == false)
        {
          audRecord = new AuditRecord("CREATE_NAMED_CREDENTIAL",
                                      "FAILURE");
          audRecord.setPrimaryObject(ec.getCredTypeName(), credname, owner);
          audRecord.setTargetName(tn);
          audRecord.setTargetType(eci.getTargetType());
          audRecord.setEvtSuppData1(eci.getCredDescription());          
          audRecord.setEvtSuppData2((eci.getCredScope() ==  CredScope.CRED_SCOPE_GLOBAL ? 
                                  "Global":
                                   (eci.getCredScope() ==  CredScope.CRED_SCOPE_INSTANCE ? 
                                    "Instance" : "One Task")));

          audRecord.setEvtSuppData3(ec.getTargetUsername());
          audRecord.setOperationMessage("Named credential " + credname +"Created");
          // A FAILURE record is written only when auditing was requested and the operation is
          // enabled; it uses whichever credname was reached, which may still be null.
          as.auditLog(audRecord, 1);
        }
      }
      catch (SQLException e)
      {
        s_log.error("Error", e);
      }
    }

    return guid;
  }

  public static void updateEMCredential(Connection conn,
                                        String guid, 
                                        EMCredentialInfo eci,
                                        EMCredential ec)
      throws EMCredentialException
  {
    // Delegates with force set to false.
    updateEMCredential(conn, guid, eci, ec, false);
  }

  public static void updateEMCredential(Connection conn,
                                        String guid, 
                                        EMCredentialInfo eci,
                                        EMCredential ec, 
					boolean force)
      throws EMCredentialException
  {
    // Delegates with the final flag set to true.
    updateEMCredential(conn, guid, eci, ec, force, true);
  }

}
