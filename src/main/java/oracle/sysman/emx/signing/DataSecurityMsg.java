/*
 * Supplies the message texts of the signing package as a ListResourceBundle keyed by message ID.
 * DataSecurityException loads it with ResourceBundle.getBundle, using this class's name, and looks
 * a text up by ID. Where substitutions were given, it runs the text through MessageFormat, which
 * fills placeholders such as {0} and {1} from them in order. Base64Util, for example, raises
 * DSE_CANNOT_ENCODE_BASE64_ERR and DSE_CANNOT_DECODE_BASE64_ERR with no substitutions, so those
 * texts come back unchanged. An ID missing from the table makes getLocalizedMessage return the ID
 * itself instead of a text.
 */
package oracle.sysman.emx.signing;

import java.util.ListResourceBundle;

/**
 * This class is the message text database for the signing package.
 */
public class DataSecurityMsg extends ListResourceBundle
{
  /**
   * Get the contents of this bundle, as required by the ListResourceBundle
   * parent class.
   * @return a 2-dimensional array where each array[N][0] is an ID and
   *         array[N][1] is the corresponding text.
   */
  public Object[][] getContents()
  {
    // Returns the shared static table itself rather than a copy, and ListResourceBundle builds its
    // lookup from it, with each row pairing an ID with its text. Keep IDs unique and matching the
    // strings passed as msgId to DataSecurityException, since an unknown ID yields the ID rather
    // than a text. Placeholder numbers index the substitutions array, so {2} needs at least three
    // substitutions; with fewer, MessageFormat leaves the unmatched placeholder as written. A text
    // that gets substitutions must not hold a bare single quote, which MessageFormat treats as a
    // quoting character.
    return contents;
  }

