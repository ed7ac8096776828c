/*
 * Holds Security Token Service figures for one key, either a token type or a partner, and turns
 * each figure into a HomeMetrics record that names the metric and column it belongs to. Setters
 * fill the String and Float fields plus three routing fields: keyType, isCluster and keyTypeStr.
 * Each *Details method builds a new HomeMetrics, sets its key from keyTypeStr and its value from
 * one Float as text, then picks the metric name and column from keyType and isCluster. These
 * routing fields are read only when a *Details method runs, so set them before building records;
 * changing them later does not alter records already returned.
 */
package oracle.sysman.emas.model.iam.oam;

import oracle.sysman.emas.model.iam.common.HomeMetrics;

/**
 * Model for Security Token Service token and partner metrics
 */

public class STSInfo
{
  /**
   * These four strings are only stored and returned by their accessors; no *Details method reads
   * them, so they never reach a HomeMetrics record.
   */
  String tokenType, tokenTypeLabel, partnerID, requesterName;
  /**
   * Float fields stay null until set, and the *Details methods then pass "null" as the metric
   * value text.
   */
  Float  tokensCreated, issuancesPerSec, issuanceLatency, issuanceSuccessFailureRate;
  /**
   * The validation figures are routed by CORE_TOKEN_VAL or PARTNERS, while the issuance figures
   * above are routed by CORE_TOKEN_GEN or PARTNERS.
   */
  Float  tokensValidated, validationsPerSec, validationLatency, validationSuccessFailureRate;
  /**
   * Passed as the key of every HomeMetrics built here; if it was never set, setKey receives null.
   */
  String keyTypeStr;
  /**
   * When true, every *Details method chooses the "_Rollup" metric names instead of the plain ones.
   */
  boolean isCluster;
  /**
   * keyType is compared against the constants below, and the default of 0 matches CORE_TOKEN_GEN,
   * so an instance whose key type was never set is treated as core token generation.
   */
  int keyType;

  /**
   * Key type codes compared against keyType by the *Details methods.
   */
  static final int CORE_TOKEN_GEN = 0;
  static final int CORE_TOKEN_VAL = 1;
  static final int PARTNERS       = 2;
  static final int RELYING_PARTNERS       = 3;

  /**
   * Leaves every field at its Java default: Strings and Floats null, isCluster false and keyType
   * 0.
   */
  public STSInfo() {
    super();
  }

  /**
   * @param tokenType
   */
  public void setTokenType(String tokenType) {
    this.tokenType = tokenType;
  }

  /**
   * @return tokenType
   */
  public String getTokenType() {
    return tokenType;
  }

  /**
   * @param issuancesPerSec
   */
  public void setIssuancesPerSec(Float issuancesPerSec) {
    this.issuancesPerSec = issuancesPerSec;
  }

  /**
   * @return issuancesPerSec
   */
  public Float getIssuancesPerSec() {
    return issuancesPerSec;
  }
  /**
   * @return metric details for issuancesPerSec
   */
  public HomeMetrics getIssuancesPerSecDetails() {
    // Each call builds a fresh record, so repeated calls return separate objects that reflect the
    // field values at that moment.
    HomeMetrics metric = new HomeMetrics();
    metric.setKey(keyTypeStr);
    // String.valueOf on a Float yields "null" rather than throwing when the value is unset.
    metric.setValue(String.valueOf(getIssuancesPerSec()));


    // Cluster targets use the "_Rollup" metric names with the same column names, so the two
    // branches must be kept in step when a column changes.
    if(!isCluster){
      // Only CORE_TOKEN_GEN and PARTNERS set a name and column here; for CORE_TOKEN_VAL or any
      // other code the record carries only key and value. Example: keyType 0, not a cluster,
      // issuancesPerSec 12.5f gives name "Core_Token_Generation", column "TokenCreation.persec",
      // value "12.5".
      if(keyType == CORE_TOKEN_GEN) {
        metric.setMetricName("Core_Token_Generation");
        metric.setMetricColumn("TokenCreation.persec");
      } else if(keyType==PARTNERS){
        metric.setMetricColumn("IssueRequests.persec");
        metric.setMetricName("Partner_Requests");
      }
    }
    else{
      // Same column names as the branch above; only the metric name gains the "_Rollup" suffix.
      if(keyType == CORE_TOKEN_GEN) {
        metric.setMetricName("Core_Token_Generation_Rollup");
        metric.setMetricColumn("TokenCreation.persec");
      } else if(keyType==PARTNERS){
        metric.setMetricColumn("IssueRequests.persec");
        metric.setMetricName("Partner_Requests_Rollup");
      }
    }
    return metric;
  }

