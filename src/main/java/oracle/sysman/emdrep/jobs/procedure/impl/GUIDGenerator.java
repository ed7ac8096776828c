/*
 * Returns identifier strings from one shared instance. When a procedure context exists it asks the
 * data source, and falls back to a local value if that throws SQLException. Without a context it
 * uses the static generator when one is available, and otherwise a locally generated value.
 */
package oracle.sysman.emdrep.jobs.procedure.impl;

import java.sql.SQLException;
import java.util.Random;

import oracle.sysman.emdrep.jobs.procedure.dal.PAFDataSource;
import oracle.sysman.emdrep.jobs.procedure.util.StaticGUIDImpl;

public class GUIDGenerator
{
  private static GUIDGenerator s_guid = new GUIDGenerator();

  /**
   * Seeded with the current time, and shared by every caller of getRandomNumber.
   */
  private static Random s_randomGenerator = new Random(System.currentTimeMillis());public static GUIDGenerator instance()
  {
    return s_guid;
  }

  public String getGUID()
  {
    if ( PAFDepot.instance().getPAFContext() != null ) {
      try {
        return PAFDataSource.instance().getGUID();
      }
      catch (SQLException e) {
        // ignored; falls through to the locally generated value
      }
    } else if ( StaticGUIDImpl.instance() != null ) {
      return StaticGUIDImpl.instance().getGUID();
    }
    // fall through to a random non-negative number padded with 'A' to 32 characters
    return (getRandomNumber()+"AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA").substring(0, 32);
  }
  
  /**
   * Draws again until nextLong returns a non-negative value, so the string never starts with a
   * minus sign.
   */
  private long getRandomNumber()
  {
      long result = -1;
      while ( result < 0 ) {
        result = s_randomGenerator.nextLong();
      }
      return result;
  }
  
  @Deprecated
  public String getGUID(Object object)
  {
    return null;
  }
}
