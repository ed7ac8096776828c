/*
 * Keeps a target name and type and builds console links for that target. Each URL getter fills a
 * Hashtable with target, type and the fixed context type Databases, then passes it with the same
 * path to URLUtil.getURL. Hashtable rejects null values, so both setters must be called before any
 * getter, or the getter throws NullPointerException.
 */
package oracle.sysman.db.haepa.ui;

import java.util.Hashtable;

import oracle.sysman.emSDK.util.jdk.URLUtil;

public class EpahaSummaryRegionView 
{
  private String targetName;
  private String targetType;
  

  public EpahaSummaryRegionView()
  {

  }

  public void setTargetName(String targetNameIn) {
    targetName = targetNameIn;
  }
  public String getTargetName() {
    return(targetName);
  }

  public void setTargetType(String typeIn) {
    targetType = typeIn;
  }
  public String getTargetType() {
    return(targetType);
  }


  public String getGrpDBBkupUrl() {

    Hashtable ui_props = new Hashtable();

    ui_props.put("target",targetName);
    ui_props.put("type",targetType);
    ui_props.put("ctxType", "Databases");

    String url = URLUtil.getURL("/em/console/database/rec/grpBkp", ui_props);

    return (url);
  }

  public String getEpaPageUrl() {

    Hashtable ui_props = new Hashtable();

    ui_props.put("target",targetName);
    ui_props.put("type",targetType);
    ui_props.put("ctxType", "Databases");

    String url = URLUtil.getURL("/em/console/database/rec/grpBkp", ui_props);

    return (url);

  }

  public String getGrpDBBkpRptUrl() {

    Hashtable ui_props = new Hashtable();

    // Uses the same parameters and path as getGrpDBBkupUrl plus event=launch, which is the only
    // difference in the built URL.
    ui_props.put("event", "launch");
    ui_props.put("target",targetName);
    ui_props.put("type",targetType);
    ui_props.put("ctxType", "Databases");

    String url = URLUtil.getURL("/em/console/database/rec/grpBkp", ui_props);

    return (url);

  }

}
