/*
 * Counts per-tenant calls against one shared limit. Each tenant is keyed in a ConcurrentHashMap by
 * the counter id, a colon and the tenant name, so managers with different ids never collide.
 * addCountFor registers the tenant with a zero counter and then increments it, throwing
 * ThrottleLimitExceeded once the count reaches maxAllowedCount. decrementCountFor releases a call,
 * and getAndSet resets a counter to 1. Each counter's check and update run while that counter's
 * own AtomicInteger is held as the lock.
 */
package oracle.sysman.db.restfulapi.throttle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class TenantManager {

  private static final LoggerWrapper s_log = LoggerWrapper.getInstance("em.throttle");
  private  volatile Map<String , AtomicInteger> tenantCallsCount = new ConcurrentHashMap<String, AtomicInteger>();
  int maxAllowedCount = 0;
  String counterId = null;
  String tenantPrefix = "" ;


  public TenantManager(String counterIdentifier,int maxAllowed ){

    if(counterIdentifier.isEmpty()){
      throw new IllegalArgumentException("counterIdentifier should be not null");
    }
    counterId=counterIdentifier;
    maxAllowedCount=maxAllowed;
    tenantPrefix = counterId +":";

  }

  protected void addTenant(String tenantName){

    tenantName = tenantPrefix + tenantName;

    tenantCallsCount.putIfAbsent(tenantName,new AtomicInteger(0));


  }

  /**
   * The tenant must already be added: an unknown name gives a null counter, and synchronized then
   * throws NullPointerException. With a limit of 3, a count of 2 becomes 3 and returns true, while
   * a count of 3 throws.
   */
  protected boolean incrementCount(String tenantName) throws ThrottleLimitExceeded{

    tenantName = tenantPrefix + tenantName;
    AtomicInteger num = tenantCallsCount.get(tenantName);
    synchronized (num) {

      if (num.get() >= maxAllowedCount) {
        s_log.info("ThrottleLimitExceeded exception occured. Current count is " + num.get()
            + " for tenant id :" + tenantPrefix + tenantName + " and the allowed limit is:" + maxAllowedCount);
        throw ThrottleLimitExceeded.createException(counterId, maxAllowedCount);

      } else {
        s_log.debug("Counter for :" + tenantName + " in TenantManager:incremented:" + Thread.currentThread().getName());
        num.incrementAndGet();

        tenantCallsCount.put(tenantName, num);
      }
    }
    return true;

  }

  /**
   * Has the same precondition as incrementCount and returns the count from before the reset, for
   * example 5 when five calls were held.
   */
  protected int getAndSet(String tenantName){
    tenantName = tenantPrefix + tenantName;
    // The old value is read and reset in one step under the lock on the counter.
    AtomicInteger num = tenantCallsCount.get(tenantName);
    int oldValue;
    synchronized (num){
      oldValue = num.getAndSet(1);  //reset to 1
      tenantCallsCount.put(tenantName,num);
    }
    return oldValue;
  }




  protected void decrementCount(String tenantName){
    //note that tenantName does not have the prefix, it is added in getCount and here
    long currentCount = getCount(tenantName);
    // The count is only decremented when it is above zero, so extra releases leave it at 0. An
    // unknown tenant reads as 0 and is skipped rather than added.
    if(currentCount>0){
      tenantName = tenantPrefix + tenantName;
      AtomicInteger num = tenantCallsCount.get(tenantName);
      synchronized (num) {
        num.decrementAndGet();
        tenantCallsCount.put(tenantName, num);
      }
    }

  }
  protected long getCount(String tenantName){

    tenantName = tenantPrefix + tenantName;

    AtomicInteger value = tenantCallsCount.get(tenantName);

    // Reading a count does not register the tenant.
    if(value!=null){
      return (long)value.get();
    }else{
      return 0;
    }

  }



  public boolean addCountFor(String tenantName) throws ThrottleLimitExceeded  {

    addTenant(tenantName);
    return incrementCount(tenantName);


  }

  public void decrementCountFor(String tenantName)  {

    decrementCount(tenantName);

  }

  /**
   * compare object
   */
  public boolean equals(Object object){
    if (this == object)
      return true;
    else if (object == null || getClass() != object.getClass())
      return false;
    else {
      TenantManager rl = (TenantManager)object;
      // Equality ignores the tenant counters and looks only at the id and the limit.
      if(counterId.equals(rl.counterId)&&maxAllowedCount==rl.maxAllowedCount){

        return true;
      }else{
        return false;
      }

    }
  }
  public int hashCode(){
      int result = (int)(maxAllowedCount^(maxAllowedCount>>>32));
      result = 31 * result + counterId.hashCode();
      return result;
  }
  public String toString(){
    return "[counterId=" + counterId + ",maxAllowedCount=" + maxAllowedCount + "]";
  }




}
