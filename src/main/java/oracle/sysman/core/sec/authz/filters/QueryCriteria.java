package oracle.sysman.core.sec.authz.filters;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import oracle.sysman.core.sec.authz.RepositoryInterface;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * The class QueryCriteria used to pass search/filter criteria to the data access layer
 * 
 */
public abstract class QueryCriteria {
	
	protected List<String> sortBy;
	/**
	 * The default is taken from RepositoryInterface; setLimit can lower it or raise it up to
	 * DEFAULT_MAX_LIMIT.
	 */
	protected Integer      limit  = RepositoryInterface.DEFAULT_LIMIT;
	protected List<CursorField>  cursorFields;
	/**
	 * Unlike limit, there is no default here, so a new criteria object has a null offset.
	 */
	protected Integer      offSet;
	/**
	 * Pages move forward by default; false asks for the page before the cursor.
	 */
	protected Boolean      moveForward = true;
	
	/**
	 * Sets the list of fields used to sort the returned list of objects.
	 * The sort algorithm used is ascending.For instance, the values returned are ordered
	 * from A to Z if the value is the name of the object.
	 * Example: ["roleCode"] or ["roleCode", "roleName"]
	 *
	 * @param sortBy the sort by
	 */
	public void setSortBy(final List<String> sortBy) {
		this.sortBy = sortBy;
	}

	/**
	 * Gets the list of fields used to sort the returned list of objects
	 *
	 * @return the sort by
	 */
	public List<String> getSortBy() {
		return sortBy;
	}
	
	/**
	 * Sets the offset from the first item in the collection that will be returned in the
	 * repository query results.
	 *
	 * @param offSet the offset
	 */
	public void setOffSet(final Integer offSet) {
		this.offSet = offSet;
	}

	/**
	 * Gets the offset from the first item in the collection that will be returned in the
	 * repository query results
	 *
	 * @return the offset
	 */
	public Integer getOffSet() {
		return offSet;
	}
	
	/**
	 * Sets the limit of records that will be returned in the
	 * repository query results.
	 * if the limit is beyond the maximum allowable then
	 * the value is set to the maximum
	 * 
	 * @param limit the limit
	 */
	public void setLimit(final Integer limit) {
		
		// A null limit is ignored, so the earlier value, by default DEFAULT_LIMIT, stays.
		if(limit != null) {			
			// Larger values are capped, so 5000 becomes 2000. Zero and negative values are stored
			// as given.
			this.limit = limit > RepositoryInterface.DEFAULT_MAX_LIMIT ? RepositoryInterface.DEFAULT_MAX_LIMIT : limit;
		}
	}

	/**
	 * Gets the limit of records that will be returned in the
	 * repository query results
	 *
	 * @return the limit
	 */
	public Integer getLimit() {
		return limit;
	}
	
	/**
	 * Sets a list of fields and their values that uniquely identified the positioning cursor in a page view.
	 * Will be used to identify the next or previous page of a resultset.
	 *
	 * @param cursorFields the cursor pointers
	 */
	public void setCursorFields(final List<CursorField> cursorFields) {
		this.cursorFields = cursorFields;
	}

	/**
	 * Gets a list of fields and their values that uniquely identified the positioning cursor in a page view.
	 * Will be used to identify the next or previous page of a resultset.
	 *
	 * @return the cursor pointers
	 */
	public List<CursorField> getCursorFields() {
		return cursorFields;
	}
	
	/**
	 * Sets a boolean value indicating to positiong the cursor forward (if true)
	 * or backward (if false)
	 *
	 * @param moveForward the move forward setting
	 */
	public void setMoveForward(final Boolean moveForward) {
		this.moveForward = moveForward;
	}

	/**
	 * Gets a boolean value indicating to positiong the cursor forward (if true)
	 * or backward (if false)
	 *
	 * @return the move forward setting
	 */
	public Boolean isMoveForward() {
		return moveForward;
	}
	
	/**
	 * Each subclass must copy its own fields and call copyBaseClassAttributes for the shared ones.
	 */
	public abstract QueryCriteria copy();
	
	/**
	 * Lists are rebuilt, so a copy's sortBy or cursorFields can change without touching this
	 * object. Each cursor field is copied one by one too.
	 */
	protected void copyBaseClassAttributes(final QueryCriteria newObj) {
		// newObj is set directly so that a null list here stays null in the copy.
		newObj.sortBy = null;
		
		if(sortBy != null) {
			newObj.sortBy = new ArrayList<String>();
			for(String s : sortBy) {
				newObj.sortBy.add(s);
			}
		}
		
		// Integer and Boolean are immutable, so sharing these references is enough.
		newObj.limit       = limit;
		newObj.offSet      = offSet;
		newObj.moveForward = moveForward;
		
		newObj.cursorFields = null;
		
		if(cursorFields != null) {
			newObj.cursorFields = new ArrayList<CursorField>();
			for(CursorField cursorField : cursorFields) {
				newObj.cursorFields.add(cursorField.copy());
			}
		}
	}
	
	/**
	 * Encodes a provided criteria object to the equivalent json string Base64 encoded
	 * 
	 * @param criteriaObject the criteria object to be encoded
	 * @return the encoded string
	 * @throws IOException
	 * @throws JsonGenerationException
	 * @throws JsonMappingException
	 */
	public static String encodeCriteria(final Object criteriaObject) throws IOException, JsonGenerationException, JsonMappingException {
		
		ObjectMapper               mapper = new ObjectMapper();
		// Null fields are left out, so the token stays short and decoding leaves those fields at
		// their defaults.
		mapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
		String                   json   = mapper.writeValueAsString(criteriaObject);
		// Padding is dropped to keep the token short; the basic decoder in decodeCriteria still
		// accepts unpadded input.
		String                   jsonEncoded = Base64.getEncoder().withoutPadding().encodeToString(json.getBytes());
		
		return jsonEncoded;
		
	}
	
	/**
	 * Decodes an encoded json string to a populated object of the provided search criteria object.
	 * Populated object can be cast to the corresponding criteria object. 
	 * 
	 * @param criteriaJsonTxt the json string to be decoded
	 * @param criteriaClassName the object's  full class name, example 'oracle.sysman.core.sec.authz.filters.ResourceQueryCriteria'
	 * @return a populated object that can be cast to the corresponding criteria object.
	 * @throws ClassNotFoundException
	 * @throws IOException
	 * @throws JsonParseException
	 * @throws JsonMappingException
	 */
	public static Object decodeCriteria(final String criteriaJsonTxt, final String criteriaClassName) throws ClassNotFoundException, IOException, JsonParseException, JsonMappingException {
		
		// Encoding and decoding both use the platform default charset, so they must run with the
		// same one for non-ASCII text to come back unchanged.
		String json = new String(Base64.getDecoder().decode(criteriaJsonTxt));

		ObjectMapper          mapper       = new ObjectMapper();
		// The class is loaded by its name, so the name must be the full class name of a criteria
		// class that Jackson can build.
		Object                criteriaObj  = mapper.readValue(json, Class.forName(criteriaClassName));
		
		return criteriaObj;
	}	
	
}
