/*
 * Holds the SQL text and property keys that SQLNetDao reads by implementing this interface;
 * interface fields are implicitly public, static and final.
 */
package oracle.sysman.db.security.pojo;

/**
 * Class containing SQL statements used in SQLNetDao.java.
 */
public interface SQLNetDaoSQL
{
    /**
     * Upper-casing PROPERTY lets the exact equals checks against the keys below match any stored
     * case. The IN list must stay in step with those keys. Binds target type, then target name.
     */
    static final String esm_collection_latest = "SELECT UPPER(PROPERTY) PROPERTY,VALUE FROM MGMT$DB_ESM_SQLNETPARAMS e, mgmt_targets t WHERE UPPER(PROPERTY) IN ('ENCRYPTION_SERVER','ENCRYPTION_TYPES_SERVER','CRYPTO_CHECKSUM_SERVER','CRYPTO_CHECKSUM_TYPES_SERVER','WALLET_LOCATION',"
            + "'SSL_CIPHER_SUITES','SSL_VERSION','SSL_CLIENT_AUTHENTICATION','AUTHENTICATION_SERVICES','ENCRYPTION_SEED_LENGTH') and e.CM_TARGET_GUID = t.TARGET_GUID and t.TARGET_TYPE = ? and t.TARGET_NAME = ?";

    /**
     * Binds entity name, then entity type, and finds the host through the hosted_by association.
     */
    static final String hostNameSQL = "select s.host_name from sysman.gc_manageable_entities s, sysman.gc_assoc_instances a where s.entity_guid = a.source_me_guid and a.assoc_type = 'hosted_by' and s.entity_name = ? and s.entity_type= ? ";

    /**
     * Each key equals the upper-cased PROPERTY value it is compared with.
     */
    static final String ENCRYPTION_SERVER = "ENCRYPTION_SERVER";
    static final String ENCRYPTION_TYPES_SERVER = "ENCRYPTION_TYPES_SERVER";
    static final String CRYPTO_CHECKSUM_SERVER = "CRYPTO_CHECKSUM_SERVER";
    static final String CRYPTO_CHECKSUM_TYPES_SERVER = "CRYPTO_CHECKSUM_TYPES_SERVER";
    static final String WALLET_LOCATION = "WALLET_LOCATION";
    static final String SSL_CIPHER_SUITES = "SSL_CIPHER_SUITES";
    static final String SSL_VERSION = "SSL_VERSION";
    static final String SSL_CLIENT_AUTHENTICATION = "SSL_CLIENT_AUTHENTICATION";
    static final String AUTHENTICATION_SERVICES = "AUTHENTICATION_SERVICES";
    static final String ENCRYPTION_SEED_LENGTH = "ENCRYPTION_SEED_LENGTH";

}
