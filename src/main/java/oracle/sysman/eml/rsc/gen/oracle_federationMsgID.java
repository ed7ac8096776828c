/*
 * Holds string constants whose values are identical to their own identifiers, which gives other
 * code compile-checked names for message keys in place of raw literals. There are no methods and
 * no mutable state, so no call order applies. The keys fall into families: a base name such as
 * ReceivedAuthnRequest, then _mname, _ProviderID and numbered _ValueN variants, followed by paired
 * percentage keys, server and data-store setting keys, alert texts, generic metric column keys and
 * bare column names. Every field is a static final String set from a literal, so it is a
 * compile-time constant that the compiler copies into each class that reads it. Changing a value
 * therefore takes effect in those classes only after they are recompiled.
 */
package oracle.sysman.eml.rsc.gen;

/**
 * There is no explicit constructor, so Java supplies a public no-argument one. An instance carries
 * nothing, and all use goes through the static fields.
 */
public class oracle_federationMsgID
{
     /**
      * Four default-message keys open the class. The plain, _WITH_KEY, NO_ROW_CLEAR and
      * NO_ROW_CLEAR_WITH_KEY forms are independent strings, and nothing in this class builds one
      * from another, so a lookup has to name the exact form it wants.
      */
     public final static String EMAGENT_DEFAULT_MESSAGE="EMAGENT_DEFAULT_MESSAGE";
     public final static String EMAGENT_DEFAULT_MESSAGE_WITH_KEY="EMAGENT_DEFAULT_MESSAGE_WITH_KEY";
     public final static String EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE="EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE";
     public final static String EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY="EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY";
     /**
      * This key repeats the lower-case, underscored identifier exactly. String keys compare
      * case-sensitively, so any text used to look it up must match character for character.
      */
     public static final  String    oracle_federation="oracle_federation";
     /**
      * response, response_status and response_status_shortname each extend the previous key with
      * an underscore suffix. They are still separate literals, so renaming one leaves the other
      * two unchanged.
      */
     public static final  String    response="response";
     public static final  String    response_status="response_status";
     public static final  String    response_status_shortname="response_status_shortname";
     /**
      * This starts the first per-metric family: the base key, then _mname, _ProviderID, and
      * _Value1 to _Value7, which gives seven numbered keys with no gaps.
      */
     public static final  String    OIFIdPMetricsHidden="OIFIdPMetricsHidden";
     public static final  String    OIFIdPMetricsHidden_mname="OIFIdPMetricsHidden_mname";
     public static final  String    OIFIdPMetricsHidden_ProviderID="OIFIdPMetricsHidden_ProviderID";
     public static final  String    OIFIdPMetricsHidden_Value1="OIFIdPMetricsHidden_Value1";
     public static final  String    OIFIdPMetricsHidden_Value2="OIFIdPMetricsHidden_Value2";
     public static final  String    OIFIdPMetricsHidden_Value3="OIFIdPMetricsHidden_Value3";
     public static final  String    OIFIdPMetricsHidden_Value4="OIFIdPMetricsHidden_Value4";
     public static final  String    OIFIdPMetricsHidden_Value5="OIFIdPMetricsHidden_Value5";
     public static final  String    OIFIdPMetricsHidden_Value6="OIFIdPMetricsHidden_Value6";
     public static final  String    OIFIdPMetricsHidden_Value7="OIFIdPMetricsHidden_Value7";
     /**
      * The SP hidden family mirrors the IdP family above, with seven numbered keys. From _Value2
      * on, both the names and the values use a double underscore, as in
      * OIFSPMetricsHidden__Value2, while _Value1 keeps a single one. Any lookup has to use that
      * same spelling for each suffix.
      */
     public static final  String    OIFSPMetricsHidden="OIFSPMetricsHidden";
     public static final  String    OIFSPMetricsHidden_mname="OIFSPMetricsHidden_mname";
     public static final  String    OIFSPMetricsHidden_ProviderID="OIFSPMetricsHidden_ProviderID";
     public static final  String    OIFSPMetricsHidden_Value1="OIFSPMetricsHidden_Value1";
     public static final  String    OIFSPMetricsHidden__Value2="OIFSPMetricsHidden__Value2";
     public static final  String    OIFSPMetricsHidden__Value3="OIFSPMetricsHidden__Value3";
     public static final  String    OIFSPMetricsHidden__Value4="OIFSPMetricsHidden__Value4";
     public static final  String    OIFSPMetricsHidden__Value5="OIFSPMetricsHidden__Value5";
     public static final  String    OIFSPMetricsHidden__Value6="OIFSPMetricsHidden__Value6";
     public static final  String    OIFSPMetricsHidden__Value7="OIFSPMetricsHidden__Value7";
     /**
      * The numbered keys here jump from _Value3 to _Value7, so this family defines only Value1,
      * Value2, Value3 and Value7. A reference to ReceivedAuthnRequest_Value4 would fail to
      * compile.
      */
     public static final  String    ReceivedAuthnRequest="ReceivedAuthnRequest";
     public static final  String    ReceivedAuthnRequest_mname="ReceivedAuthnRequest_mname";
     public static final  String    ReceivedAuthnRequest_ProviderID="ReceivedAuthnRequest_ProviderID";
     public static final  String    ReceivedAuthnRequest_Value1="ReceivedAuthnRequest_Value1";
     public static final  String    ReceivedAuthnRequest_Value2="ReceivedAuthnRequest_Value2";
     public static final  String    ReceivedAuthnRequest_Value3="ReceivedAuthnRequest_Value3";
     public static final  String    ReceivedAuthnRequest_Value7="ReceivedAuthnRequest_Value7";
     /**
      * SentAuthnResponse and ReceivedAuthnResponse each define _Value1 to _Value4 with no gaps,
      * which is four numbered keys per family.
      */
     public static final  String    SentAuthnResponse="SentAuthnResponse";
     public static final  String    SentAuthnResponse_mname="SentAuthnResponse_mname";
     public static final  String    SentAuthnResponse_ProviderID="SentAuthnResponse_ProviderID";
     public static final  String    SentAuthnResponse_Value1="SentAuthnResponse_Value1";
     public static final  String    SentAuthnResponse_Value2="SentAuthnResponse_Value2";
     public static final  String    SentAuthnResponse_Value3="SentAuthnResponse_Value3";
     public static final  String    SentAuthnResponse_Value4="SentAuthnResponse_Value4";
     public static final  String    ReceivedAuthnResponse="ReceivedAuthnResponse";
     public static final  String    ReceivedAuthnResponse_mname="ReceivedAuthnResponse_mname";
     public static final  String    ReceivedAuthnResponse_ProviderID="ReceivedAuthnResponse_ProviderID";
     public static final  String    ReceivedAuthnResponse_Value1="ReceivedAuthnResponse_Value1";
     public static final  String    ReceivedAuthnResponse_Value2="ReceivedAuthnResponse_Value2";
     public static final  String    ReceivedAuthnResponse_Value3="ReceivedAuthnResponse_Value3";
     public static final  String    ReceivedAuthnResponse_Value4="ReceivedAuthnResponse_Value4";
     /**
      * SentAuthnRequest uses the same 1, 2, 3, 7 numbering as ReceivedAuthnRequest. The two
      * authentication request families therefore share one suffix set, and the two response
      * families share the 1 to 4 set.
      */
     public static final  String    SentAuthnRequest="SentAuthnRequest";
     public static final  String    SentAuthnRequest_mname="SentAuthnRequest_mname";
     public static final  String    SentAuthnRequest_ProviderID="SentAuthnRequest_ProviderID";
     public static final  String    SentAuthnRequest_Value1="SentAuthnRequest_Value1";
     public static final  String    SentAuthnRequest_Value2="SentAuthnRequest_Value2";
     public static final  String    SentAuthnRequest_Value3="SentAuthnRequest_Value3";
     public static final  String    SentAuthnRequest_Value7="SentAuthnRequest_Value7";
     /**
      * From here the FedTerm and RNI families come in IdP and SP, Sent and Received forms. Each
      * Request family has _mname, _ProviderID, _Value1 and _Value2, and each Response family has
      * _mname, _ProviderID and _Value1 to _Value4. Eight request/response pairs give sixteen
      * families in all.
      */
     public static final  String    IdPSentFedTermRequest="IdPSentFedTermRequest";
     public static final  String    IdPSentFedTermRequest_mname="IdPSentFedTermRequest_mname";
     public static final  String    IdPSentFedTermRequest_ProviderID="IdPSentFedTermRequest_ProviderID";
     public static final  String    IdPSentFedTermRequest_Value1="IdPSentFedTermRequest_Value1";
     public static final  String    IdPSentFedTermRequest_Value2="IdPSentFedTermRequest_Value2";
     public static final  String    IdPSentFedTermResponse="IdPSentFedTermResponse";
     public static final  String    IdPSentFedTermResponse_mname="IdPSentFedTermResponse_mname";
     public static final  String    IdPSentFedTermResponse_ProviderID="IdPSentFedTermResponse_ProviderID";
     public static final  String    IdPSentFedTermResponse_Value1="IdPSentFedTermResponse_Value1";
     public static final  String    IdPSentFedTermResponse_Value2="IdPSentFedTermResponse_Value2";
     public static final  String    IdPSentFedTermResponse_Value3="IdPSentFedTermResponse_Value3";
     public static final  String    IdPSentFedTermResponse_Value4="IdPSentFedTermResponse_Value4";
     public static final  String    IdPReceivedFedTermRequest="IdPReceivedFedTermRequest";
     public static final  String    IdPReceivedFedTermRequest_mname="IdPReceivedFedTermRequest_mname";
     public static final  String    IdPReceivedFedTermRequest_ProviderID="IdPReceivedFedTermRequest_ProviderID";
     public static final  String    IdPReceivedFedTermRequest_Value1="IdPReceivedFedTermRequest_Value1";
     public static final  String    IdPReceivedFedTermRequest_Value2="IdPReceivedFedTermRequest_Value2";
     public static final  String    IdPReceivedFedTermResponse="IdPReceivedFedTermResponse";
     public static final  String    IdPReceivedFedTermResponse_mname="IdPReceivedFedTermResponse_mname";
     public static final  String    IdPReceivedFedTermResponse_ProviderID="IdPReceivedFedTermResponse_ProviderID";
     public static final  String    IdPReceivedFedTermResponse_Value1="IdPReceivedFedTermResponse_Value1";
     public static final  String    IdPReceivedFedTermResponse_Value2="IdPReceivedFedTermResponse_Value2";
     public static final  String    IdPReceivedFedTermResponse_Value3="IdPReceivedFedTermResponse_Value3";
     public static final  String    IdPReceivedFedTermResponse_Value4="IdPReceivedFedTermResponse_Value4";
     /**
      * The RNI families repeat the FedTerm layout key for key. Nothing in the class ties sibling
      * families together, so the compiler will not flag a suffix that is added to one family but
      * not to its siblings.
      */
     public static final  String    IdPSentRNIRequest="IdPSentRNIRequest";
     public static final  String    IdPSentRNIRequest_mname="IdPSentRNIRequest_mname";
     public static final  String    IdPSentRNIRequest_ProviderID="IdPSentRNIRequest_ProviderID";
     public static final  String    IdPSentRNIRequest_Value1="IdPSentRNIRequest_Value1";
     public static final  String    IdPSentRNIRequest_Value2="IdPSentRNIRequest_Value2";
     public static final  String    IdPSentRNIResponse="IdPSentRNIResponse";
     public static final  String    IdPSentRNIResponse_mname="IdPSentRNIResponse_mname";
     public static final  String    IdPSentRNIResponse_ProviderID="IdPSentRNIResponse_ProviderID";
     public static final  String    IdPSentRNIResponse_Value1="IdPSentRNIResponse_Value1";
     public static final  String    IdPSentRNIResponse_Value2="IdPSentRNIResponse_Value2";
     public static final  String    IdPSentRNIResponse_Value3="IdPSentRNIResponse_Value3";
     public static final  String    IdPSentRNIResponse_Value4="IdPSentRNIResponse_Value4";
     public static final  String    IdPReceivedRNIRequest="IdPReceivedRNIRequest";
     public static final  String    IdPReceivedRNIRequest_mname="IdPReceivedRNIRequest_mname";
     public static final  String    IdPReceivedRNIRequest_ProviderID="IdPReceivedRNIRequest_ProviderID";
     public static final  String    IdPReceivedRNIRequest_Value1="IdPReceivedRNIRequest_Value1";
     public static final  String    IdPReceivedRNIRequest_Value2="IdPReceivedRNIRequest_Value2";
     public static final  String    IdPReceivedRNIResponse="IdPReceivedRNIResponse";
     public static final  String    IdPReceivedRNIResponse_mname="IdPReceivedRNIResponse_mname";
     public static final  String    IdPReceivedRNIResponse_ProviderID="IdPReceivedRNIResponse_ProviderID";
     public static final  String    IdPReceivedRNIResponse_Value1="IdPReceivedRNIResponse_Value1";
     public static final  String    IdPReceivedRNIResponse_Value2="IdPReceivedRNIResponse_Value2";
     public static final  String    IdPReceivedRNIResponse_Value3="IdPReceivedRNIResponse_Value3";
     public static final  String    IdPReceivedRNIResponse_Value4="IdPReceivedRNIResponse_Value4";
     /**
      * The SP block repeats the IdP block in the same order, Sent before Received and FedTerm
      * before RNI, with the prefix changed from IdP to SP.
      */
     public static final  String    SPSentFedTermRequest="SPSentFedTermRequest";
     public static final  String    SPSentFedTermRequest_mname="SPSentFedTermRequest_mname";
     public static final  String    SPSentFedTermRequest_ProviderID="SPSentFedTermRequest_ProviderID";
     public static final  String    SPSentFedTermRequest_Value1="SPSentFedTermRequest_Value1";
     public static final  String    SPSentFedTermRequest_Value2="SPSentFedTermRequest_Value2";
     public static final  String    SPSentFedTermResponse="SPSentFedTermResponse";
     public static final  String    SPSentFedTermResponse_mname="SPSentFedTermResponse_mname";
     public static final  String    SPSentFedTermResponse_ProviderID="SPSentFedTermResponse_ProviderID";
     public static final  String    SPSentFedTermResponse_Value1="SPSentFedTermResponse_Value1";
     public static final  String    SPSentFedTermResponse_Value2="SPSentFedTermResponse_Value2";
     public static final  String    SPSentFedTermResponse_Value3="SPSentFedTermResponse_Value3";
     public static final  String    SPSentFedTermResponse_Value4="SPSentFedTermResponse_Value4";
     public static final  String    SPReceivedFedTermRequest="SPReceivedFedTermRequest";
     public static final  String    SPReceivedFedTermRequest_mname="SPReceivedFedTermRequest_mname";
     public static final  String    SPReceivedFedTermRequest_ProviderID="SPReceivedFedTermRequest_ProviderID";
     public static final  String    SPReceivedFedTermRequest_Value1="SPReceivedFedTermRequest_Value1";
     public static final  String    SPReceivedFedTermRequest_Value2="SPReceivedFedTermRequest_Value2";
     public static final  String    SPReceivedFedTermResponse="SPReceivedFedTermResponse";
     public static final  String    SPReceivedFedTermResponse_mname="SPReceivedFedTermResponse_mname";
     public static final  String    SPReceivedFedTermResponse_ProviderID="SPReceivedFedTermResponse_ProviderID";
     public static final  String    SPReceivedFedTermResponse_Value1="SPReceivedFedTermResponse_Value1";
     public static final  String    SPReceivedFedTermResponse_Value2="SPReceivedFedTermResponse_Value2";
     public static final  String    SPReceivedFedTermResponse_Value3="SPReceivedFedTermResponse_Value3";
     public static final  String    SPReceivedFedTermResponse_Value4="SPReceivedFedTermResponse_Value4";
     public static final  String    SPSentRNIRequest="SPSentRNIRequest";
     public static final  String    SPSentRNIRequest_mname="SPSentRNIRequest_mname";
     public static final  String    SPSentRNIRequest_ProviderID="SPSentRNIRequest_ProviderID";
     public static final  String    SPSentRNIRequest_Value1="SPSentRNIRequest_Value1";
     public static final  String    SPSentRNIRequest_Value2="SPSentRNIRequest_Value2";
     public static final  String    SPSentRNIResponse="SPSentRNIResponse";
     public static final  String    SPSentRNIResponse_mname="SPSentRNIResponse_mname";
     public static final  String    SPSentRNIResponse_ProviderID="SPSentRNIResponse_ProviderID";
     public static final  String    SPSentRNIResponse_Value1="SPSentRNIResponse_Value1";
     public static final  String    SPSentRNIResponse_Value2="SPSentRNIResponse_Value2";
     public static final  String    SPSentRNIResponse_Value3="SPSentRNIResponse_Value3";
     public static final  String    SPSentRNIResponse_Value4="SPSentRNIResponse_Value4";
     public static final  String    SPReceivedRNIRequest="SPReceivedRNIRequest";
     public static final  String    SPReceivedRNIRequest_mname="SPReceivedRNIRequest_mname";
     public static final  String    SPReceivedRNIRequest_ProviderID="SPReceivedRNIRequest_ProviderID";
     public static final  String    SPReceivedRNIRequest_Value1="SPReceivedRNIRequest_Value1";
     public static final  String    SPReceivedRNIRequest_Value2="SPReceivedRNIRequest_Value2";
     public static final  String    SPReceivedRNIResponse="SPReceivedRNIResponse";
     public static final  String    SPReceivedRNIResponse_mname="SPReceivedRNIResponse_mname";
     public static final  String    SPReceivedRNIResponse_ProviderID="SPReceivedRNIResponse_ProviderID";
     public static final  String    SPReceivedRNIResponse_Value1="SPReceivedRNIResponse_Value1";
     public static final  String    SPReceivedRNIResponse_Value2="SPReceivedRNIResponse_Value2";
     public static final  String    SPReceivedRNIResponse_Value3="SPReceivedRNIResponse_Value3";
     public static final  String    SPReceivedRNIResponse_Value4="SPReceivedRNIResponse_Value4";
     /**
      * Percentage keys come in pairs, a long key followed directly by a shorter one, as in
      * PercentageSuccessAuthnReqSent then PercentSuccAuthnSent. The authentication pairs have no
      * IdP or SP prefix, while the FedTerm and RNI pairs do.
      */
     public static final  String    PercentageSuccessAuthnReqSent="PercentageSuccessAuthnReqSent";
     public static final  String    PercentSuccAuthnSent="PercentSuccAuthnSent";
     public static final  String    SPPercentageSuccessFedTermReqReceived="SPPercentageSuccessFedTermReqReceived";
     public static final  String    SPPercentSuccFedTermRec="SPPercentSuccFedTermRec";
     public static final  String    SPPercentageSuccessFedTermReqSent="SPPercentageSuccessFedTermReqSent";
     public static final  String    SPPercentSuccFedTermSent="SPPercentSuccFedTermSent";
     public static final  String    SPPercentageSuccessRNIReqReceived="SPPercentageSuccessRNIReqReceived";
     public static final  String    SPPercentSuccRNIRec="SPPercentSuccRNIRec";
     public static final  String    SPPercentageSuccessRNIReqSent="SPPercentageSuccessRNIReqSent";
     public static final  String    SPPercentSuccRNISent="SPPercentSuccRNISent";
     /**
      * After PercentageSuccessAuthnReqRcvd, the IdP pairs list FedTerm and RNI in the same
      * Received-then-Sent order as the SP pairs above.
      */
     public static final  String    PercentageSuccessAuthnReqRcvd="PercentageSuccessAuthnReqRcvd";
     public static final  String    PercentSuccAuthnRcvd="PercentSuccAuthnRcvd";
     public static final  String    IdPPercentageSuccessFedTermReqReceived="IdPPercentageSuccessFedTermReqReceived";
     public static final  String    IdPPercentSuccFedTermRec="IdPPercentSuccFedTermRec";
     public static final  String    IdPPercentageSuccessFedTermReqSent="IdPPercentageSuccessFedTermReqSent";
     public static final  String    IdPPercentSuccFedTermSent="IdPPercentSuccFedTermSent";
     public static final  String    IdPPercentageSuccessRNIReqReceived="IdPPercentageSuccessRNIReqReceived";
     public static final  String    IdPPercentSuccRNIRec="IdPPercentSuccRNIRec";
     public static final  String    IdPPercentageSuccessRNIReqSent="IdPPercentageSuccessRNIReqSent";
     public static final  String    IdPPercentSuccRNISent="IdPPercentSuccRNISent";
     /**
      * These lower-case keys cover federation server settings (host, port, SOAP port and role),
      * followed by a name key and a _port key for each of the two data stores.
      */
     public static final  String    fed_server_host="fed_server_host";
     public static final  String    fed_server_port="fed_server_port";
     public static final  String    fed_server_soapport="fed_server_soapport";
     public static final  String    fed_server_role="fed_server_role";
     public static final  String    usr_data_store="usr_data_store";
     public static final  String    usr_data_store_port="usr_data_store_port";
     public static final  String    fed_data_store="fed_data_store";
     public static final  String    fed_data_store_port="fed_data_store_port";
     public static final  String    oif_server_id="oif_server_id";
     /**
      * There is one provider URI key for SP and one for IdP, matching the two prefixes used in the
      * metric families above.
      */
     public static final  String    sp_provider_uri="sp_provider_uri";
     public static final  String    idp_provider_uri="idp_provider_uri";
     /**
      * The two MAS_ label keys must be looked up with their exact spelling, including toplogy in
      * the second, because each value repeats its identifier letter for letter.
      */
     public static final  String    MAS_OracleInstanceLabel="MAS_OracleInstanceLabel";
     public static final  String    MAS_toplogyNodeIDLabel="MAS_toplogyNodeIDLabel";
     /**
      * The _iprop suffix is part of each stored string, not something appended at lookup, which
      * holds for every key in this class.
      */
     public static final  String    version_iprop="version_iprop";
     public static final  String    version_cat_iprop="version_cat_iprop";
     /**
      * The alert and clear texts for the response status are two separate keys, so each one must
      * be referenced on its own.
      */
     public static final  String    Response_Status_alertmessage="Response_Status_alertmessage";
     public static final  String    Response_Status_clearmessage="Response_Status_clearmessage";
     /**
      * These generic metric keys cover the metric name, its provider id and six columns, column1
      * to column6. That is one fewer than the seven _ValueN keys of the hidden metric families.
      */
     public static final  String    oif_metric_name="oif_metric_name";
     public static final  String    oif_metric_providerid="oif_metric_providerid";
     public static final  String    oif_metric_column1="oif_metric_column1";
     public static final  String    oif_metric_column2="oif_metric_column2";
     public static final  String    oif_metric_column3="oif_metric_column3";
     public static final  String    oif_metric_column4="oif_metric_column4";
     public static final  String    oif_metric_column5="oif_metric_column5";
     public static final  String    oif_metric_column6="oif_metric_column6";
     public static final  String    oif_received_rate="oif_received_rate";
     public static final  String    oif_sent_rate="oif_sent_rate";
     /**
      * Bare ProviderID, Value1 to Value4 and Value7 close the class. They form the suffix set that
      * the per-metric families append to their base names, and Value5 and Value6 have no bare key
      * here. Declaration order, with Value7 before Value4, has no effect on the values.
      */
     public static final  String    ProviderID="ProviderID";
     public static final  String    Value1="Value1";
     public static final  String    Value2="Value2";
     public static final  String    Value3="Value3";
     public static final  String    Value7="Value7";
     public static final  String    Value4="Value4";


}
