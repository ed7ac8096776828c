/*
 * Aggregates raw lock samples into per-lock LockRow statistics, stored in the caller's map under
 * "className@address". Each raw row carries a string listing locks, a thread, a sample-based
 * duration and a sample count. processLock pulls integers out of that string in groups: an
 * address, a class hash and, for held locks, a depth. It resolves each hash to a class name
 * through a per-call cache backed by a database lookup. It then either creates the lock's row or
 * merges hold or wait totals, distinct-thread counts and per-thread maximum and minimum durations
 * into it, with lockType choosing whether held or wait statistics are updated.
 */
package oracle.sysman.e2e.pagemodel.ad4j.lockanalysis;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.e2e.pagemodel.ad4j.lockanalysis.toplocks.LockRow;
import oracle.sysman.e2e.view.ad4j.JvmSampleAnalysis;

public class LockDataProcessor {
    /**
     * Matches an optionally signed run of digits, so braces, brackets and commas between values
     * are skipped; for example "{[12,-34]}" yields "12" and then "-34".
     */
    public static String REGEX_RAW_LOCK_IDENTIFIER = "-?\\d+"; //matches integers both +ve and -ve
	
    /**
	 * Processes the locks data from raw format to LockRow representation.
	 *  
	 * @param rawLocksData
	 * @param lockNameToLockRowMap
	 *  
	 **/ 
    public static void processLock( List<Object[]> rawLocksData, Map<String, LockRow> lockNameToLockRowMap, 
    		                         String lockType, double sampleTimeNormalizer, String traceID){
    	
    	// A null or empty input leaves the map untouched.
    	if(rawLocksData == null || rawLocksData.isEmpty()){
    		return; 
    	} 

    	if( lockNameToLockRowMap == null) {
    		// we are constructing the locks data for the first time..
    		lockNameToLockRowMap = new HashMap<String, LockRow>();
    	}
    	
        // The normalizer is truncated before use: with 2.9 it becomes 2, so a raw value of 5 gives
        // a duration of 10.
        int sampleNormalize = (int)sampleTimeNormalizer;

        // Cache class hash to class name lookups to avoid repeated queries
    	Map<String, String> classHashCache = new HashMap<String, String>();
    	 
    	Pattern rawLockIdRegExPattern = Pattern.compile(REGEX_RAW_LOCK_IDENTIFIER);
    	// Keyed by "lockName|thread", these hold each thread's running total on each lock during
    	// this call; they decide when the distinct-thread count goes up and what value is used for
    	// the maximum and minimum.
    	HashMap<String, Long> heldLockThreadToDurationMap = new HashMap<String, Long>();
    	HashMap<String, Long> waitLockThreadToDurationMap = new HashMap<String, Long>();
       
        for (int i = 0; i < rawLocksData.size(); i++) {
        	 
        	Object[] row = rawLocksData.get(i);
            // Rows that are null or have fewer than four columns are skipped; columns 0 to 3 are
            // the lock string, thread, duration value and sample count.
            if (null != row && row.length >= 4) {
            	
                final String rawLockHeldOrWaitingCsv = (String) row[0];
                final String thread =(String)row[1]; 
                Long duration = 0L;
                try{
                	// A missing or non-numeric value gives a duration of 0 instead of rejecting
                	// the row; the sample count below is handled the same way.
                	duration = sampleNormalize *  Long.parseLong((String)row[2]);
                }catch(Exception e){
                	duration = 0L;
                }
        			
                Long sampleCount = 0L;
                try{
                	sampleCount = Long.parseLong((String)row[3]);
        			
                }catch(Exception e){
                	sampleCount = 0L;
                }
                
                Matcher matcher = rawLockIdRegExPattern.matcher(rawLockHeldOrWaitingCsv);
                // Created fresh for each raw row, so a lock listed twice in one row (re-entrant
                // holding) is counted once for that row but counts again in later rows.
                HashSet reentrantLockNameSet = new HashSet();
				int lockLoopIndex = 0;
                // Reads at most 100 lock groups from one row; the counter goes up on every pass,
                // including passes that end in continue.
                while (lockLoopIndex++ < 100 && matcher.find()) {
                    // the reason why we do not access lockAddr, rawlockData, klassHash and depth directly is because we
                	// use this simple matcher utility using regex which skips few delimiters like "{","}","[","]" etc 
                    // from the csv string above. Assumption: At any point in time "the csv's input string" must
                	// satisfy this matcher regex pattern at the expected index/position
                	String lockAddr = "";
                	String classHash = "";
                	String depth = "";
                	String rawLockId = "";
                	
                	// The group starts at the integer the matcher just found (the address); the
                	// next integer must be the class hash, and if it is missing, the rest of this
                	// row is abandoned.
                	lockAddr = rawLockHeldOrWaitingCsv.substring(matcher.start(), matcher.end());
                    if (matcher.find()) {
                        classHash = rawLockHeldOrWaitingCsv.substring(matcher.start(), matcher.end());
                        rawLockId = lockAddr + "," + classHash; 

                    } else {
                    	break;
                    }

                    // For held locks the depth integer is read as well, so the next find starts at
                    // the following group's address; this check is case-sensitive, unlike the
                    // checks further down.
                    if("LocksHeld".equals(lockType)){
                    	// held lock entries also carry a depth value
                    	if (matcher.find()) {
                        	depth = rawLockHeldOrWaitingCsv.substring(matcher.start(), matcher.end());
                        } else {
                        	break;
                        }
                    }
                    
                    if (null == classHash || classHash.isEmpty()) {
                        // skip entries without a class hash
                        continue;
                    }                    

                    
                    // A hash that cannot be resolved to a name causes just this group to be
                    // skipped.
                    String className = findClassNameFromClassHash(classHashCache, classHash, traceID);
                    if (null == className || className.isEmpty()) {
                        continue;
                    }
                    
                    // For example, class "java.util.HashMap" at address "-1234" gives the key
                    // "java.util.HashMap@-1234".
                    String lockName = className + "@" + lockAddr;
                 
                    // check if lockMap key has duplicate entry which means this lock is held by same thread
                    // multiple times due to reentrancy, so we don't need to consider it
                    String lockMapKey = lockName;
                    if (reentrantLockNameSet.contains(lockMapKey)) {
                    	continue;
                    }
                    else{
                    	reentrantLockNameSet.add(lockMapKey);
                    }
                    
                    String threadToDurationMapKey = lockName + "|" + thread; 
      
                    // May return a row built from an earlier raw row or left in the map by an
                    // earlier call, which is how totals build up across calls.
                    LockRow lockRow = lockNameToLockRowMap.get(lockMapKey);
                       
                    // A new row is built from this sample alone: maximum and minimum both start at
                    // this duration, and the thread's running total is seeded.
                    if (lockRow == null) {
                    
                    	//lock is getting encountered for the first time	
                    	if("LocksHeld".equalsIgnoreCase(lockType)){
                    		// add new rowData with hold stats
                    		lockRow = new LockRow(lockName, rawLockId, duration, sampleCount, 1L,0L,0L,0L);
                    		lockRow.setMaxHeldDuration(duration);
                    		lockRow.setMinHeldDuration(duration);
                    		Long lockHeldDuration = new Long(duration);
               				heldLockThreadToDurationMap.put(threadToDurationMapKey, lockHeldDuration);
                    	} else {
                    		//add new rowData with waiting stats
                    		lockRow = new LockRow(lockName,rawLockId,0L,0L,0L,duration,sampleCount,1L);
                    		lockRow.setMaxWaitDuration(duration);
                    		lockRow.setMinWaitDuration(duration);
                    		Long lockWaitDuration = new Long(duration);
               				waitLockThreadToDurationMap.put(threadToDurationMapKey, lockWaitDuration);
                    	}
                    	lockNameToLockRowMap.put(lockMapKey, lockRow);	
                    	// Skips the merge step below so the first sample is not counted twice.
                    	continue;
                    }
                    
                    // update the rowData with hold/wait stats
                    if("LocksHeld".equalsIgnoreCase(lockType)){
                    	
                        	lockRow.incrementHeldSampleCount(sampleCount);
            				lockRow.incrementHeldDuration(duration);

                        	Long threadDuration = duration;
                        	// Worked example: thread T has durations 10 and then 20 on lock L; the
                        	// second sample finds T's key, so the thread count stays the same, T's
                        	// total becomes 30, and the maximum becomes at least 30.
                        	if(heldLockThreadToDurationMap.containsKey(threadToDurationMapKey)){
                        		Long prevDuration = heldLockThreadToDurationMap.get(threadToDurationMapKey);
                        		threadDuration = duration + prevDuration;
                        	} else {
                        		lockRow.incrementHeldThreadCount(1L); 
                        	}
                        	heldLockThreadToDurationMap.put(threadToDurationMapKey,threadDuration);
                        	lockRow.setMaxHeldDuration(Math.max(threadDuration,lockRow.getMaxHeldDuration()));
                        	lockRow.setMinHeldDuration(Math.min(threadDuration,lockRow.getMinHeldDuration()));
                        	
                    } else {
                        
                       	// The wait branch mirrors the held branch, using the wait counters and the
                       	// wait per-thread map.
                       	lockRow.incrementWaitSampleCount(sampleCount);
        				lockRow.incrementWaitDuration(duration);

                     	Long threadDuration = duration;
                     	if(waitLockThreadToDurationMap.containsKey(threadToDurationMapKey)){
                    		Long prevDuration = waitLockThreadToDurationMap.get(threadToDurationMapKey);
                    		threadDuration = duration + prevDuration;
                    	} else {
                    		lockRow.incrementWaitThreadCount(1L); 
                    	}
                    	waitLockThreadToDurationMap.put(threadToDurationMapKey,threadDuration);
                    	lockRow.setMaxWaitDuration(Math.max(threadDuration,lockRow.getMaxWaitDuration()));
                    	lockRow.setMinWaitDuration(Math.min(threadDuration,lockRow.getMinWaitDuration()));
                  	}
                }
            }
        }
        return;
    	
    }
    

