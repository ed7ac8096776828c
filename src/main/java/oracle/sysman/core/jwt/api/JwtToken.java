/*
 * Read-only view of a parsed or created token: key id, standard claims and the raw encoded string.
 */
package oracle.sysman.core.jwt.api;

import java.util.Date;
import java.util.List;

public interface JwtToken {


	String getKeyId();

	String getSubject();

	Date getExpiration();

	String getIssuer();

	List<String> getAudiences();

	String getRaw();

}
