package oracle.sysman.core.beaconagent.pojo.fetchlets.selenium;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;

/**
 * Pool of VNC sessions backed by an ArrayBlockingQueue.
 * 
 * This class keeps a pool of available VNC sessions and works in coordination with Selenium Fetchlet threads
 * so that one VNC session is not used by two tests at the same time.
 *   
 */
public class SeleniumVNCPool {
	
	/**
	 * Each VNC string sits in the queue at most once, so two tests never hold the same session
	 * together.
	 */
	private static final Logger s_log = LoggerFactory.getLogger(SeleniumVNCPool.class);
	
	/**
	 * Time of the last refresh check; it starts at 0, so the first refreshIfNeeded always rereads
	 * the pool.
	 */
	private volatile long lastRead = 0;
	
	private static final long MILLI_SEC_IN_HOUR = 60 * 60 * 1000 ;
	
	/**
	 * A fair lock: resetPool takes the write side and swaps the queue, while getVncSession and
	 * reclaim take the read side and may run together.
	 */
	private ReentrantReadWriteLock readWriteLock = new ReentrantReadWriteLock(true); 
	
	
	private ArrayBlockingQueue<String> blockingQueueVncPool = null;
	private List<String> actualPool = null;
	private String beaconName=null;
	
	
	/**
	 * Constructor for the VNC Pool
	 * @param beaconName Name of the beacon for pool to construct
	 * @param vncPool list of vnc configured for use. e,g localhost:10, localhost:11, otherhost:10 . Its snapshot of vnc pool present in the fetchlet
	 * @throws InterruptedException
	 */
	private SeleniumVNCPool (String beaconName, List<String> vncPool) throws InterruptedException{
		this.beaconName = beaconName;
		resetPool(vncPool);
	}
	
	private SeleniumVNCPool (Properties request) throws InterruptedException{
		// Reads the beacon name and the VNC ranges from the job properties.
		this(request.getProperty("BeaconName"), readVncPool(request));
	}
		
	/**
	 * 
	 * Resets the blockingQueue and internal list with provided list of VNC details. Used at initialization time and also for reloading a changed pool.
	 * VNC sessions of the old pool that are currently in use are not put into the new queue.
	 */
	private void resetPool(List<String> pool) throws InterruptedException{
		ReentrantReadWriteLock.WriteLock writeLock = null;
		boolean lockAcquired = false ;
		try {
			writeLock = readWriteLock.writeLock();
			writeLock.lockInterruptibly();
			lockAcquired = true;
			// An empty pool leaves the queue null, so getVncSession returns null rather than
			// timing out.
			if( pool.size() > 0){
				List<String> oldPool = null;
				if ( null != actualPool) {
					// The old list is copied before actualPool is replaced, so in-use sessions can
					// still be found.
					oldPool = new ArrayList<String>(actualPool);
				} else{
					oldPool = new ArrayList<String>();
				}
				actualPool = pool;
				List<String> validNewPool = getValidNewPoolCurrentlyNotInUse (oldPool, pool);
				
				// Capacity is the full new pool size, so sessions held by tests fit back in when
				// they are reclaimed.
				blockingQueueVncPool = new ArrayBlockingQueue<String>(actualPool.size() , true, validNewPool);
			}
			else{
				blockingQueueVncPool = null;
				actualPool = pool;
			}
		}
		finally{
			if(lockAcquired){
				writeLock.unlock();
			}
		}
	}
	
	public void refreshIfNeeded(Properties request) throws InterruptedException{
		long now = System.currentTimeMillis();
		// The pool is reread at most once per hour; lastRead is set even when nothing changed.
		if (now - lastRead > MILLI_SEC_IN_HOUR){
			List<String> newVncPools = readVncPool(request);
			if(vncPoolChanged(newVncPools)){
				// this level of synchronization needed 
				// multiple threads can hit this point for reshuffling at same time.
				synchronized (this) {
					// re-verify it again
					if(vncPoolChanged(newVncPools)){
						// Runs only while holding this object's monitor and after a second check,
						// so two threads that both saw a change reset only once.
						resetPool(newVncPools);	
					}					
				}
			}
			lastRead = now;
		}
	}
	
