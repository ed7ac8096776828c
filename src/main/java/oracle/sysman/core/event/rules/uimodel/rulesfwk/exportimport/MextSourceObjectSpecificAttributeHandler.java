/*
 * Filters imported source-object attribute groups against repository data. Each group is scanned
 * for a source object name and sub-type, and groups that carry both are looked up in the
 * em_mext_Versions table through isValidMext. Groups with no matching row are removed from the
 * result and recorded as one dropped-information entry. Groups lacking either attribute are kept
 * without any lookup. The surviving groups, in input order, and the drop report are returned
 * together as a SourceObjectTypeValidationResults.
 */
package oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.jaxb.RuleSet.SourceObjectSpecificAttributeGroup.SourceObjectSpecificAttribute;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.jaxb.RulesetAttributeGenericException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

public class MextSourceObjectSpecificAttributeHandler extends SourceObjectSpecificAttributeHandler
{
  private static final String                  SYS_SOURCE_OBJ_NAME_ATTRIBUTE                = "sys_source_obj_name" ;
  private static final String                  SYS_SOURCE_OBJ_SUB_TYPE_ATTRIBUTE            = "sys_source_obj_sub_type" ;
  private static final Logger                  s_log                                        = Logger
                                                                                                .getLogger("oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.MextSourceObjectSpecificAttributeHandler") ;
  /**
   * Type label passed into the dropped-information record so the report identifies which kind of
   * group was dropped.
   */
  private static final String                  MEXT                                         = "MEXT_SECURE_CLASS" ;

  @Override
  public SourceObjectTypeValidationResults validateAndTransformWhileImport(Connection con,
      Map<Integer, List<SourceObjectSpecificAttribute>> attributeGroupsMap) throws ImportRulesetException, RulesetAttributeGenericException
  {
    // LinkedHashMap keeps surviving groups in the iteration order of the input map.
    Map<Integer, List<SourceObjectSpecificAttribute>> resultMap = new LinkedHashMap<Integer, List<SourceObjectSpecificAttribute>>() ;
    Set<Map.Entry<Integer, List<SourceObjectSpecificAttribute>>> expressionGroupEntries = attributeGroupsMap.entrySet() ;
    String attrName ;
    List<String> attrValues ;
    // mextNamesCount counts only groups that had both attributes and so were looked up; the two
    // counts together decide between warning and broken below.
    int mextNamesCount = 0, droppedMextNamesCount = 0 ;
    List<String> droppedMextNames = new ArrayList<String>() ;
    List<DroppedAttributeGroupInformation> droppedAttributeGroupInformationList = new ArrayList<DroppedAttributeGroupInformation>() ;
    // Every group is first put into resultMap, and the keys collected here are removed afterwards,
    // so the result holds only groups that passed or were never checked.
    List<Integer> groupsToDrop = new ArrayList<Integer>() ;
    DroppedAttributeGroupInformation droppedAttributeGroupInformation ;
    for (Map.Entry<Integer, List<SourceObjectSpecificAttribute>> entry : expressionGroupEntries)
    {
      Integer key = entry.getKey() ;
      List<SourceObjectSpecificAttribute> attributeGroup = entry.getValue() ;
      String sourceObjName = null ;
      String sourceObjType = null ;
      for (SourceObjectSpecificAttribute attribute : attributeGroup)
      {
        attrName = attribute.getAttrName() ;
        attrValues = attribute.getAttrValue() ;
        // Attribute names must be non-null here; only the first value of each matching attribute
        // is read, and an empty value list would throw. If an attribute repeats, the last one
        // wins.
        if (attrName.equals(SYS_SOURCE_OBJ_NAME_ATTRIBUTE))
        {
          sourceObjName = attrValues.get(0) ;
        }
        else if (attrName.equals(SYS_SOURCE_OBJ_SUB_TYPE_ATTRIBUTE))
        {
          sourceObjType = attrValues.get(0) ;
        }
      }
      // A group with only one of the two attributes is neither counted nor checked, and is kept as
      // is.
      if ((sourceObjName != null) && (sourceObjType != null))
      {
        mextNamesCount++ ;
        if (!isValidMext(sourceObjName, sourceObjType, con))
        {
          // Each dropped group is reported as name|subtype, for example "abc|xyz".
          droppedMextNames.add(sourceObjName + "|" + sourceObjType) ;
          droppedMextNamesCount++ ;
          groupsToDrop.add(key) ;
        }
      }
      resultMap.put(key, attributeGroup) ;
    }
    for (Integer groupIndex : groupsToDrop)
    {
      resultMap.remove(groupIndex) ;
    }
    boolean warning = false, broken = false ;
    // Broken when every looked-up group failed (3 checked, 3 dropped); a warning when only some
    // failed (3 checked, 1 dropped). With nothing dropped, both flags stay false.
    if ((droppedMextNamesCount > 0) && (mextNamesCount == droppedMextNamesCount))
    {
      broken = true ;
    }
    else if (droppedMextNamesCount > 0)
    {
      warning = true ;
    }
    // Only a non-empty drop list yields a record; otherwise the returned list is empty rather than
    // null.
    if ((droppedMextNames != null) && (droppedMextNames.size() > 0))
    {
      // The broken flag is passed in two argument positions and warning in one.
      droppedAttributeGroupInformation = new DroppedAttributeGroupInformation(
          droppedMextNames,
          MextSourceObjectSpecificAttributeHandler.MEXT,
          broken,
          warning,
          broken) ;
      droppedAttributeGroupInformationList.add(droppedAttributeGroupInformation) ;
    }
    return new SourceObjectTypeValidationResults(resultMap, droppedAttributeGroupInformationList) ;
  }

  /**
   * Returns true when at least one row matches both values. LIKE is used, so any % or _ characters
   * in the name or sub-type act as wildcards instead of literal characters.
   */
  private boolean isValidMext(String mextName, String subType, Connection con) throws RulesetAttributeGenericException
  {
    String query = "SELECT  * from  em_mext_Versions where name LIKE ?  AND target_type LIKE ?" ;
    PreparedStatement s = null ;
    ResultSet rs = null ;
    try
    {
      s = con.prepareStatement(query) ;
      s.setString(1, mextName) ;
      s.setString(2, subType) ;
      rs = s.executeQuery() ;
      if (!rs.next())
      {
        return false ;
      }
      return true ;
    }
    catch (SQLException se)
    {
      // A SQL failure is logged and rethrown with a message key, which ends the whole import
      // validation rather than dropping just one group.
      s_log.severe("Failed to mext details from repository.", se) ;
      throw new RulesetAttributeGenericException(
          "Failed to Import.",
          "oracle.sysman.core.common.events.model.rsc.EventSysMsg",
          "IMPORT_FAILURE_RULE_ACTIONS_PROPERTIES_PARSING_ERROR",
          null,
          se) ;
    }
    finally
    {
      // Runs on every path, including the early false return and the exception, so the statement
      // and result set are always released.
      JDBCUtil.close(s, rs) ;
    }
  }
}
