/*
 * Prints each progress message it receives on its own line of standard output.
 */
package oracle.sysman.emctl.util;

import oracle.sysman.emSDK.core.extensibility.util.ProgressListener;

public class ConsoleProgressListener implements ProgressListener
{
  @Override
  public void onProgress (String progressMsg)
  {
    System.out.println(progressMsg);
  }
}
