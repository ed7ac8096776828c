/*
 * Stand-in for the security toolkit's oracle.security.crypto.asn1.ASN1FormatException, thrown
 * when ASN.1 encoded data (a wallet, a certificate) is malformed. Not served by any registry:
 * the callers only test for it in an exception's causes.
 */
package oracle.security.crypto.asn1;

import java.io.IOException;

public class ASN1FormatException extends IOException {

  public ASN1FormatException(String message) {
    super(message);
  }
}
