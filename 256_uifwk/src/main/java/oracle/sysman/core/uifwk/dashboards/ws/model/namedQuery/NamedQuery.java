/*
 * Extends the inherited summary with the full query text, parameter details and a set of
 * server-side settings (module, bind type, context, target, credentials, usage type, query
 * fragments, metadata, criteria) that @JsonIgnore keeps out of JSON. Of the fields declared here,
 * only queryText, parameterMetadata and transforms are bound to JSON. Because metadata is hidden,
 * its transforms appear in JSON only after enableTransformsForJson is called once metadata has
 * been set.
 */
package oracle.sysman.core.uifwk.dashboards.ws.model.namedQuery;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.uifwk.metadata.namedQuery.BindTypeEnum;
import oracle.sysman.core.uifwk.metadata.namedQuery.UsageTypeEnum;
import oracle.sysman.core.uifwk.metadata.namedQuery.metadata.Metadata;
import oracle.sysman.core.uifwk.metadata.namedQuery.metadata.transforms.Transform;
import oracle.sysman.core.uifwk.metadata.namedQuery.queryFragments.Criteria;
import oracle.sysman.core.uifwk.metadata.namedQuery.queryFragments.QueryFragments;

public class NamedQuery extends NamedQuerySummary {

    private String queryText;

    public String getQueryText() {
        return queryText;
    }

    public void setQueryText(String queryText) {
        this.queryText = queryText;
    }

    private List<NamedQueryParameterDetails> parameterMetadata;

    /**
     * When no list has been set, returns a new empty list that is not stored in the field, so
     * callers and Jackson never see null. Items added to that empty list are not kept, so
     * setParameterMetadata is the only way to attach a list.
     */
    public List<NamedQueryParameterDetails> getParameterMetadata() {
        if ( parameterMetadata == null ) {
            return new ArrayList<NamedQueryParameterDetails>();
        }
        return parameterMetadata;
    }

    public void setParameterMetadata(List<NamedQueryParameterDetails> parameterMetadata) {
        this.parameterMetadata = parameterMetadata;
    }

    @JsonIgnore
    private String module;

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    @JsonIgnore
    private BindTypeEnum bindType;

    @JsonIgnore
    private String contextId;

    public String getContextId() {
        return contextId;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }

    /**
     * Primitive, so it is false rather than null until set.
     */
    @JsonIgnore
    private boolean isResultsLocalized;

    public boolean getIsResultsLocalized() {
        return isResultsLocalized;
    }

    public void setIsResultsLocalized(boolean isResultsLocalized) {
        this.isResultsLocalized = isResultsLocalized;
    }

    @JsonIgnore
    private UsageTypeEnum usageType;

    public void setUsageType(UsageTypeEnum usageType) {
        this.usageType = usageType;
    }

    public UsageTypeEnum getUsageType() {
        return usageType;
    }

    @JsonIgnore
    private String targetName;

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    @JsonIgnore
    private String targetType;

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    /**
     * The credential name and owner are excluded from JSON, so only Java code fills and reads
     * them.
     */
    @JsonIgnore
    private String credentialName;

    public String getCredentialName() {
        return credentialName;
    }

    public void setCredentialName(String credentialName) {
        this.credentialName = credentialName;
    }

    @JsonIgnore
    private String credentialOwner;

    public String getCredentialOwner() {
        return credentialOwner;
    }

    public void setCredentialOwner(String credentialOwner) {
        this.credentialOwner = credentialOwner;
    }

    public void setBindType(BindTypeEnum bindType) {
        this.bindType = bindType;
    }

    public BindTypeEnum getBindType() {
        return bindType;
    }

    @JsonIgnore
    private QueryFragments queryFragments;

    public void setQueryFragments(QueryFragments queryFragments) {
        this.queryFragments = queryFragments;
    }

    public QueryFragments getQueryFragments() {
        return queryFragments;
    }

    @JsonIgnore
    private Metadata metadata;
    public void setMetadata(Metadata metadata) {
        this.metadata = metadata;
    }

    /**
     * On first call without a prior set, creates and stores an empty Metadata, so the result is
     * never null and later changes to it persist in this object.
     */
    public Metadata getMetadata() {
        if(metadata==null) {
            metadata = new Metadata();
        }
        return metadata;
    }

    @JsonIgnore
    private List<Criteria> criteria;

    public void setCriteria(List<Criteria> criteria) {
        this.criteria = criteria;
    }

    public List<Criteria> getCriteria() {
        return criteria;
    }

    // copied from metadata by enableTransformsForJson so that it appears in the JSON output
    private Transform[] transforms = null;
    /**
     * Reads the metadata field directly instead of calling getMetadata, so no empty Metadata is
     * created. When metadata is null, the earlier transforms value (null unless set before) is
     * kept. The array reference is shared, not copied, so the method must be called again if
     * metadata is replaced, or the JSON shows the old transforms.
     */
    public void enableTransformsForJson() {
        if(metadata != null) {
            transforms = metadata.transforms;
        }
    }
    public Transform[] getTransforms() {
        return transforms;
    }

}
