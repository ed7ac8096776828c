/*
 * Gathers the message id strings for patch advisor log messages as public static constants, so
 * callers name a message by field instead of repeating its text. Nothing here builds, formats or
 * looks up messages; the constants are only values. Live ids hold their number as text, for
 * example EM_01901 holds EM-01901. Fields for retired numbers all hold the single word OBSOLETE.
 */
package oracle.sysman.emInternalSDK.core.patch.rb;

/**
 * No constructor is declared, so Java supplies a public no-argument one, but every member is
 * static and needs no instance.
 */
public class PatchAdvisorLogResourceMsgID
{

  public final static String EM_01901 = "EM-01901";
  public final static String EM_01902 = "EM-01902";
  public final static String EM_01903 = "EM-01903";
  public final static String EM_01904 = "EM-01904";
  public final static String EM_01905 = "EM-01905";
  public final static String EM_01906 = "EM-01906";
  public final static String EM_01907 = "EM-01907";
  public final static String EM_01908 = "EM-01908";
  public final static String EM_01909 = "EM-01909";
  public final static String EM_01910 = "EM-01910";
  public final static String EM_01911 = "EM-01911";
  public final static String EM_01912 = "EM-01912";
  public final static String EM_01913 = "EM-01913";
  public final static String EM_01914 = "EM-01914";
  public final static String EM_01915 = "EM-01915";
  public final static String EM_01916 = "EM-01916";
  public final static String EM_01917 = "EM-01917";
  /**
   * The jump to EM_01920 is not a missing id: EM_01918 and EM_01919 are declared further down with
   * the OBSOLETE value.
   */
  public final static String EM_01920 = "EM-01920";
  public final static String EM_01921 = "EM-01921";
  public final static String EM_01927 = "EM-01927";
  /**
   * Missing properties file for a pack
   */
  public final static String EM_01931 = "EM-01931";
  public final static String EM_01937 = "EM-01937";
  public final static String EM_01938 = "EM-01938";
  public final static String EM_01942 = "EM-01942";
  public final static String EM_01943 = "EM-01943";
  public final static String EM_01944 = "EM-01944";
  public final static String EM_01945 = "EM-01945";
  public final static String EM_01946 = "EM-01946";
  public final static String EM_01947 = "EM-01947";

  /**
   * A second range of ids, numbered 01851 to 01856, sits apart from the 019xx range above;
   * EM_01857 from this range is retired in the block below.
   */
  public final static String EM_01851 = "EM-01851";
  public final static String EM_01852 = "EM-01852";
  public final static String EM_01853 = "EM-01853";
  public final static String EM_01854 = "EM-01854";
  public final static String EM_01855 = "EM-01855";
  public final static String EM_01856 = "EM-01856";

  /**
   * Every constant in this block holds the same text, so code that compares or looks up by value
   * cannot tell them apart. Removing one of these fields breaks compilation of any code that still
   * names it.
   */
  public final static String EM_01918 = "OBSOLETE";
  public final static String EM_01919 = "OBSOLETE";
  public final static String EM_01922 = "OBSOLETE";
  public final static String EM_01923 = "OBSOLETE";
  public final static String EM_01924 = "OBSOLETE";
  public final static String EM_01925 = "OBSOLETE";
  public final static String EM_01926 = "OBSOLETE";
  public final static String EM_01928 = "OBSOLETE";
  public final static String EM_01929 = "OBSOLETE";
  public final static String EM_01930 = "OBSOLETE";
  public final static String EM_01932 = "OBSOLETE";
  public final static String EM_01933 = "OBSOLETE";
  public final static String EM_01934 = "OBSOLETE";
  public final static String EM_01935 = "OBSOLETE";
  public final static String EM_01936 = "OBSOLETE";
  public final static String EM_01939 = "OBSOLETE";
  public final static String EM_01940 = "OBSOLETE";
  public final static String EM_01941 = "OBSOLETE";
  public final static String EM_01857 = "OBSOLETE";
  // used when filtering of patches recommended by an exadata target/cluster by the agent
  public final static String EM_01858 = "EM_01858";
  public final static String EM_01859 = "EM_01859";
  public final static String EM_01860 = "EM_01860";
  // used when retreving the fixed bugs from the patches JSON          
  public final static String EM_01861 = "EM_01861";
}
