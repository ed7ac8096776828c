/*
 * Holds the filters, sort order and paging state for a monitoring credential search and converts
 * them to and from an opaque page token. The filters are string lists over target type, target
 * name and set name, each with a Contains variant, plus a locale; limit, offset, includeTotal,
 * cursorField and invert carry paging state. encodePage serializes with Jackson and Base64 without
 * padding, decodePage reverses it, and copy makes a new holder that shares the same lists. The
 * class has no inclusion annotation, so under Jackson's default, null fields are written as JSON
 * nulls, which decodePage turns back into nulls.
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

public class MonitoringCredentialQueryCriteria {

    /**
     * Keeps the given list reference, so the list is shared with the caller and with any copy made
     * later.
     */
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

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object) */
    public boolean equals(Object object) {
        if (this == object)
            return true;

        // Fails for null and for unrelated types; subclasses pass the check.
        if (!(object instanceof MonitoringCredentialQueryCriteria))
            return false;
        else {
            MonitoringCredentialQueryCriteria other = (MonitoringCredentialQueryCriteria) object;
            // Compares the thirteen fields null-safely and stops at the first mismatch: two nulls
            // match, one null differs, otherwise the field's equals decides. Lists compare in
            // order, so a filter of [x, y] does not equal [y, x].
            if (
            ((targetTypeName == null) ?
             other.targetTypeName != null :
             !targetTypeName.equals(other.targetTypeName)) || 
            ((targetNameContains == null) ?
                    other.targetNameContains != null :
                    !targetNameContains.equals(other.targetNameContains)) || 
            ((targetTypeNameContains == null) ?
                    other.targetTypeNameContains != null :
                    !targetTypeNameContains.equals(other.targetTypeNameContains)) || 
            ((targetName == null) ?
                    other.targetName != null :
                    !targetName.equals(other.targetName)) ||
            ((setName == null) ?
                    other.setName != null :
                    !setName.equals(other.setName)) ||
            ((setNameContains == null) ?
                    other.setNameContains != null:
                    !setNameContains.equals(other.setNameContains)) ||
             ((locale == null) ? other.locale != null : !locale.equals(other.locale)) || ((sortBy == null) ? other.sortBy != null : !sortBy.equals(other.sortBy)) ||
                    ((limit == null) ? other.limit != null : !limit.equals(other.limit)) || ((offset == null) ? other.offset != null : !offset.equals(other.offset)) ||
                    ((includeTotal == null) ? other.includeTotal != null : !includeTotal.equals(other.includeTotal)) ||
                    ((cursorField == null) ? other.cursorField != null : !cursorField.equals(other.cursorField)) ||
                    ((invert == null) ? other.invert != null : !invert.equals(other.invert)))
            {
                return false;
            }
        }

        return true;

    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode() */
    public int hashCode() {
        // Uses the same 37-based fold over the same thirteen fields as equals, only in a different
        // order, which changes the value but keeps equal objects at equal hashes. For example, two
        // holders that differ only in limit, 10 against 11, diverge at the ninth step, and the
        // four multiplications after it leave their hashes 37^4 = 1,874,161 apart, modulo 2^32.
        final int PRIME = 37;
        int result = 1;
        result = (PRIME * result) + 
                ((targetTypeNameContains == null) ? 
                        0 :
                        targetTypeNameContains.hashCode());
        result = (PRIME * result) + ((targetTypeName == null) ? 0
                : targetTypeName.hashCode());
        result = (PRIME * result) + ((targetNameContains == null) ? 0
                : targetNameContains.hashCode());
        result = (PRIME * result) + ((targetName == null) ? 0
                : targetName.hashCode());
        result = (PRIME * result) + ((setName == null) ? 0
                : setName.hashCode());
        result = (PRIME * result) + ((setNameContains == null) ? 0
                : setNameContains.hashCode());
        result = (PRIME * result)   + ((locale == null)         ? 0 : locale.hashCode());
        result = (PRIME * result)   + ((sortBy == null)         ? 0 : sortBy.hashCode());
        result = (PRIME * result)   + ((limit == null)          ? 0 : limit.hashCode());
        result = (PRIME * result)   + ((offset == null)         ? 0 : offset.hashCode());
        result = (PRIME * result)   + ((includeTotal == null)   ? 0 : includeTotal.hashCode());
        result = (PRIME * result)   + ((cursorField == null)    ? 0 : cursorField.hashCode());
        result = (PRIME * result)   + ((invert == null)         ? 0 : invert.hashCode());

        return result;
    }

    /**
     * Creates a new holder with each of the thirteen fields assigned by reference. The lists are
     * therefore shared between the original and the copy, and only reassigning a field on one side
     * keeps them apart.
     */
    public MonitoringCredentialQueryCriteria copy() {
        MonitoringCredentialQueryCriteria result = new MonitoringCredentialQueryCriteria();
        result.targetNameContains     = targetNameContains;
        result.targetTypeNameContains = targetTypeNameContains;
        result.targetTypeName         = targetTypeName;
        result.targetName             = targetName;
        result.setName                = setName;
        result.setNameContains        = setNameContains;
        result.locale                 = locale;
        result.sortBy                 = sortBy;
        result.limit                  = limit;
        result.offset                 = offset;
        result.includeTotal           = includeTotal;
        result.cursorField            = cursorField;
        result.invert                 = invert;
        result.targetNameContains     = targetNameContains;

        return result;
    }

    /**
     * Writes the criteria as JSON with a new ObjectMapper, null fields included, then
     * Base64-encodes the bytes, taken in the platform default charset, with the trailing = padding
     * dropped.
     */
    public static String encodePage(
            MonitoringCredentialQueryCriteria criteria) throws IOException,
            JsonGenerationException, JsonMappingException {
        ObjectMapper mapper = new ObjectMapper();
        String json = mapper.writeValueAsString(criteria);
        String result = Base64.getEncoder().withoutPadding()
                .encodeToString(json.getBytes());
        return result;
    }

    /**
     * Base64-decodes the token, which the basic decoder accepts without padding, and lets Jackson
     * rebuild the object through its setters. Invalid Base64 raises IllegalArgumentException,
     * which is outside the declared exceptions. JSON with a property this class does not define
     * fails with a mapping exception under Jackson's default settings.
     */
    public static MonitoringCredentialQueryCriteria decodePage(String nextPage) throws IOException,
            JsonParseException, JsonMappingException {
        String json = new String(Base64.getDecoder().decode(nextPage));
        ObjectMapper mapper = new ObjectMapper();
        MonitoringCredentialQueryCriteria result = mapper.readValue(json,
                MonitoringCredentialQueryCriteria.class);
        return result;
    }

    public void setTargetTypeNameContains(List<String> targetTypeNameContains) {
        this.targetTypeNameContains = targetTypeNameContains;
    }

    public List<String> getTargetTypeNameContains() {
        return this.targetTypeNameContains;
    }

    /**
     * Filter lists. Any of them may be null, which equals, hashCode and copy all handle, and the
     * token carries it as a JSON null.
     */
    private List<String>      targetNameContains;
    private List<String>      targetTypeNameContains;
    private List<String>      setNameContains;
    private List<String>      setName;
    private List<String>      targetName;
    private List<String>      targetTypeName;
    private List<CursorField> cursorField;
    /**
     * Boxed, so a missing paging value is null rather than 0 or false.
     */
    private Integer           limit;
    private Integer           offset;
    private Boolean           includeTotal;
    private Boolean           invert;
    private Locale            locale;
    private List<String>      sortBy;
}
