/*
 * Backing bean for a deployment popup that builds a temporary ApplicationInfo held by the
 * DeploymentManager, checks it, and accepts it into the manager. searchComponents fills the
 * manager's component list from namePattern and searchJavaEEAppsOnly. shuttle1Selected marks rows
 * in that list, and addSelectedComponents copies the marked rows into the temporary application.
 * removeRow and shuttle2Selected work on the temporary application's own list. submitApplication
 * runs validateAppInfo and, on an ok outcome with valid data, calls acceptTmpApplication. The
 * distribution radio getters and listeners share one string on the temporary application, and a
 * page-flow parameter under IS_LIBRARY_SELECTED holds the library flag.
 */
package oracle.sysman.emas.view.javaeeprov;

import java.beans.IntrospectionException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.javaeeprov.ApplicationInfo;
import oracle.sysman.emas.model.javaeeprov.DeployedApplicationsModel;
import oracle.sysman.emas.model.javaeeprov.DeploymentManager;
import oracle.sysman.emas.model.javaeeprov.JavaEEComponentInfo;
import oracle.sysman.emas.model.javaeeprov.util.JavaEEDPUtil;
import oracle.sysman.emas.view.browser.PageUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * Backing bean for the application popup on the Java EE deployment screen.
 * It contains the logic and methods for this popup.
 */
public class AddApplicationView extends BaseView
{

    /**
     * Search text passed to deploymentManager.searchComponents. It is filled by the page through
     * setNamePattern and stays null until then.
     */
    private String namePattern;

    /**
     * Second argument of searchComponents. It starts as true, so a search run before the page
     * changes it uses the Java EE-only setting.
     */
    private boolean searchJavaEEAppsOnly = true;

    //Variable to indicate whether 'library' is been selected/deselected.
    public static final String IS_LIBRARY_SELECTED = "IS_LIBRARY_SELECTED";

    public AddApplicationView()
    {
    }

    /**
     * Validation runs before the outcome is checked, so its error dialogs appear for any dialog
     * outcome. The temporary application is accepted only for ok plus valid data. The archives
     * header is refreshed whenever validation passes, whatever the outcome.
     */
    public void submitApplication(DialogEvent de)
    {
        DeploymentManager deploymentManager = getDeploymentManager();

        boolean valid = validateAppInfo();

        if(de.getOutcome() == DialogEvent.Outcome.ok && valid)
        {
            deploymentManager.acceptTmpApplication();
        }

        if(valid)
            AdfUtil.addPartialTarget("emT:archivesMainPanelHeader");
    }

    public void popupCanceledListener(PopupCanceledEvent event)
    {

    }

    /**
     * Acts only when the new value is true. A radio being deselected needs no work, because the
     * newly chosen radio's listener writes its own distribution string over the shared field.
     */
    public void fullModeSelected(ValueChangeEvent event)
    {
        if(((Boolean)event.getNewValue()).booleanValue())
        {
            DeploymentManager deplMngr = getDeploymentManager();
            ApplicationInfo appInfo = deplMngr.getTmpApplicationInfo();
            appInfo.setDistribution("full");
        }
    }


    /**
     * The three mode getters each compare the single distribution string with their own value, so
     * at most one reads true. For example, "admin" makes only getAdminModeSelected true, and a
     * null temporary application makes all three false.
     */
    public boolean getFullModeSelected()
    {
        DeploymentManager deplMngr = getDeploymentManager();
        ApplicationInfo appInfo = deplMngr.getTmpApplicationInfo();

        return appInfo != null && "full".equals(appInfo.getDistribution());
    }

    /**
     * An empty setter lets the page bind this property as writable. The real state change happens
     * in fullModeSelected.
     */
    public void setFullModeSelected(boolean mode)
    {
        //Nothing to be done here.
    }

    public boolean getAdminModeSelected()
    {
        DeploymentManager deplMngr = getDeploymentManager();
        ApplicationInfo appInfo = deplMngr.getTmpApplicationInfo();

        return appInfo != null && "admin".equals(appInfo.getDistribution());
    }

