/*
 * Read-only view of a web service operation MBean, reading its SOAP action, input and output
 * encodings and one-way flag. There are no writable attributes and no children.
 */
package oracle.sysman.emas.model.wsmmt.config;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

public class OperationConfig extends AbstractConfig
{

    public OperationConfig(MBeanServerConnection connection, ObjectName objectName) {
        super(connection, objectName);
    }

    protected static final String OUTPUT_ENCODING = "OutputEncoding";
    protected static final String INPUT_ENCODING = "InputEncoding";
    protected static final String SOAP_ACTION = "SOAPAction";
    protected static final String ONE_WAY = "OneWay";
    /**
     * These literals equal the protected constants above, so the constants work as keys into the
     * map getReadAttributeMap returns.
     */
    private final String m_readAttr[] = {
        "SOAPAction", "OutputEncoding", "InputEncoding", "OneWay"
    };
    private final String m_writeAttr[] = new String[0];

    @Override
    public String[] getReadAttrsName() {
        return m_readAttr;
    }

    @Override
    public String[] getWriteAttrsName() {
        return m_writeAttr;
    }

    @Override
    public String getChildConfigMBeanAttrName() {
        return null;
    }
}
