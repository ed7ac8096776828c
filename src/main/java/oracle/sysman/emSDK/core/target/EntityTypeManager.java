/*
 * Loads a target type's metadata XML and its default collection XML from the repository table
 * mgmt_target_type_metadata, keyed by target type and type meta version. It also checks whether a
 * type/version pair is registered in mgmt_target_type_versions and compares two meta versions
 * through a stored PL/SQL function. getTargetType and getDefaultCol each run one parameterized
 * query and return the column text as an in-memory Reader built by copyReader. The deprecated
 * getTypeMetadata instead reads both columns into strings with readInput. Every query method
 * closes its statement and result set in finally, and none of them reads the instance fields.
 */
package oracle.sysman.emSDK.core.target;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

public class EntityTypeManager
{

  // Instance of Log4jLogger
  private static Log4jLogger s_log = Log4jLogger.getLogger(EntityTypeManager.class);
  // Default target type bundle file
  private String targetTypeFile = null;
  // Default target type collection bundle file
  private String defaultColFile = null;
  // Query to check if the target type meta version has been populated in the repos
  private final static String targetTypeVerSql =  "SELECT 1 " +
                                                  " FROM mgmt_target_type_versions tv " +
                                                  " WHERE " +
                                                  " tv.target_type = ? " +
                                                  "   AND " +
                                                  " tv.type_meta_ver = ? " ;
  // Monitoring modes and type relationship values
  public static final int MONITORED_BY_SINGLE_AGENT      = 1;
  /**
   * The monitoring-mode values and the type-relationship values share numbers, so 1 is both
   * MONITORED_BY_SINGLE_AGENT and TYPE_RELATIONSHIP_CHILD_ME, and an int alone does not show which
   * set it came from.
   */
  public static final int MONITORED_BY_MULTIPLE_AGENTS   = 2;
  public static final int MONITORED_BY_REPOSITORY        = 3;
  public static final int MONITORED_BY_MULTI_ACCESS_POINT= 4;
  public static final int MONITORED_BY_ACCESS_POINT      = 5;
  public static final int TYPE_RELATIONSHIP_NONE         = 0;
  public static final int TYPE_RELATIONSHIP_CHILD_ME     = 1;
  public static final int TYPE_RELATIONSHIP_PARENT_ME    = 2;

  // hard coded target types
  public static final String HOST_TYPE      = "host";
  public static final String AGENT_TYPE     = "agent";
  public static final String EMREP_TYPE     = "oracle_emrep";
  public static final String ORACLE_HOME_TYPE = "oracle_home";
  public static final String GROUP_TYPE     = "composite";

  public String getTargetTypeFile()
  {
    return targetTypeFile;
  }

  /**
   * Set the target type file
   * @param value
   *            The file to use to read target type data
   */
  private void setTargetTypeFile(String value)
  {
    targetTypeFile = value;
  }

  /**
   * Returns null when no row matches. A SQLException is wrapped as EntityTypeException EMS5004
   * after an info-level log, while an IOException from copying the stream propagates unwrapped.
   */
  public Reader getTargetType(Connection conn,
                          String targetType,
                          String typeMetaVersion)
     throws EntityTypeException, IOException
     {
       PreparedStatement pstmt = null;
       ResultSet rs = null;
       Reader metadata = null;

       try
       {
         String sqlCall = "SELECT metadata_xml FROM mgmt_target_type_metadata WHERE target_type = ? and type_meta_ver = ?";

         pstmt = conn.prepareStatement(sqlCall);
         pstmt.setString(1, targetType);
         pstmt.setString(2, typeMetaVersion);

         rs = pstmt.executeQuery();

         // If several rows match, each row's stream is copied and closed in turn, and the last
         // row's text is the one returned.
         while( rs.next() )
         {
           // The column stream comes from the result set, so its text is copied into memory here,
           // before the finally block closes pstmt and rs.
           metadata = copyReader(rs.getCharacterStream(1));
         }

         return metadata;
       }
       catch (SQLException sqle)
       {
         if( s_log.isInfoEnabled() )
         {
           s_log.info("Please check mgmt_target_type_metadata table has metadata xml of target type:" + targetType +
               ", meta version: " + typeMetaVersion, sqle);
         }
         throw new EntityTypeException(TargetErrMsgID.EMS5004, sqle, sqle.getMessage(), targetType, typeMetaVersion);
       }
       finally
       {
         JDBCUtil.close(pstmt, rs);
       }
     }

