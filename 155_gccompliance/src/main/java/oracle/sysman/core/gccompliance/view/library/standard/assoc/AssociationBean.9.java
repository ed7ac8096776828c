package oracle.sysman.core.gccompliance.view.library.standard.assoc;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.binding.BindingContainer;
import oracle.jbo.Row;
import oracle.jbo.RowMatch;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.core.gccompliance.model.backend.api.postUpdate.EmCSAssocAddRmvObj;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.ComplianceUtil;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CSDefaultAssocDetailVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CSDefaultAssocDetailVORowImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.PdpSetting;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class AssociationBean
{
  private ResourceBundle complianceRscBundle = null;

  private Raw csguid = null;

  private static Logger logger = Logger.getLogger(AssociationBean.class);

  private String selCSName = null;

  private List<String> allSelectedTargets = new ArrayList<String>();

  public void returnFromCSSelector(DialogEvent de)
  {
    BindingContext bCtx = BindingContext.getCurrent();
    BindingContainer bindings = bCtx.getCurrentBindingsEntry();
    DCIteratorBinding csIter = (DCIteratorBinding) bindings.get("CSSelectorVO1Iterator");
    
	Map<String, Object> pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
	String targetName = (String) pageFlowScope.get("targetName");
	String targetType = (String) pageFlowScope.get("tType");
    
    DCIteratorBinding assocIter =
      (DCIteratorBinding) bindings.get("TargetCSAssocVO1Iterator");

    RichTable table = (RichTable) AdfUtil.findComponent("emT:pc:t2");
    RowKeySet rks = table.getSelectedRowKeys();

    if (rks == null)
      return;

    Iterator selectedRowIterator = rks.iterator();
    if (selectedRowIterator == null)
      return;

    while (selectedRowIterator.hasNext())
    {
      Object key = selectedRowIterator.next();
      table.setRowKey(key);
      JUCtrlHierNodeBinding rowWrapper = null;
      rowWrapper = (JUCtrlHierNodeBinding) table.getRowData();
      Row row = rowWrapper.getRow();

      Raw csGuid = (Raw) row.getAttribute("CsGuid");
      Raw targetGuid = (Raw) row.getAttribute("TargetGuid");

      String csDName = (String) row.getAttribute("CsDname");

      String csType = (String) row.getAttribute("CsType");
      String author = (String) row.getAttribute("Author");
      oracle.jbo.domain.Number version = (oracle.jbo.domain.Number) row.getAttribute("Version");


      ViewObjectImpl vo = getAssocAM().getTargetCSAssocVO1();
      // if the root CS gets added to the target , dont add it again
      if (csExists(csGuid, assocIter))
      {
      }
      else
      {
        // pop-up a warning for missing host credentials on compliance standards of type 3
       if (targetType.equalsIgnoreCase("host")  && csType.equals("3"))
       {
          FacesContext facesCtx = FacesContext.getCurrentInstance();
          List<String> pdpCredMissingList = new ArrayList<String>();
          List<String> monCredMissingList = new ArrayList<String>();
          HttpServletRequest request =
            (HttpServletRequest) facesCtx.getExternalContext().getRequest();
          Locale locale = NLSUtil.getClientLocale(request);
          ResourceBundle rb =
            ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                                     locale);
          String errHdr = rb.getString("CCC_ERRHDR_CS_ASSOC");

          // check for host credentials on host target
          try
          {
            EMSecurityContext.getSecurityContext();
            Connection connection = EMSecurityContext.getConnection();
            // Get the EM Credential Service
            EMCredentialService emCredentialService = EMSecurityContext.getCredentialService();
            PdpSetting pdpSetting = emCredentialService.getHostPdpSetting(connection,targetName,targetType);
            String pdpType = pdpSetting.getPdpType();
            // Only a privilege delegation type of "SUDO" counts as set; any other value, including
            // null, records the target as missing PDP credentials.
            boolean result = "SUDO".equals(pdpType);
            if(result == false) {
                pdpCredMissingList.add(targetName);
            }
            
            final String otype = "host";
            final String setname = "HostCredsForCCC";

            EMCredential emCred = emCredentialService.getMonitoringCredential(connection,targetName,otype,setname);
            // A null credential counts as missing; the MonitoringCredNotSet error is reported
            // separately in the catch block below.
            if(emCred == null) {
                monCredMissingList.add(targetName);
            }
            
          }
          catch (SQLException e)
          {
            String errMsg =
              MessageFormat.format(rb.getString("CCC_ERRMSG_HOSTCREDS_PRIV"), targetName, e.getMessage());
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg,
                                      false, null);
            logger.warning("Unable to determine PDP Settings on host " + targetName, new Object[0]);
          }
          catch (EMCredentialException ce)
          {
            EMCredentialException.ErrorCode errCode = ce.getErrorCode();
            if(errCode == EMCredentialException.ErrorCode.MonitoringCredNotSet) {
              String errMsg =
                MessageFormat.format(rb.getString("CCC_ERRMSG_HOSTCREDS_PRIV"), targetName, ce.getMessage());
              AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.WARNING, errHdr, errMsg,
                                      false, null);
            }
            logger.warning("Unable to determine Monitoring creds on host " + targetName, new Object[0]);
          }
          
          if(pdpCredMissingList.size() > 0) {
            String errMsg = MessageFormat.format(rb.getString("CCC_ERRMSG_PDPCREDS_PRIV"), targetName);
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.WARNING, errHdr, errMsg,
                                      false, null);
          }
          if(monCredMissingList.size() > 0) {
            String errMsg = MessageFormat.format(rb.getString("CCC_ERRMSG_HOSTCREDS_PRIV"), targetName);
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.WARNING, errHdr, errMsg,
                                      false, null);
          }
          if(pdpCredMissingList.size() > 0 || monCredMissingList.size() > 0) {
            String errMsg = rb.getString("CCC_ERRMSG_MISSINGCREDS");
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.WARNING, errHdr, errMsg,
                                      false, null);
          }
        }
        Row newRow = vo.createRow();
        newRow.setAttribute("IsCustomized", "0");
        newRow.setAttribute("CsGuid", csGuid);
        newRow.setAttribute("RqsGuid", csGuid);

        newRow.setAttribute("RootCsGuid", csGuid);
        newRow.setAttribute("RootCsName", csDName);
        newRow.setAttribute("RootCsAuthor", author);
        newRow.setAttribute("RootCsVersion", version);
        newRow.setAttribute("RootCsNameVO", csDName);
        newRow.setAttribute("RootCsAuthorVO", author);
        newRow.setAttribute("RootCsVersionVO", version);

        newRow.setAttribute("TargetGuid", targetGuid);
        newRow.setAttribute("RootTargetGuid", targetGuid);

        CSDefaultAssocDetailVOImpl defVO = getAssocAM().getCSDefaultAssocDetailVO1();
        defVO.setchildGuid(csGuid);
        defVO.setchildRqsGuid(csGuid);
        defVO.setrootCsGuid(csGuid);
        // The defaults come from the first row matching this CS as its own root and requirement
        // with ObjectType 1; if no row matches, first() returns null and the status reads below
        // fail.
        defVO.setRowMatch(new RowMatch("CsGuid = :childGuid and RqsGuid = :childRqsGuid and RootCsGuid = :rootCsGuid and ObjectType = 1"));
        defVO.executeQuery();
        CSDefaultAssocDetailVORowImpl defRowVO =
          (CSDefaultAssocDetailVORowImpl) defVO.first();

        newRow.setAttribute("Status", defRowVO.getStatus());
        newRow.setAttribute("WarnThreshold", defRowVO.getWarnThreshold());
        newRow.setAttribute("CritThreshold", defRowVO.getCritThreshold());
        newRow.setAttribute("StatusString",
                            ComplianceUtil.getStatusString(defRowVO.getStatus().intValue(),
                                                           complianceRscBundle));

        // A newly inserted association starts at edit version 1 for both the regular and the
        // critical thresholds.
        newRow.setAttribute("EditVersion", new oracle.jbo.domain.Number(1));
        newRow.setAttribute("CriticalEditVersion", new oracle.jbo.domain.Number(1));
        // The new row is stored as ObjectType "2", while the defaults were read from ObjectType 1
        // rows.
        newRow.setAttribute("ObjectType", "2");
        vo.insertRow(newRow);
        
        if (logger.isLoggable(Level.INFO))
        {
          String logMsg =
            new StringBuffer("Add: rootCsGuid: ").append(csGuid.stringValue()).append("; rootTargetGuid: ").append(targetGuid.stringValue()).toString();
          logger.info(logMsg, null);
        }

        // set up the add delete map, with the association added, so that the post update API
        // can be called later
        String key1 =
          new StringBuffer(csGuid.stringValue()).append(";").append(targetGuid.stringValue()).append(";").append(csGuid.stringValue()).append(";").append(csGuid.stringValue()).append(";").append(targetGuid.stringValue()).toString();

        EmCSAssocAddRmvObj obj =
          (EmCSAssocAddRmvObj) getRootAssocAM().getAddDeleteMap().get(key1);
        if (obj == null)
        {
          EmCSAssocAddRmvObj editObj =
            new EmCSAssocAddRmvObj(csGuid.stringValue(), targetGuid.stringValue(),
                                   selCSName, targetName, 1);
          editObj.setNewAssoc(true);
          // The same object goes into both maps, so a later state change through either map shows
          // up in the other.
          getRootAssocAM().getAddDeleteMap().put(key1, editObj);
          getAssocAM().getAddDeleteMap().put(key1, editObj);
          
        }
        else
        {
          // An entry already in the map with state 0 is turned back to state 1, so re-adding an
          // association that was marked for removal in this session reuses the same object.
          if (obj.getState() == 0)
          {
            obj.setState(1);
          }
          getRootAssocAM().getAddDeleteMap().put(key1, obj);
          getAssocAM().getAddDeleteMap().put(key1, obj);
        }
      }
    }
    // The total text is refreshed once after the loop, not once per selected row.
    doPPR("emT:pc:totalText");
  }

  private boolean targetExists(Raw targetGuid, List<Raw> targetList)
  {
    boolean exists = false;
    if (targetList != null && targetList.contains(targetGuid))
    {
      exists = true;
    }
    return exists;
  }

  /**
   * Returns on the first row whose RootCsGuid equals csGuid; rows with a null RootCsGuid are
   * passed over, and a null row set iterator yields false.
   */
  private boolean csExists(Raw csGuid, DCIteratorBinding iterBind)
  {
    boolean exists = false;
    RowSetIterator ri = iterBind.getRowSetIterator();
    if (ri != null)
    {
      boolean moreRows = true;
      Row row = ri.first();
      // next() is called only after hasNext() confirms another row, so the loop ends at the last
      // row without reading past it.
      while (row != null && moreRows)
      {
        Raw rootCsGuid = (Raw) row.getAttribute("RootCsGuid");
        if (rootCsGuid != null && rootCsGuid.equals(csGuid))
        {
          return true;
        }
        moreRows = ri.hasNext();
        if (moreRows)
        {
          row = ri.next();
        }
      }
    }
    return exists;
  }

  public void returnFromTargetSelector(ReturnEvent re)
  {
    TargetSelectorUIBean bean = (TargetSelectorUIBean) re.getReturnValue();    
    // get the selected target from the ui bean
    if (bean != null && ((bean == null) || (bean.getSelectedTargets() != null)))
    {
      List<TargetSelectorTarget> targets = bean.getSelectedTargets();
      for (TargetSelectorTarget t : targets)
      {
    	  // GUIDs add up across calls, so targets picked in earlier selections stay in this list.
    	  allSelectedTargets.add(t.getTargetGUID());
      }
      Map<String, Object> pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
      final String targetType = (String) pageFlowScope.get("targetType");
      
      // target compilation arrays
      String[] tGuidArr = null;
      String[] tNameArr = null;
      String[] tTypeArr = null;
      List<String> tGuidList = new ArrayList<String>();
      List<String> tNameList = new ArrayList<String>();
      List<String> tTypeList = new ArrayList<String>();
      for (TargetSelectorTarget t : targets)
      {
        tGuidList.add(t.getTargetGUID());
        tNameList.add(t.getTargetName());
        tTypeList.add(t.getTargetType());
      }
      tGuidArr = tGuidList.toArray(new String[0]);
      tNameArr = tNameList.toArray(new String[0]);
      tTypeArr = tTypeList.toArray(new String[0]);

      // lists to hold all and prereq satisfied targets
      List<String> allTgtGuidList = new ArrayList<String>();
      List<String> satTgtGuidList = new ArrayList<String>();
      List<String> allTgtNameList = new ArrayList<String>();

      // call prereq stored procedure to get targets sat.
      OracleCallableStatement cstmt = null;
      ResultSet result = null;
      ResultSet result1 = null;
      ResultSet result2 = null;
      try
      {
        String sql =
          "BEGIN ? := EM_COMPLIANCE_UTIL.GET_PREREQ_SAT_TARGETS(?,?,?,?,?); end;";
        OracleConnection conn =
          (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();
        cstmt = (OracleCallableStatement) conn.prepareCall(sql);
        // The function result and parameters 2 and 3 are all read back after execute, so 2 and 3
        // are both inputs and outputs; the type names must match the database collection types.
        cstmt.registerOutParameter(1, OracleTypes.ARRAY, "GUID_ARRAY");
        cstmt.setARRAY(2, JDBCUtil.getArray(conn, "GUID_ARRAY", tGuidArr));
        cstmt.setARRAY(3, JDBCUtil.getArray(conn, "MGMT_MEDIUM_STRING_TABLE", tNameArr));
        cstmt.setARRAY(4, JDBCUtil.getArray(conn, "MGMT_MEDIUM_STRING_ARRAY", tTypeArr));
        cstmt.setRAW(5, csguid);
        cstmt.setString(6, targetType);

        cstmt.registerOutParameter(2, OracleTypes.ARRAY, "GUID_ARRAY");
        cstmt.registerOutParameter(3, OracleTypes.ARRAY, "MGMT_MEDIUM_STRING_TABLE");

        cstmt.execute();

        // The two in/out arrays are read only when the function result is non-null; a null result
        // leaves all three lists empty, so no targets are shown and processTargets is then called
        // with an empty list.
        if (cstmt.getARRAY(1) != null)
        {
          result = cstmt.getARRAY(1).getResultSet();
          while (result.next())
          {
            // Column 2 of an array result set holds the element value; column 1 holds its index.
            satTgtGuidList.add(result.getString(2));
          }
          result1 = cstmt.getARRAY(2).getResultSet();
          while (result1.next())
          {
            allTgtGuidList.add(result1.getString(2));
          }
          result2 = cstmt.getARRAY(3).getResultSet();
          while (result2.next())
          {
            allTgtNameList.add(result2.getString(2));
          }
        }
      }
      catch (SQLException sqle)
      {
        throw new RuntimeException(sqle);
      }
      finally
      {
        JDBCUtil.close(result);
        JDBCUtil.close(result1);
        JDBCUtil.close(result2);
        JDBCUtil.close(cstmt);
      }

      List<TargetSelectorTarget> allList = new ArrayList<TargetSelectorTarget>();
      List<TargetSelectorTarget> satList = new ArrayList<TargetSelectorTarget>();
      List<TargetSelectorTarget> unsatList = new ArrayList<TargetSelectorTarget>();
      // Names are read by the same index as GUIDs, so the procedure must return its GUID and name
      // arrays in matching order and length; otherwise get(i) fails or pairs a GUID with the wrong
      // name.
      for (int i=0;i<allTgtGuidList.size();i++)
      {
        String guid = (String)allTgtGuidList.get(i); 
        String name = (String)allTgtNameList.get(i); 
        // Every result row is given the page's target type, not the type sent in the selection.
        String type = targetType;         
        TargetSelectorTarget t1 = new TargetSelectorTarget();
        t1.setTargetGUID(guid);
        t1.setTargetName(name);
        t1.setTypeDisplayName(name);
        t1.setTargetType(type);
        allList.add(t1);

        if (satTgtGuidList != null && satTgtGuidList.contains(guid))
          satList.add(t1);
        else
          unsatList.add(t1);
      }
      
      setSelectedTargets(allList);
      setPrereqSatTargets(satList);
      setPrereqUnsatTargets(unsatList);
      setPrereqSatTargetsCount(satList.size());

      // Populate the prereq satisfied map for later usage
      HashMap<String, Boolean> prereqSatMap = new HashMap<String, Boolean>();
      // Only satisfied GUIDs are put in the map; a target with no entry is treated as not
      // satisfying the prerequisites.
      for (String t : satTgtGuidList)
      {
        prereqSatMap.put(t, Boolean.TRUE);
      }
      pageFlowScope.put("prereqSatMap", prereqSatMap);
      // Targets are processed straight away only when every returned target meets the
      // prerequisites; otherwise the unsatisfied list is left for the page to show first.
      if (unsatList==null||unsatList.size()==0)
      {
        processTargets(allList);
      }
    }
  }
}
