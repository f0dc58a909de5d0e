// Stand-in for Bukkit's Player: prints what its client would show.
package org.bukkit.entity;

import java.util.EnumSet;
import java.util.Set;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player extends Entity {

    private final String name;
    private final PersistentDataContainer persistentDataContainer = new PersistentDataContainer();
    private final Set<PotionEffectType> effects = EnumSet.noneOf(PotionEffectType.class);

    public Player(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return persistentDataContainer;
    }

    public void sendMessage(Component message) {
        System.out.println("to " + name + ": " + PlainTextComponentSerializer.plainText().serialize(message));
    }

    public void addPotionEffect(PotionEffect effect) {
        // Duration and amplifier are ignored here, so an effect stays until removed.
        effects.add(effect.type());
        System.out.println(name + " gains " + effect.type());
    }

    public void removePotionEffect(PotionEffectType type) {
        if (effects.remove(type))
            System.out.println(name + " loses " + type);
    }

}
