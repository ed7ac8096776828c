/*
 * Builds and drives a multi-step wizard ("train") that creates a software library entity inside a
 * chosen category. The constructor lays out six default steps keyed "step1" to "step6".
 * initializeData, which the container calls after construction, prunes or retargets those steps
 * from the type and subtype metadata, or replaces them with a vendor-defined sequence, and then
 * seeds the input map with a new ComponentState in create mode. While the user moves through the
 * steps, invokeActionHandler finds the nth step still present, checks storage quota for uploads
 * and runs that step's handler class against the input map. saveEntity then creates the component
 * from the accumulated state and may upload local files, and saveEntityAndSubmitJob also submits a
 * job.
 */
package oracle.sysman.core.swlib.ui.pagemodel;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.PostConstruct;

import oracle.adf.controller.TaskFlowId;
import oracle.sysman.emInternalSDK.core.sec.quota.QuotaOperationResult;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.swlib.pojo.Constants;
import oracle.sysman.emSDK.core.swlib.pojo.UIStateHandler;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentCategory;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.txfr.FileEntryStreamUploadInfo;
import oracle.sysman.emSDK.swlib.storage.txfr.FileSetStreamUploadInfo;
import oracle.sysman.emSDK.swlib.storage.txfr.FileTransferManager;
import oracle.sysman.emSDK.swlib.storage.txfr.FileTransferManagerFactory;
import oracle.sysman.emSDK.swlib.storage.txfr.TransferException;
import oracle.sysman.emSDK.swlib.util.ResourceKey;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.core.swlib.ui.common.SWLibContext;
import oracle.sysman.sdkImpl.core.swlib.ui.common.SWLibUtil;
import oracle.sysman.sdkImpl.core.swlib.ui.pagemodel.UIContent;
import oracle.sysman.emas.pagemodel.jeeappcomp.UIFileEntry;
import oracle.sysman.sdkImpl.core.swlib.ui.pagemodel.UIStorageLocation;
import oracle.sysman.sdkImpl.core.swlib.ui.pagemodel.UploadFilesPageModel;
import oracle.sysman.swlib.common.util.DBResourceKey;
import oracle.sysman.swlib.common.util.QuotaException;
import oracle.sysman.swlib.common.util.QuotaUtil;
import oracle.sysman.swlib.common.util.TenantUtil;
import oracle.sysman.swlib.impl.component.metadata.TypeMetadataImpl;
import oracle.sysman.swlib.impl.component.metadata.schema.CompSubtypeContentSpecDef;
import oracle.sysman.swlib.impl.component.metadata.schema.CompSubtypeCreateUISpecDef;
import oracle.sysman.swlib.impl.component.metadata.schema.CompSubtypeUISpecModesDef;
import oracle.sysman.swlib.impl.component.metadata.schema.ContentSpecDef;
import oracle.sysman.swlib.impl.component.metadata.schema.CreateContentSequenceSpecDef;
import oracle.sysman.swlib.impl.component.metadata.schema.CustomTltSubtypeSpecModesDef;
import oracle.sysman.swlib.spi.storage.AbstractReadOnlyFileSet;

public class TrainPageModel {

    private static final Logger s_log = Logger.getLogger("core.swlib.ui");

    /**
     * Internal name of the ComponentType; it decides which steps survive in initializeData, so
     * setType must run before that method does.
     */
    String          m_type;
    String          m_subtype;
    String          m_typeDisplayName = null;
    String          m_subtypeDisplayName = null;
    /**
     * String form of the parent category URN; initInputMap parses it, and a malformed value raises
     * UrnException, which ends in the generic page-load error.
     */
    String          m_dirUrn;
    /**
     * Stays null until saveEntity reaches the end of its try block, and getEntityUrn returns it as
     * is.
     */
    String          m_savedEntityUrn = null;
    /**
     * Keys are "step" plus a 1-based number; pruning leaves gaps (for example step1, step3, step4,
     * step6), which invokeActionHandler skips when counting steps.
     */
    Map<String,UIContent> m_contentMap = new HashMap<String,UIContent>();
    /**
     * Map shared with regions and step handlers through getRegionInputParam; it carries
     * "contentMap", the component state, the mode and, only during a handler call, the content and
     * operation context entries. The upload region state is read from it here but never written by
     * this class.
     */
    Map m_inputMap = new HashMap();
    /**
     * Created in initInputMap from the type, category and optional subtype; saveEntity builds the
     * component from it, so initInputMap must have run first.
     */
    ComponentState  m_compState = null;
    URN             m_categoryUrn = null;
    String          m_dirDisplayName = null;
    String          m_entityName;
    private String  taskFlowId = "/WEB-INF/core/swlib/core-swlib-describe-task-flow.xml#core-swlib-describe-task-flow";

