/*
 * Base for request criteria that carry sorting, a page size, an offset and cursor values, and that
 * travel between requests as a text token. encodeCriteria turns any criteria object into JSON with
 * null fields left out, then into unpadded Base64; decodeCriteria reverses this given the target
 * class name. Subclasses add filter fields and implement copy() by calling
 * copyBaseClassAttributes.
 */
package oracle.sysman.core.mtmomspatcher.filters;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import oracle.sysman.core.mtmomspatcher.service.RestfulUtil;

public abstract class QueryCriteria {

	// common request parameters
	protected List<String> sortBy;
	/**
	 * Starts at RestfulUtil.DEFAULT_LIMIT, and setLimit never replaces it with null.
	 */
	protected Integer limit = RestfulUtil.DEFAULT_LIMIT; // limit parameter of service data
	protected List<CursorField> cursorFields; // these will be used to get result(next page) from current page/cursor.
	protected Integer offSet;
	protected Boolean moveForward = true; // this param is used to set direction of result in cursor pagination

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
		return offSet;
	}

	/**
	 * Null leaves the current limit unchanged, and values above RestfulUtil.getMaxLimit() are
	 * clamped: with a maximum of 100, a request of 250 stores 100. Only the upper bound is applied
	 * here.
	 */
	public void setLimit(Integer limit) {
		if (limit != null) {
			int maxLimit = RestfulUtil.getMaxLimit();
			this.limit = (limit > maxLimit) ? maxLimit : limit;
		}
	}

	public Integer getLimit() {
		return limit;
	}

	public void setCursorFields(List<CursorField> cursorFields) {
		this.cursorFields = cursorFields;
	}

	public List<CursorField> getCursorFields() {
		return cursorFields;
	}

	public void setMoveForward(Boolean moveForward) {
		this.moveForward = moveForward;
	}

	public Boolean isMoveForward() {
		return moveForward;
	}

	public abstract QueryCriteria copy();

	/**
	 * Deep-copies the lists: new ArrayLists for sortBy and cursorFields, with each CursorField
	 * duplicated via copy(), so editing the copy's cursor leaves this one untouched. A null list
	 * stays null, and an empty one becomes a new empty list.
	 */
	protected void copyBaseClassAttributes(QueryCriteria newObj) {
		newObj.sortBy = null;
		if (this.sortBy != null) {
			newObj.sortBy = new ArrayList<>();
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
			newObj.cursorFields = new ArrayList<>();
			List<CursorField> cursorFieldsBaseClass = this.cursorFields;
			for (CursorField obj : cursorFieldsBaseClass) {
				newObj.cursorFields.add(obj.copy());
			}
		}
	}

	public static String encodeCriteria(Object criteriaObject) throws IOException, JsonGenerationException, JsonMappingException {
		// Serializing criteria object to json
		ObjectMapper mapper = new ObjectMapper();
		// Null fields are omitted, so unset filters do not appear in the token.
		mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
		String json = mapper.writeValueAsString(criteriaObject);

		// Encoding json text to base64
		String jsonEncoded = Base64.getEncoder().withoutPadding().encodeToString(json.getBytes());
		// The token has no trailing '=' padding; the basic decoder in decodeCriteria accepts
		// unpadded input, so round trips still work.
		return jsonEncoded;
	}

	public static Object decodeCriteria(String criteriaJsonTxt, String criteriaClassName)
			throws ClassNotFoundException, IOException, JsonParseException, JsonMappingException {
		String json = new String(Base64.getDecoder().decode(criteriaJsonTxt));

		ObjectMapper mapper = new ObjectMapper();
		Object criteriaObj = mapper.readValue(json, Class.forName(criteriaClassName));
		return criteriaObj;
	}
}