  /**
   * Mirrors getTargetType but reads def_collection_xml, and wraps a SQLException with EMS5005
   * instead of EMS5004.
   */
  public Reader getDefaultCol(Connection conn,
                          String targetType,
                          String typeMetaVersion)
     throws EntityTypeException, IOException
     {
       PreparedStatement pstmt = null;
       ResultSet rs = null;
       Reader defCollection = null;

       try
       {
         String sqlCall = "SELECT def_collection_xml FROM mgmt_target_type_metadata WHERE target_type = ? and type_meta_ver = ?";

         pstmt = conn.prepareStatement(sqlCall);
         pstmt.setString(1, targetType);
         pstmt.setString(2, typeMetaVersion);

         rs = pstmt.executeQuery();

         while( rs.next() )
         {
           defCollection = copyReader(rs.getCharacterStream(1));
         }

         return defCollection;
       }
       catch (SQLException sqle)
       {
         if( s_log.isInfoEnabled() )
         {
           s_log.info("Please check mgmt_target_type_metadata table has the default collection xml of target type:" + targetType +
               ", meta version: " + typeMetaVersion, sqle);
         }
         throw new EntityTypeException(TargetErrMsgID.EMS5005, sqle, sqle.getMessage(), targetType, typeMetaVersion);
       }
       finally
       {
         JDBCUtil.close(pstmt, rs);
       }
     }

  /**
   * Get the default collection file
   * @return the default collection file used to read collection data
   */
  public String getDefaultColFile()
  {
    return defaultColFile;
  }

  /**
   * Set the default collection file
   * @param value
   *            the default collection file to use to read collection data
   */
  private void setDefaultColFile(String value)
  {
    defaultColFile = value;
  }

  /**
  * @deprecated  use {@link #getDefaultCol(Connection, String, String)} and {@link #getTargetType(Connection, String, String)} instead.
  * EntityTypeMetadata in turn has been deprecated
  */
  @Deprecated
  public EntityTypeMetadata getTypeMetadata(Connection conn, String targetType, String typeMetaVersion) throws EntityTypeException
  {
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    String metadata = null;
    String def_col = null;
    Reader metadataStream = null;
    Reader defColStream = null;

    try {
        String sqlCall = "SELECT metadata_xml, def_collection_xml FROM mgmt_target_type_metadata WHERE target_type = ? and type_meta_ver = ?";

        pstmt = conn.prepareStatement(sqlCall);
        pstmt.setString(1, targetType);
        pstmt.setString(2, typeMetaVersion);

        rs = pstmt.executeQuery();

        // With no matching row, metadata and def_col stay null and the returned EntityTypeMetadata
        // carries nulls rather than causing an exception.
        while ( rs.next() )
        {
          metadataStream = rs.getCharacterStream(1);
          defColStream = rs.getCharacterStream(2);
          metadata = readInput(metadataStream);
          def_col = readInput(defColStream);
        }
    }
    catch (SQLException sqle)
    {
      if( s_log.isInfoEnabled() )
      {
        s_log.info("Please check mgmt_target_type_metadata table has metadata, collection xmls of target type:" + targetType +
            ", meta version: " + typeMetaVersion, sqle);
      }

      // Unlike the two non-deprecated readers, both SQL and stream failures are wrapped here,
      // using plain message text rather than an error ID.
      throw new EntityTypeException("Failed to retrieve metadata for target type: " + targetType +
          ", type metadata version: " + typeMetaVersion, sqle);
    }
    catch (IOException ioe)
    {
      if( s_log.isInfoEnabled() )
      {
        s_log.info("There were errors when handling stream for target type metadata and default collection.", ioe);
      }

      throw new EntityTypeException("Failed to handle metadata stream for target type:" + targetType +
          ", type metadata version: " + typeMetaVersion, ioe);
    }
    finally
    {
      // Only the readers from the last row processed are still referenced, and closeReader ignores
      // nulls, so this is a no-op when no row matched.
      closeReader(metadataStream);
      closeReader(defColStream);
      JDBCUtil.close(pstmt, rs);
    }

    // Reached only when no exception was thrown, since both catch blocks rethrow.
    return new EntityTypeMetadata(targetType, typeMetaVersion, metadata, def_col);
  }

