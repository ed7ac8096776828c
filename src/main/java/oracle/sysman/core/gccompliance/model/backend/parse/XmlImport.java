package oracle.sysman.core.gccompliance.model.backend.parse;

import java.io.InputStream;
import java.sql.Connection;

/**
 * Loads XML definitions of type T into the database, either from a raw stream or from an already
 * unmarshalled JAXB object.
 */
public interface XmlImport<T>
{

	/**
	 * imports xml definition of the object that is to be contained in the
	 * InputStream
	 * 
	 * @param conn
	 *          - DB connection
	 * @param isSystem
	 *          - external or system schema
	 * @param is
	 *          - the InputStream object that contains the xml representation
	 *          strinh
	 * 
	 */
	public void doImport(Connection conn, boolean isSystem, InputStream is)
			throws ParseException;

	/**
	 * imports xml definition of the object that is to be contained in the jaxb
	 * unmarshalled structure object.
	 * 
	 * @param conn
	 *          - DB connection
	 * @param isSystem
	 *          - external or system schema
	 * @param structObject
	 *          - the jaxb unmarshalled object
	 * @throws ParseException
	 */
	public void doImport(Connection conn, boolean isSystem, T structObject)
			throws ParseException;

}
