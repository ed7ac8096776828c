/*
 * Loads stored procedure definitions from the repository and turns each row into a ProcedureImpl.
 * Each query joins the chunked textual data (data_size plus data0 to data15) with the procedure
 * and job type tables. The inherited decodeData rebuilds the XML from the current row, JaxbAdapter
 * unmarshals it, and repository columns are then copied over the result by column position.
 * Lookups are offered by a list of GUIDs, by a list of names, or by a single name. Each can be
 * filtered by privilege: rows flagged is_oracle need the create permission, and other rows need
 * launch permission on their procedure family. Every method closes its result set and statement in
 * finally, and throws DALException when the query returns no row at all.
 */
package oracle.sysman.emdrep.jobs.procedure.dal;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBException;

import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emdrep.jobs.procedure.changeTracking.ChangeTrackingLog;
import oracle.sysman.emdrep.jobs.procedure.changeTracking.ChangeTrackingService;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.util.JCLUtil;
import oracle.sysman.emdrep.jobs.procedure.util.PAFPrivilegeUtil;
import oracle.sysman.emdrep.jobs.procedure.xml.JaxbAdapter;

/**
 * This class deals with retrieving the meta data of existing procedures.
 */
public class GetProcedures extends GetTextualData
{
  /**
   * Custom attribute key read only by getProceduresByNames: a procedure that is not flagged
   * is_oracle, has this key, and has an empty value for it is marked broken.
   */
  private static String PDP_TYPE_ATTRIB = "paf.preng.pdpType";

