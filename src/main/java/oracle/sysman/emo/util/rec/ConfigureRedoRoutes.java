/*
 * Builds the value of a Data Guard broker RedoRoutes property from lists of destinations and
 * writes it to one broker member. Callers fill redoDest, raDest, the member names and flags,
 * create entries through createRedo, and then call updateRedoRoute. That method generates the
 * route text only when redoRoute is unset. It picks the 12.1 form (ALT fallbacks) or the 12.2 form
 * (PRIORITY groups) by database version, wraps the text in a PL/SQL script, runs it, and keeps the
 * DBMS_OUTPUT text in output. Each generator modifies the shared allmembersDbUniqueNames list
 * while it runs.
 */
package oracle.sysman.emo.util.rec;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.dg.util.DGUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emo.util.DBMSOutput;

public class ConfigureRedoRoutes {

    /**
     * Destinations the local member ships redo to; in the 12.1 form, each entry may carry an
     * alternate (Redo.redo).
     */
    List<Redo> redoDest      = new ArrayList<Redo>();
    /**
     * Second destination list. It joins the local group unless shipFromStandby is set. It is also
     * emitted as a separate group, sourced from the other members, when setupConfig is GOLD or
     * shipFromStandby is set.
     */
    List<Redo> raDest        = new ArrayList<Redo>();
    /**
     * Name of the member being configured; the generators leave it out of the source list of the
     * remote group.
     */
    String     dbUniqueName  = "pr";
    /**
     * This default is not GOLD, so with it the remote group is added only when shipFromStandby is
     * true.
     */
    String     setupConfig   = "GOLD_WITH_REP";
    /**
     * If this is non-empty before updateRedoRoute, it is sent as is and nothing is generated. A
     * generated value is also kept, so later changes to the lists have no effect until this is
     * cleared.
     */
    String     redoRoute;
    String     memberBrokerName;
    /**
     * Text that the PL/SQL block printed through DBMS_OUTPUT during the last updateRedoRoute.
     */
    String     output;
    boolean    shipFromStandby = false;
    /**
     * All member names, expected to include dbUniqueName. Each generator removes that name to
     * build the source list and then appends it again, so afterwards it is last in the list
     * whether or not it was there before.
     */
    List<String>  allmembersDbUniqueNames  = new ArrayList<String>();

	public boolean isShipFromStandby() {
		return shipFromStandby;
	}

	public void setShipFromStandby( boolean shipFromStandby1) {
		this.shipFromStandby = shipFromStandby1;
	}

	public void setOutput(String output) {
		this.output = output;
	}

	public String getOutput() {
		return output;
	}

	public void setMemberBrokerName(String memberBrokerName) {
		this.memberBrokerName = memberBrokerName;
	}

	public String getMemberBrokerName() {
		return memberBrokerName;
	}
	
	public void setRedoDest(List<Redo> redoDest) {
        this.redoDest = redoDest;
    }

    public List<Redo> getRedoDest() {
        return redoDest;
    }

    public void setRaDest(List<Redo> raDest) {
        this.raDest = raDest;
    }

    public List<Redo> getRaDest() {
        return raDest;
    }



    public void setDbUniqueName(String dbUniqueName) {
        this.dbUniqueName = dbUniqueName;
    }

    public String getDbUniqueName() {
        return dbUniqueName;
    }

    public void setSetupConfig(String setupConfig) {
        this.setupConfig = setupConfig;
    }

    public String getSetupConfig() {
        return setupConfig;
    }

    public void setRedoRoute(String redoRoute) {
        this.redoRoute = redoRoute;
    }

    public String getRedoRoute() {
        return redoRoute;
    }

    public void setAllmembersDbUniqueNames(List<String> allmembersDbUniqueNames) {
        this.allmembersDbUniqueNames = allmembersDbUniqueNames;
    }

    public List<String> getAllmembersDbUniqueNames() {
        return allmembersDbUniqueNames;
    }


