/*
 * Holds one service's data for display: its identity, status codes, incident, SLA and test counts,
 * system-availability keys, descriptive properties and RUEI metric values. Most members are plain
 * get/set pairs with no checks. A few getters derive their result: getAvailType turns the stored
 * availability code into a label, getCompsInciName and getCompsInciType choose between the
 * service's own fields and the system fields based on that code, and getRueiMetrics creates its
 * map on first use. The inner SortValue pairs a float used for ordering with a formatted string
 * used for display. availType has to be set before either getCompsInci method is called.
 */
package oracle.sysman.apm.model.businessapp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.apm.ruei.view.beans.RueiUnitConverter;
import oracle.sysman.emSDK.tgt.Target;

public class Service
{
   /**
    * Service target object; it has no link to targetName or target_type, which are set on their
    * own.
    */
   private Target            target;
   private String            svctargetGuid;
   private String            targetName;
   private String            displayNameData;
   private String            target_type;
   private String            typeName;
   /**
    * Status codes start at 0 until a setter runs; no value is checked here.
    */
   private int               currentStatusCode;
   private int               currentSubStatusCode;
   private int               brownoutStatusCode;

   /**
    * Incident counts, 0 until set.
    */
   private int               incidentCriticalCount;
   private int               incidentFatalCount;
   private int               incidentWarningCount;
   private int               incidentEscalatedCount;

   /**
    * SLA counts, 0 until set.
    */
   private int               slaWarningCount;
   private int               slaCriticalCount;
   private int               slaActiveCount;

   //Availability by System Type
   private String            systemNameKey;
   /**
    * Read by getCompsInciType when availType is not the test-based code.
    */
   private String            systemTypeKey;
   private String            systemGuidKey;
   private Target            systemTarget;
   /**
    * The list is stored by reference, so changes the caller makes to it later show through
    * getKeyCompTargets.
    */
   private List<Target>      keyCompTargets;
   /**
    * These keys start at -1, not 0, so a getter returns -1 for any key whose setter was never
    * called. The sys counts below start at 0 instead.
    */
   private int               systemUpNameKey = -1;
   private int               systemDownNameKey = -1;
   private int               systemErrNameKey = -1;
   private int               systemAgDownNameKey = -1;
   private int               systemUnreachableNameKey = -1;
   private int               systemBlackoutNameKey = -1;
   private int               systemUnknownNameKey = -1;
   private int            sysFatalCount;
   private int            sysEscCount;
   private int            sysWarnCount;
   private int            sysCritcount;

   /**
    * Brownout variants of the keys above, also -1 until set.
    */
   private int               systemBrownoutUpNameKey = -1;
   private int               systemBrownoutDownNameKey = -1;
   private int               systemBrownoutErrNameKey = -1;
   private int               systemBrownoutAgDownNameKey = -1;
   private int               systemBrownoutUnreachableNameKey = -1;
   private int               systemBrownoutBlackoutNameKey = -1;
   private int               systemBrownoutUnknownNameKey = -1;

   /**
    * Maintenance-brownout variants, also -1 until set.
    */
   private int               systemMaintBrownoutUpNameKey = -1;
   private int               systemMaintBrownoutDownNameKey = -1;
   private int               systemMaintBrownoutErrNameKey = -1;
   private int               systemMaintBrownoutAgDownNameKey = -1;
   private int               systemMaintBrownoutUnreachableNameKey = -1;
   private int               systemMaintBrownoutBlackoutNameKey = -1;
   private int               systemMaintBrownoutUnknownNameKey = -1;

   /**
    * Descriptive properties, null until set.
    */
   private String            department;
   private String            deploymentType;
   private String            lifecycleStatus;
   private String            lineofBusiness;
   private String            location;
   private String            targetVersion;
   private String            userComment;
   private String            contact;
   private String            costCenter;
   private String            customerSupportId;

   private int               monitoringBcnsCountKey;

   private int                      health;
   /**
    * Stays null until getRueiMetrics or setRueiMetrics assigns it. Read it through getRueiMetrics
    * rather than directly, because that getter handles the null case.
    */
   private Map<String, SortValue> _rueiMetrics;
   private int               rueiKPIsCritical;
   private int               rueiKPIsClear;
   private int               rueiKPIsUknown;

