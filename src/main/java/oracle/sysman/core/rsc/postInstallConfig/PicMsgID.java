/*
 * Defines a non-instantiable holder of public string constants that serve as fixed identifiers, so
 * other code can refer to each one by a checked Java name instead of retyping the literal. Every
 * constant's value is exactly its own field name. The class has no state and no behaviour, so
 * nothing depends on the order of calls.
 */
package oracle.sysman.core.rsc.postInstallConfig;

/**
 * Being final and having only a private constructor, the class can be neither subclassed nor
 * instantiated, so its members are read statically, for example PicMsgID.PIC_Login.
 */
public final class PicMsgID {
  /**
   * Declaring this empty private constructor stops the compiler from adding a public default one,
   * so new PicMsgID() fails outside this class.
   */
  private PicMsgID() { }

  /**
   * Each field is static final and set from a string literal, which makes it a compile-time
   * constant that javac copies into every class reading it. If a value here changes, classes
   * compiled against the old value keep the old text until they are recompiled.
   */
  public static final String PIC_Login                 = "PIC_Login";
  public static final String EM_11G_IMAGE_SHORT_DESC   = "EM_11G_IMAGE_SHORT_DESC";
  public static final String PIC_LoginHeaderRepo       = "PIC_LoginHeaderRepo";
  public static final String PIC_LoginHeader           = "PIC_LoginHeader";
  public static final String PIC_Farm                  = "PIC_Farm";
  public static final String PIC_UserName              = "PIC_UserName";
  public static final String PIC_Password              = "PIC_Password";
  public static final String PIC_SaveAsPreferredCredentials = "PIC_SaveAsPreferredCredentials";
  public static final String PIC_SelectFarm            = "PIC_SelectFarm";

  /**
   * Because each value equals its name, renaming a field alone changes only source references,
   * while editing the quoted text changes the identifier that callers actually pass on.
   */
  public static final String PIC_InvalidCredentials    = "PIC_InvalidCredentials";
  public static final String PIC_ConnError             = "PIC_ConnError";
  public static final String PIC_TargetError           = "PIC_TargetError";
  public static final String PIC_FarmTargetError       = "PIC_FarmTargetError";
  public static final String PIC_PwRequired            = "PIC_PwRequired";
  public static final String PIC_UserRequired          = "PIC_UserRequired";

  /**
   * Literal-valued constants are interned, so PIC_LoginTimeout == "PIC_LoginTimeout" holds. A
   * string assembled at run time with the same characters is generally a different object, so
   * comparisons against these constants should use equals rather than ==.
   */
  public static final String PIC_LoginTimeout          = "PIC_LoginTimeout";
  public static final String PIC_NotAuthorized         = "PIC_NotAuthorized";
  public static final String PIC_WASNotAuthorized      = "PIC_WASNotAuthorized";
  public static final String PIC_StartLogin            = "PIC_StartLogin";
  public static final String PIC_Authenricating        = "PIC_Authenricating";
  public static final String PIC_Authenticated         = "PIC_Authenticated";
  public static final String PIC_DiscoveringTargets    = "PIC_DiscoveringTargets";
  public static final String PIC_TargetsDiscovered     = "PIC_TargetsDiscovered";
  public static final String PIC_LoginCompleted        = "PIC_LoginCompleted";
  public static final String PIC_IpmBeanUnavailable    = "PIC_IpmBeanUnavailable";
  public static final String PIC_ParaIsNull            = "PIC_ParaIsNull";
  public static final String PIC_SleepingTenSeconds    = "PIC_SleepingTenSeconds";

  /**
   * This constant stands alone between the PIC_ groups and the content keys; adding a new key
   * anywhere in the class only needs a new field whose literal matches its name.
   */
  public static final String PIC_HttpRequestProblem    = "PIC_HttpRequestProblem";

  public static final String ENH_USER_EXP              = "ENH_USER_EXP";

  public static final String NEW_FEATURES              = "NEW_FEATURES";

  public static final String DID_YOU_KNOW              = "DID_YOU_KNOW";

