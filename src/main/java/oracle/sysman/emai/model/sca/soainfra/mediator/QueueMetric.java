/*
 * Holds one queue reading as three strings: a name, a type and a size, none of them parsed or
 * checked. The QNAME constants give four topic names that a caller can pass as the name.
 */
package oracle.sysman.emai.model.sca.soainfra.mediator;

public class QueueMetric {

	public static final String	QNAME_DEF_TOPIC				= "DefTopic";
	public static final String	QNAME_ERROR_TOPIC			= "ErrorTopic";
	public static final String	QNAME_MONITOR_TOPIC		= "MonitorTopic";
	public static final String	QNAME_PARTITION_TOPIC	= "PartitionTopic";

	private String							_name;
	private String							_type;
	private String							_size;

	/**
	 * Leaves all three fields null until the setters run.
	 */
	public QueueMetric() {

	}

	public QueueMetric(String name, String type, String size) {
		setName(name);
		setType(type);
		setSize(size);
	}

	public void setName(String name) {
		this._name = name;
	}

	public void setType(String type) {
		this._type = type;
	}

	public void setSize(String size) {
		this._size = size;
	}

	public String getName() {
		return _name;
	}

	public String getType() {
		return _type;
	}

	public String getSize() {
		return _size;
	}

}
