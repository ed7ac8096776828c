/*
 * Holds one summary line of prerequisite results: a result string, a severity string and a count.
 */
package oracle.sysman.core.preupgrade;

public class EMPrereqSummaryResultBean {

  private String resultString = null;
  private int prereqCount = 0;
  private String prereqSeviority = null;

  /**
   * Sets the same defaults as the field initializers: null strings and a zero count.
   */
  public EMPrereqSummaryResultBean() {
      resultString = null;
      prereqCount = 0;
      prereqSeviority = null;
  }

  public EMPrereqSummaryResultBean(String resultString, String prereqSeviority, int prereqCount) {
      this.resultString = resultString;
      this.prereqSeviority = prereqSeviority;
      this.prereqCount = prereqCount;
  }

  public void setResultString(String resultString) {
      this.resultString = resultString;
  }

  public String getResultString() {
      return resultString;
  }

  public void setPrereqCount(int prereqCount) {
      this.prereqCount = prereqCount;
  }

  public int getPrereqCount() {
      return prereqCount;
  }

  public void setPrereqSeviority(String prereqSeviority) {
      this.prereqSeviority = prereqSeviority;
  }

  public String getPrereqSeviority() {
      return prereqSeviority;
  }

}