  /**
   * Message text that corresponds to each id
   */
  static final Object[][] contents =
  {
    // Errors
    {"DSE_NO_SUCH_SIGNATURE_ALGORITHM_ERR",     "Signature algorithm \"{0}\" is not available"},
    {"DSE_NO_SUCH_KEY_ALGORITHM_ERR",           "Algorithm to obtain key for key alias \"{0}\" is not available"},
    {"DSE_PUBLIC_KEY_INVALID_ERR",              "Public Key is not valid"},
    {"DSE_PRIVATE_KEY_INVALID_ERR",             "Private Key is not valid"},
    {"DSE_DATA_READ_ERR",                       "Problem reading data"},
    {"DSE_BAD_SIGNATURE_ERR",                   "Signature has invalid syntax (improperly encoded, wrong type, etc)"},
    {"DSE_SIGNATURE_INVALID_ERR",               "The signing certificate path is not trusted {0}. Reason: There is a problem with Certificate 1." +
                                                " Reason: The digital signature was not created with the private key associated with the public key in this Certificate."},
    {"DSE_NO_SUCH_DIGEST_ALGORITHM_ERR",        "Message Digest algorithm \"{0}\" is not available"},
    {"DSE_CERT_ENCODING_ERR",                   "Cannot encode certificate"},
    {"DSE_NO_SUCH_CERT_ALGORITHM_ERR",          "CertPathValidator algorithm \"{0}\" is not available"},
    {"DSE_CERT_ALGORITHM_UNSUPPORTED_ERR",      "CertPathValidator algorithm is \"{0}\", but only algorithm \"PKIX\" is supported"},
    {"DSE_NO_COMPATIBLE_SIG_ALGORITHM_ERR",    "Cannot find a signature algorithm compatible with the key algorithm \"{0}\""},
    {"DSE_CERTPATH_DIALOG_GENERIC_ERR",         "The signing certificate path is not trusted {0}"},
    {"DSE_CERTPATH_NOT_VALIDATED_ERR",          "The signing certificate path is not trusted {0}. Reason: There is a problem with Certificate {1}." +
                                                " Reason: {2}."},
    {"DSE_CERTPATH_NOT_VALIDATED_ZERO_ERR",     "The signing certificate path is not trusted {0}. Reason: There are no trusted certificates that" +
                                                " match its root certificate (the last certificate in the certificate path)."},
    {"DSE_KEY_ALIAS_DIALOG_GENERIC_ERR",        "Cannot get private key from keystore"},
    {"DSE_CERT_TYPE_INAPPROPRIATE_ERR",         "Certificate type \"{0}\" is inappropriate for this CertPathValidator algorithm \"{1}\""},
    {"DSE_KEYSTORE_HAS_NO_TRUSTED_ENTRY_ERR",   "The signing certificate path is not trusted {0}. Reason: There are no trusted certificates," +
                                                " so none can match its root certificate (the last certificate in the certificate path)."},
    {"DSE_KEYSTORE_IS_UNINITIALIZED_ERR",       "Keystore has not been loaded"},
    {"DSE_NO_TRUST_ANCHORS_ERR",                "The signing certificate path is not trusted {0}. Reason: There are no trusted certificates," +
                                                " so none can match its root certificate (the last certificate in the certificate path)."},

    {"DSE_BAD_KEYSTORE_TYPE_ERR",               "Keystore type \"{0}\" is not available"},
    {"DSE_KEYSTORE_READ_ERR",                   "Problem reading keystore"},
    {"DSE_BAD_KEYSTORE_ERR",                    "Problem reading keystore due to format problem or I/O error"},
    {"DSE_BAD_KEYSTORE_ALGORITHM_ERR",          "Algorithm to check integrity of keystore with type \"{0}\" is not available"},
    {"DSE_CERTIFICATE_LOAD_ERR",                "Cannot load all certificates in keystore"},
    {"DSE_CANNOT_READ_FILE_ERR",                "Cannot read file \"{0}\""},
    {"DSE_CANNOT_READ_KEYSTORE_ERR",            "Cannot read keystore \"{0}\""},
    {"DSE_URL_MALFORMED_ERR",                   "String \"{0}\" cannot be parsed as a URL"},
    {"DSE_INVALID_VERIFIER_CONTEXT_ERR",        "Invalid VerifierContext type \"{0}\" for this class \"{1}\""},
    {"DSE_INVALID_SIGNER_CONTEXT_ERR",          "Invalid SignerContext type \"{0}\" for this class \"{1}\""},
    {"DSE_NO_SUCH_CERT_TYPE_ERR",               "Certificate type \"{0}\" is not available"},
    {"DSE_INVALID_CERT_IN_CHAIN_ERR",           "Some certificate in chain is invalid"},
    {"DSE_EMPTY_CERT_CHAIN_ERR",                "Certificate chain is empty"},
    {"DSE_NO_SUCH_ALIAS_ERR",                   "Keystore does not contain key alias \"{0}\""},
    {"DSE_NOT_KEY_ENTRY_ERR",                   "Key alias \"{0}\" identifies a trusted certificate entry, not a key entry"},
    {"DSE_NOT_PRIVATE_KEY_ENTRY_ERR",           "Key alias \"{0}\" identifies a public key entry, not a private key entry"},
    {"DSE_BAD_KEY_ALIAS_PASSWORD_ERR",          "Password for key alias \"{0}\" is incorrect"},
    {"DSE_NO_CERT_CHAIN_ERR",                   "Keystore private key for key alias \"{0}\" is missing a certificate chain"},
    {"DSE_NO_ALIAS_PASSWORD_ERR",               "Cannot get key alias password. Reason: In SignerContext, the key alias password is not set and the key alias password dialog" +
                                                " is not set and the keystore password does not work as the key alias password."},
    {"DSE_PKIPATH_ENCODING_ERR",                "Cannot encode Certificate Path to create an X509PKIPath"},
    {"DSE_PKIPATH_DECODING_ERR",                "Cannot decode an X509PKIPath to create a Certificate Path"},
    {"DSE_CERTIFICATE_DECODING_ERR",            "Cannot decode an InputStream to create a Certificate"},
    {"DSE_UTF8_ENCODING_ERR",                   "UTF-8 character encoding not supported -- Java is broken"},
    {"DSE_NOT_X509CERTIFICATE_ERR",             "Certificate is not an X509Certificate"},
    {"DSE_X509CERTIFICATE_BAD_SUBJECT_ERR",     "X509Certificate Subject Name \"{0}\" is malformed"},
    {"DSE_CANNOT_ENCODE_BASE64_ERR",            "Cannot encode bytes to Base64"},
    {"DSE_CANNOT_DECODE_BASE64_ERR",            "Cannot decode bytes from Base64"},
    {"DSE_INTERNAL_CODING_ERR",                 "Internal Coding Error: {0}"},
    {"DSE_CONSOLE_INPUT_ERR",                   "Console input ended unexpectedly when reading password"},
    {"DSE_CONSOLE_OUTPUT_ERR",                  "Console output error when writing password prompt"},
    {"DSE_READLINE_ARG_ERR",                    "readLineSecure inStream is null"},
    {"DSE_READ_PASSWORD_IO_ERR",                "I/O error occurred when reading password"},
    {"DSE_READ_PASSWORD_INTERRUPTED_ERR",       "I/O was interrupted when reading password"},
    {"DSE_CHECKBUFFER_ARG1_ERR",                "checkBuffer buffer is null"},
    {"DSE_CHECKBUFFER_ARG2_ERR",                "checkBuffer offset is negative"},
    {"DSE_STREAMMASKER_ARG1_ERR",               "StreamMasker outPrint is null"},
    {"DSE_STREAMMASKER_ARG2_ERR",               "StreamMasker prompt is null"},
    {"DSE_STREAMMASKER_CR_ERR",                 "StreamMasker prompt contains a CR (carriage return) char"},
    {"DSE_STREAMMASKER_NL_ERR",                 "StreamMasker prompt contains a NL (newline) char"},
    {"DSE_REPEATCHARS_ARG2_ERR",                "repeatChars length is negative"},
    {"DSE_PASSWORD_NULL_ERR",                   "Internal Coding Error: password argument is null"},
    {"DSE_PASSWORD_ENCODE_ERR",                 "Internal Coding Error: password encoding problem"},
    {"DSE_PASSWORD_CLEARED_ERR",                "Cannot get password since clearPassword has been called"},
    {"DSE_PASSWORD_BAD_LENGTH_ERR",             "Internal Coding Error: encoded password length is bad"},
    {"DSE_BYTE_ARRAY_BAD_LENGTH_ERR",           "Internal Coding Error: byte array argument length is not a multiple of 2"},
	{"DSE_FILE_NOT_FOUND_ERR",					"OBSOLETE"},
	{"DSE_URL_NOT_FOUND_ERR",					"OBSOLETE"}
  };
}
