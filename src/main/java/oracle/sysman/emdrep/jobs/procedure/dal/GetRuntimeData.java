/*
 * Builds trees of execution data or submission data from textual data records linked through
 * EM_PAF_DATA_RELNSHIPS. A public method loads one node and fetches, in one query, its children
 * and grandchildren. The private overload with the same name builds each child from that list,
 * attaching the grandchildren it finds there. For each grandchild it calls the public method
 * again, which starts a fresh query. Every node is given its GUID, decrypted and marked unchanged,
 * and is attached to its parent under the step name of the link.
 */
package oracle.sysman.emdrep.jobs.procedure.dal;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ConfigDataImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ExecutionDataImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.DataJaxbAdapter;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * This class is responsible for the retrieval of runtime data.
 */
public class GetRuntimeData extends GetTextualData
{
  // statement to read the complete child info for the given parent state
  private final static String GET_RELNSHIP_STMT = "SELECT STEP_NAME, PARENT_DATA_GUID, CHILD_DATA_GUID " +
                                                       "FROM EM_PAF_DATA_RELNSHIPS " +
                                                       "WHERE PARENT_DATA_GUID = ? " +
                                                       "  OR " +
                                                       "  PARENT_DATA_GUID   IN " +
                                                       "  ( " +
                                                       " SELECT " +
                                                       "  CHILD_DATA_GUID " +
                                                       "FROM EM_PAF_DATA_RELNSHIPS " +
                                                       "WHERE  PARENT_DATA_GUID = ?" +
                                                       " " +
                                                       " )";
  /**
   * Indexes into each String[] built by getChildInfos, matching the SELECT order STEP_NAME,
   * PARENT_DATA_GUID, CHILD_DATA_GUID. The query returns links whose parent is the guid and links
   * whose parent is a direct child of it, so two levels at a time.
   */
  private final static int STEP_ID         = 0;
  private final static int PARENT_DATA_GUID = 1;
  private final static int CHILD_DATA_GUID = 2;

  /**
   * Creates a new runtime data for the given guid.
   */
  public ExecutionDataImpl getExecutionData(Connection c, String guid) throws SQLException
  {
    // get the inner data of this object and create runtime data
    ExecutionDataImpl rData = extractExecData(c, guid);
    List<String[]> childInfos = getChildInfos(c, guid);

    // process the children spawned from this data object
    for (String[] childInfo : childInfos)
    {
      String parentGuid = childInfo[PARENT_DATA_GUID];

      // Links of the second level are skipped here and consumed by the private overload.
      if (!parentGuid.equals(guid))
        continue;

      String childGUID = childInfo[CHILD_DATA_GUID];
      ExecutionDataImpl childData = getExecutionData(c, childGUID, childInfos);

      if (childData != null)
      {
        // The child is registered under its step name; its GUID is set again after attaching.
        rData.setInnerConfigData(childInfo[STEP_ID], childData);
        childData.setGUID(childGUID);
      }
    }

    return rData;
  }

  /**
   * This method creates the runtime data of the whole data subtree.
   */
  private ExecutionDataImpl getExecutionData(Connection c, String guid, List<String[]> childInfos)
                                                                                          throws SQLException
  {
    // get the textual data for the given guid and create data object
    ExecutionDataImpl rData = extractExecData(c, guid);

    for (String[] childInfo : childInfos)
    {
      if (!childInfo[PARENT_DATA_GUID].equals(guid))
        continue;

      String childGUID = childInfo[CHILD_DATA_GUID];
      ExecutionDataImpl childData = getExecutionData(c, childGUID);

      if (childData != null)
      {
        rData.setInnerConfigData(childInfo[STEP_ID], childData);
        childData.setGUID(childGUID);
      }
    }

    return rData;
  }

  /**
   * Creates a new submission data for the given guid.
   */
  public ConfigDataImpl getSubmissionData(Connection c, String guid) throws SQLException
  {
    ConfigDataImpl rData = null;

    try
    {
      InputStream in = new ByteArrayInputStream(getTextualData(c, guid));
      rData = DataJaxbAdapter.instance().unmarshallData(in, guid);
      rData.setGUID(guid);
      rData.decrypt(guid);
      // Marked unchanged after decrypt, so the freshly loaded object reports no changes.
      rData.setChanged(false);
    }
    catch (Exception ex)
    {
      throw new DALException("Error creating runtime data", ex);
    }

    List<String[]> childInfos = getChildInfos(c, guid);

    for (String[] childInfo : childInfos)
    {
      String parentGuid = childInfo[PARENT_DATA_GUID];

      if (!parentGuid.equals(guid))
        continue;

      String childGUID = childInfo[CHILD_DATA_GUID];
      ConfigDataImpl childData = getSubmissionData(c, childGUID, childInfos);

      if (childData != null)
      {
        rData.setInnerConfigData(childInfo[STEP_ID], childData);
        childData.setGUID(childGUID);
      }
    }

    return rData;
  }

  /**
   * This method creates the submission data of the whole data subtree.
   */
  private ConfigDataImpl getSubmissionData(Connection c, String guid, List<String[]> childInfos)
      throws SQLException
  {
    ConfigDataImpl rData = null;

    try
    {
      InputStream in = new ByteArrayInputStream(getTextualData(c, guid));
      rData = DataJaxbAdapter.instance().unmarshallData(in, guid);
      rData.setGUID(guid);
      rData.decrypt(guid);
      rData.setChanged(false);
    }
    catch (Exception ex)
    {
      throw new DALException("Error creating runtime data", ex);
    }

    for (String[] childInfo : childInfos)
    {
      if (!childInfo[PARENT_DATA_GUID].equals(guid))
        continue;

      String childGUID = childInfo[CHILD_DATA_GUID];
      // Returns to the public method, which fetches the next two levels for this child.
      ConfigDataImpl childData = getSubmissionData(c, childGUID);

      if (childData != null)
      {
        rData.setInnerConfigData(childInfo[STEP_ID], childData);
        childData.setGUID(childGUID);
      }
    }

    return rData;
  }


  /**
   * Creates the execution data for the given guid.
   */
  private ExecutionDataImpl extractExecData(Connection conn, String guid) throws DALException
  {
    ExecutionDataImpl rData = null;

    try
    {
      byte[] dataArray = getTextualData(conn, guid);

      // without stored textual data an empty execution data is created
      if (dataArray == null || dataArray.length == 0)
        rData = ExecutionDataImpl.createEmptyData();
      else
        rData = DataJaxbAdapter.instance().unmarshallExecutionData(new ByteArrayInputStream(dataArray), guid);

      rData.setGUID(guid);
      rData.decrypt(guid);
      rData.setChanged(false);
    }
    catch (Exception ex)
    {
      throw new DALException("Error creating runtime data", ex);
    }

    return rData;
  }

  /**
   * Get information about the all the children of the object specified by the
   * given <code>guid</code>.
   */
  private List<String[]> getChildInfos(Connection c, String guid) throws SQLException
  {
    List<String[]> childInfos = new ArrayList<String[]>();
    PreparedStatement pstmt = null;
    ResultSet rset = null;

    try
    {
      pstmt = c.prepareStatement(GET_RELNSHIP_STMT);
      setRawParam(pstmt, 1, guid);
      setRawParam(pstmt, 2, guid);
      rset = pstmt.executeQuery();

      while (rset.next())
        childInfos.add(new String[] {rset.getString(1), rset.getString(2), rset.getString(3)});
    }
    finally
    {
      JDBCUtil.close(pstmt, rset);
    }

    return childInfos;
  }
}
