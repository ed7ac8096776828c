/*
 * Holds message identifiers as public string constants, each a compile-time constant whose value
 * is its own field name, with one exception at eScenarioDataMissing. The class has no methods and
 * no state beyond these constants, so callers refer to the identifiers by field instead of typing
 * the strings by hand. Most identifiers come in sets of three that share a stem and differ only by
 * a leading s, c or e. The others stand alone, with a leading i or as a single s or e. Because
 * these are static final String literals, javac copies their values into every class that uses
 * them, so changing a value means recompiling those callers as well.
 */
package oracle.sysman.cat.rsc;

/**
 * No constructor is declared, so Java supplies a public no-argument one. An instance carries no
 * fields of its own and adds nothing, since every member is static.
 */
public class CatLogMsgID
{
  /**
   * Each stem below is declared as an s, c, e triple in that order, for example sInitETL, cInitETL
   * and eInitETL. A new stem added the same way keeps the pattern whole.
   */
  public static final String sInitETL = "sInitETL";
  public static final String cInitETL = "cInitETL";
  public static final String eInitETL = "eInitETL";
  /**
   * These two i constants break the triple pattern and stand alone between the InitETL and
   * PopulateLOVs sets.
   */
  public static final String iNoCollWork = "iNoCollWork";
  public static final String iHadCollWork = "iHadCollWork";
  public static final String sPopulateLOVs = "sPopulateLOVs";
  public static final String cPopulateLOVs = "cPopulateLOVs";
  public static final String ePopulateLOVs = "ePopulateLOVs";
  public static final String sSyncTgtAttrLib = "sSyncTgtAttrLib";
  public static final String cSyncTgtAttrLib = "cSyncTgtAttrLib";
  public static final String eSyncTgtAttrLib = "eSyncTgtAttrLib";
  public static final String sTimeDim = "sTimeDim";
  public static final String cTimeDim = "cTimeDim";
  public static final String eTimeDim = "eTimeDim";
  public static final String sEMUsers = "sEMUsers";
  public static final String cEMUsers = "cEMUsers";
  public static final String eEMUsers = "eEMUsers";
  public static final String sTgtDim = "sTgtDim";
  public static final String cTgtDim = "cTgtDim";
  public static final String eTgtDim = "eTgtDim";
  public static final String sLoadChgItems = "sLoadChgItems";
  public static final String cLoadChgItems = "cLoadChgItems";
  public static final String eLoadChgItems = "eLoadChgItems";
  public static final String sUpdChgAssocs = "sUpdChgAssocs";
  public static final String cUpdChgAssocs = "cUpdChgAssocs";
  public static final String eUpdChgAssocs = "eUpdChgAssocs";
  public static final String sUpdConsumerAssocs = "sUpdConsumerAssocs";
  public static final String cUpdConsumerAssocs = "cUpdConsumerAssocs";
  public static final String eUpdConsumerAssocs = "eUpdConsumerAssocs";
  public static final String sSyncDeactivatedTgts = "sSyncDeactivatedTgts";
  public static final String cSyncDeactivatedTgts = "cSyncDeactivatedTgts";
  public static final String eSyncDeactivatedTgts = "eSyncDeactivatedTgts";
  public static final String sInitDataRollup = "sInitDataRollup";
  public static final String cInitDataRollup = "cInitDataRollup";
  public static final String eInitDataRollup = "eInitDataRollup";
  public static final String sHourlyDataRollup = "sHourlyDataRollup";
  public static final String cHourlyDataRollup = "cHourlyDataRollup";
  public static final String eHourlyDataRollup = "eHourlyDataRollup";
  /**
   * iCleanTempStage is a single identifier with no s, c or e partner.
   */
  public static final String iCleanTempStage = "iCleanTempStage";
  /**
   * The DataExtract constants nest instead of forming triples. The s forms open in the order
   * DataExtract, DataExtractTT, DataExtractIT and DataExtractItem. After eDataExtractItem, the c
   * forms close in the reverse order. As a result, only DataExtractItem has an e form.
   */
  public static final String sDataExtract = "sDataExtract";
  public static final String sDataExtractTT = "sDataExtractTT";
  public static final String sDataExtractIT = "sDataExtractIT";
  public static final String sDataExtractItem = "sDataExtractItem";
  public static final String cDataExtractItem = "cDataExtractItem";
  public static final String eDataExtractItem = "eDataExtractItem";
  public static final String cDataExtractIT = "cDataExtractIT";
  public static final String cDataExtractTT = "cDataExtractTT";
  public static final String cDataExtract = "cDataExtract";
  public static final String sDimLup = "sDimLup";
  public static final String cDimLup = "cDimLup";
  public static final String eDimLup = "eDimLup";
  public static final String sPostDataLoadOp = "sPostDataLoadOp";
  public static final String cPostDataLoadOp = "cPostDataLoadOp";
  public static final String ePostDataLoadOp = "ePostDataLoadOp";
  public static final String sKeyDimPop = "sKeyDimPop";
  public static final String cKeyDimPop = "cKeyDimPop";
  public static final String eKeyDimPop = "eKeyDimPop";
  public static final String sKeyDimLup = "sKeyDimLup";
  public static final String cKeyDimLup = "cKeyDimLup";
  public static final String eKeyDimLup = "eKeyDimLup";
  public static final String sUpdAttr = "sUpdAttr";
  public static final String cUpdAttr = "cUpdAttr";
  public static final String eUpdAttr = "eUpdAttr";
  public static final String sPopConfig = "sPopConfig";
  public static final String cPopConfig = "cPopConfig";
  public static final String ePopConfig = "ePopConfig";
  public static final String sAggrString = "sAggrString";
  public static final String cAggrString = "cAggrString";
  public static final String eAggrString = "eAggrString";
  public static final String sTimeDimLup = "sTimeDimLup";
  public static final String cTimeDimLup = "cTimeDimLup";
  public static final String eTimeDimLup = "eTimeDimLup";
  public static final String sCusrDimLup = "sCusrDimLup";
  public static final String cCusrDimLup = "cCusrDimLup";
  public static final String eCusrDimLup = "eCusrDimLup";
  public static final String sChgDimLup = "sChgDimLup";
  public static final String cChgDimLup = "cChgDimLup";
  public static final String eChgDimLup = "eChgDimLup";
  public static final String sIntgOp = "sIntgOp";
  public static final String cIntgOp = "cIntgOp";
  public static final String eIntgOp = "eIntgOp";
  public static final String sCleanBaseConf = "sCleanBaseConf";
  public static final String cCleanBaseConf = "cCleanBaseConf";
  public static final String eCleanBaseConf = "eCleanBaseConf";
  public static final String sCleanInvalidRecs = "sCleanInvalidRecs";
  public static final String cCleanInvalidRecs = "cCleanInvalidRecs";
  public static final String eCleanInvalidRecs = "eCleanInvalidRecs";
  public static final String sHourlyFactLoad = "sHourlyFactLoad";
  public static final String cHourlyFactLoad = "cHourlyFactLoad";
  public static final String eHourlyFactLoad = "eHourlyFactLoad";
  public static final String sDailyFactLoad = "sDailyFactLoad";
  public static final String cDailyFactLoad = "cDailyFactLoad";
  public static final String eDailyFactLoad = "eDailyFactLoad";
  public static final String sUpdRollupTgtsStatus = "sUpdRollupTgtsStatus";
  public static final String cUpdRollupTgtsStatus = "cUpdRollupTgtsStatus";
  public static final String eUpdRollupTgtsStatus = "eUpdRollupTgtsStatus";
  public static final String sUpdTgtsRollupTS = "sUpdTgtsRollupTS";
  public static final String cUpdTgtsRollupTS = "cUpdTgtsRollupTS";
  public static final String eUpdTgtsRollupTS = "eUpdTgtsRollupTS";
  public static final String sUpdTgtsCollHist = "sUpdTgtsCollHist";
  public static final String cUpdTgtsCollHist = "cUpdTgtsCollHist";
  public static final String eUpdTgtsCollHist = "eUpdTgtsCollHist";
  public static final String sDailyDataRollup = "sDailyDataRollup";
  public static final String cDailyDataRollup = "cDailyDataRollup";
  public static final String eDailyDataRollup = "eDailyDataRollup";
  public static final String sUpdChgPeriodStatus = "sUpdChgPeriodStatus";
  public static final String cUpdChgPeriodStatus = "cUpdChgPeriodStatus";
  public static final String eUpdChgPeriodStatus = "eUpdChgPeriodStatus";
  public static final String sDataPurge = "sDataPurge";
  public static final String cDataPurge = "cDataPurge";
  public static final String eDataPurge = "eDataPurge";
  public static final String sUpdPrjCollStatus = "sUpdPrjCollStatus";
  public static final String cUpdPrjCollStatus = "cUpdPrjCollStatus";
  public static final String eUpdPrjCollStatus = "eUpdPrjCollStatus";
  public static final String sSubmitScenarioAnalysis = "sSubmitScenarioAnalysis";
  public static final String cSubmitScenarioAnalysis = "cSubmitScenarioAnalysis";
  public static final String eSubmitScenarioAnalysis = "eSubmitScenarioAnalysis";
  /**
   * The stem here is spelled InitDatRollupTT. It is a separate triple from the InitDataRollup one
   * above and does not match it by name.
   */
  public static final String sInitDatRollupTT = "sInitDatRollupTT";
  public static final String cInitDatRollupTT = "cInitDatRollupTT";
  public static final String eInitDatRollupTT = "eInitDatRollupTT";
  /**
   * Seven i constants follow in a row, from iReSelTgts to iNotStartedTgtsCollSummary, each
   * standing alone with no s, c or e partner.
   */
  public static final String iReSelTgts = "iReSelTgts";
  public static final String iNewlySelTgts = "iNewlySelTgts";
  public static final String iTurnOfTgts = "iTurnOfTgts";
  public static final String iTgtsInitSummary = "iTgtsInitSummary";
  public static final String iErrTgtsCollSummary = "iErrTgtsCollSummary";
  public static final String iSucTgtsCollSummary = "iSucTgtsCollSummary";
  public static final String iNotStartedTgtsCollSummary = "iNotStartedTgtsCollSummary";
  public static final String sDataRollupTT = "sDataRollupTT";
  public static final String cDataRollupTT = "cDataRollupTT";
  public static final String eDataRollupTT = "eDataRollupTT";
  public static final String sSubmitJob = "sSubmitJob";
  public static final String cSubmitJob = "cSubmitJob";
  public static final String eSubmitJob = "eSubmitJob";
  /**
   * The last four constants also break the triple pattern: there are three single e identifiers
   * and one single s identifier.
   */
  public static final String eInternalError = "eInternalError";
  public static final String eScenariosNotReady = "eScenariosNotReady";
  /**
   * This string value, eScenariosDataMissing, differs from the field name by one letter. A value
   * received at run time therefore matches this field only when compared against the constant
   * itself, not against its name.
   */
  public static final String eScenarioDataMissing = "eScenariosDataMissing";
  /**
   * sMigration has no c or e partner in this class.
   */
  public static final String sMigration = "sMigration";
}
