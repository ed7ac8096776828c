package oracle.sysman.core.gccompliance.view.library.standard.assoc;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.faces.event.ActionEvent;
import oracle.jbo.AttributeDef;
import oracle.jbo.Key;
import oracle.jbo.RowMatch;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.core.gccompliance.model.backend.api.postUpdate.EmCSAssoCEditObj;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.entity.EmCsrPolicyAssocEOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.EOProgVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.EOProgVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.EmComplianceCompKeysVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.EmComplianceCompKeysVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.MD5HashVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.MD5HashVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.PolicyAssocExcObjVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.PolicyAssocExcObjVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.PolicyDefaultAssocExcObjVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.PolicyDefaultAssocExcObjVORowImpl;
import oracle.sysman.emSDK.adfext.adfv.EMActionOutcome;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.component.UIXCommand;

public class AssociationBean
{
  /**
   * This is the task flow for which eoHandler rewrites the EO exception rows.
   */
  private String       taskFlowId3 = "/WEB-INF/core/gccompliance/library/standard/assoc/repRuleLevelAssocDetail-tfd.xml#repRuleLevelAssocDetail-tfd";

  private String       taskFlowId  = this.taskFlowId1;

  private static Logger logger = Logger.getLogger(AssociationBean.class);

  /*
   * Replaces the exception rows of the current rule association: removes the
   * existing ones (with their composite keys) and inserts one row per row of
   * the EO table, keyed by an MD5 hash of its attribute values.
   */
  private void eoHandler(Map<String, Object> pageFlowScope)
  {
    // This compares String references, not contents, so the block runs only when taskFlowId holds
    // the very same String object as taskFlowId3.
    if (this.taskFlowId == this.taskFlowId3)
      try {
        PolicyAssocExcObjVOImpl exclObVO = getAssocAM().getPolicyAssocExcObjVO1();
        exclObVO.setchildGuid((oracle.jbo.domain.Raw)pageFlowScope.get("childGuid"));
        exclObVO.setchildRqsGuid((oracle.jbo.domain.Raw)pageFlowScope.get("childRqsGuid"));
        exclObVO.setrootCsGuid((oracle.jbo.domain.Raw)pageFlowScope.get("rootCsGuid"));
        exclObVO.settargetGuid(new oracle.jbo.domain.Raw((String)pageFlowScope.get("targetGuid")));
        exclObVO.setrootTargetGuid(new oracle.jbo.domain.Raw((String)pageFlowScope.get("rootTargetGuid")));
        exclObVO.executeQuery();
        List<String> list = new ArrayList();
        // This collects the key values of the exceptions already stored for this association, so
        // the old composite keys and association rows can be removed before the new ones are
        // inserted.
        PolicyAssocExcObjVORowImpl exclVORow = (PolicyAssocExcObjVORowImpl)exclObVO.first();
        if(exclVORow != null) {
          String keyValue = exclVORow.getKeyValue();
          list.add(keyValue);
          while(exclObVO.hasNext()) {
            exclVORow = (PolicyAssocExcObjVORowImpl)exclObVO.next();
            keyValue = exclVORow.getKeyValue();
            list.add(keyValue);
          }
        }

        PolicyDefaultAssocExcObjVOImpl exclObTTVO = getAssocAM().getPolicyDefaultAssocExcObjVO1();
        exclObTTVO.setchildGuid((oracle.jbo.domain.Raw)pageFlowScope.get("childGuid"));
        exclObTTVO.setchildRqsGuid((oracle.jbo.domain.Raw)pageFlowScope.get("childRqsGuid"));
        exclObTTVO.setrootCsGuid((oracle.jbo.domain.Raw)pageFlowScope.get("rootCsGuid"));
        // The RowMatch filters the queried rows in memory. Only exception rows (IsException = 1)
        // of object type 1 for the current rule, RQS and root CS are kept.
        exclObTTVO.setRowMatch(new RowMatch( "RuleGuid = :childGuid and RqsGuid = :childRqsGuid and RootCsGuid = :rootCsGuid and ObjectType = 1 and IsException = 1"));

        exclObTTVO.executeQuery();
        List<String> ttList = new ArrayList();
        PolicyDefaultAssocExcObjVORowImpl ttExclVORow = (PolicyDefaultAssocExcObjVORowImpl)exclObTTVO.first();
        if(ttExclVORow != null) {
          String keyValue = ttExclVORow.getKeyValue();
          ttList.add(keyValue);
          while(exclObTTVO.hasNext()) {
            ttExclVORow = (PolicyDefaultAssocExcObjVORowImpl)exclObTTVO.next();
            keyValue = ttExclVORow.getKeyValue();
            ttList.add(keyValue);
          }
        }

      for (String str : list) {

          // With objectType "1" every existing key loses its composite-key parts. With "2" only
          // keys absent from the default-association list lose them, so parts shared with the
          // defaults stay in place. objectType must be present in pageFlowScope, or this line
          // throws a NullPointerException.
          if (pageFlowScope.get("objectType").equals("1") || (!ttList.contains(str) && pageFlowScope.get("objectType").equals("2"))) {
          EmComplianceCompKeysVOImpl ckVO = getAssocAM().getEmComplianceCompKeysVO1();
          try {
            ckVO.setcompKey(new oracle.jbo.domain.Raw(str));
          } catch (SQLException e) {
            throw new RuntimeException(e);
          }
          ckVO.executeQuery();
          while(ckVO.hasNext()) {
          EmComplianceCompKeysVORowImpl ckRow = (EmComplianceCompKeysVORowImpl)ckVO.next();
          ckRow.remove();
          }
        }
        // Unlike the composite-key removal above, the association row for every existing key value
        // is looked up and removed, whatever the objectType.
        Key entityKey = EmCsrPolicyAssocEOImpl.createPrimaryKey(
          (oracle.jbo.domain.Raw)pageFlowScope.get("rootCsGuid"),
          (oracle.jbo.domain.Raw)pageFlowScope.get("childRqsGuid"),
          (oracle.jbo.domain.Raw)pageFlowScope.get("childGuid"),
          new oracle.jbo.domain.Raw((String)pageFlowScope.get("rootTargetGuid")),
          new oracle.jbo.domain.Raw((String)pageFlowScope.get("targetGuid")),
           str
          );
        EntityDefImpl csrPolicyAssocDef = EmCsrPolicyAssocEOImpl.getDefinitionObject();
        EmCsrPolicyAssocEOImpl csrPolicyAssocEO = (EmCsrPolicyAssocEOImpl)csrPolicyAssocDef.findByPrimaryKey(getAssocAM().getDBTransaction(), entityKey);
        if ( csrPolicyAssocEO != null )
          csrPolicyAssocEO.remove();
     }
        // The bind values are set again and the query re-run, so that inserts go into a row set
        // freshly scoped to this association after the removals.
        PolicyAssocExcObjVOImpl pVO = getAssocAM().getPolicyAssocExcObjVO1();
        exclObVO.setchildGuid((oracle.jbo.domain.Raw)pageFlowScope.get("childGuid"));
        exclObVO.setchildRqsGuid((oracle.jbo.domain.Raw)pageFlowScope.get("childRqsGuid"));
        exclObVO.setrootCsGuid((oracle.jbo.domain.Raw)pageFlowScope.get("rootCsGuid"));
        exclObVO.settargetGuid(new oracle.jbo.domain.Raw((String)pageFlowScope.get("targetGuid")));
        exclObVO.setrootTargetGuid(new oracle.jbo.domain.Raw((String)pageFlowScope.get("rootTargetGuid")));
        exclObVO.executeQuery();
        EOProgVOImpl eoTbl = getAssocAM().getEOProgVO1();
        EOProgVORowImpl eoTblRow = (EOProgVORowImpl)eoTbl.first();
        if(eoTblRow != null) {
          PolicyAssocExcObjVORowImpl eoRow = (PolicyAssocExcObjVORowImpl)exclObVO.createRow();
          eoRow.setRootCsGuid((oracle.jbo.domain.Raw)pageFlowScope.get("rootCsGuid"));
          eoRow.setRqsGuid((oracle.jbo.domain.Raw)pageFlowScope.get("childRqsGuid"));
          eoRow.setRuleGuid((oracle.jbo.domain.Raw)pageFlowScope.get("childGuid"));
          eoRow.setRootTargetGuid(new oracle.jbo.domain.Raw((String)pageFlowScope.get("rootTargetGuid")));
          eoRow.setTargetGuid(new oracle.jbo.domain.Raw((String)pageFlowScope.get("targetGuid")));
          // Every inserted row is marked as an exception and given the same policy GUID value.
          eoRow.setIsException(new oracle.jbo.domain.Number(1));
          eoRow.setPolicyGuid(new Raw("111"));

          EmComplianceCompKeysVOImpl ckv = getAssocAM().getEmComplianceCompKeysVO1();

          AttributeDef[] attrs = eoTbl.getAttributeDefs();
          // This is the hash input. It joins the five association GUIDs with each attribute as
          // "name:value||", so the same values under a different association hash differently. For
          // example, with attributes A="x" and B="y" it ends "...A:x||B:y||".
          StringBuffer strSb =
            new StringBuffer(((Raw)pageFlowScope.get("rootCsGuid")).stringValue())
            .append(((Raw)pageFlowScope.get("childRqsGuid")).stringValue())
            .append(((Raw)pageFlowScope.get("childGuid")).stringValue())
            .append((String)pageFlowScope.get("rootTargetGuid"))
            .append((String)pageFlowScope.get("targetGuid"));

          // The loop starts at 1, so the first attribute definition of the EO table is left out of
          // both the hash and the composite-key parts. The two loops must skip the same attribute
          // to stay consistent.
          for (int i = 1; i<attrs.length; i++) {
            String name = attrs[i].getName();
            strSb.append(name).append(":").append((String)eoTblRow.getAttribute(name)).append("||");
          }

          MD5HashVOImpl hashVO = getAssocAM().getMD5Hash1();
          hashVO.setkeyValue(strSb.toString());
          hashVO.executeQuery();
          // This is the fallback key, used when the hash query returns no row. In that case every
          // row built from the EO table gets the same key value.
          Raw keyValue = new Raw("333");

          MD5HashVORowImpl hashVORow = (MD5HashVORowImpl)hashVO.first();
          if(hashVORow != null) {
            keyValue = hashVORow.getMd5h();
          }
          for (int i = 1; i<attrs.length; i++) {
            String name = attrs[i].getName();
            EmComplianceCompKeysVORowImpl ckvRow = (EmComplianceCompKeysVORowImpl)ckv.createRow();
            ckvRow.setKeyPartName(name);
            ckvRow.setKeyPartValue((String) eoTblRow.getAttribute(name));
            ckvRow.setCompositeKey(keyValue);
            ckv.insertRow(ckvRow);
          }
          eoRow.setKeyValue(keyValue.stringValue());
          // objectType must be a numeric string, or parseInt throws a NumberFormatException. Here
          // it is stored as 1 or 2, the same values tested above.
          eoRow.setObjectType(new oracle.jbo.domain.Number(Integer.parseInt((String) pageFlowScope.get("objectType"))));
          pVO.insertRow(eoRow);
        }

        // first() has already consumed and handled the first EO row above, and this loop handles
        // the rest. This block mirrors that one, so a change to one must be made to both.
        while(eoTbl.hasNext()) {
          eoTblRow = (EOProgVORowImpl)eoTbl.next();
          PolicyAssocExcObjVORowImpl eoRow = (PolicyAssocExcObjVORowImpl)exclObVO.createRow();
          eoRow.setRootCsGuid((oracle.jbo.domain.Raw)pageFlowScope.get("rootCsGuid"));
          eoRow.setRqsGuid((oracle.jbo.domain.Raw)pageFlowScope.get("childRqsGuid"));
          eoRow.setRuleGuid((oracle.jbo.domain.Raw)pageFlowScope.get("childGuid"));
          eoRow.setRootTargetGuid(new oracle.jbo.domain.Raw((String)pageFlowScope.get("rootTargetGuid")));
          eoRow.setTargetGuid(new oracle.jbo.domain.Raw((String)pageFlowScope.get("targetGuid")));
          eoRow.setIsException(new oracle.jbo.domain.Number(1));
          eoRow.setPolicyGuid(new Raw("111"));


          EmComplianceCompKeysVOImpl ckv = getAssocAM().getEmComplianceCompKeysVO1();

          AttributeDef[] attrs = eoTbl.getAttributeDefs();
          StringBuffer strSb =
            new StringBuffer(((Raw)pageFlowScope.get("rootCsGuid")).stringValue())
            .append(((Raw)pageFlowScope.get("childRqsGuid")).stringValue())
            .append(((Raw)pageFlowScope.get("childGuid")).stringValue())
            .append((String)pageFlowScope.get("rootTargetGuid"))
            .append((String)pageFlowScope.get("targetGuid"));

          for (int i = 1; i<attrs.length; i++) {
            String name = attrs[i].getName();
            strSb.append(name).append(":").append((String)eoTblRow.getAttribute(name)).append("||");
          }

          MD5HashVOImpl hashVO = getAssocAM().getMD5Hash1();
          hashVO.setkeyValue(strSb.toString());
          hashVO.executeQuery();
          Raw keyValue = new Raw("333");

          MD5HashVORowImpl hashVORow = (MD5HashVORowImpl)hashVO.first();
          if(hashVORow != null) {
            keyValue = hashVORow.getMd5h();
          }
          for (int i = 1; i<attrs.length; i++) {
            String name = attrs[i].getName();
            EmComplianceCompKeysVORowImpl ckvRow = (EmComplianceCompKeysVORowImpl)ckv.createRow();
            ckvRow.setKeyPartName(name);
            ckvRow.setKeyPartValue((String) eoTblRow.getAttribute(name));
            ckvRow.setCompositeKey(keyValue);
            ckv.insertRow(ckvRow);
          }
          eoRow.setKeyValue(keyValue.stringValue());
          eoRow.setObjectType(new oracle.jbo.domain.Number(Integer.parseInt((String) pageFlowScope.get("objectType"))));
          pVO.insertRow(eoRow);
        }

      } catch (SQLException e) {
      throw new RuntimeException(e);
    }

  }

