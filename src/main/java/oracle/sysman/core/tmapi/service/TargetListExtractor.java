package oracle.sysman.core.tmapi.service;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.tmapi.model.ApiLink;
import oracle.sysman.core.tmapi.model.ApiTargetDescriptor;
import oracle.sysman.core.tmapi.model.ApiTargetStatus;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

/**
 * Helper class for extracting a list of targets from a result set.
 */
public class TargetListExtractor
{
  /**
   * This map is loaded on first use and then kept for the life of this instance. Later calls reuse
   * it even if they pass a different request.
   */
  private Map<String, String> localizedDisplayNameMap = null;

  private final static Logger logger = Logger.getLogger(TargetListExtractor.class);

  /**
   * Default Constructor. Using this constructor can have an impact on performance as new SQL logic will be executed the get localization information for target types.
   */
  public TargetListExtractor()
  {
  }


  /**
   * Constructor. Passing the localized display name map helps optimize performance as SQL logic is not needed for retrieving target type data
   * @param _localizedDisplayNameMap
   */
  public TargetListExtractor(Map<String, String> _localizedDisplayNameMap)
  {
    localizedDisplayNameMap = _localizedDisplayNameMap;
  }

  /**
   * Extracts a list of target summary objects from the ResultSet provided
   *
   * @param resultSet
   * @param hasStatus true if the result set results can be decoded for target status
   * @return list of targets
   * @throws ApiException
   */
  public List<ApiTargetDescriptor> extractTargetSummary(HttpServletRequest request, ResultSet resultSet, boolean hasStatus)
      throws ApiException
  {
    // The map is built from the first request passed in, so one extractor reused across requests
    // keeps that first request's labels.
    if (localizedDisplayNameMap == null)
    {
      localizedDisplayNameMap = TargetMetricUtil.getLocalizedTargetTypeLabelMap(request);
    }

    try
    {
      List<ApiTargetDescriptor> items = new ArrayList<ApiTargetDescriptor>();

      while (resultSet.next())
      {
        ApiTargetDescriptor target = new ApiTargetDescriptor();

        // TargetId
        target.setId(resultSet.getString("target_guid"));
        // target name
        target.setName(resultSet.getString("target_name"));
        // target type name
        target.setTypeName(resultSet.getString("target_type"));
        // target display name
        target.setDisplayName(resultSet.getString("display_name"));
        // target owner name
        target.setOwner(resultSet.getString("owner"));

        // process availability status
        if (hasStatus)
        {
          // getInt returns 0 for a SQL NULL, so wasNull must be checked right after this read.
          // Without that check, a missing status would turn into the real code 0.
          Integer statusCode = resultSet.getInt("current_status");
          if (resultSet.wasNull())
          {
            // column is null 
            statusCode = null;
          }

          // The same null handling applies here. A null sub-status picks the one-argument
          // AvailState lookup further down.
          Integer subStatusCode = resultSet.getInt("current_sub_status");
          if (resultSet.wasNull())
          {
            // column is null 
            subStatusCode = null;
          }          
          
          // When current_status is null, the status, its display name and its icon are all left
          // unset.
          if (statusCode != null)
          {          
            target.setStatus(ApiTargetStatus.valueOf(statusCode));        
            try
            {                        
              AvailState availState;
              if (subStatusCode == null)
              {
                availState = AvailState.getAvailState(statusCode);
              }
              else
              {
                availState = AvailState.getAvailState(statusCode, subStatusCode);
              }
              target.setStatusDisplayName(availState.getLocalizedStatus());
              target.setStatusIconPath(AvailState.getStatusIcon(availState));
            } catch (Exception ex)
            {
              logger.severe("Error converting status code", ex);
              target.setStatus(null);
              target.setStatusDisplayName(null);
              target.setStatusIconPath(null);
            }            
          }
        }

        // Save the localized target type display name
        target.setTypeDisplayName(localizedDisplayNameMap.get(target.getTypeName()));
        
        // add self link for target
        target.setLinks(RestfulUtil.getLinks(
            "self",
            new ApiLink(TargetsService.TARGETS_API_PREFIX + "/"+ RestfulUtil.encode(target.getId()))));

        // target add to list
        items.add(target);
      }
      
      return items;
    } catch (SQLException ex)
    {
      logger.severe("Error retrieving target data from resultset", ex);
      throw new ApiException(ErrorCode.InternalServerError, TMApiMsgID.INTERNAL_SERVER_ERROR);
    }
  }

}