    public void setAdminModeSelected(boolean mode)
    {

        //Nothing to be done here.
    }

    public void adminModeSelected(ValueChangeEvent event)
    {
        if(((Boolean)event.getNewValue()).booleanValue())
        {
            DeploymentManager deplMngr = getDeploymentManager();
            ApplicationInfo appInfo = deplMngr.getTmpApplicationInfo();
            appInfo.setDistribution("admin");
        }
    }

    public boolean getDoNotStartSelected()
    {
        DeploymentManager deplMngr = getDeploymentManager();
        ApplicationInfo appInfo = deplMngr.getTmpApplicationInfo();

        return appInfo != null && "distribute".equals(appInfo.getDistribution());
    }

    public void setDoNotStartSelected(boolean mode)
    {
        //Nothing to be done here.
    }

    /**
     * Writes "distribute", the value that getDoNotStartSelected tests for.
     */
    public void doNotStartModeSelected(ValueChangeEvent event)
    {
        if(((Boolean)event.getNewValue()).booleanValue())
        {
            DeploymentManager deplMngr = getDeploymentManager();
            ApplicationInfo appInfo = deplMngr.getTmpApplicationInfo();
            appInfo.setDistribution("distribute");
        }
    }
    
    /**
     * After the search, the selection on the swComps table is cleared and the table is
     * re-rendered. Row indexes from an earlier selection would otherwise point into the new result
     * list.
     */
    public void searchComponents()
    {
        DeploymentManager deploymentManager = getDeploymentManager();

        //Apply the search if only the deplomanager is non null.
        if(deploymentManager != null)
            deploymentManager.searchComponents(namePattern, searchJavaEEAppsOnly);

        unSelectRows("swComps");
        AdfUtil.addPartialTarget("swComps");
    }

    /**
     * Returns the manager's list itself rather than a copy, so the selected flags set on its
     * elements by shuttle1Selected are the ones addSelectedComponents later reads.
     */
    public List<JavaEEComponentInfo> getComponents()
    {
        DeploymentManager deploymentManager = getDeploymentManager();

        return deploymentManager.getCompList();
    }
    
    public void setNamePattern(String namePattern)
    {
        this.namePattern = namePattern;
    }

    public String getNamePattern()
    {
        return namePattern;
    }

    public void setSearchJavaEEAppsOnly(boolean newValue) {
        this.searchJavaEEAppsOnly = newValue;
    }

    public boolean isSearchJavaEEAppsOnly() {
        return searchJavaEEAppsOnly;
    }

    /**
     * Each marked search result is cloned, and the clone is added to the temporary application.
     * The clone has its flag cleared and gets the staging destination. The originals in the search
     * list keep their flags until unSelectRows runs at the end. With a null search list, nothing
     * is added, but the tables are still refreshed.
     */
    public void addSelectedComponents() throws CloneNotSupportedException
    {
        DeploymentManager deploymentManager = getDeploymentManager();
        List<JavaEEComponentInfo> components = deploymentManager.getCompList();
        ApplicationInfo tmpAppInfo = deploymentManager.getTmpApplicationInfo();
        if(components != null)
        {

            Iterator<JavaEEComponentInfo> itr = components.iterator();
            while(itr.hasNext())
            {
                JavaEEComponentInfo component = itr.next();
                if(component.getSelected())
                {
                    JavaEEComponentInfo newComp = (JavaEEComponentInfo)component.clone();
                    newComp.setSelected(false);
                    newComp.setDestinationDirectory("${WLS_HOME}${FILE_SEP}emgc_stage");
                    // Elements returned by the clone's getGroupElements receive the same
                    // destination and are flagged as child components before the group is added.
                    if(newComp.isGroupComponent())
                    {                        
                        for(JavaEEComponentInfo inf : newComp.getGroupElements())
                        {                            
                            inf.setDestinationDirectory("${WLS_HOME}${FILE_SEP}emgc_stage");
                            inf.setChildComponent(true);
                        }                                               
                    }
                    tmpAppInfo.addJavaEEComponent(newComp, true);
                }
            }

            // The manager's redeploy flag is passed as the skipAppName argument when the
            // application attributes are derived from the newly added components.
            boolean skipAppName = deploymentManager.getRedeployModeSelected();
            tmpAppInfo.processAppInfoFromComponents(skipAppName);
        }

        AdfUtil.addPartialTarget("tt1");
        AdfUtil.addPartialTarget("appAttrspanelLayout");
        AdfUtil.addPartialTarget("swComps");
        unSelectRows("swComps");
    }

