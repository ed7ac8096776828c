/*
 * Holds two public static string constants, imProduct and imVersion, for other code to share.
 */
package oracle.sysman.core.installmediacomponent.util;

/**
 * Constant class.
 */
public class IMConstants
{

    public static final String S_IMPRODUCT = "imProduct";
    public static final String S_IMVERSION = "imVersion"; 
          

    public IMConstants()
    {
    }
}
