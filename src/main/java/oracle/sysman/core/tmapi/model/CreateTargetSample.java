/*
 * Pairs a CreateTargetPayload with a target type name, a type version, a sample name and a
 * description, forming one example create-target request that Jackson writes with null fields left
 * out.
 */
package oracle.sysman.core.tmapi.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"type", "typeMetaVer", "sampleName", "sampleDescription", "payload"})
public class CreateTargetSample {

    private String typeName;
    private String typeVersion;
    private String sampleName;
    private String sampleDescription;
    // The nested payload is written as a JSON object under its own non-null rule; when it is null,
    // the whole key is dropped.
    private CreateTargetPayload payload;

    // Jackson needs this to build instances when reading JSON.
    public CreateTargetSample() {
    }

    public void setTypeName(String type) {
        this.typeName = type;
    }

    public String getTypeName() {
        return this.typeName;
    }

    public void setTypeVersion(String typeMetaVer) {
        this.typeVersion = typeMetaVer;
    }

    public String getTypeVersion() {
        return this.typeVersion;
    }

    public void setSampleName(String sampleName) {
        this.sampleName = sampleName;
    }

    public String getSampleName() {
        return this.sampleName;
    }

    public void setSampleDescription(String sampleDescription) {
        this.sampleDescription = sampleDescription;
    }

    public String getSampleDescription() {
        return this.sampleDescription;
    }

    public void setPayload(CreateTargetPayload payload) {
        this.payload = payload;
    }

    public CreateTargetPayload getPayload() {
        return this.payload;
    }
}
