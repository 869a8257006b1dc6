/*
 * Applies a colour filter to each finished frame by redrawing the framebuffer's colour through a
 * GLSL program on a full-screen quad. The first call made while the effect is enabled runs init,
 * which builds the program, the quad's VAO/VBO and a copy texture with its framebuffer, all held
 * in static fields that stay -1 until then. Each apply copies the main colour texture into the
 * copy texture, sets the four uniforms from SydaVioConfig and draws the quad into the currently
 * bound draw framebuffer, then restores the GL state it changed. cleanup deletes the handles and
 * sets them back to -1, so a later apply would build them again.
 */
package com.sydavio.render;

import com.sydavio.SydaVioClient;
import com.sydavio.config.SydaVioConfig;
import com.mojang.blaze3d.systems.RenderSystem;

import java.nio.FloatBuffer;

import net.minecraft.class_276;
import net.minecraft.class_310;

import org.lwjgl.opengl.GL32;
import org.lwjgl.system.MemoryStack;

/**
 * Wendet einen GLSL-Post-Processing-Shader auf das fertig gerenderte Spielbild an.
 *
 * Die Farbtextur des Haupt-Framebuffers wird über ein Vollbild-Quad mit dem
 * Shader gezeichnet.
 *
 * Der Shader implementiert einen RGB→HSL→RGB-Pfad mit:
 *   • Helligkeit  (RGB *= uBrightness)
 *   • Kontrast    (pivot bei 0,5: RGB = (RGB - 0,5) * uContrast + 0,5)
 *   • Farbtonverschiebung (HSL H += uHue)
 *   • Sättigung  (HSL S *= uSaturation)
 */
public class PostProcessRenderer {

    // ── OpenGL-Handles ───────────────────────────────────────────────────────

    private static int programId   = -1;
    private static int vaoId       = -1;
    /**
     * The VAO holds the attribute layout of the quad, and the VBO holds its 16 floats.
     */
    private static int vboId       = -1;
    // The copy of the frame that the shader samples, and the framebuffer that it is copied through
    private static int copyTexId   = -1;
    private static int copyFboId   = -1;

    // Uniform-Speicherorte
    private static int uSaturation = -1;
    private static int uHue        = -1;
    private static int uBrightness = -1;
    private static int uContrast   = -1;
    /**
     * GL ignores glUniform calls on location -1, so a uniform the linker drops or one never
     * fetched does not raise an error.
     */
    private static int uSampler    = -1;

    // ── Vollbild-Quad ────────────────────────────────────────────────────────
    // Format: X, Y, U, V
    private static final float[] QUAD = {
        // Position   UV
        -1f, -1f,    0f, 0f,   // unten links
         1f, -1f,    1f, 0f,   // unten rechts
        -1f,  1f,    0f, 1f,   // oben links
         1f,  1f,    1f, 1f    // oben rechts
    };

    // ── Shader-Quellcode ─────────────────────────────────────────────────────

    private static final String VERT = """
        #version 150 core
        in vec2 aPos;
        in vec2 aUV;
        out vec2 vUV;
        void main() {
            gl_Position = vec4(aPos, 0.0, 1.0);
            vUV = aUV;
        }
        """;

