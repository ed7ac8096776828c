/*
 * Models a share-based inter-database IORM plan as a list of ShareDbPlanDirective objects, filled
 * from one of three sources: a delimited string, a MetricResult of value rows, or a JDBC
 * ResultSet. Each constructor stores the agent Exadata plugin version first, because the string
 * parser uses it to decide which attribute positions it reads; the other two parsers read named
 * columns. Once the list is filled, isValidIormDbPlan runs an ordered chain of private checks that
 * append HTML-formatted messages from a ResourceBundle to the caller's StringBuilder.
 * getIormInterDatabasePlanCmd turns the directives into an alter iormplan command, and several
 * checks ask the shared IormPerfBean which features the storage supports.
 */
package oracle.sysman.db.exadata.model.admin;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.exadata.model.util.IormPerfUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.xa.common.TextUtil;

public class ShareDbPlan extends DbPlan {
	/**
	 * Directives in the order they were parsed or added. Every parser appends to this list without
	 * clearing it, so parsing into the same object twice accumulates directives. It becomes null
	 * only through setDbPlanDirectives(null), which setDbPlanDirective and isValidIormDbPlan both
	 * handle.
	 */
	List<ShareDbPlanDirective> m_dbPlanDirectives = new ArrayList<ShareDbPlanDirective>();
	// Total shares should be <= 32768
	public static  final int SUM_SHARES_LIMIT = 32768;
	
	private static final Logger s_log = Logger.getLogger(ShareDbPlan.class);
	
	/**
	 * Leaves the directive list empty and the plugin version unset; callers fill the plan through
	 * setDbPlanDirectives or setDbPlanDirective.
	 */
	public ShareDbPlan(){
	}
	
	/**
	 * The version is stored before parsing because parse(String) reads it to choose which
	 * attribute positions exist; a null or empty plan string leaves the list empty.
	 */
	public ShareDbPlan(String dbPlan, String agentExadataPluginVersion) {
            s_log.fine("ShareDbPlan constructor received parameters inter-database plan:"+dbPlan+", agent exadata plugin version:"+agentExadataPluginVersion);
            this.m_agentExadataPluginVersion = agentExadataPluginVersion; 
            if (!TextUtil.isNullOrEmpty(dbPlan))
                parse(dbPlan);
	}
	
	/**
	 * parse(MetricResult) reads named columns and does not use the stored version; a null result
	 * leaves the list empty.
	 */
	public ShareDbPlan(MetricResult dbPlan, String agentExadataPluginVersion) {
	    this.m_agentExadataPluginVersion = agentExadataPluginVersion;
	    if(dbPlan != null)
	        parse(dbPlan);
	}
        
        /**
         * parse(ResultSet) reads every remaining row by advancing the cursor with next() and does
         * not close the result set.
         */
        public ShareDbPlan(ResultSet dbPlan, String agentExadataPluginVersion) {
            this.m_agentExadataPluginVersion = agentExadataPluginVersion;
            if(dbPlan != null)
	        parse(dbPlan);           
        
        }
	/**
	 * Directives are separated by the literal text [@] (the brackets are escaped in the regex) and
	 * attributes within a directive by #@#. Positions read are 0 name, 1 share, 9 flash cache, 10
	 * flash log, 11 role and 12 disk utilization limit; positions 2 to 8 are never read. The value
	 * NA at a position means this method does not call that setter.
	 */
	@Override
	public void parse(String dbPlan) {
		String[] directives = dbPlan.split("\\[@\\]");
		
		if(directives == null)
			return;
		
		String[] attr = null;
		ShareDbPlanDirective directive = null;
		
		for(String directiveStr : directives){
		   // An empty directive string splits into one empty element, so it reaches the length
		   // check below rather than being skipped.
		   attr = directiveStr.split("#@#");  
			if ((attr != null) && (attr.length != 0)) {
		           // 12.1.0.4.0 and later provide at least 14 attributes per directive
        	           if(attr.length < 14){
				// Returning here abandons the remaining directives, while those already added stay
				// in the list; e.g. a plan whose third directive has 12 attributes keeps only the
				// first two directives.
				s_log.logp(Level.SEVERE, "ShareDbPlan", "parse", "Inappropriate Share based plan representation string:"+dbPlan);
				return;
                           }
		
				directive = new ShareDbPlanDirective();	
				 // Every attribute is read only inside this branch. When the version is null or
				 // empty, or the comparison against 12.1.0.4.0 is positive, the else branch logs
				 // once per directive and adds nothing.
				 if(!TextUtil.isNullOrEmpty(m_agentExadataPluginVersion) && 
				    VersionUtil.compareVersion("12.1.0.4.0", this.m_agentExadataPluginVersion) <=0) {
				    directive.setDbName(attr[0]);			
				    if(!"NA".equals(attr[1])){
					directive.setShare(attr[1]);
				    }				
				    if(!"NA".equals(attr[9])){
					directive.setFlashCacheVal(attr[9]);
				    }
				    if(!"NA".equals(attr[10])){
					directive.setFlashLogVal(attr[10]);
				    }				    
				    if(!"NA".equals(attr[11])){
					directive.setRole(attr[11]);					
				}
				
				if(!"NA".equals(attr[12])){
                		    directive.setDiskUtilLimit(attr[12]);
				}
				// The FC minimum and soft limits at positions 13 and 14 need the 13.1.0.0.0
				// comparison to be zero or below and at least 15 attributes; a 14-attribute
				// directive therefore gets neither, even from a newer agent.
				if(!TextUtil.isNullOrEmpty(m_agentExadataPluginVersion) && 
			           VersionUtil.compareVersion("13.1.0.0.0", this.m_agentExadataPluginVersion)<=0) {
				if(attr.length > 14) {
				     if(!"NA".equals(attr[13])){
                		        directive.setFcUsageMinLimit(attr[13]);
				     }	
                		     if(!"NA".equals(attr[14])){
                		         directive.setFcUsageSoftLimit(attr[14]);
                		     }	
                                  }
				}
				// Positions 15 and 16 need at least 17 attributes. The directive type at 16 is
				// stored exactly as sent, whereas the other two parsers normalize it.
				if(!TextUtil.isNullOrEmpty(m_agentExadataPluginVersion) && 
			           VersionUtil.compareVersion("13.2.2.0.0", this.m_agentExadataPluginVersion)<=0) {
				if(attr.length > 16) {
				   if(!"NA".equals(attr[15])) { 
                		        directive.setFcUsageFixedLimit(attr[15]);
                                   }
				    if(!"NA".equals(attr[16])) {
                		        directive.setDirectiveType(attr[16]);
                                    }
				}
				}
				// The ASM cluster name at position 17 is read only when there are at least 19
				// attributes, so an 18-attribute directive leaves it unset.
				if(!TextUtil.isNullOrEmpty(m_agentExadataPluginVersion) && 
			           VersionUtil.compareVersion("13.3.2.0.0", this.m_agentExadataPluginVersion)<=0) {
					if(attr.length > 18) {
						if(!"NA".equals(attr[17])){
							directive.setAsmClusterName(attr[17]);
						}
					}
				}
				m_dbPlanDirectives.add(directive);
				
                    	    }else {
                    	       s_log.logp(Level.SEVERE, "ShareDbPlan", "parse", "Not a valid exadata plugin version:"+m_agentExadataPluginVersion);
                	    }
			
			}
		}
	}
	
