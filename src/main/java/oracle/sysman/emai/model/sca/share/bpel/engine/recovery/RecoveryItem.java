/*
 * Holds one row of recovery data, filled through setters: its domain, composite, process, date,
 * target, id and the recoverable, exhausted and selected flags. The row can show its date as text,
 * formatted with its own locale. It can also build a BPEL component descriptor from its composite
 * DN and process name. That descriptor is built once and kept, so the composite DN and process
 * name should be set before it is first asked for.
 */
package oracle.sysman.emai.model.sca.share.bpel.engine.recovery;

import java.util.Date;
import java.util.Locale;

import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.common.ComponentInfo;
import oracle.sysman.emai.model.sca.share.common.ComponentType;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

public class RecoveryItem {

    String domainName;
    String compostieName;
    String processName;
    String compositeVersion;
    Date date;
    /**
     * Every new row starts unselected; only setSelected changes this flag.
     */
    boolean selected = false;
    /**
     * Read only by getDateStr; it stays null until setLocale is called, and is then passed on as
     * it is.
     */
    private Locale locale;

    /**
     * Stays null until setCompositeDN is called; getComponentInfo uses it as the parent of the
     * ComponentDN it builds.
     */
    private CompositeDN compositeDN = null;
    /**
     * Cache for getComponentInfo: a value passed to setComponentInfo is returned as it is, and
     * setting it to null makes the next get build a new one.
     */
    private ComponentInfo componentInfo = null;
    
    private String id;
    private String targetName;
    private String targetType;
    /**
     * This flag and exhausted below both start false; this class only stores them and never reads
     * them itself.
     */
    private boolean recoverable;
    private boolean exhausted;
    
    public RecoveryItem() {
        super();
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setCompositeName(String compostieName) {
        this.compostieName = compostieName;
    }

    public String getCompositeName() {
        return compostieName;
    }

    public void setCompositeVersion(String compositeVersion) {
        this.compositeVersion = compositeVersion;
    }

    public String getCompositeVersion() {
        return compositeVersion;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public String getProcessName() {
        return processName;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Date getDate() {
        return date;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }
    /**
     * Returns null when no date is set; otherwise it returns the localized timestamp from
     * ResourceUtils, using whatever locale getLocale holds at call time.
     */
    public String getDateStr() {
        if (date != null) {
            return ResourceUtils.getLocalizedTimeStamp(date, getLocale());
        }
        
        return null;
    }

    public CompositeDN getCompositeDN() {
        return compositeDN;
    }
    

    /**
     * On the first call with an empty cache, this builds a ComponentInfo named processName, of
     * type BPEL, with ComponentDN(compositeDN, processName); later calls return that same object
     * even after setProcessName or setCompositeDN.
     */
    public ComponentInfo getComponentInfo() {
        if (componentInfo == null) {
                    componentInfo =
                        new ComponentInfo(new ComponentDN(compositeDN, processName), processName, ComponentType.BPEL);
        }
        return componentInfo;
    }

    public void setCompositeDN(CompositeDN compositeDN) {
        this.compositeDN = compositeDN;
    }

    public void setComponentInfo(ComponentInfo componentInfo) {
        this.componentInfo = componentInfo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setRecoverable(boolean recoverable) {
        this.recoverable = recoverable;
    }

    public boolean isRecoverable() {
        return recoverable;
    }

    public void setExhausted(boolean exhausted) {
        this.exhausted = exhausted;
    }

    public boolean isExhausted() {
        return exhausted;
    }
}
