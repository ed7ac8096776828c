/*
 * Carries one SQL tuning advisor task's id, name, owner and type through plain setters and
 * getters; id is a primitive int, so it reads 0 until set, while the strings read null.
 */
package oracle.sysman.db.restfulapi.perf.spa.pojo;

/**
 * A SQL tuning advisor task of the target database.
 */
public class SQLTuningTaskSummary {

	int id;

	String name;

	String owner;

	String type;

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getOwner() {
		return owner;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}
}
