/*
 * Holds the general configuration of a JMS server as a value object: name, paging, compression,
 * store, temporary-template and startup-pause settings. Most fields are independent getter and
 * setter pairs. The three paused-at-startup settings are each held twice, once as a string and
 * once as a boolean, and each setter rewrites its partner through the two private conversion
 * helpers so both forms stay in step. The last setter called for a pair decides both values:
 * setInsertionPausedAtStartup("true") followed by setInsertionPausedAtStartupBoolean(false) leaves
 * the string as "false".
 */
package oracle.sysman.as.wlsc.model.cvo.jms.server.config;

import java.util.Collection;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class JMSServerConfigGeneralBean extends ConsoleValueObject {

    private String name;
    private String pagingDirectory;
    private int pagingMinWindowBufferSize; 
    private int pagingMaxWindowBufferSize;
    
    private int pagingIoBufferSize;
    private long pagingMaxFileSize;
    private int pagingBlockSize;
    private String messageCompressionOptions;    
    private long messageBufferSize;

    /**
     * The chosen store name is kept apart from persistentStoreOptions, the Collection of choices,
     * and nothing here checks that the name is one of the options.
     */
    private String persistentStoreName;;
    private Collection persistentStoreOptions;
    /**
     * As with the store, the selected template resource and its option Collection are set
     * separately and never compared.
     */
    private Collection temporaryTemplateResourceOptions;
    private String temporaryTemplateResource;
    private String temporaryTemplateName;
    private int expirationScanInterval;
    
    /**
     * These compression and locking flags are plain booleans with no string twin, unlike the
     * paused-at-startup settings below.
     */
    private boolean storeMessageCompressionEnabled;
	private boolean pagingFileLockingEnabled;
	private boolean pagingMessageCompressionEnabled;

    private boolean storeEnabled;
    /**
     * These string forms are null until a setter runs. After a boolean setter they hold exactly
     * TRUE or FALSE, while the string setters store the caller's text as given.
     */
    private String insertionPausedAtStartup;
    private String productionPausedAtStartup;
    private String consumptionPausedAtStartup;
    private boolean allowsPersistentDowngrade;
    private boolean hostingTemporaryDestinations;
    
    //the following are computed from other attributes
    private boolean insertionPausedAtStartupBoolean;
    /**
     * Each of these stays false until its string or boolean setter runs, so a fresh bean reports
     * false while the matching string reads null.
     */
    private boolean productionPausedAtStartupBoolean;
    private boolean consumptionPausedAtStartupBoolean;
    
    /**
     * These are the canonical strings for the pause settings. The string-to-boolean check compares
     * against TRUE exactly, so any other text, such as "TRUE" or "yes", maps to false.
     */
    public static final String TRUE = "true";
    public static final String FALSE = "false";
    
    /**
     * Default Constructor
     */
    public JMSServerConfigGeneralBean(){
    }

    /**
     * Overrides the inherited accessor and reads this class's own name field.
     */
    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public void setName(String value) {
        this.name = value;
    }
    
    public String getMessageCompressionOptions() {
        return messageCompressionOptions;
    }

    public void setMessageCompressionOptions(String value) {
        this.messageCompressionOptions = value;
    }

    public String getPagingDirectory() {
        return pagingDirectory;
    }

    public void setPagingDirectory(String pagingDirectory) {
        this.pagingDirectory = pagingDirectory;
    }

    public long getMessageBufferSize() {
        return messageBufferSize;
    }

    public void setMessageBufferSize(long messageBufferSize) {
        this.messageBufferSize = messageBufferSize;
    }

    public String getPersistentStoreName() {
        return persistentStoreName;
    }

    public void setPersistentStoreName(String persistentStoreName) {
        this.persistentStoreName = persistentStoreName;
    }

    public Collection getPersistentStoreOptions() {
        return persistentStoreOptions;
    }

    public void setPersistentStoreOptions(Collection persistentStoreOptions) {
        this.persistentStoreOptions = persistentStoreOptions;
    }

    /**
     * @return the temporary templatename
     */
    public String getTemporaryTemplateName() {
        return temporaryTemplateName;
    }
    
    public void setTemporaryTemplateName(String name) {
        temporaryTemplateName = name;
    }

    /**
     * @return the temporary templateresource
     */
    public String getTemporaryTemplateResource() {
        return temporaryTemplateResource;
    }

    public void setTemporaryTemplateResource(String resource) {
        temporaryTemplateResource = resource;
    }

    /**
     * @return the temporary templateresourceoptions
     */
    public Collection getTemporaryTemplateResourceOptions() {
        return temporaryTemplateResourceOptions;
    }

    public void setTemporaryTemplateResourceOptions(Collection options) {
        temporaryTemplateResourceOptions = options;
    }

    public int getExpirationScanInterval() {
        return expirationScanInterval;
    }

    public void setExpirationScanInterval(int expirationScanInterval) {
        this.expirationScanInterval = expirationScanInterval;
    }

    public int getPagingMinWindowBufferSize() {
        return pagingMinWindowBufferSize;
    }

    public void setPagingMinWindowBufferSize(int minWindowBufferSize) {
        this.pagingMinWindowBufferSize = minWindowBufferSize;
    }

    public int getPagingMaxWindowBufferSize() {
        return pagingMaxWindowBufferSize;
    }

    public void setPagingMaxWindowBufferSize(int maxWindowBufferSize) {
        this.pagingMaxWindowBufferSize = maxWindowBufferSize;
    }

    public int getPagingIoBufferSize() {
        return pagingIoBufferSize;
    }

    public void setPagingIoBufferSize(int ioBufferSize) {
        this.pagingIoBufferSize = ioBufferSize;
    }

    public long getPagingMaxFileSize() {
        return pagingMaxFileSize;
    }

    public void setPagingMaxFileSize(long maxFileSize) {
        this.pagingMaxFileSize = maxFileSize;
    }

    public int getPagingBlockSize() {
        return pagingBlockSize;
    }

    public void setPagingBlockSize(int blockSize) {
        this.pagingBlockSize = blockSize;
    }
    
    public boolean getPagingFileLockingEnabled() {
    	return pagingFileLockingEnabled;
    }
    
    public void setPagingFileLockingEnabled(boolean enabled) {
    	pagingFileLockingEnabled = enabled;
    }

	public boolean getStoreEnabled() {
		return storeEnabled;
	}

	public void setStoreEnabled(boolean storeEnabled) {
		this.storeEnabled = storeEnabled;
	}

	public String getInsertionPausedAtStartup() {
		return insertionPausedAtStartup;
	}

	public void setInsertionPausedAtStartup(String insertionPausedAtStartup) {
		this.insertionPausedAtStartup = insertionPausedAtStartup;
		// Updating the boolean twin here keeps isInsertionPausedAtStartupBoolean consistent. A
		// null argument throws NullPointerException from equals after the string field has already
		// been assigned, leaving the two forms out of step.
		insertionPausedAtStartupBoolean = this.getStringToBooleanValue(insertionPausedAtStartup);
	}

	public String getProductionPausedAtStartup() {
		return productionPausedAtStartup;
	}

	public void setProductionPausedAtStartup(String productionPausedAtStartup) {
		this.productionPausedAtStartup = productionPausedAtStartup;
		// Same pairing as the insertion setting: the boolean twin follows the string, and null
		// throws after the string is stored.
		productionPausedAtStartupBoolean = this.getStringToBooleanValue(productionPausedAtStartup);
	}

	public String getConsumptionPausedAtStartup() {
		return consumptionPausedAtStartup;
	}

	public void setConsumptionPausedAtStartup(String consumptionPausedAtStartup) {
		this.consumptionPausedAtStartup = consumptionPausedAtStartup;
		// Same pairing as the other two pause settings, with the same behaviour on null.
		consumptionPausedAtStartupBoolean = this.getStringToBooleanValue(consumptionPausedAtStartup);
	}

	public boolean getAllowsPersistentDowngrade() {
		return allowsPersistentDowngrade;
	}

	public void setAllowsPersistentDowngrade(boolean allowsPersistentDowngrade) {
		this.allowsPersistentDowngrade = allowsPersistentDowngrade;
	}

	public boolean getHostingTemporaryDestinations() {
		return hostingTemporaryDestinations;
	}

	public void setHostingTemporaryDestinations(boolean hostingTemporaryDestinations) {
		this.hostingTemporaryDestinations = hostingTemporaryDestinations;
	}

	public boolean getStoreMessageCompressionEnabled() {
		return storeMessageCompressionEnabled;
	}

	public void setStoreMessageCompressionEnabled(boolean value) {
		this.storeMessageCompressionEnabled = value;
	}

	public boolean getPagingMessageCompressionEnabled() {
		return pagingMessageCompressionEnabled;
	}

	public void setPagingMessageCompressionEnabled(boolean value) {
		this.pagingMessageCompressionEnabled = value;
	}
	
	
	//Boolean - string conversions
	private String getBooleanToStringValue(boolean value) {
		// Used only by the boolean setters, which is why the string twin always reads exactly TRUE
		// or FALSE after one of them runs.
		return value ? TRUE : FALSE;
	}
	 
	private boolean getStringToBooleanValue(String value) {
		// This is an exact, case-sensitive match: "true" gives true, "True" gives false, and null
		// throws NullPointerException because equals is called on the argument.
		return value.equals(TRUE);
	}

	public boolean isInsertionPausedAtStartupBoolean() {
		return insertionPausedAtStartupBoolean;
	}

	public void setInsertionPausedAtStartupBoolean(
			boolean insertionPausedAtStartupBoolean) {
		this.insertionPausedAtStartupBoolean = insertionPausedAtStartupBoolean;
		// Writes back the string twin so getInsertionPausedAtStartup reflects this change; passing
		// false, for example, stores "false".
		insertionPausedAtStartup = this.getBooleanToStringValue(insertionPausedAtStartupBoolean);		
	}

	public boolean isProductionPausedAtStartupBoolean() {
		return productionPausedAtStartupBoolean;
	}

	public void setProductionPausedAtStartupBoolean(
			boolean productionPausedAtStartupBoolean) {
		this.productionPausedAtStartupBoolean = productionPausedAtStartupBoolean;
		// Keeps the production string in step with the boolean, just as the insertion setter does.
		productionPausedAtStartup = this.getBooleanToStringValue(productionPausedAtStartupBoolean);		
	}

	public boolean isConsumptionPausedAtStartupBoolean() {
		return consumptionPausedAtStartupBoolean;
	}

	public void setConsumptionPausedAtStartupBoolean(
			boolean consumptionPausedAtStartupBoolean) {
		this.consumptionPausedAtStartupBoolean = consumptionPausedAtStartupBoolean;
		// Keeps the consumption string in step with the boolean, just as the insertion setter
		// does.
		consumptionPausedAtStartup = this.getBooleanToStringValue(consumptionPausedAtStartupBoolean);		
	}
}
