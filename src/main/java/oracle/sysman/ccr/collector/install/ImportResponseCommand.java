package oracle.sysman.ccr.collector.install;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

import oracle.sysman.ccr.ocmSDK.websvc.OCMConfig;

/**
 * <B>CLASS SYNOPSIS</B><P>
 * Class <TT>ImportResponseCommand</TT> implements the import response
 * command-line operation. This is a package visible class. It implements
 * abstract method <TT>execute()</TT> to perform all that is necessary to read
 * an existing OCM configuration to form the equivalent configuration
 * attributes for a Response File, which is then written to the supplied
 * Response File name.
 * <P>
 * <B>CRITICAL USAGE NOTE</B><P>
 * <UL>
 * <TT>ImportResponseCommand</TT> assumes the <TT>OCM_ROOT</TT> and 
 * <TT>ORACLE_CONFIG_HOME</TT> system properties are set. If not, reading
 * the OCM configuration will fail.
 * </UL>
 */
class ImportResponseCommand
   extends ConfigResponseCommand
{
   /*
    * Data
    */
   private String    m_responseFileName;

   private final static String OCM_ROOT = "OCM_ROOT";                     /** Environment variable - not an installation property */
   private final static String ORACLE_CONFIG_HOME = "ORACLE_CONFIG_HOME"; /** Configuration home of the OCM installation */

   /**
    * Constructor - arg1 must be non-null
    */
   ImportResponseCommand
      (
         String   responseFileName
      )
   {
      // The file name is stored unchecked; a null only fails later, when the response file is
      // written.
      m_responseFileName = responseFileName;
   }
   
   /**
    * execute() - override the abstract declaration in ConfigResponseCommand.
    *
    * See class description above for details. Note there is no separate 
    * <TT>verify()</TT> method for this class.
    */
   void execute() throws ConfigCommandException
   {
      OCMConfig                  config;
      Properties                 props;
      String                     strProp;
      OCMRegistrationPrincipal   regPrin;
      
      // OCM_ROOT names a path whose parent directory is used as the installation root. If the
      // property is unset, the File constructor throws NullPointerException before the try block,
      // so it is not wrapped as ConfigReadException.
      String strRoot = new File(System.getProperty(OCM_ROOT)).getParent();
      String strConfigHome = System.getProperty(ORACLE_CONFIG_HOME);

      // Get OCMConfig instance and properties
      try {
         // Any failure while loading the configuration, including a missing config home, is
         // reported as a ConfigReadException that carries only the message text.
         config = OCMConfig.getInstance(strRoot, strConfigHome, true);
         props = config.getProperties();
      } catch (Exception e) {
         throw new ConfigReadException(e.getMessage());
      }
      
      /*
       * Determine registration attributes from OCM installation
       */
      if (            
            null != (strProp = props.getProperty("ccr.support_id")) &&
            0       != strProp.length()
         ) {
         
         /*
          * CSI Principal
          */
         regPrin = new MetaLinkCSIPrincipal(
            props.getProperty("ccr.metalink_id"),
            strProp,
            props.getProperty("ccr.registration_ct")
            );
         
      } else if (            
            null != (strProp = props.getProperty("ccr.metalink_email.address")) &&
            0       != strProp.length()
            ) {
         
         /*
          * MetaLink ID Principal
          */
         if (null == props.getProperty("ccr.registration_ct")) {
            // An email address with no stored ccr.registration_ct means the installation was never
            // authenticated, so it is exported as an anonymous mail principal.
            regPrin = new AnonymousMailRegistrationPrincipal(
               strProp
               );
         } else {
            // The password is not recoverable from the configuration, so an empty array is passed
            // and the existing cipher text is carried forward instead.
            regPrin = new MetaLinkEmailPrincipal(
                  strProp,
                  new byte[0],
                  props.getProperty("ccr.registration_ct")
                  );
         }
                  
      } else {
         
         /*
          * Anonymous Principal
          */
         regPrin = new AnonymousRegistrationPrincipal();
         
      }
      
      try {
         // The exported response file always records the license as accepted, whatever the source
         // configuration holds.
         CreateResponseCommand.createResponseFile(m_responseFileName, new LicenseAgreement(true), new NetworkConfiguration(props), regPrin);
      } catch (IOException e) {
         throw new ConfigWriteException(e.getMessage());
      } 
   }
}
