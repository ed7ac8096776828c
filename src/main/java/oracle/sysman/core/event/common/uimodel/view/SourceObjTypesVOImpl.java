/*
 * Builds one view row per source object type in code. getProgrammaticResultSet gathers either the
 * single type named by SrcObjTypeName or every type held by the application module's event
 * metadata manager. It then writes each type's name, homepage type, rule UI region, subtype list
 * provider, and its subtype and type labels in the execution context's locale. The query and row
 * overrides only call the superclass.
 */
package oracle.sysman.core.event.common.uimodel.view;

import java.sql.ResultSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;

import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.core.common.events.metadata.EventMetadataManager;
import oracle.sysman.core.common.events.metadata.SourceObjectType;
import oracle.sysman.core.event.common.uimodel.am.MetadataAMImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;

public class SourceObjTypesVOImpl extends ProgrammaticViewObject {
  public SourceObjTypesVOImpl() {
  }

  public String getSrcObjTypeName() {
    return (String)ensureVariableManager().getVariableValue("SrcObjTypeName");
  }

  public void setSrcObjTypeName(String value) {
    ensureVariableManager().setVariableValue("SrcObjTypeName", value);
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
   * Builds one row per source object type, or only for the type named in
   * the SrcObjTypeName variable when it is set.
   */
  public ProgrammaticResultSet getProgrammaticResultSet(Object[] params) {
    ProgrammaticResultSetImpl prs = new ProgrammaticResultSetImpl();
    EventMetadataManager mgr = ((MetadataAMImpl)getApplicationModule()).getEventMetadataManager();
    LinkedHashMap<String, SourceObjectType> types = new LinkedHashMap<String, SourceObjectType>();
    // An empty name is treated like null, so both cases list every type.
    if (null != getSrcObjTypeName() && !getSrcObjTypeName().isEmpty()) {
      // The single entry is looked up through the singleton manager, and its value is null when no
      // such type exists.
      types.put(getSrcObjTypeName(), EventMetadataManager.getInstance()
            .getSourceObjectType(getSrcObjTypeName()));
    } else {
      // The local map is replaced by the manager's own map, so rows follow that map's key order.
      types = mgr.getSourceObjectTypes();
    }
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    // Counts written rows, not keys, so skipped null types leave no gaps in the row numbers.
    int rowCount = 0;
    Iterator it =  types.keySet().iterator();
    while (it.hasNext()) {
      String name = (String)it.next();
      // A named type that does not exist has a null value and is skipped.
      SourceObjectType sObj = types.get(name);
      if (sObj == null) {
        continue;
      }
      // for each type add a new row to result set
      String homepageType = sObj.getHomepageType();
      String ruleRegion = sObj.getRuleUIRegion();
      String subProvdr = sObj.getSubtypesListProvider();
      prs.put(rowCount, "SourceObjType", name);
      prs.put(rowCount, "HomepageType", homepageType);
      prs.put(rowCount, "RulesetRegion", ruleRegion);
      prs.put(rowCount, "SubtypeListApi", subProvdr);
      // Both labels are resolved with the same locale, read once before the loop.
      prs.put(rowCount, "TranslatedSubtypeLabel", sObj.getSubtypeLabel(locale));
      prs.put(rowCount, "LocalizedLabel", sObj.getSrcTypeLabel(locale));
      ++rowCount;
    }
    return prs;
  }
}
