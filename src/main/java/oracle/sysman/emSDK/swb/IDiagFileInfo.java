/*
 * Reports the size and timestamp of one file.
 */
package oracle.sysman.emSDK.swb;

import java.util.Date;

public interface IDiagFileInfo
{

   long getFileSize();

   Date getFileTime();
}