    /**
     * Returns class name for the given class hash.
     * @param traceID 
     */
    public static String findClassNameFromClassHash(Map<String, String> classHashToNameCache, String classHash, String traceID) {

        // A cached non-empty name is returned without touching the database.
        String className = classHashToNameCache.get(classHash);

        if (null == className || className.isEmpty()) {
            Vector classNameData = new Vector();
            // The hash is passed as a bound parameter together with the type marker "L" and the
            // trace ID; a result code of 1 is treated as failure.
            int queryResult = JvmSampleAnalysis.getDataFromDB("select JAM_CLASSNAMEHASH from JAM_CLASSNAMEHASH_HISTORY_TABLE_SUFFIX where hash = ? AND_INSERT_TRACE_ID", classNameData, new String[]{classHash}, new String[]{"L"}, traceID);            
            if (queryResult == 1) {
                // query failed
                return null;
            } else if (!classNameData.isEmpty()) {
                className = classNameData.get(0).toString();
                // Cuts the name at the last "@", so "com.x.Foo@7" becomes "com.x.Foo".
                if (className.contains("@")) {
                    className = className.substring(0, className.lastIndexOf("@"));
                }
                // Empty names are not cached, so a later call queries again.
                if (!className.isEmpty()) {
                    classHashToNameCache.put(classHash, className);
                }
            }
        }
        // Returns null when the cache has nothing and the query found no rows.
        return className;
    }
}