	/**
	 * Builds one directive per value row from named columns. Values go straight to the setters, so
	 * for a column the row lacks the setter gets whatever getValue returns.
	 */
	@Override
	public void parse(MetricResult dbPlan) {
	    if(dbPlan == null) return;
	    
	    //Add this collection to directives
	    ShareDbPlanDirective directive = null; 
	    Collection c = dbPlan.getValueRows();
	    Iterator iter = c.iterator();
	    
	    while(iter.hasNext()){
		ValueRow row = (ValueRow) iter.next();
		directive = new ShareDbPlanDirective();
        directive.setShare(row.getValue("diskAllocLevel1"));
        directive.setDbName(row.getValue("dbName"));
        directive.setDiskUtilLimit(row.getValue("diskUtilLimit"));
        directive.setRole(row.getValue("role"));
		directive.setFlashCacheVal(row.getValue("flashCache"));
		directive.setFlashLogVal(row.getValue("flashLog"));
		directive.setFcUsageMinLimit(row.getValue("fcSpaceUsageMin"));
		directive.setFcUsageSoftLimit(row.getValue("fcSpaceUsageLimit"));
		directive.setFcUsageFixedLimit(row.getValue("fcSpaceUsageFixed"));
	    // Normalizes the directive type: Database in any case becomes Database, any other
	    // non-empty value becomes Profile, and null or empty is stored unchanged. Later checks
	    // compare the type with case-sensitive equals, so they match only these normalized values.
	    if(!TextUtil.isNullOrEmpty(row.getValue("directiveType"))) {
			if("Database".equalsIgnoreCase(row.getValue("directiveType"))) {
				directive.setDirectiveType("Database");
			} else {
				directive.setDirectiveType("Profile");
			}
		} else {
			directive.setDirectiveType(row.getValue("directiveType"));
		}
		// The cluster name is set only when non-empty, so an empty column leaves the directive's
		// cluster name as it was after construction.
		if (!TextUtil.isNullOrEmpty(row.getValue("asmClusterName"))) {
			directive.setAsmClusterName(row.getValue("asmClusterName"));
		}
		 
		m_dbPlanDirectives.add(directive);
	    }		
	}
        
        /**
         * Applies the same mapping and directive type normalization as parse(MetricResult), using
         * the result set's column labels.
         */
        @Override
	public void parse(ResultSet dbPlan) {
	    if(dbPlan == null) return;
	        
            ShareDbPlanDirective directive = null;
            try {
                while(dbPlan.next()) {
                    directive = new ShareDbPlanDirective();
                    directive.setShare(dbPlan.getString("disk_io_alloc_level1"));
                    directive.setDbName(dbPlan.getString("db_name"));
                    directive.setDiskUtilLimit(dbPlan.getString("disk_util_limit"));
                    directive.setRole(dbPlan.getString("role"));
                    directive.setFlashCacheVal(dbPlan.getString("flash_cache"));
                    directive.setFlashLogVal(dbPlan.getString("flash_log"));
                    directive.setFcUsageMinLimit(dbPlan.getString("fc_space_usage_min"));
                    directive.setFcUsageSoftLimit(dbPlan.getString("fc_space_usage_limit"));
                    directive.setFcUsageFixedLimit(dbPlan.getString("fc_space_usage_fixed"));
					if(!TextUtil.isNullOrEmpty(dbPlan.getString("directive_type"))) {
							if("Database".equalsIgnoreCase(dbPlan.getString("directive_type"))) {
								directive.setDirectiveType("Database");
							} else {
								directive.setDirectiveType("Profile");
							}
					} else {
						directive.setDirectiveType(dbPlan.getString("directive_type"));
					}
					if(!TextUtil.isNullOrEmpty(dbPlan.getString("asm_cluster_name"))) {
							directive.setAsmClusterName(dbPlan.getString("asm_cluster_name"));
					}
                    m_dbPlanDirectives.add(directive);
                }
            } catch (SQLException sqle) {
                // A SQLException ends the loop and is only logged. Directives read before the
                // failure stay in the list, so the caller gets a partial plan with no error.
                s_log.severe("Exception occurred while parsing ResultSet in ShareDbPlan", sqle);
            }
        }

	
	/**
	 * Compares given plan against this one. 
	 * Returns true only if both are exactly similar.
	 */
	@Override
	public boolean equals(DbPlan dbPlan) {
		// Takes a DbPlan, so it is a different method from Object.equals(Object) and hash-based
		// collections never call it. Order is ignored: once the sizes match, each directive here
		// must equal some directive in the other plan.
		if (dbPlan == null || !(dbPlan instanceof ShareDbPlan))
			return false;
		
		// Two empty plans are equal, which includes two plans built with the no-argument
		// constructor.
		if (m_dbPlanDirectives.size() == 0 && ((ShareDbPlan)dbPlan).getDbPlanDirectives().size() == 0)
			return true;	
		
		if (m_dbPlanDirectives.size() != ((ShareDbPlan)dbPlan).getDbPlanDirectives().size()) {
			return false;
		}
		boolean totMatch = true;
		boolean match = false;
		
		// The nested search makes up to size squared directive comparisons; e.g. two
		// 1023-directive plans can need 1,046,529 comparisons.
		for (ShareDbPlanDirective directive : m_dbPlanDirectives) {
			match = false;
			for (ShareDbPlanDirective objDirective : ((ShareDbPlan)dbPlan).getDbPlanDirectives()) {
				if (directive.equals(objDirective)) {
					match = true;
					break;
				}
			}
			if (match == false) {
				return false;
			}
		}
		return totMatch;
	}
	
