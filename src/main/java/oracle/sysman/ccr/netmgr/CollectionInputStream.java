/*
 * Presents a collection file as one byte stream framed by an in-memory preamble and epilogue.
 * read() moves a single position counter through the preamble, then the file, then the epilogue.
 * As built here, both buffers are empty, so the stream yields just the file's bytes. The file
 * itself is opened on the first read that reaches it.
 */
package oracle.sysman.ccr.netmgr;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CollectionInputStream extends InputStream
{
	private int m_position                   = 0;
	private long m_collFileSize              = 0;
	private File m_collectionFile            = null;
	private FileInputStream m_fileInputStream  = null;

	private StringBuffer m_preamble           = null;
	private StringBuffer m_epilogue           = null;
	private int m_preambleSize               = 0;
	private int m_epilogueSize               = 0;

	public CollectionInputStream(File file)
	{
		this.m_collectionFile = file;
		this.m_collFileSize = this.m_collectionFile.length();
		this.m_preamble = constructPreamble();
		m_preambleSize = this.m_preamble.length();
		this.m_epilogue = constructEpilogue();
		m_epilogueSize = m_epilogue.length();
		// Starting at -1 lets the increment at the top of read() make the first index 0.
		m_position = -1;//signals not opened
	}

	/*
	 * @return the bytes
	 */
	public int read() throws IOException
	{
		m_position++;
		// With a preamble of 3 characters, positions 0 to 2 come from the buffer, and position 3
		// moves on to the file.
		if (m_position + 1 <= m_preambleSize)
		{
			return m_preamble.charAt(m_position);
		}

		// With an empty preamble and a 10-byte file, positions 0 to 9 read the file; position 10
		// gives epilIdx 0, the epilogue is empty, and -1 is returned.
		if (m_position + 1 > m_preambleSize
				&& m_position + 1 <= m_preambleSize + m_collFileSize)
		{
			if (m_fileInputStream == null)
				m_fileInputStream = new FileInputStream(m_collectionFile);
			return m_fileInputStream.read();
		}
		else
		{
			// set to 0 bases number
			int epilIdx = (int) (m_position - (m_preambleSize + m_collFileSize));
			// if we have more bytes
			if (m_epilogueSize > 0 && epilIdx + 1 <= m_epilogueSize)
			{
				return m_epilogue.charAt(epilIdx);
			}
			else
			{
				return -1; // no more bytes
			}

		}
	}

	private StringBuffer constructPreamble()
	{
		final String IRTXML_TAG_PID = "payloadID";
		final String IRTXML_TAG_TSTAMP = "timestamp";
		final String IRTXML_TAG_SI = "supportIdentifier";
		final String IRTXML_TAG_II = "InventoryXML";

		StringBuffer preambleStr = new StringBuffer(250);
		return preambleStr;
	}

	private StringBuffer constructEpilogue()
	{
		StringBuffer epilog = new StringBuffer(50);
		return epilog;
	}

	/**
	 * @return Returns the collectionFile.
	 */
	public File getCollectionFile()
	{
		return this.m_collectionFile;
	}
	
	/**
	 * close the internal file stream and release it
	 */
	public void close() throws IOException
	{
		try {
			if (this.m_fileInputStream != null)
				this.m_fileInputStream.close();
		}
		finally
		{
			// The field is cleared even when close throws, so a second close does nothing more.
			this.m_fileInputStream = null;
		}
	}

} // end class CollectionInputStream
