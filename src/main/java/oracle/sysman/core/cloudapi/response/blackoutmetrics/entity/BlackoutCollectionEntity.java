package oracle.sysman.core.cloudapi.response.blackoutmetrics.entity;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;

import javax.xml.bind.annotation.XmlType;

/* Serializable collection of blackout entries for Json/Xml output
 */
@JsonSerialize(include=JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({
    "uri",
    "blackoutList"
    })
@XmlType(propOrder={
    "uri",
    "blackoutEntity"
    })
public class BlackoutCollectionEntity
   {
    // propOrder names blackoutEntity, matching the property here; the two must be
    // kept consistent for JAXB to build this type.
    private List<BlackoutMetricEntity> blackoutEntity;
    private String uri;

    // Stores the caller's list reference as given; null leaves the property out of the JSON output
    // because of NON_NULL.
    public void setBlackoutEntity(List<BlackoutMetricEntity> blackoutEntity) {
        this.blackoutEntity = blackoutEntity;
       }

    public List<BlackoutMetricEntity> getBlackoutEntity() {
        return blackoutEntity;
       }

    public void setUri(String uri) {
        this.uri = uri;
       }

    public String getUri() {
        return uri;
       }
       }
