package com.sollemex.a21bcsforum.events;

import java.util.List;

/**
 * Posted by MultipleSelectionSpinner whenever its selection changes: the selected months.
 */
public class MessageEvent {
    public final List<String> message;

    public MessageEvent(List<String> message) {
        this.message = message;
    }
}