	/**
	 * Takes object as input and copies all the attributes into it
	 * Used to create copy of existing object
	 */
	@Override
	public void copy(DbPlan dest) {
		// A destination of another DbPlan subtype is left untouched, with no error.
		if (!(dest instanceof ShareDbPlan))
			return;
		List<ShareDbPlanDirective> destDirectives = new ArrayList<ShareDbPlanDirective>(0);
		
		// Each source directive copies itself into a fresh ShareDbPlanDirective, and the new list
		// then replaces dest's list. As a result, dest holds its own directive objects rather than
		// references to these.
		for (ShareDbPlanDirective srcDir : m_dbPlanDirectives) {
			ShareDbPlanDirective destDirective = new ShareDbPlanDirective();
			srcDir.copy(destDirective);
			destDirectives.add(destDirective);
		}
		((ShareDbPlan)dest).setDbPlanDirectives(destDirectives);
	}
	
	@Override
	public boolean isValidIormDbPlan(StringBuilder dbPlanErrMsgs, ResourceBundle modelExaIormMsgRsb) {
		// Checks run in a fixed order and the first failing one ends validation, so the builder
		// gets only that check's message, plus a sum-of-shares note if that check ran first. The
		// empty-name check must stay ahead of isDirectiveNamesConstrainComply, which calls
		// toLowerCase on each name and would throw on null. A null list counts as valid.
		if(m_dbPlanDirectives == null)
			return true;
		
		if (isRoleAttrDefinedDefaultDirective(dbPlanErrMsgs, modelExaIormMsgRsb)) {
		    return false;
		}
		
		if (isDirectiveNameIsEmpty(dbPlanErrMsgs, modelExaIormMsgRsb)) {
		    return false;
		}
		
		if (isDbNameLengthExceeds(dbPlanErrMsgs, modelExaIormMsgRsb)) {
		    return false;
		}
		if (isProfileNameLengthExceeds(dbPlanErrMsgs, modelExaIormMsgRsb)) {
		    return false;
		}
		
		if (!isAsmDirectiveAllowed(dbPlanErrMsgs, modelExaIormMsgRsb)) {
		    return false;
		}
		
		if(!isDatabaseConstrainsComply(dbPlanErrMsgs, modelExaIormMsgRsb)) {
			return false;
		}
		
		if (isMoreDirectivesThanLimit(dbPlanErrMsgs, modelExaIormMsgRsb)) {
			 return false;
		}
		
		if(!isDirectiveNamesConstrainComply(dbPlanErrMsgs, modelExaIormMsgRsb)) {
			return false;
		}
		
		if(!isAtleastOneAttrDefined(dbPlanErrMsgs, modelExaIormMsgRsb)) {
			return false;
		}
		
		// Once this check passes, every share is at most 32. Without profile support there are at
		// most 1023 directives, so the sum is at most 1023 × 32 = 32736, under SUM_SHARES_LIMIT.
		// With profile support, 1023 database plus 8 other directives can reach 1031 × 32 = 32992.
		if(isDirectiveShareExceeds(dbPlanErrMsgs, modelExaIormMsgRsb)) {
			return false;
		}
		
		if(isProfileDirectiveContainsRole(dbPlanErrMsgs, modelExaIormMsgRsb)) {
			return false;
		}
		
		if (isDirectiveUtilLimitExceeds(dbPlanErrMsgs, modelExaIormMsgRsb)) {
		    return false;
		}
		
		// Exceeding the sum of shares only adds a message; the plan is still accepted
		isSumOfSharesExceedsLimit(dbPlanErrMsgs, modelExaIormMsgRsb);
		
		if(!isFCSpaceLimitsMutuallyExclusive(dbPlanErrMsgs, modelExaIormMsgRsb)) {
			return false;
		}
		
		if(!isDefinedFCLimitsLessThanAvailFC(dbPlanErrMsgs, modelExaIormMsgRsb)) {
			return false;
		}
		
		if(!isValidAsmClusterName(dbPlanErrMsgs, modelExaIormMsgRsb)) {
			return false;
		}

		if(isDefaultDirectiveContainsAsmCluster(dbPlanErrMsgs, modelExaIormMsgRsb)) {
			return false;
		}
		
		
		
		return true;
	}
	