  /**
   * Returns ProcedureImpl objects in the order of the given guids. A null or empty array returns
   * an empty list without touching the database. A guid with no row, or whose row was filtered
   * out, is skipped. A guid given twice appears twice. If rows exist but all are filtered out, the
   * result is an empty list and no exception is thrown.
   */
  public List getProcedures(Connection conn, String[] guids, boolean shouldFilter)
    throws SQLException
  {
    Map procMap = new HashMap();
    List procList = new ArrayList();

    if (guids == null || guids.length == 0)
      return procList;

    // The create permission does not depend on the row, so it is read once here and reused for
    // every row flagged is_oracle.
    boolean hasCreateDPPermission = PAFPrivilegeUtil.hasCreateDPPermission();
    PreparedStatement stmt = null;
    ResultSet set = null;

    try
    {
      // Column positions used below: 1 data_size, 2 to 17 data0 to data15, 18 is_oracle, 19
      // base_guid, 20 source_guid, 21 procedure_guid, 22 procedure_family_id, 23 delta_data_guid,
      // 24 oob_proc_name, 25 oob_proc_version, 26 display_name. Reordering the SELECT list breaks
      // the getString indexes.
      String query = "SELECT data_size, data0, data1, data2, data3, data4, data5, data6, " +
                                 "data7, data8, data9, data10, data11, data12, data13, data14, data15, " +
                                 "p.is_oracle, p.base_guid, p.source_guid, p.procedure_guid, j.procedure_family_id, p.delta_data_guid, " +
                                 "p.oob_proc_name, p.oob_proc_version, p.display_name " +
                          "FROM MGMT_PAF_TEXTUAL_DATA d, MGMT_PAF_PROCEDURES_NG p, MGMT_JOB_TYPE_INFO j " +
                          "WHERE d.data_guid = p.data_guid AND p.procedure_guid = j.job_type_id AND p.procedure_guid IN ";

      // create parameter bindings for the IN clause
      String inStr = "( ";

      // Builds one placeholder per guid. For 3 guids this loop adds "?, " twice, and the line
      // below closes with "? )", giving "( ?, ?, ? )". The early return guarantees at least one
      // guid, so the list is never empty.
      for (int i=0; i<guids.length-1; i++)
        inStr += "?, ";

      inStr += "? )";
      query += " " + inStr;
      // This ordering only affects the row loop; the returned order comes from the guids loop at
      // the end.
      query += " ORDER BY procedure_guid ASC";

      stmt = conn.prepareStatement(query);

       // bind the values for the IN clause of the query
      for (int i=0; i<guids.length; i++)
        setRawParam(stmt, i+1, guids[i]);

      set = stmt.executeQuery();
      boolean noDataFound = true;
      // Read the results and return the procedures.
      while (set.next())
      {
        noDataFound = false;
        String deltaDataGuid = null;
        byte[] changeData = new byte[0];
        // Decoded before the try so the bytes exist for unmarshalling; on failure the catch blocks
        // decode the same row again for the error text.
        byte[] decodedData = decodeData(set);

        try
        {
          InputStream in = new ByteArrayInputStream(decodedData);
          ProcedureImpl impl = JaxbAdapter.instance().unmarshall(in);
          String isOracle = set.getString(18);
          // True only when is_oracle is non-null and exactly "Y". Lowercase "y" or NULL yields
          // false, so such a procedure takes the launch-permission path below.
          impl.setOracle(!set.wasNull() && (isOracle != null) && isOracle.equals("Y"));
          impl.setBaseGUID(set.getString(19));
          impl.setSourceGUID(set.getString(20));
          impl.setGUID(set.getString(21));
          impl.setProcFamilyGUID(set.getString(22));
          impl.setOOBNameVersion(set.getString(24), set.getString(25));
          deltaDataGuid = set.getString(23);
          // Display name and change log are applied only to procedures not flagged is_oracle.
          // setDisplayNameChanged(false) keeps loading the name from marking it as an edit.
          if (!impl.isOracle())
          {
            impl.setDisplayName(set.getString(26));
            impl.setDisplayNameChanged(false);

            // delta_data_guid names a separate textual data record holding the change log. It is
            // read with a second query on the same connection, unmarshalled into a
            // ChangeTrackingLog, attached to the procedure and registered with
            // ChangeTrackingService.
            if (deltaDataGuid != null)
            {
              ChangeTrackingService cts = ChangeTrackingService.instance();
              changeData = getTextualData(conn, deltaDataGuid);
              ChangeTrackingLog log = new ChangeTrackingLog(impl); // does not do the unmarshal
              log.unmarshal(new ByteArrayInputStream(changeData));
              impl.setChangeLog(log);
              cts.setChanges(impl, log);
            }
          }

          if (shouldFilter)
          {
            if (impl.isOracle())
            {
              if (hasCreateDPPermission)
                procMap.put(impl.getGUID(), impl);
            }
            else
            {
              // Launch permission is checked per row against the procedure family id set above.
              if (PAFPrivilegeUtil.hasLaunchDPPermission(impl.getProcFamilyGUID()))
                procMap.put(impl.getGUID(), impl);
            }
          }
          else
            procMap.put(impl.getGUID(), impl);
        }
        catch(JAXBException e)
        {
          // The message carries the full decoded XML so a failing definition can be identified.
          // Any failure, including one while reading the change log, ends the whole call.
          String xml = new String(decodeData(set));
          throw new DALException(e.toString() + " / XML=" + xml);
        }
        catch(Exception e)
        {
          String xml = new String(decodeData(set));
          throw new DALException(e.toString() + " / XML=" + xml);
        }
      }

      // Only an empty query result reaches here; filtered-out rows still count as data found.
      if (noDataFound)
        throw new DALException("no data found");

      // make sure the procedures arrive in the same order as the given guids
      for (int i=0; i<guids.length; i++)
        if (procMap.get(guids[i]) != null)
          procList.add(procMap.get(guids[i]));
    }
    catch(IOException e)
    {
      // IOException is wrapped so callers see only SQLException types.
      throw new DALException(e);
    }
    finally
    {
      closeResultSet(set);
      closeStatement(stmt);
    }

    return procList;
  }

