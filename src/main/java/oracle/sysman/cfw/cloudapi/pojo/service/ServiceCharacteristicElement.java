/*
 * Carries one service characteristic in REST payloads, adding a current value and a list of
 * allowed values to the fields inherited from the template characteristic. Jackson writes the
 * properties in the listed order and, under the NON_NULL rule, drops any that are null, so an
 * element with no possible values simply has no such key.
 */
package oracle.sysman.cfw.cloudapi.pojo.service;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;

import oracle.sysman.cfw.cloudapi.common.RestValueDescriptor;
import oracle.sysman.cfw.cloudapi.pojo.servicetemplate.CfwCharacteristicElement;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder(value = {"displayName", "name", "value","defaultValue","possibleValues", "istarget", "required", "editable", "visible", "targetType", "targets"})
public class ServiceCharacteristicElement extends CfwCharacteristicElement {
    private String value;
    // The setter stores the caller's list reference, so later changes to that list show up here.
    private List<RestValueDescriptor> possibleValues;

    public ServiceCharacteristicElement() {
        super();
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setPossibleValues(List<RestValueDescriptor> possibleValues) {
        this.possibleValues = possibleValues;
    }

    public List<RestValueDescriptor> getPossibleValues() {
        return possibleValues;
    }
}