	/**
	 * ASM directives are accepted outright when the performance bean reports ASM support in
	 * inter-database plans. Otherwise, including when the bean is null, a directive named ASM in
	 * any case fails the plan.
	 */
	private boolean isAsmDirectiveAllowed(StringBuilder dbPlanErrMsgs, ResourceBundle modelExaIormMsgRsb) {
		IormPerfBean iormPerfBean = IormPerfBean.getIormPerfBean();
		if (iormPerfBean != null && iormPerfBean.isAsmSupportInInterDatabasePlan()) {
		    return true;
		}
		else
		{
			for (DbPlanDirective directive : m_dbPlanDirectives) 
			{
				if ("ASM".equalsIgnoreCase(directive.getDbName())) {
				    dbPlanErrMsgs.append(modelExaIormMsgRsb.getString("ASM_NOT_ALLOWED_IN_IORM_PLAN"));
				    return false;
				}
			}
		}
		return true;
	}
	/**
	 * Collects every directive for which isDatabaseDirective() is true and whose name is longer
	 * than 30 characters as HTML list items, so one message lists them all. A 31-character name is
	 * listed and a 30-character one is not. Returning true means the plan is invalid.
	 */
	private boolean isDbNameLengthExceeds(StringBuilder dbPlanErrMsgs, ResourceBundle modelExaIormMsgRsb){
		StringBuilder dispDbNames = new StringBuilder();
		String dbName = "";
		/*if the database name is greater than 30 characters*/
		for(DbPlanDirective directive : m_dbPlanDirectives){
			dbName = directive.getDbName();
			if(directive.isDatabaseDirective() && dbName != null && dbName.length() > 30)
				dispDbNames.append("<li>").append(directive.getDbName()).append("</li>");
		}
	
		if(dispDbNames.length() != 0) {
		    MessageFormat mf = new MessageFormat(modelExaIormMsgRsb.getString("DB_NAME_NOT_EXCEED_LENGTH"));
				
		    dbPlanErrMsgs.append(mf.format(new Object[] {Integer.valueOf(30)}).toString()).append("<p>");
		    dbPlanErrMsgs.append("<ul>").append(dispDbNames).append("</ul>");
		    return true;
		}
		return false;
	}
	
	/**
	 * Works like the database name check, but for directives where isDatabaseDirective() is false,
	 * and uses its own message key.
	 */
	private boolean isProfileNameLengthExceeds(StringBuilder dbPlanErrMsgs, ResourceBundle modelExaIormMsgRsb){
		StringBuilder dispProfileNames = new StringBuilder();
		String profileName = "";
		/*if the profile name is greater than 30 characters*/
		for(DbPlanDirective directive : m_dbPlanDirectives) {
			profileName = directive.getDbName();
			if(!directive.isDatabaseDirective() && profileName != null && directive.getDbName().length() > 30)
				dispProfileNames.append("<li>").append(directive.getDbName()).append("</li>");
		}
	
		if(dispProfileNames.length() != 0) {
		    MessageFormat mf = new MessageFormat(modelExaIormMsgRsb.getString("PROFILE_NAME_NOT_EXCEED_LENGTH"));
		    dbPlanErrMsgs.append(mf.format(new Object[] {Integer.valueOf(30)}).toString()).append("<p>");
		    dbPlanErrMsgs.append("<ul>").append(dispProfileNames).append("</ul>");
		    return true;
		}
		return false;
	}
	
	/**
	 * Sums the flash cache space each name claims and compares the total with the size from
	 * IormPerfUtil.getFCSizeInMegaBytes; a null performance bean skips the check.
	 */
	private boolean isDefinedFCLimitsLessThanAvailFC(StringBuilder dbPlanErrMsgs, ResourceBundle modelExaIormMsgRsb) {
		
		IormPerfBean iormPerfBean = IormPerfBean.getIormPerfBean();
		if(iormPerfBean == null)
			return true;
		
		long definedFCSpace = 0;
		HashMap<String, Long> databaseFCSpace = new HashMap<String, Long>(0);
		Long prevFcSpace;
		
		// Directives sharing a name count once, at their largest getAssertiveFCSpaceDefined value.
		// E.g. db1 with 300 and 100 plus db2 with 200 gives 300 + 200 = 500. The key is the name
		// alone, so equal names under different ASM clusters also collapse into one entry.
		for(DbPlanDirective directive : m_dbPlanDirectives) {
			Long fcSpace = directive.getAssertiveFCSpaceDefined();
			if(databaseFCSpace.containsKey(directive.getDbName())) {
				prevFcSpace = databaseFCSpace.get(directive.getDbName());
				databaseFCSpace.put(directive.getDbName(), (prevFcSpace > fcSpace) ? prevFcSpace : fcSpace);
			}
			else 
				databaseFCSpace.put(directive.getDbName(), fcSpace);
		}
		Collection<Long> fcSpaces = databaseFCSpace.values(); 
		for(Long fcSpace : fcSpaces) {
			definedFCSpace += fcSpace;
		}
		long availFCInMBs = IormPerfUtil.getFCSizeInMegaBytes();
		// A returned size of -99 skips the comparison. Otherwise a total above the size fails,
		// e.g. 500 against 400.
		if(availFCInMBs != -99L && definedFCSpace > availFCInMBs) {
			MessageFormat mf;
			// The message key depends on whether fixed FC limits are supported; either message
			// gets the available size as its single argument.
			if (iormPerfBean.isFcResourceMgmtFixedLimitSupport()){
				mf = new MessageFormat(modelExaIormMsgRsb.getString("SUM_FC_SIZE_SHOULD_NOT_EXCEEDS_PHY_FC_SIZE"));
			}
			else {
				mf = new MessageFormat(modelExaIormMsgRsb.getString("SUM_FC_MIN_SIZE_SHOULD_NOT_EXCEEDS_PHY_FC_SIZE"));
			}
			dbPlanErrMsgs.append(mf.format(new Object[] {Long.valueOf(availFCInMBs)}).toString());	
			return false;
		}
		
		return true;
	}
	
