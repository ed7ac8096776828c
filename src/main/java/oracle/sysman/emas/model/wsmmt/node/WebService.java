package oracle.sysman.emas.model.wsmmt.node;

import java.util.Hashtable;
import java.util.List;

import javax.management.ObjectName;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emas.model.wsmmt.IContainer;
import oracle.sysman.emas.model.wsmmt.IWSMMTNodeVisitor;
import oracle.sysman.emas.model.wsmmt.WSMMTNode;
import oracle.sysman.emas.model.wsmmt.config.WebServiceConfig;
import oracle.sysman.emas.sdk.wsm.common.WsmUtil;

/**
 * The node that holds wsmtm configuration and performance information for a
 * web service.
 *
 */
public class WebService extends WSMMTNode implements IContainer, WebServiceIF
{
    private Hashtable<String, Object> m_attributeMap = null;
    private int m_processReqActive = 0;
    private WebServiceConfig m_config = null;
    private long m_requests = 0;
    private float m_respTime = 0;
    private String m_wsdl = null;
    private String m_endpointAddress = null;
    // Composite key for this web service's properties and invocations.
    private String m_compositeKeyGUID = "";
    private String m_emServiceName = null;
    private String m_moduleName = "";

    /**
     * The default constructor
     */
    public WebService()
    {
        super();
    }

    /**
     * Basic constructor that needs the name of this node, which
     *
     * should be the web service name
     *
     * @param name of the web service
     */
    public WebService(String name)
    {
        super(name);
    }

    /**
     * Creates a WebService and sets the configuration information gathered
     * from MBeans.
     *
     * @param name of the web service
     * @param config configuration of the web service, may be null
     */
    public WebService(String name, WebServiceConfig config)
    {
        super(name);
        if (config != null)
        {
            m_config = config;
            // The map comes from the config and setters write into it directly; changes reach the
            // MBean only when writeAttributes is called.
            m_attributeMap = m_config.getReadAttributeMap();
        }
    }

    @Override
    public String getType()
    {
        return "web_service";
    }

    /**
     * @return The configuration MBeans of the children, or an empty array
     */
    public ObjectName[] getChildConfigMBean()
    {
        // An empty array rather than null, so callers can iterate without a null check.
        ObjectName[] emptyReturn = new ObjectName[0];
        if (m_config != null)
        {
            return m_config.getChildConfigMBean();
        }
        return emptyReturn;
    }

    /**
     * Write the attributes back to the MBean
     */
    public void writeAttributes()
    {
        if (m_config != null)
        {
            // Nothing is written when the node was built without a config.
            m_config.writeAttributes(m_attributeMap);
        }
    }

    @Override
    public void accept(IWSMMTNodeVisitor visitor)
    {
        // The visitor sees this service before any of its child ports.
        visitor.visitWebService(this);
        super.acceptChildren(visitor);
    }

    /**
     * Sets the Web Service Definition Language (WSDL) of the web service
     *
     * @param wsdl for the web service
     */
    public void setWsdl(String wsdl)
    {
        m_wsdl = wsdl;
    }

    /**
     * Returns the Web Service Definition Language (WSDL) of the web service
     *
     * @return The wsdl for this web service
     */
    public String getWsdl()
    {
        return m_wsdl;
    }

    /**
     * Returns the ports under the web service.
     *
     * @return List of the child port nodes
     */
    public List<WSMMTNode> getPorts()
    {
        return super.getChildren();
    }

    public boolean isContainer()
    {
        return true;
    }

    /**
     * @return The data binding for this WebService.
     */
    public String getDataBinding()
    {
        // These getters need a config to have been given; otherwise the map is null and this
        // throws NullPointerException.
        if (m_attributeMap.containsKey(WebServiceConfig.DATA_BINDING))
        {
            // Values are stored as Boolean by the setters, so the string returned is "true" or
            // "false".
            return m_attributeMap.get(WebServiceConfig.DATA_BINDING).toString();
        }
        return "Unavailable";
    }

    /**
     * @return Whether to expose a test page for this WebService.
     */
    public String getExposeTestpage()
    {
        if (m_attributeMap.containsKey(WebServiceConfig.EXPOSE_TESTPAGE))
        {
            return m_attributeMap.get(WebServiceConfig.EXPOSE_TESTPAGE).toString();
        }
        return "Unavailable";
    }

