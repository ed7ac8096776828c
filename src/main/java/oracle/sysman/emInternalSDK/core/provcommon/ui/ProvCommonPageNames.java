/*
 * Keeps the view paths of the shared provisioning pages and page segments as string constants, all
 * under the provcommon prefix, so page handlers name them from one place.
 */
package oracle.sysman.emInternalSDK.core.provcommon.ui;

public class ProvCommonPageNames
{

   public static final String PROV_COMMON_SCHEDULE_SEGMENT = "provcommon/sch/ProvScheduleSegment";
   public static final String PROV_COMMON_INTERMEDIATE = "provcommon/ProvCommonIntermediate";

   public static final String PROV_COMMON_TGT_SEL_POPUP = "provcommon/tgtSel/ProvTargetSelPopup";
   public static final String PROV_COMMON_TGT_SEL_SEGMENT = "provcommon/tgtSel/ProvTargetSelSegment";

   public static final String PROV_COMMON_CREDS_SEGMENT = "provcommon/creds/ProvCredsSegment";
   public static final String PROV_COMMON_CREDS_SEGMENT_NG = "provcommon/creds/ProvCredsSegmentNg";

   public static final String PROV_COMMON_LIB_STEP_SEGMENT = "provcommon/libStep/ProvLibStepSegment";
   public static final String PAGE_SEGMENT_OCM = "provcommon/ocm/ProvOcm";

}