    /**
     * Brightness and contrast act on raw RGB first, then the result is clamped before the HSL
     * step. For example, a grey of 0.4 with brightness 1.5 becomes 0.6, and with contrast 2
     * becomes (0.6 - 0.5) * 2 + 0.5 = 0.7; because grey has saturation 0, hue shift and saturation
     * leave it unchanged. A hue of 90 adds 0.25 to H, wrapped by fract. The source alpha is passed
     * through.
     */
    private static final String FRAG = """
        #version 150 core
        uniform sampler2D uSampler;
        uniform float uSaturation;
        uniform float uHue;
        uniform float uBrightness;
        uniform float uContrast;
        in  vec2 vUV;
        out vec4 fragColor;

        vec3 rgb2hsl(vec3 c) {
            float maxC = max(c.r, max(c.g, c.b));
            float minC = min(c.r, min(c.g, c.b));
            float l    = (maxC + minC) * 0.5;
            float s    = 0.0, h = 0.0;
            if (maxC != minC) {
                float d = maxC - minC;
                s = l > 0.5 ? d / (2.0 - maxC - minC) : d / (maxC + minC);
                if      (maxC == c.r) h = (c.g - c.b) / d + (c.g < c.b ? 6.0 : 0.0);
                else if (maxC == c.g) h = (c.b - c.r) / d + 2.0;
                else                  h = (c.r - c.g) / d + 4.0;
                h /= 6.0;
            }
            return vec3(h, s, l);
        }

        float hue2rgb(float p, float q, float t) {
            if (t < 0.0) t += 1.0;
            if (t > 1.0) t -= 1.0;
            if (t < 1.0/6.0) return p + (q - p) * 6.0 * t;
            if (t < 0.5)     return q;
            if (t < 2.0/3.0) return p + (q - p) * (2.0/3.0 - t) * 6.0;
            return p;
        }

        vec3 hsl2rgb(vec3 hsl) {
            if (hsl.y == 0.0) return vec3(hsl.z);
            float q = hsl.z < 0.5
                ? hsl.z * (1.0 + hsl.y)
                : hsl.z + hsl.y - hsl.z * hsl.y;
            float p = 2.0 * hsl.z - q;
            return vec3(
                hue2rgb(p, q, hsl.x + 1.0/3.0),
                hue2rgb(p, q, hsl.x),
                hue2rgb(p, q, hsl.x - 1.0/3.0)
            );
        }

        void main() {
            vec4 src = texture(uSampler, vUV);
            vec3 rgb = src.rgb;

            // 1. Brightness (multiplicative)
            rgb *= uBrightness;

            // 2. Contrast (pivot at 0.5)
            rgb = (rgb - 0.5) * uContrast + 0.5;

            // 3. Hue-shift + Saturation via HSL
            vec3 hsl = rgb2hsl(clamp(rgb, 0.0, 1.0));
            hsl.x    = fract(hsl.x + uHue / 360.0);
            hsl.y    = clamp(hsl.y * uSaturation, 0.0, 1.0);
            rgb      = hsl2rgb(hsl);

            fragColor = vec4(clamp(rgb, 0.0, 1.0), src.a);
        }
        """;

    // ── Initialisierung ──────────────────────────────────────────────────────

