/*
 * Exposes the named where-clause params targetName, targetType and eventClass that filter the
 * events list. The setters only store values, so a query must run afterwards for them to take
 * effect.
 */
package oracle.sysman.core.event.rules.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class EventsListVOImpl extends EMViewObjectImpl {
  public EventsListVOImpl() {
  }

  public String gettargetName() {
    return (String)getNamedWhereClauseParam("targetName");

  }

  public void settargetName(String value) {
    setNamedWhereClauseParam("targetName", value);
  }


  public String gettargetType() {
    return (String)getNamedWhereClauseParam("targetType");

  }

  public void settargetType(String value) {
    setNamedWhereClauseParam("targetType", value);
  }


  public String geteventClass() {
    return (String)getNamedWhereClauseParam("eventClass");

  }

  public void seteventClass(String value) {
    setNamedWhereClauseParam("eventClass", value);
  }
}
