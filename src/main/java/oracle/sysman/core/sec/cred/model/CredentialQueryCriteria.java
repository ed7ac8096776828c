/*
 * Holds the filter, sort and paging settings of a credential search and turns them into an opaque
 * page token and back. The filters are string lists on name, owner, target type, target name and
 * user name, some in a Contains form, plus a scope string and a locale; limit, offset,
 * includeTotal, cursorField and invert carry paging state. encodePage writes the object as JSON
 * without null fields and Base64-encodes it, and decodePage reverses both steps. copy gives a
 * separate holder whose fields can be replaced before encoding, and equals and hashCode each use
 * all seventeen fields with null-safe comparisons.
 */
package oracle.sysman.core.sec.cred.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class CredentialQueryCriteria {

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through here
     * and in any copy made from this object.
     */
    public void setName(List<String> name) {
        this.name = name;
    }

    public List<String> getName() {
        return name;
    }

    public void setOwner(List<String> owner) {
        this.owner = owner;
    }

    public List<String> getOwner() {
        return owner;
    }

    public void setSortBy(List<String> sortBy) {
        this.sortBy = sortBy;
    }

    public List<String> getSortBy() {
        return sortBy;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public Integer getLimit() {
        return limit;
    }

    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    public Integer getOffset() {
        return offset;
    }

    public void setIncludeTotal(Boolean includeTotal) {
        this.includeTotal = includeTotal;
    }

    public Boolean getIncludeTotal() {
        return includeTotal;
    }

    public void setCursorField(List<CursorField> cursorField) {
        this.cursorField = cursorField;
    }

    public List<CursorField> getCursorField() {
        return cursorField;
    }

    public void setInvert(Boolean invert) {
        this.invert = invert;
    }

    public Boolean getInvert() {
        return invert;
    }

    public void setAuthenticatingTargetTypeName(List<String> authenticatingTargetTypeName) {
        this.authenticatingTargetTypeName = authenticatingTargetTypeName;
    }

    public List<String> getAuthenticatingTargetTypeName() {
        return authenticatingTargetTypeName;
    }

    public void setTargetTypeName(List<String> targetTypeName) {
        this.targetTypeName = targetTypeName;
    }

    public List<String> getTargetTypeName() {
        return targetTypeName;
    }

    public void setTargetName(List<String> targetName) {
        this.targetName = targetName;
    }

    public List<String> getTargetName() {
        return targetName;
    }

    public void setTargetNameContains(List<String> targetNameContains) {
        this.targetNameContains = targetNameContains;
    }

    public List<String> getTargetNameContains() {
        return targetNameContains;
    }

    public void setTargetUsername(List<String> targetUsername) {
        this.targetUsername = targetUsername;
    }

    public List<String> getTargetUsername() {
        return targetUsername;
    }

    public void setTargetUsernameContains(List<String> targetUsernameContains) {
        this.targetUsernameContains = targetUsernameContains;
    }

    public List<String> setTargetUsernameContains() {
        return targetUsernameContains;
    }

    public List<String> getTargetUsernameContains() {
        return targetUsernameContains;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public Locale getLocale() {
        return locale;
    }

    public void setNameContains(List<String> nameContains) {
        this.nameContains = nameContains;
    }

    public List<String> getNameContains() {
        return nameContains;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object) */
    public boolean equals(Object object) {
        if (this == object)
            return true;

        // instanceof is false for null, so equals(null) returns false without a
        // NullPointerException.
        if (!(object instanceof CredentialQueryCriteria))
            return false;
        else {
            CredentialQueryCriteria other = (CredentialQueryCriteria) object;
            // Each term is a null-safe test: two nulls match, a null against a non-null differs,
            // otherwise the field's own equals decides. The first differing field ends the chain
            // with false. Lists compare element by element in order, so a filter of [a, b] does
            // not equal [b, a].
            if (((name == null) ? other.name != null : !name.equals(other.name))
                    || ((nameContains == null) ? other.nameContains != null : !nameContains.equals(other.nameContains))
                    || ((authenticatingTargetTypeName == null) ? other.authenticatingTargetTypeName != null
                            : !authenticatingTargetTypeName.equals(other.authenticatingTargetTypeName))
                    || ((targetTypeName == null) ? other.targetTypeName != null : !targetTypeName.equals(other.targetTypeName))
                    || ((targetNameContains == null) ? other.targetNameContains != null
                            : !targetNameContains.equals(other.targetNameContains))
                    || ((targetName == null) ? other.targetName != null : !targetName.equals(other.targetName))
                    || ((targetUsername == null) ? other.targetUsername != null : !targetUsername.equals(other.targetUsername))
                    || ((targetUsernameContains == null) ? other.targetUsernameContains != null
                            : !targetUsernameContains.equals(other.targetUsernameContains))
                    || ((locale == null) ? other.locale != null : !locale.equals(other.locale))
                    || ((owner == null) ? other.owner != null : !owner.equals(other.owner))
                    || ((sortBy == null) ? other.sortBy != null : !sortBy.equals(other.sortBy))
                    || ((limit == null) ? other.limit != null : !limit.equals(other.limit))
                    || ((offset == null) ? other.offset != null : !offset.equals(other.offset))
                    || ((includeTotal == null) ? other.includeTotal != null : !includeTotal.equals(other.includeTotal))
                    || ((cursorField == null) ? other.cursorField != null : !cursorField.equals(other.cursorField))
                    || ((invert == null) ? other.invert != null : !invert.equals(other.invert))
                    || ((scope == null) ? other.scope != null : !scope.equals(other.scope))) {
                return false;
            }
        }

        return true;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode() */
    public int hashCode() {
        // Folds each field in as result = 37 * result + fieldHash, using 0 for null, in a fixed
        // order. For example, starting from 1, a name list hashing to 5 gives 37 + 5 = 42, and a
        // null nameContains then gives 42 * 37 = 1554. Later steps overflow int and wrap. Any
        // field added to equals must be added here too, so that equal objects keep equal hashes.
        final int PRIME = 37;
        int result = 1;
        result = (PRIME * result) + ((name == null) ? 0 : name.hashCode());
        result = (PRIME * result) + ((nameContains == null) ? 0 : nameContains.hashCode());
        result = (PRIME * result) + ((owner == null) ? 0 : owner.hashCode());
        result = (PRIME * result)
                + ((authenticatingTargetTypeName == null) ? 0 : authenticatingTargetTypeName.hashCode());
        result = (PRIME * result) + ((targetTypeName == null) ? 0 : targetTypeName.hashCode());
        result = (PRIME * result) + ((targetNameContains == null) ? 0 : targetNameContains.hashCode());
        result = (PRIME * result) + ((targetName == null) ? 0 : targetName.hashCode());
        result = (PRIME * result) + ((targetUsername == null) ? 0 : targetUsername.hashCode());
        result = (PRIME * result) + ((targetUsernameContains == null) ? 0 : targetUsernameContains.hashCode());
        result = (PRIME * result) + ((locale == null) ? 0 : locale.hashCode());
        result = (PRIME * result) + ((sortBy == null) ? 0 : sortBy.hashCode());
        result = (PRIME * result) + ((limit == null) ? 0 : limit.hashCode());
        result = (PRIME * result) + ((offset == null) ? 0 : offset.hashCode());
        result = (PRIME * result) + ((includeTotal == null) ? 0 : includeTotal.hashCode());
        result = (PRIME * result) + ((cursorField == null) ? 0 : cursorField.hashCode());
        result = (PRIME * result) + ((invert == null) ? 0 : invert.hashCode());
        result = (PRIME * result) + ((scope == null) ? 0 : scope.hashCode());

        return result;
    }

    /**
     * Assigns every field by reference into a new instance. The holder is new, but the lists and
     * cursor fields are shared, so editing a list in the copy also changes the original, while
     * replacing a field through a setter does not.
     */
    public CredentialQueryCriteria copy() {
        CredentialQueryCriteria result = new CredentialQueryCriteria();
        result.name = name;
        result.nameContains = nameContains;
        result.owner = owner;
        result.authenticatingTargetTypeName = authenticatingTargetTypeName;
        result.targetTypeName = targetTypeName;
        result.targetName = targetName;
        result.targetUsername = targetUsername;
        result.targetUsernameContains = targetUsernameContains;
        result.locale = locale;
        result.sortBy = sortBy;
        result.limit = limit;
        result.offset = offset;
        result.includeTotal = includeTotal;
        result.cursorField = cursorField;
        result.invert = invert;
        result.authenticatingTargetTypeName = authenticatingTargetTypeName;
        result.targetNameContains = targetNameContains;
        result.targetTypeName = targetTypeName;
        result.targetUsername = targetUsername;
        result.targetUsernameContains = targetUsernameContains;
        result.scope = scope;
        return result;
    }

    /**
     * Produces a page token. Jackson writes the getter-based properties as JSON, leaving out nulls
     * because of the class annotation, and the bytes are then Base64-encoded with the padding
     * removed. A new ObjectMapper is built on every call, and serialization failures surface as
     * the declared IOException subtypes.
     */
    public static String encodePage(CredentialQueryCriteria criteria)
            throws IOException, JsonGenerationException, JsonMappingException {
        ObjectMapper mapper = new ObjectMapper();
        String json = mapper.writeValueAsString(criteria);
        // getBytes and the new String call in decodePage both use the platform default charset, so
        // encoding and decoding agree when both run with the same default.
        String result = Base64.getEncoder().withoutPadding().encodeToString(json.getBytes());
        return result;
    }

    /**
     * Reverses encodePage. The basic Base64 decoder accepts the unpadded text, and Jackson maps
     * the JSON back through the setters, so absent properties stay null. Malformed Base64 throws
     * IllegalArgumentException from the decoder, which is not among the declared exceptions. Bad
     * JSON, or a property name this class does not define, raises a Jackson parse or mapping
     * exception under default settings.
     */
    public static CredentialQueryCriteria decodePage(String nextPage)
            throws IOException, JsonParseException, JsonMappingException {
        String json = new String(Base64.getDecoder().decode(nextPage));
        ObjectMapper mapper = new ObjectMapper();
        CredentialQueryCriteria result = mapper.readValue(json, CredentialQueryCriteria.class);
        return result;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getScope() {
        return this.scope;
    }

    /**
     * Filter lists. A null list is left out of the token JSON and comes back as null after
     * decodePage.
     */
    private List<String> name;
    private List<String> nameContains;
    private List<String> owner;
    private List<String> sortBy;
    private List<String> authenticatingTargetTypeName;
    private List<String> targetTypeName;
    private List<String> targetNameContains;
    private List<String> targetName;
    private List<String> targetUsername;
    private List<String> targetUsernameContains;
    private List<CursorField> cursorField;
    /**
     * A single string, unlike the list filters; it takes part in equals, hashCode, copy and the
     * token.
     */
    private String scope;
    /**
     * Boxed types let these stay null, so an unset value is omitted from the token rather than
     * written as 0 or false.
     */
    private Integer limit;
    private Integer offset;
    private Boolean includeTotal;
    private Boolean invert;
    private Locale locale;
}
