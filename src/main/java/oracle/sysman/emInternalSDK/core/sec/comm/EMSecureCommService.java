/*
 * Declares two ways to create a random one-time value for a target id: one limited by an expiry
 * date, the other by a number of uses.
 */
package oracle.sysman.emInternalSDK.core.sec.comm;

import java.sql.SQLException;
import java.util.Date;

public interface EMSecureCommService 
{

	public String createRandomOnetimeRpw (String targetId , Date expiration) throws SQLException;
	public String createRandomOnetimeRpw (String targetId , int noOfUses) throws SQLException;
}
