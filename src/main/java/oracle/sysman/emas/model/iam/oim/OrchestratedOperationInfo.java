package oracle.sysman.emas.model.iam.oim;

/**
 * bean class to store the information of Orchestrated Operations
 */
public class OrchestratedOperationInfo {

    /**
     * name of the operation
     */
    private String name;

    /**
     * operation ID
     */
    private Long operationID;

    /**
     * list of benefeciaries
     */
    private String[] beneficiary;
    
    /**
     * benefeciary as string 
     */
    private String beneficiaries;

    /**
     * benefeciary name link string
     */
    private String benLink;

    /**
     * beneficiary to be displayed
     */
    private String displayBeneficiary;

    /**
     * true - if pop up is required for benefeciary
     */
    private boolean beneficiaryPopup = false;

    /**
     * status of the operation
     */
    private String status;

    /**
     * time stamp when operation started
     */
    private String startDate;

    /**
     * error message of the operation (for failed operations)
     */
    private String errorMessage;

    /**
     * error details of the operation (for failed operations)
     */
    private String errorDetails;

    /**
     * details of the orchestration type
     */
    private String context;
    
    /**
     * true if context is Request
     */
    private boolean isRequest = false;

    /**
     * the context ID
     */
    private String contextID;

    /**
     * details of the ECID
     */
    private String ecid;

    /**
     * true, if its a bulk Orchestration
     */
    private boolean bulk;

    /**
     * true, if request failed
     */
    private Boolean failed = false;

    /**
     * set name of the request
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * get name of the request
     * @return
     */
    public String getName() {
        return name;
    }

    /**
     * sets operationID
     * @param operationID
     */
    public void setOperationID(Long operationID) {
        this.operationID = operationID;
    }

    /**
     * gets operationID
     * @return
     */
    public Long getOperationID() {
        return operationID;
    }

    /**
     * sets beneficiary name
     * @param beneficiary
     */
    public void setBeneficiary(String[] beneficiary) {
        // Precondition: the array must not be null, because its length is read without a check.
        this.beneficiary = beneficiary;
        String beneficiaries = null;
        // Joins the names one per line, for example {"a","b"} gives "a\nb". An empty array leaves
        // the joined text null.
        for(int i=0;i<beneficiary.length;i++){
            if(i == 0){
                beneficiaries = beneficiary[i];
            }
            else{
                beneficiaries = beneficiaries +"\n"+ beneficiary[i];
            }
        }
        setBeneficiaries(beneficiaries);
        // With more than one name, the first is shown and the rest are summed up in a link; three
        // names give the display "a" and the link "2 more".
        if (beneficiary.length > 1) {
            setBenefeciaryPopup(true);
            setBenLink(beneficiary.length - 1 + " more");
            setDisplayBeneficiary(beneficiary[0]);

        }
        else{
            setBenefeciaryPopup(false);
            // For an empty array, the display name and the link keep whatever earlier values they
            // had.
            if(beneficiary.length != 0){
                setDisplayBeneficiary(beneficiary[0]);
            }
        }
    }

    /**
     * gets beneficiary name
     * @return
     */
    public String[] getBenefeciary() {
        return beneficiary;
    }

    /**
     * sets beneficiary names
     * @param beneficiaries
     */
    public void setBeneficiaries(String beneficiaries){
       this.beneficiaries = beneficiaries;
    }

    /**
     * gets beneficiary names
     * @return
     */
    public String getBeneficiaries(){
       return beneficiaries;
    }

    /**
     * sets benefeciary pop up
     * @param beneficiaryPopup
     */
    public void setBenefeciaryPopup(boolean beneficiaryPopup) {
        this.beneficiaryPopup = beneficiaryPopup;
    }

    /**
     * gets benefeciary pop up
     * @return
     */
    public boolean getBeneficiaryPopup() {
        return beneficiaryPopup;
    }

    /**
     * sets benefeciary name link
     * @param benLink
     */
    public void setBenLink(String benLink) {
        this.benLink = benLink;
    }

    /**
     * gets benefeciary name link
     * @return
     */
    public String getBenLink() {
        return benLink;
    }

    /**
     * sets benefeciary name to display
     * @param displayBeneficiary
     */
    public void setDisplayBeneficiary(String displayBeneficiary) {
        this.displayBeneficiary = displayBeneficiary;
    }

    /**
     * gets benefeciary name to display
     * @return
     */
    public String getDisplayBeneficiary() {
        return displayBeneficiary;
    }

    /**
     * sets status
     * @param status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * gets status
     * @return
     */
    public String getStatus() {
        return status;
    }

    /**
     * sets start date
     * @param startDate
     */
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * gets start date
     * @return
     */
    public String getStartDate() {
        return startDate;
    }

    /**
     * sets error message
     * @param errorMessage
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * gets error message
     *
     * @return
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * sets error details
     * @param errorDetails
     */
    public void setErrorDetails(String errorDetails) {
        this.errorDetails = errorDetails;
    }

    /**
     * gets error details
     *
     * @return
     */
    public String getErrorDetails() {
        return errorDetails;
    }

    /**
     * sets context ID
     * @param contextID
     */
    public void setContextID(String contextID) {
        this.contextID = contextID;
    }

    /**
     * gets context ID
     *
     * @return
     */
    public String getContextID() {
        return contextID;
    }

    /**
     * sets context name
     * @param context
     */
    public void setContext(String context) {
        this.context = context;
        // The check ignores case and treats null as not a request; isRequest is always derived
        // again from the context here.
        if(context != null && (context.equalsIgnoreCase("REQUEST"))){
            setIsRequest(true);
        }
        else{
            setIsRequest(false);
        }
        }

    /**
     * gets context name
     *
     * @return
     */
    public String getContext() {
        return context;
    }

    /**
     * sets is request property
     * @param isRequest
     */
    public void setIsRequest(boolean isRequest) {
        this.isRequest = isRequest;
    }

    /**
     * gets is request property value
     * @return
     */
    public boolean getIsRequest() {
        return isRequest;
    }

    /**
     * sets ECID
     * @param ecid
     */
    public void setEcid(String ecid) {
        this.ecid = ecid;
    }

    /**
     * gets ECID
     *
     * @return
     */
    public String getEcid() {
        return ecid;
    }

    /**
     * sets failed
     * @param failed
     */
    public void setFailed(Boolean failed) {
        this.failed = failed;
    }

    /**
     * gets failed
     * @return
     */
    public Boolean getFailed() {
        return failed;
    }

    /**
     * sets bulk
     * @param bulk
     */
    public void setBulk(boolean bulk) {
        this.bulk = bulk;
    }

    /**
     * gets bulk
     * @return
     */
    public boolean getBulk() {
        return bulk;
    }

}