  /**
  * This method gets procedures by names
  * @param conn
  * @param names
  * @param shouldFilter
  * @return map with the procedure name as the key and the Procedure as value
  * @throws SQLException
  */
  public Map<String, Procedure> getProceduresByNames(Connection conn, String[] names, boolean shouldFilter)
    throws SQLException
  {
    // Keyed by procedure name; if two rows share a name, the later row replaces the earlier one.
    Map<String, Procedure> procMap = new HashMap<String, Procedure>();

    if (names == null || names.length == 0)
      return procMap;

    boolean hasCreateDPPermission = PAFPrivilegeUtil.hasCreateDPPermission();
    PreparedStatement stmt = null;
    ResultSet set = null;

    try
    {
      // Positions: 18 is_oracle, 19 base_guid, 20 source_guid, 21 delta_data_guid, 22
      // procedure_family_id, 23 paf_version, 24 oob_proc_name, 25 oob_proc_version, 26
      // display_name, 27 lifecycle_phase, 28 plugin_id, 29 procedure_guid. The subquery matches
      // lifecycle rows on name for is_oracle 'Y' (case-insensitive) and on oob_proc_name
      // otherwise. The (+) outer join keeps procedures with no lifecycle row, and DECODE turns
      // their NULL phase into 0.
      String query = "SELECT data_size, data0, data1, data2, data3, data4, data5, data6, " +
                     "       data7, data8, data9, data10, data11, data12, data13, data14, data15, " +
                     "       p.is_oracle, p.base_guid, p.source_guid, p.delta_data_guid, " +
                     "       j.procedure_family_id, p.paf_version, p.oob_proc_name, " +
                     "       p.oob_proc_version, p.display_name, " +
                     "       DECODE(l.lifecycle_phase, NULL, 0, l.lifecycle_phase) lifecycle_phase, j.plugin_id, p.procedure_guid " +
                     "FROM   MGMT_PAF_TEXTUAL_DATA d, MGMT_PAF_PROCS_LATEST_NG p, " +
                     "       MGMT_JOB_TYPE_INFO j, " +
                     "( SELECT l1.lifecycle_phase, p1.procedure_guid " +
                     "                               FROM   EM_PAF_LIFECYCLE l1, MGMT_PAF_PROCS_LATEST_NG p1 " +
                     "                               WHERE  (   (      l1.object_name       = p1.name " +
                     "                                             AND  UPPER(p1.is_oracle)  = 'Y' " +
                     "                                           ) " +
                     "                                        OR (      l1.object_name       = p1.oob_proc_name " +
                     "                                             AND  UPPER(p1.is_oracle) != 'Y' " +
                     "                                           ) " +
                     "                                       ) " +
                     "                              ) l " +
                     " WHERE  d.data_guid          = p.data_guid AND " +
                     "   j.job_type_id        = p.procedure_guid AND " +
                     "   l.procedure_guid (+) = p.procedure_guid AND " +
                     "   p.name IN ";

      String inStr = "( ";
      // Same placeholder scheme as the GUID lookup, but names are bound with plain setString.
      for (int i = 0; i < names.length - 1; i++)
        inStr += "?, ";

      inStr += "? )";
      query += " " + inStr;

      stmt = conn.prepareStatement(query);

      // bind the values for the IN clause of the query
      for (int i = 0; i < names.length; i++)
        stmt.setString(i + 1, names[i]);

      set = stmt.executeQuery();

      boolean noDataFound = true;

      // Read the results and return the procedures.
      while (set.next())
      {
        noDataFound = false;
        byte[] decodedData = decodeData(set);
        InputStream in = null;

        try
        {
          in = new ByteArrayInputStream(decodedData);
          ProcedureImpl impl = JaxbAdapter.instance().unmarshall(in);
          in.reset();
          
          String isOracle = set.getString(18);
          // This comparison is case-sensitive, unlike the UPPER test in the lifecycle subquery.
          impl.setOracle(!set.wasNull() && (isOracle != null) && isOracle.equals("Y"));

          impl.setBaseGUID(set.getString(19));
          impl.setSourceGUID(set.getString(20));
          impl.setOOBNameVersion(set.getString(24), set.getString(25));

          if (!impl.isOracle())
          {
            impl.setDisplayName(set.getString(26));
            impl.setDisplayNameChanged(false);
          }

          impl.setProcFamilyGUID(set.getString(22));
          impl.setPAFVersion(set.getString(23));

          Map<String, String> customAttribs = impl.getCustomAttributes();

          // Example: a procedure not flagged is_oracle whose attributes hold the key with "" is
          // broken. The same procedure without the key is not broken. Procedures flagged is_oracle
          // are never broken.
          impl.setBroken(!impl.isOracle() && customAttribs.keySet().contains(PDP_TYPE_ATTRIB)
                                          && JCLUtil.isEmpty(customAttribs.get(PDP_TYPE_ATTRIB)));
          // Always a number here, 0 when no lifecycle row matched, because of the DECODE in the
          // query.
          impl.setLifecyclePhase(set.getInt(27));
          impl.setPluginID(set.getString(28));
          impl.setGUID(set.getString(29));

          impl.getProcedureType();

          if (shouldFilter)
          {
            if (impl.isOracle())
            {
              if (hasCreateDPPermission)
                procMap.put(impl.getName(), impl);
            }
            else
            {
              if (PAFPrivilegeUtil.hasLaunchDPPermission(impl.getProcFamilyGUID()))
                procMap.put(impl.getName(), impl);
            }
          }
          else
            procMap.put(impl.getName(), impl);
        }
        catch(Exception e)
        {
          // Unlike the GUID lookup, any exception, not only JAXBException, is rewrapped with the
          // row's XML.
          String xml = new String(decodeData(set));
          throw new DALException(e.toString() + " / XML=" + xml);
        }
      }

      if (noDataFound)
        throw new DALException("no data found");
    }
    catch(IOException e)
    {
      throw new DALException(e);
    }
    finally
    {
      closeResultSet(set);
      closeStatement(stmt);
    }

    return procMap;
  }