   // Triage
   private int               testUpCountKey;
   private int               testDownCountKey;
   private int               testBlackoutCountKey;
   private int               testUnknownCountKey;
   private int               testUnrchCountKey;
   private int               testErrorCountKey;
   /**
    * Render flags are strings, not booleans, and default to the text "false". The setters store
    * any string without checking it.
    */
   private String            renderTestUpKey = "false";
   private String            renderTestDownKey = "false";
   private String            renderTestUnknownKey = "false";
   private String            renderTestUnrchKey = "false";
   private String            renderTestBlackoutKey = "false";
   private String            renderTestErrorKey = "false";
  
   /**
    * Raw availability code. getAvailType returns a mapped label rather than this value, but the
    * getCompsInci methods compare against the raw code held here.
    */
   private String availType;
   private String keyComps;
   private String availStatus;
   
   /**
    * Sub-status code, stored separately from currentStatusCode.
    */
   public void setCurrentSubStatusCode(int _currentSubStatusCode) {
       currentSubStatusCode=_currentSubStatusCode;
   }
   
   public int getCurrentSubStatusCode() {
       return currentSubStatusCode;
   }
   
   /**
    * Brownout status code, 0 until set.
    */
   public void setBrownoutStatusCode(int _brownoutStatusCode) {
    brownoutStatusCode=_brownoutStatusCode;
   }
   
   public int getBrownoutStatusCode() {
       return brownoutStatusCode;
   }
   
   public void setAvailStatus(String _availStatus)
   {
       availStatus=_availStatus;
   }

   public String getAvailStatus()
   {
       return availStatus;
   }
 
   /**
    * Returns the service's own targetName when availType equals "service_test_based_availability"
    * in any letter case; otherwise returns systemNameKey. equalsIgnoreCase is called on the field,
    * so a null availType throws NullPointerException.
    */
   public String getCompsInciName() {
       return (availType.equalsIgnoreCase("service_test_based_availability"))?targetName:systemNameKey;
   }
   
   /**
    * Same choice as getCompsInciName, returning target_type for the test-based code and
    * systemTypeKey for any other code. The same null precondition on availType applies.
    */
   public String getCompsInciType(){
       return (availType.equalsIgnoreCase("service_test_based_availability"))?target_type:systemTypeKey;
       
   }
   
   /**
    * Stored as given, with no parsing.
    */
   public void setKeyComps(String _keyComps)
   {      
        keyComps=_keyComps; 
   }
   
   public String getKeyComps() {

      return keyComps ;
      
   }
   
   /**
    * Stores the raw code; getAvailType does not return it unchanged for the three known codes.
    */
   public void setAvailType(String _availType) {
       availType = _availType;
   }
   /**
    * Maps codes to labels, ignoring letter case: "SYSTEM_BASED_AVAILABILITY" gives "System", null
    * or "   " gives "-", and an unrecognised code such as "custom" is returned as stored. The
    * constant-first comparisons return false on null, so they can run before the null check.
    */
   public String getAvailType() {
       if ("subsvc_based_availability".equalsIgnoreCase(availType))
           return "SubServices";
       else if ("service_test_based_availability".equalsIgnoreCase(availType))
           return "Tests";
       else if ("system_based_availability".equalsIgnoreCase(availType))
           return "System";
       else if(null==availType||availType.trim().length()==0)
           return "-";
       else
           return availType;
   }
   
   /**
    * Non-static inner class, so each instance needs an enclosing Service (service.new
    * SortValue(...)). Implements raw Comparable and orders by the float value alone, while
    * toString shows the formatted text.
    */
   public class SortValue implements Comparable
   {
       /**
        * Float.MIN_VALUE is the smallest positive float, not the most negative one. An "N/A" value
        * therefore sorts above 0.0 and above any negative value, but below 0.5.
        */
       private final Float      NA_VALUE  = Float.MIN_VALUE;
       private Float            value;
       /**
        * Returned by toString, so this is what a table shows while value drives sorting.
        */
       private String           formattedValue;

