/*
 * Static wrappers around PL/SQL calls into the EM_CCC_FACET_OP, EM_CCC_RULE_OP and
 * EM_COMPLIANCE_LOCK packages, run on a connection the caller supplies. Each method prepares one
 * of the fixed anonymous blocks below, binds its arguments by position, executes it, reads back
 * any function result or out parameter, and closes the statement in a finally block. Apart from
 * the logger and the query strings, no state is shared between calls. The two create methods roll
 * back the caller's connection when they fail; the other methods leave transaction control to the
 * caller.
 */
package oracle.sysman.core.gccompliance.model.backend.api.facet;

import java.sql.Array;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import oracle.jbo.domain.Number;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

public class FacetOp {
	  /**
	   * Shared by every method to log a warning before an SQLException is rethrown.
	   */
	  private static Logger      s_log                    = Logger.getLogger ("FacetOp");
	    /**
	     * The procedure has no return value, so lockMe binds its four placeholders starting at
	     * index 1.
	     */
	    private static final String LOCK_FACET_QUERY =
	      new StringBuffer (" BEGIN EM_COMPLIANCE_LOCK.lock_facet_for_edit(")
	        .append ("     p_facet_id                => ?, ")
	        .append ("     p_edit_version            => ?, ")
	        .append ("     p_critical_edit_version   => ?, ")
	        .append ("     p_is_critical             => ?)").append ("; END; ").toString ();
      
	  // Lookup query
	  private static final String EX_FACET_QUERY = new StringBuffer ("BEGIN ? := EM_CCC_FACET_OP.facet_exists(?,?,?)").append (      
	    "; END;").toString ();
	  /**
	   * The function result takes the first placeholder, so callers register index 1 as an out
	   * parameter and bind their inputs at 2 to 4.
	   */
	  private static final String EX_FACET_PATTERN_QUERY = new StringBuffer ("BEGIN ? := EM_CCC_FACET_OP.facet_pattern_exists(?,?,?)")
	    .append ("; END;").toString ();
	  private static final String GET_FACET_PATTERN_ID_QUERY = new StringBuffer ("BEGIN ? := EM_CCC_FACET_OP.get_pattern_id(?,?,?)")
	    .append ("; END;").toString ();

	  // EM_CCC_FACET_OP. insert
	  private static final String CR_FACET_QUERY =
	    new StringBuffer (" BEGIN EM_CCC_FACET_OP.create_facet(")
	        .append ("     p_facet_id            => ?, ")
	        .append ("     p_facet_name          => ?, ")
	        .append ("     p_target_type         => ?, ")
	        .append ("     p_entity_type         => ?, ")
	        .append ("     p_facet_dname         => ?, ")
	        .append ("     p_facet_dname_nlsid   => ?, ")
	        .append ("     p_description         => ?, ")
	        .append ("     p_description_nlsid   => ?, ")
	        .append ("     p_author              => ?, ")
	        .append ("     p_owner               => ?, ")
	        .append ("     p_folder_iname        => ?, ")
	        .append ("     p_is_system           => ?, ")
	        .append ("     p_last_updated        => ?, ")
	        .append ("     p_target_prop_list    => ?, ")
	        .append ("     p_facet_pattern_list  => ?, ")
	        .append ("     p_facet_param_list    => ?)")
	        .append("; END; ")
	        .toString ();

