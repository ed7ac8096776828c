/*
 * Carries seven optional flags for submitting an operation, each held as a Boolean where null
 * means never set. The is* methods turn an unset flag into false, while most get* methods return
 * the raw Boolean, null included. Every set* method delegates to its createAndSet* counterpart.
 * The dbForceFail and ignoreWarnings setters each write both fields, so the two always carry the
 * same value and whichever is set last wins. createDefaultOperationSubmissionOptions sets every
 * flag and enables only runPrechecks, and toString prints each flag or null.
 */
package oracle.sysman.ai.siteguard.pojo.plan;

public class OperationSubmissionOptions
{
  public OperationSubmissionOptions()
  {
    super();
  }
  
  /*****************************************************************************************************************
   *  toString() Functionality
   *****************************************************************************************************************/

  @Override
  public String toString() {

    StringBuilder output = new StringBuilder();
    // Uses the platform line separator, so the text differs between hosts with different line
    // endings.
    String NEW_LINE = System.getProperty("line.separator");

    output.append(this.getClass().getName() + " Object {" + NEW_LINE);
    // Each flag is checked against null first, so an unset flag prints as null rather than the
    // false that its is* method would report.
    output.append("    runPrechecks    = " + (runPrechecks == null ? "null" : String.valueOf(this.isRunPrechecks())) + NEW_LINE);
    output.append("    stopPrimary     = " + (stopPrimary == null ? "null" : String.valueOf(this.isStopPrimary())) + NEW_LINE);
    output.append("    dbLagCheck      = " + (dbLagCheck == null ? "null" : String.valueOf(this.isDbLagCheck())) + NEW_LINE);
    output.append("    dbTrace         = " + (dbTrace == null ? "null" : String.valueOf(this.isDbTrace())) + NEW_LINE);
    output.append("    dbImmedFail     = " + (dbImmedFail == null ? "null" : String.valueOf(this.isDbImmedFail())) + NEW_LINE);
    output.append("    dbForceFail     = " + (dbForceFail == null ? "null" : String.valueOf(this.isDbForceFail())) + NEW_LINE);
    output.append("    ignoreWarnings  = " + (ignoreWarnings == null ? "null" : String.valueOf(this.isIgnoreWarnings())) + NEW_LINE);
    output.append("}");
    return output.toString();
  }


  /*****************************************************************************************************************
   *  Default Operation Submission Options
   *****************************************************************************************************************/

  /**
   * Define the runtime options that will be used as default values for operation requests.
   * <p>
   * @return Default OperationSubmissionOptions
   */
  public static OperationSubmissionOptions createDefaultOperationSubmissionOptions () {
    // Every flag gets an explicit value here, so none of the get* methods returns null on the
    // result.
    OperationSubmissionOptions runtimeOptions = new OperationSubmissionOptions();

    runtimeOptions.createAndSetRunPrechecks  (true);
    runtimeOptions.createAndSetStopPrimary   (false);
    runtimeOptions.createAndSetDbLagCheck    (false);
    runtimeOptions.createAndSetDbTrace       (false);
    runtimeOptions.createAndSetDbImmedFail   (false);
    runtimeOptions.createAndSetDbForceFail   (false);
    // This call also sets dbForceFail and overwrites the value from the line before; both end up
    // false here, but reordering these two calls with different values would change the result.
    runtimeOptions.createAndSetIgnoreWarnings(false);

    return runtimeOptions;
  }


  /*****************************************************************************************************************
   *  Operation Submission Options
   *****************************************************************************************************************/

  private Boolean runPrechecks = null;
  /**
   * A null field marks an option that was never chosen, and a new instance starts with all seven
   * null.
   */
  private Boolean stopPrimary  = null;
  private Boolean dbLagCheck   = null;
  private Boolean dbTrace      = null;
  private Boolean dbImmedFail  = null;
  private Boolean dbForceFail  = null;
  private Boolean ignoreWarnings = null;


  /* runPrechecks */
  public boolean isRunPrechecks () {
      // Unboxes the stored Boolean; an unset flag reports false.
      if(null != runPrechecks) {
        return runPrechecks;
      }

      return false;
  }

  public void setRunPrechecks (boolean runPrechecks) {
      this.createAndSetRunPrechecks(runPrechecks);
  }

