/*
 * Supplies data for an EDN events view. initialize gets the IEDN backend from the locator, records
 * whether database subscriptions are supported and loads every event. filterEvents rebuilds
 * eventInfoList from either a filtered or a full event query, attaching a subscription count and a
 * fault count to each event. Other methods fetch an event's EDL, test-publish a payload, and count
 * faults or subscriptions for one event, while the selected event name and namespace are kept for
 * the view. Setup errors go to the app model's error callbacks instead of being thrown.
 */
package oracle.sysman.emai.model.sca.share.edn;

import java.util.ArrayList;
import java.util.List;

import oracle.soa.management.facade.Locator;
import oracle.soa.management.facade.edn.IEDN;
import oracle.soa.management.internal.facade.edn.Event;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.share.IAppModel;
import oracle.sysman.emai.model.sca.share.SCASharedModel;

public class EDNEventModel extends SCASharedModel {

	IEDN edn = null;

	List<EventInfo> eventInfoList = new ArrayList<EventInfo>();

	/**
	 * Starts true and is overwritten by the backend's answer in initialize; it keeps true if that
	 * call fails.
	 */
	boolean dbSubscriptionSupported = true;

	private static final LoggerWrapper _ednLog = LoggerWrapper
			.getLogger(EDNEventModel.class);

	private String _selectedEventName;

	private String _selectedEventNS;

	public EDNEventModel(IAppModel appModel) {
		super(appModel);
	}

	@Override
	public void initialize() {

		_ednLog.info("In the initialize data of EDNEventModel");
		// The backend must be set before the calls below. If the lookup failed, edn is still null,
		// and the call below throws; that failure is reported through handleGetEventListError.
		_setEDNBackend();
		try {
			dbSubscriptionSupported = this.edn.dbSubscriptionsSupported();
			filterEvents(null);
		} catch (Exception _e) {
			_ednLog.error("Exception During Inialize method" , _e);
			_e.printStackTrace();
			((IAppEDNEventModel) _model).handleGetEventListError(_e); 
		}

	}

	public List<EventInfo> getEventInfoList() {

		return eventInfoList;
	}

	/**
	 * A null filter lists all events, while any non-null string, even an empty one, goes to
	 * findEvents. On failure the list keeps whatever events were added before the error, and the
	 * exception is rethrown.
	 */
	public void filterEvents(String aFilter) throws Exception {
		// initializing the variables
		this.eventInfoList = null;
		List<Event> myEvents = null;

		try {
			// Initializing the list here to ensure that after filtering, for
			// scenarios where backend don't contain any matching records,
			// should return an empty table
			this.eventInfoList = new ArrayList<EventInfo>();

			// get list of event from edn as filtered object, based on filter
			// criteria
			if (aFilter != null) {
				myEvents = this.edn.findEvents(aFilter);
			} else { // show all events when no filter string
				myEvents = this.edn.getEvents();
			}

			// adding events which matched the Filter criteria
			if (myEvents != null) {
				for (Event myEvent : myEvents) {

					// needed for the below APIs in which we need both namespaces and event names
					String myEventNS = myEvent.getNamespace();
					String myEventName = myEvent.getName();

					EventInfo myEventInfo = new EventInfo(myEventNS, myEventName);

					// get number of subscriptions and set within EventInfo
					long mySubsNumbers = 0;
					// The subscription count is fetched for every event, so each listed event
					// costs at least one extra backend call.
					mySubsNumbers = this.edn.getNumberOfSubscriptions(
							myEventNS, myEventName);
					myEventInfo.setSubscribers(mySubsNumbers);

					// get number of faults and set within edn EventInfo
					oracle.soa.management.util.EDNFaultFilter ednFaultFilter = new oracle.soa.management.util.EDNFaultFilter();
					ednFaultFilter.setEventNS(myEventNS);
					ednFaultFilter.setEventName(myEventName);

					int myEventFaults = 0;
					// With counts disabled the fault query is skipped and failed stays 0; for
					// example, an event that has 3 faults is shown with 0 failed.
					if (!_model.getDisableCounts()) {
						myEventFaults = this.edn
								.getEventFaults(ednFaultFilter).size();
					}
					myEventInfo.setFailed(myEventFaults);

					this.eventInfoList.add(myEventInfo);

				} // all events those matched the criteria

			}
		} catch (Exception _e) {
			_ednLog.error("Exception while getting event list" ,  _e);
			_e.printStackTrace();
            throw _e; // re-throw whatever
		}
	}

