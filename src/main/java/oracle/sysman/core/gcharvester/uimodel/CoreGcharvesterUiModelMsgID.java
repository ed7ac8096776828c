/*
 * Names the keys of CoreGcharvesterUiModelMsg as compile-time String constants, so callers can
 * pass CoreGcharvesterUiModelMsgID.GO to RBUtil.evalNlsid instead of a bare literal. Each
 * constant's value is a key present in that bundle. The lookup goes by the value, not the field
 * name. The class is final, has only a private constructor, and holds no state.
 */
package oracle.sysman.core.gcharvester.uimodel;

public final class CoreGcharvesterUiModelMsgID
{
  /**
   * Private, so the class only holds constants and is never instantiated.
   */
  private CoreGcharvesterUiModelMsgID()
  {
  }

  public static final String TITLE = "TITLE";
  public static final String ASSOCTARGETS = "ASSOCTARGETS";
  public static final String ASSOCTARGETS_TIP = "ASSOCTARGETS_TIP";
  public static final String OCMREGIS_TIP="OCMREGIS_TIP";
  public static final String TARGETNAME = "TARGETNAME";
  public static final String TARGETTYPE = "TARGETTYPE";
  public static final String CSIASSIGN="CSIASSIGN";
  public static final String CSICHOICE="CSICHOICE";
  public static final String CSISEARCH="CSISEARCH";
  public static final String SEARCH="SEARCH";
  public static final String SEARCH_TIP="SEARCH_TIP";
  public static final String ASSIGN="ASSIGN";
  public static final String ASSIGN_TIP="ASSIGN_TIP";
  public static final String VIEW="VIEW";
  public static final String SHOWOH="SHOWOH";
  public static final String GO="GO";
  public static final String GO_TIP="GO_TIP";
  public static final String SELECT="SELECT";
  public static final String ORACLEHOME="ORACLEHOME";
  public static final String HOSTNAME="HOSTNAME";
  public static final String CSI="CSI";
  public static final String UNSELECTED="UNSELECTED";
  public static final String NO_DATA="NO_DATA";
  public static final String ACCESS_DENIED="ACCESS_DENIED";
  public static final String NO_CSIS_FOUND="NO_CSIS_FOUND";
  public static final String RESET_TIP="RESET_TIP";
  /**
   * The field name and its value differ. The value SUMMARY_ASSOCTARGTS is what matches the bundle
   * key, so changing it would make evalNlsid miss the entry and return its default.
   */
  public static final String SUMMARY_ASSOCTRGTS="SUMMARY_ASSOCTARGTS";
  public static final String SUMMARY_OCMREGISMAIN="SUMMARY_OCMREGISMAIN";
  public static final String SUMMARY_OCMREGISSELECTED="SUMMARY_OCMREGISSELECTED";
  public static final String DB_CONNECTION_FAILURE="DB_CONNECTION_FAILURE";
  public static final String CCR_AUTH_FAILURE="CCR_AUTH_FAILURE";
  public static final String NETWORK_FAILURE = "NETWORK_FAILURE";
  public static final String PRIV_FAILURE = "PRIV_FAILURE";
  /**
   * The value must match the bundle key UNKOWN_ERROR character for character; changing only one
   * side makes the lookup fail and fall back to the default text.
   */
  public static final String UNKOWN_ERROR="UNKOWN_ERROR";
  public static final String MOS_ERROR="MOS_ERROR";
  public static final String HARV_ERROR="HARV_ERROR";
  public static final String NO_MOS_CREDS="NO_MOS_CREDS";
  public static final String MOS_OFFLINE="MOS_OFFLINE";
  public static final String TYPE_NOT_SUPPORTED = "TYPE_NOT_SUPPORTED";
  public static final String OH_CHOICE_ALL = "OH_CHOICE_ALL";
  public static final String OH_CHOICE_UNAUTH="OH_CHOICE_UNAUTH";
  public static final String OH_CHOICE_ASSIGN = "OH_CHOICE_ASSIGN";
  public static final String OH_CHOICE_UNASSIGN="OH_CHOICE_UNASSIGN";
  /**
   * These texts are sentence fragments that start with a space, and they read as a sentence only
   * when joined around other text.
   */
  public static final String LAST_RUN="LAST_RUN";
  public static final String NEXT_RUN="NEXT_RUN";
  public static final String CURRENT_RUN="CURRENT_RUN";
  public static final String RUNNING="RUNNING";
  public static final String NEVER_RAN="NEVER_RAN";
  /**
   * NOT_RUNNING through CSI_NO_PRIVILEGE name patterns with a {0} argument. The text must go
   * through MessageFormat.format with the count, otherwise the literal {0} is displayed.
   */
  public static final String NOT_RUNNING="NOT_RUNNING";
  public static final String CSI_ASSIGN= "CSI_ASSIGN";
  public static final String CSI_ASSIGN_TGTS= "CSI_ASSIGN_TGTS";
  public static final String CSI_NOT_SUPPORTED_TGTS="CSI_NOT_SUPPORTED_TGTS";
  public static final String CSI_NO_PRIVILEGE="CSI_NO_PRIVILEGE";
  public static final String CSIPROBLEM="CSIPROBLEM";
  public static final String MOSPROBLEM="MOSPROBLEM";
}
