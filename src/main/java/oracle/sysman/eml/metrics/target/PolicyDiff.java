/*
 * Compares one source policy with one destination policy for a metric and builds a list of
 * per-configuration diffs beneath it. The constructor copies identity fields from the source and
 * wraps each source configuration. populateDiff then attaches the destination, pairs destination
 * configurations by key value, adds any destination-only ones, and works out isDiff from the
 * children, the enabled flag, prevent-override, the message and deletion requests. The shared
 * MonitoringSettingsDiff supplies the request, target type, target properties, an optional
 * connection and collection diffs. Sorting uses the localized display name, and
 * isMetricApplicableToTarget runs a count query against mgmt_metrics.
 */
package oracle.sysman.eml.metrics.target;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Ordered by display name through compareTo, which needs the request taken from the
 * MonitoringSettingsDiff in the constructor.
 */
public class PolicyDiff implements Comparable
{

    /** Logging variable. */
    private static final Category m_log = Category.getInstance(PolicyDiff.class);

		/**
         * Target name set by the caller for this comparison.
        */

		private String  contextTargetName = null;

		/**
         * Target type set by the caller for this comparison.
        */

		private String  contextTargetType = null;



    private String policyGuid; // key
    private String metricGuid;
    private int policyType; // key
    private String policyName; // key
    private String policyNameDisplay;
    private String policyLabel;
    private String policyLabelNLSID;
    private String policyUrlLink;
    private int metricType;
    private boolean hasPush = false;
    private String metricName;
    private boolean hasError = false;
    private boolean deletePrevented = false;

    private String description;
    private int violationLevel;
    private int conditionType;
    private String keyColumn;
    private String[] keyColumnPart;
    /**
     * Key column split on ';' into seven slots; built lazily by getKeyColumnPart and then cached.
     */
    private int[] keyColumnRenderPart;
    private String condition;
    private String collName;
    private CompareObject isEnabled;
    private int numKeyColumns;
    /**
     * Destination's key column count, kept apart from numKeyColumns so the two sides can be shown
     * when they differ.
     */
    private int destNumKeyColumns;
    private int numKeyValues;
    private int isRepository;
    private int isTransposed;
    private CompareObject message;
    /**
     * Deletion flag, held as 0 or 1 by setToDelete; populateDiff may reset it to 0 when
     * prevent-override blocks the delete.
     */
    private int toDelete = 0;
    private int keyonlyThresholds;
    private List policyConfigList;
    /**
     * Set to 1 during populateDiff once any child config is protected by prevent-override outside
     * audit mode with no active baseline on either side.
     */
    private int preventOverride = 0;

    /**
     * Shared parent diff; it must be non-null, because the constructor reads its request straight
     * away.
     */
    private MonitoringSettingsDiff msDiff = null;
    private Policy src = null;
    private Policy dest = null;

    /**
     * Together with presentInDest, this gives the code returned by getPresence.
     */
    private boolean presentInSrc = false;
    private boolean presentInDest = false;
    /**
     * When false, every path through populateDiff ends with isDiff forced to false.
     */
    private boolean isApplicable = true;

    /**
     * Request used to localize labels in getDisplayName(HttpServletRequest) and compareTo, and to
     * obtain a connection when the parent has none.
     */
    private HttpServletRequest request = null;

    private boolean isDiff = false;
    /**
     * Set when a transposed, non-audit comparison finds different policy or metric names on the
     * two sides; the difference is then suppressed.
     */
    private boolean udmTypeMismatch = false;
    private boolean isMetricExtension      = false;
    private int meType                     = 0;

    // Metric extension display data
    private String metricGroupNlsId;
    private String storageTablename;
    private String metricNameLabel;

    private boolean otherCollItem = false;

    /**
     * Copies the source side first, then compares it with dest straight away, so the result is the
     * same as calling populateDiff after the two-argument constructor.
     */
    public PolicyDiff(Policy src, Policy dest, int compareOption, boolean audit, MonitoringSettingsDiff msDiff)
    {
        this(src, msDiff);
        populateDiff(dest, compareOption, audit);
    }

