/*
 * Header fields readable without verifying the token, currently just the key id.
 */
package oracle.sysman.core.jwt.api;

public interface JwtTokenHeader {

	String getKeyId();

}
