package oracle.sysman.emas.model.wsmmt.config;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

/**
 * View of the config MBean of a web service (WebServicesConfig.WebServiceConfig): whether its WSDL,
 * test page and metadata exchange are exposed (written back) and its data binding; its ports are
 * reached as child MBeans.
 */
public class WebServiceConfig extends AbstractConfig
{

    public static String NAME = "Name";
    public static String DATA_BINDING = "DataBinding";
    public static String EXPOSE_TESTPAGE = "ExposeTestpage";
    public static String EXPOSE_WSDL = "ExposeWSDL";
    public static String METADATA_EXCHANGE = "MetadataExchange";
    public static String WebServicePortConfig = "WebServicePortConfig";
    private final String m_readAttrs[] = {
        NAME, DATA_BINDING, EXPOSE_TESTPAGE, EXPOSE_WSDL, METADATA_EXCHANGE
    };
    private final String m_writeAttrs[] = {
        EXPOSE_TESTPAGE, EXPOSE_WSDL, METADATA_EXCHANGE
    };

    @Override
    public String[] getReadAttrsName() {
        return m_readAttrs;
    }

    @Override
    public String[] getWriteAttrsName() {
        return m_writeAttrs;
    }

    @Override
    public String getChildConfigMBeanAttrName() {
        return WebServicePortConfig;
    }

    public WebServiceConfig(MBeanServerConnection connection, ObjectName objectName)
    {
        super(connection, objectName);
    }
}
