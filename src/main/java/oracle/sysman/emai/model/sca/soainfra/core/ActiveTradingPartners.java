/*
 * Captures B2B statistics for each trading partner: inbound and outbound message counts, average
 * processing times and sizes, error counts, a host flag and a total message count. The
 * package-private constructor copies every argument unchanged and sums the two counts into the
 * total. compareTo orders partners by that total, largest first.
 */
package oracle.sysman.emai.model.sca.soainfra.core;

public class ActiveTradingPartners implements Comparable <ActiveTradingPartners> {

   
    private String name;
    private int outboundMessageProcessed;
    private int inboundMessageProcessed;
    private double outboundAvgMsgProcessingTime;
    private double inboundAvgMsgProcessingTime;
    private double outboundAvgMsgSize;
    private double inboundAvgMsgSize;
    private int outboundErrors;
    private int inboundErrors;

    /**
     * Not set by the constructor, so it stays false until setHost is called.
     */
    private boolean host;

    /**
     * Set once from the two processed counts at construction. setOutboundMessageProcessed and
     * setInboundMessageProcessed do not update it, so sorting uses the value from construction or
     * from setTotalMessages.
     */
    private int totalMessages;
   
    /**
     * Unlike ActiveAgreements and ActiveDocumentTypes, this constructor checks no argument for -1,
     * so such a value is kept and counted: outbound 6 and inbound -1 give a total of 5.
     */
    ActiveTradingPartners(String name,int outboundMessageProcessed, int inboundMessageProcessed,
                         double outboundAvgMsgProcessingTime,
                         double inboundAvgMsgProcessingTime,
                         double outboundAvgMsgSize,
                         double inboundAvgMsgSize,
                         int outboundErrors,
                         int inboundErrors
                            ){
        this.name = name;

        this.outboundMessageProcessed=outboundMessageProcessed;
        this.inboundMessageProcessed=inboundMessageProcessed;
        this.outboundAvgMsgProcessingTime=outboundAvgMsgProcessingTime;
        this.inboundAvgMsgProcessingTime=inboundAvgMsgProcessingTime;
        this.outboundAvgMsgSize=outboundAvgMsgSize;
        this.inboundAvgMsgSize=inboundAvgMsgSize;
        this.outboundErrors=outboundErrors;
        this.inboundErrors=inboundErrors;
        totalMessages=this.inboundMessageProcessed+this.outboundMessageProcessed;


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
    
    

    /**
     * The only boolean state in the class. It affects neither totalMessages nor the ordering.
     */
    public void setHost(boolean host) {
        this.host = host;
    }

    public boolean getHost() {
        return host;
    }


    public void setTotalMessages(int totalMessages) {
        this.totalMessages = totalMessages;
    }

    public int getTotalMessages() {
        return totalMessages;
    }
    
 /**
  * Subtracts this total from tp's total: 20 against 30 returns 10, so this partner sorts after tp,
  * and equal totals return 0.
  */
 public int compareTo(ActiveTradingPartners tp) {
        return tp.getTotalMessages()- this.totalMessages ;
    }    
}
