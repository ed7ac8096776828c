/*
 * Backs the flex diskgroup configuration page. It holds the current diskgroup, quotagroup and
 * filegroup selection and a mode, and uses them to prepare the models kept in view scope.
 * initializeData first refreshes the diskgroup tree and resets the mode to VIEW. It then resets
 * and initializes the model and page model for the selected object type, and falls back to the
 * diskgroup flow when no type is set. Each page-model lookup attaches its matching view-scope
 * model before returning, so the page model and the model share state. Headers and move-filegroup
 * labels are formatted from the UI bundle for the client's locale.
 */
package oracle.sysman.db.asm.ui.pagemodel.flexdiskgroup;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.share.ADFContext;
import oracle.adf.view.rich.component.rich.data.RichTree;
import oracle.adf.view.rich.dnd.DnDAction;
import oracle.adf.view.rich.event.DropEvent;
import oracle.binding.BindingContainer;
import oracle.jbo.ViewObject;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.db.asm.model.Util;
import oracle.sysman.db.asm.model.flexdiskgroup.DiskgroupModel;
import oracle.sysman.db.asm.model.flexdiskgroup.FilegroupModel;
import oracle.sysman.db.asm.model.flexdiskgroup.QuotagroupModel;
import oracle.sysman.db.asm.model.flexdiskgroup.view.MoveFilegroupModel;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

public class FlexConfigurationPageModel extends EMObject
{

  /**
   * Reads the role of the target connection and compares it without regard to case, so "SYSDBA"
   * also counts; with no connection the result is false.
   */
  public boolean isCurrentUserSysDba()
  {
    EMConnection targetConn = Util.getTargetConnection(getTargetName(), getTargetType());
    boolean isSysdba = false;
    if (targetConn != null)
    {
      isSysdba = targetConn.getConnectingRole().equalsIgnoreCase("sysdba");
    }
    return isSysdba;
  }

  /**
   * Chooses which flow initializeData prepares. It is matched against the three object-type
   * constants and is set to the diskgroup type when it is null or empty.
   */
  private String objectType;
  private String currentDgName;
  private String currentDgNumber;
  private String currentFgName;
  private String currentFgNumber;
  private String currentQgNumber;
  private String currentQgName;
  private String dgHeader;
  /**
   * Mode that is copied into the filegroup and quotagroup models when their flows are set up;
   * initializeData overwrites it with VIEW on each call.
   */
  private String mode;
  private String dragFilegroupName;
  private String dropQuotagroupName;
  /**
   * Created with the page model, so the label getters below have a model to read unless a caller
   * sets null.
   */
  private MoveFilegroupModel moveFilegroupModel = new MoveFilegroupModel();

  public static final String QUOTAGROUP_OBJECT_TYPE = "Quotagroup";
  public static final String FILEGROUP_OBJECT_TYPE = "Filegroup";
  public static final String DISKGROUP_OBJECT_TYPE = "Diskgroup";

  private static final Logger m_log = Logger.getLogger(FlexConfigurationPageModel.class);
  private boolean currentUserSysDba;

  public void setCurrentFgName(String currentFgName)
  {
    this.currentFgName = currentFgName;
  }

  public String getCurrentFgName()
  {
    return currentFgName;
  }

  public void setCurrentFgNumber(String currentFgNumber)
  {
    this.currentFgNumber = currentFgNumber;
  }

  public String getCurrentFgNumber()
  {
    return currentFgNumber;
  }

  // The following methods are defined to obtain references to
  // PageModel and PojoModel objects scoped as ViewScope inside
  // FlexConfigurationPageFlow
  // These methods will be called from the Declarative Components
  // used in FlexConfigurationPageFlow

  private FilegroupModel getFilegroupModel()
  {
    // Re-evaluates the view-scope expression on each call instead of caching it, so the bean of
    // the current view is returned.
    return AdfUtil.evaluateExpression("#{viewScope.db_asm_filegroup_model}", FilegroupModel.class);
  }

  /**
   * Looks up the page model by EL in view scope and, when one is found, gives it the view-scope
   * filegroup model so both work on the same state; returns null when the expression yields
   * nothing.
   */
  private FilegroupsPageModel getFilegroupPageModel()
  {
    FilegroupsPageModel pageModel = AdfUtil.evaluateExpression("#{viewScope.db_asm_filegroup_pagemodel}",
        FilegroupsPageModel.class);

    if (pageModel != null)
    {
      pageModel.setModel(getFilegroupModel());
    }
    return pageModel;
  }