	public String getEDL(String anEventNS, String anEventName) throws Exception {

		String edl = "";

		try {
			// The backend is queried only when both namespace and name are non-empty; otherwise
			// the empty string is returned.
			if (anEventNS != null && !anEventNS.equals("")
					&& anEventName != null && !anEventName.equals("")) {
				edl = this.edn.getEDL(anEventNS, anEventName);
			}

		} catch (Exception _e) {
			_ednLog.error("Exception found during getting EDL" ,  _e);
			_e.printStackTrace();
			throw _e; // re-throw whatever
		}

		return edl;

	}

	public void publishEvent(String anEventNS, String anEventName,
			String anEventPayload) throws Exception {

		// The full payload is written to the info log before publishing.
		_ednLog.info("Testing Event - " + anEventName
				+ " having Namespace - " + anEventNS
				+ " with payload - " + anEventPayload);

		try {
			this.edn.testEventPublish(anEventNS, anEventName,
					anEventPayload);
		} catch (Exception _e) {
			_ednLog.error("Exception during test event" ,  _e);
			_e.printStackTrace();
            throw _e; // re-throw whatever
		}
	}

	/**
	 * Errors are reported through handleGetEDNConnectionError instead of thrown, and edn stays
	 * null.
	 */
	private void _setEDNBackend() {
		try {
		    Locator locator = this.getLocator();
			this.edn = locator.getEDN();
		} catch (Exception _e) {
			_ednLog.error("Exception while setting EDN backend " ,  _e);
			_e.printStackTrace();
			((IAppEDNEventModel) _model).handleGetEDNConnectionError(_e);
		}
	}

	public boolean isDbSubscriptionSupported() {
		return dbSubscriptionSupported;
	}

	/**
	 * Unlike the other methods here, this swallows backend errors and returns 0.
	 */
	public int getNumberOfFaults(String anEventNS, String anEvent) {

		int myNumberOfFaults = 0;

		try {
			oracle.soa.management.util.EDNFaultFilter ednFaultFilter = new oracle.soa.management.util.EDNFaultFilter();
			ednFaultFilter.setEventNS(anEventNS);

			// An empty or null event name leaves the filter's event name null, so the query is
			// narrowed by namespace only.
			if (anEvent != null && !anEvent.equals("")) {
				ednFaultFilter.setEventName(anEvent);
			} else {
				ednFaultFilter.setEventName(null);
			}
			myNumberOfFaults = this.edn.getEventFaults(ednFaultFilter)
					.size();

		} catch (Exception _e) {
			_ednLog.error("Exception while getting number of faults" ,  _e);
			_e.printStackTrace();
		}
		return myNumberOfFaults;
	}

	/**
	 * Backend errors are logged and swallowed, so a failure reads as 0 subscriptions.
	 */
	public long getNumberOfSubscriptions(String anEventNS, String anEvent) {

		long myNumberOfSubscriptions = 0;

		try {

			myNumberOfSubscriptions = this.edn
					.getNumberOfSubscriptions(anEventNS, anEvent);

		} catch (Exception _e) {
			_ednLog.error("Exception while getting number of subscriptions" ,  _e);
			_e.printStackTrace();
		}
		return myNumberOfSubscriptions;
	}

	public void setSelectedEventName(String aSelectedEventName) {
		_selectedEventName = aSelectedEventName;
	}

	public String getSelectedEventName() {
		return _selectedEventName;
	}

	public void setSelectedEventNS(String aSelectedEventNS) {
		_selectedEventNS = aSelectedEventNS;
	}

	public String getSelectedEventNS() {
		return _selectedEventNS;
	}
}
