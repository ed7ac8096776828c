package oracle.sysman.eml.gensvc.admin.data.ui;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.UINode;
import oracle.sysman.emSDK.aslm.chronos.data.TransactionData;
import oracle.sysman.emSDK.aslm.chronos.data.TransactionData.Step;
import oracle.sysman.emSDK.aslm.gensvc.test.util.MetadataUtil;
import oracle.sysman.emSDK.aslm.gensvc.test.util.ValidationException;
import oracle.sysman.emSDK.testMetadata.TestProperty;
import oracle.sysman.emSDK.testMetadata.TestPropertyReader;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.gensvc.GenSvcException;

import org.apache.log4j.Category;

/**
 * Class for maintaining configuration properties for as individual step.
 * @see Step
 * 
 */
public class StepPropUIBean extends AbstractPropUIBean
{

   private TransactionData txnData;

   /**
    * Constructor.  Creates a step property bean with no test properties.
    * @param txnData the transaction to which step is associated
    * @param step the step this bean represents
    */
   public StepPropUIBean( TransactionData txnData,
         Step step)
   {
      // The step is handed to both the superclass and setStep. setStep throws
      // IllegalArgumentException when step is null.
      super(step);
      this.txnData = txnData;
      setStep(step);
   }

   /**
    * Set the Step property on this bean.  This method will clear out any
    * existing properties contained in this bean.  As a result, it should only
    * be called at construction time.
    * @param step the step
    */
   public void setStep(Step step)
   {
      setPropertyMap(step);
      if ( step == null )
         throw new IllegalArgumentException("The step parameter cannot be null");
   }

   /**
    * Set a property value.
    * @param name The name.
    * @param value The value.
    */
   public void setProperty(String name, String value)
   {
      // The value is always stored in the bean first. The UI therefore sees it even when the
      // step's properties are skipped below, or when a masked password is ignored.
      put(name, value);
      TestPropertyReader reader = getTestPropertyReader();
      if (reader == null)
      {
    	  // With no property reader, the step's properties are left unchanged.
    	  return;
      }
      TestProperty prop = reader.getPropertyByName(name);
      if (prop == null)
      {
            // not valid test property, so domain check not applicable, such name=value property
            if (m_log.isDebugEnabled())
            {
               m_log.debug("TestProperty == null");
            }
            // Names unknown to the metadata are stored on the step as they are, with no domain
            // check and no null handling.
            props.setProperty(name, value);
      }
      else
      {
            // A password field that comes back as the "******" mask keeps its stored value. Only
            // the bean entry holds the mask.
            if (prop.getIsPassword() && "******".equals(value))
            {
               // do not set password to **** mask.
               return;
            }

            // do not use super.  consolidate property to step
            if (value != null)
            {
               props.setProperty(name, value);
            }
            else
            {
               // A null value for a known property removes it from the step.
               props.removeProperty(name);
            }
            
      }
   }

   /**
    * Remove the property specified by this name.
    * @param name The name.
    */
   public void removeProperty(String name)
   {
      props.removeProperty(name);
   }

   /**
    * Get the property value for the specified name from the Step.
    * 
    * @param name the name to be retrieved
    * 
    * @return Object The property value.
    */
   public Object getProperty(String name)
   {
	   // if name value pairs only, return value, do not retrieve domain information
	   return props.getProperty(name);
	  
   }

   /**
    * Validate properties contained in bean.
    * 
    * @param request cannot be null
    * @exception GenSvcException is thrown if there are validation problems
    */
   public void validate(HttpServletRequest request)
      throws GenSvcException
   {
      //first remove properties not compatible with the step type (such as view properties for a request step)
      MetadataUtil.scrubStep((Step)props, getTestPropertyReader(), this.isTemplateMode, NLSUtil.getClientLocale(request));
      // This runs after scrubStep, so properties that don't fit the step type are removed before
      // they are validated.
      ValidationException.validate(this.txnData, (Step)props, getTestPropertyReader(), null);
   }

   /**
    * Prepare the data.
    * @param request
    * @exception GenSvcException is thrown if there are errors.
    */
   public void prepareData(HttpServletRequest request) throws GenSvcException
   {
      super.prepareData(request);
      // Rendering is read-only when the mode is "viewMode".
      UINode testMetadataNode = TestMetadataRenderer.render(request, props,  
              getTestPropertyReader(), "STEP", "testMetadata", this,
              "viewMode".equals(getMode()), this.isTemplateMode);
      // The "testMetadata" entry is set only when the renderer returns a node.
      if (testMetadataNode != null)
      {
         put("testMetadata", testMetadataNode);
      }
   }

   private static final Category m_log = Category.getInstance(StepPropUIBean.class);
}