	/**
	 * Creates a new pool from the job properties.
	 *  
	 * @param request Job Properties from where to get the VNC Session . 
	 * @return the new pool
	 */	
	public static SeleniumVNCPool getInstance(Properties request) throws InterruptedException {
		return new SeleniumVNCPool(request);
	}
	
	/**
	 * Compares membership only; order and duplicates are ignored.
	 */
	private boolean vncPoolChanged(List<String> newVncPools) {
		for(String newVnc : newVncPools){
			if(!actualPool.contains(newVnc)){
				debug("Vnc Pool Changed due to content changed:"+ newVnc);
				return true;
			}
		}
		
		for(String oldVnc : actualPool){
			if(!newVncPools.contains(oldVnc)){
				debug("Vnc Pool Changed due to content changed:"+oldVnc);
				return true;
			}
		}
		
		return false;
	}
	
	private static List<String> readVncPool(Properties request){
		List<String> vncPool = new ArrayList<String>();
		String reqPool = request.getProperty("seleniumVncPool") ;
		
		String currentHost = request.getProperty("MachineName");
		if ( null == currentHost || currentHost.trim().length() == 0){
			currentHost = "localhost";
		}
		
		if (null != reqPool &&  reqPool.trim().length() > 0 ){
			// Format is comma-separated "start-end" ranges on the beacon's host; "10-12" gives
			// host:10, host:11, host:12.
			String [] range = reqPool.split(",");
			
			for ( int i = 0 ; i < range.length ; i++){
				String indvVncs[] = range[i].split("-");
				int startingVnc = SeleniumFetchletUtils.getIntFromString(indvVncs[0], -1) ;
				// An entry without "-" gives a single display; unparsable numbers
				// are skipped, and start > end adds nothing.
				int endingVnc =  SeleniumFetchletUtils.getIntFromString(indvVncs.length > 1 ? indvVncs[1] : indvVncs[0], -1);
				
				if( startingVnc == -1 || endingVnc == -1){
					continue;
				}
				
				for(; startingVnc <=  endingVnc; startingVnc++ ){
					String indvVnc = currentHost + ":" + startingVnc;
					debug("Read Vnc Pool:"+indvVnc);
					vncPool.add(indvVnc);
				}
			}
		}
		
		return vncPool;
	}
	
	/**
	 * Returns the next available VNC session to the caller. Its provided within this class to have control over availability of VNC sessions.
	 * This ensures that for one beacon specific context, one VNC cant be used twice .
	 * @param millis Timeout value to acquire VNC session
	 * @return return available VNC session  in <HostName> : <VNCPortNo> format.  
	 * @throws InterruptedException
	 */
	public String getVncSession(final long millis) throws SeleniumFetchletException, InterruptedException {
		ReentrantReadWriteLock.ReadLock readLock = null;
		boolean lockAcquired = false ;
		
		try {
			readLock = readWriteLock.readLock();
			readLock.lockInterruptibly();
			lockAcquired = true;
			
			// poll waits up to millis for a free session while holding the read lock, so a pool
			// reset waits behind it.
			String vnc = ( null != blockingQueueVncPool ) ? blockingQueueVncPool.poll(millis, TimeUnit.MILLISECONDS) : null;
			
			// A null result with a live queue means a timeout; with no queue configured, null is
			// returned silently.
			if ( null == vnc && null != blockingQueueVncPool){
				throw new SeleniumFetchletException(1,
						"Timed out acquiring VNC session from VNC Pool. If issue persists, consider increasing vnc pool through beacon monitoring configuration page.");
			}
			
			debug("Acquired Vnc:",vnc);
			return vnc;
		}
		finally{
			if(lockAcquired){
				readLock.unlock();
			}
		}
	}
	
