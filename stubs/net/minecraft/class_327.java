// Stand-in for Minecraft's Font: every glyph is 6 pixels wide.
package net.minecraft;

public final class class_327 {
    public int method_27525(class_2561 text) {
        return text.getString().length() * 6;
    }
}
