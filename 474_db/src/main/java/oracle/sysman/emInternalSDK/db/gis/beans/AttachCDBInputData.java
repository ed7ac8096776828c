/*
 * Holds an image id and a list of CDBHost entries as one request payload. Jackson writes imageId
 * before hostList, and JAXB uses the root element name attachCDBData.
 */
package oracle.sysman.emInternalSDK.db.gis.beans;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@JsonPropertyOrder({
        "imageId",
        "hostList"
})
@XmlRootElement(name = "attachCDBData")
public class AttachCDBInputData {
    String imageId;
    // The setter stores the passed list itself and the getter returns it, so the caller and this
    // object share one list. The list stays null until it is set.
    List<CDBHost> hostList;
    public AttachCDBInputData() {
    }

    public void setImageId(String imageId) {
        this.imageId=imageId;
    }

    public String getImageId() {
        return imageId;
    }

    public void setHostList(List<CDBHost> hostList) {
        this.hostList=hostList;
    }

    public List<CDBHost> getHostList() {
        return hostList;
    }

}
