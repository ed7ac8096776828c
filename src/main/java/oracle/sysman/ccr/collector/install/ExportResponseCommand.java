package oracle.sysman.ccr.collector.install;

import java.io.FileNotFoundException;

import oracle.sysman.ccr.collector.util.UplinkHomeConfigWriter;
import oracle.sysman.ccr.collector.util.UplinkSystemConfigWriter;
import oracle.sysman.ccr.common.ConfigWriter;
import oracle.sysman.ccr.common.FileReadException;
import oracle.sysman.ccr.common.FileWriteException;

/**
 * <p>The ExportResponseCommand is instantiated when a request to
 * export a response file is to be executed.</p>
 *
 */
class ExportResponseCommand extends ConfigResponseCommand
{
  // The name of the response file to export.
  private String m_strResponseFile;

  /**
   *@param strFilename The name of the Response file to export.
   */
  ExportResponseCommand(String strFilename) 
  {
    m_strResponseFile = strFilename;
  }

  /**
   * This method executes the ExportResponseCommand. It retrieves the
   * response file contents and writes them to the system and home
   * configuration.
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

    LicenseAgreement lic = responseFile.getLicenseInstance();
    NetworkConfiguration netConfig = responseFile.getNetworkConfig();
    OCMRegistrationPrincipal regPrinc = responseFile.getRegistrationPrincipal();
    
    ConfigWriter configFile = null;
    ConfigWriter configHome = null;
    try
    {
      // Both writers must load before anything is changed. A failure here aborts before any
      // property is touched.
      configFile = UplinkSystemConfigWriter.getInstance();
      configHome = UplinkHomeConfigWriter.getInstance();
    }
    catch (FileReadException fre)
    {
      throw new ConfigReadException ( fre.getMessage() ) ;
    }
    catch (FileWriteException fre)
    {
      throw new ConfigWriteException ( fre.getMessage() ) ;
    }

    // Existing properties in both configurations are filtered first, even for a null network or
    // principal, and then the response values are added.
    LicenseAgreement.filterConfigurationProperties(configFile, configHome, lic);
    //It is possible that a response file is generated during
    //installation when there is no network connection and a
    //response file is generated without a network configuration

    NetworkConfiguration.filterConfigurationProperties(configFile, configHome, netConfig);

    //It is possible that a response file is generated during
    //installation when there is no internet connection and a
    //response file is generated without a registrationPrincipal
    OCMRegistrationPrincipal.filterConfigurationProperties(configFile, configHome, regPrinc);

    lic.addConfigurationProperties(configFile, configHome);
    //It is possible that a response file is generated during
    //installation when there is no network connection and a
    //response file is generated without a network configuration
    
    if (netConfig != null) 
      netConfig.addConfigurationProperties(configFile, configHome);

    //It is possible that a response file is generated during
    //installation when there is no internet connection and a
    //response file is generated without a registrationPrincipal
    
    if(regPrinc != null) 
      regPrinc.addConfigurationProperties(configFile, configHome);

    // The system configuration is saved before the home one. If the second save fails, the first
    // has already been written.
    try
    {
      configFile.persistProperties();
      configHome.persistProperties();
    }
    catch (FileWriteException fre)
    {
      throw new ConfigWriteException ( fre.getMessage() ) ;
    }

  }//end of execute
}//end of export response command class
