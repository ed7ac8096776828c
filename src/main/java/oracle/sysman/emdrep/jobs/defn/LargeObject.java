/*
 * Loads a large job parameter from the repository as a CLOB and keeps at most its first 1,048,576
 * characters as a scalar value of type LARGE. It also records whether the stored value was cut
 * short.
 */
package oracle.sysman.emdrep.jobs.defn;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.CLOB;
import oracle.sysman.emSDK.job.model.JobEngineConstants;
import oracle.sysman.emSDK.job.model.ScalarObject;
import oracle.sysman.emdrep.jobs.JobEngine;

public class LargeObject extends ScalarObject
{
  private boolean m_isTrimmed = false;

  public static LargeObject getLargeObject( Connection conn,
                                            String jobId, String execId,
                                            String paramName)
    throws SQLException
  {
    CLOB clob = JobEngine.instance().getLargeParameter( conn, jobId, execId, paramName, false );
    long length = clob.length();
    // Read at most 1MB of the value; the object is trimmed if more was stored
    long len = Math.min( 1048576L, length );
    // CLOB positions start at 1, and the int cast stays in range because len is at most 1048576.
    // For example, a 3,000,000-character value yields its first 1,048,576 characters with
    // isTrimmed true, while a 500-character value is kept whole with isTrimmed false.
    String value = clob.getSubString( 1L, (int) len );

    return new LargeObject( value, length != len );
  }

  private LargeObject( String value, boolean isTrimmed )
  {
    super( value );
    m_isTrimmed = isTrimmed;
  }

  public JobEngineConstants.ValueType getType()
  {
    return JobEngineConstants.ValueType.LARGE;
  }

  public boolean isTrimmed()
  {
    return m_isTrimmed;
  }
}
