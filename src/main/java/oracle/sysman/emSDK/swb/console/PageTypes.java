/*
 * String keys for page base types. Each BY_KEY name takes the value of its deprecated counterpart,
 * while the BY_ID names have distinct values of their own.
 */
package oracle.sysman.emSDK.swb.console;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

/* This class defines possible base types for filters, detail pages etc */
public class PageTypes {
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public static String SWB_PROBLEM_DETAILS = "SWB_PROBLEM_DETAILS";
  /**
   * Copied once during class initialisation, so it keeps the deprecated field's value even if that
   * non-final field is later reassigned.
   */
  public static String SWB_PROBLEM_DETAILS_BY_KEY = SWB_PROBLEM_DETAILS;
  public static String SWB_PROBLEM_DETAILS_BY_ID = "SWB_PROBLEM_DETAILS_BY_ID";
  public static String SWB_INCIDENT_DETAILS = "SWB_INCIDENT_DETAILS";
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public static String SWB_PACKAGE_PROBLEM = "SWB_PACKAGE_PROBLEM";
  public static String SWB_PACKAGE_PROBLEM_BY_KEY = SWB_PACKAGE_PROBLEM;
  public static String SWB_PACKAGE_PROBLEM_BY_ID = "SWB_PACKAGE_PROBLEM_BY_ID";
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public static String SWB_PROBLEM_SELECT_PACKAGE = "SWB_PROBLEM_SELECT_PACKAGE";
  public static String SWB_PROBLEM_SELECT_PACKAGE_BY_KEY = SWB_PROBLEM_SELECT_PACKAGE;
  public static String SWB_PROBLEM_SELECT_PACKAGE_BY_ID = "SWB_PROBLEM_SELECT_PACKAGE_BY_ID";
  public static String SWB_PROBLEM_LAST_DUMPED_INCIDENT = "SWB_PROBLEM_LAST_DUMPED_INCIDENT";
}