  public QuotagroupPageModel getQuotagroupPageModel()
  {
    QuotagroupPageModel pageModel = AdfUtil.evaluateExpression("#{viewScope.db_asm_quotagroup_pagemodel}",
        QuotagroupPageModel.class);
    if (pageModel != null)
    {
      pageModel.setModel(getQuotagroupModel());
    }
    return pageModel;
  }

  public QuotagroupModel getQuotagroupModel()
  {
    return AdfUtil.evaluateExpression("#{viewScope.db_asm_quotagroup_model}", QuotagroupModel.class);
  }

  private DiskgroupModel getDiskgroupModel()
  {
    return AdfUtil.evaluateExpression("#{viewScope.db_asm_diskgroup_model}", DiskgroupModel.class);
  }

  private DiskgroupPageModel getDiskgroupPageModel()
  {
    DiskgroupPageModel pageModel = AdfUtil.evaluateExpression("#{viewScope.db_asm_diskgroup_pagemodel}",
        DiskgroupPageModel.class);

    if (pageModel != null)
    {
      pageModel.setModel(getDiskgroupModel());
    }
    return pageModel;
  }

  // The following methods are defined to initialize Filegroups
  // and Quotagroups related PageModels inside FlexConfigurationPageFlow PageFlow
  // ViewScope
  public void initializeFilegroupsFlow()
  {
    // The model is reset before the current names and mode are copied in, so values from an
    // earlier selection do not carry over; the model is initialized before the page model that was
    // wired to it.
    FilegroupModel model = getFilegroupModel();
    model.resetBean();
    model.setName(currentFgName);
    model.setMode(mode);
    model.setQuotaGroupName(currentQgName);
    model.initializeData();

    FilegroupsPageModel pageModel = getFilegroupPageModel();
    pageModel.initializeData();
  }

  /**
   * Same steps as the no-argument form, but the given mode goes only to the model and the mode
   * field is left unchanged.
   */
  public void initializeFilegroupsFlow(String mode)
  {
    FilegroupModel model = getFilegroupModel();
    model.resetBean();
    model.setName(currentFgName);
    model.setMode(mode);
    model.setQuotaGroupName(currentQgName);
    model.initializeData();

    FilegroupsPageModel pageModel = getFilegroupPageModel();
    pageModel.initializeData();
  }

  /**
   * With resetBean false the model keeps its earlier state; only name and mode are overwritten
   * before it reloads.
   */
  public void initializeQuotagroupsFlow(boolean resetBean)
  {
    QuotagroupModel model = getQuotagroupModel();
    if (resetBean)
    {
      model.resetBean();
    }
    model.setName(currentQgName);
    model.setMode(mode);
    model.initializeData();

    QuotagroupPageModel pageModel = getQuotagroupPageModel();
    pageModel.initializeData();
  }

  public void initializeQuotagroupsFlow()
  {
    QuotagroupModel model = getQuotagroupModel();
    model.resetBean();
    model.setName(currentQgName);
    model.setMode(mode);
    model.initializeData();

    QuotagroupPageModel pageModel = getQuotagroupPageModel();
    pageModel.initializeData();
  }

  /**
   * The diskgroup flow takes no name or mode from this page model; its model is only reset and
   * reloaded.
   */
  public void initializeDiskgroupsFlow()
  {
    DiskgroupModel model = getDiskgroupModel();
    model.resetBean();
    model.initializeData();

    DiskgroupPageModel pageModel = getDiskgroupPageModel();
    pageModel.initializeData();
  }

  @Override
  public void initializeData()
  {
    // Runs first because refreshTree also swaps a PDB target for its parent database, so the
    // target name and type are already resolved when the flows below initialize.
    refreshTree();

    // Every pass through here starts in VIEW, whatever mode was set before, and the flows read
    // this field.
    mode = "VIEW";

    // without an object type the diskgroup flow is shown
    if (objectType != null && !objectType.isEmpty())
    {
      switch (objectType)
      {
        case QUOTAGROUP_OBJECT_TYPE:
          initializeQuotagroupsFlow();
          break;

        case FILEGROUP_OBJECT_TYPE:
          initializeFilegroupsFlow();
          break;
        case DISKGROUP_OBJECT_TYPE:
          initializeDiskgroupsFlow();
          break;
        // An unrecognized object type initializes no flow and leaves objectType as it is.
        default:
          break;
      }
    }
    else
    {
      // Recording the diskgroup type means later reads of objectType show which flow is active.
      objectType = DISKGROUP_OBJECT_TYPE;
      initializeDiskgroupsFlow();
    }
  }