	private boolean isFCSpaceLimitsMutuallyExclusive(StringBuilder dbPlanErrMsgs, ResourceBundle modelExaIormMsgRsb) {

		IormPerfBean iormPerfBean = IormPerfBean.getIormPerfBean();
		// Runs only when the bean exists and supports fixed FC limits; otherwise any combination
		// of limits passes. A directive is listed if it sets a fixed limit together with a minimum
		// or a soft limit.
		if(iormPerfBean != null && iormPerfBean.isFcResourceMgmtFixedLimitSupport()){
			StringBuilder dispDbNames = new StringBuilder();
			for(DbPlanDirective directive : m_dbPlanDirectives) {
					   if(!TextUtil.isNullOrEmpty(directive.getFcUsageFixedLimit()) && 
					     (!TextUtil.isNullOrEmpty(directive.getFcUsageMinLimit()) ||
					     !TextUtil.isNullOrEmpty(directive.getFcUsageSoftLimit()))) {
					      dispDbNames.append("<li>").append(directive.getDbName()).append("</li>");	 
					   }
				}
			if(dispDbNames.length() != 0) {
			    // if fc usage limit if fixed then fc min and fc limit should not be defined.				 
			    dbPlanErrMsgs.append(modelExaIormMsgRsb.getString("FC_LIMITS_MUTUALL_EXCLUSIVE")).append("<p>");
			    dbPlanErrMsgs.append("<ul>").append(dispDbNames).append("</ul>");
			    return false;
			}
		}
			
		return true;
	}
	/**
	 * Skips blank shares and sums the rest as integers; a total above 32768 appends a message and
	 * returns true, a result isValidIormDbPlan ignores. Any non-numeric share has already made
	 * parseInt throw inside isDirectiveShareExceeds, which runs earlier.
	 */
	private boolean isSumOfSharesExceedsLimit(StringBuilder dbPlanErrMsgs, ResourceBundle modelExaIormMsgRsb){
		int sumOfShares = 0;
		for(ShareDbPlanDirective directive: m_dbPlanDirectives) {
			if(!TextUtil.isNullOrEmpty(directive.getShare())) {
				sumOfShares += Integer.parseInt(directive.getShare());
			}
		}
	
		if(sumOfShares > ShareDbPlan.SUM_SHARES_LIMIT ) {
		    dbPlanErrMsgs.append(modelExaIormMsgRsb.getString("SHARE_DBPLAN_SUM_OF_SHARES_EXCEEDS"));
		    return true;
		}
		return false;
	}
	
	private boolean isAtleastOneAttrDefined(StringBuilder dbPlanErrMsgs, ResourceBundle modelExaIormMsgRsb) {
		StringBuilder dispDbNames = new StringBuilder();
		IormPerfBean iormPerfBean = IormPerfBean.getIormPerfBean();
		// When isFDResourceMgmtSupport() is false, one directive with a share is enough for the
		// whole plan, and an empty list fails because no share is found.
		if(!iormPerfBean.isFDResourceMgmtSupport()) {
			boolean shareValueDef = false;
			for(ShareDbPlanDirective directive: m_dbPlanDirectives) {
				if(!TextUtil.isNullOrEmpty(directive.getShare())) {
					shareValueDef = true;
					break;
				}
			}
			if(!shareValueDef) {
				dbPlanErrMsgs.append(modelExaIormMsgRsb.getString("ATLEAST_ONE_DIRECTIVE_SPECIFY_SHARE"));
				return false;
			}
			return true;
		}
		// Otherwise every directive must set a share, a disk utilization limit or one of the three
		// FC limits; a role, flash cache or flash log value alone does not count. An empty list
		// passes in this branch.
		for(ShareDbPlanDirective directive: m_dbPlanDirectives) {
			String share = directive.getShare();

			if(TextUtil.isNullOrEmpty(share) && 
				TextUtil.isNullOrEmpty(directive.getDiskUtilLimit()) && 
				TextUtil.isNullOrEmpty(directive.getFcUsageMinLimit()) &&
				TextUtil.isNullOrEmpty(directive.getFcUsageSoftLimit()) && 
				TextUtil.isNullOrEmpty(directive.getFcUsageFixedLimit()) ){
					dispDbNames.append("<li>").append(directive.getDbName()).append("</li>");
			}
		}
		
		if(dispDbNames.length() != 0) {
		    dbPlanErrMsgs.append(modelExaIormMsgRsb.getString("FLASH_RSC_MGMT_SHARE_DBPLAN_NO_ATTR")+"<p>");
		    dbPlanErrMsgs.append("<ul>").append(dispDbNames).append("</ul>");
		    return false;
		}
	
		return true;
	}

