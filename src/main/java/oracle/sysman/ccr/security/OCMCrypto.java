/*
 * Holds one AES IV and key per instance and uses them to encrypt or decrypt byte arrays, or to
 * wrap an input stream so that it encrypts what it reads. The protocol version argument picks CFB
 * without padding below 2 and CBC with PKCS5 padding from 2 on. The IV and key come from
 * generateSymmetricKey or setSymmetricKey, and one of them must run before encrypt, decrypt or
 * getCipherInputStream, because getCipher reads m_keyBytes and m_ivBytes. getIvAndKey packs the
 * current IV and key into the size-prefixed layout that setSymmetricKey reads back. RSA calls use
 * the provider and transformation chosen by OCMRSA, and a lazily created SecureRandom is shared by
 * key generation and every cipher init.
 */
package oracle.sysman.ccr.security;

import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import oracle.sysman.ccr.common.logging.Logger;
import oracle.sysman.ccr.common.network.CryptoHandler;
import oracle.sysman.ccr.util.SecureRandomUtil;

/**
 * This class is used to provide symmetric encryption/decryption of a byte array using a new symmetric key or
 * symmetric key that is provided via the setSymmetricKey method.
 *
 */
public class OCMCrypto implements CryptoHandler {
    private static final Logger s_logger = Logger.getInstance(OCMCrypto.class);

    /**
     * Cached AES provider name, shared by all instances and filled on the first getAESProviderName
     * call.
     */
    private static String s_symProvider = null;

    private static final String SUN_SYM_PROVIDER = "SunJCE";
    private static final String IBM_SYM_PROVIDER = "IBMJCE";
    private static final String SYM_ALG = "AES";
    private static final String SYM_METHOD = "CFB";
    private static final String SYM_METHOD_V2 = "CBC";
    private static final String SYM_PADDING = "NoPadding";
    private static final String SYM_PADDING_V2 = "PKCS5Padding";
    /**
     * Used for protocol versions below 2; CFB needs no padding, so ciphertext has the same length
     * as plaintext.
     */
    private static final String SYM_ALG_METHOD_PADDING = SYM_ALG + "/"
                    + SYM_METHOD + "/" + SYM_PADDING;
    /**
     * Used for version 2 and above; PKCS5 padding adds 1 to 16 bytes, so 20 bytes of plaintext
     * encrypt to 32 and 16 bytes encrypt to 32.
     */
    private static final String SYM_ALG_METHOD_PADDING_V2 = SYM_ALG + "/"
                    + SYM_METHOD_V2 + "/" + SYM_PADDING_V2;

    // IV size in bytes and key length in bits
    private static final int IV_BLOCK_SIZE = 16;
    /**
     * 128 bits gives a 16-byte key; generateKey reads it through getKeyLength, which subclasses
     * may override.
     */
    private static final int KEY_LENGTH = 128;
    
    /**
     * Set once at class load: false when the runtime has no AES key generator, and reported by
     * getAesFlag.
     */
    private static boolean  AES_FLAG = true;
    static {
    	try {
    		KeyGenerator.getInstance("AES");
    	} catch (NoSuchAlgorithmException nsae) {
    		AES_FLAG = false;
    	} catch (ExceptionInInitializerError eie) {
    		// Only an initializer error whose cause message starts with this text counts as AES
    		// being unavailable; any other is rethrown, so loading this class fails.
    		if (eie.getException().getMessage().startsWith("Cannot set up certs for trusted CAs")) {
    			AES_FLAG = false;
    		} else {
    			throw eie;
    		}
    	}
    }
    
    public boolean getAesFlag() { 
    	return AES_FLAG;
    }

     
    /**
     * Packed size, IV and key form; kept until generateSymmetricKey clears it, and rebuilt on
     * demand by getIvAndKey.
     */
    private byte[] m_ivAndKey = null;

    /** iv must be IV_BLOCK_SIZE */
    private byte[] m_ivBytes = null;
    private byte[] m_keyBytes = null;
    
    /**
     * Filled lazily by getSecureRandom and reused for every later call on this instance.
     */
    SecureRandom m_random = null;

    /**
     * generates a new iv and key
     */
    public void generateSymmetricKey()
            throws GeneralSecurityException {
        // Clearing the packed copy makes getIvAndKey rebuild it from the new IV and key instead of
        // returning the previous pair.
        m_ivAndKey = null;
        generateKey();
    }

