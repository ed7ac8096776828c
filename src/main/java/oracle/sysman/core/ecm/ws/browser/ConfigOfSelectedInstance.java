/*
 * Holds the result of getLatestConfiguration for one target. It carries the target's name and
 * type, its properties, the tree of config items and the per-file ccsData. These are marshalled in
 * the order given by propOrder. All five fields start null and are filled only through the
 * setters.
 */
package oracle.sysman.core.ecm.ws.browser;

import javax.xml.bind.annotation.XmlType;

/**
 * Each name in propOrder must match a getter/setter pair below. The empty name makes this an
 * anonymous XML type, so its structure appears only where it is used, inside the configurationData
 * response element.
 */
@XmlType(name="", namespace="", propOrder={"targetName", "targetType", "targetProperties", "configItems", "ccsData"})
public class ConfigOfSelectedInstance 
{
 private String targetName              = null;
 private String targetType              = null;
 private TargetpropertyInstance targetProperties        = null;
 private ConfigNode configItems         = null;
 private CCSFilesList ccsData           = null;

 public ConfigOfSelectedInstance()
 {
 }
 public void setTargetName(String targetName)
 {
   this.targetName = targetName;
 }
 public String getTargetName()
 {
   return targetName;
 }
 public void setTargetType(String targetType)
 {
   this.targetType = targetType;
 }
 public String getTargetType()
 {
   return targetType;
 }
 public void setTargetProperties(TargetpropertyInstance targetProperties)
 {
   this.targetProperties = targetProperties;
 }
 public TargetpropertyInstance getTargetProperties()
 {
   return targetProperties;
 }
 public void setConfigItems(ConfigNode configItems)
 {
   this.configItems = configItems;
 }
 public ConfigNode getConfigItems()
 {
   return configItems;
 }
 public void setCcsData(CCSFilesList ccsData)
 {
   this.ccsData = ccsData;
 }
 public CCSFilesList getCcsData()
 {
   return ccsData;
 }

}
