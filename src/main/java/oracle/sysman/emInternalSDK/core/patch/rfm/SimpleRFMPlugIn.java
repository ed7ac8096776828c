/*
 * Fallback plugin used when the MOS plugin class cannot be loaded: it contributes no ARU XML
 * entries and loads nothing.
 */
package oracle.sysman.emInternalSDK.core.patch.rfm;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.Map;

import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.util.http.EMHTTPConnection;

import org.xml.sax.SAXException;

public class SimpleRFMPlugIn implements RFMPlugIn
{

	@Override
	public ARUXMLInfo[] getARUXMLInfos(final Connection repConn) throws SQLException
	{
		// Returns an empty array rather than null, and ARUXMLManager's length check then adds no
		// MOS_PLUGIN group.
		return new ARUXMLInfo[0];
	}

	@Override
	public void loadData(final EMHTTPConnection httpConn, final Connection repConn, final CommandManager commandMgr,
						 final StringBuffer errorMsgBuf, final Map<String, Object> commandParamsMap) throws SAXException,
																									IOException,
																									ParseException,
																									SQLException
	{
		//Default implementation - Does nothing.
	}

}
