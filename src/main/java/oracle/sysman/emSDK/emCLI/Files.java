/*
 * Declares file permission operations for the CLI; Logging calls establishUserAccessOnlyFileForLog
 * on the log file when logging is initialized with user-only access.
 */
package oracle.sysman.emSDK.emCLI;

import java.io.File;
import java.io.IOException;

public interface Files
{
  void establishUserAccessOnlyFile( String filePath, boolean skipIfMissing ) throws IOException;
  public void establishUserAccessOnlyFileForLog (String filePath, boolean log) throws IOException;
  public void establishUserAccessOnlyDirectory( String dirPath, boolean skipIfMissing )
    throws IOException;
  public void markFileExecutable (String filePath)
    throws IOException;
  boolean isLocal( File file ) throws IOException;
}
