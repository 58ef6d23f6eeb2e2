// Stand-in for Minecraft's text components.
package net.minecraft.network.chat;

import java.util.Arrays;

import net.minecraft.locale.Language;

public final class Component {
    private final String key;
    private final Object[] args;

    private Component(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args);
    }

    public String getString() {
        Object[] resolved = Arrays.stream(args).map(arg -> arg instanceof Component c ? c.getString() : arg).toArray();
        // String.format accepts any Java specifier, but Minecraft's translations only handle %s
        // and %n$s.
        return String.format(Language.translate(key), resolved);
    }

    @Override
    public String toString() {
        return getString();
    }
}
