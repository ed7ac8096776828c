/*
 * Lists the places where the job named by the "jobId" request parameter is referenced. At
 * construction, and whenever the type filter is "all" or unrecognized, it merges results from four
 * reference kinds: target metrics, template metrics, compliance rule sets and incident rule sets.
 * A specific type queries only that kind. Each query passes the client locale, jobId and
 * entityName. Changing the type through the value-change listener reruns the query at once, and OK
 * redirects to the library page.
 */
package oracle.sysman.core.jobs.ui.ca;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.event.QueryEvent;
import oracle.sysman.core.jobs.ca.ComplianceRuleSetReference;
import oracle.sysman.core.jobs.ca.IncidentRuleSetReference;
import oracle.sysman.core.jobs.ca.Reference;
import oracle.sysman.core.jobs.ca.TargetMetricReference;
import oracle.sysman.core.jobs.ca.TemplateMetricReference;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.jobs.JobUtil;

public class ReferenceViewBean {
   /**
    * Field initializers run before the constructor body, so jobId is already read from the request
    * when getAllReferences runs.
    */
   String jobId = AdfUtil.servletRequest().getParameter("jobId");
   String entityName = null;
   /**
    * "all" matches no branch in getReference, so the default view loads every kind.
    */
   String entityType = "all";
   List <Reference> references;

   public ReferenceViewBean() {
      references = getAllReferences();
   }

   public void setReferences(List<Reference> references)
    {
        this.references  = references;
    }

   public List<Reference> getReferences()
    {
        return references;
    }

   public void setEntityType(String entityType) {
      this.entityType = entityType;
   }

   public String getEntityType() {
      return entityType;
   }

   public void setEntityName(String entityName) {
      this.entityName = entityName;
   }

   public String getEntityName() {
      return entityName;
   }

   public void setJobId(String jobId) {
      this.jobId = jobId;
   }

   public String getJobId() {
      return jobId;
   }

   /**
    * Redirects to the library page URL built from the current request.
    */
   public void handleOKButton(ActionEvent actionEvent)
      throws IOException
   {
      String url = JobUtil.getCALibraryPageURL((HttpServletRequest)AdfUtil.servletRequest()); 
      AdfUtil.externalContext().redirect(url);
   }

   public void valueChangeListener(ValueChangeEvent event) throws SQLException
   {
      // The new type is stored before querying so getReference sees it.
      entityType = (String)event.getNewValue();
      processQuery(null);
   }


   /**
    * The event is not read; the query uses the entityType and entityName fields bound by the page
    * and replaces the whole list.
    */
   public void processQuery(QueryEvent event)
   {

      Reference reference = getReference();
      List <Reference> references = null;
      if (reference != null)
         references = reference.getReferences(AdfUtil.getClientLocale(), jobId, entityName);
      else
         references = getAllReferences();

      setReferences(references);
   }

   /**
    * Maps "target", "incident_rule_set", "compliance_rule_set" and "template" to a reference kind;
    * any other value, such as "all", yields null.
    */
   private Reference getReference(){
      Reference reference = null;
      if (getEntityType().equals("target"))
         reference = new TargetMetricReference();
      else if (getEntityType().equals("incident_rule_set"))
         reference = new IncidentRuleSetReference();
      else if (getEntityType().equals("compliance_rule_set"))
         reference = new ComplianceRuleSetReference();
      else if (getEntityType().equals("template"))
         reference = new TemplateMetricReference();

      return reference;
   }

   /**
    * Queries the four kinds in a fixed order, target, template, compliance, incident, and
    * concatenates the results without removing duplicates.
    */
   private List<Reference> getAllReferences() {
	 Reference reference = null;
	 Locale locale = AdfUtil.getClientLocale();
         List<Reference> allReferences = new ArrayList();

	 reference = new TargetMetricReference();
	 allReferences.addAll(reference.getReferences(locale, jobId, entityName));
		
         reference = new TemplateMetricReference();
	 allReferences.addAll(reference.getReferences(locale, jobId, entityName));
		
         reference = new ComplianceRuleSetReference();
  	 allReferences.addAll(reference.getReferences(locale, jobId, entityName));		 

         reference = new IncidentRuleSetReference();
   	 allReferences.addAll(reference.getReferences(locale, jobId, entityName));
   return allReferences;	
   }

}