	  /**
	   * Twenty-nine placeholders. The first, p_facet_id, is registered as an out parameter, and
	   * the rest are bound by createTimeWindow in this exact order, so adding or reordering a
	   * parameter means changing both places.
	   */
	  private static final String CR_FACET_TW_QUERY =
	    new StringBuffer (" BEGIN EM_CCC_FACET_OP.create_time_window(")
	        .append ("     p_facet_id                => ?, ")
	        .append ("     p_facet_name              => ?, ")
	        .append ("     p_target_type             => ?, ")
	        .append ("     p_entity_type             => ?, ")
	        .append ("     p_facet_dname             => ?, ")
	        .append ("     p_facet_dname_nlsid       => ?, ")
	        .append ("     p_description             => ?, ")
	        .append ("     p_description_nlsid       => ?, ")
	        .append ("     p_author                  => ?, ")
	        .append ("     p_owner                   => ?, ")
	        .append ("     p_folder_iname            => ?, ")
	        .append ("     p_is_system               => ?, ")
	        .append ("     p_last_updated            => ?, ")
	        .append ("     p_timezone_iname          => ?, ")
	        .append ("     p_timezone_dname          => ?, ")
	        .append ("     p_timezone_dname_nlsid    => ?, ")
	        .append ("     p_start_min               => ?, ")
	        .append ("     p_end_min                 => ?, ")
	        .append ("     p_duration                => ?, ")
	        .append ("     p_recur_start             => ?, ")
	        .append ("     p_recur_end               => ?, ")
	        .append ("     p_recur_number            => ?, ")
	        .append ("     p_recur_pattern           => ?, ")
	        .append ("     p_recpatt_days            => ?, ")
	        .append ("     p_recpatt_frequency       => ?, ")
	        .append ("     p_recpatt_adverb          => ?, ")
	        .append ("     p_recpatt_month           => ?, ")
	        .append ("     p_recpatt_day_of_month    => ?, ")
	        .append ("     p_recpatt_num_of_days     => ?)")
	        .append("; END; ")
	        .toString ();
	  
	  /**
	   * Takes a facet id and returns a flag that is read back as a BIT.
	   */
	  private static final String IS_CCS_FACET_QUERY = new StringBuffer("BEGIN ? := EM_CCC_FACET_OP.is_ccs_facet(?)")
	  .append ("; END;").toString ();
	  /**
	   * Calls a function in the rule package rather than the facet package, with the result in
	   * placeholder 1 and the facet id in placeholder 2.
	   */
	  private static final String FACET_ASSOC_TARGET_QUERY = 
	    new StringBuffer ("BEGIN ? := EM_CCC_RULE_OP.is_facet_assoc_with_target(?)")
	    .append ("; END;").toString ();
	  /**
	   * Returns a ref cursor, read as a ResultSet, whose rows hold an FF_DNAME column.
	   */
	  private static final String GET_FF_DNAMES_QUERY = new StringBuffer ("BEGIN ? := EM_CCC_FACET_OP.get_ff_dnames(?)")
	    .append ("; END;").toString ();

	  /**
	   * Private, so the class is only used through its static methods.
	   */
	  private FacetOp () {

	  }

	  /**
	   * Runs the lock procedure with the facet id, both edit versions and the critical flag.
	   * Nothing is read back, and any SQLException from execution propagates unchanged after the
	   * statement is closed.
	   */
	  @Deprecated
	  public static void lockMe (Connection conn, Long facetId, int editVersion, int critEditVersion, int isCritical ) throws SQLException{
	    CallableStatement call = null;
	    call = conn.prepareCall (LOCK_FACET_QUERY);
	    call.setLong (1, facetId.longValue ());
      call.setInt (2, editVersion);
      call.setInt (3, critEditVersion);
      call.setInt (4, isCritical);

      try
      {
        call.executeUpdate ();
      }
      finally
      {
        if (call != null)
        {
          JDBCUtil.close (call);
        }
      }
	    
	  }
	  