  /**
   * @param issuanceLatency
   */
  public void setIssuanceLatency(Float issuanceLatency) {
    this.issuanceLatency = issuanceLatency;
  }

  /**
   * @return issuanceLatency
   */
  public Float getIssuanceLatency() {
    return issuanceLatency;
  }
  /**
   * @return metric details for issuanceLatency
   */
  public HomeMetrics getIssuanceLatencyDetails() {
    HomeMetrics metric = new HomeMetrics();
    metric.setKey(keyTypeStr);
    metric.setValue(String.valueOf(getIssuanceLatency()));


    // Routes exactly like getIssuancesPerSecDetails; only the columns change, to
    // TokenCreationLatency for core generation and IssueRequestLatency for partners.
    if(!isCluster){
      if(keyType == CORE_TOKEN_GEN) {
        metric.setMetricName("Core_Token_Generation");
        metric.setMetricColumn("TokenCreationLatency");
      } else if(keyType==PARTNERS){
        metric.setMetricColumn("IssueRequestLatency");
        metric.setMetricName("Partner_Requests");
      }
    }
    else{
      if(keyType == CORE_TOKEN_GEN) {
        metric.setMetricName("Core_Token_Generation_Rollup");
        metric.setMetricColumn("TokenCreationLatency");
      } else if(keyType==PARTNERS){
        metric.setMetricColumn("IssueRequestLatency");
        metric.setMetricName("Partner_Requests_Rollup");
      }
    }
    return metric;
  }

  /**
   * @param issuanceSuccessFailureRate
   */
  public void setIssuanceSuccessFailureRate(Float issuanceSuccessFailureRate) {
    this.issuanceSuccessFailureRate = issuanceSuccessFailureRate;
  }

  /**
   * @return issuanceSuccessFailureRate
   */
  public Float getIssuanceSuccessFailureRate() {
    return issuanceSuccessFailureRate;
  }
  /**
   * @return metric details for issuanceSuccessFailureRate
   */
  public HomeMetrics getIssuanceSuccessFailureRateDetails() {
    HomeMetrics metric = new HomeMetrics();
    metric.setKey(keyTypeStr);
    metric.setValue(String.valueOf(getIssuanceSuccessFailureRate()));
    // Success and failure rates exist only as a partner metric, so for CORE_TOKEN_GEN or
    // CORE_TOKEN_VAL the record gets no metric name or column.
    if(!isCluster){
      if(keyType==PARTNERS){
        metric.setMetricColumn("IssueRequestsSuccessFailure.rate");
        metric.setMetricName("Partner_Requests");
      }
    }else{
      if(keyType==PARTNERS){
        metric.setMetricColumn("IssueRequestsSuccessFailure.rate");
        metric.setMetricName("Partner_Requests_Rollup");
      }
    }
    return metric;
  }

  /**
   * @param validatiionsPerSec
   */
  public void setValidationsPerSec(Float validatiionsPerSec) {
    this.validationsPerSec = validatiionsPerSec;
  }

