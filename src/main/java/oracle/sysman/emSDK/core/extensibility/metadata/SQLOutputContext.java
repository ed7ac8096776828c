package oracle.sysman.emSDK.core.extensibility.metadata;

import java.io.IOException;
import java.io.OutputStream;

/**
 * If the caller has generated the MRS in "generate sql only"
 * mode, the caller provides an implementation of this interface
 * as an argument to EMMetadataService.parse, which the
 * EMMetadataService calls to get handles to sql outputs of
 * specific nature. The parse operation can make multiple calls
 * to this object to get multiple file handles for different
 * kinds of SQL (DDL/DML) generated for MRS
 */
public interface SQLOutputContext
{
	/**
	 * Parse may call this several times, once per kind of SQL. How streams are shared between
	 * calls is up to the implementation.
	 */
	public OutputStream getSqlFileHandle(SQLHeaderType ctype) throws IOException;
}