	private boolean reclaimVncInternal(String vnc ) throws InterruptedException{
		ReentrantReadWriteLock.ReadLock readLock = null;
		boolean vncReleased = false;
		boolean lockAcquired = false ;
		
		try {
			readLock = readWriteLock.readLock();
			if (!readLock.tryLock()) {
				readLock.lockInterruptibly();
			}
			lockAcquired = true;
			
			// Only sessions still configured and not already queued go back, so a reclaim after a
			// pool change or a double reclaim adds nothing.
			if( null != blockingQueueVncPool && actualPool.contains(vnc) && !blockingQueueVncPool.contains(vnc)){
				vncReleased =  blockingQueueVncPool.offer(vnc);
				debug("Released Vnc:", vnc, (vncReleased ? (" :true") : ( " :false")));
			}
		}
		catch ( Throwable e){
			// suppressing the exception as this code, this part of execution done to reclaim the VNC
			// at this point other part of the code which will be executing would be more imp. so suppressing the exception prints.
			// as we debug logs at the last for all the details.  
		} finally{
			if (lockAcquired){
				readLock.unlock();
			}
		}
		
		return vncReleased;
	}
	
	/**
	 * Put back the used VNC session to VNC pool.
	 * @param vnc  Value that needs to be put back. 
	 * @throws InterruptedException
	 */
	public boolean reclaimVnc(String vnc) throws InterruptedException {
		/*
		 * If vnc session blank , which seems not to be a case, return success..
		 * 
		 */
		if (null == vnc ) {
			return true;
		}
		/*
		 * During configuration change when a vnc session is acquired
		 * It might get dropped from Pool , as configuration change 
		 * at the reclaim time we might not find it, so at that time also quietly
		 * ignore 
		 */
		boolean vncReleased = false;
		
		// At most two tries with a one-second pause; an interrupt is swallowed and uses up a try.
		for ( int tryCnt = 0 ; !vncReleased && tryCnt < 2; tryCnt++){
			try {
				vncReleased = reclaimVncInternal (vnc);
				if(!vncReleased){
					Thread.sleep(1000);
				}
			} catch (InterruptedException e) { 
				// ignore this. in the best case will try for second time.
			} 
		}
		// With debug on, logs the configured and free sessions.
		printVncDetails();
		return vncReleased;
	}

	private static void debug(String... messages){
		if(s_log.isDebugEnabled()){
			StringBuilder sb = new StringBuilder(256) ;
			sb.append("SeleniumVNCPool: ");
			for (String msg : messages ){
				sb.append(msg);
			}
			s_log.debug(sb.toString());
		}
	}
	
	/**
	 * Drops sessions that were in the old pool but absent from the queue, since tests still hold
	 * them and will reclaim them later.
	 */
	private List<String> getValidNewPoolCurrentlyNotInUse(List<String> oldPool, List<String> newPool){
		if( null == blockingQueueVncPool){
			return newPool;
		}
		
		List<String> poolExclCurrentlyInUse = new ArrayList<String>(newPool);
		for ( String vnc : newPool ){
			// vnc was part of the old pool but is not free in the queue, so it is currently in use
			if (!blockingQueueVncPool.contains(vnc) &&
					oldPool.contains(vnc) ){
				poolExclCurrentlyInUse.remove(vnc);
			}	
		}
		return poolExclCurrentlyInUse;
	}
	
	private void printVncDetails(){
		if (s_log.isDebugEnabled()){
			final StringBuilder vncs = new StringBuilder (200);
			for (String vnc : actualPool){
				vncs.append(vnc).append("  ");
			}
			debug("Actual Vnc Configured:",vncs.toString());
			
			final StringBuilder vncsFreeMsg = new StringBuilder (200);
			final ArrayBlockingQueue<String> queue = blockingQueueVncPool;
			String [] vncsFree = (null != queue) ? queue.toArray(new String[0]) : new String[0];
			for (String vnc : vncsFree){
				vncsFreeMsg.append(vnc).append("  ");
			}
			debug("Vnc Available for use:",vncsFreeMsg.toString());
		}
	}
}
