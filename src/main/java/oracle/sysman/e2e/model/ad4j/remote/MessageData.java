/*
 * Holds a message payload as raw bytes.
 */
package oracle.sysman.e2e.model.ad4j.remote;

import java.util.Arrays;

public class MessageData
{
	byte[] _data;

	public MessageData()
	{
	}

	public byte[] getData()
	{
		return _data;
	}

	public void setData(byte[] data)
	{
		// Stores a copy, so later changes to the caller's array do not reach this message; data
		// must not be null.
		_data = Arrays.copyOf(data, data.length);
	}
}
