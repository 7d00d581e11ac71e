package com.sollemex.a21bcsforum.events;

import java.util.List;

/**
 * Posted when the package list changes: the price of each package still in it.
 */
public class PriceEvent {
    public final List<String> price;

    public PriceEvent(List<String> price) {
        this.price = price;
    }
}
