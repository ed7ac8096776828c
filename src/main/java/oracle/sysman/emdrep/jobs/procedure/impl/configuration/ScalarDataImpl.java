/*
 * Holds one string value and its flags in the inherited attribute store, under the keys VALUE,
 * CLASSNAME, SECRET, ENCRYPTED and "locked". unmarshall fills these from a ScalarTypeImpl and
 * marshall writes them back, so a classname of EncryptedString survives the round trip and
 * restores the secret and encrypted state. encrypt and decrypt switch the VALUE attribute between
 * a plain String and an EncryptedString, and getActualValue returns whichever text is currently
 * stored.
 */
package oracle.sysman.emdrep.jobs.procedure.impl.configuration;

import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueType;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.ListTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.ScalarTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.SimpleMapTypeImpl;

@SuppressWarnings("rawtypes")
public class ScalarDataImpl extends UserLockableImpl
      implements ScalarValue, Cloneable, Encryptable
{
   private static Logger s_log = Logger.getLogger(ScalarDataImpl.class);

   public static final String VALUE = "value";
   public static final String CLASSNAME = "classname";
   public static final String SECRET = "secret";
   public static final String ENCRYPTED = "encrypted";


   /**
    * Constructor.
    */
   public ScalarDataImpl(boolean secret)
   {
      // setSecret(false) does nothing, so a non-secret object leaves SECRET unset and isSecret
      // reports false through its null check.
      setSecret(secret);
   }


   /**
    * Constructor.
    */
   public ScalarDataImpl()
   {
      this(false);
   }


   /**
    * Constructor.
    * @param base parent.
    */
   public ScalarDataImpl(ScalarDataImpl base)
   {
      super(base);
   }


   /**
    * Constructor.
    */
   public ScalarDataImpl(String value)
   {
      this(false);
      // Goes through the internal setter, so the lock and read-only checks of setActualValue are
      // skipped; a null value also clears the value-set flag.
      setActualValueInternal(value);
   }


   //
   // InMemoryBaseData
   //

   /**
    * Clones this object.
    * @return a clone of this object.
    */
   @Override
   public Object clone()
   {
      return new ScalarDataImpl(this);
   }


   public void setClassname(String cls)
   {
      setAttributeValue(CLASSNAME, cls);
   }


   public String getClassname()
   {
      return (String) getAttributeValue(CLASSNAME);
   }


   /**
    * Populate internal data from JAXB based data model.
    * @param jaxb jaxb data model.
    * @param key key.
    */
   @Override
   public void unmarshall(Object jaxb, String key)
   {
      // The base attributes are restored first, then this object's value, classname and locked
      // state are taken from the JAXB bean.
      super.unmarshall(jaxb, key);
      if (jaxb instanceof ScalarTypeImpl)
      {
         ScalarTypeImpl impl = (ScalarTypeImpl) jaxb;
         if (impl.getValue() != null)
            setActualValueInternal(impl.getValue());
         if (impl.getClassname() != null)
         {
            setClassname(impl.getClassname());
            // An EncryptedString classname means the stored text is ciphertext, so the plain
            // String set just above is replaced by a restored EncryptedString and the object is
            // flagged secret and encrypted.
            if (impl.getClassname().equals(EncryptedString.class.getName()))
            {
               setSecret(true);
               setEncrypted(true);
               String value = impl.getValue();
               setAttributeValue(VALUE, EncryptedString.restoreEncrypted(value));
            }
         }
         setAttributeValue("locked", impl.getLocked());
      }
   }


   /**
    * Populate JAXB based data model from internal data.
    * @param doc Data DOM document.
    * @param jaxb JAXB object to marshall to, if null then created.
    * @param key encryption key to encrypt secrets in marshalled XML.
    */
   @Override
   public Object marshall(Object doc, Object jaxb, String key)
   {
      ScalarTypeImpl impl = null;
      if (jaxb == null)
      {
         // When no bean is given, the element class is chosen to match the parent container,
         // either a map or a list.
         if (getJaxbParent() instanceof SimpleMapTypeImpl)
            impl = (ScalarTypeImpl) createJaxbObject(SimpleMapTypeImpl.ElementsTypeImpl.ScalarImpl.class, doc);
         else if (getJaxbParent() instanceof ListTypeImpl)
            impl = (ScalarTypeImpl) createJaxbObject(oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.ListTypeImpl.ElementsTypeImpl.ScalarImpl.class,
                  doc);
      }
      else
         impl = (ScalarTypeImpl) jaxb;

      impl.setLocked(Boolean.toString(isLocked()));
      // A null value is written as an empty string, and a missing classname defaults to String so
      // that unmarshall does not treat the value as encrypted.
      if (getActualValue() != null)
         impl.setValue(getActualValue());
      else
         impl.setValue("");
      if (getClassname() != null)
         impl.setClassname(getClassname());
      else
         impl.setClassname(String.class.getName());
      return super.marshall(doc, impl, key);
   }


   //
   // DataObject
   //

   /**
    * Get the data object type.
    * @return {@link ValueType#SCALAR}.
    */
   public ValueType getValueType()
   {
      return ValueType.SCALAR;
   }


   /**
    * For an encrypted object the stored text is returned without decryption, whether VALUE holds
    * an EncryptedString or still a String, so marshall and the getters pass the ciphertext on.
    */
   @Override
   public String getActualValue()
   {
      // if the value is encrypted then return encrypted value
      if (isEncrypted())
      {
         if (s_log.isFineEnabled())
            s_log.fine("Property with name " + getBaseName() + " is encrypted. Returning encrypted value");

         Object o = getAttributeValue(VALUE);
         if (o instanceof String)
         {
            if (s_log.isFineEnabled())
               s_log.fine("Variable or property " + getBaseName() + " value is not encrypted!");
            return (String) o;
         }
         return ((EncryptedString) o).toString();
      }
      return (String) getAttributeValue(VALUE);
   }


   /**
    * The value-set flag follows nullness: null gives false, and any string including "" gives
    * true.
    */
   public void setActualValueInternal(String value)
   {
      if (value == null)
         setValueSet(false);
      else
         setValueSet(true);
      setAttributeValue(VALUE, value);
   }


   public void setActualValue(String value)
         throws LockedVariableException
   {
      // The lock check comes before the read-only check, so a value that is both locked and
      // read-only raises LockedVariableException.
      if (isLocked())
         throw new LockedVariableException("Owning variable is locked.");
      if (isReadOnly())
         throw new IllegalStateException("This value is read only.");
      setActualValueInternal(value);
   }


   /**
    * Only marks an object as secret; passing false does not clear an earlier SECRET flag or the
    * EncryptedString classname.
    */
   @Override
   public synchronized void setSecret(boolean secret)
   {
      if (secret)
      {
         // Mark as secret and set classname as EncryptedString
         setAttributeValue(SECRET, secret);
         setClassname(EncryptedString.class.getName());
      }

   }


   @Override
   public synchronized void encrypt(String encryptionKey)
   {
      // The method does nothing unless the object is secret and not yet encrypted, so repeated
      // calls never encrypt the ciphertext a second time.
      if (!(isSecret()) || isEncrypted())
         return;

      // Finally set the encrypted value
      EncryptedString encryptedString = EncryptedString.createEncrypted(getActualValue(), encryptionKey);
      setAttributeValue(VALUE, encryptedString);
      setEncrypted(true);
      if (s_log.isFineEnabled())
         s_log.fine("Encrypted " + getBaseName() + " into value " + encryptedString.toString());
   }


   @Override
   public synchronized void decrypt(String encryptionKey)
   {
      if (!(isSecret()) || !isEncrypted())
         return;

      Object o = getAttributeValue(VALUE);
      // If VALUE is still a plain String, nothing changes and the object stays flagged as
      // encrypted.
      if (o instanceof EncryptedString)
      {
         EncryptedString value = (EncryptedString) o;
         // The ciphertext is captured before value.decrypt, because the same object's toString is
         // then stored as the decrypted text.
         String encryptedValue = value.toString();

         // now decrypted
         value.decrypt(encryptionKey);
         setEncrypted(false);

         // Set decrypted value
         setAttributeValue(VALUE, value.toString());
         if (s_log.isFineEnabled())
            s_log.fine("Decrypted " + getBaseName() + " from value " + encryptedValue.toString());
      }
   }


   @Override
   public boolean isEncrypted()
   {
      // An absent attribute counts as false, just as in isSecret.
      Boolean encrypted = (Boolean) getAttributeValue(ENCRYPTED);
      if (encrypted == null)
         return false;
      return encrypted;
   }


   public synchronized void setEncrypted(boolean encrypted)
   {
      setAttributeValue(ENCRYPTED, encrypted);
   }


   @Override
   public boolean isSecret()
   {
      Boolean secret = (Boolean) getAttributeValue(SECRET);
      if (secret == null)
         return false;
      return secret;
   }
}
