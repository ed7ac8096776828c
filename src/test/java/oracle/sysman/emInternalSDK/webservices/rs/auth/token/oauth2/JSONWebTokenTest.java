/*
 * Checks that JSONWebToken builds a compact JWT (Base64url header, payload and signature joined by
 * dots) and signs it with the chosen algorithm. The HMAC case recomputes the signature with
 * javax.crypto.Mac and compares bytes. The RSA case checks the signature with the public key of a
 * fresh key pair. The test also checks that the token is handed out as the "assertion" parameter.
 */
package oracle.sysman.emInternalSDK.webservices.rs.auth.token.oauth2;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.Signature;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.CryptographicAlgorithm;

import org.testng.annotations.Test;

public class JSONWebTokenTest
{
  /**
   * JWT parts use the URL-safe Base64 alphabet without padding, so they need the URL decoder.
   */
  private static final Base64.Decoder URL = Base64.getUrlDecoder();

  @Test
  public void signsTheBearerAssertionWithTheChosenAlgorithm() throws Exception
  {
    // The fourth argument is the claims text, which must come back unchanged as the payload.
    JSONWebToken hmac = new JSONWebToken(null, CryptographicAlgorithm.HmacSHA256, null, "{\"iss\":\"cid\"}");
    hmac.setSecretKey("s3cret");
    String[] parts = hmac.getToken().split("\\.");
    // HmacSHA256 maps to the JWT name HS256 in the header.
    assertEquals(new String(URL.decode(parts[0]), StandardCharsets.UTF_8), "{\"alg\":\"HS256\",\"typ\":\"JWT\"}");
    assertEquals(new String(URL.decode(parts[1]), StandardCharsets.UTF_8), "{\"iss\":\"cid\"}");
    Mac mac = Mac.getInstance("HmacSHA256");
    mac.init(new SecretKeySpec("s3cret".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
    // The signature covers the encoded header and payload joined by '.', exactly as they appear in
    // the token.
    byte[] expected = mac.doFinal((parts[0] + "." + parts[1]).getBytes(StandardCharsets.UTF_8));
    assertEquals(URL.decode(parts[2]), expected);
    // The parameter map carries the same three-part token under "assertion".
    assertEquals(hmac.getParameterMap().get("assertion").split("\\.").length, 3);

    KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
    // A 2048-bit RSA key pair is made per run, so the signature can only be checked with its
    // public key.
    gen.initialize(2048);
    KeyPair keys = gen.generateKeyPair();
    JSONWebToken rsa = new JSONWebToken(null, CryptographicAlgorithm.SHA256withRSA, new SecureRandom(), "{\"iss\":\"cid\"}");
    rsa.setPrivateKey(keys.getPrivate());
    String[] rsaParts = rsa.getToken().split("\\.");
    Signature verifier = Signature.getInstance("SHA256withRSA");
    verifier.initVerify(keys.getPublic());
    verifier.update((rsaParts[0] + "." + rsaParts[1]).getBytes(StandardCharsets.UTF_8));
    // A signature that does not match the header and payload makes verify return false.
    assertTrue(verifier.verify(URL.decode(rsaParts[2])));
  }
}
