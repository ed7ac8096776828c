/*
 * Japanese-locale bundle whose table, loaded by ListResourceBundle through getContents, holds one
 * row: the key oracle.core.ojdl.logging.MessageIdKeyResourceBundle with an empty-string value. The
 * twenty-two EM_ constants, 00551 through 00572, each hold "OBSOLETE" and are not keys in that
 * table.
 */
package oracle.sysman.emas.rsc.ohs;

import java.util.ListResourceBundle;

public class OHSLogMsg_ja extends ListResourceBundle
{
   public static final String EM_00551 = "OBSOLETE";
   public static final String EM_00552 = "OBSOLETE";
   public static final String EM_00553 = "OBSOLETE";
   public static final String EM_00554 = "OBSOLETE";
   public static final String EM_00555 = "OBSOLETE";
   public static final String EM_00556 = "OBSOLETE";
   public static final String EM_00557 = "OBSOLETE";
   public static final String EM_00558 = "OBSOLETE";
   public static final String EM_00559 = "OBSOLETE";
   public static final String EM_00560 = "OBSOLETE";
   public static final String EM_00561 = "OBSOLETE";
   public static final String EM_00562 = "OBSOLETE";
   public static final String EM_00563 = "OBSOLETE";
   public static final String EM_00564 = "OBSOLETE";
   public static final String EM_00565 = "OBSOLETE";
   public static final String EM_00566 = "OBSOLETE";
   public static final String EM_00567 = "OBSOLETE";
   public static final String EM_00568 = "OBSOLETE";
   public static final String EM_00569 = "OBSOLETE";
   public static final String EM_00570 = "OBSOLETE";
   public static final String EM_00571 = "OBSOLETE";
   public static final String EM_00572 = "OBSOLETE";
   /**
    * ListResourceBundle reads these rows once, on first lookup; a null key or value in any row
    * would make that load throw NullPointerException.
    */
   private static final Object contents[][] =
   { { "oracle.core.ojdl.logging.MessageIdKeyResourceBundle",""},
 };
    /**
     * Hands back the shared static array itself, not a copy.
     */
    public Object[][] getContents()
    {
        return contents;
    }
}
