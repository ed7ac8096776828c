/*
 * Describes one associate by name, type name, association type and a source flag. Two instances
 * are equal when all four fields match, with null equal only to null. hashCode uses the same four
 * fields, so equal instances always hash alike and can serve as set elements or map keys.
 */
package oracle.sysman.core.tmapi.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder( {"name", "typeName", "associationType", "isSource"})
public class Associate {

    private String name;
    private String typeName;
    private String associationType;
    private Boolean isSource;

    public Associate() {
        super();
    }

    // Takes a primitive boolean that is boxed, so isSource is never null after this constructor,
    // while the no-argument one leaves all four fields null.
    public Associate(String name, String typeName, String associationType, boolean isSource) {
        super();
        this.name = name;
        this.typeName = typeName;
        this.associationType = associationType;
        this.isSource = isSource;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setAssociationType(String associationType) {
        this.associationType = associationType;
    }

    public String getAssociationType() {
        return associationType;
    }

    public void setIsSource(Boolean isSource) {
        this.isSource = isSource;
    }

    public Boolean getIsSource() {
        return isSource;
    }

    public boolean equals(Object object) {
        if (this == object)
            return true;
        if (!(object instanceof Associate))
            return false;
        final Associate other = (Associate)object;
        if (this.name == null ? other.name != null : !this.name.equals(other.name))
            return false;
        if (this.typeName == null ? other.typeName != null : !this.typeName.equals(other.typeName))
            return false;
        if (this.associationType == null ? other.associationType != null : !this.associationType.equals(other.associationType))
            return false;
        if (this.isSource == null ? other.isSource != null : !this.isSource.equals(other.isSource))
            return false;
        return true;
    }

    // Folds the four field hashes with multiplier 37 from a start of 1, using 0 for a null. With
    // all fields null the result is 37 to the fourth power, 1874161. Fields stay mutable, so none
    // should change while the instance sits in a hash-based set or map.
    public int hashCode() {
        final int PRIME = 37;
        int result = 1;
        result = PRIME * result + (this.name == null ? 0 : this.name.hashCode());
        result = PRIME * result + (this.typeName == null ? 0 : this.typeName.hashCode());
        result = PRIME * result + (this.associationType == null ? 0 : this.associationType.hashCode());
        result = PRIME * result + (this.isSource == null ? 0 : this.isSource.hashCode());
        return result;
    }

    // Writes every field, nulls as the text null. For example, name db1 and isSource true with the
    // other two unset gives {name=db1,typeName=null,associationType=null,isSource=true}.
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append("{");
        result.append("name=").append(this.name);
        result.append(",typeName=").append(this.typeName);
        result.append(",associationType=").append(this.associationType);
        result.append(",isSource=").append(this.isSource);
        result.append("}");
        return result.toString();
    }
}