    /**
     * With a null src, the identity fields, isEnabled and policyConfigList stay unset until
     * populateDiff receives a non-null destination.
     */
    public PolicyDiff(Policy src, MonitoringSettingsDiff msDiff)
    {
        this.msDiff = msDiff;
        this.request = msDiff.getRequest();
        setSrc(src);
        // The message starts with no value on either side, so the transposed message check
        // compares only what is set later on this object.
        this.message = new CompareObject(null, null, false);

        if (src != null)
        {
            this.policyGuid = src.getPolicyGuid();
            this.policyName = src.getPolicyName();
            this.policyLabel = src.getPolicyLabel();
            this.policyLabelNLSID = src.getPolicyLabelNLSID();
            this.policyNameDisplay = src.getPolicyNameDisplay();
            this.metricGuid = src.getMetricGuid();
            this.metricName = src.getMetricName();
            this.keyColumn = src.getKeyColumn();
            this.keyColumnRenderPart = src.getKeyColumnRenderPart();
            this.policyType = src.getPolicyType();
            this.metricType = src.getMetricType();
            this.violationLevel = src.getViolationLevel();
            this.collName = src.getCollName();
            // The enabled flag is held as a string in the source slot; the destination slot is
            // filled in by populateDiff.
            this.isEnabled = new CompareObject(Integer.toString(src.getIsEnabled()), null, false);
            this.numKeyColumns = src.getNumKeyColumns();
            this.numKeyValues = src.getNumKeyValues();
            this.isRepository = src.getIsRepository();
            this.isTransposed = src.getIsTransposed();
            this.toDelete = src.getToDelete();
            this.keyonlyThresholds = src.getKeyonlyThresholds();
            this.presentInSrc = true;
            this.isMetricExtension = src.isMetricExtension();
            this.meType = src.getMEType();

            // Metric extension display data
            this.metricGroupNlsId = src.getMetricGroupNlsId();
            this.storageTablename = src.getStorageTablename();
            this.metricNameLabel = src.getMetricNameLabel();

            // Load the PolicyConfigDiffs
            policyConfigList = new ArrayList();

            Map srcPolicyConfig = src.getPolicyConfigMap();

            for (Iterator i = srcPolicyConfig.keySet().iterator(); i.hasNext();)
            {
                // Each source configuration is wrapped with no destination yet; populateDiff later
                // pairs it by key value.
                PolicyConfigDiff pcDiff = new PolicyConfigDiff((PolicyConfig) srcPolicyConfig.get(i.next()), this);
                policyConfigList.add(pcDiff);
            }
        }
        else
        {
            this.presentInSrc = false;

        }

    }

