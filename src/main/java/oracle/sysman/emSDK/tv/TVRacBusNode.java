package oracle.sysman.emSDK.tv;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

/**
 * Group node that also keeps per-connector state, icons, enabled flags and click and mouse-over
 * actions. The node type is forced to "gridnode" by both constructors.
 */
public class TVRacBusNode extends TVTargetGroupNode
{
    public TVRacBusNode()
    {
      super();
      // The type is set after the super constructor so it replaces whatever type the group node
      // sets.
      this.setType("gridnode");
    }

    public TVRacBusNode(String id)
    {
      super(id);
      this.setType("gridnode");
    }

    // ids of connector A,B,C
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public final static int CONNECTOR_ID_A = 0;
    /**
     * The connector IDs 0..2 are the same integers as CONNECTOR_PUBLIC..CONNECTOR_UNKNOWN, so
     * either set of constants passes the same switch cases.
     */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public final static int CONNECTOR_ID_B = 1;
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public final static int CONNECTOR_ID_C = 2;

    // tags of View of connector A,B,C
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    private int connectorAIcon = 0;
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    private int connectorBIcon = 0;
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    private int connectorCIcon = 0;

    // tags of Model of connector
    public final static int CONNECTOR_PUBLIC      = 0;
    /**
     * Model tags 0..2 are the keys that setConnectorState and getConnectorState accept. Any other
     * value throws IllegalArgumentException.
     */
    public final static int CONNECTOR_PRIVATE     = 1;
    public final static int CONNECTOR_UNKNOWN     = 2;


    // tags of State of connector
    public final static int CONNECTOR_STATE_NORMAL    = 0;
    /**
     * The valid state range is 0..4. isConnectorStateValid checks against the first and last of
     * these, so a new state must stay inside that range or the bound there must move.
     */
    public final static int CONNECTOR_STATE_DOWN      = 1;
    public final static int CONNECTOR_STATE_WARNING   = 2;
    public final static int CONNECTOR_STATE_CRITICAL  = 3;
    public final static int CONNECTOR_STATE_DISABLED  = 4;

    // variables for connector state
    private int connectorPublicState       = CONNECTOR_STATE_NORMAL;
    private int connectorPrivateState      = CONNECTOR_STATE_NORMAL;
    private int connectorUnknownState      = CONNECTOR_STATE_NORMAL;

    // varibles to turn on/off connector
    private boolean connectorAEnabled         = true;
    private boolean connectorBEnabled         = true;
    private boolean connectorCEnabled         = true;

    // varibles to hold actions of connector
    private TVLeftClickAction connectorALeftClickAction            = null;
    private TVLeftClickAction connectorBLeftClickAction            = null;
    private TVLeftClickAction connectorCLeftClickAction            = null;
    private TVRightClickAction connectorARightClickAction          = null;
    private TVRightClickAction connectorBRightClickAction          = null;
    private TVRightClickAction connectorCRightClickAction          = null;
    private TVMouseOverAction connectorAMouseOverAction            = null;
    private TVMouseOverAction connectorBMouseOverAction            = null;
    private TVMouseOverAction connectorCMouseOverAction            = null;


    // check whether the state value passed in is valid
    private boolean isConnectorStateValid(int state)
    {
        // This is a range check, not a set lookup, so it relies on the state constants being
        // contiguous.
        if ( (state < CONNECTOR_STATE_NORMAL) || (state > CONNECTOR_STATE_DISABLED) )
        {
            return(false);
        }
        return(true);
    }

    //check whether Connector ID is valid
    private boolean isConnectorIDValid(int connectorID)
    {
        // This check is not called by the setters, which reject bad IDs through their switch
        // default instead.
        if(connectorID < CONNECTOR_ID_A || connectorID > CONNECTOR_ID_C)
            return (false);
        return (true);
    }

