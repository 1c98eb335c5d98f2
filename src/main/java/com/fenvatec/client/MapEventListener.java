package com.fenvatec.client;

/**
 * The listener TicketBookPage hands to BMapManager.init; the map engine reports nothing to it.
 */
public final class MapEventListener {
}