	  /**
	   * Asks the database whether a facet with this internal name, target type and entity type
	   * exists.
	   */
	  @Deprecated
	  public static boolean facetExists (Connection conn, String facetIName, String targetType, String entityType) throws SQLException {
	    CallableStatement call = null;
	    boolean facetExists = false;
	    call = conn.prepareCall (EX_FACET_QUERY);
	    // The BIT out parameter comes back from getObject as a Boolean, which is then unwrapped.
	    call.registerOutParameter (1, Types.BIT);
	    call.setString (2, facetIName);
	    call.setString (3, targetType);
	    call.setString (4, entityType);
	    try
	    {
	      call.executeUpdate ();
	      facetExists = ((Boolean)call.getObject (1)).booleanValue ();
	    }
	    catch (SQLException e)
	    {
	      s_log.warning ("SQL Exception ", e);
	      // Logs first, then throws whatever ComplianceUtil.setSQLException returns for this
	      // exception.
	      throw ComplianceUtil.setSQLException (e);

	    }
	    finally
	    {
	      if (call != null)
	      {
	        JDBCUtil.close (call);
	      }
	    }
	    return facetExists;
	  }
	  
	  /**
	   * Checks whether the facet already has this pattern with the given include flag.
	   */
	  @Deprecated
	  public static boolean facetPatternExists (Connection conn, Number facetId, String pattern, Number isInclude)
	      throws SQLException {
	    CallableStatement call = null;
	    boolean facetPatternExists = false;
	    call = conn.prepareCall (EX_FACET_PATTERN_QUERY);
	    call.registerOutParameter (1, Types.BIT);
	    // Both numeric arguments are bound as their string forms, for example a facet id of 42 is
	    // sent as "42".
	    call.setString (2, facetId.toString ());
	    call.setString (3, pattern);
	    call.setString (4, isInclude.toString ());
	    try
	    {
	      call.executeUpdate ();
	      facetPatternExists = ((Boolean)call.getObject (1)).booleanValue ();
	    }
	    catch (SQLException e)
	    {
	      s_log.warning ("SQL Exception ", e);
	      throw ComplianceUtil.setSQLException (e);

	    }
	    finally
	    {
	      if (call != null)
	      {
	        JDBCUtil.close (call);
	      }
	    }
	    return facetPatternExists;
	  }

	  /**
	   * Looks up the id of the pattern row that matches the facet, pattern text and include flag.
	   */
	  @Deprecated
	  public static Long facetGetPatternId (Connection conn, Number facetId, String pattern, Number isInclude)
	      throws SQLException {
	    CallableStatement call = null;
	    Long pattId = new Long (0);
	    call = conn.prepareCall (GET_FACET_PATTERN_ID_QUERY);
	    call.registerOutParameter (1, Types.NUMERIC);
	    call.setString (2, facetId.toString ());
	    call.setString (3, pattern);
	    call.setString (4, isInclude.toString ());
	    try
	    {
	      call.executeUpdate ();
	      // getLong returns 0 when the SQL value is NULL, so a lookup that finds nothing yields 0
	      // rather than null.
	      pattId = Long.valueOf (call.getLong (1));
	    }
	    catch (SQLException e)
	    {
	      s_log.warning ("SQL Exception ", e);
	      throw ComplianceUtil.setSQLException (e);

	    }
	    finally
	    {
	      if (call != null)
	      {
	        JDBCUtil.close (call);
	      }
	    }
	    return pattId;
	  }


