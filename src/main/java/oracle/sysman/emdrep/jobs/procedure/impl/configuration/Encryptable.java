package oracle.sysman.emdrep.jobs.procedure.impl.configuration;

/**
 * A variable whose value can be encrypted with a key or marked secret.
 */
public interface Encryptable
{
   /**
    * Method for telling whether the variable is encrypted or not.
    * 
    * @return - True if the variable is encrypted
    */
   public boolean isEncrypted();
   
   /**
    * Method for telling whether the variable is set to keep the value secret.
    * 
    * @return - True if the variable value is set to secret
    */
   public boolean isSecret();

   /**
    * Method for setting the variable value in case of secret variables. The plain object value is retained in memory but the
    * serialized object contains a dummy value instead.
    * 
    * @param secret - Whether the variable value is to be set to secret
    */
   public void setSecret(boolean secret);

   /**
    * Encrypt the variable value in the job object
    * 
    * @param encryptionKey - The encryption key
    */
   public void encrypt(String encryptionKey);

   /**
    * Decrypt the variable value in the job object
    * 
    * @param encryptionKey - The encryption key
    */
   public void decrypt(String encryptionKey);

}