    // reload or reset the diff object with destination
    public void populateDiff(Policy dest, int compareOption, boolean audit)
    {
        // The destination is stored before branching, so getDest reflects the latest call even
        // when it is null.
        setDest(dest);

        // destination is null
        if (dest == null)
        {
            presentInDest = false;

            // a non-applicable policy is never marked as a difference
            if (isApplicable == false)
              isDiff = false;
            else
              isDiff = true;
        }
        // we have not seen this object before
        else if (presentInSrc == false)
        {
            // The source was absent, so the identity fields come from the destination instead.
            this.policyGuid = dest.getPolicyGuid();
            this.policyName = dest.getPolicyName();
            this.policyLabel = dest.getPolicyLabel();
            this.policyLabelNLSID = dest.getPolicyLabelNLSID();
            this.policyNameDisplay = dest.getPolicyNameDisplay();
            this.metricGuid = dest.getMetricGuid();
            this.metricName = dest.getMetricName();
            this.keyColumn = dest.getKeyColumn();
            this.keyColumnRenderPart = dest.getKeyColumnRenderPart();
            this.policyType = dest.getPolicyType();
            this.metricType = dest.getMetricType();
            this.violationLevel = dest.getViolationLevel();
            this.collName = dest.getCollName();
            this.isEnabled = new CompareObject(null, Integer.toString(dest.getIsEnabled()), false);
            this.numKeyColumns = dest.getNumKeyColumns();
            // Both counts come from the destination here, so they are always equal.
            this.destNumKeyColumns = this.numKeyColumns;
            this.numKeyValues = dest.getNumKeyValues();
            this.isRepository = dest.getIsRepository();
            this.isTransposed = dest.getIsTransposed();
            this.keyonlyThresholds = dest.getKeyonlyThresholds();
            presentInDest = true;
            this.isMetricExtension = dest.isMetricExtension();
            this.meType = dest.getMEType();

            // Metric extension display data
            this.metricGroupNlsId = dest.getMetricGroupNlsId();
            this.storageTablename = dest.getStorageTablename();
            this.metricNameLabel = dest.getMetricNameLabel();

            // In audit mode a destination-only policy counts as a difference; otherwise isDiff
            // keeps whatever value it already had.
            if (audit == true)
                isDiff = true;

            this.hasPush = (dest.getHasPush() == 1 ? true : false);


            // Create the PolicyConfigDiffs
            policyConfigList = new ArrayList();
            Map destPolicyConfig = dest.getPolicyConfigMap();

            for (Iterator i = destPolicyConfig.keySet().iterator(); i.hasNext();)
            {
                // Each destination configuration gets a diff with no source side.
                PolicyConfigDiff pcDiff = new PolicyConfigDiff(null,
                                                               (PolicyConfig) destPolicyConfig.get(i.next()),
                                                               compareOption,
                                                               audit,
                                                               this);
                policyConfigList.add(pcDiff);
            }

            // Runs after the audit check so that non-applicability wins over it.
            if (isApplicable == false)
              isDiff = false;
        }
        else
        {
            presentInDest = true;

            // set the destination values before comparing
            this.destNumKeyColumns = dest.getNumKeyColumns();
            // The enabled flags are compared as ints; a mismatch marks both the flag and the
            // policy as differing.
            this.isEnabled.setDest(Integer.toString(dest.getIsEnabled()));

            // compare
            if (src.getIsEnabled() != dest.getIsEnabled())
            {
                this.isEnabled.setIsDiff(true);
                this.isDiff = true;
            }

            this.hasPush = (dest.getHasPush() == 1 ? true : false);


            // Working on a copy lets matched keys be removed without changing the destination
            // policy's own map; getPolicyConfigMap must return a HashMap or the cast fails.
            Map destPCMap = (HashMap)((HashMap) dest.getPolicyConfigMap()).clone();

            // first process what we already have
            for (Iterator i = this.policyConfigList.iterator(); i.hasNext();)
            {
                PolicyConfigDiff pcDiff = (PolicyConfigDiff) i.next();

                // Source and destination configurations are paired by key value; a missing key
                // gives a null destination for that child.
                String key = pcDiff.getKeyValue();
                PolicyConfig destPC = (PolicyConfig) destPCMap.get(key);

                pcDiff.populateDiff(destPC, compareOption, audit);

                // what remains are configurations the source doesn't have
                destPCMap.remove(key);
            }

            // now process the remaining keys in the destPCMap
            for (Iterator i = destPCMap.keySet().iterator(); i.hasNext();)
            {
                // Only destination-only configurations are left in the map at this point.
                PolicyConfig destPC = (PolicyConfig) destPCMap.get(i.next());
         
                PolicyConfigDiff pcDiff = new PolicyConfigDiff(null,
                                                               destPC,
                                                               compareOption,
                                                               audit,
                                                               this);
                                                               
                policyConfigList.add(pcDiff);
            }

            // the policy is the same if every config is the same or
            // is protected by prevent override without an active baseline
            int isSame = 0;

            // Each child counts as same if it is protected (prevent-override, not audit, no active
            // baseline on either side) or simply not differing; for example, 3 configs with 1
            // protected and 2 equal give isSame = 3.
            for (Iterator i = policyConfigList.iterator(); i.hasNext();)
            {

          
                PolicyConfigDiff pcDiff = (PolicyConfigDiff) i.next();
                int srcbaseline = 0;
                int destbaseline = 0;
                 srcbaseline = ( pcDiff.getSrc() == null ? 0 : pcDiff.getSrc().getHasActiveBaseline());
                 destbaseline = (pcDiff.getDest() == null ? 0 : pcDiff.getDest().getHasActiveBaseline());

                if ( pcDiff.getPreventOverride() == 1 && audit == false && srcbaseline == 0 && destbaseline == 0)
                {
                    this.preventOverride = 1;
                    isSame++;
                }
                else
                {
                    if (pcDiff.getIsDiff() == true)
                    {
                        this.isDiff = true;
                    }
                    else
                    {
                        isSame++;
                    }
                }
            }

            // If every child counts as same, this clears isDiff, even a difference set earlier by
            // the enabled flag; an empty list also matches because 0 equals 0.
            if (isSame == policyConfigList.size())
            {
                this.isDiff = false;
            }

            // compare message if there is a message
            // also set the diffs for the pcDiffs if this thing is marked for deletion

            int configDiffToSet = -1;

            if (this.isTransposed == 1)
            {
                boolean markForDelete = false;

                // compare the message if there is one
                if ( (this.message.getSrc() != null) || (this.message.getDest() != null))
                {
                    // Null sides count as empty strings and are trimmed, so "Disk full " and "Disk
                    // full" compare equal.
                    String srcMsg = this.message.getSrc() == null ? "" : this.message.getSrc().trim();
                    String destMsg = this.message.getDest() == null ? "" : this.message.getDest().trim();

                    if(srcMsg.equals(destMsg) == false)
                    {
                        // A differing message is only reported when no child is protected, or
                        // during an audit.
                        if(this.preventOverride == 0 || audit == true)
                        {
                            this.message.setIsDiff(true);
                            this.isDiff = true;
                        }
                    }
                }

                if (audit == false)
                {

                    // A delete request on a protected policy is cancelled and recorded in
                    // deletePrevented, and its children are cleared as well.
                    if (this.toDelete == 1 && this.preventOverride == 1)
                    {
                        this.toDelete = 0;
                        this.deletePrevented = true;
                        this.isDiff = false;
                        configDiffToSet = 0;
                    }
                    else if (this.toDelete == 1 && this.preventOverride == 0)
                    {
                      
                        // presentInDest was set to true above, so on this path a pending delete
                        // marks the policy as differing and its children are cleared below.
                        if (this.presentInDest)
                        {
                            this.isDiff = true;
                            markForDelete = true;
                        }
                        else
                        {
                         
                            this.isDiff = false;
                        }
                    }

                    // the comparison is on the basis of policy name and metric name
                    if (!src.getPolicyName().equals(dest.getPolicyName()) || !src.getMetricName().equals(dest.getMetricName()))
                    {
                       
                        // A name mismatch means the two sides are not the same policy, so no
                        // difference is reported.
                        this.isDiff = false;
                        this.udmTypeMismatch = true;
                    }

                    if (markForDelete == true || (udmTypeMismatch == true))
                    {
                       
                        configDiffToSet = 0;
                    }

                }

            }

            if (configDiffToSet >= 0)
                setAllConfigDiffs(configDiffToSet);

   

            // Requires that PolicyConfigDiff is Comparable; the children are sorted only after
            // every child's diff flag is final.
            Collections.sort(policyConfigList);

            if (isApplicable == false)
              isDiff = false;
        }
    }

