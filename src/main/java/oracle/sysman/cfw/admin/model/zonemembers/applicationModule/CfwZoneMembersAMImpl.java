/*
 * Binds a zone name to the "CfwZoneMembers1" view object and runs its query, either plain or
 * narrowed by a list of search filters. Both init methods share that one view object, so the bind
 * value and any applied view criteria carry over from one call to the next. initializeWithZoneName
 * clears the criteria first, while initializeWithFilterParams turns each filter's property,
 * operator and value into condition strings on a single view criteria row and applies that row
 * before querying.
 */
package oracle.sysman.cfw.admin.model.zonemembers.applicationModule;

import java.math.BigDecimal;

import java.util.List;

import oracle.jbo.ViewCriteria;
import oracle.jbo.ViewCriteriaRow;
import oracle.jbo.ViewObject;
import oracle.sysman.cfw.admin.model.rsrcprov.zone.members.search.ZoneMembersFilter;
import oracle.sysman.cfw.admin.model.rsrcprov.zone.members.search.ZoneMembersSearchOperator;
import oracle.sysman.cfw.admin.model.rsrcprov.zone.members.search.ZoneMembersSearchProperty;
import oracle.sysman.cfw.admin.model.rsrcprov.zone.members.search.ZoneMembersSearchType;
import oracle.sysman.cfw.admin.model.zonemembers.applicationModule.common.CfwZoneMembersAM;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

