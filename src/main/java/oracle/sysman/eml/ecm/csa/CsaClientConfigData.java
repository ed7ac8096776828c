/*
 * Wraps an XML loader context bound to one database connection, and loads collector XML streams
 * into it on behalf of a target GUID.
 */
package oracle.sysman.eml.ecm.csa;

import java.io.InputStream;
import java.sql.Connection;

import oracle.sysman.core.pbs.loader.RetryLoadException;
import oracle.sysman.emSDK.util.logging.Logger;

class CsaClientConfigData {
  private XMLLoaderContext m_ctxt = null;

  static {
    XMLLoaderContext.init();
  }
  private static final Logger s_log = Logger.getLogger(CsaClientConfigData.class);

  CsaClientConfigData(Connection conn){
    m_ctxt = new XMLLoaderContext (conn, 4, 0);
  }

  void loadFromStream(InputStream inStream, String targetGuid) throws RetryLoadException, Exception{
      // Setup runs before every stream, because the caller reuses one instance for each file of a
      // load.
      m_ctxt.setupForLoading();
      m_ctxt.loadFromStream(inStream, -1, targetGuid);
  }
}
