package oracle.sysman.db.restfulapi.throttle;

import java.util.concurrent.atomic.AtomicInteger;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.core.uifwk.dashboards.ws.service.throttle.LRUMapEventListener;

/**
 * Per-tenant permit counters held in a bounded LRUMap, with keys stored as "counterId:tenant" so
 * several managers can be told apart. When the map is full, the least recently used tenant is
 * evicted and reported to the removal listener with the prefix stripped off.
 */
public class CounterManager  implements LRUMapEventListener{

  private static final LoggerWrapper s_log = LoggerWrapper.getInstance("em.throttle");
  private  volatile LRUMap<String , AtomicInteger> tenantCallsCount;
  private volatile AtomicInteger maxAllowedCount = new AtomicInteger(0);
  private String counterId = null;
  private String tenantPrefix = "" ;
  private LRUMapEventListener tenantRemovalListener;


  /**
   Create the CounterManager instance with the initial capacity same as number of max number of tenants
   @param counterIdentifier the identifier string for this CounterManager. In case if there are multiple different CounterManager instances in the system, then this identifier helps to differentiate in the CounterManager local cache
   @param maxAllowed max permits
   @param maxNumOfTenants the max number of entries to maintain in internal cache map, tenant removal listener will be triggered if more entries are added
 */
  public CounterManager(String counterIdentifier,int maxAllowed ,int maxNumOfTenants ){
    // The map is built before the identifier check, so a size below 1 throws from LRUMap even when
    // the identifier is empty. A null identifier throws NullPointerException at isEmpty, not the
    // IllegalArgumentException.
    tenantCallsCount = new LRUMap<String,AtomicInteger>(maxNumOfTenants);

    if(counterIdentifier.isEmpty()){
      throw new IllegalArgumentException("counterIdentifier should be not null");
    }
    counterId=counterIdentifier;
    maxAllowedCount.set(maxAllowed);
    // Every key gets this prefix; with counterId "api", tenant "t1" is stored as "api:t1".
    tenantPrefix = counterId +":";

  }

  /**
   Set the listener that listens to the tenant removal. If tenant removed then this listener should be well synchronized.
   This will set the listener to its internal cache map as well
   @param listener
   */
  public void setTenantRemovedEventListener(LRUMapEventListener listener){
    this.tenantRemovalListener=listener;
    // This manager registers itself, not the given listener, so it can strip the prefix before
    // passing removals on.
    tenantCallsCount.setEventListener(this);
  }

  /**
   Check if the tenant exist in this map
   @param id
   @return
   */
  public boolean isTenantExist(String id){
    // containsKey does not move the entry to the head, so this check does not affect LRU order.
    return tenantCallsCount.containsKey(tenantPrefix + id);
  }

  /**
   Set max allowed permits
   @param newCount
   */
  public void setAllowedCount(int newCount){
    maxAllowedCount.set(newCount);
  }

  /**
   Get max allowed permits
   @return
   */
  public int getMaxAllowedCount(){
    return maxAllowedCount.get();
  }

  protected void addTenant(String tenantName){

    tenantName = tenantPrefix + tenantName;

    tenantCallsCount.putIfAbsent(tenantName,new AtomicInteger(0));


  }

  /**
   increment the current count of the tenant in CounterManager, adding the tenant if it is missing.
   If the count already reached maxAllowedCount, it will lead to throttle limit exception
   @param tenantName
   */
  protected boolean incrementCount(String tenantName) throws ThrottleLimitExceeded{

    // The caller passes the bare name; the prefix is added here and again inside addTenant, so
    // addTenant must get the unprefixed name.
    String tenantNameWithPrefix = tenantPrefix + tenantName;
    AtomicInteger num = tenantCallsCount.get(tenantNameWithPrefix);
    
    if(num==null){
      addTenant(tenantName);
      // The second lookup picks up whichever counter putIfAbsent left in the map, including one
      // another thread added first.
      num = tenantCallsCount.get(tenantNameWithPrefix);
      if(num==null)
        num = new AtomicInteger(0);
    }
    
    // getAndIncrement reserves the slot before the limit is tested, so concurrent callers never
    // see the same old value. With a limit of 3, old values 0, 1 and 2 pass and 3 is refused.
    if (num.getAndIncrement() < maxAllowedCount.get()) {
      s_log.debug("Counter for :" + tenantName + " in CounterManager:incremented:" + Thread.currentThread().getName());
      return true;
    } else {
      s_log.debug("ThrottleLimitExceeded exception occured for "+ counterId+". Current count is " + num.get()
          + " for tenant id :" + tenantPrefix + tenantName + " and the allowed limit is:" + maxAllowedCount.get());
      // This undoes the reservation made above, so a refused call leaves the count where it was.
      num.getAndDecrement();
      throw ThrottleLimitExceeded.createException(counterId, maxAllowedCount.get());
    }

  }

