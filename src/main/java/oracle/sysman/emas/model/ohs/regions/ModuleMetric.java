/*
 * Plain holder for one row of the module table that ModuleDetailsModel fills. The request counts
 * are ints rounded from Float metric values, and throughput and processing time are strings
 * already formatted for the locale.
 */
package oracle.sysman.emas.model.ohs.regions;

public class ModuleMetric {

  private String name;
  /**
   * Both counts stay 0 when their metric is missing from a row, because the setter is then never
   * called.
   */
  private int activeReq;
  private int totalReq;
  private String reqThroughput;
  private String reqtime;

  public ModuleMetric() {
    super();
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public void setActiveReq(int activeReq) {
    this.activeReq = activeReq;
  }

  public int getActiveReq() {
    return activeReq;
  }

  public void setTotalReq(int totalReq) {
    this.totalReq = totalReq;
  }

  public int getTotalReq() {
    return totalReq;
  }

  public void setReqThroughput(String reqThroughput) {
    this.reqThroughput = reqThroughput;
  }

  public String getReqThroughput() {
    return reqThroughput;
  }

  public void setReqtime(String reqtime) {
    this.reqtime = reqtime;
  }

  public String getReqtime() {
    return reqtime;
  }

}
