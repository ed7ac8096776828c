/*
 * Message keys used by the check framework, kept as string constants so code can name a message
 * without repeating the literal. Any key here can be given as the code of a CheckException, whose
 * text is then fetched with CheckUtils.getString.
 */
package oracle.sysman.emInternalSDK.core.patch.check;

public final class CheckMsgID {
											/**
											 * Numbered CHK keys run from CHK-001 to CHK-013; the
											 * constant name replaces the hyphen with an
											 * underscore. CHK-013 is the key
											 * CheckManager.newChecker logs when it cannot create a
											 * checker, with the class name as its single argument.
											 */
											public static final String CHK_001 = "CHK-001";
                                            public static final String CHK_002 = "CHK-002";
                                            public static final String CHK_003 = "CHK-003";
                                            public static final String CHK_004 = "CHK-004";
                                            public static final String CHK_005 = "CHK-005";
                                            public static final String CHK_006 = "CHK-006";
                                            public static final String CHK_007 = "CHK-007";
                                            public static final String CHK_008 = "CHK-008";
                                            public static final String CHK_009 = "CHK-009";
                                            public static final String CHK_010 = "CHK-010";
                                            public static final String CHK_011 = "CHK-011";
                                            public static final String CHK_012 = "CHK-012";
                                            public static final String CHK_013 = "CHK-013";
                                            /**
                                             * Result keys for a check that passed, passed with a
                                             * warning or failed, and for a check group that did
                                             * not run. Unlike the numbered keys, each constant's
                                             * name equals its value.
                                             */
                                            public static final String CHECK_PASSED = "CHECK_PASSED";
                                            public static final String CHECK_PASSED_WITH_WARNING = "CHECK_PASSED_WITH_WARNING";
                                            public static final String CHECK_FAILED = "CHECK_FAILED";
                                            public static final String CHECK_GROUP_NOT_EXECUTED = "CHECK_GROUP_NOT_EXECUTED";
                                            /**
                                             * CHKC keys form a separate numbered series, CHKC-001
                                             * to CHKC-010, following the same naming rule as the
                                             * CHK series.
                                             */
                                            public static final String CHKC_001 = "CHKC-001";
                                            public static final String CHKC_002 = "CHKC-002";
                                            public static final String CHKC_003 = "CHKC-003";
                                            public static final String CHKC_004 = "CHKC-004";
                                            public static final String CHKC_005 = "CHKC-005";
                                            public static final String CHKC_006 = "CHKC-006";
                                            public static final String CHKC_007 = "CHKC-007";
                                            public static final String CHKC_008 = "CHKC-008";
                                            public static final String CHKC_009 = "CHKC-009";
                                            public static final String CHKC_010 = "CHKC-010";
                                            /**
                                             * Keys for OPatch prerequisite outcomes and for
                                             * individual named checks; a new key should keep the
                                             * name equal to the value like these.
                                             */
                                            public static final String OPATCH_PREREQ_PASSED = "OPATCH_PREREQ_PASSED";
                                            public static final String OPATCH_PREREQ_FAILED = "OPATCH_PREREQ_FAILED";
                                            public static final String CHECK_IF_AGENT_IS_COMMUNICATING_WITH_OMS = "CHECK_IF_AGENT_IS_COMMUNICATING_WITH_OMS"; 
                                            public static final String PATCH_AND_PATCHSET_COMBINATION = "PATCH_AND_PATCHSET_COMBINATION";
                                            public static final String REFRESH_ORACLE_HOME_CONFIGURATION = "REFRESH_ORACLE_HOME_CONFIGURATION";
  
}
