// Stand-in for the host (Minecraft's RenderSystem): the GL state helpers hand on to LWJGL.
package com.mojang.blaze3d.systems;

import org.lwjgl.opengl.GL11;

public final class RenderSystem {
    public static void disableDepthTest() { GL11.glDisable(GL11.GL_DEPTH_TEST); }
    public static void enableDepthTest()  { GL11.glEnable(GL11.GL_DEPTH_TEST); }
    public static void depthMask(boolean mask) { GL11.glDepthMask(mask); }
    public static void disableBlend()     { GL11.glDisable(GL11.GL_BLEND); }
}
