package oracle.sysman.emas.model.vs.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.net.ssl.SSLSocketFactory;

import oracle.sysman.emSDK.util.logging.Logger;

public class SSLConfigLib {

	// VS Logger
    private final static Logger logger = Logger.getLogger("oracle.sysman.emas.vs","oracle.sysman.emas.rsc.vs.VSLogMsg");

	
	/**
	 * This method converts any input stream (in this case the wallet file)
	 * to a string for further processing
	 * 
	 * @param is - InputStream to be converted
	 * 
	 * @return the converted String
	 * @throws IOException
	 */
	public static String convertWalletToString(InputStream is) throws IOException {
	    ByteArrayOutputStream bos = new ByteArrayOutputStream(
	        SSLConstants.BUFFER_SIZE);
	    byte[] buffer = new byte[SSLConstants.BUFFER_SIZE];
	    try {
	        int bytesRead = is.read(buffer);
	        while (bytesRead > 0) {
	            bos.write(buffer, 0, bytesRead);
	            bytesRead = is.read(buffer);
	        }
	    } finally {
	        is.close();
	    }

	    return (toBase64(bos.toByteArray()));
	}
	
	/**
	 * Retrieves a map of AuthType(i18n) and AuthType(engineering)
	 * 
	 * @param locale
	 * @return
	 */
	public static HashMap<String, String> getAuthTypes(Locale locale) {
    	HashMap<String, String> map = new HashMap<String, String>();
    	String authType = null;
    	final ResourceBundle msg = ResourceBundle.getBundle("oracle.sysman.emas.rsc.vs.VirtualServerMsg" , locale);
		authType = msg.getString("SSL_NO_AUTH");
		map.put(authType, SSLConstants.SSL_NO_AUTH);
		authType = msg.getString("SSL_MUTUAL_AUTH");
		map.put(authType, SSLConstants.MUTUAL_AUTH);
		authType = msg.getString("SSL_SERVER_AUTH");
		map.put(authType, SSLConstants.SERVER_AUTH_ONLY);
		authType = msg.getString("SSL_OPTIONAL_AUTH");
		map.put(authType, SSLConstants.CLIENT_AUTH_OPTIONAL);
    	return map;
    }
	
	/**
	 * Retrieves a map of AuthType(i18n) and AuthType(engineering)
	 * 
	 * @param locale
	 * @return
	 */
	public static HashMap<String, String> getAuthTypesNoOptionalAuth(Locale locale) {
    	HashMap<String, String> map = new HashMap<String, String>();
    	String authType = null;
    	final ResourceBundle msg = ResourceBundle.getBundle("oracle.sysman.emas.rsc.vs.VirtualServerMsg" , locale);
		authType = msg.getString("SSL_NO_AUTH");
		map.put(authType, SSLConstants.SSL_NO_AUTH);
		authType = msg.getString("SSL_MUTUAL_AUTH");
		map.put(authType, SSLConstants.MUTUAL_AUTH);
		authType = msg.getString("SSL_SERVER_AUTH");
		map.put(authType, SSLConstants.SERVER_AUTH_ONLY);
    	return map;
    }
	
	/**
	 * Returns a list of SSL versions allowed for version selection
	 */
	
	public static HashMap<String, String> getSSLDisplayVersions(String compName, String [] ciphers) {
		
		boolean aesCiphersOnly = true;
		String substring = "_AES_";
		String compType; 
		compType = getComponentType(compName);
		
		if (ciphers != null) {
			for (int i = 0; i < ciphers.length; i++) {
				if (ciphers[i].indexOf(substring) == -1) {
					aesCiphersOnly = false;
					break;
				}
			}
		} else {
			aesCiphersOnly = false;
		}
		
		if (aesCiphersOnly) {
			logger.fine("Returning v1 as the suitable SSL version");
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("v1", getVersionMapping(compType, "v1"));
			return map;
		} else {
			logger.fine("Returning all versions as suitable");
			return getAllVersions(compType);
		}
	}
	