  /**
   * Commits the composite-key dialog. It merges the pending composite and level-2 edits, resets
   * levels 2 and 3 and the composite list on both application modules, then confirms or defers
   * according to getObject().
   */
  public void handleCompositeOK(ActionEvent ae){
    logger.entering(AssociationBean.class.getName(),"handleCompositeOK",null);

    HashMap<String, EmCSAssoCEditObj> ccc = getRootAssocAM().getCccEditList();
    HashMap<String, EmCSAssoCEditObj> temp = getRootAssocAM().getEditCSLevel2();
    if(logger.isLoggable(Level.INFO))
      logger.info("EditCSLevel2 Map: " + temp, null);

    // merge the composite edits into the level 2 edits
    if (ccc != null && ccc.size() > 0) {
      Set keys1 = ccc.keySet();
      Iterator iter1 = keys1.iterator();
      while (iter1.hasNext()) {
        String key1 = (String) iter1.next();
        // Entries from the composite edit list replace level-2 entries that have the same key.
        temp.put(key1, ccc.get(key1));
      }
    }

    if (temp != null && temp.size() > 0)
    {
      // For object 2, the merged level-2 edits are promoted into level 1 on both the root and the
      // local application module, so they survive the reset below.
      if(this.getObject()==2)
      {
        getRootAssocAM().getEditCSLevel1().putAll(temp);
        getAssocAM().getEditCSLevel1().putAll(temp);
        
      }
      // Fresh maps are assigned instead of clearing the old ones, so the maps just merged into
      // level 1 are never emptied through a shared reference.
      getRootAssocAM().setEditCSLevel2(new HashMap<String, EmCSAssoCEditObj>());
      getRootAssocAM().setEditCSLevel3(new HashMap<String, EmCSAssoCEditObj>());
      getRootAssocAM().setCccEditList(new HashMap<String, EmCSAssoCEditObj>());
      getAssocAM().setEditCSLevel2(new HashMap<String, EmCSAssoCEditObj>());
      getAssocAM().setEditCSLevel3(new HashMap<String, EmCSAssoCEditObj>());
      getAssocAM().setCccEditList(new HashMap<String, EmCSAssoCEditObj>());
    }

    // Only object 1 confirms right away. Object 2 keeps its edits in level 1 for a later
    // confirmation.
    if(this.getObject()==1)
    {   
      finalConfirmOK();
    }
    clearTableSelections();
    logger.exiting(AssociationBean.class.getName(),"handleCompositeOK");
    // The event source must be a UIXCommand. Setting its action to "ok" drives the navigation
    // outcome.
    UIXCommand command = (UIXCommand)ae.getSource();
    command.setAction(new EMActionOutcome("ok"));
  }