       /**
        * Constructor when original value and unit is available 
        * @param value
        * @param unit
        */
       public SortValue(String value, String... unit) {
           // Matches "N/A" in any letter case ("n/a" too) and keeps the original text for display.
           // A null value throws NullPointerException here.
           if (value.equalsIgnoreCase("N/A")) {
               this.value = NA_VALUE;
               this.formattedValue = value;
           }
           else {
               // A non-numeric string other than "N/A" makes parseFloat throw
               // NumberFormatException. Only unit[0] is read: calling with no unit throws
               // ArrayIndexOutOfBoundsException, and any extra units are ignored.
               this.value = Float.parseFloat(value);
               // The converter receives a single "value:unit" string, for example "12.5" with unit
               // "ms" gives "12.5:ms". The two null arguments are passed as they stand, and the
               // result is cast to String.
               RueiUnitConverter rueiUnitConverter = new RueiUnitConverter();
               this.formattedValue = (String) rueiUnitConverter.getAsString(
                                           null, null, value + ":" + unit[0]);
           }
       }
       
       /**
        * Same as other constructor except accepts Float rather than String for first parameter 
        */
       public SortValue(Float value, String unit) {
           // This constructor has no "N/A" handling and accepts a null value. A null value then
           // gives the converter the text "null:ms" and makes compareTo treat this instance as
           // equal to every other.
           this.value = value;
           RueiUnitConverter rueiUnitConverter = new RueiUnitConverter();
           // Float concatenation uses Float.toString, so 3f becomes "3.0:ms", not "3:ms".
           this.formattedValue = (String)rueiUnitConverter.getAsString(null, 
                                                                       null, 
                                                                       value + ":" +unit);
       }

       @Override
       public int compareTo(Object o)
       {
           // Any argument that is not a SortValue throws ClassCastException. A null argument
           // throws NullPointerException on the next line.
           SortValue val = (SortValue) o;
           // If either value is null, 0 is returned, so that entry counts as equal to everything.
           if (val.value != null && this.value != null) {
               // Float.compareTo places NaN above every number and -0.0 below 0.0, unlike the <
               // and == operators.
               return this.value.compareTo(val.value);
           }
           return 0;
       }
       
       @Override
       public String toString()
       {
           return formattedValue;
       }
   }

   public void setSvctargetGuid(String svctargetGuid)
   {
      this.svctargetGuid = svctargetGuid;
   }

   public String getSvctargetGuid()
   {
      return svctargetGuid;
   }

   /**
    * Returned by getCompsInciName when availability is test-based.
    */
   public void setTargetName(String targetName)
   {
      this.targetName = targetName;
   }

   public String getTargetName()
   {
      return targetName;
   }

   public void setDisplayNameData(String displayNameData)
   {
      this.displayNameData = displayNameData;
   }

   public String getDisplayNameData()
   {
      return displayNameData;
   }

   /**
    * Returned by getCompsInciType when availability is test-based.
    */
   public void setTarget_type(String target_type)
   {
      this.target_type = target_type;
   }

   public String getTarget_type()
   {
      return target_type;
   }

   public void setTypeName(String typeName)
   {
      this.typeName = typeName;
   }

   public String getTypeName()
   {
      return typeName;
   }

   /**
    * Main status code, separate from the sub-status and brownout codes.
    */
   public void setCurrentStatusCode(int currentStatusCode)
   {
      this.currentStatusCode = currentStatusCode;
   }

   public int getCurrentStatusCode()
   {
      return currentStatusCode;
   }

   /**
    * Plain setter; negative counts are not rejected.
    */
   public void setSlaWarningCount(int slaWarningCount)
   {
      this.slaWarningCount = slaWarningCount;
   }

   public int getSlaWarningCount()
   {
      return slaWarningCount;
   }

   public void setSlaCriticalCount(int slaCriticalCount)
   {
      this.slaCriticalCount = slaCriticalCount;
   }

   public int getSlaCriticalCount()
   {
      return slaCriticalCount;
   }

   public void setSlaActiveCount(int slaActiveCount)
   {
      this.slaActiveCount = slaActiveCount;
   }

   public int getSlaActiveCount()
   {
      return slaActiveCount;
   }
   