    // set all the applicable child config diffs to the specified value
    public void setAllConfigDiffs(int diff)
    {
   
        // Any value other than 0 or 1 is ignored; children that are not applicable keep their own
        // flag.
        if (diff != 0 && diff != 1)
            return;

        for (Iterator i = policyConfigList.iterator(); i.hasNext();)
        {
            PolicyConfigDiff pcDiff = (PolicyConfigDiff) i.next();
            
            if(pcDiff.getIsApplicable() == true)
               pcDiff.setIsDiff((diff == 0 ? false : true));

         }
    }

	public void setTargetName(String name)
	{
			this.contextTargetName = name;

	}

	public void setTargetType(String type)
	{
			this.contextTargetType = type;

	}

	public String getTargetName()
	{
			return(this.contextTargetName);

	}

	public String getTargetType()
	{
			return(this.contextTargetType);

	}



    public String getPolicyGuid()
    {
        return policyGuid;
    }

    public String getPolicyName()
    {
        return policyName;
    }

    public String getPolicyLabel()
    {
        return policyLabel;
    }
    
    public String getPolicyLabelNLSID()
    {
        return policyLabelNLSID;
    }

    public String getPolicyNameDisplay()
    {
        return policyNameDisplay;
    }

    public String getDescription()
    {
        return description;
    }

