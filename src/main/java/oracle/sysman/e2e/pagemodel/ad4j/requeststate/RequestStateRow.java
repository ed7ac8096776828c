package oracle.sysman.e2e.pagemodel.ad4j.requeststate;

import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRow;

/**
 * Class encapsulating request state table model row.
 */
public class RequestStateRow extends BaseRow {

  private String requestStateName;
  private String lock;
  private String cpu;
  private String db;
  private String network;
  private String io;
  private String rmi;
  private String total;
  
  /**
   * Compares the displayed fields of two rows.
   * 
   * @param obj
   * @return true if objects equal
   */
  @Override
  public boolean equals(final Object obj) {

    // A cast of another type throws before the try block; a null obj makes equals return false.
    final RequestStateRow row = (RequestStateRow) obj;

    try {
      // The db value is compared along with the other displayed times.
      return equal(this.requestStateName, row.requestStateName) &&
             equal(this.lock, row.lock) &&
             equal(this.cpu, row.cpu) &&
             equal(this.db, row.db) &&
             equal(this.network, row.network) &&
             equal(this.io, row.io) &&
             equal(this.rmi, row.rmi) &&
             equal(this.total, row.total) &&
             super.equals(row);
    } catch(Exception e) {
      return false;
    }
  }

  //Generally overridden to decipher the key that uniquely denotes the row.
  @Override
  public String getKey() {
    // Rows are keyed by request state name.
    return getRequestStateName();
  }  

  //Generally overridden to make a deep copy of the required row.attributes
  @Override    
  public BaseRow createDeepCopy() {
    RequestStateRow copy = new RequestStateRow();
    copy.setRequestStateName(getRequestStateName());
    // Only the name and JVM time are copied; the per-category times are left null.
    copy.setJvmTime(getJvmTime());
    return copy;
  }

  /**
   * @param requestStateName - requestStateName
   */
  public void setRequestStateName(final String requestStateName) {
    this.requestStateName = requestStateName;
  }

  /**
   * @return request state name
   */
  public String getRequestStateName() {
    return this.requestStateName;
  }


  /**
   * @param lock - lock
   */
  public void setLock(final String lock) {
    this.lock = lock;
  }

  /**
   * @return lock
   */
  public String getLock() {
    return this.lock;
  }

  /**
   * @param cpu - cpu
   */
  public void setCpu(final String cpu) {
    this.cpu = cpu;
  }

  /**
   * @return cpu
   */
  public String getCpu() {
    return this.cpu;
  }

  /**
   * @param db - db
   */
  public void setDb(final String db) {
    this.db = db;
  }

  /**
   * @return db
   */
  public String getDb() {
    return this.db;
  }

  /**
   * @param network - network
   */
  public void setNetwork(final String network) {
    this.network = network;
  }

  /**
   * @return network
   */
  public String getNetwork() {
    return this.network;
  }

  /**
   * @param io - io
   */
  public void setIo(final String io) {
    this.io = io;
  }

  /**
   * @return io
   */
  public String getIo() {
    return this.io;
  }

  /**
   * @param rmi - rmi
   */
  public void setRmi(final String rmi) {
    this.rmi = rmi;
  }

  /**
   * @return rmi
   */
  public String getRmi() {
    return this.rmi;
  }

  /**
   * @param total - total
   */
  public void setTotal(final String total) {
    this.total = total;
  }

  /**
   * @return total
   */
  public String getTotal() {
    return this.total;
  }

}
