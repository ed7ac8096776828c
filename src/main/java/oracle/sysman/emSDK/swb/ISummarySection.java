package oracle.sysman.emSDK.swb;

import java.util.ResourceBundle;

import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * Represents a summary section part of the banner on the resource details pages like incident details, problem details ..etc. 
 */
public interface ISummarySection
{
    /**
     * Add a spacer( a row with the same columns as other rows) to divide between groups of columns. 
     */
    void     addSpacer();

    /**
     * add a hyperlink that navigates to a resource, e.g. Evidence link in docs, has the form "Evidence: [link name]" where link name is a hyper-link that navigates to the details page of the evidence.
     * 
     * @param pageInfo page info of the current request.
     * @param labelKey key of the label's text
     * @param link the link that navigates to the resource.
     * @param linkKey key of the hyperlinks label text.
     * @param linkTipKey key of the hyperlinks tooltip text.
     */
    void     addItem( PageInfo pageInfo, String labelKey, String link, String linkKey, String linkTipKey );
    
    /**
     * add plain text e.g. Status: New.
     * 
     * @param res Resource Bundle for labels.
     * @param labelKey key of the label's text
     * @param value plain text e.g. "New"
     */
    void     addItem( ResourceBundle res, String labelKey, String value ); 
    
    /**
     * add plain text with an icon e.g. Incidents: [incidents icon] Active Incidents: 1  Total Incidents: 22.
     * 
     * @param res Resource Bundle for labels.
     * @param labelKey key of the label's text
     * @param value plain text e.g. "1"
     * @param iconSrc URI of the icon e.g. activeIncidentIconSrc
     * @param iconAlt Alternate Text for icon
     * @param iconTitle Alternate Title for icon e.g. Active Incidents
     */
    void     addItemIcon( ResourceBundle res, String labelKey, String value, String iconSrc, String iconAlt, String iconTitle );

    /**
     * add plain text with an edit link e.g. Representative Incident: xx Modify
     * The edit makes the incidence tied to the problem behave like a  representative incidence.
     * 
     * @param res Resource Bundle for labels.
     * @param labelKey key of the label's text
     * @param value the text to show e.g. incident Id
     * @param editKey key of the edit link label
     * @param editTipKey key of the edit link tooltip
     */
    void     addEditItem( ResourceBundle res, String labelKey, String value, String editKey, String editTipKey );

    /**
     * add plain text that is for display only and offers no action to the user.
     *
     * @param res Resource Bundle for labels.
     * @param labelKey key of the label's text.
     */
    void addTip( ResourceBundle res, String labelKey );

    /**
     * add plain text with a button to the right. 
     * 
     * @param res Resource Bundle for labels.
     * @param labelKey key of the label's text
     * @param value plain text e.g. "New"
     * @param buttonLabelKey label of the button e.g. Details
     * @param buttonTipKey title tip of the button
     */
    void     addItemWithButton( ResourceBundle res, String labelKey, String value, String buttonLabelKey, String buttonTipKey ); 

    /**
     * add plain text with a button to the right. 
     * 
     * @param res Resource Bundle for labels.
     * @param labelKey key of the label's text
     * @param value plain text e.g. "New"
     * @param buttonLabelKey label of the button e.g. Details
     * @param buttonTipKey title tip of the button
     * @param bytesNotPurged specifies the notPurged attribute.
     */
    void     addItemWithButton( ResourceBundle res, String labelKey, String value, String buttonLabelKey, String buttonTipKey, boolean bytesNotPurged ); 
    
    /**
     * add hyper-link that navigates to a resource, e.g. Evidence link in docs, has the form "Evidence: [link name]" where link name is a hyper-link that navigates to the details page of the evidence.
     * 
     * @param res ResourceBundle for labels.
     * @param labelKey key of the label's text
     * @param resId id of the resource that to navigate to.
     * @param linkLabelKey key of the hyperlinks label text.
     * @param linkLabelTipKey key of the hyperlinks tooltip text.
     */
    void     addLink( ResourceBundle res, String labelKey, String resId, String linkLabelKey, String linkLabelTipKey );

    /**
     * add hyper-link with behavior or action specified by a javascript function, e.g. Source: [javascript link] 
     * where javascript link is a hyper-link that executes a JS function on click.
     * 
     * @param res ResourceBundle for labels.
     * @param labelKey key of the label's text
     * @param linkJsOnclick JS function name that is executed when link is clicked.
     * @param linkLabelKey key of the hyperlinks label text.
     * @param linkLabelTipKey key of the hyperlinks tooltip text.
     */
    void     addLinkOnclick( ResourceBundle res, String labelKey, String linkJsOnclick, String linkLabelKey, String linkLabelTipKey );

    /**
     * add hyper-link with a button to the right e.g. Source: [source link]  [Details]
     * 
     * @param res ResourceBundle for labels.
     * @param labelKey key of the label's text
     * @param resId id of the resource that to navigate to.
     * @param linkLabelKey key of the hyperlinks label text.
     * @param linkLabelTipKey key of the hyperlinks tooltip text.
     * @param buttonLabelKey key of the button text
     * @param buttonTitleKey key of the button tooltip. 
     */
    void     addLinkWithButton( ResourceBundle res, String labelKey, String resId, String linkLabelKey, String linkLabelTipKey, String buttonLabelKey, String buttonTitleKey );
    
    /**
     * add hyper-link with behavior or action specified by a javascript function and a button to the right e.g. Source: [source link]   [Details]
     * 
     * @param res ResourceBundle for labels.
     * @param labelKey key of the label's text
     * @param linkJsOnclick JS function name that is executed when link is clicked.
     * @param linkLabelKey key of the hyperlinks label text.
     * @param linkLabelTipKey key of the hyperlinks tooltip text.
     * @param buttonLabelKey key of the button text
     * @param buttonTitleKey key of the button tooltip. 
     */
    void     addLinkWithButtonOnclick( ResourceBundle res, String labelKey, String linkJsOnclick, String linkLabelKey, String linkLabelTipKey, String buttonLabelKey, String buttonTitleKey );
}