    public int getViolationLevel()
    {
        return violationLevel;
    }

    public int getConditionType()
    {
        return conditionType;
    }

    public String getCondition()
    {
        return condition;
    }

    public String getMetricGuid()
    {
        return metricGuid;
    }
    public String getMetricName()
    {
        return metricName;
    }

    public boolean getHasError()
    {
        return hasError;
    }

    public boolean getDeletePrevented()
    {
        return deletePrevented;
    }

    public void setHasError(boolean error)
    {
        hasError = error;
    }

    public int getToDelete()
    {
        return toDelete;
    }

    public void setToDelete(int toDelete)
    {
        // Any value other than 1 is stored as 0; for example, 2 or -1 becomes 0.
        if (toDelete != 1)
            toDelete = 0;

        this.toDelete = toDelete;
    }

    public String getKeyColumn()
    {
        return keyColumn;
    }

    public String[] getKeyColumnPart()
    {
        // Returns null when keyColumn is null; otherwise the array is built once, for example
        // "host;port" gives {"host","port","","","","",""}.
        if ((keyColumn != null) && (keyColumnPart == null))
        {
            keyColumnPart = new String[7];

            for (int i=0; i<7; i++)
                keyColumnPart[i] = "";

            // set up the keyPart given the keyColumn
            StringTokenizer tokens = new StringTokenizer(keyColumn, ";");

            for (int i=0; tokens.hasMoreTokens(); i++)
            {
                keyColumnPart[i] = tokens.nextToken();
            }
        }

        return keyColumnPart;
    }

    // when no render parts are set, every key part is rendered
    public int[] getKeyColumnRenderPart()
    {
        // The all-ones default replaces a missing value once and is returned on every later call.
        if(keyColumnRenderPart == null)
        {
            keyColumnRenderPart = new int[7];
            for(int i = 0; i < 7; i++)
                keyColumnRenderPart[i] = 1;
        }

        return(keyColumnRenderPart);
    }

    public int getPolicyType()
    {
        return policyType;
    }

    public int getMetricType()
    {
        return metricType;
    }

    public String getCollName()
    {
        return collName;
    }

    public void setCollName(String collName)
    {
        this.collName = collName;
    }

    public CompareObject getIsEnabled()
    {
        return isEnabled;
    }

    public void setIsEnabled(CompareObject isEnabled)
    {
            this.isEnabled = isEnabled;
    }

    public int getNumKeyColumns()
    {
        return numKeyColumns;
    }

    public int getDestNumKeyColumns()
    {
    		return destNumKeyColumns;
    }

    public int getNumKeyValues()
    {
        return numKeyValues;
    }

    public void setNumKeyValues(int numKeyValues)
    {
            this.numKeyValues = numKeyValues;
    }

    public boolean getHasPush()
    {
        return hasPush;
    }

    public void setHasPush(boolean hasPush)
    {
            this.hasPush = hasPush;
    }

    public int getIsRepository()
    {
        return isRepository;
    }

    public int getIsTransposed()
    {
        return isTransposed;
    }

    public CompareObject getMessage()
    {
        return message;
    }

    public int getKeyonlyThresholds()
    {
        return keyonlyThresholds;
    }

    public List getPolicyConfigList()
    {
        return policyConfigList;
    }

