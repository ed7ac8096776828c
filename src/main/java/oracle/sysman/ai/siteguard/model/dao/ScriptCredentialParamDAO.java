/*
 * Reads and maintains the ScriptCredentialParam1 rows that link a script id to credential GUIDs.
 * Lookups go in both directions: from a script to its credential GUIDs, and from a credential GUID
 * to full Script objects loaded through SiteScriptDAO. The insert and the two delete variants each
 * get the transaction from BaseDAO and commit on their own. An insert does not check for an
 * existing pair, so isScriptCredentialParamExist is how a caller can avoid storing the same link
 * twice.
 */
package oracle.sysman.ai.siteguard.model.dao;

import java.util.ArrayList;
import java.util.List;

import oracle.jbo.ApplicationModule;
import oracle.jbo.NameValuePairs;
import oracle.jbo.Row;
import oracle.jbo.Transaction;
import oracle.jbo.ViewObject;
import oracle.sysman.ai.siteguard.model.exception.DataAccessException;
import oracle.sysman.ai.siteguard.pojo.db.Script;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * ScriptCredentialParam DAO class.
 * */

public class ScriptCredentialParamDAO extends BaseDAO {
  private static Logger LOGGER = Logger.getLogger(ScriptHostDAO.class);

  public List<String> getCredentialParamGuids(Long scriptId)
    throws DataAccessException {
    String credentialGuid = null;
    List<String> credentialParams = new ArrayList<String>();
    ApplicationModule am = null;

    am = getApplicationModule();
    ViewObject vo = findViewObject(am, "ScriptCredentialParam1");
    // Only positive script ids are queried. Zero or negative ids throw DataAccessException, and a
    // null scriptId fails when it is unboxed for this comparison.
    if (scriptId > 0) {

      String param[] = { "ScriptId" };
      String value[] = { Long.toString(scriptId) };

      vo = createViewCriteria(vo, param, value);
      vo.executeQuery();
      while (vo.hasNext()) {
        Row row = vo.next();
        // CredentialGuid is read with toString, so a row with that column null throws.
        credentialGuid = row.getAttribute("CredentialGuid").toString();

        LOGGER.info(" credentialGuid: " + credentialGuid);
        credentialParams.add(credentialGuid);
      }

      return credentialParams;
    } else {
      throw new DataAccessException("ScriptId: " + scriptId +
                                    " should be positive integer value");

    }

  }


  public List<Script> getScriptByCredentialParam(String credentialGuid)
    throws Exception {
    List<Script> scripts = new ArrayList<Script>();
    // A null GUID returns an empty list without querying.
    if (credentialGuid == null)
      return scripts;

    ApplicationModule am = null;

    am = getApplicationModule();
    ViewObject vo = findViewObject(am, "ScriptCredentialParam1");

    String param[] = { "CredentialGuid" };
    String value[] = { credentialGuid };

    vo = createViewCriteria(vo, param, value);
    SiteScriptDAO siteScriptDAO = new SiteScriptDAO();
    vo.executeQuery();
    while (vo.hasNext()) {
      Row row = vo.next();
      String scriptIdStr = row.getAttribute("ScriptId").toString();
      Long scriptId = Long.parseLong(scriptIdStr);

      LOGGER.info(" credentialGuid: " + credentialGuid);
      // Each matching row costs a separate SiteScriptDAO lookup. Scripts are added in row order,
      // with duplicates if the same script id appears more than once.
      Script script = siteScriptDAO.getScriptByScriptId(scriptId);
      scripts.add(script);

    }
    return scripts;
  }

  public void saveScriptCredentialParam(long scriptId, String credentialGuid)
    throws Exception {
    ApplicationModule am = null;
    am = getApplicationModule();
    Transaction txn = getTransaction(am);
    NameValuePairs nm = new NameValuePairs();
    // The script id is set as a string through NameValuePairs, while the GUID is set on the
    // created row afterwards.
    nm.setAttribute("ScriptId", String.valueOf(scriptId));
    ViewObject vo = findViewObject(am, "ScriptCredentialParam1");
    if (vo != null) {
      Row row = vo.createAndInitRow(nm);
      row.setAttribute("CredentialGuid", credentialGuid);
      vo.insertRow(row);
    }

    // Commits even when the view object is missing and nothing was inserted.
    txn.commit();
  }

  public void removeScriptCredentialParam(long scriptId) throws Exception {
    ApplicationModule am = null;
    am = getApplicationModule();
    Transaction txn = getTransaction(am);

    // Removes every credential link for the script, whatever its GUID.
    String param[] = { "ScriptId" };
    String value[] = { String.valueOf(scriptId) };

    ViewObject vo = findViewObject(am, "ScriptCredentialParam1");
    if (vo != null) {
      vo = createViewCriteria(vo, param, value);
      vo.executeQuery();
      while (vo.hasNext()) {
        Row row = vo.next();
        row.remove();
      }
    }

    txn.commit();
  }

  public void removeScriptCredentialParam(long scriptId, String credentialGuid)
    throws Exception {
    ApplicationModule am = null;
    am = getApplicationModule();
    Transaction txn = getTransaction(am);

    // Removes only rows matching both the script id and the GUID. Other credentials on the same
    // script are left in place.
    String param[] = { "ScriptId", "CredentialGuid" };
    String value[] = { String.valueOf(scriptId), credentialGuid };

    ViewObject vo = findViewObject(am, "ScriptCredentialParam1");
    if (vo != null) {
      vo = createViewCriteria(vo, param, value);
      vo.executeQuery();
      while (vo.hasNext()) {
        Row row = vo.next();
        row.remove();
      }
    }

    txn.commit();
  }

  public boolean isScriptCredentialParamExist(long scriptId,
                                              String credentialGuid) throws Exception {
    boolean exist = false;

    String param[] = { "ScriptId", "CredentialGuid" };
    String value[] = { String.valueOf(scriptId), credentialGuid };

    ApplicationModule am = null;
    am = getApplicationModule();
    ViewObject vo = findViewObject(am, "ScriptCredentialParam1");
    if (vo != null) {
      vo = createViewCriteria(vo, param, value);
      vo.executeQuery();
      // true as soon as at least one row matches. The number of duplicates does not matter.
      if (vo.hasNext()) {
        exist = true;
      }
    }
    return exist;
  }

}
