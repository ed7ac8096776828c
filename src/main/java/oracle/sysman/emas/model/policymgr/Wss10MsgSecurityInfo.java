package oracle.sysman.emas.model.policymgr;

/**
 * Holds info about the contents of the config for the predefined policy for OWS-Security
 */

public class Wss10MsgSecurityInfo
{
   /**
    * The defaults are the Basic256 suite, a timestamp included, signing before encrypting, and no
    * signature encryption; they hold until a setter changes them.
    */
   String m_algorithSuiteName = "Basic256";
   boolean m_includeTimestamp = true;
   boolean m_signThenEncrypt = true;
   boolean  m_encryptSignature = false;

   /**
    * @return the algorithSuiteName
    */
   public String getAlgorithmSuiteName()
   {
      return m_algorithSuiteName;
   }

   /**
    * @param strValue the algorithSuiteName to set
    */
   public void setAlgorithmSuiteName(String strValue)
   {
      m_algorithSuiteName = strValue;
   }

   /**
    * @return the includeTimestamp
    */
   public boolean getIncludeTimestamp()
   {
      return m_includeTimestamp;
   }

   /**
    * @param boolValue the includeTimestamp to set
    */
   public void setIncludeTimestamp(boolean boolValue)
   {
      m_includeTimestamp = boolValue;
   }

   /**
    * @return the encryptSignature
    */
   public boolean getEncryptSignature()
   {
      return m_encryptSignature;
   }

   /**
    * @param boolValue the encryptSignature to set
    */
   public void setEncryptSignature(boolean boolValue)
   {
      this.m_encryptSignature = boolValue;
   }

   /**
    * @return the signThenEncrypt
    */
   public boolean getSignThenEncrypt()
   {
      return m_signThenEncrypt;
   }

   /**
    * @param boolValue the signThenEncrypt to set
    */
   public void setSignThenEncrypt(boolean boolValue)
   {
      m_signThenEncrypt = boolValue;
   }
   

}