    public int getPreventOverride()
    {
        return preventOverride;
    }

    public void setPreventOverride(int preventOverride)
    {
        this.preventOverride = preventOverride;
    }


    public Policy getSrc()
    {
        return src;
    }

    public void setSrc(Policy src)
    {
        this.src = src;
    }

    public Policy getDest()
    {
        return dest;
    }

    public void setDest(Policy dest)
    {
        this.dest = dest;
    }

    public boolean getIsDiff()
    {
        return isDiff;
    }

    public void setIsDiff(boolean isDiff)
    {
        this.isDiff = isDiff;
    }

    public boolean getUdmTypeMismatch()
    {
        return udmTypeMismatch;
    }

   public boolean getIsApplicable()
    {
        return isApplicable;
    }


    public boolean getIsMetricExtension()
    {
        return isMetricExtension;
    }

    public void setMetricGroupNlsId(String metricGroupNlsId)
    {
        this.metricGroupNlsId = metricGroupNlsId;
    }
    public String getMetricGroupNlsId()
    {
        return metricGroupNlsId;
    }

    public void setStorageTablename(String storageTablename)
    {
        this.storageTablename = storageTablename;
    }
    public String getStorageTablename()
    {
        return storageTablename;
    }

    public void setMetricNameLabel(String metricNameLabel)
    {
        this.metricNameLabel = metricNameLabel;
    }
    public String getMetricNameLabel()
    {
        return metricNameLabel;
    }


    /**
     * Both names are localized with this object's request; for non-transposed policies this uses
     * the label and its NLS id.
     */
    public int compareTo(PolicyDiff p2)
    {
        PolicyDiff p1 = this;
        String policyName1 = p1.getDisplayName(request);
        String policyName2 = p2.getDisplayName(request);

        return policyName1.compareTo(policyName2);
    }

    public int compareTo(Object o)
    {
        // Comparing against an object that is not a PolicyDiff throws ClassCastException.
        PolicyDiff p2 = (PolicyDiff) o;

        return compareTo(p2);
    }

    public int getPresence()
    {
        // Codes: 0 present on both sides, 1 source only, 2 destination only, 3 on neither side.
        if (this.presentInSrc == true && this.presentInDest == true)
            return 0;
        else if (this.presentInSrc == false && this.presentInDest == true)
            return 2;
        else if (this.presentInSrc == true && this.presentInDest == false)
            return 1;
        else
            return 3;
    }

    public String getDisplayName()
    {
        String displayName = policyName;
        // A transposed policy is named by the key value of its first config (after sorting, if
        // populateDiff has run); otherwise, or with no configs, the policy name is used.
        if ( (isTransposed == 1) && (policyConfigList.size() > 0) && (policyConfigList.get(0) != null) )
            displayName = ((PolicyConfigDiff) policyConfigList.get(0)).getKeyValue();
        return (displayName);
    }


    public String getDisplayName (HttpServletRequest request)
    {
        if ( isTransposed == 1)
            return getDisplayName();
        // Non-transposed policies are named by their label, localized for the parent's target
        // type.
        return TargetMetricUtil.getLocalizedLabel(request, msDiff.getTargetType(), policyLabel, policyLabelNLSID);
    }