  private static String readInput(Reader reader)
    throws IOException
  {
    // Reads in 4096-char chunks, so a 10000-char stream is appended as 4096, 4096 and 1808 chars
    // before read reports end of stream.
    char[] arr = new char[4096];
    StringBuffer buffer = new StringBuffer();

    // A null reader gives null, while a reader with no characters gives an empty string, so
    // callers can tell a missing column from empty text.
    if ( reader == null )
      return null;

    int numChars;

    // The loop stops on any count that is not positive, which covers the -1 that read returns at
    // end of stream.
    while ( (numChars = reader.read(arr, 0, arr.length) ) > 0 )
      buffer.append(arr, 0, numChars);

    return buffer.toString();
  }

  /**
   * A close failure is logged at info level and swallowed, so cleanup in a finally block cannot
   * replace the exception already being thrown.
   */
  private static void closeReader(Reader r)
  {
    try
    {
      if ( r != null )
        r.close();
    }
    catch(IOException ioe)
    {
      if( s_log.isInfoEnabled() )
      {
        s_log.info("Error closing reader", ioe);
      }
    }
  }

  /**
   * Reads the whole reader into memory and closes it. A null reader yields null.
   */
  private static Reader copyReader(Reader r)
    throws IOException
  {
    // The source is closed in finally even when readInput throws, and the caller gets a
    // StringReader that depends on no JDBC resource.
    try
    {
      String text = readInput(r);
      return ( text == null ) ? null : new StringReader(text);
    }
    finally
    {
      closeReader(r);
    }
  }

  /**
   * Returns true as soon as at least one row matches. Unlike the metadata readers, a SQLException
   * reaches the caller unwrapped.
   */
  public boolean metadataExists(Connection conn,
                                String targetType,
                                String typeMetaVersion
                               ) throws SQLException
  {
        PreparedStatement pstmt  = null;
        ResultSet         rs   = null;
        boolean           metadataExists = false;

        try
        {
            // targetTypeVerSql binds the target type first and the meta version second, matching
            // the two setString calls.
            pstmt = conn.prepareStatement( targetTypeVerSql );
            pstmt.setString( 1, targetType     );
            pstmt.setString( 2, typeMetaVersion );
            rs = pstmt.executeQuery();

            if (rs.next())
            {
              metadataExists = true;
            }
        }
        finally
        {
          JDBCUtil.close(pstmt, rs);
        }
        return metadataExists;
  }

  public int compareVersion( Connection conn,
                             String version1,
                             String version2 ) throws SQLException
  {
        OracleCallableStatement cstmt = null;

        // The cast requires an Oracle JDBC connection. The comparison itself is done by
        // EM_TARGET.COMPARE_TYPE_META_VERS in the database, so the meaning of the returned int is
        // defined there.
        cstmt = (OracleCallableStatement)conn.prepareCall("BEGIN ? := EM_TARGET.COMPARE_TYPE_META_VERS(?,?); END;");
        try {
          // The out parameter must be registered as INTEGER before execute so that getInt(1) can
          // read the function's return value.
          cstmt.registerOutParameter(1, Types.INTEGER);
          cstmt.setString ( 2, version1 );
          cstmt.setString ( 3, version2 );
          cstmt.execute();
          int result = cstmt.getInt(1);
          return result;
        } finally {
          JDBCUtil.close(cstmt);
        }
  }

}
