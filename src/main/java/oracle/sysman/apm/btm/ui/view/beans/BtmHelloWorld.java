/*
 * Sanity-check bean exposing a hello property, set from the localized SANITY_HELLO_WORLD message
 * when each instance is created and replaceable through setHello.
 */
package oracle.sysman.apm.btm.ui.view.beans;

import oracle.sysman.apm.btm.ui.view.utils.MessageBundleUtil;

/**
 * Sanity test bean
 *
 */
public class BtmHelloWorld
  {
    private String hello = MessageBundleUtil.getString("SANITY_HELLO_WORLD");
  
    public BtmHelloWorld()
      {
      }
  
    public void setHello (final String value)
      {
        this.hello = value;
      }
  
    public String getHello ()
      {
        return hello;
      }
  }
