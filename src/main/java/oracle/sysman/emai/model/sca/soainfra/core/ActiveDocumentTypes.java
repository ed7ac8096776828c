/*
 * Records B2B traffic for each document type: inbound and outbound message counts, average
 * processing times, average message sizes and error counts, plus a total message count. The
 * package-private constructor replaces -1 inputs for counts, times and sizes with 0 and then
 * derives the total. compareTo sorts instances by that total in descending order.
 */
package oracle.sysman.emai.model.sca.soainfra.core;

public class ActiveDocumentTypes implements Comparable <ActiveDocumentTypes> {

    private  String name;
    private  int outboundMessageProcessed;
    private  int inboundMessageProcessed;
    private  double outboundAvgMsgProcessingTime;
    private  double inboundAvgMsgProcessingTime;
    private  double outboundAvgMsgSize;
    private  double inboundAvgMsgSize;
    private  int outboundErrors;
    private  int inboundErrors;
    /**
     * Computed only by the constructor, as inbound plus outbound processed. Later count setters
     * leave it unchanged, so call setTotalMessages after changing the counts if the ordering must
     * follow them.
     */
    private int totalMessages;
   

    ActiveDocumentTypes(String name,
                        int outboundMessageProcessed,
                        int inboundMessageProcessed,
                        double outboundAvgMsgProcessingTime,
                        double inboundAvgMsgProcessingTime,
                        double outboundAvgMsgSize,
                        double inboundAvgMsgSize,
                        int outboundErrors,
                        int inboundErrors
                        ) {
        // Zeroes the time, size and error fields before the -1 checks below, so any skipped
        // assignment leaves 0. The fields would be 0 by default anyway, and the error fields are
        // overwritten a few lines later.
        this.outboundAvgMsgProcessingTime = 0;
        this.inboundAvgMsgProcessingTime = 0;
        this.outboundAvgMsgSize = 0;
        this.inboundAvgMsgSize = 0;
        this.outboundErrors = 0;
        this.inboundErrors = 0;
        this.name = name;
        if (outboundMessageProcessed != -1)
            this.outboundMessageProcessed = outboundMessageProcessed;
        if (inboundMessageProcessed != -1)
            this.inboundMessageProcessed = inboundMessageProcessed;
        // The double arguments are compared with -1 widened to -1.0, so only exactly -1.0 is
        // treated as absent, and a value such as -1.5 is stored.
        if (outboundAvgMsgProcessingTime != -1)
            this.outboundAvgMsgProcessingTime = outboundAvgMsgProcessingTime;
        if (inboundAvgMsgProcessingTime != -1)
            this.inboundAvgMsgProcessingTime = inboundAvgMsgProcessingTime;
        if (outboundAvgMsgSize != -1)
            this.outboundAvgMsgSize = outboundAvgMsgSize;
        if (inboundAvgMsgSize != -1)
            this.inboundAvgMsgSize = inboundAvgMsgSize;
        // Error counts get no -1 check, so a -1 argument is stored as -1.
        this.outboundErrors = outboundErrors;
        this.inboundErrors = inboundErrors;
        // Uses the fields rather than the arguments, so a -1 count contributes 0: outbound 10 and
        // inbound -1 give a total of 10.
        this.totalMessages = this.inboundMessageProcessed + this.outboundMessageProcessed;
    }

    
        public String getName() {
        return name;
    }

    public int getOutboundMessageProcessed() {
        return outboundMessageProcessed;
    }

    public int getInboundMessageProcessed() {
        return inboundMessageProcessed;
    }

    public double getOutboundAvgMsgProcessingTime() {
        return outboundAvgMsgProcessingTime;
    }

    public double getInboundAvgMsgProcessingTime() {
        return inboundAvgMsgProcessingTime;
    }

    public double getOutboundAvgMsgSize() {
        return outboundAvgMsgSize;
    }

    public double getInboundAvgMsgSize() {
        return inboundAvgMsgSize;
    }

    public int getOutboundErrors() {
        return outboundErrors;
    }

    public int getInboundErrors() {
        return inboundErrors;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOutboundMessageProcessed(int outboundMessageProcessed) {
        this.outboundMessageProcessed = outboundMessageProcessed;
    }

    public void setInboundMessageProcessed(int inboundMessageProcessed) {
        this.inboundMessageProcessed = inboundMessageProcessed;
    }

    public void setOutboundAvgMsgProcessingTime(double outboundAvgMsgProcessingTime) {
        this.outboundAvgMsgProcessingTime = outboundAvgMsgProcessingTime;
    }

    public void setInboundAvgMsgProcessingTime(double inboundAvgMsgProcessingTime) {
        this.inboundAvgMsgProcessingTime = inboundAvgMsgProcessingTime;
    }

    public void setOutboundAvgMsgSize(double outboundAvgMsgSize) {
        this.outboundAvgMsgSize = outboundAvgMsgSize;
    }

    public void setInboundAvgMsgSize(double inboundAvgMsgSize) {
        this.inboundAvgMsgSize = inboundAvgMsgSize;
    }

    public void setOutboundErrors(int outboundErrors) {
        this.outboundErrors = outboundErrors;
    }

    public void setInboundErrors(int inboundErrors) {
        this.inboundErrors = inboundErrors;
    }
    
    
    public void setTotalMessages(int totalMessages) {
        this.totalMessages = totalMessages;
    }

    public int getTotalMessages() {
        return totalMessages;
    }
    
 /**
  * Descending by total: if this has 12 and td has 4, the result is -8, so this sorts before td.
  */
 public int compareTo(ActiveDocumentTypes td) {
        return td.getTotalMessages()- this.totalMessages ;
    }    
}