    /**
     * True only when a temporary application exists and its version is non-null.
     */
    public boolean isApplicationVersionPresent()
    {
        DeploymentManager deploymentManager = getDeploymentManager();
        ApplicationInfo tmpAppInfo = deploymentManager.getTmpApplicationInfo();

        return tmpAppInfo != null && tmpAppInfo.getApplicationVersion() != null;
    }

    /**
     * Removes by object and then steps the index back one, so the element that shifts into slot i
     * is still checked. For example, with [A selected, B selected, C], removing A at i=0 sets i to
     * -1. The increment brings it back to 0, where B is now found and removed.
     */
    private void removeSelectedComponents(List<JavaEEComponentInfo> components)
    {
        if(components == null)
            return;
        for(int i = 0; i < components.size(); i++)
        {
            JavaEEComponentInfo compInfo = components.get(i);
            if(compInfo.getSelected())
            {
                components.remove(compInfo);
                i--;
            }
        }
    }

    /**
     * Selected entries are gathered first and removed in a second pass, because removing from
     * compList while its iterator is open would break the iteration. Only the top-level list is
     * scanned, so flagged group elements stay.
     */
    public void removeRow()
    {
        List<JavaEEComponentInfo> compList = null;
        DeploymentManager deploymentManager = getDeploymentManager();
        if(deploymentManager.getTmpApplicationInfo() != null)
            compList = deploymentManager.getTmpApplicationInfo().getJavaEEComponentList();

        if(compList == null)
            return;

        List<JavaEEComponentInfo> removeList = new ArrayList<JavaEEComponentInfo>();
        Iterator<JavaEEComponentInfo> itr = compList.iterator();
        while(itr.hasNext())
        {
            JavaEEComponentInfo compInfo = itr.next();
            if(compInfo.getSelected())
                removeList.add(compInfo);
        }

        itr = removeList.iterator();
        while(itr.hasNext())
        {
            JavaEEComponentInfo compInfo = itr.next();
            compList.remove(compInfo);
        }
        AdfUtil.addPartialTarget("tt1");
        // After the list changes, the tt1 tree's row and disclosure key state is passed to
        // removeRowKeysNDisclosedKeys.
        removeRowKeysNDisclosedKeys("tt1");
    }


    /**
     * Copies the checkbox value into the page-flow parameter, with true for a checked box and
     * false for an unchecked one.
     */
    public void librarySelected(ValueChangeEvent event)
    {
        Boolean isLibrary = (Boolean)event.getNewValue();
        if(isLibrary)
        {
            PageUtil.setPageFlowScopeParam(IS_LIBRARY_SELECTED, Boolean.TRUE);
        }
        else
        {
            PageUtil.setPageFlowScopeParam(IS_LIBRARY_SELECTED, Boolean.FALSE);
        }
    }

    /**
     * The manager is looked up through an EL expression instead of getDeploymentManager. Each call
     * overwrites the page-flow parameter with the temporary application's isIsLibrary value, so a
     * value stored earlier by librarySelected is replaced on the next read.
     */
    public boolean isLibSelected()
    {
        DeploymentManager deplMngr = (DeploymentManager)EMObjectUtil.getEMObject("pageFlowScope.emas_model_javaeeprov_deploymentManager");
        if(deplMngr.getTmpApplicationInfo().isIsLibrary())
            PageUtil.setPageFlowScopeParam(IS_LIBRARY_SELECTED, Boolean.TRUE);
        else
        {
            PageUtil.setPageFlowScopeParam(IS_LIBRARY_SELECTED, Boolean.FALSE);
        }

        Boolean isLibrary = (Boolean)PageUtil.getPageFlowScopeParam(IS_LIBRARY_SELECTED);

        // Falls back to false if the parameter reads back as null.
        if(isLibrary != null)
            return isLibrary;
        else
            return false;
    }

