/*
 * Drives a target selector for resource provider pages: it picks the selector's columns from a
 * handler looked up by resource provider type and the current selector context, merges targets
 * returned by the selector dialog into the inherited additions and removals lists, and decides
 * whether the remove button is enabled. The constructor loads localized labels for four target
 * properties once, and the property columns reuse them. The add actions set isSingleSelector
 * before the dialog opens, and targetsAdded reads it when the dialog returns.
 * isRemoveTargetDisabled caches its answer in removeTargetDisabled and recomputes it only after
 * targetSelectionChange is set.
 */
package oracle.sysman.cfw.admin.ui.rsrcprov;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.sysman.cfw.admin.ui.common.ManagedEntitySelector;
import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.cfw.core.model.impl.entity.CfwManagedEntityInfoExt;
import oracle.sysman.cfw.core.model.impl.resourceprovider.instance.ResourceProviderHelper;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityUtil;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.handler.AbstractResourceProviderHandler;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.param.CfwResourceProviderParam;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.PropertyTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class RsrcProvMemberSelector extends ManagedEntitySelector
{
  /*
   * Enumeration for various scenarios of Target Selector
   */
  public enum TargetSelectorContext
  {
    MEMBER_SELECTOR,
    PARENT_SELECTOR,
    EXISTING_TARGET_SELECTOR,
    ADAPTER_PAAS_ZONE_SELECTOR
  }

  public void setTargetSelectorContext(TargetSelectorContext targetSelectorContext)
  {
    this.targetSelectorContext = targetSelectorContext;
  }

  public TargetSelectorContext getTargetSelectorContext()
  {
    return targetSelectorContext;
  }

  private Logger LOGGER = Logger.getLogger(RsrcProvMemberSelector.class);

  /**
   * Set by onAddSingleTargets and cleared by onAddTargets, then read by targetsAdded to decide
   * whether to call reset() before merging the returned selection.
   */
  private boolean isSingleSelector = false;
  /**
   * Maps property name to localized label; stays null if the label query fails, and then every
   * label getter returns null.
   */
  private Map<String, String> tgtPropertyLabels = null;
  private TargetSelectorContext targetSelectorContext = null;
  /**
   * Key for the handler lookup; when null, no lookup happens and the default columns are used.
   */
  private String rsrcProvType = null;

  public RsrcProvMemberSelector(TargetFilterProvider targetFilterProvider,
                                TargetSelectorContext targetSelectorContext, String rsrcProvType)
  {
    super(targetFilterProvider);
    this.targetSelectorContext = targetSelectorContext;
    this.rsrcProvType = rsrcProvType;
    // These four names are the same keys the label getters and buildTargetSelectorColumns read
    // back from tgtPropertyLabels.
    List<String> tgtPropertyNames = new ArrayList<String>();
    tgtPropertyNames.add("orcl_gtp_location");
    tgtPropertyNames.add("orcl_gtp_platform");
    tgtPropertyNames.add("orcl_gtp_target_version");
    tgtPropertyNames.add("orcl_gtp_os");
    try
    {
      tgtPropertyLabels =
          CfwManagedEntityUtil.getTargetPropertyDisplayLabel(tgtPropertyNames, EMExecutionContext.getExecutionContext()
              .getConnection(), EMExecutionContext.getExecutionContext().getLocale());
    }
    catch (SQLException sqe)
    {
      // A failed label query is only logged at info level, so construction still succeeds with
      // tgtPropertyLabels left null.
      LOGGER.info("Error occured while fetching target property names : " + sqe.getMessage(), sqe);
    }
  }

  @Override
  public void targetsAdded(ReturnEvent re)
  {
    TargetSelectorUIBean params = (TargetSelectorUIBean) re.getReturnValue();
    // A null return value leaves the lists and UI untouched, as does an empty or null selection
    // below.
    if (params == null)
    {
      return;
    }
    List<TargetSelectorTarget> selection = params.getSelectedTargets();
    if (selection != null && selection.size() > 0)
    {
      CfwManagedEntityInfoExt bean = null;
      // Only in single-select mode is reset() called before the new selection is merged in.
      if (isSingleSelector)
      {
        reset();
      }
      for (TargetSelectorTarget selected : selection)
      {
        TargetInstance targetInstance = selected.getTargetInstance();
        Long targetId = null;
        if (null != targetInstance)
        {
          // targetId stays null when the selected target has no TargetInstance, and the bean is
          // still built with it.
          targetId = targetInstance.getTargetId();
        }
        bean =
            new CfwManagedEntityInfoExt(selected.getTargetGUID(), targetId, selected.getTargetName(), selected.getDisplayName(),
                selected.getTargetType());
        bean.setCurrentStatus(selected.getCurrentStatus());
        bean.setTargetProperties(selected.getTargetProperties());
        // check if this is one of the targets to remove previously, if so remove from remove list else add to additions
        if (!(removals.remove(bean)))
        {
          additions.add(bean);
        }
      }
      // reset UI
      RichTable table = getTargetTableUI();

      // Both components are queued for partial refresh so the table and remove button re-render;
      // each is skipped if its binding is null.
      if (null != table)
      {
        AdfUtil.addPartialTarget(table);
      }

      RichCommandToolbarButton removeButton = getRemoveTargetUI();

      if (null != removeButton)
      {
        AdfUtil.addPartialTarget(removeButton);
      }
    }
  }

  @Override
  public boolean isRemoveTargetDisabled()
  {
    // With no selected row, removal is always disabled and the cache updated; otherwise the cached
    // value is returned unless targetSelectionChange signals a new selection.
    boolean isDisable = true;
    RichTable rt = getTargetTableUI();
    RowKeySet rks = rt.getSelectedRowKeys();
    String memberTargetType = null;

    if (rks == null || rks.isEmpty() || rt.getSelectedRowData() == null)
    {
      removeTargetDisabled = isDisable;
      return isDisable;
    }

    else if (!targetSelectionChange)
    {
      return removeTargetDisabled;
    }

    // Clearing the flag first means later evaluations for the same selection reuse
    // removeTargetDisabled instead of repeating the database check.
    targetSelectionChange = false;
    isDisable = false;
    // In a create operation the member check is skipped, so any non-empty selection enables
    // removal.
    if (!isCreate())
    {
      List selectedRows = TableUtilBean.getSelectedRowData(rt);
      List<String> memberNames = new ArrayList<String>();
      if (selectedRows != null && !selectedRows.isEmpty())
      {
        for (Object selection : selectedRows)
        {
          if (selection instanceof CfwManagedEntityInfo)
          {
            memberNames.add((((CfwManagedEntityInfo) selection).getTargetName()));
            // memberTargetType ends up as the type of the last selected row, and that single type
            // is sent with all the names.
            memberTargetType = (((CfwManagedEntityInfo) selection).getTargetType());
          }
        }
      }
      if (memberNames.size() > 0)
      {

        try
        {
          // The CfwContext is set from the current execution context's connection, locale and user
          // before the helper call.
          CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(), EMExecutionContext
              .getExecutionContext().getLocale(), EMExecutionContext.getExecutionContext().getEMUser());

          CfwResourceProviderParam param = getResourceProviderParam();
          Long parentRsrcProvId = param.getParentRsrcProvId();
          // Removal is disabled exactly when the helper reports that deleting these members is not
          // allowed for this provider and its parent.
          isDisable =
              !(ResourceProviderHelper.isDeleteMembersAllowed(memberNames, memberTargetType, param.getResourceProviderName(),
                  param.getResourceProviderType(), parentRsrcProvId));
        }
        catch (CfwException e)
        {
          // Any lookup failure disables removal, so an unverified delete cannot be started.
          isDisable = true;
          LOGGER.warning("Could not fetch details about the members being deleted. " + "Unable to delete,  "
              + "member target Type = " + memberTargetType + ".");
        }
        catch (SQLException e)
        {
          isDisable = true;
          LOGGER.warning("Could not fetch details about the members being deleted. " + "Unable to delete,  "
              + "member target Type = " + memberTargetType + ".");
        }
      }
    }
    removeTargetDisabled = isDisable;
    return isDisable;
  }

  private boolean isCreate()
  {
    CfwResourceProviderParam obj = getResourceProviderParam();
    // Reads the operation type from the page-flow-scoped parameter on each call.
    return obj.getOperationType() == OperationContext.OPERATION_TYPE.CREATE;
  }

  private CfwResourceProviderParam getResourceProviderParam()
  {
    // Resolved through EL on every call, so it always reflects the current page flow's parameter
    // object.
    CfwResourceProviderParam obj =
        (CfwResourceProviderParam) AdfUtil.evaluateExpression("#{pageFlowScope.resourceProviderParam}", CfwResourceProviderParam.class);
    return obj;
  }

  public void onAddSingleTargets(ActionEvent ae)
  {
    // The flag is set before the base action runs, and single select is applied to the selector
    // bean only after super.onAddTargets returns.
    isSingleSelector = true;
    super.onAddTargets(ae);
    getTargetSelectorUIBean().setSingleSelect(true);
  }

  @Override
  public void onAddTargets(ActionEvent ae)
  {
    // Clearing the flag makes a later multi-select return add to the list rather than replace it.
    isSingleSelector = false;
    super.onAddTargets(ae);
  }

  public Map<String, String> getTgtPropertyLabels()
  {
    return tgtPropertyLabels;
  }

  public String getTargetPropertyVersionLabel()
  {
    // Returns null when labels failed to load or the map has no entry for the key; the other three
    // getters behave the same way.
    if (null != getTgtPropertyLabels())
    {
      return getTgtPropertyLabels().get("orcl_gtp_target_version");
    }
    return null;
  }

  public String getTargetPropertyLocationLabel()
  {
    if (null != getTgtPropertyLabels())
    {
      return getTgtPropertyLabels().get("orcl_gtp_location");
    }
    return null;
  }

  public String getTargetPropertyPlatformLabel()
  {
    if (null != getTgtPropertyLabels())
    {
      return getTgtPropertyLabels().get("orcl_gtp_platform");
    }
    return null;
  }

  public String getTargetPropertyOperatingSystemLabel()
  {
    if (null != getTgtPropertyLabels())
    {
      return getTgtPropertyLabels().get("orcl_gtp_os");
    }
    return null;
  }

  @Override
  public List<AbstractTargetSelectorColumn> getSelectorColumns()
  {
    // Without a handler, or for a context with no branch, the default columns are display name and
    // target name; a handler that returns an empty list yields no columns, not the defaults.
    AbstractResourceProviderHandler handler = getHandler();
    if (null != handler)
    {
      if (TargetSelectorContext.MEMBER_SELECTOR.equals(getTargetSelectorContext()))
      {
        return buildTargetSelectorColumns(handler.getMemberSelectorColumns(getRsrcProvType()));
      }
      else if (TargetSelectorContext.PARENT_SELECTOR.equals(getTargetSelectorContext()))
      {
        return buildTargetSelectorColumns(handler.getParentSelectorColumns(getRsrcProvType()));
      }
      else if (TargetSelectorContext.EXISTING_TARGET_SELECTOR.equals(getTargetSelectorContext()))
      {
        return buildTargetSelectorColumns(handler.getExistingTargetSelectorColumns(getRsrcProvType()));
      }
    }
    List<AbstractTargetSelectorColumn> columns = new ArrayList<AbstractTargetSelectorColumn>();

    columns.add(new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.DISPLAY_NAME.getDisplayName(),
        TargetSelectorUIBean.TABLE_COLUMN.DISPLAY_NAME));
    columns.add(new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME.getDisplayName(),
        TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME));
    return columns;
  }

  private List<AbstractTargetSelectorColumn> buildTargetSelectorColumns(
      List<AbstractResourceProviderHandler.RESOURCE_PROVIDER_WIZARD_COLUMNS> memberSelectorColumns)
  {
    List<AbstractTargetSelectorColumn> columns = new ArrayList<AbstractTargetSelectorColumn>();
    boolean showTgtNameColumn = false;
    // A null or empty column list produces an empty result.
    if (null != memberSelectorColumns && memberSelectorColumns.size() > 0)
    {
      // Output columns follow the handler's order, and a repeated enum value produces a repeated
      // column.
      for (AbstractResourceProviderHandler.RESOURCE_PROVIDER_WIZARD_COLUMNS column : memberSelectorColumns)
      {
        if (AbstractResourceProviderHandler.RESOURCE_PROVIDER_WIZARD_COLUMNS.TARGET_NAME.equals(column))
        {
          columns.add(new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME.getDisplayName(),
              TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME));
          showTgtNameColumn = true;
        }
        if (AbstractResourceProviderHandler.RESOURCE_PROVIDER_WIZARD_COLUMNS.TARGET_DISPLAY_NAME.equals(column))
        {
          // The header depends on order: [TARGET_NAME, TARGET_DISPLAY_NAME] gives the display-name
          // header, while [TARGET_DISPLAY_NAME, TARGET_NAME] gives the NAME resource string
          // because the flag is not yet set.
          columns.add(new TargetSelectorColumn(showTgtNameColumn ? TargetSelectorUIBean.TABLE_COLUMN.DISPLAY_NAME.getDisplayName() : CfwAdminUiUtil
              .getResourceString("NAME"), TargetSelectorUIBean.TABLE_COLUMN.DISPLAY_NAME));
        }
        if (AbstractResourceProviderHandler.RESOURCE_PROVIDER_WIZARD_COLUMNS.TARGET_STATUS.equals(column))
        {
          columns.add(new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS.getDisplayName(),
              TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS));
        }
        if (AbstractResourceProviderHandler.RESOURCE_PROVIDER_WIZARD_COLUMNS.TARGET_LOCATION.equals(column))
        {
          // Property columns take headers from the labels loaded in the constructor, so a failed
          // load gives null headers.
          columns.add(new PropertyTargetSelectorColumn(getTargetPropertyLocationLabel(), "orcl_gtp_location"));
        }
        if (AbstractResourceProviderHandler.RESOURCE_PROVIDER_WIZARD_COLUMNS.TARGET_PLATFORM.equals(column))
        {
          columns.add(new PropertyTargetSelectorColumn(getTargetPropertyPlatformLabel(), "orcl_gtp_platform"));
        }
        if (AbstractResourceProviderHandler.RESOURCE_PROVIDER_WIZARD_COLUMNS.TARGET_VERSION.equals(column))
        {
          columns.add(new PropertyTargetSelectorColumn(getTargetPropertyVersionLabel(), "orcl_gtp_target_version"));
        }
        if (AbstractResourceProviderHandler.RESOURCE_PROVIDER_WIZARD_COLUMNS.TARGET_OPERATING_SYSTEM.equals(column))
        {
          columns.add(new PropertyTargetSelectorColumn(getTargetPropertyOperatingSystemLabel(), "orcl_gtp_os"));
        }
      }
    }
    return columns;

  }

  public void setRsrcProvType(String rsrcProvType)
  {
    // A new type changes which handler, and so which columns, the next getSelectorColumns call
    // uses.
    this.rsrcProvType = rsrcProvType;
  }

  public String getRsrcProvType()
  {
    return rsrcProvType;
  }

  private AbstractResourceProviderHandler getHandler()
  {
    return getHandler(getRsrcProvType());
  }

  private AbstractResourceProviderHandler getHandler(String targetType)
  {
    // A null type returns null without a lookup; any exception from HandlerManager is logged and
    // also yields null, which leads to the default columns.
    if (targetType == null)
    {
      return null;
    }
    AbstractResourceProviderHandler handler = null;
    LOGGER.fine("ResourceProviderValidator: finding handler for target type=" + targetType);
    try
    {
      handler =
          (AbstractResourceProviderHandler) HandlerManager.getHandler(new HandlerType(CfwEntityType.RESOURCE_PROVIDER,
              targetType));
    }
    catch (Exception e)
    {
      LOGGER.severe("Exception in Getting Handler for " + getRsrcProvType(), e);
    }
    LOGGER.fine("ResourceProviderValidator:got handler:" + handler);
    return handler;
  }

}
