package oracle.sysman.emInternalSDK.core.provcommon.util;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.types.generic.GenericPassword;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

public class GenericCredentialUtil {
	private static final String EMPTY = "";

	private GenericCredentialUtil() {
	}

	/**
	 * Creates a <code>GenericPassword</code> type <code>EMCredential</code> and
	 * stores it in credentialStore Framework <br>
	 * It returns the credRefGuid to the caller.<br>
	 * 
	 * @param attributeValue
	 * @param stripeName
	 * @param stripeUsageName
	 * @return
	 * @throws EMCredentialException
	 * @throws SQLException
	 */
	public static String createGenericPasswordCredential(String attributeValue,
			String stripeName, String stripeUsageName)
			throws EMCredentialException, SQLException {
		// The empty string, not null, signals that no credential was created because the value was
		// null.
		String credGuid = "";
		if (attributeValue != null) {
			GenericPassword ec = GenericPassword
					.createGenericPassword(attributeValue);
			Connection conn = EMSecurityContext.getConnection();
			EMCredentialService cs = EMSecurityContext.getCredentialService();

			EMCredentialInfo eci = EMCredentialObjectFactory
					.createCredentialInfo();
			eci.setStripeName(stripeName);
			eci.setStripeUsageName(stripeUsageName);

			credGuid = cs.createCredential(conn, eci, ec);
			// Committed here, so the new credential persists even if the caller's later work
			// fails.
			conn.commit();
		}
		return credGuid;
	}

	/**
	 * It updates the <code>GenericPassword</code> stored in Credential
	 * Framework <br>
	 * It reuses the existing <code>EMCredentialInfo</code> of the
	 * credential reference.<br>
	 * 
	 * @param attributeValue
	 * @param credRefGuid
	 * @throws EMCredentialException
	 * @throws SQLException
	 */
	public static void updateGenericPasswordCredential(String attributeValue,
			String credRefGuid) throws EMCredentialException, SQLException {
		// Blank or null GUIDs and a null value make this a silent no-op.
		if (!GenericCredentialUtil.isEmpty(credRefGuid)) {
			if (attributeValue != null) {
				Connection conn = EMSecurityContext.getConnection();
				GenericPassword ec = GenericPassword
						.createGenericPassword(attributeValue);

				EMCredentialService cs = EMSecurityContext
						.getCredentialService();
				// The cast assumes the reference was made by name; any other reference type throws
				// ClassCastException.
				EMCredentialReferenceForCredName ref = (EMCredentialReferenceForCredName) cs
						.getCredentialReference(credRefGuid);
				EMCredentialInfo eci = ref.getCredentialInfo();

				cs.updateCredential(conn, credRefGuid, eci, ec);

				conn.commit();
			}
		}
	}

	/**
	 * Returns the value of the attribute of type generic password from
	 * Credential Framework for corresponding credRefGuid.<br>
	 * 
	 * @param credRefGuid
	 * @return
	 * @throws EMCredentialException
	 * @throws SQLException
	 */
	public static String getGenericPasswordAttribute(String credRefGuid)
			throws EMCredentialException, SQLException {
		if (!GenericCredentialUtil.isEmpty(credRefGuid)) {
			EMCredentialService cs = EMSecurityContext.getCredentialService();
			// Throws NullPointerException if the service returns no reference for the GUID; only a
			// null credential is handled.
			EMCredential emc = cs.getCredentialReference(credRefGuid)
					.getCredential();
			if (emc != null) {
				String attributeValue = new String(
						emc.getAttributeValue("GENERIC_PASSWORD"));
				return attributeValue;

			}
		}
		return null;
	}

	/**
	 * Whitespace-only values count as empty.
	 */
	private static boolean isEmpty(String value) {
		if (value == null || value.trim().isEmpty()) {
			return true;
		}
		return false;
	}

}
