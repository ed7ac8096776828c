package oracle.sysman.eml.mntr.target;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.form.CheckBoxBean;
import oracle.cabo.ui.beans.form.ChoiceBean;
import oracle.cabo.ui.beans.form.OptionBean;
import oracle.cabo.ui.beans.form.SubmitButtonBean;
import oracle.cabo.ui.beans.layout.CellFormatBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.eml.admin.AdminUtil;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.tgt.ConfigHandlerManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.admin.rep.emdConfig.EmdConfigMsg;
import oracle.sysman.eml.admin.rep.emdConfig.TargetConfigUtil;
import oracle.sysman.eml.rsc.target.grps.GroupsMsg;
import oracle.sysman.eml.target.grps.adm.GroupAdminObject;
import oracle.sysman.resources.CommonResourceBundle;
import oracle.sysman.resources.eml.jobs.JobsResource;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class TargetData
{
  private static final Category m_log = Category.getInstance(TargetData.class);
  /**
   * Target types that are never offered in the type 1 add chooser.
   */
  private static final String[] dbTgtTypesUnsupported = new String[] {"oracle_database","rac_database"};

  /**
   * Returns a two-entry map keyed "numUnconfigTargets" and "numBrokenCA", each holding a positive
   * Integer or null.
   */
  private static Map getCounts(BajaContext bajaContext,  Page page, TargetListData ctr) {

    Map objects = new HashMap(2);
    int numUnconfigTargets = 0, numBrokenCA = 0;
    String targetType = null;
    OracleConnection conn = null;
    OracleCallableStatement stmt = null;
    ResultSet result = null, unconfigTargetsCur = null, brokenCACur = null;
    int caseNumber = ctr.getType();
    String ctxType = getContextType(page);
    ServletContext servletContext = (ServletContext)bajaContext.getService(ServletContext.class,  null);

    try{

      // Only list types 1 and 2 query the repository; for every other type no connection is opened
      // and both counts stay zero.
      if (caseNumber == 1 || caseNumber == 2) {

        ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(bajaContext,  ConnectionService.class.getName());
        conn = (OracleConnection)connSrv.getConnection(bajaContext.getServletRequest());

        String[] targetTypes = IntegrationManager.getFolderTargetTypes(servletContext,  ctxType);
        // A missing folder type list becomes an empty array so the database array can still be
        // built and bound.
        if(targetTypes == null) {
          targetTypes = new String[0];
        }

        // The descriptor names a collection type in the database, and the array built from it is
        // what binds the Java string array to the second procedure argument.
        ArrayDescriptor descriptor = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", conn);
        ARRAY targetTypesArr = new ARRAY(descriptor, conn,  targetTypes);

        if("Hosts".equals(ctxType)) {}
        targetType = "host";

        if("All Targets".equals(ctxType)) {
          targetType = null;
        }

        stmt = (OracleCallableStatement)conn.prepareCall("begin emd_mntr.get_addtnl_folder_details(?,?,?,?); end;");

        // A null target type is bound as a typed SQL null, which is what the "All Targets" context
        // sends in place of "host".
        if(targetType == null) {
          stmt.setNull(1,  Types.VARCHAR);
        }else {
          stmt.setString(1,  targetType);
        }

        stmt.setARRAY(2,  targetTypesArr);
        stmt.registerOutParameter(3,  OracleTypes.CURSOR);
        stmt.registerOutParameter(4,  OracleTypes.CURSOR);

        stmt.execute();

        unconfigTargetsCur = stmt.getCursor(3);

        // Only the first row of each cursor is read; a cursor that is null or has no rows leaves
        // its count at zero.
        if(unconfigTargetsCur != null && unconfigTargetsCur.next()){
          int countIdx = unconfigTargetsCur.findColumn("num_unconfig_targets");
          numUnconfigTargets = unconfigTargetsCur.getInt(countIdx);
        }

        brokenCACur = stmt.getCursor(4);
        if(brokenCACur != null && brokenCACur.next()) {
          int countIdx = brokenCACur.findColumn("num_broken_ca");
          numBrokenCA = brokenCACur.getInt(countIdx);
        }
      }
    }catch( Exception e){
      // On any failure the error is only logged, the counts stay at zero, and the caller still
      // gets a map with both entries set to null.
      m_log.error(e);
    }finally {
      // The cursors are closed before the statement and connection that produced them.
      JDBCUtil.close(brokenCACur);
      JDBCUtil.close(unconfigTargetsCur);
      JDBCUtil.close(conn,  stmt);
    }

    // Zero or negative counts are stored as null rather than left out, so both keys are always
    // present and the node builders get null and render nothing.
    if (numUnconfigTargets <= 0) {
      objects.put("numUnconfigTargets",  null);
    }else{
      objects.put("numUnconfigTargets",  new Integer(numUnconfigTargets));
    }

    if (numBrokenCA <= 0) {
      objects.put("numBrokenCA",  null);
    }else{
      objects.put("numBrokenCA",  new Integer(numBrokenCA));
    }

    return objects;
  }


  /**
   * Builds a row showing a label and a link with the count of unconfigured targets, or returns
   * null when the count is null or not positive.
   */
  private static UINode getUnconfigTargetsNode(BajaContext bajaContext,  Page page, TargetListData ctr,  Integer unConfigTargetsNum) {

    if (unConfigTargetsNum != null && unConfigTargetsNum.intValue() > 0) {

      int caseNumber = ctr.getType();
      ResourceBundle emdRb = NLSUtil.getBundle(EmdConfigMsg.class.getName(),  bajaContext.getServletRequest());

      RowLayoutBean row = new RowLayoutBean();
      CellFormatBean cfb = new CellFormatBean();
      cfb.setHAlign("right");

      String ctxType = getContextType(page);

      if(caseNumber == 1 ||caseNumber == 2 && !ctxType.equals("Hosts")) {
        StyledTextBean stb = new StyledTextBean("OraPromptText");
        stb.setText(emdRb.getString("TOT_UNCONF_TGTS"));

        row.addIndexedChild(0, cfb);
        row.addIndexedChild(1, stb);

        SpacerBean spacer = new SpacerBean();
        spacer.setWidth(20);

        CellFormatBean cfb1 = new CellFormatBean();
        cfb1.setHAlign("left");

        LinkBean lb = new LinkBean();
        lb.setText(""+unConfigTargetsNum.intValue());

        ArrayMap pageParams = new ArrayMap(1);
        pageParams.put("ctxType", ctxType);

        // The link carries the current context type so the target page can keep the same folder
        // scope.
        lb.setDestination(PageUtil.getDestination(BajaUtil.getServletContextPath(bajaContext, "admin/rep/emdConfig/targetUnconfig"), pageParams, null));

        row.addIndexedChild(2,  spacer);
        row.addIndexedChild(3,  cfb1);
        row.addIndexedChild(4,  lb);
      }
      return row;
    }
    return null;
  }

  /**
   * Builds a row showing a label and a link with the count of broken items, or returns null when
   * the count is null or not positive.
   */
  private static UINode getBrokenCAsNode(BajaContext bajaContext,  Page page, TargetListData ctr,  Integer brokenCANum) {
    if(brokenCANum != null && brokenCANum.intValue() > 0 ){
      int caseNumber = ctr.getType();
      String targetType = null;
      ResourceBundle jobResource = NLSUtil.getBundle(JobsResource.class.getName(),  bajaContext.getServletRequest());
      RowLayoutBean row = new RowLayoutBean();
      CellFormatBean cfb = new CellFormatBean();

      String ctxType = getContextType(page);

      if("Hosts".equals(ctxType)) {}
      targetType = "host";

      if(caseNumber == 1 || caseNumber == 2) {
        cfb.setHAlign("right");

        StyledTextBean stb = new StyledTextBean("OraPromptText");
        stb.setText(jobResource.getString("JOBS_SUBTAB_BROKEN_CA"));

        row.addIndexedChild(0,  cfb);
        row.addIndexedChild(1,  stb);

        SpacerBean spacer = new SpacerBean();
        spacer.setWidth(20);

        CellFormatBean cfb1 = new CellFormatBean();
        cfb1.setHAlign("left");

        LinkBean lb = new LinkBean();
        lb.setText(""+brokenCANum.intValue());

        // Type 2 builds the link as a plain URL with query parameters, including an empty policy
        // filter and the target type filter.
        if(caseNumber == 2 ){

          Map props = new HashMap();
          props.put("filterPolicyType",  "");
          props.put("ctxType",  ctxType);
          props.put("filterTgtType",  targetType);

          lb.setDestination(URLUtil.getURL(BajaUtil.getServletContextPath(bajaContext, "jobs/fixCA"),  props));
        }

        // Type 1 passes only the context type, through a page destination.
        if(caseNumber == 1 ) {

          ArrayMap pageParams = new ArrayMap(1);
          pageParams.put("ctxType",  ctxType);

          lb.setDestination(PageUtil.getDestination(BajaUtil.getServletContextPath(bajaContext, "jobs/fixCA"),  pageParams, null));
        }

        row.addIndexedChild(2,  spacer);
        row.addIndexedChild(3,  cfb1);
        row.addIndexedChild(4,  lb);
      }

      return row;
    }
    return null;
  }

  /**
   * Builds the right-aligned row of add or create controls for the list; which controls appear
   * depends on the list type, and the row may come back empty.
   */
  private static UINode getAddButtonNode(BajaContext bajaContext,  Page page, TargetListData ctr) {

    String ctxType = getContextType(page);
    HttpSession session = bajaContext.getServletRequest().getSession();
    HttpServletRequest request = bajaContext.getServletRequest();

    CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(bajaContext,  CacheManager.class.getName());
    String cacheName = getCacheName(page);
    DictionaryData cacheData = (DictionaryData)cacheMgr.getCachedObject(session,  cacheName);

    int caseNumber = ctr.getType();

    NLSUtil.getBundle(SDKUIMsg.class.getName(),  bajaContext.getServletRequest());

    ResourceBundle commonRb =  NLSUtil.getBundle(CommonResourceBundle.class.getName(),bajaContext.getServletRequest());
    ResourceBundle gRb =  NLSUtil.getBundle(GroupsMsg.class.getName(),  bajaContext.getServletRequest());

    RowLayoutBean row=new RowLayoutBean();
    row.setHAlign("right");

    SubmitButtonBean goBtn = new SubmitButtonBean(commonRb.getString("GO"));
    // Both buttons submit the same "add" event under the name "event", so the handler cannot tell
    // them apart by event alone.
    goBtn.setName("event");
    goBtn.setEvent("add");

    SubmitButtonBean addBtn = new SubmitButtonBean(commonRb.getString("ADD"));
    addBtn.setName("event");
    addBtn.setEvent("add");

    SpacerBean spacer = new SpacerBean();
    spacer.setWidth(5);

    if( caseNumber == 5 ) {
      ChoiceBean ch = new ChoiceBean("grpCreateChoice");
      ch.setID("createChoice");

      OptionBean opt = new OptionBean();
      opt.setSelected(true);
      opt.setText(gRb.getString("GROUP"));
      opt.setValue("privPropDisabled");
      ch.addIndexedChild(opt);

      StyledTextBean styledText = new StyledTextBean("OraPromptText");
      styledText.setText(commonRb.getString("CREATE"));
      styledText.setLabeledNodeID("createChoice");

      // The index is a running counter because the privilege checkbox is optional; for example,
      // without it the go button lands at index 4, with it at index 6.
      int i =0;
      row.addIndexedChild(i++,  spacer);
      row.addIndexedChild(i++,  styledText);
      row.addIndexedChild(i++,  spacer);
      row.addIndexedChild(i++,  ch);

      boolean isCreatePricPropGroupPrivGranted = GroupAdminObject.isCreatePricPropGroupPrivGranted(request);
      if (isCreatePricPropGroupPrivGranted) {
        CheckBoxBean checkBox = new CheckBoxBean("privPropChoice");
        checkBox.setID("isPrivProp");
        checkBox.setText(gRb.getString("PRIV_PROPAGATING_GROUP"));
        // The row gets a fixed width only when the extra checkbox is shown.
        row.setWidth("330");
        row.addIndexedChild(i++,  spacer);
        row.addIndexedChild(i++,  checkBox);
      }
      row.addIndexedChild(i++,  spacer);
      row.addIndexedChild(i++,  goBtn);
    } else if(caseNumber == 1) {

      ServletContext servletContext = (ServletContext)bajaContext.getService(ServletContext.class,  null);
      ChoiceBean ch = new ChoiceBean("typeChoice");
      ch.setID("typeChoice");

      String [][] typeArray = TargetConfigUtil.getTypeArray(bajaContext.getServletRequest());
      // The loop bound comes from the admin type list while the entries are read from the type
      // array, so the type array must have at least as many rows.
      for (int i = 0; i < AdminUtil.getTypeList().length; i++) {
        String typeName = typeArray[i][0];
        // Database and cluster database types are left out of this add list.
        if(!(Arrays.asList(dbTgtTypesUnsupported).contains(typeName))) {
          String typeDisplayName = typeArray[i][1];
          String localizedDisplayName = TargetMetricUtil.getLocalizedTargetTypeLabel(bajaContext.getServletRequest(), typeName);
          // The localized label wins; the display name from the type array is only a fallback when
          // no localized label exists.
          typeDisplayName = (localizedDisplayName != null) ? localizedDisplayName : typeDisplayName;
          OptionBean opt = new OptionBean();
          if(typeName.equals("oracle_database"))
            opt.setSelected(true);
          opt.setText(typeDisplayName);
          opt.setValue(typeName);
          ch.addIndexedChild(i,  opt);
        }
      }

      StyledTextBean styledText = new StyledTextBean("OraPromptText");
      styledText.setText(commonRb.getString("ADD"));
      styledText.setLabeledNodeID("typeChoice");

      row.addIndexedChild(0,  styledText);
      row.addIndexedChild(1,  spacer);
      row.addIndexedChild(2,  ch);
      row.addIndexedChild(3,  goBtn);
    } else if(caseNumber == 7) {
      ChoiceBean ch = new ChoiceBean("typeChoice");
      ch.setID("typeChoice");

      ServletContext servletContext = (ServletContext)bajaContext.getService(ServletContext.class,  null);
      int numType = 0;
      ConfigHandlerManager cfm= ConfigHandlerManager.getInstance(servletContext);
      String [] typeList = cfm.getAllowAddTypes("Systems");

      Link[] linkList = cfm.getAllowAddLinks("Systems");
      ArrayList defaultTypes = new ArrayList();

      //Always make it generic system as default type.
      TargetType tType = new TargetType();
      tType.setType("generic_system");
      tType.setTypeDisplayName(TargetMetricUtil.getLocalizedTargetTypeLabel(request, "generic_system"));
      defaultTypes.add(tType);

      Object[] typesArray = TargetData.getTypesList(request, defaultTypes, typeList, linkList, true);

      boolean genSystemOnly = false;
      if (typesArray != null) {
        // When the list holds nothing but the generic system type, a single add button replaces
        // the type chooser.
        if (typesArray.length == 1) {
          TargetType type = (TargetType)typesArray[0];
          if ((type != null) && ("generic_system".equalsIgnoreCase(type.getType()))) {
            genSystemOnly = true;
            row.addIndexedChild(0,  addBtn);
          }
        }

        if (!genSystemOnly) {
          // Option indexes use their own counter so the options stay contiguous.
          for (int i=0; typesArray != null && i<typesArray.length; i++) {
            TargetType type = (TargetType)typesArray[i];
            OptionBean opt = new OptionBean();
            opt.setText(type.getTypeDisplayName());
            opt.setValue(type.getType());
            if(type.getType().equalsIgnoreCase("generic_system"))
              opt.setSelected(true);
            ch.addIndexedChild(numType++,  opt);
          }

          StyledTextBean styledText = new StyledTextBean("OraPromptText");
          styledText.setText(commonRb.getString("ADD"));
          styledText.setLabeledNodeID("typeChoice");

          row.addIndexedChild(0,  styledText);
          row.addIndexedChild(1,  spacer);
          row.addIndexedChild(2,  ch);
          row.addIndexedChild(3,  goBtn);
        }
      }
    } else if (caseNumber == 6) {
      ChoiceBean ch = new ChoiceBean("typeChoice");
      ch.setID("typeChoice");

      ServletContext servletContext = (ServletContext)bajaContext.getService(ServletContext.class,  null);
      ConfigHandlerManager cfm= ConfigHandlerManager.getInstance(servletContext);
      String [] typeList = cfm.getAllowAddTypes("Services");
      Link[] linkList = cfm.getAllowAddLinks("Services");
      ArrayList defaultTypes = new ArrayList();

      // Generic and aggregate service are passed in as default types, with generic service
      // preselected below.
      String[] dTypes={"generic_service", "aggregate_service"};
      for(int i=0;i<dTypes.length; i++){
        TargetType tType = new TargetType();
        tType.setType(dTypes[i]);
        tType.setTypeDisplayName(TargetMetricUtil.getLocalizedTargetTypeLabel(request, dTypes[i]));
        defaultTypes.add(tType);
      }

      Object[] typesArray = getTypesList(request, defaultTypes, typeList, linkList, true);

      int numType = 0;
      for (int i=0; typesArray != null && i<typesArray.length; i++) {
        TargetType type = (TargetType)typesArray[i];
        OptionBean opt = new OptionBean();
        opt.setText(type.getTypeDisplayName());
        opt.setValue(type.getType());
        if(type.getType().equalsIgnoreCase("generic_service"))
          opt.setSelected(true);
        ch.addIndexedChild(numType++,  opt);
      }

      StyledTextBean styledText = new StyledTextBean("OraPromptText");
      styledText.setText(commonRb.getString("ADD"));
      styledText.setLabeledNodeID("typeChoice");

      row.addIndexedChild(0,  styledText);
      row.addIndexedChild(1,  spacer);
      row.addIndexedChild(2,  ch);
      row.addIndexedChild(3,  goBtn);
    } else {
      ServletContext servletContext = (ServletContext)bajaContext.getService(ServletContext.class,  null);
      String [] targetTypes = IntegrationManager.getFolderTargetTypes(servletContext,  ctxType);
      if(targetTypes == null) {
        return row;
      }

      // A folder with no target types, or with more than one, gets no add button.
      if(targetTypes.length > 1) {
        return row;
      }

      String [][] typeArray = TargetConfigUtil.getTypeArray(bajaContext.getServletRequest());

      // The add button appears only when the folder's single target type is one of the known
      // configurable types.
      for(int i=0;i<typeArray.length;i++) {
        if(typeArray[i][0].equals(targetTypes[0])) {
          row.addIndexedChild(0,  addBtn);
          return row;
        }
      }

      return row;
    }

    return row;
  }

}
