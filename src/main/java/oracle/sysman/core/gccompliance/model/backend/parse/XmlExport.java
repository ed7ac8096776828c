package oracle.sysman.core.gccompliance.model.backend.parse;

import java.io.OutputStream;
import java.sql.Connection;

import oracle.sql.RAW;

/**
 * Writes compliance entities, identified by RAW GUIDs, as XML to a caller-supplied stream.
 */
public interface XmlExport
{

	/**
	 * exports the entity which has been passed to the function.
	 * 
	 * @param conn
	 *          database connection
	 * @param guid
	 *          (RAW) of the entity which is to be exported
	 * @param os
	 *          - the output stream which is tp be provided with the xml string
	 * @throws ParseException
	 */
	public void doExport(Connection conn, RAW guid, OutputStream os)
			throws ParseException;

	/**
	 * exports the entities which have been passed to the function.
	 * 
	 * @param conn
	 *          database connection
	 * @param guid
	 *          (RAW) of the entities which are to be exported
	 * @param os
	 *          - the output stream which is tp be provided with the xml string
	 * @throws ParseException
	 */
	public void doExport(Connection conn, RAW [] guid, OutputStream os)
			throws ParseException;
}
