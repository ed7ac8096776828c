package oracle.sysman.emSDK.core.sec.credstore.types.pkcs;

import java.sql.SQLException;

/**
 * Tells whether the key store file of a PKCS credential must be written again. The repository's
 * record of which version of a credential was last written to its file is not kept by this
 * installation, so a file is always written anew from the credential, which is never stale.
 */
final class CredsUtil
{
  private CredsUtil()
  {
  }

  /** True: no written version is recorded to compare the credential's with. */
  static boolean exportRequired(String credGuid) throws SQLException
  {
    return true;
  }

  /** Records that the credential's file was written; no record is kept (see exportRequired). */
  static void updateGeneratedVersion(String credGuid) throws SQLException
  {
  }
}
