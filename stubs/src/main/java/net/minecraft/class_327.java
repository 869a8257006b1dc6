// Stand-in for the host (Minecraft's TextRenderer): empty, the draw context prints the text.
package net.minecraft;

public class class_327 {
}
