package oracle.sysman.ccr.collector.install;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.GeneralSecurityException;
import java.util.Vector;

import oracle.sysman.ccr.common.ConfigWriter;
import oracle.sysman.ccr.netmgr.EndPoint;
import oracle.sysman.ccr.netmgr.NetworkException;
import oracle.sysman.ccr.netmgr.OCMEndPoint;
import oracle.sysman.ccr.util.crypt.OCMCrypt;
import oracle.sysman.ccr.util.crypt.OCMEncryptedObject;

import org.apache.regexp.RE;
import org.apache.regexp.RESyntaxException;

/**
 * <B>CLASS SYNOPSIS</B><P>
 * <TT>MetaLinkEmailPrincipal</TT> supports the implementation of metalink  
 * principal using a metalink user name and password.
 * <P>
 * <B>CRITICAL USAGE NOTE</B><P>
 * <UL>
 * <TT>MetaLinkEmailPrincipal</TT> is a specific credential based
 * on MetaLink email address and metalink id password.
 * </UL>
 */
public class MetaLinkEmailPrincipal
   extends OCMRegistrationPrincipal
{
   /*
    * System generated serial UID
    */
   static final long serialVersionUID = 6216134147945871037L;
   
   /*
    * Data
    */
   private String             m_strUsername;
   /**
    * The plain password is transient and is never serialized; writeObject stores only its
    * encrypted form.
    */
   private transient byte[]   m_arrayPassword;
   private String             m_strPasswordSeed;
   /**
    * Only one of the two seed fields is filled on write, depending on which algorithm OCMCrypt
    * used.
    */
   private String             m_strPasswordSeed_v2; //for AES
   private String             m_strPasswordObf;
   
   /*
    * private data
    */
   private static RE           s_emailRegExpInvalid = null;

   
   /*
    * Constructor
    */
   public MetaLinkEmailPrincipal
      (
         String   strUser,
         byte[]   arrayPassword,
         String   strRegCt
      )
   {
      super(strRegCt);
      // Any string is accepted as the user name; validAddress is not applied here.
      m_strUsername = strUser;           // metalink ID (most likely an email addess, but might be a metalink handle string)
      m_arrayPassword = arrayPassword;
   }
   
   /**
    * Constructor
    */
   MetaLinkEmailPrincipal
      (
         String   strUser,
         byte[]   arrayPassword
      )
   {
      super(null);
      m_strUsername = strUser;           // metalink ID (most likely an email addess, but might be a metalink handle string)
      m_arrayPassword = arrayPassword;
   }
   
   /**
    * getMetaLinkUserName() - return the metalink user name associated with
    * this instance.
    */
   String getMetaLinkUsername()
   {
      return m_strUsername;
   }
   
   /**
    * getMetaLinkPrincipal() - return the principal associated with this object 
    * instance
    */
   protected String getMetaLinkPrincipal()
   {
      return getMetaLinkUsername();
   }
   
   /**
    * getMetaLinkPwd() - return the metalink password associated with
    * this instance.
    */
   byte[] getMetaLinkPwd()
   {
      return m_arrayPassword;
   }
   
   /**
    * verboseDisplay() - return the registration data of this instance in a 
    * vector sequence appropriate for printing
    */
   Vector verboseDisplay()
   {
      Vector v = new Vector();
      
      v.add(s_msgBundle.getMessage(ConfigResponseMsgID.VERBOSE_REG_TYPE, false, new String[] { s_msgBundle.getMessage(ConfigResponseMsgID.VERBOSE_REG_TYPE_MLID, false)}));
      v.add(s_msgBundle.getMessage(ConfigResponseMsgID.VERBOSE_REG_MLID_VALUES, false, new String[] {getMetaLinkUsername()}));

      return v;
   }

   /*
    * init() - initialize the Regular Expression instances
    */
   static
   {
      try {
         // If the pattern fails to compile, the field stays null and validAddress throws
         // NullPointerException.
         s_emailRegExpInvalid = new RE("[:cntrl:]"); // matches control characters
      } catch (RESyntaxException e) {
         // ignore - no op case
      }
   }

   /**
    * validAddress() - returns 'true' if the supplied argument is a email addr
    */
   public static boolean validAddress
      (
         String   strStripped
      )
   {
      // Passing a null throws NullPointerException; the trimmed value is checked but is never
      // returned.
      String   str = strStripped.trim();
      int      ix;
      
      // RE.match finds a control character anywhere in the string, not only a full-string match.
      if (s_emailRegExpInvalid.match(str)) {
         return false;
      }
      
      /*
       * Must contain an '@'
       */
      if (0 > (ix = str.indexOf("@"))) {
         return false;
      }

      /*
       * The last '.' must be to the right of '@' and not the final character
       */
      if (0 > (ix = str.lastIndexOf(".")) || ix <= str.indexOf("@") || ix >= str.length() - 1) {
         return false;
      }
 
      return true;
   }
   
   /*
    * writeObject() - encrypts the password before the default serialization
    * of this class
    */
   private void writeObject(ObjectOutputStream out)
         throws IOException
   {
      OCMEncryptedObject ocmEO;
      OCMCrypt ocmcrypt = new OCMCrypt();
      // A fresh seed is made on every serialization, so two writes of the same principal give
      // different ciphertext.
      String   strSeed = ocmcrypt.genOCMProxyKey();
      
      // The password bytes are decoded with the platform default charset, and a null password
      // throws NullPointerException. The password must be set before the object is serialized.
      ocmEO = ocmcrypt.encrypt(new String(m_arrayPassword), strSeed);
      if (ocmEO.getencryptMechanism() == OCMEncryptedObject.getAesAlg()) {
          m_strPasswordSeed_v2 = strSeed;
      } else {
          m_strPasswordSeed = strSeed;
      }
       
      m_strPasswordObf = ocmEO.getencryptData();
            
      // This must run after the seed and ciphertext fields are filled, so that defaultWriteObject
      // writes them.
      out.defaultWriteObject();
   }
   
   /*
    * readObject() - implementation of readObject() for this class
    */
   private void readObject
      (
         ObjectInputStream  in
      ) 
         throws  IOException, ClassNotFoundException
   {
      OCMCrypt ocmcrypt = new OCMCrypt();
        
      // The seed and ciphertext fields must be restored before decryption can use them.
      in.defaultReadObject();
      try {      
         if (null != m_strPasswordObf) {
        	   // Both seeds are passed so that OCMCrypt can decrypt either format; if no
        	   // ciphertext was stored, the password stays null.
        	   m_arrayPassword = ocmcrypt.decrypt(m_strPasswordObf, m_strPasswordSeed, m_strPasswordSeed_v2).getBytes();
         } 
      } catch (GeneralSecurityException gse) {
    	  // The security failure is rethrown as an IOException, because readObject may only throw
    	  // IOException or ClassNotFoundException.
    	  IOException securityStream = new IOException("Error while decrypting password:" + gse);
    	  throw securityStream;
      }
                 
      return;
   }
   
   /**
    * addConfigurationProperties() - implementation for MetaLinkEmailPrincipal.
    */
   void addConfigurationProperties
      (
         ConfigWriter   installConfig,
         ConfigWriter   derivedConfig
      )
   {
      // Mode "email", together with the address, lets ImportResponseCommand rebuild this principal
      // as an email principal.
      installConfig.setProperty("ccr.registration_mode", "email");
      installConfig.setProperty("ccr.registration_ct", getCipherText());
      installConfig.setProperty("ccr.metalink_email.address", m_strUsername);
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
      // assign user name and password credentials
      OCMEndPoint                ctEndPoint = new OCMEndPoint(endPoint);
    
      // The password is sent as raw bytes; the cipher text that comes back replaces any value
      // passed to the constructor.
      setCipherText(ctEndPoint.authenticateUser(m_strUsername, m_arrayPassword));
   }

   /**
    * getAttemptedRegistrationMethod() - return the mode attempted to register
    * the OCM instance
    */
   protected String getAttemptedRegistrationMethod()
   {
      return "email";
   }
}
