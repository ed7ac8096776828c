/*
 * Holds B2B message counts for one agreement, with a total computed once at construction.
 * Agreements are ordered by that total from largest to smallest.
 */
package oracle.sysman.emai.model.sca.soainfra.core;

public class ActiveAgreements implements Comparable <ActiveAgreements> {

    private String name;
    private int outboundMessageProcessed;
    private int inboundMessageProcessed;
    private int totalMessages;

    /**
     * A -1 argument leaves the matching count at its default of 0, so the total skips it: ("A",
     * -1, 7) gives outbound 0, inbound 7 and total 7. The constructor is package-private, so only
     * code in the same package creates instances.
     */
    ActiveAgreements(String name,int outboundMessageProcessed, int inboundMessageProcessed){
        this.name = name;
        if(outboundMessageProcessed != -1)
        this.outboundMessageProcessed=outboundMessageProcessed;
        if(inboundMessageProcessed != -1)
        this.inboundMessageProcessed=inboundMessageProcessed;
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

    public void setName(String name) {
        this.name = name;
    }

    public void setOutboundMessageProcessed(int outboundMessageProcessed) {
        this.outboundMessageProcessed = outboundMessageProcessed;
    }

    public void setInboundMessageProcessed(int inboundMessageProcessed) {
        this.inboundMessageProcessed = inboundMessageProcessed;
    }

    public void setTotalMessages(int totalMessages) {
        this.totalMessages = totalMessages;
    }

    public int getTotalMessages() {
        return totalMessages;
    }
    /**
     * Returns the other total minus this one, so larger totals sort first: this 5 against other 8
     * yields 3, which places this after the other.
     */
    public int compareTo(ActiveAgreements td) {
        return td.getTotalMessages()- this.totalMessages ;
    }
 }
