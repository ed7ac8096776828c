/*
 * Holds five yes-or-no choices for human workflow content. It writes them as a HumanWorkflow
 * element whose children Views, Rules, ApprovalGroups, FlexFieldMappings and AttributeLabels each
 * carry Yes or No. GoldImageMetaData rebuilds an instance from that element, setting each flag
 * true only for the exact text Yes, so reading back toString output gives the same flags.
 */
package oracle.sysman.emas.model.soaprov.artifacts;

/**
 * This class holds metadata for Human Workflow artifacts that can be saved into
 * a Gold Image
 */
public class HWFMetaData
{
   /**
    * All flags default to false, so a new instance writes No for every child.
    */
   private boolean views;
   private boolean rules;
   private boolean approvalGroups;
   private boolean flexFieldMappings;
   private boolean attributeLabels;
   
   /**
    * Returns the human workflow metadata in XML format
    *
    * @return human workflow metadata in XML format
    */
   public String toString(){
      StringBuffer xml = new StringBuffer();
      
      xml.append(TagNames.getBeginTag("HumanWorkflow"));
      xml.append(TagNames.getBeginTag("Views"));
      // There is no third state, so an unset flag and one set to false both produce No.
      xml.append(views ? "Yes" : "No");
      xml.append(TagNames.getEndTag("Views"));
      xml.append(TagNames.getBeginTag("Rules"));
      xml.append(rules ? "Yes" : "No");
      xml.append(TagNames.getEndTag("Rules"));
      xml.append(TagNames.getBeginTag("ApprovalGroups"));
      xml.append(approvalGroups ? "Yes" : "No");
      xml.append(TagNames.getEndTag("ApprovalGroups"));
      xml.append(TagNames.getBeginTag("FlexFieldMappings"));
      xml.append(flexFieldMappings ? "Yes" : "No");
      xml.append(TagNames.getEndTag("FlexFieldMappings"));
      xml.append(TagNames.getBeginTag("AttributeLabels"));
      xml.append(attributeLabels ? "Yes" : "No");
      xml.append(TagNames.getEndTag("AttributeLabels"));
      xml.append(TagNames.getEndTag("HumanWorkflow"));
      
      return xml.toString();
   }

   public void setViews(boolean views) {
      this.views = views;
   }

   public boolean isViews() {
      return views;
   }

   public void setRules(boolean rules) {
      this.rules = rules;
   }

   public boolean isRules() {
      return rules;
   }

   public void setApprovalGroups(boolean approvalGroups) {
      this.approvalGroups = approvalGroups;
   }

   public boolean isApprovalGroups() {
      return approvalGroups;
   }

   public void setFlexFieldMappings(boolean flexFieldMappings) {
      this.flexFieldMappings = flexFieldMappings;
   }

   public boolean isFlexFieldMappings() {
      return flexFieldMappings;
   }

   public void setAttributeLabels(boolean attributeLabels) {
      this.attributeLabels = attributeLabels;
   }

   public boolean isAttributeLabels() {
      return attributeLabels;
   }
}
