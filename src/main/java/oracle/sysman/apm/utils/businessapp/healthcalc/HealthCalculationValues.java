/*
 * Holds the numbers used to work out a health value for one target, identified by a GUID string,
 * but does no arithmetic itself. Callers store values through the constructors and setters and
 * read them back through the getters. Each of seven event categories (BTM warning, BTM critical,
 * RUEI warning, RUEI critical, test failure, key component down, contained service down) has four
 * values: a per-event impact and a maximum impact, which the long constructor sets, and a current
 * count and current impact, which only setters set. The totalImpact and health results are stored
 * separately and never derived from the other fields here.
 */
package oracle.sysman.apm.utils.businessapp.healthcalc;

public class HealthCalculationValues {
  /**
   * Assigned only by the constructors and never changed afterwards, because there is no setter;
   * null is stored as given.
   */
  private String  targetGuid;

  /**
   * Each category pairs an impact per event with a maximum impact. The class never checks that the
   * per-event value is at most the maximum, or that either is non-negative.
   */
  private int btmWarningEventImpact;
  private int maxBtmWarningImpact;
  
  private int btmCriticalEventImpact;
  private int maxBtmCriticalImpact;

  private int rueiWarningEventImpact;
  private int maxRueiWarningImpact;
  
  private int rueiCriticalEventImpact;
  private int maxRueiCriticalImpact;
  
  private int testFailureImpact;
  private int maxTestFailureImpact;
  
  private int keyComponentDownImpact;
  private int maxKeyComponentDownImpact;
  
  private int containedSrvDownImpact;
  private int maxContainedSrvDownImpact;
  
  /**
   * Runtime state for each category, written only through setters and zero until then. Nothing
   * here ties a current impact to count times per-event impact or caps it at the matching maximum.
   * For example, a count of 3 with a per-event impact of 5 and a maximum of 10 is not turned into
   * 10; the caller must store whatever value it computed.
   */
  private int btmWarningCurrentCount;
  private int btmWarningCurrentImpact;
  
  private int btmCriticalCurrentCount;
  private int btmCriticalCurrentImpact;
  
  private int rueiWarningCurrentCount;
  private int rueiWarningCurrentImpact;
  
  private int rueiCriticalCurrentCount;
  private int rueiCriticalCurrentImpact;
  
  private int testFailureCurrentCount;
  private int testFailureCurrentImpact;
  
  private int keyComponentDownCurrentCount;
  private int keyComponentDownCurrentImpact;
  
  private int containedSrvDownCurrentCount;
  private int containedSrvDownCurrentImpact;
  
  /**
   * Results kept alongside their inputs. Changing any impact or count later does not update these,
   * so they must be set again after a recalculation.
   */
  private int totalImpact;
  private int health;
  
  /**
   * All fourteen int arguments are positional and share one type, so swapping two of them still
   * compiles and silently stores values in the wrong fields. For example, passing 5 and 20 as the
   * second and third arguments gives a BTM warning per-event impact of 5 and a maximum of 20.
   * Current counts, current impacts, totalImpact and health still start at zero.
   */
  public HealthCalculationValues(String targetGuid,
                                 int btmWarningEventImpact,
                                 int maxBtmWarningImpact, 
                                 int btmCriticalEventImpact,
                                 int btmMaxCriticalImpact,
                                 int rueiWarningEventImpact,
                                 int maxRueiWarningImpact,
                                 int rueiCriticalEventImpact,
                                 int maxRueiCriticalImpact,
                                 int testFailureImpact,
                                 int maxTestFilureImpact,
                                 int keyComponentDownImpact,
                                 int maxKeyComponentDownImpact,
                                 int containedSrvDownImpact,
                                 int maxContainedSrvDownImpact) {
    this.targetGuid = targetGuid;
    
    this.btmWarningEventImpact = btmWarningEventImpact;
    this.maxBtmWarningImpact = maxBtmWarningImpact;
    
    this.btmCriticalEventImpact = btmCriticalEventImpact;
    // The parameter btmMaxCriticalImpact, whose word order differs from the others, is stored in
    // maxBtmCriticalImpact.
    this.maxBtmCriticalImpact = btmMaxCriticalImpact;

    this.rueiWarningEventImpact = rueiWarningEventImpact;
    this.maxRueiWarningImpact = maxRueiWarningImpact;

    this.rueiCriticalEventImpact = rueiCriticalEventImpact;
    this.maxRueiCriticalImpact = maxRueiCriticalImpact;
  
    this.testFailureImpact = testFailureImpact;
    // The parameter maxTestFilureImpact feeds maxTestFailureImpact; only the field name is visible
    // through the getter.
    this.maxTestFailureImpact = maxTestFilureImpact;
    
    this.keyComponentDownImpact = keyComponentDownImpact;
    this.maxKeyComponentDownImpact = maxKeyComponentDownImpact;
    
    this.containedSrvDownImpact = containedSrvDownImpact;
    this.maxContainedSrvDownImpact = maxContainedSrvDownImpact;
  }
  