  /**
   * Discards the pending composite, level-2 and level-3 edits on both application modules and
   * returns the "cancel" outcome.
   */
  public String handleCompositeCancel()
  {
    logger.entering(AssociationBean.class.getName(), "handleCompositeCancel", null);
    getRootAssocAM().setCccEditList(new HashMap<String, EmCSAssoCEditObj>());
    getRootAssocAM().setEditCSLevel2(new HashMap<String, EmCSAssoCEditObj>());
    getRootAssocAM().setEditCSLevel3(new HashMap<String, EmCSAssoCEditObj>());
    getAssocAM().setCccEditList(new HashMap<String, EmCSAssoCEditObj>());
    getAssocAM().setEditCSLevel2(new HashMap<String, EmCSAssoCEditObj>());
    getAssocAM().setEditCSLevel3(new HashMap<String, EmCSAssoCEditObj>());
    // Level-1 edits are dropped only for object 1. For object 2 they hold edits promoted earlier,
    // so they are kept.
    if(this.getObject()==1)
    {
    getRootAssocAM().setEditCSLevel1(new HashMap<String, EmCSAssoCEditObj>());
    getAssocAM().setEditCSLevel1(new HashMap<String, EmCSAssoCEditObj>());
    }
    clearTableSelections();
    logger.exiting(AssociationBean.class.getName(),"handleCompositeCancel");    
    return "cancel";
  }

}