	  /**
	   * Creates a facet in one procedure call and returns the id the database assigns through the
	   * out parameter. Null arrays and a null date are sent as typed SQL NULLs.
	   */
	  @Deprecated
	  public static Long createFacet (Connection conn, String targetType, String entityType, String facetName,
	    String facetDNameNLSId, String facetDesc, String facetDescNLSId, String author, String owner, String folderIname, int isSystem,
	    Date lastUpdated, Array targetPropArray, Array patternArray, Array paramArray)
	      throws SQLException {

	    CallableStatement call = null;
	    Long facetId = new Long (0);
	    try
	    {
	      call = conn.prepareCall (CR_FACET_QUERY);
	      call.registerOutParameter (1, Types.NUMERIC);
	      call.setString (2, facetName);
	      call.setString (3, targetType);
	      call.setString (4, entityType);
	      // There is no separate display-name argument, so facetName fills both p_facet_name and
	      // p_facet_dname.
	      call.setString (5, facetName);
	      call.setString (6, facetDNameNLSId);
	      call.setString (7, facetDesc);
	      call.setString (8, facetDescNLSId);
	      call.setString (9, author);
	      call.setString (10, owner);
	      call.setString (11, folderIname);
	      call.setInt (12, isSystem);
	      if (lastUpdated != null)
	      {
		      // Passing a UTC calendar makes the driver build the DATE in UTC rather than in the
		      // JVM's default time zone.
		      Calendar cal = new GregorianCalendar (TimeZone.getTimeZone ("UTC"), Locale.US);
	        call.setDate (13, lastUpdated, cal);
	      }
	      else
	      {
	        call.setNull (13, Types.DATE);
	      }
	      if (targetPropArray != null)
	      {
	        call.setArray (14, targetPropArray);
        }
        else
        {
	        // Named SQL collection types need their type name when bound as NULL, so each array
	        // slot passes its own type name.
	        call.setNull (14, Types.ARRAY,"GC$CS_TARGET_PROP_ARRAY");
        }
	      if (patternArray != null)
        {
          call.setArray (15, patternArray);
        }
        else
        {
          call.setNull (15, Types.ARRAY, "GC$CCC_FACET_PATT_ARRAY");
        }
	      if (paramArray != null)
        {
          call.setArray (16, paramArray);
        }
        else
        {
          call.setNull (16, Types.ARRAY, "GC$CCC_FACET_PARAM_ARRAY");
        }

	      call.executeUpdate ();
	      facetId = Long.valueOf (call.getLong (1));
	    }
	    catch (SQLException e)
	    {
	      if (conn != null)
	      {
	        // The rollback covers all uncommitted work on this connection, not only this call.
	        conn.rollback ();
        }
	      s_log.warning ("SQLException during creating new facet", e);
	      // The original exception is kept as the cause of the new, more specific message.
	      throw new SQLException ("Create new facet fails.", e);
      }
	    finally
	    {
	      if (call != null)
	      {
	        JDBCUtil.close (call);
	      }
	    }
	    return facetId;
	  }
	  