  /**
   * Get the ViewObject of the iterator with the given id.
   *
   * @param iteratorID id of the iterator whose view object is to be fetched
   * @return view object of the iterator
   */
  public static ViewObject getViewObject(String iteratorID)
  {
    // Resolves against the bindings of the current page, so the iterator id must be defined there;
    // the cast assumes it names an iterator binding.
    BindingContext bctx = BindingContext.getCurrent();
    BindingContainer bindings = bctx.getCurrentBindingsEntry();
    DCIteratorBinding iter = (DCIteratorBinding) bindings.get(iteratorID);
    return iter.getViewObject();
  }

  /*
   * Return true if the target type of the connected target is oracle_database, rac_database or oracle_pdb
   */
  public boolean isDatabaseTargetType()
  {
    final String targetType = getTargetType();
    return "oracle_database".equals(targetType) ||
        "rac_database".equals(targetType) || "oracle_pdb".equals(targetType);
  }

  /**
   * Execute diskgroup tree view object query with the new diskgroup name
   *
   * @param dgName name of the diskgroup whose related objects is to be displayed
   */
  public static void refreshTree(String dgName)
  {
    // The DG named where-clause parameter limits the tree to one diskgroup, and the query is run
    // again at once so the tree shows the new rows; a null view object is skipped without error.
    ViewObject treeVo = getViewObject("DiskgroupTreeNode2Iterator");
    if (treeVo != null)
    {
      treeVo.setNamedWhereClauseParam("DG", dgName);
      treeVo.executeQuery();
    }
  }

  /**
   * Execute database diskgroup tree view object query with the new diskgroup name
   *
   * @param currentDgName name of the diskgroup whose related objects is to be displayed
   */
  public static void refreshDbTree(String currentDgName)
  {
    // Same refresh as refreshTree(String) but on the database-side iterator, which refreshTree()
    // uses when the target is one of the database types.
    ViewObject treeVo = getViewObject("DbDiskgroup2Iterator");
    if (treeVo != null)
    {
      treeVo.setNamedWhereClauseParam("DG", currentDgName);
      treeVo.executeQuery();

    }
  }

  public void setObjectType(String objectType)
  {
    this.objectType = objectType;
  }

  public String getObjectType()
  {
    return objectType;
  }

  public void setCurrentDgName(String currentDgName)
  {
    this.currentDgName = currentDgName;
  }

  public String getCurrentDgName()
  {
    return currentDgName;
  }

  public void setCurrentDgNumber(String currentDgNumber)
  {
    this.currentDgNumber = currentDgNumber;
  }

  public String getCurrentDgNumber()
  {
    return currentDgNumber;
  }

  public void setMode(String mode)
  {
    this.mode = mode;
  }

  public String getMode()
  {
    return this.mode;
  }

  public void setCurrentQgNumber(String currentQgNumber)
  {
    this.currentQgNumber = currentQgNumber;
  }

  public String getCurrentQgNumber()
  {
    return this.currentQgNumber;
  }

  public void setCurrentQgName(String currentQgName)
  {
    this.currentQgName = currentQgName;
  }

  public String getCurrentQgName()
  {
    return currentQgName;
  }

  public void setDragFilegroupName(String dragFilegroupName)
  {
    this.dragFilegroupName = dragFilegroupName;
  }

  public String getDragFilegroupName()
  {
    return dragFilegroupName;
  }

  public void setDropQuotagroupName(String dropQuotagroupName)
  {
    this.dropQuotagroupName = dropQuotagroupName;
  }

  public String getDropQuotagroupName()
  {
    return dropQuotagroupName;
  }

  /*
   * Retrieve the resourcebundle to extract the UI messages corresponding to the user's
   * chosen locale
   */
  public ResourceBundle getUiBundle()
  {
    // The bundle is fetched for the client locale on each call rather than held in a field.
    return ResourceBundle.getBundle("oracle.sysman.db.asm.ui.DbAsmUiMsg", NLSUtil.getClientLocale());
  }

  public String getDgHeader()
  {
    // The current diskgroup name is the only argument, so it fills the first placeholder of the
    // DG_HEADER pattern.
    return MessageFormat.format(getUiBundle().getString("DG_HEADER"), getCurrentDgName());
  }