    /**
     * Builds the 12.1 form: "(local:", then redoDest entries as "name [mode][ ALT=(alt [mode]
     * FALLBACK)]", then raDest entries unless shipping from standby. For example, redoDest [sb1
     * ASYNC with alternate sb2] and raDest [ra1] give "(local:sb1 ASYNC ALT=(sb2 FALLBACK),ra1)".
     * Priorities are ignored here.
     */
    public String generateRedoRouteFor121() {
        StringBuilder redoRoute = new StringBuilder("(local:");
        for (int i = 0; i < redoDest.size(); i++) {
            Redo redo = redoDest.get(i);
            // The primary's xptMode and the ALT mode are both dropped when empty, as in the
            // raDest branch below.
            redoRoute.append(redo.dbUniqueName + (!RecUtils.isNullOrEmpty(redo.xptMode) ? " " + redo.xptMode : "") +
                             (redo.redo == null ? "" : " ALT=(" + redo.redo.dbUniqueName +
                              (!RecUtils.isNullOrEmpty(redo.redo.xptMode) ? " " + redo.redo.xptMode : "") +
                              " FALLBACK)"));
            if (i != redoDest.size() - 1)
                redoRoute.append(",");
        }
        if (!isShipFromStandby()) {
            // The separator is needed only when both lists add entries; otherwise the list would
            // start with an empty item.
            redoRoute.append((redoDest.size()>0 && raDest.size()>0)? "," : "");
            for (int i = 0; i < raDest.size(); i++) {
                Redo redo = raDest.get(i);
                redoRoute.append(redo.dbUniqueName + (!RecUtils.isNullOrEmpty(redo.xptMode) ? " " + redo.xptMode : "") +
                                 (redo.redo == null ? "" :
                                  " ALT=(" + redo.redo.dbUniqueName + (!RecUtils.isNullOrEmpty(redo.redo.xptMode) ?
                                                                       " " + redo.redo.xptMode : "") + " FALLBACK)"));
                if (i != raDest.size() - 1)
                    redoRoute.append(",");
            }
        }
        // When both lists are empty, the local group becomes "(local:ALL)".
        redoRoute.append(redoDest.size()<=0 && raDest.size()<=0 ? "ALL)" : ")");
        // The name is removed only while the source list is built; it is added back before
        // returning.
        allmembersDbUniqueNames.remove(dbUniqueName);
        String source = RecUtils.join(",", allmembersDbUniqueNames);
        // The remote group "(others:raDest entries)" is appended only under GOLD or
        // ship-from-standby, and only when raDest has entries. It names the other members as the
        // source for the raDest targets.
        if (!RecUtils.isNullOrEmpty(setupConfig) &&
            (setupConfig.equalsIgnoreCase("GOLD") || isShipFromStandby())) {
            if (raDest.size() > 0)
                redoRoute.append("(" + source + ":");
            for (int i = 0; i < raDest.size(); i++) {
                Redo redo = raDest.get(i);
                redoRoute.append(redo.dbUniqueName + (!RecUtils.isNullOrEmpty(redo.xptMode) ? " " + redo.xptMode : "") +
                                 (redo.redo == null ? "" :
                                  " ALT=(" + redo.redo.dbUniqueName + (!RecUtils.isNullOrEmpty(redo.redo.xptMode) ?
                                                                       " " + redo.redo.xptMode : "") + " FALLBACK)"));
                if (i != raDest.size() - 1)
                    redoRoute.append(",");
            }
            if (raDest.size() > 0)
                redoRoute.append(")");
        }
        allmembersDbUniqueNames.add(dbUniqueName);
        return redoRoute.toString();
    }

