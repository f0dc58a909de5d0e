// Stand-in for Bukkit's Entity; one that is no player is a mob.
package org.bukkit.entity;

public class Entity {
}
