package oracle.sysman.ccr.collector.install;

import java.util.Vector;

import oracle.sysman.ccr.common.ConfigWriter;
import oracle.sysman.ccr.netmgr.EndPoint;
import oracle.sysman.ccr.netmgr.NetworkException;
import oracle.sysman.ccr.netmgr.OCMEndPoint;

/**
 * <B>CLASS SYNOPSIS</B><P>
 * <TT>MetaLinkCSIPrincipal</TT> supports the implementation of metalink  
 * principal based on ID/CSI.
 * <P>
 * <B>CRITICAL USAGE NOTE</B><P>
 * <UL>
 * <TT>MetaLinkCSIPrincipal</TT> is specifically a ID/CSI credential based
 * on MetaLink IDs.
 * </UL>
 */
public class MetaLinkCSIPrincipal
   extends OCMRegistrationPrincipal
{
   /*
    * System generated serial UID
    */
   static final long serialVersionUID = 3470915378307111412L;
   
   /*
    * Data
    */
   private String          m_strMetaLinkID = null;
   private String          m_strCSI = null;
   /**
    * This field is fixed at 840, and every constructor ignores its nCountryCode argument.
    */
   private final int       m_nCountryCode = 840;            // USA

   /*
    * Constructor
    */
   public MetaLinkCSIPrincipal
      (
         String   strLink,
         String   strCSI,
         int      nCountryCode,
         String   strRegCt
      )
   {
      // strRegCt is prior cipher text that is handed to the base class; the constructors without
      // it pass null.
      super(strRegCt);
      m_strMetaLinkID = strLink;
      m_strCSI = strCSI;
   }
   
   /*
    * Constructor
    */
   public MetaLinkCSIPrincipal
      (
         String   strLink,
         String   strCSI,
         String   strRegCt
      )
   {
      super(strRegCt);
      m_strMetaLinkID = strLink;
      m_strCSI = strCSI;
   }
   
   /**
    * Constructor
    */
   MetaLinkCSIPrincipal
      (
         String   strLink,
         String   strCSI,
         int      nCountryCode
      )
   {
      super(null);
      m_strMetaLinkID = strLink;
      m_strCSI = strCSI;
   }
   
   /**
    * Constructor
    */
   MetaLinkCSIPrincipal
      (
         String   strLink,
         String   strCSI
      )
   {
      super(null);
      m_strMetaLinkID = strLink;
      m_strCSI = strCSI;
   }
   
   /**
    * verboseDisplay() - return the registration data of this instance in a 
    * vector sequence appropriate for printing
    */
   Vector verboseDisplay()
   {
      Vector v = new Vector();
      
      v.add(s_msgBundle.getMessage(ConfigResponseMsgID.VERBOSE_REG_TYPE, false, new String[] { s_msgBundle.getMessage(ConfigResponseMsgID.VERBOSE_REG_TYPE_CSI, false)}));
      v.add(s_msgBundle.getMessage(ConfigResponseMsgID.VERBOSE_REG_CSI_VALUES, false, new String[] {m_strMetaLinkID, m_strCSI}));
      
      return v;
   }
   
   /** 
    * getMetaLinkPrincipal() - over-ride method defined in
    * OCMRegistrationPrincipal for this case
    */
   protected String getMetaLinkPrincipal()
   {
      // A support ID holder whose ID looks like an email address is reported under that address;
      // otherwise the base class decides the principal.
      if (MetaLinkEmailPrincipal.validAddress(m_strMetaLinkID)) {
         return m_strMetaLinkID;
      }
      
      return super.getMetaLinkPrincipal();
   }
   
   /**
    * addConfigurationProperties() - implementation for MetaLinkCSIPrincipal.
    */
   void addConfigurationProperties
      (
         ConfigWriter   installConfig,
         ConfigWriter   derivedConfig
      )
   {
      // These keys mirror what ImportResponseCommand reads back, so an export followed by an
      // import keeps the CSI mode.
      installConfig.setProperty("ccr.registration_mode", "csi");
      installConfig.setProperty("ccr.support_id", m_strCSI);
      // Cipher text is normally set by validatePrincipal; if validation has not run, this writes
      // whatever value the base class holds.
      installConfig.setProperty("ccr.registration_ct", getCipherText());
   }

   /**
    * validatePrincipal() - override base class method
    */
   protected void validatePrincipal
      (
         EndPoint                   endPoint,
         NetworkConfiguration       netCfg
                   
      ) throws NetworkException
   {
      // assign CSI credentials
      OCMEndPoint                ctEndPoint = new OCMEndPoint(endPoint);
      
      // The server response from authenticating the ID and CSI becomes the stored cipher text, and
      // any NetworkException propagates.
      setCipherText(ctEndPoint.authenticateUser(m_strMetaLinkID, m_strCSI));
   }
   
   /**
    * getAttemptedRegistrationMethod() - return the mode attempted to register
    * the OCM instance
    */
   protected String getAttemptedRegistrationMethod()
   {
      return "csi";
   }
}