  /**
   * Only the GUID is set here, so all twenty-eight category values, totalImpact and health read as
   * zero until the setters fill them in.
   */
  public HealthCalculationValues(String targetGuid) {
    this.targetGuid = targetGuid;
  }

  public String getTargetGuid() {
    return targetGuid;
  }

  /**
   * Like every setter in this class, this stores the value without validation, so negative numbers
   * or values above the matching maximum are kept unchanged.
   */
  public void setBtmWarningEventImpact(int btmWarningEventImpact) {
    this.btmWarningEventImpact = btmWarningEventImpact;
  }

  public int getBtmWarningEventImpact() {
    return btmWarningEventImpact;
  }

  public void setMaxBtmWarningImpact(int maxBtmWarningImpact) {
    this.maxBtmWarningImpact = maxBtmWarningImpact;
  }

  public int getMaxBtmWarningImpact() {
    return maxBtmWarningImpact;
  }

  public void setBtmCriticalEventImpact(int btmCriticalEventImpact) {
    this.btmCriticalEventImpact = btmCriticalEventImpact;
  }

  public int getBtmCriticalEventImpact() {
    return btmCriticalEventImpact;
  }

  public void setMaxBtmCriticalImpact(int maxBtmCriticalImpact) {
    this.maxBtmCriticalImpact = maxBtmCriticalImpact;
  }

  public int getMaxBtmCriticalImpact() {
    return maxBtmCriticalImpact;
  }

  public void setRueiWarningEventImpact(int rueiWarningEventImpact) {
    this.rueiWarningEventImpact = rueiWarningEventImpact;
  }

  public int getRueiWarningEventImpact() {
    return rueiWarningEventImpact;
  }

  /**
   * The parameter name lacks the RUEI prefix, but the value still goes into the RUEI warning
   * maximum.
   */
  public void setMaxRueiWarningImpact(int maxWarningImpact) {
    this.maxRueiWarningImpact = maxWarningImpact;
  }

  public int getMaxRueiWarningImpact() {
    return maxRueiWarningImpact;
  }

  /**
   * The parameter name drops the RUEI prefix, but the value is written to the RUEI critical
   * per-event field.
   */
  public void setRueiCriticalEventImpact(int criticalEventImpact) {
    this.rueiCriticalEventImpact = criticalEventImpact;
  }

  public int getRueiCriticalEventImpact() {
    return rueiCriticalEventImpact;
  }

  /**
   * The value is written to the RUEI critical maximum despite the parameter's unprefixed name.
   */
  public void setMaxRueiCriticalImpact(int maxCriticalImpact) {
    this.maxRueiCriticalImpact = maxCriticalImpact;
  }

  public int getMaxRueiCriticalImpact() {
    return maxRueiCriticalImpact;
  }

  public void setTestFailureImpact(int testFailureImpact) {
    this.testFailureImpact = testFailureImpact;
  }

  public int getTestFailureImpact() {
    return testFailureImpact;
  }

  public void setMaxTestFailureImpact(int maxTestFilureImpact) {
    this.maxTestFailureImpact = maxTestFilureImpact;
  }

  public int getMaxTestFailureImpact() {
    return maxTestFailureImpact;
  }

  public void setKeyComponentDownImpact(int keyComponentDownImpact) {
    this.keyComponentDownImpact = keyComponentDownImpact;
  }

  public int getKeyComponentDownImpact() {
    return keyComponentDownImpact;
  }

  public void setMaxKeyComponentDownImpact(int maxKeyComponentDownImpact) {
    this.maxKeyComponentDownImpact = maxKeyComponentDownImpact;
  }

  public int getMaxKeyComponentDownImpact() {
    return maxKeyComponentDownImpact;
  }

  public void setContainedSrvDownImpact(int containedSrvDownImpact) {
    this.containedSrvDownImpact = containedSrvDownImpact;
  }

  public int getContainedSrvDownImpact() {
    return containedSrvDownImpact;
  }

  public void setMaxContainedSrvDownImpact(int maxContainedSrvDownImpact) {
    this.maxContainedSrvDownImpact = maxContainedSrvDownImpact;
  }

  public int getMaxContainedSrvDownImpact() {
    return maxContainedSrvDownImpact;
  }

