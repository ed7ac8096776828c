package oracle.sysman.emSDK.core.paf.ui;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

/* _OCCS_LOOK_ = finalFormatted
 *
 * OCCS Generated check box flag. Do not modify this comment
 * if guaranteeing all changes below.
 */

/* DO NOT EDIT THIS */

/**
 ****************************************************************************
 * Interface PAConstants - Common interface that defines commonly
 * used constants.
 * All files which need these constants should implement this interface
 *
 **/
@Deprecated
@DeprecatedSince("12.1.0.1.0")
public interface PAConstants
{
  String PROCEDURE_GUID_QP             = "proc_guid";
  final static String SUBTAB_FUNCTIONS_PAF    = "Provisioning Advisor";

  final static String  CANCEL                            = "cancel";
  final static String  SAVE                                = "save";
  final static String  SAVE_AND_CLOSE               = "saveAndClose";
  final static String FINISH                                = "finish";

  String INSTANCE_GUID_FORM_VALUE = "instanceGUID";
  final static String GUID_FORM_VALUE  = "guid";
  String PAF_JOB_INTEGRATORS_APP_CONTEXT = "paf";
}
