/*
 * Represents one service request in REST output: request type, service family and type, status,
 * dates, display and action names, description, execution logs and an optional service instance.
 * Most fields are strings stored exactly as set. setDateStart and setDateEnd instead take Date
 * values and store them as text formatted by the shared API utilities, and the request collection
 * fills the dates this way. Serialization follows the annotated property order under the XML root
 * requestEntity.
 */
package oracle.sysman.cfw.cloudapi.pojo.request;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.text.ParseException;
import java.util.Date;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulResource;
import oracle.sysman.cfw.cloudapi.pojo.serviceinstance.ServiceInstanceEntity;
import oracle.sysman.cfw.cloudapi.utils.CfwAPIUtils;

@JsonPropertyOrder({"id","name", "type", "displayName", "status", "serviceType", "serviceFamily","actionName",
                    "startDate", "endDate", "createdOn", "createdBy", "modifiedOn", "modifiedBy", "owner", 
                    "etag", "lastModified", "canonicalLink", "selfLink"})

@XmlRootElement(name="requestEntity")
public class RequestEntity extends CfwRESTfulResource
{
  private String requestType;
  private String serviceFamily;
  private String serviceType;
  private String status;
  private String startDate;
  private String endDate;
  private String lastModifiedDate;
  private String timeZone;
  private String displayName;
  private String actionName;
  private String description;
  private String executionLogs;

  // Null when the request has no destination target; the collection attaches one only for a
  // non-empty target name.
  private ServiceInstanceEntity instance;

  public void setInstance(ServiceInstanceEntity instance)
  {
    this.instance = instance;
  }

  public ServiceInstanceEntity getInstance()
  {
    return instance;
  }

  public RequestEntity()
  {
  }

  // Sets only the inherited name, leaving every field of this class null.
  public RequestEntity(String name)
  {
    super();
    super.setName(name);
  }


  public void setRequestType(String requestType)
  {
    this.requestType = requestType;
  }

  public String getRequestType()
  {
    return requestType;
  }

  // Marks serviceFamily as a required XML element with an empty namespace.
  @XmlElement(name = "serviceFamily", namespace = "", required = true)
  public void setServiceFamily(String serviceFamily)
  {
    this.serviceFamily = serviceFamily;
  }

  public String getServiceFamily()
  {
    return serviceFamily;
  }


  public void setServiceType(String serviceType)
  {
    this.serviceType = serviceType;
  }

  public String getServiceType()
  {
    return serviceType;
  }

  public void setStatus(String status)
  {
    this.status = status;
  }

  public String getStatus()
  {
    return status;
  }

  public void setStartDate(String beginDate)
  {
    this.startDate = beginDate;
  }

  public String getStartDate()
  {
    return startDate;
  }

  public void setEndDate(String endDate)
  {
    this.endDate = endDate;
  }

  public String getEndDate()
  {
    return endDate;
  }

  public void setLastModifiedDate(String lastModifiedDate)
  {
    this.lastModifiedDate = lastModifiedDate;
  }

  public String getLastModifiedDate()
  {
    return lastModifiedDate;
  }

  public void setTimeZone(String timeZone)
  {
    this.timeZone = timeZone;
  }

  public String getTimeZone()
  {
    return timeZone;
  }

  public void setDisplayName(String displayName)
  {
    this.displayName = displayName;
  }

  public String getDisplayName()
  {
    return displayName;
  }


  public void setActionName(String actionName)
  {
    this.actionName = actionName;
  }

  public String getActionName()
  {
    return actionName;
  }

  // Overrides the parent's description accessors so that the value is kept in this class's own
  // field.
  @Override
  public void setDescription(String description)
  {
    this.description = description;
  }

  @Override
  public String getDescription()
  {
    return description;
  }

  public void setExecutionLogs(String requestLogSummary)
  {
    this.executionLogs = requestLogSummary;
  }

  public String getExecutionLogs()
  {
    return executionLogs;
  }

  // A null date leaves startDate unchanged rather than clearing it, so a value set earlier through
  // setStartDate survives.
  public void setDateStart(Date bDate)
  {
    if (bDate != null)
    {
      // If formatting throws ParseException, the exception is dropped and startDate keeps its
      // previous value.
      try
      {
        startDate = CfwAPIUtils.getFormattedTimestamp(bDate);
      }
      catch (ParseException e)
      {
        
      }
    }
  }

  // Follows the same rules as setDateStart for endDate: both null input and a formatting failure
  // leave the field unchanged.
  public void setDateEnd(Date eDate)
  {
    if (eDate != null)
    {
      try
      {
        endDate = CfwAPIUtils.getFormattedTimestamp(eDate);
      }
      catch (ParseException e)
      {
        
      }
    }
  }
}
