/*
 * English-locale bundle that inherits the base table unchanged.
 */
package oracle.sysman.emCLI;

public class CLIDownloadMsg_en extends CLIDownloadMsg 
{

  public CLIDownloadMsg_en()
  {
  }

}
