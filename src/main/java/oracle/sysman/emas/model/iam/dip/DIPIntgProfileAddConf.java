/*
 * Holds the extra settings of an integration profile: schedule and retry counts, a reconciliation
 * interval kept as separate hour, minute and second fields, a reconciliation timestamp, database
 * query settings, an operation marker and a list of label/value attribute pairs.
 * getReconIntervalInSecs folds the three interval parts into seconds. The attribute list is
 * created lazily, so calling resetAttributesList and then getAttributes yields a fresh empty list.
 */
package oracle.sysman.emas.model.iam.dip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *   This is Model object which captures all the configuration variables
 *   needed by a Integration profile.
 */
public class DIPIntgProfileAddConf {
    
    private  int            schedIntrvl      = 0;
    private  int            reconIntrvlSS    = 0;
    private  int            reconIntrvlMM    = 0;
    private  int            reconIntrvlHH    = 0;
    private  String         reconTimeStamp   = null;
    private  int            maxRetries       = 0;

    /**
     * resetAttributesList can set this to null, so read it through getAttributes, which recreates
     * it.
     */
    private List<DIPLabelValuePair>  attributes = new ArrayList<DIPLabelValuePair>();

    private String                   dbQuery          = null ;
    private String                   dbChangeKeyAttrs = null;

    private DIPConstants.OPERATION            operation    = DIPConstants.OPERATION.NONE;


    public DIPIntgProfileAddConf() {
    }

    /**
     * Builds a new label-to-value map on each call; if two pairs share a label, the later one in
     * the list wins.
     */
    public HashMap<String, String> getAttributesAsMap() {
        HashMap<String, String> ret = new HashMap<String, String>();

        for(DIPLabelValuePair attr: getAttributes() ) {
            ret.put(attr.getLabel(), attr.getValue());
        }
        return ret;
    }

    /**
     * Keys the same way as getAttributesAsMap but maps each label to the pair object itself, so
     * the map's values are the list's own entries.
     */
    public HashMap<String, DIPLabelValuePair> getAllAttributesAsObject() {
        HashMap<String, DIPLabelValuePair> ret = new HashMap<String, DIPLabelValuePair>();

        for(DIPLabelValuePair attr: getAttributes() ) {
            ret.put(attr.getLabel(), attr);
        }
        return ret;
    }
    
    /**
     * Example: 1 hour, 2 minutes and 3 seconds give 3600 + 120 + 3 = 3723. The parts are not
     * range-checked, so 90 minutes counts as 5400 seconds.
     */
    public int getReconIntervalInSecs() {
        return (reconIntrvlHH * 3600)
                + (reconIntrvlMM * 60)
                + reconIntrvlSS;
    }
    
    public void setSchedIntrvl(int schedIntrvl) {
        this.schedIntrvl = schedIntrvl;
    }

    public int getSchedIntrvl() {
        return schedIntrvl;
    }

    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    /**
     * Drops the list rather than clearing it, so a list obtained earlier from getAttributes is no
     * longer the one this object uses.
     */
    public void resetAttributesList() {
        attributes = null;
    }

    public List<DIPLabelValuePair> getAttributes() {
        if (attributes == null) {
            attributes = new ArrayList<DIPLabelValuePair>();
        }
        return attributes;
    }

    public void setOperation(DIPConstants.OPERATION param) {
        this.operation = param;
    }

    public DIPConstants.OPERATION getOperation() {
        return operation;
    }

    public void setReconIntrvlSS(int param) {
        this.reconIntrvlSS = param;
    }

    public int getReconIntrvlSS() {
        return reconIntrvlSS;
    }

    public void setReconIntrvlMM(int param) {
        this.reconIntrvlMM = param;
    }

    public int getReconIntrvlMM() {
        return reconIntrvlMM;
    }

    public void setReconIntrvlHH(int param) {
        this.reconIntrvlHH = param;
    }

    public int getReconIntrvlHH() {
        return reconIntrvlHH;
    }

    public void setReconTimeStamp(String param) {
        this.reconTimeStamp = param;
    }

    public String getReconTimeStamp() {
        return reconTimeStamp;
    }

    public void setDbQuery(String dbQuery) {
        this.dbQuery = dbQuery;
    }

    public String getDbQuery() {
        return dbQuery;
    }

    public void setDbChangeKeyAttrs(String dbChangeKeyAttrs) {
        this.dbChangeKeyAttrs = dbChangeKeyAttrs;
    }

    public String getDbChangeKeyAttrs() {
        return dbChangeKeyAttrs;
    }

}
