/*
 * Token kinds, signed (JWS) or encrypted (JWE), used to pick how a raw token is parsed.
 */
package oracle.sysman.core.jwt.api;

public enum JwtTokenType {
	JWS,JWE;

	/**
	 * Exact, case-sensitive name match; null or "jws" throws IllegalArgumentException.
	 */
	public static JwtTokenType of(String name){
	if(JWS.name().equals(name)){
		return JWS;
	}else if(JWE.name().equals(name)){
		return JWE;
	}else{
		throw new IllegalArgumentException("Allowed values are JWS or JWE");
	}
	}
}
