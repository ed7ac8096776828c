/*
 * Holds one thread reading, a name and a count, both kept as strings without parsing. The
 * THREAD_TYPE constants give five labels that a caller can pass as the name.
 */
package oracle.sysman.emai.model.sca.soainfra.mediator;

public class ThreadMetric {

	public static final String	THREAD_TYPE_POOLED			= "Pooled threads";
	public static final String	THREAD_TYPE_IMMEDIATE		= "Immediate processing threads";
	public static final String	THREAD_TYPE_DEFERRED		= "Deferred processing threads";
	public static final String	THREAD_TYPE_TIMEOUT			= "Timeout processing threads";
	public static final String	THREAD_TYPE_CALLBACK		= "Callback threads";

	private String							_name;
	private String							_count;

	/**
	 * Leaves both fields null until the setters run.
	 */
	public ThreadMetric() {

	}

	public ThreadMetric(String name, String count) {
		setName(name);
		setCount(count);
	}

	public void setName(String name) {
		this._name = name;
	}

	public void setCount(String count) {
		this._count = count;
	}

	public String getName() {
		return _name;
	}

	public String getCount() {
		return _count;
	}

}