  /**
   * EM_CONTENT_SPLITTER follows the same name-equals-value rule as the rest. Nothing in this class
   * splits or joins text.
   */
  public static final String EM_CONTENT_SPLITTER       = "EM_CONTENT_SPLITTER";

  public static final String CUST_HOME_PAGE_TITLE      = "CUST_HOME_PAGE_TITLE";
  public static final String CUST_HOME_PAGE_DESC       = "CUST_HOME_PAGE_DESC";

  /**
   * Titles and descriptions come in matched pairs numbered 1 to 5 with no gaps. For example,
   * ENH_USER_EXP_TITLE_2 sits beside ENH_USER_EXP_DESC_2, so a new entry 6 would need both a title
   * and a desc constant to keep the pattern.
   */
  public static final String ENH_USER_EXP_TITLE_1      = "ENH_USER_EXP_TITLE_1";
  public static final String ENH_USER_EXP_DESC_1       = "ENH_USER_EXP_DESC_1";
  public static final String ENH_USER_EXP_TITLE_2      = "ENH_USER_EXP_TITLE_2";
  public static final String ENH_USER_EXP_DESC_2       = "ENH_USER_EXP_DESC_2";
  public static final String ENH_USER_EXP_TITLE_3      = "ENH_USER_EXP_TITLE_3";
  public static final String ENH_USER_EXP_DESC_3       = "ENH_USER_EXP_DESC_3";
  public static final String ENH_USER_EXP_TITLE_4      = "ENH_USER_EXP_TITLE_4";
  public static final String ENH_USER_EXP_DESC_4       = "ENH_USER_EXP_DESC_4";
  public static final String ENH_USER_EXP_TITLE_5      = "ENH_USER_EXP_TITLE_5";
  public static final String ENH_USER_EXP_DESC_5       = "ENH_USER_EXP_DESC_5";

  /**
   * The same pairing as the ENH_USER_EXP_ set, five title and desc pairs numbered from 1, each
   * literal spelling out its own field name.
   */
  public static final String NEW_FEA_TITLE_1           = "NEW_FEA_TITLE_1";
  public static final String NEW_FEA_DESC_1            = "NEW_FEA_DESC_1";
  public static final String NEW_FEA_TITLE_2           = "NEW_FEA_TITLE_2";
  public static final String NEW_FEA_DESC_2            = "NEW_FEA_DESC_2";
  public static final String NEW_FEA_TITLE_3           = "NEW_FEA_TITLE_3";
  public static final String NEW_FEA_DESC_3            = "NEW_FEA_DESC_3";
  public static final String NEW_FEA_TITLE_4           = "NEW_FEA_TITLE_4";
  public static final String NEW_FEA_DESC_4            = "NEW_FEA_DESC_4";
  public static final String NEW_FEA_TITLE_5           = "NEW_FEA_TITLE_5";
  public static final String NEW_FEA_DESC_5            = "NEW_FEA_DESC_5";

  public static final String MORE                      = "MORE";

  public static final String UTIL_JrfBeanNotAvailable  = "UTIL_JrfBeanNotAvailable";

