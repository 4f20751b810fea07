// Stand-in for Minecraft's Component: a literal or a translatable text, resolved through the loaded language.
package net.minecraft;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class class_2561 {
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String text;
    private final Object[] args;

    private class_2561(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public static class_2561 method_43470(String text) {
        return new class_2561(text, null);
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(key, new Object[0]);
    }

    public static class_2561 method_43469(String key, Object... args) {
        return new class_2561(key, args);
    }

    public String getString() {
        if (args == null) {
            return text;
        }
        Object[] shown = Arrays.stream(args).map(arg -> arg instanceof class_2561 t ? t.getString() : arg).toArray();
        // String.format throws on a bad format or too few arguments, where Minecraft shows the raw
        // key instead.
        return String.format(LANGUAGE.getOrDefault(text, text), shown);
    }
}
