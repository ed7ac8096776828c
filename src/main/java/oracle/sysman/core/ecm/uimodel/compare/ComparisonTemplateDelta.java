package oracle.sysman.core.ecm.uimodel.compare;

import java.util.List;

import oracle.jbo.domain.Number;

/**
 *
 * This class holds the delta in the template definition between version i and version i+1
 */
public class ComparisonTemplateDelta {
    private Number templateId;
    private String targetType;
    private Integer mappingDisplay;
    private Integer saveOnlyDiff;
    /**
     * Stays null until set; callers of the getter must handle null as well as an empty list.
     */
    private List<String> modifiedCollectionItems = null;
    private static final int STATUS_SAVE_ALL = 0;
    private static final int STATUS_SAVE_ONLY_DIFF = 1; 
    /**
     * 
     * This class contains information of the changed members
     * A change can be addition, modification(of comparison flag or matching property) or
     * removal of the member
     * 
     */
    public class ChangedMemberDetails
    {
        private String memberTargetType = null;
        /**
         * Both matching property fields start as the NO_MATCH_PROP marker rather than null, so an
         * unset property can be told apart from one explicitly set to null.
         */
        private String matchingTargetProperty = NO_MATCH_PROP;
        private String oldMatchingProperty = NO_MATCH_PROP;
        private Number memberTemplateId = null;
        /**
         * Null means the comparison flag was not set, as distinct from true or false.
         */
        private Boolean compareFlag = null;  
        /**
         * A static constant in this inner class is allowed because it is a compile-time constant
         * String.
         */
        private static final String NO_MATCH_PROP = "___noprop___";  
        
        public void setMemberTargetType(String memberTargetType) {
            this.memberTargetType = memberTargetType;
        }

        public String getMemberTargetType() {
            return memberTargetType;
        }

        public void setMatchingTargetProperty(String matchingTargetProperty) {
            this.matchingTargetProperty = matchingTargetProperty;
        }

        public String getMatchingTargetProperty() {
            return matchingTargetProperty;
        }

        public void setMemberTemplateId(Number memberTemplateId) {
            this.memberTemplateId = memberTemplateId;
        }

        public Number getMemberTemplateId() {
            return memberTemplateId;
        }

        public void setCompareFlag(Boolean compareFlag) {
            this.compareFlag = compareFlag;
        }

        public Boolean getCompareFlag() {
            return compareFlag;
        }

        public void setOldMatchingProperty(String oldMatchingProperty) {
            this.oldMatchingProperty = oldMatchingProperty;
        }

        public String getOldMatchingProperty() {
            return oldMatchingProperty;
        }
    }
    private List<ChangedMemberDetails> changedMembersList;
    
    /**
     * 
     * @param templateId
     * 
     * This method sets the template Id attribute of Template
     * 
     */
    public void setTemplateId(Number templateId) {
        this.templateId = templateId;
    }
    /**
     * 
     * @return The template Id attribute of Template
     */
    public Number getTemplateId() {
        return templateId;
    }
    /**
     * 
     * @param targetType
     * 
     * This method sets the target type of the Template
     */
    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }
    
    /**
     * 
     * @return The target type of the Template
     */
    public String getTargetType() {
        return targetType;
    }
    /**
     * 
     * @param changeDetailsList
     * 
     * This method sets the list of members of the template which have been modified
     * The modifications can be any of these
     * Addition of member
     * Deletion of member
     * Modification of matching property
     * Modification of comparison flag
     * 
     */
    public void setChangedMembersList(List<ChangedMemberDetails> changeDetailsList) {
        // The list is stored as given, not copied, so later changes by the caller show through the
        // getter.
        this.changedMembersList = changeDetailsList;
    }
    /**
     * 
     * @return A list of changed members(addition/deletion/modification)
     * in the template definition between version i and i+1
     */
    public List<ChangedMemberDetails> getChangedMembersList() {
        return changedMembersList;
    }
    /**
     * 
     * @param modifiedCollectionItems
     * 
     * This method sets the List of Target_Properties of modified CollectionMember's
     * 
     */
    public void setModifiedCollectionItems(List<String> modifiedCollectionItems) {
        this.modifiedCollectionItems = modifiedCollectionItems;
    }
    /**
     * 
     * 
     * @return A list of Target_Properties of all modified CollectionMembers  
     */
    public List<String> getModifiedCollectionItems() {
        return modifiedCollectionItems;
    }

    public void setMappingDisplay(Integer mappingDisplay) {
        this.mappingDisplay = mappingDisplay;
    }
    public Integer getMappingDisplay() {
        return mappingDisplay;
    }
    
	/**
	 * Accepts null to clear the setting; any non-null value other than STATUS_SAVE_ALL (0) or
	 * STATUS_SAVE_ONLY_DIFF (1), for example 2, throws IllegalArgumentException and leaves the
	 * current value unchanged.
	 */
	public void setSaveOnlyDiff(Integer saveOnlyDiff) {
		if (saveOnlyDiff != null) {
			// The Integer is unboxed to compare with the int constants, so this is a value
			// comparison, not a reference check; the null test above keeps the unboxing from
			// throwing NullPointerException.
			if (saveOnlyDiff != STATUS_SAVE_ALL
					&& saveOnlyDiff != STATUS_SAVE_ONLY_DIFF) {
				throw new IllegalArgumentException("Invalid save only difference status");
			}
		}
		this.saveOnlyDiff = saveOnlyDiff;
	}
	public Integer getSaveOnlyDiff() {
		return saveOnlyDiff;
	}
}
