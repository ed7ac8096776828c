package oracle.sysman.db.provisioning.model.datapump.api;

import java.util.Map;

import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

/**
 * The database credentials of an export or import, read from a credential reference as name and
 * value pairs.
 */
public interface ExportDatabaseCredentials
{
  Map<String, String> getDatabaseCredentialDetails(EMCredentialReference emCredRef)
    throws EMCredentialException, ProvAppMissingDataException;

  Map<String, String> getDatabaseCredentialMap(EMCredentialReference emCredRef)
    throws EMCredentialException, ProvAppMissingDataException;
}