    private static void init() {
        // compileShader returns the id even when compilation fails; that failure then shows up in
        // the link status check below.
        int vert = compileShader(GL32.GL_VERTEX_SHADER, VERT);
        int frag = compileShader(GL32.GL_FRAGMENT_SHADER, FRAG);

        programId = GL32.glCreateProgram();
        GL32.glAttachShader(programId, vert);
        GL32.glAttachShader(programId, frag);
        // The attribute indices must be fixed before linking, and they must match indices 0 and 1
        // used by glVertexAttribPointer below.
        GL32.glBindAttribLocation(programId, 0, "aPos");
        GL32.glBindAttribLocation(programId, 1, "aUV");
        GL32.glLinkProgram(programId);
        // Deleting after linking only flags the shaders; the program keeps working and the shaders
        // are freed together with it.
        GL32.glDeleteShader(vert);
        GL32.glDeleteShader(frag);

        // On failure programId goes back to -1 and no VAO, VBO or copy texture is created, so the
        // next apply calls init again.
        if (GL32.glGetProgrami(programId, GL32.GL_LINK_STATUS) == 0) {
            SydaVioClient.LOGGER.error("[sydaVio] Shader link failed:\n{}",
                    GL32.glGetProgramInfoLog(programId));
            GL32.glDeleteProgram(programId);
            programId = -1;
            return;
        }

        // Uniform-Speicherorte zwischenspeichern
        uSaturation = GL32.glGetUniformLocation(programId, "uSaturation");
        uHue        = GL32.glGetUniformLocation(programId, "uHue");
        uBrightness = GL32.glGetUniformLocation(programId, "uBrightness");
        uContrast   = GL32.glGetUniformLocation(programId, "uContrast");
        uSampler    = GL32.glGetUniformLocation(programId, "uSampler");

        // VAO + VBO
        vaoId = GL32.glGenVertexArrays();
        vboId = GL32.glGenBuffers();
        GL32.glBindVertexArray(vaoId);
        GL32.glBindBuffer(GL32.GL_ARRAY_BUFFER, vboId);

        // The buffer is allocated on LWJGL's thread-local stack and freed when the try block ends;
        // flip sets the limit to 16 floats, so 64 bytes are uploaded.
        try (MemoryStack stack = MemoryStack.stackPush()) {
            FloatBuffer buf = stack.mallocFloat(QUAD.length);
            buf.put(QUAD).flip();
            GL32.glBufferData(GL32.GL_ARRAY_BUFFER, buf, GL32.GL_STATIC_DRAW);
        }

        // Each vertex has 4 floats (16 bytes); UV starts after the 2 position floats, at 8 bytes.
        int stride = 4 * Float.BYTES;
        GL32.glEnableVertexAttribArray(0);
        GL32.glVertexAttribPointer(0, 2, GL32.GL_FLOAT, false, stride, 0L);
        GL32.glEnableVertexAttribArray(1);
        GL32.glVertexAttribPointer(1, 2, GL32.GL_FLOAT, false, stride, 2L * Float.BYTES);
        // The attribute pointers already record the VBO, so unbinding it is harmless; unbinding
        // the VAO keeps later code from changing it.
        GL32.glBindBuffer(GL32.GL_ARRAY_BUFFER, 0);
        GL32.glBindVertexArray(0);

        // The copy texture gets no storage here; glCopyTexImage2D in apply allocates it each frame
        // at the frame size. The filters are set to NEAREST because the default minification
        // filter needs mipmaps, which this texture never has.
        copyTexId = GL32.glGenTextures();
        copyFboId = GL32.glGenFramebuffers();
        RenderSystem.bindTexture(copyTexId);
        GL32.glTexParameteri(GL32.GL_TEXTURE_2D, GL32.GL_TEXTURE_MIN_FILTER, GL32.GL_NEAREST);
        GL32.glTexParameteri(GL32.GL_TEXTURE_2D, GL32.GL_TEXTURE_MAG_FILTER, GL32.GL_NEAREST);

        SydaVioClient.LOGGER.info("[sydaVio] Shader ready.");
    }

    private static int compileShader(int type, String src) {
        int id = GL32.glCreateShader(type);
        GL32.glShaderSource(id, src);
        GL32.glCompileShader(id);
        // Failure is only logged here.
        if (GL32.glGetShaderi(id, GL32.GL_COMPILE_STATUS) == 0) {
            SydaVioClient.LOGGER.error("[sydaVio] Shader compile error:\n{}",
                    GL32.glGetShaderInfoLog(id));
        }
        return id;
    }

    // ── Öffentliche API ──────────────────────────────────────────────────────