	public static String[] getCipherSuites(String compName, String authType) throws Exception {
		// Get the list of available (installed) ciphers
		String[] ciphers;
		ArrayList<String> list = null;
		String substring = null;
		String[] values;
		String compType; 
		
		try {
			compType = getComponentType(compName);
			//authType check
			validateAuthType(authType);
			
			//get all ciphersuites
			ciphers = getAllCiphers(compType);
			
			logger.fine("Auth Type: " + authType);
			if (authType.equals(SSLConstants.SSL_NO_AUTH)) {
				list = new ArrayList<String>();
				substring = "_DH_anon_";
				for (int i = 0; i < ciphers.length; i++) {
					if (ciphers[i].indexOf(substring) != -1) {
						list.add(ciphers[i]);
					}
				}
				values = new String[list.size()];
				String[] retVal = list.toArray(values);
				return retVal;
			}
			// For any other authentication type, RSA ciphers will do
			list = new ArrayList<String>();
			substring = "_RSA_";
			for (int i = 0; i < ciphers.length; i++) {
				if (ciphers[i].indexOf(substring) != -1) {
					list.add(ciphers[i]);
				}
			}
			values = new String[list.size()];
			String[] retVal = list.toArray(values);
			return retVal;
		} catch (Exception se) {
			throw new Exception(se);
		}
	}
	
	/**
	 * Returns the component version name based on which
	 * runtime (JSSE/NZOS) was taken.
	 * 
	 * @param compType
	 * @param version
	 * @return
	 */
	public static String getVersionMapping(String compType, String version) {
		String mapping = null;
		
		if (compType.equals(SSLConstants.COMP_TYPE_NZ)) {
			if (version.equals("v1")) {
				mapping = "nzos_Version_1_0";
			}
		} else {
			if (version.equals("v1")) {
				mapping = "TLSv1";
			}
		}
		logger.fine("Mapping of version " + version + " is: " + mapping);
		return mapping;
	}

	private static void validateAuthType(String authType) throws Exception {
		String [] list = {"None" , "Optional" , "Client,Server" , "Server"};

		// an unknown auth type is only logged
		if (!isValuePresent(list, authType, true)) {
			logger.fine("Error in ValidateAuthType");
		}
	}

	public static boolean validateWalletRequired(String authType) {

		if (authType != null && (authType.equals("Optional") || authType.equals("Client,Server") || authType.equals("Mutual") || authType.equals("Server"))) {
			// Wallet required
			return true;
		} else {
			return false;
		}
	}

	private static boolean isValuePresent(String[] list, String value, boolean exactMatch) {
		boolean found = false;

		for (int i = 0; i < list.length; i++) {
			if (exactMatch) {
				if (list[i].equals(value)) {
					found = true;
					break;
				}
			} else {
				if (list[i].indexOf(value) != -1) {
					found = true;
					break;
				}
			}
		}
		return found;
	}

	private static String[] getAllCiphers(String compType) {
		SSLSocketFactory fact;
		String ciphers[];

		if (compType.equals(SSLConstants.COMP_TYPE_NZ)) {
			ciphers = new String[] { 
					"SSL_RSA_WITH_RC4_128_MD5",
					"SSL_RSA_WITH_RC4_128_SHA", 
					"SSL_RSA_WITH_3DES_EDE_CBC_SHA", 
					"SSL_RSA_WITH_DES_CBC_SHA", 
					"SSL_DH_anon_WITH_RC4_128_MD5", 
					"SSL_DH_anon_WITH_DES_CBC_SHA", 
					"SSL_DH_anon_WITH_3DES_EDE_CBC_SHA",
					"TLS_RSA_WITH_AES_128_CBC_SHA",
					"TLS_RSA_WITH_AES_256_CBC_SHA",
					};
			return ciphers;
		} else {
			// Use the list of ciphers supported by the default socket factory
			fact = (SSLSocketFactory) SSLSocketFactory.getDefault();
			return fact.getSupportedCipherSuites();
		}
	}

