package oracle.sysman.eml.gensvc.admin.data;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.aslm.gensvc.admin.data.SystemMemberTargetData;
import oracle.sysman.eml.gensvc.GenSvcException;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * This class represents the SYSTEM component association and
 * contains the method to populate the same.
 */

public class SystemServiceAssoc extends TargetData implements Validatable
{

  /**
   * Starts empty rather than null, but setMemberTargets can replace it with null, which
   * getKeyTargets tolerates and validateKeyComponents does not.
   */
  private ArrayList memberTgtList = new ArrayList();

  /**
   *  Calls the DB proc "GET_SYSTEM_COMPS_FOR_METR_PROM" and returns a
   *  SystemServiceAssoc object describing the system and its members.
   *  @param conn              Database Connection Object (OracleConnection)
   *  @param serviceName       service/system name  (String)
   *  @param serviceType       service/system type  (String)
   *
   *  @return SystemServiceAssoc Object with all information about system and
   *                             all it members.
   */
  public static SystemServiceAssoc getSystemCompsForMetricProm(OracleConnection conn,
                                                               String serviceName, String serviceType)
    throws GenSvcException
  {
    // Both names are checked before any database work, so a null input fails with code 2 or 3 and
    // never reaches the procedure.
    if (null == serviceName)
      throw new GenSvcException(2);
    if (null == serviceType)
      throw new GenSvcException(3);

    OracleCallableStatement stmt = null;
    final String procedure =
      "BEGIN GENSVC.GET_SYSTEM_COMPS_FOR_METR_PROM(?, ?, ?, ?, ?); END;";
    ResultSet cursor = null;
    // A fresh object is built and returned, so this static call never touches any existing
    // instance.
    SystemServiceAssoc system = new SystemServiceAssoc();

    try
    {
      stmt = (OracleCallableStatement) conn.prepareCall(procedure);
      stmt.clearParameters();

      int iBind = 1;
      stmt.setString(iBind++, serviceName);
      stmt.setString(iBind++, serviceType);

      // The outputs follow the two inputs, so they start at bind index 3; reading them back from
      // this saved index keeps the read order tied to the registration order.
      final int iFirstOut = iBind;
      stmt.registerOutParameter(iBind++, java.sql.Types.VARCHAR);
      stmt.registerOutParameter(iBind++, java.sql.Types.VARCHAR);
      stmt.registerOutParameter(iBind++, OracleTypes.CURSOR);

      stmt.execute();
      // This is the same list object held by system, so entries added here land in the returned
      // object.
      ArrayList memberTgtList = system.getMemberTargets();

      int i = iFirstOut;
      String systemName = stmt.getString(i++);
      String systemType = stmt.getString(i++);
      system.setTargetName(systemName);
      system.setTargetType(systemType);

      cursor = stmt.getCursor(i++);
      // A null cursor leaves the member list as it was (empty for a new object) instead of
      // failing.
      if (null != cursor)
      {
        memberTgtList.clear();
        while (cursor.next())
        {
          int k = 1;
          String targetName = cursor.getString(k++);
          String targetType = cursor.getString(k++);
          // Only the value 1 marks a key member; any other number, including 0, is stored as not
          // critical.
          int isKey = cursor.getInt(k++);

          SystemMemberTargetData entry = new SystemMemberTargetData();

          entry.setTargetName(targetName);
          entry.setTargetType(targetType);
          if (isKey == 1)
          {
            entry.setIsCritical(true);
          }
          else
          {
            entry.setIsCritical(false);
          }
          memberTgtList.add(entry);
        }
      }
    }
    catch (SQLException ex)
    {
      throw new GenSvcException(ex);
    }
    finally
    {
      // The statement and cursor are closed on every path, including when the SQLException is
      // wrapped and rethrown.
      JDBCUtil.close(stmt);
      JDBCUtil.close(cursor);
    }

    return system;
  }

  /**
   * Calls the DB proc "GET_SYSTEM_COMPS_FOR_AVAIL_SEL" and populates
   * the timezone and the members of this system object.
   *
   *@param conn              Database Connection Object (OracleConnection)
   *@param systemName        name of the system object
   *@param systemType        type of system object
   *
   */
  public void getSystemCompsForAvailSel(OracleConnection conn,
                                        String systemName, String systemType)
    throws GenSvcException, SQLException

