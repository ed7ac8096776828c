package oracle.sysman.core.gccompliance.model.backend.parse;

import java.io.InputStream;
import java.sql.Connection;

import oracle.sysman.core.gccompliance.model.backend.parse.standardGroup.CsgImport;

/**
 * Reads compliance content XML into the library on one connection, through CsgImport.
 */
public class ImportHandler
{
  private final Connection conn;

  public ImportHandler(Connection conn)
  {
    this.conn = conn;
  }

  /**
   * A self update imports with the privilege check bypassed, as the self update's own apply does.
   */
  public void process(boolean overwrite, InputStream is, boolean isSystem, String pluginID,
                      boolean isSelfUpdate) throws Exception
  {
    new CsgImport(isSelfUpdate).doImport(conn, overwrite, is, isSystem, pluginID);
  }
}
