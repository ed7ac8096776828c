/*
 * Carries one submission's results as plain mutable state with no logic. Each setter stores the
 * reference it is given, and each getter hands back that same object, so lists and maps are shared
 * with the caller, not copied. Every field stays null until its setter runs.
 */
package oracle.sysman.emInternalSDK.db.gis.beans;

import java.util.List;
import java.util.Map;

/**
 * One submission of a fleet operation for a target: its status, its messages, the link to its
 * procedure execution and the validations of its target.
 */
public class FleetOpSubmissionBean
{
  private String targetName;
  private String targetType;
  private String status;
  private List<String> messages;
  /**
   * Each outer key selects an inner map of string pairs. The bean neither checks nor fills the
   * map, so it holds exactly what setLinks received.
   */
  private Map<String, Map<String, String>> links;
  /**
   * This stays null unless setTargetValidation is called.
   */
  private FleetOpTargetValidationBean targetValidation;

  public String getTargetName()
  {
    return targetName;
  }

  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }

  public String getTargetType()
  {
    return targetType;
  }

  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  public String getStatus()
  {
    return status;
  }

  public void setStatus(String status)
  {
    this.status = status;
  }

  public List<String> getMessages()
  {
    return messages;
  }

  public void setMessages(List<String> messages)
  {
    this.messages = messages;
  }

  public Map<String, Map<String, String>> getLinks()
  {
    return links;
  }

  public void setLinks(Map<String, Map<String, String>> links)
  {
    this.links = links;
  }

  public FleetOpTargetValidationBean getTargetValidation()
  {
    return targetValidation;
  }

  public void setTargetValidation(FleetOpTargetValidationBean targetValidation)
  {
    this.targetValidation = targetValidation;
  }
}