    public String getDeleteIcon()
    {
        return getDeletionIcon(true);
    }

    /**
     * Returns the temporary application's live component list, or null when no temporary
     * application exists.
     */
    public List<JavaEEComponentInfo> getSelectedComponents()
    {
        DeploymentManager deploymentManager = getDeploymentManager();
        ApplicationInfo tmpAppInfo = deploymentManager.getTmpApplicationInfo();

        if(tmpAppInfo != null)
            return tmpAppInfo.getJavaEEComponentList();
        else
            return null;
    }
    
    /**
     * Builds a tree from the top-level component list, using the groupElements property of each
     * node as its children. The root list is null when there is no temporary application.
     */
    public TreeModel getSelectedComponentsTreeModel()throws IntrospectionException 
    {
        DeploymentManager deploymentManager = getDeploymentManager();        
        ApplicationInfo tmpAppInfo = deploymentManager.getTmpApplicationInfo();
                
        // ChildPropertyTreeModel reads groupElements by introspection, so the constructor can
        // throw IntrospectionException.
        ChildPropertyTreeModel treeModel = new ChildPropertyTreeModel(tmpAppInfo == null ? null : tmpAppInfo.getJavaEEComponentList(), "groupElements");
        
        
        return treeModel;
    }

    /**
     * These are built per bean instance, with labels from getResource. The values are the same
     * strings that validateAppInfo and isArchiveSelected compare against.
     */
    public final SelectItem[] COMP_TYPE_ITEMS =
    { new SelectItem("ARCHIVE_TYPE", getResource("ARCHIVE_TYPE")),
      new SelectItem("PLAN_TYPE", getResource("PLAN_TYPE")),
      new SelectItem("PRE_DEPLOY_TYPE", getResource("PRE_DEPLOY_TYPE")),
      new SelectItem("POST_DEPLOY_TYPE", getResource("POST_DEPLOY_TYPE")),
      new SelectItem("ADDITIONAL_TYPE", getResource("ADDITIONAL_TYPE")),
      new SelectItem("TARGET_EXECUTION_TYPE", getResource("TARGET_EXECUTION_TYPE"))    
    };
    
    /**
     * This is the full list without ARCHIVE_TYPE and ADDITIONAL_TYPE.
     */
    public final SelectItem[] ALLOWED_COMP_TYPE_ITEMS =
    { new SelectItem("PLAN_TYPE", getResource("PLAN_TYPE")),
      new SelectItem("PRE_DEPLOY_TYPE", getResource("PRE_DEPLOY_TYPE")),
      new SelectItem("POST_DEPLOY_TYPE", getResource("POST_DEPLOY_TYPE")),
      new SelectItem("TARGET_EXECUTION_TYPE", getResource("TARGET_EXECUTION_TYPE"))    
    };
    
    public List<SelectItem> getCompTypeList()
    {
        return Arrays.asList(COMP_TYPE_ITEMS);        
    }

    /**
     * 
     * Return appropriate list on whether the application is a group application or not
     */    
    public List<SelectItem> getAllowedCompTypeList()
    {
        // Starts from the full list and switches to the restricted one if any top-level component
        // is a group. The loop has no break, but one group is enough to set the flag false.
        ApplicationInfo app=getDeploymentManager().getTmpApplicationInfo();        
        boolean fullList = true;
        //If the application is null or if the child components are empty then all possible values are allowed.
        if(app != null && app.getJavaEEComponentList()!= null)
        {
            for(JavaEEComponentInfo inf : app.getJavaEEComponentList())
            {
                if(inf.isGroupComponent())
                {
                    fullList = false;
                }                
            }            
        }        
        
        return Arrays.asList(fullList ? COMP_TYPE_ITEMS : ALLOWED_COMP_TYPE_ITEMS);
    }