    /**
     *   Set the Connector State
     *   @param connectorID - CONNECTOR_PUBLIC | CONNECTOR_PRIVATE | CONNECTOR_UNKNOWN
     *   @param state - CONNECTOR_STATE_NORMAL | CONNECTOR_STATE_DOWN | CONNECTOR_STATE_WARNING
     *                  | CONNECTOR_STATE_CRITICAL | CONNECTOR_STATE_DISABLED
     * @exception IllegalArgumentException - if parameter state is not valid
     *                                       or connecterID is not valid
     */
    public void setConnectorState(int connectorID, int state)
    {
      // The state is checked before the ID, so a bad state throws even when the ID is also bad,
      // and nothing is changed.
      if (!isConnectorStateValid(state))
        throw new IllegalArgumentException();
      // connectorID here is matched against the model tags (PUBLIC/PRIVATE/UNKNOWN), not the A/B/C
      // ids, though the values coincide.
      switch (connectorID)
      {
        case CONNECTOR_PUBLIC:
          connectorPublicState = state;
          break;
        case CONNECTOR_PRIVATE:
          connectorPrivateState = state;
          break;
        case CONNECTOR_UNKNOWN:
          connectorUnknownState = state;
          break;
        default:
          throw new IllegalArgumentException();
      }
      /**
       * Connector state is changed. This means the view is affected by the change.
       */
      if(tvView != null)
        tvView.setModelChanged(true);
    }

    /**
     *  Get the Connector State
     *  @param connectorID states requested
     *           <BR/><code>CONNECTOR_PUBLIC<code> for connectorPublicState
     *           <BR/><code>CONNECTOR_PRIVATE<code> for connectorPrivateState
     *           <BR/><code>CONNECTOR_UNKNOWN<code> for connectorUnknownState
     * @exception IllegalArgumentException - if parameter connectorID is not valid
     */
    public int getConnectorState(int connectorID)
    {
      // The getter keeps no fallback state. An unknown ID throws rather than returning NORMAL.
      switch (connectorID)
      {
        case CONNECTOR_PUBLIC:
          return connectorPublicState;
        case CONNECTOR_PRIVATE:
          return connectorPrivateState;
        case CONNECTOR_UNKNOWN:
          return connectorUnknownState;
        default:
          throw new IllegalArgumentException();
      }
    }

    /**
     * Set the icons for the Connector
     *
     * @param connectorID  self-explanatory
     * @param statusIcon   a valid status icon of TVTargetNodeTypes
     */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public void setConnectorStatusIcon(int connectorID, int statusIcon)
    {
        // The icon is validated before the switch, so an invalid icon never reaches any connector
        // field.
        if (!TVTargetNodeTypes.isValidStatusIcon(statusIcon))
          throw new IllegalArgumentException();
        switch (connectorID)
        {
            case CONNECTOR_ID_A:
                 connectorAIcon = statusIcon;
                 break;
            case CONNECTOR_ID_B:
                 connectorBIcon = statusIcon;
                 break;
            case CONNECTOR_ID_C:
                 connectorCIcon = statusIcon;
                 break;
            default:
                throw new IllegalArgumentException();
        }
        /**
         * Status icon has been set for the requested connector. This changes the view.
         */
        if(tvView != null)
          tvView.setModelChanged(true);
    }