	  /**
	   * Creates a time-window facet and returns its generated id. Every Integer and Date argument
	   * may be null and is then bound as a typed SQL NULL, so callers can leave any recurrence
	   * field unset.
	   */
	  @Deprecated
	  public static Long createTimeWindow (Connection conn, String targetType, String entityType, 
	      String facetName, String facetDNameNLSId, String facetDesc, String facetDescNLSId, String author, String owner, 
	      String folderIname, int isSystem, Date lastUpdated, String timezoneName, String timezoneNameNLSId, 
	      Integer startMin, Integer endMin, Integer duration, Date recurStartDate, Date recurEndDate, 
	      Integer recurNum, String recurPattern, String recurPattDays, 
	      Integer recurPattFreq, Integer recurPattAdverb, Integer recurPattMonth, 
	      Integer recurPattDayofMon, Integer recurPattNumofDays   )
	      throws SQLException {

	    CallableStatement call = null;
	    Long facetId = new Long (0);
	    try
	    {
	      call = conn.prepareCall (CR_FACET_TW_QUERY);
	      // One UTC calendar serves all three date parameters, so lastUpdated and the recurrence
	      // start and end are all converted the same way.
	      Calendar cal = new GregorianCalendar (TimeZone.getTimeZone ("UTC"), Locale.US);
	      call.registerOutParameter (1, Types.NUMERIC);
	      call.setString (2, facetName);
	      call.setString (3, targetType);
	      call.setString (4, entityType);
	      call.setString (5, facetName);
	      call.setString (6, facetDNameNLSId);
	      call.setString (7, facetDesc);
	      call.setString (8, facetDescNLSId);
	      call.setString (9, author);
	      call.setString (10, owner);
	      call.setString (11, folderIname);
	      call.setInt (12, isSystem);
        if (lastUpdated != null)
        {
          call.setDate (13, lastUpdated, cal);
        }
        else
        {
          call.setNull (13, Types.DATE);
        }
	      call.setString (14, timezoneName);
	      // The timezone name is bound as both the internal name and the display name.
	      call.setString (15, timezoneName);
	      call.setString (16, timezoneNameNLSId);
	      // For example, a null startMin binds NULL for p_start_min, while 90 binds the integer
	      // 90.
	      if (startMin != null)
	      {
		      call.setInt (17, startMin.intValue ());
	      }
	      else
	      {
	        call.setNull (17, Types.INTEGER);
	      }
	      if (endMin != null)
	      {
	        // Auto-unboxing is safe here because the null case has already been handled.
	        call.setInt (18, endMin);
	      }
	      else
	      {
	        call.setNull (18, Types.INTEGER);
	      }
	      if (duration != null)
	      {
	        call.setInt (19, duration.intValue ());
	      }
	      else
	      {
	        call.setNull (19, Types.INTEGER);
	      }
	      if (recurStartDate != null)
	      {
	        call.setDate (20, recurStartDate, cal);
	      }
	      else
	      {
	        call.setNull (20, Types.DATE);
	      }
	      if (recurEndDate != null)
	      {
	        call.setDate (21, recurEndDate, cal);
	      }
	      else
	      {
	        call.setNull (21, Types.DATE);
	      }
	      if (recurNum != null)
	      {
	        call.setInt (22, recurNum);
	      }
	      else
	      {
	        call.setNull (22, Types.INTEGER);
	      }
	      call.setString (23, recurPattern);
	      call.setString (24, recurPattDays);
	      if (recurPattFreq != null)
	      {
	        call.setInt (25, recurPattFreq.intValue ());
	      }
	      else
	      {
	        call.setNull (25, Types.INTEGER);
	      }
	      if (recurPattAdverb != null)
	      {
	        call.setInt (26, recurPattAdverb.intValue ());
	      }
        else
        {
          call.setNull (26, Types.INTEGER);
        }
        if (recurPattMonth != null)
	      {
          call.setInt (27, recurPattMonth.intValue ());
	      }
        else
        {
          call.setNull (27, Types.INTEGER);
        }
        if (recurPattDayofMon != null)
	      {
          call.setInt (28, recurPattDayofMon.intValue ());
	      }
        else
        {
          call.setNull (28, Types.INTEGER);
        }
        if (recurPattNumofDays != null)
	      {
          call.setInt (29, recurPattNumofDays.intValue ());
	      }
        else
        {
          call.setNull (29, Types.INTEGER);
        }
	      call.executeUpdate ();
	      // As in createFacet, a NULL id comes back as 0.
	      facetId = new Long(call.getLong (1));
	    }
	    catch (SQLException e)
	    {
	      if (conn != null)
	      {
	        // On any failure during binding or execution, the caller's open transaction is rolled
	        // back before the wrapped exception is thrown.
	        conn.rollback ();
	      }
	      s_log.warning ("SQLException during creating new time window", e);
	      throw new SQLException ("Create new time window fails.", e);
     	}
	    finally
	    {
	      if (call != null)
	      {
	        JDBCUtil.close (call);
	      }
	    }
	    return facetId;
	  }
	  
	  /**
	   * Checks if the specified facet is CCS bound
	   * @param conn
	   * @param facetId
	   * @return
	   * @throws SQLException
	   */
	  @Deprecated
	  public static boolean isCCSFacet (Connection conn, Long facetId) throws SQLException {
	    // Reports whether the facet is bound to a CCS.
	    CallableStatement call = null;
	    boolean isCCSBasedFacet = false;
	    // A null id short-circuits to false without preparing a statement or touching the
	    // database.
	    if (facetId == null)
	      return isCCSBasedFacet;
	    call = conn.prepareCall (IS_CCS_FACET_QUERY);
	    call.registerOutParameter (1, Types.BIT);
	    call.setLong (2, facetId.longValue ());
	    try
	    {
	      call.executeUpdate ();
	      isCCSBasedFacet = ((Boolean)call.getObject (1)).booleanValue ();
	    }
	    catch (SQLException e)
	    {
	      s_log.warning ("SQLException during checking the facet is CCS bound.", e);
	      throw new SQLException ("Verify the specified facet is CCS bound fails.", e);
	    }
	    finally
	    {
	      // No null check is needed here because call was assigned before the try block began.
	      JDBCUtil.close (call);
	    }
	    return isCCSBasedFacet;
	  }
	  