    /**
     * @return true if the metric is applicable to target
     */
    public boolean isMetricApplicableToTarget()
    {
        Map targetPropsMap =  msDiff.getTargetProps();
        boolean applicable = true;
        OracleCallableStatement stmt = null;
        ResultSet resultSet = null;

        // With no target properties the query is skipped and the metric is treated as applicable.
        if ( targetPropsMap.size() > 0 )
        {
            boolean isNewConnection = false;

            Connection conn =  msDiff.getAvailableConnection();
            try
            	{
                // Uses the parent's connection if it has one; otherwise it gets its own connection
                // and closes it in finally.
                if ( conn == null )
                {
                    isNewConnection = true;
                    ServletContext svltCtx = request.getSession().getServletContext();
                    ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(svltCtx,ConnectionService.class.getName());
                    conn = (OracleConnection) connSrv.getConnection(request);
                }

                // A category column set to a single space acts as a wildcard, so a row matches
                // when each property either equals the target's value or is blank.
                final String PROPERTY_QUERY =
                            "SELECT count(1) " +
                            "FROM mgmt_metrics " +
                            "WHERE metric_guid = ? " +
                               "AND target_type = ? " +
                               "AND  type_meta_ver = ?  " +
                               "AND ( category_prop_1 = ? OR category_prop_1 = ' ' ) " +
                               "AND ( category_prop_2 = ? OR category_prop_2 = ' ' ) " +
                               "AND ( category_prop_3 = ? OR category_prop_3 = ' ' ) " +
                               "AND ( category_prop_4 = ? OR category_prop_4 = ' ' ) " +
                               "AND ( category_prop_5 = ? OR category_prop_5 = ' ' )" ;

                stmt = (OracleCallableStatement)conn.prepareCall(PROPERTY_QUERY);

                stmt.clearParameters();

                final String TYPE_META_VER = "type_meta_ver";
                final String CATEGORY_PROP_1 = "category_prop_1";
                final String CATEGORY_PROP_2 = "category_prop_2";
                final String CATEGORY_PROP_3 = "category_prop_3";
                final String CATEGORY_PROP_4 = "category_prop_4";
                final String CATEGORY_PROP_5= "category_prop_5";
                String typeMetaVer = (String) targetPropsMap.get(TYPE_META_VER);
                String categoryProp1 = (String) targetPropsMap.get(CATEGORY_PROP_1);
                String categoryProp2 = (String) targetPropsMap.get(CATEGORY_PROP_2);
                String categoryProp3 = (String) targetPropsMap.get(CATEGORY_PROP_3);
                String categoryProp4 = (String) targetPropsMap.get(CATEGORY_PROP_4);
                String categoryProp5= (String) targetPropsMap.get(CATEGORY_PROP_5);

                // The value bound to metric_guid is the metric GUID.
                stmt.setString(1,metricGuid);
                stmt.setString(2, msDiff.getTargetType());
                stmt.setString(3, typeMetaVer);
                stmt.setString(4, categoryProp1);
                stmt.setString(5, categoryProp2);
                stmt.setString(6, categoryProp3);
                stmt.setString(7, categoryProp4);
                stmt.setString(8, categoryProp5);

                resultSet =stmt.executeQuery();
                int cnt=0;
                // A count query returns one row, so cnt ends up as that count.
                while (resultSet!=null && resultSet.next())
                {
                    cnt = resultSet.getInt(1);
                }

                // if non-applicable metric, we count 0
                if (cnt == 0)
                    applicable = false;
                else
                    applicable = true;
            }
            catch (Exception e) {

					// Any failure, including a missing connection service or SQL error, makes the
					// metric count as not applicable.
					if( m_log.isDebugEnabled()) {
						  m_log.debug("PolicyDiff:isMetricApplicableToTarget:exception " + e);
					}
                // on error, treat the policy as not applicable to the target
                applicable =false;
            }
            finally
            {
                JDBCUtil.close(stmt, resultSet);
                // Only a connection opened here is closed; the parent's connection stays open for
                // its owner.
                if ( isNewConnection )
                {
                    JDBCUtil.close(conn);
                }
            }

        }

        return applicable;
    }


    public CollectionDiff getCollectionDiff()
    {
        CollectionDiff cDiff = null;

        // The collection diff is looked up in the parent by this policy's collection name.
        cDiff = msDiff.getCollectionDiff(this.collName);

        return cDiff;
    }

    public boolean isOtherCollItem()
    {
        return otherCollItem;
    }

    public void setOtherCollItem(boolean otherCollItem)
    {
        this.otherCollItem = otherCollItem;
    }
   
    public void setIsApplicable(boolean isApplicable)
    {
       this.isApplicable = isApplicable;
    }
  

  public void setMeType(int meType) {
    this.meType = meType;
  }

  public int getMeType() {
    return meType;
  }
}
