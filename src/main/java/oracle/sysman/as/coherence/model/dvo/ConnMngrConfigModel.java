/*
 * Carries one connection manager's configuration row, identified by name and node id, and flattens
 * it into a map for generic handling. toMap keys the two identity values with the names in keys
 * and the three settings with the names in configCols.
 */
package oracle.sysman.as.coherence.model.dvo;

import java.util.HashMap;
import java.util.Map;

public class ConnMngrConfigModel extends BaseConfigModel 
{
	private String name;
	private String nodeId;
	
	private String hostIP;
	private double incomingBufferPoolCapacity;
	private double outgoingBufferPoolCapacity;

	/**
	 * Column names of the fields that identify a row; toMap relies on index 0 being the name and
	 * index 1 the node id.
	 */
	private static final String[] keys = { 
		"Name", "NodeID"
    };

	/**
	 * Column names of the configuration values; the index order here must match the puts in toMap.
	 */
	private static final String[] configCols = {
		 "HostIP",
		 "IncomingBufferPoolCapacity",
		 "OutgoingBufferPoolCapacity",
    };

	/**
	 * Builds a new HashMap on each call. Strings that were never set are stored as null values,
	 * and unset capacities appear as 0.0 because the double fields default to zero.
	 */
	public Map toMap()
	{
		Map map = new HashMap ();
		map.put(keys[0], this.name); 
		map.put(keys[1], this.nodeId); 
		map.put(configCols[0], this.hostIP); 
		map.put(configCols[1], Double.valueOf(this.incomingBufferPoolCapacity));
		map.put(configCols[2], Double.valueOf(this.outgoingBufferPoolCapacity));
		return map;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return this.name;
	}

	public void setNodeId(String nodeId)
	{
		this.nodeId = nodeId;
	}

	public String getNodeId()
	{
		return this.nodeId;
	}
	
	public void setHostIP(String hostIP)
	{
		this.hostIP = hostIP;
	}

	public String getHostIP()
	{
		return this.hostIP;
	}

	public void setIncomingBufferPoolCapacity(double incomingBufferPoolCapacity)
	{
		this.incomingBufferPoolCapacity = incomingBufferPoolCapacity;
	}

	public double getIncomingBufferPoolCapacity()
	{
		return this.incomingBufferPoolCapacity;
	}

	public void setOutgoingBufferPoolCapacity(double outgoingBufferPoolCapacity)
	{
		this.outgoingBufferPoolCapacity = outgoingBufferPoolCapacity;
	}

	public double getOutgoingBufferPoolCapacity()
	{
		return this.outgoingBufferPoolCapacity;
	}
}
