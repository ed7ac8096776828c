/*
 * Builds the recommendation text shown for a target monitoring problem whose collections are
 * disrupted. getRecommendation takes the event's related target and asks getTgtMntrEventsMessage
 * for a localized message pattern. If that pattern is empty it uses a fixed English one, then
 * fills it with the target name and type. Any exception along the way is logged at severe level
 * and gives a null recommendation instead of propagating.
 */
package oracle.sysman.core.event.console.custmzn.targetmntr;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.core.common.events.ReadOnlyEvent;
import oracle.sysman.emInternalSDK.core.common.events.TargetInfo;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.CustomGuidedResolution;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.Label;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.resources.MntrResourceBundle;

/**
 * Event customization for the Target Monitoring facility category problem.
 * The class is used to dynamically provide contextual problem 
 * recommendations at the problem instance level.
 *
 */
public class  TargetMntrDisruptionGuidedResolution extends CustomGuidedResolution
{
  private static final Logger mLogger = Logger.getLogger(TargetMntrDisruptionGuidedResolution.class);

      public TargetMntrDisruptionGuidedResolution() {}
      
      /**
       * Provides guidance for resolving this problem instance.
       * @param argEvent Read only information about the problem
       * instance for which recommendations must be computed
       * @return  Recommendation for the problem instance.
       *
       */
      public Label getRecommendation(ReadOnlyEvent argEvent)
      {
        // Read once so that every finest-level log call in this method, including the one in the
        // catch block, sees the same setting.
        boolean isFinestEnabled = mLogger.isFinestEnabled();
        
        if (isFinestEnabled)
        {
          mLogger.finest("TargetMntrDisruptionGuidedResolution:getRecommendation: Enter");
        }
        
        try
        {
          // If either call returns null, the resulting NullPointerException is caught below and
          // the method returns null.
          TargetInfo tgt = argEvent.getSourceInfo().getRelatedTargetInfo();
          if(isFinestEnabled)
          {
            mLogger.finest("TargetMntrDisruptionGuidedResolution:getRecommendation: " +", targetType = " + tgt.getTargetType() + ", targetName = " + tgt.getTargetName());
          }
          
          String message = getTgtMntrEventsMessage("TARGET_COLLECTION_DISABLED_RECO_NLSID");
          
          // An empty result means the key was missing or could not be looked up, so the built-in
          // English pattern keeps the recommendation from being empty.
          if(LangUtil.isEmpty(message))
          {
              message = "Use emctl startSchedule agent \"{0}\",\"{1}\" to restart collections.";
          }
          
          new MessageFormat(message);
          // Placeholder {0} receives the target name and {1} the target type, so a target named
          // db1 of type host yields: Use emctl startSchedule agent "db1","host" to restart
          // collections.
          message = MessageFormat.format(message, new String[] { tgt.getTargetName(), tgt.getTargetType() });
          
          Label recLbl = new Label(message);
          return recLbl;
        } 
        
        catch(Exception e)
        {
          mLogger.severe("Generic Error getting event data: " + e.getMessage(), e);
          if(isFinestEnabled)
          {
            mLogger.finest("TargetMntrDisruptionGuidedResolution:getRecommendation: Exit");
          }          
        }        
        return null;
      }
    
    /**
     * Returns the message for the key from MntrResourceBundle in the current execution context's
     * locale, or an empty string when the key is empty or missing from the bundle. Only
     * MissingResourceException is absorbed here, so any other failure reaches getRecommendation's
     * catch.
     */
    private static final String getTgtMntrEventsMessage(String tgtMntrEventsNLSId)
    {
         String localizedString = "";
         if(LangUtil.isEmpty(tgtMntrEventsNLSId) == false)
         {
              try
              {
                  Locale locale = EMExecutionContext.getExecutionContext().getLocale();
                  ResourceBundle rsc = NLSUtil.getBundle(locale, MntrResourceBundle.class.getName());
                  localizedString = rsc.getString(tgtMntrEventsNLSId);
              }
              catch(MissingResourceException e)
              {
                  localizedString = "";
              }
         }
         
        if(mLogger.isFinestEnabled())
        {
            mLogger.finest("TargetMntrDisruptionGuidedResolution:getRecommendation: localizedString = " + localizedString);
        }
              
         return localizedString;
    }    
}
