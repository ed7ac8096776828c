package oracle.sysman.emai.model.sca.util;

/**
 * This class is just a helper class which gives convenience access to the
 * parameters names used to query the SOA-INFRA.
 *
 */
public final class SearchConstants
{
  /**
   * These are query parameter names sent to the SOA-INFRA, so renaming a value changes the query.
   */
  public static final String CONST_SEARCH_FLOW_STAT      = "status";
  public static final String CONST_SEARCH_FLOW_ID        = "flowId";
  public static final String CONST_SEARCH_FLOW_TS        = "timeStamp";
  public static final String CONST_SEARCH_BPEL_ID        = "bpelInstanceId";
  public static final String CONST_SEARCH_BPEL_CID       = "bpelComponentId";
  public static final String CONST_SEARCH_BPEL_TS        = "bpelTimeStamp";
  public static final String CONST_SEARCH_BPEL_STAT      = "bpelStatus";
  public static final String CONST_SEARCH_BPEL_PRIORITY  = "bpelPriority";
  public static final String CONST_BPEL_INST_SEARCH      = "BPELInst";
}
