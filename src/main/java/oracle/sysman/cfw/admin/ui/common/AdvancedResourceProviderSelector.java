/*
 * Keeps the add/remove bookkeeping of ManagedEntitySelector but handles the Add button
 * differently: it does not open the generic target selector. Instead it records the provider's
 * filters, its single target type and the GUIDs of the entities currently chosen, and exposes them
 * through getters. The popup's return value is read as a ready-made list of entity infos, which is
 * merged into the inherited additions and removals sets. The nested provider type turns one target
 * type into the list form the base interface requires.
 */
package oracle.sysman.cfw.admin.ui.common;

import java.util.ArrayList;
import java.util.List;

import javax.faces.event.ActionEvent;

import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;

public class AdvancedResourceProviderSelector extends ManagedEntitySelector {

  /**
   * Null until onAddTargets runs or a setter supplies a value; excludedGuids is rebuilt on each
   * Add press.
   */
  private List<AbstractTargetFilter>  sqlFilters = null;
  private String                      targetType;
  private List<String>                excludedGuids;

  public AdvancedResourceProviderSelector(
                  AdvRsrcProvSelectorFilterProvider filterProvider) {
    super(filterProvider);
  }

  /**
   * The " Add" button is pressed
   * */
  @Override
  public void onAddTargets(ActionEvent ae) {
    // The constructor only accepts this provider type, so the cast matches what was passed in.
    AdvRsrcProvSelectorFilterProvider filterProvider =
                    (AdvRsrcProvSelectorFilterProvider)this.provider;
    sqlFilters = filterProvider.getTargetFilters();
    targetType = filterProvider.getTargetType();
    // getEntities merges originals, removals and additions, so the GUID list reflects pending
    // edits; with nothing chosen it ends up empty.
    excludedGuids = null;
    if (getEntities() != null) {
      excludedGuids = new ArrayList<>();
      for (CfwManagedEntityInfo target :  getEntities()) {
        excludedGuids.add(target.getTargetGuid());
      }
    }
  }

  /**
   * The target selector popup is returning some target selections
   * */
  @Override
  public void targetsAdded(ReturnEvent re) {
    @SuppressWarnings("unchecked")
    List<CfwManagedEntityInfo> selection = (List<CfwManagedEntityInfo>)re.getReturnValue();
    // A returned entity that was pending removal is only taken out of removals, which restores it.
    // For example, if B was removed and is picked again, B leaves removals and does not enter
    // additions. A null or empty list changes nothing and triggers no refresh.
    if ((selection != null) && selection.size() > 0) {
      for (CfwManagedEntityInfo selected : selection) {
        if (!removals.remove(selected)) {
          additions.add(selected);
        }
      }
      // Partial refresh so the table shows the new rows and the Remove button re-evaluates its
      // disabled state.
      AdfUtil.addPartialTarget(this.getTargetTableUI());
      AdfUtil.addPartialTarget(this.getRemoveTargetUI());
    }

  }

  public void setSqlFilters(List<AbstractTargetFilter> sqlFilters) {
    this.sqlFilters = sqlFilters;
  }

  public List<AbstractTargetFilter> getSqlFilters() {
    return sqlFilters;
  }

  public void setTargetType(String targetType) {
    this.targetType = targetType;
  }

  public String getTargetType() {
    return targetType;
  }

  public void setExcludedGuids(List<String> excludedGuids) {
    this.excludedGuids = excludedGuids;
  }

  public List<String> getExcludedGuids() {
    return excludedGuids;
  }

  @Override
  public List<AbstractTargetSelectorColumn> getSelectorColumns() {
    // No custom selector columns.
    return null;
  }

  /**
   * Subclasses name one target type; the filters still come from getTargetFilters.
   */
  public static abstract class AdvRsrcProvSelectorFilterProvider implements
                  TargetFilterProvider {

    public abstract String getTargetType();

    @Override
    public final List<String> getTargetTypes() {
      // A null type yields a null list, not an empty one. A type "T" yields the one-element list
      // ["T"].
      ArrayList<String> ttype = null;
      if (getTargetType() != null ) {
        ttype = new ArrayList<>(1);
        ttype.add(getTargetType());
      }
      return ttype;
    }
  }

}