  /**
   this will reset the counter of the tenant to the given value,
   adding the tenant if it is missing.
   @param tenantName
   @params toValue new value for counter.
   @return the old value of the counter
   */

  protected int resetTo(String tenantName,int toValue){
    String tenantNameWithPrefix = tenantPrefix + tenantName;
    AtomicInteger num = tenantCallsCount.get(tenantNameWithPrefix);
    
    if(num==null){
      addTenant(tenantName);
      num = tenantCallsCount.get(tenantNameWithPrefix);
      if(num==null)
        num = new AtomicInteger(0);
      // Both branches return the value held before the reset; a newly added tenant returns 0.
      return num.getAndSet(toValue);
    }
	else
		return num.getAndSet(toValue);
  }




  /**
   decrement the current tenant entry count in the CounterManager,
   if the count is <=0, then  set it 0
   @param tenantName
   */
  protected void decrementCount(String tenantName){
    //note that tenantName does not have the prefix, it is added here and in addTenant
    String tenantNameWithPrefix = tenantPrefix + tenantName;
    AtomicInteger num = tenantCallsCount.get(tenantNameWithPrefix);

    if(num==null){
      addTenant(tenantName);
      num = tenantCallsCount.get(tenantNameWithPrefix);
      if(num==null)
        num = new AtomicInteger(0);
    }

    // When the old value is 0 or less, getAndDecrement has already pushed it below zero, so the
    // else branch resets it to 0. This keeps the count from going negative.
    if(num.getAndDecrement()>0){
      s_log.debug("decremented");
    }else{
      num.getAndSet(0);//set 0
    }

  }

  /**
   Get current counter value for this tenant
   @param tenantName
   @return current tenant permit count
   */
  protected int getCount(String tenantName){

    String tenantNameWithPrefix = tenantPrefix + tenantName;
    AtomicInteger value = tenantCallsCount.get(tenantNameWithPrefix);
    if(value!=null){
      return value.get();
    }else{
      // Reading an unknown tenant also registers it, so getCount can evict another tenant when the
      // map is full.
      addTenant(tenantName);
      return 0;
    }
  }
  /**
   * Add count for the tenant, 
   * @param tenantName
   * @return true if increment is successful
   * @throws ThrottleLimitExceeded
   */
  public boolean addCountFor(String tenantName) throws ThrottleLimitExceeded  {//increase it upto limit

    // This is also done inside incrementCount; calling it here first just makes sure the entry
    // exists before counting.
    addTenant(tenantName);
    return incrementCount(tenantName);


  }

  /**
   * Decrement count for the tenant, if it is <=0 then adjust to 0
   * @param tenantName
   */
  public void decrementCountFor(String tenantName)  {//decrease the count and adjust if goes to zero

    decrementCount(tenantName);

  }

  /**
   * compare object : This method only compares the counterId, maxallowed and tenantPrefix, not the tenant entries.
   */
  public boolean equals(Object object){

      // this is never null, so only the null check on object has any effect.
      if ((this==null) && (object==null))
          return true;
      else if (((this==null) && object!=null)||(this!=null && object==null))
          return false;
      else if (this == object)
          return true;
      else if (getClass() != object.getClass())
          return false;
      else {
    	  CounterManager tmpObj = (CounterManager)object;
           if(counterId.equals(tmpObj.counterId)&&(maxAllowedCount.get()==tmpObj.maxAllowedCount.get()&&
              tenantPrefix.equals(tmpObj.tenantPrefix))){
               return true;
           }else{
               return false;
           }
      }
  }
  public int hashCode(){
      // Shifting an int right by 32 shifts it by 0 in Java, so this XORs the value with itself and
      // always gives 0. The hash therefore comes only from the string hashes.
      int result = (int)(maxAllowedCount.get()^(maxAllowedCount.get()>>>32));
      result = 31 * result + counterId.hashCode() + tenantPrefix.hashCode();
      return result;
  }
  public String toString(){
    return "[counterId=" + counterId + ",tenantPrefix=" + tenantPrefix + ",maxAllowedCount=" + maxAllowedCount.get() + "]";
  }

  @Override
  public void objectRemoved(Object key, Object value) {
    //remove prefix
    String keyStr = (String)key;
    // Only the leading prefix is removed.
    if(keyStr.startsWith(tenantPrefix))
      keyStr=keyStr.substring(tenantPrefix.length());
    // This throws NullPointerException if no tenant listener was set; the callback only fires once
    // setTenantRemovedEventListener has registered this manager.
    this.tenantRemovalListener.objectRemoved(keyStr,value);
  }

}
