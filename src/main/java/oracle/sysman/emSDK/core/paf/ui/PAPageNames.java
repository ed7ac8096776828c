package oracle.sysman.emSDK.core.paf.ui;

/* _OCCS_LOOK_ = finalFormatted
 *
 * OCCS Generated check box flag. Do not modify this comment
 * if guaranteeing all changes below.
 */

/* DO NOT EDIT THIS */

/**
 ****************************************************************************
 * Interface PAPageNames - Shared list of names for JSPs.
 *
 **/
public interface PAPageNames
{
    // Generic roots.
  final static String PAF_ROOT                      = "paf/";

  final static String PROVISIONING_ADVISOR_ROOT_PAGE_RELATIVE = "provisioningAdvisor";
  final static String PROVISIONING_ADVISOR_STATUS_PAGE_RELATIVE = "procedureStatus";
  final static String PROVISIONING_ADVISOR_INSTANCES_PAGE_RELATIVE = "instances";
  final static String PROVISIONING_ADVISOR_ROOT_PAGE        = PAF_ROOT + PROVISIONING_ADVISOR_ROOT_PAGE_RELATIVE;
  final static String PROVISIONING_ADVISOR_STATUS_PAGE = PAF_ROOT + PROVISIONING_ADVISOR_STATUS_PAGE_RELATIVE;
  final static String PROVISIONING_ADVISOR_INSTANCES_PAGE = PAF_ROOT + PROVISIONING_ADVISOR_INSTANCES_PAGE_RELATIVE;
  final static String PROVISIONING_ADVISOR_STATUS_PHASE_DETAIL_PAGE_RELATIVE = "procedureStatusPhaseDetail";

}