  /**
   * This is the largest numbered set, fifteen title and desc pairs running from 1 to 15. For
   * example, index 15 maps to DID_YOU_KNOW_TITLE_15 and DID_YOU_KNOW_DESC_15; there are no
   * separate constants beyond that range.
   */
  public static final String DID_YOU_KNOW_TITLE_1      = "DID_YOU_KNOW_TITLE_1";
  public static final String DID_YOU_KNOW_DESC_1       = "DID_YOU_KNOW_DESC_1";
  public static final String DID_YOU_KNOW_TITLE_2      = "DID_YOU_KNOW_TITLE_2";
  public static final String DID_YOU_KNOW_DESC_2       = "DID_YOU_KNOW_DESC_2";
  public static final String DID_YOU_KNOW_TITLE_3      = "DID_YOU_KNOW_TITLE_3";
  public static final String DID_YOU_KNOW_DESC_3       = "DID_YOU_KNOW_DESC_3";
  public static final String DID_YOU_KNOW_TITLE_4      = "DID_YOU_KNOW_TITLE_4";
  public static final String DID_YOU_KNOW_DESC_4       = "DID_YOU_KNOW_DESC_4";
  public static final String DID_YOU_KNOW_TITLE_5      = "DID_YOU_KNOW_TITLE_5";
  public static final String DID_YOU_KNOW_DESC_5       = "DID_YOU_KNOW_DESC_5";
  public static final String DID_YOU_KNOW_TITLE_6      = "DID_YOU_KNOW_TITLE_6";
  public static final String DID_YOU_KNOW_DESC_6       = "DID_YOU_KNOW_DESC_6";
  public static final String DID_YOU_KNOW_TITLE_7      = "DID_YOU_KNOW_TITLE_7";
  public static final String DID_YOU_KNOW_DESC_7       = "DID_YOU_KNOW_DESC_7";
  public static final String DID_YOU_KNOW_TITLE_8      = "DID_YOU_KNOW_TITLE_8";
  public static final String DID_YOU_KNOW_DESC_8       = "DID_YOU_KNOW_DESC_8";
  public static final String DID_YOU_KNOW_TITLE_9      = "DID_YOU_KNOW_TITLE_9";
  public static final String DID_YOU_KNOW_DESC_9       = "DID_YOU_KNOW_DESC_9";
  public static final String DID_YOU_KNOW_TITLE_10     = "DID_YOU_KNOW_TITLE_10";
  public static final String DID_YOU_KNOW_DESC_10      = "DID_YOU_KNOW_DESC_10";
  public static final String DID_YOU_KNOW_TITLE_11     = "DID_YOU_KNOW_TITLE_11";
  public static final String DID_YOU_KNOW_DESC_11      = "DID_YOU_KNOW_DESC_11";
  public static final String DID_YOU_KNOW_TITLE_12     = "DID_YOU_KNOW_TITLE_12";
  public static final String DID_YOU_KNOW_DESC_12      = "DID_YOU_KNOW_DESC_12";
  public static final String DID_YOU_KNOW_TITLE_13     = "DID_YOU_KNOW_TITLE_13";
  public static final String DID_YOU_KNOW_DESC_13      = "DID_YOU_KNOW_DESC_13";
  public static final String DID_YOU_KNOW_TITLE_14     = "DID_YOU_KNOW_TITLE_14";
  public static final String DID_YOU_KNOW_DESC_14      = "DID_YOU_KNOW_DESC_14";
  public static final String DID_YOU_KNOW_TITLE_15     = "DID_YOU_KNOW_TITLE_15";
  public static final String DID_YOU_KNOW_DESC_15      = "DID_YOU_KNOW_DESC_15";

  /**
   * Unlike the base ENH_USER_EXP_ set, this _WAS_ variant has five desc constants and no matching
   * title constants, and the same holds for the _JBOSS_ set that follows.
   */
  public static final String ENH_USER_EXP_DESC_WAS_1  = "ENH_USER_EXP_DESC_WAS_1";
  public static final String ENH_USER_EXP_DESC_WAS_2  = "ENH_USER_EXP_DESC_WAS_2";
  public static final String ENH_USER_EXP_DESC_WAS_3  = "ENH_USER_EXP_DESC_WAS_3";
  public static final String ENH_USER_EXP_DESC_WAS_4  = "ENH_USER_EXP_DESC_WAS_4";
  public static final String ENH_USER_EXP_DESC_WAS_5  = "ENH_USER_EXP_DESC_WAS_5";

  public static final String ENH_USER_EXP_DESC_JBOSS_1 = "ENH_USER_EXP_DESC_JBOSS_1";
  public static final String ENH_USER_EXP_DESC_JBOSS_2 = "ENH_USER_EXP_DESC_JBOSS_2";
  public static final String ENH_USER_EXP_DESC_JBOSS_3 = "ENH_USER_EXP_DESC_JBOSS_3";
  public static final String ENH_USER_EXP_DESC_JBOSS_4 = "ENH_USER_EXP_DESC_JBOSS_4";
  public static final String ENH_USER_EXP_DESC_JBOSS_5 = "ENH_USER_EXP_DESC_JBOSS_5";

