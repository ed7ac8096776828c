package oracle.sysman.cfw.cloudapi.pojo.common;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * A named list of string values, as the REST API takes and gives a characteristic or a
 * constraint of a resource provider.
 */
@XmlRootElement(name="CfwSimpleValueEntity")
public class CfwSimpleValueEntity {

    private String name;
    private List<String> value;

    public CfwSimpleValueEntity() {
    }

    public CfwSimpleValueEntity(String name, List<String> value) {
        this.name = name;
        this.value = value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setValue(List<String> value) {
        this.value = value;
    }

    public List<String> getValue() {
        return value;
    }
}