  /**
   * Returns every row whose name equals the given name, in database order, as ProcedureImpl
   * objects. Only GUIDs, the is_oracle flag and the family id are applied. Display name, change
   * log, out-of-box name and version are not set. Permissions are checked inside the loop, once
   * per row.
   */
  public List getProcedures(Connection conn, String name, boolean shouldFilter)
    throws SQLException
  {
    List procList = new ArrayList();
    PreparedStatement stmt = null;
    ResultSet set = null;

    try
    {
      String query = "SELECT data_size, data0, data1, data2, data3, data4, data5, data6, " +
                                 "data7, data8, data9, data10, data11, data12, data13, data14, data15, " +
                                 "p.is_oracle, p.base_guid, p.source_guid, p.procedure_guid, j.procedure_family_id " +
                          "FROM MGMT_PAF_TEXTUAL_DATA d, MGMT_PAF_PROCEDURES_NG p, MGMT_JOB_TYPE_INFO j " +
                          "WHERE d.data_guid = p.data_guid AND p.procedure_guid = j.job_type_id AND p.name = :1";

      stmt = conn.prepareStatement(query);
      stmt.setString(1, name);

      set = stmt.executeQuery();

      boolean noDataFound = true;

      while (set.next())
      {
        noDataFound = false;
        byte[] decodedData = decodeData(set);
        try
        {
          InputStream in = new ByteArrayInputStream(decodedData);
          ProcedureImpl impl = JaxbAdapter.instance().unmarshall(in);
          String isOracle = set.getString(18);
          impl.setOracle(!set.wasNull() && (isOracle != null) && isOracle.equals("Y"));
          impl.setBaseGUID(set.getString(19));
          impl.setSourceGUID(set.getString(20));
          impl.setGUID(set.getString(21));
          impl.setProcFamilyGUID(set.getString(22));

          if (shouldFilter)
          {
            if (impl.isOracle())
            {
              if (PAFPrivilegeUtil.hasCreateDPPermission())
                procList.add(impl);
            }
            else
            {
              if (PAFPrivilegeUtil.hasLaunchDPPermission(impl.getProcFamilyGUID()))
                procList.add(impl);
            }
          }
          else
            procList.add(impl);
        }
        catch(JAXBException e)
        {
          String xml = new String(decodeData(set));
          throw new DALException(e.toString() + " / XML=" + xml);
        }
      }

      if (noDataFound)
        throw new DALException("no data found");
    }
    catch(IOException e)
    {
      throw new DALException(e);
    }
    finally
    {
      closeResultSet(set);
      closeStatement(stmt);
    }

    return procList;
  }
}