   /**
    * Returned by getCompsInciName for any availType other than the test-based code.
    */
   public void setSystemNameKey(String systemNameKey)
   {
      this.systemNameKey = systemNameKey;
   }

   public String getSystemNameKey()
   {
      return systemNameKey;
   }
   
   public void setSystemTypeKey(String systemTypeKey)
   {
      this.systemTypeKey = systemTypeKey;
   }

   public String getSystemTypeKey()
   {
      return systemTypeKey;
   }   
   
   public void setSystemGuidKey(String systemGuidKey)
   {
      this.systemGuidKey = systemGuidKey;
   }

   public String getSystemGuidKey()
   {
      return systemGuidKey;
   }
   
   /**
    * System target, stored independently of systemGuidKey and systemNameKey.
    */
   public void setSystemTarget(Target systemTarget)
   {
      this.systemTarget = systemTarget;
   }

   public Target getSystemTarget()
   {
      return systemTarget;
   }   
   
   /**
    * Keeps the caller's list itself; passing null makes getKeyCompTargets return null.
    */
   public void setKeyCompTargets(List<Target> _keyCompTargets) {
       this.keyCompTargets=_keyCompTargets;
   }
   public List<Target> getKeyCompTargets(){
       return keyCompTargets;
   }
   /**
    * Returns -1 if never set; this holds for every key from here through the maintenance-brownout
    * keys.
    */
   public void setSystemUpNameKey(int systemUpNameKey)
   {
      this.systemUpNameKey = systemUpNameKey;
   }

   public int getSystemUpNameKey()
   {
      return systemUpNameKey;
   }
   
   public void setSystemDownNameKey(int systemDownNameKey)
   {
      this.systemDownNameKey = systemDownNameKey;
   }

   public int getSystemDownNameKey()
   {
      return systemDownNameKey;
   }
   
   public void setSystemErrNameKey(int systemErrNameKey)
   {
      this.systemErrNameKey = systemErrNameKey;
   }

   public int getSystemErrNameKey()
   {
      return systemErrNameKey;
   } 
   
   public void setSystemAgDownNameKey(int systemAgDownNameKey)
   {
      this.systemAgDownNameKey = systemAgDownNameKey;
   }

   public int getSystemAgDownNameKey()
   {
      return systemAgDownNameKey;
   }
   
   public void setSystemUnreachableNameKey(int systemUnreachableNameKey)
   {
      this.systemUnreachableNameKey = systemUnreachableNameKey;
   }

   public int getSystemUnreachableNameKey()
   {
      return systemUnreachableNameKey;
   }
   
   public void setSystemBlackoutNameKey(int systemBlackoutNameKey)
   {
      this.systemBlackoutNameKey = systemBlackoutNameKey;
   }

   public int getSystemBlackoutNameKey()
   {
      return systemBlackoutNameKey;
   }
   
   public void setSystemUnknownNameKey(int systemUnknownNameKey)
   {
      this.systemUnknownNameKey = systemUnknownNameKey;
   }

   public int getSystemUnknownNameKey()
   {
      return systemUnknownNameKey;
   }

   /**
    * Brownout key setters follow the same pattern, with -1 as the unset value.
    */
   public void setSystemBrownoutUpNameKey(int _systemBrownoutUpNameKey) {
       this.systemBrownoutUpNameKey=_systemBrownoutUpNameKey;
   }
   public int getSystemBrownoutUpNameKey() {
       return systemBrownoutUpNameKey;
   }
   
   public void setSystemBrownoutDownNameKey(int _systemBrownoutDownNameKey) {
       this.systemBrownoutDownNameKey=_systemBrownoutDownNameKey;
   }
   public int getSystemBrownoutDownNameKey() {
       return systemBrownoutDownNameKey;
   }
   
   public void setSystemBrownoutErrNameKey(int _systemBrownoutErrNameKey) {
       this.systemBrownoutErrNameKey=_systemBrownoutErrNameKey;
   }
   public int getSystemBrownoutErrNameKey() {
       return systemBrownoutErrNameKey;
   }
   
