package oracle.sysman.ccr.collector.install;

import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.util.Iterator;
import java.util.Vector;

/**
 * <p>The DisplayResponseCommand is instantiated when a request to
 * display a response file is to be executed.</p>
 *
 */
class DisplayResponseCommand extends ConfigResponseCommand
{
  /**
   * An autoflushing stream over System.out, so each verbose line appears at once.
   */
  private static PrintStream Stdout = new PrintStream(System.out, true);

  // The name of the response file to display.
  private String m_strResponseFile;

  /**
   *@param strFilename The name of the Response file to display.
   */
  DisplayResponseCommand(String strFilename) 
  {
    m_strResponseFile = strFilename;
  }

  /**
   * This method executes the DisplayResponseCommand. It retrieves the
   * response file contents and formats it onto standard out.
   */
  void execute() throws ConfigCommandException
  {
    ResponseFile responseFile;

    try
    {
      responseFile = ResponseFile.reconstituteResponseFile(m_strResponseFile);
    }
    catch (FileNotFoundException fnfe)
    {
      throw new ResponseNotFoundException(
              new String[] { m_strResponseFile, fnfe.getMessage() });
    }
   
    Stdout.println( 
      s_msgBundle.getMessage(
        ConfigResponseMsgID.VERBOSE_CREATION_DATE, false, new String [] {responseFile.getCreationDate()}) );
    Stdout.println( 
      s_msgBundle.getMessage(
        ConfigResponseMsgID.VERBOSE_CREATOR, false, new String [] {responseFile.getCreator()}) );

    // The license section is always printed. Network and principal sections are shown only when
    // the file holds them.
    displayVectorResults(responseFile.getLicenseInstance().verboseDisplay());

    //It is possible that a response file is generated during
    //installation when there is no network connection and a
    //response file is generated without a network configuration
    NetworkConfiguration netConfig = responseFile.getNetworkConfig();
    if (netConfig != null)
       displayVectorResults(netConfig.verboseDisplay());
       
    OCMRegistrationPrincipal registrationPrincipal = 
      responseFile.getRegistrationPrincipal();

    //It is possible that a response file is generated during
    //installation when there is no internet connection and a
    //response file is generated without a registrationPrincipal
    if (registrationPrincipal != null)       
       displayVectorResults(registrationPrincipal.verboseDisplay());          
  }//end of execute
  
  /**
   * Each element is printed with its toString() on its own line.
   */
  static void displayVectorResults(Vector resVector)
  {
    Iterator iter = resVector.iterator();

    while (iter.hasNext())
    {
      Stdout.println(iter.next());
    }
  }
}//end of display response command class