	  /**
	   * Checks if the specified facet is associated with target
	   * @param conn
	   * @param facetId
	   * @return
	   * @throws SQLException
	   */
	  @Deprecated
	  public static boolean facetAssociatedWithTarget(Connection conn, Long facetId) throws SQLException {
	    // Reports whether any target association exists for the facet, using the rule package's
	    // function.
	    CallableStatement call = null;
	    boolean isAssoc = false;
	    try
	    {
	      call = conn.prepareCall (FACET_ASSOC_TARGET_QUERY);
	      call.registerOutParameter (1, Types.BIT);
	      call.setLong (2, facetId.longValue ());
	      call.executeUpdate ();
	      isAssoc = ((Boolean)call.getObject (1)).booleanValue ();
	    }
	    catch (SQLException e)
	    {
	      isAssoc = false;
	      // The isAssoc assignment above has no effect on the caller, since the method exits by
	      // throwing.
	      throw ComplianceUtil.setSQLException (e);
	    }
	    finally
	    {
	      if (call != null)
	      {
	        JDBCUtil.close (call);
	      }
	    }
	    return isAssoc;
      }
	  
	  /**
	   * Resolves folder internal names to their display names and joins them into one
	   * comma-separated string.
	   */
	  @Deprecated
    public static String getFacetFolderDNames (Connection conn, List<String> targetFolders) throws SQLException {
	    CallableStatement call = null;
	    ResultSet ffRS = null;
	    StringBuffer dnames = new StringBuffer ();
	    int idx = 0;
	    try
	    {
		    call = conn.prepareCall (GET_FF_DNAMES_QUERY);
	      call.registerOutParameter (1, OracleTypes.CURSOR);
	      // A null or empty list is sent as a NULL EM_CCC_STRING_ARRAY instead of an empty
	      // collection.
	      if (targetFolders != null && !targetFolders.isEmpty ()) {
	        Object[] obj = new Object[targetFolders.size()];
	        // The descriptor is built from the database type by name, so EM_CCC_STRING_ARRAY must
	        // exist in the connected schema.
	        ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor ("EM_CCC_STRING_ARRAY", conn);
	        for (int i=0; i < targetFolders.size (); i++) {
	          obj[i] = new String (targetFolders.get(i));
	        }
        ARRAY arr = new ARRAY (arrayDesc, conn, obj);
	        call.setArray (2, arr);
        } else call.setNull (2, Types.ARRAY, "EM_CCC_STRING_ARRAY");
	      call.executeUpdate ();
	      // The cursor out parameter comes back as a ResultSet, which is closed in the finally
	      // block below.
	      ffRS = (ResultSet)call.getObject (1);
	      while (ffRS.next ())
	      {
	        // idx decides whether a separator is needed. Rows "A", "B" and "C" give "A, B, C", and
	        // a single row gives just its name.
	        if (idx == 0) dnames.append (ffRS.getString ("FF_DNAME"));
	        else dnames.append (", ").append (ffRS.getString ("FF_DNAME"));
          idx++;
	      }
	    }
	    catch (SQLException e)
	    {
	      s_log.warning ("SQL Exception ", e);
	      throw ComplianceUtil.setSQLException (e);

	    }
	    finally
	    {
	      // The result set is closed before the statement that produced it.
	      JDBCUtil.close (ffRS);
	      JDBCUtil.close (call);
	    }
	    // With no rows returned, the result is an empty string rather than null.
	    return dnames.toString ();
    } 
	  
	 
}
