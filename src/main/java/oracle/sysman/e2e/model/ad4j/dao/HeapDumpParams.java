/*
 * Parses and renders a heap dump request string of the form heapdump?name=value&name=value. The
 * parsing constructor fills format, forceGC and numGC from the names it recognises and skips
 * anything it cannot read, so defaults stay in place; objectFromString simply wraps that
 * constructor. toString and objectToString render only the header and the format, so forceGC and
 * numGC are lost when a string produced here is parsed back.
 */
package oracle.sysman.e2e.model.ad4j.dao;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class HeapDumpParams {
    /**
     * The header is matched ignoring case. FORMATLIST lists the values setFormat accepts, and
     * index 0 is the default.
     */
    public static String HEADER = "heapdump";
    public static String[] FORMATLIST = {"TXT", "HPROF"};
    private String format;
    private boolean forceGC; 
    private int numGC;

    /**
     * numGC is not set here, so it stays 0.
     */
    public HeapDumpParams() {
       format = FORMATLIST[0];
       forceGC = false;
    }

    public HeapDumpParams(String action)   {
        this();
        // StringTokenizer drops empty tokens, so "heapdump??format=HPROF" still yields two tokens.
        // "a?b?c" yields three, and the whole string is then ignored.
        StringTokenizer st = new StringTokenizer(action, "?");

            if ((st != null) && (st.countTokens() == 2)) {
                String header = st.nextToken();
                if ((header != null) && (header.length() > 0) && (header.equalsIgnoreCase(HEADER))) {
                    String paramsString = st.nextToken();
                    if ((paramsString != null) && (paramsString.length() > 0)) {
                        // Example: "heapdump?format=hprof&forceGC=true&numGC=3" sets format to
                        // "hprof", forceGC to true and numGC to 3. Pairs are applied left to
                        // right, so a name given twice keeps its last readable value.
                        StringTokenizer st1 = new StringTokenizer(paramsString, "&");
                        if ((st1 != null) && (st1.countTokens() >= 1)) {
                            String pair = st1.nextToken();
                            while (pair != null) {
                                try {
                                    StringTokenizer st2 = new StringTokenizer(pair, "=");
                                    if (st2 != null) {
                                            // A pair with no "=" text, such as "format=", makes
                                            // nextToken throw NoSuchElementException, and a
                                            // non-numeric numGC throws NumberFormatException. Both
                                            // are caught below and the pair is skipped.
                                            String name = st2.nextToken();
                                            // Names are compared ignoring case, and an
                                            // unrecognised name has no effect.
                                            if ((name != null) && (name.length()>0) && (name.equalsIgnoreCase("format"))) {
                                               setFormat(st2.nextToken());
                                            } else if ((name != null) && (name.length()>0) && (name.equalsIgnoreCase("forceGC"))) {
                                               String forceGCStr = st2.nextToken();
                                               // Boolean.valueOf returns true only for "true" in
                                               // any case, so "yes" or "1" sets forceGC to false
                                               // rather than being skipped.
                                               boolean forceGC = Boolean.valueOf(forceGCStr).booleanValue();
                                               setForceGC(forceGC);
                                            } else if ((name != null) && (name.length()>0) && (name.equalsIgnoreCase("numGC"))) {
                                               String numGCStr = st2.nextToken();
                                               int numGC = Integer.valueOf(numGCStr).intValue();
                                               setNumGC(numGC);
                                            }                                      
                                    }
                                } catch (NoSuchElementException e) {
                                    // malformed pair, ignored
                                } catch (NumberFormatException e) {
                                    // malformed pair, ignored
                                }
                                pair = st1.hasMoreTokens() ? st1.nextToken() : null;
                            }

                        } // st1 count
                    } // param string size
                }// header size 
            }
    }

    public static HeapDumpParams objectFromString(String action) {
           HeapDumpParams params = new HeapDumpParams(action);
           return params;
    }

    public String objectToString() {
       return this.toString();
    }

    /**
     * Emits only the header and the format, for example "heapdump?format=TXT" for a default
     * instance.
     */
    public String toString() {
         return HEADER+"?format="+format;
    }

   /**
    * Accepts the value only if it matches a FORMATLIST entry ignoring case, and stores it as
    * given, so "hprof" stays lowercase. Any other value, including null, leaves the current format
    * unchanged.
    */
   public void setFormat(String format) {
        for (int i=0; i < FORMATLIST.length; i++) {
            if (FORMATLIST[i].equalsIgnoreCase(format)) {
                 this.format = format;
                 break;
            }
         }

   }
   public String getFormat() {
        return format;
   }

   public void setForceGC(boolean forceGC) {
        this.forceGC = forceGC;
   }

   public boolean isForceGC() {
        return forceGC;
   }

   public void setNumGC(int numGC) {
        this.numGC = numGC;
   }

   public int getNumGC() {
        return numGC;
   }
  

}
