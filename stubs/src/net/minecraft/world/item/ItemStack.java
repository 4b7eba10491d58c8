// Stand-in for the Minecraft 1.21.4 server.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.enchantment.Enchantment;

public class ItemStack {
    private final Items.Item item;
    private int count = 1;
    private final Map<Registry.Holder<Enchantment>, Integer> enchantments = new LinkedHashMap<>();
    private final Map<DataComponents.Type<?>, Object> components = new LinkedHashMap<>();

    public ItemStack(Items.Item item) { this.item = item; }

    public void enchant(Registry.Holder<Enchantment> enchantment, int level) { enchantments.put(enchantment, level); }

    /**
     * Returns nothing here, while Minecraft's set returns the previous value.
     */
    public <T> void set(DataComponents.Type<T> type, T value) { components.put(type, value); }

    /**
     * Minecraft returns the empty stack when this one is empty, while this stub copies it anyway.
     */
    public ItemStack copy() {
        ItemStack copy = new ItemStack(item);
        copy.count = count;
        copy.enchantments.putAll(enchantments);
        copy.components.putAll(components);
        return copy;
    }

    public boolean is(Items.Item item) { return count > 0 && this.item == item; }

    public boolean isEmpty() { return count <= 0 || item == Items.AIR; }

    public void shrink(int amount) { count -= amount; }

    /** For example "netherite_boots [blast_protection=4, unbreakable]". */
    @Override
    public String toString() {
        List<String> tags = new ArrayList<>();
        enchantments.forEach((enchantment, level) -> tags.add(enchantment.key().location() + "=" + level));
        components.keySet().forEach(type -> tags.add(type.name()));
        return isEmpty() ? "air" : item.id() + (tags.isEmpty() ? "" : " " + tags);
    }
}