    /**
     * called to set a manually provided symmetric key. @ info when called setSymmetricKey(byte[]
     * ivAndKey) to set the encryption iv and key and get the return by getIvAndKey the byte array
     * is actually composed of 3 parts [ |SIZE|...iv...|...key...| ]. SIZE is a byte that indicates
     * the size of iv part. In the current implementation, SIZE = IV_BLOCK_SIZE.
     */
    public void setSymmetricKey(byte[] ivAndKey)
             {
        // The caller's array is kept by reference and is what getIvAndKey later returns.
        m_ivAndKey = ivAndKey;

        // Masking reads the size byte as unsigned, so 0x90 yields 144 rather than -112; anything
        // other than 16 is rejected.
        int ivSize = m_ivAndKey[0] & 0xff;

        if(ivSize != IV_BLOCK_SIZE)
        {
            throw new IllegalArgumentException("The input iv size "
                    + IV_BLOCK_SIZE + "is expected");
        }

        // The key is whatever follows the size byte and IV: a 33-byte array gives 33 - 16 - 1 = 16
        // key bytes. An array shorter than 17 bytes makes keySize negative and the allocation
        // below throws.
        int keySize = m_ivAndKey.length - ivSize - 1;

        m_ivBytes = new byte[ivSize];
        m_keyBytes = new byte[keySize];
        System.arraycopy(m_ivAndKey, 1, m_ivBytes, 0, ivSize);
        System.arraycopy(m_ivAndKey, 1 + ivSize, m_keyBytes, 0, keySize);
    }

    /**
     * called to get generated symmetric key, see setSymmetricKey on how iv and key are tiled in the
     * array.
     */
    public byte[] getIvAndKey() {
        if(m_ivAndKey == null)
        {
            // Layout is one length byte, then the IV, then the key; a 16-byte IV and 16-byte key
            // give 33 bytes with byte 0 set to 16.
            m_ivAndKey = new byte[m_ivBytes.length + m_keyBytes.length + 1];
            m_ivAndKey[0] = (byte) m_ivBytes.length;
            System.arraycopy(m_ivBytes, 0, m_ivAndKey, 1, m_ivBytes.length);
            System.arraycopy(m_keyBytes, 0, m_ivAndKey, 1 + m_ivBytes.length,
                    m_keyBytes.length);
        }
        return m_ivAndKey;
    }

    /**
     * performs symmetric encryption on pt and returns the encryption result
     */
    public byte[] encrypt(byte[] pt, int encryptionProtocolVersion)
            throws GeneralSecurityException {
        s_logger.debug("OCMCrypto.encrypt: Using encryptionProtocolVersion = " + encryptionProtocolVersion);
        return process(pt, Cipher.ENCRYPT_MODE, encryptionProtocolVersion);
    }

    /**
     * performs symmetric decryption on et and returns the decryption result
     */
    public byte[] decrypt(byte[] et, int encryptionProtocolVersion)
            throws GeneralSecurityException {
        s_logger.debug("OCMCrypto.decrypt: Using encryptionProtocolVersion = " + encryptionProtocolVersion);
        return process(et, Cipher.DECRYPT_MODE, encryptionProtocolVersion);
    }

    private byte[] process(byte in[], int mode, int encryptionProtocolVersion)
            throws GeneralSecurityException {
        // Empty input comes back as the same array without building a cipher, so in CBC mode no
        // padding block is produced for it.
        if(in.length == 0)
        {
            return in;
        }

        Cipher cipher = getCipher(mode, encryptionProtocolVersion);

        // getOutputSize is an upper bound; in CBC decryption it leaves room for padding that
        // doFinal strips, so fewer bytes may actually be written.
        byte[] out = new byte[cipher.getOutputSize(in.length)];

        int updateCount = cipher.update(in, 0, in.length, out, 0);

        // doFinal writes after the bytes update already produced; in CBC mode this is where
        // padding is added on encrypt, or checked and removed on decrypt.
        int finalCount = cipher.doFinal(out, updateCount);

        // Trims the buffer to the bytes actually written, e.g. 32 allocated but 20 written after
        // padding removal.
        return shrinkArray(out, updateCount + finalCount);
    }

    private void generateKey() throws GeneralSecurityException {
        if(s_logger.isDebugEnabled())
        {
            s_logger.debug("OCMCrypto:Generating Key\n");
        }
        SecureRandom random = getSecureRandom();

        m_ivBytes = new byte[IV_BLOCK_SIZE];
        random.nextBytes(m_ivBytes);

        KeyGenerator kg = KeyGenerator.getInstance(getAlgorithm(),
                getAESProviderName());
        if (s_logger.isDebugEnabled())s_logger.debug("Key Generator params:Alg="+getAlgorithm()+ "Provider="+getAESProviderName());
       
        if(kg == null)
        {
            throw new GeneralSecurityException("Key generator failed\n");
        }
        // The SecureRandom that produced the IV also drives key generation.
        kg.init(getKeyLength(), random);

        SecretKey key = kg.generateKey();
        m_keyBytes = key.getEncoded();
        if(s_logger.isDebugEnabled())
        {
            s_logger.debug("OCMCrypto: Key Generated");
        }
    }

