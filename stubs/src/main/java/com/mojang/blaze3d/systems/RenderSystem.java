// Stand-in for the host (Minecraft's RenderSystem): the GL state helpers hand on to LWJGL.
package com.mojang.blaze3d.systems;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL13;

/**
 * Calls GL directly, without the render-thread check that Minecraft's RenderSystem makes.
 */
public final class RenderSystem {
    public static void disableDepthTest() { GL11.glDisable(GL11.GL_DEPTH_TEST); }
    public static void enableDepthTest()  { GL11.glEnable(GL11.GL_DEPTH_TEST); }
    public static void depthMask(boolean mask) { GL11.glDepthMask(mask); }
    public static void disableBlend()     { GL11.glDisable(GL11.GL_BLEND); }
    public static void enableBlend()      { GL11.glEnable(GL11.GL_BLEND); }
    public static void activeTexture(int unit) { GL13.glActiveTexture(unit); }
    public static void bindTexture(int texture) { GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture); }
}
