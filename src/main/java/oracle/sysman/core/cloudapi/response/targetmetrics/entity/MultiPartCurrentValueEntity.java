package oracle.sysman.core.cloudapi.response.targetmetrics.entity;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

/**
 * The current value of a multipart metric: its time, value and keys, as MultiPartValueEntity, and
 * the type of its column.
 */
@JsonSerialize (include = JsonSerialize.Inclusion.NON_NULL)
public class MultiPartCurrentValueEntity extends MultiPartValueEntity
{
	private String column_type;

	public void setColumn_type(String column_type) {
		this.column_type = column_type;
	}

	public String getColumn_type() {
		return column_type;
	}
}
