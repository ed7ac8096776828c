/*
 * Holds the sort order, cursor entries, limit, offset, invert flag and locale for a
 * property-history query, and turns that state into an opaque page token and back. encodePage
 * writes the non-null fields as JSON, then as unpadded Base64; decodePage reverses both steps.
 * equals and hashCode use the same six fields, so equal objects have equal hashes. copy returns a
 * new instance that shares the field values.
 */
package oracle.sysman.core.omsproperties.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

/**
 * OmsPropertyHistoryCriteria model.
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class OmsPropertyHistoryCriteria {

    private List<String> sortBy;
    /**
     * The list travels inside the page token, so each CursorField must stay writable by Jackson
     * and constructible through its no-argument constructor.
     */
    private List<CursorField> cursorField;
    /**
     * The boxed types let an unset value stay null, which keeps it out of the token JSON and makes
     * it differ from any set value in equals.
     */
    private Integer limit;
    private Integer offset;
    private Boolean invert;
    private Locale locale;

    /**
     * Sets the property sorting order.
     * @param sortBy List<String>
     */
    public void setSortBy(List<String> sortBy) {
        this.sortBy = sortBy;
    }

    public List<String> getSortBy() {
        return sortBy;
    }
    
    /**
     * @param limit Integer
     */
    public void setLimit(final Integer limit) {
        this.limit = limit;
    }

    public Integer getLimit() {
        return limit;
    }
    
    /**
     * An offset integer for use in paging through query results.
     * @param offset Integer
     */
    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    public Integer getOffset() {
        return offset;
    }

    /**
     * Cursor fields used for paging through sorted results.
     * @param cursorField List<CursorField>
     */
    public void setCursorField(List<CursorField> cursorField) {
        this.cursorField = cursorField;
    }

    public List<CursorField> getCursorField() {
        return cursorField;
    }

    /**
     * @param invert Boolean
     */
    public void setInvert(Boolean invert) {
        this.invert = invert;
    }

    public Boolean getInvert() {
        return invert;
    }

    /**
     * @param locale Locale
     */
    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public Locale getLocale() {
        return locale;
    }

    /**
     * Compares the fields one by one with a null-aware test and returns false at the first
     * mismatch; lists compare element by element in order, so the same sort keys in a different
     * order are unequal.
     */
    @Override
    public boolean equals(Object object) {
        if(this == object) {
            return true;
        }
        if (!(object instanceof OmsPropertyHistoryCriteria)) {
            return false;
        }

        OmsPropertyHistoryCriteria other = (OmsPropertyHistoryCriteria) object;

        if (this.locale == null ? other.locale != null : !this.locale.equals(other.locale)) {
            return false;
        }
       
        if (this.sortBy == null ? other.sortBy != null : !this.sortBy.equals(other.sortBy)) {
            return false;
        }

        if (this.limit == null ? other.limit != null : !this.limit.equals(other.limit)) {
            return false;
        }
        
        if (this.offset == null ? other.offset != null : !this.offset.equals(other.offset)) {
            return false;
        }
        
        if (this.cursorField == null ? other.cursorField != null : !this.cursorField.equals(other.cursorField)) {
            return false;
        }
        
        if (this.invert == null ? other.invert != null : !this.invert.equals(other.invert)) {
            return false;
        }

        return true;
    }

    /**
     * Folds each field's hash into a running result multiplied by 37; with every field null the
     * result is 37 to the sixth power, which overflows int and wraps to -1729240887.
     */
    @Override
    public int hashCode() {
        final int PRIME = 37;
        int result = 1;

        result = PRIME * result + ((this.locale == null) ? 0 : this.locale.hashCode());
        result = PRIME * result + ((this.sortBy == null) ? 0 : this.sortBy.hashCode());
        result = PRIME * result + ((this.limit == null) ? 0 : this.limit.hashCode());
        result = PRIME * result + ((this.offset == null) ? 0 : this.offset.hashCode());
        result = PRIME * result + ((this.cursorField == null) ? 0 : this.cursorField.hashCode());
        result = PRIME * result + ((this.invert == null) ? 0 : this.invert.hashCode());
        return result;
    }
    
    /**
     * Assigns references rather than cloning, so both objects share the same sortBy and
     * cursorField lists; changing a list's contents is seen by both.
     */
    public OmsPropertyHistoryCriteria copy() {
        OmsPropertyHistoryCriteria criteria = new OmsPropertyHistoryCriteria();

        criteria.locale = this.locale;
        criteria.sortBy = this.sortBy;
        criteria.limit = this.limit;
        criteria.offset = this.offset;
        criteria.cursorField = this.cursorField;
        criteria.invert = this.invert;
        
        return criteria;

    }
    
    /**
     * Encode criteria to Base64.
     * @param criteria OmsPropertyHistoryCriteria
     * @return String
     */
    public static String encodePage(OmsPropertyHistoryCriteria criteria) throws IOException, 
                            JsonGenerationException, JsonMappingException {
        ObjectMapper mapper = new ObjectMapper();
        // Because of NON_NULL, unset fields are omitted, so criteria with only limit 10 become
        // {"limit":10}.
        String json = mapper.writeValueAsString(criteria);
          
        // Dropping padding removes only trailing '=': the 13-byte JSON {"limit":100} encodes to 18
        // characters instead of 20.
        return Base64.getEncoder().withoutPadding().encodeToString(json.getBytes());
    }
    
    /**
     * Decode Base64 next & prev page.
     * @param page String
     * @return OmsPropertyHistoryCriteria
     */
    public static OmsPropertyHistoryCriteria decodePage(String page) throws IOException, 
                           JsonParseException, JsonMappingException {
        // The basic decoder accepts unpadded input, which matches encodePage; characters outside
        // the Base64 alphabet raise IllegalArgumentException, which is unchecked and not in the
        // throws clause.
        String json = new String(Base64.getDecoder().decode(page));
        ObjectMapper mapper = new ObjectMapper();
 
        return  mapper.readValue(json, OmsPropertyHistoryCriteria.class);
    }
}
