package me.belbevio.apocparty.events;

import org.bukkit.event.Listener;

/**
 * The plugin's general listener, registered in onEnable. It handles no event yet.
 */
public class Events implements Listener {
}
