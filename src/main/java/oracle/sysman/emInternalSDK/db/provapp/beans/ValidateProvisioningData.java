package oracle.sysman.emInternalSDK.db.provapp.beans;

/**
 * Marks a provisioning page bean that validates the data of its steps itself. Nothing calls a
 * member through this type, so it declares none.
 */
public interface ValidateProvisioningData
{
}
