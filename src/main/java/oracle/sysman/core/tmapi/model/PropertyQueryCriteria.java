package oracle.sysman.core.tmapi.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Base64;

/**
 * Null fields are left out of the JSON, so an encoded page token carries only the criteria
 * actually set and decodes back to nulls for the rest.
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class PropertyQueryCriteria{
	
	private String sortBy;
	private Boolean ascending;	
	private Integer limit;
	private Integer useLimit;
	private Integer offset;
	
	/**
	 * Produces an opaque page token: JSON, then URL-safe Base64 with no '=' padding. The bytes
	 * use the platform default charset, so encoder and decoder must run with the same default.
	 */
	public static String encodePage(PropertyQueryCriteria page) throws IOException, JsonGenerationException, JsonMappingException{
		ObjectMapper mapper = new ObjectMapper();
		String json = mapper.writeValueAsString(page);		
		return Base64.getUrlEncoder().withoutPadding().encodeToString(json.getBytes());
		
	}
	
	/**
	 * Reverses encodePage. The URL-safe Base64 decoder accepts the unpadded form, but it throws
	 * IllegalArgumentException on malformed input and a null token fails before any JSON is read.
	 */
	public static PropertyQueryCriteria decodePage(String page) throws IOException, JsonParseException, JsonMappingException{
		String json = new String(Base64.getUrlDecoder().decode(page.replace('+', '-').replace('/', '_')));
		ObjectMapper mapper = new ObjectMapper();
		PropertyQueryCriteria p = mapper.readValue(json, PropertyQueryCriteria.class);
		return p;		
	}
	
	
	/**
	 * Field-by-field copy; all fields are immutable wrappers or String, so the copy shares nothing
	 * mutable with the original.
	 */
	public PropertyQueryCriteria copy(){
		PropertyQueryCriteria query = new PropertyQueryCriteria();
		query.setLimit(this.limit);
		query.setOffset(this.offset);
		query.setSortBy(this.sortBy);
		query.setUseLimit(this.useLimit);
		query.setAscending(this.ascending);
		return query;		
	}
	
	public void setSortBy(String sortBy) {
		this.sortBy = sortBy;
	}
	public String getSortBy() {
		return sortBy;
	}
	public void setAscending(Boolean ascending) {
		this.ascending = ascending;
	}
	public Boolean getAscending() {
		return ascending;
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
	public void setUseLimit(Integer useLimit) {
		this.useLimit = useLimit;
	}
	public Integer getUseLimit() {
		return useLimit;
	}
}
