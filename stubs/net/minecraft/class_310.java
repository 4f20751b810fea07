// Stand-in for the Minecraft client: the one instance, its connection, font and sound manager.
package net.minecraft;

public final class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public final class_327 field_1772 = new class_327();
    private final class_1144 soundManager = new class_1144();
    public class_634 connection;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public class_634 method_1562() {
        return connection;
    }

    public class_1144 method_1483() {
        return soundManager;
    }
}
