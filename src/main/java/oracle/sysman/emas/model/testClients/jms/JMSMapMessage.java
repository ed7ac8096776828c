/*
 * Holds one typed entry as a key, a type name and a value, all kept as strings. The value is not
 * checked against the type here, and every field starts null.
 */
package oracle.sysman.emas.model.testClients.jms;

public class JMSMapMessage {
    private String jmsPropKey;
    private String jmsPropType;
    private String jmsPropVal;

    public JMSMapMessage() {
    }

    public void setJmsPropKey(String jmsPropKey) {
        this.jmsPropKey = jmsPropKey;
    }

    public String getJmsPropKey() {
        return jmsPropKey;
    }

    public void setJmsPropType(String jmsPropType) {
        this.jmsPropType = jmsPropType;
    }

    public String getJmsPropType() {
        return jmsPropType;
    }

    public void setJmsPropVal(String jmsPropVal) {
        this.jmsPropVal = jmsPropVal;
    }

    public String getJmsPropVal() {
        return jmsPropVal;
    }
}
