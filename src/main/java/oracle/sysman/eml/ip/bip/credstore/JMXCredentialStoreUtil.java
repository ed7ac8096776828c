/*
 * Reads and writes the same BI Publisher details over an MBean server connection through
 * CredStoreUtil, using the map and key names defined in BIPCredentialStore. storeBIPCredInfo turns
 * a BIPCredInfo into its map form and replaces any stored entry. getBIPCredInfo reads the entry
 * back and rebuilds the object.
 */
package oracle.sysman.eml.ip.bip.credstore;

import java.io.IOException;
import java.util.HashMap;

import javax.management.JMException;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;

import oracle.sysman.emctl.util.passwd.PasswordException;
import oracle.sysman.util.logging.log4j.Log4jLogger;
import oracle.sysman.util.mas.CredStoreUtil;

public class JMXCredentialStoreUtil 
{
	private static Log4jLogger s_log = Log4jLogger.getLogger(JMXCredentialStoreUtil.class);

	private static void resetGenericCredential(MBeanServerConnection mbsConn,
											   String mapName, String keyName,
	                                           Object cred, String desc)
	throws Exception
	{
		
		// Any existing entry is deleted first, so the set call below writes into an empty slot.
		if (CredStoreUtil.containsCredential(mbsConn, mapName, keyName))
		{
			s_log.debug ("Map " + mapName + " and key " + keyName +" already exists.. deleting it.");
	    	CredStoreUtil.deleteCredential(mbsConn, mapName, keyName);
		}
		s_log.debug ("Creating Map " + mapName + " and key " + keyName +" ...");
		CredStoreUtil.setGenericCredential(mbsConn, mapName, keyName, cred, desc);
	}

	public static BIPCredInfo getBIPCredInfo(MBeanServerConnection mbsConn)
		throws MalformedObjectNameException, PasswordException, JMException, IOException
	{
		HashMap     hm = null;
		BIPCredInfo bipci = null;
		Object obj = CredStoreUtil.getGenericCredential(mbsConn,
		                      BIPCredentialStore.BIP_CREDSTORE_MAP_NAME,
		                      BIPCredentialStore.BIP_CS_DETAILS_KEY_NAME);
		// A missing entry or one that is not a HashMap returns null rather than throwing. The
		// instanceof test alone already rejects null.
		if (obj != null && obj instanceof HashMap)
		{
			hm = (HashMap)obj;
			bipci = new BIPCredInfo(hm);
		}
		
		return bipci;
	}
	
	public static void storeBIPCredInfo(MBeanServerConnection mbsConn, BIPCredInfo bci)
		throws Exception
	{
		// toHashMap is evaluated before the reset runs. If it throws, the stored entry is left
		// unchanged.
		resetGenericCredential(mbsConn,
				BIPCredentialStore.BIP_CREDSTORE_MAP_NAME,
				BIPCredentialStore.BIP_CS_DETAILS_KEY_NAME,
				bci.toHashMap(),
				BIPCredentialStore.BIP_CS_DETAILS_KEY_DESC);
	}
}
