// Stand-in for Minecraft's GuiGraphics: fills are not drawn; each text and tooltip is written down with where it lands.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_332 {
    public final List<String> drawn = new ArrayList<>();
    private final class_4587 pose = new class_4587();

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
    }

    public class_4587 method_51448() {
        return pose;
    }

    public int method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
        drawn.add(String.format("\"%s\" at %s #%08X", text.getString(), pose.apply(x, y), color));
        return x + font.method_27525(text);
    }

    public void method_51438(class_327 font, class_2561 text, int x, int y) {
        drawn.add(String.format("tooltip \"%s\" at %d,%d", text.getString(), x, y));
    }
}