    /**
     * The values stored are "DEFAULT", "stage" and "nostage", each shown with its own resource
     * label.
     */
    public final SelectItem[] STAGING_MODE_ITEMS =
    { new SelectItem("DEFAULT", getResource("DEFAULT")),
      new SelectItem("stage", getResource("STAGE")),
      new SelectItem("nostage", getResource("NO_STAGE"))    
    };
    
    public List<SelectItem> getStagingModeItems()
    {
        return Arrays.asList(STAGING_MODE_ITEMS);        
    }

    /**
     * Returns early for a missing temporary application, a blank name or an empty component list,
     * showing one dialog for each of the last two. After those checks, every component is examined
     * and each failed rule shows its own dialog. For example, two ARCHIVE_TYPE entries where the
     * second is "app.zip" produce both a duplicate error and an invalid-archive error.
     */
    private boolean validateAppInfo()
    {
        DeploymentManager deploymentManager = getDeploymentManager();
        ApplicationInfo tmpAppInfo = deploymentManager.getTmpApplicationInfo();
        
        if(tmpAppInfo == null)
            return false;
        
        boolean valid=true;

        String appName = tmpAppInfo.getApplicationName();
        if(appName == null || appName.trim().length() == 0 )              
        {            
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null , getResource("MISSING_APPLICATION_NAME"));            
            valid = false;
            return valid;
        }
        
        List<JavaEEComponentInfo> compList = tmpAppInfo.getJavaEEComponentList();
        //Check if the installable itself is a group. If so check within the group
        if(tmpAppInfo.isGroupComponent())
        {
            // When the temporary application is itself a group, the rules are applied to the
            // group's elements instead of the top-level list.
            compList = tmpAppInfo.getGroupComponent().getGroupElements();
        }
        
