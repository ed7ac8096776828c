/*
 * Holds string constants for system patch recommendation: target type names, each paired with the
 * fully qualified name of a recommendation service class, parameter keys and values for ARU patch
 * searches, and names for patch job kinds. As interface fields, every value is implicitly public
 * static final and a compile-time constant, so classes using them keep their own copy and must be
 * recompiled when one changes.
 */
package oracle.sysman.emInternalSDK.core.patch.recom.common;

/**
 * Constants used by Recommended Patch Service infrastructure.
 */
public interface SystemPatchRecommendationConsts
{

  /**
   * Constants used by Recommended Patch Service for tp_exadata target type
   * values.
   */
  String ORACLE_EXADATA_FOR_EXADATA = "oracle_exadata";
  /**
   * Service class names are plain strings, so the compiler never checks that the named class
   * exists, and a renamed class must be updated here by hand.
   */
  String ORACLE_EXADATA_SERVICE_CLASS_NAME_FOR_EXADATA = "oracle.sysman.xa.patch.recom.CellSysMemberPatchRecommendationService";

  /**
   * This target type appears only in the _FOR_EXADATA group, and the plain group below has no
   * netswitch entry.
   */
  String ORACLE_SI_NETSWITCH_FOR_EXADATA = "oracle_si_netswitch";

  String ORACLE_SI_NETSWITCH_SERVICE_CLASS_NAME_FOR_EXADATA = "oracle.sysman.xa.patch.recom.SINetSwitchSysMemPatchRecomService";

  String ORACLE_IBSWITCH_FOR_EXADATA = "oracle_ibswitch";

  String ORACLE_IBSWITCH_SERVICE_CLASS_NAME_FOR_EXADATA = "oracle.sysman.xa.patch.recom.IBSwitchSysMemberPatchRecommendationService";

  String ORACLE_DATABASE_FOR_EXADATA = "oracle_database";

  String ORACLE_DATABASE_SERVICE_CLASS_NAME_FOR_EXADATA = "oracle.sysman.emInternalSDK.core.patch.recom.impl.SoftwareSysMemberPatchRecommendationService";

  String HAS_FOR_EXADATA = "has";

  String HAS_SERVICE_CLASS_NAME_FOR_EXADATA = "oracle.sysman.emInternalSDK.core.patch.recom.impl.SoftwareSysMemberPatchRecommendationService";

  String RAC_DATABASE_FOR_EXADATA = "rac_database";

  String RAC_DATABASE_SERVICE_CLASS_NAME_FOR_EXADATA = "oracle.sysman.emInternalSDK.core.patch.recom.impl.SoftwareSysMemberPatchRecommendationService";

  String CLUSTER_FOR_EXADATA = "cluster";

  String CLUSTER_SERVICE_CLASS_NAME_FOR_EXADATA = "oracle.sysman.emInternalSDK.core.patch.recom.impl.SoftwareSysMemberPatchRecommendationService";

  String HOST_FOR_EXADATA = "host";

  String HOST_SERVICE_CLASS_NAME_FOR_EXADATA = "oracle.sysman.xa.patch.recom.ComputeNodeSysMemberPatchRecommendationService";

  /**
   * The plain group reuses the target type strings of the _FOR_EXADATA group but maps
   * oracle_exadata, oracle_ibswitch and host to different service classes, while database, has,
   * rac_database and cluster name the same class in both groups.
   */
  String ORACLE_EXADATA = "oracle_exadata";

  String ORACLE_EXADATA_SERVICE_CLASS_NAME = "oracle.sysman.emInternalSDK.core.patch.recom.impl.HardwareSysMemberPatchRecommendationService";

  String ORACLE_IBSWITCH = "oracle_ibswitch";

  String ORACLE_IBSWITCH_SERVICE_CLASS_NAME = "oracle.sysman.emInternalSDK.core.patch.recom.impl.HardwareSysMemberPatchRecommendationService";

  String ORACLE_DATABASE = "oracle_database";

  String ORACLE_DATABASE_SERVICE_CLASS_NAME = "oracle.sysman.emInternalSDK.core.patch.recom.impl.SoftwareSysMemberPatchRecommendationService";

  String HAS = "has";

  String HAS_SERVICE_CLASS_NAME = "oracle.sysman.emInternalSDK.core.patch.recom.impl.SoftwareSysMemberPatchRecommendationService";

  String RAC_DATABASE = "rac_database";

  String RAC_DATABASE_SERVICE_CLASS_NAME = "oracle.sysman.emInternalSDK.core.patch.recom.impl.SoftwareSysMemberPatchRecommendationService";

  String CLUSTER = "cluster";

  String CLUSTER_SERVICE_CLASS_NAME = "oracle.sysman.emInternalSDK.core.patch.recom.impl.SoftwareSysMemberPatchRecommendationService";

  String HOST = "host";

  String HOST_SERVICE_CLASS_NAME = "oracle.sysman.emInternalSDK.core.patch.recom.impl.HardwareSysMemberPatchRecommendationService";

  /**
   * Constants used by system patch recommendation services when search patches
   * using ARU system APIs.
   */
  String SEARCH_PARA_KEY_PROD_FAMILY = "product_family";

  /**
   * A SEARCH_PARA_VALUE_ constant whose name starts like a key's suffix supplies a value for that
   * key, for example SEARCH_PARA_VALUE_DESC_OF_EXADATA for SEARCH_PARA_KEY_DESC; begin time and
   * release have no such value here.
   */
  String SEARCH_PARA_KEY_DESC = "description";
  
  String SEARCH_PARA_KEY_BEGIN_TIME = "begin_time";
  
  String SEARCH_PARA_KEY_RELEASE = "release";
  
  String SEARCH_PARA_KEY_PLATFORM = "platform";
  
  String SEARCH_PARA_KEY_PATCH_TYPE = "patch_type";
  
  String SEARCH_PARA_KEY_LIFE_CYCLE = "life_cycle";

  // Product family given by its ID rather than its name
  String SEARCH_PARA_VALUE_PROD_FAMILY_OF_DB = "9480";

  String SEARCH_PARA_VALUE_DESC_OF_EXADATA = "QUARTERLY FULL STACK DOWNLOAD PATCH FOR EXADATA";

  String SEARCH_PARA_VALUE_PATCH_TYPE = "patch";

  /**
   * Like the product family value, the life cycle is a numeric code held in a string rather than a
   * name.
   */
  String SEARCH_PARA_VALUE_LIFE_CYCLE_OF_SUPERSET = "175";

  /** Generic platform code */
  String GENERIC_PLATFORM = "2000";

  /**
   * Constants used to differentiate patch jobs.
   */
  String APPLY = "APPLY";
  String ANALYZE = "ANALYZE";
  String ROLLBACK = "ROLLBACK";
  String UPLOAD_PATCH_TO_SWLIB = "UPLOAD_PATCH_TO_SWLIB";
}
