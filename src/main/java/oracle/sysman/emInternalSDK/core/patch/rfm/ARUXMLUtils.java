/*
 * Serves cached ARU XML from a zip file whose location is held in shared static state, which must
 * be set through setEMCatalogFile before any read. A request path is matched against the URIs
 * listed by a newly built ARUXMLManager. The matching entry's name plus ".xml" is then looked up
 * in the zip, and that entry is returned as a stream or read fully into text. Zip and I/O failures
 * surface as SQLException.
 */
package oracle.sysman.emInternalSDK.core.patch.rfm;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import oracle.sysman.emSDK.util.logging.Logger;

public class ARUXMLUtils
{
	private static Logger LOGGER = Logger

	.getLogger(ARUXMLUtils.class);

	//em catalog zip file holding the cached ARU XMLs
	private static File emCatalogFile = null;

	/**
	 * Synchronized together with the getter, so a file set on one thread is visible to readers on
	 * other threads.
	 */
	public synchronized static void setEMCatalogFile(final File emCataFile)
	{
		ARUXMLUtils.emCatalogFile = emCataFile;

	}

	public synchronized static File getEMCatalogFile()
	{
		return ARUXMLUtils.emCatalogFile;
	}

	@SuppressWarnings("resource")
	public static InputStream fetchCachedXMLAsInputStream(final Connection conn, final String path) throws SQLException
	{
		// A new manager is built on every call, so the candidate list follows the connection's
		// current patch recommendation setting and plugin entries.
		ARUXMLManager xmlManager = ARUXMLManager.instance(conn);

		if (xmlManager != null)
		{
			List<ARUXMLInfo> xmlList = xmlManager.getARUXMLInfos();

			if (xmlList == null || xmlList.isEmpty())
			{

				return null;
			}

			for (ARUXMLInfo xmlInfo : xmlList)
			{
				if (xmlInfo == null)
				{
					continue;
				}
				String xmlURI = xmlInfo.getXmlURI();
				String xmlName = xmlInfo.getName();
				xmlName += ".xml";
				// The URI comparison ignores case, and the first match wins. For example,
				// "/Orion/Services/metadata?table=aru_products" reads "aru_products.xml". A null
				// path never matches, so the method returns null.
				if (path != null && path.equalsIgnoreCase(xmlURI))
				{
					return fetchARUXMLInZipFileAsInputStream(xmlName);
				}
			}
		}

		return null;

	}

	public static InputStream fetchARUXMLInZipFileAsInputStream(final String fileName) throws SQLException
	{
		ZipFile zipFile = null;
		try
		{
			File emCatalogFile = ARUXMLUtils.getEMCatalogFile();

			zipFile = new ZipFile(emCatalogFile);

			for (Enumeration e = zipFile.entries(); e.hasMoreElements();)
			{
				ZipEntry entry = (ZipEntry) e.nextElement();

				// Entry names are compared exactly, including case.
				if (entry.getName().equals(fileName))
				{

					// The ZipFile stays open here because closing it would also close the entry
					// stream that is being returned.
					return zipFile.getInputStream(entry);

				}
			}
			zipFile.close();

		}
		catch (ZipException e)
		{
			// ZipException must be caught before IOException because it is a subclass. Both
			// handlers close the zip and rethrow the error as SQLException with the original
			// cause.
			closeQuietly(zipFile);
			LOGGER.severe(e.getMessage(), e);
			throw new SQLException(e.getMessage(), e);

		}
		catch (IOException e)
		{
			closeQuietly(zipFile);
			LOGGER.severe(e.getMessage(), e);
			throw new SQLException(e.getMessage(), e);
		}
		// Reached when no entry has the requested name; the zip was closed above.
		return null;
	}

	private static void closeQuietly(final ZipFile zipFile)
	{
		if (zipFile != null)
		{
			try
			{
				zipFile.close();
			}
			catch (IOException ignored)
			{
			}
		}
	}

	public static String fetchCachedXMLAsText(final Connection conn, final String path) throws SQLException, IOException
	{
		final int READ_SIZE = 10 * 1024; //10KB
		InputStream is;
		BufferedInputStream bis = null;

		try
		{
			is = fetchCachedXMLAsInputStream(conn, path);
			bis = new BufferedInputStream(is);

			ByteArrayOutputStream bos = new ByteArrayOutputStream();

			byte[] tempBuf = new byte[READ_SIZE];
			int bytesRead = 0;

			// Copies up to 10 KB at a time until read returns -1 at the end of the stream.
			for (bytesRead = bis.read(tempBuf, 0, READ_SIZE); bytesRead != -1; bytesRead = bis.read(tempBuf, 0, READ_SIZE))
			{
				bos.write(tempBuf, 0, bytesRead);

			}

			// The bytes are decoded with the platform default charset.
			return bos.toString();
		}
		finally
		{
			if (bis != null)
			{
				bis.close();
			}
		}
	}

}
