package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The Class GetListOfSubjectAreaResponse.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = 
    { "getListOfSubjectAreaReturn" })
@XmlRootElement(name = "getListOfSubjectAreaResponse")
public class GetListOfSubjectAreaResponse
{

    /** The get list of subject area return. */
    @XmlElement(required = true)
    protected List<String> getListOfSubjectAreaReturn;

    /**
     * Gets the gets the list of subject area return.
     *
     * @return the gets the list of subject area return
     */
    public List<String> getGetListOfSubjectAreaReturn()
    {
        // When the element is absent this returns an empty list, never null. The list is live,
        // with no setter.
        if (getListOfSubjectAreaReturn == null)
        {
            getListOfSubjectAreaReturn = new ArrayList<String>();
        }
        return this.getListOfSubjectAreaReturn;
    }

}
