// Stand-in for Minecraft's ClientPacketListener: one open connection, to the server player at its other end.
package net.minecraft;

public record class_634(class_3222 player) {
}
