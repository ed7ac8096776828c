package oracle.sysman.db.restfulapi.perf.spa.pojo;

import oracle.sysman.db.restfulapi.perf.sts.pojo.SQLTuningSetSummary;

/**
 * A trial taking part in a comparison: its execution id, name and the SQL tuning set it ran on.
 */
public class ComparisonTrial {

	Integer id;

	String name;

	SQLTuningSetSummary sqlTuningSet;

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getId() {
		return id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setSqlTuningSet(SQLTuningSetSummary sqlTuningSet) {
		this.sqlTuningSet = sqlTuningSet;
	}

	public SQLTuningSetSummary getSqlTuningSet() {
		return sqlTuningSet;
	}
}
