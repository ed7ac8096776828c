/*
 * Holds the paging and sorting settings shared by the query-criteria subclasses, and turns
 * criteria objects into a compact text token and back. Each subclass adds its own filter fields
 * and implements copy by building a fresh instance and passing it to copyBaseClassAttributes,
 * which gives the copy its own sortBy and cursorFields lists. encodeCriteria writes an object as
 * JSON without null fields, then Base64-encodes it without padding. decodeCriteria reverses this,
 * but it needs the target class name passed separately, because the token does not record it.
 */
package oracle.sysman.core.sec.authz.filters;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import oracle.sysman.core.sec.authz.RepositoryInterface;

public abstract class QueryCriteria {

	protected List<String> sortBy;
	/**
	 * Starts at the repository default, so criteria whose limit is never set still page.
	 */
	protected Integer      limit = RepositoryInterface.DEFAULT_LIMIT;
	protected List<CursorField> cursorFields;
	protected Integer offSet;
	protected Boolean moveForward =Boolean.TRUE;

	public void setSortBy(List<String> sortBy) {
		this.sortBy = sortBy;
	}

	public List<String> getSortBy() {
		return this.sortBy;
	}

	public void setOffSet(Integer offSet) {
		this.offSet = offSet;
	}

	public Integer getOffSet() {
		return this.offSet;
	}

	/**
	 * A null argument is ignored and the current limit is kept. Values above DEFAULT_MAX_LIMIT are
	 * cut down to it, and smaller values, zero or negative included, are stored unchanged.
	 */
	public void setLimit(Integer limit) {
		if (limit != null) {
			this.limit = limit > RepositoryInterface.DEFAULT_MAX_LIMIT ? RepositoryInterface.DEFAULT_MAX_LIMIT
					: limit;
		}
	}

	public Integer getLimit() {
		return this.limit;
	}

	public void setCursorFields(List<CursorField> cursorFields) {
		this.cursorFields = cursorFields;
	}

	public List<CursorField> getCursorFields() {
		return this.cursorFields;
	}

	public void setMoveForward(Boolean moveForward) {
		this.moveForward = moveForward;
	}

	public Boolean isMoveForward() {
		return this.moveForward;
	}

	public abstract QueryCriteria copy();

	/**
	 * Target list fields are reset to null first, so a source with no list leaves none in the
	 * copy. Non-null lists are rebuilt element by element, and each CursorField is copied in turn,
	 * so edits to the copy's lists never reach this object. limit, offSet and moveForward are
	 * immutable wrappers, so sharing them links nothing.
	 */
	protected void copyBaseClassAttributes(QueryCriteria newObj) {

		newObj.sortBy = null;
		if (this.sortBy != null) {
			newObj.sortBy = new ArrayList<String>();
			List<String> sortByBaseClass = this.sortBy;
			for (String s : sortByBaseClass) {
				newObj.sortBy.add(s);
			}

		}
		newObj.limit = this.limit;
		newObj.offSet = this.offSet;
		newObj.moveForward = this.moveForward;
		newObj.cursorFields = null;
		if (this.cursorFields != null) {
			newObj.cursorFields = new ArrayList<CursorField>();
			List<CursorField> cursorFieldsBaseClass = this.cursorFields;
			for (CursorField obj : cursorFieldsBaseClass) {
				newObj.cursorFields.add(obj.copy());
			}
		}

	}
	
	public static String encodeCriteria(Object criteriaObject) throws IOException, 
	                                                                  JsonGenerationException, 
	                                                                  JsonMappingException
	{
		ObjectMapper mapper = new ObjectMapper();
		// Null fields are left out of the JSON, so on decoding they take the class's field
		// defaults. For example, moveForward set to null is absent from the token and comes back
		// as TRUE.
		mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
		String json = mapper.writeValueAsString(criteriaObject);
		// Padding is dropped here; Base64.getDecoder in decodeCriteria accepts unpadded input, so
		// the two methods round-trip.
		String jsonEncoded = Base64.getEncoder().withoutPadding().encodeToString(json.getBytes());
		return jsonEncoded;
	}
	
	public static Object decodeCriteria(String criteriaJsonTxt, String criteriaClassName) throws ClassNotFoundException, 
	                                                                                             IOException, 
	                                                                                             JsonParseException, 
	                                                                                             JsonMappingException
	{
		// Text that is not valid Base64 makes decode throw IllegalArgumentException before any
		// JSON is parsed.
		String json = new String(Base64.getDecoder().decode(criteriaJsonTxt));
		ObjectMapper mapper = new ObjectMapper();
		// A class name that cannot be loaded raises ClassNotFoundException. With default
		// ObjectMapper settings, a JSON property the target class does not declare fails the read,
		// unless that class ignores unknown properties as UserSearchDetails does.
		Object criteriaObj = mapper.readValue(json, Class.forName(criteriaClassName));
		return criteriaObj;
	}
	
}
