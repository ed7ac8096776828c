package oracle.sysman.ccr.collector.install;

import java.util.Vector;

import oracle.sysman.ccr.common.ConfigWriter;

/**
 * <B>CLASS SYNOPSIS</B><P>
 * <TT>LicenseAgreement</TT> encompasses the concept of signing a license 
 * agreement for the installation. 
 * <P>
 * <B>CRITICAL USAGE NOTE</B><P>
 * <UL>
 * License signoff is indicated by the presence of the <TT>ccr.agreement_signer</TT>
 * property in the OCM properties file.
 * </UL>
 */
public class LicenseAgreement
   extends ConfigurationResponseInfo
{
   /*
    * System generated serial UID
    */
   static final long serialVersionUID = -3183163895768293116L;
   
   /*
    * Data
    */
   private boolean                     m_bAgreement = true;

   /**
    * Constructor for <TT>LicenseAgreement</TT>
    */
   public LicenseAgreement
      (
         boolean  bAgreement
      )
   {
      super();
      
      // The field initializer of true is always overwritten here, so the constructor argument
      // alone decides the state.
      m_bAgreement = bAgreement;
   }
   
   /**
    * licenseAccepted() - returns 'true' if the license has been accepted.
    */
   public boolean licenseAccepted()
   {
      return m_bAgreement;
   }
   
   /** 
    * verboseDisplay() - displays the state of the agreement instance
    */
   Vector verboseDisplay()
   {
      Vector v = new Vector();
      
      // One line is produced, with the accepted or declined wording substituted into the license
      // state message.
      v.add(s_msgBundle.getMessage(
         ConfigResponseMsgID.VERBOSE_LICENSE_STATE,
         false,
         new Object[] {
            m_bAgreement? s_msgBundle.getMessage(ConfigResponseMsgID.VERBOSE_LICENSE_ACCEPTED, false) : 
                          s_msgBundle.getMessage(ConfigResponseMsgID.VERBOSE_LICENSE_DECLINED, false) 
               }
         ));
      
      return v;
   }
   
   /**
    * addConfigurationProperties() - implement abstract method to update 
    * configuration properties for this group of info.
    */
   void addConfigurationProperties
      (
         ConfigWriter   installConfig,
         ConfigWriter   derivedConfig
      )
   {
      /*
       * Notice that we are only updating the signoff on positive acceptance 
       * here. There is no signoff if the agreement was declined.
       */
      if (m_bAgreement) {
         // Only "true" is ever written; a declined agreement leaves the property absent rather
         // than set to false.
         derivedConfig.setProperty("ccr.agreement_signer", new Boolean(true).toString());
      }
   }
   
   /** 
    * filterConfigurationProperties() - remove properties from supplied PROPS
    * instance if found. Note there is no corresponding 'Decline' case.
    */
   static void filterConfigurationProperties
      (
         ConfigWriter   installConfig,
         ConfigWriter   derivedConfig,
         ConfigurationResponseInfo info
      )
   {
      // throws away the old property set
      derivedConfig.removeProperty("ccr.agreement_signer");
   }
}
