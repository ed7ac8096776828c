package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The Class GetListOfSubjectAreaInSessionResponse.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = 
    { "getListOfSubjectAreaInSessionReturn" })
@XmlRootElement(name = "getListOfSubjectAreaInSessionResponse")
public class GetListOfSubjectAreaInSessionResponse
{

    /** The get list of subject area in session return. */
    @XmlElement(required = true)
    protected List<String> getListOfSubjectAreaInSessionReturn;

    /**
     * Gets the gets the list of subject area in session return.
     *
     * @return the gets the list of subject area in session return
     */
    public List<String> getGetListOfSubjectAreaInSessionReturn()
    {
        // A missing list element comes back as an empty list rather than null. The returned list
        // is live, so changes to it write through to this object.
        if (getListOfSubjectAreaInSessionReturn == null)
        {
            getListOfSubjectAreaInSessionReturn = new ArrayList<String>();
        }
        return this.getListOfSubjectAreaInSessionReturn;
    }

}
