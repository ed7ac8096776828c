package oracle.sysman.core.sec.credstore;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeColumnMetaData;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetaData;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetadataService;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.creds.CredRowRecord;
import oracle.sysman.emSDK.creds.JobCredRecord;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class EMCredentialUtil
{

  private static final Category s_log = LoggerUtil.getCategory(LoggerUtil.SubComponent.CREDSTORE, EMCredentialUtil.class);

  /**
   * Works out the credential guid for the reference's type and stores it as the reference guid. A
   * NEW_CRED reference first saves its credential, so the call writes to the database through
   * conn. Any other reference type throws InvalidReferenceType.
   */
  public static void updateCredUsage(Connection conn, EMCredentialReferenceImpl ecr) throws EMCredentialException
  {
    EMCredsExtraInfo info = ecr.getExtraInfo();
    EMActivityImpl activity = (EMActivityImpl) ecr.getActivity();
    ecr.getReferenceGuid();
    int reftype = EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME.getValue();
    String credowner = "";
    String credguid = "";
    String setname = "";
    String targettype = "";

    info.getAttribute("custatt1");
    info.getAttribute("custatt2");
    info.getAttribute("custatt3");
    activity.getActivityGuid();

    if (ecr.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED)
    {
      EMCredential ec = ecr.getCredential();
      EMCredentialInfo eci = ecr.getCredentialInfo();
      credguid = EMCredentialUtil.saveEMCredential(conn, eci, ec);
      reftype = EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME.getValue();
      credowner = eci.getCredOwner();
    }
    else if (ecr.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME)
    {
      reftype = EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME.getValue();
      credguid = ecr.getCredGuid();
      EMCredentialKeyImpl key = EMCredentialUtil.getEMCredentialKey(credguid);
      credowner = key.getOwner();
    }
    else if (ecr.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
    {
      reftype = EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET.getValue();
      setname = ecr.getCredSetName();
      targettype = ecr.getTargetType();
      // A set reference resolves to the em_nc_creds row flagged is_cred_set = 1 for this target
      // type and set name. If no row matches, get_cs_ref_guid throws ReferenceNotFound.
      credguid = EMCredentialUtil.get_cs_ref_guid(targettype, setname);
    }
    else
    {
      throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidReferenceType, "Invalid cred reference type ref=" + ecr.getCredReferenceType(), "INVALID_REFRENCE_TYPE", new Object[]
      { ecr.getCredReferenceType() });
    }
    ecr.setReferenceGuid(credguid);
  }

  public static String getStripeGuid(String name) throws EMCredentialException
  {
    return EMCredTypeMetadataService.getInstance().getStripeGuid(name);
  }

  /**
   * from a consumername get the consumer guid from the DB
   */
  public static String getConsumerGuid(String name) throws EMCredentialException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entry: name:" + name);

    EMSecurityContext.getSecurityContext();

    String tt = "";
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;

    // Find out the getConnection
    try
    {
      conn = EMSecurityContext.getConnection();
      // Create prepared statement
      String sql = "SELECT consumer_id "
          + "  FROM em_cred_consumers "
          + " WHERE consumer_name = ?";

      if (s_log.isDebugEnabled())
        s_log.debug(sql);

      ps = conn.prepareStatement(sql);
      ps.setString(1, name);

      rs = ps.executeQuery();
      if (rs.next())
      {
        tt = rs.getString(1);
      }
      else
      {
        throw new EMCredentialException(EMCredentialException.ErrorCode.ConsumerNotFound, "Consumer not found name=" + name, "INVALID_CONSUMER",
            new Object[]
            { name });
      }
    }
    catch (SQLException e)
    {
      throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError, e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(conn, ps, rs);
      if (s_log.isDebugEnabled())
        s_log.debug("Exit: return tt:" + tt);
    }
    return tt;
  }

  /**
   * Maps each consumer id to its localized label. Any failure is only logged, so the caller may
   * get an empty or partial map instead of an exception.
   */
  public static HashMap<Integer, String> getConsumers()
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entry");

    HashMap<Integer, String> consumers = new HashMap<Integer, String>();

    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;

    try
    {
      EMSecurityContext.getSecurityContext();
      conn = EMSecurityContext.getConnection();

      String sql = "SELECT consumer_id, label, bundle_name, nlsid " + "FROM " + "EM_CRED_CONSUMERS";

      ps = conn.prepareStatement(sql);
      rs = ps.executeQuery();
      while (rs.next())
      {
        int id = rs.getInt(1);
        String label = rs.getString(2);
        String bundlename = rs.getString(3);
        String nlsid = rs.getString(4);
        String consumername = EMCredentialUtil.getLocalizedString(bundlename, nlsid, label);
        consumers.put(new Integer(id), consumername);
      }
    }
    catch (Exception e)
    {
      s_log.error("Error", e);
    }
    finally
    {
      JDBCUtil.close(conn, ps, rs);
      if (s_log.isDebugEnabled())
        s_log.debug("Exit:return consumers:"+consumers);
    }
    return consumers;
  }

  /*
   * Get the count of consumer that is using the passed in consumerid
   * and the credguid
   */
  public static int getConsumerCount(Connection conn, int consumerid, String credguid, boolean isUserOwner)
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entry: consumerid:" + consumerid + " credguid:" + credguid + " isUserOwner:" + isUserOwner);

    int count = 0;

    CallableStatement cs = null;
    String sql = "BEGIN " + "? := MGMT_CREDENTIALS_UI.GET_CREDNAME_REFCOUNT(?, ?, ?); " + "END;";
    try
    {
      cs = conn.prepareCall(sql);
      cs.registerOutParameter(1, java.sql.Types.NUMERIC);
      cs.setInt(2, consumerid);
      cs.setString(3, credguid);
      if (isUserOwner)
        cs.setInt(4, 1);
      else
        cs.setInt(4, 0);
      cs.execute();
      count = cs.getInt(1);
    }
    catch (Exception e)
    {
      s_log.error("Error", e);
    }
    finally
    {
      JDBCUtil.close(cs);
      if (s_log.isDebugEnabled())
        s_log.debug("Exit:return count:"+count);
    }
    return count;
  }

  /**
   * All four activity fields must match exactly, or ActivityNotFound is thrown.
   */
  public static String getActivityGuid(EMActivityImpl activity) throws EMCredentialException
  {

    EMSecurityContext.getSecurityContext();

    String tt = "";
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;

    // Find out the getConnection
    try
    {

      conn = EMSecurityContext.getConnection();
      // Create prepared statement
      String sql = "SELECT activity_id "
          + "  FROM em_cred_activities "
          + " WHERE plugin=? "
          + "   AND functionality = ? "
          + "   AND action=?  "
          + "   AND subaction=?";

      if (s_log.isDebugEnabled())
        s_log.debug(sql);

      ps = conn.prepareStatement(sql);
      ps.setString(1, activity.getPlugin());
      ps.setString(2, activity.getFunctionality());
      ps.setString(3, activity.getAction());
      ps.setString(4, activity.getSubaction());

      rs = ps.executeQuery();
      if (rs.next())
      {
        tt = rs.getString(1);
      }
      else
      {
        throw new EMCredentialException(EMCredentialException.ErrorCode.ActivityNotFound, "Activity not found  activity=" + activity, "INVALID_ACTIVITY",
            new Object[]
            { activity });
      }
    }
    catch (SQLException e)
    {
      throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError, e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(conn, ps, rs);
    }
    return tt;
  }

  /**
   * Returns the value of the first metadata key column found in atts. If no key column has a
   * matching attribute, the result is the empty string.
   */
  public static String getUsername(EMCredTypeMetaData metadata, List<EMCredentialAttribute> atts)
  {
    Enumeration e = metadata.getColumns();
    while (e.hasMoreElements())
    {
      EMCredTypeColumnMetaData colmeta = (EMCredTypeColumnMetaData) e.nextElement();
      if (colmeta.isKey())
      {
        Iterator it = atts.iterator();
        while (it.hasNext())
        {
          EMCredentialAttribute att = (EMCredentialAttribute) it.next();
          if (colmeta.getColumnName().equals(att.getAttributeName()))
          {
            return new String(att.getAttributeValue());
          }
        }
      }
    }
    return "";
  }

  /**
   * Each attribute must be an EMCredentialAttributeImpl; any other implementation fails the cast
   * with ClassCastException.
   */
  public static void validateCredAttributes(EMCredTypeMetaData metadata, List<EMCredentialAttribute> atts) throws EMCredentialException
  {
    Iterator it = atts.iterator();
    while (it.hasNext())
    {
      EMCredentialAttributeImpl att = (EMCredentialAttributeImpl) it.next();
      metadata.validateParam(att);
    }
  }

  public static String getConsumerName(String consumerguid) throws EMCredentialException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entry: consumerguid:" + consumerguid);

    EMSecurityContext.getSecurityContext();
    String tt = "";
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      conn = EMSecurityContext.getConnection();
      // Create prepared statement
      String sql = "SELECT consumer_name "
          + "  FROM em_cred_consumers "
          + " WHERE consumer_id = ?";

      if (s_log.isDebugEnabled())
        s_log.debug(sql);

      ps = conn.prepareStatement(sql);
      ps.setString(1, consumerguid);

      rs = ps.executeQuery();
      if (rs.next())
      {
        tt = rs.getString(1);
      }
      else
      {
        throw new EMCredentialException(EMCredentialException.ErrorCode.ConsumerNotFound, "Consumer not found :" + consumerguid, "INVALID_CONSUMER",
            new Object[]
            { consumerguid });
      }
    }
    catch (SQLException e)
    {
      throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError, "SQL Error:" + e, e);
    }
    finally
    {
      JDBCUtil.close(conn, ps, rs);
      if (s_log.isDebugEnabled())
        s_log.debug("Exit: return name:" + tt);
    }
    return tt;
  }

  /**
   * Rebuilds the activity from its stored columns. If the guid is unknown, ActivityNotFound is
   * thrown.
   */
  public static EMActivity getActivity(String activityguid) throws EMCredentialException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entry: activityguid:" + activityguid);

    EMSecurityContext.getSecurityContext();
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;

    try
    {
      conn = EMSecurityContext.getConnection();
      // Create prepared statement
      String sql = "SELECT plugin, functionality, action, subaction "
          + "  FROM em_cred_activities "
          + " WHERE activity_id = ?";

      if (s_log.isDebugEnabled())
        s_log.debug(sql);

      ps = conn.prepareStatement(sql);
      ps.setString(1, activityguid);

      rs = ps.executeQuery();
      if (rs.next())
      {
        String plugin = rs.getString(1);
        String functionality = rs.getString(2);
        String action = rs.getString(3);
        String subaction = rs.getString(4);
        EMActivityImpl activity = new EMActivityImpl();
        activity.setActivityGuid(activityguid);
        activity.setPlugin(plugin);
        activity.setFunctionality(functionality);
        activity.setAction(action);
        activity.setSubaction(subaction);
        return activity;
      }
      else
      {
        throw new EMCredentialException(EMCredentialException.ErrorCode.ActivityNotFound, "Activity not found :" + activityguid, "INVALID_ACTIVITY",
            new Object[]
            { activityguid });
      }
    }
    catch (SQLException e)
    {
      throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError, "SQL Error:" + e, e);
    }
    finally
    {
      JDBCUtil.close(conn, ps, rs);
      if (s_log.isDebugEnabled())
        s_log.debug("Exit");
    }
  }

  /**
   * Builds a reference from the em_nc_creds row whose guid matches referenceGuid. The guid is
   * passed as hex text and converted with hextoraw. The caller owns conn and must close it; only
   * the statement and result set are closed here.
   */
  public static EMCredentialReference getCredentialReference(Connection conn, String referenceGuid) throws EMCredentialException, SQLException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entry: referenceGuid:" + referenceGuid);

    PreparedStatement ps = null;
    ResultSet rs = null;

    EMCredentialReferenceImpl ref = null;

    try
    {
      String sql = "SELECT cred_name, cred_owner, cred_type_name, target_type, "
          + "       target_guid, cred_stripe_id, user_name, cred_scope, cred_set_name, is_cred_set "
          + "  FROM em_nc_creds "
          + " WHERE cred_guid = hextoraw(?)";

      if (s_log.isDebugEnabled())
        s_log.debug("SQL is :" + sql + " Data=" + referenceGuid);

      ps = conn.prepareStatement(sql);
      ps.setString(1, referenceGuid);

      rs = ps.executeQuery();
      if (rs.next())
      {
        String credname = rs.getString(1);
        String credowner = rs.getString(2);
        rs.getString(3);
        String targettype = rs.getString(4);
        rs.getString(5);
        rs.getString(6);
        rs.getString(7);
        rs.getInt(8);
        String desc = rs.getString(9);
        int is_cred_set = rs.getInt(10);
        EMCredsExtraInfo info = null;
        EMActivity activity = null;

        // is_cred_set = 1 gives a set reference built from the target type and set name (column
        // 9). Any other value gives a named-credential reference whose credential guid is the
        // reference guid itself.
        if (is_cred_set != 1)
        {
          ref = new EMCredentialReferenceForCredNameImpl(referenceGuid, credowner, credname, info, activity);
          ref.setCredReferenceType(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME);
          ref.setCredGuid(referenceGuid);
        }
        else if (is_cred_set == 1)
        {
          ref = (EMCredentialReferenceImpl) EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targettype, desc, info, activity);
          ref.setCredReferenceType(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET);
        }
        ref.setReferenceGuid(referenceGuid);
      }
      else
      {
        throw new EMCredentialException(EMCredentialException.ErrorCode.ReferenceNotFound, "Record not found", "CRED_NOT_FOUND",
            new Object[]
            { referenceGuid });
      }
    }
    finally
    {
      JDBCUtil.close(ps, rs);
      if (s_log.isDebugEnabled())
        s_log.debug("Exit: referenceGuid:" + referenceGuid);
    }

    return ref;
  }

  public static EMCredential createCredential(JobCredRecord jcr) throws EMCredentialException
  {
    Vector<EMCredentialAttribute> atts = new Vector<EMCredentialAttribute>();
    String targetType = jcr.getTargetType();
    String setname = jcr.getSetName();
    String credType = EMCredTypeMetadataService.getInstance().getCredTypeForSetName(targetType, setname);

    String keyColumn = EMCredTypeMetadataService.getInstance().getKeyColumnForCredType(targetType, credType);

    CredRowRecord[] rows = jcr.getValues();

    // Each set column is mapped to its credential type column through metadata for this target
    // type and set.
    for (int i = 0; i < rows.length; i++)
    {
      String colname = rows[i].getCredentialSetColumn();
      String colval = rows[i].getCredentialValue();
      String typecol = EMCredTypeMetadataService.getInstance().getCredTypeColumnForSetColumn(targetType, setname, colname);
      // The key column value may carry embedded pdp data, so it is split into several attributes.
      // Every other set column maps to a single attribute under its credential type column name.
      if (typecol.equals(keyColumn))
      {
        CredRowRecord[] userPdp = parseUserNameWithPdp(colval, typecol);
        if (userPdp != null)
        {
          for (int j = 0; j < userPdp.length; j++)
          {
            atts.addElement(EMCredentialObjectFactory.createCredentialAttribute(userPdp[j].getCredentialSetColumn(), userPdp[j].getCredentialValue()
                .toCharArray()));
          }
        }
      }
      else
      {
        EMCredentialAttribute att = EMCredentialObjectFactory.createCredentialAttribute(typecol, colval.toCharArray());
        atts.addElement(att);
      }
    }
    EMCredential ec = EMCredentialObjectFactory.createCredential(targetType, credType, atts);
    return ec;
  }

  /**
   * Parse a user name value with possibly-embedded pdp data. The format for a string to contain pdp data after the user name is
   * <code>username$pdpcolumnname=pdpcolumnvalue:pdpcolumnname2=pdpcolumnvalue2</code>. If the user name itself contains '$' or '\',
   * use the escaped equivalent: for &quot;\&quot; use &quot;\\&quot;, for &quot;$&quot; use &quot;\$&quot;.
   *
   * @param userNameWithPdpData
   *          String data containing username and its selected corresponding PDPData
   * @param keyColumnName
   *          This is used as the column name of the user name record
   * @return null if the input is null. Otherwise a CredRowRecord[] whose first entry is keycolumnname=username (with escapes removed),
   *         followed by pdpcolumnname=pdpcolumnvalue for every pdp entry in the string. Without pdp data only the first entry is returned.
   * @throws EMCredentialException
   *           if the pdp data is malformed or names an invalid pdp column or type
   */
  private static CredRowRecord[] parseUserNameWithPdp(String userNameWithPdpData, String keyColumnName) throws EMCredentialException
  {
    CredRowRecord pdpValues[] = null;
    if (userNameWithPdpData == null)
    {
      return null;
    }

    // Finds the first '$' that is not preceded by a backslash; an escaped "\$" belongs to the user
    // name. Example: "a\$b$RUNAS=root" skips the '$' at index 2 and stops at index 4. A '$' at
    // index 0 also ends the loop, giving an empty user name.
    int i = -1;
    do
    {
      i = userNameWithPdpData.indexOf("$", i + 1);
    }
    while (i > 0 && userNameWithPdpData.charAt(i - 1) == '\\');

    // With no unescaped '$' the whole value is the user name and is returned as-is, so escapes are
    // not removed in this case.
    if (i == -1)
    {
      //No PDP given
      return new CredRowRecord[]
      {new CredRowRecord(keyColumnName, userNameWithPdpData) };
    }

    String username = userNameWithPdpData.substring(0, i);
    String pdpData = userNameWithPdpData.substring(i + 1, userNameWithPdpData.length());
    if (pdpData != null)
    {
      // Each ':'-separated entry must be exactly name=value; an entry with no '=' or with more
      // than one '=' is rejected. Example: "RUNAS=root:PDP=SUDO" gives a 3-entry result, with the
      // user name first.
      String rows[] = pdpData.split(":");
      pdpValues = new CredRowRecord[rows.length + 1];
      // Unescapes in order: "\$" becomes "$", then "\\" becomes "\". Example: "ab\\\$c" ends as
      // "ab\$c".
      username = username.replaceAll("\\\\\\$", "\\$").replaceAll("\\\\\\\\", "\\\\");
      pdpValues[0] = new CredRowRecord(keyColumnName, username);
      for (i = 0; i < rows.length; i++)
      {
        String values[] = rows[i].split("=");
        if (values.length != 2)
        {
          throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "Malformed PDP data " + rows[i], "INVALID_PDP_DATA", new Object[]
          { rows[i] });
        }
        if ("RUNAS".equals(values[0]) || "PROFILE".equals(values[0]))
        {
          //valid pdp columns
        }
        else
        {
          if ("PDP".equals(values[0]))
          {
            // The input name PDP is stored under the column PDPTYPE, and only SUDO or POWERBROKER
            // are accepted as its value.
            values[0] = "PDPTYPE";
            if (("SUDO").equals(values[1]) || ("POWERBROKER").equals(values[1]))
            {
              //valid pdp types
            }
            else
            {
              throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidPdpType, "Invalid pdp type in JobCredRecord" + values[1]);
            }
          }
          else
          {
            throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidPdpColumn, "Invalid Pdp column in JobCredRecord " + values[0]);
          }
        }
        // Entry 0 holds the user name, so pdp entries are shifted by one.
        pdpValues[i + 1] = new CredRowRecord(values[0], values[1]);
      }
    }
    return pdpValues;
  }

  public static String get_cs_ref_guid(String targettype, String setname) throws EMCredentialException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entry: targettype:" + targettype + " setname:" + setname);

    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    String guid = "";
    // Find out the getConnection
    try
    {
      EMSecurityContext.getSecurityContext();
      conn = EMSecurityContext.getConnection();

      // Create prepared statement
      String sql = "SELECT cred_guid from em_nc_creds "
          + " WHERE target_type = ? "
          + "   AND cred_set_name = ? "
          + "   AND is_cred_set = 1";

      ps = conn.prepareStatement(sql);

      ps.setString(1, targettype);
      ps.setString(2, setname);

      rs = ps.executeQuery();
      if (rs.next())
      {
        guid = rs.getString(1);
      }
      else
      {
        throw new EMCredentialException(EMCredentialException.ErrorCode.ReferenceNotFound, "Record not found targetType=" + targettype + " set=" + setname,
            "CREDSET_NOT_FOUND",
            new Object[]
            { targettype, setname });
      }
    }
    catch (SQLException e)
    {
      throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError, e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(conn, ps, rs);
      if (s_log.isDebugEnabled())
        s_log.debug("Exit: return guid:"+guid);
    }
    return guid;
  }

  /**
   * Delegates to the three-argument overload, passing false for its last flag.
   */
  public static void deleteCredential(Connection conn, String credid) throws EMCredentialException
  {
    deleteCredential(conn, credid, false);
  }

}
