/*
 * Declares the error IDs of the HwView template engine, each an ErrorID made of the EMS facility
 * and a number. HwViewErrMsg maps each ID to its message text, and the engine's exceptions take an
 * ID as their first constructor argument.
 */
package oracle.sysman.emInternalSDK.core.hwview.template.engine.error;

import oracle.sysman.emSDK.core.error.ErrorID;

/**
 * Error message IDs for HwView Schematic Model related components
 *
 */
public class HwViewErrMsgID {
  /**
   * Shared facility code for every ID below, so changing it changes all of them at once.
   */
  public static final String EMS_FACILITY = "EMS";

  public static final ErrorID EMS2501 = new ErrorID(EMS_FACILITY, 2501);
  public static final ErrorID EMS2502 = new ErrorID(EMS_FACILITY, 2502);
  public static final ErrorID EMS2503 = new ErrorID(EMS_FACILITY, 2503);
  public static final ErrorID EMS2504 = new ErrorID(EMS_FACILITY, 2504);
  public static final ErrorID EMS2505 = new ErrorID(EMS_FACILITY, 2505);
  public static final ErrorID EMS2506 = new ErrorID(EMS_FACILITY, 2506);
  public static final ErrorID EMS2507 = new ErrorID(EMS_FACILITY, 2507);
  public static final ErrorID EMS2508 = new ErrorID(EMS_FACILITY, 2508);
  public static final ErrorID EMS2509 = new ErrorID(EMS_FACILITY, 2509);
  public static final ErrorID EMS2510 = new ErrorID(EMS_FACILITY, 2510);
  public static final ErrorID EMS2511 = new ErrorID(EMS_FACILITY, 2511);
  /**
   * Numbering jumps from 2511 to 2540. HwViewErrMsg has a row for each number declared here, so a
   * new ID needs a matching row there.
   */
  public static final ErrorID EMS2540 = new ErrorID(EMS_FACILITY, 2540);
  public static final ErrorID EMS2541 = new ErrorID(EMS_FACILITY, 2541);
  public static final ErrorID EMS2542 = new ErrorID(EMS_FACILITY, 2542);
  public static final ErrorID EMS2543 = new ErrorID(EMS_FACILITY, 2543);
  public static final ErrorID EMS2544 = new ErrorID(EMS_FACILITY, 2544);
  public static final ErrorID EMS2545 = new ErrorID(EMS_FACILITY, 2545);

}