    /**
     * Every step is built with a null internal name and only the review step flagged last;
     * initializeData later decides which of steps 2 to 5 survive.
     */
    public TrainPageModel() {
        Locale locale = NLSUtil.getClientLocale();
        String text = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "DESCRIBE_LBL", locale);

        UIContent u1 = new UIContent(text, Constants.DESCRIBE_CONTEXT, UIUtil.DESCRIBE_TASK_FLOW_ID, false, null);
        m_contentMap.put("step1", u1);

        // Steps 2 and 3 are adjusted in initializeData depending on the type and subtype
        text = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "CONFIGURE_LBL", locale);
        // The handler is a class name, not an instance; invokeActionHandler loads it by reflection
        // when the step is acted on.
        UIContent u2 =
                new UIContent(text, Constants.CUSTOM_STEP_CONTEXT, UIUtil.CUSTOM_STEP_TASK_FLOW_ID,
                              false, "oracle.sysman.core.swlib.ui.pagemodel.CustomizeStateHandler");
        m_contentMap.put("step2", u2);

        // STEP 3
        UIContent u3 = new UIContent(text, Constants.CONFIGURE_CONTEXT, null, false, null);
        // Step 3 reuses the CONFIGURE_LBL text from step 2 and has no region yet; initializeData
        // either gives it a region or drops it.
        m_contentMap.put("step3", u3);

        // STEP 4
        text = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "SELECT_FILES_LBL", locale);
        UIContent u4 =
            new UIContent(text, Constants.UPLOAD_CONTEXT, UIUtil.UPLOAD_TASK_FLOW_ID,
                          false, null);
        m_contentMap.put("step4", u4);

        // STEP 5
        text = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "SET_DIRECTIVES_LBL", locale);
        UIContent u5 =
            new UIContent(text, Constants.SET_DIRECTIVES_CONTEXT,
                          UIUtil.SET_DIRECTIVES_TASK_FLOW_ID, false, null);
        m_contentMap.put("step5", u5);


        // STEP 6
        text = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "REVIEW_LBL", locale);
        // The true flag marks this as the final step of the default train.
        UIContent u6 = new UIContent(text, Constants.REVIEW_CONTEXT, UIUtil.REVIEW_TASK_FLOW_ID,
                                     true, null);
        m_contentMap.put("step6", u6);
    }

    /**
     * Same effect as removeReviewMode: only the create review mode key leaves the input map, and
     * every other region input stays.
     */
    public void cleanupInputMap(){
        //Remove the create review mode as the train is returning back
        m_inputMap.remove(Constants.CREATE_REVIEW_MODE);
    }

    /**
     * Reads m_type, m_subtype and m_dirUrn, so they must hold values when the container calls this
     * after construction. A ComponentException is passed to SWLibUtil, any other failure becomes a
     * generic page-load EMSystemException, and on either path the step map is emptied.
     */
    @PostConstruct
    public void initializeData() {
        boolean error = false;
            try {
                //Setting the context is needed since this pagemodel is outside the executioncontext of the train call
                EMExecutionContext emCtx = EMExecutionContext.getExecutionContext();
                // Binds a SWLibContext built from the current EM connection and user, so the later
                // metadata and category lookups can run.
                ProvisioningRequest.setContext(new SWLibContext(emCtx.getConnection(),
                                                                EMExecutionContext.getExecutionContext().getEMUser()));
                // set up UI state objects based upon parameters, if any
                if (ComponentType.DIRECTIVES.getKey().toString().equals(m_type)) {
                    // A directives train has no custom step and no directives step; the result is
                    // step1, step3 (given the configure flow), step4 and step6.
                    m_contentMap.remove("step2");
                    m_contentMap.remove("step5");

                    UIContent c = m_contentMap.get("step3");
                    c.setRegionID(UIUtil.CONFIGURE_TASK_FLOW_ID);
                } else {
                    // Both lookups use internal names; an unknown type or subtype surfaces through
                    // the ComponentException or generic catch below.
                    ComponentType ct = ComponentType.fromInternalName(m_type);
                    ComponentSubtype cst = ct.getSubtypeFromInternalName(m_subtype);
                    if (ComponentType.COMPONENT.getKey().toString().equals(m_type)) {

                        // A non-generic component subtype has its steps shaped by the create-mode
                        // UI spec in its metadata; the generic subtype only drops step 3 and keeps
                        // the custom step 2.
                        if (!m_subtype.equals("SUB_Generic")) {
                            //process custom plugin content
                            TypeMetadataImpl type = (TypeMetadataImpl)cst.getMetadata();
                            // Now get the CUSTOM extension content in the config mode
                            CompSubtypeUISpecModesDef uiSpec = type.getCompSubtypeUISpecModes();
                            CompSubtypeCreateUISpecDef createSpec = uiSpec.getCreate();
                            CompSubtypeContentSpecDef configDef = createSpec.getConfig();

                            // A missing config definition or missing usage type is treated the
                            // same as "none".
                            String usageType = null;
                            if (configDef != null && configDef.getUsageType() != null) {
                                usageType = configDef.getUsageType().value();
                            }

                            // For configure, "none" drops steps 2 and 3, "default" keeps only the
                            // custom step 2, and any other value keeps step 3 with the region and
                            // handler taken from the metadata.
                            if (usageType == null || usageType.equals("none")) {
                                m_contentMap.remove("step2");
                                m_contentMap.remove("step3");
                            } else if (usageType.equals("default")) {
                                m_contentMap.remove("step3");
                            } else {
                                // replace the configure step defn
                                m_contentMap.remove("step2");
                                // Here configDef is known to be non-null, since a null configDef
                                // leaves usageType null and takes the first branch.
                                UIContent customContent3 = m_contentMap.get("step3");
                                customContent3.setRegionID(configDef.getContent().getContentId());
                                customContent3.setActionHandler(configDef.getActionHandler());
                            }

                            //Now get content for Upload step ie Step4
                            CompSubtypeContentSpecDef uploadDef = createSpec.getUpload();
                            // Reset so a value left from the configure check cannot leak into the
                            // upload decision.
                            usageType = null;
                            if (uploadDef != null && uploadDef.getUsageType() != null) {
                                usageType = uploadDef.getUsageType().value();
                            }
                            // Upload has three outcomes: "none" or missing drops step 4, "custom"
                            // swaps in the metadata region and handler, and any other value keeps
                            // the default upload flow.
                            if (usageType == null || usageType.equals("none")) {
                                m_contentMap.remove("step4");
                            } else if (usageType.equals("custom")) {
                                // this is a custom region
                                // replace the upload step defn
                                UIContent customContent4 = m_contentMap.get("step4");
                                customContent4.setRegionID(uploadDef.getContent().getContentId());
                                customContent4.setActionHandler(uploadDef.getActionHandler());
                            }

                            //Now get content for Directive step ie Step5
                            CompSubtypeContentSpecDef directiveDef = createSpec.getDirectiveRef();
                            // Reset again before the directives check, which follows the same
                            // three-way rule for step 5.
                            usageType = null;
                            if (directiveDef != null && directiveDef.getUsageType() != null) {
                                usageType = directiveDef.getUsageType().value();
                            }
                            if (usageType == null || usageType.equals("none")) {
                                m_contentMap.remove("step5");
                            } else if (usageType.equals("custom")) {
                                // this is a custom region
                                // replace the directives step defn
                                UIContent customContent5 =
                                    m_contentMap.get("step5");
                                customContent5.setRegionID(directiveDef.getContent().getContentId());
                                customContent5.setActionHandler(directiveDef.getActionHandler());
                            }
                        } else {
                            // Generic - remove the configure step
                            m_contentMap.remove("step3");
                        }
                    } else {
                        // vendor extension. use the coding for custom subtype
                        TypeMetadataImpl type = (TypeMetadataImpl) cst.getMetadata();
                        // there is not configure mode. We are building linear ordered steps
                        m_contentMap = new HashMap<String, UIContent>();
                        CustomTltSubtypeSpecModesDef cutomUISpec =
                            type.getCustomTltSubtypeSpecModes();
                        CreateContentSequenceSpecDef createDef = cutomUISpec.getCreate();
                        int stepNum = 0;
                        String stepKey = null;
                        // Steps are numbered in descriptor order, so the third descriptor becomes
                        // "step3" with no gaps.
                        for (ContentSpecDef contentDef : createDef.getContentDescriptor()) {
                            stepNum++;
                            String internalName = contentDef.getDisplayName().getNlsid();
                            String displyaName = contentDef.getDisplayName().getDefault();

                            String subSystem = type.getSubsystem();
                            // Both the subsystem and the nlsid are needed to look up
                            // "nlsid@subsystem"; otherwise the descriptor's default text is shown,
                            // and the default also serves as the fallback inside the key.
                            if (subSystem != null && internalName != null) {
                                ResourceKey rk = new DBResourceKey(internalName + "@" + subSystem, displyaName);
                                displyaName = rk.localize(NLSUtil.getClientLocale());
                            }
                            String actionHandler = contentDef.getActionHandler();
                            String regionId = contentDef.getContent().getContentId();

                            // This constructor takes no context argument, unlike the built-in
                            // steps; the nlsid is kept as the internal name and later passed to
                            // the handler as the content context.
                            UIContent customUIContent =
                                new UIContent(displyaName, regionId, false, actionHandler);
                            customUIContent.setInternalName(internalName);
                            stepKey = "step"+stepNum;
                            m_contentMap.put(stepKey, customUIContent);
                        }
                        // set last step as the last step
                        UIContent lastContent = m_contentMap.get(stepKey);
                        // With an empty descriptor list stepKey stays null, the lookup returns
                        // null and this call throws, which the generic catch turns into the
                        // page-load error.
                        lastContent.setLast(true);
                    }
                }
                // The map goes in by reference, so the clear in the finally block also empties
                // what regions see under "contentMap".
                m_inputMap.put("contentMap", m_contentMap);
                initInputMap();
            } catch (ComponentException e) {
                error = true;
                SWLibUtil.throwEMApplicationException(e, s_log);
            } catch (Exception e) {
                error = true;
                throw new EMSystemException(MessageType.ERROR,
                                            new LocalizedMessage("An error was encountered during load of this page. Please log for detail."),
                                            null, e);
            } finally {
                // Failure leaves no partial train behind: the map is cleared whether the error
                // came from metadata or from initInputMap.
                if (error) {
                //Clean up the steps on failure
                m_contentMap.clear();
                }
            }
    }

    public Map getRegionInputParam() {
        return m_inputMap;
    }


    /**
     * Resolves the category and type display names, creates the component state under the category
     * and records the subtype only when one was given. The state and the create mode are then
     * stored for the regions.
     */
    @SuppressWarnings("unchecked")
    public void initInputMap() throws ComponentException, UrnException {
        // set up the category from the directory urn
        m_categoryUrn = URN.fromString(m_dirUrn);
        ComponentManager mgr = getComponentManager();
        ComponentCategory category = mgr.getCategory(m_categoryUrn);
        m_dirDisplayName = category.getDisplayName();
        ComponentType type = ComponentType.fromInternalName(m_type);
        m_typeDisplayName = type.getKey().localize(NLSUtil.getClientLocale());
        m_compState =  new ComponentState(type);
        m_compState.setParentUrn(m_categoryUrn);
        if (m_subtype != null) {
            ComponentSubtype subtype = type.getSubtypeFromInternalName(m_subtype);
            m_subtypeDisplayName = subtype.getKey().localize(NLSUtil.getClientLocale());
            m_compState.setSubtype(subtype);
        }

        m_inputMap.put(Constants.COMP_STATE_PARAM, m_compState);
        m_inputMap.put(Constants.MODE_PARAM, Constants.CREATE_MODE);
    }

    /**
     * Prefers the subtype's localized name and falls back to the type's; for example with no
     * subtype the header is formatted with the type name.
     */
    public String getProcessName() {
        String name = null;
        if (m_subtypeDisplayName != null) {
            name = m_subtypeDisplayName;
        } else {
            name = m_typeDisplayName;
        }
        Object[] args = { name };
        return UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "CREATE_ENTITY_WIZARD_HDR", args,
                                         NLSUtil.getClientLocale());
    }


    // call the appropriate action handler for the step
    public void invokeActionHandler(int stepNum, Constants.OperationContext operCtx) {
        //      find the nth step that is still present
        String stepName = null;
        // stepNum is the 1-based position among the steps still present, not the number in the
        // key, so it must lie between 1 and the count of present steps.
        UIContent c = null;
        int sNum = 1;
        // Worked example for the directives train (step1, step3, step4, step6) with stepNum 3:
        // step1 counts (2 left), step2 is absent, step3 counts (1 left), step4 counts (0 left), so
        // stepName becomes "step4".
        while (stepNum != 0) {
            stepName = "step"+sNum;
            c = m_contentMap.get(stepName);
            if (c != null) {
                stepNum--;
            }
            sNum++;
        }
        try {

            // A null or empty class name means the step has no handler; the quota check below
            // still runs for step 4.
            String className = c.getActionHandler();
            // The check goes by key, so in a vendor sequence the fourth step also gets it whenever
            // the upload state is in the upload view.
            if (stepName.equals("step4")){
                //Quota is only checked in the upload view, since the size of remote files is not known
                UploadFilesPageModel.UploadFilesRegionState uploadState =
                    (UploadFilesPageModel.UploadFilesRegionState)m_inputMap.get(Constants.UPLOAD_FILES_REGION_STATE);
                // Quota applies only when the upload view is active, a writable destination was
                // chosen and quota is enabled; referenced files are not counted.
                if (null != uploadState && null != uploadState.getUploadView() && uploadState.getUploadView().equals(UploadFilesPageModel.UploadView.UPLOAD_VIEW)) {
                    String loc_name = uploadState.getSelectedStorageLocation();
                    UIStorageLocation uiloc = uploadState.getDestWritableLoc();
                    if (null != uiloc && QuotaUtil.isQuotaEnabled()){
                        String pluginType = uiloc.getStorageType().toString();
                        List<UIFileEntry> feList = uploadState.getFileEntries();
                        // Lengths are summed as float, so very large totals lose precision in the
                        // value passed to checkQuota.
                        float totalFileSize=0;
                        for(UIFileEntry fe: feList){
                            totalFileSize += (float)fe.getLength();
                        }
                        QuotaOperationResult res = QuotaUtil.checkQuota(loc_name, pluginType, TenantUtil.getCallerTenantId(), totalFileSize);
                        //if quota is exausted, reject it now
                        if (null != res && 0 == res.getReturnStatus()) {
                            // A return status of 0 from checkQuota is read as no space left on the
                            // location, and the step is rejected before its handler runs.
                            throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage("Disk space quota on location " + loc_name + " is exhausted!"),
                                                             new LocalizedMessage("Disk space quota on location " + loc_name + " is exhausted!"));
                        }
                    }
                }
            }


            //call this only when have a class name
            if (className != null && !className.equals("") &&
                !className.equals("null")) {
                // The class is loaded by name and built with its no-argument constructor, and it
                // must implement UIStateHandler or the cast fails.
                Class handlerClass = Class.forName(className);
                UIStateHandler actionHandler = (UIStateHandler)handlerClass.newInstance();
                // The step's internal name and the operation context are visible to the handler
                // only during this call.
                m_inputMap.put(Constants.CONTENT_CONTEXT_PARAM, c.getInternalName());
                m_inputMap.put(Constants.OPERATION_CONTEXT_PARAM, operCtx);
                actionHandler.handle(m_inputMap);
                // These entries are removed only when handle returns normally; if it throws they
                // stay in the input map.
                m_inputMap.remove(Constants.CONTENT_CONTEXT_PARAM);
                m_inputMap.remove(Constants.OPERATION_CONTEXT_PARAM);

            }
        } catch(QuotaException sece){
            // Quota lookup failures are wrapped with the entity's display name, so m_compState
            // must already exist.
            SWLibUtil.throwEMException(sece, "An error was encountered during checkquota " +
                                       m_compState.getDisplayName() + ". Please see logs for detail.");

        } catch (ClassNotFoundException e) {
            // A missing class, a failed constructor and an inaccessible constructor all produce
            // the same page-load error, with the cause attached.
            throw new EMSystemException(MessageType.ERROR,
            new LocalizedMessage("An error was encountered during loading the page. Please see the logs for detail."),
            null, e);
        } catch (InstantiationException ie) {
            throw new EMSystemException(MessageType.ERROR,
            new LocalizedMessage("An error was encountered during loading the page. Please see the logs for detail."),
            null, ie);
        }  catch (IllegalAccessException ile) {
            throw new EMSystemException(MessageType.ERROR,
            new LocalizedMessage("An error was encountered during loading the page. Please see the logs for detail."),
            null, ile);
        }

    }

    public void setType(String type) {
        m_type = type;
    }

    public void setSubtype(String subtype) {
        m_subtype = subtype;
    }

    public String getDirectoryUrn() {
        return m_dirUrn;
    }

    public void setDirectoryUrn(String directoryUrn) {
        m_dirUrn = directoryUrn;
    }

    public String getEntityUrn() {
        return m_savedEntityUrn;
    }

    public String getDirectoryDisplayName() {
        return m_dirDisplayName;
    }

    public String getSubTypeDisplayName() {
        return m_subtypeDisplayName;
    }

    /**
     * Compares against a literal internal name, so m_type must be set before this is called.
     */
    public boolean isDirective() {
        return m_type.equals("COMP_Directives");
    }

    /**
     * Returns the live map, so callers see later pruning or clearing and their own changes reach
     * this object.
     */
    public Map<String, UIContent> getContentMap() {
        return m_contentMap;
    }

    /**
     * Parses the fixed describe task flow id on every call.
     */
    public TaskFlowId getDynamicTaskFlowId() {
        return TaskFlowId.parse(taskFlowId);
    }

    public String getEntityDisplayName() {
        return m_entityName;
    }

    /**
     * Saves without uploading or associating files.
     */
    public String saveEntity(){
        return saveEntity(false);
    }

    /**
     * With upload set, the file set is built from the upload region state and the quota is checked
     * before the component is created. Local files are streamed after creation, because the upload
     * needs the new component's URN. Failures are passed to SWLibUtil with the entity's display
     * name.
     */
    public String saveEntity(boolean upload) {
        try {
            setSwlibContext();
            ComponentManager mgr = getComponentManager();
            // Captured before saving so getEntityDisplayName can report the entity after the save.
            m_entityName = m_compState.getDisplayName();

            UploadFilesPageModel.UploadFilesRegionState uploadState = null;
            FileTransferManager ftmgr = null;
            Map<String, FileEntryStreamUploadInfo> streamMap = null;
            if (upload) {
                // associate the referenced File
                FileSet readOnlyFileSet = m_compState.getFileSet();
                // Sets the state's type from any file set already on the state before new files
                // are associated.
                UIUtil.setComponentStateType(m_compState, readOnlyFileSet);

                ftmgr =
                FileTransferManagerFactory.getInstance().getFileTransferManager();
                uploadState =
                (UploadFilesPageModel.UploadFilesRegionState)m_inputMap.get(Constants.UPLOAD_FILES_REGION_STATE);
                // streamMap must be non-null when upload is set, since it is tested below before
                // uploadState.
                streamMap = UIUtil.createAndAssociateFileSet(uploadState, m_compState, ftmgr, null);

                // Unlike the step 4 check, this one uses the region's plugin type and does not
                // require a writable destination.
                if (null != uploadState && uploadState.getUploadView().equals(
                    UploadFilesPageModel.UploadView.UPLOAD_VIEW) && QuotaUtil.isQuotaEnabled()) {
                    String loc_name = uploadState.getSelectedStorageLocation();
                    String pluginType = uploadState.getPluginType().toString();
                    List<UIFileEntry> feList =
                        uploadState.getFileEntries();
                    float totalFileSize = 0;
                    for (UIFileEntry fe : feList) {
                        totalFileSize += (float)
                            fe.getLength();
                    }
                    QuotaOperationResult res =
                        QuotaUtil.checkQuota(loc_name, pluginType,
                                             TenantUtil.
                                             getCallerTenantId(),
                                             totalFileSize);
                    //if quota is exausted, reject it now
                    if (null != res && 0 == res.getReturnStatus()) {
                        throw new EMApplicationException(MessageType.ERROR,
                                                         new LocalizedMessage("Disk space quota on location " +
                                                                              loc_name +
                                                                              " is exhausted!"),
                                                         new LocalizedMessage("Disk space quota on location " +
                                                                              loc_name +
                                                                              " is exhausted!"));
                    }
                }
            }

            // The component is created before any file upload so its URN can key the stream
            // upload.
            Component comp = mgr.newComponent(m_compState);
            URN compURN = comp.getUrn();

            // Only files chosen from the local machine are streamed here; an empty stream map
            // skips the upload.
            if (upload && !streamMap.isEmpty() && uploadState != null &&
                        uploadState.getUploadMechanism().equals(UploadFilesPageModel.UploadMechanism.LOCAL_MACHINE)) {
                    FileSetStreamUploadInfo fsUploadInfo =
                        ftmgr.createFileSetStreamUploadInfo(compURN, streamMap);
                    comp = mgr.uploadFiles(fsUploadInfo);
                }


            // Recorded only after creation and any upload have both succeeded.
            m_savedEntityUrn = compURN.toString();
        } catch (SQLException sqle) {
            throw new EMSystemException(MessageType.ERROR,
            new LocalizedMessage("An error was encountered during saving entity " +
                                 m_compState.getDisplayName() + ". Please see logs for detail."),
                                 null, sqle);
        } catch (ComponentException ce) {
             SWLibUtil.throwEMApplicationException(ce, s_log);
        }catch(TransferException txexe){
            SWLibUtil.throwEMException(txexe, "An error was encountered during saving entity " +
                                       m_compState.getDisplayName() + ". Please see logs for detail.");
        }catch(StorageException sexe){
            SWLibUtil.throwEMException(sexe, "An error was encountered during saving entity " +
                                       m_compState.getDisplayName() + ". Please see logs for detail.");
        } catch(QuotaException sece){
            SWLibUtil.throwEMException(sece, "An error was encountered during checkquota " +
                                       m_compState.getDisplayName() + ". Please see logs for detail.");
        }
        // Returns the URN of the component just saved, or the value left from an earlier save if
        // one of the SWLibUtil calls returns instead of throwing.
        return m_savedEntityUrn;
    }

    /**
     * Saves with upload and then submits a job for the new URN, except when the state's file set
     * is read-only, in which case the result is null.
     */
    public Job saveEntityAndSubmitJob() {
        String urn = saveEntity(true);
        try {
            // no job is submitted for a read-only file set
            FileSet readOnlyFileSet = m_compState.getFileSet();
            // A null file set also leads to a job submission.
            if (readOnlyFileSet == null || !(readOnlyFileSet instanceof AbstractReadOnlyFileSet)){
                return UIUtil.submitJob(m_inputMap, urn);
            }
        } catch (Exception exp) {
            SWLibUtil.throwEMException(exp,
                                     "An error was encountered during saving entity " +
                                     m_compState.getDisplayName());
        }
        return null;
    }


    /**
     * Looks the manager up on each call; nothing is cached here.
     */
    private ComponentManager getComponentManager() throws ComponentException {
        return ComponentManagerFactory.getInstance().getComponentManager();

    }

    /**
     * Binds the swlib context before saving, for the same reason initializeData binds it before
     * loading.
     */
    private void setSwlibContext() throws SQLException, ComponentException {
         SWLibUtil.setSwlibContext();
    }

    /**
     * Any referenced or uploaded file entry counts as a change; without upload state the answer is
     * false. Both lists must be non-null.
     */
    public boolean isFileSetAltered() {
        boolean fileSetChanged = false;
        // any referred or uploaded file counts as a change
        UploadFilesPageModel.UploadFilesRegionState uploadState =
            (UploadFilesPageModel.UploadFilesRegionState)m_inputMap.get(Constants.UPLOAD_FILES_REGION_STATE);
        if (uploadState != null) {
            List<UIFileEntry> newRfFiles = uploadState.getReferredFiles();
            List<UIFileEntry> newWrFiles = uploadState.getFileEntries();
            if ((newRfFiles.size() > 0) || (newWrFiles.size() > 0)) {
                fileSetChanged = true;
            }
        }
        return fileSetChanged;
    }

    /**
     * Identical to cleanupInputMap; removing a key that is absent has no effect.
     */
    public void removeReviewMode(){
        m_inputMap.remove(Constants.CREATE_REVIEW_MODE);
    }

}