        //Checking if the component list has any elements.
        if(compList == null || compList.size() == 0)
        {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null , getResource("APPLICATION_FILES_MISSING"));            
            valid = false;
            return valid;
        }



        boolean archiveTypeFound = false;
        boolean planTypeFound = false;
        boolean preDeployTypeFound = false;
        boolean postDeployTypeFound = false;
        boolean targetExecutionTypeFound = false;
        boolean missingCompTypeMsgAdded = false;

        Iterator<JavaEEComponentInfo> itr = compList.iterator();
        while(itr.hasNext())
        {
            JavaEEComponentInfo comp = itr.next();

            // The missing-type dialog is shown once however many components lack a type. The
            // missing flag stops repeats, and every such component still makes the result invalid.
            if( (comp.getCompType() == null || comp.getCompType().trim().length() == 0) && !missingCompTypeMsgAdded)
            {
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null , getResource("MISSING_COMP_TYPE"));
                valid = false;
                missingCompTypeMsgAdded = true;
            }

            if("ARCHIVE_TYPE".equals(comp.getCompType()))
            {
                if(archiveTypeFound)
                {
                    valid = false;
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null , getResource("DUPLICATE_ARCHIVE_TYPE"));
                }

                archiveTypeFound = true;

                // Extensions are checked on the trimmed, lower-cased name, so " App.EAR " passes.
                String fName = getTrimmedLowerCaseFileName(comp);
                if( !(fName.endsWith(".ear") || fName.endsWith(".war") || fName.endsWith(".jar") || fName.endsWith(".rar") || fName.endsWith(".gar")) )
                {
                    valid = false;
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null , getResource("INVALID_ARCHIVE_FILE"));
                }
                // Every archive entry is also checked by the manager against the lowercased file
                // name and the given version string. A false result adds its own error.
                boolean ret = deploymentManager.validateWeblogicVersionforArchiveType(fName, "12.1.2.0.0");
                if(ret == false)
                {
                    valid = false;
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null , getResource("INVALID_ARCHIVE_WITH_WL_VERSION"));
                }                
            }
            if("PLAN_TYPE".equals(comp.getCompType()))
            {
                if(planTypeFound)
                {
                    valid = false;
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null , getResource("DUPLICATE_PLAN_TYPE"));
                }

                planTypeFound = true;

                if( !getTrimmedLowerCaseFileName(comp).endsWith(".xml") ) {
                    valid = false;
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null , getResource("INVALID_PLAN_FILE"));
                }
            }
            if("PRE_DEPLOY_TYPE".equals(comp.getCompType()))
            {
                if(preDeployTypeFound)
                {
                    valid = false;
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null , getResource("DUPLICATE_PRE_DEPLOY_SCRIPT"));
                }

                preDeployTypeFound = true;

                if( !getTrimmedLowerCaseFileName(comp).endsWith(".py") ) {
                    valid = false;
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null , getResource("INVALID_PRE_DEPLOY_SCRIPT"));
                }
            }
            if("POST_DEPLOY_TYPE".equals(comp.getCompType()))
            {
                if(postDeployTypeFound)
                {
                    valid = false;
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null , getResource("DUPLICATE_POST_DEPLOY_SCRIPT"));
                }

                postDeployTypeFound = true;

                if( !getTrimmedLowerCaseFileName(comp).endsWith(".py") ) {
                    valid = false;
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null , getResource("INVALID_POST_DEPLOY_SCRIPT"));
                }
            }
            if("TARGET_EXECUTION_TYPE".equals(comp.getCompType()))
            {                
                if(targetExecutionTypeFound)
                {
                    valid = false;
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null , getResource("DUPLICATE_TARGET_EXECUTION_SCRIPT"));
                }
                targetExecutionTypeFound = true;
            }
        }
        // Checked after the loop, so an application whose components are only plans or scripts is
        // rejected.
        if(!archiveTypeFound) {
            valid=false;
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null , getResource("MISSING_ARCHIVE_TYPE"));
        }

        if(deploymentManager.getRedeployModeSelected())
        {
            // In redeploy mode, validateVersions is called first and always runs, so its dialogs
            // appear even when earlier checks failed. This branch returns before the
            // name-duplicate scan below.
            return validateVersions() && valid;
        }
        else
        {
            List<DeployedApplicationsModel> deployedApps = deploymentManager.getAllDeployedApps();
            // The result of appAlreadyDeployed is ANDed into valid, so a false result from it
            // makes the whole check fail.
            valid = JavaEEDPUtil.appAlreadyDeployed(appName,deployedApps) && valid;

        }

        //Check for appName duplicates.
        List<ApplicationInfo> appInfoList = deploymentManager.getApplicationList();

        if(appInfoList == null)            
            return valid;
        Iterator<ApplicationInfo> appItr = appInfoList.iterator();
        while(appItr.hasNext())
        {
            ApplicationInfo appInfo = appItr.next();
            //Skip processing itself in case the application mode is edit mode but need to detect duplicates for new applications
            if(deploymentManager.getApplicationMode().equals("EDIT_APP") && tmpAppInfo.getOrder() == appInfo.getOrder())
                continue;

            // Names are compared exactly, so case or spacing differences do not count as
            // duplicates. Only the first match is reported, because the loop breaks.
            if(appInfo.getApplicationName().equals(appName))
            {
                valid = false;
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null , getResource("APPLICATION_NAME_EXISTS"));
                break;
            }
        }

        return valid;
    }

    private String getTrimmedLowerCaseFileName(JavaEEComponentInfo comp)
    {
        // A null file name becomes an empty string, so the extension checks fail and report an
        // invalid file instead of throwing.
        return comp.getFileName() == null ? "" : comp.getFileName().trim().toLowerCase();
    }

    /**
     * Both versions count as unversioned when null or equal to "Not Specified". The four cases are
     * as follows. An existing versioned app with an unversioned archive is an error. An
     * unversioned existing app with a versioned archive is an error. Neither versioned shows a
     * warning and stays valid. Both versioned passes silently.
     */
    private boolean validateVersions()
    {
        boolean valid = true;
        DeploymentManager deploymentManager = getDeploymentManager();
        ApplicationInfo tmpAppInfo = deploymentManager.getTmpApplicationInfo();
        String existingAppVersion = tmpAppInfo.getExistingApplicationVersion();
        String appVersion = tmpAppInfo.getApplicationVersion();
        boolean isExistingAppVersioned = existingAppVersion != null && ! existingAppVersion.equals("Not Specified");
        boolean isSelectedArchiveVersioned = appVersion != null && ! appVersion.equals("Not Specified");
        if(isExistingAppVersioned && ! isSelectedArchiveVersioned)
        {
            // The message arguments are the archive name, the application name and the existing
            // version.
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null , BaseView.getDeplResource("REDEPLY_ERROR_HASTOBE_VERSIONED",new String[] {tmpAppInfo.getArchiveName(), tmpAppInfo.getApplicationName(), tmpAppInfo.getExistingApplicationVersion()}));
            valid=false;
        }
        else
            if(!isExistingAppVersioned && isSelectedArchiveVersioned)
            {
                // Here the arguments are ordered as archive name, new version and application
                // name.
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null , BaseView.getDeplResource("REDEPLY_ERROR_CANNOT_VERSIONED",new String[] {tmpAppInfo.getArchiveName(), tmpAppInfo.getApplicationVersion(), tmpAppInfo.getApplicationName()}));
                valid=false;
            }
            else
                if(!isExistingAppVersioned && !isSelectedArchiveVersioned)
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, null , BaseView.getDeplResource("REDEPLOY_INFO_INPLACE_NOT_VERSIONED_DESC"));


        return valid;
    }
    
    /**
     * All flags in the search list are cleared first, so rows deselected in the table lose their
     * mark. Then the row indexes reported for swComps set flags by position. This relies on the
     * table rows being in the same order as getComponents.
     */
    public void shuttle1Selected(SelectionEvent event)
    {   
        int[] selectedRows = getSelectedRows("swComps");
        
        List<JavaEEComponentInfo> comps = getComponents();
        for(JavaEEComponentInfo comp: comps)
        {
            comp.setSelected(false);    
        }        
        
        for(int i : selectedRows)
        {
            comps.get(i).setSelected(true);
        }        
    }
    
    /**
     * Uses the row data carried by the event rather than indexes, because the selected-components
     * table is a tree. Only top-level entries are cleared first, while the highlighted rows may
     * include group children.
     */
    public void shuttle2Selected(SelectionEvent event)
    {
        for(JavaEEComponentInfo comp: getSelectedComponents())
        {
            comp.setSelected(false);
        }
        List<JavaEEComponentInfo> highLightedRows = TableUtilBean.getSelectedRowData(event);
        
        for(JavaEEComponentInfo comp: highLightedRows)
        {
            comp.setSelected(true);
        }
    }
    

    /**
     * Looks only at the top-level list and stops at the first ARCHIVE_TYPE. It does not look
     * inside a group the way validateAppInfo does.
     */
    public boolean isArchiveSelected()
    {
        boolean archiveFound = false;
        DeploymentManager deploymentManager = getDeploymentManager();
        ApplicationInfo tmpAppInfo = deploymentManager.getTmpApplicationInfo();
        JavaEEComponentInfo comp;
        if(tmpAppInfo != null)
        {
            List<JavaEEComponentInfo> compList = tmpAppInfo.getJavaEEComponentList();
            if(compList != null)
            {
                for(Iterator iterator = compList.iterator(); iterator.hasNext();)
                {
                    comp = (JavaEEComponentInfo)iterator.next();
                    if("ARCHIVE_TYPE".equals(comp.getCompType()))
                    {
                        archiveFound = true;
                        break;
                    }
                }

            }
        }
        return archiveFound;
    }

    /**
     * Any non-blank existing version counts here, including "Not Specified", which
     * validateVersions treats as unversioned. The method is true only in redeploy mode.
     */
    public boolean isVersionedAppRedeploy()
    {
        boolean isVersionedAppRedeploy = false;
        DeploymentManager deploymentManager = getDeploymentManager();
        boolean isRedeployMode = deploymentManager.getRedeployModeSelected();
        ApplicationInfo tmpAppInfo = deploymentManager.getTmpApplicationInfo();
        String existingAppVersion = tmpAppInfo.getExistingApplicationVersion();
        if(isRedeployMode && existingAppVersion != null && !"".equals(existingAppVersion.trim()))
            isVersionedAppRedeploy = true;

        return isVersionedAppRedeploy;
    }

}
