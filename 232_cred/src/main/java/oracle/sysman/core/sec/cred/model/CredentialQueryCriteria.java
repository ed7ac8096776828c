/*
 * Holds the filters, sort order, paging options and locale for a named-credential search, and
 * round-trips them through an opaque page token. encodePage serializes the criteria to JSON with
 * Jackson and Base64-encodes it; decodePage reverses both steps, so a token carries every non-null
 * field. equals and hashCode cover the same sixteen fields, and copy makes a duplicate that shares
 * field references.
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

/**
 * Null fields are left out of the JSON, so a token holds only what was set, and decoding leaves
 * the rest null. For example, criteria with only limit 20 serialize as {"limit":20}.
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class CredentialQueryCriteria {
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
     * limit, offset, includeTotal and invert are boxed, so null means unset; null values are left
     * out of the token and count as a distinct value in equals.
     */
    private Integer limit;
    private Integer offset;
    private Boolean includeTotal;
    private Boolean invert;
    /**
     * Locale travels with the criteria and takes part in equality, hashing and the token like
     * every other field.
     */
    private Locale locale;

    public void setName(List<String> name){
        this.name = name;
    }
    
    public List<String> getName(){
        return this.name;
    }
    
    public void setOwner(List<String> owner){
        this.owner = owner;
    }
    
    public List<String> getOwner(){
        return this.owner;
    }
    
    public void setSortBy(List<String> sortBy){
        this.sortBy = sortBy;
    }
    
    public List<String> getSortBy(){
        return this.sortBy;
    }
    
    public void setLimit(Integer limit){
        this.limit = limit;
    }
    
    public Integer getLimit(){
        return this.limit;
    }
    
    public void setOffset(Integer offset){
        this.offset = offset;
    }
    
    public Integer getOffset(){
        return this.offset;
    }
    
    public void setIncludeTotal(Boolean includeTotal){
        this.includeTotal = includeTotal;
    }
    
    public Boolean getIncludeTotal(){
        return this.includeTotal;
    }
    
    public void setCursorField(List<CursorField> cursorField){
        this.cursorField = cursorField;
    }
    
    public List<CursorField> getCursorField(){
        return this.cursorField;
    }
    
    public void setInvert(Boolean invert){
        this.invert = invert;
    }
    
    public Boolean getInvert(){
        return this.invert;
    }
    
    public void setAuthenticatingTargetTypeName(List<String> authenticatingTargetTypeName){
        this.authenticatingTargetTypeName = authenticatingTargetTypeName;
    }
    
    public List<String> getAuthenticatingTargetTypeName(){
        return this.authenticatingTargetTypeName;
    }
    
    public void setTargetTypeName(List<String> targetTypeName){
        this.targetTypeName = targetTypeName;
    }
    
    public List<String> getTargetTypeName(){
        return this.targetTypeName;
    }
    
    public void setTargetName(List<String> targetName){
        this.targetName = targetName;
    }
    
    public List<String> getTargetName(){
        return this.targetName;
    }
    
    public void setTargetNameContains(List<String> targetNameContains){
        this.targetNameContains = targetNameContains;
    }
    
    public List<String> getTargetNameContains(){
        return this.targetNameContains;
    }
    
    public void setTargetUsername(List<String> targetUsername){
        this.targetUsername = targetUsername;
    }
    
    public List<String> getTargetUsername(){
        return this.targetUsername;
    }
    
    public void setTargetUsernameContains(List<String> targetUsernameContains){
        this.targetUsernameContains = targetUsernameContains;
    }
    
    public List<String> setTargetUsernameContains(){
        return this.targetUsernameContains;
    }
    
    public List<String> getTargetUsernameContains(){
        return this.targetUsernameContains;
    }
    
    public void setLocale(Locale locale){
        this.locale = locale;
    }
    
    public Locale getLocale(){
        return this.locale;
    }
    
    public void setNameContains(List<String> nameContains) {
        this.nameContains = nameContains;
    }

    public List<String> getNameContains() {
        return nameContains;
    }

    /**
     * Compares all sixteen fields null-safely: two nulls match, a null and a non-null do not, and
     * otherwise the field's own equals decides. Lists match only with the same elements in the
     * same order, so sort [name, owner] differs from [owner, name].
     */
    @Override
    public boolean equals(Object object) {
        if (this == object){
            return true;
        }

        if (!(object instanceof CredentialQueryCriteria)){
            return false;
        }

        CredentialQueryCriteria other = (CredentialQueryCriteria) object;
        if (name == null ? other.name != null : !name.equals(other.name)) {
            return false;
        }
        if (nameContains == null ? other.nameContains != null : !nameContains.equals(other.nameContains)) {
            return false;
        }
        if (authenticatingTargetTypeName == null ? other.authenticatingTargetTypeName != null : !authenticatingTargetTypeName.equals(other.authenticatingTargetTypeName)) {
            return false;
        }
        if (targetTypeName == null ? other.targetTypeName != null : !targetTypeName.equals(other.targetTypeName)) {
            return false;
        }
        if (targetNameContains == null ? other.targetNameContains != null : !targetNameContains.equals(other.targetNameContains)) {
            return false;
        }
        if (targetName == null ? other.targetName != null : !targetName.equals(other.targetName)) {
            return false;
        }
        if (targetUsername == null ? other.targetUsername != null : !targetUsername.equals(other.targetUsername)) {
            return false;
        }
        if (targetUsernameContains == null ? other.targetUsernameContains != null : !targetUsernameContains.equals(other.targetUsernameContains)) {
            return false;
        }
        if (locale == null ? other.locale != null : !locale.equals(other.locale)) {
            return false;
        }
        if (owner == null ? other.owner != null : !owner.equals(other.owner)) {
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
        return true;
    }

    /**
     * Folds the same sixteen fields as equals, starting at 1 and computing result = 37 * result +
     * fieldHash with 0 for a null field; int overflow simply wraps. Criteria that are equal
     * therefore always hash alike.
     */
    @Override
    public int hashCode() {
        int PRIME = 37;
        int result = 1;
        result = PRIME * result + ((name== null) ? 0 : name.hashCode());
        result = PRIME * result + ((nameContains == null) ? 0 : nameContains.hashCode());
        result = PRIME * result + ((owner == null) ? 0 : owner.hashCode());
        result = PRIME * result + ((authenticatingTargetTypeName == null) ? 0 : authenticatingTargetTypeName.hashCode());
        result = PRIME * result + ((targetTypeName== null) ? 0 : targetTypeName.hashCode());
        result = PRIME * result + ((targetNameContains == null) ? 0 : targetNameContains.hashCode());
        result = PRIME * result + ((targetName== null) ? 0 : targetName.hashCode());
        result = PRIME * result + ((targetUsername == null) ? 0 : targetUsername.hashCode());
        result = PRIME * result + ((targetUsernameContains== null) ? 0 : targetUsernameContains.hashCode());
        result = PRIME * result + ((locale== null) ? 0 : locale.hashCode());
        result = PRIME * result + ((sortBy == null) ? 0 : sortBy.hashCode());
        result = PRIME * result + ((limit == null) ? 0 : limit.hashCode());
        result = PRIME * result + ((offset == null) ? 0 : offset.hashCode());
        result = PRIME * result + ((includeTotal == null) ? 0 : includeTotal.hashCode());
        result = PRIME * result + ((cursorField == null) ? 0 : cursorField.hashCode());
        result = PRIME * result + ((invert== null) ? 0 : invert.hashCode());
        return result;
    }

    /**
     * Copies field references only, so the new object shares the same lists and locale. Changing a
     * list's contents through either object shows in both, while replacing a field with a setter
     * affects only one.
     */
    public CredentialQueryCriteria copy() {

        CredentialQueryCriteria criteria = new CredentialQueryCriteria();

        criteria.name = this.name;
        criteria.nameContains = this.nameContains;
        criteria.owner = this.owner;
        criteria.authenticatingTargetTypeName  = this.authenticatingTargetTypeName;
        criteria.targetTypeName = this.targetTypeName;
        criteria.targetName = this.targetName;
        criteria.targetUsername = this.targetUsername;
        criteria.targetUsernameContains = this.targetUsernameContains;
        criteria.locale = this.locale;
        criteria.sortBy = this.sortBy;
        criteria.limit = this.limit;
        criteria.offset = this.offset;
        criteria.includeTotal = this.includeTotal;
        criteria.cursorField = this.cursorField;
        criteria.invert = this.invert;
        criteria.authenticatingTargetTypeName  = this.authenticatingTargetTypeName;
        criteria.targetNameContains = this.targetNameContains;
        criteria.targetTypeName = this.targetTypeName;
        criteria.targetUsername = this.targetUsername;
        criteria.targetUsernameContains = this.targetUsernameContains;

        return criteria;
    }

    /**
     * Builds a page token. Jackson writes the non-null fields as JSON, and the JSON bytes, taken
     * in the platform default charset, are Base64-encoded with the standard alphabet and no
     * padding. Criteria with every field null give "{}", which encodes to "e30".
     */
    public static String encodePage(CredentialQueryCriteria criteria) throws IOException, JsonGenerationException, JsonMappingException {
        ObjectMapper mapper = new ObjectMapper();
        String json = mapper.writeValueAsString(criteria);
        return Base64.getEncoder().withoutPadding().encodeToString(json.getBytes());
    }

    /**
     * Reverses encodePage: the Base64 decoder accepts unpadded text, and Jackson maps the JSON
     * onto a new instance through its setters. Malformed Base64 throws IllegalArgumentException,
     * and bad JSON or an unknown property throws an IOException subtype; the list endpoint turns
     * either into an invalid-token error.
     */
    public static CredentialQueryCriteria decodePage(String page) throws IOException, JsonParseException, JsonMappingException {
        String json = new String(Base64.getDecoder().decode(page));
        ObjectMapper mapper = new ObjectMapper();
        CredentialQueryCriteria criteria = mapper.readValue(json, CredentialQueryCriteria.class);
        return criteria;
    }
}
