package oracle.sysman.core.gccompliance.model.backend.ccc.changeRequest.jaxb.publishCSData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root element PublishCSData, the request that publishes compliance catalog data (target type,
 * target, facet) to a change management connector. The root name routes the request to the
 * connector's PublishCSData method. One of AddData, UpdateData and DeleteData is set, by the
 * publish action.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "connector", "publishActionDetailID", "addData", "updateData", "deleteData"
})
@XmlRootElement(name = "PublishCSData")
public class PublishCSData
{

    @XmlElement(name = "Connector", required = true)
    protected Connector connector;
    @XmlElement(name = "PublishActionDetailID", required = true)
    protected String publishActionDetailID;
    @XmlElement(name = "AddData")
    protected CSDataType addData;
    @XmlElement(name = "UpdateData")
    protected CSDataType updateData;
    @XmlElement(name = "DeleteData")
    protected CSDataType deleteData;

    public void setConnector(Connector value)
    {
        connector = value;
    }

    public void setPublishActionDetailID(String value)
    {
        publishActionDetailID = value;
    }

    public void setAddData(CSDataType value)
    {
        addData = value;
    }

    public void setUpdateData(CSDataType value)
    {
        updateData = value;
    }

    public void setDeleteData(CSDataType value)
    {
        deleteData = value;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "connectorGUID", "connectorName" })
    public static class Connector
    {

        @XmlElement(name = "ConnectorGUID", required = true)
        protected String connectorGUID;
        @XmlElement(name = "ConnectorName", required = true)
        protected String connectorName;

        public void setConnectorGUID(String value)
        {
            connectorGUID = value;
        }

        public void setConnectorName(String value)
        {
            connectorName = value;
        }
    }
}
