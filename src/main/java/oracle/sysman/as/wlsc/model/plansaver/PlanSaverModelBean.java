/*
 * Backs a page that writes a deployment plan for an application and redeploys the application with
 * that plan. initializeData resolves the AppDeployment MBean name and the matching
 * AppDeploymentRuntime name, then reads the plan path, source path and targets over the edit
 * connection. getFileChooserValueObject proposes plan.xml next to the archive. doSavePlan creates
 * the plan at the chosen path, redeploys to the recorded targets, polls the task until it stops
 * running and reloads domain configuration. The file chooser is built lazily, so the path getters
 * and doSavePlan need getFileChooserValueObject called first.
 */
package oracle.sysman.as.wlsc.model.plansaver;

import java.io.File;
import java.text.MessageFormat;
import java.util.Properties;

import javax.annotation.PostConstruct;
import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.deployment.DeploymentConfigHelper;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emInternalSDK.fmw.regions.filechooser.view.FileChooserValueObjectBean;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.model.wls.mt.MTUtil;
import oracle.sysman.emas.sdk.view.util.EmasViewUtil;

import weblogic.deploy.api.spi.WebLogicDeploymentManager;

/**
 * Backing bean for plan saver page.
 */
public class PlanSaverModelBean extends BaseTxModelBean {

    private static final Logger s_log = Logger.getLogger(PlanSaverModelBean.class);

    public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_plansaver_PlanSaverModelBean";

    /**
     * Used both as the file name appended when a folder is selected and as the name in the initial
     * suggested path.
     */
    private final static String DEFAULT_PLAN_FILE = "plan.xml";

    /**
     * Created on the first call to getFileChooserValueObject. isSelectedFileExisting,
     * getSelectedPath and doSavePlan dereference it directly.
     */
    private FileChooserValueObjectBean _filechooserValueObject;

    /**
     * Configuration MBean of the deployment. initializeData fills it, and plan creation, the
     * plan-saver check and the template lookup read it.
     */
    private ObjectName _appDeploymentMbeanName;

    /**
     * Runtime MBean that receives the redeploy call. It stays null when initializeData cannot
     * resolve a deployment name.
     */
    private ObjectName _appDeploymentRuntimeMbeanName;

    private String _archivePath;

    private String _planPath;

    /**
     * Targets read from the deployment's Targets attribute. doSavePlan redeploys to the Name key
     * of each one.
     */
    private ObjectName[] _targets;

    private String _callBackMethodEL;

    private String _callBackOnComponentClientId;

    /**
     * Template name cached by getRgtName; it is filled only once a lookup yields a non-null
     * wrapper.
     */
    private String _rgtName;

    @PostConstruct
    @Override
    public void initializeData() {
        super.initializeData();

        try {
            JMXHandle handle = (JMXHandle)getJMXHandle();

            //DM deployment 
            _appDeploymentMbeanName = handle.getObjectName();            
            // If the handle names some other MBean type, the name is taken from the target
            // instance's ObjectName property instead. If that property is absent, the handle's own
            // name is kept.
            String type = _appDeploymentMbeanName.getKeyProperty("Type");
           
            if (!"AppDeployment".equals(type)) {
                TargetInstance ti = MBeanUtils.getTargetInstance(getTargetName(), getTargetType());

                //u need to query the targets instance for property ObjectName 
                String appDeployObjName = ti.getProperty("ObjectName");
                if (appDeployObjName != null) {
                    _appDeploymentMbeanName = new ObjectName(appDeployObjName);
                }
            }

            //try to get runtime            
            if (_appDeploymentMbeanName != null) {
                // For app X in partition P, both partition branches build
                // com.bea:Name=X,Type=AppDeploymentRuntime,DeploymentManager=P,DomainPartitionRuntime=P.
                // A partition user's partition comes from getPartitionName(), while an admin
                // acting on a partition deployment gets it from the Partition key.
                if (MTUtil.isPartitionUserLogin()) {
                    String paritionName = getPartitionName();
                    String appName = _appDeploymentMbeanName.getKeyProperty("Name");
                    _appDeploymentRuntimeMbeanName = new ObjectName("com.bea:Name=" +
                                                                    appName +
                                                                    ",Type=AppDeploymentRuntime,DeploymentManager=" +
                                                                    paritionName +
                                                                    ",DomainPartitionRuntime=" +
                                                                    paritionName);
                } else if (_appDeploymentMbeanName.getKeyProperty("Partition") != null) {
                    //This is for MT aware admin request to partition specific deployment
                    String paritionName =
                        _appDeploymentMbeanName.getKeyProperty("Partition");
                    String appName = _appDeploymentMbeanName.getKeyProperty("Name");
                    _appDeploymentRuntimeMbeanName = new ObjectName("com.bea:Name=" +
                                                                    appName +
                                                                    ",Type=AppDeploymentRuntime,DeploymentManager=" +
                                                                    paritionName +
                                                                    ",DomainPartitionRuntime=" +
                                                                    paritionName);
                } else {
                    // Domain-level case: for app X this builds
                    // com.bea:Type=AppDeploymentRuntime,Name=X, with no partition keys.
                    _appDeploymentRuntimeMbeanName =
                            new ObjectName("com.bea:Type=AppDeploymentRuntime,Name=" +
                                           _appDeploymentMbeanName.getKeyProperty("Name"));
                }
            }

            // Start to handle AppDeployment Mbean.
            MBeanServerConnection editConn = getEditMBeanConnection();
            // All three attributes are fetched in one call. Each returned attribute is matched by
            // name, so any attribute the server omits leaves its field null.
            AttributeList aList =
                editConn.getAttributes(_appDeploymentMbeanName, new String[] {
                                       "AbsolutePlanPath", "AbsoluteSourcePath", "Targets" });
            for (int i = 0; i < aList.size(); i++) {
                Attribute attr = (Attribute)aList.get(i);
                if (attr.getName().equals("AbsolutePlanPath")) {
                    // Get Plan Path
                    _planPath = (String)attr.getValue();
                } else if (attr.getName().equals("AbsoluteSourcePath")) {
                    // Get archivePath
                    _archivePath = (String)attr.getValue();
                } else if (attr.getName().equals("Targets")) {
                    // Get Targets
                    _targets = (ObjectName[])attr.getValue();
                }
            }


        } catch (Exception e) {
            // Any failure is only logged. Fields assigned before the failure keep their values,
            // and the rest stay null for later calls.
            s_log.warning("Exception occurs while initializing the related mbeans.", e);
        }


    }

