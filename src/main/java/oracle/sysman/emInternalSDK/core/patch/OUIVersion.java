/*
 * Parses dotted numeric versions into five integer parts, orders them, and picks a matching
 * available version for a requested one. getInstance pads or truncates input to five parts and
 * maps anything unparseable to 0.0.0.0.0. Comparisons walk the parts left to right, optionally
 * only the first one or two. getDownloadMethod classifies a version by fixed range boundaries, and
 * getMatchingOPatch sorts the available strings into a TreeSet and searches it from the top using
 * the rule that classification selects.
 */
package oracle.sysman.emInternalSDK.core.patch;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Pattern;

public class OUIVersion implements Comparable<OUIVersion> {
    public static enum DownloadMethod {
        TWO_DIGIT_MATCH, ONE_DIGIT_MATCH_HIGHEST_AVAILABLE, HIGHEST_AVAILABLE, UNSUPPORTED
    }
    
    private static final int MAX = 5;
    /**
     * Only digit groups joined by single dots, such as "13.9.4", pass. It must be declared before
     * INVALID, because INVALID's initializer calls getInstance, which reads this pattern.
     */
    private static final Pattern VERSION_PATTERN = Pattern.compile("(\\d+\\.)*\\d+");
    /**
     * Returned for null, empty or unmatched input. No valid version sorts below it.
     */
    private static final OUIVersion INVALID = OUIVersion.getInstance("0.0.0.0.0");
    private static final OUIVersion _10 = OUIVersion.getInstance("10.0.0.0.0");
    private static final OUIVersion _12 = OUIVersion.getInstance("12.0.0.0.0");
    private static final OUIVersion _13_2 = OUIVersion.getInstance("13.2.0.0.0");
    private static final OUIVersion _13_3 = OUIVersion.getInstance("13.3.0.0.0");
    private static final OUIVersion _13_4 = OUIVersion.getInstance("13.4.0.0.0");
    private static final OUIVersion _13_5 = OUIVersion.getInstance("13.5.0.0.0");
    private static final OUIVersion _13_6 = OUIVersion.getInstance("13.6.0.0.0");
    private static final OUIVersion _13_9_4 = OUIVersion.getInstance("13.9.4.0.0");
        
    private final String version;
    private final int[] array;
        
    private OUIVersion(String version, int[] array) {
        this.version = version;
        this.array = array;
    }
    
    public static OUIVersion getInstance(String v) {
        if (v == null || v.isEmpty() || !VERSION_PATTERN.matcher(v).matches()) {
            return INVALID;
        }
        
        String[] x = v.split("\\.");
        // Missing parts become 0 and parts past the fifth are dropped: "12.2" gives 12,2,0,0,0 and
        // "1.2.3.4.5.6" gives 1,2,3,4,5. A digit run too large for an int makes parseInt throw
        // NumberFormatException.
        int[] array = new int[MAX];
        
        for (int i=0 ; i<MAX ; i++) {
            array[i] = i < x.length ? Integer.parseInt(x[i]) : 0;
        }
        
        // The original text is kept for value(), so "12.2" comes back unpadded even though it
        // compares equal to "12.2.0".
        return new OUIVersion(v, array);
    }
    
    public String value() {
        return this.version;
    }
    
    @Override
    public int compareTo(OUIVersion other) {
        return compareVersion(this, other);
    }
    
    private static int compareVersion(OUIVersion first, OUIVersion second) {
        return compareVersion(first, second, MAX);
    }
    
    /**
     * Returns at the first differing part among the first max parts. For example, 13.4.1 against
     * 13.4.0.0.0 gives 0 with max 2 and 1 with max 5.
     */
    private static int compareVersion(OUIVersion first, OUIVersion second, int max) {
        for (int i=0 ; i<max ; i++) {
            int a = first.array[i];
            int b = second.array[i];
            
            if (a > b) {
                return 1;
            } else if (a < b) {
                return -1;
            }
        }
        
        return 0;
    }
    
    public boolean eq(OUIVersion other) {
        return eq(other, MAX);
    }
    
    public boolean eq(OUIVersion other, int max) {
        return compareVersion(this, other, max) == 0;
    }
    
    public boolean gt(OUIVersion other) {
        return compareVersion(this, other) > 0;
    }
    
    public boolean ge(OUIVersion other) {
        return compareVersion(this, other) >= 0;
    }
    
    public boolean lt(OUIVersion other) {
        return compareVersion(this, other) < 0;
    }
    
