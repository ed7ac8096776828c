package oracle.sysman.emInternalSDK.db.exascale.bean;

/**
 * A user on a vault's access control list; Vault holds them and reads none of their fields.
 */
public class User
{
}
