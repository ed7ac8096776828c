/*
 * Holds the filter, sort and paging settings of a preferred-credential search, and turns them into
 * an opaque page token and back. encodePage serializes the object with Jackson through its getters
 * and Base64-encodes the JSON; decodePage reverses this through the setters, so a token carries
 * the whole query state into the next request. equals and hashCode cover all fourteen fields, so a
 * decoded token equals a criteria built with the same values. copy puts the same field references
 * into a new instance.
 */
package oracle.sysman.core.sec.cred.model;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

/*
 * This is the query class representing the attributes needed for querying preferred credentials.
 * For pagination it is serialized to JSON and Base64 encoded into a page token.
 */
public class PreferredCredentialQueryCriteria {

    /**
     * Each criterion is a list so one query can carry several values; the ...Contains lists are
     * held apart from the exact-value lists with the same stem.
     */
    private List<String> targetNameContains;
    private List<String> setNameContains;
    private List<String> setName;
    private List<String> targetName;
    private List<String> targetTypeName;
    private Boolean isGlobal;
    private Boolean isDefault;
    /**
     * Equality of this list compares its CursorField elements with CursorField's own equals, which
     * equals and hashCode below depend on.
     */
    private List<CursorField> cursorField;
    /**
     * Boxed so null can mean unset. This class has no NON_NULL rule, so a null here is written
     * into the token as JSON null and read back as null.
     */
    private Integer limit;
    private Integer offset;
    private Boolean includeTotal;
    private Boolean invert;
    /**
     * Compared and hashed like the other fields, so two queries that differ only in locale are
     * unequal and serialize to different tokens.
     */
    private Locale locale;
    private List<String> sortBy;

    public void setTargetNameContains(List<String> targetNameContains) {
        this.targetNameContains = targetNameContains;
    }

    public List<String> getTargetNameContains() {
        return targetNameContains;
    }

    public void setSetNameContains(List<String> setNameContains) {
        this.setNameContains = setNameContains;
    }

    public List<String> getSetNameContains() {
        return setNameContains;
    }

    public void setSetName(List<String> setName) {
        this.setName = setName;
    }

    public List<String> getSetName() {
        return setName;
    }

    public void setTargetName(List<String> targetName) {
        this.targetName = targetName;
    }

    public List<String> getTargetName() {
        return targetName;
    }

    public void setTargetTypeName(List<String> targetTypeName) {
        this.targetTypeName = targetTypeName;
    }

    public List<String> getTargetTypeName() {
        return targetTypeName;
    }

    public void setIsGlobal(Boolean isGlobal) {
        this.isGlobal = isGlobal;
    }

    public Boolean getIsGlobal() {
        return isGlobal;
    }

    public void setIsDefault(Boolean isDefault) {
        this.isDefault = isDefault;
    }

    public Boolean getIsDefault() {
        return isDefault;
    }

    public void setCursorField(List<CursorField> cursorField) {
        this.cursorField = cursorField;
    }

