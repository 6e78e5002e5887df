// Stand-in for the Bukkit API: anything that can deal or take damage, such as a thrown snowball.
package org.bukkit.entity;

public class Entity {
}