   public void setSystemBrownoutAgDownNameKey(int _systemBrownoutAgDownNameKey) {
       this.systemBrownoutAgDownNameKey=_systemBrownoutAgDownNameKey;
   }
   public int getSystemBrownoutAgDownNameKey() {
       return systemBrownoutAgDownNameKey;
   }
   
   public void setSystemBrownoutUnreachableNameKey(int _systemBrownoutUnreachableNameKey) {
       this.systemBrownoutUnreachableNameKey=_systemBrownoutUnreachableNameKey;
   }
   public int getSystemBrownoutUnreachableNameKey() {
       return systemBrownoutUnreachableNameKey;
   }
   
   public void setSystemBrownoutBlackoutNameKey(int _systemBrownoutBlackoutNameKey) {
       this.systemBrownoutBlackoutNameKey=_systemBrownoutBlackoutNameKey;
   }
   public int getSystemBrownoutBlackoutNameKey() {
       return systemBrownoutBlackoutNameKey;
   }

   public void setSystemBrownoutUnknownNameKey(int _systemBrownoutUnknownNameKey) {
       this.systemBrownoutUnknownNameKey=_systemBrownoutUnknownNameKey;
   }
   public int getSystemBrownoutUnknownNameKey() {
       return systemBrownoutUnknownNameKey;
   }
   
   /**
    * Maintenance-brownout key setters, also -1 when unset.
    */
   public void setSystemMaintBrownoutUpNameKey(int _systemMaintBrownoutUpNameKey) {
       this.systemMaintBrownoutUpNameKey=_systemMaintBrownoutUpNameKey;
   }
   public int getSystemMaintBrownoutUpNameKey() {
       return systemMaintBrownoutUpNameKey;
   }
   
   public void setSystemMaintBrownoutDownNameKey(int _systemMaintBrownoutDownNameKey) {
       this.systemMaintBrownoutDownNameKey=_systemMaintBrownoutDownNameKey;
   }
   public int getSystemMaintBrownoutDownNameKey() {
       return systemMaintBrownoutDownNameKey;
   }
   
   public void setSystemMaintBrownoutErrNameKey(int _systemMaintBrownoutErrNameKey) {
       this.systemMaintBrownoutErrNameKey=_systemMaintBrownoutErrNameKey;
   }
   public int getSystemMaintBrownoutErrNameKey() {
       return systemMaintBrownoutErrNameKey;
   }
   
   public void setSystemMaintBrownoutAgDownNameKey(int _systemMaintBrownoutAgDownNameKey) {
       this.systemMaintBrownoutAgDownNameKey=_systemMaintBrownoutAgDownNameKey;
   }
   public int getSystemMaintBrownoutAgDownNameKey() {
       return systemMaintBrownoutAgDownNameKey;
   }
   
   public void setSystemMaintBrownoutUnreachableNameKey(int _systemMaintBrownoutUnreachableNameKey) {
       this.systemMaintBrownoutUnreachableNameKey=_systemMaintBrownoutUnreachableNameKey;
   }
   public int getSystemMaintBrownoutUnreachableNameKey() {
       return systemMaintBrownoutUnreachableNameKey;
   }
   
   public void setSystemMaintBrownoutBlackoutNameKey(int _systemMaintBrownoutBlackoutNameKey) {
       this.systemMaintBrownoutBlackoutNameKey=_systemMaintBrownoutBlackoutNameKey;
   }
   public int getSystemMaintBrownoutBlackoutNameKey() {
       return systemMaintBrownoutBlackoutNameKey;
   }

   public void setSystemMaintBrownoutUnknownNameKey(int _systemMaintBrownoutUnknownNameKey) {
       this.systemMaintBrownoutUnknownNameKey=_systemMaintBrownoutUnknownNameKey;
   }
   public int getSystemMaintBrownoutUnknownNameKey() {
       return systemMaintBrownoutUnknownNameKey;
   }
   
   /**
    * The sys counts start at 0, unlike the -1 keys above.
    */
   public void setSysFatalCount(int _sysFatalCount) {
       this.sysFatalCount=_sysFatalCount;
   }
   public int getSysFatalCount() {
       return sysFatalCount;
   }
   public void setSysEscCount(int _sysEscCount) {
       this.sysEscCount=_sysEscCount;
   }
   public int getSysEscCount() {
       return sysEscCount;
   }
   public void setSysWarnCount(int _sysWarnCount) {
       this.sysWarnCount=_sysWarnCount;
   }
   public int getSysWarnCount() {
       return sysWarnCount;
   }
   public void setSysCritcount(int _sysCritCount) {
       this.sysCritcount=_sysCritCount;
   }
   public int getSysCritcount() {
       return sysCritcount;
   }
   
