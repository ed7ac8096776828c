/*
 * Extension point through which a plugin can add its own ARU XML entries and load data.
 * ARUXMLManager calls getARUXMLInfos once per manager and files a non-empty result under
 * MOS_PLUGIN; a null or empty array adds nothing.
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

public interface RFMPlugIn
{

	ARUXMLInfo[] getARUXMLInfos(final Connection repConn) throws SQLException;

	void loadData(final EMHTTPConnection httpConn, final Connection repConn, final CommandManager commandMgr,
				  final StringBuffer errorMsgBuf,
				  final Map<String, Object> commandParamsMap) throws SAXException, IOException, ParseException, SQLException;;

}