    private File _createNewPlan(MBeanServerConnection conn,
                                String planPath) throws Exception {

        // The deployment MBean's createPlan operation writes the plan at planPath and returns a
        // path string, which is wrapped in a File. The caller chooses the connection used for the
        // call.
        String filePath =
            (String)conn.invoke(_appDeploymentMbeanName, "createPlan", new Object[] { planPath },
                                new String[] { String.class.getName() });
        return new File(filePath);
    }

    public boolean isSelectedFileExisting() {
        String fileName = _filechooserValueObject.getSelectedPath();
        File f = new File(fileName);
        // Directories count as not existing, so only an existing non-directory path returns true.
        return !(f.isDirectory()) && f.exists();
    }

    public String getOverwriteWarningMsg() {
        try {
            String msgPattern =
                getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg",
                                    "plansaver.overwrite.warning1");
            // The selected path fills the pattern's first placeholder. On any failure the resource
            // key itself is returned as the message.
            return MessageFormat.format(msgPattern,
                                        _filechooserValueObject.getSelectedPath());
        } catch (Exception e) {
            return "plansaver.overwrite.warning1";
        }
    }

    public String getConfirmationMsg() {
        try {
            // The path goes through hyphenate before it is formatted into the pattern; failures
            // again fall back to the key text.
            String filePath =
                EmasViewUtil.hyphenate(_filechooserValueObject.getSelectedPath());
            String msgPattern =
                getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg",
                                    "plansaver.confirm.suc.all");
            return MessageFormat.format(msgPattern, filePath);
        } catch (Exception e) {
            return "plansaver.confirm.suc.all";
        }
    }

    public String getSelectedPath() {
        return _filechooserValueObject.getSelectedPath();
    }

    public void doSavePlan() throws Exception {
        WebLogicDeploymentManager mgr = null;
        try {
            // Plan creation and redeploy go through the domain runtime connection, not the edit
            // connection that initializeData reads from.
            MBeanServerConnection conn =
                getWLSModelContext().getDomainRuntimeMBeanServerConnection();
            String planFilePath = _filechooserValueObject.getSelectedPath();
            File planFile = _createNewPlan(conn, planFilePath);

            // Get target names
            String[] targets = null;
            // Only each target's Name key is sent, so two targets named A and B become {A, B}.
            // With no recorded targets an empty array is sent instead of null.
            if (_targets != null) {
                targets = new String[_targets.length];
                for (int i = 0; i < _targets.length; i++) {
                    targets[i] = _targets[i].getKeyProperty("Name");
                }
            } else {
                targets = new String[0];
            }

            // Redeploy using the new plan.
            Properties options = new Properties();
            // The created plan's canonical path is passed with empty options. The signature array
            // must list String[], String and Properties in the same order as the arguments for
            // invoke to match the redeploy operation.
            ObjectName task =
                (ObjectName)conn.invoke(_appDeploymentRuntimeMbeanName, "redeploy",
                                        new Object[] {
                                        targets, planFile.getCanonicalPath(),
                                        options },
                                        new String[] {
                                        String[].class.getName(), String.class.getName(),
                                        Properties.class.getName() });
            // Reads the task's State every 100 ms. STATE_FAILED throws an exception, and any state
            // other than STATE_RUNNING ends the loop, so the wait lasts as long as the task
            // reports running.
            while (true) {
                String status = (String)conn.getAttribute(task, "State");
                if (s_log.isFineEnabled()) {
                    s_log.fine("Reploying State : " + status);
                }
                if ("STATE_FAILED".equals(status)) {
                    throw new Exception("Redeploying with the new plan ended in state " + status);
                }
                if (!"STATE_RUNNING".equals(status)) {
                    break;
                }
                Thread.currentThread().sleep(100);
            }

            // refresh domain configuration
            DeploymentConfigHelper helper =
                new DeploymentConfigHelper(getWLSModelContext(), getTargetName(),
                                           getTargetType());
            // Runs only after the redeploy task left the running state without failing.
            helper.loadDomainConfiguration();
        } catch (Exception e) {
            // Exceptions reach the caller unchanged, because the catch only rethrows.
            throw e;
        }

    }

    public FileChooserValueObjectBean getFileChooserValueObject() {
        // The default is computed once and cached. For archive /apps/x/x.ear it is
        // /apps/x/plan.xml. With no archive path, or an archive with no parent folder, it is
        // plan.xml in the JVM working directory. If this runs before initializeData sets the
        // archive path, the working-directory default stays.
        if (_filechooserValueObject == null) {

            _filechooserValueObject = new FileChooserValueObjectBean();
            _filechooserValueObject.setDefaultFileNameIfFolderSelected(DEFAULT_PLAN_FILE);

            String defaultPath = null;
            if (_archivePath != null) {
                File parentFolder = (new File(_archivePath)).getParentFile();
                if (parentFolder != null) {
                    defaultPath = (new File(parentFolder, DEFAULT_PLAN_FILE)).getAbsolutePath();
                }
            }

            if (defaultPath == null) {
                defaultPath =
                        (new File(System.getProperty("user.dir"), DEFAULT_PLAN_FILE)).getAbsolutePath();
            }

            _filechooserValueObject.setSelectedPath(defaultPath);
            _filechooserValueObject.setFieldColumns(120);
        }
        return _filechooserValueObject;
    }

    public boolean isPlanSaverRequired() {

        try {
            // Any exception is logged and reported as false, so an error reads as no plan saver
            // needed.
            return PlanSaverModelUtils.isPlanSaverNeeded(_appDeploymentMbeanName,
                                                         getWLSModelContext());
        } catch (Exception e) {
            s_log.warning("Exception occurs while calling isPlanSaverRequired. Default ot false.",
                          e);
            return false;
        }

    }

    /**
     * Return EL for Call BAck usage.
     */
    public String getCallBackMethodEL() {
        return this._callBackMethodEL;
    }

    public void setCallBackMethodEL(String data) {
        this._callBackMethodEL = data;
    }

    public String getCallBackOnComponentClientId() {
        return this._callBackOnComponentClientId;
    }

    public void getCallBackOnComponentClientId(String data) {
        this._callBackOnComponentClientId = data;
    }

    public boolean isPlanSaverRequired(String callBackMethodEL,
                                       String callBackOnComponentClientId) {
        // Stores the callback EL and client id only when a plan saver is needed; otherwise the
        // earlier values are kept.
        if (!isPlanSaverRequired()) {
            return false;
        } else {
            _callBackMethodEL = callBackMethodEL;
            _callBackOnComponentClientId = callBackOnComponentClientId;
            return true;
        }
    }

    public String getRgtName() {

        try {
            // Looks up the template only when the deployment is inherited from one. A null wrapper
            // or an exception leaves the cache null, so the lookup runs again on the next call.
            if (_rgtName == null) {
                if (isInheritedFromRGT()) {

                    WLSMBeanWrapper rgtNameWrapper =
                        JMXMBeanUtils.getRGTFromPartitionApp(_appDeploymentMbeanName,
                                                             getWLSModelContext());
                    if (rgtNameWrapper != null) {
                        _rgtName = rgtNameWrapper.getName();
                    }
                }
            }
        } catch (Exception e) {
            s_log.warning("Exception occurs while getting Resource Group Tempalte Name.",
                          e);
        }
        return _rgtName;
    }


}
