package oracle.sysman.core.cloudapi.response.targetmetrics.entity;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

/**
 * A raw value of a metric of several key columns (a multipart metric): its time and value, as
 * ValueEntity, and the values of its key columns, key1 to key7 (unused keys stay null and are
 * left out of the JSON).
 */
@JsonSerialize (include = JsonSerialize.Inclusion.NON_NULL)
public class MultiPartValueEntity extends ValueEntity
{
	private String key1;
	private String key2;
	private String key3;
	private String key4;
	private String key5;
	private String key6;
	private String key7;

	public void setKey1(String key1) {
		this.key1 = key1;
	}

	public String getKey1() {
		return key1;
	}

	public void setKey2(String key2) {
		this.key2 = key2;
	}

	public String getKey2() {
		return key2;
	}

	public void setKey3(String key3) {
		this.key3 = key3;
	}

	public String getKey3() {
		return key3;
	}

	public void setKey4(String key4) {
		this.key4 = key4;
	}

	public String getKey4() {
		return key4;
	}

	public void setKey5(String key5) {
		this.key5 = key5;
	}

	public String getKey5() {
		return key5;
	}

	public void setKey6(String key6) {
		this.key6 = key6;
	}

	public String getKey6() {
		return key6;
	}

	public void setKey7(String key7) {
		this.key7 = key7;
	}

	public String getKey7() {
		return key7;
	}
}
