/*
 * Lists the non-credential property definitions of the host target type at its highest metadata
 * version, as TargetProperty objects built from name, display name and resource id.
 */
package oracle.sysman.emdrep.jobs.procedure.dal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import oracle.sysman.eml.jobs.create.TargetProperty;

/**
 * This class reads the non-credential properties of the host target type from the repository.
 */
public class GetTargetProperties extends DataAccessObject
{
  /**
   * Returns an empty array, never null, when no property matches.
   */
  public TargetProperty[] getTargetProperties(Connection conn) throws SQLException
  {
    Vector properties = new Vector();
    String selectStatement = null;
    PreparedStatement stmt = null;
    ResultSet set = null;

    try
    {
      // MAX(to_number(...)) compares versions numerically, so "10" outranks "9". LIKE 'host' has
      // no wildcard and matches only the exact text host. credential_flag = 0 drops credential
      // properties.
      selectStatement = "SELECT property_name, property_display_name, property_display_nlsid " +
                "FROM MGMT_TARGET_PROP_DEFS " +
                "WHERE TYPE_META_VER = (SELECT MAX(to_number(TYPE_META_VER)) FROM MGMT_TARGET_PROP_DEFS " +
                  "WHERE target_type like 'host') " +
                "AND target_type like 'host' " +
                "AND credential_flag = 0" ;

      stmt = conn.prepareStatement(selectStatement);
      set = stmt.executeQuery();

      while(set.next())
      {
        // Columns are read by name, so the SELECT order does not matter here.
        String name = set.getString("property_name");
        String displayName = set.getString("property_display_name");
        String resourceID = set.getString("property_display_nlsid");
        TargetProperty property = new TargetProperty(name, displayName, resourceID);
        properties.addElement(property);
      }
    }
    catch(SQLException e)
    {
      throw e;
    }
    finally
    {
      closeResultSet(set);
      closeStatement(stmt);
    }

    // The Vector is raw, so the typed array argument sets the element type of the result.
    return (TargetProperty[]) properties.toArray(new TargetProperty[0]);
  }
}