    public List<CursorField> getCursorField() {
        return cursorField;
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

    public void setInvert(Boolean invert) {
        this.invert = invert;
    }

    public Boolean getInvert() {
        return invert;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public Locale getLocale() {
        return locale;
    }

    public void setSortBy(List<String> sortBy) {
        this.sortBy = sortBy;
    }

    public List<String> getSortBy() {
        return sortBy;
    }

    /**
     * Compares fields one at a time, null-safely, and returns false at the first mismatch. Lists
     * compare element by element in order, so ["a","b"] and ["b","a"] are unequal.
     */
    @Override public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // instanceof is also false for null, so equals(null) returns false without a separate
        // check.
        if (!(object instanceof PreferredCredentialQueryCriteria)) {
            return false;
        }
        PreferredCredentialQueryCriteria other = (PreferredCredentialQueryCriteria) object;
        if (targetTypeName == null ? other.targetTypeName != null : !targetTypeName.equals(other.targetTypeName)) {
            return false;
        }
        if (targetNameContains == null ?
                other.targetNameContains != null :
                !targetNameContains.equals(other.targetNameContains)) {
            return false;
        }
        if (targetName == null ? other.targetName != null : !targetName.equals(other.targetName)) {
            return false;
        }
        if (setName == null ? other.setName != null : !setName.equals(other.setName)) {
            return false;
        }
        if (setNameContains == null ? other.setNameContains != null : !setNameContains.equals(other.setNameContains)) {
            return false;
        }
        if (locale == null ? other.locale != null : !locale.equals(other.locale)) {
            return false;
        }
        if (sortBy == null ? other.sortBy != null : !sortBy.equals(other.sortBy)) {
            return false;
        }
        if (limit == null ? other.limit != null : !limit.equals(other.limit)) {
            return false;
        }
        if (offset == null ? other.offset != null : !offset.equals(other.offset)) {
            return false;
        }
        if (includeTotal == null ? other.includeTotal != null : !includeTotal.equals(other.includeTotal)) {
            return false;
        }
        if (cursorField == null ? other.cursorField != null : !cursorField.equals(other.cursorField)) {
            return false;
        }
        if (invert == null ? other.invert != null : !invert.equals(other.invert)) {
            return false;
        }
        if (isGlobal == null ? other.isGlobal != null : !isGlobal.equals(other.isGlobal)) {
            return false;
        }
        if (isDefault == null ? other.isDefault != null : !isDefault.equals(other.isDefault)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the same fourteen fields as equals, in a fixed order, as result = 37 * result +
     * fieldHash, with 0 for null and int overflow wrapping. For example, with only isDefault set
     * to TRUE the result is 37 to the 14th power wrapped to int, plus Boolean.TRUE's hash of 1231.
     * Any new field must join both equals and hashCode to keep them consistent.
     */
    @Override public int hashCode() {
        final int PRIME = 37;
        int result = 1;
        result = PRIME * result + (this.targetTypeName == null ? 0 : this.targetTypeName.hashCode());
        result = PRIME * result + (this.targetNameContains == null ? 0 : this.targetNameContains.hashCode());
        result = PRIME * result + (this.targetName == null ? 0 : this.targetName.hashCode());
        result = PRIME * result + (this.setName == null ? 0 : this.setName.hashCode());
        result = PRIME * result + (this.setNameContains == null ? 0 : this.setNameContains.hashCode());
        result = PRIME * result + (this.locale == null ? 0 : this.locale.hashCode());
        result = PRIME * result + (this.sortBy == null ? 0 : this.sortBy.hashCode());
        result = PRIME * result + (this.limit == null ? 0 : this.limit.hashCode());
        result = PRIME * result + (this.offset == null ? 0 : this.offset.hashCode());
        result = PRIME * result + (this.includeTotal == null ? 0 : this.includeTotal.hashCode());
        result = PRIME * result + (this.cursorField == null ? 0 : this.cursorField.hashCode());
        result = PRIME * result + (this.invert == null ? 0 : this.invert.hashCode());
        result = PRIME * result + (this.isGlobal == null ? 0 : this.isGlobal.hashCode());
        result = PRIME * result + (this.isDefault == null ? 0 : this.isDefault.hashCode());
        return result;
    }

    /**
     * Assigns each field directly rather than through setters. The lists and the Locale are the
     * same objects as in the source, so changing a list's contents shows in both, while replacing
     * a field on one does not affect the other.
     */
    public PreferredCredentialQueryCriteria copy() {
        PreferredCredentialQueryCriteria criteria = new PreferredCredentialQueryCriteria();
        criteria.targetNameContains = targetNameContains;
        criteria.targetTypeName = targetTypeName;
        criteria.targetName = targetName;
        criteria.setName = setName;
        criteria.setNameContains = setNameContains;
        criteria.locale = locale;
        criteria.sortBy = sortBy;
        criteria.limit = limit;
        criteria.offset = offset;
        criteria.includeTotal = includeTotal;
        criteria.cursorField = cursorField;
        criteria.invert = invert;
        criteria.targetNameContains = targetNameContains;
        criteria.isDefault = isDefault;
        criteria.isGlobal = isGlobal;
        return criteria;
    }

    /**
     * Helper method to convert object to Base64 encoded string
     * @return Encoded String
     * @throws IOException
     * @throws JsonMappingException
     * @throws JsonGenerationException
     */
    public static String encodePage(PreferredCredentialQueryCriteria criteria)
            throws IOException, JsonGenerationException, JsonMappingException {
        // A fresh ObjectMapper with default settings writes every property, null or not, under
        // names taken from the getters, so getIsGlobal becomes "isGlobal".
        ObjectMapper mapper = new ObjectMapper();
        String json = mapper.writeValueAsString(criteria);
        // getBytes() here and new String(...) in decodePage both use the platform default charset.
        // Padding is dropped, so the two bytes of "{}" encode to "e30" rather than "e30=".
        return Base64.getEncoder().withoutPadding().encodeToString(json.getBytes());
    }

    /**
     * Helper method to convert Base64 encoded string to object
     * @return PreferredCredentialQueryCriteria object
     * @throws IOException
     * @throws JsonMappingException
     * @throws JsonParseException
     */
    public static PreferredCredentialQueryCriteria decodePage(String page)
            throws IOException, JsonParseException, JsonMappingException {
        // The basic decoder accepts input with or without '=' padding, so tokens from encodePage
        // decode directly; a token that is not valid Base64 throws IllegalArgumentException, not
        // IOException.
        String json = new String(Base64.getDecoder().decode(page));
        ObjectMapper mapper = new ObjectMapper();
        // With default settings Jackson rejects JSON holding a property this class lacks, so
        // renaming a getter and setter pair makes tokens built under the old name fail to decode.
        PreferredCredentialQueryCriteria criteria = mapper.readValue(json, PreferredCredentialQueryCriteria.class);
        return criteria;
    }
}
