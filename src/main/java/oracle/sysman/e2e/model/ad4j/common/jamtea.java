package oracle.sysman.e2e.model.ad4j.common;

import java.nio.charset.Charset;

import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;

/* 
 * <B>DESCRIPTION</B>
 *   Encryption and Decryption class for various strings in the
 *   app.
 * 
 * <B>SIDEEFFECTS</B>
 *   NONE
 *  
 * <B>NOTES</B>
 *   NONE
 */

public class jamtea {
    private static Ad4jLogger logger =
        Ad4jLogger.getInstance(jamtea.class);
    
    /**
     * Constructor.
     */
    public jamtea() {    
    }
    
    
    /**
     * Encrypts / Decrypts input string 'inp' using the key 'key' 
     * using an encryption algorithm.
     * 
     * @param inp       The plain text or crypt text
     * @param key       The password / decryption key
     * @param oper      The operation enc or dec
     * 
     * @return String   The encrypted or decrypted string, or the input
     *                  unchanged if an argument is missing or invalid
     */
    public static String transform(String inp, String key, String oper) {
        if (key == null || key.equals("")) return inp;
        if (oper == null || oper.equals("")) return inp;
        if (inp == null || inp.equals("")) return inp;
        
        int keylen,inlen;
        int w[] = new int[4], v[] = new int[2];
        int k[] = new int[4];
        byte inppadArr[]; byte bInp[];
        byte origKey[]; byte bKey[] = new byte[16];
        byte outbuf[];
        
        if (key.length() == 0) return inp;
        if (!oper.equals("enc") && !oper.equals("dec")) {
            logger.error("Usage: transform input key [enc|dec]");
            return inp;
        }
        
        // The encryption key buffer is 16 bytes.
        // Keys longer than 16 characters are cut to 15 and
        // shorter keys are padded with 0s
        for (int i=0; i<16; i++) bKey[i] = 0;
        
        if (key.length() > 16)
            key = key.substring(0, 15);
        bInp = inp.getBytes(Charset.defaultCharset());
        origKey = key.getBytes(Charset.defaultCharset());
        System.arraycopy(origKey, 0, bKey, 0, key.length());
        
        inlen = inp.length();
        k[0] = k[1] = k[2] = k[3] = 0;
        
        int off = 0;
        for (int i=0; i<4; i++)
            k[i] = (int) ((bKey[off++] & 0xFF)) |
                   (int) ((bKey[off++] & 0xFF) << 8) |
                   (int) ((bKey[off++] & 0xFF) << 16) |
                   (int) ((bKey[off++] & 0xFF) << 24) ;
        
        
        if (oper.equals("enc")) {
            // If the length of the input string to be encrypted
            // is not a multiple of 8 then pad it
            int origlen = inlen;
            if ((inlen%8)!= 0) inlen += 8-(inlen%8);
        
            // Pad the input with NULs
            inppadArr = new byte[inlen];
            for (int i=0; i<inlen; i++) inppadArr[i] = 0;
            System.arraycopy(bInp, 0, inppadArr, 0, origlen);
            
            // Reserve a buffer that is twice the length of input
            int outlen = (2*inlen);
            outbuf = new byte[outlen];
            for (int l=0; l<inlen ; l+=8) {
                int off1 = l;
            
                // Read the input as unsigned - without sign
                for (int i=0; i<2; i++) {
                    v[i] = (int) ((inppadArr[off1++] & 0xFF)) |
                           (int) ((inppadArr[off1++] & 0xFF) << 8) |
                           (int) ((inppadArr[off1++] & 0xFF) << 16) |
                           (int) ((inppadArr[off1++] & 0xFF) << 24) ;
                }
            
                encipher(v, w, k);
            
                // Split each enciphered word into its low and
                // high nibbles
                w[2] = w[0] & 0xF0F0F0F;
                w[3] = w[1] & 0xF0F0F0F;
                w[0] = w[0] & 0xF0F0F0F0;
                w[1] = w[1] & 0xF0F0F0F0;
            
                // Arithmetic shift right
                w[0] >>= 4;
                w[1] >>= 4;
            
                w[0] += 0x62626262;
                w[1] += 0x62626262;
                w[2] += 0x62626262;
                w[3] += 0x62626262;
            
                for (int i=0; i<4; i++)
                    for (int j=0; j<4; j++)
                        outbuf[(l*2)+(i*4)+j] = 
                            (byte) ((w[i]>>(j*8)) & 0xFF);
            }
        } else {
            outbuf = new byte[(inlen/2)];
            for (int l=0; l<inlen ;l+=16) {
                int off1 = l;
            
                for (int i=0; i<4; i++) {
                    w[i] = (int) ((bInp[off1++] & 0xFF)) |
                           (int) ((bInp[off1++] & 0xFF) << 8) |
                           (int) ((bInp[off1++] & 0xFF) << 16) |
                           (int) ((bInp[off1++] & 0xFF) << 24) ;
                }
            
                w[0] -= 0x62626262;
                w[1] -= 0x62626262;
                w[2] -= 0x62626262;
                w[3] -= 0x62626262;
                w[0] <<= 4;
                w[1] <<= 4;
                w[0] |= w[2];
                w[1] |= w[3];
            
                decipher(w, v, k);
            
                for (int i=0; i<2; i++)
                    for (int j=0; j<4; j++)
                        outbuf[(l/2)+(i*4)+j] = 
                            (byte) ((v[i]>>(j*8)) & 0xFF);
            }
        }
        return new String(outbuf, Charset.defaultCharset());
    }


    private static void encipher(int v[], int w[], int k[]) {
        int y;
        int z;
        int sum, n;
        int delta = 0x9e3779b9;
    
        y = v[0];
        z = v[1];
        sum = 0;
        n = 32;
        while (n-- > 0) {
            y += ((z << 4) ^ (z >> 5)) + z ^ sum + k[sum&3];
            sum += delta;
            z += ((y << 4) ^ (y >> 5)) + y ^ sum + k[(sum>>11)&3];
        }
        w[0] = y; w[1] = z; 
    }

    private static void decipher(int v[], int w[], int k[]) {
        int y; 
        int z;
        int sum, n;
        int delta = 0x9e3779b9;
    
        y = v[0];
        z = v[1];
        sum = 0xc6ef3720;
        n = 32;
        while (n-- > 0) {
            z -= ((y << 4) ^ (y >> 5)) + y ^ sum + k[(sum>>11)&3];
            sum -= delta;
            y -= ((z << 4) ^ (z >> 5)) + z ^ sum + k[sum&3];
        }
        w[0] = y; w[1] = z;
    }
}
