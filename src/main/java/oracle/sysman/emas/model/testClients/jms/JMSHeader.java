/*
 * Holds one JMS header row as a name, a value and help text, each reachable through plain
 * accessors. No checks or conversions are applied to any of them.
 */
package oracle.sysman.emas.model.testClients.jms;

/**
 * The no-argument constructor leaves all three fields null until the setters run.
 */
public class JMSHeader {
    private String jmsHeaderName;
    private String jmsHeaderValue;
    private String jmsHeaderHelp;
    public JMSHeader() {
    }

    public void setJmsHeaderName(String jmsHeaderName) {
        this.jmsHeaderName = jmsHeaderName;
    }

    public String getJmsHeaderName() {
        return jmsHeaderName;
    }

    public void setJmsHeaderValue(String jmsHeaderValue) {
        this.jmsHeaderValue = jmsHeaderValue;
    }

    public String getJmsHeaderValue() {
        return jmsHeaderValue;
    }

    public void setJmsHeaderHelp(String jmsHeaderHelp) {
        this.jmsHeaderHelp = jmsHeaderHelp;
    }

    public String getJmsHeaderHelp() {
        return jmsHeaderHelp;
    }
}
