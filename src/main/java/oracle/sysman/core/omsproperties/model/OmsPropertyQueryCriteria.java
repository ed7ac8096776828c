/*
 * Holds the exact-name and name-contains filters, sort order, cursor entries, limit, offset,
 * invert flag and locale for a property query, and converts that state to a page token and back.
 * encodePage serializes the non-null fields to JSON and encodes them as unpadded Base64;
 * decodePage decodes the Base64 and parses the JSON back into a new instance. equals, hashCode and
 * copy all cover the same eight fields, so a field added later must be added to all three to keep
 * them consistent.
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
 * OmsPropertyQueryCriteria model.
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class OmsPropertyQueryCriteria {
    
    /**
     * Both name lists are carried in the page token like every other field, so a filter set on one
     * request is restored whenever that token is decoded.
     */
    private List<String> name;
    /**
     * Kept separate from name, so criteria and the tokens built from them can carry both filters
     * at once.
     */
    private List<String> nameContains;
    private List<String> sortBy;
    private List<CursorField> cursorField;
    /**
     * Boxed so an unset value stays null; nulls are omitted from the token JSON and compare equal
     * only to another null.
     */
    private Integer limit;
    private Integer offset;
    private Boolean invert;
    private Locale locale;

    /**
     * Sets the property name.
     *
     * @param name List<String>
     */
    public void setName(List<String> name) {
        this.name = name;
    }

    public List<String> getName() {
        return name;
    }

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
     * Sets the property name filtering, property names containing.
     *
     * @param nameContains List<String>
     */
    public void setNameContains(List<String> nameContains) {
        this.nameContains = nameContains;
    }

    public List<String> getNameContains() {
        return nameContains;
    }
    
    /**
     * Walks the fields in turn with a null-aware comparison and returns false at the first
     * difference; list fields match only with the same elements in the same order.
     */
    @Override
    public boolean equals(Object object) {
        if(this == object) {
            return true;
        }
        if (!(object instanceof OmsPropertyQueryCriteria)) {
            return false;
        }

        OmsPropertyQueryCriteria other = (OmsPropertyQueryCriteria) object;

        // If this side is null, the fields differ when the other side is not; otherwise they
        // differ when equals says so.
        if (this.name == null ? other.name != null : !this.name.equals(other.name)) {
            return false;
        }
        
        if (this.nameContains == null ? other.nameContains != null : !this.nameContains.equals(other.nameContains)) {
            return false;
        }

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
     * Uses the same fields as equals, so equal criteria hash alike; each step multiplies the
     * running result by 37 and adds the field's hash or 0.
     */
    @Override
    public int hashCode() {
        final int PRIME = 37;
        int result = 1;

        // With all eight fields null the result is 37 to the eighth power, which wraps in int
        // arithmetic to -803794207.
        result = PRIME * result + ((this.name == null) ? 0 : this.name.hashCode());
        result = PRIME * result + ((this.nameContains == null) ? 0 : this.nameContains.hashCode());
        result = PRIME * result + ((this.locale == null) ? 0 : this.locale.hashCode());
        result = PRIME * result + ((this.sortBy == null) ? 0 : this.sortBy.hashCode());
        result = PRIME * result + ((this.limit == null) ? 0 : this.limit.hashCode());
        result = PRIME * result + ((this.offset == null) ? 0 : this.offset.hashCode());
        result = PRIME * result + ((this.cursorField == null) ? 0 : this.cursorField.hashCode());
        result = PRIME * result + ((this.invert == null) ? 0 : this.invert.hashCode());
        return result;
    }
    
    /**
     * Copies references only, so the new object shares every list with this one; setting a field
     * on either afterwards does not affect the other.
     */
    public OmsPropertyQueryCriteria copy() {
        OmsPropertyQueryCriteria criteria = new OmsPropertyQueryCriteria();
        
        criteria.name = this.name;
        criteria.nameContains = this.nameContains;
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
     * @param criteria OmsPropertyQueryCriteria
     * @return String
     */
    public static String encodePage(OmsPropertyQueryCriteria criteria) throws IOException, 
                            JsonGenerationException, JsonMappingException {
        ObjectMapper mapper = new ObjectMapper();
        // Nulls are skipped under NON_NULL, so criteria holding only limit 10 serialize to
        // {"limit":10}.
        String json = mapper.writeValueAsString(criteria);
          
        // Omitting padding only removes trailing '=': the 13-byte JSON {"limit":100} gives 18
        // characters rather than 20.
        return Base64.getEncoder().withoutPadding().encodeToString(json.getBytes());
    }
    
    /**
     * Decode Base64 next & prev page.
     * @param page String
     * @return OmsPropertyQueryCriteria
     */
    public static OmsPropertyQueryCriteria decodePage(String page) throws IOException, 
                           JsonParseException, JsonMappingException {
        // The basic decoder accepts input without padding, as encodePage produces; a malformed
        // token raises the unchecked IllegalArgumentException before any JSON parsing.
        String json = new String(Base64.getDecoder().decode(page));
        ObjectMapper mapper = new ObjectMapper();
 
        // A default ObjectMapper rejects JSON fields this class does not declare, with an
        // exception that is a JsonMappingException.
        return  mapper.readValue(json, OmsPropertyQueryCriteria.class);
    }
}
