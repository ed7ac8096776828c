/*
 * HTTP verbs that DbRestAPI.submit maps onto Jersey requests.
 */
package oracle.sysman.db.cloudhomepage.ui.rest;

public enum RestMethod {
	GET, POST, PUT, DELETE;
}
