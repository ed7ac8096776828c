/*
 * Holds one service type record, built through three chained constructors that each add to the one
 * before. The six-argument constructor hands the internal name, display name and description to
 * the entity base as a SERVICE_TYPE entity, and keeps the family id, target types and home view
 * id. The eight-argument one adds the family name and the adapter flag, and the nine-argument one
 * then sets the id. The icon is set only through setIcon. The target type list is kept and
 * returned as the caller passed it.
 */
package oracle.sysman.cfw.core.model.impl.servicetype;

import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityImpl;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceType;

/**
 * A service type as the repository holds it: its id, family (id and internal name), the target
 * types of its instances, the view of its home page, its icon, and whether it is the service of a
 * generic virtualization adapter.
 */
public class ServiceTypeImpl extends CfwEntityImpl implements ServiceType
{
  private Long _familyId;
  private List<String> _targetTypes;
  private String _homeViewId;
  /**
   * Stays null when the six-argument constructor is used.
   */
  private String _family;
  /**
   * Stays false unless the eight- or nine-argument constructor sets it.
   */
  private boolean _adapterService;
  private String _icon;

  public ServiceTypeImpl(String internalName, Long familyId, List<String> targetTypes, String homeViewId,
                         String displayName, String description)
  {
    super(CfwEntityType.SERVICE_TYPE, 0, null, new CfwEntityInfo(internalName, displayName, description));
    _familyId = familyId;
    _targetTypes = targetTypes;
    _homeViewId = homeViewId;
  }

  public ServiceTypeImpl(String internalName, Long familyId, List<String> targetTypes, String homeViewId,
                         String displayName, String description, String family, boolean adapterService)
  {
    this(internalName, familyId, targetTypes, homeViewId, displayName, description);
    _family = family;
    _adapterService = adapterService;
  }

  public ServiceTypeImpl(Long serviceTypeId, String internalName, Long familyId, List<String> targetTypes,
                         String homeViewId, String displayName, String description, String family,
                         boolean adapterService)
  {
    this(internalName, familyId, targetTypes, homeViewId, displayName, description, family, adapterService);
    // The id goes onto the summary only after the chained constructors have run, because this()
    // must be the first statement.
    getSummary().setId(serviceTypeId);
  }

  public String getFamily()
  {
    return _family;
  }

  public Long getFamilyId()
  {
    return _familyId;
  }

  public List<String> getTargetTypes()
  {
    return _targetTypes;
  }

  public String getHomeViewId()
  {
    return _homeViewId;
  }

  public boolean isAdapterService()
  {
    return _adapterService;
  }

  public String getIcon()
  {
    return _icon;
  }

  /**
   * The icon is not a constructor argument, so it stays null until this is called.
   */
  public void setIcon(String icon)
  {
    _icon = icon;
  }
}
