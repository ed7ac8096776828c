/*
 * Declares a flat set of string constants whose values are spelled exactly like their field names,
 * so code that needs one of these identifiers can name the field instead of repeating the literal.
 * The class holds no state and no methods. Every member is a public static final String set from a
 * literal, which makes each one a compile-time constant that the Java compiler copies into any
 * class that refers to it. Most identifiers come in groups that share a stem and differ only in a
 * suffix such as _LABEL, _NAME, _DESC, _COL_NAME, _COL_SNAME, _RATE, _ROLLUP or _clear.
 */
package oracle.sysman.eml.rsc.gen;

/**
 * No constructor is declared, so Java supplies a public no-argument one, but an instance carries
 * nothing and all use goes through the static fields. Because the values are inlined into
 * referencing classes at compile time, changing a value here has no effect on classes that are
 * already compiled until they are recompiled as well.
 */
public class bea_alsbMsgID
{
    /**
     * Four default-message keys cover two choices: with or without _WITH_KEY, and the general form
     * or the NO_ROW_CLEAR form. String literals are interned, so these values are identical
     * objects to equal literals elsewhere. Text built at run time, such as parsed input, still has
     * to be compared with equals() rather than ==.
     */
    public final static String EMAGENT_DEFAULT_MESSAGE = "EMAGENT_DEFAULT_MESSAGE";
    public final static String EMAGENT_DEFAULT_MESSAGE_WITH_KEY = "EMAGENT_DEFAULT_MESSAGE_WITH_KEY";
    public final static String EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE = "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE";
    public final static String EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY = "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY";
    /**
     * The ORACLE_SVCBUS stem begins with a NAME and DESC pair, then uses LABEL and NAME pairs for
     * the VER, CP, ASSOC and PSURL sub-stems. Renaming one half of a pair leaves the other half as
     * it was.
     */
    public final static String ORACLE_SVCBUS_NAME = "ORACLE_SVCBUS_NAME";
    public final static String ORACLE_SVCBUS_DESC = "ORACLE_SVCBUS_DESC";
    public final static String ORACLE_SVCBUS_VER_LABEL = "ORACLE_SVCBUS_VER_LABEL";
    public final static String ORACLE_SVCBUS_VER_NAME = "ORACLE_SVCBUS_VER_NAME";
    public final static String ORACLE_SVCBUS_CP_LABEL = "ORACLE_SVCBUS_CP_LABEL";
    public final static String ORACLE_SVCBUS_CP_NAME = "ORACLE_SVCBUS_CP_NAME";
    public final static String ORACLE_SVCBUS_ASSOC_LABEL = "ORACLE_SVCBUS_ASSOC_LABEL";
    public final static String ORACLE_SVCBUS_ASSOC_NAME = "ORACLE_SVCBUS_ASSOC_NAME";
    public final static String ORACLE_SVCBUS_PSURL_LABEL = "ORACLE_SVCBUS_PSURL_LABEL";
    public final static String ORACLE_SVCBUS_PSURL_NAME = "ORACLE_SVCBUS_PSURL_NAME";
    /**
     * Connection-related identifiers follow in LABEL and NAME pairs: machine name, port, WL
     * version, WL version category, user name and password.
     */
    public final static String MACHINENAME_LABEL = "MACHINENAME_LABEL";
    public final static String MACHINENAME_NAME = "MACHINENAME_NAME";
    public final static String PORT_LABEL = "PORT_LABEL";
    public final static String PORT_NAME = "PORT_NAME";
    public final static String WL_VERSION_LABEL = "WL_VERSION_LABEL";
    public final static String WL_VERSION_NAME = "WL_VERSION_NAME";
    public final static String WL_VERSION_CAT_LABEL = "WL_VERSION_CAT_LABEL";
    public final static String WL_VERSION_CAT_NAME = "WL_VERSION_CAT_NAME";
    public final static String USERNAME_LABEL = "USERNAME_LABEL";
    public final static String USERNAME_NAME = "USERNAME_NAME";
    /**
     * This holds only the identifier text, which is the same as the field name, and never any
     * credential value.
     */
    public final static String PASSWORD_LABEL = "PASSWORD_LABEL";
    public final static String PASSWORD_NAME = "PASSWORD_NAME";
    /**
     * KEYSTOREFILE stands alone, with no LABEL, NAME or DESC partner.
     */
    public final static String KEYSTOREFILE = "KEYSTOREFILE";
    /**
     * OSB_RESPONSE is a LABEL, NAME and DESC triple, the same three-suffix shape used by the
     * SRMET, SVC_DETAILMET, SVC_STATUSMET, SARMET and SRMET_ACT groups further down.
     */
    public final static String OSB_RESPONSE_LABEL = "OSB_RESPONSE_LABEL";
    public final static String OSB_RESPONSE_NAME = "OSB_RESPONSE_NAME";
    public final static String OSB_RESPONSE_DESC = "OSB_RESPONSE_DESC";
    /**
     * After the OSB_SRMET triple comes a long run of column identifiers. Each column has three
     * entries: _COL_NAME, a short form _COL_SNAME, and _COL_DESC.
     */
    public final static String OSB_SRMET_LABEL = "OSB_SRMET_LABEL";
    public final static String OSB_SRMET_NAME = "OSB_SRMET_NAME";
    public final static String OSB_SRMET_DESC = "OSB_SRMET_DESC";
    public final static String OSB_SERVICE_NAME_COL_NAME = "OSB_SERVICE_NAME_COL_NAME";
    public final static String OSB_SERVICE_NAME_COL_SNAME = "OSB_SERVICE_NAME_COL_SNAME";
    public final static String OSB_SERVICE_NAME_COL_DESC = "OSB_SERVICE_NAME_COL_DESC";
    public final static String OSB_PROJECT_NAME_COL_NAME = "OSB_PROJECT_NAME_COL_NAME";
    public final static String OSB_PROJECT_NAME_COL_SNAME = "OSB_PROJECT_NAME_COL_SNAME";
    public final static String OSB_PROJECT_NAME_COL_DESC = "OSB_PROJECT_NAME_COL_DESC";
    public final static String OSB_SERVICE_TYPE_COL_NAME = "OSB_SERVICE_TYPE_COL_NAME";
    public final static String OSB_SERVICE_TYPE_COL_SNAME = "OSB_SERVICE_TYPE_COL_SNAME";
    public final static String OSB_SERVICE_TYPE_COL_DESC = "OSB_SERVICE_TYPE_COL_DESC";
    /**
     * The TOTAL_ column stems (OPEN_CNT, ERROR_CNT, AVG, WSS_CNT) are separate keys from the stems
     * without TOTAL_ declared below. Their values differ, so one cannot stand in for the other.
     */
    public final static String OSB_SERVICE_TOTAL_OPEN_CNT_COL_NAME = "OSB_SERVICE_TOTAL_OPEN_CNT_COL_NAME";
    public final static String OSB_SERVICE_TOTAL_OPEN_CNT_COL_SNAME = "OSB_SERVICE_TOTAL_OPEN_CNT_COL_SNAME";
    public final static String OSB_SERVICE_TOTAL_OPEN_CNT_COL_DESC = "OSB_SERVICE_TOTAL_OPEN_CNT_COL_DESC";
    public final static String OSB_SERVICE_TOTAL_ERROR_CNT_COL_NAME = "OSB_SERVICE_TOTAL_ERROR_CNT_COL_NAME";
    public final static String OSB_SERVICE_TOTAL_ERROR_CNT_COL_SNAME = "OSB_SERVICE_TOTAL_ERROR_CNT_COL_SNAME";
    public final static String OSB_SERVICE_TOTAL_ERROR_CNT_COL_DESC = "OSB_SERVICE_TOTAL_ERROR_CNT_COL_DESC";
    public final static String OSB_SERVICE_TOTAL_AVG_COL_NAME = "OSB_SERVICE_TOTAL_AVG_COL_NAME";
    public final static String OSB_SERVICE_TOTAL_AVG_COL_SNAME = "OSB_SERVICE_TOTAL_AVG_COL_SNAME";
    public final static String OSB_SERVICE_TOTAL_AVG_COL_DESC = "OSB_SERVICE_TOTAL_AVG_COL_DESC";
    public final static String OSB_SERVICE_MIN_COL_NAME = "OSB_SERVICE_MIN_COL_NAME";
    public final static String OSB_SERVICE_MIN_COL_SNAME = "OSB_SERVICE_MIN_COL_SNAME";
    public final static String OSB_SERVICE_MIN_COL_DESC = "OSB_SERVICE_MIN_COL_DESC";
    public final static String OSB_SERVICE_MAX_COL_NAME = "OSB_SERVICE_MAX_COL_NAME";
    public final static String OSB_SERVICE_MAX_COL_SNAME = "OSB_SERVICE_MAX_COL_SNAME";
    public final static String OSB_SERVICE_MAX_COL_DESC = "OSB_SERVICE_MAX_COL_DESC";
    public final static String OSB_SERVICE_PATH_COL_NAME = "OSB_SERVICE_PATH_COL_NAME";
    public final static String OSB_SERVICE_PATH_COL_SNAME = "OSB_SERVICE_PATH_COL_SNAME";
    public final static String OSB_SERVICE_PATH_COL_DESC = "OSB_SERVICE_PATH_COL_DESC";
    public final static String OSB_SERVICE_ID_COL_NAME = "OSB_SERVICE_ID_COL_NAME";
    public final static String OSB_SERVICE_ID_COL_SNAME = "OSB_SERVICE_ID_COL_SNAME";
    public final static String OSB_SERVICE_ID_COL_DESC = "OSB_SERVICE_ID_COL_DESC";
    public final static String OSB_SERVICE_TOTAL_WSS_CNT_COL_NAME = "OSB_SERVICE_TOTAL_WSS_CNT_COL_NAME";
    public final static String OSB_SERVICE_TOTAL_WSS_CNT_COL_SNAME = "OSB_SERVICE_TOTAL_WSS_CNT_COL_SNAME";
    public final static String OSB_SERVICE_TOTAL_WSS_CNT_COL_DESC = "OSB_SERVICE_TOTAL_WSS_CNT_COL_DESC";
    /**
     * These columns, without TOTAL_ (OPEN_CNT, ERROR_CNT, WSS_CNT, AVG), run in parallel with the
     * TOTAL_ set above. FRATE and THROUGHPUT follow with no TOTAL_ counterpart.
     */
    public final static String OSB_SERVICE_OPEN_CNT_COL_NAME = "OSB_SERVICE_OPEN_CNT_COL_NAME";
    public final static String OSB_SERVICE_OPEN_CNT_COL_SNAME = "OSB_SERVICE_OPEN_CNT_COL_SNAME";
    public final static String OSB_SERVICE_OPEN_CNT_COL_DESC = "OSB_SERVICE_OPEN_CNT_COL_DESC";
    public final static String OSB_SERVICE_ERROR_CNT_COL_NAME = "OSB_SERVICE_ERROR_CNT_COL_NAME";
    public final static String OSB_SERVICE_ERROR_CNT_COL_SNAME = "OSB_SERVICE_ERROR_CNT_COL_SNAME";
    public final static String OSB_SERVICE_ERROR_CNT_COL_DESC = "OSB_SERVICE_ERROR_CNT_COL_DESC";
    public final static String OSB_SERVICE_WSS_CNT_COL_NAME = "OSB_SERVICE_WSS_CNT_COL_NAME";
    public final static String OSB_SERVICE_WSS_CNT_COL_SNAME = "OSB_SERVICE_WSS_CNT_COL_SNAME";
    public final static String OSB_SERVICE_WSS_CNT_COL_DESC = "OSB_SERVICE_WSS_CNT_COL_DESC";
    public final static String OSB_SERVICE_AVG_COL_NAME = "OSB_SERVICE_AVG_COL_NAME";
    public final static String OSB_SERVICE_AVG_COL_SNAME = "OSB_SERVICE_AVG_COL_SNAME";
    public final static String OSB_SERVICE_AVG_COL_DESC = "OSB_SERVICE_AVG_COL_DESC";
    public final static String OSB_SERVICE_FRATE_COL_NAME = "OSB_SERVICE_FRATE_COL_NAME";
    public final static String OSB_SERVICE_FRATE_COL_SNAME = "OSB_SERVICE_FRATE_COL_SNAME";
    public final static String OSB_SERVICE_FRATE_COL_DESC = "OSB_SERVICE_FRATE_COL_DESC";
    public final static String OSB_SERVICE_THROUGHPUT_COL_NAME = "OSB_SERVICE_THROUGHPUT_COL_NAME";
    public final static String OSB_SERVICE_THROUGHPUT_COL_SNAME = "OSB_SERVICE_THROUGHPUT_COL_SNAME";
    public final static String OSB_SERVICE_THROUGHPUT_COL_DESC = "OSB_SERVICE_THROUGHPUT_COL_DESC";
    /**
     * The OSB_SVC_DETAILMET triple heads the audit columns (created by and time, modified by and
     * time) and the CSD, MDD_VER, EPURI, PROTOCOL and LBA columns.
     */
    public final static String OSB_SVC_DETAILMET_LABEL = "OSB_SVC_DETAILMET_LABEL";
    public final static String OSB_SVC_DETAILMET_NAME = "OSB_SVC_DETAILMET_NAME";
    public final static String OSB_SVC_DETAILMET_DESC = "OSB_SVC_DETAILMET_DESC";
    public final static String OSB_CREATED_BY_COL_NAME = "OSB_CREATED_BY_COL_NAME";
    public final static String OSB_CREATED_BY_COL_SNAME = "OSB_CREATED_BY_COL_SNAME";
    public final static String OSB_CREATED_BY_COL_DESC = "OSB_CREATED_BY_COL_DESC";
    public final static String OSB_CREATED_TIME_COL_NAME = "OSB_CREATED_TIME_COL_NAME";
    public final static String OSB_CREATED_TIME_COL_SNAME = "OSB_CREATED_TIME_COL_SNAME";
    public final static String OSB_CREATED_TIME_COL_DESC = "OSB_CREATED_TIME_COL_DESC";
    public final static String OSB_MODIFIED_BY_COL_NAME = "OSB_MODIFIED_BY_COL_NAME";
    public final static String OSB_MODIFIED_BY_COL_SNAME = "OSB_MODIFIED_BY_COL_SNAME";
    public final static String OSB_MODIFIED_BY_COL_DESC = "OSB_MODIFIED_BY_COL_DESC";
    public final static String OSB_MODIFIED_TIME_COL_NAME = "OSB_MODIFIED_TIME_COL_NAME";
    public final static String OSB_MODIFIED_TIME_COL_SNAME = "OSB_MODIFIED_TIME_COL_SNAME";
    public final static String OSB_MODIFIED_TIME_COL_DESC = "OSB_MODIFIED_TIME_COL_DESC";
    public final static String OSB_CSD_COL_NAME = "OSB_CSD_COL_NAME";
    public final static String OSB_CSD_COL_SNAME = "OSB_CSD_COL_SNAME";
    public final static String OSB_CSD_COL_DESC = "OSB_CSD_COL_DESC";
    public final static String OSB_MDD_VER_COL_NAME = "OSB_MDD_VER_COL_NAME";
    public final static String OSB_MDD_VER_COL_SNAME = "OSB_MDD_VER_COL_SNAME";
    public final static String OSB_MDD_VER_COL_DESC = "OSB_MDD_VER_COL_DESC";
    public final static String OSB_EPURI_COL_NAME = "OSB_EPURI_COL_NAME";
    public final static String OSB_EPURI_COL_SNAME = "OSB_EPURI_COL_SNAME";
    public final static String OSB_EPURI_COL_DESC = "OSB_EPURI_COL_DESC";
    /**
     * In the PROTOCOL triple, the description entry carries an extra VER in both name and value
     * (OSB_PROTOCOL_VER_COL_DESC). A lookup built from the stem plus _COL_DESC alone will not
     * reach it. The LBA, SERVICE_STATUS and SVC_STATUS triples follow the same shape.
     */
    public final static String OSB_PROTOCOL_COL_NAME = "OSB_PROTOCOL_COL_NAME";
    public final static String OSB_PROTOCOL_COL_SNAME = "OSB_PROTOCOL_COL_SNAME";
    public final static String OSB_PROTOCOL_VER_COL_DESC = "OSB_PROTOCOL_VER_COL_DESC";
    public final static String OSB_LBA_COL_NAME = "OSB_LBA_COL_NAME";
    public final static String OSB_LBA_COL_SNAME = "OSB_LBA_COL_SNAME";
    public final static String OSB_LBA_VER_COL_DESC = "OSB_LBA_VER_COL_DESC";
    /**
     * The OSB_SVC_STATUSMET triple has a single column, OSB_SERVICE_STATUS, whose description key
     * again includes VER.
     */
    public final static String OSB_SVC_STATUSMET_LABEL = "OSB_SVC_STATUSMET_LABEL";
    public final static String OSB_SVC_STATUSMET_NAME = "OSB_SVC_STATUSMET_NAME";
    public final static String OSB_SVC_STATUSMET_DESC = "OSB_SVC_STATUSMET_DESC";
    public final static String OSB_SERVICE_STATUS_COL_NAME = "OSB_SERVICE_STATUS_COL_NAME";
    public final static String OSB_SERVICE_STATUS_COL_SNAME = "OSB_SERVICE_STATUS_COL_SNAME";
    public final static String OSB_SERVICE_STATUS_VER_COL_DESC = "OSB_SERVICE_STATUS_VER_COL_DESC";
    /**
     * SRMET, SRMET_URI, SRMET_WSO and SRMET_FC have no OSB_ prefix and only LABEL and DESC, with
     * no NAME. Each of the last three is followed by OPEN_CNT, ERROR_CNT and AVG column triples
     * under a matching URI, WSO or FC infix.
     */
    public final static String SRMET_LABEL = "SRMET_LABEL";
    public final static String SRMET_DESC = "SRMET_DESC";
    /**
     * Resource id and resource type columns follow the plain SRMET pair, using the usual NAME,
     * SNAME and DESC triple.
     */
    public final static String OSB_RESOURCE_ID_COL_NAME = "OSB_RESOURCE_ID_COL_NAME";
    public final static String OSB_RESOURCE_ID_COL_SNAME = "OSB_RESOURCE_ID_COL_SNAME";
    public final static String OSB_RESOURCE_ID_COL_DESC = "OSB_RESOURCE_ID_COL_DESC";
    public final static String OSB_RESOURCE_TYPE_COL_NAME = "OSB_RESOURCE_TYPE_COL_NAME";
    public final static String OSB_RESOURCE_TYPE_COL_SNAME = "OSB_RESOURCE_TYPE_COL_SNAME";
    public final static String OSB_RESOURCE_TYPE_COL_DESC = "OSB_RESOURCE_TYPE_COL_DESC";
    /**
     * The URI infix here matches the OSB_SERVICE_URI_ column stems just below. The RATE forms of
     * its two count columns appear further down with only a NAME entry.
     */
    public final static String SRMET_URI_LABEL = "SRMET_URI_LABEL";
    public final static String SRMET_URI_DESC = "SRMET_URI_DESC";
    public final static String OSB_SERVICE_URI_OPEN_CNT_COL_NAME = "OSB_SERVICE_URI_OPEN_CNT_COL_NAME";
    public final static String OSB_SERVICE_URI_OPEN_CNT_COL_SNAME = "OSB_SERVICE_URI_OPEN_CNT_COL_SNAME";
    public final static String OSB_SERVICE_URI_OPEN_CNT_COL_DESC = "OSB_SERVICE_URI_OPEN_CNT_COL_DESC";
    public final static String OSB_SERVICE_URI_ERROR_CNT_COL_NAME = "OSB_SERVICE_URI_ERROR_CNT_COL_NAME";
    public final static String OSB_SERVICE_URI_ERROR_CNT_COL_SNAME = "OSB_SERVICE_URI_ERROR_CNT_COL_SNAME";
    public final static String OSB_SERVICE_URI_ERROR_CNT_COL_DESC = "OSB_SERVICE_URI_ERROR_CNT_COL_DESC";
    public final static String OSB_SERVICE_URI_AVG_COL_NAME = "OSB_SERVICE_URI_AVG_COL_NAME";
    public final static String OSB_SERVICE_URI_AVG_COL_SNAME = "OSB_SERVICE_URI_AVG_COL_SNAME";
    public final static String OSB_SERVICE_URI_AVG_COL_DESC = "OSB_SERVICE_URI_AVG_COL_DESC";
    /**
     * The WSO block repeats the URI block's layout exactly: a LABEL and DESC pair, then OPEN_CNT,
     * ERROR_CNT and AVG triples.
     */
    public final static String SRMET_WSO_LABEL = "SRMET_WSO_LABEL";
    public final static String SRMET_WSO_DESC = "SRMET_WSO_DESC";
    public final static String OSB_SERVICE_WSO_OPEN_CNT_COL_NAME = "OSB_SERVICE_WSO_OPEN_CNT_COL_NAME";
    public final static String OSB_SERVICE_WSO_OPEN_CNT_COL_SNAME = "OSB_SERVICE_WSO_OPEN_CNT_COL_SNAME";
    public final static String OSB_SERVICE_WSO_OPEN_CNT_COL_DESC = "OSB_SERVICE_WSO_OPEN_CNT_COL_DESC";
    public final static String OSB_SERVICE_WSO_ERROR_CNT_COL_NAME = "OSB_SERVICE_WSO_ERROR_CNT_COL_NAME";
    public final static String OSB_SERVICE_WSO_ERROR_CNT_COL_SNAME = "OSB_SERVICE_WSO_ERROR_CNT_COL_SNAME";
    public final static String OSB_SERVICE_WSO_ERROR_CNT_COL_DESC = "OSB_SERVICE_WSO_ERROR_CNT_COL_DESC";
    public final static String OSB_SERVICE_WSO_AVG_COL_NAME = "OSB_SERVICE_WSO_AVG_COL_NAME";
    public final static String OSB_SERVICE_WSO_AVG_COL_SNAME = "OSB_SERVICE_WSO_AVG_COL_SNAME";
    public final static String OSB_SERVICE_WSO_AVG_COL_DESC = "OSB_SERVICE_WSO_AVG_COL_DESC";
    /**
     * The FC block also repeats the URI layout, with LABEL and DESC first and three column triples
     * after.
     */
    public final static String SRMET_FC_LABEL = "SRMET_FC_LABEL";
    public final static String SRMET_FC_DESC = "SRMET_FC_DESC";
    public final static String OSB_SERVICE_FC_OPEN_CNT_COL_NAME = "OSB_SERVICE_FC_OPEN_CNT_COL_NAME";
    public final static String OSB_SERVICE_FC_OPEN_CNT_COL_SNAME = "OSB_SERVICE_FC_OPEN_CNT_COL_SNAME";
    public final static String OSB_SERVICE_FC_OPEN_CNT_COL_DESC = "OSB_SERVICE_FC_OPEN_CNT_COL_DESC";
    public final static String OSB_SERVICE_FC_ERROR_CNT_COL_NAME = "OSB_SERVICE_FC_ERROR_CNT_COL_NAME";
    public final static String OSB_SERVICE_FC_ERROR_CNT_COL_SNAME = "OSB_SERVICE_FC_ERROR_CNT_COL_SNAME";
    public final static String OSB_SERVICE_FC_ERROR_CNT_COL_DESC = "OSB_SERVICE_FC_ERROR_CNT_COL_DESC";
    public final static String OSB_SERVICE_FC_AVG_COL_NAME = "OSB_SERVICE_FC_AVG_COL_NAME";
    public final static String OSB_SERVICE_FC_AVG_COL_SNAME = "OSB_SERVICE_FC_AVG_COL_SNAME";
    public final static String OSB_SERVICE_FC_AVG_COL_DESC = "OSB_SERVICE_FC_AVG_COL_DESC";
    /**
     * OSB_SVC_DEP has only LABEL and DESC, followed by two column triples, DSERVICE_ID and
     * SERIAL_ID.
     */
    public final static String OSB_SVC_DEP_LABEL = "OSB_SVC_DEP_LABEL";
    public final static String OSB_SVC_DEP_DESC = "OSB_SVC_DEP_DESC";
    public final static String OSB_DSERVICE_ID_COL_NAME = "OSB_DSERVICE_ID_COL_NAME";
    public final static String OSB_DSERVICE_ID_COL_SNAME = "OSB_DSERVICE_ID_COL_SNAME";
    public final static String OSB_DSERVICE_ID_COL_DESC = "OSB_DSERVICE_ID_COL_DESC";
    public final static String OSB_SERIAL_ID_COL_NAME = "OSB_SERIAL_ID_COL_NAME";
    public final static String OSB_SERIAL_ID_COL_SNAME = "OSB_SERIAL_ID_COL_SNAME";
    public final static String OSB_SERIAL_ID_COL_DESC = "OSB_SERIAL_ID_COL_DESC";
    /**
     * Each _ECM entry is a LABEL and DESC pair: GOS, PRCM, BRCM, BTCM, RDBD, JMSQCM and FEDC.
     * OSBDB uses the same pair shape without the ECM infix.
     */
    public final static String GOS_ECM_LABEL = "GOS_ECM_LABEL";
    public final static String GOS_ECM_DESC = "GOS_ECM_DESC";
    public final static String PRCM_ECM_LABEL = "PRCM_ECM_LABEL";
    public final static String PRCM_ECM_DESC = "PRCM_ECM_DESC";
    public final static String BRCM_ECM_LABEL = "BRCM_ECM_LABEL";
    public final static String BRCM_ECM_DESC = "BRCM_ECM_DESC";
    public final static String BTCM_ECM_LABEL = "BTCM_ECM_LABEL";
    public final static String BTCM_ECM_DESC = "BTCM_ECM_DESC";
    public final static String RDBD_ECM_LABEL = "RDBD_ECM_LABEL";
    public final static String RDBD_ECM_DESC = "RDBD_ECM_DESC";
    public final static String JMSQCM_ECM_LABEL = "JMSQCM_ECM_LABEL";
    public final static String JMSQCM_ECM_DESC = "JMSQCM_ECM_DESC";
    public final static String OSBDB_LABEL = "OSBDB_LABEL";
    public final static String OSBDB_DESC = "OSBDB_DESC";
    public final static String FEDC_ECM_LABEL = "FEDC_ECM_LABEL";
    public final static String FEDC_ECM_DESC = "FEDC_ECM_DESC";
    /**
     * The OSB_SARMET triple heads ten column stems in two runs of five. The first run ends in T
     * (SLASFT, SLASCT, SLASMT, SLASMIT, SLASWT). The second drops the T (SLASF, SLASC, SLASM,
     * SLASMI, SLASW).
     */
    public final static String OSB_SARMET_LABEL = "OSB_SARMET_LABEL";
    public final static String OSB_SARMET_NAME = "OSB_SARMET_NAME";
    public final static String OSB_SARMET_DESC = "OSB_SARMET_DESC";
    public final static String OSB_SLASFT_COL_NAME = "OSB_SLASFT_COL_NAME";
    public final static String OSB_SLASFT_COL_SNAME = "OSB_SLASFT_COL_SNAME";
    public final static String OSB_SLASFT_COL_DESC = "OSB_SLASFT_COL_DESC";
    public final static String OSB_SLASCT_COL_NAME = "OSB_SLASCT_COL_NAME";
    public final static String OSB_SLASCT_COL_SNAME = "OSB_SLASCT_COL_SNAME";
    public final static String OSB_SLASCT_COL_DESC = "OSB_SLASCT_COL_DESC";
    public final static String OSB_SLASMT_COL_NAME = "OSB_SLASMT_COL_NAME";
    public final static String OSB_SLASMT_COL_SNAME = "OSB_SLASMT_COL_SNAME";
    public final static String OSB_SLASMT_COL_DESC = "OSB_SLASMT_COL_DESC";
    public final static String OSB_SLASMIT_COL_NAME = "OSB_SLASMIT_COL_NAME";
    public final static String OSB_SLASMIT_COL_SNAME = "OSB_SLASMIT_COL_SNAME";
    public final static String OSB_SLASMIT_COL_DESC = "OSB_SLASMIT_COL_DESC";
    public final static String OSB_SLASWT_COL_NAME = "OSB_SLASWT_COL_NAME";
    public final static String OSB_SLASWT_COL_SNAME = "OSB_SLASWT_COL_SNAME";
    public final static String OSB_SLASWT_COL_DESC = "OSB_SLASWT_COL_DESC";
    /**
     * In this run without T, each stem later gets a _RATE_COL_NAME variant. The T-ending run above
     * gets none.
     */
    public final static String OSB_SLASF_COL_NAME = "OSB_SLASF_COL_NAME";
    public final static String OSB_SLASF_COL_SNAME = "OSB_SLASF_COL_SNAME";
    public final static String OSB_SLASF_COL_DESC = "OSB_SLASF_COL_DESC";
    public final static String OSB_SLASC_COL_NAME = "OSB_SLASC_COL_NAME";
    public final static String OSB_SLASC_COL_SNAME = "OSB_SLASC_COL_SNAME";
    public final static String OSB_SLASC_COL_DESC = "OSB_SLASC_COL_DESC";
    public final static String OSB_SLASM_COL_NAME = "OSB_SLASM_COL_NAME";
    public final static String OSB_SLASM_COL_SNAME = "OSB_SLASM_COL_SNAME";
    public final static String OSB_SLASM_COL_DESC = "OSB_SLASM_COL_DESC";
    public final static String OSB_SLASMI_COL_NAME = "OSB_SLASMI_COL_NAME";
    public final static String OSB_SLASMI_COL_SNAME = "OSB_SLASMI_COL_SNAME";
    public final static String OSB_SLASMI_COL_DESC = "OSB_SLASMI_COL_DESC";
    public final static String OSB_SLASW_COL_NAME = "OSB_SLASW_COL_NAME";
    public final static String OSB_SLASW_COL_SNAME = "OSB_SLASW_COL_SNAME";
    public final static String OSB_SLASW_COL_DESC = "OSB_SLASW_COL_DESC";
    /**
     * The OSB_SRMET_ACT triple heads the action columns: name, label name, type, parent, extended
     * parent, open count and average.
     */
    public final static String OSB_SRMET_ACT_LABEL = "OSB_SRMET_ACT_LABEL";
    public final static String OSB_SRMET_ACT_NAME = "OSB_SRMET_ACT_NAME";
    public final static String OSB_SRMET_ACT_DESC = "OSB_SRMET_ACT_DESC";
    public final static String OSB_ACTION_NAME_COL_NAME = "OSB_ACTION_NAME_COL_NAME";
    public final static String OSB_ACTION_NAME_COL_SNAME = "OSB_ACTION_NAME_COL_SNAME";
    public final static String OSB_ACTION_NAME_COL_DESC = "OSB_ACTION_NAME_COL_DESC";
    public final static String OSB_LABEL_NAME_COL_NAME = "OSB_LABEL_NAME_COL_NAME";
    public final static String OSB_LABEL_NAME_COL_SNAME = "OSB_LABEL_NAME_COL_SNAME";
    public final static String OSB_LABEL_NAME_COL_DESC = "OSB_LABEL_NAME_COL_DESC";
    public final static String OSB_ACTION_TYPE_COL_NAME = "OSB_ACTION_TYPE_COL_NAME";
    public final static String OSB_ACTION_TYPE_COL_SNAME = "OSB_ACTION_TYPE_COL_SNAME";
    public final static String OSB_ACTION_TYPE_COL_DESC = "OSB_ACTION_TYPE_COL_DESC";
    public final static String OSB_ACTION_PARENT_COL_NAME = "OSB_ACTION_PARENT_COL_NAME";
    public final static String OSB_ACTION_PARENT_COL_SNAME = "OSB_ACTION_PARENT_COL_SNAME";
    public final static String OSB_ACTION_PARENT_COL_DESC = "OSB_ACTION_PARENT_COL_DESC";
    /**
     * The NAME entry here has a double underscore in both field name and value, while its SNAME
     * and DESC partners use a single underscore. The single-underscore
     * OSB_ACTION_EXT_PARENT_COL_NAME declared near the end is a separate constant with a different
     * value, so the two are not interchangeable.
     */
    public final static String OSB_ACTION__EXT_PARENT_COL_NAME = "OSB_ACTION__EXT_PARENT_COL_NAME";
    public final static String OSB_ACTION_EXT_PARENT_COL_SNAME = "OSB_ACTION_EXT_PARENT_COL_SNAME";
    public final static String OSB_ACTION_EXT_PARENT_COL_DESC = "OSB_ACTION_EXT_PARENT_COL_DESC";
    public final static String OSB_ACTION_OPEN_CNT_COL_NAME = "OSB_ACTION_OPEN_CNT_COL_NAME";
    public final static String OSB_ACTION_OPEN_CNT_COL_SNAME = "OSB_ACTION_OPEN_CNT_COL_SNAME";
    public final static String OSB_ACTION_OPEN_CNT_COL_DESC = "OSB_ACTION_OPEN_CNT_COL_DESC";
    public final static String OSB_ACTION_AVG_COL_NAME = "OSB_ACTION_AVG_COL_NAME";
    public final static String OSB_ACTION_AVG_COL_SNAME = "OSB_ACTION_AVG_COL_SNAME";
    public final static String OSB_ACTION_AVG_COL_DESC = "OSB_ACTION_AVG_COL_DESC";
    /**
     * From here through Service_Response_Status_down_clear, every key is followed by a partner
     * with the same name plus _clear, giving eleven pairs. Adding a key to this block without its
     * _clear partner breaks that pairing.
     */
    public final static String Response_Status_down = "Response_Status_down";
    public final static String Response_Status_down_clear = "Response_Status_down_clear";
    /**
     * The TOTAL_DC keys cover CS, ES, AS and WSS. The DC keys below cover the same four plus FR.
     */
    public final static String OSB_CS_TOTAL_DC = "OSB_CS_TOTAL_DC";
    public final static String OSB_CS_TOTAL_DC_clear = "OSB_CS_TOTAL_DC_clear";
    public final static String OSB_ES_TOTAL_DC = "OSB_ES_TOTAL_DC";
    public final static String OSB_ES_TOTAL_DC_clear = "OSB_ES_TOTAL_DC_clear";
    public final static String OSB_AS_TOTAL_DC = "OSB_AS_TOTAL_DC";
    public final static String OSB_AS_TOTAL_DC_clear = "OSB_AS_TOTAL_DC_clear";
    public final static String OSB_WSS_TOTAL_DC = "OSB_WSS_TOTAL_DC";
    public final static String OSB_WSS_TOTAL_DC_clear = "OSB_WSS_TOTAL_DC_clear";
    public final static String OSB_CS_DC = "OSB_CS_DC";
    public final static String OSB_CS_DC_clear = "OSB_CS_DC_clear";
    public final static String OSB_ES_DC = "OSB_ES_DC";
    public final static String OSB_ES_DC_clear = "OSB_ES_DC_clear";
    public final static String OSB_AS_DC = "OSB_AS_DC";
    public final static String OSB_AS_DC_clear = "OSB_AS_DC_clear";
    public final static String OSB_WSS_DC = "OSB_WSS_DC";
    public final static String OSB_WSS_DC_clear = "OSB_WSS_DC_clear";
    public final static String OSB_FR_DC = "OSB_FR_DC";
    public final static String OSB_FR_DC_clear = "OSB_FR_DC_clear";
    public final static String Service_Response_Status_down = "Service_Response_Status_down";
    public final static String Service_Response_Status_down_clear = "Service_Response_Status_down_clear";
    /**
     * OSB_SVC_STATUS is a column triple distinct from OSB_SERVICE_STATUS above, even though the
     * two names are close. Its description key also includes VER.
     */
    public final static String OSB_SVC_STATUS_COL_NAME = "OSB_SVC_STATUS_COL_NAME";
    public final static String OSB_SVC_STATUS_COL_SNAME = "OSB_SVC_STATUS_COL_SNAME";
    public final static String OSB_SVC_STATUS_VER_COL_DESC = "OSB_SVC_STATUS_VER_COL_DESC";
    public final static String x1 = "x1";
    public final static String x2 = "x2";
    public final static String x3 = "x3";
    public final static String x = "x";
    public final static String y1 = "y1";
    public final static String y2 = "y2";
    public final static String y3 = "y3";
    /**
     * This has a single underscore and differs from OSB_ACTION__EXT_PARENT_COL_NAME, which has
     * two. Code using one will not match text holding the other.
     */
    public final static String OSB_ACTION_EXT_PARENT_COL_NAME = "OSB_ACTION_EXT_PARENT_COL_NAME";
    /**
     * The lowercase oracle_osb_ keys keep their lowercase spelling in the value as well. The
     * pipeline and splitjoin ones near the end follow the same pattern.
     */
    public final static String oracle_osb_proxy_service_name = "oracle_osb_proxy_service_name";
    public final static String oracle_osb_business_service_name = "oracle_osb_business_service_name";
    /**
     * OSB_SRMET_BUSINESS has LABEL and NAME but no DESC.
     */
    public final static String OSB_SRMET_BUSINESS_LABEL = "OSB_SRMET_BUSINESS_LABEL";
    public final static String OSB_SRMET_BUSINESS_NAME = "OSB_SRMET_BUSINESS_NAME";
    /**
     * The OSB_SERVICEMET triple declares NAME before LABEL. Declaration order has no effect on
     * static final constants with literal values.
     */
    public final static String OSB_SERVICEMET_NAME = "OSB_SERVICEMET_NAME";
    public final static String OSB_SERVICEMET_LABEL = "OSB_SERVICEMET_LABEL";
    public final static String OSB_SERVICEMET_DESC = "OSB_SERVICEMET_DESC";
    /**
     * OSB_LOG_MESSAGE_FILTER is a LABEL and NAME pair with no DESC.
     */
    public final static String OSB_LOG_MESSAGE_FILTER_LABEL = "OSB_LOG_MESSAGE_FILTER_LABEL";
    public final static String OSB_LOG_MESSAGE_FILTER_NAME = "OSB_LOG_MESSAGE_FILTER_NAME";
    /**
     * _ROLLUP variants exist only in the _COL_NAME form, with no SNAME or DESC. They cover the
     * three TOTAL_ count columns and the three count columns without TOTAL_.
     */
    public final static String OSB_SERVICE_TOTAL_OPEN_CNT_COL_NAME_ROLLUP = "OSB_SERVICE_TOTAL_OPEN_CNT_COL_NAME_ROLLUP";
    public final static String OSB_SERVICE_TOTAL_ERROR_CNT_COL_NAME_ROLLUP = "OSB_SERVICE_TOTAL_ERROR_CNT_COL_NAME_ROLLUP";
    public final static String OSB_SERVICE_TOTAL_WSS_CNT_COL_NAME_ROLLUP = "OSB_SERVICE_TOTAL_WSS_CNT_COL_NAME_ROLLUP";
    public final static String OSB_SERVICE_OPEN_CNT_COL_NAME_ROLLUP = "OSB_SERVICE_OPEN_CNT_COL_NAME_ROLLUP";
    public final static String OSB_SERVICE_ERROR_CNT_COL_NAME_ROLLUP = "OSB_SERVICE_ERROR_CNT_COL_NAME_ROLLUP";
    public final static String OSB_SERVICE_WSS_CNT_COL_NAME_ROLLUP = "OSB_SERVICE_WSS_CNT_COL_NAME_ROLLUP";
    /**
     * The _RATE_COL_NAME variants are NAME-only as well. They cover the open and error counts of
     * the URI, WSO and FC columns, the five SLAS stems without T, and the action open count.
     */
    public final static String OSB_SERVICE_URI_OPEN_CNT_RATE_COL_NAME = "OSB_SERVICE_URI_OPEN_CNT_RATE_COL_NAME";
    public final static String OSB_SERVICE_URI_ERROR_CNT_RATE_COL_NAME = "OSB_SERVICE_URI_ERROR_CNT_RATE_COL_NAME";
    public final static String OSB_SERVICE_WSO_OPEN_CNT_RATE_COL_NAME = "OSB_SERVICE_WSO_OPEN_CNT_RATE_COL_NAME";
    public final static String OSB_SERVICE_WSO_ERROR_CNT_RATE_COL_NAME = "OSB_SERVICE_WSO_ERROR_CNT_RATE_COL_NAME";
    public final static String OSB_SERVICE_FC_OPEN_CNT_RATE_COL_NAME = "OSB_SERVICE_FC_OPEN_CNT_RATE_COL_NAME";
    public final static String OSB_SERVICE_FC_ERROR_CNT_RATE_COL_NAME = "OSB_SERVICE_FC_ERROR_CNT_RATE_COL_NAME";
    public final static String OSB_SLASF_RATE_COL_NAME = "OSB_SLASF_RATE_COL_NAME";
    public final static String OSB_SLASC_RATE_COL_NAME = "OSB_SLASC_RATE_COL_NAME";
    public final static String OSB_SLASM_RATE_COL_NAME = "OSB_SLASM_RATE_COL_NAME";
    public final static String OSB_SLASMI_RATE_COL_NAME = "OSB_SLASMI_RATE_COL_NAME";
    public final static String OSB_SLASW_RATE_COL_NAME = "OSB_SLASW_RATE_COL_NAME";
    public final static String OSB_ACTION_OPEN_CNT_RATE_COL_NAME = "OSB_ACTION_OPEN_CNT_RATE_COL_NAME";
    /**
     * There are five OSB_SLA_ keys, each with a distinct suffix and none with a LABEL, NAME or
     * DESC partner.
     */
    public final static String OSB_SLA_FA = "OSB_SLA_FA";
    public final static String OSB_SLA_CA = "OSB_SLA_CA";
    public final static String OSB_SLA_MNA = "OSB_SLA_MNA";
    public final static String OSB_SLA_MJA = "OSB_SLA_MJA";
    public final static String OSB_SLA_WA = "OSB_SLA_WA";
    /**
     * For the service counts, RATE is placed after CNT for OPEN but before CNT for ERROR and WSS.
     * The exact spelling has to be copied when these are referenced.
     */
    public final static String OSB_SERVICE_OPEN_CNT_RATE_COL_NAME = "OSB_SERVICE_OPEN_CNT_RATE_COL_NAME";
    public final static String OSB_SERVICE_ERROR_RATE_CNT_COL_NAME = "OSB_SERVICE_ERROR_RATE_CNT_COL_NAME";
    public final static String OSB_SERVICE_WSS_RATE_CNT_COL_NAME = "OSB_SERVICE_WSS_RATE_CNT_COL_NAME";
    /**
     * This rollup name key is lowercase like the oracle_osb_ keys but starts with osb_.
     */
    public final static String osb_proxyservices_rollup_name = "osb_proxyservices_rollup_name";
    /**
     * _DC_RATE keys exist only for CS, ES and WSS. AS and FR have DC and _clear keys but no RATE
     * form.
     */
    public final static String OSB_CS_DC_RATE = "OSB_CS_DC_RATE";
    public final static String OSB_ES_DC_RATE = "OSB_ES_DC_RATE";
    public final static String OSB_WSS_DC_RATE = "OSB_WSS_DC_RATE";
    /**
     * OSB_TARGET_STATUS stands alone, with no suffix partner.
     */
    public final static String OSB_TARGET_STATUS = "OSB_TARGET_STATUS";
    /**
     * PLCM and SJCM each have only an _ECM_LABEL, unlike the earlier ECM entries, which pair LABEL
     * with DESC.
     */
    public final static String PLCM_ECM_LABEL = "PLCM_ECM_LABEL";
    public final static String SJCM_ECM_LABEL = "SJCM_ECM_LABEL";
    /**
     * OSB_P and OSB_SJ each have only a LABEL entry.
     */
    public final static String OSB_P_LABEL = "OSB_P_LABEL";
    public final static String OSB_SJ_LABEL = "OSB_SJ_LABEL";
    /**
     * These pipeline and splitjoin keys extend the lowercase oracle_osb_ set started by the proxy
     * and business service keys.
     */
    public final static String oracle_osb_pipeline_name = "oracle_osb_pipeline_name";
    public final static String oracle_osb_splitjoin_name = "oracle_osb_splitjoin_name";
    /**
     * osb_filter_iprop is a lowercase key with no partner entries.
     */
    public final static String osb_filter_iprop = "osb_filter_iprop";
    /**
     * OracleHome is the only camel-case key. Like every other constant, its value equals its field
     * name.
     */
    public final static String OracleHome = "OracleHome";
}