	/**
	 * A directive named default in any case may not carry a role; the first such directive ends
	 * the scan.
	 */
	private boolean isRoleAttrDefinedDefaultDirective(StringBuilder dbPlanErrMsgs, ResourceBundle modelExaIormMsgRsb) {
		
		for(ShareDbPlanDirective directive: m_dbPlanDirectives) {
			if("default".equalsIgnoreCase(directive.getDbName()) && !TextUtil.isNullOrEmpty(directive.getRole())) {
				dbPlanErrMsgs.append(modelExaIormMsgRsb.getString("DEFAULT_DIRECTIVE_ROLE_NOT_ALLOWED"));
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Profile directives may not carry a role. The type is compared case-sensitively with Profile,
	 * the value the MetricResult and ResultSet parsers store.
	 */
	private boolean isProfileDirectiveContainsRole(StringBuilder dbPlanErrMsgs, ResourceBundle modelExaIormMsgRsb) {
		
		for(ShareDbPlanDirective directive: m_dbPlanDirectives) {
			if("Profile".equals(directive.getDirectiveType()) && !TextUtil.isNullOrEmpty(directive.getRole())) {
				dbPlanErrMsgs.append(modelExaIormMsgRsb.getString("PROFILE_DIRECTIVE_ROLE_NOT_ALLOWED"));
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * A disk utilization limit above 100 lists the directive, so 101 is listed and 100 passes; a
	 * non-numeric limit makes parseInt throw NumberFormatException.
	 */
	private boolean isDirectiveUtilLimitExceeds(StringBuilder dbPlanErrMsgs, ResourceBundle modelExaIormMsgRsb) {

		StringBuilder dbNames = new StringBuilder();
		for (ShareDbPlanDirective directive : m_dbPlanDirectives) {
			if(!TextUtil.isNullOrEmpty(directive.getDiskUtilLimit())) {
			    if(Integer.parseInt(directive.getDiskUtilLimit()) > 100 ) {
			    	dbNames.append("<li>").append(directive.getDbName()).append("</li>");
			    }
			}
		}
		
		if(dbNames.length() != 0) {
		    dbPlanErrMsgs.append(modelExaIormMsgRsb.getString("UTIL_LIMIT_EXCEEDS")).append("<p>");
		    dbPlanErrMsgs.append("<ul>").append(dbNames).append("</ul>");
		    return true;
		}
		return false;
	}	
	
	/**
	 * Reports only the first directive whose share is above 32; a share of exactly 32 passes.
	 */
	private boolean isDirectiveShareExceeds(StringBuilder dbPlanErrMsgs, ResourceBundle modelExaIormMsgRsb) {
		
		for(ShareDbPlanDirective directive : m_dbPlanDirectives) {
			if(!TextUtil.isNullOrEmpty(directive.getShare()) && Integer.parseInt(directive.getShare()) > 32 ){
			    dbPlanErrMsgs.append(modelExaIormMsgRsb.getString("SHARE_DBPLAN_SHARE_VALUE_EXCEEDS"));
			    return true;
			 }		
		}
		
		return false;
	}
	
	/**
	 * Lowercasing the name makes Other or DEFAULT match as well; the first violation returns.
	 */
	private boolean isDirectiveNamesConstrainComply(StringBuilder dbPlanErrMsgs, ResourceBundle modelExaIormMsgRsb) {
		
		for(ShareDbPlanDirective directive : m_dbPlanDirectives) {
                    // If directive type is Database then db_name should not be other 
		    if("Database".equals(directive.getDirectiveType()) && "other".equals(directive.getDbName().toLowerCase())) {
			dbPlanErrMsgs.append(modelExaIormMsgRsb.getString("SHARE_DBPLAN_OTHER_DATABASE_NOT_ALLOWED"));
			return false;
		    }
		    if("Profile".equals(directive.getDirectiveType()) && ("other".equals(directive.getDbName().toLowerCase()) 
									  || "default".equals(directive.getDbName().toLowerCase()))) {
			dbPlanErrMsgs.append(modelExaIormMsgRsb.getString("OTHER_DEFAULT_NOT_ALLOWED_PROFILE_DIRECTIVE"));
			return false;
		    }
	    }
		
	    return true;
	}
	
	/**
	 * Without profile management support, the whole list is capped at 1023 directives and the
	 * message gets the excess, e.g. 1030 directives report 7. The bean here is obtained from
	 * IormPerfUtil rather than from IormPerfBean.
	 */
	private boolean isMoreDirectivesThanLimit(StringBuilder dbPlanErrMsgs, ResourceBundle modelExaIormMsgRsb) {
		if (!IormPerfUtil.getIormPerfBean().isIormProfileMgmtSupport()) 
		{
			if (m_dbPlanDirectives.size() > 1023) 
			{
				MessageFormat msg = new MessageFormat(modelExaIormMsgRsb.getString("SHARE_DBPLAN_EXCEEDS_MAXIMUM_DATABASES"));
				dbPlanErrMsgs.append(msg.format(new Object[]{Integer.valueOf(m_dbPlanDirectives.size() - 1023)}));
				return true;
			}
		} else 
		{
			int databaseDirectivesCount = 0;
			int profileDirectivesCount = 0;
			// With profile support, directives whose type is exactly Database are capped at 1023,
			// and all others, including ones with a null type, at 8. Both limits use the same
			// message key, and the database limit is checked first, so at most one message is
			// added; e.g. 10 profile directives report 2.
			for(ShareDbPlanDirective directive : m_dbPlanDirectives) 
			{
				if("Database".equals(directive.getDirectiveType()))
				{
					databaseDirectivesCount ++;
				} else 
				{
					profileDirectivesCount ++;
				}
			}
			
			if(databaseDirectivesCount > 1023)
			{
				MessageFormat msg = new MessageFormat(modelExaIormMsgRsb.getString("SHARE_DBPLAN_EXCEEDS_MAXIMUM_DB_DIRECTIVES"));
				dbPlanErrMsgs.append(msg.format(new Object[]{Integer.valueOf(databaseDirectivesCount - 1023)}));
				return true;
			} else if(profileDirectivesCount > 8)
			{
				MessageFormat msg = new MessageFormat(modelExaIormMsgRsb.getString("SHARE_DBPLAN_EXCEEDS_MAXIMUM_DB_DIRECTIVES"));
				dbPlanErrMsgs.append(msg.format(new Object[]{Integer.valueOf(profileDirectivesCount - 8)}));
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Enforces the role rules per qualified name, built as cluster##name when an ASM cluster is
	 * set (e.g. c1##sales) or as the bare name otherwise. Directives without a role (empty, or
	 * None in any case) go into a set, and Primary and Standby directives are counted per name.
	 * Roles other than these take part in none of the four phases below.
	 */
	private boolean isDatabaseConstrainsComply(StringBuilder dbPlanErrMsgs, ResourceBundle modelExaIormMsgRsb) {
		HashSet<String> dbNamesWithoutRole = new HashSet<String>();
		StringBuilder dispDbNames = new StringBuilder();
		HashMap<String, HashMap<String, Integer>> dbNamesWithRole = new HashMap<String, HashMap<String, Integer>>();
		String fullQualifiedDbName = "";
		String onlyDbName = "";
		String asmClusterName = "";
		String MNEMONIC = "##";
		String role = "";
		for (ShareDbPlanDirective directive : m_dbPlanDirectives) {
			onlyDbName = directive.getDbName();
			asmClusterName = directive.getAsmClusterName();
			if (!TextUtil.isNullOrEmpty(directive.getAsmClusterName())) {
					fullQualifiedDbName = asmClusterName + MNEMONIC + onlyDbName;
			} else {
				fullQualifiedDbName = onlyDbName;
			}
			role = directive.getRole();
			if (!TextUtil.isNullOrEmpty(fullQualifiedDbName)) {
				if (TextUtil.isNullOrEmpty(role) || "None".equalsIgnoreCase(role)) {
					// add returns false for a name already in the set, so the second and every
					// later role-less directive with the same qualified name is listed.
					if (!dbNamesWithoutRole.add(fullQualifiedDbName)) {
						if (TextUtil.isNullOrEmpty(asmClusterName)) {
							dispDbNames.append("<li>").append(onlyDbName).append("</li>");
						} else {
							MessageFormat mf = new MessageFormat(modelExaIormMsgRsb.getString("DATABASE_NAME_ASMCLUSTER_NAME"));
							dispDbNames.append("<li>").append(mf.format(new Object[] { onlyDbName, asmClusterName }).toString()).append("</li>");
						}
					}
				}
				// Primary and Standby are counted per name under the role in its canonical case, so
				// the later lookups of "Primary" and "Standby" match a role given in any case.
				if ("Primary".equalsIgnoreCase(role) || "Standby".equalsIgnoreCase(role)) {
					role = "Primary".equalsIgnoreCase(role) ? "Primary" : "Standby";
					HashMap<String, Integer> value = dbNamesWithRole.get(fullQualifiedDbName);
					if (value != null) {
						Integer numOfAvail = value.get(role);
						if (numOfAvail != null) {
							value.put(role, numOfAvail + 1);
						} else {
							value.put(role, 1);
						}
					} else {
						value = new HashMap<String, Integer>(0);
						value.put(role, 1);
						dbNamesWithRole.put(fullQualifiedDbName, value);
					}

				}
			}
		}

		// Each phase returns as soon as it lists anything, so dispDbNames is still empty whenever
		// the next phase starts reusing it.
		if (dispDbNames.length() != 0) {
			dbPlanErrMsgs.append(modelExaIormMsgRsb.getString("DATABASE_REPEATED_IN_IDBPLAN"));
			dbPlanErrMsgs.append("<ul>").append(dispDbNames).append("</ul>");
			return false;
		}

		// A qualified name may not appear both without a role and with Primary or Standby; e.g.
		// sales with no role plus sales Primary fails here.
		if (dbNamesWithoutRole.size() != 0 && dbNamesWithRole.size() != 0) {
			HashSet<String> intersection = new HashSet<String>(dbNamesWithRole.keySet());
			intersection.retainAll(dbNamesWithoutRole);

			if (intersection.size() != 0) {
				dbPlanErrMsgs.append(modelExaIormMsgRsb.getString("DBNAME_WITHROLE_WITHOUTROLE") + "<p>");

				for (String intersectionDbName : intersection) {
					// Splitting on ## yields two parts for a cluster-qualified name and one for a
					// bare name, and this picks the display format.
					String[] name = intersectionDbName.split(MNEMONIC);
					onlyDbName = "";
					asmClusterName = "";
					if (name.length == 2) {
						asmClusterName = name[0];
						onlyDbName = name[1];
						MessageFormat mf = new MessageFormat(modelExaIormMsgRsb.getString("DATABASE_NAME_ASMCLUSTER_NAME"));
						dispDbNames.append("<li>").append(mf.format(new Object[] { onlyDbName, asmClusterName }).toString()).append("</li>");
					} else {
						onlyDbName = name[0];
						dispDbNames.append("<li>").append(onlyDbName).append("</li>");
					}
				}
				dbPlanErrMsgs.append("<ul>").append(dispDbNames).append("</ul>");
				return false;
			}
		}

		if (dbNamesWithRole.size() != 0) {
			Iterator it = dbNamesWithRole.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry pair = (Map.Entry) it.next();
				HashMap<String, Integer> mapValue = (HashMap<String, Integer>) pair.getValue();
				// E.g. two Primary directives for c1##sales leave {Primary=2} in its map, so that
				// name is listed here.
				if ((mapValue.get("Primary") != null && mapValue.get("Primary") > 1) || (mapValue.get("Standby") != null && mapValue.get("Standby") > 1)) {
					// same role defined more than once for this database
					String[] name = ((String) pair.getKey()).split(MNEMONIC);
					onlyDbName = "";
					asmClusterName = "";
					if (name.length == 2) {
						asmClusterName = name[0];
						onlyDbName = name[1];
						MessageFormat mf = new MessageFormat(modelExaIormMsgRsb.getString("DATABASE_NAME_ASMCLUSTER_NAME"));
						dispDbNames.append("<li>").append(mf.format(new Object[] { onlyDbName, asmClusterName }).toString()).append("</li>");
					} else {
						onlyDbName = name[0];
						dispDbNames.append("<li>").append(onlyDbName).append("</li>");
					}
				}
			}

			if (dispDbNames.length() != 0) {
				dbPlanErrMsgs.append(modelExaIormMsgRsb.getString("DB_WITH_REPITION_ROLES")).append("<p>");
				dbPlanErrMsgs.append("<ul>").append(dispDbNames).append("</ul>");
				return false;
			}
		}

		if (dbNamesWithRole.size() != 0) {
			Iterator it = dbNamesWithRole.entrySet().iterator();

			while (it.hasNext()) {
				Map.Entry pair = (Map.Entry) it.next();
				HashMap<String, Integer> mapValue = (HashMap<String, Integer>) pair.getValue();
				// After the previous phase every count is 1, so a map size other than 2 means only
				// one of Primary and Standby was given; e.g. sales with only Primary has
				// {Primary=1}.
				if (mapValue.size() != 2) {
					// database does not have both a primary and a standby directive
					String[] name = ((String) pair.getKey()).split(MNEMONIC);
					onlyDbName = "";
					asmClusterName = "";
					if (name.length == 2) {
						asmClusterName = name[0];
						onlyDbName = name[1];
						MessageFormat mf = new MessageFormat(modelExaIormMsgRsb.getString("DATABASE_NAME_ASMCLUSTER_NAME"));
						dispDbNames.append("<li>").append(mf.format(new Object[] { onlyDbName, asmClusterName }).toString()).append("</li>");
					} else {
						onlyDbName = name[0];
						dispDbNames.append("<li>").append(onlyDbName).append("</li>");
					}
				}
			}

			if (dispDbNames.length() != 0) {
				dbPlanErrMsgs.append(modelExaIormMsgRsb.getString("DB_ROLE_DIRECTIVES")).append("<p>");
				dbPlanErrMsgs.append("<ul>").append(dispDbNames).append("</ul>");
				return false;
			}
		}
		return true;
	}
	
	private boolean isDirectiveNameIsEmpty(StringBuilder dbPlanErrMsgs, ResourceBundle modelExaIormMsgRsb) {
                for(ShareDbPlanDirective directive: m_dbPlanDirectives) {
                    // The first directive with a null or empty name fails the plan. The message
                    // asks for a database or profile name when the bean supports profile
                    // management, and for a database name otherwise.
                    if(TextUtil.isNullOrEmpty(directive.getDbName())) {
			IormPerfBean iormPerfBean = IormPerfBean.getIormPerfBean();
			if(iormPerfBean != null && iormPerfBean.isIormProfileMgmtSupport())
			    dbPlanErrMsgs.append(modelExaIormMsgRsb.getString("SELECT_DB_PROFILE_NAME"));
			else
			    dbPlanErrMsgs.append(modelExaIormMsgRsb.getString("SELECT_DB_NAME"));
			return true;
                    }
                }
                return false;
	}

	private boolean isValidAsmClusterName(StringBuilder dbPlanErrMsgs, ResourceBundle modelExaIormMsgRsb) {
	//asmClusterName regular-expression
		StringBuilder notValidAsmClusterNames = new StringBuilder();
		// Works in two passes. First, every non-empty cluster name may contain only letters,
		// digits, plus and hyphen, so c1_x fails on the underscore. Only if all names pass is
		// length checked, where more than 14 characters fails, e.g. a 15-character name.
		for (ShareDbPlanDirective directive : m_dbPlanDirectives) {
			if ((!TextUtil.isNullOrEmpty(directive.getAsmClusterName())) && !directive.getAsmClusterName().matches("[a-zA-Z0-9+-]+")) {
				notValidAsmClusterNames.append("<li>").append(directive.getAsmClusterName()).append("</li>");
			}
		}
		if (notValidAsmClusterNames.length() != 0) {
			dbPlanErrMsgs.append(modelExaIormMsgRsb.getString("ASM_CLUSTER_NAME_NOT_VALID_ERR_MSG")).append("<p>");
			dbPlanErrMsgs.append("<ul>").append(notValidAsmClusterNames).append("</ul>");
			return false;
		}

		//asmClusterName length of more than 14 characters

		notValidAsmClusterNames = new StringBuilder();
		for (ShareDbPlanDirective directive : m_dbPlanDirectives) {
			if ((!TextUtil.isNullOrEmpty(directive.getAsmClusterName())) && directive.getAsmClusterName().length() > 14) {
				notValidAsmClusterNames.append("<li>").append(directive.getAsmClusterName()).append("</li>");
			}
		}

		if (notValidAsmClusterNames.length() != 0) {
			dbPlanErrMsgs.append(modelExaIormMsgRsb.getString("ASM_CLUSTER_NAME_VALID_LENGTH_ERR_MSG")).append("<p>");
			dbPlanErrMsgs.append("<ul>").append(notValidAsmClusterNames).append("</ul>");
			return false;
		}

		return true;
	}

	/**
	 * Public, unlike the other checks. A directive named default in any case may not name an ASM
	 * cluster.
	 */
	public boolean isDefaultDirectiveContainsAsmCluster(StringBuilder dbPlanErrMsgs, ResourceBundle modelExaIormMsgRsb) {
		for (ShareDbPlanDirective directive : m_dbPlanDirectives) {
			if (("default".equalsIgnoreCase(directive.getDbName())) && !TextUtil.isNullOrEmpty(directive.getAsmClusterName())) {
				dbPlanErrMsgs.append(modelExaIormMsgRsb.getString("DEFAULT_DIRECTIVE_ASM_CLUSTER_NOT_ALLOWED"));
				return true;
			}
		}
		return false;
	}

	
	public void setDbPlanDirectives(List<ShareDbPlanDirective> dbPlanDirectives)
	{
		// Stores the caller's list itself rather than a copy, so later changes to that list show
		// in this plan; copy() hands over a freshly built list.
		m_dbPlanDirectives = dbPlanDirectives;
	}
	
	public List<ShareDbPlanDirective> getDbPlanDirectives()
	{
		return m_dbPlanDirectives;
	}
	
	public void setDbPlanDirective(ShareDbPlanDirective dbPlanDirective)
	{
		// Appends one directive, recreating the list if setDbPlanDirectives left it null.
		if(m_dbPlanDirectives == null)
			m_dbPlanDirectives = new ArrayList<ShareDbPlanDirective>();
		
		m_dbPlanDirectives.add(dbPlanDirective);
	}
	

	@Override
	public String getIormInterDatabasePlanCmd(IormPerfUtil.StorageTypes configuredStorage) {
		// Joins each directive's toString(configuredStorage) with commas inside parentheses, e.g.
		// directives rendering A and B give alter iormplan dbPlan=(A, B). If any directive renders
		// to null or empty text, the method returns the string error at once instead of a command.
		// An empty list yields alter iormplan dbPlan=''.
		String temp;
		StringBuilder dbPlanStr = new StringBuilder();
		
		for(ShareDbPlanDirective dbPlanDirective: m_dbPlanDirectives) {
			temp = dbPlanDirective.toString(configuredStorage);
			
			if(!TextUtil.isNullOrEmpty(temp))
			{
				if(dbPlanStr.length() != 0)
				    dbPlanStr.append(", ").append(temp);
				else
				    dbPlanStr.append("(").append(temp);
			}
			else
				return "error";	
		}
		
		String cmd = "";
		if(dbPlanStr.length() != 0)
			cmd = "alter iormplan dbPlan="+dbPlanStr.toString()+")";
		else
			cmd = "alter iormplan dbPlan=''";
		
		return cmd;
	}
	
}