    /**
     * Sets whether to expose a test page
     *
     * @param expose switch for exposing the test page 
     */
    public void setExposeTestpage(String expose)
    {
        // Any text other than "true", ignoring case, including null, stores false.
        m_attributeMap.put(WebServiceConfig.EXPOSE_TESTPAGE, Boolean.parseBoolean(expose));
    }

    /**
     * @return Whether to expose WSDL for this WebService.
     */
    public String getExposeWSDL()
    {
        if (m_attributeMap.containsKey(WebServiceConfig.EXPOSE_WSDL))
        {
            return m_attributeMap.get(WebServiceConfig.EXPOSE_WSDL).toString();
        }
        return "Unavailable";
    }

    /**
     * Sets whether to expose Web Service Definition Language (WSDL) files.
     *
     * @param expose switch for exposing the WSDL
     */
    public void setExposeWSDL(String expose)
    {
        // Same parsing rule as setExposeTestpage; the change stays in memory until writeAttributes
        // runs.
        m_attributeMap.put(WebServiceConfig.EXPOSE_WSDL, Boolean.parseBoolean(expose));
    }

    /**
     * @return Whether this WebService exchanges metadata.
     */
    public String getMetadataExchange()
    {
        if (m_attributeMap.containsKey(WebServiceConfig.METADATA_EXCHANGE))
        {
            return m_attributeMap.get(WebServiceConfig.METADATA_EXCHANGE).toString();
        }
        return "Unavailable";
    }

    /**
     * Sets whether this WebService exchanges metadata.
     *
     * @param expose switch for metadata exchange
     */
    public void setMetadataExchange(String expose)
    {
        // Same parsing rule as setExposeTestpage; the change stays in memory until writeAttributes
        // runs.
        m_attributeMap.put(WebServiceConfig.METADATA_EXCHANGE, Boolean.parseBoolean(expose));
    }

    /**
     * Set the process request active for the specific web service and ports
     *
     * @param prActive is the process request active information
     */
    public void setProcessRequestActive(int prActive)
    {
        m_processReqActive = prActive;
    }

    /**
     * Get the process request active for this specific web service and port
     * 
     * @return The numeric value of the process request active
     */
    public int getProcessRequestActive()
    {
        return m_processReqActive;
    }

    /**
     * Set the number of requests for this web service
     *
     * @param requests The number of requests
     */
    public void setInvocations(long requests)
    {
        m_requests = requests;
    }

    /**
     * Set the response time of this web service
     *
     * @param respTime The response time
     */
    public void setResponseTime(float respTime)
    {
        m_respTime = respTime;
    }
    
    /**
     * Set the name of the web service module
     *
     * @param name The name of the module
     */
    public void setModuleName(String name)
    {
        m_moduleName = name;
    }
    
    /**
     * Get the name of the web service module
     *
     * @return The name of the module
     */
    public String getModuleName() 
    {
        return m_moduleName;
    }

    /**
     *
     * @return number of invocations
     */
    public long getInvocations()
    {
        return m_requests;
    }

    /**
     *
     * @return response time
     */
    public String getResponseTime()
    {
        // Formatted with the client locale, so the decimal separator depends on the caller's
        // locale.
        return NLSUtil.formatNumber(NLSUtil.getClientLocale(), m_respTime);
    }

    /**
     *
     * Set the endpoint address of this web service
     *
     * @param endpointAddres the endpoint address
     */
    public void setEndpointAddress(String endpointAddres)
    {
        m_endpointAddress = endpointAddres;
    }

    /**
     *
     * @return endpoint address
     */
    public String getEndpointAddress()
    {
        return m_endpointAddress;
    }

    public void setEmServiceName(String name)
    {
        // Ignored outside repository mode, where the getter always returns "Unavailable".
        if (WsmUtil.isRepositoryMode()) {
            m_emServiceName = name;
        }
    }

    public String getEmServiceName()
    {
        if (WsmUtil.isRepositoryMode())
        {
            return m_emServiceName;
        }
        else
        {
            return "Unavailable";
        }
    }
    
    public String getCompositeKeyGUID()
    {
        // Starts as an empty string, not null, until a key is set.
        return m_compositeKeyGUID;
    }
    
    /**
     *  Set the composite key given to the web service for properties and invocations
     *
     * @param stripeId the composite key
     */
    public void setCompositeKeyGUID(String stripeId)
    {
        m_compositeKeyGUID = stripeId;
    }
}