  /**
   * The _WAS_ and _JBOSS_ variants of NEW_FEA run to 4 pairs, not 5 like the base NEW_FEA_ set.
   * Each declares all four titles before the four descs, but the title and desc at the same index
   * still belong together.
   */
  public static final String NEW_FEA_TITLE_WAS_1      = "NEW_FEA_TITLE_WAS_1";
  public static final String NEW_FEA_TITLE_WAS_2      = "NEW_FEA_TITLE_WAS_2";
  public static final String NEW_FEA_TITLE_WAS_3      = "NEW_FEA_TITLE_WAS_3";
  public static final String NEW_FEA_TITLE_WAS_4      = "NEW_FEA_TITLE_WAS_4";
  public static final String NEW_FEA_DESC_WAS_1       = "NEW_FEA_DESC_WAS_1";
  public static final String NEW_FEA_DESC_WAS_2       = "NEW_FEA_DESC_WAS_2";
  public static final String NEW_FEA_DESC_WAS_3       = "NEW_FEA_DESC_WAS_3";
  public static final String NEW_FEA_DESC_WAS_4       = "NEW_FEA_DESC_WAS_4";

  public static final String NEW_FEA_TITLE_JBOSS_1    = "NEW_FEA_TITLE_JBOSS_1";
  public static final String NEW_FEA_TITLE_JBOSS_2    = "NEW_FEA_TITLE_JBOSS_2";
  public static final String NEW_FEA_TITLE_JBOSS_3    = "NEW_FEA_TITLE_JBOSS_3";
  public static final String NEW_FEA_TITLE_JBOSS_4    = "NEW_FEA_TITLE_JBOSS_4";
  public static final String NEW_FEA_DESC_JBOSS_1     = "NEW_FEA_DESC_JBOSS_1";
  public static final String NEW_FEA_DESC_JBOSS_2     = "NEW_FEA_DESC_JBOSS_2";
  public static final String NEW_FEA_DESC_JBOSS_3     = "NEW_FEA_DESC_JBOSS_3";
  public static final String NEW_FEA_DESC_JBOSS_4     = "NEW_FEA_DESC_JBOSS_4";

  /**
   * The _WAS_ variant of DID_YOU_KNOW has only two pairs, declared desc-first, and the _JBOSS_
   * variant below has two pairs declared title-first. Declaration order has no effect on the
   * values.
   */
  public static final String DID_YOU_KNOW_DESC_WAS_1  = "DID_YOU_KNOW_DESC_WAS_1";
  public static final String DID_YOU_KNOW_DESC_WAS_2  = "DID_YOU_KNOW_DESC_WAS_2";
  public static final String DID_YOU_KNOW_TITLE_WAS_1 = "DID_YOU_KNOW_TITLE_WAS_1";
  public static final String DID_YOU_KNOW_TITLE_WAS_2 = "DID_YOU_KNOW_TITLE_WAS_2";

  /**
   * These last four constants close the class. As everywhere above, each value equals its field
   * name, so DID_YOU_KNOW_DESC_JBOSS_2 holds the string "DID_YOU_KNOW_DESC_JBOSS_2".
   */
  public static final String DID_YOU_KNOW_TITLE_JBOSS_1= "DID_YOU_KNOW_TITLE_JBOSS_1";
  public static final String DID_YOU_KNOW_TITLE_JBOSS_2= "DID_YOU_KNOW_TITLE_JBOSS_2";
  public static final String DID_YOU_KNOW_DESC_JBOSS_1 = "DID_YOU_KNOW_DESC_JBOSS_1";
  public static final String DID_YOU_KNOW_DESC_JBOSS_2 = "DID_YOU_KNOW_DESC_JBOSS_2";
}
