/*
 * Names the summary metrics a drill-down can show; each constant carries a string equal to its own
 * name, returned unchanged by both getNlsid and getValue.
 */
package oracle.sysman.db.exadata.model.view;

public enum DrillDownMetrics {

  //  summaryMetrics
  AVG_RESPONSE_TIME("AVG_RESPONSE_TIME"),
  AVG_IOPS("AVG_IOPS"),
  TOTAL_IOPS("TOTAL_IOPS"),
  AVG_THROUGHPUT("AVG_THROUGHPUT"),
  TOTAL_THROUGHPUT("TOTAL_THROUGHPUT") ,
  AVG_IOLOAD("AVG_IOLOAD"),
  TOTAL_IOLOAD("TOTAL_IOLOAD"), 
  AVG_IO_UTIL("AVG_IO_UTIL");
  
  
  private final String value;

  DrillDownMetrics(String value) {
     this.value = value;
  }
  
  public String getNlsid() {
      return value;
  }

  
  public String getValue() {
     return value;
  }
  
  
  
}
