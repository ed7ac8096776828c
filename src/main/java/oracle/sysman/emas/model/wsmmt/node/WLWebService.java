package oracle.sysman.emas.model.wsmmt.node;

import java.util.Hashtable;
import java.util.List;

import javax.management.ObjectName;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emas.model.wsmmt.IContainer;
import oracle.sysman.emas.model.wsmmt.IWSMMTNodeVisitor;
import oracle.sysman.emas.model.wsmmt.WSMMTNode;
import oracle.sysman.emas.model.wsmmt.config.WLWebServiceConfig;
import oracle.sysman.emas.sdk.wsm.common.WsmUtil;

/**
 * Node for a web service that is either read from a live configuration MBean or, in repository
 * mode, filled in through setters; the mode is checked on every call.
 */
public class WLWebService extends WSMMTNode implements IContainer
{
    private Hashtable<String, Object> m_attributeMap = null;
    private int m_processReqActive = 0;
    private WLWebServiceConfig m_config = null;
    private long m_requests = 0;
    private float m_respTime = 0;
    private String m_shortName = null;
    private String m_serviceUri = null;
    private String m_implType = null;
    private String m_endpointAddress = null;
    private String m_emServiceName = null;
    private String m_wsdl = null;

    public WLWebService()
    {
        super();
    }

    public WLWebService(String name)
    {
        super(name);

        // Only the part after the first '!' becomes the short name, so "app!Svc" gives "Svc"; a
        // name with no '!' is used whole, and a trailing '!' gives an empty short name.
        int index = getName().indexOf('!');
        if (index < 0)
        {
            m_shortName = getName();
        }
        else
            m_shortName = getName().substring(index + 1, getName().length());
    }

    public WLWebService(String name, WLWebServiceConfig config)
    {
        this(name);
        if (config != null)
        {
            m_config = config;
            // Without a config the attribute map stays null, so the live-mode getters below throw
            // NullPointerException when not in repository mode.
            m_attributeMap = m_config.getReadAttributeMap();
        }
    }

    public void setWsdl(String wsdl) {
        m_wsdl=wsdl;
    }

    public String getWsdl() {
        return m_wsdl;
    }

    @Override
    public String getType()
    {
        return "web_service";
    }

    public ObjectName[] getChildConfigMBean()
    {
        ObjectName[] emptyReturn = new ObjectName[0];
        if (m_config != null)
        {
            return m_config.getChildConfigMBean();
        }
        return emptyReturn;
    }

    public void writeAttributes()
    {
        if (m_config != null)
        {
            m_config.writeAttributes(m_attributeMap);
        }
    }

    @Override
    public void accept(IWSMMTNodeVisitor visitor)
    {
        // The visitor sees this service before any of its child ports.
        visitor.visitWLWebService(this);
        super.acceptChildren(visitor);
    }

    public List<WSMMTNode> getPorts()
    {
        return super.getChildren();
    }

    public boolean isContainer()
    {
        return true;
    }

    public String getImplementationType()
    {
        // In repository mode the stored value is returned even when null and the attribute map is
        // never touched.
        if (WsmUtil.isRepositoryMode())
            return m_implType;
        if (m_attributeMap.containsKey(WLWebServiceConfig.IMPLEMENTATION_TYPE))
        {
            return m_attributeMap.get(WLWebServiceConfig.IMPLEMENTATION_TYPE).toString();
        }
        return "Unavailable";
    }

    public boolean getIsJaxWS()
    {
        // True whenever "JAX-WS" appears anywhere in the implementation type, so "Unavailable" or
        // a null repository value gives false.
        String implType = getImplementationType();
        if (implType == null)
            return false;
        int i = implType.indexOf("JAX-WS");
        if (i > -1)
        {
            return true;
        }
        return false;
    }

    public String getUri()
    {
        if (WsmUtil.isRepositoryMode())
            return m_serviceUri;
        if (m_attributeMap.containsKey(WLWebServiceConfig.URI))
        {
            return m_attributeMap.get(WLWebServiceConfig.URI).toString();
        }
        return "Unavailable";
    }

    public String getServiceName()
    {
        // Unlike the getters above, this one has no repository-mode branch and reads the
        // attribute map whenever there is one.
        if (m_attributeMap == null)
            return "Unavailable";
        if (m_attributeMap.containsKey(WLWebServiceConfig.SERVICE_NAME))
        {
            return m_attributeMap.get(WLWebServiceConfig.SERVICE_NAME).toString();
        }
        return "Unavailable";
    }

    /**
     * Set the implementation type of the web service to give additional
     * information before being placed into the web service model.
     *
     * @param input is the needed information describing the implementation
     * type.
     */
    public void setImplementationType(String input)
    {
        // Outside repository mode the value is dropped, since the getter reads the attribute map
        // instead.
        if (WsmUtil.isRepositoryMode())
            m_implType = input;
    }

    /**
     * Set the uri of the web service to give additional information before
     * being placed into the web service model.
     *
     * @param uri is the needed information describing the uri.
     */
    public void setUri(String uri)
    {
        if (WsmUtil.isRepositoryMode())
            m_serviceUri = uri;
    }

    /**
     * Set the endpoint address of the web service giving additional information
     * before being placed into the web service model.
     *
     * @param endpointAddress is the needed information for the endpoint address
     * of the web service.
     */
    public void setEndpointAddress(String endpointAddress)
    {
        m_endpointAddress = endpointAddress;
    }

    public void setProcessRequestActive(int processReqActive)
    {
        m_processReqActive = processReqActive;
    }

    public int getProcessRequestActive()
    {
        return m_processReqActive;

    }

    public void setInvocations(long requests)
    {
        m_requests = requests;
    }

    public void setResponseTime(float respTime)
    {
        m_respTime = respTime;
    }

    public long getInvocations()
    {
        return m_requests;
    }

    public String getResponseTime()
    {
        // Formatted with the client locale, so the decimal separator depends on the caller's
        // locale.
        return NLSUtil.formatNumber(NLSUtil.getClientLocale(), m_respTime);
    }

    public String getShortName()
    {
        return m_shortName;
    }

    public String getEndpointAddress()
    {
        return m_endpointAddress;
    }

    public String getCompositeKeyGUID()
    {
        // This type keeps no composite key: the getter always returns an empty string and the
        // setter ignores its argument.
        return "";
    }

    public void setCompositeKeyGUID(String stripeId)
    {
        return;
    }

    public void setEmServiceName(String name)
    {
        // Ignored outside repository mode, where the getter always returns "Unavailable".
        if (WsmUtil.isRepositoryMode())
            m_emServiceName = name;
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
}
