/*
 * Plain holder for one monitoring template's GUID, target type and name, as returned in the list
 * from MonitoringAPI.fetchAllTemplate. Every field starts null and has its own getter and setter.
 */
package oracle.sysman.emInternalSDK.core.provbmp.bmp.api.monitoring;

public class MonitoringTemplateDAO {
   private String templateGuid;
   private String targetType;
   private String templateName;
   public void setTemplateName(String name){
      this.templateName = name;
   }
   public String getTemplateName(){
      return this.templateName;
   }
   public void setTemplateGuid(String tGuid){
      this.templateGuid = tGuid;
   }
   public String getTemplateGuid(){
      return this.templateGuid;
   }
   public void setTargetType(String tType){
      this.targetType = tType;
   }
   public String getTargetType(){
      return this.targetType;
   }
}
