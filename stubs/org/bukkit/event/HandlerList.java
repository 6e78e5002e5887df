// Stand-in for the Bukkit API: the handler list an event type declares; the stand-in's plug-in manager
// finds handlers by the type of their parameter instead.
package org.bukkit.event;

public class HandlerList {
}
