package oracle.sysman.emdrep.jobs.procedure.impl.configuration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emdrep.jobs.procedure.dal.Crypt;

/**
 * Holds a string value, or a list of values, together with a flag saying whether they are
 * currently encrypted.
 */
public class EncryptedString implements Serializable
{
   protected String m_sValue;

   protected List<String> m_cCryptedList;

   protected boolean m_bEncrypted;

   /**
    * Static factory method for creating a decrypted EncryptedString object with a given value 
    * @param value - The value 
    * @return - The not encrypted string object
    */
   public static EncryptedString createNotEncrypted(String value)
   {
      EncryptedString string = new EncryptedString(value, false);
      
      return string;
   }

   /**
    * Static factory method for creating an EncryptedString object and then encrypting the value 
    * @param value - The value to be encrypted 
    * @param encryptionKey - The encryption key
    * @return - The encrypted string
    */
   public static EncryptedString createEncrypted(String value, String encryptionKey)
   {
      // Created as plain text and then encrypted, so the encrypt call below does the conversion.
      EncryptedString string = new EncryptedString(value, false);
      string.encrypt(encryptionKey);
      
      return string;
   }
   

   /**
    * Static factory method for encrypting a list of objects  
    * @param cryptList - The objects whose values are to be encrypted 
    * @param encryptionKey - The encryption key
    * @return - A map of un-encrypted objects against to their encrypted values
    * @throws PAFException 
    */
   public static Map<ScalarDataImpl, String> createEncryptedMap(List<ScalarDataImpl> cryptList, String encryptionKey) throws PAFException
   {
      // populate a string list with decrypted values
      EncryptedString encryptString = new EncryptedString(null, false);
      // The values are collected in the same order as cryptList, so each result index lines up
      // with its source object.
      List<String> encryptData = new ArrayList<String>();
      for (ScalarDataImpl data : cryptList)
      {
         encryptData.add(data.getActualValue());
      }
      encryptString.setEncryptedList(encryptData);
      List<String> encryptedList = encryptString.encryptList(encryptionKey);
   
      // recreate the map with the encrypted values
      Map<ScalarDataImpl, String> encryptedMap = new HashMap<ScalarDataImpl, String>();
      // Pairing by index needs equal sizes; for example, 3 inputs and 2 results would leave the
      // mapping out of step.
      if (encryptedList.size() != cryptList.size())
         throw new PAFException("Encrypted list doesn't have same elements as crypt list.");
      
      for (int i=0; i<encryptedList.size(); ++i)
         encryptedMap.put(cryptList.get(i), encryptedList.get(i));
      
      return encryptedMap;         
   }
   
   /**
    * Static factory method for decrypting a list of objects  
    * @param cryptList - The list of encrypted values
    * @param encryptionKey - The encryption key
    * @return - A list of corresponding decrypted values 
    */
   public static List<String> createDecryptedList(List<EncryptedString> cryptList, String encryptionKey) throws PAFException
   {
      List<String> encryptedList = new ArrayList<String>();
      for (EncryptedString eString : cryptList)
      {
         encryptedList.add(eString.toString());
      }
      
      // decrypt the list of encrypted values
      EncryptedString encryptString = new EncryptedString(null, true);
      encryptString.setEncryptedList(encryptedList);
      List<String> decryptedList = encryptString.decryptList();
   
      return decryptedList;
   }

   /**
    * Static factory method for restoring an EncryptedString object with a given encrypted value 
    * @param value - The encrypted value
    * @return - The restored EncryptedString object
    */
   public static EncryptedString restoreEncrypted(String value)
   {
      // Wraps a value that is already encrypted without encrypting it again.
      return new EncryptedString(value, true);
   }

   /**
    * Constructor
    * @param value - The value
    * @param encrypted - Whether the value is encrypted
    */
   public EncryptedString(String value, boolean encrypted)
   {
      m_sValue = value;

      m_bEncrypted = encrypted;
   }

   /**
    * Set a list of encrypted values
    * @param cryptList - Crypt list
    */
   private void setEncryptedList(List<String> cryptList)
   {
      m_cCryptedList = cryptList;
   }

   /**
    * Get the list of encrypted values
    * @return - List of encrypted values
    */
   public List<String> getEncryptedList()
   {
      return m_cCryptedList;
   }
   
   /**
    * Encrypt the value with a given encryption key
    * @param encryptionKey - The encryption key
    */
   public void encrypt(String encryptionKey)
   {
      synchronized(this)
      {
         // Does nothing if the value is already encrypted, so calling it twice does not encrypt
         // twice.
         if (!m_bEncrypted)
         {
            Crypt crypt = new Crypt();
            String encValue = crypt.encrypt(m_sValue, encryptionKey);
            m_bEncrypted = true;
            m_sValue = encValue;
            encValue = null;
         }
      }
   }
   
   /**
    * Encrypt a list of string values with a given encryption key
    * @param encryptionKey - The encryption key 
    * @return - List of encrypted values 
    */
   public List<String> encryptList(String encryptionKey)
   {
      synchronized(this)
      {
         // When the values are already encrypted it returns null, not the current list.
         if (!m_bEncrypted)
         {
            Crypt crypt = new Crypt();
            List<String> cryptList = getEncryptedList();
            List<String> encryptedList = crypt.encryptList(cryptList, encryptionKey);
            m_bEncrypted = true;
            m_cCryptedList = encryptedList;
            return encryptedList;
         }
      }
      return null;
   }
   
   /**
    * Decrypt the value with a given encryption key
    * @param encryptionKey - The encryption key
    */
   public void decrypt(String encryptionKey)
   {
      synchronized(this)
      {
         // Does nothing if the value is not encrypted.
         if (m_bEncrypted)
         {
            Crypt crypt = new Crypt();
            String decValue = crypt.decrypt(m_sValue, encryptionKey);
            m_bEncrypted = false;
            m_sValue = decValue;
            decValue = null;
         }
      }
   }

   /**
    * Decrypt the list of encrypted string values
    * @return - List of decrypted values 
    */
   public List<String> decryptList()
   {
      synchronized(this)
      {
         if (m_bEncrypted)
         {
            Crypt crypt = new Crypt();
            List<String> encryptedList = getEncryptedList();
            List<String> decryptedList = crypt.decryptList(encryptedList);
            // The flag is cleared, but the stored list still holds the encrypted values; only the
            // returned list is decrypted.
            m_bEncrypted = false;
            return decryptedList;
         }
      }
      return null;
   }
   
   /**
    * Get the encrypted or decrypted value corresponding to the encryption state of this object 
    * @return - The string value 
    */
   @Override
   public String toString()
   {
      // Gives either the encrypted or the plain value, depending on isEncrypted.
      return m_sValue;
   }

   /**
    * Check for whether the encrypted string object contains an encrypted value 
    * @return - True if the string is encrypted
    */
   public boolean isEncrypted()
   {
      return m_bEncrypted;
   }
}