	private static  String getComponentType(String interfaceName) {
        String compType = null; //return JSSE for unknown targets
                
        if (interfaceName.equals("oracle_apache")) {
                compType = "nz";
        }
		else if (interfaceName.equals("oracle_ldap")) {
			compType = "nz";
		}
		else if (interfaceName.equals("oracle_webcache")) {
			compType = "nz";
		}
		else if (interfaceName.equals("oracle_ovd")) {
                compType = "jsse"; 
        }
        else {
        	compType = "jsse";
        }
        
		
		if (compType.equals("nz")) {
			logger.fine("Component's SSL runtime: NZ");
		}
		else {
			logger.fine("Component's SSL runtime: JSSE");
		}
        
        return compType;
	}
	
	private static HashMap<String, String> getAllVersions(String compType) {
    	HashMap<String, String> map = new HashMap<String, String>();
		if (compType.equals(SSLConstants.COMP_TYPE_NZ)) {
			map.put("v1",  getVersionMapping(compType, "v1"));
		}
		else {
			map.put("v1",  getVersionMapping(compType, "v1"));
		}
    	return map;
    }
	
    /**
     * encodes the data in Base64 with line separators
     * 
     * @param data
     * 
     * @return
     */
    public static String toBase64(byte[] data) {
        return toBase64(data, true);
    }

    public static String toBase64(byte[] data, boolean insertSeparators) {
        String lineSeparator = insertSeparators ? System.getProperty("line.separator") : "";
        return toBase64(data, lineSeparator);
    }

    public static String toBase64(byte[] data, String lineSeparator) {
        // Base64 uses four characters to encode three bytes of data.
        // In addition, extra characters are used for the line separators.
        int estimatedOutputLength = ((data.length + 2) / 3) * 4 + ((data.length / 48) + 1)
            * lineSeparator.length();
        StringBuffer output = new StringBuffer(estimatedOutputLength);

        // encode groups of three bytes into four ascii characters
        for (int i = 0, size = data.length; i < size; i += 3) {
            // number of bytes left in this group (at most 3)
            int rem = Math.min(data.length - i, 3);
            // top 6 bits of the first byte
            output.append(base64_encode((data[i] & 0xfc) >> 2));

            switch (rem) {
            case 1:
                // low 2 bits of the first byte, zero padded
                output.append(base64_encode((data[i] & 3) << 4));
                break;
            case 2:
            case 3:
                // low 2 bits of the first byte and top 4 bits of the second
                int index = ((data[i] & 3) << 4) + ((data[i + 1] & 0xf0) >> 4);
                output.append(base64_encode(index));
                break;
            default:
            }

            switch (rem) {
            case 1:
                output.append('='); // padding
                break;

            case 2:
                // low 4 bits of the second byte, zero padded
                output.append(base64_encode((data[i + 1] & 0xf) << 2));
                break;

            case 3:
                // low 4 bits of the second byte and top 2 bits of the third
                int index = ((data[i + 1] & 0xf) << 2) + ((data[i + 2] & 0xc0) >> 6);
                output.append(base64_encode(index));
                break;
            default: // not a possible use case
            }

            switch (rem) {
            case 1:
            case 2:
                // padding
                output.append('=');
                break;
            case 3:
                output.append(base64_encode(data[i + 2] & 0x3f)); // low 6 bits of the third byte
                break;
            default: // not a possible use case
            }

            // Add line separator after every 48 input bytes.
            if (i % 48 == 45) {
                output.append(lineSeparator);
            }
        }
        if (data.length % 48 <= 45 && (data.length == 0 || data.length % 48 != 0)) { // add the trailing line separator
            output.append(lineSeparator);
        }

        return output.toString();
    }

    private static char base64_encode(int x) {
        if (x < 26)
            return (char) ('A' + x);
        else if (x < 52)
            return (char) ('a' + (x - 26));
        else if (x < 62)
            return (char) ('0' + (x - 52));
        else if (x == 62)
            return '+';
        else if (x == 63)
            return '/';
        else
            throw new IllegalArgumentException();
    }
}