    public DownloadMethod getDownloadMethod() {
        // Worked cases: 9.x, 13.4.x, 13.5.x and invalid input are unsupported. 12.x, and versions
        // strictly between 13.6.0.0.0 and 13.9.4 such as 13.7, match on the first part. 13.9.4 and
        // later, including 14.x, take the highest. 10.x, 11.x, 13.0 to 13.3 and exactly 13.6.0.0.0
        // need a two-part match.
        if (lt(_10) || eq(_13_4, 2) || eq(_13_5, 2)) {
            return DownloadMethod.UNSUPPORTED;
        } else if (eq(_12, 1)) {
            return DownloadMethod.ONE_DIGIT_MATCH_HIGHEST_AVAILABLE;
        } else if (gt(_13_6) && lt(_13_9_4)) {
            return DownloadMethod.ONE_DIGIT_MATCH_HIGHEST_AVAILABLE;
        } else if (ge(_13_9_4)) {
            return DownloadMethod.HIGHEST_AVAILABLE;
        } else {
            return DownloadMethod.TWO_DIGIT_MATCH;
        }
    }
    
    public String getMatchingOPatch(Collection<String> availableVersions) {
        if (availableVersions == null || availableVersions.isEmpty()) {
            return null;
        } else {
            return getMatchingOPatch(getOrderedSet(availableVersions), this);
        }
    }
    
    /**
     * Returns null when nothing is available; otherwise returns the matches with duplicates
     * merged, possibly empty. A null or empty versions collection yields an empty set.
     */
    public static Set<String> getMatchingOPatch(Collection<String> availableVersions, Collection<String> versions) {
        if (availableVersions == null || availableVersions.isEmpty()) {
            return null;
        }
        
        TreeSet<OUIVersion> set = getOrderedSet(availableVersions);
        
        if (set == null || set.isEmpty()) {
            return null;
        }

        Set<String> result = new HashSet<String>();
        for(OUIVersion ov : getOrderedSet(versions)) {
            String value = getMatchingOPatch(set, ov);
            if (value != null) {
            result.add(value);
            }
        }

        return result;
    }    

    private static String getMatchingOPatch(TreeSet<OUIVersion> set, OUIVersion ov) {
        if (set == null || set.isEmpty() || ov == null) {
            return null;
        }
        
        DownloadMethod dm = ov.getDownloadMethod();
        
        switch(dm) {
        case ONE_DIGIT_MATCH_HIGHEST_AVAILABLE : {
            return oneDigitMatchHighestAvailable(set, ov);
        }
        case TWO_DIGIT_MATCH : {
            return twoDigitMatch(set, ov);
        }
        case HIGHEST_AVAILABLE : {
            return highestAvailable(set, ov);
        }
        case UNSUPPORTED : 
        default : {
            return null;
        }
        }
    }

    private static String highestAvailable(TreeSet<OUIVersion> set, OUIVersion ov) {
        // Only the single highest available version is considered, and it is returned only if it
        // is at least 13.6; ov does not affect the result.
        Iterator<OUIVersion> it = set.descendingIterator();
        
        // get the highest
        if (it.hasNext()) {
            OUIVersion current = it.next();
            
            if (current.ge(_13_6)) {
                return current.value();
            }
        }
        
        return null;
    }
    
    private static String twoDigitMatch(TreeSet<OUIVersion> set, OUIVersion ov) {
        Iterator<OUIVersion> it = set.descendingIterator();
        
        while (it.hasNext()) {
            OUIVersion current = it.next();
            
            if (ov.eq(current, 2)) {
                return current.value();
            }
        }
        
        return null;
    }
    
    private static String oneDigitMatchHighestAvailable(TreeSet<OUIVersion> set, OUIVersion ov) {
        Iterator<OUIVersion> it = set.descendingIterator();
        
        while (it.hasNext()) {
            OUIVersion current = it.next();
            
            if (ov.eq(current, 1)) {
                return current.value();
            }
        }
        
        return null;
    }
    
    private static TreeSet<OUIVersion> getOrderedSet(Collection<String> c) {
        TreeSet<OUIVersion> s = new TreeSet<OUIVersion>();
        
        if (c == null || c.isEmpty()) {
            return s;
        }
        
        // Versions that compare equal, such as "12.2" and "12.2.0", collapse to whichever comes
        // first in c. Every unparseable string collapses into the one INVALID entry.
        for(String v : c) {
            OUIVersion ov = getInstance(v);
            
            if (ov != null) {
                s.add(ov);
            }
        }
        
        return s;
    }
}