  /**
   * @return validationsPerSec
   */
  public Float getValidationsPerSec() {
    return validationsPerSec;
  }
  /**
   * @return metric details for validationsPerSec
   */
  public HomeMetrics getValidationsPerSecDetails() {
    HomeMetrics metric = new HomeMetrics();
    metric.setKey(keyTypeStr);
    metric.setValue(String.valueOf(getValidationsPerSec()));


    // Validation methods test CORE_TOKEN_VAL rather than CORE_TOKEN_GEN, so a generation key
    // leaves name and column unset here. Example: isCluster true, keyType 2, validationsPerSec
    // 3.5f gives name "Partner_Requests_Rollup", column "ValidationRequests.persec", value "3.5".
    if(!isCluster){
      if(keyType == CORE_TOKEN_VAL) {
        metric.setMetricName("Core_Token_Validation");
        metric.setMetricColumn("TokenValidation.persec");
      } else if(keyType==PARTNERS){
        metric.setMetricColumn("ValidationRequests.persec");
        metric.setMetricName("Partner_Requests");
      }
    }
    else{
      if(keyType == CORE_TOKEN_VAL) {
        metric.setMetricName("Core_Token_Validation_Rollup");
        metric.setMetricColumn("TokenValidation.persec");
      } else if(keyType==PARTNERS){
        metric.setMetricColumn("ValidationRequests.persec");
        metric.setMetricName("Partner_Requests_Rollup");
      }
    }
    return metric;
  }

  /**
   * @param validationLatency
   */
  public void setValidationLatency(Float validationLatency) {
    this.validationLatency = validationLatency;
  }

  /**
   * @return validationLatency
   */
  public Float getValidationLatency() {
    return validationLatency;
  }

  /**
   * @return metric details for validationLatency
   */
  public HomeMetrics getValidationLatencyDetails() {
    HomeMetrics metric = new HomeMetrics();
    metric.setKey(keyTypeStr);
    metric.setValue(String.valueOf(getValidationLatency()));


    if(!isCluster){
      // Same routing as getValidationsPerSecDetails, with columns TokenValidationLatency for core
      // validation and ValidationRequestLatency for partners.
      if(keyType == CORE_TOKEN_VAL ) {
        metric.setMetricName("Core_Token_Validation");
        metric.setMetricColumn("TokenValidationLatency");
      } else if(keyType==PARTNERS){
        metric.setMetricColumn("ValidationRequestLatency");
        metric.setMetricName("Partner_Requests");
      }
    }
    else{
      if(keyType == CORE_TOKEN_VAL) {
        metric.setMetricName("Core_Token_Validation_Rollup");
        metric.setMetricColumn("TokenValidationLatency");
      } else if(keyType==PARTNERS){
        metric.setMetricColumn("ValidationRequestLatency");
        metric.setMetricName("Partner_Requests_Rollup");
      }
    }
    return metric;
  }

  /**
   * @param validationSuccessFailureRate
   */
  public void setValidationSuccessFailureRate(Float validationSuccessFailureRate) {
    this.validationSuccessFailureRate = validationSuccessFailureRate;
  }

  /**
   * @return validationSuccessFailureRate
   */
  public Float getValidationSuccessFailureRate() {
    return validationSuccessFailureRate;
  }
  /**
   * @return metric details for validationSuccessFailureRate
   */
  public HomeMetrics getValidationSuccessFailureRateDetails() {
    HomeMetrics metric = new HomeMetrics();
    metric.setKey(keyTypeStr);
    metric.setValue(String.valueOf(getValidationSuccessFailureRate()));

    // Partners only, as in the issuance rate method; the column text
    // "ValidateRequestsSuccessFailure.rate" is used in both branches, so any rename must change
    // both.
    if(!isCluster){
      if(keyType==PARTNERS){
        metric.setMetricColumn("ValidateRequestsSuccessFailure.rate");
        metric.setMetricName("Partner_Requests");
      }
    }else{
      if(keyType==PARTNERS){
        metric.setMetricColumn("ValidateRequestsSuccessFailure.rate");
        metric.setMetricName("Partner_Requests_Rollup");
      }
    }

    return metric;
  }

  /**
   * @param tokensCreated
   */
  public void setTokensCreated(Float tokensCreated) {
    this.tokensCreated = tokensCreated;
  }