   /**
    * Test counts start at 0 until set.
    */
   public void setTestUpCountKey(int testUpCountKey)
   {
      this.testUpCountKey = testUpCountKey;
   }

   public int getTestUpCountKey()
   {
      return testUpCountKey;
   }
   
   public void setTestDownCountKey(int testDownCountKey)
   {
      this.testDownCountKey = testDownCountKey;
   }
 
   public int getTestDownCountKey()
   {
      return testDownCountKey;
   }
   
   public void setTestUnknownCountKey(int testUnknownCountKey)
   {
      this.testUnknownCountKey = testUnknownCountKey;
   }

   public int getTestUnknownCountKey()
   {
      return testUnknownCountKey;
   }

   /**
    * Takes any string; the default is "false".
    */
   public void setRenderTestUpKey(String renderTestUpKey) {
       this.renderTestUpKey=renderTestUpKey;
   }
   
   public String getRenderTestUpKey() {
       return renderTestUpKey;
   }
   
   public void setRenderTestDownKey(String renderTestDownKey) {
       this.renderTestDownKey=renderTestDownKey;
   }
   
   public String getRenderTestDownKey() {
       return renderTestDownKey;
   }
   
   public void setRenderTestUnknownKey(String renderTestUnknownKey) {
       this.renderTestUnknownKey=renderTestUnknownKey;
   }
   
   public String getRenderTestUnknownKey() {
       return renderTestUnknownKey;
   }
   
   /**
    * Count, 0 until set.
    */
   public void setMonitoringBcnsCountKey(int monitoringBcnsCountKey)
   {
      this.monitoringBcnsCountKey = monitoringBcnsCountKey;
   }

   public int getMonitoringBcnsCountKey()
   {
      return monitoringBcnsCountKey;
   }
   
   /**
    * Descriptive fields are returned exactly as stored, including null.
    */
   public void setDepartment(String department)
   {
      this.department = department;
   }

   public String getDepartment()
   {
      return department;
   }
   
   public void setDeploymentType(String deploymentType)
   {
      this.deploymentType = deploymentType;
   }

   public String getDeploymentType()
   {
      return deploymentType;
   }
   
   public void setLifecycleStatus(String lifecycleStatus)
   {
      this.lifecycleStatus = lifecycleStatus;
   }

   public String getLifecycleStatus()
   {
      return lifecycleStatus;
   }
   
   public void setLineofBusiness(String lineofBusiness)
   {
      this.lineofBusiness = lineofBusiness;
   }

   public String getLineofBusiness()
   {
      return lineofBusiness;
   }   
   
   public void setLocation(String location)
   {
      this.location = location;
   }

   public String getLocation()
   {
      return location;
   }
   
   public void setTargetVersion(String targetVersion)
   {
      this.targetVersion = targetVersion;
   }

   public String getTargetVersion()
   {
      return targetVersion;
   }
   
   public void setUserComment(String userComment)
   {
      this.userComment = userComment;
   }

   public String getUserComment()
   {
      return userComment;
   }
 
   public void setContact(String contact)
   {
      this.contact = contact;
   }

   public String getContact()
   {
      return contact;
   }

   public void setCostCenter(String costCenter)
   {
      this.costCenter = costCenter;
   }

   public String getCostCenter()
   {
      return costCenter;
   }
   
   public void setCustomerSupportId(String customerSupportId)
   {
      this.customerSupportId = customerSupportId;
   }

   public String getCustomerSupportId()
   {
      return customerSupportId;
   }
   
   /**
    * Stores the caller's map itself, so both sides share entries. Passing null makes the next
    * getRueiMetrics create a fresh empty map.
    */
   public void setRueiMetrics(Map<String, SortValue> rueiMetrics)
   {
      this._rueiMetrics =  rueiMetrics;
   }