    /**
     * Builds the 12.2 form, where PRIORITY replaces ALT. If any entry in a list has a priority,
     * every entry of that list gets one (8 when blank), and that list is wrapped in its own
     * parentheses. For example, redoDest [sb1 SYNC priority 1, sb2] with an empty raDest gives
     * "(local:(sb1 SYNC PRIORITY=1,sb2 PRIORITY=8))".
     */
    public String generateRedoRouteFor122() {
        boolean isRedoDestHavePriority = false;
        for (Redo redo : redoDest) {
            if (!RecUtils.isNullOrEmpty(redo.priority)) {
                isRedoDestHavePriority = true;
                break;
            }
        }
        boolean isRaDestHavePriority = false;
        for (Redo redo : raDest) {
            if (!RecUtils.isNullOrEmpty(redo.priority)) {
                isRaDestHavePriority = true;
                break;
            }
        }
        StringBuilder redoRoute = new StringBuilder("(local:");
        if (redoDest.size() > 0 && isRedoDestHavePriority)
            redoRoute.append("(");
        for (int i = 0; i < redoDest.size(); i++) {
            Redo redo = redoDest.get(i);
            redoRoute.append(redo.dbUniqueName + (!RecUtils.isNullOrEmpty(redo.xptMode) ? " " + redo.xptMode : "") +
                             (!isRedoDestHavePriority ? "" : " PRIORITY=" +
                              (RecUtils.isNullOrEmpty(redo.priority) ? "8" : redo.priority)));
            if (i != redoDest.size() - 1)
                redoRoute.append(",");
        }
        // When no entry has a priority, raDest entries go flat into the local list as in 12.1.
        // With priorities, they are emitted after the redoDest group instead (below).
        if (!isShipFromStandby() && !isRedoDestHavePriority && !isRaDestHavePriority) {
            redoRoute.append((redoDest.size()>0 && raDest.size()>0) ? "," : "");
            for (int i = 0; i < raDest.size(); i++) {
                Redo redo = raDest.get(i);
                redoRoute.append(redo.dbUniqueName + (!RecUtils.isNullOrEmpty(redo.xptMode) ? " " + redo.xptMode : "") +
                                 (!isRaDestHavePriority ? "" :
                                  " PRIORITY=" + (RecUtils.isNullOrEmpty(redo.priority) ? "8" : redo.priority)));
                if (i != raDest.size() - 1)
                    redoRoute.append(",");
            }
        }
        if (redoDest.size() > 0 && isRedoDestHavePriority)
            redoRoute.append(")");

        // raDest gets its own parenthesised priority group only if one of its own entries has a
        // priority. If only redoDest has priorities, raDest entries follow the redoDest group
        // unwrapped.
        if (!isShipFromStandby() && (isRedoDestHavePriority || isRaDestHavePriority)) {
            if (redoDest.size() > 0 && raDest.size() > 0)
                redoRoute.append(",");
            if (raDest.size() > 0 && isRaDestHavePriority )
                redoRoute.append("(");
            for (int i = 0; i < raDest.size(); i++) {
                Redo redo = raDest.get(i);
                redoRoute.append(redo.dbUniqueName + (!RecUtils.isNullOrEmpty(redo.xptMode) ? " " + redo.xptMode : "") +
                                 (!isRaDestHavePriority ? "" :
                                  " PRIORITY=" + (RecUtils.isNullOrEmpty(redo.priority) ? "8" : redo.priority)));
                if (i != raDest.size() - 1)
                    redoRoute.append(",");
            }
            if (raDest.size() > 0 && isRaDestHavePriority)
                redoRoute.append(")");
        }
        redoRoute.append(redoDest.size()<=0 && raDest.size()<=0 ? "ALL)" : ")");
        allmembersDbUniqueNames.remove(dbUniqueName);
        String source = RecUtils.join(",", allmembersDbUniqueNames);
        // Same remote group as in the 12.1 form, with an inner group when raDest carries
        // priorities. For example, with other member sb1 and raDest [ra1 priority 2], this adds
        // "(sb1:(ra1 PRIORITY=2))".
        if (!RecUtils.isNullOrEmpty(setupConfig) &&
            (setupConfig.equalsIgnoreCase("GOLD") || isShipFromStandby())) {
            if (raDest.size() > 0)
                redoRoute.append("(" + source + ":");
            if (raDest.size() > 0 && isRaDestHavePriority )
                redoRoute.append("(");
            for (int i = 0; i < raDest.size(); i++) {
                Redo redo = raDest.get(i);
                redoRoute.append(redo.dbUniqueName + (!RecUtils.isNullOrEmpty(redo.xptMode) ? " " + redo.xptMode : "") +
                                 (!isRaDestHavePriority ? "" :
                                  " PRIORITY=" + (RecUtils.isNullOrEmpty(redo.priority) ? "8" : redo.priority)));
                if (i != raDest.size() - 1)
                    redoRoute.append(",");
            }
            if (raDest.size() > 0 && isRaDestHavePriority)
                redoRoute.append(")");
            if (raDest.size() > 0)
                redoRoute.append(")");
        }
        allmembersDbUniqueNames.add(dbUniqueName);
        return redoRoute.toString();
    }

