/*
 * Builds view rows in code instead of from SQL. getProgrammaticResultSet settles on a source
 * entity type and a subtype-list provider, asks that type's metadata for its subtypes in the
 * session locale, and writes one row per subtype with Name, Label and TypeName columns. The type
 * comes from the SrcEntType named parameter, else from the first query parameter; the provider
 * comes from the second query parameter, else from the type's metadata. A set SubType variable
 * narrows the rows to the one matching name. The query and row overrides only call the superclass.
 */
package oracle.sysman.core.event.common.uimodel.view;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;

import oracle.jbo.JboException;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.core.common.events.metadata.EventMetadataManager;
import oracle.sysman.core.common.events.metadata.SourceObjectType;
import oracle.sysman.core.common.events.model.rsc.EventSysMsg;
import oracle.sysman.core.event.common.uimodel.am.MetadataAMImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMJboException;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class SourceEntSubTypesVOImpl extends ProgrammaticViewObject {
  private static final Logger s_log = Logger.getLogger(MetadataAMImpl.class);

  public SourceEntSubTypesVOImpl() {
  }

  public String getSrcEntType() {
    return (String)ensureVariableManager().getVariableValue("SrcEntType");
  }

  public void setSrcEntType(String value) {
    ensureVariableManager().setVariableValue("SrcEntType", value);
  }

  public String getSubTypeProvider() {
    return (String)ensureVariableManager().getVariableValue("SubTypeProvider");
  }

  public void setSubTypeProvider(String value) {
    ensureVariableManager().setVariableValue("SubTypeProvider", value);
  }

  protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams) {
      super.executeQueryForCollection(qc, params, noUserParams);
  }

  protected boolean hasNextForCollection(Object qc) {
    boolean bRet = super.hasNextForCollection(qc);
    return bRet;
  }

  protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet) {
    ViewRowImpl value = super.createRowFromResultSet(qc, resultSet);
    return value;
  }

  public long getQueryHitCount(ViewRowSetImpl viewRowSet) {
    long value = super.getQueryHitCount(viewRowSet);
    return value;
  }


  /**
   * Builds one row per subtype of the source entity type, optionally
   * restricted to the subtype set in the SubType variable.
   */
  public ProgrammaticResultSet getProgrammaticResultSet(Object[] params) throws JboException {
    ProgrammaticResultSetImpl prs = new ProgrammaticResultSetImpl();
    // The named parameter wins, and params[0] is read only when it is null. Each params entry is
    // cast to Object[] and its element 1 is taken as the value.
    String type = (String)getNamedWhereClauseParam("SrcEntType");
    String provider = null;
    if (type == null) {
      if (null != params && params.length > 0 && null != params[0] 
          && null != ((Object[])params[0])[1]) {
        type = (String)((Object[])params[0])[1];
      }
    }
    // Read whatever the source of the type, so a caller-supplied provider skips the metadata
    // lookup below.
    if (null != params && params.length > 1 && null != params[1]
        && null != ((Object[])params[1])[1]) {
      provider = (String)((Object[])params[1])[1];
    }
    if (type != null) {
      if (provider == null) {
        provider = getProviderForType(type);
      }
      // The provider value is not passed on; it only gates the lookup, and a null one leaves the
      // result set empty.
      if (provider != null) {
        EventMetadataManager mgr = ((MetadataAMImpl)getApplicationModule()).getEventMetadataManager();
        Locale pLocale = getApplicationModule().getSession().getLocale();
        LinkedHashMap<String, String> subtypes = null;
        try {
          SourceObjectType srcType = mgr.getSourceObjectType(type);
          if (null != srcType) {
            // Keys are subtype names and values are their labels; rows follow the map's iteration
            // order.
            subtypes = srcType.getSubtypes(EMExecutionContext.getExecutionContext().getConnection(), pLocale);
          }
        } catch(SQLException e) {
          // A database failure surfaces as a severe EMJboException with the SRC_OBJ_SUBTYPE_ERR
          // message, given the type as its argument.
          throw new EMJboException(EventSysMsg.class, "SRC_OBJ_SUBTYPE_ERR", new Object[] {type}, Level.SEVERE, e);
        }
        if (null != subtypes && !subtypes.isEmpty()) {
          // Add the subtypes to the programmatic result set 
          int rowCount = 0;
          Iterator sit = subtypes.keySet().iterator();
          while (sit.hasNext()) {
            String sName = (String)sit.next();
            String sLbl  = subtypes.get(sName);
            // rowCount grows only on a match, so kept rows stay numbered from 0: with SubType X
            // and subtypes A and X, only X is written, as row 0.
            if (null == getSubType() || getSubType().equals(sName)) {
            	prs.put(rowCount, "Name", sName);
            	prs.put(rowCount, "Label", sLbl);
            	prs.put(rowCount, "TypeName", type);
            	rowCount++;
            }
          }
        }
      } 	
    }
    return prs;
  }

  /**
   * Returns null when the singleton metadata manager does not know the type, else that type's
   * provider, which may itself be null.
   */
  private String getProviderForType(String entType) {
    String provider = null;
	SourceObjectType src = EventMetadataManager.getInstance().getSourceObjectType(entType);
	if (null != src) {
		return src.getSubtypesListProvider();
	}
    return provider;
  }

  public String getSubType() {
    return (String)ensureVariableManager().getVariableValue("SubType");
  }

  public void setSubType(String value) {
    ensureVariableManager().setVariableValue("SubType", value);
  }
}