    /**
     * Synchronized so callers sharing one instance never create two generators.
     */
    private synchronized SecureRandom getSecureRandom() {
        if (m_random == null) {
            m_random = SecureRandomUtil.getSecureRandomInstance();
        }
        return m_random;
    }

    private Cipher getCipher(int mode, int encryptionProtocolVersion)
            throws GeneralSecurityException {
        // Each call builds a new Cipher initialised with the stored IV, so calls do not share
        // cipher state and each message starts from the same IV.
        SecretKeySpec key = new SecretKeySpec(m_keyBytes, getAlgorithm());

        Cipher c = Cipher.getInstance(getAlgoMethodPadding(encryptionProtocolVersion),
                getAESProviderName());

        c.init(mode, key, new IvParameterSpec(m_ivBytes), getSecureRandom());

        return c;
    }

    /**
     * Returns the input array itself when size already equals its length.
     */
    private byte[] shrinkArray(byte[] in, int size) {
        byte[] out = in;
        if(size < in.length)
        {
            // we must have fewer than expected bytes.
            out = new byte[size];
            System.arraycopy(in, 0, out, 0, size);
        }
        return out;
    }

    protected int getKeyLength() {
        return KEY_LENGTH;
    }

    /**
     * Versions 0, 1 and negative numbers map to CFB; 2 and above map to CBC.
     */
    private String getAlgoMethodPadding(int encryptionProtocolVersion) {
        if (encryptionProtocolVersion < 2) {
            return SYM_ALG_METHOD_PADDING;
        } else {
            return SYM_ALG_METHOD_PADDING_V2;
        }
    }

    /**
     * Double-checked lookup done once per JVM: IBM_SYM_PROVIDER is used if registered, else
     * SUN_SYM_PROVIDER without checking it exists.
     */
    protected static String getAESProviderName() {
        if(s_symProvider == null)
        {
            synchronized (OCMCrypto.class) {
                if(s_symProvider == null)
                {
                    if(Security.getProvider(IBM_SYM_PROVIDER) != null)
                    {
                        s_symProvider = IBM_SYM_PROVIDER;
                    }
                    else
                    {
                        s_symProvider = SUN_SYM_PROVIDER;
                    }
                }
            }
        }
        return s_symProvider;
    }

    protected String getAlgorithm() {
        return SYM_ALG;
    }

    /**
     * The stream is always in encrypt mode and encrypts bytes as they are read from is, using the
     * same IV and key as encrypt.
     */
    public InputStream getCipherInputStream(InputStream is,
            int encryptionProtocolVersion) throws GeneralSecurityException {
        s_logger.debug("OCMCrypto.getCipherInputStream: Using encryptionProtocolVersion = " + encryptionProtocolVersion);
        Cipher c = getCipher(Cipher.ENCRYPT_MODE, encryptionProtocolVersion);
        return new CipherInputStream(is, c);
    }

    /**
     * performs rsa encryption on pt and returns the encryption result
     */
    public byte[] publicEncrypt(byte[] pt, PublicKey key)
            throws GeneralSecurityException {
        // Uses only the RSA provider and algorithm from OCMRSA, not the symmetric key; doFinal
        // processes pt in one operation, so it must fit in a single RSA block for that key.
        Cipher cipher = getRSACipher();
        cipher.init(Cipher.ENCRYPT_MODE, key, getSecureRandom());
        return cipher.doFinal(pt);
    }

    private Cipher getRSACipher()
            throws GeneralSecurityException {
        Cipher c = null;
        OCMRSA rsa = OCMRSA.getInstance();
        c = Cipher.getInstance(rsa.getRSAAlgorithm(), rsa.getRSAProviderName());
        s_logger.debug("Using Crypto provider '" + c.getProvider().getName() + "'");
        s_logger.debug("Using Crypto algorithm '" + c.getAlgorithm() + "'");
        return c;
    }

    /**
     * performs rsa decryption on et and returns the decryption result
     */
    public byte[] privateDecrypt(byte[] et, PrivateKey key)
            throws GeneralSecurityException {
        // Mirror of publicEncrypt; the padding must match the one used to encrypt, which is fixed
        // by the OCMRSA choice.
        Cipher cipher = getRSACipher();
        cipher.init(Cipher.DECRYPT_MODE, key, getSecureRandom());
        return cipher.doFinal(et);
    }
}