    /**
     * Wendet den Post-Processing-Shader auf den aktuellen Framebuffer an.
     * Wird nach GameRenderer.render() aufgerufen.
     */
    public static void apply(class_310 client) {
        // When the effect is disabled, nothing happens, including the lazy GL setup.
        if (!SydaVioConfig.enabled) return;

        // Shader lazy initialisieren (GL-Kontext muss aktiv sein)
        if (programId == -1) init();
        // Covers a failed link in init, which leaves programId at -1.
        if (programId == -1) return;

        class_276 fb = client.method_1522();
        int texId = fb.method_30277();

        // The state changed below is put back afterwards, as the engine left it.
        boolean depthTest = GL32.glIsEnabled(GL32.GL_DEPTH_TEST);
        boolean depthMask = GL32.glGetBoolean(GL32.GL_DEPTH_WRITEMASK);
        boolean blend     = GL32.glIsEnabled(GL32.GL_BLEND);
        int program       = GL32.glGetInteger(GL32.GL_CURRENT_PROGRAM);
        int vertexArray   = GL32.glGetInteger(GL32.GL_VERTEX_ARRAY_BINDING);
        // Only the read binding is saved, because only it is changed below; the draw framebuffer
        // is never touched, so the quad lands wherever the engine is drawing.
        int readFb        = GL32.glGetInteger(GL32.GL_READ_FRAMEBUFFER_BINDING);

        // Blend und Tiefentest temporär aus (Vollbild-Quad)
        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.disableBlend();

        // Shader binden
        GL32.glUseProgram(programId);

        // Spieltextur binden. The main framebuffer may still be bound for drawing, so its texture is
        // copied first: the shader must not sample the texture it draws into. Textures are bound
        // through RenderSystem, which keeps track of the bindings.
        RenderSystem.activeTexture(GL32.GL_TEXTURE0);
        RenderSystem.bindTexture(texId);
        // The size is read from mip level 0 of the main texture while that texture is bound, so
        // the copy always matches the current frame size.
        int width  = GL32.glGetTexLevelParameteri(GL32.GL_TEXTURE_2D, 0, GL32.GL_TEXTURE_WIDTH);
        int height = GL32.glGetTexLevelParameteri(GL32.GL_TEXTURE_2D, 0, GL32.GL_TEXTURE_HEIGHT);
        // The main texture is attached to the copy framebuffer as the read source; the attachment
        // is simply overwritten on the next frame.
        GL32.glBindFramebuffer(GL32.GL_READ_FRAMEBUFFER, copyFboId);
        GL32.glFramebufferTexture2D(GL32.GL_READ_FRAMEBUFFER, GL32.GL_COLOR_ATTACHMENT0,
                GL32.GL_TEXTURE_2D, texId, 0);
        RenderSystem.bindTexture(copyTexId);
        // The copy is made into copyTexId, which stays bound to unit 0, so the shader samples the
        // copy and not texId.
        GL32.glCopyTexImage2D(GL32.GL_TEXTURE_2D, 0, GL32.GL_RGBA8, 0, 0, width, height, 0);
        GL32.glBindFramebuffer(GL32.GL_READ_FRAMEBUFFER, readFb);
        // This points the sampler at unit 0, the unit that holds the copy.
        GL32.glUniform1i(uSampler, 0);

        // Einstellungswerte setzen
        GL32.glUniform1f(uSaturation, SydaVioConfig.saturation);
        // The values are read from the config on every frame, so a slider change shows on the next
        // frame.
        GL32.glUniform1f(uHue,        SydaVioConfig.hue);
        GL32.glUniform1f(uBrightness, SydaVioConfig.brightness);
        GL32.glUniform1f(uContrast,   SydaVioConfig.contrast);

        // Vollbild-Quad zeichnen
        GL32.glBindVertexArray(vaoId);
        // As a triangle strip, the 4 vertices form two triangles that cover clip space from -1 to
        // 1.
        GL32.glDrawArrays(GL32.GL_TRIANGLE_STRIP, 0, 4);

        // Zurücksetzen
        GL32.glBindVertexArray(vertexArray);
        GL32.glUseProgram(program);

        // Tiefentest, Tiefenschreiben und Blend wiederherstellen
        RenderSystem.depthMask(depthMask);
        // The depth mask is always restored, while depth test and blend are only re-enabled if
        // they were on, since both were switched off above in every case.
        if (depthTest) RenderSystem.enableDepthTest();
        if (blend) RenderSystem.enableBlend();
    }

    /**
     * Räumt alle OpenGL-Ressourcen auf. Sollte beim Beenden des Clients aufgerufen werden.
     */
    public static void cleanup() {
        // Each handle is reset to -1, so repeat calls skip deleted objects, and a later apply runs
        // init again because programId is -1.
        if (vboId    != -1) { GL32.glDeleteBuffers(vboId);       vboId    = -1; }
        if (vaoId    != -1) { GL32.glDeleteVertexArrays(vaoId);  vaoId    = -1; }
        if (programId!= -1) { GL32.glDeleteProgram(programId);   programId= -1; }
        if (copyTexId!= -1) { GL32.glDeleteTextures(copyTexId);  copyTexId= -1; }
        if (copyFboId!= -1) { GL32.glDeleteFramebuffers(copyFboId); copyFboId= -1; }
    }
}