   /**
    * Creates a HashMap on first call and keeps it in the field. Later calls return that same map,
    * so entries put into the returned map stay on this Service.
    */
   public Map<String, SortValue> getRueiMetrics() {
      if (_rueiMetrics == null) {
          _rueiMetrics = new HashMap<String,SortValue>();
      }
      return _rueiMetrics;
   }
     
     /**
      * Incident count setters store the value with no checks.
      */
     public void setIncidentCriticalCount(int count)
     {
        this.incidentCriticalCount = count;
     }

     public int getIncidentCriticalCount()
     {
        return incidentCriticalCount;
     }

     public void setIncidentFatalCount(int count)
     {
        this.incidentFatalCount = count;
     }

     public int getIncidentFatalCount()
     {
        return incidentFatalCount;
     }

     public void setIncidentWarningCount(int count)
     {
        this.incidentWarningCount = count;
     }

     public int getIncidentWarningCount()
     {
        return incidentWarningCount;
     }

     public void setIncidentEscalatedCount(int count)
     {
        this.incidentEscalatedCount = count;
     }

     public int getIncidentEscalatedCount()
     {
        return incidentEscalatedCount;
     }

     /**
      * Stored by reference.
      */
     public void setTarget(Target target)
     {
        this.target = target;
     }

     public Target getTarget()
     {
        return target;
     }

    /**
     * RUEI KPI counts, 0 until set.
     */
    public void setRueiKPIsCritical(int rueiKPIsCritical) {
        this.rueiKPIsCritical = rueiKPIsCritical;
    }

    public int getRueiKPIsCritical() {
        return rueiKPIsCritical;
    }

    /**
     * Stores its argument in rueiKPIsClear, whatever the parameter name says.
     */
    public void setRueiKPIsClear(int rueiKPIsWarning) {
        this.rueiKPIsClear = rueiKPIsWarning;
    }

    public int getRueiKPIsClear() {
        return rueiKPIsClear;
    }

    /**
     * Spelling "Uknown" is part of the accessor names; callers must use it as written.
     */
    public void setRueiKPIsUknown(int rueiKPIsUknown) {
        this.rueiKPIsUknown = rueiKPIsUknown;
    }

    public int getRueiKPIsUknown() {
        return rueiKPIsUknown;
    }

    /**
     * Health score, stored with no range check.
     */
    public void setHealth(int health) {
        this.health = health;
    }

    public int getHealth() {
        return health;
    }
    
    /**
     * Count fields follow the same 0-default pattern as the other test counts.
     */
    public void setTestBlackoutCountKey(int testBlackoutCountKey) {
        this.testBlackoutCountKey=testBlackoutCountKey;
    }
    
    public int getTestBlackoutCountKey() {
        return testBlackoutCountKey;
    }
    
    public void setTestUnrchCountKey(int testUnrchCountKey) {
        this.testUnrchCountKey=testUnrchCountKey;
    }
    
    public int getTestUnrchCountKey() {
        return testUnrchCountKey;
    }
    public void setTestErrorCountKey(int testErrorCountKey) {
        this.testErrorCountKey=testErrorCountKey;
    }
    
    public int getTestErrorCountKey() {
        return testErrorCountKey;
    }
    /**
     * Render flag, default "false", stored unchecked.
     */
    public void setRenderTestErrorKey(String renderTestErrorKey) {
        this.renderTestErrorKey=renderTestErrorKey;
    }
    
    public String getRenderTestErrorKey() {
        return renderTestErrorKey;
    }
    /**
     * Render flag, default "false", stored unchecked.
     */
    public void setRenderTestUnrchKey(String renderTestUnrchKey) {
        this.renderTestUnrchKey=renderTestUnrchKey;
    }
    
    public String getRenderTestUnrchKey() {
        return renderTestUnrchKey;
    }
    /**
     * Render flag, default "false"; the value is stored as given.
     */
    public void setRenderTestBlackoutKey(String renderTestBlackoutKey) {
        this.renderTestBlackoutKey=renderTestBlackoutKey;
    }
    
    public String getRenderTestBlackoutKey() {
        return renderTestBlackoutKey;
    }

}