    /**
     * Generates the route if none is set, builds the script for the database version and runs it
     * on targetConn, storing the printed text in output. It returns true whenever the statement
     * executes; SQL errors surface as SQLException rather than as false.
     */
    public boolean updateRedoRoute(EMConnection targetConn) throws SQLException {
        if (RecUtils.isNullOrEmpty(redoRoute)) {
            // Versions below 12.2 get the ALT-based form; 12.2 and later get the PRIORITY-based
            // form.
            if (VersionUtil.compareVersions(targetConn.getDBVersion(), "12.2.0.0.0",4) == -1) {
                setRedoRoute(generateRedoRouteFor121());
            } else {
                setRedoRoute(generateRedoRouteFor122());
            }
        }
        DBMSOutput dbmsOutput = null;
        CallableStatement cstmt = null;
        String setRedoRouteSQL = "";
        // Versions before 21 use the anonymous block built by getBrokerString.
        if ( VersionUtil.compareVersions(targetConn.getDBVersion(), "21.0.0.0.0", 4) == -1 ) { 
        	setRedoRouteSQL =  getBrokerString();
        }
        else {
        	// from 21c on, the script comes from DGUtil
        	setRedoRouteSQL = DGUtil.getModifyRedoRouteScript(getMemberBrokerName(), getRedoRoute());
        }
        try {
            dbmsOutput = new DBMSOutput(targetConn);
            // The buffer is enabled before execute so that show() can read back the block's
            // put_line messages afterwards.
            dbmsOutput.enable(1000000);
            cstmt = targetConn.prepareCall(setRedoRouteSQL);
            cstmt.execute();
            setOutput(dbmsOutput.show());
            return true;
        }
        
        finally {
            // Released in finally, so the output buffer and the statement are closed even when
            // execute throws.
            if (dbmsOutput != null) {
                dbmsOutput.close();
            }
            JDBCUtil.close(cstmt);
        }
      
    }
    /**
     * Builds an anonymous PL/SQL block. It looks up the broker object in x$drc whose DATABASE
     * attribute matches memberBrokerName, ignoring case. It then sends an XML edit of that
     * object's redoroutes property through dbms_drs.do_control and prints progress lines.
     */
    private String getBrokerString() {
	    	// Both the name and the route are placed inside PL/SQL string literals, so their
	    	// single quotes are doubled first.
	    	String brokerName = quoteLiteral(getMemberBrokerName());
	    	StringBuilder modifyRedoRoutes = new StringBuilder("DECLARE \n");
	    	modifyRedoRoutes.append("dbhandle varchar2(15) := NULL; \n");
	    	modifyRedoRoutes.append("rid integer; \n");
	    	modifyRedoRoutes.append("indoc varchar2(1000); \n");
	    	modifyRedoRoutes.append("outdoc varchar2(4000); \n");
	    	modifyRedoRoutes.append("p integer; \n");
	    	modifyRedoRoutes.append("BEGIN \n");
	    	modifyRedoRoutes.append("select object_id into dbhandle from x$drc where upper(value) = upper('")
	    	.append(brokerName).append("') and attribute = 'DATABASE'; \n");
	    	modifyRedoRoutes.append("if (dbhandle IS NOT NULL) then \n");
	    	modifyRedoRoutes.append("dbms_output.put_line('Configuring RedoRoutes property for database ")
	    	.append(brokerName).append("'); \n");
	    	// The dbhandle found at run time is joined into the res_id attribute inside PL/SQL,
	    	// while the route text is fixed into the script here.
	    	modifyRedoRoutes.append("indoc:='<DO_CONFIGURE_SITE><EDIT><RESOURCE_ID res_id=\"' || dbhandle || '\"/>")
	    	.append("<EDIT_PROPERTY_LIST><VALUE name=\"redoroutes\" value=\"")
	    	.append(quoteLiteral(getRedoRoute())).append("\"/>")
	    	.append("</EDIT_PROPERTY_LIST></EDIT> </DO_CONFIGURE_SITE>';  \n");
	    	modifyRedoRoutes.append("p := 1; \n");
	    	modifyRedoRoutes.append("dbms_drs.do_control(indoc,outdoc,rid,p); \n");
	    	modifyRedoRoutes.append("dbms_output.put_line('SUCCESS: Configured RedoRoutes property successfully.');");
	    	modifyRedoRoutes.append("end if; \n");
	    	modifyRedoRoutes.append("END; \n");
	    	return modifyRedoRoutes.toString();
    }

    // doubles single quotes so the value stays inside a PL/SQL string literal
    private static String quoteLiteral(String value) {
        // A null value stays null, and StringBuilder.append then writes the text null into the
        // script.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Factory for Redo. Redo is a non-static inner class with a private constructor, so every
     * entry is tied to this instance.
     */
    public Redo createRedo(String dbUniqueName, String priority, String xptMode) {
        return new Redo(dbUniqueName, priority, xptMode);
    }

    /**
     * One destination: a name, an optional priority (12.2 form only), an optional transport mode,
     * and an optional alternate that the 12.1 form renders as ALT.
     */
    public class Redo {
        String dbUniqueName;
        String priority;
        String xptMode;
        Redo   redo;

        private Redo(String dbUniqueName, String priority, String xptMode) {
            this.dbUniqueName   = dbUniqueName;
            this.priority       = priority;
            this.xptMode        = xptMode;
        }

        /**
         * Sets the alternate. Only the 12.1 generator reads it, and only one level deep; an
         * alternate's own alternate is ignored.
         */
        public void setRedo(Redo redo) {
            this.redo = redo;
        }


    }

}
