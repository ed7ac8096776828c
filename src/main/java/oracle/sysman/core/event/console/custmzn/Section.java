package oracle.sysman.core.event.console.custmzn;

import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.Label;

/**
 * A class to identify a section of page being customized.
 */
public class Section {

    /**
     * Identify which tab is customized using event customization.
     */
    private String mSectionID;

    /**
     * Header information for this tab.
     */
    private Label mSectionHeader;

    /**
     * Text/message to be shown corresponding to this tab
     */
    private Label mSectionText;

    /**
     * Constructor
     * 
     * @param id string unique id to identify the section
     * @param header section header
     * @param content text of the section
     */
    public Section(String id, Label header, Label content) {
        this.mSectionID = id;
        this.mSectionHeader = header;
        this.mSectionText = content;
    }

    /**
     * Returns the header of the section
     * 
     * @return {@link Label} header for the section
     */
    public Label getSectionHeader() {
        return this.mSectionHeader;
    }

    /**
     * Returns text of the section
     * 
     * @return {@link Label} text for the section
     */
    public Label getSectionText() {
        return this.mSectionText;
    }

    /**
     * Returns Id to uniquely identify this section
     * 
     * @return String id for identified this section uniquely
     */
    public String getSectionID() {
        return this.mSectionID;
    }

    /**
     * Compares two sections
     * 
     * @param anotherSec {@link Section} to be compared with this section
     * @return boolean true, if equal; false otherwise
     */
    public boolean equals(Section anotherSec) {
        // This overloads equals rather than overriding equals(Object), so collections and other
        // Object-typed calls do not use it.
        if (anotherSec == null)
            return false;

        // for equality, id and label should match
        if (this.mSectionID != null && this.mSectionID.equals(anotherSec.getSectionID())
                && this.mSectionHeader != null && ((Object) this.mSectionHeader).equals(anotherSec.getSectionHeader())
                && this.mSectionText != null && ((Object) this.mSectionText).equals(anotherSec.getSectionText())) {
            return true;
        }

        return false;
    }
}