  /**
   * @return tokensCreated
   */
  public Float getTokensCreated() {
    return tokensCreated;
  }
  /**
   * @return metric details for tokensCreated
   */
  public HomeMetrics getTokensCreatedDetails() {
    HomeMetrics metric = new HomeMetrics();
    metric.setKey(keyTypeStr);
    metric.setValue(String.valueOf(getTokensCreated()));


    // Counts use the ".count" columns of the same metrics the per-second method uses. Example:
    // keyType 2, not a cluster, tokensCreated 40.0f gives name "Partner_Requests", column
    // "IssueRequests.count", value "40.0".
    if(!isCluster){
      if(keyType == CORE_TOKEN_GEN) {
        metric.setMetricName("Core_Token_Generation");
        metric.setMetricColumn("TokenCreation.count");
      } else if(keyType==PARTNERS){
        metric.setMetricColumn("IssueRequests.count");
        metric.setMetricName("Partner_Requests");
      }
    }
    else{
      if(keyType == CORE_TOKEN_GEN) {
        metric.setMetricName("Core_Token_Generation_Rollup");
        metric.setMetricColumn("TokenCreation.count");
      } else if(keyType==PARTNERS){
        metric.setMetricColumn("IssueRequests.count");
        metric.setMetricName("Partner_Requests_Rollup");
      }
    }
    return metric;
  }

  /**
   * @param tokensValidated
   */
  public void setTokensValidated(Float tokensValidated) {
    this.tokensValidated = tokensValidated;
  }

  /**
   * @return tokensValidated
   */
  public Float getTokensValidated() {
    return tokensValidated;
  }

  /**
   * @return metric details for tokensValidated
   */
  public HomeMetrics getTokensValidatedDetails() {
    HomeMetrics metric = new HomeMetrics();
    metric.setKey(keyTypeStr);
    metric.setValue(String.valueOf(getTokensValidated()));


    // Follows the validation routing: CORE_TOKEN_VAL maps to TokenValidation.count and PARTNERS to
    // ValidationRequests.count, with "_Rollup" names when isCluster is true.
    if(!isCluster){
      if(keyType == CORE_TOKEN_VAL) {
        metric.setMetricName("Core_Token_Validation");
        metric.setMetricColumn("TokenValidation.count");
      } else if(keyType==PARTNERS){
        metric.setMetricColumn("ValidationRequests.count");
        metric.setMetricName("Partner_Requests");
      }
    }
    else{
      if(keyType == CORE_TOKEN_VAL) {
        metric.setMetricName("Core_Token_Validation_Rollup");
        metric.setMetricColumn("TokenValidation.count");
      } else if(keyType==PARTNERS){
        metric.setMetricColumn("ValidationRequests.count");
        metric.setMetricName("Partner_Requests_Rollup");
      }
    }
    return metric;
  }

  /**
   * @param partnerID
   */
  public void setPartnerID(String partnerID) {
    this.partnerID = partnerID;
  }

  /**
   * @return partnerID
   */
  public String getPartnerID() {
    return partnerID;
  }

  /**
   * @param tokenTypeLabel
   */
  public void setTokenTypeLabel(String tokenTypeLabel) {
    this.tokenTypeLabel = tokenTypeLabel;
  }

  /**
   * @return tokenTypeLabel
   */
  public String getTokenTypeLabel() {
    return tokenTypeLabel;
  }

  /**
   * @param requesterName
   */
  public void setRequesterName(String requesterName) {
    this.requesterName = requesterName;
  }

  /**
   * @return requesterName
   */
  public String getRequesterName() {
    return requesterName;
  }

  /**
   * @return isCluster
   */
  public boolean isIsCluster() {
    // The accessor name adds the JavaBeans "is" prefix to the property name isCluster, giving
    // isIsCluster.
    return isCluster;
  }

  /**
   * @param isCluster
   */
  public void setIsCluster(boolean isCluster) {
    // Must be set before calling any *Details method, because each one reads isCluster when it
    // builds its record.
    this.isCluster = isCluster;
  }

  /**
   * @param keyTypeStr
   */
  public void setKeyTypeStr(String keyTypeStr) {
    // No getter exists; the value is read only as the key of each HomeMetrics record built
    // afterwards.
    this.keyTypeStr = keyTypeStr;
  }

  /**
   * @param keyType
   */
  public void setKeyType(int keyType) {
    // Expected to be one of the key type codes above; a value that no *Details method tests yields
    // records with key and value only, because neither setMetricName nor setMetricColumn is
    // called.
    this.keyType = keyType;
  }
}
