/*
 * Backs a page that lists heap snapshots for one or more JVMs, and is kept in page flow scope
 * under BEAN_NAME. regionPreTask resolves the target name and type and turns them into jvmIdList.
 * setModule then binds that list and a user filter onto the ClassLiveHeap1 view object.
 * initHeapInfoTable runs the query and copies each row into a ClassHeap held in classHeapInfo,
 * which the table reads. The view object comes from the data control behind the
 * ClassLiveHeap1Iterator binding, and setModule depends on the jvmIdList and loggedInUser that
 * regionPreTask fills.
 */
package oracle.sysman.e2e.ad4j.pagemodel;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCDataControl;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.binding.BindingContainer;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.Array;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.ad4j.uimodel.AM.common.AppModuleAM;
import oracle.sysman.e2e.model.ad4j.common.ad4jSecurityUtil;
import oracle.sysman.e2e.view.ad4j.commonUtil;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class ClassHeapPageModelBean {

    /**
     * Rows shown by the table; initHeapInfoTable clears and refills this same list instance on
     * each call, so holders of the list returned by getClassHeapInfo see the new contents.
     */
    List<ClassHeap> classHeapInfo = new ArrayList<ClassHeap>();
    
    private static Ad4jLogger logger = Ad4jLogger.getInstance(ClassHeapPageModelBean.class);
    /**
     * Page flow scope key under which getInstance looks up the bean.
     */
    public static String BEAN_NAME = "emas_jvmd_view_ClassHeapPageModelBean";
    /**
     * Filled by getMyBindings on first use and reused for every later call, so it stays the
     * container that was current at that first call.
     */
    private BindingContainer myBindings = null;
    
    private static final String TYPE = "type";
    private static final String TARGET = "target";

    
    private String target;
    private String type;
    private String loggedInUser;
    /**
     * IDs of the JVMs whose snapshots are listed; built by regionPreTask and flattened into the
     * view object's array variable by setModule.
     */
    private List<Integer> jvmIdList;

    public void setTarget(String target) {
        this.target = target;
    }

    public String getTarget() {
        return target;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setLoggedInUser(String loggedInUser) {
        this.loggedInUser = loggedInUser;
    }

    public String getLoggedInUser() {
        return loggedInUser;
    }

    public void setJvmIdList(List<Integer> jvmIdList) {
        this.jvmIdList = jvmIdList;
    }

    public List<Integer> getJvmIdList() {
        return jvmIdList;
    }

    /**
     * Assigned by setModule; initHeapInfoTable gets its own module through getAppModule instead of
     * reading this field.
     */
    AppModuleAM am = null;

    public void setAm(AppModuleAM am) {
        this.am = am;
    }

    public AppModuleAM getAm() {
        return am;
    }
      

    /**
     * Returns null if nothing has been stored in the current page flow scope under BEAN_NAME.
     */
    public static ClassHeapPageModelBean getInstance() {
        return (ClassHeapPageModelBean) AdfFacesContext.getCurrentInstance().getPageFlowScope().get(BEAN_NAME);

    }

    public String regionPreTask() {
        // The connection is only used in the pool branch below, to list the pool's member JVMs.
        Connection conn = getConnection();
        InterPageMessageBean sdkIpmBean = (InterPageMessageBean) AdfUtil.resolveVariable("sdk_ipmbean");
        setTarget((String) sdkIpmBean.getParams().get(TARGET));
        setType((String) sdkIpmBean.getParams().get(TYPE));

        Map map = AdfFacesContext.getCurrentInstance().getPageFlowScope();
        loggedInUser = commonUtil.getEMUser();
        jvmIdList = new ArrayList<Integer>();

        // When the map exists, its values replace the ones just read from the inter-page message
        // bean, even when those keys are absent and come back null.
        if (map != null) {
            type = (String) map.get(TYPE);
            target = (String) map.get(TARGET);
        }
        if (type != null) {
            // A single JVM target contributes only the first ID returned by getJvmIds.
            if(type.equalsIgnoreCase("java_virtual_machine"))
            {
                int[] jvmIdArr = commonUtil.getJvmIds(target, type);
                jvmIdList.add(jvmIdArr[0]);
            }
            else
            {
                if(type.equalsIgnoreCase("java_virtual_machine_pool"))
                {
                 // For a pool, the list is replaced by the pool's member IDs rather than added to.
                 jvmIdList = commonUtil.getListOfJvmsInPool(conn, target);
                }
                else
                {
                    // Any other type contributes every JVM ID returned for the target.
                    int[] jvmIdArr = commonUtil.getJvmIds(target, type);
                    for (int Jvm : jvmIdArr) {
                    jvmIdList.add(Jvm);
                    }
                }   
            }          
        }

        // Fixed outcome that the task flow uses to move to its next step.
        return "init_model";
    }

    /**
     * Joins the IDs with " , ". For example, [3, 7] gives "3 , 7", and an empty list gives "-1",
     * so the array built from it has the single element -1.
     */
    private String getCommaSeperatedStringFromList(List<Integer> elems) {
        StringBuilder strb = new StringBuilder();
        int i = 0;
        for (int s : elems) {
            if (i > 0) {
                strb.append(" , " + s);
            } else {
                strb.append(s + "");
            }
            ++i;
        }
        String returnStr = strb.toString();
        if (returnStr == null || returnStr.length() == 0)
            returnStr = "-1";
        return returnStr;
    }

    /**
     * Splits on commas and wraps the pieces in an oracle.jbo.domain.Array; for "3 , 7" the
     * elements are "3 " and " 7". If splitting or wrapping throws, for example on null input, the
     * error is logged and null is returned.
     */
    private Array convertToArray(String commaDelimitedValue) {
        Array arr = null;
        try {
            String[] splittArray = commaDelimitedValue.split(",");
            arr = new Array(splittArray);
        } catch (Exception ex) {
            logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR,
                       "Exception while converting Comma separated String to Array, String = " +
                       commaDelimitedValue, ex);
        }
        return arr;
    }

    /**
     * Sets ClassLiveHeap1's bind values, which initHeapInfoTable later executes with; any
     * exception is logged and not rethrown.
     */
    public void setModule() {
        try {
            Connection conn = getConnection();
            am = getAppModule();
            ViewObject classLiveHeapVO = am.findViewObject("ClassLiveHeap1");            
            // Holders of the AD4J_ADMINISTRATOR privilege get a single space as user_id, and
            // everyone else gets their own user name; what each value selects is decided by the
            // view object's where clause.
            if (ad4jSecurityUtil.hasAd4jPrivilege((String) "AD4J_ADMINISTRATOR", conn)) {
                classLiveHeapVO.setNamedWhereClauseParam("user_id", " ");
            } else {
                classLiveHeapVO.setNamedWhereClauseParam("user_id", loggedInUser);
            }

            String jvmIdStr = getCommaSeperatedStringFromList(jvmIdList);

            Array arrJvm = convertToArray(jvmIdStr);
            // The JVM IDs go into the view object's variable manager as an array named
            // jvms_array_string.
            classLiveHeapVO.ensureVariableManager().setVariableValue("jvms_array_string", arrJvm);
        } catch (Exception e) {
            logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, "Exception while setting params for ClassLiveHeap1 ", e);
        }
    }

    public List<ClassHeap> getClassHeapInfo() {
        return this.classHeapInfo;
    }


    /**
     * Executes the query with whatever parameters setModule last set, then rebuilds classHeapInfo
     * with one entry per row.
     */
    public void initHeapInfoTable() {
        classHeapInfo.clear();

        AppModuleAM am = getAppModule();

        ViewObject classLiveHeapVO = am.findViewObject("ClassLiveHeap1");
        classLiveHeapVO.executeQuery();
        
        // A secondary iterator walks the rows without moving the view object's default row set
        // currency; it is closed after the loop.
        RowSetIterator heapReportRowIter = classLiveHeapVO.createRowSetIterator(null);
        
        if (heapReportRowIter != null)
        {                
          while(heapReportRowIter.hasNext()) {
              Row r = heapReportRowIter.next();
              Object tmpObj = r.getAttribute("SnapDate");
            Date date = null;
            String snapDate = "";
            // A missing snapshot date leaves snapDate as an empty string; otherwise UIUtil formats
            // the date for display.
            if (tmpObj != null){
                date = (Date) tmpObj;
                snapDate = UIUtil.getSnapDate((Date) tmpObj);
            }
              tmpObj =  r.getAttribute("SnapId");
              // Null attributes fall back to defaults: the snapshot ID becomes -1 and the text
              // columns become empty strings.
              oracle.jbo.domain.Number snapId = (tmpObj == null)?new oracle.jbo.domain.Number(-1):(oracle.jbo.domain.Number) tmpObj;              
              tmpObj =  r.getAttribute("JvmName");
              String jvmName = (tmpObj == null)?"":tmpObj.toString();              
              tmpObj =  r.getAttribute("SnapName");
              String snapName = (tmpObj == null)?"":tmpObj.toString();
              tmpObj =  r.getAttribute("SnapDesc");
              String snapDesc = (tmpObj == null)?"":tmpObj.toString();              
              tmpObj =  r.getAttribute("PropertyValue");
              // The PropertyValue column is what the table shows as the version.
              String version = (tmpObj == null)?"":tmpObj.toString();
              classHeapInfo.add(new ClassHeap(snapId, snapName, snapDesc, version, jvmName, snapDate));
          }                          
          heapReportRowIter.closeRowSetIterator();
        }
    }

    /**
     * Walks the source target's runs_on associations and returns the name of the first destination
     * whose type equals destTargetType exactly (case-sensitive). It returns an empty string when
     * nothing matches or when an exception occurs, and logs the exception at INFO level.
     */
    public String getAssociatedTarget(Connection conn, String sourceTargetName, String sourceTargetType,
                                      String destTargetType) {

        try {
            EntityManager entityMgr = EntityManager.instance();
            ManageableEntity wlsEntity = new ManageableEntity(sourceTargetType, sourceTargetName);
            Iterator iter = null;
            iter = entityMgr.getAssociations(conn, wlsEntity, "runs_on").iterator();

            if (iter == null) {
                logger.log(Ad4jLogger.LOG_LEVEL_AD4J.INFO,
                           "Target Iterator for " + sourceTargetName + " & " + sourceTargetType +
                           "returned null");
                return "";
            }

            while (iter.hasNext()) {
                AssocInstance ti = (AssocInstance) iter.next();
                ManageableEntity dest = ti.getDestination();
                if (destTargetType.equals(dest.getType()))
                    return dest.getName();
            }
            
            return "";
        }  catch (EntityException e) {
            logger.log(Ad4jLogger.LOG_LEVEL_AD4J.INFO, "Entity Exception. See stack trace below ", e);
            return "";
        } catch (Exception e) {
            logger.log(Ad4jLogger.LOG_LEVEL_AD4J.INFO, "Exception. See stack trace below ", e);
        }
        return "";
    }

    /**
     * Reaches the application module through the data control of the ClassLiveHeap1Iterator
     * binding, so the current binding container must define that iterator.
     */
    protected AppModuleAM getAppModule() {
        DCBindingContainer bc = (DCBindingContainer) this.getMyBindings();
        DCIteratorBinding iter1 = bc.findIteratorBinding("ClassLiveHeap1Iterator");
        DCDataControl dc = iter1.getDataControl();
        return (AppModuleAM) dc.getDataProvider();
    }

    public BindingContainer getMyBindings() {
        if (myBindings == null) {
            BindingContext bindingContext = BindingContext.getCurrent();
            myBindings = bindingContext.getCurrentBindingsEntry();
        }
        return myBindings;
    }

    /**
     * Takes the connection from the EM execution context; a SQLException is logged at trace level
     * and turns into null, so callers can receive null.
     */
    public Connection getConnection() {
        logger.log(Ad4jLogger.LOG_LEVEL_AD4J.DEBUG, "AD4J:ClassHeap:getConnection");
        Connection conn = null;
        try {
            conn = EMExecutionContext.getExecutionContext().getConnection();
        } catch (SQLException e) {            
            logger.log(Ad4jLogger.LOG_LEVEL_AD4J.TRACE, e.getMessage());
            return null;
        }
        if (conn == null) {
            return null;
        }
        return conn;
    }

    /**
     * One display row of the snapshot table, built by initHeapInfoTable; as a non-static inner
     * class, each instance keeps a reference to its bean.
     */
    public class ClassHeap {
        private oracle.jbo.domain.Number snapId;
        private String snapName;
        private String snapDesc;
        private String version;
        private String jvmName;
        private String snapDate;

        public ClassHeap(oracle.jbo.domain.Number snapId, String snapName, String snapDesc, String version, String jvmName, String snapDate) {
            this.snapId = snapId;
            this.snapName = snapName;
            this.snapDesc = snapDesc;
            this.version = version;
            this.jvmName = jvmName;
            this.snapDate = snapDate;
        }

        public void setSnapId(oracle.jbo.domain.Number snapId) {
            this.snapId = snapId;
        }

        public oracle.jbo.domain.Number getSnapId() {
            return snapId;
        }

        public void setSnapDate(String snapDate) {
            this.snapDate = snapDate;
        }

        public String getSnapDate() {
            return snapDate;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getVersion() {
            return version;
        }

        public void setJvmName(String jvmName) {
            this.jvmName = jvmName;
        }

        public String getJvmName() {
            return jvmName;
        }

        public void setSnapName(String snapName) {
            this.snapName = snapName;
        }

        public String getSnapName() {
            return snapName;
        }

        public void setSnapDesc(String snapDesc) {
            this.snapDesc = snapDesc;
        }

        public String getSnapDesc() {
            return snapDesc;
        }
    }
}
