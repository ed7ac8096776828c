package oracle.sysman.ccr.collector.install;

import java.io.FileNotFoundException;

/**
 * <B>CLASS SYNOPSIS</B><P>
 * The <TT>QueryResponseCommand</TT> class supports the query response
 * command-line operation. There is no <TT>verify()</TT> phase for this call.
 * <P>
 * The <TT>m_strData</TT> field is declared as String but is actually a
 * constant token indicating the response file attribute to be queeried. Currently
 * this is one of:
 * <UL>
 * <TT>LicenseAgreement</TT>
 * <TT>DisconnectedMode</TT>
 * <TT>AnonymousPrincipal</TT>
 * </UL>
 * <P>
 * <B>CRITICAL USAGE NOTE</B><P>
 * <UL>
 * <TT>QueryResponseCommand</TT> writes the appropriate boolean to standard 
 * output.
 * </UL>
 */
class QueryResponseCommand
   extends ConfigResponseCommand
{
   /**
    * Query token for LicenseAgreement.
    */
   private final static String LICENSE = "license.accepted";

   /**
    * Data
    */
   String      m_strData;
   /**
    * The file is read on each execute call, not in the constructor.
    */
   String      m_strResponseFile;
   
   /**
    * Query token for DisconnectedMode.
    */
   private final static String DISCONNECTED = "network_config.disconnected";

   /**
    * Query token for AnonymousPrincipal.
    */
   private final static String ANONPRINCIPAL = "registration_principal.unauthenticated";
   
   /**
    * Constructor - set m_strData
    */
   QueryResponseCommand
      (
         String   strData,
         String   strResponseFile
      )
   {
      m_strData = strData;
      m_strResponseFile = strResponseFile;
   }
   
   /**
    * execute() - Override the abstract declaration in ConfigResponseCommand.
    * Performs the work indicated above by the contents of the <TT>m_strData</TT>
    * element.
    */
   void execute() throws ConfigCommandException
   {
      /*
       * Convert response file to a ResponseFile instance. This is the binding/throwing
       * points for the ResponseNotFoundException
       */
      ResponseFile                              respFile;
      LicenseAgreement                          license;
      NetworkConfiguration                      nCfg;
      OCMRegistrationPrincipal                  principal;
      
      try {
         // Only FileNotFoundException is mapped here, to ResponseNotFoundException; any other
         // failure from the read propagates as thrown.
         respFile = ResponseFile.reconstituteResponseFile(m_strResponseFile);
      } catch (FileNotFoundException e) {
         throw new ResponseNotFoundException(new String[] { m_strResponseFile, e.getMessage()});
      }
      
      license = respFile.getLicenseInstance();
      nCfg = respFile.getNetworkConfig();
      principal = respFile.getRegistrationPrincipal();
      
      // An unknown token prints nothing and still completes normally. A null token throws
      // NullPointerException.
      if (m_strData.equals(LICENSE)) {
         // This line assumes the response file always holds a license instance, because it is not
         // checked for null.
         Stdout.println(license.licenseAccepted());
      } else if (m_strData.equals(DISCONNECTED)) {
         /*
          * Assume disconnected mode false
          */
         if (null != nCfg) {
            Stdout.println(nCfg.isDisconnectedNetConfig());
         } else {
            Stdout.println(false);
         }
      } else if (m_strData.equals(ANONPRINCIPAL)) {
         /*
          * Assume false if there is no principal instance at all
          */
         if (null == principal || (
               !(   (principal instanceof AnonymousMailRegistrationPrincipal)
                 || (principal instanceof AnonymousRegistrationPrincipal)
               ))) {
            Stdout.println(false);
            
         } else {
            Stdout.println(true);
         }
      }
   }
}
