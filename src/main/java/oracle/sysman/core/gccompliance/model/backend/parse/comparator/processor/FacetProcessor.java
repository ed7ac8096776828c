/*
 * Compares two facet definitions and removes deleted facets from the database. compare checks four
 * display attributes, the target property filter and the source pattern; any difference marks the
 * result UPDATE and adds the matching operation enums, and otherwise the result stays NO_CHANGE.
 * processFacetCompareResultMap walks the map given to setFacetCompareResultMap and, for each
 * DELETE entry, runs a delete call on the connection held by the instance. That map must be set
 * before processing, and delete entries need the connection passed to the one-argument
 * constructor.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.processor;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.core.gccompliance.model.backend.parse.ErrorConstants;
import oracle.sysman.core.gccompliance.model.backend.parse.ParseException;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.FacetCompareResult;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.FacetOperationEnum;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.OperationTypeEnum;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort.DisplayString128DefComparator;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort.DisplayString4000DefComparator;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort.FacetSourcePatternTComparator;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort.NullComparator;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort.PropertyListTypeComparator;
import oracle.sysman.core.gccompliance.model.backend.parse.util.CCCUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.CCCFacetT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.FacetSourcePatternT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.PropertyListType;

public class FacetProcessor
{
  private static Logger log                    = Logger.getLogger(FacetProcessor.class);

  /**
   * Keyed by "name;targetType;entityType", as processFacetCompareResultMap splits it; stays null
   * until the setter is called.
   */
  private Map<String, FacetCompareResult> facetCompareResultMap = null;
  
  /**
   * Only the one-argument constructor sets this; the no-argument one leaves it null.
   */
  private Connection                     conn                  = null;
  
  public FacetProcessor(){
    
  }
  
  public FacetProcessor(final Connection conn)
  {
    this.conn = conn;
  }
  
  public void setFacetCompareResultMap(final Map<String, FacetCompareResult> facetCompareResultMap)
  {
    this.facetCompareResultMap = facetCompareResultMap;
  }

  public Map<String, FacetCompareResult> getFacetCompareResultMap()
  {
    return facetCompareResultMap;
  }
  
  /**
   * Both facets must be non-null because their getters are called directly, and logs use the name
   * of f1. Each of the three checks runs whatever the earlier ones found, so the enum set gathers
   * every differing area, while the operation type can only move from NO_CHANGE to UPDATE.
   */
  public FacetCompareResult compare(final CCCFacetT f1, final CCCFacetT f2)
  {
    OperationTypeEnum operationTypeEnum = OperationTypeEnum.NO_CHANGE;
    final FacetCompareResult compareResult = new FacetCompareResult();
    final Set<FacetOperationEnum> operationEnums = new HashSet<FacetOperationEnum>();

    // Facet Attributes
    if (compareCCCFacetT(f1, f2) != 0)
    {
      if (log.isFineEnabled())
      {
        log.info("FacetProcessor.compare(...), Found differences for Facet Attributes against facet_name=" + f1.getName());
      }
      operationTypeEnum = OperationTypeEnum.UPDATE;
      operationEnums.add(FacetOperationEnum.CCC_FACET_ATTR);
    }
    
    // Target Property Filter
    final int propertyListTypeComparator = getPropertyListTypeCompare(f1, f2);
    // Any non-zero result from the property list comparator counts as a change; its sign is
    // ignored.
    if (propertyListTypeComparator != 0)
    {
      if (log.isFineEnabled())
      {
        log.info("FacetProcessor.compare(...), Found differences for Target Property Filter against facet_name=" + f1.getName());
      }
      operationTypeEnum = OperationTypeEnum.UPDATE;
      operationEnums.add(FacetOperationEnum.CRITICAL_TGT_PROP_FILTER);
    }
    
    // Source Pattern
    Set<FacetOperationEnum> sourceOpEnums = new HashSet<FacetOperationEnum>();
    final FacetSourcePatternT fsp1 = f1.getSourcePattern();
    final FacetSourcePatternT fsp2 = f2.getSourcePattern();
    final FacetSourcePatternTComparator fspComparator = new FacetSourcePatternTComparator();
    
    // The comparator returns the specific source pattern operations that differ; an empty set
    // means the patterns match.
    sourceOpEnums = fspComparator.getFacetOperations(fsp1, fsp2);
    
    if (!sourceOpEnums.isEmpty())
    {
      if (log.isFineEnabled())
      {
        log.info("FacetProcessor.compare(...), Found differences for Source Pattern against facet_name=" + f1.getName());
      }      
      operationTypeEnum = OperationTypeEnum.UPDATE;
      operationEnums.addAll(sourceOpEnums);
    }
    
    compareResult.setOperationTypeEnum(operationTypeEnum);    
    compareResult.setOperationEnums(operationEnums);
    
    if (log.isFineEnabled())
    {
      log.info("FacetProcessor.compare(...), Compare Results Contains : " + compareResult.getOperationEnums().toString());
    }
    return compareResult;
  }
  
  /**
   * The comparator receives both target property filters as they are, so comparing a null filter
   * is left to it.
   */
  private int getPropertyListTypeCompare(final CCCFacetT f1, final CCCFacetT f2)
  {
      PropertyListType pl1 = f1.getTargetPropertyFilter();
      PropertyListType pl2 = f2.getTargetPropertyFilter();
      final PropertyListTypeComparator propertyListTypeComparator = new PropertyListTypeComparator();
      return propertyListTypeComparator.compare(pl1, pl2);
  }
  
  /**
   * Returns 1 at the first differing attribute, checked in the order display name, description,
   * author, facet folder, and 0 only when all four match. For each attribute, a NullComparator
   * result of 1 or -1 counts as a difference at once, a result of 3 sends both values to a content
   * comparison, and any other result counts as equal.
   */
  private int compareCCCFacetT(final CCCFacetT f1, final CCCFacetT f2)
  {
    final DisplayString128DefComparator string128DefComparator = new DisplayString128DefComparator();
    final DisplayString4000DefComparator string4kefComparator = new DisplayString4000DefComparator();
    final NullComparator nullComparator = new NullComparator<String>();

    // Display Name
    int displayNameCompareValue = nullComparator.compare(f1.getDisplayName(), f2.getDisplayName());
    if ((1 == Math.abs(displayNameCompareValue)) || (3 == displayNameCompareValue && string128DefComparator.compareNameValue(f1.getDisplayName(), f2.getDisplayName()) != 0))
    {
      return 1;
    }
    // Description
    int descCompareValue = nullComparator.compare(f1.getDescription(), f2.getDescription());
    if ((1 == Math.abs(descCompareValue)) || (3 == descCompareValue && string4kefComparator.compareNameValue(f1.getDescription(), f2.getDescription()) != 0))
    {
      return 1;
    }
    // Author
    int authorCompareValue = nullComparator.compare(f1.getAuthor(), f2.getAuthor());
    // Author is compared ignoring case, so "Admin" and "admin" count as the same.
    if ((1 == Math.abs(authorCompareValue)) || (3 == authorCompareValue && f1.getAuthor().compareToIgnoreCase(f2.getAuthor()) != 0))
    {
      return 1;
    }
    
    // Facet Folder
    int folderCompareValue = nullComparator.compare(f1.getFacetFolder(), f2.getFacetFolder());
    // Facet folder is also compared ignoring case.
    if ((1 == Math.abs(folderCompareValue)) || (3 == folderCompareValue && f1.getFacetFolder().compareToIgnoreCase(f2.getFacetFolder()) != 0))
    {
      return 1;
    }
    return 0;
  }
  
  /**
   * Only DELETE entries are acted on here; UPDATE and NO_CHANGE results in the map are skipped.
   */
  public void processFacetCompareResultMap() throws SQLException, ParseException
  {
    //Facet Delete
    if (log.isFineEnabled())
    {
      log.info("FacetProcessor.processFacetCompareResultMap(...), facetCompareResultMap size=" + this.facetCompareResultMap.size());
    }
    for (Map.Entry<String, FacetCompareResult> entry : facetCompareResultMap.entrySet())
    {
      final FacetCompareResult fcr = entry.getValue();
      if (fcr.getOperationTypeEnum().equals(OperationTypeEnum.DELETE))
      {
        if (log.isFineEnabled())
        {
          log.info("FacetProcessor.processFacetCompareResultMap(...), facetCompareResultMap key=" + entry.getKey());
        }
        // The key needs at least three parts, for example "f1;host;file" gives name f1, target
        // type host and entity type file; a key with fewer parts throws
        // ArrayIndexOutOfBoundsException.
        final String[] arr = entry.getKey().split(";");
        processFacetDelete(this.conn, arr[0], arr[1], arr[2]);
      }
    }    
  }

  /**
   * Binds name, target type and entity type, in that order, as the three parameters of
   * CCCUtil.SQL_DEL_FACET_MAP.
   */
  private void processFacetDelete(final Connection conn, final String name, final String targetType, final String entityType) throws ParseException
  {
    if (log.isFineEnabled())
    {
      log.info("FacetProcessor.processFacetDelete(...), facet name=" + name + " & target type=" + targetType + " & entity type=" + entityType);
    }
    OracleCallableStatement ps = null;
    try
    {
      ps = (OracleCallableStatement) conn.prepareCall(CCCUtil.SQL_DEL_FACET_MAP);
      ps.setString(1, name);
      ps.setString(2, targetType);
      ps.setString(3, entityType);
      ps.execute();
    }
    catch (SQLException e)
    {
      // The SQLException is logged here and not passed into the ParseException, so the log is the
      // only record of its cause.
      log.severe("FacetProcessor.processFacetDelete(...), Delete facet map Failed.", e);
      throw new ParseException(ErrorConstants.FACET_POST_UPDATE_FAILURE);
    }
    finally
    {
      // Runs on success and on failure, so the statement is closed even when a ParseException is
      // thrown.
      JDBCUtil.close(ps);
    }    
  }
  
}
