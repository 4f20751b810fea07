// Stand-in for Minecraft's AbstractWidget.
package net.minecraft;

public abstract class class_339 {
    private final int x;
    private final int y;

    /**
     * Position is fixed here, while Minecraft's widgets also carry a size and setters.
     */
    protected class_339(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    public abstract void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTicks);

    public abstract boolean method_25402(double mouseX, double mouseY, int button);
}