  {
    // Unlike the static method, this fills in the current object, so its name and type are
    // overwritten before the call runs.
    if (null == systemName)
      throw new GenSvcException(2);

    if (null == systemType)
      throw new GenSvcException(3);

    setTargetName(systemName);
    setTargetType(systemType);

    OracleCallableStatement stmt = null;
    final String procedure =
      "BEGIN GENSVC.GET_SYSTEM_COMPS_FOR_AVAIL_SEL(?,?,?,?); END;";
    ResultSet cursor = null;

    try
    {
      stmt = (OracleCallableStatement) conn.prepareCall(procedure);
      stmt.clearParameters();

      int iBind = 1;
      stmt.setString(iBind++, systemName);
      stmt.setString(iBind++, systemType);

      final int iFirstOut = iBind;
      stmt.registerOutParameter(iBind++, java.sql.Types.VARCHAR);
      stmt.registerOutParameter(iBind++, OracleTypes.CURSOR);

      stmt.execute();

      // The first output is the time zone and the next is the member cursor, matching the order
      // they were registered in.
      String systemTimeZone = stmt.getString(iFirstOut);
      setTimeZone(systemTimeZone);

      cursor = stmt.getCursor(iFirstOut + 1);
      if (null != cursor)
      {
        // Any earlier members are dropped only when a cursor comes back; a null cursor keeps the
        // previous list.
        memberTgtList.clear();
        while (cursor.next())
        {
          int k = 1;
          String targetName = cursor.getString(k++);
          String targetType = cursor.getString(k++);

          SystemMemberTargetData entry = new SystemMemberTargetData();
          entry.setTargetName(targetName);
          entry.setTargetType(targetType);
          // Every member returned by this procedure is marked critical, because its rows carry no
          // key flag.
          entry.setIsCritical(true);
          memberTgtList.add(entry);
        }
      }
    }
    catch (SQLException ex)
    {
      throw new GenSvcException(ex);
    }
    finally
    {
      JDBCUtil.close(stmt);
      JDBCUtil.close(cursor);
    }
  }

  /**
   * An array of the service member component target objects.
   *
   * @param memberTgtList ArrayList
   */
  public void setMemberTargets(ArrayList memberTgtList)
  {
    // The list is stored as given, not copied, so later changes by the caller show through here.
    this.memberTgtList = memberTgtList;
  }

  /**
   * Return an array of the system member component target objects.
   *
   * @return ArrayList of SystemMemberTargets.
   */
  public ArrayList getMemberTargets()
  {
    return memberTgtList;
  }

  /**
   * Return an array of all "key" system targets.
   *
   * @return ArrayList of SystemMemberTargets that are key.
   */
  public ArrayList getKeyTargets()
  {
    // An absent or empty list gives null, not an empty list; callers must check for both null and
    // empty.
    if (null == memberTgtList || memberTgtList.size() == 0)
    {
      return null;
    }
    else
    {
      ArrayList keyTgts = new ArrayList();

      for (int i = 0; i < memberTgtList.size(); i++)
      {
        if (((SystemMemberTargetData) memberTgtList.get(i)).getIsCritical())
          keyTgts.add(memberTgtList.get(i));
      }

      return keyTgts;
    }
  }

  /**
   * Validates each member and checks that at least one member is key
   * when there are members.
   *
   * @exception GenSvcException
   */
  public void validateKeyComponents() throws GenSvcException
  {
    int keyCount=0;

    // Every member is validated first, so a bad member fails with its own error before the key
    // check runs.
    for (int i = 0; i < memberTgtList.size(); i++)
    {
      SystemMemberTargetData systemMember =
        (SystemMemberTargetData) memberTgtList.get(i);

      systemMember.validate();
      if (systemMember.getIsCritical())
      {
        keyCount++;
      }
    }

    // A system with no members passes; only a non-empty list that has no key member is rejected
    // with code 8.
    if (keyCount == 0 && memberTgtList.size() > 0)
    {
      throw new GenSvcException(8);
    }

  }
  public SystemServiceAssoc()
  {
    super();
  }
}
