/*
 * Key names for flow, fault and supplementary flow correlation identifiers; each value equals its
 * constant's name.
 */
package oracle.sysman.emai.rsc.sca;

public final class SCAMsgExtID
 {
  public static final String LOG_FLOW_ID                 = "LOG_FLOW_ID";
  public static final String LOG_FAULT_ID                = "LOG_FAULT_ID";
  public static final String LOG_SUPP_FLOW_CORRELATION_ID= "LOG_SUPP_FLOW_CORRELATION_ID";

 }