// ---------------------------------------------------------------------
// ---    Application Module class.
// ---------------------------------------------------------------------
public class CfwZoneMembersAMImpl extends EMApplicationModuleImpl
  implements CfwZoneMembersAM {
  /**This is the default constructor (do not remove).
   */
  public CfwZoneMembersAMImpl() {
  }

  public EMViewObjectImpl getCfwZoneMembers1() {
    // Returns the application module's view object instance named "CfwZoneMembers1", cast to the
    // EM view object type that both init methods query.
    return (EMViewObjectImpl)findViewObject("CfwZoneMembers1");
  }

  /**
   * Runs the zone members query for the given zone ("%" when null).
   * @param zoneName
   */
  @Override
  public void initializeWithZoneName(String zoneName) {
    ViewObject zoneMemVO = getCfwZoneMembers1();
    // resetting the viewcriteria every time for the AM
    zoneMemVO.applyViewCriteria(null);
    if (zoneName == null) {
      zoneName = "%";
    }
    // The bind value must be set before executeQuery so that the query uses this zone rather than
    // the previous one.
    zoneMemVO.setNamedWhereClauseParam("zoneName", zoneName);
    zoneMemVO.executeQuery();
  }


  @Override
  public void initializeWithFilterParams(String zoneName, List filterList) {
    // Unlike initializeWithZoneName, existing view criteria are not cleared here, so criteria from
    // an earlier call stay in place unless a new set is applied below.
    ViewObject zoneMemVO = getCfwZoneMembers1();
    if (zoneName == null) {
      zoneName = "%";
    }
    zoneMemVO.setNamedWhereClauseParam("zoneName", zoneName);
    // With a null filter list the zone name is bound but no query runs; the caller sees the old
    // rows until something else executes the view object.
    if (filterList != null) {
      setViewCriteriaForCloudMembers(filterList, zoneMemVO);
      zoneMemVO.executeQuery();

    }
  }

  /**
   * Trims the value's text and normalises it through BigDecimal, so " 1E3 " becomes "1000";
   * non-numeric text, or a null value (which becomes "null"), throws NumberFormatException.
   */
  private static String toNumericLiteral(Object value) {
    return new BigDecimal(String.valueOf(value).trim()).toPlainString();
  }

  /**
   * Builds one view criteria row whose attributes are condition strings keyed by each filter's
   * column alias. A later filter on the same alias overwrites the earlier value.
   */
  private static void setViewCriteriaForCloudMembers(List<ZoneMembersFilter> filterList,
                                             ViewObject vo) {
    if (filterList == null || vo == null)
      return;
      ViewCriteria vc = vo.createViewCriteria();
      Object value = null;
      String columnAlias = null;
      ZoneMembersSearchType searchType = null;
      ViewCriteriaRow vcRow = vc.createViewCriteriaRow();
      // Null filters, filters without a search property and filters whose column alias is null or
      // empty add nothing.
      for (ZoneMembersFilter filter : filterList) {
        if (filter == null) {
          continue;
        }
        ZoneMembersSearchProperty searchProperty = filter.getSearchProperty();
        ZoneMembersSearchOperator searchOp = filter.getSelectedSearchOperator();
        value = filter.getValue();
        
        if (searchProperty == null) {
          continue;
        }
        columnAlias = searchProperty.getColumnAlias();
        
        searchType = searchProperty.getSearchType();

        if (columnAlias == null || columnAlias.isEmpty()) {
          continue;
        }
        
        switch (searchType) {

          case STRING:             
            // quotes are doubled so the value stays a single literal
            switch (searchOp) {
              case EQUALS:
                // For example, the value O'Brien with EQUALS gives the condition = 'O''Brien'.
                vcRow.setAttribute(columnAlias, "= \'" + String.valueOf(value).replace("'", "''") + "\'");
                break;
              case NOT_EQUALS:
                vcRow.setAttribute(columnAlias, "<> \'" + String.valueOf(value).replace("'", "''") + "\'");
                break;
                // TODO: handle other conditions as required
              default:
                break;
            }
            // string filters also go through the numeric operators below
          case NUMBER:               
            switch (searchOp) {
              case NUMERIC_EQUALS:
                // For example, the value "42" with NUMERIC_EQUALS gives the condition = 42.
                vcRow.setAttribute(columnAlias, "= " + toNumericLiteral(value));
                break;
              case NUMERIC_GT:
                vcRow.setAttribute(columnAlias, "> " + toNumericLiteral(value));
                break;
              case NUMERIC_LT:
                vcRow.setAttribute(columnAlias, "< " + toNumericLiteral(value));
                break;
              case NUMERIC_GT_EQUAL_TO:
                vcRow.setAttribute(columnAlias, ">= " + toNumericLiteral(value));
                break;
              case NUMERIC_LT_EQUAL_TO:
                vcRow.setAttribute(columnAlias, "<= " + toNumericLiteral(value));
                break;
                case NUMERIC_BETWEEN:
                  // The value is expected to be a list of numeric strings. For ["5","10"] each
                  // entry is parsed as a double, giving " BETWEEN 5.0 AND 10.0"; an empty list
                  // leaves the attribute set to null.
                  List<String> valueList = (List<String>)value;
                  String strValue = null;
                  if (valueList.size() != 2) {
                      // validation has already been done. List will have two values
                  }
                  if (valueList != null && !valueList.isEmpty()) {
                      strValue = " BETWEEN ";
                      for (int i= 0; i<valueList.size();i++){ 
                          if (i ==0)
                              strValue=strValue  +  Double.parseDouble(valueList.get(i));
                          else
                              strValue=strValue +" AND " + Double.parseDouble(valueList.get(i));
                      }
                  }
                  vcRow.setAttribute(columnAlias, strValue);
                  break;
                case NUMERIC_NULL:
                  // The value is ignored here; only the null test is set.
                  vcRow.setAttribute(columnAlias, " IS NULL");
                  break;
                
              // TODO: handle other conditions as required
              default:
                break;
            }
            break;

          default:
            break;
        }
        // TODO: add other CM Svcs Search Types (e.g. rate and time conditions, boolean etc.) if required 
        vc.addElement(vcRow);
        // The criteria are applied inside the loop, so after every counted filter the view object
        // holds the row built so far.
        vo.applyViewCriteria(vc);
      }
    }
  }
