package oracle.sysman.core.gccompliance.view.library.standard.assoc;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.jbo.Key;
import oracle.jbo.RowMatch;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.core.gccompliance.model.backend.api.postUpdate.EmCSAssoCEditObj;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.ComplianceUtil;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.entity.EmCsTargetAssocEOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.entity.EmCsrPolicyAssocEOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.entity.EmCsrTargetAssocEOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.entity.EmCsrfTargetAssocEOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CSAssocDetailVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CSAssocDetailVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CSDefaultAssocDetailVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CSDefaultAssocDetailVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CompositeCSRowVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CompositeTargetRowVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.EmComplianceCompKeysVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.EmComplianceCompKeysVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.PolicyAssocExcObjVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.PolicyAssocExcObjVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.PolicyAssocParamVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.PolicyAssocParamVORowImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class AssociationBean
{

  private ResourceBundle         complianceRscBundle                       = null;

  private Raw                    csguid                                    = null;

  private static Logger          logger                                    =
      Logger.getLogger(AssociationBean.class);

  public void deleteTargetInstanceAssocRowsFromCache(Raw rootCsGuid, Raw rootTargetGuid)
  {
    try
    {
      // Prefix "rootCs;rootTarget" selects every cached edit under this root pair. Each key has
      // five fields, so startsWith is enough to scope the match.
      String rootEntity =
        new StringBuffer(rootCsGuid.stringValue()).append(";").append(rootTargetGuid.stringValue())
          .toString();
      // start from root
      Set keys1 = getRootAssocAM().getEditCSLevel1().keySet();
      Iterator iter1 = keys1.iterator();
      while (iter1.hasNext())
      {
        String key1 = (String) iter1.next();
        if (key1.startsWith(rootEntity))
        {
          EmCSAssoCEditObj obj =
            (EmCSAssoCEditObj) getRootAssocAM().getEditCSLevel1().get(key1);
          String[] keyvalues = null;
          keyvalues = key1.split(";");
          // Edit-map keys have five ';'-separated fields: root CS GUID, root target GUID, node
          // GUID, RQS GUID, target GUID. Index 2 is the node, 3 the RQS, 4 the target, so this
          // parse must change whenever the key built in handleEnableCompositeOT1 changes.
          Raw rqsGuid = new Raw(keyvalues[3]);
          Raw nodeGuid = new Raw(keyvalues[2]);
          Raw targetGuid = new Raw(keyvalues[4]);
          Key entityKey = null;
          switch (obj.getNodeType())
          {
          // Node type -2 is a composite target. Its association key takes both the root target and
          // the member target.
          case -2:
            // composite target
            entityKey =
                EmCsrfTargetAssocEOImpl.createPrimaryKey(rootCsGuid, rqsGuid,
                                                         nodeGuid, rootTargetGuid,
                                                         targetGuid);
            EntityDefImpl csrfTargetAssocDef =
              EmCsrfTargetAssocEOImpl.getDefinitionObject();
            EmCsrfTargetAssocEOImpl csrfTargetAssocEO =
              (EmCsrfTargetAssocEOImpl) csrfTargetAssocDef.findByPrimaryKey(
                  getAssocAM().getDBTransaction(), entityKey);
            if (csrfTargetAssocEO != null)
              csrfTargetAssocEO.remove();
            break;

          case -1:
            // cs
            if (!rootCsGuid.stringValue().equals(nodeGuid.stringValue()))
            {
              entityKey =
                  EmCsTargetAssocEOImpl.createPrimaryKey(rootCsGuid, rqsGuid,
                                                         nodeGuid, rootTargetGuid,
                                                         targetGuid);
              EntityDefImpl csTargetAssocDef =
                EmCsTargetAssocEOImpl.getDefinitionObject();
              EmCsTargetAssocEOImpl csTargetAssocEO =
                (EmCsTargetAssocEOImpl) csTargetAssocDef.findByPrimaryKey(
                    getAssocAM().getDBTransaction(), entityKey);
              if (csTargetAssocEO != null)
                csTargetAssocEO.remove();
            }
            break;
          default:
            // rule
            entityKey =
                EmCsrTargetAssocEOImpl.createPrimaryKey(rqsGuid, nodeGuid,
                                                        rootTargetGuid, targetGuid);
            EntityDefImpl csrTargetAssocDef =
              EmCsrTargetAssocEOImpl.getDefinitionObject();
            EmCsrTargetAssocEOImpl csrTargetAssocEO =
              (EmCsrTargetAssocEOImpl) csrTargetAssocDef.findByPrimaryKey(
                  getAssocAM().getDBTransaction(), entityKey);
            if (csrTargetAssocEO != null)
              csrTargetAssocEO.remove();
            // for policy and CCC rules
            if (obj.getNodeType() == ComplianceUtil.RuleType.REP_RULE.getValue())
            {
              // params and exclude objects
              PolicyAssocParamVOImpl paramVO =
                (PolicyAssocParamVOImpl) getAssocAM().getPolicyAssocParamVO1();
              paramVO.setchildGuid(nodeGuid);
              paramVO.setchildRqsGuid(rqsGuid);
              paramVO.setrootCsGuid(rootCsGuid);
              paramVO.setrootTargetGuid(rootTargetGuid);
              paramVO.settargetGuid(targetGuid);
              paramVO.setRowMatch(new RowMatch(
                  "RuleGuid = :childGuid and RqsGuid = :childRqsGuid and TargetGuid = :targetGuid and RootTargetGuid = :rootTargetGuid and RootCsGuid = :rootCsGuid"));

              paramVO.executeQuery();
              // first() and then next() together remove every matching parameter row. An empty
              // result skips both steps.
              PolicyAssocParamVORowImpl paramRowVO =
                (PolicyAssocParamVORowImpl) paramVO.first();
              if (paramRowVO != null)
                paramRowVO.remove();
              while (paramVO.hasNext())
              {
                paramRowVO = (PolicyAssocParamVORowImpl) paramVO.next();
                paramRowVO.remove();
              }
              PolicyAssocExcObjVOImpl exclObVO =
                getAssocAM().getPolicyAssocExcObjVO1();
              exclObVO.setchildGuid(nodeGuid);
              exclObVO.setchildRqsGuid(rqsGuid);
              exclObVO.setrootCsGuid(rootCsGuid);
              exclObVO.settargetGuid(targetGuid);
              exclObVO.setrootTargetGuid(rootTargetGuid);
              // scan entity rows and view rows
              exclObVO.setQueryMode(4 | 2);
              exclObVO.executeQuery();

              // Also remove the rows from EM_COMPLIANCE_COMP_KEYS
              // after freeing the keys.
              ArrayList<String> list = new ArrayList<String>();
              PolicyAssocExcObjVORowImpl exclVORow =
                (PolicyAssocExcObjVORowImpl) exclObVO.first();
              if (exclVORow != null)
              {
                String keyValue = exclVORow.getKeyValue();
                // collect the keys to remove
                list.add(keyValue);
                while (exclObVO.hasNext())
                {
                  exclVORow = (PolicyAssocExcObjVORowImpl) exclObVO.next();
                  keyValue = exclVORow.getKeyValue();
                  list.add(keyValue);
                }
              }

              for (String str : list)
              {
                EmComplianceCompKeysVOImpl ckVO =
                  getAssocAM().getEmComplianceCompKeysVO1();
                try
                {
                  // The key value string becomes a Raw here. A malformed value fails with
                  // SQLException and is rethrown unchecked, which aborts the whole cleanup.
                  ckVO.setcompKey(new Raw(str));
                }
                catch (java.sql.SQLException e)
                {
                  throw new RuntimeException(e);
                }
                ckVO.executeQuery();
                while (ckVO.hasNext())
                {
                  EmComplianceCompKeysVORowImpl ckRow =
                    (EmComplianceCompKeysVORowImpl) ckVO.next();
                  ckRow.remove();
                }

                // now associations
                entityKey =
                    EmCsrPolicyAssocEOImpl.createPrimaryKey(rootCsGuid,
                                                            rqsGuid, nodeGuid,
                                                            rootTargetGuid,
                                                            targetGuid, str);
                EntityDefImpl csrPolicyAssocDef =
                  EmCsrPolicyAssocEOImpl.getDefinitionObject();
                EmCsrPolicyAssocEOImpl csrPolicyAssocEO =
                  (EmCsrPolicyAssocEOImpl) csrPolicyAssocDef.findByPrimaryKey(
                      getAssocAM().getDBTransaction(), entityKey);
                if (csrPolicyAssocEO != null)
                  csrPolicyAssocEO.remove();
              }
            }
            else if (obj.getNodeType() ==
                     ComplianceUtil.RuleType.CCC_RULE.getValue())
            {
              // delete all CCC customisations as well
              cleanUpNonCustomizedCCCNodes(rqsGuid, nodeGuid, rootTargetGuid,
                                           targetGuid, rootCsGuid,
                                           2);
            }
          }
        }
      }
    }
    catch (SQLException e)
    {
      // Every SQLException from building a Raw is rethrown unchecked. Removals already made in
      // this transaction are not undone here.
      throw new RuntimeException(e);
    }
  }

  /**
   * Enables each selected row of tree table emT:pc:t1. For each row it records an EmCSAssoCEditObj
   * in both the root and the local EditCSLevel1 maps, under the key
   * rootCs;rootTarget;cs;rqs;target. If a row's parent is disabled, processing stops at that row.
   * Rows handled before it keep their changes.
   */
  public void handleEnableCompositeOT1(ActionEvent event)
  {
    logger.entering(AssociationBean.class.getName(),
                    "handleEnableCompositeOT1", new Object[] { event });
    RichTreeTable table =
      (RichTreeTable) AdfUtil.findComponent("emT:pc:t1");
    // The table's current row key is saved because setRowKey is used to walk the selection. It is
    // restored on every exit path.
    Object oldRowKeys = table.getRowKey();
    RowKeySet rks = table.getSelectedRowKeys();
    Iterator selectedRowIterator = rks.iterator();
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request =
      (HttpServletRequest) context.getExternalContext().getRequest();
    Locale locale = NLSUtil.getClientLocale(request);
    ResourceBundle rb =
      ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                               locale);
    while (selectedRowIterator.hasNext())
    {
      Object key = selectedRowIterator.next();
      table.setRowKey(key);
      JUCtrlHierNodeBinding rowWrapper = null;
      rowWrapper = (JUCtrlHierNodeBinding) table.getRowData();
      Raw csGuid = null;
      Raw rqsGuid = null;
      Raw rootCsGuid = null;
      Raw rootTargetGuid = null;
      Raw targetGuid = null;
      Integer previousStatus = 0;
      EMViewRowImpl tableRow = null;
      // The two row classes store Status differently. Composite CS rows hold an Integer and
      // composite target rows hold an oracle.jbo.domain.Number, so each needs its own cast.
      if (rowWrapper.getRow() instanceof CompositeCSRowVORowImpl)
      {
        tableRow =
            (CompositeCSRowVORowImpl) ((JUCtrlHierNodeBinding) rowWrapper).getRow();
        previousStatus = (Integer) tableRow.getAttribute("Status");
      }
      else
      {
        tableRow =
            (CompositeTargetRowVORowImpl) ((JUCtrlHierNodeBinding) rowWrapper).getRow();
        previousStatus =
            ((oracle.jbo.domain.Number) tableRow.getAttribute("Status")).intValue();
      }
      csGuid = (Raw) tableRow.getAttribute("CsGuid");
      rqsGuid = (Raw) tableRow.getAttribute("RqsGuid");
      rootCsGuid = (Raw) tableRow.getAttribute("RootCsGuid");
      rootTargetGuid = (Raw) tableRow.getAttribute("RootTargetGuid");
      targetGuid = (Raw) tableRow.getAttribute("TargetGuid");
      // csguid ends up holding the last row processed, which is a row that passed the parent check
      // or the row that failed it.
      csguid = csGuid;
      // check status of parent
      if (!enableAllowed(rootCsGuid, rqsGuid, csGuid, rootTargetGuid,
                         targetGuid))
      {
        String errMsg = rb.getString("ERRMSG_TARGET_ASSOC_PARENT_DISABLED");
        String errHdr = rb.getString("ERRHDR_TARGET_ASSOC_PARENT_DISABLED");
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr,
                                  errMsg, false, null);
        // This is an early return, so the menu enable and disable flags are left as they were.
        table.setRowKey(oldRowKeys);
        AdfUtil.addPartialTarget(table);
        doPPR("emT:pc:totalText");
        doPPR("emT:pc:t1");
        return;
      }
      tableRow.setAttribute("Status", new Integer(1));
      tableRow.setAttribute("StatusString",
                            complianceRscBundle.getString("EVAL_STATUS_ENABLED"));
      tableRow.setAttribute("Customized",
                            new oracle.jbo.domain.Number(1));

      // getObject() runs before the detail query. Its result is not used here.
      getObject();
      CSAssocDetailVOImpl vo = getAssocAM().getCSAssocDetailVO1();
      vo.setchildGuid(csGuid);
      vo.setchildRqsGuid(rqsGuid);
      vo.setrootCsGuid(rootCsGuid);
      vo.setrootTargetGuid(rootTargetGuid);
      // initialise the target guid
      vo.settargetGuid(targetGuid);

      vo.executeQuery();
      CSAssocDetailVORowImpl row =
        (CSAssocDetailVORowImpl) vo.first();
      CSDefaultAssocDetailVORowImpl defrow = null;
      // When no explicit association detail row exists, the standard's default association row is
      // used instead. That query binds no target.
      if (row == null)
      {
        // default assoc
        CSDefaultAssocDetailVOImpl defVo =
          getAssocAM().getCSDefaultAssocDetailVO1();
        defVo.setchildGuid(csGuid);
        defVo.setchildRqsGuid(rqsGuid);
        defVo.setrootCsGuid(rootCsGuid);
        defVo.executeQuery();
        defrow = (CSDefaultAssocDetailVORowImpl) defVo.first();
      }
      else
      {
        row.setAttribute("Status", new oracle.jbo.domain.Number(1));
        // A row is marked customized only if the status really changes. Re-enabling an already
        // enabled row (status 1) clears the flag.
        if (!previousStatus.equals(Integer.valueOf(1)))
          row.setIsCustomized(new oracle.jbo.domain.Number(1));
        else
          row.setIsCustomized(new oracle.jbo.domain.Number(0));
      }
      // build the map key
      String mapKey =
        new StringBuffer(rootCsGuid.stringValue()).append(";").append(rootTargetGuid.stringValue())
          .append(";").append(csGuid.stringValue()).append(";").append(rqsGuid.stringValue()).append(";")
          .append(targetGuid.stringValue()).toString();
      EmCSAssoCEditObj obj = null;

      if (logger.isLoggable(Level.INFO))
        logger.info("Loking up for EditCSObject with key : " + mapKey, null);

      obj =
          (EmCSAssoCEditObj) getRootAssocAM().getEditCSLevel1().get(mapKey);

      if (obj == null)
      {
        if (logger.isLoggable(Level.INFO))
          logger.info("Object not found in EditCSLevel 3, Creating a new EmCSAssoCEditObj", null);

        EmCSAssoCEditObj editObj = null;
        if (row != null)
        {
          // A missing importance defaults to 2 on the row before it is copied into the edit
          // object.
          if (row.getImportance() == null)
            row.setImportance(new oracle.jbo.domain.Number(2));

          // The edit object holds node type -1 (compliance standard) and status 2. It also takes
          // the row's critical threshold, warning threshold and importance.
          editObj =
              new EmCSAssoCEditObj(-1, 2,
                                   row.getCritThreshold().intValue(),
                                   row.getWarnThreshold().intValue(),
                                   row.getImportance().intValue());
        }
        if (defrow != null)
        {
          if (defrow.getImportance() == null)
            defrow.setImportance(new oracle.jbo.domain.Number(2));

          editObj =
              new EmCSAssoCEditObj(-1, 2,
                                   defrow.getCritThreshold().intValue(),
                                   defrow.getWarnThreshold().intValue(),
                                   defrow.getImportance().intValue());
        }
        // If neither row nor defrow is found, editObj is still null here.
        editObj.setStatusChanged(true);

        getRootAssocAM().getEditCSLevel1().put(mapKey, editObj);
        getAssocAM().getEditCSLevel1().put(mapKey, editObj);
      }
      else
      {
        EmCSAssoCEditObj editObj = (EmCSAssoCEditObj) obj;

        // An existing edit entry with status 1 means the enable matches the stored state, so it is
        // not flagged as changed.
        if (editObj.getStatus() == 1)
        {
          editObj.setStatusChanged(false);
        }
        else
        {
          editObj.setStatusChanged(true);
        }
        // The same object goes into both maps, so later edits through either map are seen by the
        // other.
        getRootAssocAM().getEditCSLevel1().put(mapKey, editObj);
        getAssocAM().getEditCSLevel1().put(mapKey, editObj);
      }
    }
    if (logger.isLoggable(Level.INFO))
      logger.info("EditCSLevel1 Map: " +
                  getAssocAM().getEditCSLevel1(), null);
    // After the loop, the original row key is restored and the menus are toggled: Disable becomes
    // available and Enable is turned off.
    table.setRowKey(oldRowKeys);
    setDisableMenuOT1(false);
    setEnableMenuOT1(true);
    AdfUtil.addPartialTarget(table);
    doPPR("emT:pc:totalText");
    doPPR("emT:pc:t1");

    logger.exiting(AssociationBean.class.getName(),
                   "handleEnableCompositeOT1");
  }
}