  public DnDAction handleMoveFG(DropEvent dropEvent)
  {
    RichTree dragTree = (RichTree) dropEvent.getDragComponent();
    RichTree dropTree = (RichTree) dropEvent.getDropComponent();

    @SuppressWarnings("unused")
    Object dragTreeRowKey = dragTree.getRowKey();
    // The drop site is taken as a row key list; without one the drop is refused with NONE.
    List dropRowKey = (List) dropEvent.getDropSite();

    if (dropRowKey == null)
    {
      return DnDAction.NONE;
    }
    dragTree.setRowKey(dropRowKey);

    JUCtrlHierNodeBinding dropNode = (JUCtrlHierNodeBinding) dragTree.getRowData();
    @SuppressWarnings("unused")
    String targetTypeName = dropNode.getHierTypeBinding().getStructureDefName();
    System.out.println("Done");
    return null;
  }

  public void refreshTree()
  {
    // persisting target-related information in pageFlowScope
    // This is to handle quotagroup/filegroup flows for PDB targets correctly
    setTargetInfoInPageFlowScope();

    // Checked after setTargetInfoInPageFlowScope, so a PDB target is judged by its parent
    // database's type unless that lookup failed.
    if (this.isDatabaseTargetType())
    {
      refreshDbTree(this.currentDgName);
    }
    else
    {
      refreshTree(this.currentDgName);
    }
  }

  /**
   * @param moveFilegroupModel the moveFilegroupModel to set
   */
  public void setMoveFilegroupModel(MoveFilegroupModel moveFilegroupModel)
  {
    this.moveFilegroupModel = moveFilegroupModel;
  }

  /**
   * @return the moveFilegroupModel
   */
  public MoveFilegroupModel getMoveFilegroupModel()
  {
    return moveFilegroupModel;
  }

  /**
   * For a PDB target, replaces this object's target name and type with those of its parent
   * database. The change stays on the object, so later calls see the parent and skip the lookup. A
   * PDBException is logged and the PDB values are kept. In every case the resulting name and type
   * are put into page-flow scope under targetName and targetType.
   */
  private void setTargetInfoInPageFlowScope()
  {
    ADFContext adf = ADFContext.getCurrent();
    Map<String, Object> pfs = adf.getPageFlowScope();

    if ("oracle_pdb".equals(getTargetType()))
    {
      ConsolidatedDB cdb;
      try
      {
        cdb = TargetUtils.getParentDatabase(getTargetName(), getTargetType());
        this.setTargetName(cdb.getTargetName());
        this.setTargetType(cdb.getTargetType());
      }
      catch (PDBException ex)
      {
        m_log.severe(ex.getMessage(), ex);
      }
    }

    pfs.put("targetName", getTargetName());
    pfs.put("targetType", getTargetType());

  }

  /**
   * Each label getter returns an empty string when no move model is set and otherwise fills a
   * bundle pattern from the move model; here the filegroup name and its size are the two
   * arguments.
   */
  public String getMoveFgSizeLabel()
  {
    MoveFilegroupModel mvFgModel = getMoveFilegroupModel();
    String message = "";
    if (mvFgModel != null)
    {
      message =
          MessageFormat.format(getUiBundle().getString("MOVE_FG_SIZE"), mvFgModel.getCurrentFgName(),
              mvFgModel.getFgSize());
    }
    return message;
  }

  /**
   * The destination quotagroup name and its free size fill the pattern in that order.
   */
  public String getDestQgSizeLabel()
  {
    MoveFilegroupModel mvFgModel = getMoveFilegroupModel();
    String message = "";
    if (mvFgModel != null)
    {
      message =
          MessageFormat.format(getUiBundle().getString("MOVE_QG_FREE_SIZE"), mvFgModel.getDestQgName(),
              mvFgModel.getDestQgFreeSize());
    }
    return message;
  }

  public String getMoveFGSizeWarning()
  {
    MoveFilegroupModel mvFgModel = getMoveFilegroupModel();
    String message = "";
    if (mvFgModel != null)
    {
      message =
          MessageFormat.format(getUiBundle().getString("SPACE_NOT_AVL_MOVE_FG"), mvFgModel.getCurrentFgName(),
              mvFgModel.getDestQgName(), mvFgModel.getDestQgName());
    }
    return message;
  }

  /**
   * Only the destination quotagroup name is passed to this pattern.
   */
  public String getDestQgLimitLabel()
  {
    MoveFilegroupModel mvFgModel = getMoveFilegroupModel();
    String message = "";
    if (mvFgModel != null)
    {
      message = MessageFormat.format(getUiBundle().getString("MOVE_FG_QG_QUOTA_LIMIT"), mvFgModel.getDestQgName());
    }
    return message;
  }
}
