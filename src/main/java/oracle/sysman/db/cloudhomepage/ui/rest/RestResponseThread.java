/*
 * Runnable that fetches a reply through DbRestAPI.parseServiceResponse, stores the mapped object
 * and marks the given components for partial refresh. It repeats after the sleep interval for as
 * long as replies keep arriving.
 */
package oracle.sysman.db.cloudhomepage.ui.rest;

import java.util.List;

import javax.faces.component.UIComponent;

import oracle.sysman.emSDK.view.util.AdfUtil;

public class RestResponseThread<T> implements Runnable {

	private T							responseObject;
	private Class<T>				responseClazz;
	private WebServiceProvider	wsp;
	private List<UIComponent>	componentsToUpdate;
	private long sleep;

	public RestResponseThread(Class<T> responseClazz, WebServiceProvider wsp, List<UIComponent> componentsToUpdate, long sleep) {
		this.responseClazz 		= responseClazz;
		this.wsp							= wsp;
		this.componentsToUpdate = componentsToUpdate;
		this.sleep						= sleep;
	}

	@Override
	public void run() {
		try {   
			DbRestAPI api = new DbRestAPI();
			responseObject = api.parseServiceResponse(wsp, responseClazz);
			// A null object ends the run with no refresh or repeat; any exception is printed and
			// also ends it.
			if(null != responseObject) {
				updateUIComponents();
				sleepAndWakeup();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	

	private void updateUIComponents() {
		if(null == componentsToUpdate || componentsToUpdate.size() <= 0) return;
		for(UIComponent uic: componentsToUpdate) {
			AdfUtil.addPartialTarget(uic);
		}
	}
	
	/**
	 * Sleeps for the given time on the current thread, then fetches again.
	 * A positive sleep value recurses into run, so every repeat adds stack depth.
	 */
	private void sleepAndWakeup() {
		if(sleep <= 0) return;
		try {
			Thread.sleep(sleep);
			run();
		} catch (InterruptedException ie) {
			ie.printStackTrace();
		}
	}
	/**
	 * Returns the object from the most recent fetch, or null before the first.
	 */
	public T getResponse() {
		return responseObject;
	}
}
