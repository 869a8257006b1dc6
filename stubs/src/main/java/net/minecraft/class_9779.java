// Stand-in for the host (Minecraft's RenderTickCounter): empty.
package net.minecraft;

public class class_9779 {
}
