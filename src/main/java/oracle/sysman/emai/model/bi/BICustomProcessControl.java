/*
 * Exposes getTargetProperties, which ignores its connection and always returns null.
 */
package oracle.sysman.emai.model.bi;

import java.sql.Connection;

public class BICustomProcessControl
{

  public String getTargetProperties(Connection conn)
  {
    return null;
  }
}