    /**
     * Get the icons for the Connector
     *
     * @param connectorID  self-explanatory
     * @return statusIcon  the status icon set for the connector
     */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public int getConnectorStatusIcon(int connectorID)
    {
        switch (connectorID)
        {
            case CONNECTOR_ID_A:
                 return(connectorAIcon);
            case CONNECTOR_ID_B:
                 return(connectorBIcon);
            case CONNECTOR_ID_C:
                 return(connectorCIcon);
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Enables or disables the connector.
     */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public void setConnectorEnabled(int connectorID, boolean enabled)
    {
      // There is no check that the value actually changed. Every valid call dirties the view.
      switch(connectorID)
      {
        case CONNECTOR_ID_A:
           this.connectorAEnabled = enabled;
           break;
        case CONNECTOR_ID_B:
           this.connectorBEnabled = enabled;
           break;
        case CONNECTOR_ID_C:
           this.connectorCEnabled = enabled;
           break;
        default:
          throw new IllegalArgumentException();
      }
      /**
       * connector enabled flag is being set and this change mandates the view to be re-drawn.
       */
      if(tvView != null)
         tvView.setModelChanged(true);
    }

    /**
     * Checks if the connector is enabled
     */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public boolean getConnectorEnabled(int connectorID)
    {
      switch(connectorID)
      {
        case CONNECTOR_ID_A:
           return(this.connectorAEnabled);
        case CONNECTOR_ID_B:
           return(this.connectorBEnabled);
        case CONNECTOR_ID_C:
           return(this.connectorCEnabled);
        default:
          throw new IllegalArgumentException();
      }
    }

    /**
     * Sets the left click  action for the connector
     * Left click actions for connector A, B, C
     * are passed in as parameters.
     * There is no default action for connector.
     */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public void setConnectorLeftClickAction(int connectorID, TVLeftClickAction leftClickAction)
    {
        // Passing null clears the action for that connector.
        switch (connectorID)
        {
            case CONNECTOR_ID_A:
                 connectorALeftClickAction = leftClickAction;
                 break;
            case CONNECTOR_ID_B:
                 connectorBLeftClickAction = leftClickAction;
                 break;
            case CONNECTOR_ID_C:
                 connectorCLeftClickAction = leftClickAction;
                 break;
            default:
                throw new IllegalArgumentException();
        }
        /**
         * Mouse clicks will need to be handled in the response. The node in the model has changed.
         */
        if(tvView != null)
           tvView.setModelChanged(true);
    }

    /**
     * Gets the left click action for connector.
     * The appropriate left click action for the connector can be requested
     * for by passing one of the following parameters
     * CONNECTOR_ID_A
     * CONNECTOR_ID_B
     * CONNECTOR_ID_C
     */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public TVLeftClickAction getConnectorLeftClickAction(int connectorID)
    {
        // Returns null when no action has been set.
        switch (connectorID)
        {
            case CONNECTOR_ID_A:
                 return(connectorALeftClickAction);
            case CONNECTOR_ID_B:
                 return(connectorBLeftClickAction);
            case CONNECTOR_ID_C:
                 return(connectorCLeftClickAction);
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Sets the right click  action for connector.
     * Right click action for connector A, B, C
     * are passed in as parameters.
     */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public void setConnectorRightClickAction(int connectorID, TVRightClickAction rightClickAction)
    {
        // Null clears the right-click action.
        switch (connectorID)
        {
            case CONNECTOR_ID_A:
                 connectorARightClickAction = rightClickAction;
                 break;
            case CONNECTOR_ID_B:
                 connectorBRightClickAction = rightClickAction;
                 break;
            case CONNECTOR_ID_C:
                 connectorCRightClickAction = rightClickAction;
                 break;
            default:
                throw new IllegalArgumentException();
        }
        /**
         * Connector mouse clicks will need to be handled. The node has changed and so the
         * tree will be changed. So the view will need to be redrawn.
         */
        if(tvView != null)
           tvView.setModelChanged(true);
    }

    /**
     * Gets the right click  action for connector
     * The appropriate right click action for the connector can be requested
     * for by passing one of the following parameters
     * CONNECTOR_ID_A
     * CONNECTOR_ID_B
     * CONNECTOR_ID_C
     */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public TVRightClickAction getConnectorRightClickAction(int connectorID)
    {
        switch (connectorID)
        {
            case CONNECTOR_ID_A:
                 return(connectorARightClickAction);
            case CONNECTOR_ID_B:
                 return(connectorBRightClickAction);
            case CONNECTOR_ID_C:
                 return(connectorCRightClickAction);
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Sets the mouse over  action for connector.
     *
     */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public void setConnectorMouseOverAction(int connectorID, TVMouseOverAction mouseOverAction)
    {
        // Null clears the mouse-over action.
        switch (connectorID)
        {
            case CONNECTOR_ID_A:
                 connectorAMouseOverAction = mouseOverAction;
                 break;
            case CONNECTOR_ID_B:
                 connectorBMouseOverAction = mouseOverAction;
                 break;
            case CONNECTOR_ID_C:
                 connectorCMouseOverAction = mouseOverAction;
                 break;
            default:
                throw new IllegalArgumentException();
        }
        /**
         * The node has changed and so the view will need to be redrawn.
         */
        if(tvView != null)
           tvView.setModelChanged(true);
    }

    /**
     * Gets the mouse over  action for connector.
     * The appropriate mouse over action for the connector can be requested
     * for by passing one of the following parameters
     * CONNECTOR_ID_A
     * CONNECTOR_ID_B
     * CONNECTOR_ID_C
     */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public TVMouseOverAction getConnectorMouseOverAction(int connectorID)
    {
        switch (connectorID)
        {
            case CONNECTOR_ID_A:
                 return(connectorAMouseOverAction);
            case CONNECTOR_ID_B:
                 return(connectorBMouseOverAction);
            case CONNECTOR_ID_C:
                 return(connectorCMouseOverAction);
            default:
                throw new IllegalArgumentException();
        }
    }
}