  /**
   * Can return null when the flag has never been set, unlike isRunPrechecks.
   */
  public Boolean getRunPrechecks () {
      return runPrechecks;
  }

  public void createAndSetRunPrechecks (boolean runPrechecks) {
      this.runPrechecks  = new Boolean(runPrechecks);
  }

  /* stopPrimary */
  public boolean isStopPrimary () {
      if(null != stopPrimary) {
        return stopPrimary;
      }

      return false;
  }

  public void setStopPrimary (boolean stopPrimary) {
      this.createAndSetStopPrimary(stopPrimary);
  }

  public Boolean getStopPrimary () {
      return stopPrimary;
  }

  public void createAndSetStopPrimary (boolean stopPrimary) {
      this.stopPrimary = new Boolean(stopPrimary);
  }

  /* dbLagCheck */
  public boolean isDbLagCheck () {
      if(null != dbLagCheck) {
        return dbLagCheck;
      }

      return false;
  }

  public void setDbLagCheck (boolean dbLagCheck) {
      this.createAndSetDbLagCheck(dbLagCheck);
  }

  public Boolean getDbLagCheck () {
      return dbLagCheck;
  }

  public void createAndSetDbLagCheck (boolean dbLagCheck) {
      this.dbLagCheck = new Boolean(dbLagCheck);
  }

  /* dbTrace */
  public boolean isDbTrace () {
      if(null != dbTrace) {
        return dbTrace;
      }

      return false;
  }

  public void setDbTrace (boolean dbTrace) {
      this.createAndSetDbTrace(dbTrace);
  }

  public Boolean getDbTrace () {
      return dbTrace;
  }

  public void createAndSetDbTrace (boolean dbTrace) {
      this.dbTrace = new Boolean(dbTrace);
  }

  /* dbImmedFail */
  public boolean isDbImmedFail () {
      if(null != dbImmedFail) {
        return dbImmedFail;
      }

      return false;
  }

  public void setDbImmedFail (boolean dbImmedFail) {
      this.createAndSetDbImmedFail(dbImmedFail);
  }

  public Boolean getDbImmedFail () {
      return dbImmedFail;
  }

  public void createAndSetDbImmedFail (boolean dbImmedFail) {
      this.dbImmedFail = new Boolean(dbImmedFail);
  }

  /* dbForceFail */
  /**
   * The dbForceFail and ignoreWarnings options are fused: setting either one sets both, and the
   *  getters return the combination of the two.
   */
  public boolean isDbForceFail () {
      if(null != dbForceFail) {
        return dbForceFail;
      }

      return false;
  }

  public void setDbForceFail (boolean dbForceFail) {
      this.createAndSetDbForceFail(dbForceFail);
  }

  public Boolean getDbForceFail () {
      // When both fields are null this gives false, never null; because every setter here writes
      // both fields with one value, the OR equals either field once one is set.
      return (dbForceFail == null ? false : dbForceFail) | (ignoreWarnings == null ? false : ignoreWarnings );
  }

  public void createAndSetDbForceFail (boolean dbForceFail) {
      // Writing ignoreWarnings here as well keeps the pair equal, and a later setIgnoreWarnings
      // call replaces both.
      this.dbForceFail = new Boolean(dbForceFail);
      this.ignoreWarnings = new Boolean(dbForceFail);
  }

  /* ignoreWarnings */
  public boolean isIgnoreWarnings () {
      if(null != ignoreWarnings) {
        return ignoreWarnings;
      }

      return false;
  }

  public void setIgnoreWarnings (boolean ignoreWarnings) {
      this.createAndSetIgnoreWarnings(ignoreWarnings);
  }

  public Boolean getIgnoreWarnings () {
      // For any state of the two fields this returns the same value as getDbForceFail.
      return (dbForceFail == null ? false : dbForceFail) | (ignoreWarnings == null ? false : ignoreWarnings );
  }

  public void createAndSetIgnoreWarnings (boolean ignoreWarnings) {
      // Mirrors createAndSetDbForceFail, so createAndSetIgnoreWarnings(true) also makes
      // isDbForceFail return true.
      this.ignoreWarnings = new Boolean(ignoreWarnings);
      this.dbForceFail = new Boolean(ignoreWarnings);
  }

}