  /**
   * Count and impact setters are independent. Updating a count leaves the matching current impact
   * as it was, so both must be set for the pair to agree.
   */
  public void setBtmWarningCurrentCount(int btmWarningCurrentCount) {
    this.btmWarningCurrentCount = btmWarningCurrentCount;
  }

  public int getBtmWarningCurrentCount() {
    return btmWarningCurrentCount;
  }

  public void setBtmWarningCurrentImpact(int btmWarningCurrentImpact) {
    this.btmWarningCurrentImpact = btmWarningCurrentImpact;
  }

  public int getBtmWarningCurrentImpact() {
    return btmWarningCurrentImpact;
  }

  public void setBtmCriticalCurrentCount(int btmCriticalCurrentCount) {
    this.btmCriticalCurrentCount = btmCriticalCurrentCount;
  }

  public int getBtmCriticalCurrentCount() {
    return btmCriticalCurrentCount;
  }

  public void setBtmCriticalCurrentImpact(int btmCriticalCurrentImpact) {
    this.btmCriticalCurrentImpact = btmCriticalCurrentImpact;
  }

  public int getBtmCriticalCurrentImpact() {
    return btmCriticalCurrentImpact;
  }

  public void setRueiWarningCurrentCount(int rueiWarningCurrentCount) {
    this.rueiWarningCurrentCount = rueiWarningCurrentCount;
  }

  public int getRueiWarningCurrentCount() {
    return rueiWarningCurrentCount;
  }

  public void setRueiWarningCurrentImpact(int rueiWarningCurrentImpact) {
    this.rueiWarningCurrentImpact = rueiWarningCurrentImpact;
  }

  public int getRueiWarningCurrentImpact() {
    return rueiWarningCurrentImpact;
  }

  public void setRueiCriticalCurrentCount(int rueiCriticalCurrentCount) {
    this.rueiCriticalCurrentCount = rueiCriticalCurrentCount;
  }

  public int getRueiCriticalCurrentCount() {
    return rueiCriticalCurrentCount;
  }

  public void setRueiCriticalCurrentImpact(int rueiCriticalCurrentImpact) {
    this.rueiCriticalCurrentImpact = rueiCriticalCurrentImpact;
  }

  public int getRueiCriticalCurrentImpact() {
    return rueiCriticalCurrentImpact;
  }

  public void setTestFailureCurrentCount(int testFailureCurrentCount) {
    this.testFailureCurrentCount = testFailureCurrentCount;
  }

  public int getTestFailureCurrentCount() {
    return testFailureCurrentCount;
  }

  /**
   * The parameter testFilureCurrentImpact is stored in testFailureCurrentImpact.
   */
  public void setTestFailureCurrentImpact(int testFilureCurrentImpact) {
    this.testFailureCurrentImpact = testFilureCurrentImpact;
  }

  public int getTestFailureCurrentImpact() {
    return testFailureCurrentImpact;
  }

  public void setKeyComponentDownCurrentCount(int keyComponentDownCurrentCount) {
    this.keyComponentDownCurrentCount = keyComponentDownCurrentCount;
  }

  public int getKeyComponentDownCurrentCount() {
    return keyComponentDownCurrentCount;
  }

  public void setKeyComponentDownCurrentImpact(int keyComponentDownCurrentImpact) {
    this.keyComponentDownCurrentImpact = keyComponentDownCurrentImpact;
  }

  public int getKeyComponentDownCurrentImpact() {
    return keyComponentDownCurrentImpact;
  }

  public void setContainedSrvDownCurrentCount(int containedSrvDownCurrentCount) {
    this.containedSrvDownCurrentCount = containedSrvDownCurrentCount;
  }

  public int getContainedSrvDownCurrentCount() {
    return containedSrvDownCurrentCount;
  }

  public void setContainedSrvDownCurrentImpact(int containedSrvDownCurrentImpact) {
    this.containedSrvDownCurrentImpact = containedSrvDownCurrentImpact;
  }

  public int getContainedSrvDownCurrentImpact() {
    return containedSrvDownCurrentImpact;
  }

  /**
   * Stores a sum the caller computes; nothing here adds the seven current impacts together.
   */
  public void setTotalImpact(int totalImpact) {
    this.totalImpact = totalImpact;
  }

  public int getTotalImpact() {
    return totalImpact;
  }

  /**
   * Health is stored as given, with no range check and no link to totalImpact; a value set before
   * a later recalculation stays here until it is replaced.
   */
  public void setHealth(int health) {
    this.health = health;
  }

  public int getHealth() {
    return health;
  }
}
